package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;

/**
 * Adds component styles and a style index to the save options; neither is copied by the copying
 * constructor.
 */
public class JpegMetadataWrapper extends SaveOptions {
    /**
     * The JPEG component styles.
     */
    private ComponentInfo[] styles;

    /**
     * The JPEG component style
     */
    private int styleIndex = 0;

    /**
     * Initializes a new instance of the {@link JpegMetadataWrapper}
     * class.
     */
    public JpegMetadataWrapper() {
    }

    /**
     * Initializes a new instance of the {@link JpegMetadataWrapper}
     * class.
     *
     * @param options The options to copy.
     */
    public JpegMetadataWrapper(SaveOptions options) {
        // Only the SaveOptions state is copied; styles stay null and the style index stays 0.
        super(options);
    }

    /**
     * Gets the JPEG component styles.
     *
     * @return The JPEG component styles.
     */
    public final ComponentInfo[] getStyles() {
        return styles;
    }

    /**
     * Sets the JPEG component styles.
     *
     * @param tablesOnlyOption The JPEG component styles.
     */
    public final void setStyles(ComponentInfo[] tablesOnlyOption) {
        // The array is stored without copying, so later changes by the caller are visible.
        styles = tablesOnlyOption;
    }

    /**
     * Gets the JPEG component style
     *
     * @return The JPEG component style
     */
    public final int getStyleIndex() {
        return this.styleIndex;
    }

    /**
     * Sets the JPEG component style
     *
     * @param i The JPEG component style
     */
    public final void setStyleIndex(int i) {
        // No range check is made against the styles array.
        this.styleIndex = i;
    }
}
