/*
 * Adapts a blocking java.net.Socket to the SocketProvider interface, turning Java exceptions into
 * numeric error codes written to element 0 of an int array that the caller passes in. Most methods
 * first clear that slot to 0. They then check whether the wrapped socket is null, bound or
 * connected before calling into it, so a caller reads the slot after each call to learn the
 * outcome. Setting and reading options is split across two methods that share the same level
 * filter. Several interface methods either throw or return fixed values without touching the
 * socket. Closing sets the wrapped socket to null, and afterwards most methods report a code or
 * return null instead of throwing.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.net.IPEndPoint;
import com.aspose.barcode.internal.net.IPHostEntry;
import com.aspose.barcode.internal.net.EndPoint;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.socket2.LingerOption;
import com.aspose.barcode.internal.socket2.Socket2;
import com.aspose.barcode.internal.arrays.ArraySegment;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.AsyncResult;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.Selector;

// Error codes written to the int[] out-parameters follow the Winsock numbering.
class SocketAdapter implements SocketProvider {
    /**
     * This is the adapter's only state. The constructor sets it, and closeSocket sets it to null
     * after a successful close, so each later call sees a closed adapter through its null checks.
     */
    private java.net.Socket socket;

    /**
     * The socket is stored as given, with no null check. A null socket makes the checked methods
     * report codes or return null rather than throw.
     */
    public SocketAdapter(java.net.Socket socket) {
        this.socket = socket;
    }

    @Override
    public int hashCode() {
        // A closed or absent socket hashes to -1. Otherwise the hash comes from the socket's
        // string form, so two adapters whose sockets print the same share a hash.
        if (socket == null) {
            return -1;
        }
        return socket.toString().hashCode();
    }

    @Override
    public int getErrorCode(int[] errc) {
        // The return value is the number of bytes readable without blocking, and errc is set only
        // when querying the input stream fails. Example: a connected socket with 12 buffered bytes
        // returns 12 and leaves errc at 0, while an unconnected socket returns 0, also with errc
        // 0.
        errc[0] = 0;
        int result = 0;
        if (this.socket == null || !this.socket.isConnected()) {
            return result;
        }

        int available;
        try {
            available = this.socket.getInputStream().available();
        } catch (Exception e) {
            errc[0] = 10054; // WSAECONNRESET
            available = 0;
        }
        return available;
    }

    @Override
    public void setBlocking(boolean isBlocking, int[] errc) {
        errc[0] = 0;
        // Only blocking mode is accepted. Passing true just clears errc, while false throws
        // instead of setting an error code.
        if (!isBlocking) {
            throw new NotSupportedException();
        }
    }

    @Override
    public EndPoint openHandle(int[] errc) {
        errc[0] = 0;

        EndPoint result;
        java.net.InetSocketAddress localEP;
        // The cast and the call sit inside the try, so a null socket yields a null endpoint with
        // errc 0 rather than an exception.
        try {
            localEP = (java.net.InetSocketAddress) this.socket.getLocalSocketAddress();
        } catch (Exception e) {
            localEP = null;
        }
        // The local host name is resolved again through Dns, and the first entry of that list,
        // rather than the socket's own InetAddress, is paired with the local port. errc stays 0
        // even when null is returned.
        if (localEP != null && localEP.getAddress() != null && localEP.getPort() >= 0) {
            IPHostEntry ifi = com.aspose.barcode.internal.net.Dns.getHostEntry(localEP.getHostName());
            result = new IPEndPoint(ifi.getAddressList()[0], localEP.getPort());
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public EndPoint openListener(int[] errc) {
        errc[0] = 0;
        EndPoint result;

        java.net.InetSocketAddress remoteInit;
        // This reports the peer endpoint. An unbound or null socket gives null with errc 0, while
        // a bound socket with no usable peer (null address or port 0) also sets 10057.
        if (this.socket != null && this.socket.isBound()) {
            try {
                remoteInit = (InetSocketAddress) this.socket.getRemoteSocketAddress();
            } catch (Exception e) {
                remoteInit = null;
            }
            if (remoteInit != null && remoteInit.getAddress() != null && remoteInit.getPort() > 0) {
                IPHostEntry ifi = com.aspose.barcode.internal.net.Dns.getHostEntry(remoteInit.getHostName());
                result = new IPEndPoint(ifi.getAddressList()[0], remoteInit.getPort());
            } else {
                errc[0] = 10057; // WSAENOTCONN
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public SocketProvider acceptConnection(int[] errc) {
        // Every call reports 10022 and returns null without touching the socket.
        errc[0] = 10022; // WSAEINVAL
        return null;
    }

    @Override
    public void bindTo(EndPoint name, int[] errc) {
        errc[0] = 0;

        // Checks run in order. A non-IP endpoint gives 10044, then a null, already bound or
        // connected socket gives 10022, and only then is the bind tried. Any bind failure,
        // whatever its cause, is reported as 10048.
        IPEndPoint addr = com.aspose.barcode.internal.util.BitUtil.tryCast(name, IPEndPoint.class);
        if (addr == null) {
            errc[0] = 10044; // WSAESOCKTNOSUPPORT
        } else if (this.socket == null || this.socket.isBound() || this.socket.isConnected()) {
            errc[0] = 10022;
        } else {
            try {
                // The internal address is converted to an InetAddress by resolving its string form
                // with getByName.
                this.socket.bind(new java.net.InetSocketAddress(java.net.InetAddress.getByName(addr.getAddress().toString()), addr.getPort()));
            } catch (Exception e) {
                errc[0] = 10048; // WSAEADDRINUSE
            }
        }
    }

    @Override
    public void closeSocket(int[] errc) {
        errc[0] = 0;
        // The field is cleared only after close returns, so if close throws, the adapter keeps the
        // socket and reports 10022.
        try {
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
        } catch (Exception e) {
            errc[0] = 10022;
        }
    }

    // Connect
    @Override
    public void connectTo(EndPoint addr, int[] errc) {
        // Checks run as in bindTo, except that a socket which is merely bound may still connect.
        // The connect call has no timeout and blocks, and any failure it throws, such as an
        // unreachable host, is reported as 10061.
        errc[0] = 0;

        IPEndPoint address = com.aspose.barcode.internal.util.BitUtil.tryCast(addr, IPEndPoint.class);
        if (address == null) {
            errc[0] = 10044;
        } else if (this.socket == null) {
            errc[0] = 10022;
        } else if (this.socket.isConnected()) {
            errc[0] = 10056; // WSAEISCONN
        } else {
            try {
                this.socket.connect(new java.net.InetSocketAddress(java.net.InetAddress.getByName(address.getAddress().toString()), address.getPort()));
            } catch (Exception e) {
                errc[0] = 10061; // WSAECONNREFUSED
            }
        }
    }

    @Override
    public void setOption(int optionLevel, int[] exception) {
        // Every call writes 10022 and does nothing else.
        exception[0] = 10022;
    }

    @Override
    public boolean registerSocket(int optionValue, int timeout, Socket2 context, int[] exception) {
        // The slot is cleared before throwing, so a caller that catches the exception sees 0
        // there.
        exception[0] = 0;
        throw new NotImplementedException();
    }

    @Override
    public int receive2(byte[] buffer, int size, int offset, int socketFlags, int[] exception) {
        // The data comes from one blocking read on the socket's input stream. End of stream (-1)
        // is turned into 0, so a closed peer comes back as 0 bytes with the slot still 0. Any I/O
        // exception gives 10054, and an unconnected socket gives 10057.
        exception[0] = 0;

        int result = 0;
        if (this.socket != null && this.socket.isConnected()) {
            try {
                result = this.socket.getInputStream().read(buffer, size, offset);
                if (result < 0) {
                    // EOF
                    result = 0;
                }
            } catch (Exception e) {
                exception[0] = 10054;
                result = 0;
            }
            return result;
        } else {
            exception[0] = 10057;
        }
        return result;
    }

    @Override
    public int receiveFromEndpoints(byte[] buffer, int size, int offset, int socketFlags, EndPoint[] remoteEP, int[] size2) {
        // The endpoint array is left untouched, and the last int array serves as receive2's error
        // slot.
        return receive2(buffer, size, offset, socketFlags, size2);
    }

    @Override
    public int sendFromBuffer(byte[] buffer, int size, int offset, int socketFlags, int[] exception) {
        // Data is written through the socket's output stream, which blocks until the stream
        // accepts it. A write failure returns 0 with 10054, and an unconnected or closed socket
        // returns 0 with 10057.
        exception[0] = 0;

        int result = 0;
        if (this.socket != null && this.socket.isConnected()) {
            try {
                this.socket.getOutputStream().write(buffer, size, offset);
                result = offset;
            } catch (Exception e) {
                exception[0] = 10054;
                result = 0;
            }
            return result;
        } else {
            exception[0] = 10057;
        }
        return result;
    }

    @Override
    public int sendToHandle(byte[] buffer, int size, int offset, int socketFlags, EndPoint remoteEP, int[] exception) {
        // The remote endpoint is ignored, so the data goes to whatever peer the socket is already
        // connected to.
        return sendFromBuffer(buffer, size, offset, socketFlags, exception);
    }

    @Override
    public void sendAsync(int level, int optionName, Object optionValue, byte[] optionByteValue, int optionIntValue, int[] exception) {
        // A non-null optionByteValue is rejected by throwing after writing -1. A null socket gives
        // 10022. Only after both checks do the level filter and the option switch run.
        exception[0] = 0;

        if (optionByteValue != null) {
            exception[0] = -1;
            throw new NotImplementedException();
        } else if (this.socket == null) {
            exception[0] = 10022;
        } else {
            // Levels 0 and 6 pass through only for option 1, every call at levels 17 and 41 is
            // rejected, and any other level goes straight to the option switch. Example: level 6
            // with option 8 returns 10022 before keep-alive is touched, while option 8 at level 3
            // reaches setKeepAlive.
            switch (level) {
                case 0: // IP
                    if (optionName != 1) {
                        exception[0] = 10042; // WSAENOPROTOOPT
                        return;
                    }
                    break;
                case 6: // TCP
                    if (optionName != 1) {
                        exception[0] = 10022;
                        return;
                    }
                    break;
                case 17: // UDP
                    if (optionName == 1) {
                        exception[0] = 10042;
                    } else {
                        exception[0] = 10022;
                    }
                    return;
                case 41: // IPv6
                    exception[0] = 10042;
                    return;
                default:
                    break;
            }

            try {
                boolean replyBool;
                int tmp = 0;
                int tmp2 = 0;
                switch (optionName) {
                    case 4:
                    case 1:
                        // For boolean options, a non-null optionValue is unboxed as an int and any
                        // nonzero value means true; otherwise optionIntValue decides. Example:
                        // optionValue null and optionIntValue 2 enables the option.
                        replyBool = optionValue != null ?
                                com.aspose.barcode.internal.util.BitUtil.unbox(optionValue, int.class) != 0 : optionIntValue != 0;
                        if (optionName == 4) {
                            this.socket.setReuseAddress(replyBool);
                        } else {
                            this.socket.setTcpNoDelay(replyBool);
                        }
                        break;
                    case 128:
                        // Option 128 needs a LingerOption. A value that does not cast leaves
                        // linger unchanged and reports 10022.
                        LingerOption answer = com.aspose.barcode.internal.util.BitUtil.tryCast(optionValue, LingerOption.class);
                        if (answer != null) {
                            this.socket.setSoLinger(answer.isEnabled(), answer.getLingerTime());
                        } else {
                            exception[0] = 10022;
                        }
                        break;
                    case -129:
                        // Option -129 turns linger off whatever value is passed.
                        this.socket.setSoLinger(false, 0);
                        break;
                    case 4097:
                        // Sizes and the timeout are passed on unchecked. A value the socket
                        // rejects, such as a zero buffer size or a negative timeout, throws and is
                        // reported as 10022 by the catch below.
                        tmp2 = optionValue != null ? com.aspose.barcode.internal.util.BitUtil.unbox(optionValue, int.class) : optionIntValue;
                        this.socket.setSendBufferSize(tmp2);
                        break;
                    case 4098:
                        tmp2 = optionValue != null ? com.aspose.barcode.internal.util.BitUtil.unbox(optionValue, int.class) : optionIntValue;
                        this.socket.setReceiveBufferSize(tmp2);
                        break;
                    case 8:
                        replyBool = optionValue != null ?
                                com.aspose.barcode.internal.util.BitUtil.unbox(optionValue, int.class) != 0 : optionIntValue != 0;
                        this.socket.setKeepAlive(replyBool);
                        break;
                    case 256:
                        replyBool = optionValue != null ?
                                com.aspose.barcode.internal.util.BitUtil.unbox(optionValue, int.class) != 0 : optionIntValue != 0;
                        this.socket.setOOBInline(replyBool);
                        break;
                    case 4102:
                        tmp = optionValue != null ? com.aspose.barcode.internal.util.BitUtil.unbox(optionValue, int.class) : optionIntValue;
                        this.socket.setSoTimeout(tmp);
                        break;
                    default:
                        // Any option name without a case here reports 10022 with nothing changed.
                        exception[0] = 10022;
                        break;
                }
            } catch (Exception e) {
                // Every failure of a Java setter or of unboxing ends up as 10022.
                exception[0] = 10022;
            }
        }
    }

    @Override
    public void sendVectors(int level, int optionName, Object[] value, int[] exception) {
        // value[0] is cleared first, so every error path leaves null there for the caller.
        value[0] = null;
        exception[0] = 0;

        if (this.socket == null) {
            exception[0] = 10022;
        } else {
            // This uses the same level filter as sendAsync, so both methods reject the same level
            // and option pairs before the socket is reached.
            switch (level) {
                case 0: // IP
                    if (optionName != 1) {
                        exception[0] = 10042;
                        return;
                    }
                    break;
                case 6: // TCP
                    if (optionName != 1) {
                        exception[0] = 10022;
                        return;
                    }
                    break;
                case 17: // UDP
                    if (optionName == 1) {
                        exception[0] = 10042;
                    } else {
                        exception[0] = 10022;
                    }
                    return;
                case 41: // IPv6
                    exception[0] = 10042;
                    return;
                default:
                    break;
            }

            try {
                int tmp = 0;
                switch (optionName) {
                    case 4:
                        value[0] = com.aspose.barcode.internal.util.BitUtil.box(this.socket.getReuseAddress() ? 1 : 0);
                        break;
                    case 128:
                        // getSoLinger returns -1 when linger is off, and this is mapped to 0 so
                        // the result is LingerOption(false, 0). Example: after setSoLinger(true,
                        // 5), this yields LingerOption(true, 5).
                        tmp = socket.getSoLinger();
                        if (tmp == -1) {
                            tmp = 0;
                        }
                        value[0] = new LingerOption((tmp != 0), tmp);
                        break;
                    case 4097:
                        value[0] = com.aspose.barcode.internal.util.BitUtil.box(this.socket.getSendBufferSize());
                        break;
                    case 4098:
                        value[0] = com.aspose.barcode.internal.util.BitUtil.box(this.socket.getReceiveBufferSize());
                        break;
                    case 8:
                        value[0] = com.aspose.barcode.internal.util.BitUtil.box(this.socket.getKeepAlive() ? 1 : 0);
                        break;
                    case 256:
                        value[0] = com.aspose.barcode.internal.util.BitUtil.box(this.socket.getOOBInline() ? 1 : 0);
                        break;
                    case 4102:
                        value[0] = com.aspose.barcode.internal.util.BitUtil.box(this.socket.getSoTimeout());
                        break;
                    case -129:
                        // Option -129 reports the inverse of linger: 1 when linger is disabled and
                        // 0 when it is enabled.
                        if (this.socket.getSoLinger() == -1) {
                            value[0] = com.aspose.barcode.internal.util.BitUtil.box(1);
                        } else {
                            value[0] = com.aspose.barcode.internal.util.BitUtil.box(0);
                        }
                        break;
                    case 1:
                        value[0] = com.aspose.barcode.internal.util.BitUtil.box(this.socket.getTcpNoDelay() ? 1 : 0);
                        break;
                    default:
                        exception[0] = 10022;
                        value[0] = null;
                        break;
                }
            } catch (Exception e) {
                // Any exception from a getter gives 10022 and clears the value again, in case it
                // was set before the throw.
                exception[0] = 10022;
                value[0] = null;
            }
        }
    }

    @Override
    public void sendBuffers(int optionLevel, int safeHandle, byte[][] safeWaitHandle, int[] exception) {
        // The slot is set to -1 before throwing, as in sendAsync's byte-array case.
        exception[0] = -1;
        throw new NotImplementedException();
    }

    @Override
    public int sendMessage(int socketFlags, byte[] lpMsg, byte[] nativeOverlapped, int[] exception) {
        exception[0] = -1;
        throw new NotImplementedException();
    }

    // Shuts down receiving (0), sending (1) or both (2)
    @Override
    public void setSocketTimeout(int timeout, int[] exception) {
        // The timeout argument selects the shutdown direction. Values other than 0, 1 and 2 do
        // nothing and leave 0 in the slot, and an unconnected or closed socket reports 10057.
        exception[0] = 0;

        if (this.socket == null || !this.socket.isConnected()) {
            exception[0] = 10057;
        } else {
            try {
                switch (timeout) {
                    case 0:
                        this.socket.shutdownInput();
                        break;
                    case 1:
                        this.socket.shutdownOutput();
                        break;
                    case 2:
                        // Input is shut down first, so if that throws, output is left open and
                        // 10022 is reported.
                        this.socket.shutdownInput();
                        this.socket.shutdownOutput();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                exception[0] = 10022;
            }
        }
    }

    @Override
    public void registerWithSelector(Selector selector, int events, Socket2 state, int[] errc) {
        // Selector registration and the readiness query both throw instead of reporting a code.
        throw new InvalidOperationException();
    }

    @Override
    public boolean isReady() {
        throw new InvalidOperationException();
    }

    @Override
    public SocketProvider wrapHandle(EndPoint remoteInit) { return this; }

    @Override
    public boolean isOpen() { return false; }

    @Override
    public boolean isConnected2() { return false; }

    @Override
    public AsyncResult beginAccept(Socket2 socket, int receiveSize, AsyncTask userCallback, Object stateObject) {
        return null;
    }

    @Override
    public Socket2 endAccept(byte[][] buffer, int[] exception, AsyncResult asyncResult) {
        return null;
    }

    @Override
    public AsyncResult beginReceive(byte[] buffer, int size, int offset, int socketFlags, int[] errc, AsyncTask userCallback, Object stateObject) {
        return null;
    }

    @Override
    public AsyncResult beginReceiveBuffers(GenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errc, AsyncTask userCallback, Object stateObject) {
        return null;
    }

    @Override
    public int endReceive(AsyncResult asyncResult, int[] exception) {
        return 0;
    }

    @Override
    public AsyncResult beginSend(byte[] buffer, int size, int offset, int socketFlags, int[] errc, AsyncTask userCallback, Object stateObject) {
        return null;
    }

    @Override
    public AsyncResult beginSendBuffers(GenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errc, AsyncTask userCallback, Object stateObject) {
        return null;
    }

    @Override
    public int endSend(AsyncResult asyncResult, int[] errc) {
        return 0;
    }
}
