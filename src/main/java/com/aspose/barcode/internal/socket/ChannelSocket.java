/*
 * Wraps a java.nio SocketChannel and reports the outcome of each operation through the first slot
 * of an int array instead of throwing. An instance is in client mode while socket and channel are
 * set. It switches to listener mode once setOption has closed them and opened a
 * ServerSocketChannel, and most methods branch on which of socket and serverSocket is null;
 * closeSocket nulls whichever pair is active. A listener therefore needs bindTo, which records
 * localAddress, then setOption with the backlog, then acceptConnection, which wraps each accepted
 * channel in a new instance. Readiness checks build a throwaway Selector through
 * registerWithSelector, pending non-blocking connects are completed lazily by registerSocket,
 * isReady, receive2 and sendFromBuffer, and wrapHandle layers a TLS client socket over the
 * connected blocking socket and returns it as a SocketAdapter.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.net.EndPoint;
import com.aspose.barcode.internal.net.IPEndPoint;
import com.aspose.barcode.internal.net.IPHostEntry;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.exceptions3.ApplicationException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.socket2.Socket2;
import com.aspose.barcode.internal.socket2.LingerOption;
import com.aspose.barcode.internal.arrays.ArraySegment;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.util.BitUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.Channels;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Socket provider built on NIO channels. Error codes written to the
 * error arrays use the Winsock numbering (e.g. 10022 = invalid argument).
 */
class ChannelSocket implements SocketProvider {
    /**
     * Blocking java.net view of channel; null in listener mode and after closeSocket, which most
     * methods treat as a closed object.
     */
    private Socket socket;
    /**
     * Set only by setOption and paired with serverSocket, whose null test acts as the
     * listener-mode flag throughout.
     */
    private ServerSocketChannel serverChannel;
    private ServerSocket serverSocket;
    private SocketChannel channel;
    /**
     * Concrete bound address recorded by bindTo, with a requested port 0 already replaced by the
     * real port; openHandle prefers it and setOption binds the server socket to it.
     */
    private InetSocketAddress localAddress;

