/* Stand-in for imgsel's picker options (not served); the look options are kept for the title bar. */
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {
    final ImageLoader loader;
    final boolean multiSelect;
    final boolean rememberSelected;
    final String title;
    final int titleColor;
    final int titleBgColor;
    final int maxNum;
    final int selectedNum;

    private ImgSelConfig(Builder b) {
        loader = b.loader;
        multiSelect = b.multiSelect;
        rememberSelected = b.rememberSelected;
        title = b.title;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
        maxNum = b.maxNum;
        selectedNum = b.selectedNum;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private String title = "图片";
        private int titleColor = 0xFFFFFFFF;
        private int titleBgColor = 0xFF384055;
        private int maxNum = 9;
        private int selectedNum;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        /**
         * btnTextColor, statusBarColor and cropSize drop their arguments in this stub, while the
         * imgsel builder records them for the button text colour, the status bar colour and the
         * crop aspect and output size.
         */
        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        /** Pictures the caller already holds; they count against maxNum. */
        public Builder setSelectedNum(int selectedNum) {
            this.selectedNum = selectedNum;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
