package com.aspose.barcode.internal.records;

/**
 * A fixed 12-byte record of type 19 that carries a single version value, which defaults to 2.
 */
public class VersionRecord extends Record
{
    public VersionRecord()
    {
        super(19L, 12);
        this.version = 2;
    }

    /// Initialise the instance with version value.
    /// <param name="version">Version value.</param>
    public VersionRecord(long version)
    {
        this();
        this.version = version;
    }

    public long version;
}
