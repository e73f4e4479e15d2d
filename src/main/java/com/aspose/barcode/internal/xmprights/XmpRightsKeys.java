/*
 * Builds the qualified XMP Rights property names used by the schema setters, each one the
 * xmpRights prefix joined to a colon and a local name.
 */
package com.aspose.barcode.internal.xmprights;

import com.aspose.barcode.internal.arrays.StringUtil;

class XmpRightsKeys
{
    public static final String CERTIFICATE;
    public static final String MARKED;
    public static final String OWNER;
    public static final String USAGE_TERMS;
    public static final String WEB_STATEMENT;
    
    static {
        // Each name is concatenated when the class loads, so "xmpRights" and ":marked" give
        // "xmpRights:marked".
        CERTIFICATE = StringUtil.concat(new String[] { "xmpRights", ":certificate" });
        MARKED = StringUtil.concat(new String[] { "xmpRights", ":marked" });
        OWNER = StringUtil.concat(new String[] { "xmpRights", ":owner" });
        USAGE_TERMS = StringUtil.concat(new String[] { "xmpRights", ":usageterms" });
        WEB_STATEMENT = StringUtil.concat(new String[] { "xmpRights", ":webstatement" });
    }
}
