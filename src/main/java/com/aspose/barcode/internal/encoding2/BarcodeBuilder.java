/*
 * Turns barcode settings into a layout object in two stages. First, createEncoder picks a code
 * text encoder for the barcode type and fills its parameter objects from the settings. Then
 * createRenderer runs that encoder and a second encoder for any supplement, and picks the layout
 * class that receives both results. createGenerator ties the two stages together and chooses the
 * supplement encoder, with dedicated encoders for the two UPC-A coupon types.
 * extractSupplementCode takes the supplement from the supplement settings, sized to two or five
 * characters, or for coupons from the code text starting at its first '('. Each type dispatch
 * chain throws BarCodeException for a type it does not list.
 */
package com.aspose.barcode.internal.encoding2;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.BarcodeParameterAccessors;
import com.aspose.barcode.generation.CodetextParameterAccessors;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.HanXinExtendedEncoder;
import com.aspose.barcode.generation.HanXinMatrixEncoder;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.generation.PatchFormat;
import com.aspose.barcode.generation.SymbolEncoder;
import com.aspose.barcode.generation.TextProvider;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.encoders.AustraliaPost;
import com.aspose.barcode.internal.encoders.AztecEncoder;
import com.aspose.barcode.internal.encoders.BarcodeEncoder;
import com.aspose.barcode.internal.encoders.BarcodeSettings2;
import com.aspose.barcode.internal.encoders.BasicBarcodeEncoder;
import com.aspose.barcode.internal.encoders.Code11;
import com.aspose.barcode.internal.encoders.Code128Encoder;
import com.aspose.barcode.internal.encoders.Code16KEncoder;
import com.aspose.barcode.internal.encoders.Code32Encoder;
import com.aspose.barcode.internal.encoders.Code39Encoder;
import com.aspose.barcode.internal.encoders.Code39Encoder2;
import com.aspose.barcode.internal.encoders.Code39FullAsciiEncoder;
import com.aspose.barcode.internal.encoders.Code93Basic;
import com.aspose.barcode.internal.encoders.Code93Encoder;
import com.aspose.barcode.internal.encoders.Code93Encoder2;
import com.aspose.barcode.internal.encoders.Code93Encoder3;
import com.aspose.barcode.internal.encoders.Code93ExtendedGenerator;
import com.aspose.barcode.internal.encoders.Code93Generator;
import com.aspose.barcode.internal.encoders.Code93Generator2;
import com.aspose.barcode.internal.encoders.Code93;
import com.aspose.barcode.internal.encoders.ChecksumBarcodeEncoder;
import com.aspose.barcode.internal.encoders.RssExpandedStackedEncoder;
import com.aspose.barcode.internal.encoders.ConcatenatedText;
import com.aspose.barcode.internal.encoders.ConcatenatingEncoder;
import com.aspose.barcode.internal.encoders.DataBarOmniEncoder;
import com.aspose.barcode.internal.encoders.DataMatrixEncoder;
import com.aspose.barcode.internal.encoders.DigitChecksumEncoder;
import com.aspose.barcode.internal.encoders.DotCodeEncoder;
import com.aspose.barcode.internal.encoders.DotCodeGenerator;
import com.aspose.barcode.internal.encoders.GroupedNumberEncoder;
import com.aspose.barcode.internal.encoders.Ean13Encoder;
import com.aspose.barcode.internal.encoders.Ean14Generator;
import com.aspose.barcode.internal.encoders.Ean8Encoder;
import com.aspose.barcode.internal.encoders.Gs1Code128Encoder;
import com.aspose.barcode.internal.encoders.Gs1ChecksumEncoder;
import com.aspose.barcode.internal.encoders.Gs1CodablockFEncoder;
import com.aspose.barcode.internal.encoders.CompositeEncoder;
import com.aspose.barcode.internal.encoders.Gs1DataMatrixGenerator;
import com.aspose.barcode.internal.encoders.Gs1DataMatrixGenerator2;
import com.aspose.barcode.internal.encoders.Gs1QrEncoder;
import com.aspose.barcode.internal.encoders.CheckedCodeEncoder;
import com.aspose.barcode.internal.encoders.Interleaved2Of5Generator;
import com.aspose.barcode.internal.encoders.Interleaved2of5Encoder;
import com.aspose.barcode.internal.encoders.IntelligentMailBarcode;
import com.aspose.barcode.internal.encoders.BookLandEncoder;
import com.aspose.barcode.internal.encoders.IsmnEncoder;
import com.aspose.barcode.internal.encoders.IssnBarcode;
import com.aspose.barcode.internal.encoders.Iata2Of5Encoder;
import com.aspose.barcode.internal.encoders.HyphenJoinEncoder;
import com.aspose.barcode.internal.encoders.LimitedDataBarEncoder;
import com.aspose.barcode.internal.encoders.LinearPatternEncoder;
import com.aspose.barcode.internal.encoders.BoundedEncoder;
import com.aspose.barcode.internal.encoders.FourStatePostalEncoder;
import com.aspose.barcode.internal.encoders.MaxiCodeEncoder;
import com.aspose.barcode.internal.encoders.Matrix2Of5Encoder;
import com.aspose.barcode.internal.encoders.MicroQrEncoder;
import com.aspose.barcode.internal.encoders.Mod10ChecksumEncoder;
import com.aspose.barcode.internal.encoders.PatchCodeEncoder;
import com.aspose.barcode.internal.encoders.Pdf417Encoder2;
import com.aspose.barcode.internal.encoders.Pdf417Generator;
import com.aspose.barcode.internal.encoders.Pdf417MatrixBuilder;
import com.aspose.barcode.internal.encoders.Pharmacode;
import com.aspose.barcode.internal.encoders.PlainEncoder;
import com.aspose.barcode.internal.encoders.PostnetGenerator;
import com.aspose.barcode.internal.encoders.PrefixedChecksumGenerator;
import com.aspose.barcode.internal.encoders.PznEncoder;
import com.aspose.barcode.internal.encoders.RectMicroQrGenerator;
import com.aspose.barcode.internal.encoders.DutchKixEncoder;
import com.aspose.barcode.internal.encoders.Scc14Encoder;
import com.aspose.barcode.internal.encoders.Sscc18Generator;
import com.aspose.barcode.internal.encoders.SimpleEncoder;
import com.aspose.barcode.internal.encoders.SingaporePostEncoder;
import com.aspose.barcode.internal.encoders.TwoOfFiveEncoder;
import com.aspose.barcode.internal.encoders.MailEncoder;
import com.aspose.barcode.internal.encoders.TwoRowCode;
import com.aspose.barcode.internal.encoders.UpcaEncoder;
import com.aspose.barcode.internal.encoders.UpcEEncoder;
import com.aspose.barcode.internal.encoders.AustraliaPostTableEncoder;
import com.aspose.barcode.internal.encoders.NumericBarEncoder;
import com.aspose.barcode.internal.symbologies.CodabarEncoder;
import com.aspose.barcode.internal.symbologies.CodablockFEncoder;
import com.aspose.barcode.internal.symbologies.Gs1MicroPdf417Encoder;
import com.aspose.barcode.internal.render7.BaseBarcode;
import com.aspose.barcode.internal.render7.CodablockStacked;
import com.aspose.barcode.internal.render7.CodetextSegmentRenderer;
import com.aspose.barcode.internal.render7.Code16K;
import com.aspose.barcode.internal.render7.ComplexBarcode;
import com.aspose.barcode.internal.render7.DataBarExpandedStackedComposite;
import com.aspose.barcode.internal.render7.DataBarStackedBarcode;
import com.aspose.barcode.internal.render7.GS1CompositeBarcode;
import com.aspose.barcode.internal.render7.ITF14Barcode;
import com.aspose.barcode.internal.render7.LabeledBarcodeBase;
import com.aspose.barcode.internal.render7.MarkerPointsLayout;
import com.aspose.barcode.internal.render7.PlainBarcode;
import com.aspose.barcode.internal.render7.RotatedPatchRenderer;
import com.aspose.barcode.internal.render7.SegmentSizeCalculator;
import com.aspose.barcode.internal.render7.SimpleBarcode;
import com.aspose.barcode.internal.render7.ThreePartComposite;
import com.aspose.barcode.internal.render7.ThreeSegmentBarcode;
import com.aspose.barcode.internal.render7.TwoPartComposite;
import com.aspose.barcode.internal.render7.WideMarkerPointsLayout;
import com.aspose.barcode.internal.parameters.AztecParameters2;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.parameters.ChecksumParameters;
import com.aspose.barcode.internal.parameters.CodabarParameters2;
import com.aspose.barcode.internal.parameters.Code128Parameters2;
import com.aspose.barcode.internal.parameters.Code128RangeParameters;
import com.aspose.barcode.internal.parameters.CustomerInformationParameters;
import com.aspose.barcode.internal.parameters.DataMatrixParameters2;
import com.aspose.barcode.internal.parameters.DotCodeParameters2;
import com.aspose.barcode.internal.parameters.HanXinParameters2;
import com.aspose.barcode.internal.parameters.MaxiCodeParameters2;
import com.aspose.barcode.internal.parameters.MicroQRParameters;
import com.aspose.barcode.internal.parameters.Pdf417Options;
import com.aspose.barcode.internal.parameters.Pdf417Parameters2;
import com.aspose.barcode.internal.parameters.QrParameters2;
import com.aspose.barcode.internal.parameters.RectMicroQRParameters;

