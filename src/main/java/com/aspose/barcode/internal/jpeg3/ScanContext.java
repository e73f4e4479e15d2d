/*
 * Holds image dimensions and metadata as separate mutable fields: a width, a height, a colour
 * space code, a renderer, density info, ICC profile and source buffers, a JFIF header, an XMP
 * document, a comment and a byte-keyed map of integer lists. There is no logic or validation. Each
 * setter replaces its field and each getter returns it. Every field stays 0 or null until it is
 * set.
 */
package com.aspose.barcode.internal.jpeg3;

import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.render5.BarcodeRenderer;
import com.aspose.barcode.internal.streamsource.ImageBuffer;

public class ScanContext {
    /**
     * Width and height are stored exactly as given, and nothing here rejects zero or negative
     * values.
     */
    private int width;

    private int height;

    /**
     * The colour space is kept as a bare int with no range check, so callers decide which codes
     * are valid.
     */
    private int colorSpace;

    private BarcodeRenderer renderer;

    private JpegDensityInfo densityInfo;

    private ImageBuffer iccProfile;

    private JfifHeader jfifHeader;

    private ImageBuffer source;

    private XmpDocument xmpDocument;

    private String comment;

    /**
     * Each byte key maps to a list of integers. The getter returns this same map reference, so
     * changes made through it are seen by every holder of this context.
     */
    private ByteKeyMap<Byte, ObjectList<Integer>> markerOffsets;
    
    public final int getWidth() {
        return this.width;
    }
    
    public final void setWidth(int value) {
        this.width = value;
    }

    public final int getHeight() {
        return this.height;
    }
    
    public final void setHeight(int value) {
        this.height = value;
    }
    
    public final int getColorSpace() {
        return this.colorSpace;
    }
    
    public final void setColorSpace(int value) {
        this.colorSpace = value;
    }
    
    public final BarcodeRenderer getRenderer() {
        return this.renderer;
    }
    
    public final void setRenderer(BarcodeRenderer value) {
        this.renderer = value;
    }

    public final JpegDensityInfo getDensityInfo() {
        return this.densityInfo;
    }

    public final void setDensityInfo(JpegDensityInfo value) {
        this.densityInfo = value;
    }

    public final ImageBuffer getIccProfile() {
        return this.iccProfile;
    }

    public final void setIccProfile(ImageBuffer value) {
        this.iccProfile = value;
    }

    public final JfifHeader getJfifHeader() {
        return this.jfifHeader;
    }

    public final void setJfifHeader(JfifHeader value) {
        this.jfifHeader = value;
    }
    
    public final ImageBuffer getSource() {
        return this.source;
    }
    
    public final void setSource(ImageBuffer value) {
        this.source = value;
    }
    
    public final XmpDocument getXmpDocument() {
        return this.xmpDocument;
    }
    
    public final void setXmpDocument(XmpDocument value) {
        this.xmpDocument = value;
    }
    
    public final String getComment() {
        return this.comment;
    }
    
    public final void setComment(String value) {
        this.comment = value;
    }
    
    public final ByteKeyMap<Byte, ObjectList<Integer>> getMarkerOffsets() {
        return this.markerOffsets;
    }
    
    public final void setMarkerOffsets(ByteKeyMap<Byte, ObjectList<Integer>> value) {
        this.markerOffsets = value;
    }
}
