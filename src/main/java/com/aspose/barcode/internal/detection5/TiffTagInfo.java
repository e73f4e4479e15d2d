package com.aspose.barcode.internal.detection5;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Region;
import com.aspose.barcode.internal.datetime.DateTime;

/**
 * Region whose geometry is the owner quadrangle. Every field starts at a sentinel: -1 for ints,
 * empty strings, the default time, false flags, null owner.
 */
public class TiffTagInfo implements Region {
    
    public Quadrangle owner = null;
    
    public String label = "";
    public int index = -1;
    
    public String description = "";
    
    public int position = -1;
    
    public String text = "";
    
    public DateTime type = DateTime.DEFAULT;
    
    public String prefix = "";
    
    public String suffix = "";
    
    public int minValue = -1;
    
    public int maxValue = -1;
    
    public boolean readOnly = false;
    
    public boolean visible = false;
    
    public boolean enabled = false;
    
    public boolean required = false;
    
    public boolean modified = false;
    
    public boolean selected = false;
    
    
    /**
     * Returns the owner as is, so the result is null until an owner is assigned.
     */
    @Override
    public Quadrangle getGeometry() { return owner; }
    
}
