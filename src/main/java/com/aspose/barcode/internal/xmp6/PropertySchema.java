/*
 * Keeps the XMP properties of one prefix and namespace in a map whose keys compare ordinal and
 * case-insensitive, plus a second map of extra namespace declarations. Typed setters try to build
 * a wrapper value (GUID, date, integer or boolean) and fall back to a StringValue when that
 * constructor rejects the text. getValue reverses this by unwrapping known wrappers to their plain
 * values and ArrayValue to a string array. serialize writes one element per key through toElement,
 * while toXmlnsDeclaration and buildNamespaceDeclarations supply the xmlns attributes. merge
 * copies in only keys that are absent here.
 */
package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.GenericEnumerator;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.labels.Labeled;
import com.aspose.barcode.internal.labels.LabeledBase;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.settings.PrefixedGuid;
import com.aspose.barcode.internal.values.BooleanValue;
import com.aspose.barcode.internal.values.DateStringValue;
import com.aspose.barcode.internal.values.IntegerValue;
import com.aspose.barcode.internal.values.StringValue;

import java.util.Iterator;

public class PropertySchema implements PointList<KeyValuePair<String, Object>>, XmpSerializable {

    protected final String prefix;
    protected final String namespaceUri;
    /**
     * Every setter funnels into this map, and serialize, iteration and merge read from it.
     */
    protected ByteKeyMap<String, Object> values;
    /**
     * The namespaces map is kept separate from the values map, so registered namespaces are never
     * serialized as properties or seen by iteration.
     */
    private final ByteKeyMap<String, String> namespaces;

    protected PropertySchema(String prefix, String namespaceUri) {
        this.prefix = prefix;
        this.namespaceUri = namespaceUri;
        values = new ByteKeyMap<>(StringComparer.getOrdinalIgnoreCase());
        namespaces = new ByteKeyMap<>(StringComparer.getOrdinalIgnoreCase());
    }

