/*
 * Splits URI strings into scheme, user info, host, port, path, query and fragment using two
 * regular expressions. It also keeps a lazily built, shared table of parsers keyed by lowercase
 * scheme. getComponents matches the trimmed original string and resolves the effective scheme and
 * default port from this parser's settings or from the URI itself. It then returns either one
 * component or a concatenation selected by bit flags, decoded according to a format of 1 to 3.
 * initTable seeds the table with built-in schemes on first use, and registerScheme, isRegistered
 * and getParser all read or extend it.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.regex.Group;
import com.aspose.barcode.internal.regex.Match;
import com.aspose.barcode.internal.regex.Regex;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.exceptions3.BadImageFormatException;

/**
 * Base type supporting custom URI parser plugins.
 */
public class UriParser {
    /**
     * Initializes a new instance of the {@link UriParser} class.
     */
    protected UriParser() {
    }




    /**
     * Guards only the one-time publication of parserTable.
     */
    static final Object lock = new Object();
    static com.aspose.barcode.internal.collections4.Hashtable parserTable;
    /**
     * Groups: 2 scheme, 4 authority, 5 path, 6 "?query", 7 query, 8 "#fragment", 9 fragment.
     */
    static Regex uriPattern = new Regex("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?", 0);
    /**
     * Applied to the authority: 1 "userinfo@", 2 user info, 3 host, 4 ":port", 5 port digits.
     */
    static Regex authorityPattern = new Regex("^(([^@]+)@)?(.*?)(:([0-9]+))?$");
    /**
     * Null or "*" makes getComponents take the scheme from each URI.
     */
    String scheme;
    private int defaultPort;

    static Match matchAuthority(Group group) {
        return UriParser.authorityPattern.match(group.getValue());
    }

    /**
     * Returns parts of the specified Uniform Resource Identifier.
     *
     * @param uri
     *     The Uniform Resource Identifier.
     * @param components
     *     A component of the <em>uri</em> parameter.
     * @param format
     *     The format value, from 1 to 3.
     *
     * @return
     *     The components of the Uniform Resource Identifier.
     */
    String getComponents(Uri uri, int components, int format) {
        // Format selects decoding in decodeComponent: 1 escapes, 2 unescapes, and 3 uses the safe
        // unescape.
        if (format < 1 || format > 3) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("format");
        }
        Match match;
        match = uriPattern.match(StringUtil.trim(uri.getOriginalString()));
        String myScheme;
        int myPort;
        myScheme = this.scheme;
        myPort = this.defaultPort;
        // A wildcard parser adopts the URI's own scheme and that scheme's default port. A fixed
        // parser rejects URIs of another scheme, compared ignoring case, with SystemException.
        if (myScheme == null || "*".equals(myScheme)) {
            myScheme = match.getGroups().get(2).getValue();
            myPort = Uri.getDefaultPort(myScheme);
        } else if (com.aspose.barcode.internal.arrays.StringUtil.compareIgnoring(myScheme, match.getGroups().get(2).getValue(), true) != 0) {
            throw new com.aspose.barcode.internal.exceptions3.SystemException(com.aspose.barcode.internal.arrays.StringUtil.concatAll(new String[] {"URI Parser: scheme mismatch: ", myScheme, " vs. ", match.getGroups().get(2).getValue()}));
        }
        switch (components) {
            case 1:
                return myScheme;
            case 2:
                return matchAuthority(match.getGroups().get(4)).getGroups().get(2).getValue();
            case 4:
                return matchAuthority(match.getGroups().get(4)).getGroups().get(3).getValue();
            case 8: {
                String actualPort = matchAuthority(match.getGroups().get(4)).getGroups().get(5).getValue();
                if (actualPort != null && !com.aspose.barcode.internal.arrays.StringUtil.equalsValue(actualPort, StringUtil.empty) && !com.aspose.barcode.internal.arrays.StringUtil.equalsValue(actualPort, Int32Utils.formatInt(myPort))) {
                    return actualPort;
                }
                return StringUtil.empty;
            }
            case 16:
                return decodeComponent(trimLeading(match.getGroups().get(5).getValue(), '/'), format);
            case 32:
                return decodeComponent(match.getGroups().get(7).getValue(), format);
            case 64:
                return decodeComponent(match.getGroups().get(9).getValue(), format);
            case 128: {
                // Flag 128 always yields a port, falling back to the default as text when the URI
                // has none.
                Group portGr = matchAuthority(match.getGroups().get(4)).getGroups().get(5);
                return portGr.getSuccess() ? portGr.getValue() : Int32Utils.formatInt(myPort);
            }
            // Integer.MIN_VALUE is replaced by 127, every flag from 1 through 64, and assembled
            // below.
            case -2147483648:
                components = 127;
                break;


        }
        // Combined flags are appended in a fixed order: scheme with its delimiter, user info with
        // "@", host, ports, path, then query with "?". Flags 1 and 4 together on the sample give
        // the scheme, its delimiter and "host".
        Match auth = matchAuthority(match.getGroups().get(4));
        StringBuilder result = new StringBuilder();
        if ((components & 1) != 0) {
            result.append(myScheme);
            result.append(Uri.getSchemeDelimiter(myScheme));
        }
        if ((components & 2) != 0) {
            result.append(auth.getGroups().get(1).getValue());
        }

