/*
 * Describes one element identifier: its identifier text, whether it is only the head of a
 * four-digit key, the inclusive range of data lengths, whether a separator must follow it, and an
 * optional check-digit calculator. Gs1Parser picks a definition through matches, then calls
 * validate and applyCheckDigit in that order. ElementDecoder uses getIdentifierLength and
 * isFixedLength to cut raw strings.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

public class ElementDefinition {

	public final String identifier;
	/**
	 * When true, the identifier is only the leading part of a four-digit numeric key; see matches
	 * and getIdentifierLength.
	 */
	public final boolean numericPrefix;
	public final int minLength;
	public final int maxLength;
	/**
	 * Read by Gs1Parser: a terminated element gets a separator after it even when it is
	 * fixed-length.
	 */
	public final boolean terminated;	
	/**
	 * Null unless a subclass constructor assigns it, in which case applyCheckDigit is a no-op.
	 */
	protected CheckDigitCalculator checkDigit;
	
	public ElementDefinition(String identifier, boolean numericPrefix, int minLength, int maxLength, boolean terminated) {
		this.identifier = identifier;
		this.numericPrefix = numericPrefix;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.terminated = terminated;
	}
	
	public ElementDefinition(String identifier, int minLength, int maxLength, boolean terminated) {
		this(identifier, false, minLength, maxLength, terminated);
	}
	
	public ElementDefinition(String identifier, boolean numericPrefix, int length, boolean terminated) {
		this(identifier, numericPrefix, length, length, terminated);
	}

	public ElementDefinition(String identifier, int length, boolean terminated) {
		this(identifier, false, length, length, terminated);
	}
	
	public int getIdentifierLength() {
		// With numericPrefix the identifier length cancels out and the result is always 4;
		// otherwise it is the identifier length.
		return identifier.length() + (numericPrefix ? 4 - identifier.length() : 0);
	}
	
	public boolean isFixedLength()
	{
		return minLength == maxLength;
	}

	@Override
	public String toString() {
		return identifier;
	}

	public boolean validate(Gs1Element element, String[] errorMessage) {
		// Both bounds are inclusive.
		if(element.getDataString().length() >= minLength && element.getDataString().length() <= maxLength) {
			return true;
		}
		String lenght;
		// The expected length reads "6" for a fixed length or "1..20" for a range. For example, 25
		// characters against 1..20 yields "Expected lenght is 1..20, but was 25."
		if (minLength == maxLength) {
			lenght = Int32Utils.formatInt(minLength);
		} else {
			lenght = StringUtil.concat(Int32Utils.formatInt(minLength), "..", Int32Utils.formatInt(maxLength));
		}
		errorMessage[0] = StringUtil.concat("Incorrect lenght for AI ", element.getAi()
				, ". Expected lenght is ", lenght , ", but was ", 
				Int32Utils.formatInt(element.getDataString().length()) , ".");
		return false;
	}

	/**
	 * Without numericPrefix the key must equal the identifier exactly. With it, the key must be
	 * exactly four digits that start with the identifier.
	 */
	public boolean matches(String key) {
		if (!numericPrefix) {
			if (StringUtil.areEqual(identifier, key)) {
				return true;
			}
		} else {
	        if (com.aspose.barcode.internal.barcodeencoding.CharClassifier.isAllDigits(key))
	          if (StringUtil.startsWith(key, identifier) && key.length() == 4)
	            return true;
		}
	    return false;
	}

	public void applyCheckDigit(Gs1Element element) {
		if(checkDigit == null)
			return;
		// The calculator drops the last data character and appends the digit it computes in its
		// place.
		element.setData(checkDigit.addCheckDigit(element.getData()));
	}
}
