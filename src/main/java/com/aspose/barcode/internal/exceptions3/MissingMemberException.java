/*
 * Exception for a missing member that either takes a message or records a type and member name and
 * builds its message from them.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;

public class MissingMemberException extends MemberAccessException
{

    public MissingMemberException()
    {
        super("Attempted to access a missing member.");
    }

    public MissingMemberException(String s)
    {
        super(s);
    }

    public MissingMemberException(String message,
                                  Throwable innerException)
    {
        super(message, innerException);
    }

    /**
     * The parent's no-argument constructor runs implicitly, so the names alone drive getMessage.
     */
    public MissingMemberException(String className, String memberName)
    {
        typeName = className;
        this.memberName = memberName;
    }

    @Override
    public String getMessage()
    {
        // With a type name set, type "Foo" and member "bar" give "Member 'Foo.bar' not found."; a
        // null memberName passes no arguments.
        if (typeName == null)
            return super.getMessage();
        else
            return StringUtil.format(FormatProvider.getCurrent(), 
                "Member '{0}' not found.",
                    typeName == null || memberName == null ? new Object[0] : new Object[] { typeName + "." + memberName });
    }

    /**
     * Protected so MissingMethodException can fill them in from its own constructor.
     */
    protected String typeName;
    protected String memberName;
    protected byte[] data;
}
