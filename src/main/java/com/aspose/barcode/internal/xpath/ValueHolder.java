/*
 * Wraps a fixed value as a query function that returns it unchanged for every context. Its type
 * code is derived from the current value at each call.
 */
package com.aspose.barcode.internal.xpath;

import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.xml.XmlWriter;

public final class ValueHolder extends Function {

    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object evaluate(com.aspose.barcode.internal.navigation.NodeIterator nodeIterator) {
        return this.value;
    }

    @Override
    public int valueType() {
        return typeCode(value);
    }


    @Override
    public com.aspose.barcode.internal.navigation.NodeIterator copy() {
        // The same instance is handed out as the copy, so all copies share the public value field
        // and see any change to it.
        return this;
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(TypeUtils.getTypeOf(this).getName());
        w.writeAttribute("value", ObjectConverter.toText(this.value, FormatProvider.getDefault()));
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
