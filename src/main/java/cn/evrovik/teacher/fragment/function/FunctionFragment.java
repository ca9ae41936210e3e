/*
 * Builds the function home tab: a logo title bar, an ad banner, a grid of twelve shortcuts, a
 * send-notice and send-class-circle pair, and a weekly rank reminder. onActivityCreated runs
 * initView, initData and initLintener in that order, because data binding and listeners need the
 * views found first. The banner is first filled from a local cache, then a network request
 * rewrites that cache and rebuilds it; replies reach onSuccessResult keyed by call id. The rank
 * reply goes through MyHandler to show the reminder. The class-circle button opens a bottom dialog
 * whose text, album and video flows return through onActivityResult by request code, sometimes
 * after a permission screen.
 */
package cn.evrovik.teacher.fragment.function;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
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
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.quicknotice.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.activity.notice.receive.ShowReceiveNoticeActivity;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.activity.notice.send.WaitNoticeActivity;
import cn.evrovik.teacher.attendance.activity.StudentAttendShowActivity;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.RecordResult;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.classmanager.ManageClassMessageActivity;
import cn.evrovik.teacher.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.classzone.activity.ClasszonePhotoAlbumsActivity;
import cn.evrovik.teacher.classzone.activity.ClasszoneVideoNewActivity;
import cn.evrovik.teacher.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.db.CommonCacheDbUtil;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.fragment.function.network.YBT_FunctionGetADListRequest;
import cn.evrovik.teacher.fragment.function.network.YBT_FunctionGetADListResponse;
import cn.evrovik.teacher.fragment.function.network.YBT_FunctionGetRankRequest;
import cn.evrovik.teacher.fragment.function.network.YBT_FunctionGetRankResponse;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.fragment.me.rank.LevelRankActivity02;
import cn.evrovik.teacher.fragment.phonebook.InvitationConActivity;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.GridViewInScrollView;
import cn.evrovik.teacher.ui.banner.BannerItem;
import cn.evrovik.teacher.ui.banner.SimpleImageBanner;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.duanqu.qupai.sdk.android.QupaiManager;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sz.itguy.wxlikevideo.camera.CameraHelper;

public class FunctionFragment extends BaseFragment {
    /**
     * Static reference overwritten by every newInstance call, so it holds the latest instance made
     * through the factory and is shared process-wide.
     */
    public static FunctionFragment functionFragment;
    /**
     * Root view set in onCreateView; initView finds every child through it, so it must be set
     * before onActivityCreated runs.
     */
    private View v;
    private ImageButton btn_back;
    private ImageButton btn_logo;
    private TextView btn_right;

    private SimpleImageBanner sib;
    LinearLayout noticeLayout;
    ImageView noticeIv;
    LinearLayout classzoneLayout;
    ImageView classzoneIv;

    private GridViewInScrollView gv2;
    /**
     * Pairs with iconName1 by index, the same way icon2 pairs with iconName2.
     */
    private static int[] icon1 = {R.drawable.function_notice_send, R.drawable.function_classzone_send};
    private static String[] iconName1 = {"发公告", "发班级圈"};
    /**
     * icon2 and iconName2 must keep the same length and order: initData pairs them by index and
     * oicl2 dispatches on grid position. For example, position 6 is "第一父母" and 11 is "排行榜".
     * Inserting an entry shifts every later case in oicl2.
     */
    private static int[] icon2 = {R.drawable.function_sjx, R.drawable.function_fjx,
            R.drawable.function_dfs, R.drawable.function_bjgl, R.drawable.function_bjxc, R.drawable.function_yqjz,
            R.drawable.function_dyfm, R.drawable.function_hls,
            R.drawable.function_gllzj, R.drawable.ic_main_superb_activity_icon, R.drawable.ic_main_stu_attend_icon,R.drawable.ic_main_parade_icon};
    private static String[] iconName2 = {"收件箱", "发件箱", "定时公告", "班级管理", "班级相册", "邀请家长",
            "第一父母", "慧老师",
            "骨碌碌之家", "精彩活动", "学生考勤","排行榜"};

