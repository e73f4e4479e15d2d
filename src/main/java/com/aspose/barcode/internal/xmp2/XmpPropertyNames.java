package com.aspose.barcode.internal.xmp2;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Contains names of properties of the xmp: namespace.
 */
public class XmpPropertyNames {

    /**
     * Represents the date and time the resource was created.
     */
    public static final String CREATE_DATE = StringUtil.concat(new String[]{"xmp", ":createdate"});

    /**
     * Represents the tool used to create the resource.
     */
    public static final String CREATOR_TOOL = StringUtil.concat(new String[]{"xmp", ":creatortool"});

    /**
     * Represents the identifiers of the resource.
     */
    public static final String IDENTIFIER = StringUtil.concat(new String[]{"xmp", ":identifier"});

    /**
     * Represents the rating of the resource.
     */
    public static final String RATING = StringUtil.concat(new String[]{"xmp", ":rating"});

    /**
     * Represents the label of the resource.
     */
    public static final String LABEL = StringUtil.concat(new String[]{"xmp", ":label"});

    /**
     * Represents the date and time that any metadata for this resource was last changed.
     */
    public static final String METADATA_DATE = StringUtil.concat(new String[]{"xmp", ":metadatadate"});

    /**
     * Represents the date and time the resource was last modified.
     */
    public static final String MODIFY_DATE = StringUtil.concat(new String[]{"xmp", ":modifyDate"});
}
