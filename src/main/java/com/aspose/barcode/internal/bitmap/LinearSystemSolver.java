/*
 * Callers fill coefficients, one equation per row, and constants, then call solve, which works in
 * place: coefficients end as the identity and constants hold the unknowns, e.g. [[2,1],[1,3]] with
 * [3,5] gives [0.8,1.4].
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.errors.MatrixException;
import java.security.InvalidParameterException;

/**
 * Solves a linear system by Gaussian elimination with partial pivoting;
 * the solution is left in {@code constants}.
 */
public final class LinearSystemSolver {

   public double[][] coefficients;
   public double[] constants;
   static final double epsilon = 1e-006;

   public LinearSystemSolver(int size) {
      // Size 0 passes, and solve then does nothing.
      if (size < 0) {
         throw new InvalidParameterException("number must be greater than zero");
      } else {
         this.coefficients = new double[size][];
         for (int row = 0; row < size; row++) {
            this.coefficients[row] = new double[size];
         }
         this.constants = new double[size];
      }
   }

   public void solve() throws MatrixException {
      int size = this.coefficients.length;

      for (int pivot = 0; pivot < size; ++pivot) {
         int maxRow = pivot;
         double maxValue = Math.abs(this.coefficients[pivot][pivot]);
         for (int row = pivot + 1; row < size; ++row) {
            if (Math.abs(this.coefficients[row][pivot]) > maxValue) {
               maxValue = Math.abs(this.coefficients[row][pivot]);
               maxRow = row;
            }
         }
         // When even the best pivot candidate is below 1e-6 the system is treated as singular and
         // MatrixException is thrown, leaving the arrays partly reduced.
         if (maxValue < 1e-006D) {
            throw new MatrixException();
         }
         this.swapRows(pivot, maxRow);
         // Entries right of the pivot and the constant are divided before the pivot becomes 1,
         // since the pivot is the divisor.
         for (int column = pivot + 1; column < size; ++column) {
            this.coefficients[pivot][column] /= this.coefficients[pivot][pivot];
         }
         this.constants[pivot] /= this.coefficients[pivot][pivot];
         this.coefficients[pivot][pivot] = 1.0D;
         // In the example, row 1 becomes [0,2.5] with constant 3.5.
         for (int row = pivot; row + 1 < size; ++row) {
            double factor = this.coefficients[row + 1][pivot];
            for (int column = pivot; column < size; ++column) {
               this.coefficients[row + 1][column] -= this.coefficients[pivot][column] * factor;
            }
            this.constants[row + 1] -= this.constants[pivot] * factor;
         }
      }
      // Back substitution runs from the last column up, e.g. for row 0: 1.5 - 1.4*0.5 = 0.8.
      for (int column = size - 1; column >= 0; --column) {
         for (int row = column - 1; row >= 0; --row) {
            this.constants[row] = -this.constants[column] * this.coefficients[row][column] + this.constants[row];
            this.coefficients[row][column] = 0.0D;
         }
      }
   }

   /**
    * Moves a row and its constant together so each equation keeps its right-hand side.
    */
   void swapRows(int first, int second) {
      double[] row = this.coefficients[first];
      double constant = this.constants[first];
      this.coefficients[first] = this.coefficients[second];
      this.constants[first] = this.constants[second];
      this.coefficients[second] = row;
      this.constants[second] = constant;
   }

}
