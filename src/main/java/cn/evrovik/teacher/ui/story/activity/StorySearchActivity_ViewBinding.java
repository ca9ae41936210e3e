/*
 * Binds the views of StorySearchActivity from a root view into the activity's fields by resource
 * id, and sends clicks on four of them to the activity's onViewClicked. Each lookup fails with an
 * exception if the view is missing or has the wrong type. The quoted field name is used in that
 * exception's message. unbind reverses the work: it clears the fields, detaches the click
 * listeners and drops the target. It may be called only once.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.widget.flowlayout.FlowLayout;

public class StorySearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. Null means unbind has already run.
   */
  private StorySearchActivity target;

  /**
   * The clickable views are kept here so unbind can still reach them to remove their listeners
   * after the target's fields have been nulled.
   */
  private View viewSearchEditDel;

  private View viewSearchBackBtn;

  private View viewSearchBtn;

  private View viewHistoryDel;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole window. The content view
   * must already be set when this runs.
   */
  public StorySearchActivity_ViewBinding(StorySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StorySearchActivity_ViewBinding(final StorySearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_edit_del, "field 'searchEditDel' and method 'onViewClicked'");
    target.searchEditDel = Utils.castView(view, R.id.search_edit_del, "field 'searchEditDel'", ImageButton.class);
    viewSearchEditDel = view;
    // The debouncing listener collapses rapid repeated taps, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click handlers call the same onViewClicked, so the activity must tell them
        // apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back_btn, "field 'searchBackBtn' and method 'onViewClicked'");
    target.searchBackBtn = Utils.castView(view, R.id.search_back_btn, "field 'searchBackBtn'", Button.class);
    viewSearchBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flowlayout_story_search_history, "field 'flowHistory'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.story_search_history_del, "field 'historyDel' and method 'onViewClicked'");
    target.historyDel = Utils.castView(view, R.id.story_search_history_del, "field 'historyDel'", TextView.class);
    viewHistoryDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.story_search_history_layout, "field 'historyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StorySearchActivity target = this.target;
    // A second unbind has no target and fails here instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.searchEditDel = null;
    target.searchBackBtn = null;
    target.searchBtn = null;
    target.topTv = null;
    target.topLayout = null;
    target.recyclerView = null;
    target.flowHistory = null;
    target.historyDel = null;
    target.historyLayout = null;

    // Detaching the listeners removes the views' references back to the activity, whose fields are
    // already null at this point.
    viewSearchEditDel.setOnClickListener(null);
    viewSearchEditDel = null;
    viewSearchBackBtn.setOnClickListener(null);
    viewSearchBackBtn = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewHistoryDel.setOnClickListener(null);
    viewHistoryDel = null;
  }
}
