package com.obvivex.appnest.base.imageshow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What NSImageShowActivity shows: the images (remote urls or local paths), the one shown first, whether the
 * "n/total" hint and the save button are shown, and whether a long press offers saving. Built with builder().
 */
public class NSImageShowConfigInfo implements Serializable {
    private ArrayList<String> imageUrls = new ArrayList<>();
    private int index;
    private boolean showHint = true;
    private boolean showSave = true;
    private boolean longClickEnabled;

    public static Builder builder() {
        return new Builder();
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public int getIndex() {
        return index;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public boolean isShowSave() {
        return showSave;
    }

    public boolean isLongClickEnabled() {
        return longClickEnabled;
    }

    public static class Builder {
        private final NSImageShowConfigInfo info = new NSImageShowConfigInfo();

        public Builder imageUrl(String imageUrl) {
            info.imageUrls = new ArrayList<>();
            info.imageUrls.add(imageUrl);
            return this;
        }

        public Builder imageUrl(List<String> imageUrls) {
            info.imageUrls = new ArrayList<>(imageUrls);
            return this;
        }

        public Builder index(int index) {
            info.index = index;
            return this;
        }

        public Builder showHint(boolean showHint) {
            info.showHint = showHint;
            return this;
        }

        public Builder showSave(boolean showSave) {
            info.showSave = showSave;
            return this;
        }

        public Builder longClickEnabled(boolean longClickEnabled) {
            info.longClickEnabled = longClickEnabled;
            return this;
        }

        public NSImageShowConfigInfo build() {
            return info;
        }
    }
}
