/*
 * Tracks progress along a chain of PathStep nodes as elements are entered and left. tryStep moves
 * to the next step when a name matches at an allowed depth, and returns true only when the last
 * step of the StepPath matches. advance is called on leaving a depth and steps back to the
 * previous node. For a descendant path whose previous node is the first step, it instead restarts
 * at the first step with depth -1, so the next match anchors the cursor again.
 */
package com.aspose.barcode.internal.converters;

public class NodeCursor
{
	public PathStep node;
	public int anchor;
	public int depth;
	public boolean matched;

	public final PathStep getNode()
	{
		return node;
	}

	public NodeCursor(PathStep node, int startDepth)
	{
		this.node = node;
		this.depth = startDepth;
		this.anchor = startDepth;
		this.matched = false;
	}

	public final void setDepth(int value)
	{
		this.depth = value;
		this.anchor = value;
	}

	public final void advance(int depth, StepPath schemaSet)
	{
		if (depth == this.depth - 1)
		{
			if (this.node.getPrevious() == schemaSet.getFirstStep()
					&& schemaSet.isDescendant())
			{
				this.node = schemaSet.getFirstStep();
				// A depth of -1 marks the cursor as unanchored, so tryStep adopts the depth of the
				// next matching element.
				this.depth = (this.anchor = -1);
			}
			else if (this.node.getPrevious() != null)
			{
				this.node = this.node.getPrevious();
				this.depth--;
			}
		}
		else if (depth == this.depth && this.matched)
		{
			this.matched = false;
		}
	}

	public final boolean tryStep(String localName, String namespaceUri,
			int depth, StepPath schemaSet)
	{
		if (StepHelper.isMissing(this.node))
		{
			return false;
		}
		if (this.matched)
		{
			this.matched = false;
		}
		if (!NameMatcher.matches(this.node.getName(),
				this.node.getNamespace(), localName, namespaceUri))
		{
			return false;
		}
		if (this.depth == -1)
		{
			this.setDepth(depth);
		}
		else if (depth > this.depth)
		{
			// A match deeper than the expected depth does not advance the cursor.
			return false;
		}
		if (this.node == schemaSet.getLastStep())
		{
			this.matched = true;
			return true;
		}
		PathStep p = this.node.getNext();
		if (StepHelper.isMissing(p))
		{
			// Marks the cursor as matched without reporting success when the chain ends before the
			// last step.
			this.matched = true;
			return false;
		}
		this.node = p;
		this.depth++;
		return false;
	}
}
