package com.aspose.barcode.barcoderecognition;

/**
 Contains settings to adjust work of barcode recognition functionality
 */
public class BarcodeSettings
{
    private com.aspose.barcode.barcoderecognition.ChecksumValidation checksumValidation;
    private boolean stripFNC;
    private boolean detectEncoding;
    private boolean onlyRequestedTypes;
    private com.aspose.barcode.barcoderecognition.AustraliaPostSettings australiaPost;

    /**
     Initializes new instance of barcode settings
     */
    BarcodeSettings()
    {
        checksumValidation = com.aspose.barcode.barcoderecognition.ChecksumValidation.DEFAULT;
        stripFNC = false;
        detectEncoding = true;
        onlyRequestedTypes = false;
        australiaPost = new com.aspose.barcode.barcoderecognition.AustraliaPostSettings();
    }

    /**
     * Copy constructor. australiaPost gets a new instance so the copy's Australia Post settings
     * can change without affecting the source.
     */
    BarcodeSettings(BarcodeSettings obj)
    {
        checksumValidation = obj.checksumValidation;
        stripFNC = obj.stripFNC;
        detectEncoding = obj.detectEncoding;
        onlyRequestedTypes = obj.onlyRequestedTypes;
        australiaPost = new com.aspose.barcode.barcoderecognition.AustraliaPostSettings(obj.getAustraliaPost());
    }

    public com.aspose.barcode.barcoderecognition.ChecksumValidation getChecksumValidation()
    {
        return checksumValidation;
    }

    public void setChecksumValidation(com.aspose.barcode.barcoderecognition.ChecksumValidation value)
    {
        checksumValidation = value;
    }

    /**
     Enables stripping of the FNC symbols from Code-128 data.
     False is the default value.
     */
    public boolean getStripFNC()
    {
        return stripFNC;
    }

    public void setStripFNC(boolean value)
    {
        stripFNC = value;
    }

    /**
     Limits code types to be decoded.
     False is the default value.
     */
    public boolean isOnlyRequestedTypes()
    {
        return onlyRequestedTypes;
    }

    public void setOnlyRequestedTypes(boolean value)
    {
        onlyRequestedTypes = value;
    }

    /**
     Enables auto detection of the character encoding.
     True is the default value.
     */
    public boolean getDetectEncoding()
    {
        return detectEncoding;
    }

    public void setDetectEncoding(boolean value)
    {
        detectEncoding = value;
    }

    /**
     * Returns the live instance, so changes made through it alter these settings directly.
     */
    public com.aspose.barcode.barcoderecognition.AustraliaPostSettings getAustraliaPost()
    {
        return australiaPost;
    }
}
