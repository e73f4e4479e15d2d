/*
 * Builds a GS1 composite symbol from codetext of the form "linear|2D". encode splits the text,
 * encodes the linear part with an encoder chosen from the base encode type, and measures the
 * widest row of that pattern. It then encodes the 2D part as a CC-A, CC-B or CC-C component, and
 * returns both patterns joined by '|'. The measured width is stored in columns before encode2D
 * runs, because getComponentMap reads it when sizing the component. For GS1 Code128 the object
 * also acts as the codeset mapper, so every codeset the linear encoder picks passes through
 * mapCodeset.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.Code128EncodeMode;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.TextProvider;
import com.aspose.barcode.generation.TwoDComponentType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.primitives.IntList;
import com.aspose.barcode.internal.composite2.Base928Converter;
import com.aspose.barcode.internal.composite2.EncodeTypeRules;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.databar.ComponentSource;
import com.aspose.barcode.internal.databar.DataBarExpandedEncoder;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.ChecksumParameters;
import com.aspose.barcode.internal.parameters.Code128Parameters2;
import com.aspose.barcode.internal.pdf417.Pdf417Encoder.ByteCompaction;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;

public class CompositeEncoder implements TextProvider, ComponentSource, Code128Encoder.CodesetMapper {
   /**
    * Supplies the base encode type, the 2D component type, the enabled flag and the checksum
    * settings passed to the linear encoder.
    */
   private BarcodeSettings2 options;
   /**
    * Set by encode1D; getText, getLabel and getDisplayText need it, so they work only after a
    * linear encode.
    */
   private TextProvider linearEncoder;
   private String linearText;
   private String twoDText;
   /**
    * Widest row of the last linear pattern, in pattern characters; getComponentMap uses it to
    * derive the component width.
    */
   private int columns;

   public CompositeEncoder(BarcodeSettings2 options) {
      this.options = options;
   }

   @Override
   public String encode(String text) {
      String[] linearCodetext = new String[]{this.linearText};
      String[] compositeCodetext = new String[]{this.twoDText};
      // The one-element arrays act as out-parameters; splitCodetext throws unless there is exactly
      // one '|'.
      this.splitCodetext(text, linearCodetext, compositeCodetext);
      this.linearText = linearCodetext[0];
      this.twoDText = compositeCodetext[0];
      String linearPattern = this.encode1D(this.linearText);
      this.columns = this.countColumns(linearPattern);
      String data2D = this.encode2D(this.twoDText);
      return StringUtil.concatAllObjects(linearPattern, BitUtil.toString('|'), data2D);
   }

   public String encode1D(String codetext) {
      // Each supported base type gets a new encoder on every call; any other type falls through to
      // the GS1 Code128 check and throws if it does not match.
      ChecksumParameters settings = this.options.getSettings();
        if (this.options.getBaseEncodeType() == EncodeTypes.EAN_13) {
         this.linearEncoder = new Ean13Encoder(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.UPCA) {
         this.linearEncoder = new UpcaEncoder(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.DATABAR_EXPANDED) {
         this.linearEncoder = new SimpleEncoder(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.DATABAR_OMNI_DIRECTIONAL) {
         this.linearEncoder = new DataBarOmniEncoder(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.DATABAR_EXPANDED_STACKED) {
         this.linearEncoder = new RssExpandedStackedEncoder(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.EAN_8) {
         this.linearEncoder = new Ean8Encoder(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.DATABAR_LIMITED) {
         this.linearEncoder = new LimitedDataBarEncoder(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.UPCE) {
         this.linearEncoder = new UpcEEncoder(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.DATABAR_STACKED) {
         this.linearEncoder = new TwoRowCode(settings);
      } else if (this.options.getBaseEncodeType() == EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL) {
         this.linearEncoder = new Pdf417MatrixBuilder(settings);
      } else {
         if (this.options.getBaseEncodeType() != EncodeTypes.GS_1_CODE_128) {
            throw new BarCodeException("Incorrect 1D component type.");
         }

           // Code128 settings are copied field by field into fresh parameters with AUTO encode
           // mode, so the GS1 encoder can pick codesets itself.
           Code128Parameters2 params = new Code128Parameters2();
         params.setChecksum(settings.getChecksum());
         params.setChecksumAlwaysShow(settings.isShowBorder());
         params.setEncodeType(settings.getEncodeType());
         params.setShowText(settings.isShowText());
         params.setEncodeMode(Code128EncodeMode.AUTO);
         this.linearEncoder = new Gs1Code128Encoder(params);
         ((Gs1Code128Encoder)this.linearEncoder).codesetMapper = this;
      }

      return this.linearEncoder.encode(codetext);
   }

   @Override
   public int mapCodeset(int originalCodeset) {
      // For AUTO, CC_A and CC_B the codesets rotate 1→2, 2→3, 3→1; CC_C uses the reverse rotation
      // 1→3, 2→1, 3→2. Any other component type, or a codeset outside 1 to 3, reaches the
      // exception.
      if (TwoDComponentType.AUTO == this.options.getTwoDComponentType() || TwoDComponentType.CC_A == this.options.getTwoDComponentType() || TwoDComponentType.CC_B == this.options.getTwoDComponentType()) {
         switch(originalCodeset) {
         case 1:
            return 2;
         case 2:
            return 3;
         case 3:
            return 1;
         }
      }

      if (TwoDComponentType.CC_C == this.options.getTwoDComponentType()) {
         switch(originalCodeset) {
         case 1:
            return 3;
         case 2:
            return 1;
         case 3:
            return 2;
         }
      }

      throw new BarCodeException(StringUtil.concatAll(new String[]{"Wrong codeset:", EnumUtil.format(Code128Encoder.Codeset.class, originalCodeset)}));
   }

   @Override
   public Pair<TwoDComponentType, Rss14Tables.DataCharacter> getComponentMap(int bitLength) {
      // The component width comes from the base type, the requested component type and the value
      // derived from the measured linear width, so encode must already have set columns.
      int m = EncodeTypeRules.getColumnCount(this.options.getBaseEncodeType(), this.options.getTwoDComponentType(), this.calculateRowCount(this.columns));
      Rss14Tables.DataCharacter dataCharacter = null;
      TwoDComponentType componentType = this.options.getTwoDComponentType();
      // AUTO starts at the smallest component. Each failed lookup escalates to the next type:
      // CC_A, then CC_B, then CC_C.
      if (TwoDComponentType.AUTO == componentType) {
         componentType = TwoDComponentType.CC_A;
      }

      if (null == dataCharacter && TwoDComponentType.CC_A == componentType) {
         dataCharacter = Rss14Tables.findDataCharacterAtLeast(bitLength, m);
         if (null == dataCharacter) {
            componentType = TwoDComponentType.CC_B;
         }
      }

      if (null == dataCharacter && TwoDComponentType.CC_B == componentType) {
         dataCharacter = Rss14Tables.findFinderPatternAbove(bitLength, m);
         if (null == dataCharacter) {
            componentType = TwoDComponentType.CC_C;
         }
      }

      if (null == dataCharacter && TwoDComponentType.CC_C == componentType) {
         dataCharacter = Rss14Tables.createDataCharacter(bitLength, m);
      }

      // An escalated result is accepted only when the request was AUTO or the type found equals
      // the one requested. A CC_B request that needs CC_C therefore ends in the final exception.
      if (null != dataCharacter && (this.options.getTwoDComponentType() == componentType || this.options.getTwoDComponentType() == TwoDComponentType.AUTO)) {
         // CC_C is allowed only over a GS1 Code128 linear part, even when AUTO escalated to it.
         if (TwoDComponentType.CC_C == componentType && this.options.getBaseEncodeType() != EncodeTypes.GS_1_CODE_128) {
            throw new BarCodeException(StringUtil.concatAll(new String[]{"Cannot fit to CC_A or CC_B with ", Int32Utils.formatInt(bitLength), " bits. Can be encoded in CC_C but it requires GS1Code128"}));
         } else {
            return new Pair<>(componentType, dataCharacter);
         }
      } else {
         throw new BarCodeException(StringUtil.concatAll(new String[]{"2D Codetext cannot be fit to TwoDComponentType: ", EnumUtil.format(TwoDComponentType.class, this.options.getTwoDComponentType().getValue())}));
      }
   }

   public String encode2D(String codetext) {
        // Passes this object as the component source, so sizing runs through getComponentMap. The
        // triple returns the chosen type, its size entry and the bit string to encode.
        Triple<TwoDComponentType, Rss14Tables.DataCharacter, String> map = DataBarExpandedEncoder.encode(codetext, this, this.options.isEnabled());
        String encode2D;
        switch (map.first) {
            case CC_A: {
                // For CC_A the bit string is converted to base-928 codewords by Base928Converter
                // and encoded with the chosen size entry.
                ObjectList<Integer> decimalCodewords = new ObjectList<Integer>(new IntList(Base928Converter.encodeDecimal(map.third)));
                encode2D = new Pdf417Encoder().encode(decimalCodewords, map.second);
                break;
            }

            case CC_B: {
                // For CC_B the bits are regrouped into byte characters and byte-compacted, with
                // 920 placed first.
                String text = decodeBinaryText(map.third);
                ObjectList<Integer> codewords = new ObjectList<Integer>(ByteCompaction.encode(text));
                codewords.insert(0, 920);
                encode2D = Pdf417Encoder2.encodeSymbol(codewords, null, map.second.getGroup(), map.second.getValue());
                break;
            }

            case CC_C: {
                String text = decodeBinaryText(map.third);
                ObjectList<Integer> codewords = new ObjectList<Integer>(ByteCompaction.encode(text));
                codewords.insert(0, 920);
                // For CC_C a length codeword is put in front; it counts itself. For example, 10
                // compacted codewords become 11 after 920 is added, and the front value is then
                // 12. The error level is derived from that total.
                codewords.insert(0, codewords.size() + 1);
                encode2D = Pdf417Generator.encodeCodewords(codewords, null, Pdf417Generator.minErrorLevel(codewords.size()), map.second.getGroup(), map.second.getValue(), false);
                break;
            }
            default:
                throw new BarCodeException("Incorrect 2D component codetext.");
        }

        return encode2D;
    }

   @Override
   public String getText() {
      String data1D = this.linearEncoder.getText();
      // Falls back to the raw linear codetext when the linear encoder sets no text of its own.
      if (StringUtil.isNullOrEmpty(data1D)) {
         data1D = this.linearText;
      }

      return StringUtil.concatAll(new String[]{data1D, CharUtils.charToString('|'), this.twoDText});
   }

   @Override
   public String getLabel() {
      return this.linearEncoder.getLabel();
   }

   @Override
   public String getDisplayText() {
      return this.linearEncoder.getDisplayText();
   }

   private int countColumns(String linearPattern) {
      int columns = 0;
      // The linear pattern may have several rows separated by newlines, as with stacked types;
      // only the longest row counts.
      String[] rows = StringUtil.splitChar(linearPattern, '\n');

      for(String row : rows) {
         columns = MathUtil.max(columns, row.length());
      }

      return columns;
   }

   private int calculateRowCount(int columns) {
      // Subtracts 67 from the width, divides by 17, rounds up and floors the result at 5. For
      // example, 102 gives 35/17 ≈ 2.06, rounded to 3, raised to 5; 170 gives 103/17 ≈ 6.06,
      // rounded to 7.
      double c = (columns - 68 + 1) / 17.0;
      int m = MathUtil.max(5, (int) MathUtil.ceiling(c));
      return m;
   }

   private void splitCodetext(String compositeCodetext, String[] linearCodetext, String[] twoDCodetext) {
      String[] parts = StringUtil.splitChar(compositeCodetext, '|');
      if (2 != parts.length) {
          throw new BarCodeException(StringUtil.concatAll(new String[]{"Incorrect codetext:\"", compositeCodetext, "\". Barcode splitter must be \"|\" and codetext \"12345670|(21)A12345678\"."}));
      } else {
         linearCodetext[0] = parts[0];
         twoDCodetext[0] = parts[1];
      }
   }

   private String decodeBinaryText(String codetext) {
      StringBuilder sb = new StringBuilder();

      // Each group of up to 8 binary digits becomes one character
      for(int i = 0; i < codetext.length(); i += 8) {
         // The third argument is a length, so the final group can be shorter than 8 digits and is
         // parsed as is; a trailing "101" yields 5.
         String part = StringUtil.substring(codetext, i, MathUtil.min(8, codetext.length() - i));
         byte b = ObjectConverter.toByte(part, 2);
         sb.append(BitUtil.convert(b, 6));
      }

      return sb.toString();
   }
}
