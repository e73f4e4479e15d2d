/*
 * Parses the marker stream of a JPEG image, sets up frame geometry from the frame header, and
 * entropy-decodes the scans while keeping only the block rows a caller asked for. decodeRowRange
 * resets the reader and caches, then drives decodeScans, which reads markers until EOI and, after
 * each SOS, hands the scan to one of four loops chosen by progressive mode and by whether the scan
 * holds one component or several. Those loops store coefficient blocks in upperBlocks (wanted
 * rows) or lowerBlocks (other rows of progressive scans), sharing equal blocks through two
 * content-keyed caches. When every block of a wanted row is stored, a rows-ready event is raised;
 * composeBlocks turns that row into per-component byte planes and raises the blocks-ready event,
 * and EOI raises the image-end event. An SOF marker must come before any SOS, because initFrame
 * creates the block processor, the block buffers and the per-component counts the scan loops read.
 */
package com.aspose.barcode.internal.jpeg2;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.arrays.Empty;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.conversion.BlockConverter;
import com.aspose.barcode.internal.conversion.ConverterFactory;
import com.aspose.barcode.internal.runtime.EventList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.imaging.ImageBuilder;
import com.aspose.barcode.internal.jpeg6.Block;
import com.aspose.barcode.internal.jpeg6.ArrayHelper;
import com.aspose.barcode.internal.jpeg6.ArrayUtils;
import com.aspose.barcode.internal.jpeg6.ByteWriter;
import com.aspose.barcode.internal.jpeg6.CachedBlock;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.jpeg6.DecodeContext;
import com.aspose.barcode.internal.jpeg6.FrameHeader;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.JpegState;
import com.aspose.barcode.internal.jpeg6.Mcu;
import com.aspose.barcode.internal.jpeg6.QuantTable;
import com.aspose.barcode.internal.jpeg6.RestartInterval;
import com.aspose.barcode.internal.jpeg6.ScanInfo;
import com.aspose.barcode.internal.jpeg6.ScanReader;
import com.aspose.barcode.internal.loaderrors.ImageLoadException;
import com.aspose.barcode.internal.loaderrors.ImageReadException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.jpeg4.UpsamplerSelector;
import com.aspose.barcode.internal.jpegcodec.DataBarExpandedEncoder;
import com.aspose.barcode.internal.jpegcodec.ProgressiveDecoder;
import com.aspose.barcode.internal.jpegcodec.ScanDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes the scans of a jpeg image.
 * Whenever a row of blocks has been fully decoded it raises the rows ready event
 * with the row index and the lower rows of the blocks buffered in memory.
 */
public class JpegDecoder
{
    /**
     * Maps block content to the packed form produced by DecodeContext.packRow; entries from here
     * are flagged as offset data by resolveCoefficients and are read back with
     * DecodeContext.unpackRow. Cleared at the start of every decodeRowRange.
     */
    private Map<BlockKey, short[]> primaryCache = new HashMap<>();
    /**
     * Maps block content that packRow could not pack to its coefficient array with trailing zeros
     * trimmed; entries from here are flagged as non-offset and are read back with
     * DecodeContext.padTo. With primaryCache, this makes equal blocks share one stored array.
     */
    private Map<BlockKey, short[]> secondaryCache = new HashMap<>();
    private ByteKeyMap<Long, short[]> offsetTablesA = new ByteKeyMap<>();
    private ByteKeyMap<Long, short[]> offsetTablesB = new ByteKeyMap<>();
    /**
     * Set when an SOS header has been read and cleared once dispatchRowDecode has consumed that
     * scan; dispatchRowDecode refuses to run while it is false.
     */
    private boolean scanPending = false;
    /**
     * Built lazily by getClampTable and shared by every decoder instance.
     */
    private static ClampTable clampTable;

    /**
     * Returns the JPEG colour type that the reader set (5 is YCCK).
     *
     * @return The colour type.
     */
    public int getColorType()
    {
        return colorType;
    }

    public void setColorType(int value)
    {
        colorType = value;
    }

    /**
     * Returns the current state of the decoder.
     *
     * @return The current state.
     */
    public JpegState getDecoderState()
    {
        return decoderState;
    }

    public void setDecoderState(JpegState value)
    {
        decoderState = value;
    }

    /**
     * Returns the current block processor.
     *
     * @return The block processor instance.
     */
    public ScanDecoder getBlockProcessor()
    {
        return blockProcessor;
    }

    public void setBlockProcessor(ScanDecoder value)
    {
        blockProcessor = value;
    }

    /**
     * Returns The current position of the scan decoder.
     *
     * @return the current position.
     */
    public long getStreamPosition()
    {
        return streamPosition;
    }

    public void setStreamPosition(long value)
    {
        streamPosition = value;
    }

    /**
     * Returns the current color model.
     *
     * @return the current color model instance.
     */
    public ImageSettings getColorModel()
    {
        return colorModel;
    }

    public void setColorModel(ImageSettings value)
    {
        colorModel = value;
    }

    /**
     * Returns the current instance of scan decoder.
     *
     * @return The scan decoder instance.
     */
    public UpsamplerSelector getScanDecoder()
    {
        return scanDecoder;
    }

    public void setScanDecoder(UpsamplerSelector value)
    {
        scanDecoder = value;
    }

    private int colorType;
    private JpegState decoderState;
    /**
     * Per frame component index, a matrix of cached blocks for the component block rows inside the
     * requested range, indexed [component][row minus first kept row][block column]. composeBlocks
     * reads rows from it when a row completes.
     */
    private CachedBlock[][][] upperBlocks;
    /**
     * Per frame component index, blocks of progressive scans that fall outside the requested
     * range. They are kept so later scans can refine their coefficients; rows before the range
     * come first and rows after it are packed directly below them.
     */
    private CachedBlock[][][] lowerBlocks;
    private ScanDecoder blockProcessor;
    private ImageBuilder imageBuilder;
    private long streamPosition;
    private ImageSettings colorModel;
    private UpsamplerSelector scanDecoder;
    /**
     * Called by notifyRowsReady; while it is null, completed rows raise nothing.
     */
    AsyncConsumer<JpegDecoder.RowsReadyEvent> rowsReadyHandler;
    /**
     * composeBlocks is added to this list only for the duration of decodeRowRange.
     */
    private final EventList<AsyncConsumer<JpegDecoder.RowsReadyEvent>> rowsReadyEvent = new RowsReadyEventList(this);

    /**
     * Called by notifyBlocksReady with the byte planes built by composeBlocks.
     */
    AsyncConsumer<DecodedBlocksEvent> blocksReadyHandler;
    public final EventList<AsyncConsumer<DecodedBlocksEvent>> blocksReadyEvent = new BlocksReadyEventList(this);

    /**
     * Called once per decodeScans call, when the EOI marker is reached.
     */
    AsyncConsumer<ImageEndEvent> imageEndHandler;
    public final EventList<AsyncConsumer<ImageEndEvent>> imageEndEvent = new ImageEndEventList(this);

    /**
     * Returns the shared sample clamping table, creating it on first use.
     *
     * @return The clamping table.
     */
    public static ClampTable getClampTable()
    {
        // Reads the static field once into a local so the null test and the return use the same
        // reference; the table is built on the first call and reused afterwards.
        ClampTable table = clampTable;
        if (table == null)
        {
            table = clampTable = createClampTable();
        }

        return table;
    }

    /**
     * The static factory method responsible for loading the huffman tables that do no hold
     * any information about the current state of the decoder.
     *
     * @param stream The stream to read. The stream pointer needs to be positioned at the
     * beginning of the table but not past the marker definition.
     * @return The array with huffman tables.
     */
    public static HuffmanTable[] readHuffmanTables(ByteWriter stream)
    {
        ScanReader input = new ScanReader(stream);
        ObjectList tables = new ObjectList();

        // Walks the segments until the data runs out or EOI is met, keeping only DHT content;
        // every other segment is skipped by its length field.
        while (input.hasData())
        {

                byte nextMarker = 0;
                int[] NextByte = {0};
                // The marker is read as a 16-bit value and only its low eight bits are kept, cast
                // to a signed byte, so the cases compare against negative numbers (0xC4 becomes
                // -60, 0xD9 becomes -39).
                input.readUint16(NextByte);
                int intValue = (byte) (NextByte[0] & 0xff);
                nextMarker = (byte) intValue;
                if (nextMarker == -39) // EOI
                    break;
                else if (nextMarker == -40) // SOI
                    continue;
            switch (nextMarker)
            {
                case -60: // DHT
                    // One DHT segment may define several tables; all are appended in stream order,
                    // so two tables with the same id both stay in the result.
                    tables.addRange(SystemArray.asList(HuffmanTable.read(input)));
                    break;
                default:
                    int dataLength = 0;
                    int[] dataLengthRef = new int[1];
                    // The length field counts its own two bytes, so after reading it only
                    // dataLength - 2 bytes remain to skip; lengths below 2 are rejected first by
                    // checkSegmentLength.
                    input.readUint16(dataLengthRef);
                    dataLength = dataLengthRef[0];
                    checkSegmentLength(dataLength);
                    input.skipBytes(dataLength - 2);
                    break;
            }
        }

        // Returns an empty array when no DHT segment was found before the data ran out or EOI.
        return (HuffmanTable[])tables.toArray(new HuffmanTable[0]);
    }

