/*
 * Shared state for table-type tags: channel counts, a direction flag, and lazily built curve
 * arrays, colour table and matrix. Each get method creates its object on first call and returns
 * that same object afterwards. Each peek method returns the current field, which stays null until
 * a get method or a subclass fills it.
 */
package com.aspose.barcode.internal.icc2;

abstract class ProfileTableBase extends ProfileTag {
	protected boolean isInputSpace = true;

	protected byte inputChannels = 0;

	protected byte outputChannels = 0;

	@SuppressWarnings("unused")
	private int rangeMins = 0x3f3f3f3f;
	private int rangeMaxs = 0x3f3f3f3f;

	protected Curve[] inputCurves = null;
	private ClutTable clut = null;
	protected Curve[] outputCurves = null;

	private Matrix3 matrix = null;
	protected Curve[] matrixCurves = null;

	public Curve[] getInputCurves() {
		if (inputCurves == null) {
			// With isInputSpace true, input curves are sized by outputChannels, and by
			// inputChannels otherwise; output and matrix curves do the reverse. Example: 3 inputs,
			// 4 outputs and input space give four input curves and three output curves.
			inputCurves = new Curve[!isInputSpace ? inputChannels : outputChannels];
		}

		return inputCurves;
	}

	public ClutTable getClut(byte gridPoints, byte precision) {
		if (clut == null)
			clut = ClutTable.create(inputChannels, outputChannels, gridPoints, precision);
		return clut;
	}

	public Curve[] getOutputCurves() {
		if (outputCurves == null)
			outputCurves = new Curve[isInputSpace ? inputChannels : outputChannels];
		return outputCurves;
	}

	public Matrix3 getMatrix(float[] array) {
		if (matrix == null) {
			matrix = new Matrix3(array);
		}
		return matrix;
	}

	public Curve[] getMatrixCurves() {
		if (matrixCurves == null)
			matrixCurves = new Curve[isInputSpace ? inputChannels : outputChannels];
		return matrixCurves;
	}

	public void setRange(int min, int max) {
		rangeMins = min;
		rangeMaxs = max;
	}

	public boolean usesInputSpace() {
		return isInputSpace;
	}

	public byte getInputChannels() {
		return inputChannels;
	}

	public byte getOutputChannels() {
		return outputChannels;
	}

	public Curve[] peekInputCurves() {
		return inputCurves;
	}

	public Curve[] peekOutputCurves() {
		return outputCurves;
	}

	public Curve[] peekMatrixCurves() {
		return matrixCurves;
	}

	public ClutTable peekClut() {
		return clut;
	}

	public Matrix3 peekMatrix() {
		return matrix;
	}

	public boolean hasMatrix() {
		return false;
	}
}
