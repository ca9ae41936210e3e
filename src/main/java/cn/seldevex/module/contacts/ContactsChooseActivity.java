/*
 * Lets the user pick classes (destUserType 2) or departments from a list grouped by school, and
 * hands the picks back to the caller. Schools arrive through resultContacts and are turned into
 * expandable adapter entities by filterData. Every checkbox change goes through changeSelectSchool
 * or changeSelectUnit, which set isMark flags on the School and SchoolUnit objects held in
 * schoolList and then recount through sumSelectUserCount. That recount rebuilds unitMap and
 * resultList from the flags, while unitSchool limits the selection to one school by orgId. done
 * collects the marked units into the result Intent.
 */
package cn.seldevex.module.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.common.service.contacts.SchoolEntity;
import cn.seldevex.common.service.contacts.SchoolUnit;
import cn.seldevex.common.service.contacts.UnitInfoEntity;
import cn.seldevex.commonlib.view.gridview.FullyLinearLayoutManager;
import cn.seldevex.module.contacts.adapter.ClasszoneUnitChooseAdapter;
import cn.seldevex.module.contacts.adapter.ContactsResultAdapter;
import cn.seldevex.module.contacts.base.ContactsBaseActivity;
import cn.seldevex.module.contacts.databinding.ContactsChooseActivityBinding;
import cn.seldevex.module.contacts.mvp.ContactsPresenter;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.alibaba.android.arouter.facade.annotation.Route;

@CreatePresenter(presenter = {ContactsPresenter.class})
@Route(path = "/contacts/ContactsChooseActivity")
public class ContactsChooseActivity extends ContactsBaseActivity<ContactsChooseActivityBinding> implements ClasszoneUnitChooseAdapter.IUnitChooseListener {
    ClasszoneUnitChooseAdapter adapter;
    // Built from resultList, which is only ever cleared and refilled in place before
    // notifyDataSetChanged.
    ContactsResultAdapter resultAdapter;
    List<SchoolUnit> resultList = new ArrayList<>();
    List<MultiItemEntity> list = new ArrayList<>();
    List<School> schoolList = new ArrayList<>();

    @PresenterVariable
    private ContactsPresenter presenter;
    // Marked units keyed by unitId. Before the data loads it holds the caller's earlier picks so
    // filterData can mark them again; after each recount it matches resultList.
    private Map<String, SchoolUnit> unitMap = new HashMap<>();
    private int destUserType; // 2为班级，其他为部门
    // The school whose units may currently be picked; null means any school is allowed. It is set
    // from the orgId extra or from the first checked item.
    private School unitSchool = null; // 单位


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Adapters are created in initView before initData asks the presenter for data, so
        // resultContacts finds them in place.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity);
        resultAdapter = new ContactsResultAdapter<>(resultList);
        mBinding.resultRv.setLayoutManager(layoutManager);
        mBinding.resultRv.setHasFixedSize(true);
        layoutManager.setOrientation(FullyLinearLayoutManager.HORIZONTAL);
        mBinding.resultRv.setAdapter(resultAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        adapter = new ClasszoneUnitChooseAdapter(list);
        adapter.setChooseListener(this);
        mBinding.recyclerView.setLayoutManager(manager);
        mBinding.recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        mBinding.titleView.setRightClick(v -> done());
    }

    private void initData() {
        // A missing extra defaults to 0, which takes the department branch.
        destUserType = getIntent().getIntExtra("destUserType", 0);
        if (destUserType == 2) {
            mBinding.titleView.setTitleText("选择班级");
            presenter.contactsClass();
        } else {
            mBinding.titleView.setTitleText("选择部门");
            presenter.contactsColleague();
        }

        // This local resultList shadows the field; it holds the caller's previous selection and is
        // used only to seed unitMap.
        ArrayList<SchoolUnit> resultList = (ArrayList<SchoolUnit>) getIntent().getSerializableExtra("units");
        intentData(resultList);
    }

    /**
     * 已选过的数据
     *
     * @param resultList
     */
    private void intentData(ArrayList<SchoolUnit> resultList) {
        // Null or empty input leaves unitMap as it is. Only units with isMark 1 are kept, keyed by
        // unitId, so when two units share a unitId the later one wins.
        if (resultList != null && resultList.size() > 0) {
            this.resultList.clear();
            unitMap.clear();
            for (SchoolUnit unit : resultList) {
                if (unit.getIsMark() == 1) {
                    unitMap.put(unit.getUnitId(), unit);
                }
            }
        }
    }

    // Set in done to the orgId of a school that owns a marked unit.
    private String orgId = null;