    /**
     * The static factory method responsible for loading the quantization tables that do not hold
     * any information about the current state of the decoder.
     *
     * @param stream The stream to read. The stream pointer needs to be positioned at the
     * beginning of the table but not past the marker definition.
     * @return The array with quant tables.
     */
    public static QuantTable[] readQuantTables(ByteWriter stream)
    {
        ScanReader riStream = new ScanReader(stream);
        ObjectList tables = new ObjectList();
        // Same walk as readHuffmanTables, but only DQT segments are kept; SOI is passed over and
        // EOI stops the walk.
        while (riStream.hasData())
        {

                byte nextMarker = 0;
                int[] NextByte = {0};
                riStream.readUint16(NextByte);
                int intValue = (byte) (NextByte[0] & 0xff);
                nextMarker = (byte) intValue;
                if (nextMarker == -39) // EOI
                    break;
                else if (nextMarker == -40) // SOI
                    continue;
            switch (nextMarker)
            {
                case -37: // DQT
                    // QuantTable.readTables may return several tables from one segment; all are
                    // appended in stream order.
                    tables.addRange(SystemArray.asList(QuantTable.readTables(riStream)));
                    break;
                default:
                    int dataLength = 0;
                    int[] dataLengthRef = new int[1];
                    riStream.readUint16(dataLengthRef);
                    dataLength = dataLengthRef[0];
                    checkSegmentLength(dataLength);
                    riStream.skipBytes(dataLength - 2);
                    break;
            }
        }

        // Returns an empty array when no DQT segment was found.
        return (QuantTable[])tables.toArray(new QuantTable[0]);
    }

    /**
     * Decodes the next scans of the image.
     *
     * @param riStream The scan stream.
     * @param needRegion The region of the image to decode.
     * @param beginBlockRow The first block row to decode.
     * @param needRows The last block row to decode.
     * @param endBlockRow The last block row of the region.
     * @param refreshTokens Whether pending scan data is decoded as soon as a scan header is read.
     */
    public void decodeScans(ScanReader riStream, Rectangle2 needRegion, int beginBlockRow, int needRows, int endBlockRow, boolean refreshTokens)
    {
        // A scan header left pending by an earlier call is discarded, so decoding starts only
        // after an SOS read in this call.
        scanPending = false;

        // Tables attached to the current scan object are loaded into the decoder maps first, keyed
        // by their id byte; DHT or DQT segments met later in the stream with the same key replace
        // them.
        if (decoderState.getScan() != null)
        {
            if (decoderState.getScan().getHuffmanTables() != null)
            {
                for (HuffmanTable scanHuffTable : decoderState.getScan().getHuffmanTables())
                {
                    decoderState.getHuffmanTables().put(scanHuffTable.tableInfo & 0xff, scanHuffTable);
                }
            }

            if (decoderState.getScan().getQuantTables() != null)
            {
                for (QuantTable scanQuantTable : decoderState.getScan().getQuantTables())
                {
                    decoderState.getCoefficientTables().put(scanQuantTable.header & 0xff, scanQuantTable);
                }
            }
        }

        boolean endLoop = false;
        // Each pass either consumes a pending scan or reads and handles exactly one marker; the
        // loop ends on EOI, on the exhausted-reader case, or by the exception thrown for DNL.
        while (!endLoop)
        {
            // With refreshTokens set, the scan announced by the previous SOS is decoded before the
            // next marker is read; a copy of the region is passed so the caller's rectangle is
            // never touched by the decode loops.
            if (refreshTokens && scanPending)
            {
                dispatchRowDecode(beginBlockRow, needRows, endBlockRow, needRegion.copy());
                scanPending = false;
                continue;
            }

            switch (decoderState.getReader().readMarker())
            {
                case -64: // SOF0
                case -63: // SOF1
                    // SOF0 and SOF1 are both read with the SOF0 code and clear the finished flag,
                    // while SOF2 sets it; that flag later marks the header as read in the SOS
                    // case.
                    decoderState.setFrame(FrameHeader.read(decoderState.getReader(), (byte) -64));
                    decoderState.setFinished(false);
                    // Rebuilds all frame-dependent state, so a second SOF replaces the block
                    // buffers, block processor and upsampler set up by the first.
                    initFrame(decoderState);
                    break;
                case -62: // SOF2
                    decoderState.setFrame(FrameHeader.read(decoderState.getReader(), (byte) -62));
                    decoderState.setFinished(true);
                    initFrame(decoderState);
                    break;
                case -60: // DHT
                    HuffmanTable[] tables = HuffmanTable.read(decoderState.getReader());
                    for (HuffmanTable cft : tables)
                    {
                        // Tables are keyed by tableInfo masked to 0..255, so a later table with
                        // the same class and id byte overwrites the earlier one.
                        decoderState.getHuffmanTables().put(cft.tableInfo & 0xff, cft);
                    }

                    break;
                case -37: // DQT
                    QuantTable[] quantTables = QuantTable.readTables(decoderState.getReader());
                    for (QuantTable qt : quantTables)
                    {
                        // Quant tables are keyed by their header byte masked to 0..255; a later
                        // table with the same key replaces the earlier one.
                        decoderState.getCoefficientTables().put(qt.header & 0xff, qt);
                    }

                    break;
                case -38: // SOS
                    // The parsed SOS header is stored through setQuantTables, and the rest of the
                    // class reads it through getQuantTables for component ids, component indices
                    // and blocks per MCU.
                    decoderState.setQuantTables(ScanInfo.read(decoderState.getReader(), decoderState.getFrame()));
                    // The header counts as read when the scan covers fewer components than the
                    // frame or when the frame was opened by SOF2.
                    getDecoderState().setHeaderRead(getDecoderState().getQuantTables().componentIds.length < getDecoderState().getFrame().getComponents().length || this.getDecoderState().getFinished());
                    // Must run before the scan is dispatched, because it sets the MCU sizes, the
                    // component index list and the MCU count per line that the decode loops read.
                    mapScanComponents();
                    scanPending = true;
                    break;
                case -35: // DRI
                    RestartInterval dri = RestartInterval.read(decoderState.getReader());
                    // The interval read from the DRI segment is stored through setHeight.
                    decoderState.setHeight(dri.getInterval());
                    break;
                case -39: // EOI
                    endLoop = true;
                    // The event carries beginBlockRow and needRows as its rows and columns values.
                    notifyImageEnd(new ImageEndEvent(beginBlockRow, needRows));
                    break;
                case -40: // SOI
                    break;
                case 1:
                    // A readMarker result of 1 ends the loop when the reader has no more data;
                    // otherwise it is handled like any other unknown segment and skipped by its
                    // length.
                    if (!decoderState.getReader().hasData())
                        endLoop = true;
                    else
                    {
                        int dataLength = 0;
                        int[] dataLengthRef = new int[1];
                        decoderState.getReader().readUint16(dataLengthRef);
                        dataLength = dataLengthRef[0];
                        checkSegmentLength(dataLength);
                        decoderState.getReader().skipBytes(dataLength - 2);
                    }

                    break;
                case -36: // DNL
                    // Scans whose height is given by a DNL segment cannot be decoded here; the
                    // exception leaves the loop and the caller's decodeRowRange.
                    throw new NotSupportedException("This feature is not supported yet.");
                default:
                    // Any other marker is taken to start a length-prefixed segment, which is
                    // skipped without being interpreted.
                    int dataLength = 0;
                    int[] dataLengthRef = new int[1];
                    decoderState.getReader().readUint16(dataLengthRef);
                    dataLength = dataLengthRef[0];
                    checkSegmentLength(dataLength);
                    decoderState.getReader().skipBytes(dataLength - 2);
                    break;
            }
        }
    }