        if ((components & 4) != 0) {
            result.append(auth.getGroups().get(3).getValue());
        }

        if ((components & 128) != 0) {
            Group portGr = auth.getGroups().get(4);
            // Flag 128 appends ":port" when present, otherwise ":" plus the default port.
            result.append(portGr.getSuccess() ? portGr.getValue() : StringUtil.concatAllObjects(new Object[] {":", Integer.valueOf(myPort)}));
        }

        if ((components & 8) != 0) {
            String actualPort = auth.getGroups().get(5).getValue();
            if (actualPort != null && !com.aspose.barcode.internal.arrays.StringUtil.equalsValue(actualPort, StringUtil.empty) && !com.aspose.barcode.internal.arrays.StringUtil.equalsValue(actualPort, Int32Utils.formatInt(myPort))) {
                result.append(auth.getGroups().get(4).getValue());
            }
        }

        if ((components & 16) != 0) {
            if ((components & 48) != 0 && (match.getGroups().get(5).getValue() == null || !com.aspose.barcode.internal.arrays.StringUtil.startsWith(match.getGroups().get(5).getValue(), "/"))) {
                result.append("/");
            }
            result.append(match.getGroups().get(5).getValue());
        }

        if ((components & 32) != 0) {
            result.append(match.getGroups().get(6).getValue());
        }

