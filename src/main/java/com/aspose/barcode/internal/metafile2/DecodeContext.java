package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.drawing6.Cell;
import com.aspose.barcode.internal.drawing6.FixedBuffer;
import com.aspose.barcode.internal.drawing6.Group;
import com.aspose.barcode.internal.drawing6.Request;

/**
 * Reads an EMF+ image object: the version and the type, then a bitmap (type 1) or a metafile
 * (type 2). An image continued from an earlier record already holds them, so only its data is
 * read into it.
 */
public class DecodeContext {
    private final Group image;
    private final int count;
    private final int length;

    /**
     * @param image The image read so far, or null for a new one.
     * @param count The bytes of the object in this record.
     * @param length The bytes of the whole object.
     */
    public DecodeContext(Group image, int count, int length) {
        this.image = image;
        this.count = count;
        this.length = length;
    }

    public final Group read(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        Group result = this.image;
        int dataCount = this.count;
        int dataLength = this.length;
        if (result == null) {
            result = new Group();
            result.setSettings(IntegerValueReader.readIntegerValue(contextReader));
            result.setFlags(contextReader.readInt32());
            dataCount -= 8;
            dataLength -= 8;
        }

        switch (result.getFlags()) {
            case 1:
                result.setTarget(new ImageObjectReader(this.image == null ? null : (Cell) this.image.getTarget(),
                        dataCount, dataLength).readImageObject(contextReader));
                break;
            case 2: {
                Request metafile;
                if (this.image == null) {
                    metafile = new Request();
                    metafile.setCode(contextReader.readInt32());
                    metafile.setSize(contextReader.readInt32());
                    metafile.setBody(new FixedBuffer(metafile.getSize()));
                    dataCount -= 8;
                } else {
                    metafile = (Request) this.image.getTarget();
                }
                metafile.getBody().append(contextReader.readBytes(dataCount));
                result.setTarget(metafile);
                break;
            }
            default:
                throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation("Unknown image type: " + result.getFlags());
        }
        return result;
    }
}
