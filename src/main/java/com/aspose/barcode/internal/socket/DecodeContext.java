/*
 * Implements SocketProvider as a UDP endpoint over a java.nio DatagramChannel and its
 * DatagramSocket view. Outcomes are reported as Winsock-style codes written to errorHolder[0]
 * rather than thrown. bindTo and connectTo fix the local and peer addresses; receive2 and
 * sendFromBuffer then move single datagrams and need a connected channel, and sendToHandle
 * connects on demand. registerSocket polls readiness through a Selector via registerWithSelector,
 * which leaves the channel non-blocking and so changes how later reads and writes report empty
 * results. closeSocket releases both objects, after which the methods that check for a null socket
 * return an error code.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.net.Dns;
import com.aspose.barcode.internal.net.EndPoint;
import com.aspose.barcode.internal.net.IPHostEntry;
import com.aspose.barcode.internal.net.IPEndPoint;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.socket2.Socket2;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.ArraySegment;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Datagram socket backed by a {@link DatagramChannel}.
 * Error codes use the Winsock numbering (e.g. 10022 for an invalid argument).
 */
class DecodeContext implements SocketProvider
{
	/**
	 * The DatagramSocket view of channel, taken in the constructor; closeSocket nulls it together
	 * with channel, and many methods treat a null socket as closed.
	 */
	private DatagramSocket socket;
	private DatagramChannel channel;
	/**
	 * Set only by bindTo, to the address the temporary socket resolved; openHandle prefers it over
	 * the socket's own local address.
	 */
	private InetSocketAddress localAddress;

	/**
	 *	Opens the datagram channel and its socket. 
	 */
	public DecodeContext()
	{
		try
		{
			channel = DatagramChannel.open();
		}
		catch (IOException e)
		{
			// An open failure surfaces as an unchecked exception, so construction never yields an
			// instance without a channel.
			throw new RuntimeException(e);
		}

		socket = channel.socket();
	}

	@Override
	public int hashCode()
	{
		// Once closeSocket has nulled the socket, the hash is always -1; before that it follows
		// the socket's string form.
		int hashCode = -1;
		if (socket != null)
		{
			hashCode = socket.toString().hashCode();
		}
		return hashCode;
	}

	/**
	 * Returns the error code associated with the socket.
	 *
	 * @param errorHolder Error code is returned at this parameter.
	 *
	 * @return Always 0; the error code is returned at the first parameter.
	 */
	@Override
	public int getErrorCode(int[] errorHolder)
	{
		// Any channel without a connected peer, including one that is only bound, reports 10054;
		// the return value carries no information.
		errorHolder[0] = socket.getChannel().isConnected() ? 0 : 10054;
		return 0;
	}

	@Override
	public void setBlocking(boolean blocking, int[] errorHolder)
	{
		errorHolder[0] = 0;
		if (socket == null)
		{
			// Invalid argument (10022) covers both a closed socket and any failure to switch the
			// blocking mode.
			errorHolder[0] = 10022;
		}
		else
		{
			try
			{
				channel.configureBlocking(blocking);
			}
			catch (Exception e)
			{
				errorHolder[0] = 10022;
			}
		}
	}

	@Override
	public EndPoint openHandle(int[] errorHolder)
	{
		errorHolder[0] = 0;

		InetSocketAddress epHand = null;
		try
		{
			// An unbound socket has no local address, so epHand stays null and the method returns
			// null with the error left at 0.
			if (localAddress != null)
			{
				epHand = localAddress;
			}
			else
			{
				epHand = (InetSocketAddress) socket.getLocalSocketAddress();
			}
		}
		catch (Exception ex)
		{
		}

		if (epHand == null || epHand.getAddress() == null || epHand.getPort() < 0)
		{
			return null;
		}

		// The host name is resolved through Dns and only the first listed address is kept, paired
		// with the original port.
		IPHostEntry addrs = Dns.getHostEntry(epHand.getHostName());
		return new IPEndPoint(addrs.getAddressList()[0],
				epHand.getPort());
	}

