// Stand-in for the album picker library's PickerConfig (com.dralania.lib.album), which no registry
// serves. The stand-in picker uses the threshold (most items to pick) and the picture/video
// switches; the colours and layout settings are only kept.
package com.dralania.lib.album;

public class PickerConfig {
    int threshold = 1;
    int spanCount = 3;
    boolean pickPicture = true;
    boolean pickGif;
    boolean pickVideo;
    int toolbarBackgroundColor;
    int indicatorSolidColor;
    int indicatorTextColor;
    int pickerItemBackgroundColor;
    int indicatorBorderCheckedColor;
    int indicatorBorderUncheckedColor;
    boolean toolbarScrollable;
    boolean fabScrollable;
    TakerConfig cameraConfig;
    Object cropConfig;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setToolbarBackgroundColor(int color) {
            config.toolbarBackgroundColor = color;
            return this;
        }

        public Builder setIndicatorSolidColor(int color) {
            config.indicatorSolidColor = color;
            return this;
        }

        public Builder setIndicatorTextColor(int color) {
            config.indicatorTextColor = color;
            return this;
        }

        public Builder setPickerItemBackgroundColor(int color) {
            config.pickerItemBackgroundColor = color;
            return this;
        }

        public Builder setIndicatorBorderColor(int checkedColor, int uncheckedColor) {
            config.indicatorBorderCheckedColor = checkedColor;
            config.indicatorBorderUncheckedColor = uncheckedColor;
            return this;
        }

        public Builder setThreshold(int threshold) {
            config.threshold = threshold;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            config.spanCount = spanCount;
            return this;
        }

        public Builder isToolbarScrollable(boolean scrollable) {
            config.toolbarScrollable = scrollable;
            return this;
        }

        public Builder isFabScrollable(boolean scrollable) {
            config.fabScrollable = scrollable;
            return this;
        }

        public Builder isPickPicture(boolean pick) {
            config.pickPicture = pick;
            return this;
        }

        public Builder isPickGif(boolean pick) {
            config.pickGif = pick;
            return this;
        }

        public Builder isPickVideo(boolean pick) {
            config.pickVideo = pick;
            return this;
        }

        public Builder setCameraConfig(TakerConfig cameraConfig) {
            config.cameraConfig = cameraConfig;
            return this;
        }

        public Builder setCropConfig(Object cropConfig) {
            config.cropConfig = cropConfig;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
