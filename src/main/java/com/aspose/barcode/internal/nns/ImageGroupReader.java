/*
 * Reads an image group from a ContextReader. It either parses a new group header or reuses a
 * supplied group with its existing target, then dispatches on the group's flags. Type 1 is read by
 * ImageObjectReader and type 2 by LazyBitmapReader, each given the adjusted width and height. Type
 * 0 only moves the stream, and the object that was read is stored back as the group's target.
 */
package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.jjs.ImageDataType;
import com.aspose.barcode.internal.drawing6.Cell;
import com.aspose.barcode.internal.drawing6.Command;
import com.aspose.barcode.internal.drawing6.Group;
import com.aspose.barcode.internal.drawing6.Request;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.metafile2.ImageObjectReader;
import com.aspose.barcode.internal.metafile2.IntegerValueReader;
import com.aspose.barcode.internal.metafile2.LazyBitmapReader;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.unsupported.UnsupportedOperation;

public class ImageGroupReader {
    private final Group existingGroup;
    /**
     * c holds the height argument and b holds the width argument, in the reverse of the
     * declaration order.
     */
    private final int c;
    private final int b;

    /**
     * Passing null for data makes readGroup() build a fresh group from the context instead of reusing one.
     */
    public ImageGroupReader(Group data, int width, int height) {
        this.existingGroup = data;
        this.b = width;
        this.c = height;
    }

    public final Group readGroup(ContextReader context) {
        Group group;
        Command target;
        int w;
        Command result;
        int imgHeight;
        // With no data supplied, both dimensions shrink by 8, e.g. width 40 and height 30 become
        // 32 and 22.
        if (this.existingGroup == null) {
            group = new Group();
            // Only a new group reads a header, with its settings before its flags; a reused group
            // consumes nothing here.
            group.setSettings(IntegerValueReader.readIntegerValue(context));
            group.setFlags(context.readInt32());
            target = null;
            w = this.b - 8;
            imgHeight = this.c - 8;
        } else {
            group = this.existingGroup;
            target = this.existingGroup.getTarget();
            w = this.b;
            imgHeight = this.c;
        }
        // Types 1 and 2 cast target to Cell or Request, so the supplied data must carry that kind of
        // target.
        switch (group.getFlags()) {
            case 0:
                result = null;
                // Type 0 parses no object and passes w to seek on the base stream with origin
                // argument 1.
                context.getBaseStream().seek(w, 1);
                break;
            case 1:
                ImageObjectReader imageReader = new ImageObjectReader((Cell) target, w, imgHeight);
                result = imageReader.readImageObject(context);
                break;
            case 2:
                LazyBitmapReader bitmapReader = new LazyBitmapReader((Request) target, w, imgHeight);
                result = bitmapReader.readBitmap(context);
                break;
            default:
                // Any other type is rejected, and the message names the ImageDataType value.
                throw new UnsupportedOperation(StringUtil.concat(new String[]{"Unknown image data type: ", EnumBase.getName(ImageDataType.class, group.getFlags())}));
        }
        // For type 0 result stays null, so the group is given a null image.
        group.setTarget(result);
        return group;
    }
}
