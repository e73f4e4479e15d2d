package com.aspose.barcode.internal.drawing4;

public final class ByteArrayHolder {
    private byte[] data;

    /**
    Initializes a new instance of the ByteArrayHolder class with the specified byte array.

    <param name="array">The byte array to be held by the ByteArrayHolder instance.</param>
    */
    public ByteArrayHolder(byte[] array) {
        data = array;
    }

    /**
    Gets the byte array held by the ByteArrayHolder instance.

    <returns>The byte array held by the ByteArrayHolder instance.</returns>
    */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }
}
