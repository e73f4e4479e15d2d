package com.aspose.barcode.internal.jpeg3;

import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.render5.BarcodeRenderer;
import com.aspose.barcode.internal.streamsource.ImageBuffer;

/**
 * Plain holder of scan settings and attached data. Every accessor reads or writes one field with
 * no check or copy, so null is stored and returned as given.
 */
public class ScanContext {
    private int a;

    private int b;

    private int c;

    private BarcodeRenderer d;

    private JpegDensityInfo e;

    private ImageBuffer f;

    private JfifHeader g;

    private ImageBuffer h;

    private XmpDocument i;

    private String j;

    /**
     * Maps a byte key to a list of integers. The map held here is the one the caller passed in, so
     * later changes made through either reference are seen by both.
     */
    private ByteKeyMap<Byte, ObjectList<Integer>> k;
    
    public final int getMode() {
        return this.a;
    }
    
    public final void setMode(int value) {
        this.a = value;
    }

    public final int getLevel() {
        return this.b;
    }
    
    public final void setLevel(int value) {
        this.b = value;
    }
    
    public final int getFlags() {
        return this.c;
    }
    
    public final void setFlags(int value) {
        this.c = value;
    }
    
    public final BarcodeRenderer getOptions() {
        return this.d;
    }
    
    public final void setOptions(BarcodeRenderer value) {
        this.d = value;
    }

    public final JpegDensityInfo getOutline() {
        return this.e;
    }

    public final void setOutline(JpegDensityInfo value) {
        this.e = value;
    }

    public final ImageBuffer getBounds() {
        return this.f;
    }

    public final void setBounds(ImageBuffer value) {
        this.f = value;
    }

    public final JfifHeader getCanvas() {
        return this.g;
    }

    public final void setCanvas(JfifHeader value) {
        this.g = value;
    }
    
    public final ImageBuffer getSource() {
        return this.h;
    }
    
    public final void setSource(ImageBuffer value) {
        this.h = value;
    }
    
    public final XmpDocument getEncoder() {
        return this.i;
    }
    
    public final void setEncoder(XmpDocument value) {
        this.i = value;
    }
    
    public final String getText() {
        return this.j;
    }
    
    public final void setText(String value) {
        this.j = value;
    }
    
    /**
     * Returns the stored map itself, or null if none was set.
     */
    public final ByteKeyMap<Byte, ObjectList<Integer>> getLookup() {
        return this.k;
    }
    
    public final void setLookup(ByteKeyMap<Byte, ObjectList<Integer>> value) {
        this.k = value;
    }
}
