/*
 * Holds the attributes shared by schema items: a schema location and an id mapped to XML
 * attributes, unmapped attribute nodes kept as facets, and state kept out of XML (resolved type,
 * annotation, integer flags). The identifier accessors inherited from Copyable read and write the
 * same id field, and assignFacets replaces the same array that setFacets does, so either path
 * leaves one consistent state. Every accessor stores and returns references as given, with no
 * copying or null checks.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.Uri;
import com.aspose.barcode.internal.serialization3.XmlAnyAttribute;
import com.aspose.barcode.internal.serialization3.XmlAttributeMapping;
import com.aspose.barcode.internal.serialization3.XmlIgnore;
import com.aspose.barcode.internal.xml.XmlAttributeNode;

public abstract class AbstractSchemaItem extends Copyable {
    private String schemaLocation;
    private Uri resolvedType;
    private SchemaAnnotation annotation;
    private String id;
    private XmlAttributeNode[] facets;
    /**
     * Carries no mapping annotation; it is stored and returned unchanged.
     */
    private int flags;

    @XmlAttributeMapping(name = "schemaLocation", dataType = "anyURI")
    public final String getSchemaLocation() {
        return this.schemaLocation;
    }

    @XmlAttributeMapping(name = "schemaLocation", dataType = "anyURI")
    public final void setSchemaLocation(final String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    @XmlIgnore
    public final SchemaAnnotation getAnnotation() {
        return this.annotation;
    }

    @XmlIgnore
    public final void setAnnotation(final SchemaAnnotation annotation) {
        this.annotation = annotation;
    }

    @XmlAttributeMapping(name = "id", dataType = "ID")
    public final String getId() {
        return this.id;
    }

    @XmlAttributeMapping(name = "id", dataType = "ID")
    public final void setId(final String id) {
        this.id = id;
    }

    @XmlAnyAttribute
    public final XmlAttributeNode[] getFacets() {
        return this.facets;
    }

    @XmlAnyAttribute
    public final void setFacets(final XmlAttributeNode[] facets) {
        this.facets = facets;
    }

    @XmlIgnore
    public final Uri getResolvedType() {
        return this.resolvedType;
    }

    @XmlIgnore
    public final void setResolvedType(final Uri resolvedType) {
        this.resolvedType = resolvedType;
    }

    /**
     * Delegates to getId and setId, so the identifier and the id are one value.
     */
    @Override
    @XmlIgnore
    public String getIdentifier() {
        return this.getId();
    }

    @Override
    @XmlIgnore
    public void setIdentifier(final String s) {
        this.setId(s);
    }

    /**
     * Writes the same field as setFacets, replacing any earlier array.
     */
    @Override
    public void assignFacets(final XmlAttributeNode[] facets) {
        this.facets = facets;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(final int flags) {
        this.flags = flags;
    }
}
