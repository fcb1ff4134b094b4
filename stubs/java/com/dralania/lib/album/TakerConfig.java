// Stand-in for the album picker library's TakerConfig (com.dralania.lib.album), which no registry
// serves: the in-picker camera settings. The stand-in picker offers no camera, so they are only
// kept.
package com.dralania.lib.album;

public class TakerConfig {
    String authority;
    String relativePath;
    int previewAspect;
    boolean fullScreen;
    boolean videoRecord;
    boolean justVideoRecord;
    long maxRecordDuration;
    long minRecordDuration;
    int recordResolution;
    int pictureQuality;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TakerConfig config = new TakerConfig();

        public Builder setAuthority(String authority) {
            config.authority = authority;
            return this;
        }

        public Builder setRelativePath(String relativePath) {
            config.relativePath = relativePath;
            return this;
        }

        public Builder setPreviewAspect(int previewAspect) {
            config.previewAspect = previewAspect;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        public Builder setVideoRecord(boolean videoRecord) {
            config.videoRecord = videoRecord;
            return this;
        }

        public Builder setJustVideoRecord(boolean justVideoRecord) {
            config.justVideoRecord = justVideoRecord;
            return this;
        }

        public Builder setMaxRecordDuration(long maxRecordDuration) {
            config.maxRecordDuration = maxRecordDuration;
            return this;
        }

        public Builder setMinRecordDuration(long minRecordDuration) {
            config.minRecordDuration = minRecordDuration;
            return this;
        }

        public Builder setRecordResolution(int recordResolution) {
            config.recordResolution = recordResolution;
            return this;
        }

        public Builder setPictureQuality(int pictureQuality) {
            config.pictureQuality = pictureQuality;
            return this;
        }

        public TakerConfig build() {
            return config;
        }
    }
}
