package com.aspose.barcode.internal.arrays;

class IntHolder
  extends HolderBase
{
  // The argument is not stored.
  public IntHolder(int init) {}
}
