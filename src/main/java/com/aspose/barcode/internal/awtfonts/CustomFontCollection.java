/*
 * Keeps a font registry seeded with the system font map and with the font sources listed in the
 * loader configuration, and lets callers add font files while running. registerFontFile normalizes
 * the path, parses it into one or more font sources and hands each to registerFontEntry.
 * registerFontEntry turns each source into an AWT Font and passes it to registerFont3.
 * registerFont3 registers the font with the local graphics environment and the registry, appends
 * its source to the composite provider and rebuilds the family list. The registry and the
 * composite provider are the shared state, and every registration locks on the registry. Failures
 * reach the caller as FileNotFoundException2 naming the font.
 */
package com.aspose.barcode.internal.awtfonts;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.FileNotFoundException2;
import com.aspose.barcode.internal.fonts.FontSourceBase;
import com.aspose.barcode.internal.fonts.SystemFontLoader;
import com.aspose.barcode.internal.font.CompositeFontProvider;
import com.aspose.barcode.internal.font.FontSettings;
import com.aspose.barcode.internal.font.FontSource;
import com.aspose.barcode.internal.font.FontSourceEntry;
import com.aspose.barcode.internal.font.FontFileParser;
import com.aspose.barcode.internal.font.NamedFontSource;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.PathUtil;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Iterator;

final class CustomFontCollection extends FontSourceBase {
    /**
     * Starts empty and only grows: the constructor adds the configured sources, and each
     * registered font appends its own source.
     */
    private CompositeFontProvider collection2 = new CompositeFontProvider(new FontSource[0]);

    public CustomFontCollection() {
        super();
        this.collection = new FontRegistry(SystemFonts.getSystemFonts());
        Iterator<?> iterator = ((FontSettings) new SystemFontLoader().getConfiguration().getSection())
                .getFontSources().getEntries().toList().iterator();
        while (iterator.hasNext()) {
            FontSourceEntry extensionPoint = (FontSourceEntry) iterator.next();
            this.collection2.addSource(extensionPoint.getSource());
        }
        // The family array is a snapshot of the map's keys at this moment, so registerFont3
        // repeats this call after every new font.
        this.collection.init(FontUtils.createFontFamilies(this.collection.getFontMap(), this), this.collection2);
    }

    /**
     * A file that yields several sources registers them in order, and those registered before a
     * failing one stay registered; the entry-level exception is wrapped again with this file-level
     * message.
     */
    public void registerFontFile(String fullPath) throws FileNotFoundException2 {
        String name = PathUtil.normalize(fullPath);
        NamedFontSource namedFontSource = new NamedFontSource(name);
        try {
            FontSource[] entities = new FontFileParser().parse(namedFontSource);
            for (FontSource source : entities) {
                this.registerFontEntry(source);
            }
        } catch (Exception e) {
            throw new FileNotFoundException2(StringUtil.format("The specified font \'{0}\' is not supported or the font file cannot be found", new Object[]{name}), e);
        }
    }

    private void registerFontEntry(FontSource fontEntity) {
        try {
            ByteStream fontStream = null;
            try {
                fontStream = fontEntity.loadFont();
                // The finally block closes the stream whether or not font creation succeeds.
                this.registerFont3(FontLoader.loadFont(fontStream.asInputStream()), fontEntity);
            } finally {
                if (fontStream != null) {
                    fontStream.close();
                }

            }

        } catch (Exception e) {
            // Fallback text, used when the source carries no name to report.
            String name = "File not found";

            if (fontEntity instanceof NamedFontSource) {
                name = StringUtil.format("The specified font \'{0}\' is not supported or the font file cannot be found", new Object[] { ((NamedFontSource) fontEntity).getName() });
            }

            throw new FileNotFoundException2(name, e);
        }
    }

    /**
     * The registry is null after dispose, so registering a font then fails here with
     * ArgumentException.
     */
    private void registerFont3(Font mfont, FontSource fontEntitiy) {
        if (null == collection) {
            throw new ArgumentException("Parameter is not valid");
        }
        // Registering with the graphics environment first lets the font be found by family name
        // when the registry rebuilds its style variants by name.
        GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(mfont);
        // The lock keeps the map update, the provider addition and the re-initialization together,
        // so no other registration can see them half done.
        synchronized (collection) {
            this.collection.register(mfont);
            this.collection2.addSource(fontEntitiy);
            this.collection.init(FontUtils.createFontFamilies(this.collection.getFontMap(), this), this.collection2);
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        // Dropping the registry makes any later registerFont3 call throw.
        this.collection = null;
        super.dispose(disposing);
    }
}
