package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.annotations.AttributeMapping;
import com.aspose.barcode.internal.annotations.SkipMapping;
import com.aspose.barcode.internal.xml2.QualifiedName;

public class ReferenceAttribute extends SchemaAnnotated {
    private QualifiedName reference;
    private ParticleGroup content;
    private SimpleRestriction restriction;

    public ReferenceAttribute() {
        // Starts as the empty name so getReference never returns null.
        this.reference = QualifiedName.EMPTY;
    }

    @AttributeMapping(name = "ref")
    public final QualifiedName getReference() {
        return this.reference;
    }

    @AttributeMapping(name = "ref")
    public final void setReference(QualifiedName value) {
        // Null maps to QualifiedName.EMPTY, keeping getReference non-null.
        this.reference = value == null ? QualifiedName.EMPTY : value;
    }

    /**
     * Not mapped from markup; stays null until setContent is called.
     */
    @SkipMapping
    public final ParticleGroup getContent() {
        return this.content;
    }

    public final void setContent(ParticleGroup value) {
        this.content = value;
    }

    @SkipMapping
    public final SimpleRestriction getRestriction() {
        return this.restriction;
    }

    @SkipMapping
    public final void setRestriction(SimpleRestriction value) {
        this.restriction = value;
    }
}
