/*
 * Declares an empty package-private class with no members.
 */
package com.aspose.barcode.internal.tiff6;

class PlaceholderMarker 
    {
    
    }
