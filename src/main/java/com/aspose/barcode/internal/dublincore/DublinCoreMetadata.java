/*
 * Stores Dublin Core properties in a property schema bound to the "dc" prefix and its namespace
 * URI. Each value is first wrapped in the container its element needs, then handed to the
 * inherited setStructValue or setTextProperty. Generic string writes are routed by name, while
 * typed setters build ArrayValue containers; title and description also accept a ready LangAlt.
 */
package com.aspose.barcode.internal.dublincore;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xmp6.ArrayValue;
import com.aspose.barcode.internal.xmp6.LangAlt;
import com.aspose.barcode.internal.xmp6.PropertySchema;

public final class DublinCoreMetadata extends PropertySchema {
    /**
     * Maps "dc:contributor" to index 0 and "dc:date" to index 1 for the switch in setStringValue;
     * any other name reaches the default branch.
     */
    private static final AttributeNameTable termIndex = new AttributeNameTable("dc:contributor", "dc:date");

    public DublinCoreMetadata() {
        super("dc", "http://purl.org/dc/elements/1.1/");
    }

    @Override
    public void setStringValue(String name, String value) {
        if (StringUtil.isNullOrEmpty(name)) {
            // A null or empty name is rejected before lookup; the exception reports the parameter
            // as "key".
            throw new ArgumentNullException("key", "DublinCore property could not be null");
        } else {
            switch (termIndex.indexOf(name)) {
                case 0:
                    // A contributor becomes a one-item ArrayValue of kind 0, the same kind
                    // setSubject uses, so it is stored as a list rather than plain text.
                    this.setStructValue(name, new ArrayValue(0, new String[]{value}));
                    break;
                case 1:
                    // A date is stored as a plain text property with no container.
                    this.setTextProperty(name, value);
                    break;
                default:
                    super.setStringValue(name, value);
            }

        }
    }

    public final void setTitle(String title) {
        // Kind 2 is used for title and description, kind 0 for subject, and kind 1 for creator and
        // publisher; each string overload wraps its one value.
        ArrayValue obj = new ArrayValue(2);
        obj.addItem(title);
        this.setStructValue(ElementNames.title, obj);
    }

    public final void setTitle(LangAlt title) {
        this.setStructValue(ElementNames.title, title);
    }

    public final void setDescription(String description) {
        ArrayValue obj = new ArrayValue(2);
        obj.addItem(description);
        this.setStructValue(ElementNames.description, obj);
    }

    public final void setDescription(LangAlt description) {
        this.setStructValue(ElementNames.description, description);
    }

    public final void setSubject(String subject) {
        ArrayValue obj = new ArrayValue(0);
        obj.addItem(subject);
        this.setStructValue(ElementNames.subject, obj);
    }

    public final void setSubject(String[] subject) {
        // A null array throws here, while setCreator(String[]) passes its array to ArrayValue
        // without this check.
        if (subject == null) {
            throw new ArgumentNullException("subject");
        } else {
            ArrayValue obj = new ArrayValue(0, subject);
            this.setStructValue(ElementNames.subject, obj);
        }
    }

    public final void setCreator(String creator) {
        ArrayValue obj = new ArrayValue(1);
        obj.addItem(creator);
        this.setStructValue(ElementNames.creator, obj);
    }

    public final void setCreator(String[] creators) {
        ArrayValue obj = new ArrayValue(1, creators);
        this.setStructValue(ElementNames.creator, obj);
    }

    public final void setPublisher(String publisher) {
        ArrayValue obj = new ArrayValue(1);
        obj.addItem(publisher);
        this.setStructValue(ElementNames.publisher, obj);
    }

    public final void setPublisher(String[] publisher) {
        if (publisher == null) {
            throw new ArgumentNullException("publisher");
        } else {
            ArrayValue obj = new ArrayValue(1);

            // Items are added one by one in array order; null entries are passed on as they are.
            for (String item : publisher) {
                obj.addItem(item);
            }

            this.setStructValue(ElementNames.publisher, obj);
        }
    }

}
