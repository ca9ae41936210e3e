/*
 * Binds ShareDialog's four share rows and its cancel text to their layout views by id. Every click
 * on them passes through a debouncing listener into the single onViewClicked, which tells them
 * apart by view id. Each clickable view is also kept in a field of its own, so unbind can remove
 * the listeners after clearing the dialog's fields. A binding is single-use: after unbind the
 * target is null, and a second call throws.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * One of five saved views, one per clickable view of the dialog, held only so unbind can remove
   * its listener.
   */
  private View layoutShareWechatView;

  private View layoutShareQqView;

  private View layoutShareMomentsView;

  private View layoutShareClasszoneView;

  private View cancelView;

  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    // The same local is reused for each lookup. findRequiredView throws if the id is absent, and
    // its message names the field and method given in the string.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_share_wechat, "field 'layoutShareWechat' and method 'onViewClicked'");
    target.layoutShareWechat = Utils.castView(view, R.id.layout_share_wechat, "field 'layoutShareWechat'", LinearLayout.class);
    layoutShareWechatView = view;
    // The debouncing listener lets a burst of taps reach onViewClicked only once, so rapid taps do
    // not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which onViewClicked switches on by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq, "field 'layoutShareQq' and method 'onViewClicked'");
    target.layoutShareQq = Utils.castView(view, R.id.layout_share_qq, "field 'layoutShareQq'", LinearLayout.class);
    layoutShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_moments, "field 'layoutShareMoments' and method 'onViewClicked'");
    target.layoutShareMoments = Utils.castView(view, R.id.layout_share_moments, "field 'layoutShareMoments'", LinearLayout.class);
    layoutShareMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_classzone, "field 'layoutShareClasszone' and method 'onViewClicked'");
    target.layoutShareClasszone = Utils.castView(view, R.id.layout_share_classzone, "field 'layoutShareClasszone'", LinearLayout.class);
    layoutShareClasszoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_share_cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.fragment_share_cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the dialog drop its views. Removing the listeners below also
    // drops each anonymous listener's captured reference to the target.
    target.layoutShareWechat = null;
    target.layoutShareQq = null;
    target.layoutShareMoments = null;
    target.layoutShareClasszone = null;
    target.cancel = null;

    layoutShareWechatView.setOnClickListener(null);
    layoutShareWechatView = null;
    layoutShareQqView.setOnClickListener(null);
    layoutShareQqView = null;
    layoutShareMomentsView.setOnClickListener(null);
    layoutShareMomentsView = null;
    layoutShareClasszoneView.setOnClickListener(null);
    layoutShareClasszoneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
