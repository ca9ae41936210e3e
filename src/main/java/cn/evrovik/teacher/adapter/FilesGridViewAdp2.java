/*
 * Fills a grid with file paths followed by control cells: an add cell while there is room for more
 * files, and a delete cell once at least one file exists. The add and delete cells are single
 * views inflated once and returned directly. Their buttons and each file's delete badge report
 * through an IFileCallback taken from the context. Callers set the edit and delete-badge flags and
 * replace the data, and getView reads those flags on the next redraw.
 */
package cn.evrovik.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

//GridView Adapter
public class FilesGridViewAdp2 extends BaseAdapter {

    /**
     * Receives the three user actions: removing the file at a position, pressing the delete cell's
     * button and pressing the add cell's button.
     */
    public interface IFileCallback{
        public void delFileListener(int position);
        public void delBtnListener();
        public void addBtnListener();
    }

    private LayoutInflater inflater;
    private List<String> datas;

    Context ctx;
    private View addView;
    private View delView;
    /**
     * Upper limit on files. At exactly this count the add cell disappears. It is 9 unless the
     * three-argument constructor sets it.
     */
    private int maxFileCount = 9;
    private boolean isEdit = false;
    private boolean isShowDel = false;
    private IFileCallback callback;

    public FilesGridViewAdp2(Context context,List<String> datas) {
        ctx = context;
        // The callback is set only when the context implements IFileCallback; otherwise it stays
        // null.
        if(ctx instanceof IFileCallback){
            callback = (IFileCallback) ctx;
        }
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        initBtn();
    }

    public FilesGridViewAdp2(Context context, List<String> datas, int maxFileCount) {
        ctx = context;
        // This constructor casts without checking, so a context that does not implement
        // IFileCallback throws ClassCastException here.
        callback = (IFileCallback) ctx;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.maxFileCount = maxFileCount;
        initBtn();
    }

    private void initBtn() {
        addView = inflater.inflate(R.layout.item_file_adapter_add_btn,null);
        delView = inflater.inflate(R.layout.item_file_adapter_del_btn,null);
    }

    public void isEdit(boolean isEdit){
        this.isEdit = isEdit;
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Works as a toggle: if badges are showing they are hidden whatever the argument; otherwise
     * the argument decides. The grid redraws in both cases.
     */
    public void showDelIcon(boolean showDelIcon) {
        if(this.isShowDel){
            this.isShowDel = false;
        }else{
            this.isShowDel = showDelIcon;
        }
        this.notifyDataSetChanged();
    }

    /**
     * An empty list gives 1 cell (add only), a full list gives size+1 (files plus delete), and
     * anything else gives size+2. With max 9, 3 files give 5 cells and 9 files give 10.
     */
    public int getCount() {
        int sum = datas.size();
        if(datas.size() == 0){
            sum += 1;
        }else{
            if(datas.size() == maxFileCount){
                sum += 1;
            }else{
                sum +=2;
            }
        }
        return sum;
    }

    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The shared control buttons are looked up and given listeners on every call, whatever
        // position is being drawn.
        Button delBtn = (Button) delView.findViewById(R.id.item_file_adapter_del_btn);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.delBtnListener();
            }
        });
        Button addBtn = (Button) addView.findViewById(R.id.item_file_adapter_add_btn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.addBtnListener();
            }
        });
        // The cell right after the files is the delete cell when the list is full and the add cell
        // otherwise; in a list that is not full, the next cell is the delete cell. With 3 files,
        // add is at position 3 and delete at 4; with 9 of 9 files, delete is at 9.
        if(position == datas.size()){
            if(datas.size() == maxFileCount){
                return delView;
            }
            return addView;
        }else if(position == datas.size()){
            return addView;
        }else if(position == datas.size()+1){
            return delView;
        }
        else{
            //添加、删除按钮的视图不能复用为文件项
            if(convertView == addView || convertView == delView){
                convertView = null;
            }
            if(convertView == null){
                convertView = inflater.inflate(R.layout.notice_files_item,null);
                FileViewHolder holder = new FileViewHolder();

                holder.iv_image = (LoadImageView) convertView.findViewById(R.id.fileImage);
                holder.tv_fileName = (TextView) convertView.findViewById(R.id.fileName);
                holder.iv_del = (ImageView)convertView.findViewById(R.id.iv_delflag);
                holder.iv_meihua = (ImageView)convertView.findViewById(R.id.iv_file_image_meihua);
                convertView.setTag(holder);

            }

            final FileViewHolder holder = (FileViewHolder) convertView.getTag();
            final String file = datas.get(position);

            if(isEdit){
                holder.iv_meihua.setVisibility(View.VISIBLE);
            }else{
                holder.iv_meihua.setVisibility(View.GONE);
            }

            if(isShowDel){
                holder.iv_del.setVisibility(View.VISIBLE);
            }else{
                holder.iv_del.setVisibility(View.GONE);
            }
            // The position is stored in the tag and read back at click time, so a recycled view
            // reports the row it currently shows.
            holder.iv_del.setTag(position);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int p = (Integer) holder.iv_del.getTag();
                    callback.delFileListener(p);
                }
            });

            if(FileUtils.isLoaclFile(file)){
                if(FileUtils.isPic(file)){
                    holder.iv_image.setImageUrl("file://" + file);
                    holder.tv_fileName.setText("");
                    holder.tv_fileName.setVisibility(View.GONE);
                }else{
                    String type = FileUtils.getMIMEType(file);
                    if(type.contains("application/msword") || type.contains("application/vnd.ms-works")){
                        holder.iv_image.setImageResource(R.drawable.icon_doc);
                    }else if(type.contains("ms-powerpoint")){
                        holder.iv_image.setImageResource(R.drawable.icon_ppt);
                    }else if(type.contains("pdf")){
                        holder.iv_image.setImageResource(R.drawable.icon_pdf);
                    }else if(type.contains("-compress")){
                        holder.iv_image.setImageResource(R.drawable.icon_zip);
                    }else if(type.contains("audio")){
                        holder.iv_image.setImageResource(R.drawable.icon_music);
                    }else if(type.contains("video")){
                        holder.iv_image.setImageResource(R.drawable.icon_film);
                    }else{
                        holder.iv_image.setImageResource(R.drawable.icon_other);
                    }
                    YBTLog.d("ybt", "file="+ FileUtils.getFileName(file));
                    holder.tv_fileName.setText(FileUtils.getFileName(file));
                    holder.tv_fileName.setVisibility(View.VISIBLE);
                }
            }else{
                holder.tv_fileName.setText("");
                holder.tv_fileName.setVisibility(View.GONE);
                // Paths starting with http are used as they are. Anything else is treated as a
                // server-relative path and prefixed with the configured scheme and host.
                if(file.startsWith("http")){
                    holder.iv_image.setImageUrl(file);
                }else{
                    holder.iv_image.setImageUrl(Constansss.HTTP + Constansss.HOST + file);
                }
            }
            return convertView;
        }
    }



    private class FileViewHolder {
        LoadImageView iv_image;
        ImageView iv_del;
        TextView tv_fileName;
        ImageView iv_meihua;
    }
}
