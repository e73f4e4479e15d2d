/*
 * Builds the qualified property names that PhotoshopSchema uses as keys and LayerEntry uses as
 * element tags. Each name joins NamespaceConstants.PREFIX, a colon and a local name, e.g.
 * "photoshop:city". The names are computed in the static initializer when the class is first used.
 * Every local name is lowercase except colorMode, which is why PhotoshopSchema lowercases that one
 * before putting it into its lookup table.
 */
package com.aspose.barcode.internal.photoshop;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 Photoshop tags
 */
class PhotoshopTags {

    /**
     * Every constant here reads PREFIX, so changing the prefix changes every key and tag at once.
     */
    public static final String AUTHORS_POSITION = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "authorsposition"});

    public static final String CAPTION_WRITER = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "captionwriter"});

    public static final String CATEGORY = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "category"});

    public static final String CITY = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "city"});

    /**
     * This is the only mixed-case local name, so any comparison against lowercased keys must
     * lowercase this value first.
     */
    public static final String COLOR_MODE = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "colorMode"});

    public static final String COUNTRY = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "country"});

    public static final String CREDIT = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "credit"});

    public static final String DATE_CREATED = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "datecreated"});

    public static final String DOCUMENT_ANCESTORS = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "documentancestors"});

    public static final String HEADLINE = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "headline"});

    public static final String HISTORY = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "history"});

    public static final String ICC_PROFILE = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "iccprofile"});

    public static final String INSTRUCTIONS = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "instructions"});

    public static final String SOURCE = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "source"});

    public static final String STATE = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "state"});

    public static final String SUPPLEMENTAL_CATEGORIES = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "supplementalcategories"});

    public static final String TEXT_LAYERS = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "textlayers"});

    public static final String TRANSMISSION_REFERENCE = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "transmissionreference"});

    /**
     * Already lowercase, so it matches the lowercased key in PhotoshopSchema.setStringValue
     * without conversion.
     */
    public static final String URGENCY = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "urgency"});

    /**
     * LayerEntry.getLabel uses this name and LAYER_TEXT as the element names around a layer's name
     * and text.
     */
    public static final String LAYER_NAME = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "layername"});

    public static final String LAYER_TEXT = StringUtil.concatAll(
            new String[]{
                    NamespaceConstants.PREFIX, ":", "layertext"});
}
