/*
 * Carries an array of module values, a count and render settings as one object, stored and
 * returned by reference with no checks, so nothing keeps count in step with the array length.
 */
package com.aspose.barcode.internal.encoding2;

import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;

public class EncodedPattern {
    private int[] modules;

    public int[] getModules() {
        return modules;
    }

    public void setModules(int[] value) {
        modules = value;
    }

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    private BarcodeRenderSettings settings;

    public BarcodeRenderSettings getSettings() {
        return settings;
    }

    public void setSettings(BarcodeRenderSettings value) {
        settings = value;
    }
}
