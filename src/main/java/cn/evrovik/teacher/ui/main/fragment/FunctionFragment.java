/*
 * Builds the app's main function screen: an ad banner, two quick-send shortcuts and a twelve-cell
 * grid, each opening another screen. Ads are shown first from a local cache, then fetched from the
 * server; a successful reply replaces the cache and rebuilds the banner. Picture, video and
 * live-video actions first check runtime permissions on Android M and later, and the matching
 * onActivityResult branch resumes the action. Shared fields tie the steps together:
 * permissionForPic says which action a permission result continues, and currentFile carries the
 * camera file path into the camera result.
 */
package cn.evrovik.teacher.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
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
import cn.evrovik.teacher.ui.classmanager.activity.ManageClassMessageActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszonePhotoAlbumsActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneVideoNewActivity;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.live.VideoLiveActivity;
import cn.evrovik.teacher.ui.live.network.LiveUserTokenRequest;
import cn.evrovik.teacher.ui.live.network.LiveUserTokenResult;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.InvitationConActivity;
import cn.evrovik.teacher.ui.main.network.YBT_FunctionGetADListRequest;
import cn.evrovik.teacher.ui.main.network.YBT_FunctionGetADListResponse;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.ShowReceiveNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.WaitNoticeActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.recipe.activity.RecipeWeekActivity;
import cn.evrovik.teacher.ui.user.activity.LevelRankActivity02;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.seldevex.commonlib.util.VideoRecorderUtil;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.teacher.view.banner.BannerItem;
import cn.evrovik.teacher.view.banner.SimpleImageBanner;
import cn.evrovik.teacher.view.widget.GridViewInScrollView;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network replies arrive through onSuccessResult, onStartResult and onStopResult, and are told
 * apart by call id.
 */
public class FunctionFragment extends BaseFragment {

    /**
     * Set by each newInstance() call, so it holds the most recently created instance.
     */
    public static FunctionFragment functionFragment;
    /**
     * Call id for the live-video token request; it is compared against HttpResultBase call ids,
     * not activity request codes.
     */
    private final int REQUEST_LIVE_DEVICE_TOKEN = 8;//请求直播token
    private ImageButton btn_back;
    private ImageButton btn_logo;
    private TextView btn_right;
    private View v;
    private SimpleImageBanner sib;
    private GridViewInScrollView gv2;
    private String accountId;
    private String currentWeek;
    /**
     * Request code for the album picker; onActivityResult matches it in the
     * RESULT_SELECT_LOCAL_PIC case.
     */
    private static final int RESULT_SELECT_LOCAL_PIC = 7;
    /**
     * Passed to the video recorder helper; onActivityResult matches it in the
     * RESULT_SELECT_RECORDER_VIDEO case.
     */
    private static final int RESULT_SELECT_RECORDER_VIDEO = 8;//录制视频
    private static final int RESULT_SELECT_RECORDER_VIDEO2 = 9;//录制视频
    /**
     * Set just before a permission request: true when onSelectPic asked and false when
     * onSelectVideo asked. The PERMISSION_REQUEST_CODE_2 result branch reads it to pick the album
     * or the recorder.
     */
    private boolean permissionForPic = false;

    private static int[] icon1 = {R.drawable.function_notice_send, R.drawable.function_classzone_send};
    private static String[] iconName1 = {"发公告", "发班级圈"};
    /**
     * Must keep the same length and order as iconName2, because initData indexes both with one
     * loop counter. The grid click handler also switches on the same positions, 0 to 11.
     */
    private static int[] icon2 = {R.drawable.function_sjx, R.drawable.function_fjx, R.drawable.function_dfs, R.drawable.function_bjgl,
            R.drawable.function_bjxc, R.drawable.function_recipe
            , R.drawable.ic_main_stu_attend_icon, R.drawable.ic_main_teacher_attend_icon, R.drawable.ic_main_live_icon,
            R.drawable.function_hls, R.drawable.function_gllzj, R.drawable.ic_main_superb_activity_icon};
    private static String iconName2[] = {"收件箱", "发件箱", "定时公告", "班级管理", "班级相册", "食谱餐谱", "学生考勤", "教师考勤", "宝宝视频", "慧老师", "骨碌碌之家", "精彩活动"};

    /**
     * Rank-reminder views; MyHandler fills and shows the reminder, and the del_mobile click shows
     * gv_top again.
     */
    TextView content_rank_remaind;
    ImageView del_rank_remaind;

