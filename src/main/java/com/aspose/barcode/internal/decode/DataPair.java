/*
 * Holds one character candidate: its packed width value, a group of 0, 3 or 6, a checksum looked
 * up in GroupTables, and a weight where 1 means no width error. The constructors derive checksum
 * and weight from the tables, and the static helpers choose between candidates by weight.
 */
package com.aspose.barcode.internal.decode;

class DataPair 
{
	public int value = -1;
	public int group = -1;
	public int checksum = -1;
	public float weight = 0;
	
	public DataPair()
	{
	}
	
	public DataPair(int value, int group, int checksum, float weight)
	{
		this.value = value;
		this.group = group;
		this.checksum = checksum;
		this.weight = weight;
	}
	
	public DataPair(int value, int group, float error)
	{
		this.value = value;
		this.group = group;

		// Error is scaled against 17 modules, so an error of 1.7 gives weight 0.9. If the group is
		// not 0, 3 or 6 or no table holds the value, checksum stays -1 and weight stays 0.
		float maxError = 17.0f;
		float weight = (maxError - error)/maxError;

		if (group == 0 || group == 3 || group == 6)
		{
				Integer[] checksum = {0};
				boolean hasChecksum = GroupTables.tables[group / 3].lookup(value, checksum);
				if (hasChecksum)
				{
					this.checksum = checksum[0];
					this.weight = weight;
				}
		}
	}
	
	public DataPair(int value, float error)
	{
		this.value = value;

		float maxError = 17.0f;
		float weight = (maxError - error)/maxError;

		// All three tables are checked, so if more than one holds the value, the last match sets
		// group 3*i and the checksum.
		for (int i = 0; i < 3; i++) 
		{
			Integer[] checksum = {0};
			boolean hasChecksum = GroupTables.tables[i].lookup(value, checksum);
			if (hasChecksum)
			{
				this.group = 3 * i;
				this.checksum = checksum[0];
				this.weight = weight;
			}
		}
	}
	
	public DataPair(DataPair other)
	{
		this.value = other.value;
		this.group = other.group;
		this.checksum = other.checksum;
		this.weight = other.weight;
	}
	
	public static DataPair pickHigherWeight(DataPair a, DataPair b)
	{
		if ((null == a) && (null == b))
		{
			return null;
		}
		
		if ((null == a) || (null == b))
		{
			if (null != a)
			{
			    return a;
			}
			else
			if (null != b)
			{
			    return b;
			}
		}
		
		// Equal weights keep a.
		if (b.weight <= a.weight)
		{
			return a;
		}
		else
		{
			return b;
		}
	}
	
	public static float weightOf(DataPair na)
	{
		return (null == na) ? 0 : na.weight;
	}
}