        String res;
        // Everything except the fragment is decoded as one string. The fragment group is stripped
        // of its leading "#", decoded on its own, and appended after a new "#".
        res = decodeComponent(result.toString(), format);
        if ((components & 64) != 0) {
            String frag = match.getGroups().get(8).getValue();
            if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(frag) == false) {
                frag = com.aspose.barcode.internal.arrays.StringUtil.substringTail(frag, 1);
                res = com.aspose.barcode.internal.arrays.StringUtil.concat2(res, com.aspose.barcode.internal.arrays.StringUtil.concatAll(new String[] {"#", decodeComponent(frag, format)}));
            }
        }

        return res;
    }

    /**
     * Checks that the scheme of the given URI matches this parser's scheme.
     *
     * @param uri
     *     A Uniform Resource Identifier.
     * @param error
     *     Receives the error, or null when the scheme matches.
     */
    void checkScheme(Uri uri, BadImageFormatException[] error) {
        // Scheme names are compared exactly here, unlike in getComponents. A match or a "*" parser
        // writes null to error[0]; otherwise a BadImageFormatException is stored rather than
        // thrown.
        if (com.aspose.barcode.internal.arrays.StringUtil.equalsValue(uri.getScheme(), this.scheme) || "*".equals(this.scheme)) {
            error[0] = null;
            return;
        }
        error[0] = new BadImageFormatException("The argument Uri\'s scheme does not match");
    }

    UriParser self() {
        return this;
    }

    /**
     * Hook called by addParser after the parser has been given its scheme and port; it does
     * nothing here.
     */
    protected void onRegister(String schemeName, int defaultPort) {
    }

    String resolveRelative(Uri baseUri, Uri relativeUri, BadImageFormatException[] error) {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    String getScheme() {
        return this.scheme;
    }

    void setScheme(String value) {
        this.scheme = value;
    }

    int getDefaultPort() {
        return this.defaultPort;
    }

    void setDefaultPort(int value) {
        this.defaultPort = value;
    }

    /**
     * Removes at most one leading occurrence of sc; an empty string stays empty.
     */
    private String trimLeading(String s, char sc) {
        String str;
        if (s.length() == 0) {
            str = StringUtil.empty;
        } else if (s.charAt(0) == sc) {
            str = com.aspose.barcode.internal.arrays.StringUtil.substringTail(s, 1);
        } else {
            str = s;
        }
        return str;
    }

    /**
     * Empty input returns empty without checking format, so an out-of-range format only throws for
     * non-empty text.
     */
    private String decodeComponent(String s, int format) {
        String str;
        if (s.length() == 0) {
            str = StringUtil.empty;
        } else {
            switch (format) {
                case 1: {
                    str = Uri.escape(s, Uri.escapeCharacters);
                    break;
                }
                case 2: {
                    str = Uri.unescape(s, false);
                    break;
                }
                case 3: {
                    str = Uri.unescapeSafe(s, true);
                    break;
                }
                default:
                    throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("format");
            }
        }
        return str;
    }

    /**
     * Builds the table in a local variable and publishes it under the lock only if no other thread
     * has published first. A thread that loses that race discards its copy.
     */
    private static void initTable() {
        if (parserTable != null) {
            return;
        }
        com.aspose.barcode.internal.collections4.Hashtable table;
        table = new com.aspose.barcode.internal.collections4.Hashtable();
        addParser(table, new NamedItem(), Uri.uriSchemeFile, -1);
        addParser(table, new NamedItem(), Uri.uriSchemeFtp, 21);
        addParser(table, new NamedItem(), Uri.uriSchemeGopher, 70);
        addParser(table, new NamedItem(), Uri.uriSchemeHttp, 80);
        addParser(table, new NamedItem(), Uri.uriSchemeHttps, 443);
        addParser(table, new NamedItem(), Uri.uriSchemeMailto, 25);
        addParser(table, new NamedItem(), Uri.uriSchemeNews, 119);
        addParser(table, new NamedItem(), Uri.uriSchemeNntp, 119);
        addParser(table, new NamedItem(), Uri.uriSchemeNetTcp, -1);
        addParser(table, new NamedItem(), Uri.uriSchemeNetPipe, -1);
        addParser(table, new NamedItem(), "ldap", 389);
        synchronized (UriParser.lock) {
            if (parserTable == null) {
                parserTable = table;
            }
        }
    }

    /**
     * Null throws ArgumentNullException, and an empty name throws ArgumentOutOfRangeException.
     * Otherwise the name is lowercased with the current culture before lookup.
     */
    public static boolean isRegistered(String scheme) {
        if (scheme == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("schemeName");
        } else if (scheme.length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("schemeName");
        }
        initTable();
        String lowerScheme;
        lowerScheme = com.aspose.barcode.internal.arrays.StringUtil.toLowerWith(scheme, com.aspose.barcode.internal.datetime.FormatProvider.getCulture());
        return UriParser.parserTable.get(lowerScheme) != null;
    }

    private static void addParser(com.aspose.barcode.internal.collections4.Hashtable table, UriParser parser, String scheme, int defaultPort) {
        parser.setScheme(scheme);
        parser.setDefaultPort(defaultPort);
        // A parser that is an IntHolder is stored itself. Any other parser gets a new NamedItem
        // with the same scheme and port stored in its place, while onRegister still runs on the
        // parser that was passed in.
        if (((Object)parser) instanceof IntHolder) {
            table.set(scheme, parser);
        } else {
            NamedItem n;
            n = new NamedItem();
            n.setScheme(scheme);
            n.setDefaultPort(defaultPort);
            table.set(scheme, n);
        }
        parser.onRegister(scheme, defaultPort);
    }

    /**
     * Registers a new scheme.
     *
     * @param uriParser
     *     The Uniform Resource Identifier parser for the new scheme.
     * @param schemeName
     *     The scheme.
     * @param defaultPort
     *     The corresponding default port number.
     */
    public static void registerScheme(UriParser uriParser, String schemeName, int defaultPort) {
        // Ports from -1 through 65534 are accepted. The scheme is stored lowercased, and a scheme
        // already present raises InvalidOperationException.
        if (uriParser == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("uriParser");
        } else if (schemeName == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("schemeName");
        } else if (defaultPort < -1 || defaultPort >= 65535) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("defaultPort");
        }
        initTable();
        String lowerScheme;
        lowerScheme = com.aspose.barcode.internal.arrays.StringUtil.toLowerWith(schemeName, com.aspose.barcode.internal.datetime.FormatProvider.getCulture());
        if (UriParser.parserTable.get(lowerScheme) != null) {
            String message;
            message = com.aspose.barcode.internal.arrays.StringUtil.format("Scheme \'{0}\' is already registred.", new Object[0]);
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(message);
        }
        addParser(UriParser.parserTable, uriParser, lowerScheme, defaultPort);
    }

    /**
     * Returns null for a null scheme or one missing from the table; lookup is by the
     * culture-lowercased name.
     */
    static UriParser getParser(String scheme) {
        if (scheme == null) {
            return null;
        }
        initTable();
        String lowerScheme;
        lowerScheme = com.aspose.barcode.internal.arrays.StringUtil.toLowerWith(scheme, com.aspose.barcode.internal.datetime.FormatProvider.getCulture());
        return ((UriParser)UriParser.parserTable.get(lowerScheme));
    }

}
