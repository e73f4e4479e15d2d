package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;

/**
 The class is used for reading barcode codetexts.
 */
public final class ComplexCodetextReader {
	/**
	 * Holds only static helpers and is not meant to be instantiated.
	 */
	private ComplexCodetextReader() {
	}

	/**
	 Tries to decode the string codetext corresponding to Swiss QR Code.
	 @param encodedCodetext The codetext.
	 @return Corresponding Swiss QR Code codetext. If decoding was not successful then null.
	 */
	public static SwissQRCodetext tryDecodeSwissQR(String encodedCodetext) {
		SwissQRCodetext result = new SwissQRCodetext();
		try {
			result.initFromString(encodedCodetext);
		} catch (RuntimeException ignored) {
			return null;
		}
		return result;
	}

	/**
	 Tries to decode the string codetext corresponding to Mailmark 2D.
	 @param encodedCodetext The codetext.
	 @return Corresponding Mailmark 2D codetext. If decoding was not successful then null.
	 */
	public static Mailmark2DCodetext tryDecodeMailmark2D(String encodedCodetext) {
		Mailmark2DCodetext result = new Mailmark2DCodetext();
		try {
			result.initFromString(encodedCodetext);
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/**
	 Tries to decode the string codetext corresponding to Mailmark.
	 @param encodedCodetext The codetext.
	 @return Corresponding Mailmark codetext. If decoding was not successful then null.
	 */
	public static MailmarkCodetext tryDecodeMailmark(String encodedCodetext) {
		MailmarkCodetext result = new MailmarkCodetext();
		try {
			result.initFromString(encodedCodetext);
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/**
	 Tries to decode the string codetext corresponding to MaxiCode.
	 @param maxiCodeMode Chosen mode.
	 @param encodedCodetext The codetext.
	 @return Corresponding MaxiCode codetext. If decoding was not successful then null.
	 */
	public static MaxiCodeCodetext tryDecodeMaxiCode(int maxiCodeMode, String encodedCodetext) {
		MaxiCodeCodetext codetext;
		// Modes 2 and 3 have their own codetext classes; any other value, even one that is not a
		// valid mode, goes to the standard codetext with that mode number stored.
		switch (maxiCodeMode) {
			case 2: {
				codetext = new MaxiCodeCodetextMode2();
			}
			// The break lies outside the braces but still ends this case, so there is no
			// fall-through.
			break;
			case 3: {
				codetext = new MaxiCodeCodetextMode3();
			}
			break;
			default: {
				codetext =  new MaxiCodeStandardCodetext();
				MaxiCodeStandardCodetext standardCodetext = (MaxiCodeStandardCodetext)codetext;
				standardCodetext.setMode(maxiCodeMode);
			}
		}
		try {
			codetext.initFromString(encodedCodetext);
		} catch (Exception e) {
			return null;
		}
		return codetext;
	}

	/**
	 Tries to decode the string codetext corresponding to HIBCLIC.
	 @param encodedCodetext The codetext.
	 @return Corresponding HIBCLIC codetext. If decoding was not successful then null.
	 */
	public static HIBCLICComplexCodetext tryDecodeHIBCLIC(String encodedCodetext) {
		try {
			// The factory picks the subclass from the second character and the slash position; a
			// factory failure also becomes null.
			HIBCLICComplexCodetext codetext = HIBCLICComplexCodetext.createCodetext(encodedCodetext);
			codetext.initFromString(encodedCodetext);
			return codetext;
		} catch (RuntimeException ignored) {
			return null;
		}
	}

	/**
	 Tries to decode the string codetext corresponding to HIBCPAS.
	 @param encodedCodetext The codetext.
	 @return Corresponding HIBCPAS codetext. If decoding was not successful then null.
	 */
	public static HIBCPASCodetext tryDecodeHIBCPAS(String encodedCodetext) {
		HIBCPASCodetext codetext = new HIBCPASCodetext();
		try {
			codetext.initFromString(encodedCodetext);
		} catch (RuntimeException ignored) {
			return null;
		}
		return codetext;
	}

	/**
	 Tries to decode the string codetext corresponding to USA Driver's Id.
	 @param encodedCodetext The codetext.
	 @return Corresponding USA Driver's Id codetext.
	 @exception com.aspose.barcode.BarCodeException Decoding was not successful.
	 */
	public static USADriveIdCodetext tryDecodeUSADriveId(String encodedCodetext) {
		USADriveIdCodetext codetext = new USADriveIdCodetext();
		try {
			codetext.initFromString(encodedCodetext);
		} catch (BarCodeException e) {
			throw e;
		}
		return codetext;
	}
}
