/*
 * Binds each Score to a list row showing its name, its total count followed by "人", its creation
 * date formatted through TimeUtil, its type name and a publish-state label. The label text and
 * style depend on the status code, and any other code hides the label.
 */
package cn.seldevex.module.score.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.Score;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreAdapter extends BaseQuickAdapter<Score, BaseViewHolder> {

    private Context mContext;

    public ScoreAdapter(Context context, List<Score> data) {
        super(R.layout.score_item_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Score item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.person_num,item.getAllNum()+"人");
        String time = TimeUtil.getTimeFormt(item.getCreatedate(), TimeUtil.YYYYMMDD_FORMAT1);
        helper.setText(R.id.time,time);

        String typeName = item.getTypeName();

        // Names longer than two characters are broken after the second, e.g. "期中考试" becomes
        // "期中\n考试"; names of two characters or fewer are shown unchanged.
        if(!TextUtils.isEmpty(typeName) && typeName.length()>2) {
            typeName = String.format("%s\n%s",typeName.substring(0,2), typeName.substring(2));
        }
        helper.setText(R.id.type_tv,typeName);
        TextView stateTv = helper.getView(R.id.state);
        // Visibility is reset on every bind because a recycled row may have been hidden by the
        // else branch for an earlier item.
        stateTv.setVisibility(View.VISIBLE);
        // Status 2 shows "未发布" in score_list_state2 style and status 1 shows "已发布" in
        // score_list_state style.
        if(item.getStatus() == 2) {
            stateTv.setText("未发布");
            stateTv.setTextAppearance(mContext, R.style.score_list_state2);
        }else if(item.getStatus() == 1) {
            stateTv.setText("已发布");
            stateTv.setTextAppearance(mContext, R.style.score_list_state);
        }else {
            stateTv.setVisibility(View.GONE);
        }

    }
}
