/*
 * A check box that styles itself in code with 13sp dark text, full width and a 12dp top margin for
 * a LinearLayout parent. It draws a square selector to the left of the text in place of the
 * platform button.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.seldevex.commonlib.util.ScreenTools;
import cn.seldevex.module.form.R;

public class FormCheckBox extends AppCompatCheckBox {

    public FormCheckBox(Context context) {
        super(context);
        initView(context);

    }

    private void initView(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(context.getResources().getColorStateList(R.color.black_333333));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ScreenTools.instance(context).dip2px(12), 0, 0);
        setLayoutParams(layoutParams);
        // A transparent button drawable plus a null background hides the standard check mark,
        // which leaves the left compound drawable as the only check indicator.
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        setBackground(null);
        Drawable drawable = getResources().getDrawable(R.drawable.selector_checkbox_square);
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // dip2px converts the 8dp gap and the 2dp left inset to pixels for the current screen.
        setCompoundDrawablePadding(ScreenTools.instance(context).dip2px(8));
        setPadding(ScreenTools.instance(context).dip2px(2), 0, 0, 0);
    }
}
