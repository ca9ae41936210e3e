/*
 * Shows one page of the rank board for the id that newInstance stores in its arguments.
 * onActivityCreated binds the views, sets a retry listener and sends the rank request. A
 * successful response fills the list through RankListAdapter. It can also fill a pinned row, ll,
 * with the viewer's own entry (id "1") or organisation entry (id "2"), and tapping that row opens
 * the matching detail screen. Failures switch the empty layout to a network error, and tapping it
 * repeats the request.
 */
package cn.evrovik.teacher.fragment.me.rank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.fragment.me.RankUserDetailActivity;
import cn.evrovik.teacher.fragment.me.adapter.RankListAdapter;
import cn.evrovik.teacher.fragment.me.adapter.RankOrgDetailActivity;
import cn.evrovik.teacher.fragment.me.network.YBT_DoRankResponse;
import cn.evrovik.teacher.fragment.me.network.YBT_RankRequest;
import cn.evrovik.widget.emptylayout.EmptyLayout;
import cn.evrovik.widget.image.CircleImageView;

public class RankFragment extends BaseFragment {
    EmptyLayout emptyLayout;
    public View v;
    public ListView list;
    public RankListAdapter adapter;

    RelativeLayout rankImg;
    TextView rankNum;

    LinearLayout ll;
    CircleImageView civ;
    TextView memberName;
    TextView schoolName;
    TextView growMath;
    TextView growContent;
    RelativeLayout rl_all_grow;
    LinearLayout rl_grow;
    private String mp_id;
    private String accountId;

