/*
 * Pairs a layer name with a text value and renders both as tagged lines for a label. equals
 * delegates to sameAs, which compares both strings by content, and hashCode mixes the same two
 * fields so equal entries hash alike. Either field may be null.
 */
package com.aspose.barcode.internal.photoshop;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.labels.LabeledBase;
import com.aspose.barcode.internal.util.BitUtil;

/**
 The type contains info about layers of image.
 */
public class LayerEntry extends LabeledBase implements Equatable<LayerEntry> {
    private String name;
    private String value;

    /**
     Initializes a new instance of the LayerEntry class.


     @param entryName    Name of the layer.
     @param entryValue   Value of the layer.
     */
    public LayerEntry(String entryName, String entryValue) {
        setName(entryName);
        setValue(entryValue);
    }

    public LayerEntry() {
        this(null, null);
    }

    /**
     Gets the layer name.
     */
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /**
     Gets the layer value.
     */
    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getLabel() {
        com.aspose.barcode.internal.ms.System.Text.StringBuilder builder = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
        // Each line is an element wrapped in a PhotoshopTags name and followed by a newline, e.g.
        // name "Title" gives "<photoshop:layername>Title</photoshop:layername>\n".
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{PhotoshopTags.LAYER_NAME, getName(), '\n'});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{PhotoshopTags.LAYER_TEXT, getValue(), '\n'});
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        return sameAs(BitUtil.as(obj, LayerEntry.class));
    }

    public final boolean sameAs(LayerEntry other) {
        // A null other is never equal, and this check comes first so other.getName() below is
        // never called on null.
        if (TypeUtils.isSameReference(null, other)) {
            return false;
        }
        if (TypeUtils.isSameReference(this, other)) {
            return true;
        }
        return StringUtil.equalsValue(getName(), other.getName()) && StringUtil.equalsValue(getValue(), other.getValue());
    }

    @Override
    public int hashCode() {
        // A null field contributes 0; the name hash is multiplied by 397 before the XOR, so
        // swapping name and value generally changes the result.
        return ((getName() != null ? getName().hashCode() : 0) * 397) ^ ((getValue() != null ? getValue().hashCode() : 0));
    }
}
