/*
 * Runs Reed-Solomon correction over PDF417 codewords and turns the corrected codewords into a
 * decoded result. correctErrors checks the level and the codeword count and zeroes erasure
 * positions. It then picks a decoder call by CorrectionMode. createResult hands the codewords to
 * Pdf417Decoder and stamps the result with the location and the rotation flag.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.galois.GaloisField;
import com.aspose.barcode.internal.modes.Pdf417Decoder;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ErrorCorrection
{
    public static final class CorrectionMode extends EnumBase
    {
        public static final int none = 0;
        public static final int fast = 1;
        public static final int syndromeRecheck = 2;

        static
        {
            register(new EnumRegistration(CorrectionMode.class, Integer.class)
            {{
                add("None", 0L);
                add("Fast", 1L);
                add("SyndromeRecheck", 2L);
            }});
        }

        private CorrectionMode()
        {
        }
    }
    
	/**
	 * Indexed by error correction level 0 to 8; level n gives 2^(n+1) correction codewords.
	 */
	protected static final int[] capacities = {2, 4, 8, 16, 32, 64, 128, 256, 512};
	
	public static List<Integer> correctErrors(List<Integer> codewords, int errorCorrectionLevel, int mode)
	{
	    if (errorCorrectionLevel < 0 || errorCorrectionLevel >= capacities.length)
	    {
	        return null;
	    }
	    
	    if (null == codewords)
	    {
	    	return null;
	    }
	    
		if (codewords.size() <= 0)
		{
			return null;
		}
		
		// At least one codeword beyond the correction capacity is required: at level 2 the
		// capacity is 8, so nine or more codewords are needed.
		if (codewords.size() <= capacities[errorCorrectionLevel])
		{
			return null;
		}
		
		ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GaloisField.getPdf417Field());
		int[] data = new int[codewords.size()];
		List<Integer> erasureIndices = new ArrayList<Integer>();
		
		// codeword 929 marks an erasure
		for (int index = 0; index < codewords.size(); index++)
		{
			data[index] = codewords.get(index);
			if (codewords.get(index) == 929)
			{
				erasureIndices.add(index);
				data[index] = 0;
			}
		}
		
		// Erasures may number at most two fewer than the capacity, e.g. 6 at level 2; more makes
		// the method return null.
		if (erasureIndices.size() > capacities[errorCorrectionLevel] - 2)
		{
			return null;
		}
		
		// With mode none, this copy is returned unchanged, with the erasure positions already
		// zeroed.
		int[] rc = Arrays.copyOf(data, data.length);
		
		switch (mode)
		{
		    case CorrectionMode.none:
	            break;
            case CorrectionMode.fast:
                rc = rsDecoder.decodeWithErasures(data, capacities[errorCorrectionLevel], erasureIndices.stream().mapToInt(Integer::intValue).toArray());
                break;
		    case CorrectionMode.syndromeRecheck:
	            switch (errorCorrectionLevel)
	            {
	                // Levels 0 and 1 pass a first limit two below the capacity to the checked
	                // decoder; higher levels pass the full capacity.
	                case 0:
	                case 1:
	                    rc = rsDecoder.decodeCheckedWithErasures(data, capacities[errorCorrectionLevel] - 2, capacities[errorCorrectionLevel], erasureIndices.stream().mapToInt(Integer::intValue).toArray());
	                    break;
	                default:
	                    rc = rsDecoder.decodeCheckedWithErasures(data, capacities[errorCorrectionLevel], capacities[errorCorrectionLevel], erasureIndices.stream().mapToInt(Integer::intValue).toArray());
	                    break;
	            }
	            break;
	        // An unknown mode uses the checked decoder with the limit two below the capacity, at
	        // every level.
	        default:
	            rc = rsDecoder.decodeCheckedWithErasures(data, capacities[errorCorrectionLevel] - 2, capacities[errorCorrectionLevel], erasureIndices.stream().mapToInt(Integer::intValue).toArray());
	            break;
		}
		
		// A null from the decoder means correction failed and is passed on as null.
		if (rc == null)
		{
		    return null;
		}
		
		return Arrays.stream(rc).boxed().collect(Collectors.toList());
	}

	public static com.aspose.barcode.internal.detection5.TiffTagInfo createResult(List<Integer> codewords, Quadrangle location, boolean is180rotated)
	{
		Pdf417Decoder decoder = new Pdf417Decoder();
		
		com.aspose.barcode.internal.detection5.TiffTagInfo decodedBarcode = null;
		try
		{
			decodedBarcode = decoder.decode(codewords);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		
		// The decoded result carries the location quadrangle in owner and the 180-degree flag in
		// visible.
		decodedBarcode.owner = location;
		decodedBarcode.visible = is180rotated;
		return decodedBarcode;
	}

}
