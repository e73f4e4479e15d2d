/*
 * Names JPEG marker codes as byte constants and registers each name and value with EnumBase when
 * the class loads. Most values are the second byte of a marker stored as a signed Java byte, so
 * SOI is -40, which is 0xD8 once masked with 0xFF. The RST fields are the exception: they are ints
 * holding the unsigned values 208 to 215, so a raw byte has to be widened with & 0xFF before it
 * can equal them.
 */
package com.aspose.barcode.internal.jpeg12;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class JpegMarker extends EnumBase
{
    /**
     * -39 is 0xD9 as an unsigned byte.
     */
    public static final byte EOI = -39;
    /**
     * The RST values are consecutive, so restart index k from 0 to 7 maps to RST0 + k. A signed
     * byte such as (byte) 0xD0 is -48 and never equals 208.
     */
    public static final int RST0 = 208;
    public static final int RST1 = 209;
    public static final int RST2 = 210;
    public static final int RST3 = 211;
    public static final int RST4 = 212;
    public static final int RST5 = 213;
    public static final int RST6 = 214;
    public static final int RST7 = 215;
    public static final byte SOI = -40;
    public static final byte SOS = -38;
    /**
     * The SOF values run from -64 to -49, but -60, -56 and -52 in that span belong to DHT, JPG and
     * DAC, so a range test on -64..-49 alone also catches those three.
     */
    public static final byte SOF0 = -64;
    public static final byte SOF1 = -63;
    public static final byte SOF2 = -62;
    public static final byte SOF3 = -61;
    public static final byte SOF5 = -59;
    public static final byte SOF6 = -58;
    public static final byte SOF7 = -57;
    public static final byte JPG = -56;
    public static final byte SOF9 = -55;
    public static final byte SOF10 = -54;
    public static final byte SOF11 = -53;
    public static final byte SOF13 = -51;
    public static final byte SOF14 = -50;
    public static final byte SOF15 = -49;
    public static final byte DNL = -36;
    public static final byte DRI = -35;
    public static final byte DAC = -52;
    public static final byte COM = -2;
    public static final byte DHT = -60;
    public static final byte DQT = -37;
    /**
     * APP0 to APP15 are contiguous from -32 to -17, so APPn equals APP0 + n.
     */
    public static final byte APP0 = -32;
    public static final byte UNKNOWN = -1;
    public static final byte APP1 = -31;
    public static final byte NOT_A_MARKER = 1;
    public static final byte APP2 = -30;
    public static final byte APP3 = -29;
    public static final byte APP4 = -28;
    public static final byte APP5 = -27;
    public static final byte APP6 = -26;
    public static final byte APP7 = -25;
    public static final byte APP8 = -24;
    public static final byte APP9 = -23;
    public static final byte APP10 = -22;
    public static final byte APP11 = -21;
    public static final byte APP12 = -20;
    public static final byte APP13 = -19;
    public static final byte APP14 = -18;
    public static final byte APP15 = -17;
    
    /**
     * Private, so the class is used only through its static constants.
     */
    private JpegMarker() {
    }
    
    static {
        // Registers with Byte as the underlying type, passing each constant widened to long, with
        // the RST values as positive 208 to 215. Registered names such as Eoi, Soi, Com and App0
        // differ in case from the field names.
        EnumBase.register(new EnumBase.EnumRegistration(JpegMarker.class, Byte.class) {
            {
                // These calls run in the anonymous subclass's instance initializer, so the
                // registration is fully populated before EnumBase.register receives it.
                this.addValue("Eoi", -39L);
                this.addValue("RST0", 208L);
                this.addValue("RST1", 209L);
                this.addValue("RST2", 210L);
                this.addValue("RST3", 211L);
                this.addValue("RST4", 212L);
                this.addValue("RST5", 213L);
                this.addValue("RST6", 214L);
                this.addValue("RST7", 215L);
                this.addValue("Soi", -40L);
                this.addValue("SOS", -38L);
                this.addValue("SOF0", -64L);
                this.addValue("SOF1", -63L);
                this.addValue("SOF2", -62L);
                this.addValue("SOF3", -61L);
                this.addValue("SOF5", -59L);
                this.addValue("SOF6", -58L);
                this.addValue("SOF7", -57L);
                this.addValue("JPG", -56L);
                this.addValue("SOF9", -55L);
                this.addValue("SOF10", -54L);
                this.addValue("SOF11", -53L);
                this.addValue("SOF13", -51L);
                this.addValue("SOF14", -50L);
                this.addValue("SOF15", -49L);
                this.addValue("DNL", -36L);
                this.addValue("DRI", -35L);
                this.addValue("DAC", -52L);
                this.addValue("Com", -2L);
                this.addValue("DHT", -60L);
                this.addValue("DQT", -37L);
                this.addValue("App0", -32L);
                this.addValue("Unknown", -1L);
                this.addValue("App1", -31L);
                this.addValue("NotAMarker", 1L);
                this.addValue("App2", -30L);
                this.addValue("App3", -29L);
                this.addValue("App4", -28L);
                this.addValue("App5", -27L);
                this.addValue("App6", -26L);
                this.addValue("App7", -25L);
                this.addValue("App8", -24L);
                this.addValue("App9", -23L);
                this.addValue("App10", -22L);
                this.addValue("App11", -21L);
                this.addValue("App12", -20L);
                this.addValue("App13", -19L);
                this.addValue("App14", -18L);
                this.addValue("App15", -17L);
            }
        });
    }
}
