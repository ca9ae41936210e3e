/*
 * Shows a centered message dialog with an optional title and up to two buttons, and reports the
 * choice to the caller's Handler: the cancel button sends 0, the confirm button sends 1, and
 * backing out or touching outside sends 1010. The constructors choose between showing both
 * buttons, showing only one with custom text, or relabeling both. All layout decisions are made in
 * showDialog from the fields the constructor set, and each call builds a new Dialog.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;

/**
 * Description:提示对话框
 */
public class AlertDialogForSure {

    private TextView title, content;
    private String titleNoticle = null;
    private String contentNoticle = null;
    private String showBtnContent = null;//显示"取消"或"确定"按钮上的文字，另一个按钮隐藏
    /**
     * When non-null these replace the confirm and cancel labels; they are applied after the
     * showSureBtn step, so they win over showBtnContent.
     */
    private String sureBtnContent = null;
    private String cancelBtnContent = null;
    private int showSureBtn = 0;//0:两个按钮都显示 1:显示"确定",隐藏"取消"按钮 2:显示"取消"，隐藏"确定"按钮
    private Handler handler;
    Dialog searchDialog;
    private Button cancleButton, sureButton;

    public AlertDialogForSure(Handler handler, String contentNoticle) {
        this.handler = handler;
        this.contentNoticle = contentNoticle;
    }

    public AlertDialogForSure(Handler handler, String contentNoticle, String titleNoticle) {
        this.handler = handler;
        this.contentNoticle = contentNoticle;
        this.titleNoticle = titleNoticle;
    }

    public AlertDialogForSure(Handler handler, String contentNoticle, String titleNoticle, int showSureBtn, String showBtnContent) {
        this.handler = handler;
        this.contentNoticle = contentNoticle;
        this.titleNoticle = titleNoticle;
        this.showSureBtn = showSureBtn;
        this.showBtnContent = showBtnContent;
    }
    public AlertDialogForSure(Handler handler, String content, String title, String sureBtnContent, String cancelBtnContent) {
        this.handler = handler;
        this.contentNoticle = content;
        this.titleNoticle = title;
        this.sureBtnContent = sureBtnContent;
        this.cancelBtnContent = cancelBtnContent;
    }

    /**
     * 显示对话框
     **/
    public void showDialog(Context context) {

        searchDialog = new Dialog(context, R.style.MyDialog2);
        // Back press or an outside touch ends here; the 1010 code lets callers tell it apart from
        // either button.
        searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                Message mesage = new Message();
                Bundle data = new Bundle();
                mesage.setData(data);
                mesage.what = 1010;
                handler.sendMessage(mesage);
                searchDialog.dismiss();
            }
        });
        searchDialog.getWindow().setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_for_sure, null);
        title = (TextView) view.findViewById(R.id.title);
        title.setText(titleNoticle);
        content = (TextView) view.findViewById(R.id.content);
        content.setText(contentNoticle);
        // A null or empty title hides the title row; this layout is the same one
        // AlertDialogForClear inflates.
        if (null == titleNoticle || titleNoticle.length() == 0) {
            view.findViewById(R.id.ll_title).setVisibility(View.GONE);

        }
        cancleButton = (Button) view.findViewById(R.id.cancleButton);
        cancleButton.setOnClickListener(oncl);
        sureButton = (Button) view.findViewById(R.id.sureButton);
        sureButton.setOnClickListener(oncl);
        // Example: showSureBtn 1 with showBtnContent "OK" hides cancel and labels confirm "OK"; an
        // empty showBtnContent keeps the layout's default label. Any value other than 1 or 2
        // leaves both buttons visible.
        if (showSureBtn == 1) {
            cancleButton.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(showBtnContent))
                sureButton.setText(showBtnContent);
        } else if (showSureBtn == 2) {
            sureButton.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(showBtnContent))
                cancleButton.setText(showBtnContent);
        }
        // Only the constructor taking two label strings sets these, so they stay null for the
        // other constructors.
        if(sureBtnContent != null){
            sureButton.setText(sureBtnContent);
        }
        if(cancelBtnContent != null){
            cancleButton.setText(cancelBtnContent);
        }
        // A color is applied to both button texts only when the title is null; an empty but
        // non-null title hides the title row yet keeps the default colors.
        if(titleNoticle == null){
            sureButton.setTextColor(Color.parseColor("#30D5B0"));
            cancleButton.setTextColor(Color.parseColor("#30D5B0"));
        }
        searchDialog.setContentView(view);
        searchDialog.setCanceledOnTouchOutside(true);
        searchDialog.show();
        // Width is changed after show() and narrowed to the content.
        WindowManager.LayoutParams p = searchDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        searchDialog.getWindow().setAttributes(p);

    }

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Identity is checked against the buttons found in the latest showDialog call.
            if (v.equals(cancleButton)) {
                handler.sendEmptyMessage(0);
                searchDialog.dismiss();
            } else if (v.equals(sureButton)) {
                handler.sendEmptyMessage(1);
                searchDialog.dismiss();
            }
        }
    };
}
