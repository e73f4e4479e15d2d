/*
 * Declares a client channel API with open, bind, connect, read, write, address queries and close.
 * Connect, read and write report their outcome through CompletionHandler callbacks that carry a
 * caller-supplied attachment. Every method throws NotImplementedException when called. The throws
 * clauses name AlreadyConnectedStateException for connect, ReadPendingStateException for read and
 * WritePendingStateException for write.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;

public class AsyncSocketChannel {
	public static AsyncSocketChannel open() throws IOException {
		throw new NotImplementedException();
	}

	public InetSocketAddress getRemoteAddress() throws ClosedChannelException, IOException {
		throw new NotImplementedException();
	}

	public InetSocketAddress getLocalAddress() throws ClosedChannelException, IOException {
		throw new NotImplementedException();
	}

	public void bind(InetSocketAddress bindAddr) throws IOException {
		throw new NotImplementedException();
	}

	public void close() throws IOException {
		throw new NotImplementedException();
	}

	/**
	 * The handler's result type is Void, so a completion carries only the attachment and no value.
	 */
	public void connect(InetSocketAddress socketAddress, Object attachment,
			CompletionHandler<Void, Object> completionHandler) throws AlreadyConnectedStateException, IOException {
		throw new NotImplementedException();
	}

	public void read(ByteBuffer byteBuffer, Object attachment, CompletionHandler<Integer, Object> completionHandler)
			throws ReadPendingStateException {
		throw new NotImplementedException();
	}

	public void write(ByteBuffer byteBuffer, Object attachment, CompletionHandler<Integer, Object> completionHandler)
			throws WritePendingStateException {
		throw new NotImplementedException();
	}
}
