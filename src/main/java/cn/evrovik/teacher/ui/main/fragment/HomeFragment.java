/*
 * Runs the teacher app's home tab: it binds the tiles with ButterKnife, sends each tile tap to a
 * screen, and keeps the notice and attendance badge counts current while the tab is resumed. The
 * top ad banner is first filled from cached JSON rows, and a network request follows. When that
 * request succeeds, onSuccessResult caches the new list and redraws the banner. The live-video
 * tile first asks for permissions, then requests an access token, and opens the live screen only
 * if the server reports success. Class-zone posting goes through a bottom dialog, then the media
 * picker, and comes back through onActivityResult.
 */
package cn.evrovik.teacher.ui.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.base.Data;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.db.CommonCacheDbUtil;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.attendance.activity.StudentAttendShowActivity;
import cn.evrovik.teacher.ui.attendance.activity.TeacherAttendShowActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.classmanager.activity.ManageClassMessageActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszonePhotoAlbumsActivity;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.live.VideoLiveActivity;
import cn.evrovik.teacher.ui.live.network.LiveUserTokenRequest;
import cn.evrovik.teacher.ui.live.network.LiveUserTokenResult;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.db.MessageMainUtil;
import cn.evrovik.teacher.ui.main.network.YBT_FunctionGetADListRequest;
import cn.evrovik.teacher.ui.main.network.YBT_FunctionGetADListResponse;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.ShowReceiveNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.WaitNoticeActivity;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsUnitPersonActivity;
import cn.evrovik.teacher.ui.phonebook.activity.StuContactsActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.punchin.PunchinTaskActivity;
import cn.evrovik.teacher.ui.recipe.activity.RecipesActivity;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.seldevex.commonlib.util.VideoRecorderUtil;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.view.pupopwindow.GuidePopupwindow;
import cn.evrovik.widget.image.RoundImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    /**
     * Set on each newInstance call, so it holds the most recently created instance.
     */
    private static HomeFragment fragment;
    /**
     * Shared by every instance and used for the badge queries and the receiver registration. When
     * newInstance was not used, regReceiver fills it in with the application context.
     */
    private static Context mContext;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_logo)
    ImageButton btnLogo;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.top_banner)
    XBanner xbanner;

    @BindView(R.id.form_mark)
    TextView formMark;
    @BindView(R.id.stu_book)
    TextView stuBook;
    @BindView(R.id.unit_book)
    TextView unitBook;
    @BindView(R.id.send_notice)
    TextView sendNotice;
    @BindView(R.id.send_classzone)
    TextView sendClasszone;
    @BindView(R.id.inbox)
    TextView inbox;
    @BindView(R.id.outbox_mark)
    TextView outboxMark;
    @BindView(R.id.outbox)
    TextView outbox;
    @BindView(R.id.stu_leave_mark)
    TextView stuLeaveMark;
    @BindView(R.id.stu_leave)
    TextView stuLeave;
    @BindView(R.id.stu_attend)
    TextView stuAttend;
    @BindView(R.id.tch_attend)
    TextView tchAttend;
    @BindView(R.id.tining_notice)
    TextView tiningNotice;
    @BindView(R.id.class_manager)
    TextView classManager;
    @BindView(R.id.recipe)
    TextView recipe;
    @BindView(R.id.album)
    TextView album;
    @BindView(R.id.bb_live)
    TextView bbLive;
    /**
     * Created in onCreateView and released in onDestroyView, so it only covers the life of the
     * view.
     */
    Unbinder unbinder;
    @BindView(R.id.ybt_form)
    RelativeLayout formLayout;

    /**
     * The context is stored in a static field and not in the fragment arguments.
     */
    public static HomeFragment newInstance(Context context) {
        fragment = new HomeFragment();
        mContext = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent and is returned for the host to attach.
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner loader in initData needs the bound views, so binding in onCreateView has to
        // come first.
        initView();
        initData();
    }

    private void initView() {
        btnBack.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);

        // Starts the two-step first-run guide chain, anchored on the send-notice tile.
        showMainNoticeNewgui(sendNotice);
    }

    private void initData() {
        initTopBanner();
    }


    /**
     * The punchin and score_btn ids are handled here even though no fields are bound to them. A
     * tapped id that is not listed in the switch does nothing.
     */
    @OnClick({R.id.album, R.id.bb_live, R.id.class_manager, R.id.inbox, R.id.outbox, R.id.punchin, R.id.recipe, R.id.score_btn, R.id.send_classzone, R.id.send_notice, R.id.stu_attend, R.id.stu_book, R.id.stu_leave, R.id.tch_attend, R.id.tining_notice, R.id.unit_book, R.id.ybt_form})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album:
                Jump(ClasszonePhotoAlbumsActivity.class);
                break;
            case R.id.bb_live:
                // Live video is not opened directly: permissions, then a token request, then
                // handlerBBlive decide whether the live screen opens.
                initEzOpenSDKPermission();
                break;
            case R.id.class_manager:
                Jump(ManageClassMessageActivity.class);
                break;
            case R.id.punchin:
                Jump(PunchinTaskActivity.class);
                break;
            case R.id.recipe:
                Jump(RecipesActivity.class);
                break;
            case R.id.score_btn:
                // This screen is reached through an ARouter path, not a class reference, so the
                // path string must match the route that the target screen registers.
                ARouter.getInstance().build("/score/ScoreActivity").navigation();
                break;
            case R.id.send_classzone:
                // If no class-zone units are cached, the dialog quietly does nothing.
                takephotoDialog();
                break;
            case R.id.send_notice:
                Jump(SendNoticeActivity.class);
                break;
            case R.id.stu_attend:
                Jump(StudentAttendShowActivity.class);
                break;
            case R.id.stu_book:
                Jump(StuContactsActivity.class);
                break;
            case R.id.stu_leave:
                // Student leave opens a chat-style home screen for a fixed helper account, not an
                // attendance list.
                gotoAttend();
                break;
            case R.id.tch_attend:
                Jump(TeacherAttendShowActivity.class);
                break;
            case R.id.tining_notice:
                Jump(WaitNoticeActivity.class);
                break;
            case R.id.unit_book:
                Jump(ContactsUnitPersonActivity.class);
                break;
            case R.id.ybt_form:
                ARouter.getInstance().build("/form/FormActivity").navigation();
                break;
            case R.id.inbox:
                Jump(ShowReceiveNoticeActivity.class);
                break;
            case R.id.outbox:
                Jump(QuickNoticeOutboxActivity.class);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the image-picker request is handled here. The picked paths are passed to the
        // class-zone composer. A cancelled pick, or a null intent or list, leads nowhere.
        if (requestCode == RESULT_SELECT_LOCAL_PIC) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<String> strs = MediaLibUtil.matisseImageByIntent(data);
                    if (strs != null) {
                        // The cast assumes that the utility returns an ArrayList; any other List
                        // type would throw a ClassCastException.
                        jumpClasszoneMsgNew((ArrayList<String>) strs);
                    }
                }

            }

        }
    }

    /**
     * Request code for the multi-image picker. It must match the check in onActivityResult.
     */
    private static final int RESULT_SELECT_LOCAL_PIC = 7;
    /**
     * Request code given to the video recorder.
     */
    private static final int RESULT_SELECT_RECORDER_VIDEO = 8;

    private void initTopBanner() {

        // The model handed to the listener is an ADBean, because setBannerData gives the banner
        // ADBean lists.
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                YBT_FunctionGetADListResponse.ADBean bean = (YBT_FunctionGetADListResponse.ADBean) model;
                if (null != bean) {
                    bannerGotoGH(bean);
                }
            }
        });

        List<YBT_FunctionGetADListResponse.ADBean> localList = new ArrayList<>();
        CommonCacheDbUtil db = new CommonCacheDbUtil();
        // Cached rows for the ad-spot key each hold one ADBean serialized as JSON in CONTENT. They
        // let the banner show something before the network answers.
        List<CommonCacheDbUtil.CommonCacheBean> list2 = db.selectCodeList(getActivity(), Constansss.API_ADSPOTLIST);
        Gson gson = new Gson();
        List<cn.evrovik.teacher.view.banner.BannerItem> banners = new ArrayList<>();
        for (CommonCacheDbUtil.CommonCacheBean cacheBean : list2) {
            cn.evrovik.teacher.view.banner.BannerItem item = new cn.evrovik.teacher.view.banner.BannerItem();
            // A row whose JSON does not parse to an object would leave adBean null, and the next
            // line would then fail.
            YBT_FunctionGetADListResponse.ADBean adBean = gson.fromJson(cacheBean.CONTENT, YBT_FunctionGetADListResponse.ADBean.class);
            item.imgUrl = adBean.imgurl;
            item.title = adBean.title;
            banners.add(item);

            localList.add(adBean);
        }

        // The cached list is shown first. When getBannerRequest succeeds, the banner data is
        // replaced with the fresh list.
        setBannerData(localList);

        getBannerRequest();
    }


    private void initEzOpenSDKPermission() {
        // The token request runs only when the callback reports that permission was granted. A
        // denial stops the flow without any message.
        PermissionsUtil.openSDPermissions(getActivity(), granted -> {

            if (granted) {
                getLiveVideoToken();
            }
        });
    }


    /**
     * Call id that sends the token response to the live-video branch in onSuccessResult. It must
     * differ from REQUEST_HOME_TOP_BANNER.
     */
    private final int REQUEST_LIVE_DEVICE_TOKEN = 8;

    private void getLiveVideoToken() {
        LiveUserTokenRequest request = new LiveUserTokenRequest(REQUEST_LIVE_DEVICE_TOKEN);
        // Posted without the flag set, through the base class; the reply comes back asynchronously
        // to onSuccessResult.
        SendRequets(request, "post", false);
    }

    /**
     * Call id that sends the ad-list response to handlerTopBanner.
     */
    private final int REQUEST_HOME_TOP_BANNER = 1;

    private void getBannerRequest() {
        YBT_FunctionGetADListRequest adListRequest = new YBT_FunctionGetADListRequest(REQUEST_HOME_TOP_BANNER);
        SendRequets(adListRequest, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase results) {
        // Responses are told apart only by the call id given when each request was built. The cast
        // in each branch depends on that id matching its request type.
        switch (results.getCallid()) {
            case REQUEST_HOME_TOP_BANNER:
                YBT_FunctionGetADListResponse response = (YBT_FunctionGetADListResponse) results;
                handlerTopBanner(response.datas);
                break;
            case REQUEST_LIVE_DEVICE_TOKEN:
                LiveUserTokenResult tokenResult = (LiveUserTokenResult) results;
                handlerBBlive(tokenResult.datas);
                break;
        }
    }

    @Override
    public void onStartResult(int tag, Object mObject) {

    }

    @Override
    public void onStopResult(int tag, Object mObject) {

    }

    @Override
    public void onFailResult(HttpResultBase results) {

    }


    private void handlerTopBanner(YBT_FunctionGetADListResponse.YBT_FunctionGetADListResponse_struct body) {

        // A result code of 1 counts as success. On any other code, or a null body, the cached
        // banner stays as it is.
        if (null != body && body.getResultCode() == 1) {
            List<YBT_FunctionGetADListResponse.ADBean> data = body.data;
            // Writes the fresh list to the cache first, so the next initTopBanner can show it at
            // once.
            CommonCacheDbUtil.insertList(getActivity(), data);
            setBannerData(data);
        }

    }

    private void handlerBBlive(Data<String> data) {
        // Only result code 1 stores the token and opens the live screen. Any other code does
        // nothing.
        if (data.getResultCode() == 1) {//success
            // The token is saved to preferences before the live screen starts, which lets that
            // screen read it.
            SharePrefUtil.saveLiveVideoAccessToken(data.getData());
            Jump(VideoLiveActivity.class);
        }
    }


    private void setBannerData(final List<YBT_FunctionGetADListResponse.ADBean> list) {

        // The third argument is passed as null; the item layout is the one given by the first
        // argument.
        xbanner.setData(R.layout.home_top_banner_item, list, null);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                RoundImageView imageView = view.findViewById(R.id.home_xbanner_image);
                // The image URL comes from the captured list by position. The banner and the
                // loader therefore have to be given the same list, or the positions will not line
                // up.
                imageView.setImageUrl(list.get(position).imgurl, 16f, ScalingUtils.ScaleType.FIT_XY);
            }
        });
    }

    private void bannerGotoGH(YBT_FunctionGetADListResponse.ADBean bean) {
        // The account id picks one of five fixed display names. Any other value, null included,
        // gets the same name as "1". For example, "3" gives the third name and "9" falls back to
        // the first.
        String mpId = bean.mpId;
        String name;
        if ("1".equals(mpId)) {
            name = "第一父母";
        } else if ("2".equals(mpId)) {
            name = "骨碌碌之家";
        } else if ("3".equals(mpId)) {
            name = "慧老师";
        } else if ("4".equals(mpId)) {
            name = "精彩活动";
        } else if ("5".equals(mpId)) {
            name = "优蓓团队";
        } else {
            name = "第一父母";
        }

        // The banner ad is packed as a push-article struct, so the article screen can render it
        // like a pushed message. sourceType "1" is fixed for banner clicks.
        PushXmlHandler.ItemStruct msg = new PushXmlHandler.ItemStruct();
        msg.PicUrl = bean.imgurl;
        msg.Url = bean.objurl;
        msg.FromMpId = mpId;
        msg.FromUserName = name;
        msg.Description = bean.description;
        msg.Title = bean.title;
        msg.sourceType = "1";

        Map<String, String> map = new HashMap<>();
        map.put("ArticleId", msg.ArticleId);
        map.put("Url", msg.Url);
        map.put("accountId", UserMethod.getLoginUser().account_id);
        // Logs one Umeng "bannerClick" event, with the article URL and the account id as
        // attributes.
        MobclickAgent.onEventValue(getActivity(), "bannerClick", map, 1);//埋点

        Intent intent = new Intent(getActivity(), FirstParentsNewsInfoActivity.class);
        intent.putExtra("dataj", msg);

        // A chat message holding the same struct as JSON is attached as "transmitdata", which
        // gives the article screen something it can forward.
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.messageId = UserMethod.getLoginUser().account_id;
        chatMessageBean.name = name;
        Gson gson = new Gson();
        chatMessageBean.setContent(gson.toJson(msg));
        chatMessageBean.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);

        intent.putExtra("transmitdata", chatMessageBean);
        startActivity(intent);
    }


    private void gotoAttend() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FirstParentHomeActivity.class);
        PhoneBookItemBean item = new PhoneBookItemBean();
        // The fixed account id "-7" and the image key "7" identify the helper account opened by
        // the leave tile.
        item.setAccountId("-7");
        item.setName("考勤助手");
        item.setFace_url(ChatUtil.getMpImagempId("7"));
        intent.putExtra("dataj", item);
        startActivity(intent);
    }


    /**
     * 发送班空间选择对话框
     */
    private void takephotoDialog() {
        List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        // A null or empty unit list returns before the analytics event, so taps that have no class
        // zone are not counted.
        if (list == null || list.size() <= 0) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserMethod.getLoginUser().account_id);
        MobclickAgent.onEventValue(getActivity(), "mainSendClasszone", map, 1);//埋点

        final Dialog photoDialog = new Dialog(getActivity(), R.style.MyDialog2);
        Window dialogWindow = photoDialog.getWindow();
        // The dialog sits at the bottom of the window and uses a custom animation style.
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.mystyle3);
        View view = getActivity().getLayoutInflater().inflate(R.layout.classzone_event_photo_select_dialog, null);
        Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);//相机
        Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);// 相册
        Button btn_videoPicture = (Button) view.findViewById(R.id.btn_videoPicture);// 视频
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);// 取消
        Button btn_takeText = (Button) view.findViewById(R.id.btn_takeText);// 仅发文字

        // Only the text-only option is switched on and the camera option is hidden here; the video
        // and album buttons keep their layout visibility.
        btn_takeText.setVisibility(View.VISIBLE);
        btn_takePicture.setVisibility(View.GONE);

        btn_takeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each handler returns early if the fragment has been detached, and skips dismiss
                // while the activity is finishing.
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                // A text-only post opens the composer with an empty picture list.
                jumpClasszoneMsgNew(new ArrayList<String>());
            }
        });
        btn_selectPicture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                //判断相机等权限
                PermissionsUtil.openCameraPermissions(getActivity(), granted -> {
                    if (granted) {
                        onSelectPic();
                    }
                });

            }
        });
        btn_videoPicture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                //判断相机等权限
                PermissionsUtil.openVideoPermissions(getActivity(), granted -> {
                    if (granted) {
                        onSelectVideo();
                    }
                });

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });

        photoDialog.setContentView(view);
        // Touching outside does not close the dialog; it closes only through one of its buttons.
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        //设置窗口宽度为充满全屏
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = photoDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        photoDialog.getWindow().setAttributes(p);

    }

    protected void onSelectPic() {
        // Lets the user pick up to 30 images. The fragment receives the result under
        // RESULT_SELECT_LOCAL_PIC.
        MediaLibUtil.multipleImage(this, 30, RESULT_SELECT_LOCAL_PIC);
    }

    protected void onSelectVideo() {
        recorderVideoJump();
    }

    //录视频
    private void recorderVideoJump() {
        // The recorder is started from the activity, with request code 8 and a limit value of 30.
        VideoRecorderUtil.videoRecorer(getActivity(), RESULT_SELECT_RECORDER_VIDEO, 30);
    }

    private void jumpClasszoneMsgNew(ArrayList<String> strs) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), ClasszoneMsgNewActivity.class);
        // "from" is fixed at 1 for launches from this screen. The picture list may be empty, for
        // text-only posts.
        intent.putExtra("pics", strs);
        intent.putExtra("from", 1);

        // The group id comes from the class-zone store under the key "classzoneId".
        int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        intent.putExtra("qid", qid);

        startActivity(intent);
    }

    private void showMainNoticeNewgui(final View view) {

        // Guides are skipped when the fragment is not user-visible, and they are not retried later
        // in this class.
        if (!getUserVisibleHint()) {//判断fragment 可见时调用
            return;
        }

        // A preference flag makes the notice guide appear only once per key.
        if (!SharePrefUtil.isNewGuideShowed(getActivity(), "newgui_main_notice")) {

            new GuidePopupwindow(getActivity()).setContentText("重要通知、作业，请用此功能").setOnDismissListener(new GuidePopupwindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SharePrefUtil.setNewGuideShowed(getActivity(), "newgui_main_notice");
                    // The class-zone guide is reached only when the notice guide is dismissed. If
                    // the notice guide was already marked as shown, this chain does not show the
                    // class-zone guide.
                    showMainClasszoneNewgui(sendClasszone);
                }
            }).showGuide(view);

        }

    }

    private void showMainClasszoneNewgui(View view) {

        if (!getUserVisibleHint()) {//判断fragment 可见时调用
            return;
        }

        if (!SharePrefUtil.isNewGuideShowed(getActivity(), "newgui_main_classzone")) {

            // Uses the right-side layout variant and is anchored on the class-zone tile. It is
            // marked as shown only on dismiss.
            new GuidePopupwindow(getActivity()).setContentText("发活动照片、视频，点这里").rightView().setOnDismissListener(new GuidePopupwindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SharePrefUtil.setNewGuideShowed(getActivity(), "newgui_main_classzone");
                }
            }).showGuide(view);
        }
    }

    private void updateRemind() {
        int curNoticeCount = MessageMainUtil.getNoticeInboxRemidCount(mContext);
        // Counts over 99 show "..." instead of a number. For example, 120 shows "...", 7 shows
        // "7", and 0 hides the badge.
        outboxMark.setText(curNoticeCount > 99 ? "..." : String.valueOf(curNoticeCount));
        outboxMark.setVisibility(curNoticeCount > 0 ? View.VISIBLE : View.GONE);

        // The attendance count uses the same rule for the leave badge.
        int attend = MessageMainUtil.getAttendRemidCount(mContext);
        stuLeaveMark.setText(attend > 99 ? "..." : String.valueOf(attend));
        stuLeaveMark.setVisibility(attend > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Registered in onResume and unregistered in onPause, so badge updates arrive only while the
     * tab is resumed.
     */
    private BroadcastReceiver receiver;

    private void regReceiver() {

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with the notice action reloads both badge counts from storage.
                updateRemind();
            }
        };

        //init receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.evrovik.teacher.noticeReceiver");
        // Falls back to the application context when newInstance did not supply one. Registration
        // and unregistration must use this same context.
        if (mContext == null) {
            mContext = getActivity().getApplicationContext();
        }
        mContext.registerReceiver(
                receiver,
                intentFilter
        );
    }

    private void unRegReceiver() {
        if (receiver != null) {
            // The field stays non-null after unregistering. Every pause is preceded by a resume,
            // which creates a new receiver, so each receiver is unregistered once.
            mContext.unregisterReceiver(receiver);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        regReceiver();
        // Counts are refreshed on every resume, because broadcasts sent while the tab was paused
        // were not received.
        updateRemind();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings together with the view, after which the bound fields
        // must not be used.
        unbinder.unbind();
    }
}
