/*
 * Renders a notice of type ZF_DYFM as an article card. initView inflates the layout and looks up
 * its widgets, then setData fills them from the notice's handler and bindListener wires the
 * clicks. The card shows the sender name, the formatted creation time, and the title, description
 * and picture of the first article only. Body taps, long taps and the forward, favourite and reply
 * buttons go to the click listener together with the notice. The checkbox writes its state into
 * the notice's isDelete flag and notifies the shared delete callback.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.LoadImageView;

public class ReceiveNoticeItemView_Dyfm extends ReceiveNoticeItemView {
	private TextView tv_time;
	private TextView tv_from;
	private TextView tv_articalTitle;
	private TextView tv_articalDescription;
	private LoadImageView iv_aritclePic;
	private LinearLayout ly_article_body;
	private TextView forwardBtn,favBtn,replyBtn;
	CheckBox ch;
	
	private PhoneBookItemBean pb = null;
	NoticeItemBean item = null;
	
	/**
	 * Read from the logged-in user each time an instance is created, after the superclass
	 * constructor and before this constructor's body.
	 */
	int userType = UserMethod.getLoginUser().UserType;
	String userId = UserMethod.getLoginUser().account_id;

	public ReceiveNoticeItemView_Dyfm(Context ctx, NoticeItemBean item) {
		super(ctx, item, callback, isSelector);
		this.item = item;
	}
	
	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_quick_inbox_layout_dyfm, null);
		ch = (CheckBox) rootView.findViewById(R.id.item_quick_inbox_checkbox);// 选择框
		tv_time =  (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		tv_from =  (TextView) rootView.findViewById(R.id.item_quick_inbox_title_tv);
		tv_articalTitle = (TextView) rootView.findViewById(R.id.articleTitle);
		tv_articalDescription = (TextView) rootView.findViewById(R.id.articalDescription);
		iv_aritclePic = (LoadImageView) rootView.findViewById(R.id.aritclePic);
		ly_article_body = (LinearLayout) rootView.findViewById(R.id.article_body);
		forwardBtn = (TextView) rootView.findViewById(R.id.item_show_notice_forward);// 转发按钮
		favBtn = (TextView) rootView.findViewById(R.id.item_show_notice_fav);// 收藏按钮
		replyBtn = (TextView) rootView.findViewById(R.id.item_show_notice_reply);// 回复按钮
		
		// Widgets are looked up first because both setData and bindListener dereference them.
		setData();
		
		bindListener();
	}
	
	@Override
	public void destroyView() {

	}

	public void setData() {
		// Looks up the sender's phone-book entry, using the notice's sender account id converted
		// to a string.
		pb = UserMethod.getUserItemBean(null, String.valueOf(noticeItem.sendAccountId));

		tv_from.setText(noticeItem.handler.FromUserName);

		// The checkbox is shown only in selection mode, reading the static flag at the moment the
		// row is filled.
		if(isSelector){
			ch.setVisibility(View.VISIBLE);
		}else{
			ch.setVisibility(View.GONE);
		}

		// Mirrors the notice's isDelete flag, so a row rebuilt for the same item keeps its checked
		// state.
		if(noticeItem.isDelete){
			ch.setChecked(true);
		}else {
			ch.setChecked(false);
		}

		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));
		
		// Only the first article is shown. With no handler or an empty article list, the article
		// widgets keep their layout defaults.
		if(noticeItem.handler != null && noticeItem.handler.articals != null && noticeItem.handler.articals.size() > 0){
			NoticeHandler.Artical artical = noticeItem.handler.articals.get(0);
			tv_articalTitle.setText(artical.Title);
			tv_articalDescription.setText(artical.Description);
			iv_aritclePic.setImageUrl(artical.PicUrl);
		}
	}
	
	public void bindListener(){
		ly_article_body.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onClickBody(noticeItem, ly_article_body);
				}
			}
		});
		
		// The long press is consumed (true) only when a listener handled it; returning false
		// leaves the default long-click handling to Android.
		ly_article_body.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				if(clickListener != null){
					clickListener.onLongClickBody(noticeItem, ly_article_body);
					return true;
				} else {
					return false;
				}
			}

		});

		// A click listener rather than a change listener, so only user taps update isDelete and
		// fire the callback; the setChecked calls in setData do not.
		ch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeItem.isDelete = ch.isChecked();
				callback.noticeDeleteLinstener();
			}
		});

		
		// Each menu button reports its own code. When no click listener is set, taps do nothing.
		forwardBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FORWARD);
				}
			}
		});	
		
		favBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FAVORITE);
				}
			}
		});	
		
		replyBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_REPLY);
				}
			}
		});	
	}
}
