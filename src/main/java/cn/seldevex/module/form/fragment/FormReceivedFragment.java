/*
 * Lists the forms the user received, in pages of ten, and opens the screen that fits each form's
 * type, status and submit state. The presenter's list results fill a shared list that backs the
 * adapter. Broadcasts reload the first page when the fragment is visible, or mark one row as
 * submitted after the fill screen reports a commit.
 */
package cn.seldevex.module.form.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.common.service.form.SurveyReceived;
import cn.seldevex.commonlib.base.BaseBingingFragment;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.ItemEmptyUtil;
import cn.seldevex.module.form.R;
import cn.seldevex.module.form.adapter.FormReceivedAdapter;
import cn.seldevex.module.form.databinding.FormFragmentBinding;
import cn.seldevex.module.form.mvp.FormPresenter;
import cn.seldevex.module.form.mvp.IFormView;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = FormPresenter.class)
public class FormReceivedFragment extends BaseBingingFragment<FormFragmentBinding> implements BaseQuickAdapter.RequestLoadMoreListener, IFormView {

    private FormReceivedAdapter adapter;
    private static int PAGE_SIZE = 10;
    private List<SurveyReceived> list = new ArrayList<>();
    /**
     * Request code used when the fill screen is opened for a result.
     */
    public static int RESULT_FORM_COMMIT = 0x64; //表单提交成功
    @PresenterVariable
    private FormPresenter presenter;

    /**
     * The adapter must exist before its click listener is added, so initView precedes initEvent
     * and the first-page request.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        regReceiver();
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        adapter = new FormReceivedAdapter(list);
        adapter.setOnLoadMoreListener(this, mBinding.recyclerView);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setEmptyView(ItemEmptyUtil.initEmptyView(getContext(), R.mipmap.form_null_bg));
    }

    private void initEvent() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SurveyReceived surveyReceived = list.get(position);
            if (surveyReceived.getType() == FormConstants.FORM_TYPE_EVERY_DAY){ //打卡类型表单
                // Every-day forms open the fill screen only while unfilled and still collecting;
                // any other state shows the schedule view.
                if (surveyReceived.getSubmitStatus() == FormConstants.FORM_SUBMIT_STATUS_UN_FILL && surveyReceived.getStatus() == FormConstants.FORM_STATUS_COLLECTING){ //未提交且进行中
                    ARouter.getInstance().build("/form/FormInfoActivity")
                            .withSerializable("surveyReceived",surveyReceived)
                            .withInt("position",position)
                            .withInt("surveyId",surveyReceived.getSurveyId())
                            .navigation(getActivity(), RESULT_FORM_COMMIT);
                }else { //已提交或已截止
                    ARouter.getInstance().build("/form/FormReceivedScheduleActivity")
                            .withSerializable("surveyReceived",surveyReceived)
                            .navigation();
                }
            }else if (surveyReceived.getType() == FormConstants.FORM_TYPE_SINGLE){ //收集类型表单
                // A single-type form that is unfilled with any status other than collecting or
                // ended does nothing on click.
                if (surveyReceived.getSubmitStatus() == FormConstants.FORM_SUBMIT_STATUS_UN_FILL){ //未提交
                    if (surveyReceived.getStatus() == FormConstants.FORM_STATUS_COLLECTING){ //进行中
                        ARouter.getInstance().build("/form/FormInfoActivity")
                                .withSerializable("surveyReceived",surveyReceived)
                                .withInt("position",position)
                                .withInt("surveyId",surveyReceived.getSurveyId())
                                .navigation(getActivity(), RESULT_FORM_COMMIT);
                    }else if(surveyReceived.getStatus() == FormConstants.FORM_STATUS_ENDED){ //已结束
                        ARouter.getInstance().build("/form/FormPreviewActivity").withSerializable("surveyReceived",surveyReceived).navigation();
                    }
                }else { //已提交
                    // A form already submitted opens the filled view with its ids, type, end time
                    // and status.
                    ARouter.getInstance().build("/form/FormFilledActivity")
                            .withInt("surveyId",surveyReceived.getSurveyId())
                            .withInt("destUserId",surveyReceived.getDestUserId())
                            .withInt("type",surveyReceived.getType())
                            .withLong("endTime",surveyReceived.getEndTime())
                            .withInt("status",surveyReceived.getStatus())
                            .navigation();
                }
            }
        });

    }


    private void initData() {
        presenter.formReceivedList(true,1,PAGE_SIZE);
    }


    @Override
    public void onLoadMoreRequested() {
        // The next page is derived from the rows already held: 20 rows give 20 / 10 + 1 = page 3.
        presenter.formReceivedList(false,list.size() / PAGE_SIZE + 1,PAGE_SIZE);
    }

    @Override
    public void resultFormCreatedListGet(boolean isRefresh, List<SurveyCreated> list) {

    }

    @Override
    public void resultFormReceivedListGet(boolean isRefresh, List<SurveyReceived> list) {
        // A refresh replaces all rows; a load-more result appends them.
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        // Ten rows mean more may follow and load-more stays on; fewer than ten end it.
        if (list.size() >= 10) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Sent after every result so listeners waiting for the refresh can stop.
        BroadcastUtils.sendBroadcast(getActivity(),"form_list_refresh_end",null);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("form_list_refresh".equals(action)) {
                // Only the visible fragment reloads on the shared refresh signal.
                if (FormReceivedFragment.this.getUserVisibleHint()){
                    initData();
                }
            }else if("form_committed".equals(action)){
                // The position arrives as a string extra and is parsed into an index into the
                // current list.
                String position = intent.getExtras().getString("position");
                // That row's submit status is set to 1 and the list is redrawn, without reloading
                // from the server.
                list.get(Integer.parseInt(position)).setSubmitStatus(1);
                adapter.notifyDataSetChanged();
            }
        }
    };
    //注册广播
    private void regReceiver() {
        // Listens for both the refresh signal and the commit signal; the receiver is unregistered
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("form_list_refresh");
        intentFilter.addAction("form_committed");
        BroadcastUtils.registerReceiver(getActivity(), receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegReceiver();
    }

    //注销监听
    private void unRegReceiver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(getActivity(), receiver);
        }
    }
    @Override
    public void showLoading() {
        // The full loading indicator appears only while no rows are held.
        if (list.size() == 0){
            super.showLoading();
        }
    }
}
