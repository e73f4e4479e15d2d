/*
 * Element carrying a ref qualified name that is never null: construction starts it at
 * QualifiedName.EMPTY and the setter turns null into EMPTY, so callers can skip null checks.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization3.XmlAttributeMapping;
import com.aspose.barcode.internal.xml2.QualifiedName;

public class ReferenceAttribute2 extends IdentifiedElement {
    private QualifiedName reference;

    public ReferenceAttribute2() {
        this.reference = QualifiedName.EMPTY;
    }

    @XmlAttributeMapping(name = "ref")
    public final QualifiedName getReference() {
        return this.reference;
    }

    @XmlAttributeMapping(name = "ref")
    public final void setReference(QualifiedName reference) {
        if (reference == null) {
            reference = QualifiedName.EMPTY;
        }
        this.reference = reference;
    }
}
