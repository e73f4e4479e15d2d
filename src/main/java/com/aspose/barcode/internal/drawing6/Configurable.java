/*
 * Gives each subclass a PackedKey settings object made during construction, which setSettings can
 * replace.
 */
package com.aspose.barcode.internal.drawing6;

public abstract class Configurable extends Entity {
    protected Configurable() {
        // A fresh key per instance, so getSettings returns non-null until null is passed to
        // setSettings.
        settings = new PackedKey();
    }

    private PackedKey settings;

    public final PackedKey getSettings() {
        return settings;
    }

    public final void setSettings(PackedKey value) {
        settings = value;
    }
}
