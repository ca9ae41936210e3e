/*
 * Binds the series download screen's views into SeriesDownMoreActivity's fields and routes clicks
 * on the checkbox and the download button to its onViewClicked. The constructor looks up each
 * required view under the given root view. unbind clears those fields and listeners again and can
 * run only once per binding.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

public class SeriesDownMoreActivity_ViewBinding implements Unbinder {
  private SeriesDownMoreActivity target;

  private View checkboxClickView;
  private View downBtnClickView;

  public SeriesDownMoreActivity_ViewBinding(SeriesDownMoreActivity target) {
    // The one-argument form searches the activity window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SeriesDownMoreActivity_ViewBinding(final SeriesDownMoreActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    View view;
    // findRequiredView throws when the id isn't in the layout, so a missing view fails here at
    // bind time instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Kept so that unbind can detach the click listener from this view.
    checkboxClickView = view;
    // The debouncing listener ignores a repeat click until the main thread has handled the
    // previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_btn, "field 'downBtn' and method 'onViewClicked'");
    target.downBtn = Utils.castView(view, R.id.down_btn, "field 'downBtn'", Button.class);
    downBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeriesDownMoreActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.checkbox = null;
    target.downBtn = null;
    target.bottomLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references to the target activity held by the
    // anonymous listeners.
    checkboxClickView.setOnClickListener(null);
    checkboxClickView = null;
    downBtnClickView.setOnClickListener(null);
    downBtnClickView = null;
  }
}
