/*
 * Callbacks a notice list uses to report taps and long presses on each part of a notice item:
 * body, voice, text, sender face, attached files in a ListViewPlus and pictures in a GridViewPlus,
 * plus menu selections. File and picture callbacks receive the containing view and the entry's
 * position.
 */
package cn.evrovik.teacher.activity.notice;

import android.view.View;

import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;

public interface INoticeClick {

	void onLongClickBody(NoticeItemBean mItem, View v);

	void onClickBody(NoticeItemBean mItem, View v);

	void onClickVoice(NoticeItemBean item, View v);

	void onClickText(NoticeItemBean item, View v);

	void onClickUserFace(NoticeItemBean item, View v, PhoneBookItemBean userBean);

	void onLongClickVoice(NoticeItemBean item, View v);

	void onLongClickText(NoticeItemBean item, View v);

	void onLongClickUserFace(NoticeItemBean item, View v,PhoneBookItemBean userBean);

	void onMenuClickListener(NoticeItemBean item,int position);

	void onLongClickFile(NoticeItemBean item, ListViewPlus lvp, int position);

	void onClickFile(NoticeItemBean item, ListViewPlus lvp, int position);

	void onLongClickPic(NoticeItemBean item, GridViewPlus gridview, int position);

	void onClickPic(NoticeItemBean item, GridViewPlus gridview, int position);

}
