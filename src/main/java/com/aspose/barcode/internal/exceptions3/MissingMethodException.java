/*
 * Variant of MissingMemberException for methods that shares its protected name fields and builds
 * the text with "Method" instead of "Member".
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;

public class MissingMethodException extends MissingMemberException
{
    public MissingMethodException()
    {
        super("Attempted to access a missing method.");
    }

    public MissingMethodException(String s)
    {
        super(s);
    }

    public MissingMethodException(String message,
                                  Throwable innerException)
    {
        super(message, innerException);
    }

    /**
     * Assigns the inherited fields directly; the parent's no-argument constructor runs first.
     */
    public MissingMethodException(String className, String methodName)
    {
        typeName = className;
        memberName = methodName;
    }

    @Override
    public String getMessage()
    {
        // Replaces the parent's wording, e.g. class "Foo" with method "run" gives "Method
        // 'Foo.run' not found.".
        if (typeName == null)
            return super.getMessage();
        else
            return StringUtil.format(FormatProvider.getCurrent(), 
                "Method '{0}' not found.",
                    typeName == null || memberName == null ? new Object[0] : new Object[] { typeName + "." + memberName });
    }

}
