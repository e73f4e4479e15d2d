/*
 * Adapts an asynchronous channel to the SocketProvider contract, turning Java NIO exceptions into
 * integer codes written to a one-element rv or errorCode array. An instance holds either a
 * connected channel or, after setOption, a listening AsyncServerSocket, and several methods branch
 * on which of the two is set. Asynchronous work follows three patterns. Begin methods return an
 * AsyncResult subclass that a completion handler fills and signals, and the matching end method
 * waits on it, rethrows any error and reads the outcome. SocketAsyncEventArgs methods report
 * through the request's error code and onCompleted, and beginDisconnect runs closeSocket through
 * AsyncInvoker. Buffer lists are packed into one array by flatten and, after a channel read,
 * written back by copyBack.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.arrays.ArraySegment;
import com.aspose.barcode.internal.arrays.DelegateBase;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.async.AsyncInvoker;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.net.Dns;
import com.aspose.barcode.internal.net.EndPoint;
import com.aspose.barcode.internal.net.IPEndPoint;
import com.aspose.barcode.internal.net.IPHostEntry;
import com.aspose.barcode.internal.async.AsyncWorkItem;
import com.aspose.barcode.internal.socket2.Socket2;
import com.aspose.barcode.internal.sockets.SocketAsyncEventArgs;
import com.aspose.barcode.internal.threading.ManualResetEvent;
import com.aspose.barcode.internal.threading.WaitHandle;
import com.aspose.barcode.internal.util.BitUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.AcceptPendingException;
import java.nio.channels.AlreadyBoundException;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.NotYetBoundException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.Selector;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;
import java.util.Iterator;

public class AsyncSocket implements SocketProvider {
    // connected channel
    AsyncSocketChannel channel;
    // listening channel
    private AsyncServerSocket server;

    /**
     * Opens a fresh channel at once; an IOException from open is rethrown unchecked, so
     * construction either yields an instance holding a channel or fails.
     */
    public AsyncSocket() {
        try {
            channel = AsyncSocketChannel.open();
        } catch (IOException ex) {
            throw new RuntimeException("Cannot open AsynchronousSocketChannel", ex);
        }
    }

    /**
     * Wraps an already connected channel, as done for each accepted connection in acceptConnection
     * and beginAccept; no server is set.
     */
    public AsyncSocket(AsyncSocketChannel channel) {
        this.channel = channel;
    }

    private void resetChannel(AsyncSocketChannel channel) {
        // closeSocket closes the server if one exists, otherwise the channel; the code it writes
        // goes into a scratch array and is dropped.
        closeSocket(new int[1]);
        // Assigned only after the close, so the close acts on the old holdings and not on the new
        // channel.
        this.channel = channel;
    }

    @Override
    public int getErrorCode(int[] rv) {
        return 0;
    }

    @Override
    public void setBlocking(boolean b, int[] rv) {
    }

    @Override
    public EndPoint openHandle(int[] rv) {
        // rv is cleared first, so every path that does not hit ClosedChannelException reports 0,
        // including the ones that return null.
        rv[0] = 0;
        InetSocketAddress addr = null;
        try {
            // A listening server takes precedence and its local address is reported; otherwise the
            // connected channel's remote address is used.
            if (server != null) {
                addr = server.getLocalAddress();
            } else if (this.channel != null) {
                addr = channel.getRemoteAddress();
            }
        } catch (ClosedChannelException cce) {
            rv[0] = 10057;
        } catch (IOException cce) {
            // Other I/O failures yield null with rv still 0, unlike the closed-channel case, which
            // sets 10057.
            addr = null;
        }
        // A null address, an unresolved one (getAddress null) or port 0 all lead to a null result
        // with no error code.
        if (addr != null && addr.getAddress() != null && addr.getPort() > 0) {
            // The host name goes back through Dns and only the first address of the entry is used,
            // paired with the original port.
            IPHostEntry he = Dns.getHostEntry(addr.getHostName());
            return new IPEndPoint(he.getAddressList()[0], addr.getPort());
        }
        return null;
    }

    @Override
    public EndPoint openListener(int[] rv) {
        rv[0] = 0;

        InetSocketAddress addr = null;
        // Only the channel's local address is consulted; after setOption the channel is null, so a
        // listening socket always takes the 10057 branch.
        if (this.channel != null) {
            try {
                addr = channel.getLocalAddress();
            } catch (ClosedChannelException cce) {
                rv[0] = 10057;
            } catch (IOException cce) {
                addr = null;
            }
        }

        if (addr != null && addr.getAddress() != null && addr.getPort() > 0) {
            IPHostEntry he = Dns.getHostEntry(addr.getHostName());
            return new IPEndPoint(he.getAddressList()[0], addr.getPort());
        } else {
            rv[0] = 10057;
            return null;
        }
    }

    @Override
    public SocketProvider acceptConnection(int[] rv) {
        rv[0] = 0;
        // Accepting needs the server created by setOption; a socket holding only a connected
        // channel fails here with an exception rather than a code.
        if (server == null) {
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
        }
        try {
            // The synchronous accept path: it waits on the accept's result through get(), and
            // exceptions raised there are mapped by toErrorCode.
            AsyncSocketChannel asc = server.accept().get();
            // A null channel from the accept is reported as 10035 with a null provider.
            if (asc == null) {
                rv[0] = 10035;
                return null;
            }
            return new AsyncSocket(asc);
        } catch (Exception e) {
            rv[0] = toErrorCode(e);
            return null;
        }
    }

    @Override
    public void bindTo(EndPoint ep, int[] rv) {
        rv[0] = 0;
        // Only an endpoint that asType turns into an IPEndPoint is accepted; anything else ends
        // with 10044 before the channel is checked.
        IPEndPoint mep = BitUtil.asType(ep, IPEndPoint.class);
        if (mep == null) {
            rv[0] = 10044;
            return;
        }
        if (channel == null) {
            rv[0] = 10022;
            return;
        }
        try {
            // The address is passed through its string form and InetAddress.getByName; a string
            // that cannot be resolved raises UnknownHostException, which becomes 11001.
            channel.bind(new InetSocketAddress(InetAddress.getByName(mep.getAddress().toString()), mep.getPort()));
        } catch (ConnectionPendingException x) {
            rv[0] = 10037;
        } catch (AlreadyBoundException x) {
            rv[0] = 10022;
        } catch (UnsupportedAddressTypeException x) {
            rv[0] = 10049;
        } catch (ClosedChannelException x) {
            rv[0] = 10058;
        } catch (UnknownHostException uhe) {
            rv[0] = 11001;
        } catch (IOException iox) {
            rv[0] = 10048;
        }
    }

    @Override
    public void closeSocket(int[] rv) {
        // At most one of server or channel is closed per call, the server first; a socket holding
        // neither returns with rv 0.
        rv[0] = 0;
        if (server != null) {
            try {
                server.close();
            } catch (IOException iox) {
                rv[0] = 10022;
            }
            // The reference is dropped even when close throws, in which case rv is left at 10022.
            server = null;
        } else if (channel != null) {
            try {
                channel.close();
            } catch (IOException iox) {
                rv[0] = 10022;
            }
            channel = null;
        }
    }

    @Override
    public void connectTo(EndPoint ep, int[] rv) {

    }

    @Override
    public void sendVectors(int wmsg, int ho, Object[] vecs, int[] rv) {

    }

    @Override
    public void sendBuffers(int ho, int msg, byte[][] buffers, int[] errorCode) {

    }

    @Override
    public int sendMessage(int i, byte[] b, byte[] b2, int[] ints) {
        return 0;
    }

    /**
     * Turns the connected channel into a listening server. It binds the server to the channel's
     * local address, with value as the second argument of bind. The channel is closed and dropped
     * first, so after this only server is set.
     */
    @Override
    public void setOption(int value, int[] rv) {
        // Requires a channel; a socket that is already listening has channel null and gets 10022
        // without any change.
        rv[0] = 0;
        if (channel == null) {
            rv[0] = 10022;
            return;
        }
        InetSocketAddress addr;
        try {
            // The local address is read first so the server can be bound to it once the channel is
            // gone; a failure here is rethrown unchecked and leaves the channel in place.
            addr = channel.getLocalAddress();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        try {
            // Close errors are ignored and the reference is cleared regardless, so from here on
            // isOpen, closeSocket and the accept methods look only at server.
            channel.close();
        } catch (IOException ignored) {
        }
        channel = null;

        try {
            // If open throws, server stays as it was; if bind throws, server is already set and rv
            // carries the code, using the same mapping as bindTo.
            server = AsyncServerSocket.open();
            server.bind(addr, value);

        } catch (ConnectionPendingException x) {
            rv[0] = 10037;
        } catch (AlreadyBoundException x) {
            rv[0] = 10022;
        } catch (UnsupportedAddressTypeException x) {
            rv[0] = 10049;
        } catch (ClosedChannelException x) {
            rv[0] = 10058;
        } catch (UnknownHostException uhe) {
            rv[0] = 11001;
        } catch (IOException iox) {
            rv[0] = 10048;
        }
    }

    @Override
    public boolean registerSocket(int m, int he, Socket2 s, int[] status) {
        return false;
    }

    @Override
    public int receive2(byte[] array, int flags, int count, int offset, int[] status) {
        return 0;
    }

    @Override
    public int receiveFromEndpoints(byte[] buffer, int flags, int count, int error, EndPoint[] status, int[] ses) {
        return 0;
    }

    @Override
    public int sendFromBuffer(byte[] b, int ho, int hflags, int flags, int[] ses) {
        return 0;
    }

    @Override
    public int sendToHandle(byte[] he, int flags, int count, int offset, EndPoint hflags, int[] ses) {
        return 0;
    }

    @Override
    public void sendAsync(int mh, int hflags, Object flags, byte[] cbp, int size, int[] ses) {

    }

    @Override
    public void setSocketTimeout(int val, int[] flags) {

    }

    @Override
    public void registerWithSelector(Selector selector, int ops, Socket2 att, int[] res) {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public SocketProvider wrapHandle(EndPoint handle) {
        return null;
    }

    @Override
    public boolean isOpen() {
        // A channel counts as open only while it has a remote address, so an open but unconnected
        // channel reports false; a server counts while it has a local address.
        if (channel != null) {
            try {
                return channel.getRemoteAddress() != null;
            } catch (IOException ioe) {
                return false;
            }
        } else if (server != null) {
            try {
                return server.getLocalAddress() != null;
            } catch (IOException ioe) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isConnected2() {
        // Only a server is considered; a socket holding just a connected channel always returns
        // false.
        if (server != null) {
            try {
                return server.getLocalAddress() != null;
            } catch (IOException ioe) {
                return false;
            }
        }
        return false;
    }

    /**
     * Starts an accept that hands its result to args through AcceptCompletionHandler. server must already be
     * set, or the NullPointerException ends up as 10061.
     */
    public void acceptAsync(int[] rv, final SocketAsyncEventArgs args) {
        rv[0] = 0;
        try {
            server.acceptAsync(null, new AcceptCompletionHandler(this, args));
        } catch (AcceptPendingException x) {
            rv[0] = 10037;
        } catch (NotYetBoundException x) {
            rv[0] = 10022;
        } catch (AlreadyConnectedStateException x) {
            rv[0] = 995;
        } catch (Exception x) {
            rv[0] = 10061;
        }
    }

    /**
     * Completion record used by the begin/end pairs: the completion handler marks it completed or
     * stores an error, and the end method waits on its handle and rethrows.
     */
    private static class AsyncResult implements com.aspose.barcode.internal.arrays.AsyncResult {
        private Object state;
        private WaitHandle waiter;
        private boolean completed = false;
        private Throwable error;
        private int status = 0;

        private AsyncResult(Object state) {
            this.state = state;
        }

        @Override
        public Object getAsyncState() {
            return state;
        }

        @Override
        public WaitHandle getAsyncWaitHandle() {
            // The wait handle is created lazily under the lock and given the current completed
            // flag, so a handle first requested after completion is built already completed.
            synchronized (this) {
                if (waiter == null) {
                    waiter = new ManualResetEvent(completed);
                }
            }
            return waiter;
        }

        @Override
        public boolean isCompletedSynchronously() {
            return false;
        }

        @Override
        public boolean isCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
            // Signalling uses the same lock as lazy creation, so a handle created before this call
            // is signalled here and one created later takes the flag in its constructor; setting
            // false never resets an existing handle.
            synchronized (this) {
                if (waiter != null) {
                    if (completed) {
                        ((ManualResetEvent) waiter).signal();
                    }
                }
            }
        }

        public void setError(Throwable e) {
            // The error is stored before completion is signalled, so a waiter woken in an end
            // method finds it in rethrowError.
            this.error = e;
            setCompleted(true);
        }

        public void rethrowError() {
            if (error != null) {
                // Unchecked errors are rethrown as they are and checked ones are wrapped in
                // RuntimeException, so end methods surface failures without declaring checked
                // exceptions.
                if (error instanceof RuntimeException) {
                    throw (RuntimeException) error;
                } else {
                    throw new RuntimeException(error);
                }
            }
        }

        /**
         * Starts at 0; endReceive and endSend copy it into rv[0].
         */
        public int getStatus() {
            return status;
        }
    }

    /**
     * The callback runs on success and on failure. On failure the result is marked completed with
     * an error before the callback is called. Callers that block in endAccept still wake and
     * rethrow.
     */
    public com.aspose.barcode.internal.arrays.AsyncResult beginAccept(int[] rv, final AsyncTask callback, final Object state) {
        rv[0] = 0;

        if (this.server == null) {
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
        }
        try {
            // The result is created before the accept starts so the handler, which may run on
            // another thread, has it to fill.
            final AcceptResult result = new AcceptResult(state);

            server.acceptAsync(null, new CompletionHandler<AsyncSocketChannel, Object>() {
                @Override
                public void completed(AsyncSocketChannel ssc, Object attachment) {
                    // The owner is set before completion is flagged, so endAccept reads it only
                    // after the flag that wakes it.
                    result.setOwner(new AsyncSocket(ssc));
                    result.setCompleted(true);
                    callback.execute(result);
                }

                @Override
                public void failed(Throwable exc, Object attachment) {
                    result.setError(exc);
                    callback.execute(result);
                }
            });
            // Returned at once while the accept is still pending; when starting the accept throws,
            // null is returned instead and rv holds the mapped code.
            return result;
        } catch (AcceptPendingException x) {
            rv[0] = 10037;
        } catch (NotYetBoundException x) {
            rv[0] = 10022;
        } catch (AlreadyConnectedStateException x) {
            rv[0] = 995;
        } catch (Exception x) {
            rv[0] = 10061;
        }
        return null;
    }

    @Override
    public com.aspose.barcode.internal.arrays.AsyncResult beginAccept(Socket2 remoteEP, int receiveSize, final AsyncTask callback, Object state) {
        // Same start-up as beginAccept, but synchronous failures are thrown as
        // SocketErrorException carrying the code instead of being written to an array; a null
        // server lands in the generic 10061 case.
        try {
            final RecvFromResult result = new RecvFromResult(remoteEP, state);

            // The handler is given the RecvFromResult, receiveSize and callback; endAccept later
            // reads the data and count back from that result.
            server.acceptAsync(null, new AcceptReceiveCompletionHandler(this, remoteEP, receiveSize, result, callback));
            return result;
        } catch (AcceptPendingException x) {
            throw new SocketErrorException(10037);
        } catch (NotYetBoundException x) {
            throw new SocketErrorException(10022);
        } catch (AlreadyConnectedStateException x) {
            throw new SocketErrorException(995);
        } catch (Exception x) {
            throw new SocketErrorException(10061);
        }
    }

    public SocketProvider endAccept(com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("result");
        }
        {
            // RecvFromResult is tested first and handed to the three-argument endAccept with
            // throwaway buffer and count arrays, keeping only the provider of the returned
            // Socket2.
            RecvFromResult result = BitUtil.asType(asyncResult, RecvFromResult.class);
            if (result != null) {
                return endAccept(new byte[][]{new byte[0]}, new int[]{0}, result).getProvider();
            }
        }
        {
            AcceptResult result = BitUtil.asType(asyncResult, AcceptResult.class);
            if (result != null) {
                // Waits until the accept handler flags completion, then surfaces any stored error
                // before returning the accepted socket.
                if (!asyncResult.isCompleted()) {
                    asyncResult.getAsyncWaitHandle().waitOne();
                }
                result.rethrowError();
                return result.getOwner();
            }
        }
        // A result that matches neither type is rejected.
        throw new ArgumentException("Invalid IAsyncResult", "result");
    }

    @Override
    public Socket2 endAccept(byte[][] buffer, int[] rv, com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("result");
        }
        RecvFromResult result = BitUtil.asType(asyncResult, RecvFromResult.class);
        if (result != null) {
            // Waits for the handler and rethrows its error, then hands back the received bytes in
            // buffer[0] and their count in rv[0]; the returned Socket2 is the one given to
            // beginAccept.
            if (!asyncResult.isCompleted()) {
                asyncResult.getAsyncWaitHandle().waitOne();
            }
            result.rethrowError();
            buffer[0] = result.getData();
            rv[0] = result.getCount();
            return result.getEndpoint();
        }
        throw new ArgumentException("Invalid IAsyncResult", "result");
    }

    public void connectAsync(int[] rv, final SocketAsyncEventArgs request) {
        rv[0] = 0;
        try {
            // The remote endpoint must become an IPEndPoint; otherwise addr is null and the
            // resulting NullPointerException falls to the generic 10061 case.
            IPEndPoint addr = BitUtil.asType(request.getRemoteEndPoint(), IPEndPoint.class);

            // The outcome arrives later through the handler: success sets error 0, any failure
            // sets 10061 whatever its cause, and both call onCompleted; rv reports only exceptions
            // thrown while starting the connect.
            channel.connect(new InetSocketAddress(InetAddress.getByName(addr.getAddress().toString()), addr.getPort()), null,
                    new CompletionHandler<Void, Object>() {
                        @Override
                        public void completed(Void result, Object attachment) {
                            request.setSocketError(0);
                            request.onCompleted(request);
                        }

                        @Override
                        public void failed(Throwable exc, Object attachment) {
                            request.setSocketError(10061);
                            request.onCompleted(request);
                        }
                    });
        } catch (AlreadyConnectedException x) {
            rv[0] = 10056;
        } catch (ConnectionPendingException x) {
            rv[0] = 10037;
        } catch (UnresolvedAddressException x) {
            rv[0] = 10039;
        } catch (UnsupportedAddressTypeException x) {
            rv[0] = 10041;
        } catch (AlreadyConnectedStateException x) {
            rv[0] = 995;
        } catch (SecurityException x) {
            rv[0] = 10013;
        } catch (Exception x) {
            rv[0] = 10061;
        }
    }

    /**
     * As in beginAccept, the callback runs on success and on failure. A failed connect leaves the result
     * completed with an error for endConnect to rethrow.
     */
    public com.aspose.barcode.internal.arrays.AsyncResult beginConnect(EndPoint remoteEP, int[] rv, final AsyncTask callback, final Object state) {
        rv[0] = 0;
        try {
            // result is shared with the handler and returned immediately; endConnect later waits
            // on it and rethrows a stored connect failure.
            final AsyncResult result = new AsyncResult(state);
            final IPEndPoint addr = BitUtil.asType(remoteEP, IPEndPoint.class);
            channel.connect(new InetSocketAddress(InetAddress.getByName(addr.getAddress().toString()), addr.getPort()), null,
                    new CompletionHandler<Void, Object>() {
                        @Override
                        public void completed(Void result0, Object attachment) {
                            result.setCompleted(true);
                            callback.execute(result);
                        }

                        @Override
                        public void failed(Throwable exc, Object attachment) {
                            result.setError(exc);
                            callback.execute(result);
                        }
                    });
            return result;
        } catch (AlreadyConnectedException x) {
            rv[0] = 10056;
        } catch (ConnectionPendingException x) {
            rv[0] = 10037;
        } catch (UnresolvedAddressException x) {
            rv[0] = 10039;
        } catch (UnsupportedAddressTypeException x) {
            rv[0] = 10041;
        } catch (AlreadyConnectedStateException x) {
            rv[0] = 995;
        } catch (SecurityException x) {
            rv[0] = 10013;
        } catch (Exception x) {
            rv[0] = 10061;
        }
        return null;
    }

    public void endConnect(com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("result");
        }
        // Results that asType does not convert to the nested AsyncResult are rejected; a
        // successful connect ends with no value returned.
        AsyncResult result = BitUtil.asType(asyncResult, AsyncResult.class);
        if (result != null) {
            if (!asyncResult.isCompleted()) {
                asyncResult.getAsyncWaitHandle().waitOne();
            }
            result.rethrowError();
        } else {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
    }

    public com.aspose.barcode.internal.arrays.AsyncResult beginDisconnect(final int[] rv, boolean value, final AsyncTask callback, final Object state) {
        // rv is cleared here and written again by closeSocket when the work item runs.
        rv[0] = 0;
        return AsyncInvoker.beginInvoke(new AsyncWorkItem(callback, callback, state) {
            @Override
            public void invoke() {
                // Closes whichever of server or channel is held, when AsyncInvoker runs the item
                // rather than during this call.
                AsyncSocket.this.closeSocket(rv);
            }
        });
    }

    public void endDisconnect(com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
        // Only AsyncWorkItem results are accepted; AsyncInvoker.endInvoke finishes them using the
        // item's delegate.
        AsyncWorkItem result = BitUtil.asType(asyncResult, AsyncWorkItem.class);
        if (result != null) {
            AsyncInvoker.endInvoke((DelegateBase) result.getDelegate(), asyncResult);
        } else {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
    }

    public void sendAsync(int[] rv, final SocketAsyncEventArgs request) {
        rv[0] = 0;
        try {
            final ByteBuffer buffer;
            // A single buffer is wrapped in place over offset and count, so read bytes land
            // directly in it; an offset or count outside the array makes ByteBuffer.wrap throw
            // IndexOutOfBoundsException, which reaches the generic 10061 case.
            if (request.getBuffer() != null) {
                buffer = ByteBuffer.wrap(request.getBuffer(), request.getOffset(), request.getCount());
            } else {
                // A buffer list is flattened into a temporary array, which is why the handler must
                // copy the read bytes back.
                buffer = ByteBuffer.wrap(flatten(request.getBufferList()));
            }
            // This reads from the channel into the buffer; read failures of any kind reach the
            // request as 10061 with zero bytes transferred.
            channel.read(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer result, Object attachment) {
                    if (request.getBufferList() != null) {
                        // For a buffer list the read landed in the temporary array, so the bytes
                        // read are copied into the list's segments before the request sees
                        // completion.
                        copyBack(buffer.array(), result, request.getBufferList());
                    }
                    request.setBytesTransferred(result);
                    request.setSocketError(0);
                    request.onCompleted(request);
                }

                @Override
                public void failed(Throwable exc, Object attachment) {
                    request.setBytesTransferred(0);
                    request.setSocketError(10061);
                    request.onCompleted(request);
                }
            });
        } catch (IllegalArgumentException x) {
            rv[0] = 10022;
        } catch (ReadPendingStateException x) {
            rv[0] = 10037;
        } catch (NotYetConnectedException x) {
            rv[0] = 10057;
        } catch (AlreadyConnectedStateException x) {
            rv[0] = 995;
        } catch (Exception x) {
            rv[0] = 10061;
        }
    }

    public void send(int[] rv, final SocketAsyncEventArgs request) {
        // Delegates to sendAsync, so it also reads from the channel and completes through the
        // request.
        sendAsync(rv, request);
    }

    @Override
    public com.aspose.barcode.internal.arrays.AsyncResult beginReceive(byte[] buffer, int offset, int size, int flags, int[] errorCode, final AsyncTask callback, final Object state) {
        try {
            // Wraps the caller's array without copying, so bytes read appear in buffer starting at
            // offset, and size caps how many can arrive.
            ByteBuffer buf = ByteBuffer.wrap(buffer, offset, size);
            final AsyncSocket.SendResult result = new AsyncSocket.SendResult(state);
            channel.read(buf, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer count, Object attachment) {
                    // The count is recorded before completion is flagged, so endReceive sees it
                    // once woken.
                    result.setCount(count);
                    result.setCompleted(true);
                    callback.execute(result);
                }

                @Override
                public void failed(Throwable exc, Object attachment) {
                    result.setError(exc);
                    callback.execute(result);
                }
            });
            return result;
        } catch (IllegalArgumentException x) {
            errorCode[0] = 10022;
        } catch (ReadPendingStateException x) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException x) {
            errorCode[0] = 10057;
        } catch (AlreadyConnectedStateException x) {
            errorCode[0] = 995;
        } catch (Exception x) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public com.aspose.barcode.internal.arrays.AsyncResult beginReceiveBuffers(GenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, final AsyncTask callback, final Object state) {
        try {
            // Reads into a flattened copy of the segments; the result keeps both the list and the
            // copy so setCount can write the bytes back.
            final ByteBuffer buffer = ByteBuffer.wrap(flatten(buffers));
            final AsyncSocket.SendResult result = new AsyncSocket.SendResult(state, buffers, buffer);
            channel.read(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer count, Object attachment) {

                    // setCount copies the received bytes into the segments before completion is
                    // flagged; with segments of 3 and 2 bytes and 4 bytes read, the first segment
                    // is filled and the second gets one byte.
                    result.setCount(count);
                    result.setCompleted(true);
                    callback.execute(result);
                }

                @Override
                public void failed(Throwable exc, Object attachment) {
                    result.setError(exc);
                    callback.execute(result);
                }
            });
            return result;
        } catch (IllegalArgumentException x) {
            errorCode[0] = 10022;
        } catch (ReadPendingStateException x) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException x) {
            errorCode[0] = 10057;
        } catch (AlreadyConnectedStateException x) {
            errorCode[0] = 995;
        } catch (Exception x) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public int endReceive(com.aspose.barcode.internal.arrays.AsyncResult asyncResult, int[] rv) {
        if (asyncResult == null) {
            throw new ArgumentNullException("result");
        }
        // Only SendResult, as produced by beginReceive and beginReceiveBuffers, is accepted here.
        AsyncSocket.SendResult result = BitUtil.asType(asyncResult, AsyncSocket.SendResult.class);
        if (result == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
        // Waits for the handler and rethrows a failure, then returns the byte count with the
        // status in rv[0].
        if (!asyncResult.isCompleted()) {
            asyncResult.getAsyncWaitHandle().waitOne();
        }
        result.rethrowError();
        rv[0] = result.getStatus();
        return result.getCount();
    }

    public void receiveAsync(int[] rv, final SocketAsyncEventArgs request) {
        rv[0] = 0;
        try {
            final ByteBuffer buffer;

            // This writes the request's bytes to the channel; a buffer list is flattened, and
            // since data only leaves, nothing is copied back.
            if (request.getBuffer() != null) {
                buffer = ByteBuffer.wrap(request.getBuffer(), request.getOffset(), request.getCount());
            } else {
                byte[] ar = flatten(request.getBufferList());
                buffer = ByteBuffer.wrap(ar, 0, ar.length);
            }
            // Write failures of any cause reach the request as 10061 with zero bytes transferred.
            channel.write(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer result, Object attachment) {
                    request.setBytesTransferred(result);
                    request.setSocketError(0);
                    request.onCompleted(request);
                }

                @Override
                public void failed(Throwable exc, Object attachment) {
                    request.setBytesTransferred(0);
                    request.setSocketError(10061);
                    request.onCompleted(request);
                }
            });
        } catch (WritePendingStateException ne) {
            rv[0] = 10037;
        } catch (NotYetConnectedException x) {
            rv[0] = 10057;
        } catch (AlreadyConnectedStateException x) {
            rv[0] = 995;
        } catch (Exception x) {
            rv[0] = 10061;
        }
    }

    public void receive(int[] rv, final SocketAsyncEventArgs request) {
        // Delegates to receiveAsync, so it writes to the channel.
        receiveAsync(rv, request);
    }

    @Override
    public com.aspose.barcode.internal.arrays.AsyncResult beginSend(byte[] buffer, int offset, int size, int flags, int[] errorCode, final AsyncTask callback, final Object state) {
        try {
            // Writes from the caller's array over offset and size; the result is a ReceiveResult
            // because endSend accepts only that type.
            ByteBuffer buf = ByteBuffer.wrap(buffer, offset, size);
            final AsyncSocket.ReceiveResult result = new AsyncSocket.ReceiveResult(state);
            channel.write(buf, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer count, Object attachment) {
                    result.setCount(count);
                    result.setCompleted(true);
                    callback.execute(result);
                }

                @Override
                public void failed(Throwable exc, Object attachment) {
                    result.setError(exc);
                    callback.execute(result);
                }
            });
            return result;
        } catch (WritePendingStateException ne) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException x) {
            errorCode[0] = 10057;
        } catch (AlreadyConnectedStateException x) {
            errorCode[0] = 995;
        } catch (Exception x) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public com.aspose.barcode.internal.arrays.AsyncResult beginSendBuffers(GenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, final AsyncTask callback, final Object state) {
        try {
            // Segments are flattened into one array so a single write covers them all; no copy
            // back is needed afterwards.
            byte[] ar = flatten(buffers);
            ByteBuffer buffer = ByteBuffer.wrap(ar, 0, ar.length);
            final AsyncSocket.ReceiveResult result = new AsyncSocket.ReceiveResult(state);
            channel.write(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer count, Object attachment) {

                    result.setCount(count);
                    result.setCompleted(true);
                    callback.execute(result);
                }

                @Override
                public void failed(Throwable exc, Object attachment) {
                    result.setError(exc);
                    callback.execute(result);
                }
            });
            return result;
        } catch (WritePendingStateException ne) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException x) {
            errorCode[0] = 10057;
        } catch (AlreadyConnectedStateException x) {
            errorCode[0] = 995;
        } catch (Exception x) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public int endSend(com.aspose.barcode.internal.arrays.AsyncResult asyncResult, int[] rv) {
        if (asyncResult == null) {
            throw new ArgumentNullException("result");
        }
        // Only ReceiveResult, from beginSend or beginSendBuffers, is accepted; a SendResult from
        // the receive side is rejected.
        AsyncSocket.ReceiveResult result = BitUtil.asType(asyncResult, AsyncSocket.ReceiveResult.class);
        if (result == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
        // Same wait-then-rethrow sequence as endReceive; the returned count is what the write
        // reported.
        if (!asyncResult.isCompleted()) {
            asyncResult.getAsyncWaitHandle().waitOne();
        }
        result.rethrowError();
        rv[0] = result.getStatus();
        return result.getCount();
    }

    /**
     * Maps failures raised by acceptConnection; anything that is neither an AcceptPendingException
     * nor a NotYetBoundException becomes 10061.
     */
    private int toErrorCode(Exception e) {
        if (e instanceof AcceptPendingException) {
            return 10037;
        }
        if (e instanceof NotYetBoundException) {
            return 10022;
        }
        return 10061;
    }

    /**
     * Same mapping as the catch clauses in bindTo; order matters because ClosedChannelException
     * and UnknownHostException are IOExceptions and must be tested before the IOException
     * fallback.
     */
    private int toSocketError(Exception e) {
        if (e instanceof ConnectionPendingException) {
            return 10037;
        }
        if (e instanceof AlreadyBoundException) {
            return 10022;
        }
        if (e instanceof UnsupportedAddressTypeException) {
            return 10049;
        }
        if (e instanceof ClosedChannelException) {
            return 10058;
        }
        if (e instanceof UnknownHostException) {
            return 11001;
        }
        if (e instanceof IOException) {
            return 10048;
        }
        return 10061;
    }

    // Copies all segments into one contiguous array; null bytes become 0.
    private static byte[] flatten(GenericList<ArraySegment<Byte>> buffers) {
        // Two passes: the first sums segment counts to size the output and the second copies each
        // segment's range in list order. Segments (offset 2, count 3) and (offset 0, count 2) give
        // 5 bytes: positions 2 to 4 of the first array, then 0 to 1 of the second.
        int size = 0;
        Iterator<ArraySegment<Byte>> iterator = buffers.iterator();
        while (iterator.hasNext()) {
            ArraySegment<Byte> segment = iterator.next();
            size += segment.getCount();
        }
        byte[] out = new byte[size];
        int idx = 0;
        iterator = buffers.iterator();
        while (iterator.hasNext()) {
            ArraySegment<Byte> segment = iterator.next();
            Byte[] buf = segment.getArray();
            int from = segment.getOffset();
            int to = from + segment.getCount();
            for (int j = from; j < to; j++) {
                out[idx++] = (buf[j] == null) ? 0 : buf[j];
            }
        }
        return out;
    }

    // Writes the first len bytes of source back into the segments.
    private static void copyBack(byte[] source, int len, GenericList<ArraySegment<Byte>> buffers) {
        // Walks the segments in the same order flatten used, so each index in source maps back to
        // the position it came from.
        int idx = 0;
        Iterator<ArraySegment<Byte>> iterator = buffers.iterator();
        while (iterator.hasNext()) {
            ArraySegment<Byte> segment = iterator.next();
            Byte[] buf = segment.getArray();
            int from = segment.getOffset();
            int to = from + segment.getCount();
            for (int j = from; j < to; j++) {
                buf[j] = source[idx++];
                // The check follows the write, so the loop stops right after the len-th byte; with
                // len 4 and segment counts 3 and 2, the first segment is written in full and the
                // second gets one byte, leaving its last byte unchanged.
                if (idx >= len) {
                    return;
                }
            }
        }
    }

    /**
     * Static route to the private resetChannel: closes what this socket holds, then installs
     * channel.
     */
    static void access$000(AsyncSocket socket, AsyncSocketChannel channel) {
        socket.resetChannel(channel);
    }

    /**
     * Carries the AsyncSocket wrapping the accepted channel from the beginAccept handler to
     * endAccept.
     */
    private static class AcceptResult extends AsyncResult {
        private AcceptResult(Object state) {
            super(state);
        }

        private AsyncSocket owner;

        public void setOwner(AsyncSocket value) {
            owner = value;
        }

        public AsyncSocket getOwner() {
            return owner;
        }
    }

    /**
     * Result for beginSend and beginSendBuffers; count is the number of bytes the write reported.
     */
    private static class ReceiveResult extends AsyncResult {
        private ReceiveResult(Object state) {
            super(state);
        }

        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int value) {
            count = value;
        }
    }

    /**
     * Result for beginReceive and beginReceiveBuffers; only beginReceiveBuffers supplies segments
     * and the flattened buffer, in which case setCount also writes the data back into the
     * segments.
     */
    private static class SendResult extends AsyncResult {
        private SendResult(Object state) {
            super(state);
        }

        private SendResult(Object state, GenericList<ArraySegment<Byte>> segments, ByteBuffer buffer) {
            super(state);
            this.segments = segments;
            this.buffer = buffer;
        }

        private int count;
        private GenericList<ArraySegment<Byte>> segments;
        private ByteBuffer buffer;

        public int getCount() {
            return count;
        }

        public void setCount(int value) {
            count = value;
            // Null segments, as from beginReceive, mean the read went straight into the caller's
            // array and there is nothing to copy.
            if (segments != null) {
                copyBack(buffer.array(), count, segments);
            }
        }
    }

    /**
     * Result for the receive-size beginAccept; data and count are set through setData and setCount
     * and read back by the three-argument endAccept, while endpoint is fixed at construction.
     */
    static class RecvFromResult extends AsyncResult {
        private RecvFromResult(Socket2 endpoint, Object state) {
            super(state);
            this.endpoint = endpoint;
        }

        private byte[] data;
        private int count;
        private Socket2 endpoint;

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] value) {
            data = value;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int value) {
            count = value;
        }

        public Socket2 getEndpoint() {
            return endpoint;
        }
    }

}
