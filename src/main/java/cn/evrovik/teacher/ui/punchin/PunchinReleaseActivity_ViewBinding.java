/*
 * Looks up the release screen's views by resource ID, stores each in the matching field of the
 * activity, and sends clicks on six of them (template text, send-to, frequency, start time, end
 * time and help) to the activity's one onViewClicked handler. The constructor needs the activity's
 * layout already inflated, because every lookup is required and fails if its view is absent.
 * unbind undoes this: it nulls the activity's fields and detaches the six click listeners. The six
 * clickable views are also kept in fields of this binding, so unbind can still reach them after
 * the activity's own fields are cleared.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.widget.PLEditText;

public class PunchinReleaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PunchinReleaseActivity target;

  /**
   * The views that carry click listeners. unbind nulls the activity's fields before it detaches
   * listeners, so these references are the only way it can still reach the views.
   */
  private View templateClickView;
  private View sendToClickView;
  private View frequencyClickView;
  private View startTimeClickView;
  private View endTimeClickView;
  private View helpClickView;

  public PunchinReleaseActivity_ViewBinding(PunchinReleaseActivity target) {
    // Searches from the window's decor view, so the whole window's content is covered. This only
    // works once the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public PunchinReleaseActivity_ViewBinding(final PunchinReleaseActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, castView checks its type, and
    // the description string names both the field and the method in any error.
    View view;
    // findRequiredViewAsType throws if no view has this ID or if the view is not of the given
    // class. The quoted string names the field in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.titleEd = Utils.findRequiredViewAsType(source, R.id.mt_name_ed, "field 'titleEd'", EditText.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", PLEditText.class);
    view = Utils.findRequiredView(source, R.id.template_tv, "field 'templateTv' and method 'onViewClicked'");
    target.templateTv = Utils.castView(view, R.id.template_tv, "field 'templateTv'", TextView.class);
    templateClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has run
    // again after the previous one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share this handler, so onViewClicked has to tell them apart by the ID of
        // the view it is passed.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
    target.videoBtn = Utils.findRequiredViewAsType(source, R.id.video_btn, "field 'videoBtn'", ImageButton.class);
    target.videoDel = Utils.findRequiredViewAsType(source, R.id.video_del, "field 'videoDel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_to_layout, "field 'sendToLayout' and method 'onViewClicked'");
    target.sendToLayout = Utils.castView(view, R.id.send_to_layout, "field 'sendToLayout'", RelativeLayout.class);
    sendToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendToText = Utils.findRequiredViewAsType(source, R.id.send_to_text, "field 'sendToText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frequency_layout, "field 'frequencyLayout' and method 'onViewClicked'");
    target.frequencyLayout = Utils.castView(view, R.id.frequency_layout, "field 'frequencyLayout'", RelativeLayout.class);
    frequencyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frequencyText = Utils.findRequiredViewAsType(source, R.id.frequency_text, "field 'frequencyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout' and method 'onViewClicked'");
    target.startTimeLayout = Utils.castView(view, R.id.start_time_layout, "field 'startTimeLayout'", RelativeLayout.class);
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout' and method 'onViewClicked'");
    target.endTimeLayout = Utils.castView(view, R.id.end_time_layout, "field 'endTimeLayout'", RelativeLayout.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.end_time_text, "field 'endTimeText'", TextView.class);
    target.endTimeText2 = Utils.findRequiredViewAsType(source, R.id.end_time_text2, "field 'endTimeText2'", TextView.class);
    target.notifyCh = Utils.findRequiredViewAsType(source, R.id.notify_ch, "field 'notifyCh'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.help_btn, "field 'helpBtn' and method 'onViewClicked'");
    target.helpBtn = Utils.castView(view, R.id.help_btn, "field 'helpBtn'", TextView.class);
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PunchinReleaseActivity target = this.target;
    // Calling unbind a second time fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as released before any fields are touched.
    this.target = null;

    target.titleView = null;
    target.titleEd = null;
    target.contentEd = null;
    target.templateTv = null;
    target.recyclerView = null;
    target.videoLayout = null;
    target.videoIv = null;
    target.videoBtn = null;
    target.videoDel = null;
    target.sendToLayout = null;
    target.sendToText = null;
    target.frequencyLayout = null;
    target.frequencyText = null;
    target.startTimeLayout = null;
    target.startTimeText = null;
    target.endTimeLayout = null;
    target.endTimeText = null;
    target.endTimeText2 = null;
    target.notifyCh = null;
    target.helpBtn = null;

    // Removing each listener stops the view from holding an anonymous listener that still refers
    // to the activity. Each view reference is then dropped.
    templateClickView.setOnClickListener(null);
    templateClickView = null;
    sendToClickView.setOnClickListener(null);
    sendToClickView = null;
    frequencyClickView.setOnClickListener(null);
    frequencyClickView = null;
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
  }
}