    private void initFrame(JpegState state)
    {
        // decodeScans passes the decoder's own state, so this keeps getDecoderState and the
        // decoderState field on the same object for the rest of the method.
        setDecoderState(state);
        // Progressive frames get a ProgressiveDecoder as block processor; all other frames get a
        // DataBarExpandedEncoder.
        if (getDecoderState().getFrame().isProgressive())
            setBlockProcessor(new ProgressiveDecoder(getDecoderState()));
        else
            setBlockProcessor(new DataBarExpandedEncoder(getDecoderState()));

        for (ComponentInfo comp : getDecoderState().getFrame().getComponents())
        {
            // Sampling factors become divisors in the remainders below and in the row index
            // arithmetic of the scan loops, so a zero factor is rejected as a corrupt frame.
            if ((comp.getHorizontalSampling() & 0xff) == 0 || (comp.getVerticalSampling() & 0xff) == 0)
                throw new ImageLoadException(StringUtil.EMPTY,
                        new ImageReadException("Corrupted Jpeg component sampling definition. Cannot load image."));
            // The maximum factors accumulate on the frame header across the components, starting
            // from whatever values the header held after FrameHeader.read.
            getDecoderState().getFrame().setMaxHorizontalSampling(MathUtil.max(comp.getHorizontalSampling() & 0xff, getDecoderState().getFrame().getMaxHorizontalSampling()));
            getDecoderState().getFrame().setMaxVerticalSampling(MathUtil.max(comp.getVerticalSampling() & 0xff, getDecoderState().getFrame().getMaxVerticalSampling()));
        }

        for (ComponentInfo comp : decoderState.getFrame().getComponents())
        {
            // Blocks per line scale the width by the component's share of the maximum sampling,
            // rounded up to whole 8-pixel blocks: width 100 with horizontal sampling 1 and maximum
            // 2 gives ceil(100 / 16) = 7, and sampling 2 gives ceil(200 / 16) = 13.
            comp.blocksPerLine = BitMath.divideCeil((getDecoderState().getFrame().getWidth() & 0xffff) * (comp.getHorizontalSampling() & 0xff), getDecoderState().getFrame().getMaxHorizontalSampling() * 8);
            comp.setBlocksPerColumn(BitMath.divideCeil((getDecoderState().getFrame().getHeight() & 0xffff) * (comp.getVerticalSampling() & 0xff), getDecoderState().getFrame().getMaxVerticalSampling() * 8));

            // Block columns used by the last MCU column, from 1 up to the sampling factor: 13
            // blocks with sampling 2 leave remainder 1, while 14 leave remainder 0, which is
            // turned into a full 2.
            int val = comp.blocksPerLine % (comp.getHorizontalSampling() & 0xff);
            if (val == 0)
                val = comp.getHorizontalSampling() & 0xff;

            comp.setLastColumnBlocks(val);

            // Same rule for block rows; the single-component loops use lastRowBlocks to know how
            // many block rows the final MCU row holds.
            val = comp.getBlocksPerColumn() % (comp.getVerticalSampling() & 0xff);
            if (val == 0)
                val = comp.getVerticalSampling() & 0xff;

            comp.setLastRowBlocks(val);
        }

        // Must follow the sampling loop only in order, since it sets pixel and block sizes from
        // the header; the block counts above do not depend on it.
        applyFrameDimensions();
        finishFrame();
        // The shared clamp table is handed to the state through setAdobeMarker.
        decoderState.setAdobeMarker(getClampTable());

        // Both buffers get Constants.threshold component slots and are filled lazily, per
        // component, by the scan loops on their first scan.
        upperBlocks = new CachedBlock[Constants.threshold][][];
        lowerBlocks = new CachedBlock[Constants.threshold][][];
        // Built with the final maximum sampling factors, so it has to come after the loop that
        // accumulates them.
        setScanDecoder( new UpsamplerSelector(getDecoderState().getFrame().getComponents(), getDecoderState().getFrame().getMaxHorizontalSampling(), decoderState.getFrame().getMaxVerticalSampling()));
    }

    private void mapScanComponents()
    {
        // A single-component scan is non-interleaved: each MCU is one block, and a scan line holds
        // the component's blocksPerLine MCUs.
        if (getDecoderState().getQuantTables().componentIds.length == 1)
        {
            int compIdx = findComponentIndex(getDecoderState().getQuantTables().componentIds[0]);
            ComponentInfo scanComp = getDecoderState().getFrame().getComponents()[compIdx];
            scanComp.setMcuWidth(1);
            scanComp.setMcuHeight(1);
            scanComp.setBlocksInMcu(1);
            decoderState.setComponentCount(scanComp.blocksPerLine);
            // The component index list is replaced by a one-element array pointing at the scanned
            // frame component.
            getDecoderState().getQuantTables().setComponentIndices(new  int[] {compIdx});
            getDecoderState().getQuantTables().setBlocksInMcu(1);
        }
        else
        {
            // Interleaved scans have one MCU per tile of maximum-sampling size, so width 100 with
            // maximum horizontal sampling 2 gives ceil(100 / 16) = 7 MCUs per line.
            decoderState.setComponentCount(BitMath.divideCeil(decoderState.getFrame().getWidth() & 0xffff, decoderState.getFrame().getMaxHorizontalSampling() * 8));
            decoderState.getQuantTables().setBlocksInMcu(0);
            // Each component appends horizontal times vertical sampling entries to the index list
            // in scan order: sampling 2×2, 1×1 and 1×1 at frame indices 0, 1, 2 give [0, 0, 0, 0,
            // 1, 2] and six blocks per MCU. The array from getComponentIndices must already be
            // long enough for all of them.
            for (int i = 0; i < getDecoderState().getQuantTables().componentIds.length; i++)
            {
                int compIdx = findComponentIndex(getDecoderState().getQuantTables().componentIds[i]);
                ComponentInfo scanComp = getDecoderState().getFrame().getComponents()[compIdx];

                scanComp.setBlocksInMcu((scanComp.getHorizontalSampling() & 0xff) * (scanComp.getVerticalSampling() & 0xff));
                scanComp.setMcuWidth(scanComp.getHorizontalSampling() & 0xff);
                scanComp.setMcuHeight(scanComp.getVerticalSampling() & 0xff);
                int compCnt = scanComp.getBlocksInMcu();
                while (compCnt-- > 0)
                {
                    int c = getDecoderState().getQuantTables().getBlocksInMcu();
                    getDecoderState().getQuantTables().setBlocksInMcu(c + 1);
                    getDecoderState().getQuantTables().getComponentIndices()[c] = compIdx;
                }
            }
        }

        // The block processor is prepared only after the MCU layout of this scan is known.
        getBlockProcessor().prepare();
    }

    /**
     * Prepares the decoder state for reading the scan lines after
     * the headers have been decoded.
     */
    public void prepareScanState()
    {
        // Number of MCU rows: frame height over 8 times the maximum vertical sampling, rounded up,
        // stored through setWidth; the multi-component loops iterate mcuY over it, e.g. height 50
        // with maximum 2 gives 4.
        getDecoderState().setWidth(BitMath.divideCeil(getDecoderState().getFrame().getHeight() & 0xffff, getDecoderState().getFrame().getMaxVerticalSampling() * 8));
        if (decoderState.getQuantTables().componentIds.length > 1)
        {
            // The multi-component loops use this value as a row multiplier, block row = mcuY ×
            // value × mcuHeight + j, so 1 with mcuHeight equal to the vertical sampling steps that
            // many component rows per MCU row.
            decoderState.setRestartInterval(1);
        }
        else
        {
            int idx = decoderState.getQuantTables().getComponentIndices()[0];
            ComponentInfo cinfo = decoderState.getFrame().getComponents()[idx];
            // For single-component scans the value is the component's vertical sampling factor.
            decoderState.setRestartInterval(cinfo.getVerticalSampling() & 0xff);
        }
    }

    /**
     * Decodes only a specified range of block rows.
     *
     * @param beginBlockRow The first block row to decode.
     * @param endBlockRow The last block row to decode.
     * @param lastRow The last block row of the region.
     * @param needRegion The region that we want to decode.
     */
    public void decodeRowRange(int beginBlockRow, int endBlockRow, int lastRow, Rectangle2 needRegion)
    {
        // Caches and block buffers are emptied so nothing from a previous range survives, and the
        // reader is reset, so every call decodes the stream again from the reader's reset
        // position.
        primaryCache.clear();
        secondaryCache.clear();
        for (int i = 0; i < Constants.threshold; i++)
            upperBlocks[i] = lowerBlocks[i] = null;
        getDecoderState().getReader().reset();
        // composeBlocks is subscribed only while this range is decoded, so rows-ready events
        // outside this call do not build planes.
        AsyncConsumer rowsListener = new AsyncConsumer<JpegDecoder.RowsReadyEvent>() {

            @Override
            public void accept(Object sender, JpegDecoder.RowsReadyEvent e) {
                composeBlocks(sender, e);
            }
        };
        rowsReadyEvent.handlers.add(rowsListener);
        try
        {
            // endBlockRow is passed as needRows and lastRow as endBlockRow of decodeScans, which
            // forwards them unchanged to the decode loops.
            decodeScans(getDecoderState().getReader(), needRegion.copy(), beginBlockRow, endBlockRow, lastRow, true);
        }
        finally
        {
            // Removing the listener in finally keeps it from staying attached when decoding
            // throws.
            rowsReadyEvent.handlers.remove(rowsListener);
        }
    }

