/*
 * Binds the dialog_layout_subject_select layout. inflate passes the new root to bind, which
 * resolves six required children by id and wraps them. The root is stored as rootLayout because
 * the public rootView field holds a child RelativeLayout with id root_view. A missing id throws a
 * NullPointerException naming it.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;

public final class DialogLayoutSubjectSelectBinding implements ViewBinding {
  /**
   * getRoot returns this field, not the public rootView, so callers wanting the whole tree must
   * use getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout cancelBtn;

  /**
   * Kept as a plain View, so no cast is applied and any view type with id divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A RelativeLayout found inside the tree by id root_view, distinct from the layout root held in
   * rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleTv;

  private DialogLayoutSubjectSelectBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout cancelBtn, @NonNull View divider, @NonNull TextView doneBtn,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rootView,
      @NonNull TextView titleTv) {
    this.rootLayout = rootLayout;
    this.cancelBtn = cancelBtn;
    this.divider = divider;
    this.doneBtn = doneBtn;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogLayoutSubjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutSubjectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false, so bind always receives the layout root, and attaching happens by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_layout_subject_select, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutSubjectSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes every failed lookup to the error path below, with id naming the
    // view that was missing.
    missingId: {
      id = R.id.cancel_btn;
      RelativeLayout cancelBtn = (RelativeLayout) rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      // findViewById returns View, so no cast is needed here, unlike the other lookups.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = (TextView) rootView.findViewById(id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The local is named rootView_ because the method parameter already uses the name rootView.
      RelativeLayout rootView_ = (RelativeLayout) rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The parameter rootView is cast to LinearLayout for rootLayout, while rootView_ fills the
      // public rootView field.
      return new DialogLayoutSubjectSelectBinding((LinearLayout) rootView, cancelBtn, divider,
          doneBtn, recyclerView, rootView_, titleTv);
    }
    // Example: if done_btn is absent, cancel_btn and divider are found first, then the exception
    // names done_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
