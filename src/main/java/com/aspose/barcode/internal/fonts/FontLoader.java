/*
 * Loads fonts from files or in-memory buffers into the JVM graphics environment and into a local
 * font registry. loadFile and loadStream compute a key for the source, skip keys already seen, and
 * parse the source into fonts. Each parsed font goes to installFont, which opens its data and
 * passes the AWT font to registerFont2. registerFont2 updates the registry and the composite
 * provider and rebuilds the font families under a lock. After dispose the registry is null, and
 * loading from a non-null source fails with ArgumentException.
 */
package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.FileNotFoundException2;
import com.aspose.barcode.internal.font.ByteArrayFontSource;
import com.aspose.barcode.internal.font.CompositeFontProvider;
import com.aspose.barcode.internal.font.FontFileParser;
import com.aspose.barcode.internal.font.FontSource;
import com.aspose.barcode.internal.font.NamedFontSource;
import com.aspose.barcode.internal.awtfonts.FontRegistry;
import com.aspose.barcode.internal.awtfonts.FontUtils;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.PathUtil;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;

public final class FontLoader extends FontSourceBase
{
    private CompositeFontProvider fonts = new CompositeFontProvider(new FontSource[0]);
    /**
     * Holds path hashes and byte hashes in one set. A key is added only after every font in the
     * source has installed without error, so a failed load can be retried.
     */
    private HashSet<Integer> loadedKeys = new HashSet<>();
    
    public FontLoader() {
        this.collection = new FontRegistry(FontUtils.newFontMap());
        this.collection.init(FontUtils.createFontFamilies(this.collection.getFontMap(), this), this.fonts);
    }
    
    public void loadFile(final String s) throws FileNotFoundException2 {
        if (s == null) {
            throw new ArgumentNullException("filename");
        }
        if (this.collection == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        final String normalize = PathUtil.normalize(s);
        // The key is the hash of the normalized path, so two spellings that normalize to the same
        // path are loaded once.
        final int pathHash = this.pathHash(normalize);
        if (!this.loadedKeys.contains(pathHash)) {
            final NamedFontSource namedFontSource = new NamedFontSource(normalize);
            try {
                final FontSource[] parse = new FontFileParser().parse(namedFontSource);
                for (int i = 0; i < parse.length; ++i) {
                    this.installFont(parse[i]);
                }
            }
            catch (Exception ex) {
                // Any failure while parsing or installing, including an ArgumentException from
                // installFont, is reported with this message, and the key is not recorded.
                throw new FileNotFoundException2(StringUtil.format("The specified font '{0}' is not supported or the font file cannot be found", new Object[] { normalize }), ex);
            }
            this.loadedKeys.add(pathHash);
        }
    }
    
    public void loadStream(final PixelBuffer pixelBuffer, final int n) {
        if (pixelBuffer == null) {
            throw new ArgumentException("Pointer can't be null");
        }
        if (this.collection == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        try {
            // Only the first n bytes are used. For a 100-byte buffer and n of 60, the copy holds
            // 60 bytes, and if n exceeds the buffer length Arrays.copyOfRange pads the copy with
            // zeros.
            byte[] toBytes = (byte[])pixelBuffer.getBuffer().getArray();
            if (toBytes.length != n) {
                toBytes = Arrays.copyOfRange(toBytes, 0, n);
            }
            final int bytesHash = this.bytesHash(toBytes);
            if (!this.loadedKeys.contains(bytesHash)) {
                final ByteArrayFontSource byteArrayFontSource = new ByteArrayFontSource(toBytes);
                final FontSource[] parse = new FontFileParser().parse(byteArrayFontSource);
                for (int i = 0; i < parse.length; ++i) {
                    this.installFont(parse[i]);
                }
                this.loadedKeys.add(bytesHash);
            }
        }
        catch (Exception ex) {
            // Every exception in the block, including an ArgumentException rethrown by
            // installFont, becomes this FileNotFoundException2.
            throw new FileNotFoundException2("File not found", ex);
        }
    }
    
    /**
     * Compares the composite font providers of the two loaders, not their registries.
     */
    public static boolean sameFonts(final FontLoader fontLoader, final FontLoader fontLoader2) {
        return CompositeFontProvider.sameFonts(fontLoader.fonts, fontLoader2.fonts);
    }
    
    private void installFont(final FontSource fontSource) {
        try {
            ByteStream stream = null;
            try {
                stream = fontSource.loadFont();
                this.registerFont2(com.aspose.barcode.internal.awtfonts.FontLoader.loadFont(stream.asInputStream()), fontSource);
            }
            finally {
                if (stream != null) {
                    stream.close();
                }
            }
        }
        catch (ArgumentException ex) {
            throw ex;
        }
        catch (Exception ex2) {
            String s;
            if (fontSource instanceof NamedFontSource) {
                s = StringUtil.format("The specified font '{0}' is not supported or the font file cannot be found", new Object[] { ((NamedFontSource)fontSource).getName() });
            }
            else {
                s = "File not found";
            }
            throw new FileNotFoundException2(s, ex2);
        }
    }
    
    private void registerFont2(final Font font, final FontSource fontSource) {
        if (this.collection == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        // Registration with the JVM-wide graphics environment happens outside the lock. The three
        // steps below run under the same lock that getFonts takes, so getFonts never sees a new
        // font without its rebuilt families.
        GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
        synchronized (this.collection) {
            this.collection.register(font);
            this.fonts.addSource(fontSource);
            this.collection.init(FontUtils.createFontFamilies(this.collection.getFontMap(), this), this.fonts);
        }
    }
    
    private int pathHash(final String s) {
        return s.hashCode();
    }
    
    private int bytesHash(final byte[] array) {
        return Arrays.hashCode(array);
    }
    
    /**
     * Clears and drops the registry and the key set. Later load calls fail the null-registry check
     * before they reach the key set.
     */
    @Override protected void dispose(final boolean b) {
        if (this.collection != null) {
            this.collection.clear();
        }
        this.collection = null;
        this.loadedKeys = null;
        super.dispose(b);
    }
}
