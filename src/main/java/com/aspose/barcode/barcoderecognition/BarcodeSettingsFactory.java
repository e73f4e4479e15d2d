package com.aspose.barcode.barcoderecognition;

/**
 * Factory class for creating and copying BarcodeSettings objects.
 */
public class BarcodeSettingsFactory {
    /**
     * Creates a new BarcodeSettings instance with default values.
     * 
     * @return A new BarcodeSettings instance with default values
     */
    public static BarcodeSettings createBarcodeSettings() {
        // Each call returns a new instance, so callers never share one set of defaults.
        return new BarcodeSettings();
    }
    
    /**
     * Creates a copy of an existing BarcodeSettings instance.
     * 
     * @param source The BarcodeSettings instance to copy
     * @return A new BarcodeSettings instance with values copied from the source
     */
    public static BarcodeSettings copyBarcodeSettings(BarcodeSettings source) {
        // The result is never the source object itself. How deeply its fields are copied depends
        // on the BarcodeSettings copy constructor.
        return new BarcodeSettings(source);
    }
} // End of BarcodeSettingsFactory
