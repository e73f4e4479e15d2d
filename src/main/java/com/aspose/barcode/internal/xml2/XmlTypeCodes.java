/*
 * Defines integer codes in three groups, specials and markup tokens, SQL type codes and XSD type
 * codes, and registers each of the 66 constants with a display name when the class is initialized.
 * The groups occupy separate ranges: specials at 0, -1 and -2, SQL codes between 1 and 27, XSD
 * codes between 0x7A and 0x8C (122 to 140), and tokens between 0xE9 and 0xFE (233 to 254), and
 * every constant holds a distinct value. The private constructor keeps the class from being
 * instantiated, so it is used only through its static fields.
 */
package com.aspose.barcode.internal.xml2;

public final class XmlTypeCodes extends com.aspose.barcode.internal.arrays.EnumBase {
    // Specials
    public static final int ERROR = 0;
    /**
     * Only the specials are zero or negative, so they stand apart from every token and type code.
     */
    public static final int NOT_IMPL = -2;
    public static final int EOF = -1;

    /**
     * Tokens count down by one from 0xFE in declaration order, with no constant at 0xEE between
     * QNAME and XML_TEXT.
     */
    public final static int XML_DECL = 0xFE;
    public final static int ENCODING = 0xFD;
    public final static int DOC_TYPE = 0xFC;
    public final static int SYSTEM = 0xFB;
    public final static int PUBLIC = 0xFA;
    public final static int SUBSET = 0xF9;
    public final static int ELEMENT = 0xF8;
    public final static int END_ELEM = 0xF7;
    public final static int ATTR = 0xF6;
    public final static int END_ATTRS = 0xF5;
    public final static int PI = 0xF4;
    public final static int COMMENT = 0xF3;
    public final static int CDATA = 0xF2;
    public final static int END_CDATA = 0xF1;
    public final static int NAME = 0xF0;
    public final static int QNAME = 0xEF;
    public final static int XML_TEXT = 0xED;
    public final static int NEST = 0xEC;
    public final static int END_NEST = 0xEB;
    public final static int EXTN = 0xEA;

    /**
     * NM_FLUSH continues the same descending sequence at 0xE9, the lowest token code.
     */
    public final static int NM_FLUSH = 0xE9;

    // SQL type codes
    public final static int SQL_BIT = 6;
    public final static int SQL_TINYINT = 7;
    /**
     * SQL codes do not follow declaration order: SQL_SMALLINT is 1 though SQL_BIT and SQL_TINYINT,
     * declared first, are 6 and 7, so a code cannot be inferred from its position.
     */
    public final static int SQL_SMALLINT = 1;
    public final static int SQL_INT = 2;
    public final static int SQL_BIGINT = 8;
    public final static int SQL_REAL = 3;
    public final static int SQL_FLOAT = 4;
    public final static int SQL_MONEY = 5;
    /**
     * The SQL values cover 1 to 24 plus 27, and no constant takes 21, 25 or 26, so a new SQL code
     * must avoid every value already listed.
     */
    public final static int SQL_SMALLMONEY = 20;
    public final static int SQL_DATETIME = 18;
    public final static int SQL_SMALLDATETIME = 19;
    public final static int SQL_DECIMAL = 10;
    public final static int SQL_NUMERIC = 11;
    public final static int SQL_UUID = 9;
    public final static int SQL_VARBINARY = 15;
    public final static int SQL_BINARY = 12;
    public final static int SQL_IMAGE = 23;
    public final static int SQL_CHAR = 13;
    public final static int SQL_VARCHAR = 16;
    public final static int SQL_TEXT = 22;
    public final static int SQL_NVARCHAR = 17;
    public final static int SQL_NCHAR = 14;
    public final static int SQL_NTEXT = 24;
    public final static int SQL_UDT = 27;

    // XSD type codes
    public final static int XSD_KATMAI_DATE = 0x7F;
    /**
     * Together with XSD_KATMAI_DATE above, these descend one by one from 0x7F to 0x7A (127 to
     * 122), just below the other XSD codes.
     */
    public final static int XSD_KATMAI_DATETIME = 0x7E;
    public final static int XSD_KATMAI_TIME = 0x7D;
    public final static int XSD_KATMAI_DATEOFFSET = 0x7C;
    public final static int XSD_KATMAI_DATETIMEOFFSET = 0x7B;
    public final static int XSD_KATMAI_TIMEOFFSET = 0x7A;

    /**
     * The remaining XSD codes fill 0x81 to 0x8C (129 to 140) but not in declaration order:
     * XSD_BOOLEAN is 0x86 while XSD_TIME, declared next, is 0x81; no constant takes 0x80.
     */
    public final static int XSD_BOOLEAN = 0x86;
    public final static int XSD_TIME = 0x81;
    public final static int XSD_DATETIME = 0x82;
    public final static int XSD_DATE = 0x83;
    public final static int XSD_BINHEX = 0x84;
    public final static int XSD_BASE64 = 0x85;
    public final static int XSD_DECIMAL = 0x87;
    public final static int XSD_BYTE = 0x88;
    public final static int XSD_UNSIGNEDSHORT = 0x89;
    public final static int XSD_UNSIGNEDINT = 0x8A;
    public final static int XSD_UNSIGNEDLONG = 0x8B;
    public final static int XSD_QNAME = 0x8C;

