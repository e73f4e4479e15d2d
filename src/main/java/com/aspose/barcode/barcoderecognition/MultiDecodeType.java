package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a class that can be used to store and handle a combination of {@link SingleDecodeType} values. Class can be used to combine one or more barcode symbologies.
 * For example, it can be used to check that barcode belongs to a particular single or group of barcode symbologies.
 */
public class MultiDecodeType extends BaseDecodeType {
	/**
	 * Keyed by type index so a symbology appears at most once; iteration order is the hash order,
	 * not insertion order.
	 */
	private Map<Short, SingleDecodeType> typesByIndex = new HashMap<Short, SingleDecodeType>();

	/**
	 * Constructs an instance of class and initialised it with specified single barcode types. Repeated single symbologies are skipped.
	 * 
	 * @param barcodeTypes A set of single barcode types.
	 */
	public MultiDecodeType(SingleDecodeType... barcodeTypes) {
		for (int i = 0; i < barcodeTypes.length; i++) {
			SingleDecodeType type = barcodeTypes[i];
			// Keeps the first instance given for an index, so a later duplicate never replaces it.
			if (!typesByIndex.containsKey(type.getTypeIndex())) {
				typesByIndex.put(type.getTypeIndex(), type);
			}
		}
	}

	/**
	 * Constructs an instance of class and initialised it with specified simple or multi barcode types. Repeated single symbologies and the None type are skipped; a null or empty set gives all supported types.
	 * 
	 * @param barcodeTypes A set of barcode types in any combination.
	 */
	public MultiDecodeType(BaseDecodeType... barcodeTypes) {
		// toSingleTypes flattens nested multi types and drops NONE before the single-type
		// constructor removes repeats by index.
		this(toSingleTypes(barcodeTypes));
	}

	/**
	 * Adding a type whose index is already present does nothing.
	 */
	public final void add(SingleDecodeType singleType) {
		if (!typesByIndex.containsKey(singleType.getTypeIndex())) {
			typesByIndex.put(singleType.getTypeIndex(), singleType);
		}
	}

	/**
	 * Returns a new instance of MultiDecodeType without the specified type.
	 * 
	 * @return Multi decode type.
	 */
	public final MultiDecodeType exclude(SingleDecodeType singleType) {
		// Works on a copy, so this instance keeps the excluded type.
		Map<Short, SingleDecodeType> map = new HashMap<Short, SingleDecodeType>(typesByIndex);
		map.remove(singleType.getTypeIndex());
		return new MultiDecodeType(new ArrayList<SingleDecodeType>(map.values()).toArray(new SingleDecodeType[] {}));
	}

