/*
 * Checks the rules beneath both boards through the activities' fields. generateSolution is run
 * repeatedly and every result must be a Latin square, with 2x2 boxes as well on the 4x4 board, and
 * a fresh board must show exactly three givens. Conflict tests pick cells with pair so that only
 * the relation under test can clash, enter the same digit twice, and read the text colours and
 * boardValid.
 */
package com.dalvetro.jimmythinking.sudoku;

import static com.dalvetro.jimmythinking.sudoku.SudokuPlayTest.enter;
import static com.dalvetro.jimmythinking.sudoku.SudokuPlayTest.given;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

import java.util.Arrays;
import java.util.function.BiPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules both boards rest on: the generated solutions, the givens, conflict marking and completion. */
@RunWith(RobolectricTestRunner.class)
public class SudokuRulesTest extends SudokuTestBase {

    /**
     * Unlike the play test's helper, this does not advance the clock; cells are tapped straight
     * after setup.
     */
    static SudokuActivity board4(boolean haveGon) {
        return Robolectric.buildActivity(SudokuActivity.class,
                new Intent(app(), SudokuActivity.class).putExtra("haveGon", haveGon)).setup().get();
    }

    static Sudoku9Activity board3() {
        return Robolectric.buildActivity(Sudoku9Activity.class).setup().get();
    }

    /** What onCreate does: generate again until no cell runs out of candidates. */
    static void regenerate(Runnable generate) {
        // Any exception other than ArithmeticException propagates, and the loop has no bound.
        while (true) {
            try {
                generate.run();
                return;
            } catch (ArithmeticException deadEnd) {
                // a cell had no candidate left
            }
        }
    }

    static int box(int cell) {
        // Box of a 4x4 cell, numbered 0..3 row by row: cell / 8 picks the top or bottom two rows
        // and cell % 4 / 2 the left or right two columns. Cell 6 (row 1, column 2) is box 1; cell
        // 13 (row 3, column 1) is box 2. Only meaningful for n = 4.
        return cell / 8 * 2 + cell % 4 / 2;
    }

    /** Each row and column (and each 2x2 box when boxes is true) holds 1..n once. */
    static void assertValid(int[] flat, int n, boolean boxes) {
        int[] expected = new int[n];
        Arrays.setAll(expected, i -> i + 1);
        for (int k = 0; k < n; k++) {
            int[] row = new int[n], col = new int[n], sq = new int[n];
            // One pass over all cells fills row k, column k and box k together; b counts the cells
            // placed in box k.
            for (int i = 0, b = 0; i < n * n; i++) {
                if (i / n == k) row[i % n] = flat[i];
                if (i % n == k) col[i / n] = flat[i];
                if (boxes && box(i) == k) sq[b++] = flat[i];
            }
            for (int[] unit : boxes ? new int[][]{row, col, sq} : new int[][]{row, col}) {
                // Each unit is sorted and must equal 1..n exactly, which rules out both repeats
                // and gaps; the failure message is the whole grid.
                Arrays.sort(unit);
                assertArrayEquals(Arrays.toString(flat), expected, unit);
            }
        }
    }

    /** Two editable cells in the relation and a digit that no given shares a row, column or box with either. */
    static int[] pair(int n, int[] givens, BiPredicate<Integer, Integer> related) {
        for (int x = 0; x < n * n; x++) {
            for (int y = x + 1; y < n * n; y++) {
                // Pairs are scanned in index order and the first fit is returned, so the same
                // givens always give the same pair; 0 marks an editable cell.
                if (givens[x] != 0 || givens[y] != 0 || !related.test(x, y)) continue;
                for (int v = 1; v <= n; v++) {
                    boolean free = true;
                    for (int g = 0; g < n * n; g++) {
                        for (int c : new int[]{x, y}) {
                            // A given is near a cell if it shares its row or column, or its 2x2
                            // box on the 4x4 board; a digit is free only if no near given of
                            // either cell holds it.
                            boolean near = g / n == c / n || g % n == c % n || (n == 4 && box(g) == box(c));
                            free &= !(givens[g] == v && near);
                        }
                    }
                    if (free) return new int[]{x, y, v};
                }
            }
        }
        // No pair fits; the 3x3 callers then retry with a new board.
        return null;
    }

