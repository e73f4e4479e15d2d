/*
 * RapStreamReader variant that converts between byte buffers and primitive arrays one element at a
 * time through ByteConverter. It reports 0x4D4D as its byte order, the same signature
 * RapReaderFactory maps to this class. Each read method sizes its result from the buffer length,
 * and each write method stores values at fixed strides into a buffer the caller supplies.
 */
package com.aspose.barcode.internal.rowpattern.model;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;
import com.aspose.barcode.internal.nnt.ByteStream;

public final class ByteArrayRapReader extends RapStreamReader {

    public ByteArrayRapReader(ByteStream stream) {
        super(stream);
    }

    public ByteArrayRapReader(ByteStream stream, boolean useEmbeddedColorManagement) {
        super(stream, useEmbeddedColorManagement);
    }

    @Override
    public int getByteOrder() {
        return 0x4D4D;
    }

    @Override
    protected double[] readDoubles(byte[] source) {
        // Integer division drops trailing bytes: a 20-byte source yields 2 doubles and ignores the
        // last 4.
        double[] result = new double[source.length / 8];
        for (int i = 0; i < source.length / 8; i++)
            result[i] = ByteConverter.readDouble(source, i * 8);
        return result;
    }

    @Override
    protected float[] readFloats(byte[] source) {
        float[] result = new float[source.length / 4];
        for (int i = 0; i < source.length / 4; i++)
            result[i] = ByteConverter.readFloat(source, i * 4);
        return result;
    }

    @Override
    protected int[] readInts(byte[] source) {
        int[] result = new int[source.length / 4];
        for (int i = 0; i < source.length / 4; i++)
            result[i] = ByteConverter.readInt(source, i * 4);
        return result;
    }

    @Override
    protected short[] readShorts(byte[] source) {
        short[] result = new short[source.length / 2];
        for (int i = 0; i < source.length / 2; i++)
            result[i] = ByteConverter.readShort(source, i * 2);
        return result;
    }

    @Override
    protected long[] readUnsignedInts(byte[] source) {
        // Masking widens the signed 32-bit value to its unsigned range, so -1 becomes 4294967295.
        long[] result = new long[source.length / 4];
        for (int i = 0; i < source.length / 4; i++)
            result[i] = ByteConverter.readInt(source, i * 4) & 0xFFFFFFFFL;

        return result;
    }

    @Override
    protected int[] readUnsignedShorts(byte[] data) {
        // This is the 16-bit form of the same masking, so -1 becomes 65535.
        int[] result = new int[data.length / 2];
        for (int i = 0; i < data.length / 2; i++)
            result[i] = ByteConverter.readShort(data, i * 2) & 0xFFFF;
        return result;
    }

    @Override
    protected void writeInts(int[] array, byte[] target) {
        // target must hold at least array.length * 4 bytes; values are written at offsets 0, 4, 8
        // and so on.
        for (int i = 0; i < array.length; i++) {
            ByteConverter.writeInt(array[i], target, i * 4);
        }
    }

    @Override
    protected void writeLongs(long[] array, byte[] target) {
        // Each long takes 4 bytes through writeUnsignedInt, matching readUnsignedInts, so target
        // needs array.length * 4 bytes.
        for (int i = 0; i < array.length; i++) {
            ByteConverter.writeUnsignedInt(array[i], target, i * 4);
        }
    }

    @Override
    protected void writeShorts(short[] array, byte[] target) {
        for (int i = 0; i < array.length; i++) {
            ByteConverter.writeShort(array[i], target, i * 2);
        }
    }

    @Override
    protected void writeUnsignedShorts(int[] array, byte[] target) {
        for (int i = 0; i < array.length; i++) {
            ByteConverter.writeUnsignedShort(array[i], target, i * 2);
        }
    }

    @Override
    protected void writeFloats(float[] array, byte[] target) {
        for (int i = 0; i < array.length; i++) {
            ByteConverter.writeFloat(array[i], target, i * 4);
        }
    }

    @Override
    protected void writeDoubles(double[] array, byte[] target) {
        for (int i = 0; i < array.length; i++) {
            ByteConverter.writeDouble(array[i], target, i * 8);
        }
    }
}
