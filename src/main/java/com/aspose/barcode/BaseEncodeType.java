package com.aspose.barcode;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * 
 * Represents the BaseEncodeType class.
 * 
 **/
@com.aspose.barcode.internal.arrays.TypeMarker
public class BaseEncodeType {
	/**
	 * Only typeIndex and typeName take part in equals and hashCode.
	 */
	private short typeIndex;
	private String typeName;
	private final int classification;

	protected BaseEncodeType(short typeIndex, String typeName,
			int classification) {
		this.typeIndex = typeIndex;
		this.typeName = typeName;
		this.classification = classification;
	}

	/**
	 * Leaves typeIndex at 0 and typeName null. Only classification is final, so it must be
	 * assigned here.
	 */
	private BaseEncodeType() {
		classification = 0;
	}

	public short getTypeIndex() {
		return typeIndex;
	}

	public String getTypeName() {
		return typeName;
	}

	public int getClassification() {
		return classification;
	}

	@Override
	public String toString() {
		return typeName;
	}

	/**
	 * Uses the invariant culture so output does not vary with locale, e.g. index 3 and name "X"
	 * give "Index:3; Name:X".
	 */
	public String getString() {
		return StringUtil.format(
				com.aspose.barcode.internal.datetime.CultureInfo.getInvariantCulture(),
				"Index:{0}; Name:{1}", new Object[]{Short.valueOf(typeIndex), typeName});
	}

	/**
	 * A null instance yields an empty string instead of throwing.
	 */
	public static String getString(BaseEncodeType instance) {
		if (instance != null) {
			return instance.getString();
		}
		return StringUtil.EMPTY;
	}

	/**
	 * Gets BaseEncodeType class that represents type of encoding.
	 * 
	 * @param parsingType
	 *            A string that represents encode type.
	 * @param result
	 *            The result.
	 * @return true if the encode type was parsed.
	 * 
	 **/
	public static boolean tryParse(String parsingType, BaseEncodeType[] result) {
		// parse is tried first; tryParse is used only when parse reports failure.
		if (EncodeTypes.parse(parsingType, result)) {
			return true;
		} else {
			return EncodeTypes.tryParse(parsingType, result);
		}
	}

	public static boolean tryParse(String parsingType,
			SymbologyEncodeType[] result) {
		// Single-element array used as an out slot; result must have at least one element. The
		// cast throws if the parsed type is not a SymbologyEncodeType.
		BaseEncodeType[] types = {null};
		boolean tryParse = EncodeTypes.tryParse(parsingType, types);
		result[0] = (SymbologyEncodeType) types[0];
		return tryParse;
	}

	public boolean equals(BaseEncodeType other) {
		if (other != null) {
			// Classification is not compared, only index and name.
			return getTypeIndex() == other.getTypeIndex()
					&& StringUtil.areEqual(
							getTypeName(), other.getTypeName());
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		return equals(com.aspose.barcode.internal.arrays.MathUtil.safeCast(obj,
				BaseEncodeType.class));
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal objects hash alike.
		return getTypeIndex() ^ 0x25 ^ getTypeName().hashCode();
	}

	/**
	 * Gets encode type from a string.
	 * 
	 * @param stringEncodeType
	 *            A string that represents encode type.
	 * @return Encode type object.
	 * 
	 **/
	public static BaseEncodeType parse(String stringEncodeType) {
		BaseEncodeType[] types = {null};
		// The success flag is dropped. The caller gets whatever EncodeTypes.parse left in the
		// slot, or null if nothing was written.
		EncodeTypes.parse(stringEncodeType, types);
		return types[0];
	}
}
