/*
 * Serializer that fans one call out to the serializer list of its owning group, passing the same
 * object and writer to each one in the list's iteration order.
 */
package com.aspose.barcode.internal.serialization3;

import java.util.Iterator;

class CompositeSerializer extends SerializerBase

{
    final SerializerGroup owner;

    CompositeSerializer(SerializerGroup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void serialize(Object obj, ObjectWriter packer) {
        {
            for (Iterator iterator = owner.serializers.iterator(); iterator.hasNext();) {
                SerializerBase s = (SerializerBase) iterator.next();
                s.serialize(obj, packer);
            }
        }
    }
}
