// Stand-in for the Aliyun short-video SDK: how a cropped video fills its frame.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    FILL
}
