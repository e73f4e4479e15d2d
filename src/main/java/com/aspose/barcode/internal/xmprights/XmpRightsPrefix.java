/*
 * Defines the xmpRights namespace prefix as a single string constant.
 */
package com.aspose.barcode.internal.xmprights;

class XmpRightsPrefix
{
    public static final String PREFIX = "xmpRights";
}
