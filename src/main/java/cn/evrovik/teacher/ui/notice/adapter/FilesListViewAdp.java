/*
 * Lists attachment file names, one row per path string in datas, with a delete badge that showDel
 * and hidDel toggle for every row at once.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.ArrayList;

public class FilesListViewAdp extends BaseAdapter {
    private LayoutInflater inflater;
    private Context ctx;
    private ArrayList<String> datas;
    private boolean isDelFlag = false;

    public FilesListViewAdp(Context ctx) {

        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    public void showDel(){
        isDelFlag = true;
        notifyDataSetChanged();
    }

    public void hidDel(){
        isDelFlag = false;
        notifyDataSetChanged();
    }

    public ArrayList<String> getDatas() {
        return datas;
    }

    /**
     * The caller's list is kept by reference and shown as given; null gives zero rows.
     */
    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String image = datas.get(position);
        YBTLog.d("ybt", "item=" + image);
        FileViewHolder holder = null;
        // Rows are recycled through the holder in the tag, and each call rebinds both the badge
        // and the name, so a reused row never keeps another row's state.
        if (convertView == null) {
            holder = new FileViewHolder();
            // 向默认视图填充数据
            convertView = inflater.inflate(R.layout.item_sendnotice_listview,
                    null);
            holder.tv_fileName = (TextView) convertView
                    .findViewById(R.id.fileName);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_delflag);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        // INVISIBLE keeps the badge's space, so the row layout does not shift when delete mode
        // toggles.
        if(isDelFlag)
            holder.iv_del.setVisibility(View.VISIBLE);
        else
            holder.iv_del.setVisibility(View.INVISIBLE);
        holder.tv_fileName.setText(FileUtils.getFileName(image));
        return convertView;
    }

    private class FileViewHolder {
        TextView tv_fileName;
        ImageView iv_del;
    }
}
