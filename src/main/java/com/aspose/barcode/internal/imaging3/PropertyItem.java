package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.marshal.Marshal;

/**
 Represents a table entry in image metadata.
*/  
@SuppressWarnings("unused")
public final class PropertyItem implements CloseableIterator
{		     
	/**
	 * Every constructor sets count and type to match the bytes written into data, except the
	 * deprecated int one, which leaves data null.
	 */
	private UniqueId tag;
	private PixelBuffer data;
	private int count;	
	private int type;
	/**
	 * Set only by the single byte, short and long constructors and the deprecated one; array,
	 * string and rational forms leave it 0.
	 */
	private int value;
	
	private PropertyItem() {
    }
	
	/**
	 Creates an object representing a given tag with a 1-byte value.
	 @param tag
	 @param value
	 
	*/
	public PropertyItem(UniqueId tag, byte value) {
		this.tag = tag;
        this.count = 1;
        this.type = PropertyValueType.valueTypeByte;
        this.data = Marshal.allocate(1);
        // Masked so a byte such as -1 is kept as 255, not sign-extended.
        this.value = value & 0xff;
        Marshal.writeByteAt(data, 0, value);
	}
	
	/**
	 Creates an object representing a given tag with a one-dimensional array of byte values  
	 @param tag
	 @param value
	 
	*/
	public PropertyItem(UniqueId tag, byte[] value) {
		this.tag = tag;
        this.count = value.length;
        this.type = PropertyValueType.valueTypeByte;
        // One byte per element; an empty array gives a zero-length buffer with count 0.
        this.data = Marshal.allocate(1 * count);
        com.aspose.barcode.internal.marshal.Marshal.copyToPointer(value, 0, data, count);
	}
	
	/**
	 Creates an object representing a given tag with a 2-byte value.
	 @param tag
	 @param value
	 
	*/
	public PropertyItem(UniqueId tag, short value) {
		this.tag = tag;
        this.count = 1;
        this.type = PropertyValueType.valueTypeShort;
        this.data = Marshal.allocate(2);
        this.value = (int) value;
        com.aspose.barcode.internal.marshal.Marshal.writeShort(data, value);
	}
	
	/**
	 Creates an object representing a given tag with a one-dimensional array of 2-byte values.  
	 @param tag
	 @param value
	 
	*/
	public PropertyItem(UniqueId tag, short[] value) {
		this.tag = tag;
        this.count = value.length;
        this.type = PropertyValueType.valueTypeShort;
        this.data = Marshal.allocate(2 * count);
        com.aspose.barcode.internal.marshal.Marshal.copyToPointer(value, 0, data, count);
	}
	
	/**
	 Creates an object representing a given tag with a 4-byte value.
	 @param tag
	 @param value
	 
	*/
	public PropertyItem(UniqueId tag, long value) {
		this.tag = tag;
        this.count = 1;
        this.type = PropertyValueType.valueTypeLong;
        this.data = Marshal.allocate(4);
        // Only the low 32 bits are kept, so a value such as 0x1_0000_0001L is stored as 1.
        this.value = (int)value;
        Marshal.writeIntAt(data, 0, (int)value);
	}
	
	/**
	 Creates an object representing a given tag with a one-dimensional array of 4-byte values.  
	 @param tag
	 @param value
	 
	*/
	public PropertyItem(UniqueId tag, long[] value) {
		this.tag = tag;
        this.count = value.length;
        this.type = PropertyValueType.valueTypeLong;
        this.data = Marshal.allocate(4 * count);
        int[] values = new int[value.length];  
        for (int i = 0; i<value.length; i++)
        {
           // Each element is cut to its low 32 bits to fit the 4-byte slots.
           values[i] = (int)value[i];
        }        
        com.aspose.barcode.internal.marshal.Marshal.copyToPointer(values, 0, data, count);
	}
	
