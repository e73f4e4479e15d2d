/*
 * Pairs a TimecodeFormat with a timecode text and renders them as timeFormat and value elements.
 * Equality covers both fields, and the hash is built from the same two fields, so equal pairs hash
 * alike.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.labels.LabeledBase;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

public final class Timecode extends LabeledBase implements Equatable<Timecode> {
    public Timecode(TimecodeFormat format, String value) {
        setFormat(format);
        setValue(value);
    }

    private TimecodeFormat format;

    public final TimecodeFormat getFormat() {
        return format;
    }

    public final void setFormat(TimecodeFormat value) {
        format = value;
    }

    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getLabel() {
        // Each element ends with a newline. A null format throws NullPointerException at toString.
        StringBuilder xml = new StringBuilder();
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DynamicMediaProperties.TIME_FORMAT, getFormat().toString(), '\n'});
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DynamicMediaProperties.VALUE, getValue(), '\n'});
        return xml.toString();
    }


    /**
     * A null argument returns false. Otherwise the formats are compared with TypeUtils.equalValues
     * and the texts with StringUtil.areEqual.
     */
    public final boolean isEqualTo(Timecode other) {
        if (TypeUtils.isSameReference((Timecode) null, other)) {
            return false;
        }
        if (TypeUtils.isSameReference(this, other)) {
            return true;
        }
        return (TypeUtils.equalValues(getFormat(), other.getFormat()) && StringUtil.areEqual(getValue(), other.getValue()));
    }

    @Override
    public boolean equals(Object obj) {
        // Null and same-reference cases are settled here before the cast; any other object goes
        // through asType into isEqualTo.
        if (TypeUtils.isSameReference((Object) null, obj)) {
            return false;
        }
        if (TypeUtils.isSameReference((Object) this, obj)) {
            return true;
        }
        return isEqualTo(BitUtil.asType(obj, Timecode.class));
    }

    @Override
    public int hashCode() {
        {
            // Multiplies the format hash by 397, with int overflow wrapping silently, and XORs in
            // the value hash, using 0 for a null field. TimecodeFormat hashes only its text, so
            // timecodes equal under isEqualTo get the same hash.
            return ((getFormat() != null ? getFormat().hashCode() : 0) * 397) ^ (getValue() != null ? getValue().hashCode() : 0);
        }
    }
}
