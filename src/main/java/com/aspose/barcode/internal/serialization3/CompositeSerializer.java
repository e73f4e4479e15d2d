package com.aspose.barcode.internal.serialization3;

import java.util.Iterator;

class CompositeSerializer extends SerializerBase

{
    final SerializerHost$3 owner;

    CompositeSerializer(SerializerHost$3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void serialize(Object obj, SerializeContext packer) {
        {
            // Each serializer writes into the same packer in iteration order. An empty list writes
            // nothing, and every element must be a SerializerBase.
            for (Iterator iterator = owner.serializers.iterator(); iterator.hasNext();) {
                SerializerBase s = (SerializerBase) iterator.next();
                s.serialize(obj, packer);
            }
        }
    }
}
