/*
 * Converts values between boxed Java primitives, Decimal, Clock, String and ValueReader
 * implementations, and also parses and formats integers in bases 2, 8, 10 and 16 and encodes and
 * decodes Base64. Each Object-taking converter classifies its argument by exact runtime class
 * through typeClassOf and the TypeCode enum, then dispatches to a typed overload; most of them
 * cast an unrecognised class to ValueReader and ask it to convert itself. Typed overloads return
 * the converted value, throw OverflowException when it falls outside the target range, or throw
 * InvalidCastException for pairs that have no conversion. Floating inputs to byte, 16-bit and
 * 32-bit targets pass through the half-to-even rounding in toInt32(Double) or toUInt32(Double),
 * and unsigned targets are carried in the next wider Java type or as a raw bit pattern. convertTo
 * and convertToCode pick a converter from a SystemType or a numeric type code, and the only shared
 * state is the base64Alphabet table that the Base64 encoders index.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidCastException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Each converting dispatcher that takes Object returns a zero or default value for null before
 * calling typeClassOf, which needs a non-null argument because it calls getClass. The String
 * overloads are not uniform on null: most return zero, but toChar(String), toChar(String,
 * FormatProvider) and toByte(String, FormatProvider) throw ArgumentNullException.
 */
public class ObjectConverter
{
	private static final int bytesPerBlock = 3;
	private static final int charsPerBlock = 4;
	/**
	 * Lookup table of 64 output bytes indexed by a 6-bit group value 0..63, read by encodeBlock
	 * and encodeBase64Bytes. The field is public and not final, so any write to it changes every
	 * later encoding.
	 */
	public static byte[] base64Alphabet = new byte[] 
		{ 
			0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x4a, 0x4b, 0x4c, 0x4d, 0x4e, 0x4f, 0x50, 0x51, 0x52, 0x53, 0x54,
			0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x6a, 0x6b, 0x6c, 0x6d, 0x6e, 0x6f, 0x70,
			0x71, 0x72, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39,
			0x2b, 0x2f
		};
	/**
	 * Used by encodeLines as the input size of one output line: 57 bytes are 19 whole 3-byte
	 * blocks, so each full line encodes to exactly 76 characters and never carries padding.
	 */
	private static final int bytesPerLine = 57;
  
	/**
	 * Matches with equals on the exact runtime class, so a subclass of a listed class is not
	 * recognised and falls through to ObjectClass, the same as any unlisted type.
	 */
	private static  TypeCode typeClassOf(Object value) {        
		for (TypeCode typeCode : TypeCode.copyValues()) {
			if (typeCode.targetType.equals(value.getClass())) 
				return typeCode;
		}
		return TypeCode.ObjectClass;
	}
	
	private static  void throwUnsupported() {
		throw new NotImplementedException();
	}

	/**
	 * A value whose class is not listed reaches the default branch, which casts it to ValueReader;
	 * an object that does not implement ValueReader fails there with ClassCastException. The other
	 * dispatchers below follow the same pattern.
	 */
	public static  boolean toBoolean(Object value, FormatProvider provider) {
		if (value == null) return false;
		switch (typeClassOf(value)) {
			case BooleanClass: 
				return toBoolean((Boolean) value);
				
			case CharClass:
				return toBoolean((Character) value);
				
			case ByteClass:
				return toBoolean((Byte) value);
				
			case ShortClass:
				return toBoolean((Short) value);
				
			case IntClass:
				return toBoolean((Integer) value);
				
			case LongClass:
				return toBoolean((Long) value);
				
			case FloatClass:
				return toBoolean((Float) value);
				
			case DoubleClass:
				return toBoolean((Double) value);
				
			case DecimalClass:
				return toBoolean((Decimal) value);
				
			case DateTimeClass:
				return toBoolean((Clock) value);
				
			case StringClass:
				return toBoolean((String) value, provider);
				
			default:
				return ((ValueReader) value).readBoolean(provider);
		}
	}
  
	public static  boolean toBoolean(Boolean value)
	{
		return value;
	}
  
	/**
	 * Any non-zero byte, negative ones included, gives true.
	 */
	public static  boolean toBoolean(Byte value) {
		return value != (byte) 0;
	}
  
	public static  boolean toBoolean(Character value) {
		throw new InvalidCastException("Invalid cast from 'Character' to 'Boolean'.");
	}
  
	public static  boolean toBoolean(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Boolean'.");
	}
  
	public static  boolean toBoolean(Short value)
	{
		return value != (short) 0;
	}
  
	public static  boolean toBoolean(Integer value)
	{
		return value != 0;
	}
  
	public static  boolean toBoolean(Long value)
	{
		return value != 0L;
	}
  
	/**
	 * Null gives false; any other string is handed to BooleanConverter.parse, which decides which
	 * spellings are accepted and what happens to the rest.
	 */
	public static  boolean toBoolean(String value)
	{
		if (value == null)
			return false;
		return BooleanConverter.parse(value);
	}
  
	/**
	 * The test is a plain comparison with zero, so NaN gives true and -0.0f gives false because
	 * -0.0f == 0.0f.
	 */
	public static  boolean toBoolean(Float value)
	{
		return value != 0.0f;
	}
  
	/**
	 * Same comparison as the Float overload: NaN yields true, -0.0 yields false.
	 */
	public static  boolean toBoolean(Double value) {
		return value != 0.0;
	}
  
	/**
	 * Compares with Decimal.Zero through Decimal.isEqualTo rather than by reference, so any
	 * Decimal equal in value to zero gives false.
	 */
	public static  boolean toBoolean(Decimal value) {
		return !Decimal.isEqualTo(value, Decimal.Zero);
	}
  
	/**
	 * Uses the current culture as the provider; the dispatcher above returns false for null before
	 * any conversion.
	 */
	public static  boolean toBoolean(Object value) {
		return toBoolean(value, CultureInfo.getCurrentCulture());
	}
   
	/**
	 * The provider is accepted but not used, so this behaves exactly like toBoolean(String).
	 */
	public static  boolean toBoolean(String value, FormatProvider provider)
	{
		if (value == null)
			return false;
		return BooleanConverter.parse(value);
	}

	/**
	 * Byte values go through toUnsignedChar, so negative bytes map into 128..255 instead of
	 * overflowing as toChar(Byte) would; for example (byte) -56 becomes char 200.
	 */
	public static  char toChar(Object value, FormatProvider provider)
	{
		if (value == null)
			return '\0';
		switch (typeClassOf(value)) {
	        case BooleanClass: return toChar((Boolean) value);
	                    
	        case CharClass:
	            return toChar((Character) value);
	            
	        case ByteClass:
	            return toUnsignedChar((Byte) value);
	            
	        case ShortClass:
	            return toChar((Short) value);
	            
	        case IntClass:
	            return toChar((Integer) value);
	                
	        case LongClass:
	            return toChar((Long) value);
	            
	        case FloatClass:
	            return toChar((Float) value);
	            
	        case DoubleClass:
	            return toChar((Double) value);
	            
	        case DecimalClass:
	            return toChar((Decimal) value);
	            
	        case DateTimeClass:
	            return toChar((Clock) value);
	            
	        case StringClass:
	            return toChar((String) value, provider);
	            
	        default:
	            return ((ValueReader) value).readChar(provider);
		}
	}

	public static  char toChar(Boolean value) {
		throw new InvalidCastException("Invalid cast from 'Boolean' to 'Char'.");
	}
   
	public static  char toChar(Character value)
	{
		return value;
	}

	/**
	 * Negative bytes throw OverflowException, so only 0..127 convert here; (byte) -1 fails while
	 * 65 becomes char 65.
	 */
	public static  char toChar(Byte value)
	{
		{
			if ((byte) value < 0)
				throw new OverflowException("Value was either too large or too small for a character.");
			return (char) (byte) value;
		}
	}
  
	/**
	 * Masking reads the byte as unsigned 0..255 before widening: (byte) -1 gives char 255 rather
	 * than 65535.
	 */
	public static  char toUnsignedChar(Byte value)
	{
		return (char) (value & 0xff);
	}
  
	/**
	 * A short is at most 32767, so only the negative side needs checking; 0..32767 map to the same
	 * code unit.
	 */
	public static  char toChar(Short value)
	{
		{
			if ((short) value < 0)
				throw new OverflowException("Value was either too large or too small for a character.");
			return (char) (short) value;
		}
	}

	/**
	 * Accepts exactly the UTF-16 code unit range 0..65535; 65536 and -1 both throw
	 * OverflowException.
	 */
	public static  char toChar(Integer value)
	{
		if (value.intValue() >= 0 && value.intValue() <= 65535)
			return (char) value.intValue();
		throw new OverflowException("Value was either too large or too small for a character.");
	}

	public static  char toChar(Long value)
	{
		if (value >= 0L && value <= 65535L)
			return (char) (int) value.longValue();
		throw new OverflowException("Value was either too large or too small for a character.");
	}

	/**
	 * Null throws ArgumentNullException and any length other than one throws
	 * InvalidItemFormatException with no message; the provider overload below sets a message.
	 */
	public static  char toChar(String value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		if (value.length() != 1)
			throw new InvalidItemFormatException();
		return value.charAt(0);
	}
  
	public static  char toChar(Float value) {
		throw new InvalidCastException("Invalid cast from 'Float' to 'Char'.");
	}
  
	public static  char toChar(Double value) {
		throw new InvalidCastException("Invalid cast from 'Double' to 'Char'.");
	}
	
	public static  char toChar(Decimal value) {
		throw new InvalidCastException("Invalid cast from 'Decimal' to 'Char'.");
	}
	
	public static  char toChar(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Char'.");
	}
    
	/**
	 * Null gives the zero character here as in the dispatcher; otherwise the current culture is
	 * passed on.
	 */
	public static  char toChar(Object value) {
		if (value == null)
			return '\0';
		return toChar(value, CultureInfo.getCurrentCulture());
	}

	/**
	 * The provider is not consulted; only the length check and the first character matter.
	 */
	public static  char toChar(String value, FormatProvider provider) {
		if (value == null)
			throw new ArgumentNullException("value");
		if (value.length() != 1)
			throw new InvalidItemFormatException ("String must be exactly one character long.");
		return value.charAt(0);
	}
	/**
	 * This routes to toByte2, the unsigned path that accepts 0..255, while toSByte(Object) below
	 * routes to toByte, the signed path that accepts -128..127. For Integer 200, toByte(Object)
	 * returns (byte) 200, whose bit pattern is -56, and toSByte(Object) throws OverflowException.
	 */
	public static  byte toByte(Object value) {
		return toByte2(value, CultureInfo.getCurrentCulture());
	}
  
	public static  byte toSByte(Object value) {
		return toByte(value, CultureInfo.getCurrentCulture());
	}

	/**
	 * Signed-byte dispatcher: a Byte is returned unchanged through toSByte2, every other numeric
	 * type is range-checked against -128..127, and floating types are first rounded half to even
	 * by toInt32.
	 */
	public static  byte toByte(Object value, FormatProvider provider)
	{
		if (value == null)
			return (byte) 0;
		switch (typeClassOf(value)) {
	        case BooleanClass: 
	        	return toByte((Boolean) value);
	            
	        case CharClass: 
	            return toByte((Character) value);
	            
	        case ByteClass:
	            return toSByte2((Byte) value);
	            
	        case ShortClass:
	            return toByte((Short) value);
	            
	        case IntClass:
	            return toByte((Integer) value);
	                
	        case LongClass:
	            return toByte((Long) value);
	            
	        case FloatClass:
	            return toByte((Float) value);
	            
	        case DoubleClass:
	            return toByte((Double) value);
	            
	        case DecimalClass:
	            return toByte((Decimal) value);
	            
	        case DateTimeClass:
	        	return toByte((Clock) value);
	            
	        case StringClass:
	            return toByte((String) value, provider);
	            
	        default:
	            return ((ValueReader) value).readSByte(provider);
		}
	}
  
