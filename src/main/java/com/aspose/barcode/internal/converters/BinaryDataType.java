/*
 * Schema datatype for binary values held as byte arrays and written as Base64 text. It supplies a
 * string-only converter, the shared binary facets checker and fixed codes. Parsing runs in three
 * steps: lexical facet checks, Base64 decoding, then value facet checks. The first failure is
 * returned as an exception object, not thrown, and on success the decoded bytes come back through
 * the caller's one-element result array.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NameTable;
import com.aspose.barcode.internal.xml2.NamespaceResolver;

public class BinaryDataType extends XsdDatatype {
    /**
     * Class descriptors built once in the static block: a single value is a byte array and a list
     * value is an array of byte arrays.
     */
    private static final SystemType valueType;
    private static final SystemType listValueType;

    static {
        valueType = BitUtil.getType(byte[].class);
        listValueType = BitUtil.getType(byte[][].class);
    }

    @Override
    public Converter createConverter(SchemaComponent schemaComponent) {
        return StringOnlyConverter.create(schemaComponent);
    }

    @Override
    public FacetsChecker getFacetsChecker() {
        return binaryFacetsChecker;
    }

    @Override
    public int getTypeCode() {
        return 27;
    }

    @Override
    public SystemType getValueType() {
        return valueType;
    }

    @Override
    public SystemType getListValueType() {
        return listValueType;
    }

    @Override
    public int getVariety() {
        return 2;
    }

    @Override
    public int getValidFacets() {
        return 63;
    }

    @Override
    public int compare(Object value, Object other) {
        return compareBinary(BitUtil.cast(value, byte[].class), BitUtil.cast(other, byte[].class));
    }

    @Override
    public RuntimeException tryParseValue(String str, NameTable nameTable, NamespaceResolver resolver, Object[] result) {
        // Cleared first so that every failure path leaves the caller's slot null.
        result[0] = null;
        // The lexical checker takes a one-element array so it can hand back a possibly rewritten
        // string, which is read back into str before decoding.
        String[] lexical = new String[1];
        lexical[0] = str;
        RuntimeException error = binaryFacetsChecker.checkLexicalFacets(lexical, this);
        str = lexical[0];
        if (error != null) {
            return error;
        }
        Object obj = null;
        byte[] bytes;
        // Either kind of decoding failure becomes the returned parse error instead of propagating.
        try {
            bytes = ObjectConverter.decodeBase64(str);
        } catch (ArgumentException e) {
            return e;
        } catch (InvalidItemFormatException e) {
            return e;
        }
        // Value facets see the decoded bytes, not the Base64 text.
        RuntimeException valueError = binaryFacetsChecker.checkValueFacets(bytes, this);
        if (valueError != null) {
            return valueError;
        }
        result[0] = bytes;
        return null;
    }
}
