/*
 * Schema item that refers to another definition by a qualified name, read and written as the ref
 * attribute. It also carries a particle group and a restriction, whose getters are marked
 * XmlIgnore.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization3.XmlAttributeMapping;
import com.aspose.barcode.internal.serialization3.XmlIgnore;
import com.aspose.barcode.internal.xml2.QualifiedName;

public class ReferenceAttribute extends IdentifiedElement {
    private QualifiedName reference;
    private ParticleGroup content;
    private SimpleRestriction restriction;

    public ReferenceAttribute() {
        // The reference is never null: it starts as QualifiedName.EMPTY, and the setter maps null
        // back to EMPTY.
        this.reference = QualifiedName.EMPTY;
    }

    @XmlAttributeMapping(name = "ref")
    public final QualifiedName getReference() {
        return this.reference;
    }

    @XmlAttributeMapping(name = "ref")
    public final void setReference(QualifiedName value) {
        this.reference = value == null ? QualifiedName.EMPTY : value;
    }

    @XmlIgnore
    public final ParticleGroup getContent() {
        return this.content;
    }

    public final void setContent(ParticleGroup value) {
        this.content = value;
    }

    @XmlIgnore
    public final SimpleRestriction getRestriction() {
        return this.restriction;
    }

    @XmlIgnore
    public final void setRestriction(SimpleRestriction value) {
        this.restriction = value;
    }
}