    static {
        // The anonymous EnumRegistration subclass runs its addValue calls in an instance
        // initializer, so all names are added while it is constructed, before register receives
        // it; this happens once, when the class is initialized.
        register(new EnumRegistration(XmlTypeCodes.class,
                Integer.class
        ) {
            {
                // Specials and tokens are mostly registered under shorter camel-case names, such
                // as NotImpl for NOT_IMPL and XmlDecl for XML_DECL.
                addValue("Error", ERROR);
                addValue("NotImpl", NOT_IMPL);
                addValue("EOF", EOF);
                addValue("XmlDecl", XML_DECL);
                addValue("Encoding", ENCODING);
                addValue("DocType", DOC_TYPE);
                addValue("System", SYSTEM);
                addValue("Public", PUBLIC);
                addValue("Subset", SUBSET);
                addValue("Element", ELEMENT);
                addValue("EndElem", END_ELEM);
                addValue("Attr", ATTR);
                addValue("EndAttrs", END_ATTRS);
                addValue("PI", PI);
                addValue("Comment", COMMENT);
                addValue("CData", CDATA);
                addValue("EndCData", END_CDATA);
                addValue("Name", NAME);
                addValue("QName", QNAME);
                addValue("XmlText", XML_TEXT);
                addValue("Nest", NEST);
                addValue("EndNest", END_NEST);
                addValue("Extn", EXTN);
                addValue("NmFlush", NM_FLUSH);
                // SQL and XSD codes are registered under their constant names unchanged.
                addValue("SQL_BIT", SQL_BIT);
                addValue("SQL_TINYINT", SQL_TINYINT);
                addValue("SQL_SMALLINT", SQL_SMALLINT);
                addValue("SQL_INT", SQL_INT);
                addValue("SQL_BIGINT", SQL_BIGINT);
                addValue("SQL_REAL", SQL_REAL);
                addValue("SQL_FLOAT", SQL_FLOAT);
                addValue("SQL_MONEY", SQL_MONEY);
                addValue("SQL_SMALLMONEY", SQL_SMALLMONEY);
                addValue("SQL_DATETIME", SQL_DATETIME);
                addValue("SQL_SMALLDATETIME", SQL_SMALLDATETIME);
                addValue("SQL_DECIMAL", SQL_DECIMAL);
                addValue("SQL_NUMERIC", SQL_NUMERIC);
                addValue("SQL_UUID", SQL_UUID);
                addValue("SQL_VARBINARY", SQL_VARBINARY);
                addValue("SQL_BINARY", SQL_BINARY);
                addValue("SQL_IMAGE", SQL_IMAGE);
                addValue("SQL_CHAR", SQL_CHAR);
                addValue("SQL_VARCHAR", SQL_VARCHAR);
                addValue("SQL_TEXT", SQL_TEXT);
                addValue("SQL_NVARCHAR", SQL_NVARCHAR);
                addValue("SQL_NCHAR", SQL_NCHAR);
                addValue("SQL_NTEXT", SQL_NTEXT);
                addValue("SQL_UDT", SQL_UDT);
                addValue("XSD_KATMAI_DATE", XSD_KATMAI_DATE);
                addValue("XSD_KATMAI_DATETIME", XSD_KATMAI_DATETIME);
                addValue("XSD_KATMAI_TIME", XSD_KATMAI_TIME);
                addValue("XSD_KATMAI_DATEOFFSET", XSD_KATMAI_DATEOFFSET);
                addValue("XSD_KATMAI_DATETIMEOFFSET", XSD_KATMAI_DATETIMEOFFSET);
                addValue("XSD_KATMAI_TIMEOFFSET", XSD_KATMAI_TIMEOFFSET);
                addValue("XSD_BOOLEAN", XSD_BOOLEAN);
                addValue("XSD_TIME", XSD_TIME);
                addValue("XSD_DATETIME", XSD_DATETIME);
                addValue("XSD_DATE", XSD_DATE);
                addValue("XSD_BINHEX", XSD_BINHEX);
                addValue("XSD_BASE64", XSD_BASE64);
                addValue("XSD_DECIMAL", XSD_DECIMAL);
                addValue("XSD_BYTE", XSD_BYTE);
                addValue("XSD_UNSIGNEDSHORT", XSD_UNSIGNEDSHORT);
                addValue("XSD_UNSIGNEDINT", XSD_UNSIGNEDINT);
                addValue("XSD_UNSIGNEDLONG", XSD_UNSIGNEDLONG);
                // A new constant needs its own addValue line here, since registration lists each
                // code by hand.
                addValue("XSD_QNAME", XSD_QNAME);
            }
        });
    }

    private XmlTypeCodes() {
    }
}
