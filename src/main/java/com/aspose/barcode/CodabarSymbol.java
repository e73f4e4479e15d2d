/*
 * Maps four short constants, A to D, to and from the names registered for them with EnumBase. Both
 * lookup methods read that registration and report a failed lookup as an IllegalArgumentException
 * that quotes the input.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;

public final class CodabarSymbol {
    public static final short A = 65;
    public static final short B = 66;
    public static final short C = 67;
    public static final short D = 68;

    static {
        // Runs when the class is initialized. Because A to D are compile-time constants that javac
        // inlines, reading them alone does not trigger this block, but calling either static
        // method does.
        EnumBase.register(new EnumBase.EnumRegistration(CodabarSymbol.class, Short.class) {
            {
                this.addConstant("", 65L);
                this.addConstant("", 66L);
                this.addConstant("", 67L);
                this.addConstant("", 68L);
            }
        });
    }

    private CodabarSymbol() {
    }

    public static String getCodabarSymbolName(short codabarSymbol) {
        if (EnumBase.isDefined(MathUtil.typeOf(CodabarSymbol.class), codabarSymbol)) {
            return EnumBase.getName(CodabarSymbol.class, codabarSymbol);
        } else {
            throw new IllegalArgumentException("Passed incorrect value \"" + codabarSymbol + "\"");
        }
    }

    /**
     * The ArgumentException branch comes first, so a name that is not found gets the message
     * quoting that name. Any other failure is rethrown carrying only its message.
     */
    public static short getCodabarSymbolValue(String codabarSymbol) {
        try {
            return (short) (int) EnumBase.getValue(CodabarSymbol.class, codabarSymbol);
        } catch (ArgumentException notFound) {
            throw new IllegalArgumentException("Passed incorrect value \"" + codabarSymbol + "\"");
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