    private int findComponentIndex(int scanSelector)
    {
        // Linear search for the first frame component whose id byte equals the scan selector; a
        // selector with no match is reported as corrupt data instead of defaulting to index 0.
        int result = 0;
        boolean found = false;
        for (int i = 0; i < getDecoderState().getFrame().getComponents().length; i++)
        {
            if ((getDecoderState().getFrame().getComponents()[i].getId() & 0xff) != scanSelector)
                continue;

            result = i;
            found = true;
            break;
        }

        if (!found)
            throw new ImageLoadException(StringUtil.EMPTY,
                    new ImageReadException("Corrupted Jpeg scan component id definition. Cannot load image."));
        return result;
    }

    private static void checkSegmentLength(int dataLength)
    {
        // A length below 2 could not cover the length field itself and would give a negative skip
        // count.
        if (dataLength < 2)
            throw new ImageLoadException(StringUtil.EMPTY,
                    new ImageReadException("Corrupted Jpeg segment length. Cannot load image."));
    }

    private static ClampTable createClampTable()
    {
        ClampTable result = new ClampTable();

        // The table holds 5 × 256 + 128 = 1408 bytes and is read through offset 256; indices
        // 0..255 stay 0 from allocation, so inputs -256..-1 read 0.
        byte[] table = new byte[5 * 256 + 128];
        int offset;
        result.setOffset(offset = 256);

        // Indices 256..511 hold 0..255, so table[256 + x] returns x for x from 0 to 255.
        for (int i = 0; i <= 255; i++)
        {
            table[offset + i] = (byte) i;
        }

        // The offset becomes 384, so this loop writes 255 to indices 512..895: inputs 256..639
        // saturate at 255.
        offset += 128;
        for (int i = 128; i < 512; i++)
        {
            table[offset + i] = (byte) 255;
        }

        // Indices 896..1279 are zeroed, so inputs 640..1023 read 0.
        SystemArray.clear(table, offset + 512, 384);
        // The 128 bytes holding 0..127 at index 256 are copied to 1280..1407, so inputs 1024..1151
        // read 0..127 again.
        System.arraycopy(table, offset - 128, table, offset + 512 + 384, 128);
        result.setTable(table);
        return result;
    }

    private short[] resolveCoefficients(Block block, boolean[] isOffset)
    {
        // Defaults to true, which is the answer for a primaryCache hit and for a block that
        // packRow could pack.
        isOffset[0] = true;
        // The key wraps the block's values array without copying it, so callers pass a freshly
        // copied Block whose array is not changed afterwards; a later change would leave the
        // stored key with a stale hash.
        BlockKey key = new BlockKey(block.getValues());
        // A content match returns the array already held by whichever cache has it, so equal
        // blocks anywhere in the range share one array and consumers must not write to it.
        if (primaryCache.containsKey(key) || secondaryCache.containsKey(key))
        {
            if (primaryCache.containsKey(key))
            {
                return primaryCache.get(key);
            }
            else
            {
                short[] offsets = secondaryCache.get(key);
                isOffset[0] = false;
                return offsets;
            }
        }

        short[][] packed = {null};
        // packRow reports through its return value whether it could pack the row and through the
        // one-element holder what it produced; a failed pack means the block is kept as plain
        // coefficients.
        boolean isCoefficients = !DecodeContext.packRow(block.getValues(), packed);
        short[] coeffs = packed[0];
        if (isCoefficients)
        {
            // The values are copied into an array of Constants.maxDepth entries and trimmed of
            // trailing zeros; readers restore the full length with DecodeContext.padTo.
            coeffs = new short[Constants.maxDepth];
            System.arraycopy(block.getValues(), 0, coeffs, 0, block.getValues().length);
            coeffs = DecodeContext.trimTrailingZeros(coeffs);
            secondaryCache.put(key, coeffs);
            isOffset[0] = false;
            return coeffs;
        }

        // Packed blocks go to primaryCache and keep isOffset true, telling readers to use
        // DecodeContext.unpackRow.
        primaryCache.put(key, coeffs);
        return coeffs;
    }

    private void dispatchRowDecode(int beginBlockRow, int endBlockRow, int lastRow, Rectangle2 region)
    {
        // Called only after an SOS header; a call without a pending scan is reported as a load
        // failure.
        if (!scanPending)
            throw new ImageLoadException(StringUtil.EMPTY,
                    new ImageReadException("Cannot consume data. No data to consume."));

        // Recomputes the MCU row count and the row multiplier for this scan before the loop is
        // chosen.
        prepareScanState();
        // One-component scans walk the component's own block grid, interleaved scans walk MCUs;
        // progressive frames use the loops that reload earlier coefficients before each decode.
        if (getDecoderState().getQuantTables().componentIds.length == 1)
        {
            if (getDecoderState().getFrame().isProgressive())
                decodeSingleComponentBothWays(beginBlockRow, endBlockRow, lastRow, region.copy());
            else
                decodeSingleComponentForward(beginBlockRow, endBlockRow, lastRow, region.copy());
        }
        else
        {
            if (getDecoderState().getFrame().isProgressive())
                decodeComponentsBothWays(beginBlockRow, endBlockRow, lastRow, region.copy());
            else
                decodeComponentsForward(beginBlockRow, endBlockRow, lastRow, region.copy());
        }
    }

