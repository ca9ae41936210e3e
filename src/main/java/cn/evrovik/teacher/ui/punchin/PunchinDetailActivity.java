/*
 * Shows one punch-in message in detail: the author row, the text, an image banner or a video
 * thumbnail, the zan button, the linked task and a two-tab pager of replies and zans. The Punchin
 * arrives either as the serialized "msg" extra or, when that is absent, is fetched by "msgId"
 * through a detail request, and initValue then fills the views from it. Detail, delete, zan-add
 * and zan-delete requests carry the four REQUEST_ ids, and onSuccessResult uses each reply's call
 * id to pick the result method that updates the shared punchin and the views. On back, onResult
 * returns msgId, the possibly changed punchin, the list position and the isDelete flag to the
 * caller.
 */
package cn.evrovik.teacher.ui.punchin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.adapter.FragmentTablayoutAdapter;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;
import cn.evrovik.teacher.ui.punchin.bean.PunchinReplie;
import cn.evrovik.teacher.ui.punchin.bean.PunchinZan;
import cn.evrovik.teacher.ui.punchin.fragments.PunchinDetailReplieFragment;
import cn.evrovik.teacher.ui.punchin.fragments.PunchinDetailZanFragment;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgDeleteRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgDeleteResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgDetailRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgDetailResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanDelRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanDelResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanResult;
import cn.evrovik.teacher.util.DimenUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.MiddleListDialog;
import cn.evrovik.teacher.view.dialog.NormalDialog;
import cn.evrovik.teacher.view.widget.AutoHeightViewPager;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.image.RoundImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 打卡消息
 */
