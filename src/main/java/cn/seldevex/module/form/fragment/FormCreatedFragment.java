/*
 * Lists the forms the user created, in pages of ten, and lets the user open, analyse, edit,
 * remind, share, copy, stop or delete each one. Requests go to three presenters, and their results
 * return through the IFormView and IFormOpView callbacks, which change the shared list and redraw
 * the adapter. The adapter and the callbacks share that list, so local edits such as insert,
 * remove and status change show without a reload. A "form_list_refresh" broadcast reloads the
 * first page while the fragment is visible, and each list result broadcasts
 * "form_list_refresh_end".
 */
package cn.seldevex.module.form.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.common.service.form.DestUnit;
import cn.seldevex.common.service.form.DestUnitPub;
import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.common.service.form.SurveyReceived;
import cn.seldevex.commonlib.base.BaseBingingFragment;
import cn.seldevex.commonlib.bean.ShareBean;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.ItemEmptyUtil;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.commonlib.view.dialog.NormalDialog;
import cn.seldevex.commonlib.view.dialog.ShareDialog;
import cn.seldevex.module.form.R;
import cn.seldevex.module.form.adapter.FormCreatedAdapter;
import cn.seldevex.module.form.databinding.FormFragmentBinding;
import cn.seldevex.module.form.mvp.FormOpPresenter;
import cn.seldevex.module.form.mvp.FormPresenter;
import cn.seldevex.module.form.mvp.FormRemindPresenter;
import cn.seldevex.module.form.mvp.IFormOpView;
import cn.seldevex.module.form.mvp.IFormView;
import cn.seldevex.module.form.view.FormChooseDialog;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.evrovik.framework.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {FormPresenter.class, FormRemindPresenter.class, FormOpPresenter.class})
public class FormCreatedFragment extends BaseBingingFragment<FormFragmentBinding> implements BaseQuickAdapter.RequestLoadMoreListener, IFormView, IFormOpView {


    // Built over the same list instance that the callbacks mutate, so notifyDataSetChanged is
    // enough to show their changes.
    private FormCreatedAdapter adapter;
    private static int PAGE_SIZE = 10;
    private List<SurveyCreated> list = new ArrayList<>();
    // Number of the last page loaded: reset to 1 on refresh and raised by one on each load-more
    // result.
    private int page = 1;
    // Request code passed when the edit screen is opened for a result.
    public static int RESULT_FORM_SAVE_DRAFT = 0x65; //草稿
    @PresenterVariable
    private FormPresenter presenter;
    @PresenterVariable
    private FormRemindPresenter remindPresenter;
    @PresenterVariable
    private FormOpPresenter opPresenter;