    private void decodeComponentsForward(int beginBlockRow, int endBlockRow, int lastRow, Rectangle2 region)
    {
        // Per scan position k: the frame component index, the first kept component row and the
        // last kept component row.
        int[] scanComponentIndices = new int[getDecoderState().getQuantTables().componentIds.length];
        int[] lowerRows = new int[getDecoderState().getQuantTables().componentIds.length];
        int[] upperRows = new int[getDecoderState().getQuantTables().componentIds.length];

        // Wanted block rows are inclusive; remainingToDo counts the blocks stored so far for each
        // of them.
        int rowCount = endBlockRow - beginBlockRow + 1;
        long mcusToDo = 0;
        long[] remainingToDo = new long[rowCount];

        for (int k = 0; k < getDecoderState().getQuantTables().componentIds.length; k++)
        {
            int c = findComponentIndex(getDecoderState().getQuantTables().componentIds[k]);
            scanComponentIndices[k] = c;
            ComponentInfo comp = decoderState.getFrame().getComponents()[c];
            // The component's buffer is created on its first scan only, with vertical sampling
            // rows per wanted block row and horizontal sampling columns per MCU.
            if (upperBlocks[c] == null)
                upperBlocks[c] = ArrayHelper.newCachedBlockMatrix((comp.getVerticalSampling() & 0xff) * rowCount, (comp.getHorizontalSampling() & 0xff) * decoderState.getComponentCount());

            // mcusToDo sums the blocks one full block row contributes over all scan components:
            // sampling 2×2, 1×1 and 1×1 with 7 MCUs per line give 28 + 7 + 7 = 42, and a row
            // counts as complete once its counter reaches that.
            mcusToDo += (comp.getVerticalSampling() & 0xff) * (comp.getHorizontalSampling() & 0xff) * decoderState.getComponentCount();
            int sRate = (comp.getVerticalSampling() & 0xff);
            // The range is converted to component block rows: with vertical sampling 2, block rows
            // 3..4 become component rows 6..9.
            lowerRows[k] = beginBlockRow * (comp.getVerticalSampling() & 0xff);
            upperRows[k] = endBlockRow * (comp.getVerticalSampling() & 0xff) + sRate - 1;
        }

        for (int mcuY = 0; mcuY < decoderState.getWidth(); mcuY++)
        {
            for (int mcuX = 0; mcuX < decoderState.getComponentCount(); mcuX++)
            {
                // Empty blocks are laid out in scan order, horizontal times vertical sampling per
                // component, matching the component index list from mapScanComponents.
                Mcu mcu = new Mcu(decoderState.getQuantTables().getBlocksInMcu());
                int idblock = 0;
                for (int k = 0; k < scanComponentIndices.length; k++)
                {
                    ComponentInfo comp = decoderState.getFrame().getComponents()[scanComponentIndices[k]];
                    for (int j = 0; j < comp.getMcuHeight(); j++)
                    {
                        for (int i = 0; i < comp.getMcuWidth(); i++)
                        {
                            Block oBlock = new Block();
                            mcu.getBlocks()[idblock] = oBlock;
                            idblock++;
                        }
                    }
                }

                // A false result from the block processor ends this scan at once; rows not yet
                // complete raise no event.
                if (!blockProcessor.decode(mcu))
                    return;

                int nBlock = 0;
                for (int k = 0; k < scanComponentIndices.length; k++)
                {
                    ComponentInfo comp = decoderState.getFrame().getComponents()[scanComponentIndices[k]];

                    for (int j = 0; j < comp.getMcuHeight(); j++)
                    {
                        for (int i = 0; i < comp.getMcuWidth(); i++)
                        {
                            // Position of the block in the component's block grid: MCU row times
                            // rows per MCU plus j, MCU column times columns per MCU plus i.
                            int row = mcuY * decoderState.getRestartInterval() * comp.getMcuHeight() + j;
                            int col = i + mcuX * comp.getMcuWidth();
                            int lowerRow = lowerRows[k];
                            Block iBlock = new Block();
                            // Blocks outside the wanted range are still decoded, since
                            // entropy-coded data must be read in order, but they are dropped here.
                            if (row < lowerRow || row > upperRows[k])
                            {
                                nBlock++;
                                continue;
                            }

                            // The values are copied into a new block so the array used as cache
                            // key is not the one held by the Mcu.
                            System.arraycopy(mcu.getBlocks()[nBlock].getValues(), 0, iBlock.getValues(), 0, iBlock.getValues().length);

                            CachedBlock cBlock = new CachedBlock();
                            boolean[] isOffset = new boolean[1];

                            cBlock.setData(resolveCoefficients(iBlock, isOffset));
                            cBlock.setOffset(isOffset[0]);

                            upperBlocks[scanComponentIndices[k]][row - lowerRow][col] = cBlock;

                            // Which wanted block row, relative to beginBlockRow, this component
                            // row belongs to.
                            int rIndex = (row - lowerRow) / (comp.getVerticalSampling() & 0xff);
                            remainingToDo[rIndex]++;
                            nBlock++;

                            if (remainingToDo[rIndex] >= mcusToDo)
                            {
                                int absoluteRow = row / (comp.getVerticalSampling() & 0xff);
                                // With maximum vertical sampling 2 the block height is 16; for a
                                // region at y 20 with bottom 50, row 1 gets y 20 and height 32 -
                                // 20 = 12, row 2 gets y 32 and height 16, and row 3 as lastRow
                                // gets y 48 and height 50 - 48 = 2.
                                int blockHeight = 8 * getDecoderState().getFrame().getMaxVerticalSampling();
                                int regionYAlign = region.getY() / blockHeight;
                                int currY = absoluteRow == regionYAlign ? region.getY() : absoluteRow * blockHeight;
                                int currentHeight = blockHeight;
                                if (absoluteRow == lastRow)
                                {
                                    if (absoluteRow == regionYAlign)
                                        currentHeight = region.getBottom() - currY;
                                    else
                                        currentHeight = region.getBottom() - absoluteRow * blockHeight;
                                }
                                else if (absoluteRow == regionYAlign)
                                {
                                    currentHeight = ((absoluteRow + 1) * blockHeight) - currY;
                                }

                                Rectangle2 rect = new Rectangle2(region.getX(), currY, region.getWidth(), currentHeight);

                                // The event copies lowerRows, letting a listener turn absolute
                                // component rows back into buffer rows.
                                notifyRowsReady(new RowsReadyEvent(absoluteRow, lowerRows, absoluteRow == lastRow, rect.copy()));
                            }
                        }
                    }
                }
            }
        }
    }

