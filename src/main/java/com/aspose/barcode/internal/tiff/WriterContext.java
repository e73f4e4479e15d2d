/*
 * Holds the state for one write as plain mutable properties: image dimensions, a rows-per-strip
 * count, two image buffers, several header and metadata objects, a description string and a map
 * from byte keys to integer lists. Nothing is checked or derived. Each getter returns exactly what
 * its setter last stored, so int properties read as zero and object properties as null until they
 * are set. Callers must fill in what they need before use.
 */
package com.aspose.barcode.internal.tiff;

import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.jpeg11.CodecAdapter;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.xmp6.XmpDocument;

public class WriterContext {

    private int width;

    private int height;

    /**
     * Stored as given, with no check against height or zero.
     */
    private int rowsPerStrip;

    private CodecAdapter colorSpace;

    /**
     * Source and target are independent slots, and setting one does not touch the other.
     */
    private ImageBuffer sourceBuffer;

    private ImageBuffer targetBuffer;

    private JfifHeader options;

    private JpegDensityInfo metadata;

    private XmpDocument tagSet;

    private String description;

    /**
     * Each byte key maps to a list of integers. The map itself stays null until it is set.
     */
    private ByteKeyMap<Byte, ObjectList<Integer>> fieldValues;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getRowsPerStrip() {
        return rowsPerStrip;
    }

    public final void setRowsPerStrip(int value) {
        rowsPerStrip = value;
    }

    public final CodecAdapter getColorSpace() {
        return colorSpace;
    }

    public final void setColorSpace(CodecAdapter value) {
        colorSpace = value;
    }

    public final ImageBuffer getSourceBuffer() {
        return sourceBuffer;
    }

    public final void setSourceBuffer(ImageBuffer value) {
        sourceBuffer = value;
    }

    public final ImageBuffer getTargetBuffer() {
        return targetBuffer;
    }

    public final void setTargetBuffer(ImageBuffer value) {
        targetBuffer = value;
    }

    public final JfifHeader getOptions() {
        return options;
    }

    public final void setOptions(JfifHeader value) {
        options = value;
    }

    public final JpegDensityInfo getMetadata() {
        return metadata;
    }

    public final void setMetadata(JpegDensityInfo value) {
        metadata = value;
    }

    public final XmpDocument getTagSet() {
        return tagSet;
    }

    public final void setTagSet(XmpDocument value) {
        tagSet = value;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final ByteKeyMap<Byte, ObjectList<Integer>> getFieldValues() {
        return fieldValues;
    }

    /**
     * Stores the caller's map reference rather than a copy, so later changes made through either
     * reference are seen by both.
     */
    public final void setFieldValues(ByteKeyMap<Byte, ObjectList<Integer>> value) {
        fieldValues = value;
    }

}
