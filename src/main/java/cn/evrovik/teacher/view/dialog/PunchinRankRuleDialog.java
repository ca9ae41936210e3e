/*
 * Shows a fixed rules layout in a dialog whose done button closes it; it holds no data and takes
 * no input.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseDialogFragment;

public class PunchinRankRuleDialog extends BaseDialogFragment {

    @BindView(R.id.done_btn)
    TextView doneBtn;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_punchin_rank_rule;
    }

    @Override
    public void initView(View view) {
        doneBtn.setOnClickListener(view1 -> {
            dismiss();
        });
    }

}
