package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ByteKeyMap;

import java.util.Iterator;

/// <summary>
/// A font provider extended to work with more than one font source.
/// </summary>
public class CompositeFontProvider extends FontProvider
{
    /**
     * Every lookup is passed to this registry; the provider keeps no other state.
     */
    private final FontRegistry delegate;
    
    /// <summary>
    /// Instantiate using a set of font sources.
    /// </summary>
    /// <param name="sources">A set of font sources.</param>
    public CompositeFontProvider(FontSource[] sources)
    {
        delegate = new FontRegistry(sources);
    }
    
    @Override
    public FontFace findFontByName(String name, int style)
    {
        return delegate.findFont(name, style);
    }
    
    @Override
    public FontFamily findFontFile(String passed)
    {
        return delegate.getFamily(passed);
    }
    
    @Override
    public FontFace findFontByFamily(int style)
    {
        return delegate.getDefaultFont(style);
    }
    
    @Override
    public FontFace findDefaultFont()
    {
        return delegate.getAnyFont();
    }
    
    
    /**
     * Add a font source to the end of source list.
     *
     * @param source A new font source.
     */
    public void addSource(FontSource source)
    {
        delegate.addFontSource(source);
    }
    
    /**
     * Compare two composite font providers.
     *
     * @param provider1 One provider.
     * @param provider2 Another provider.
     * @return Whether the providers have same fonts.
     */
    public static boolean sameFonts(CompositeFontProvider provider1, CompositeFontProvider provider2)
    {
        // Fonts are the same only if both indices have the same size and every key of the second
        // maps, in both, to descriptors with equal source and key. With two empty indices the loop
        // never runs, so the result is false.
        boolean __result = false;
        ByteKeyMap map1 = provider1.delegate.getFontIndex();
        ByteKeyMap map2 = provider2.delegate.getFontIndex();
        if (map1.size() != map2.size())
        {
            return false;
        }
        Iterator iterator = map2.getKeys().getIterator();
        try
        {
            while (iterator.hasNext())
            {
                String key2 = (String) iterator.next();
                if (!map1.hasKey(key2))
                {
                    return false;
                }
                FontDescriptor value1 = (FontDescriptor) (map1.getItem(key2));
                FontDescriptor value2 = (FontDescriptor) (map2.getItem(key2));
                // Sources are compared with equals. For NamedFontSource that means by file name
                // only.
                if (!((value1.getSource().equals(value2.getSource())) && (value1.getKey().equals(value2.getKey()))))
                {
                    __result = false;
                    break;
                }
                __result = true;
            }
        }
        finally
        {
            // A closeable key iterator is disposed on every exit path, including the early
            // returns.
            if (iterator instanceof CloseableIterator)
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return __result;
    }
    
}
