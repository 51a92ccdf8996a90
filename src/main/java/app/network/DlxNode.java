/*
 * A node of a four-way circular linked matrix used by SudokuSolver; each node holds its row index,
 * its column index and links to its four neighbours.
 */
package app.network;

public class DlxNode {
    public int colIndex;
    public DlxNode down;
    public DlxNode left;
    public DlxNode right;
    public int rowIndex;
    public DlxNode up;

    public DlxNode(int rowIndex, int colIndex) {
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }

    /**
     * Unlinking changes only the neighbours and leaves this node's own pointers intact, which lets
     * the matching restore relink it. Restores must run in the reverse order of the removals, so
     * those kept pointers still lead to the right neighbours.
     */
    public void removeHorizontal() {
        DlxNode dlxNode = this.left;
        dlxNode.right = this.right;
        this.right.left = dlxNode;
    }

    public void removeVertical() {
        DlxNode dlxNode = this.up;
        dlxNode.down = this.down;
        this.down.up = dlxNode;
    }

    public void restoreHorizontal() {
        DlxNode dlxNode = this.left;
        this.right.left = this;
        dlxNode.right = this;
    }

    public void restoreVertical() {
        DlxNode dlxNode = this.up;
        this.down.up = this;
        dlxNode.down = this;
    }
}
