package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.FileInfo;
import com.aspose.barcode.internal.nnt.FileSystem;

/// <summary>
/// A source for fonts that can be loaded using a file name.
/// </summary>
public class NamedFontSource extends FontSource
{
    // A file name.
    private final String name;
    
    /// <summary>
    /// Get a file name of the font source.
    /// </summary>
    public final String getName()
    {
        return name;
    }
    
    /// <summary>
    /// Instantiate using a file name.
    /// </summary>
    /// <param name="name">A file name.</param>
    public NamedFontSource(String name)
    {
        this.name = name;
    }
    
    /// <summary>
    /// Load the font file.
    /// </summary>
    /// <returns>A byte stream.</returns>
    @Override
    public ByteStream loadFont()
    {
        // The file is opened each time this is called; the caller owns the returned stream.
        return FileSystem.openRead(getName());
    }
    
    @Override
    public int getLength()
    {
        // A missing file or a null name reports 0. The file length is cast to int.
        if (!isAvailable())
            return 0;
        else
            return (int) (new FileInfo(getName()).getLength());
    }
    
    @Override
    public boolean isAvailable()
    {
        // A null name is treated as unavailable, without asking the file system.
        if ((getName() == null))
            return false;
        return FileSystem.exists(getName());
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        
        NamedFontSource that = (NamedFontSource) o;
        
        // Equality uses the name alone, and two null names are equal. hashCode follows the same
        // rule.
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        
        return true;
    }
    
    @Override
    public int hashCode()
    {
        int result;
        result = (name != null ? name.hashCode() : 0);
        return result;
    }
    
}
