/*
 * Shows a full-screen popup listing schools below an anchor view and reports the chosen school
 * back through a Handler. The popup and its list adapter are built on the first showPopup call and
 * reused after that, so the list data and selected org id given to the constructor are read only
 * at that point. Tapping a school dismisses the popup and sends message 1 with the school's
 * position and orgId. A tap elsewhere on the content view only dismisses it.
 */
package cn.evrovik.teacher.ui.notice.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import java.util.List;

/**
 * 学校选择弹窗
 */
public class PBShowSchoolChoosePopup {
    private Context context;
    private Solve7PopupWindow popupWindow;
    /**
     * Org id the adapter marks as selected. It is handed to the adapter only when the popup is
     * first built.
     */
    private String selectedOrgId;
    List<PhoneBookSchoolBean> listdata;
    private Handler handler;

    public PBShowSchoolChoosePopup(Context context, List<PhoneBookSchoolBean> listdata, Handler handler, String selectedOrgId) {
        this.context = context;
        this.listdata = listdata;
        this.handler = handler;
        this.selectedOrgId = selectedOrgId;
    }

    public void showPopup(View show_view) {
        View contentView = null;
        ListView schoolList = null;

        // Built once, lazily. On later calls contentView and schoolList stay null, which limits
        // the listener setup below to the first show.
        if (popupWindow == null) {
            LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = factory.inflate(R.layout.pb_popup_chooseschool, null);

            schoolList = (ListView) contentView.findViewById(R.id.pb_popup_schoolList);
            schoolList.setAdapter(new PBShowSchoolChooseAdapter(context, listdata, selectedOrgId));

            popupWindow = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A focusable, outside-touchable popup with a background drawable lets a tap outside it or
        // the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int[] location = new int[2];
        show_view.getLocationOnScreen(location);
        // Screen y of the anchor's bottom edge. For example, an anchor at y=200 with height 48
        // gives 248. Only the API 24 branch uses it.
        int y = location[1] + show_view.getHeight();

        // On API 24 exactly, the popup is placed at an absolute screen position under the anchor
        // rather than as a drop-down. Dismissing first lets a popup that is already showing be
        // shown again at that position.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            popupWindow.dismiss();
            popupWindow.showAtLocation(show_view, Gravity.NO_GRAVITY, 0, y);
        }else {
            // On every other version it drops down from the anchor, shifted 4 pixels to the right.
            popupWindow.showAsDropDown(show_view, 4, 0);
        }

        // Listeners are attached only once, and the reused views keep them for later shows.
        if(contentView !=null){
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
            });
        }
        if(schoolList != null){
            schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    if (popupWindow != null)
                        popupWindow.dismiss();

                    // The handler must read this layout: what is 1, and the bundle holds
                    // "position" and the tapped school's "OrgId" from listdata.
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putInt("position", position);
                    data.putString("OrgId", listdata.get(position).orgId);
                    msg.setData(data);
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        }



    }

}
