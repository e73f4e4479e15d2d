/*
 * Holds one detected candidate: a center point, size, confidence, a position pair, a corrected
 * flag and optional decode settings, plus a nested Kind enumeration of three named values.
 * Instances start empty, come from a ScanSymbol, or are copied from another result, in which case
 * the decode settings are rebuilt through the DecodeSettings constructor.
 */
package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.settings.DecodeSettings;

public class DetectionResult {
    public DetectionResult(DetectionResult source) {
        setCenter(source.getCenter().copy());
        setSize(source.getSize());
        setConfidence(source.getConfidence());
        setPosX(source.getPosX());
        setPosY(source.getPosY());
        this.corrected = source.corrected;
        if (source.decodeSettings != null)
            decodeSettings = new DecodeSettings(source.decodeSettings);

    }

    private double posX;
    private double posY;

    public DecodeSettings decodeSettings;

    public double getPosX() {
        return posX;
    }

    public void setPosX(double posX) {
        this.posX = posX;
    }

    public double getPosY() {
        return posY;
    }

    public void setPosY(double posY) {
        this.posY = posY;
    }

    public DetectionResult() {
    }

    /**
     * Size and confidence are both taken from the symbol's aspect, and corrected from its inverted
     * flag; posX and posY stay at zero.
     */
    public DetectionResult(ScanSymbol symbol) {

        setCenter(symbol.center.copy());
        setSize(symbol.aspect);
        setConfidence(symbol.aspect);
        corrected = symbol.inverted;
    }

    /**
     * The given settings object is stored as is and replaces the one copied from base.
     */
    public DetectionResult(DetectionResult base, DecodeSettings customDecodeSettings) {
        this(base);
        this.decodeSettings = customDecodeSettings;
    }

    private IntPoint center;
    public boolean corrected;

    /**
     * Both center accessors go through copy(), so passing null to setCenter fails on that call.
     */
    public IntPoint getCenter() {
        return center.copy();
    }

    public void setCenter(IntPoint center) {
        this.center = center.copy();
    }

    private float size;

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    private float confidence;

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float konfidence) {
        this.confidence = konfidence;
    }


    {
        // Runs before every constructor body, so getCenter works on an instance made by the
        // no-argument constructor; the other constructors then replace this point.
        center = new IntPoint();
    }


    /**
     * The integer constants match the values registered under their names with EnumBase; the
     * private constructor blocks instances.
     */
    public static final class Kind extends EnumBase {
        public static final int COMPACT = 0;
        public static final int REGULAR = 1;
        public static final int RUNE = 2;

        static {
            register(new EnumRegistration(Kind.class, Integer.class) {{
                add("Compact", 0L);
                add("Regular", 1L);
                add("Rune", 2L);
            }});
        }

        private Kind() {
        }
    }
}
