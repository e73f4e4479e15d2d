/*
 * Builds the newline-separated Swiss QR bill codetext from the held SwissQRBill, and rebuilds a
 * bill from such text. getConstructedCodetext first runs validateBill, which throws
 * BarCodeException at the first broken rule, then writes a fixed token layout through appendLine
 * and appendAddress. initFromString reads the same layout back by token index: it splits the text
 * with splitLines, checks the header, count and trailer, and maps each address block through
 * parseAddress. Both directions rely on that layout: header at 0-2, account at 3, creditor at
 * 4-10, seven empty tokens at 11-17, amount at 18, currency at 19, debtor at 20-26, then reference
 * type, reference, message, "EPD" and optional tails.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.Decimal;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/**
 Swiss QR Codetext
*/
public final class SwissQRCodetext implements IComplexCodetext
{
	/**
	 * Read by getConstructedCodetext; initFromString replaces it with a fresh bill only once the
	 * whole parse has succeeded.
	 */
	private com.aspose.barcode.complexbarcode.SwissQRBill bill;

	// Gets SwissQRBill object containing data for Swiss QR Codetext
	public com.aspose.barcode.complexbarcode.SwissQRBill getBill()
	{
		return this.bill;
	}

	/**
	 Initialises new SwissQRRCodetext with SwissQRBill.
	 
	 @param bill SwissQR Bill information used to format the Codetext
	*/
	public SwissQRCodetext(com.aspose.barcode.complexbarcode.SwissQRBill bill)
	{
		this.bill = bill;
	}

	/** Public default constructor. */
	public SwissQRCodetext()
	{
		this.bill = new com.aspose.barcode.complexbarcode.SwissQRBill();
	}

	/**
	 Gets constructed Codetext string
	 
	 @return Constructed Codetext
	*/
	public String getConstructedCodetext()
	{
		validateBill(this.bill);

		StringBuilder b = new StringBuilder();
		// The header stays free of trailing newlines because every later appendLine writes its own
		// leading "\n", so the text never ends with an empty line.
		b.append("SPC");
		b.append("\n");
		b.append("0200");
		b.append("\n");
		b.append("1");

		appendLine(this.bill.getAccount(), b);

		appendAddress(this.bill.getCreditor(), b);

		// These seven empty tokens fill indexes 11-17 between the creditor block and the amount,
		// and initFromString skips them by reading the amount directly at index 18.
		b.append("\n");
		b.append("\n");
		b.append("\n");
		b.append("\n");
		b.append("\n");
		b.append("\n");
		b.append("\n");
		// An amount outside the accepted range gives an empty line; for example 1234.5 is written
		// as "1234.50", while 0 is written as "".
		if (isValidAmount(this.bill.getAmount()))
		{
			appendLine(formatAmount(new Decimal(Double.toString(this.bill.getAmount()))), b);
		}
		else
		{
			appendLine("", b);
		}

		appendLine(this.bill.getCurrency(), b);

		// A null debtor gives seven empty tokens, which parseAddress with isNullable true turns
		// back into a null debtor.
		if (this.bill.getDebtor() == null)
		{
			appendAddress(null, b);
		}
		else
			appendAddress(this.bill.getDebtor(), b);

		// The reference type is "SCOR" for references starting with "RF", "QRR" for any other
		// non-empty reference, and "NON" for null or empty; for example "RF18539007547034" gives
		// "SCOR".
		String reftype = "NON";
		if (this.bill.getReference() != null)
			if (StringUtil.startsWith(this.bill.getReference(), "RF"))
				reftype = "SCOR";
			else if (this.bill.getReference().length() > 0)
				reftype = "QRR";

		appendLine(reftype, b);
		appendLine(this.bill.getReference(), b);
		appendLine(this.bill.getUnstructuredMessage(), b);
		appendLine("EPD", b);

		// Bill information is written when non-empty or when alternative schemes follow it, so an
		// empty value with no schemes gives 31 lines.
		if (!StringUtil.isNullOrEmpty(this.bill.getBillInformation()) || (this.bill.getAlternativeSchemes() != null && this.bill.getAlternativeSchemes().size() > 0))
			appendLine(this.bill.getBillInformation(), b);

		// Only the first two schemes are written, which keeps the output at 34 tokens or fewer,
		// the most that initFromString accepts.
		if (this.bill.getAlternativeSchemes() != null && this.bill.getAlternativeSchemes().size() > 0)
		{
			appendLine(this.bill.getAlternativeSchemes().get(0).getInstruction(), b);
			if (this.bill.getAlternativeSchemes().size() > 1)
			{
				appendLine(this.bill.getAlternativeSchemes().get(1).getInstruction(), b);
			}
		}

		return b.toString();
	}