    static int[] givens(SudokuActivity a) {
        int[] g = new int[16];
        // Flattens the given grid row by row, matching the cell indexes used everywhere else.
        for (int i = 0; i < 16; i++) g[i] = a.givenGrid[i / 4][i % 4];
        return g;
    }

    static int[] givens(Sudoku9Activity a) {
        int[] g = new int[9];
        for (int i = 0; i < 9; i++) g[i] = a.initialGrid[i / 3][i % 3];
        return g;
    }

    static int color(TextView view) {
        return view.getCurrentTextColor();
    }

    @Test
    public void generatedBoardsAreValidSolutionsWithThreeGivens() {
        SudokuActivity a4 = board4(false);
        Sudoku9Activity a3 = board3();
        for (int round = 0; round < 30; round++) {
            regenerate(a4::generateSolution);
            assertValid(a4.solutionFlat, 4, true);
            regenerate(a3::generateSolution);
            assertValid(a3.flatSolution, 3, false);
        }
        a4 = board4(false);
        a3 = board3();
        int givenCount = 0;
        for (int i = 0; i < 16; i++) {
            if (given(a4, i)) {
                givenCount++;
                // A given shows its solution value and holds it in the current grid; editable
                // cells start blank.
                assertEquals(String.valueOf(a4.solutionFlat[i]), a4.cellTexts[i].getText().toString());
                assertEquals(a4.solutionFlat[i], a4.currentGrid[i / 4][i % 4]);
            } else {
                assertEquals("", a4.cellTexts[i].getText().toString());
            }
        }
        assertEquals(3, givenCount);
        givenCount = 0;
        for (int i = 0; i < 9; i++) {
            if (given(a3, i)) {
                givenCount++;
                assertEquals(String.valueOf(a3.flatSolution[i]), a3.cells[i].getText().toString());
            }
        }
        assertEquals(3, givenCount);
    }

    @Test
    public void fourByFourMarksRowAndColumnConflictsAndBoxConflictsOnlyWithHaveGon() {
        SudokuActivity a = board4(false);
        int red = a.getResources().getColor(R.color.doubleball_red);
        int white = a.getResources().getColor(R.color.doubleball_white);
        a.findViewById(R.id.digit_1).performClick();
        // A digit tapped with no cell selected only raises a toast asking for a cell first.
        assertEquals("请先选择要填充的框", ShadowToast.getTextOfLatestToast());
        for (BiPredicate<Integer, Integer> related : Arrays.<BiPredicate<Integer, Integer>>asList(
                (x, y) -> x / 4 == y / 4 && box(x) != box(y), (x, y) -> x % 4 == y % 4 && box(x) != box(y))) {
            int[] p = pair(4, givens(a), related);
            assertNotNull(p);
            enter(a, p[0], p[2]);
            // One entry alone clashes with nothing and stays white; the second turns both red and
            // makes the board invalid, and erasing either restores white.
            assertEquals(white, color(a.cellTexts[p[0]]));
            enter(a, p[1], p[2]);
            assertEquals(red, color(a.cellTexts[p[0]]));
            assertEquals(red, color(a.cellTexts[p[1]]));
            assertFalse(a.boardValid);
            enter(a, p[1], 0);
            assertEquals(white, color(a.cellTexts[p[0]]));
            enter(a, p[0], 0);
            assertTrue(a.boardValid);
        }
        for (boolean haveGon : new boolean[]{false, true}) {
            SudokuActivity b = board4(haveGon);
            // Same box but different row and column: only the box rule can clash, and it is
            // applied only when haveGon is true.
            int[] p = pair(4, givens(b), (x, y) -> box(x) == box(y) && x / 4 != y / 4 && x % 4 != y % 4);
            enter(b, p[0], p[2]);
            enter(b, p[1], p[2]);
            assertEquals(haveGon ? red : white, color(b.cellTexts[p[0]]));
            assertEquals(haveGon ? red : white, color(b.cellTexts[p[1]]));
            assertEquals(!haveGon, b.boardValid);
        }
    }