    private void decodeComponentsBothWays(int beginBlockRow, int endBlockRow, int lastRow, Rectangle2 region)
    {
        int[] scanComponentIndices = new int[getDecoderState().getQuantTables().componentIds.length];
        int[] lowerRows = new int[getDecoderState().getQuantTables().componentIds.length];
        // lowerOriginIndex is the last component row before the range, lowerEndIndex the first row
        // after it (or the last kept row when the range ends at lastRow); they decide where
        // out-of-range rows sit in lowerBlocks.
        int[] lowerOriginIndex = new int[getDecoderState().getQuantTables().componentIds.length];
        int[] lowerStartIndex = new int[getDecoderState().getQuantTables().componentIds.length];
        int[] lowerEndIndex = new int[getDecoderState().getQuantTables().componentIds.length];
        int[] lowerDestination = new int[getDecoderState().getQuantTables().componentIds.length];
        int[] upperRows = new int[getDecoderState().getQuantTables().componentIds.length];

        int rowCount = endBlockRow - beginBlockRow + 1;
        long mcusToDo = 0;
        long[] remainingToDo = new long[rowCount];
        for (int k = 0; k < getDecoderState().getQuantTables().componentIds.length; k++)
        {
            int c = findComponentIndex(getDecoderState().getQuantTables().componentIds[k]);
            scanComponentIndices[k] = c;
            ComponentInfo comp = decoderState.getFrame().getComponents()[c];
            if (upperBlocks[c] == null)
                upperBlocks[c] = ArrayHelper.newCachedBlockMatrix((comp.getVerticalSampling() & 0xff) * rowCount, (comp.getHorizontalSampling() & 0xff) * decoderState.getComponentCount());
            // lowerBlocks gets room for the MCU rows outside the range, times the vertical
            // sampling, on the component's first scan.
            if (lowerBlocks[c] == null)
                lowerBlocks[c] = ArrayHelper.newCachedBlockMatrix((comp.getVerticalSampling() & 0xff) * (decoderState.getWidth() - rowCount), (comp.getHorizontalSampling() & 0xff) * decoderState.getComponentCount());
            mcusToDo += (comp.getVerticalSampling() & 0xff) * (comp.getHorizontalSampling() & 0xff) * decoderState.getComponentCount();
            int sRate = (comp.getVerticalSampling() & 0xff);
            lowerRows[k] = beginBlockRow * (comp.getVerticalSampling() & 0xff);
            upperRows[k] = endBlockRow * (comp.getVerticalSampling() & 0xff) + sRate - 1;
            // With vertical sampling 1, beginBlockRow 2, endBlockRow 3 and lastRow 5: lowerRows is
            // 2, upperRows 3, lowerOriginIndex 1 and lowerEndIndex 4.
            lowerOriginIndex[k] = lowerRows[k] > 0 ? lowerRows[k] - 1 : lowerRows[k];
            lowerEndIndex[k] = upperRows[k] < lastRow * (comp.getVerticalSampling() & 0xff) + sRate - 1 ? upperRows[k] + 1 : upperRows[k];
            lowerStartIndex[k] = lastRow * (comp.getVerticalSampling() & 0xff) + sRate - 1;

        }

        for (int mcuY = 0; mcuY < decoderState.getWidth(); mcuY++)
        {
            for (int mcuX = 0; mcuX < decoderState.getComponentCount(); mcuX++)
            {
                Mcu mcu = new Mcu(decoderState.getQuantTables().getBlocksInMcu());
                int idBlock = 0;
                for (int k = 0; k < scanComponentIndices.length; k++)
                {
                    ComponentInfo comp = decoderState.getFrame().getComponents()[scanComponentIndices[k]];
                    for (int j = 0; j < comp.getMcuHeight(); j++)
                    {
                        for (int i = 0; i < comp.getMcuWidth(); i++)
                        {
                            int row = mcuY * decoderState.getRestartInterval() * comp.getMcuHeight() + j;
                            int col = i + mcuX * comp.getMcuWidth();
                            int lowerRow = lowerRows[k];
                            Block iBlock = new Block();
                            if (row < lowerRow || row > upperRows[k])
                            {
                                // Rows up to lowerOriginIndex are placed at row minus
                                // lowerDestination[k]; later rows are shifted up by lowerEndIndex
                                // minus the first kept row, so in the example rows 4 and 5 land at
                                // 2 and 3.
                                int lowerOrigin = row <= lowerOriginIndex[k] ? lowerDestination[k] : lowerEndIndex[k];
                                int lRowt = row <= lowerOriginIndex[k] ? row - lowerOrigin : row - lowerOrigin + lowerRows[k];
                                // Coefficients stored by earlier progressive scans are loaded into
                                // the block so the processor refines them; packed entries are
                                // unpacked, trimmed ones padded back to Constants.maxDepth, and a
                                // block not seen yet starts empty.
                                if (lowerBlocks[scanComponentIndices[k]][lRowt][col] != null)
                                {
                                    short[] data = null;
                                    if (lowerBlocks[scanComponentIndices[k]][lRowt][col].isOffset())
                                    {
                                        short[][] dOut = {data};
                                        DecodeContext.unpackRow(lowerBlocks[scanComponentIndices[k]][lRowt][col].getData(), dOut);
                                        data = dOut[0];
                                    }
                                    else
                                        data = DecodeContext.padTo(lowerBlocks[scanComponentIndices[k]][lRowt][col].getData(), Constants.maxDepth);

                                    iBlock.setValues(data);
                                }
                            }
                            else if (upperBlocks[scanComponentIndices[k]][row - lowerRow][col] != null)
                            {
                                short[] data = null;
                                if (upperBlocks[scanComponentIndices[k]][row - lowerRow][col].isOffset())
                                {
                                    short[][] dOut = {data};
                                    DecodeContext.unpackRow(upperBlocks[scanComponentIndices[k]][row - lowerRow][col].getData(), dOut);
                                    data = dOut[0];
                                }
                                else
                                {
                                    data = DecodeContext.padTo(upperBlocks[scanComponentIndices[k]][row - lowerRow][col].getData(), Constants.maxDepth);
                                }

                                iBlock.setValues(data);
                            }

                            mcu.getBlocks()[idBlock] = iBlock;
                            idBlock++;
                        }
                    }
                }

                // A false result ends the scan; blocks already written back by earlier MCUs stay
                // in the buffers.
                if (!blockProcessor.decode(mcu))
                    return;

                int nBlock = 0;
                for (int k = 0; k < scanComponentIndices.length; k++)
                {
                    ComponentInfo comp = decoderState.getFrame().getComponents()[scanComponentIndices[k]];
                    for (int j = 0; j < comp.getMcuHeight(); j++)
                    {
                        for (int i = 0; i < comp.getMcuWidth(); i++)
                        {
                            int row = mcuY * decoderState.getRestartInterval() * comp.getMcuHeight() + j;
                            int col = i + mcuX * comp.getMcuWidth();
                            int lowerRow = lowerRows[k];

                            Block iBlock = new Block();
                            // Every decoded block is stored, inside or outside the range, because
                            // later progressive scans need the accumulated coefficients.
                            System.arraycopy(mcu.getBlocks()[nBlock].getValues(), 0, iBlock.getValues(), 0, iBlock.getValues().length);

                            CachedBlock cBlock = new CachedBlock();
                            boolean[] isOffset = new boolean[1];

                            cBlock.setData(resolveCoefficients(iBlock, isOffset));
                            cBlock.setOffset(isOffset[0]);

                            // Same row mapping as the load step above, so each block is written
                            // back where it was read from.
                            int lowerRowt = row <= lowerOriginIndex[k] ? lowerDestination[k] : lowerEndIndex[k];
                            lowerRowt = row <= lowerOriginIndex[k] ? row - lowerRowt : row - lowerRowt + lowerRows[k];

                            if (row < lowerRow || row > upperRows[k])
                            {
                                // Blocks outside the range go to lowerBlocks and never count
                                // toward row completion.
                                lowerBlocks[scanComponentIndices[k]][lowerRowt][col] = cBlock;
                                nBlock++;
                                continue;
                            }

                            upperBlocks[scanComponentIndices[k]][row - lowerRow][col] = cBlock;

                            int rIndex = (row - lowerRow) / (comp.getVerticalSampling() & 0xff);
                            remainingToDo[rIndex]++;
                            nBlock++;

                            // Completion uses the same total as the forward loop; a row completes
                            // once every scan component has stored all its blocks for it in this
                            // scan.
                            if (remainingToDo[rIndex] >= mcusToDo)
                            {
                                int absoluteRow = row / (comp.getVerticalSampling() & 0xff);
                                int blockHeight = 8 * getDecoderState().getFrame().getMaxVerticalSampling();
                                int regionYAlign = region.getY() / blockHeight;
                                int currY = absoluteRow == regionYAlign ? region.getY() : absoluteRow * blockHeight;
                                int currentHeight = blockHeight;
                                if (absoluteRow == lastRow)
                                {
                                    if (absoluteRow == regionYAlign)
                                        currentHeight = region.getBottom() - currY;
                                    else
                                        currentHeight = region.getBottom() - absoluteRow * blockHeight;
                                }
                                else if (absoluteRow == regionYAlign)
                                {
                                    currentHeight = ((absoluteRow + 1) * blockHeight) - currY;
                                }

                                Rectangle2 rect = new Rectangle2(region.getX(), currY, region.getWidth(), currentHeight);

                                notifyRowsReady(new RowsReadyEvent(absoluteRow, lowerRows, absoluteRow == lastRow, rect.copy()));
                            }
                        }
                    }
                }
            }
        }
    }

    private void decodeSingleComponentForward(int beginBlockRow, int endBlockRow, int lastRow, Rectangle2 region)
    {

        // lowerRows is filled for every frame component so a listener can index it by frame
        // component; because the index mapping is the identity, k ends up equal to c.
        int[] scanComponentIndices = new int[decoderState.getFrame().getComponents().length];
        int[] lowerRows = new int[decoderState.getFrame().getComponents().length];
        int c = decoderState.getQuantTables().getComponentIndices()[0];
        int k = 0;
        CachedBlock cBlock;
        for (int m = 0; m < decoderState.getFrame().getComponents().length; m++)
        {
            int ci = m;
            scanComponentIndices[m] = ci;
            if (ci == c)
                k = m;
            lowerRows[m] = beginBlockRow * (decoderState.getFrame().getComponents()[ci].getVerticalSampling() & 0xff);
        }

        int rowCount = endBlockRow - beginBlockRow + 1;
        long[] mcusToDo = new long[rowCount];
        long[] remainingToDo = new long[rowCount];
        ComponentInfo comp = decoderState.getFrame().getComponents()[c];
        for (int j = beginBlockRow; j <= endBlockRow; j++)
        {
            // Expected block count for each wanted row: vertical sampling times blocksPerLine, or
            // lastRowBlocks times blocksPerLine on lastRow; with sampling 2, lastRowBlocks 1 and 7
            // blocks per line that is 14 normally and 7 on the last row.
            mcusToDo[j - beginBlockRow] = j == lastRow ? (long) (comp.getLastRowBlocks() * comp.blocksPerLine) : (comp.getVerticalSampling() & 0xff) * comp.blocksPerLine;
        }

        // The buffer is sized from the MCU count per line set by mapScanComponents, which for a
        // single component equals its blocksPerLine.
        if (upperBlocks[c] == null)
            upperBlocks[c] = ArrayHelper.newCachedBlockMatrix((comp.getVerticalSampling() & 0xff) * rowCount, (comp.getHorizontalSampling() & 0xff) * decoderState.getComponentCount());
        int sRate = (comp.getVerticalSampling() & 0xff);
        lowerRows[k] = beginBlockRow * (comp.getVerticalSampling() & 0xff);
        int upperRow = endBlockRow * (comp.getVerticalSampling() & 0xff) + sRate - 1;

        // Non-interleaved: every block of the component in raster order, one block per MCU.
        for (int biRowIdx = 0; biRowIdx < comp.getBlocksPerColumn(); biRowIdx++)
        {
            for (int biColIdx = 0; biColIdx < comp.blocksPerLine; biColIdx++)
            {
                Mcu mcu = new Mcu(1);
                int row = biRowIdx;
                int col = biColIdx;
                int lowerRow = lowerRows[k];

                Block iBlock = new Block();
                mcu.getBlocks()[0] = iBlock;
                blockProcessor.decode(mcu);
                // Blocks outside the range are decoded to keep the stream position but not stored.
                if (row < lowerRow || row > upperRow)
                {
                    continue;
                }

                Block block = new Block();
                System.arraycopy(mcu.getBlocks()[0].getValues(), 0, block.getValues(), 0, block.getValues().length);

                cBlock = new CachedBlock();
                boolean[] isOffset = new boolean[1];

                cBlock.setData(resolveCoefficients(block, isOffset));
                cBlock.setOffset(isOffset[0]);
                upperBlocks[c][row - lowerRow][col] = cBlock;

                int rIndex = (row - lowerRow) / (comp.getVerticalSampling() & 0xff);
                remainingToDo[rIndex]++;
                // Only the scanned component is counted, so a row completes as soon as this
                // component's blocks for it are stored.
                if (remainingToDo[rIndex] >= mcusToDo[rIndex])
                {
                    int absoluteRow = row / (comp.getVerticalSampling() & 0xff);
                    int blockHeight = 8 * decoderState.getFrame().getMaxVerticalSampling();
                    int regionYAlign = region.getY() / blockHeight;
                    int currY = absoluteRow == regionYAlign ? region.getY() : absoluteRow * blockHeight;
                    int currentHeight = blockHeight;
                    if (absoluteRow == lastRow)
                    {
                        if (absoluteRow == regionYAlign)
                            currentHeight = region.getBottom() - currY;
                        else
                            currentHeight = region.getBottom() - absoluteRow * blockHeight;
                    }
                    else if (absoluteRow == regionYAlign)
                    {
                        currentHeight = ((absoluteRow + 1) * blockHeight) - currY;
                    }

                    Rectangle2 rect = new Rectangle2(region.getX(), currY, region.getWidth(), currentHeight);

                    notifyRowsReady(new RowsReadyEvent(absoluteRow, lowerRows, absoluteRow == lastRow, rect.copy()));
                }
            }
        }
    }

