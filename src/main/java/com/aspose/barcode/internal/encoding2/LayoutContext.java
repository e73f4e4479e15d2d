/*
 * Holds the state shared while laying out one barcode: the render settings and auto-size mode
 * given at construction, plus a current block, bar run, width and height that are filled in later
 * through setters. Block and run start null, and width and height start at 0 until set.
 */
package com.aspose.barcode.internal.encoding2;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;

public class LayoutContext {
    private LayoutBlock block;

    public LayoutBlock getBlock() {
        return block;
    }

    public void setBlock(LayoutBlock value) {
        block = value;
    }

    private BarRun run;

    public BarRun getRun() {
        return run;
    }

    public void setRun(BarRun value) {
        run = value;
    }

    private BarcodeRenderSettings settings;

    public BarcodeRenderSettings getSettings() {
        return settings;
    }

    /**
     * Private, so the settings can only be supplied through the constructor, while the auto-size
     * mode stays changeable through its public setter.
     */
    private void setSettings(BarcodeRenderSettings value) {
        settings = value;
    }

    public LayoutContext(BarcodeRenderSettings in_settings, AutoSizeMode in_autoSizeMode) {
        setSettings(in_settings);
        setAutoSizeMode(in_autoSizeMode);
    }

    private AutoSizeMode autoSizeMode;

    public AutoSizeMode getAutoSizeMode() {
        return autoSizeMode;
    }

    public void setAutoSizeMode(AutoSizeMode value) {
        autoSizeMode = value;
    }

    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }
}