	/**
	 Creates an object representing a given tag with a string value.
	 @param tag
	 @param value
	 
	*/
	public PropertyItem(UniqueId tag, String value) {
		this.tag = tag;
        com.aspose.barcode.internal.ms.System.Text.Encoding encoding = com.aspose.barcode.internal.ms.System.Text.Encoding.getASCII();
        // The buffer is sized from the encoder's byte count, and no terminating zero byte is
        // added, so count equals the encoded length.
        byte[] arr = new byte[encoding.getByteCount(value)];
        encoding.getBytes(value, 0, value.length(), arr, 0);
        count = arr.length;
        this.type = PropertyValueType.valueTypeAscii;
        data = Marshal.allocate(count);
        com.aspose.barcode.internal.marshal.Marshal.copyToPointer(arr, 0, data, count);
	}
	
	/**
	 Creates an object representing a given tag with a 1-byte value.
	 @param tag
	 @param value
	 @param sizeOne 
	*/
	public PropertyItem(UniqueId tag, byte value, boolean sizeOne) {
		this.tag = tag;
        this.count = 1;
        // With sizeOne the bytes are tagged as undefined rather than byte data; the storage is the
        // same.
        if (sizeOne) {
            this.type = PropertyValueType.valueTypeUndefined;
        }
        else {
            this.type = PropertyValueType.valueTypeByte;
        }
        this.data = Marshal.allocate(1);
        com.aspose.barcode.internal.marshal.Marshal.writeByteAt(data, 0, value);
	}
	
	/**
	 Creates an object representing a given tag with a one-dimensional array of 1-byte values.  
	 @param tag
	 @param value	 
	*/
	public PropertyItem(UniqueId tag, byte[] value, boolean sizeOne) {
		this.tag = tag;
        count = value.length;
        if (sizeOne) {
            this.type = PropertyValueType.valueTypeUndefined;
        }
        else {
            this.type = PropertyValueType.valueTypeByte;
        }
        data = Marshal.allocate(count);
        com.aspose.barcode.internal.marshal.Marshal.copyToPointer(value, 0, data, count);
	}
    
    /**
     Creates an object representing a given tag with a value that is the quotient of two 4-byte integers.
     @param tag
     @param numerator
     @param denominator 
     
    */
    public PropertyItem(UniqueId tag, int numerator, int denominator) 
	{
		this.tag = tag;
        this.count = 1;
        this.type = PropertyValueType.valueTypeRational;
        this.data = Marshal.allocate(8);		
		// One rational takes 8 bytes: numerator in the first 4, denominator in the next 4.
		int[] value = { numerator, denominator };
        com.aspose.barcode.internal.marshal.Marshal.copyToPointer(value, 0, data, value.length);
	}
    
