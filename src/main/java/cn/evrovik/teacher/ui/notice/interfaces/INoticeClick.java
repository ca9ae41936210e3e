/*
 * Callbacks for clicks and long clicks on each part of a notice item: the sender's avatar,
 * pictures, voice, attached files, text and body, plus a menu selection.
 */
package cn.evrovik.teacher.ui.notice.interfaces;

import android.view.View;

import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;

/**
 * INoticeClick.java
 * 班级通知点击和长按监听接口
 */

public interface INoticeClick {

    /**
     * The avatar callbacks also pass the sender's phone-book entry along with the tapped view.
     */
    void onClickUserFace(NoticeItemBean noticebean, View faceView, PhoneBookItemBean senderinfo);

    void onLongClickUserFace(NoticeItemBean noticebean, View faceView, PhoneBookItemBean senderinfo);

    /**
     * position indexes the tapped picture in the grid, and in the file methods below it indexes
     * the tapped file in the list.
     */
    void onClickPic(NoticeItemBean noticebean, GridViewPlus gridview, int position);

    void onLongClickPic(NoticeItemBean noticebean, GridViewPlus girdview, int position);

    void onClickVoice(NoticeItemBean noticebean, View VoiceView);

    void onLongClickVoice(NoticeItemBean noticebean, View VoiceView);

    void onClickFile(NoticeItemBean noticebean, ListViewPlus listview, int position);

    void onLongClickFile(NoticeItemBean noticebean, ListViewPlus listview, int position);

    void onClickText(NoticeItemBean noticebean, View contentBody);

    void onLongClickText(NoticeItemBean noticebean, View contentBody);

    void onClickBody(NoticeItemBean noticebean, View contentBody);

    void onLongClickBody(NoticeItemBean noticebean, View contentBody);

    /**
     * itemId tells which menu entry was chosen for the given notice.
     */
    void onMenuClickListener(NoticeItemBean noticebean, int itemId);

}
