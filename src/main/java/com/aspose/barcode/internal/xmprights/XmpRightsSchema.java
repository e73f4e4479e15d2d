/*
 * Represents the XMP Rights Management property schema, bound to the xmpRights prefix and its
 * namespace URI through the PropertySchema constructor. Text properties go through setProperty,
 * which turns the marked key into a boolean value and leaves other keys to the base class. The
 * typed setters store their values under the names built in XmpRightsKeys.
 */
package com.aspose.barcode.internal.xmprights;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.xmp6.ArrayValue;
import com.aspose.barcode.internal.xmp6.LangAlt;
import com.aspose.barcode.internal.xmp6.PropertySchema;
import com.aspose.barcode.internal.values.BooleanValue;
import com.aspose.barcode.internal.values.StringValue;

public final class XmpRightsSchema extends PropertySchema
{
    /**
     * Its entry order drives the switch in setProperty: index 0 is marked and index 1 is
     * usageterms.
     */
    private static final AttributeNameTable SPECIAL_KEYS;
    
    public XmpRightsSchema() {
        super("xmpRights", "http://ns.adobe.com/xap/1.0/rights/");
    }
    
    @Override
    public void setProperty(final String key, final String textValue) {
        // A null or empty key is rejected before lookup. The normalized key is used only for
        // matching, and the value is stored under the key as given.
        if (StringUtil.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Key should be provided for XMP Rights Management namespace");
        }
        switch (XmpRightsSchema.SPECIAL_KEYS.indexOf(StringUtil.normalize(key))) {
            // The marked key is parsed into a BooleanValue instead of being stored as text.
            case 0: {
                this.setValue(key, new BooleanValue(textValue));
                break;
            }
            // usageterms gets the same base-class handling as keys not in the table.
            case 1: {
                super.setProperty(key, textValue);
                break;
            }
            default: {
                super.setProperty(key, textValue);
                break;
            }
        }
    }
    
    public final void setCertificate(final String certificate) {
        this.setValue(XmpRightsKeys.CERTIFICATE, new StringValue(certificate));
    }
    
    public final void setMarked(final boolean marked) {
        this.setValue(XmpRightsKeys.MARKED, new BooleanValue(marked));
    }
    
    public final void setOwners(final String[] owners) {
        final ArrayValue arrayValue = new ArrayValue(0, owners);
        this.setValue(XmpRightsKeys.OWNER, arrayValue);
    }
    
    public final void setUsageTerms(final LangAlt langAlt) {
        // Only this setter rejects null; the others wrap whatever value they receive.
        if (langAlt == null) {
            throw new ArgumentNullException("usageTerms");
        }
        this.setValue(XmpRightsKeys.USAGE_TERMS, langAlt);
    }
    
    public final void setWebStatement(final String webStatement) {
        this.setValue(XmpRightsKeys.WEB_STATEMENT, new StringValue(webStatement));
    }
    
    static {
        SPECIAL_KEYS = new AttributeNameTable("xmpRights:marked", "xmpRights:usageterms");
    }
}
