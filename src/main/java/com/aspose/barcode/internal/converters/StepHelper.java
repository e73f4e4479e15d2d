package com.aspose.barcode.internal.converters;

/**
 * Tests on path steps.
 */
final class StepHelper
{
	private StepHelper()
	{
	}

	/**
	 * An attribute step has no element for a cursor to move to.
	 */
	public static boolean isMissing(PathStep step)
	{
		// Only the attribute flag decides. The name and namespace are not looked at.
		return step.isAttribute();
	}
}
