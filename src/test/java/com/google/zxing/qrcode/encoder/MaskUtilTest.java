package com.google.zxing.qrcode.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MaskUtilTest {

    // Builds a matrix from rows of '0' (light) and '1' (dark).
    private static ByteMatrix matrix(String... rows) {
        ByteMatrix m = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                m.getArray()[y][x] = (byte) (rows[y].charAt(x) - '0');
            }
        }
        return m;
    }

    private static ByteMatrix darkCells(int dark) {
        ByteMatrix m = new ByteMatrix(10, 10);
        for (int i = 0; i < dark; i++) m.getArray()[i / 10][i % 10] = 1;
        return m;
    }

    @Test
    public void penaltyRulesAndMaskFormula() {
        // Rule 1: a run of 7 costs 5, whether it reaches the edge or is closed by a colour change,
        // in a row or in a column.
        assertEquals(5, MaskUtil.applyMaskPenaltyRule1(matrix("0000000")));
        assertEquals(5, MaskUtil.applyMaskPenaltyRule1(matrix("00000001")));
        assertEquals(5, MaskUtil.applyMaskPenaltyRule1(matrix("1", "1", "1", "1", "1", "1", "1", "0")));
        assertEquals(0, MaskUtil.applyMaskPenaltyRule1(matrix("0000100")));

        // Rule 2: a solid 3x3 area holds 4 blocks.
        assertEquals(12, MaskUtil.applyMaskPenaltyRule2(matrix("000", "000", "000")));
        assertEquals(9, MaskUtil.applyMaskPenaltyRule2(matrix("000", "000", "001")));

        // Rule 3: one finder-like row, with four light cells (or the edge) on one side, in a row or
        // a column; none with dark cells on both sides.
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(matrix("10111010000")));
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(matrix("0", "0", "0", "0", "1", "0", "1", "1", "1", "0", "1")));
        assertEquals(0, MaskUtil.applyMaskPenaltyRule3(matrix("000110111011000")));

        // Rule 4: 54 dark of 100 cells costs 0, 60 costs 20, and 40 (as far off the other way) too.
        assertEquals(0, MaskUtil.applyMaskPenaltyRule4(darkCells(54)));
        assertEquals(20, MaskUtil.applyMaskPenaltyRule4(darkCells(60)));
        assertEquals(20, MaskUtil.applyMaskPenaltyRule4(darkCells(40)));

        // Mask formulas on the row y = 2, x = 0..5: '1' where the mask gives 0.
        String[] expected = {"101010", "111111", "100100", "010010",
                "000111", "100100", "110110", "100011"};
        for (int pattern = 0; pattern < 8; pattern++) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < 6; x++) row.append(MaskUtil.getDataMaskBit(pattern, x, 2) ? '1' : '0');
            assertEquals("pattern " + pattern, expected[pattern], row.toString());
        }
        try {
            MaskUtil.getDataMaskBit(8, 0, 0);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid mask pattern: 8", e.getMessage());
        }
    }
}
