/*
 * Binds StoryCopyRightActivity's annotated fields to the views under a given root view. Taps on
 * the submit button reach onViewClicked through a DebouncingOnClickListener, which drops rapid
 * repeat taps. Construction needs the layout already set, because every lookup is required and
 * fails when its id is absent. unbind reverses the binding once, clearing the fields and the
 * button listener.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.RoundImageView;

public class StoryCopyRightActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here marks the binding as already released.
     */
    private StoryCopyRightActivity target;
    /**
     * Kept so that unbind can remove the listener after the activity's field has been set to null.
     */
    private View submitBtnView;

    public StoryCopyRightActivity_ViewBinding(StoryCopyRightActivity activity) {
        // Uses the window's decor view as the root, so the whole activity view hierarchy is
        // searched.
        this(activity, activity.getWindow().getDecorView());
    }

    public StoryCopyRightActivity_ViewBinding(final StoryCopyRightActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
        target.storyLogo = Utils.findRequiredViewAsType(source, R.id.story_logo, "field 'storyLogo'", RoundImageView.class);
        target.storyName = Utils.findRequiredViewAsType(source, R.id.story_name, "field 'storyName'", TextView.class);
        target.storyType = Utils.findRequiredViewAsType(source, R.id.story_type, "field 'storyType'", TextView.class);
        target.worksNameEd = Utils.findRequiredViewAsType(source, R.id.works_name_ed, "field 'worksNameEd'", EditText.class);
        target.bookNameEd = Utils.findRequiredViewAsType(source, R.id.book_name_ed, "field 'bookNameEd'", EditText.class);
        target.imageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'imageRv'", RecyclerView.class);
        // Looked up as a plain View first so it can carry both the field and the click listener.
        // The description string names both for the error message.
        View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StoryCopyRightActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.storyLogo = null;
        target.storyName = null;
        target.storyType = null;
        target.worksNameEd = null;
        target.bookNameEd = null;
        target.imageRv = null;
        target.submitBtn = null;

        // Removing the listener stops later taps from reaching an activity whose fields are now
        // null.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
