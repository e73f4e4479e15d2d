package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.ComplexType;

import java.util.List;

/** 
 Custom barcode type which can recognize set of barcode types.
*/
@ComplexType
public class MultyDecodeType extends BaseDecodeType
{
	/** 
	 Gets collection of internal types.
	*/
	private final ByteKeyMap<Short, SingleDecodeType> typeMap = new ByteKeyMap<Short, SingleDecodeType>();
    /** 
     Initialize new type by array of barcode types.
    
     @param barcodeTypes Array of barcode types.
    */
	public MultyDecodeType(SingleDecodeType...barcodeTypes)
	{
		for (int i = 0; i < barcodeTypes.length; i++)
		{
			SingleDecodeType type = barcodeTypes[i];
			if (!typeMap.containsKey(type.getTypeIndex()))
			{
				typeMap.put(type.getTypeIndex(), type);
			}
		}
	}
	/** 
	 Initialize new type by any array of the barcode types.
	 
	 @param barcodeTypes Array of barcode types.
	*/
	public MultyDecodeType(BaseDecodeType... barcodeTypes)
	{
		ObjectList<SingleDecodeType> uniqueTypes = collectUniqueSingleTypes(barcodeTypes);
		for (int i = 0; i < uniqueTypes.size(); i++)
		{
			SingleDecodeType type = (SingleDecodeType) uniqueTypes.getItem(i);
			if (typeMap.containsKey(type.getTypeIndex()) == false)
			{
				typeMap.put(type.getTypeIndex(), type);
			}
		}
	}
	public void add(SingleDecodeType singleType)
	{
		if (!typeMap.containsKey(singleType.getTypeIndex()))
		{
			typeMap.put(singleType.getTypeIndex(), singleType);
		}
	}
	/** 
	 Checks that instance contains all passed decode types.

	 @param barcodeTypes array of decode types.
	 @return true if instance contains all decode types.
	*/
	public boolean containsAll(BaseDecodeType... barcodeTypes)
	{
		MultyDecodeType decTypeList = new MultyDecodeType(barcodeTypes);
		for (short shortValue : decTypeList.typeMap.keySet())
		{
			if (typeMap.containsKey(shortValue) == false)
			{
				return false;
			}
		}
		return true;
	}

	/** 
	 Returns a string which represents single decode types contained in multy decode types.
	 For AllSupportedTypes returns "AllSupportedTypes" string.
	 
	 @return String value
	*/
	@Override
	public String toString()
	{
		if (typeMap.keySet().size() == DecodeType.getAllSupportedTypesArray().length)
		{
			return "AllSupportedTypes";
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (short shortValue : typeMap.keySet())
		{
			sb.append(typeMap.get(shortValue).toString());
			i++;
			if (i < typeMap.size())
			{
				sb.append(", ");
			}
		}
		return sb.toString();
	}
	public static MultyDecodeType tryParseMultyDecodeType(String parsingType)
	{
		return DecodeType.tryParseMultyDecodeType(parsingType);
	}

	/** 
	 Checks that any of the passed barcode types is contained in instance of the class.
	 
	 @param decodeTypes Barcode types to check.
	 @return true if any of the passed barcode types is contained in instance of the type.
	*/
	@Override
	public boolean containsAny(BaseDecodeType... decodeTypes)
	{
		for (SingleDecodeType singleType : typeMap.values())
		{
			if (singleType.containsAny(decodeTypes))
			{
				return true;
			}
		}
		return false;
	}

	/** 
	 Gets single decode types contained in multy type.
	 
	 @return List of SingleDecodeType.
	*/
	public List<SingleDecodeType> getSingleTypes()
	{
		return collectSingleTypes();
	}
    
	ObjectList<SingleDecodeType> collectSingleTypes()
	{
		ObjectList<SingleDecodeType> singleTypes = new ObjectList<SingleDecodeType>();
		for (short shortValue : typeMap.keySet())
		{
			singleTypes.add(typeMap.get(shortValue));
		}
		return singleTypes;
	}

	/** 
	 Gets count of single barcode types included in instance.
	*/
	public int getGetSingleTypesCount()
	{
		return typeMap.keySet().size();
	}

	private ObjectList<SingleDecodeType> collectUniqueSingleTypes(BaseDecodeType[] types)
	{
		ByteKeyMap<SingleDecodeType, Integer> uniqueTypes = new ByteKeyMap<SingleDecodeType, Integer>();
		for (int i = 0; i < types.length; i++)
		{
			BaseDecodeType type = types[i];
			if (MathUtil.isInstanceOf(type, SingleDecodeType.class))
			{
				SingleDecodeType type1 = (SingleDecodeType) ((type instanceof SingleDecodeType) ? type : null);
				if (!uniqueTypes.containsKey(type1) && !type1.equals(DecodeType.NONE))
				{
					uniqueTypes.put(type1, 0);
				}
			}
			else if (MathUtil.isInstanceOf(type, MultyDecodeType.class))
			{
				MultyDecodeType type1 = MathUtil.<MultyDecodeType>castTo(type, MultyDecodeType.class);
				for (short shortValue : type1.typeMap.keySet())
				{
					SingleDecodeType type2 = type1.typeMap.get(shortValue);
					if (!uniqueTypes.containsKey(type2))
					{
						uniqueTypes.put(type2, 0);
					}
				}
			}
		}
		return new ObjectList<SingleDecodeType>(java.util.Arrays.asList(uniqueTypes.keySet().toArray(new SingleDecodeType[]{})));
	}
    
	@Override
	public boolean equals(MultyDecodeType other)
	{
		if (other == null)
		{
			return false;
		}
		if (typeMap.size() != other.typeMap.size())
		{
			return false;
		}
		boolean z = true;
		for (short shortValue : typeMap.keySet())
		{
			z = other.containsAny(typeMap.get(shortValue));
			if (!z)
			{
				return z;
			}
		}
		for (short shortValue : typeMap.keySet())
		{
			z = containsAny(typeMap.get(shortValue));
			if (!z)
			{
				return z;
			}
		}
		return z;
	}
    
	@Override
	public int hashCode()
	{
		int i = 17;
		for (short shortValue : typeMap.keySet())
		{
			i ^= typeMap.get(shortValue).hashCode();
		}
		return i;
	}
}