    private void done() {
        Intent intent = new Intent();
        ArrayList<SchoolUnit> resultList = new ArrayList<>();
        for (School school : schoolList) {
            for (SchoolUnit unit : school.getUnitList()) {
                if (unit.getIsMark() == 1) {
                    resultList.add(unit);
                    // When several schools hold marks, the last such school in schoolList wins.
                    // With no marks, orgId keeps its earlier value, which is null on first use.
                    orgId = school.getOrgId();
                }
            }
        }
        // The ArrayList of SchoolUnit is put as a Serializable, which matches how initData reads
        // "units" back.
        intent.putExtra("units", resultList);
        intent.putExtra("orgId", orgId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void resultContacts(List<School> list) {
        // The contents are copied so that schoolList stays the source for done and
        // sumSelectUserCount.
        schoolList.clear();
        schoolList.addAll(list);
        filterData();

        // This runs after filterData, so the preselection here only sets the school limit; it
        // changes no marks.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("orgId"))) {
            // 传入orgId对应的学校作为已选学校
            for (School school : list) {
                // There is no break, so if two schools share the orgId the last one is kept. Each
                // school's getOrgId must be non-null, or equals throws.
                if (school.getOrgId().equals(getIntent().getStringExtra("orgId"))) {
                    unitSchool = school;
                }
            }
        }
    }

    private void filterData() {
        list.clear();
        // 1.对数据进行加工
        for (School group : schoolList) {
            SchoolEntity groupEntity = new SchoolEntity(group);
            for (SchoolUnit info : group.getUnitList()) {
                UnitInfoEntity infoEntity = new UnitInfoEntity(info);
                infoEntity.setSchool(group);
                // Units remembered in unitMap are marked again here. Unmatched units are not
                // cleared, so flags already set on the incoming objects survive.
                if (unitMap.get(info.getUnitId()) != null) {
                    info.setIsMark(1);
                }
                groupEntity.addSubItem(infoEntity);
            }
            // Schools with no units are left out of the list.
            if (groupEntity.hasSubItem()) {
                list.add(groupEntity);
            }
        }
        adapter.notifyDataSetChanged();
        // expandAll runs after the notify so every school shows its units without a tap.
        adapter.expandAll();
        // 2.统计选中的单位
        sumSelectUserCount();
    }

    private void sumSelectUserCount() {
        resultList.clear();
        unitMap.clear();
        for (School school : schoolList) {
            // Starts at 1 and drops to 0 on any unmarked unit, so a school with no units ends up
            // marked. Example: units marked 1, 1, 0 give isAll 0.
            int isAll = 1;
            for (SchoolUnit schoolUnit : school.getUnitList()) {
                if (schoolUnit.getIsMark() == 1) {
                    unitMap.put(schoolUnit.getUnitId(), schoolUnit);
                    resultList.add(schoolUnit);
                } else {
                    isAll = 0;
                }
            }
            // 下属全部选中时学校才为选中
            school.setIsMark(isAll);
        }
        // 添加显示结果
        initResultRv();
        // The button label carries the count, so three marked units show 确定(3). unitMap is used
        // here, so two units sharing a unitId count once.
        if (unitMap.size() > 0) {
            mBinding.titleView.setRightText("确定(" + unitMap.size() + ")");
        } else {
            mBinding.titleView.setRightText("确定");
        }
    }

    /**
     * 初始化结果RV
     */
    private void initResultRv() {
        if(resultList.size() > 0) {
            mBinding.resultText.setVisibility(View.GONE);
            mBinding.resultRv.setVisibility(View.VISIBLE);
        } else {
            mBinding.resultText.setVisibility(View.VISIBLE);
            mBinding.resultRv.setVisibility(View.GONE);
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * 修改选择学校
     *
     * @param unit
     * @param isChecked
     */
    @Override
    public void changeSelectSchool(School unit, boolean isChecked) {
        // Checking a school whose orgId differs from unitSchool is refused: a toast appears, the
        // school's mark is reset to 0 and the list is redrawn, with its units left untouched.
        if (isChecked) {
            // 同一学校判断
            if (unitSchool == null) {
                unitSchool = unit;
            } else if (!unitSchool.getOrgId().equals(unit.getOrgId())) {
                showToastMsg(destUserType == 2 ? "只能选择同一学校内的班级" : "只能选择同一学校内的部门");
                unit.setIsMark(0);
                adapter.notifyDataSetChanged();
                return;
            }
        } else {
            // Unchecking the pinned school clears the pin so another school can be chosen.
            if (unitSchool != null && unitSchool.getOrgId().equals(unit.getOrgId())) {
                unitSchool = null;
            }
        }
        // Marks cascade: every unit follows the school's new state before the recount.
        unit.setIsMark(isChecked ? 1 : 0);
        // 本条设置为选中状态 且 下属所有单位全选
        for (SchoolUnit info : unit.getUnitList()) {
            info.setIsMark(isChecked ? 1 : 0);
        }
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    /**
     * 修改选择班级或部门
     *
     * @param unit
     * @param unitInfo
     * @param isChecked
     */
    @Override
    public void changeSelectUnit(School unit, SchoolUnit unitInfo, boolean isChecked) {
        // Assumes all units are marked until the loop below finds one that is not.
        int isAll = 1;

        if (isChecked) {
            // 同一学校判断
            if (unitSchool == null) {
                unitSchool = unit;
            } else if (!unitSchool.getOrgId().equals(unit.getOrgId())) {
                // For a mismatched school the method returns before unitInfo is changed.
                showToastMsg(destUserType == 2 ? "只能选择同一学校内的班级" : "只能选择同一学校内的部门");
                unit.setIsMark(0);
                adapter.notifyDataSetChanged();
                return;
            }
        } else {
            // Unchecking the last marked unit of the pinned school clears the pin, while any other
            // marked unit keeps it. Example: with A and B marked, unchecking A leaves the pin
            // because B is still marked.
            boolean othersMarked = false;
            for (SchoolUnit other : unit.getUnitList()) {
                if (other != unitInfo && other.getIsMark() == 1) {
                    othersMarked = true;
                    break;
                }
            }
            if (!othersMarked && unitSchool != null && unitSchool.getOrgId().equals(unit.getOrgId())) {
                unitSchool = null;
            }
        }
        // 本条设置为选中状态
        unitInfo.setIsMark(isChecked ? 1 : 0);
        // The school's mark follows its units: it is marked only if every unit is now marked.
        for (SchoolUnit selected : unit.getUnitList()) {
            if (selected.getIsMark() == 0) { // 有一条未选中就不是全选
                isAll = 0;
                break;
            }
        }
        unit.setIsMark(isAll);
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }
}
