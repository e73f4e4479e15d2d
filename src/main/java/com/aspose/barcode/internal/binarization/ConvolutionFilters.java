package com.aspose.barcode.internal.binarization;

import java.util.Arrays;

/**
 * Class providing convolution filters implementation for different image orders
 * 
 *
 */
public class ConvolutionFilters {
	/**
	 * Class representing 3 or 5 element convolution kernel
	 * 
	 *
	 */
	public static class Kernel2 {
		
		protected int[] weights;
		protected float scale=1.0f;
		/**
		 * Getter for #weight index
		 * @param index
		 * @return
		 */
		public int getWeight(int index) { return weights[index];}
		/**
		 * Setter for #weight index
		 * @param index
		 * @param value
		 */
		public void setWeight(int index,int value) {weights[index] = value;}
		/**
		 * number of elements
		 * @return
		 */
		public int getCount() {return weights.length;}
		/** 
		 * convolution kernel as array
		 * @return
		 */
		public int[] getWeights() {return weights;}
		/**
		 * scale factor
		 * @return
		 */
		public float getScale() {return scale;}
		/**
		 * scale factor
		 * @param value
		 */
		public void setScale(float value) {scale = value;}
		/**
		 * Constructs convolution kernel 
		 * @param countWeights - number of elements of convolution kernel
		 * @param initWeight - initial weight for all elements
		 * @param Scale - scale factor
		 */
		public Kernel2(int countWeights,int initWeight ,float Scale){
			weights = new int[countWeights];
			scale = Scale;
			for(int i=0;i<countWeights;i++){
				weights[i] = initWeight;
			}
		}
		
		/**
		 * Constructs convolution kernel
		 * @param newWeights - elements for new 
		 * @param Scale
		 */
		public Kernel2(int[] newWeights,float Scale){
			// Copies the array, so later changes to newWeights do not affect the kernel.
			weights = Arrays.copyOf(newWeights, newWeights.length);
			scale = Scale;
		}		
	}
	
	/**
	 * These kernels are shared static instances. setWeight or setScale on one changes it for every
	 * caller that uses it.
	 */
	public static Kernel2 edgeEnhance3 = new Kernel2(new int[]{-1, 4, -1},0.5f);
	public static Kernel2 sharpen3 = new Kernel2(new int[]{-1, 3, -1},1.0f);
	public static Kernel2 sharpen5 = new Kernel2(new int[]{-1, -2, 7, -2, -1},1.0f);
	public static Kernel2 edgeEnhance5 = new Kernel2(new int[]{-1, -2, 8, -2, -1},0.5f);
	public static Kernel2 boxBlur3 = new Kernel2(new int[]{1, 1, 1},1.0f/3);
	public static Kernel2 gaussianBlur3 = new Kernel2(new int[]{1, 2, 1},1.0f/4);
	public static Kernel2 gaussianBlur5 = new Kernel2(new int[]{1, 4, 6, 4, 1},1.0f/16);
	
	/**
	 * Clamps to 0..255 before narrowing, so results above 127 become negative Java bytes; readers
	 * must mask with 0xFF to recover 128..255.
	 */
	protected static byte convertToByte(int v)
	{
		/// convert to byte (with clipping if necessary)
		if (v < 0)
			v = 0;
		if (255 < v)
			v = 255;
	
		return (byte) v;
	}
	
