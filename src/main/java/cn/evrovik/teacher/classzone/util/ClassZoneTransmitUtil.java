/*
 * Forwards a chat message into a class zone the user picks. dealTransToClassZone turns the
 * server's list of shareable units into a dialog of unique names and keeps a name-to-unit map. The
 * dialog reports the pick to dialoghandler, and dealDialogResult looks the name up in that map.
 * Depending on the message's content type, it saves the unit's qid and opens either the
 * new-message screen or the share screen with the message attached. The map is shared state
 * between the two steps, so dealTransToClassZone has to run before any dialog result arrives.
 */
package cn.evrovik.teacher.classzone.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneShareActivity;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.dialog.AlertDialogForItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassZoneTransmitUtil {
    private Activity mContext;
    private ChatMessageBean transmitBean;
    Map<String, YBT_ClasszoneGetShareUnitListResponse.UnitList> classmap = null;

    public ClassZoneTransmitUtil(Activity mContext, ChatMessageBean transmitBean) {
        super();
        this.mContext = mContext;
        this.transmitBean = transmitBean;
    }

    public void dealTransToClassZone(YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct datas) {
        List<YBT_ClasszoneGetShareUnitListResponse.UnitList> unitList = datas.unitList;
        List<String> names = new ArrayList<String>();
        // Rebuilt on every call and keyed by the listed name: if two units share a unit_name, the
        // later ones are listed with a numbered suffix so each entry maps to its own unit.
        classmap = new HashMap<String, YBT_ClasszoneGetShareUnitListResponse.UnitList>();
        for (int i = 0; i < unitList.size(); i++) {
            String name = unitList.get(i).unit_name;
            // Suffix numbering starts at 2: units named A, A, A are listed as "A", "A (2)", "A
            // (3)". The third one first collides with "A" and then with "A (2)".
            int n = 2;
            while (classmap.containsKey(name)) {
                name = unitList.get(i).unit_name + " (" + n++ + ")";
            }
            names.add(name);
            classmap.put(name, unitList.get(i));
        }
        String[] items = new String[names.size()];
        names.toArray(items);
        // The map is rebuilt even when there is no Activity, but the dialog is only shown with
        // one.
        if (mContext != null) {
            new AlertDialogForItems(dialoghandler, items, "提示").showDialog(mContext);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this object.
     */
    private Handler dialoghandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The chosen label arrives under the "dataj" bundle key, and only what code 1
                    // is acted on.
                    String content = msg.getData().getString("dataj");
                    dealDialogResult(content);
                    break;
            }
        };
    };

    private void dealDialogResult(String content) {
        // The lookup depends on the label being exactly one of the names built in
        // dealTransToClassZone, including any numbered suffix.
        YBT_ClasszoneGetShareUnitListResponse.UnitList item = classmap.get(content);
        // TEXT, IMAGE and VIDEO open the new-message screen, while TRANSMITFIRSTPARENTS and
        // QINZILIST open the share screen. Any other content type does nothing.
        if (transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)
                || transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)
                || transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO)) {
            Intent intento = new Intent(mContext, ClasszoneMsgNewActivity.class);
            intento.putExtra("transmitBean", transmitBean);
            // Each branch stores the unit's qid as an int under "classzoneId" before starting the
            // screen. qid must be a numeric string, or parseInt throws NumberFormatException.
            SharePrefUtil.saveInt(mContext, "classzoneId", Integer.parseInt(item.qid));
            mContext.startActivity(intento);
        } else if (transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
            Intent intento = new Intent(mContext, ClasszoneShareActivity.class);
            intento.putExtra("transmitBean", transmitBean);
            SharePrefUtil.saveInt(mContext, "classzoneId", Integer.parseInt(item.qid));
            mContext.startActivity(intento);
        } else if (transmitBean.getContentType().equals(ChatMessageBean.CONTENT_TYPE.QINZILIST)) {
            Intent intento = new Intent(mContext, ClasszoneShareActivity.class);
            // For QINZILIST the bean's content is overwritten with its transmit content before it
            // is attached. This changes the same bean object this helper holds.
            transmitBean.setContent(transmitBean.getTransmitContent());
            intento.putExtra("transmitBean", transmitBean);
            SharePrefUtil.saveInt(mContext, "classzoneId", Integer.parseInt(item.qid));
            mContext.startActivity(intento);
        }
    }

}