    private MyHandler handler = new MyHandler();
    LinearLayout ll_rank_remaind;

    /**
     * Handles only what == 1, which swaps gv_top for the rank-reminder strip. The message data
     * must carry "remindMsg" and "remindType"; the type is captured final so the click listener
     * can forward it.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 1) {
                ll_rank_remaind.setVisibility(View.VISIBLE);
                gv_top.setVisibility(View.GONE);
                Bundle bundle = msg.getData();
                String remindMsg = bundle.getString("remindMsg");// 根据type取出消息
                final int remindType = bundle.getInt("remindType");
                content_rank_remaind.setText(remindMsg);
                // Each message replaces the strip's click listener, so a click uses the remindType
                // from the latest message.
                ll_rank_remaind.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getActivity(), LevelRankActivity02.class);// 跳转到人气排行
                        it.putExtra("remindType", remindType);
                        startActivity(it);
                    }
                });
            }
        }

    }

    /**
     * Static, so the path outlives this fragment instance; onActivityResult case 1 needs it
     * non-null before it opens the new-post screen.
     */
    private static String currentFile = null;// 当前拍摄的文件
    /**
     * Call id of the ad-list request, checked in onSuccessResult.
     */
    private static int CALLID_AD = 1;

    /**
     * The banner position indexes AdBeanList directly. This works because initADBanner adds banner
     * items and ad beans in the same order.
     */
    BaseBanner.OnItemClickL sibOnItemClickL = new BaseBanner.OnItemClickL() {
        @Override
        public void onItemClick(int position) {
            YBT_FunctionGetADListResponse.ADBean bean = AdBeanList.get(position);

            // mpId picks the display name; "1" and any unknown or null mpId both keep the default.
            // For example, mpId "3" gives the third name in the chain.
            String name = "第一父母";
            if ("1".equals(bean.mpId)) {
                name = "第一父母";
            } else if ("2".equals(bean.mpId)) {
                name = "骨碌碌之家";
            } else if ("3".equals(bean.mpId)) {
                name = "慧老师";
            } else if ("4".equals(bean.mpId)) {
                name = "精彩活动";
            } else if ("5".equals(bean.mpId)) {
                name = "示例小组";
            }

            // The ad is copied into a push item struct so the detail screen can show it like a
            // pushed article; sourceType "1" marks it as coming from here.
            PushXmlHandler.ItemStruct structnews = new PushXmlHandler.ItemStruct();
            structnews.ArticleId = bean.objId;
            structnews.PicUrl = bean.imgurl;
            structnews.Url = bean.objurl;
            structnews.FromMpId = bean.mpId;
            structnews.FromUserName = name;
            structnews.Description = bean.description;
            structnews.Title = bean.title;
            structnews.sourceType = "1";//来源

            // Logs a "bannerClick" analytics event with the article id, its URL and the logged-in
            // account id.
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("ArticleId", structnews.ArticleId);
            eventMap.put("Url", structnews.Url);
            eventMap.put("accountId", UserMethod.getLoginUser().account_id);
            MobclickAgent.onEventValue(getActivity(), "bannerClick", eventMap, 1);
            Intent it = new Intent(getActivity(), FirstParentsNewsInfoActivity.class);//跳转到详细信息的页面
            it.putExtra("dataj", structnews);
            // A second extra carries the same struct as JSON inside a chat message, with the
            // user's account id as messageId, so the detail screen can forward it.
            ChatMessageBean transmitData = new ChatMessageBean();
            transmitData.messageId = UserMethod.getLoginUser().account_id;
            transmitData.name = name;
            transmitData.setContent(new Gson().toJson(structnews));
            transmitData.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
            it.putExtra("transmitdata", transmitData);
            startActivity(it);
        }
    };

    /**
     * Each call creates a new fragment and overwrites the static functionFragment reference.
     */
    public static FunctionFragment newInstance() {
        functionFragment = new FunctionFragment();
        return functionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in v, which initView reads in
        // onActivityCreated.
        v = inflater.inflate(R.layout.fragment_function_main, null);
        return v;
    }

