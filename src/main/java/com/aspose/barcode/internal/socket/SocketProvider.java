/*
 * Contract that the socket layer programs against; SocketPoller.createProvider returns one of its
 * implementations. Most methods report their status in a one-element int array as a
 * SocketErrorCodes value, and the asynchronous operations come as begin/end pairs.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.net.EndPoint;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.socket2.Socket2;
import com.aspose.barcode.internal.arrays.ArraySegment;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.AsyncResult;

import java.nio.channels.Selector;

/**
Provider of socket functionality.
*/
public interface SocketProvider {

   int getErrorCode(final int[] retCode);

   void setBlocking(boolean mode, final int[] retCode);

   EndPoint openHandle(final int[] retCode);

   EndPoint openListener(final int[] retCode);

   SocketProvider acceptConnection(final int[] retCode);

   void bindTo(final EndPoint endpoint, final int[] retCode);

   void closeSocket(final int[] retCode);

   void connectTo(final EndPoint endpoint, final int[] retCode);

   void sendVectors(final int flags, final int parallelCount, final Object[] vectors, final int[] retCode);

   void sendBuffers(final int flags, final int parallelCount, final byte[][] buffers, final int[] retCode);

   int sendMessage(final int flags, final byte[] message, final byte[] address, final int[] retCode);

   void setOption(final int optionId, final int[] retCode);

   boolean registerSocket(final int socketId, final int writeId, final Socket2 callback, final int[] retCode);

   int receive2(final byte[] message, final int flags, final int buffId, final int buffCount, final int[] retCode);

   int receiveFromEndpoints(final byte[] message, final int flags, final int buffId, final int buffCount, final EndPoint[] address, final int[] retCode);

   int sendFromBuffer(final byte[] message, final int offset, final int flags, final int buffId, final int[] retCode);

   int sendToHandle(final byte[] message, final int offset, final int flags, final int buffId, final EndPoint address, final int[] retCode);

   void sendAsync(final int childId, final int flags, final Object buffId, final byte[] buffers, final int length, final int[] retCode);

   void setSocketTimeout(int timeout, int[] errorRef);

   /**
    * SocketPoller.pollSockets calls this with a shared selector, the number of null separators
    * preceding the handle, and the handle itself, then treats any retCode other than Success as
    * failure. The poller casts each selected key's attachment to Socket2 and reads its provider,
    * so implementations need to attach the callback handle to the key they register.
    */
   void registerWithSelector(Selector sel, int chanId, Socket2 callback, int[] retCode);

   /**
    * Consulted by the poller only for keys that report isConnectable(): true files the handle as
    * writable, false as an error.
    */
   boolean isReady();

   SocketProvider wrapHandle(EndPoint nativeHandle);

   boolean isOpen();

   boolean isConnected2();

   /**
    * Begin and end methods form pairs; the end method takes the AsyncResult returned by the
    * matching begin.
    */
   AsyncResult beginAccept(Socket2 handle, int addrsLen, AsyncTask callback, Object o);

   Socket2 endAccept(byte[][] addr, int[] retCode, AsyncResult asyncResult);

   AsyncResult beginReceive(byte[] buffer, int offset, int count, int flags, int[] retCode, AsyncTask callback, Object o);

   AsyncResult beginReceiveBuffers(GenericList<ArraySegment<Byte>> buffers, int flags, int[] retCode, AsyncTask callback, Object o);

   int endReceive(AsyncResult asyncResult, int[] retCode);

   AsyncResult beginSend(byte[] buffer, int offset, int count, int flags, int[] retCode, AsyncTask callback, Object o);

   AsyncResult beginSendBuffers(GenericList<ArraySegment<Byte>> buffers, int flags, int[] retCode, AsyncTask callback, Object o);

   int endSend(AsyncResult asyncResult, int[] retCode);
}