    /**
     * Opens a fresh, unconnected channel, which starts in blocking mode like any new
     * SocketChannel; an IOException is rethrown unchecked because a constructor cannot report
     * through an error array.
     */
    public ChannelSocket() {
        try {
            channel = SocketChannel.open();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        socket = channel.socket();
    }

    /**
     * Adopts a channel opened elsewhere, such as one returned by acceptConnection, keeping its
     * blocking mode and connection state as they are.
     */
    public ChannelSocket(SocketChannel obj) {
        channel = obj;
        socket = channel.socket();
    }

    /**
     * The hash comes from the toString of the active socket, preferring the server socket, so it
     * changes when setOption switches modes, and it becomes -1 once closeSocket has cleared both.
     */
    @Override
    public int hashCode() {
        if (socket == null && serverSocket == null) {
            return -1;
        }

        //noinspection ConstantConditions
        if (serverSocket != null) {
            return serverSocket.toString().hashCode();
        }

        return socket.toString().hashCode();
    }

    /**
     * Despite its name, returns how many bytes can be read without blocking from the socket's
     * input stream; an unconnected, closed or listener-mode object gives 0 with code 0, and a
     * failing query gives 0 with 10054.
     */
    @Override
    public int getErrorCode(int[] socketError) {
        int result = 0;
        socketError[0] = 0;
        if (socket != null && socket.isConnected()) {
            try {
                result = socket.getInputStream().available();
            } catch (Exception ex) {
                result = 0;
                socketError[0] = 10054;
            }
        }
        return result;
    }

    /**
     * Applies the mode to the server channel in listener mode and to the client channel otherwise;
     * both sockets null means closed, which yields 10022, as does any configureBlocking failure.
     */
    @Override
    public void setBlocking(boolean blocking, int[] errorCode) {
        errorCode[0] = 0;
        if (socket == null && serverSocket == null) {
            errorCode[0] = 10022;
        } else {
            try {
                if (serverSocket != null) {
                    serverChannel.configureBlocking(blocking);
                } else {
                    channel.configureBlocking(blocking);
                }
            } catch (Exception e) {
                errorCode[0] = 10022;
            }
        }
    }

    /**
     * Returns the local endpoint, preferring the address bindTo recorded over asking the active
     * socket. Any exception while querying is swallowed into a null result, including a
     * NullPointerException when both sockets are null. An unbound socket, whose local address is
     * null, also gives null, and the error code stays 0 in every case.
     */
    @Override
    public EndPoint openHandle(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress addr = null;
        try {
            if (localAddress != null) {
                addr = localAddress;
            } else {
                if (serverSocket != null) {
                    addr = (InetSocketAddress) serverSocket.getLocalSocketAddress();
                } else {
                    addr = (InetSocketAddress) socket.getLocalSocketAddress();
                }
            }
        } catch (Exception ex) {
            addr = null;
        }

        if (addr != null) {
            if (addr.getAddress() != null && addr.getPort() >= 0) {
                // The port is kept, but the address returned is the first entry of the list
                // Dns.getHostEntry gives for the host name, not the raw bound address.
                IPHostEntry ip = com.aspose.barcode.internal.net.Dns.getHostEntry(addr.getHostName());
                return new IPEndPoint(ip.getAddressList()[0], addr.getPort());
            }
        }
        return null;
    }

    /**
     * Returns the connected peer's endpoint, and only a bound socket is examined. An unbound,
     * closed or listener-mode object gives null with code 0. A bound socket without a peer, whose
     * remote address is null, gives null with 10057. Unlike openHandle, port 0 is rejected.
     */
    @Override
    public EndPoint openListener(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress addr = null;

        if (socket != null && socket.isBound()) {
            try {
                addr = (InetSocketAddress) socket.getRemoteSocketAddress();
            } catch (Exception ex) {
                addr = null;
            }

            if (addr != null) {
                if (addr.getAddress() != null && addr.getPort() > 0) {
                    IPHostEntry ip = com.aspose.barcode.internal.net.Dns.getHostEntry(addr.getHostName());
                    return new IPEndPoint(ip.getAddressList()[0], addr.getPort());
                }
            }

            errorCode[0] = 10057;
            return null;
        } else {
            return null;
        }
    }

    /**
     * Only valid in listener mode, reached through bindTo then setOption; otherwise it throws
     * rather than reporting a code.
     */
    @Override
    public SocketProvider acceptConnection(int[] errorCode) {
        errorCode[0] = 0;
        if (serverSocket == null) {
            throw new InvalidOperationException(
                    "You must call Bind and Listen before calling Accept.");
        }

        try {
            SocketChannel c = serverChannel.accept();
            // A non-blocking server channel returns null when no connection is waiting, which is
            // reported as 10035 so the caller can poll again.
            if (c == null) {
                errorCode[0] = 10035;
                return null;
            }
            // An accepted SocketChannel starts in blocking mode whatever the server channel's
            // mode, so the new instance is blocking until setBlocking or selector registration
            // changes it.
            return new ChannelSocket(c);
        } catch (AsynchronousCloseException x) {
            errorCode[0] = 10004;
            return null;
        } catch (Exception ex) {
            errorCode[0] = 10061;
            return null;
        }
    }

    /**
     * Binds the client socket to a local endpoint. The argument must be an IPEndPoint (10044
     * otherwise), and the socket must be open, unbound, unconnected and not connecting (10022
     * otherwise).
     */
    @Override
    public void bindTo(EndPoint obj, int[] errorCode) {
        errorCode[0] = 0;
        IPEndPoint addr = com.aspose.barcode.internal.util.BitUtil.castAs(obj, IPEndPoint.class);
        if (addr == null) {
            errorCode[0] = 10044;
            return;
        }

        if ((socket == null) || socket.isBound() || socket.isConnected() || channel.isConnectionPending()) {
            errorCode[0] = 10022;
            return;
        }

        // A throwaway socket is bound first to check the port and learn the concrete address. For
        // example, a request for port 0 makes the probe take an ephemeral port such as 51234;
        // localAddress records 51234, and the real socket then binds to that same port once the
        // probe is closed.
        try {
            // First try to create temp. socket with the specified port to
            // See the port is available
            Socket s = new Socket();
            s.bind(new InetSocketAddress(InetAddress.getByName(addr
                    .getAddress().toString()), addr
                    .getPort()));
            // remember the local address that was bound
            localAddress = (InetSocketAddress) s.getLocalSocketAddress();
            // close the temp. socket
            s.close();
            // bind the saved socket
            socket.bind(localAddress);
        } catch (Exception ex) {
            // A failure of either bind gives 10048; if only the second bind fails, localAddress
            // has already been updated.
            errorCode[0] = 10048;
        }
    }

    /**
     * Closes whichever mode is active, attempting both the socket and its channel even if the
     * first close fails, then nulls the pair so later calls see a closed object; with nothing open
     * it returns with code 0.
     */
    @Override
    public void closeSocket(int[] errorCode) {
        errorCode[0] = 0;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Exception ex) {
                errorCode[0] = 10022;
            }

            try {
                serverChannel.close();
            } catch (Exception ex) {
                errorCode[0] = 10022;
            }

            serverSocket = null;
            serverChannel = null;
        } else if (socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
                errorCode[0] = 10022;
            }

