/*
 * Holds a GIF comment string and serializes it as a comment extension block. The setter rejects
 * null or empty text and calls the inherited setFlag(true) only when the stored text actually
 * changes. writeTo then emits the introducer and label bytes, followed by the ASCII bytes of the
 * comment as sub-blocks.
 */
package com.aspose.barcode.internal.gifblocks;

import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.gif.GifExtension;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.arrays.StringUtil;

/// Comment extension.
public class CommentExtension extends GifExtension
{
    /** The comment label. */
    public static final byte commentLabel = (byte)0xfe;

    /** The segment size. */
    public static final int segmentSize = 2;

    /**
     * One space keeps the default non-empty, matching the setter's one-symbol rule.
     */
    private String comment = " ";

    public CommentExtension()
    {
    }

    /** Initializes a new instance of the {@link CommentExtension} class. */
    public CommentExtension(String comment)
    {
        this.comment = comment;
    }

    /** Gets the comment. */
    public String getComment()
    {
        return this.comment;
    }

    /** Sets the comment. */
    public void setComment(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // An empty string is refused, so text set through here always has at least one character.
        if (value.length() == 0)
        {
            throw new ArgumentOutOfRangeException("value", "Comment should contain at least one symbol.");
        }

        // Assigning an equal string leaves the change flag untouched.
        if (!StringUtil.areEqual(value, this.comment))
        {
            this.comment = value;
            this.setFlag(true);
        }
    }

    /**
     * Output is 0x21, then commentLabel, then the comment's ASCII bytes, which writeSubBlocks
     * splits into sub-blocks.
     */
    @Override
    public void writeTo(ByteStream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // Extension Introduction.
        stream.writeByte((byte) 0x21);

        // Comment Label.
        stream.writeByte(commentLabel);

        // Comment Data.
        GifStreamUtils.writeSubBlocks(Encoding.getASCII().getBytes(this.comment), stream);
    }
}
