/*
 * Holds typed references to the views of the chat_activity_complain layout: a root LinearLayout
 * with a text field, a RecyclerView, a submit TextView and a TitleView. The inflate methods build
 * the layout and pass its root to bind, which looks up each required view by id and throws as soon
 * as one is absent.
 */
package cn.seldevex.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.commonlib.view.TitleView;
import cn.seldevex.module.chat.R;

/**
 * @noinspection ALL
 */
public final class ChatActivityComplainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText contentEd;

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final TextView submitBtn;

    @NonNull
    public final TitleView titleView;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ChatActivityComplainBinding(@NonNull LinearLayout rootView, @NonNull EditText contentEd,
                                        @NonNull RecyclerView gridView, @NonNull TextView submitBtn,
                                        @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.contentEd = contentEd;
        this.gridView = gridView;
        this.submitBtn = submitBtn;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatActivityComplainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatActivityComplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards lets parent supply
        // layout params while bind still receives the inflated root. Passing attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.chat_activity_complain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatActivityComplainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // id is set before each lookup, so after a break it names the view that was missing.
            id = R.id.content_ed;
            EditText contentEd = rootView.findViewById(id);
            if (contentEd == null) {
                break missingId;
            }

            id = R.id.grid_view;
            RecyclerView gridView = rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.submit_btn;
            TextView submitBtn = rootView.findViewById(id);
            if (submitBtn == null) {
                break missingId;
            }

            id = R.id.title_view;
            TitleView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ChatActivityComplainBinding((LinearLayout) rootView, contentEd, gridView,
                    submitBtn, titleView);
        }
        // getResourceName gives the full package:type/entry name used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
