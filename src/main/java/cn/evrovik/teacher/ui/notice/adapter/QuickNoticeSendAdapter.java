/*
 * Displays a list of sent quick notices in a RecyclerView, using one of three row layouts chosen
 * from each notice's decoded message type. getItemViewType decodes each QuickNoticeInfo and maps
 * its handler's MsgType to a view type. onCreateViewHolder inflates the matching layout into a
 * holder that caches its child views. onBindViewHolder records the row position on the bean and
 * dispatches to an overloaded itemHolder, which fills in the avatar, time, send-state indicator
 * and content, and routes clicks and long clicks to the shared IQuickNoticeClick listener.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.notice.bean.QuickNoticeInfo;
import cn.evrovik.teacher.ui.notice.interfaces.IQuickNoticeClick;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class QuickNoticeSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder. TYPE_NEWS is 0,
     * the same value RecyclerView.Adapter's default getItemViewType returns, so rows that fall
     * back to super also get the text layout.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_VOICE = 1;
    private static final int TYPE_DYFM = 2;

    /**
     * The context is passed to the nested grid and list adapters that itemHolder builds for text
     * rows.
     */
    Context context;
    /**
     * The caller's list is stored by reference, not copied, so later changes to it show only after
     * the caller notifies the adapter.
     */
    List<QuickNoticeInfo> list;
    /**
     * May be null. Most handlers check it first and return false from long clicks when it is
     * absent, which leaves the event unconsumed.
     */
    IQuickNoticeClick listener;

    public QuickNoticeSendAdapter(Context context, List<QuickNoticeInfo> list, IQuickNoticeClick listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for a position's view type before it creates or binds the holder, so
        // the bind methods depend on DecodeContent() having run here.
        QuickNoticeInfo bean = list.get(position);
        bean.DecodeContent();
        if (bean == null || bean.getHandler() == null) {
            return super.getItemViewType(position);
        }
        // Example: MsgType "news" gives 0 (text layout), "voice" gives 1 and "ZF_DYFM" gives 2.
        // Any other value, such as "image", falls through to super and also gets 0, so it renders
        // as a text row.
        if ("text".equals(bean.getHandler().MsgType) || "news".equals(bean.getHandler().MsgType)) {
            return TYPE_NEWS;
        } else if ("voice".equals(bean.getHandler().MsgType)) {
            return TYPE_VOICE;
        } else if ("ZF_DYFM".equals(bean.getHandler().MsgType)) {
            return TYPE_DYFM;
        } else {
            return super.getItemViewType(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Voice and article items are inflated without a parent, so the root element's layout_
        // attributes in those layouts are not applied.
        if (viewType == TYPE_NEWS) {
            return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_quick_notice_text, parent, false));
        } else if (viewType == TYPE_VOICE) {
            return new VoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_quick_notice_voice, null));
        } else if (viewType == TYPE_DYFM) {
            return new DyfmHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_quick_notice_dyfm, null));
        } else {
            return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched again rather than passed from getItemViewType, because RecyclerView
        // calls the two separately and may bind a recycled holder.
        QuickNoticeInfo bean = list.get(position);
        // The position is stored on the bean before binding, so every listener callback, which
        // receives only the bean, also receives its current row index.
        bean.setPosition(position);
        // The holder's class matches the view type from onCreateViewHolder, so each branch selects
        // the itemHolder overload for that layout.
        if (holder instanceof TextHolder) {
            itemHolder(((TextHolder) holder), bean);
        } else if (holder instanceof VoiceHolder) {
            itemHolder(((VoiceHolder) holder), bean);
        } else if (holder instanceof DyfmHolder) {
            itemHolder(((DyfmHolder) holder), bean);
        }

    }


    @Override
    public int getItemCount() {
        // Each element of the list is exactly one row. An empty list shows nothing.
        return list.size();
    }


    boolean playFlag = false;
    private ImageView playImageView;

    /**
     * Evaluated once when the adapter is constructed, not on each bind.
     */
    String voiceDir = CommonUtil.getReceiveNoticeVoicePath();


    // Send status: 0 = sent, 1 = sending, 2 = failed
    private void itemHolder(final QuickNoticeSendAdapter.DyfmHolder holder, final QuickNoticeInfo bean) {
        // Article rows never show the sending spinner or error icon. The status image is always
        // hidden, and only the "sent" label reflects the send status.
        holder.dyfm_head_pic.setImageUrl(bean.getImageUrl(), R.drawable.face, R.drawable.face);
        holder.dyfm_statue_iv.setVisibility(View.GONE);
        if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK) {
            holder.send_success.setVisibility(View.VISIBLE);
        } else {
            holder.send_success.setVisibility(View.GONE);
        }
        holder.dyfm_time_tv.setText(TimeUtil.noticeShowDate(bean.getSendTime()));
        // A DyfmHolder is created only when getItemViewType found a non-null handler with MsgType
        // "ZF_DYFM", so handler is read here without a null check.
        NoticeHandler handler = bean.getHandler();
        // Only the first article is shown. With a null or empty list, the title, summary, picture
        // and click handlers are cleared.
        if (handler.articals != null && handler.articals.size() > 0) {
            NoticeHandler.Artical artical = handler.articals.get(0);
            holder.dyfm_content_iv.setVisibility(View.VISIBLE);
            holder.dyfm_content_title.setText(artical.Title);
            holder.dyfm_content_tv.setText(artical.Description);
            holder.dyfm_content_iv.setImageUrl(artical.PicUrl);
            // Listeners are set again on every bind so that a recycled holder reports the bean it
            // currently shows, not the one from its previous row.
            holder.dyfm_content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickBody(bean, holder.dyfm_content_layout);
                    }
                }
            });
            holder.dyfm_content_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onLongClickBody(bean, holder.dyfm_content_layout);
                        // Returning true consumes the long press, so the plain click listener does
                        // not also fire for the same gesture.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            holder.dyfm_content_title.setText("");
            holder.dyfm_content_tv.setText("");
            holder.dyfm_content_iv.setVisibility(View.GONE);
            // Clearing the listeners stops a recycled article row from still reporting the
            // previous row's bean after its content has been blanked.
            holder.dyfm_content_layout.setOnClickListener(null);
            holder.dyfm_content_layout.setOnLongClickListener(null);
        }
    }

    /**
     * Avatar, send status and time are set before the handler check, so they are filled in even
     * when the handler is null.
     */
    private void itemHolder(final QuickNoticeSendAdapter.VoiceHolder holder, final QuickNoticeInfo bean) {
        holder.voice_head_pic.setImageUrl(bean.getImageUrl(), R.drawable.face, R.drawable.face);
        // Send status drives two views. OK hides the status image and shows the "sent" label. ING
        // shows an animated spinner. ERROR shows the error icon. Any other value hides both.
        if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK) {
            holder.voice_statue_iv.setVisibility(View.GONE);
            holder.send_success.setVisibility(View.VISIBLE);
        } else if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_ING) {
            holder.voice_statue_iv.setImageResource(R.drawable.progressbar_loading);
            ((AnimationDrawable)(holder.voice_statue_iv.getDrawable())).start();
            holder.voice_statue_iv.setVisibility(View.VISIBLE);
            holder.send_success.setVisibility(View.GONE);
        } else if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_ERROR) {
            holder.voice_statue_iv.setImageResource(R.drawable.ic_quick_notice_list_send_error);
            holder.voice_statue_iv.setVisibility(View.VISIBLE);
            holder.send_success.setVisibility(View.GONE);
        } else {
            holder.voice_statue_iv.setVisibility(View.GONE);
            holder.send_success.setVisibility(View.GONE);
        }
        holder.voice_time_tv.setText(TimeUtil.noticeShowDate(bean.getSendTime()));
        NoticeHandler handler = bean.getHandler();
        if (handler != null) {
            // The duration is shown with two apostrophes as a seconds mark. For example,
            // VoiceLength 12 is displayed as 12''.
            holder.voice_length_tv.setText(handler.VoiceLength + "''");
            holder.voice_content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The play icon view is passed along with the bean, so the listener can change
                    // that row's icon while the clip plays.
                    listener.onClickVoice(bean, holder.voice_play_iv);
                }
            });
            holder.voice_content_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onLongClickVoice(bean, holder.voice_play_iv);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * Unlike the other two holders, this one is a private inner class, so only this adapter can
     * create it.
     */
    private class TextHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView time_tv ;//消息时间
        public CircleImageView head_pic;//头像
        public ImageView statue_iv ;//消息状态图片
        public LinearLayout statue_layout ;//消息状态布局
        public TextView content;//内容
        public GridViewPlus imagePlus;//图片列表
        public LinearLayout content_layout ;//文本消息内容布局
        public ListViewPlus filePlus;//音频、视频、文件列表
        public TextView send_success;

        /**
         * The child views are looked up once when the holder is created, so binding does not
         * search the view tree on every scroll.
         */
        private TextHolder(View root) {
            super(root);
            this.rootView = root;
            time_tv= (TextView) root.findViewById(R.id.item_quick_notice_send_time_tv);
            head_pic= (CircleImageView) root.findViewById(R.id.item_quick_notice_send_head_pic);
            statue_iv= (ImageView) root.findViewById(R.id.item_quick_notice_send_statue_iv);
            statue_layout= (LinearLayout) root.findViewById(R.id.item_quick_notice_send_statue_layout);
            content= (TextView) root.findViewById(R.id.item_quick_notice_send_content);
            imagePlus= (GridViewPlus) root.findViewById(R.id.item_quick_notice_send_image_gv);
            content_layout= (LinearLayout) root.findViewById(R.id.item_quick_notice_send_content_layout);
            filePlus= (ListViewPlus) root.findViewById(R.id.item_quick_notice_send_files_plus);
            send_success= (TextView) root.findViewById(R.id.item_quick_notice_content_send_success);
        }
    }

    /**
     * Text rows can show up to three independent parts (text, image grid and file list), and each
     * is hidden when its data is missing or empty.
     */
    private void itemHolder(final TextHolder vh, final QuickNoticeInfo bean) {
        NoticeHandler handler = bean.getHandler();
        vh.time_tv.setText(TimeUtil.noticeShowDate(bean.getSendTime()));
        // The text part is shown only when the handler exists and its content is neither null nor
        // empty. Otherwise it is collapsed with GONE, so it takes no space.
        if (handler != null && !TextUtils.isEmpty(handler.content)) {
            vh.content.setText(handler.content);
            vh.content.setVisibility(View.VISIBLE);
            vh.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onLongClickText(bean, view);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            vh.content.setVisibility(View.GONE);
        }
        vh.head_pic.setImageUrl(bean.getImageUrl(), R.drawable.face, R.drawable.face);

        // The same four-way send-status mapping as voice rows, applied to this holder's status
        // image and "sent" label.
        if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK) {
            vh.statue_iv.setVisibility(View.GONE);
            vh.send_success.setVisibility(View.VISIBLE);
        } else if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_ING) {
            vh.statue_iv.setImageResource(R.drawable.progressbar_loading);
            ((AnimationDrawable)(vh.statue_iv.getDrawable())).start();
            vh.statue_iv.setVisibility(View.VISIBLE);
            vh.send_success.setVisibility(View.GONE);
        } else if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_ERROR) {
            vh.statue_iv.setImageResource(R.drawable.ic_quick_notice_list_send_error);
            vh.statue_iv.setVisibility(View.VISIBLE);
            vh.send_success.setVisibility(View.GONE);
        } else {
            vh.statue_iv.setVisibility(View.GONE);
            vh.send_success.setVisibility(View.GONE);
        }

        // The null-safe read lets the next check treat a missing handler the same as an empty
        // image list.
        ArrayList<FileBean> imageFiles = handler != null ? handler.imageFiles : null;
        if (imageFiles != null && imageFiles.size() > 0) {
            vh.imagePlus.setVisibility(View.VISIBLE);
            // A new grid adapter is created on every bind, so a recycled row shows only this
            // bean's images.
            vh.imagePlus.setAdapter(new QuickOutboxImageGvAdapter(context, handler.imageFiles));

            vh.imagePlus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The position is the index inside the image grid, not the row position stored
                    // on the bean.
                    listener.onClickPic(bean, vh.imagePlus, position);
                }
            });

            vh.imagePlus.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (listener != null) {
                        listener.onLongClickPic(bean, vh.imagePlus, i);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            vh.imagePlus.setVisibility(View.GONE);
        }

        // Attachments go into a separate list. Its adapter is filled with setData before it is
        // attached to the view.
        if (handler != null && handler.files != null && handler.files.size() > 0) {
            vh.filePlus.setVisibility(View.VISIBLE);
            ShowReceiveNoticeListViewAdp adp = new ShowReceiveNoticeListViewAdp(context);
            adp.setData(handler.files);
            vh.filePlus.setAdapter(adp);
            vh.filePlus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (listener != null) {
                        // Reports the index of the attachment that was tapped, along with the list
                        // view that holds it.
                        listener.onClickFile(bean, vh.filePlus, position);
                    }
                }
            });
            vh.filePlus.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (listener != null) {
                        listener.onLongClickFile(bean, vh.filePlus, position);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            vh.filePlus.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the views of the voice row layout. The ids must exist in
     * item_send_quick_notice_voice, or the fields stay null.
     */
    public static class VoiceHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView voice_time_tv;//消息时间
        public CircleImageView voice_head_pic;//头像
        public TextView voice_length_tv ;//语音长度
        public ImageView voice_play_iv ;//语音播放图标
        public LinearLayout voice_content_layout ;//语音内容布局
        public ImageView voice_statue_iv ;//消息状态图片
        public TextView send_success;

        public VoiceHolder(View root) {
            super(root);
            this.rootView = root;
            voice_time_tv= (TextView) root.findViewById(R.id.item_quick_notice_voice_time_tv);
            voice_head_pic = (CircleImageView) root.findViewById(R.id.item_quick_notice_voice_head_pic);
            voice_length_tv = (TextView) root.findViewById(R.id.item_quick_notice_voice_length_tv);
            voice_play_iv  = (ImageView) root.findViewById(R.id.item_quick_notice_voice_play_iv);
            voice_content_layout  = (LinearLayout) root.findViewById(R.id.item_quick_notice_voice_content_layout);
            voice_statue_iv  = (ImageView) root.findViewById(R.id.item_quick_notice_voice_statue_iv);
            send_success = (TextView) root.findViewById(R.id.item_quick_notice_voice_send_success);
        }
    }


    /**
     * Caches the views of the article row layout. dyfm_statue_layout is looked up here but is not
     * used by itemHolder.
     */
    public static class DyfmHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView dyfm_time_tv;//消息时间
        public CircleImageView dyfm_head_pic;//头像
        public ImageView dyfm_statue_iv ;//消息状态图标
        public LinearLayout dyfm_statue_layout ;//消息状态布局
        public TextView dyfm_content_title;//文章标题
        public LoadImageView dyfm_content_iv;//文章图标
        public TextView dyfm_content_tv;//文章摘要
        public RelativeLayout dyfm_content_layout;
        public TextView send_success;

        /**
         * The casts must match the view types declared in item_send_quick_notice_dyfm. For
         * example, the content layout must be a RelativeLayout.
         */
        public DyfmHolder(View root) {
            super(root);
            this.rootView = root;
            dyfm_time_tv= (TextView) root.findViewById(R.id.item_quick_notice_dyfm_time_tv);
            dyfm_head_pic= (CircleImageView) root.findViewById(R.id.item_quick_notice_dyfm_head_pic);
            dyfm_statue_iv= (ImageView) root.findViewById(R.id.item_quick_notice_dyfm_statue_iv);
            dyfm_statue_layout= (LinearLayout) root.findViewById(R.id.item_quick_notice_dyfm_statue_layout);
            dyfm_content_title= (TextView) root.findViewById(R.id.item_quick_notice_dyfm_content_title);
            dyfm_content_iv= (LoadImageView) root.findViewById(R.id.item_quick_notice_dyfm_content_iv);
            dyfm_content_tv= (TextView) root.findViewById(R.id.item_quick_notice_dyfm_content_tv);
            dyfm_content_layout= (RelativeLayout) root.findViewById(R.id.item_quick_notice_dyfm_content_layout);
            send_success = (TextView) root.findViewById(R.id.item_quick_notice_dyfm_send_success);
        }
    }
}
