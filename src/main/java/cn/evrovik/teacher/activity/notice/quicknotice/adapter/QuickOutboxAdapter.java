/*
 * Renders sent quick notices as list rows, one QuickGroupInfo per row, with an optional checkbox
 * mode for marking rows to delete. getView reuses inflated rows through a ViewHolder kept in each
 * row's tag, calls DecodeContent on the bean, and then passes the row to newsItem, voiceItem,
 * dyfmItem or hideBody according to the handler's MsgType. Clicking a checkbox writes the delete
 * flag back into the bean and then calls the NoticeDelete callback. Tapping the row or its
 * continue button opens QuickNoticeSendActivity with the bean, waiting for a result, so the
 * context must be an Activity.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.quicknotice.QuickNoticeSendActivity;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickGroupInfo;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class QuickOutboxAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, and getCount and getView read it live, so the owner's changes to it show
     * after the adapter is refreshed.
     */
    List<QuickGroupInfo> list;
    /**
     * When true, every row shows its checkbox. The default false hides them.
     */
    boolean isSelector = false;
    /**
     * Must be non-null, because each checkbox click calls it without a check.
     */
    NoticeDelete callback;

    public QuickOutboxAdapter(Context context, List<QuickGroupInfo> list,NoticeDelete callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    /**
     * Only stores the flag. Rows already on screen keep their checkbox visibility until getView
     * runs for them again, for example after notifyDataSetChanged.
     */
    public void setSelectorStatue(boolean flag){
        isSelector = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same notice only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflated only for a new row. Recycled rows reuse the holder from their tag and skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quick_outbox_layout,
                    null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final ViewHolder h = (ViewHolder) convertView.getTag();
        final QuickGroupInfo bean = list.get(position);
        // Runs on every bind, including a rebind of the same bean, before any of the bean's fields
        // are read below.
        bean.DecodeContent();

        if(isSelector){
            h.item_quick_outbox_checkbox.setVisibility(View.VISIBLE);
        }else{
            h.item_quick_outbox_checkbox.setVisibility(View.GONE);
        }

        // Set from the bean on every bind because a recycled row's checkbox still holds the state
        // of the bean it showed before.
        if (bean.isDeltete()){
            h.item_quick_outbox_checkbox.setChecked(true);
        }else {
            h.item_quick_outbox_checkbox.setChecked(false);
        }

        // Replaced on every bind so it acts on the current bean. As a click listener it is not
        // fired by the setChecked calls above.
        h.item_quick_outbox_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so the bean's flag matches what the user
                // sees.
                bean.setDeltete(h.item_quick_outbox_checkbox.isChecked());
                callback.deleteLinstener();
            }
        });

        // Rows with a null handler are cleared: no time, title, body or click handlers.
        if (bean.getHandler() != null) {
            h.item_quick_outbox_time.setText(TimeUtil.noticeShowDate(bean.getSenddate()));
            h.item_quick_outbox_title.setText(bean.getDest_info());

            // MsgType picks the body section; text and news share one layout. Each branch sets the
            // visibility of every body section it uses; a MsgType matching none hides them all.
            if("text".equals(bean.getHandler().MsgType)
                    || "news".equals(bean.getHandler().MsgType)){
                newsItem(h,bean);
            }else if("voice".equals(bean.getHandler().MsgType)){
                voiceItem(h,bean);
            }else if("ZF_DYFM".equals(bean.getHandler().MsgType)){
                dyfmItem(h, bean);
            }else{
                hideBody(h);
            }

            // The continue button and the whole row start the same screen with request code 1. The
            // cast fails if context is not an Activity.
            h.item_quick_outbox_continue_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuickNoticeSendActivity.class);
                    intent.putExtra("bean", bean);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

            h.rootView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuickNoticeSendActivity.class);
                    intent.putExtra("bean", bean);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        } else {
            h.item_quick_outbox_time.setText("");
            h.item_quick_outbox_title.setText("");
            hideBody(h);
            // Cleared so a recycled row cannot open the notice it showed before.
            h.item_quick_outbox_continue_btn.setOnClickListener(null);
            h.rootView.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Hides every body section.
     */
    private void hideBody(ViewHolder h) {
        h.item_quick_outbox_content.setVisibility(View.GONE);
        h.item_quick_outbox_image_layout.setVisibility(View.GONE);
        h.files_layout.setVisibility(View.GONE);
        h.dyfm_layout.setVisibility(View.GONE);
        h.voice_layout.setVisibility(View.GONE);
    }

    /**
     * Shows the text, an image grid and a file count, each only when its data is non-empty. It
     * hides the voice and DYFM sections so a row recycled from another type does not keep them
     * visible.
     */
    private void newsItem(ViewHolder h, final QuickGroupInfo bean) {
        h.dyfm_layout.setVisibility(View.GONE);
        h.voice_layout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(bean.getHandler().content)) {
            h.item_quick_outbox_content.setVisibility(View.GONE);
        } else {
            h.item_quick_outbox_content.setVisibility(View.VISIBLE);
            h.item_quick_outbox_content.setText(bean.getHandler().content);
        }
        // Final so the click listener below can capture it.
        final ArrayList<FileBean> images = bean.getHandler().imageFiles;
        if (images != null && images.size() > 0) {
            h.item_quick_outbox_image_layout.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind, wrapping the handler's own image list.
            h.item_quick_outbox_image_gv.setAdapter(new QuickOutboxImageGvAdapter(context,
                    images));
            //图片的点击事件
            h.item_quick_outbox_image_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Writes the sender's account id into every image as its creator id before the
                    // preview opens. The list is the handler's own, so the change stays in the
                    // bean.
                    for (FileBean f : images) {
                        f.setCreateId(bean.getSendAccountId());
                    }
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra(ImagePreviewActivity.IMAGE_LIST, images);
                    intent.putExtra(ImagePreviewActivity.POSITION, position);
                    context.startActivity(intent);
                }
            });
            // The badge shows the total only above three images. For example, 5 images show "5"
            // and 3 images show no badge.
            if (images.size() > 3) {
                h.item_quick_outbox_image_count.setVisibility(View.VISIBLE);
                // Appending "" makes a String, since setText(int) would treat the number as a
                // resource id.
                h.item_quick_outbox_image_count.setText(images.size() + "");
            } else {
                h.item_quick_outbox_image_count.setVisibility(View.GONE);
            }
        } else {
            h.item_quick_outbox_image_layout.setVisibility(View.GONE);
        }
        ArrayList<FileBean> files = bean.getHandler().files;
        if (files != null && files.size() > 0) {
            h.files_layout.setVisibility(View.VISIBLE);
            h.files_num.setText(files.size()+"");
        } else {
            h.files_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the voice section and formats VoiceLength, taken as seconds, into minutes and
     * seconds.
     */
    private void voiceItem(ViewHolder h, QuickGroupInfo bean) {
        h.item_quick_outbox_content.setVisibility(View.GONE);
        h.dyfm_layout.setVisibility(View.GONE);
        h.files_layout.setVisibility(View.GONE);
        h.item_quick_outbox_image_layout.setVisibility(View.GONE);
        h.voice_layout.setVisibility(View.VISIBLE);
        // Stays 0 when VoiceLength is null or not an integer, so the row shows 0''.
        int voicelength = 0;
        int second = 0;

        if (bean.getHandler().VoiceLength != null && StringUtils.isInteger(bean.getHandler().VoiceLength)){
            voicelength = Integer.parseInt(bean.getHandler().VoiceLength);
        }

        // For example, 75 gives minute 1 and second 15, which shows 1'15''. 42 gives minute 0,
        // which shows just 42''.
        second = voicelength % 60;
        int minute = voicelength / 60;
        if(minute == 0){
            h.voice_length.setText(second + "''");
        }else{
            h.voice_length.setText(minute + "'" + second + "''");
        }
    }

    /**
     * Shows only the DYFM section, filled from the first article alone. With a null or empty
     * article list the title, text and image views are left untouched.
     */
    private void dyfmItem(ViewHolder h, QuickGroupInfo bean) {
        h.item_quick_outbox_content.setVisibility(View.GONE);
        h.dyfm_layout.setVisibility(View.VISIBLE);
        h.files_layout.setVisibility(View.GONE);
        h.item_quick_outbox_image_layout.setVisibility(View.GONE);
        h.voice_layout.setVisibility(View.GONE);

        if(bean.getHandler().articals != null && bean.getHandler().articals.size() > 0){
            NoticeHandler.Artical artical = (bean.getHandler().articals).get(0);
            h.dyfm_title.setText(artical.Title);
            h.dyfm_tv.setText(artical.Description);
            h.dyfm_iv.setImageUrl(artical.PicUrl);
        }
    }

    /**
     * One per inflated row, stored in that row's tag so its child views are looked up once.
     */
    private class ViewHolder {
        public TextView item_quick_outbox_time;
        public TextView item_quick_outbox_title;
        public TextView item_quick_outbox_content;
        private GridView item_quick_outbox_image_gv;
        public TextView item_quick_outbox_image_count;
        public RelativeLayout item_quick_outbox_image_layout;
        public Button item_quick_outbox_continue_btn;
        public View rootView;
        public CheckBox item_quick_outbox_checkbox;

        private RelativeLayout dyfm_layout; //大V
        private LoadImageView dyfm_iv;
        private TextView dyfm_title;
        private TextView dyfm_tv;
        private LinearLayout voice_layout;  //语音
        private TextView voice_length;
        private LinearLayout files_layout;
        private TextView files_num;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.item_quick_outbox_checkbox = (CheckBox) rootView.findViewById(R.id.item_quick_outbox_checkbox);
            this.item_quick_outbox_time = (TextView) rootView.findViewById(R.id.item_quick_outbox_time);
            this.item_quick_outbox_title = (TextView) rootView.findViewById(R.id.item_quick_outbox_title);
            this.item_quick_outbox_content = (TextView) rootView.findViewById(R.id.item_quick_outbox_content);
            this.item_quick_outbox_image_gv = (GridView) rootView
                    .findViewById(R.id.item_quick_outbox_image_gv);
            this.item_quick_outbox_image_count = (TextView) rootView
                    .findViewById(R.id.item_quick_outbox_image_count);
            this.item_quick_outbox_image_layout = (RelativeLayout) rootView
                    .findViewById(R.id.item_quick_outbox_image_layout);
            this.item_quick_outbox_continue_btn = (Button) rootView.findViewById(R.id.item_quick_outbox_continue_btn);

            this.dyfm_layout = (RelativeLayout) rootView.findViewById(R.id.item_quick_outbox_dyfm_layout);
            this.dyfm_iv = (LoadImageView) rootView.findViewById(R.id.item_quick_outbox_dyfm_iv);
            this.dyfm_title = (TextView) rootView.findViewById(R.id.item_quick_outbox_dyfm_title);
            this.dyfm_tv = (TextView) rootView.findViewById(R.id.item_quick_outbox_dyfm_tv);

            this.voice_layout = (LinearLayout) rootView.findViewById(R.id.item_quick_outbox_voice_layout);
            this.voice_length = (TextView) rootView.findViewById(R.id.item_quick_outbox_voice_length);

            this.files_layout = (LinearLayout) rootView.findViewById(R.id.item_quick_outbox_files_layout);
            this.files_num = (TextView) rootView.findViewById(R.id.item_quick_outbox_files_num_tv);
        }
    }

    /**
     * Called after every checkbox click, once the bean's delete flag has been updated.
     */
    public interface NoticeDelete{
        void deleteLinstener();
    }
}
