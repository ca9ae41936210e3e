/*
 * Fetches a ranking from the server and shows it as a list, plus a highlighted row for the
 * viewer's own entry that sits outside the list. The mp_id argument chooses the branch: "1" reads
 * myRank and opens RankUserDetailActivity, and "2" reads orgRank and opens RankOrgDetailActivity.
 * Once the activity exists, the fragment binds its views, hooks a retry onto the empty layout, and
 * sends the request. The base class callbacks then drive the loading dialog and the empty-layout
 * state. A successful result builds the adapter and fills the own-rank row, and all of these steps
 * share the same view fields.
 */
package cn.evrovik.teacher.ui.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.user.activity.RankUserDetailActivity;
import cn.evrovik.teacher.ui.user.adapter.RankListAdapter;
import cn.evrovik.teacher.ui.user.adapter.RankOrgDetailActivity;
import cn.evrovik.teacher.ui.user.network.YBT_DoRankResponse;
import cn.evrovik.teacher.ui.user.network.YBT_RankRequest;
import cn.evrovik.widget.emptylayout.EmptyLayout;
import cn.evrovik.widget.image.CircleImageView;

public class RankFragment extends BaseFragment {
    public ListView list;
    public View rootView;
    public RankListAdapter adapter;
    private String accountId;
    private String mp_id;
    EmptyLayout emptyLayout;
    LinearLayout rankItemLayout;
    TextView rankNum;
    RelativeLayout rankImg;
    RelativeLayout rl_all_grow;
    LinearLayout rl_grow;
    CircleImageView memberAvatar;
    TextView memberName;
    TextView schoolName;
    TextView growMath;
    TextView growContent;

    /**
     * Stores both values in the argument bundle, but onCreateView reads back only mp_id. The
     * fragment should be created through this method, because with no arguments set the bundle
     * read in onCreateView would be null.
     */
    public static RankFragment newInstance(String mpId, String mpName) {
        RankFragment f = new RankFragment();
        Bundle b = new Bundle();
        b.putString("mp_id", mpId);
        b.putString("mp_name", mpName);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_me_rank, null);

