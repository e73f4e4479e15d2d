/*
 * Offers a static initialize entry point whose body does nothing.
 */
package com.aspose.barcode.internal.support;

public class Initializer {
    public static void initialize() {
    }
}
