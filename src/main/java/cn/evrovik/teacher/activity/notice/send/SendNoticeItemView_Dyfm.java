/*
 * Shows a sent notice as an article card: send time, recipient name, and the title, description
 * and picture of the handler's first article. initView inflates the layout, finds the views, fills
 * them and binds listeners, in that order, because setData and bindListener use the fields found
 * first. Clicks and long clicks on the article body go to the shared click listener. getInstance
 * builds this view for the "ZF_DYFM" notice type.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.LoadImageView;

public class SendNoticeItemView_Dyfm extends SendNoticeItemView {

	public TextView tv_time ;
	public TextView tv_dest ;
	private TextView tv_articalTitle ;
	private TextView tv_articalDescription ;
	private LoadImageView iv_aritclePic ;
	private LinearLayout ly_article_body;
	public SendNoticeItemView_Dyfm(Context ctx, NoticeItemBean item) {
		super(ctx, item);
	}

	@Override
	public void initView() {
		// Inflated with no parent; the caller attaches rootView to its container later.
		rootView = mInflater.inflate(R.layout.item_list_sendnotice_dyfm, null);
		tv_time = (TextView)rootView.findViewById(R.id.item_time);
		tv_dest = (TextView)rootView.findViewById(R.id.item_dest);
		tv_articalTitle = (TextView) rootView.findViewById(R.id.articleTitle);
		tv_articalDescription = (TextView)rootView.findViewById(R.id.articalDescription);
		iv_aritclePic = (LoadImageView)rootView.findViewById(R.id.aritclePic);
		ly_article_body = (LinearLayout)rootView.findViewById(R.id.article_body);
		setData();
		bindListener();
	}

	public void setData(){
		// The raw createTime is formatted for display by TimeUtil.noticeShowDate.
		tv_time.setText( TimeUtil.noticeShowDate(noticeItem.handler.createTime) );
		tv_dest.setText(noticeItem.handler.ToUserName);
		// Only the first article is shown; with three articles, indexes 1 and 2 are ignored, and
		// with none the article views keep their layout defaults.
		if( noticeItem.handler != null && noticeItem.handler.articals!=null && noticeItem.handler.articals.size() > 0){
			NoticeHandler.Artical article = noticeItem.handler.articals.get(0);
			tv_articalTitle.setText(article.Title);
			tv_articalDescription.setText(article.Description);
			iv_aritclePic.setImageUrl(article.PicUrl);
		}
	}
	
	public void bindListener(){
		ly_article_body.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickListener != null){
					// The body layout is passed as the view the click came from, for the listener
					// to use.
					clickListener.onClickBody(noticeItem, ly_article_body);
				}
			}
		});
		ly_article_body.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The long press is consumed only when a listener exists; returning false leaves
				// it unhandled.
				if(clickListener != null){
					clickListener.onLongClickBody(noticeItem, ly_article_body);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void destroyView() {
		
	}

}
