package com.aspose.barcode.internal.layout;

/** 
  Base layout resource unit.
*/
abstract class LayoutSetting
{
}
