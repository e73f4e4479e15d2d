/*
 * Serializer that passes one write to each serializer held by its owning group, in iteration
 * order. All of them receive the same value and writer context.
 */
package com.aspose.barcode.internal.serialization3;

import java.util.Iterator;

class GroupWriter extends ObjectSerializer {
    final SerializerGroup owner;

    GroupWriter(SerializerGroup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object value, ObjectWriter context) {
        // The owner's collection is read again on every call, so serializers added to the group
        // after construction are included.
        for (Iterator iterator = owner.serializers.iterator(); iterator.hasNext(); ) {
            ObjectSerializer serializer = (ObjectSerializer) iterator.next();
            serializer.write(value, context);
        }
    }
}
