/*
 * Turns text of the form (AI)data(AI)data into an encoded string. tryEncodeElements splits the
 * text on parentheses into Gs1Element objects and finds each definition in
 * ElementDecoder.definitions through matches. It then validates the element, applies any check
 * digit and concatenates identifier codes and data with separators. The public wrappers throw
 * BarCodeException on failure: encodeElements returns the string, parseElements returns the
 * elements and toDisplayResult adds a parenthesized text. Results and messages travel through
 * one-element arrays used as out parameters.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.hhe.StringHelper;

import java.util.Iterator;
import java.util.List;

public class Gs1Parser {

	/**
	 * Parses data to a list of Gs1Element
	 */
	public static ObjectList<Gs1Element> parseElements(String data, String errorMessage) {
		ObjectList<Gs1Element> elements = null;
		String[] binaryData = new String[] { null };
		ObjectList<Gs1Element>[] arrayOfElements = (ObjectList<Gs1Element>[ ]) new ObjectList[] { elements };
		String[] arrayOfString = new String[] { errorMessage };
		// Only the element list is returned, so the separator passed here does not affect the
		// result.
		boolean res = tryEncodeElements(data, '\u00ff', binaryData, arrayOfElements, arrayOfString);
		String str1 = binaryData[0];
		elements = arrayOfElements[0];
		String str2 = arrayOfString[0];
		// When the failure comes from splitting or from an unknown identifier, the message is
		// still the caller's original errorMessage, because only validate writes a new one.
		if (!res)
			throw new BarCodeException(str2);
		return elements;
	}
	
	public static String encodeData(String data, char separator, String errorMessage) {
		ObjectList<Gs1Element> elements = null;
		// The array receives the element list, which is then discarded; only the encoded string is
		// returned.
		return encodeElements(data, separator, (ObjectList<Gs1Element>[ ])new ObjectList[] { elements }, errorMessage);
	}

	public static String encodeElements(String data, char separator, ObjectList<Gs1Element>[ ] elements, String errorMessage) {
		String[] binaryData = new String[] { null };
		String[] arrayOfString = new String[] { errorMessage };
		boolean res = tryEncodeElements(data, separator, binaryData, elements, arrayOfString);
		String str1 = binaryData[0];
		String str2 = arrayOfString[0];
		if (!res)
			throw new BarCodeException(str2);
		return str1;
	}

	public static ParseResult toDisplayResult(String data, char separator, String errorMessage) {
		ParseResult result = new ParseResult();
		ObjectList[] elements = new ObjectList[] { null };
		String str = encodeElements(data, separator, elements, errorMessage);
		result.setData(str);
		ObjectList<Gs1Element> elems = elements[0];
		// Appends "(ai)data" for each element; the text is null before the first append, hence the
		// fallback to an empty string.
		for (int i = 0; i < elems.size(); i++) {
			String textValue = result.getText();
			if (textValue == null)
				textValue = "";
			result.setText(textValue + "(" + 
					elems.get(i).getAi() + ")" + 
					elems.get(i).getData());
		} 
		return result;
	}

	/**
	 * Fills elements[0] and binaryData[0] even when it returns false; errorMessage[0] changes only
	 * on a validation failure.
	 */
	public static boolean tryEncodeElements(String data, char separator, String[] binaryData, List<Gs1Element>[ ] elements, String[] errorMessage) {
		elements[0] = new ObjectList<Gs1Element>();
		binaryData[0] = StringUtil.EMPTY;

		try {
			int openParens = 0;
			int closeParens = 0;
			char[] dataArray = StringUtil.toCharArray(data);
			for(int i2 = 0; i2 < data.length(); i2++) {
		          if (dataArray[i2] == '(')
		            openParens++; 
		          if (dataArray[i2] == ')')
		            closeParens++; 
			}
			// Unbalanced parentheses fail without setting a message.
			if (closeParens != openParens)
		          return false;
			// Each piece split on '(' is split again on ')' into an identifier and data; any
			// RuntimeException raised here returns false.
			for(String t : StringHelper.split(data, '(')) {
				ObjectList<String> substrs = StringHelper.split(t, ')');
				elements[0].add(new Gs1Element(substrs.getItem(0), substrs.getItem(1)));
			}
		} catch (RuntimeException e) {
			return false;
		} 
		
		int index = 0;
		for (Gs1Element element : elements[0]) {
			ElementDefinition elementDefinition = null;
			Iterator iterator = ElementDecoder.definitions.getEnumerator();
			while (iterator.hasNext()) {
				ElementDefinition def = (ElementDefinition) iterator.next();
				if(def.matches(element.getAi())) {
					elementDefinition = def;
					break;
				}
			}
			if (elementDefinition == null)
				return false; 
			element.setDefinition(elementDefinition);
			if (!elementDefinition.validate(element, errorMessage))
				return false; 
			// The check digit is applied only after validation has passed.
			elementDefinition.applyCheckDigit(element);
			if (index == 0)
				binaryData[0] = binaryData[0] + CharUtils.charToString(separator); 
			binaryData[0] = binaryData[0] + StringUtil.concat(new String[] { element.getAiCode(), element.getDataString() });
			// A separator follows an element only when another element comes after it and the
			// definition is terminated or has a variable length; a fixed, unterminated six-digit
			// element gets none.
			if (index < elements[0].size() - 1 && (elementDefinition.terminated || !elementDefinition.isFixedLength()))
				binaryData[0] = binaryData[0] + CharUtils.charToString(separator); 
			index++;
		}
		return true;
	}
}
