/*
 * Connects TchAttendCardActivity's annotated view fields to views found under a root view and
 * clears them again on unbind.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.widget.image.RoundImageView;

public class TchAttendCardActivity_ViewBinding implements Unbinder {
  private TchAttendCardActivity target;

  public TchAttendCardActivity_ViewBinding(TchAttendCardActivity target) {
    // Uses the activity window's decor view as the root to search, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TchAttendCardActivity_ViewBinding(TchAttendCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name goes into the error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backBtn'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.cardRv = Utils.findRequiredViewAsType(source, R.id.card_rv, "field 'cardRv'", RecyclerView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", RoundImageView.class);
    target.photoNullIv = Utils.findRequiredViewAsType(source, R.id.photo_null_iv, "field 'photoNullIv'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.basicPhotoLayout = Utils.findRequiredViewAsType(source, R.id.basic_photo_layout, "field 'basicPhotoLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TchAttendCardActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbind; chooseView
    // and chooseLv are not bound here and keep their values.
    target.backBtn = null;
    target.titleTv = null;
    target.mainLayout = null;
    target.cardRv = null;
    target.photoIv = null;
    target.photoNullIv = null;
    target.stateTv = null;
    target.sendBtn = null;
    target.basicPhotoLayout = null;
  }
}
