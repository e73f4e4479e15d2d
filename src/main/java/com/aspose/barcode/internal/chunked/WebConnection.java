package com.aspose.barcode.internal.chunked;

// Stand-in for one pooled HTTP connection: it keeps the NTLM state of the pool entry; no socket is opened.
class WebConnection
{
	private final PooledEntry entry;
	private final ServiceEndpoint endpoint;
	private RequestHandle ntlmCredential;
	private boolean ntlmAuthenticated;
	private boolean connectionSharing;

	WebConnection(PooledEntry entry, ServiceEndpoint endpoint)
	{
		this.entry = entry;
		this.endpoint = endpoint;
	}

	boolean isNtlmAuthenticated()
	{
		return ntlmAuthenticated;
	}

	RequestHandle getNtlmCredential()
	{
		return ntlmCredential;
	}

	boolean isConnectionSharing()
	{
		return connectionSharing;
	}

	/**
	 * All three are cleared together, so a reused connection carries no NTLM state or sharing flag
	 * from an earlier request.
	 */
	void resetNtlm()
	{
		ntlmAuthenticated = false;
		ntlmCredential = null;
		connectionSharing = false;
	}

	/**
	 * Gives the entry back to its pool; sendNext is for a real connection, which would then
	 * start the next queued request.
	 */
	void close(boolean sendNext)
	{
		// Only an entry still in use is released, so a second close does nothing.
		if (entry.isInUse())
		{
			entry.release();
		}
	}
}