    // The adapter must exist before initEvent adds listeners to it, so initView runs first; the
    // first page is then requested.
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
        adapter = new FormCreatedAdapter(list);
        adapter.setOnLoadMoreListener(this, mBinding.recyclerView);
        mBinding.recyclerView.setAdapter(adapter);
        // The empty view shows whenever the list holds no rows, including after the last form is
        // deleted.
        adapter.setEmptyView(ItemEmptyUtil.initEmptyView(getContext(), R.mipmap.form_null_bg));
    }

    private void initEvent() {
        // Child clicks are routed by view id; ids not listed here are ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.form_more_iv) { //具体操作
                showFormChooseDialog(list.get(position), position);
            } else if (view.getId() == R.id.form_content_ly) { //预览
                ARouter.getInstance().build("/form/FormPreviewActivity")
                        .withInt("surveyId",list.get(position).getSurveyId())
                        .navigation();
            } else if (view.getId() == R.id.form_analysis_ly) { //分析
                // Forms whose type is neither the single nor the every-day type have no analysis
                // screen and the click does nothing.
                if (list.get(position).getType()==FormConstants.FORM_TYPE_SINGLE){ //收集类型表单
                    ARouter.getInstance().build("/form/FormAnalysisActivity").withSerializable("surveyCreated",list.get(position)).navigation();
                }else if (list.get(position).getType()==FormConstants.FORM_TYPE_EVERY_DAY){ //打卡类型表单
                    ARouter.getInstance().build("/form/FormEveryDayAnalysisActivity").withSerializable("surveyCreated",list.get(position)).navigation();
                }
            } else if (view.getId() == R.id.form_remind_ly) { //提醒
                // The reminder text is greyed before the request is sent, whatever the presenter's
                // result turns out to be.
                TextView remindTv = view.findViewById(R.id.remind_tv);
                remindTv.setTextColor(getResources().getColor(R.color.gray_999999));
                remindPresenter.formRemind(list.get(position).getSurveyId());
            } else if (view.getId() == R.id.form_edit_ly) { //编辑
                ARouter.getInstance().build("/form/FormEditActivity").withBoolean("isContinueEdit", true)
                        .withInt("surveyId", list.get(position).getSurveyId())
                        .withInt("surveyGroupId", list.get(position).getSurveyGroupId())
                        .navigation(getActivity(), RESULT_FORM_SAVE_DRAFT);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Drafts reopen in the editor; any other status opens the analysis screen chosen by
            // form type.
            if (list.get(position).getStatus() == FormConstants.FORM_STATUS_DRAFT) { //草稿继续编辑
                ARouter.getInstance().build("/form/FormEditActivity").withBoolean("isContinueEdit", true)
                        .withInt("surveyId", list.get(position).getSurveyId())
                        .withInt("surveyGroupId", list.get(position).getSurveyGroupId())
                        .navigation(getActivity(), RESULT_FORM_SAVE_DRAFT);
            } else { //分析
                if (list.get(position).getType()==FormConstants.FORM_TYPE_SINGLE){ //收集类型表单
                    ARouter.getInstance().build("/form/FormAnalysisActivity").withSerializable("surveyCreated",list.get(position)).navigation();
                }else if (list.get(position).getType()==FormConstants.FORM_TYPE_EVERY_DAY){ //打卡类型表单
                    ARouter.getInstance().build("/form/FormEveryDayAnalysisActivity").withSerializable("surveyCreated",list.get(position)).navigation();
                }
            }
        });

    }


    private void initData() {
        // Always a refresh of page 1, which makes resultFormCreatedListGet clear the list and
        // reset page.
        presenter.formCreatedList(true,1,PAGE_SIZE);
    }

    private void showFormChooseDialog(SurveyCreated surveyCreated, int position) {
        // Menu labels depend on status: four actions while collecting, copy and delete when ended
        // or draft, and an empty menu for any other status.
        List<String> list = new ArrayList<>();
        if (surveyCreated.getStatus()==FormConstants.FORM_STATUS_COLLECTING) { //进行中
            list.add("分享表单");
            list.add("复制表单");
            list.add("提前截止");
            list.add("删除表单");
        } else if (surveyCreated.getStatus()==FormConstants.FORM_STATUS_ENDED || surveyCreated.getStatus() == FormConstants.FORM_STATUS_DRAFT){ //已结束或草稿
            list.add("复制表单");
            list.add("删除表单");
        }
        FormChooseDialog dialogFragment = new FormChooseDialog();
        dialogFragment.setItemData(list);
        dialogFragment.setItemClickListener((position1, data1) -> {
            // The choice is matched by label text, so these strings must stay identical to the
            // ones added above; the size check skips an index past the end of the menu.
            if(list.size()>position1){
                data1 = list.get(position1);
                if (data1.equals("分享表单")) {
                    shareForm(surveyCreated);
                } else if (data1.equals("复制表单")) {
                    formCopy(surveyCreated);
                } else if (data1.equals("提前截止")) {
                    formStopDialog(surveyCreated);
                } else if (data1.equals("删除表单")) {
                    formDelDialog(surveyCreated,position);
                }
            }
            // The menu is dismissed after every tap, even when no action matched.
            dialogFragment.dismiss();
        });
        dialogFragment.show(getFragmentManager(), "form_choose_operation");
    }
    //分享表单
    private void shareForm(SurveyCreated surveyCreated) {
        opPresenter.formShare(surveyCreated);
    }
    //复制表单
    private void formCopy(SurveyCreated surveyCreated) {
        opPresenter.formCopy(surveyCreated,surveyCreated.getSurveyGroupId());
    }
    //删除表单
    private void formDelDialog(SurveyCreated surveyCreated, int position) {
        NormalDialog normalDialogFragment = new NormalDialog();
        normalDialogFragment.setTitleGone(false);
        normalDialogFragment.setContentText("将同时删除接收者的表单，且所有数据将被删除且不可恢复，确定删除？");
        normalDialogFragment.setOnClickListener(view -> {
            // The row position is taken when the menu was opened and is passed through the
            // presenter so that resultFormDel can remove the same row.
            opPresenter.formDel(position,surveyCreated.getSurveyGroupId());
            normalDialogFragment.dismiss();
        });
        normalDialogFragment.show(getFragmentManager(), "form_delete");
    }
    //提前截止表单
    private void formStopDialog(SurveyCreated surveyCreated) {
        NormalDialog normalDialogFragment = new NormalDialog();
        normalDialogFragment.setTitleGone(false);
        normalDialogFragment.setContentText("截止后表单将不可被填写，是否提前截止表单收集?");
        normalDialogFragment.setOnClickListener(view -> {
            opPresenter.formStop(surveyCreated);
            normalDialogFragment.dismiss();
        });
        normalDialogFragment.show(getFragmentManager(), "form_stop");
    }

    // Paging depends on the page counter, which only a result raises; a request that returns
    // nothing leaves page unchanged.
    @Override
    public void onLoadMoreRequested() {
        // The next page follows the last page loaded. After pages 1 and 2, page 3 is requested.
        presenter.formCreatedList(false,page + 1,PAGE_SIZE);
    }

    @Override
    public void resultFormCreatedListGet(boolean isRefresh, List<SurveyCreated> list) {
        // A refresh replaces the rows and restarts paging at 1; a load-more result appends and
        // moves page forward by one.
        if(isRefresh){
            this.list.clear();
            page = 1;
        } else {
            page++;
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        // A full page of ten rows means more may follow: 10 rows keep load-more enabled, while 7
        // rows end it.
        if (list.size() >= 10) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Sent after every result, refresh or load-more, so listeners waiting for the refresh can
        // stop.
        BroadcastUtils.sendBroadcast(getActivity(),"form_list_refresh_end",null);
    }

    @Override
    public void resultFormReceivedListGet(boolean isRefresh, List<SurveyReceived> list) {

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the visible fragment reloads, which keeps hidden pages from issuing requests on
            // a shared refresh signal.
            if ("form_list_refresh".equals(action)) {
                if (FormCreatedFragment.this.getUserVisibleHint()){
                    initData();
                }
            }
        }
    };
    //注册广播
    private void regReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("form_list_refresh");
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
        // The full loading indicator appears only while the list is empty, so refreshes and
        // load-more on a filled list do not cover it.
        if (list.size() == 0){
            super.showLoading();
        }
    }

    @Override
    public void resultFormCopy(SurveyCreated surveyCreated,int surveyGroupId, int surveyId) { //返回复制表单成草稿
        // The copy is built locally from the ids the presenter returned and the source title, with
        // status 1; other fields keep their defaults until the next reload.
        SurveyCreated surveyCreated1 = new SurveyCreated();
        surveyCreated1.setSurveyGroupId(surveyGroupId);
        surveyCreated1.setSurveyId(surveyId);
        surveyCreated1.setStatus(1);
        surveyCreated1.setTitle(surveyCreated.getTitle());
        // Inserted at index 0 so the new copy is the first row.
        list.add(0,surveyCreated1);
        adapter.notifyDataSetChanged();
        ToastUtils.show("已复制，保存为草稿");
    }

    @Override
    public void resultFormDel(int position) {
        // Uses the position captured when the delete menu opened; the list must not have shifted
        // since then.
        list.remove(position);
        adapter.notifyDataSetChanged();
        ToastUtils.show("表单已删除");
    }

    @Override
    public void resultFormStop(SurveyCreated surveyCreated) {
        // The form is marked as stopped locally with status 3 and an end time of now, formatted
        // with TimeUtil's pattern and parsed back to a long, instead of reloading the list.
        surveyCreated.setStatus(3);
        surveyCreated.setEndTime(TimeUtil.dateStringToLong(TimeUtil.Now(),TimeUtil.YYYYMMDDHHMM_FORMAT1));
        adapter.notifyDataSetChanged();
        ToastUtils.show("表单已截止收集");
    }

    @Override
    public void resultFormShare(FormShare formShare, SurveyCreated surveyCreated) {
        ShareBean bean = new ShareBean();
        // Every share uses this fixed image; title, link and description come from the share
        // response.
        String imgUrl = "http://file.example/g1/M01/41/0F/wKgJp2BQHDOAWG4hAAANOopiEJk071.jpg";
        bean.setTitle(formShare.getTitle());
        bean.setImgUrl(imgUrl);
        bean.setUrl(formShare.getShareLink());
        bean.setDescription(formShare.getDesc());
        ShareDialog dialogFragment = new ShareDialog();
        dialogFragment.setActivity(getActivity());
        dialogFragment.setShareBean(bean);
        // The class zone share option is added only for account type 2.
        if (surveyCreated.getAccountType() == 2) {
            dialogFragment.setClasszoneListener(() -> {
                // The cast holds because toDestUnitPubs always builds an ArrayList.
                ARouter.getInstance().build("/classzone/FormShareClasszoneActivity").withString("title", surveyCreated.getTitle()).withSerializable("destUnits", (ArrayList<DestUnitPub>) toDestUnitPubs(surveyCreated.getDestUnits())).withInt("surveyId", surveyCreated.getSurveyId()).navigation();
            });
        }

        dialogFragment.show(getFragmentManager(), "show_share_dialog");
    }


    // Copies each unit's name and id into a new DestUnitPub in the same order; an empty input
    // gives an empty list.
    private List<DestUnitPub> toDestUnitPubs(List<DestUnit> list){
        List<DestUnitPub> destUnitPubs = new ArrayList<>();
        for (int i = 0; i< list.size(); i++){
            DestUnit destUnit = list.get(i);
            DestUnitPub pub = new DestUnitPub();
            pub.setName(destUnit.getUnitName());
            pub.setId(destUnit.getUnitId());
            destUnitPubs.add(pub);
        }
        return destUnitPubs;

    }
}
