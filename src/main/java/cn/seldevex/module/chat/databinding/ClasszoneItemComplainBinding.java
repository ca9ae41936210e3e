/*
 * Holds a typed reference to the radio button in the classzone_item_complain row layout, whose
 * root is a LinearLayout. inflate builds the row and hands it to bind, which throws if the button
 * is not found.
 */
package cn.seldevex.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.seldevex.module.chat.R;

/**
 * @noinspection ALL
 */
public final class ClasszoneItemComplainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton itemComplainRt;

    /**
     * Private; instances come only from bind, once the button has been found.
     */
    private ClasszoneItemComplainBinding(@NonNull LinearLayout rootView,
                                         @NonNull RadioButton itemComplainRt) {
        this.rootView = rootView;
        this.itemComplainRt = itemComplainRt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClasszoneItemComplainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row root receives no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClasszoneItemComplainBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent only supplies layout params here and attaching is done by hand;
        // attachToParent true with a null parent fails on addView.
        View root = inflater.inflate(R.layout.classzone_item_complain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClasszoneItemComplainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Set before the lookup so that the exception below can name the id if the button is
            // missing.
            id = R.id.item_complain_rt;
            RadioButton itemComplainRt = rootView.findViewById(id);
            if (itemComplainRt == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException for any other root type.
            return new ClasszoneItemComplainBinding((LinearLayout) rootView, itemComplainRt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
