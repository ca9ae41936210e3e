/*
 * Binds a mixed class-circle feed into a RecyclerView through BaseMultiItemQuickAdapter: one
 * header row, offline posts that are waiting, sending or failed, published posts, punch-in posts,
 * and placeholder rows for empty data or a network error. The constructor maps each integer item
 * type to a layout. convert switches on the holder's view type and calls an init method, which
 * fills the shared parts (author, text, likes and comments) and then rebuilds the media container
 * for the message's MsgType. Server-side work is not done here: deletes, likes, comments, long
 * presses and story links go to ClasszoneFunctionListener with the message id and the adapter
 * position captured at bind time. Binding the header writes qid and unit, and the message rows
 * read those two fields later in their click handlers, so permission checks depend on the header
 * having been bound.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneComplainActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMeRelatedActivity;
import cn.evrovik.teacher.ui.classzone.bean.CZMsgEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZNotDataEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZNotNetworkEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZOfflineMsgEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZPunchinMsgEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.entity.CzWeekRank;
import cn.evrovik.teacher.ui.classzone.entity.QuanStatInfo;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.punchin.PunchinTaskActivity;
import cn.evrovik.teacher.ui.punchin.PunchinTaskDetailActivity;
import cn.evrovik.teacher.ui.recipe.activity.RecipesActivity;
import cn.evrovik.teacher.ui.video.YbtVideoPlayActivity;
import cn.evrovik.teacher.util.DimenUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.TimeUtil;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.dialog.ClasszoneCommentDialog;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.teacher.view.widget.GridViewInScrollView;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Items are MultiItemEntity, so each entity's item type picks the layout registered in the
 * constructor. BRVAH's setGone(id, flag) used throughout makes the view visible when flag is true
 * and GONE when it is false.
 */
