package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Represents data that have fixed structure and are used in
 * some codetexts that usde primary data.
 */
public class PrimaryData
{
    /**
     * Get/set labeler identification code.
     * Labeler identification code' length must be equal to 4
     *
     * @exception BarCodeException Labeler identification code cannot be null or empty.
     * @exception BarCodeException Labeler identification code's length must be equal to 4.
     * @exception BarCodeException First character of labeler identification code must be uppercase letter.
     * @exception BarCodeException Labeler identification code must be alphanumeric string.
     */
    private String labelerIdentificationCode;
    public String getLabelerIdentificationCode()
    {
        return labelerIdentificationCode;
    }
    /**
     * Checks run in order, so the first failing check decides the message. The value is unchanged
     * on any failure.
     */
    public void setLabelerIdentificationCode(String value)
    {
        if (StringUtil.isNullOrEmpty(value))
        {
            throw new BarCodeException("Labeler identification code cannot be null or empty.");
        }
        if (value.length() != 4)
        {
            throw new BarCodeException("Labeler identification code's length must be equal to 4.");
        }
        if (!CharUtils.isUpperCase(value.charAt(0)))
        {
            throw new BarCodeException("First character of labeler identification code must be uppercase letter.");
        }
        if (!com.aspose.barcode.internal.barcodeencoding.CharClassifier.isValidCharset(value, true))
        {
            throw new BarCodeException("Labeler identification code must be alphanumeric string.");
        }
        labelerIdentificationCode = value;
    }

    /**
     * Gets or sets product or catalog number.
     *
     * @exception BarCodeException Product or catalog number cannot be null or empty.
     * @exception BarCodeException Product or catalog number must be alphanumeric string.
     * @exception BarCodeException Product or catalog number's length must be up to 18 symbols.
     */
    private String productOrCatalogNumber;

    public String getProductOrCatalogNumber()
    {
        return productOrCatalogNumber;
    }
    public void setProductOrCatalogNumber(String value)
    {
        if (StringUtil.isNullOrEmpty(value))
        {
            throw new BarCodeException("Product or catalog number cannot be null or empty.");
        }
        if (!com.aspose.barcode.internal.barcodeencoding.CharClassifier.isValidCharset(value, true))
        {
            throw new BarCodeException("Product or catalog number must be alphanumeric string.");
        }
        // The length is checked only after the charset passes.
        if (value.length() > 18)
        {
            throw new BarCodeException("Product or catalog number's length must be up to 18 symbols.");
        }
        productOrCatalogNumber = value;
    }

    /**
     * Gets or sets unit of measure ID.
     *
     * @exception BarCodeException Unit of measure ID must be an integer value between 0 and 9.
     */
    private int unitOfMeasureID = -1;
    /**
     * The initial -1 marks the value as unset. toString rejects it until a value from 0 to 9 is
     * set.
     */
    public int getUnitOfMeasureID()
    {
        return unitOfMeasureID;
    }
    public void setUnitOfMeasureID(int value)
    {
        if (value >= 0 && value <= 9)
        {
            unitOfMeasureID = value;
            return;
        }
        throw new BarCodeException("Unit of measure ID must be an integer value between 0 and 9.");
    }

    /**
     * Connect all properties into one string.
     *
     * @return The connected codetext.
     * @exception BarCodeException Labeler identification code cannot be null or empty.
     * @exception BarCodeException Product or catalog number cannot be null or empty.
     * @exception BarCodeException Unit of measure must be an integer value between 0 and 9.
     */
    @Override
    public String toString()
    {
        // Re-checked here because the fields start null and -1, and nothing forces the setters to
        // run first.
        if (StringUtil.isNullOrEmpty(getLabelerIdentificationCode()))
        {
            throw new BarCodeException("Labeler identification code cannot be null or empty.");
        }
        if (StringUtil.isNullOrEmpty(getProductOrCatalogNumber()))
        {
            throw new BarCodeException("Product or catalog number cannot be null or empty.");
        }
        if (getUnitOfMeasureID() < 0)
        {
            throw new BarCodeException("Unit of measure must be an integer value between 0 and 9.");
        }

        // Concatenated with no separators, so "ABCD", "12345" and 7 give "ABCD123457".
        return StringUtil.concatAll(new String[]{getLabelerIdentificationCode(), getProductOrCatalogNumber(), Int32Utils.formatInt(getUnitOfMeasureID())});
    }

    /**
     * Split the string into separate properties.
     *
     * @param primaryDataCodetext Substring that should be used to obtain all properties. This codetext must be generated by the method ToString().
     * @exception BarCodeException Primary data codetext is too short.
     * @exception BarCodeException Incorrectly encoded unit of measure ID.
     */
    public void parseFromString(String primaryDataCodetext)
    {
        // The minimum is 6: 4 labeler characters, at least 1 product character, and 1 unit digit.
        if (primaryDataCodetext.length() < 6)
        {
            throw new BarCodeException("Primary data codetext is too short.");
        }

        // Set through the setters so the same checks apply. A failure here leaves earlier fields
        // already changed.
        setLabelerIdentificationCode(StringUtil.substring(primaryDataCodetext, 0, 4));
        // For "ABCD123457" (length 10), this reads from index 4 with length 5, which gives
        // "12345". The last character is left for the unit.
        setProductOrCatalogNumber(StringUtil.substring(primaryDataCodetext, 4, primaryDataCodetext.length() - 5));

        int[] parsedUnit = {unitOfMeasureID};
        boolean errorWorkState = !Int32Utils.tryParse(StringUtil.substring(primaryDataCodetext, primaryDataCodetext.length() - 1, 1), parsedUnit);
        // Stored directly from the parse, without the 0..9 setter check.
        unitOfMeasureID = parsedUnit[0];
        if (errorWorkState)
        {
            throw new BarCodeException("Incorrectly encoded unit of measure ID");
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (!BitUtil.isOfType(obj, PrimaryData.class))
        {
            return false;
        }

        com.aspose.barcode.complexbarcode.PrimaryData instance = (PrimaryData) obj;

        // Null and empty strings count as equal for both codes.
        return getUnitOfMeasureID() == instance.getUnitOfMeasureID() && (StringUtil.equalsValue(getLabelerIdentificationCode(), instance.getLabelerIdentificationCode()) || StringUtil.isNullOrEmpty(getLabelerIdentificationCode()) && StringUtil.isNullOrEmpty(instance.getLabelerIdentificationCode())) && (StringUtil.equalsValue(getProductOrCatalogNumber(), instance.getProductOrCatalogNumber()) || StringUtil.isNullOrEmpty(getProductOrCatalogNumber()) && StringUtil.isNullOrEmpty(instance.getProductOrCatalogNumber()));
    }

    @Override
    public int hashCode()
    {
        return ((-402159212 * -1521134295 + labelerIdentificationCode.hashCode()) * -1521134295 + productOrCatalogNumber.hashCode()) * -1521134295 + Int32Utils.asInt(unitOfMeasureID);
    }
}
