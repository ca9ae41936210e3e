/*
 * Shows an article favourite as a card with title, source name and picture. A tap opens the
 * article screen with the article as an ItemStruct under "dataj", and a QINZILIST ChatMessageBean
 * from the favourite's source account under "transmitdata" for forwarding. If the bean has no
 * article, the card stays blank and gets no listeners.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.user.bean.FavorArticle;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;
import cn.evrovik.widget.image.LoadImageView;

public class FirstParentsFavorItem extends FavorListItem{

	public FirstParentsFavorItem(FavorItemBean favorItemBean, Context context) {
		super(favorItemBean, context);
	}
	private TextView title,from;
	private LoadImageView favor_image;
	/**
	 * Reads getArticle() with no null check, which holds only because onInitViews attaches this
	 * listener only when the article was non-null.
	 */
	private View.OnClickListener oncl =new View.OnClickListener() {
		public void onClick(View view) {
			Intent intent = new Intent();
			intent.setClass(mContext, FirstParentsNewsInfoActivity.class);
			FavorArticle item = favorItemBean.getArticle();
			PushXmlHandler.ItemStruct t = new PushXmlHandler.ItemStruct();
			t.ArticleId = item.articleId;
			t.Description = item.description;
			t.PicUrl = item.picUrl;
			t.Title = item.title;
			t.Url = item.url;
			t.sourceType = "1";
			t.setSourceType("1");
			intent.putExtra("dataj", t);
			
			ChatMessageBean chatMessageBean = new ChatMessageBean();
			chatMessageBean.messageId = "";
			chatMessageBean.setMessageId( favorItemBean.accountId);
			chatMessageBean.setName( favorItemBean.msgSrcAccountName);
			chatMessageBean.setAvatar(  favorItemBean.msgSrcAccountImgUrl);
			chatMessageBean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
			chatMessageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
			intent.putExtra("transmitdata", chatMessageBean);
			
			mContext.startActivity(intent);
		}
	};
	
	@Override
	public void onInitViews() {
		View v = mInflater.inflate( R.layout.favor_firstparent, null);
		favor_layout_messagecontainer.addView(v);
		title = (TextView)v.findViewById(R.id.title);
		from = (TextView)v.findViewById(R.id.from);
		favor_image = (LoadImageView)v.findViewById(R.id.favor_image);
		
		FavorArticle favorArticle = favorItemBean.getArticle();
		// A null article leaves title, source and image empty and the card without click or
		// long-press handlers; the outer frame still answers long presses.
		if(favorArticle!=null){
			title.setText(favorArticle.title);
			from.setText(favorArticle.mpName);
			favor_image.setImageUrl(favorArticle.picUrl, R.drawable.app_panel_pic_icon);
			v.setOnClickListener(oncl);
			// The card is clickable, so it would take the touch; it needs its own long-press
			// listener to keep the favourite menu.
			v.setOnLongClickListener(olcl);
		}
		
		
		
	}

}