    /**
     Creates an object representing a given tag with a value that is an array of quotients of two 4-byte integers.
     @param tag
     @param numerator
     @param denominator 
     
    */
    public PropertyItem(UniqueId tag, int[] numerator, int[] denominator) 
    {
        // Each numerator needs a matching denominator; mismatched lengths throw before any field
        // is set.
        if (numerator.length != denominator.length) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Invalid parameter used.");
        }
		this.tag = tag;
        this.count = numerator.length;
        this.type = PropertyValueType.valueTypeRational;
        // Eight bytes per pair; for 3 pairs the buffer is 24 bytes, with pair i at offset i * 8.
        this.data = Marshal.allocate(4 * count * 2);		
        int i;
		for( i = 0; i < count; i++ )
		{
			Marshal.writeIntAt(data, i * 8, numerator[i]);
			Marshal.writeIntAt(data, i * 8 + 4, denominator[i]);
		}
		
	}
    
    /**
     Creates an object representing a given tag with a value that is the quotient of two 4-byte integers.
     @param tag
     @param numerator
     @param denominator 
     
    */
    public PropertyItem(UniqueId tag, long numerator, long denominator) 
	{
		this.tag = tag;
        this.count = 1;
        // Unlike the int overload, these pairs are tagged with the long range type, and both
        // values are cut to their low 32 bits.
        this.type = PropertyValueType.valueTypeLongRange;
        this.data = Marshal.allocate(8);		
		int[] value = { (int)numerator, (int)denominator };
        com.aspose.barcode.internal.marshal.Marshal.copyToPointer(value, 0, data, value.length);
	}
    
    /**
     Creates an object representing a given tag with a value that is an array of quotients of two 4-byte integers.
     @param tag
     @param numerator
     @param denominator 
     
    */
    public PropertyItem(UniqueId tag, long[] numerator, long[] denominator) 
    {
        if (numerator.length != denominator.length) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Invalid parameter used.");
        }
		this.tag = tag;
        this.count = numerator.length;
        this.type = PropertyValueType.valueTypeLongRange;
        this.data = Marshal.allocate(4 * count * 2);
        int i;
		for( i = 0; i < count; i++ )
		{
			Marshal.writeIntAt(data, i * 8, (int)numerator[i]);
			Marshal.writeIntAt(data, i * 8 + 4, (int)denominator[i]);
		}
		
	}
    
    /**
     
     Creates an object representing a given tag with the value contained in a given array.
     @param tag
     @param count
     @param type
     @param rawData
     
    */
    public PropertyItem(UniqueId tag, int count, int type, int rawData)
	{
        this.tag = tag;
		// The raw int becomes the buffer directly; count and type are taken as given and not
		// checked against it.
		this.data = new PixelBuffer(rawData);
		this.count = count;
        this.type = type;
	}
    
    /**
     
     Creates an object representing a given tag with a value of four 4-byte integers.
     
    */
    public PropertyItem(UniqueId tag, int val1, int val2, int val3, int val4) 
	{
		this.tag = tag;
        this.count = 1;
        this.type = PropertyValueType.valueTypeRationalRange;
        this.data = Marshal.allocate(16);		
		int[] value = { val1, val2, val3, val4 };
        // Copies count * 4 elements, which is the 4 values here because count is 1.
        com.aspose.barcode.internal.marshal.Marshal.copyToPointer(value, 0, data, count*4);
	}
    
    /**
     
     Creates an object representing a given tag with a value that is an array of groups of four 4-byte integers.
     
    */
    public PropertyItem(UniqueId tag, int[] val1, int[] val2, int[] val3, int[] val4) {
        // All four arrays must have the same length; otherwise this throws before any field is
        // set.
        if (val1.length != val2.length || val3.length != val4.length || val1.length != val3.length) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Invalid parameter used.");
        }
		this.tag = tag;
        this.count = val1.length;
        this.type = PropertyValueType.valueTypeRationalRange;
        // Sixteen bytes per group; group i starts at offset i * 16, so for 2 groups the buffer is
        // 32 bytes.
        this.data = Marshal.allocate(4 * count * 4);
        int i;
		for( i = 0; i < count; i++ )
		{
			Marshal.writeIntAt(data, i * 16, val1[i]);
			Marshal.writeIntAt(data, i * 16 + 4, val2[i]);
			Marshal.writeIntAt(data, i * 16 + 8, val3[i]);
			Marshal.writeIntAt(data, i * 16 + 12, val4[i]);
		}		
	}
	
	
    /**
     Creates an object representing a given tag a value.
     @param tag
     @param value
     
     @deprecated 
    */
    @Deprecated
    public PropertyItem(UniqueId tag, int value) 
    {
        this.tag = tag;
        this.count = 1;
        // Type 1 is the byte value type, though the value is an int and no data buffer is
        // allocated.
        this.type = 0x0001;
        this.value = value;
    }
	
	/**
	 Gets or sets the tag that identifies the property.  
	 
	*/
	public UniqueId getTag() { 
		return tag; 
	}
	
	public void setTag(UniqueId value) { 
		tag = value; 		
	}    
	
    /**
     Gets an object that holds the data for the property item.
     
     @deprecated 
    */
    @Deprecated
    public int getValue() {
        return value;
    }
	
	/**
	 Gets the number of values in the property.  
	 
	*/
	public int getCount() {
		return count;
	}
	
	/**
	 Gets an integer that identifies the type of the value in this property item.
	 
	*/
	public int getType() {
		return type;
	}
	
	/**
	 * Returns the same value as getType.
	 */
	public int getTypeCode() {
		return type;
	}
	
	PixelBuffer getData() {
		return data;
	}

    /**
     * Has no body, so dispose currently changes nothing.
     */
    private void markDirty(boolean dirty)
	{		
		
	}
	
	@Override
	public void dispose() {
        markDirty(true);
    }
}
