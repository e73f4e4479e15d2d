/*
 * Holds the fields of a Mailmark 2D message and lays them out as fixed-width Data Matrix codetext.
 * getConstructedCodetext first runs validate, which checks field lengths and ranges and sets
 * resolvedType. It then writes a C40 mode marker, a 45-character header and the customer content,
 * adding a second marker when the content mode is not C40. initFromString reads the same offsets
 * back from text that starts directly with the header.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

public class Mailmark2DCodetext implements IComplexCodetext {

	private String upuCountryId;

	public String getUPUCountryID() {
		return upuCountryId;
	}

	public void setUPUCountryID(String value) {
		upuCountryId = value;
	}

	private String informationTypeId;

	public String getInformationTypeID() {
		return informationTypeId;
	}

	public void setInformationTypeID(String value) {
		informationTypeId = value;
	}

	private String versionId;

	public String getVersionID() {
		return versionId;
	}

	public void setVersionID(String value) {
		versionId = value;
	}

	private String Class;

	public String getclass() {
		return Class;
	}

	public void setclass(String value) {
		Class = value;
	}

	private int supplyChainId;

	public int getSupplyChainID() {
		return supplyChainId;
	}

	public void setSupplyChainID(int value) {
		supplyChainId = value;
	}

	private int itemId;

	public int getItemID() {
		return itemId;
	}

	public void setItemID(int value) {
		itemId = value;
	}

	private String destinationPostCodeAndDps;

	public String getDestinationPostCodeAndDPS() {
		return destinationPostCodeAndDps;
	}

	public void setDestinationPostCodeAndDPS(String value) {
		destinationPostCodeAndDps = value;
	}

	private String rtsFlag;

	public String getRTSFlag() {
		return rtsFlag;
	}

	public void setRTSFlag(String value) {
		rtsFlag = value;
	}

	private String returnToSenderPostCode;

	public String getReturnToSenderPostCode() {
		return returnToSenderPostCode;
	}

	public void setReturnToSenderPostCode(String value) {
		returnToSenderPostCode = value;
	}

	private String customerContent;

	public String getCustomerContent() {
		return customerContent;
	}

	public void setCustomerContent(String value) {
		customerContent = value;
	}

	private DataMatrixEncodeMode customerContentEncodeMode;

	public DataMatrixEncodeMode getCustomerContentEncodeMode() {
		return customerContentEncodeMode;
	}

	public void setCustomerContentEncodeMode(DataMatrixEncodeMode value) {
		customerContentEncodeMode = value;
	}

	private Mailmark2DType dataMatrixType;

	public Mailmark2DType getDataMatrixType() {
		return dataMatrixType;
	}

	public void setDataMatrixType(Mailmark2DType value) {
		dataMatrixType = value;
	}

	private Mailmark2DType resolvedType;

	/**
	 * Readable within the package; holds the type chosen by the last validate run, and is AUTO
	 * until then.
	 */
	Mailmark2DType getResolvedType() {
		return resolvedType;
	}

	void setResolvedType(Mailmark2DType value) {
		resolvedType = value;
	}

	public Mailmark2DCodetext() {
		dataMatrixType = Mailmark2DType.AUTO;
		resolvedType = Mailmark2DType.AUTO;

		upuCountryId = "JGB ";
		informationTypeId = "0";
		versionId = "1";
		Class = "1";

		destinationPostCodeAndDps = "";
		rtsFlag = "0";
		returnToSenderPostCode = "";
		customerContent = "";
		customerContentEncodeMode = DataMatrixEncodeMode.C40;
	}

	@Override
	public String getConstructedCodetext() {
		validate();

		StringBuilder message = new StringBuilder();

		// The string is the literal text backslash, c40, colon: a C40 mode marker ahead of the
		// header.
		message.append("\\c40:");
		message.append(StringUtil.padRight(upuCountryId, 4, ' '));
		message.append(StringUtil.padRight(informationTypeId, 1, ' '));
		message.append(StringUtil.padRight(versionId, 1, ' '));
		message.append(StringUtil.padRight(Class, 1, ' '));
		// Numbers are zero-padded to fixed width, so supplyChainId 42 becomes "0000042".
		// validate's ranges keep them within 7 and 8 digits.
		message.append(Int32Utils.formatInt(supplyChainId, "D7"));
		message.append(Int32Utils.formatInt(itemId, "D8"));
		message.append(StringUtil.padRight(destinationPostCodeAndDps, 9, ' '));
		message.append(StringUtil.padRight(rtsFlag, 1, ' '));
		message.append(StringUtil.padRight(returnToSenderPostCode, 7, ' '));
		// Header widths add up to 4+1+1+1+7+8+9+1+7 = 39 characters. These six spaces bring the
		// header to 45, the offset where initFromString starts the customer content.
		message.append("      ");
		if (customerContentEncodeMode != DataMatrixEncodeMode.C40) {
			// For any mode other than C40, a marker made of a backslash, the lower-cased mode name
			// and a colon comes before the content.
			message.append(StringUtil.format("\\{0}:", new Object[]{customerContentEncodeMode.toString().toLowerCase()}));
		}

		message.append(customerContent);
		return message.toString();
	}

	@Override
	public void initFromString(String value) {
		// Expects the header at index 0, so any mode marker must already be removed, and needs at
		// least 45 characters; characters 39 to 44 are skipped. No validation runs here, and the
		// encode mode and type fields keep their values. Integer.parseInt throws
		// NumberFormatException on non-digit ID fields.
		upuCountryId = value.substring(0, 4);
		informationTypeId = value.substring(4, 5);
		versionId = value.substring(5, 6);
		Class = value.substring(6, 7);
		supplyChainId = Integer.parseInt(value.substring(7, 14));
		itemId = Integer.parseInt(value.substring(14, 22));
		destinationPostCodeAndDps = value.substring(22, 31);
		rtsFlag = value.substring(31, 32);
		returnToSenderPostCode = value.substring(32, 39);
		customerContent = value.substring(45);
	}

	@Override
	public BaseEncodeType getBarcodeType() {
		return EncodeTypes.DATA_MATRIX;
	}

	private void validate() {
		checkLength(upuCountryId, 4);
		checkLength(informationTypeId, 1);
		checkLength(versionId, 1);
		checkLength(Class, 1);
		checkLength(destinationPostCodeAndDps, 9);
		checkLength(rtsFlag, 1);
		checkLength(returnToSenderPostCode, 7);

		checkRange(supplyChainId, 0, 9999999);
		checkRange(itemId, 0, 99999999);

		// AUTO picks a type by content length: 6 or fewer characters gives TYPE_7, up to 25 gives
		// TYPE_29, and more gives TYPE_9. For example, 20 characters resolve to TYPE_29.
		if (dataMatrixType == Mailmark2DType.AUTO) {
			if (customerContent.length() <= 6) {
				resolvedType = Mailmark2DType.TYPE_7;
			} else if (customerContent.length() <= 25) {
				resolvedType = Mailmark2DType.TYPE_29;
			} else {
				resolvedType = Mailmark2DType.TYPE_9;
			}
		} else {
			resolvedType = dataMatrixType;
		}

		// TYPE_9 keeps the 45-character limit. An explicit TYPE_7 with 10 characters of content
		// throws here instead of switching size.
		int contentMaxLength = 45;

		if (resolvedType == Mailmark2DType.TYPE_7) {
			contentMaxLength = 6;
		} else if (resolvedType == Mailmark2DType.TYPE_29) {
			contentMaxLength = 25;
		}

		checkLength(customerContent, contentMaxLength);
	}

	/**
	 * Only an upper bound is checked; shorter values are padded when the codetext is built.
	 */
	private void checkLength(String str, int maxLength) {
		if (str.length() > maxLength) {
			throw new BarCodeException(StringUtil.format("Invalid length of '{0}'. Max length is {1}", new Object[]{str, maxLength}));
		}
	}

	private void checkRange(int value, int minValue, int maxValue) {
		// Both bounds are inclusive: a supplyChainId of 9999999 passes and 10000000 throws.
		if (value > maxValue) {
			throw new BarCodeException(StringUtil.format("Invalid value of '{0}'. Max value is {1}", new Object[]{value, maxValue}));
		}

		if (value < minValue) {
			throw new BarCodeException(StringUtil.format("Invalid value of '{0}'. Min value is {1}", new Object[]{value, minValue}));
		}
	}
}
