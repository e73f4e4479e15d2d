package com.aspose.barcode.internal.converters;

/**
 * A leaf of a content model syntax tree: one position of the model.
 */
public class LeafNode extends ValueResolver
{
	private final int position;

	public LeafNode(int position)
	{
		this.position = position;
	}

	public final int getPosition()
	{
		return position;
	}

	@Override
	public ValueResolver copy(Particle particle)
	{
		// A leaf has no children, so a new node with the same position is a full copy.
		return new LeafNode(position);
	}

	@Override
	public boolean getIsEmpty()
	{
		// A leaf always stands for one symbol, so it never matches the empty word.
		return false;
	}

	/**
	 * A leaf both starts and ends the word it stands for.
	 */
	@Override
	public void constructPositions(Sequence firstPositions, Sequence lastPositions, Sequence[] followPositions)
	{
		firstPositions.setBit(position);
		lastPositions.setBit(position);
	}

	@Override
	public void expand(ElementContext parent, AttributeContext context, Particle particle)
	{
	}
}
