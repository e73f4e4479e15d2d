/*
 * Schema datatype for binary content whose values are byte arrays, compared with compareBinary and
 * checked by binaryFacetsChecker. Its converter is the string-only one. tryParse turns text into
 * bytes in three stages, and any stage can stop with an error.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NameTable;

public class BinaryDataType2 extends DatatypeBase {
    private static final com.aspose.barcode.internal.arrays.SystemType VALUE_TYPE = BitUtil.typeOf(byte[].class);
    private static final com.aspose.barcode.internal.arrays.SystemType LIST_VALUE_TYPE = BitUtil.typeOf(byte[][].class);

    @Override
    public Converter create(SchemaComponent schemaComponent) {
        return StringOnlyConverter.create(schemaComponent);
    }

    @Override
    public FacetsChecker getFacetsChecker() {
        return binaryFacetsChecker;
    }

    @Override
    public int getTotalDigits() {
        return 26;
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
    public int getMinRank() {
        return 2;
    }

    @Override
    public int getRank() {
        return 63;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareBinary(BitUtil.castTo(obj, byte[].class), BitUtil.castTo(obj2, byte[].class));
    }

    @Override
    public RuntimeException tryParse(String str, NameTable nameTable, com.aspose.barcode.internal.xml2.NamespaceResolver resolver, Object[] objArr) {
        objArr[0] = null;
        String[] strArr = {str};
        // Lexical facets come first and may hand back a replacement string through the one-element
        // array; that string is then read into str2 and decoded.
        RuntimeException lexicalError = binaryFacetsChecker.checkLexicalFacets(strArr, this);
        String str2 = strArr[0];
        if (lexicalError != null) {
            return lexicalError;
        }
        Object parsed = null;
        byte[] bArr;
        try {
            // Decoding failures of either exception type are returned rather than thrown, keeping
            // the tryParse contract of reporting the error as the result.
            bArr = com.aspose.barcode.internal.xml2.XmlConvert.toBytes(str2, false);
        } catch (ArgumentException e) {
            return e;
        } catch (XmlException e2) {
            return e2;
        }
        // Value facets run on the decoded bytes; objArr[0] is set only after every stage passes,
        // so any failure leaves it null.
        RuntimeException valueError = binaryFacetsChecker.checkValueFacets(bArr, this);
        if (valueError != null) {
            return valueError;
        }
        objArr[0] = bArr;
        return null;
    }
}
