/*
 * Appends compact field records to a string builder. Each record starts with its numeric field id
 * and is written only when the value differs from its default, so default values take no space.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.SystemType;

class XmlWriteHelper {
    public static void writeStringField(com.aspose.barcode.internal.ms.System.Text.StringBuilder sb, int fieldId, String fieldValue) {
        writeStringFieldIfChanged(sb, fieldId, fieldValue, null);
    }

    /**
     * Writes the id, then the value length, then the value, with no separators: id 3 and "abc"
     * give "33abc".
     */
    public static void writeStringFieldIfChanged(com.aspose.barcode.internal.ms.System.Text.StringBuilder sb, int fieldId, String fieldValue, String defaultValue) {
        if (!com.aspose.barcode.internal.arrays.StringUtil.equalsValue(fieldValue, defaultValue)) {
            sb.append(Integer.toString(fieldId));
            sb.append(com.aspose.barcode.internal.arrays.Int32Utils.formatInt(fieldValue.length(), com.aspose.barcode.internal.datetime.FormatProvider.getDefault()));
            sb.append(fieldValue);
        }
    }

    public static void writeBooleanField(com.aspose.barcode.internal.ms.System.Text.StringBuilder sb, int fieldId, boolean value) {
        writeBooleanFieldIfChanged(sb, fieldId, value, false);
    }

    public static void writeBooleanFieldIfChanged(com.aspose.barcode.internal.ms.System.Text.StringBuilder sb, int fieldId, boolean value, boolean defaultValue) {
        // A boolean record is the id alone; its presence means the value differs from the default.
        if (value != defaultValue) {
            sb.append(Integer.toString(fieldId));
        }
    }

    public static void writeIntFieldIfChanged(com.aspose.barcode.internal.ms.System.Text.StringBuilder sb, int fieldId, int value, int defaultValue) {
        if (value != defaultValue) {
            // Writes the id then the value, unseparated: id 12 and value 5 give "125".
            sb.append(Integer.toString(fieldId));
            sb.append(com.aspose.barcode.internal.arrays.Int32Utils.formatInt(value, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()));
        }
    }

    public static void writeObjectField(com.aspose.barcode.internal.ms.System.Text.StringBuilder sb, int fieldId, SystemType type) {
        if (type != null) {
            // Formats the id through Int32Utils rather than Integer.toString, then appends the
            // type's text; a null type writes nothing.
            sb.append(com.aspose.barcode.internal.arrays.Int32Utils.formatInt(fieldId, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()));
            sb.append(type.toString());
        }
    }
}
