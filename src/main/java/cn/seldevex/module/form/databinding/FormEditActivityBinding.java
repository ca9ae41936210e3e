/*
 * Binds the form_edit_activity layout, whose RelativeLayout root holds eleven required views.
 * These include two PLEditText fields, a ScrollView, several LinearLayout containers and a
 * TitleView. The inflate overloads create the view tree and hand its root to bind. bind resolves
 * every ID into a local, then passes all of them to the private constructor in one call. If any
 * lookup fails, no instance is built, and the caller gets a NullPointerException naming the
 * missing resource.
 */
package cn.seldevex.module.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.PLEditText;
import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.form.R;

public final class FormEditActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView filledUserNameTv;

  @NonNull
  public final TextView formAddQuestionTv;

  @NonNull
  public final LinearLayout formEditQuestionLl;

  @NonNull
  public final TextView formPubNextTv;

  @NonNull
  public final TextView formSaveDraftTv;

  @NonNull
  public final LinearLayout previewLl;

  /**
   * Held as ScrollView, so the layout must declare a ScrollView or a subclass under scroll_view,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PLEditText subTitleEdt;

  @NonNull
  public final PLEditText titleEdt;

  @NonNull
  public final TitleView titleView;

  /**
   * The constructor only stores references; all presence checks happen in bind before it is
   * called.
   */
  private FormEditActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView filledUserNameTv,
      @NonNull TextView formAddQuestionTv, @NonNull LinearLayout formEditQuestionLl,
      @NonNull TextView formPubNextTv, @NonNull TextView formSaveDraftTv,
      @NonNull LinearLayout previewLl, @NonNull ScrollView scrollView,
      @NonNull PLEditText subTitleEdt, @NonNull PLEditText titleEdt, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.filledUserNameTv = filledUserNameTv;
    this.formAddQuestionTv = formAddQuestionTv;
    this.formEditQuestionLl = formEditQuestionLl;
    this.formPubNextTv = formPubNextTv;
    this.formSaveDraftTv = formSaveDraftTv;
    this.previewLl = previewLl;
    this.scrollView = scrollView;
    this.subTitleEdt = subTitleEdt;
    this.titleEdt = titleEdt;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the root gets no container-derived
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout itself; attaching happens
    // afterwards via addView only when requested. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.form_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditActivityBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in ID-name order, which also fixes which ID is reported when several are
    // missing. With both preview_ll and title_edt absent, the loop breaks at preview_ll, and that
    // name goes into the message.
    missingId: {
      id = R.id.bottom_layout;
      // If two views in the tree share an ID, findViewById returns the first match it finds, so
      // only that one is bound.
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.filled_user_name_tv;
      TextView filledUserNameTv = rootView.findViewById(id);
      if (filledUserNameTv == null) {
        break missingId;
      }

      id = R.id.form_add_question_tv;
      TextView formAddQuestionTv = rootView.findViewById(id);
      if (formAddQuestionTv == null) {
        break missingId;
      }

      id = R.id.form_edit_question_ll;
      LinearLayout formEditQuestionLl = rootView.findViewById(id);
      if (formEditQuestionLl == null) {
        break missingId;
      }

      id = R.id.form_pub_next_tv;
      TextView formPubNextTv = rootView.findViewById(id);
      if (formPubNextTv == null) {
        break missingId;
      }

      id = R.id.form_save_draft_tv;
      TextView formSaveDraftTv = rootView.findViewById(id);
      if (formSaveDraftTv == null) {
        break missingId;
      }

      id = R.id.preview_ll;
      LinearLayout previewLl = rootView.findViewById(id);
      if (previewLl == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sub_title_edt;
      PLEditText subTitleEdt = rootView.findViewById(id);
      if (subTitleEdt == null) {
        break missingId;
      }

      id = R.id.title_edt;
      PLEditText titleEdt = rootView.findViewById(id);
      if (titleEdt == null) {
        break missingId;
      }

      // title_view is the eleventh and last lookup; passing it leads straight to construction.
      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Swapping two views of the
      // same type, such as titleEdt and subTitleEdt, would still compile but would bind the wrong
      // views.
      return new FormEditActivityBinding((RelativeLayout) rootView, bottomLayout, filledUserNameTv,
          formAddQuestionTv, formEditQuestionLl, formPubNextTv, formSaveDraftTv, previewLl,
          scrollView, subTitleEdt, titleEdt, titleView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
