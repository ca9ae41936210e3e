/*
 * Single-method callback given a scale factor and a focus point's x and y.
 */
package cn.evrovik.widget.photodraweeview;

public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
