/*
 * Connects the summary dialog's two view fields to its layout and clears them again on unbind.
 */
package cn.evrovik.teacher.ui.story.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class GllPlayDigestDialog_ViewBinding implements Unbinder {
    private GllPlayDigestDialog target;

    public GllPlayDigestDialog_ViewBinding(GllPlayDigestDialog target) {
        // With no root given, views are looked up under the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GllPlayDigestDialog_ViewBinding(GllPlayDigestDialog target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is of another type, so a layout change is caught
        // at bind time and not on first use.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", Button.class);
    }

    @Override
    public void unbind() {
        GllPlayDigestDialog target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.close = null;
    }
}
