package com.aspose.barcode.generation;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;

/**
 	Base class for all the encode types used in bar code generation.
 */
@AnnotationMarker()
public class BaseEncodeType {
	/**
	 * Together with typeName, this is the whole identity used by equals and hashCode.
	 */
	private short typeIndex;
	private String typeName;
	private final BarcodeClassifications classification;
	
	/**
	 	The method is intended to create a new barcode type
	 */
	protected BaseEncodeType(short typeIndex, String typeName, BarcodeClassifications classification) {
		this.typeIndex = typeIndex;
		this.typeName = typeName;
		this.classification = classification;
	}
	
	/**
	 * Leaves the index at 0 and the name null, so hashCode on such an instance would throw.
	 */
	private BaseEncodeType() {
		classification = BarcodeClassifications.NONE;
	}
	
	/**
	 	Returns type of the barcode internal identifier
	 */
	public short getTypeIndex() {
		return typeIndex;
	}
	
	/**
	 	Returns barcode type full name .
	 */
	public String getTypeName() {
		return typeName;
	}
	
	/**
	 	Returns barcode type classification.
	 */
	public BarcodeClassifications getClassification() {
		return classification;
	}
	
	/**
	 	Returns string representation of the barcode type.
	 */
	@Override
	public String toString() {
		return typeName;
	}
	
	/**
	 	Returns barcode type parameters.
	 */
	public String getString() {
		return StringUtil.format(FormatProvider.getDefault(), "Index:{0}; Name:{1}", new Object[]{Short.valueOf(this.typeIndex), this.typeName});
	}
	
	/**
	 	Returns parameters of the specified barcode type.
<param name="instance">Barcode type whose parameters are returned</param>
<returns>String representation of the barcode type</returns>
	 */
	public static String getString(BaseEncodeType instance) {
		if (instance != null) {
			return instance.getString();
		}
		else return StringUtil.EMPTY;
	}
	
	/**
	 * Tries the strict parse first and falls back to tryParse. Either call writes the found type
	 * into result[0].
	 */
	public static boolean tryParse(String parsingType, BaseEncodeType[] result) {
		if (EncodeTypes.parse(parsingType, result)) {
			return true;
		}
		return EncodeTypes.tryParse(parsingType, result);
	}
	
	public static boolean tryParse(String parsingType, SymbologyEncodeType[] result) {
		BaseEncodeType[] tempVar4 = {null};
		boolean tempVar = EncodeTypes.tryParse(parsingType, tempVar4);
		// The cast throws ClassCastException if the parsed type is not a SymbologyEncodeType.
		result[0] = (SymbologyEncodeType) tempVar4[0];
		return tempVar;
	}
	
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof BaseEncodeType)) {
			return false;
		}
		BaseEncodeType other2 = (BaseEncodeType)other;
		// Equality compares index and name only; classification is ignored.
		return (this.getTypeIndex() == other2.getTypeIndex() && StringUtil.areEqual(this.getTypeName(), other2.getTypeName()));
	}
	
	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal instances hash alike. A null name throws
		// here.
		return this.getTypeIndex() ^ 37 ^ this.getTypeName().hashCode();
	}
	
	/**
	 	Returns barcode type by string value.
<param name="stringEncodeType"> String value of the barcode type</param>
<returns>Barcode type that corresponds to the string value it was parsed with</returns>
	 */
	public static BaseEncodeType parse(String stringEncodeType) {
		// Null or empty input is rejected with BarCodeException. For unrecognised text the result
		// is whatever parse left in the array, which may be null.
		if (stringEncodeType == null || stringEncodeType.length() < 1) {
			throw new BarCodeException("Encode type cannot be empty");
		}
		BaseEncodeType[] tempVar = {null};
		EncodeTypes.parse(stringEncodeType, tempVar);
		return tempVar[0];
	}
}
