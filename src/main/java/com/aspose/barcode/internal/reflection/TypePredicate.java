/*
 * Boolean test over a type and an argument, available synchronously through test or asynchronously
 * through the beginTest/endTest pair. The asynchronous path runs test in a work item and stores
 * the result on this predicate until endTest reads it.
 */
package com.aspose.barcode.internal.reflection;

public abstract class TypePredicate extends com.aspose.barcode.internal.arrays.NamedItem2
{
    public abstract boolean test(com.aspose.barcode.internal.arrays.SystemType type, Object parameter);

    public final com.aspose.barcode.internal.arrays.AsyncResult beginTest(com.aspose.barcode.internal.arrays.SystemType type, Object parameter, com.aspose.barcode.internal.arrays.AsyncTask callback, Object state)
    {
        return com.aspose.barcode.internal.threading.AsyncDispatcher.begin(new com.aspose.barcode.internal.async.AsyncWorkItem(this, callback, state)
        {
            @Override
            public void run()
            {
                // The result is stored on this predicate, where endTest reads it back through
                // getResult.
                TypePredicate.this.setResult(TypePredicate.this.test(type, parameter));
            }
        });
    }

    public final boolean endTest(com.aspose.barcode.internal.arrays.AsyncResult ar)
    {
        // The dispatcher's end step runs first, then the stored Object is cast to boolean.
        com.aspose.barcode.internal.threading.AsyncDispatcher.end(this, ar);
        return (boolean) com.aspose.barcode.internal.util.BitUtil.cast(this.getResult(), boolean.class);
    }
}
