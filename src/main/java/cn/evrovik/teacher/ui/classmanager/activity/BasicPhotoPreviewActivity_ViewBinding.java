/*
 * Binds BasicPhotoPreviewActivity's annotated views under a root view and routes clicks on both
 * the cancel and send buttons to one onViewClicked, which tells them apart by view id. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * both listeners and throws IllegalStateException if called a second time.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.LoadImageView;

public class BasicPhotoPreviewActivity_ViewBinding implements Unbinder {
  private BasicPhotoPreviewActivity target;

  private View cancelBtnView;

  private View sendBtnView;

  public BasicPhotoPreviewActivity_ViewBinding(BasicPhotoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasicPhotoPreviewActivity_ViewBinding(final BasicPhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", LoadImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    // A missing or wrongly typed view throws at once, naming both the field and the click method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    // Each button gets its own debouncing listener that passes the clicked view on, so the switch
    // on its id in onViewClicked picks retake or upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BasicPhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.imageIv = null;
    target.descTv = null;
    target.cancelBtn = null;
    target.sendBtn = null;

    // Listeners are removed through the view references kept here, since the target's fields were
    // already cleared above.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
