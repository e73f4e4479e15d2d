/*
 * Schema simple type whose variety is a restriction, list or union content. The annotations on
 * both accessors choose that content class by XML element name. White space comes from a
 * restriction's facet and is DEFAULT otherwise. deepCopy clones the object, then deep-copies the
 * variety.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization.XmlElement;
import com.aspose.barcode.internal.text.WhiteSpace;
import com.aspose.barcode.internal.util.BitUtil;

public class SimpleTypeDefinition extends SchemaComponent implements Cloneable
{
    private SimpleContent variety;

    @XmlElement.List(value =
    {

            @XmlElement(name = "restriction", type = RestrictionContent.class),

            @XmlElement(name = "list", type = ListContent.class),

            @XmlElement(name = "union", type = UnionContent.class)
    })
    public final SimpleContent getVariety()
    {
        return variety;
    }

    @XmlElement.List(value =
    {

            @XmlElement(name = "restriction", type = RestrictionContent.class),

            @XmlElement(name = "list", type = ListContent.class),

            @XmlElement(name = "union", type = UnionContent.class)
    })
    public final void setVariety(SimpleContent value)
    {
        variety = value;
    }

    @Override
    public WhiteSpace getWhiteSpace()
    {

        if (variety == null)
        {
            return WhiteSpace.DEFAULT;
        }

        // Only a restriction carries a white-space facet; list and union varieties, like a missing
        // one, report DEFAULT.
        if (BitUtil.isInstance(variety, RestrictionContent.class))
        {

            return ((RestrictionContent) variety).getWhiteSpaceFacet();
        }

        return WhiteSpace.DEFAULT;
    }

    @Override
    public Copyable deepCopy()
    {
        SimpleTypeDefinition copy = (SimpleTypeDefinition) shallowClone();
        // The shallow clone shares variety with this object, so it is replaced by a deep copy; a
        // null variety stays null.
        if (this.variety != null)
        {
            copy.setVariety((SimpleContent) this.variety.deepCopy());
        }

        return copy;
    }

    @Override
    protected Object shallowClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The checked CloneNotSupportedException is rethrown unchecked, so deepCopy needs no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
