/*
 * Binds the score_input_activity layout, whose root is a RelativeLayout, to nine child views
 * including a ScrollablePanel and a plain View. Both inflate overloads funnel into bind, which
 * checks the IDs in declaration order and throws on the first one it cannot find, naming it.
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
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.score.R;
import cn.seldevex.module.score.panel.ScrollablePanel;

public final class ScoreInputActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView examNameTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final RelativeLayout scoreInfoRl;

  @NonNull
  public final ScrollablePanel scrollablePanel;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView unitNameTv;

  /**
   * Typed as plain View, so callers must cast it themselves to reach subclass methods.
   */
  @NonNull
  public final View view;

  private ScoreInputActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView addTv,
      @NonNull LinearLayout bottomLl, @NonNull TextView examNameTv, @NonNull TextView nextTv,
      @NonNull RelativeLayout scoreInfoRl, @NonNull ScrollablePanel scrollablePanel,
      @NonNull TitleView titleView, @NonNull TextView unitNameTv, @NonNull View view) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.bottomLl = bottomLl;
    this.examNameTv = examNameTv;
    this.nextTv = nextTv;
    this.scoreInfoRl = scoreInfoRl;
    this.scrollablePanel = scrollablePanel;
    this.titleView = titleView;
    this.unitNameTv = unitNameTv;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreInputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own RelativeLayout root, which
    // bind needs, rather than the parent. A true attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.score_input_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreInputActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit, so the nine lookups share one throw.
    missingId: {
      id = R.id.add_tv;
      TextView addTv = (TextView) rootView.findViewById(id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLl = (LinearLayout) rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.exam_name_tv;
      TextView examNameTv = (TextView) rootView.findViewById(id);
      if (examNameTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = (TextView) rootView.findViewById(id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.score_info_rl;
      RelativeLayout scoreInfoRl = (RelativeLayout) rootView.findViewById(id);
      if (scoreInfoRl == null) {
        break missingId;
      }

      id = R.id.scrollable_panel;
      // A view with this ID that is not a ScrollablePanel makes the cast throw ClassCastException,
      // separate from the null path handled here.
      ScrollablePanel scrollablePanel = (ScrollablePanel) rootView.findViewById(id);
      if (scrollablePanel == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.unit_name_tv;
      TextView unitNameTv = (TextView) rootView.findViewById(id);
      if (unitNameTv == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast is needed because findViewById already returns View, so a view of any type with
      // this ID passes.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here, so binding a view tree whose top is another type
      // throws ClassCastException even when all nine children exist.
      return new ScoreInputActivityBinding((RelativeLayout) rootView, addTv, bottomLl, examNameTv,
          nextTv, scoreInfoRl, scrollablePanel, titleView, unitNameTv, view);
    }
    // By this point id is the first ID whose lookup returned null. For example, with exam_name_tv
    // absent, add_tv and bottom_ll were found and the message names exam_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
