/*
 * Wraps the score_layout_detail_analyze layout, whose LinearLayout root must contain a
 * LinearLayout with id content_view. inflate creates the views and calls bind, which checks for
 * that one child and throws a NullPointerException naming the id when it is absent.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;

public final class ScoreLayoutDetailAnalyzeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  private ScoreLayoutDetailAnalyzeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreLayoutDetailAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreLayoutDetailAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching here would make the inflater return
    // the parent instead of the inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.score_layout_detail_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreLayoutDetailAnalyzeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_view;
      // findViewById also matches the root itself, so a root carrying the content_view id would
      // satisfy this check.
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      return new ScoreLayoutDetailAnalyzeBinding((LinearLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
