/*
 * Screen that shares a form to the class zones of selected units. The intent supplies the survey
 * id, the title and the target units, and the units are shown as a horizontal row of names. At
 * startup the presenter asks for the unit list, and resultUnitList turns units matching the
 * targets into a comma-separated string of zone ids held in qIds. The title bar's right button
 * sends that string with the typed text. resultPubClasszone then shows a success toast and closes
 * the screen. If qIds is still empty, the button only shows a toast and sends nothing.
 */
package cn.seldevex.module.classzone;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seldevex.common.service.classzone.UnitList_Unit;
import cn.seldevex.common.service.form.DestUnitPub;
import cn.seldevex.commonlib.view.gridview.FullyLinearLayoutManager;
import cn.seldevex.module.classzone.adapter.ClasszoneContactsAdapter;
import cn.seldevex.module.classzone.base.ClasszoneBaseActivity;
import cn.seldevex.module.classzone.databinding.FormShareClasszoneActivityBinding;
import cn.seldevex.module.classzone.mvp.ClasszonePresenter;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@CreatePresenter(presenter = {
        ClasszonePresenter.class
})
@Route(path = "/classzone/FormShareClasszoneActivity")
public class FormShareClasszoneActivity extends ClasszoneBaseActivity<FormShareClasszoneActivityBinding> {

    /**
     * 分享表单
     */
    public static final int SHARE_TYPE_FORM = 12;
    @PresenterVariable
    private ClasszonePresenter presenter;
    private ClasszoneContactsAdapter adapter;
    // Raw list owned by the adapter; it is refilled in place so the adapter keeps the same list
    // reference.
    private ArrayList destUnitPubList = new ArrayList();
    private List<DestUnitPub> destUnits = new ArrayList<>();
    private int surveyId;
    private String title;
    // Comma-separated zone ids, built up by resultUnitList; empty means no match has arrived yet.
    private String qIds = "";

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initView must run before initData, because initData calls notifyDataSetChanged on the
        // adapter created here.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(activity);
        adapter = new ClasszoneContactsAdapter(destUnitPubList);
        mBinding.recyclerView.setLayoutManager(fullyLinearLayoutManager);
        mBinding.recyclerView.setHasFixedSize(true);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        mBinding.titleView.setRightClick(view -> {
            if (qIds.isEmpty()) {
                showToastMsg("未获取到班级圈，请稍后再试");
                return;
            }
            // Sends the zone ids, the typed text, the share type 12, the survey id and a fixed 1
            // to the presenter.
            presenter.formShareClasszone(qIds, mBinding.contentTv.getText().toString(), SHARE_TYPE_FORM, surveyId, 1);
        });
    }

    private void initData() {
        presenter.classzoneUnitListGet();
        // If the extra is absent, surveyId falls back to 0.
        surveyId = getIntent().getIntExtra("surveyId", 0);
        title = getIntent().getStringExtra("title");
        mBinding.formTitleTv.setText(title);
        destUnits = (ArrayList)getIntent().getSerializableExtra("destUnits");
        destUnitPubList.clear();
        // The adapter shows the intent's units as they are, before any zone ids are known.
        destUnitPubList.addAll(destUnits);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resultUnitList(List<UnitList_Unit> unitList) {
        // For each target unit, every list entry with the same unit_id adds its qid. For example,
        // targets 5 and 7 with entries (5→11) and (7→12) give "11,12". qIds is never reset, so a
        // second callback appends more ids.
        for (int i = 0; i < destUnits.size(); i++) {
            int id = destUnits.get(i).getId();
            for (UnitList_Unit unitList_unit : unitList) {
                if (id == unitList_unit.unit_id) {
                    if (qIds.equals("")) {
                        qIds = String.valueOf(unitList_unit.qid);
                    } else {
                        qIds = qIds + "," + unitList_unit.qid;
                    }
                }
            }
        }
    }

    @Override
    public void resultPubClasszone() {
        showToastMsg("分享到班级圈成功！");
        finish();
    }
}
