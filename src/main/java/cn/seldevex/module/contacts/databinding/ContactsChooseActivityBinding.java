/*
 * Holds typed references to the views of the contacts chooser screen layout: two lists, a text
 * view and a title bar. The inflate overloads build the layout and pass its root to bind, which
 * looks up every required view and fails at once when one is absent. This means a layout change
 * shows up as an exception when the screen is created, not later as a null field.
 */
package cn.seldevex.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.contacts.R;

public final class ContactsChooseActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView resultRv;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TitleView titleView;

  private ContactsChooseActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView resultRv,
      @NonNull TextView resultText, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.resultRv = resultRv;
    this.resultText = resultText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsChooseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, which suits
    // an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsChooseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, because inflate would otherwise
    // return the parent. The root is added afterwards, so bind always searches the layout's own
    // root.
    View root = inflater.inflate(R.layout.contacts_choose_activity, parent, false);
    // Asking to attach with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsChooseActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the search, so a break leaves id naming the first view not
    // found and the message below can report its resource name.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.result_rv;
      RecyclerView resultRv = rootView.findViewById(id);
      if (resultRv == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout and throws ClassCastException for
      // any other root type.
      return new ContactsChooseActivityBinding((LinearLayout) rootView, recyclerView, resultRv,
          resultText, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
