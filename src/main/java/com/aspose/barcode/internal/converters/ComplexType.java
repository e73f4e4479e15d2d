/*
 * Schema complex type that pairs its serialized settings (name, attribute declarations,
 * any-attribute wildcard) with state excluded by XmlIgnore: derivation, base type, attribute-use
 * table, wildcard and minOccurs. The attribute-use table is created on first request, and copy()
 * relies on that to give a clone a fresh table after replacing its attribute list.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization3.XmlAttributeMapping;
import com.aspose.barcode.internal.serialization.XmlElement;
import com.aspose.barcode.internal.serialization3.XmlIgnore;
import com.aspose.barcode.internal.xml2.QualifiedName;

public class ComplexType extends Copyable implements Cloneable {
    private String name;
    private ItemCollection attributes = new ItemCollection();
    private AnyAttribute anyAttribute;
    /**
     * Defaults to QualifiedName.EMPTY rather than null; setDerivation performs no null check.
     */
    private QualifiedName derivation = QualifiedName.EMPTY;
    private ComplexType baseType;
    private AttributeTable attributeUses;
    private AnyAttribute wildcard;
    private int minOccurs;

    @XmlAttributeMapping(name = "name")
    public final String getName() {
        return this.name;
    }

    @XmlAttributeMapping(name = "name")
    public final void setName(String value) {
        this.name = value;
    }

    @XmlElement.List(value = {@XmlElement(name = "attribute", type = AttributeDeclaration.class), @XmlElement(name = "attributeGroup", type = ReferenceAttribute2.class)})
    public final ItemCollection getAttributes() {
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

    @XmlIgnore
    public final QualifiedName getDerivation() {
        return this.derivation;
    }

    @XmlIgnore
    public final AttributeTable getAttributeUses() {
        // Created lazily, so setting the field to null is enough to make the next access start
        // from a fresh empty table.
        if (this.attributeUses == null) {
            this.attributeUses = new AttributeTable();
        }
        return this.attributeUses;
    }

    @XmlIgnore
    public final AnyAttribute getWildcard() {
        return this.wildcard;
    }

    @XmlIgnore
    public final void setWildcard(AnyAttribute value) {
        this.wildcard = value;
    }

    @XmlIgnore
    public final ComplexType getBaseType() {
        return this.baseType;
    }

    /**
     * Returns the same field as getBaseType.
     */
    @XmlIgnore
    public final ComplexType getBaseTypeDefinition() {
        return this.baseType;
    }

    @XmlIgnore
    public final void setBaseType(ComplexType value) {
        this.baseType = value;
    }

    @XmlIgnore
    public final int getMinOccurs() {
        return this.minOccurs;
    }

    @XmlIgnore
    public final void setMinOccurs(int value) {
        this.minOccurs = value;
    }

    @Override
    @XmlIgnore
    public String getNameValue() {
        return getName();
    }

    @Override
    @XmlIgnore
    public void setNameValue(String value) {
        setName(value);
    }

    public final void setDerivation(QualifiedName value) {
        this.derivation = value;
    }

    @Override
    public Copyable copy() {
        ComplexType complexType = (ComplexType) cloneObject();
        // The clone gets its own attributes only when CollectionCloner can clone the collection.
        // attributeUses is then cleared so the clone does not reuse the original's table;
        // otherwise both fields are left as clone() produced them.
        if (CollectionCloner.canClone(this.attributes)) {
            complexType.attributes = CollectionCloner.cloneCollection(this.attributes);
            complexType.attributeUses = null;
        }
        return complexType;
    }

    @Override
    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
