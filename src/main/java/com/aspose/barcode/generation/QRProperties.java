package com.aspose.barcode.generation;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.internal.generationhelpers.Reporter;
import com.aspose.barcode.internal.arrays.StringUtil;

/** 
 Defines behavior when generate a new QR barcode.
*/
public final class QRProperties
{
    
    private QREncodeMode encodeMode;
    
    /** 
     Gets or sets the encoding mode for QR Symbology.
    */
    public QREncodeMode getEncodeMode()
    {
        return encodeMode;
    }
    
    public void setEncodeMode(QREncodeMode value)
    {
        // The listener is only notified when the value actually changes, and a reference
        // comparison is enough for enum constants.
        if (this.encodeMode != value)
        {
            this.encodeMode = value;
            notifyChanged("EncodeMode");
        }
    }
    
    /** 
     Gets or sets the encoding mode for QR Symbology.
    */
    @Deprecated
    public void setEncodeMode(int value)
    {
        // The int is an ordinal; out-of-range values throw.
        this.setEncodeMode(QREncodeMode.values()[value]);
    }
    
    private QREncodeType encodeType;
    
    /** 
     Gets or sets structure symbol for QR barcode.
    */
    public QREncodeType getEncodeType()
    {
        return encodeType;
    }
    
    public void setEncodeType(QREncodeType value)
    {
        // Notifies only when the value changes.
        if (this.encodeType != value)
        {
            this.encodeType = value;
            notifyChanged("EncodeType");
        }
    }
    
    /** 
     Gets or sets structure symbol for QR barcode.
    */
    @Deprecated
    public void setEncodeType(int value)
    {
        // Out-of-range ordinals throw.
        this.setEncodeType(QREncodeType.values()[value]);
    }
    
    private QRErrorLevel errorLevel;
    
    /** 
     Gets or sets the error correction capability.
    */
    public QRErrorLevel getErrorLevel()
    {
        return errorLevel;
    }
    
    public void setErrorLevel(QRErrorLevel value)
    {
        // Notifies only when the value changes.
        if (this.errorLevel != value)
        {
            this.errorLevel = value;
            notifyChanged("ErrorLevel");
        }
    }
    
    /** 
     Gets or sets the error correction capability.
    */
    @Deprecated
    public void setErrorLevel(int value)
    {
        // Out-of-range ordinals throw.
        this.setErrorLevel(QRErrorLevel.values()[value]);
    }
    
    private QRVersion version;
    
    /** 
     Gets or sets the symbol size.
    */
    public QRVersion getVersion()
    {
        return version;
    }
    
    public void setVersion(QRVersion value)
    {
        // Notifies only when the value changes.
        if (this.version != value)
        {
            this.version = value;
            notifyChanged("Version");
        }
    }
    
    /** 
     Gets or sets the symbol size.
    */
    @Deprecated
    public void setVersion(int value)
    {
        // Out-of-range ordinals throw.
        this.setVersion(QRVersion.values()[value]);
    }
    
    private int eciEncoding;
    
    /** 
     Specifies the appropriate representation of the underlying byte stream when converted into codeText (string).
    */
    public int getECIEncoding()
    {
        return eciEncoding;
    }
    
    public void setECIEncoding(int value)
    {
        // Stored with no check and no listener notification, unlike the enum setters.
        this.eciEncoding = value;
    }
    
    public String toString()
    {
        // The output leaves out the encode mode and the ECI encoding.
        return StringUtil.format("Version: {0}; Error: {1}; EncodeType: {2}", this.getVersion(), this.getErrorLevel(), this.getEncodeType());
    }
    
    private Reporter listener;
    
    private void notifyChanged(String propertyName)
    {
        if (this.listener != null)
        {
            this.listener.report(propertyName);
        }
    }
    
    final void setListener(Reporter value)
    {
        this.listener = value;
    }
}
