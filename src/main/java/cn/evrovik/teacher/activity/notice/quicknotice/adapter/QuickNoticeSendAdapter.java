/*
 * Renders sent quick notices in a RecyclerView using three row shapes chosen from the MsgType of
 * each item's NoticeHandler: text or news, voice, and ZF_DYFM articles. getItemViewType decodes
 * the item and picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the item to one of three itemHolder overloads according to the holder's
 * class. Each overload sets the send time, head picture and send status views, fills in the
 * content, and forwards clicks and long presses to the IQuickNoticeClick listener with the item
 * and the view involved. Items are changed in place while binding, through DecodeContent and
 * setPosition.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickNoticeInfo;
import cn.evrovik.teacher.activity.notice.quicknotice.model.IQuickNoticeClick;
import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListViewAdp;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class QuickNoticeSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Row shape codes. The base RecyclerView adapter reports type 0 by default, which equals
     * TYPE_NEWS, so items that fall to the default branches below get the text row.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_VOICE = 1;
    private static final int TYPE_DYFM = 2;
    Context context;
    List<QuickNoticeInfo> list;
    /**
     * Receives the clicks and long presses from the rows, each with the item and the view that was
     * touched.
     */
    IQuickNoticeClick listener;
    boolean playFlag = false;
    private ImageView playImageView;
    String voiceDir = CommonUtil.getReceiveNoticeVoicePath();

    public QuickNoticeSendAdapter(Context context, List<QuickNoticeInfo> list, IQuickNoticeClick l)
    {
        this.context = context;
        this.list = list;
        listener = l;
    }


    @Override
    public int getItemViewType(int position)
    {
        QuickNoticeInfo bean = list.get(position);
        // Each type lookup decodes the item before its handler's MsgType is compared.
        bean.DecodeContent();
        if (bean != null && bean.getHandler() != null)
        {
            // Text and news share one row shape. Constant-first equals means a null MsgType fails
            // every test and lands in the default branch.
            if ("text".equals(bean.getHandler().MsgType) || "news".equals(bean.getHandler().MsgType))
            {
                return TYPE_NEWS;
            }
            else if ("voice".equals(bean.getHandler().MsgType))
            {
                return TYPE_VOICE;
            }
            else if ("ZF_DYFM".equals(bean.getHandler().MsgType))
            {
                return TYPE_DYFM;
            }
            else
            {
                // Returns 0 from the base class, the same value as TYPE_NEWS, so for example an
                // unknown MsgType is drawn as a text row.
                return super.getItemViewType(position);
            }
        }
        else
        {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_NEWS)
        {
            // Text rows inflate against the parent with attachToRoot false, leaving the attaching
            // to RecyclerView.
            return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_quick_notice_text,
                    parent, false));
        }
        else if (viewType == TYPE_VOICE)
        {
            return new VoiceHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_send_quick_notice_voice, null));
        }
        else if (viewType == TYPE_DYFM)
        {
            return new DyfmHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_quick_notice_dyfm,
                    null));
        }
        else
        {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Final so the anonymous listeners created during binding can capture this item.
        final QuickNoticeInfo bean = list.get(position);
        // Stores the current position in the item, so callbacks that receive the bean can read
        // where it was last bound.
        bean.setPosition(position);
        // Dispatch is by holder class, matching what onCreateViewHolder built; each cast selects
        // the itemHolder overload for that row shape at compile time.
        if (holder instanceof TextHolder)
        {
            final TextHolder vh = (TextHolder) holder;
            itemHolder(vh, bean);
        }
        else if (holder instanceof VoiceHolder)
        {
            final VoiceHolder vh = (VoiceHolder) holder;
            itemHolder(vh, bean);
        }
        else if (holder instanceof DyfmHolder)
        {
            final DyfmHolder vh = (DyfmHolder) holder;
            itemHolder(vh, bean);
        }

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Binds an article row: head picture, send time, success label and the first article's title,
     * description and picture, with taps and long presses on the content area sent to the
     * listener.
     */
    private void itemHolder(final DyfmHolder holder, final QuickNoticeInfo bean)
    {
        holder.dyfm_head_pic.setImageUrl(bean.getImageUrl(), R.drawable.face, R.drawable.face);
        // Article rows never show the status icon; only the success label follows the send status,
        // visible just for SEND_STATUE_OK.
        holder.dyfm_statue_iv.setVisibility(View.GONE);
        if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK)
        {
            holder.send_success.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.send_success.setVisibility(View.GONE);
        }
        holder.dyfm_time_tv.setText(TimeUtil.noticeShowDate(bean.getSendTime()));
        NoticeHandler handle = bean.getHandler();
        // Only the first article is shown. Text, picture and listeners are set only when at least
        // one article exists. Otherwise the texts are cleared, the picture hidden and the listeners removed.
        if (handle.articals != null && handle.articals.size() > 0)
        {
            NoticeHandler.Artical artical = handle.articals.get(0);
            holder.dyfm_content_iv.setVisibility(View.VISIBLE);
            holder.dyfm_content_title.setText(artical.Title);
            holder.dyfm_content_tv.setText(artical.Description);
            holder.dyfm_content_iv.setImageUrl(artical.PicUrl);

            // Clicks anywhere on the content layout, not just the picture, go to onClickBody, with
            // that layout passed as the view.
            holder.dyfm_content_layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onClickBody(bean, holder.dyfm_content_layout);
                    }
                }
            });

            holder.dyfm_content_layout.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // Returns true only when a listener took the long press; with no listener the
                    // event is left unconsumed for the view to handle.
                    boolean flage = false;
                    if (listener != null)
                    {
                        listener.onLongClickBody(bean, holder.dyfm_content_layout);
                        flage = true;
                    }
                    return flage;
                }
            });
        }
        else
        {
            // Clearing is needed because holders are recycled: without it a row with no article
            // would keep the previous item's title, text and handlers.
            holder.dyfm_content_title.setText("");
            holder.dyfm_content_tv.setText("");
            holder.dyfm_content_iv.setVisibility(View.GONE);
            holder.dyfm_content_layout.setOnClickListener(null);
            holder.dyfm_content_layout.setOnLongClickListener(null);
        }

    }

    /**
     * Binds a voice row: head picture, send status, send time, the recorded length, and taps and
     * long presses on the voice bubble.
     */
    private void itemHolder(final VoiceHolder holder, final QuickNoticeInfo bean)
    {
        holder.voice_head_pic.setImageUrl(bean.getImageUrl(), R.drawable.face, R.drawable.face);
        // Four cases: OK shows the success label and hides the icon; ING shows a running loading
        // animation; ERROR shows the error icon; any other status hides both.
        if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK)
        {
            holder.voice_statue_iv.setVisibility(View.GONE);
            holder.send_success.setVisibility(View.VISIBLE);
        }
        else if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_ING)
        {
            holder.voice_statue_iv.setImageResource(R.drawable.progressbar_loading);
            // The cast relies on progressbar_loading being an animation-list drawable; the
            // animation does not play until start is called.
            final AnimationDrawable animDraw = (AnimationDrawable) holder.voice_statue_iv.getDrawable();
            animDraw.start();
            holder.voice_statue_iv.setVisibility(View.VISIBLE);
            holder.send_success.setVisibility(View.GONE);
        }
        else if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_ERROR)
        {
            holder.voice_statue_iv.setImageResource(R.drawable.ic_quick_notice_list_send_error);
            holder.voice_statue_iv.setVisibility(View.VISIBLE);
            holder.send_success.setVisibility(View.GONE);
        }
        else
        {
            holder.voice_statue_iv.setVisibility(View.GONE);
            holder.send_success.setVisibility(View.GONE);
        }
        // The time line is set whatever the status, formatted by TimeUtil.noticeShowDate from the
        // send time.
        holder.voice_time_tv.setText(TimeUtil.noticeShowDate(bean.getSendTime()));
        NoticeHandler handle = bean.getHandler();
        if (handle != null)
        {
            // The length gets two apostrophes appended, e.g. a VoiceLength of 12 displays as 12''.
            holder.voice_length_tv.setText(handle.VoiceLength + "''");
            holder.voice_content_layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Passes the play icon, not the tapped layout, as the view for the callback.
                    listener.onClickVoice(bean, holder.voice_play_iv);
                }
            });

            holder.voice_content_layout.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    boolean flage = false;
                    if (listener != null)
                    {
                        // The long press also reports the play icon as its view.
                        listener.onLongClickVoice(bean, holder.voice_play_iv);
                        flage = true;
                    }
                    return flage;
                }
            });
        }

    }

    /**
     * Binds a text or news row: send time, text content, head picture, send status, an image grid
     * and a file list, each shown only when the handler has data for it.
     */
    private void itemHolder(final TextHolder vh, final QuickNoticeInfo bean)
    {
        NoticeHandler handle = bean.getHandler();
        vh.time_tv.setText(TimeUtil.noticeShowDate(bean.getSendTime()));
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the content
        // view.
        if (handle != null && !TextUtils.isEmpty(handle.content))
        {
            vh.content.setText(handle.content);
            vh.content.setVisibility(View.VISIBLE);
            vh.content.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    boolean flage = false;
                    if (listener != null)
                    {
                        // The long-pressed content view itself is passed on.
                        listener.onLongClickText(bean, v);
                        flage = true;
                    }
                    return flage;
                }
            });

        }
        else
        {
            vh.content.setVisibility(View.GONE);
        }
        vh.head_pic.setImageUrl(bean.getImageUrl(), R.drawable.face, R.drawable.face);
        // Same four-way status mapping as the voice row, applied to this row's statue_iv and
        // send_success views.
        if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK)
        {
            vh.statue_iv.setVisibility(View.GONE);
            vh.send_success.setVisibility(View.VISIBLE);
        }
        else if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_ING)
        {
            vh.statue_iv.setImageResource(R.drawable.progressbar_loading);
            // Start is required here too; setting the resource alone leaves the animation on its
            // first frame.
            final AnimationDrawable animDraw = (AnimationDrawable) vh.statue_iv.getDrawable();
            animDraw.start();
            vh.statue_iv.setVisibility(View.VISIBLE);
            vh.send_success.setVisibility(View.GONE);
        }
        else if (bean.getSendStatue() == QuickNoticeInfo.SEND_STATUE_ERROR)
        {
            vh.statue_iv.setImageResource(R.drawable.ic_quick_notice_list_send_error);
            vh.statue_iv.setVisibility(View.VISIBLE);
            vh.send_success.setVisibility(View.GONE);
        }
        else
        {
            vh.statue_iv.setVisibility(View.GONE);
            vh.send_success.setVisibility(View.GONE);
        }

        // A null handler yields null here, so both a missing handler and an empty image list hide
        // the grid.
        ArrayList<FileBean> imageL = handle != null ? handle.imageFiles : null;
        if (imageL != null && imageL.size() > 0)
        {
            vh.imagePlus.setVisibility(View.VISIBLE);
            // A fresh grid adapter is built on every bind from the handler's imageFiles.
            vh.imagePlus.setAdapter(new QuickOutboxImageGvAdapter(context, handle.imageFiles));
            vh.imagePlus.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // position is the index of the tapped cell within imageFiles.
                    listener.onClickPic(bean, vh.imagePlus, position);
                }
            });
            vh.imagePlus.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    boolean flage = false;
                    if (listener != null)
                    {
                        listener.onLongClickPic(bean, vh.imagePlus, position);
                        // A long press on a grid cell reports the cell index in the same way.
                        flage = true;
                    }
                    return flage;
                }
            });

        }
        else
        {
            vh.imagePlus.setVisibility(View.GONE);
        }
        // Attachments appear only when the handler has a non-empty files list; otherwise the list
        // view is hidden.
        if (handle != null && handle.files != null && handle.files.size() > 0)
        {
            vh.filePlus.setVisibility(View.VISIBLE);
            ShowReceiveNoticeListViewAdp fileAdapter = new ShowReceiveNoticeListViewAdp(context);
            // The file adapter receives its data through setData rather than a constructor
            // argument.
            fileAdapter.setData(handle.files);
            vh.filePlus.setAdapter(fileAdapter);
            vh.filePlus.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (listener != null)
                    {
                        // Reports the tapped row's index in handle.files together with the list
                        // view.
                        listener.onClickFile(bean, vh.filePlus, position);
                    }
                }
            });
            vh.filePlus.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    boolean flage = false;
                    if (listener != null)
                    {
                        listener.onLongClickFile(bean, vh.filePlus, position);
                        flage = true;
                    }
                    return flage;
                }
            });

        }
        else
        {
            vh.filePlus.setVisibility(View.GONE);
        }
    }

    /**
     * 快捷通知消息  文本和新闻消息 的Holder
     */
    private class TextHolder extends RecyclerView.ViewHolder
    {

        public View rootView;
        public TextView time_tv;
        public CircleImageView head_pic;
        /**
         * Status icon: loading animation while sending, error icon on failure, hidden otherwise.
         */
        public ImageView statue_iv;
        public LinearLayout statue_layout;
        public TextView content;
        public GridViewPlus imagePlus;
        public LinearLayout content_layout;
        public ListViewPlus filePlus;
        /**
         * Label shown only when the send status is SEND_STATUE_OK.
         */
        public TextView send_success;

        private TextHolder(final View rootView)
        {
            super(rootView);
            this.rootView = rootView;
            // Looked up once per holder, so binding only sets values.
            time_tv = (TextView) rootView.findViewById(R.id.item_quick_notice_send_time_tv);
            head_pic = (CircleImageView) rootView.findViewById(R.id.item_quick_notice_send_head_pic);
            statue_iv = (ImageView) rootView.findViewById(R.id.item_quick_notice_send_statue_iv);
            statue_layout = (LinearLayout) rootView.findViewById(R.id.item_quick_notice_send_statue_layout);
            content = (TextView) rootView.findViewById(R.id.item_quick_notice_send_content);
            imagePlus = (GridViewPlus) rootView.findViewById(R.id.item_quick_notice_send_image_gv);
            content_layout = (LinearLayout) rootView.findViewById(R.id.item_quick_notice_send_content_layout);
            filePlus = (ListViewPlus) rootView.findViewById(R.id.item_quick_notice_send_files_plus);
            send_success = (TextView) rootView.findViewById(R.id.item_quick_notice_content_send_success);
        }
    }

    /**
     * Holds the views of a voice row, looked up once when the row is created.
     */
    public static class VoiceHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public TextView voice_time_tv;
        public CircleImageView voice_head_pic;
        public TextView voice_length_tv;
        /**
         * Handed to the listener on voice taps and long presses.
         */
        public ImageView voice_play_iv;
        public LinearLayout voice_content_layout;
        public ImageView voice_statue_iv;
        public TextView send_success;

        public VoiceHolder(View rootView)
        {
            super(rootView);
            this.rootView = rootView;
            voice_time_tv = (TextView) rootView.findViewById(R.id.item_quick_notice_voice_time_tv);
            voice_head_pic = (CircleImageView) rootView.findViewById(R.id.item_quick_notice_voice_head_pic);
            voice_length_tv = (TextView) rootView.findViewById(R.id.item_quick_notice_voice_length_tv);
            voice_play_iv = (ImageView) rootView.findViewById(R.id.item_quick_notice_voice_play_iv);
            voice_content_layout = (LinearLayout) rootView.findViewById(R.id.item_quick_notice_voice_content_layout);
            voice_statue_iv = (ImageView) rootView.findViewById(R.id.item_quick_notice_voice_statue_iv);
            send_success = (TextView) rootView.findViewById(R.id.item_quick_notice_voice_send_success);
        }
    }

    /**
     * Holds the views of an article row; its status icon is hidden on every bind.
     */
    public static class DyfmHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public TextView dyfm_time_tv;
        public CircleImageView dyfm_head_pic;
        public ImageView dyfm_statue_iv;
        public LinearLayout dyfm_statue_layout;
        public TextView dyfm_content_title;
        /**
         * Shows the first article's picture; hidden when there is no article.
         */
        public LoadImageView dyfm_content_iv;
        public TextView dyfm_content_tv;
        /**
         * Touch target for article clicks and long presses, and the view passed to the listener.
         */
        public RelativeLayout dyfm_content_layout;
        public TextView send_success;

        public DyfmHolder(View rootView)
        {
            super(rootView);
            this.rootView = rootView;
            dyfm_time_tv = (TextView) rootView.findViewById(R.id.item_quick_notice_dyfm_time_tv);
            dyfm_head_pic = (CircleImageView) rootView.findViewById(R.id.item_quick_notice_dyfm_head_pic);
            dyfm_statue_iv = (ImageView) rootView.findViewById(R.id.item_quick_notice_dyfm_statue_iv);
            dyfm_statue_layout = (LinearLayout) rootView.findViewById(R.id.item_quick_notice_dyfm_statue_layout);
            dyfm_content_title = (TextView) rootView.findViewById(R.id.item_quick_notice_dyfm_content_title);
            dyfm_content_iv = (LoadImageView) rootView.findViewById(R.id.item_quick_notice_dyfm_content_iv);
            dyfm_content_tv = (TextView) rootView.findViewById(R.id.item_quick_notice_dyfm_content_tv);
            dyfm_content_layout = (RelativeLayout) rootView.findViewById(R.id.item_quick_notice_dyfm_content_layout);
            send_success = (TextView) rootView.findViewById(R.id.item_quick_notice_dyfm_send_success);
        }
    }

}
