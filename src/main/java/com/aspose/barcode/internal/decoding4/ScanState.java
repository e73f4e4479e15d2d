/*
 * Holds a mutable level plus enabled and verbose flags behind plain getters and setters, with no
 * validation or side effects.
 */
package com.aspose.barcode.internal.decoding4;

class  ScanState
	{
		private int level;
		private boolean enabled;
		private boolean verbose;

		public int getLevel()
		{
			return level;
		}
		public void setLevel(int value)
		{
			level = value;
		}

		public boolean isEnabled()
		{
			return enabled;
		}
		public void setEnabled(boolean value)
		{
			enabled = value;
		}

		public boolean isVerbose()
		{
			return verbose;
		}
		public void setVerbose(boolean value)
		{
			verbose = value;
		}
	}
