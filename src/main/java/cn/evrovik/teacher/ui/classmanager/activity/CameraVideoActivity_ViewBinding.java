/*
 * Binds the views of a CameraVideoActivity into its fields and routes taps on the flash view and
 * the record view to the activity's handlers. Views are looked up under the given root, which by
 * default is the window's decor view, and a missing id or wrong type throws. The two clickable
 * views are kept in fields so unbind can detach their listeners after clearing the activity's view
 * references. unbind works once and throws if called again.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.AutoFitTextureView;
import cn.evrovik.teacher.view.TitleBarView;

public class CameraVideoActivity_ViewBinding implements Unbinder {
  private CameraVideoActivity target;

  private View videoSwitchFlashView;

  private View videoRecordView;

  @UiThread
  public CameraVideoActivity_ViewBinding(CameraVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraVideoActivity_ViewBinding(final CameraVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoTexture = Utils.findRequiredViewAsType(source, R.id.video_texture, "field 'videoTexture'", AutoFitTextureView.class);
    // The message names both the field and the method because this one view serves both. It is
    // fetched untyped and then cast, so the same reference can also receive the listener.
    view = Utils.findRequiredView(source, R.id.video_switch_flash, "field 'videoSwitchFlash' and method 'cameraOnClickListener'");
    target.videoSwitchFlash = Utils.castView(view, R.id.video_switch_flash, "field 'videoSwitchFlash'", ImageView.class);
    videoSwitchFlashView = view;
    // The debouncing listener drops further clicks on any view bound this way until the main
    // thread runs the re-enable step it posts. Rapid double taps therefore reach
    // cameraOnClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraOnClickListener(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.video_record, "field 'videoRecord' and method 'recordVideoOrTakePhoto'");
    target.videoRecord = Utils.castView(view, R.id.video_record, "field 'videoRecord'", ImageButton.class);
    videoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because recordVideoOrTakePhoto takes no argument.
        target.recordVideoOrTakePhoto();
      }
    });
    target.videoHintText = Utils.findRequiredViewAsType(source, R.id.video_hint_text, "field 'videoHintText'", TextView.class);
    target.videoFouces = Utils.findRequiredViewAsType(source, R.id.video_fouces, "field 'videoFouces'", ImageView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    target.tvSbTxt = Utils.findRequiredViewAsType(source, R.id.txt_sb_txt, "field 'tvSbTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraVideoActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTexture = null;
    target.videoSwitchFlash = null;
    target.titleView = null;
    target.videoRecord = null;
    target.videoHintText = null;
    target.videoFouces = null;
    target.mLayoutBottom = null;
    target.rlCamera = null;
    target.tvSbTxt = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    videoSwitchFlashView.setOnClickListener(null);
    videoSwitchFlashView = null;
    videoRecordView.setOnClickListener(null);
    videoRecordView = null;
  }
}
