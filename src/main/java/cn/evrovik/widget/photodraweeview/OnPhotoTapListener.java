/*
 * Single-method callback taking a View and float x, y coordinates.
 */
package cn.evrovik.widget.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
