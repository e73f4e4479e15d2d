/*
 * Mutable flag holder that starts enabled and can be switched off and on again with setEnabled.
 */
package com.aspose.barcode.internal.converters;

public final class BooleanToggle {
    private boolean enabled;

    public BooleanToggle() {
        this.enabled = true;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }
}
