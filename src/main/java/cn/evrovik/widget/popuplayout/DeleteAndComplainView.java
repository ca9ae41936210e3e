/*
 * Shows a popup with delete and complain buttons just below an anchor view and hides one button
 * according to type. On a click it calls the matching callback method and then dismisses the
 * popup. Each call inflates its own layout and creates its own PopupWindow, so no state carries
 * over between calls.
 */
package cn.evrovik.widget.popuplayout;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evrovik.widget.R;

public class DeleteAndComplainView {

    public void show(final Context context, View anchor, int type, final DeleteAndComplainCallBack callBack) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.delete_complain_view, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor, 0, 0);// 设置layout在PopupWindow中显示的位置

        // On API 24 the popup is dismissed and shown again at the same anchor offset; on other
        // versions it is only updated.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            popupWindow.dismiss();
            popupWindow.showAsDropDown(anchor, 0, 0);
        } else {
            popupWindow.update();
        }

        TextView delete = (TextView) popupView.findViewById(R.id.classzone_btn_delete);
        View divideLine = popupView.findViewById(R.id.popup_view_divide_line);
        TextView complain = (TextView) popupView.findViewById(R.id.classzone_btn_complain);

        // type 1: only complain, type 2: only delete, otherwise both
        if(type == 1) {
            divideLine.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        } else if(type == 2) {
            divideLine.setVisibility(View.GONE);
            complain.setVisibility(View.GONE);
        }

        // callBack must be non-null. It is used only on click, so a null callback fails at that
        // moment rather than during show.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onDelete();
                popupWindow.dismiss();
            }
        });
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onComplain();
                popupWindow.dismiss();
            }
        });
    }
}
