/*
 * Declares a server-side socket API with open, bind, getLocalAddress and close, plus two ways to
 * accept: accept returns a Future and acceptAsync reports through a CompletionHandler, both
 * yielding AsyncSocketChannel instances. Every method, including the static open factory, throws
 * NotImplementedException when called, so no socket is created through this class.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.util.concurrent.Future;

public class AsyncServerSocket
{
	public static AsyncServerSocket open() throws IOException
	{
		throw new NotImplementedException();
	}

	public InetSocketAddress getLocalAddress() throws IOException
	{
		throw new NotImplementedException();
	}

	public Future<AsyncSocketChannel> accept()
	{
		throw new NotImplementedException();
	}
	
	public void close() throws IOException
	{
		throw new NotImplementedException();
	}
	
	public void bind(SocketAddress localAddr, int listenBacklog) throws ClosedChannelException, UnknownHostException,
			IOException
	{
		throw new NotImplementedException();
	}
	
	public void acceptAsync(Object attachment, CompletionHandler<AsyncSocketChannel, Object> completionHandler)
	{
		throw new NotImplementedException();
	}
}
