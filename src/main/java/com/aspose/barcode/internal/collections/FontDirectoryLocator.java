/*
 * Builds the list of font directories for the running operating system. Windows gets one system
 * font folder and macOS a fixed set of library paths. Linux gets the "dir" entries of the
 * fontconfig XML files, or, when none are found, those built-in directories that exist. One shared
 * NameProvider is created lazily by getInstance and can be replaced through setInstance, so
 * getInstance returns whatever was set last.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.Directories;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.io.PathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemEnvironment;
import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xml.XmlNode;

import java.io.File;
import java.util.Iterator;

/**
 * Locates font directories for the current operating system.
 */
public class FontDirectoryLocator implements NameProvider {

    /**
     * Shared provider; it is null until the first getInstance call, or after setInstance(null), in
     * which case the next getInstance creates a fresh locator.
     */
    private static NameProvider instance;

    /**
     * Fallback Linux directories, consulted by readFontConfigFiles only when no fontconfig file
     * supplied any directory; each one is kept only if it exists.
     */
    protected final String[] fontDirs = new String[]
            {
                    "/usr/share/fonts",
                    PathUtil.combine(System.getProperty("user.home"), ".fonts"),
                    "/usr/local/share/fonts",
                    "/usr/X11R6/lib/X11/fonts",
                    "/usr/openwin/lib/X11/fonts",
                    "/opt/kde3/share/fonts",
                    "/usr/share/X11/fonts",
                    "/run/current-system/sw/share/X11-fonts"
            };

    private FontDirectoryLocator() {
    }

    public static NameProvider getInstance() {
        if (instance == null)
            instance = new FontDirectoryLocator();
        return instance;
    }

    public static void setInstance(NameProvider fontDirectories) {
        instance = fontDirectories;
    }

    @Override
    public final String[] getNames() {
        // 0: Windows, 1: Linux, 2: macOS
        switch (ScanLine.getPlatformId()) {
            case 0:
                // A single entry, which is an empty string when neither WINDIR nor the default
                // Windows folder gives a directory.
                return new String[] { getWindowsFontDir() };
            case 1:
                // Directories come from the fontconfig files, or from the fallback list when those
                // yield nothing.
                return readFontConfigFiles();
            case 2:
                // These macOS paths are returned as they are, without checking that they exist.
                return new String[] {
                        PathUtil.combine(System.getProperty("user.home"), "Library/Fonts/"),
                        "/Library/Fonts/",
                        "/Network/Library/Fonts/",
                        "/System/Library/Fonts/",
                        "/System Folder/Fonts/"
                };
            default:
                throw new InvalidOperationException("Unknown operating system.");
        }
    }

    /**
     * Options are ignored; this provider loads no state.
     */
    @Override
    public final void load(ByteKeyMap<String, String> imageLoadOptions) {
    }

    private String getWindowsFontDir() {
        try {
            // If building the path from WINDIR throws, control falls through to the fixed default
            // folder below.
            return PathUtil.combine(SystemEnvironment.getEnvironmentVariable("WINDIR"), "Fonts");
        } catch (Exception e) {
        }
        try {
            String defaultName = "C:\\Windows\\Fonts";
            if (new File(defaultName).exists())
                return defaultName;
        } catch (Exception ex) {
        }

        // An empty string tells the caller that no font directory was found.
        return StringUtil.EMPTY;
    }

    private String[] readFontConfigFiles() {
        String[] files = new String[]
                {
                        "/etc/fonts/fonts.conf",
                        PathUtil.combine(System.getProperty("user.home"), ".fonts.conf"),
                        PathUtil.combine(System.getProperty("user.home"), ".config/fontconfig/fonts.conf")
                };
        ObjectList dirsList = new ObjectList();
        // Files are read in the order listed, so directories from the system file come before
        // per-user ones; a missing file is skipped, and a file that fails to parse is logged and
        // skipped.
        for (String file : files) {
            try {
                if (FileSystem.exists(file))
                    dirsList.addRange(java.util.Arrays.asList(readConfigDirs(file)));
            } catch (Exception ex) {
                Diagnostics.writeMessage(StringUtil.format("Error occurs on reading file: '{0}'.{1}",
                        new Object[] { file, ex.getMessage() }));
            }
        }
        // The fallback runs only when the config files produced no directory at all.
        if (dirsList.isEmpty()) {
            for (String dir : fontDirs) {
                try {
                    if (Directories.directoryExists(dir))
                        dirsList.addItem(dir);
                } catch (Exception ex) {
                    Diagnostics.writeMessage(StringUtil.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\n" + "Directory: {0}\r\n" + "Message: {1}",
                            new Object[] { dir, ex.getMessage() }));
                }
            }
        }
        return (String[]) dirsList.toArray(new String[] {
        });
    }

    private String[] readConfigDirs(String fileName) {
        ObjectList dirs = new ObjectList();
        XmlDocument doc = new XmlDocument();
        doc.load(fileName);
        Iterator iterator = doc.getElementsByTagName("dir").getIterator();
        try {
            while (iterator.hasNext()) {
                String dir = ((XmlNode) iterator.next()).getInnerText();
                // A leading "~" is replaced by the home directory after its first two characters
                // are dropped, so "~/.fonts" becomes the home directory joined with ".fonts".
                if (StringUtil.startsWith(dir, "~"))
                    dir = PathUtil.combine(System.getProperty("user.home"), StringUtil.remove(dir, 0, 2));
                dirs.addItem(dir);
            }
        } finally {
            // dispose runs in finally so the iterator is released even if reading a node throws;
            // an error from doc.load propagates to the caller's catch in readFontConfigFiles.
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }

        return (String[]) dirs.toArray(new String[] {
        });
    }
}
