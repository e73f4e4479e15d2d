/*
 * Static helpers for profile colour maths: clamping floats to ranges, comparing and counting the
 * channels of colour-space signatures, inverting a 3x3 matrix in place, and turning four-byte
 * signatures into readable names. Signatures are plain int codes matched by exact value. Unknown
 * codes make channelCount, tagTypeName and profileClassName throw NotSupportedException.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.util.BitUtil;

public class IccMath {
	/**
	 * Tolerance for isNearOne; only values strictly within 1 plus or minus this count as one.
	 */
	public static final float EPSILON = 1E-07f;

	public static boolean isNearOne(float value) {
		return (value > 1 - EPSILON && (value < 1 + EPSILON));
	}

	public static float clampNegative(float value) {
		// Only negatives change; values above one pass through, unlike clampUnit.
		return (value < 0) ? 0 : value;
	}

	public static float clampUnit(float value) {
		if (value < 0)
			return 0;
		if (value > 1)
			return 1;
		return value;
	}

	public static void clampArray(float[] values) {
		// Only the first three entries are clamped, so the array must hold at least three.
		for (int n = 0; n < 3; n++)
			values[n] = clampUnit(values[n]);
	}

	public static boolean isSameColorSpace(int sp1, int sp2) {
		// Two spaces match when their codes are equal, or when both fall in the same three-channel
		// or four-channel group below.
		if (sp1 == sp2)
			return true;

		if (isThreeChannelSpace(sp1) && isThreeChannelSpace(sp2))
			return true;

		if (isFourChannelSpace(sp1) && isFourChannelSpace(sp2))
			return true;
		return false;
	}

	public static boolean isThreeChannelSpace(int space) {
		return space == 1482250784 || space == 1281450528;
	}

	public static boolean isFourChannelSpace(int space) {
		return space == 1129142603 || space == 876825682;
	}

	public static byte channelCount(int space) {
		int channels;
		switch (space) {
		case 1129142603:
			channels = 4;
			break;
		case 1196573017:
			channels = 1;
			break;
		case 1281450528:
		case 1380401696:
		case 1482250784:
			channels = 3;
			break;
		default:
			// Any code without a listed channel count ends here, with the code placed in the
			// message.
			String str = StringUtil.format("Not supported ColorSpace: {0}", new Object[] { BitUtil.box(space) });
			throw new NotSupportedException(str);
		}
		return (byte) channels;
	}

	public static boolean invert3x3(float[] matrix) {
		// a1 to a6 are products reused for the first-row cofactors; det expands along the first
		// row of the row-major matrix.
		float a1 = matrix[4] * matrix[8];
		float a2 = matrix[7] * matrix[5];
		float a3 = matrix[3] * matrix[8];
		float a4 = matrix[6] * matrix[5];
		float a5 = matrix[3] * matrix[7];
		float a6 = matrix[6] * matrix[4];
		float det = matrix[0] * (a1 - a2) - matrix[1] * (a3 - a4) + matrix[2] * (a5 - a6);
		// Only an exact zero determinant is rejected, and then matrix is left unchanged.
		if (det == 0)
			return false;

		float[] m = new float[9];
		m[0] = a1 - a2;
		m[1] = -(a3 - a4);
		m[2] = a5 - a6;
		m[3] = -(matrix[1] * matrix[8] - matrix[7] * matrix[2]);
		m[4] = matrix[0] * matrix[8] - matrix[6] * matrix[2];
		m[5] = -(matrix[0] * matrix[7] - matrix[6] * matrix[1]);
		m[6] = matrix[1] * matrix[5] - matrix[4] * matrix[2];
		m[7] = -(matrix[0] * matrix[5] - matrix[3] * matrix[2]);
		m[8] = matrix[0] * matrix[4] - matrix[3] * matrix[1];

		// m holds the cofactors in row order, and reading m[3] into matrix[1] and so on transposes
		// them into the adjugate divided by det. Example: diag(2,4,5) has det 40 and becomes
		// diag(0.5,0.25,0.2).
		matrix[0] = m[0] / det;
		matrix[1] = m[3] / det;
		matrix[2] = m[6] / det;

		matrix[3] = m[1] / det;
		matrix[4] = m[4] / det;
		matrix[5] = m[7] / det;

		matrix[6] = m[2] / det;
		matrix[7] = m[5] / det;
		matrix[8] = m[8] / det;
		return true;
	}

	/**
	 * The four signature bytes as characters, most significant first, e.g. 'curv'.
	 */
	public static String signatureToString(int signature) {
		// Each byte is masked to 0..255, so a high byte never sign-extends into the character.
		return new String(new char[]{(char) (signature >>> 24 & 0xFF), (char) (signature >>> 16 & 0xFF),
				(char) (signature >>> 8 & 0xFF), (char) (signature & 0xFF)});
	}

	public static String tagTypeName(int signature) {
		// Used only for naming; codes are matched exactly and there is no fallback name.
		switch (signature) {
		case 1482250784:
			return "XyzType (XyzArrayType)";
		case 1650877472:
			return "UcrBgType";
		case 1667789421:
			return "ChromaticityType";
		case 1668051567:
			return "ColorantOrderType";
		case 1668051572:
			return "ColorantTableType";
		case 1668441193:
			return "CrdInfoType";
		case 1668641398:
			return "CurveType";
		case 1684108385:
			return "DataType";
		case 1684370275:
			return "TextDescriptionType";
		case 1684628340:
			return "DictType";
		case 1684371059:
			return "DeviceSettingsType";
		case 1685350765:
			return "DateTimeType";
		case 1832993312:
			return "LutAtoBType";
		case 1833058592:
			return "LutBtoAType";
		case 1835360627:
			return "MeasurementType";
		case 1835430961:
			return "Lut8Type";
		case 1835430962:
			return "Lut16Type";
		case 1835824483:
			return "MultiLocalizedUnicodeType";
		case 1836082548:
			return "MultiProcessElementType";
		case 1852009522:
			return "NamedColor2Type";
		case 1885434465:
			return "ParametricCurveType";
		case 1886611812:
			return "ProfileSequceIdType";
		case 1886610801:
			return "ProfileSequenceDescType";
		case 1919120178:
			return "ResponseCurveSet16Type";
		case 1935897198:
			return "ScreeningType";
		case 1936077618:
			return "S15Fixed16ArrayType";
		case 1936287520:
			return "SignatureType";
		case 1952807028:
			return "TextType";
		case 1969632050:
			return "U16Fixed16ArrayType";
		case 1969827896:
			return "UInt8ArrayType";
		case 1969828150:
			return "UInt16ArrayType";
		case 1969828658:
			return "UInt32ArrayType";
		case 1969829428:
			return "UInt64ArrayType";
		case 1986618743:
			return "ViewingConditionsType";
		default:
			throw new NotSupportedException("Invalid TagTypeSignature");
		}
	}

	public static String profileClassName(int signature) {
		// Same exact-match lookup, here for profile class signatures.
		switch (signature) {
		case 1835955314:
			return "DisplayClass";
		case 1935896178:
			return "InputClass";
		case 1886549106:
			return "OutputClass";
		case 1936744803:
			return "ColorSpaceClass";
		case 1818848875:
			return "LinkClass";
		case 1852662636:
			return "NamedColorClass";
		case 1633842036:
			return "AbstractClass";
		default:
			throw new NotSupportedException("Invalid ProfileClassSignature");
		}
	}
}