    /**
     * Each call replaces the static functionFragment with the new instance.
     */
    public static FunctionFragment newInstance() {
        functionFragment = new FunctionFragment();
        return functionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout root's layout_* attributes are not resolved against
        // container.
        v = inflater.inflate(R.layout.fragment_function_main, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first; initData and initLintener dereference the fields it assigns.
        initView();
        initData();
        initLintener();
    }

    private void initView() {
        btn_back = (ImageButton) v.findViewById(R.id.btn_back);
        // On this tab the shared title bar shows only the logo: back and right buttons are hidden.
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
        // Scrolling is handled by the enclosing scroll container, so the grid's own bar is turned
        // off.
        gv2.setVerticalScrollBarEnabled(false);
        gv2.setFocusable(false);

        // Reminder views; gv_top is toggled opposite to ll_rank_remaind, visible exactly when the
        // reminder is hidden.
        ll_rank_remaind = (LinearLayout) v.findViewById(R.id.ll_rank_remaind);
        content_rank_remaind = (TextView) v.findViewById(R.id.rank_info);
        del_rank_remaind = (ImageView) v.findViewById(R.id.del_mobile);
        gv_top = v.findViewById(R.id.fun_gv_magin_top);
    }

    private void initData() {
        // Keys in from map to view ids in function_gv2_item: the int resource goes to the
        // ImageView and the label to the TextView.
        String[] from = {"image", "text"};
        int[] to = {R.id.image, R.id.text};
        List<Map<String, Object>> data_list2 = new ArrayList<Map<String, Object>>();

        // Iterates over icon2's length, so iconName2 needs at least as many entries.
        for (int i = 0; i < icon2.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon2[i]);
            map.put("text", iconName2[i]);
            data_list2.add(map);
        }
        SimpleAdapter sim_adapter2 = new SimpleAdapter(getActivity(), data_list2, R.layout.function_gv2_item, from, to);
        gv2.setAdapter(sim_adapter2);
        //广告轮播图
        initADBanner();

        // CALLID_AD tags the request so onSuccessResult can route the reply.
        YBT_FunctionGetADListRequest adListRequest = new YBT_FunctionGetADListRequest(CALLID_AD);
        SendRequets(adListRequest, "post", false);

        // Week of year from Calendar, kept as a string to compare with the stored week.
        currentWeek = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        accountId = SharePrefUtil.getString(getActivity(), UserMethod.Key_accountId, "");
        String weekno = SharePreTableUtil.selectSharePr(getActivity(), "RANK_REMAIND_WEEKNO");
        String read = SharePreTableUtil.selectSharePr(getActivity(), "RANK_REMAIND_READ");
        // The request is skipped only when the stored week matches and the read flag is "1". For
        // example, current week "23", stored "23", read "1" hides the reminder. A different week,
        // or read "0", sends the rank request.
        if (currentWeek.equals(weekno) && read.equals("1")) {
            ll_rank_remaind.setVisibility(View.GONE);
            gv_top.setVisibility(View.VISIBLE);
        } else {
            YBT_FunctionGetRankRequest rankRequest = new YBT_FunctionGetRankRequest(CALLID_RANK_REMAIND);
            SendRequets(rankRequest, "post", false);
        }
    }

    private void initLintener() {
        // Banner clicks index AdBeanList, grid clicks dispatch on position, and the two send
        // layouts plus the reminder close button share one switch on view id.
        sib.setOnItemClickL(sibOnItemClickL);

        gv2.setOnItemClickListener(oicl2);

        noticeLayout.setOnClickListener(onClick);
        classzoneLayout.setOnClickListener(onClick);

        del_rank_remaind.setOnClickListener(onClick);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Spins the class-circle icon once, 0 to 360 degrees over 3000 ms, each time the fragment
        // resumes.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(classzoneIv, "rotation", new float[]{0.0F, 360.0F});
        rotationAnim.setDuration(3000);
        rotationAnim.start();
    }

