/*
 * Wraps a SocketProvider in a socket object that offers synchronous calls, begin/end asynchronous
 * pairs and SocketAsyncEventArgs entry points. Almost every native call follows one pattern: a
 * one-element int array is passed as an out slot for an error code, read back after the call, and
 * a nonzero value is thrown as InteropException. The begin/end pairs this class runs itself build
 * a Socket2.AsyncResult, hand an Operation to DelegateInvoker, and let an OperationRunner perform
 * the synchronous transfer on that worker. Receive-type and send-type requests are serialized
 * through two per-socket queues whose head is the request in flight, and AsyncResult.complete
 * starts the next one. Other asynchronous overloads pass straight to the provider, often cast to
 * AsyncSocket, and the connected flag is updated as a side effect of transfers, connects, select
 * and registerSocket.
 */
package com.aspose.barcode.internal.socket2;

import com.aspose.barcode.internal.arrays.ArraySegment;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.UnmanagedAttribute;
import com.aspose.barcode.internal.net.EndPoint;
import com.aspose.barcode.internal.net.IpAddress;
import com.aspose.barcode.internal.net.IPEndPoint;
import com.aspose.barcode.internal.chunked.NetworkConfig;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections4.CopyableCollection;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.collections4.SocketList;
import com.aspose.barcode.internal.sockets.SocketAsyncEventArgs;
import com.aspose.barcode.internal.threading.AsyncInvocation;
import com.aspose.barcode.internal.delegates.DelegateInvoker;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.exceptions5.InteropException;
import com.aspose.barcode.internal.socket.AsyncSocket;
import com.aspose.barcode.internal.socket.SocketPoller;
import com.aspose.barcode.internal.socket.SocketProvider;
import com.aspose.barcode.internal.threading.ManualResetEvent;
import com.aspose.barcode.internal.threading.ObjectAction;
import com.aspose.barcode.internal.threading.WaitHandle;
import com.aspose.barcode.internal.threading.WorkerPool;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * close and finalize both reach dispose, which acts only on its first call; most public members
 * then fail through checkNotClosed once both disposed and closing are set.
 */
public class Socket2 implements CloseableIterator {
	/**
	 * Assigned by the public constructor, by the wrapping constructor and by reattach. dispose
	 * sets it to null before closing the old provider, which is why hashCode turns to -1 after
	 * close.
	 */
	private SocketProvider nativeSocket;
	private int addressFamily;
	private int socketType;
	private int protocolType;
	/**
	 * Holds the last mode that setBlocking applied successfully; it is never read back from the
	 * provider. AsyncResult copies it at creation, and beginConnect reads it to choose between an
	 * immediate connect attempt on the caller's thread and a worker.
	 */
	boolean blocking = true;
	/**
	 * Pending RECEIVE and RECEIVE_FROM results in request order. The head is the request being
	 * worked on; AsyncResult.complete dequeues it and starts the next. The queue object also
	 * serves as the lock for every enqueue and dequeue.
	 */
	private ObjectQueue receiveQueue = new ObjectQueue(2);
	/**
	 * Same role as receiveQueue for SEND and SEND_TO results, with its own lock, so one send and
	 * one receive can be in flight on the same socket at the same time.
	 */
	private ObjectQueue sendQueue = new ObjectQueue(2);
	/**
	 * Tri-state caches filled by probeSupport: -1 means not yet probed, 1 means a probe socket
	 * could be created, 0 means it could not. Being static, one result serves every instance.
	 */
	private static int ipv6SupportCache = -1;
	private static int ipv4SupportCache = -1;
	/**
	 * Starts false here and is forced true by the wrapping constructor. Successful transfers set
	 * it, failed ones clear it unless the code is one of the two retry codes, and endDisconnect
	 * and dispose clear it.
	 */
	private boolean connected = false;
	/**
	 * checkNotClosed throws only when this and disposed are both true. dispose sets closing only
	 * when a provider was still present; endDisconnect sets it unconditionally.
	 */
	private boolean closing;
	/**
	 * Package-visible because AsyncResult.complete reads it to report ObjectDisposedException and
	 * to drain queued requests instead of starting them.
	 */
	boolean disposed;
	private static Object sharedState = null;
	private static SystemType cachedType = null;
	/**
	 * Same value as the literal 64 that acceptAsync compares a supplied buffer's count against.
	 */
	public static final int MIN_ACCEPT_BUFFER = 64;

	/**
	 * Copies one caller list into the combined poll list, then appends a null marker even when
	 * sockets is null, so after the three calls in select the list holds exactly three markers. A
	 * null element inside a caller list is rejected because null is reserved for markers. Example:
	 * checkRead [A, B], checkWrite null and checkError [C] build [A, B, null, null, C, null].
	 */
	static void appendSockets(SocketList list, CopyableCollection sockets, String paramName) {
		if (sockets != null) {
			for (Socket2 socket : (Iterable<Socket2>) sockets) {
				if (socket == null) {
					throw new ArgumentNullException(paramName, "Contains a null element");
				}

				list.add(socket);
			}
		}

		// A null entry separates the read, write and error groups.
		list.addItem((Object) null);
	}

	/**
	 * sockets[0] is an in/out slot: SocketPoller receives the combined list and may replace it
	 * with the ready sockets, while errors[0] receives the poll's error code.
	 */
	private static void pollSockets(Socket2[][] sockets, int timeout, int[] errors) {
		SocketPoller.pollSockets(sockets, timeout, errors);
	}

	/**
	 * Polls the three lists together for up to microSeconds and rewrites them in place so each
	 * ends up holding only its ready sockets. Every socket reported ready is also marked
	 * connected.
	 */
	public static void select(CopyableCollection checkRead, CopyableCollection checkWrite,
			CopyableCollection checkError, int microSeconds) {
		SocketList checks = new SocketList();
		appendSockets(checks, checkRead, "checkRead");
		appendSockets(checks, checkWrite, "checkWrite");
		appendSockets(checks, checkError, "checkError");
		// A size of 3 means only the three markers were added, so every list was null or empty and
		// there is nothing to poll.
		if (checks.size() == 3) {
			throw new ArgumentNullException("checkRead, checkWrite, checkError", "All the lists are null or empty.");
		}

		int retCode = 0;

		// The combined list, markers included, becomes a typed Socket2 array before polling,
		// because pollSockets works on arrays.
		Socket2[] sockets = (Socket2[]) SystemArray.unwrap(checks.toTypedArray(BitUtil.typeOf(Socket2.class)));
		Socket2[][] dummyArg1 = new Socket2[][] { sockets };
		int[] dummyArg2 = new int[] { retCode };
		pollSockets(dummyArg1, microSeconds, dummyArg2);
		Socket2[] outReady = dummyArg1[0];
		retCode = dummyArg2[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		}

		// The lists are emptied only after the poll succeeded, so a poll error leaves the caller's
		// lists untouched, while a null ready array leaves all of them empty.
		if (checkRead != null) {
			checkRead.clear();
		}

		if (checkWrite != null) {
			checkWrite.clear();
		}

		if (checkError != null) {
			checkError.clear();
		}

		if (outReady == null) {
			return;
		}

		// Ready sockets come back grouped as read, write, error, split by null entries.
		int id = 0;
		CopyableCollection tmp = checkRead;
		int length = outReady.length;

		for (int index = 0; index < length; ++index) {
			Socket2 socket = outReady[index];
			if (socket == null) {
				// The first marker switches to checkWrite and every later marker to checkError.
				// Example: [A, null, null, C, null] puts A in checkRead and C in checkError. When
				// the target list is null its sockets are skipped and not marked connected.
				tmp = id == 0 ? checkWrite : checkError;
				++id;
			} else if (tmp != null) {
				socket.connected = true;
				tmp.add(socket);
			}
		}

	}

	/**
	 * Wraps a provider that already exists, such as one returned by an accept call, so no native
	 * socket is created and the wrapper starts connected.
	 */
	private Socket2(int addressFamily, int socketType, int protocolType, SocketProvider provider) {
		this.addressFamily = addressFamily;
		this.socketType = socketType;
		this.protocolType = protocolType;
		nativeSocket = provider;
		connected = true;
	}

	/**
	 * Returns the new provider and reports the native error through errorCode[0]; the constructor
	 * checks that slot, not the returned reference.
	 */
	private SocketProvider createProvider(int addressFamily, int socketType, int protocolType, int[] errorCode) {
		return SocketPoller.createProvider(addressFamily, socketType, protocolType, errorCode);
	}

	/**
	 * Creates the native socket immediately, and a nonzero error code throws before the object is
	 * returned. connected stays false until a connect, transfer, select or similar call marks it.
	 */
	public Socket2(int addressFamily, int socketType, int protocolType) {
		this.addressFamily = addressFamily;
		this.socketType = socketType;
		this.protocolType = protocolType;
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		nativeSocket = createProvider(addressFamily, socketType, protocolType, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		}

	}

	public int getAddressFamily() {
		return addressFamily;
	}

	private int getErrorCode(SocketProvider provider, int[] errorCode) {
		return provider.getErrorCode(errorCode);
	}

	/**
	 * Returns whatever the provider's getErrorCode call yields, provided its error slot stays
	 * zero.
	 */
	public int getAvailable() {
		checkNotClosed();
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		int retVal = getErrorCode(nativeSocket, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		} else {
			return retVal;
		}
	}

	private void setBlocking(SocketProvider provider, boolean blocking, int[] errorCode) {
		provider.setBlocking(blocking, errorCode);
	}

	public boolean isBlocking() {
		return blocking;
	}

