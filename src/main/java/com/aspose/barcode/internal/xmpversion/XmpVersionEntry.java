/*
 * Holds one XMP version record (comments, event, modifier, modification date and version string)
 * and writes them out as element text in getLabel. Dates enter and leave as java.util.Date through
 * Clock conversions, and the stored Clock passes through copy() on every get and set. getLabel
 * emits the five fields in a fixed order, each as an element named by its XmpVersionKeys constant.
 */
package com.aspose.barcode.internal.xmpversion;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.values.DateStringValue;
import com.aspose.barcode.internal.xmpevent.ResourceEvent;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.xmlns.XmlNamespace;

import java.util.Date;

public final class XmpVersionEntry extends XmlNamespace {
    private String comments;
    private ResourceEvent event;
    private String modifier;
    /**
     * Starts as a new Clock, so getModifyDate and getLabel have a value before any date is set.
     */
    private Clock modifyDateValue = new Clock();
    private String version;

    public XmpVersionEntry() {
        super(com.aspose.barcode.internal.xmpversion.StVerPrefix.PREFIX, "http://ns.adobe.com/xap/1.0/sType/Version#");
        // Sets a default event because getLabel calls getEvent().getLabel(), which throws
        // NullPointerException when the event is null.
        setEvent(new ResourceEvent());
    }

    public final String getComments() {
        return comments;
    }

    public final void setComments(String value) {
        comments = value;
    }

    public final ResourceEvent getEvent() {
        return event;
    }

    public final void setEvent(ResourceEvent value) {
        event = value;
    }

    public final String getModifier() {
        return modifier;
    }

    public final void setModifier(String value) {
        modifier = value;
    }

    public final Date getModifyDate() {
        return Clock.toDate(getModifyDateValue());
    }

    Clock getModifyDateValue() {
        return modifyDateValue.copy();
    }

    public final void setModifyDate(Date value) {
        setModifyDateValue(Clock.fromDate(value));
    }

    /**
     * Keeps the result of value.copy() rather than the caller's object; a null value throws
     * NullPointerException here.
     */
    void setModifyDateValue(Clock value) {
        modifyDateValue = value.copy();
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String value) {
        version = value;
    }

    @Override
    public String getLabel() {
        StringBuilder result = new StringBuilder();
        DateStringValue dateValue = new DateStringValue(getModifyDateValue().copy());

        // Each format puts the key in both the opening and closing tag, the value between them,
        // and a newline after.
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpVersionKeys.COMMENTS, getComments(), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpVersionKeys.EVENT, getEvent().getLabel(), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpVersionKeys.MODIFIER, getModifier(), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpVersionKeys.MODIFY_DATE, dateValue.getLabel(), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpVersionKeys.VERSION, getVersion(), '\n'});
        return result.toString();
    }
}
