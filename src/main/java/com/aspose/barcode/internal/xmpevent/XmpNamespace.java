/*
 * Holds the prefix that every resource-event key starts with.
 */
package com.aspose.barcode.internal.xmpevent;

final class XmpNamespace {
    public static final String prefix = "stEvt";
}
