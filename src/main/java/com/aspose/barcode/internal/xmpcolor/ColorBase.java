package com.aspose.barcode.internal.xmpcolor;

import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Common ancestor for all color specifications
 */
public abstract class ColorBase extends com.aspose.barcode.internal.xmlns.XmlNamespace {
    private String swatchName;
    private int type;

    /**
     * Constructor
     *
     * @param mode Color mode
     */
    protected ColorBase(int mode) {
        // All color markers share the "xmpG" prefix bound to this namespace URI.
        super(XmpConstants.PREFIX, "http://ns.adobe.com/xap/1.0/g/");

        setMode(mode);
        // Stored when the object is built, so the name and type are null and 0 at that point;
        // later setters update these attributes.
        setAttribute(SwatchKeys.SWATCH_NAME, getSwatchName());
        setAttribute(SwatchKeys.TYPE, getType());
    }

    /**
     * Mode
     */
    public int getMode() {
        // Unboxes the stored mode; it throws if the attribute were missing.
        return (Integer) attributes.get(SwatchKeys.MODE);
    }

    private void setMode(int value) {
        attributes.set(SwatchKeys.MODE, value);
    }

    /**
     * Swatch name
     */
    public String getSwatchName() {
        return swatchName;
    }

    /**
     * Swatch name
     */
    public void setSwatchName(String value) {
        this.swatchName = value;
        setAttribute(SwatchKeys.SWATCH_NAME, value);
    }

    /**
     * Type
     */
    public int getType() {
        return type;
    }

    /**
     * Type
     */
    public void setType(int value) {
        this.type = value;
        setAttribute(SwatchKeys.TYPE, value);
    }

    /**
     * @return Constructs text label of the marker
     */
    @Override
    public String getLabel() {
        StringBuilder sb = new StringBuilder();

        // Emits each stored attribute as an element on its own line, in the map's iteration order.
        Iterator attrIter = attributes.getEnumerator();
        try {
            while (attrIter.hasNext()) {
                KeyValuePair attr = (KeyValuePair) attrIter.next();
                sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{attr.getKey(), attr.getValue(), '\n'});

            }
        } finally {
            // Closeable iterators are disposed even if formatting throws.
            if (BitUtil.isInstanceOf(attrIter, CloseableIterator.class))
                ((CloseableIterator) attrIter).dispose();
        }
        return sb.toString();
    }
}
