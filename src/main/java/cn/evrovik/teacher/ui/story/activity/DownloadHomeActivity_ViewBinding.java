/*
 * Connects DownloadHomeActivity's three view fields to the views found by id under a root view,
 * which defaults to the window's decor view, and clears them again on unbind. Every lookup is
 * required, so a layout missing one of the ids fails while this object is being built rather than
 * later on first use.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

public class DownloadHomeActivity_ViewBinding implements Unbinder {
    private DownloadHomeActivity target;

    public DownloadHomeActivity_ViewBinding(DownloadHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownloadHomeActivity_ViewBinding(DownloadHomeActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.topIndicator = Utils.findRequiredViewAsType(source, R.id.top_indicator, "field 'topIndicator'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DownloadHomeActivity target = this.target;
        // Bindings can be cleared only once. The first unbind nulls target, so a second call
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.topIndicator = null;
        target.viewPager = null;
    }
}
