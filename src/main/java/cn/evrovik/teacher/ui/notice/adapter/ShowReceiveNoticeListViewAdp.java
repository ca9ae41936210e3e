/*
 * Lists the names of attached files, one text row per FileBean, reusing the row holder type
 * declared in ShowReceiveNoticeGridViewAdp. Data arrives through setData after construction; until
 * then the list shows no rows.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;

import java.util.ArrayList;

public class ShowReceiveNoticeListViewAdp extends BaseAdapter {


    public ArrayList<FileBean> files;
    private LayoutInflater inflater;
    public Context ctx;

    public ShowReceiveNoticeListViewAdp(Context context) {
        this.ctx = context;
        inflater = LayoutInflater.from(ctx);
    }


    /**
     * Only stores the reference; if the adapter is already attached, the caller must also call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setData(ArrayList<FileBean> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files == null ? null : files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ShowReceiveNoticeGridViewAdp.FileViewHolder holder;
        FileBean filedata = files.get(position);
        // Inflation and the view lookup happen once per new row; recycled rows take the holder
        // back from their tag.
        if (convertView == null) {
            holder = new ShowReceiveNoticeGridViewAdp.FileViewHolder();
            convertView = inflater.inflate(R.layout.item_showreceivenotice_listview, null);
            holder.tv_fileName = (TextView) convertView.findViewById(R.id.fileName);
            convertView.setTag(holder);
        } else {
            holder = (ShowReceiveNoticeGridViewAdp.FileViewHolder) convertView.getTag();
        }
        // The holder records the bound bean on every call, so on a recycled row it always matches
        // the file now displayed.
        holder.filedata = filedata;
        holder.tv_fileName.setText(filedata.FileName);
        return convertView;
    }





}
