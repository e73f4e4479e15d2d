/*
 * Parses text of the form "guid" or "prefix:guid" into an optional prefix and an AssemblyRef, and
 * getLabel prints the same form back.
 */
package com.aspose.barcode.internal.settings;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.labels.LabeledBase;

public final class PrefixedGuid extends LabeledBase {
    private String prefix;
    private AssemblyRef guid = new AssemblyRef();

    /**
     * Null or empty text throws ArgumentNullException. Text with two or more colons splits into
     * three or more parts and throws ArgumentException before any guid parsing.
     */
    public PrefixedGuid(String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            throw new ArgumentNullException("value");
        } else {
            // accepted forms: "guid" or "prefix:guid"
            String[] parts = StringUtil.split(value, new char[]{':'});
            if (parts.length > 2) {
                throw new ArgumentException("Invalid guid form", "value");
            } else {
                // With two parts the guid is the text after the colon; with one part it is the
                // whole string.
                String guidText = parts.length == 2 ? parts[1] : parts[0];

                // Any RuntimeException from the AssemblyRef constructor is rethrown as
                // ArgumentException, so bad guid text always surfaces as that one type.
                try {
                    this.setGuid((new AssemblyRef(guidText)).copy());
                } catch (RuntimeException e) {
                    throw new ArgumentException("Invalid guid value", "value");
                }

                // Runs only after the guid has parsed. A bare guid leaves the prefix null.
                this.setPrefix(parts.length == 2 ? parts[0] : null);
            }
        }
    }

    public PrefixedGuid(AssemblyRef guid) {
        // Goes through the guid's toString, so it faces the same split and parse checks as the
        // text constructor.
        this(guid.toString());
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final AssemblyRef getGuid() {
        return this.guid.copy();
    }

    public final void setGuid(AssemblyRef guid) {
        this.guid = guid.copy();
    }

    @Override
    public String getLabel() {
        // A null prefix prints just the guid; otherwise the output is "prefix:guid", the form the
        // constructor accepts.
        return this.getPrefix() == null ? this.getGuid().toString() : StringUtil.format("{0}:{1}", this.getPrefix(), this.getGuid().copy());
    }
}
