/*
 * Binds the score_activity_entry_before layout to twelve typed view references plus its
 * LinearLayout root. Both inflate overloads end in bind, which resolves each ID in a fixed order
 * and builds the binding only when every lookup succeeds. Callers that already hold an inflated
 * view can call bind directly, but the root they pass must be a LinearLayout or the final cast
 * throws ClassCastException.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.score.R;

public final class ScoreActivityEntryBeforeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout classLayout;

  @NonNull
  public final TextView classTv;

  @NonNull
  public final EditText nameEd;

  @NonNull
  public final CheckBox rankCh;

  @NonNull
  public final ImageView subjectArrow;

  @NonNull
  public final RelativeLayout subjectLayout;

  @NonNull
  public final RecyclerView subjectRv;

  @NonNull
  public final TextView subjectTv;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RelativeLayout typeLayout;

  @NonNull
  public final TextView typeTv;

  private ScoreActivityEntryBeforeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout classLayout, @NonNull TextView classTv, @NonNull EditText nameEd,
      @NonNull CheckBox rankCh, @NonNull ImageView subjectArrow,
      @NonNull RelativeLayout subjectLayout, @NonNull RecyclerView subjectRv,
      @NonNull TextView subjectTv, @NonNull TextView submitBtn, @NonNull TitleView titleView,
      @NonNull RelativeLayout typeLayout, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.classLayout = classLayout;
    this.classTv = classTv;
    this.nameEd = nameEd;
    this.rankCh = rankCh;
    this.subjectArrow = subjectArrow;
    this.subjectLayout = subjectLayout;
    this.subjectRv = subjectRv;
    this.subjectTv = subjectTv;
    this.submitBtn = submitBtn;
    this.titleView = titleView;
    this.typeLayout = typeLayout;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreActivityEntryBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreActivityEntryBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attachment happens in the explicit addView
    // below, so bind always receives the layout's own root rather than the parent that inflate
    // returns when attaching. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.score_activity_entry_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreActivityEntryBeforeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that failed.
    int id;
    // Each lookup breaks out on the first null, so later IDs are never searched. For example, if
    // class_tv is missing, classLayout was found, id equals R.id.class_tv and the exception names
    // that resource.
    missingId: {
      id = R.id.class_layout;
      RelativeLayout classLayout = (RelativeLayout) rootView.findViewById(id);
      if (classLayout == null) {
        break missingId;
      }

      id = R.id.class_tv;
      TextView classTv = (TextView) rootView.findViewById(id);
      if (classTv == null) {
        break missingId;
      }

      id = R.id.name_ed;
      EditText nameEd = (EditText) rootView.findViewById(id);
      if (nameEd == null) {
        break missingId;
      }

      id = R.id.rank_ch;
      CheckBox rankCh = (CheckBox) rootView.findViewById(id);
      if (rankCh == null) {
        break missingId;
      }

      id = R.id.subject_arrow;
      ImageView subjectArrow = (ImageView) rootView.findViewById(id);
      if (subjectArrow == null) {
        break missingId;
      }

      id = R.id.subject_layout;
      RelativeLayout subjectLayout = (RelativeLayout) rootView.findViewById(id);
      if (subjectLayout == null) {
        break missingId;
      }

      id = R.id.subject_rv;
      RecyclerView subjectRv = (RecyclerView) rootView.findViewById(id);
      if (subjectRv == null) {
        break missingId;
      }

      id = R.id.subject_tv;
      TextView subjectTv = (TextView) rootView.findViewById(id);
      if (subjectTv == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = (TextView) rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.title_view;
      // The cast succeeds only if the view with this ID is a TitleView or a subclass. Any other
      // type throws ClassCastException rather than taking the missing-view path.
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.type_layout;
      RelativeLayout typeLayout = (RelativeLayout) rootView.findViewById(id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = (TextView) rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views. Casting rootView requires
      // the inflated root to be a LinearLayout.
      return new ScoreActivityEntryBeforeBinding((LinearLayout) rootView, classLayout, classTv,
          nameEd, rankCh, subjectArrow, subjectLayout, subjectRv, subjectTv, submitBtn, titleView,
          typeLayout, typeTv);
    }
    // getResourceName turns the saved numeric ID into its package:type/entry name for the message.
    // It throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
