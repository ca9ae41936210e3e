/*
 * Feeds a RecyclerView with a header that shows a name and avatar from a stored QuanStatInfo, one
 * row per ClasszoneMessage, and a last row that either asks for more data or marks the end. The
 * header shifts every adapter position by one against the message list, so row callbacks mostly
 * hand the host position minus one. Likes, comments, deletions, long presses and paging are
 * forwarded to the ClasszoneFunctionListener. The selection checkboxes write each message's edit
 * flag and post to the Handler given at construction. The selection helpers then walk the same
 * list to count, join or reset those flags.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneComplainActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneImageAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.entity.QuanStatInfo;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the list reference it was given rather than a copy, so the owner must call a notify method
 * after changing the messages.
 */
public class MyClasszoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View types: the header always sits at position 0, messages follow, and the last position
     * takes one of the two footer types depending on isLoadMore.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_FOOTER_END = 3;
    private Context context;
    private List<ClasszoneMessage> list;
    private ClasszoneFunctionListener listener;
    private Handler handler;
    /**
     * Chooses which footer getItemViewType returns; changed through LoadMore.
     */
    private boolean isLoadMore = false;//判断是否加载更多
    /**
     * When true, every bound row shows its selection checkbox; changing it does not rebind rows by
     * itself.
     */
    private boolean isEdit = false;//是否编辑状态
    /**
     * Scratch counter that each getSelectNum call overwrites.
     */
    private int selectNum = 0;
    /**
     * Collapsed height of long message text, in lines.
     */
    private static final int CONTENT_MAX_LINES = 6;
    ScreenTools screenTools;
    /**
     * Read once in the constructor and sent, as a string, as the quanId extra when a message is
     * reported.
     */
    int qid = 0;
    /**
     * Gap between grid images in dp, converted with dip2px when the image grid is sized.
     */
    int imageSpacing = 6;


    public MyClasszoneAdapter(Context con, List<ClasszoneMessage> data, ClasszoneFunctionListener list, Handler handler) {
        // A null context falls back to the application context, but the casts to Activity in the
        // click handlers need an Activity here.
        this.context = con == null ? YBTApplication.getInstance().getApplicationContext() : con;
        this.list = data;
        this.listener = list;
        this.handler = handler;
        screenTools = ScreenTools.instance(con);
        qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; rows pick it up the next time they are bound.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * 遍历获取选中的msgid字符串
     */
    public String getSelectString() {
        // Returns null when nothing is selected. Otherwise it returns the outer msgId values in
        // list order joined by commas: with messages 12 and 15 selected, the result is "12,15".
        String str = null;
        for (ClasszoneMessage msg : list) {
            if (msg.isEdit()) {
                if (str == null) {
                    str = msg.msgId + "";
                } else {
                    str = str + "," + msg.msgId;
                }
            }
        }
        return str;
    }

    /**
     * 更新被选中数目
     */
    public int getSelectNum() {
        // Reset first so repeated calls count afresh instead of adding to the previous total.
        selectNum = 0;
        for (ClasszoneMessage msg : list) {
            if (msg.isEdit()) {
                selectNum++;
            }
        }
        return selectNum;
    }


    /**
     * Clears every message's selection flag; checkboxes only change once the owner rebinds the
     * rows.
     */
    public void cancleEdit() {
        for (ClasszoneMessage msg : list) {
            msg.setEdit(false);
        }
    }

    /**
     * Marks every message selected; as with cancleEdit, the owner must rebind for the checkboxes
     * to show it.
     */
    public void selectEdit() {
        for (ClasszoneMessage msg : list) {
            msg.setEdit(true);
        }
    }

    /**
     * Decides whether the last row is the loading footer, whose binding calls doLoadMore, or the
     * end marker.
     */
    public void LoadMore(boolean LoadMore) {
        isLoadMore = LoadMore;
    }

    @Override
    public int getItemCount() {
        // With messages the count is header plus messages plus footer, so 3 messages give 5 rows.
        // An empty list gives 1 row, the header alone, so no footer is shown and doLoadMore cannot
        // fire from it.
        if (list.size() > 0) {
            return list.size() + 2;
        }
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == list.size() + 1) {
            if (isLoadMore)
                return TYPE_FOOTER;
            else
                return TYPE_FOOTER_END;
        } else
            return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Inflating with a null parent drops the layout params of the XML root. The header and
            // footer holders therefore set their own params.
            return new HeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_classzone_adapter_top, null));
        } else if (viewType == TYPE_ITEM) {
            return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_classzone_adapter, null));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classzone_adapter_progressbar, null));
        } else if (viewType == TYPE_FOOTER_END) {
            return new FooterEndHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_listview_footer_end, null));
        }
        // Only the four declared view types produce a holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            // Cached statistics are read and parsed from JSON on every header bind; when nothing
            // is stored the header keeps what its layout shows.
            String  msgData = SharePreTableUtil.selectSharePr(context, "Quan_StatInfo");
            if(msgData!=null){
                QuanStatInfo data = new Gson().fromJson(msgData,QuanStatInfo.class);
                // moren_face serves as both the loading and the error image.
                holder.image_url.setImageUrl(data.avatar, R.drawable.moren_face, R.drawable.moren_face);
                if (!TextUtils.isEmpty(data.userName)) {
                    holder.head_name.setText(data.userName);
                }
            }


        }else if (viewHolder instanceof FooterHolder) {
            // Binding the loading footer is what requests the next page, so the call repeats
            // whenever that footer is bound again. LoadMore(false) swaps it for the end marker and
            // stops these calls.
            listener.doLoadMore();
        } else if (viewHolder instanceof ItemHolder) {
            final ItemHolder h = (ItemHolder) viewHolder;
            // Adapter position i maps to list index i - 1 because the header occupies position 0.
            final ClasszoneMessage msg = list.get(i - 1);
            // Visibility follows the adapter-wide edit mode, while the ticked state comes from the
            // message's own flag.
            if (isEdit) {
                h.editBtn.setVisibility(View.VISIBLE);
            } else {
                h.editBtn.setVisibility(View.GONE);
            }
            // Set on every bind, so a recycled holder never shows the previous row's tick.
            h.editBtn.setChecked(msg.isEdit());
            //编辑按钮点击事件
            h.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the checkbox state into the message, then posts message what 0 to the
                    // owner's handler, which can read getSelectNum or getSelectString.
                    msg.setEdit(h.editBtn.isChecked());
                    handler.obtainMessage(0).sendToTarget();
                }
            });
            //设置学校班级
            h.unitTv.setText(msg.unitName);
            //设置消息发送时间
            h.timeTv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // Colour and background are reset on every bind because the holder may be recycled
            // from another row.
            h.timeTv.setTextColor(context.getResources().getColor(R.color.txt_notice));
            if (msg.msg.createdate != null) {
                // Formats with both the raw date string and the timestamp parsed from it.
                String date = TimeUtil.messageMainShowDate(msg.msg.createdate, TimeUtil.StringToTimestamp(msg.msg.createdate));
                h.timeTv.setText(date);
            }

            // Removes any click listener left on the time view by an earlier bind.
            h.timeTv.setOnClickListener(null);

            h.nameTv.setText(msg.msg.personName);
            // jxlxUserType 0 gives orange name text; any other value gives green.
            if (msg.msg.jxlxUserType == 0) {
                h.nameTv.setTextColor(Color.parseColor("#ff9900"));
            } else {
                h.nameTv.setTextColor(Color.parseColor("#4f977b"));
            }
            // The avatar URL is derived from the creator id rather than read from the message.
            h.headerIv.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(msg.msg.creatorId)), R.drawable.face, R.drawable.face);
            if (msg.isClassTeacher == 1) {
                h.item_classzone_master_icon.setVisibility(View.VISIBLE);
            } else {
                h.item_classzone_master_icon.setVisibility(View.GONE);
            }

            //根布局按钮点击事件
            h.rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The comment box is hidden before the host handles the tap. Unlike the other
                    // row callbacks, this one receives the adapter position i, not the list index.
                    listener.hideComment();//隐藏评论编辑框
                    listener.onRootviewClickListener(msg, i);

                }
            });

            h.arrowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteAndComplainView deleteAndComplainView = new DeleteAndComplainView();
                    deleteAndComplainView.show(context, h.arrowBtn, 2, new DeleteAndComplainCallBack() {
                        @Override
                        public void onComplain() {
                            // Reporting starts the complaint screen directly, with qid as a string
                            // and the message's outer msgId.
                            Intent intent = new Intent(context, ClasszoneComplainActivity.class);
                            String qunId = String.valueOf(qid);
                            int msgId = msg.msgId;
                            intent.putExtra("quanId", qunId);
                            intent.putExtra("msgId", msgId);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onDelete() {
                            // Deletion passes the inner msg.msg.msgId and the list index.
                            listener.deleteClasszoneMsg(msg.msg.msgId, i - 1);
                        }
                    });
                }
            });

            // With no text, both the content view and its expand toggle are hidden.
            if (TextUtils.isEmpty(msg.msg.content)) {
                h.contentTv.setText(msg.msg.content);
                h.contentFullTv.setText("全文");
                h.contentFullTv.setVisibility(View.GONE);
                h.contentTv.setVisibility(View.GONE);
            } else {
                // Lifts any line limit left from a recycled holder so the full line count can be
                // measured.
                h.contentTv.setMaxLines(Integer.MAX_VALUE);
                h.contentTv.setText(msg.msg.content);
                h.contentTv.setVisibility(View.VISIBLE);

                // getLineCount is only meaningful after layout, so the check is posted to the
                // view's queue. Text longer than 6 lines is clamped to 6 and the 全文 toggle is
                // shown; shorter text hides the toggle.
                h.contentTv.post(new Runnable() {
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                if (h.contentTv.getLineCount() > CONTENT_MAX_LINES) {
                                    h.contentTv.setMaxLines(CONTENT_MAX_LINES);
                                    h.contentFullTv.setText("全文");
                                    h.contentFullTv.setVisibility(View.VISIBLE);
                                } else {
                                    h.contentFullTv.setText("全文");
                                    h.contentFullTv.setVisibility(View.GONE);
                                }


                            }
                        });
                    }
                });
            }

            h.contentFullTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle's own label holds the expanded state. 全文 expands to the full line
                    // count and relabels the toggle 收起; any other label collapses the text back to
                    // 6 lines.
                    String contentFullTvData = h.contentFullTv.getText().toString().trim();
                    if ("全文".equals(contentFullTvData)) {
                        h.contentTv.setMaxLines(h.contentTv.getLineCount());
                        h.contentFullTv.setText("收起");
                    } else {
                        h.contentTv.setMaxLines(CONTENT_MAX_LINES);
                        h.contentFullTv.setText("全文");
                    }
                }
            });

            //设置九宫格图片
            final List<FileBean> fileList = msg.msg.files;

            // If dip2px(12) is 36 and dip2px(6) is 18 on a 1080 px screen, the space left is 1080
            // - 72 - 18 = 990. Each cell is then 990 / 3 = 330, and the two-column width is 330 *
            // 2 + 18 = 678.
            int gridViewAvaWidth = screenTools.getScreenWidth() - screenTools.dip2px(12) * 2 - screenTools.dip2px(imageSpacing);
            int gridViewitemWidth = gridViewAvaWidth / 3;
            int allWidth = gridViewitemWidth * 2 + screenTools.dip2px(imageSpacing);
            // One image uses a single column at the two-column width. Two or four images use two
            // columns of that width, giving a two-by-two block for four. Three, or five and more,
            // use three columns across the full width.
            if (fileList != null && fileList.size() > 0) {
                if (fileList.size() == 1) {
                    h.nineGridlayout.setNumColumns(1);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    h.nineGridlayout.setLayoutParams(params);
                }else if (fileList.size() == 2 || fileList.size() == 4) {
                    h.nineGridlayout.setNumColumns(2);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    h.nineGridlayout.setLayoutParams(params);
                }else {
                    h.nineGridlayout.setNumColumns(3);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridViewAvaWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    h.nineGridlayout.setLayoutParams(params);
                }
                // A new image adapter is built on every bind for the current file list.
                h.nineGridlayout.setAdapter(new ClasszoneImageAdapter(context, fileList, 9));
                h.nineGridlayout.setVisibility(View.VISIBLE);
            } else {
                h.nineGridlayout.setVisibility(View.GONE);
            }
            // Inside these grid callbacks i is the tapped image's index, which hides the outer
            // adapter position.
            h.nineGridlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    listener.onClickImageListener(msg, i);
                }
            });
            h.nineGridlayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    listener.onLongImageListener(msg, i);
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
            });

            // Only messages whose MsgType is "video" show the video frame.
            if ("video".equals(msg.msg.MsgType)) {
                final ClasszoneMsgVideo msgVideo = msg.msg.msgVideo;
                h.videoViewLayout.setVisibility(View.VISIBLE);
                if (msgVideo != null) {
                    // A FileUrl containing storage/, sdcard/ or mnt/ is treated as a local file,
                    // and its thumbnail is pulled with MediaMetadataRetriever while the row binds.
                    // Other URLs load ThumbUrl.
                    if (msgVideo.FileUrl.contains("storage/") || msgVideo.FileUrl.contains("sdcard/") || msgVideo.FileUrl.contains("mnt/")) {
                        h.videoThumbIv.setImageBitmap(getVideoThumbnail(msgVideo.FileUrl));
                    } else {
                        h.videoThumbIv.setImageUrl(msgVideo.ThumbUrl);
                    }

                    // Both the play button and the frame start the player with a FileBean whose
                    // URL is rebuilt from FileId rather than taken from FileUrl.
                    h.videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, YbtVideoPlayActivity.class);
                            FileBean fileBean = new FileBean();
                            fileBean.setFileId(msgVideo.FileId);
                            fileBean.setFileUrl(ImageUtil.fileIdToPath(msgVideo.FileId));
                            fileBean.setVideoMD5(fileBean.getVideoMD5());
                            intent.putExtra("filebean", fileBean);
                            context.startActivity(intent);
                        }
                    });

                    h.videoViewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, YbtVideoPlayActivity.class);
                            FileBean fileBean = new FileBean();
                            fileBean.setFileId(msgVideo.FileId);
                            fileBean.setFileUrl(ImageUtil.fileIdToPath(msgVideo.FileId));
                            fileBean.setVideoMD5(fileBean.getVideoMD5());
                            intent.putExtra("filebean", fileBean);
                            context.startActivity(intent);
                        }
                    });
                    // Returning false leaves the long press unconsumed, so Android can still
                    // deliver the click that opens the player after the host's callback runs.
                    h.videoPlayBtn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            listener.onLongVideoListener(msg);
                            return false;
                        }
                    });
                    h.videoViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            listener.onLongVideoListener(msg);
                            return false;
                        }
                    });

                }
            } else {
                h.videoViewLayout.setVisibility(View.GONE);
            }

            if ("shareurl".equals(msg.msg.MsgType)) {
                h.shareLayout.setVisibility(View.VISIBLE);
                // Share rows show only the first entry of shares.
                h.shareTtileTv.setText(msg.msg.shares.get(0).Title);
                if (!TextUtils.isEmpty(msg.msg.shares.get(0).PicUrl)) {
                    h.shareIv.setImageUrl(msg.msg.shares.get(0).PicUrl);
                } else {
                    // Without a picture URL a fixed link icon is shown instead.
                    h.shareIv.setImageResource(R.drawable.ic_null_url_link);

                }
                h.shareLayout.setTag(i);
                h.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, FirstParentsNewsInfoActivity.class);
                        ClasszoneMessageXmlHandler.ItemStruct urlData = msg.msg.shares.get(0);


                        // The linkType query parameter of the share URL picks where the tap leads.
                        Uri uri = Uri.parse(urlData.Url);
                        String linkType = uri.getQueryParameter("linkType");

                        // When linkType equals "12", the dataId parameter is parsed as an int and
                        // routed by path through ARouter. The intent prepared above is not started
                        // on this branch.
                        if ("12".equals(linkType)) {
                            String dataId = uri.getQueryParameter("dataId");
                            int surveyId = Integer.parseInt(dataId);
                            ARouter.getInstance().build("/form/FormSkipActivity").withInt("surveyId", surveyId).navigation();
                        } else {
                            // Otherwise the share fields are copied into the push item type. That
                            // item is passed as the dataj extra and also as JSON inside a
                            // ChatMessageBean whose message id is the creator id.
                            PushXmlHandler.ItemStruct data = new PushXmlHandler.ItemStruct();
                            data.ArticleId = urlData.ArticleId;
                            data.Description = urlData.Description;
                            data.FromMpId = urlData.FromMpId;
                            data.FromUserName = urlData.FromUserName;
                            data.PicUrl = urlData.PicUrl;
                            data.sourceType = urlData.sourceType;
                            data.Title = urlData.Title;
                            data.Url = urlData.Url;
                            intent.putExtra("dataj", data);
                            ChatMessageBean bean = new ChatMessageBean();
                            bean.setName(msg.msg.personName);
                            bean.setMessageId(String.valueOf(msg.msg.creatorId));
                            bean.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
                            bean.setTransmitContent(new Gson().toJson(data));
                            bean.setContent(new Gson().toJson(data));
                            intent.putExtra("transmitdata", bean);
                            context.startActivity(intent);
                        }
                    }
                });
                // A long press on the share card forwards to the host and returns false, so the
                // press stays unconsumed.
                h.shareLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onLongShareListener(msg);
                        return false;
                    }
                });
            } else {
                h.shareLayout.setVisibility(View.GONE);
            }

            // A long press on the row forwards text and shareurl messages and returns false. For
            // any other type it returns true without calling the host.
            h.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if ("text".equals(msg.msg.MsgType)) {
                        listener.onLongTextListener(msg);
                    } else if ("shareurl".equals(msg.msg.MsgType)) {
                        listener.onLongShareListener(msg);
                    } else {
                        return true;
                    }
                    return false;
                }
            });

            //给点赞按钮设置是否点赞标志
            if (isApproved(msg)) {
                // The tag records whether the current account has liked this message; the click
                // handler reads it instead of scanning zans again.
                h.zanBtn.setTag(1);
                h.zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
            } else {
                h.zanBtn.setTag(0);
                h.zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
            }
            //点赞按钮点击事件
            h.zanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A message without a positive inner msgId is treated as still sending and
                    // cannot be liked.
                    if (msg.msg == null || msg.msg.msgId <= 0) {
                        ShowMsg.alertCommonText((Activity) context, "动态正在发送，不能点赞");
                        return;
                    }

                    int isZaned = (Integer) h.zanBtn.getTag();
                    if (isZaned == 0) {
                        //如果还未点赞
                        if (msg.zans == null) {
                            msg.zans = new ArrayList<ClasszoneMsgApproval>();
                        }
                        // The like is added locally with the current account's id and name before
                        // the host is told. The rebind below then lets isApproved find the new
                        // entry, which sets the tag to 1 and shows the liked icon.
                        ClasszoneMsgApproval zan = new ClasszoneMsgApproval();
                        zan.msgId = msg.msg.msgId;
                        zan.qId = msg.msg.qId;
                        zan.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                        zan.personName = SharePrefUtil.getShareStringData("classzone_personName");
                        msg.zans.add(zan);

                        // notifyDataSetChanged rebinds every row, not just this one.
                        notifyDataSetChanged();
                        listener.addZanClasszoneMsg(msg.msg.msgId, i - 1);

                    } else {
                        //如果已经点赞
                        int zanId = cancelZanId(msg.zans);
                        // cancelZanId gives -1 when no own entry exists; the code then alerts and
                        // returns instead of calling the host.
                        if (zanId <= 0) {
                            ShowMsg.alertCommonText((Activity) context, "无法取消赞");
                            return;
                        }
                        // Cancelling passes the outer msgId with the found zanId and leaves the
                        // local zans list for the host to update.
                        listener.cancelZanClasszoneMsg(msg.msgId, zanId, i - 1);
                    }
                }
            });

            //评论按钮点击事件
            h.commentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (msg.msg == null || msg.msg.msgId <= 0) {
                        ShowMsg.alertCommonText((Activity) context, "动态正在发送，不能评论");
                        return;
                    }

                    // A new comment is requested with replyId 0 and an empty name. Tapping another
                    // person's comment passes that comment's replyId and author instead.
                    listener.addCommentClasszoneMsg(msg.msg.msgId, i - 1, 0, "");
                }
            });

            //控制点赞评论部分显示
            if ((msg.zans != null && msg.zans.size() > 0) || (msg.replies != null && msg.replies.size() > 0)) {
                // The shared likes-and-comments panel shows when either list has entries.
                h.zanCommentLayout.setVisibility(View.VISIBLE);
            } else {
                h.zanCommentLayout.setVisibility(View.GONE);
            }

            //设置点赞列表
            if (msg.zans != null && msg.zans.size() > 0) {
                // Each liker's name is followed by a space, so two likers A and B give "A B ".
                StringBuffer zansStr = new StringBuffer();
                for (ClasszoneMsgApproval zan : msg.zans) {
                    zansStr.append(zan.personName);
                    zansStr.append(" ");
                }
                h.zanShowTv.setText(zansStr);
                h.zanShowTv.setVisibility(View.VISIBLE);
            } else {
                h.zanShowTv.setVisibility(View.GONE);
            }

            //设置评论列表
            if (msg.replies != null && msg.replies.size() > 0) {
                // Comment views are rebuilt for this row with the list index, so taps can report
                // which message they belong to.
                commentToLayout(context, msg.replies, h.commentLayout, (i - 1));
                h.commentLayout.setVisibility(View.VISIBLE);
            } else {
                h.commentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断班级圈消息是否已被点赞
     *
     * @param msg
     * @return true--已点赞，false--未点赞
     */
    private boolean isApproved(ClasszoneMessage msg) {
        // A null zans list counts as not liked. Otherwise the method returns true as soon as any
        // entry's creatorId matches the stored account id.
        List<ClasszoneMsgApproval> zans = msg.zans;
        if (zans == null) {
            return false;
        }

        boolean isApproved = false;
        for (ClasszoneMsgApproval zan : msg.zans) {
            if (zan.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                isApproved = true;
                break;
            }
        }
        return isApproved;
    }


    /**
     * 根据赞列表找到自己的ZanId
     *
     * @return 存在返回zanId，不存在返回-1
     */
    private int cancelZanId(List<ClasszoneMsgApproval> zans) {
        // Returns the zanId of the first entry created by the current account, or -1 when none
        // matches.
        int zanId = -1;

        for (ClasszoneMsgApproval zan : zans) {
            if (zan.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                zanId = zan.zanId;
                break;
            }
        }

        return zanId;
    }

    /**
     * 评论消息列表转化为评论界面
     *
     * @param i      下标值
     */
    private void commentToLayout(final Context con, List<ClasszoneMsgCommentary> list, LinearLayout layout, final int i) {
        // Holders are recycled, so the old comment views must be removed or they would pile up
        // under the new ones.
        layout.removeAllViews();

        for (int j = 0; j < list.size(); j++) {
            final ClasszoneMsgCommentary comment = list.get(j);

            View commentView = LayoutInflater.from(con).inflate(R.layout.layout_classzone_comment_item, null);
            EmoticonsTextView showTextView = (EmoticonsTextView) commentView.findViewById(R.id.widget_emoticonsTextView);
            SpannableStringBuilder allCommentText = new SpannableStringBuilder();

            TextAppearanceSpan span;
            //添加评论人名称
            SpannableString commentTopPerson = new SpannableString(comment.personName);
            // Each name gets its own TextAppearanceSpan instance. The text reads: the author, then
            // 回复 and the target name when there is one, then ": " and the content.
            span = new TextAppearanceSpan(con, R.style.classzone_comment_name);
            commentTopPerson.setSpan(span, 0, commentTopPerson.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            allCommentText.append(commentTopPerson);

            //如果有回复者名称，添加回复者名称
            if (!TextUtils.isEmpty(comment.toPersonName)) {
                allCommentText.append("回复");
                SpannableString commentSecondarPerson = new SpannableString(comment.toPersonName);
                span = new TextAppearanceSpan(con, R.style.classzone_comment_name);
                commentSecondarPerson.setSpan(span, 0, commentSecondarPerson.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                allCommentText.append(commentSecondarPerson);
            }
            //添加评论正文
            allCommentText.append(": " + comment.content);

            showTextView.setText(allCommentText);

            // Tapping your own comment opens the copy/delete dialog; tapping anyone else's starts
            // a reply to that comment through the host.
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果是本人的评论，点击可以复制或删除
                    if (comment.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                        showDelClasszoneMsgDialog(comment, i);
                    } else {
                        listener.addCommentClasszoneMsg(comment.msgId, i, comment.replyId, comment.personName);
                    }

                }
            });

            layout.addView(commentView);
        }
    }


    /**
     * 显示删除评论diaglog
     */
    private void showDelClasszoneMsgDialog(final ClasszoneMsgCommentary comment, final int i) {
        // The dialog is centred, uses the context's window manager and closes when touched
        // outside.
        final ClasszoneCommentDialog dialog = new ClasszoneCommentDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    /**复制评论**/
                    case R.id.widget_classzone_comment_copy: {
                        // Above HONEYCOMB the android.content clipboard is used, otherwise the
                        // older android.text one; both receive the plain comment text.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(comment.content);
                        } else {
                            android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(comment.content);
                        }
                        ShowMsg.alertCommonText((Activity) context, "已复制到黏贴板");
                        dialog.dismiss();
                    }

                    break;
                    /**删除评论**/
                    case R.id.widget_classzone_comment_delete: {
                        // Deletion goes to the host with the comment's msgId and replyId and the
                        // list index; both buttons close the dialog after acting.
                        listener.deleteCommentClasszoneMsg(comment.msgId, comment.replyId, i);
                        dialog.dismiss();
                    }

                    break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Returns a frame near 1 ms into the file, passed as 1000 microseconds. It returns null when
     * the source cannot be opened or read. The retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Looks up the header's name and avatar views once per holder.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        TextView head_name;
        CircleImageView image_url;

        public HeaderHolder(View itemView) {
            super(itemView);
            head_name = (TextView) itemView.findViewById(R.id.me_classzone_user_name);
            image_url = (CircleImageView) itemView.findViewById(R.id.me_classzone_heand_image);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and
            // wraps its height.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
    }

    /**
     * Caches the row's views once so that binding does no view lookups.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        CheckBox editBtn;
        CircleImageView headerIv;
        TextView nameTv;
        ImageButton arrowBtn;
        LinearLayout item_classzone_content_layout;
        TextView contentTv;
        TextView contentFullTv;
        RelativeLayout shareLayout;
        LoadImageView shareIv;
        TextView shareTtileTv;
        GridViewInScrollView nineGridlayout;
        FrameLayout videoViewLayout;
        LoadImageView videoThumbIv;
        Button videoPlayBtn;
        TextView timeTv;
        ImageButton zanBtn;
        ImageButton commentBtn;
        LinearLayout zanCommentLayout;
        TextView zanShowTv;
        LinearLayout commentLayout;
        LinearLayout rootView;
        ImageView item_classzone_master_icon;
        TextView unitTv;

        public ItemHolder(View itemView) {
            super(itemView);

            editBtn = (CheckBox) itemView.findViewById(R.id.item_classzone_edit);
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
            rootView = (LinearLayout) itemView.findViewById(R.id.item_classzone_rootview);
            item_classzone_master_icon = (ImageView) itemView.findViewById(R.id.item_classzone_master_icon);
            unitTv = (TextView) itemView.findViewById(R.id.item_classzone_class);
        }
    }

    /**
     * 加载更多
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        /**
         * Full width and wrap-content height, the same as the header.
         */
        public FooterHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
    }

    /**
     * 没有更多数据了
     */
    private class FooterEndHolder extends RecyclerView.ViewHolder {
        public FooterEndHolder(View itemView) {
            super(itemView);
            // Same full-width, wrap-height params as the loading footer.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
    }

    /**
     * 班级圈功能 监听器
     */
    public interface ClasszoneFunctionListener {
        /**
         * 添加点赞
         */
        public void addZanClasszoneMsg(int msgId, int i);

        /**
         * 取消点赞
         */
        public void cancelZanClasszoneMsg(int msgId, int zanId, int i);

        /**
         * 添加评论
         */
        public void addCommentClasszoneMsg(int msgId, int i, int replyId, String personName);

        /**
         * 删除评论
         */
        public void deleteCommentClasszoneMsg(int msgId, int replyId, int i);

        /**
         * 删除所发信息
         */
        public void deleteClasszoneMsg(int msgId, int i);

        /**
         * 长按文字消息
         */
        public void onLongTextListener(ClasszoneMessage msg);

        /**
         * 点击图片
         *
         * @param msg     当前操作的班级圈消息
         * @param imageId 操作图片的id
         */
        public void onClickImageListener(ClasszoneMessage msg, int imageId);

        /**
         * 长按图片
         *
         * @param msg     当前操作的班级圈消息
         * @param imageId 操作图片的id
         */
        public void onLongImageListener(ClasszoneMessage msg, int imageId);

        /**
         * 长按视频
         */
        public void onLongVideoListener(ClasszoneMessage msg);

        /**
         * 长按分享内容
         */
        public void onLongShareListener(ClasszoneMessage msg);

        /**
         * 单击消息全部布局
         *
         * @param msg      当前操作的班级圈消息
         */
        public void onRootviewClickListener(ClasszoneMessage msg, int position);

        /**
         * 隐藏评论Layout
         */
        public void hideComment();

        /**
         * 加载更多
         */
        public void doLoadMore();
    }

}
