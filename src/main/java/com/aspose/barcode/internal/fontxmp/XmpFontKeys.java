/*
 * Qualified element names for the stType:Font properties, each formed by joining the FontNamespace
 * prefix with a colon and local name, for example stFnt:fontName. FontXmpMetadata.getLabel uses
 * each one as both the opening and the closing tag name, so changing the prefix changes every
 * element it writes.
 */
package com.aspose.barcode.internal.fontxmp;

import com.aspose.barcode.internal.arrays.StringUtil;

/// <summary>
/// Represents XMP font metadata stType:Font keys.
/// </summary>
class XmpFontKeys
{
    public static final String childFontFiles = StringUtil.concatAll(new String[]{FontNamespace.prefix, ":childFontFiles"});

    public static final String composite = StringUtil.concatAll(new String[]{FontNamespace.prefix, ":composite"});

    public static final String fontFace = StringUtil.concatAll(new String[]{FontNamespace.prefix, ":fontFace"});

    public static final String fontFamily = StringUtil.concatAll(new String[]{FontNamespace.prefix, ":fontFamily"});

    public static final String fontFileName = StringUtil.concatAll(new String[]{FontNamespace.prefix, ":fontFileName"});

    public static final String fontName = StringUtil.concatAll(new String[]{FontNamespace.prefix, ":fontName"});

    public static final String fontType = StringUtil.concatAll(new String[]{FontNamespace.prefix, ":fontType"});

    public static final String versionString = StringUtil.concatAll(new String[]{FontNamespace.prefix, ":versionString"});
}
