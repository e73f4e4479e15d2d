package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.net.IpAddress;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 An HTTP cookie with its name, value and attributes.

*/
@com.aspose.barcode.internal.arrays.AnnotationMarker
public final class Cookie
{
	private String comment;

	private com.aspose.barcode.internal.arrays.Uri uri;

	private boolean secure;

	private String domain;

	private com.aspose.barcode.internal.arrays.Clock expiry = new com.aspose.barcode.internal.arrays.Clock();

	private boolean httpOnly;

	private String name;

	private String path;

	private String port;

	private int[] ports;

	private boolean discard;

	private com.aspose.barcode.internal.arrays.Clock expiryFormat = new com.aspose.barcode.internal.arrays.Clock();

	private String value;

	private int version;

	/** 
	 Separators

	*/
	static char[] separators = new char[] {' ', '=', ';', ',', '\n', '\r', '\t'};

	static char[] quoteChars = new char[] {'\"', ','};

	static String tokenSeparators = "()<>@,;:\\\"/[]?={} \t";

	private boolean quoted;

	/** 
	 <p>Constructs an empty <code>Cookie</code> object.</p> 

	*/
	public Cookie()
	{
		// Clock.minValue is the "no expiry" marker. isExpired ignores it, so a new cookie never
		// reports expired until an expiry is set.
		com.aspose.barcode.internal.arrays.Clock.MIN_VALUE.copyTo(expiry);
		// Records the creation time once. getExpiryFormat returns this value and nothing else in
		// the class changes it.
		com.aspose.barcode.internal.arrays.Clock.now().copyTo(expiryFormat);
		domain = com.aspose.barcode.internal.arrays.StringUtil.empty;
		name = com.aspose.barcode.internal.arrays.StringUtil.empty;
		value = com.aspose.barcode.internal.arrays.StringUtil.empty;
		comment = com.aspose.barcode.internal.arrays.StringUtil.empty;
		port = com.aspose.barcode.internal.arrays.StringUtil.empty;
	}

	/** 
	 <p>Constructs a <code>Cookie</code> object with a name and a value.</p> 

	 @param name The name of the Cookie.
	 @param value The Value of the Cookie.

	*/
	public Cookie(String name, String value)
	{
		this();
		setName(name);
		setValue(value);
	}

	/** 
	 <p>Constructs a <code>Cookie</code> object with a name, value and path.</p> 

	 @param name The name of the Cookie.
	 @param value The Value of the Cookie.
	 @param path The path of the <code>Cookie</code> object.

	*/
	public Cookie(String name, String value, String path)
	{
		this(name, value);
		setPath(path);
	}

	/** 
	 <p>Constructs a <code>Cookie</code> object with a name, a value, a path and a domain.</p> 

	 @param name The name of the Cookie.
	 @param value The Value of the Cookie.
	 @param path The path of the <code>Cookie</code> object.
	 @param domain The server domain of the <code>Cookie</code> object.

	*/
	public Cookie(String name, String value, String path, String domain)
	{
		this(name, value, path);
		setDomain(domain);
	}

	/** 
	 Gets or sets the comment.

	*/
	public String getComment()
	{
		return comment;
	}	public void setComment(String value)
	{
		comment = value == null ? com.aspose.barcode.internal.arrays.StringUtil.empty : value;
	}

	/** 
	 Gets or sets the URI.

	*/
	public com.aspose.barcode.internal.arrays.Uri getUri()
	{
		return uri;
	}	public void setUri(com.aspose.barcode.internal.arrays.Uri value)
	{
		uri = value;
	}

	/** 
	 Gets or sets a value indicating whether secure.

	*/
	public boolean isSecure()
	{
		return secure;
	}	public void setSecure(boolean value)
	{
		secure = value;
	}