	public static  byte toByte(Boolean value)
	{
		return (value ? ((byte) 1) : ((byte) 0));
	}
	
	/**
	 * The byte is read as unsigned 0..255 and rejected above 127, which means every negative byte
	 * throws: (byte) -1 reads as 255 and overflows.
	 */
	public static  byte toSByte(Byte value)
	{
		{
			if ((value & 0xff) > 127)
				throw new OverflowException("Value was either too large or too small for a signed byte.");
			return (byte) value;
		}
	}
	
	public static  byte toSByte2(Byte value) {
		return value;
	}
	
	/**
	 * A char has no negative values, so only the upper bound 127 is tested.
	 */
	public static  byte toByte(Character value) {
		if ((int) value > 127)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
	    return (byte) (int) value;
	}
  
	/**
	 * Range -128..127; the cast afterwards keeps the value exactly because it is already in range.
	 */
	public static  byte toByte(Short value)
	{
		if ((short) value < -128 || (short) value > 127)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
		return (byte) (short) value;
	}
	
	public static  byte toByte(Integer value)
	{
		if ((int) value < -128 || (int) value > 127)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
		return (byte) (int) value;
	}
	
	public static  byte toByte(Long value)
	{
		if ((long) value < -128L || (long) value > 127L)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
		return (byte) (long) value;
	}
	
	/**
	 * compareUnsigned treats negative longs as huge unsigned numbers, so -1L throws
	 * OverflowException and only 0..127 pass.
	 */
	public static  byte toSByte2(Long value)
	{
		if (UInt64Parser.compareUnsigned((long) value, 127L) > 0)
			throw new OverflowException("Value was either too large or too small for a signed byte.");
		return (byte) (long) value;
	}
	
	/**
	 * Float is widened to double, which is exact, and then follows the Double path.
	 */
	public static  byte toByte(Float value)
	{
		return toByte(Double.valueOf((double) (float) value));
	}
	
	/**
	 * The rounded result is boxed on purpose: boxing selects the toByte(Integer) overload with the
	 * signed range -128..127, whereas a bare int would select toByte(int), which checks 0..255.
	 * Example: 126.5 rounds to 126 and converts, 127.5 rounds to 128 and overflows.
	 */
	public static  byte toByte(Double value)
	{
		return toByte(Integer.valueOf(toInt32(value)));
	}
	
	/**
	 * Decimal goes through toInt32(Decimal), so it is converted to double and rounded half to even
	 * before the signed range check.
	 */
	public static  byte toByte(Decimal value)
	{
		return toByte(Integer.valueOf(toInt32(value)));
	}
	
	/**
	 * Null returns 0 here, whereas the provider overload below throws for null.
	 */
	public static  byte toByte(String value)
	{
		if (value == null)
			return (byte) 0;
		return toByte(value, CultureInfo.getCurrentCulture());
	}
	
