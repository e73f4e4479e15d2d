package com.aspose.barcode.barcoderecognition;

/**
 * Factory class for creating and copying AustraliaPostSettings objects.
 */
public class AustraliaPostSettingsFactory {
    /**
     * Creates a new AustraliaPostSettings instance with default values.
     * 
     * @return A new AustraliaPostSettings instance with default values
     */
    public static AustraliaPostSettings createAustraliaPostSettings() {
        // Each call returns a new instance with default values, so callers never share one
        // settings object.
        return new AustraliaPostSettings();
    }
    
    /**
     * Creates a copy of an existing AustraliaPostSettings instance.
     * 
     * @param source The AustraliaPostSettings instance to copy
     * @return A new AustraliaPostSettings instance with values copied from the source
     */
    public static AustraliaPostSettings copyAustraliaPostSettings(AustraliaPostSettings source) {
        // The result is a separate object built by the copy constructor, never the source
        // reference itself.
        return new AustraliaPostSettings(source);
    }
} // End of AustraliaPostSettingsFactory