	/**
	 * The cached flag changes only after the provider accepted the mode, so a failed call leaves
	 * isBlocking reporting the old value.
	 */
	public void setBlocking(boolean value) {
		checkNotClosed();
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		setBlocking(nativeSocket, value, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		} else {
			blocking = value;
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public PixelBuffer getLocalEndPointInfo() {
		throw new NotImplementedException();
	}

	public SocketProvider getNativeSocket() {
		return nativeSocket;
	}

	public SocketProvider getProvider() {
		return getNativeSocket();
	}

	private EndPoint openHandle(SocketProvider provider, int[] errorCode2) {
		return provider.openHandle(errorCode2);
	}

	/**
	 * Reads the local address through the provider's openHandle call. connectAsync, sendToAsync
	 * and receiveFromAsync call this up to twice each to compare address families, so its
	 * InteropException can escape from them.
	 */
	public EndPoint getLocalEndPoint() {
		checkNotClosed();
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		EndPoint retVal = openHandle(nativeSocket, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		} else {
			return retVal;
		}
	}

	public int getProtocolType() {
		return protocolType;
	}

	private EndPoint openListener(SocketProvider nativeSocket, int[] errorCode2) {
		return nativeSocket.openListener(errorCode2);
	}

	/**
	 * Reads the peer address through the provider's openListener call, with the same error-slot
	 * handling as getLocalEndPoint.
	 */
	public EndPoint getRemoteEndPoint() {
		checkNotClosed();
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		EndPoint retVal = openListener(nativeSocket, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		} else {
			return retVal;
		}
	}

	public int getSocketType() {
		return socketType;
	}

	/**
	 * Runs probeSupport on every call; it does native work only while the matching cache is still
	 * -1.
	 */
	public static boolean isIPv6Supported() {
		probeSupport();
		return ipv6SupportCache == 1;
	}

	public static boolean isIPv4Supported() {
		probeSupport();
		return ipv4SupportCache == 1;
	}

	/**
	 * Each probe constructs a socket with a fixed argument triple and closes it immediately
	 * through probe, so what gets recorded is whether construction succeeded. The IPv6 cache
	 * settles on the first attempt either way, while a failed IPv4 probe leaves -1 and the next
	 * call probes again.
	 */
	public static void probeSupport() {
		if (ipv6SupportCache == -1) {
			try {
				(new Socket2(23, 1, 6)).probe();
				ipv6SupportCache = 1;
			} catch (RuntimeException e) {
				ipv6SupportCache = 0;
			}
		}

		if (ipv4SupportCache == -1) {
			NetworkConfig config = null;
			if (config != null) {
				ipv4SupportCache = config.enabled ? -1 : 0;
			}

			if (ipv4SupportCache != 0) {
				try {
					(new Socket2(2, 1, 6)).probe();
					ipv4SupportCache = 1;
				} catch (RuntimeException e) {
					// The cache stays undetermined and is probed again next time.
				}
			}
		}

	}

	private SocketProvider acceptConnection(SocketProvider provider, int[] errorCode) {
		return provider.acceptConnection(errorCode);
	}

	/**
	 * The accepted socket keeps this socket's family, type, protocol and blocking mode, and starts as
	 * connected.
	 */
	public Socket2 accept() {
		checkNotClosed();
		int retCode = 0;
		SocketProvider _socket = null;

		int[] errorCode = new int[] { retCode };
		// A nonzero error throws before any wrapper is built, so no Socket2 is created for a
		// failed accept.
		_socket = acceptConnection(nativeSocket, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		} else {
			Socket2 accepted = new Socket2(getAddressFamily(), getSocketType(), getProtocolType(), _socket);
			// Copies this socket's cached mode into the new wrapper; this is a native call on the
			// new provider and can throw InteropException.
			accepted.setBlocking(isBlocking());
			return accepted;
		}
	}

	/**
	 * Queues an ACCEPT operation that calls accept, and endAccept(com.aspose.barcode.internal.arrays.AsyncResult)
	 * returns the accepted socket. ACCEPT results use no queue.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginAccept(AsyncTask callback, Object state) {
		checkNotClosed();
		Socket2.AsyncResult result = new Socket2.AsyncResult(this, state, callback,
				Socket2.SocketOperation.ACCEPT);
		final Socket2.OperationRunner o = new Socket2.OperationRunner(result);
		Operation async = new Operation() {
			@Override
			public void run() {
				o.runAccept();
			}
		};
		// begin receives null as its callback because the user's callback runs from
		// AsyncResult.complete, and the result as state. The invoker's own result is dropped;
		// callers wait on the Socket2.AsyncResult returned here.
		async.begin(null, result);
		return result;
	}

	/**
	 * Validates the endpoint and then completes in one of three ways: synchronously with an error,
	 * synchronously with success, or on a worker through runConnect.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginConnect(EndPoint localEnd, AsyncTask callback, Object state) {
		this.checkNotClosed();
		if (localEnd == null) {
			throw new ArgumentNullException("end_point");
		} else {
			Socket2.AsyncResult result = new Socket2.AsyncResult(this, state, callback,
					Socket2.SocketOperation.CONNECT);
			result.remoteEndPoint = localEnd;
			int errorCode;
			if (BitUtil.isInstance(localEnd, IPEndPoint.class)) {
				IPEndPoint aux = (IPEndPoint) localEnd;
				// Connecting to the any address fails synchronously: the returned result is
				// already completed with error 10049, which endConnect rethrows, and the user
				// callback has already run on the caller's thread.
				if (aux.getAddress().equals(IpAddress.ANY) || aux.getAddress().equals(IpAddress.IPV6_ANY)) {
					result.fail(new InteropException(10049), true);
					return result;
				}
			}

			errorCode = 0;
			// A non-blocking socket first tries the connect on the caller's thread. Success
			// completes the result synchronously; any error other than the two retry codes fails
			// it synchronously; the retry codes fall through to the worker branch.
			if (!blocking) {
				int[] socketFlags = new int[] { errorCode };
				connectTo(nativeSocket, localEnd, socketFlags);
				errorCode = socketFlags[0];
				if (errorCode == 0) {
					connected = true;
					result.completeSynchronously(true);
				} else if (errorCode != 10036 && errorCode != 10035) {
					connected = false;
					result.fail(new InteropException(errorCode), true);
				}
			}

			// 10035 / 10036: the non-blocking connect would block or is in progress.
			if (blocking || errorCode == 10036 || errorCode == 10035) {
				// The worker retries through connect, and connected stays false until that call
				// succeeds. CONNECT results use no queue, so several connects can run at the same
				// time.
				connected = false;
				final Socket2.OperationRunner o = new Socket2.OperationRunner(result);
				Operation operation = new Operation() {
					@Override
					public void run() {
						o.runConnect();
					}
				};
				operation.begin(null, result);
			}

			return result;
		}
	}

	/**
	 * Shares receiveQueue with beginReceiveFrom, so requests run one at a time in enqueue order. Only
	 * the request that finds the queue empty starts work, and each completion starts the next one.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginReceive(byte[] buffer, int offset, int size, int socket_flags, AsyncTask callback,
			Object state) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (offset >= 0 && offset <= SystemArray.wrap(buffer).getLength()) {
			if (size >= 0 && offset + size <= SystemArray.wrap(buffer).getLength()) {
				Socket2.AsyncResult result;
				// Enqueue and the size check share the queue lock with the dequeue in complete, so
				// a request that arrives while another is queued never starts a runner itself;
				// startOperation starts it later.
				synchronized (receiveQueue) {
					result = new Socket2.AsyncResult(this, state, callback, Socket2.SocketOperation.RECEIVE);
					result.buffer = buffer;
					result.offset = offset;
					result.count = size;
					result.flags = socket_flags;
					receiveQueue.enqueue(result);
					if (receiveQueue.size() == 1) {
						final Socket2.OperationRunner o = new Socket2.OperationRunner(result);
						Operation operation = new Operation() {
							@Override
							public void run() {
								o.runReceive();
							}
						};
						operation.begin(null, result);
					}
				}

				return result;
			} else {
				throw new ArgumentOutOfRangeException("size");
			}
		} else {
			throw new ArgumentOutOfRangeException("offset");
		}
	}

	/**
	 * remote_end[0] seeds the result's endpoint, which the receive may replace; endReceiveFrom
	 * copies the final value back to the caller. Bounds require offset and size non-negative and
	 * offset plus size within the buffer.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginReceiveFrom(byte[] buffer, int offset, int size, int socket_flags,
			EndPoint[] remote_end, AsyncTask callback, Object state) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset must be >= 0");
		} else if (size < 0) {
			throw new ArgumentOutOfRangeException("size must be >= 0");
		} else if (offset + size > SystemArray.wrap(buffer).getLength()) {
			throw new ArgumentOutOfRangeException("offset + size exceeds the buffer length");
		} else {
			Socket2.AsyncResult result;
			synchronized (receiveQueue) {
				result = new Socket2.AsyncResult(this, state, callback, Socket2.SocketOperation.RECEIVE_FROM);
				result.buffer = buffer;
				result.offset = offset;
				result.count = size;
				result.flags = socket_flags;
				result.remoteEndPoint = remote_end[0];
				receiveQueue.enqueue(result);
				// Only the request that finds the queue empty starts runReceiveFrom; otherwise it
				// waits behind receives started by beginReceive as well.
				if (receiveQueue.size() == 1) {
					final Socket2.OperationRunner o = new Socket2.OperationRunner(result);
					Operation operation = new Operation() {
						@Override
						public void run() {
							o.runReceiveFrom();
						}
					};
					operation.begin(null, result);
				}
			}

			return result;
		}
	}

	/**
	 * Shares sendQueue with beginSendTo. The runner repeats rounds until all size bytes are
	 * handled.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginSend(byte[] buffer, int offset, int size, int socket_flags, AsyncTask callback,
			Object state) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset must be >= 0");
		} else if (size < 0) {
			throw new ArgumentOutOfRangeException("size must be >= 0");
		} else if (offset + size > SystemArray.wrap(buffer).getLength()) {
			throw new ArgumentOutOfRangeException("offset + size exceeds the buffer length");
		} else {
			Socket2.AsyncResult result;
			synchronized (sendQueue) {
				result = new Socket2.AsyncResult(this, state, callback, Socket2.SocketOperation.SEND);
				result.buffer = buffer;
				result.offset = offset;
				result.count = size;
				result.flags = socket_flags;
				sendQueue.enqueue(result);
				// The runner keeps this result at the head of sendQueue through all rounds,
				// because complete runs only after the last round, so later sends cannot
				// interleave their bytes with it.
				if (sendQueue.size() == 1) {
					final Socket2.OperationRunner o = new Socket2.OperationRunner(result);
					Operation operation = new Operation() {
						@Override
						public void run() {
							o.runSend();
						}
					};
					operation.begin(null, result);
				}
			}

			return result;
		}
	}

	/**
	 * Shares sendQueue with beginSend, and remote_end is reused unchanged for every round.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginSendTo(byte[] buffer, int offset, int size, int socket_flags, EndPoint remote_end,
			AsyncTask callback, Object state) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset must be >= 0");
		} else if (size < 0) {
			throw new ArgumentOutOfRangeException("size must be >= 0");
		} else if (offset + size > SystemArray.wrap(buffer).getLength()) {
			throw new ArgumentOutOfRangeException("offset + size exceeds the buffer length");
		} else {
			Socket2.AsyncResult result;
			synchronized (sendQueue) {
				result = new Socket2.AsyncResult(this, state, callback, Socket2.SocketOperation.SEND_TO);
				result.buffer = buffer;
				result.offset = offset;
				result.count = size;
				result.flags = socket_flags;
				result.remoteEndPoint = remote_end;
				sendQueue.enqueue(result);
				if (sendQueue.size() == 1) {
					final Socket2.OperationRunner o = new Socket2.OperationRunner(result);
					Operation operation = new Operation() {
						@Override
						public void run() {
							o.runSendTo();
						}
					};
					operation.begin(null, result);
				}
			}

			return result;
		}
	}

	private void bindTo(SocketProvider provider, EndPoint end, int[] errorCode) {
		provider.bindTo(end, errorCode);
	}

	/**
	 * Unlike connect, success here leaves connected unchanged.
	 */
	public void bind(EndPoint end) {
		checkNotClosed();
		if (end == null) {
			throw new ArgumentNullException("local_end");
		} else {
			int retCode = 0;
			int[] errorCode = new int[] { retCode };
			bindTo(nativeSocket, end, errorCode);
			retCode = errorCode[0];
			if (retCode != 0) {
				throw new InteropException(retCode);
			}
		}
	}

	/**
	 * Closes the socket at once; probeSupport builds a socket and calls this, so the probe tests
	 * construction only.
	 */
	public void probe() {
		close();
	}

	private void connectTo(SocketProvider provider, EndPoint remoteEP, int[] errorCode) {
		provider.connectTo(remoteEP, errorCode);
	}

	public void connect(EndPoint remoteEP) {
		checkNotClosed();
		if (remoteEP == null) {
			throw new ArgumentNullException("remoteEP");
		} else {
			IPEndPoint remoteIP;
			if (BitUtil.isInstance(remoteEP, IPEndPoint.class)) {
				remoteIP = (IPEndPoint) remoteEP;
				// The any address is refused with error 10049 before any native call, the same
				// rule beginConnect applies.
				if (remoteIP.getAddress().equals(IpAddress.ANY) || remoteIP.getAddress().equals(IpAddress.IPV6_ANY)) {
					throw new InteropException(10049);
				}
			}

			int retCode = 0;
			int[] errorCode = new int[] { retCode };
			connectTo(nativeSocket, remoteEP, errorCode);
			retCode = errorCode[0];
			if (retCode != 0) {
				throw new InteropException(retCode);
			} else {
				// connected changes only on success; a failed connect throws and leaves the flag
				// as it was.
				connected = true;
			}
		}
	}

	/**
	 * Asks the provider's wrapHandle with a null endpoint; a non-null answer replaces the provider
	 * and a null answer keeps the current one. Any RuntimeException from it becomes
	 * InteropException(10045), so the original exception and message are not kept.
	 */
	public void reattach() {
		try {
			SocketProvider _socket = null;

			_socket = nativeSocket.wrapHandle((EndPoint) null);
			if (_socket != null) {
				nativeSocket = _socket;
			}
		} catch (RuntimeException e) {
			throw new InteropException(10045);
		}
	}

	/**
	 * Blocks on the wait handle until the runner finishes, then rethrows a stored failure or
	 * returns the socket accepted by runAccept. A result that asType does not convert to
	 * Socket2.AsyncResult is rejected as invalid.
	 */
	public Socket2 endAccept(com.aspose.barcode.internal.arrays.AsyncResult result) {
		this.checkNotClosed();
		if (result == null) {
			throw new ArgumentNullException("result");
		} else {
			Socket2.AsyncResult res = BitUtil.asType(result, Socket2.AsyncResult.class);
			if (res == null) {
				throw new ArgumentException("Invalid IAsyncResult", "result");
			} else {
				if (!result.isCompleted()) {
					result.getAsyncWaitHandle().waitOne();
				}

				res.throwIfError();
				return res.getSocket();
			}
		}
	}

	/**
	 * Generic end for any Socket2.AsyncResult: waits for completion and rethrows the stored error
	 * or error code, returning nothing.
	 */
	public void endOperation(com.aspose.barcode.internal.arrays.AsyncResult result) {
		this.checkNotClosed();
		if (result == null) {
			throw new ArgumentNullException("result");
		} else {
			Socket2.AsyncResult res = BitUtil.asType(result, Socket2.AsyncResult.class);
			if (res == null) {
				throw new ArgumentException("Invalid IAsyncResult", "result");
			} else {
				if (!result.isCompleted()) {
					result.getAsyncWaitHandle().waitOne();
				}

				res.throwIfError();
			}
		}
	}

	/**
	 * Casts the provider to AsyncSocket, so any other provider type throws ClassCastException.
	 * Afterwards the socket is marked disposed and closing, so checkNotClosed fails from then on;
	 * a later dispose returns at once because disposed is already set.
	 */
	public void endDisconnect(com.aspose.barcode.internal.arrays.AsyncResult result) {
		checkNotClosed();
		if (result == null) {
			throw new ArgumentNullException("result");
		} else {
			((AsyncSocket) nativeSocket).endDisconnect(result);
			disposed = true;
			connected = false;
			closing = true;
		}
	}

	/**
	 * The count is the single value from runReceive's one round, which may be less than the
	 * requested size.
	 */
	public int endReceive(com.aspose.barcode.internal.arrays.AsyncResult result) {
		this.checkNotClosed();
		if (result == null) {
			throw new ArgumentNullException("result");
		} else {
			Socket2.AsyncResult res = BitUtil.asType(result, Socket2.AsyncResult.class);
			if (res == null) {
				throw new ArgumentException("Invalid IAsyncResult", "result");
			} else {
				if (!result.isCompleted()) {
					result.getAsyncWaitHandle().waitOne();
				}

				res.throwIfError();
				return res.getBytesTransferred();
			}
		}
	}

	/**
	 * endPoint[0] is written only on success; when throwIfError throws, the caller's slot keeps
	 * its previous value.
	 */
	public int endReceiveFrom(com.aspose.barcode.internal.arrays.AsyncResult result, EndPoint[] endPoint) {
		this.checkNotClosed();
		if (result == null) {
			throw new ArgumentNullException("result");
		} else {
			Socket2.AsyncResult res = BitUtil.asType(result, Socket2.AsyncResult.class);
			if (res == null) {
				throw new ArgumentException("Invalid IAsyncResult", "result");
			} else {
				if (!result.isCompleted()) {
					result.getAsyncWaitHandle().waitOne();
				}

				res.throwIfError();
				endPoint[0] = res.remoteEndPoint;
				return res.getBytesTransferred();
			}
		}
	}

	/**
	 * The count is the sum that runSend accumulated over all its rounds, which equals the
	 * requested size when it succeeds.
	 */
	public int endSend(com.aspose.barcode.internal.arrays.AsyncResult result) {
		this.checkNotClosed();
		if (result == null) {
			throw new ArgumentNullException("result");
		} else {
			Socket2.AsyncResult res = BitUtil.asType(result, Socket2.AsyncResult.class);
			if (res == null) {
				throw new ArgumentException("Invalid IAsyncResult", "result");
			} else {
				if (!result.isCompleted()) {
					result.getAsyncWaitHandle().waitOne();
				}

				res.throwIfError();
				return res.getBytesTransferred();
			}
		}
	}

	/**
	 * runConnect never sets a byte count, so a successful connect returns 0 here.
	 */
	public int endConnect(com.aspose.barcode.internal.arrays.AsyncResult result) {
		this.checkNotClosed();
		if (result == null) {
			throw new ArgumentNullException("result");
		} else {
			Socket2.AsyncResult res = BitUtil.asType(result, Socket2.AsyncResult.class);
			if (res == null) {
				throw new ArgumentException("Invalid IAsyncResult", "result");
			} else {
				if (!result.isCompleted()) {
					result.getAsyncWaitHandle().waitOne();
				}

				res.throwIfError();
				return res.getBytesTransferred();
			}
		}
	}

	/**
	 * This helper and the two option readers below run checkNotClosed themselves, which is what
	 * guards setSendBufferSize and the getOption overloads.
	 */
	private void setOptionValue(SocketProvider o, int size, int[] errorCode) {
		this.checkNotClosed();
		o.setOption(size, errorCode);
	}

	/**
	 * Uses the provider's endSend through the two-argument overload and converts its error slot
	 * into an InteropException; the byte count comes from the provider.
	 */
	public int endSendFile(com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
		this.checkNotClosed();
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		int retVal = endSend(asyncResult, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		} else {
			return retVal;
		}
	}

	/**
	 * Pass-through overloads that leave the error code in errorCode[0] for the caller to inspect
	 * instead of throwing.
	 */
	public int endReceive(com.aspose.barcode.internal.arrays.AsyncResult result, int[] errorCode) {
		this.checkNotClosed();
		return nativeSocket.endReceive(result, errorCode);
	}

	public int endSend(com.aspose.barcode.internal.arrays.AsyncResult result, int[] errorCode) {
		this.checkNotClosed();
		return nativeSocket.endSend(result, errorCode);
	}

	private void getOptionValues(SocketProvider provider, int level, int name, Object[] optionValues,
			int[] errorCode) {
		this.checkNotClosed();
		provider.sendVectors(level, name, optionValues, errorCode);
	}

	private void getOptionBytes(SocketProvider provider, int level, int name, byte[][] optionBytes, int[] errorCode) {
		this.checkNotClosed();
		provider.sendBuffers(level, name, optionBytes, errorCode);
	}

	/**
	 * The value arrives through the provider's sendVectors call in an out slot. Name 128 is cast
	 * to LingerOption and names 12 and 13 to MulticastOption, so a provider returning another type
	 * there throws ClassCastException; Integer values are unboxed and reboxed, anything else is
	 * returned as it came.
	 */
	public Object getOption(int level, int name) {
		Object outValue = null;
		int retCode = 0;
		Object[] optionValues = new Object[] { outValue };
		int[] errorCode = new int[] { retCode };
		this.getOptionValues(this.nativeSocket, level, name, optionValues, errorCode);
		outValue = optionValues[0];
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		} else {
			if (name == 128) {
				return (LingerOption) outValue;
			} else {
				return name != 12 && name != 13
						? (BitUtil.isInstance(outValue, Integer.class)
								? BitUtil.box((Object) BitUtil.unbox(outValue, Integer.TYPE))
								: outValue)
						: (MulticastOption) outValue;
			}
		}
	}

	/**
	 * The caller's array is passed in the optionBytes slot of the provider's sendBuffers call; the
	 * method returns nothing and only throws on a nonzero error.
	 */
	public void getOption(int level, int name, byte[] buffer) {
		int retCode = 0;
		byte[][] optionBytes = new byte[][] { buffer };
		int[] errorCode = new int[] { retCode };
		getOptionBytes(nativeSocket, level, name, optionBytes, errorCode);
		buffer = optionBytes[0];
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		}
	}

