/*
 * Reads operating system facts from the Java system properties and turns them into string
 * constants and boolean flags. They are set once, when the class is first loaded. Each flag is
 * derived from osName alone, except isOtherPosix, which also checks the file separator.
 */
package com.aspose.barcode.internal.platform;

import java.io.File;

/**
 * Facts about the operating system, read once from the Java system properties.
 */
public final class OsInfo {
    /**
     * The empty default keeps every constant non-null when a property is absent. In that case each
     * name-based flag is false.
     */
    public static final String osName = System.getProperty("os.name", "");
    public static final String osVersion = System.getProperty("os.version", "");
    public static final String servicePack = System.getProperty("sun.os.patch.level", "");
    public static final String userHome = System.getProperty("user.home", "");
    public static final String newLine = System.lineSeparator();
    public static final String directorySeparator = File.separator;

    /**
     * A prefix test, so any name beginning with "Windows" counts, including the exact version
     * names tested below.
     */
    public static final boolean isWindows = osName.startsWith("Windows");
    public static final boolean isWindows95 = osName.equals("Windows 95");
    public static final boolean isWindows98 = osName.equals("Windows 98");
    public static final boolean isWindowsMe = osName.equals("Windows Me");
    public static final boolean isWindowsCe = osName.equals("Windows CE");
    public static final boolean isWindowsNt = osName.equals("Windows NT");
    public static final boolean isWindows2000 = osName.equals("Windows 2000");
    public static final boolean isWindowsXp = osName.equals("Windows XP");
    /**
     * Two spellings are accepted for this one flag.
     */
    public static final boolean isWindowsServer2003 = osName.equals("Windows 2003") || osName.equals("Windows Server 2003");
    public static final boolean isWindowsVista = osName.equals("Windows Vista");
    public static final boolean isWindowsServer2008 = osName.equals("Windows Server 2008");
    public static final boolean isWindows7 = osName.equals("Windows 7");
    public static final boolean isWindowsServer2008R2 = osName.equals("Windows Server 2008 R2");
    public static final boolean isWindows8 = osName.equals("Windows 8");
    public static final boolean isWindowsServer2012 = osName.equals("Windows Server 2012");
    public static final boolean isWindows81 = osName.equals("Windows 8.1");
    public static final boolean isWindows10 = osName.equals("Windows 10");
    public static final boolean isMac = osName.startsWith("Mac");
    public static final boolean isDarwin = osName.startsWith("Darwin");
    /**
     * The test is case-sensitive, so both "Linux" and "LINUX" are listed.
     */
    public static final boolean isUnix = osName.startsWith("Linux") || osName.startsWith("LINUX") || osName.startsWith("SunOS")
            || osName.startsWith("AIX") || osName.startsWith("HP-UX") || osName.startsWith("FreeBSD") || osName.startsWith("OpenBSD")
            || osName.startsWith("NetBSD");
    /**
     * A catch-all: it is true only when none of the four families above matched and the file
     * separator is '/'. For an empty osName on a '/' system, it is true.
     */
    public static final boolean isOtherPosix = !isWindows && !isMac && !isDarwin && !isUnix && File.separatorChar == '/';

    /**
     * Only static facts, so the class has no instances.
     */
    private OsInfo() {
    }
}
