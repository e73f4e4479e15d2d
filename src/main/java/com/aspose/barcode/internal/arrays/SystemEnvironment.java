/*
 * Gives process-wide access to environment variables, special folder paths, the OS version, the
 * command line, the host name and the processor count. Environment variables are read once, by
 * running a shell's listing command, into a cache keyed by lowercase name; lookups and expansion
 * read that cache. Setters change only that cache and a separate table of local overrides. Special
 * folders are resolved per OS: on Windows by querying the registry through a child process,
 * elsewhere from the home directory and XDG settings. The static initializer already reads the
 * environment, so loading the class starts a child process.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections4.IDictionary;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.FileNotFoundException2;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.nnt.LineReader;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.platform.OsInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;

public class SystemEnvironment {
    private static int lastState = 0;
    /**
     * Filled lazily by loadEnvironment; null means not yet loaded. This declaration must stay
     * above the static block, because field initializers and static blocks run in textual order,
     * and a later '= null' would discard the table the static block has just loaded.
     */
    private static com.aspose.barcode.internal.collections4.Hashtable envCache = null;
    /**
     * Holds the values written through setVariableForTarget, keyed by the name exactly as passed
     * rather than lowercased; getTableForTarget(1) returns this table.
     */
    private static com.aspose.barcode.internal.collections4.Hashtable localOverrides = new com.aspose.barcode.internal.collections4.Hashtable();
    public static String lineSeparator = OsInfo.newLine;
    public static boolean isWindows;
    public static final boolean hasProgramFilesX86;
    public static final boolean is64Bit;

    static {
        isWindows = OsInfo.isWindows;
        // Looking up a variable here is what triggers the first environment read, during class
        // initialization. The field initializers above have already run at this point.
        hasProgramFilesX86 = getEnvironmentVariable("ProgramFiles(x86)") != null;
        // equals is called on the literal, so a missing data-model property gives false instead of
        // throwing.
        is64Bit = "64".equals(System.getProperty("sun.arch.data.model"));
    }

    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Splits the launch command recorded in sun.java.command. Without that property the result is
     * an empty array, not null.
     */
    public static String[] getCommandLineArgs() {
        if (System.getProperty("sun.java.command") == null) {
            return new String[0];
        } else {
            return StringUtil.splitArguments(System.getProperty("sun.java.command"));
        }
    }

    /**
     * Rebuilds one command string from getCommandLineArgs, with a single space between arguments.
     * An argument that contains whitespace is wrapped in double quotes, and only then are its
     * inner quotes escaped. Examples: a b becomes "a b"; say "hi" now becomes "say \"hi\" now";
     * x"y is left as it is.
     */
    public static String getCommandLine() {
        StringBuilder sb = new StringBuilder();
        for (String argument : getCommandLineArgs()) {
            int quoted = 0;
            String s = "";
            String arg = argument;
            for (int i = 0; i < arg.length(); i++) {
                // s is set at the first whitespace and never changed after that, so it serves both
                // as a flag and as the quote to wrap with. An empty s means no wrapping.
                if (s.length() == 0 && CharUtils.isWhiteSpace(arg.charAt(i))) {
                    s = "\"";
                } else if (arg.charAt(i) == '\"') {
                    quoted = 1;
                }
            }
            if (quoted != 0 && s.length() != 0) {
                arg = StringUtil.replace(arg, "\"", "\\\"");
            }
            // {0} is either the quote or empty and appears on both sides. Every argument is
            // followed by a space, and the last space is trimmed once after the loop.
            sb.appendFormat("{0}{1}{0} ", new Object[]{s, arg});
        }
        if (sb.getLength() > 0) {
            sb.setLength(sb.getLength() - 1);
        }
        return sb.toString();
    }

    public static String getRuntimeName() {
        return com.aspose.barcode.internal.reflection.AssemblyInfo.getInstance().getRuntimeName();
    }

    public static void throwUnsupported(String str) {
        throw new NotImplementedException();
    }

    public static int getLastState() {
        return lastState;
    }

    public static void setLastState(int lastState) {
        SystemEnvironment.lastState = lastState;
    }

    public static boolean checkSupported() {
        throw new NotImplementedException();
    }

    /**
     * Rethrows the lookup failure as RuntimeSystemException, keeping its message and cause.
     */
    public static String getHostName2() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            throw new RuntimeSystemException(e.getMessage(), e);
        }
    }

    public static String getLineSeparator() {
        return lineSeparator;
    }

    /**
     * Maps the OS flags from OsInfo to a PlatformInfo. Windows flags are tested in the order
     * written, and the first true one picks a fixed major and minor pair. Non-Windows systems are
     * tested in the order Mac, Unix, Darwin, other POSIX, each with a version parsed from
     * osVersion. If no flag matches, InvalidOperationException is thrown with the name, version
     * and service pack.
     */
    public static PlatformInfo getPlatform() {
        String platformId = OsInfo.osName;
        String versionString = OsInfo.osVersion;
        String servicePack = OsInfo.servicePack;
        if (OsInfo.isWindows) {
            if (OsInfo.isWindows95) {
                return newPlatformVersion(1, 4, 0, servicePack);
            } else if (OsInfo.isWindows98) {
                return newPlatformVersion(1, 4, 10, servicePack);
            } else if (OsInfo.isWindowsMe) {
                return newPlatformVersion(1, 4, 90, servicePack);
            } else if (OsInfo.isWindowsCe) {
                return newPlatformVersion(3, 3, 0, servicePack);
            } else if (OsInfo.isWindowsNt) {
                // Only the exact string 4.0 gets the 4.0 pair; any other NT version string falls
                // to 3.51.
                return versionString.equals("4.0")
                    ? newPlatformVersion(2, 4, 0, servicePack)
                    : newPlatformVersion(2, 3, 51, servicePack);
            } else if (OsInfo.isWindowsXp) {
                return newPlatformVersion(2, 5, 1, servicePack);
            } else if (OsInfo.isWindowsVista) {
                return newPlatformVersion(2, 6, 0, servicePack);
            } else if (OsInfo.isWindows7) {
                return newPlatformVersion(2, 6, 1, servicePack);
            } else if (OsInfo.isWindows8) {
                return newPlatformVersion(2, 6, 2, servicePack);
            } else if (OsInfo.isWindows81) {
                return newPlatformVersion(2, 6, 3, servicePack);
            } else if (OsInfo.isWindows2000) {
                return newPlatformVersion(2, 5, 0, servicePack);
            } else if (OsInfo.isWindowsServer2003) {
                return newPlatformVersion(2, 5, 2, servicePack);
            } else if (OsInfo.isWindowsServer2008) {
                return newPlatformVersion(2, 6, 0, servicePack);
            } else if (OsInfo.isWindowsServer2008R2) {
                return newPlatformVersion(2, 6, 1, servicePack);
            } else if (OsInfo.isWindowsServer2012) {
                return newPlatformVersion(2, 6, 2, servicePack);
            } else if (OsInfo.isWindows10) {
                return newPlatformVersion(2, 10, 0, servicePack);
            }
            // A Windows release with none of the flags above gets its version parsed from
            // OsInfo.osVersion.
            return newPlatform(2, parseVersion(versionString), servicePack);
        }
        if (OsInfo.isMac) {
            return newPlatform(6, parseVersion(versionString), servicePack);
        }
        if (OsInfo.isUnix) {
            return newPlatform(4, parseVersion(versionString), servicePack);
        }
        if (OsInfo.isDarwin) {
            return newPlatform(7, parseVersion(versionString), servicePack);
        }
        if (OsInfo.isOtherPosix) {
            return newPlatform(8, parseVersion(versionString), servicePack);
        }
        throw new InvalidOperationException(StringUtil.format("Unrecognized OS: {0}, {1}, {2}", new Object[]{platformId, versionString, servicePack}));
    }

    /**
     * Splits the text at '.' and '-' into at most four parts. A '.' is appended first so that the
     * last part gets stored. Before any part is stored, non-digits are skipped; after that they
     * are kept. Example: 5.15.0-91-generic gives the parts 5, 15, 0, 91 and generic, capped to
     * four as Version(5, 15, 0, 91). A single part becomes major.0, and no parts give 0.0.
     */
    private static Version parseVersion(String versionString) {
        versionString = versionString.trim() + '.';
        ObjectList items = new ObjectList();
        String s = StringUtil.EMPTY;
        for (char c : versionString.toCharArray()) {
            // Breaking here drops the part still being built, so 6.1 SP1 stores only the part 6
            // and yields Version(6, 0).
            if (c == ' ') {
                break;
            }
            // A separator met while s is empty is treated like any other character: it is skipped
            // before the first part and kept afterwards, so 1..2 stores 1 and then .2.
            if (c != '.' && c != '-' || StringUtil.isNullOrEmpty(s)) {
                // until the first part is stored, only digits are kept
                if (items.size() != 0 || Character.isDigit(c)) {
                    s += c;
                }
            } else {
                items.add(s);
                s = StringUtil.EMPTY;
            }
        }
        int[] ints = {0, 0, 0, 0};
        int count = items.size();
        if (count > 4) {
            count = 4;
        }
        for (int i = 0; i < count; i++) {
            ints[i] = parseInt((String) items.get(i));
        }
        switch (count) {
            case 1:
            case 2:
                return new Version(ints[0], ints[1]);
            case 3:
                return new Version(ints[0], ints[1], ints[2]);
            case 4:
                return new Version(ints[0], ints[1], ints[2], ints[3]);
            default:
                return new Version(0, 0);
        }
    }

    /**
     * The result starts at 0 and stays 0 unless Int32Utils.tryParse writes a value into r[0].
     */
    private static int parseInt(String s) {
        int[] r = {0};
        Int32Utils.tryParse(s, r);
        return r[0];
    }

    private static PlatformInfo newPlatform(int platformId, Version version, String servicePack) {
        return new PlatformInfo(platformId, version, servicePack);
    }

    private static PlatformInfo newPlatformVersion(int platformId, int major, int minor, String servicePack) {
        return newPlatform(platformId, new Version(major, minor), servicePack);
    }

    /**
     * Builds an exception without throwing it, only to capture the current thread's stack, then
     * writes each frame followed by the line separator.
     */
    public static String getStackTraceText() {
        java.lang.StringBuilder builder = new java.lang.StringBuilder();
        for (StackTraceElement e : new RuntimeSystemException().getStackTrace()) {
            builder.append(e.toString());
            builder.append(getLineSeparator());
        }
        return builder.toString();
    }

    public static String getSystemFolder() {
        // 37 is SpecialFolder.System. On Windows it resolves to SystemRoot plus System32; on other
        // systems it is an empty string.
        return getSpecialFolder(37);
    }

    public static int getDefaultInt() {
        return 0;
    }

    /**
     * Delegates to getHostName2, so the name comes from resolving the local host, not from an
     * environment variable.
     */
    public static String getComputerName() {
        return getHostName2();
    }

    public static boolean isEnabled() {
        return false;
    }

    public static String getDirectorySeparator() {
        return OsInfo.directorySeparator;
    }

    public static Version unsupportedVersion() {
        throw new NotImplementedException();
    }

    public static long getZeroTicks() {
        return 0;
    }

    public static void exit(int result) {
        System.exit(result);
    }

    /**
     * Replaces each %name% token with its value, one cached variable at a time. Cache keys are
     * lower case, so each token is built from the lowercased name. Each search resumes after the
     * text just inserted, so an inserted value is not expanded again.
     */
    public static String expandVariables(String str) {
        String s = str;
        Iterator iterator = loadEnvironment().getKeys().getEnumerator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            String id = "%" + key + "%";
            String done = StringUtil.EMPTY;
            // Each search runs on the remainder s. done collects the text before each match plus
            // the value, and the matched token is cut off the remainder. Example, with home=/h:
            // a%home%b%home% leaves done as a/hb/h and s empty.
            for (int index = StringUtil.indexOfComparison(s, id, (short) 3); index != -1; index = StringUtil.indexOfComparison(s, id, (short) 3)) {
                done = done + s.substring(0, index) + (String) loadEnvironment().getItem(key);
                s = s.substring(index + id.length());
            }
            // The rejoined string is what the next key searches, so a value inserted for one key
            // can still have tokens of later keys expanded.
            s = done + s;
        }
        return s;
    }

    /**
     * Fills envCache once by running the platform's listing command and parsing NAME=value lines,
     * splitting each at its first '='. Names are lowercased, so lookups ignore case. The table is
     * assigned before the read starts, so if the read throws, later calls return whatever was read
     * and do not retry.
     */
    private static com.aspose.barcode.internal.collections4.Hashtable loadEnvironment() {
        String varValue;
        Process proc = null;
        if (envCache == null) {
            Runtime r = Runtime.getRuntime();
            String os = System.getProperty("os.name").toLowerCase();
            envCache = new com.aspose.barcode.internal.collections4.Hashtable();
            try {
                // The os.name tests are ordered: a name containing windows 9 must be checked
                // before the general Windows test, which it would also match.
                if (os.contains("windows 9")) {
                    proc = r.exec("command.com /c set");
                } else if (os.contains("nt") || os.contains("windows")) {
                    proc = r.exec("cmd.exe /c set");
                } else {
                    proc = r.exec("env");
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                String line;
                String lastKey = null;
                while ((line = br.readLine()) != null) {
                    int idx = line.indexOf('=');
                    // Example: the lines PATH=a and then b store path as a, the line separator,
                    // then b. A line without '=' that comes before any named line is dropped.
                    if (idx < 0) {
                        // a line without '=' continues the previous value
                        if (lastKey != null) {
                            varValue = (String) envCache.getItem(lastKey);
                            envCache.setItem(lastKey, varValue + getLineSeparator() + line);
                        }
                    } else {
                        varValue = line.substring(idx + 1);
                        lastKey = line.substring(0, idx).toLowerCase();
                        envCache.setItem(lastKey, varValue);
                    }
                }
            } catch (IOException e) {
                throw new IOException2(e.getMessage(), e);
            }
        }
        return envCache;
    }

    /**
     * Returns the cache itself, not a copy, so changes made through the returned dictionary are
     * seen by getEnvironmentVariable and expandVariables.
     */
    public static IDictionary getEnvironment() {
        return loadEnvironment();
    }

    /**
     * folder takes a SpecialFolder value. The isWindows flag, captured at class load, chooses the
     * registry route or the home-directory route.
     */
    public static String getSpecialFolder(int folder) {
        String returnValue = null;
        if (isWindows) {
            returnValue = getWindowsSpecialFolder(folder);
        } else {
            returnValue = getUnixSpecialFolder(folder);
        }
        return returnValue;
    }

    /**
     * Resolves one XDG user directory. A non-empty variable with that name wins, then a matching
     * entry in configDir/user-dirs.dirs, then home/defaultDir. Entry values lose surrounding
     * double quotes, and a $HOME/ prefix or a path without a leading '/' is taken relative to
     * home. Example: XDG_MUSIC_DIR="$HOME/Songs" gives home/Songs, while "/srv/music" is returned
     * as it is.
     */
    private static String resolveXdgDir(String configDir, String home, String xdgEnv, String defaultDir) {
        String env = getEnvironmentVariable(xdgEnv);
        if (env != null && !StringUtil.areEqual(env, StringUtil.EMPTY)) {
            return env;
        }
        String userDirsFile = com.aspose.barcode.internal.io.PathUtil.combine(configDir, "user-dirs.dirs");
        if (!FileSystem.exists(userDirsFile)) {
            return com.aspose.barcode.internal.io.PathUtil.combine(home, defaultDir);
        }
        try {
            LineReader reader = new LineReader(userDirsFile);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = StringUtil.trim(line);
                    int eq = StringUtil.indexOfChar(line, '=');
                    // eq > 8 requires a key longer than eight characters. The text before '=' in
                    // the trimmed line must equal xdgEnv exactly, so a space before '=' prevents a
                    // match. The first matching line wins.
                    if (eq > 8 && StringUtil.areEqual(StringUtil.substring(line, 0, eq), xdgEnv)) {
                        String val = StringUtil.trimChars(StringUtil.substringFrom(line, eq + 1), new char[] { '"' });
                        boolean relative = false;
                        if (StringUtil.startsWith(val, "$HOME/")) {
                            relative = true;
                            val = StringUtil.substringFrom(val, 6);
                        } else if (!StringUtil.startsWith(val, "/")) {
                            relative = true;
                        }
                        return relative ? com.aspose.barcode.internal.io.PathUtil.combine(home, val) : val;
                    }
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (FileNotFoundException2 ignored) {
        }
        return com.aspose.barcode.internal.io.PathUtil.combine(home, defaultDir);
    }

    /**
     * Builds paths from the home directory: ~/.config for application data, ~/.local/share for
     * local data, XDG lookups for desktop, music, pictures and templates, and Library folders
     * where OsInfo reports Darwin or Mac. Any value with no case here, such as MyVideos (14),
     * gives an empty string.
     */
    private static String getUnixSpecialFolder(int folder) {
        String home = OsInfo.userHome;
        String xdgDataHome = com.aspose.barcode.internal.io.PathUtil.combine(com.aspose.barcode.internal.io.PathUtil.combine(home, ".local"), "share");
        String xdgConfigHome = com.aspose.barcode.internal.io.PathUtil.combine(home, ".config");
        boolean isMac = OsInfo.isDarwin || OsInfo.isMac;

        switch (folder) {
            case 0: // Desktop
            case 16: // DesktopDirectory
                return resolveXdgDir(xdgConfigHome, home, "XDG_DESKTOP_DIR", "Desktop");
            case 5: // Personal / MyDocuments
                return home;
            case 6: // Favorites
                if (isMac)
                    return com.aspose.barcode.internal.io.PathUtil.combine(com.aspose.barcode.internal.io.PathUtil.combine(home, "Library"), "Favorites");
                return StringUtil.EMPTY;
            case 13: // MyMusic
                if (isMac)
                    return com.aspose.barcode.internal.io.PathUtil.combine(home, "Music");
                return resolveXdgDir(xdgConfigHome, home, "XDG_MUSIC_DIR", "Music");
            case 39: // MyPictures
                if (isMac)
                    return com.aspose.barcode.internal.io.PathUtil.combine(home, "Pictures");
                return resolveXdgDir(xdgConfigHome, home, "XDG_PICTURES_DIR", "Pictures");
            case 21: // Templates
                return resolveXdgDir(xdgConfigHome, home, "XDG_TEMPLATES_DIR", "Templates");
            case 26: // ApplicationData
                return xdgConfigHome;
            case 28: // LocalApplicationData
                return xdgDataHome;
            case 32: // InternetCache
                if (isMac)
                    return com.aspose.barcode.internal.io.PathUtil.combine(com.aspose.barcode.internal.io.PathUtil.combine(home, "Library"), "Caches");
                return StringUtil.EMPTY;
            case 34: // History
            case 33: // Cookies
            case 7: // Startup
            case 8: // Recent
            case 9: // SendTo
            case 11: // StartMenu
            case 2: // Programs
            case 17: // MyComputer
                return StringUtil.EMPTY;
            case 35: // CommonApplicationData
                return "/usr/share";
            case 38: // ProgramFiles
                if (isMac)
                    return "/Applications";
                return StringUtil.EMPTY;
            case 37: // System
                return StringUtil.EMPTY;
            case 43: // CommonProgramFiles
                return StringUtil.EMPTY;
        }
        return "";
    }

    /**
     * Runs command, waits for it to finish, then reads only the bytes already available on its
     * output. The output is split at runs of two or more whitespace characters, and the last
     * tab-separated field of the last chunk is returned. For reg query output ending in REG_SZ,
     * spaces and a path, that chunk is the path, because String.split drops trailing empty chunks.
     * Any exception returns its message in place of a path.
     */
    private static String runCommand(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            process.waitFor();
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String output = new String(buffer);
            String[] lines = output.split("\\s\\s+");
            if (lines.length == 0)
                return "";
            String lastLine = lines[lines.length - 1];
            String[] columns = lastLine.split("\\t");
            if (columns.length == 0)
                return "";
            return columns[columns.length - 1];
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Most folders are read from the current user's Shell Folders registry key through runCommand.
     * ProgramFiles and CommonProgramFiles come from environment variables, and System is
     * SystemRoot plus System32. MyComputer and any unlisted value, including MyVideos, give an
     * empty string. CommonApplicationData queries the same AppData value as ApplicationData.
     */
    private static String getWindowsSpecialFolder(int folder) {
        String regKey = "";
        switch (folder) {
            case 2: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Programs"; break;
            case 5: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Personal"; break;
            case 0: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Desktop"; break;
            case 6: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Favorites"; break;
            case 21: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Templates"; break;
            case 43: return getEnvironmentVariable("CommonProgramFiles");
            case 26: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v AppData"; break;
            case 28: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"Local AppData\""; break;
            case 7: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Startup"; break;
            case 11: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"Start Menu\""; break;
            case 8: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Recent"; break;
            case 13: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"My Music\""; break;
            case 39: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v \"My Pictures\""; break;
            case 9: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v SendTo"; break;
            case 32: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Cache"; break;
            case 38: return getEnvironmentVariable("ProgramFiles");
            case 33: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Cookies"; break;
            case 16: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v Desktop"; break;
            case 34: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v History"; break;
            case 37: return com.aspose.barcode.internal.io.PathUtil.combine(getEnvironmentVariable("SystemRoot"), "System32");
            case 17: return "";
            case 35: regKey = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v AppData"; break;
            default: return "";
        }
        return runCommand(regKey);
    }

    /**
     * Gives one entry per root from File.listRoots(), in the same order, using File.toString().
     */
    public static String[] getDriveRoots() {
        File[] roots = File.listRoots();
        String[] results = new String[roots.length];
        for (int i = 0; i < roots.length; i++) {
            results[i] = roots[i].toString();
        }
        return results;
    }

    /**
     * The name is lowercased to match the cache keys, so lookups ignore case; the first call loads
     * the cache.
     */
    public static String getEnvironmentVariable(String variable) {
        return (String) loadEnvironment().getItem(variable.toLowerCase());
    }

    /**
     * Targets 0 and 2 both read the process cache. Target 1 always yields null, even for names
     * stored in localOverrides. Any other target throws ArgumentException.
     */
    public static String getVariableForTarget(String variable, int target) {
        switch (target) {
            case 0:
            case 2:
                return getEnvironmentVariable(variable);
            case 1:
                return null;
            default:
                throw new ArgumentException("target");
        }
    }

    /**
     * Uses the same target mapping as getVariableForTarget, except that target 1 returns the
     * localOverrides table.
     */
    public static IDictionary getTableForTarget(int target) {
        switch (target) {
            case 0:
            case 2:
                return getEnvironment();
            case 1:
                return localOverrides;
            default:
                throw new ArgumentException("target");
        }
    }

    /**
     * Checks run in this order: null name, null value, empty name, a name containing '=', and a
     * leading NUL character. The name is then lowercased, and only the in-memory cache changes:
     * setItem for a key already present, add for a new one.
     */
    public static void setEnvironmentVariable(String variable, String value) {
        if (variable == null) {
            throw new ArgumentNullException("variable");
        } else if (value == null) {
            throw new ArgumentNullException("value");
        } else if (StringUtil.areEqual(variable, StringUtil.EMPTY)) {
            throw new ArgumentException("String cannot be of zero length.", "variable");
        } else if (StringUtil.indexOfChar(variable, '=') != -1) {
            throw new ArgumentException("Environment variable name cannot contain an equal character.", "variable");
        } else if (variable.charAt(0) == 0) {
            throw new ArgumentException("The first char in the string is the null character.", "variable");
        } else {
            variable = variable.toLowerCase();
            if (loadEnvironment().containsKey(variable)) {
                loadEnvironment().setItem(variable, value);
            } else {
                loadEnvironment().add(variable, value);
            }
        }
    }

    /**
     * Validates the same way as setEnvironmentVariable. Targets 0 and 2 also write the lowercased
     * name into the cache, target 1 writes nothing there, and any other target throws before
     * localOverrides is touched. Every accepted call then stores the value in localOverrides under
     * the name as passed, so Path and PATH are separate entries there.
     */
    public static void setVariableForTarget(String variable, String value, int target) {
        if (variable == null) {
            throw new ArgumentNullException("variable");
        } else if (value == null) {
            throw new ArgumentNullException("value");
        } else if (StringUtil.areEqual(variable, StringUtil.EMPTY)) {
            throw new ArgumentException("String cannot be of zero length.", "variable");
        } else if (StringUtil.indexOfChar(variable, '=') != -1) {
            throw new ArgumentException("Environment variable name cannot contain an equal character.", "variable");
        } else if (variable.charAt(0) == 0) {
            throw new ArgumentException("The first char in the string is the null character.", "variable");
        }
        switch (target) {
            case 0:
            case 2:
                setEnvironmentVariable(variable, value);
                break;
            case 1:
                break;
            default:
                throw new ArgumentException("target");
        }
        if (localOverrides.contains(variable)) {
            localOverrides.setItem(variable, value);
        } else {
            localOverrides.add(variable, value);
        }
    }

    public static void runFinalization(String buf) {
        System.runFinalization();
    }

    /**
     * Integer codes for special folders, the values that getSpecialFolder switches on. MyDocuments
     * is an alias of Personal (5), so the registration below adds two names for one value.
     */
    public static final class SpecialFolder extends EnumBase {
        public static final int ApplicationData = 26;
        public static final int CommonApplicationData = 35;
        public static final int LocalApplicationData = 28;
        public static final int Cookies = 33;
        public static final int Desktop = 0;
        public static final int Favorites = 6;
        public static final int History = 34;
        public static final int InternetCache = 32;
        public static final int Programs = 2;
        public static final int MyComputer = 17;
        public static final int MyMusic = 13;
        public static final int MyPictures = 39;
        public static final int MyVideos = 14;
        public static final int Recent = 8;
        public static final int SendTo = 9;
        public static final int StartMenu = 11;
        public static final int Startup = 7;
        public static final int System = 37;
        public static final int Templates = 21;
        public static final int DesktopDirectory = 16;
        public static final int Personal = 5;
        public static final int MyDocuments = Personal;
        public static final int ProgramFiles = 38;
        public static final int CommonProgramFiles = 43;

        private SpecialFolder() {
        }

        static {
            // Registers every constant's name with its value widened to long, through an anonymous
            // EnumRegistration subclass whose instance initializer calls addValue.
            register(new EnumRegistration(SpecialFolder.class, Integer.class) {
                {
                    addValue("ApplicationData", (long) ApplicationData);
                    addValue("CommonApplicationData", (long) CommonApplicationData);
                    addValue("LocalApplicationData", (long) LocalApplicationData);
                    addValue("Cookies", (long) Cookies);
                    addValue("Desktop", (long) Desktop);
                    addValue("Favorites", (long) Favorites);
                    addValue("History", (long) History);
                    addValue("InternetCache", (long) InternetCache);
                    addValue("Programs", (long) Programs);
                    addValue("MyComputer", (long) MyComputer);
                    addValue("MyMusic", (long) MyMusic);
                    addValue("MyPictures", (long) MyPictures);
                    addValue("MyVideos", (long) MyVideos);
                    addValue("Recent", (long) Recent);
                    addValue("SendTo", (long) SendTo);
                    addValue("StartMenu", (long) StartMenu);
                    addValue("Startup", (long) Startup);
                    addValue("System", (long) System);
                    addValue("Templates", (long) Templates);
                    addValue("DesktopDirectory", (long) DesktopDirectory);
                    addValue("Personal", (long) Personal);
                    addValue("MyDocuments", (long) MyDocuments);
                    addValue("ProgramFiles", (long) ProgramFiles);
                    addValue("CommonProgramFiles", (long) CommonProgramFiles);
                }
            });
        }
    }
}