/**
 * Stateless entry point with only static methods; each call builds fresh parameter, encoder and
 * layout objects, so nothing is carried between calls. The encoder chain in createEncoder and the
 * layout chain in createRenderer list the same set of types. A new symbology must be added to
 * both, or createGenerator will throw in one of them.
 */
public class BarcodeBuilder
{
    /**
     * Creates the renderer for the barcode described by the settings.
     *
     * @param options Barcode settings
     * @return Returns the renderer for the barcode type.
     */
    public static LayoutProvider createGenerator(BarcodeParameters options, TextRenderer textRenderer)
    {
        // Create encoders graph
        CodetextParameters codeTextParameters = options.getCodeTextParameters();
        // The encoder is built before anything else. An unsupported barcode type therefore throws
        // BarCodeException here, before the supplement encoder or any layout object is created.
        SymbolEncoder dataEncoders = createEncoder(options);

        // Encoder for the supplement text only. It is picked here by barcode type and used in
        // createRenderer only when extractSupplementCode returns non-empty text.
        BarcodeEncoder barcodeConfigurator;

        if (options.getBarcodeType().equals(EncodeTypes.UPCA_GS_1_DATABAR_COUPON))
        {
            // A UPC-A DataBar coupon encodes its bracketed supplement part as DataBar Expanded
            // Stacked, so it gets its own checksum container. The container repeats the type and
            // the three shared flags from the settings.
            ChecksumParameters parameters1 = new ChecksumParameters();
            parameters1.setBarcodeType(options.getBarcodeType());
            parameters1.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
            parameters1.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
            parameters1.setChecksumEnabled(options.isChecksumEnabled());
            // The start and end offset slots of this container are filled from the DataBar column
            // and row settings, in that order. RssExpandedStackedEncoder reads the container
            // through these slots.
            parameters1.setStartOffset(options.getDataBar().getColumns());
            parameters1.setEndOffset(options.getDataBar().getRows());
            barcodeConfigurator = new RssExpandedStackedEncoder(parameters1);
        }
        else if(options.getBarcodeType().equals(EncodeTypes.UPCA_GS_1_CODE_128_COUPON))
        {
            // A UPC-A Code 128 coupon encodes its supplement part with the GS1 Code 128 encoder.
            // The encode mode is read through getCode128().getEncodeMode(), next to the type and
            // the three shared flags.
            barcodeConfigurator = new Gs1Code128Encoder(new Code128Parameters2(
                    options.getBarcodeType(),
                    options.getThrowExceptionWhenCodeTextIncorrect(),
                    options.getChecksumAlwaysShow(),
                    options.isChecksumEnabled(),
                    options.getCode128().getEncodeMode()));
        }
        else
        {
            // Every other type gets a BasicBarcodeEncoder. Its constructor arguments are, in
            // order: barcode type, the throw-on-incorrect-code-text flag, the always-show-checksum
            // flag and the checksum-enabled flag.
            barcodeConfigurator = new BasicBarcodeEncoder(new BarcodeParameters2(options.getBarcodeType(),
                    options.getThrowExceptionWhenCodeTextIncorrect(), options.getChecksumAlwaysShow(),
                    options.isChecksumEnabled()));
        }

        // codeTextParameters is the object returned by options.getCodeTextParameters(). The label
        // write in createRenderer therefore changes the caller's settings object itself.
        return BarcodeBuilder.createRenderer(
                options,
                codeTextParameters,
                dataEncoders,
                barcodeConfigurator,
                textRenderer);
    }

