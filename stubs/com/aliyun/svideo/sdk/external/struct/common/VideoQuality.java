// Stand-in for the Aliyun short-video SDK: recording quality.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SD
}
