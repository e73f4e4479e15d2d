/*
 * Holds the Dublin Core namespace prefix "dc" as a package-private constant.
 */
package com.aspose.barcode.internal.dublincore;

class NamespacePrefix {
    public static final String prefix = "dc";
}
