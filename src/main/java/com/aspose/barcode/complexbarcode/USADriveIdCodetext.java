/*
 * Builds and parses the codetext of an ID record for a PDF417 barcode, made of a fixed header, a
 * table of subfile designators and the subfiles themselves. getConstructedCodetext writes the
 * header fields and the entry count, then one ten-character designator per subfile, then the
 * subfile texts that buildSubfile produces from the mandatory, optional or jurisdiction-specific
 * element holders. initFromString reverses this: it reads the header and designator table at fixed
 * widths, strips subfile type prefixes from the split pieces, and hands every piece to
 * applyElement, which dispatches on a three-character element ID. Dates are written as MMddyyyy
 * unless the country is CANADA, then as yyyyMMdd, and reading accepts either form.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.types.NullableDate;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * One instance holds one record's data in its three element holders and its designator list.
 * Building is not read-only: getConstructedCodetext rewrites numberOfEntries and every
 * designator's offset and length. Parsing replaces all four containers before it fills them again.
 */
public final class USADriveIdCodetext implements IComplexCodetext
{

	/**
	 * Nine characters are written before the issuer number, and with them every designator offset
	 * includes these nine. The parser does not match the whole constant; it only searches for the
	 * "ANSI " part, so any characters before that are skipped.
	 */
	private static final String ansiHeader = "@\n\u001e\rANSI ";
	
	/**
	 * Appended as is. The parser always reads exactly six characters here, so a value of another
	 * length moves every later fixed-width field and breaks the round trip.
	 */
	private String issuerIdentificationNumber;
	public final String getIssuerIdentificationNumber()
	{
		return issuerIdentificationNumber;
	}
	public final void setIssuerIdentificationNumber(String value)
	{
		issuerIdentificationNumber = value;
	}
	
	/**
	 * The parser reads two characters for this value, right after the six-character issuer number.
	 */
	private String aamvaVersionNumber;
	public final String getAAMVAVersionNumber()
	{
		return aamvaVersionNumber;
	}
	public final void setAAMVAVersionNumber(String value)
	{
		aamvaVersionNumber = value;
	}
	
	/**
	 * Two characters wide in the parsed header, after the two-character AAMVA version.
	 */
	private String jurisdictionVersionNumber;
	public final String getJurisdictionVersionNumber()
	{
		return jurisdictionVersionNumber;
	}
	public final void setJurisdictionVersionNumber(String value)
	{
		jurisdictionVersionNumber = value;
	}
	
	/**
	 * When building, this is overwritten with the size of the designator list, so a value set by a
	 * caller has no effect on the output. When parsing, it decides how many ten-character
	 * designator records are read.
	 */
	private int numberOfEntries;
	public final int getNumberOfEntries()
	{
		return numberOfEntries;
	}
	public final void setNumberOfEntries(int value)
	{
		numberOfEntries = value;
	}
	
	/**
	 * The list order fixes the order of the subfiles in the output and of the type prefixes the
	 * parser expects. Each entry gets its own subfile, so two entries of type DL or ID would both
	 * render the same mandatory and optional data.
	 */
	private java.util.List<SubfileProperties> subfileDesignator;
	public final java.util.List<SubfileProperties> getSubfileDesignator()
	{
		return subfileDesignator;
	}
	public final void setSubfileDesignator(java.util.List<SubfileProperties> value)
	{
		subfileDesignator = value;
	}
	
	/**
	 * Filled by applyElement for the codes it knows as mandatory, and read by buildSubfile for
	 * subfiles of type DL or ID.
	 */
	private MandatoryFields mandatoryElements;
	public final MandatoryFields getMandatoryElements()
	{
		return mandatoryElements;
	}
	public final void setMandatoryElements(MandatoryFields value)
	{
		mandatoryElements = value;
	}
	
	/**
	 * Written only into DL or ID subfiles, and each field only when it differs from its default.
	 */
	private OptionalFields optionalElements;
	public final OptionalFields getOptionalElements()
	{
		return optionalElements;
	}
	public final void setOptionalElements(OptionalFields value)
	{
		optionalElements = value;
	}
	
	/**
	 * Collects every element whose three-character ID applyElement does not recognise.
	 * buildSubfile renders its entries for any designator whose type is neither DL nor ID.
	 */
	private USADriveIdJurisdSubfile jurisdictionSpecificSubfile;
	public final USADriveIdJurisdSubfile getJurisdictionSpecificSubfile()
	{
		return jurisdictionSpecificSubfile;
	}
	public final void setJurisdictionSpecificSubfile(USADriveIdJurisdSubfile value)
	{
		jurisdictionSpecificSubfile = value;
	}
	
	/**
	 * Creates empty holders, so a new instance never hands out null containers. With no
	 * designators, getConstructedCodetext writes only the header and the count "00".
	 */
	public USADriveIdCodetext()
	{
		setSubfileDesignator(new java.util.ArrayList<SubfileProperties>());
		setMandatoryElements(new MandatoryFields());
		setOptionalElements(new OptionalFields());
		setJurisdictionSpecificSubfile(new USADriveIdJurisdSubfile());
	}
	
	/**
	 * Takes two passes over the same data: the table of designators must be written before the
	 * subfiles, but each offset depends on the lengths of all earlier subfiles. So the subfiles
	 * are built first into a separate buffer, while their offsets and lengths are recorded and
	 * written to the table, and the buffer is then appended after the table.
	 */
	@Override
	public final String getConstructedCodetext()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(ansiHeader);
		sb.append(getIssuerIdentificationNumber());
		sb.append(getAAMVAVersionNumber());
		sb.append(getJurisdictionVersionNumber());
		// The count is written as two digits, so 3 becomes "03" and 100 or more designators no
		// longer fits the width of two that the parser reads.
		setNumberOfEntries(getSubfileDesignator().size());
		sb.append(Int32Utils.formatInt(getNumberOfEntries(), "D2"));

		// The first subfile starts after the whole table, and each table row takes 10 characters
		// (2 for the type, 4 for the offset, 4 for the length). With the 21-character prefix and
		// two designators, the first offset is 21 + 20 = 41.
		int offset = sb.length() + 10 * getSubfileDesignator().size();
		StringBuilder element = new StringBuilder();
		for (int i = 0; i < getSubfileDesignator().size(); i++)
		{
			SubfileProperties designator = getSubfileDesignator().get(i);
			// Offsets and lengths count characters of the built text, including the type prefix
			// and the closing carriage return that buildSubfile adds.
			String subfile = buildSubfile(designator);

			designator.setOffset(offset);
			designator.setLength(subfile.length());

			// Each subfile starts where the one before it ends: a 41 start with a 120-character
			// first subfile gives the second subfile offset 161.
			offset += subfile.length();
			
			sb.append(designator.getType());
			// Offset and length are zero-padded to four digits. With a 21-character prefix and one
			// 150-character subfile this writes offset "0031" and length "0150". Values above 9999
			// widen the field and break fixed-width parsing.
			sb.append(Int32Utils.formatInt(designator.getOffset(), "D4"));
			sb.append(Int32Utils.formatInt(designator.getLength(), "D4"));
			
			element.append(subfile);
		}

