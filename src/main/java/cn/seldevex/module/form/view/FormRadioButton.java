/*
 * Sets up a radio button for survey options: it spans the full width with a 12dp top margin and
 * 13sp dark text. The platform check mark is replaced by a dot selector drawn to the left of the
 * text.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.seldevex.commonlib.util.ScreenTools;
import cn.seldevex.module.form.R;

public class FormRadioButton extends AppCompatRadioButton {
    public FormRadioButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(context.getResources().getColorStateList(R.color.black_333333));
        // LinearLayout params are accepted here because RadioGroup is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ScreenTools.instance(context).dip2px(12), 0, 0);
        setLayoutParams(layoutParams);
        // A transparent drawable hides the built-in radio circle, and the compound drawable set
        // below shows the checked state instead.
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        setBackground(null);
        setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_checkbox_dot), null, null, null);
        setCompoundDrawablePadding(ScreenTools.instance(context).dip2px(8));
        setPadding(ScreenTools.instance(context).dip2px(2), 0, 0, 0);
    }
}
