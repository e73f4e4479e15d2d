package com.aspose.barcode.internal.jpeg6;

/**
 Represents Minimum Coded Unit. Array of Blocks.
 
 */
public class Mcu
{
	/**
	 Array of all components in MCU.
	 
	 */
	private Block[] blocks;

	/**
	 Array of all components in MCU.
	 
	 */
	public Block[] getBlocks()
	{
		return this.blocks;
	}

	/**
	 Array of all components in MCU.
	 
	 */
	public void setBlocks(Block[] value)
	{
		this.blocks = value;
	}

	/**
	 Initializes new instance of class.
	 
	 */
	public Mcu(int componentCount)
	{
		// Slots start as null. Callers must fill each block before use.
		this.blocks = new Block[componentCount];
	}
}
