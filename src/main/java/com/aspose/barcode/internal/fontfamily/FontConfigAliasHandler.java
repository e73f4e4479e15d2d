package com.aspose.barcode.internal.fontfamily;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.sax.SaxParser;

import java.io.StringReader;
import java.util.Iterator;

/**
 * Parses a fontconfig file with itself as the content handler. It records the first
 * <prefer><family> text seen after a <family> whose text equals the target family.
 */
class FontConfigAliasHandler extends SaxParser implements SaxParser.ContentHandler
{

    /**
     * Stack of XML elements while parsing
     */
    private ObjectList<String> pathStack = new ObjectList<String>();

    private static final String FAMILY_PATH = "/fontconfig/alias/family";
    private static final String PREFER_FAMILY_PATH = "/fontconfig/alias/prefer/family";

    private String targetFamily = null;
    private String preferredFamily = null;

    /// <summary>
    /// Flag set once a &lt;family&gt; element matching our family has been seen
    /// </summary>
    private boolean inTargetFamily = false;

    private boolean inPreferElement = false;

    private boolean inFamilyElement = false;

    /// <summary>
    /// Constructor taking a targetFamily font - from a system font request
    /// </summary>
    FontConfigAliasHandler(String targetFamily)
    {
        // Element text is lowercased before it is compared with this value, so the value only
        // matches if it is given in lowercase.
        this.targetFamily = targetFamily;
    }


    /// <summary>
    /// Accept a string containing a fontconfig "some.conf" XML data containing data
    /// and scrub it for <prefer><family> aliases for this font
    /// </summary>
    public void parseConfig(String fontconfig)
    {
        // ensure clean slate
        pathStack.clear();

        // Only the path stack is reset. preferredFamily and the target flag carry over, so calling
        // again cannot replace a name already found.
        parse(new StringReader(fontconfig), this);
    }

    /// <summary>
    /// Get the preferred font name.
    /// </summary>
    public String getPreferredFamily()
    {
        return preferredFamily;
    }

    /// <summary>
    /// record the preferred font name, once we get it, if we have not already got it
    /// </summary>
    private void recordPreferredFamily(String family)
    {
        if (this.preferredFamily == null)
        {
            this.preferredFamily = family;
        }
    }

    /// <summary>
    /// Verify that the current path matches the indicated path
    /// </summary>
    private boolean matchesPath(String matchPath)
    {
        // toString builds the current path, so changing that override changes all path matching.
        return matchPath.equals(this.toString());
    }

    /// <summary>
    /// Indicate whether the element we are in is a <family> element
    /// </summary>
    private boolean isFamilyPath()
    {
        return matchesPath(FAMILY_PATH);
    }

    /// <summary>
    /// Indicate whether the element we are in is a <family> element that is within a <prefer> element
    /// </summary>
    private boolean isPreferFamilyPath()
    {
        return matchesPath(PREFER_FAMILY_PATH);
    }

    /// <summary>
    /// Get the path of the elements we are currently in
    /// </summary>
    @Override
    public String toString()
    {
        StringBuilder sequence = new StringBuilder();

        Iterator i = pathStack.itemIterator();

        while (i.hasNext())
        {
            String item = (String) i.next();
            sequence.append("/").append(item);
        }

        return sequence.toString();
    }

    @Override
    public void startDocument(SaxParser handler)
    {
        // nothing special
    }

    @Override
    public void endDocument(SaxParser handler)
    {

    }

    @Override
    public void startElement(String name, SaxParser.AttributeList attrs)
    {
        // Lowercasing here lets the lowercase path constants match regardless of tag case.
        pathStack.add(name.toLowerCase());
    }

    @Override
    public void endElement(String name)
    {
        int index = pathStack.size() - 1;
        // Pops the last name without checking it against the closing tag, so correct nesting is
        // left to the parser.
        pathStack.removeAt(index);
    }

    @Override
    public void processingInstruction(String name, String value)
    {
        // nothing special
    }

    @Override
    public void characters(String contents)
    {
        // Text is tested against the full current path only, so a <family> nested anywhere else is
        // ignored.
        if (isFamilyPath())
        {
            if (contents.toLowerCase().equals(this.targetFamily))
            {
                inTargetFamily = true;
            }
        }
        else if (isPreferFamilyPath())
        {

            if (inTargetFamily)
            {
                recordPreferredFamily(contents);
            }
        }
    }

    @Override
    public void whitespace(String value) { }
}
