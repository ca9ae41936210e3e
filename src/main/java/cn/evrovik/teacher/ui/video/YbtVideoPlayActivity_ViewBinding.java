/*
 * Connects YbtVideoPlayActivity's bound fields and click handler to the views of a layout. The
 * constructor looks up each required view by id and assigns it to the target's fields. It also
 * routes clicks on the back and save buttons through debouncing listeners to onViewClicked. unbind
 * reverses all of this.
 */
package cn.evrovik.teacher.ui.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class YbtVideoPlayActivity_ViewBinding implements Unbinder {
    private YbtVideoPlayActivity target;

    private View backBtnView;
    private View saveBtnView;

    public YbtVideoPlayActivity_ViewBinding(YbtVideoPlayActivity target) {
        // Binds against the window's decor view, so the layout must already be set; otherwise the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public YbtVideoPlayActivity_ViewBinding(final YbtVideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw an exception naming the field if the id is missing or the view
        // has another type.
        target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'ijkVideoView'", IjkVideoView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", TextView.class);
        backBtnView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        YbtVideoPlayActivity target = this.target;
        // Because target is cleared below, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijkVideoView = null;
        target.backBtn = null;
        target.saveBtn = null;
        target.titleLayout = null;

        // Removing the listeners drops their references to the activity; the view fields are
        // nulled afterwards.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
