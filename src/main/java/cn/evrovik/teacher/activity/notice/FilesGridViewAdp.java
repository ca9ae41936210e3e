/*
 * Grid adapter over a list of file paths or URLs that mixes real entries with three marker
 * strings: an add button, a delete button and invisible blanks. setDatas adopts the caller's list
 * and, in add mode, appends the add marker. setShowDelFlag switches between add mode, where blanks
 * are stripped and the markers that flag allows are appended, and delete mode, where the markers
 * are stripped and blanks pad the last row. getView tells markers from files by comparing each
 * entry with those strings, so a real entry equal to a marker would render as that marker.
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
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class FilesGridViewAdp extends BaseAdapter {

	/**
	 * Markers are matched with equals, so the copies made with new String still compare equal to
	 * these values.
	 */
	public static String addFlag="####";
	public static String deleFlag="----";
	public static String blankFlag="||||";
	
	/**
	 * Values for flag, which decides which of the add and delete markers addAddItem and addDelItem
	 * may insert.
	 */
	public static int flag_normal=0;
	
	/**
	 * 需要显示 添加按钮
	 */
	public static int flag_add=1;
	
	/**
	 * 需要显示 删除按钮
	 */
	public static int flag_del=2;
	
	/**
	 * 需要显示 添加按钮和删除按钮
	 */
	public static int flag_all=3;
	
	public Context ctx;
	private ArrayList<String> datas;
	private LayoutInflater inflater;
	private boolean isEdit=false;
	
	/**
	 * 是否删除模式，false表示添加模式，true表示删除模式
	 */
	private boolean showDelFlag=false;
	
	/**
	 * Columns per row used when padding with blanks; it must be nonzero, since addBlankItem takes
	 * the remainder by it.
	 */
	private int headInOneRow;
	
	/**
	 *  需要显示 添加按钮
	 * 需要显示 添加按钮和删除按钮
	 * 需要显示 删除按钮
	 */
	public int flag;
	
	/**
	 * @param ctx
	 * @param headInOneRow 每行头像数量
	 */
	public FilesGridViewAdp(Context ctx,int flag,boolean bShowDelflag,int headInOneRow){
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		this.headInOneRow=headInOneRow;
		this.flag=flag;
		showDelFlag=bShowDelflag;
	}
	
	public boolean isShowDelFlag() {
		return showDelFlag;
	}
	
	public void isEdit(boolean isEdit){
		this.isEdit=isEdit;
	}

	/**
	 * In add mode each marker is removed before it is appended again, so repeated calls never
	 * duplicate it, and removing the blanks last leaves the add marker and then the delete marker
	 * at the end. Delete mode strips both markers before padding, so blanks are counted against
	 * real files only.
	 */
	public void setShowDelFlag(boolean showDelFlag) {
		this.showDelFlag = showDelFlag;
		if(!this.showDelFlag){//添加
			this.addAddItem();
			this.addDelItem();
			delBlankItem();
		}else{//删除
			this.delAddItem();
			delDelItem();
			addBlankItem();
		}
		notifyDataSetChanged();
	}
	
	
	private int allItemCount;
	/**
	 * Appends blanks so the grid ends on a padded row. With 4 per row and 6 entries, 6 % 4 = 2, so
	 * 2 blanks make 8. With 8 entries the remainder is 0 and a whole row of 4 blanks is appended.
	 * Does nothing while datas is null.
	 */
	public void addBlankItem(){
		if(datas!=null){
			allItemCount=datas.size();
			int needCount=0;
			//先确定总共需要几个空位：总共要按headInOneRow个一行排列
			if( allItemCount % headInOneRow==0){
				//正好占完整行
				needCount=headInOneRow;
			}else{
				//不满全行
				needCount=headInOneRow-(allItemCount % headInOneRow);
			}
			for (int i = 0; i < needCount; i++) {
				YBTLog.d("ybt", "add blank");
				String addMember=new String(blankFlag);
				datas.add(addMember);
			}
		}
	}
	
	public void delBlankItem(){
		if(datas!=null){
			Iterator<String> iter=datas.iterator();
			while(iter.hasNext()){
				String item=iter.next();
				if(item.equals(blankFlag)){
					iter.remove();
				}
			}
		}
	}
	
	public void delAddItem(){
		if(datas!=null){
			Iterator<String> iter=datas.iterator();
			while(iter.hasNext()){
				String item=iter.next();
				if(item.equals(addFlag)){
					iter.remove();
				}
			}
		}
	}
	
	public void delDelItem(){
		if(datas!=null){
			Iterator<String> iter=datas.iterator();
			while(iter.hasNext()){
				String item=iter.next();
				if(item.equals(deleFlag)){
					iter.remove();
				}
			}
		}
	}
	
	/**
	 * Inserts only when flag is flag_add or flag_all and a list has been set.
	 */
	public void addAddItem(){
		if(datas!=null&&(flag==this.flag_all||flag==this.flag_add)){
			//1.先删除
			this.delAddItem();
			//2.在添加
			String addMember=new String(addFlag);
			datas.add(addMember);
		}
	}
	
	public void addDelItem(){
		if(datas!=null&&(flag==this.flag_all||flag==this.flag_del)){
			//1.先删除
			this.delDelItem();
			//2.在添加
			String addMember=new String(deleFlag);
			datas.add(addMember);
		}
	}
	
	public ArrayList<String> getDatas() {
		return datas;
	}

	/**
	 * Keeps the caller's list itself, so the markers appended here and by setShowDelFlag show up
	 * in that list and in getDatas.
	 */
	public void setDatas(ArrayList<String> datas) {
		this.datas = datas;
		if(!showDelFlag)//添加模式
			this.addAddItem();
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
		
		final FileViewHolder holder;
		
			holder = new FileViewHolder();
			
			convertView = inflater.inflate(R.layout.notice_files_item, null);
			
			holder.iv_image = (LoadImageView) convertView.findViewById(R.id.fileImage);
			holder.tv_fileName = (TextView) convertView.findViewById(R.id.fileName);
			holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_delflag);
			holder.iv_meihua = (ImageView) convertView.findViewById(R.id.iv_file_image_meihua);
			convertView.setTag(holder);
		// The add and delete markers are drawn as image backgrounds. A blank keeps its cell space
		// through INVISIBLE while its other views are GONE.
		if(datas.get(position).equals(addFlag)){
			holder.tv_fileName.setText("");
			
			holder.iv_meihua.setVisibility(View.GONE);
			holder.iv_del.setVisibility(View.GONE);
			
			holder.iv_image.setBackgroundResource(R.drawable.btn_add_more);
			holder.iv_image.setVisibility(View.VISIBLE);
		}else if(datas.get(position).equals(blankFlag)){
			
			holder.iv_meihua.setVisibility(View.GONE);
			holder.iv_image.setVisibility(View.INVISIBLE);
			holder.iv_del.setVisibility(View.GONE);
			holder.tv_fileName.setText("");
		}else if(datas.get(position).equals(deleFlag)){
			
			holder.iv_meihua.setVisibility(View.GONE);
			holder.iv_image.setBackgroundResource(R.drawable.btn_del);
			holder.iv_image.setVisibility(View.VISIBLE);
			holder.iv_del.setVisibility(View.GONE);
			holder.tv_fileName.setText("");
		}else{
			// Real files show the delete badge only in delete mode; INVISIBLE otherwise keeps the
			// cell the same size.
			if(showDelFlag)
				holder.iv_del.setVisibility(View.VISIBLE);
			else
			holder.iv_del.setVisibility(View.INVISIBLE);	
			
			if(isEdit)
				holder.iv_meihua.setVisibility(View.VISIBLE);
			else
				holder.iv_meihua.setVisibility(View.GONE);	
			
			holder.iv_image.setVisibility(View.VISIBLE);
			if(FileUtils.isLoaclFile(file)){
				if(FileUtils.isPic(file)){
					holder.iv_image.setImageUrl("file://"+file);
					holder.tv_fileName.setText("");
				}else{
					String type=FileUtils.getMIMEType(file);
					if(type.contains("application/msword")||type.contains("application/vnd.ms-works"))
					{
						holder.iv_image.setImageResource(R.drawable.icon_doc);
					}else if(type.contains("ms-powerpoint"))
					{
						holder.iv_image.setImageResource(R.drawable.icon_ppt);
					}else if(type.contains("pdf"))
					{
						holder.iv_image.setImageResource(R.drawable.icon_pdf);
					}else if(type.contains("-compress"))
					{
						holder.iv_image.setImageResource(R.drawable.icon_zip);
					}else if(type.contains("audio"))
					{
						holder.iv_image.setImageResource(R.drawable.icon_music);
					}else if(type.contains("video"))
					{
						holder.iv_image.setImageResource(R.drawable.icon_film);
					}else
					{
						holder.iv_image.setImageResource(R.drawable.icon_other);
					}
					
					YBTLog.d("ybt", "file="+FileUtils.getFileName(file));
					
					holder.tv_fileName.setText(FileUtils.getFileName(file));
				}
			}else{ //网路图片
				// Entries not starting with http are treated as server-relative paths and prefixed
				// with the configured scheme and host.
				if(file.startsWith("http"))
				{
					holder.iv_image.setImageUrl(file);
				}else{
					holder.iv_image.setImageUrl(Constansss.HTTP+Constansss.HOST+file);
				}
			}
		}
		// Runs for every entry, so the file name set above is never visible.
		holder.tv_fileName.setVisibility(View.GONE);
		
		return convertView;
	}
	
	private class FileViewHolder{
		LoadImageView iv_image;
		TextView tv_fileName;
		ImageView iv_del;
		ImageView iv_meihua;
	}

	
}