public class ClasszoneAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * The collapsed height of post text. Both text binders and the punch-in binder clamp to it and
     * show a toggle only when the text runs longer.
     */
    private static final int CONTENT_MAX_LINES = 6;
    /**
     * Used for inflating, intents, dialogs and preferences. Several handlers cast it to Activity,
     * so the adapter must be built with an Activity context.
     */
    private Context context;
    private ClasszoneFunctionListener listener;
    /**
     * Supplies screen width and dp conversion for sizing the image grid in holderMsgNews.
     */
    ScreenTools screenTools;

    /**
     * Circle id to unit info, held by reference from the caller, so changes the caller makes show
     * up on the next header bind.
     */
    private Map<Integer,YBT_UnitListResponse.UnitList_Unit> map;
    /**
     * Replaced on every header bind and null when the current circle id is not in map. The delete
     * state and the comment button visibility on message rows are read from it.
     */
    private YBT_UnitListResponse.UnitList_Unit unit;

    /**
     * The circle id read by the last header bind; it stays 0 until the header is bound. It is sent
     * as an int to the me-related screen and as a string to the complaint screen.
     */
    int qid = 0;
    /**
     * Spacing between grid columns in dp; it is converted with dip2px before it enters any width.
     */
    int imageSpacing = 6;

    /**
     * Types 3 and 4 share one layout, and initNotDataHolder tells them apart by entity class
     * instead. Types are not registered in numeric order, but order does not matter because each
     * type is keyed by its own number.
     */
    public ClasszoneAdapter(Context context, List<MultiItemEntity> mData, Map<Integer,YBT_UnitListResponse.UnitList_Unit> map, ClasszoneFunctionListener l) {
        super(mData);
        this.context = context;
        this.map = map;
        this.listener = l;
        screenTools = ScreenTools.instance(context);
        addItemType(0, R.layout.classzone_item_header);
        addItemType(1, R.layout.item_classzone_offline_msg);
        addItemType(2, R.layout.item_classzone_msg);
        addItemType(5, R.layout.item_classzone_punchin_msg);
        addItemType(3, R.layout.item_classzone_not_data);
        addItemType(4, R.layout.item_classzone_not_data);
    }

    /**
     * BaseViewHolder is recycled, so every branch must reset what it shows rather than assume a
     * fresh layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the entity class for that type, so an entity whose item type
        // does not match its class throws ClassCastException here.
        switch (helper.getItemViewType()) {
            case 0:
                //头部
                initHeaderHolder(helper);
                break;
            case 1:
                //离线消息
                CZOfflineMsgEntity offlineEntity = (CZOfflineMsgEntity) item;
                // getAdapterPosition is read once at bind time. The handlers created below keep
                // that number and hand it back to the listener when the user acts later.
                initOfflineMsgHolder(helper,offlineEntity.getMessage(),helper.getAdapterPosition());
                break;
            case 2:
                //消息
                CZMsgEntity msgEntity = (CZMsgEntity) item;
                initMsgHolder(helper,msgEntity.getMessage(),helper.getAdapterPosition());
                break;
            case 5:
                //打卡
                CZPunchinMsgEntity punchinEntity = (CZPunchinMsgEntity) item;
                initPunchinMsgHolder(helper,punchinEntity.getMessage(),helper.getAdapterPosition());
                break;
            case 3:
            case 4:
                //没有数据、网络出现错误
                initNotDataHolder(helper,item);
                break;
        }
    }


    /**
     * 没有数据、网络出现错误
     * @param holder
     * @param item
     */
    private void initNotDataHolder(BaseViewHolder holder, MultiItemEntity item) {
        // The instanceof chain picks the case, not the view type. Any other entity class changes
        // nothing, and the recycled row keeps its previous image and tag.
        if (item instanceof CZNotDataEntity){
            // Both branches set the image from the entity's resource id, so the entity decides
            // which picture appears.
            holder.setImageResource(R.id.main_classzone_null_data_iv,((CZNotDataEntity) item).getResId());
            // When data is empty, the retry button is shown and becomes a child-click target.
            holder.setGone(R.id.main_classzone_null_data_btn,true);
            holder.addOnClickListener(R.id.main_classzone_null_data_btn);
            // The tag "0" or "1" on the image lets a child-click handler tell the empty-data row
            // from the network-error row without checking entity classes.
            holder.setTag(R.id.main_classzone_null_data_iv,"0");
        }else if(item instanceof CZNotNetworkEntity){
            // When the network fails, the button is hidden and the image itself becomes the
            // child-click target instead.
            holder.setImageResource(R.id.main_classzone_null_data_iv,((CZNotNetworkEntity) item).getResId());
            holder.setGone(R.id.main_classzone_null_data_btn,false);
            holder.addOnClickListener(R.id.main_classzone_null_data_iv);
            holder.setTag(R.id.main_classzone_null_data_iv,"1");
        }
    }

    /**
     * The header has no item data, so everything it shows comes from the stored circle id, map,
     * shared preferences and the unread count in the database.
     */
    private void initHeaderHolder(BaseViewHolder helper) {
        //班圈头部
        final int qunId = qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        // the cover opens the fragment's change-cover dialog (onItemChildClick)
        helper.addOnClickListener(R.id.iv_classzone_logo);
        // A circle id missing from map leaves unit null. That hides the comment buttons on message
        // rows and changes the delete state they compute.
        unit = map.get(qunId);
        // When unit is null but map is not empty, the listener is asked to refresh the class list.
        // An empty map skips the refresh and leaves the header unfilled.
        if(unit!=null) {
            CircleImageView headerIv = helper.getView(R.id.header_iv);
            RelativeLayout meRelatedLayout = helper.getView(R.id.header_me_related);
            RelativeLayout punchinLayout = helper.getView(R.id.header_punchin);
            // Statistics are stored as JSON under "Quan_StatInfo" plus the circle id. When the key
            // is empty, the avatar, name and counters keep whatever they last showed.
            String stat = SharePreTableUtil.selectSharePr(context, "Quan_StatInfo" + unit.qid);
            if (!TextUtils.isEmpty(stat)) {
                Gson gson = new Gson();
                // Gson maps the JSON onto QuanStatInfo. The name is only overwritten when it is
                // non-empty, but the avatar and counters are always set from the parsed object.
                QuanStatInfo info = gson.fromJson(stat, QuanStatInfo.class);
                headerIv.setImageUrl(ImageUtil.headerPicByUserId(info.ybtId), R.drawable.face, R.drawable.face);
                if (!TextUtils.isEmpty(info.userName)) {
                    helper.setText(R.id.header_name, info.userName);
                }
                // With todayPv 12 and totalPv 340 this shows "今日: 12     总量: 340"; %s prints
                // whatever values are stored.
                helper.setText(R.id.header_pv, String.format("今日: %s     总量: %s", info.todayPv, info.totalPv));
            }
            // The unread count is looked up by the circle id as a string. Any count above zero
            // shows the red mark and zero hides it.
            int unReadCount = ClasszoneDbUtil.getClasszoneUnreadMessageCount(String.valueOf(qid));
            Log.e("------","onBindViewHolder: "+unReadCount);
            if (unReadCount > 0) {
                helper.setGone(R.id.classzone_relation_red_mark,true);
            } else {
                helper.setGone(R.id.classzone_relation_red_mark,false);
            }
            //我相关处监听事件
            meRelatedLayout.setOnClickListener(v -> {
                // The intent passes qid as an int under "quanId". The click handler reads the
                // field when the tap happens, not the value it had at bind time.
                Intent intent = new Intent(mContext, ClasszoneMeRelatedActivity.class);
                intent.putExtra("quanId", qid);
                mContext.startActivity(intent);
                // The red mark is hidden at once on tap, so it disappears before the next bind
                // recounts unread messages.
                helper.setGone(R.id.classzone_relation_red_mark,false);
            });
            //打卡任务处监听事件
            punchinLayout.setOnClickListener(v -> {
                // The punch-in task list opens with no extras.
                Intent intent = new Intent(mContext, PunchinTaskActivity.class);
                mContext.startActivity(intent);
            });
        }else if(map.size()>0){
            //当前班圈不在班级列表中时刷新班级列表
            listener.refreshClassUnitList();
        }
    }

    /**
     * 离线消息：发布进度、失败重试和删除
     * @param helper
     * @param message
     * @param position
     */
    private void initOfflineMsgHolder(BaseViewHolder helper, ClasszoneMessage message, int position) {
        // Offline rows have no date, like button or comment button. Only the author, the upload
        // state and the content are bound.
        final ClasszoneMsgMessage msg = message.msg;
        // =====1.头布局，发帖人、头像、是否班主任
        helper.setText(R.id.item_classzone_name_tv,msg.personName);
        // jxlxUserType 0 colours the name orange and any other value colours it green.
        helper.setTextColor(R.id.item_classzone_name_tv, Color.parseColor(msg.jxlxUserType == 0 ? "#ff9900" : "#4f977b"));
        // The class-teacher badge shows only when isClassTeacher is exactly 1.
        helper.setGone(R.id.item_classzone_master_icon,message.isClassTeacher == 1);
        CircleImageView headImageView = helper.getView(R.id.item_classzone_head_iv);
        // The avatar URL is built from creatorId, with the face drawable used as both the loading
        // image and the error image.
        headImageView.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(msg.creatorId)), R.drawable.face, R.drawable.face);

        //=====2.底部和移除视图处理
        if (message.state == 0) {
            //等待发送
            helper.setGone(R.id.progress_layout,true);
            // State 0 and state 2 differ only in the label; both show the progress bar filled from
            // message.progress.
            helper.setText(R.id.progress_tv,"等待发布中...");
            helper.setGone(R.id.error_layout,false);
            helper.setProgress(R.id.item_progressbar,message.progress);
        }else if(message.state == 2){
            //发送中，显示进度
            helper.setGone(R.id.progress_layout,true);
            helper.setText(R.id.progress_tv,"正在发布中...");
            helper.setGone(R.id.error_layout,false);
            helper.setProgress(R.id.item_progressbar,message.progress);
        } else{
            //发送失败，显示重试和删除按钮
            helper.setGone(R.id.progress_layout,false);
            // Every state other than 0 and 2, for example 1, lands here: the progress bar is
            // hidden and the retry and delete controls are shown.
            helper.setGone(R.id.error_layout,true);
        }
        // Both controls are registered as child clicks on every bind, even while the error layout
        // is hidden. Their handling happens in the adapter's child-click listener, not in this
        // class.
        helper.addOnClickListener(R.id.item_error_del);
        helper.addOnClickListener(R.id.item_error_send);

        //=====3.数据显示处理
        //3.1文字处理
        holderMsgText(helper,message);

        // The media container belongs to the recycled holder. Without removeAllViews, views from
        // the previous message bound to it would stack up below the new ones.
        LinearLayout itemContainer = helper.getView(R.id.item_classzone_rootview);
        itemContainer.removeAllViews();
        // Offline rows handle four types only. Plain text adds nothing because holderMsgText
        // already filled the text area, and unknown or "recipe" types also leave the container
        // empty.
        if ("text".equals(msg.MsgType)) {
            //文字

        } else if ("news".equals(msg.MsgType)) {
            //图片
            holderMsgNews(itemContainer, message, position);

        } else if ("video".equals(msg.MsgType)) {
            //显示视频
            holderMsgVideo(itemContainer, message);

        } else if ("shareurl".equals(msg.MsgType)) {
            //显示分享
            holderMsgShare(itemContainer, message);

        }
    }

    /**
     * 消息：1.头布局，发帖人、头像、是否班主任；2.显示数据如text、news等内容；3.赞，评论显示，包括赞的人名字，评论内容及回复对象
     * @param helper
     * @param message
     */
    private void initMsgHolder(BaseViewHolder helper, ClasszoneMessage message, int position) {
        // The bind runs in order: the header and date, then text and media, then the delete arrow,
        // then likes and comments. The arrow is made visible before the media switch so that the
        // branches below can hide it again.
        final ClasszoneMsgMessage msg = message.msg;
        // =====1.头布局，发帖人、头像、是否班主任
        helper.setText(R.id.item_classzone_name_tv,msg.personName);
        helper.setTextColor(R.id.item_classzone_name_tv, Color.parseColor(msg.jxlxUserType == 0 ? "#ff9900" : "#4f977b"));
        helper.setGone(R.id.item_classzone_master_icon,message.isClassTeacher == 1);
        CircleImageView headImageView = helper.getView(R.id.item_classzone_head_iv);
        headImageView.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(msg.creatorId)), R.drawable.face, R.drawable.face);
        // An empty createdate shows a blank line. Otherwise TimeUtil receives both the raw string
        // and its parsed timestamp.
        helper.setText(R.id.item_classzone_datetime, TextUtils.isEmpty(message.msg.createdate)? "" : TimeUtil.messageMainShowDate(message.msg.createdate, TimeUtil.StringToTimestamp(message.msg.createdate)));

        //=====2.底部和移除视图处理
        //2.1文字处理
        holderMsgText(helper,message);

        //2.2数据显示处理
        LinearLayout itemContainer = helper.getView(R.id.item_classzone_rootview);
        itemContainer.removeAllViews();
        // The arrow is reset to visible on every bind. Only unknown types (the else branch) and
        // recipe posts that have a rank hide it again.
        helper.setGone(R.id.item_classzone_down_arrow,true);
        if ("text".equals(msg.MsgType)) {
            //文字

        } else if ("news".equals(msg.MsgType)) {
            //图片
            holderMsgNews(itemContainer, message, position);

        } else if ("video".equals(msg.MsgType)) {
            //显示视频
            holderMsgVideo(itemContainer, message);

        } else if ("shareurl".equals(msg.MsgType)) {
            //显示分享
            holderMsgShare(itemContainer, message);

        } else if ("recipe".equals(msg.MsgType)){
            //显示食谱
            holderMsgRecipe(itemContainer, message, helper);

        }else {
            //更多
            helper.setGone(R.id.item_classzone_down_arrow,false);
            // Unrecognised types get a placeholder view, and they get no delete or complain menu.
            holderMsgMore(itemContainer);

        }
        //下拉箭头：删除或投诉
        final View deleteView = helper.getView(R.id.item_classzone_down_arrow);
        // The listener reads unit and the logged-in account when tapped, so it uses the
        // permissions current at that moment, not the ones at bind time.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断删除权限
                int state =2;
                // state starts at 2. The creator keeps 2 only when unit is known. A user with
                // msgPower 2 or 3 on someone else's post gets 0. Anyone else gets 1, including the
                // creator when unit is null. The popup decides what each value offers.
                if ((unit != null) && (unit.msgPower == 2 || unit.msgPower == 3 || String.valueOf(msg.creatorId).equals(UserMethod.getLoginUser().account_id))) {
                    if (!String.valueOf(msg.creatorId).equals(UserMethod.getLoginUser().account_id)) {
                        state = 0;
                    }
                }else{
                    state = 1;
                }
                // Complain opens the complaint screen. Delete only forwards the message id and the
                // bound position to the listener, which removes the row.
                new DeleteAndComplainView().show(context, deleteView, state, new DeleteAndComplainCallBack() {
                    @Override
                    public void onComplain() {
                        // 投诉
                        Intent intent = new Intent(context, ClasszoneComplainActivity.class);
                        // The circle id goes as a string here, while the me-related screen
                        // receives it as an int.
                        intent.putExtra("quanId", String.valueOf(qid));
                        intent.putExtra("msgId", msg.msgId);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onDelete() {
                        // 删除
                        listener.deleteClasszoneMsg(msg.msgId,position);
                    }
                });
            }
        });

        /** 3.赞，评论显示，包括赞的人名字，评论内容及回复对象 */
        //3.1赞处理
        final ImageButton zanBtn = helper.getView(R.id.item_classzone_zan_btn);
        // The tag stores the liked state at bind time: 1 means liked and 0 means not liked. The
        // click handler reads the tag instead of scanning zans again.
        if (isApproved(message)) {
            zanBtn.setTag(1);
            zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
        } else {
            zanBtn.setTag(0);
            zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
        }
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds a boxed Integer, and the cast unboxes it.
                if ((int) zanBtn.getTag() == 0) {
                    // The like is applied locally first. An approval carrying the stored account
                    // id and name is appended, the whole list is redrawn so the icon and the name
                    // line update, and only then is the listener told to send it.
                    if (message.zans == null)
                        message.zans = new ArrayList<>();
                    ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
                    approval.msgId = message.msg.msgId;
                    approval.qId = message.msg.qId;
                    approval.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                    approval.personName = SharePrefUtil.getShareStringData("classzone_personName");
                    message.zans.add(approval);
                    notifyDataSetChanged();
                    listener.addZanClasszoneMsg(msg.msgId,position);
                } else {
                    // Cancelling does not change message.zans here; the list only changes through
                    // what the listener does. It only goes ahead when cancelZanId finds a positive
                    // zanId for the current account.
                    int zan_id = cancelZanId(message.zans);
                    if (zan_id > 0) {
                        // Cancel passes message.msgId, while add and comment pass msg.msgId.
                        listener.cancelZanClasszoneMsg(message.msgId, zan_id, position);
                    } else {
                        ShowMsg.alertCommonText((Activity) context,"无法取消赞");
                    }
                }
            }
        });

        //3.2评论回复处理
        final ImageButton commentBtn = helper.getView(R.id.item_classzone_comment_btn);
        // The comment button shows only when the circle is known and its replyPower is positive.
        if (unit != null && unit.replyPower > 0) {
            commentBtn.setVisibility(View.VISIBLE);
        } else {
            commentBtn.setVisibility(View.GONE);
        }
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post that has not been published yet has no positive msgId, so commenting is
                // refused with an alert. Arguments 0 and "" mark a top-level comment rather than a
                // reply.
                if (msg != null && msg.msgId > 0) {
                    listener.addCommentClasszoneMsg(msg.msgId,position,0,"");
                } else {
                    ShowMsg.alertCommonText((Activity) context,"动态正在发送，不能评论");
                }
            }
        });

        //3.3显示赞和回复的数据
        if ((message.zans != null && message.zans.size() > 0) || (message.replies != null && message.replies.size() > 0)) {
            helper.setGone(R.id.item_classzone_zan_comment_layout,true);
        }else{
            helper.setGone(R.id.item_classzone_zan_comment_layout,false);
        }
        //3.3.1赞数据显示处理
        if (message.zans != null && message.zans.size() > 0) {
            // Each name is followed by a space, so likes from A and B read "A B ".
            StringBuffer zanSb = new StringBuffer();
            for (ClasszoneMsgApproval zan : message.zans) {
                zanSb.append(zan.personName);
                zanSb.append(" ");
            }
            helper.setGone(R.id.item_classzone_zan_tv,true);
            helper.setText(R.id.item_classzone_zan_tv,zanSb);
        }else{
            helper.setGone(R.id.item_classzone_zan_tv,false);
        }
        //3.3.2评论回复数据显示处理
        LinearLayout comment_layout = helper.getView(R.id.item_classzone_comments_layout);
        // The comment container is cleared here and again inside commentToLayout, so it is empty
        // when no replies exist.
        comment_layout.removeAllViews();
        if (message.replies != null && message.replies.size() > 0) {
            commentToLayout(context, message.replies, comment_layout,position);
            comment_layout.setVisibility(View.VISIBLE);
        } else {
            comment_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows initMsgHolder, with two differences: the date line can show punch-in progress, and
     * the task card depends on message.type.
     */
    private void initPunchinMsgHolder(BaseViewHolder helper, ClasszoneMessage message, int position) {
        final ClasszoneMsgMessage msg = message.msg;

        // =====1.头布局，发帖人、头像、时间处理
        helper.setText(R.id.item_classzone_name_tv,msg.personName);
        helper.setTextColor(R.id.item_classzone_name_tv, Color.parseColor(msg.jxlxUserType == 0 ? "#ff9900" : "#4f977b"));
        helper.setGone(R.id.item_classzone_master_icon,message.isClassTeacher == 1);
        CircleImageView headImageView = helper.getView(R.id.item_classzone_head_iv);
        headImageView.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(msg.creatorId)), R.drawable.face, R.drawable.face);

        //时间显示处理
        if (message.type == 2) {
            // For type 2, a date of "10:30" with note "3/10" gives "10:30       打卡进度: 3/10". An
            // empty createdate leaves just the spaces and the progress.
            helper.setText(R.id.item_classzone_datetime,String.format("%s       打卡进度: %s", !TextUtils.isEmpty(message.msg.createdate) ? TimeUtil.messageMainShowDate(message.msg.createdate, TimeUtil.StringToTimestamp(message.msg.createdate)) : "",message.note));
        } else {
            helper.setText(R.id.item_classzone_datetime,!TextUtils.isEmpty(message.msg.createdate) ? TimeUtil.messageMainShowDate(message.msg.createdate, TimeUtil.StringToTimestamp(message.msg.createdate)) : "");
        }
        //打卡任务处理
        if (message.type == 1) {
            // Type 1 shows the task card with its title, hides the arrow and makes punchin_btn a
            // child click. Type 2 hides the card but still registers punchin_btn. Other types only
            // show the arrow and do not change the card's visibility.
            helper.setText(R.id.punchin_name,message.title);
            helper.setGone(R.id.punchin_task_layout,true);
            helper.setGone(R.id.item_classzone_down_arrow,false);
            helper.addOnClickListener(R.id.punchin_btn);
        } else if (message.type == 2) {
            helper.setGone(R.id.punchin_task_layout,false);
            helper.setGone(R.id.item_classzone_down_arrow,true);
            helper.addOnClickListener(R.id.punchin_btn);
        } else {
            helper.setGone(R.id.item_classzone_down_arrow,true);
        }

        //=====2.底部和移除视图处理
        //2.1文字处理
        holderPunchinMsgText(helper,message);

        //2.2数据显示处理
        LinearLayout itemContainer = helper.getView(R.id.item_classzone_rootview);
        // The arrow visibility set above can still be overridden by the media switch: unknown
        // types and recipe posts with a rank hide it.
        itemContainer.removeAllViews();
        if ("text".equals(msg.MsgType)) {
            //文字

        } else if ("news".equals(msg.MsgType)) {
            //图片
            holderMsgNews(itemContainer, message, position);

        } else if ("video".equals(msg.MsgType)) {
            //显示视频
            holderMsgVideo(itemContainer, message);

        } else if ("shareurl".equals(msg.MsgType)) {
            //显示分享
            holderMsgShare(itemContainer, message);

        } else if ("recipe".equals(msg.MsgType)){
            //显示食谱
            holderMsgRecipe(itemContainer, message, helper);

        }else {
            //更多
            helper.setGone(R.id.item_classzone_down_arrow,false);
            // For type 1 the arrow is already hidden, so only the placeholder view is added.
            holderMsgMore(itemContainer);

        }
        //下拉箭头：删除或投诉
        final View deleteView = helper.getView(R.id.item_classzone_down_arrow);
        // Uses the same state mapping as the ordinary post: 2 for the creator when unit is known,
        // 0 for msgPower 2 or 3 on another user's post, and 1 otherwise.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断删除权限
                int state =2;
                if ((unit != null) && (unit.msgPower == 2 || unit.msgPower == 3 || String.valueOf(msg.creatorId).equals(UserMethod.getLoginUser().account_id))) {
                    if (!String.valueOf(msg.creatorId).equals(UserMethod.getLoginUser().account_id)) {
                        state = 0;
                    }
                }else{
                    state = 1;
                }
                new DeleteAndComplainView().show(context, deleteView, state, new DeleteAndComplainCallBack() {
                    @Override
                    public void onComplain() {
                        // 投诉
                        Intent intent = new Intent(context, ClasszoneComplainActivity.class);
                        intent.putExtra("quanId", String.valueOf(qid));
                        intent.putExtra("msgId", msg.msgId);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onDelete() {
                        // 删除
                        listener.deleteClasszoneMsg(msg.msgId,position);
                    }
                });
            }
        });

        /** 3.赞，评论显示，包括赞的人名字，评论内容及回复对象 */
        //3.1赞处理
        final ImageButton zanBtn = helper.getView(R.id.item_classzone_zan_btn);
        // The like, comment, panel and reply steps below match initMsgHolder exactly, so a change
        // to one usually needs the same change in the other.
        if (isApproved(message)) {
            zanBtn.setTag(1);
            zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
        } else {
            zanBtn.setTag(0);
            zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
        }
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) zanBtn.getTag() == 0) {
                    if (message.zans == null)
                        message.zans = new ArrayList<>();
                    ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
                    approval.msgId = message.msg.msgId;
                    approval.qId = message.msg.qId;
                    approval.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                    approval.personName = SharePrefUtil.getShareStringData("classzone_personName");
                    message.zans.add(approval);
                    notifyDataSetChanged();
                    // The listener gets the position captured when this punch-in row was bound.
                    listener.addZanClasszoneMsg(msg.msgId, position);
                } else {
                    int zan_id = cancelZanId(message.zans);
                    if (zan_id > 0) {
                        listener.cancelZanClasszoneMsg(message.msgId, zan_id, position);
                    } else {
                        ShowMsg.alertCommonText((Activity) context, "无法取消赞");
                    }
                }
            }
        });

        //3.2评论回复处理
        final ImageButton commentBtn = helper.getView(R.id.item_classzone_comment_btn);
        if (unit != null && unit.replyPower > 0) {
            commentBtn.setVisibility(View.VISIBLE);
        } else {
            commentBtn.setVisibility(View.GONE);
        }
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg != null && msg.msgId > 0) {
                    listener.addCommentClasszoneMsg(msg.msgId, position, 0, "");
                } else {
                    ShowMsg.alertCommonText((Activity) context, "动态正在发送，不能评论");
                }
            }
        });

        //3.3显示赞和回复的数据
        if ((message.zans != null && message.zans.size() > 0) || (message.replies != null && message.replies.size() > 0)) {
            helper.setGone(R.id.item_classzone_zan_comment_layout, true);
        } else {
            helper.setGone(R.id.item_classzone_zan_comment_layout, false);
        }
        //3.3.1赞数据显示处理
        if (message.zans != null && message.zans.size() > 0) {
            StringBuffer zanSb = new StringBuffer();
            for (ClasszoneMsgApproval zan : message.zans) {
                zanSb.append(zan.personName);
                zanSb.append(" ");
            }
            helper.setGone(R.id.item_classzone_zan_tv, true);
            helper.setText(R.id.item_classzone_zan_tv, zanSb);
        } else {
            helper.setGone(R.id.item_classzone_zan_tv, false);
        }
        //3.3.2评论回复数据显示处理
        LinearLayout comment_layout = helper.getView(R.id.item_classzone_comments_layout);
        comment_layout.removeAllViews();
        if (message.replies != null && message.replies.size() > 0) {
            // Replies go through the same commentToLayout, so tapping your own reply here also
            // opens the copy and delete dialog.
            commentToLayout(context, message.replies, comment_layout, position);
            comment_layout.setVisibility(View.VISIBLE);
        } else {
            comment_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 显示文字处理
     * @param helper
     * @param message
     */
    private void holderMsgText(BaseViewHolder helper, final ClasszoneMessage message) {
        // Fills the text area in the item layout itself, which is how both initOfflineMsgHolder
        // and initMsgHolder show the body text.
        final ClasszoneMsgMessage msg = message.msg;
        final LinearLayout content_layout = helper.getView(R.id.item_classzone_content_layout);
        final TextView contentTv = helper.getView(R.id.item_classzone_content_tv);
        final TextView contentFull = helper.getView(R.id.item_classzone_content_full);

        // The text and the toggle label are reset first, because the recycled holder may still
        // show another post's text.
        contentTv.setText(msg.content);
        contentFull.setText("全文");

        // Empty content hides the text, the toggle and the whole text layout, so no long press can
        // start from it.
        if (TextUtils.isEmpty(msg.content)) {
            contentTv.setVisibility(View.GONE);
            contentFull.setVisibility(View.GONE);
            content_layout.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.item_classzone_content_tv,true);
            helper.setGone(R.id.item_classzone_content_layout,true);
            // The line count is only known after the TextView has been laid out, so the check is
            // posted to run after layout. The inner runOnUiThread casts context to Activity.
            contentTv.post(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With 9 laid-out lines the view is clamped to 6 and "全文" appears.
                            // With 6 or fewer the toggle is hidden.
                            if (contentTv.getLineCount() > CONTENT_MAX_LINES) {
                                contentTv.setMaxLines(CONTENT_MAX_LINES);
                                contentFull.setText("全文");
                                contentFull.setVisibility(View.VISIBLE);
                            } else {
                                contentFull.setText("全文");
                                contentFull.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
        // 全文查看监听事件
        contentFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's label is its state. "全文" expands to the full line count and shows
                // "收起", and any other label collapses back to CONTENT_MAX_LINES.
                String fullText = contentFull.getText().toString().trim();
                if ("全文".equals(fullText)) {
                    contentTv.setMaxLines(contentTv.getLineCount());
                    contentFull.setText("收起");
                } else {
                    contentTv.setMaxLines(CONTENT_MAX_LINES);
                    contentFull.setText("全文");
                }
            }
        });
        // 长按文字监听事件
        content_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press only reaches the listener for published posts. Returning true
                // consumes the press in every case, so no normal click follows it.
                if (msg.msgId > 0) {
                    listener.onLongTextListener(message);
                }
                return true;
            }
        });
    }

    /**
     * 显示打卡文字
     * @param helper
     * @param message
     */
    private void holderPunchinMsgText(BaseViewHolder helper, final ClasszoneMessage message) {
        // Shows the punch-in body as a tappable "#title#" prefix plus the content. Truncation is
        // done by cutting the text itself, not by setting maxLines, so the clickable title stays
        // in the shortened text.
        final ClasszoneMsgMessage msg = message.msg;
        final LinearLayout content_layout = helper.getView(R.id.item_classzone_content_layout);
        final TextView contentTv = helper.getView(R.id.item_classzone_content_tv);
        final TextView contentFull = helper.getView(R.id.item_classzone_content_full);
        contentTv.setText(msg.content);
        contentFull.setText("全文");

        // ssbuilder holds the full text and ssbuilderText the shortened one. The toggle swaps
        // between them.
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
        SpannableStringBuilder ssbuilderText = new SpannableStringBuilder();
        // A title of "读书" becomes "#读书#", and the whole span is clickable.
        final SpannableString ssPunchinTitle = new SpannableString("#" + message.title + "#");

        ssPunchinTitle.setSpan(new ClickableSpan() {
            //去除超链接的下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span keeps the default link paint but recolours it orange and drops the
                // underline.
                ds.setColor(mContext.getResources().getColor(R.color.orange_ff952e));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                //点击事件处理
                Intent intent = new Intent(mContext, PunchinTaskDetailActivity.class);
                // The detail screen is opened with the message's dataId as "clockId".
                intent.putExtra("clockId",message.dataId);
                mContext.startActivity(intent);
            }
        }, 0, ssPunchinTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title starts both builders, so the shortened text also begins with the link.
        ssbuilder.append(ssPunchinTitle);
        ssbuilderText.append(ssPunchinTitle);
        helper.setGone(R.id.item_classzone_content_layout, true);
        final SpannableString ss = new SpannableString(message.msg.content);
        ssbuilder.append(ss);
        final TextPaint tp = contentTv.getPaint();
        // 屏幕宽度减去左右边距
        int contentTvwidth = mContext.getResources().getDisplayMetrics().widthPixels - DimenUtils.dp2px(24.0F);
        StaticLayout staticLayout = new StaticLayout(ssbuilder.toString(), tp, contentTvwidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int line = staticLayout.getLineCount();
        if (line > CONTENT_MAX_LINES) {
            ssbuilderText.append(ss.subSequence(0, staticLayout.getLineStart(CONTENT_MAX_LINES) - 1 - ssbuilderText.length()));
            // This binder labels the toggle "查看全文", not "全文", and the click handler below checks
            // for that exact string.
            contentFull.setText("查看全文");
            contentFull.setVisibility(View.VISIBLE);
        } else {
            ssbuilderText.append(ss);
            contentFull.setVisibility(View.GONE);
        }
        contentTv.setText(ssbuilderText);
        // 全文查看监听事件
        contentFull.setOnClickListener(v -> {
            String fullText = contentFull.getText().toString().trim();
            if ("查看全文".equals(fullText)) {
                // Expanding sets the full builder and collapsing restores the cut one. maxLines is
                // never touched here.
                contentTv.setText(ssbuilder);
                contentFull.setText("收起");
            } else {
                contentTv.setText(ssbuilderText);
                contentFull.setText("查看全文");
            }
        });
        // Without LinkMovementMethod the ClickableSpan on the title would not receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // 长按文字监听事件
        content_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msg.msgId > 0) {
                    listener.onLongTextListener(message);
                }
                return true;
            }
        });
    }

    /**
     * 显示文字处理
     * @param itemrootView
     * @param message
     */
    private void holderMsgText(LinearLayout itemrootView, final ClasszoneMessage message) {
        // Builds a separate text view, inflated from its own layout and appended to a media
        // container. It uses the same post-layout 6-line collapse and the same long-press rule as
        // the holder-based version.
        final ClasszoneMsgMessage msg = message.msg;
        final ItemHolderText text = new ItemHolderText(mContext);
        if (TextUtils.isEmpty(msg.content)) {
            text.contentTv.setText(msg.content);
            text.contentFullTv.setText("全文");
            text.contentFullTv.setVisibility(View.GONE);
            text.contentTv.setVisibility(View.GONE);
        } else {
            text.contentTv.setText(msg.content);
            text.contentTv.setVisibility(View.VISIBLE);
            // The line check is posted so it runs after the new view is laid out inside the
            // container.
            text.contentTv.post(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (text.contentTv.getLineCount() > CONTENT_MAX_LINES) {
                                text.contentTv.setMaxLines(CONTENT_MAX_LINES);
                                text.contentFullTv.setText("全文");
                                text.contentFullTv.setVisibility(View.VISIBLE);
                            } else {
                                text.contentFullTv.setText("全文");
                                text.contentFullTv.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
        // 全文查看监听事件
        text.contentFullTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fullText = text.contentFullTv.getText().toString().trim();
                if ("全文".equals(fullText)) {
                    text.contentTv.setMaxLines(text.contentTv.getLineCount());
                    text.contentFullTv.setText("收起");
                } else {
                    text.contentTv.setMaxLines(CONTENT_MAX_LINES);
                    text.contentFullTv.setText("全文");
                }
            }
        });
        // 长按文字监听事件
        text.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msg.msgId > 0) {

                    listener.onLongTextListener(message);
                }
                return true;
            }
        });
        // The view is added after all its listeners are set.
        itemrootView.addView(text.rootView);

    }

    /**
     * 显示图片处理
     * @param itemrootView
     * @param itemMessage
     * @param position
     */
    private void holderMsgNews(LinearLayout itemrootView, final ClasszoneMessage itemMessage, final int position) {
        // Builds a new grid for every bind. Column count and width depend on how many files the
        // message has.
        final ClasszoneMsgMessage msg = itemMessage.msg;
        final ItemHolderNews news = new ItemHolderNews(mContext);
        List<FileBean> msgFiles = msg.files;

        //根据嵌套gridView计算显示面板
        int itemwidth = screenTools.getScreenWidth() - screenTools.dip2px(12) * 2 - screenTools.dip2px(imageSpacing);

        //单个图片宽度为一行3列时的宽度（itemwidth / 3）
        int layoutwidth = itemwidth / 3;
        // On a 1080px screen at density 3: 1080 − 72 − 18 = 990 px, a third is 330, and the one-
        // or two-column width is 330×2 + 18 = 678 px. A single image is laid out in one 678 px
        // column, 2 or 4 images in a 2×2-style grid, and any other count in three columns at 990
        // px.
        if (msgFiles != null && msgFiles.size() > 0) {
            if (msgFiles.size() == 1) {  //一行只显示一列
                news.nineGridlayout.setNumColumns(1);
                itemwidth = layoutwidth * 2 + screenTools.dip2px(imageSpacing);
            } else if (msgFiles.size() == 2 || msgFiles.size() == 4) {  //一行显示两列
                news.nineGridlayout.setNumColumns(2);
                itemwidth = layoutwidth * 2 + screenTools.dip2px(imageSpacing);
            } else {    //默认为一行显示3列
                news.nineGridlayout.setNumColumns(3);
            }
            // The width is fixed and the height wraps, so the grid grows to show every row.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(itemwidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            news.nineGridlayout.setLayoutParams(layoutparams);

            //显示图片
            ClasszoneImageAdapter imageAdapter = new ClasszoneImageAdapter(context, msgFiles, 9);
            news.nineGridlayout.setAdapter(imageAdapter);
            news.nineGridlayout.setVisibility(View.VISIBLE);
        } else {        //如果无图片隐藏
            // With no files the grid is hidden, but it is still added to the container with its
            // listeners.
            news.nineGridlayout.setVisibility(View.GONE);
        }

        news.nineGridlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos3, long id) {
                // The listener gets the message, the row position and pos3, the index of the
                // tapped image within the grid.
                listener.onClickImageListener(itemMessage,position,pos3);
            }
        });
        news.nineGridlayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos3, long id) {
                // A long press reaches the listener only for published posts. A tap works even
                // before the post is published.
                if (msg.msgId > 0) {
                    listener.onLongImageListener(itemMessage,pos3);
                }
                return true;
            }
        });

        itemrootView.addView(news.rootView);
    }

    /**
     * 显示视频处理
     * @param itemrootView
     * @param itemMessage
     */
    private void holderMsgVideo(LinearLayout itemrootView, final ClasszoneMessage itemMessage) {
        // A message without msgVideo adds nothing, so the container stays empty.
        final ClasszoneMsgMessage msg = itemMessage.msg;
        final ClasszoneMsgVideo msgVideo = msg.msgVideo;
        final ItemHolderVideo video = new ItemHolderVideo(mContext);
        video.videoViewLayout.setVisibility(View.VISIBLE);

        if (msgVideo != null) {
            // A FileUrl containing "storage/", "sdcard/" or "mnt/" is treated as a local file, and
            // its thumbnail is read from the file. Otherwise the thumbnail is loaded remotely by
            // FileId.
            if (msgVideo.FileUrl.contains("storage/") || msgVideo.FileUrl.contains("sdcard/") || msgVideo.FileUrl.contains("mnt/")) {
                video.videoThumbIv.setImageBitmap(Utils.getVideoThumbnail(msgVideo.FileUrl));
            } else {
                video.videoThumbIv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(msgVideo.FileId));
            }

            video.videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, YbtVideoPlayActivity.class);
                    FileBean fileBean = new FileBean();
                    fileBean.setFileId(msgVideo.FileId);
                    // An empty FileId or "0" means the video has no uploaded file yet, so the
                    // local FileUrl is played. Otherwise a path is built from FileId.
                    fileBean.setFileUrl(TextUtils.isEmpty(msgVideo.FileId) || "0".equals(msgVideo.FileId) ? msgVideo.FileUrl : ImageUtil.fileIdToPath(msgVideo.FileId));
                    fileBean.setVideoMD5(msgVideo.videoMD5);
                    intent.putExtra("filebean", fileBean);
                    mContext.startActivity(intent);
                }
            });

            // The play button and the surrounding layout run the same code, so tapping either
            // opens the player.
            video.videoViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, YbtVideoPlayActivity.class);
                    FileBean fileBean = new FileBean();
                    fileBean.setFileId(msgVideo.FileId);
                    fileBean.setFileUrl(TextUtils.isEmpty(msgVideo.FileId) || "0".equals(msgVideo.FileId) ? msgVideo.FileUrl : ImageUtil.fileIdToPath(msgVideo.FileId));
                    fileBean.setVideoMD5(msgVideo.videoMD5);
                    intent.putExtra("filebean", fileBean);
                    mContext.startActivity(intent);
                }
            });
            // Long presses on either view only reach the listener for published posts.
            video.videoPlayBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (msg.msgId > 0) {
                        listener.onLongVideoListener(itemMessage);
                    }
                    return true;
                }
            });

            video.videoViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (msg.msgId > 0) {
                        listener.onLongVideoListener(itemMessage);
                    }
                    return true;
                }
            });

            itemrootView.addView(video.rootView);
        }
    }

    /**
     * 显示分享信息处理
     * @param itemrootView
     * @param itemMessage
     */
    private void holderMsgShare(LinearLayout itemrootView, final ClasszoneMessage itemMessage) {
        // Only the first share entry is shown, so shares must hold at least one entry.
        final ClasszoneMsgMessage msg = itemMessage.msg;
        final ItemHolderShare share = new ItemHolderShare(mContext);
        ClasszoneMessageXmlHandler.ItemStruct shareFirst = itemMessage.msg.shares.get(0);

        // An empty title hides the title view and clears it, so no text from a recycled row
        // remains.
        if (TextUtils.isEmpty(shareFirst.Title)) {
            share.shareTtileTv.setVisibility(View.GONE);
            share.shareTtileTv.setText("");
        } else {
            share.shareTtileTv.setText(shareFirst.Title);
            share.shareTtileTv.setVisibility(View.VISIBLE);
        }

        // Without a PicUrl a fallback link icon is shown.
        if (!TextUtils.isEmpty(itemMessage.msg.shares.get(0).PicUrl)) {
            share.shareIv.setImageUrl(itemMessage.msg.shares.get(0).PicUrl);
        } else {
            share.shareIv.setImageResource(R.drawable.ic_null_url_link);
        }

        share.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClasszoneMessageXmlHandler.ItemStruct shareLay = itemMessage.msg.shares.get(0);
                PushXmlHandler.ItemStruct item = new PushXmlHandler.ItemStruct();

                // The share URL's dataId query parameter chooses the route. Without it, an article
                // screen opens. With it, for example "...?dataId=42&linkType=1", the listener gets
                // onGotoStory("42", title, "1").
                Uri uri = Uri.parse(shareLay.Url);
                String dataId = uri.getQueryParameter("dataId");
                if(TextUtils.isEmpty(dataId)){

                    Intent intent = new Intent();

                    intent.setClass(context, FirstParentsNewsInfoActivity.class);

                    // The two ItemStruct types are different classes, so each field is copied one
                    // by one. A field added to one of them will not carry over unless it is added
                    // here.
                    item.ArticleId = shareLay.ArticleId;
                    item.Description = shareLay.Description;
                    item.FromMpId =  shareLay.FromMpId;
                    item.FromUserName = shareLay.FromUserName;
                    item.PicUrl = shareLay.PicUrl;
                    item.sourceType = shareLay.sourceType;
                    item.Title = shareLay.Title;
                    item.Url = shareLay.Url;


                    intent.putExtra("dataj", item);

                    // The chat bean carries the poster's name, creatorId as the message id, and
                    // the copied item serialised to JSON twice, as both transmit content and
                    // content.
                    ChatMessageBean messageBean = new ChatMessageBean();
                    messageBean.setName(msg.personName);
                    messageBean.setMessageId(String.valueOf(msg.creatorId));
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
                    messageBean.setTransmitContent(new Gson().toJson(item));
                    messageBean.setContent(new Gson().toJson(item));

                    intent.putExtra("transmitdata", messageBean);


                    context.startActivity(intent);

                }else{
                    String linkType = uri.getQueryParameter("linkType");
                    listener.onGotoStory(dataId,shareLay.Title,linkType);
                }
            }
        });
        share.shareLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msg.msgId > 0) {
                    listener.onLongShareListener(itemMessage);
                }
                return true;
            }
        });
        itemrootView.addView(share.rootView);
    }

    /**
     * 显示食谱处理
     * @param itemrootView
     * @param itemMessage
     */
    private void holderMsgRecipe(LinearLayout itemrootView, final ClasszoneMessage itemMessage, BaseViewHolder helper) {
        // When rank is present, the row is changed to a recipe card: the name and avatar are
        // replaced, the normal text area and arrow are hidden, and the content is shown in the
        // recipe view with a trailing icon. Without rank, nothing is added and the header stays as
        // bound.
        final ItemHolderRecipe recipe = new ItemHolderRecipe(mContext);
        // 显示管理员名称和头像
        CzWeekRank rank = itemMessage.msg.rank;
        if (rank != null) {
            helper.setText(R.id.item_classzone_name_tv,"幼儿园管理员");
            CircleImageView headImageView = helper.getView(R.id.item_classzone_head_iv);
            // The avatar falls back to the recipe-manager drawable rather than the default face.
            headImageView.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(itemMessage.msg.creatorId)), R.drawable.classzone_recipe_manager_head);
            helper.setGone(R.id.item_classzone_content_layout,false);
            helper.setGone(R.id.item_classzone_down_arrow,false);
            // 内容末尾显示详情图标
            SpannableString icSpace = new SpannableString(itemMessage.msg.content);
            Drawable drawable = context.getResources().getDrawable(R.drawable.classzone_recipe_info_icon);
            // The left bound of 8 px leaves a gap inside the span, and the icon is drawn between 8
            // and its intrinsic width.
            drawable.setBounds(8, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The image span replaces the last character of the content, so content must hold at
            // least one character.
            icSpace.setSpan(span, icSpace.length() - 1, icSpace.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            recipe.textView.setText(icSpace);
            recipe.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转食谱详情
                    Intent intent = new Intent(context, RecipesActivity.class);
                    // rank is captured by the click handler, and its orgId is passed as "OrgId".
                    intent.putExtra("OrgId",rank.orgId);
                    context.startActivity(intent);
                }
            });
            itemrootView.addView(recipe.rootView);
        }
    }

    /**
     * 显示更多按钮处理
     * @param itemrootView
     */
    private void holderMsgMore(LinearLayout itemrootView) {
        // The placeholder row for message types this adapter does not know. It has no listeners.
        final ItemHolderMore more = new ItemHolderMore(mContext);
        itemrootView.addView(more.rootView);
    }

    /**
     * 判断用户对该帖子是否点赞过
     *
     * @param cMessage 消息内容
     * @return true点赞过,false未点赞
     */
    private boolean isApproved(ClasszoneMessage cMessage) {
        // Compares every approval's creatorId with the account id stored in preferences. A null
        // list means nobody has liked the post.
        if (cMessage.zans == null)
            return false;
        for (ClasszoneMsgApproval approval : cMessage.zans) {
            if (approval.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId"))
                return true;
        }
        return false;
    }

    /**
     * 取消赞的赞Id
     *
     * @param zans
     * @return
     */
    private int cancelZanId(List<ClasszoneMsgApproval> zans) {
        // Returns the zanId of the first approval by the current account, or -1 if none matches.
        // Callers only reach it when the tag is 1, which isApproved sets only when zans is
        // non-null.
        for (ClasszoneMsgApproval approval : zans) {
            if (approval.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")){
                return approval.zanId;
            }
        }
        return -1;
    }

    /**
     * 帖子评论回复显示
     *
     * @param context
     * @param commentaries
     * @param container
     */
    private void commentToLayout(Context context, List<ClasszoneMsgCommentary> commentaries, LinearLayout container, final int pos) {
        // Builds one inflated row per comment, in list order, so the display order follows the
        // list.
        container.removeAllViews();
        for (int i = 0; i < commentaries.size(); i++) {
            final ClasszoneMsgCommentary commentary = commentaries.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_classzone_comment_item, null);
            EmoticonsTextView textView = view.findViewById(R.id.widget_emoticonsTextView);
            SpannableStringBuilder style = new SpannableStringBuilder();
            //设置文字
            SpannableString ss = new SpannableString(commentary.personName);
            // Names get the comment-name text style and the connector and content stay plain. A
            // reply from A to B saying "ok" reads "A回复B: ok", and a top-level comment reads "A:
            // ok".
            ss.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(ss);
            if (!TextUtils.isEmpty(commentary.toPersonName)) {
                style.append("回复");
                SpannableString ssReplay = new SpannableString(commentary.toPersonName);
                ssReplay.setSpan(new TextAppearanceSpan(context, R.style.classzone_comment_name), 0, ssReplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.append(ssReplay);
            }
            style.append(": " + commentary.content);
            textView.setText(style);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own comment opens the copy and delete dialog. Tapping someone
                    // else's starts a reply, passing that comment's replyId and author name.
                    if (commentary.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                        showDelClasszoneMsgDialog(commentary,pos);
                    } else {
                        listener.addCommentClasszoneMsg(commentary.msgId,pos,commentary.replyId,commentary.personName);
                    }
                }
            });

            container.addView(view);
        }
    }

    /**
     * 删除自己添加的评论
     *
     * @param msgCommentary 评论实体
     */
    private void showDelClasszoneMsgDialog(final ClasszoneMsgCommentary msgCommentary,int pos) {
        // The dialog is centred and closes when touched outside. Its click listener is set right
        // after show, and both actions dismiss it.
        final ClasszoneCommentDialog dialog = new ClasszoneCommentDialog(context, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_classzone_comment_copy: {// 复制到粘贴板
                        // Above Honeycomb the android.content clipboard is used; otherwise the
                        // older android.text one. Both copy only the comment's content.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(msgCommentary.content);
                        } else {
                            android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(msgCommentary.content);
                        }
                        ShowMsg.alertCommonText((Activity) context, "已复制到黏贴板");
                        dialog.dismiss();
                        break;
                    }
                    case R.id.widget_classzone_comment_delete: {// 删除
                        // Deleting forwards the comment's msgId and replyId together with the row
                        // position.
                        listener.deleteCommentClasszoneMsg(msgCommentary.msgId,msgCommentary.replyId,pos);
                        dialog.dismiss();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Implemented by the host screen. The adapter calls it for the server-side and navigation work
     * it does not do itself, passing positions captured when the row was bound.
     */
    public interface ClasszoneFunctionListener{
        void showUpdateCoverChange();
        void refreshTitleTv(String title);
        void doLoadMore();

        void refreshClassUnitList();

        void onLongTextListener(ClasszoneMessage itemMessage);

        void onLongImageListener(ClasszoneMessage itemMessage, int pos3);

        void onClickImageListener(ClasszoneMessage itemMessage, int position, int pos3);

        void onLongVideoListener(ClasszoneMessage itemMessage);

        void onLongShareListener(ClasszoneMessage itemMessage);

        void onGotoStory(String dataId, String title, String linkType);

        void deleteOfflineClasszoneMsg(String localId,int adapterPosition);

        void deleteClasszoneMsg(int msgId, int adapterPosition);

        void addZanClasszoneMsg(int msgId, int adapterPosition);

        /**
         * zan_id always comes from cancelZanId and is positive when this is called.
         */
        void cancelZanClasszoneMsg(int msgId, int zan_id, int adapterPosition);

        /**
         * toReplyId 0 with an empty name starts a top-level comment. A comment's replyId and
         * author name start a reply to that comment.
         */
        void addCommentClasszoneMsg(int msgId, int adapterPosition, int toReplyId, String toPersonName);

        /**
         * Called only from the dialog that opens when you tap one of your own comments.
         */
        void deleteCommentClasszoneMsg(int msgId, int replyId, int adapterPosition);

        void hideComment();

        void onRootviewClickListener(ClasszoneMessage item, YBT_UnitListResponse.UnitList_Unit itemUnit, int position);
    }


    /**
     * 消息-文字
     */
    private class ItemHolderText {
        /**
         * Each item holder inflates its layout with no parent and is created fresh on every bind,
         * so these media views are never reused between binds.
         */
        Context context;
        View rootView;
        LinearLayout content_layout;
        TextView contentTv;
        TextView contentFullTv;

        public ItemHolderText(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_classzone_msg_text, null);
            content_layout = (LinearLayout) rootView.findViewById(R.id.item_classzone_content_layout);
            contentTv = (TextView) rootView.findViewById(R.id.item_classzone_content_tv);
            contentFullTv = (TextView) rootView.findViewById(R.id.item_classzone_content_full);
        }
    }
    /**
     * 消息-图片
     */
    private class ItemHolderNews {
        /**
         * The grid is a GridViewInScrollView. holderMsgNews sets its column count and width on
         * every bind.
         */
        Context context;
        View rootView;
        GridViewInScrollView nineGridlayout;

        public ItemHolderNews(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_classzone_image, null);
            nineGridlayout = (GridViewInScrollView) rootView.findViewById(R.id.item_classzone_nineGridlayout);
        }
    }
    /**
     * 消息-视频
     */
    private class ItemHolderVideo {

        /**
         * Both the frame and the play button get identical click and long-press handlers in
         * holderMsgVideo.
         */
        Context context;
        View rootView;
        FrameLayout videoViewLayout;
        LoadImageView videoThumbIv;
        Button videoPlayBtn;

        public ItemHolderVideo(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_classzone_msg_video, null);
            videoViewLayout = (FrameLayout) rootView.findViewById(R.id.item_classzone_video_view_layout);
            videoThumbIv = (LoadImageView) rootView.findViewById(R.id.item_classzone_video_thumb_iv);
            videoPlayBtn = (Button) rootView.findViewById(R.id.item_classzone_video_play_btn);
        }
    }
    /**
     * 消息-分享
     */
    private class ItemHolderShare {

        /**
         * shareLayout takes the clicks and long presses, while the image and title only display
         * data.
         */
        Context context;
        View rootView;
        RelativeLayout shareLayout;
        LoadImageView shareIv;
        TextView shareTtileTv;

        public ItemHolderShare(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_classzone_msg_share, null);
            shareLayout = (RelativeLayout) rootView.findViewById(R.id.item_classzone_share_layout);
            shareIv = (LoadImageView) rootView.findViewById(R.id.share_image);
            shareTtileTv = (TextView) rootView.findViewById(R.id.share_title);
        }
    }
    /**
     * 消息-食谱
     */
    private class ItemHolderRecipe {

        /**
         * The text view receives the content with the trailing icon span built in holderMsgRecipe.
         */
        Context context;
        View rootView;
        TextView textView;

        public ItemHolderRecipe(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_classzone_msg_recipe, null);
            textView = (TextView) rootView.findViewById(R.id.item_classzone_recipe_content);
        }
    }
    /**
     * 消息-显示更多
     */
    private class ItemHolderMore {
        /**
         * Only the inflated view is kept, because the placeholder has nothing to bind.
         */
        Context context;
        View rootView;

        public ItemHolderMore(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.item_classzone_msg_more, null);
        }
    }

}
