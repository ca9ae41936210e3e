/*
 * Binds the five views of the stats screen to the activity's fields by resource ID, failing if any
 * ID is missing or any view has the wrong type, and unbind clears those fields. No click listeners
 * are attached here, because the activity sets its own in initEvent.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

public class PunchinStatActivity_ViewBinding implements Unbinder {
  private PunchinStatActivity target;

  public PunchinStatActivity_ViewBinding(PunchinStatActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PunchinStatActivity_ViewBinding(PunchinStatActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.remindBtn = Utils.findRequiredViewAsType(source, R.id.remind_btn, "field 'remindBtn'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PunchinStatActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dateTv = null;
    target.remindBtn = null;
    target.tabLayout = null;
    target.recyclerView = null;
  }
}