	/**
	 * Tests if all specified {@link  BaseDecodeType} type are a part of this {@link  MultiDecodeType}.
	 * 
	 * @param barcodeTypes barcode types - single or multi - in any combination.
	 * @return {@code true} if all types are found in this object; otherwise, {@code false}.
	 */
	public final boolean containsAll(BaseDecodeType... barcodeTypes) {
		// An empty argument list expands to all supported types, so containsAll() is true only
		// when this holds every one of them.
		MultiDecodeType another = new MultiDecodeType(barcodeTypes);
		for (short index : another.typesByIndex.keySet()) {
			if (!this.typesByIndex.containsKey(index)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns a string that represents the current object.
	 * 
	 * @return A string that represents the current object.
	 */
	public String toString() {
		// Compares only the count, so any set as large as the supported list is printed as
		// "AllSupportedTypes".
		if (typesByIndex.size() == DecodeType.getAllSupportedTypesArray().length) {
			return "AllSupportedTypes";
		}
		StringBuilder builder = new StringBuilder();
		int i = 0;
		for (short index : typesByIndex.keySet()) {
			builder.append(typesByIndex.get(index).toString());
			if (++i < typesByIndex.size()) {
				builder.append(", ");
			}
		}
		return builder.toString();
	}

	/**
	 * Tests if this object contains {@link  BaseDecodeType} any from specified decode type.
	 * 
	 * @param decodeTypes Decode types.
	 * @return Value if {@code true} a types are inside this barcode type; in this opposite case {@code false}.
	 */
	public boolean containsAny(BaseDecodeType... decodeTypes) {
		for (SingleDecodeType descriptor : typesByIndex.values()) {
			if (descriptor.containsAny(decodeTypes)) {
				return true;
			}
		}
		return false;
	}

	public final List<SingleDecodeType> getSingleTypes() {
		List<SingleDecodeType> list = new ArrayList<SingleDecodeType>();
		for (short index : typesByIndex.keySet()) {
			list.add(typesByIndex.get(index));
		}
		return list;
	}

	public final int getSingleTypesCount() {
		return typesByIndex.size();
	}

	private static SingleDecodeType[] toSingleTypes(BaseDecodeType[] types) {
		if ((types == null) || (types.length == 0)) {
			// Null or empty input means all supported types, not an empty set.
			return DecodeType.getAllSupportedTypesArray();
		}

		// The map is used as a set; its values are never read.
		Map<SingleDecodeType, Integer> map = new HashMap<SingleDecodeType, Integer>();
		for (int i = 0; i < types.length; i++) {
			BaseDecodeType type = types[i];
			if (BitUtil.isInstanceOf(type, SingleDecodeType.class)) {
				SingleDecodeType type1 = (SingleDecodeType) type;
				// NONE is dropped when given directly, but the multi branch below copies entries
				// without that check.
				if (!map.containsKey(type1) && !type1.equals(DecodeType.NONE)) {
					map.put(type1, 0);
				}
			} else if (BitUtil.isInstanceOf(type, MultiDecodeType.class)) {
				MultiDecodeType type1 = BitUtil.safeCast(type, MultiDecodeType.class);
				for (short index : type1.typesByIndex.keySet()) {
					SingleDecodeType type2 = type1.typesByIndex.get(index);
					if (!map.containsKey(type2)) {
						map.put(type2, 0);
					}
				}
			}
		}
		return map.keySet().toArray(new SingleDecodeType[] {});
	}

	public boolean equals(MultiDecodeType other) {
		if (other == null) {
			return false;
		}

		// Sizes are checked first so that the two containment passes below can stop at the first
		// miss.
		if (this.typesByIndex.size() != other.typesByIndex.size()) {
			return false;
		}

		boolean result = true;
		for (Map.Entry<Short, SingleDecodeType> entry : this.typesByIndex.entrySet()) {
			// Containment is tested through containsAny in both directions rather than by
			// comparing index keys.
			result = other.containsAny(entry.getValue());
			if (!result) {
				return result;
			}
		}

		for (Map.Entry<Short, SingleDecodeType> entry : other.typesByIndex.entrySet()) {
			result = this.containsAny(entry.getValue());
			if (!result) {
				return result;
			}
		}
		return result;
	}

	public boolean equals(SingleDecodeType other) {
		if (other == null) {
			return false;
		}
		// A multi type equals a single type only when it holds exactly that one symbology.
		if (typesByIndex.size() != 1) {
			return false;
		}
		SingleDecodeType type = getSingleTypes().get(0);
		return (other.getTypeIndex() == type.getTypeIndex()) && (other.getTypeName().equals(type.getTypeName()));
	}

	public boolean equals(Object obj) {
		// A null cast result falls through each overload, which both return false, so unrelated
		// objects compare unequal.
		return this.equals(BitUtil.safeCast(obj, MultiDecodeType.class)) || this.equals(BitUtil.safeCast(obj, SingleDecodeType.class));
	}

	public int hashCode() {
		// XOR does not depend on the order, so it matches equality, which ignores order too.
		int code = 17;
		for (short index : typesByIndex.keySet()) {
			code ^= typesByIndex.get(index).hashCode();
		}
		return code;
	}
}