    @Test
    public void aGivenInConflictTurnsRedAndBackToItsOwnColour() {
        SudokuActivity a;
        int given = -1, cell = -1;
        // For each given g, looks along its row for an editable cell c whose column has no given
        // holding g's value, so entering that value at c clashes with g by row alone; the box is
        // not checked because this board has haveGon false. A board with no such pair is replaced.
        do {
            a = board4(false);
            for (int g = 0; g < 16; g++) {
                for (int c = g / 4 * 4; c < g / 4 * 4 + 4 && given(a, g); c++) {
                    boolean blocked = given(a, c);
                    for (int o = c % 4; o < 16; o += 4) blocked |= given(a, o) && a.solutionFlat[o] == a.solutionFlat[g];
                    if (!blocked) {
                        given = g;
                        cell = c;
                    }
                }
            }
        } while (cell < 0);
        enter(a, cell, a.solutionFlat[given]);
        assertEquals(a.getResources().getColor(R.color.doubleball_red), color(a.cellTexts[given]));
        assertEquals(a.getResources().getColor(R.color.doubleball_red), color(a.cellTexts[cell]));
        enter(a, cell, 0);
        // Once the clash is erased, the given returns to its own colour, not the white of entered
        // digits.
        assertEquals(a.getResources().getColor(R.color.doubleball), color(a.cellTexts[given]));
    }

    @Test
    public void threeByThreeMarksRowAndColumnConflicts() {
        for (BiPredicate<Integer, Integer> related : Arrays.<BiPredicate<Integer, Integer>>asList(
                (x, y) -> x / 3 == y / 3, (x, y) -> x % 3 == y % 3)) {
            Sudoku9Activity a;
            int[] p;
            do {
                a = board3();
                // On a 3x3 board with three givens no fitting pair may exist, so a new board is
                // built until one does.
                p = pair(3, givens(a), related);
            } while (p == null);
            int red = a.getResources().getColor(R.color.cellInputRet);
            enter(a, p[0], p[2]);
            enter(a, p[1], p[2]);
            assertEquals(red, color(a.cells[p[0]]));
            assertEquals(red, color(a.cells[p[1]]));
            assertFalse(a.boardValid);
            enter(a, p[1], 0);
            // Erasing one of the two restores the input colour and the board's validity.
            assertEquals(a.getResources().getColor(R.color.cellTextInput_black), color(a.cells[p[0]]));
            assertTrue(a.boardValid);
        }
    }

    @Test
    public void aFullBoardWinsOnlyWithoutConflicts() {
        SudokuActivity a = board4(true);
        // last ends as the last editable cell; every cell after it is a given, so entering it
        // fills the board.
        int last = 15;
        while (given(a, last)) last--;
        for (int i = 0; i < last; i++) {
            if (!given(a, i)) enter(a, i, a.solutionFlat[i]);
        }
        // solution % 4 + 1 always differs from the solution: 4 becomes 1, 2 becomes 3.
        enter(a, last, a.solutionFlat[last] % 4 + 1);
        assertFalse(a.boardValid);
        assertFalse(shown(a.findViewById(R.id.sudoku_success)));
        enter(a, last, a.solutionFlat[last]);
        assertTrue(shown(a.findViewById(R.id.sudoku_success)));

        Sudoku9Activity b = board3();
        last = 8;
        while (given(b, last)) last--;
        for (int i = 0; i < last; i++) {
            if (!given(b, i)) enter(b, i, b.flatSolution[i]);
        }
        // The same with % 3 + 1 on the 3x3 board: 3 becomes 1.
        enter(b, last, b.flatSolution[last] % 3 + 1);
        assertFalse(b.boardValid);
        assertFalse(shown(b.findViewById(R.id.popupLayout)));
        enter(b, last, b.flatSolution[last]);
        assertTrue(shown(b.findViewById(R.id.popupLayout)));
    }
}
