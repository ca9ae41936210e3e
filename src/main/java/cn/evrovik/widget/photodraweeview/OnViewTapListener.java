/*
 * Single-method callback taking a View plus float x and y coordinates.
 */
package cn.evrovik.widget.photodraweeview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
