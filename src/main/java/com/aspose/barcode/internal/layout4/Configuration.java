package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.binarization.Quadrangle;

/**
 * Symbol configuration with its regions.
 */
public class Configuration implements com.aspose.barcode.internal.binarization.Region
{
    /**
     * @param standard standard of the symbol
     * @param rows row value
     * @param columns column value
     */
    public Configuration(Standard standard, int rows, int columns)
    {
        this.standard = standard;
        this.row = rows;
        this.column = columns;
    }

    public Standard standard = Standard.ISO_24728_Main;
    public int row;
    public int column;

    public Region leftRegion = null;
    public Region rightRegion = null;
    public Region centralRegion = null;
    public Quadrangle bounds = null;

    /**
     * Copy constructor.
     *
     * @param src configuration to copy
     */
    public Configuration(Configuration src)
    {
        this.standard = src.standard;
        this.row = src.row;
        this.column = src.column;
        // Throws when any region or the bounds of the source is null, since every one is copied
        // without a check.
        this.bounds = new Quadrangle(src.bounds);
        this.leftRegion = new Region(src.leftRegion);
        this.rightRegion = new Region(src.rightRegion);
        this.centralRegion = new Region(src.centralRegion);
    }

    /**
     * @return the configuration bounds
     */
    @Override
    public Quadrangle getGeometry()
    {
        return this.bounds;
    }
}
