/*
 * Groups coordinate states into square cells kept in one flat, row-major list, with cell (x, y) at
 * index y * width + x. addElements divides each point by cellSize to find its cell. It pads the
 * list with null slots up to that index and creates the cell's list the first time a point lands
 * there.
 */
package com.aspose.barcode.internal.structures;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.geometry2.CoordinateState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BucketGrid {
    public List<List<CoordinateState>> cells;
    public int width;
    public int height;
    private int cellSize;
    public BucketGrid(int width, int height, int cellSize)
    {
        this.width = width;
        this.height = height;
        // The list starts empty, since the argument only sets capacity, so getCell returns null
        // everywhere until addElements pads it.
        this.cells = new ArrayList<List<CoordinateState>>(width * height);
        this.cellSize = cellSize;
   }
    
    public List<CoordinateState> getCell( int x, int y)
    {
        // Returns null both for an index outside the list and for a padded slot that has no list
        // yet.
        return (y * width + x >= 0 && y * width + x < cells.size()) ? cells.get(y * width + x) : null;
    }

    public void setCell( int x,  int y, List<CoordinateState> value)
    {
        cells.set(y * width + x, value);
    }
    
    public List<CoordinateState> getCell( IntPoint index)
    {
        return (index.getY() * width + index.getX() >= 0 && index.getY() * width + index.getX() < cells.size()) ? cells.get(index.getY() * width + index.getX()) : null;
    }

    public void setCell( IntPoint index, List<CoordinateState> value)
    {
        cells.set(index.getY() * width + index.getX(), value);
    }
    
    public void addElements( List<CoordinateState> coords)
    {
        for (int i = 0; i < coords.size(); i++) {
            CoordinateState item = coords.get(i);
            // With cellSize 10 and width 4, point (25, 37) goes to cell (2, 3), which is index 14.
            // An empty list is padded with 15 nulls so that setCell can store there.
            int posx = item.getX() / cellSize;
            int posy = item.getY() / cellSize;
            if (posy * width + posx >= cells.size()) {
                ArrayList<CoordinateState>[] newCells = new ArrayList[posy * width + posx - cells.size() + 1];
                cells.addAll(new ArrayList<ArrayList<CoordinateState>>(Arrays.asList(newCells)));
            }
            if (getCell(posx, posy) == null) {
                setCell(posx, posy, new ArrayList<CoordinateState>());
            }
            getCell(posx, posy).add(item);
        }
    }
}
