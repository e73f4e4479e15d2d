/*
 * Builds a new result list from each result's copy(), masking the value whenever the license
 * checker reports a stage other than Licensed.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.stages.LicensingStage;
import com.aspose.barcode.internal.licensing.LicenseChecker;
import com.aspose.barcode.internal.licensing.MaskedString;
import com.aspose.barcode.internal.licensing.TypeNames;

import java.util.ArrayList;
import java.util.List;

public class TextMasker
{
	/**
	 * Fraction of characters replaced at the end of a value; maskText always hides at least one
	 * character.
	 */
	protected double maskRatio = 0.3;
	protected char maskChar = '*';
	protected LicenseChecker licenseChecker;
	public TextMasker(LicenseChecker licenseChecker)
	{
		this.licenseChecker = licenseChecker;
	}
	
	protected List<DecodeResult> maskAll(List<DecodeResult> results)
	{
		List<DecodeResult> maskedResults = new ArrayList<DecodeResult>();
		for (int i = 0; i < results.size(); i++)
			maskedResults.add(maskResult(results.get(i)));
		return maskedResults;
	}

	protected DecodeResult maskResult(DecodeResult result)
	{
		DecodeResult maskedResult = result.copy();
		Holder<LicensingStage> rezultLicensing = new Holder<>(LicensingStage.Unknown);
		Holder<MaskedString> maskedTextLicensing = new Holder<>(null);
		// The decode type's name goes to checkLicense, and its answers come back through the two
		// holders. The stage starts as Unknown, so it counts as unlicensed unless it is set to
		// Licensed.
		licenseChecker.checkLicense(new Holder<String>(TypeNames.decodeName(result.type)), rezultLicensing, maskedTextLicensing);
		if (LicensingStage.Licensed != rezultLicensing.value)
		{
			// The tail of the value is masked and the checker's unmasked string is appended.
			// Linear results also get their text emptied.
			maskedResult.value = maskText(result.value) + maskedTextLicensing.value.unmask();
			if (maskedResult instanceof LinearResult)
			{
				((LinearResult)maskedResult).text = "";
			}
		}
		return maskedResult;
	}

	protected String maskText(String value)
	{
		if (value.length() <= 0)
			return value;
		StringBuilder maskedString = new StringBuilder();
		int length = value.length();
		// A 10-character value loses 3 characters ("0123456789" becomes "0123456***"). A
		// 2-character value gives 0.6, which truncates to 0 and is raised to 1 ("ab" becomes
		// "a*").
		int maskLength = (int)(length * maskRatio);
		maskLength = Math.max(maskLength, 1);
		maskedString.append(value.substring(0, length - maskLength));
		for (int i = 0; i < maskLength; i++)
			maskedString.append(maskChar);
		return maskedString.toString();
	}
}
