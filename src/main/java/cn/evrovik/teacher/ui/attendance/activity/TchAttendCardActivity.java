/*
 * Shows a teacher's attendance cards and standard-photo status for one school at a time. The
 * school list is requested first, and a successful reply fills schoolList and selects its first
 * entry. Selecting a school sets orgId and the title, then requests that school's card info. The
 * card reply refills myCardList, which the adapter shares, and updates the photo section. Tapping
 * the title when there is more than one school opens a popup to switch schools, onResume refetches
 * cards for the current orgId, and the send button opens camera capture after permission when the
 * photo state allows it.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.ui.attendance.adapter.SchoolPopupAdapter;
import cn.evrovik.teacher.ui.attendance.adapter.TchAttendCardAdapter;
import cn.evrovik.teacher.ui.attendance.bean.TchAttendInfo;
import cn.evrovik.teacher.ui.attendance.bean.TchCard;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendTchCardListRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendTeacherSchoolRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendTeacherSchoolResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndTchCardListResult;
import cn.evrovik.teacher.ui.classmanager.activity.CameraVideoActivity;
import cn.evrovik.teacher.ui.classmanager.bean.StuBasicPhoto;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.RoundImageView;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师考勤卡页面
 */
public class TchAttendCardActivity extends BaseActivity {

    /**
     * Call ids tag each request so onSuccessResult can tell which reply arrived and cast it to the
     * matching result type.
     */
    private static final int CALLID_TCH_ATTEND_SCHOOL_LIST = 0;
    private static final int CALLID_TCH_ATTEND_CARD_INFO = 1;

