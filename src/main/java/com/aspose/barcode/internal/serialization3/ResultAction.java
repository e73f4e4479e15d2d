/*
 * Abstract producer whose value can be computed asynchronously. startAsync runs produce through
 * the delegate helper and stores the returned value with the inherited setResult.
 * getResult(result) first ends the call and then reads the stored value back as an Object.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.delegates.AsyncCall;
import com.aspose.barcode.internal.delegates.DelegateHelper;
import com.aspose.barcode.internal.util.BitUtil;

public abstract class ResultAction extends com.aspose.barcode.internal.arrays.NamedItem2 {
    public abstract Object produce();

    public final com.aspose.barcode.internal.arrays.AsyncResult startAsync(
            com.aspose.barcode.internal.arrays.AsyncTask callback, Object context) {
        return DelegateHelper.beginInvoke(new AsyncCall(this, callback, context) {
            @Override
            public void run() {
                ResultAction.this.setResult(ResultAction.this.produce());
            }
        });
    }

    public final Object getResult(com.aspose.barcode.internal.arrays.AsyncResult result) {
        DelegateHelper.endInvoke(this, result);
        return BitUtil.cast(getResult(), Object.class);
    }
}
