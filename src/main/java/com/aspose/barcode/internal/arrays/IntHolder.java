package com.aspose.barcode.internal.arrays;

class IntHolder
  extends UriParser
{
  // The argument is not stored.
  public IntHolder(int init) {}
}
