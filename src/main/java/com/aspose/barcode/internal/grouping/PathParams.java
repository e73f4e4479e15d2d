package com.aspose.barcode.internal.grouping;

/**
 * Limits for the scan paths built across a symbol quadrangle; factors are multiplied by the
 * symbol aspect (module size) and clamped by the matching limits.
 */
public class PathParams {
	/**
	 * Each side width is the ratio times the symbol aspect, capped at the matching limit.
	 */
	public double leftRatio = 1.0;
	public double leftLimit = 10.0;
	public double rightRatio = 1.0;
	public double rightLimit = 10.0;
	public double offsetFactor = 1.0;
	public double secondOffsetFactor = 2.0;
	/**
	 * Offsets are clamped to minOffset..maxOffset, so with the defaults a derived offset stays
	 * within 1 to 20.
	 */
	public double minOffset = 1.0;
	public double maxOffset = 20.0;
	public double stepTolerance = 1.0;
	public double minStepFloor = 1.0;
	public double maxStepFactor = 4.0;
	public double maxStepFloor = 3.0;
	/**
	 * Zero by default, so paths end exactly at the quadrangle edge.
	 */
	public double endOffset = 0.0;
}
