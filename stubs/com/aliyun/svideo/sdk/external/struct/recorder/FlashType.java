// Stand-in for the Aliyun short-video SDK: flash mode while recording.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    AUTO
}
