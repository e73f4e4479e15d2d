package com.aspose.barcode.internal.xmpversion;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Element names of the fields written by {@link XmpVersionEntry}.
 */
class XmpVersionKeys {
    /**
     * Element name of the version comments, see {@link XmpVersionEntry#getComments()}.
     */
    public static final String COMMENTS = StringUtil.join(new String[]{StVerPrefix.PREFIX, ":comments"});

    /**
     * Element name of the version event, see {@link XmpVersionEntry#getEvent()}.
     */
    public static final String EVENT = StringUtil.join(new String[]{StVerPrefix.PREFIX, ":event"});

    /**
     * Element name of the version modifier, see {@link XmpVersionEntry#getModifier()}.
     */
    public static final String MODIFIER = StringUtil.join(new String[]{StVerPrefix.PREFIX, ":modifier"});

    /**
     * Element name of the modification date, see {@link XmpVersionEntry#getModifyDate()}.
     */
    public static final String MODIFY_DATE = StringUtil.join(new String[]{StVerPrefix.PREFIX, ":modifyDate"});

    /**
     * Element name of the version value, see {@link XmpVersionEntry#getVersion()}.
     */
    public static final String VERSION = StringUtil.join(new String[]{StVerPrefix.PREFIX, ":version"});
}
