/*
 * Wraps java.net.URI for absolute URIs only and rebuilds a canonical absolute text from it. That
 * text is also used for equality, hashing and toString. The canonical form lower-cases the scheme
 * and host, drops a port that matches the scheme's registered default and normalizes dot segments.
 * The static helpers give default ports and scheme delimiters, check well-formedness, and escape
 * and unescape percent escapes as UTF-8 bytes.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.FormatException;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/**
 * An absolute Uniform Resource Identifier. Scheme and host read lower-cased; percent escapes are
 * UTF-8 bytes.
 */
public class Uri {
    public static final String uriSchemeFile = "file";
    public static final String uriSchemeFtp = "ftp";
    public static final String uriSchemeGopher = "gopher";
    public static final String uriSchemeHttp = "http";
    public static final String uriSchemeHttps = "https";
    public static final String uriSchemeMailto = "mailto";
    public static final String uriSchemeNews = "news";
    public static final String uriSchemeNntp = "nntp";
    public static final String uriSchemeNetTcp = "net.tcp";
    public static final String uriSchemeNetPipe = "net.pipe";
    /**
     * Characters that escape(s, escapeCharacters) encodes besides controls, space and non-ASCII.
     */
    static final String escapeCharacters = "<>%\"{}|\\^`[]#";
    /**
     * The characters whose escapes unescapeSafe leaves encoded when safe is true.
     */
    private static final String reservedCharacters = "%#?/\\@";

    private final String originalString;
    private final URI uri;

    public Uri(String uriString) {
        if (uriString == null)
            throw new ArgumentNullException("uriString");
        this.originalString = uriString;
        try {
            // Leading and trailing whitespace is trimmed before parsing, but originalString keeps
            // the text exactly as given.
            this.uri = new URI(uriString.trim());
        } catch (URISyntaxException e) {
            throw new FormatException("Invalid URI: " + e.getMessage(), e);
        }
        // A relative reference such as "a/b" parses but is rejected here, so every instance has a
        // non-null scheme.
        if (!uri.isAbsolute())
            throw new FormatException("Invalid URI: The format of the URI could not be determined.");
    }

    public String getOriginalString() {
        return originalString;
    }

    public String getScheme() {
        return uri.getScheme().toLowerCase();
    }

    public String getHost() {
        return uri.getHost() == null ? "" : uri.getHost().toLowerCase();
    }

    /**
     * The port is left out when it is the scheme's default, and an empty path with an authority
     * becomes "/".
     */
    public String getAbsoluteUri() {
        // An opaque URI such as "mailto:a@b" has no authority or path to rebuild, so only its
        // scheme is lower-cased.
        if (uri.isOpaque())
            return getScheme() + ":" + uri.getRawSchemeSpecificPart() + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
        StringBuilder sb = new StringBuilder(getScheme()).append(':');
        if (uri.getRawAuthority() != null) {
            sb.append("//");
            if (uri.getRawUserInfo() != null)
                sb.append(uri.getRawUserInfo()).append('@');
            // When java.net.URI finds no server host, as with a registry-based authority, the raw
            // authority is kept as written.
            sb.append(uri.getHost() == null ? uri.getRawAuthority() : getHost());
            // The port is kept when the scheme has no registered default, because getDefaultPort
            // then returns -1 and a parsed port never equals -1.
            if (uri.getPort() != -1 && uri.getPort() != getDefaultPort(getScheme()))
                sb.append(':').append(uri.getPort());
        }
        String path = uri.normalize().getRawPath();
        sb.append(path.isEmpty() && uri.getRawAuthority() != null ? "/" : path);
        if (uri.getRawQuery() != null)
            sb.append('?').append(uri.getRawQuery());
        if (uri.getRawFragment() != null)
            sb.append('#').append(uri.getRawFragment());
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Uri && getAbsoluteUri().equals(((Uri) obj).getAbsoluteUri());
    }

    @Override
    public int hashCode() {
        return getAbsoluteUri().hashCode();
    }

    @Override
    public String toString() {
        return getAbsoluteUri();
    }

    /**
     * -1 for a scheme without a default port or one not registered.
     */
    public static int getDefaultPort(String scheme) {
        UriParser parser = UriParser.getParser(scheme);
        return parser == null ? -1 : parser.getDefaultPort();
    }

    public static String getSchemeDelimiter(String scheme) {
        // The scheme is compared case-sensitively, so "MAILTO" gets "://".
        return uriSchemeMailto.equals(scheme) || uriSchemeNews.equals(scheme) ? ":" : "://";
    }

    /**
     * Kind 1 asks for an absolute URI, 2 for a relative one, 0 for either.
     */
    public static boolean isWellFormedUriString(String uriString, int uriKind) {
        if (uriString == null)
            return false;
        try {
            URI u = new URI(uriString);
            // Any kind other than 0 or 1 behaves like 2. With kind 2 and "a/b", isAbsolute is
            // false, (false == false) holds, and the result is true.
            return uriKind == 0 || (uriKind == 1) == u.isAbsolute();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    static String escape(String str, String escapes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            // Java bytes are signed, so the mask gives 0–255. For example, 'é' encodes to bytes C3
            // A9 and is written as "%C3%A9".
            int c = b & 0xFF;
            // Controls, space, DEL and every non-ASCII byte are always escaped, whatever escapes
            // holds.
            if (c <= 0x20 || c >= 0x7F || escapes.indexOf(c) >= 0)
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16))).append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
            else
                sb.append((char) c);
        }
        return sb.toString();
    }

    /**
     * With excludeSpecial the escapes of '#', '%' and '?' stay as they are.
     */
    static String unescape(String str, boolean excludeSpecial) {
        return decode(str, excludeSpecial ? "#%?" : "");
    }

    /**
     * With safe the escapes of '%', '#', '?', '/', '\' and '@' stay as they are.
     */
    static String unescapeSafe(String str, boolean safe) {
        return decode(str, safe ? reservedCharacters : "");
    }

    private static String decode(String str, String kept) {
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int i = 0;
        while (i < str.length()) {
            int hi, lo;
            // A '%' is decoded only when two hex digits follow and the decoded byte is not in
            // kept. Otherwise the '%' is copied as an ordinary character, so "%25" stays literal
            // when kept contains '%'.
            if (str.charAt(i) == '%' && i + 2 < str.length() && (hi = Character.digit(str.charAt(i + 1), 16)) >= 0
                    && (lo = Character.digit(str.charAt(i + 2), 16)) >= 0 && kept.indexOf((hi << 4) | lo) < 0) {
                // Decoded bytes are collected rather than appended, so a multi-byte sequence such
                // as "%C3%A9" decodes together to 'é'.
                bytes.write((hi << 4) | lo);
                i += 3;
                continue;
            }
            // Pending bytes are flushed before a literal character so that the output keeps the
            // input order.
            if (bytes.size() > 0) {
                sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                bytes.reset();
            }
            sb.append(str.charAt(i++));
        }
        // Final flush. Bytes that are not valid UTF-8 become replacement characters through the
        // String constructor.
        sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        return sb.toString();
    }
}
