/*
 * Binds TiningStoryActivity's title bar, list, checkbox, download button and bottom layout to its
 * fields, following ButterKnife's Unbinder contract. The constructor looks up each required view
 * by id, assigns it to the activity, and gives the checkbox and the download button debouncing
 * click listeners that both forward to onViewClicked. unbind reverses this once: it nulls the
 * activity's view fields and detaches both listeners.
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

public class TiningStoryActivity_ViewBinding implements Unbinder {
  private TiningStoryActivity target;

  /**
   * Kept apart from the activity's fields so that unbind can still detach the listeners after
   * those fields have been nulled.
   */
  private View checkboxClickView;
  private View downBtnClickView;

  /**
   * This form searches the whole window through its decor view, so the layout must already be set,
   * or the required lookups throw.
   */
  public TiningStoryActivity_ViewBinding(TiningStoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TiningStoryActivity_ViewBinding(final TiningStoryActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxClickView = view;
    // Both listeners call the same onViewClicked, so that method has to tell the checkbox from the
    // download button by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_btn, "field 'downBtn' and method 'onViewClicked'");
    target.downBtn = Utils.castView(view, R.id.down_btn, "field 'downBtn'", Button.class);
    downBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TiningStoryActivity target = this.target;
    // A second unbind throws instead of clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.checkbox = null;
    target.downBtn = null;
    target.bottomLayout = null;

    checkboxClickView.setOnClickListener(null);
    checkboxClickView = null;
    downBtnClickView.setOnClickListener(null);
    downBtnClickView = null;
  }
}
