/*
 * Shows a full-width dialog holding one list of strings, built from the widget_list_dialog_new
 * layout. onCreate caches the ListView, so setListArray and setListOnItemClickListener work only
 * after the dialog has been shown or created. Each row tap goes straight to the listener the
 * caller supplied.
 */
package cn.evrovik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evrovik.widget.R;
import cn.evrovik.widget.adapter.NewListDialogAdapter;

public class NewListDialog extends Dialog {
    private Context mContext;
    private ListView lv;
    NewListDialogAdapter adapter;
    AdapterView.OnItemClickListener mOnItemClick;

    public NewListDialog(Context context) {
        super(context);
        mContext = context;
    }

    public NewListDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_list_dialog_new);
        // Full screen width, with the height wrapping the list.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.widget_list_dialog_new_lv);

    }

    public void setListArray(String[] arrays) {
        // Each call builds a fresh NewListDialogAdapter over the given array and replaces any
        // adapter set earlier.
        adapter = new NewListDialogAdapter(mContext, arrays);
        lv.setAdapter(adapter);
    }

    public void setListOnItemClickListener(AdapterView.OnItemClickListener onItemClick) {
        mOnItemClick = onItemClick;
        // The listener stays on the ListView across later setListArray calls, since setting a new
        // adapter does not clear it.
        lv.setOnItemClickListener(mOnItemClick);
    }
}
