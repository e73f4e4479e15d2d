/*
 * Static helpers over java.io.File that create, delete, move, test and list directories and files
 * by path string. Argument checks throw the library's exception types before any filesystem call
 * is made. The listing methods turn a glob pattern into a WildcardFilter, pass it to File.list,
 * and join each matched name onto the given path with PathUtil.combine, so results carry the
 * caller's path prefix. The depth variants walk subdirectories found with the "*" pattern and
 * gather every match into one array.
 */
package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.PathNotOnDiskException;
import com.aspose.barcode.internal.io.PathUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;
import java.util.regex.Pattern;

public class Directories {
    public static DirectoryInfo createDirectory(String path) {
        if (path == null)
            throw new ArgumentNullException("path");
        if (path.length() == 0)
            throw new ArgumentException("Path is empty");
        if (StringUtil.trim(path).length() == 0)
            throw new ArgumentException("Only blank characters in path");
        File f = new File(path);
        // mkdirs returns false both on failure and when the directory already exists, so an
        // existing directory is accepted and only a path that is still not a directory afterwards
        // throws.
        if (!f.mkdirs()) {
            if (!f.isDirectory() || !f.exists())
                throw new IOException2("DirectoryInfo was not created");
        }
        return new DirectoryInfo(path, true);
    }

    public static void deleteDirectory(String path) {
        if (path == null || StringUtil.trim(path).equals(StringUtil.empty))
            throw new ArgumentNullException("path");

        File dir = new File(path);
        if (!dir.exists()) {
            throw new PathNotOnDiskException("Directory was not found");
        }
        if (!dir.isDirectory())
            throw new IOException2("Target path is not directory");
        // File.delete removes only an empty directory, so a directory with contents ends here;
        // delete with recursive true empties it first.
        if (!dir.delete())
            throw new IOException2("Directory was not deleted");
    }

    /**
     * The recursive branch skips the existence and type checks of deleteDirectory and reports no
     * failed deletions.
     */
    public static void delete(String path, boolean recursive) {
        File f = new File(path);
        if (recursive)
            deleteRecursive(f);
        else
            deleteDirectory(path);
    }

