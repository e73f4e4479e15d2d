/*
 * Builds the key text of member and array-item mapping annotations in a shared StringBuilder. Each
 * overload appends its own marker, then numbered fields through XmlWriteHelper, then '|', so the
 * keys of several annotations can follow one another in one builder and still be told apart.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/**
 * Writes the key text of a mapping annotation: a marker, each field that differs from its default,
 * then '|'.
 */
final class TextWriters {
    private TextWriters() {
    }

    /**
     * Fields 6 and 7, required and isAttribute, go through writeBooleanField with no default to
     * compare against, and choiceIndex is compared with -1 rather than 0.
     */
    static void write(MemberInfo m, StringBuilder sb) {
        sb.append("XEA ");
        XmlWriteHelper.writeStringFieldIfChanged(sb, 1, m.namespace(), "");
        XmlWriteHelper.writeStringFieldIfChanged(sb, 2, m.name(), "");
        XmlWriteHelper.writeStringFieldIfChanged(sb, 3, m.type().getName(), Object.class.getName());
        XmlWriteHelper.writeIntFieldIfChanged(sb, 4, m.order(), 0);
        XmlWriteHelper.writeStringFieldIfChanged(sb, 5, m.defaultValue(), "");
        XmlWriteHelper.writeBooleanField(sb, 6, m.required());
        XmlWriteHelper.writeBooleanField(sb, 7, m.isAttribute());
        XmlWriteHelper.writeIntFieldIfChanged(sb, 8, m.choiceIndex(), -1);
        sb.append('|');
    }

    static void write(ElementInfo e, StringBuilder sb) {
        sb.append("XAIA ");
        XmlWriteHelper.writeStringFieldIfChanged(sb, 1, e.namespace(), "");
        XmlWriteHelper.writeStringFieldIfChanged(sb, 2, e.name(), "");
        XmlWriteHelper.writeStringFieldIfChanged(sb, 3, e.type().getName(), Object.class.getName());
        XmlWriteHelper.writeIntFieldIfChanged(sb, 4, e.order(), 0);
        XmlWriteHelper.writeStringFieldIfChanged(sb, 5, e.defaultValue(), "");
        sb.append('|');
    }
}
