/*
 * Holds the parts shared by the lookup-table tags: channel counts, up to three curve sets, a
 * colour lookup table, a matrix and a range. Each part is created lazily by its ensure method on
 * the first call, and the same instance is returned afterwards. The plain getters return null
 * until then. Subclasses must set inputCount, outputCount and uniform before calling an ensure
 * method, because those values fix the array lengths and the table dimensions.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.colortransform.ColorLookupTable;
import com.aspose.barcode.internal.colortransform.ColorMatrix;

public abstract class CurveTagBase extends TagBase
{
	protected boolean uniform = true;

	protected byte inputCount = 0;

	protected byte outputCount = 0;

	protected ToneCurve[] curves = null;

	protected ToneCurve[] inputCurves = null;

	protected ToneCurve[] outputCurves = null;

	private ColorLookupTable clut = null;

	private ColorMatrix matrixFunction = null;

	private long rangeMin = 1061109567L;

	private long rangeMax = 1061109567L;


	public final ToneCurve[] ensureCurves()
	{
		ToneCurve[] result = (curves);
		// uniform ^ true equals !uniform. This set is therefore sized by inputCount when uniform
		// is false and by outputCount when it is true, the opposite of the input and output sets.
		return result != null ? result : (curves = new ToneCurve[uniform ^ true ? inputCount : this.outputCount]);
	}


	public final ColorLookupTable ensureClut(byte gridPoints, byte valueSize)
	{
		ColorLookupTable result = (clut);
		// The arguments only matter on the first call; later calls return the existing table and
		// ignore them, and ensureMatrix behaves the same way.
		return result != null ? result : (clut = (ColorLookupTable.create(inputCount, this.outputCount, gridPoints, valueSize)));
	}


	public final ToneCurve[] ensureInputCurves()
	{
		ToneCurve[] result = (inputCurves);
		return result != null ? result : (inputCurves = new ToneCurve[uniform ? inputCount : this.outputCount]);
	}


	public final ColorMatrix ensureMatrix(float[] values)
	{
		ColorMatrix result = (matrixFunction);
		return result != null ? result : (matrixFunction = (new ColorMatrix(values)));
	}


	public final ToneCurve[] ensureOutputCurves()
	{
		ToneCurve[] result = (outputCurves);
		return result != null ? result : (outputCurves = new ToneCurve[uniform ? inputCount : this.outputCount]);
	}


	public void setRange(long min, long max)
	{
		rangeMin = min;
		rangeMax = max;
	}


	public final boolean isUniform()
	{
		return uniform;
	}


	public final byte getInputCount()
	{
		return inputCount;
	}


	public final byte getOutputCount()
	{
		return outputCount;
	}


	public final ToneCurve[] getCurves()
	{
		return curves;
	}


	public final ToneCurve[] getInputCurves()
	{
		return inputCurves;
	}


	public final ToneCurve[] getOutputCurves()
	{
		return outputCurves;
	}


	public final ColorLookupTable getClut()
	{
		return clut;
	}


	public final ColorMatrix getMatrixFunction()
	{
		return matrixFunction;
	}


	public boolean isExtended()
	{
		return false;
	}
}
