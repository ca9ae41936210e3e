/*
 * Feeds a grid of attachment tiles from a list of strings. The list mixes real entries (local
 * paths, full URLs or server-relative paths) with marker strings for an add tile, a delete tile
 * and blank filler tiles. In normal mode the add and/or delete tiles, chosen by flag, sit at the
 * end. In delete mode they are removed and blanks pad the last row, and setShowDelFlag switches
 * between the two modes. getView picks each tile's look by comparing its string with the markers.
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
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class FilesGridViewAdp extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Columns per grid row, used to pad the last row with blanks.
     */
    private int headInOneRow;

    public Context ctx;
    private ArrayList<String> datas;
    private boolean isEdit = false;

    private int allItemCount;
    /**
     * Which action tiles normal mode appends: flag_add, flag_del, or flag_all for both;
     * flag_normal appends none.
     */
    public int flag;
    public static int flag_normal = 0;
    public static int flag_add = 1;
    public static int flag_del = 2;
    public static int flag_all = 3;
    private boolean showDelFlag = false;

    /**
     * Marker strings stored in datas beside real entries; tiles are recognised by equals against
     * these values.
     */
    public static  String addFlag = "####";
    public static  String blankFlag = "||||";
    public static  String deleFlag = "----";

    public boolean isShowDelFlag() {
        return showDelFlag;
    }

    public void isEdit(boolean flag){
        isEdit=flag;
    }


    /**
     * Leaving delete mode re-adds the action tiles before dropping the blanks. Entering it removes
     * the action tiles first, so the blank count is based on real entries only.
     */
    public void setShowDelFlag(boolean showDelFlag) {
            this.showDelFlag = showDelFlag;
            if(!showDelFlag) {
                addAddItem();
                addDelItem();
                delBlankItem();
            }else {
                delAddItem();
                delDelItem();
                addBlankItem();
            }
            notifyDataSetChanged();
    }

    public void addBlankItem(){
        if(datas ==null)
            return;
        allItemCount = datas.size();
        // a full row of blanks is added when the count already fills whole rows
        int count = headInOneRow - allItemCount % headInOneRow;

        for(int i = 0;i < count;i++) {
            YBTLog.d("ybt", "add blank");
            String flag = new String(blankFlag);
            datas.add(flag);
        }
    }

    public void delBlankItem(){
        if(datas ==null)
            return;

        // Iterator.remove lets entries be dropped during the walk without a
        // ConcurrentModificationException.
        for(Iterator<String> it = datas.iterator();it.hasNext();){
            String str = it.next();
            if(str.equals(blankFlag)){
                it.remove();
            }
        }
    }

    public void delAddItem(){
        if(datas ==null)
            return;

        for(Iterator<String> it = datas.iterator();it.hasNext();){
            String str = it.next();
            if(str.equals(addFlag)){
                it.remove();
            }
        }
    }

    public void delDelItem(){
        if(datas ==null)
            return;

        for(Iterator<String> it = datas.iterator();it.hasNext();){
            String str = it.next();
            if(str.equals(deleFlag)){
                it.remove();
            }
        }
    }

    public void addAddItem(){
        if(datas ==null)
            return;
        // Any existing add tile is removed first, so there is at most one and it moves to the end.
        if(flag == flag_all || flag == flag_add) {
            delAddItem();
            String addItem = new String(addFlag);
            datas.add(addItem);
        }
    }

    public void addDelItem(){
        if(datas ==null)
            return;
        // With flag_all this runs after addAddItem in setShowDelFlag, so the delete tile follows
        // the add tile.
        if(flag == flag_all || flag == flag_del) {
            delDelItem();
            String delItem = new String(deleFlag);
            datas.add(delItem);
        }
    }

    /**
     * datas stays null until setDatas, and every helper returns early until then.
     */
    public FilesGridViewAdp(Context ctx,int flag,boolean showDelFlag, int headInOneRow) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.headInOneRow = headInOneRow;
        this.flag = flag;
        this.showDelFlag = showDelFlag;
    }

    public ArrayList<String> getDatas() {
        return datas;
    }

    /**
     * The adapter keeps and edits the caller's list itself, so getDatas and the caller see the
     * marker entries too.
     */
    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
        if (!showDelFlag)
            addAddItem();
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
        // A new row view is inflated on every call and convertView is not reused, so no state
        // carries over between tiles.
        String image = datas.get(position);
        FileViewHolder holder;
        holder = new FileViewHolder();
        // 向默认视图填充数据
        convertView = inflater.inflate(R.layout.notice_files_item, null);
        holder.iv_image = (LoadImageView) convertView
                .findViewById(R.id.fileImage);

        holder.tv_fileName = (TextView) convertView
                .findViewById(R.id.fileName);
        holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_delflag);
        holder.iv_meihua = (ImageView) convertView.findViewById(R.id.iv_file_image_meihua);
        convertView.setTag(holder);

        if(datas.get(position).equals(addFlag)) {
            holder.tv_fileName.setText("");
            holder.iv_meihua.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_image.setBackgroundResource(R.drawable.btn_add_more);
            holder.iv_image.setVisibility(View.VISIBLE);
        }else if(datas.get(position).equals(blankFlag)) {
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
        }else {
            // For real entries the delete badge is INVISIBLE rather than GONE outside delete mode,
            // so tiles keep the same size; iv_meihua follows isEdit.
            if(showDelFlag)
                holder.iv_del.setVisibility(View.VISIBLE);
            else
                holder.iv_del.setVisibility(View.INVISIBLE);

            if(isEdit)
                holder.iv_meihua.setVisibility(View.VISIBLE);
            else
                holder.iv_meihua.setVisibility(View.GONE);

            holder.iv_image.setVisibility(View.VISIBLE);
            if (FileUtils.isLoaclFile(image)) {
                if(FileUtils.isPic(image)){
                    holder.iv_image.setImageUrl("file://"+image);
                    holder.tv_fileName.setText("");
                }else {
                    String type = FileUtils.getMIMEType(image);

                    if (type.contains("application/msword") || type.contains("application/vnd.ms-works")) {
                        holder.iv_image.setImageResource(R.drawable.icon_doc);
                    } else if (type.contains("ms-powerpoint")) {
                        holder.iv_image.setImageResource(R.drawable.icon_ppt);
                    } else if (type.contains("pdf")) {
                        holder.iv_image.setImageResource(R.drawable.icon_pdf);
                    } else if (type.contains("-compress")) {
                        holder.iv_image.setImageResource(R.drawable.icon_zip);
                    } else if (type.contains("audio")) {
                        holder.iv_image.setImageResource(R.drawable.icon_music);
                    } else if (type.contains("video")) {
                        holder.iv_image.setImageResource(R.drawable.icon_film);
                    } else {
                        holder.iv_image.setImageResource(R.drawable.icon_other);
                    }
                    YBTLog.d("ybt", "file=" + FileUtils.getFileName(image));
                    holder.tv_fileName.setText(FileUtils.getFileName(image));
                }
            } else {
                // Non-local strings starting with http load as they are and never show iv_meihua.
                // Any other string is treated as a server-relative path and prefixed with
                // Constansss.HTTP and HOST.
                if(image.startsWith("http")){
                    holder.iv_meihua.setVisibility(View.GONE);
                    holder.iv_image.setImageUrl(image);
                }else {
                   if(isEdit)
                        holder.iv_meihua.setVisibility(View.VISIBLE);
                    else
                        holder.iv_meihua.setVisibility(View.GONE);

                    holder.iv_image.setImageUrl(Constansss.HTTP + Constansss.HOST + image);
                }

            }
        }

        // This hides the name label on every tile, so the file names set above are never shown.
        holder.tv_fileName.setVisibility(View.GONE);
        return convertView;
    }

    private class FileViewHolder {
        LoadImageView iv_image;
        TextView tv_fileName;
        ImageView iv_del;
        ImageView iv_meihua;
    }
}
