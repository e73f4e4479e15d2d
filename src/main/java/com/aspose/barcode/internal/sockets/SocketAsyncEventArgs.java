/*
 * State of one asynchronous socket call, filled through setters and read through getters. A single
 * buffer is set as one triple through setBuffer, separately from the buffer list. onCompleted does
 * no socket work and sets no results; it only calls handlers, so bytesTransferred and socketError
 * must already hold the outcome when it runs.
 */
package com.aspose.barcode.internal.sockets;

import com.aspose.barcode.internal.arrays.ArraySegment;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.events.HandlerList;
import com.aspose.barcode.internal.net.EndPoint;
import com.aspose.barcode.internal.socket2.Socket2;

import java.util.function.Consumer;

/**
 * One asynchronous socket operation: its buffer or buffer list, the remote end point, the
 * accepted socket, and on completion the bytes transferred and the socket error code, after
 * which every completed handler is called.
 */
public class SocketAsyncEventArgs {
    /**
     * Handlers added here run when onCompleted is given this object as its argument.
     */
    public final HandlerList<Consumer<SocketAsyncEventArgs>> completed = new HandlerList<Consumer<SocketAsyncEventArgs>>();
    private byte[] buffer;
    private int offset;
    private int count;
    private GenericList<ArraySegment<Byte>> bufferList;
    private EndPoint remoteEndPoint;
    private Socket2 acceptSocket;
    private Socket2 currentSocket;
    private int bytesTransferred;
    private int socketError;

    public byte[] getBuffer() {
        return buffer;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    /**
     * Buffer, offset and count are kept together as one slice; nothing here checks offset plus
     * count against the buffer's length.
     */
    public void setBuffer(byte[] buffer, int offset, int count) {
        this.buffer = buffer;
        this.offset = offset;
        this.count = count;
    }

    public GenericList<ArraySegment<Byte>> getBufferList() {
        return bufferList;
    }

    public void setBufferList(GenericList<ArraySegment<Byte>> value) {
        bufferList = value;
    }

    public EndPoint getRemoteEndPoint() {
        return remoteEndPoint;
    }

    public void setRemoteEndPoint(EndPoint value) {
        remoteEndPoint = value;
    }

    public Socket2 getAcceptSocket() {
        return acceptSocket;
    }

    public void setAcceptSocket(Socket2 value) {
        acceptSocket = value;
    }

    public Socket2 getCurrentSocket() {
        return currentSocket;
    }

    public void setCurrentSocket(Socket2 value) {
        currentSocket = value;
    }

    public int getBytesTransferred() {
        return bytesTransferred;
    }

    public void setBytesTransferred(int value) {
        bytesTransferred = value;
    }

    public int getSocketError() {
        return socketError;
    }

    public void setSocketError(int value) {
        socketError = value;
    }

    /**
     * Calls the handlers of e, not those of this object, and each receives e; a handler that
     * throws stops the ones after it.
     */
    public void onCompleted(SocketAsyncEventArgs e) {
        for (Consumer<SocketAsyncEventArgs> handler : e.completed.items) {
            handler.accept(e);
        }
    }
}
