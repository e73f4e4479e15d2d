/*
 * Operation result that also carries a ByteStream. The exception, cancelled flag and state go to
 * OperationResult, and getResult returns the stream.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.OperationResult;
import com.aspose.barcode.internal.nnt.ByteStream;

public class ResultException extends OperationResult {
    private ByteStream result;

    ResultException(ByteStream s, Exception ex, boolean cancelled, Object state) {
        super(ex, cancelled, state);
        this.result = s;
    }

    public ByteStream getResult() {
        return result;
    }


}
