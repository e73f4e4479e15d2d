package com.aspose.barcode.internal.converters;

/**
 * A path of steps from its first to its last; a descendant path may start at any depth (".//").
 */
public class StepPath
{
	private final PathStep firstStep;
	private final PathStep lastStep;
	private final boolean descendant;

	public StepPath(PathStep lastStep, boolean descendant)
	{
		// Walks back through the previous links to find the first step. lastStep must not be null.
		PathStep first = lastStep;
		while (first.getPrevious() != null)
		{
			first = first.getPrevious();
		}
		this.firstStep = first;
		this.lastStep = lastStep;
		this.descendant = descendant;
	}

	public final PathStep getFirstStep()
	{
		return firstStep;
	}

	public final PathStep getLastStep()
	{
		return lastStep;
	}

	public final boolean isDescendant()
	{
		return descendant;
	}
}