    /**
     * Call ids used to tell replies apart in onSuccessResult; 11001 there is a separate id for the
     * unit list.
     */
    private static int CALLID_AD = 1;
    private static int CALLID_RANK_REMAIND = 2;
    /**
     * Created at field initialization with the no-argument Handler constructor, so it posts to the
     * Looper of the thread that builds the fragment.
     */
    private MyHandler handler = new MyHandler();
    private String currentWeek, accountId;
    LinearLayout ll_rank_remaind;
    TextView content_rank_remaind;
    ImageView del_rank_remaind;
    View gv_top;

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fun_send_notice_layout:
                    //发公告
                    Jump(SendNoticeActivity.class);
                    break;
                case R.id.fun_send_classzone_layout:
                    //发班级圈
                    takephotoDialog();
                    break;
                case R.id.del_mobile:
                    // Closing the reminder only hides it. The stored week and flag are not
                    // touched, so the next initData requests again unless the flag is "1".
                    ll_rank_remaind.setVisibility(View.GONE);
                    gv_top.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    BaseBanner.OnItemClickL sibOnItemClickL = new BaseBanner.OnItemClickL() {
        @Override
        public void onItemClick(int position) {
            // position indexes AdBeanList, which initADBanner fills in the same order as the
            // banner items, so the two must always be rebuilt together.
            YBT_FunctionGetADListResponse.ADBean adBean = AdBeanList.get(position);
            // Maps mp_id "1" to "5" to a display name; any other id keeps the default first label.
            String mpName = "第一父母";
            if ("1".equals(adBean.mp_id)) {
                mpName = "第一父母";
            } else if ("2".equals(adBean.mp_id)) {
                mpName = "骨碌碌之家";
            } else if ("3".equals(adBean.mp_id)) {
                mpName = "慧老师";
            } else if ("4".equals(adBean.mp_id)) {
                mpName = "精彩活动";
            } else if ("5".equals(adBean.mp_id)) {
                mpName = "优蓓团队";
            }

            // The banner ad is repackaged as an ItemStruct for the detail screen, with sourceType
            // "1".
            PushXmlHandler.ItemStruct itemStruct = new PushXmlHandler.ItemStruct();
            itemStruct.ArticleId = adBean.obj_id;
            itemStruct.PicUrl = adBean.imgurl;
            itemStruct.Url = adBean.objurl;
            itemStruct.FromMpId = adBean.mp_id;
            itemStruct.FromUserName = mpName;
            itemStruct.Description = adBean.description;
            itemStruct.Title = adBean.title;
            itemStruct.sourceType = "1";

            //友盟Bannner统计
            Map<String, String> map = new HashMap<>();
            map.put("ArticleId", itemStruct.ArticleId);
            map.put("Url", itemStruct.Url);
            map.put("accountId", UserMethod.getLoginUser().account_id);
            MobclickAgent.onEventValue(getActivity(), "bannerClick", map, 1);

            // The detail screen receives the struct as "dataj", plus a ChatMessageBean
            // "transmitdata" whose content is the same struct as Gson JSON, typed
            // TRANSMITFIRSTPARENTS.
            Intent intento = new Intent(getActivity(),
                    FirstParentsNewsInfoActivity.class);
            intento.putExtra("dataj", itemStruct);
            ChatMessageBean transmitdata = new ChatMessageBean();
            UserBean bserBean = UserMethod.getLoginUser();
            transmitdata.messageId = bserBean.account_id;
            transmitdata.name = mpName;

            transmitdata.setContent(new Gson().toJson(itemStruct));
            transmitdata.setContentType(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);

            intento.putExtra("transmitdata", transmitdata);
            startActivity(intento);
        }
    };
    AdapterView.OnItemClickListener oicl2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cases follow the index order of icon2/iconName2.
            switch (position) {
                case 0:
                    //收件箱
                    Intent intento = new Intent();
                    intento.setClass(getActivity(), ShowReceiveNoticeActivity.class);
                    getActivity().startActivity(intento);
                    break;
                case 1:
                    //发件箱
                    startActivity(new Intent(getActivity(), QuickNoticeOutboxActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), WaitNoticeActivity.class));
                    break;
                case 3:
                    //班级资料管理
                    isInClasszoneManager();
                    break;
                case 4:
                    //班级相册
                    Intent intent = new Intent(getActivity(), ClasszonePhotoAlbumsActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    //邀请家长
                    dealInviteParents();
                    break;

                case 6:
                    //第一父母
                    toGH(1);
                    break;
                case 7:
                    //慧老师
                    toGH(3);
                    break;
                case 8:
                    //骨碌碌之家
                    toGH(2);
                    break;
                case 9:
                    //精彩活动
                    toGH(4);
                    break;
                case 10:
                    Intent intent10 = new Intent(getActivity(),StudentAttendShowActivity.class);
                    startActivity(intent10);
                    break;
                case 11:
                    Intent intent11 = new Intent(getActivity(),LevelRankActivity02.class);
                    startActivity(intent11);
                    break;
                default:
                    break;
            }
        }
    };
    ArrayList<YBT_FunctionGetADListResponse.ADBean> AdBeanList = new ArrayList<>();

    /**
     * Builds a PhoneBookItemBean for one of four fixed accounts and opens the chat home with it as
     * "dataj". The account id is "-" plus the number, so 3 gives "-3". mpType is the same number.
     * Any other number keeps the default name with an empty image URL.
     */
    private void toGH(int messageid) {
        Intent intento = new Intent(getActivity(), FirstParentHomeActivity.class);

        PhoneBookItemBean item = new PhoneBookItemBean();
        String name = "第一父母";
        String imageurl = "";
        if (messageid == 1) {
            name = "第一父母";
            imageurl = "http://cdn.example/dyfmup/images/logo_s.png";
        } else if (messageid == 2) {
            name = "骨碌碌之家";
            imageurl = "http://cdn.example/dyfmup/images/gsw_logo.png";
        } else if (messageid == 3) {
            name = "慧老师";
            imageurl = "http://cdn.example/dyfmup/images/hls_logo.png";
        } else if (messageid == 4) {
            name = "精彩活动";
            imageurl = "http://cdn.example/dyfmup/images/jchd_logo.png";
        }
        item.setAccountId("-" + messageid);
        item.setName(name);
        item.setFace_url(imageurl);
        item.setMpType(messageid);
        intento.putExtra("dataj", item);
        startActivity(intento);
    }

    private void initADBanner() {
        // Reads the cached rows stored under API_ADSPOTLIST. Each row's CONTENT is an ADBean
        // serialized by onSuccessResult.
        CommonCacheDbUtil dao = new CommonCacheDbUtil();
        List<CommonCacheDbUtil.CommonCacheBean> cacheBeanList = dao.selectCodeList(getActivity(), Constansss.API_ADSPOTLIST);
        Gson gson = new Gson();

        ArrayList<BannerItem> AdsList = new ArrayList<>();
        // Cleared here so AdBeanList stays index-aligned with the AdsList built in this same loop.
        AdBeanList.clear();
        for (CommonCacheDbUtil.CommonCacheBean cacheBean : cacheBeanList) {
            BannerItem item = new BannerItem();
            YBT_FunctionGetADListResponse.ADBean bean = gson.fromJson(cacheBean.CONTENT, YBT_FunctionGetADListResponse.ADBean.class);
            item.imgUrl = bean.imgurl;
            item.title = bean.title;
            AdsList.add(item);
            AdBeanList.add(bean);
        }

        // With an empty cache the banner is left as it was and scrolling is not started.
        if (AdsList.size() > 0) {
            // Resets the indicator to the first item before the new source replaces the old one.
            sib.setCurrentIndicator(0);
            sib.setSource(AdsList).startScroll();
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Replies tagged 11001 carry a unit list, which is written to the local class-circle
        // database only when resultCode is 1 and the list is present.
        if (result.getCallid() == 11001) {
            //获取分组成员通讯录
            YBT_UnitListResponse response = (YBT_UnitListResponse) result;
            if (response.datas.resultCode == 1) {
                if (response.datas.unitList != null) {
                    ClasszoneDbUtil.writeUnitList2Db(response.datas.unitList);
                }
            }
        } else if (result.getCallid() == CALLID_AD) {
            YBT_FunctionGetADListResponse response = (YBT_FunctionGetADListResponse) result;
            if (response.datas.resultCode == 1) {
                if (response.datas != null && response.datas.resultList != null) {

                    // Replaces the cache wholesale: every row under the API name is cleared, then
                    // the new list is inserted. Ads the server no longer returns therefore drop
                    // out of the banner. APIID is the ad's id.
                    CommonCacheDbUtil dao = new CommonCacheDbUtil();
                    dao.clearCodeList(getActivity(), Constansss.API_ADSPOTLIST);
                    List<ContentValues> contentValues = new ArrayList<>();
                    for (int i = 0; i < response.datas.resultList.size(); i++) {
                        YBT_FunctionGetADListResponse.ADBean item = response.datas.resultList.get(i);
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("APIID", item.id);
                        contentValue.put("APINAME", Constansss.API_ADSPOTLIST);
                        contentValue.put("CONTENT", new Gson().toJson(item));
                        contentValues.add(contentValue);
                    }
                    CommonCacheDbUtil.insertList(getActivity(), contentValues);

                    // The banner is rebuilt from the cache, not from the response, so the banner
                    // and AdBeanList come from the same rows.
                    initADBanner();
                }
            }
        } else if (result.getCallid() == CALLID_RANK_REMAIND) {
            YBT_FunctionGetRankResponse response = (YBT_FunctionGetRankResponse) result;
            if (response.datas.resultCode == 1) {
                // Records this week with read flag "0". initData then keeps requesting during this
                // week unless the flag becomes "1".
                SharePreTableUtil.insertSharePre(getActivity(), "RANK_REMAIND_WEEKNO", currentWeek);
                SharePreTableUtil.insertSharePre(getActivity(), "RANK_REMAIND_READ", "0");
                // The reminder text and type go through MyHandler with what = 1, the only value it
                // acts on.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("remindMsg", response.datas.remindMsg);
                bundle.putInt("remindType", response.datas.remindType);
                msg.what = 1;
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else
                alertFailText(response.datas.resultMsg);
        }
    }

    /**
     * Failures are ignored: the banner keeps its cached content and the reminder stays as it was.
     */
    @Override
    public void onFailResult(HttpResultBase result) {

    }

    @Override
    public void onStartResult(int callid, Object tag) {
    }

    @Override
    public void onStopResult(int callid, Object tag) {
    }

    /**
     * Applies the rank reply to the reminder views on the handler's thread.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Shows the reminder and hides the spacer, the reverse of initData's skip
                    // branch and the close button.
                    ll_rank_remaind.setVisibility(View.VISIBLE);
                    gv_top.setVisibility(View.GONE);
                    Bundle bundle = msg.getData();
                    final String remindMsg = bundle.getString("remindMsg");
                    final int remindType = bundle.getInt("remindType");
                    content_rank_remaind.setText(remindMsg);
                    // A fresh listener is set for each message, so a click always carries the
                    // latest remindType to the rank screen.
                    ll_rank_remaind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), LevelRankActivity02.class);
                            intent.putExtra("remindType", remindType);
                            startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Logs "mainSendClasszone", then reads units whose message power is above zero and opens the
     * new-message screen for one of them. If no unit qualifies, it shows a no-permission text. The
     * first unit with settingPower 1 wins, otherwise the first row: for units [qid 5, power 0] and
     * [qid 8, power 1] it picks qid 8.
     */
    private void dealSendClassZone() {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserMethod.getLoginUser().account_id);

        MobclickAgent.onEventValue(getActivity(), "mainSendClasszone", map, 1);

        ClasszoneDbUtil.getAllClasszoneUnitListFromDb();// 获取班级圈的群列表
        String sql = "select * from " + Classzone_Unit_Table.T_NAME + " where " + Classzone_Unit_Table.Q_MSGPOWER + " > 0 ";
        List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getClasszoneUnitListFromDbBySql(sql);
        if (unitList.size() == 0) {
            alertCommonText("你没有发班级圈的权限");
        } else {
            int qid = unitList.get(0).qid;
            for (int i = 0; i < unitList.size(); i++) {
                if (unitList.get(i).settingPower == 1) {
                    qid = unitList.get(i).qid;
                    break;
                }
            }
            Intent intento2 = new Intent();
            intento2.setClass(getActivity(), ClasszoneMsgNewActivity.class);
            // Integer.MAX_VALUE - 1, that is 2147483646, is passed as maxid.
            int maxid = Integer.MAX_VALUE - 1;
            intento2.putExtra("maxid", maxid);
            intento2.putExtra("qid", qid);
            startActivity(intento2);
        }
    }

    /**
     * Asks for authorization with AuthFromYBTMethod and opens the invitation screen only when the
     * user type is 0 or 9 and the reply lists at least one managed unit. A null reply, null or
     * empty unit list, or any other user type gets the denial text.
     */
    private void dealInviteParents() {
        AuthFromYBTMethod authFromYBTMethod = new AuthFromYBTMethod(getActivity(), new AuthFromYBTListener() {
            @Override
            public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
                UserBean mUserBean = UserMethod.getLoginUser();
                if ((mUserBean.UserType == 0 || mUserBean.UserType == 9)//园长or 老师
                        && auth != null && auth.managerUnits != null && auth.managerUnits.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), InvitationConActivity.class);
                    startActivity(intent);
                } else {//没有权限
                    // The denial text is posted with runOnUiThread, so it reaches the UI thread
                    // whichever thread calls onAuthReturn.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertCommonText("您没有邀请家长权限，如有需要，请联系学校管理员添加");
                        }
                    });
                }
            }
        }, 120);
        authFromYBTMethod.start();

    }

    /**
     * Same authorization rule as dealInviteParents, but it leads to the class management screen
     * and uses its own denial text.
     */
    private void isInClasszoneManager() {
        AuthFromYBTMethod authFromYBTMethod = new AuthFromYBTMethod(getActivity(), new AuthFromYBTListener() {
            @Override
            public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
                UserBean mUserBean = UserMethod.getLoginUser();
                if ((mUserBean.UserType == 0 || mUserBean.UserType == 9)//园长or 老师
                        && auth != null && auth.managerUnits != null && auth.managerUnits.size() > 0) {
                    Intent intent = new Intent(getActivity(), ManageClassMessageActivity.class);
                    startActivity(intent);
                } else {//没有权限
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertCommonText("您没有班级资料管理权限，如有需要，请联系学校管理员添加");
                        }
                    });
                }
            }
        }, 120);
        authFromYBTMethod.start();
    }

    /**
     * 弹出拍照相册对话框
     */

    private void takephotoDialog() {
        // Logs the same "mainSendClasszone" event that dealSendClassZone does.
        Map<String, String> map = new HashMap<>();
        map.put("accountId", UserMethod.getLoginUser().account_id);

        MobclickAgent.onEventValue(getActivity(), "mainSendClasszone", map, 1);

        // Bottom-anchored dialog; its width is widened to the screen after show, at the end of
        // this method.
        final Dialog photoDialog = new Dialog(getActivity(), R.style.MyDialog2);

        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle3); // 添加动画

        View view = getActivity().getLayoutInflater().inflate(R.layout.classzone_event_photo_select_dialog, null);
        Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);

        Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
        Button btn_voicePicture = (Button) view.findViewById(R.id.btn_videoPicture);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_takeText = (Button) view.findViewById(R.id.btn_takeText);
        // Text entry is shown and the take-picture button hidden; the album flow can still reach
        // the camera through its "isCamera" result.
        btn_takeText.setVisibility(View.VISIBLE);
        btn_takePicture.setVisibility(View.GONE);
        btn_takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Dismisses only while the activity is not finishing; every button follows the
                // same guard.
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                // Camera, album and video flows all need the SD card, checked with
                // FileUtils.isSdcardExist.
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    onCamera();
                }
            }
        });

        btn_takeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                // An empty list opens the new-message screen with no pictures, for a text-only
                // post.
                ArrayList<String> pics = new ArrayList<>();
                jumpClasszoneMsgNew(pics);
            }
        });

        btn_selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    onSelectPic();
                }
            }
        });

        btn_voicePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    onSelectVideo();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });

        photoDialog.setContentView(view);
        // Tapping outside does not close the dialog; only the buttons do.
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();

        // 设置宽度为屏宽, 靠近屏幕底部。
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = photoDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        photoDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Request codes for onActivityResult. They must differ from each other, from case 1 and from
     * both PermissionsChecker codes, because one switch handles all of them.
     */
    private static final int RESULT_SELECT_LOCAL_PIC = 7;
    private static final int RESULT_SELECT_RECORDER_VIDEO = 8;
    private static final int RESULT_SELECT_RECORDER_VIDEO2 = 9;

    protected void onCamera() {
        // The path is kept in the static currentFile for case 1 of onActivityResult.
        currentFile = PhotoUtils.takePicture(this);
    }

    protected void onSelectPic() {
        // Runtime permissions apply only from API 23 (M); on older versions the code goes straight
        // to the album.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity()); // 权限检测器
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                // Missing permissions route through PermissionsActivity with
                // PERMISSION_REQUEST_CODE_1. That case in onActivityResult re-checks the same
                // three permissions and then opens the album.
                PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
                return;
            }
        }

        Intent intent = new Intent(getActivity(), AlbumMainActivity.class);
        // Album limit of 30 pictures, with a camera entry; a result with "isCamera" true sends the
        // user to onCamera.
        int canCount = 30;
        intent.putExtra("num", canCount);
        intent.putExtra("isCamera", true);
        startActivityForResult(intent, RESULT_SELECT_LOCAL_PIC);
    }

    protected void onSelectVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE,

            };
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity()); // 权限检测器
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                // The video path uses PERMISSION_REQUEST_CODE_2 and its own five-permission set,
                // re-checked in onActivityResult.
                PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_2, PERMISSIONS);
                return;
            }
        }
        recorderVideoJump();
    }

    private void recorderVideoJump() //新的录制返回
    {
        QupaiService qupaiService = QupaiManager.getQupaiService(getActivity());
        // RESULT_SELECT_RECORDER_VIDEO as the request code makes the recording result land in case
        // 8 below.
        qupaiService.showRecordPage(getActivity(), RESULT_SELECT_RECORDER_VIDEO, true);
    }

    /**
     * Static, so it is shared by every instance; a null value makes case 1 ignore a camera result.
     */
    private static String currentFile;

    /**
     * When non-empty, the first entry's msg.msgId becomes maxid; otherwise maxid stays
     * Integer.MAX_VALUE - 1.
     */
    List<ClasszoneMessage> list = new ArrayList<ClasszoneMessage>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        switch (requestCode) {
            case RESULT_SELECT_LOCAL_PIC:
                // Requires RESULT_OK and non-null data. A cancelled album leaves the dialog flow
                // without a screen.
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    if (data.getBooleanExtra("isCamera", false)) {
                        onCamera();
                    } else {
                        ArrayList<String> pics = data.getStringArrayListExtra("pics");
                        jumpClasszoneMsgNew(pics);
                    }
                }
                break;
            case PermissionsChecker.PERMISSION_REQUEST_CODE_1: // 返回调用
                // If any of the three permissions is still missing, the case breaks and nothing
                // opens; otherwise the album is opened as in onSelectPic.
                if (new PermissionsChecker(getActivity()).lacksPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    break;
                }
                intent = new Intent(getActivity(), AlbumMainActivity.class);
                int canCount = 30;
                intent.putExtra("num", canCount);
                intent.putExtra("isCamera", true);
                startActivityForResult(intent, RESULT_SELECT_LOCAL_PIC);
                break;
            case RESULT_SELECT_RECORDER_VIDEO: //录像
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    // Only the video path is forwarded as "obj"; an empty path ends the flow
                    // without opening a screen.
                    RecordResult result = new RecordResult(data);
                    String videoPath = result.getPath();
                    String imagePath = result.getThumbnail();
                    int duration = result.getDuration();
                    Log.e("TAG1", "onActivityResult: " + videoPath);
                    if (!TextUtils.isEmpty(videoPath)) {
                        intent = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                        intent.putExtra("obj", videoPath);
                        startActivity(intent);
                    }

                }
                break;
            case RESULT_SELECT_RECORDER_VIDEO2: //视频录制
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    // This recorder variant returns the path directly in the "videoPath" extra.
                    String videoPath = data.getStringExtra("videoPath");
                    Log.e("TAG2", "onActivityResult: " + videoPath);

                    if (!TextUtils.isEmpty(videoPath)) {
                        intent = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                        intent.putExtra("obj", videoPath);
                        startActivity(intent);
                    }

                }
                break;
            case 1:
                // Camera result: needs a started capture (currentFile set) and RESULT_OK. The file
                // path goes as "cameraPics" and qid is read from ClasszoneDbUtil under
                // "classzoneId".
                if (currentFile != null) {
                    if (resultCode == getActivity().RESULT_OK) {
                        intent = new Intent(getActivity(), ClasszoneMsgNewActivity.class);
                        intent.putExtra("cameraPics", currentFile);
                        intent.putExtra("from", 1 );
                        int maxid = Integer.MAX_VALUE - 1;
                        if (list != null && list.size() > 0) {
                            maxid = list.get(0).msg.msgId;
                        }
                        intent.putExtra("maxid", maxid);
                        intent.putExtra("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
                        startActivity(intent);
                    }
                }
                break;
            case PermissionsChecker.PERMISSION_REQUEST_CODE_2:
                // Re-checks the five video permissions; recording starts only when all are
                // granted.
                if (new PermissionsChecker(getActivity()).lacksPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE})) {
                    break;
                }
                recorderVideoJump();    //录制
                break;
            default:
                break;
        }
    }

    /**
     * Opens the new-message screen with the chosen pictures, from = 1, a maxid taken from list or
     * Integer.MAX_VALUE - 1, and the stored class-circle qid.
     */
    private void jumpClasszoneMsgNew(ArrayList<String> pics) {
        Intent intento = new Intent();
        intento.setClass(getActivity(), ClasszoneMsgNewActivity.class);
        intento.putExtra("pics", pics);
        intento.putExtra("from", 1);
        int maxid = Integer.MAX_VALUE - 1;
        if (list != null && list.size() > 0) {
            maxid = list.get(0).msg.msgId;
        }
        Log.i("FunctionFragment", "maxid============" + maxid);
        intento.putExtra("maxid", maxid);
        intento.putExtra("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        startActivity(intento);
    }

    /**
     * Returns true only when the default camera opens and the stop, lock and release sequence
     * throws nothing. Any exception leaves the result false, and the camera is released when no
     * exception occurs.
     */
    private boolean checkCamera() {
        int cameraId = CameraHelper.getDefaultCameraID();
        Camera mCamera = CameraHelper.getCameraInstance(cameraId);
        boolean result = false;
        if (mCamera != null) {

            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Shows a centered dialog with only the confirm button visible, labelled "知道了". Its texts are
     * set after show, and both button ids just dismiss it.
     */
    private void showNotVideoErrorDialog(final String title, final String content) {
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText(title);
        dialog.setCancelButtonText("取消");
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setConfirmButtonText("知道了");
        dialog.setContentText(content);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
