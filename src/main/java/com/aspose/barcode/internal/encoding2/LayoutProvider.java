/*
 * Defines how a layout is built and drawn: a provider creates a context, either plain or with a
 * target width, height and auto-size mode, creates blocks and bar runs for given settings, and
 * draws a context onto a graphics surface at a text offset.
 */
package com.aspose.barcode.internal.encoding2;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;

public interface LayoutProvider {
    LayoutContext createContext(BarcodeRenderSettings in_settings);

    LayoutContext createSizedContext(BarcodeRenderSettings in_settings, int in_width, int in_height, AutoSizeMode in_autoSizeMode);

    LayoutBlock createBlock(BarcodeRenderSettings in_settings, AutoSizeMode in_autoSizeMode, int in_baseHeight);

    BarRun createRun(BarcodeRenderSettings in_settings, AutoSizeMode in_autoSizeMode, LayoutBlock in_block, int in_width);

    void draw(Graphics2 in_surface, IntPoint in_textOffset, LayoutContext in_data);
}
