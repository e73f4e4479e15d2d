/*
 * Converts lengths between the four PrinterUnit codes, where display is 1/100 inch and the others
 * are 1/1000 inch, 1/100 mm and 1/10 mm. The double overload holds every factor in a nested switch
 * on source then target unit. The other overloads round that result or convert each component
 * through the matching scalar overload.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

public final class UnitConverter
{
    private UnitConverter()
    {
    }

    public static double convert(double value, int from, int to)
    {
        switch (from)
        {
            case PrinterUnit.display:
                switch (to)
                {
                    case PrinterUnit.display:
                        return value;
                    case PrinterUnit.thousandthsOfAnInch:
                        // 1/100 inch is 10/1000 inch.
                        return value * 10;
                    case PrinterUnit.hundredthsOfAMillimeter:
                        // 1/100 inch is 0.254 mm, which is 25.4 hundredths of a millimetre; e.g.
                        // 100 display units, one inch, become 2540.
                        return value * 25.4;
                    case PrinterUnit.tenthsOfAMillimeter:
                        return value * 2.54;
                    default:
                        break;
                }
                break;
            case PrinterUnit.thousandthsOfAnInch:
                switch (to)
                {
                    case PrinterUnit.display:
                        return value / 10;
                    case PrinterUnit.thousandthsOfAnInch:
                        return value;
                    case PrinterUnit.hundredthsOfAMillimeter:
                        // 1/1000 inch is 0.0254 mm, that is 2.54 hundredths or 0.254 tenths of a
                        // millimetre.
                        return value * 2.54;
                    case PrinterUnit.tenthsOfAMillimeter:
                        return value * 0.254;
                    default:
                        break;
                }
                break;
            case PrinterUnit.hundredthsOfAMillimeter:
                switch (to)
                {
                    case PrinterUnit.display:
                        return value / 25.4;
                    case PrinterUnit.thousandthsOfAnInch:
                        return value / 2.54;
                    case PrinterUnit.hundredthsOfAMillimeter:
                        return value;
                    case PrinterUnit.tenthsOfAMillimeter:
                        return value / 10;
                    default:
                        break;
                }
                break;
            case PrinterUnit.tenthsOfAMillimeter:
                switch (to)
                {
                    case PrinterUnit.display:
                        return value / 2.54;
                    case PrinterUnit.thousandthsOfAnInch:
                        // Dividing by 0.254 inverts the thousandths-to-tenths factor: 254 tenths
                        // of a millimetre, one inch, become 1000.
                        return value / 0.254;
                    case PrinterUnit.hundredthsOfAMillimeter:
                        return value * 10;
                    case PrinterUnit.tenthsOfAMillimeter:
                        return value;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // Reached when either code is outside the four units, since every inner and outer default
        // only breaks out of its switch.
        throw new NotImplementedException();
    }

    public static int convert(int value, int from, int to)
    {
        // Rounds with MathUtil.round before the cast; e.g. 3 display units are 7.62 tenths of a
        // millimetre before rounding.
        return (int)MathUtil.round(convert((double) value, from, to));
    }

    public static Margins convert(Margins value, int from, int to)
    {
        return new Margins(convert(value.getLeft(), from, to), convert(value.getRight(), from, to), convert(value.getTop(), from, to), convert(value.getBottom(), from, to));
    }

    public static IntPoint convert(IntPoint value, int from, int to)
    {
        return new IntPoint(convert(value.getX(), from, to), convert(value.getY(), from, to));
    }

    public static Bounds convert(Bounds value, int from, int to)
    {
        // Each component is converted on its own, so when they are integers each is rounded
        // separately and x plus width after conversion can differ by one from the converted right
        // edge.
        return new Bounds(convert(value.getX(), from, to), convert(value.getY(), from, to), convert(value.getWidth(), from, to), convert(value.getHeight(), from, to));
    }

    public static Dimension2 convert(Dimension2 value, int from, int to)
    {
        return new Dimension2(convert(value.getWidth(), from, to), convert(value.getHeight(), from, to));
    }
}
