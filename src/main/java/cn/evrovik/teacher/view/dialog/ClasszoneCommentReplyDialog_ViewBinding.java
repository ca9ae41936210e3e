/*
 * Binds the reply dialog's annotated fields to views inside a root view and sends clicks on the
 * keyboard, emote and send controls to onViewClicked. The constructor looks up each view by id and
 * type and fails with the given description if one is missing. The three clickable views are kept
 * so that unbind can detach their listeners. unbind may run once only: it clears the target, its
 * fields and the listeners, and a second call throws IllegalStateException.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;

public class ClasszoneCommentReplyDialog_ViewBinding implements Unbinder {
  private ClasszoneCommentReplyDialog target;

  /**
   * These three fields hold the keyboard, emote and send views, in binding order, only so that
   * unbind can remove their click listeners.
   */
  private View view2131296841;

  private View view2131296839;

  private View view2131296843;

  public ClasszoneCommentReplyDialog_ViewBinding(final ClasszoneCommentReplyDialog target,
      View source) {
    this.target = target;

    View view;
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.detail_classzone_bottom_ed, "field 'contentEd'", EmoticonsEditText.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.detail_classzone_comment_number, "field 'numberTv'", TextView.class);
    // Lookup and cast are split because the uncast view is also needed to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.detail_classzone_bottom_keyboard, "field 'keyboardBtn' and method 'onViewClicked'");
    target.keyboardBtn = Utils.castView(view, R.id.detail_classzone_bottom_keyboard, "field 'keyboardBtn'", Button.class);
    view2131296841 = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled, so fast repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_classzone_bottom_emote, "field 'emoteBtn' and method 'onViewClicked'");
    target.emoteBtn = Utils.castView(view, R.id.detail_classzone_bottom_emote, "field 'emoteBtn'", Button.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_classzone_bottom_send, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.detail_classzone_bottom_send, "field 'sendBtn'", TextView.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.emoteView = Utils.findRequiredViewAsType(source, R.id.detail_classzone_bottom_emoteview, "field 'emoteView'", EmoteInputView.class);
  }

  @Override
  public void unbind() {
    ClasszoneCommentReplyDialog target = this.target;
    // Clearing `target` first makes any later call fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEd = null;
    target.numberTv = null;
    target.keyboardBtn = null;
    target.emoteBtn = null;
    target.sendBtn = null;
    target.emoteView = null;

    // Removing the listeners stops the views from keeping a reference to the dialog after
    // unbinding.
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
  }
}
