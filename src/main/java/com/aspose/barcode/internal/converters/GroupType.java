/*
 * Content derivation node holding a base type name, one content particle, and attribute
 * declarations with an optional any-attribute wildcard. Each property carries XmlElement or
 * XmlAttributeMapping annotations that give its XML name.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization3.XmlAttributeMapping;
import com.aspose.barcode.internal.serialization.XmlElement;
import com.aspose.barcode.internal.xml2.QualifiedName;

public class GroupType extends ContentDerivation {
    private ContentParticle particle;
    private ItemCollection attributes = new ItemCollection();
    private AnyAttribute anyAttribute;
    /**
     * Starts as QualifiedName.EMPTY, and setBase maps null to EMPTY, so getBase never returns
     * null.
     */
    private QualifiedName baseName = QualifiedName.EMPTY;

    @XmlAttributeMapping(name = "base")
    public final QualifiedName getBase() {
        return this.baseName;
    }

    @XmlAttributeMapping(name = "base")
    public final void setBase(QualifiedName value) {
        this.baseName = value == null ? QualifiedName.EMPTY : value;
    }

    /**
     * The particle may be one of four element kinds (group, choice, all or sequence), each listed
     * with the class it maps to; only one particle is stored.
     */
    @XmlElement.List(value = {@XmlElement(name = "group", type = ReferenceAttribute.class), @XmlElement(name = "choice", type = ChoiceParticle.class), @XmlElement(name = "all", type = AllParticle.class), @XmlElement(name = "sequence", type = SequenceModel.class)})
    public final ContentParticle getParticle() {
        return this.particle;
    }

    @XmlElement.List(value = {@XmlElement(name = "group", type = ReferenceAttribute.class), @XmlElement(name = "choice", type = ChoiceParticle.class), @XmlElement(name = "all", type = AllParticle.class), @XmlElement(name = "sequence", type = SequenceModel.class)})
    public final void setParticle(ContentParticle value) {
        this.particle = value;
    }

    @XmlElement.List(value = {@XmlElement(name = "attribute", type = AttributeDeclaration.class), @XmlElement(name = "attributeGroup", type = ReferenceAttribute2.class)})
    public final ItemCollection getAttributesGroup() {
        return this.attributes;
    }

    @XmlElement(name = "anyAttribute")
    public final AnyAttribute getAnyAttribute() {
        return this.anyAttribute;
    }

    @XmlElement(name = "anyAttribute")
    public final void setAnyAttribute(AnyAttribute value) {
        this.anyAttribute = value;
    }

    /**
     * Replaces the whole collection, while getAttributesGroup hands out the stored one for
     * in-place changes; no null check is made here.
     */
    public final void setAttributes(ItemCollection value) {
        this.attributes = value;
    }
}