    /**
     * The only place that sets the "mp_id" argument; a fragment built any other way has no
     * arguments, and onCreateView would fail when it reads them.
     */
    public static RankFragment newInstance(String mpId, String mpName) {
        RankFragment args = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mp_id", mpId);
        bundle.putString("mp_name", mpName);
        args.setArguments(bundle);
        return args;
    }

    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        v = inflater.inflate(R.layout.fragment_me_rank, null);
        mp_id = getArguments().getString("mp_id");
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // bindControl must run first because setLinister and the response handling use
        // emptyLayout, list and the row views it finds.
        bindControl();
        setLinister();
        setDatas();
        initDatas();
    }

    private void initDatas() {
        YBT_RankRequest rankRequest = new YBT_RankRequest(1);
        SendRequets(rankRequest, "post", false);
    }

    private void setDatas() {

    }

    private void setLinister() {
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YBT_RankRequest rankRequest = new YBT_RankRequest(1);
                SendRequets(rankRequest, "post", false);
            }
        });
    }

    private void bindControl() {
        list = (ListView) v.findViewById(R.id.fragment_me_rank_list);
        emptyLayout = (EmptyLayout) v.findViewById(R.id.rank_fragment_empty_layout);
        emptyLayout.bindView(list);
        ll = (LinearLayout) v.findViewById(R.id.rank_list_item);
        rankImg = (RelativeLayout) v.findViewById(R.id.rl_rank_number);
        rankNum = (TextView) v.findViewById(R.id.rank_tv_number);
        rl_all_grow = (RelativeLayout) v.findViewById(R.id.rl_all_grow);
        rl_grow = (LinearLayout) v.findViewById(R.id.rl_grow);
        civ = (CircleImageView) v.findViewById(R.id.rank_member_image);
        memberName = (TextView) v.findViewById(R.id.rank_member_name);
        schoolName = (TextView) v.findViewById(R.id.rank_member_school_name);
        growMath = (TextView) v.findViewById(R.id.tv_growth_math);
        growContent = (TextView) v.findViewById(R.id.tv_grow_content);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == 1) {
            YBT_DoRankResponse strlResponse = (YBT_DoRankResponse) result;
            emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
            DismissLoadDialog();
            if (strlResponse.datas.resultCode == 1) {
                initAdapter(strlResponse.datas);
            } else {
                alertFailText(strlResponse.datas.resultMsg);
            }
        }
    }

    /**
     * mp_id chooses the behaviour: "1" and "2" may show and link the pinned row, while any other
     * id (e.g. "6") hides it and its click does nothing.
     */
    private void initAdapter(final YBT_DoRankResponse.YBT_DoRankResponse_struct datas) {
        adapter = new RankListAdapter(datas, getActivity(), mp_id);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the ids in the response that built this listener; a later
                // response replaces the listener with one that holds the new data.
                if (mp_id.equals("2")) {
                    Intent intent = new Intent(getActivity(), RankOrgDetailActivity.class);
                    intent.putExtra("org_id", datas.orgRank.org_id);
                    getActivity().startActivity(intent);
                } else if (mp_id.equals("1")) {
                    Intent intent = new Intent(getActivity(), RankUserDetailActivity.class);
                    intent.putExtra("user_id", datas.myRank.user_id);
                    getActivity().startActivity(intent);
                }
            }
        });
        if (mp_id.equals("1")) {
            YBT_DoRankResponse.MyRank myRank = datas.myRank;
            // The personal row appears only for a rank above 10, e.g. ranking 25 shows it and
            // ranking 8 hides it; a null myRank hides it too.
            if (myRank != null && myRank.ranking > 10) {
                ll.setVisibility(View.VISIBLE);
                initMeData(1, myRank.ranking, myRank.avatar, myRank.org_name, myRank.tea_name, myRank.growth);
            } else {
                ll.setVisibility(View.GONE);
            }
        } else if (mp_id.equals("2")) {
            YBT_DoRankResponse.OrgRank orgRank = datas.orgRank;
            // Unlike the personal case, an organisation rank of 0 also shows the row, which
            // initMeData renders as "未进入排行榜".
            if (orgRank != null && (orgRank.ranking == 0 || orgRank.ranking > 10)) {
                ll.setVisibility(View.VISIBLE);
                // "1" and "2" fill the avatar and name slots, which initMeData does not read for
                // type 2; active_val is turned into text by concatenation.
                initMeData(2, orgRank.ranking, "1", orgRank.org_name, "2", orgRank.active_val + "");
            } else {
                ll.setVisibility(View.GONE);
            }
        } else {
            ll.setVisibility(View.GONE);
        }

        list.setAdapter(adapter);
    }

    /**
     * Restyles the shared row as a highlighted entry: the rank image is hidden, the numeric rank
     * text is shown, and the background colours are fixed.
     */
    private void initMeData(int type, int ranking, String avatar, String orgName, String userNanme, String growth) {
        rankImg.setVisibility(View.GONE);
        rankNum.setVisibility(View.VISIBLE);
        rl_all_grow.setVisibility(View.GONE);
        rl_grow.setVisibility(View.VISIBLE);
        int backGround = Color.parseColor("#ffda69");
        int rankIcon = Color.parseColor("#ecb13d");
        ll.setBackgroundColor(backGround);
        rankNum.setBackgroundColor(rankIcon);
        // A rank of 0 becomes a two-line, smaller label. Other ranks print the number, with a
        // smaller size from five digits on: 12345 gets 14, 9999 gets 16.
        if (ranking == 0) {
            rankNum.setText("未进入排行榜");
            rankNum.setTextSize(12);
            rankNum.setLines(2);
            rankNum.setPadding(20, 0, 20, 0);
        } else {
            rankNum.setText(String.valueOf(ranking));
            if (ranking > 9999) {
                rankNum.setTextSize(14);
            } else {
                rankNum.setTextSize(16);
            }
        }
        growContent.setTextColor(Color.parseColor("#333333"));
        schoolName.setTextColor(Color.parseColor("#333333"));
        growMath.setTextColor(Color.parseColor("#FF6666"));
        switch (type) {
            case 1:
                memberName.setVisibility(View.VISIBLE);
                civ.setVisibility(View.VISIBLE);
                // A null or empty avatar URL falls back to the bundled default face image.
                if (avatar != null && !avatar.equals("")) {
                    civ.setImageUrl(avatar);
                } else {
                    civ.setImageResource(R.drawable.moren_face);
                }
                memberName.setText(userNanme + "老师");
                growContent.setText("成长值");
                break;
            case 2:
                memberName.setVisibility(View.GONE);
                civ.setVisibility(View.GONE);
                growContent.setText("活跃值");
                break;
            default:
                // Any type other than 1 or 2 returns here, leaving the school and growth texts as
                // they were; the callers pass only 1 or 2.
                return;
        }
        schoolName.setText(orgName);
        growMath.setText(growth);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        DismissLoadDialog();
        // The network-error layout's click listener from setLinister repeats the request.
        emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
    }


    @Override
    public void onStartResult(int callid, Object tag) {
        showLoadDialog("加载中...");
        emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        // Closes the loading dialog opened in onStartResult, whatever the outcome.
        DismissLoadDialog();
    }
}
