package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.jjs.ood;
import com.aspose.barcode.internal.drawing6.ssd;
import com.aspose.barcode.internal.arrays.uuq;
import com.aspose.barcode.internal.arrays.yyr;

public class yyd {
    private final ssd a;
    private final int c;
    private final int b;

    /**
     * Passing null for data makes a() build a fresh group from the context instead of reusing one.
     */
    public yyd(ssd data, int width, int height) {
        this.a = data;
        this.b = width;
        this.c = height;
    }

    public final ssd a(com.aspose.barcode.internal.nnt.qq context) {
        ssd group;
        com.aspose.barcode.internal.kks.ee target;
        int w;
        com.aspose.barcode.internal.kks.ee result;
        int imgHeight;
        // With no data supplied, both dimensions shrink by 8, e.g. width 40 and height 30 become
        // 32 and 22.
        if (this.a == null) {
            group = new ssd();
            group.a(wwd.a(context));
            group.a(context.n());
            target = null;
            w = this.b - 8;
            imgHeight = this.c - 8;
        } else {
            group = this.a;
            target = this.a.a();
            w = this.b;
            imgHeight = this.b;
        }
        // Types 1 and 2 cast target to tt or mmd, so the supplied data must carry that kind of
        // target.
        switch (group.b()) {
            case 0:
                result = null;
                context.a().a(w, 1);
                break;
            case 1:
                ee imageReader = new ee((com.aspose.barcode.internal.kks.tt) target, w, imgHeight);
                result = imageReader.a(context);
                break;
            case 2:
                aad bitmapReader = new aad((com.aspose.barcode.internal.kks.mmd) target, w, imgHeight);
                result = bitmapReader.a(context);
                break;
            default:
                // Any other type is rejected, and the message names the ood value.
                throw new com.aspose.barcode.internal.ccs.qq(yyr.a(new String[]{"Unknown image data type: ", uuq.getName(ood.class, group.b())}));
        }
        // For type 0 result stays null, so the group is given a null image.
        group.a(result);
        return group;
    }
}
