/*
 * Base for serializers. Subclasses implement serialize, createWriter throws unless overridden, and
 * serializeDeferred runs serialize through the async invoker while attachTask ends that run.
 */
package com.aspose.barcode.internal.serialization3;

public abstract class SerializerBase extends com.aspose.barcode.internal.arrays.NamedItem2 {
    protected abstract void serialize(Object obj, ObjectWriter packer);

    protected ObjectWriter createWriter() {
        throw new com.aspose.barcode.internal.exceptions3.NotSupportedException();
    }

    public final com.aspose.barcode.internal.arrays.AsyncResult serializeDeferred(Object value, ObjectWriter container, com.aspose.barcode.internal.arrays.AsyncTask task, Object asyncState) {
        // The call captures this serializer, the task and the state, and its run writes value into
        // container when the invoker executes it.
        return com.aspose.barcode.internal.async.AsyncInvoker.begin(new com.aspose.barcode.internal.delegates.AsyncCall(this, task, asyncState) {
            @Override
            public void run() {
                {
                    SerializerBase.this.serialize(value, container);
                }
            }
        });
    }

    public final void attachTask(com.aspose.barcode.internal.arrays.AsyncResult task) {
        com.aspose.barcode.internal.async.AsyncInvoker.end(this, task);
    }
}
