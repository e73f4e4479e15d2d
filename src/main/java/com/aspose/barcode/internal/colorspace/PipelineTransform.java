/*
 * Runs a color through a lookup-based profile tag: optional gamut clipping, then tone-curve sets,
 * an optional matrix and a color lookup table, all inside the base class's scale-and-offset step.
 * The constructor stores the tag and creates the gamut clipper only when a black-point tag is
 * given. prepare() must be called before transform() to reset the curves and compute the table
 * offsets. transform() picks the stage order from whether the tag is uniform, whether it is a
 * Lut8Tag or Lut16Tag, its channel counts and which stages exist. The uniform and non-uniform
 * branches swap which curve set runs first and which runs last.
 */
package com.aspose.barcode.internal.colorspace;

import com.aspose.barcode.internal.iccprofile.Lut8Tag;
import com.aspose.barcode.internal.iccprofile.Lut16Tag;
import com.aspose.barcode.internal.iccprofile.CurveTagBase;
import com.aspose.barcode.internal.iccprofile.TagBase;
import com.aspose.barcode.internal.iccprofile.ToneCurve;
import com.aspose.barcode.internal.colortransform.ColorMatrix;
import com.aspose.barcode.internal.colortransform.ColorLookupTable;
import com.aspose.barcode.internal.color.ColorMath;
import com.aspose.barcode.internal.exceptions2.DecodeException;
import com.aspose.barcode.internal.util.BitUtil;

/// <summary>
/// The pipeline transform is a color transform, using CurveTagBase 
///             object to perform color transformations.
/// </summary>
class PipelineTransform extends ColorTransform
{


	/**
	 * prepare() throws DecodeException when this is null.
	 */
	private CurveTagBase pipeline;


	/**
	 * Present only when a black-point tag was supplied; it clips the raw input before any pipeline
	 * stage.
	 */
	private GamutMapper lookup = null;


	/**
	 * Filled from getCurves() in prepare(); null before that.
	 */
	private ToneCurve[] firstCurves;


	/**
	 * Filled from getOutputCurves() in prepare().
	 */
	private ToneCurve[] secondCurves;


	/**
	 * Filled from getInputCurves() in prepare().
	 */
	private ToneCurve[] thirdCurves;


	private ColorMatrix matrix;


	public PipelineTransform(TagBase lut, TagBase BKPT)
	{
		this.pipeline = BitUtil.cast(lut, CurveTagBase.class);

		firstCurves = null;
		secondCurves = null;
		thirdCurves = null;
		matrix = null;

		if (BKPT != null)
		{
			lookup = new GamutMapper();
		}
	}

	@Override
	public void prepare()
	{
		// The base preparation sets the scale and offset used by applyScaleIfForward and
		// applyScaleIfInverse, so it runs before the pipeline stages are readied.
		super.prepare();

		if (pipeline == null)
		{
			throw new DecodeException();
		}

		// A null set stays null, which makes the null checks in transform() skip that stage.
		firstCurves = prepareCurves(pipeline.getCurves());
		secondCurves = prepareCurves(pipeline.getOutputCurves());
		thirdCurves = prepareCurves(pipeline.getInputCurves());

		if (pipeline.getClut() != null)
		{
			// Offsets are computed here, before any interpolate call in transform().
			pipeline.getClut().computeOffsets();
		}
	}

	/**
	 * Resets each curve in place and returns the same array; null passes through unchanged.
	 */
	private static ToneCurve[] prepareCurves(ToneCurve[] curves)
	{
		ToneCurve[] output = curves;


		if (curves != null)
		{
			int r = 0;
			for (int i = r; i < curves.length; i++)
			{
				output[i].reset();
			}
		}

		return output;
	}

	/**
	 * Evaluates curve i on channel i for the first count channels and clamps each result. count is
	 * a tag channel count masked to 0..255, so the set needs at least count curves. A null set
	 * leaves values unchanged.
	 */
	private static void applyCurves(float[] values, ToneCurve[] curves, int count)
	{
		if (curves != null)
		{
			int r = 0;
			for (int i = r; i < count; i++)
			{
				values[i] = ColorMath.clamp(curves[i].evaluate(values[i]));
			}
		}
	}

