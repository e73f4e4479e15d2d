/*
 * Encodes image sample planes by predictive coding: each sample is replaced by its difference from
 * a prediction built from already-coded neighbours, and those differences are Huffman-coded with
 * tables built from their own frequencies. A constructor derives the frame header and a single
 * scan from the save options, allocates one padded sample plane per component and attaches the
 * final destination writer. decode then runs a fixed sequence on the shared EncoderState: optional
 * resampling, differencing, MCU layout, a counting pass that builds the tables, and a writing pass
 * that repeats the same traversal. Output goes first to a per-scan temporary stream and is copied
 * to the destination at the end. The sample planes exposed by getPixelData need to be filled
 * before decode runs.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.imaging.DisposableBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.StreamCopier;
import com.aspose.barcode.internal.imaging.TempStorage;
import com.aspose.barcode.internal.jpeg.RowProcessor2;
import com.aspose.barcode.internal.jpeg.UpsamplerMap;
import com.aspose.barcode.internal.jpeg10.HuffmanCoder;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg11.EncoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg11.WordOutputStream;
import com.aspose.barcode.internal.jpeg11.RawDataWriter;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.model.JpegMetadataWrapper;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.nnt.ByteStream;

public class PngEncoder extends DisposableBase {
    /**
     * One plane per frame component, indexed by component number, each paddedWidth × paddedHeight
     * samples stored row after row.
     */
    private short[][] samples;
    /**
     * Own copy of the requested region; only its width and height are read, to size the frame.
     */
    private Bounds bounds = new Bounds();
    /**
     * State shared by every step of decode: frame and scan headers, metadata, Huffman tables, MCU
     * layout and the destination writer.
     */
    private EncoderState frameInfo;
    /**
     * Per-scan lists, filled together by createOutputs and initialize so that index i in each
     * refers to the same scan: coder, word writer, temporary stream and holder.
     */
    private ObjectList<HuffmanCoder> coders = new ObjectList<HuffmanCoder>();
    private ObjectList<WordOutputStream> writers = new ObjectList<WordOutputStream>();
    private ObjectList<OffsetStream> streams = new ObjectList<OffsetStream>();
    private ObjectList<RawDataWriter> holders = new ObjectList<RawDataWriter>();

    /**
     * Order matters: initialize creates frameInfo and the padded sizes that allocateSamples reads,
     * and the output can only be attached once frameInfo exists.
     */
    public PngEncoder(Bounds range, SaveOptions saveOptions, WordOutputStream destination) {
        range.copyTo(bounds);
        initialize(saveOptions);
        allocateSamples();
        frameInfo.setOutput(new RawDataWriter(destination));
    }

    /**
     * Same sequence as the public constructor, but with a caller-supplied frame header and scan
     * list instead of ones derived from the options.
     */
    PngEncoder(Bounds range, SaveOptions saveOptions, FrameHeader frame, ObjectList<ScanHeader> scans, WordOutputStream destination) {
        range.copyTo(bounds);
        initialize(saveOptions, frame, scans);
        allocateSamples();
        frameInfo.setOutput(new RawDataWriter(destination));
    }

    public final EncoderState getFrameInfo() {
        return frameInfo;
    }

    public final short[][] getPixelData() {
        return samples;
    }

    /**
     * Runs the whole encode for scan 0, the only scan initialize accepts. The counting pass and
     * the writing pass walk the differences in the same order, so the tables built from the first
     * match the symbols emitted by the second.
     */
    public final void decode(WordOutputStream destination) {
        frameInfo.scanIndex = 0;
        ScanHeader scanHeader = frameInfo.getScans().getItem(frameInfo.scanIndex);
        // A scan with more than one component is interleaved: it is resampled first and coded MCU
        // by MCU instead of value by value.
        boolean interleaved = scanHeader.componentIndices.length > 1;
        if (interleaved) {
            resample(new UpsamplerMap(frameInfo));
        }
        short[][] differences = computeDifferences();

        // Sets the MCU size, line and block counts and quant values that gatherMcu and the coder
        // read, so it has to come before both passes.
        prepareMcuLayout(differences);

        HuffmanTable[] huffmanTables = collectStatistics(differences);

        // Each built table replaces the null placeholder in the slot it names, set up by
        // initHuffmanTables.
        for (HuffmanTable huffmanTable : huffmanTables) {

            frameInfo.getHuffmanTables().put(huffmanTable.tableSlot, huffmanTable);

        }

        RawDataWriter wordStreamHolder = holders.getItem(frameInfo.scanIndex);
        // The metadata style index picks what is emitted: 0 writes tables and scan data, 2 only
        // the tables, 1 only the scan data; any other value writes neither and only copies the
        // temporary stream.
        if (frameInfo.getMetadata().getStyleIndex() == 0 || frameInfo.getMetadata().getStyleIndex() == 2) {
            for (HuffmanTable huffmanTable : huffmanTables) {
                // Tables are written one per call, each wrapped in its own single-element array.
                HuffmanTable.writeTables(wordStreamHolder.getStream(), new HuffmanTable[] { huffmanTable });
            }
        }
        if (frameInfo.getMetadata().getStyleIndex() == 0 || frameInfo.getMetadata().getStyleIndex() == 1) {
            HuffmanCoder huffmanCoder = coders.getItem(frameInfo.scanIndex);

            // Called only after the tables above are stored in frameInfo's map.
            huffmanCoder.loadHuffmanTables();

            // The scan header goes to the scan's temporary writer before any coded value.
            ScanHeader.write(writers.getItem(frameInfo.scanIndex), getFrameInfo().getHeader(), scanHeader);

            if (interleaved) {
                // MCU grid counts round up, e.g. a 101×51 image with maximum sampling 2×2 gives 26
                // rows and 51 columns.
                int mcuRows = IntMath.ceilDiv(frameInfo.getHeader().getImageHeight() & 0xFFFF, frameInfo.getHeader().getMaxVerticalSampling());
                int mcuColumns = IntMath.ceilDiv(frameInfo.getHeader().getImageWidth() & 0xFFFF, frameInfo.getHeader().getMaxHorizontalSampling());
                for (int row = 0; row < mcuRows; row++) {
                    for (int column = 0; column < mcuColumns; column++) {

                        huffmanCoder.writeDcValue(gatherMcu(column, row, differences));

                    }
                }
            } else {
                // A single-component scan codes its difference plane in storage order, one value
                // per call.
                short[] plane = differences[0];
                for (int i = 0; i < plane.length; i++) {
                    short value = plane[i];
                    huffmanCoder.writeDcValue(value);
                }
            }
            // Flushed before copyToOutput rewinds and copies the temporary stream.
            huffmanCoder.flush();

        }
        copyToOutput();
    }

    /**
     * Chooses components and a scan from the options' channel value, except that 4 channels with a
     * background color take case 1, e.g. channels 4 plus a background gives three components whose
     * descriptors may come from the metadata styles. Value 0 leads to one component, 1 and 4 to
     * three, 2 and 3 to four, and any other value throws ArgumentOutOfRangeException.
     */
    final void initialize(SaveOptions saveOptions) {
        new ObjectList<ScanHeader>();
        JpegMetadataWrapper jpegMetadataWrapper = BitUtil.tryCast(saveOptions, JpegMetadataWrapper.class);
        ObjectList<ScanHeader> scanHeaders;
        FrameHeader frame;
        switch (saveOptions.getChannels() == 4 && saveOptions.getBackgroundColor() != null ? 1 : saveOptions.getChannels()) {
        case 4:
            frame = new FrameHeader((byte) -61, componentsForColorType4());
            scanHeaders = scansForColorType4();
            break;
        case 0:
            frame = new FrameHeader((byte) -61, componentsForColorType0());
            scanHeaders = scansForColorType0();
            break;
        case 1:
            // Uses the metadata styles as component descriptors when the options are a
            // JpegMetadataWrapper that has them, else the default three.
            if (jpegMetadataWrapper != null && jpegMetadataWrapper.getStyles() != null) {
                frame = new FrameHeader((byte) -61, jpegMetadataWrapper.getStyles());
            } else {
                frame = new FrameHeader((byte) -61, componentsForColorType1());
            }
            scanHeaders = scansForColorType1();
            break;
        case 2:
        case 3:
            frame = new FrameHeader((byte) -61, componentsForColorTypes2And3());
            scanHeaders = scansForColorTypes2And3();
            break;
        default:
            throw new ArgumentOutOfRangeException("ColorType");
        }
        initialize(saveOptions, frame, scanHeaders);
    }

    /**
     * Builds frameInfo from the given frame and scans and derives its sizes. More than one scan is
     * rejected before any stream is created, so nothing needs closing on that failure.
     */
    final void initialize(SaveOptions saveOptions, FrameHeader frame, ObjectList<ScanHeader> scans) {
        frameInfo = new EncoderState();
        // Options that already are a JpegMetadataWrapper are used directly; others are wrapped.
        frameInfo.setMetadata(BitUtil.tryCast(saveOptions, JpegMetadataWrapper.class) != null ? BitUtil.tryCast(saveOptions, JpegMetadataWrapper.class) : new JpegMetadataWrapper(saveOptions));
        frameInfo.setHeader(frame);
        frameInfo.setScans(scans);

        if (frameInfo.getScans().size() > 1) {
            throw new NotSupportedException("Only one scan is supported at the moment.");
        }
        initHuffmanTables();
        // Streams and holders must exist before the coders, since each coder is bound to the
        // holder of its scan.
        createOutputs(frameInfo.getScans().size());
        for (int i = 0; i < frameInfo.getScans().size(); i++) {

            RawDataWriter holder = holders.getItem(i);
            coders.addItem(new HuffmanCoder(frameInfo, holder));

        }
        // Precision comes from the metadata bit depth; computeDifferences uses it for the first
        // sample's prediction.
        frameInfo.getHeader().setPrecision(frameInfo.getMetadata().getBitDepth());
        // Width and height are kept to 16 bits, so a width of 70000 becomes 4464.
        frameInfo.getHeader().setImageWidth(bounds.getWidth() & 0xffff);
        frameInfo.getHeader().setImageHeight(bounds.getHeight() & 0xffff);
        // Raises the maximum sampling factors to the largest value over all components; gatherMcu,
        // resample and the MCU counts depend on them.
        for (ComponentInfo component : frameInfo.getHeader().getComponents()) {
            if (frameInfo.getHeader().getMaxHorizontalSampling() < (component.getSamplingHigh() & 0xff)) {
                frameInfo.getHeader().setMaxHorizontalSampling(component.getSamplingHigh() & 0xff);
            }
            if (frameInfo.getHeader().getMaxVerticalSampling() < (component.getSampleLowNibble() & 0xff)) {
                frameInfo.getHeader().setMaxVerticalSampling(component.getSampleLowNibble() & 0xff);
            }
        }
        // With several components both sizes round up to a multiple of the maximum sampling, e.g.
        // width 101 with maximum 2 becomes 102; one component keeps the exact size.
        if (frameInfo.getHeader().getComponents().length > 1) {
            frameInfo.setPaddedWidth(IntMath.alignUp(frameInfo.getHeader().getImageWidth() & 0xffff, frameInfo.getHeader().getMaxHorizontalSampling()));
            frameInfo.setPaddedHeight(IntMath.alignUp(frameInfo.getHeader().getImageHeight() & 0xffff, frameInfo.getHeader().getMaxVerticalSampling()));
        } else {
            frameInfo.setPaddedWidth(frameInfo.getHeader().getImageWidth() & 0xffff);
            frameInfo.setPaddedHeight(frameInfo.getHeader().getImageHeight() & 0xffff);
        }
    }

    /**
     * Closes each scan's writer and temporary stream unless already disposed, drops the sample
     * planes and per-scan lists, then lets the base class finish. frameInfo is read first, so it
     * must still be set when this runs.
     */
    @Override
    protected void onDispose() {
        for (int i = 0; i < frameInfo.getScans().size(); i++) {
            WordOutputStream wordOutputStream = writers.getItem(i);
            if (wordOutputStream != null && !wordOutputStream.isDisposed()) {
                wordOutputStream.close();
                wordOutputStream = null;
            }

            OffsetStream offsetStream = streams.getItem(i);
            if (offsetStream != null && !offsetStream.isDisposed()) {
                offsetStream.close();
                offsetStream = null;
            }

        }

        int count = SystemArray.wrap(samples, 1, true).getLength(0);
        for (int i = 0; i < count; i++) {
            samples[i] = null;
        }
        holders.clear();
        writers.clear();
        streams.clear();
        coders.clear();
        holders = null;
        streams = null;
        writers = null;
        samples = null;
        frameInfo = null;
        coders = null;
        super.onDispose();
    }

    /**
     * Each scan factory returns one scan listing the components in order; spectralStart 7 is read
     * by computeDifferences as the predictor for interior samples, and spectralEnd is 0.
     */
    private static ObjectList<ScanHeader> scansForColorType0() {
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIndices = new int[] { 0 };
        scanHeader.spectralStart = 7;
        scanHeader.spectralEnd = 0;

        ObjectList<ScanHeader> scanHeaders = new ObjectList<ScanHeader>();
        scanHeaders.addItem(scanHeader);
        return scanHeaders;
    }

    private static ObjectList<ScanHeader> scansForColorType1() {
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIndices = new int[] { 0, 1, 2 };
        scanHeader.spectralStart = 7;
        scanHeader.spectralEnd = 0;
        ObjectList<ScanHeader> scanHeaders = new ObjectList<ScanHeader>();
        scanHeaders.addItem(scanHeader);
        return scanHeaders;
    }

    private static ObjectList<ScanHeader> scansForColorType4() {
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIndices = new int[] { 0, 1, 2 };
        scanHeader.spectralStart = 7;
        scanHeader.spectralEnd = 0;
        ObjectList<ScanHeader> scanHeaders = new ObjectList<ScanHeader>();
        scanHeaders.addItem(scanHeader);
        return scanHeaders;
    }

    /**
     * Four-component variant, used for channel values 2 and 3.
     */
    private static ObjectList<ScanHeader> scansForColorTypes2And3() {
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIndices = new int[] { 0, 1, 2, 3 };
        scanHeader.spectralStart = 7;
        scanHeader.spectralEnd = 0;
        ObjectList<ScanHeader> scanHeaders = new ObjectList<ScanHeader>();
        scanHeaders.addItem(scanHeader);
        return scanHeaders;
    }

    /**
     * The descriptor factories differ only in how many descriptors they make; each successive
     * descriptor increments its first and fifth arguments.
     */
    private static ComponentInfo[] componentsForColorType0() {
        ComponentInfo[] componentInfoArray = new ComponentInfo[1];
        componentInfoArray[0] = new ComponentInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return componentInfoArray;
    }

    private static ComponentInfo[] componentsForColorType1() {
        ComponentInfo[] componentInfoArray = new ComponentInfo[3];
        componentInfoArray[0] = new ComponentInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        componentInfoArray[1] = new ComponentInfo((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
        componentInfoArray[2] = new ComponentInfo((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
        return componentInfoArray;
    }

    private static ComponentInfo[] componentsForColorType4() {
        ComponentInfo[] componentInfoArray = new ComponentInfo[3];
        componentInfoArray[0] = new ComponentInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        componentInfoArray[1] = new ComponentInfo((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
        componentInfoArray[2] = new ComponentInfo((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
        return componentInfoArray;
    }

    private static ComponentInfo[] componentsForColorTypes2And3() {
        ComponentInfo[] componentInfoArray = new ComponentInfo[4];
        componentInfoArray[0] = new ComponentInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        componentInfoArray[1] = new ComponentInfo((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
        componentInfoArray[2] = new ComponentInfo((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
        componentInfoArray[3] = new ComponentInfo((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 3, (byte) 0);
        return componentInfoArray;
    }

    // Replaces every sample of the scan's components by its difference from the predicted value.
    private short[][] computeDifferences() {
        // Works on the padded grid, stepping by the maximum sampling over the component's own in
        // each direction, so each output array holds one value per step; e.g. padded 102×52 with
        // steps 1×1 gives 5304 values.
        ScanHeader scanHeader = frameInfo.getScans().getItem(frameInfo.scanIndex);
        int width = frameInfo.getPaddedWidth();
        int height = frameInfo.getPaddedHeight();
        short[][] packedFrameData = new short[scanHeader.componentIndices.length][];
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int componentIndex = scanHeader.componentIndices[i];
            ComponentInfo component = frameInfo.getHeader().getComponents()[componentIndex];
            int blockWidth = frameInfo.getHeader().getMaxHorizontalSampling() / (component.getSamplingHigh() & 0xFF);
            int blockHeight = frameInfo.getHeader().getMaxVerticalSampling() / (component.getSampleLowNibble() & 0xFF);
            short[] differences = new short[width / blockWidth * (height / blockHeight)];
            short[] plane = samples[componentIndex];
            packedFrameData[componentIndex] = differences;
            int row = 0;
            int column = 0;
            // row and column count steps, so differences are stored densely, row after row.
            for (int y = 0; y < height; y += blockHeight) {
                int rowStart = row * (width / blockWidth);
                int offset = y * width;
                // Negative on the first row, but only read when y is above 0.
                int prevRowOffset = offset - (blockHeight * width);

                for (int x = 0; x < width; x += blockWidth) {
                    short currentSample = plane[offset + x];
                    short predicted;
                    // The first sample is predicted as half the sample range: precision 8 gives
                    // 128, so a sample of 200 stores 72.
                    if (x == 0 && y == 0) {
                        int precision = frameInfo.getHeader().getPrecision() & 0xFF;
                        predicted = (short) ((1 << (precision - 1)));
                        differences[0] = (short) (currentSample - predicted);
                    } else {
                        int predictor;
                        // The first row always predicts from the left and the first column from
                        // above; interior samples use the scan's value, 7 for every scan built
                        // here.
                        if (x > 0 && y == 0) {
                            predictor = 1;
                        } else if (x == 0 && y > 0) {
                            predictor = 2;
                        } else {
                            predictor = scanHeader.spectralStart & 0xFF;
                        }

                        // With left a, above b and above-left c: 1 uses a, 2 b, 3 c, 4 a+b−c, 5
                        // a+(b−c)/2, 6 b+(a−c)/2, 7 (a+b)/2, with Java integer division truncating
                        // toward zero. E.g. predictor 7 with a=100 and b=104 predicts 102, so a
                        // sample of 105 stores 3.
                        switch (predictor) {
                        case 1:
                            predicted = plane[offset + x - blockWidth];
                            break;
                        case 2:
                            predicted = plane[prevRowOffset + x];
                            break;
                        case 3:
                            predicted = plane[prevRowOffset + x - blockWidth];
                            break;
                        case 4:
                            predicted = (short) (plane[offset + x - blockWidth] + plane[prevRowOffset + x] - plane[prevRowOffset + x - blockWidth]);
                            break;
                        case 5:
                            predicted = (short) (plane[offset + x - blockWidth] + (plane[prevRowOffset + x] - plane[prevRowOffset + x - blockWidth]) / 2);
                            break;
                        case 6: {
                            short left = plane[offset + x - blockWidth];
                            predicted = (short) (plane[prevRowOffset + x] + (left - plane[prevRowOffset + x - blockWidth]) / 2);
                            break;
                        }
                        case 7:
                            predicted = (short) ((plane[offset + x - blockWidth] + plane[prevRowOffset + x]) / 2);
                            break;
                        default:
                            throw new NotSupportedException("predictor");
                        }
                        // The difference is narrowed to short, so it wraps if it falls outside
                        // −32768..32767.
                        differences[rowStart + column] = (short) (currentSample - predicted);
                    }
                    column++;
                }
                column = 0;
                ++row;
            }
        }
        return packedFrameData;
    }

    /**
     * Rewinds each scan's temporary stream to its start and copies all of it to the destination.
     */
    private void copyToOutput() {
        WordOutputStream output = frameInfo.getOutput().getStream();
        for (int i = 0; i < frameInfo.getScans().size(); i++) {
            WordOutputStream wordOutputStream = writers.getItem(i);
            ByteStream byteStream = wordOutputStream.getBaseStream();
            byteStream.setPosition(0L);
            StreamCopier.copyStream(byteStream, output);
        }
    }

    /**
     * Collects one MCU at the given MCU column and row: for each scan component, blockCount rows
     * of lineCount values from its difference array, in component order, matching the quant values
     * prepareMcuLayout assigned. With 1×1 sampling on three components, the MCU at column 5, row 2
     * of a 102-wide image holds element 209 of each plane.
     */
    private short[] gatherMcu(int column, int row, short[][] packedFrameData) {
        short[] mcu = new short[frameInfo.getMcuSize()];
        ScanHeader scanHeader = frameInfo.getScans().getItem(frameInfo.scanIndex);
        int width = frameInfo.getPaddedWidth();
        int fillingBufferIndex = 0;
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int n = scanHeader.componentIndices[i];
            ComponentInfo component = frameInfo.getHeader().getComponents()[n];
            int lineStart = column * component.getLineCount();
            int blockStart = row * component.getBlockCount() * (width * (component.getSamplingHigh() & 255) / frameInfo.getHeader().getMaxHorizontalSampling());
            lineStart += blockStart;
            for (int blockRow = 0; blockRow < component.getBlockCount(); blockRow++) {
                for (int blockColumn = 0; blockColumn < component.getLineCount(); blockColumn++) {
                    mcu[fillingBufferIndex++] = packedFrameData[n][lineStart + blockColumn];
                }
                // Moves to the next block row by the padded width.
                lineStart += width;
            }
        }

        return mcu;
    }

    /**
     * Lets each scan component's upsampler, chosen by that component's precision value, process
     * every maximum-sampling cell of the padded grid, working on the sample plane directly.
     */
    private void resample(UpsamplerMap upsamplers) {
        ScanHeader scanHeader = frameInfo.getScans().getItem(frameInfo.scanIndex);
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int n = scanHeader.componentIndices[i];
            ComponentInfo component = frameInfo.getHeader().getComponents()[n];
            short[] componentSamples = samples[n];
            RowProcessor2 upsampler = upsamplers.getUpsampler(component.getPrecision() & 255);
            for (int maxLine = 0; maxLine < frameInfo.getPaddedHeight(); maxLine += frameInfo.getHeader().getMaxVerticalSampling()) {
                for (int maxBlock = 0; maxBlock < frameInfo.getPaddedWidth(); maxBlock += frameInfo.getHeader().getMaxHorizontalSampling()) {
                    upsampler.process(componentSamples, maxBlock, maxLine);
                }
            }
        }

    }

    /**
     * Single component: one value per MCU, one MCU per image column, and scan rows equal to the
     * component's vertical sampling. Several: the MCU grid is the image size over the maximum
     * sampling, rounded up, and each component contributes H × V blocks, each tagged with its
     * component index in quant values; e.g. three 1×1 components give MCU size 3 and quant values
     * 0, 1, 2. That branch writes into the scan's existing quant-value array, which needs room for
     * the MCU size.
     */
    private void prepareMcuLayout(short[][] packedFrameData) {
        ScanHeader scanHeader = frameInfo.getScans().getItem(frameInfo.scanIndex);
        if (scanHeader.componentIndices.length == 1) {
            frameInfo.getHeader().setMcusPerLine(frameInfo.getHeader().getImageWidth() & 0xFFFF);
            frameInfo.setScanRows(frameInfo.getHeader().getComponents()[scanHeader.componentIndices[0]].getSampleLowNibble() & 0xFF);
            frameInfo.getHeader().getComponents()[scanHeader.componentIndices[0]].setLineCount(1);
            frameInfo.getHeader().getComponents()[scanHeader.componentIndices[0]].setBlockCount(1);
            scanHeader.setQuantValues(new int[1]);
            scanHeader.getQuantValues()[0] = scanHeader.componentIndices[0];
            frameInfo.setMcuSize(1);
        } else {
            {
                frameInfo.getHeader().setMcusPerLine(IntMath.ceilDiv(frameInfo.getHeader().getImageWidth() & 65535, frameInfo.getHeader().getMaxHorizontalSampling()));
                frameInfo.setScanRows(IntMath.ceilDiv(frameInfo.getHeader().getImageHeight() & 65535, frameInfo.getHeader().getMaxVerticalSampling()));
                // Reset to zero because it doubles as the write index while quant values are
                // filled.
                frameInfo.setMcuSize(0);
                for (int i = 0; i < scanHeader.componentIndices.length; i++) {
                    ComponentInfo component = frameInfo.getHeader().getComponents()[scanHeader.componentIndices[i]];
                    component.setLineCount((component.getSamplingHigh() & 255));
                    component.setBlockCount((component.getSampleLowNibble() & 255));
                    component.setStride((component.getBlockCount() * component.getLineCount()));
                    int remaining = component.getStride();
                    while (remaining-- > 0) {
                        int blockIndex = frameInfo.getMcuSize();
                        frameInfo.setMcuSize(blockIndex + 1);
                        scanHeader.getQuantValues()[blockIndex] = scanHeader.componentIndices[i];
                    }
                }
            }
        }
    }

    /**
     * First pass: allocates the coder's frequency counts, feeds it every MCU or every single value
     * in the order decode later writes them, and returns the tables built from those counts.
     */
    private HuffmanTable[] collectStatistics(short[][] packedFrameData) {

        HuffmanCoder huffmanCoder = coders.getItem(frameInfo.scanIndex);

        huffmanCoder.allocateFrequencies();
        ScanHeader scanHeader = frameInfo.getScans().getItem(frameInfo.scanIndex);
        boolean interleaved = frameInfo.getCurrentScan().componentIndices.length > 1;
        if (interleaved) {
            int mcuRows = IntMath.ceilDiv(frameInfo.getHeader().getImageHeight() & 0xFFFF, frameInfo.getHeader().getMaxVerticalSampling());
            int mcuColumns = IntMath.ceilDiv(frameInfo.getHeader().getImageWidth() & 0xFFFF, frameInfo.getHeader().getMaxHorizontalSampling());
            for (int row = 0; row < mcuRows; row++) {
                for (int column = 0; column < mcuColumns; column++) {

                    huffmanCoder.countBlock(gatherMcu(column, row, packedFrameData));

                }
            }
        } else {
            short[] plane = packedFrameData[0];
            for (int i = 0; i < plane.length; i++) {
                short value = plane[i];
                huffmanCoder.countDcValue(value);
            }
        }

        return huffmanCoder.buildHuffmanTables();
    }

    /**
     * Needs the component count and padded sizes set by initialize; e.g. padded 102×52 gives 5304
     * shorts per plane.
     */
    private void allocateSamples() {
        int length = frameInfo.getHeader().getComponents().length;
        samples = new short[length][];
        int planeSize = frameInfo.getPaddedWidth() * frameInfo.getPaddedHeight();
        for (int i = 0; i < length; i++) {
            samples[i] = new short[planeSize];
        }
    }

    /**
     * Creates the table map with slots 0 to 3 present but null; decode fills the slots the built
     * tables name.
     */
    private void initHuffmanTables() {
        frameInfo.setHuffmanTables(new ByteKeyMap<Byte, HuffmanTable>());
        frameInfo.getHuffmanTables().put((byte) 0, null);
        frameInfo.getHuffmanTables().put((byte) 1, null);
        frameInfo.getHuffmanTables().put((byte) 2, null);
        frameInfo.getHuffmanTables().put((byte) 3, null);
    }

    /**
     * For each scan, opens a temporary stream, a word writer over its base stream and a holder
     * over that writer, appending to the three lists so index i is the same scan in each.
     */
    private void createOutputs(int count) {
        for (int i = 0; i < count; i++) {
            OffsetStream offsetStream = TempStorage.allocate(0L);
            streams.addItem(offsetStream);
            WordOutputStream wordOutputStream = new WordOutputStream(offsetStream.getBaseStream());
            writers.addItem(wordOutputStream);
            RawDataWriter wordStreamHolder = new RawDataWriter(wordOutputStream);
            holders.addItem(wordStreamHolder);
        }

    }
}
