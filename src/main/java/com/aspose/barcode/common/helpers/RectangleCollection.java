/*
 * Keeps an ordered list of AWT rectangles and writes it to or reads it from an XML file through
 * XmlSerializationHelper. The list field itself is excluded from serialization; the XML goes
 * through the rectangles property, whose getter and setter carry the Rectangle element mapping, so
 * the serializer reads and refills the list through those two methods.
 */
package com.aspose.barcode.common.helpers;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.serialization.XmlArrayItem;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ArrayHelper;
import com.aspose.barcode.internal.util.NonSerialized;
import com.aspose.barcode.internal.util.SerializableType;

import java.awt.Rectangle;
import java.io.Serializable;

@SerializableType
public class RectangleCollection implements Serializable {
    @NonSerialized
    private final ObjectList<Rectangle> rectangles = new ObjectList<Rectangle>();

    @XmlArrayItem(elementName = "Rectangle", type = Rectangle.class)
    public Rectangle[] getRectangles() {
        return rectangles.toArray(new Rectangle[0]);
    }

    @XmlArrayItem(elementName = "Rectangle", type = Rectangle.class)
    public void setRectangles(Rectangle[] value) {
        // A null array leaves the contents untouched; otherwise the list is replaced, not appended
        // to.
        if (null != value) {
            this.rectangles.clear();
            this.rectangles.addRange(ArrayHelper.toCollection(value));
        }
    }

    public void add(Rectangle addRect) {
        // Null arguments are dropped, so add never stores null.
        if (null != addRect) {
            this.rectangles.addItem(addRect);
        }
    }

    public boolean exportToXml(String xmlFile) {
        XmlSerializationHelper.serialize(this, xmlFile, MathUtil.typeOf(RectangleCollection.class));
        // Success is judged by the file existing after serialization.
        return FileSystem.exists(xmlFile);
    }

    public boolean exportToXml(String xmlFile, XmlWriterSettings settings) {
        XmlSerializationHelper.serialize(this, xmlFile, settings, MathUtil.typeOf(RectangleCollection.class));
        return FileSystem.exists(xmlFile);
    }

    public static RectangleCollection importFromXml(String xmlFileName) {
        // The result is cast to RectangleCollection, the type passed to the deserializer.
        return (RectangleCollection) XmlSerializationHelper.deserialize(xmlFileName, MathUtil.typeOf(RectangleCollection.class));
    }

    public void dispose() {
        // Only empties the list; the object stays usable afterwards.
        this.rectangles.clear();
    }
}
