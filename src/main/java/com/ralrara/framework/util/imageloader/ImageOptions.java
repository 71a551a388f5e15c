/*
 * Holds the settings for one image load as a value built through its nested Builder: type, url,
 * placeholder resource, strategy and target ImageView. The Builder starts every field at a
 * default, so build() yields an empty url and a null view unless they are set. Each setter returns
 * the Builder for chaining.
 */
package com.ralrara.framework.util.imageloader;

import android.widget.ImageView;

import com.cyzhg.shenxue.R;

public class ImageOptions {
    private int placeholder;//占位图
    private int strategy;//加载策略
    private ImageView imageView;

    private String url;
    private int type;//加载方式

    public ImageView getImageView() {
        return imageView;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Copies the Builder's values, so changing the Builder later does not alter an ImageOptions
     * already built.
     */
    private ImageOptions(Builder builder) {
        this.type = builder.type;
        this.url = builder.url;
        this.placeholder = builder.placeholder;
        this.imageView = builder.imageView;
        this.strategy = builder.strategy;
    }

    public static class Builder {
        //init some default value
        private int type = 0;
        private String url = "";
        private int placeholder = R.mipmap.bg_default_video_common_small;
        private ImageView imageView = null;
        private int strategy = 0;

        public ImageOptions build() {
            return new ImageOptions(this);
        }

        public Builder setImageView(ImageView val) {
            this.imageView = val;
            return this;
        }

        public Builder setPlaceholder(int val) {
            this.placeholder = val;
            return this;
        }

        public Builder setStrategy(int val) {
            this.strategy = val;
            return this;
        }

        public Builder setType(int val) {
            this.type = val;
            return this;
        }

        public Builder setUrl(String val) {
            this.url = val;
            return this;
        }
    }
}
