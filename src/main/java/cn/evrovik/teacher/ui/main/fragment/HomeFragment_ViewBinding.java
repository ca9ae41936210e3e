/*
 * Connects a HomeFragment to its inflated layout by looking up each required child view by id,
 * storing most of them in the fragment's fields and sending clicks on the tappable ones to the
 * fragment's single onViewClicked(View) handler. The constructor does all lookups and listener
 * setup in one pass, and unbind() later clears those fields and listeners. Each clickable view is
 * also kept in a private field here, so unbind() can detach its listener even when the fragment
 * holds no field for it. The two steps must run in that order: unbind() may be called exactly once
 * after construction.
 */
package cn.evrovik.teacher.ui.main.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as its marker that the
   * bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * One field per click-bound view. The listeners capture target, so these references let unbind()
   * remove each listener and drop that link.
   */
  private View sendNoticeView;

  private View sendClasszoneView;

  private View inboxView;

  private View outboxView;

  private View tiningNoticeView;

  private View albumView;

  private View recipeView;

  private View bbLiveView;

  private View classManagerView;

  private View stuAttendView;

  private View stuLeaveView;

  private View stuBookView;

  private View unitBookView;

  private View tchAttendView;

  private View formLayoutView;

  private View punchinView;

  private View scoreBtnView;

  /**
   * Every id used below must exist in source, and each found view must be an instance of the named
   * class. Otherwise the Utils lookup throws an IllegalStateException, using the quoted
   * description to name the failing field or method, and the constructor does not finish.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused slot for the current click-bound view, set by findRequiredView and then cast and
    // stored per id.
    View view;
    // Display-only views are found and cast in a single call and get no click listener.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.btnLogo = Utils.findRequiredViewAsType(source, R.id.btn_logo, "field 'btnLogo'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'xbanner'", XBanner.class);
    // The description mentions both the field and the method, so a failure message points at
    // everything this id feeds.
    view = Utils.findRequiredView(source, R.id.send_notice, "field 'sendNotice' and method 'onViewClicked'");
    target.sendNotice = Utils.castView(view, R.id.send_notice, "field 'sendNotice'", TextView.class);
    sendNoticeView = view;
    // Every click target gets its own anonymous listener that forwards to the same onViewClicked.
    // The fragment must therefore branch on the clicked view's id to tell them apart. The
    // debouncing base class drops a second click arriving before the first one's frame has passed,
    // even on another debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_classzone, "field 'sendClasszone' and method 'onViewClicked'");
    target.sendClasszone = Utils.castView(view, R.id.send_classzone, "field 'sendClasszone'", TextView.class);
    sendClasszoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inbox, "field 'inbox' and method 'onViewClicked'");
    target.inbox = Utils.castView(view, R.id.inbox, "field 'inbox'", TextView.class);
    inboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.outbox, "field 'outbox' and method 'onViewClicked'");
    target.outbox = Utils.castView(view, R.id.outbox, "field 'outbox'", TextView.class);
    outboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // outboxMark sits between the clickable views but is only read into a field; clicks on it are
    // not routed anywhere.
    target.outboxMark = Utils.findRequiredViewAsType(source, R.id.outbox_mark, "field 'outboxMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tining_notice, "field 'tiningNotice' and method 'onViewClicked'");
    target.tiningNotice = Utils.castView(view, R.id.tining_notice, "field 'tiningNotice'", TextView.class);
    tiningNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.album, "field 'album' and method 'onViewClicked'");
    target.album = Utils.castView(view, R.id.album, "field 'album'", TextView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recipe, "field 'recipe' and method 'onViewClicked'");
    target.recipe = Utils.castView(view, R.id.recipe, "field 'recipe'", TextView.class);
    recipeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bb_live, "field 'bbLive' and method 'onViewClicked'");
    target.bbLive = Utils.castView(view, R.id.bb_live, "field 'bbLive'", TextView.class);
    bbLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_manager, "field 'classManager' and method 'onViewClicked'");
    target.classManager = Utils.castView(view, R.id.class_manager, "field 'classManager'", TextView.class);
    classManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stu_attend, "field 'stuAttend' and method 'onViewClicked'");
    target.stuAttend = Utils.castView(view, R.id.stu_attend, "field 'stuAttend'", TextView.class);
    stuAttendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stu_leave, "field 'stuLeave' and method 'onViewClicked'");
    target.stuLeave = Utils.castView(view, R.id.stu_leave, "field 'stuLeave'", TextView.class);
    stuLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stuLeaveMark = Utils.findRequiredViewAsType(source, R.id.stu_leave_mark, "field 'stuLeaveMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stu_book, "field 'stuBook' and method 'onViewClicked'");
    target.stuBook = Utils.castView(view, R.id.stu_book, "field 'stuBook'", TextView.class);
    stuBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_book, "field 'unitBook' and method 'onViewClicked'");
    target.unitBook = Utils.castView(view, R.id.unit_book, "field 'unitBook'", TextView.class);
    unitBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tch_attend, "field 'tchAttend' and method 'onViewClicked'");
    target.tchAttend = Utils.castView(view, R.id.tch_attend, "field 'tchAttend'", TextView.class);
    tchAttendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id ybt_form is bound to the field formLayout and cast to RelativeLayout rather than
    // TextView. Changing the layout's element type for this id will make the cast throw.
    view = Utils.findRequiredView(source, R.id.ybt_form, "field 'formLayout' and method 'onViewClicked'");
    target.formLayout = Utils.castView(view, R.id.ybt_form, "field 'formLayout'", RelativeLayout.class);
    formLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.formMark = Utils.findRequiredViewAsType(source, R.id.form_mark, "field 'formMark'", TextView.class);
    // punchin is bound only for its click, so the fragment gets no field for it. punchinView is
    // the sole reference this class keeps.
    view = Utils.findRequiredView(source, R.id.punchin, "method 'onViewClicked'");
    punchinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // score_btn is handled like punchin: click only, with scoreBtnView as the only stored
    // reference.
    view = Utils.findRequiredView(source, R.id.score_btn, "method 'onViewClicked'");
    scoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the binding in three steps: it checks and resets the guard, nulls the fragment's view
   * fields, then removes every click listener and drops the stored views.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind() lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before the rest of the cleanup. A failure partway through the cleanup
    // therefore still leaves the binding marked as cleared.
    this.target = null;

    // Only the fragment fields set in the constructor are nulled. punchin and score_btn never had
    // fragment fields, so they appear only in the listener cleanup below.
    target.btnBack = null;
    target.btnLogo = null;
    target.btnRight = null;
    target.xbanner = null;
    target.sendNotice = null;
    target.sendClasszone = null;
    target.inbox = null;
    target.outbox = null;
    target.outboxMark = null;
    target.tiningNotice = null;
    target.album = null;
    target.recipe = null;
    target.bbLive = null;
    target.classManager = null;
    target.stuAttend = null;
    target.stuLeave = null;
    target.stuLeaveMark = null;
    target.stuBook = null;
    target.unitBook = null;
    target.tchAttend = null;
    target.formLayout = null;
    target.formMark = null;

    // Removing each listener breaks the link from the view tree back to the fragment through the
    // captured target. Nulling the local field then lets the view itself be released from this
    // object.
    sendNoticeView.setOnClickListener(null);
    sendNoticeView = null;
    sendClasszoneView.setOnClickListener(null);
    sendClasszoneView = null;
    inboxView.setOnClickListener(null);
    inboxView = null;
    outboxView.setOnClickListener(null);
    outboxView = null;
    tiningNoticeView.setOnClickListener(null);
    tiningNoticeView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    recipeView.setOnClickListener(null);
    recipeView = null;
    bbLiveView.setOnClickListener(null);
    bbLiveView = null;
    classManagerView.setOnClickListener(null);
    classManagerView = null;
    stuAttendView.setOnClickListener(null);
    stuAttendView = null;
    stuLeaveView.setOnClickListener(null);
    stuLeaveView = null;
    stuBookView.setOnClickListener(null);
    stuBookView = null;
    unitBookView.setOnClickListener(null);
    unitBookView = null;
    tchAttendView.setOnClickListener(null);
    tchAttendView = null;
    formLayoutView.setOnClickListener(null);
    formLayoutView = null;
    // These two views are reachable here only through punchinView and scoreBtnView. Skipping them
    // would leave listeners that still call onViewClicked on the detached fragment.
    punchinView.setOnClickListener(null);
    punchinView = null;
    scoreBtnView.setOnClickListener(null);
    scoreBtnView = null;
  }
}