    static void deleteRecursive(File dir) {
        // A symbolic link to a directory is not entered; the final delete removes only the link,
        // so the target's contents stay.
        if (dir.isDirectory() && !Files.isSymbolicLink(dir.toPath())) {
            File[] children = dir.listFiles();
            // listFiles returns null for an unreadable directory or an I/O error; that case is
            // walked as having no children.
            for (File child : children != null ? children : new File[0]) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    public static boolean directoryExists(String path) {
        if (path == null || path.length() == 0)
            return false;
        try {
            // A SecurityException raised by a security manager is reported as "not a directory"
            // instead of propagating.
            return new File(path).isDirectory();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static String getCurrentDirectoryParent() {
        File f1 = new File(".");

        // getAbsolutePath keeps the trailing ".", so for a working directory /home/x this is
        // "/home/x/." and getParent yields "/home/x", the working directory itself.
        File wd = new File(f1.getAbsolutePath());
        return wd.getParent();
    }

    public static String[] listDirectories(String path) {
        return listDirectories(path, "*");
    }


    public static String[] listDirectories(String path, String pattern)
    {
        if(path == null)
            throw new ArgumentNullException("path");

        File dir = new File(path);
        WildcardFilter filter = new WildcardFilter(pattern, false);

        // File.list returns null when path is not a readable directory, so the method then returns
        // an empty array rather than null.
        String[] files = new String[]{};
        String[] pureFiles = dir.list(filter);
        if(pureFiles != null) {
            files = new String[pureFiles.length];
            for(int i = 0; i < files.length; i++) {
                files[i] = PathUtil.combine(path, pureFiles[i]);
            }
        }

        return files;
    }

    public static String[] listDirectoriesDepth(String path, String pattern, int depth) {
        if(path == null)
            throw new ArgumentNullException("path");

        // Only depth 0 limits the listing to the top level; any other value, negative included,
        // lists the whole tree with no depth limit.
        if(depth == 0)
            return listDirectories(path, pattern);
        else {
            Collection<String> files = new Vector<String>();
            collectDirectories(path, pattern, files);
            return files.toArray(new String[files.size()]);
        }
    }

    /**
     * Matches at each level are added before descending, giving pre-order output; subdirectories
     * are walked with "*", so the pattern filters what is returned but not which directories are
     * entered. E.g. pattern "a*" under /r with subdirectories a1 and b2 adds /r/a1, then also
     * searches inside both.
     */
    static void collectDirectories(String path, String pattern, Collection<String> files) {
        Collections.addAll(files, listDirectories(path, pattern));
        for (String sub: listDirectories(path)) {
            collectDirectories(sub, pattern, files);
        }
    }

    public static String[] listFiles(String path) {
        if (path == null)
            throw new ArgumentNullException("path");
        return listFiles(path, "*.*");
    }

    public static String[] listFiles(String path, String pattern)
    {
        if(path == null)
            throw new ArgumentNullException("path");

        File dir = new File(path);
        WildcardFilter filter = new WildcardFilter(pattern, true);

        String[] files = new String[]{};
        String[] pureFiles = dir.list(filter);
        if(pureFiles != null) {
            files = new String[pureFiles.length];
            for(int i = 0; i < files.length; i++) {
                files[i] = PathUtil.combine(path, pureFiles[i]);
            }
        }

        return files;
    }


    public static String[] listFilesDepth(String path, String pattern, int depth) {
        if(path == null)
            throw new ArgumentNullException("path");

        if(depth == 0)
            return listFiles(path, pattern);
        else {
            Collection<String> files = new Vector<String>();
            collectFiles(path, pattern, files);
            return files.toArray(new String[files.size()]);
        }
    }

    /**
     * Files of the current directory come before those of its subdirectories, and the walk into
     * subdirectories ignores the pattern.
     */
    static void collectFiles(String path, String pattern, Collection<String> files) {
        for (String p: listFiles(path, pattern)) {
            files.add(p);
        }
        for (String sub: listDirectories(path)) {
            collectFiles(sub, pattern, files);
        }
    }

    public static String[] listNames(String path) {
        if(path == null)
            throw new ArgumentNullException("path");

        return new File(path).list();
    }

    public static String[] listNames(String path, String pattern) {
        if(path == null)
            throw new ArgumentNullException("path");

        // the pattern is not applied
        return listNames(path);
    }

    static boolean isRoot(String path) {
        if ("/".equals(path))
            return true;
        // Matches a drive root such as "C:\" (three characters ending in colon and backslash); any
        // other path counts as non-root.
        if(path.length() == 3 && StringUtil.endsWith(path, ":\\"))
            return true;
        return false;
    }

    public static DirectoryInfo getParent2(String path) {
        if (path == null)
            throw new ArgumentNullException("path");

        // Callers must handle null for "/" or a drive root.
        if (isRoot(path))
            return null;
        String parent = PathUtil.getDirectoryName(path);
        // A bare name with no directory part falls back to the working directory path.
        if (parent == null || parent.length() == 0)
            parent = getCurrentDirectoryParent();
        return new DirectoryInfo(parent);
    }

    public static void moveDirectory(String sourceDirName, String destDirName) {
        if (sourceDirName == null)
            throw new ArgumentNullException("sourceDirName");
        if (StringUtil.trim(sourceDirName).equals(StringUtil.empty))
            throw new ArgumentException("sourceDirName is empty", "sourceDirName");
        if (destDirName == null)
            throw new ArgumentNullException("destDirName");
        if (StringUtil.trim(destDirName).equals(StringUtil.empty))
            throw new ArgumentException("destDirName is empty", "destDirName");
        if (StringUtil.equalsValue(sourceDirName, destDirName))
            throw new IOException2("Source and destination path must be different.");
        if (new File(destDirName).exists())
            throw new IOException2(StringUtil.concatAll(new String[]{destDirName, " already exists."}));
        // The source may also be a plain file, since FileSystem.exists is accepted as well, so
        // this can rename files too.
        if (!directoryExists(sourceDirName) && !FileSystem.exists(sourceDirName))
            throw new PathNotOnDiskException(StringUtil.concatAll(new String[]{sourceDirName, " does not exist"}));
        // renameTo reports failure by returning false rather than throwing, which is turned into
        // an IOException2 here.
        if (!new File(sourceDirName).renameTo(new File(destDirName)))
            throw new IOException2("File can't be moved");
    }

//************************************************************
//Private classes and interfaces
//************************************************************
    private static class WildcardFilter implements FilenameFilter {
        private Pattern pattern;
        private boolean filesOnly;

        /**
         * The dot is escaped before "*" becomes ".*", so the dots added by that step are not
         * escaped again; "*.txt" becomes "^.*\.txt$".
         */
        public WildcardFilter(String aPattern, boolean _filesOnly) {
            //Replace "." -> "\.", "*" -> ".*", "?" -> "." 
            if(aPattern == "*.*") {
                pattern = Pattern.compile("^.*$");
            } else {
                aPattern = aPattern.replace(".","\\.");
                aPattern = aPattern.replace("*",".*");
                aPattern = aPattern.replace("?",".");
                aPattern = "^" + aPattern + "$";
                // Case is ignored, so "*.TXT" also matches "a.txt".
                pattern = Pattern.compile(aPattern,
                    Pattern.CASE_INSENSITIVE);
            }
            filesOnly = _filesOnly;
        }

        @Override
        public boolean accept(File dir, String name) {
            File file = new File(PathUtil.combine(dir.getAbsolutePath(), name));
            // With filesOnly only regular files pass, otherwise only directories.
            if((filesOnly && file.isFile()) || (!filesOnly && file.isDirectory())) {
                // For a file name without a dot, a trailing "\..*$" or "\.$" is stripped from the
                // regex so that, for example, "*.*" still matches "README"; the rebuilt pattern is
                // compiled without CASE_INSENSITIVE.
                if(file.isFile() && !StringUtil.containsValue(name, ".")) {
                    String _pattern = pattern.pattern();

                    if(_pattern.endsWith("\\..*$"))
                        _pattern = StringUtil.replaceAll(_pattern, "\\..*$", ".*$");
                    if(_pattern.endsWith("\\.$"))
                        _pattern = StringUtil.replaceAll(_pattern, "\\.$", "$");

                    return Pattern.compile(_pattern).matcher(name).find();
                }
                return pattern.matcher(file.getName()).find();
            }
            return false;
        }
    }
}
