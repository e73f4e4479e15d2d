package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.util.BitUtil;

public class DrawingSettings {
    /**
     * Default enabled flag.
     */
    private static final boolean defaultFlag = false;

    /**
     * Default level value.
     */
    private static final int defaultWidth = 1000;

    /**
     * Default limit value.
     */
    private static final int defaultCount = 100;

    /**
     * Default scale value.
     */
    private static final int defaultDepth = 3;

    /**
     * Default ratio value.
     */
    private static final double defaultRatio = 1.0;

    /**
     * Default threshold value.
     */
    private static final int defaultLimit = 60;

    /**
     * The kind.
     */
    private final int kind = 1;

    /**
     * The level.
     */
    private int level;

    /**
     * The ratio.
     */
    private double ratio;

    /**
     * The limit.
     */
    private int limit;

    /**
     * The spacing.
     */
    private int spacing;

    /**
     * The threshold.
     */
    private int threshold;

    /**
     * The scale.
     */
    private int scale;

    /**
     * The depth.
     */
    private int depth;

    private boolean enabled;

    /**
     * Initializes a new instance of the {@link DrawingSettings} class.
     * Default constructor.
     */
    public DrawingSettings() {
        // Scale uses defaultDepth, 3, and depth becomes 3 times 4, 12; level 1000, limit 100,
        // threshold 60 and ratio 1.0 follow from the named defaults, which do not match their
        // comments.
        this.setScale(defaultDepth);
        // Spacing and threshold have private setters, so they are fixed after construction.
        this.setSpacing(255);
        this.setLevel(defaultWidth);
        this.setLimit(defaultCount);
        this.setEnabled(defaultFlag);
        this.setThreshold(defaultLimit);
        this.setRatio(defaultRatio);
        this.setDepth(defaultDepth * 4);
    }

    /**
     * Gets the level.
     *
     * @return The level.
     */
    public final int getLevel() {
        return this.level;
    }

    /**
     * Sets the level.
     *
     * @param value The level.
     */
    public final void setLevel(int value) {
        this.level = value;
    }

    /**
     * Gets the ratio.
     *
     * @return The ratio.
     */
    public final double getRatio() {
        return this.ratio;
    }

    /**
     * Sets the ratio.
     *
     * @param value The ratio.
     */
    public final void setRatio(double value) {
        this.ratio = value;
    }

    /**
     * Gets the limit.
     *
     * @return The limit.
     */
    public final int getLimit() {
        return this.limit;
    }

    /**
     * Sets the limit.
     *
     * @param value The limit.
     */
    public final void setLimit(int value) {
        this.limit = value;
    }

    /**
     * Gets the kind.
     *
     * @return The kind.
     */
    public final int getKind() {
        return this.kind;
    }

    /**
     * Gets the spacing.
     *
     * @return The spacing.
     */
    public final int getSpacing() {
        return this.spacing;
    }

    /**
     * Sets the spacing.
     *
     * @param value The spacing.
     */
    private void setSpacing(int value) {
        this.spacing = value;
    }

    /**
     * Gets the threshold.
     *
     * @return The threshold.
     */
    public final int getThreshold() {
        return this.threshold;
    }

    /**
     * Sets the threshold.
     *
     * @param value The threshold.
     */
    private void setThreshold(int value) {
        this.threshold = value;
    }

    /**
     * Computes the level scaled by the ratio.
     *
     * @return The scaled level.
     */
    public final int computeScaledLevel() {
        // With the defaults this is 1000 times 1.0, giving 1000.
        return BitUtil.toInt(this.getLevel() * this.getRatio(), 14);
    }

    /**
     * Gets the scale.
     *
     * @return The scale.
     */
    public final int getScale() {
        return this.scale;
    }

    /**
     * Sets the scale.
     *
     * @param value The scale.
     */
    public final void setScale(int value) {
        this.scale = value;
    }

    /**
     * Gets the depth.
     *
     * @return The depth.
     */
    public final int getDepth() {
        return this.depth;
    }

    /**
     * Sets the depth.
     *
     * @param value The depth.
     */
    final void setDepth(int value) {
        this.depth = value;
    }

    /**
     * Gets the enabled flag.
     *
     * @return The enabled flag.
     */
    final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets the enabled flag.
     *
     * @param value The enabled flag.
     */
    final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Creates a new instance of the {@link DrawingSettings} class.
     *
     * @return DrawingSettings - A new instance of the {@link DrawingSettings} class.
     */
    public static DrawingSettings create() {
        return new DrawingSettings();
    }
}
