/*
 * Stores a 32-bit int as four bytes, most significant first, and reassembles it. Equality compares
 * the four bytes, and copy, clone, Clone and CloneTo all funnel through copyTo.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.arrays.TypeUtils;

/**
 * 4 bytes
 */
public class FourByteValue extends com.aspose.barcode.internal.runtime.BaseRecord {

	private byte highByte;
	private byte secondByte;
	private byte thirdByte;
	private byte lowByte;
	
	/**
	 * All four bytes start at zero, so toInt returns 0.
	 */
	public FourByteValue() {		
	}
	
	public FourByteValue(int value) {
		// Each shift and mask isolates one byte: for 0x01020304, the bytes are 1, 2, 3 and 4 from
		// high to low.
		highByte = (byte) ((value >> 24) & 0xFF);
		secondByte = (byte) ((value >> 16) & 0xFF);
		thirdByte = (byte) ((value >> 8) & 0xFF);
		lowByte = (byte) ((value) & 0xFF);
	}
	
	public int toInt() {
	    // Each byte is masked with 0xFF before shifting so that sign extension of a negative byte
	    // does not fill higher bits; a lowByte of (byte) 0x80 adds 0x80, not 0xFFFFFF80.
	    return (highByte & 0xFF) << 24 |
	    		(secondByte & 0xFF) << 16 |
	    		(thirdByte & 0xFF) << 8 |
	    		(lowByte & 0xFF);
	}
	
	/**
	 * Uses the same split as the int constructor, for reuse of an existing instance.
	 */
	public void setFromInt(int value) {
		highByte = (byte) ((value >> 24) & 0xFF);
		secondByte = (byte) ((value >> 16) & 0xFF);
		thirdByte = (byte) ((value >> 8) & 0xFF);
		lowByte = (byte) ((value) & 0xFF);
	}	

	public byte getHighByte() {
		return highByte;
	}

	public void setHighByte(byte highByte) {
		this.highByte = highByte;
	}

	public byte getSecondByte() {
		return secondByte;
	}

	public void setSecondByte(byte secondByte) {
		this.secondByte = secondByte;
	}

	public byte getThirdByte() {
		return thirdByte;
	}

	public void setThirdByte(byte thirdByte) {
		this.thirdByte = thirdByte;
	}

	public byte getLowByte() {
		return lowByte;
	}

	public void setLowByte(byte lowByte) {
		this.lowByte = lowByte;
	}

	/**
	 * Copies the contents of the current object to the target object.
	 * 
	 * @param target
	 *            The target object.
	 */
	public void copyTo(FourByteValue target) {

		target.highByte = highByte;
		target.secondByte = secondByte;
		target.thirdByte = thirdByte;
		target.lowByte = lowByte;		
	}

	public FourByteValue copy() {
		FourByteValue target = new FourByteValue();
		copyTo(target);

		return target;

	}

	@Override
	public Object clone() {
		return this.copy();
	}
	  
	/**
	 * Compares field by field rather than through toInt.
	 */
	private boolean bytesEqual(FourByteValue v) {
		return v.highByte == highByte && v.secondByte == secondByte &&
			v.thirdByte == thirdByte && v.lowByte == lowByte;	  	
	}
	  @Override
	  public boolean equals(Object obj) {
	    assert (obj != null);
	    // Null gives false, the same reference gives true and any other type gives false;
	    // otherwise the bytes decide.
	    if (TypeUtils.isSameReference(null, obj))
	      return (false);

	    else if (TypeUtils.isSameReference(this, obj))
	      return (true);

	    else if (!(obj instanceof FourByteValue))
	      return (false);

	    else
	      return (bytesEqual((FourByteValue) obj));
	  }

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((FourByteValue) target);
	}
}
