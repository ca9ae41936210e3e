/*
 * Binds BasicPhotoActivity's annotated view fields to views found under a root view and forwards
 * camera button clicks to onViewClicked. The one-argument constructor uses the activity window's
 * decor view as that root. unbind nulls the bound fields and the click listener and may run only
 * once; a second call throws IllegalStateException.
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

public class BasicPhotoActivity_ViewBinding implements Unbinder {
  private BasicPhotoActivity target;

  private View cameraBtnView;

  public BasicPhotoActivity_ViewBinding(BasicPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasicPhotoActivity_ViewBinding(final BasicPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", LoadImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_btn, "field 'cameraBtn' and method 'onViewClicked'");
    target.cameraBtn = Utils.castView(view, R.id.camera_btn, "field 'cameraBtn'", TextView.class);
    cameraBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BasicPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.imageIv = null;
    target.descTv = null;
    target.cameraBtn = null;

    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
  }
}
