/*
 * Schema datatype for a single character that reports char and char[] as its value types and
 * parses text with XmlConvert.toChar or tryToChar. parse throws on bad input while tryParse
 * returns the error, so callers can choose between exceptions and result codes.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NameTable;

public class CharDataType extends DatatypeBase {
    private static final com.aspose.barcode.internal.arrays.SystemType VALUE_TYPE = BitUtil.typeOf(Character.TYPE);
    private static final com.aspose.barcode.internal.arrays.SystemType LIST_VALUE_TYPE = BitUtil.typeOf(char[].class);

    public CharDataType() {
    }

    @Override
    public com.aspose.barcode.internal.arrays.SystemType getSystemType() {
        return VALUE_TYPE;
    }

    @Override
    public com.aspose.barcode.internal.arrays.SystemType getSystemArrayType() {
        return LIST_VALUE_TYPE;
    }

    @Override
    public int getRank() {
        return 0;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // The first argument must be a boxed Character; the second is passed as an object for
        // CharUtils to compare against.
        return com.aspose.barcode.internal.arrays.CharUtils.compareToObject(BitUtil.unbox(obj, Character.TYPE).charValue(), obj2);
    }

    @Override
    public Object parse(String str, NameTable nameTable, com.aspose.barcode.internal.xml2.NamespaceResolver resolver) {
        try {
            return Character.valueOf(com.aspose.barcode.internal.xml2.XmlConvert.toChar(str));
        } catch (com.aspose.barcode.internal.schema.SchemaException e) {
            throw e;
        } catch (RuntimeException e2) {
            throw new com.aspose.barcode.internal.schema.SchemaException(com.aspose.barcode.internal.arrays.StringUtil.format("The value '{0}' is invalid according to its data type.", str), e2);
        }
    }

    @Override
    public RuntimeException tryParse(String str, NameTable nameTable, com.aspose.barcode.internal.xml2.NamespaceResolver resolver, Object[] objArr) {
        // objArr is a one-element out slot and stays null when conversion fails; the char array
        // plays the same role for tryToChar.
        objArr[0] = null;
        int i = 0;
        char[] cArr = {0};
        com.aspose.barcode.internal.exceptions3.SystemException error = com.aspose.barcode.internal.xml2.XmlConvert.tryToChar(str, cArr);
        char c = cArr[0];
        if (error != null) {
            return error;
        }
        objArr[0] = Character.valueOf(c);
        return null;
    }
}