        Bundle bundle = getArguments();
        // mp_id is kept for the fragment's whole life. initAdapter compares it with "1" and "2" to
        // choose the own-rank data and the click target, and also hands it to RankListAdapter.
        mp_id = bundle.getString("mp_id");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. bindControl fills the view fields that setLinister and every
        // response callback use, so it must run first, and the request is sent last once
        // everything is wired.
        bindControl();
        setLinister();
        setDatas();
        initDatas();
    }

    private void initDatas() {
        // Built with 1, the same number onSuccessResult compares the result's call id against
        // before casting. Keep the two in step if either changes.
        YBT_RankRequest rankRequest = new YBT_RankRequest(1);
        SendRequets(rankRequest, "post", false);
    }

    private void setLinister() {
        // Tapping the empty layout resends the same request. This is how the user retries after
        // onFailResult switches the layout to its network-error state.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YBT_RankRequest rankRequest = new YBT_RankRequest(1);
                SendRequets(rankRequest, "post", false);
            }
        });
    }

    private void bindControl() {
        list = (ListView) rootView.findViewById(R.id.fragment_me_rank_list);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.rank_fragment_empty_layout);
        emptyLayout.bindView(list);
        // These views form the own-rank row outside the list, and only initAdapter and initMeData
        // change them after binding.
        rankItemLayout = (LinearLayout) rootView.findViewById(R.id.rank_list_item);
        rankNum = (TextView) rootView.findViewById(R.id.rank_tv_number);
        rankImg = (RelativeLayout) rootView.findViewById(R.id.rl_rank_number);
        rl_all_grow = (RelativeLayout) rootView.findViewById(R.id.rl_all_grow);
        rl_grow = (LinearLayout) rootView.findViewById(R.id.rl_grow);
        memberAvatar = (CircleImageView) rootView.findViewById(R.id.rank_member_image);
        memberName = (TextView) rootView.findViewById(R.id.rank_member_name);
        schoolName = (TextView) rootView.findViewById(R.id.rank_member_school_name);
        growMath = (TextView) rootView.findViewById(R.id.tv_growth_math);
        growContent = (TextView) rootView.findViewById(R.id.tv_grow_content);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {

        // Only results with call id 1 are handled here; results with any other id are ignored by
        // this method.
        if (result.getCallid() == 1) {
            YBT_DoRankResponse response = (YBT_DoRankResponse) result;
            // The empty layout is hidden even when resultCode is not 1, so a server-side failure
            // is shown only through the alert text.
            emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
            DismissLoadDialog();
            // Only resultCode 1 counts as success. A JSON parse failure in YBT_DoRankResponse sets
            // -1, which falls into the alert branch and shows its parse-failure message.
            if (response.datas.resultCode == 1) {
                initAdapter(response.datas);
            } else {
                alertFailText(response.datas.resultMsg);
            }

        }
    }

    private void initAdapter(final YBT_DoRankResponse.YBT_DoRankResponse_struct datas) {

        // getActivity returns null once the fragment is detached. Returning here skips both the
        // adapter and the own-rank row.
        if (getActivity() == null) {
            return;
        }
        adapter = new RankListAdapter(datas, getActivity(), mp_id);

        // The listener reads datas only at click time, so it opens the detail screen for the rank
        // that came with this response. For "2" it passes orgRank.ybt_org_id as org_id, for "1" it
        // passes myRank.user_id as user_id, and for any other mp_id a click does nothing.
        rankItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mp_id.equals("2")) {
                    Intent intent = new Intent(getActivity(), RankOrgDetailActivity.class);
                    intent.putExtra("org_id", datas.data.orgRank.ybt_org_id);
                    getActivity().startActivity(intent);
                } else if (mp_id.equals("1")) {
                    Intent intent = new Intent(getActivity(), RankUserDetailActivity.class);
                    intent.putExtra("user_id", datas.data.myRank.user_id);
                    getActivity().startActivity(intent);
                }
            }
        });


        // For mp_id "1", the row appears only when myRank exists and its ranking is above 10. For
        // example, ranking 15 shows the row, while 3 or 0 hides it.
        if (mp_id.equals("1")) {
            YBT_DoRankResponse.MyRank myRank = datas.data.myRank;
            if (myRank != null && myRank.ranking > 10) {
                rankItemLayout.setVisibility(View.VISIBLE);
                initMeData(1, myRank.ranking, myRank.avatar, myRank.org_name, myRank.tea_name,
                        myRank.growth);
            } else {
                rankItemLayout.setVisibility(View.GONE);
            }
        } else if (mp_id.equals("2")) {
            YBT_DoRankResponse.OrgRank orgRank = datas.data.orgRank;
            // Organisation rankings also show the row for ranking 0, which initMeData renders as a
            // text label instead of a number. For example, 0 and 25 show the row, while 7 hides
            // it.
            if (orgRank != null && (orgRank.ranking == 0 || orgRank.ranking > 10)) {
                rankItemLayout.setVisibility(View.VISIBLE);
                // initMeData's case 2 never reads the avatar or teacher-name arguments, so only
                // org_name and active_val (turned into text) reach the row.
                initMeData(2, orgRank.ranking, "1", orgRank.org_name, "2",
                        String.valueOf(orgRank.active_val));
            } else {
                rankItemLayout.setVisibility(View.GONE);
            }
        } else {
            rankItemLayout.setVisibility(View.GONE);
        }
        // The adapter is attached only after the row is set up, and each successful response
        // replaces the previous adapter.
        list.setAdapter(adapter);
    }

    private void initMeData(int type, int ranking, String avatar, String name,
                            String tea_name, String growth) {

        // Each call restyles the row: the number cell replaces rankImg, rl_grow replaces
        // rl_all_grow, and fixed colours are applied to the row and to the number cell.
        rankImg.setVisibility(View.GONE);
        rankNum.setVisibility(View.VISIBLE);
        rl_all_grow.setVisibility(View.GONE);
        rl_grow.setVisibility(View.VISIBLE);
        rankItemLayout.setBackgroundColor(Color.parseColor("#ffda69"));
        rankNum.setBackgroundColor(Color.parseColor("#ecb13d"));
        // Ranking 0 shows the label in size 12 on two lines with side padding. Any other ranking
        // shows the number at size 16, dropping to 14 above 9999, so 500 uses 16 and 12345 uses
        // 14.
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
                memberAvatar.setVisibility(View.VISIBLE);
                // A null or empty avatar URL falls back to the moren_face drawable.
                if (avatar != null && !avatar.equals("")) {
                    memberAvatar.setImageUrl(avatar);
                } else {
                    memberAvatar.setImageResource(R.drawable.moren_face);
                }
                // A fixed suffix is appended to the teacher name; a null tea_name would show up as
                // the text null.
                memberName.setText(tea_name + "老师");
                growContent.setText("成长值");
                break;
            case 2:
                memberName.setVisibility(View.GONE);
                memberAvatar.setVisibility(View.GONE);
                growContent.setText("活跃值");
                break;
            // Any other type returns before the name and value are written. Those two views then
            // keep their earlier text, even though the styling above has already been applied.
            default:
                return;
        }
        schoolName.setText(name);
        growMath.setText(growth);

    }

    @Override
    public void onFailResult(HttpResultBase result) {
        DismissLoadDialog();
        // A failed request puts the empty layout into its network-error state, and the click
        // listener from setLinister then resends the request.
        emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
    }

    @Override
    public void onStartResult(int what, Object o) {
        // Each start shows the loading dialog and hides the empty layout, which clears an earlier
        // error state when the user retries.
        showLoadDialog("加载中...");
        emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
    }

    @Override
    public void onStopResult(int what, Object o) {
        // The dialog is also dismissed here, in addition to the dismissals in onSuccessResult and
        // onFailResult.
        DismissLoadDialog();
    }

    private void setDatas() {
    }


}
