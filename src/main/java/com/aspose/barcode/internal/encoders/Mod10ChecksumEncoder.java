package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Generator for Modulus 10 check digit encoding
 */
public class Mod10ChecksumEncoder extends Interleaved2of5Encoder
{
	public Mod10ChecksumEncoder(BarcodeParameters2 bp)
	{
		super(bp);
	}


	@Override
	public String passThrough(String value, String result)
	{
		return (value + result);
	}


	/**
	 * Digits at even indexes are doubled, and a product of 10 or more adds 1 plus its last digit.
	 * For example, "12" gives 2 + 2 = 4, so the check digit is 6 and the result is "126". The
	 * digits are not validated.
	 */
	public String appendCheckDigit(String text)
	{
		int sum = 0;
		int digit = 0;
		for (int i = 0; i < text.length(); i++)
		{
			digit = (int) (text.charAt(i)) - 48; //48 is Unicode digit '0'

			if (i % 2 == 0) // Double the value of every digit at an even index
			{
				digit *= 2;

				// If the result is 10 or more, add its tens digit (1) to the sum
				if (digit >= 10)
				{
					sum++;
					digit %= 10;
				}
			}
			sum += digit;
		}
		// Distance from the sum to the next multiple of 10
		int nextDecade = 10 - (sum % 10);

		// A distance of 10 means the sum is already a multiple of 10
		if (nextDecade == 10)
		{
			setChecksum("0");
			return (text + "0");
		}
		else
		{
			setChecksum("" + nextDecade);
			return (text + nextDecade);
		}
	}
}
