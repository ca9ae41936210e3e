/*
 * Binds the view fields of PunchinUserHomeActivity.ViewHolder, the list header, to views found by
 * id in a source view, and clears them again on unbind. ButterKnife.bind in the ViewHolder
 * constructor leads to this constructor, which fills all eleven fields with
 * findRequiredViewAsType. That call throws if an id is absent from the layout or its view has
 * another type. unbind can run once, and a second call throws.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.widget.image.CircleImageView;

public class PunchinUserHomeActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, and null means the bindings were already cleared.
   */
  private PunchinUserHomeActivity.ViewHolder target;

  public PunchinUserHomeActivity$ViewHolder_ViewBinding(PunchinUserHomeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field text is only used to name the field in the exception thrown when the lookup
    // fails.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.zanNumTv = Utils.findRequiredViewAsType(source, R.id.zan_num_tv, "field 'zanNumTv'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.punchinNumTv = Utils.findRequiredViewAsType(source, R.id.punchin_num_tv, "field 'punchinNumTv'", TextView.class);
    target.punchinSeekBar = Utils.findRequiredViewAsType(source, R.id.punchin_seekBar, "field 'punchinSeekBar'", SeekBar.class);
    target.progressText1 = Utils.findRequiredViewAsType(source, R.id.progress_text1, "field 'progressText1'", TextView.class);
    target.progressText2 = Utils.findRequiredViewAsType(source, R.id.progress_text2, "field 'progressText2'", TextView.class);
    target.progressRv = Utils.findRequiredViewAsType(source, R.id.progress_rv, "field 'progressRv'", RecyclerView.class);
    target.punchinBtn = Utils.findRequiredViewAsType(source, R.id.punchin_btn, "field 'punchinBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PunchinUserHomeActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop referencing the header's views after unbind.
    target.headIv = null;
    target.nameTv = null;
    target.progressTv = null;
    target.zanNumTv = null;
    target.topLayout = null;
    target.punchinNumTv = null;
    target.punchinSeekBar = null;
    target.progressText1 = null;
    target.progressText2 = null;
    target.progressRv = null;
    target.punchinBtn = null;
  }
}
