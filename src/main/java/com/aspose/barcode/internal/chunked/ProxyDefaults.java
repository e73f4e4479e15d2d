package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Uri;

/**
 * The proxy used when the system names none: every URI bypasses it.
 */
final class ProxyDefaults
{
	/**
	 * It holds no state, so one instance serves every caller.
	 */
	private static final WebProxy EMPTY = new WebProxy()
	{
		public boolean isBypassed(Uri uri)
		{
			return true;
		}

		public CookieFactory getCredentials()
		{
			return null;
		}
	};

	private ProxyDefaults()
	{
	}

	static WebProxy getEmptyProxy()
	{
		return EMPTY;
	}
}
