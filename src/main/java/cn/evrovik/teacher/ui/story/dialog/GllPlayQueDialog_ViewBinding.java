/*
 * Assigns each of the queue dialog's eight view fields from its layout and nulls them all on
 * unbind, which can run only once per binding.
 */
package cn.evrovik.teacher.ui.story.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

public class GllPlayQueDialog_ViewBinding implements Unbinder {
    private GllPlayQueDialog target;

    public GllPlayQueDialog_ViewBinding(GllPlayQueDialog target) {

        // With no root given, views are looked up under the dialog window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GllPlayQueDialog_ViewBinding(GllPlayQueDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the expected class, and the
        // message names the field. All eight ids must therefore exist in the queue layout.
        target.playTypeIcon = Utils.findRequiredViewAsType(source, R.id.play_type_icon, "field 'playTypeIcon'", ImageView.class);
        target.playTypeText = Utils.findRequiredViewAsType(source, R.id.play_type_text, "field 'playTypeText'", TextView.class);
        target.playTypeBtn = Utils.findRequiredViewAsType(source, R.id.play_type_btn, "field 'playTypeBtn'", LinearLayout.class);
        target.playSortIcon = Utils.findRequiredViewAsType(source, R.id.play_sort_icon, "field 'playSortIcon'", ImageView.class);
        target.playSortText = Utils.findRequiredViewAsType(source, R.id.play_sort_text, "field 'playSortText'", TextView.class);
        target.playSortBtn = Utils.findRequiredViewAsType(source, R.id.play_sort_btn, "field 'playSortBtn'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", Button.class);
    }

    @Override
    public void unbind() {
        GllPlayQueDialog target = this.target;
        // target is cleared below, so a second unbind throws instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's view fields are null, so a later call to initViews or initData
        // would fail.
        target.playTypeIcon = null;
        target.playTypeText = null;
        target.playTypeBtn = null;
        target.playSortIcon = null;
        target.playSortText = null;
        target.playSortBtn = null;
        target.recyclerView = null;
        target.close = null;
    }
}
