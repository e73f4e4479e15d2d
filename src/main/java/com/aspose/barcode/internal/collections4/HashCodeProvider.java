/*
 * A shared hash provider that asks the key itself, so a null key throws NullPointerException;
 * getDefault returns a single instance.
 */
package com.aspose.barcode.internal.collections4;

/**
 * Hash codes from the keys' own hashCode.
 */
@SuppressWarnings("deprecation")
public class HashCodeProvider implements IHashProvider {
    private static final HashCodeProvider DEFAULT = new HashCodeProvider();

    public static HashCodeProvider getDefault() {
        return DEFAULT;
    }

    public int getHash(Object key) {
        return key.hashCode();
    }
}
