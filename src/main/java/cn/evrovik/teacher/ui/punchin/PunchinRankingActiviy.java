/*
 * Shows the punch-in ranking for the clock id passed in the launching Intent and sends a single
 * ranking request tagged with REQUEST_PUNCHIN_USER_RANKING. In the response, the first three
 * entries go into the fixed top-three slots, and the remaining entries go into list, which backs
 * the RecyclerView adapter. When the data is empty or the request fails, the adapter's empty view
 * shows a placeholder, and tapping that placeholder sends the request again. Tapping a top-three
 * slot or a list row opens that student's home screen, passing along clockId and the student's
 * stuId.
 */
package cn.evrovik.teacher.ui.punchin;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinRankingAdapter;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinRanking;
import cn.evrovik.teacher.ui.punchin.network.PunchinRankingRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinRankingResult;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.UiUtils;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.PunchinRankRuleDialog;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.view.ItemEmptyView;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜详情
 */
public class PunchinRankingActiviy extends PunchinBaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.ranking_head_iv2)
    CircleImageView rankingHeadIv2;
    @BindView(R.id.ranking_num2)
    TextView rankingNum2;
    @BindView(R.id.ranking_name_tv2)
    TextView rankingNameTv2;
    @BindView(R.id.ranking_score_tv2)
    TextView rankingScoreTv2;
    @BindView(R.id.ranking_head_iv1)
    CircleImageView rankingHeadIv1;
    @BindView(R.id.ranking_num1)
    TextView rankingNum1;
    @BindView(R.id.ranking_name_tv1)
    TextView rankingNameTv1;
    @BindView(R.id.ranking_score_tv1)
    TextView rankingScoreTv1;
    @BindView(R.id.ranking_head_iv3)
    CircleImageView rankingHeadIv3;
    @BindView(R.id.ranking_num3)
    TextView rankingNum3;
    @BindView(R.id.ranking_name_tv3)
    TextView rankingNameTv3;
    @BindView(R.id.ranking_score_tv3)
    TextView rankingScoreTv3;
    @BindView(R.id.rank_header)
    RelativeLayout rankHeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.top_layout1)
    RelativeLayout topLayout1;
    @BindView(R.id.top_layout2)
    RelativeLayout topLayout2;
    @BindView(R.id.top_layout3)
    RelativeLayout topLayout3;

    /**
     * Call id sent with the ranking request; onSuccessResult acts only on responses carrying this
     * id.
     */
    private final int REQUEST_PUNCHIN_USER_RANKING = 0x0;

    private PunchinRankingAdapter adapter;
    /**
     * Given to the adapter in initView; resultPunchinRanking clears and refills this same object
     * instead of replacing it, and it holds only entries from the fourth rank onward.
     */
    private List<PunchinRanking> list = new ArrayList<>();
    /**
     * Taken from the Intent extras and kept, because retries from the empty view and the
     * navigation to user homes both reuse it; it is null if the extra was not supplied.
     */
    private String clockId;
    private String clockName;

    @Override
    public void setContentView() {
        setContentView(getLayoutRes());
    }

    @Override
    public void bindController() {
        // initView creates adapter, which initEvent uses, so this must run before setListener.
        initView();
    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    public void initDatas() {
        initData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // fitsSystemWindows keeps the content from being drawn under the coloured status bar.
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.green_30D5B0).transparentNavigationBar().init();
    }

    public int getLayoutRes() {
        return R.layout.punchin_activity_ranking;
    }

    @Override
    public void setDatas() {

    }


    private void initView() {
        titleView.setRightTextColor(UiUtils.getColor(R.color.white));
        titleView.setLeftTextColor(UiUtils.getColor(R.color.white));

        titleView.setLeftIcon(R.drawable.tab_return_white);
        titleView.setRightText("规则");

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new PunchinRankingAdapter(list);
        recyclerView.setAdapter(adapter);

        // An empty-message placeholder is shown until the first response replaces or clears it.
        initEmptyView(R.drawable.punchin_empty_msg_icon);
    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());

        titleView.setRightClick(v -> rankRuleDialog());

        // The item is fetched from the adapter by position; gotoPunchinUserHome returns early if
        // it is null.
        adapter.setOnItemClickListener((adapter, view, i) -> gotoPunchinUserHome((PunchinRanking) adapter.getItem(i)));
    }

    private void initData() {
        Intent intent = getIntent();
        clockId = intent.getStringExtra("clockId");
        clockName = intent.getStringExtra("clockName");
        // Sets the ranking's name as the left title text before the request is sent.
        titleView.setLeftText(clockName);

        doPunchinUserRanking(clockId);
    }


    private void gotoPunchinUserHome(PunchinRanking punchinUserRanking) {
        // A null entry leaves the user on this screen without starting anything.
        if (punchinUserRanking == null) return;
        Intent intent = new Intent(activity, PunchinUserHomeActivity.class);
        intent.putExtra("clockId", clockId);
        intent.putExtra("stuId", punchinUserRanking.getStuId());
        startActivity(intent);
    }

    private void doPunchinUserRanking(String clockId) {
        // The response comes back to onSuccessResult tagged with the call id given here.
        SendRequets(new PunchinRankingRequest(REQUEST_PUNCHIN_USER_RANKING, clockId));
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResultBase) {
        if (httpResultBase.getCallid() == REQUEST_PUNCHIN_USER_RANKING) {
            PunchinRankingResult result = (PunchinRankingResult) httpResultBase;
            // Result code 1 fills the ranking. Code 2 shows the server message and closes the
            // screen. Any other code shows the message and leaves the screen as it was.
            if (result.datas.getResultCode() == 1) {
                resultPunchinRanking(result.datas.data);
            } else {
                showToastMsg(result.datas.getResultMsg());
                if(result.datas.getResultCode() == 2){
                    finish();
                }
            }
        }
    }


    @Override
    public void onFailResult(HttpResultBase httpResultBase) {
        super.onFailResult(httpResultBase);
        // On failure the top-three header is hidden and a network-error placeholder is shown;
        // tapping it retries with the same clockId.
        rankHeader.setVisibility(View.GONE);
        initEmptyView(R.drawable.network_error_image);
    }

    @Override
    public void onStartResult(int callid, Object obj) {
        super.onStartResult(callid, obj);
        // Shown for each call start and dismissed in onStopResult; neither method checks callid.
        showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int callid, Object obj) {
        super.onStopResult(callid, obj);
        DismissLoadDialog();
    }

    /**
     * Example: with 5 entries, indices 0, 1 and 2 fill slots 1, 2 and 3, and indices 3 and 4
     * become the two list rows. With 2 entries, slot 3 is left as it was and the list is empty. A
     * null or empty input hides the header.
     */
    public void resultPunchinRanking(List<PunchinRanking> punchinUserRankings) {
        list.clear();
        if (punchinUserRankings != null && punchinUserRankings.size() > 0) {
            // Index i, not the entry's seq value, decides which slot an entry goes to, so the
            // input is taken to be in rank order.
            for (int i = 0; i != punchinUserRankings.size(); i++) {
                PunchinRanking punchinUserRanking = punchinUserRankings.get(i);

                if (i == 0) {
                    rankingNum1.setVisibility(View.VISIBLE);
                    topView(punchinUserRanking.getSeq(), topLayout1, punchinUserRanking, rankingHeadIv1, rankingNameTv1, rankingScoreTv1);
                }
                else if (i == 1) {
                    rankingNum2.setVisibility(View.VISIBLE);
                    topView(punchinUserRanking.getSeq(), topLayout2, punchinUserRanking, rankingHeadIv2, rankingNameTv2, rankingScoreTv2);
                }
                else if (i == 2) {
                    rankingNum3.setVisibility(View.VISIBLE);
                    topView(punchinUserRanking.getSeq(), topLayout3, punchinUserRanking, rankingHeadIv3, rankingNameTv3, rankingScoreTv3);
                }else {
                    list.add(punchinUserRanking);
                }
            }
            // Clears the placeholder when results exist, because with three or fewer entries the
            // list is empty and the adapter would otherwise show the empty view under a filled
            // header.
            initEmptyView();
            rankHeader.setVisibility(View.VISIBLE);

        } else {
            rankHeader.setVisibility(View.GONE);
            initEmptyView(R.drawable.punchin_empty_msg_icon);
        }
        // Called on both branches, since list was cleared in either case.
        adapter.notifyDataSetChanged();
    }

    private void topView(int num, RelativeLayout topLayout, final PunchinRanking punchinUserRanking, CircleImageView rankingHeadIv, TextView rankingNameTv, TextView rankingScoreTv) {
        // The avatar file id is turned into a path with ImageUtil, and R.drawable.face is passed
        // as the second argument.
        rankingHeadIv.setImageUrl(ImageUtil.fileIdImageToPath(punchinUserRanking.getAvatar()), R.drawable.face);
        rankingNameTv.setText(punchinUserRanking.getStuName());
        rankingScoreTv.setText(punchinUserRanking.getScore());
        // Each refresh replaces this listener, so the slot always opens whichever entry currently
        // fills it.
        topLayout.setOnClickListener(v -> gotoPunchinUserHome(punchinUserRanking));
    }

    private void initEmptyView(int image) {

        // A fresh placeholder is built on each call, and its click re-sends the request using the
        // current clockId.
        ItemEmptyView itemEmptyView = new ItemEmptyView(activity);
        itemEmptyView.initData(image);
        itemEmptyView.setOnEmptyClickListener(() -> doPunchinUserRanking(clockId));

        adapter.setEmptyView(itemEmptyView);
    }

    /**
     * 规则
     */
    private void rankRuleDialog() {
        PunchinRankRuleDialog rankRuleDialog = new PunchinRankRuleDialog();
        rankRuleDialog.show(getSupportFragmentManager(),"rank_rule_delete");
    }

    private void initEmptyView() {
        // Takes the adapter's empty view to be a FrameLayout; removing its children leaves the
        // container in place but blank until initEmptyView(int) sets a new placeholder.
        FrameLayout frameLayout = (FrameLayout) adapter.getEmptyView();
        if(frameLayout != null){
            if(adapter.getEmptyViewCount() > 0 ){
                frameLayout.removeAllViews();
            }
        }
    }

}