	@Override
	public EndPoint openListener(int[] errorHolder)
	{
		errorHolder[0] = 0;

		InetSocketAddress epHand = null;
		// An unbound socket returns null with error 0, while a bound socket with no connected peer
		// has no remote address and reports 10057.
		if (socket != null && socket.isBound())
		{
			try
			{
				epHand = (InetSocketAddress) socket.getRemoteSocketAddress();
			}
			catch (Exception ex)
			{
			}
			if (epHand == null || epHand.getAddress() == null
					|| epHand.getPort() <= 0)
			{
				errorHolder[0] = 10057;
				return null;
			}
		}
		else
		{
			return null;
		}

		IPHostEntry addrs = Dns.getHostEntry(epHand.getHostName());
		return new IPEndPoint(addrs.getAddressList()[0],
				epHand.getPort());
	}

	@Override
	public SocketProvider acceptConnection(int[] errorHolder)
	{
		throw new NotImplementedException();
	}

	@Override
	public void bindTo(EndPoint dnsEndPoint, int[] errorHolder)
	{
		errorHolder[0] = 0;

		// Anything other than an IPEndPoint is rejected with 10044 before the socket state is
		// checked.
		IPEndPoint localFep = BitUtil.tryCast(dnsEndPoint,
				IPEndPoint.class);
		if (localFep == null)
		{
			errorHolder[0] = 10044;
			return;
		}

		// A datagram socket can be bound only once, so a socket that is already bound or connected
		// gets 10022.
		if (socket == null || socket.isBound() || socket.isConnected())
		{
			errorHolder[0] = 10022;
			return;
		}

		try
		{
			// Bind a temporary socket to the endpoint to obtain the local address:
			Socket locSocket = new Socket();
			InetSocketAddress locEndPoint = new InetSocketAddress(
					InetAddress.getByName(localFep.getAddress().toString()), 
							localFep.getPort());
			locSocket.bind(locEndPoint);
			// For an endpoint with port 0, the temporary socket is given a system-chosen port, and
			// localAddress records that concrete port for the datagram bind.
			localAddress = (InetSocketAddress) locSocket.getLocalSocketAddress();
			locSocket.close();

			// Now bind to retrieved local address
			socket.bind(localAddress);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, from name resolution through either bind, is reported as 10048.
			errorHolder[0] = 10048;
		}
	}

	@Override
	public void closeSocket(int[] errorHolder)
	{
		errorHolder[0] = 0;
		if (socket != null)
		{
			try
			{
				// Both closes are attempted even if the first one throws; either failure leaves
				// 10022, and both fields are cleared regardless.
				socket.close();
			}
			catch (Exception e)
			{
				errorHolder[0] = 10022;
			}
			try
			{
				channel.close();
			}
			catch (Exception e)
			{
				errorHolder[0] = 10022;
			}
			socket = null;
			channel = null;
		}
	}

	@Override
	public void connectTo(EndPoint dnsEndPoint, int[] errorHolder)
	{
		errorHolder[0] = 0;

		IPEndPoint fep = BitUtil.tryCast(dnsEndPoint, 
				IPEndPoint.class);
		if (fep == null)
		{
			errorHolder[0] = 10044;
			return;
		}
		if (socket == null)
		{
			errorHolder[0] = 10022;
			return;
		}
		// Checking both the socket and the channel catches a connection made through either
		// object.
		if (socket.isConnected() || channel.isConnected())
		{
			errorHolder[0] = 10056;
			return;
		}

		try
		{
			// For UDP, connecting fixes the channel to one peer, so later send and
			// receive calls work only with that peer.
			channel.connect(new InetSocketAddress(InetAddress.getByName(fep.getAddress().toString()), 
					fep.getPort()));
		}
		catch (AlreadyConnectedException ac)
		{
			errorHolder[0] = 10056;
		}
		catch (ConnectionPendingException cp)
		{
			errorHolder[0] = 10036;
		}
		catch (UnresolvedAddressException ua)
		{
			errorHolder[0] = 10039;
		}
		catch (UnsupportedAddressTypeException at)
		{
			errorHolder[0] = 10041;
		}
		catch (AsynchronousCloseException ac)
		{
			errorHolder[0] = 10004;
		}
		catch (Exception ex)
		{
			// Exceptions not matched above, such as an IOException, map to 10061.
			errorHolder[0] = 10061;
		}
	}

