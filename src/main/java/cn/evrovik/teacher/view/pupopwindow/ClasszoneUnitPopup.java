/*
 * Wraps a razerdp BasePopupWindow around a vertical list of units, with dividers and an optional
 * mark in each row. A tapped unit is passed, with its position, to an OnClickItemListener. The
 * constructor stores the list and the mark flag before initView, because initView hands both to
 * the adapter. showPopupWindow notifies the adapter before each show, so the rows are redrawn from
 * the current data.
 */
package cn.evrovik.teacher.view.pupopwindow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.adapter.PopupClassChooseAdapter;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.util.UiUtils;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ClasszoneUnitPopup extends BasePopupWindow {

    private PopupClassChooseAdapter classChooseAdapter;
    private OnClickItemListener onClickItemListener;
    RecyclerView recyclerView;
    private List<YBT_UnitListResponse.UnitList_Unit> unitList;

    boolean markVisible;

    public ClasszoneUnitPopup(Context context, List<YBT_UnitListResponse.UnitList_Unit> unitList, boolean markVisible) {
        super(context);
        this.unitList = unitList;
        this.markVisible = markVisible;
        initView();
    }

    @Override
    public View onCreateContentView() {
        // Layout inflated as the popup content; the recycler view that initView looks up by id
        // lives in it.
        return createPopupById(R.layout.popup_classzone_choose_school);
    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setBackgroundColor(UiUtils.getColor(R.color.transparent));
        classChooseAdapter = new PopupClassChooseAdapter(unitList);
        classChooseAdapter.setMarkVisible(markVisible);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(classChooseAdapter);
        initEvent();
    }

    private void initEvent() {
        classChooseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps are ignored while no listener is set or when the adapter returns no unit for
            // that position.
            if (onClickItemListener == null) return;
            YBT_UnitListResponse.UnitList_Unit unit = (YBT_UnitListResponse.UnitList_Unit) adapter.getItem(position);
            if (unit == null) return;
            onClickItemListener.onClickItem(unit, position);
        });
    }

    @Override
    public void showPopupWindow(View anchorView) {
        classChooseAdapter.notifyDataSetChanged();
        // Refresh first, so the list matches unitList when the popup appears.
        super.showPopupWindow(anchorView);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItem(YBT_UnitListResponse.UnitList_Unit unit, int position);
    }
}
