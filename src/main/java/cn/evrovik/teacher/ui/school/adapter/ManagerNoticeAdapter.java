/*
 * Binds notice items into rows that show the sender, the send time and the recipients, with a body
 * chosen by the notice type. Plain text goes into the content TextView. Voice, news and ZF_DYFM
 * notices each inflate their own sub-layout into the row's container, and any other type shows a
 * fallback message. Taps on voice, picture, file and article parts go to an optional INoticeClick
 * listener, along with the item and the tapped view. Text bodies are highlighted against the
 * search word the owner sets through setSearchWord.
 */
package cn.evrovik.teacher.ui.school.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeGridViewAdp;
import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListViewAdp;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.notice.interfaces.INoticeClick;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.UiUtils;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.widget.image.LoadImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManagerNoticeAdapter extends BaseQuickAdapter<NoticeItemBean, BaseViewHolder> {

    /**
     * While this is null, taps on notice parts do nothing; every handler checks it before calling.
     */
    private INoticeClick clickListener = null;
    /**
     * Null turns highlighting off; getHighLight colours matches only when a word is set.
     */
    private String searchWord = null;

    public void setClickListener(INoticeClick clickListener) {
        this.clickListener = clickListener;
    }

    public ManagerNoticeAdapter(List<NoticeItemBean> data){
        super(R.layout.item_manager_notice_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeItemBean item) {

        TextView fromName = helper.getView(R.id.manager_notice_from_name);
        TextView time = helper.getView(R.id.manager_notice_time);
        TextView content = helper.getView(R.id.manager_notice_content);
        final LinearLayout rootLayout = helper.getView(R.id.manager_notice_rootview);
        TextView toName = helper.getView(R.id.manager_notice_send_name);
        // The item's handler carries the notice data: the sender name here, and createTime, which
        // TimeUtil.noticeShowDate formats for the time field.
        fromName.setText("来自：" + item.handler.FromUserName);
        time.setText(TimeUtil.noticeShowDate(item.handler.createTime));
        // BaseQuickAdapter reuses rows, so the sub-layout added for the previous item is removed
        // here; otherwise the bodies of different notices would pile up in one row. Visibility is
        // reset too, because the text and fallback branches hide the container.
        rootLayout.removeAllViews();
        rootLayout.setVisibility(View.VISIBLE);
        // Putting the constant first in equals means a null type falls through to the fallback
        // branch.
        String type = item.getNoticeType();
        if("text".equals(type)) {
            content.setVisibility(View.VISIBLE);
            // The body text is shown with any search matches coloured.
            content.setText(getHighLight(item.handler.content));
            rootLayout.setVisibility(View.GONE);
        }else if("voice".equals(type)) {
            content.setVisibility(View.GONE);
            holderMsgVoice(rootLayout, item);
        }else if("news".equals(type)) {
            content.setVisibility(View.GONE);
            holderMsgNews(rootLayout, item);
        }else if("ZF_DYFM".equals(type)) {
            content.setVisibility(View.GONE);
            holderMsgResource(rootLayout, item);
        }else{
            // An unsupported type also overwrites the send time with the 未知 label.
            time.setText("未知");
            content.setVisibility(View.VISIBLE);
            content.setText("客户端不支持该类型");
            rootLayout.setVisibility(View.GONE);
        }

        // Set after the branch, so every type, the fallback included, shows the recipients.
        toName.setText("发送给：" + item.handler.ToUserName);

    }

    /**
     * A new voice view is inflated on every bind and added to the cleared container.
     */
    private void holderMsgVoice(LinearLayout rootLayout, final NoticeItemBean itemBean) {
        final ItemHolderVoice itemHolderVoice = new ItemHolderVoice(mContext);
        int maxVoiceLength = 40;
        // VoiceLength is a count of seconds held as text, and null counts as 0. A value of 75
        // gives minute 1 and second 15, so the label reads 1'15''; 42 gives just 42''.
        int length = itemBean.handler.VoiceLength!=null ? Integer.parseInt(itemBean.handler.VoiceLength):0;
        int minute = length/60;
        int second = length%60;
        if(minute == 0){
            itemHolderVoice.tv_voice_length.setText(second + "''");
        }else{
            itemHolderVoice.tv_voice_length.setText(minute + "'" + second + "''");
        }

        // the voice bar grows by one space per second, up to the limit
        if(length > maxVoiceLength){
            length = maxVoiceLength;
        }
        // One space per second after the cap, so the bar's width follows the length: 12 seconds
        // give 12 spaces, 75 seconds give 40.
        String empty = "";
        for(int i=0; i<length; i++){
            empty += " ";
        }
        itemHolderVoice.tv_voice_length_tag.setText(empty);


        // Passes this row's voice icon ImageView to the listener along with the item.
        itemHolderVoice.ly_voice_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClickVoice(itemBean, itemHolderVoice.iv_voice_body);
                }
            }
        });

        rootLayout.addView(itemHolderVoice.rootView);
    }

    /**
     * Builds the news body from three optional parts: highlighted text, an image grid and a file
     * list. Each part is shown only when it has content. The grid and the list get fresh adapters
     * on each bind because the whole view is new.
     */
    private void holderMsgNews(LinearLayout rootLayout, final NoticeItemBean noticeItem) {
        final ItemHolderNews itemHolderNews = new ItemHolderNews(mContext);
        if(noticeItem.handler.content!=null && noticeItem.handler.content.length()>0){
            itemHolderNews.tv_newsContent.setVisibility(View.VISIBLE);
            itemHolderNews.tv_newsContent.setText(getHighLight(noticeItem.handler.content));
        }else {
            itemHolderNews.tv_newsContent.setVisibility(View.GONE);
        }
        
        if (noticeItem.handler.imageFiles!=null && noticeItem.handler.imageFiles.size() > 0) {
            ShowReceiveNoticeGridViewAdp showReceiveNoticeGridViewAdp = new ShowReceiveNoticeGridViewAdp(mContext);
            showReceiveNoticeGridViewAdp.setData(noticeItem.handler.imageFiles);
            itemHolderNews.gv_pic.setVisibility(View.VISIBLE);
            itemHolderNews.gv_pic.setAdapter(showReceiveNoticeGridViewAdp);
            showReceiveNoticeGridViewAdp.notifyDataSetChanged();
        }else{
            itemHolderNews.gv_pic.setVisibility(View.GONE);
        }

        if (noticeItem.handler.files!=null && noticeItem.handler.files.size() > 0) {
            ShowReceiveNoticeListViewAdp showReceiveNoticeListViewAdp = new ShowReceiveNoticeListViewAdp(mContext);
            showReceiveNoticeListViewAdp.setData(noticeItem.handler.files);
            itemHolderNews.lv_files.setVisibility(View.VISIBLE);
            itemHolderNews.lv_files.setAdapter(showReceiveNoticeListViewAdp);
            showReceiveNoticeListViewAdp.notifyDataSetChanged();
        }else{
            itemHolderNews.lv_files.setVisibility(View.GONE);
        }

        // Registered even when the grid is hidden; position indexes the imageFiles list that the
        // grid adapter was given.
        itemHolderNews.gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(clickListener != null){
                    clickListener.onClickPic(noticeItem, itemHolderNews.gv_pic, position);
                }
            }
        });
        // In the same way, position indexes the files list given to the list adapter.
        itemHolderNews.lv_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(clickListener != null){
                    clickListener.onClickFile(noticeItem, itemHolderNews.lv_files, position);
                }
            }
        });

        rootLayout.addView(itemHolderNews.rootView);
    }
    
    
    /**
     * Only the first entry of articals is displayed, and any further articles are ignored. With no
     * handler or an empty list, the article body is hidden.
     */
    private void holderMsgResource(LinearLayout rootLayout, final NoticeItemBean noticeItem) {
        final ItemHolderResource itemHolderResource = new ItemHolderResource(mContext);
        if(noticeItem.handler!=null) {
            if(noticeItem.handler.articals!=null && noticeItem.handler.articals.size()>0){
                itemHolderResource.ly_article_body.setVisibility(View.VISIBLE);

                NoticeHandler.Artical artical = noticeItem.handler.articals.get(0);
                itemHolderResource.tv_articalTitle.setText(artical.Title);
                itemHolderResource.tv_articalDescription.setText(artical.Description);
                itemHolderResource.iv_aritclePic.setImageUrl(artical.PicUrl);

                
            }else {
                itemHolderResource.ly_article_body.setVisibility(View.GONE);
            }
        }else {
            itemHolderResource.ly_article_body.setVisibility(View.GONE);
        }


        // Set even when the body is hidden, but only a visible article body can actually receive
        // taps.
        itemHolderResource.ly_article_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClickBody(noticeItem, itemHolderResource.ly_article_body);
                }
            }
        });

        rootLayout.addView(itemHolderResource.rootView);
    }
    /**
     * 设置文字高亮
     * @param content
     * @return
     */
    private SpannableString getHighLight(String content){
        // Pattern.quote makes the search word literal, so "a.b" matches only that text and not
        // "axb". Every non-overlapping match is coloured red, and matching is case-sensitive.
        SpannableString spanCur = new SpannableString(content);
        if(getSearchWord() != null) {
            Pattern p = Pattern.compile(Pattern.quote(getSearchWord()));
            Matcher m = p.matcher(content);
            while (m.find()) {
                spanCur.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color
                        .red_ff3333)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanCur;
    }

    /**
     * getHighLight reads this on each bind.
     */
    public String getSearchWord() {
        return searchWord;
    }

    /**
     * Affects only rows bound afterwards; rows already on screen keep their old highlighting until
     * the adapter binds them again.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * Inflates the voice sub-layout and looks up its views in the constructor; one instance is
     * made per bind.
     */
    private class ItemHolderVoice {
        Context context;
        View rootView;
        ImageView iv_voice_body;
        TextView tv_voice_length;
        TextView tv_voice_length_tag;
        LinearLayout ly_voice_img_back;

        public ItemHolderVoice(Context context){
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_manager_notice_voice, null);
            tv_voice_length = (TextView) rootView.findViewById(R.id.tv_voice_length);
            tv_voice_length_tag = (TextView) rootView.findViewById(R.id.voice_length_tag);
            ly_voice_img_back = (LinearLayout) rootView.findViewById(R.id.ly_voice_img_back);
            iv_voice_body = (ImageView) rootView.findViewById(R.id.iv_voice_body);
        }
    }

    /**
     * Holds the news sub-layout: the text, the image GridViewPlus and the file ListViewPlus.
     */
    private class ItemHolderNews {
        Context context;
        View rootView;
        TextView tv_newsContent;

        GridViewPlus gv_pic;
        ListViewPlus lv_files;

        public ItemHolderNews(Context context){
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_manager_notice_news, null);
            tv_newsContent = (TextView) rootView.findViewById(R.id.item_quick_inbox_content);
            gv_pic = (GridViewPlus) rootView.findViewById(R.id.item_quick_inbox_images);
            lv_files = (ListViewPlus) rootView.findViewById(R.id.item_quick_inbox__files);
        }
    }

    /**
     * Holds the article sub-layout; ly_article_body is the tappable container around the title,
     * the description and the picture.
     */
    private class ItemHolderResource {
        Context context;
        View rootView;
        TextView tv_articalTitle;
        TextView tv_articalDescription;
        LoadImageView iv_aritclePic;

        LinearLayout ly_article_body;

        public ItemHolderResource(Context context){
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_manager_notice_resource, null);
            tv_articalTitle = (TextView) rootView.findViewById(R.id.articleTitle);
            tv_articalDescription = (TextView) rootView.findViewById(R.id.articalDescription);
            iv_aritclePic = (LoadImageView) rootView.findViewById(R.id.aritclePic);
            ly_article_body = (LinearLayout) rootView.findViewById(R.id.article_body);
        }
    }
}
