package com.aspose.barcode.internal.drawing6;

/**
 * Every instance starts with a fresh PackedKey, so the settings are not null until set to null.
 */
public abstract class Configurable extends Entity {
    protected Configurable() {
        a = new PackedKey();
    }

    private PackedKey a;

    public final PackedKey getSettings() {
        return a;
    }

    public final void setSettings(PackedKey value) {
        a = value;
    }
}
