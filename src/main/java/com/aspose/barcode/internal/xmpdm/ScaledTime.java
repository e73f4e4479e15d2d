/*
 * Pairs a Fraction unit with an integer count and renders them as nested XML elements for the
 * duration and intro time properties.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.labels.LabeledBase;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.settings.Fraction;

public final class ScaledTime extends LabeledBase {
    public ScaledTime(Fraction unit, int timeValue) {
        setUnit(unit);
        setTimeValue(timeValue);
    }

    private Fraction unit;

    public final Fraction getUnit() {
        return unit;
    }

    public final void setUnit(Fraction value) {
        unit = value;
    }

    private int timeValue;

    public final int getTimeValue() {
        return timeValue;
    }

    public final void setTimeValue(int value) {
        timeValue = value;
    }

    @Override
    public String getLabel() {
        // Writes two newline-terminated elements, scale with the unit's label and then timeValue
        // with the count. For example, a count of 300 yields
        // <xmpDM:timeValue>300</xmpDM:timeValue>. A null unit throws NullPointerException at
        // getLabel.
        StringBuilder xml = new StringBuilder();
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DynamicMediaProperties.SCALE, getUnit().getLabel(), '\n'});
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DynamicMediaProperties.TIME_VALUE, Int32Utils.formatInt(getTimeValue()), '\n'});
        return xml.toString();
    }
}