    public final String toXmlnsDeclaration() {
        return StringUtil.format("xmlns:{0}=\"{1}\"", new Object[] { prefix, namespaceUri });
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getNamespaceUri() {
        return namespaceUri;
    }

    /**
     * Builds "<key>text</key>" for one property. A missing key or a null value gives an empty
     * element. Serializable values supply their own nested markup, string values their text with
     * &, < and > escaped, other labeled values their label, and anything else its toString escaped
     * the same way.
     */
    protected String toElement(String key) {
        // The slot starts as null, so a key that tryGetValue does not find leaves the value null
        // and yields an empty element.
        Object[] valueWrapper = new Object[] { null };
        values.tryGetValue(key, valueWrapper);
        Object value = valueWrapper[0];
        String text = StringUtil.empty;
        if (value != null) {
            // The XmpSerializable check comes first, so an ArrayValue emits its whole container
            // markup rather than falling to a later branch. A StringValue whose value is null
            // skips its own branch and is handled by the later checks.
            if (BitUtil.isInstance(value, XmpSerializable.class)) {
                text = ((XmpSerializable) value).serialize();
            } else if (BitUtil.isInstance(value, StringValue.class) && ((StringValue) value).getValue() != null) {
                text = escapeText(((StringValue) value).getValue());
            } else if (BitUtil.isInstance(value, Labeled.class)) {
                text = ((Labeled) value).getLabel();
            } else {
                text = escapeText(value.toString());
            }
        }

        // Only the text is escaped, not the key. For example, key "dc:title" with the string "a<b"
        // gives "<dc:title>a&lt;b</dc:title>".
        return StringUtil.format("<{0}>{1}</{0}>", new Object[] { key, text });
    }

    private static String escapeText(String text) {
        // & must be replaced first. Otherwise the & inside "&lt;" would be escaped again, turning
        // "a<b" into "a&amp;lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public ByteKeyMap.EntryIterator<String, Object> getEntries() {
        return values.entries();
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Object getValue(String key) {
        Object[] valueWrapper = new Object[] { null };
        values.tryGetValue(key, valueWrapper);
        return unwrapValue(valueWrapper[0]);
    }

    /**
     * Five LabeledBase subclasses are unwrapped to their plain value. Any other LabeledBase, and
     * any non-wrapper object, is returned unchanged.
     */
    private Object unwrapValue(Object value) {
        if (BitUtil.isInstance(value, LabeledBase.class)) {
            if (BitUtil.isInstance(value, StringValue.class)) {
                return ((StringValue) value).getValue();
            } else if (BitUtil.isInstance(value, IntegerValue.class)) {
                return ((IntegerValue) value).getValue();
            } else if (BitUtil.isInstance(value, DateStringValue.class)) {
                return ((DateStringValue) value).getDateTime();
            } else if (BitUtil.isInstance(value, BooleanValue.class)) {
                return ((BooleanValue) value).getValue();
            } else if (BitUtil.isInstance(value, PrefixedGuid.class)) {
                return ((PrefixedGuid) value).getGuid();
            }
        }

        if (BitUtil.isInstance(value, ArrayValue.class)) {
            // Arrays come back as a fresh String[] from getItems, not as the stored ArrayValue.
            return ((ArrayValue) value).getItems();
        }

        return value;
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public void setStringValue(String key, String value) {
        // Unlike setValue, this rejects an empty key as well as a null one, both with
        // ArgumentNullException.
        if (StringUtil.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key");
        }

        setValue(key, (Object) value);
    }

    public boolean remove(String key) {
        // For a missing key, false is returned without calling removeKey.
        if (values.containsKey(key)) {
            return values.removeKey(key);
        }

        return false;
    }

    public void clear() {
        values.clear();
    }

    /**
     * This is an alias for setStringValue, with the same non-empty key rule.
     */
    public void setProperty(String key, String value) {
        setStringValue(key, value);
    }

    public void setStructValue(String key, XmpSerializable value) {
        setValue(key, (Object) value);
    }

    public void setValue(String key, LabeledBase value) {
        setValue(key, (Object) value);
    }

    @Override
    public String serialize() {
        StringBuilder textBuilder = new StringBuilder();
        // Each element is preceded by a newline, so a non-empty result starts with "\n", an empty
        // map gives an empty string, and elements appear in the map's iteration order.
        Iterator iterator = getEntries();
        try {
            while (iterator.hasNext()) {
                String entry = (String) ((KeyValuePair) iterator.next()).getKey();
                textBuilder.append('\n');
                textBuilder.append(toElement(entry));
            }
        } finally {
            if (BitUtil.canCast(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return textBuilder.toString();
    }

    @Override
    public final GenericEnumerator<KeyValuePair<String, Object>> getGenericEnumerator() {
        // iterator() and getEnumerator() both delegate here, so every way of iterating covers the
        // values map only.
        return values.getEnumerator();
    }

    @Override
    public Enumerator getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator<KeyValuePair<String, Object>> iterator() {
        return getGenericEnumerator();
    }

    /**
     * If PrefixedGuid rejects the text with ArgumentException, the raw text is still kept, as a
     * StringValue.
     */
    protected final void setUriProperty(String key, String value) {
        try {
            setValue(key, new PrefixedGuid(value));
        }
        catch (ArgumentException e) {
            setValue(key, new StringValue(value));
        }
    }

    protected final void setTextProperty(String key, String value) {

        try {
            // Text that DateStringValue rejects with ArgumentException is stored as a StringValue
            // instead.
            setValue(key, new DateStringValue(value));
        }
        catch (ArgumentException e) {
            setValue(key, new StringValue(value));
        }
    }

    protected final void setIntegerProperty(String key, String value) {
        try {
            // Text that IntegerValue rejects with ArgumentException is stored as a StringValue
            // instead.
            setValue(key, new IntegerValue(value));
        }
        catch (ArgumentException fe) {
            setValue(key, new StringValue(value));
        }
    }

    protected final void setBooleanProperty(String key, String value) {
        try {
            setValue(key, new BooleanValue(value));
        }
        catch (InvalidItemFormatException fe) {
            setValue(key, new StringValue(value));
        }
    }

    /**
     * Both the prefix and the URI must be non-empty, and each is checked before anything is
     * stored.
     */
    public final void registerNamespace(String typePrefix, String typeNamespaceUri) {
        if (StringUtil.isNullOrEmpty(typePrefix)) {
            throw new ArgumentNullException("typePrefix");
        }

        if (StringUtil.isNullOrEmpty(typeNamespaceUri)) {
            throw new ArgumentNullException("typeNamespaceUri");
        }

        namespaces.put(typePrefix, typeNamespaceUri);
    }

    final String buildNamespaceDeclarations() {
        // With no registered namespaces the result is empty. Otherwise each pair becomes an
        // attribute with a leading space, for example ' xmlns:x="u"', ready to append inside a
        // start tag.
        if (namespaces.size() == 0) {
            return StringUtil.empty;
        }

        StringBuilder builder = new StringBuilder();

        Iterator iterator = namespaces.getEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                builder.appendFormat(" xmlns:{0}=\"{1}\"", new Object[] { entry.getKey(), entry.getValue() });
            }
        } finally {
            if (BitUtil.canCast(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return builder.toString();
    }

    public final void merge(PropertySchema other) {
        if (other == null) {
            throw new ArgumentNullException("other");
        }

        Iterator iterator = other.getGenericEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair otherEntry = (KeyValuePair) iterator.next();
                // Keys already present here win, so merging never overwrites existing values. Key
                // matching is case-insensitive through the map's comparer.
                if (!containsKey((String) otherEntry.getKey())) {
                    setValue((String) otherEntry.getKey(), otherEntry.getValue());
                }
            }
        } finally {
            if (BitUtil.canCast(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }
}
