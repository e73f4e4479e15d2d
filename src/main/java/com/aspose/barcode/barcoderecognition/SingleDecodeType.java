package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.List;

@AnnotationMarker
public final class SingleDecodeType extends BaseDecodeType
{
    private short typeIndex;
    private String typeName;

    /**
     * Index and name together decide equality and the hash code.
     */
    SingleDecodeType(short typeIndex, String typeName)
    {
        this.typeIndex = typeIndex;
        this.typeName = typeName;
    }

    // Disables the default non-parametric constructor.
    private SingleDecodeType()
    {
    }

    /// <summary>
    /// Gets the index value of the decode type that uniquely identifies this decode type instance.
    /// </summary>
    public short getTypeIndex()
    {
        return this.typeIndex;
    }

    /// <summary>
    /// Gets the string name of the decode type.
    /// </summary>
    public String getTypeName()
    {
        return this.typeName;
    }

    /// <summary>
    /// Returns the string name of the decode type. Use this method to get the string name of the decode type.
    /// </summary>
    /// <returns>String name of the decode type.</returns>
    @Override
    public String toString()
    {
        return this.typeName;
    }

    /// <summary>
    /// Returns the detailed information about the decode type to the string.
    /// </summary>
    /// <returns>Detailed string information about the decode type.</returns>
    public String getString()
    {
        // Uses the invariant format provider. Index 5 and name "Abc" give "Index:5; Name:Abc".
        return StringUtil.format(FormatProvider.getInvariant(), "Index:{0}; Name:{1}", new Object[]{Short.valueOf(this.typeIndex), this.typeName});
    }

    /// <summary>
    /// Returns detailed information about the decode type to the string.
    /// </summary>
    /// <returns>Detailed string information about the decode type.</returns>
    public static String getString(SingleDecodeType decodeType)
    {
        if (decodeType != null)
        {
            return decodeType.getString();
        }
        // A null decode type yields an empty string rather than an exception.
        return StringUtil.EMPTY;
    }

    /// <summary>
    /// Defines whether this decode type is among the given decode types.
    /// </summary>
    /// <param name="decodeTypes">Supported decode type(s).</param>
    /// <returns>true if this decode type is contained in the given decode types.</returns>
    @Override
    public boolean containsAny(BaseDecodeType... decodeTypes)
    {
        // Fast path for exactly one single type: it is compared directly, without building a
        // MultiDecodeType.
        if (decodeTypes.length == 1 && BitUtil.isInstanceOf(decodeTypes[0], SingleDecodeType.class))
        {
            return decodeTypes[0].equals(this);
        }
        // Any other input, including an empty array or several types, is flattened into its single
        // types and searched in order. A null array throws at the length check above.
        List list = new MultiDecodeType(decodeTypes).getSingleTypes();

        for (int i = 0; i < list.size(); i++)
        {
            if (((SingleDecodeType) list.get(i)).equals(this))
            {
                return true;
            }
        }
        return false;
    }

    /// <summary>
    /// Compares with another SingleDecodeType by index and name.
    /// </summary>
    @Override
    public boolean equals(SingleDecodeType other)
    {
        if (other != null)
        {
            return getTypeIndex() == other.getTypeIndex() && getTypeName().equals(other.getTypeName());
        }
        return false;
    }

    /// <summary>
    /// Compares with a MultiDecodeType that holds exactly one single type.
    /// </summary>
    @Override
    public boolean equals(MultiDecodeType other)
    {
        if (other != null)
        {
            // A MultiDecodeType counts as equal only when it holds exactly one single type with
            // the same index and name.
            if (other.getSingleTypesCount() != 1)
            {
                return false;
            }
            SingleDecodeType dt = other.getSingleTypes().get(0);
            return getTypeIndex() == dt.getTypeIndex() && getTypeName().equals(dt.getTypeName());
        }
        return false;
    }

    /// <summary>
    /// Compares with a SingleDecodeType or MultiDecodeType.
    /// </summary>
    @Override
    public boolean equals(Object other)
    {
        boolean res1 = false;
        boolean res2 = false;
        // Any other object type, and null, falls through to false.
        if (other instanceof SingleDecodeType) res1 =  this.equals((SingleDecodeType)other);
        if (other instanceof MultiDecodeType) res2 = this.equals((MultiDecodeType)other);
        return res1 || res2;
    }

    /// <summary>
    /// Returns a hash code for this instance.
    /// </summary>
    /// <returns>A 32-bit signed integer hash code.</returns>
    @Override
    public int hashCode()
    {
        // Combines the same two fields that equals compares, so equal single types hash alike. For
        // example, index 5 gives 5 ^ 31 = 26 before the name hash is XORed in.
        return getTypeIndex() ^ 31 ^ getTypeName().hashCode();
    }

    /// <summary>
    /// Returns decode type by string value. Use this method to get decode type from the string.
    /// </summary>
    /// <param name="stringDecodeType">String decode type.</param>
    /// <returns>Returns SingleDecodeType instance if succeeded.</returns>
    public static SingleDecodeType parseSingleDecodeType(String stringDecodeType)
    {
        // If parse returns anything other than a SingleDecodeType, this cast throws
        // ClassCastException. A null result is returned as null.
        SingleDecodeType returnType = DecodeType.parse(stringDecodeType);
        return returnType;
    }
}
