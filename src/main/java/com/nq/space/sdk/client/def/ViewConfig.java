/*
 * Holds seven display settings fixed at construction: the constructor sets every field and there
 * are no setters, so the values stay as built. Being package-private, it is visible only inside
 * com.nq.space.sdk.client.def.
 */
package com.nq.space.sdk.client.def;

/**
 * 配置项
 */
class ViewConfig {

    /**
     * 模式
     */
    private int mode;
    /**
     * 比例
     */
    private double ratio;
    /**
     * 偏移量
     */
    private double offset;
    /**
     * 缩放系数
     */
    private double scale;
    /**
     * 是否启用
     */
    private boolean enabled;
    /**
     * 是否显示
     */
    private boolean visible;
    /**
     * 是否锁定
     */
    private boolean locked;

    public double getScale() {
        return scale;
    }

    public double getOffset() {
        return offset;
    }

    public int getMode() {
        return mode;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Arguments run mode, ratio, offset, scale, enabled, visible, locked. Nothing is
     * range-checked, so any double, NaN included, is stored as given.
     */
    public ViewConfig(int mode, double ratio, double offset, double scale, boolean enabled, boolean visible, boolean locked) {
        this.mode = mode;
        this.ratio = ratio;
        this.offset = offset;
        this.scale = scale;
        this.enabled = enabled;
        this.visible = visible;
        this.locked = locked;
    }
}