	@Override
	public void setSocketTimeout(int seconds, int[] errorHolder)
	{
		errorHolder[0] = 0;

		// Only a bound, unconnected socket reaches the last branch, which throws
		// NotSupportedException instead of applying the timeout.
		if (socket == null || !socket.isBound())
		{
			errorHolder[0] = 10022;
		}
		else if (socket.isConnected() || channel.isConnected())
		{
			errorHolder[0] = 10056;
		}
		else
		{
			throw new NotSupportedException();
		}
	}

	@Override
	public boolean registerSocket(int permissionType, int timeout, Socket2 context,
			int[] errorHolder)
	{
		errorHolder[0] = 0;
		boolean result = false;

		Selector selector = null;

		try
		{
			// If the selector cannot be opened, the error stays 0 and selector stays null;
			// registerWithSelector then fails on the null selector with 10022, which takes the
			// failure branch below.
			selector = Selector.open();
		}
		catch (IOException ex)
		{
			errorHolder[0] = 0;
		}

		// Permission type 0 asks for read readiness; any other value, including 2, asks for write
		// readiness.
		registerWithSelector(selector, (permissionType == 0) ? 0 : 1, context, errorHolder);
		if (errorHolder[0] != 0)
		{
			// The registration error is cleared, so callers see only the boolean result.
			errorHolder[0] = 0;
			SocketPoller.closeSelector(selector);

			// When registration fails, only permission type 2 returns true; after a successful
			// select, the result reports whether the socket became ready.
			if (permissionType == 2)
			{
				result = true;
			}
		}
		else
		{
			// Timeouts from 0 to 999 keep the scale(1, 9) default, and a negative timeout uses
			// scale(0, 9). Larger values are cut to whole thousands first, so 2500 becomes
			// scale(2, 9).
			long ns = BitUtil.scale(1, 9);

			if (timeout < 0)
			{
				ns = BitUtil.scale(0, 9);
			}
			else if (timeout > 999)
			{
				ns = BitUtil.scale(timeout / 1000, 9);
			}

			try
			{
				// The result is true when at least one key was selected; an exception instead
				// gives 10022 with a false result.
				result = selector.select(ns) > 0;
			}
			catch (Exception ex)
			{
				errorHolder[0] = 10022;
			}

			SocketPoller.closeSelector(selector);
		}

		return result;
	}

	@Override
	public void registerWithSelector(Selector selector,
			int permissionType, Socket2 context, int[] errorHolder)
	{
		errorHolder[0] = 0;

		try
		{
			int regv = SelectionKey.OP_READ;
			if (permissionType > 0)
			{
				regv = SelectionKey.OP_WRITE;
			}

			// A channel must be non-blocking to register with a Selector. The switch is never
			// undone, so later receive2 and sendFromBuffer calls run non-blocking and report 10035
			// when nothing moves.
			if (channel.isBlocking())
			{
				channel.configureBlocking(false);
			}

			// The Socket2 context becomes the selection key's attachment, so it is what
			// attachment() returns on a ready key.
			channel.register(selector, regv, context);
		}
		catch (Exception ex)
		{
			errorHolder[0] = 10022;
		}
	}

	@Override
	public boolean isReady()
	{
		// Readiness here means only that the channel has a connected peer.
		return channel.isConnected();
	}

