/*
 * Defines a gamut membership test on an xyz point, with an asynchronous variant. isInGamutAsync
 * runs isInGamut through AsyncInvoker.begin and stores the boxed answer with setResult; runAndGet
 * calls AsyncInvoker.end and then unboxes that stored answer.
 */
package com.aspose.barcode.internal.gamut;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.NamedItem2;

public abstract class GamutCheck extends NamedItem2 {
    /**
     * Package-private, so every subclass, anonymous ones included, must be declared in this
     * package.
     */
    GamutCheck() {
    }

    public abstract boolean isInGamut(float[] xyz);

    public final AsyncResult isInGamutAsync(float[] xyz, AsyncTask callback, Object state) {
        return com.aspose.barcode.internal.async.AsyncInvoker.begin(new com.aspose.barcode.internal.delegates.AsyncCall(this, callback, state) {
            @Override
            public void run() {
                GamutCheck.this.setResult(Boolean.valueOf(GamutCheck.this.isInGamut(xyz)));
            }
        });
    }

    /**
     * The answer comes from this instance's stored result, so pass the task returned by
     * isInGamutAsync on the same object.
     */
    public final boolean runAndGet(AsyncResult task) {
        com.aspose.barcode.internal.async.AsyncInvoker.end(this, task);
        return BitUtil.unbox(getResult(), boolean.class);
    }
}
