/*
 * Binds the socre_activity_send layout: a LinearLayout root holding two EditTexts, three
 * TextViews, a RecyclerView, a RelativeLayout and a TitleView, each exposed as a public final
 * field. The one-argument inflate forwards with no parent and no attachment. The three-argument
 * form inflates, optionally adds the root to the parent, and hands the root to bind. bind resolves
 * all eight ids in a fixed order and constructs the binding only when every lookup succeeds;
 * otherwise it throws naming the first missing id.
 */
package cn.seldevex.module.score.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.score.R;

public final class SocreActivitySendBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as LinearLayout so callers can use it without
   * a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText beginEd;

  @NonNull
  public final EditText endEd;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView openRemind;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout sendUserLayout;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TitleView titleView;

  private SocreActivitySendBinding(@NonNull LinearLayout rootView, @NonNull EditText beginEd,
      @NonNull EditText endEd, @NonNull TextView noticeText, @NonNull TextView openRemind,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout sendUserLayout,
      @NonNull TextView titleName, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.beginEd = beginEd;
    this.endEd = endEd;
    this.noticeText = noticeText;
    this.openRemind = openRemind;
    this.recyclerView = recyclerView;
    this.sendUserLayout = sendUserLayout;
    this.titleName = titleName;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocreActivitySendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the layout root's own layout attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocreActivitySendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.socre_activity_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocreActivitySendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The checks run begin_ed, end_ed, notice_text, open_remind, recycler_view, send_user_layout,
    // title_name, title_view. If, say, the first five are found and send_user_layout is not, id
    // was last set to R.id.send_user_layout and the exception reports that name; the later ids are
    // never checked.
    missingId: {
      id = R.id.begin_ed;
      EditText beginEd = rootView.findViewById(id);
      if (beginEd == null) {
        break missingId;
      }

      id = R.id.end_ed;
      EditText endEd = rootView.findViewById(id);
      if (endEd == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.open_remind;
      TextView openRemind = rootView.findViewById(id);
      if (openRemind == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_user_layout;
      RelativeLayout sendUserLayout = rootView.findViewById(id);
      if (sendUserLayout == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new SocreActivitySendBinding((LinearLayout) rootView, beginEd, endEd, noticeText,
          openRemind, recyclerView, sendUserLayout, titleName, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