	@Override
	public int receive2(byte[] buffer2, int offset, int size, int flags,
			int[] errorHolder)
	{
		errorHolder[0] = 0;
		int bytesReceived = 0;

		if (socket == null)
		{
			errorHolder[0] = 10057;
			return bytesReceived;
		}

		try
		{
			// Reads need a connected channel, set up by connectTo or by sendToHandle.
			if (!channel.isConnected())
			{
				errorHolder[0] = 10057;
				return bytesReceived;
			}

			// Offset and size select the part that is filled.
			ByteBuffer dataBuf = ByteBuffer.wrap(buffer2,
					offset, size);
			// A datagram longer than size is truncated, and the channel discards the excess; a
			// non-blocking read with nothing queued returns 0.
			bytesReceived = channel.read(dataBuf);

			if (bytesReceived < 0)
			{
				bytesReceived = 0;
			}
		}
		catch (Exception ex)
		{
			errorHolder[0] = 10054;
			bytesReceived = 0;
		}

		// A zero count on a non-blocking channel becomes 10035, and this also replaces a 10054 set
		// by the catch above. For example, a read that throws after registerWithSelector made the
		// channel non-blocking returns 0 with 10035.
		if (bytesReceived == 0 && !channel.isBlocking())
		{
			errorHolder[0] = 10035;
		}

		return bytesReceived;
	}

	// flags not supported
	@Override
	public int receiveFromEndpoints(byte[] buffer, int offset, int size,
			int flags, EndPoint[] endPoint, int[] errorHolder)
	{
		// The endPoint array is not filled, and data comes only from the connected peer.
		return receive2(buffer, offset, size, flags, errorHolder);
	}

	@Override
	public int sendFromBuffer(byte[] buffer2, int offset, int size, int flags,
			int[] errorHolder)
	{
		errorHolder[0] = 0;
		int bytesSent = 0;

		if (socket == null)
		{
			errorHolder[0] = 10057;
			return bytesSent;
		}

		try
		{

			if (!channel.isConnected())
			{
				errorHolder[0] = 10057;
				return bytesSent;
			}

			// Offset and size select the part that is written.
			ByteBuffer dataBuf = ByteBuffer.wrap(buffer2,
					offset, size);

			// The channel sends the whole slice as one datagram, or nothing when non-blocking and
			// short of buffer space, so bytesSent is either size or 0.
			bytesSent = channel.write(dataBuf);

			if (bytesSent < 0)
			{
				bytesSent = 0;
			}
		}
		catch (Exception ex)
		{
			errorHolder[0] = 10054;
			bytesSent = 0;
		}

		if (bytesSent == 0 && !channel.isBlocking())
		{
			errorHolder[0] = 10035;
		}

		return bytesSent;
	}

	// flags not supported
	@Override
	public int sendToHandle(byte[] buffer, int offset, int size, int flags,
			EndPoint dnsEndPoint, int[] errorHolder)
	{
		// Only an unconnected channel is connected to dnsEndPoint; once connected, the endpoint
		// argument is ignored even if it names another peer.
		if (!channel.isConnected())
		{
			connectTo(dnsEndPoint, errorHolder);
		}

		// sendFromBuffer resets the error, so a failed connectTo shows up as 10057 from the
		// not-connected check rather than as its own code.
		return sendFromBuffer(buffer, offset, size, flags, errorHolder);
	}

	/**
	 * Sets a socket option value.
	 *
	 * @param level Option level.
	 * @param code Socket option code.
	 * @param value Option value; when null, offset is used instead.
	 * @param buffer Not supported; must be null.
	 * @param offset Option value used when value is null.
	 * @param errorHolder Error code is returned at this parameter.
	 */
	@Override
	public void sendAsync(int level, int code, Object value,
			byte[] buffer, int offset, int[] errorHolder)
	{
		errorHolder[0] = 0;
		if (buffer != null)
		{
			errorHolder[0] = -1;
			throw new NotImplementedException();
		}

		if (socket == null)
		{
			errorHolder[0] = 10022;
			return;
		}

		// Levels 17 and 41 always return here. Levels 0 and 6 pass only code 1, which then falls
		// to the default of the code switch and gets 10022, so only other levels can change an
		// option.
		switch (level)
		{
			case 0:
			{
				if (code != 1)
				{
					errorHolder[0] = 10042;
					return;
				}
				break;
			}
			case 6:
			{
				if (code != 1)
				{
					errorHolder[0] = 10022;
					return;
				}
				break;
			}
			case 17:
			{
				if (code != 1)
				{
					errorHolder[0] = 10022;
				}
				return;
			}
			case 41:
			{
				errorHolder[0] = 10042;
				return;
			}
			default:
				break;
		}

		try
		{
			switch (code)
			{
				case 4:
				{
					// Example: a null value with offset 1 enables address reuse, while a boxed 0
					// disables it.
					boolean reuse = (value != null) ? (BitUtil.unbox(value,
							int.class).intValue() != 0) : (offset != 0);
					socket.setReuseAddress(reuse);
					break;
				}
				case 4097:
				{
					int size = (value != null) ? (BitUtil
							.unbox(value, int.class).intValue()) : offset;
					socket.setSendBufferSize(size);
					break;
				}
				case 4098:
				{
					int size = (value != null) ? (BitUtil
							.unbox(value, int.class).intValue()) : offset;
					socket.setReceiveBufferSize(size);
					break;
				}
				case 4102:
				{
					int size = (value != null) ? (BitUtil
							.unbox(value, int.class).intValue()) : offset;
					// Code 4102 sets SO_TIMEOUT from the same int, in milliseconds as
					// DatagramSocket defines it.
					socket.setSoTimeout(size);
					break;
				}
				default:
				{
					errorHolder[0] = 10022;
					break;
				}
			}
		}
		catch (Exception ex)
		{
			errorHolder[0] = 10022;
			value = null;
		}
	}

