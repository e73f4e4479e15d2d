package com.aspose.barcode.internal.layout;

/** 
  Base layout resource unit.
*/
public abstract class LayoutSetting
{
}
