/*
 * Interface that returns an array of names and loads from a string-keyed ByteKeyMap context.
 */
package com.aspose.barcode.internal.collections;


public interface NameProvider {
    String[] getNames();

    void load(ByteKeyMap<String, String> context);
}
