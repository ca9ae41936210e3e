/*
 * Binds the webview field of StoryIntroduceFragment to the view with id webview in the given root,
 * and unbind sets it back to null; a second unbind throws IllegalStateException because target is
 * already cleared.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.widget.webview.AdvancedWebView;

public class StoryIntroduceFragment_ViewBinding implements Unbinder {
    private StoryIntroduceFragment target;

    public StoryIntroduceFragment_ViewBinding(StoryIntroduceFragment target , View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    }

    @Override
    public void unbind() {
        StoryIntroduceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
