package com.aspose.barcode.internal.dns;

import com.aspose.barcode.internal.arrays.EnumBase;

final class DnsRecordType extends EnumBase {
    /** a host address */
    public static final int typeA = 1;
    /** an authoritative name server */
    public static final int typeNS = 2;
    /** a mail destination (Obsolete - use MX) */
	@Deprecated
    public static final int typeMD = 3;
    /** a mail forwarder (Obsolete - use MX) */
	@Deprecated
    public static final int typeMF = 4;
    /** the canonical name for an alias */
    public static final int typeCNAME = 5;
    /** marks the start of a zone of authority */
    public static final int typeSOA = 6;
    /** a mailbox domain name (Experimental) */
	@Deprecated
    public static final int typeMB = 7;
    /** a mail group member (Experimental) */
	@Deprecated
    public static final int typeMG = 8;
    /** a mail rename name (Experimental) */
	@Deprecated
    public static final int typeMR = 9;
    /** a null RR (Experimental) */
	@Deprecated
    public static final int typeNULL = 10;
    /** a well known service description */
	@Deprecated
    public static final int typeWKS = 11;
    /** a domain name pointer */
    public static final int typePTR = 12;
    /** host information */
	@Deprecated
    public static final int typeHINFO = 13;
    /** mailbox or mail list information */
	@Deprecated
    public static final int typeMINFO = 14;
    /** mail exchange */
    public static final int typeMX = 15;
    /** text strings */
    public static final int typeTXT = 16;
    /** for Responsible Person */
	@Deprecated
    public static final int typeRP = 17;
    /** for AFS Data Base location */
    public static final int typeAFSDB = 18;
    /** for X.25 PSDN address */
	@Deprecated
    public static final int typeX25 = 19;
    /** for ISDN address */
	@Deprecated
    public static final int typeISDN = 20;
    /** for Route Through */
	@Deprecated
    public static final int typeRT = 21;
    /** for OSI NSAP address, along with NSAP style A record */
	@Deprecated
    public static final int typeNSAP = 22;
    /** for NSAP domain name pointer, along with NSAP style PTR */
	@Deprecated
    public static final int typeNSAPPTR = 23;
    /** for security signature */
    public static final int typeSIG = 24;
    /** for security key */
    public static final int typeKEY = 25;
    /** X.400 mail mapping information */
    public static final int typePX = 26;
    /** Geographical Position */
	@Deprecated
    public static final int typeGPOS = 27;
    /** IPv6 Address */
    public static final int typeAAAA = 28;
    /** Location Information */
    public static final int typeLOC = 29;
    /** Next Domain - OBSOLETE */
	@Deprecated
    public static final int typeNXT = 30;
    /** Endpoint Identifier */
	@Deprecated
    public static final int typeEID = 31;
    /** Nimrod Locator */
	@Deprecated
    public static final int typeNIMLOC = 32;
    /** Server Selection */
    public static final int typeSRV = 33;
    /** ATM Address */
	@Deprecated
    public static final int typeATMA = 34;
    /** Naming Authority Pointer */
    public static final int typeNAPTR = 35;
    /** Key Exchanger */
    public static final int typeKX = 36;
    /** CERT */
    public static final int typeCERT = 37;
    /** A6 - OBSOLETE */
	@Deprecated
    public static final int typeA6 = 38;
    /** DNAME */
    public static final int typeDNAME = 39;
    /** SINK */
	@Deprecated
    public static final int typeSINK = 40;
    /** OPT pseudo-RR */
    public static final int typeOPT = 41;
    /** APL */
	@Deprecated
    public static final int typeAPL = 42;
    /** Delegation Signer */
    public static final int typeDS = 43;
    /** SSH Key Fingerprint */
    public static final int typeSSHFP = 44;
    /** IPSECKEY */
    public static final int typeIPSECKEY = 45;
    /** RRSIG */
    public static final int typeRRSIG = 46;
    /** NSEC */
    public static final int typeNSEC = 47;
    /** DNSKEY */
    public static final int typeDNSKEY = 48;
    /** DHCID */
    public static final int typeDHCID = 49;
    /** NSEC3 */
    public static final int typeNSEC3 = 50;
    /** NSEC3PARAM */
    public static final int typeNSEC3PARAM = 51;
    /** HIP */
    public static final int typeHIP = 55;
    /** NINFO */
    public static final int typeNINFO = 56;
    /** RKEY */
    public static final int typeRKEY = 57;
    /** TALINK */
    public static final int typeTALINK = 58;
    /** SPF */
    public static final int typeSPF = 99;
    /** IANA-reserved */
	@Deprecated
    public static final int typeUINFO = 100;
    /** IANA-reserved */
	@Deprecated
    public static final int typeUID = 101;
    /** IANA-reserved */
	@Deprecated
    public static final int typeGID = 102;
    /** IANA-reserved */
	@Deprecated
    public static final int typeUNSPEC = 103;
    /** Transaction Key */
    public static final int typeTKEY = 249;
    /** Transaction Signature */
    public static final int typeTSIG = 250;
    /** incremental transfer */
    public static final int typeIXFR = 251;
    /** transfer of an entire zone */
    public static final int typeAXFR = 252;
    /** mailbox-related RRs (MB, MG or MR) */
	@Deprecated
    public static final int typeMAILB = 253;
    /** mail agent RRs (Obsolete - see MX) */
	@Deprecated
    public static final int typeMAILA = 254;
    /** Uniform Resource Identifier */
    public static final int typeURI = 256;
    /** DNSSEC Trust Authorities */
    public static final int typeTA = 32768;
    /** DNSSEC Lookaside Validation */
    public static final int typeDLV = 32769;

