/*
 * Scores a QR module matrix under four penalty rules, each reading ByteMatrix's byte array, where
 * 1 counts as dark, without changing it. getDataMaskBit decides for each of the eight mask
 * patterns whether a given cell is flipped. Rule 3 uses the two isWhite helpers to test the light
 * margin beside a finder-like pattern.
 */
package com.google.zxing.qrcode.encoder;

/**
 * Penalty rules and mask bit computation used when choosing a QR code mask.
 */
final class MaskUtil {

	// Penalty for runs of five or more same-coloured cells in rows and columns
	static int applyMaskPenaltyRule1(ByteMatrix matrix) {
		return applyMaskPenaltyRule1Internal(matrix, true)
				+ applyMaskPenaltyRule1Internal(matrix, false);
	}

	/**
	 * Scans rows when isHorizontal is true and columns otherwise, counting runs of equal cells. A
	 * run of n >= 5 adds 3 + (n - 5), so a run of 7 adds 5.
	 */
	private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
		int penalty = 0;
		int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
		int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
		byte[][] array = matrix.getArray();
		for (int i = 0; i < iLimit; i++) {
			int numSameBitCells = 0;
			// -1 matches no cell value, so the first cell always starts a new run.
			byte prevBit = -1;
			for (int j = 0; j < jLimit; j++) {
				byte bit = isHorizontal ? array[i][j] : array[j][i];
				if (bit == prevBit) {
					numSameBitCells++;
				} else {
					if (numSameBitCells >= 5) {
						penalty += 3 + (numSameBitCells - 5);
					}
					numSameBitCells = 1; // Include the cell itself.
					prevBit = bit;
				}
			}
			// Catches a run that reaches the end of the line, which the inner loop never closes.
			if (numSameBitCells >= 5) {
				penalty += 3 + (numSameBitCells - 5);
			}
		}
		return penalty;
	}

	// Returns the penalty for 2x2 blocks of the same colour

	static int applyMaskPenaltyRule2(ByteMatrix matrix) {
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int penalty = 0;
		for (int y = 0; y < height - 1; y++) {
			for (int x = 0; x < width - 1; x++) {
				byte value = array[y][x];
				if (value == array[y][x + 1] && value == array[y + 1][x]
						&& value == array[y + 1][x + 1]) {
					penalty += 1;
				}
			}
		}
		// Overlapping blocks each count, so a uniform 3x3 area holds four blocks and scores 12.
		return 3 * penalty;
	}

	// Returns the penalty for finder-like patterns in rows and columns

	static int applyMaskPenaltyRule3(ByteMatrix matrix) {
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int penalty = 0;

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				byte[] arrayY = array[y];
				// Matches dark, light, dark, dark, dark, light, dark starting at x, with four
				// light cells on at least one side; every match adds 40.
				if (x + 6 < width && arrayY[x] == 1 && arrayY[x + 1] == 0
						&& arrayY[x + 2] == 1 && arrayY[x + 3] == 1
						&& arrayY[x + 4] == 1 && arrayY[x + 5] == 0
						&& arrayY[x + 6] == 1
						&& (isWhiteHorizontal(arrayY, x - 4, x) || isWhiteHorizontal(
								arrayY, x + 7, x + 11))) {
					penalty++;
				}
				if (y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0
						&& array[y + 2][x] == 1 && array[y + 3][x] == 1
						&& array[y + 4][x] == 1 && array[y + 5][x] == 0
						&& array[y + 6][x] == 1
						&& (isWhiteVertical(array, x, y - 4, y) || isWhiteVertical(
								array, x, y + 7, y + 11))) {
					penalty++;
				}
			}
		}
		return penalty * 40;
	}

	/**
	 * Bounds are clamped to the array, so cells past an edge count as light: a pattern at x = 0
	 * has an empty left range and passes.
	 */
	private static boolean isWhiteHorizontal(byte[] bits, int minIndex, int maxIndex) {
		minIndex = Math.max(minIndex, 0);
		maxIndex = Math.min(maxIndex, bits.length);
		for (int i = minIndex; i < maxIndex; i++) {
			if (bits[i] == 1) {
				return false;
			}
		}
		return true;
	}

	private static boolean isWhiteVertical(byte[][] bytes, int column,
			int minIndex, int maxIndex) {
		minIndex = Math.max(minIndex, 0);
		maxIndex = Math.min(maxIndex, bytes.length);
		for (int i = minIndex; i < maxIndex; i++) {
			if (bytes[i][column] == 1) {
				return false;
			}
		}
		return true;
	}

	// Returns the penalty for the balance of dark and light cells

	static int applyMaskPenaltyRule4(ByteMatrix matrix) {
		int numDarkCells = 0;
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		for (int i = 0; i < height; i++) {
			byte[] row = array[i];
			for (int j = 0; j < width; j++) {
				if (row[j] == 1) {
					numDarkCells += 1;
				}
			}
		}
		int numTotalCells = matrix.getHeight() * matrix.getWidth();
		// Integer division truncates toward zero: 265 dark of 441 cells gives 10 * 89 / 441 = 2, a
		// penalty of 20. Each full 5 % step away from half dark adds 10.
		int fractionDarkCells = 10 * ((numDarkCells << 1) - numTotalCells)
				/ numTotalCells;
		int penalty = Math.abs(fractionDarkCells)
				* 10;
		return penalty;
	}

	/**
	 * Returns true where the pattern's formula gives 0; patterns outside 0 to 7 throw.
	 */
	static boolean getDataMaskBit(int maskPattern, int x, int y) {
		int mask;
		switch (maskPattern) {
		case 0:
			mask = (y + x) & 1;
			break;
		case 1:
			mask = y & 1;
			break;
		case 2:
			mask = x % 3;
			break;
		case 3:
			mask = (y + x) % 3;
			break;
		case 4:
			mask = (y / 2 + x / 3) & 1;
			break;
		case 5: {
			int temp = y * x;
			// Without a final & 1, this is 0 only when x * y is divisible by 6, as with x = 2, y =
			// 3.
			mask = (temp & 1) + temp % 3;
			break;
		}
		case 6: {
			int temp = y * x;
			mask = ((temp & 1) + temp % 3) & 1;
			break;
		}
		case 7:
			mask = ((y * x) % 3 + ((y + x) & 1)) & 1;
			break;
		default:
			throw new IllegalArgumentException("Invalid mask pattern: "
					+ maskPattern);
		}
		return mask == 0;
	}
}
