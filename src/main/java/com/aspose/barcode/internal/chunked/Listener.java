/*
 * Tracks whether a listener is started and owns its prefix set, adding itself to EndpointRegistry
 * on start and removing itself on stop. After close, start and stop throw ObjectDisposedException.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;

// Stand-in for an HTTP listener: it registers its prefixes while listening; no port is opened.
public final class Listener
{
	private final UriPrefixSet prefixes = new UriPrefixSet(this);
	private boolean listening;
	private boolean disposed;

	public UriPrefixSet getPrefixes()
	{
		return prefixes;
	}

	public boolean isListening()
	{
		return listening;
	}

	public void start()
	{
		checkDisposed();
		// Repeated start calls register the listener only once.
		if (!listening)
		{
			EndpointRegistry.addListener(this);
			listening = true;
		}
	}

	public void stop()
	{
		checkDisposed();
		if (listening)
		{
			EndpointRegistry.removeListener(this);
			listening = false;
		}
	}

	public void close()
	{
		// A second close does nothing and does not throw.
		if (!disposed)
		{
			// stop has to run before disposed is set, because stop calls checkDisposed itself.
			stop();
			disposed = true;
		}
	}

	void checkDisposed()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(getClass().getName());
		}
	}
}
