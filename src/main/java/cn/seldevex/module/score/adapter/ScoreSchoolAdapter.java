/*
 * Binds each School to a row showing its orgName, with the check mark shown only for the school
 * whose orgId equals the id set through setSchoolId.
 */
package cn.seldevex.module.score.adapter;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.module.score.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreSchoolAdapter extends BaseQuickAdapter<School, BaseViewHolder> {

    /**
     * While this is null, no row matches, so no check mark is shown.
     */
    private String schoolId;

    public ScoreSchoolAdapter(List<School> data) {
        super(R.layout.score_item_choose_school, data);
    }

    /**
     * Does not refresh the list, so callers must notify the adapter after changing the selected
     * id.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    protected void convert(BaseViewHolder helper, School item) {
        helper.setText(R.id.name, item.getOrgName());
        helper.setGone(R.id.choose_ch, item.getOrgId().equals(schoolId));
    }
}