    private void decodeSingleComponentBothWays(int beginBlockRow, int endBlockRow, int lastRow, Rectangle2 region)
    {
        int[] scanComponentIndices = new int[decoderState.getFrame().getComponents().length];
        int[] lowerRows = new int[decoderState.getFrame().getComponents().length];
        int c = decoderState.getQuantTables().getComponentIndices()[0];
        int k = 0;
        CachedBlock cBlock;
        for (int m = 0; m < decoderState.getFrame().getComponents().length; m++)
        {
            int ci = m;
            scanComponentIndices[m] = ci;
            if (ci == c)
                k = m;
            lowerRows[m] = beginBlockRow * (decoderState.getFrame().getComponents()[ci].getVerticalSampling() & 0xff);
        }

        int rowCount = endBlockRow - beginBlockRow + 1;
        long[] mcusToDo = new long[rowCount];
        long[] remainingToDo = new long[rowCount];
        ComponentInfo comp = decoderState.getFrame().getComponents()[c];
        for (int j = beginBlockRow; j <= endBlockRow; j++)
        {
            mcusToDo[j - beginBlockRow] = j == lastRow ? (long) (comp.getLastRowBlocks() * comp.blocksPerLine) : (comp.getVerticalSampling() & 0xff) * comp.blocksPerLine;
        }

        if (upperBlocks[c] == null)
            upperBlocks[c] = ArrayHelper.newCachedBlockMatrix((comp.getVerticalSampling() & 0xff) * rowCount, (comp.getHorizontalSampling() & 0xff) * decoderState.getComponentCount());
        if (lowerBlocks[c] == null)
            lowerBlocks[c] = ArrayHelper.newCachedBlockMatrix((comp.getVerticalSampling() & 0xff) * (lastRow + 1 - rowCount), (comp.getHorizontalSampling() & 0xff) * decoderState.getComponentCount());

        int sRate = (comp.getVerticalSampling() & 0xff);
        lowerRows[k] = beginBlockRow * (comp.getVerticalSampling() & 0xff);
        int upperRow = endBlockRow * (comp.getVerticalSampling() & 0xff) + sRate - 1;
        // Same mapping as the interleaved progressive loop: rows up to lowerOriginIndex keep their
        // own index and rows after the range are shifted up by lowerEndIndex minus the first kept
        // row.
        int lowerOriginIndex = lowerRows[k] > 0 ? lowerRows[k] - 1 : lowerRows[k];
        int lowerEndIndex = upperRow < lastRow * (comp.getVerticalSampling() & 0xff) + sRate - 1 ? upperRow + 1 : upperRow;
        int lowerStartIndex = lastRow * (comp.getVerticalSampling() & 0xff) + sRate - 1;

        short[] data;
        for (int biRowIdx = 0; biRowIdx < comp.getBlocksPerColumn(); biRowIdx++)
        {
            for (int biColIdx = 0; biColIdx < comp.blocksPerLine; biColIdx++)
            {
                Mcu mcu = new Mcu(1);
                int row = biRowIdx;
                int col = biColIdx;
                int lowerRow = lowerRows[k];

                Block iBlock = new Block();
                // Earlier coefficients of this block are loaded from whichever buffer holds them
                // before it is decoded again.
                if (row < lowerRow || row > upperRow)
                {
                    int lowerOrigin = row <= lowerOriginIndex ? 0 : lowerEndIndex;
                    int lRowt = row <= lowerOriginIndex ? row - lowerOrigin : row - lowerOrigin + lowerRow;

                    if (lowerBlocks[scanComponentIndices[k]][lRowt][col] != null)
                    {
                        data = null;
                        if (lowerBlocks[scanComponentIndices[k]][lRowt][col].isOffset())
                        {
                            short[][] dOut = {data};
                            DecodeContext.unpackRow(lowerBlocks[scanComponentIndices[k]][lRowt][col].getData(), dOut);
                            data = dOut[0];
                        }
                        else
                            data = DecodeContext.padTo(lowerBlocks[scanComponentIndices[k]][lRowt][col].getData(), Constants.maxDepth);

                        iBlock.setValues(data);
                    }
                }
                else if (upperBlocks[scanComponentIndices[k]][row - lowerRow][col] != null)
                {
                    data = null;
                    if (upperBlocks[scanComponentIndices[k]][row - lowerRow][col].isOffset())
                    {
                        short[][] dOut = {data};
                        DecodeContext.unpackRow(upperBlocks[scanComponentIndices[k]][row - lowerRow][col].getData(), dOut);
                        data = dOut[0];
                    }
                    else
                    {
                        data = DecodeContext.padTo(upperBlocks[scanComponentIndices[k]][row - lowerRow][col].getData(), Constants.maxDepth);
                    }

                    iBlock.setValues(data);
                }

                mcu.getBlocks()[0] = iBlock;
                // The block processor refines the loaded values in place inside the Mcu.
                blockProcessor.decode(mcu);

                Block block = new Block();
                System.arraycopy(mcu.getBlocks()[0].getValues(), 0, block.getValues(), 0, block.getValues().length);

                cBlock = new CachedBlock();
                boolean[] isOffset = new boolean[1];

                cBlock.setData(resolveCoefficients(block, isOffset));
                cBlock.setOffset(isOffset[0]);

                // Out-of-range blocks are written back to lowerBlocks at their mapped row;
                // lowerRow is reused to hold that index before the loop continues.
                if (row < lowerRow || row > upperRow)
                {
                    int lowerOrder = row <= lowerOriginIndex ? 0 : lowerEndIndex;
                    lowerRow = row <= lowerOriginIndex ? row - lowerOrder : row - lowerOrder + lowerRow;
                    lowerBlocks[scanComponentIndices[k]][lowerRow][col] = cBlock;
                    continue;
                }

                // Wanted blocks go to upperBlocks, where composeBlocks reads them when their row
                // completes.
                upperBlocks[scanComponentIndices[k]][row - lowerRow][col] = cBlock;

                int rIndex = (row - lowerRow) / (comp.getVerticalSampling() & 0xff);
                remainingToDo[rIndex]++;
                if (remainingToDo[rIndex] >= mcusToDo[rIndex])
                {
                    int absoluteRow = row / (comp.getVerticalSampling() & 0xff);
                    int blockHeight = 8 * decoderState.getFrame().getMaxVerticalSampling();
                    int regionYAlign = region.getY() / blockHeight;
                    int currY = absoluteRow == regionYAlign ? region.getY() : absoluteRow * blockHeight;
                    int currentHeight = blockHeight;
                    if (absoluteRow == lastRow)
                    {
                        if (absoluteRow == regionYAlign)
                            currentHeight = region.getBottom() - currY;
                        else
                            currentHeight = region.getBottom() - absoluteRow * blockHeight;
                    }
                    else if (absoluteRow == regionYAlign)
                    {
                        currentHeight = ((absoluteRow + 1) * blockHeight) - currY;
                    }

                    Rectangle2 rect = new Rectangle2(region.getX(), currY, region.getWidth(), currentHeight);

                    notifyRowsReady(new RowsReadyEvent(absoluteRow, lowerRows, absoluteRow == lastRow, rect.copy()));
                }
            }
        }

    }

    private void notifyRowsReady(RowsReadyEvent e)
    {
        // The handler field is read once so the null check and the call use the same reference.
        AsyncConsumer handler = rowsReadyHandler;
        if (handler != null)
            handler.accept(this, e);
    }

