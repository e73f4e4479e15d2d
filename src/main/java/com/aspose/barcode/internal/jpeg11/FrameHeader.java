/*
 * Holds a JPEG start-of-frame header: the marker byte, sample precision, image size, the
 * per-component entries, and layout values such as the maximum sampling factors and MCUs per line.
 * read expects the reader to be positioned at the two-byte segment length, which it skips, and
 * takes the marker as a parameter. write emits marker, length and body in the same field order, so
 * a header that is read and written again keeps height before width and the three bytes of each
 * component entry in place. Nothing here computes the sampling maxima or the MCU count; they stay
 * zero until a caller sets them.
 */
package com.aspose.barcode.internal.jpeg11;

public class FrameHeader {
    /**
     * Precision starts at 8, and the size, sampling and MCU fields start at zero; only the marker
     * and the component array are set here, and the array is stored by reference.
     */
    public FrameHeader(byte bMarker, ComponentInfo[] rComp) {
        this.marker = bMarker;
        this.components = rComp;
    }

    public final byte getPrecision() {
        return precision;
    }

    public final void setPrecision(byte value) {
        precision = value;
    }

    private byte precision = 8;
    private ComponentInfo[] components;

    public final ComponentInfo[] getComponents() {
        return components;
    }

    final void setComponents(ComponentInfo[] value) {
        components = value;
    }

    private byte marker;

    public final byte getMarker() {
        return marker;
    }

    public final void setMarker(byte value) {
        marker = value;
    }

    private int maxHorizontalSampling;

    public final int getMaxHorizontalSampling() {
        return maxHorizontalSampling;
    }

    public final void setMaxHorizontalSampling(int value) {
        maxHorizontalSampling = value;
    }

    /**
     * True for the marker values 0xC2, 0xC6, 0xCA and 0xCE, which are the progressive
     * start-of-frame variants in the JPEG standard. The casts are needed because marker is a
     * signed byte, so 0xC2 is held as a negative value and a plain int comparison would never
     * match.
     */
    public final boolean isProgressive() {
        return marker == (byte) 0xC2 || marker == (byte) 0xC6 || marker == (byte) 0xCA ||
                marker == (byte) 0xCE;
    }

    private int mcusPerLine;

    public final int getMcusPerLine() {
        return mcusPerLine;
    }

    public final void setMcusPerLine(int value) {
        mcusPerLine = value;
    }

    private int maxVerticalSampling;

    public final int getMaxVerticalSampling() {
        return maxVerticalSampling;
    }

    public final void setMaxVerticalSampling(int value) {
        maxVerticalSampling = value;
    }

    private int imageWidth;

    public final int getImageWidth() {
        return imageWidth;
    }

    public final void setImageWidth(int value) {
        imageWidth = value;
    }

    private int imageHeight;

    public final int getImageHeight() {
        return imageHeight;
    }

    public final void setImageHeight(int value) {
        imageHeight = value;
    }

    public static FrameHeader read(ByteReader reader, byte bMarker) {
        final int[] data = new int[1];
        int k = 0;
        // Skips the two-byte segment length; its value is not checked against the number of
        // component entries read below.
        reader.skip(2);
        data[0] = 0;
        // Each value comes back through the one-element array data, which is cleared to zero
        // before every read.
        reader.readByte(data);
        k = data[0];
        int h = 0;
        int w = 0;
        data[0] = 0;
        // Height is read before width, matching the order write uses.
        reader.readWord(data);
        h = data[0];
        data[0] = 0;
        reader.readWord(data);
        w = data[0];
        data[0] = 0;
        reader.readByte(data);
        int num_ci = data[0];
        int iNumComponents = num_ci;
        // A count byte of 0 yields an empty component array and no entries are read.
        ComponentInfo[] rComponents = new ComponentInfo[iNumComponents];
        for (int i = 0; i < iNumComponents; i++) {
            final ComponentInfo component = new ComponentInfo();
            int b0 /* Component Id. */,
                    b1 /* Component Sampling scale. */,
                    b2 /* Quantization table slot of the component. */;
            data[0] = 0;
            reader.readByte(data);
            b0 = data[0];
            data[0] = 0;
            reader.readByte(data);
            b1 = data[0];
            data[0] = 0;
            reader.readByte(data);
            b2 = data[0];
            // The first byte of each entry is stored through setPrecision; ScanHeader.read later
            // matches scan component ids against this value, and write emits it back as the first
            // byte. The second byte is kept whole in samplingNibbles and the third goes through
            // setPredictorValue, so all three bytes round-trip unchanged.
            component.setPrecision((byte) b0);
            component.samplingNibbles = (byte) b1;
            component.setPredictorValue((byte) b2);
            rComponents[i] = component;
        }

        FrameHeader result = new FrameHeader(bMarker, rComponents);
        result.setPrecision((byte) k);
        // The 0xffff masks keep width and height in 0..65535.
        result.setImageWidth(w & 0xffff);
        result.setImageHeight(h & 0xffff);
        result.setComponents(rComponents);

        return result;
    }

    static void write(WordOutputStream stream, FrameHeader frame) {
        stream.writeByte((byte) 0xFF);
        stream.writeByte(frame.getMarker());
        // The segment length counts its own field: 2 length + 1 precision + 2 height + 2 width + 1
        // count = 8, plus 3 per component, so three components give 17. The count byte is a cast
        // of the array length, so more than 255 components would wrap.
        stream.writeShort((frame.getComponents().length * 3 + 8) & 0xffff);
        stream.writeByte(frame.precision);
        stream.writeShort(frame.getImageHeight());
        stream.writeShort(frame.getImageWidth());
        stream.writeByte((byte) frame.getComponents().length);
        for (ComponentInfo component : frame.getComponents()) {
            stream.writeByte(component.getPrecision());
            stream.writeByte(component.samplingNibbles);
            stream.writeByte(component.getPredictorValue());
        }
    }
}
