/*
 * Favorite row for msgType "6" that shows an article card parsed from the JSON in msgContent and
 * opens the article when tapped. onInitViews inflates the card into the shared body container and
 * fills in the title, source name and picture. The click listener parses the same JSON again into
 * a PushXmlHandler.ItemStruct, builds a ChatMessageBean from the favorite's account fields and
 * starts FirstParentsNewsInfoActivity with both.
 */
package cn.evrovik.teacher.favor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.favor.bean.FavorArticleBean;
import cn.evrovik.teacher.favor.bean.FavorItemBean;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.widget.image.LoadImageView;

import com.google.gson.Gson;

public class FirstParentsFavorItem extends FavorListItem {

    private LoadImageView favor_image;
    private TextView title, from;
    public FirstParentsFavorItem(FavorItemBean favorItemBean, Context mContext) {
        super(favorItemBean, mContext);
    }

    @Override
    public void onInitViews() {

        // Called from initView, which getInstance runs after construction, so the oncl field below
        // is already initialized when it is attached here.
        View view = mInflater.inflate(R.layout.favor_firstparent, null);
        favor_layout_messagecontainer.addView(view);
        title = (TextView) view.findViewById(R.id.title);
        from = (TextView) view.findViewById(R.id.from);
        favor_image = (LoadImageView) view.findViewById(R.id.favor_image);

        Gson gson = new Gson();
        FavorArticleBean item = gson.fromJson(favorItemBean.msgContent, FavorArticleBean.class);
        title.setText(item.articles.title);
        from.setText(item.articles.mpName);
        favor_image.setImageUrl(item.articles.picUrl);
        // Once the card has a click listener it takes the touches itself. It therefore also gets
        // the shared long-press listener, so a long press on the card still opens the forward and
        // delete menu.
        view.setOnClickListener(oncl);
        view.setOnLongClickListener(olcl);
    }
    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, FirstParentsNewsInfoActivity.class);
            Gson gson = new Gson();
            FavorArticleBean item = gson.fromJson(favorItemBean.msgContent, FavorArticleBean.class);
            PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
            item1.ArticleId = item.articles.articleId;
            item1.Description = item.articles.description;
            item1.PicUrl = item.articles.picUrl;
            item1.Title = item.articles.title;
            item1.Url = item.articles.url;
            item1.sourceType = "1";
            item1.setSourceType("1");
            // The article goes under "dataj", and the sender details taken from the favorite's
            // account fields go under "transmitdata".
            intent.putExtra("dataj", item1);
            ChatMessageBean chatbean = new ChatMessageBean();
            chatbean.messageId = "";
            chatbean.setMessageId(favorItemBean.accountId);
            chatbean.setName(favorItemBean.msgSrcAccountName);
            chatbean.setAvatar(favorItemBean.msgSrcAccountImgUrl);
            chatbean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
            chatbean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
            intent.putExtra("transmitdata", chatbean);
            mContext.startActivity(intent);
        }
    };
}