            try {
                channel.close();
            } catch (Exception ex) {
                errorCode[0] = 10022;
            }

            socket = null;
            channel = null;
        }

    }

    /**
     * Starts a connection to an IPEndPoint (10044 for any other type). A blocking channel connects
     * before returning. A non-blocking one usually returns false with 10035, and the connect stays
     * pending until finishConnect runs in isReady, registerSocket, receive2 or sendFromBuffer.
     */
    @Override
    public void connectTo(EndPoint obj, int[] errorCode) {
        errorCode[0] = 0;
        IPEndPoint addr = com.aspose.barcode.internal.util.BitUtil.castAs(obj, IPEndPoint.class);
        if (addr == null) {
            errorCode[0] = 10044;
            return;
        }

        if (socket == null) {
            errorCode[0] = 10022;
            return;
        }

        if (socket.isConnected() || channel.isConnectionPending()) {
            errorCode[0] = 10056;
            return;
        }

        try {
            if (!channel.connect(new InetSocketAddress(InetAddress.getByName(addr
                    .getAddress().toString()), addr.getPort()))) {
                errorCode[0] = 10035;
            }
        } catch (AlreadyConnectedException x) {
            errorCode[0] = 10056;
        } catch (ConnectionPendingException x) {
            errorCode[0] = 10036;
        } catch (UnresolvedAddressException x) {
            errorCode[0] = 10039;
        } catch (UnsupportedAddressTypeException x) {
            errorCode[0] = 10041;
        } catch (AsynchronousCloseException x) {
            errorCode[0] = 10004;
        } catch (Exception x) {
            errorCode[0] = 10061;
        }

    }

    /**
     * Turns the bound client socket into a listener, using option as the accept backlog passed to
     * ServerSocket.bind. The socket must be bound but neither connected nor connecting.
     */
    @Override
    public void setOption(int option, int[] errorCode) {
        errorCode[0] = 0;

        if ((socket == null) || !socket.isBound()) {
            errorCode[0] = 10022;
            return;
        }

        if (socket.isConnected() || channel.isConnectionPending()) {
            errorCode[0] = 10056;
            return;
        }

        // Blocking mode and SO_REUSEADDR are read before the close because they carry over to the
        // new server channel; a failed reuse query leaves it false.
        boolean blocking = channel.isBlocking();
        boolean reuse = false;

        try {
            reuse = socket.getReuseAddress();
        } catch (SocketException x) {
        }

        try {
            socket.close();
        } catch (Exception x) {
        }

        try {
            channel.close();
        } catch (Exception x) {
        }

        // From here socket is null, so client-mode methods report the object as closed or
        // unconnected even if the server bind below fails.
        socket = null;
        channel = null;

        try {

            serverChannel = ServerSocketChannel.open();

            serverSocket = serverChannel.socket();
            // Binds to the address recorded by bindTo; for example, after bindTo with port 0
            // recorded as 51234, the listener takes port 51234, which the close above has just
            // released.
            serverSocket.bind(localAddress, option);

            serverChannel.configureBlocking(blocking);
            serverSocket.setReuseAddress(reuse);

        } catch (Exception x) {
            // On failure the code is 10048, and serverSocket is already set although nothing was
            // bound, so the object stays in listener mode.
            errorCode[0] = 10048;
        }

    }

    /**
     * One-shot poll of a single socket. Mode 0 asks for readability, mode 1 for writability or
     * connect completion, and mode 2 for a failed pending connect. A temporary Selector is opened,
     * registered and closed within the call.
     */
    @Override
    public boolean registerSocket(int mode, int ms, Socket2 sock2, int[] errorCode) {
        // mode: 0 = read, 1 = write, 2 = error
        errorCode[0] = 0;
        // Error mode only applies to a pending connect; in any other state it reports no error
        // without polling.
        if ((mode == 2)
                && (channel == null || !channel.isConnectionPending())) {
            return false;
        }

        Selector s = null;
        try {
            s = Selector.open();
        } catch (IOException e) {
            errorCode[0] = 0;
        }

        // registerWithSelector treats 0 as read and any positive mode as connect-or-write, so
        // modes 1 and 2 both become 1.
        int modes = mode == 0 ? 0 : 1;

        // Registration switches a blocking channel to non-blocking, as a Selector requires, and
        // the channel stays non-blocking after this call.
        registerWithSelector(s, modes, sock2, errorCode);
        // A failed registration is turned into a result rather than an error: the code is cleared,
        // error mode gets true and the other modes get false.
        if (errorCode[0] != 0) {
            errorCode[0] = 0;
            SocketPoller.closeSelector(s);
            return mode == 2;
        }

        boolean rt = false;

        // The timeout falls into three bands of ms: negative, 0 to 999, and 1000 or more, where
        // only whole seconds are passed on. For example, ms 2500 gives toInt64(2, 9), and ms 999
        // uses the same value as ms 0.
        long timeout = com.aspose.barcode.internal.util.BitUtil.toInt64(1, 9);
        if (ms < 0) {
            timeout = BitUtil.toInt64(0, 9);
        } else if (ms > 999) {
            timeout = com.aspose.barcode.internal.util.BitUtil.toInt64(ms / 1000, 9);
        }

        int events = 0;

        try {
            // A select failure sets 10022 but leaves events at 0, so the result is false.
            events = s.select(timeout);
        } catch (Exception x) {
            errorCode[0] = 10022;
        }

        if (events > 0) {
            // When a connect is pending, finishConnect decides the result: success means true for
            // read or write and false for error mode, and failure means the reverse. For example,
            // a refused connect polled with mode 2 throws in finishConnect, leaves connected false
            // and returns true.
            if (socket != null && channel.isConnectionPending()) {
                boolean connected = false;
                try {
                    connected = channel.finishConnect();
                } catch (Exception x) {
                }
                rt = connected ? (mode != 2)
                        : (mode == 2);
            } else {
                rt = true;
            }
        }

        // Closing the selector cancels the key registered above, so each call starts with a fresh
        // registration.
        SocketPoller.closeSelector(s);

        return rt;
    }

    /**
     * Registers the active channel with the caller's selector, attaching sock2 so that selected
     * keys can be mapped back to it. A listener only takes part for mode 0, as OP_ACCEPT; other
     * modes return with code 0 and register nothing.
     */
    @Override
    public void registerWithSelector(Selector selector, int mode,
                                     Socket2 sock2, int[] errorCode) {
        errorCode[0] = 0;

        if (serverSocket != null) {

            if (mode != 0) {
                return;
            }

            try {

                // A channel must be non-blocking to be registered, so a blocking one is switched
                // here, and the change is kept.
                if (serverChannel.isBlocking()) {
                    serverChannel.configureBlocking(false);
                }

                serverChannel.register(selector, SelectionKey.OP_ACCEPT, sock2);
            } catch (Exception e) {
                errorCode[0] = 10022;
            }
        } else {

            try {
                int ops = SelectionKey.OP_READ;
                // Any positive mode asks for OP_CONNECT while a connect is pending and OP_WRITE
                // afterwards, because a pending channel signals completion through OP_CONNECT.
                if (mode > 0) {
                    ops = channel.isConnectionPending() ? SelectionKey.OP_CONNECT
                            : SelectionKey.OP_WRITE;
                }

                if (channel.isBlocking()) {
                    channel.configureBlocking(false);
                }

                channel.register(selector, ops, sock2);
            } catch (Exception e) {
                errorCode[0] = 10022;
            }

        }
    }


    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isConnected2() {
        return false;
    }

    @Override
    public AsyncResult beginAccept(Socket2 AcceptSocket,
                                                int ReceiveSize, AsyncTask Callback, Object State) {
        return null;
    }

    @Override
    public Socket2 endAccept(byte[][] Buffer, int[] Error,
                             AsyncResult Ar) {
        return null;
    }

    /**
     * Returns true unless a pending connect is still in progress or has failed. finishConnect
     * completes the connect here, so once it succeeds later calls return true without touching the
     * channel.
     */
    @Override
    public boolean isReady() {
        boolean result = true;

        if (socket != null && channel.isConnectionPending()) {
            try {
                result = channel.finishConnect();
            } catch (Exception x) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public AsyncResult beginReceive(byte[] buffer, int offset,
                                                 int size, int flags, int[] errCode, AsyncTask callback,
                                                 Object state) {
        return null;
    }

    @Override
    public AsyncResult beginReceiveBuffers(GenericList<ArraySegment<Byte>> buffers,
                                                        int socketFlags, int[] errCode, AsyncTask callback,
                                                        Object state) {
        return null;
    }

    @Override
    public int endReceive(AsyncResult asyncResult, int[] errorCode) {
        return 0;
    }

    /**
     * Reads up to size bytes into buffer starting at offset; socketFlags is not used. A pending
     * connect is finished first. Reading is refused with 10022 while the connect is still in
     * progress and with 10057 when no connection exists.
     */
    @Override
    public int receive2(byte[] buffer, int offset, int size,
                        int socketFlags, int[] errCode) {
        int result = 0;
        errCode[0] = 0;
        if (socket == null) {
            errCode[0] = 10057;
            return result;
        }

        try {
            if (channel.isConnectionPending()) {
                if (!channel.finishConnect()) {
                    errCode[0] = 10022;
                    return 0;
                }
            } else {
                if (!channel.isConnected()) {
                    errCode[0] = 10057;
                    return result;
                }
            }

            // wrap checks offset and size against the array, and out-of-range values throw and end
            // up as 10054.
            ByteBuffer bb = ByteBuffer.wrap(buffer, offset,
                    size);

            result = channel.read(bb);

            // End of stream (-1) is returned as 0, so on a blocking channel a 0 with code 0 means
            // the peer has closed.
            if (result < 0) {
                result = 0;
            }
        } catch (Exception x) {
            errCode[0] = 10054;
        }

        // This runs after the catch, so on a non-blocking channel any zero result is reported as
        // 10035, including end of stream; for example, with no data waiting, read returns 0 and
        // the code becomes 10035.
        if (result == 0 && !channel.isBlocking()) {
            errCode[0] = 10035;
        }

        return result;
    }

    /**
     * Behaves exactly like receive2; remoteEndPoint is never filled in.
     */
    @Override
    public int receiveFromEndpoints(byte[] buffer, int offset,
                                    int size, int flags, EndPoint[] remoteEndPoint,
                                    int[] errCode) {
        return receive2(buffer, offset, size, flags, errCode);
    }

    @Override
    public AsyncResult beginSend(byte[] buffer, int offset, int size,
                                              int flags, int[] errCode, AsyncTask callback, Object state) {
        return null;
    }

    @Override
    public AsyncResult beginSendBuffers(GenericList<ArraySegment<Byte>> buffers,
                                                     int socketFlags, int[] errCode, AsyncTask callback,
                                                     Object state) {
        return null;
    }

    @Override
    public int endSend(AsyncResult asyncResult, int[] errorCode) {
        return 0;
    }

    /**
     * Writes up to size bytes from buffer starting at offset, with the same connection checks and
     * codes as receive2. A non-blocking write may take fewer bytes than size, so callers must
     * resend the rest from offset plus the returned count; for example, 8192 requested with room
     * for 3000 returns 3000.
     */
    @Override
    public int sendFromBuffer(byte[] buffer, int offset, int size,
                              int socketFlags, int[] errCode) {
        int result = 0;
        errCode[0] = 0;

        if (socket == null) {
            errCode[0] = 10057;
            return result;
        }

        try {
            if (channel.isConnectionPending()) {
                if (!channel.finishConnect()) {
                    errCode[0] = 10022;
                    return 0;
                }
            } else {
                if (!channel.isConnected()) {
                    errCode[0] = 10057;
                    return result;
                }
            }

            ByteBuffer bb = ByteBuffer.wrap(
                    buffer, offset, size);
            result = channel.write(bb);

            if (result < 0) {
                result = 0;
            }
        } catch (Exception x) {
            errCode[0] = 10054;
        }

        // Zero bytes written on a non-blocking channel means nothing could be sent right now,
        // which is reported as 10035.
        if (result == 0 && !channel.isBlocking()) {
            errCode[0] = 10035;
        }

        return result;
    }

    @Override
    public int sendToHandle(byte[] buffer, int offset, int size,
                            int flags, EndPoint remoteEP, int[] errCode) {
        // the remote end point is ignored; the connected channel is used
        return sendFromBuffer(buffer, offset, size, flags, errCode);
    }

    /**
     * Sets a socket option despite its name, and a non-null optionBuffer makes it throw. The level
     * is checked first: levels 0 and 6 accept only name 1, level 41 is refused with 10042, and
     * level 17 is refused with 10042 for name 1 and 10022 otherwise; other levels pass through.
     * The value is optionValue unboxed as an int, or optionLength when optionValue is null; for
     * example, name 8 with a null optionValue and optionLength 1 turns keep-alive on.
     */
    @Override
    public void sendAsync(int socketOptionLevel,
                          int socketObtionName, Object optionValue, byte[] optionBuffer,
                          int optionLength, int[] errCode) {
        // sets a socket option (setsockopt style)
        errCode[0] = 0;
        if (optionBuffer != null) {
            errCode[0] = -1;
            throw new NotImplementedException();
        }

        if (socket == null && serverSocket == null) {
            errCode[0] = 10022;
            return;
        }

        switch (socketOptionLevel) {
            case 0:
                if (socketObtionName != 1) {
                    errCode[0] = 10042;
                    return;
                }
                break;
            case 41:
                errCode[0] = 10042;
                return;
            case 17:
                if (socketObtionName == 1) {
                    errCode[0] = 10042;
                } else {
                    errCode[0] = 10022;
                }
                return;
            case 6:
                if (socketObtionName != 1) {
                    errCode[0] = 10022;
                    return;
                }
                break;
            default:
                break;
        }

        // In listener mode socket is null, so names that only touch socket throw and end as 10022;
        // names 4098, 4102 and 4 go to the server socket instead.
        try {
            boolean on;
            int value;
            switch (socketObtionName) {
                case -129:
                    socket.setSoLinger(false, 0);
                    break;

                case 1:
                    on = optionValue != null ? BitUtil.unbox(optionValue, int.class).intValue() != 0
                            : optionLength != 0;
                    socket.setTcpNoDelay(on);
                    break;

                case 8:
                    on = optionValue != null ? BitUtil.unbox(optionValue, int.class).intValue() != 0
                            : optionLength != 0;
                    socket.setKeepAlive(on);
                    break;

                case 128:
                    // Name 128 needs a LingerOption value; anything else gives 10022 and changes
                    // nothing.
                    LingerOption lingerOption = BitUtil.castAs(optionValue, LingerOption.class);
                    if (lingerOption != null) {
                        socket.setSoLinger(lingerOption.isEnabled(), lingerOption.getLingerTime());
                    } else {
                        errCode[0] = 10022;
                        return;
                    }
                    break;

                case 4098:
                    value = optionValue != null ? BitUtil.unbox(optionValue, int.class).intValue()
                            : optionLength;
                    if (serverSocket != null) {
                        serverSocket.setReceiveBufferSize(value);
                    } else {
                        socket.setReceiveBufferSize(value);
                    }
                    break;

                case 4102:
                    value = optionValue != null ? BitUtil.unbox(optionValue, int.class).intValue()
                            : optionLength;
                    if (serverSocket != null) {
                        serverSocket.setSoTimeout(value);
                    } else {
                        socket.setSoTimeout(value);
                    }
                    break;

                case 4:
                    on = optionValue != null ? BitUtil.unbox(optionValue, int.class).intValue() != 0
                            : optionLength != 0;
                    if (serverSocket != null) {
                        serverSocket.setReuseAddress(on);
                    } else {
                        socket.setReuseAddress(on);
                    }
                    break;

                case 4097:
                    value = optionValue != null ? BitUtil.unbox(optionValue, int.class).intValue()
                            : optionLength;
                    socket.setSendBufferSize(value);
                    break;

                case 256:
                    on = optionValue != null ? BitUtil.unbox(optionValue, int.class).intValue() != 0
                            : optionLength != 0;
                    socket.setOOBInline(on);
                    break;

                default:
                    errCode[0] = 10022;
                    break;
            }

        } catch (Exception x) {
            errCode[0] = 10022;
            optionValue = null;
        }

    }

    /**
     * Reads a socket option into optionValue[0], using the same level checks and name numbers as
     * sendAsync. Flags come back boxed as 1 or 0, and sizes and timeouts as boxed ints;
     * optionValue[0] is cleared first, so every error leaves it null.
     */
    @Override
    public void sendVectors(int socketOptionLevel,
                            int socketObtionName, Object[] optionValue, int[] errCode) {
        optionValue[0] = null;
        // reads a socket option (getsockopt style)
        errCode[0] = 0;

        if (socket == null && serverSocket == null) {
            errCode[0] = 10022;
            return;
        }

        switch (socketOptionLevel) {
            case 0:
                if (socketObtionName != 1) {
                    errCode[0] = 10042;
                    return;
                }
                break;
            case 41:
                errCode[0] = 10042;
                return;
            case 17:
                if (socketObtionName == 1) {
                    errCode[0] = 10042;
                } else {
                    errCode[0] = 10022;
                }
                return;
            case 6:
                if (socketObtionName != 1) {
                    errCode[0] = 10022;
                    return;
                }
                break;
            default:
                break;
        }
        try {
            boolean on;
            int value;
            switch (socketObtionName) {
                case -129:
                    // Name -129 reports 1 when linger is off, which getSoLinger shows as -1.
                    optionValue[0] = (socket.getSoLinger() == -1) ? BitUtil.box(1)
                            : BitUtil.box(0);
                    break;

                case 1:
                    on = socket.getTcpNoDelay();
                    optionValue[0] = BitUtil.box(on ? 1 : 0);
                    break;

                case 8:
                    on = socket.getKeepAlive();
                    optionValue[0] = BitUtil.box(on ? 1 : 0);
                    break;

                case 128:
                    // A linger of -1 (off) becomes LingerOption(false, 0), while a linger of 5
                    // becomes LingerOption(true, 5).
                    int intLingerTime = socket.getSoLinger();
                    if (intLingerTime == -1) {
                        intLingerTime = 0;
                    }
                    optionValue[0] = new LingerOption(intLingerTime != 0, intLingerTime);
                    break;

                case 4098:
                    if (serverSocket != null) {
                        value = serverSocket.getReceiveBufferSize();
                    } else {
                        value = socket.getReceiveBufferSize();
                    }
                    optionValue[0] = BitUtil.box(value);
                    break;

                case 4102:
                    if (serverSocket != null) {
                        value = serverSocket.getSoTimeout();
                    } else {
                        value = socket.getSoTimeout();
                    }
                    optionValue[0] = BitUtil.box(value);
                    break;

                case 4:
                    if (serverSocket != null) {
                        on = serverSocket.getReuseAddress();
                    } else {
                        on = socket.getReuseAddress();
                    }
                    optionValue[0] = BitUtil.box(on ? 1 : 0);
                    break;

                case 4097:
                    value = socket.getSendBufferSize();
                    optionValue[0] = BitUtil.box(value);
                    break;

                case 256:
                    on = socket.getOOBInline();
                    optionValue[0] = BitUtil.box(on ? 1 : 0);
                    break;

                default:
                    errCode[0] = 10022;
                    break;
            }

        } catch (Exception x) {
            errCode[0] = 10022;
            optionValue[0] = null;
        }
    }

    @Override
    public void sendBuffers(int socketOptionLevel, int socketObtionName,
                            byte[][] optionValue, int[] errCode) {
        errCode[0] = -1;
        throw new NotImplementedException();
    }

    @Override
    public int sendMessage(int flags, byte[] socketAddressBuffer,
                           byte[] msgsSockAddrData, int[] errCode) {
        errCode[0] = -1;
        throw new NotImplementedException();
    }

    /**
     * Shuts down halves of the connection despite its name: how 0 closes input, 1 closes output, 2
     * closes both, and other values do nothing with code 0. Only a connected client socket
     * qualifies; listener mode and unconnected sockets give 10057.
     */
    @Override
    public void setSocketTimeout(int how, int[] errCode) {
        // how: 0 = input, 1 = output, 2 = both
        errCode[0] = 0;
        if (serverSocket == null) {
            if ((socket == null) || !socket.isConnected()) {
                errCode[0] = 10057;
                return;
            }

            try {
                switch (how) {
                    case 0:
                        socket.shutdownInput();
                        break;
                    case 1:
                        socket.shutdownOutput();
                        break;
                    case 2:
                        socket.shutdownInput();
                        socket.shutdownOutput();
                        break;
                    default:
                        break;
                }
            } catch (Exception x) {
                errCode[0] = 10022;
            }

        } else {
            errCode[0] = 10057;
        }
    }

    // -------- SSL --------
    private FileInputStream openDefaultKeyStore() {
        try {
            String path = System.getProperty("java.home");
            if (path == null) {
                return null;
            }
            path = StringUtil.concatAll(new String[]{path, "/lib/security/cacerts"});
            File fl = new File(path);
            if (!fl.exists()) {
                return null;
            }
            return new FileInputStream(fl);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a TLS socket factory from one JKS store that serves both the key managers and the
     * trust managers. The store comes from the javax.net.ssl.keyStore property when that file
     * exists, and from the default store otherwise. The password comes from
     * javax.net.ssl.keyStorePassword, or a fixed default when that property is absent.
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        FileInputStream fin = null;
        try {
            String path = System.getProperty("javax.net.ssl.keyStore");
            if (path != null) {
                File fl = new File(path);
                if (fl.exists()) {
                    fin = new FileInputStream(fl);
                } else {
                    fin = openDefaultKeyStore();
                }
            } else {
                fin = openDefaultKeyStore();
            }

            String password = System.getProperty("javax.net.ssl.keyStorePassword");
            if (password == null) {
                password = "changeit";
            }
            char[] passchars = StringUtil.toCharArray(password);

            SSLContext sc = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore ks = KeyStore.getInstance("JKS");
            // With no store file at all, an empty store is loaded, so the factory is still built
            // but its trust managers hold no certificates.
            if (fin != null) {
                ks.load(fin, passchars);
            } else {
                ks.load(null, null);
            }

            kmf.init(ks, passchars);
            tmf.init(ks);
            sc.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            factory = sc.getSocketFactory();

        } catch (Exception e) {
            // factory is only assigned after every step has succeeded, so any failure returns
            // null.
            return factory;
        } finally {
            // The store stream is closed on every path, including failures.
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                }
            }
        }

        return factory;
    }

    /**
     * Layers a TLS client onto the existing connection and returns it as a SocketAdapter. It
     * requires client mode, a blocking channel and a usable factory, throwing otherwise; failures
     * after that point return null.
     */
    @Override
    public SocketProvider wrapHandle(EndPoint handle) {
        Socket sock = null;
        SSLSocket sslSocket = null;
        if (socket == null) {
            throw new InvalidOperationException(
                    "The underlying socket is null");
        } else if (!channel.isBlocking()) {
            throw new NotImplementedException(
                    "The SSL Socket for non-blocking mode is not supported");
        }

        SSLSocketFactory factory = createSslSocketFactory();
        if (factory == null) {
            throw new ApplicationException("Can't get SSL Socket Factory");
        }

        IPEndPoint remote = com.aspose.barcode.internal.util.BitUtil.castAs(handle, IPEndPoint.class);
        IPEndPoint local = null;
        // Without an IPEndPoint, the connected peer from openListener supplies the host and port;
        // any error there leaves remote null.
        if (remote == null) {
            int errorCode = 0;
            int[] errCode = new int[1];
            errCode[0] = errorCode;
            Object openListener = openListener(errCode);

            remote = (IPEndPoint) openListener;
            if (errCode[0] != 0) {
                remote = null;
            }
        }

        try {
            if (remote != null) {
                if (local != null) {
                    sock = factory.createSocket(InetAddress
                            .getByName(remote
                                            .getAddress()
                                            .toString()),
                            remote.getPort(),
                            InetAddress.getByName(local
                                    .getAddress()
                                    .toString()),
                            local.getPort());
                } else {
                    // The SSL socket wraps the already connected socket with autoClose false, so
                    // closing the SSL socket leaves the underlying socket open; the host text
                    // given here is what the HTTPS endpoint identification below checks the server
                    // certificate against.
                    sock = factory.createSocket(socket, remote
                                    .getAddress()
                                    .toString(),
                            remote.getPort(), false);
                }

                if (sock != null) {
                    String[] protocols = new String[]{"TLSv1", "SSLv3"};
                    sslSocket = (SSLSocket) sock;
                    // With client mode and HTTPS identification, the handshake fails unless the
                    // certificate matches the host text. startHandshake blocks until it completes,
                    // and any failure is caught below and becomes a null result.
                    sslSocket.setUseClientMode(true);
                    SSLParameters sslParameters = sslSocket.getSSLParameters();
                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                    sslSocket.setSSLParameters(sslParameters);
                    sslSocket.startHandshake();
                }
            } else {
                // Without a remote endpoint, an unconnected SSL socket is returned inside the
                // adapter.
                sock = factory.createSocket();
            }
        } catch (Exception e) {
            sock = null;
        }

        if (sock == null) {
            return null;
        }

        SocketAdapter provider = new SocketAdapter(sock);
        return provider;
    }


}
