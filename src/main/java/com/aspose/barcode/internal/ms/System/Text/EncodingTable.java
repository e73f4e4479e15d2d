/*
 * Holds a fixed table of code pages, each with a web name, a related Windows code page and an
 * English name, and answers lookups by number or name with linear scans. findCodePage first
 * compares web names ignoring case. It then resolves the name through the Java runtime and looks
 * for a row with the same charset, so runtime aliases also match. javaCharset links a row to the
 * Java charset that CharsetEncoding uses. Entries that are not found give null, except in
 * findCodePage, which throws.
 */
package com.aspose.barcode.internal.ms.System.Text;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.nio.charset.Charset;

/**
 * The code pages known by number and name. A name matches a web name ignoring case, or any name
 * the Java runtime knows for the same charset.
 */
public final class EncodingTable {
    /**
     * Rows are in ascending code page order. Scans return the first match, and getAll keeps this
     * order.
     */
    private static final CodePageData[] table = {
            row(37, "IBM037", 1252, "IBM EBCDIC (US-Canada)"), row(437, "IBM437", 1252, "OEM United States"),
            row(850, "ibm850", 1252, "Western European (DOS)"), row(852, "ibm852", 1250, "Central European (DOS)"),
            row(866, "cp866", 1251, "Cyrillic (DOS)"), row(874, "windows-874", 874, "Thai (Windows)"),
            row(932, "shift_jis", 932, "Japanese (Shift-JIS)"), row(936, "gb2312", 936, "Chinese Simplified (GB2312)"),
            row(949, "ks_c_5601-1987", 949, "Korean"), row(950, "big5", 950, "Chinese Traditional (Big5)"),
            row(1200, "utf-16", 1200, "Unicode"), row(1201, "unicodeFFFE", 1200, "Unicode (Big-Endian)"),
            row(1250, "windows-1250", 1250, "Central European (Windows)"), row(1251, "windows-1251", 1251, "Cyrillic (Windows)"),
            row(1252, "Windows-1252", 1252, "Western European (Windows)"), row(1253, "windows-1253", 1253, "Greek (Windows)"),
            row(1254, "windows-1254", 1254, "Turkish (Windows)"), row(1255, "windows-1255", 1255, "Hebrew (Windows)"),
            row(1256, "windows-1256", 1256, "Arabic (Windows)"), row(1257, "windows-1257", 1257, "Baltic (Windows)"),
            row(1258, "windows-1258", 1258, "Vietnamese (Windows)"), row(12000, "utf-32", 1200, "Unicode (UTF-32)"),
            row(12001, "utf-32BE", 1200, "Unicode (UTF-32 Big-Endian)"), row(20127, "us-ascii", 1252, "US-ASCII"),
            row(20866, "koi8-r", 1251, "Cyrillic (KOI8-R)"), row(20936, "x-cp20936", 936, "Chinese Simplified (GB2312-80)"),
            row(21866, "koi8-u", 1251, "Cyrillic (KOI8-U)"), row(28591, "iso-8859-1", 1252, "Western European (ISO)"),
            row(28592, "iso-8859-2", 1250, "Central European (ISO)"), row(28593, "iso-8859-3", 1254, "Latin 3 (ISO)"),
            row(28594, "iso-8859-4", 1257, "Baltic (ISO)"), row(28595, "iso-8859-5", 1251, "Cyrillic (ISO)"),
            row(28596, "iso-8859-6", 1256, "Arabic (ISO)"), row(28597, "iso-8859-7", 1253, "Greek (ISO)"),
            row(28598, "iso-8859-8", 1255, "Hebrew (ISO-Visual)"), row(28599, "iso-8859-9", 1254, "Turkish (ISO)"),
            row(28603, "iso-8859-13", 1257, "Estonian (ISO)"), row(28605, "iso-8859-15", 1252, "Latin 9 (ISO)"),
            row(50220, "iso-2022-jp", 932, "Japanese (JIS)"), row(51932, "euc-jp", 932, "Japanese (EUC)"),
            row(51949, "euc-kr", 949, "Korean (EUC)"), row(54936, "GB18030", 936, "Chinese Simplified (GB18030)"),
            row(65000, "utf-7", 1200, "Unicode (UTF-7)"), row(65001, "utf-8", 1200, "Unicode (UTF-8)") };

    private EncodingTable() {
    }

    private static CodePageData row(int codePage, String webName, int windowsCodePage, String englishName) {
        return new CodePageData(codePage, webName, windowsCodePage, englishName);
    }

    /**
     * Linear scan that returns null for a code page not in the table. getWebName and
     * getEnglishName pass that null on.
     */
    public static CodePageData find(int codePage) {
        for (CodePageData d : table)
            if (d.getCodePage() == codePage)
                return d;
        return null;
    }

    public static String getWebName(int codePage) {
        CodePageData d = find(codePage);
        return d == null ? null : d.getWebName();
    }

    public static String getEnglishName(int codePage) {
        CodePageData d = find(codePage);
        return d == null ? null : d.getEnglishName();
    }

    /**
     * Throws ArgumentException for a name no table entry answers to.
     */
    public static int findCodePage(String name) {
        for (CodePageData d : table)
            if (d.getWebName().equalsIgnoreCase(name))
                return d.getCodePage();
        // This second pass handles names the runtime knows as aliases. For example, "latin1"
        // resolves to the ISO-8859-1 charset, which is the charset of row 28591, so 28591 is
        // returned. Rows are tried in table order, so when two rows share a charset the earlier
        // one wins. A null name also gets here, finds no charset, and ends in the exception.
        Charset charset = charsetOf(name);
        if (charset != null)
            for (CodePageData d : table)
                if (charset.equals(javaCharset(d.getCodePage())))
                    return d.getCodePage();
        throw new ArgumentException("'" + name + "' is not a supported encoding name. For information on defining a custom encoding, see the documentation for the Encoding.RegisterProvider method.", "name");
    }

    /**
     * The Java charset that encodes like the code page (UTF-16 and UTF-32 are little-endian), or
     * null when the code page is not in the table or the runtime has no such charset.
     */
    static Charset javaCharset(int codePage) {
        // Code pages 1200 and 12000 name the little-endian Java charsets directly, because Java's
        // UTF-16 and UTF-32 charsets encode big-endian. Code pages 1201 and 20936 are also mapped
        // by Java name rather than by their web names.
        switch (codePage) {
            case 1200:
                return charsetOf("UTF-16LE");
            case 1201:
                return charsetOf("UTF-16BE");
            case 12000:
                return charsetOf("UTF-32LE");
            case 20936:
                return charsetOf("GB2312");
            default:
                // Every other row, including 12001 through utf-32BE, is looked up by its web name.
                // A code page outside the table gives null.
                CodePageData d = find(codePage);
                return d == null ? null : charsetOf(d.getWebName());
        }
    }

    /**
     * The Java charset of that name, or null when the runtime has none.
     */
    static Charset charsetOf(String name) {
        // Charset.forName throws IllegalCharsetNameException or UnsupportedCharsetException, both
        // subclasses of IllegalArgumentException, and throws IllegalArgumentException for null.
        // Any unusable name therefore turns into null.
        try {
            return Charset.forName(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Builds a new array and new EncodingInfo wrappers on every call, so callers can change the
     * returned array without affecting the table.
     */
    public static EncodingInfo[] getAll() {
        EncodingInfo[] all = new EncodingInfo[table.length];
        for (int i = 0; i < table.length; i++)
            all[i] = new EncodingInfo(table[i]);
        return all;
    }
}