	/**
	 * Filters one line with a 3-tap kernel and mirrors at the borders, so the output has the same
	 * length as the input. A wrong tap count, or a line shorter than 3, returns an unfiltered copy
	 * instead.
	 */
	public static byte[] apply3(byte[] linePiece, Kernel2 weights)
	{
		/// apply 3-tap horizontal FIR filter to pixels
		if( weights.getCount() != 3 || linePiece.length < weights.getCount())
		{
			// The caller always gets a new array, even when no filtering is done, so it may modify
			// the result without touching linePiece.
			return Arrays.copyOf(linePiece, linePiece.length);
		}
	    byte[] Result = new byte[linePiece.length];
		
		// fixed-point precision of the scaling factor
		final int _power = 50000;
	
		// compute scaling factor
		int k = (int)(_power * weights.getScale() + 0.5f);
	
		// get TAPS weights
		int w1 = weights.getWeight(0);
		int w2 = weights.getWeight(1);
		int w3 = weights.getWeight(2);
	
		// the bulk in the middle
		final int lastIndex = linePiece.length - 1;
		// A flat line of value 100 under edgeEnhance3 sums 2*100 = 200, and 25000*200/50000 gives
		// 100 back, so flat regions keep their level.
		for (int i = 1; i < lastIndex; i++)
		{
			// compute filter results for taps 1, 2 and 3 respectively
			int acc = 
				k * (w1 * (linePiece[i-1] & 0xFF) +
				w2 * (linePiece[i] & 0xFF)+
				w3 * (linePiece[i+1] & 0xFF)) / _power;
	
			// convert to byte (with clipping if necessary)
			Result[i] = convertToByte(acc);
		}
	
		// lines start
		{
			// The missing left neighbour is mirrored: index -1 reads linePiece[1].
			int acc = 
				k * (w1 * (linePiece[1] & 0xFF) +
				w2 * (linePiece[0] & 0xFF) +
				w3 * (linePiece[1] & 0xFF)) / _power;
	
			Result[0] = convertToByte(acc);
		}
	
		// lines end
		{
			// The missing right neighbour is mirrored: index lastIndex+1 reads lastIndex-1.
			int acc = 
					k * (w1 * (linePiece[lastIndex-1] & 0xFF) +
					w2 * (linePiece[lastIndex] & 0xFF) +
					w3 * (linePiece[lastIndex-1] & 0xFF)) / _power;			
				Result[lastIndex] = convertToByte(acc);
		}
		return Result;
	}
	
	/**
	 * Int variant of the 3-tap filter. It uses the same fixed-point scaling and mirroring, but
	 * does not clip, so results may be negative or exceed 255.
	 */
	static int[] apply3(int[] Input, Kernel2 weights)
	{
		/// apply 3-tap horizontal FIR filter to pixels
		if( weights.getCount() != 3 || Input.length < weights.getCount())
		{
			return Arrays.copyOf(Input, Input.length);
		}
		int[] Result = new int[Input.length];
		
		
		// fixed-point precision of the scaling factor
		final int _power = 50000;
		
			// compute scaling factor
			int k = (int)(_power * weights.getScale() + 0.5f);
		
			// get TAPS weights
			int w1 = weights.getWeight(0);
			int w2 = weights.getWeight(1);
			int w3 = weights.getWeight(2);
		
			// the bulk in the middle
			final int lastIndex = Input.length - 1;
			for (int i = 1; i < lastIndex; i++)
			{
				// compute filter results for taps 1, 2 and 3 respectively
				int acc = k * (w1 * Input[i - 1] +
					w2 * Input[i] +
					w3 * Input[i + 1]) / _power;
		
				Result[i] = acc;
			}
		
			// lines start
			{
				int acc = k * (w1 * Input[1] +
					w2 * Input[0] +
					w3 * Input[1]) / _power;
		
				Result[0] = acc;
			}
		
			// lines end
			{
				int acc = k * (w1 * Input[lastIndex - 1] +
					w2 * Input[lastIndex] +
					w3 * Input[lastIndex - 1]) / _power;
		
				Result[lastIndex] = acc;
			}
		
		return Result;
	}
		