	/**
	 * Null throws ArgumentNullException; otherwise SByteParser.parse does the parsing with number
	 * style 7 and the given provider.
	 */
	public static  byte toByte(String value, FormatProvider provider)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		return SByteParser.parse(value, 7, provider);
	}
	
	public static  byte toSByte(String value, int fromBase) {
		if (value == null)
			return (byte) 0;
		// checkBase validates the base and may strip a '+' or hex prefix; the one-element array
		// lets it hand the shortened string back, which is read from s[0] on the next line.
		String[] s = new String[] { value };
		checkBase(s, fromBase);
		value = s[0];
	        int ret = 0;
	        try {
	            ret = Integer.parseInt(value, fromBase);
	        } catch (NumberFormatException ex) {
	            throw new InvalidItemFormatException(ex.getMessage());
	        }
	        // outside base 10 the unsigned byte range is also accepted
	        if (fromBase != 10 && ret <= 255 || ret >= -128 && ret <= 127)
	          return (byte) ret;
	        throw new OverflowException("Value was either too large or too small for a signed byte.");
	}
	
	public static  byte toByte(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'SByte'.");
	}
  
	/**
	 * Unsigned-byte dispatcher: a Byte is returned unchanged as a bit pattern, Long goes through
	 * toByte4, and the other numeric types are checked against 0..255; strings are parsed by
	 * ByteConverter2.
	 */
	public static  byte toByte2(Object value, FormatProvider provider)
	{
		if (value == null)
			return (byte) 0;
		switch (typeClassOf(value)) {
	        case BooleanClass: 
	        	return toByte2((Boolean) value);
	            
	        case CharClass:
	            return toByte2((Character) value);
	            
	        case ByteClass:
	            return toByte3((Byte) value);
	            
	        case ShortClass:
	            return toByte2((Short) value);
	            
	        case IntClass:	            	
	            return toByte2((Integer) value);
	                
	        case LongClass:
	            return toByte4((Long) value);
	            
	        case FloatClass:
	            return toByte2((Float) value);
	            
	        case DoubleClass:
	            return toByte2((Double) value);
	            
	        case DecimalClass:
	            return toByte2((Decimal) value);
	            
	        case DateTimeClass:
	        	return toByte2((Clock) value);
	            
	        case StringClass:
	            return toByte2((String) value, provider);
	            
	        default: return ((ValueReader) value).readByte(provider);
		}
	}
  
	public static  byte toByte2(Boolean value)
	{
		return (value ? ((byte) 1) : ((byte) 0));
	}
	
	public static  byte toByte3(Byte value)
	{
		return value;
	}
	
	/**
	 * (byte) (value & 0xff) equals the original byte, so this rejects exactly the negative bytes,
	 * i.e. unsigned values 128..255.
	 */
	public static  byte toSByte3(Byte value)
	{
		if (((byte) (value & 0xff)) < 0)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) value;
	}
	
	/**
	 * Characters above 255 overflow; the mask then keeps the low 8 bits, so char 200 becomes the
	 * byte bit pattern -56.
	 */
	public static  byte toByte2(Character value)
	{
		if (value.charValue() > '\u00ff')
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) (value.charValue() & 0xff);
	}
  
	/**
	 * Range 0..255; the cast stores values above 127 as negative bit patterns.
	 */
	public static  byte toByte2(Short value)
	{
		if ((short) value < 0 || (short) value > 255)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) (short) value;
	}
	
	/**
	 * Primitive overload with the same 0..255 range as toByte2(Short); Java picks it when the
	 * argument is an unboxed short.
	 */
	public static  byte toByte(short value)
	{
		if (value < 0 || value > 255)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) value;
	}
	
	public static  byte toByte2(Integer value)
	{
		if ((int) value < 0 || (int) value > 255)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) (int) value;
	}
	
	/**
	 * Primitive overload reached from toByte2(Double) and toByte2(Decimal), since toInt32 returns
	 * a bare int.
	 */
	public static  byte toByte(int i) {
		if (i < 0 || i > 255)
	        throw new OverflowException("Value was either too large or too small for an unsigned byte.");
	      
	      return (byte) i;
	}
  
	public static  byte toByte4(Long value)
	{
		if ((long) value < 0L || (long) value > 255L)
			throw new OverflowException("Value was either too large or too small for an unsigned byte.");
		return (byte) (long) value;
	}
	
	/**
	 * Long counterpart of toByte(int), with the same 0..255 range.
	 */
	public static  byte toByte(long value) {
		if (value < 0L || value > 255L)
  	      throw new OverflowException("Value was either too large or too small for an unsigned byte.");
  	    
  	    return (byte) value;
	}
	
	/**
	 * Widening float to double is exact, so the result matches converting the same value as a
	 * Double.
	 */
	public static  byte toByte2(Float value)
	{
		return toByte2(Double.valueOf((double) (float) value));
	}
	
	public static  byte toByte2(Double value)
	{
		// toInt32 returns a bare int, so this calls the unsigned toByte(int): 254.5 rounds to 254
		// and converts, 255.5 rounds to 256 and overflows.
		return toByte(toInt32(value));
	}
	
	public static  byte toByte2(Decimal value)
	{
		return toByte(toInt32(value));
	}
	
	public static  byte toByte2(String value)
	{
		return toByte2(value, CultureInfo.getCurrentCulture());
	}
	
	/**
	 * Null returns 0; the ByteConverter2.parse result is masked to its low 8 bits so the byte
	 * holds the unsigned value as a bit pattern.
	 */
	public static  byte toByte2(String value, FormatProvider provider) {
		if (value == null)
			return (byte) 0;
		return (byte) (ByteConverter2.parse(value, provider) & 0xff);
	}

	public static  byte toByte2(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Byte'.");
	}
  
	/**
	 * Unlike toSByte(String, int), the range 0..255 applies in every base: "ff" in base 16 gives
	 * 255 stored as (byte) -1, while "100" in base 16 is 256 and overflows.
	 */
	public static  byte toByte(String value, int fromBase) {
		if (value == null)
			return (byte) 0;
		String[] s = new String[] { value };
		checkBase(s, fromBase);
		value = s[0];
        int ret = 0;
        try {
            ret = parseInt32(value, fromBase);
        } catch (NumberFormatException ex) {
            throw new InvalidItemFormatException(ex.getMessage());
        }	    
  	    if (ret < 0 || ret > 255)
  	      throw new OverflowException("Value was either too large or too small for an unsigned byte.");
  	    
  	    return (byte) ret;
	}

	/**
	 * Uses the current culture as provider.
	 */
	public static  short toInt16(Object value)
	{
		return toInt16(value, CultureInfo.getCurrentCulture());
	}
  
	/**
	 * Int16 dispatcher: a Byte is read as unsigned through toInt16Byte, so (byte) -1 gives 255,
	 * and a Character above 32767 overflows.
	 */
	public static  short toInt16(Object value, FormatProvider provider)
	{
		if (value == null)
			return (short) 0;
		switch (typeClassOf(value)) {
	        case BooleanClass:
	            return toInt16((Boolean) value);
	            
	        case CharClass: return toInt16((Character) value);
	            
	        case ByteClass:
	            return toInt16Byte((Byte) value);
	        
	        case ShortClass:
	            return toInt16((Short) value);
	        
	        case IntClass:
	            return toInt16((Integer) value);
	        
	        case LongClass:
	            return toInt16((Long) value);
	            
	        case FloatClass: return toInt16((Float) value);
	            
	        case DoubleClass: return toInt16((Double) value);
	            
	        case DecimalClass: return toInt16((Decimal) value);
	            
	        case DateTimeClass: return toInt16((Clock) value);
	            
	        case StringClass: return toInt16((String) value, provider);
	            
	        default: return ((ValueReader) value).readShort(provider);
		}
	}
  
	public static  short toInt16(Boolean value)
	{
		return (short) (value ? ((int) (short) 1) : ((int) (short) 0));
	}
	
	/**
	 * Char values are 0..65535, so only values above 32767 need rejecting.
	 */
	public static  short toInt16(Character value)
	{
		{
			if ((int) value > 32767)
				throw new OverflowException("Value was either too large or too small for an Int16.");
			return (short) (int) value;
		}
	}
  
	/**
	 * Masked, so bytes read as 0..255; toInt16(Byte) below instead keeps the sign, turning (byte)
	 * -1 into -1.
	 */
	public static  short toInt16Byte(Byte value)
	{
		return (short) (value & 0xff);
	}
	
	public static  short toInt16(Byte value) {
		return (short) value;
	}
	
	/**
	 * Range -32768..32767; the narrowing cast is exact after the check.
	 */
	public static  short toInt16(Integer value)
	{
		{
			if ((int) value < -32768 || (int) value > 32767)
				throw new OverflowException("Value was either too large or too small for an Int16.");
			return (short) (int) value;
		}
	}
	
	public static  short toInt16(Short value) {
		return value;
	}
	
	public static  short toInt16(Long value)
	{
		{
			if ((long) value < -32768L || (long) value > 32767L)
				throw new OverflowException("Value was either too large or too small for an Int16.");
			return (short) (long) value;
		}
	}
	
	/**
	 * compareUnsigned rejects negative longs as well as values above 32767, leaving only 0..32767.
	 */
	public static  short toInt162(Long value) {
	    if (UInt64Parser.compareUnsigned((long) value, 32767L) > 0)
		    throw new OverflowException("Value was either too large or too small for an Int16.");
		  
		return (short) (long) value;
	}
	
	public static  short toInt16(Float value)
	{
		return toInt16(Double.valueOf((double) (float) value));
	}
	
	public static  short toInt16(Double value) {
		// Boxing selects the range-checked toInt16(Integer) after half-to-even rounding: 32766.5
		// gives 32766, 32767.5 rounds up to 32768 and overflows.
		return toInt16(Integer.valueOf(toInt32(value)));
	}
	
	public static  short toInt16(Decimal value) {
			return toInt16(Integer.valueOf(toInt32(value)));
	}
	
	public static  short toInt16(String value)
	{
		return toInt16(value, CultureInfo.getCurrentCulture());
	}
	/**
	 * Null returns 0; Int16Utils parses with number style 7 and the provider.
	 */
	public static  short toInt16(String value, FormatProvider provider)
	{
		if (value == null)
			return (short) 0;
		return Int16Utils.parseWithStyleAndCulture(value, 7, provider);
	}
  
	public static  short toInt16(String value, int fromBase)
	{
		if (value == null)
			return (short) 0;
		String[] s = new String[] { value };
		checkBase(s, fromBase);
		value = s[0];
        int ret = 0;
        try {
            ret = parseInt32(value, fromBase);
        } catch (NumberFormatException ex) {
            throw new InvalidItemFormatException(ex.getMessage());
        }
        // outside base 10 the unsigned 16-bit range is also accepted
        if (fromBase != 10 && ret <= 65535 || ret >= -32768 && ret <= 32767)
          return (short) ret;
        throw new OverflowException("Value was either too large or too small for an Int16.");
	}

	public static  short toInt16(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int16'.");
	}

	/**
	 * The result is int because unsigned 16-bit values up to 65535 do not fit a short.
	 */
	public static  int toUInt16(Object value)
	{
	return toUInt16(value, CultureInfo.getCurrentCulture());
	}
  
	/**
	 * UInt16 dispatcher: a Byte is read as unsigned through toUInt16Byte, a Character passes its
	 * code unit 0..65535 unchanged, and a Long is range-checked by toUInt16Long.
	 */
	public static  int toUInt16(Object value, FormatProvider provider)
	{
		if (value == null)
			return 0;
		switch (typeClassOf(value)) {
	        case BooleanClass: return toUInt16((Boolean) value);
	        	
	        case CharClass: return toUInt16((Character) value);
	            
	        case ByteClass:
	            return toUInt16Byte((Byte) value);
	            
	        case ShortClass:
	            return toUInt16((Short) value);

	        case IntClass:
	            return toUInt16((Integer) value);
	            
	        case LongClass:
	        	return toUInt16Long((Long) value);
	                    
	        case FloatClass: return toUInt16((Float) value);
	            
	        case DoubleClass: return toUInt16((Double) value);
	            
	        case DecimalClass: return toUInt16((Decimal) value);
	            
	        case DateTimeClass: return toUInt16((Clock) value);
	            
	        case StringClass: return toUInt16((String) value, provider);
	            
	        default: return ((ValueReader) value).readUInt16(provider);
		}
	}
	
	public static  int toUInt16(Boolean value)
	{
		return value ? 1 : 0;
	}
  
	public static  int toUInt16(Character value)
	{
		return (int) value;
	}
  
	public static  int toUInt16Byte(Byte value)
	{
		return value & 0xff;
	}
	
	/**
	 * Rejects negative bytes, unlike toUInt16Byte which reads them as 128..255.
	 */
	public static  int toUInt16(Byte value)
	{
		{
			if ((byte) value < 0)
				throw new OverflowException("Value was either too large or too small for a UInt16.");
			return (int) (byte) value;
		}
	}
	
	/**
	 * Negative shorts throw; 0..32767 pass unchanged.
	 */
	public static  int toUInt16(Short value)
	{
		{
			if ((short) value < 0)
				throw new OverflowException("Value was either too large or too small for a UInt16.");
			return (int) (short) value;
		}
	}
	
	/**
	 * Range 0..65535; 65536 and -1 both throw OverflowException.
	 */
	public static  int toUInt16(Integer value) {
		if (value < 0 || (int) value > 65535)
			throw new OverflowException("Value was either too large or too small for a UInt16.");
		return (int) value;
	}
  
	public static  int toUInt16Long(Long value)
	{
		{
			if ((long) value < 0L || (long) value > 65535L)
				throw new OverflowException("Value was either too large or too small for a UInt16.");
			return (int) (long) value;
		}
	}
	
	public static  int toUInt16(Float value)
	{
		return toUInt16(Double.valueOf((double) (float) value));
	}
	
	public static  int toUInt16(Double value) {
		// Half-to-even rounding comes first, so -0.5 rounds to 0 and is accepted, while -0.6
		// rounds to -1 and overflows.
		return toUInt16(Integer.valueOf(toInt32(value)));
	}

	public static  int toUInt16(Decimal value) {
		return toUInt16(Integer.valueOf(toInt32(value)));
	}
  
	public static  int toUInt16(String value)
	{
		return toUInt16(value, CultureInfo.getCurrentCulture());
	}
  
	/**
	 * Null returns 0; UInt16Utils parses with number style 7 and the provider.
	 */
	public static  int toUInt16(String value, FormatProvider provider)
	{
		if (value == null)
			return 0;
		return UInt16Utils.parse(value, 7, provider);
	}

	public static  int toUInt16(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt16'.");
	}
  
	public static  int toUInt16(String value, int fromBase)
	{
		if (value == null)
			return 0;
		String[] s = new String[] { value };
		checkBase(s, fromBase);
		value = s[0];
        int ret = 0;
        try {
            ret = parseInt32(value, fromBase);
        } catch (NumberFormatException ex) {
            throw new InvalidItemFormatException(ex.getMessage());
        }
        // The range 0..65535 applies in every base: "ffff" in base 16 is 65535, "10000" in base 16
        // is 65536 and overflows.
        if (ret < 0 || ret > 65535)
  	      throw new OverflowException("Value was either too large or too small for a UInt16.");
        
        return ret;
	}

	public static  int toInt32(Object value) {
		return toInt32(value, CultureInfo.getCurrentCulture());
	}
	/**
	 * Int32 dispatcher: a Byte is read as unsigned through toInt32Byte, and a Long is
	 * range-checked by toInt32Long.
	 */
	public static  int toInt32(Object value, FormatProvider provider)
	{
		if (value == null)
			return 0;
		switch (typeClassOf(value)) {
	        case BooleanClass:
	        	return toInt32((Boolean) value);
	            
	        case CharClass:
	            return toInt32((Character) value);
	            
	        case ByteClass:
	            return toInt32Byte((Byte) value);
	            
	        case ShortClass:
	            return toInt32((Short) value);
	                
	        case IntClass:
	        	return toInt32((Integer) value);
	                
	        case LongClass:
	          return toInt32Long((Long) value);
	            
	        case FloatClass:
	            return toInt32((Float) value);
	            
	        case DoubleClass:
	            return toInt32((Double) value);
	            
	        case DecimalClass:
	            return toInt32((Decimal) value);
	            
	        case DateTimeClass:
	            return toInt32((Clock) value);
	            
	        case StringClass:
	            return toInt32((String) value, provider);
	                
	        default:
	            return ((ValueReader) value).readInt(provider);
		}
	}
  
	public static  int toInt32(Boolean value)
	{
		return (value ? 1 : 0);
	}
	
	public static  int toInt32(Character value)
	{
		return (int) value;
	}

	/**
	 * Masked, so (byte) -128 gives 128; toInt322 below sign-extends and gives -128.
	 */
	public static  int toInt32Byte(Byte value)
	{

		return value & 0xff;
	}
	public static  int toInt322(Byte value)
	{
		return (int) (byte) value;
	}
	
	public static  int toInt32(Short value)
	{
		return (int) (short) value;
	}
  
	public static  int toInt32(Integer value)
	{
		return (int) value;
	}
  
	/**
	 * Only longs inside Integer.MIN_VALUE..Integer.MAX_VALUE pass; 2147483648L throws
	 * OverflowException.
	 */
	public static  int toInt32Long(Long value)
	{
		{
			if ((long) value < Integer.MIN_VALUE || (long) value > Integer.MAX_VALUE)
				throw new OverflowException("Value was either too large or too small for an Int32.");
			return (int) (long) value;
		}
	}
	
	public static  int toInt32(Float value)
	{
		return toInt32(Double.valueOf((double) (float) value));
	}

	// Rounds half to even.
	public static  int toInt32(Double value) {
		// The int cast truncates toward zero and the leftover fraction decides the rounding: 2.5
		// has fraction 0.5 and even 2 so it stays 2, 3.5 has odd 3 so it becomes 4, 2.6 becomes 3.
		// The bound 2147483647.5 keeps the increment from leaving the int range, and NaN fails
		// both comparisons and reaches the OverflowException.
		if ((double) value >= 0.0) {
			if ((double) value < 2147483647.5) {
				int i = (int)(double) value;
	            double fraction = (double) value - (double)i;
	                 
	            if (fraction > 0.5 || fraction == 0.5 && (i & 1) != 0)
	            	i = i + 1;
	                 
	            return i;
	        }
	    }
	    else if ((double) value >= -2147483648.5) {
	    	// For negatives the truncation gives a fraction in (-1, 0]: -2.5 keeps even -2, -3.5
	    	// moves from odd -3 to -4, and -2.6 becomes -3. The lower bound -2147483648.5
	    	// truncates to Integer.MIN_VALUE, which is even, so it is kept.
	    	int i = (int)(double) value;
	        double fraction = (double) value - (double)i;
	
	        if (fraction < -0.5 || fraction == -0.5 && (i & 1) != 0)
	        	i = i - 1;
	
	        return i;
	    }
	    // Reached for values at or above 2147483647.5, below -2147483648.5, infinities and NaN.
	    throw new OverflowException("Value was either too large or too small for an Int32.");
	}
  
	public static  int toInt32(Decimal value) {
		return toInt32(Double.valueOf(Decimal.toDoubleRaw(value)));
	}

	public static  int toInt32(String value) {
		return toInt32(value, CultureInfo.getCurrentCulture());
	}

	public static  int toInt32(String value, FormatProvider provider) {
		if (value == null)
			return 0;
		// Null returns 0; Int32Utils.parseAt parses with number style 7 and the provider.
		return Int32Utils.parseAt(value, 7, provider);
	}
	
	public static  int toInt32(String value, int fromBase) {
		if (value == null)
			return 0;
		String[] s = new String[] { value };
		checkBase(s, fromBase);
		value = s[0];
        int ret = 0;
        try {
        	// Base 16 uses Int32Utils.parseAt with style 515 instead of parseInt32; the other
        	// bases parse through parseInt32, which drops a leading '+'. Parse failures surface as
        	// InvalidItemFormatException.
        	if (fromBase == 16)
        	  ret = Int32Utils.parseAt(value, 515);
        	else
        	  ret = parseInt32(value, fromBase);        	
        } catch (NumberFormatException ex) {
            throw new InvalidItemFormatException(ex.getMessage());
        }
		return ret;
	}

	// Validates the base and strips an optional '+' and hex prefix in place.
	private static void checkBase(String[] s, int fromBase)
	{
	    // Checks run in this order: the base first, so an invalid base throws ArgumentException
	    // even for an empty value, then emptiness, then the minus sign. The caller must pass a
	    // non-null s[0].
	    if (fromBase != 2 && fromBase != 8 && fromBase != 10 && fromBase != 16)
	      throw new ArgumentException("Invalid Base.");
	    
	    // Emptiness is tested before prefix stripping, so "0x" in base 16 passes here, is stripped
	    // to an empty string and is handed to the caller's parser in that form.
	    if (s[0].equals(""))
	    	throw new ArgumentOutOfRangeException("value");
	    
	    // A minus sign is refused only outside base 10; decimal negatives pass through and each
	    // caller's parser or range check decides.
	    if (fromBase != 10 && s[0].startsWith("-"))
	      throw new ArgumentException("value");
	    
	    if (fromBase == 16)
	    {
	      // The '+' is removed before the hex prefix, so "+0x1F" ends up as "1F".
	      if (s[0].startsWith("+"))
	        s[0] = s[0].substring(1);
	      
	      if (s[0].startsWith("0X") || s[0].startsWith("0x"))
	        s[0] = s[0].substring(2);
	    } 
	}
	public static  int toInt32(Clock value)
		{
			throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int32'.");
		}

	/**
	 * The result is long so the full unsigned 32-bit range 0..4294967295 fits.
	 */
	public static  long toUInt32(Object value) {
		return toUInt32(value, CultureInfo.getCurrentCulture());
	}

	/**
	 * UInt32 dispatcher: a Byte is read as unsigned through toUInt32Byte, and a Long is
	 * range-checked by toUInt32Long.
	 */
	public static  long toUInt32(Object value, FormatProvider provider)
	{
		if (value == null)
			return (long) 0;
		switch (typeClassOf(value)) {
	        case BooleanClass: return toUInt32((Boolean) value);
	        	
	        case CharClass: return toUInt32((Character) value);
	            
	        case ByteClass:
	            return toUInt32Byte((Byte) value);
	            
	        case ShortClass:
	            return toUInt32((Short) value);
				            
	        case IntClass:
	            return toUInt32((Integer) value);
	                
	        case LongClass:
	        	return toUInt32Long((Long) value);
	            
	        case FloatClass: return toUInt32((Float) value);
	            
	        case DoubleClass: return toUInt32((Double) value);
	            
	        case DecimalClass: return toUInt32((Decimal) value);
	            
	        case DateTimeClass: return toUInt32((Clock) value);
	            
	        case StringClass: return toUInt32((String) value, provider);
	            
	        default: return ((ValueReader) value).readUInt32(provider);
		}
	}
  
	public static  long toUInt32(Boolean value)
	{
		return value ? 1L : 0L;
	}
  
	public static  long toUInt32(Character value)
	{
		return (long) value;
	}
  
	public static  long toUInt32Byte(Byte value)
	{
		return value & 0xff;
	}

	/**
	 * Negative bytes throw; 0..127 widen unchanged.
	 */
	public static  long toUInt322(Byte value)
	{
		{
			if ((byte) value < 0)
				throw new OverflowException("Value was either too large or too small for a UInt32.");
			return (long) value;
		}
	}
	
	public static  long toUInt32(Short value)
	{
		{
			if ((short) value < 0)
				throw new OverflowException("Value was either too large or too small for a UInt32.");
			return (long) (short) value;
		}
	}

    public static  long toUInt32(Integer value)
    {
    	// Only the sign needs checking because every non-negative int fits the unsigned 32-bit
    	// range.
    	if ((int) value < 0)
    		throw new OverflowException("Value was either too large or too small for a UInt32.");
    	
    	return (long) (int) value;
	}

    public static  long toUInt32Long(Long value)
    {
	    // Range 0..4294967295; 4294967296L and -1L both throw OverflowException.
	    if ((long) value < 0L || (long) value > 4294967295L)
    		throw new OverflowException("Value was either too large or too small for a UInt32.");
    	
    	return (long) value;
	}
	
	public static  long toUInt32(Float value)
	{
		return toUInt32(Double.valueOf((double) (float) value));
	}
		
	// Rounds half to even.
	public static  long toUInt32(Double value)
	{
		{
			// Accepts [-0.5, 4294967295.5): values in [-0.5, 0) truncate to 0 with a non-positive
			// fraction that never triggers the increment, so they return 0. NaN fails the
			// comparison and reaches the OverflowException.
			if ((double) value >= -0.5 && (double) value < 4294967295.5)
			{
				// longValue truncates toward zero; the half-to-even test then uses the low bit:
				// 4.5 stays 4, 5.5 becomes 6, 4294967294.5 stays 4294967294 and 4294967295.4 stays
				// 4294967295.
				long x = value.longValue();
				double d2 = (double) value - (double) (x & 0xffffffffL);
				if (d2 > 0.5 || d2 == 0.5 && (x & 0xffffffffL & 1L) != 0L)
					++x;
				return x;
			}
			throw new OverflowException("Value was either too large or too small for a UInt32.");
		}
	}
	
	public static  long toUInt32(Decimal value) {
		return toUInt32(Double.valueOf(Decimal.toDoubleRaw(value)));
	}
  
	public static  long toUInt32(String value) {
		return toUInt32(value, CultureInfo.getCurrentCulture());
	}

	public static  long toUInt32(String value, FormatProvider provider) {
		if (value == null)
			return (long) 0;
		// Null returns 0; UInt32.parse parses with number style 7 and the provider.
		return UInt32.parse(value, 7, provider);
	}

	public static  long toUInt32(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt32'.");
	}
  
	public static  long toUInt64(String value, int fromBase)
	{
		if (value == null)
			return (long) 0;
		String[] s = new String[] { value };
		checkBase(s, fromBase);
		value = s[0];
	        // checkBase has already refused '-' for bases 2, 8 and 16 with ArgumentException, so
	        // this check fires for base 10 and reports OverflowException instead.
	        if (value.startsWith("-"))
	          throw new OverflowException();
	        
	        try
	        {
	          // Drops a '+' that checkBase left for bases 2, 8 and 10; for base 16 checkBase has
	          // already removed one.
	          if (value.startsWith("+"))
	            value = value.substring(1);
	          // Long.parseLong is signed, so only 0..Long.MAX_VALUE succeed here; larger digit
	          // strings become InvalidItemFormatException, unlike toUInt642(String, int) which
	          // retries them unsigned for bases 10 and 16.
	          return Long.parseLong(value, fromBase);
	        }
	        catch (NumberFormatException ex)
	        {
	          throw new InvalidItemFormatException(ex.getMessage());
	        }
	}
	private static int parseInt32(String value, int fromBase)
  {
    // Removes one leading '+' before the standard parse, which keeps the usual sign and digit
    // rules of Integer.parseInt for the rest.
    if (value.startsWith("+")) {
      value = value.substring(1);
    }
    return Integer.parseInt(value, fromBase);
  }
  
  private static long parseInt64(String value, int fromBase)
  {
    if (value.startsWith("+")) {
      value = value.substring(1);
    }
    return Long.parseLong(value, fromBase);
  }

  public static  long toInt64(Object value) {
	  return toInt64(value, CultureInfo.getCurrentCulture());
  }
  
  	/**
  	 * Int64 dispatcher: a Byte is read as unsigned through toInt64Byte and a Long is returned as
  	 * is.
  	 */
  	public static  long toInt64(Object value, FormatProvider provider) {
		if (value == null)
		  return (long) 0;
		switch (typeClassOf(value)) {
			case BooleanClass: return toInt64((Boolean) value);
		                        
		    case CharClass: return toInt64((Character) value);
		    	
		    case ByteClass:
		    	return toInt64Byte((Byte) value);
		                                                
		    case ShortClass: return toInt64((Short) value);
		      
		    case IntClass: return toInt64((Integer) value);
		    	
		    case LongClass:
		    	return toInt64Long((Long) value);
		    	                                            
		    case FloatClass: return toInt64((Float) value);
		    
		    case DoubleClass: return toInt64((Double) value);
		    
		    case DecimalClass: return toInt64((Decimal) value);
		    	
		    case DateTimeClass: return toInt64((Clock) value);
		    
		    case StringClass: return toInt64((String) value, provider);
		      
		    default: return ((ValueReader) value).readLong(provider);
		    }
	}
	
	public static  long toInt64(Boolean value) {
		return (long) (value ? 1 : 0);
	}
	public static  long toInt64(Character value) {
		return (long) value;
	}
	
	public static  long toInt64Byte(Byte value) {
		return (long) (value & 0xff);
	}
		  
  	/**
  	 * Sign-extends, so (byte) -1 gives -1L, unlike toInt64Byte which gives 255.
  	 */
  	public static  long toInt642(Byte value)
  	{
  		return (long) value;
  	}
  
	public static  long toInt64(Short value)
	{
		return (long) value;
	}

	public static  long toInt64(Integer value) {
		return (long) value;
	}

	public static  long toInt64Long(Long value)
	{
		return (long) value;
	}
	public static  long toInt642(Long value)
	{
		// compareUnsigned makes every negative long look larger than Long.MAX_VALUE, so this
		// rejects exactly the negative inputs.
		if (UInt64Parser.compareUnsigned((long) value, Long.MAX_VALUE) > 0)
			throw new OverflowException();
		return (long) value;
	}
	public static  long toInt64(Float value) {
		return toInt64(Double.valueOf((double) (float) value));
	}

	public static  long toInt64(Double value) {
		// Values beyond plus or minus 9.223372036854776E18 throw OverflowException; otherwise
		// MathUtil.round produces the rounded double that longValue narrows.
		if ((double) value > 9.223372036854776E18 || (double) value < -9.223372036854776E18)
            throw new OverflowException();
          return Double.valueOf(MathUtil.round((double) value)).longValue();
	}
	
	public static  long toInt64(Decimal value) {
		// Null returns 0; the range is tested on the exact Decimal before the value is converted
		// through a double.
		if (value == null)
			return 0L;
		if (Decimal.compareValues(value, Decimal.fromLongWide(Long.MAX_VALUE)) > 0 || Decimal.compareValues(value, Decimal.fromLongWide(Long.MIN_VALUE)) < 0)
			throw new OverflowException();
		return toInt64(Double.valueOf(Decimal.toDoubleRaw(value)));
	}
	public static  long toInt64(String value)
	{
		if (value == null)
			return (long) 0;
		// The string is parsed once as a Decimal only for the range check, then again by the
		// provider overload, which repeats the same check; a failure in Decimal.fromString
		// propagates before Int64Helper is reached.
		Decimal d = Decimal.fromString(value);
		if (Decimal.compareValues(d, Decimal.fromLongWide(Long.MAX_VALUE)) > 0 || Decimal.compareValues(d, Decimal.fromLongWide(Long.MIN_VALUE)) < 0)
			throw new OverflowException();
		return toInt64(value, CultureInfo.getCurrentCulture());
	}
  
	public static  long toInt64(String value, FormatProvider provider)
	{
		if (value == null)
			return (long) 0;
		// Decimal.fromString takes no provider, so the range check parses independently of the
		// culture given to Int64Helper.parse, which uses number style 7.
		Decimal d = Decimal.fromString(value);
		if (Decimal.compareValues(d, Decimal.fromLongWide(Long.MAX_VALUE)) > 0 || Decimal.compareValues(d, Decimal.fromLongWide(Long.MIN_VALUE)) < 0)
			throw new OverflowException();
		return Int64Helper.parse(value, 7, provider);
	}

	public static  long toInt64(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int64'.");
	}
  
	public static  long toInt64(String value, int fromBase)
	{
		if (value == null)
			return (long) 0;
		String[] s = new String[] { value };
		checkBase(s, fromBase);
		value = s[0];
	        try
	        {
	          // Base 16 goes through parseHex64 and keeps up to 64 raw bits, so "ffffffffffffffff"
	          // returns -1; other bases use the signed Long.parseLong.
	          if (fromBase == 16)
	            return parseHex64(value);
	          else
	            return Long.parseLong(value, fromBase);
	        }
	        catch (NumberFormatException ex)
	        {
				// If a NumberFormatException occurs for the 16-digit hex string 8000000000000000,
				// Long.MIN_VALUE is returned; any other failure becomes InvalidItemFormatException
				// with the original message.
				if (value.equals("8000000000000000") && fromBase == 16)
					return Long.MIN_VALUE;
				throw new InvalidItemFormatException(ex.getMessage());
	        }
	}
  
	// Parses up to 16 hex digits into the raw 64-bit pattern.
	private static long parseHex64(String value)
	{
		// No sign or prefix handling happens here, because checkBase has already removed '+' and
		// "0x" and refused '-'. Lengths 1..16 are accepted, so no digit can shift past bit 63.
		int length = value.length();
		if (length > 16 || length == 0)
		  throw new InvalidItemFormatException("Incorrect length: " + length);
		long res = 0L;
		long p = 0L;
		int i = 0;
		// Walks from the last character, placing each digit 4 bits higher: "1F" gives 15 from 'F'
		// at shift 0 plus 1 shifted by 4, which is 31.
		for (int j = length - 1; j >= 0; j--)
		{
		  char c = value.charAt(j);
		  if ((c >= '0') && (c <= '9'))
		  {
		    p = c - '0';
		  }
		  else if ((c >= 'A') && (c <= 'F'))
		  {
		    p = c - 'A' + 10;
		  }
		  else if ((c >= 'a') && (c <= 'f'))
		  {
		    p = c - 'a' + 10;
		  }
		  else
		  {
		    throw new InvalidItemFormatException(String.format("%c - incorrect symbol!", new Object[] { Character.valueOf(c) }));
		  }
		  res |= p << i;
		  i += 4;
		}
		return res;
	}

	public static  long toUInt64(Object value) {
		return toUInt64(value, CultureInfo.getCurrentCulture());
	}

	/**
	 * UInt64 dispatcher: results are long values that hold the unsigned number; a Byte is read as
	 * unsigned, and negative Short, Integer, Long, Double and Decimal inputs throw
	 * OverflowException.
	 */
	public static  long toUInt64(Object value, FormatProvider provider) {
		if (value == null)
			return (long) 0;
		switch (typeClassOf(value)) {
			case BooleanClass: 
		    	return toUInt64((Boolean) value);
		                        
		    case CharClass: return toUInt64((Character) value);
		    	
		    case ByteClass:
		    	return toUInt64Byte((Byte) value);
		                                                
		    case ShortClass: return toUInt64((Short) value);
		      
		    case IntClass: return toUInt64((Integer) value);
		    	
		    case LongClass:
		    	return toUInt64Long((Long) value);
		    	                                            
		    case FloatClass: return toUInt64((Float) value);
		    
		    case DoubleClass: return toUInt64((Double) value);
		    
		    case DecimalClass: return toUInt64((Decimal) value);
		    	
		    case DateTimeClass: return toUInt64((Clock) value);
		    
		    case StringClass: return toUInt64((String) value, provider);
		      
		    default: return ((ValueReader) value).readUInt64(provider);
		}
	}

	/**
	 * Boolean and Character go straight to the signed Int64 overloads, which cannot produce
	 * negative values for them.
	 */
	public static  long toUInt64(Boolean value) {
		return toInt64(value);
	}

	public static  long toUInt64(Character value) {
		return toInt64(value);
	}
	
	public static  long toUInt64Byte(Byte value) {
		// The masked value is boxed as Integer so that toInt64(Integer) is selected, giving
		// 0..255.
		return toInt64(Integer.valueOf(value & 0xff));
	}
	
  	public static  long toUInt642Byte(Byte value)
  	{
  		// Negative bytes throw; others go through the unsigned byte reading, which for 0..127
  		// gives the same value.
  		if ((byte) value < 0)
    		throw new OverflowException();
    	
    	return toInt64Byte(value);
  	}

	public static  long toUInt64(Short value) {
		// Negative shorts throw; the rest widen unchanged through toInt64(Short).
		if ((short) value < 0)
    		throw new OverflowException();
    	
    	return toInt64((Short) (short) value);
	}

	public static  long toUInt64(Integer value) {
		if ((int) value < 0)
    		throw new OverflowException();
    	
    	return toInt64((Integer) (int) value);
	}

	public static  long toUInt64Long(Long value)
	{
    	// Negative longs throw, so Long inputs are limited to 0..Long.MAX_VALUE; masking with ~0L
    	// keeps every bit, so the value is returned as it came.
    	if ((long) value < 0L)
    		throw new OverflowException();
    	
    	return toInt64Long(value) & ~0L;
	}
		  
    public static  long toUInt642(Long value)
    {
    	// Returns the raw bit pattern with no check, so a negative long is passed through
    	// unchanged.
    	return (long) value;
    }
	public static  long toUInt64(Float value) {
		return toUInt64(Double.valueOf((double) (float) value));
	}
  	
	public static  long toUInt64(Double value) {
		// Any negative double throws, including -0.3 that would round to zero; -0.0 is not less
		// than 0.0 and passes. The signed toInt64(Double) then applies its own range check, so
		// values above the signed long range overflow too.
		if ((double) value < 0.0) {
			throw new OverflowException();
        }
        return toInt64(value);
	}

	public static  long toUInt64(Decimal value)
	{
    	// Negative Decimals throw; toInt64(Decimal) then checks the signed long range and converts
    	// through a double.
    	if (Decimal.compareValues(value, Decimal.Zero) < 0)
    		throw new OverflowException();
    	
    	return toInt64(value) & ~0L;
	}

	public static  long toUInt64(String value) {
		if (value == null)
			return (long) 0;
		// Null returns 0; otherwise UInt64Parser parses with the current culture and no explicit
		// style.
		return UInt64Parser.parseCulture(value, CultureInfo.getCurrentCulture());
	}
  
	public static  long toUInt64(String value, FormatProvider provider) {
		if (value == null)
			return (long) 0;
		// Null returns 0; UInt64Parser parses with number style 7 and the provider.
		return UInt64Parser.parseWithStyle(value, 7, provider);
	}
  
	public static  long toUInt64(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt64'.");
	}
  
	public static  long toUInt642(String value, int fromBase)
	{
		if (value == null)
			return (long) 0;
		String[] s = new String[] { value };
		checkBase(s, fromBase);
		value = s[0];
	        try
	        {
	          // The signed parse is tried first, so anything that fits Long returns directly,
	          // including decimal negatives that checkBase lets through.
	          return Long.parseLong(value, fromBase);
	        }
	        catch (NumberFormatException ex)
	        {
	          // values above Long.MAX_VALUE are parsed as unsigned
	          if (fromBase == 16)
	          {
	            // On failure the message thrown is the one from the first NumberFormatException,
	            // not the fallback parser's; bases 2 and 8 have no fallback.
	            try {
					return UInt64Parser.parseStyled(value, 515);
				} catch (RuntimeException e) {
					throw new InvalidItemFormatException(ex.getMessage());
				}
	          }
	          else if (fromBase == 10) {
	        	  try {
					return UInt64Parser.parse(value);
				} catch (RuntimeException e) {
					throw new InvalidItemFormatException(ex.getMessage());
					
				}
	          }
	          throw new InvalidItemFormatException(ex.getMessage());
	        }
	}

	public static  float toSingle(Object value) {
		return toSingle(value, CultureInfo.getCurrentCulture());
	}	
	/**
	 * Single dispatcher: a Byte is read as unsigned, a Character throws InvalidCastException here
	 * although the integer targets accept characters, and a Long goes through toSingleLong.
	 */
	public static  float toSingle(Object value, FormatProvider provider)
	{
		if (value == null)
			return (float) 0.0;
		switch (typeClassOf(value)) {
			case BooleanClass:
		    	return toSingle((Boolean) value);
		                        
		    case CharClass: return toSingle((Character) value);
		    	
		    case ByteClass:
		    	return toSingleByte((Byte) value);
		                                                
		    case ShortClass: return toSingle((Short) value);
		      
		    case IntClass: return toSingle((Integer) value);
		    	
		    case LongClass:
		    	return toSingleLong((Long) value);
		    	                                            
		    case FloatClass: return toSingle((Float) value);
		    
		    case DoubleClass: return toSingle((Double) value);
		    
		    case DecimalClass: return toSingle((Decimal) value);
		    	
		    case DateTimeClass: return toSingle((Clock) value);
		    
		    case StringClass: return toSingle((String) value, provider);
		      
		    default: return ((ValueReader) value).readFloat(provider);
		}
	}

	/**
	 * Masked to 0..255, while toSingle2 below keeps the sign: (byte) -1 gives 255.0f here and
	 * -1.0f there.
	 */
	public static  float toSingleByte(Byte value) {
		return (float) (value & 0xff);
	}
	
	public static  float toSingle2(Byte value) {
		return (float) (byte) value;
	}
	
	public static  float toSingle(Character value) {
		throw new InvalidCastException("Invalid cast from 'Character' to 'Single'.");
	}
	
	public static  float toSingle(Short value)
	{
		return (float) (short) value;
	}
  
	public static  float toSingle(Integer value)
	{
		return (float) (int) value;
	}
	
	public static  float toSingleLong(Long value)
	{
		// Widening a long to float rounds to the nearest float, so large longs lose low digits.
		return (float) (long) value;
	}
  
	public static  float toSingle(Float value)
	{
		return value;
	}
  
	public static  float toSingle(Double value) {
		// floatValue rounds to the nearest float, and doubles beyond the float range become
		// infinity.
		return value.floatValue();
	}
	
	public static  float toSingle(Decimal value)
	{
		return Decimal.toSingle(value);
	}
  
	public static  float toSingle(String value)
	{
		return toSingle(value, CultureInfo.getCurrentCulture());
	}
  
	public static  float toSingle(String value, FormatProvider provider)
	{
		if (value == null)
			return (float) 0.0;
		// Null returns 0; FloatComparer.parse parses with number style 231 and the provider.
		return FloatComparer.parse(value, 231, provider);
	}
  
	public static  float toSingle(Boolean value) {
		return value ? 1.0f : 0.0f;
	}
	
	public static  float toSingle(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Single'.");
	}

	public static  double toDouble(Object value) {
		return toDouble(value, CultureInfo.getCurrentCulture());
	}
	public static  double toDouble(Object value, FormatProvider provider)
	{
		if (value == null)
			return 0;
		switch (typeClassOf(value)) {
			case BooleanClass:
		    	return toDouble((Boolean) value);
		                        
		    case CharClass: return toDouble((Character) value);
		    	
		    case ByteClass:
		    	return toDoubleByte((Byte) value);
		                                                
		    case ShortClass: return toDouble((Short) value);
		      
		    case IntClass: return toDouble((Integer) value);
		    	
		    case LongClass:
		    	return toDoubleLong((Long) value);
		    	                                            
		    case FloatClass: return toDouble((Float) value);
		    
		    case DoubleClass: return toDouble((Double) value);
		    
		    case DecimalClass: return toDouble((Decimal) value);
		    	
		    case DateTimeClass: return toDouble((Clock) value);
		    
		    case StringClass: return toDouble((String) value, provider);
		      
		    default: return ((ValueReader) value).readDouble(provider);
		}
	}

	public static  double toDoubleByte(Byte value) {
		return (double) (value & 0xff);
	}
	
	public static  double toDouble2(Byte value) {
		return (double) (byte) value;
	}

	public static  double toDouble(Short value)
	{
		return (double) (short) value;
	}
	
	public static  double toDouble(Character value) {
		throw new InvalidCastException("Invalid cast from 'Character' to 'Double'.");
	}
	
	public static  double toDouble(Integer value)
	{
		return (double) (int) value;
	}
  
	public static  double toDoubleLong(Long value)
	{
		// Longs beyond 2^53 in magnitude are rounded to the nearest double.
		return (double) (long) value;
	}
	
	public static  double toDouble(Float value)
	{
		return (double) (float) value;
	}
  
	public static  double toDouble(Double value)
	{
		return value;
	}
  
	public static  double toDouble(Decimal value)
	{
      return Decimal.toDoubleRaw(value);
	}

	public static  double toDouble(String value)
	{
		if (value == null)
			return 0.0;
		// Null returns 0.0; this calls the DoubleHelper.parse overload without a style argument,
		// unlike the provider overload below.
		return DoubleHelper.parse(value, CultureInfo.getCurrentCulture());
	}

	public static  double toDouble(String value, FormatProvider provider)
	{
		if (value == null)
			return 0.0;
		// Null returns 0.0; DoubleHelper.parse uses number style 231 and the provider.
		return DoubleHelper.parse(value, 231, provider);
	}

	public static  double toDouble(Boolean value) {
		return value ? (double) ((long) 1) : (double) ((long) 0);
	}

	public static  double toDouble(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Double'.");
	}
  
	/**
	 * Decimal dispatcher: a Byte goes through Decimal.fromByte, a Long through fromLongChecked, a
	 * Double through fromDoubleChecked, and a Character or Clock throws InvalidCastException.
	 */
	public static  Decimal toDecimal(Object value, FormatProvider provider)
	{
		if (value == null)
			return Decimal.Zero;
		switch (typeClassOf(value)) {
			case BooleanClass:
		    	return toDecimal((Boolean) value);
		                        
		    case CharClass: return toDecimal((Character) value);
		    	
		    case ByteClass:
		    	return toDecimalByte((Byte) value);
		                                                
		    case ShortClass: return toDecimal((Short) value);
		      
		    case IntClass: return toDecimal((Integer) value);
		    	
		    case LongClass:
		    	return toDecimal((Long) value);
		    	                                            
		    case FloatClass: return toDecimal((Float) value);
		    
		    case DoubleClass: return toDecimal((Double) value);
		    
		    case DecimalClass: return toDecimal((Decimal) value);
		    	
		    case DateTimeClass: return toDecimal((Clock) value);
		    
		    case StringClass: return toDecimal((String) value, provider);
		      
		    default: return ((ValueReader) value).readDecimal(provider);
		}
	}

	public static  Decimal toDecimal(Boolean value) {
		return Decimal.fromInt32(value ? 1 : 0);
	}

	public static  Decimal toDecimalByte(Byte value) {
		return Decimal.fromByte(value.byteValue());
	}

	/**
	 * Uses Decimal.fromSignedByte, whereas the dispatcher's Byte case calls toDecimalByte and
	 * Decimal.fromByte.
	 */
	public static  Decimal toDecimalSByte(Byte value) {
		return Decimal.fromSignedByte(value.byteValue());
	}
	
	public static  Decimal toDecimal(Short value) {
		return Decimal.fromShort((short) value);
	}

	public static  Decimal toDecimal(Character value) {
		throw new InvalidCastException("Invalid cast from 'Character' to 'Decimal'.");
	}
  
	public static  Decimal toDecimal(Clock value) {
		throw new InvalidCastException("Invalid cast from 'DateTime' to 'Decimal'.");
	}
 
	public static  Decimal toDecimal(Integer value) {
		return Decimal.fromInt32((int) value);
	}

	public static  Decimal toDecimal(Long value) {
		return Decimal.fromLongChecked((long) value);
	}
	
	public static  Decimal toDecimal(Float value) {
		return Decimal.fromFloat((float) value);
	}
	
	public static  Decimal toDecimal(Double value) {
		return Decimal.fromDoubleChecked((double) value);
	}
	
	public static  Decimal toDecimal(Decimal value) {
		return value;
	}
 
	public static  Decimal toDecimal(String value) {
		if (value == null)
			return Decimal.Zero;
		// Null returns Decimal.Zero; Decimal.parseCulture parses with the current culture and no
		// explicit style.
		return Decimal.parseCulture(value, CultureInfo.getCurrentCulture());
	}
  
	public static  Decimal toDecimal(Object value) {
		// Null returns Decimal.Zero before the culture is looked up.
		if (value == null)
			return Decimal.Zero;
		return toDecimal(value, CultureInfo.getCurrentCulture());
	}

	public static  Decimal toDecimal(String value, FormatProvider provider) {
		if (value == null)
			return Decimal.Zero;
		// Null returns Decimal.Zero; Decimal.parseStyled parses with number style 111 and the
		// provider.
		return Decimal.parseStyled(value, 111, provider);
	}

	public static  Clock toDateTime(Clock value) {
		return value;
	}
  
	public static  Clock toDateTime(Object value) {
		return toDateTime(value, CultureInfo.getCurrentCulture());
	}
  
	/**
	 * Only Clock, String and ValueReader values can produce a date; every other listed type throws
	 * InvalidCastException. Null returns Clock.MIN_VALUE.copy().
	 */
	public static  Clock toDateTime(Object value, FormatProvider provider)
	{
		if (value == null)
			return Clock.MIN_VALUE.copy();
		switch (typeClassOf(value)) {
			case BooleanClass:
		    	return toDateTime((Boolean) value);
		                        
		    case CharClass: return toDateTime((Character) value);
		    	
		    case ByteClass:
		    	return toDateTimeByte((Byte) value);
		                                                
		    case ShortClass: return toDateTime((Short) value);
		      
		    case IntClass: return toDateTime((Integer) value);
		    	
		    case LongClass:
		    	return toDateTimeLong((Long) value);
		    	                                            
		    case FloatClass: return toDateTime((Float) value);
		    
		    case DoubleClass: return toDateTime((Double) value);
		    
		    case DecimalClass: return toDateTime((Decimal) value);
		    	
		    case DateTimeClass: return toDateTime((Clock) value);
		    
		    // The String case parses with the provider passed in.
		    case StringClass: return toDateTime((String) value, provider);
		      
		    default: return ((ValueReader) value).readDate(provider);
		}
	}

	public static  Clock toDateTime(String value) {
		// Null returns new Clock(0L) here, a different expression from the Clock.MIN_VALUE.copy()
		// that the Object dispatcher returns for null.
		if (value == null)
			return new Clock(0L);
		return Clock.parse(value, CultureInfo.getCurrentCulture());
	}
	public static  Clock toDateTime(String value, FormatProvider provider) {
		if (value == null) 
			return new Clock(0L);
		// Null returns new Clock(0L); otherwise Clock.parse reads the text with the given
		// provider.
		return Clock.parse(value, provider);
	}

	public static  Clock toDateTimeByte(Byte value) {
		throw new InvalidCastException("Invalid cast from 'Byte' to 'DateTime'.");
	}
	
	public static  Clock toDateTime(Short value) {
		throw new InvalidCastException("Invalid cast from 'Short' to 'DateTime'.");
	}
	
	public static  Clock toDateTime(Integer value) {
		throw new InvalidCastException("Invalid cast from 'Integer' to 'DateTime'.");
	}
	
	public static  Clock toDateTimeLong(Long value) {
		throw new InvalidCastException("Invalid cast from 'Long' to 'DateTime'.");
	}
	public static  Clock toDateTime(Boolean value) {
		throw new InvalidCastException("Invalid cast from 'Boolean' to 'DateTime'.");
	}

	public static  Clock toDateTime(Character value) {
		throw new InvalidCastException("Invalid cast from 'Character' to 'DateTime'.");
	}
  
	public static  Clock toDateTime(Float value) {
		throw new InvalidCastException("Invalid cast from 'Float' to 'DateTime'.");
	}
  
	public static  Clock toDateTime(Double value) {
		throw new InvalidCastException("Invalid cast from 'Double' to 'DateTime'.");
	}

	public static  Clock toDateTime(Decimal value) {
		throw new InvalidCastException("Invalid cast from 'Decimal' to 'DateTime'.");
	}
	
	public static  String toText(Object value)
	{
		// Passes a null provider, so the typed formatters below receive null and decide their own
		// defaults.
		return toText(value, null);
	}
  
	public static  String toText(Object value, FormatProvider provider)
	{
		if (value == null)
			return StringUtil.EMPTY;
		else {
			// Listed types are formatted by their typed overloads and return directly; every other
			// class leaves the switch and tries ValueReader, then ValueFormatter, then toString.
			switch (typeClassOf(value)) {
				case BooleanClass:
			    	return toText((Boolean) value, provider);
			                        
			    case CharClass: return toText((Character) value, provider);
			    	
			    case ByteClass:
			    	return toText((Byte) value, provider);
			                                                
			    case ShortClass: return toText((Short) value, provider);
			      
			    case IntClass: return toText((Integer) value, provider);
			    	
			    case LongClass:
			    	return toText((Long) value, provider);
			    	                                            
			    case FloatClass: return toText((Float) value, provider);
			    
			    case DoubleClass: return toText((Double) value, provider);
			    
			    case DecimalClass: return toText((Decimal) value, provider);
			    	
			    case DateTimeClass: return toText((Clock) value, provider);
			    
			    case StringClass: return toText((String) value, provider);
			      
			    default: { break; }
			}
			// The null checks treat a null result from BitUtil.safeCast as meaning the value does
			// not implement that interface, so ValueReader is preferred when an object implements
			// both.
			ValueReader valueReader = BitUtil.safeCast(value, ValueReader.class);
			if (valueReader != null)
				return valueReader.readString(provider);
			ValueFormatter valueFormatter = BitUtil.safeCast(value, ValueFormatter.class);
			// ValueFormatter receives a null format string together with the provider.
			if (valueFormatter != null)
				return valueFormatter.format(null, provider);
			else if (value != null)
				return value.toString();
	        else
	            return StringUtil.EMPTY;
		}
	}
  
	/**
	 * Base 10 keeps the sign; the other bases format the two's complement bits as unsigned, so -1
	 * in base 16 gives "ffffffff" and in base 2 gives 32 ones. Integer.toString and
	 * toUnsignedString produce lowercase hex digits.
	 */
	public static  String toBaseString(int value, int base)
	{
	    if (base != 2 && base != 8 && base != 10 && base != 16)
	      throw new ArgumentException("Invalid Base.");
	    String s = base == 10 ? Integer.toString(value, base) : Integer.toUnsignedString(value, base);
	    if (base != 10 && s.startsWith("-"))
	      s = s.substring(1);
	    return s;
	}

	public static  String toText(Boolean value) {
		return BooleanConverter.toBooleanString((boolean) value);
	} 
  
	public static  String toText(Boolean value, FormatProvider provider) {
		return BooleanConverter.toBooleanString((boolean) value);
	}

	public static  String toText(Character value) {
		return Character.toString(value.charValue());
	}
  
	public static  String toText(Character value, FormatProvider provider) {
		return Character.toString(value.charValue());
	}

	public static  String toText(Byte value) {
		// The byte is masked and formatted as an Integer with the current culture, so (byte) -1
		// prints as 255.
		return toText(Integer.valueOf(value & 0xff), CultureInfo.getCurrentCulture());
	}
	
	public static  String toText2(Byte value) {
		// Formats through SByteParser, the signed formatter, unlike toText(Byte) which formats the
		// unsigned value.
		return toText2(value, CultureInfo.getCurrentCulture());
	}
	
	public static  String toBaseString(byte value, int base)
	{
	    if (base != 2 && base != 8 && base != 10 && base != 16)
	      throw new ArgumentException("Invalid Base.");
	    // The byte is masked in every base, base 10 included: (byte) -1 gives "255" in base 10,
	    // "ff" in base 16 and "11111111" in base 2.
	    String s = Integer.toString(value & 0xff, base);
	    if (base != 10 && s.startsWith("-"))
	      s = s.substring(1);
	    return s;
	}
	
	public static  String toBaseString(short value, int base)
	{
	    if (base != 2 && base != 8 && base != 10 && base != 16)
	      throw new ArgumentException("Invalid Base.");
	    // Base 10 keeps the sign; other bases mask to 16 bits, so (short) -1 gives "-1" in base 10
	    // and "ffff" in base 16.
	    String s = Integer.toString(base == 10 ? value : value & 0xffff, base);
	    if (base != 10 && s.startsWith("-"))
	      s = s.substring(1);
	    return s;
	}

	public static  String toBaseString(long value, int base)
	{
	    if (base != 2 && base != 8 && base != 10 && base != 16)
	      throw new ArgumentException("Invalid Base.");
	    // Base 10 keeps the sign; other bases print the unsigned 64-bit pattern, so -1 in base 16
	    // gives "ffffffffffffffff".
	    String s = base == 10 ? Long.toString(value, base) : Long.toUnsignedString(value, base);
	    if (base != 10 && s.startsWith("-"))
	      s = s.substring(1);
	    return s;
	  
	}
	public static  String toText(Byte value, FormatProvider provider)
	{
		// Formats through ByteConverter2; the dispatcher reaches this overload for Byte values.
		return ByteConverter2.format(value.byteValue(), provider);
	}
	
	public static  String toText2(Byte value, FormatProvider provider)
	{
		return SByteParser.format(value.byteValue(), provider);
	}
	
	public static  String toText(Short value) {
		return toText(Short.valueOf(value), CultureInfo.getCurrentCulture());
	}
  
	public static  String toText(Short value, FormatProvider provider) {
		return Int16Utils.formatWithCulture(value.shortValue(), provider);
	}

	public static  String toText(Integer value) {
		return toText(value, CultureInfo.getCurrentCulture());
	}

	public static  String toText(Integer value, FormatProvider provider) {
		return Int32Utils.formatInt(value.intValue(), provider);
	}

	public static  String toText2(Long value) {
		// Uses the current culture; the dispatcher calls the provider overload below directly.
		return toText(value, CultureInfo.getCurrentCulture());
	}
  
	public static  String toText(Long value, FormatProvider provider) {
		return Int64Helper.formatInt64(value.longValue(), provider);
	}
  
	public static  String toText(Float value)
	{
		return toText(value, CultureInfo.getCurrentCulture());
	}
  
	public static  String toText(Float value, FormatProvider provider)
	{
		// The formatter receives the widened double, which for 0.1f is 0.10000000149011612, not
		// 0.1.
		return toText(Double.valueOf((double) (float) value), provider);
	}
	
	public static  String toText(Double value) {
		return toText(value, CultureInfo.getCurrentCulture());
	}
  
	public static  String toText(Double value, FormatProvider provider) {
		return DoubleHelper.formatDouble(value.doubleValue(), provider);
	}
	
	public static  String toText(Decimal value) {
		return toText(value, CultureInfo.getCurrentCulture());
	}
  
	public static  String toText(Decimal value, FormatProvider provider) {
		// A null format string lets Decimal.format choose its default layout.
		return value.format((String) null, provider);
	}
	
	public static  String toText(Clock value) {
		return toText(value, CultureInfo.getCurrentCulture());
	}
	
	public static  String toText(Clock value, FormatProvider provider) {
		// A null format string lets Clock.format choose its default layout.
		return value.format((String) null, provider);
	}
	
	public static  String toText(String value) {
		return value;
	}
	public static  String toText(String value, FormatProvider provider) {
		// The same reference is returned and the provider is ignored.
		return value;
	}

	public static  byte[] decodeBase64(String base64String) throws InvalidItemFormatException
    {
		byte[] res;
		// All whitespace matching the regex \s is removed first, so line-broken input such as the
		// output of encodeLines decodes; the standard decoder's IllegalArgumentException for bad
		// characters or padding is turned into InvalidItemFormatException.
		try { res = java.util.Base64.getDecoder().decode(base64String.replaceAll("\\s", "")); }
		catch (IllegalArgumentException e) { res = null; }
		if (res == null)  
			throw new InvalidItemFormatException("The string contains invalid characters");	
      return res;
    }
        
    public static byte[] decodeBase64Chars(char[] chars, int offset, int length)
      {
        // Builds a string from the chars in offset..offset+length through StringUtil.fromChars and
        // decodes it as above.
        return decodeBase64(StringUtil.fromChars(chars, offset, length));
          }
          
          public static  int typeCodeOf(Object value)
          {
            if (value == null) 
                throw new ArgumentNullException("value");
            // The numbers are the codes that typeForCode maps back to types. A Byte reports 6, the
            // code that convertCode routes to the unsigned toByte2, and every unlisted class
            // reports 1 because typeClassOf returns ObjectClass for it.
            switch (typeClassOf(value)) {
			case BooleanClass: 							
				return 3;
                    
            case CharClass:
                return 4;
                
            case ByteClass:
            	return 6; 
                
            case ShortClass:
            	return 7; 
            	                
            case IntClass:
            	return 9; 
            case LongClass:
            	return 11;            
            case FloatClass:
            	return 13; 
                
            case DoubleClass:
            	return 14; 
                
            case DecimalClass:
            	return 15; 
            	
            case DateTimeClass:
            	return 16;
            	
            case StringClass:
            	return 18;
            	
            case ObjectClass:
            	return 1;
                         
            default: 
            	throw new NotImplementedException();             
            }
        }

	public static int encodeBase64Into(byte[] inArray, int offset, int length, char[] outArray, int outOffset)
		{
      		throw new NotImplementedException();     
    	}

	public static  int encodeBase64Into(byte[] inArray, int offset, int length, char[] outArray, int outOffset, int maxCharsPerLine)
	{
		  throw new NotImplementedException();
	}

	public static  String toBase64(byte[] inArray)
    {
      if (inArray == null)
        throw new ArgumentNullException("inArray");
      return toBase64(inArray, 0, inArray.length);
    }
        
    public static String toBase64(byte[] inArray, int offset, int length)
    {
      if (inArray == null)
    	  throw new ArgumentNullException("inArray");
      // The bounds test is written as offset > length of array minus length so that offset +
      // length cannot overflow int; with a 10-byte array, offset 8 and length 3 fail because 8 >
      // 7.
      if ((offset < 0) || (length < 0))
    	  throw new  ArgumentOutOfRangeException("offset < 0 || length < 0");
      if (offset > inArray.length - length)
        throw new ArgumentOutOfRangeException("offset + length > array.Length");
              
      byte[] t = encodeBase64Bytes(inArray,  offset,  length);    
      // The encoder emits bytes from base64Alphabet and padding, which are turned into a String
      // through the ASCII encoding.
      return com.aspose.barcode.internal.ms.System.Text.Encoding.getASCII().getString(t);
    }

	// Encodes three input bytes into four Base64 characters.
	static void encodeBlock(byte[] input, int inOffset, int inLength, byte[] output, int outOffset)
    {
		byte[] base64Alphabet = ObjectConverter.base64Alphabet;
	    // Reads exactly three bytes starting at inOffset regardless of inLength, so the caller
	    // must make sure inOffset + 2 lies inside the array.
	    int output0 = (input[inOffset] & 0xff);
	    int output1 = (input[inOffset + 1] & 0xff);
	    int output2 = (input[inOffset + 2] & 0xff);
	    
	    // Each output index takes 6 bits: the bytes 0x4D, 0x61, 0x6E give indices 19, 22, 5 and 46
	    // into the alphabet.
	    output[outOffset + 0] = base64Alphabet[output0 >> 2];
	    output[outOffset + 1] = base64Alphabet[(output0 << 4) & 0x30 | output1 >> 4];
	    output[outOffset + 2] = base64Alphabet[(output1 << 2) & 0x3c | output2 >> 6];
	    output[outOffset + 3] = base64Alphabet[(output2 & 0x3f)];
    }

	public static byte[] encodeBase64Bytes(byte[] inArray, int offset, int length)
	{
		int blockSize = 3;
		int encodedSize = 4;
		int blockCount = length / blockSize;
		int remainder = length % blockSize;
		// Output size is (length + 2) / 3 * 4: 5 input bytes give 8 output bytes, one full block
		// plus one padded block. No bounds checks are made here; callers validate offset and
		// length.
		byte[] output = new byte[length != 0 ? (length + 2) / blockSize * encodedSize : 0];
		int outOffset = 0;
		// The offset parameter is advanced locally, so after the loop it points at the first byte
		// of the partial block, if any.
		for (int i = 0; i < blockCount; i++) {
			encodeBlock(inArray, offset, blockSize, output, outOffset);
			offset += blockSize;
			outOffset += encodedSize;
		}
		byte[] base64Alphabet = ObjectConverter.base64Alphabet;
		// the last partial block is padded with '='
		switch (remainder) {
			case 1: {
				// One leftover byte yields two index characters, the second holding its low 2 bits
				// shifted up: 0xFF gives indices 63 and 48, followed by two padding bytes.
				int byte0 = inArray[offset] & 0xff;
				output[outOffset] = base64Alphabet[byte0 >> 2];
				output[outOffset + 1] = base64Alphabet[byte0 << 4 & 0x30];
				output[outOffset + 2] = 61;
				output[outOffset + 3] = 61;
				break;
			}
			case 2: {
				// Two leftover bytes supply 16 bits, split 6, 6 and 4 across three index
				// characters; the last one is shifted left 2 to fill its 6 bits, and one padding
				// byte completes the group.
				int byte0 = inArray[offset] & 0xff;
				int byte1 = inArray[offset + 1] & 0xff;
				output[outOffset] = base64Alphabet[byte0 >> 2];
				output[outOffset + 1] = base64Alphabet[byte0 << 4 & 0x30 | byte1 >> 4];
				output[outOffset + 2] = base64Alphabet[byte1 << 2 & 0x3c];
				output[outOffset + 3] = 61;
				break;
			}
			default:
				break;
		}
		return output;
	}

	public static String toBase64(byte[] inArray, int options)
	    {
	      if (inArray == null)
	        throw new ArgumentNullException("inArray");
	      // Encodes the whole array; options are interpreted by toBase64Formatted.
	      return toBase64Formatted(inArray, 0, inArray.length, options);
	    }

	// Options value 1 splits the output into lines.
	public static  String toBase64Formatted(byte[] inArray, int offset, int length, int options) {
		  // Performs the same argument checks as toBase64(byte[], int, int). An empty range
		  // returns early, which encodeLines needs, and any options value other than 1 produces
		  // one unbroken string.
		  if (inArray == null)
		    throw new ArgumentNullException("inArray");
		  if ((offset < 0) || (length < 0))
		    throw new ArgumentOutOfRangeException("offset < 0 || length < 0");
		  if (offset > inArray.length - length)
		    throw new ArgumentOutOfRangeException("offset + length > array.Length");
		  
		  if (length == 0)
		    return StringUtil.EMPTY;
		  
		  if (options == 1) {
		    return encodeLines(inArray, offset, length).toString();
		  }
		  byte[] t = encodeBase64Bytes(inArray, offset, length);
		  return com.aspose.barcode.internal.ms.System.Text.Encoding.getASCII().getString(t);
	}
	
	static StringBuilder encodeLines(byte[] inArray, int offset, int length) { 		  
		  // Each full line encodes exactly 57 bytes into 76 characters followed by CRLF; since 57
		  // is a multiple of 3, padding can only appear in the last line. For 120 bytes the result
		  // is 76 characters, CRLF, 76 characters, CRLF and 8 characters, 164 in all. The length
		  // must be positive, because with 0 the trim below would call delete on an empty builder
		  // with a negative start, which StringBuilder rejects.
		  StringBuilder lineList = new StringBuilder();
		  
		  int fullLength = bytesPerLine;
		  int lineCount = length / fullLength;
		  int lastLine = length % fullLength;
		  for (int i = 0; i < lineCount; i++) {
			  byte[] t = encodeBase64Bytes(inArray, offset, fullLength);
			  lineList.append(com.aspose.barcode.internal.ms.System.Text.Encoding.getASCII().getString(t));
		    lineList.append("\r\n");
		    offset += fullLength;
		  }
		  
		  // When length is an exact multiple of 57, the loop has already appended a separator
		  // after the last line, so that trailing separator is trimmed here. The number of
		  // characters removed matches the "\r\n" separator that was appended.
		  if (lastLine == 0) {
		    int newLineLen = "\r\n".length();
		    lineList.delete(lineList.length() - newLineLen, lineList.length());
		  } else {
			  // The remaining bytes, fewer than 57, form the last line without a trailing CRLF,
			  // and encodeBase64Bytes pads them as needed.
			  byte[] t = encodeBase64Bytes(inArray, offset, lastLine);
			  lineList.append(com.aspose.barcode.internal.ms.System.Text.Encoding.getASCII().getString(t));
		  }
		  
		  return lineList;
	}

	public static  boolean checkUnsupported(Object value) {
		throw new NotImplementedException();
	}
	public static  Object convertTo(Object value, SystemType conversionType) {		
		// A null conversionType is refused only when value is non-null; a null value with a null
		// type ends up returning null from convertInternal.
		if (value != null)	{
			if (conversionType == null) {
				throw new ArgumentNullException("conversionType");
			}
		}
		CultureInfo formatProvider = CultureInfo.getCurrentCulture();
		// Clock targets use the current culture's date-time format and all other targets its
		// number format; the test compares SystemType references with ==.
		FormatProvider dateFormatProvider = conversionType == BitUtil.typeOf(Clock.class)?formatProvider.getDateTimeFormat(): formatProvider.getNumberFormat();
		return convertInternal(value, conversionType, dateFormatProvider, true);
	}

	public static Object convertToCode(Object value, int typeCode) {
		CultureInfo formatProvider = CultureInfo.getCurrentCulture();
		// typeForCode throws ArgumentException for codes outside 0..18. Codes 0 and 17 yield a
		// null type, so a non-null value then fails in convertInternal with InvalidCastException,
		// while a null value returns null.
		SystemType conversionType = typeForCode(typeCode);
		FormatProvider dateFormatProvider = conversionType == BitUtil.typeOf(Clock.class)?formatProvider.getDateTimeFormat(): formatProvider.getNumberFormat();
		return convertCode(value, typeCode, conversionType, dateFormatProvider);
	}

	public static  Object convertTo(Object value, SystemType conversionType, FormatProvider formatProvider) {
		if (value != null ) {
			if (conversionType == null) {
				throw new ArgumentNullException("conversionType");
			}
		}
		// The caller's provider is used as given, with no switch between date-time and number
		// formats.
		return convertInternal(value, conversionType, formatProvider, true);
	}

	public static Object convertToCode(Object value, int typeCode, FormatProvider formatProvider) {
		return convertCode(value, typeCode, typeForCode(typeCode), formatProvider);
	}

	// Unsigned codes share a SystemType with their signed pair, so they are dispatched by code.
	private static Object convertCode(Object value, int typeCode, SystemType conversionType, FormatProvider formatProvider) {
		if (value != null) {
			// Example: Integer 200 with code 6 goes to toByte2 and returns (byte) 200, while code
			// 5 reaches toByte in convertInternal and overflows.
			switch (typeCode) {
				case 6: return toByte2(value, formatProvider);
				case 8: return toUInt16(value, formatProvider);
				case 10: return toUInt32(value, formatProvider);
				case 12: return toUInt64(value, formatProvider);
				default: break;
			}
		}
		return convertInternal(value, conversionType, formatProvider, true);
	}

	// Unknown target types return the value unchanged when returnUnchanged is set.
	private static Object convertInternal(Object value, SystemType conversionType, FormatProvider formatProvider, boolean returnUnchanged) {
		// With a null value, a value-type target, as reported by SystemType.isValueType, throws
		// InvalidCastException; any other target gives null back.
		if (value == null) {
			if (conversionType != null && conversionType.isValueType()) {
				throw new InvalidCastException ("Null object can not be converted to a value type.");
			}
			return null;
		}
		if (conversionType == null) {
			throw new InvalidCastException ("Cannot cast to destination type.");
		}
		// An exact type match returns the value untouched before any converter runs, so for
		// example an Integer asked for the Integer type is never range-checked.
		SystemType type = BitUtil.typeOf(value.getClass()); 
		// Check if they're the same type
		if (type == conversionType) {
			return value;
		}
		if (conversionType == null) {
			throw new ArgumentNullException();
		}
		// The chain compares against typeForCode in code order and the first match wins. Because
		// codes 5 and 6, 7 and 8, 9 and 10, and 11 and 12 share a type, Byte, Short, Integer and
		// Long targets reach the signed branches, and unsigned conversions rely on convertCode. An
		// Object target returns the value and a DbNull target throws.
		if (conversionType == typeForCode(1)) {
			return value;
		}
		else if (conversionType == typeForCode(2)) {
			throw new InvalidCastException ("Cannot cast to DBNull, it's not IConvertible");
		}
		else if (conversionType == typeForCode(3)) {
			return toBoolean(value, formatProvider);
		}
		else if (conversionType == typeForCode(4)) {
			return toChar(value, formatProvider);
		}
		else if (conversionType == typeForCode(5)) {
			return toByte(value, formatProvider);
		}
		else if (conversionType == typeForCode(6)) {
			return toByte2(value, formatProvider);
		}
		else if (conversionType == typeForCode(7)) {
			return toInt16(value, formatProvider);
		}
		else if (conversionType == typeForCode(8)) {
			return toUInt16(value, formatProvider);
		}
		else if (conversionType == typeForCode(9)) {
			return toInt32(value, formatProvider);
		}
		else if (conversionType == typeForCode(10)) {
			return toUInt32(value, formatProvider);
		}
		else if (conversionType == typeForCode(11)) {
			return toInt64(value, formatProvider);
		}
		else if (conversionType == typeForCode(12)) {
			return toUInt64(value, formatProvider);
		}
		else if (conversionType == typeForCode(13)) {
			return toSingle(value, formatProvider);
		}
		else if (conversionType == typeForCode(14)) {
			return toDouble(value, formatProvider);
		}
		else if (conversionType == typeForCode(15)) {
			return toDecimal(value, formatProvider);
		}
		else if (conversionType == typeForCode(16)) {
			return toDateTime(value, formatProvider);
		}
		else if (conversionType == typeForCode(18)) {
			return toText(value, formatProvider);
		}
		else {
			// All three callers pass true, so a target type outside the list returns the value
			// unchanged instead of throwing.
			if (returnUnchanged) {
				return value;
			}
			throw new InvalidCastException ("Value is not a convertible object: " + BitUtil.typeOf(value.getClass()).toString() + " to " + conversionType.getFullName());
		}
	}  

	private static SystemType typeForCode(int typeCode) {
		// Codes 0 and 17 have no type and give null. Signed and unsigned codes share one
		// SystemType, code 4 maps to the type of CharUtils, and any code outside 0..18 throws
		// ArgumentException.
		switch (typeCode) {
        case 0:
        case 17:
            return null;                

        case 1:
        	return BitUtil.typeOf(Object.class);

        case 2:
            return BitUtil.typeOf(DbNull.class);

        case 3:
            return BitUtil.typeOf(Boolean.class);

        case 4:
            return BitUtil.typeOf(CharUtils.class);

        case 5:
        case 6:
        	return BitUtil.typeOf(Byte.class);

        case 7:
        case 8:
        	return BitUtil.typeOf(Short.class);

        case 9:
        case 10:
        	return BitUtil.typeOf(Integer.class);

        case 11:
        case 12:
        	return BitUtil.typeOf(Long.class);

        case 13:
        	return BitUtil.typeOf(Float.class);

        case 14:
        	return BitUtil.typeOf(Double.class);

        case 15:
        	return BitUtil.typeOf(Decimal.class);

        case 16:
        	return BitUtil.typeOf(Clock.class);

        case 18:
        	return BitUtil.typeOf(String.class);

        default:
            throw new ArgumentException("typeCode");
			}
		}
	  
	  /**
	   * Each constant pairs a category used by the dispatchers with the exact class typeClassOf
	   * compares against; ObjectClass is also the answer for every unlisted class.
	   */
	  private static enum TypeCode
        {
          BooleanClass(Boolean.class), 
          CharClass(Character.class), 
          ByteClass(Byte.class),
          ShortClass(Short.class),
          IntClass(Integer.class),
          LongClass(Long.class),
          FloatClass(Float.class),
          DoubleClass(Double.class),
          DecimalClass(Decimal.class),
          StringClass(String.class),
          DateTimeClass(Clock.class),
          ObjectClass(Object.class);
	
		  private final Class<?> targetType;
		  
			public static TypeCode[] copyValues() {
				// Returns a separate array from values(), so callers can alter it without
				// affecting the constants.
				return TypeCode.values().clone();
			}
			public static TypeCode parse(String value) {				
				// Looks up a constant by its exact name; Enum.valueOf throws
				// IllegalArgumentException for an unknown name.
				return Enum.valueOf(TypeCode.class, value);
			}
	    private TypeCode(Class<?> targetType) {
	    	this.targetType = targetType;
        }
  }

}
