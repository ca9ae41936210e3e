/*
 * Binds HobbiesSettingActivity's four view fields from a layout root and sends clicks on
 * commit_btn to its no-argument onViewClicked. unbind nulls those fields, removes the click
 * listener, and throws if called a second time.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.emptylayout.EmptyLayout;

public class HobbiesSettingActivity_ViewBinding implements Unbinder {
  private HobbiesSettingActivity target;

  private View commitBtnView;

  @UiThread
  public HobbiesSettingActivity_ViewBinding(HobbiesSettingActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HobbiesSettingActivity_ViewBinding(final HobbiesSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    // Kept apart from the target's field so unbind can remove the listener after that field is
    // nulled.
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.story_hobbies_empty, "field 'empty'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbiesSettingActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.commitBtn = null;
    target.empty = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
