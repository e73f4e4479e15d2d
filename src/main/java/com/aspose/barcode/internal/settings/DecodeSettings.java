package com.aspose.barcode.internal.settings;

import com.aspose.barcode.internal.binarization.Quadrangle;

/**
 * Aztec symbol parameters read from the mode message: type (0 compact, 1 full range, 2 rune),
 * layer count, data codeword count and, for a rune, its value.
 */
public class DecodeSettings {
    private final int type;
    private final int layerCount;
    private final int dataWords;
    private final int value;
    private Quadrangle region;

    public DecodeSettings(int type, int layerCount, int dataWords, int value) {
        this.type = type;
        this.layerCount = layerCount;
        this.dataWords = dataWords;
        this.value = value;
    }

    public DecodeSettings(DecodeSettings source) {
        this(source.type, source.layerCount, source.dataWords, source.value);
        // The copy gets its own Quadrangle built from the source's; a null region stays null.
        this.region = source.region == null ? null : new Quadrangle(source.region);
    }

    public int getType() {
        return type;
    }

    public int getLayerCount() {
        return layerCount;
    }

    public int getDataWords() {
        return dataWords;
    }

    public void setRegion(Quadrangle region) {
        this.region = region;
    }

    /**
     * Side of the symbol in modules: 11 for a rune, 11 + 4 per layer for compact, and 14 + 4 per
     * layer plus the reference grid lines for full range.
     */
    public int getMatrixSize() {
        // A rune ignores layerCount and is always 11 modules.
        if (type == 2) {
            return 11;
        }
        if (type == 0) {
            return 11 + 4 * layerCount;
        }
        int size = 14 + 4 * layerCount;
        // Adds the centre grid line and two more for every 15 modules out from it. For example, 4
        // layers give 30 + 1 = 31 and 8 layers give 46 + 1 + 2 = 49.
        return size + 1 + 2 * ((size / 2 - 1) / 15);
    }
}
