/*
 * Holds the parameters of one symbol size taken from a versionTable row by Pdf417Tables.getSpec:
 * number from column 0, columns from column 1, rows from column 3 and eccLevel from column 4.
 * compact is set when column 9 is 0.
 */
package com.aspose.barcode.internal.pdf4174;

public class SymbolSpec 
{
	private int number;
	private int columns;
	private int rows;
	private int eccLevel;
	private boolean compact;
	public int getNumber()
	{
		return number;
	}
	public void setNumber(int value)
	{
		number = value;
	}
	public int getColumns()
	{
		return columns;
	}
	public void setColumns(int value)
	{
		columns = value;
	}
	public int getRows()
	{
		return rows;
	}
	public void setRows(int value)
	{
		rows = value;
	}
	public int getEccLevel()
	{
		return eccLevel;
	}
	public void setEccLevel(int value)
	{
		eccLevel = value;
	}
	public int getArea()
	{
		// For the first table row, 17 * 6 = 102, which matches that row's column 5.
		return getRows() * getEccLevel();
	}
	public boolean isCompact()
	{
		return compact;
	}
	public void setCompact(boolean value)
	{
		compact = value;
	}

	public SymbolSpec(int number, int columns, int rows, int eccLevel, boolean compact)
	{
		setNumber(number);
		setColumns(columns);
		setRows(rows);
		setEccLevel(eccLevel);
		setCompact(compact);
	}
}
