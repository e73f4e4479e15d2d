/*
 * A deprecated contract that maps a key to an int hash.
 */
package com.aspose.barcode.internal.collections4;

@Deprecated
public interface IHashProvider {
    int getHash(Object key);
}
