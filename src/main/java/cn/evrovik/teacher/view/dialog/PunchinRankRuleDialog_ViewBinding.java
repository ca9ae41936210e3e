/*
 * Fills PunchinRankRuleDialog's done-button field from the layout and clears it on unbind. It sets
 * no listener, because the dialog attaches its own in initView.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class PunchinRankRuleDialog_ViewBinding implements Unbinder {
  private PunchinRankRuleDialog target;

  public PunchinRankRuleDialog_ViewBinding(PunchinRankRuleDialog target, View source) {
    this.target = target;

    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PunchinRankRuleDialog target = this.target;
    // Throws on a repeated unbind, since the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneBtn = null;
  }
}
