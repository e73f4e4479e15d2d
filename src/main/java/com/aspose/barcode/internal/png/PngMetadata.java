package com.aspose.barcode.internal.png;

import com.aspose.barcode.internal.png5.HeaderChunk;
import com.aspose.barcode.internal.pngchunks.PaletteChunk;
import com.aspose.barcode.internal.pngchunks.TransparencyChunk;

/**
 * The chunks of a PNG image that describe its pixels: IHDR, and PLTE and tRNS where present
 * (null otherwise).
 */
public class PngMetadata {
    private final HeaderChunk header;
    private final PaletteChunk palette;
    private final TransparencyChunk transparency;

    /**
     * Nothing is checked here. The palette and transparency are handed back exactly as given, null
     * included.
     */
    public PngMetadata(HeaderChunk header, PaletteChunk palette, TransparencyChunk transparency) {
        this.header = header;
        this.palette = palette;
        this.transparency = transparency;
    }

    public HeaderChunk getHeader() {
        return header;
    }

    public PaletteChunk getPalette() {
        return palette;
    }

    public TransparencyChunk getTransparency() {
        return transparency;
    }
}
