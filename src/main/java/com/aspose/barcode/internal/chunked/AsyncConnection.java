/*
 * For each of eleven callback types, pairs a package-private field holding the current callback
 * with a public EventSource through which handlers are added. Each EventSource is built with a
 * reference to this connection, which is how it reaches the paired field.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.asyncops.ResultHandler;
import com.aspose.barcode.internal.runtime.EventSource;

/**
 * The events of a connection. Each event has a list of handlers, and one handler field that the
 * list installs on creation, which calls every listed handler in order.
 */
public class AsyncConnection {
	AsyncOperation forwardingListener;
	/**
	 * Field initialisers run in textual order, so each source receives this connection while the
	 * fields declared after it are still null; a source that read one of those during its own
	 * construction would see null.
	 */
	public final EventSource<AsyncOperation> forwardingListeners = new AsyncConnection$1(this);
	ConnectCallback connectCallback;
	public final EventSource<ConnectCallback> connectCallbacks = new AsyncConnection$2(this);
	Decoder decoder;
	public final EventSource<Decoder> decoders = new AsyncConnection$3(this);
	WriteCallback writeCallback;
	public final EventSource<WriteCallback> writeCallbacks = new AsyncConnection$5(this);
	ExecCallback execCallback;
	public final EventSource<ExecCallback> execCallbacks = new AsyncConnection$7(this);
	AsyncErrorAction errorAction;
	public final EventSource<AsyncErrorAction> errorActions = new AsyncConnection$8(this);
	BeginCallback beginCallback;
	public final EventSource<BeginCallback> beginCallbacks = new AsyncConnection$9(this);
	ResultHandler resultHandler;
	public final EventSource<ResultHandler> resultHandlers = new AsyncConnection$11(this);
	AsyncAction asyncAction;
	public final EventSource<AsyncAction> asyncActions = new AsyncConnection$16(this);
	ReadCallback readCallback;
	public final EventSource<ReadCallback> readCallbacks = new AsyncConnection$18(this);
	CloseCallback closeCallback;
	public final EventSource<CloseCallback> closeCallbacks = new AsyncConnection$20(this);
}
