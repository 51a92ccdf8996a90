/*
 * Solves a 9x9 sudoku as an exact-cover problem using dancing links. The constructor builds a root
 * node with circular lists of column heads and row heads, and loadPuzzle adds one node in each of
 * four constraint columns for every allowed candidate. search repeatedly covers the column with
 * the fewest nodes and tries each of its rows in turn, writing that candidate into board and
 * uncovering in reverse order when backtracking. Whenever every column is covered, a copy of board
 * goes into solutions, and the search stops once solutionLimit copies exist.
 */
package app.network;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class SudokuSolver {
    /**
     * These arrays have fixed lengths, so the constructor's counts and every row and column passed
     * to addNode must stay below them.
     */
    public DlxNode[] columnHeads = new DlxNode[1074];
    /**
     * With the default of 2, a false result from solve with one stored solution means the puzzle
     * has exactly one solution.
     */
    public int solutionLimit = 2;
    public List<int[][]> solutions;
    public DlxNode root;
    public DlxNode[] rowNodes = new DlxNode[4146];
    public int[] columnSizes = new int[1074];

    /**
     * Each column head is inserted just right of root, so walking left from root visits columns in
     * ascending order. Row heads are inserted just below root starting from the last row, so
     * walking down from root reaches row 0 first. Root and row heads carry colIndex equal to
     * columnCount.
     */
    public SudokuSolver(int rowCount, int columnCount) {
        DlxNode head = new DlxNode(rowCount, columnCount);
        this.root = head;
        head.right = head;
        head.left = head;
        head.down = head;
        head.up = head;
        for (int column = 0; column < columnCount; column++) {
            DlxNode[] heads = this.columnHeads;
            heads[column] = new DlxNode(rowCount, column);
            DlxNode rootNode = this.root;
            heads[column].left = rootNode;
            heads[column].right = rootNode.right;
            heads[column].left.right = heads[column].right.left = heads[column];
            heads[column].up = heads[column].down = heads[column];
            this.columnSizes[column] = 0;
        }
        for (int row = rowCount - 1; row > -1; row--) {
            DlxNode[] rows = this.rowNodes;
            rows[row] = new DlxNode(row, columnCount);
            DlxNode rootNode = this.root;
            rows[row].up = rootNode;
            rows[row].down = rootNode.down;
            rows[row].up.down = rows[row].down.up = rows[row];
            DlxNode rowHead = rows[row];
            rowHead.left = rowHead.right = rowHead;
        }
    }

    /**
     * The node is appended at the end of its row, just left of the row head, and inserted directly
     * below its column head, so each column lists its nodes newest first; the column's size
     * counter goes up by one.
     */
    public void addNode(int row, int column) {
        DlxNode node = new DlxNode(row, column);
        DlxNode[] rows = this.rowNodes;
        DlxNode rowHead = node.right = rows[row];
        DlxNode previous = node.left = rows[row].left;
        rowHead.left = node;
        previous.right = node;
        DlxNode[] heads = this.columnHeads;
        DlxNode columnHead = node.up = heads[column];
        (node.down = heads[column].down).up = node;
        columnHead.down = node;
        this.columnSizes[column]++;
    }

    // Links a candidate to its row, column, box and cell constraints.
    public void addCandidate(int row, int column, int value) {
        // The row index packs cell and value as (row*9+column)*9+value, so row 0, column 1, value
        // 5 gives 14. The four constraint columns fall in separate ranges: row-value 0..80,
        // column-value 81..161, box-value 162..242 and cell 243..323.
        int candidate = (row * this.size + column) * this.size + value;
        addNode(candidate, this.size * row + value - 1);
        addNode(candidate, this.size * this.size + this.size * column + value - 1);
        addNode(candidate, this.size * 2 * this.size + boxIndex(row, column) * this.size + value - 1);
        addNode(candidate, this.size * 3 * this.size + row * this.size + column);
    }

    /**
     * Boxes are numbered 0 to 8, left to right and top to bottom; row 4, column 7 gives 1*3+2 = 5.
     */
    public int boxIndex(int row, int column) {
        return ((row / 3) * 3) + (column / 3);
    }

    /**
     * Unlinks the column head from the header list. For each node in the column, it then unlinks
     * every other node in that node's row from its own column, lowering that column's size, and
     * finally cuts the node itself out of its row. Column 324, and row members with that column
     * index, are skipped.
     */
    public void coverColumn(int column) {
        if (column == 324) {
            return;
        }
        this.columnHeads[column].removeHorizontal();
        DlxNode node = this.columnHeads[column];
        while (true) {
            node = node.down;
            if (node == this.columnHeads[column]) {
                return;
            }
            if (node.colIndex != 324) {
                for (DlxNode other = node.left; other != node; other = other.left) {
                    int otherColumn = other.colIndex;
                    if (otherColumn != 324) {
                        this.columnSizes[otherColumn]--;
                        other.removeVertical();
                    }
                }
                // Because the node is cut out of its row here, search must relink it temporarily
                // before walking the row starting from it.
                node.removeHorizontal();
            }
        }
    }

    public List<int[][]> getSolutions() {
        return this.solutions;
    }

    /**
     * Starts a new solutions list. A given clue adds only its own candidate, while a cell holding
     * 0 or less adds all nine values.
     */
    public void loadPuzzle(int[][] puzzle) {
        this.solutions = new ArrayList<>();
        for (int row = 0; row < this.size; row++) {
            for (int column = 0; column < this.size; column++) {
                if (puzzle[row][column] > 0) {
                    addCandidate(row, column, puzzle[row][column]);
                } else {
                    for (int value = 1; value <= this.size; value++) {
                        addCandidate(row, column, value);
                    }
                }
            }
        }
    }

    /**
     * Undoes coverColumn in exact reverse order. Nodes are walked bottom to top, and each is
     * relinked into its row before its row mates are restored, going right. The column head is
     * relinked last, so every pointer kept in a removed node is still valid when it is used.
     */
    public void uncoverColumn(int column) {
        if (column == 324) {
            return;
        }
        DlxNode node = this.columnHeads[column];
        while (true) {
            node = node.up;
            DlxNode[] heads = this.columnHeads;
            if (node == heads[column]) {
                heads[column].restoreHorizontal();
                return;
            }
            if (node.colIndex != 324) {
                node.restoreHorizontal();
                for (DlxNode other = node.right; other != node; other = other.right) {
                    int otherColumn = other.colIndex;
                    if (otherColumn != 324) {
                        this.columnSizes[otherColumn]++;
                        other.restoreVertical();
                    }
                }
            }
        }
    }

    public void setSolutionLimit(int limit) {
        this.solutionLimit = limit;
    }

    public int size = 9;
    public int[][] board = (int[][]) Array.newInstance(int.class, 9, 9);

    /**
     * Returns true only once solutionLimit solutions are stored; that result unwinds every level
     * at once without uncovering anything.
     */
    public boolean search(int depth) {
        DlxNode rootNode = this.root;
        DlxNode column = rootNode.left;
        // An empty header list means every column is covered, so board holds a full assignment; it
        // is copied into a new array before being stored.
        if (column == rootNode) {
            int[][] solution = (int[][]) Array.newInstance(int.class, this.size, this.size);
            for (int row = 0; row < this.size; row++) {
                for (int col = 0; col < this.size; col++) {
                    solution[row][col] = this.board[row][col];
                }
            }
            this.solutions.add(solution);
            return this.solutions.size() >= this.solutionLimit;
        }
        // Because the comparison is strict, ties keep the first column met when walking left from
        // root, which is the lowest remaining index.
        int minSize = 1073741824;
        int minColumn = -1;
        while (column != this.root) {
            int index = column.colIndex;
            if (this.columnSizes[index] < minSize) {
                minSize = this.columnSizes[index];
                minColumn = index;
            }
            column = column.left;
        }
        coverColumn(minColumn);
        DlxNode node = this.columnHeads[minColumn];
        while (true) {
            node = node.down;
            if (node == this.columnHeads[minColumn]) {
                // Every row of this column has failed, so the column is restored before
                // backtracking.
                uncoverColumn(minColumn);
                return false;
            }
            // The node was cut out of its row when its column was covered. Pointing its right
            // neighbour back at it lets the leftward walk end at the node; the later line cuts it
            // out again.
            node.right.left = node;
            for (DlxNode other = node.left; other != node; other = other.left) {
                coverColumn(other.colIndex);
            }
            node.right.left = node.left;
            // Decode the candidate back into row, column and value.
            int candidate = node.rowIndex - 1;
            int n = this.size;
            // Subtracting 1 turns the packed value into value-1, so 14 gives 13, which decodes to
            // row 13/81 = 0, column (13/9)%9 = 1 and value 13%9+1 = 5.
            this.board[candidate / (n * n)][(candidate / n) % n] = (candidate % n) + 1;
            if (search(depth + 1)) {
                return true;
            }
            // Mirrors the temporary relink above, so the rightward walk uncovers the row's other
            // columns in the reverse of the order they were covered.
            node.left.right = node;
            for (DlxNode other = node.right; other != node; other = other.right) {
                uncoverColumn(other.colIndex);
            }
            node.left.right = node.right;
        }
    }

    /**
     * Returns whether solutionLimit solutions were reached; the grids found are then available
     * from getSolutions.
     */
    public boolean solve(int[][] puzzle) {
        loadPuzzle(puzzle);
        return search(0);
    }
}
