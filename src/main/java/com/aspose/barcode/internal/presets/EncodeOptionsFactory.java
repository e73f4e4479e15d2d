/*
 * Picks layout options per symbology: a size index, plus checksum, add-on and leading-zero flags
 * for the EAN and UPC families. The type is compared by reference against EncodeTypes constants,
 * unlike SampleSetupFactory, which uses equals. Each branch is a separate if, so only the
 * assignments in a matching branch change the defaults set first.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;

public class EncodeOptionsFactory {
    public static LayoutOptions createOptions(BaseEncodeType type) {
        LayoutOptions options = new LayoutOptions();
        // Size index 9 stays for any type that no branch below matches, and the three boolean
        // flags then keep Java's default of false.
        options.setSizeIndex(9);
        
        if (type == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL) {
            options.setSizeIndex(11);
        }
        if (type == EncodeTypes.DATABAR_LIMITED) {
            options.setSizeIndex(6);
        }
        if (type == EncodeTypes.DATABAR_STACKED) {
            options.setSizeIndex(4);
        }
        if (type == EncodeTypes.AZTEC) {
            options.setSizeIndex(4);
        }
        if (type == EncodeTypes.PATCH_CODE) {
            options.setSizeIndex(1);
        }
        if (type == EncodeTypes.MAXI_CODE) {
            options.setSizeIndex(1);
        }
        if (type == EncodeTypes.DOT_CODE) {
            options.setSizeIndex(1);
        }
        if ((type == EncodeTypes.DATA_MATRIX || type == EncodeTypes.GS_1_DATA_MATRIX)) {
            options.setSizeIndex(3);
        }
        
        if (type == EncodeTypes.QR || type == EncodeTypes.GS_1_QR) {
            options.setSizeIndex(4);
        }
        
        // EAN-13 and its ISBN, ISMN and ISSN relatives keep index 9 but enable checksum and
        // leading zero, without add-on.
        if ((type == EncodeTypes.EAN_13) || (type == EncodeTypes.ISBN) || (type == EncodeTypes.ISMN) || (type == EncodeTypes.ISSN)) {
            options.setSizeIndex(9);
            options.setWithChecksum(true);
            options.setWithAddOn(false);
            options.setWithLeadingZero(true);
        }
        
        // UPC-E alone gets size index 8, and it enables add-on as the UPC-A branch does.
        if ((type == EncodeTypes.UPCE)) {
            options.setSizeIndex(8);
            options.setWithChecksum(true);
            options.setWithAddOn(true);
            options.setWithLeadingZero(true);
        }
        
        if ((type == EncodeTypes.UPCA) || (type == EncodeTypes.UPCA_GS_1_DATABAR_COUPON) ||
                (type == EncodeTypes.UPCA_GS_1_CODE_128_COUPON)) {
            options.setSizeIndex(9);
            options.setWithChecksum(true);
            options.setWithAddOn(true);
            options.setWithLeadingZero(true);
        }
        
        
        // EAN-8 is the only branch that sets the checksum flag to false explicitly, so it ends
        // with leading zero as its only true flag.
        if ((type == EncodeTypes.EAN_8)) {
            options.setSizeIndex(9);
            options.setWithChecksum(false);
            options.setWithAddOn(false);
            options.setWithLeadingZero(true);
        }
        
        
        return options;
    }
}
