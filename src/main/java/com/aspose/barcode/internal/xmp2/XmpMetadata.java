package com.aspose.barcode.internal.xmp2;

import com.aspose.barcode.internal.settings.InvalidValueException;
import com.aspose.barcode.internal.values.DateStringValue;
import com.aspose.barcode.internal.values.IntegerValue;
import com.aspose.barcode.internal.values.StringValue;
import com.aspose.barcode.internal.xmp6.ArrayValue;
import com.aspose.barcode.internal.xmp6.PropertySchema;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.Date;

/**
 * Gives access to the properties of the xmp: namespace.
 */
public class XmpMetadata extends PropertySchema {

    /**
     * Value that means no rating is set.
     */
    public static final int NO_RATING_SET = -1;

    /**
     * Lowest value setRating accepts. NO_RATING_SET is below this range, so it cannot be set
     * through setRating.
     */
    public static final int MIN_RATING = 0;

    /**
     * Represent maximal rating value.
     */
    public static final int MAX_RATING = 5;

    /**
     * The index of each name in this table picks the branch in setProperty, so reordering the
     * names changes how keys are parsed.
     */
    private static final AttributeNameTable propertyNames;

    /**
     * Initializes a new instance of the {@link XmpMetadata} class.
     */
    public XmpMetadata() {
        // Default prefix and namespace URI for this schema.
        this("xmp", "http://ns.adobe.com/xap/1.0/");
    }

    /**
     * Initializes a new instance of the {@link XmpMetadata} class.
     *
     * @param prefix The prefix of metadata title.
     * @param uri    The Uri of metadata title.
     */
    public XmpMetadata(String prefix, String uri) {
        super(prefix, uri);
    }

    /**
     * Gets label that is set to the object in the external system in which it is stored.
     */
    final String getLabel() {
        // Throws ClassCastException if the stored value is not a String. setLabel stores a
        // StringValue, so this holds only if getValue unwraps it.
        return (String) getValue(XmpPropertyNames.LABEL);
    }

    static {
        // Order matters. Indices 0 to 2 are dates, 3 is the identifier and 4 is the rating. The
        // key is normalized before lookup, so matching depends on StringUtil.normalize also for
        // the mixed-case "xmp:modifyDate".
        propertyNames = new AttributeNameTable("xmp:createdate",
                "xmp:metadatadate",
                "xmp:modifyDate",
                "xmp:identifier",
                "xmp:rating");
    }

    @Override
    public void setProperty(String key, String value) {
        // Null and empty keys are both rejected with the same exception.
        if (StringUtil.isNullOrEmpty(key))
            throw new ArgumentNullException("key", "Metadata key is not provided");

        // Keys that are not found return an index outside 0 to 4 and fall through to the base
        // schema.
        switch (propertyNames.indexOf(StringUtil.normalize(key))) {
            case 0:
            case 1:
            case 2:
                setDateValue(key, value);
                return;
            case 3: {
                // A single identifier string is wrapped in an array value, as setIdentifiers does.
                ArrayValue arrayValue = new ArrayValue(0);
                arrayValue.addItem(value);
                setValue(key, arrayValue);
                return;
            }
            case 4:
                // This path does not check the rating range, unlike setRating.
                setValue(key, new IntegerValue(value));
                return;
            default:
                super.setProperty(key, value);
                return;
        }
    }

    private void setDateValue(String key, String value) {
        setValue(key, new DateStringValue(value));
    }

    /**
     * Sets the date and time the resource was created.
     */
    public final void setCreateDate(Clock createdDate) {
        // A null createdDate throws NullPointerException here. The string overload checks its
        // argument and this one does not.
        setValue(XmpPropertyNames.CREATE_DATE, new DateStringValue(createdDate.toDateString()));
    }

    /**
     * Sets the date and time the resource was created.
     *
     * @param createdDate Date of creation.
     */
    public final void setCreateDate(String createdDate) {
        // Null and empty strings are rejected before parsing.
        if (StringUtil.isNullOrEmpty(createdDate))
            throw new ArgumentNullException("createdDate");

        setDateValue(XmpPropertyNames.CREATE_DATE, createdDate);
    }

    /**
     * Sets tool used to create the resource.
     */
    private void setCreatorTool(InvalidValueException creatorTool) {
        setValue(XmpPropertyNames.CREATOR_TOOL, creatorTool);
    }

    /**
     * Sets tool used to create the resource.
     *
     * @param creatorTool Name of tool, that can be used to create bar code.
     */
    public final void setCreatorTool(String creatorTool) {
        // The tool name is stored wrapped in an InvalidValueException object, through the private
        // overload.
        this.setCreatorTool(new InvalidValueException(creatorTool));
    }

    /**
     * Sets global identifiers of the resource.
     *
     * @param identifiers Identifiers of bar code image.
     */
    public final void setIdentifiers(String[] identifiers) {
        // The array is passed to ArrayValue as given, and null is not checked here.
        ArrayValue arrayValue = new ArrayValue(0, identifiers);
        setValue(XmpPropertyNames.IDENTIFIER, arrayValue);
    }

    /**
     * Sets label that is set to the object in the external system in which it is stored.
     *
     * @param label Label of bar code image in the external system.
     */
    public final void setLabel(String label) {
        setValue(XmpPropertyNames.LABEL, new StringValue(label));
    }

    /**
     * Sets date and time when metadata for the resource were last modified.
     *
     * @param metadataDate Date of last modification of metadata.
     */
    public final void setMetadataDate(java.util.Date metadataDate) {
        // Converts the date to a Clock, then stores it as a date string.
        this.setMetadataDate(Clock.fromDate(metadataDate));
    }

    /**
     * Sets date and time when metadata for the resource were last modified.
     */
    void setMetadataDate(Clock metadataDate) {
        setValue(XmpPropertyNames.METADATA_DATE, new DateStringValue(metadataDate.toDateString()));
    }

    /**
     * Sets date and time when metadata for the resource were last modified.
     */
    public final void setMetadataDate(String metadataDate) {
        if (StringUtil.isNullOrEmpty(metadataDate))
            throw new ArgumentNullException("metadataDate");

        setDateValue(XmpPropertyNames.METADATA_DATE, metadataDate);
    }

    public final void setModifyDate(java.util.Date modifiedDate) {
        // Converts the date to a Clock, then stores it as a date string.
        this.setModifyDate(Clock.fromDate(modifiedDate));
    }

    /**
     * Sets date and time when the resource was last modified.
     *
     * @param modifiedDate Date of last modification of this barcode.
     */
    public void setModifyDate(Clock modifiedDate) {
        setValue(XmpPropertyNames.MODIFY_DATE, new DateStringValue(modifiedDate.toDateString()));
    }

    /**
     * Sets date and time when the resource was last modified.
     */
    public final void setModifyDate(String modifiedDate) {
        if (StringUtil.isNullOrEmpty(modifiedDate))
            throw new ArgumentNullException("modifiedDate");

        setDateValue(XmpPropertyNames.MODIFY_DATE, modifiedDate);
    }

    /**
     * Sets rating of the resource.
     *
     * @param rating Rating of bar code image.
     */
    public final void setRating(int rating) {
        // Both bounds are inclusive, so 0 through 5 are accepted. NO_RATING_SET (-1) is rejected
        // here.
        if (rating < MIN_RATING || rating > MAX_RATING)
            throw new ArgumentOutOfRangeException(StringUtil.format("Choise should be from {0} to {1}",
                    new Object[]{Integer.valueOf(MIN_RATING), Integer.valueOf(MAX_RATING)}));

        setValue(XmpPropertyNames.RATING, new IntegerValue(rating));
    }

}
