/*
 * Static file operations built on java.io.File and the package's FileStream, TextFileReader and
 * TextFileWriter: whole-file reads and writes, append, copy, move, replace, delete and existence
 * tests. Each helper that opens a reader, writer or stream closes it in a finally block, so the
 * handle is released even when reading or writing throws. Argument checks run before any disk
 * access, and failures are raised as the package's own argument and IO exceptions. replace is
 * built from copy and delete and inherits their checks.
 */
package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.io.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static file helpers that validate their arguments and report failures by throwing exceptions
 * rather than returning status values.
 */
public class FileUtil {

    public static void appendAllText(String path, String text) {
        // The only difference from writeAllText(path, text, encoding) is the true flag passed to TextFileWriter.
        TextFileWriter sw = new TextFileWriter(path, true);
        try {
            sw.writeText(text);
        } finally {
            if (sw != null) {
                sw.close();
            }
        }
    }

    public static void appendAllText(String path, String text, com.aspose.barcode.internal.ms.System.Text.Encoding encoding) {
        TextFileWriter sw = new TextFileWriter(path, true, encoding);
        try {
            sw.writeText(text);
        } finally {
            if (sw != null) {
                sw.close();
            }
        }
    }

    /**
     * Unlike appendAllText, this returns the open writer, which the caller then owns and must
     * close; a null path is rejected before TextFileWriter sees it.
     */
    public static TextFileWriter appendText(String path) {
        if (path == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("path");
        }
        return new TextFileWriter(path, true);
    }

    /**
     * A copy that throws if the destination already exists.
     */
    public static void copy(String sourceFileName, String destFileName) {
        copy(sourceFileName, destFileName, false);
    }