    @BindView(R.id.btn_back)
    ImageButton backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    @BindView(R.id.photo_iv)
    RoundImageView photoIv;
    @BindView(R.id.photo_null_iv)
    ImageView photoNullIv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.basic_photo_layout)
    LinearLayout basicPhotoLayout;

    @BindView(R.id.card_rv)
    RecyclerView cardRv;

    /**
     * The adapter is given this same list instance in initDatas, so the list is cleared and
     * refilled in place and never reassigned; assigning a new list would leave the adapter showing
     * the old one.
     */
    List<TchCard> myCardList = new ArrayList<>();

    TchAttendCardAdapter cardAdapter;

    /**
     * The popup content view and its list are inflated once in bindController and reused by every
     * popup window created later; the item listener is set on chooseLv only once.
     */
    View chooseView;
    ListView chooseLv;
    Solve7PopupWindow chooseWindow;

    /**
     * Holds the currently selected school; it stays unset until the school-list reply selects one,
     * and the card request, the popup and the camera intent all read it.
     */
    private String orgId;

    private List<PhoneBookSchoolBean> schoolList = new ArrayList<>();
    private StuBasicPhoto basicPhoto;

    @Override
    public void setContentView() {
        setContentView(R.layout.attend_activity_tch_card);
    }

    @Override
    public void bindController() {
        chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = chooseView.findViewById(R.id.popup_classzone_classlv);
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(v -> onBackPressed());
        titleTv.setOnClickListener(v -> {
            // With zero or one school there is nothing to switch to, so taps on the title are
            // ignored.
            if (schoolList.size() > 1) {
                showChooseSchoolPopupWindow(schoolList);
            }
        });
        sendBtn.setOnClickListener(v -> gotoBasicPhoto());
        chooseLv.setOnItemClickListener((parent, view, position, id) -> {
            // The bounds check skips positions beyond the current list; the popup is dismissed
            // whether or not a school was chosen.
            if (schoolList.size() > position) {
                selectSchool(schoolList.get(position));
            }
            if (chooseWindow != null && chooseWindow.isShowing()) {
                chooseWindow.dismiss();
            }
        });
    }

    @Override
    public void initDatas() {
        cardAdapter = new TchAttendCardAdapter(myCardList);
        cardRv.setLayoutManager(new LinearLayoutManager(activity));
        cardRv.setAdapter(cardAdapter);
    }

    @Override
    public void setDatas() {
        doTchAttendSchoolList();
    }

    /**
     * 显示切换学校
     */
    private void showChooseSchoolPopupWindow(List<PhoneBookSchoolBean> schoolList) {
        // A window that is still showing is closed before a new one is built, so two popups never
        // stack over the title.
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }
        chooseWindow = new Solve7PopupWindow(chooseView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        // On older Android versions a PopupWindow needs a non-null background drawable before
        // touches outside it or the back key will dismiss it.
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(titleTv, 0, 0);

        SchoolPopupAdapter adapter = new SchoolPopupAdapter(activity, schoolList);
        adapter.setOrgId(orgId);
        chooseLv.setAdapter(adapter);
    }

    /**
     * Changing orgId here makes later onResume refreshes and the photo-capture intent use this
     * school.
     */
    private void selectSchool(PhoneBookSchoolBean schoolBean) {
        orgId = schoolBean.orgId;
        titleTv.setText(schoolBean.orgName);
        doTchAttendCradInfo(schoolBean.orgId);
    }

    /**
     * 教师学校列表
     */
    private void doTchAttendSchoolList() {
        SendRequets(new YBT_AttendTeacherSchoolRequest(CALLID_TCH_ATTEND_SCHOOL_LIST), "post", false);
    }

    /**
     * 考勤卡信息
     */
    private void doTchAttendCradInfo(String orgId) {
        SendRequets(new YBT_AttendTchCardListRequest(CALLID_TCH_ATTEND_CARD_INFO, orgId), "post", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while no school has been selected; once one is, each return to this screen, for
        // example from the camera screen, refetches that school's cards and photo state.
        if (!TextUtils.isEmpty(orgId)) {
            doTchAttendCradInfo(orgId);
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResult) {
        if (httpResult.getCallid() == CALLID_TCH_ATTEND_SCHOOL_LIST) {
            YBT_AttendTeacherSchoolResult result = (YBT_AttendTeacherSchoolResult) httpResult;
            // Only resultCode 1 counts as success; any other code, or empty data, leaves the
            // existing school list and selection untouched.
            if (result.datas.resultCode == 1) {
                if (result.datas.data != null && result.datas.data.size() > 0) {
                    schoolList.clear();
                    schoolList.addAll(result.datas.data);

                    if (schoolList.size() > 0) {
                        // Selecting the first school by default is what triggers the first card
                        // request.
                        selectSchool(schoolList.get(0));
                    }
                }
            }
        } else if (httpResult.getCallid() == CALLID_TCH_ATTEND_CARD_INFO) {
            YBT_AttndTchCardListResult result = (YBT_AttndTchCardListResult) httpResult;
            if (result.datas.resultCode == 1) {
                TchAttendInfo attendInfo = result.datas.getData();
                List<TchCard> cardList = attendInfo.getCardList();

                // The list is cleared before the null check, so a reply without a card list
                // empties the view instead of leaving the previous school's cards on screen.
                myCardList.clear();
                if (cardList != null) {
                    myCardList.addAll(cardList);
                }
                cardAdapter.notifyDataSetChanged();

                initCardInfo(attendInfo.getBasicPicInfo());
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase httpResult) {
        super.onFailResult(httpResult);
    }

    @Override
    public void onStartResult(int id, Object refObject) {
        // A loading dialog is shown when each request starts and dismissed in onStopResult when it
        // ends.
        showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int id, Object refObject) {
        DismissLoadDialog();
    }

    //------标准照-------------------------------------------------------------------------------------------------------

    private void initCardInfo(StuBasicPhoto basicPhoto) {
        this.basicPhoto = basicPhoto;

        if (basicPhoto != null) {
            // A faceFlag of 1 shows the photo section and any other value hides it, but the image,
            // button text and state label below are still updated.
            basicPhotoLayout.setVisibility(basicPhoto.getFaceFlag() == 1 ? View.VISIBLE : View.GONE);
            // An empty id and "0" both mean no photo, so the placeholder is shown and the button
            // gets its first-capture label; otherwise the image loads from a path built from the
            // file id.
            if (TextUtils.isEmpty(basicPhoto.getPicFileId()) || "0".equals(basicPhoto.getPicFileId())) {
                photoNullIv.setVisibility(View.VISIBLE);
                photoIv.setVisibility(View.GONE);
                sendBtn.setText("采集照片");
            } else {
                photoNullIv.setVisibility(View.GONE);
                photoIv.setVisibility(View.VISIBLE);
                photoIv.setImageUrl(ImageUtil.fileIdImageToPath(basicPhoto.getPicFileId()), 16.0F);
                sendBtn.setText("重新采集");
            }
            stateTv.setText(basicPhotoState(basicPhoto.getPicFlag()));
        } else {
            // With no photo info the section is hidden and basicPhoto becomes null, so a later
            // button tap only shows the toast.
            basicPhotoLayout.setVisibility(View.GONE);
        }
    }

    private void gotoBasicPhoto() {
        // Capture is allowed when photo info exists and picFlag is anything but 1; a picFlag of 1,
        // or no info at all, shows the sync-in-progress toast instead.
        if (basicPhoto != null
                && basicPhoto.getPicFlag() != 1) {
            PermissionsUtil.openPermissions(activity, PermissionsUtil.PERMISSIONS_AIDEO, isPermissionsOk -> {
                if (isPermissionsOk) {
                    Intent intent = new Intent();
                    // The name comes from shared preferences and is passed under the "stuName"
                    // key: a stored name X gives "X老师", and a missing name gives just "老师".
                    String teacherName = SharePreTableUtil.selectSharePr(getApplicationContext(), "ME_TEACHERNAME");
                    intent.setClass(activity, CameraVideoActivity.class);
                    intent.putExtra("stuName", !TextUtils.isEmpty(teacherName) ? String.format("%s老师", teacherName) : "老师");
                    intent.putExtra("orgId", orgId);
                    startActivity(intent);
                }
            });
        } else {
            showToastMsg("学生数据同步中，暂不能上传");
        }
    }

    /**
     * Maps picFlag 3 to the uploaded label and 2 to the not-uploaded label; any other value,
     * including 1, gives an empty label.
     */
    private String basicPhotoState(int picFlag) {
        if (picFlag == 3) {
            return "标准照已上传";
        } else if (picFlag == 2) {
            return "标准照未上传";
        }
        return "";
    }

}
