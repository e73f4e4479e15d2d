/*
 * Declares one render callback taking a Graphics2 target and Settings.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.internal.drawing5.Graphics2;

public interface RenderBuffer {
    public abstract void render(Graphics2 g, Settings settings);
}
