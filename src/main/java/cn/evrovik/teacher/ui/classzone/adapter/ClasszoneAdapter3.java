/*
 * Builds the rows of a RecyclerView feed for one class zone: a header at adapter position 0, one
 * row per ClasszoneMessage at positions 1 to n, and a footer at n+1 that either starts loading
 * more or marks the end. getItemViewType picks the row kind from the position and the message
 * type, onCreateViewHolder inflates a matching holder, and onBindViewHolder fills it. User actions
 * such as delete, like, comment, resend, and image, video or share presses are passed to the
 * ClasszoneFunctionListener given by the owner. The class zone id qid is read once in the
 * constructor, and every bind uses it to look up the unit in the shared map; the unit's power
 * fields decide which delete and comment controls appear. While offline messages are being sent,
 * the header runs a Handler loop that animates a progress bar, and attaching the header to the
 * window restarts that loop.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.activity.ClassszoneOfflineMessageActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneComplainActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMeRelatedActivity;
import cn.evrovik.teacher.ui.classzone.activity.CzEncourageActivity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.entity.CzWeekRank;
import cn.evrovik.teacher.ui.classzone.entity.Encourage;
import cn.evrovik.teacher.ui.classzone.entity.QuanStatInfo;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.classzone.util.PowerUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.recipe.activity.RecipesActivity;
import cn.evrovik.teacher.ui.video.YbtVideoPlayActivity;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.dialog.ClasszoneCommentDialog;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.teacher.view.widget.GridViewInScrollView;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Description:班级圈消息列表Adapter
 */
