/*
 * Holds the raw strings of one barcode request and, once prepare has run, their trimmed and
 * converted forms. The constructor only stores the strings, so until prepare is called every
 * converted field stays null or 0 and isValid returns false. prepare derives all converted fields
 * from the raw ones, and isValid then checks them together. Because the raw fields are final,
 * calling prepare again gives the same result.
 */
package com.aspose.barcode.component;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.GraphicsUnit;

/**
 * BarCodeControl's input as the strings given in XML or through its setters, converted by prepare:
 * the encode type by name (for example "Code128" or "CODE_128"), the unit as MM, INCH, PIXEL or
 * POINT (or a GraphicsUnit name), the autosize mode by name, sizes and offsets as whole numbers.
 * A missing or malformed number counts as 0.
 */
class BarCodeData {
    /**
     * Raw input as given; these are final, so changed input needs a new BarCodeData.
     */
    private final String codeText;
    private final String encodeType;
    private final String barCodeWidth;
    private final String barCodeHeight;
    private final String graphicsUnit;
    private final String autoSizeMode;
    private final String imageLeftOffset;
    private final String imageTopOffset;

    private String codeTextPrepared;
    private String encodeTypePrepared;
    private BaseEncodeType baseEncodeType;
    private GraphicsUnit graphicsUnitConverted;
    private AutoSizeMode autoSizeModeConverted;
    private int barCodeWidthConverted;
    private int barCodeHeightConverted;
    private int imageUpLeftOffsetConverted;
    private int imageUpTopOffsetConverted;

    BarCodeData(String codeText, String encodeType, String barCodeWidth, String barCodeHeight,
                String graphicsUnit, String autoSizeMode, String imageLeftOffset, String imageTopOffset) {
        this.codeText = codeText;
        this.encodeType = encodeType;
        this.barCodeWidth = barCodeWidth;
        this.barCodeHeight = barCodeHeight;
        this.graphicsUnit = graphicsUnit;
        this.autoSizeMode = autoSizeMode;
        this.imageLeftOffset = imageLeftOffset;
        this.imageTopOffset = imageTopOffset;
    }

    void prepare() {
        codeTextPrepared = codeText == null ? null : codeText.trim();
        encodeTypePrepared = encodeType == null ? null : encodeType.trim();
        // The one-element array is tryParse's out parameter and is read only when tryParse returns
        // true. A null encode type skips the parse and leaves baseEncodeType null.
        BaseEncodeType[] found = {null};
        baseEncodeType = encodeTypePrepared != null && BaseEncodeType.tryParse(encodeTypePrepared, found) ? found[0] : null;
        graphicsUnitConverted = toGraphicsUnit(graphicsUnit);
        // Reset first, so a name that matches no mode leaves null. The match ignores case and
        // surrounding spaces, so " none " picks NONE, and a null mode is compared as empty text.
        autoSizeModeConverted = null;
        for (AutoSizeMode mode : AutoSizeMode.values()) {
            if (mode.name().equalsIgnoreCase(autoSizeMode == null ? "" : autoSizeMode.trim()))
                autoSizeModeConverted = mode;
        }
        // toInt turns null, blank or non-numeric text into 0; for example " 120 " gives 120 and
        // "12.5" gives 0.
        barCodeWidthConverted = toInt(barCodeWidth);
        barCodeHeightConverted = toInt(barCodeHeight);
        imageUpLeftOffsetConverted = toInt(imageLeftOffset);
        imageUpTopOffsetConverted = toInt(imageTopOffset);
    }

    /**
     * A barcode can be drawn when there is code text, a known encode type and autosize mode, and a
     * known unit wherever the mode applies sizes.
     */
    boolean isValid() {
        // With mode NONE no unit is needed, so a null unit fails the check only when another mode
        // is set.
        return codeTextPrepared != null && codeTextPrepared.length() > 0 && baseEncodeType != null
                && autoSizeModeConverted != null && (autoSizeModeConverted == AutoSizeMode.NONE || graphicsUnitConverted != null);
    }

    private static GraphicsUnit toGraphicsUnit(String value) {
        if (value == null)
            return null;
        // Two-letter unit names are tried first; anything else falls through to a case-insensitive
        // match on the enum names.
        switch (value.trim().toUpperCase()) {
            case "MM":
                return GraphicsUnit.MILLIMETER;
            case "IN":
                return GraphicsUnit.INCH;
            case "PX":
                return GraphicsUnit.PIXEL;
            case "PT":
                return GraphicsUnit.POINT;
        }
        for (GraphicsUnit unit : GraphicsUnit.values()) {
            if (unit.name().equalsIgnoreCase(value.trim()))
                return unit;
        }
        return null;
    }

    private static int toInt(String value) {
        try {
            // Integer.parseInt accepts a leading sign, so "-5" gives -5. A number outside the int
            // range also throws NumberFormatException and so also gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String getCodeTextPrepared() {
        return codeTextPrepared;
    }

    String getEncodeTypePrepared() {
        return encodeTypePrepared;
    }

    BaseEncodeType getBaseEncodeType() {
        return baseEncodeType;
    }

    GraphicsUnit getGraphicsUnit() {
        return graphicsUnitConverted;
    }

    AutoSizeMode getAutoSizeMode() {
        return autoSizeModeConverted;
    }

    int getBarCodeWidthConverted() {
        return barCodeWidthConverted;
    }

    int getBarCodeHeightConverted() {
        return barCodeHeightConverted;
    }

    int getImageUpLeftOffsetConverted() {
        return imageUpLeftOffsetConverted;
    }

    int getImageUpTopOffsetConverted() {
        return imageUpTopOffsetConverted;
    }
}
