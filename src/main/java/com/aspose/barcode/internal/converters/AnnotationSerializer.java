/*
 * Serializer for schema annotations: createWriter supplies a SchemaWriter, and serialize hands the
 * target object, which must be a SchemaAnnotation, to that writer's writeAnnotation.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization3.ObjectWriter;
import com.aspose.barcode.internal.serialization3.SchemaWriter;
import com.aspose.barcode.internal.serialization3.SerializerBase;

class AnnotationSerializer extends SerializerBase {
    @Override
    protected void serialize(final Object targetObject, final ObjectWriter serializerTarget) {
        // The writer must be a SchemaWriter; any other ObjectWriter leaves this null.
        final SchemaWriter annotationWriter = (SchemaWriter) ((serializerTarget instanceof SchemaWriter) ? serializerTarget : null);
        annotationWriter.writeAnnotation((SchemaAnnotation) targetObject);
    }

    @Override
    protected ObjectWriter createWriter() {
        return new SchemaWriter();
    }
}
