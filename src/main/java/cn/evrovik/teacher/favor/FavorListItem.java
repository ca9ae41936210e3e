/*
 * Builds one row view for a favorites list and wires its long-press menu of forward and delete
 * actions. getInstance picks a subclass by the item's msgType, then calls initView and fillContent
 * in that order. initView inflates the shared row layout, lets the subclass add its body through
 * onInitViews and attaches the long-click listener; fillContent fills the header's time, name and
 * avatar. A long press opens a list dialog, and the chosen label goes through a Handler to
 * dealDialogResult. That method either builds a ChatMessageBean and starts a forwarding activity,
 * or asks the hosting FavorMainActivity to delete the favorite.
 */
package cn.evrovik.teacher.favor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.favor.bean.DefaultFavorItem;
import cn.evrovik.teacher.favor.bean.FavorArticleBean;
import cn.evrovik.teacher.favor.bean.FavorItemBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.widget.dialog.NewListDialog;
import cn.evrovik.widget.image.CircleImageView;

import com.google.gson.Gson;

import java.util.regex.Pattern;

public abstract class FavorListItem {

    /**
     * Root of the inflated row, returned by getRootView; it stays null until initView runs.
     */
    protected View mRootView;
    protected CircleImageView user_logo;
    protected TextView favorname, favortime;
    /**
     * Body container that subclasses fill in onInitViews; both it and the root get the shared
     * long-click listener.
     */
    protected LinearLayout favor_layout_messagecontainer;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Source of every value shown or forwarded by the methods below; it is set once, by the
     * constructor.
     */
    protected FavorItemBean favorItemBean;
    /**
     * Shared long-press handler that chooses which menu labels to offer. It returns true to
     * consume the event, so no click fires after the long press.
     */
    protected View.OnLongClickListener olcl = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            UserMethod.getLoginUser();
            final String[] arrayTeacher = {
                    "转发到聊天", "转发到公告", "删除"
            };
            // Delete only. Both arrays use the literal labels that dealDialogResult compares
            // against, so a label changed here must also be changed there.
            final String[] array = {
                    "删除"
            };
            // Video favorites can only be deleted
            if ("4".equals(favorItemBean.getMsgType())) {
                alertDialogForLongClick(array);
            } else {
                alertDialogForLongClick(arrayTeacher);
            }

