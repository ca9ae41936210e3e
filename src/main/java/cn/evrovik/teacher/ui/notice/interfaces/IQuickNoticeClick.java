/*
 * Callbacks for clicks and long clicks on each part of a quick notice: avatar, pictures, voice,
 * files, text and body.
 */
package cn.evrovik.teacher.ui.notice.interfaces;

import android.view.View;

import cn.evrovik.teacher.ui.notice.bean.QuickNoticeInfo;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;

public interface IQuickNoticeClick {

    /**
     * The avatar callbacks receive the sender's phone-book entry as well as the tapped view.
     */
    void onClickUserFace(QuickNoticeInfo notice, View faceView, PhoneBookItemBean senderinfo);

    void onLongClickUserFace(QuickNoticeInfo notice, View faceView, PhoneBookItemBean senderinfo);

    /**
     * position indexes the tapped picture in the grid, and in the file callbacks it indexes the
     * tapped file in the list.
     */
    void onClickPic(QuickNoticeInfo notice, GridViewPlus gridview, int position);

    void onLongClickPic(QuickNoticeInfo notice, GridViewPlus girdview, int position);

    void onClickVoice(QuickNoticeInfo notice, View VoiceView);

    void onLongClickVoice(QuickNoticeInfo notice, View VoiceView);

    void onClickFile(QuickNoticeInfo notice, ListViewPlus listview, int position);

    void onLongClickFile(QuickNoticeInfo notice, ListViewPlus listview, int position);

    void onClickText(QuickNoticeInfo notice, View contentBody);

    void onLongClickText(QuickNoticeInfo notice, View contentBody);

    void onClickBody(QuickNoticeInfo notice, View contentBody);

    void onLongClickBody(QuickNoticeInfo notice, View contentBody);
}