    private void composeBlocks(Object sender, RowsReadyEvent e)
    {
        // A fresh ImageBuilder is created for each completed row.
        imageBuilder = new ImageBuilder(getDecoderState());
        // One byte plane per frame component covering one MCU row: rowWidth is the width rounded
        // up to 8 × maximum horizontal sampling (width 100 with maximum 2 gives 112) and rowHeight
        // is 8 × maximum vertical sampling.
        byte[][] data = new byte[Constants.threshold][];
        int rowWidth = BitMath.alignUp(getDecoderState().getFrame().getWidth() & 0xffff, 8 * getDecoderState().getFrame().getMaxHorizontalSampling());
        int rowHeight = 8 * getDecoderState().getFrame().getMaxVerticalSampling();
        for (int k = 0; k < getDecoderState().getFrame().getComponents().length; k++)
        {
            data[k] = new byte[rowWidth * rowHeight];
        }

        for (int k = 0; k < getDecoderState().getFrame().getComponents().length; k++)
        {
            // When the event carries fewer first-row entries than the frame has components, the
            // method returns without raising the blocks-ready event.
            if (k >= e.getLowerRows().length)
                return;

            ComponentInfo comp = getDecoderState().getFrame().getComponents()[k];
            BlockConverter converter = ConverterFactory.create(decoderState, comp);
            int rowIndex = e.getRow();
            int scannedRows = comp.getVerticalSampling() & 0xff;
            // First component block row of this image block row: row index times vertical
            // sampling.
            int lastRow = rowIndex * (comp.getVerticalSampling() & 0xff);
            for (int j = 0; j < scannedRows; j++)
            {
                // Buffer row is the absolute component row minus the first kept row; rows past the
                // component's block count, in a partial last MCU row, end this component's loop.
                int row = lastRow + j - e.getLowerRows()[k];
                if (row >= comp.getBlocksPerColumn())
                    break;

                for (int m = 0; m < comp.blocksPerLine; m++)
                {
                    // A missing buffer, row or block means the row cannot be assembled, and the
                    // whole event is dropped without a blocks-ready event.
                    if (upperBlocks[k] == null || upperBlocks[k][row] == null || upperBlocks[k][row][m] == null)
                        return;

                    short[] block = null;
                    if (upperBlocks[k][row][m].isOffset())
                    {
                        short[][] dOut = {block};
                        DecodeContext.unpackRow(upperBlocks[k][row][m].getData(), dOut);
                        block = dOut[0];
                    }
                    else
                        block = DecodeContext.padTo(upperBlocks[k][row][m].getData(), Constants.maxDepth);

                    // The converter turns coefficients into samples and splitSquare cuts them into
                    // rows, each copied at pixel column 8 × m and row 8 × j of the plane, so a
                    // component with lower sampling covers fewer rows and columns of its plane.
                    byte[][] bit = ArrayHelper.splitSquare(converter.convert(block, comp.getId() & 0xff));

                    int ibx = 8 * m;
                    int iby = 8 * j;

                    for (int rIdx = 0; rIdx < bit.length; rIdx++)
                    {
                        ArrayUtils.copy(bit[rIdx], 0, data[k], ((iby + rIdx) * rowWidth) + ibx, bit[rIdx].length);
                    }
                }
            }
        }

        // The planes are passed by reference; the region and row index come from the rows-ready
        // event.
        notifyBlocksReady(new DecodedBlocksEvent(data, e.getRegion().copy(), e.getRow()));
    }

    private void notifyBlocksReady(DecodedBlocksEvent e)
    {
        AsyncConsumer handler = blocksReadyHandler;
        if (handler != null)
            handler.accept(this, e);
    }

    private void notifyImageEnd(ImageEndEvent e)
    {
        AsyncConsumer handler = imageEndHandler;
        if (handler != null)
            handler.accept(this, e);
    }

    private void applyFrameDimensions()
    {
        FrameHeader header = getDecoderState().getFrame();
        // Width and height are unsigned 16-bit header fields, so they are masked to 0..65535.
        header.imageWidth = getDecoderState().getFrame().getWidth() & 0xffff;
        header.imageHeight = getDecoderState().getFrame().getHeight() & 0xffff;

        // Frame and every component use 8 × 8 blocks.
        header.blockWidth = 8;
        header.blockHeight = 8;
        for (ComponentInfo comp : decoderState.getFrame().getComponents())
        {
            comp.blockWidth = header.blockWidth;
            comp.blockHeight = header.blockHeight;
        }
    }

    private void finishFrame()
    {
    }

    /**
     * Describes one completed image block row: its index, the first kept component row per
     * component, whether it is the last row of the range, and the pixel rectangle it covers.
     */
    static class RowsReadyEvent extends Empty
    {
        private int row;
        private int[] lowerRows;
        private boolean lastRow;
        private Rectangle2 region = new Rectangle2();

        public int getRow()
        {
            return row;
        }

        private void setRow(int value)
        {
            row = value;
        }

        public int[] getLowerRows()
        {
            return lowerRows;
        }

        private void setLowerRows(int[] value)
        {
            lowerRows = value;
        }

        public boolean isLastRow()
        {
            return lastRow;
        }

        private void setLastRow(boolean value)
        {
            lastRow = value;
        }

        public Rectangle2 getRegion()
        {
            // Returns a copy so listeners cannot change the event's rectangle.
            return region.copy();
        }

        private void setRegion(Rectangle2 value)
        {
            region = value.copy();
        }

        public RowsReadyEvent(int row, int[] lowerRows, boolean lrow, Rectangle2 rRegion)
        {
            // A null array is rejected; the array is then copied so later changes by the decoder
            // do not reach the event.
            if (lowerRows == null)
                throw new ArgumentNullException("lowerRows");

            setRow(row);
            setLowerRows(new int[lowerRows.length]);
            System.arraycopy(lowerRows, 0, getLowerRows(), 0, lowerRows.length);
            setLastRow(lrow);
            setRegion( new Rectangle2(rRegion.getX(), rRegion.getY(), rRegion.getWidth(), rRegion.getHeight()));
        }
    }

    /**
     * Carries the per-component byte planes of one image block row together with its pixel
     * rectangle and row index; the planes array is held by reference.
     */
    public static class DecodedBlocksEvent extends Empty
    {
        private byte[][] blocks;
        private Rectangle2 region = new Rectangle2();
        private int rowIndex;

        public byte[][] getBlocks()
        {
            return blocks;
        }

        private void setBlocks(byte[][] value)
        {
            blocks = value;
        }

        public Rectangle2 getRegion()
        {
            // Returns a copy so listeners cannot change the stored rectangle.
            return region.copy();
        }

        private void setRegion(Rectangle2 value)
        {
            region = value.copy();
        }

        public int getRowIndex()
        {
            return rowIndex;
        }

        private void setRowIndex(int value)
        {
            rowIndex = value;
        }

        public DecodedBlocksEvent(byte[][] blocks, Rectangle2 sourceRegion, int rowIndex)
        {
            setBlocks(blocks);
            setRegion( new Rectangle2(sourceRegion.getX(), sourceRegion.getY(), sourceRegion.getWidth(), sourceRegion.getHeight()));
            setRowIndex(rowIndex);
        }
    }

    /**
     * Raised when EOI is reached; rows and columns hold the two values decodeScans passes.
     */
    public static class ImageEndEvent extends Empty
    {
        private int rows;
        private int columns;

        public int getRows()
        {
            return rows;
        }

        private void setRows(int value)
        {
            rows = value;
        }

        public int getColumns()
        {
            return columns;
        }

        private void setColumns(int value)
        {
            columns = value;
        }

        public ImageEndEvent(int rows, int columns)
        {
            setRows(rows);
            setColumns(columns);
        }
    }

    /**
     * Map key that compares short arrays by content, letting equal coefficient blocks share one
     * cache entry.
     */
    private static class BlockKey
    {
        private short[] samples;
        private final int hash;

        public BlockKey(short[] input)
        {
            samples = input;
            // The hash is computed once; if the wrapped array changed afterwards, lookups would no
            // longer find the stored entry.
            hash = Arrays.hashCode(input);
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            // An exact class check, so only BlockKey instances can compare equal.
            if (obj == null || getClass() != obj.getClass())
                return false;

            BlockKey blockKey = (BlockKey) obj;
            // Content equality, consistent with the Arrays.hashCode value computed at
            // construction.
            return Arrays.equals(samples, blockKey.samples);
        }

        @Override
        public int hashCode()
        {
            return hash;
        }
    }
}
