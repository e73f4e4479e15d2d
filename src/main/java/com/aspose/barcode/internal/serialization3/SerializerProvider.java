/*
 * Abstract provider of a serializer store, attribute, child and element maps, a context,
 * type-support checks and serializer groups. Each method throws NotSupportedException unless a
 * subclass overrides it. A caller therefore depends on the concrete provider implementing every
 * method it uses.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.collections4.NameValueMap;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

public abstract class SerializerProvider {
    public SerializerStore getStore() {
        throw new NotSupportedException();
    }

    public NameValueMap getAttributes() {
        throw new NotSupportedException();
    }

    public NameValueMap getChildren() {
        throw new NotSupportedException();
    }

    public NameValueMap getElements() {
        throw new NotSupportedException();
    }

    public ProviderContext getContext() {
        throw new NotSupportedException();
    }

    public boolean isSupported(SystemType type) {
        throw new NotSupportedException();
    }

    public SerializerGroup getSerializer(SystemType type) {
        throw new NotSupportedException();
    }
}
