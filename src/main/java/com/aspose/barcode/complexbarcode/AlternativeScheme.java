package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 Alternative scheme with its assigning instruction.
 */
public final class AlternativeScheme implements com.aspose.barcode.internal.arrays.Equatable<AlternativeScheme> {
	/**
	 * Gets or sets the instruction of this {@link AlternativeScheme}
	 */
	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String value) {
		instruction = value;
	}

	/**
	 Assigning instruction.
	 */
	private String instruction;
	/**
	 Initializes a new instance of the Com.Aspose.Barcode.Complexbarcode.AlternativeScheme class.
	 */
	public AlternativeScheme() {

	}
	/**
	 Initializes a new instance of the Com.Aspose.Barcode.Complexbarcode.AlternativeScheme class.
	 @param instruction Assigning instruction.
	 */
	public AlternativeScheme(String instruction) {
		setInstruction(instruction);
	}

	/**
	 Checks if two Com.Aspose.Barcode.Complexbarcode.AlternativeScheme objects are equal
	 @param obj The alternative scheme to check with.
	 @return True if alternative schemes are equal. In other case false.
	 */
	@Override
	public boolean equals(Object obj) {
		// A null argument fails this instanceof test, so equals(null) returns false without
		// throwing.
		if (!(obj instanceof AlternativeScheme)) {
			return false;
		}
		AlternativeScheme other = (AlternativeScheme)obj;
		// The instructions are compared through StringUtil.areEqual, not through
		// instruction.equals, so a null instruction here is not dereferenced.
		return StringUtil.areEqual(getInstruction(), other.getInstruction());
	}

	@Override
	public int hashCode() {
		// This multiplies two constants and adds the hash of the instruction; a scheme whose
		// instruction was never set, or was set to null, adds zero, as equals accepts
		// it.
		return -1893642763 * -1521134295 + (getInstruction() == null ? 0 : getInstruction().hashCode());
	}
}
