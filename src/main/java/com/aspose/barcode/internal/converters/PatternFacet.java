/*
 * Facet whose kind 1 rejects exactly its stored value and accepts any other string; other kinds
 * defer to ValueFacet.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.StringUtil;

public class PatternFacet extends ValueFacet {
    public PatternFacet(String mQname, String mPattern) {
        super(mQname, mPattern);
    }

    @Override
    public boolean accepts(final String s) {
        if (this.getKind() == 1) {
            return !StringUtil.equalsValue(s, this.getValue());
        }
        return super.accepts(s);
    }
}
