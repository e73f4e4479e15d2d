/*
 * Builds and parses the fixed-width codetext for the MAILMARK encode type, which holds format,
 * version ID, class, a 2- or 6-digit supply chain ID, an 8-digit item ID and a 9-character
 * postcode field. getConstructedCodetext first runs validateFields, which range-checks the fields
 * and also sets supplychainMode from the size of the supply chain ID. initFromString goes the
 * other way: it picks the mode from the input length and slices the fields out at fixed offsets.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;

public final class MailmarkCodetext implements IComplexCodetext {
    private int supplychainMode; //0 - 2 positions, 1 - 6 positions

    int getSupplychainMode() {
        return supplychainMode;
    }

    void setSupplychainMode(int value) {
        supplychainMode = value;
    }

    /**
     * The setters store values unchecked; ranges are enforced only when getConstructedCodetext
     * calls validateFields.
     */
    private int format;

    // The format parameter should take a numeric value of 0 to 4
    public int getFormat() {
        return format;
    }

    public void setFormat(int value) {
        format = value;
    }

    // The versionID parameter should take a numeric value between 1-4, 1 by default
    private int versionID;

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int value) {
        versionID = value;
    }

    // The class parameter is a single character
    private String classCode;

    public String getClass_() {
        return classCode;
    }

    public void setClass(String value) {
        classCode = value;
    }

    // Mailmark Barcode Elements parameters

    // The supplychainID parameter is comprised of either two-digit or six-digit numeric data
    private int supplychainID;

    public int getSupplychainID() {
        return supplychainID;
    }

    public void setSupplychainID(int value) {
        supplychainID = value;
    }

    // The itemID parameter represents an eight-digit value
    private int itemID;

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int value) {
        itemID = value;
    }

    // The destinationPostCodePlusDPS parameter represents a postcode value of four to nine characters
    private String destinationPostCodePlusDPS;

    public String getDestinationPostCodePlusDPS() {
        return destinationPostCodePlusDPS;
    }

    public void setDestinationPostCodePlusDPS(String value) {
        destinationPostCodePlusDPS = value;
    }

    /**
     * Class and postcode start as empty strings, which fail the length checks in validateFields,
     * so both must be set before getConstructedCodetext succeeds; the numeric IDs default to 0.
     */
    public MailmarkCodetext() {
        this.setVersionID(1);
        this.setClass("");
        this.setDestinationPostCodePlusDPS("");
    }

    /**
     * Generate Mailmark barcode codetext.
     * @return String Full string value for the barcode.
     */
    @Override
    public String getConstructedCodetext() {
        // Must come first: besides throwing on out-of-range fields, it sets supplychainMode, which
        // decides the supply chain width below.
        validateFields();

        com.aspose.barcode.internal.ms.System.Text.StringBuilder codetext
                = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();

        // Valid format, version and class take one character each, e.g. format 1, version 1 and
        // class "A" give "11A".
        codetext.append(this.getFormat());
        codetext.append(this.getVersionID());
        codetext.append(this.getClass_());

        // Mode 0 pads to two digits (ID 7 gives "07"), and mode 1 pads to six (ID 100 gives
        // "000100").
        if (this.getSupplychainMode() == 0)
            codetext.append(String.format("%02d", this.getSupplychainID()));
        else if (this.getSupplychainMode() == 1)
            codetext.append(String.format("%06d", this.getSupplychainID()));

        // Item ID 345 becomes "00000345", and the postcode is then space-padded on the right to 9
        // characters, so valid fields always total 22 or 26 characters.
        codetext.append(String.format("%08d", this.getItemID()));
        codetext.append(com.aspose.barcode.internal.arrays.StringUtil.padRight(
                this.getDestinationPostCodePlusDPS(), 9, ' '));

        return codetext.toString();
    }

    /**
     * Sets the parameters from constructed Mailmark codetext.
     * @param constructedCodetext Barcode codetext.
     */
    @Override
    public void initFromString(String constructedCodetext) {
        try {
            int length = 0;
            String codetext = constructedCodetext;

            // The mode comes from length alone: up to 22 characters reads as a 2-digit supply
            // chain ID, and 23 to 26 as a 6-digit one. Short input is space-padded, so spaces that
            // land in numeric fields make parseInt fail.
            if (codetext.length() <= 22) {
                setSupplychainMode(0);
                codetext = com.aspose.barcode.internal.arrays.StringUtil.padRight(codetext, 22, ' ');
            }
            else if (codetext.length() <= 26) {
                setSupplychainMode(1);
                codetext = com.aspose.barcode.internal.arrays.StringUtil.padRight(codetext, 26, ' ');
            }
            else {
                throw new BarCodeException("Incorrect codetext!");
            }

            // length is the running offset; in mode 0 the fields sit at 0, 1, 2, 3–4, 5–12 and
            // 13–21.
            this.setFormat(Integer.parseInt(codetext.substring(length, length + 1)));
            length += 1;
            this.setVersionID(Integer.parseInt(codetext.substring(length, length + 1)));
            length += 1;
            this.setClass(codetext.substring(length, length + 1));
            length += 1;
            if (this.getSupplychainMode() == 0) {
                this.setSupplychainID(Integer.parseInt(codetext.substring(length, length + 2)));
                length += 2;
            }
            else if (this.getSupplychainMode() == 1) {
                this.setSupplychainID(Integer.parseInt(codetext.substring(length, length + 6)));
                length += 6;
            }
            this.setItemID(Integer.parseInt(codetext.substring(length, length + 8)));
            length += 8;
            // The postcode keeps any trailing padding spaces, so it is always 9 characters long
            // after parsing.
            this.setDestinationPostCodePlusDPS(codetext.substring(length, length + 9));
        }
        catch (Exception e) {
            // Any failure surfaces as a BarCodeException carrying the original cause, including
            // null input, an unparsable number or the too-long case thrown above.
            throw new BarCodeException("Cannot init from string: " + constructedCodetext, e);
        }
    }

    @Override
    public BaseEncodeType getBarcodeType() {
        return EncodeTypes.MAILMARK;
    }


    private void validateFields() {
        validateRange(this.getFormat(), 0, 4);
        validateRange(this.getVersionID(), 1, 4);
        validateLength(this.getClass_(), 1, 1);
        // IDs up to 99 select the 2-digit mode and larger ones the 6-digit mode, so 100 gives mode
        // 1; a negative ID takes the first branch and is rejected by its minimum of 0.
        if (this.getSupplychainID() <= 99){
            setSupplychainMode(0);
            validateRange(this.getSupplychainID(),  0, 99);
        }
        else {
            setSupplychainMode(1);
            validateRange(this.getSupplychainID(), 0, 999999);
        }
        validateRange(this.getItemID(), 0, 99999999);
        // Counts characters only; the content of the postcode is not inspected.
        validateLength(this.getDestinationPostCodePlusDPS(), 4, 9);
    }

    private void validateLength(String value, int min, int max) {
        // Dereferences value, so a null class or postcode fails here with a NullPointerException
        // rather than a BarCodeException.
        if (value.length() > max || value.length() < min) {
            throw new BarCodeException(com.aspose.barcode.internal.arrays.StringUtil.format(
                    "Invalid length of '{0}'. Expected length from {1} to {2}.",
                    new Object[]{
                        value,
                        com.aspose.barcode.internal.util.BitUtil.box(min),
                        com.aspose.barcode.internal.util.BitUtil.box(max)}));
        }
    }

    private void validateRange(int value, int min, int max) {
        if (value > max) {
            throw new BarCodeException(com.aspose.barcode.internal.arrays.StringUtil.format(
                    "Invalid value of '{0}'. Max value is {1}",
                    new Object[]{
                        com.aspose.barcode.internal.util.BitUtil.box(value),
                        com.aspose.barcode.internal.util.BitUtil.box(max)}));
        }

        if (value < min) {
            throw new BarCodeException(com.aspose.barcode.internal.arrays.StringUtil.format(
                    "Invalid value of '{0}'. Min value is {1}",
                    new Object[]{
                        com.aspose.barcode.internal.util.BitUtil.box(value),
                        com.aspose.barcode.internal.util.BitUtil.box(min)}));
        }
    }
}
