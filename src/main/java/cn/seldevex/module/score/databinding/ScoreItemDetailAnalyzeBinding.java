/*
 * Binds score_item_detail_analyze, a LinearLayout root with three TextViews looked up as item_1,
 * item_2 and item_3. inflate produces the view tree and bind turns it into this holder, throwing a
 * NullPointerException that names the first missing ID.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.score.R;

public final class ScoreItemDetailAnalyzeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the underscore of the resource IDs: item1 comes from R.id.item_1, and so on.
   */
  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  private ScoreItemDetailAnalyzeBinding(@NonNull LinearLayout rootView, @NonNull TextView item1,
      @NonNull TextView item2, @NonNull TextView item3) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemDetailAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreItemDetailAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the LinearLayout root. When attachToParent
    // is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.score_item_detail_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemDetailAnalyzeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run item_1, item_2, item_3. For example, if only item_3 is missing, both earlier
    // lookups succeed, id ends as R.id.item_3, and that name appears in the message.
    missingId: {
      id = R.id.item_1;
      TextView item1 = (TextView) rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      TextView item2 = (TextView) rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      TextView item3 = (TextView) rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      return new ScoreItemDetailAnalyzeBinding((LinearLayout) rootView, item1, item2, item3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
