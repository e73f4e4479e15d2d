/*
 * ArcContext plus a closed flag, which ArcJoin sets for narrow steps.
 */
package com.aspose.barcode.internal.outline;

class JoinState
		extends
		ArcContext
{
	public boolean closed = false;
}
