/*
 * Creates an unread tag object for each of seven supported type signatures, and the object must
 * still read its own data. Any other signature throws NotSupportedException with the type's name.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

class TagFactory {

  public static ProfileTag createTag(int signature) {
    switch (signature) {
      case 0x70617261: // 'para' - Parametric Curve Tag
        return new ParametricCurveTag();
      case 0x63757276: // 'curv'
        return new CurveTag();
      case 0x58595a20: // 'XYZ '
        return new XyzTag();
      case 0x6D424120: // 'mBA '
        return new LutBaseTag();
      case 0x6D414220: // 'mAB '
        return new LutTag();
      case 0x6D667431: // 'mft1'
        return new MatrixCurveTag();
      case 0x6D667432: // 'mft2'
        return new CurveSegmentTag();
      default:
        throw new NotSupportedException(StringUtil.format("Tag type {0} is not supported", IccMath.tagTypeName(signature)));
    }
  }

}