public class PunchinDetailActivity extends PunchinBaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.header_iv)
    CircleImageView headerIv;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.more_btn)
    ImageView moreBtn;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.view_pager)
    AutoHeightViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.images)
    XBanner images;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.video_thumb_iv)
    LoadImageView videoThumbIv;
    @BindView(R.id.play_btn)
    ImageButton playBtn;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.zan_btn)
    ImageButton zanBtn;
    @BindView(R.id.persone_home)
    TextView personeHome;
    @BindView(R.id.punchin_name)
    TextView punchinName;
    @BindView(R.id.punchin_btn)
    TextView punchinBtn;
    @BindView(R.id.punchin_task_layout)
    RelativeLayout punchinTaskLayout;

    /**
     * Call ids given to each request and read back as getCallid() in onSuccessResult and as
     * requestCode in onStartResult; they must stay distinct, because each case casts the reply to
     * its own result type.
     */
    private final int REQUEST_PUNCHIN_MSG_DETAIL = 1;
    private final int REQUEST_PUNCHIN_MSG_DELETE = 2;
    private final int REQUEST_PUNCHIN_MSG_ZAN = 3;
    private final int REQUEST_PUNCHIN_MSG_ZAN_DEL = 4;
    private String msgId;
    /**
     * Shared state for the whole screen: it is null until the extra or the detail reply provides
     * it, and the zan result methods change its zans list and zanId in place.
     */
    private Punchin punchin;
    private int position;
    private boolean isDelete;

    /**
     * Tab titles and fragments are kept in the same order, replies at index 0 and zans at index 1;
     * the zan result methods rely on index 1 for both the tab label and the
     * PunchinDetailZanFragment cast.
     */
    List<String> numbers = new ArrayList<>();
    ArrayList<Fragment> fragmentsList = new ArrayList<>();
    FragmentTablayoutAdapter pagerAdapter;

    /**
     * position defaults to -1 when the caller passes no list row, and isDelete stays false unless
     * a delete succeeds.
     */
    public PunchinDetailActivity() {
        super();
        position = -1;
        isDelete = false;
    }

    @Override
    public void setContentView() {
        setContentView(getLayoutRes());
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    public void setDatas() {
        initData();
    }

    @OnClick({R.id.more_btn, R.id.persone_home, R.id.punchin_task_layout, R.id.zan_btn, R.id.play_btn, R.id.punchin_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_btn:
                moreBtn(view);
                break;
            case R.id.persone_home:
                // Each branch that reads punchin returns early while it is null, which is the case
                // between opening by msgId and the arrival of the detail reply.
                if (null == punchin) {
                    return;
                }
                Intent homeIntent = new Intent(activity, PunchinUserHomeActivity.class);
                homeIntent.putExtra("clockId", punchin.getClockId());
                homeIntent.putExtra("stuId", punchin.getStuId());
                startActivity(homeIntent);
                break;
            case R.id.zan_btn:
                if (null == punchin) {
                    return;
                }
                // zanId is set by approvedBtn or the zan result methods; empty means the logged-in
                // account has no zan yet, so the click adds one, otherwise it removes that zan.
                String zanId = punchin.getZanId();
                if (TextUtils.isEmpty(zanId)){
                    msgZanAdd(punchin.getMsgId());
                } else {
                    msgZanDel(punchin.getMsgId(),zanId);
                }
                break;
            case R.id.play_btn:
                if (null == punchin) {
                    return;
                }
                // Plays the first file, the same one msgVideo used for the thumbnail.
                previewVideo(punchin.getFileList().get(0));
                break;
            case R.id.punchin_btn:
            // The button and the whole task row share this branch; both open the task detail with
            // the message's clockId and title.
            case R.id.punchin_task_layout:
                if (null == punchin) {
                    return;
                }
                Intent punchinIntent = new Intent(activity, PunchinTaskDetailActivity.class);
                punchinIntent.putExtra("clockId",punchin.getClockId());
                punchinIntent.putExtra("clockName",punchin.getTitle());
                startActivity(punchinIntent);
                break;

            default:
                break;
        }
    }

    /**
     * Example: with no "msg" extra and msgId "m1", a detail request is sent and the views are
     * filled later in resultPunchinMsgDetail; with "msg" present no request is made, and msgId may
     * stay null, which onResult then passes back.
     */
    private void initData() {
        Intent intent = getIntent();

        punchin = (Punchin) intent.getSerializableExtra("msg");
        msgId = intent.getStringExtra("msgId");
        position = intent.getIntExtra("position", -1);

        if (null == punchin) {
            doPunchinMsgDetail(msgId);
        } else {
            initValue();
        }
    }


    private void initEvent(){
        titleView.setLeftClick(view -> onBackPressed());
        // The listener reads punchin when tapped, not when set, so it also works after a later
        // detail load; the preview gets the full file list and the tapped page index.
        images.setOnItemClickListener((banner, model, view, position1) -> {
            previewImage(position1, punchin.getCreatorId(), (ArrayList<FileBean>) punchin.getFileList());
        });
    }

    /**
     * Requires a non-null punchin; it is reached from initData and from resultPunchinMsgDetail. A
     * "text" message shows only the text, "news" adds the image banner, "video" adds the
     * thumbnail, and any other type adds neither.
     */
    private void initValue() {

        msgUserInfo(punchin);
        msgText(punchin.getContent());
        if (!"text".equals(punchin.getMsgType())) {
            if ("news".equals(punchin.getMsgType())) {
                msgNews(punchin.getFileList());
            } else if ("video".equals(punchin.getMsgType())) {
                msgVideo(punchin.getFileList());
            }

        }

        // approvedBtn also stores the user's zanId on punchin, which onViewClicked needs to decide
        // between adding and removing a zan.
        zanBtn.setImageResource(approvedBtn(punchin) ? R.drawable.classzone_icon_approve_yes : R.drawable.classzone_icon_approve_no);
        punchinName.setText(punchin.getTitle());
        // The task row is shown only after message data exists, so it cannot be tapped with a null
        // punchin.
        punchinTaskLayout.setVisibility(View.VISIBLE);
        initTabLayout();
    }

    private void msgUserInfo(Punchin msg) {
        name.setText(msg.getStuName());
        headerIv.setImageUrl(ImageUtil.fileIdImageToPath(msg.getStuAvatar()), R.drawable.face);
        // Creation date and note separated by six spaces; the note is read from the punchin field,
        // which is the same object initValue passes in as msg.
        time.setText(String.format("%s      %s",TimeUtil.messageMainShowDate(msg.getCreatedate()), punchin.getNote()));
    }


    private void msgText(String text) {
        if (TextUtils.isEmpty(text)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(text);
            content.setVisibility(View.VISIBLE);
        }
        // Attached even when the view is hidden; the current text is checked at press time, and
        // returning false for empty text leaves the long press unconsumed.
        content.setOnLongClickListener(v -> {
            String text1 = content.getText().toString();
            if (!TextUtils.isEmpty(text1)) {
                copyTextDialog(activity, text1);
                return true;
            }
            return false;
        });
    }

    private void msgNews(List<FileBean> fileList) {
        if (null != fileList && fileList.size() > 0) {
            images.setData(R.layout.punchin_item_image_layout,fileList,null);
            // For each banner page the file id is turned into an image path with "&imgsize=m"
            // appended and shown rounded by 16 and center-cropped; position is the page index into
            // the captured fileList.
            images.loadImage((XBanner.XBannerAdapter) (banner, model, view, position) -> {
                RoundImageView imageView = view.findViewById(R.id.home_xbanner_image);
                String imageUrl = ImageUtil.fileIdImageToPath(fileList.get(position).getFileId()) + "&imgsize=m";
                imageView.setImageUrl(imageUrl, 16f, ScalingUtils.ScaleType.CENTER_CROP);
            });
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    private void msgVideo(List<FileBean> fileList) {
        if (null != fileList && fileList.size() > 0) {
            // Only the first file is used, and its file id is converted to a video thumbnail path.
            FileBean fileBean = fileList.get(0);
            String thumbId = fileBean.getFileId();
            videoThumbIv.setImageUrl(ImageUtil.fileIdVideoThumbToPath(thumbId));
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Scans the zans for one whose creator is the logged-in account; on a match it stores that
     * zanId on msg and returns true. Example: zans [A by another user, B by the user] clears zanId
     * at A, then sets it to B and returns true; a null or empty list clears zanId and returns
     * false.
     */
    private boolean approvedBtn(Punchin msg) {
        List<PunchinZan> zanList = msg.getZans();
        if (zanList != null && zanList.size() > 0) {
            for (PunchinZan zan : zanList) {
                if (zan.getCreatorId().equals(UserMethod.getLoginUser().account_id)) {
                    msg.setZanId(zan.getZanId());
                    return true;
                }
                msg.setZanId(null);
            }
        } else {
            msg.setZanId(null);
        }
        return false;
    }

    /**
     * Rebuilds both tabs from the list sizes, treating null lists as 0. Example: 3 replies and no
     * zan list give the titles "评论(3)" and "点赞(0)". The title and fragment lists are cleared and
     * refilled in place rather than reassigned; the adapter is created only on the first call, and
     * later calls notify the existing one.
     */
    private void initTabLayout() {

        List<PunchinZan> zanList = punchin.getZans();
        List<PunchinReplie> replieList = punchin.getReplies();
        int zanNumber = (null == zanList) ? 0 : zanList.size();
        int repliesNumber = (null == replieList) ? 0 : replieList.size();

        numbers.clear();
        numbers.add("评论(" + repliesNumber + ")");
        numbers.add("点赞(" + zanNumber + ")");
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(numbers.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(numbers.get(1)));

        viewPager.removeAllViewsInLayout();
        fragmentsList.clear();
        fragmentsList.add(PunchinDetailReplieFragment.newInstance(punchin));
        fragmentsList.add(PunchinDetailZanFragment.newInstance(punchin));
        tablayoutWidth();

        if (null == pagerAdapter) {
            pagerAdapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragmentsList, numbers);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted so it runs after the tabs are laid out. Reflection reaches the private mTabStrip of
     * TabLayout and each tab's mTextView, then sizes every tab to its text width with zero padding
     * and 10 dp margins on each side. Example: a 120 px label with dp2px(10) giving 30 px yields a
     * 120 px tab with 30 px on each side. If a field is not found or not accessible, the exception
     * is printed and the tabs keep their widths.
     */
    private void tablayoutWidth() {
        tabLayout.post(() -> {
            Field mTabStrip;
            try {
                mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
                mTabStrip.setAccessible(true);
                LinearLayout mTabStripLayout = (LinearLayout) mTabStrip.get(tabLayout);
                int left = DimenUtils.dp2px(10);
                int right = DimenUtils.dp2px(10);

                for (int i = 0; i < mTabStripLayout.getChildCount(); i++) {
                    View tabView = mTabStripLayout.getChildAt(i);//获得子tab控件
                    //通过反射拿到mTextView并获得控件的宽
                    Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                    mTextView.setAccessible(true);
                    TextView mTextViewLayout = (TextView) mTextView.get(tabView);
                    tabView.setPadding(0, 0, 0, 0);
                    int width = mTextViewLayout.getWidth();
                    if (width == 0) {
                        // measure(0, 0) passes UNSPECIFIED specs, so a label not yet laid out
                        // reports its natural width.
                        mTextViewLayout.measure(0, 0);
                        width = mTextViewLayout.getMeasuredWidth();
                    }

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = left;
                    params.rightMargin = right;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void bindController() {

    }

    /**
     * type is 1 for other users' messages and 2 when the logged-in account created this one, and
     * it is passed on to DeleteAndComplainView.
     */
    private void moreBtn(View view) {
        if (null == punchin) {
            return;
        }
        int type = 1;
        if (punchin.getCreatorId().equals(UserMethod.getLoginUser().account_id)) {
            type = 2;
        }
        new DeleteAndComplainView().show(activity, view, type, new DeleteAndComplainCallBack() {
            @Override
            public void onComplain() {
                Intent intent = new Intent(activity, PunchinComplainActivity.class);
                intent.putExtra("msgId", punchin.getMsgId());
                startActivity(intent);
            }

            @Override
            public void onDelete() {
                // Deletion is not sent directly; it first goes through a confirmation dialog.
                msgDeleteDialog(punchin.getMsgId());
            }
        });
    }


    private void msgZanAdd(String msgId) {
        doPunchinMsgZan(msgId);
    }

    private void msgZanDel(String msgId, String zanId) {
        doPunchinMsgZanDel(msgId, zanId);
    }

    /**
     * The delete request is sent only from the dialog's confirm click, and the dialog is dismissed
     * right after sending.
     */
    private void msgDeleteDialog(String msgId) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除该消息吗?");
        dialog.setOnClickListener(view -> {
            doPunchinMsgDel(msgId);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "classzone_msg_delete");
    }


    /**
     * A one-item menu: choosing index 0 copies copyText to the clipboard through Utils.copyText,
     * and any item click closes the dialog.
     */
    public void copyTextDialog(Context context, String copyText) {
        MiddleListDialog dialog = new MiddleListDialog();
        List<String> menuItems;
        menuItems = new ArrayList<>();
        menuItems.add("复制");
        dialog.setItemData(menuItems);
        dialog.setOutCancel(true);
        dialog.show(getSupportFragmentManager(), "long_click_copy");
        dialog.setItemClickListener((menuPosition, itemInfo) -> {
            if (menuPosition == 0) {
                Utils.copyText(context, copyText);
            }
            dialog.dismiss();
        });
    }

    /**
     * Each do* helper wraps its arguments in a request tagged with the matching call id and hands
     * it to SendRequets; the reply comes back through onSuccessResult or onFailResult.
     */
    private void doPunchinMsgDetail(String msgId) {
        PunchinMsgDetailRequest request = new PunchinMsgDetailRequest(REQUEST_PUNCHIN_MSG_DETAIL, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgDel(String msgId) {
        PunchinMsgDeleteRequest request = new PunchinMsgDeleteRequest(REQUEST_PUNCHIN_MSG_DELETE, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgZan(String msgId) {
        PunchinMsgZanRequest request = new PunchinMsgZanRequest(REQUEST_PUNCHIN_MSG_ZAN, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgZanDel(String msgId, String zanId) {
        PunchinMsgZanDelRequest request = new PunchinMsgZanDelRequest(REQUEST_PUNCHIN_MSG_ZAN_DEL, msgId, zanId);
        SendRequets(request);
    }

    /**
     * A null detail is still stored but leaves the views as they are, so the click handlers keep
     * returning early.
     */
    public void resultPunchinMsgDetail(Punchin punchin) {
        this.punchin = punchin;
        if (null != punchin) {
            initValue();
        }
    }


    @Override
    public void onSuccessResult(HttpResultBase result) {
        // resultCode 1 is success for every request. For a failed detail load the server message
        // is shown, and resultCode 2 also closes the screen through onBackPressed, which still
        // sets the result first. Call ids not listed here are ignored.
        int id = result.getCallid();
        switch (id) {
            case REQUEST_PUNCHIN_MSG_DETAIL:
                PunchinMsgDetailResult detailResult = (PunchinMsgDetailResult) result;
                if (detailResult.datas.resultCode == 1) {
                    resultPunchinMsgDetail(detailResult.datas.data);
                } else {
                    showToastMsg(detailResult.datas.resultMsg);
                    if (detailResult.datas.resultCode == 2) {
                        onBackPressed();
                    }
                }
                break;
            case REQUEST_PUNCHIN_MSG_DELETE:
                PunchinMsgDeleteResult delResult = (PunchinMsgDeleteResult) result;
                if (delResult.datas.resultCode == 1) {
                    resultPunchinMsgDel(delResult.datas.msgId);
                } else {
                    showToastMsg(delResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_ZAN:
                PunchinMsgZanResult zanResult = (PunchinMsgZanResult) result;
                if (zanResult.datas.resultCode == 1) {
                    resultPunchinMsgZanAdd(zanResult.datas.msgId, zanResult.datas.data);
                } else {
                    showToastMsg(zanResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_ZAN_DEL:
                PunchinMsgZanDelResult zanDelResult = (PunchinMsgZanDelResult) result;
                if (zanDelResult.datas.resultCode == 1) {
                    resultPunchinMsgZanDel(zanDelResult.datas.msgId, zanDelResult.datas.zanId);
                } else {
                    showToastMsg(zanDelResult.datas.resultMsg);
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // Runs the base failure handling first, then shows a generic network-error toast.
        super.onFailResult(result);
        showToastMsg("数据加载失败, 请检查网络或稍后重试!");
    }

    @Override
    public void onStartResult(int requestCode, Object requestParams) {
        // Only detail and delete requests show the loading dialog; zan toggles run without it,
        // while onStopResult dismisses it for every request code.
        switch (requestCode) {
            case REQUEST_PUNCHIN_MSG_DETAIL:
            case REQUEST_PUNCHIN_MSG_DELETE:
                showLoadDialog("加载中...");
                break;
        }
    }

    @Override
    public void onStopResult(int requestCode, Object requestParams) {
        DismissLoadDialog();
    }

    /**
     * Creates the zan list when it is null, so later counts and removals have a list to work on.
     * Setting zanId makes the next click remove this zan. Example: 2 zans become 3 and tab 1 reads
     * "点赞(3)"; the zan fragment is then told to refresh.
     */
    public void resultPunchinMsgZanAdd(String msgId, PunchinZan zan) {
        List<PunchinZan> zanList = punchin.getZans();

        if (null == zanList) {
            zanList = new ArrayList<>();
            punchin.setZans(zanList);
        }
        zanList.add(zan);
        punchin.setZanId(zan.getZanId());
        zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
        tabLayout.getTabAt(1).setText("点赞(" + zanList.size() + ")");
        ((PunchinDetailZanFragment) fragmentsList.get(1)).refreshZan();
    }

    public void resultPunchinMsgZanDel(String msgId, String zanId) {
        List<PunchinZan> zanList = punchin.getZans();
        // Removes the first zan with a matching id and stops iterating right away, since
        // continuing a for-each loop after remove would throw ConcurrentModificationException.
        for (PunchinZan zan: zanList) {
            if (zan.getZanId().equals(zanId)) {
                zanList.remove(zan);
                break;
            }
        }
        // Clearing zanId makes the next click add a zan again.
        punchin.setZanId(null);
        zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
        tabLayout.getTabAt(1).setText("点赞(" + zanList.size() + ")");
        ((PunchinDetailZanFragment) fragmentsList.get(1)).refreshZan();
    }

    public void resultPunchinMsgDel(String msgId) {
        showToastMsg("删除成功!");
        // The flag is set before onBackPressed so the result sent back reports the deletion.
        isDelete = true;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        onResult();
        super.onBackPressed();
    }

    /**
     * 当前页操作回传结果
     */
    private void onResult() {
        Intent intent = new Intent();
        // The extras use the same keys this screen reads on entry, plus "isDelete".
        intent.putExtra("msgId", msgId);
        intent.putExtra("msg", punchin);
        intent.putExtra("position", position);
        intent.putExtra("isDelete", isDelete);
        setResult(RESULT_OK,intent);
    }

    public int getLayoutRes() {
        return R.layout.punchin_activity_msg_detail;
    }

}