	/**
	 * Filters one line with a 5-tap kernel. A wrong tap count, or fewer than 5 samples, returns an
	 * unfiltered copy.
	 */
	public static byte[] apply5(byte[] Input, Kernel2 weights)
	{
        /// apply 5-tap horizontal FIR filter to pixels
        if( weights.getCount() != 5 || Input.length < weights.getCount())
        {
        	return Arrays.copyOf(Input, Input.length);
        }
        byte[] Result = new byte[Input.length];

		// fixed-point precision of the scaling factor
		int _power = 50000;

		// compute scaling factor
		int k = (int)(_power * weights.getScale() + 0.5f);

		// get TAPS weights
		int w1 = weights.getWeight(0);
		int w2 = weights.getWeight(1);
		int w3 = weights.getWeight(2);
		int w4 = weights.getWeight(3);
		int w5 = weights.getWeight(4);
		// The loop covers indices 2..length-3. The two samples at each end are computed separately
		// below, because their neighbourhoods run past the array.
		int lastIndex = Input.length - 2;
		// the bulk in the middle
		for (int i = 2; i < lastIndex; i++)
		{
			// compute filter results for taps 1 to 5 respectively
			int acc = k * (w1 * (Input[i - 2] & 0xff) + w2 * (Input[i - 1] & 0xff)
				+ w3 * (Input[i] & 0xff) + w4 * (Input[i + 1] & 0xff) +
				w5 * (Input[i + 2] & 0xff)) / _power;

			// convert to byte (with clipping if necessary)
			Result[i] = convertToByte(acc);
		}

		// lines start
		{
			// Index 0 mirrors around itself: positions -2 and -1 read Input[2] and Input[1].
			int acc = k * (w1 * (Input[2] & 0xff) + w2 * (Input[1] & 0xff)
				+ w3 * (Input[0] & 0xff) + w4 * (Input[1] & 0xff) +
				w5 * (Input[2] & 0xff)) / _power;

			Result[0] = convertToByte(acc);
		}

		{
			int acc = k * (w1 * (Input[3] & 0xff) + w2 * (Input[0] & 0xff)
				+ w3 * (Input[1] & 0xff) + w4 * (Input[2] & 0xff) +
				w5 * (Input[3] & 0xff)) / _power;

			Result[1] = convertToByte(acc);
		}

		// lines end
		{
			// The last index mirrors around itself: positions +1 and +2 read length-2 and
			// length-3.
			int acc = k * (w1 * (Input[Input.length - 3] & 0xff) + w2 * (Input[Input.length - 2] & 0xff)
				+ w3 * (Input[Input.length - 1] & 0xff) + w4 * (Input[Input.length - 2] & 0xff) +
				w5 * (Input[Input.length - 3] & 0xff)) / _power;

			Result[Input.length - 1] = convertToByte(acc);
		}

		{
			int acc = k * (w1 * (Input[Input.length - 4] & 0xff) + w2 * (Input[Input.length - 3] & 0xff)
				+ w3 * (Input[Input.length - 2] & 0xff) + w4 * (Input[Input.length - 1] & 0xff) +
				w5 * (Input[Input.length - 4] & 0xff)) / _power;

			Result[Input.length - 2] = convertToByte(acc);
		}
		return Result;
	}
	
	/**
	 * Int variant of the 5-tap filter, with no clipping of the results.
	 */
	static int[] apply5(int[] Input, Kernel2 weights)
	{
        /// apply 5-tap horizontal FIR filter to pixels
        if( weights.getCount() != 5 || Input.length < weights.getCount())
        {
        	return Arrays.copyOf(Input, Input.length);
        }
        
        int[] Result = new int[Input.length];

		// fixed-point precision of the scaling factor
		int _power = 50000;

		// compute scaling factor
		int k = (int)(_power * weights.getScale() + 0.5f);

		// get TAPS weights
		int w1 = weights.getWeight(0);
		int w2 = weights.getWeight(1);
		int w3 = weights.getWeight(2);
		int w4 = weights.getWeight(3);
		int w5 = weights.getWeight(4);
		int lastIndex = Input.length - 2;
		// the bulk in the middle
		for (int i = 2; i < lastIndex; i++)
		{
			// compute filter results for taps 1 to 5 respectively
			Result[i] = k * (w1 * (Input[i - 2]) + w2 * (Input[i - 1])
				+ w3 * (Input[i]) + w4 * (Input[i + 1]) +
				w5 * (Input[i + 2])) / _power;
		}

		// lines start
		{
			Result[0] = k * (w1 * ( Input[2]) + w2 * ( Input[1])
				+ w3 * ( Input[0]) + w4 * ( Input[1]) +
				w5 * ( Input[2])) / _power;

		}

		{
			Result[1] = k * (w1 * (Input[3]) + w2 * (Input[0])
				+ w3 * (Input[1]) + w4 * (Input[2]) +
				w5 * (Input[3])) / _power;
		}

		// lines end
		{
			Result[Input.length - 1] = k * (w1 * (Input[Input.length - 3]) + w2 * (Input[Input.length - 2])
				+ w3 * (Input[Input.length - 1]) + w4 * (Input[Input.length - 2]) +
				w5 * (Input[Input.length - 3])) / _power;

		}

		{

			Result[Input.length - 2] = k * (w1 * (Input[Input.length - 4]) + w2 * (Input[Input.length - 3])
				+ w3 * (Input[Input.length - 2]) + w4 * (Input[Input.length - 1]) +
				w5 * (Input[Input.length - 4])) / _power;

		}
		return Result;
	}
}
