/*
 * Full-width dialog offering three choices, two buttons and one clickable row, whose clicks all go
 * to a single listener supplied by the caller. onCreate inflates the layout and finds the three
 * views, so setOnClickListener works only after the dialog has been created, typically after
 * show(). The dialog does not dismiss itself; the listener decides by view id what to do.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.evrovik.teacher.R;

/**
 * 添加学员的选择框
 */

public class ClassManagerAddStuDialog extends Dialog {

    private Context context;
    private Button btnAddStu, btnCancel;
    private LinearLayout btnWechatCode;
    /**
     * Kept so the same listener serves all three views.
     */
    private View.OnClickListener mOnClick;

    public ClassManagerAddStuDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ClassManagerAddStuDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_class_manager_add_stu);
        // Width matches the screen and height wraps the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    public void initViews(){
        btnAddStu = (Button) findViewById(R.id.btn_add_stu);
        btnWechatCode = (LinearLayout) findViewById(R.id.btn_wechat_code);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.mOnClick = onClickListener;
        btnAddStu.setOnClickListener(mOnClick);
        btnWechatCode.setOnClickListener(mOnClick);
        btnCancel.setOnClickListener(mOnClick);
    }

}