    public static void copy(String sourceFileName, String destFileName, boolean overwrite) {
        // Checks run in a fixed order: nulls, then empty names, then whitespace-only names. A null
        // destination is therefore reported before an empty source, and "" and "  " get different
        // messages.
        if (sourceFileName == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("sourceFileName");
        }
        if (destFileName == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("destFileName");
        }
        if (sourceFileName.length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("An empty file name is not valid.", "sourceFileName");
        }
        if (StringUtil.trim(sourceFileName).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("The file name is not valid.");
        }
        if (destFileName.length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("An empty file name is not valid.", "destFileName");
        }
        if (StringUtil.trim(destFileName).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("The file name is not valid.");
        }
        // The source is checked before the destination: it must exist, be a regular file and be
        // readable.
        File inFile = new File(sourceFileName);
        File outFile = new File(destFileName);
        if (!inFile.exists()) {
            String s = "FileCopy: no such source file: " + sourceFileName;
            throw new com.aspose.barcode.internal.exceptions.FileNotFoundException(s, sourceFileName);
        }
        if (!inFile.isFile()) {
            throw new com.aspose.barcode.internal.exceptions.IOException("FileCopy: can't copy directory: " + sourceFileName);
        }
        if (!inFile.canRead()) {
            throw new com.aspose.barcode.internal.exceptions.IOException("FileCopy: source file is unreadable: " + sourceFileName);
        }
        // The names are compared as normalized absolute paths, so two spellings of the same file
        // are both caught.
        if (inFile.toPath().toAbsolutePath().normalize().equals(outFile.toPath().toAbsolutePath().normalize())) {
            throw new com.aspose.barcode.internal.exceptions.IOException("Can't copy file to itsalf : " + sourceFileName);
        }
        // A directory destination gets the source's own name inside it, e.g. copying a/b.txt to
        // out writes out/b.txt.
        if (outFile.isDirectory()) {
            outFile = new File(outFile, inFile.getName());
        }
        // An existing destination only needs the overwrite check. The parent checks run only when
        // a new file will be created.
        if (outFile.exists()) {
            if (!overwrite) {
                throw new com.aspose.barcode.internal.exceptions.IOException("Destination file alresdy exist :" + outFile.getAbsolutePath());
            }
        } else {
            String parent = outFile.getParent();
            // A bare name such as x.txt has no parent, so its directory is taken to be the working
            // directory.
            if (parent == null) {
                parent = System.getProperty("user.dir");
            }
            File outDir = new File(parent);
            // The parent must exist, must not be a file and must be writable; e.g. copying to
            // missing/x.txt throws here before any file is opened.
            if (!outDir.exists()) {
                throw new com.aspose.barcode.internal.exceptions.IOException("FileCopy: destination directory doesn't exist: " + parent);
            }
            if (outDir.isFile()) {
                throw new com.aspose.barcode.internal.exceptions.IOException("FileCopy: destination is not a directory: " + parent);
            }
            if (!outDir.canWrite()) {
                throw new com.aspose.barcode.internal.exceptions.IOException("FileCopy: destination directory is unwriteable: " + parent);
            }
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // The streams are opened only after every check passes; FileOutputStream creates the
            // destination or truncates an existing one.
            inputStream = new FileInputStream(inFile);
            outputStream = new FileOutputStream(outFile);
            // Copies in 4096-byte blocks until read returns -1, so an empty source gives an empty
            // destination.
            byte[] buf = new byte[4096];
            while (true) {
                int len = inputStream.read(buf);
                if (len != -1) {
                    outputStream.write(buf, 0, len);
                } else {
                    // Returning here still runs the finally block, which closes both streams.
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            // This catch must come before the IOException one, because FileNotFoundException is
            // its subclass. The rethrown exceptions carry only the message text, not the original
            // exception.
            throw new com.aspose.barcode.internal.exceptions.FileNotFoundException(e.getMessage());
        } catch (IOException e) {
            throw new com.aspose.barcode.internal.exceptions.IOException(e.getMessage());
        } finally {
            // Close errors are caught separately so that a failing close on one stream does not
            // skip closing the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static FileStream create(String path) {
        return new FileStream(path, 2, 3);
    }

    public static TextFileWriter createText(String path) {
        // Passes false where appendText passes true.
        return new TextFileWriter(path, false);
    }

    public static void delete(String path) {
        if (path == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("path");
        }
        // A null path and a whitespace-only path throw different exception types.
        if (StringUtil.trim(path).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("path");
        }
        // Only a non-empty directory part is checked, so a bare name such as x.txt goes straight
        // to the file test. A missing parent throws, but a missing file is not an error.
        String dirName = PathUtil.getDirectoryName(path);
        if (!StringUtil.isNullOrEmpty(dirName) && !Directories.directoryExists(dirName)) {
            throw new com.aspose.barcode.internal.exceptions.DirectoryNotFoundException(StringUtil.format("Could not find a part of the path \"{0}\".", new Object[]{path}));
        }
        File f = new File(path);
        // Directories are left in place. A regular file that exists but cannot be removed throws.
        if (f.isFile() && f.exists() && !f.delete()) {
            throw new com.aspose.barcode.internal.exceptions.IOException("File was not deleted: " + path);
        }
    }

    /**
     * Returns false rather than throwing for null, an empty path, a directory, or a
     * SecurityException.
     */
    public static boolean exists(String path) {
        boolean exists = false;
        if (path == null) {
            return false;
        }
        if (path.length() == 0) {
            return false;
        }
        File f = new File(path);
        try {
            if (f.isFile()) {
                if (f.exists()) {
                    exists = true;
                }
            }
            return exists;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Unlike the copy, a directory destination is not joined with the source name; any existing
     * destination is rejected.
     */
    public static void move(String sourceFileName, String destFileName) {
        if (sourceFileName == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("sourceFileName");
        }
        if (destFileName == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("destFileName");
        }
        if (sourceFileName.length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("An empty file name is not valid.", "sourceFileName");
        }
        if (StringUtil.trim(sourceFileName).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("The file name is not valid.");
        }
        if (destFileName.length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("An empty file name is not valid.", "destFileName");
        }
        if (StringUtil.trim(destFileName).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("The file name is not valid.");
        }
        File inFile = new File(sourceFileName);
        File outFile = new File(destFileName);
        if (!inFile.exists()) {
            String s = "No such source file: " + sourceFileName;
            throw new com.aspose.barcode.internal.exceptions.FileNotFoundException(s, sourceFileName);
        }
        if (!inFile.isFile()) {
            throw new com.aspose.barcode.internal.exceptions.IOException("Can't move directory: " + sourceFileName);
        }
        // Any existing destination, whether a file or a directory, is refused before renaming, so
        // move never overwrites.
        if (outFile.exists()) {
            throw new com.aspose.barcode.internal.exceptions.IOException("Such directory already exist: " + outFile.getAbsolutePath());
        }
        // File.renameTo reports failure only as false, so the cause is not available to the
        // message.
        boolean renamed = inFile.renameTo(outFile);
        if (!renamed) {
            throw new com.aspose.barcode.internal.exceptions.IOException("File was not moved");
        }
    }

    public static FileStream open(String strFile, int m) {
        // Mode 6 is given access 2, and every other mode is given access 3; sharing is always 0.
        return new FileStream(strFile, m, m == 6 ? 2 : 3, 0);
    }

    public static FileStream open(String strFile, int m, int access) {
        return new FileStream(strFile, m, access, 0);
    }

    public static FileStream open(String strFile, int m, int access, int sharing) {
        return new FileStream(strFile, m, access, sharing);
    }

    public static FileStream openRead(String strFile) {
        // Fixed FileStream arguments; the sharing value 1 differs from the 0 that open(strFile, m)
        // always passes.
        return new FileStream(strFile, 3, 1, 1);
    }

    public static TextFileReader openText(String filePath) {
        return new TextFileReader(filePath);
    }

    public static FileStream openWrite(String strFile) {
        return new FileStream(strFile, 4, 2, 0);
    }

    public static void replace(String sourceFileName, String destinationFileName, String destinationBackupFileName) {
        // Same as the four-argument form with ignoreMetadataErrors false.
        replace(sourceFileName, destinationFileName, destinationBackupFileName, false);
    }

    public static void replace(String sourceFileName, String destinationFileName, String destinationBackupFileName, boolean ignoreMetadataErrors) {
        if (sourceFileName == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("sourceFileName");
        }
        if (destinationFileName == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("destinationFileName");
        }
        if (StringUtil.trim(sourceFileName).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("sourceFileName");
        }
        if (StringUtil.trim(destinationFileName).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("destinationFileName");
        }
        File src = new File(sourceFileName);
        File dest = new File(destinationFileName);
        // The backup name must not be null, because new File throws NullPointerException on a null
        // path.
        File backup = new File(destinationBackupFileName);
        // All the directory and existence checks run before any copy, so a bad argument here
        // leaves every file unchanged.
        if (src.isDirectory()) {
            throw new com.aspose.barcode.internal.exceptions.IOException(StringUtil.format("{0} is a directory", new Object[]{sourceFileName}));
        }
        if (dest.isDirectory()) {
            throw new com.aspose.barcode.internal.exceptions.IOException(StringUtil.format("{0} is a directory", new Object[]{destinationFileName}));
        }
        if (backup.isDirectory()) {
            throw new com.aspose.barcode.internal.exceptions.IOException(StringUtil.format("{0} is a directory", new Object[]{destinationBackupFileName}));
        }
        if (!src.exists()) {
            throw new com.aspose.barcode.internal.exceptions.FileNotFoundException(StringUtil.format("{0} does not exist", new Object[]{sourceFileName}), sourceFileName);
        }
        if (!dest.exists()) {
            throw new com.aspose.barcode.internal.exceptions.FileNotFoundException(StringUtil.format("{0} does not exist", new Object[]{destinationFileName}), destinationFileName);
        }
        String srcPath = src.getAbsolutePath();
        // StringUtil.equals compares the absolute paths, so a relative and an absolute spelling of the same
        // file are both caught.
        if (StringUtil.equals(srcPath, dest.getAbsolutePath())) {
            throw new com.aspose.barcode.internal.exceptions.IOException(StringUtil.format("Source and destination arguments are the same file.", new Object[0]));
        }
        // The steps run as destination to backup, source to destination, then the source is
        // deleted. A throw at any step leaves the later steps undone.
        copy(destinationFileName, destinationBackupFileName, true);
        // Example: replace(new.txt, doc.txt, doc.bak) leaves doc.bak holding the old doc.txt,
        // doc.txt holding new.txt's bytes, and no new.txt.
        copy(sourceFileName, destinationFileName, true);
        delete(sourceFileName);
    }

    /**
     * Uses the one-argument TextFileWriter constructor. A null contents array throws
     * NullPointerException in writeLines after the writer has been opened.
     */
    public static void writeAllLines(String path, String[] contents) {
        TextFileWriter sw = new TextFileWriter(path);
        try {
            writeLines(sw, contents);
        } finally {
            if (sw != null) {
                sw.close();
            }
        }
    }

    public static void writeAllLines(String path, String[] contents, com.aspose.barcode.internal.ms.System.Text.Encoding encoding) {
        TextFileWriter sw = new TextFileWriter(path, false, encoding);
        try {
            writeLines(sw, contents);
        } finally {
            if (sw != null) {
                sw.close();
            }
        }
    }

    /**
     * bytes must not be null, because bytes.length is read directly.
     */
    public static void writeAllBytes(String path, byte[] bytes) {
        // create opens the file before bytes.length is read, so a null array throws only after the
        // file has been created.
        FileStream fs = create(path);
        try {
            fs.write(bytes, 0, bytes.length);
        } finally {
            if (fs != null) {
                fs.close();
            }
        }
    }

    public static String[] readAllLines(String path) {
        // openText is the same as new TextFileReader(filePath), so both overloads collect their
        // lines through readLines.
        TextFileReader reader = openText(path);
        try {
            return readLines(reader);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static String[] readAllLines(String path, com.aspose.barcode.internal.ms.System.Text.Encoding encoding) {
        TextFileReader reader = new TextFileReader(path, encoding);
        try {
            return readLines(reader);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Collects lines until reader.isEndOfFile() is true. If it is true at once, the result is a zero-length
     * array.
     */
    static String[] readLines(TextFileReader reader) {
        ObjectList<String> lines = new ObjectList<>();
        while (!reader.isEndOfFile()) {
            String str = reader.readTextLine();
            lines.add(str);
        }
        return lines.toArray(new String[0]);
    }

    public static String readAllText(String path) {
        // The whole text comes from one readToEnd call, and the reader is closed in finally even
        // if reading throws.
        TextFileReader reader = new TextFileReader(path);
        try {
            String text = reader.readToEnd();
            return text;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static String readAllText(String path, com.aspose.barcode.internal.ms.System.Text.Encoding encoding) {
        TextFileReader reader = new TextFileReader(path, encoding);
        try {
            String text = reader.readToEnd();
            return text;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static byte[] readAllBytes(String path) {
        FileStream fs = openRead(path);
        try {
            // The array is sized once from getLength(), so the result has exactly that many bytes
            // when every read succeeds.
            long length = fs.getLength();
            // Java arrays are indexed by int, so a file longer than 2147483647 bytes cannot fit in
            // one array.
            if (length > 2147483647L) {
                throw new com.aspose.barcode.internal.exceptions.IOException("Reading more than 2GB with this call is not supported");
            }
            byte[] res = new byte[(int) length];
            int count = (int) length;
            int start = 0;
            // A read may return fewer bytes than requested, so start advances and count shrinks,
            // e.g. 10 bytes may arrive as 6 and then 4.
            while (true) {
                // A zero-length file breaks out here at once and returns an empty array.
                if (count <= 0) {
                    break;
                }
                int l = fs.read(res, start, count);
                // A read that returns zero before count reaches 0 throws, so the loop cannot spin
                // forever.
                if (l == 0) {
                    throw new com.aspose.barcode.internal.exceptions.IOException("Unexpected end of stream");
                }
                count -= l;
                start += l;
            }
            return res;
        } finally {
            if (fs != null) {
                fs.close();
            }
        }
    }

    public static void writeAllText(String path, String text) {
        // Always writes as UTF-8.
        writeAllText(path, text, com.aspose.barcode.internal.ms.System.Text.Encoding.getUTF8());
    }

    public static void writeAllText(String path, String text, com.aspose.barcode.internal.ms.System.Text.Encoding encoding) {
        // Passes false where the appending overloads pass true; text and encoding go straight to
        // TextFileWriter.
        TextFileWriter sw = new TextFileWriter(path, false, encoding);
        try {
            sw.writeText(text);
        } finally {
            if (sw != null) {
                sw.close();
            }
        }
    }

    static void writeLines(TextFileWriter sw, String[] contents) {
        // Writes in array order, one writeTextLine per element; a zero-length array writes
        // nothing, and a null array throws NullPointerException here.
        for (String s : contents) {
            sw.writeTextLine(s);
        }
    }
}
