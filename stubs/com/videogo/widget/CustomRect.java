// Stand-in for EZOpenSDK widgets: the visible part of the picture before and after a zoom.
package com.videogo.widget;

public class CustomRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