	/**
	 * Checks run in order and stop at the first failure: account IBAN, creditor name, structured
	 * creditor postal code and town, creditor country code, currency, then the debtor fields.
	 */
	private static void validateBill(com.aspose.barcode.complexbarcode.SwissQRBill bill)
	{
		// run full validation
		if (StringUtil.isNullOrEmpty(bill.getAccount()) || !ReferenceCodes.isValidIban(bill.getAccount()))
		{
			throwError("Account must be a valid IBAN.");
		}

		if (StringUtil.isNullOrEmpty(bill.getCreditor().getName()))
		{
			throwError("Creditor's name is a mandatory field and can't be empty.");
		}

		if (bill.getCreditor().getType() == com.aspose.barcode.complexbarcode.AddressType.STRUCTURED)
		{
			if (StringUtil.isNullOrEmpty(bill.getCreditor().getPostalCode()))
			{
				throwError("Creditor's PostalCode is a mandatory field in structured address mode and can't be empty.");
			}

			// The length limit is checked only after the emptiness check, so a postal code of 17
			// characters is rejected here.
			if (bill.getCreditor().getPostalCode().length() > 16)
			{
				throwError("Creditor's PostalCode is maximun lenght is 16 characters.");
			}

			if (StringUtil.isNullOrEmpty(bill.getCreditor().getTown()))
			{
				throwError("Creditor's Town is a mandatory field in structured address mode and can't be empty.");
			}
		}

		// Only the length is checked, so any two-character string passes.
		if (bill.getCreditor().getCountryCode() == null || bill.getCreditor().getCountryCode().length() != 2)
		{
			throwError("Creditor's CountryCode is a mandatory field and must be valid two-letter ISO country code.");
		}

		if (!bill.getCurrency().equals("CHF") && !bill.getCurrency().equals("EUR"))
		{
			throwError("Currency is a mandatory field and valid values are \"CHF\" and \"EUR\"");
		}

		// A null debtor or one of type UNDETERMINED skips every debtor check.
		if (bill.getDebtor() != null && bill.getDebtor().getType() != com.aspose.barcode.complexbarcode.AddressType.UNDETERMINED)
		{
			if (StringUtil.isNullOrEmpty(bill.getDebtor().getName()))
			{
				throwError("Debtor's name is a mandatory field and can't be empty.");
			}

			if (bill.getDebtor().getType() == com.aspose.barcode.complexbarcode.AddressType.STRUCTURED)
			{
				if (StringUtil.isNullOrEmpty(bill.getDebtor().getPostalCode()))
				{
					throwError("Debtor's PostalCode is a mandatory field in structured address mode and can't be empty.");
				}

				if (bill.getDebtor().getPostalCode().length() > 16)
				{
					throwError("Debtor's PostalCode is maximun lenght is 16 characters.");
				}

				if (StringUtil.isNullOrEmpty(bill.getDebtor().getTown()))
				{
					throwError("Debtor's Town is a mandatory field in structured address mode and can't be empty.");
				}
			}

			if (bill.getDebtor().getCountryCode() == null || bill.getDebtor().getCountryCode().length() != 2)
			{
				throwError("Debtor's CountryCode is a mandatory field and must be valid two-letter ISO country code.");
			}
		}
	}