		// Appended last, so the first subfile text begins exactly at the offset computed for the
		// first designator.
		sb.append((Object) element);
		return sb.toString();
	}
	

	/**
	 * Builds the text fresh from the current field values, the same way getConstructedCodetext
	 * does for its first subfile, without touching the stored offset or length. With no
	 * designators it returns an empty string.
	 */
	final String firstSubfileText()
	{
		if (getSubfileDesignator().size() > 0)
		{
			// text of first detected subfile
			return buildSubfile(getSubfileDesignator().get(0));
		}
		else
		{
			return StringUtil.EMPTY;
		}
	}

	/**
	 * Reads a codetext produced in the layout of getConstructedCodetext. Fields are taken at fixed
	 * widths; the stored offsets and lengths are read but never used to find subfiles. Subfile
	 * boundaries and element boundaries both come from the line-break split, together with the
	 * expected type prefixes.
	 */
	@Override
	public final void initFromString(String constructedCodetext)
	{
		// All four holders are replaced first, so values from an earlier parse or from the caller
		// cannot leak into the result.
		setSubfileDesignator(new java.util.ArrayList<SubfileProperties>());
		setMandatoryElements(new MandatoryFields());
		setOptionalElements(new OptionalFields());
		setJurisdictionSpecificSubfile(new USADriveIdJurisdSubfile());
		
		// Finding "ANSI " anywhere is enough; without it the text is rejected with an
		// ArgumentException before any field is changed beyond the reset above.
		int index = StringUtil.indexOf(constructedCodetext, "ANSI ");
		if (index == -1)
		{
			throw new ArgumentException("ANSI header of US ID not found");
		}

		// Skipping five characters drops "ANSI " itself. The header, the designator table and the
		// first element of the first subfile have no separators between them, so they all end up
		// in the first piece.
		String[] result = StringUtil.splitLimit(StringUtil.substringFrom(constructedCodetext, index + 5), new String[] {"\r\n", "\n\r", "\r", "\n"}, 1);
		int start = 0;

		// Each read advances start by the width it took: 6 for the issuer number, then 2 and 2 for
		// the two version numbers, so the count begins at position 10.
		setIssuerIdentificationNumber(StringUtil.substring(result[0], start, 6));
		start += 6;
		setAAMVAVersionNumber(StringUtil.substring(result[0], start, 2));
		start += 2;
		setJurisdictionVersionNumber(StringUtil.substring(result[0], start, 2));
		start += 2;
		//extracting of the number of entries value
		String s = StringUtil.substring(result[0], start, 2);
		try
		{
			// start moves past the count only after a successful parse. Any failure instead
			// reaches the catch below.
			setNumberOfEntries(Int32Utils.parse(s));
			start += 2;
		}
		catch (Throwable exception)
		{
			// Any Throwable from the parse, such as non-digit text like "A1", is wrapped in a
			// RuntimeSystemException with the original as cause. A diagnostic note is written
			// before it is rethrown.
			RuntimeSystemException wrapped = new RuntimeSystemException(exception.getMessage(), exception);
			Diagnostics.writeNote("Wrong number of entries value");
			throw wrapped;
		}
		
		//extracting of the SubFile-Designator
		for (int i = 0; i < getNumberOfEntries(); i++)
		{
			// Each record is ten characters. For example "DL00410120" gives type DL, offset 41 and
			// length 120.
			SubfileProperties sd = new SubfileProperties();
			sd.setType(StringUtil.substring(result[0], start, 2));
			start += 2;
			
			sd.setOffset(Int32Utils.parse(StringUtil.substring(result[0], start, 4)));
			start += 4;
			
			StringUtil.substring(result[0], start, 4);
			
			sd.setLength(Int32Utils.parse(StringUtil.substring(result[0], start, 4)));
			start += 4;
			
			
			// Records are added in the order read, and that order is later used to expect each
			// subfile's type prefix in turn.
			getSubfileDesignator().add(sd);
		}

		// What remains of the first piece is the first subfile's type followed by its first
		// element, for example "DLDAQ123".
		result[0] = StringUtil.substringFrom(result[0], start);
		
		int subfileCounter = 0;
		// The type of the designator expected next. A piece that starts with it begins a new
		// subfile.
		String firstTwoChars = getSubfileDesignator().get(subfileCounter).getType();
		boolean isNoMoreSubfiles = false;
		//splitting by elements
		for (int i = 0; i < result.length; i++)
		{
			String value = result[i];
			// A matching piece loses its two-character type, so "DLDAQ123" becomes "DAQ123" and
			// "ZVZVA1" becomes "ZVA1". The match is only on the first two characters, so an
			// element piece that starts with the expected type is stripped as well.
			if (!isNoMoreSubfiles && StringUtil.areEqual(StringUtil.substring(value, 0, 2), firstTwoChars))
			{
				value = StringUtil.substringFrom(value, 2);
				subfileCounter++;
				// Once every designator has been matched, no later piece is checked or stripped,
				// even if it starts with a subfile type.
				if (subfileCounter >= getNumberOfEntries())
				{
					isNoMoreSubfiles = true;
				}
				else
				{
					firstTwoChars = getSubfileDesignator().get(subfileCounter).getType();
				}
			}
			result[i] = value;
			// The stripped piece is also written back into the array, but only applyElement's
			// effect on the holders is kept after the method returns.
			applyElement(result[i]);
		}
	}
	
	/**
	 * The codetext is always encoded as PDF417, whatever the field values are.
	 */
	@Override
	public final BaseEncodeType getBarcodeType()
	{
		return EncodeTypes.PDF_417;
	}
	
	/**
	 * The first three characters are the element ID and the rest is the value, so "DCSSMITH" sets
	 * the family name to "SMITH". An empty value is stored as an empty string. A repeated ID
	 * overwrites the value stored before.
	 */
	private void applyElement(String s)
	{
		// Pieces shorter than an element ID, such as an empty piece between two line breaks, are
		// ignored without error.
		if (s.length() < 3)
		{
			return;
		}
		// Despite the variable name, this holds three characters: the full element ID.
		String firstTwoChars = StringUtil.substring(s, 0, 3);
		String subString = StringUtil.substringFrom(s, 3);

		if ("DCA".equals(firstTwoChars))
		{
			getMandatoryElements().setVehicleClass(subString);
		}
		else if ("DCB".equals(firstTwoChars))
		{
			getMandatoryElements().setRestrictionCodes(subString);
		}
		else if ("DCD".equals(firstTwoChars))
		{
			getMandatoryElements().setEndorsementCodes(subString);
		}
		else if ("DBA".equals(firstTwoChars))
		{
			// yyyyMMdd is tried first, then MMddyyyy. "01312025" fails the first because 20 is not
			// a month, so it parses as January 31, 2025. For years 1900 to 2099 the two forms can
			// never both accept the same digits. A value that fits neither form leaves the date
			// unchanged.
			try
			{
				LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("yyyyMMdd"));
				getMandatoryElements().setExpirationDate(date);
			}
			catch (DateTimeParseException e)
			{
				try
				{
					LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("MMddyyyy"));
					getMandatoryElements().setExpirationDate(date);
				}
				catch (DateTimeParseException e1)
				{
				}
			}
		}
		else if ("DCS".equals(firstTwoChars))
		{
			getMandatoryElements().setFamilyName(subString);
		}
		else if ("DAC".equals(firstTwoChars))
		{
			getMandatoryElements().setFirstName(subString);
		}
		else if ("DAD".equals(firstTwoChars))
		{
			getMandatoryElements().setMiddleName(subString);
		}
		else if ("DBD".equals(firstTwoChars))
		{
			try
			{
				LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("yyyyMMdd"));
				getMandatoryElements().setIssueDate(date);
			}
			catch (DateTimeParseException e)
			{
				try
				{
					LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("MMddyyyy"));
					getMandatoryElements().setIssueDate(date);
				}
				catch (DateTimeParseException e1)
				{
					
				}
			}
		}
		else if ("DBB".equals(firstTwoChars))
		{
			try
			{
				LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("yyyyMMdd"));
				getMandatoryElements().setDateOfBirth(date);
			}
			catch (DateTimeParseException e)
			{
				try
				{
					LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("MMddyyyy"));
					getMandatoryElements().setDateOfBirth(date);
				}
				catch (DateTimeParseException e1)
				{
				}
			}
		}
		else if ("DBC".equals(firstTwoChars))
		{
			// Only the exact codes 1, 2 and 9 map to a named value. Anything else, including "M"
			// or "1 " with a trailing space, becomes NONE.
			if ("1".equals(subString))
			{
				getMandatoryElements().setSex(USADriveIdSex.MALE);
			}
			else if ("2".equals(subString))
			{
				getMandatoryElements().setSex(USADriveIdSex.FEMALE);
			}
			else if ("9".equals(subString))
			{
				getMandatoryElements().setSex(USADriveIdSex.NOT_SPECIFIED);
			}
			else
			{
				getMandatoryElements().setSex(USADriveIdSex.NONE);
			}
		}
		else if ("DAY".equals(firstTwoChars))
		{
			// The code-to-colour mapping lives in USADriveIdColorCodes. This branch stores its
			// result without checking it.
			getMandatoryElements().setEyeColor(USADriveIdColorCodes.codeToEyeColor(subString));
		}
		else if ("DAU".equals(firstTwoChars))
		{
			getMandatoryElements().setHeight(subString);
		}
		else if ("DAG".equals(firstTwoChars))
		{
			getMandatoryElements().setAddressStreet1(subString);
		}
		else if ("DAI".equals(firstTwoChars))
		{
			getMandatoryElements().setAddressCity(subString);
		}
		else if ("DAJ".equals(firstTwoChars))
		{
			getMandatoryElements().setAddressState(subString);
		}
		else if ("DAK".equals(firstTwoChars))
		{
			getMandatoryElements().setAddressPostalCode(subString);
		}
		else if ("DAQ".equals(firstTwoChars))
		{
			getMandatoryElements().setCustomerIDNumber(subString);
		}
		else if ("DCF".equals(firstTwoChars))
		{
			getMandatoryElements().setDocumentDiscriminator(subString);
		}
		else if ("DCG".equals(firstTwoChars))
		{
			// Only the exact strings "USA" and "CAN" are recognised. Anything else, including
			// lower case, becomes NONE, and that in turn makes buildSubfile write dates as
			// MMddyyyy.
			if ("USA".equals(subString))
			{
				getMandatoryElements().setCountryIdentification(USADriveIdCountry.US);
			}
			else if ("CAN".equals(subString))
			{
				getMandatoryElements().setCountryIdentification(USADriveIdCountry.CANADA);
			}
			else
			{
				getMandatoryElements().setCountryIdentification(USADriveIdCountry.NONE);
			}
		}
		else if ("DDE".equals(firstTwoChars))
		{
			getMandatoryElements().setFamilyNameTruncation(subString);
		}
		else if ("DDF".equals(firstTwoChars))
		{
			getMandatoryElements().setFirstNameTruncation(subString);
		}
		else if ("DDG".equals(firstTwoChars))
		{
			getMandatoryElements().setMiddleNameTruncation(subString);
		}
		else if ("DAH".equals(firstTwoChars))
		{
			getOptionalElements().setAddressStreet2(subString);
		}
		else if ("DAZ".equals(firstTwoChars))
		{
			getOptionalElements().setHairColor(USADriveIdColorCodes.codeToHairColor(subString));
		}
		else if ("DCI".equals(firstTwoChars))
		{
			getOptionalElements().setPlaceOfBirth(subString);
		}
		else if ("DCJ".equals(firstTwoChars))
		{
			getOptionalElements().setAuditInformation(subString);
		}
		else if ("DCK".equals(firstTwoChars))
		{
			getOptionalElements().setInventoryControlNumber(subString);
		}
		else if ("DBN".equals(firstTwoChars))
		{
			getOptionalElements().setAliasAKAFamilyName(subString);
		}
		else if ("DBG".equals(firstTwoChars))
		{
			getOptionalElements().setAliasAKAGivenName(subString);
		}
		else if ("DBS".equals(firstTwoChars))
		{
			getOptionalElements().setAliasAKASuffixName(subString);
		}
		else if ("DCU".equals(firstTwoChars))
		{
			getOptionalElements().setNameSuffix(subString);
		}
		else if ("DCE".equals(firstTwoChars))
		{
			getOptionalElements().setWeightRange(subString);
		}
		else if ("DCL".equals(firstTwoChars))
		{
			getOptionalElements().setRaceEthnicity(subString);
		}
		else if ("DCM".equals(firstTwoChars))
		{
			getOptionalElements().setStandardVehClassification(subString);
		}
		else if ("DCN".equals(firstTwoChars))
		{
			getOptionalElements().setStandardEndorsementCode(subString);
		}
		else if ("DCO".equals(firstTwoChars))
		{
			getOptionalElements().setStandardRestrictionCode(subString);
		}
		else if ("DCP".equals(firstTwoChars))
		{
			getOptionalElements().setVehClassDescription(subString);
		}
		else if ("DCQ".equals(firstTwoChars))
		{
			getOptionalElements().setEndorsementCodeDescription(subString);
		}
		else if ("DCR".equals(firstTwoChars))
		{
			getOptionalElements().setRestrictionCodeDescription(subString);
		}
		else if ("DDA".equals(firstTwoChars))
		{
			getOptionalElements().setComplianceType(subString);
		}
		else if ("DDB".equals(firstTwoChars))
		{
			try
			{
				LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("yyyyMMdd"));
				getOptionalElements().setCardRevisionDate(date);
			}
			catch (DateTimeParseException e)
			{
				try
				{
					LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("MMddyyyy"));
					getOptionalElements().setCardRevisionDate(date);
				}
				catch (DateTimeParseException e1)
				{
				}
			}
		}
		else if ("DDC".equals(firstTwoChars))
		{
			try
			{
				LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("yyyyMMdd"));
				getOptionalElements().setHAZMATEndorsementExpDate(date);
			}
			catch (DateTimeParseException e)
			{					
				// A DDC value that fits neither format is skipped, like the other date codes.
				try
				{
					LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("MMddyyyy"));
					getOptionalElements().setHAZMATEndorsementExpDate(date);
				}
				catch (DateTimeParseException e1)
				{
				}
			}
		}
		else if ("DDD".equals(firstTwoChars))
		{
			getOptionalElements().setLimitedDurationDocIndicator(subString);
		}
		else if ("DAW".equals(firstTwoChars))
		{
			// The one-element array carries tryParse's result back out. The value stays 0 unless
			// tryParse writes a number, and 0 is never stored, so "000" leaves the stored weight
			// as it was.
			int value = 0;
			int[] parsed = {value};
			Int32Utils.tryParse(subString, parsed);
			value = parsed[0];

			if (value != 0)
			{
				getOptionalElements().setWeightPounds(value);
			}
		}
		else if ("DAX".equals(firstTwoChars))
		{
			int value = 0;
			int[] parsed = {value};
			Int32Utils.tryParse(subString, parsed);
			value = parsed[0];

			if (value != 0)
			{
				getOptionalElements().setWeightKilograms(value);
			}
		}
		else if ("DDH".equals(firstTwoChars))
		{
			try
			{
				// The order here is reversed: MMddyyyy is tried first, then yyyyMMdd; a value
				// that fits neither format is skipped.
				LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("MMddyyyy"));
				getOptionalElements().setUnder18Until(date);
			}
			catch (DateTimeParseException e)
			{				
				try
				{
					LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("yyyyMMdd"));
					getOptionalElements().setUnder18Until(date);
				}
				catch (DateTimeParseException e1)
				{
				}
			}
		}
		else if ("DDI".equals(firstTwoChars))
		{
			LocalDate date = null;
			try
			{

				date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("yyyyMMdd"));
				getOptionalElements().setUnder19Until(date);
			}
			catch (DateTimeParseException e)
			{
				try
				{
					date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("MMddyyyy"));
					getOptionalElements().setUnder19Until(date);
				}
				catch (DateTimeParseException ex)
				{

				}
			}
		}
		else if ("DDJ".equals(firstTwoChars))
		{
			try
			{
				LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("yyyyMMdd"));
				getOptionalElements().setUnder21Until(date);
			}
			catch (DateTimeParseException e)
			{
				try
				{
					LocalDate date = LocalDate.parse(subString, DateTimeFormatter.ofPattern("MMddyyyy"));
					getOptionalElements().setUnder21Until(date);
				}
				catch (DateTimeParseException ex)
				{
					
				}
			}
		}
		else if ("DDK".equals(firstTwoChars))
		{
			getOptionalElements().setOrganDonorIndicator(subString);
		}
		else if ("DDL".equals(firstTwoChars))
		{
			getOptionalElements().setVeteranIndicator(subString);
		}
		else
		{
			// Unknown three-character IDs are kept with their value in the jurisdiction subfile,
			// which buildSubfile writes out for designators that are not DL or ID.
			getJurisdictionSpecificSubfile().addOrReplace(firstTwoChars, subString);
		}
	}
	
	/**
	 * Returns the designator type, then one ID-value line per element, with the last newline
	 * replaced by a carriage return. For DL or ID the elements come from the mandatory and
	 * optional holders in a fixed order. For any other type they come from the jurisdiction
	 * subfile in its own order.
	 */
	private String buildSubfile(SubfileProperties designator)
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append(designator.getType());
		// The comparison is exact, so a lower-case "dl" falls through to the jurisdiction branch.
		if ("DL".equals(designator.getType()) || "ID".equals(designator.getType()))
		{
			// Every mandatory element is always written. A null value becomes the literal "NONE",
			// so parsing such output gives back "NONE" rather than null.
			if (getMandatoryElements().getCustomerIDNumber() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAQ", getMandatoryElements().getCustomerIDNumber(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DAQ", "NONE", "\n"}));
			}
			if (getMandatoryElements().getVehicleClass() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCA", getMandatoryElements().getVehicleClass(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DCA", "NONE", "\n"}));
			}

			if (getMandatoryElements().getRestrictionCodes() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCB", getMandatoryElements().getRestrictionCodes(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DCB", "NONE", "\n"}));
			}

			if (getMandatoryElements().getEndorsementCodes() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCD", getMandatoryElements().getEndorsementCodes(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DCD", "NONE", "\n"}));
			}

			// The date is written only when it differs from the empty NullableDate's value.
			// Country CANADA selects yyyyMMdd and any other country, including NONE, selects
			// MMddyyyy, so January 31, 2025 is written as "01312025" for US.
			if (!getMandatoryElements().getExpirationDate().equals(NullableDate.EMPTY.toLocalDate()))
			{
				if (getMandatoryElements().getCountryIdentification() != USADriveIdCountry.CANADA)
				{
					sb.append(StringUtil.join(new String[] {"DBA", getMandatoryElements().getExpirationDate().format(DateTimeFormatter.ofPattern("MMddyyyy")), "\n"}));
				}
				else
				{
					sb.append(StringUtil.join(new String[] {"DBA", getMandatoryElements().getExpirationDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "\n"}));
				}
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DBA", "NONE", "\n"}));
			}

			if (getMandatoryElements().getFamilyName() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCS", getMandatoryElements().getFamilyName(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DCS", "NONE", "\n"}));
			}

			if (getMandatoryElements().getFirstName() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAC", getMandatoryElements().getFirstName(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DAC", "NONE", "\n"}));
			}

			if (getMandatoryElements().getMiddleName() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAD", getMandatoryElements().getMiddleName(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DAD", "NONE", "\n"}));
			}

			if (!getMandatoryElements().getIssueDate().equals(NullableDate.EMPTY.toLocalDate()))
			{
				if (getMandatoryElements().getCountryIdentification() != USADriveIdCountry.CANADA)
				{
					sb.append(StringUtil.join(new String[] {"DBD", getMandatoryElements().getIssueDate().format(DateTimeFormatter.ofPattern("MMddyyyy")), "\n"}));
				}
				else
				{
					sb.append(StringUtil.join(new String[] {"DBD", getMandatoryElements().getIssueDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "\n"}));
				}
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DBD", "NONE", "\n"}));
			}

			if (!getMandatoryElements().getDateOfBirth().equals(NullableDate.EMPTY.toLocalDate()))
			{
				if (getMandatoryElements().getCountryIdentification() != USADriveIdCountry.CANADA)
				{
					sb.append(StringUtil.join(new String[] {"DBB", getMandatoryElements().getDateOfBirth().format(DateTimeFormatter.ofPattern("MMddyyyy")), "\n"}));
				}
				else
				{
					sb.append(StringUtil.join(new String[] {"DBB", getMandatoryElements().getDateOfBirth().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "\n"}));
				}
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DBB", "NONE", "\n"}));
			}

			// The mapping is the reverse of applyElement's: MALE is 1, FEMALE is 2, NOT_SPECIFIED
			// is 9. NONE, and any other value, is written as "NONE", which reads back as NONE.
			switch (getMandatoryElements().getSex())
			{
				case MALE:
					sb.append(StringUtil.join(new String[] {"DBC", "1", "\n"}));
					break;
				case FEMALE:
					sb.append(StringUtil.join(new String[] {"DBC", "2", "\n"}));
					break;
				case NOT_SPECIFIED:
					sb.append(StringUtil.join(new String[] {"DBC", "9", "\n"}));
					break;
				default:
					sb.append(StringUtil.join(new String[] {"DBC", "NONE", "\n"}));
					break;
			}

			// Unlike the other mandatory elements there is no null check here: whatever
			// eyeColorToCode returns for the current colour, including the default NO_INFO, is
			// written.
			sb.append(StringUtil.join(new String[] {"DAY", USADriveIdColorCodes.eyeColorToCode(getMandatoryElements().getEyeColor()), "\n"}));

			if (getMandatoryElements().getHeight() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAU", getMandatoryElements().getHeight(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DAU", "NONE", "\n"}));
			}

			if (getMandatoryElements().getAddressStreet1() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAG", getMandatoryElements().getAddressStreet1(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DAG", "NONE", "\n"}));
			}

			if (getMandatoryElements().getAddressCity() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAI", getMandatoryElements().getAddressCity(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DAI", "NONE", "\n"}));
			}

			if (getMandatoryElements().getAddressState() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAJ", getMandatoryElements().getAddressState(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DAJ", "NONE", "\n"}));
			}

			if (getMandatoryElements().getAddressPostalCode() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAK", getMandatoryElements().getAddressPostalCode(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DAK", "NONE", "\n"}));
			}

			if (getMandatoryElements().getDocumentDiscriminator() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCF", getMandatoryElements().getDocumentDiscriminator(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DCF", "NONE", "\n"}));
			}

			// US and CANADA are written as their three-letter codes and read back by applyElement.
			// Any other value is written as "NONE".
			switch (getMandatoryElements().getCountryIdentification())
			{
				case US:
					sb.append(StringUtil.join(new String[] {"DCG", "USA", "\n"}));
					break;
				case CANADA:
					sb.append(StringUtil.join(new String[] {"DCG", "CAN", "\n"}));
					break;
				default:
					sb.append(StringUtil.join(new String[] {"DCG", "NONE", "\n"}));
					break;
			}

			if (getMandatoryElements().getFamilyNameTruncation() != null)
			{
				sb.append(StringUtil.join(new String[] {"DDE", getMandatoryElements().getFamilyNameTruncation(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DDE", "NONE", "\n"}));
			}

			if (getMandatoryElements().getFirstNameTruncation() != null)
			{
				sb.append(StringUtil.join(new String[] {"DDF", getMandatoryElements().getFirstNameTruncation(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DDF", "NONE", "\n"}));
			}

			if (getMandatoryElements().getMiddleNameTruncation() != null)
			{
				sb.append(StringUtil.join(new String[] {"DDG", getMandatoryElements().getMiddleNameTruncation(), "\n"}));
			}
			else
			{
				sb.append(StringUtil.join(new String[] {"DDG", "NONE", "\n"}));
			}

			// Optional elements
			if (getOptionalElements().getAddressStreet2() != null)
			{
				sb.append(StringUtil.join(new String[] {"DAH", getOptionalElements().getAddressStreet2(), "\n"}));
			}
			// Optional elements are written only when set: a non-null string, a hair colour other
			// than NO_INFO, a date other than the empty value, or a weight other than 0.
			if (getOptionalElements().getHairColor() != USADriveIdHairColor.NO_INFO)
			{
				sb.append(StringUtil.join(new String[] {"DAZ", USADriveIdColorCodes.hairColorToCode(getOptionalElements().getHairColor()), "\n"}));
			}
			if (getOptionalElements().getPlaceOfBirth() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCI", getOptionalElements().getPlaceOfBirth(), "\n"}));
			}
			if (getOptionalElements().getAuditInformation() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCJ", getOptionalElements().getAuditInformation(), "\n"}));
			}
			if (getOptionalElements().getInventoryControlNumber() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCK", getOptionalElements().getInventoryControlNumber(), "\n"}));
			}
			if (getOptionalElements().getAliasAKAFamilyName() != null)
			{
				sb.append(StringUtil.join(new String[] {"DBN", getOptionalElements().getAliasAKAFamilyName(), "\n"}));
			}
			if (getOptionalElements().getAliasAKAGivenName() != null)
			{
				sb.append(StringUtil.join(new String[] {"DBG", getOptionalElements().getAliasAKAGivenName(), "\n"}));
			}
			if (getOptionalElements().getAliasAKASuffixName() != null)
			{
				sb.append(StringUtil.join(new String[] {"DBS", getOptionalElements().getAliasAKASuffixName(), "\n"}));
			}
			if (getOptionalElements().getNameSuffix() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCU", getOptionalElements().getNameSuffix(), "\n"}));
			}
			if (getOptionalElements().getWeightRange() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCE", getOptionalElements().getWeightRange(), "\n"}));
			}
			if (getOptionalElements().getRaceEthnicity() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCL", getOptionalElements().getRaceEthnicity(), "\n"}));
			}
			if (getOptionalElements().getStandardVehClassification() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCM", getOptionalElements().getStandardVehClassification(), "\n"}));
			}
			if (getOptionalElements().getStandardEndorsementCode() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCN", getOptionalElements().getStandardEndorsementCode(), "\n"}));
			}
			if (getOptionalElements().getStandardRestrictionCode() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCO", getOptionalElements().getStandardRestrictionCode(), "\n"}));
			}
			if (getOptionalElements().getVehClassDescription() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCP", getOptionalElements().getVehClassDescription(), "\n"}));
			}
			if (getOptionalElements().getEndorsementCodeDescription() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCQ", getOptionalElements().getEndorsementCodeDescription(), "\n"}));
			}
			if (getOptionalElements().getRestrictionCodeDescription() != null)
			{
				sb.append(StringUtil.join(new String[] {"DCR", getOptionalElements().getRestrictionCodeDescription(), "\n"}));
			}
			if (getOptionalElements().getComplianceType() != null)
			{
				sb.append(StringUtil.join(new String[] {"DDA", getOptionalElements().getComplianceType(), "\n"}));
			}
			// Optional dates follow the same country rule as the mandatory ones: MMddyyyy unless
			// the country is CANADA.
			if (!getOptionalElements().getCardRevisionDate().equals(NullableDate.EMPTY.toLocalDate()))
			{
				if (getMandatoryElements().getCountryIdentification() != USADriveIdCountry.CANADA)
				{
					sb.append(StringUtil.join(new String[] {"DDB", getOptionalElements().getCardRevisionDate().format(DateTimeFormatter.ofPattern("MMddyyyy")), "\n"}));
				}
				else
				{
					sb.append(StringUtil.join(new String[] {"DDB", getOptionalElements().getCardRevisionDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "\n"}));
				}
			}
			if (!getOptionalElements().getHAZMATEndorsementExpDate().equals(NullableDate.EMPTY.toLocalDate()))
			{
				if (getMandatoryElements().getCountryIdentification() != USADriveIdCountry.CANADA)
				{
					sb.append(StringUtil.join(new String[] {"DDC", getOptionalElements().getHAZMATEndorsementExpDate().format(DateTimeFormatter.ofPattern("MMddyyyy")), "\n"}));
				}
				else
				{
					sb.append(StringUtil.join(new String[] {"DDC", getOptionalElements().getHAZMATEndorsementExpDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "\n"}));
				}
			}
			if (getOptionalElements().getLimitedDurationDocIndicator() != null)
			{
				sb.append(StringUtil.join(new String[] {"DDD", getOptionalElements().getLimitedDurationDocIndicator(), "\n"}));
			}
			// Weights are padded to three digits, so 75 becomes "075" and 180 stays "180". Larger
			// values simply take more digits.
			if (getOptionalElements().getWeightPounds() != 0)
			{
				sb.append(StringUtil.join(new String[] {"DAW", Int32Utils.formatInt(getOptionalElements().getWeightPounds(), "D3"), "\n"}));
			}
			if (getOptionalElements().getWeightKilograms() != 0)
			{
				sb.append(StringUtil.join(new String[] {"DAX", Int32Utils.formatInt(getOptionalElements().getWeightKilograms(), "D3"), "\n"}));
			}
			if (!getOptionalElements().getUnder18Until().equals(NullableDate.EMPTY.toLocalDate()))
			{
				if (getMandatoryElements().getCountryIdentification() != USADriveIdCountry.CANADA)
				{
					sb.append(StringUtil.join(new String[] {"DDH", getOptionalElements().getUnder18Until().format(DateTimeFormatter.ofPattern("MMddyyyy")), "\n"}));
				}
				else
				{
					sb.append(StringUtil.join(new String[] {"DDH", getOptionalElements().getUnder18Until().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "\n"}));
				}
			}
			if (!getOptionalElements().getUnder19Until().equals(NullableDate.EMPTY.toLocalDate()))
			{
				if (getMandatoryElements().getCountryIdentification() != USADriveIdCountry.CANADA)
				{
					sb.append(StringUtil.join(new String[] {"DDI", getOptionalElements().getUnder19Until().format(DateTimeFormatter.ofPattern("MMddyyyy")), "\n"}));
				}
				else
				{
					sb.append(StringUtil.join(new String[] {"DDI", getOptionalElements().getUnder19Until().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "\n"}));
				}
			}
			if (!getOptionalElements().getUnder21Until().equals(NullableDate.EMPTY.toLocalDate()))
			{
				if (getMandatoryElements().getCountryIdentification() != USADriveIdCountry.CANADA)
				{
					sb.append(StringUtil.join(new String[] {"DDJ", getOptionalElements().getUnder21Until().format(DateTimeFormatter.ofPattern("MMddyyyy")), "\n"}));
				}
				else
				{
					sb.append(StringUtil.join(new String[] {"DDJ", getOptionalElements().getUnder21Until().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "\n"}));
				}
			}
			if (getOptionalElements().getOrganDonorIndicator() != null)
			{
				sb.append(StringUtil.join(new String[] {"DDK", getOptionalElements().getOrganDonorIndicator(), "\n"}));
			}
			if (getOptionalElements().getVeteranIndicator() != null)
			{
				sb.append(StringUtil.join(new String[] {"DDL", getOptionalElements().getVeteranIndicator(), "\n"}));
			}
		}
		else
		{
			// Each entry becomes its element ID followed directly by its value and a newline, the
			// same layout applyElement splits back apart.
			for (int i = 0; i < getJurisdictionSpecificSubfile().size(); i++)
			{
				USADriveIdJurisdSubfile.DataElement field = getJurisdictionSpecificSubfile().get(i);

				sb.append(field.getElementID());
				sb.append(field.getValue());
				sb.append('\n');
			}
		}

		// delete last '\n', append '\r' instead
		sb.remove(sb.length() - 1, sb.length() - (sb.length() - 1));
		// After the removal above (its second argument works out to 1), the subfile ends in a
		// carriage return, for example "...DDL1\r". The parser splits on a lone \r too, so the
		// last element reads back as "DDL1".
		sb.append('\r');
		
		return sb.toString();
	}
	
	/**
	 * Serialisation is done entirely by USADriveIdWriter.writeLicense, which receives this
	 * instance and the stream wrapped as a ByteStream.
	 */
	public final void saveToXml(java.io.OutputStream stream)
	{
		USADriveIdWriter.writeLicense(this, ByteStream.fromOutputStream(stream));
	}
	

	
	/**
	 * One row of the designator table: a two-character subfile type, plus the offset and length of
	 * that subfile counted in characters from the start of the codetext. Offset and length are
	 * computed in getConstructedCodetext and parsed in initFromString.
	 */
	public static class SubfileProperties
	{
		private String type;
		public final String getType()
		{
			return type;
		}
		public final void setType(String value)
		{
			type = value;
		}
		
		private int offset;
		public final int getOffset()
		{
			return offset;
		}
		public final void setOffset(int value)
		{
			offset = value;
		}
		
		private int length;
		public final int getLength()
		{
			return length;
		}
		public final void setLength(int value)
		{
			length = value;
		}
		
		/**
		 * Sets only the type. Offset and length stay 0 until getConstructedCodetext computes them.
		 */
		public SubfileProperties(String type)
		{
			this.type = type;
		}
		
		public SubfileProperties()
		{
		}
	}
	
	
	
	/**
	 * Optional elements, each with a default that buildSubfile treats as "omit": null strings,
	 * NO_INFO hair colour, empty dates and weights of 0.
	 */
	public static class OptionalFields
	{
		private String addressStreet2;
		public final String getAddressStreet2()
		{
			return addressStreet2;
		}
		public final void setAddressStreet2(String value)
		{
			addressStreet2 = value;
		}
		
		/**
		 * NO_INFO is the "not set" marker: buildSubfile writes DAZ only for other values.
		 */
		private USADriveIdHairColor hairColor = USADriveIdHairColor.NO_INFO;
		public final USADriveIdHairColor getHairColor()
		{
			return hairColor;
		}
		public final void setHairColor(USADriveIdHairColor value)
		{
			hairColor = value;
		}
		
		private String placeOfBirth;
		public final String getPlaceOfBirth()
		{
			return placeOfBirth;
		}
		public final void setPlaceOfBirth(String value)
		{
			placeOfBirth = value;
		}
		
		private String auditInformation;
		public final String getAuditInformation()
		{
			return auditInformation;
		}
		public final void setAuditInformation(String value)
		{
			auditInformation = value;
		}
		
		private String inventoryControlNumber;
		public final String getInventoryControlNumber()
		{
			return inventoryControlNumber;
		}
		public final void setInventoryControlNumber(String value)
		{
			inventoryControlNumber = value;
		}
		
		private String aliasAKAFamilyName;
		public final String getAliasAKAFamilyName()
		{
			return aliasAKAFamilyName;
		}
		public final void setAliasAKAFamilyName(String value)
		{
			aliasAKAFamilyName = value;
		}
		
		private String aliasAKAGivenName;
		public final String getAliasAKAGivenName()
		{
			return aliasAKAGivenName;
		}
		public final void setAliasAKAGivenName(String value)
		{
			aliasAKAGivenName = value;
		}
		
		private String aliasAKASuffixName;
		public final String getAliasAKASuffixName()
		{
			return aliasAKASuffixName;
		}
		public final void setAliasAKASuffixName(String value)
		{
			aliasAKASuffixName = value;
		}
		
		private String nameSuffix;
		public final String getNameSuffix()
		{
			return nameSuffix;
		}
		public final void setNameSuffix(String value)
		{
			nameSuffix = value;
		}
		
		private String weightRange;
		public final String getWeightRange()
		{
			return weightRange;
		}
		public final void setWeightRange(String value)
		{
			weightRange = value;
		}
		
		private String raceEthnicity;
		public final String getRaceEthnicity()
		{
			return raceEthnicity;
		}
		public final void setRaceEthnicity(String value)
		{
			raceEthnicity = value;
		}
		
		private String standardVehClassification;
		public final String getStandardVehClassification()
		{
			return standardVehClassification;
		}
		public final void setStandardVehClassification(String value)
		{
			standardVehClassification = value;
		}
		
		private String standardEndorsementCode;
		public final String getStandardEndorsementCode()
		{
			return standardEndorsementCode;
		}
		public final void setStandardEndorsementCode(String value)
		{
			standardEndorsementCode = value;
		}
		
		private String standardRestrictionCode;
		public final String getStandardRestrictionCode()
		{
			return standardRestrictionCode;
		}
		public final void setStandardRestrictionCode(String value)
		{
			standardRestrictionCode = value;
		}
		
		private String vehClassDescription;
		public final String getVehClassDescription()
		{
			return vehClassDescription;
		}
		public final void setVehClassDescription(String value)
		{
			vehClassDescription = value;
		}
		
		private String endorsementCodeDescription;
		public final String getEndorsementCodeDescription()
		{
			return endorsementCodeDescription;
		}
		public final void setEndorsementCodeDescription(String value)
		{
			endorsementCodeDescription = value;
		}
		
		private String restrictionCodeDescription;
		public final String getRestrictionCodeDescription()
		{
			return restrictionCodeDescription;
		}
		public final void setRestrictionCodeDescription(String value)
		{
			restrictionCodeDescription = value;
		}
		
		private String complianceType;
		public final String getComplianceType()
		{
			return complianceType;
		}
		public final void setComplianceType(String value)
		{
			complianceType = value;
		}
		
		/**
		 * Stored as a NullableDate, starting at EMPTY; the getter and setter convert to and from
		 * LocalDate. A value equal to the empty date's value is treated as unset when writing.
		 */
		private NullableDate cardRevisionDate = NullableDate.EMPTY;
		public final java.time.LocalDate getCardRevisionDate()
		{
			return cardRevisionDate.toLocalDate();
		}
		public final void setCardRevisionDate(java.time.LocalDate value)
		{
			cardRevisionDate = NullableDate.of(value);
		}
		
		private NullableDate hazmatEndorsementExpDate = NullableDate.EMPTY;
		public final java.time.LocalDate getHAZMATEndorsementExpDate()
		{
			return hazmatEndorsementExpDate.toLocalDate();
		}
		public final void setHAZMATEndorsementExpDate(java.time.LocalDate value)
		{
			hazmatEndorsementExpDate = NullableDate.of(value);
		}
		
		private String limitedDurationDocIndicator;
		public final String getLimitedDurationDocIndicator()
		{
			return limitedDurationDocIndicator;
		}
		public final void setLimitedDurationDocIndicator(String value)
		{
			limitedDurationDocIndicator = value;
		}
		
		/**
		 * 0 means absent both when writing and when parsing, so a real weight of 0 cannot be
		 * stored or sent.
		 */
		private int weightPounds;
		public final int getWeightPounds()
		{
			return weightPounds;
		}
		public final void setWeightPounds(int value)
		{
			weightPounds = value;
		}
		
		private int weightKilograms;
		public final int getWeightKilograms()
		{
			return weightKilograms;
		}
		public final void setWeightKilograms(int value)
		{
			weightKilograms = value;
		}
		
		private NullableDate under18Until = NullableDate.EMPTY;
		public final java.time.LocalDate getUnder18Until()
		{
			return under18Until.toLocalDate();
		}
		public final void setUnder18Until(java.time.LocalDate value)
		{
			under18Until = NullableDate.of(value);
		}
		
		private NullableDate under19Until = NullableDate.EMPTY;
		public final java.time.LocalDate getUnder19Until()
		{
			return under19Until.toLocalDate();
		}
		public final void setUnder19Until(java.time.LocalDate value)
		{
			under19Until = NullableDate.of(value);
		}
		
		private NullableDate under21Until = NullableDate.EMPTY;
		public final java.time.LocalDate getUnder21Until()
		{
			return under21Until.toLocalDate();
		}
		public final void setUnder21Until(java.time.LocalDate value)
		{
			under21Until = NullableDate.of(value);
		}
		
		private String organDonorIndicator;
		public final String getOrganDonorIndicator()
		{
			return organDonorIndicator;
		}
		public final void setOrganDonorIndicator(String value)
		{
			organDonorIndicator = value;
		}
		
		private String veteranIndicator;
		public final String getVeteranIndicator()
		{
			return veteranIndicator;
		}
		public final void setVeteranIndicator(String value)
		{
			veteranIndicator = value;
		}
		
		public OptionalFields()
		{
		}
	}
	

	
	/**
	 * Mandatory elements of a DL or ID subfile. Every one is written on output, with "NONE"
	 * standing in for values that are unset.
	 */
	public static class MandatoryFields
	{
		private String vehicleClass;
		public final String getVehicleClass()
		{
			return vehicleClass;
		}
		public final void setVehicleClass(String value)
		{
			vehicleClass = value;
		}
		
		private String restrictionCodes;
		public final String getRestrictionCodes()
		{
			return restrictionCodes;
		}
		public final void setRestrictionCodes(String value)
		{
			restrictionCodes = value;
		}
		
		private String endorsementCodes;
		public final String getEndorsementCodes()
		{
			return endorsementCodes;
		}
		public final void setEndorsementCodes(String value)
		{
			endorsementCodes = value;
		}
		
		/**
		 * Starts at EMPTY, which buildSubfile writes as DBA "NONE"; parsing that "NONE" fails both
		 * date patterns and leaves the date unset.
		 */
		private NullableDate expirationDate = NullableDate.EMPTY;
		public final java.time.LocalDate getExpirationDate()
		{
				return expirationDate.toLocalDate();
		}
		public final void setExpirationDate(java.time.LocalDate value)
		{
			expirationDate = NullableDate.of(value);
		}
		
		private String familyName;
		public final String getFamilyName()
		{
			return familyName;
		}
		public final void setFamilyName(String value)
		{
			familyName = value;
		}
		
		private String firstName;
		public final String getFirstName()
		{
			return firstName;
		}
		public final void setFirstName(String value)
		{
			firstName = value;
		}
		
		private String middleName;
		public final String getMiddleName()
		{
			return middleName;
		}
		public final void setMiddleName(String value)
		{
			middleName = value;
		}
		
		private NullableDate issueDate = NullableDate.EMPTY;
		public final java.time.LocalDate getIssueDate()
		{
				return issueDate.toLocalDate();
		}
		public final void setIssueDate(java.time.LocalDate value)
		{
			issueDate = NullableDate.of(value);
		}
		
		private NullableDate dateOfBirth = NullableDate.EMPTY;
		public final java.time.LocalDate getDateOfBirth()
		{
				return dateOfBirth.toLocalDate();
		}
		public final void setDateOfBirth(java.time.LocalDate value)
		{
			dateOfBirth = NullableDate.of(value);
		}
		
		/**
		 * The default NONE is written as DBC "NONE", which applyElement maps back to NONE.
		 */
		private USADriveIdSex sex = USADriveIdSex.NONE;
		public final USADriveIdSex getSex()
		{
			return sex;
		}
		public final void setSex(USADriveIdSex value)
		{
			sex = value;
		}
		
		private USADriveIdEyeColor eyeColor = USADriveIdEyeColor.NO_INFO;
		public final USADriveIdEyeColor getEyeColor()
		{
			return eyeColor;
		}
		public final void setEyeColor(USADriveIdEyeColor value)
		{
			eyeColor = value;
		}
		
		private String height;
		public final String getHeight()
		{
			return height;
		}
		public final void setHeight(String value)
		{
			height = value;
		}
		
		private String addressStreet1;
		public final String getAddressStreet1()
		{
			return addressStreet1;
		}
		public final void setAddressStreet1(String value)
		{
			addressStreet1 = value;
		}
		
		private String addressCity;
		public final String getAddressCity()
		{
			return addressCity;
		}
		public final void setAddressCity(String value)
		{
			addressCity = value;
		}
		
		private String addressState;
		public final String getAddressState()
		{
			return addressState;
		}
		public final void setAddressState(String value)
		{
			addressState = value;
		}
		
		private String addressPostalCode;
		public final String getAddressPostalCode()
		{
			return addressPostalCode;
		}
		public final void setAddressPostalCode(String value)
		{
			addressPostalCode = value;
		}
		
		/**
		 * Written first in every DL or ID subfile, right after the type prefix, so on parsing it
		 * arrives in the same piece as the prefix.
		 */
		private String customerIDNumber;
		public final String getCustomerIDNumber()
		{
			return customerIDNumber;
		}
		public final void setCustomerIDNumber(String value)
		{
			customerIDNumber = value;
		}
		
		private String documentDiscriminator;
		public final String getDocumentDiscriminator()
		{
			return documentDiscriminator;
		}
		public final void setDocumentDiscriminator(String value)
		{
			documentDiscriminator = value;
		}
		
		/**
		 * Besides DCG, this field picks the date format for every date element in the subfile:
		 * yyyyMMdd only for CANADA, MMddyyyy otherwise, including for this NONE default.
		 */
		private USADriveIdCountry countryIdentification = USADriveIdCountry.NONE;
		public final USADriveIdCountry getCountryIdentification()
		{
			return countryIdentification;
		}
		public final void setCountryIdentification(USADriveIdCountry value)
		{
			countryIdentification = value;
		}
		
		private String familyNameTruncation;
		public final String getFamilyNameTruncation()
		{
			return familyNameTruncation;
		}
		public final void setFamilyNameTruncation(String value)
		{
			familyNameTruncation = value;
		}
		
		private String firstNameTruncation;
		public final String getFirstNameTruncation()
		{
			return firstNameTruncation;
		}
		public final void setFirstNameTruncation(String value)
		{
			firstNameTruncation = value;
		}
		
		private String middleNameTruncation;
		public final String getMiddleNameTruncation()
		{
			return middleNameTruncation;
		}
		public final void setMiddleNameTruncation(String value)
		{
			middleNameTruncation = value;
		}
		
		public MandatoryFields()
		{
		}
	}
}
