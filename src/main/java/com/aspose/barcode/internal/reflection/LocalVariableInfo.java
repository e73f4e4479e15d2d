package com.aspose.barcode.internal.reflection;

/**
 * A local variable of a method body; method bodies do not expose theirs.
 */
public class LocalVariableInfo
{
    /**
     * Only subclasses and classes in this package can create one.
     */
    protected LocalVariableInfo()
    {
    }
}
