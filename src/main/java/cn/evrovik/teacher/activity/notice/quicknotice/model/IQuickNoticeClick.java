package cn.evrovik.teacher.activity.notice.quicknotice.model;

import android.view.View;

import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickNoticeInfo;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;

/**
 * Callback contract for gestures on a notice list entry: a click and a long click each for its
 * text, pictures, files, whole body, voice item and sender avatar, and every call receives the
 * QuickNoticeInfo it belongs to. Picture and file callbacks identify the touched entry by the
 * GridViewPlus or ListViewPlus and a position inside it; the others pass the touched View. Avatar
 * callbacks also pass a PhoneBookItemBean.
 */
public interface IQuickNoticeClick {
    // 点击文字列表项
    void onClickText(QuickNoticeInfo item, View currentView);

    // 长按文字列表项
    void onLongClickText(QuickNoticeInfo item, View currentView);

    // 点击图片列表项
    void onClickPic(QuickNoticeInfo item, GridViewPlus gp, int position);

    // 长按图片列表项
    void onLongClickPic(QuickNoticeInfo item, GridViewPlus gp, int position);

    // 点击文件列表项
    void onClickFile(QuickNoticeInfo item, ListViewPlus listView,
                     int position);

    // 长按文件列表项
    void onLongClickFile(QuickNoticeInfo item, ListViewPlus listView,
                         int position);

    // 点击整个内容区域
    void onClickBody(QuickNoticeInfo item, View currentView);

    // 长按整个内容区域
    void onLongClickBody(QuickNoticeInfo item, View currentView);

    // 点击语音列表项
    void onClickVoice(QuickNoticeInfo item, View currentView);

    // 长按语音列表项
    void onLongClickVoice(QuickNoticeInfo item, View currentView);

    // 点击用户图像
    void onClickUserFace(QuickNoticeInfo item, View currentView,
                         PhoneBookItemBean mfBean);

    // 长按用户图像
    void onLongClickUserFace(QuickNoticeInfo item, View currentView,
                             PhoneBookItemBean mfBean);
}
