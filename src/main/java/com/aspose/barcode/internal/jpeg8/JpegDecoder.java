/*
 * Decodes a JPEG stream, marker by marker, into per-component sample planes and tells registered
 * TiledConverter listeners when horizontal strips of rows are complete. decodeScanData reads
 * table, restart, frame and scan markers into the shared header. processFrameHeader fixes each
 * component's block geometry once, setupScanComponents maps the block slots of one MCU to
 * components, and consumeScanData sends each scan to a baseline or a progressive routine. Baseline
 * routines pass every decoded block through the inverse DCT at once. Progressive routines keep
 * every block's coefficients between scans in an in-window store and an overflow store, and write
 * a strip only when all its blocks of the current scan have arrived. Stored blocks are
 * deduplicated through two content-keyed caches, and listener registration and notification are
 * locked on the listener list while the decoding state is not.
 */
package com.aspose.barcode.internal.jpeg8;

import java.util.BitSet;
import com.aspose.barcode.internal.jpeg.ComponentBlockMap;
import com.aspose.barcode.internal.jpeg9.ImageContext;
import com.aspose.barcode.internal.jpeg9.ScanlineBuffer;
import com.aspose.barcode.internal.jpeg9.ShortArrays;
import com.aspose.barcode.internal.jpeg9.TableFactory;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.converters2.TiledConverter;
import com.aspose.barcode.internal.jpeg10.EntropyDecoder;
import com.aspose.barcode.internal.jpeg13.ProgressiveAcDecoder;
import com.aspose.barcode.internal.jpeg13.ProgressiveDecoder;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.render5.ShortArrayKeyFactory;
import com.aspose.barcode.internal.idct.InverseDct;
import com.aspose.barcode.internal.jpeg11.ArrayUtils;
import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.QuantizationTable;
import com.aspose.barcode.internal.jpeg11.RestartInterval;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg11.WordOutputStream;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;

/**
 * Decodes JPEG scans into coefficient buffers and passes finished rows to the
 * registered tile listeners.
 */
public class JpegDecoder extends ImageContext
{
    /**
     * Indexed by frame component index, these are the stored coefficient blocks of the block rows
     * inside the current decode window, addressed as [block row relative to the window
     * start][block column]. A slot stays null until its block is stored. The ten slots match the
     * component limit checked in validateFrameComponents.
     */
    private short[][][][] coefficients;
    /**
     * Same layout as coefficients, but for block rows outside the window, so progressive scans can
     * keep refining blocks whose rows are not written in this pass. Rows before the window come
     * first, then rows after it.
     */
    private short[][][][] overflowCoefficients;
    /**
     * One bit per stored block, parallel to coefficients. A set bit means the block is in packed
     * form and is expanded with ShortArrays.unpackBlock; a clear bit means a plain trimmed array
     * that is copied.
     */
    private BitSet[][] blockStates;
    /**
     * Packed-form bits for overflowCoefficients, with the same meaning as blockStates.
     */
    private BitSet[][] overflowStates;
    /**
     * Content-keyed cache of packed blocks, so equal coefficient blocks share one array; it is
     * cleared at the start of each decodeTile.
     */
    private final ByteKeyMap<ShortArrayKeyFactory.ShortArrayKey, short[]> blockCache =
        new ByteKeyMap<ShortArrayKeyFactory.ShortArrayKey, short[]>();
    /**
     * Content-keyed cache of blocks that packBlock rejected, stored with trailing zeros trimmed.
     * fetchBlock looks in both caches before adding, so a key is never in both.
     */
    private final ByteKeyMap<ShortArrayKeyFactory.ShortArrayKey, short[]> altBlockCache =
        new ByteKeyMap<ShortArrayKeyFactory.ShortArrayKey, short[]>();
    /**
     * Output sample planes, one per frame component index, written by the inverse DCT; they must
     * be supplied through setComponentData before any scan is consumed.
     */
    private byte[][] componentData;
    /**
     * Set once an SOS header is read and cleared once its entropy-coded data has been consumed.
     */
    private boolean hasScanData = false;
    /**
     * Once set, later SOF markers neither reread the frame header nor recompute component
     * geometry.
     */
    private boolean headerParsed = false;
    /**
     * Shared template buffers; every use in this class takes a copy rather than the static
     * instance.
     */
    private static ScanlineBuffer defaultTablesA = TableFactory.createByteTable().copy();
    private static ScanlineBuffer defaultTablesB = TableFactory.createShortTable().copy();
    /**
     * Chosen per frame header: ProgressiveDecoder for progressive frames, ProgressiveAcDecoder
     * otherwise.
     */
    private EntropyDecoder entropyDecoder;
    private InverseDct idctProcessor;
    /**
     * Image width passed through IntMath.alignUp with the MCU width in pixels (8 times the largest
     * horizontal sampling); it is handed to every inverse DCT call.
     */
    private int levelShift;
    private long rowThreshold;
    /**
     * Guarded by its own monitor in add, remove and both fire methods.
     */
    private ObjectList<TiledConverter> listeners = new ObjectList<>();

    public final byte[][] getComponentData() {
        return componentData;
    }

    public final void setComponentData(byte[][] componentData) {
        this.componentData = componentData;
    }

    public final EntropyDecoder getEntropyDecoder() {
        return this.entropyDecoder;
    }

    public final void setEntropyDecoder(EntropyDecoder value) {
        this.entropyDecoder = value;
    }

    public final long getRowThreshold() {
        return rowThreshold;
    }

    public final void setRowThreshold(long value) {
        this.rowThreshold = value;
    }

    private int samplePrecision;

    public final int getSamplePrecision() {
        return samplePrecision;
    }

    public final void setSamplePrecision(int value) {
        samplePrecision = value;
    }

    public static ScanlineBuffer getDefaultTablesA() {
        return defaultTablesA;
    }

    public static ScanlineBuffer getDefaultTablesB() {
        return defaultTablesB;
    }

    /**
     * Collects every Huffman table from the DHT segments of a standalone stream, and stops at EOI
     * or when the reader has no more data. It returns an empty array when there are none. Each
     * pass reads a 16-bit marker and matches only its low byte, so the reader must sit on a marker
     * at the start of every pass.
     */
    public static HuffmanTable[] readHuffmanTables(WordOutputStream data) {
        ByteReader reader = new ByteReader(data);
        ObjectList huffmanTables = new ObjectList();
        while (reader.hasAvailable()) {
            int[] marker = {0};
            reader.readUInt16(marker);
            byte buf = (byte)(marker[0] & 0xff);
            switch (buf) {
            // SOI carries no length field, so only the marker itself is consumed.
            case -40: // 0xd8 - SOI - start of image
            {
                continue;
            }
            case -39: // 0xd9 - EOI - end of image
            {
                // This break leaves only the switch; the break after the switch then ends the
                // loop.
                break;
            }
            case -60: // 0xc4 - DHT - huffman table definition
            {
                huffmanTables.addRange(SystemArray.asList(HuffmanTable.readTables(reader)));
                continue;
            }
            default:
                // For any other segment, the 16-bit length counts its own two bytes, hence the
                // minus 2 before skipping the payload.
                int[] buf2 = {0};
                reader.readUInt16(buf2);
                reader.skip(buf2[0] - 2); // skip this segment
                continue;
            }
            break;
        }
        return (HuffmanTable[]) huffmanTables.toArray(new HuffmanTable[0]);
    }

    /**
     * Same marker walk as readHuffmanTables, but collecting DQT tables instead; it returns an
     * empty array when none are found.
     */
    public static QuantizationTable[] readQuantTables(WordOutputStream data) {
        ByteReader reader = new ByteReader(data);
        ObjectList quantTables = new ObjectList();
        while (reader.hasAvailable()) {
            int[] marker = {0};
            reader.readUInt16(marker);
            byte buf = (byte)(marker[0] & 0xff);
            switch (buf) {
            case -40: // 0xd8 - SOI - start of image
            {
                continue;
            }
            case -39: // 0xd9 - EOI - end of image
            {
                break;
            }
            case -37: // 0xdb - DQT - quantization table definition
            {
                quantTables.addRange(SystemArray.asList(QuantizationTable.readTables(reader)));
                continue;
            }
            default:
                int[] buf2 = {0};
                reader.readUInt16(buf2);
                reader.skip(buf2[0] - 2); // skip this segment
                continue;
            }
            break;
        }
        return (QuantizationTable[]) quantTables.toArray(new QuantizationTable[0]);
    }

