/*
 * Single-share received-notice row. It inflates its own layout and fills in the sender name, the
 * time, and the first article's title, description and picture. Body taps, long presses and the
 * forward, favorite and reply buttons are passed to the INoticeClick listener together with the
 * notice. The checkbox writes the notice's delete mark and then calls the shared delete callback.
 * The constructor passes the static callback and selection flag to super, so those must already be
 * set, as getInstance does.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.LoadImageView;

/**
 * 单一分享
 */
public class ReceiveNoticeItemView_Dyfm extends ReceiveNoticeItemView{
	private LoadImageView iv_aritclePic;
	private TextView tv_articalDescription,tv_articalTitle;
	private LinearLayout ly_article_body;
	private TextView tv_time,tv_from;
	CheckBox ch;
	private TextView forwardBtn;
	private TextView favBtn;
	private TextView replyBtn;
	private PhoneBookItemBean pb = null;
	NoticeItemBean item = null;
	/**
	 * Both values are read from the logged-in user when the object is created, so getLoginUser
	 * must return a user by then.
	 */
	int userType=UserMethod.getLoginUser().UserType;
	String userId = UserMethod.getLoginUser().account_id;

	public ReceiveNoticeItemView_Dyfm(Context context,NoticeItemBean noticeItem){
		super(context,noticeItem,callback,isSelector);
		this.item = noticeItem;
	}
	@Override
	public void initView() {
		rootView = mInflater.inflate(R.layout.item_quick_inbox_layout_dyfm, null);
		ch = (CheckBox) rootView.findViewById(R.id.item_quick_inbox_checkbox);
		tv_time = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_time);
		tv_from = (TextView) rootView.findViewById(R.id.item_quick_inbox_title_tv);
		tv_articalTitle = (TextView) rootView.findViewById(R.id.articleTitle);
		tv_articalDescription = (TextView) rootView.findViewById(R.id.articalDescription);
		iv_aritclePic = (LoadImageView) rootView.findViewById(R.id.aritclePic);
		ly_article_body = (LinearLayout) rootView.findViewById(R.id.article_body);
		forwardBtn = (TextView) rootView.findViewById(R.id.item_show_notice_forward);
		favBtn = (TextView) rootView.findViewById(R.id.item_show_notice_fav);
		replyBtn = (TextView) rootView.findViewById(R.id.item_show_notice_reply);
		// setData and bindListener run after all lookups because both use the views found above.
		setData();
		bindListener();
	}
	
	public void setData(){
		// Looks up the sender by account id and keeps the result in pb.
		this.pb = UserMethod.getUserItemBean(null, String.valueOf(noticeItem.sendAccountId));
		tv_from.setText(noticeItem.handler.FromUserName);
		if(isSelector)
			ch.setVisibility(View.VISIBLE);
		else
			ch.setVisibility(View.GONE);
		// The check state always comes from isDelete, so a rebuilt row shows the notice's current
		// mark.
		if(noticeItem.isDelete){
			ch.setChecked(true);
		}else{
			ch.setChecked(false);
		}
		tv_time.setText(TimeUtil.noticeShowDate(noticeItem.handler.createTime));
		
		if(noticeItem.handler!=null && noticeItem.handler.articals!=null && noticeItem.handler.articals.size()>0){
			NoticeHandler.Artical item = noticeItem.handler.articals.get(0);
			tv_articalTitle.setText(item.Title);
			tv_articalDescription.setText(item.Description);
			iv_aritclePic.setImageUrl(item.PicUrl);
		}
	}
	
	public void bindListener(){
		ly_article_body.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onClickBody(noticeItem, ly_article_body);
				}
			}
		});
		
		ly_article_body.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returns true only when a listener took the long press; otherwise the press is
				// reported as unhandled.
				if(clickListener!=null){
					clickListener.onLongClickBody(noticeItem, ly_article_body);
					return true;
				}
				return false;
			}
		});
		
		ch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The mark is updated before the callback, so the host sees it. The callback is
				// the static one last passed to getInstance, shared by all rows.
				noticeItem.isDelete = ch.isChecked();
				callback.noticeDeleteLinstener();
			}
		});
		
		forwardBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FORWARD);
				}
			}
		});
		favBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_FAVORITE);
				}
			}
		});
		replyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onMenuClickListener(noticeItem, NOTICE_MENU_REPLY);
				}
			}
		});
	}
	
	@Override
	public void destroyView() {
		
	}
	
}