    // Registers the names and values of the record types.
    static
    {
        // Each add pairs a mnemonic with the constant's value, widened to long. A constant added
        // above is only known to EnumBase once it has a matching add here. Keep the mnemonic equal
        // to the constant name without its "type" prefix.
        register(new EnumRegistration(DnsRecordType.class, Integer.class) {{
        	// Entries follow ascending numeric value, which makes a missing or repeated code easy
        	// to spot when editing.
        	add("A", (long)typeA);
        	add("NS", (long)typeNS);
        	add("MD", (long)typeMD);
        	add("MF", (long)typeMF);
        	add("CNAME", (long)typeCNAME);
        	add("SOA", (long)typeSOA);
        	add("MB", (long)typeMB);
            add("MG", (long)typeMG);
        	add("MR", (long)typeMR);
        	add("NULL", (long)typeNULL);
        	add("WKS", (long)typeWKS);
        	add("PTR", (long)typePTR);
        	add("HINFO", (long)typeHINFO);
        	add("MINFO", (long)typeMINFO);
        	add("MX", (long)typeMX);
        	add("TXT", (long)typeTXT);
        	add("RP", (long)typeRP);
        	add("AFSDB", (long)typeAFSDB);
        	add("X25", (long)typeX25);
        	add("ISDN", (long)typeISDN);
        	add("RT", (long)typeRT);
        	add("NSAP", (long)typeNSAP);
        	add("NSAPPTR", (long)typeNSAPPTR);
        	add("SIG", (long)typeSIG);
        	add("KEY", (long)typeKEY);
        	add("PX", (long)typePX);
            add("GPOS", (long)typeGPOS);
        	add("AAAA", (long)typeAAAA);
        	add("LOC", (long)typeLOC);
        	add("NXT", (long)typeNXT);
        	add("EID", (long)typeEID);
        	add("NIMLOC", (long)typeNIMLOC);
            add("SRV", (long)typeSRV);
        	add("ATMA", (long)typeATMA);
        	add("NAPTR", (long)typeNAPTR);
            add("KX", (long)typeKX);
            add("CERT", (long)typeCERT);
        	add("A6", (long)typeA6);
            add("DNAME", (long)typeDNAME);
        	add("SINK", (long)typeSINK);
            add("OPT", (long)typeOPT);
        	add("APL", (long)typeAPL);
            add("DS", (long)typeDS);
            add("SSHFP", (long)typeSSHFP);
            add("IPSECKEY", (long)typeIPSECKEY);
            add("RRSIG", (long)typeRRSIG);
            add("NSEC", (long)typeNSEC);
            add("DNSKEY", (long)typeDNSKEY);
        	add("DHCID", (long)typeDHCID);
            add("NSEC3", (long)typeNSEC3);
            add("NSEC3PARAM", (long)typeNSEC3PARAM);
            add("HIP", (long)typeHIP);
        	add("NINFO", (long)typeNINFO);
        	add("RKEY", (long)typeRKEY);
        	add("TALINK", (long)typeTALINK);
        	add("SPF", (long)typeSPF);
        	// The reserved codes 100 to 103 are registered as well, so a packet carrying them
        	// still maps to a name.
        	add("UINFO", (long)typeUINFO);
            add("UID", (long)typeUID);
        	add("GID", (long)typeGID);
        	add("UNSPEC", (long)typeUNSPEC);
            add("TKEY", (long)typeTKEY);
        	add("TSIG", (long)typeTSIG);
        	add("IXFR", (long)typeIXFR);
            add("AXFR", (long)typeAXFR);
        	add("MAILB", (long)typeMAILB);
        	add("MAILA", (long)typeMAILA);
            add("URI", (long)typeURI);
            // TA (32768) and DLV (32769) lie above the signed 16-bit range. They fit the 16-bit
            // type field only when it is handled as unsigned.
            add("TA", (long)typeTA);
            add("DLV", (long)typeDLV);
        }});
    }

    /**
     * Not instantiable; the class only groups the constants and their registration.
     */
    private DnsRecordType() {}
}