	/**
	 * A missing matrix or lookup table leaves values unchanged, so optional stages can be passed
	 * straight in.
	 */
	private static void applyMatrix(float[] values, ColorMatrix matrix)
	{
		if (matrix != null)
		{
			matrix.transform(values);
		}
	}

	private static void applyFunction(float[] values, ColorLookupTable function)
	{
		if (function != null)
		{
			function.interpolate(values);
		}
	}

	/**
	 * The base class reads this to choose LCh rather than Lab conversions around its scale and
	 * adaptation steps.
	 */
	@Override
	public boolean usesGammaCorrection()
	{
		return pipeline.isExtended();
	}

	@Override
	public void transform(float[] values)
	{
		// Forward transforms get scale and offset on the input, and inverse ones on the output.
		// Both do nothing unless the base prepare() enabled them.
		applyScaleIfForward(values);

		if (lookup != null)
		{
			lookup.apply(values);
		}

		if (pipeline.isUniform())
		{
			// Lut8 and Lut16 tags run matrix, curves, table and curves without checks, relying on
			// the helpers to skip null stages.
			if (BitUtil.isInstance(pipeline, Lut16Tag.class) || BitUtil.isInstance(pipeline, Lut8Tag.class))
			{
				applyMatrix(values, pipeline.getMatrixFunction());
				// In the uniform branch the output-curve set goes first with the input channel
				// count, and the getCurves set goes last.
				applyCurves(values, secondCurves, pipeline.getInputCount() & 0xFF);
				applyFunction(values, pipeline.getClut());
				applyCurves(values, firstCurves, pipeline.getOutputCount() & 0xFF);
			}
			else if ((pipeline.getOutputCount() & 0xFF) > 3)
			{
				// With more than three output channels the full path needs every stage. Otherwise
				// the curves-table-curves path runs, and with neither, no stage runs here.
				if (secondCurves != null && pipeline.getMatrixFunction() != null &&
					thirdCurves != null && pipeline.getClut() != null && firstCurves != null)
				{
					applyCurves(values, secondCurves, pipeline.getInputCount() & 0xFF);

					// Inside this branch the output count exceeds three, so the matrix runs only
					// when thirdCurves has exactly three entries.
					if ((pipeline.getOutputCount() & 0xFF) == 3 || thirdCurves.length == 3)
					{
						applyMatrix(values, pipeline.getMatrixFunction());
					}
					applyCurves(values, thirdCurves, pipeline.getInputCount() & 0xFF);
					applyFunction(values, pipeline.getClut());
					applyCurves(values, firstCurves, pipeline.getOutputCount() & 0xFF);
				}
				else if (secondCurves != null && pipeline.getClut() != null && firstCurves != null)
				{
					applyCurves(values, secondCurves, pipeline.getInputCount() & 0xFF);
					applyFunction(values, pipeline.getClut());
					applyCurves(values, firstCurves, pipeline.getOutputCount() & 0xFF);
				}
			}
			else if (secondCurves != null && pipeline.getMatrixFunction() != null &&
				thirdCurves != null && pipeline.getClut() != null && firstCurves != null)
			{
				// For three or fewer output channels the tests fall from the full path to
				// curves-table-curves, then curves-matrix-curves, then a single curve set.
				applyCurves(values, secondCurves, pipeline.getInputCount() & 0xFF);
				if ((pipeline.getOutputCount() & 0xFF) == 3 || thirdCurves.length == 3)
				{
					applyMatrix(values, pipeline.getMatrixFunction());
				}
				applyCurves(values, thirdCurves, pipeline.getInputCount() & 0xFF);
				applyFunction(values, pipeline.getClut());
				applyCurves(values, firstCurves, pipeline.getOutputCount() & 0xFF);
			}
			else if (secondCurves != null && pipeline.getClut() != null && firstCurves != null)
			{
				applyCurves(values, secondCurves, pipeline.getInputCount() & 0xFF);
				applyFunction(values, pipeline.getClut());
				applyCurves(values, firstCurves, pipeline.getOutputCount() & 0xFF);
			}
			else if (secondCurves != null && pipeline.getMatrixFunction() != null && thirdCurves != null)
			{
				applyCurves(values, secondCurves, pipeline.getInputCount() & 0xFF);
				if ((pipeline.getOutputCount() & 0xFF) == 3 || thirdCurves.length == 3)
				{
					applyMatrix(values, pipeline.getMatrixFunction());
				}
				applyCurves(values, thirdCurves, pipeline.getOutputCount() & 0xFF);
			}
			else if (secondCurves != null)
			{
				// Only the output-curve set exists, and it is applied over the output channel
				// count.
				applyCurves(values, secondCurves, pipeline.getOutputCount() & 0xFF);
			}
		}
		else
		{
			// Non-uniform Lut8 and Lut16 tags apply the getCurves set before the table and the
			// output curves after it, the reverse of the uniform branch.
			if (BitUtil.isInstance(pipeline, Lut16Tag.class) || BitUtil.isInstance(pipeline, Lut8Tag.class))
			{
				applyMatrix(values, pipeline.getMatrixFunction());
				applyCurves(values, firstCurves, pipeline.getInputCount() & 0xFF);
				applyFunction(values, pipeline.getClut());
				applyCurves(values, secondCurves, pipeline.getOutputCount() & 0xFF);
			}
			else if ((pipeline.getInputCount() & 0xFF) > 3)
			{
				// With more than three input channels the table comes before the matrix: curves,
				// table, input curves, optional matrix, output curves.
				if (secondCurves != null && pipeline.getMatrixFunction() != null && thirdCurves != null && pipeline.getClut() != null && firstCurves != null)
				{
					applyCurves(values, firstCurves, pipeline.getInputCount() & 0xFF);
					applyFunction(values, pipeline.getClut());
					applyCurves(values, thirdCurves, pipeline.getInputCount() & 0xFF);

					if ((pipeline.getOutputCount() & 0xFF) == 3 || thirdCurves.length == 3)
					{
						applyMatrix(values, pipeline.getMatrixFunction());
					}
					applyCurves(values, secondCurves, pipeline.getOutputCount() & 0xFF);
				}
				else if (secondCurves != null && pipeline.getClut() != null && firstCurves != null)
				{
					applyCurves(values, firstCurves, pipeline.getInputCount() & 0xFF);
					applyFunction(values, pipeline.getClut());
					applyCurves(values, secondCurves, pipeline.getOutputCount() & 0xFF);
				}
			}
			else if (secondCurves != null && pipeline.getMatrixFunction() != null && thirdCurves != null && pipeline.getClut() != null && firstCurves != null)
			{
				// Same order for three or fewer input channels when every stage exists.
				applyCurves(values, firstCurves, pipeline.getInputCount() & 0xFF);
				applyFunction(values, pipeline.getClut());
				applyCurves(values, thirdCurves, pipeline.getInputCount() & 0xFF);
				if ((pipeline.getOutputCount() & 0xFF) == 3 || thirdCurves.length == 3)
				{
					applyMatrix(values, pipeline.getMatrixFunction());
				}
				applyCurves(values, secondCurves, pipeline.getOutputCount() & 0xFF);
			}
			else if (secondCurves != null && pipeline.getClut() != null && firstCurves != null)
			{
				applyCurves(values, firstCurves, pipeline.getInputCount() & 0xFF);
				applyFunction(values, pipeline.getClut());
				applyCurves(values, secondCurves, pipeline.getOutputCount() & 0xFF);
			}
			else if (secondCurves != null && pipeline.getMatrixFunction() != null && thirdCurves != null)
			{
				// Without a table only curves and the matrix run, and firstCurves is not required.
				applyCurves(values, thirdCurves, pipeline.getInputCount() & 0xFF);
				if ((pipeline.getOutputCount() & 0xFF) == 3 || thirdCurves.length == 3)
				{
					applyMatrix(values, pipeline.getMatrixFunction());
				}
				applyCurves(values, secondCurves, pipeline.getOutputCount() & 0xFF);
			}
			else if (secondCurves != null)
			{
				applyCurves(values, secondCurves, pipeline.getOutputCount() & 0xFF);
			}
		}

		// Inverse transforms get scale and offset last, after every pipeline stage.
		applyScaleIfInverse(values);
	}
}