	/**
	 * Obtains socket client option value.
	 *
	 * @param level Option level.
	 * @param code Socket option code.
	 * @param values The option value is returned at the first element.
	 * @param errorHolder Error code is returned at this parameter.
	 */
	@Override
	public void sendVectors(int level, int code, 
			Object[] values, int[] errorHolder)
	{
		// The result slot is cleared first, so every error path leaves null in values[0].
		values[0] = null;
		errorHolder[0] = 0;
		
		if (socket == null)
		{
			errorHolder[0] = 10022;
			return;
		}

		// This is the same level filter as in sendAsync, so only levels other than 0, 6, 17 and 41
		// can read an option.
		switch (level)
		{
			case 0:
			{
				if (code != 1)
				{
					errorHolder[0] = 10042;
					return;
				}
				break;
			}
			case 6:
			{
				if (code != 1)
				{
					errorHolder[0] = 10022;
					return;
				}
				break;
			}
			case 17:
			{
				if (code != 1)
				{
					errorHolder[0] = 10022;
				}
				return;
			}
			case 41:
			{
				errorHolder[0] = 10042;
				return;
			}
			default:
			{
				break;
			}
		}

		try
		{
			switch (code)
			{
				case 4:
				{
					// Reuse is reported as a boxed 1 or 0, the same int form that sendAsync
					// accepts for code 4.
					values[0] = BitUtil
							.box(socket.getReuseAddress() ? 1 : 0);
					break;
				}
				case 4097:
				{
					values[0] = BitUtil
							.box(socket.getSendBufferSize());
					break;
				}
				case 4098:
				{
					values[0] = BitUtil
							.box(socket.getReceiveBufferSize());
					break;
				}
				case 4102:
				{
					values[0] = BitUtil
							.box(socket.getSoTimeout());
					break;
				}
				default:
				{
					errorHolder[0] = 10022;
					break;
				}
			}
		}
		catch (Exception ex)
		{
			errorHolder[0] = 10022;
			values[0] = null;
		}
	}

	@Override
	public void sendBuffers(int level, int code, byte[][] value,
			int[] errorHolder)
	{
		errorHolder[0] = -1;
		throw new NotImplementedException();
	}

	// flags not supported
	@Override
	public int sendMessage(int flags, byte[] buffer, byte[] cmsg,
			int[] errorHolder)
	{
		errorHolder[0] = -1;
		throw new NotImplementedException();
	}

	@Override
	public void setOption(int code, int[] errorHolder)
	{
		errorHolder[0] = 0;
		
		// A connected socket is required; disconnecting clears the peer fixed by connectTo.
		if (socket ==  null || !socket.isConnected())
		{
			errorHolder[0] = 10057;
			return;
		}
		
		try
		{
			socket.disconnect();
		}
		catch (Exception e)
		{
			errorHolder[0] = 10022;
		}
	}
	
