/*
 * Binds the activity_media_browse layout to typed fields: the back and more buttons, the title bar
 * and the ViewPagerFixed pager. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each required id in turn and either builds the binding or throws, naming the
 * first id it could not find.
 */
package cn.seldevex.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.viewpager.ViewPagerFixed;
import cn.seldevex.module.main.R;

public final class ActivityMediaBrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final ImageButton moreIv;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ViewPagerFixed viewPager;

  private ActivityMediaBrowseBinding(@NonNull RelativeLayout rootView, @NonNull TextView backBtn,
      @NonNull ImageButton moreIv, @NonNull RelativeLayout titleLayout,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.moreIv = moreIv;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params, and the view is then added by
    // hand; attachToParent true with a null parent throws here.
    View root = inflater.inflate(R.layout.activity_media_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBrowseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left on the missing view. For example,
    // if more_iv is absent, back_btn has already passed and id holds R.id.more_iv for the message.
    missingId: {
      id = R.id.back_btn;
      TextView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageButton moreIv = rootView.findViewById(id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPagerFixed viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityMediaBrowseBinding((RelativeLayout) rootView, backBtn, moreIv,
          titleLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