	/**
	 Sets fields to mimic a given parsed Codetext
	 
	 @param constructedCodetext Codetext parsed from a barcode
	*/
	public void initFromString(String constructedCodetext)
	{
		String[] tokens = splitLines(constructedCodetext);

		// 31 tokens is the minimal layout ending in "EPD"; up to three more may follow, for bill
		// information and two alternative schemes.
		if (tokens.length < 31 || tokens.length > 34)
			fail();

		if (!("SPC".equals(tokens[0])))
			fail();
		if (!("0200".equals(tokens[1])))
			fail();
		if (!("1".equals(tokens[2])))
			fail();

		// The new bill is built locally, so a fail() anywhere below leaves this.bill unchanged.
		com.aspose.barcode.complexbarcode.SwissQRBill bill = new com.aspose.barcode.complexbarcode.SwissQRBill();
		bill.setVersion(com.aspose.barcode.complexbarcode.QrBillStandardVersion.V2_0);

		bill.setAccount(tokens[3]);

		bill.setCreditor(parseAddress(tokens, 4, false));

		// An empty amount token becomes 0, matching the empty line written for amounts below 0.01;
		// an amount that doesn't parse makes the whole text fail.
		if (tokens[18].length() > 0)
		{
			Decimal[] tmp = new Decimal[1];
			if (Decimal.tryParse(tokens[18], tmp))
				bill.setAmount(Decimal.toDouble(tmp[0]));
			else
				fail();
		}
		else
		{
			bill.setAmount(0);
		}

		bill.setCurrency(tokens[19]);

		bill.setDebtor(parseAddress(tokens, 20, true));

		// Token 27, the reference type, is not read back; the type follows from the reference
		// again when the text is rebuilt.
		bill.setReference(tokens[28]);

		bill.setUnstructuredMessage(tokens[29]);

		if (!("EPD".equals(tokens[30])))
			fail();

		if (tokens.length > 31)
			bill.setBillInformation(tokens[31]);

		// With 34 tokens the count is 2 and schemes come from tokens 32 and 33; with 31 or 32
		// tokens the count is 0 or less and no scheme is added.
		int count = tokens.length - 32;
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				com.aspose.barcode.complexbarcode.AlternativeScheme alternateScheme = new com.aspose.barcode.complexbarcode.AlternativeScheme();
				alternateScheme.setInstruction(tokens[32 + i]);
				bill.getAlternativeSchemes().add(alternateScheme);
			}
		}

		this.bill = bill;
	}

	/**
	 Gets barcode type this Codetext is encoded to
	 
	 @return Barcode type this Codetext is encoded to.
	*/
	public BaseEncodeType getBarcodeType()
	{
		return EncodeTypes.QR;
	}

	/**
	 * Writes exactly seven tokens in either branch, so the indexes of later fields do not depend
	 * on whether the address is present.
	 */
	private void appendAddress(com.aspose.barcode.complexbarcode.Address address, StringBuilder b)
	{
		if (address == null || address.isEmpty())
		{
			b.append("\n");
			b.append("\n");
			b.append("\n");
			b.append("\n");
			b.append("\n");
			b.append("\n");
			b.append("\n");
		}
		else
		{
			// Any type other than STRUCTURED, including UNDETERMINED, is written as "K", with
			// address lines in place of street and house number.
			appendLine(address.getType() == com.aspose.barcode.complexbarcode.AddressType.STRUCTURED ? "S" : "K", b);
			appendLine(address.getName(), b);
			appendLine(address.getType() == com.aspose.barcode.complexbarcode.AddressType.STRUCTURED ? address.getStreet() : address.getAddressLine1(), b);
			appendLine(address.getType() == com.aspose.barcode.complexbarcode.AddressType.STRUCTURED ? address.getHouseNo() : address.getAddressLine2(), b);
			appendLine(address.getPostalCode(), b);
			appendLine(address.getTown(), b);
			appendLine(address.getCountryCode(), b);
		}
	}

	/**
	 * Null values are written as empty lines, so every call adds exactly one token.
	 */
	private void appendLine(String line, StringBuilder b)
	{
		if (line == null)
		{
			line = "";
		}

		b.append('\n').append(line);
	}

	private static boolean isValidAmount(double amount)
	{
		// The accepted range is 0.01 up to 999999999.99; zero and negative amounts are treated as
		// absent.
		return (amount >= 0.01 && amount <= 9.9999999999e8d);
	}

	private static String formatAmount(Decimal amount)
	{
		return amount.formatValue("n", decimalFormat);
	}

	// Two decimal digits, "." as decimal separator and no group separator
	private static NumberFormatInfo createDecimalFormat()
	{
		// The default format is deep-cloned, so changing the separators here does not alter the
		// shared default provider.
		NumberFormatInfo nf = (NumberFormatInfo) FormatProvider.getDefault().getNumberFormat().deepClone();
		nf.setNumberDecimalDigits(2);
		nf.setNumberDecimalSeparator(".");
		nf.setNumberGroupSeparator("");
		return nf;
	}

	private static final NumberFormatInfo decimalFormat = createDecimalFormat();

	/**
	 * Reads the seven tokens starting at codetextStartIndex in the order appendAddress writes
	 * them; an all-empty block returns null only when isNullable is true, so the creditor always
	 * becomes an Address.
	 */
	private static com.aspose.barcode.complexbarcode.Address parseAddress(String[] tokens, int codetextStartIndex, boolean isNullable)
	{
		boolean isEmpty = tokens[codetextStartIndex + 0].length() == 0 && tokens[codetextStartIndex + 1].length() == 0 &&
			tokens[codetextStartIndex + 2].length() == 0 && tokens[codetextStartIndex + 3].length() == 0 &&
			tokens[codetextStartIndex + 4].length() == 0 && tokens[codetextStartIndex + 5].length() == 0 &&
			tokens[codetextStartIndex + 6].length() == 0;
		if (isEmpty && isNullable)
		{
			return null;
		}

		com.aspose.barcode.complexbarcode.Address address = new com.aspose.barcode.complexbarcode.Address();
		// Only the exact token "S" selects street and house number; "K" or any other value fills
		// the two address lines.
		boolean isStructured = "S".equals(tokens[codetextStartIndex + 0]);
		address.setName(tokens[codetextStartIndex + 1]);

		if (isStructured)
		{
			address.setStreet(tokens[codetextStartIndex + 2]);
			address.setHouseNo(tokens[codetextStartIndex + 3]);
		}
		else
		{
			address.setAddressLine1(tokens[codetextStartIndex + 2]);
			address.setAddressLine2(tokens[codetextStartIndex + 3]);
		}

		// Postal code and town are set only when their tokens are non-empty, so empty tokens leave
		// the Address defaults in place.
		if (tokens[codetextStartIndex + 4].length() > 0)
			address.setPostalCode(tokens[codetextStartIndex + 4]);

		if (tokens[codetextStartIndex + 5].length() > 0)
			address.setTown(tokens[codetextStartIndex + 5]);

		address.setCountryCode(tokens[codetextStartIndex + 6]);

		return address;
	}

	private static String[] splitLines(String codetext)
	{
		ObjectList<String> res = new ObjectList<String>(32);
		int start = 0;
		while (true)
		{
			// For example "a\r\nb\n" yields "a", "b" and a final "", because the text after the
			// last newline is always added as a token.
			int next = StringUtil.indexOf(codetext, '\n', start);
			if (next < 0)
			{
				int len = codetext.length() - start;
				res.addItem(StringUtil.substring(codetext, start, len));
				break;
			}

			// The defEnd > start guard keeps an empty line from being shortened, and a "\r" that
			// is not directly before "\n" stays in the token.
			int defEnd = next;
			// Trim "\r" from end for "\r\n"
			if (defEnd > start && codetext.charAt(defEnd - 1) == '\r')
				defEnd--;
			int defLen = defEnd - start;
			res.addItem(StringUtil.substring(codetext, start, defLen));

			start = next + 1;
		}

		return res.toArray(new String[0]);
	}

	private static void throwError(String errorMessage)
	{
		throw new BarCodeException(errorMessage);
	}

	// Throws with an empty error message
	private static void fail()
	{
		throwError("");
	}
}