    /**
     * Encodes the code text and the optional supplement and creates the renderer for the barcode type.
     *
     * @param dataEncoders       the encoder of the main code text
     * @param barcodeConfigurator the encoder of the supplement code text
     * @return Returns the renderer for the barcode type.
     */
    public static LayoutProvider createRenderer(
            BarcodeParameters options,
            CodetextParameters codeTextParameters,
            SymbolEncoder dataEncoders,
            SymbolEncoder barcodeConfigurator,
            TextRenderer textRenderer)
    {
        // The full, unmodified code text is encoded here. For coupons this includes the bracketed
        // part that extractSupplementCode also hands to the supplement encoder below. The result
        // is the data every layout constructor receives first after options.
        String meaningfulData = dataEncoders.encode(options.getCodeText());
        // The code text parameters receive the encoder's label, the check digit drawn as add-on.
        // These parameters are mutated, and the supplement copy made below inherits this text.
        CodetextParameterAccessors.setText(codeTextParameters, ((TextProvider) dataEncoders).getLabel());
        // The encoder's getText is read only after encode has run on it. A non-empty value
        // replaces the raw code text. Example: if the encoder reports "12345670" for input
        // "1234567", the display text is "12345670". If it reports null or "", the display text
        // stays "1234567".
        String displayText =
                !StringUtil.isNullOrEmpty(dataEncoders.getText()) ?
                dataEncoders.getText() : options.getCodeText();
        // For 2D types only, a non-empty TwoDDisplayText setting wins over both values above. It
        // is read from options.getCodeTextParameters() rather than the codeTextParameters
        // argument. These are the same object when the call comes from createGenerator.
        displayText =
                EncodeTypes.is2D(options.getBarcodeType()) &&
                        !StringUtil.isNullOrEmpty(options.getCodeTextParameters().getTwoDDisplayText()) ?
                options.getCodeTextParameters().getTwoDDisplayText() : displayText;

        // Returns null for types without supplements. For coupons it throws BarCodeException when
        // the code text has no '('.
        String supplement = BarcodeBuilder.extractSupplementCode(options.getBarcodeType(), options.getCodeText(), options.getSupplement().getSupplementData());
        // These three stay null when there is no supplement. Layouts that take supplement
        // arguments are then given either these nulls (coupon types) or explicit "", "" and null
        // (EAN and UPC branches).
        String supplementMeaningfulData = null;
        String supplementDisplayText = null;
        CodetextParameters supplementCodeTextParams = null;
        if (!StringUtil.isNullOrEmpty(supplement))
        {
            // The supplement encoder's output becomes the supplement data handed to the layout,
            // alongside the main data.
            supplementMeaningfulData = barcodeConfigurator.encode(supplement);
            supplementDisplayText = supplement;
            // The copy is taken after the main label was written into codeTextParameters. It
            // therefore starts from the same font, placement and label, and the supplement's text
            // settings can then differ without touching the main ones.
            supplementCodeTextParams = BarcodeBuilder.copyCodetextParameters(codeTextParameters);
            // As with the main text, a non-empty getText from the supplement encoder replaces the
            // raw supplement as the text to display.
            if (!StringUtil.isNullOrEmpty(barcodeConfigurator.getText()))
            {
                supplementDisplayText = barcodeConfigurator.getText();
            }
        }

        // Picks the layout class by barcode type using an equals chain. Most types get the common
        // five-argument constructor: settings, encoded data, display text, text parameters and
        // text renderer. Only the types that support a supplement take the longer eight-argument
        // form.
        LayoutProvider barcodeRenderer;
        // Codabar, Code 128 and the other plain linear types below share BaseBarcode. They differ
        // only in the encoded data produced by their encoders.
        if (options.getBarcodeType().equals(EncodeTypes.CODABAR)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.CODE_128)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.GS_1_CODE_128)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.CODE_11)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.CODE_39_FULL_ASCII)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.CODE_39)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.CODE_93)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.INTERLEAVED_2_OF_5)) {
            // A 2 of 5 barcode switches layout class when a supplement exists. LabeledBarcodeBase
            // receives the supplement data, text and copied parameters, while BaseBarcode has no
            // place for them.
            if (StringUtil.isNullOrEmpty(supplement)) {
                barcodeRenderer = new BaseBarcode(
                        options, meaningfulData, displayText, codeTextParameters, textRenderer);
            } else {
                barcodeRenderer = new LabeledBarcodeBase(
                        options, meaningfulData, displayText, codeTextParameters,
                        supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.MSI)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.STANDARD_2_OF_5)) {
            if (StringUtil.isNullOrEmpty(supplement)) {
                barcodeRenderer = new BaseBarcode(
                        options, meaningfulData, displayText, codeTextParameters, textRenderer);
            } else {
                barcodeRenderer = new LabeledBarcodeBase(
                        options, meaningfulData, displayText, codeTextParameters,
                        supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.MATRIX_2_OF_5)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATA_LOGIC_2_OF_5)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.PZN)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.ITALIAN_POST_25)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.IATA_2_OF_5)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.VIN)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DEUTSCHE_POST_IDENTCODE)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DEUTSCHE_POST_LEITCODE)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.OPC)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.EAN_13)) {
            // EAN-13 always uses ThreePartComposite. With no supplement it passes empty supplement
            // data and text plus null parameters, so one constructor serves both cases.
            if (StringUtil.isNullOrEmpty(supplement)) {
                barcodeRenderer = new ThreePartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        "", "", null, textRenderer);
            } else {
                barcodeRenderer = new ThreePartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.EAN_8)) {
            if (StringUtil.isNullOrEmpty(supplement)) {
                // EAN-8 follows the same pattern as EAN-13 with MarkerPointsLayout: empty strings
                // and null stand for a missing supplement.
                barcodeRenderer = new MarkerPointsLayout(
                        options, meaningfulData, displayText, codeTextParameters,
                        "", "", null, textRenderer);
            } else {
                barcodeRenderer = new MarkerPointsLayout(
                        options, meaningfulData, displayText, codeTextParameters,
                        supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.UPCA)) {
            if (StringUtil.isNullOrEmpty(supplement)) {
                // UPC-A follows the same pattern with WideMarkerPointsLayout, the class also used
                // below for the UPC-A Code 128 coupon.
                barcodeRenderer = new WideMarkerPointsLayout(
                        options, meaningfulData, displayText, codeTextParameters,
                        "", "", null, textRenderer);
            } else {
                barcodeRenderer = new WideMarkerPointsLayout(
                        options, meaningfulData, displayText, codeTextParameters,
                        supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.UPCE)) {
            if (StringUtil.isNullOrEmpty(supplement)) {
                // UPC-E follows the same pattern with TwoPartComposite.
                barcodeRenderer = new TwoPartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        "", "", null, textRenderer);
            } else {
                    barcodeRenderer = new TwoPartComposite(
                            options, meaningfulData, displayText, codeTextParameters,
                            supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.EAN_14)) {
            // EAN-14, SSCC-18 and SCC-14 are laid out by BaseBarcode, although their encoders take
            // the Code 128 parameter container.
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.SSCC_18)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.SCC_14)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.ISBN)) {
            if (StringUtil.isNullOrEmpty(supplement)) {
                // ISBN, ISSN and ISMN reuse the EAN-13 layout, ThreePartComposite, with the same
                // empty-versus-supplement choice.
                barcodeRenderer = new ThreePartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        "", "", null, textRenderer);
            } else {
                barcodeRenderer = new ThreePartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.ISSN)) {
            if (StringUtil.isNullOrEmpty(supplement)) {
                barcodeRenderer = new ThreePartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        "", "", null, textRenderer);
            } else {
                barcodeRenderer = new ThreePartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.ISMN)) {
            if (StringUtil.isNullOrEmpty(supplement)) {
                barcodeRenderer = new ThreePartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        "", "", null, textRenderer);
            } else {
                barcodeRenderer = new ThreePartComposite(
                        options, meaningfulData, displayText, codeTextParameters,
                        supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.AUSTRALIA_POST)) {
            // The postal types use BaseBarcode. Their shape comes from the data their encoders
            // return, not from a dedicated layout class.
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.AUSTRALIAN_POSTE_PARCEL)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.ONE_CODE)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.SINGAPORE_POST)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.RM_4_SCC)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.MAILMARK)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_OMNI_DIRECTIONAL)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_TRUNCATED)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_LIMITED)) {
            // DataBar Limited is the only DataBar type laid out by PlainBarcode.
            barcodeRenderer = new PlainBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_EXPANDED)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_STACKED)) {
            // DataBar Stacked uses ThreeSegmentBarcode, while Expanded Stacked and Stacked
            // Omnidirectional share DataBarStackedBarcode.
            barcodeRenderer = new ThreeSegmentBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_EXPANDED_STACKED)) {
            barcodeRenderer = new DataBarStackedBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL)) {
            barcodeRenderer = new DataBarStackedBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.POSTNET)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.PLANET)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DUTCH_KIX)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.SWISS_POST_PARCEL)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.CODE_32)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.QR)) {
            // QR and the other 2D matrix types, including the GS1 and HIBC variants, all go
            // through CodetextSegmentRenderer. This is the group to which the TwoDDisplayText
            // override above applies.
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.GS_1_QR)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.AZTEC)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.GS_1_AZTEC)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DATA_MATRIX)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.GS_1_DATA_MATRIX)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.PDF_417)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.MICRO_PDF_417)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.GS_1_MICRO_PDF_417)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.MACRO_PDF_417)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.ITF_14)) {
            // ITF-14 and ITF-6 share ITF14Barcode.
            barcodeRenderer = new ITF14Barcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.ITF_6)) {
            barcodeRenderer = new ITF14Barcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.PHARMACODE)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.PATCH_CODE)) {
            // Patch code picks its layout from the patch format setting. Any format other than
            // PATCH_ONLY uses RotatedPatchRenderer, and PATCH_ONLY uses SimpleBarcode.
            if (options.getPatchCode().getFormat() != PatchFormat.PATCH_ONLY) {
                barcodeRenderer = new RotatedPatchRenderer(
                        options, meaningfulData, displayText, codeTextParameters, textRenderer);
            }else{
                barcodeRenderer = new SimpleBarcode(
                        options, meaningfulData, displayText, codeTextParameters, textRenderer);
            }
        }  else if (options.getBarcodeType().equals(EncodeTypes.CODE_16_K)) {
            // Code 16K and the two Codablock F types are stacked codes, each with its own layout
            // class.
            barcodeRenderer = new Code16K(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.CODABLOCK_F)) {
            barcodeRenderer = new CodablockStacked(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.GS_1_CODABLOCK_F)) {
            barcodeRenderer = new CodablockStacked(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.DOT_CODE)) {
            // DotCode uses SegmentSizeCalculator, as does GS1 DotCode further below.
            barcodeRenderer = new SegmentSizeCalculator(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }  else if (options.getBarcodeType().equals(EncodeTypes.MAXI_CODE)) {
            // MaxiCode is laid out by ComplexBarcode.
            barcodeRenderer = new ComplexBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.UPCA_GS_1_CODE_128_COUPON)) {
            // The coupon branches always pass the supplement arguments with no empty-string case.
            // For coupons, extractSupplementCode either throws or returns the text from the '('
            // onward, which the supplement encoder from createGenerator has encoded.
            barcodeRenderer = new WideMarkerPointsLayout(
                    options, meaningfulData, displayText, codeTextParameters,
                    supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.UPCA_GS_1_DATABAR_COUPON)) {
            // The DataBar coupon combines the UPC-A data with the supplement produced by
            // RssExpandedStackedEncoder in DataBarExpandedStackedComposite.
            barcodeRenderer = new DataBarExpandedStackedComposite(
                    options, meaningfulData, displayText, codeTextParameters,
                    supplementMeaningfulData, supplementDisplayText, supplementCodeTextParams, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_COMPOSITE_BAR)) {
            // The GS1 composite layout is the only one given an extra argument, the linear
            // component type. The same type also configured the composite encoder in
            // createEncoder.
            barcodeRenderer = new GS1CompositeBarcode(
                    options, meaningfulData, displayText, codeTextParameters,
                    textRenderer, options.getGS1CompositeBar().getLinearComponentType());
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_CODE_39_LIC)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_CODE_128_LIC)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_AZTEC_LIC)) {
            // HIBC Aztec, Data Matrix and QR variants share the 2D renderer, while the HIBC Code
            // 39 and Code 128 variants above use BaseBarcode.
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_DATA_MATRIX_LIC)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }else if (options.getBarcodeType().equals(EncodeTypes.HIBCQRLIC)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_CODE_39_PAS)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_CODE_128_PAS)) {
            barcodeRenderer = new BaseBarcode(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_AZTEC_PAS)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_DATA_MATRIX_PAS)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        }else if (options.getBarcodeType().equals(EncodeTypes.HIBCQRPAS)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_DOT_CODE)) {
            barcodeRenderer = new SegmentSizeCalculator(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.HAN_XIN)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_HAN_XIN)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.RECT_MICRO_QR)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else if (options.getBarcodeType().equals(EncodeTypes.MICRO_QR)) {
            barcodeRenderer = new CodetextSegmentRenderer(
                    options, meaningfulData, displayText, codeTextParameters, textRenderer);
        } else {
            // Reached only for a type absent from the chain. Through createGenerator this does not
            // happen for types that createEncoder rejects, because createEncoder throws first with
            // the same message.
            throw new BarCodeException(StringUtil.format("Symbology {0} is not supported", new Object[]{options.getBarcodeType()}));
        }

        // A type present in the chain always assigns barcodeRenderer, so the value returned here
        // is not null.
        return barcodeRenderer;
    }

    /**
     * Returns the supplement text to encode, or null when the barcode type has no supplement. For
     * coupons it does not read the supplement settings at all and slices the main code text
     * instead.
     */
    private static String extractSupplementCode(BaseEncodeType symbology, String mainCode, String supplementCodeText)
    {
        String supplementCode = null;
        // These nine types read the optional supplement from the supplement settings. Other types
        // fall through and return null unless they are one of the two coupons.
        if (symbology.equals(EncodeTypes.INTERLEAVED_2_OF_5)
                || symbology.equals(EncodeTypes.STANDARD_2_OF_5)
                || symbology.equals(EncodeTypes.EAN_13)
                || symbology.equals(EncodeTypes.EAN_8)
                || symbology.equals(EncodeTypes.UPCA)
                || symbology.equals(EncodeTypes.UPCE)
                || symbology.equals(EncodeTypes.ISBN)
                || symbology.equals(EncodeTypes.ISSN)
                || symbology.equals(EncodeTypes.ISMN))
        {
            // Do we have supplement specified?
            if (!StringUtil.isNullOrEmpty(supplementCodeText) && supplementCodeText.length() >= 1)
            {
                // Ensure the size of the data
                if (supplementCodeText.length() == 1)
                {
                    // Supplement data of one character is padded with a trailing zero.
                    supplementCode = StringUtil.concat(new String[]{supplementCodeText, "0"});
                }
                else if (supplementCodeText.length() < 5 && supplementCodeText.length() >= 2)
                {
                    // Two to four characters keep only the first two. Example: "1234" gives "12"
                    // and "987" gives "98".
                    supplementCode = StringUtil.substring(supplementCodeText, 0, 2);
                }
                else if (supplementCodeText.length() >= 5)
                {
                    // Five or more characters keep only the first five. Example: "1234567" gives
                    // "12345".
                    supplementCode = StringUtil.substring(supplementCodeText, 0, 5);
                }
                else
                {
                    supplementCode = supplementCodeText;
                }
            }
        }
        else if (symbology.equals(EncodeTypes.UPCA_GS_1_DATABAR_COUPON)
                || symbology.equals(EncodeTypes.UPCA_GS_1_CODE_128_COUPON))
        {
            // A coupon's code text must contain '('. Everything from the first '(' onward is
            // treated as the supplement part.
            int supplementIndex = StringUtil.indexOf(mainCode, '(');
            if (supplementIndex == -1)
            {
                // Coupon input without '(' is rejected here, before any encoding of the main code
                // text takes place.
                throw new BarCodeException("Wrong format of Coupon input string. See symbology description, please.");
            }

            // The third argument is the count of characters from the '(' to the end. Example: code
            // text of length 20 with '(' at index 12 passes start 12 and 8, the eight characters
            // from the '(' to the end.
            supplementCode = StringUtil.substring(mainCode, supplementIndex, mainCode.length() - supplementIndex);
        }

        // Null is the result for every type outside the two groups above.
        return supplementCode;
    }

    /**
     * Creates the code text encoder for the barcode type of the settings.
     */
    public static SymbolEncoder createEncoder(BarcodeParameters options)
    {
        // basic property container
        BarcodeParameters2 basic2 = new BarcodeParameters2();
        // basic2 fills its slots from the same four settings as the other containers: barcode
        // type, the throw-on-incorrect-code-text flag, the always-show-checksum flag and the
        // checksum-enabled flag. Here they go into the setters named below.
        basic2.setEncodeType(options.getBarcodeType());
        basic2.setShowText(options.getThrowExceptionWhenCodeTextIncorrect());
        basic2.setShowBorder(options.getChecksumAlwaysShow());
        basic2.setChecksumEnabled(options.isChecksumEnabled());

        // The QR container serves plain QR, GS1 QR and both HIBC QR encoders. Its extra slots are
        // filled from the QR settings in the order shown.
        QrParameters2 qrParameters2 = new QrParameters2();
        qrParameters2.setBarcodeType(options.getBarcodeType());
        qrParameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        qrParameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        qrParameters2.setChecksumEnabled(options.isChecksumEnabled());
        qrParameters2.setMaskPattern(options.getQR().getECIEncoding());
        qrParameters2.setEncodeMode(options.getQR().getEncodeMode());
        qrParameters2.setQrEncodeType(options.getQR().getQrEncodeType());
        qrParameters2.setErrorLevel(options.getQR().getErrorLevel());
        qrParameters2.setVersion(options.getQR().getVersion());
        qrParameters2.setStructuredAppend(options.getQR().getStructuredAppend());
        qrParameters2.setAutoVersion(options.getQR().getEncodeGS1SeparatorInByteMode());

        // The MaxiCode container maps the MaxiCode mode, encode mode, ECI and the two
        // structured-append values into the slots named below. It is used only by MaxiCodeEncoder.
        MaxiCodeParameters2 maxiCodeParameters2 = new MaxiCodeParameters2();
        maxiCodeParameters2.setBarcodeType(options.getBarcodeType());
        maxiCodeParameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        maxiCodeParameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        maxiCodeParameters2.setChecksumEnabled(options.isChecksumEnabled());
        maxiCodeParameters2.setPrimaryValue(options.getMaxiCode().getMode());
        maxiCodeParameters2.setEncodeMode(options.getMaxiCode().getEncodeMode());
        maxiCodeParameters2.setColumns(options.getMaxiCode().getECIEncoding());
        maxiCodeParameters2.setRows(options.getMaxiCode().getStructuredAppendModeBarcodeId());
        maxiCodeParameters2.setMaskIndex(options.getMaxiCode().getStructuredAppendModeBarcodesCount());

        // The PDF417 container is shared by PDF417, MicroPDF417, GS1 MicroPDF417 and Macro PDF417.
        // Its column and row slots come from the Pdf417 columns and rows settings.
        Pdf417Parameters2 pdf417Parameters2 = new Pdf417Parameters2();
        pdf417Parameters2.setBarcodeType(options.getBarcodeType());
        pdf417Parameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        pdf417Parameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        pdf417Parameters2.setChecksumEnabled(options.isChecksumEnabled());

        pdf417Parameters2.setMinColumns(options.getPdf417().getColumns());
        pdf417Parameters2.setMaxColumns(options.getPdf417().getRows());
        pdf417Parameters2.setCompactionMode(options.getPdf417().getPdf417CompactionMode());
        pdf417Parameters2.setEncodeMode(options.getPdf417().getPdf417EncodeMode());
        pdf417Parameters2.setRows(options.getPdf417().getPdf417ECIEncoding());
        pdf417Parameters2.setErrorLevel(options.getPdf417().getPdf417ErrorLevel());
        pdf417Parameters2.setCompact(options.getPdf417().getPdf417Truncate());
        pdf417Parameters2.setAutoRows(options.getPdf417().isReaderInitialization());
        pdf417Parameters2.setMacroCharacter(options.getPdf417().getMacroCharacters());
        pdf417Parameters2.setFastEncode(options.getPdf417().isLinked());
        pdf417Parameters2.setTruncated(options.getPdf417().isCode128Emulation());

        // Macro PDF417 values are grouped in a separate options object and attached to the PDF417
        // container. An encoder that needs them reaches them through that container.
        com.aspose.barcode.internal.parameters.Pdf417Options pdf417Options = new Pdf417Options();
        pdf417Options.setModuleWidth(options.getPdf417().getMacroPdf417FileID());
        pdf417Options.setRows(options.getPdf417().getMacroPdf417SegmentsCount());
        pdf417Options.setColumns(options.getPdf417().getMacroPdf417SegmentID());
        pdf417Options.setText(options.getPdf417().getMacroPdf417FileName());
        pdf417Options.setTimestamp(options.getPdf417().getMacroPdf417TimeStamp());
        pdf417Options.setFileName(options.getPdf417().getMacroPdf417Sender());
        pdf417Options.setLabel(options.getPdf417().getMacroPdf417Addressee());
        pdf417Options.setWidth(options.getPdf417().getMacroPdf417FileSize());
        pdf417Options.setHeight(options.getPdf417().getMacroPdf417Checksum());
        pdf417Options.setMacroTerminator(options.getPdf417().getMacroPdf417Terminator());
        pdf417Options.setMargin(options.getPdf417().getMacroPdf417ECIEncoding());

        pdf417Parameters2.setOptions(pdf417Options);

        // The Code 128 container is shared by the Code 128, GS1 Code 128, EAN-14, SSCC-18, SCC-14,
        // parcel, Swiss post and HIBC Code 128 encoders. Its encode mode is read through
        // getCode128EncodeMode.
        Code128Parameters2 code128Parameters2 = new Code128Parameters2();
        code128Parameters2.setBarcodeType(options.getBarcodeType());
        code128Parameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        code128Parameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        code128Parameters2.setChecksumEnabled(options.isChecksumEnabled());
        code128Parameters2.setEncodeMode(options.getCode128().getCode128EncodeMode());

        // The DotCode container is shared by DotCodeEncoder and DotCodeGenerator, and takes its
        // size and structured-append values from the DotCode settings.
        DotCodeParameters2 dotCodeParameters2 = new DotCodeParameters2();
        dotCodeParameters2.setBarcodeType(options.getBarcodeType());
        dotCodeParameters2.setEncodeMode(options.getDotCode().getEncodeMode());
        dotCodeParameters2.setMinColumns(options.getDotCode().getStructuredAppendModeBarcodeId());
        dotCodeParameters2.setMaxColumns(options.getDotCode().getStructuredAppendModeBarcodesCount());
        dotCodeParameters2.setMinRows(options.getDotCode().getECIEncoding());
        dotCodeParameters2.setAutoSize(options.getDotCode().isReaderInitialization());
        dotCodeParameters2.setMaxRows(options.getDotCode().getRows());
        dotCodeParameters2.setSizeIndex(options.getDotCode().getColumns());
        dotCodeParameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        dotCodeParameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        dotCodeParameters2.setChecksumEnabled(options.isChecksumEnabled());

        // The Data Matrix container is shared by the plain, GS1 and two HIBC Data Matrix encoders.
        // The macro characters and structured-append values are filled from the Data Matrix
        // settings.
        DataMatrixParameters2 dataMatrixParameters2 = new DataMatrixParameters2();
        dataMatrixParameters2.setBarcodeType(options.getBarcodeType());
        dataMatrixParameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        dataMatrixParameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        dataMatrixParameters2.setChecksumEnabled(options.isChecksumEnabled());
        dataMatrixParameters2.setColumns(options.getDataMatrix().getColumns());
        dataMatrixParameters2.setRows(options.getDataMatrix().getRows());
        dataMatrixParameters2.setEncodeMode(options.getDataMatrix().getEncodeMode());
        dataMatrixParameters2.setEccType(options.getDataMatrix().getEccType());
        dataMatrixParameters2.setVersion(options.getDataMatrix().getVersion());
        dataMatrixParameters2.setMacroCharacter(options.getDataMatrix().getMacroCharacters());
        dataMatrixParameters2.setMinColumns(options.getDataMatrix().getStructuredAppendBarcodeId());
        dataMatrixParameters2.setMinRows(options.getDataMatrix().getStructuredAppendBarcodesCount());
        dataMatrixParameters2.setMaxRows(options.getDataMatrix().getStructuredAppendFileId());
        dataMatrixParameters2.setMaxColumns(options.getDataMatrix().getECIEncoding());
        dataMatrixParameters2.setAutoSize(options.getDataMatrix().isReaderProgramming());

        // The Codablock F container is used by both Codablock F encoders. It copies the four
        // shared settings and the Code 128 encode mode.
        Code128RangeParameters code128RangeParameters = new Code128RangeParameters();
        code128RangeParameters.setBarcodeType(options.getBarcodeType());
        code128RangeParameters.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        code128RangeParameters.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        code128RangeParameters.setChecksumEnabled(options.isChecksumEnabled());
        // The allowed length range comes from BarcodeParameterAccessors for the current settings.
        code128RangeParameters.setMinLength(BarcodeParameterAccessors.getHeightValue(options));
        code128RangeParameters.setMaxLength(BarcodeParameterAccessors.getWidthValue(options));
        code128RangeParameters.setEncodeMode(options.getCode128().getCode128EncodeMode());

        // The Aztec container is shared by the plain, GS1 and two HIBC Aztec encoders. Its error
        // level, ECI, structured-append and layer settings are copied into the slots named below.
        AztecParameters2 aztecParameters2 = new AztecParameters2();
        aztecParameters2.setBarcodeType(options.getBarcodeType());
        aztecParameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        aztecParameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        aztecParameters2.setChecksumEnabled(options.isChecksumEnabled());
        aztecParameters2.setMaxLayers(options.getAztec().getErrorLevel());
        aztecParameters2.setSymbolMode(options.getAztec().getSymbolMode());
        aztecParameters2.setEncodeMode(options.getAztec().getEncodeMode());
        aztecParameters2.setLayers(options.getAztec().getECIEncoding());
        aztecParameters2.setEcWords(options.getAztec().getStructuredAppendBarcodeId());
        aztecParameters2.setSizeIndex(options.getAztec().getStructuredAppendBarcodesCount());
        aztecParameters2.setText(options.getAztec().getStructuredAppendFileId());
        aztecParameters2.setCompact(options.getAztec().isReaderInitialization());
        aztecParameters2.setEcPercent(options.getAztec().getLayersCount());

        // The Australia Post container differs from basic2 only by the encoding table setting
        // passed as the interpreting type.
        CustomerInformationParameters customerModeParameters = new CustomerInformationParameters();
        customerModeParameters.setBarcodeType(options.getBarcodeType());
        customerModeParameters.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        customerModeParameters.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        customerModeParameters.setChecksumEnabled(options.isChecksumEnabled());
        customerModeParameters.setInterpretingType(options.getAustralianPost().getEncodingTable());

        // The Codabar container carries the checksum mode and the start and stop symbols from the
        // Codabar settings.
        CodabarParameters2 codabarParameters2 = new CodabarParameters2();
        codabarParameters2.setBarcodeType(options.getBarcodeType());
        codabarParameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        codabarParameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        codabarParameters2.setChecksumEnabled(options.isChecksumEnabled());
        codabarParameters2.setChecksumMode(options.getCodabar().getChecksumMode());
        codabarParameters2.setMinLength(options.getCodabar().getStartSymbol());
        codabarParameters2.setMaxLength(options.getCodabar().getStopSymbol());

        //check digit property container
        ChecksumParameters checksumParameters = new ChecksumParameters();
        // This checksum container is shared by every single-symbology DataBar encoder. Its two
        // offsets are filled from the accessor-derived height and width values, and its two flags
        // from the DataBar settings.
        checksumParameters.setBarcodeType(options.getBarcodeType());
        checksumParameters.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        checksumParameters.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        checksumParameters.setChecksumEnabled(options.isChecksumEnabled());
        checksumParameters.setTwoDCompositeComponent(options.getDataBar().is2DCompositeComponent());
        checksumParameters.setEnabled(options.getDataBar().isAllowOnlyGS1Encoding());
        checksumParameters.setStartOffset(BarcodeParameterAccessors.getHeightValue(options));
        checksumParameters.setEndOffset(BarcodeParameterAccessors.getWidthValue(options));

        // The GS1 composite encoder gets a settings object holding two containers: one for the 2D
        // component and one for the linear component.
        BarcodeSettings2 basicEncoderParameters = new BarcodeSettings2();
        
        // The 2D component container is filled from the Pdf417 settings through getECIEncoding,
        // getErrorLevel and getTruncate.
        Pdf417Parameters2 simpleParams = new Pdf417Parameters2();
        simpleParams.setBarcodeType(options.getBarcodeType());
        simpleParams.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        simpleParams.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        simpleParams.setChecksumEnabled(options.isChecksumEnabled());
        simpleParams.setMinColumns(options.getPdf417().getColumns());
        simpleParams.setMaxColumns(options.getPdf417().getRows());
        simpleParams.setCompactionMode(options.getPdf417().getPdf417CompactionMode());
        simpleParams.setRows(options.getPdf417().getECIEncoding());
        simpleParams.setErrorLevel(options.getPdf417().getErrorLevel());
        simpleParams.setCompact(options.getPdf417().getTruncate());
        simpleParams.setAutoRows(options.getPdf417().isReaderInitialization());
        // Macro characters are cleared and the fast-encode and truncated flags are set false for
        // the composite 2D part, whatever the PDF417 settings say.
        simpleParams.setMacroCharacter(MacroCharacter.NONE);
        simpleParams.setFastEncode(false);
        simpleParams.setTruncated(false);
        basicEncoderParameters.setSymbology(simpleParams);

        // The linear component container takes its barcode type from the composite's linear
        // component type rather than the outer barcode type. Its offsets come from the DataBar
        // column and row settings.
        ChecksumParameters checksumParameters2D = new ChecksumParameters();
        checksumParameters2D.setBarcodeType(options.getGS1CompositeBar().getLinearComponentType());
        checksumParameters2D.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        checksumParameters2D.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        checksumParameters2D.setChecksumEnabled(options.isChecksumEnabled());
        checksumParameters2D.setStartOffset(options.getDataBar().getColumns());
        checksumParameters2D.setEndOffset(options.getDataBar().getRows());
        
        // Both flags are forced true for the linear component of a composite, independent of the
        // DataBar settings used for plain DataBar types.
        checksumParameters2D.setTwoDCompositeComponent(true);
        checksumParameters2D.setEnabled(true);

        // The composite settings record the linear and 2D component types and the GS1-only flag.
        // CompositeEncoder receives the linear checksum container and the 2D PDF417 container
        // together.
        basicEncoderParameters.setSettings(checksumParameters2D);
        basicEncoderParameters.setBaseEncodeType(options.getGS1CompositeBar().getLinearComponentType());
        basicEncoderParameters.setTwoDComponentType(options.getGS1CompositeBar().getTwoDComponentType());
        basicEncoderParameters.setEnabled(options.getGS1CompositeBar().isAllowOnlyGS1Encoding());

        // The Han Xin container is shared by the plain and GS1 Han Xin encoders.
        HanXinParameters2 hanXinParameters2 = new HanXinParameters2();
        hanXinParameters2.setBarcodeType(options.getBarcodeType());
        hanXinParameters2.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        hanXinParameters2.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        hanXinParameters2.setChecksumEnabled(options.isChecksumEnabled());
        hanXinParameters2.setErrorLevel(options.getHanXin().getErrorLevel());
        hanXinParameters2.setEncodeMode(options.getHanXin().getEncodeMode());
        hanXinParameters2.setVersion(options.getHanXin().getVersion());
        hanXinParameters2.setMaskPattern(options.getHanXin().getECIEncoding());

        // The Micro QR container reuses the QR encode mode and error level settings, but takes its
        // version from getMicroQRVersion.
        MicroQRParameters microQRParameters = new MicroQRParameters();
        microQRParameters.setBarcodeType(options.getBarcodeType());
        microQRParameters.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        microQRParameters.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        microQRParameters.setChecksumEnabled(options.isChecksumEnabled());
        microQRParameters.setEncodeMode(options.getQR().getEncodeMode());
        microQRParameters.setErrorLevel(options.getQR().getErrorLevel());
        microQRParameters.setVersion(options.getQR().getMicroQRVersion());

        // The rectangular Micro QR container also draws from the QR settings, with
        // getRectMicroQrVersion as its version.
        RectMicroQRParameters rectMicroQRParameters = new RectMicroQRParameters();
        rectMicroQRParameters.setBarcodeType(options.getBarcodeType());
        rectMicroQRParameters.setThrowException(options.getThrowExceptionWhenCodeTextIncorrect());
        rectMicroQRParameters.setChecksumAlwaysShow(options.getChecksumAlwaysShow());
        rectMicroQRParameters.setChecksumEnabled(options.isChecksumEnabled());
        rectMicroQRParameters.setMaskPattern(options.getQR().getECIEncoding());
        rectMicroQRParameters.setErrorLevel(options.getQR().getErrorLevel());
        rectMicroQRParameters.setEncodeMode(options.getQR().getEncodeMode());
        rectMicroQRParameters.setVersion(options.getQR().getRectMicroQrVersion());

        // Dispatches on the barcode type through an equals chain. Exactly one encoder is created,
        // and it receives the container matching its family. The encoder class name does not
        // always match the symbology name, so the pairing listed here is the one to follow.
        SymbolEncoder symbolEncoder = null;
        if (options.getBarcodeType().equals(EncodeTypes.CODABAR)) {
            symbolEncoder = new CodabarEncoder(codabarParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.CODE_128)) {
            symbolEncoder = new Code128Encoder(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_CODE_128)) {
            symbolEncoder = new Gs1Code128Encoder(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.CODE_11)) {
            symbolEncoder = new Code11(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.CODE_39_FULL_ASCII)) {
            symbolEncoder = new Code39FullAsciiEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.CODE_39)) {
            symbolEncoder = new Code39Encoder2(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.CODE_93)) {
            symbolEncoder = new Code93Generator(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.INTERLEAVED_2_OF_5)) {
            symbolEncoder = new Interleaved2of5Encoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.MSI)) {
            symbolEncoder = new NumericBarEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.STANDARD_2_OF_5)) {
            symbolEncoder = new Iata2Of5Encoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.MATRIX_2_OF_5)) {
            symbolEncoder = new TwoOfFiveEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.PZN)) {
            symbolEncoder = new PznEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.ITALIAN_POST_25)) {
            symbolEncoder = new HyphenJoinEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.IATA_2_OF_5)) {
            symbolEncoder = new Matrix2Of5Encoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.VIN)) {
            symbolEncoder = new PrefixedChecksumGenerator(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.DEUTSCHE_POST_IDENTCODE)) {
            symbolEncoder = new Interleaved2Of5Generator(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.DEUTSCHE_POST_LEITCODE)) {
            symbolEncoder = new GroupedNumberEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.OPC)) {
            symbolEncoder = new Mod10ChecksumEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.EAN_13)) {
            symbolEncoder = new Ean13Encoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.EAN_8)) {
            symbolEncoder = new Ean8Encoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.UPCA)) {
            symbolEncoder = new UpcaEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.UPCE)) {
            symbolEncoder = new UpcEEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.EAN_14)) {
            symbolEncoder = new Ean14Generator(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.SSCC_18)) {
            symbolEncoder = new Sscc18Generator(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.SCC_14)) {
            symbolEncoder = new Scc14Encoder(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.ISBN)) {
            symbolEncoder = new BookLandEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.ISSN)) {
            symbolEncoder = new IssnBarcode(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.ISMN)) {
            symbolEncoder = new IsmnEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.AUSTRALIA_POST)) {
            symbolEncoder = new AustraliaPostTableEncoder(customerModeParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.AUSTRALIAN_POSTE_PARCEL)) {
            symbolEncoder = new AustraliaPost(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.ONE_CODE)) {
            symbolEncoder = new IntelligentMailBarcode(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.SINGAPORE_POST)) {
            symbolEncoder = new SingaporePostEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.RM_4_SCC)) {
            // RM4SCC and Dutch KIX both use DutchKixEncoder with basic2. The two types differ only
            // in the barcode type stored inside basic2.
            symbolEncoder = new DutchKixEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.MAILMARK)) {
            symbolEncoder = new FourStatePostalEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_OMNI_DIRECTIONAL)) {
            // All seven single-symbology DataBar types receive the same checksumParameters
            // container, each with a different encoder class.
            symbolEncoder = new DataBarOmniEncoder(checksumParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_TRUNCATED)) {
            symbolEncoder = new PlainEncoder(checksumParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_LIMITED)) {
            symbolEncoder = new LimitedDataBarEncoder(checksumParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_EXPANDED)) {
            symbolEncoder = new SimpleEncoder(checksumParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_STACKED)) {
            symbolEncoder = new TwoRowCode(checksumParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_EXPANDED_STACKED)) {
            symbolEncoder = new RssExpandedStackedEncoder(checksumParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL)) {
            symbolEncoder = new Pdf417MatrixBuilder(checksumParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.POSTNET)) {
            symbolEncoder = new PostnetGenerator(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.PLANET)) {
            symbolEncoder = new DigitChecksumEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.DUTCH_KIX)) {
            symbolEncoder = new DutchKixEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.SWISS_POST_PARCEL)) {
            symbolEncoder = new MailEncoder(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.CODE_32)) {
            symbolEncoder = new Code32Encoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.QR)) {
            // Plain QR uses ChecksumBarcodeEncoder with the QR container, while the GS1 and HIBC
            // QR variants use their own classes with that same container.
            symbolEncoder = new ChecksumBarcodeEncoder(qrParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_QR)) {
            symbolEncoder = new Gs1QrEncoder(qrParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.AZTEC)) {
            symbolEncoder = new AztecEncoder(aztecParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_AZTEC)) {
            symbolEncoder = new Gs1DataMatrixGenerator2(aztecParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATA_MATRIX)) {
            symbolEncoder = new DataMatrixEncoder(dataMatrixParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_DATA_MATRIX)) {
            symbolEncoder = new Gs1DataMatrixGenerator(dataMatrixParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.PDF_417)) {
            symbolEncoder = new Pdf417Generator(pdf417Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.MICRO_PDF_417)) {
            symbolEncoder = new Pdf417Encoder2(pdf417Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_MICRO_PDF_417)) {
            symbolEncoder = new Gs1MicroPdf417Encoder(pdf417Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.MACRO_PDF_417)) {
            symbolEncoder = new BoundedEncoder(pdf417Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.ITF_14)) {
            symbolEncoder = new ConcatenatingEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.ITF_6)) {
            symbolEncoder = new ConcatenatedText(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.PHARMACODE)) {
            symbolEncoder = new Pharmacode(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.PATCH_CODE)) {
            symbolEncoder = new PatchCodeEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.CODE_16_K)) {
            symbolEncoder = new Code16KEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.DATA_LOGIC_2_OF_5)) {
            symbolEncoder = new LinearPatternEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.CODABLOCK_F)) {
            symbolEncoder = new CodablockFEncoder(code128RangeParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_CODABLOCK_F)) {
            symbolEncoder = new Gs1CodablockFEncoder(code128RangeParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.DOT_CODE)) {
            symbolEncoder = new DotCodeEncoder(dotCodeParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.MAXI_CODE)) {
            symbolEncoder = new MaxiCodeEncoder(maxiCodeParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.UPCA_GS_1_CODE_128_COUPON)) {
            // Both coupon types encode their main code text with UpcaEncoder, the same encoder
            // plain UPC-A uses. The supplement part is handled by the encoder chosen in
            // createGenerator.
            symbolEncoder = new UpcaEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.UPCA_GS_1_DATABAR_COUPON)) {
            symbolEncoder = new UpcaEncoder(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_COMPOSITE_BAR)) {
            // GS1 composite is the only type whose encoder receives the combined BarcodeSettings2
            // object instead of a single container.
            symbolEncoder = new CompositeEncoder(basicEncoderParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_CODE_39_LIC)) {
            symbolEncoder = new Code93Basic(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_CODE_128_LIC)) {
            symbolEncoder = new CheckedCodeEncoder(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_AZTEC_LIC)) {
            symbolEncoder = new Code93Encoder2(aztecParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_DATA_MATRIX_LIC)) {
            symbolEncoder = new Code93Generator2(dataMatrixParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBCQRLIC)) {
            symbolEncoder = new Code93Encoder(qrParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_CODE_39_PAS)) {
            symbolEncoder = new Code93Encoder3(basic2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_CODE_128_PAS)) {
            symbolEncoder = new Code39Encoder(code128Parameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_AZTEC_PAS)) {
            symbolEncoder = new Gs1ChecksumEncoder(aztecParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBC_DATA_MATRIX_PAS)) {
            symbolEncoder = new Code93(dataMatrixParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HIBCQRPAS)) {
            symbolEncoder = new Code93ExtendedGenerator(qrParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_DOT_CODE)) {
            symbolEncoder = new DotCodeGenerator(dotCodeParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.HAN_XIN)) {
            symbolEncoder = new HanXinMatrixEncoder(hanXinParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.GS_1_HAN_XIN)) {
            symbolEncoder = new HanXinExtendedEncoder(hanXinParameters2);
        } else if (options.getBarcodeType().equals(EncodeTypes.RECT_MICRO_QR)) {
            symbolEncoder = new RectMicroQrGenerator(rectMicroQRParameters);
        } else if (options.getBarcodeType().equals(EncodeTypes.MICRO_QR)) {
            symbolEncoder = new MicroQrEncoder(microQRParameters);
        } else {
            // The message names the rejected type. This is the first place createGenerator can
            // fail for an unknown type.
            throw new BarCodeException(StringUtil.format("Symbology {0} is not supported", new Object[]{options.getBarcodeType()}));
        }

        // Not null here, because every listed branch assigns an encoder and the else branch
        // throws.
        return symbolEncoder;
    }

    /**
     * Builds a separate CodetextParameters for the supplement, field by field from source. Later
     * changes to the supplement's font or spacing therefore go to its own objects rather than to
     * the main text's.
     */
    private static CodetextParameters copyCodetextParameters(CodetextParameters source)
    {
        CodetextParameters copy = new CodetextParameters();
        // The font goes through FontUnitFactory.copyFontUnit rather than being assigned directly,
        // so the copy gets its own font unit object.
        copy.setFont(FontUnitFactory.copyFontUnit(source.getFont()));
        copy.setFontMode(source.getFontMode());
        copy.setAlignment(source.getAlignment());
        // The text is read through the accessor from source. When called from createRenderer,
        // source already holds the main encoder's label.
        CodetextParameterAccessors.setText(copy, BarcodeParameterAccessors.getCodetextValue(source));
        copy.setColor(source.getColor());
        copy.setLocation(source.getLocation());
        // Spacing is wrapped in a new Unit built from the source value, so the two parameter
        // objects do not share one Unit instance.
        copy.setSpace(new Unit(source.getSpace()));
        copy.setTwoDDisplayText(source.getTwoDDisplayText());
        copy.setNoWrap(source.getNoWrap());

        // The returned copy is used only for the supplement and is passed to the layout
        // constructors next to the supplement data.
        return copy;
    }
}
