/*
 * Built-in NOTATION datatype whose values are qualified names. tryParseValue turns text into a
 * QualifiedName, resolving its prefix through the given NamespaceResolver, and returns the
 * failures it checks for instead of throwing them. verifyUsage walks the chain of base datatypes
 * to decide whether the type may appear in a schema at all. Conversion goes through
 * StringOnlyConverter.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.schema.SchemaException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NameTable;
import com.aspose.barcode.internal.xml2.NamespaceResolver;
import com.aspose.barcode.internal.xml2.QualifiedName;

public class NotationType extends XsdDatatype {
    /**
     * QualifiedName is the value type, and an array of it is the list value type.
     */
    private static final SystemType typeToken = BitUtil.typeOf(QualifiedName.class);
    private static final SystemType typeTokenArray = BitUtil.typeOf(QualifiedName[].class);

    public NotationType() {

    }

    @Override
    public Converter createConverter(final SchemaComponent ownerComponent) {
        return StringOnlyConverter.create(ownerComponent);
    }

    @Override
    public FacetsChecker getConstraint() {
        return notationConstraint;
    }

    @Override
    public int getTypeCode() {
        return 30;
    }

    @Override
    public int getTokenizedType() {
        return 8;
    }

    @Override
    public int getFacetMask() {
        return 63;
    }

    @Override
    public SystemType getValueType() {
        return NotationType.typeToken;
    }

    @Override
    public SystemType getListValueType() {
        return NotationType.typeTokenArray;
    }

    @Override
    public int getVariety() {
        return 2;
    }

    @Override
    public RuntimeException tryParseValue(final String value, final NameTable nameTable, final NamespaceResolver resolver, final Object[] result) {
        result[0] = null;
        // Null and empty text are refused up front, before any facet check.
        if (value == null || value.length() == 0) {
            return new SchemaException("The attribute value cannot be empty.", StringUtil.empty);
        }
        final String[] valueHolder = {value};
        // Lexical facets may hand back a normalized string in valueHolder[0], and that is the text
        // that gets parsed.
        final RuntimeException error = notationConstraint.checkLexicalFacets(valueHolder, this);
        final String normalized = valueHolder[0];
        if (error != null) {
            return error;
        }
        final QualifiedName name;
        try {
            // The prefix found by parse lands in parsedPrefix and is not used further.
            final String[] parsedPrefix = {null};
            name = QualifiedName.parse(normalized, resolver, parsedPrefix);
        } catch (ArgumentException ex) {
            return ex;
        } catch (InvalidOperationException ex) {
            return ex;
        }
        final RuntimeException valueError = notationConstraint.checkValueFacets(name, this);
        if (valueError != null) {
            return valueError;
        }
        result[0] = name;
        return null;
    }

    @Override
    public void verifyUsage(final XmlSchema schema, final Copyable copyable) {
        // Starts at this type and follows getBaseDatatype until it reaches null, casting each base
        // to NotationType.
        for (NotationType notationType = this; notationType != null; notationType = (NotationType)notationType.getBaseDatatype()) {
            // only a restriction carrying enumeration values (flag 0x10) makes NOTATION usable
            if (notationType.getRestriction() != null && (notationType.getRestriction().leftPadding & 0x10) != 0x0) {
                // Every enumeration value in secondBound must name a notation declared in schema;
                // the first one that does not causes a throw.
                for (int i = 0; i < notationType.getRestriction().secondBound.size(); ++i) {
                    if (!schema.containsNotation((QualifiedName)notationType.getRestriction().secondBound.get(i))) {
                        throw new SchemaException("NOTATION cannot be used directly in a Schema; only data types derived from NOTATION by specifying an enumeration value can be used in a Schema. All enumeration facet values must match the name of a notation declared in the current Schema.", copyable);
                    }
                }
                // The nearest type with enumeration values decides the outcome; types further up
                // the chain are not checked.
                return;
            }
        }
        // Reached when no type in the chain carries enumeration values.
        throw new SchemaException("NOTATION cannot be used directly in a Schema; only data types derived from NOTATION by specifying an enumeration value can be used in a Schema. All enumeration facet values must match the name of a notation declared in the current Schema.", copyable);
    }
}
