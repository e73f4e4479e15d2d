/*
 * Single shared font provider that builds a FontRegistry lazily from a configured folder list.
 * Setting folders under a lock stores the list and recursion flag and drops the cached registry
 * and fallback font, so the next getFontSet call rescans the disk. Building the registry snapshots
 * the folders, collects file paths into a map keyed by path and wraps each path in a
 * NamedFontSource. All lookups delegate to the registry. findDefaultFont can briefly switch to the
 * default folders to find a fallback and then restores the previous folders.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.FontDirectoryLocator;
import com.aspose.barcode.internal.collections.Rounder;
import com.aspose.barcode.internal.collections.ScanLine;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.Directories;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class FontCatalog extends FontProvider {
    private final Object lock = new Object();

    private String[] fontsFolders;

    private boolean recursive;

    private FontFace cachedFont;
    private FontRegistry fontSet;

    /**
     * Replaces the whole folder list with this one folder, scanned non-recursively, and earlier
     * folders are dropped.
     */
    public final void addFontsFolder(String folder) {
        setFontsFolders(new String[]
                {
                        folder
                }, false);
    }

    public final void setFontsFolders(String[] folders, boolean process) {
        if (folders == null) {
            throw new ArgumentNullException("fontsFolders");
        }

        synchronized (lock) {
            fontsFolders = folders;
            recursive = process;

            // Clearing both caches is what makes getFontSet rebuild from the new folders on its
            // next call.
            fontSet = null;
            cachedFont = null;
        }
    }

    public final String[] getFontsFolders() {
        // Returns a copy, so callers cannot change the stored list.
        return fontsFolders.clone();
    }

    public final void loadDefaultFolders() {
        setFontsFolders(FontDirectoryLocator.getInstance().getNames(), true);
    }

    @Override
    public FontFace findFontByName(String name, int idx) {
        return getFontSet().findFont(name, idx);
    }

    @Override
    public FontFamily findFontFile(String fileName) {
        return getFontSet().getFamily(fileName);
    }

    @Override
    public FontFace findFontByFamily(int familyType) {
        return getFontSet().getDefaultFont(familyType);
    }

    @Override
    public FontFace findDefaultFont() {
        FontFace result = getFontSet().getAnyFont();
        // When the registry holds no font at all, a fallback is searched once in the default
        // folders and kept in cachedFont for later calls.
        if (result == null) {
            if (cachedFont == null) {
                String[] originalFolders = fontsFolders;
                boolean wasRecursive = recursive;

                // Switches to the default folders with recursion and empties fontSet, so the
                // lookups below scan them.
                loadDefaultFolders();
                cachedFont = findFontByFamily(0);
                if (cachedFont == null) {
                    // If family 0 finds nothing, the font whose name comes from drawing FontFamily
                    // id 1 is tried.
                    cachedFont = getFontSet().findFont(com.aspose.barcode.internal.drawing3.FontFamily.fromId(1).getName(), 0);
                }

                FontFace tmp = cachedFont;
                // Restoring the folders clears cachedFont and fontSet again. The fallback is
                // therefore saved in tmp and put back, and the registry is rebuilt from the
                // restored folders on the next lookup.
                setFontsFolders(originalFolders, wasRecursive);
                cachedFont = tmp;
            }

            result = cachedFont;
        }

        return result;
    }

    public FontRegistry getFontSet() {
        if (fontSet == null) {
            synchronized (lock) {
                // The second test inside the lock keeps two threads from both building the
                // registry.
                if (fontSet == null) {
                    fontSet = createFontSet();
                }
            }
        }

        return fontSet;
    }

    private FontRegistry createFontSet() {
        String[] fontsFolders;
        boolean recursive;
        synchronized (lock) {
            // getFontsFolders copies the array inside the lock, so the scan uses one consistent
            // snapshot even if folders are set meanwhile.
            fontsFolders = getFontsFolders();
            recursive = this.recursive;
        }

        // Keying by path means a file found under two listed folders is registered once.
        ByteKeyMap<String, String> fontFileLookup = new ByteKeyMap<String, String>();
        for (String folder : fontsFolders) {
            if (Rounder.folderExists(folder)) {
                scanFolder(folder, recursive, fontFileLookup);
                // On platform id 0, when the scanned folder is one of the locator's default
                // folders, the locator adds its own entries to the same map.
                if (ScanLine.getPlatformId() == 0) {
                    String[] configFolders = FontDirectoryLocator.getInstance().getNames();
                    for (String folderInConfig : configFolders) {
                        if (StringUtil.areEqual(folderInConfig, folder)) {
                            FontDirectoryLocator.getInstance().load(fontFileLookup);
                            break;
                        }
                    }
                }
            }
        }

        final ObjectList<FontSource> fontFiles = new ObjectList<FontSource>();
        Iterator<String> iterator1 = fontFileLookup.getKeys().iterator();
        try {
            while (iterator1.hasNext()) {
                String fontFile = iterator1.next();
                fontFiles.add(new NamedFontSource(fontFile));
            }
        } finally {
            // Closes the key iterator when it is closeable, even if creating a source fails.
            if (BitUtil.isInstanceOf(iterator1, CloseableIterator.class))
                ((CloseableIterator) iterator1).close();
        }

        return new FontRegistry(fontFiles.toArray(new FontSource[0]));
    }

    private static void scanFolder(String startFolder, boolean recursive, ByteKeyMap<String, String> repository) {
        try {
            // A runtime exception ends this folder's scan silently, and paths already added stay.
            // A failing subfolder does not stop its parent's loop, because the recursive call has
            // its own catch.
            for (String file : Directories.listFiles(startFolder)) {
                repository.put(file, file);
            }

            if (recursive) {
                String[] subfolders = Directories.listDirectories(startFolder);
                for (String folder : subfolders) {
                    scanFolder(folder, recursive, repository);
                }
            }
        } catch (RuntimeException ex) {
            // inaccessible folders are skipped.
        }
    }

    /**
     * Construction only records the default folders, and scanning waits for the first lookup. A
     * failure here leaves the folder fields unset.
     */
    private FontCatalog() {
        try {
            loadDefaultFolders();
        } catch (RuntimeException ex) {
            // access to fonts failed.
        }
    }

    private static final FontCatalog INSTANCE = new FontCatalog();

    public static FontCatalog getInstance() {
        return INSTANCE;
    }
}
