/*
 * Binds the form_every_day_analysis_footer_view layout: a LinearLayout root with one LinearLayout
 * and one TextView child, both required. inflate creates the tree and passes it to bind. bind
 * checks more_ll before more_tv and throws NullPointerException naming whichever is missing first.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.form.R;

public final class FormEveryDayAnalysisFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreLl;

  @NonNull
  public final TextView moreTv;

  private FormEveryDayAnalysisFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreLl, @NonNull TextView moreTv) {
    this.rootView = rootView;
    this.moreLl = moreLl;
    this.moreTv = moreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEveryDayAnalysisFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEveryDayAnalysisFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that bind gets the layout root; attachToParent true with
    // a null parent throws.
    View root = inflater.inflate(R.layout.form_every_day_analysis_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEveryDayAnalysisFooterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are absent, only more_ll is reported, since its check comes first.
      id = R.id.more_ll;
      LinearLayout moreLl = rootView.findViewById(id);
      if (moreLl == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new FormEveryDayAnalysisFooterViewBinding((LinearLayout) rootView, moreLl, moreTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
