package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.collections.ByteKeyMap;

import java.util.Iterator;

/// <summary>
/// A font provider extended to work with more than one font source.
/// </summary>
public class CompositeFontProvider extends FontProvider
{
    private final FontCollection delegate;
    
    /// <summary>
    /// Instantiate using a set of font sources.
    /// </summary>
    /// <param name="sources">A set of font sources.</param>
    public CompositeFontProvider(FontSource[] sources)
    {
        delegate = new FontCollection(sources);
    }
    
    @Override
    public FontFace findFontByName(String name, int style)
    {
        return delegate.findByName(name, style);
    }
    
    @Override
    public FontFamily findFontFile(String passed)
    {
        return delegate.findFile(passed);
    }
    
    @Override
    public FontFace findFontByFamily(int style)
    {
        return delegate.findByStyle(style);
    }
    
    @Override
    public FontFace findDefaultFont()
    {
        return delegate.findDefault();
    }
    
    
    /**
     * Add a font source to the end of source list.
     *
     * @param source A new font source.
     */
    public void addSource(FontSource source)
    {
        delegate.addSource(source);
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
        boolean __result = false;
        ByteKeyMap map1 = provider1.delegate.getFontMap();
        ByteKeyMap map2 = provider2.delegate.getFontMap();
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
                FontEntry value1 = (FontEntry) (map1.getItem(key2));
                FontEntry value2 = (FontEntry) (map2.getItem(key2));
                if (!((value1.getSource().equals(value2.getSource())) && (value1.getName().equals(value2.getName()))))
                {
                    __result = false;
                    break;
                }
                __result = true;
            }
        }
        finally
        {
            if (iterator != null)
            {
                ((ByteKeyMap.KeyCollection.KeyIterator) iterator).dispose();
            }
        }
        return __result;
    }
    
}