            return true;
        }
    };


    /**
     * Only stores the inputs and the inflater; no views exist yet, so a subclass constructor
     * cannot use the view fields. Build items through getInstance, which creates the views
     * afterwards.
     */
    public FavorListItem(FavorItemBean favorItemBean, Context mContext) {
        this.favorItemBean = favorItemBean;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Maps msgType to a subclass: "1" TextFavorItem, "2" VoiceFavorItem, "3" ImageFavorItem, "4"
     * VideoFavorItem, "6" FirstParentsFavorItem, and any other value, null included,
     * DefaultFavorItem. The two calls that follow must keep their order, since fillContent writes
     * into views that initView looks up.
     */
    public static FavorListItem getInstance(FavorItemBean favorItemBean,
                                            Context mContext) {
        FavorListItem favorListItem;
        if ("1".equals(favorItemBean.getMsgType())) {
            favorListItem = new TextFavorItem(favorItemBean, mContext);
        } else if ("2".equals(favorItemBean.getMsgType())) {
            favorListItem = new VoiceFavorItem(favorItemBean, mContext);
        } else if ("3".equals(favorItemBean.getMsgType())) {
            favorListItem = new ImageFavorItem(favorItemBean, mContext);
        } else if ("6".equals(favorItemBean.getMsgType())) {
            favorListItem = new FirstParentsFavorItem(favorItemBean, mContext);
        } else if ("4".equals(favorItemBean.getMsgType())) {
            favorListItem = new VideoFavorItem(favorItemBean, mContext);
        } else {
            favorListItem = new DefaultFavorItem(favorItemBean, mContext);
        }
        favorListItem.initView();
        favorListItem.fillContent();
        return favorListItem;
    }

    /**
     * Inflating with a null parent means the layout root's own layout parameters are not applied
     * until the view is attached. onInitViews runs after the container is found and before the
     * listeners are set, so a subclass can add children to it there.
     */
    protected void initView() {
        mRootView = mInflater.inflate(R.layout.favor_list_item, null);
        user_logo = (CircleImageView) mRootView.findViewById(R.id.user_logo);
        favorname = (TextView) mRootView.findViewById(R.id.favorname);
        favortime = (TextView) mRootView.findViewById(R.id.favortime);
        favor_layout_messagecontainer = (LinearLayout) mRootView.findViewById(R.id.favor_layout_messagecontainer);
        onInitViews();
        favor_layout_messagecontainer.setOnLongClickListener(olcl);
        mRootView.setOnLongClickListener(olcl);

    }

    public abstract void onInitViews();

    /**
     * Chooses the header by msgSrcAccountType. "1" and "3" show the account name and load the
     * avatar URL only when it has more than one character. "2" uses a fixed drawable and
     * msgSrcXxtName, and "4" and "5" show fixed titles. Any other value shows the account name
     * when it is not null, leaving the avatar as the layout draws it.
     */
    public void fillContent() {
        favortime.setText(favorItemBean.doneTime);
        if ("1".equals(favorItemBean.msgSrcAccountType)) {
            if (favorItemBean.msgSrcAccountImgUrl != null && favorItemBean.msgSrcAccountImgUrl.length() > 1) {
                user_logo.setImageUrl(favorItemBean.msgSrcAccountImgUrl);
            }
            favorname.setText(favorItemBean.msgSrcAccountName);
        } else if ("2".equals(favorItemBean.msgSrcAccountType)) {
            user_logo.setBackgroundResource(R.drawable.test_head_logo);
            favorname.setText(favorItemBean.msgSrcXxtName);
        } else if ("3".equals(favorItemBean.msgSrcAccountType)) {
            if (favorItemBean.msgSrcAccountImgUrl != null && favorItemBean.msgSrcAccountImgUrl.length() > 1) {
                user_logo.setImageUrl(favorItemBean.msgSrcAccountImgUrl);
            }
            favorname.setText(favorItemBean.msgSrcAccountName);
        } else if ("4".equals(favorItemBean.msgSrcAccountType)) {
            favorname.setText("家教资源库");
        } else if ("5".equals(favorItemBean.msgSrcAccountType)) {// 短信板块
            favorname.setText("短信模板");
        } else {
            if (favorItemBean.msgSrcAccountName != null)
                favorname.setText(favorItemBean.msgSrcAccountName);
        }
    }

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs the item. Dialog item clicks post what 1 here, with the chosen label under
     * "dataj".
     */
    private Handler dialoghandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String content = bundle.getString("dataj");
                    dealDialogResult(content);

                    break;
                default:
                    break;
            }
        }

        // Dispatches on the exact label text; a label that matches none of the three does nothing.
        // Delete casts mContext to FavorMainActivity, so it works only for items created with that
        // activity as their Context.
        private void dealDialogResult(String content) {
            if (content.equals("转发到聊天")) {
                snedToFriend();
            } else if (content.equals("转发到公告")) {
                sendToNotice();
            } else if (content.equals("删除")) {
                ((FavorMainActivity) mContext).delFavor(favorItemBean.getId());
            }
        }
    };

    /**
     * Shows the given labels in a centered dialog that closes on an outside touch. The click
     * listener captures array, so pos maps back to the label shown. The dialog is dismissed right
     * after posting, and the action runs later, when the handler processes the message.
     */
    protected void alertDialogForLongClick(final String[] array) {
        final NewListDialog dialog = new NewListDialog(mContext,
                R.style.popup_dialog_style);// 创建Dialog并设置样式主题
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
        dialog.setListArray(array);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("dataj", array[pos]);
                bundle.putInt("pos", pos);
                message.setData(bundle);
                message.what = 1;
                dialoghandler.sendMessage(message);
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a ChatMessageBean from the favorite and opens SendNoticeActivity with it under
     * "dataj". Only msgType "1", "2", "3" and "6" are handled; any other type returns without
     * starting anything.
     */
    private void sendToNotice() {
        ChatMessageBean mMsg = new ChatMessageBean();
        ChatMessageBean.CONTENT_TYPE content_type;
        String content = null, voiceLength = "0";
        if ("1".equals(favorItemBean.msgType)) {
            // Text made only of emoji or [zemN] codes filters down to an empty string, so the user
            // is told and nothing is sent. For example, "[zem3] [zem12]" becomes "".
            String msg = new String(favorItemBean.msgContent);
            msg = filterFace(msg);// 如果纯表情不能转发
            if (msg.length() <= 0) {
                ShowMsg.alertFailText((Activity) mContext, "不能转发纯表情");
                return;
            }
            mMsg.setContent(msg);
            content_type = ChatMessageBean.CONTENT_TYPE.TEXT;
            content = msg;

        } else if ("2".equals(favorItemBean.msgType)) {
            content_type = ChatMessageBean.CONTENT_TYPE.VOICE;
            // Voice keeps its length from msgParam. The content becomes a relative file path:
            // resource id 57 gives "/ajax/getFile.do?fileId=57".
            voiceLength = favorItemBean.getMsgParam();
            content = "/ajax/getFile.do?fileId=" + favorItemBean.getMsgResourceId();

        } else if ("3".equals(favorItemBean.msgType)) {
            content_type = ChatMessageBean.CONTENT_TYPE.IMAGE;
            content = "/ajax/getFile.do?fileId=" + favorItemBean.getMsgResourceId();
        } else if ("6".equals(favorItemBean.msgType)) {
            // The article favorite stores JSON in msgContent. It is parsed into FavorArticleBean,
            // copied into a PushXmlHandler.ItemStruct with sourceType "1" and carried as transmit
            // content, while content stays null.
            content_type = ChatMessageBean.CONTENT_TYPE.QINZILIST;
            Gson gson = new Gson();
            FavorArticleBean item = gson.fromJson(favorItemBean.msgContent, FavorArticleBean.class);
            PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
            item1.ArticleId = item.articles.articleId;
            item1.Description = item.articles.description;
            item1.PicUrl = item.articles.picUrl;
            item1.Title = item.articles.title;
            item1.Url = item.articles.url;
            item1.sourceType = "1";
            String transmitContent = gson.toJson(item1);
            mMsg.setTransmitContent(transmitContent);
        } else {
            return;
        }
        // These fields are set after the branch for every handled type. setContent here overwrites
        // the text branch's earlier call with the same filtered value.
        mMsg.setMessageId(favorItemBean.accountId);
        mMsg.setName(favorItemBean.msgSrcAccountName);
        mMsg.setAvatar(favorItemBean.msgSrcAccountImgUrl);
        mMsg.setContentType(content_type);
        mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
        mMsg.setContent(content);
        mMsg.setVoicetime(voiceLength);
        Intent intento = new Intent();
        intento.setClass(mContext, SendNoticeActivity.class);
        intento.putExtra("dataj", mMsg);
        mContext.startActivity(intento);
        // Closes the favorites screen, after the new activity has started, only when the context's
        // class is exactly FavorMainActivity and not a subclass.
        if (mContext.getClass().getName().equals(FavorMainActivity.class.getName())) {
            ((FavorMainActivity) mContext).finish();
        }
    }

    /**
     * Same mapping as sendToNotice, with three differences: it also forwards video ("4") as a file
     * path, it sends text unfiltered, and it sets no sender fields. It then opens
     * TransmitOrginalChatListActivity, and the favorites screen stays open.
     */
    private void snedToFriend() {
        ChatMessageBean.CONTENT_TYPE content_type;
        String content = null, voiceLength = "0";
        ChatMessageBean msg = new ChatMessageBean();
        if ("1".equals(favorItemBean.msgType)) {
            content_type = ChatMessageBean.CONTENT_TYPE.TEXT;
            content = favorItemBean.msgContent;
        } else if ("2".equals(favorItemBean.msgType)) {
            content_type = ChatMessageBean.CONTENT_TYPE.VOICE;
            voiceLength = favorItemBean.getMsgParam();
            content = "/ajax/getFile.do?fileId=" + favorItemBean.getMsgResourceId();
        } else if ("3".equals(favorItemBean.msgType)) {
            content_type = ChatMessageBean.CONTENT_TYPE.IMAGE;
            content = "/ajax/getFile.do?fileId=" + favorItemBean.getMsgResourceId();
        } else if ("4".equals(favorItemBean.msgType)) {
            content_type = ChatMessageBean.CONTENT_TYPE.VIDEO;
            content = "/ajax/getFile.do?fileId=" + favorItemBean.getMsgResourceId();
        } else if ("6".equals(favorItemBean.msgType)) {
            content_type = ChatMessageBean.CONTENT_TYPE.QINZILIST;
            Gson gson = new Gson();
            FavorArticleBean item = gson.fromJson(favorItemBean.msgContent, FavorArticleBean.class);
            PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
            item1.ArticleId = item.articles.articleId;
            item1.Description = item.articles.description;
            item1.PicUrl = item.articles.picUrl;
            item1.Title = item.articles.title;
            item1.Url = item.articles.url;
            item1.sourceType = "1";
            String transmitContent = gson.toJson(item1);
            msg.setTransmitContent(transmitContent);
        } else {
            return;
        }
        msg.setContentType(content_type);
        msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
        msg.setContent(content);
        msg.setVoicetime(voiceLength);
        Intent intento = new Intent();
        intento.setClass(mContext, TransmitOrginalChatListActivity.class);
        intento.putExtra("dataj", msg);
        mContext.startActivity(intento);
    }

    // Strips unicode emoji and [zemN] system emoticons
    public String filterFace(String msg) {
        // The two surrogate-pair alternatives match code points U+1F000 to U+1F7FF, and the third
        // matches the block U+2600 to U+27FF.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        String ret = emoji.matcher(msg).replaceAll("").trim();

        Pattern sysEmo = Pattern.compile("\\[zem\\d+\\]");
        // Runs on the already trimmed result, so spaces left between codes are trimmed again. Only
        // the bracketed form with one or more digits is removed, so "hi[zem5]" gives "hi".
        String ret2 = sysEmo.matcher(ret).replaceAll("").trim();

        return ret2;
    }

    public View getRootView() {
        return mRootView;
    }

}
