package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * The positions of a content model: each is a symbol and the particle it comes from.
 */
public class Particle
{
	private final ObjectList<KeyValuePair> positions = new ObjectList<KeyValuePair>();

	/**
	 * Returns the new position's index.
	 */
	public final int add(int symbol, Object particle)
	{
		positions.add(new KeyValuePair(symbol, particle));
		// Positions are only ever appended here, so a returned index keeps naming the same
		// position.
		return positions.size() - 1;
	}
}
