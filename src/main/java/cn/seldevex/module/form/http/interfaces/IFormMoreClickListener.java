/*
 * Callback that receives the LinearLayout behind a "more" click.
 */
package cn.seldevex.module.form.http.interfaces;

import android.widget.LinearLayout;

public interface IFormMoreClickListener {

    void onMoreClickListener(LinearLayout linearLayout);
}
