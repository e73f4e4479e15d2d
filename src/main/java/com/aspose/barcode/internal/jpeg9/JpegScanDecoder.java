/*
 * Decodes JPEG entropy-coded scans, baseline or progressive, for a window of MCU rows and hands
 * finished rows to registered listeners. decodeScans walks the marker stream through the shared
 * scan state. It stores Huffman and quantization tables, calls startFrame on a frame header to set
 * up component geometry, the entropy decoder and the inverse DCT, and calls computeBlockLayout on
 * each scan header. consumeData then sends each pending scan down one of four decode paths, chosen
 * by component count and the progressive flag. Baseline paths write blocks straight into the
 * component buffers, while progressive paths keep every block's coefficients, deduplicated through
 * two hash-keyed caches, and render an MCU row with emitRows or emitRows12 once all its blocks
 * have arrived; decodeRegion clears these buffers and replays the whole stream for a new row
 * range.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg13.ProgressiveAcDecoder;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import java.util.BitSet;
import com.aspose.barcode.internal.idct.InverseDct;
import com.aspose.barcode.internal.jpeg.ComponentBlockMap;
import com.aspose.barcode.internal.jpeg10.EntropyDecoder;
import com.aspose.barcode.internal.jpeg13.ProgressiveDecoder;
import com.aspose.barcode.internal.jpeg11.ArrayHasher;
import com.aspose.barcode.internal.jpeg11.ArrayUtils;
import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.JpegEncoder;
import com.aspose.barcode.internal.jpeg11.QuantizationTable;
import com.aspose.barcode.internal.jpeg11.RestartInterval;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg11.WordOutputStream;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;

/**
 * <p>Scanline decoder for progressive and baseline JPEG images.</p>
 */
public class JpegScanDecoder extends ImageContext
{

    /**
     * Scanline buffer for 8-bit samples.
     */
    private static ScanlineBuffer primaryPool = TableFactory.createByteTable().copy();

    /**
     * Scanline buffer for 12-bit samples.
     */
    private static ScanlineBuffer secondaryPool = TableFactory.createShortTable().copy();

    /**
     * Packed coefficient blocks keyed by content hash.
     */
    private final ByteKeyMap<Long, short[]> shortCache = new ByteKeyMap<Long, short[]>();

    /**
     * Coefficient blocks that could not be packed, keyed by content hash.
     */
    private final ByteKeyMap<Long, short[]> fallbackCache = new ByteKeyMap<Long, short[]>();

    /**
     * True when a scan header has been read but its data is not yet consumed.
     */
    private boolean scanPending = false;

    /**
     * Buffered coefficient blocks per component for the requested rows.
     */
    private short[][][][] coefficientBlocks;

    /**
     * Packed-state flags for the buffered coefficient blocks.
     */
    private BitSet[][] blockStates;

    /**
     * Buffered coefficient blocks per component for rows outside the requested range.
     */
    private short[][][][] fallbackCoefficients;

    /**
     * Packed-state flags for the fallback coefficient blocks.
     */
    private BitSet[][] fallbackStates;

    /**
     * Gets component data.
     * @return The component data.
     */
    public final byte[][] getComponentData() {
        return componentData;
    }

    /**
     * Sets component data.
     * @param value The component data.
     */
    public final void setComponentData(byte[][] value) {
        // Stores the array as given. It is indexed by frame component position, and the baseline
        // writers and emitRows read an entry for each component they touch with no null check.
        // Nothing in this class allocates it, so an entry per component must be in place before
        // scans are consumed.
        componentData = value;
    }

    private byte[][] componentData;

    /**
     * Gets entropy decoder.
     * @return The entropy decoder.
     */
    public final EntropyDecoder getEntropyDecoder() {
        return entropyDecoder;
    }

    /**
     * Sets entropy decoder.
     * @param value The entropy decoder.
     */
    public final void setEntropyDecoder(EntropyDecoder value) {
        // startFrame replaces this decoder on every frame marker, so a value set here lasts only
        // until the next frame is started.
        entropyDecoder = value;
    }

    private EntropyDecoder entropyDecoder;

    /**
     * Gets offset.
     * @return The offset.
     */
    public final long getOffset() {
        return offset;
    }

    /**
     * Sets offset.
     * @param value The offset.
     */
    public final void setOffset(long value) {
        offset = value;
    }

    private long offset;

    /**
     * Inverse DCT engine for the current frame.
     */
    private InverseDct idctEngine;

    /**
     * Gets a value indicating precision.
     * @return A value indicating precision.
     */
    public final int getPrecision() {
        return precision;
    }

    /**
     * Sets a value indicating precision.
     * @param value A value indicating precision.
     */
    public final void setPrecision(int value) {
        precision = value;
    }

    /**
     * Gets the shared 8-bit scanline buffer.
     * @return The scanline buffer.
     */
    public static ScanlineBuffer getPrimaryPool() {
        // Returns the static instance shared by every decoder. Methods here call copy() on it
        // before reading its row index and row arrays.
        return primaryPool;
    }

    /**
     * Gets the shared 12-bit scanline buffer.
     * @return The scanline buffer.
     */
    public static ScanlineBuffer getSecondaryPool() {
        // Returns the static 12-bit instance shared by every decoder. The 12-bit writers and
        // emitRows12 call copy() on it before reading its row index and sample array.
        return secondaryPool;
    }

    /**
     * Listeners notified as scan lines become available.
     */
    private ObjectList<JpegEncoder> listeners = new ObjectList<JpegEncoder>();

    /**
     * Stride of the MCU-aligned component buffers.
     */
    private int mcuStride;

    /**
     * True after the first frame header has been processed.
     */
    private boolean initialized = false;

    private int precision;

