/*
 * List adapter that shows one row per file path, displaying only the name FileUtils extracts from
 * it, plus a delete badge whose visibility is switched for all rows at once. showDel and hidDel
 * flip that mode and refresh. setDatas keeps the caller's list rather than a copy.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.log.YBTLog;

import java.util.ArrayList;

public class FilesListViewAdp extends BaseAdapter {

	private Context ctx;
	private ArrayList<String> datas;
	private LayoutInflater inflater;
	private boolean isDelFlag = false;//默认不显示删除按钮

	public FilesListViewAdp(Context ctx) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
	}
	
	public void showDel(){
		isDelFlag=true;
		notifyDataSetChanged();
	}
	
	public void hidDel(){
		isDelFlag=false;
		notifyDataSetChanged();
	}

	public ArrayList<String> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<String> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas==null?0:datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas==null?null:datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String file=datas.get(position);
		
		YBTLog.d("ybt", "item="+file);
		
		final FileViewHolder holder;
		
		// Rows are recycled: a view is inflated only when none is supplied, and the holder stored
		// as its tag saves repeating the findViewById lookups.
		if (convertView == null) {
			holder = new FileViewHolder();
			
			convertView = inflater.inflate(R.layout.item_sendnotice_listview, null);
			
			holder.tv_fileName = (TextView) convertView.findViewById(R.id.fileName);
			holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_delflag);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}
		
		// INVISIBLE rather than GONE keeps every row the same width whether or not the badge is
		// shown.
		if(this.isDelFlag)
			holder.iv_del.setVisibility(View.VISIBLE);
		else
		holder.iv_del.setVisibility(View.INVISIBLE);
		
		holder.tv_fileName.setText(FileUtils.getFileName(file));
		
		return convertView;
	}
	
	private class FileViewHolder{
		TextView tv_fileName;
		ImageView iv_del;
	}

	
}
