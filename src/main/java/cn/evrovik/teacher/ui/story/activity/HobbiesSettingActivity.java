/*
 * Shows a three-column grid of hobby words fetched from the server and posts the ids of the
 * selected words back. setDatas builds the grid around the shared list and sends the list request.
 * onSuccessResult tells responses apart by callID: it refills the list, or after a successful save
 * returns RESULT_OK and closes. The empty layout follows request state, changing error type in
 * onStartResult and onFailResult, and tapping it sends the list request again.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.main.network.YBT_NetBaseEntityResult;
import cn.evrovik.teacher.ui.story.adapter.HobbiesSettingAdapter;
import cn.evrovik.teacher.ui.story.entity.StoryLikeWord;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHobbiesSaveSetRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeLikeSetListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeLikeSetResult;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class HobbiesSettingActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.story_hobbies_empty)
    EmptyLayout empty;

    /**
     * Call ids that let the result callbacks tell the list fetch from the save; they must differ.
     */
    private static int REQUEST_STORY_HOME_LIKE = 1;

    private static int REQUEST_STORY_HOBBIES_SAVE = 2;

    /**
     * Rebuilt from scratch on each commit; stays empty when no word is selected.
     */
    private String wordids = null;

    /**
     * Shared by reference with the adapter, so it is updated in place with clear and addAll and
     * then announced with notifyDataSetChanged.
     */
    List<StoryLikeWord> list = new ArrayList<>();

    HobbiesSettingAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_hobbies_setting);
    }

    @Override
    public void initDatas() {
        //设置空视图显示控件
        empty.bindView(recyclerView);
        // Starts at error type 4, the same type onStartResult sets while the network is available.
        empty.setErrorType(4);
    }

    @Override
    public void bindController() {
    }

    @Override
    public void setListener() {

        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Commit goes through initWords, which checks the selection before any request is sent.
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWords();
            }
        });

        //设置空视图中"加载"按钮单击事件
        empty.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same list request as setDatas, with the same call id, so its response
                // is handled the same way.
                YBT_GetStoryHomeLikeSetListRequest likeSetListRequest = new YBT_GetStoryHomeLikeSetListRequest(REQUEST_STORY_HOME_LIKE);
                SendRequets(likeSetListRequest, "post", false);
            }
        });
    }

    /**
     * Joins the ids of words whose selected flag is 1 into a comma list. With ids 3, 5 and 9 where
     * only 3 and 9 are selected, the result is "3,9". With nothing selected it shows a prompt and
     * sends no request.
     */
    private void initWords() {
        // Reset first so ids from an earlier commit do not carry over.
        wordids = null;
        if (null != list && list.size() > 0) {
            for (StoryLikeWord like : list) {
                if (like.getSelected() == 1) {
                    if (TextUtils.isEmpty(wordids)) {
                        wordids = like.getId();
                    } else {
                        wordids = wordids + "," + like.getId();
                    }
                }
            }
        }
        if (TextUtils.isEmpty(wordids)) {
            alertCommonText("请选择兴趣爱好类型!");
            return;
        }
        YBT_GetStoryHobbiesSaveSetRequest setRequest = new YBT_GetStoryHobbiesSaveSetRequest(REQUEST_STORY_HOBBIES_SAVE, wordids);
        SendRequets(setRequest, "post", false);
    }

    @Override
    public void setDatas() {

        // A span count of 3 puts three words in each row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

        adapter = new HobbiesSettingAdapter(list);


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The adapter is created above, before this request, because onSuccessResult calls
        // notifyDataSetChanged on it.
        YBT_GetStoryHomeLikeSetListRequest likeSetListRequest = new YBT_GetStoryHomeLikeSetListRequest(REQUEST_STORY_HOME_LIKE);
        SendRequets(likeSetListRequest, "post", false);
    }

    @Override
    public void onStartResult(int callID, Object caller) {
        super.onStartResult(callID, caller);
        // Checked as each request starts: when offline, the layout shows error type 1 and no
        // loading dialog appears.
        if (NetworkProber.isNetworkAvailable(getApplicationContext())) {
            empty.setErrorType(4);
            showLoadDialog("请稍等...");
        } else {
            empty.setErrorType(1);
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if (result.getCallid() == REQUEST_STORY_HOME_LIKE) {//兴趣爱好列表
            YBT_GetStoryHomeLikeSetResult setResult = (YBT_GetStoryHomeLikeSetResult) result;
            if (setResult.datas.resultCode == 1) {
                // A null or empty list from the server leaves the current items as they are.
                if (null != setResult.datas.getData() && setResult.datas.getData().size() > 0) {
                    list.clear();
                    list.addAll(setResult.datas.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                alertFailText(setResult.datas.resultMsg);
            }

        } else if (result.getCallid() == REQUEST_STORY_HOBBIES_SAVE) {//提交兴趣爱好类型
            YBT_NetBaseEntityResult saveResult = (YBT_NetBaseEntityResult) result;
            if (saveResult.datas.resultCode == 1) {
                alertCommonText("设置成功!");
                // Hands the launching intent back with RESULT_OK before closing.
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                alertFailText(saveResult.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // Any failed request, the save included, switches the empty layout to error type 1.
        empty.setErrorType(1);
    }

    @Override
    public void onStopResult(int callID, Object caller) {
        super.onStopResult(callID, caller);
        // Closes the loading dialog from onStartResult once a request has ended, whatever the
        // outcome.
        DismissLoadDialog();
    }

    /**
     * Bound to commit_btn by the generated binding; its body is empty, and the commit logic runs
     * from the listener set in setListener.
     */
    @OnClick({R.id.commit_btn})
    public void onViewClicked() {

    }
}
