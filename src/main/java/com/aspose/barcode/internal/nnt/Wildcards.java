/*
 * Shared array of the two glob wildcard characters, star and question mark.
 */
package com.aspose.barcode.internal.nnt;

class Wildcards {
    static char[] WILDCARDS = { '*', '?' };
}
