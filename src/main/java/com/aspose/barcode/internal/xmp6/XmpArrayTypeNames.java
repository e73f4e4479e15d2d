/*
 * Maps an XmpArrayType constant to the RDF container element name used as ArrayValue's outer tag.
 */
package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.xmp.InvalidXmpException;

public class XmpArrayTypeNames {

    public static String toRdfName(int arrayType) {
        switch (arrayType) {
            case XmpArrayType.UNORDERED:
                return "rdf:Bag";

            case XmpArrayType.ORDERED:
                return "rdf:Seq";

            case XmpArrayType.ALTERNATIVE:
                return "rdf:Alt";
        }
        // Any value outside 0 to 2, such as 3, reaches this line and throws InvalidXmpException.
        throw new InvalidXmpException("Invalid enum argument exception");
    }
}
