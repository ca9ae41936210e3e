/*
 * Looks up DownloadingActivity's five view fields by id under a root view, which defaults to the
 * window's decor view, and routes clicks on the delete-all and start/stop buttons to
 * onViewClicked. It keeps its own references to those two button views so that unbind can detach
 * their listeners after the activity's fields are nulled. Bindings can be cleared only once; a
 * second unbind throws.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;

public class DownloadingActivity_ViewBinding implements Unbinder {
    private DownloadingActivity target;

    /**
     * Held here because unbind nulls the activity's delBtn and stopBtn fields before it removes
     * the click listeners, so those fields cannot be used for that step.
     */
    private View delBtnView;
    private View stopBtnView;

    public DownloadingActivity_ViewBinding(DownloadingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        View view;
        // The lookup is required: a layout lacking this id throws at construction, and the error
        // message names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.del_btn, "field 'delBtn' and method 'onViewClicked'");
        target.delBtn = Utils.castView(view, R.id.del_btn, "field 'delBtn'", LinearLayout.class);
        delBtnView = view;
        // The debouncing listener ignores further clicks on any debounced view until a posted
        // reset runs. This way a fast double tap cannot run the start/stop toggle twice or open
        // two delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'onViewClicked'");
        target.stopBtn = Utils.castView(view, R.id.stop_btn, "field 'stopBtn'", LinearLayout.class);
        stopBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // stopTv gets no listener; clicks reach it only through its parent stop_btn, whose handler
        // passes this text view to startBtn.
        target.stopTv = Utils.findRequiredViewAsType(source, R.id.stop_tv, "field 'stopTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DownloadingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.delBtn = null;
        target.stopBtn = null;
        target.stopTv = null;
        target.recyclerView = null;

        // Detaching the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable after unbind.
        delBtnView.setOnClickListener(null);
        delBtnView = null;
        stopBtnView.setOnClickListener(null);
        stopBtnView = null;
    }
}
