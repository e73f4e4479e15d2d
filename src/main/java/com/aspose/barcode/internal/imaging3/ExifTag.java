/*
 * Holds one Exif entry as ExifReader fills it in: tag id, TIFF field type, a count holding the
 * data length in bytes, and the raw data bytes. Only code in this package can construct one.
 */
package com.aspose.barcode.internal.imaging3;

public final class ExifTag {

    private int tagId;

    private int count;

    private short type;

    private byte[] data;

    ExifTag() {
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int value) {
        tagId = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public short getType() {
        return type;
    }

    public void setType(short value) {
        type = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public ExifTag copy() {
        ExifTag tag = new ExifTag();
        tag.tagId = tagId;
        tag.count = count;
        tag.type = type;
        // The data array is shared, so changing the copy's bytes changes this tag's bytes too.
        tag.data = data;
        return tag;
    }
}
