/*
 * Shows a small dropdown under a given view with three filter choices: all, teacher and parent.
 * Each choice reports to a callback and then closes the popup. Every show call inflates a new view
 * and builds a new PopupWindow, so nothing is kept between calls.
 */
package cn.evrovik.teacher.view.pupopwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.school.ClasszoneFilterPopupCallBack;

public class ClasszoneFilterPopup {
    /**
     * 显示弹窗
     */
    public void show(Context ctx, View rootView, final ClasszoneFilterPopupCallBack callBack) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.classzone_filter_view, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(rootView, 0, 0);
        // On API level 24 the popup is shown, dismissed and shown again at the same anchor; on
        // other levels it is only refreshed with update.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //7.0系统修复bug
            popupWindow.dismiss();
            popupWindow.showAsDropDown(rootView, 0, 0);
        } else {
            popupWindow.update();
        }
        TextView allButton = (TextView) view.findViewById(R.id.classzone_btn_all);
        TextView tchButton = (TextView) view.findViewById(R.id.classzone_btn_tch);
        TextView parButton = (TextView) view.findViewById(R.id.classzone_btn_par);
        // Each handler calls the callback first and only then closes the popup.
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onSeeAll();
                popupWindow.dismiss();
            }
        });
        tchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onSeeTch();
                popupWindow.dismiss();
            }
        });
        parButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onSeePar();
                popupWindow.dismiss();
            }
        });
    }
}