@Deprecated
public class ClasszoneAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type ids. Each is one above the previous, so the values run 0 to 4, and
     * onCreateViewHolder only compares them for equality.
     */
    private static final int TYPE_HEADER = 0;         //顶部
    private static final int TYPE_ITEM = TYPE_HEADER + 1;    //内容
    private static final int TYPE_FOOTER = TYPE_ITEM + 1;    //底部加载
    /**
     * Used for "ranking" and "recipe" messages that carry a rank object; those message types
     * without a rank fall back to TYPE_ITEM.
     */
    private static final int TYPE_WEEKRANK = TYPE_FOOTER + 1;   //优蓓通排行榜或者食谱
    private static final int TYPE_FOOTER_END = TYPE_WEEKRANK + 1;   //底部

    /**
     * Drives the header's upload progress animation with what == 0 messages every 100 ms.
     * handleCover creates it only when at least one offline message has state 2, and it sets it to
     * null before any rebuild.
     */
    Handler mHandler;

    /**
     * When the header comes back on screen, any pending tick is dropped and a fresh one is queued
     * 100 ms later. This resumes the loop that handleMessage stops rescheduling while the bar has
     * no window token. Calling removeMessages first keeps at most one tick queued.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof HeaderHolder && mHandler != null){
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
    private Context context;
    /**
     * Owned by the caller. The adapter reads it by index (position minus one) and changes
     * individual messages in place, for example by adding a temporary approval when liking.
     */
    private List<ClasszoneMessage> list;
    /**
     * Reassigned from map at the start of every bind. The click listeners read this field when the
     * click happens, so they see the unit from the latest bind of any row.
     */
    private YBT_UnitListResponse.UnitList_Unit unit;
    /**
     * Decides whether the last adapter position shows the loading footer, which calls doLoadMore
     * when bound, or the static end footer.
     */
    private boolean isLoadMore = false;
    /**
     * Class zone units keyed by class zone id; looked up with qid on each bind, and a missing key
     * leaves unit null.
     */
    private Map<Integer, YBT_UnitListResponse.UnitList_Unit> map;
    /**
     * Class zone id read once in the constructor from ClasszoneDbUtil under "classzoneId"; it is
     * not refreshed afterwards, so a zone switch needs a new adapter.
     */
    int qid = 0;
    /**
     * Progress value shared with the header Handler. It is set to 5 when sending starts, rises by
     * 1 per tick up to 100, and then wraps back to 0.
     */
    int progresssize=0;

    /**
     * Posts whose text lays out longer than this are clamped to 6 lines, and the "全文" label is
     * shown so they can be expanded.
     */
    private final static int CONTENT_MAX_LINES = 6;
    private ClasszoneFunctionListener listener;

    /**
     * Converts dp to pixels for the image grid width in onBindViewHolder.
     */
    ScreenTools screenTools;

    /**
     * The listener is required: binds call it without a null check, for example
     * refreshClassUnitList when the unit is missing and doLoadMore when the footer is bound.
     */
    public ClasszoneAdapter3(Context context, List<ClasszoneMessage> list, Map<Integer, YBT_UnitListResponse.UnitList_Unit> map,
                             ClasszoneFunctionListener listener) {
        super();
        // A null context falls back to the application context. Several click paths still cast
        // context to Activity, so a null context only covers the plain uses.
        this.context = context != null ? context : YBTApplication.getInstance().getApplicationContext();
        this.list = list;
        this.map = map;
        this.listener = listener;
        screenTools = ScreenTools.instance(context);
        qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
    }

    /**
     * Only stores the flag. It takes effect the next time getItemViewType evaluates the last
     * position, so the owner must notify a change afterwards for the footer to switch.
     */
    public void LoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Header plus messages plus footer. For example, 3 messages give 5 positions: header at 0,
     * rows at 1 to 3, footer at 4. An empty list gives 1, so only the header is shown and no
     * footer is created.
     */
    @Override
    public int getItemCount() {
        if(list.size() > 0)
            return list.size() + 2;
        else
            return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is reserved for the header whatever the list holds.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == list.size() + 1) {  //添加了header占一个位置
            if(isLoadMore)
                return TYPE_FOOTER;
            else
                return TYPE_FOOTER_END;
        } else {
            // Every row position is shifted by one for the header, so adapter position 1 reads
            // list index 0.
            ClasszoneMessage classzoneMessage = list.get(position - 1);
            // Both message type strings need a non-null rank to get the broadcast layout, because
            // the WeekRankHolder bind reads rank fields.
            if (("ranking".equals(classzoneMessage.msg.MsgType) || "recipe".equals(classzoneMessage.msg.MsgType))
                    && classzoneMessage.msg.rank != null) {
                return TYPE_WEEKRANK;
            }

            return TYPE_ITEM;
        }
    }

    /**
     * Views are inflated with a null parent, so their root layout params are not taken from the
     * RecyclerView; the footer holders set a MATCH_PARENT width themselves for that reason.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        if (type == TYPE_HEADER) {
            return new HeaderHolder(View.inflate(parent.getContext(), R.layout.classzone_msg_adapter_viewsub_top, null));
        } else if (type == TYPE_FOOTER) {
            return new FooterHolder(View.inflate(parent.getContext(), R.layout.item_classzone_adapter_progressbar, null));
        } else if(type == TYPE_ITEM){
            return new ItemHolder(View.inflate(parent.getContext(), R.layout.item_classzone_adapter, null));
        } else if (type == TYPE_WEEKRANK) {
            return new WeekRankHolder(View.inflate(parent.getContext(), R.layout.item_classzone_broadcast_adapter, null));
        } else if (type == TYPE_FOOTER_END) {
            return new FooterEndHolder(View.inflate(parent.getContext(), R.layout.item_listview_footer_end, null));
        }

        // Only reached for a type outside the five constants, which getItemViewType does not
        // return.
        return null;
    }

    /**
     * Dispatches on the holder class. Header, loading footer, normal post and broadcast rows are
     * filled; the end footer needs no data. Listeners are reset on every bind because holders are
     * recycled between messages.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The unit lookup runs for every row; item rows use it for delete and comment rights, and
        // the header uses it for the cover and statistics.
        unit = map.get(qid);
        if(viewHolder instanceof HeaderHolder){  //如果是头部
            final HeaderHolder holder = (HeaderHolder)viewHolder;

            if(unit != null){
                //显示封面
                if(unit.coverPicId > 0)
                    holder.logoIv.setImageUrl(Constansss.METHOD_CLASSZONE_FILE_GET_L+unit.coverPicId);
                else
                    holder.logoIv.setImageResource(R.drawable.classzone_cover_default);

                // The upload strip is hidden first, and handleCover turns it on only in the
                // failed-upload case.
                holder.uploadLayout.setVisibility(View.GONE);
                handleCover(holder);


                // Unread count comes from the database keyed by qid as a string. The badge is
                // shown with the number only when the count is above 0 and hidden otherwise, so a
                // recycled header does not keep an old count.
                int unreadcount=ClasszoneDbUtil.getClasszoneUnreadMessageCount(String.valueOf(qid));
                Log.e("------", "onBindViewHolder: "+unreadcount );
                if(unreadcount>0){
                    holder.classzone_head_message_num.setVisibility(View.VISIBLE);
                    holder.classzone_head_message_num.setText(String.valueOf(unreadcount));
                }else{
                    holder.classzone_head_message_num.setVisibility(View.GONE);
                }
                // Statistics are cached as JSON under "Quan_StatInfo" plus unit.qid and parsed
                // with Gson into QuanStatInfo. When there is no cache entry, the avatar, name and
                // view counts keep whatever the header showed before.
                String cache= SharePreTableUtil.selectSharePr(context,"Quan_StatInfo"+unit.qid);
                if(cache!=null) {
                    QuanStatInfo  quanStatInfo=  new Gson().fromJson(cache, QuanStatInfo.class);
                    holder.image_url.setImageUrl(quanStatInfo.avatar, R.drawable.moren_face, R.drawable.moren_face);
                    // The name is only overwritten when the cached name is non-empty, so the
                    // layout's default text stays otherwise.
                    if(!TextUtils.isEmpty(quanStatInfo.userName))
                        holder.head_name.setText(quanStatInfo.userName);
                    holder.tv_today_viewd_value.setText(quanStatInfo.todayPv);
                    holder.tv_all_viewd_value.setText(quanStatInfo.totalPv);
                }
                // Opening the related-to-me screen hides the badge locally at once; the stored
                // unread count is not changed here, so the next header bind reads it again from
                // the database.
                holder.meRelatedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,ClasszoneMeRelatedActivity.class);
                        intent.putExtra("quanId",qid);
                        context.startActivity(intent);
                        holder.classzone_head_message_num.setVisibility(View.GONE);
                    }
                });
            }else{
                // Without a unit the header is left unfilled and the owner is asked to reload the
                // unit list; a later bind after that reload fills it in.
                listener.refreshClassUnitList();
            }
        }else if(viewHolder instanceof  FooterHolder){  //如果是加载更多
            // Loading starts when the footer is bound, which happens as it scrolls into view. Each
            // new bind of the footer calls doLoadMore again, so the owner should ignore calls
            // while a load is running.
            listener.doLoadMore();
        }else if(viewHolder instanceof  ItemHolder){  //内容
            final ItemHolder holder = (ItemHolder)viewHolder;
            // Held final so the click listeners below act on this message even after the holder is
            // recycled.
            final ClasszoneMessage msg = list.get(position - 1);
            //显示重新上传，时间显示
            if(msg.state == 1 || msg.state == 2){
                holder.timeTv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.timeTv.setTextColor(context.getResources().getColor(R.color.txt_notice));
                if(msg.msg.createdate != null){
                    holder.timeTv.setText(TimeUtil.messageMainShowDate(msg.msg.createdate, TimeUtil.StringToTimestamp(msg.msg.createdate)));
                }
                // Clears a resend listener left by a recycled holder that previously showed an
                // unsent message.
                holder.timeTv.setOnClickListener(null);
            }else{  //上传的显示 重新上传
                holder.timeTv.setBackgroundColor(context.getResources().getColor(R.color.classzone_upload_text_color));
                holder.timeTv.setTextColor(context.getResources().getColor(R.color.white));
                holder.timeTv.setText("重新上传");
                holder.timeTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a network the resend is refused with a toast; otherwise the
                        // owner gets the list index, position minus one.
                        if(!NetworkProber.isNetworkAvailable(context)){
                            ShowMsg.alertCommonText((Activity)context, "无法连接到网络，请检查网络连接后重试");
                            return;
                        }
                        listener.classzoneOfflineResned(position -1);
                    }
                });
            }

            //显示发布人的名字
            holder.nameTv.setText(msg.msg.personName);
            //显示0老师，1家长
            if(msg.msg.jxlxUserType == 0){
                holder.nameTv.setTextColor(Color.parseColor("#ff9900"));
            }else{
                holder.nameTv.setTextColor(Color.parseColor("#4f977b"));
            }
            //显示发布人的头像
            holder.headerIv.setImageUrl(ImageUtil.headerPicByUserId(msg.msg.creatorId+""), R.drawable.face, R.drawable.face);
            //显示是否是班主任
            if (msg.isClassTeacher==1){
                holder.item_classzone_master_icon.setVisibility(View.VISIBLE);
            }else {
                holder.item_classzone_master_icon.setVisibility(View.GONE);
            }
            //点击item
            holder.rootView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The comment input is hidden before the detail callback. The callback
                    // receives the adapter position itself, not position minus one.
                    listener.hideComment();
                    listener.onRootviewClickListener(msg, unit, position);
                }

            });

            //删除或投诉
            holder.arrowBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    //有管理权限或是自己发布的为0，否则为1
                    int deleteFlag = 1;
                    if(unit != null && (unit.msgPower == 2 ||
                            unit.msgPower == 3 ||
                            String.valueOf(msg.msg.creatorId).equals(UserMethod.getLoginUser().account_id))){
                        deleteFlag = 0;
                    }

                    DeleteAndComplainView deleteAndComplainView = new DeleteAndComplainView();
                    deleteAndComplainView.show(context, holder.arrowBtn, deleteFlag,
                            new DeleteAndComplainCallBack() {

                                @Override
                                public void onComplain() {
                                    Intent intent = new Intent(context, ClasszoneComplainActivity.class);
                                    intent.putExtra("quanId", qid + "");
                                    intent.putExtra("msgId", msg.msgId);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onDelete() {
                                    if(1 == msg.state){
                                        listener.deleteClasszoneMsg(msg.msg.msgId, position - 1);

                                    }else if(2 == msg.state){
                                        ShowMsg.alertCommonText((Activity)context, "动态正在发送，不能删除");
                                    }else {
                                        listener.deleteOfflineClasszoneMsg(msg.msg.tempid, position - 1);
                                    }
                                }
                            });
                }

            });

            // Empty or null content hides both the text and the toggle, and resets the toggle
            // label for the next reuse.
            if(TextUtils.isEmpty(msg.msg.content)){
                holder.contentTv.setText(msg.msg.content);
                holder.contentFullTv.setText("全文");
                holder.contentFullTv.setVisibility(View.GONE);
                holder.contentTv.setVisibility(View.GONE);
            }else{
                // The line limit is lifted before the text is set, so a recycled holder clamped to
                // 6 lines does not hide the true line count measured below.
                holder.contentTv.setMaxLines(Integer.MAX_VALUE);
                holder.contentTv.setText(msg.msg.content);
                holder.contentTv.setVisibility(View.VISIBLE);

                //设置最大显示行数,有全文再style
                holder.contentTv.post(new Runnable() {

                    @Override
                    public void run() {
                        ((Activity)context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if(holder.contentTv.getLineCount() > CONTENT_MAX_LINES){
                                    holder.contentTv.setMaxLines(CONTENT_MAX_LINES);
                                    holder.contentFullTv.setText("全文");
                                    holder.contentFullTv.setVisibility(View.VISIBLE);
                                }else{
                                    holder.contentFullTv.setText("全文");
                                    holder.contentFullTv.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            }
            //全文 展开
            holder.contentFullTv.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The toggle reads its own label as state. "全文" expands to the full line count
                    // and switches the label to "收起"; any other label collapses back to 6 lines.
                    if("全文".equals(holder.contentFullTv.getText().toString().trim())){
                        holder.contentTv.setMaxLines(holder.contentTv.getLineCount());
                        holder.contentFullTv.setText("收起");
                    }else{
                        holder.contentTv.setMaxLines(CONTENT_MAX_LINES);
                        holder.contentFullTv.setText("全文");
                    }
                }
            });
            //处理图片数据
            List<FileBean> files = msg.msg.files;
            // Column count follows the file count: 1 file gives one column, 2 or 4 files give two
            // columns, and all other counts give three.
            if(files != null && files.size() > 0){
                //条目宽度
                int width = 0;
                //1张一列,2张或4张两列,其余三列
                if(files.size() == 1){
                    holder.nineGridlayout.setNumColumns(1);
                    // A single image still gets the width of two cells, 90dp times 2 plus a 2dp
                    // gap. At a density of 2 that is 180 × 2 + 4 = 364 px; the three-column case
                    // gives 540 + 8 = 548 px.
                    width = screenTools.dip2px(90) * 2 + screenTools.dip2px(2);
                }else if(files.size() == 2 || files.size() == 4){
                    holder.nineGridlayout.setNumColumns(2);
                    width = screenTools.dip2px(90) * 2 + screenTools.dip2px(2);
                }else{
                    holder.nineGridlayout.setNumColumns(3);
                    width = screenTools.dip2px(90) * 3 + screenTools.dip2px(2) * 2;
                }

                // RelativeLayout params are built here, so the grid's parent in
                // item_classzone_adapter must be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.nineGridlayout.setLayoutParams(layoutParams);

                // A fresh image adapter is created on each bind for this message's files.
                ClasszoneImageAdapter classzoneImageAdapter = new ClasszoneImageAdapter(context, files, 9);
                holder.nineGridlayout.setAdapter(classzoneImageAdapter);
                holder.nineGridlayout.setVisibility(View.VISIBLE);
            }else{
                holder.nineGridlayout.setVisibility(View.GONE);
            }
            //点击图片事件
            holder.nineGridlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int pos, long id) {
                    listener.onClickImageListener(msg, pos);
                }
            });
            //长按图片
            holder.nineGridlayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int pos, long id) {
                    listener.onLongImageListener(msg, pos);
                    // Returning true consumes the long press, so the item click above does not
                    // also fire.
                    return true;
                }
            });
            //处理Video数据
            if("video".equals(msg.msg.MsgType)){
                final ClasszoneMsgVideo msgVideo = msg.msg.msgVideo;
                holder.videoViewLayout.setVisibility(View.VISIBLE);
                if(msgVideo != null){
                    //是否是本地文件路径
                    if(msgVideo.FileUrl.contains("storage/") || msgVideo.FileUrl.contains("sdcard/") || msgVideo.FileUrl.contains("mnt/")){
                        holder.videoThumbIv.setImageBitmap(getVideoThumbnail(msgVideo.FileUrl));
                    }else{
                        //显示Video的缩略图
                        holder.videoThumbIv.setImageUrl(msgVideo.ThumbUrl);
                    }
                    //点击播放
                    holder.videoPlayBtn.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            //跳转到播放视频的 Activity
                            Intent intent = new Intent(context, YbtVideoPlayActivity.class);
                            FileBean fileBean = new FileBean();
                            fileBean.setFileId(msgVideo.FileId);
                            // A non-empty FileId other than "0" is turned into a server path by
                            // ImageUtil.fileIdToPath; otherwise the stored FileUrl is used, which
                            // covers videos that only exist locally.
                            fileBean.setFileUrl(!TextUtils.isEmpty(msgVideo.FileId) && !"0".equals(msgVideo.FileId)
                                    ? ImageUtil.fileIdToPath(msgVideo.FileId) : msgVideo.FileUrl);
                            fileBean.setVideoMD5(msgVideo.videoMD5);
                            intent.putExtra("filebean", fileBean);
                            context.startActivity(intent);
                        }
                    });
                    //随便点击播放
                    holder.videoViewLayout.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            //跳转到播放视频的 Activity
                            Intent intent = new Intent(context, YbtVideoPlayActivity.class);
                            FileBean fileBean = new FileBean();
                            fileBean.setFileId(msgVideo.FileId);
                            fileBean.setFileUrl(!TextUtils.isEmpty(msgVideo.FileId) && !"0".equals(msgVideo.FileId)
                                    ? ImageUtil.fileIdToPath(msgVideo.FileId) : msgVideo.FileUrl);
                            fileBean.setVideoMD5(msgVideo.videoMD5);
                            intent.putExtra("filebean", fileBean);
                            context.startActivity(intent);
                        }
                    });

                    //长按复制分享取消操作
                    holder.videoPlayBtn.setOnLongClickListener(new View.OnLongClickListener(){

                        @Override
                        public boolean onLongClick(View v) {
                            // Returning true consumes the long press, so the view's normal click
                            // handling does not run after the press is released.
                            listener.onLongVideoListener(msg);
                            return true;
                        }
                    });
                    //长按复制分享取消操作
                    holder.videoViewLayout.setOnLongClickListener(new View.OnLongClickListener(){

                        @Override
                        public boolean onLongClick(View v) {
                            listener.onLongVideoListener(msg);
                            return true;
                        }
                    });
                }
            }else{
                holder.videoViewLayout.setVisibility(View.GONE);
            }
            //处理分享数据
            if("shareurl".equals(msg.msg.MsgType)){
                holder.shareLayout.setVisibility(View.VISIBLE);
                holder.shareTtileTv.setText(msg.msg.shares.get(0).Title);
                if(!TextUtils.isEmpty(msg.msg.shares.get(0).PicUrl)){
                    holder.shareIv.setImageUrl(msg.msg.shares.get(0).PicUrl);
                }else{
                    holder.shareIv.setImageResource(R.drawable.ic_null_url_link);
                }
                //点击事件
                holder.shareLayout.setTag(position);
                holder.shareLayout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, FirstParentsNewsInfoActivity.class);

                        //创建一个实体二传bean
                        ClasszoneMessageXmlHandler.ItemStruct struct = msg.msg.shares.get(0);
                        PushXmlHandler.ItemStruct itemStruct = new PushXmlHandler.ItemStruct();
                        itemStruct.ArticleId = struct.ArticleId;
                        itemStruct.Description = struct.Description;
                        itemStruct.FromMpId = struct.FromMpId;
                        itemStruct.FromUserName = struct.FromUserName;
                        itemStruct.PicUrl = struct.PicUrl;
                        itemStruct.sourceType = struct.sourceType;
                        itemStruct.Title = struct.Title;
                        itemStruct.Url = struct.Url;
                        //详情转发数据
                        intent.putExtra("dataj",itemStruct);

                        //转发数据
                        ChatMessageBean chatMessageBean=new ChatMessageBean();
                        chatMessageBean.setName(msg.msg.personName);
                        chatMessageBean.setMessageId(msg.msg.creatorId+"");
                        chatMessageBean.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
                        chatMessageBean.setTransmitContent(new Gson().toJson(itemStruct));
                        chatMessageBean.setContent(new Gson().toJson(itemStruct));

                        intent.putExtra("transmitdata",chatMessageBean);
                        context.startActivity(intent);
                    }
                });
                //长按删除、复制操作
                holder.shareLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongShareListener(msg);
                        return true;
                    }
                });
            }else{
                holder.shareLayout.setVisibility(View.GONE);
            }
            //长按复制，分享，取消显示
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if("text".equals(msg.msg.MsgType)){
                        listener.onLongTextListener(msg);
                    }else if("shareurl".equals(msg.msg.MsgType)){
                        listener.onLongShareListener(msg);
                    }else{
                        return true;
                    }
                    return false;
                }
            });
            //处理赞
            if(isApproved(msg)){
                holder.zanBtn.setTag(1);
                holder.zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
            }else{
                holder.zanBtn.setTag(0);
                holder.zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
            }
            //添加删除赞
            holder.zanBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A missing msg or a msgId of 0 or less means the post is not on the server
                    // yet, so liking is refused with a toast.
                    if(msg.msg == null || msg.msg.msgId <= 0){
                        ShowMsg.alertCommonText((Activity)context, "动态正在发送，不能点赞");
                        return;
                    }
                    //如果是 0表示未点赞
                    if((int)holder.zanBtn.getTag() == 0){
                        //为了实时显示点赞结果，临时添加一个赞数据 显示 Adapter
                        if(msg.zans == null){
                            msg.zans = new ArrayList<ClasszoneMsgApproval>();
                        }
                        ClasszoneMsgApproval temp = new ClasszoneMsgApproval();
                        temp.msgId = msg.msg.msgId;
                        temp.qId = msg.msg.qId;
                        temp.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                        temp.personName =  SharePrefUtil.getShareStringData("classzone_personName");
                        msg.zans.add(temp);
                        notifyDataSetChanged();

                        listener.addZanClasszoneMsg(msg.msg.msgId, position - 1);  //添加
                    }else{  //取消赞
                        // Reached only when the tag is 1, which the bind sets only when zans is
                        // non-null and holds an entry for the current user. A zanId of 0 or less
                        // is refused with a toast instead of being sent.
                        int id = cancelZanId(msg.zans);
                        if(id <= 0){
                            ShowMsg.alertCommonText((Activity)context, "无法取消赞");
                            return;
                        }
                        listener.cancelZanClasszoneMsg(id, position - 1);
                    }
                }
            });
            //有回复权限才可以评论
            if(unit != null && unit.replyPower > 0){
                holder.commentBtn.setVisibility(View.VISIBLE);
            }else{
                holder.commentBtn.setVisibility(View.GONE);
            }
            //添加评论
            holder.commentBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(msg.msg == null || msg.msg.msgId <= 0){
                        ShowMsg.alertCommonText((Activity)context, "动态正在发送，不能评论");
                        return;
                    }
                    // A replyId of 0 with an empty name marks a top-level comment rather than a
                    // reply.
                    listener.addCommentClasszoneMsg(msg.msg.msgId, position -1, 0, "");
                }
            });
            //显示赞和评论的总布局
            if((msg.zans != null && msg.zans.size() > 0)  || (msg.replies != null && msg.replies.size() > 0)){
                holder.zanCommentLayout.setVisibility(View.VISIBLE);
            }else{
                holder.zanCommentLayout.setVisibility(View.GONE);
            }

            //赞
            if(msg.zans != null && msg.zans.size() > 0){
                // Names are joined with a space after each, for example "Ann Bob " for two likes.
                StringBuffer sb = new StringBuffer();
                for(ClasszoneMsgApproval zan : msg.zans){
                    sb.append(zan.personName).append(" ");
                }
                holder.zanShowTv.setText(sb);
                holder.zanShowTv.setVisibility(View.VISIBLE);
            }else{
                holder.zanShowTv.setVisibility(View.GONE);
            }
            //评论
            if(msg.replies != null && msg.replies.size() > 0){
                // Comment rows receive the list index so delete and reply callbacks can locate the
                // message.
                commentToLayout(context, msg.replies, holder.commentLayout, position - 1);
                holder.commentLayout.setVisibility(View.VISIBLE);
            }else{
                holder.commentLayout.setVisibility(View.GONE);
            }
        }else if(viewHolder instanceof WeekRankHolder) {     //优蓓通排行榜或者食谱
            WeekRankHolder holder = (WeekRankHolder) viewHolder;
            final ClasszoneMessage msg = list.get(position - 1);
            final CzWeekRank rank = msg.msg.rank;
            // Builds the congratulation text with red spans on the teacher name and the rank.
            // Example: teaName "Li", areaName "X" and ranking 3 give "热烈祝贺\nLi老师获得X\n优蓓通排行榜\n第3名",
            // with "Li老师" and "3" styled red.
            if(msg.msg.MsgType.equals("ranking")) {
                holder.recipeContent.setVisibility(View.GONE);
                holder.recipeImageg.setVisibility(View.GONE);
                holder.contentTv.setVisibility(View.VISIBLE);
                holder.nameTv.setText("小蓓播报");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("热烈祝贺\n");
                SpannableString name = new SpannableString(rank.teaName + "老师");
                name.setSpan(new TextAppearanceSpan(context, R.style.classzone_broadcast_text_red),
                        0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(name);
                spannableStringBuilder.append("获得" + rank.areaName + "\n");
                spannableStringBuilder.append("优蓓通排行榜\n第");
                SpannableString ranking = new SpannableString(rank.ranking + "");
                ranking.setSpan(new TextAppearanceSpan(context, R.style.classzone_broadcast_text_red),
                        0, ranking.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(ranking);
                spannableStringBuilder.append("名");

                holder.contentTv.setText(spannableStringBuilder);
            }else if(msg.msg.MsgType.equals("recipe")) {
                holder.recipeContent.setVisibility(View.VISIBLE);
                holder.recipeImageg.setVisibility(View.VISIBLE);
                holder.contentTv.setVisibility(View.GONE);
                final CzWeekRank rank1 = msg.msg.rank;
                //头像
                holder.headIv.setImageUrl(rank1.userAvatar, R.drawable.classzone_recipe_manager_head);
                holder.nameTv.setText("幼儿园管理员");

                // The recipe text's last character is replaced by an info icon span, so content
                // needs at least one character.
                SpannableString spannableString = new SpannableString(msg.msg.content);
                Drawable d = context.getResources().getDrawable(R.drawable.classzone_recipe_info_icon);
                // 设置边界
                d.setBounds(8, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                // 替换文本
                ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                spannableString.setSpan(span, spannableString.length() -1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.recipeContent.setText(spannableString);
                // Tapping the recipe body opens the recipe screen for the rank's orgId.
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,RecipesActivity.class);
                        intent.putExtra("OrgId",rank1.orgId);
                        context.startActivity(intent);
                    }
                });
            } else {
                // getItemViewType only routes ranking and recipe messages to this holder, so this
                // return acts as a guard and leaves the date and button untouched.
                return;
            }
            holder.dateTime.setText(TimeUtil.messageMainShowDate(msg.msg.createdate, TimeUtil.StringToTimestamp(msg.msg.createdate)));

            // The encourage flag controls the button: -1 hides it, 1 shows it disabled, and any
            // other value shows it enabled. Without rankmsg, recipe posts hide the button and
            // ranking posts enable it.
            if(msg.rankmsg!=null){
                if(-1 == msg.rankmsg.getEncourageflag()){
                    holder.bottomBtn.setVisibility(View.GONE);
                }else if(1 == msg.rankmsg.getEncourageflag()){
                    holder.bottomBtn.setVisibility(View.VISIBLE);
                    holder.bottomBtn.setEnabled(false);
                }else{
                    holder.bottomBtn.setVisibility(View.VISIBLE);
                    holder.bottomBtn.setEnabled(true);
                }

                // A non-empty encourage list is rendered below the post; otherwise the area is
                // hidden so a recycled holder does not show old entries.
                if(msg.rankmsg.getEncouragelist() != null && msg.rankmsg.getEncouragelist().size() > 0){
                    encourageCommentLayout(msg.rankmsg.getEncouragelist(), holder.commentLayout);
                }else{
                    holder.commentLayout.setVisibility(View.GONE);
                }
            }else{
                if(msg.msg.MsgType.equals("recipe")) {
                    holder.bottomBtn.setVisibility(View.GONE);
                }else if(msg.msg.MsgType.equals("ranking")) {
                    holder.bottomBtn.setVisibility(View.VISIBLE);
                    holder.bottomBtn.setEnabled(true);
                }

                holder.commentLayout.setVisibility(View.GONE);
            }


            // The listener is set even when the button is hidden; it passes the rank object and
            // the message id to the encourage screen.
            holder.bottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CzEncourageActivity.class);
                    intent.putExtra("bean", rank);
                    intent.putExtra("msgId", msg.msgId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Rebuilds the encourage lines from scratch on each call. Each line is "name: " with its
     * trailing space replaced by an icon, then a space and the content; for example "Wang", "Well
     * done" reads "Wang:", then the icon, then " Well done", with the name part styled.
     */
    private void encourageCommentLayout(List<Encourage> encourageList, LinearLayout commentLayout){
        commentLayout.removeAllViews();
        commentLayout.setVisibility(View.VISIBLE);
        for(int i = 0; i < encourageList.size(); i++){
            final Encourage encourage = encourageList.get(i);
            View viewItem = LayoutInflater.from(context).inflate(R.layout.layout_cz_encourage_comment_item, null);
            TextView tv = (TextView) viewItem.findViewById(R.id.widget_encourageTextView);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString name = new SpannableString(encourage.getName() + ": ");
            name.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name),
                    0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable d = context.getResources().getDrawable(R.drawable.ic_cz_week_rank_comment_icon);
            // 设置边界
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // 替换文本
            ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
            name.setSpan(span, name.length() -1, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(name);
            spannableStringBuilder.append(" " +encourage.getContent());

            tv.setText(spannableStringBuilder);
            commentLayout.addView(viewItem);

        }

    }

    //判断自己是否已经点赞
    private boolean isApproved(ClasszoneMessage classzoneMessage){
        if(classzoneMessage.zans == null){
            return false;
        }
        boolean flag = false;
        for(ClasszoneMsgApproval zan : classzoneMessage.zans){
            if(zan.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")){
                flag = true;
                break;
            }
        }

        return flag;
    }

    //获取自己点赞的zanId，没有返回-1
    private int cancelZanId(List<ClasszoneMsgApproval> zans){
        int id = -1;
        for(ClasszoneMsgApproval zan : zans){
            if(zan.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")){
                id = zan.zanId;
                break;
            }
        }
        return id;
    }

    //设置评论
    private void commentToLayout(Context context, List<ClasszoneMsgCommentary> commentary, LinearLayout commentLayout, final int position){
        commentLayout.removeAllViews();
        for(int i=0;i < commentary.size();i++){
            final ClasszoneMsgCommentary commen = commentary.get(i);
            View viewItem = LayoutInflater.from(context).inflate(R.layout.layout_classzone_comment_item, null);
            EmoticonsTextView tv = (EmoticonsTextView) viewItem.findViewById(R.id.widget_emoticonsTextView);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString name = new SpannableString(commen.personName);
            name.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name),
                    0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(name);

            if(!TextUtils.isEmpty(commen.toPersonName)){
                spannableStringBuilder.append("回复");
                SpannableString toPersonName = new SpannableString(commen.toPersonName);
                toPersonName.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name),
                        0, toPersonName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(toPersonName);
            }
            spannableStringBuilder.append(": " +commen.content);

            tv.setText(spannableStringBuilder);
            //评论点击
            viewItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //判断是否是自己
                    if(commen.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")){
                        showDelClasszoneMsgDialog(commen, position);
                    }else{
                        listener.addCommentClasszoneMsg(commen.msgId, position, commen.replyId, commen.personName);
                    }
                }
            });
            commentLayout.addView(viewItem);
        }
    }

    //处理上传
    private void handleCover(final HeaderHolder holder){
        if(mHandler != null){
            mHandler.removeMessages(0);
            mHandler = null;
        }
        final List<ClasszoneMessage> offlineMessages = ClasszoneDbUtil.getOfflineClasszoneMessages("" + SharePrefUtil.getShareIntData("classzoneId"));
        String content = "";
        int size = offlineMessages.size();
        // The strip stays hidden while something is sending and becomes visible only in the
        // all-failed case below.
        if(size > 0){
            holder.uploadLayout.setVisibility(View.GONE);
            int sending = 0;
            //是否有在发送的，先判断是否有在发送的
            for(int i = 0 ; i < offlineMessages.size(); i++){
                if(offlineMessages.get(i).state == 2){
                    sending++;
                }
            }
            //表示有发送的临时数据
            if(sending>0){
                content=sending+"条内容正在上传";
                holder.errorIv.setVisibility(View.GONE);
                // The loop starts at 5. Rising by 1 every 100 ms it reaches 100 after 95 ticks,
                // about 9.5 seconds, then restarts from 0.
                progresssize=5;
                holder.progressBar.setProgress(progresssize);
                // Each bind stops the previous Handler and builds a new one with sending items.
                // The tick stops while the header is off the window and starts again when it is
                // attached.
                mHandler  = new Handler(){

                    @Override
                    public void handleMessage(Message msg) {
                        if(msg.what == 0){
                            // While the bar has no window the tick returns without rescheduling,
                            // so the loop stops; onViewAttachedToWindow starts it again.
                            if(holder.progressBar.getWindowToken() == null){
                                return;
                            }
                            if(holder.progressBar.getProgress()<100){
                                progresssize++;
                                holder.progressBar.setProgress(progresssize);
                            }else{
                                progresssize=0;
                                holder.progressBar.setProgress(progresssize);
                            }
                            mHandler.removeMessages(0);
                            mHandler .sendEmptyMessageDelayed(0, 100);
                        }
                    }
                };
                // The no-argument Handler uses the looper of the thread running the bind, so the
                // ticks run on that thread.
                mHandler.sendEmptyMessageDelayed(0,100);

            }else{
                holder.uploadLayout.setVisibility(View.VISIBLE);
                holder.errorIv.setVisibility(View.VISIBLE);
                content=size+"条内容上传失败，点击进入上传队列";
                holder.progressBar.setProgress(0);
            }
            holder.stateTv.setText(content);
            // Opening the offline queue screen is set on the strip whenever any offline messages
            // exist, whether they are sending or failed.
            holder.uploadLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ClassszoneOfflineMessageActivity.class);
                    context.startActivity(intent);
                }
            });
        }else{
            holder.uploadLayout.setVisibility(View.GONE);
        }
        //修改封面
        if(PowerUtil.haveSettingPower()){
            holder.logoIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.showUpdateCoverChange();
                }
            });
        }
    }


    //显示自己评论的复制、删除dialog
    private void showDelClasszoneMsgDialog(final ClasszoneMsgCommentary dynamicCommentary,
                                           final int position){
        final ClasszoneCommentDialog dialog = new ClasszoneCommentDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager)context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener(){

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_classzone_comment_copy:
                        int sdk = Build.VERSION.SDK_INT;
                        // API levels above 11 use android.content.ClipboardManager; older ones
                        // fall back to the android.text version. Both receive the same text.
                        if(sdk > 11){
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(dynamicCommentary.content);
                        }else{
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(dynamicCommentary.content);
                        }
                        ShowMsg.alertCommonText((Activity)context, "已复制到黏贴板");
                        dialog.dismiss();
                        break;

                    case R.id.widget_classzone_comment_delete:
                        listener.deleteCommentClasszoneMsg(dynamicCommentary.replyId, position);
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    //获取视频文件截图
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public  Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch(IllegalArgumentException ex) {
            ex.printStackTrace();
        }  catch (Exception ex) {
            // 截图失败时返回null
        } finally {
            try{
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }
    
    /**
     * Holds the broadcast row's views, looked up once per inflated view. The recipe text and image
     * views are shown only for recipe messages.
     */
    private class WeekRankHolder extends RecyclerView.ViewHolder {
        CircleImageView headIv;
        TextView nameTv;
        LinearLayout contentLayout;
        TextView contentTv;
        TextView dateTime;
        Button bottomBtn;
        LinearLayout commentLayout;
        TextView recipeContent;
        ImageView recipeImageg;

        public WeekRankHolder(View itemView) {
            super(itemView);
            headIv = (CircleImageView) itemView.findViewById(R.id.item_cz_bro_head_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_cz_bro_name_tv);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.item_cz_bro_content_layout);
            contentTv = (TextView) itemView.findViewById(R.id.item_cz_bro_content);
            recipeContent = (TextView)itemView.findViewById(R.id.item_classzone_recipe_content);
            dateTime = (TextView) itemView.findViewById(R.id.item_cz_bro_datetime);
            bottomBtn = (Button) itemView.findViewById(R.id.item_cz_bro_bottom_btn);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.item_cz_bro_comments_layout);
            recipeImageg = (ImageView)itemView.findViewById(R.id.item_recipe_image);
        }
    }

    /**
     * The root is inflated without a parent, so a full-width, wrap-height LayoutParams is set here
     * to make the end marker span the list.
     */
    private class FooterEndHolder extends RecyclerView.ViewHolder {
        public FooterEndHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Same full-width params as the end footer, for the loading row whose bind triggers
     * doLoadMore.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Holds every view of a normal post row. Each is looked up once and rebound on every reuse,
     * which is why the bind resets visibility and listeners for each part.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        CircleImageView headerIv;      //头像
        TextView nameTv;               //发布人名字
        ImageButton arrowBtn;          //向下的箭头
        LinearLayout item_classzone_content_layout;
        TextView contentTv;            //内容
        TextView contentFullTv;        //显示全文
        RelativeLayout shareLayout;
        LoadImageView shareIv;
        TextView shareTtileTv;
        GridViewInScrollView nineGridlayout;  //九宫格图片
        FrameLayout videoViewLayout;
        LoadImageView videoThumbIv;
        Button videoPlayBtn;
        TextView timeTv;               //创建时间
        ImageButton zanBtn;            //点赞
        ImageButton commentBtn;        //评论
        LinearLayout zanCommentLayout;
        TextView zanShowTv;            //点赞显示区域
        LinearLayout commentLayout;    //评论显示区域
        RelativeLayout rootView;       //根布局，这是点击事件
        ImageView item_classzone_master_icon;//班主任标志


        public ItemHolder(View itemView) {
            super(itemView);
            headerIv = (CircleImageView) itemView.findViewById(R.id.item_classzone_head_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_classzone_name_tv);
            arrowBtn = (ImageButton) itemView.findViewById(R.id.item_classzone_down_arrow);
            item_classzone_content_layout = (LinearLayout) itemView.findViewById(R.id.item_classzone_content_layout);
            contentTv = (TextView) itemView.findViewById(R.id.item_classzone_content_tv);
            contentFullTv = (TextView) itemView.findViewById(R.id.item_classzone_content_full);
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.item_classzone_share_layout);
            shareIv = (LoadImageView) itemView.findViewById(R.id.share_image);
            shareTtileTv = (TextView) itemView.findViewById(R.id.share_title);
            nineGridlayout = (GridViewInScrollView) itemView.findViewById(R.id.item_classzone_nineGridlayout);
            videoViewLayout = (FrameLayout) itemView.findViewById(R.id.item_classzone_video_view_layout);
            videoThumbIv = (LoadImageView) itemView.findViewById(R.id.item_classzone_video_thumb_iv);
            videoPlayBtn = (Button) itemView.findViewById(R.id.item_classzone_video_play_btn);
            timeTv = (TextView) itemView.findViewById(R.id.item_classzone_datetime);
            zanBtn = (ImageButton) itemView.findViewById(R.id.item_classzone_zan_btn);
            commentBtn = (ImageButton) itemView.findViewById(R.id.item_classzone_comment_btn);
            zanCommentLayout = (LinearLayout) itemView.findViewById(R.id.item_classzone_zan_comment_layout);
            zanShowTv = (TextView) itemView.findViewById(R.id.item_classzone_zan_tv);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.item_classzone_comments_layout);
            rootView = (RelativeLayout) itemView.findViewById(R.id.item_classzone_rootview);
            item_classzone_master_icon = (ImageView) itemView.findViewById(R.id.item_classzone_master_icon);

        }
    }

    /**
     * Holds the header views: cover, upload strip with progress bar, unread badge, user name and
     * avatar, and the view counts. handleCover keeps this holder for the Handler loop.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        LoadImageView logoIv;
        RelativeLayout uploadLayout;
        ProgressBar progressBar;
        ImageView errorIv;
        TextView stateTv;
        TextView classzone_head_message_num;
        TextView head_name;
        CircleImageView image_url;
        TextView tv_today_viewd_value;
        TextView tv_all_viewd_value;
        RelativeLayout meRelatedLayout;
        public HeaderHolder(View itemView) {
            super(itemView);
            logoIv = (LoadImageView) itemView.findViewById(R.id.iv_classzone_logo);
            uploadLayout = (RelativeLayout) itemView.findViewById(R.id.upload_ll);
            progressBar = (ProgressBar) itemView.findViewById(R.id.classzone_progress);
            errorIv = (ImageView) itemView.findViewById(R.id.class_zone_upload_error);
            stateTv = (TextView) itemView.findViewById(R.id.tv_classzone_state);
            classzone_head_message_num= (TextView) itemView.findViewById(R.id.classzone_head_message_num);
            head_name= (TextView) itemView.findViewById(R.id.head_name);
            image_url= (CircleImageView) itemView.findViewById(R.id.image_url);
            tv_today_viewd_value= (TextView) itemView.findViewById(R.id.tv_today_viewd_value);
            tv_all_viewd_value= (TextView) itemView.findViewById(R.id.tv_all_viewd_value);
            meRelatedLayout = (RelativeLayout) itemView.findViewById(R.id.classzone_head_me_related_layout);
        }
    }

    /**
     * Implemented by the owning screen to carry out the actions the adapter only reports. The
     * delete, like, comment and resend callbacks get the list index (adapter position minus one),
     * onRootviewClickListener gets the adapter position, and the image callbacks get the grid cell
     * index.
     */
    public interface ClasszoneFunctionListener{
        public void deleteClasszoneMsg(int msgId, int position);               //删除动态 msgId和position
        public void deleteCommentClasszoneMsg(int replyId, int position);      //删除评论 replyId和position
        public void deleteOfflineClasszoneMsg(String tempId, int position);    //删除离线动态 tempId和position
        public void onLongImageListener(ClasszoneMessage msg, int position);   //长按图片监听
        public void onLongShareListener(ClasszoneMessage msg);                 //长按分享 操作监听
        public void onLongVideoListener(ClasszoneMessage msg);                 //长按视频 操作监听
        public void onLongTextListener(ClasszoneMessage msg);                  //长按文本 操作监听
        public void addZanClasszoneMsg(int msgId, int position);               //添加赞 msgId和position
        public void cancelZanClasszoneMsg(int zanId, int position);            //取消赞 zanId和position
        public void addCommentClasszoneMsg(int msgId, int position, int replyId, String toPersonName); //添加评论 msgId、position、回复的replyId、toPersonName
        public void classzoneOfflineResned(int position);                      //重发离线
        public void doLoadMore();                                   //上拉加载更多
        public void onClickImageListener(ClasszoneMessage msg, int position);       //点击图片大图浏览，position选择哪个图片
        public void onRootviewClickListener(ClasszoneMessage msg, YBT_UnitListResponse.UnitList_Unit unit, int position);   //进入详情
        public void hideComment();                                              //点击listview任意位置隐藏评论控件
        public void refreshTitleTv(String clazzName);
        public void showUpdateCoverChange();
        public void refreshClassUnitList();
    }
}
