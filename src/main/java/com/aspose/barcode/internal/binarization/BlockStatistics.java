/*
 * Holds per-block statistics as a plain data object: getters are public, but setters are
 * package-private, so only this package fills values in. Nothing is computed or checked here;
 * until set, arrays stay null and doubles zero.
 */
package com.aspose.barcode.internal.binarization;

public class BlockStatistics {
	//region Private fields
	private int[][] table;
	private double[] weights;
	private double[] centers;
	private double min_value;
	private double max_value;
	private double mean;
	private double variance;
	//endregion

	//region Properties
	public final int[][] getTable() {
		// Returns the stored array itself, not a copy, so a caller's edits to it show in later
		// calls.
		return table;
	}

	final void setTable(int[][] value) {
		table = value;
	}

	public final double[] getWeights() {
		return weights;
	}

	final void setWeights(double[] value) {
		weights = value;
	}

	public final double[] getCenters() {
		return centers;
	}

	final void setCenters(double[] value) {
		centers = value;
	}

	public final double getMinValue() {
		return min_value;
	}

	final void setMinValue(double value) {
		min_value = value;
	}

	public final double getMaxValue() {
		return max_value;
	}

	final void setMaxValue(double value) {
		max_value = value;
	}

	public final double getMean() {
		return mean;
	}

	final void setMean(double value) {
		mean = value;
	}

	public final double getVariance() {
		return variance;
	}

	final void setVariance(double value) {
		variance = value;
	}
	//endregion
}
