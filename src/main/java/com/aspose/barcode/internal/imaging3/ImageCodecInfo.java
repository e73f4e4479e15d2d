/*
 * Describes one image codec: class and format identifiers, names, MIME type, file extension,
 * flags, version and the byte signatures and masks used to match data. getDecoders and getEncoders
 * read the registry maps from ImageCodec and return new arrays with one entry per map value, in
 * the map's iteration order, which a HashMap does not fix. Decoders come back as shallow clones
 * and encoders as field-by-field copies. Both share the identifier objects and signature arrays
 * with the registry entries, so changing those through a returned info changes the registered
 * codec.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.ImageCodec;

import java.util.HashMap;
import java.util.Iterator;

public final class ImageCodecInfo implements Cloneable {
    private AssemblyRef clsid = new AssemblyRef();
    private String codecName;
    private String mimeType;
    private String formatDescription;
    private int flags;
    private String filenameExtension;
    private AssemblyRef formatId = new AssemblyRef();
    private String dllName;
    private byte[][] signaturePatterns;
    private byte[][] signatureMasks;
    private int version;

    /**
     * Sizes the array from the map first; the loop then fills every slot because it walks the
     * values of that same map.
     */
    public static ImageCodecInfo[] getDecoders() {
        HashMap codecList = ImageCodec.getDecoderFormats();
        ImageCodecInfo[] decoders = new ImageCodecInfo[codecList.size()];
        int i = 0;
        Iterator iterator = codecList.values().iterator();

        while (iterator.hasNext()) {
            ImageCodecInfo info = (ImageCodecInfo) iterator.next();

            try {
                decoders[i++] = (ImageCodecInfo) info.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen for this class because it implements Cloneable, but the checked
                // exception must still be handled.
                throw new RuntimeException(e);
            }
        }

        return decoders;
    }

    public static ImageCodecInfo[] getEncoders() {
        HashMap codecList = ImageCodec.getEncoderFormats();
        ImageCodecInfo[] encoders = new ImageCodecInfo[codecList.size()];
        int i = 0;
        Iterator iterator = codecList.values().iterator();

        while (iterator.hasNext()) {
            ImageCodecInfo current = (ImageCodecInfo) iterator.next();
            encoders[i] = new ImageCodecInfo();
            // Assigns the registry's AssemblyRef objects directly, unlike copyClsidTo and
            // copyFormatIdTo, which copy into this instance's own objects.
            encoders[i].clsid = current.clsid;
            encoders[i].formatId = current.formatId;
            encoders[i].codecName = current.codecName;
            encoders[i].mimeType = current.mimeType;
            encoders[i].flags = current.flags;
            encoders[i].formatDescription = current.formatDescription;
            encoders[i].filenameExtension = current.filenameExtension;
            encoders[i].dllName = current.dllName;
            encoders[i].signaturePatterns = current.signaturePatterns;
            encoders[i].signatureMasks = current.signatureMasks;
            encoders[i++].version = current.version;
        }

        return encoders;
    }

    public AssemblyRef getClsid() {
        // Returns the stored object itself, so changes made through it alter this info.
        return this.clsid;
    }

    public void copyClsidTo(AssemblyRef value) {
        // Copies from the argument into this instance's clsid; the argument must not be null.
        value.copyTo(this.clsid);
    }

    public String getCodecName() {
        return this.codecName;
    }

    public void setCodecName(String value) {
        this.codecName = value;
    }

    public String getFormatDescription() {
        return this.formatDescription;
    }

    public void setFormatDescription(String value) {
        this.formatDescription = value;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public String getFilenameExtension() {
        return this.filenameExtension;
    }

    public void setFilenameExtension(String value) {
        this.filenameExtension = value;
    }

    public AssemblyRef getFormatId() {
        return this.formatId;
    }

    public void copyFormatIdTo(AssemblyRef value) {
        // Copies from the argument into this instance's formatId, which keeps its own object.
        value.copyTo(this.formatId);
    }

    public String getDllName() {
        return this.dllName;
    }

    public void setDllName(String value) {
        this.dllName = value;
    }

    public byte[][] getSignaturePatterns() {
        // Patterns and masks are stored and returned as the same array references, with no check
        // that their lengths match.
        return this.signaturePatterns;
    }

    public void setSignaturePatterns(byte[][] value) {
        this.signaturePatterns = value;
    }

    public byte[][] getSignatureMasks() {
        return this.signatureMasks;
    }

    public void setSignatureMasks(byte[][] value) {
        this.signatureMasks = value;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String value) {
        this.mimeType = value;
    }
}
