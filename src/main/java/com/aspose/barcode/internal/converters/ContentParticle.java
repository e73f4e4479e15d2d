package com.aspose.barcode.internal.converters;

/**
 * A particle of a content model: an element, a wildcard, a group or a group reference.
 */
public class ContentParticle extends IdentifiedElement
{
	/**
	 * Defaults to one occurrence, so a new particle is not empty.
	 */
	private long maxOccurs = 1;

	/**
	 * A particle that may occur no times adds nothing to the content model.
	 */
	public boolean isEmpty()
	{
		return maxOccurs == 0;
	}
}
