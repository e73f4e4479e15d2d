/*
 * Generic holder for an enabled flag, read and written through isEnabled and setEnabled, which
 * starts false. Each instance also gets its own private, initially empty ObjectList of items.
 */
package com.aspose.barcode.internal.settings;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.labels.LabeledBase;

public class PropertyHolder<T> extends LabeledBase {
    private ObjectList<T> items = new ObjectList<>();
    private boolean enabled;

    public PropertyHolder() {
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getLabel() {
        throw new NotImplementedException();
    }
}
