package com.aspose.barcode.barcoderecognition;

/**
 * Factory class for creating and modifying Code128DataPortion objects.
 */
public class Code128DataPortionFactory {
    
    /**
     * Creates a new Code128DataPortion object.
     *
     * @param type The Code128 type
     * @param data The data string
     * @return A new Code128DataPortion object
     */
    public static Code128DataPortion createCode128DataPortion(int type, String data) {
        // Type and data go straight to the constructor; neither is checked here.
        return new Code128DataPortion(type, data);
    }
    
    /**
     * Sets the data string for a Code128DataPortion object.
     *
     * @param portion The Code128DataPortion object
     * @param data The data string to set
     */
    public static void setPortionData(Code128DataPortion portion, String data) {
        // Changes the given portion in place. A null portion throws NullPointerException.
        portion.setData(data);
    }
} // End of Code128DataPortionFactory