    /**
     * A listener that containsItem already reports is ignored, so each registered listener is
     * called once per event.
     */
    public final void addListener(TiledConverter listener) {
        synchronized (listeners) {
            if (!listeners.containsItem(listener))
                listeners.addItem(listener);
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public final void removeListener(TiledConverter listener) {
        synchronized (listeners) {
            if (listeners.containsItem(listener))
                listeners.removeItem(listener);
        }
    }

    /**
     * Reads markers from the header's reader and acts on each one. With update false it returns as
     * soon as an SOS header is parsed and leaves that scan pending in hasScanData. With update
     * true each scan is decoded in turn and the loop runs until EOI.
     */
    public final void decodeScanData(ByteReader scanData, Bounds regionedBounds, int startRow, int totalRows, int from, boolean update) {
        if (TypeUtils.getTypeOf(scanData) == BitUtil.fromClass(ByteReader.class))
            hasScanData = false;
        // Tables from the header's table source are installed before any marker is read; DHT or
        // DQT segments met later in the stream overwrite the same slots.
        if (header.getTableSource() != null) {
            if (header.getTableSource().getHuffmanTables() != null)
                for (HuffmanTable table : header.getTableSource().getHuffmanTables())
                    header.getHuffmanTableMap().setItem(table.tableSlot & 0xff, table);
            if (header.getTableSource().getQuantizationTables() != null)
                for (QuantizationTable table : header.getTableSource().getQuantizationTables())
                    header.getQuantTableMap().setItem(table.tableInfo & 0xff, table.copy());
        }
        boolean exit = false;
        while (!exit) {
            if (hasScanData) {
                // Each scan writes from component offset zero, because writeRows8 and writeRows12
                // advance the offsets by 8 for every block row they write.
                if (update) {
                    ComponentInfo[] cis = header.getFrameHeader().getComponents();
                    for (ComponentInfo p : cis)
                        p.setOffset(0);
                    consumeScanData(startRow, totalRows, from, regionedBounds.copy());
                    hasScanData = false;
                    continue;
                }
                return;
            }
            // Only the low byte of the marker matters from here on; the negative case labels are
            // those bytes read as signed values.
            byte buf = header.getReader().readMarkerCode();
            switch (buf) {
            // These markers carry no length field, so reading the marker is enough to pass them.
            case -40: // 0xd8 - SOI - start of image
            case 1: // 0x01 - TEM - for temporary use in arithmetic coding
            case -48: // 0xd0 - RST0
            case -47: // 0xd1 - RST1
            case -46: // 0xd2 - RST2
            case -45: // 0xd3 - RST3
            case -44: // 0xd4 - RST4
            case -43: // 0xd5 - RST5
            case -42: // 0xd6 - RST6
            case -41: // 0xd7 - RST7
            {
                continue;
            }
            case -39: // 0xd9 - end of image
            {
                exit = true;
                // Listeners receive processTile once, with the totalRows value passed to this
                // call.
                fireScanEnd(totalRows);
                continue;
            }
            // Each table read here replaces the entry in its slot, so a later DQT overrides one
            // from the table source.
            case -37: // 0xdb - DQT - quantization table definition
            {
                for (QuantizationTable table : QuantizationTable.readTables(header.getReader()))
                    header.getQuantTableMap().setItem((table.tableInfo & 0xff), table.copy());
                continue;
            }
            case -36: // 0xdc - DNL
            {
                // The line count carried by DNL is not used; the segment is skipped by its length.
                int[] buf2 = {0};
                getHeader().getReader().readUInt16(buf2);
                int segmentLenght = buf2[0];
                getHeader().getReader().skip(segmentLenght - 2); // skip this segment
                continue;
            }
            case -35: // 0xdd - DRI - restart interval definition
            {
                RestartInterval interval = (RestartInterval.read(header.getReader()));
                // Masked to an unsigned 16-bit count.
                header.setRestartInterval(interval.getValue() & 0xffff);
                continue;
            }
            case -64: // 0xc0 - SOF0 - start of frame - Baseline DCT
            case -63: // 0xc1 - SOF1 - start of frame - Extended sequential DCT, Huffman
            {
                // SOF0 and SOF1 are both read with the baseline marker code. On a later decode
                // pass the parsed frame header is kept, but processFrameHeader still runs to
                // rebuild the entropy decoder, the inverse DCT and the coefficient slots.
                if (!headerParsed) {
                    header.setFrameHeader(FrameHeader.read(header.getReader(), (byte) -64));
                    header.setProgressive(false);
                }
                processFrameHeader(header);
                continue;
            }
            case -62: // 0xc2 - SOF2 - start of frame - Progressive DCT, Huffman coding
            {
                if (!headerParsed) {
                    header.setFrameHeader(FrameHeader.read(header.getReader(), (byte) -62));
                    header.setProgressive(true);
                }
                processFrameHeader(header);
                continue;
            }
            // Huffman tables replace earlier ones in the same slot without being copied.
            case -60: // 0xc4 - DHT - huffman table definition
            {
                for (HuffmanTable table : HuffmanTable.readTables(header.getReader()))
                    header.getHuffmanTableMap().setItem(table.tableSlot & 0xff, table);
                continue;
            }
            case -38: // 0xda SOS - start of scan
            {
                header.setScanHeader(ScanHeader.read(header.getReader(), header.getFrameHeader()));
                // Multi-scan becomes true once any scan covers fewer than all frame components,
                // and then stays true for the rest of the stream.
                getHeader().setMultiScan((getHeader().getScanHeader().componentIndices.length
                        < getHeader().getFrameHeader().getComponents().length) || getHeader().isMultiScan());
                // The block slot layout must be in place before hasScanData is raised, because the
                // next pass of the loop decodes the scan with it.
                setupScanComponents();
                hasScanData = true;
                continue;
            }
            default:
                int[] buf2 = {0};
                getHeader().getReader().readUInt16(buf2);
                int segmentLenght = buf2[0];
                getHeader().getReader().skip(segmentLenght - 2); // skip this segment
                continue;
            }
        }
    }

    /**
     * Installs the scan state and checks component sampling on every call, then builds a fresh
     * entropy decoder, inverse DCT and ten empty coefficient slots. Component geometry is computed
     * only on the first call.
     */
    public final void processFrameHeader(ScanState state) {
        setHeader(state);
        validateFrameComponents();
        if (getHeader().getFrameHeader().isProgressive())
            setEntropyDecoder(new ProgressiveDecoder(getHeader()));
        else
            setEntropyDecoder(new ProgressiveAcDecoder(getHeader()));
        // Emptying these slots means the next scan allocates new block grids through
        // ArrayUtils.allocateLevels.
        coefficients = new short[10][][][];
        blockStates = new BitSet[10][];
        overflowCoefficients = new short[10][][][];
        overflowStates = new BitSet[10][];
        idctProcessor = new InverseDct(getHeader());
        if (headerParsed)
            return;
        header.copyBitBufferTo(getDefaultTablesA().copy());
        // The largest sampling factors over all components set the MCU size; for example, Y at 2x2
        // with Cb and Cr at 1x1 gives maxH 2 and maxV 2, so an MCU covers 16 by 16 pixels.
        for (ComponentInfo p : getHeader().getFrameHeader().getComponents()) {
            getHeader().getFrameHeader().setMaxHorizontalSampling(MathUtil.max(
                p.getHorizontalSampling() & 0xff, getHeader().getFrameHeader().getMaxHorizontalSampling()));
            getHeader().getFrameHeader().setMaxVerticalSampling(MathUtil.max(
                p.getVerticalSampling() & 0xff, getHeader().getFrameHeader().getMaxVerticalSampling()));
        }
        levelShift = IntMath.alignUp(getHeader().getFrameHeader().getImageWidth() & 0xffff,
            8 * getHeader().getFrameHeader().getMaxHorizontalSampling());
        for (ComponentInfo p : header.getFrameHeader().getComponents()) {
            // tableId holds the component's block columns and the AC selector its block rows, each
            // computed as ceil(size * sampling / (maxSampling * 8)). Example: width 100 with h 1
            // and maxH 2 gives ceil(100 / 16) = 7 block columns, while h 2 gives ceil(200 / 16) =
            // 13.
            p.tableId =
                IntMath.ceilDiv(
                    (getHeader().getFrameHeader().getImageWidth() & 0xffff) * (p.getHorizontalSampling() & 0xff),
                    getHeader().getFrameHeader().getMaxHorizontalSampling() * 8);
            p.setAcSelector(
                IntMath.ceilDiv(
                    (getHeader().getFrameHeader().getImageHeight() & 0xffff) * (p.getVerticalSampling() & 0xff),
                    getHeader().getFrameHeader().getMaxVerticalSampling() * 8));
            int ca = p.tableId % (p.getVerticalSampling() & 0xff);
            if (ca == 0)
                ca = p.getVerticalSampling() & 0xff;
            p.setWidth(ca);
            // Block rows in the last band of v rows: the remainder of the block rows divided by v,
            // where a zero remainder means a full band. Example: 7 block rows with v 2 gives 1.
            ca = p.getAcSelector() % (p.getVerticalSampling() & 0xff);
            if (ca == 0)
                ca = p.getVerticalSampling() & 0xff;
            p.setHeight(ca);
            // Sample columns and rows of the component before padding to whole blocks, computed as
            // ceil(size * sampling / maxSampling); for example, width 100 with h 1 and maxH 2
            // gives 50.
            p.setLineCount(
                IntMath.ceilDiv(
                    (getHeader().getFrameHeader().getImageWidth() & 0xffff) * (p.getHorizontalSampling() & 0xff),
                    header.getFrameHeader().getMaxHorizontalSampling()));
            p.setSampleLength(
                IntMath.ceilDiv(
                    (getHeader().getFrameHeader().getImageHeight() & 0xffff) * (p.getVerticalSampling() & 0xff),
                    header.getFrameHeader().getMaxVerticalSampling()));
        }
        // Each component's quantizer comes from one block map built over all components and the
        // maximum sampling factors.
        ComponentBlockMap fb = new ComponentBlockMap(
            getHeader().getFrameHeader().getComponents(), getHeader().getFrameHeader().getMaxHorizontalSampling(),
            header.getFrameHeader().getMaxVerticalSampling());
        for (ComponentInfo p : getHeader().getFrameHeader().getComponents()) {
            p.setQuantizer(fb.getFilter(p));
        }
        headerParsed = true;
    }

    /**
     * Fills the block slot table for the scan. quantValues maps each block slot of one MCU to a
     * frame component index, and restartCount holds the number of slots. On each component,
     * getRestartInterval gives the blocks across and getBlockCount the blocks down per MCU, which
     * the decode loops read as vc and hc.
     */
    public final void setupScanComponents() {
        // A single-component scan is not interleaved: every MCU is one block, and a line has as
        // many MCUs as the component has block columns.
        if (getHeader().getScanHeader().componentIndices.length == 1) {
            int cid = findComponentIndex(getHeader().getScanHeader().componentIndices[0]);
            ComponentInfo component = getHeader().getFrameHeader().getComponents()[cid];
            component.setRestartInterval(1);
            component.setBlockCount(1);
            component.setStride(1);
            header.setMcusPerLine(component.tableId);
            getHeader().getScanHeader().setQuantValues(new int[] { cid });
            getHeader().getScanHeader().setRestartCount(1);
        } else {
            // In an interleaved scan, MCUs per line is ceil(width / (8 * maxH)), which is 7 for
            // width 100 and maxH 2.
            header.setMcusPerLine(IntMath.ceilDiv(
                header.getFrameHeader().getImageWidth() & 0xffff, header.getFrameHeader().getMaxHorizontalSampling() * 8));
            header.getScanHeader().setRestartCount(0);
            for (int scanIdx = 0; scanIdx < getHeader().getScanHeader().componentIndices.length; scanIdx++) {
                int cid = findComponentIndex(getHeader().getScanHeader().componentIndices[scanIdx]);
                ComponentInfo component = getHeader().getFrameHeader().getComponents()[cid];
                component.setStride((component.getHorizontalSampling() & 0xff) * (component.getVerticalSampling() & 0xff));
                component.setRestartInterval(component.getHorizontalSampling() & 0xff);
                component.setBlockCount(component.getVerticalSampling() & 0xff);
                // More than ten blocks in one MCU is rejected, which matches the JPEG limit for
                // interleaved scans.
                if (getHeader().getScanHeader().getRestartCount() + component.getStride() > 10)
                    throw new XmpException(StringUtil.EMPTY,
                        new XmpCharsetException(
                            "Corrupted Jpeg scan component definition. Cannot load image."));
                // Appends stride slots for this component in scan order. Example: Y at 2x2
                // followed by Cb and Cr at 1x1 gives quantValues 0,0,0,0,1,2 and restartCount 6.
                for (int j = component.getStride(); j-- > 0;) {
                    int id = getHeader().getScanHeader().getRestartCount();
                    getHeader().getScanHeader().setRestartCount(id + 1);
                    getHeader().getScanHeader().getQuantValues()[id] = cid;
                }
            }
        }
        // The entropy decoder is prepared only after the slot layout for this scan is complete.
        getEntropyDecoder().prepare();
    }

    /**
     * MCU rows are ceil(height / (8 * maxV)), which is 7 for height 100 and maxV 2. mcuRowScale is
     * 1 for interleaved scans and the component's vertical sampling for single-component scans.
     */
    public final void resolveScanLayout() {
        getHeader().setMcuRows(
            IntMath.ceilDiv(
                getHeader().getFrameHeader().getImageHeight() & 0xffff,
                getHeader().getFrameHeader().getMaxVerticalSampling() * 8));
        if (header.getScanHeader().componentIndices.length > 1) {
            header.setMcuRowScale(1);
        } else {
            int id = header.getScanHeader().getQuantValues()[0];
            ComponentInfo component = header.getFrameHeader().getComponents()[id];
            header.setMcuRowScale(component.getVerticalSampling() & 0xff);
        }
    }

    /**
     * Decodes one tile from scratch. Both caches and every coefficient slot are dropped, the
     * reader is rewound, and decodeScanData replays the whole stream with update set, so every
     * scan is decoded again.
     */
    public final void decodeTile(int startRow, int endRow, int totalRows, Bounds bounds) {
        synchronized (getHeader().getReader().copy()) {
            blockCache.clear();
            altBlockCache.clear();
            for (int i = 0; i < 10; i++) {
                coefficients[i] = null;
                overflowCoefficients[i] = null;
            }
            getHeader().getReader().reset();
            decodeScanData(getHeader().getReader(), bounds.copy(), startRow, endRow, totalRows, true);
        }
    }

    /**
     * Each listener receives onTileStart with its own copy of the strip bounds, in registration
     * order.
     */
    public final void fireRowReady(int row, Bounds bounds) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.getAt(i).onTileStart(this, row, bounds.copy());
            }
        }
    }

    public final void fireScanEnd(int totalRows) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.getAt(i).processTile(this, totalRows);
            }
        }
    }

    /**
     * Rejects frames with more than ten components or with any sampling factor outside 1 to 4; the
     * loop stops at the first component that fails.
     */
    private void validateFrameComponents() {
        ComponentInfo[] components = getHeader().getFrameHeader().getComponents();
        boolean valid = components.length <= 10;
        for (int i = 0; valid && i < components.length; i++) {
            int h = components[i].getHorizontalSampling() & 0xff;
            int v = components[i].getVerticalSampling() & 0xff;
            valid = h >= 1 && h <= 4 && v >= 1 && v <= 4;
        }
        if (!valid)
            throw new XmpException(StringUtil.EMPTY,
                new XmpCharsetException(
                    "Corrupted Jpeg frame component definition. Cannot load image."));
    }

    /**
     * Maps a scan component id to the index of the frame component by comparing it with each
     * component's getPrecision value. The first match wins, and no match throws.
     */
    private int findComponentIndex(int componentId) {
        int result = 0;
        boolean found = false;
        for (int i = 0; i < getHeader().getFrameHeader().getComponents().length; i++) {
            if ((getHeader().getFrameHeader().getComponents()[i].getPrecision() & 0xff) == componentId) {
                found = true;
                result = i;
                break;
            }
        }
        if (!found)
            throw new XmpException(StringUtil.EMPTY,
                new XmpCharsetException(
                    "Corrupted Jpeg scan component id definition. Cannot load image."));
        return result;
    }

    // Returns a shared stored form of the block; state[0] tells whether it is packed.
    private short[] fetchBlock(short[] input, boolean[] state) {
        // Equal blocks share one stored array, and that array may sit in many slots, so callers
        // only read stored blocks and unpack or copy them into scratch arrays. A new block is
        // stored packed when ShortArrays.packBlock accepts it, and trimmed otherwise. The two
        // forms go to separate caches so state[0] can be recovered on a cache hit.
        ShortArrayKeyFactory.ShortArrayKey key = ShortArrayKeyFactory.create(input);
        boolean simple = true;
        short[] output;
        if (blockCache.hasKey(key) || altBlockCache.hasKey(key)) {
            if (blockCache.hasKey(key)) {
                output = blockCache.getValue(key);
                state[0] = true;
            } else {
                output = altBlockCache.getValue(key);
                state[0] = false;
            }
        } else {
            short[][] aout = {null};
            simple = ShortArrays.packBlock(input, aout);
            output = aout[0];
            if (simple) {
                blockCache.addEntry(key, output);
                state[0] = true;
            } else {
                // The packed output is discarded here, and the trimmed copy of the input is what
                // gets cached.
                output = ShortArrays.trimTrailingZeros(input);
                altBlockCache.addEntry(key, output);
                state[0] = false;
            }
        }
        return output;
    }

    /**
     * Requires a pending scan. Single-component scans go to decodeProgressiveRefine or
     * decodeSingleComponent, and interleaved scans to decodeProgressiveInterleaved or
     * decodeSequentialBlocks, depending on whether the frame is progressive.
     */
    private void consumeScanData(int startRow, int endRow, int totalRows, Bounds bounds) {
        if (!hasScanData) {
            throw new XmpException(StringUtil.EMPTY,
                new XmpCharsetException(
                    "Cannot consume data. No data to consume."));
        }
        // mcuRows and mcuRowScale must be current before any decode loop reads them.
        resolveScanLayout();
        if (header.getScanHeader().componentIndices.length == 1) {
            if (getHeader().getFrameHeader().isProgressive())
                decodeProgressiveRefine(startRow, endRow, totalRows, bounds.copy());
            else
                decodeSingleComponent(startRow, endRow, totalRows, bounds.copy());
        } else if (getHeader().getFrameHeader().isProgressive()) {
            decodeProgressiveInterleaved(startRow, endRow, totalRows, bounds.copy());
        } else {
            decodeSequentialBlocks(startRow, endRow, totalRows, bounds.copy());
        }
    }

    private void decodeInterleavedBlocks(int yStart, int maxScanIndex, int totalRows, Bounds bounds) {
        int[] currentComps = new int[getHeader().getScanHeader().componentIndices.length];
        int[] rowStarts = new int[getHeader().getScanHeader().componentIndices.length];
        int[] rowEnds = new int[getHeader().getScanHeader().componentIndices.length];
        int nRows = maxScanIndex - yStart + 1;
        long rowTreshold = 0;
        long[] rowCounter = new long[nRows];
        for (int scanIndex = 0; scanIndex < currentComps.length; scanIndex++) {
            int index = findComponentIndex(getHeader().getScanHeader().componentIndices[scanIndex]);
            currentComps[scanIndex] = index;
            ComponentInfo component = header.getFrameHeader().getComponents()[index];
            short[][][] blocks = coefficients[index];
            BitSet[] states = blockStates[index];
            if (blocks == null) {
                short[][][][] lblocks = {null};
                BitSet[][] lblockStates = {null};
                ArrayUtils.allocateLevels((component.getVerticalSampling() & 0xff) * nRows,
                    (component.getHorizontalSampling() & 0xff) * header.getMcusPerLine(), lblocks, lblockStates);
                blocks = lblocks[0];
                states = lblockStates[0];
                coefficients[index] = blocks;
                blockStates[index] = states;
            }
            rowTreshold += (long) ((component.getVerticalSampling() & 0xff)
                    * (component.getHorizontalSampling() & 0xff) * header.getMcusPerLine());
            int n = component.getVerticalSampling() & 0xff;
            rowStarts[scanIndex] = yStart * (component.getVerticalSampling() & 0xff);
            rowEnds[scanIndex] = maxScanIndex * (component.getVerticalSampling() & 0xff) + n - 1;
        }
        short[][] jrCoeffs = new short[header.getScanHeader().getRestartCount()][];
        for (int j = 0; j < jrCoeffs.length; j++) {
            jrCoeffs[j] = new short[64];
        }
        int ys = -1;
        int samplePrecisionLimit = header.getFrameHeader().getPrecision() & 0xff;
        for (int mcuRow = 0; mcuRow < header.getMcuRows(); mcuRow++) {
            for (int mcuColumn = 0; mcuColumn < header.getMcusPerLine(); mcuColumn++) {
                if (ys > 0) {
                    for (int j = 0; j < ys; j++) {
                        jrCoeffs[j] = new short[64];
                    }
                }
                short[][] outputDecodedBlocks = jrCoeffs;
                ys = entropyDecoder.decodeDataUnit(outputDecodedBlocks);
                if (ys == -1) {
                    return;
                }
                int blockSlot = 0;
                for (int scanIndex = 0; scanIndex < currentComps.length; scanIndex++) {
                    int ci = currentComps[scanIndex];
                    ComponentInfo component = header.getFrameHeader().getComponents()[ci];
                    short[][][] blocks = coefficients[ci];
                    BitSet[] blockStateMaps = blockStates[ci];
                    int hc = component.getBlockCount();
                    int vc = component.getRestartInterval();
                    int startY = mcuRow * header.getMcuRowScale() * component.getBlockCount();
                    int startY0 = mcuColumn * component.getRestartInterval();
                    int row = startY;
                    for (int y = 0; y < hc; y++, row++) {
                        int column = startY0;
                        for (int x = 0; x < vc; x++) {
                            if ((row < rowStarts[scanIndex]) || (row > rowEnds[scanIndex])) {
                                blockSlot++;
                                continue;
                            }
                            short[] block = outputDecodedBlocks[blockSlot++];
                            boolean[] stateHold = {false};
                            block = fetchBlock(block, stateHold);
                            boolean state = stateHold[0];
                            blocks[(row - rowStarts[scanIndex])][column] = block;
                            blockStateMaps[(row - rowStarts[scanIndex])].set(column, state);
                            int rowIndex = (row - rowStarts[scanIndex]) / (component.getVerticalSampling() & 0xff);
                            rowCounter[rowIndex]++;
                            if (rowCounter[rowIndex] >= rowTreshold) {
                                int stripIndex = row / (component.getVerticalSampling() & 0xff);
                                int stripHeight = 8 * getHeader().getFrameHeader().getMaxVerticalSampling();
                                int firstStrip = bounds.getY() / stripHeight;
                                int startRow = stripIndex == firstStrip ? bounds.getY() : stripIndex * stripHeight;
                                int rows0 = stripHeight;
                                if (stripIndex == totalRows) {
                                    if (stripIndex == firstStrip) {
                                        rows0 = bounds.getBottom() - bounds.getY();
                                    } else {
                                        rows0 = bounds.getBottom() - stripIndex * stripHeight;
                                    }
                                } else if (stripIndex == firstStrip) {
                                    rows0 = (stripIndex + 1) * stripHeight - bounds.getY();
                                }
                                Bounds strips = new Bounds(bounds.getX(), startRow, bounds.getWidth(), rows0);
                                if (samplePrecisionLimit == 8) {
                                    writeRows8(rowStarts, stripIndex, strips.copy());
                                } else if (samplePrecisionLimit == 12) {
                                    writeRows12(rowStarts, stripIndex, strips.copy());
                                } else {
                                    throw new NotSupportedException(
                                        "Jpeg DCT supports only 8 or 12 bits per sample.");
                                }
                            }
                            column++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a baseline interleaved scan: each block goes straight through the inverse DCT into
     * its component plane, so nothing is kept between scans. Every MCU of the image is still
     * decoded so the bit stream stays in step, but only block rows inside each component's window
     * are written.
     */
    private void decodeSequentialBlocks(int yStart, int maxScanIndex, int totalRows, Bounds bounds) {
        ComponentInfo[] components = header.getFrameHeader().getComponents();
        int[] indices = header.getScanHeader().componentIndices;
        int[] currentComps = new int[indices.length];
        int[] rowStarts = new int[indices.length];
        int[] rowEnds = new int[indices.length];
        int nRows = maxScanIndex - yStart + 1;
        int mcuBlocksY = header.getMcuRowScale();
        int mcuScanRows = header.getMcuRows();
        int mcuLineBlocks = header.getMcusPerLine();
        for (int i = 0; i < currentComps.length; i++) {
            int comp = findComponentIndex(indices[i]);
            currentComps[i] = comp;
            ComponentInfo component = components[comp];
            // The window in block rows runs from yStart * v through (maxScanIndex + 1) * v - 1;
            // for example, yStart 2, maxScanIndex 3 and v 2 give rows 4 to 7.
            rowStarts[i] = yStart * (component.getVerticalSampling() & 0xff);
            rowEnds[i] = (maxScanIndex + 1) * (component.getVerticalSampling() & 0xff) - 1;
        }
        // One 64-coefficient array for each block slot of an MCU.
        short[][] jrCoeffs = new short[header.getScanHeader().getRestartCount()][];
        for (int j = 0; j < jrCoeffs.length; j++) {
            jrCoeffs[j] = new short[64];
        }
        int ys = -1;
        int samplePrecisionLimit = header.getFrameHeader().getPrecision() & 0xff;
        for (int mcuRow = 0; mcuRow < mcuScanRows; mcuRow++) {
            for (int mcuColumn = 0; mcuColumn < mcuLineBlocks; mcuColumn++) {
                // ys is what the previous decodeDataUnit call returned; that many leading slots
                // get fresh zeroed arrays before the next MCU.
                if (ys > 0) {
                    for (int j = 0; j < ys; j++) {
                        jrCoeffs[j] = new short[64];
                    }
                }
                short[][] block = jrCoeffs;
                ys = entropyDecoder.decodeDataUnit(block);
                // A return of -1 from the entropy decoder ends the scan early and leaves the
                // remaining blocks unwritten.
                if (ys == -1) {
                    return;
                }
                int blockSlot = 0;
                for (int scanIndex = 0; scanIndex < indices.length; scanIndex++) {
                    int comp = currentComps[scanIndex];
                    ComponentInfo component = components[comp];
                    byte[] data = componentData[comp];
                    int hc = component.getBlockCount();
                    int vc = component.getRestartInterval();
                    // The first block row of this MCU for the component is mcuRow * mcuRowScale *
                    // hc, and its first column is mcuColumn * vc. Example: v 2, h 2, mcuRow 3 and
                    // mcuColumn 4 give block row 6 and column 8.
                    int startY = mcuRow * mcuBlocksY * hc;
                    int startY0 = mcuColumn * vc;
                    int row = startY;
                    for (int y = 0; y < hc; y++, row++) {
                        int column = startY0;
                        for (int x = 0; x < vc; x++) {
                            // Blocks outside the window still advance blockSlot, so later
                            // components in the MCU read their own slots.
                            if ((row < rowStarts[scanIndex]) || (row > rowEnds[scanIndex])) {
                                blockSlot++;
                                continue;
                            }
                            short[] outputBlock = block[blockSlot++];
                            // Precision is checked per block, so an unsupported precision throws
                            // at the first block inside the window.
                            if (samplePrecisionLimit == 8) {
                                writeBlock8(outputBlock, row, column, rowStarts[scanIndex], component,
                                    data);
                            } else if (samplePrecisionLimit == 12) {
                                writeBlock12(outputBlock, row, column, rowStarts[scanIndex],
                                    component, data);
                            } else {
                                throw new NotSupportedException(
                                    "Jpeg DCT supports only 8 or 12 bits per sample.");
                            }
                            column++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a progressive interleaved scan. Each progressive scan adds to the coefficients of
     * earlier scans, so each MCU first loads its stored blocks into the slot arrays, then decodes,
     * then stores the result again. Rows inside the window go to coefficients and all other rows
     * go to overflowCoefficients, so no block is lost between scans.
     */
    private void decodeProgressiveInterleaved(int yStart, int maxScanIndex, int totalRows, Bounds bounds) {
        int[] currentComps = new int[getHeader().getScanHeader().componentIndices.length];
        int[] rowStarts = new int[getHeader().getScanHeader().componentIndices.length];
        int[] rowEnds = new int[getHeader().getScanHeader().componentIndices.length];
        int[] rowFills = new int[getHeader().getScanHeader().componentIndices.length];
        int[] starts = new int[getHeader().getScanHeader().componentIndices.length];
        int[] ends = new int[getHeader().getScanHeader().componentIndices.length];
        int[] jends = new int[getHeader().getScanHeader().componentIndices.length];
        int nRows = maxScanIndex - yStart + 1;
        long rowThreshold = 0;
        long[] rowCounter = new long[nRows];
        for (int scanIndex = 0; scanIndex < currentComps.length; scanIndex++) {
            int index = findComponentIndex(getHeader().getScanHeader().componentIndices[scanIndex]);
            currentComps[scanIndex] = index;
            ComponentInfo component = header.getFrameHeader().getComponents()[index];
            short[][][] blocks = coefficients[index];
            BitSet[] blockStateMaps = blockStates[index];
            // Grids are allocated only by the first scan that reaches this component after
            // decodeTile or processFrameHeader emptied the slots; later scans reuse them.
            if (blocks == null) {
                short[][][][] lblocks = {null};
                BitSet[][] lblockStates = {null};
                ArrayUtils.allocateLevels((component.getVerticalSampling() & 0xff) * nRows,
                    (component.getHorizontalSampling() & 0xff) * header.getMcusPerLine(), lblocks, lblockStates);
                blocks = lblocks[0];
                blockStateMaps = lblockStates[0];
                coefficients[index] = blocks;
                blockStates[index] = blockStateMaps;
            }
            short[][][] fblocks = overflowCoefficients[index];
            BitSet[] fblockStates = overflowStates[index];
            if (fblocks == null) {
                short[][][][] lblocks = {null};
                BitSet[][] lblockStates = {null};
                // The overflow store holds the rows outside the window: v * (mcuRows - nRows)
                // block rows.
                ArrayUtils.allocateLevels((component.getVerticalSampling() & 0xff)
                                * (header.getMcuRows() - nRows),
                    (component.getHorizontalSampling() & 0xff) * header.getMcusPerLine(), lblocks,
                    lblockStates);
                fblocks = lblocks[0];
                fblockStates = lblockStates[0];
                overflowCoefficients[index] = fblocks;
                overflowStates[index] = fblockStates;
            }
            // Counts the blocks in one MCU row across all components as the sum of v * h *
            // mcusPerLine. Example: Y at 2x2 and Cb and Cr at 1x1 with 7 MCUs per line gives 28 +
            // 7 + 7 = 42.
            rowThreshold += (long) ((component.getVerticalSampling() & 0xff)
                    * (component.getHorizontalSampling() & 0xff) * header.getMcusPerLine());
            int n = component.getVerticalSampling() & 0xff;
            rowStarts[scanIndex] = yStart * (component.getVerticalSampling() & 0xff);
            rowEnds[scanIndex] = maxScanIndex * (component.getVerticalSampling() & 0xff) + n - 1;
            // starts is the last block row before the window and ends the first row after it,
            // where such rows exist. In the overflow store a row before the window keeps its own
            // number, because rowFills stays zero, and a row after it maps to row - ends +
            // rowStarts. Example: v 1, yStart 2, maxScanIndex 3 and totalRows 5 give rowStarts 2,
            // rowEnds 3 and ends 4; rows 0 and 1 map to 0 and 1, and rows 4 and 5 map to 2 and 3.
            starts[scanIndex] = rowStarts[scanIndex] > 0 ? rowStarts[scanIndex] - 1
                    : rowStarts[scanIndex];
            ends[scanIndex] = rowEnds[scanIndex]
                    < totalRows * (component.getVerticalSampling() & 0xff) + n - 1
                    ? rowEnds[scanIndex] + 1
                    : rowEnds[scanIndex];
            jends[scanIndex] = totalRows * (component.getVerticalSampling() & 0xff) + n - 1;
        }
        short[][] jrCoeffs = new short[header.getScanHeader().getRestartCount()][];
        for (int j = 0; j < jrCoeffs.length; j++) {
            jrCoeffs[j] = new short[64];
        }
        int ys = -1;
        int samplePrecisionLimit = header.getFrameHeader().getPrecision() & 0xff;
        for (int mcuRow = 0; mcuRow < header.getMcuRows(); mcuRow++) {
            for (int mcuColumn = 0; mcuColumn < header.getMcusPerLine(); mcuColumn++) {
                // Here ys is the slot count of the previous MCU, taken from blockSlot after its
                // decode.
                if (ys > 0) {
                    for (int j = 0; j < ys; j++) {
                        jrCoeffs[j] = new short[64];
                    }
                }
                short[][] outputDecodedBlocks = jrCoeffs;
                // load the coefficients stored by earlier scans before refining them
                int blockSlot = 0;
                for (int scanIndex = 0; scanIndex < currentComps.length; scanIndex++) {
                    int ci = currentComps[scanIndex];
                    ComponentInfo component = header.getFrameHeader().getComponents()[ci];
                    short[][][] blocks = coefficients[ci];
                    BitSet[] blockStateMaps = blockStates[ci];
                    short[][][] fblocks = overflowCoefficients[ci];
                    BitSet[] fblockStateMaps = overflowStates[ci];
                    int hc = component.getBlockCount();
                    int vc = component.getRestartInterval();
                    int startY = mcuRow * header.getMcuRowScale() * hc;
                    int startY0 = mcuColumn * vc;
                    int row = startY;
                    for (int y = 0; y < hc; y++, row++) {
                        int column = startY0;
                        for (int x = 0; x < vc; x++, column++) {
                            // A block that has never been stored leaves the slot array as it is,
                            // and that array was zeroed when ys renewed it.
                            short[] scanBlock = outputDecodedBlocks[blockSlot++];
                            if ((row < rowStarts[scanIndex]) || (row > rowEnds[scanIndex])) {
                                // Rows outside the window are loaded from the overflow store,
                                // through the index mapping described above.
                                int ry = (row <= starts[scanIndex]) ? rowFills[scanIndex] : ends[scanIndex];
                                int ij = (row <= starts[scanIndex]) ? row - ry
                                        : row - ry + rowStarts[scanIndex];
                                short[] fetchBlock = fblocks[ij][column];
                                if (fetchBlock != null) {
                                    if (fblockStateMaps[ij].get(column)) {
                                        ShortArrays.unpackBlock(fetchBlock, scanBlock);
                                    } else {
                                        ShortArrays.copyInto(fetchBlock, 64, scanBlock);
                                    }
                                }
                                continue;
                            }
                            // Rows inside the window load from coefficients, indexed relative to
                            // the component's first window row.
                            short[] stored = blocks[(row - rowStarts[scanIndex])][column];
                            if (stored != null) {
                                if (blockStateMaps[(row - rowStarts[scanIndex])].get(column)) {
                                    ShortArrays.unpackBlock(stored, scanBlock);
                                } else {
                                    ShortArrays.copyInto(stored, 64, scanBlock);
                                }
                            }
                        }
                    }
                }
                // Decoding starts only after every slot holds its earlier coefficients, so
                // refinement bits apply on top of them.
                if (entropyDecoder.decodeDataUnit(outputDecodedBlocks) == -1) {
                    return;
                }
                ys = blockSlot;
                blockSlot = 0;
                for (int scanIndex = 0; scanIndex < currentComps.length; scanIndex++) {
                    int ci = currentComps[scanIndex];
                    ComponentInfo component = header.getFrameHeader().getComponents()[ci];
                    short[][][] blocks = coefficients[ci];
                    BitSet[] blockStateMaps = blockStates[ci];
                    short[][][] fblocks = overflowCoefficients[ci];
                    BitSet[] fblockStateMaps = overflowStates[ci];
                    int hc = component.getBlockCount();
                    int vc = component.getRestartInterval();
                    int startY = mcuRow * header.getMcuRowScale() * hc;
                    int startY0 = mcuColumn * vc;
                    int row = startY;
                    for (int y = 0; y < hc; y++, row++) {
                        int column = startY0;
                        for (int x = 0; x < vc; x++, column++) {
                            short[] block = outputDecodedBlocks[blockSlot++];
                            boolean[] stateHold = {false};
                            // Every decoded block is stored through the shared cache, whether it
                            // lies inside or outside the window.
                            block = fetchBlock(block, stateHold);
                            boolean state = stateHold[0];
                            if ((row < rowStarts[scanIndex]) || (row > rowEnds[scanIndex])) {
                                int ry = (row <= starts[scanIndex]) ? rowFills[scanIndex] : ends[scanIndex];
                                int ij = (row <= starts[scanIndex]) ? row - ry
                                        : row - ry + rowStarts[scanIndex];
                                fblocks[ij][column] = block;
                                fblockStateMaps[ij].set(column, state);
                                continue;
                            }
                            blocks[(row - rowStarts[scanIndex])][column] = block;
                            blockStateMaps[(row - rowStarts[scanIndex])].set(column, state);
                            // rowIndex is the strip within the window. When every block of that
                            // strip in this scan has arrived, its rows are written and listeners
                            // are told.
                            int rowIndex = (row - rowStarts[scanIndex]) / (component.getVerticalSampling() & 0xff);
                            rowCounter[rowIndex]++;
                            if (rowCounter[rowIndex] >= rowThreshold) {
                                // Strip bounds are clipped to the requested bounds: the first
                                // strip starts at bounds.getY(), and the strip at index totalRows
                                // ends at bounds.getBottom(). Example: stripHeight 16, bounds y
                                // 20, bottom 60 and totalRows 3 give strip 1 covering rows 20 to
                                // 32 (12 rows) and strip 3 covering rows 48 to 60.
                                int stripIndex = row / (component.getVerticalSampling() & 0xff);
                                int stripHeight = 8 * getHeader().getFrameHeader().getMaxVerticalSampling();
                                int firstStrip = bounds.getY() / stripHeight;
                                int startRow = stripIndex == firstStrip ? bounds.getY() : stripIndex * stripHeight;
                                int rows0 = stripHeight;
                                if (stripIndex == totalRows) {
                                    if (stripIndex == firstStrip) {
                                        rows0 = bounds.getBottom() - bounds.getY();
                                    } else {
                                        rows0 = bounds.getBottom() - stripIndex * stripHeight;
                                    }
                                } else if (stripIndex == firstStrip) {
                                    rows0 = (stripIndex + 1) * stripHeight - bounds.getY();
                                }
                                Bounds strips = new Bounds(bounds.getX(), startRow, bounds.getWidth(), rows0);
                                if (samplePrecisionLimit == 8) {
                                    writeRows8(rowStarts, stripIndex, strips.copy());
                                } else if (samplePrecisionLimit == 12) {
                                    writeRows12(rowStarts, stripIndex, strips.copy());
                                } else {
                                    throw new NotSupportedException(
                                        "Jpeg DCT supports only 8 or 12 bits per sample.");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void decodeProgressiveFirstScan(int yStart, int maxScanIndex, int totalRows, Bounds bounds) {
        int[] currentComps = new int[getHeader().getFrameHeader().getComponents().length];
        int[] rowStarts = new int[getHeader().getFrameHeader().getComponents().length];
        int currentComponent = header.getScanHeader().getQuantValues()[0];
        int nRows;
        long[] rowTreshold;
        long[] rowCounter;
        int firstScanComponent = 0;
        for (int scanIndex = 0; scanIndex < currentComps.length; scanIndex++) {
            currentComps[scanIndex] = scanIndex;
            if (currentComps[scanIndex] == currentComponent) {
                firstScanComponent = scanIndex;
            }
            rowStarts[scanIndex] = yStart
                    * (header.getFrameHeader().getComponents()[currentComps[scanIndex]].getVerticalSampling() & 0xff);
        }
        nRows = maxScanIndex - yStart + 1;
        rowTreshold = new long[nRows];
        rowCounter = new long[nRows];
        ComponentInfo component = header.getFrameHeader().getComponents()[currentComponent];
        for (int y = yStart; y <= maxScanIndex; y++) {
            rowTreshold[y - yStart] = y == totalRows
                    ? (long) (component.getHeight() * component.tableId)
                    : (component.getVerticalSampling() & 0xff) * component.tableId;
        }
        short[][][] blocks = coefficients[currentComponent];
        BitSet[] blockStateMaps = blockStates[currentComponent];
        if (blocks == null) {
            short[][][][] lblocks = {null};
            BitSet[][] lblockStates = {null};
            ArrayUtils.allocateLevels((component.getVerticalSampling() & 0xff) * nRows,
                (component.getHorizontalSampling() & 0xff) * header.getMcusPerLine(), lblocks, lblockStates);
            blocks = lblocks[0];
            blockStateMaps = lblockStates[0];
            coefficients[currentComponent] = blocks;
            blockStates[currentComponent] = blockStateMaps;
        }
        int n = component.getVerticalSampling() & 0xff;
        rowStarts[firstScanComponent] = yStart * (component.getVerticalSampling() & 0xff);
        int rowEnd = maxScanIndex * (component.getVerticalSampling() & 0xff) + n - 1;
        int samplePrecisionLimit = header.getFrameHeader().getPrecision() & 0xff;
        short[][] jrCoeffs = new short[1][];
        for (int y = 0; y < component.getAcSelector(); y++) {
            for (int x = 0; x < component.tableId; x++) {
                short[] block = new short[64];
                jrCoeffs[0] = block;
                entropyDecoder.decodeDataUnit(jrCoeffs);
                if ((y < rowStarts[firstScanComponent]) || (y > rowEnd)) {
                    continue;
                }
                boolean[] stateHold = {false};
                block = fetchBlock(block, stateHold);
                boolean state = stateHold[0];
                blocks[(y - rowStarts[firstScanComponent])][x] = block;
                blockStateMaps[(y - rowStarts[firstScanComponent])].set(x, state);
                int rowIndex = (y - rowStarts[firstScanComponent]) / (component.getVerticalSampling() & 0xff);
                rowCounter[rowIndex]++;
                if (rowCounter[rowIndex] >= rowTreshold[rowIndex]) {
                    int stripIndex = y / (component.getVerticalSampling() & 0xff);
                    int stripHeight = 8 * getHeader().getFrameHeader().getMaxVerticalSampling();
                    int firstStrip = bounds.getY() / stripHeight;
                    int startRow = stripIndex == firstStrip ? bounds.getY() : stripIndex * stripHeight;
                    int rows0 = stripHeight;
                    if (stripIndex == totalRows) {
                        if (stripIndex == firstStrip) {
                            rows0 = bounds.getBottom() - bounds.getY();
                        } else {
                            rows0 = bounds.getBottom() - stripIndex * stripHeight;
                        }
                    } else if (stripIndex == firstStrip) {
                        rows0 = (stripIndex + 1) * stripHeight - bounds.getY();
                    }
                    Bounds strips = new Bounds(bounds.getX(), startRow, bounds.getWidth(), rows0);
                    if (samplePrecisionLimit == 8) {
                        writeRows8(rowStarts, stripIndex, strips.copy());
                    } else if (samplePrecisionLimit == 12) {
                        writeRows12(rowStarts, stripIndex, strips.copy());
                    } else {
                        throw new NotSupportedException(
                            "Jpeg DCT supports only 8 or 12 bits per sample.");
                    }
                }
            }
        }
    }

    /**
     * Handles a baseline single-component scan: one block per data unit, walking the component's
     * full block grid row by row and writing only the block rows inside the window.
     */
    private void decodeSingleComponent(int yStart, int maxScanIndex, int totalRows, Bounds bounds) {
        int currentComponent = header.getScanHeader().getQuantValues()[0];
        ComponentInfo component = header.getFrameHeader().getComponents()[currentComponent];
        byte[] data = componentData[currentComponent];
        int n = component.getVerticalSampling() & 0xff;
        int rowStart = yStart * (component.getVerticalSampling() & 0xff);
        // The window is yStart * v through maxScanIndex * v + v - 1, which gives rows 4 to 7 for
        // yStart 2, maxScanIndex 3 and v 2.
        int rowEnd = maxScanIndex * (component.getVerticalSampling() & 0xff) + n - 1;
        int samplePrecisionLimit = header.getFrameHeader().getPrecision() & 0xff;
        short[][] jrCoeffs = new short[1][];
        int rows = component.getAcSelector();
        int cols = component.tableId;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                short[] block = new short[64];
                jrCoeffs[0] = block;
                // Blocks outside the window are decoded too, so the bit stream position stays
                // correct for later blocks.
                entropyDecoder.decodeDataUnit(jrCoeffs);
                if ((y < rowStart) || (y > rowEnd)) {
                    continue;
                }
                if (samplePrecisionLimit == 8) {
                    writeBlock8(block, y, x, rowStart, component, data);
                } else if (samplePrecisionLimit == 12) {
                    writeBlock12(block, y, x, rowStart, component, data);
                } else {
                    throw new NotSupportedException(
                        "Jpeg DCT supports only 8 or 12 bits per sample.");
                }
            }
        }
    }

    /**
     * Handles a progressive single-component scan: it walks the component's full block grid with
     * one block per data unit. For each block it loads the stored coefficients, decodes the
     * refinement, and stores the result in coefficients inside the window or in
     * overflowCoefficients outside it.
     */
    private void decodeProgressiveRefine(int yStart, int maxScanIndex, int totalRows, Bounds bounds) {
        int[] currentComps = new int[getHeader().getFrameHeader().getComponents().length];
        int[] rowStarts = new int[getHeader().getFrameHeader().getComponents().length];
        int currentComponent = header.getScanHeader().getQuantValues()[0];
        int nRows;
        long[] rowTreshold;
        long[] rowCounter;
        int firstScanComponent = 0;
        for (int scanIndex = 0; scanIndex < currentComps.length; scanIndex++) {
            currentComps[scanIndex] = scanIndex;
            if (currentComps[scanIndex] == currentComponent) {
                firstScanComponent = scanIndex;
            }
            rowStarts[scanIndex] = yStart
                    * (header.getFrameHeader().getComponents()[currentComps[scanIndex]].getVerticalSampling() & 0xff);
        }
        nRows = maxScanIndex - yStart + 1;
        rowTreshold = new long[nRows];
        rowCounter = new long[nRows];
        ComponentInfo component = header.getFrameHeader().getComponents()[currentComponent];
        // A strip is written once it holds v * tableId blocks, but the strip at index totalRows,
        // the last band, needs only getHeight() * tableId. Example: 7 block rows, 13 columns and v
        // 2 mean full strips need 26 blocks and the last one 13.
        for (int y = yStart; y <= maxScanIndex; y++) {
            rowTreshold[y - yStart] = y == totalRows
                    ? (long) (component.getHeight() * component.tableId)
                    : (component.getVerticalSampling() & 0xff) * component.tableId;
        }
        short[][][] blocks = coefficients[currentComponent];
        BitSet[] blockStateMaps = blockStates[currentComponent];
        if (blocks == null) {
            short[][][][] lblocks = {null};
            BitSet[][] lblockStates = {null};
            ArrayUtils.allocateLevels((component.getVerticalSampling() & 0xff) * nRows,
                (component.getHorizontalSampling() & 0xff) * header.getMcusPerLine(), lblocks, lblockStates);
            blocks = lblocks[0];
            blockStateMaps = lblockStates[0];
            coefficients[currentComponent] = blocks;
            blockStates[currentComponent] = blockStateMaps;
        }
        short[][][] fblocks = overflowCoefficients[currentComponent];
        BitSet[] fblockStateMaps = overflowStates[currentComponent];
        // The overflow store gets v * (totalRows + 1 - nRows) block rows.
        if (fblocks == null) {
            short[][][][] lblocks = {null};
            BitSet[][] lblockStates = {null};
            ArrayUtils.allocateLevels((component.getVerticalSampling() & 0xff)
                            * (totalRows + 1 - nRows),
                (component.getHorizontalSampling() & 0xff) * header.getMcusPerLine(), lblocks,
                lblockStates);
            fblocks = lblocks[0];
            fblockStateMaps = lblockStates[0];
            overflowCoefficients[currentComponent] = fblocks;
            overflowStates[currentComponent] = fblockStateMaps;
        }
        int n = component.getVerticalSampling() & 0xff;
        rowStarts[firstScanComponent] = yStart * (component.getVerticalSampling() & 0xff);
        int rowEnd = maxScanIndex * (component.getVerticalSampling() & 0xff) + n - 1;
        // Same overflow index mapping as in decodeProgressiveInterleaved: rows before the window
        // keep their numbers, and rows after it follow them.
        int start = rowStarts[firstScanComponent] > 0 ? rowStarts[firstScanComponent] - 1
                : rowStarts[firstScanComponent];
        int end = rowEnd
                < totalRows * (component.getVerticalSampling() & 0xff) + n - 1
                ? rowEnd + 1
                : rowEnd;
        int end0 = totalRows * (component.getVerticalSampling() & 0xff) + n - 1;
        int samplePrecisionLimit = header.getFrameHeader().getPrecision() & 0xff;
        short[][] jrCoeffs = new short[1][];
        for (int y = 0; y < component.getAcSelector(); y++) {
            for (int x = 0; x < component.tableId; x++) {
                short[] scanBlock = new short[64];
                jrCoeffs[0] = scanBlock;
                short[] fetchBlock;
                // load the coefficients stored by earlier scans before refining them
                if ((y < rowStarts[firstScanComponent]) || (y > rowEnd)) {
                    // Rows outside the window load from the overflow store; a null entry leaves
                    // the fresh zeroed block as it is.
                    int ry = (y <= start) ? 0 : end;
                    int ij = (y <= start) ? y - ry : y - ry + rowStarts[firstScanComponent];
                    fetchBlock = fblocks[ij][x];
                    if (fetchBlock != null) {
                        if (fblockStateMaps[ij].get(x)) {
                            ShortArrays.unpackBlock(fetchBlock, scanBlock);
                        } else {
                            ShortArrays.copyInto(fetchBlock, 64, scanBlock);
                        }
                    }
                } else {
                    fetchBlock = blocks[(y - rowStarts[firstScanComponent])][x];
                    if (fetchBlock != null) {
                        if (blockStateMaps[(y - rowStarts[firstScanComponent])].get(x)) {
                            ShortArrays.unpackBlock(fetchBlock, scanBlock);
                        } else {
                            ShortArrays.copyInto(fetchBlock, 64, scanBlock);
                        }
                    }
                }
                // The decoded block is read back from jrCoeffs[0] and stored through the cache.
                entropyDecoder.decodeDataUnit(jrCoeffs);
                fetchBlock = jrCoeffs[0];
                boolean[] stateHold = {false};
                fetchBlock = fetchBlock(fetchBlock, stateHold);
                boolean state = stateHold[0];
                // The result goes back to the same store it was loaded from, so the next scan
                // finds it there.
                if ((y < rowStarts[firstScanComponent]) || (y > rowEnd)) {
                    int ry = (y <= start) ? 0 : end;
                    int ij = (y <= start) ? y - ry : y - ry + rowStarts[firstScanComponent];
                    fblocks[ij][x] = fetchBlock;
                    fblockStateMaps[ij].set(x, state);
                    continue;
                }
                blocks[(y - rowStarts[firstScanComponent])][x] = fetchBlock;
                blockStateMaps[(y - rowStarts[firstScanComponent])].set(x, state);
                // rowIndex is the strip within the window; rows are written only when the strip's
                // count reaches its threshold.
                int rowIndex = (y - rowStarts[firstScanComponent]) / (component.getVerticalSampling() & 0xff);
                rowCounter[rowIndex]++;
                if (rowCounter[rowIndex] >= rowTreshold[rowIndex]) {
                    int stripIndex = y / (component.getVerticalSampling() & 0xff);
                    int stripHeight = 8 * getHeader().getFrameHeader().getMaxVerticalSampling();
                    int firstStrip = bounds.getY() / stripHeight;
                    int startRow = stripIndex == firstStrip ? bounds.getY() : stripIndex * stripHeight;
                    int rows0 = stripHeight;
                    if (stripIndex == totalRows) {
                        if (stripIndex == firstStrip) {
                            rows0 = bounds.getBottom() - bounds.getY();
                        } else {
                            rows0 = bounds.getBottom() - stripIndex * stripHeight;
                        }
                    } else if (stripIndex == firstStrip) {
                        rows0 = (stripIndex + 1) * stripHeight - bounds.getY();
                    }
                    Bounds strips = new Bounds(bounds.getX(), startRow, bounds.getWidth(), rows0);
                    // Only 8-bit and 12-bit frame precision is supported; any other value throws
                    // when the first strip completes.
                    if (samplePrecisionLimit == 8) {
                        writeRows8(rowStarts, stripIndex, strips.copy());
                    } else if (samplePrecisionLimit == 12) {
                        writeRows12(rowStarts, stripIndex, strips.copy());
                    } else {
                        throw new NotSupportedException(
                            "Jpeg DCT supports only 8 or 12 bits per sample.");
                    }
                }
            }
        }
    }

    /**
     * Inverse-transforms one strip of every component into componentData and then notifies
     * listeners; startRow is a strip index here. Within coefficients, the block row is stripIndex
     * * v + y - rowStart. Each block row written advances the component's offset by 8 sample rows,
     * so successive strips land one after another from the offset reset in decodeScanData.
     */
    private void writeRows8(int[] rowStarts, int startRow, Bounds bounds) {
        ScanlineBuffer buf = getDefaultTablesA().copy();
        int offset = buf.getRowIndex();
        InverseDct idct = idctProcessor;
        int levelShift = this.levelShift;
        byte[] dstw = buf.getRowBytes();
        for (int componentIdx = 0; componentIdx < rowStarts.length; componentIdx++) {
            byte[] data = this.componentData[componentIdx];
            ComponentInfo component = getHeader().getFrameHeader().getComponents()[componentIdx];
            int rowStart = rowStarts[componentIdx];
            int vCount = component.getVerticalSampling() & 0xff;
            int startRow0 = startRow * (component.getVerticalSampling() & 0xff);
            short[][][] blocks = coefficients[componentIdx];
            BitSet[] blockStates = this.blockStates[componentIdx];
            for (int y = 0; y < vCount; y++) {
                int row = startRow0 + y - rowStart;
                int x = 0;
                for (int hc = 0; hc < component.tableId; hc++, x += 8) {
                    if ((blocks == null) || (blocks[row] == null) || (blocks[row][hc] == null)) {
                        // a missing block inside the image means the row is not complete yet
                        if (row < component.getAcSelector()) {
                            return;
                        }
                        // A missing block at or beyond the component's block-row count lies in
                        // padding and is skipped.
                        continue;
                    }
                    // Stored blocks may be shared, so they are expanded into a fresh array rather
                    // than transformed in place.
                    short[] jrCoeffs = new short[64];
                    int[] idctMem = new int[64];
                    short[] block = blocks[row][hc];
                    if (blockStates[row].get(hc)) {
                        ShortArrays.unpackBlock(block, jrCoeffs);
                    } else {
                        ShortArrays.copyInto(block, 64, jrCoeffs);
                    }
                    // Writes go to the component's current offset row and to column x, which steps
                    // by 8 for each block column.
                    idct.transform(jrCoeffs, component.getPrecision() & 0xff, data,
                        component.getOffset(), x, levelShift, dstw, offset, idctMem);
                }
                component.setOffset(component.getOffset() + 8);
            }
        }
        // Listeners see the strip only after every component has been transformed; the early
        // return above skips this call.
        fireRowReady(startRow, bounds.copy());
    }

    /**
     * Transforms one block straight into the plane at pixel row (block row - rowStart) * 8 and
     * column (block column * 8). For example, block row 5 with rowStart 4 and column 3 lands at
     * row 8, column 24. Eight-bit output uses the byte rows of a copy of the A buffer.
     */
    private void writeBlock8(short[] jrCoeffs, int startRow, int startColumn, int rowStart, ComponentInfo component, byte[] data) {
        ScanlineBuffer buf = getDefaultTablesA().copy();
        int offset = buf.getRowIndex();
        int column = startColumn * 8;
        int row = (startRow - rowStart) * 8;
        int[] idctMem = new int[64];
        byte[] dstw = buf.getRowBytes();
        idctProcessor.transform(jrCoeffs, component.getPrecision() & 0xff, data,
            row, column, levelShift, dstw, offset, idctMem);
    }

    /**
     * Twelve-bit counterpart of writeBlock8, using the short samples of a copy of the B buffer.
     */
    private void writeBlock12(short[] jrCoeffs, int startRow, int startColumn, int rowStart, ComponentInfo component, byte[] data) {
        ScanlineBuffer buf = getDefaultTablesB().copy();
        int offset = buf.getRowIndex();
        int column = startColumn * 8;
        int row = (startRow - rowStart) * 8;
        int[] idctMem = new int[64];
        short[] dstw = buf.getRowSamples();
        idctProcessor.transform(jrCoeffs, component.getPrecision() & 0xff, data,
            row, column, levelShift, dstw, offset, idctMem);
    }

    /**
     * Twelve-bit counterpart of writeRows8: it uses the same block walk, offset steps and listener
     * call, but the inverse DCT receives the short samples of a copy of the B buffer.
     */
    private void writeRows12(int[] rowStarts, int startRow, Bounds bounds) {
        ScanlineBuffer buf = getDefaultTablesB().copy();
        int offset = buf.getRowIndex();
        InverseDct idct = idctProcessor;
        int levelShift = this.levelShift;
        short[] dstw = buf.getRowSamples();
        for (int componentIdx = 0; componentIdx < rowStarts.length; componentIdx++) {
            byte[] data = componentData[componentIdx];
            ComponentInfo component = getHeader().getFrameHeader().getComponents()[componentIdx];
            int rowStart = rowStarts[componentIdx];
            int vCount = component.getVerticalSampling() & 0xff;
            int startRow0 = startRow * (component.getVerticalSampling() & 0xff);
            short[][][] blocks = coefficients[componentIdx];
            BitSet[] blockStates = this.blockStates[componentIdx];
            for (int y = 0; y < vCount; y++) {
                // The block row is relative to the window start of this component, as in
                // writeRows8.
                int row = startRow0 + y - rowStart;
                int x = 0;
                for (int hc = 0; hc < component.tableId; hc++, x += 8) {
                    if ((blocks == null) || (blocks[row] == null) || (blocks[row][hc] == null)) {
                        // a missing block inside the image means the row is not complete yet
                        if (row < component.getAcSelector()) {
                            return;
                        }
                        continue;
                    }
                    short[] jrCoeffs = new short[64];
                    int[] idctMem = new int[64];
                    short[] block = blocks[row][hc];
                    if (blockStates[row].get(hc)) {
                        ShortArrays.unpackBlock(block, jrCoeffs);
                    } else {
                        ShortArrays.copyInto(block, 64, jrCoeffs);
                    }
                    idct.transform(jrCoeffs, component.getPrecision() & 0xff, data,
                        component.getOffset(), x, levelShift, dstw, offset, idctMem);
                }
                // The offset advances by 8 even when blocks in this row were skipped as padding,
                // which keeps later rows aligned.
                component.setOffset(component.getOffset() + 8);
            }
        }
        fireRowReady(startRow, bounds.copy());
    }
}