    /**
     * Order matters: initView must bind the views before initData fills gv2 and sib, and before
     * initLintener attaches listeners to them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initLintener();
    }

    LinearLayout noticeLayout, classzoneLayout;
    ImageView noticeIv, classzoneIv;

    /**
     * Hides the back and right title buttons, shows the logo and binds every view the other
     * methods use. A view id missing from the layout would cause a NullPointerException later in
     * initData or initLintener.
     */
    private void initView() {
        btn_back = (ImageButton) v.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.GONE);
        btn_logo = (ImageButton) v.findViewById(R.id.btn_logo);
        btn_logo.setImageResource(R.drawable.tab_logo);
        btn_logo.setVisibility(View.VISIBLE);
        btn_right = (TextView) v.findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);
        sib = (SimpleImageBanner) v.findViewById(R.id.sib_the_most_comlex_usage);
        noticeLayout = (LinearLayout) v.findViewById(R.id.fun_send_notice_layout);
        noticeIv = (ImageView) v.findViewById(R.id.fun_send_notice_iv);
        classzoneLayout = (LinearLayout) v.findViewById(R.id.fun_send_classzone_layout);
        classzoneIv = (ImageView) v.findViewById(R.id.fun_send_classzone_iv);
        gv2 = (GridViewInScrollView) v.findViewById(R.id.gv2);
        gv2.setVerticalScrollBarEnabled(false);
        gv2.setFocusable(false);
        ll_rank_remaind = (LinearLayout) v.findViewById(R.id.ll_rank_remaind);
        content_rank_remaind = (TextView) v.findViewById(R.id.rank_info);
        del_rank_remaind = (ImageView) v.findViewById(R.id.del_mobile);
        gv_top = v.findViewById(R.id.fun_gv_magin_top);
    }

    /**
     * Builds the grid rows, then shows cached ads at once, then asks the server for fresh ones.
     * The network reply reaches onSuccessResult under CALLID_AD.
     */
    private void initData() {
        // The map keys "image" and "text" are matched by position to R.id.image and R.id.text in
        // each grid cell.
        String fromGv2[] = {"image", "text"};//取数据的名称
        int[] toGv2 = {R.id.image, R.id.text};//对应的待填充的布局ID

        List<Map<String, Object>> gv_list2 = new ArrayList<Map<String, Object>>();
        // The loop bound is icon2.length, so iconName2 must have at least as many entries.
        for (int i = 0; i < icon2.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon2[i]);
            map.put("text", iconName2[i]);
            gv_list2.add(map);
        }

        SimpleAdapter saImageItems2 = new SimpleAdapter(getActivity(), gv_list2, R.layout.function_gv2_item, fromGv2, toGv2);
        gv2.setAdapter(saImageItems2);

        initADBanner();
        YBT_FunctionGetADListRequest request = new YBT_FunctionGetADListRequest(CALLID_AD);
        // The request is sent by POST; the meaning of the false flag is defined in BaseFragment.
        SendRequets(request, "post", false);
    }


    /**
     * Grid clicks are dispatched by position, which follows iconName2's order. Positions 9, 10 and
     * 11 open public-account pages with types 3, 2 and 4, so the grid order differs from toGH's
     * numbering.
     */
    AdapterView.OnItemClickListener oicl2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
            Intent intent;
            switch (pos) {
                case 0:
                    intent = new Intent();
                    intent.setClass(getActivity(), ShowReceiveNoticeActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(getActivity(), QuickNoticeOutboxActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(getActivity(), WaitNoticeActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    isInClasszoneManager();
                    break;
                case 4:
                    intent = new Intent(getActivity(), ClasszonePhotoAlbumsActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    Jump(RecipeWeekActivity.class);
                    break;
                case 6:
                    intent = new Intent(getActivity(), StudentAttendShowActivity.class);
                    startActivity(intent);
                    break;
                case 7:
                    intent = new Intent(getActivity(), TeacherAttendShowActivity.class);
                    startActivity(intent);
                    break;
                // Live video goes through the permission check first; the token request starts
                // only once the permissions are held.
                case 8:
                    initEzOpenSDKPermission();
                    break;
                case 9:
                    toGH(3);
                    break;
                case 10:
                    toGH(2);
                    break;
                case 11:
                    toGH(4);
                    break;
            }
        }
    };

    /**
     * Requires initView to have run, since every listener target is a view bound there.
     */
    private void initLintener() {

        sib.setOnItemClickL(sibOnItemClickL);

        gv2.setOnItemClickListener(oicl2);

        noticeLayout.setOnClickListener(onClick);
        classzoneLayout.setOnClickListener(onClick);
        del_rank_remaind.setOnClickListener(onClick);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the class-circle icon turns once, from 0 to 360 degrees,
        // over 3000 ms.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(classzoneIv, "rotation", new float[]{0.0F, 360.0F});
        rotateAnimator.setDuration(3000).start();
    }


    /**
     * type picks the account name and logo; type 1 and any unknown type keep the default name, and
     * an unknown type gets an empty logo URL.
     */
    private void toGH(int type) {//跳转公众号页面
        Intent it = new Intent(getActivity(), FirstParentHomeActivity.class);
        PhoneBookItemBean data = new PhoneBookItemBean();
        String fname = "第一父母";
        String url = "";
        if (type == 1) {
            fname = "第一父母";
            url = "http://pic.school-app.example/dyfmup/images/logo_s.png";
        } else if (type == 2) {
            fname = "骨碌碌之家";
            url = "http://pic.school-app.example/dyfmup/images/gsw_logo.png";
        } else if (type == 3) {
            fname = "慧老师";
            url = "http://pic.school-app.example/dyfmup/images/hls_logo.png";
        } else if (type == 4) {
            fname = "精彩活动";
            url = "http://pic.school-app.example/dyfmup/images/jchd_logo.png";
        }
        // The account id is a minus sign followed by the type; for example, type 3 gives "-3".
        data.setAccountId("-" + type);
        data.setName(fname);
        data.setFace_url(url);
        data.setMpType(type);
        it.putExtra("dataj", data);
        startActivity(it);
    }


    /**
     * Parallel to the banner's items: entry i is the ad shown at banner position i. The banner
     * click handler depends on this order.
     */
    ArrayList<YBT_FunctionGetADListResponse.ADBean> AdBeanList = new ArrayList<>();

    /**
     * Rebuilds the banner from cache rows saved under API_ADSPOTLIST. Each row's CONTENT is JSON
     * for one ADBean, as written by onSuccessResult.
     */
    private void initADBanner() {
        CommonCacheDbUtil mCommonCacheDbUtil = new CommonCacheDbUtil();
        List<CommonCacheDbUtil.CommonCacheBean> list = mCommonCacheDbUtil.selectCodeList(getActivity(), Constansss.API_ADSPOTLIST);
        Gson gson = new Gson();

        ArrayList<BannerItem> listContent = new ArrayList<>();
        // Clearing first keeps a rebuild after a network refresh from appending duplicates, which
        // would break the position match with the banner.
        AdBeanList.clear();

        for (CommonCacheDbUtil.CommonCacheBean b : list) {
            BannerItem item = new BannerItem();
            YBT_FunctionGetADListResponse.ADBean ad = gson.fromJson(b.CONTENT, YBT_FunctionGetADListResponse.ADBean.class);
            item.imgUrl = ad.imgurl;
            item.title = ad.title;
            listContent.add(item);
            AdBeanList.add(ad);
        }

        // With an empty cache the banner's source is left unchanged and no scrolling starts.
        if (listContent.size() > 0) {
            sib.setCurrentIndicator(0);
            sib.setSource(listContent).startScroll();
        }
    }

    /**
     * Shared by the two quick-send layouts and the reminder's close icon; any other view id does
     * nothing.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fun_send_notice_layout:
                    Jump(SendNoticeActivity.class);
                    break;
                case R.id.fun_send_classzone_layout:
                    takephotoDialog();
                    break;
                case R.id.del_mobile:
                    // Brings back gv_top, which MyHandler hides when it shows a reminder.
                    gv_top.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    View gv_top;


    /**
     * Handles three call ids. Replies with a resultCode other than 1 are ignored, and the empty
     * onFailResult means failures also end quietly.
     */
    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        // 11001 is the group-list reply; its data is written into the local group table, which
        // dealSendClassZone and takephotoDialog later read.
        if (resultBase.getCallid() == 11001) {//获取分组列表返回
            YBT_UnitListResponse result = (YBT_UnitListResponse) resultBase;
            if (result.datas.resultCode == 1) {
                if (result.datas.data != null) {//写入本地数据表
                    ClasszoneDbUtil.writeUnitList2Db(result.datas.data);
                }
            }
        } else if (resultBase.getCallid() == CALLID_AD) {//广告请求返回
            YBT_FunctionGetADListResponse result = (YBT_FunctionGetADListResponse) resultBase;
            if (result.datas.resultCode == 1) {
                if (result.datas != null && result.datas.data != null) {
                    // The ad cache is cleared and rewritten only when the reply has data. Each row
                    // uses the ad id as APIID and stores the bean as JSON, after which
                    // initADBanner redraws from the new rows.
                    new CommonCacheDbUtil().clearCodeList(getActivity(), Constansss.API_ADSPOTLIST);
                    List<ContentValues> listV = new ArrayList<>();
                    for (int i = 0; i < result.datas.data.size(); i++) {
                        YBT_FunctionGetADListResponse.ADBean bean = result.datas.data.get(i);
                        ContentValues cv = new ContentValues();
                        cv.put("APIID", bean.id);
                        cv.put("APINAME", Constansss.API_ADSPOTLIST);
                        cv.put("CONTENT", new Gson().toJson(bean));
                        listV.add(cv);
                    }
                    CommonCacheDbUtil.insertList(getActivity(), listV);
                    initADBanner();
                }
            }
        } else if (resultBase.getCallid() == REQUEST_LIVE_DEVICE_TOKEN) {
            LiveUserTokenResult result = (LiveUserTokenResult) resultBase;
            Data<String> dadta = result.datas;
            // The token is saved in shared preferences before VideoLiveActivity opens, so it is
            // available when that screen starts.
            if (dadta.getResultCode() == 1) {//获取token
                SharePrefUtil.saveLiveVideoAccessToken(dadta.getData());
                Jump(VideoLiveActivity.class);
            }
        }
    }

    @Override
    public void onStartResult(int callId, Object tag) {
        // Only the token request shows a loading dialog; onStopResult dismisses it for every call
        // id.
        if (callId == REQUEST_LIVE_DEVICE_TOKEN) {
            showLoadDialog("加载中...");
        }
    }

    @Override
    public void onStopResult(int callId, Object tag) {
        DismissLoadDialog();
    }


    //发班级圈
    private void dealSendClassZone() {
        // Logs the same "mainSendClasszone" event as takephotoDialog.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("accountId", UserMethod.getLoginUser().account_id);
        MobclickAgent.onEventValue(getActivity(), "mainSendClasszone", eventMap, 1);
        String sql = "select * from " + Classzone_Unit_Table.T_NAME;
        List<YBT_UnitListResponse.UnitList_Unit> unitFroups = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        // Keeps only groups whose message-power column is greater than 0, meaning the user may
        // post to them.
        sql += " where " + Classzone_Unit_Table.Q_MSGPOWER + " > 0 ";//查看是否有发布权限
        List<YBT_UnitListResponse.UnitList_Unit> unitFroups2 = ClasszoneDbUtil.getClasszoneUnitListFromDbBySql(sql);

        if (unitFroups2.size() == 0) {//没有发布班级圈的权限
            alertCommonText("你没有发班级圈的权限");
        } else {//有发布班级圈的权限
            // Starts with the first permitted group, then switches to the first one whose
            // settingPower is 1. For example, groups with qid 5 (settingPower 0) and qid 9
            // (settingPower 1) give qid 9.
            int qid = unitFroups2.get(0).qid;
            for (int i = 0; i < unitFroups2.size(); i++) {
                if (unitFroups2.get(i).settingPower == 1) {
                    qid = unitFroups2.get(i).qid;break;
                }
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), ClasszoneMsgNewActivity.class);
            // Integer.MAX_VALUE - 1, which is 2147483646, is the maxid sent when there is no
            // newest message id to pass.
            intent.putExtra("maxid", Integer.MAX_VALUE - 1);
            intent.putExtra("qid", qid);
            startActivity(intent);
        }
    }

    //邀请家长
    private void dealInviteParents() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), InvitationConActivity.class);
        startActivity(intent);
    }

    private void isInClasszoneManager() {
        startActivity(new Intent(getActivity(), ManageClassMessageActivity.class));
    }

    /**
     * Read by onActivityResult and jumpClasszoneMsgNew: the first element's msgId becomes maxid.
     * While the list is empty, maxid is Integer.MAX_VALUE - 1.
     */
    List<ClasszoneMessage> list = new ArrayList<ClasszoneMessage>();

    /**
     * Opens only when the local group table has at least one group; otherwise it returns without
     * any feedback.
     */
    private void takephotoDialog() {
        List<YBT_UnitListResponse.UnitList_Unit> groups = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        if (groups == null || groups.size() <= 0) {
            return;
        }
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("accountId", UserMethod.getLoginUser().account_id);
        MobclickAgent.onEventValue(getActivity(), "mainSendClasszone", eventMap, 1);
        // A full-width sheet at the bottom of the screen. The take-picture button is hidden and
        // the text-only button is shown, leaving text, album, video and cancel.
        final Dialog photoDialog = new Dialog(getActivity(), R.style.MyDialog2);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle3);
        View photoView = getActivity().getLayoutInflater().inflate(R.layout.classzone_event_photo_select_dialog, null);
        Button btn_takePicture = (Button) photoView.findViewById(R.id.btn_takePicture);
        Button btn_selectPicture = (Button) photoView.findViewById(R.id.btn_selectPicture);
        Button btn_videoPicture = (Button) photoView.findViewById(R.id.btn_videoPicture);
        Button btn_cancel = (Button) photoView.findViewById(R.id.btn_cancel);
        Button btn_takeText = (Button) photoView.findViewById(R.id.btn_takeText);
        btn_takeText.setVisibility(View.VISIBLE);
        btn_takePicture.setVisibility(View.GONE);
        btn_takePicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button first checks that the fragment is still attached and dismisses the
                // dialog only if the activity is not finishing. Every button except cancel and
                // text-only also stops with an alert when the SD card is unavailable.
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onCamera();
            }
        });
        btn_videoPicture.setOnClickListener(new View.OnClickListener() {//视频
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onSelectVideo();
            }
        });
        btn_takeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                // Text-only posts pass an empty picture list to the same new-post screen.
                jumpClasszoneMsgNew(new ArrayList<String>());
            }
        });
        btn_selectPicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onSelectPic();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });
        photoDialog.setContentView(photoView);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        // The width is set after show(), to the full default-display width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        photoDialog.getWindow().setAttributes(lp);
    }


    /**
     * Keeps the path from PhotoUtils.takePicture in the static currentFile, which onActivityResult
     * case 1 reads.
     */
    protected void onCamera() {
        currentFile = PhotoUtils.takePicture(FunctionFragment.this);
    }

    protected void onSelectPic() {
        //检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later, any missing camera or storage permission diverts to
            // PermissionsActivity. permissionForPic = true makes the PERMISSION_REQUEST_CODE_2
            // result branch reopen the album.
            String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity());
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                permissionForPic = true;
                PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_2, PERMISSIONS);
                return;
            }
        }
        // Up to 30 pictures, with a camera option. Because the fragment starts the picker itself,
        // the result comes back to this fragment under RESULT_SELECT_LOCAL_PIC.
        Intent intent = new Intent(getActivity(), AlbumMainActivity.class);
        intent.putExtra("num", 30);
        intent.putExtra("isCamera", true);
        FunctionFragment.this.startActivityForResult(intent, RESULT_SELECT_LOCAL_PIC);
    }


    @Override
    public void onFailResult(HttpResultBase reusltBase) {

    }

    protected void onSelectVideo() {
        //检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The video path also needs RECORD_AUDIO and READ_PHONE_STATE. permissionForPic =
            // false makes the same result branch open the recorder.
            String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity());
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                permissionForPic = false;
                PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_2, PERMISSIONS);
                return;
            }
        }
        recorderVideoJump();
    }

    private void recorderVideoJump() {
        // Started through the host activity with request code RESULT_SELECT_RECORDER_VIDEO; the
        // value 30 is passed on to VideoRecorderUtil unchanged.
        VideoRecorderUtil.videoRecorer(getActivity(), RESULT_SELECT_RECORDER_VIDEO, 30);
    }

    /**
     * A centered one-button notice; the cancel button is hidden, and either button id dismisses
     * the dialog. The texts are set after show().
     */
    private void showNotVideoErrorDialog(String title, String hint) {
        final NewNormalDialog d = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = d.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE), null, null);
        d.setCanceledOnTouchOutside(true);
        d.show();

        d.setTitleText(title);
        d.setCancelButtonText("取消");
        d.setCancelBtnVisible(View.GONE);
        d.setConfirmButtonText("知道了");
        d.setContentText(hint);
        d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.widget_normal_dialog_new_cancel_layout) {
                    d.dismiss();
                } else if (v.getId() == R.id.widget_normal_dialog_new_confirm_layout) {
                    d.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Camera capture result: proceeds only with OK and a recorded file path, and sends
            // that path as "cameraPics" to the new-post screen.
            case 1:
                if (currentFile != null && resultCode == Activity.RESULT_OK) {//拍照后
                    Intent intent = new Intent(getActivity(), ClasszoneMsgNewActivity.class);
                    intent.putExtra("cameraPics", currentFile);
                    intent.putExtra("from", 1);
                    int maxid;
                    if (list != null && list.size() > 0) {
                        maxid = list.get(0).msg.msgId;
                    } else {
                        maxid = Integer.MAX_VALUE - 1;
                    }
                    intent.putExtra("maxid", maxid);
                    // The group id comes from ClasszoneDbUtil under the key "classzoneId", not
                    // from the permission filter used in dealSendClassZone.
                    intent.putExtra("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
                    startActivity(intent);
                }
                break;
            case RESULT_SELECT_LOCAL_PIC:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // If the user chose the camera inside the album picker, the picker returns
                    // isCamera and the camera opens from here instead.
                    if (data.getBooleanExtra("isCamera", false)) {
                        onCamera();
                    } else {
                        ArrayList<String> files = data.getStringArrayListExtra("pics");
                        jumpClasszoneMsgNew(files);
                    }
                }
                break;

            case RESULT_SELECT_RECORDER_VIDEO://选择完视频后的回调
                // The recorded file path arrives as "videoPath"; an empty or missing path opens
                // nothing.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    String path = data.getStringExtra("videoPath");
                    String error = data.getStringExtra("error");
                    Log.e("TAG1", "onActivityResult: " + path);
                    if (!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                        intent.putExtra("obj", path);
                        startActivity(intent);
                    }
                }
                break;

            case RESULT_SELECT_RECORDER_VIDEO2://选择完视频后的回调
                // Same handling as RESULT_SELECT_RECORDER_VIDEO, under request code 9.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    String path = data.getStringExtra("videoPath");
                    Log.e("TAG2", "onActivityResult: " + path);
                    if (!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                        intent.putExtra("obj", path);
                        startActivity(intent);
                    }
                }
                break;
            // Requests the live-video token, this time without a permission check.
            case PermissionsChecker.PERMISSION_REQUEST_CODE_1:
                getLiveVideoToken();
                break;
            // Goes straight to the album (with the same extras as onSelectPic()) or the video
            // recorder, whichever asked, without checking permissions again.
            case PermissionsChecker.PERMISSION_REQUEST_CODE_2:
                if (permissionForPic) {
                    Intent intent = new Intent(getActivity(), AlbumMainActivity.class);
                    intent.putExtra("num", 30);
                    intent.putExtra("isCamera", true);
                    FunctionFragment.this.startActivityForResult(intent, RESULT_SELECT_LOCAL_PIC);
                } else {
                    recorderVideoJump();
                }
                break;
        }
    }

    /**
     * Common entry to the new-post screen for both album picks and text-only posts. from = 1 and
     * maxid are set the same way as in onActivityResult case 1.
     */
    private void jumpClasszoneMsgNew(ArrayList<String> strings) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClasszoneMsgNewActivity.class);
        intent.putExtra("pics", strings);
        intent.putExtra("from", 1);
        int maxid;
        if (list != null && list.size() > 0) {
            maxid = list.get(0).msg.msgId;
        } else {
            maxid = Integer.MAX_VALUE - 1;
        }
        Log.i("FunctionFragment", "maxid============" + maxid);
        intent.putExtra("maxid", maxid);
        intent.putExtra("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        startActivity(intent);
    }

    /**
     * On Android M and later, missing phone-state, audio or storage permissions divert to
     * PermissionsActivity with PERMISSION_REQUEST_CODE_1, whose result branch calls
     * getLiveVideoToken.
     */
    private void initEzOpenSDKPermission() {
        //检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity());
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
                return;
            }
        }
        getLiveVideoToken();
    }

    /**
     * Its call id makes onStartResult show the loading dialog, and a success reply saves the token
     * and opens the live screen.
     */
    private void getLiveVideoToken() {
        LiveUserTokenRequest mLiveUserTokenRequest = new LiveUserTokenRequest(REQUEST_LIVE_DEVICE_TOKEN);
        SendRequets(mLiveUserTokenRequest, "post", false);
    }
}
