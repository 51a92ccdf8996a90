/*
 * Builds a random 9x9 sudoku for level 1–5 and keeps both the puzzle with blanks and one full
 * solution. Construction seeds 11 random digits that do not clash, solves that seed by
 * backtracking, and relabels two digits. It then walks cells in a level-specific order and blanks
 * a cell only when no other digit there leaves the grid solvable and every row and column keeps at
 * least difficulty clues. The walk stops once the clue count reaches minClues or the order returns
 * to the start cell. isSolvable writes each solution it finds into the shared solution field, and
 * isCellRequired saves and restores that field around its probes.
 */
package com.cyvanix.forum.sudoku.utils;

import java.util.Random;

/**
 * 数独题目生成类<br/>
 * 难度等级 1-5,超出范围时使用 3
 */
public class SudokuGenerator {
    /**
     * Working grid where 0 means empty; it holds the seed first, then the full solution, then the
     * solution with clues removed.
     */
    public int[][] puzzle = new int[][]{
            {0,0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0,0}
    };
    public int minClues;//最低线索数
    public int difficulty;//每行每列至少保留的线索数{@code minFilledInLines()}
    /**
     * isSolvable replaces this whenever it finds a solution, so probes that call it must restore
     * it afterwards.
     */
    public int[][] solution;//一个解

    /**
     * 将输入的二维数组引用为一个网格
     * @param grid int[9][9]
     * @return 同一个数组
     */
    public static int[][] asGrid(int[][] grid) {
        return grid;
    }

    public SudokuGenerator(int level){
        // Only levels 1 to 5 are used as given; 0, 6 or a negative level falls back to 3.
        if(level>0&&level<6){
            generatePuzzle(level);
        }else{
            generatePuzzle(3);
        }
    }
    public SudokuGenerator(){
        generatePuzzle(3);
    }

    /**
     * 检查格子内数字合法性。不合法:0,合法:1
     * @param grid int[9][9]
     * @param y 格子y
     * @param x 格子x
     * @return int
     */
    public static int isCellValid(int[][] grid, int y, int x) {
        // 检查列
        for (int i = 0; i < 9; i++) {
            // A caller only passes a filled cell, because an empty cell would match any other
            // empty cell in its line and report a clash.
            if (i != y && grid[i][x] == grid[y][x]) {
                return 0;
            }
        }
        // 检查行
        for (int j = 0; j < 9; j++) {
            if (j != x && grid[y][j] == grid[y][x]) {
                return 0;
            }
        }
        // 检查3x3宫
        int startY = (y / 3) * 3;
        int startX = (x / 3) * 3;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Skips the cell itself, which always equals its own value.
                if ((startY + i != y || startX + j != x) && grid[startY + i][startX + j] == grid[y][x]) {
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * 临时清空(y,x)后,各行各列中最少的非空格子数
     */
    public static int minFilledInLines(int y, int x, int[][] board) {
        int saved = board[y][x];
        // The cell is cleared so the counts describe the board as it would be after removing this
        // clue; it is put back before returning.
        board[y][x] = 0;
        int min = 9;

        // rows
        for (int row = 0; row < 9; row++) {
            // Each row starts at 9 and loses one per empty cell, e.g. a row with six blanks counts
            // 3.
            int count = 9;
            for (int col = 0; col < 9; col++) {
                if (board[row][col] == 0) {
                    count--;
                }
            }
            if (count < min) {
                min = count;
            }
        }

        // columns
        for (int col = 0; col < 9; col++) {
            int count = 9;
            for (int row = 0; row < 9; row++) {
                if (board[row][col] == 0) {
                    count--;
                }
            }
            if (count < min) {
                min = count;
            }
        }
        board[y][x] = saved;
        return min;
    }

    /**
     * 检查网格合法性。不合法:0,合法:1
     * @param grid int[9][9]
     * @return int
     */
    public static int isGridValid(int[][] grid) {
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                // Empty cells are skipped, so a partly filled grid is valid when no two placed
                // digits clash.
                if (grid[y][x] != 0) {
                    if(isCellValid(grid, y, x) == 0){
                        return 0;
                    }
                }
            }
        }
        return 1;
    }