    /**
     * <p>Reads Huffman tables from the provided stream.</p>
     * @param stream Source stream.
     * @return Parsed tables.
     */
    public static HuffmanTable[] readHuffmanTables(WordOutputStream stream) {
        // Scans a standalone table stream record by record until the data runs out or an end
        // marker is found. Tables from every DHT segment are collected in stream order, so a later
        // table for the same slot follows an earlier one in the result.
        ByteReader reader = new ByteReader(stream);
        ObjectList tables = new ObjectList();
        while (reader.hasAvailable()) {
            byte[] tempByteArray_0 = new byte[1];
            int[] tempOutParam_0 = new int[1];
            // Each record starts with a 16-bit word. Only its low byte is kept as the signed tag,
            // so the branches below depend on that byte alone.
            reader.readUInt16(tempOutParam_0);
            tempByteArray_0[0] = (byte) tempOutParam_0[0];
            byte tag = tempByteArray_0[0];
            if (tag == -60) {
                // DHT marker.
                tables.addRange(SystemArray.asList(HuffmanTable.readTables(reader)));
                // HuffmanTable.readTables has already consumed the segment, so the loop moves
                // straight to the next record.
                continue;
            }
            if (tag == -40) {
                // Embedded SOI.
                continue;
            }
            if (tag == -39) {
                // EOI.
                break;
            }
            // Skip unknown segment.
            int length;
            // The two-byte length counts itself, so only length - 2 bytes remain to skip; a length
            // of 16 skips 14 bytes.
            int[] tempOutParam_1 = new int[1];
            reader.readUInt16(tempOutParam_1);
            length = tempOutParam_1[0];
            reader.skip(length - 2);
        }

        // An empty or table-free stream gives an empty array rather than null.
        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    /**
     * <p>Reads quantization tables from the provided stream.</p>
     * @param stream Source stream.
     * @return Parsed tables.
     */
    public static QuantizationTable[] readQuantTables(WordOutputStream stream) {
        // Works like readHuffmanTables but collects only DQT segments, skipping every other
        // length-prefixed segment until the data ends or an end marker is read.
        ByteReader reader = new ByteReader(stream);
        ObjectList tables = new ObjectList();
        while (reader.hasAvailable()) {
            byte[] tempByteArray_1 = new byte[1];
            int[] tempOutParam_2 = new int[1];
            // Only the low byte of the 16-bit word is kept as the tag that picks a branch.
            reader.readUInt16(tempOutParam_2);
            tempByteArray_1[0] = (byte) tempOutParam_2[0];
            byte tag = tempByteArray_1[0];
            if (tag == -37) {
                // DQT marker.
                tables.addRange(SystemArray.asList(QuantizationTable.readTables(reader)));
                continue;
            }
            if (tag == -40) {
                // Embedded SOI.
                continue;
            }
            if (tag == -39) {
                // EOI.
                break;
            }
            // Skip unknown segment.
            int length;
            // The length includes its own two bytes, so length - 2 bytes are skipped to reach the
            // next record.
            int[] tempOutParam_3 = new int[1];
            reader.readUInt16(tempOutParam_3);
            length = tempOutParam_3[0];
            reader.skip(length - 2);
        }

        return (QuantizationTable[]) tables.toArray(new QuantizationTable[0]);
    }

    /**
     * <p>Registers a listener for decoded rows.</p>
     * @param listener Listener instance.
     */
    public final void addListener(JpegEncoder listener) {
        // Holds the list's own lock, which notifyRowReady and notifyRowsDone also take, so
        // registration never overlaps a notification pass. Adding a listener that is already
        // present does nothing, so each one is called at most once per event.
        synchronized (listeners) {
            if (!listeners.containsItem(listener)) {
                listeners.addItem(listener);
            }
        }
    }

    /**
     * <p>Removes the previously registered listener.</p>
     * @param listener Listener instance.
     */
    public final void removeListener(JpegEncoder listener) {
        // Uses the same lock as the notifications. Removing a listener that was never added is
        // ignored.
        synchronized (listeners) {
            if (listeners.containsItem(listener)) {
                listeners.removeItem(listener);
            }
        }
    }

    /**
     * <p>Reads markers and drives scan processing within the current row window.</p>
     * @param stream           Input stream.
     * @param area             Output bounds.
     * @param firstRow         First row to decode.
     * @param lastRow          Last row to decode.
     * @param containingHeight Last MCU row of the image.
     * @param headersComplete  True to consume scan data; false to stop at the first scan.
     */
    public final void decodeScans(ByteReader stream, Bounds area, int firstRow, int lastRow, int containingHeight, boolean headersComplete) {
        // When the runtime type reported for stream matches ByteReader, any pending flag left by
        // an earlier headers-only call is dropped. The markers themselves are read from
        // header.getReader().
        if (TypeUtils.getTypeOf(stream) == BitUtil.typeOf(ByteReader.class)) {
            scanPending = false;
        }

        // Tables supplied by the table source are loaded into the maps before any marker is read,
        // so DHT or DQT segments in the stream with the same slot replace them.
        if (header.getTableSource() != null) {
            if (header.getTableSource().getHuffmanTables() != null) {
                for (HuffmanTable table : header.getTableSource().getHuffmanTables()) {
                    // The key is the slot byte masked to 0..255, so a later table with the same
                    // slot overwrites the earlier one in the map.
                    header.getHuffmanTableMap().set(Integer.valueOf(table.tableSlot & 255), table);
                }
            }

            if (header.getTableSource().getQuantizationTables() != null) {
                for (QuantizationTable table : header.getTableSource().getQuantizationTables()) {
                    header.getQuantTableMap().set(Integer.valueOf(table.tableInfo & 255), table.copy());
                }
            }
        }

        boolean done = false;
        while (!done) {
            // A scan header read on an earlier pass is consumed here, at the top of the next
            // iteration and before the next marker is read. When headersComplete is false the loop
            // stops with scanPending still true, leaving the scan data unread.
            if (scanPending) {
                if (headersComplete) {
                    /* Reset component output offsets before consuming the scan. */
                    for (ComponentInfo component : header.getFrame().getComponents()) {
                        // emitRows and emitRows12 write each component at its getOffset pixel row
                        // and then advance it. Without this reset, rows from a later scan would
                        // land below the rows written by the previous scan.
                        component.setOffset(0);
                    }
                    consumeData(firstRow, lastRow, containingHeight, area.copy());
                    // Cleared only after the data is consumed, so the next iteration reads a fresh
                    // marker instead of decoding the same scan again.
                    scanPending = false;
                } else {
                    /* Only headers were requested. */
                    break;
                }
            }

            // Each handler below reads its whole segment from the same reader, so the next call
            // lands on the following marker.
            byte marker = header.getReader().readMarkerCode();
            switch (marker) {
                case -64:
                case -63:
                    // The frame header is parsed only once per decoder. After initialized is set,
                    // later frame markers reuse the stored frame, and startFrame only rebuilds the
                    // entropy decoder, the coefficient slots and the inverse DCT.
                    if (!initialized) {
                        /* Parse sequential frame header. */
                        header.setFrame(FrameHeader.read(header.getReader(), (byte)-64));
                        header.setProgressive(false);
                    }

                    startFrame(header);
                    break;
                case -62:
                    // Same as the sequential case, but the header is marked progressive, which
                    // makes consumeData pick the paths that keep coefficients between scans.
                    if (!initialized) {
                        /* Parse progressive frame header. */
                        header.setFrame(FrameHeader.read(header.getReader(), (byte)-62));
                        header.setProgressive(true);
                    }

                    startFrame(header);
                    break;
                case -60: {
                    /* Parse DHT tables and store them. */
                    for (HuffmanTable table : HuffmanTable.readTables(header.getReader())) {
                        header.getHuffmanTableMap().set(Integer.valueOf(table.tableSlot & 255), table);
                    }

                    break;
                }
                case -48:
                case -47:
                case -46:
                case -45:
                case -44:
                case -43:
                case -42:
                case -41:
                case -40:
                case 1:
                    /* Markers without payload. */
                    break;
                // Ends the loop. Listeners are told the caller's lastRow through notifyRowsDone,
                // after any rows were rendered one by one.
                case -39:
                    /* End of image marker. */
                    done = true;
                    notifyRowsDone(lastRow);
                    break;
                case -38:
                    /* Parse scan header and compute block layout. */
                    header.setScanHeader(ScanHeader.read(header.getReader(), header.getFrame()));
                    // The multi-scan flag is sticky: it becomes true as soon as a scan names fewer
                    // components than the frame and stays true for all later scans.
                    getHeader().setMultiScan(getHeader().getScan().componentIndices.length < getHeader().getFrame().getComponents().length || getHeader().isMultiScan());
                    // Runs after the new scan header is stored, because it reads that header's
                    // component list and fills its slot list.
                    computeBlockLayout();
                    // Decoding is deferred to the next loop pass, where headersComplete decides
                    // whether the data is consumed.
                    scanPending = true;
                    break;
                case -37:
                    /* Parse DQT tables and store them. */
                    for (QuantizationTable table : QuantizationTable.readTables(header.getReader())) {
                        // A table read here replaces any table with the same slot.
                        header.getQuantTableMap().set(Integer.valueOf(table.tableInfo & 255), table.copy());
                    }
                    break;
                case -36: {
                    /* Skip the segment. */
                    int length;
                    int[] tempOutParam_4 = new int[1];
                    // The two-byte length counts itself, so length - 2 bytes are skipped; a length
                    // of 4 skips 2.
                    getHeader().getReader().readUInt16(tempOutParam_4);
                    length = tempOutParam_4[0];
                    getHeader().getReader().skip(length - 2);
                    break;
                }
                case -35: {
                    /* Parse DRI segment. */
                    RestartInterval interval = RestartInterval.read(header.getReader());
                    // The mask turns the value into an int from 0 to 65535, so a high bit cannot
                    // make the interval negative.
                    header.setRestartInterval(interval.getValue() & '\uffff');
                    break;
                }
                default: {
                    /* Skip unknown segment. */
                    int length;
                    int[] tempOutParam_5 = new int[1];
                    // Any other marker is taken to carry a length-prefixed payload, which is
                    // skipped whole so the reader lands on the next marker.
                    getHeader().getReader().readUInt16(tempOutParam_5);
                    length = tempOutParam_5[0];
                    getHeader().getReader().skip(length - 2);
                    break;
                }
            }
        }
    }

    /**
     * <p>Initializes internal buffers according to the current frame.</p>
     * @param state Current scan state.
     */
    public final void startFrame(ScanState state) {
        // The state is stored as the shared header first, because everything below reads the frame
        // through getHeader().
        setHeader(state);
        /* Select entropy decoder based on progressive flag. */
        if (getHeader().getFrame().isProgressive()) {
            // A progressive frame gets ProgressiveDecoder and any other frame gets
            // ProgressiveAcDecoder. Both are built on the same header, so they see the scan layout
            // computeBlockLayout writes later.
            setEntropyDecoder(new ProgressiveDecoder(getHeader()));
        } else {
            setEntropyDecoder(new ProgressiveAcDecoder(getHeader()));
        }

        // New ten-slot arrays drop every coefficient kept for an earlier frame, so frame component
        // indices must stay below 10. Slots stay null until a decode path allocates them for its
        // row window.
        coefficientBlocks = new short[10][][][];
        blockStates = new BitSet[10][];
        fallbackCoefficients = new short[10][][][];
        fallbackStates = new BitSet[10][];
        // The inverse DCT is rebuilt on every frame from the current header, even when the
        // geometry below is skipped.
        idctEngine = new InverseDct(getHeader());
        // The geometry below is computed only once per decoder. Later frames keep the first
        // frame's sampling maxima, stride and per-component sizes.
        if (initialized) {
            return;
        }

        header.copyBitBufferTo(getPrimaryPool().copy());
        /* Collect the maximum sampling factors over all components. */
        for (ComponentInfo component : getHeader().getFrame().getComponents()) {
            // Each component can only raise the frame's current maxima. With factors 2x2, 1x1 and
            // 1x1, both maxima become 2.
            getHeader().getFrame().setMaxHorizontalSampling(MathUtil.max(component.getSamplingHigh() & 255, getHeader().getFrame().getMaxHorizontalSampling()));
            getHeader().getFrame().setMaxVerticalSampling(MathUtil.max(component.getSampleLowNibble() & 255, getHeader().getFrame().getMaxVerticalSampling()));
        }

        // mcuStride is IntMath.alignUp of the image width and 8 times the horizontal maximum, and
        // it is the row stride of every component buffer. A width of 64 with maximum 2 stays 64,
        // because 64 is already a multiple of 16.
        mcuStride = IntMath.alignUp(getHeader().getFrame().getImageWidth() & '\uffff', 8 * getHeader().getFrame().getMaxHorizontalSampling());
        /* Build per-component geometry for the MCU layout. */
        for (ComponentInfo component : header.getFrame().getComponents()) {
            // tableId is the component's block width and getAcSelector its block height. For a
            // 64x48 image with maxima 2, a 2x2 component has 64*2/16 = 8 block columns and 48*2/16
            // = 6 block rows, while a 1x1 component has 4 and 3.
            component.tableId = IntMath.ceilDiv((getHeader().getFrame().getImageWidth() & '\uffff') * (component.getSamplingHigh() & 255), getHeader().getFrame().getMaxHorizontalSampling() * 8);
            component.setAcSelector(IntMath.ceilDiv((getHeader().getFrame().getImageHeight() & '\uffff') * (component.getSampleLowNibble() & 255), getHeader().getFrame().getMaxVerticalSampling() * 8));
            // The remainder of tableId by getSampleLowNibble, with 0 replaced by the full factor,
            // is stored as width. In the 2x2 example, 8 % 2 = 0, so the width is 2.
            int samplesX = component.tableId % (component.getSampleLowNibble() & 255);
            if (samplesX == 0) {
                samplesX = component.getSampleLowNibble() & 255;
            }

            component.setWidth(samplesX);
            // The same remainder over the block rows gives getHeight, the block-row count of the
            // last MCU row, which the single-component paths use to know when that row is
            // complete. For 5 block rows and factor 2 the height is 1; for 6 rows it is 2.
            int samplesY = component.getAcSelector() % (component.getSampleLowNibble() & 255);
            if (samplesY == 0) {
                samplesY = component.getSampleLowNibble() & 255;
            }

            component.setHeight(samplesY);
            // These are the component's sample dimensions rather than block counts. A 64-pixel
            // width with factor 2 of maximum 2 gives 64, and a factor-1 component gives 32; the
            // heights follow the same rule.
            component.setLineCount(IntMath.ceilDiv((getHeader().getFrame().getImageWidth() & '\uffff') * (component.getSamplingHigh() & 255), header.getFrame().getMaxHorizontalSampling()));
            component.setSampleLength(IntMath.ceilDiv((getHeader().getFrame().getImageHeight() & '\uffff') * (component.getSampleLowNibble() & 255), header.getFrame().getMaxVerticalSampling()));
        }

        // The map is built from all components and both maxima, and each component keeps the
        // filter the map returns for it.
        ComponentBlockMap map = new ComponentBlockMap(getHeader().getFrame().getComponents(), getHeader().getFrame().getMaxHorizontalSampling(), header.getFrame().getMaxVerticalSampling());
        for (ComponentInfo component : getHeader().getFrame().getComponents()) {
            component.setQuantizer(map.getFilter(component));
        }

        // Set last, so a geometry failure above leaves the decoder uninitialized and the next
        // frame marker parses the header again.
        initialized = true;
    }

    /**
     * <p>Computes MCU and block layout information for the scan.</p>
     */
    public final void computeBlockLayout() {
        if (getHeader().getScan().componentIndices.length == 1) {
            /* Non-interleaved scan: one block per MCU. */
            int component = findComponentIndex(getHeader().getScan().componentIndices[0]);
            ComponentInfo compInfo = getHeader().getFrame().getComponents()[component];
            // Each MCU is a single block, so block count, restart interval and stride are all 1,
            // and mcusPerLine is the component's own block width, tableId. The slot list becomes
            // just this component's frame index.
            compInfo.setRestartInterval(1);
            compInfo.setBlockCount(1);
            compInfo.setStride(1);
            header.setMcusPerLine(compInfo.tableId);
            getHeader().getScan().setQuantValues(new int[]{component});
            getHeader().getScan().setRestartCount(1);
        } else {
            // An interleaved MCU spans 8 times the horizontal maximum in pixels, so a 64-pixel
            // width with maximum 2 gives 4 MCUs per line. restartCount is reset to 0 and used
            // below as the fill position in the slot list.
            header.setMcusPerLine(IntMath.ceilDiv(header.getFrame().getImageWidth() & '\uffff', header.getFrame().getMaxHorizontalSampling() * 8));
            header.getScan().setRestartCount(0);
            for (int i1 = 0; i1 < getHeader().getScan().componentIndices.length; i1++) {
                int component = findComponentIndex(getHeader().getScan().componentIndices[i1]);
                ComponentInfo compInfo = getHeader().getFrame().getComponents()[component];
                // Stride is H times V slots, where H is getSamplingHigh and V is
                // getSampleLowNibble. H is stored through setRestartInterval and V through
                // setBlockCount, and the decode loops read them back as blv (blocks across) and bl
                // (block rows).
                compInfo.setStride((compInfo.getSamplingHigh() & 255) * (compInfo.getSampleLowNibble() & 255));
                compInfo.setRestartInterval(compInfo.getSamplingHigh() & 255);
                compInfo.setBlockCount(compInfo.getSampleLowNibble() & 255);
                // Slots are appended in scan component order. A 2x2 first component and two 1x1
                // components at frame indices 0, 1 and 2 give the slot list 0,0,0,0,1,2 and
                // restartCount 6. The slot array is the one held by the scan header, so factors
                // needing more slots than it holds throw instead of writing past its end.
                int remaining = compInfo.getStride();
                while (remaining-- > 0) {
                    /* Assign the next block slot of the MCU to this component. */
                    int next = getHeader().getScan().getRestartCount();
                    if (next >= getHeader().getScan().getQuantValues().length) {
                        throw new XmpException(StringUtil.EMPTY, new XmpCharsetException("Corrupted Jpeg sampling factors definition. Cannot load image."));
                    }
                    getHeader().getScan().setRestartCount(next + 1);
                    getHeader().getScan().getQuantValues()[next] = component;
                }
            }
        }

        // Runs only after the slot list, counts and mcusPerLine for this scan are all set.
        getEntropyDecoder().prepare();
    }

    /**
     * <p>Updates counters for the current scan.</p>
     */
    public final void advanceScan() {
        // MCU rows are counted from the image height and 8 times the vertical maximum, so 48 rows
        // with maximum 2 give 3.
        getHeader().setMcuRows(IntMath.ceilDiv(getHeader().getFrame().getImageHeight() & '\uffff', getHeader().getFrame().getMaxVerticalSampling() * 8));
        if (header.getScan().componentIndices.length > 1) {
            /* Interleaved scan. */
            header.setMcuRowScale(1);
        } else {
            /* Single-component scan uses the component's vertical block count. */
            int i = header.getScan().getQuantValues()[0];
            ComponentInfo compInfo = header.getFrame().getComponents()[i];
            // The decode loops compute a block row as iv * mcuRowScale * blockCount. For an
            // interleaved scan the block count already holds V, so the scale is 1. For a
            // single-component scan the block count is 1, so the scale carries V and MCU row iv
            // starts at block row iv*V.
            header.setMcuRowScale(compInfo.getSampleLowNibble() & 255);
        }
    }

    /**
     * <p>Decodes the image again for the given row range.</p>
     * @param firstRow  First MCU row.
     * @param lastRow   Last MCU row.
     * @param totalRows Last MCU row of the image.
     * @param area      Output bounds.
     */
    public final void decodeRegion(int firstRow, int lastRow, int totalRows, Bounds area) {
        synchronized (getHeader().getReader().copy()) {
            // Clearing the caches and nulling every slot makes each decode path allocate buffers
            // sized for the new row window, because they allocate only when a slot is null.
            // Coefficients and shared blocks from the previous window are dropped.
            shortCache.clear();
            fallbackCache.clear();
            for (int i = 0; i < 10; i++) {
                coefficientBlocks[i] = null;
                fallbackCoefficients[i] = null;
            }

            /* Start decoding at the beginning of the stream. */
            getHeader().getReader().reset();
            decodeScans(getHeader().getReader(), area.copy(), firstRow, lastRow, totalRows, true);
        }
    }

    /**
     * <p>Notifies listeners that a row is ready.</p>
     * @param rowIndex Decoded row.
     * @param area     Output bounds.
     */
    public final void notifyRowReady(int rowIndex, Bounds area) {
        // Runs under the listener lock, so registration changes wait until every listener has been
        // called. Each listener receives its own copy of the area.
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.getItem(i).onTileDone(this, rowIndex, area.copy());
            }
        }
    }

    /**
     * <p>Notifies listeners that the scan has completed.</p>
     * @param rowsDecoded Last decoded row.
     */
    public final void notifyRowsDone(int rowsDecoded) {
        // Under the same lock, each listener's encode is called with this decoder and the row
        // count passed in.
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.getItem(i).encode(this, rowsDecoded);
            }
        }
    }

    /**
     * <p>Maps component identifier to its index within the frame.</p>
     * @param componentId Component identifier.
     * @return Component index.
     */
    private int findComponentIndex(int componentId) {
        // Returns the first frame component whose getPrecision() & 255 equals the id. A scan
        // naming an id missing from the frame throws rather than falling back to index 0.
        int compIndex = 0;
        boolean found = false;
        for (int i = 0; i < getHeader().getFrame().getComponents().length; i++) {
            if ((getHeader().getFrame().getComponents()[i].getPrecision() & 255) == componentId) {
                compIndex = i;
                found = true;
                break;
            }
        }

        if (!found) {
            throw new XmpException(StringUtil.EMPTY, new XmpCharsetException("Corrupted Jpeg scan component id definition. Cannot load image."));
        }

        return compIndex;
    }

    /**
     * <p>Returns a shared copy of the block from the caches, packing it when possible.</p>
     * @param blockCoeff  Coefficient block.
     * @param usedPacking Receives true when the returned block is packed.
     * @return The cached block.
     */
    private short[] resolveBlock(short[] blockCoeff, boolean[] usedPacking) {
        // The key is a hash of the block's contents. A key already in either cache returns the
        // stored array without repacking, so identical blocks across the image share one array,
        // and usedPacking tells the caller which form it holds.
        long key = ArrayHasher.hashShorts(blockCoeff);
        if (shortCache.hasKey(key) || fallbackCache.hasKey(key)) {
            if (shortCache.hasKey(key)) {
                short[] cached = shortCache.getValue(key);
                usedPacking[0] = true;
                return cached;
            } else {
                short[] fallback = fallbackCache.getValue(key);
                usedPacking[0] = false;
                return fallback;
            }
        } else {
            short[][] out = new short[][] { null };
            // packBlock reports through its return value whether the block could be packed. On
            // failure out[0] is not used, and the block goes to the fallback cache in trimmed form
            // instead.
            boolean success = ShortArrays.packBlock(blockCoeff, out);
            short[] packed = out[0];
            if (!success) {
                // The trimmed array is stored and returned unpacked, so readers expand it with
                // copyInto rather than unpackBlock.
                short[] trimmed = ShortArrays.trimTrailingZeros(blockCoeff);
                fallbackCache.addEntry(key, trimmed);
                usedPacking[0] = false;
                return trimmed;
            } else {
                // New packed arrays are cached under the same key, so the next block with the same
                // hash takes the early return above.
                shortCache.addEntry(key, packed);
                usedPacking[0] = true;
                return packed;
            }
        }
    }

    /**
     * <p>Consumes the pending scan data and decodes it.</p>
     * @param firstRow         First MCU row.
     * @param lastRow          Last MCU row.
     * @param containingHeight Last MCU row of the image.
     * @param area             Output bounds.
     */
    private void consumeData(int firstRow, int lastRow, int containingHeight, Bounds area) {
        // The block layout and slot list this relies on are set only when a scan header is read,
        // so consuming without one is refused.
        if (!scanPending) {
            throw new XmpException(StringUtil.EMPTY, new XmpCharsetException("Cannot consume data. No data to consume."));
        }

        // Fills mcuRows and mcuRowScale for this scan before any decode path loops over them.
        advanceScan();
        // One component with a progressive frame keeps coefficients across scans. One component in
        // baseline writes straight into its buffer. Several components go to
        // decodeInterleavedWithDiff when progressive, and to decodeNonInterleavedBlocks otherwise.
        if (header.getScan().componentIndices.length == 1) {
            if (getHeader().getFrame().isProgressive()) {
                decodeSingleComponentWithDiff(firstRow, lastRow, containingHeight, area.copy());
            } else {
                decodeSingleBlock(firstRow, lastRow, containingHeight, area.copy());
            }
        } else if (getHeader().getFrame().isProgressive()) {
            decodeInterleavedWithDiff(firstRow, lastRow, containingHeight, area.copy());
        } else {
            decodeNonInterleavedBlocks(firstRow, lastRow, containingHeight, area.copy());
        }
    }

    /**
     * <p>Decodes an interleaved scan into the coefficient buffers and renders completed rows.</p>
     * @param firstRow         First MCU row.
     * @param lastRow          Last MCU row.
     * @param containingHeight Last MCU row of the image.
     * @param area             Output bounds.
     */
    private void decodeInterleavedBlocks(int firstRow, int lastRow, int containingHeight, Bounds area) {
        // Covers only the components named in the scan. fcn maps each scan position to a frame
        // index, because the buffers are indexed by frame component.
        int cnt = getHeader().getScan().componentIndices.length;
        /* Frame component index per scan component. */
        int[] fcn = new int[cnt];
        /* First block row per component. */
        int[] first = new int[cnt];
        /* Last block row per component. */
        int[] last = new int[cnt];
        // initCount is the number of MCU rows in the window, inclusive; firstRow 1 and lastRow 2
        // give 2. It sizes rowBlock and the buffer height.
        int initCount = lastRow - firstRow + 1;
        /* Number of blocks that complete one MCU row. */
        long blocksPerRow = 0;
        /* Blocks decoded so far per MCU row. */
        long[] rowBlock = new long[initCount];
        for (int ci = 0; ci < cnt; ci++) {
            int component = this.findComponentIndex(this.getHeader().getScan().componentIndices[ci]);
            fcn[ci] = component;
            ComponentInfo componentInfo = header.getFrame().getComponents()[component];
            short[][][] coefficients = this.coefficientBlocks[component];
            BitSet[] stateRows = this.blockStates[component];
            // Buffers are allocated only when the slot is null, so blocks stored by an earlier
            // scan of the same window survive. The grid is V times initCount block rows by H times
            // mcusPerLine block columns, where V is getSampleLowNibble and H is getSamplingHigh.
            if (coefficients == null) {
                short[][][][] coeffArr = new short[][][][] { coefficients };
                BitSet[][] stateArr = new BitSet[][] { stateRows };
                ArrayUtils.allocateLevels((componentInfo.getSampleLowNibble() & 255) * initCount, (componentInfo.getSamplingHigh() & 255) * header.getMcusPerLine(), coeffArr, stateArr);
                coefficients = coeffArr[0];
                stateRows = stateArr[0];
                this.coefficientBlocks[component] = coefficients;
                this.blockStates[component] = stateRows;
            }

            // Summed over the scan components, this is the number of blocks a full MCU row
            // delivers. With a 2x2 component and two 1x1 components at 4 MCUs per line, it is 16 +
            // 4 + 4 = 24.
            blocksPerRow += (long) ((componentInfo.getSampleLowNibble() & 255) * (componentInfo.getSamplingHigh() & 255) * header.getMcusPerLine());
            int rows = componentInfo.getSampleLowNibble() & 255;
            // MCU row r covers block rows r*V through r*V+V-1, so first and last bound the
            // component's window in block rows. For V 2, firstRow 1 and lastRow 2 they are 2 and
            // 5; for V 1 they are 1 and 2.
            first[ci] = firstRow * (componentInfo.getSampleLowNibble() & 255);
            last[ci] = (lastRow * (componentInfo.getSampleLowNibble() & 255)) + rows - 1;
        }

        // One 64-coefficient array per slot in the MCU, and restartCount holds the slot count from
        // computeBlockLayout: 6 in the 2x2 plus two 1x1 example.
        short[][] coeffs = new short[header.getScan().getRestartCount()][];
        for (int i = 0; i < coeffs.length; ++i) {
            coeffs[i] = new short[64];
        }

        // The frame's sample precision picks the 8-bit or the 12-bit renderer. Any other value
        // throws only when a completed row is about to be rendered.
        int precision = header.getFrame().getPrecision() & 255;
        /* Number of blocks decoded in the last MCU. */
        int decoded = -1;
        // Every MCU in the scan is decoded, not just those in the window, because the
        // entropy-coded data must be read in order to reach later MCUs. Blocks outside the window
        // are decoded and then dropped.
        for (int iv = 0; iv < header.getMcuRows(); iv++) {
            for (int ivr = 0; ivr < header.getMcusPerLine(); ivr++) {
                // Only the slots filled by the previous MCU are replaced, so this MCU starts from
                // zeroed arrays instead of the previous coefficients. On the first MCU decoded is
                // -1, and the arrays allocated above are used.
                if (decoded > 0) {
                    for (int i = 0; i < decoded; ++i) {
                        coeffs[i] = new short[64];
                    }
                }

                // decodeDataUnit fills coeffs in slot order. A result of -1 ends the scan early,
                // and MCU rows that are only partly filled are never rendered.
                decoded = this.entropyDecoder.decodeDataUnit(coeffs);
                if (decoded == -1) {
                    return;
                }

                // idx walks the slots in the order computeBlockLayout listed them: for each scan
                // component, V block rows of H blocks each.
                int idx = 0;
                for (int icname = 0; icname < fcn.length; icname++) {
                    int component = fcn[icname];
                    ComponentInfo componentInfo = header.getFrame().getComponents()[component];
                    short[][][] coefficients = this.coefficientBlocks[component];
                    BitSet[] stateRows = this.blockStates[component];
                    int lf = first[icname];
                    int ll = last[icname];
                    int bl = componentInfo.getBlockCount();
                    int blv = componentInfo.getRestartInterval();
                    // tmplv starts at the component's absolute block row for MCU row iv and goes
                    // up by one per block row below. For iv 1 and V 2 it starts at 2, because
                    // mcuRowScale is 1 here and blockCount is V.
                    int tmplv = iv * header.getMcuRowScale() * componentInfo.getBlockCount();
                    for (int iblv = 0; iblv < bl; iblv++) {
                        int tmplvr = ivr * componentInfo.getRestartInterval();
                        for (int iblvr = 0; iblvr < blv; iblvr++) {
                            // A block whose row is outside first..last still uses up a slot
                            // through idx++, so later components keep reading their own slots.
                            if (tmplv >= lf && tmplv <= ll) {
                                short[] sample = coeffs[idx++];
                                boolean usedPackedRef = false;
                                boolean[] usedPackedHolder = new boolean[] { usedPackedRef };
                                // The stored array comes from the caches and may be shared with
                                // other positions. The bit kept alongside it records whether
                                // readers must unpack it or copy it.
                                short[] packed = resolveBlock(sample, usedPackedHolder);
                                usedPackedRef = usedPackedHolder[0];
                                coefficients[tmplv - lf][tmplvr] = packed;
                                stateRows[tmplv - lf].set(tmplvr, usedPackedRef);

                                // rowIndex is the window-relative MCU row. With first 2 and V 2,
                                // block rows 2 and 3 both map to 0.
                                int rowIndex = ((tmplv - lf) / (componentInfo.getSampleLowNibble() & 255));
                                rowBlock[rowIndex] += 1;
                                // Because the count is summed across all scan components, a row
                                // renders only after the last component's blocks for that MCU row
                                // have been stored.
                                if (rowBlock[rowIndex] >= blocksPerRow) {
                                    /* Render the row when all of its blocks are available. */
                                    int i = tmplv / (componentInfo.getSampleLowNibble() & 255);
                                    // sjpr is the pixel height of one MCU row, 8 times the largest
                                    // vertical factor. The band starts at the top of MCU row i,
                                    // except in the row holding the area's top, where it starts at
                                    // area.getY(). In row containingHeight it ends at
                                    // area.getBottom(). With sjpr 16, Y 40, bottom 100 and
                                    // containingHeight 6: row 2 gives start 40 and height 8, row 3
                                    // gives 48 and 16, and row 6 gives 96 and 4.
                                    int sjpr = 8 * getHeader().getFrame().getMaxVerticalSampling();
                                    int rs = area.getY() / sjpr;
                                    int rst = i == rs ? area.getY() : i * sjpr;
                                    int osu = sjpr;
                                    if (i == containingHeight) {
                                        if (i == rs) {
                                            osu = area.getBottom() - area.getY();
                                        } else {
                                            osu = area.getBottom() - i * sjpr;
                                        }
                                    } else {
                                        if (i == rs) {
                                            osu = ((i + 1) * sjpr) - area.getY();
                                        }
                                    }

                                    // The band keeps the area's full horizontal extent; only its
                                    // vertical range changes from one MCU row to the next.
                                    Bounds ai2 = new Bounds(area.getX(), rst, area.getWidth(), osu);
                                    switch (precision) {
                                        case 8:
                                            // first is passed as the per-component window start,
                                            // which emitRows subtracts to turn absolute block rows
                                            // into buffer rows.
                                            this.emitRows(first, i, ai2.copy());
                                            break;
                                        case 12:
                                            this.emitRows12(first, i, ai2.copy());
                                            break;
                                        default:
                                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                                    }
                                }

                                tmplvr++;
                            } else {
                                idx++;
                            }
                        }

                        tmplv++;
                    }
                }
            }
        }
    }

    /**
     * <p>Decodes a baseline interleaved scan directly into the component buffers.</p>
     * @param firstRow         First MCU row.
     * @param lastRow          Last MCU row.
     * @param containingHeight Last MCU row of the image.
     * @param area             Output bounds.
     */
    private void decodeNonInterleavedBlocks(int firstRow, int lastRow, int containingHeight, Bounds area) {
        // Handles a baseline scan with several components. Each block goes through the inverse DCT
        // as soon as it is decoded, so no coefficients are kept and no per-row notifications are
        // sent from here.
        ComponentInfo[] components = header.getFrame().getComponents();
        int[] fcn = header.getScan().componentIndices;
        int cnt = fcn.length;
        /* Frame component index per scan component. */
        int[] fc = new int[cnt];
        /* First block row per component. */
        int[] first = new int[cnt];
        /* Last block row per component. */
        int[] last = new int[cnt];
        // width holds mcuRowScale, which advanceScan sets to 1 for a scan with several components,
        // so each MCU row starts at block row iv times the block count.
        int width = header.getMcuRowScale();
        int vCount = header.getMcuRows();
        int wCount = header.getMcusPerLine();
        for (int ci = 0; ci < cnt; ci++) {
            int fw = this.findComponentIndex(fcn[ci]);
            fc[ci] = fw;
            ComponentInfo component = components[fw];
            first[ci] = firstRow * (component.getSampleLowNibble() & 255);
            // (lastRow+1)*V - 1 is the same last block row as lastRow*V + V - 1 used in the other
            // paths; V 2 and lastRow 2 give 5.
            last[ci] = ((lastRow + 1) * (component.getSampleLowNibble() & 255)) - 1;
        }

        // One array per MCU slot. As in the buffered paths, only the slots used by the previous
        // MCU are replaced before the next decode.
        short[][] coeffs = new short[header.getScan().getRestartCount()][];
        for (int i = 0; i < coeffs.length; ++i) {
            coeffs[i] = new short[64];
        }

        int precision = header.getFrame().getPrecision() & 255;
        int decoded = -1;
        for (int iv = 0; iv < vCount; iv++) {
            for (int ivr = 0; ivr < wCount; ivr++) {
                if (decoded > 0) {
                    for (int i = 0; i < decoded; ++i) {
                        coeffs[i] = new short[64];
                    }
                }

                // A result of -1 stops the scan with whatever blocks were already written.
                decoded = entropyDecoder.decodeDataUnit(coeffs);
                if (decoded == -1) {
                    return;
                }

                int idx = 0;
                for (int icname = 0; icname < cnt; icname++) {
                    int component = fc[icname];
                    ComponentInfo componentInfo = components[component];
                    // The target buffer is picked by frame component index. The writers place each
                    // block at its row relative to lf, so the buffer holds only the window's rows,
                    // starting at its top.
                    byte[] buf = componentData[component];
                    int lf = first[icname];
                    int ll = last[icname];
                    int bl = componentInfo.getBlockCount();
                    int blv = componentInfo.getRestartInterval();
                    int tmplv = iv * width * bl;
                    int startColumn = ivr * blv;
                    for (int iblv = 0; iblv < bl; iblv++) {
                        int tmplvr = startColumn;
                        for (int iblvr = 0; iblvr < blv; iblvr++) {
                            // Blocks outside the window still advance idx, so the remaining slots
                            // stay matched to their components.
                            if (tmplv >= lf && tmplv <= ll) {
                                short[] sample = coeffs[idx++];
                                switch (precision) {
                                    case 8:
                                        writeBlock8(sample, tmplv, tmplvr, lf, componentInfo, buf);
                                        break;
                                    case 12:
                                        writeBlock12(sample, tmplv, tmplvr, lf, componentInfo, buf);
                                        break;
                                    default:
                                        throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                                }

                                tmplvr++;
                            } else {
                                idx++;
                            }
                        }

                        tmplv++;
                    }
                }
            }
        }
    }

    /**
     * <p>Decodes a progressive interleaved scan, keeping coefficients of rows outside the range.</p>
     * @param firstRow         First MCU row.
     * @param lastRow          Last MCU row.
     * @param containingHeight Last MCU row of the image.
     * @param area             Output bounds.
     */
    private void decodeInterleavedWithDiff(int firstRow, int lastRow, int containingHeight, Bounds area) {
        // Progressive scans refine coefficients over several passes, and refinement scans read
        // bits whose meaning depends on each block's earlier coefficients. Every block, inside the
        // window or not, is therefore loaded before decoding and stored back after, which keeps
        // the stream in step; only window rows are rendered.
        int cnt = getHeader().getScan().componentIndices.length;
        /* Frame component index per scan component. */
        int[] fcn = new int[cnt];
        /* First block row per component. */
        int[] first = new int[cnt];
        /* Last block row per component. */
        int[] last = new int[cnt];
        /* Base row for rows above the range; never assigned, so always zero. */
        int[] diffBase = new int[cnt];
        /* Last block row above the range per component. */
        int[] startDiffUp = new int[cnt];
        /* First block row below the range per component. */
        int[] startDiffDown = new int[cnt];
        /* Last block row of the image per component. */
        int[] endDiff = new int[cnt];
        // initCount is the inclusive count of MCU rows in the window; the rows outside it size the
        // fallback grid.
        int initCount = lastRow - firstRow + 1;
        /* Number of blocks that complete one MCU row. */
        long blocksPerRow = 0;
        /* Blocks decoded so far per MCU row. */
        long[] rowBlock = new long[initCount];
        for (int ci = 0; ci < cnt; ci++) {
            int component = this.findComponentIndex(this.getHeader().getScan().componentIndices[ci]);
            fcn[ci] = component;
            ComponentInfo componentInfo = header.getFrame().getComponents()[component];
            short[][][] coefficients = this.coefficientBlocks[component];
            BitSet[] stateRows = this.blockStates[component];
            if (coefficients == null) {
                short[][][][] coeffArr = new short[][][][] { coefficients };
                BitSet[][] stateArr = new BitSet[][] { stateRows };
                ArrayUtils.allocateLevels((componentInfo.getSampleLowNibble() & 255) * initCount, (componentInfo.getSamplingHigh() & 255) * header.getMcusPerLine(), coeffArr, stateArr);
                coefficients = coeffArr[0];
                stateRows = stateArr[0];
                this.coefficientBlocks[component] = coefficients;
                this.blockStates[component] = stateRows;
            }

            // The fallback grid holds the rows above and below the window: V times (mcuRows -
            // initCount) block rows. With mcuRows 3, a one-row window and V 2, that is 4 rows.
            short[][][] diffCoefficients = this.fallbackCoefficients[component];
            BitSet[] diffStateRows = this.fallbackStates[component];
            if (diffCoefficients == null) {
                short[][][][] coeffArr2 = new short[][][][] { diffCoefficients };
                BitSet[][] stateArr2 = new BitSet[][] { diffStateRows };
                ArrayUtils.allocateLevels((componentInfo.getSampleLowNibble() & 255) * (header.getMcuRows() - initCount), (componentInfo.getSamplingHigh() & 255) * header.getMcusPerLine(), coeffArr2, stateArr2);
                diffCoefficients = coeffArr2[0];
                diffStateRows = stateArr2[0];
                this.fallbackCoefficients[component] = diffCoefficients;
                this.fallbackStates[component] = diffStateRows;
            }

            blocksPerRow += (long) ((componentInfo.getSampleLowNibble() & 255) * (componentInfo.getSamplingHigh() & 255) * header.getMcusPerLine());
            int rows = componentInfo.getSampleLowNibble() & 255;
            first[ci] = firstRow * (componentInfo.getSampleLowNibble() & 255);
            last[ci] = (lastRow * (componentInfo.getSampleLowNibble() & 255)) + rows - 1;
            // startDiffUp is the last block row above the window, or first itself when the window
            // starts at row 0. startDiffDown is the first row below, or last itself when the
            // window reaches the final MCU row. With V 2, firstRow 1, lastRow 1 and
            // containingHeight 2: first 2, last 3, startDiffUp 1, startDiffDown 4 and endDiff 5.
            startDiffUp[ci] = (first[ci] > 0) ? (first[ci] - 1) : first[ci];
            startDiffDown[ci] = (last[ci] < (containingHeight * (componentInfo.getSampleLowNibble() & 255)) + rows - 1) ? (last[ci] + 1) : last[ci];
            endDiff[ci] = (containingHeight * (componentInfo.getSampleLowNibble() & 255)) + rows - 1;
        }

        // One array per MCU slot; they receive stored coefficients before each decode and the
        // refined ones after.
        short[][] coeffs = new short[header.getScan().getRestartCount()][];
        for (int i = 0; i < coeffs.length; ++i) {
            coeffs[i] = new short[64];
        }

        int precision = header.getFrame().getPrecision() & 255;
        /* Number of blocks used in the last MCU. */
        int decoded = -1;
        for (int iv = 0; iv < header.getMcuRows(); iv++) {
            for (int ivr = 0; ivr < header.getMcusPerLine(); ivr++) {
                if (decoded > 0) {
                    for (int i = 0; i < decoded; ++i) {
                        coeffs[i] = new short[64];
                    }
                }

                /* Load previously decoded coefficients into the MCU buffers. */
                int idx = 0;
                // This pass only copies stored coefficients into the MCU slots. A null entry means
                // no earlier scan has stored that block, and its slot stays zeroed.
                for (int icname = 0; icname < fcn.length; icname++) {
                    int component = fcn[icname];
                    ComponentInfo componentInfo = header.getFrame().getComponents()[component];
                    short[][][] coefficients = this.coefficientBlocks[component];
                    BitSet[] stateRows = this.blockStates[component];
                    short[][][] diffCoefficients = this.fallbackCoefficients[component];
                    BitSet[] diffStateRows = this.fallbackStates[component];
                    int bl = componentInfo.getBlockCount();
                    int blv = componentInfo.getRestartInterval();
                    int lf = first[icname];
                    int ll = last[icname];
                    int tmplv = iv * header.getMcuRowScale() * bl;
                    for (int iblv = 0; iblv < bl; iblv++) {
                        int tmplvr = ivr * blv;
                        for (int iblvr = 0; iblvr < blv; iblvr++) {
                            // The slot is taken before the window test, so idx moves the same way
                            // for blocks inside and outside the window.
                            short[] sample = coeffs[idx++];
                            if (tmplv >= lf && tmplv <= ll) {
                                short[] coeff = coefficients[tmplv - lf][tmplvr];
                                if (coeff != null) {
                                    // A set bit means the stored array was packed and must be
                                    // expanded with unpackBlock. Otherwise it came from
                                    // resolveBlock's fallback path and is copied with copyInto at
                                    // length 64.
                                    if (stateRows[tmplv - lf].get(tmplvr)) {
                                        ShortArrays.unpackBlock(coeff, sample);
                                    } else {
                                        ShortArrays.copyInto(coeff, 64, sample);
                                    }
                                }
                            } else {
                                /* Rows outside the range come from the fallback buffers. */
                                int diffRow;
                                // Rows above the window map to fallback rows 0 through first-1
                                // unchanged, and rows below are placed after them at tmplv -
                                // startDiffDown + lf. In the example, rows 0 and 1 go to 0 and 1,
                                // and rows 4 and 5 go to 2 and 3.
                                if (tmplv <= startDiffUp[icname]) {
                                    diffRow = diffBase[icname];
                                } else {
                                    diffRow = startDiffDown[icname];
                                }
                                int coefOffs;
                                if (tmplv <= startDiffUp[icname]) {
                                    coefOffs = tmplv - diffRow;
                                } else {
                                    coefOffs = (tmplv - diffRow) + lf;
                                }

                                short[] diffCoeff = diffCoefficients[coefOffs][tmplvr];
                                if (diffCoeff != null) {
                                    if (diffStateRows[coefOffs].get(tmplvr)) {
                                        ShortArrays.unpackBlock(diffCoeff, sample);
                                    } else {
                                        ShortArrays.copyInto(diffCoeff, 64, sample);
                                    }
                                }
                            }

                            tmplvr++;
                        }

                        tmplv++;
                    }
                }

                // Decoding comes after the load pass, so refinement bits add to the coefficients
                // already present. A result of -1 ends the scan, and unrendered rows stay
                // buffered.
                if (this.entropyDecoder.decodeDataUnit(coeffs) == -1) {
                    return;
                }

                // decoded records how many slots this MCU used, so only those are replaced with
                // zeroed arrays before the next MCU.
                decoded = idx;
                idx = 0;
                for (int icname = 0; icname < fcn.length; icname++) {
                    int component = fcn[icname];
                    ComponentInfo componentInfo = header.getFrame().getComponents()[component];
                    short[][][] coefficients = this.coefficientBlocks[component];
                    BitSet[] stateRows = this.blockStates[component];
                    short[][][] diffCoefficients = this.fallbackCoefficients[component];
                    BitSet[] diffStateRows = this.fallbackStates[component];
                    int bl = componentInfo.getBlockCount();
                    int blv = componentInfo.getRestartInterval();
                    int lf = first[icname];
                    int ll = last[icname];
                    int tmplv = iv * header.getMcuRowScale() * bl;
                    for (int iblv = 0; iblv < bl; iblv++) {
                        int tmplvr = ivr * blv;
                        for (int iblvr = 0; iblvr < blv; iblvr++) {
                            short[] sample = coeffs[idx++];
                            boolean usedPackedRef = false;
                            boolean[] usedPackedHolder = new boolean[] { usedPackedRef };
                            // Every block is resolved, including those outside the window, because
                            // its refined coefficients must be stored for the next scan to load.
                            short[] packed = resolveBlock(sample, usedPackedHolder);
                            usedPackedRef = usedPackedHolder[0];
                            if (tmplv >= lf && tmplv <= ll) {
                                coefficients[tmplv - lf][tmplvr] = packed;
                                stateRows[tmplv - lf].set(tmplvr, usedPackedRef);

                                // The window-relative MCU row whose counter is bumped. Counters
                                // persist only within this call, so a row renders during the scan
                                // that completes its block count.
                                int rowIndex = ((tmplv - lf) / (componentInfo.getSampleLowNibble() & 255));
                                rowBlock[rowIndex] += 1;
                                if (rowBlock[rowIndex] >= blocksPerRow) {
                                    /* Render the row when all of its blocks are available. */
                                    int i = tmplv / (componentInfo.getSampleLowNibble() & 255);
                                    int sjpr = 8 * getHeader().getFrame().getMaxVerticalSampling();
                                    int rs = area.getY() / sjpr;
                                    int rst = i == rs ? area.getY() : i * sjpr;
                                    int osu = sjpr;
                                    if (i == containingHeight) {
                                        if (i == rs) {
                                            osu = area.getBottom() - area.getY();
                                        } else {
                                            osu = area.getBottom() - i * sjpr;
                                        }
                                    } else {
                                        if (i == rs) {
                                            osu = ((i + 1) * sjpr) - area.getY();
                                        }
                                    }

                                    Bounds ai2 = new Bounds(area.getX(), rst, area.getWidth(), osu);
                                    switch (precision) {
                                        case 8:
                                            this.emitRows(first, i, ai2.copy());
                                            break;
                                        case 12:
                                            this.emitRows12(first, i, ai2.copy());
                                            break;
                                        default:
                                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                                    }
                                }

                                tmplvr++;
                            } else {
                                /* Keep coefficients of rows outside the range in the fallback buffers. */
                                int diffRow;
                                if (tmplv <= startDiffUp[icname]) {
                                    diffRow = diffBase[icname];
                                } else {
                                    diffRow = startDiffDown[icname];
                                }
                                int coefOffs;
                                if (tmplv <= startDiffUp[icname]) {
                                    coefOffs = tmplv - diffRow;
                                } else {
                                    coefOffs = (tmplv - diffRow) + lf;
                                }

                                // Storing to the fallback grid keeps the block for the next scan's
                                // load pass. emitRows reads only coefficientBlocks, so these rows
                                // are never rendered.
                                diffCoefficients[coefOffs][tmplvr] = packed;
                                diffStateRows[coefOffs].set(tmplvr, usedPackedRef);
                            }
                        }

                        tmplv++;
                    }
                }
            }
        }
    }

    /**
     * <p>Decodes a single-component scan into the coefficient buffers and renders completed rows.</p>
     * @param firstRow         First MCU row.
     * @param lastRow          Last MCU row.
     * @param containingHeight Last MCU row of the image.
     * @param area             Output bounds.
     */
    private void decodeSingleComponentDct(int firstRow, int lastRow, int containingHeight, Bounds area) {
        // Decodes one scan component in its own block order, buffering window rows in
        // coefficientBlocks and rendering each MCU row once its blocks are all in.
        int cnt = getHeader().getFrame().getComponents().length;
        int[] fcn = new int[cnt];
        /* First block row per component. */
        int[] start = new int[cnt];
        // qi is the frame index of the scan's only component, taken from the slot list
        // computeBlockLayout built.
        int qi = header.getScan().getQuantValues()[0];
        int component2 = 0;
        for (int ci = 0; ci < cnt; ci++) {
            int component = ci;
            fcn[ci] = component;
            if (component == qi) {
                component2 = ci;
            }

            // start gets every frame component's first window block row, because emitRows reads it
            // by frame index, although only qi's buffers are filled here.
            start[ci] = firstRow * (header.getFrame().getComponents()[component].getSampleLowNibble() & 255);
        }

        int currentLine = lastRow - firstRow + 1;
        /* Blocks that complete each MCU row. */
        long[] linesBlocks = new long[currentLine];
        /* Blocks decoded so far per MCU row. */
        long[] blockLines = new long[currentLine];
        ComponentInfo component3 = header.getFrame().getComponents()[qi];
        for (int i = firstRow; i <= lastRow; i++) {
            // A full MCU row of this component holds V times tableId blocks, but the row numbered
            // containingHeight has only getHeight block rows. With 5 block rows and V 2, getHeight
            // is 1, so that row completes after tableId blocks instead of twice that.
            linesBlocks[i - firstRow] = (i == containingHeight) ? (long) (component3.getHeight() * component3.tableId) : ((component3.getSampleLowNibble() & 255) * component3.tableId);
        }

        short[][][] coefs = this.coefficientBlocks[qi];
        BitSet[] allocated = blockStates[qi];
        // Allocated only when null, with V times the window's MCU rows as block rows and H times
        // mcusPerLine as columns, so an earlier scan's blocks for the same window are kept.
        if (coefs == null) {
            short[][][][] coeffArr = new short[][][][] { coefs };
            BitSet[][] allocatedArr = new BitSet[][] { allocated };
            ArrayUtils.allocateLevels((component3.getSampleLowNibble() & 255) * currentLine, (component3.getSamplingHigh() & 255) * header.getMcusPerLine(), coeffArr, allocatedArr);
            coefs = coeffArr[0];
            allocated = allocatedArr[0];
            this.coefficientBlocks[qi] = coefs;
            blockStates[qi] = allocated;
        }

        int sizeY = component3.getSampleLowNibble() & 255;
        start[component2] = firstRow * (component3.getSampleLowNibble() & 255);
        int last = ((lastRow * (component3.getSampleLowNibble() & 255)) + sizeY) - 1;
        int precision = header.getFrame().getPrecision() & 255;
        short[][] coeffs = new short[1][];
        // Non-interleaved data covers the component's own block grid, getAcSelector rows by
        // tableId columns with one block per data unit, so the loops run over exactly that grid.
        for (int line = 0; line < component3.getAcSelector(); line++) {
            for (int iv = 0; iv < component3.tableId; iv++) {
                short[] short1 = new short[64];
                coeffs[0] = short1;
                // Each block gets a fresh array and is decoded even outside the window, so the
                // stream position moves on; the decode result is not checked here.
                entropyDecoder.decodeDataUnit(coeffs);
                if (line >= start[component2] && line <= last) {
                    boolean usedPackedRef = false;
                    boolean[] usedPackedHolder = new boolean[] { usedPackedRef };
                    short[] packed = resolveBlock(short1, usedPackedHolder);
                    usedPackedRef = usedPackedHolder[0];
                    coefs[line - start[component2]][iv] = packed;
                    allocated[line - start[component2]].set(iv, usedPackedRef);

                    // The window-relative block row divided by V gives the MCU row counter to
                    // bump. Block row 5 with start 2 and V 2 maps to counter 1.
                    int rowIndex = ((line - start[component2]) / (component3.getSampleLowNibble() & 255));
                    blockLines[rowIndex] += 1;
                    if (blockLines[rowIndex] >= linesBlocks[rowIndex]) {
                        /* Render the row when all of its blocks are available. */
                        int i = line / (component3.getSampleLowNibble() & 255);
                        int sjpr = 8 * getHeader().getFrame().getMaxVerticalSampling();
                        int rs = area.getY() / sjpr;
                        int rst = i == rs ? area.getY() : i * sjpr;
                        int osu = sjpr;
                        if (i == containingHeight) {
                            if (i == rs) {
                                osu = area.getBottom() - area.getY();
                            } else {
                                osu = area.getBottom() - i * sjpr;
                            }
                        } else if (i == rs) {
                            osu = ((i + 1) * sjpr) - area.getY();
                        }

                        Bounds ai2 = new Bounds(area.getX(), rst, area.getWidth(), osu);
                        switch (precision) {
                            case 8:
                                emitRows(start, i, ai2.copy());
                                break;
                            case 12:
                                emitRows12(start, i, ai2.copy());
                                break;
                            default:
                                throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                    }
                }
            }
        }
    }

    /**
     * <p>Decodes a baseline single-component scan directly into the component buffer.</p>
     * @param firstRow         First MCU row.
     * @param lastRow          Last MCU row.
     * @param containingHeight Last MCU row of the image.
     * @param area             Output bounds.
     */
    private void decodeSingleBlock(int firstRow, int lastRow, int containingHeight, Bounds area) {
        // Baseline path for one component: each block is transformed at once into
        // componentData[qi], and nothing is buffered or reported to listeners.
        int qi = header.getScan().getQuantValues()[0];
        ComponentInfo component = header.getFrame().getComponents()[qi];
        byte[] buf = componentData[qi];
        int lines = component.getSampleLowNibble() & 255;
        /* First block row of the range. */
        int rowOffset = firstRow * (component.getSampleLowNibble() & 255);
        /* Last block row of the range. */
        int stopOffset = ((lastRow * (component.getSampleLowNibble() & 255)) + lines) - 1;
        int precision = header.getFrame().getPrecision() & 255;
        short[][] coeffs = new short[1][];
        // The loops cover the component's own block grid, getAcSelector rows by tableId columns,
        // matching the order of blocks in the scan.
        int lineBlocks = component.getAcSelector();
        int blocksPerLine = component.tableId;
        for (int i6 = 0; i6 < lineBlocks; i6++) {
            for (int i7 = 0; i7 < blocksPerLine; i7++) {
                short[] buffer = new short[64];
                coeffs[0] = buffer;
                // Every block is decoded, including those outside the window, so the stream keeps
                // its position for the blocks that follow.
                entropyDecoder.decodeDataUnit(coeffs);
                // Only block rows rowOffset through stopOffset are written, at (i6 - rowOffset) *
                // 8 pixel rows down. With V 2, firstRow 1 and lastRow 1, these are block rows 2
                // and 3, written at pixel rows 0 and 8.
                if (i6 >= rowOffset && i6 <= stopOffset) {
                    switch (precision) {
                        case 8:
                            writeBlock8(buffer, i6, i7, rowOffset, component, buf);
                            break;
                        case 12:
                            writeBlock12(buffer, i6, i7, rowOffset, component, buf);
                            break;
                        default:
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                    }
                }
            }
        }
    }

    /**
     * <p>Decodes a progressive single-component scan, keeping coefficients of rows outside the range.</p>
     * @param firstRow         First MCU row.
     * @param lastRow          Last MCU row.
     * @param containingHeight Last MCU row of the image.
     * @param area             Output bounds.
     */
    private void decodeSingleComponentWithDiff(int firstRow, int lastRow, int containingHeight, Bounds area) {
        // Progressive single-component scan. As in decodeInterleavedWithDiff, each block's stored
        // coefficients are loaded before decoding and saved after, window rows to
        // coefficientBlocks and the rest to fallbackCoefficients, and an MCU row renders once its
        // count is complete.
        int cnt = getHeader().getFrame().getComponents().length;
        int[] fcn = new int[cnt];
        /* First block row per component. */
        int[] start = new int[cnt];
        int qi = header.getScan().getQuantValues()[0];
        int component2 = 0;
        for (int ci = 0; ci < cnt; ci++) {
            int component = ci;
            fcn[ci] = component;
            if (component == qi) {
                component2 = ci;
            }

            start[ci] = firstRow * (header.getFrame().getComponents()[component].getSampleLowNibble() & 255);
        }

        int currentLine = lastRow - firstRow + 1;
        /* Blocks that complete each MCU row. */
        long[] linesBlocks = new long[currentLine];
        /* Blocks decoded so far per MCU row. */
        long[] blockLines = new long[currentLine];
        ComponentInfo component3 = header.getFrame().getComponents()[qi];
        // The last MCU row needs only getHeight times tableId blocks; every other row needs V
        // times tableId.
        for (int i = firstRow; i <= lastRow; i++) {
            linesBlocks[i - firstRow] = (i == containingHeight) ? (long) (component3.getHeight() * component3.tableId) : ((component3.getSampleLowNibble() & 255) * component3.tableId);
        }

        short[][][] coefs = this.coefficientBlocks[qi];
        BitSet[] allocated = blockStates[qi];
        if (coefs == null) {
            short[][][][] coeffArr = new short[][][][] { coefs };
            BitSet[][] allocatedArr = new BitSet[][] { allocated };
            ArrayUtils.allocateLevels((component3.getSampleLowNibble() & 255) * currentLine, (component3.getSamplingHigh() & 255) * header.getMcusPerLine(), coeffArr, allocatedArr);
            coefs = coeffArr[0];
            allocated = allocatedArr[0];
            this.coefficientBlocks[qi] = coefs;
            blockStates[qi] = allocated;
        }

        short[][][] coefs3 = fallbackCoefficients[qi];
        BitSet[] allocated2 = fallbackStates[qi];
        if (coefs3 == null) {
            short[][][][] coeffArr2 = new short[][][][] { coefs3 };
            BitSet[][] allocatedArr2 = new BitSet[][] { allocated2 };
            // containingHeight is the last MCU row index, so containingHeight+1 minus the window's
            // rows are outside the window. With containingHeight 2, a one-row window and V 2, that
            // gives 4 fallback block rows.
            ArrayUtils.allocateLevels((component3.getSampleLowNibble() & 255) * ((containingHeight + 1) - currentLine), (component3.getSamplingHigh() & 255) * header.getMcusPerLine(), coeffArr2, allocatedArr2);
            coefs3 = coeffArr2[0];
            allocated2 = allocatedArr2[0];
            fallbackCoefficients[qi] = coefs3;
            fallbackStates[qi] = allocated2;
        }

        int sizeY = component3.getSampleLowNibble() & 255;
        start[component2] = firstRow * (component3.getSampleLowNibble() & 255);
        int last = ((lastRow * (component3.getSampleLowNibble() & 255)) + sizeY) - 1;
        /* Last block row above the range. */
        int startDiffUp = (start[component2] > 0) ? (start[component2] - 1) : start[component2];
        /* First block row below the range. */
        int startDiffDown = (last < (containingHeight * (component3.getSampleLowNibble() & 255)) + sizeY - 1) ? (last + 1) : last;
        int precision = header.getFrame().getPrecision() & 255;
        short[][] coeffs = new short[1][];
        for (int line = 0; line < component3.getAcSelector(); line++) {
            for (int iv = 0; iv < component3.tableId; iv++) {
                short[] short1 = new short[64];
                coeffs[0] = short1;
                short[] buffer2;
                /* Load previously decoded coefficients for this block. */
                if (line >= start[component2] && line <= last) {
                    // A block already stored for this window row is expanded into the fresh array
                    // before decoding, so refinement builds on it; a null entry leaves the array
                    // zeroed.
                    buffer2 = coefs[line - start[component2]][iv];
                    if (buffer2 != null) {
                        if (allocated[line - start[component2]].get(iv)) {
                            ShortArrays.unpackBlock(buffer2, short1);
                        } else {
                            ShortArrays.copyInto(buffer2, 64, short1);
                        }
                    }
                } else {
                    /* Rows outside the range come from the fallback buffers. */
                    int diffRow;
                    // Same mapping as the interleaved path with the top base fixed at 0: rows up
                    // to startDiffUp keep their index, and rows below go to line - startDiffDown +
                    // start.
                    if (line <= startDiffUp) {
                        diffRow = 0;
                    } else {
                        diffRow = startDiffDown;
                    }
                    int coefsOffs;
                    if (line <= startDiffUp) {
                        coefsOffs = line - diffRow;
                    } else {
                        coefsOffs = (line - diffRow) + start[component2];
                    }

                    buffer2 = coefs3[coefsOffs][iv];
                    if (buffer2 != null) {
                        if (allocated2[coefsOffs].get(iv)) {
                            ShortArrays.unpackBlock(buffer2, short1);
                        } else {
                            ShortArrays.copyInto(buffer2, 64, short1);
                        }
                    }
                }

                // The decode result is not checked, so decoding runs on over the whole component
                // grid.
                entropyDecoder.decodeDataUnit(coeffs);

                buffer2 = coeffs[0];
                boolean usedPackedRef = false;
                boolean[] usedPackedHolder = new boolean[] { usedPackedRef };
                // The resolved array may be shared with other positions through the caches. Every
                // path here unpacks or copies a stored block into a fresh array before decoding,
                // never into the stored one.
                short[] packed = resolveBlock(buffer2, usedPackedHolder);
                usedPackedRef = usedPackedHolder[0];
                if (line >= start[component2] && line <= last) {
                    coefs[line - start[component2]][iv] = packed;
                    allocated[line - start[component2]].set(iv, usedPackedRef);

                    int rowIndex = ((line - start[component2]) / (component3.getSampleLowNibble() & 255));
                    blockLines[rowIndex] += 1;
                    // When the counter reaches the row's required block count, the band is
                    // computed the same way as in the interleaved paths and the row is rendered.
                    if (blockLines[rowIndex] >= linesBlocks[rowIndex]) {
                        /* Render the row when all of its blocks are available. */
                        int i = line / (component3.getSampleLowNibble() & 255);
                        int sjpr = 8 * getHeader().getFrame().getMaxVerticalSampling();
                        int rs = area.getY() / sjpr;
                        int rst = i == rs ? area.getY() : i * sjpr;
                        int osu = sjpr;
                        if (i == containingHeight) {
                            if (i == rs) {
                                osu = area.getBottom() - area.getY();
                            } else {
                                osu = area.getBottom() - i * sjpr;
                            }
                        } else if (i == rs) {
                            osu = ((i + 1) * sjpr) - area.getY();
                        }

                        Bounds ai2 = new Bounds(area.getX(), rst, area.getWidth(), osu);
                        switch (precision) {
                            case 8:
                                emitRows(start, i, ai2.copy());
                                break;
                            case 12:
                                emitRows12(start, i, ai2.copy());
                                break;
                            default:
                                throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                    }
                } else {
                    /* Keep coefficients of rows outside the range in the fallback buffers. */
                    int diffRow;
                    if (line <= startDiffUp) {
                        diffRow = 0;
                    } else {
                        diffRow = startDiffDown;
                    }
                    int coefOffs;
                    if (line <= startDiffUp) {
                        coefOffs = line - diffRow;
                    } else {
                        coefOffs = (line - diffRow) + start[component2];
                    }

                    // Blocks outside the window are kept only for the next scan's load pass and
                    // are never rendered.
                    coefs3[coefOffs][iv] = packed;
                    allocated2[coefOffs].set(iv, usedPackedRef);
                }
            }
        }
    }

    /**
     * <p>Renders an MCU row with 8-bit precision and notifies listeners.</p>
     * @param firstRow First block row per component.
     * @param lastRow  MCU row to render.
     * @param area     Output bounds.
     */
    private void emitRows(int[] firstRow, int lastRow, Bounds area) {
        // The scanline buffer's row index and byte array are read once and passed to every
        // transform call for this row.
        ScanlineBuffer buffer = getPrimaryPool().copy();
        int offsetImage = buffer.getRowIndex();
        InverseDct engine = this.idctEngine;
        int src = this.mcuStride;
        byte[] outBytes = buffer.getRowBytes();
        // Components are walked by frame index up to firstRow.length, reading
        // coefficientBlocks[icname] and componentData[icname].
        for (int icname = 0; icname < firstRow.length; icname++) {
            byte[] dataComponent = componentData[icname];
            ComponentInfo component = getHeader().getFrame().getComponents()[icname];
            int firstRowComponent = firstRow[icname];
            int tu = component.getSampleLowNibble() & 255;
            int endRowComponent = lastRow * (component.getSampleLowNibble() & 255);
            short[][][] coefficients = this.coefficientBlocks[icname];
            BitSet[] allocated = blockStates[icname];
            for (int row2 = 0; row2 < tu; row2++) {
                // offsetCoeffs turns the absolute block row lastRow*V + row2 into a buffer row by
                // subtracting the window start. With lastRow 1, V 2 and a start of 2, row2 0 and 1
                // give buffer rows 0 and 1.
                int offsetCoeffs = ((endRowComponent + row2) - firstRowComponent);
                int coeffOffset = 0;
                for (int iv = 0; iv < component.tableId; iv++) {
                    // Each present block is expanded into a fresh 64-entry array, so the transform
                    // never changes the shared cached arrays.
                    if (coefficients != null && coefficients[offsetCoeffs] != null && coefficients[offsetCoeffs][iv] != null) {
                        short[] blk = new short[64];
                        int[] temp = new int[64];
                        short[] coefficientBlock = coefficients[offsetCoeffs][iv];
                        if (allocated[offsetCoeffs].get(iv)) {
                            ShortArrays.unpackBlock(coefficientBlock, blk);
                        } else {
                            ShortArrays.copyInto(coefficientBlock, 64, blk);
                        }

                        // Pixels go to componentData at pixel row component.getOffset() and pixel
                        // column coeffOffset, with mcuStride as the row stride. The offset was
                        // zeroed in decodeScans before the scan and grows by 8 per block row here,
                        // so rendered rows are packed from the top of the buffer in render order.
                        engine.transform(blk, (component.getPrecision() & 255), dataComponent, component.getOffset(), coeffOffset, src, outBytes, offsetImage, temp);
                    } else {
                        // Only a null block inside the component's block rows, below
                        // getAcSelector, stops the row. Past that bound, a null entry is treated
                        // as padding and skipped. When the row stops, no listener is notified.
                        if (offsetCoeffs < component.getAcSelector()) {
                            // A missing block inside the image means the row is incomplete.
                            return;
                        }
                    }

                    // Each block is 8 pixels wide, so block column 3 is written from pixel column
                    // 24.
                    coeffOffset = coeffOffset + 8;
                }

                // Moves down one block row of pixels after every block row, including rows where
                // some blocks were padding.
                component.setOffset(component.getOffset() + 8);
            }
        }

        // Listeners get the MCU row index and the band the caller computed for it.
        notifyRowReady(lastRow, area.copy());
    }

    /**
     * <p>Writes a single 8-bit block into the component buffer.</p>
     * @param block             Coefficient block.
     * @param rowRaw            Block row index.
     * @param columnRaw         Block column index.
     * @param componentFirstRow First block row of the range.
     * @param component         Active component.
     * @param dataComponent     Component buffer.
     */
    private void writeBlock8(short[] block, int rowRaw, int columnRaw, int componentFirstRow, ComponentInfo component, byte[] dataComponent) {
        ScanlineBuffer buffer = getPrimaryPool().copy();
        int offsetImage = buffer.getRowIndex();
        // cx and cyComponent are pixel positions. Block column 3 gives x 24, and block row 6 with
        // window start 4 gives y 16, so the buffer spans only the window's rows.
        int cx = columnRaw * 8;
        int cyComponent = (rowRaw - componentFirstRow) * 8;
        int[] temp = new int[64];
        byte[] outBytes = buffer.getRowBytes();
        // Unlike emitRows, the row position comes from the block's own row rather than
        // component.getOffset(), so blocks may be written in any order.
        idctEngine.transform(block, component.getPrecision() & 255, dataComponent, cyComponent, cx, mcuStride, outBytes, offsetImage, temp);
    }

    /**
     * <p>Writes a single 12-bit block into the component buffer.</p>
     * @param block             Coefficient block.
     * @param rowRaw            Block row index.
     * @param columnRaw         Block column index.
     * @param componentFirstRow First block row of the range.
     * @param component         Active component.
     * @param dataComponent     Component buffer.
     */
    private void writeBlock12(short[] block, int rowRaw, int columnRaw, int componentFirstRow, ComponentInfo component, byte[] dataComponent) {
        ScanlineBuffer buffer = getSecondaryPool().copy();
        int offsetImage = buffer.getRowIndex();
        // Same placement as writeBlock8: block column 3 gives x 24, and block row 6 with window
        // start 4 gives y 16.
        int cx = columnRaw * 8;
        int cyComponent = (rowRaw - componentFirstRow) * 8;
        int[] temp = new int[64];
        short[] outSamples = buffer.getRowSamples();
        // The output goes to the 12-bit buffer's short sample array instead of the byte row.
        idctEngine.transform(block, component.getPrecision() & 255, dataComponent, cyComponent, cx, mcuStride, outSamples, offsetImage, temp);
    }

    /**
     * <p>Renders an MCU row with 12-bit precision and notifies listeners.</p>
     * @param firstRow First block row per component.
     * @param lastRow  MCU row to render.
     * @param area     Output bounds.
     */
    private void emitRows12(int[] firstRow, int lastRow, Bounds area) {
        // Follows emitRows step for step, but passes the 12-bit buffer's row index and short
        // sample array to the transform.
        ScanlineBuffer buffer = getSecondaryPool().copy();
        int offsetImage = buffer.getRowIndex();
        InverseDct engine = this.idctEngine;
        int src = this.mcuStride;
        short[] samples = buffer.getRowSamples();
        for (int icname = 0; icname < firstRow.length; icname++) {
            byte[] dataComponent = componentData[icname];
            ComponentInfo component = getHeader().getFrame().getComponents()[icname];
            int firstRowComponent = firstRow[icname];
            int tu = component.getSampleLowNibble() & 255;
            int endRowComponent = lastRow * (component.getSampleLowNibble() & 255);
            short[][][] coefficients = this.coefficientBlocks[icname];
            BitSet[] allocated = blockStates[icname];
            for (int row2 = 0; row2 < tu; row2++) {
                // With lastRow 1, V 2 and a start of 2, row2 0 and 1 give buffer rows 0 and 1.
                int offsetCoeffs = ((endRowComponent + row2) - firstRowComponent);
                int coeffOffset = 0;
                for (int iv = 0; iv < component.tableId; iv++) {
                    if (coefficients != null && coefficients[offsetCoeffs] != null && coefficients[offsetCoeffs][iv] != null) {
                        short[] blk = new short[64];
                        int[] temp = new int[64];
                        short[] sBlock = coefficients[offsetCoeffs][iv];
                        if (allocated[offsetCoeffs].get(iv)) {
                            ShortArrays.unpackBlock(sBlock, blk);
                        } else {
                            ShortArrays.copyInto(sBlock, 64, blk);
                        }

                        // Writes at pixel row component.getOffset() and pixel column coeffOffset
                        // with mcuStride as the stride, the same placement emitRows uses.
                        engine.transform(blk, (component.getPrecision() & 255), dataComponent, component.getOffset(), coeffOffset, src, samples, offsetImage, temp);
                    } else {
                        // A null block below getAcSelector stops the row without notifying anyone;
                        // null blocks past that bound are skipped as padding.
                        if (offsetCoeffs < component.getAcSelector()) {
                            // A missing block inside the image means the row is incomplete.
                            return;
                        }
                    }

                    coeffOffset = coeffOffset + 8;
                }

                // Moves down one 8-pixel block row, so the next block row of this component lands
                // directly beneath.
                component.setOffset(component.getOffset() + 8);
            }
        }

        // Sent only when every component's block rows for this MCU row were present or padding.
        notifyRowReady(lastRow, area.copy());
    }
}
