package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binaryio2.XmlUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

/**
 * Language alternative value (rdf:Alt). Each language key holds one value, and setting a key again
 * replaces its value.
 */
public class LangAlt implements XmpSerializable
{
    /** 
     Constant for default language
    */
    private static final String DEFAULT_LANG = "x-default";
    private static final boolean defaultFlag = false;

    /** 
     Storage of languages and values
    */
    protected ByteKeyMap<String, String> langs = new ByteKeyMap<String, String>();

    /** 
     Creates new instance of LangAlt class with a value in the default language
    
     @param value Value
    */
    public LangAlt(String value)
    {
        this();
        addLang(DEFAULT_LANG, value);
    }

    /** 
     Creates new instance of LangAlt class
    */
    public LangAlt()
    {
    }

    /** 
     Adds value
    
     @param lang Language code
     @param value Value
    */
    public void addLang(String lang, String value)
    {
        // The value is XML-escaped as it is stored, so serialize writes it without escaping it
        // again. The language code itself is not escaped.
        String unescItem = XmlUtil.escape(value, false);
        storeValue(lang, unescItem);
    }

    /** 
     Returns string representation of LangAlt
    
     @return String representation of the object
    */
    @Override
    public String toString()
    {
        return serialize();
    }

    @Override
    public final String serialize()
    {
        StringBuilder result = new StringBuilder();

        result.appendFormat("<{0}>", new Object[]{XmpConstants.ALT_TAG});

        // Items come out in key iteration order. An empty map serializes to an empty rdf:Alt
        // element.
        Iterator iterator = langs.getKeys().getIterator();
        try
        {
            while (iterator.hasNext())
            {
                result.append(renderItem((String) iterator.next()));
            }
        }
        finally
        {
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        result.appendFormat("</{0}>", new Object[]{XmpConstants.ALT_TAG});

        return result.toString();
    }

    private String getValue(String name)
    {
        // tryGetValue fills the one-element array; if the key is absent the slot stays null.
        String[] oValue = { null };
        langs.tryGetValue(name, oValue);
        return oValue[0];
    }

    private void storeValue(String name, String oValue)
    {
        langs.setItem(name, oValue);
    }

    /** 
     Returns string representation of language description
    
     @param lang Language code
     @return String representation
    */
    private String renderItem(String lang)
    {
        // The language tag is stored in the map as the literal key "xml:lang".
        return StringUtil.format("<{0} {1}=\"{2}\">{3}</{0}>", new Object[]{XmpConstants.LI_TAG, "xml:lang", lang, getValue(lang)});
    }
}
