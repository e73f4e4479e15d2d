/*
 * Holds the state a JPEG decoder carries across markers and scans: sample precision, image size,
 * component count, frame header, restart interval, MCU count, the Huffman and quantization tables
 * keyed by byte, the last scan header, a data offset and the list of scans. Every field has a
 * plain getter and setter, so the class only stores what callers put in it. Callers choose the
 * active scan by moving the public currentIndex, which getCurrentScan reads. hasFrame checks that
 * frame data has been recorded before work that depends on components uses it.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff4.EncoderOptions;

public class DecodeState {

    // image precision
    private int precision;

    private int width;

    // saved huffman tables
    private ByteKeyMap<Byte, HuffmanTable> huffmanTables;

    private int height;

    // image component info
    private FrameHeader frameHeader;

    // global image settings
    private EncoderOptions imageSettings;

    // mcu per frame
    private int mcuCount;

    // restart interval
    private int restartInterval;

    // saved quantization tables
    private ByteKeyMap<Byte, QuantTable> quantTables;

    // last scan header
    private MarkerWriter scanHeader;

    private int componentCount;

    /**
     * Starts as an empty list, so getCurrentScan has nothing to return until a scan is added here
     * or another list is passed to setScans.
     */
    private ObjectList<ScanInfo> scans = new ObjectList<ScanInfo>();

    private int dataOffset;

    /**
     * Public and never changed by this class; the default of 0 makes getCurrentScan return the
     * first scan.
     */
    public int currentIndex = 0;

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public ScanInfo getCurrentScan() {
        return scans.getItem(currentIndex);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * No map is created here, so this stays null until setHuffmanTables is called; getQuantTables
     * behaves the same way.
     */
    public ByteKeyMap<Byte, HuffmanTable> getHuffmanTables() {
        return huffmanTables;
    }

    public void setHuffmanTables(ByteKeyMap<Byte, HuffmanTable> huffmanTables) {
        this.huffmanTables = huffmanTables;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public FrameHeader getFrameHeader() {
        return frameHeader;
    }

    public void setFrameHeader(FrameHeader frameHeader) {
        this.frameHeader = frameHeader;
    }

    public EncoderOptions getImageSettings() {
        return imageSettings;
    }

    public void setImageSettings(EncoderOptions imageSettings) {
        this.imageSettings = imageSettings;
    }

    public int getMcuCount() {
        return mcuCount;
    }

    public void setMcuCount(int mcuCount) {
        this.mcuCount = mcuCount;
    }

    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int restartInterval) {
        this.restartInterval = restartInterval;
    }

    public ByteKeyMap<Byte, QuantTable> getQuantTables() {
        return quantTables;
    }

    public void setQuantTables(ByteKeyMap<Byte, QuantTable> quantTables) {
        this.quantTables = quantTables;
    }

    public MarkerWriter getScanHeader() {
        return scanHeader;
    }

    public void setScanHeader(MarkerWriter scanHeader) {
        this.scanHeader = scanHeader;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int componentCount) {
        this.componentCount = componentCount;
    }

    public ObjectList<ScanInfo> getScans() {
        return scans;
    }

    public void setScans(ObjectList<ScanInfo> scans) {
        this.scans = scans;
    }

    /**
     * Both conditions must hold; a frame header that is set while componentCount is still 0 yields
     * false.
     */
    public boolean hasFrame() {
        return getFrameHeader() != null && getComponentCount() != 0;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }
}
