/*
 * Fills MediaSelectDialog's six view fields from the inflated layout and clears them again on
 * unbind, following the ButterKnife Unbinder contract. Construction looks up each view by id and
 * throws if one is missing, or if one of the five RelativeLayouts has the wrong type.
 */
package cn.evrovik.teacher.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class MediaSelectDialog_ViewBinding implements Unbinder {
  private MediaSelectDialog target;

  public MediaSelectDialog_ViewBinding(MediaSelectDialog target, View source) {
    this.target = target;

    target.textBtn = Utils.findRequiredViewAsType(source, R.id.text_btn, "field 'textBtn'", RelativeLayout.class);
    target.cameraBtn = Utils.findRequiredViewAsType(source, R.id.camera_btn, "field 'cameraBtn'", RelativeLayout.class);
    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.photo_btn, "field 'photoBtn'", RelativeLayout.class);
    target.videoBtn = Utils.findRequiredViewAsType(source, R.id.video_btn, "field 'videoBtn'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", RelativeLayout.class);
    // divider is fetched as a plain View, so any view type with that id is accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    MediaSelectDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views once the binding is released.
    target.textBtn = null;
    target.cameraBtn = null;
    target.photoBtn = null;
    target.videoBtn = null;
    target.cancelBtn = null;
    target.divider = null;
  }
}
