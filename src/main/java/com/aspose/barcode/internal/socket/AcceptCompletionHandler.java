/*
 * Finishes an asynchronous connect carried by a SocketAsyncEventArgs. On success it hands the new
 * channel to the socket behind the operation's accept socket, then either reports success at once
 * or first reads into the operation's buffer. Every outcome sets a socket error on the operation
 * and calls operation.onCompleted, once on each path, so the caller waits on that callback rather
 * than on a return value.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.sockets.SocketAsyncEventArgs;

import java.nio.ByteBuffer;

/**
 * Completion handler for an asynchronous connect: attaches the channel, then reads any data beyond
 * the first 64 bytes of the operation's count.
 */
class AcceptCompletionHandler implements CompletionHandler<AsyncSocketChannel, Object> {
    /**
     * Carries buffer, offset, count and accept socket in, and bytes transferred and socket error
     * out.
     */
    final SocketAsyncEventArgs operation;
    final AsyncSocket socket;

    AcceptCompletionHandler(AsyncSocket socket, SocketAsyncEventArgs operation) {
        this.socket = socket;
        this.operation = operation;
    }

    @Override
    public void completed(AsyncSocketChannel ch, Object attachment) {
        // Attach the completed channel to the socket of the operation
        AsyncSocket asock = (AsyncSocket) operation.getAcceptSocket().getProvider();
        // The channel goes onto the socket that owns the operation's handle, not the socket passed
        // to the constructor.
        AsyncSocket.access$000(asock, ch);

        // Counts of 64 or less, or no buffer, complete at once as success.
        if (operation.getBuffer() != null && operation.getCount() > 64) {
            // Read the bytes beyond the first 64
            int unread = operation.getCount()-64;
            // Example: count 100 reads up to 36 bytes starting at the operation's offset.
            ByteBuffer buf = ByteBuffer.wrap(operation.getBuffer(), operation.getOffset(), unread);
            asock.channel.read(buf,null,new CompletionHandler<Integer, Object>() {
               @Override
               public void completed(Integer result, Object attachment) {
                  // The read can return no more than unread bytes, because the wrapped buffer
                  // window is exactly that long.
                  operation.setBytesTransferred(result);
                  operation.setSocketError(SocketErrorCodes.Success);
                  operation.onCompleted(operation);
               }

               @Override
               public void failed(Throwable exc, Object attachment) {
                  operation.setBytesTransferred(0);
                  // A failed read reports ConnectionRefused with 0 bytes transferred.
                  operation.setSocketError(SocketErrorCodes.ConnectionRefused);
                  operation.onCompleted(operation);
               }
            });
        } else {
            operation.setSocketError(SocketErrorCodes.Success);
            operation.onCompleted(operation);
        }
    }

    @Override
    public void failed(Throwable exc, Object attachment) {
        // Any connect failure maps to ConnectionRefused whatever its cause. The Throwable is
        // dropped, and no channel is attached.
        operation.setSocketError(SocketErrorCodes.ConnectionRefused);
        operation.onCompleted(operation);
    }
}
