/*
 * Holds the state of one JPEG decode in a single mutable object. This covers Huffman and
 * coefficient tables keyed by integer, frame and scan descriptors, the restart interval, component
 * layout, image size, load options and progress flags. The constructor wraps the given
 * OffsetStream in a ScanReader, which callers reach through getReader. Each getter returns the
 * stored reference itself, so tables added through getHuffmanTables or getCoefficientTables are
 * seen by every holder of this object.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

public class JpegState {
    /**
     * Starts as an empty map rather than null, so tables can be added without calling the setter
     * first; coefficientTables works the same way.
     */
    private ByteKeyMap<Integer, HuffmanTable> huffmanTables = new ByteKeyMap<>();
    /**
     * Both this flag and finished start false and change only through their setters.
     */
    private boolean headerRead;
    /**
     * Null until setBuffer is called; frame, scan, quantTables, samplingFactors, adobeMarker and
     * loadOptions are likewise null until set.
     */
    private ByteBuffer2 buffer;
    private boolean finished;
    private FrameHeader frame;
    private ScanInfo scan;
    private ScanInfo quantTables;
    private int restartInterval;

    private int componentCount;
    private int[][] samplingFactors;
    private ByteKeyMap<Integer, QuantTable> coefficientTables = new ByteKeyMap<>();
    private ClampTable adobeMarker;
    private ScanReader reader;
    /**
     * Width and height stay zero until set; nothing in this class derives them from the frame.
     */
    private int width;
    private int height;
    private com.aspose.barcode.internal.options.JpegLoadOptions loadOptions;

    /**
     * The reader is created once here. setReader replaces it, and later getReader calls return the
     * new one.
     */
    public JpegState(OffsetStream source) {
        reader = new ScanReader(source);
    }

    public com.aspose.barcode.internal.options.JpegLoadOptions getLoadOptions() {
        return loadOptions;
    }

    public void setLoadOptions(com.aspose.barcode.internal.options.JpegLoadOptions value) {
        loadOptions = value;
    }

    public ByteKeyMap<Integer, HuffmanTable> getHuffmanTables() {
        return huffmanTables;
    }

    /**
     * Replaces the whole map; references obtained earlier from getHuffmanTables still point to the
     * old one.
     */
    public void setHuffmanTables(ByteKeyMap<Integer, HuffmanTable> tables) {
        huffmanTables = tables;
    }

    public boolean getHeaderRead() {
        return headerRead;
    }

    public void setHeaderRead(boolean headerRead) {
        this.headerRead = headerRead;
    }

    public ByteBuffer2 getBuffer() {
        return buffer;
    }

    public void setBuffer(ByteBuffer2 buffer) {
        this.buffer = buffer;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public FrameHeader getFrame() {
        return frame;
    }

    public void setFrame(FrameHeader frame) {
        this.frame = frame;
    }

    public ScanInfo getScan() {
        return scan;
    }

    public void setScan(ScanInfo scan) {
        this.scan = scan;
    }

    public ScanInfo getQuantTables() {
        return quantTables;
    }

    public void setQuantTables(ScanInfo quantTables) {
        this.quantTables = quantTables;
    }

    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int restartInterval) {
        this.restartInterval = restartInterval;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int value) {
        this.componentCount = value;
    }

    public int[][] getSamplingFactors() {
        return samplingFactors;
    }

    public void setSamplingFactors(int[][] value) {
        this.samplingFactors = value;
    }

    public ByteKeyMap<Integer, QuantTable> getCoefficientTables() {
        return coefficientTables;
    }

    public void setCoefficientTables(ByteKeyMap<Integer, QuantTable> value) {
        this.coefficientTables = value;
    }

    public ClampTable getAdobeMarker() {
        return adobeMarker;
    }

    public void setAdobeMarker(ClampTable value) {
        this.adobeMarker = value;
    }

    public ScanReader getReader() {
        return reader;
    }

    public void setReader(ScanReader value) {
        this.reader = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        this.height = value;
    }
}
