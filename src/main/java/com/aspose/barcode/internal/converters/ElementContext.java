package com.aspose.barcode.internal.converters;

/**
 * An interior node of a content model syntax tree, with a left and a right child.
 */
public abstract class ElementContext extends ValueResolver
{
	private ValueResolver left;
	private ValueResolver right;

	public final ValueResolver getLeft()
	{
		return left;
	}

	public final void setLeft(ValueResolver value)
	{
		left = value;
	}

	public final ValueResolver getRight()
	{
		return right;
	}

	public final void setRight(ValueResolver value)
	{
		right = value;
	}

	/**
	 * A copy of this node whose children are copied against the given positions.
	 */
	@Override
	public ValueResolver copy(Particle particle)
	{
		try
		{
			// clone copies the child references; they are then replaced so the copy shares no
			// subtree with this node.
			ElementContext other = (ElementContext) clone();
			if (left != null)
			{
				other.left = left.copy(particle);
			}
			if (right != null)
			{
				other.right = right.copy(particle);
			}
			return other;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Expands the left child, then the right one, each with this node as its parent.
	 */
	protected final void expandChildren(ElementContext node, AttributeContext context, Particle particle)
	{
		// A left child is required; the right one may be absent. The node argument is not used:
		// this node is passed as the parent.
		left.expand(this, context, particle);
		if (right != null)
		{
			right.expand(this, context, particle);
		}
	}

	@Override
	public void expand(ElementContext node, AttributeContext context, Particle particle)
	{
		expandChildren(node, context, particle);
	}
}
