/*
 * Shows a full-width message dialog with a title, a content text and cancel and confirm areas,
 * built from the widget_normal_dialog_new layout. onCreate caches the views, and every setter
 * changes them directly, so the setters must run after the dialog has been shown or created.
 * Besides text, callers can set button colours, the content's text appearance, and whether the
 * title and the cancel area are visible. Hiding the cancel area also changes the confirm area's
 * background.
 */
package cn.evrovik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.widget.R;

public class NewNormalDialog extends Dialog {
    private Context mContext;
    private TextView title,content,cancel_tv,confirm_tv;
    private LinearLayout cancel_layout,confirm_layout;
    private View.OnClickListener mOnClick;

    public NewNormalDialog (Context context) {
        super(context);
        mContext = context;
    }

    public NewNormalDialog (Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_normal_dialog_new);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.widget_normal_dialog_new_title);
        content = (TextView) findViewById(R.id.widget_normal_dialog_new_content);
        cancel_tv = (TextView) findViewById(R.id.widget_normal_dialog_new_cancel_tv);
        cancel_layout = (LinearLayout) findViewById(R.id.widget_normal_dialog_new_cancel_layout);
        confirm_tv = (TextView) findViewById(R.id.widget_normal_dialog_new_confirm_tv);
        confirm_layout = (LinearLayout) findViewById(R.id.widget_normal_dialog_new_confirm_layout);

    }

    /**
     * One listener is put on both clickable layouts, so it must check the clicked view's id to
     * tell cancel from confirm.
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
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * title text only.
     */
    public void setTitleLayoutVisible(int Vis) {
        title.setVisibility(Vis);
    }
    /**
     * Hides the title and restyles the content with the normal_dialog_content16 appearance in one
     * call.
     */
    public void setTitleLayoutGoneOrText(){
        title.setVisibility(View.GONE);
        content.setTextAppearance(mContext, R.style.normal_dialog_content16);
    }
    /**
     * 设置显示内容
     *
     * @param text
     */
    public void setContentText(String text) {
        content.setText(text);
    }

    public void setContentTextStyle(int textId) {
        // textId is a style resource; any attribute the style defines, such as size or colour,
        // replaces the value set earlier.
        content.setTextAppearance(mContext, textId);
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
     * 设置取消按钮颜色
     *
     * @param color
     */
    public void setCancelButtonTextColot(int color) {
        // color must be a resolved ARGB value such as 0xFF000000, not a colour resource id.
        cancel_tv.setTextColor(color);
    }
    /**
     * 设置确定按钮颜色
     *
     * @param color
     */
    public void setConfirmButtonTextColot(int color) {
        confirm_tv.setTextColor(color);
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
     * 设置取消按钮显示/隐藏
     *
     * @param Vis
     */
    public void setCancelBtnVisible(int Vis) {
        // Only GONE swaps the confirm area's background to new_dialog_down_bg; VISIBLE or
        // INVISIBLE leave that background as it is.
        if(Vis==View.GONE){
            confirm_layout.setBackgroundResource(R.drawable.new_dialog_down_bg);
        }
        cancel_layout.setVisibility(Vis);
    }

}
