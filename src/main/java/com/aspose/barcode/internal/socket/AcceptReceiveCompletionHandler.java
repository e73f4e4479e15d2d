/*
 * Completes an asynchronous connect for a receive call. The new channel is attached to the socket
 * behind handle, one read is issued, and the outcome is stored in result and handed to task.
 * Success sets data, count and completed. A failure of either the connect or the read sets only
 * the error, so completed stays untouched on those paths.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.socket2.Socket2;
import com.aspose.barcode.internal.arrays.AsyncTask;

import java.nio.ByteBuffer;

/**
 * Completion handler for an asynchronous connect followed by a read of up to count bytes into a
 * fresh buffer.
 */
class AcceptReceiveCompletionHandler implements CompletionHandler<AsyncSocketChannel, Object> {
    final Socket2 handle;
    /**
     * Sizes the fresh buffer, so it must be zero or more; a negative value throws inside the
     * completion callback.
     */
    final int count;
    final AsyncSocket.RecvFromResult result;
    final AsyncTask task;
    final AsyncSocket socket;

    AcceptReceiveCompletionHandler(AsyncSocket socket, Socket2 handle, int count, AsyncSocket.RecvFromResult result, AsyncTask task) {
        this.socket = socket;
        this.handle = handle;
        this.count = count;
        this.result = result;
        this.task = task;
    }

    @Override
    public void completed(AsyncSocketChannel ch, Object attachment) {
        // Attach the completed channel to the socket of the handle
        AsyncSocket asock = (AsyncSocket) handle.getProvider();
        AsyncSocket.access$000(asock, ch);

        // A new buffer of exactly count bytes is filled; result gets it along with the number of
        // bytes actually read.
        final byte[]data = new byte[count];
        ByteBuffer buf = ByteBuffer.wrap(data, 0, count);
        asock.channel.read(buf,null,new CompletionHandler<Integer, Object>() {
           @Override
           public void completed(Integer result2, Object attachment2) {
              result.setData(data);
              // result2 may be below count, while data keeps its full length, so readers must use
              // the count rather than data.length.
              result.setCount(result2);
              result.setCompleted(true);
              task.execute(result);
           }

           @Override
           public void failed(Throwable exc, Object attachment) {
              result.setError(exc);
              task.execute(result);
           }
        });
    }

    @Override
    public void failed(Throwable exc, Object attachment) {
        // The connect failed, so no channel is attached and no read is issued.
        result.setError(exc);
        task.execute(result);
    }

}
