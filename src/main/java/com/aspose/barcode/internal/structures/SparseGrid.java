package com.aspose.barcode.internal.structures;

import com.aspose.barcode.internal.collections.ByteKeyMap;

/**
 * Two-level map keyed by x, then y, so only points that were put use storage.
 */
public class SparseGrid<TData > {
    private final ByteKeyMap<Integer, ByteKeyMap<Integer, TData >> grid = new ByteKeyMap<>();

    public void put( int x,  int y,  TData data)
    {
        if (!grid.hasKey(x)) {
            ByteKeyMap<Integer, TData> rowGroup = new ByteKeyMap<>();
            grid.addEntry(x, rowGroup);
        }
        ByteKeyMap<Integer, TData> row = grid.getValue(x);
        // Putting at an existing point overwrites its data.
        if (!row.hasKey(y)) {
            row.addEntry(y, data);
        } 
        else {
            row.setValue(y, data);
        }
    }

    /**
    Checks whether the grid contains a key at a specific point.
    @param x
    @param y
    @return Returns boolean value < c>true</ c> if grid contains key at specific point; otherwise < c>false</ c>.
    */
    public boolean contains( int x,  int y) {
        if (grid.hasKey(x) && grid.getValue(x).hasKey(y)) {
            return true;
        }

        return false;
    }
}
