package com.aspose.barcode.internal.identity;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * The identities of one operation, in the order they were added.
 */
public class IdentityCollection extends ObjectList<Object>
{
}
