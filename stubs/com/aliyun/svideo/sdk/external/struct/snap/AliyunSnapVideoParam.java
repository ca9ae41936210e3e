// Stand-in for the Aliyun short-video SDK: recording parameters. The stand-in recorder (the system
// camera app) acts on the maximum duration and the quality; the rest are kept as given.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

public class AliyunSnapVideoParam {
    private int resolutionMode;
    private int videoBitrate;
    private int ratioMode;
    private int recordMode;
    private String[] filterList;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType;
    private FlashType flashType;
    private boolean needClip;
    private int maxDuration;
    private int minDuration;
    private VideoQuality videoQuality;
    private int sortMode;
    private int gop;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int minCropDuration;
    private int frameRate;
    private VideoDisplayMode cropMode;

    /** Longest recording in milliseconds; 0 means no limit. */
    public int getMaxDuration() {
        return maxDuration;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public static class Builder {
        private final AliyunSnapVideoParam p = new AliyunSnapVideoParam();

        public Builder setResulutionMode(int mode) {
            p.resolutionMode = mode;
            return this;
        }

        public Builder setVideoBitrate(int bitrate) {
            p.videoBitrate = bitrate;
            return this;
        }

        public Builder setRatioMode(int mode) {
            p.ratioMode = mode;
            return this;
        }

        public Builder setRecordMode(int mode) {
            p.recordMode = mode;
            return this;
        }

        public Builder setFilterList(String[] filters) {
            p.filterList = filters;
            return this;
        }

        public Builder setBeautyLevel(int level) {
            p.beautyLevel = level;
            return this;
        }

        public Builder setBeautyStatus(boolean on) {
            p.beautyStatus = on;
            return this;
        }

        public Builder setCameraType(CameraType type) {
            p.cameraType = type;
            return this;
        }

        public Builder setFlashType(FlashType type) {
            p.flashType = type;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            p.needClip = needClip;
            return this;
        }

        public Builder setMaxDuration(int ms) {
            p.maxDuration = ms;
            return this;
        }

        public Builder setMinDuration(int ms) {
            p.minDuration = ms;
            return this;
        }

        public Builder setVideQuality(VideoQuality quality) {
            p.videoQuality = quality;
            return this;
        }

        public Builder setSortMode(int mode) {
            p.sortMode = mode;
            return this;
        }

        public Builder setGop(int gop) {
            p.gop = gop;
            return this;
        }

        public Builder setMinVideoDuration(int ms) {
            p.minVideoDuration = ms;
            return this;
        }

        public Builder setMaxVideoDuration(int ms) {
            p.maxVideoDuration = ms;
            return this;
        }

        public Builder setMinCropDuration(int ms) {
            p.minCropDuration = ms;
            return this;
        }

        public Builder setFrameRate(int fps) {
            p.frameRate = fps;
            return this;
        }

        public Builder setCropMode(VideoDisplayMode mode) {
            p.cropMode = mode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return p;
        }
    }
}
