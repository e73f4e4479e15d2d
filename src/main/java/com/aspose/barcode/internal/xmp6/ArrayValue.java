/*
 * Holds a list of strings tagged with an RDF container name and writes them as XMP markup. The
 * constructor maps the integer array type to "rdf:Bag", "rdf:Seq" or "rdf:Alt" through
 * XmpArrayTypeNames, which throws for any other value. serialize, toString and getItems each walk
 * the list with an iterator and dispose it in a finally block when it is closeable.
 */
package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binaryio2.XmlUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class ArrayValue implements XmpSerializable {

    /**
     * This is the RDF container element name, which serialize writes as both the opening and the
     * closing tag.
     */
    protected String type;
    private final ObjectList<String> items;

    public ArrayValue(int arrayType, String[] itemArray) {
        type = XmpArrayTypeNames.toRdfName(arrayType);
        // A null array gives an empty list, so later add, serialize and getItems calls never see a
        // null list.
        items = (itemArray == null) ? new ObjectList<String>() : new ObjectList<String>(SystemArray.asList(itemArray));
    }

    public ArrayValue(int arrayType) {
        this(arrayType, null);
    }

    public final void addItem(String item) {
        items.add(item);
    }

    @Override
    public final String serialize() {
        // Example: type ORDERED with items "a" and "b" serializes to
        // "<rdf:Seq><rdf:li>a</rdf:li><rdf:li>b</rdf:li></rdf:Seq>". An empty list gives just
        // "<rdf:Seq></rdf:Seq>".
        StringBuilder textBuilder = new StringBuilder("<");
        textBuilder.append(type);
        textBuilder.append('>');

        Iterator iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                textBuilder.appendFormat("<{0}>", new Object[] { "rdf:li" });
                // Only the item text is escaped, since the rdf:li tags around it are fixed markup.
                textBuilder.append(XmlUtil.escape(item, false));
                textBuilder.appendFormat("</{0}>", new Object[] { "rdf:li" });
            }
        } finally {
            // Disposal sits in finally so a closeable iterator is released even if escaping an
            // item throws.
            if (BitUtil.canCast(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        textBuilder.append("</");
        textBuilder.append(type);
        textBuilder.append('>');

        return textBuilder.toString();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Debug form only, for example "type: rdf:Bag| a b". Items are not escaped here.
        stringBuilder.append(StringUtil.concatAll(new String[] { "type: ", type, "|" }));

        Iterator iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                stringBuilder.appendFormat(" {0}", new Object[] { item });
            }
        } finally {
            if (BitUtil.canCast(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return stringBuilder.toString();
    }

    public final String[] getItems() {
        ObjectList list = new ObjectList<>();
        Iterator iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                list.add((String) iterator.next());
            }
        } finally {
            if (BitUtil.canCast(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // The array is built from a list created in this method, so changing the returned array
        // does not alter the stored items.
        return (String[]) list.toArray(new String[0]);
    }
}
