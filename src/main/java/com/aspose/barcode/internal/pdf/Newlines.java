/*
 * Supplies the single line-feed terminator that all of these PDF text builders use.
 */
package com.aspose.barcode.internal.pdf;

class Newlines {
    final static String NEWLINE = "\n";
}
