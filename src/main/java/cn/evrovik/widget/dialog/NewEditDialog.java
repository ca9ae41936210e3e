/*
 * Shows a full-width dialog with a title, an editable text field and cancel and confirm areas,
 * built from the widget_edit_dialog_new layout. onCreate inflates the layout and caches the views
 * in fields. Every setter and getEdContent works on those fields, so they must be called only
 * after the dialog has been shown or created; before that the fields are null. One click listener
 * serves both buttons, and the caller reads the typed text back with getEdContent.
 */
package cn.evrovik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.widget.R;

public class NewEditDialog extends Dialog {
    private Context mContext;
    private TextView title,cancel_tv,confirm_tv;
    private EditText ed;
    private LinearLayout cancel_layout,confirm_layout;
    private View.OnClickListener mOnClick;

    public NewEditDialog(Context context) {
        super(context);
        mContext = context;
    }

    public NewEditDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_edit_dialog_new);
        // Stretches the window to the full screen width while its height follows the content.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.widget_edit_dialog_new_title_tv);
        ed = (EditText) findViewById(R.id.widget_edit_dialog_new_ed);
        cancel_tv = (TextView) findViewById(R.id.widget_edit_dialog_new_cancel_tv);
        cancel_layout = (LinearLayout) findViewById(R.id.widget_edit_dialog_new_cancel_layout);
        confirm_tv = (TextView) findViewById(R.id.widget_edit_dialog_new_confirm_tv);
        confirm_layout = (LinearLayout) findViewById(R.id.widget_edit_dialog_new_confirm_layout);
    }

    /**
     * The listener goes on the cancel and confirm layouts rather than their text views, so the
     * whole area is clickable; because both share it, the listener must tell them apart by the
     * clicked view's id.
     */
    public void setOnClickListener(View.OnClickListener onClick) {
        mOnClick = onClick;
        cancel_layout.setOnClickListener(mOnClick);
        confirm_layout.setOnClickListener(mOnClick);
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitleText(String text) {
        title.setText(text);
    }

    /**
     * 设置显示内容
     *
     * @param text
     */
    public void setContentText(String text) {
        ed.setText(text);
    }

    /**
     * 设置确定按钮文字
     *
     * @param text
     */
    public void setConfirmButtonText(String text) {
        confirm_tv.setText(text);
    }
    /**
     * 设置取消按钮文字
     *
     * @param text
     */
    public void setCancelButtonText(String text) {
        cancel_tv.setText(text);
    }

    /**
     * 获取内容值
     *
     */
    public String getEdContent(){
        // Converts the Editable to a plain String, which is empty rather than null when nothing
        // was typed.
        return ed.getText().toString();
    }
}
