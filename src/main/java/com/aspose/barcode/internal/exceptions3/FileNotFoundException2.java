/*
 * Exception for a missing file that can also carry the file's name. getMessage falls back to a
 * built "Could not load file or assembly" text when no message is stored but a name is, and
 * toString assembles a multi-line report from the type label, message, name, cause message and
 * stack trace.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;

@AnnotationMarker
public class FileNotFoundException2 extends IOException2
{
    /**
     * Set only by the constructors that take a file name; otherwise null.
     */
    private String fileName;

    public FileNotFoundException2()
    {
        super("Unable to find the specified file.");
    }

    public FileNotFoundException2(String message)
    {
        super(message);
    }

    public FileNotFoundException2(String message,
                                  Throwable innerException)
    {
        super(message, innerException);
    }

    public FileNotFoundException2(String message, String fileName)
    {
        super(message);
        this.fileName = fileName;
    }

    public FileNotFoundException2(String message, String fileName,
                                  Throwable innerException)
    {
        super(message, innerException);
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }

    @Override
    public String getMessage()
    {
        // Both conditions are needed: a stored message always wins, and without a name there is
        // nothing to insert, e.g. a null message with name "a.dll" gives the fallback text naming
        // 'a.dll'.
        if ((super.getMessage() == null) && (fileName != null))
        {
            return StringUtil.format(
                FormatProvider.getCurrent(), 
                StringUtil.concat(new String[] {
                    "Could not load file or assembly '{0}' or one of", 
                    " its dependencies. The system cannot find the", 
                    " file specified." }), new Object[] { fileName });
        }
        return super.getMessage();
    }

    @Override
    public String toString()
    {
        // The report opens with a fixed type label, then ": " and getMessage(), so the fallback
        // text shows here too.
        com.aspose.barcode.internal.ms.System.Text.StringBuilder sb = 
            new com.aspose.barcode.internal.ms.System.Text.StringBuilder(
                "com.aspose.barcode.internal.Exceptions.FileNotFoundException");
        sb.appendFormat(": {0}", new Object[] { getMessage() });
        // An empty name is skipped as well as null, so no "File name: ''" line appears.
        if (fileName != null && fileName.length() > 0)
        {
            sb.append(System.lineSeparator());
            sb.appendFormat("File name: '{0}'", new Object[] { fileName });
        }
        // Only the cause's message is added, on the same line after " ---> ", not the cause's own
        // stack.
        if (getCause() != null) {sb.appendFormat(" ---> {0}", new Object[] { 
            getCause().getMessage() });
        }
        // Each stack frame goes on its own line after the message lines.
        if (getStackTrace() != null)
        {
            for (StackTraceElement ste : getStackTrace())
            {
                sb.append(System.lineSeparator());
                sb.append(ste.toString());
            }
        }
        return sb.toString();
    }
}