    /**
     * Depth-first backtracking over emptyCells from index i. On true, grid holds a full solution. On
     * false, every cell from i onward is reset to 0, so grid is back to its state on entry.
     */
    public static boolean solveFrom(int[][] grid, int i, Cell[] emptyCells) {

        if (i < emptyCells.length) {
            Cell cell = emptyCells[i];
            // Digits are tried in ascending order, and a rejected digit is simply overwritten by
            // the next one.
            for (int num = 1; num < 10; num++) {
                grid[cell.y][cell.x] = num;
                if (isCellValid(grid, cell.y, cell.x) == 1) {
                    if (solveFrom(grid, i + 1, emptyCells)) {
                        return true;
                    }
                }
            }
            grid[cell.y][cell.x] = 0;
            return false;
        } else {
            return true;
        }
    }
    public int[][] shuffleDigits(int[][] grid) {
        Random random = new Random();
        // d1 and d2 fall in 1..9 and may equal 1 or 2. Every cell goes through the same two swaps,
        // so the grid is relabelled and a valid grid stays valid; with d1=5 and d2=2, all 1s and
        // 5s trade places and 2s stay.
        int d1 = 1 + random.nextInt(9);
        int d2 = 1 + random.nextInt(9);
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                if (grid[y][x] == 1) {
                    grid[y][x] = d1;
                } else if (grid[y][x] == d1) {
                    grid[y][x] = 1;
                }
                if (grid[y][x] == 2) {
                    grid[y][x] = d2;
                } else if (grid[y][x] == d2) {
                    grid[y][x] = 2;
                }
            }
        }

        return grid;
    }

    /**
     * 按难度对应的遍历顺序取下一个格子
     */
    public Cell nextCell(int y, int x, int level) {
        Cell nextCell;
        Random rand = new Random();
        nextCell=new Cell();
        switch (level) {
            // Levels 1 and 2 jump to a random cell, which may repeat earlier cells.
            case 1:
            case 2:
                nextCell.y = rand.nextInt(9);
                nextCell.x = rand.nextInt(9);
                break;
            // Level 3 snakes over cells two columns apart. From (0,0) it goes (0,2)…(0,8), then
            // (1,7)…(1,1), then (2,0), covering every cell with even y+x. It reaches (8,8), jumps
            // to (0,1), covers the odd cells and ends at (8,7), which leads back to (0,0).
            case 3:
                if (y == 8 && x == 7) {
                    nextCell.y = 0;
                    nextCell.x = 0;
                } else if (y == 8 && x == 8) {
                    nextCell.y = 0;
                    nextCell.x = 1;
                } else if (y % 2 == 0 && x == 7 || y % 2 == 1 && x == 0) {
                    nextCell.y = y + 1;
                    nextCell.x = x + 1;
                } else if (y % 2 == 0 && x == 8 || y % 2 == 1 && x == 1) {
                    nextCell.y = y + 1;
                    nextCell.x = x - 1;
                } else if (y % 2 == 0) {
                    nextCell.y = y;
                    nextCell.x = x + 2;

                } else if (y % 2 == 1) {
                    nextCell.y = y;
                    nextCell.x = x - 2;

                }
                break;
            // The second if-chain overrides the first, so the result is a row snake: left to right
            // on even rows, right to left on odd rows, stepping down at a row end, and (8,8) wraps
            // to (0,0).
            case 4:
                if (y == 8 && x == 8) {
                    nextCell.y = 0;
                    nextCell.x = 0;
                } else if (y % 2 == 0 && x < 8) {
                    nextCell.y = y;
                    nextCell.x = x + 1;
                } else if ((y % 2 == 0 && x == 8)||(y%2==1&&x==0)) {
                    nextCell.y = y;
                    nextCell.x = x;
                } else if (y % 2 == 1 && x > 0) {
                    nextCell.y = y;
                    nextCell.x = x - 1;
                }
                if (y == 8 && x == 8) {
                    nextCell.y = 0;
                    nextCell.x = 0;

                } else if (y % 2 == 0 && x == 8||(y%2==1&&x==0)) {
                    nextCell.y = y + 1;
                    nextCell.x = x;
                } else {
                    nextCell.y = y;
                }
                break;
            // Level 5 reads row by row, left to right, and wraps from (8,8) to (0,0).
            case 5:
                if (x == 8) {
                    if (y == 8) {
                        nextCell.y = 0;
                    } else {
                        nextCell.y = y + 1;
                    }
                    nextCell.x = 0;
                } else {
                    nextCell.y = y;
                    nextCell.x = x + 1;
                }
                break;
        }
        return nextCell;
    }
    /**
     * Returns true when no other digit at (y,x) leaves the grid solvable. The cell and solution are
     * restored on every path.
     */
    public boolean isCellRequired(int y, int x, int[][] grid) {
        int old = grid[y][x];
        int[][] savedSolution = solution;
        for (int n = 1; n < 10; n++) {
            grid[y][x] = n;
            // A probe with n equal to old is skipped, so only a different digit that still solves
            // proves the clue is not the only choice.
            if (n != old && isSolvable(grid)) {
                grid[y][x] = old;
                solution = savedSolution;
                return false;
            }
        }
        grid[y][x] = old;
        return true;
    }
    public void generatePuzzle(int level) {
        Random rand = new Random();
        // The random start cell also marks where the walk for levels 3 to 5 stops after a full
        // cycle.
        int y = rand.nextInt(9);
        int x = rand.nextInt(9);
        Cell startCell = new Cell(), curCell = new Cell();
        startCell.y = y;
        startCell.x = x;
        curCell.x = x;
        curCell.y = y;
        // Seeds 11 digits so the solver starts from a random, non-clashing partial grid.
        fillRandomCells(11);
        if (isSolvable(puzzle)) {
            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    // isSolvable just stored the solved copy in solution, so the puzzle becomes
                    // that full grid.
                    puzzle[row][col] = solution[row][col];
                }
            }
        }else{
            // If the random seed has no solution, generation starts again on an empty board.
            puzzle = new int[9][9];
            generatePuzzle(level);
            return;
        }
        puzzle=shuffleDigits(puzzle);
        for (int row = 0; row < 9; row++) {
            // Rows are cloned, so later blanking of puzzle leaves solution as the full shuffled
            // grid.
            solution[row] = puzzle[row].clone();
        }
        int cuClues = 9*9;//初始线索数
        setLevel(level);
        // The loop ends when removals bring cuClues down to minClues, or when the walk comes back
        // to startCell.
        do{
            if (isCellRequired(curCell.y, curCell.x, puzzle)) {

                // With difficulty 3, a clue is removed only if every row and column still has at
                // least 3 clues after the removal.
                if (minFilledInLines(curCell.y, curCell.x, puzzle)>= difficulty) {
                    puzzle[curCell.y][curCell.x]=0;
                    cuClues--;
                    minFilledInLines(curCell.y, curCell.x, puzzle);
                }
            }
            curCell=nextCell(curCell.y, curCell.x, level);
            if(level==1||level==2){
                // Levels 1 and 2 never land on the start cell, so only the clue count ends their
                // loop.
                while (curCell.y==startCell.y&&curCell.x==startCell.x) {
                    curCell=nextCell(curCell.y, curCell.x, level);
                }
            }
        } while((cuClues>minClues)&&(startCell.y!= curCell.y ||startCell.x!= curCell.x));
    }

    public int[][] getPuzzle() {
        return puzzle;
    }
    public void fillRandomCells(int amount){
        Random rand = new Random();
        Cell[] randomCell = new Cell[amount];
        for (int i = 0; i < randomCell.length; i++) {
            randomCell[i]=new Cell();
        }
        for (int i = 0; i < amount; i++) {
            randomCell[i].y = rand.nextInt(9);
            randomCell[i].x = rand.nextInt(9);
            for (int earlier = 0; earlier < i; earlier++) {
                if (randomCell[i].y == randomCell[earlier].y && randomCell[i].x == randomCell[earlier].x) {
                    // A repeated position decrements i, so the same slot is drawn again until all
                    // positions are distinct.
                    i--;
                    break;
                }
            }
        }
        for (int i = 0; i < amount; i++) {
            int num=rand.nextInt(9)+1;
            puzzle[randomCell[i].y][randomCell[i].x] = num;
            if(isCellValid(puzzle,randomCell[i].y,randomCell[i].x) == 0){
                // A clashing digit decrements i, so that cell is refilled with a new random digit
                // until it fits.
                i--;
            }
        }
    }

    public int[][] getSolution() {
        return solution;
    }
    public class Cell{
        public int y,x;

        public Cell() {
        }

        public Cell(int y, int x) {
            this.y=y;
            this.x = x;
        }

    }
    public void setLevel(int level) {
        Random rand = new Random();
        switch (level){
            case 1:
                // For example, level 1 keeps at least 5 clues per line and stops at 50–54 clues;
                // level 5 allows empty lines and stops at 17–26.
                difficulty=5;
                minClues=rand.nextInt(5)+50;
                break;
            case 2:
                difficulty=4;
                minClues=rand.nextInt(5)+45;
                break;
            case 3:
                difficulty=3;
                minClues=rand.nextInt(10)+31;
                break;
            case 4:
                difficulty=2;
                minClues=rand.nextInt(10)+21;
                break;
            case 5:
                difficulty=0;
                minClues=rand.nextInt(10)+17;
                break;
            // Other levels leave difficulty and minClues unchanged.
            default:

                break;
        }
    }
    /**
     * Works on a copy, so grid is never modified. A full, valid grid returns true without touching
     * solution.
     */
    public boolean isSolvable(int[][] grid) {
        int[ ][ ]copy=new int[9][9];
        int emptyCount=0;
        for(int i=0;i<9;i++) {
            for (int j=0;j<9;j++) {
                copy[i][j]=grid[i][j];
                if(copy[i][j]==0){
                    emptyCount++;
                }
            }
        }

        // Empty cells are listed in row-major order, which is the order solveFrom fills them.
        Cell[] emptyCells = new Cell[emptyCount];
        int emptyIndex=0;
        for (int y = 0; y <9 ; y++) {
            for (int x = 0; x <9 ; x++) {
                if (copy[y][x] == 0) {
                    emptyCells[emptyIndex] = new Cell(y,x);
                    emptyIndex++;
                }
            }
        }

        // Clashing clues return false before any search runs.
        if(isGridValid(copy) == 0){
            return false;
        }else if(emptyCount==0&&isGridValid(copy) == 1){
            return true;
        }else{


            if(solveFrom(copy, 0, emptyCells)){
                // asGrid returns copy itself, so solution is this solved copy, not grid.
                solution=asGrid(copy);
                return true;
            }else{
                return false;
            }
        }
    }

}
