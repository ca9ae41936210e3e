/*
 * Shows a popup below an anchor view with delete and complain buttons, hiding one of them by type.
 * Each tap is forwarded to the caller's callback, and then the popup is dismissed.
 */
package cn.seldevex.commonlib.view;

import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldevex.commonlib.R;

public class ClasszoneMorePopupwindow {

    public void show(final Context context, View v, int edittype, final IClasszoneMoreCallBack iClasszoneMoreCallBack) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_classzone_more, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // 点击弹框以外区域弹框消失
        popupWindow.setOutsideTouchable(true);
        // 焦点响应
        popupWindow.setFocusable(true);
        // 在v控件的x轴偏移xoff，y轴偏移yoff
        popupWindow.showAsDropDown(v, 0, 0);
        if (Build.VERSION.SDK_INT ==Build.VERSION_CODES.N) {//Android 7.0上重新显示以代替update
            popupWindow.dismiss();
            popupWindow.showAsDropDown(v,0,0);
        } else {
            //刷新弹框位置
            popupWindow.update();
        }
       
        // 类型 1:隐藏删除 2:隐藏投诉
        TextView btnDelete = contentView.findViewById(R.id.classzone_btn_delete);
        View booleanView = contentView.findViewById(R.id.popup_view_divide_line);
        TextView btnComplain = contentView.findViewById(R.id.classzone_btn_complain);
        // edittype 1 hides delete and the divider, and 2 hides complain and the divider. Any other
        // value keeps both buttons and the divider.
        if (edittype == 1) {
            booleanView.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (edittype == 2) {
            booleanView.setVisibility(View.GONE);
            btnComplain.setVisibility(View.GONE);
        }
        // The listeners are set after the popup is shown. The callback runs before dismiss, and
        // iClasszoneMoreCallBack must be non-null by the time a button is tapped.
        btnDelete.setOnClickListener((view) -> {

            // 隐藏窗口
            iClasszoneMoreCallBack.onDelete();
            popupWindow.dismiss();

        });
        btnComplain.setOnClickListener((view) -> {
            // 隐藏窗口
            iClasszoneMoreCallBack.onComplain();
            popupWindow.dismiss();
        });

    }

    /**
     * Implemented by the caller to act on the chosen menu item; one method runs per tap, and then
     * the popup closes.
     */
    public interface IClasszoneMoreCallBack {
        void onDelete();//删除

        void onComplain();//投诉
    }

}
