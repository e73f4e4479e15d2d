/*
 * A FixedIdList with no changes, so getIds returns the same ids.
 */
package com.aspose.barcode.internal.ids;

public class DefaultIdList extends FixedIdList {
}
