/* Stand-in for ScalableVideoView (yqritc) ScalableType: how the video fills the view. */
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** Whole video inside the view, centred, keeping its aspect ratio. */
    FIT_CENTER,
    /** View filled, centred, keeping the aspect ratio; the overflow is cut. */
    CENTER_CROP
}
