/*
 * Maps Photoshop metadata setters onto XMP values under the photoshop prefix and its namespace
 * URI. Each setter wraps its argument as a string, integer, date-string or array value and hands
 * it to the inherited setValue under a key from PhotoshopTags. The generic setStringValue path
 * routes by lowercased key: urgency goes to setIntegerProperty, color mode is refused, and any
 * other key falls through to the base class. The typed setters for category and urgency check
 * their limits before storing.
 */
package com.aspose.barcode.internal.photoshop;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.values.DateStringValue;
import com.aspose.barcode.internal.values.IntegerValue;
import com.aspose.barcode.internal.values.StringValue;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xmp.InvalidXmpException;
import com.aspose.barcode.internal.xmp6.ArrayValue;
import com.aspose.barcode.internal.xmp6.PropertySchema;

import java.util.Date;

/**
 Defines the Photoshop-specific XMP tags.
 */
public final class PhotoshopSchema extends PropertySchema {

    /**
     maximum allowed value for the Urgency property
     */
    public static final int MAX_URGENCY = 8;

    /**
     minimum allowed value for the Urgency property
     */
    public static final int MIN_URGENCY = 1;

    /**
     * Index 0 is the urgency key and index 1 the lowercased color-mode key; setStringValue
     * switches on these positions, so their order must match its cases.
     */
    private static final AttributeNameTable SPECIAL_KEYS = new AttributeNameTable(
            PhotoshopTags.URGENCY,
            StringUtil.toLowerCulture(PhotoshopTags.COLOR_MODE));

    public PhotoshopSchema() {
        super(NamespaceConstants.PREFIX, "http://ns.adobe.com/photoshop/1.0/");
    }

    @Override
    public void setStringValue(String key, String value) {
        if (StringUtil.isNullOrEmpty(key)) {
            throw new ArgumentNullException(
                    "key", "Photoshop property could not be null");
        }

        // The incoming key is lowercased before lookup, so "photoshop:ColorMode" and
        // "photoshop:colormode" both land on index 1.
        switch (SPECIAL_KEYS.indexOf(StringUtil.toLowerCulture(key))) {
            case 0:
                // The urgency text is passed on with its key to setIntegerProperty.
                setIntegerProperty(key, value);
                break;
            case 1:
                // A color mode cannot be set from text here; callers must use setColorMode with a
                // byte.
                throw new InvalidXmpException(
                        "Color mode should be recognized before");
            default:
                super.setStringValue(key, value);
                break;
        }
    }

    public final void setAuthorsPosition(String value) {
        setValue(PhotoshopTags.AUTHORS_POSITION, new StringValue(value));
    }

    public final void setCaptionWriter(String value) {
        setValue(PhotoshopTags.CAPTION_WRITER, new StringValue(value));
    }

    public final void setCategory(String value) {
        // Null or empty passes and is stored as is; "ABC" is accepted, while "ABCD" throws before
        // anything is stored.
        if (!StringUtil.isNullOrEmpty(value) && value.length() > 3) {
            throw new ArgumentOutOfRangeException(
                    "category", "Category is limited to 3 characters");
        }

        setValue(PhotoshopTags.CATEGORY, new StringValue(value));
    }

    public final void setCity(String value) {
        setValue(PhotoshopTags.CITY, new StringValue(value));
    }

    public final void setColorMode(byte value) {
        // Masking reads the byte as unsigned, so (byte)0x80 is stored as 128 rather than -128; the
        // ColorMode constants 0 to 9 are unchanged.
        int value1 = value & 0xFF;
        setValue(PhotoshopTags.COLOR_MODE, new IntegerValue(value1));
    }

    public final void setCountry(String value) {
        setValue(PhotoshopTags.COUNTRY, new StringValue(value));
    }

    public final void setCredit(String value) {
        setValue(PhotoshopTags.CREDIT, new StringValue(value));
    }

    public final void setDateCreated(Date value) {
        // The Date is converted to a Clock and stored through setDateCreatedValue as its
        // date-string form.
        setDateCreatedValue(Clock.fromDate(value));
    }

    void setDateCreatedValue(Clock value) {
        setValue(PhotoshopTags.DATE_CREATED, new DateStringValue(value.toDateString()));
    }

    public final void setDocumentAncestors(String[] value) {
        ArrayValue arr = new ArrayValue(0, value);
        setValue(PhotoshopTags.DOCUMENT_ANCESTORS, arr);
    }

    public final void setHeadline(String value) {
        setValue(PhotoshopTags.HEADLINE, new StringValue(value));
    }

    public final void setHistory(String value) {
        setValue(PhotoshopTags.HISTORY, new StringValue(value));
    }

    public final void setIccProfile(String value) {
        setValue(PhotoshopTags.ICC_PROFILE, new StringValue(value));
    }

    public final void setInstructions(String value) {
        setValue(PhotoshopTags.INSTRUCTIONS, new StringValue(value));
    }

    public final void setSource(String value) {
        setValue(PhotoshopTags.SOURCE, new StringValue(value));
    }

    public final void setState(String value) {
        setValue(PhotoshopTags.STATE, new StringValue(value));
    }

    public final void setSupplementalCategories(String[] value) {
        ArrayValue arr = new ArrayValue(0, value);
        setValue(PhotoshopTags.SUPPLEMENTAL_CATEGORIES, arr);
    }

    final void setTextLayers(LayerEntry[] value) {
        throw new NotImplementedException();
    }

    public final void setTransmissionReference(String value) {
        setValue(
                PhotoshopTags.TRANSMISSION_REFERENCE,
                new StringValue(value));
    }

    public final void setUrgency(int value) {
        // Both bounds are inclusive: 1 and 8 are stored, while 0 and 9 throw.
        if (value < MIN_URGENCY || value > MAX_URGENCY) {
            throw new ArgumentOutOfRangeException(
                    "urgency", StringUtil.format(
                    "Valid range is from {0} to {1}",
                    new Object[]{
                    MIN_URGENCY,
                    MAX_URGENCY}));
        }

        setValue(PhotoshopTags.URGENCY, new IntegerValue(value));
    }
}
