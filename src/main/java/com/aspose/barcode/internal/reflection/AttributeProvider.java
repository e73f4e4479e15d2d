/*
 * Attribute-query contract that AssemblyInfo and ModuleInfo implement: list attributes, optionally
 * filtered by type, or test for one.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;

public interface AttributeProvider
{
    public Object[] getCustomAttributes(boolean inherit);

    public Object[] getCustomAttributes(SystemType attributeType, boolean inherit);

    public boolean isDefined(SystemType type, boolean inherit);
}
