/*
 * Han Xin symbol versions: AUTO with code 0, then VERSION_01 to VERSION_84.
 * HanXinParameters.computeHash reads these codes through getValue.
 */
package com.aspose.barcode.generation;

public enum HanXinVersion {

    /**
     * Selects version automatically.
     */
    AUTO(0),
    /**
     * The code of each VERSION_nn constant equals nn, so VERSION_01 gives 1 and VERSION_84 gives
     * 84, the highest.
     */
    VERSION_01(1),
    VERSION_02(2),
    VERSION_03(3),
    VERSION_04(4),
    VERSION_05(5),
    VERSION_06(6),
    VERSION_07(7),
    VERSION_08(8),
    VERSION_09(9),
    VERSION_10(10),
    VERSION_11(11),
    VERSION_12(12),
    VERSION_13(13),
    VERSION_14(14),
    VERSION_15(15),
    VERSION_16(16),
    VERSION_17(17),
    VERSION_18(18),
    VERSION_19(19),
    VERSION_20(20),
    VERSION_21(21),
    VERSION_22(22),
    VERSION_23(23),
    VERSION_24(24),
    VERSION_25(25),
    VERSION_26(26),
    VERSION_27(27),
    VERSION_28(28),
    VERSION_29(29),
    VERSION_30(30),
    VERSION_31(31),
    VERSION_32(32),
    VERSION_33(33),
    VERSION_34(34),
    VERSION_35(35),
    VERSION_36(36),
    VERSION_37(37),
    VERSION_38(38),
    VERSION_39(39),
    VERSION_40(40),
    VERSION_41(41),
    VERSION_42(42),
    VERSION_43(43),
    VERSION_44(44),
    VERSION_45(45),
    VERSION_46(46),
    VERSION_47(47),
    VERSION_48(48),
    VERSION_49(49),
    VERSION_50(50),
    VERSION_51(51),
    VERSION_52(52),
    VERSION_53(53),
    VERSION_54(54),
    VERSION_55(55),
    VERSION_56(56),
    VERSION_57(57),
    VERSION_58(58),
    VERSION_59(59),
    VERSION_60(60),
    VERSION_61(61),
    VERSION_62(62),
    VERSION_63(63),
    VERSION_64(64),
    VERSION_65(65),
    VERSION_66(66),
    VERSION_67(67),
    VERSION_68(68),
    VERSION_69(69),
    VERSION_70(70),
    VERSION_71(71),
    VERSION_72(72),
    VERSION_73(73),
    VERSION_74(74),
    VERSION_75(75),
    VERSION_76(76),
    VERSION_77(77),
    VERSION_78(78),
    VERSION_79(79),
    VERSION_80(80),
    VERSION_81(81),
    VERSION_82(82),
    VERSION_83(83),
    VERSION_84(84);

    /**
     * Not final, but only the constructor shown here assigns it, so each constant keeps its code.
     */
    private int value;

    HanXinVersion(int value) {
        this.value = value;
    }

    /**
     * HanXinParameters.computeHash adds this code to its hash, so equal versions give equal hash
     * parts.
     */
    public int getValue() { return value; }
}
