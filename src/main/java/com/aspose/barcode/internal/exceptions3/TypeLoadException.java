/*
 * Exception for a type that could not be loaded, optionally naming the type and its assembly;
 * getMessage builds its text from those names when a type name is present.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;

public class TypeLoadException extends SystemException
{
    private String typeName;
    private String assemblyName;

    public TypeLoadException()
    {
        super("A type load exception has occurred.");
    }

    public TypeLoadException(String message)
    {
        super(message);
    }

    public TypeLoadException(String s, RuntimeSystemException inner)
    {
        super(s, inner);
    }

    /**
     * Calls this() so the default text remains the fallback message; package-private, so only code
     * in this package can supply the names.
     */
    TypeLoadException(String typeName, String assemblyName)
    {
        this();
        this.typeName = typeName;
        this.assemblyName = assemblyName;
    }

    @Override
    public String getMessage()
    {
        // E.g. type "T" with assembly "A" gives "Could not load type 'T' from assembly 'A'."; a
        // null or empty assembly drops that clause.
        if (typeName != null)
            if (assemblyName != null && !StringUtil.areEqual(assemblyName, StringUtil.EMPTY))
                return StringUtil.format("Could not load type '{0}' " +
                        "from assembly '{1}'.", new Object[] { typeName, assemblyName });
            else
                return StringUtil.format("Could not load type '{0}'.",
                        new Object[] { typeName });
        else
            return super.getMessage();
    }

    public String getTypeName()
    {
        // Gives an empty string rather than null when no name was recorded.
        if (typeName == null)
            return StringUtil.EMPTY;
        else
            return typeName;
    }
}
