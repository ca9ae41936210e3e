/*
 * Dialog listing signature strings in a ListView, with one row marked selected and a title above
 * it. Its views and adapter are created in onCreate, which runs when the dialog is first created
 * or shown. The setter methods must therefore be called after that, or they hit null fields.
 */
package cn.evrovik.teacher.ui.notice.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.adapter.NoticeSignatureAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知签名选择对话框
 */
public class SendNoticeSignatureDialog extends Dialog {
    Context mContext;

    AdapterView.OnItemClickListener mOnItemClick;

    //列表
    ListView lv;
    /**
     * Backing list shared with the adapter. It is refilled in place rather than replaced, so the
     * adapter keeps seeing the current data.
     */
    List<String> list;
    NoticeSignatureAdapter adapter;
    TextView title;

    public SendNoticeSignatureDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SendNoticeSignatureDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_notice_signature_lits_dialog);
        // Stretches the dialog window to full width while keeping its height to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        lv = (ListView) findViewById(R.id.widget_dialog_signature_listview);
        title = (TextView) findViewById(R.id.widget_dialog_signature_title_tv);
        list = new ArrayList<>();
        adapter = new NoticeSignatureAdapter(mContext, list);
        lv.setAdapter(adapter);
    }

    /**
     * 设置列表点击监听
     *
     * @param l
     */
    public void setListOnItemClickListener(AdapterView.OnItemClickListener l) {
        mOnItemClick = l;
        lv.setOnItemClickListener(l);
    }

    /**
     * 给listView设置数据
     */
    public void setListAdapterData(List<String> list1) {
        // Copies list1 into the shared list, so later changes to list1 do not reach the dialog. A
        // null list1 makes addAll throw.
        this.list.clear();
        this.list.addAll(list1);
        adapter.notifyDataSetChanged();
    }

    /**
     * 给选择器设置选中状态
     *
     * @param name 用于作为选中的内容，内容为String
     */
    public void setSelectName(String name) {
        // Passes the name to the adapter, then redraws the rows so the selected state shows.
        adapter.setSelectName(name);
        adapter.notifyDataSetChanged();
    }
    public void setTitleText(String name) {

        title.setText(name);
    }
}
