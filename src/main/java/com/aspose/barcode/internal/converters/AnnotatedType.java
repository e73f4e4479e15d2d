/*
 * Schema item holding one optional annotation. The constructor sets flag value 1, and
 * setAnnotation2 and the overriding setAnnotationValue both write the field that getAnnotation2
 * returns, so either setter replaces the value the other set.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization.XmlElement;

public class AnnotatedType extends AbstractSchemaItem {
    private SchemaAnnotation annotation;

    public AnnotatedType() {
        setFlags(1);
    }

    @XmlElement(name = "annotation", type = SchemaAnnotation.class)
    public final SchemaAnnotation getAnnotation2() {
        return this.annotation;
    }

    @XmlElement(name = "annotation", type = SchemaAnnotation.class)
    public final void setAnnotation2(SchemaAnnotation value) {
        this.annotation = value;
    }

    @Override
    public void setAnnotationValue(SchemaAnnotation value) {
        this.annotation = value;
    }
}
