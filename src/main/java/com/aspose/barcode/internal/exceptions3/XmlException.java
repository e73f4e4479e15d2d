/*
 * Exception for XML processing errors that fixes its message text at construction time and keeps
 * the pieces that produced it. Every constructor funnels into one of two full constructors, which
 * pass a message from buildMessage and the cause to SystemException, then record the format,
 * arguments, line, position and source URI. buildMessage formats the text through XmlMessages and
 * appends a line and position suffix when a line number is given. Static helpers describe a
 * character as display text plus hex code, and isRecoverable sorts exceptions by type.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.ms.System.Xml.IXmlLineInfo;
import com.aspose.barcode.internal.xml.XmlMessages;

@AnnotationMarker
public class XmlException extends SystemException 
 {
    /**
     * The single-message constructor stores "{0}" here, or the default text when no message was
     * given, so this is not always the caller's text.
     */
    private String messageFormat; // This is the root of the exception message
    /**
     * May be null when a constructor passes no arguments.
     */
    private String[] formatArgs; // details on the exception message
    /**
     * Line and position of the error, 0 when unknown; a zero line suppresses the position suffix
     * in the built message.
     */
    private int lineNumber;
    private int linePosition;
    /**
     * Location of the XML source, null unless a constructor receives one; read back through
     * getSourceUri.
     */
    @com.aspose.barcode.internal.arrays.FieldMarker
    private String sourceUri;
    private String customMessage; // Replaces the built message when set
    /**
     * Static table holding the attribute names "sourceUri" and "version".
     */
    private static final com.aspose.barcode.internal.util.AttributeNameTable sourceVersionKey = new com.aspose.barcode.internal.util.AttributeNameTable(
        "sourceUri", "version");

    public XmlException() 
    {
        // The only one-argument constructor takes a String, so null lands there and the default
        // XML error text becomes the message.
        this(null);
    }

    public XmlException(String messageFormat) 
    {
        // The cast picks the RuntimeException overload; a bare null would also fit the String and
        // String[] four-argument overloads, making the call ambiguous.
        this(messageFormat, (RuntimeSystemException) null, 0, 0);
    }
    
    public XmlException(String messageFormat, RuntimeException innerException)
    {
        this(messageFormat, innerException, 0, 0);
    }

    public XmlException(String messageFormat, RuntimeException innerException, int lineNumber, int linePosition) 
    {
        this(messageFormat, innerException, lineNumber, linePosition, null);
    }
    
    /**
     * Full constructor for one plain message: the text becomes the sole argument of "{0}", so
     * getMessageFormat returns "{0}" while formatArgs holds the original message.
     */
    public XmlException(String messageFormat, RuntimeException innerException, int lineNumber, int linePosition, String sourceUri) 
    {
        // The message is built before any field is set, since super must come first; buildMessage
        // reads only its parameters.
        super(XmlException.buildMessage(messageFormat, lineNumber, 
            linePosition), innerException);
        // Sets the XML HResult after the SystemException constructor, which has already set its
        // own code through setHResultCode.
        setHResult(-2146232000);
        this.messageFormat = ((messageFormat == null) ? 
                "An XML error has occurred." : "{0}");
        this.formatArgs = new String[] { messageFormat };
        this.sourceUri = sourceUri;
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }

    public XmlException(String messageFormat, String[] formatArgs) 
    {
        this(messageFormat, formatArgs, null, 0, 0, null);
    }

    
    public XmlException(String messageFormat, String[] formatArgs, String sourceUri) 
    {
        this(messageFormat, formatArgs, null, 0, 0, sourceUri);
    }

    public XmlException(String messageFormat, String arg) 
    {
        this(messageFormat, new String[] { arg }, null, 0, 0, null);
    }

    public XmlException(String messageFormat, String arg, String sourceUri) 
    {
        this(messageFormat, new String[] { arg }, null, 0, 0, sourceUri);
    }

    public XmlException(String messageFormat, String arg, IXmlLineInfo pos) 
    {
        this(messageFormat, new String[] { arg }, pos, null);
    }

    public XmlException(String messageFormat, String arg, 
        RuntimeException innerException, IXmlLineInfo pos)
    {
        // A null pos yields line and position 0, so no location is appended to the message.
        this(messageFormat, new String[] { arg }, innerException, (pos == null) ? 0 : pos.getLineNumber(), (pos == null) ? 0 : pos.getLinePosition(), null);
    }
    
    public XmlException(String messageFormat, String arg, IXmlLineInfo pos, String sourceUri) 
    {
        this(messageFormat, new String[] { arg }, pos, sourceUri);
    }

    public XmlException(String messageFormat, String[] formatArgs, IXmlLineInfo pos) 
    {
        this(messageFormat, formatArgs, pos, null);
    }

    public XmlException(String messageFormat, String[] formatArgs, IXmlLineInfo pos, String sourceUri) 
    {
        this(messageFormat, formatArgs, null, (pos == null) ? 0 : pos.getLineNumber(), (pos == null) ? 0 : pos.getLinePosition(),sourceUri);
    }
    
    public XmlException(String messageFormat, int lineNumber, int linePosition) 
    {
        // castAs yields a null typed as String[], so this reaches the five-argument constructor
        // with no format arguments and no cause.
        this(messageFormat, com.aspose.barcode.internal.util.BitUtil.castAs(null, String[].class), null, lineNumber, linePosition);
    }

    public XmlException(String messageFormat, String arg, int lineNumber, int linePosition) 
    {
        this(messageFormat, new String[] { arg }, null, lineNumber, linePosition,null);
    }
    
    public XmlException(String messageFormat, String arg, int lineNumber, int linePosition, String sourceUri) 
    {
        this(messageFormat, new String[] { arg }, null, lineNumber, linePosition,sourceUri);
    }
    
    public XmlException(String messageFormat, String[] formatArgs, int lineNumber, int linePosition) 
    {
        this(messageFormat, formatArgs, null, lineNumber, linePosition,null);
    }
    
    public XmlException(String messageFormat, String[] formatArgs, int lineNumber, int linePosition, String sourceUri) 
    {
        this(messageFormat, formatArgs, null, lineNumber, linePosition,sourceUri);
    }
    
    public XmlException(String messageFormat, String[] formatArgs, 
        RuntimeException innerException, int lineNumber, int linePosition) 
    {
    	this(messageFormat, formatArgs, innerException, lineNumber, linePosition,null);
    }

    public XmlException(String messageFormat, String[] formatArgs, 
        RuntimeException innerException, int lineNumber, int linePosition,String sourceUri) 
    {
        // Here messageFormat is formatted with formatArgs, unlike the single-message constructor,
        // which wraps its text in "{0}".
        super(XmlException.buildMessage(messageFormat, formatArgs, 
            lineNumber, linePosition), innerException);
        setHResult(-2146232000);
        this.messageFormat = messageFormat;
        this.formatArgs = formatArgs;
        this.sourceUri = sourceUri;
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }

    private static String buildMessage(String messageFormat, int lineNumber,
        int linePosition) 
    {
        if (messageFormat == null) 
        {
            return XmlException.buildMessage("An XML error has occurred.", 
                null, lineNumber, linePosition);
        } 
        else if (lineNumber == 0 && linePosition == 0) 
        {
            // Returned as is, so braces in the message are not treated as placeholders on this
            // path.
            return messageFormat;
        } 
        else 
        {
            return XmlException.buildMessage("{0}",
                new String[] { messageFormat }, lineNumber, linePosition);
        }
    }

    private static String buildMessage(String messageFormat, 
        String[] formatArgs, int lineNumber, int linePosition) 
    {
        String message;
        try 
        {
            if (lineNumber == 0) 
            {
                message = XmlMessages.format(messageFormat, formatArgs);
            } 
            else 
            {
                String lineNumberStr = Int32Utils.formatInt(lineNumber, 
                    FormatProvider.getInvariant());
                String linePositionStr = Int32Utils.formatInt(linePosition, 
                    FormatProvider.getInvariant());
                String temp = XmlMessages.format(messageFormat, formatArgs);
                message = XmlMessages.format("{0} Line {1}, position {2}.", 
                    new String[] { temp, lineNumberStr, linePositionStr });
            }
        } 
        catch (NotSupportedCultureException e) 
        {
            // Construction still yields a message if formatting throws
            // NotSupportedCultureException; any other exception propagates out of the constructor.
            message = StringUtil.concat(new String[] { "UNKNOWN(", messageFormat, ")" });
        }
        return message;
    }
    /**
     * Describes the char at offset together with the one after it, which matters only for
     * surrogate pairs; at the last char the follower is '\0'. offset must lie inside the string or
     * charAt throws.
     */
    public static String[] describeCharAt(String chars, int offset)
    {
        return describeChars(chars.charAt(offset), (offset + 1 < chars.length()) ? chars.charAt(offset + 1) : '\0');
    }

    public static String[] describeCharAt(char[] chars, int offset)
    {
        return describeCharAt(chars, chars.length, offset);
    }

    /**
     * length bounds the lookahead, so a follower at or beyond it counts as '\0' even if the array
     * holds more chars.
     */
    public static String[] describeCharAt(char[] chars, int length, int offset)
    {
        return describeChars(chars[offset], (offset + 1 < length) ? chars[offset + 1] : '\0');
    }

    /**
     * Returns {display text, hex code}. A high surrogate followed by a non-zero char is joined
     * into one code point, e.g. U+D83D followed by U+DE00 gives U+1F600 and its two chars as text;
     * otherwise ch alone is described.
     */
    public static String[] describeChars(char ch, char ch2)
    {
        String[] result = new String[2];
        if (CharUtils.isHighSurrogate(ch) && ch2 != '\0')
        {
            int si = CharUtils.toUtf32(ch, ch2);
            result[0] = StringUtil.fromChars(new char[] { ch, ch2 });
            result[1] = StringUtil.format(FormatProvider.getInvariant(), "0x{0:X2}", new Object[] { si });
        }
        else
        {
            // The null char is shown as "." so the display text is never an invisible character.
            if (ch == 0)
                result[0] = ".";
            else
                result[0] = CharUtils.charToStringCulture(ch, FormatProvider.getInvariant());
            // The hex comes from ch alone, so a lone high surrogate followed by '\0' is reported
            // by its own code.
            result[1] = StringUtil.format(FormatProvider.getInvariant(), "0x{0:X2}", new Object[] { (int) ch });
        }

        return result;
    }
    public final int getLineNumber() 
    {
        return lineNumber;
    }

    public final int getLinePosition() 
    {
        return linePosition;
    }

    public final String getSourceUri() 
    {
        return sourceUri;
    }

    /**
     * customMessage takes precedence when set; otherwise the text built in the constructor is
     * returned.
     */
    @Override
    public String getMessage() 
    {
        return (customMessage == null) ? super.getMessage() : customMessage;
    }

    /**
     * For the single-message constructors this is "{0}" or the default text, not the caller's
     * message, which sits in formatArgs instead.
     */
    public final String getMessageFormat() 
    {
        return messageFormat;
    }

    /**
     * Returns false when ex is an instance of any of the six listed types, such as
     * OverflowException or ThreadInterruptedException, and true for any other exception.
     */
    public static boolean isRecoverable(RuntimeException ex) 
    {
        return !com.aspose.barcode.internal.util.BitUtil.isInstance(ex, OverflowException.class) &&
        !com.aspose.barcode.internal.util.BitUtil.isInstance(ex, 
            InsufficientMemoryException.class) 
            && 
            !com.aspose.barcode.internal.util.BitUtil.isInstance(ex, 
                ThreadAbortException.class) 
                && 
                !com.aspose.barcode.internal.util.BitUtil.isInstance(ex, 
                    ThreadInterruptedException.class) 
                    &&
                    !com.aspose.barcode.internal.util.BitUtil.isInstance(ex, 
                        NullReferenceException.class)&&	!com.aspose.barcode.internal.util.BitUtil.isInstance(ex, 
                            AccessViolationException.class);
    }
}
