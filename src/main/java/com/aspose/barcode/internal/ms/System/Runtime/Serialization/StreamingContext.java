/*
 * Value-style holder of an integer state and an arbitrary context object. Copy, clone and CloneTo
 * duplicate both fields, equality compares both fields, and hashing uses the state alone.
 */
package com.aspose.barcode.internal.ms.System.Runtime.Serialization;

import com.aspose.barcode.internal.ms.System.ObjectEquality;
import com.aspose.barcode.internal.ms.lang.Struct;

/**
 * The StreamingContext struct contains additional information about the
 * serialization/deserialization.
 */
public class StreamingContext  extends Struct {
    private int state;
    private Object context;

    public StreamingContext() {
    }

    public StreamingContext(int state) {
        this.state = state;
    }

    @Override
    public int hashCode() {
        // Hashing on state alone stays consistent with equals, because equal instances always
        // share the same state.
        return state;
    }

    public void copyTo(StreamingContext retv) {
        retv.state = this.state;
        // The context is assigned by reference, so the copy and the original point to the same
        // context object.
        retv.context = this.context;
    }

    public StreamingContext copy() {
        StreamingContext retv = new StreamingContext();
        this.copyTo(retv);
        return retv;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(StreamingContext other) {
        return other.state == this.state && ObjectEquality.areEqual(other.context, this.context);
    }

    @Override
    public boolean equals(Object obj) {

        // This only fires when assertions are enabled. Without them, a null argument reaches the
        // check below and returns false.
        assert (obj != null);

        if (ObjectEquality.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectEquality.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof StreamingContext)) {
            return false;
        }

        return matches((StreamingContext)obj);
    }


    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object retv) {
        // Passing anything other than a StreamingContext throws ClassCastException at this cast.
        copyTo((StreamingContext) retv);
    }
}