	/** 
	 Gets or sets the domain.

	*/
	public String getDomain()
	{
		return domain;
	}	public void setDomain(String value)
	{
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(value))
		{
			domain = com.aspose.barcode.internal.arrays.StringUtil.empty;
			setQuoted(false);
		}
		else
		{
			domain = value;
			// A domain that parses as an IP address is marked unquoted. Any other non-empty domain
			// is marked quoted.
			IpAddress[] addressHolder = new IpAddress[]{null};
			boolean isAddress = IpAddress.tryParse(value, addressHolder);
			IpAddress address = addressHolder[0];
			if (isAddress)
			{
				setQuoted(false);
			}
			else
			{
				setQuoted(true);
			}
		}
	}

	/** 
	 Gets the quoted.

	*/
	boolean isQuoted()
	{
		return quoted;
	}	void setQuoted(boolean value)
	{
		quoted = value;
	}

	/** 
	 Gets a value indicating whether the cookie has expired.

	*/
	public boolean isExpired()
	{
		// Expired only when the expiry is before now and is not the minValue marker.
		return com.aspose.barcode.internal.arrays.Clock.precedes(expiry, com.aspose.barcode.internal.arrays.Clock.now()) && com.aspose.barcode.internal.arrays.Clock.notEqual(expiry, com.aspose.barcode.internal.arrays.Clock.MIN_VALUE);
	}

	/** 
	 Sets the expiry to the current time when the flag is set.

	*/
	public void applyExpiry(boolean utc)
	{
		// A false flag leaves the expiry as it is.
		if (utc)
		{
			com.aspose.barcode.internal.arrays.Clock.now().copyTo(expiry);
		}
	}

	/** 
	 Gets the expiry.

	*/
	public com.aspose.barcode.internal.arrays.Clock getExpiry()
	{
		return expiry;
	}

	/** 
	 Copies the given clock into the expiry.

	 @param value Expiry clock.

	*/
	public void exportExpiry(com.aspose.barcode.internal.arrays.Clock value)
	{
		// Copies the given clock into this cookie's expiry, which is the reverse of what the name
		// suggests.
		value.copyTo(expiry);
	}

	/** 
	 Gets or sets a value indicating whether HTTP only.

	*/
	public boolean isHttpOnly()
	{
		return httpOnly;
	}	public void setHttpOnly(boolean value)
	{
		httpOnly = value;
	}

	/** 
	 Gets or sets the name.

	*/
	public String getName()
	{
		return name;
	}	public void setName(String value)
	{
		// Null and empty names are rejected because toRequestString and toSetCookieHeader treat an
		// empty name as "no cookie".
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(value))
		{
			throw new com.aspose.barcode.internal.exceptions4.CodecException("Name cannot be empty");
		}

		// A leading '$' is rejected because request strings use '$'-prefixed attribute names such
		// as $Version and $Path. Separator characters would break the name=value form.
		if (value.charAt(0) == '$' || com.aspose.barcode.internal.arrays.StringUtil.indexOfAny(value, separators) != -1)
		{
			// The name is cleared before the throw, so a failed rename leaves the cookie nameless
			// and it renders as an empty string.
			name = com.aspose.barcode.internal.arrays.StringUtil.empty;
			throw new com.aspose.barcode.internal.exceptions4.CodecException("Name contains invalid characters");
		}

		name = value;
	}

	/** 
	 Gets or sets the path.

	*/
	public String getPath()
	{
		return path == null ? com.aspose.barcode.internal.arrays.StringUtil.empty : path;
	}	public void setPath(String value)
	{
		path = value == null ? com.aspose.barcode.internal.arrays.StringUtil.empty : value;
	}

	/** 
	 Gets or sets the port.

	*/
	public String getPort()
	{
		return port;
	}	public void setPort(String value)
	{
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(value))
		{
			port = com.aspose.barcode.internal.arrays.StringUtil.empty;
			return;
		}

		// Only a value that starts and ends with a double quote is accepted.
		if (value.charAt(0) != '\"' || value.charAt(value.length() - 1) != '\"')
		{
			throw new com.aspose.barcode.internal.exceptions4.CodecException(com.aspose.barcode.internal.arrays.StringUtil.concatAll(new String[]{"The \'Port\'=\'", value, "\' part of the cookie is invalid. Port must be enclosed by double quotes."}));
		}

		// The value is split on quotes and commas, and empty pieces stay Integer.MIN_VALUE. For
		// example, "80,8080" in quotes gives 80 and 8080 plus empty pieces from the quotes. A
		// valid port always forces version 1.
		port = value;
		String[] portList = com.aspose.barcode.internal.arrays.StringUtil.splitChars(port, quoteChars);
		ports = new int[com.aspose.barcode.internal.arrays.SystemArray.wrap((Object)portList).getLength()];

		for (int i = 0; i < com.aspose.barcode.internal.arrays.SystemArray.wrap(ports).getLength(); i++)
		{
			ports[i] = Integer.MIN_VALUE;

			if (portList[i].length() != 0)
			{
				try
				{
					ports[i] = com.aspose.barcode.internal.arrays.Int32Utils.parse(portList[i]);
				}
				catch (com.aspose.barcode.internal.exceptions3.RuntimeSystemException e)
				{
					throw new com.aspose.barcode.internal.exceptions4.CodecException(com.aspose.barcode.internal.arrays.StringUtil.concatAll(new String[]{"The \'Port\'=\'", value, "\' part of the cookie is invalid. Invalid value: ", portList[i]}), e);
				}
			}
		}		setVersion(1);
	}

	int[] getPorts()
	{
		return ports;
	}	void setPorts(int[] value)
	{
		ports = value;
	}

	/** 
	 Gets or sets the discard.

	*/
	public boolean isDiscard()
	{
		return discard;
	}	public void setDiscard(boolean value)
	{
		discard = value;
	}

	/** 
	 Gets the time recorded when the cookie was created.

	*/
	public com.aspose.barcode.internal.arrays.Clock getExpiryFormat()
	{
		return expiryFormat;
	}

	/** 
	 Gets or sets the value.

	*/
	public String getValue()
	{
		return value;
	}	public void setValue(String value)
	{
		if (value == null)
		{
			this.value = com.aspose.barcode.internal.arrays.StringUtil.empty;
			return;
		}

		this.value = value;
	}

	/** 
	 Gets or sets the version.

	*/
	public int getVersion()
	{
		return version;
	}	public void setVersion(int value)
	{
		// Versions outside 0 to 10 fall back to 0 silently instead of throwing.
		if (value >= 0 && value <= 10)
		{
			version = value;
		}
		else
		{
			version = 0;
		}
	}

	/** 
	 Returns whether the specified object is equal to this one.

	 @param comparand The object to compare to this one.
	 @return true if comparand is equal to this one, otherwise false.

	*/
	@Override
	public boolean equals(Object comparand)
	{
		// Name and domain compare ignoring case, while value and path are case-sensitive. Expiry,
		// ports and flags play no part in equality.
		Cookie other = BitUtil.castAs(comparand, Cookie.class);

		return
			other != null &&
				0 == com.aspose.barcode.internal.arrays.StringUtil.compareCulture(name, other.name, true, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()) &&
				0 == com.aspose.barcode.internal.arrays.StringUtil.compareCulture(value, other.value, false, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()) &&
				0 == com.aspose.barcode.internal.arrays.StringUtil.compareCulture(getPath(), other.getPath(), false, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()) &&
				0 == com.aspose.barcode.internal.arrays.StringUtil.compareCulture(domain, other.domain, true, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()) &&
				version == other.version;
	}

	/** 
	 Returns hash code for this object.

	 @return An integer value that specifies a hash value for this object.

	*/
	@Override
	public int hashCode()
	{
		return combineHashes(com.aspose.barcode.internal.arrays.StringComparer.getInvariantCultureIgnoreCase().hashString(name), value.hashCode(), getPath().hashCode(), com.aspose.barcode.internal.arrays.StringComparer.getInvariantCultureIgnoreCase().hashString(domain), version);
	}

	private static int combineHashes(int nameHash, int valueHash, int pathHash, int domainHash, int versionHash)
	{
		// Each hash is shifted to a different bit position (13, 26, 7, 20) before XOR, so the same
		// value in two fields does not simply cancel out.
		return (nameHash) ^ ((((valueHash) << 13) | ((valueHash) >> 19))) ^ ((((pathHash) << 26) | ((pathHash) >> 6)))
			^ ((((domainHash) << 7) | ((domainHash) >> 25))) ^ ((((versionHash) << 20) | ((versionHash) >> 12)));
	}

	/** 
	 Converts the value of this cookie to a string.

	 @return A string representation of this cookie object.

	*/
	@Override
	public String toString()
	{
		return toRequestString(null);
	}

	String toRequestString(com.aspose.barcode.internal.arrays.Uri uri)
	{
		if (name.length() == 0)
		{
			return com.aspose.barcode.internal.arrays.StringUtil.empty;
		}

		StringBuilder builder = new StringBuilder(64);

		// Only versioned cookies emit attributes. For example, version 1 with a=b and path /x
		// gives "$Version=1; a=b; $Path=/x".
		if (version > 0)
		{
			builder.append("$Version=").appendInt(version).append("; ");
		}

		builder.append(name).append("=").append(value);

		// Version 0 output is only "name=value".
		if (version == 0)
		{
			return builder.toString();
		}

		if (!com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(path))
		{
			builder.append("; $Path=").append(path);
		}

		// The domain is left out when it equals the host of the given URI.
		if ((uri == null || !com.aspose.barcode.internal.arrays.StringUtil.equalsValue(uri.getHost(), domain)) && !com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(domain))
		{
			builder.append("; $Domain=").append(domain);
		}

		if (port != null && port.length() != 0)
		{
			builder.append("; $Port=").append(port);
		}

		return builder.toString();
	}

	String toSetCookieHeader()
	{
		if (name.length() == 0)
		{
			return com.aspose.barcode.internal.arrays.StringUtil.empty;
		}

		StringBuilder builder = new StringBuilder(64);

		// Version
		if (version > 0)
		{
			builder.append("Version=").appendInt(version).append(";");
		}

		// Name
		builder.append(name).append("=").append(value);

		// Path
		if (path != null && path.length() != 0)
		{
			builder.append(";Path=").append(quoteIfNeeded(path));
		}

		// Domain
		if (domain != null && domain.length() != 0)
		{
			builder.append(";Domain=").append(quoteIfNeeded(domain));
		}

		// Port
		if (port != null && port.length() != 0)
		{
			builder.append(";Port=").append(port);
		}

		return builder.toString();
	}

	private String quoteIfNeeded(String value)
	{
		// Only versioned cookies are quoted. Inner double quotes are backslash-escaped, so /a b
		// becomes "/a b" with the quotes included.
		if (version == 0 || isTokenSafe(value))
		{
			return value;
		}
		else
		{
			return com.aspose.barcode.internal.arrays.StringUtil.concatAll(new String[]{"\"", com.aspose.barcode.internal.arrays.StringUtil.replaceAll(value, "\"", "\\\""), "\""});
		}
	}

	private boolean isTokenSafe(String value)
	{
		int length = value.length();

		for (int i = 0; i < length; i++)
		{
			char ch = value.charAt(i);

			// Control characters, DEL and non-ASCII characters, as well as token separators, all
			// force quoting.
			if (ch < ' ' || ch >= 0x7f || com.aspose.barcode.internal.arrays.StringUtil.indexOfChar(tokenSeparators, ch) != -1)
			{
				return false;
			}
		}

		return true;
	}
}
