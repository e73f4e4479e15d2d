package com.aspose.barcode.internal.xml;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Fills the arguments of an XML error message into its text; without arguments the text is used
 * as it is.
 */
public final class XmlMessages
{
    private XmlMessages()
    {
    }

    public static String format(String message, String[] args)
    {
        // A null or empty argument array skips formatting, so the text is returned unchanged,
        // placeholders included.
        return args == null || args.length == 0 ? message : StringUtil.format(message, (Object[]) args);
    }
}