	private FileInputStream openDefaultKeyStream()
	{
		try
		{
			// The default is the runtime's cacerts store under java.home; a missing property, a
			// missing file or any exception yields null.
			String javaHome = System.getProperty("java.home");
			if (javaHome == null)
				return null;
			
			String keyPath = StringUtil.concat(new String[]{javaHome, "/lib/security/cacerts"});
			File keyFile = new File(keyPath);
			if (!keyFile.exists())
				return null;
			
			return new FileInputStream(keyFile);
		}
		catch (Exception e)
		{
		};
		
		return null;
	}

	private SSLSocketFactory createSslSocketFactory()
	{
		try
		{
			// An explicit key store path is used only if that file exists; otherwise the default
			// cacerts stream is tried.
			String path = System.getProperty("javax.net.ssl.keyStore");

			FileInputStream inputStream = null;
			if (path != null)
			{
				File keyFile = new File(path);
				if (keyFile.exists())
					inputStream = new FileInputStream(keyFile);
				else
					inputStream = openDefaultKeyStream();
			}
			else
				inputStream = openDefaultKeyStream();

			// Assume default password
			String passwd = System.getProperty("javax.net.ssl.keyStorePassword");
			if (passwd == null)
				passwd = "changeit";

			char[] pwcode = StringUtil.toCharArray(passwd);

			SSLContext sslcontext = SSLContext.getInstance("TLS");
			KeyManagerFactory kmFactory = KeyManagerFactory
					.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			TrustManagerFactory tmFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());

			// With no stream, the store is loaded empty, so the managers built from it hold no
			// keys or certificates.
			KeyStore ks = KeyStore.getInstance("JKS");
			if (inputStream != null)
				ks.load(inputStream, pwcode);
			else
				ks.load(null, null);

			// The same store and password initialize both the key managers and the trust managers.
			kmFactory.init(ks, pwcode);
			tmFactory.init(ks);

			sslcontext
					.init(kmFactory.getKeyManagers(), tmFactory.getTrustManagers(), null);
			return sslcontext.getSocketFactory();
		}
		catch (Exception ex)
		{
			// Assume any exception is a failure to create
			// appropriate ssl context.
		}

		// Any failure along the chain returns null instead of throwing.
		return null;
	}

	@Override
	public SocketProvider wrapHandle(EndPoint socketHandle)
	{
		throw new NotImplementedException();
	}

	@Override
	public boolean isOpen()
	{
		// Returns a constant false; isReady is the method that consults the channel.
		return false;
	}

	@Override
	public boolean isConnected2()
	{
		return false;
	}

	@Override
	public AsyncResult beginAccept(Socket2 outputArgsMetadata,
			int receiveSize, AsyncTask asyncFactory, Object o)
	{
		// The begin and end asynchronous methods return null or 0 without using the channel or
		// writing the status arrays.
		return null;
	}

	@Override
	public Socket2 endAccept(byte[][] buffers, int[] ptrStatus,
			AsyncResult asyncResult)
	{
		return null;
	}

	@Override
	public AsyncResult beginReceive(byte[] buffer, int offset, int size, int flags, int[] ptrStatus, AsyncTask asyncFactory,
			Object o)
	{
		return null;
	}

	@Override
	public AsyncResult beginReceiveBuffers(GenericList<ArraySegment<Byte>> outputArgsMetadata, int flags,
			int[] ptrStatus, AsyncTask asyncFactory, Object o)
	{
		return null;
	}

	@Override
	public int endReceive(AsyncResult asyncResult, int[] ptrErrCode)
	{
		return 0;
	}

	@Override
	public AsyncResult beginSend(byte[] buffer, int offset, int size, int flags,
			int[] ptrErrCode, AsyncTask asyncFactory, Object o)
	{
		return null;
	}

	@Override
	public AsyncResult beginSendBuffers(GenericList<ArraySegment<Byte>> outputArgsMetadata, int primFlags,
			int[] ptrErrCode, AsyncTask asyncFactory, Object o)
	{
		return null;
	}

	@Override
	public int endSend(AsyncResult asyncResult, int[] ptrErrCode)
	{
		return 0;
	}
}
