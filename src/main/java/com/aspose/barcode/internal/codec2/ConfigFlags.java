/*
 * Package-private class holding one private static boolean flag and only a default constructor.
 */
package com.aspose.barcode.internal.codec2;

class ConfigFlags {
    private static boolean enabled;

    ConfigFlags() {
    }
}
