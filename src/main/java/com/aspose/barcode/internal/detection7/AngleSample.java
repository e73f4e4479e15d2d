/*
 * Holds an angle in degrees with an integer weight, and averages lists of these samples; a
 * negative angle is raised by 360 once.
 */
package com.aspose.barcode.internal.detection7;

import java.util.List;

class AngleSample {
    public double angle;
    public int weight;

    public AngleSample(double a, int w) {
        angle = a;
        if (a < 0) {
            angle += 360;
        }
        weight = w;
    }

    /**
     * If any angle is above 358 and any is below 2, angles above 180 are counted 360 lower, so 359
     * and 1 average to 0 rather than 180. Weights are averaged with integer truncation, and an
     * empty list throws ArithmeticException.
     */
    public static AngleSample average(List<AngleSample> angleList) {
        boolean greaterThan0 = false;
        boolean greaterThan360 = false;
        for (int i = 0; i < angleList.size(); i++) {
            if (angleList.get(i).angle > 358) {
                greaterThan360 = true;
            }
            if (angleList.get(i).angle < 2) {
                greaterThan0 = true;
            }
        }

        int wt = 0;
        double ang = 0;
        for (int i = 0; i < angleList.size(); i++) {
            ang += angleList.get(i).angle;
            if (angleList.get(i).angle > 180 && greaterThan0 && greaterThan360) {
                ang -= 360;
            }
            wt += angleList.get(i).weight;
        }
        ang /= angleList.size();
        wt /= angleList.size();
        return new AngleSample(ang, wt);
    }
}
