/*
 * Base class for protocol-specific requests, plus the static registry that picks a request factory
 * by URI prefix. The static initializer registers factories for http, https, file and ftp. create
 * matches the longest registered lower-cased prefix of the absolute URI, while createForUri
 * matches on the scheme alone. Apart from timeout, the instance members throw here, so behaviour
 * comes from derived classes. The default proxy is built lazily from the Java ProxySelector unless
 * it was set explicitly.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.Uri;
import com.aspose.barcode.internal.collections4.DictionaryIterator;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.namedcollections.AdaptiveMap;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.serialization.CustomSerializable;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

@AnnotationMarker
public abstract class WebRequest implements CustomSerializable {
    /**
     * The syncroot.
     */
    static final Object syncLock = new Object();

    /**
     * Defines the prefix registry
     */
    static AdaptiveMap registry = new AdaptiveMap();

    /**
     * Runs before any create call can read the registry; http and https share a single
     * RequestCreator instance.
     */
    static
    {
        RequestCreator requestCreator = new RequestCreator();
        registerPrefix("http", requestCreator);
        registerPrefix("https", requestCreator);
        registerPrefix("file", new FileRequestCreator());
        registerPrefix("ftp", new FtpRequestCreator());
    }

    /**
     * Returns the exception rather than throwing it, so each unimplemented member writes throw
     * notImplemented().
     */
    static RuntimeSystemException notImplemented() {
        return new NotImplementedException("This method must be implemented in derived classes");
    }

    protected WebRequest() {
    }

    /**
     * Ignores both serialization arguments.
     */
    protected WebRequest(SerializationInfo info, StreamingContext context) {
    }

    public String getConnectionGroupName() {
        throw notImplemented();
    }

    public void setConnectionGroupName(String value) {
        throw notImplemented();
    }

    public long getContentLength() {
        throw notImplemented();
    }

    public void setContentLength(long value) {
        throw notImplemented();
    }

    public String getContentType() {
        throw notImplemented();
    }

    public void setContentType(String value) {
        throw notImplemented();
    }

    public CookieFactory getCredentials() {
        throw notImplemented();
    }

    public void setCredentials(CookieFactory value) {
        throw notImplemented();
    }

    public CookieContainer getCookieContainer() {
        throw notImplemented();
    }

    public void setCookieContainer(CookieContainer value) {
        throw notImplemented();
    }

    public String getMethod() {
        throw notImplemented();
    }

    public void setMethod(String value) {
        throw notImplemented();
    }

    public boolean isPreAuthenticate() {
        throw notImplemented();
    }

    public void setPreAuthenticate(boolean value) {
        throw notImplemented();
    }

    public WebProxy getProxy() {
        throw notImplemented();
    }

    public void setProxy(WebProxy value) {
        throw notImplemented();
    }

    public Uri getRequestUri() {
        throw notImplemented();
    }

    public int getRedirectCount() {
        throw notImplemented();
    }

    public void setRedirectCount(int value) {
        throw notImplemented();
    }

    public boolean isKeepAlive() {
        throw notImplemented();
    }

    public void setKeepAlive(boolean value) {
        throw notImplemented();
    }

    /**
     * Kept as a plain field with no range check, unlike the other properties, which throw unless a
     * subclass overrides them.
     */
    private int timeout;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    /**
     * The defaultproxy.
     */
    static WebProxy defaultProxy;

    /**
     * True if default Proxy is set
     */
    static boolean defaultProxySet;

    /**
     * Builds the default proxy lazily, at most once. The unsynchronized flag check skips locking
     * after setDefaultProxy, and the null check inside syncLock keeps a second thread from
     * detecting again. If setDefaultProxy was given null, null is returned and no detection runs.
     */
    public static WebProxy getDefaultProxy() {
        if (!defaultProxySet) {
            synchronized (syncLock) {
                if (defaultProxy == null) {
                    defaultProxy = createDefaultProxy();
                }
            }
        }
        return defaultProxy;
    }

    /**
     * Sets the proxy and the flag together, which turns off lazy detection from then on, even for
     * a null value.
     */
    public static void setDefaultProxy(WebProxy value) {
        defaultProxy = value;
        defaultProxySet = true;
    }

    static WebProxy createDefaultProxy() {
        return detectSystemProxy();
    }

    public void abort() {
        throw notImplemented();
    }

    public AsyncResult beginGetResponse(AsyncTask callback, Object state) {
        throw notImplemented();
    }

    public AsyncResult beginGetRequestStream(AsyncTask callback, Object state) {
        throw notImplemented();
    }

    public ByteStream endGetResponse(AsyncResult asyncResult) {
        throw notImplemented();
    }

    public ByteStream endGetRequestStream(AsyncResult asyncResult) {
        throw notImplemented();
    }

    public ByteStream getResponseStream() {
        throw notImplemented();
    }

    public ByteStream getRequestStream() {
        throw notImplemented();
    }

    /**
     * Asks the default ProxySelector which proxies apply to a fixed http URI, takes the first one
     * that has an address, and builds a HostProxy from its host name and port. If only
     * address-less DIRECT entries come back, or any exception occurs (a null selector, for
     * example), the result is ProxyDefaults.getEmptyProxy() instead.
     */
    public static WebProxy detectSystemProxy() {

        WebProxy s = null;
        ProxySelector def = ProxySelector.getDefault();
        try
        {
            List<java.net.Proxy> proxyList = ProxySelector.getDefault().select(new URI("http://google.com/"));
            
            Proxy p = null;
            for (java.net.Proxy proxy : proxyList)
            {
                if (proxy.address() != null)
                {
                    p = proxy;
                    break;
                }
            }

            if (p != null)
            {
                InetSocketAddress pInetSocketAddress = (InetSocketAddress) p.address();
                s = new HostProxy(pInetSocketAddress.getHostName(), pInetSocketAddress.getPort());
            }
            else
            {
                s = ProxyDefaults.getEmptyProxy();
            }
        }catch (Exception ex)
        {
            s = ProxyDefaults.getEmptyProxy();
        }

        return s;
    }

    /**
     * A null string throws ArgumentNullException before any parsing; otherwise the string is
     * parsed into a Uri and passed to create(Uri).
     */
    public static WebRequest create(String requestUriString) {
        if (requestUriString == null) {
            throw new ArgumentNullException("requestUriString");
        }

        return create(new Uri(requestUriString));
    }

    public static WebRequest create(Uri requestUri) {
        if (requestUri == null) {
            throw new ArgumentNullException("requestUri");
        }

        return findCreator(requestUri.getAbsoluteUri()).create(requestUri);
    }

    /**
     * Looks up by scheme alone, so a registered prefix longer than a scheme never matches here.
     */
    public static WebRequest createForUri(Uri requestUri) {
        if (requestUri == null) {
            throw new ArgumentNullException("requestUri");
        }

        return findCreator(requestUri.getScheme()).create(requestUri);
    }

    /**
     * Throws NotSupportedException, not the NotImplementedException the other members use.
     */
    public void populateObjectData(SerializationInfo serializationInfo, StreamingContext streamingContext) {
        throw new com.aspose.barcode.internal.exceptions3.NotSupportedException();
    }

    @Override
    public void serialize(SerializationInfo info, StreamingContext context) {
        throw notImplemented();
    }

    /**
     * Keys are lower-cased with the invariant culture, so HTTP and http collide. A duplicate
     * returns false and leaves the first creator in place; null arguments throw
     * ArgumentNullException.
     */
    public static boolean registerPrefix(String prefix, RequestFactory creator) {
        if (prefix == null) {
            throw new ArgumentNullException("prefix");
        }
        if (creator == null) {
            throw new ArgumentNullException("creator");
        }

        synchronized (registry.getSyncRoot()) {
            String normalized = StringUtil.toLowerWith(prefix, FormatProvider.getInvariant());
            if (registry.containsKey(normalized)) {
                return false;
            }

            registry.add(normalized, creator);

            return true;
        }
    }

    /**
     * Scans every registered key and keeps the longest one that the lower-cased input starts with.
     * If nothing matches, it throws NotSupportedException naming the input.
     */
    private static RequestFactory findCreator(String prefix) {
        int lastMatchLength = -1;
        RequestFactory lastMatch = null;
        String normalized = StringUtil.toLowerWith(prefix, FormatProvider.getInvariant());
        // the longest registered prefix that matches wins
        for (DictionaryIterator en = registry.getDictEnumerator(); en.hasNext(); ) {
            String entryKey = BitUtil.cast(en.getKey(), String.class);
            if ((entryKey.length() > lastMatchLength) && StringUtil.startsWith(normalized, entryKey)) {
                lastMatchLength = entryKey.length();
                lastMatch = (RequestFactory) en.getValue();
            }
        }

        if (lastMatch == null) {
            throw new NotSupportedException(normalized);
        }

        return lastMatch;
    }

    /**
     * Empties the registry, built-in entries included, so create throws NotSupportedException
     * until prefixes are registered again.
     */
    static void clearPrefixes() {
        registry.clear();
    }

    /**
     * Removes the key exactly as passed; registerPrefix stores its keys lower-cased.
     */
    static void unregisterPrefix(String prefix) {
        registry.remove(prefix);
    }
}