	/**
	 * Allocates a fresh length-byte array and returns whatever array sits in the slot after the
	 * call, which may be one the provider put there.
	 */
	public byte[] getOption(int level, int name, int length) {
		byte[] buffer = new byte[length];
		int retCode = 0;
		byte[][] optionBytes = new byte[][] { buffer };
		int[] errorCode = new int[] { retCode };
		getOptionBytes(nativeSocket, level, name, optionBytes, errorCode);
		buffer = optionBytes[0];
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		} else {
			return buffer;
		}
	}

	private int sendMessage(SocketProvider provider, int flags, byte[] message, byte[] address, int[] errorCode) {
		return provider.sendMessage(flags, message, address, errorCode);
	}

	/**
	 * Checks disposed alone rather than checkNotClosed, so it rejects a disposed socket even when
	 * closing is false. A result of -1 with a zero error code becomes an
	 * InvalidOperationException.
	 */
	public int sendMessage(int flags, byte[] message, byte[] address) {
		if (disposed) {
			throw new ObjectDisposedException(TypeUtils.getType(this).toString());
		} else {
			int retCode = 0;
			int[] errorCode = new int[] { retCode };
			int retVal = sendMessage(nativeSocket, flags, message, address, errorCode);
			retCode = errorCode[0];
			if (retCode != 0) {
				throw new InteropException(retCode);
			} else if (retVal == -1) {
				throw new InvalidOperationException("Must use Blocking property instead.");
			} else {
				return retVal;
			}
		}
	}

	public int sendMessage(long flags, byte[] message, byte[] address) {
		throw new NotImplementedException();
	}

	/**
	 * Passes the size to the provider's setOption call; the closed check happens inside
	 * setOptionValue.
	 */
	public void setSendBufferSize(int val) {
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		setOptionValue(nativeSocket, val, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		}
	}

	private boolean registerSocket(SocketProvider provider, int type, int timeout, int[] errorCode) {
		return provider.registerSocket(type, timeout, this, errorCode);
	}

	/**
	 * type must be 0, 1 or 2; anything else throws NotSupportedException before the provider is
	 * called. The provider receives this wrapper too, and a true answer marks the socket
	 * connected, the same way select does.
	 */
	public boolean registerSocket(int timeout, int type) {
		this.checkNotClosed();
		if (type != 0 && type != 1 && type != 2) {
			throw new NotSupportedException("'mode' parameter is not valid.");
		} else {
			int retCode = 0;
			int[] errorCode = new int[] { retCode };
			boolean retVal = registerSocket(nativeSocket, type, timeout, errorCode);
			retCode = errorCode[0];
			if (retCode != 0) {
				throw new InteropException(retCode);
			} else {
				if (retVal) {
					connected = true;
				}

				return retVal;
			}
		}
	}

	/**
	 * Every receive overload validates its arguments and then shares receiveRaw, so the connected
	 * bookkeeping is identical across them.
	 */
	public int receive(byte[] buffer) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else {
			return receiveRaw(buffer, 0, SystemArray.wrap(buffer).getLength(), 0);
		}
	}

	public int receive(byte[] buffer, int flags) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else {
			return receiveRaw(buffer, 0, SystemArray.wrap(buffer).getLength(), flags);
		}
	}

	/**
	 * size is checked against the whole buffer because the offset is fixed at 0.
	 */
	public int receive(byte[] buffer, int size, int flags) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (size >= 0 && size <= SystemArray.wrap(buffer).getLength()) {
			return receiveRaw(buffer, 0, size, flags);
		} else {
			throw new ArgumentOutOfRangeException("size");
		}
	}

	private int receiveNative(SocketProvider provider, byte[] buffer, int offset, int size, int flags, int[] errorCode) {
		return provider.receive2(buffer, offset, size, flags, errorCode);
	}

	public int receive(byte[] buffer, int offset, int size, int flags) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (offset >= 0 && offset <= SystemArray.wrap(buffer).getLength()) {
			if (size >= 0 && offset + size <= SystemArray.wrap(buffer).getLength()) {
				return receiveRaw(buffer, offset, size, flags);
			} else {
				throw new ArgumentOutOfRangeException("size");
			}
		} else {
			throw new ArgumentOutOfRangeException("offset");
		}
	}

	/**
	 * Has no closed check of its own; public callers and OperationRunner reach it after their own
	 * checks. Any zero error sets connected, even when zero bytes arrive.
	 */
	private int receiveRaw(byte[] buffer, int offset, int size, int flags) {
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		int retVal = receiveNative(nativeSocket, buffer, offset, size, flags, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			// Would-block and in-progress errors keep the connected state.
			if (retCode != 10035 && retCode != 10036) {
				connected = false;
			}

			throw new InteropException(retCode);
		} else {
			connected = true;
			return retVal;
		}
	}

	/**
	 * remoteEP[0] must be set before the call; a null array itself fails with NullPointerException
	 * when indexed.
	 */
	public int receiveFrom(byte[] buffer, EndPoint[] remoteEP) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (remoteEP[0] == null) {
			throw new ArgumentNullException("remoteEP");
		} else {
			return receiveFromEndpoints(buffer, 0, SystemArray.wrap(buffer).getLength(), 0, remoteEP);
		}
	}

	public int receiveFrom(byte[] buffer, int flags, EndPoint[] remoteEP) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (remoteEP[0] == null) {
			throw new ArgumentNullException("remoteEP");
		} else {
			return receiveFromEndpoints(buffer, 0, SystemArray.wrap(buffer).getLength(), flags, remoteEP);
		}
	}

	public int receiveFrom(byte[] buffer, int size, int flags, EndPoint[] remoteEP) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (remoteEP[0] == null) {
			throw new ArgumentNullException("remoteEP");
		} else if (size >= 0 && size <= SystemArray.wrap(buffer).getLength()) {
			return receiveFromEndpoints(buffer, 0, size, flags, remoteEP);
		} else {
			throw new ArgumentOutOfRangeException("size");
		}
	}

	private int receiveFromNative(SocketProvider provider, byte[] buffer, int offset, int size, int flags,
			EndPoint[] endPoints, int[] errorCode) {
		return provider.receiveFromEndpoints(buffer, offset, size, flags, endPoints, errorCode);
	}

	public int receiveFrom(byte[] buffer, int offset, int size, int flags, EndPoint[] remoteEP) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (remoteEP[0] == null) {
			throw new ArgumentNullException("remoteEP");
		} else if (offset >= 0 && offset <= SystemArray.wrap(buffer).getLength()) {
			if (size >= 0 && offset + size <= SystemArray.wrap(buffer).getLength()) {
				return receiveFromEndpoints(buffer, offset, size, flags, remoteEP);
			} else {
				throw new ArgumentOutOfRangeException("size");
			}
		} else {
			throw new ArgumentOutOfRangeException("offset");
		}
	}

	/**
	 * remoteEP[0] must be non-null because it is passed to the native call. On success, a
	 * returned address replaces it, so the caller's slot then holds that address.
	 */
	private int receiveFromEndpoints(byte[] buffer, int offset, int size, int flags, EndPoint[] remoteEP) {
		this.checkNotClosed();
		EndPoint endPoint = remoteEP[0];
		int retCode = 0;
		EndPoint[] endPoints = new EndPoint[] { endPoint };
		int[] errorCode = new int[] { retCode };
		int retVal = receiveFromNative(nativeSocket, buffer, offset, size, flags, endPoints, errorCode);
		endPoint = endPoints[0];
		retCode = errorCode[0];
		if (retCode != 0) {
			if (retCode != 10035 && retCode != 10036) {
				connected = false;
			}

			throw new InteropException(retCode);
		} else {
			connected = true;
			// A null endpoint from the provider keeps the caller's value rather than clearing it.
			if (endPoint != null) {
				remoteEP[0] = endPoint;
			}

			return retVal;
		}
	}

	/**
	 * Each send overload validates and hands off to sendRaw, so a zero-length send returns 0
	 * without touching the provider or the connected flag.
	 */
	public int send(byte[] buffer) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else {
			return sendRaw(buffer, 0, SystemArray.wrap(buffer).getLength(), 0);
		}
	}

	public int send(byte[] buffer, int flags) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else {
			return sendRaw(buffer, 0, SystemArray.wrap(buffer).getLength(), flags);
		}
	}

	public int send(byte[] buffer, int size, int flags) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (size >= 0 && size <= SystemArray.wrap(buffer).getLength()) {
			return sendRaw(buffer, 0, size, flags);
		} else {
			throw new ArgumentOutOfRangeException("size");
		}
	}

	public int send(byte[] buffer, int offset, int size, int flags, int[] errorCode) {
		throw new NotImplementedException();
	}

	public int send(GenericList<ArraySegment<Byte>> buffers) {
		throw new NotImplementedException();
	}

	public int send(GenericList<ArraySegment<Byte>> buffers, int flags) {
		throw new NotImplementedException();
	}

	public int send(GenericList<ArraySegment<Byte>> buffers, int flags, int[] errorCode) {
		throw new NotImplementedException();
	}

	public int receive(byte[] buffer, int offset, int size, int flags, int[] errorCode) {
		throw new NotImplementedException();
	}

	public int receive(GenericList<ArraySegment<Byte>> buffers) {
		throw new NotImplementedException();
	}

	public int receive(GenericList<ArraySegment<Byte>> buffers, int flags) {
		throw new NotImplementedException();
	}

	public int receive(GenericList<ArraySegment<Byte>> buffers, int flags, int[] errorCode) {
		throw new NotImplementedException();
	}

	public int receiveFrom(byte[] buffer, int offset, int size, int[] flags, EndPoint[] remoteEP,
			PacketInformation[] packetInfo) {
		throw new NotImplementedException();
	}

	public com.aspose.barcode.internal.arrays.AsyncResult beginReceiveFromChecked(byte[] buffer, int offset, int size, int flags,
			EndPoint[] remoteEP, AsyncTask callback, Object state) {
		throw new NotImplementedException();
	}

	public int endReceiveFrom(com.aspose.barcode.internal.arrays.AsyncResult asyncResult, int[] flags, EndPoint[] endPoint,
			PacketInformation[] packetInfo) {
		throw new NotImplementedException();
	}

	private int sendNative(SocketProvider provider, byte[] buffer, int offset, int size, int flags, int[] errorCode) {
		return provider.sendFromBuffer(buffer, offset, size, flags, errorCode);
	}

	public int send(byte[] buffer, int offset, int size, int flags) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (offset >= 0 && offset <= SystemArray.wrap(buffer).getLength()) {
			if (size >= 0 && offset + size <= SystemArray.wrap(buffer).getLength()) {
				return sendRaw(buffer, offset, size, flags);
			} else {
				throw new ArgumentOutOfRangeException("size");
			}
		} else {
			throw new ArgumentOutOfRangeException("offset");
		}
	}

	/**
	 * Returns the provider's count, which may be smaller than size. Only the asynchronous runSend
	 * loops for the remainder; callers of send must handle partial writes themselves.
	 */
	private int sendRaw(byte[] buffer, int offset, int size, int flags) {
		if (size == 0) {
			return 0;
		} else {
			int retCode = 0;
			int[] errorCode = new int[] { retCode };
			int retVal = sendNative(nativeSocket, buffer, offset, size, flags, errorCode);
			retCode = errorCode[0];
			if (retCode != 0) {
				if (retCode != 10035 && retCode != 10036) {
					connected = false;
				}

				throw new InteropException(retCode);
			} else {
				connected = true;
				return retVal;
			}
		}
	}

	public int sendTo(byte[] buffer, EndPoint remoteEP) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (remoteEP == null) {
			throw new ArgumentNullException("remoteEP");
		} else {
			return sendToRaw(buffer, 0, SystemArray.wrap(buffer).getLength(), 0, remoteEP);
		}
	}

	public int sendTo(byte[] buffer, int flags, EndPoint remoteEP) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (remoteEP == null) {
			throw new ArgumentNullException("remoteEP");
		} else {
			return sendToRaw(buffer, 0, SystemArray.wrap(buffer).getLength(), flags, remoteEP);
		}
	}

	public int sendTo(byte[] buffer, int size, int flags, EndPoint remoteEP) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (remoteEP == null) {
			throw new ArgumentNullException("remoteEP");
		} else if (size >= 0 && size <= SystemArray.wrap(buffer).getLength()) {
			return sendToRaw(buffer, 0, size, flags, remoteEP);
		} else {
			throw new ArgumentOutOfRangeException("size");
		}
	}

	private int sendToHandle(SocketProvider provider, byte[] buffer, int offset, int size, int flags,
			EndPoint remoteEP, int[] errorCode) {
		return provider.sendToHandle(buffer, offset, size, flags, remoteEP, errorCode);
	}

	public int sendTo(byte[] buffer, int offset, int size, int flags, EndPoint remoteEP) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (remoteEP == null) {
			throw new ArgumentNullException("remoteEP");
		} else if (offset >= 0 && offset <= SystemArray.wrap(buffer).getLength()) {
			if (size >= 0 && offset + size <= SystemArray.wrap(buffer).getLength()) {
				return sendToRaw(buffer, offset, size, flags, remoteEP);
			} else {
				throw new ArgumentOutOfRangeException("size");
			}
		} else {
			throw new ArgumentOutOfRangeException("offset");
		}
	}

	/**
	 * Unlike sendRaw there is no zero-size shortcut, so an empty datagram still reaches the
	 * provider and a zero error still sets connected.
	 */
	private int sendToRaw(byte[] buffer, int offset, int size, int flags, EndPoint remoteEP) {
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		int retVal = sendToHandle(nativeSocket, buffer, offset, size, flags, remoteEP, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			if (retCode != 10035 && retCode != 10036) {
				connected = false;
			}

			throw new InteropException(retCode);
		} else {
			connected = true;
			return retVal;
		}
	}

	/**
	 * Every option setter funnels into the provider's sendAsync call with one of three value forms
	 * filled: an object, a byte array or an int, the others left null or 0.
	 */
	private void setOptionRaw(SocketProvider provider, int level, int optionName, Object optionValue,
			byte[] optionBytes, int optionIntValue, int[] errorCode) {
		provider.sendAsync(level, optionName, optionValue, optionBytes, optionIntValue, errorCode);
	}

	public void setOption(int level, int name, byte[] buffer) {
		checkNotClosed();
		int errorCode = 0;
		int[] intPtr = new int[] { errorCode };
		setOptionRaw(this.nativeSocket, level, name, null, buffer, 0, intPtr);
		errorCode = intPtr[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		}
	}

	public void setOption(int level, int name, int value) {
		checkNotClosed();
		int errorCode = 0;
		int[] intPtr = new int[] { errorCode };
		setOptionRaw(this.nativeSocket, level, name, null, null, value, intPtr);
		errorCode = intPtr[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		}
	}

	/**
	 * A Boolean becomes 1 or 0 and travels in the int slot; any other object, including an
	 * Integer, travels in the object slot. Example: Boolean.TRUE sends int 1 with a null object,
	 * while Integer 5 sends the object with int 0.
	 */
	public void setSocketOption(int level, int name, Object value) {
		checkNotClosed();
		if (value == null) {
			throw new ArgumentNullException("optionValue");
		}

		int errorCode = 0;
		int optionIntValue;
		if (BitUtil.isInstance(value, Boolean.class)) {
			optionIntValue = BitUtil.unbox(value, Boolean.TYPE).booleanValue() ? 1 : 0;
			int[] errorCode2 = new int[] { errorCode };
			setOptionRaw(this.nativeSocket, level, name, null, null, optionIntValue, errorCode2);
			errorCode = errorCode2[0];
		} else {
			int[] errorCode2 = new int[] { errorCode };
			setOptionRaw(this.nativeSocket, level, name, value, null, 0, errorCode2);
			errorCode = errorCode2[0];
		}

		if (errorCode != 0) {
			throw new InteropException(errorCode);
		}
	}

	/**
	 * Same path as the Boolean branch of setSocketOption, without the boxing.
	 */
	public void setSocketOptionFlag(int level, int name, boolean value) {
		checkNotClosed();
		int errorCode = 0;
		int optInt = value ? 1 : 0;
		int[] errorCode2 = new int[] { errorCode };
		setOptionRaw(this.nativeSocket, level, name, null, null, optInt, errorCode2);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		}
	}

	private void setTimeToLiveNative(SocketProvider provider, int ttl, int[] errorCode) {
		provider.setSocketTimeout(ttl, errorCode);
	}

	/**
	 * Passes ttl unchanged to the provider's setSocketTimeout call.
	 */
	public void setTimeToLive(int ttl) {
		checkNotClosed();
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		setTimeToLiveNative(this.nativeSocket, ttl, errorCode2);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		}
	}

	/**
	 * The hash follows the provider, so it becomes -1 once dispose clears nativeSocket; a hashed
	 * collection should not hold the socket across close.
	 */
	@Override
	public int hashCode() {
		return nativeSocket == null ? -1 : nativeSocket.hashCode();
	}

	/**
	 * The message uses the runtime type's full name.
	 */
	private void checkNotClosed() {
		if (disposed && closing) {
			throw new ObjectDisposedException(TypeUtils.getType(this).getFullName());
		}
	}

	/**
	 * disposed is set first so a second call, including the finalizer, does nothing. The provider
	 * reference is cleared before closeSocket so later calls cannot reach it; if closeSocket
	 * reports an error, the exception is thrown with the socket already marked disposed and the
	 * close is not repeated.
	 */
	protected void dispose(boolean disposing) {
		if (!disposed) {
			disposed = true;
			connected = false;
			if (nativeSocket != null) {
				int errorCode = 0;
				closing = true;
				SocketProvider provider = nativeSocket;
				nativeSocket = null;
				int[] errorCode2 = new int[] { errorCode };
				closeSocket(provider, errorCode2);
				errorCode = errorCode2[0];
				if (errorCode != 0) {
					throw new InteropException(errorCode);
				}
			}

		}
	}

	private void closeSocket(SocketProvider provider, int[] errorCode) {
		provider.closeSocket(errorCode);
	}

	public int getTtl() {
		throw new NotImplementedException();
	}

	public void setTtl(int value) {
		throw new NotImplementedException();
	}

	public int getLinger() {
		throw new NotImplementedException();
	}

	public void setLinger(int milliseconds) {
		throw new NotImplementedException();
	}

	public boolean getKeepAlive() {
		throw new NotImplementedException();
	}

	public void setKeepAlive(boolean value) {
		throw new NotImplementedException();
	}

	/**
	 * Casts the option value to Integer, so getOption must return an Integer for level 6, name 1;
	 * nonzero means true. setNoDelay writes 1 or 0 through the int form.
	 */
	public boolean getNoDelay() {
		return ((Integer) this.getOption(6, 1)).intValue() != 0;
	}

	public void setNoDelay(boolean value) {
		setOption(6, 1, value ? 1 : 0);
	}

	public boolean getDontFragment() {
		throw new NotImplementedException();
	}

	public boolean getUseOnlyOverlapped() {
		throw new NotImplementedException();
	}

	public void setUseOnlyOverlapped(boolean value) {
		throw new NotImplementedException();
	}

	public boolean getExclusiveAddressUse() {
		throw new NotImplementedException();
	}

	public void setExclusiveAddressUse(boolean value) {
		throw new NotImplementedException();
	}

	public boolean getDualMode() {
		throw new NotImplementedException();
	}

	public void setDualMode(boolean value) {
		throw new NotImplementedException();
	}

	public boolean getEnableBroadcast() {
		throw new NotImplementedException();
	}

	public void setEnableBroadcast(boolean value) {
		throw new NotImplementedException();
	}

	public short getReceiveTimeout() {
		throw new NotImplementedException();
	}

	public void setReceiveTimeout(short value) {
		throw new NotImplementedException();
	}

	public int getSendTimeout() {
		throw new NotImplementedException();
	}

	/**
	 * Calls the provider's sendAsync directly with level 65535, name 4098 and the size in the int
	 * slot, the same path setOption(int, int, int) uses.
	 */
	public void setReceiveBufferSize(int val) {
		int retCode = 0;
		int[] errorCode = new int[] { retCode };
		nativeSocket.sendAsync(65535, 4098, null, null, val, errorCode);
		retCode = errorCode[0];
		if (retCode != 0) {
			throw new InteropException(retCode);
		}
	}

	public int getAvailableCount() {
		throw new NotImplementedException();
	}

	public void setSendTimeout(int value) {
		// The value is ignored.
	}

	public com.aspose.barcode.internal.arrays.AsyncResult beginConnect(IpAddress address, int port, AsyncTask callback, Object state) {
		throw new NotImplementedException();
	}

	public com.aspose.barcode.internal.arrays.AsyncResult beginConnect(IpAddress[] addresses, int port, AsyncTask callback, Object state) {
		throw new NotImplementedException();
	}

	public com.aspose.barcode.internal.arrays.AsyncResult beginConnect(String host, int port, AsyncTask callback, Object state) {
		throw new NotImplementedException();
	}

	/**
	 * Passes a null accepted socket so the overload below creates one.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginAccept(int receiveSize, AsyncTask callback, Object state) {
		return beginAccept((Socket2) null, receiveSize, callback, state);
	}

	/**
	 * A false isOpen raises the not-bound error and a false isConnected2 the not-listening error,
	 * in that order. A supplied accepted socket must have an unopened provider; a null one is
	 * replaced by a fresh socket with this socket's family, type and protocol. The provider's
	 * beginAccept does the work, so this result bypasses Socket2.AsyncResult and the queues.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginAccept(Socket2 accepted, int receiveSize, AsyncTask callback, Object state) {
		checkNotClosed();
		if (receiveSize < 0) {
			throw new ArgumentOutOfRangeException("receiveSize is less than 0");
		} else if (!nativeSocket.isOpen()) {
			throw new InvalidOperationException(
					"The accepting socket is not bound. You must call Bind and Listen before calling BeginAccept");
		} else if (!nativeSocket.isConnected2()) {
			throw new InvalidOperationException(
					"The accepting socket is not listening for connections. You must call Bind and Listen before calling BeginAccept");
		} else {
			if (accepted == null) {
				accepted = new Socket2(getAddressFamily(), getSocketType(), getProtocolType());
			} else if (accepted.nativeSocket.isOpen()) {
				throw new InvalidOperationException("The accepted socket is bound.");
			}

			return nativeSocket.beginAccept(accepted, receiveSize, callback, state);
		}
	}

	/**
	 * Supplies a throwaway one-element array, so the byte count the provider writes is discarded.
	 */
	public Socket2 endAccept(byte[][] addr, com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
		return endAccept(addr, new int[1], asyncResult);
	}

	public Socket2 endAccept(byte[][] addr, int[] bytesTransferred, com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
		this.checkNotClosed();
		return nativeSocket.endAccept(addr, bytesTransferred, asyncResult);
	}

	/**
	 * Requires an AsyncSocket provider; the socket stays usable until endDisconnect marks it
	 * closed.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginDisconnect(boolean reuseSocket, AsyncTask callback, Object state) {
		checkNotClosed();
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		com.aspose.barcode.internal.arrays.AsyncResult ret = ((AsyncSocket) nativeSocket).beginDisconnect(errorCode2, reuseSocket, callback, state);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		} else {
			return ret;
		}
	}

	/**
	 * Wraps the five-argument overload and converts a nonzero error slot into an InteropException.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginSendBuffers(GenericList<ArraySegment<Byte>> buffers, int flags, AsyncTask callback,
			Object state) {
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		com.aspose.barcode.internal.arrays.AsyncResult ret = beginSendBuffers(buffers, flags, errorCode2, callback, state);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		} else {
			return ret;
		}
	}

	@UnmanagedAttribute(enabled = false)
	public com.aspose.barcode.internal.arrays.AsyncResult beginSendBuffers(GenericList<ArraySegment<Byte>> buffers, int flags, int[] errors,
			AsyncTask callback, Object state) {
		// A null list throws ArgumentNullException and an empty one ArgumentException before the
		// provider is called.
		checkNotClosed();
		if (buffers == null) {
			throw new ArgumentNullException("buffers");
		} else if (buffers.size() == 0) {
			throw new ArgumentException("The parameter buffers must contain one or more elements.", "buffers");
		} else {
			return nativeSocket.beginReceiveBuffers(buffers, flags, errors, callback, state);
		}
	}

	/**
	 * Provider-driven variant with the same bounds as the queued beginSend; the provider reports
	 * through errorCode[0] instead of throwing, and sendQueue is not used.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginSend(byte[] buffer, int offset, int size, int socket_flags, int[] errorCode,
			AsyncTask callback, Object state) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset must be >= 0");
		} else if (size < 0) {
			throw new ArgumentOutOfRangeException("size must be >= 0");
		} else if (offset + size > SystemArray.wrap(buffer).getLength()) {
			throw new ArgumentOutOfRangeException("offset + size exceeds the buffer length");
		} else {
			return nativeSocket.beginSend(buffer, offset, size, socket_flags, errorCode, callback, state);
		}
	}

	/**
	 * Checks bounds against buffer.length directly; the provider does the work and receiveQueue is
	 * not involved.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginReceive(byte[] buffer, int offset, int size, int socket_flags, int[] errorCode,
			AsyncTask callback, Object state) {
		this.checkNotClosed();
		if (buffer == null) {
			throw new ArgumentNullException("buffer");
		} else if (offset >= 0 && offset <= buffer.length) {
			if (size >= 0 && offset + size <= buffer.length) {
				return nativeSocket.beginReceive(buffer, offset, size, socket_flags, errorCode, callback, state);
			} else {
				throw new ArgumentOutOfRangeException("size");
			}
		} else {
			throw new ArgumentOutOfRangeException("offset");
		}
	}

	@UnmanagedAttribute(enabled = false)
	public com.aspose.barcode.internal.arrays.AsyncResult beginReceiveBuffers(GenericList<ArraySegment<Byte>> buffers, int flags,
			AsyncTask callback, Object state) {
		this.checkNotClosed();
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		com.aspose.barcode.internal.arrays.AsyncResult ret = beginReceiveBuffers(buffers, flags, errorCode2, callback, state);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		} else {
			return ret;
		}
	}

	@UnmanagedAttribute(enabled = false)
	public com.aspose.barcode.internal.arrays.AsyncResult beginReceiveBuffers(GenericList<ArraySegment<Byte>> buffers, int flags, int[] numBytes,
			AsyncTask callback, Object state) {
		this.checkNotClosed();
		if (buffers == null) {
			throw new ArgumentNullException("buffers");
		} else if (buffers.size() == 0) {
			throw new ArgumentException("The parameter buffers must contain one or more elements.");
		} else {
			return nativeSocket.beginSendBuffers(buffers, flags, numBytes, callback, state);
		}
	}

	public void connect(String hostname) {
		throw new NotImplementedException();
	}

	public void connect(String hostname, byte[] addressList, byte[] addressFamily, int serverPort) {
		throw new NotImplementedException();
	}

	public com.aspose.barcode.internal.arrays.AsyncResult beginConnect(String hostname, AsyncTask callback, Object state) {
		throw new NotImplementedException();
	}

	public com.aspose.barcode.internal.arrays.AsyncResult beginConnect(String hostname, byte[] addressList, byte[] addressFamily, int serverPort,
			AsyncTask callback, Object state) {
		throw new NotImplementedException();
	}

	public void endConnectToHost(com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
		throw new NotImplementedException();
	}

	public void setMulticastTtl(int value) {
		throw new NotImplementedException();
	}

	public void connect(IpAddress address, int port) {
		throw new NotImplementedException();
	}

	public void connect(IpAddress[] addresses, int port) {
		throw new NotImplementedException();
	}

	public void connect(String host, int port) {
		throw new NotImplementedException();
	}

	public void setMulticastLoopback(boolean value) {
		throw new NotImplementedException();
	}

	public SocketInformation getMulticastOption(int processId) {
		throw new NotImplementedException();
	}

	/**
	 * Validation order: negative count, a supplied buffer whose count is below 64, an unbound
	 * listener, a listener that is not listening, then a bound accept socket. Example: a buffer
	 * with count 32 is rejected, but count 32 with no buffer passes. Returns true or throws; the
	 * args object carries the outcome.
	 */
	public boolean acceptAsync(SocketAsyncEventArgs acceptEventArgs) {
		checkNotClosed();
		if (acceptEventArgs.getCount() < 0) {
			throw new ArgumentOutOfRangeException("count");
		} else if (acceptEventArgs.getBuffer() != null && acceptEventArgs.getCount() < 64) {
			throw new ArgumentException("The Buffer space specified by the Count property is insufficient for the AcceptAsync method.");
		} else if (!nativeSocket.isOpen()) {
			throw new InvalidOperationException(
					"The accepting socket is not bound. You must call Bind and Listen before calling BeginAccept");
		} else if (!nativeSocket.isConnected2()) {
			throw new InvalidOperationException(
					"The accepting socket is not listening for connections. You must call Bind and Listen before calling BeginAccept");
		} else {
			if (acceptEventArgs.getAcceptSocket() == null) {
				acceptEventArgs.setAcceptSocket(
						new Socket2(getAddressFamily(), getSocketType(), getProtocolType()));
			} else if (acceptEventArgs.getAcceptSocket().nativeSocket.isOpen()) {
				throw new InvalidOperationException("The accepted socket must not be bound.");
			}

			int errorCode = 0;
			int[] errorCode2 = new int[] { errorCode };
			((AsyncSocket) nativeSocket).acceptAsync(errorCode2, acceptEventArgs);
			errorCode = errorCode2[0];
			if (errorCode != 0) {
				throw new InteropException(errorCode);
			} else {
				return true;
			}
		}
	}

	/**
	 * Refuses a BufferList, a null remote endpoint, a listening socket and a remote endpoint whose
	 * family differs from the local one. The args are bound to this socket before the provider
	 * starts, and the method returns true or throws.
	 */
	public boolean connectAsync(SocketAsyncEventArgs e) {
		checkNotClosed();
		if (e.getBufferList() != null) {
			throw new ArgumentException("Multiple buffers cannot be used with this method.", "BufferList");
		} else if (e.getRemoteEndPoint() == null) {
			throw new ArgumentNullException("remoteEP");
		} else if (nativeSocket.isConnected2()) {
			throw new InvalidOperationException("You may not perform this operation after calling the Listen method.");
		} else if (getLocalEndPoint() != null
				&& getLocalEndPoint().getAddressFamily() != e.getRemoteEndPoint().getAddressFamily()) {
			throw new NotSupportedException(
					"Local endpoint and the SocketAsyncEventArgs.RemoteEndPoint are not the same address family");
		} else {
			e.setCurrentSocket(this);
			int errorCode = 0;
			int[] errorCode2 = new int[] { errorCode };
			((AsyncSocket) nativeSocket).connectAsync(errorCode2, e);
			errorCode = errorCode2[0];
			if (errorCode != 0) {
				throw new InteropException(errorCode);
			} else {
				return true;
			}
		}
	}

	/**
	 * Exactly one of Buffer and BufferList must be set: neither throws NullReferenceException,
	 * both throw ArgumentException.
	 */
	public boolean sendAsync(SocketAsyncEventArgs e) {
		checkNotClosed();
		if (e.getBuffer() == null && e.getBufferList() == null) {
			throw new NullReferenceException();
		} else if (e.getBuffer() != null && e.getBufferList() != null) {
			throw new ArgumentException("Buffer and BufferList properties cannot both be non-null.");
		} else {
			int errorCode = 0;
			int[] errorCode2 = new int[] { errorCode };
			((AsyncSocket) nativeSocket).sendAsync(errorCode2, e);
			errorCode = errorCode2[0];
			if (errorCode != 0) {
				throw new InteropException(errorCode);
			} else {
				return true;
			}
		}
	}

	/**
	 * Adds the RemoteEndPoint requirement and the same family check as connectAsync; the provider
	 * call used is send.
	 */
	public boolean sendToAsync(SocketAsyncEventArgs e) {
		checkNotClosed();
		if (e.getBuffer() == null && e.getBufferList() == null) {
			throw new NullReferenceException();
		} else if (e.getBuffer() != null && e.getBufferList() != null) {
			throw new ArgumentException("Buffer and BufferList properties cannot both be non-null.");
		} else if (e.getRemoteEndPoint() == null) {
			throw new ArgumentNullException("RemoteEndPoint");
		} else if (getLocalEndPoint() != null
				&& getLocalEndPoint().getAddressFamily() != e.getRemoteEndPoint().getAddressFamily()) {
			throw new NotSupportedException(
					"Local endpoint and the SocketAsyncEventArgs.RemoteEndPoint are not the same address family");
		} else {
			int errorCode = 0;
			int[] errorCode2 = new int[] { errorCode };
			((AsyncSocket) nativeSocket).send(errorCode2, e);
			errorCode = errorCode2[0];
			if (errorCode != 0) {
				throw new InteropException(errorCode);
			} else {
				return true;
			}
		}
	}

	public boolean receiveAsync(SocketAsyncEventArgs e) {

		checkNotClosed();
		if (e.getBuffer() == null && e.getBufferList() == null) {
			throw new NullReferenceException();
		} else if (e.getBuffer() != null && e.getBufferList() != null) {
			throw new ArgumentException("Buffer and BufferList properties cannot both be non-null.");
		} else {
			int errorCode = 0;
			int[] errorCode2 = new int[] { errorCode };
			((AsyncSocket) nativeSocket).receiveAsync(errorCode2, e);
			errorCode = errorCode2[0];
			if (errorCode != 0) {
				throw new InteropException(errorCode);
			} else {
				return true;
			}
		}
	}

	/**
	 * Same checks as sendToAsync, then hands off to the provider's receive call.
	 */
	public boolean receiveFromAsync(SocketAsyncEventArgs e) {
		checkNotClosed();
		if (e.getBuffer() == null && e.getBufferList() == null) {
			throw new NullReferenceException();
		} else if (e.getBuffer() != null && e.getBufferList() != null) {
			throw new ArgumentException("Buffer and BufferList properties cannot both be non-null.");
		} else if (e.getRemoteEndPoint() == null) {
			throw new ArgumentNullException("RemoteEndPoint");
		} else if (getLocalEndPoint() != null
				&& getLocalEndPoint().getAddressFamily() != e.getRemoteEndPoint().getAddressFamily()) {
			throw new NotSupportedException(
					"Local endpoint and the SocketAsyncEventArgs.RemoteEndPoint are not the same address family");
		} else {
			int errorCode = 0;
			int[] errorCode2 = new int[] { errorCode };
			((AsyncSocket) nativeSocket).receive(errorCode2, e);
			errorCode = errorCode2[0];
			if (errorCode != 0) {
				throw new InteropException(errorCode);
			} else {
				return true;
			}
		}
	}

	public static boolean isSupportedPlatform() {
		return false;
	}

	/**
	 * If dispose throws InteropException, MemoryUtil.discard is not reached.
	 */
	@Override
	public void close() {
		dispose(true);
		MemoryUtil.discard(this);
	}

	/**
	 * Runs dispose for a socket collected without close; an already disposed socket returns at
	 * once.
	 */
	@Override
	protected void finalize() throws Throwable {
		dispose(false);
		super.finalize();
	}

	/**
	 * Pairs with acceptSocket: AsyncSocket performs the accept and acceptSocket wraps the provider
	 * it yields.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginAcceptSocket(AsyncTask callback, Object state) {
		this.checkNotClosed();
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		com.aspose.barcode.internal.arrays.AsyncResult result = ((AsyncSocket) nativeSocket).beginAccept(errorCode2, callback, state);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		} else {
			return result;
		}
	}

	/**
	 * The wrapper copies this socket's family, type, protocol and cached blocking mode; applying
	 * the mode is a native call on the new provider and can throw.
	 */
	public Socket2 acceptSocket(com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
		this.checkNotClosed();
		SocketProvider provider = ((AsyncSocket) nativeSocket).endAccept(asyncResult);
		Socket2 accepted = new Socket2(getAddressFamily(), getSocketType(), getProtocolType(), provider);
		accepted.setBlocking(isBlocking());
		return accepted;
	}

	/**
	 * connected becomes true as soon as the provider accepts the request, before endConnectAsync
	 * confirms the connection.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginConnectAsync(EndPoint remoteEP, AsyncTask callback, Object state) {
		this.checkNotClosed();
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		com.aspose.barcode.internal.arrays.AsyncResult ret = ((AsyncSocket) nativeSocket).beginConnect(remoteEP, errorCode2, callback, state);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		} else {
			connected = true;
			return ret;
		}
	}

	public void endConnectAsync(com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
		this.checkNotClosed();
		((AsyncSocket) nativeSocket).endConnect(asyncResult);
	}

	/**
	 * Throwing form of the provider-driven beginReceive overload; a nonzero error slot becomes
	 * InteropException.
	 */
	public com.aspose.barcode.internal.arrays.AsyncResult beginReceiveChecked(byte[] buffer, int offset, int size, int socket_flags,
			AsyncTask callback, Object state) {
		this.checkNotClosed();
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		com.aspose.barcode.internal.arrays.AsyncResult ret = this.beginReceive(buffer, offset, size, socket_flags, errorCode2, callback, state);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		} else {
			return ret;
		}
	}

	public com.aspose.barcode.internal.arrays.AsyncResult beginSendChecked(byte[] buffer, int offset, int size, int socket_flags,
			AsyncTask callback, Object state) {
		this.checkNotClosed();
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		com.aspose.barcode.internal.arrays.AsyncResult ret = this.beginSend(buffer, offset, size, socket_flags, errorCode2, callback, state);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		} else {
			return ret;
		}
	}

	/**
	 * Uses the provider's endReceive through the two-argument overload, so no endpoint is reported
	 * back.
	 */
	public int endReceiveFrom(com.aspose.barcode.internal.arrays.AsyncResult asyncResult) {
		this.checkNotClosed();
		int errorCode = 0;
		int[] errorCode2 = new int[] { errorCode };
		int ret = endReceive(asyncResult, errorCode2);
		errorCode = errorCode2[0];
		if (errorCode != 0) {
			throw new InteropException(errorCode);
		} else {
			return ret;
		}
	}

	/**
	 * Wraps run in an AsyncInvocation so DelegateInvoker executes it on its worker. begin returns
	 * the invoker's result, which callers in this class discard in favour of their own
	 * Socket2.AsyncResult; end waits through endInvoke.
	 */
	abstract static class Operation extends NamedItem2 {
		public abstract void run();

		public final com.aspose.barcode.internal.arrays.AsyncResult begin(AsyncTask userCallback, Object state) {
			return DelegateInvoker.beginInvoke(new AsyncInvocation(this, userCallback, state) {
				@Override
				public void invoke() {
					Operation.this.run();
				}
			});
		}

		public final void end(com.aspose.barcode.internal.arrays.AsyncResult result) {
			DelegateInvoker.endInvoke(this, result);
		}
	}

	/**
	 * Performs the synchronous transfer for one Socket2.AsyncResult on a worker, stores any
	 * RuntimeException on the result instead of throwing, and ends with a finishing call that also
	 * advances the socket's queue. transferred accumulates across the rounds of runSend and
	 * runSendTo because every round reuses the same runner.
	 */
	static final class OperationRunner {
		AsyncResult result;
		SocketAsyncEventArgs args;
		private int transferred;

		/**
		 * Keeps the args and starts with an AsyncResult whose fields all hold their defaults.
		 */
		public OperationRunner(SocketAsyncEventArgs args) {
			this.args = args;
			result = new AsyncResult();
		}

		public OperationRunner(AsyncResult result) {
			this.result = result;
		}

		public void start() {
		}

		/**
		 * Completes the ACCEPT result with the socket that accept returns, which
		 * endAccept(com.aspose.barcode.internal.arrays.AsyncResult) returns through getSocket. A failure to accept is stored
		 * on the result instead of thrown.
		 */
		public void runAccept() {
			Socket2 accepted = null;

			try {
				accepted = this.result.socket.accept();
			} catch (RuntimeException e) {
				this.result.fail(e);
				return;
			}

			this.result.finishAccept(accepted);
		}

		/**
		 * connect performs the native call and already sets connected on success. Failures are stored
		 * on the result so that endConnect rethrows them.
		 */
		public void runConnect() {
			try {
				this.result.socket.connect(this.result.remoteEndPoint);
				this.result.socket.connected = true;
			} catch (RuntimeException e) {
				this.result.fail(e);
				return;
			}

			this.result.complete();
		}

		/**
		 * Runs a single round. The count the native call returns becomes the final byte count,
		 * unlike runSend, which loops.
		 */
		public void runReceive() {
			int bytes = 0;

			try {
				bytes = this.result.socket.receiveRaw(this.result.buffer, this.result.offset, this.result.count,
						this.result.flags);
			} catch (RuntimeException e) {
				this.result.fail(e);
				return;
			}

			this.result.finishWith(bytes);
		}

		/**
		 * The endpoint is copied into a fresh slot so the receive can replace it, and any new
		 * value is stored on the result before finishing, where endReceiveFrom picks it up.
		 */
		public void runReceiveFrom() {
			int bytes;

			try {
				EndPoint[] endpoints = new EndPoint[] { this.result.remoteEndPoint };
				bytes = this.result.socket.receiveFromEndpoints(this.result.buffer, this.result.offset,
						this.result.count, this.result.flags, endpoints);
				this.result.remoteEndPoint = endpoints[0];
			} catch (RuntimeException e) {
				this.result.fail(e);
				return;
			}

			this.result.finishWith(bytes);
		}

		/**
		 * Moves the window forward by w bytes. Example: offset 0 and count 100, a round sending 60
		 * leaves offset 60, count 40 and transferred 60; a second round of 40 leaves count 0 and
		 * transferred 100. Nothing moves when the result carries a nonzero errorCode.
		 */
		private void advance(int w) {
			if (this.result.errorCode == 0) {
				this.transferred += w;
				this.result.offset += w;
				this.result.count -= w;
			}

		}

		/**
		 * Each round that leaves bytes begins a new Operation on this runner and returns without
		 * completing, so the result stays at the head of sendQueue. A zero-size request finishes
		 * after one round with 0 bytes. A failure in any round fails the whole result.
		 */
		public void runSend() {
			try {
				this.advance(this.result.socket.sendRaw(this.result.buffer, this.result.offset, this.result.count,
						this.result.flags));
				// Continue until the whole buffer has been handled.
				if (this.result.count > 0) {
					(new Operation() {
						@Override
						public void run() {
							Socket2.OperationRunner.this.runSend();
						}
					}).begin(null, this.result);
					return;
				}

				// Reached only after the last round, so transferred holds the total written for
				// this request.
				this.result.setBytesTransferred(this.transferred);
			} catch (RuntimeException e) {
				this.result.fail(e);
				return;
			}

			this.result.complete();
		}

		/**
		 * Loops the same way as runSend, passing the unchanged remoteEndPoint on every round.
		 */
		public void runSendTo() {
			try {
				this.advance(this.result.socket.sendToRaw(this.result.buffer, this.result.offset,
						this.result.count, this.result.flags, this.result.remoteEndPoint));
				if (this.result.count > 0) {
					(new Operation() {
						@Override
						public void run() {
							Socket2.OperationRunner.this.runSendTo();
						}
					}).begin(null, this.result);
					return;
				}

				this.result.setBytesTransferred(this.transferred);
			} catch (RuntimeException e) {
				this.result.fail(e);
				return;
			}

			this.result.complete();
		}
	}

	/**
	 * Carries one asynchronous request's arguments, outcome and completion signal. The begin
	 * methods fill the public fields, OperationRunner moves offset, count and remoteEndPoint as it
	 * works, and a finishing call (finishWith, finishAccept, complete, completeSynchronously or a
	 * fail overload) ends it. Waiters use a lazily created ManualResetEvent, and complete also
	 * advances the socket's queue and runs the user callback.
	 */
	static final class AsyncResult implements com.aspose.barcode.internal.arrays.AsyncResult {
		public Socket2 socket;
		public SocketProvider provider;
		private Object state;
		private AsyncTask callback;
		private WaitHandle waitHandle;
		private RuntimeException error;
		public EndPoint remoteEndPoint;
		public byte[] buffer;
		public int offset;
		public int count;
		public int flags;
		private Socket2 acceptedSocket;
		private int bytesTransferred;
		private boolean completedSynchronously;
		private boolean completed;
		public boolean blocking;
		int errorCode;
		private int operation;
		public Object userData;

		AsyncResult() {
		}

		/**
		 * Snapshots the socket's blocking flag and provider at this moment; later changes on the
		 * socket are not seen here. The operation code decides in complete which queue, if any, is
		 * advanced.
		 */
		public AsyncResult(Socket2 socket, Object state, AsyncTask callback, int operation) {
			this.socket = socket;
			this.blocking = socket.blocking;
			this.provider = socket.nativeSocket;
			this.state = state;
			this.callback = callback;
			this.operation = operation;
			this.flags = 0;
		}

		/**
		 * A stored exception takes precedence over errorCode and is rethrown as the same instance
		 * on every end call that reaches it.
		 */
		public void throwIfError() {
			if (this.error != null) {
				throw this.error;
			} else if (this.errorCode != 0) {
				throw new InteropException(this.errorCode);
			}
		}

		/**
		 * Called with the queue lock held. Copies and clears the queue, then completes each copied
		 * result on the worker pool outside that lock; each one reports ObjectDisposedException
		 * unless it is a RECEIVE, which completes with no error and its byte count still 0.
		 */
		private void completeQueued(ObjectQueue queue) {
			Object[] qArray = queue.toArray(new Object[0]);
			queue.clear();
			for (int i = 0; i < SystemArray.wrap((Object) qArray).getLength(); i++) {
				final Socket2.AsyncResult result = (Socket2.AsyncResult) qArray[i];
				WorkerPool.execute(new ObjectAction() {
					@Override
					public void invoke(Object state) {
						result.resume(state);
					}
				}, null);
			}
		}

		private void resume(Object state) {
			this.complete();
		}

		/**
		 * Finishes this operation, then hands its queue on to the next request. Codes 2 and 3 live
		 * in receiveQueue and codes 4 and 5 in sendQueue, matching where the begin methods enqueue
		 * them. Codes 0 and 1 are never queued. This result must still be the head of its queue,
		 * because the dequeue below removes the head without checking which entry it is.
		 */
		public void complete() {
			// Checked first so a request finishing after dispose reports ObjectDisposedException,
			// replacing any error already stored; RECEIVE (code 2) is left out of this check.
			if (this.operation != 2 && this.socket.disposed) {
				this.error = new ObjectDisposedException(BitUtil.typeOf(this.socket.getClass()).toString());
			}

			// The flag and wait handle are set before the queue advances and before the callback
			// runs, so a thread blocked in an end call may continue while this method is still
			// working.
			this.setCompleted(true);
			ObjectQueue queue = null;
			if (this.operation == 2 || this.operation == 3) {
				queue = this.socket.receiveQueue;
			} else if (this.operation == 4 || this.operation == 5) {
				queue = this.socket.sendQueue;
			}

			// Start the next queued operation, or complete all of them once the socket is disposed.
			if (queue != null) {
				Operation nextOp = null;
				Socket2.AsyncResult nextResult = null;
				synchronized (queue) {
					queue.dequeue();
					if (queue.size() > 0) {
						nextResult = (AsyncResult) queue.peek();
						if (!this.socket.disposed) {
							nextOp = this.startOperation(
									new Socket2.OperationRunner(nextResult), nextResult.operation);
						} else {
							this.completeQueued(queue);
						}
					}
				}

				// The next operation begins after the lock is released, so the queue lock covers
				// only bookkeeping and not dispatch.
				if (nextOp != null) {
					nextOp.begin(null, nextResult);
				}
			}

			// The callback runs on whichever thread completed the result: the worker, or the
			// caller's thread for the synchronous completions in beginConnect.
			if (this.callback != null) {
				this.callback.execute(this);
			}

		}

		/**
		 * Maps a queued code to the runner method its begin call starts: 2 runs runReceive, 3 runs
		 * runReceiveFrom, 4 runs runSend and 5 runs runSendTo. Keep this in step with
		 * beginReceive, beginReceiveFrom, beginSend and beginSendTo, or a queued request runs a
		 * different transfer than a first-in-line one. Any other code yields null, and nothing is
		 * started.
		 */
		private Operation startOperation(final Socket2.OperationRunner runner, int op) {
			switch (op) {
			case 2:
				return new Operation() {
					@Override
					public void run() {
						runner.runReceive();
					}
				};
			case 3:
				return new Operation() {
					@Override
					public void run() {
						runner.runReceiveFrom();
					}
				};
			case 4:
				return new Operation() {
					@Override
					public void run() {
						runner.runSend();
					}
				};
			case 5:
				return new Operation() {
					@Override
					public void run() {
						runner.runSendTo();
					}
				};
			default:
				return null;
			}
		}

		/**
		 * Records whether completion happened on the caller's thread, then completes.
		 */
		public void completeSynchronously(boolean complete) {
			this.completedSynchronously = complete;
			this.complete();
		}

		/**
		 * Stores the final count before complete, so it is in place when waiters wake.
		 */
		public void finishWith(int len) {
			this.bytesTransferred = len;
			this.complete();
		}

		/**
		 * The two-argument form also records whether the failure happened synchronously; the
		 * one-argument form leaves that flag unchanged.
		 */
		public void fail(RuntimeException e, boolean completed) {
			this.completedSynchronously = completed;
			this.error = e;
			this.complete();
		}

		public void fail(RuntimeException e) {
			this.error = e;
			this.complete();
		}

		public void finishAccept(Socket2 accepted) {
			this.acceptedSocket = accepted;
			this.complete();
		}

		@Override
		public Object getAsyncState() {
			return this.state;
		}

		/**
		 * Created on first request and signaled from the start when the result has already
		 * completed.
		 */
		@Override
		public WaitHandle getAsyncWaitHandle() {
			synchronized (this) {
				if (this.waitHandle == null) {
					this.waitHandle = new ManualResetEvent(this.completed);
				}
			}

			return this.waitHandle;
		}

		/**
		 * Replaces the handle without the lock; setCompleted casts it to ManualResetEvent, so
		 * another WaitHandle type would fail at completion.
		 */
		public void setWaitHandle(WaitHandle waitHandle) {
			this.waitHandle = waitHandle;
		}

		@Override
		public boolean isCompletedSynchronously() {
			return this.completedSynchronously;
		}

		@Override
		public boolean isCompleted() {
			return this.completed;
		}

		/**
		 * The flag is written before the handle is checked. A handle that getAsyncWaitHandle creates
		 * afterwards starts signaled from the flag, and a handle created earlier is set here.
		 */
		public void setCompleted(boolean completed) {
			this.completed = completed;
			synchronized (this) {
				if (this.waitHandle != null && completed) {
					((ManualResetEvent) this.waitHandle).signal();
				}

			}
		}

		/**
		 * Returns the accepted socket, not the owning one; it is null unless an ACCEPT finished
		 * through finishAccept.
		 */
		public Socket2 getSocket() {
			return this.acceptedSocket;
		}

		public int getBytesTransferred() {
			return this.bytesTransferred;
		}

		public void setBytesTransferred(int i) {
			this.bytesTransferred = i;
		}
	}

	/**
	 * Integer codes for the six operation kinds, registered with display names in EnumBase.
	 * complete and startOperation compare against the raw numbers 2 to 5, so renumbering these
	 * would change which queue and runner a request gets.
	 */
	private static final class SocketOperation extends EnumBase {
		public static final int ACCEPT = 0;
		public static final int CONNECT = 1;
		public static final int RECEIVE = 2;
		public static final int RECEIVE_FROM = 3;
		public static final int SEND = 4;
		public static final int SEND_TO = 5;

		static {
			register(new EnumBase.EnumRegistration(SocketOperation.class, Integer.class) {
				{
					this.addConstant("Accept", 0L);
					this.addConstant("Connect", 1L);
					this.addConstant("Receive", 2L);
					this.addConstant("ReceiveFrom", 3L);
					this.addConstant("Send", 4L);
					this.addConstant("SendTo", 5L);
				}
			});
		}
	}

}
