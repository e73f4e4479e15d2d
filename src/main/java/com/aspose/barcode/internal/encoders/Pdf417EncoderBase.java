package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417EncodeMode;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parameters.Pdf417Options;
import com.aspose.barcode.internal.parameters.Pdf417Parameters2;
import com.aspose.barcode.internal.pdf417.Pdf417Encoder;
import com.aspose.barcode.internal.text.EciEncoder;

import java.util.Collections;
import java.util.List;

/**
 * Shared part of the PDF417 and MicroPDF417 encoders: the settings, the ECI preparation of the
 * code text, the flag codewords, padding and the macro control block.
 */
public abstract class Pdf417EncoderBase extends BarcodeEncoder
{
    private static final int DEFAULT_ECI = 3;
    private static final int PAD_CODEWORD = 900;
    private static final int LINKAGE_FLAG = 918;
    private static final int READER_INITIALIZATION = 921;

    protected Pdf417CompactionMode compactionMode;
    protected final Pdf417EncodeMode encodeMode;
    /** ECI number of the code text. */
    protected final int encoding;
    protected final int columnsHint;
    protected final int rowsHint;
    protected final boolean readerInitialization;
    protected final boolean linked;
    /** Macro fields; a negative file id means no macro block. */
    protected final Pdf417Options macroOptions;

    protected Pdf417EncoderBase(Pdf417Parameters2 parameters)
    {
        super(parameters);
        compactionMode = parameters.getCompactionMode();
        encodeMode = parameters.getEncodeMode();
        encoding = parameters.getRows();
        columnsHint = parameters.getMinColumns();
        rowsHint = parameters.getMaxColumns();
        readerInitialization = parameters.isAutoRows();
        linked = parameters.isFastEncode();
        macroOptions = parameters.getOptions();
    }

    /** Whether the macro control block is written after the data. */
    protected boolean isValid()
    {
        // The result is always false here, so getControlBlock returns an empty list unless a
        // subclass overrides this.
        return false;
    }

    public abstract ObjectList toDataWords(String text);

    /** The macro control block, or an empty list when the symbol has none. */
    protected ObjectList getControlBlock()
    {
        return isValid() ? com.aspose.barcode.internal.pdf417.Pdf417Encoder2.encodeMacroBlock(macroOptions) : new ObjectList();
    }

    /**
     * Turns the code text into single-byte characters, each ECI switch written as the escape
     * character followed by a character holding the ECI number.
     */
    protected String applyEncoding(String text, int eci)
    {
        List<EciEncoder.EciSegment> segments;
        switch (encodeMode)
        {
            // Binary mode returns the text unchanged, with no ECI escapes.
            case BINARY:
                return text;
            case ECI:
                segments = Collections.singletonList(new EciEncoder.EciSegment(eci, text));
                break;
            case EXTENDED:
                // Extended mode reads ECI switches embedded in the text, starting from ECI 3.
                segments = EciEncoder.parseEciSegments(text, DEFAULT_ECI);
                break;
            default:
                segments = EciEncoder.encodeWithEci(text, DEFAULT_ECI, eci);
                break;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < segments.size(); i++)
        {
            EciEncoder.EciSegment segment = segments.get(i);
            // A switch is omitted only for a first segment already in ECI 3, which is treated here
            // as the starting ECI.
            if (i != 0 || segment.eci != DEFAULT_ECI)
                result.append(Pdf417Encoder.escapeChar).append((char) segment.eci);
            String bytes = EciEncoder.decodeString(segment.eci, segment.text);
            // A null from decodeString means the segment text cannot be represented in its ECI.
            // The whole encode then fails.
            if (bytes == null)
                throw new InvalidCodeException(StringUtil.format("String \"{0}\" cannot be encoded with selected {1} ECI encoding.",
                        new Object[]{segment.text, segment.eci}));
            result.append(bytes);
        }
        return result.toString();
    }

    protected static void addLinkedMarker(ObjectList codewords)
    {
        // Both markers insert at index 0, so whichever is added last ends up first.
        codewords.insertItem(0, Integer.valueOf(LINKAGE_FLAG));
    }

    protected static void addReaderInitialization(ObjectList codewords)
    {
        codewords.insertItem(0, Integer.valueOf(READER_INITIALIZATION));
    }

    protected static ObjectList createPadding(int count)
    {
        ObjectList padding = new ObjectList();
        // A count of zero or less returns an empty list.
        for (int i = 0; i < count; i++)
            padding.addItem(Integer.valueOf(PAD_CODEWORD));
        return padding;
    }
}
