/*
 * Runs a color vector through the curve, matrix and CLUT stages of a lookup-table tag. prepare
 * must run first: it rejects a missing tag, loads each curve set, and computes the CLUT offsets. A
 * curve set made up wholly of identity curves is dropped so that apply skips it. apply picks one
 * of two stage orders from the tag's usesInputSpace flag and wraps either order in the inherited
 * input and output curve steps.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.util.BitUtil;

class CurveTransform extends ColorTransform {

  private ProfileTableBase tag;

  private Curve[] preCurves, postCurves, midCurves;

  public CurveTransform(ProfileTag tag) {
    this.tag = BitUtil.as(tag, ProfileTableBase.class);
    preCurves = null;
    postCurves = null;
    midCurves = null;
  }

  @Override
  public void prepare() {
    super.prepare();
    if (tag == null) {
      throw new NullTagException();
    }
    preCurves = loadCurves(tag.peekInputCurves());
    postCurves = loadCurves(tag.peekMatrixCurves());
    midCurves = loadCurves(tag.peekOutputCurves());
    if (tag.peekClut() != null) {
      tag.peekClut().computeOffsets();
    }
  }

  /**
   * Prepares every curve before testing it for identity; a null, empty or all-identity array gives
   * null, so three identity curves yield null.
   */
  private static Curve[] loadCurves(Curve[] curves) {
    if (curves != null) {
      for (Curve c : curves) {
        c.prepare();
      }
      for (Curve c : curves) {
        if (!c.isIdentity()) {
          return curves;
        }
      }
    }
    return null;
  }

  @Override
  public void apply(float[] v) {
    applyInputCurves(v);
    // This order runs the other branch's stages in reverse, and the matrix and middle curves run
    // only under the three-channel check.
    if (tag.usesInputSpace()) {
      applyCurves(v, postCurves);
      // matrix and middle curves apply only for three output channels
      if (BitUtil.toInt32(Byte.valueOf(tag.getOutputChannels()), 6) == 3) {
        applyMatrix(v, tag.peekMatrix());
        applyCurves(v, midCurves);
      }
      applyStep(v, tag.peekClut());
      applyCurves(v, preCurves);
    } else {
      applyCurves(v, preCurves);
      applyStep(v, tag.peekClut());
      applyCurves(v, midCurves);
      applyMatrix(v, tag.peekMatrix());
      applyCurves(v, postCurves);
    }
    applyOutputCurves(v);
  }

  @Override
  public boolean isLab() {
    return tag.hasMatrix();
  }

  private static void applyCurves(float[] v, Curve[] curves) {
    if (curves != null) {
      for (int i = 0; i < curves.length; ++i) {
        // Curve i acts on channel i, so v needs at least as many entries as there are curves.
        v[i] = curves[i].evaluate(v[i]);
      }
    }
  }

  private static void applyMatrix(float[] v, Matrix3 matrix) {
    if (matrix != null) {
      matrix.apply(v);
    }
  }

  private static void applyStep(float[] v, ClutTable clut) {
    if (clut != null) {
      clut.interpolate(v);
    }
  }
}
