/*
 * Wires the views of a ClasszoneFragmentNew layout into its fields and click handler, and unbind
 * undoes that wiring. The constructor finds each required view under source and casts it to the
 * field's type. For the title text, the camera button and the keyboard, emote and send buttons, it
 * also installs a debouncing listener that forwards to target.onViewClicked. Those five views are
 * kept in this object's own fields so unbind can remove their listeners after the target's fields
 * are nulled. Each binding can be cleared once; unbind nulls target, so a second call throws.
 */
package cn.evrovik.teacher.ui.classzone.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.widget.image.CircleImageView;

/**
 * Holds the target until unbind; a null target marks the binding as already cleared.
 */
public class ClasszoneFragmentNew_ViewBinding implements Unbinder {
    private ClasszoneFragmentNew target;

    private View titleTvView;
    private View titleCameraView;
    private View keyboardBtnView;
    private View emoteBtnView;
    private View sendBtnView;

    /**
     * source is the root searched for every id; a required lookup throws if the id is absent or
     * the view has the wrong type, and its quoted description names the field in the error.
     */
    public ClasszoneFragmentNew_ViewBinding(final ClasszoneFragmentNew target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as a plain View, cast into the target field,
        // stored for unbind, and then given its listener.
        View view;
        target.picIv = Utils.findRequiredViewAsType(source, R.id.title_newthings_iv, "field 'picIv'", CircleImageView.class);
        target.newMarkIv = Utils.findRequiredViewAsType(source, R.id.title_newthings, "field 'newMarkIv'", ImageView.class);
        target.picLayout = Utils.findRequiredViewAsType(source, R.id.title_pic_layout, "field 'picLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
        target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        titleTvView = view;
        // The debouncing listener drops repeat clicks until it is enabled again, so a quick double
        // tap on the title reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_camera, "field 'titleCamera' and method 'onViewClicked'");
        target.titleCamera = Utils.castView(view, R.id.title_camera, "field 'titleCamera'", ImageButton.class);
        titleCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in a single step.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.bottomEd = Utils.findRequiredViewAsType(source, R.id.bottom_ed, "field 'bottomEd'", EmoticonsEditText.class);
        view = Utils.findRequiredView(source, R.id.bottom_keyboard_btn, "field 'keyboardBtn' and method 'onViewClicked'");
        target.keyboardBtn = Utils.castView(view, R.id.bottom_keyboard_btn, "field 'keyboardBtn'", Button.class);
        keyboardBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_emote_btn, "field 'emoteBtn' and method 'onViewClicked'");
        target.emoteBtn = Utils.castView(view, R.id.bottom_emote_btn, "field 'emoteBtn'", Button.class);
        emoteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.classzone_bottom_send_btn, "field 'sendBtn' and method 'onViewClicked'");
        target.sendBtn = Utils.castView(view, R.id.classzone_bottom_send_btn, "field 'sendBtn'", Button.class);
        sendBtnView = view;
        // All five clickable views share target.onViewClicked, which gets the clicked view as its
        // argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.emoteView = Utils.findRequiredViewAsType(source, R.id.bottom_emoteview, "field 'emoteView'", EmoteInputView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so its fields can still be cleared after this.target is
        // nulled.
        ClasszoneFragmentNew target = this.target;
        // Fails on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picIv = null;
        target.newMarkIv = null;
        target.picLayout = null;
        target.titleTv = null;
        target.titleCamera = null;
        target.titleBar = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.bottomEd = null;
        target.keyboardBtn = null;
        target.emoteBtn = null;
        target.sendBtn = null;
        target.emoteView = null;
        target.bottomLayout = null;

        // Listeners are removed through the views stored here, because the target's fields were
        // set to null just above.
        titleTvView.setOnClickListener(null);
        titleTvView = null;
        titleCameraView.setOnClickListener(null);
        titleCameraView = null;
        keyboardBtnView.setOnClickListener(null);
        keyboardBtnView = null;
        emoteBtnView.setOnClickListener(null);
        emoteBtnView = null;
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
    }
}
