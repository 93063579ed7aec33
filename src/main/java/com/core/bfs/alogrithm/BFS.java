package com.core.bfs.alogrithm;

import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.LayerCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

// A Java Program to implement Breadth First Search for a 2D array


public class BFS {

	/**
	 * A value of "defaultvalue" or charS is walkable, and any other value blocks the cell.
	 */
	static class Cell {

		private int col;
		private int row;
		private String value;
		private boolean visitStatus;
		private Cell previousCell;
		private boolean ballPresent;

		public Cell(int col, int row, String value, boolean visitStatus) {
			this.col = col;
			this.row = row;
			this.value = value;
			this.visitStatus = visitStatus;
		}
	}

	private int[][] oneStepMoves = { { -1, 0 }, { 0, 1 }, { 1, 0 }, { 0, -1 } };
	private Cell[][] board;
	private String charA = "A";
	private String charB = "B";
	private String charS = "S";
	private List<Cell> visited = new ArrayList<Cell>();
	private List<CellGrid> shortestPath;
	private Cell endCell;
	private List<CellGrid> allPossiblePath;
	private int noOfCol;
	private int noOfRow;

	public BFS(int noOfCol, int noOfRow, int[][] blockCells,
			List<LayerCell> wallLayerCell) {
		this.noOfCol = noOfCol;
		this.noOfRow = noOfRow;
		initializeCells(noOfCol, noOfRow, blockCells, wallLayerCell);
	}

	/**
	 * Returns the first open, unvisited, in-bounds neighbour, tried left, up, right, then down, or
	 * null when none is left. This order decides which of several equally short paths wins.
	 */
	public Cell getAdjacentUnvisitedCell(Cell cell) {
		int newCol, newRow;

		int[][] moves = { { -1, 0 }, { 0, -1 }, { 1, 0 }, { 0, 1 } };

		for (int n = 0; n < moves.length; n++) {

			newCol = cell.col + moves[n][0];
			newRow = cell.row + moves[n][1];
			if (newCol >= 0 && newCol < board.length) {
				if (newRow >= 0 && newRow < (board[0].length)) {
					// Check if that cell is visited earlier or not.
					if (!(board[newCol][newRow].visitStatus)) {
						if ((board[newCol][newRow].value == "defaultvalue") || (board[newCol][newRow].value == charS))
						{
							return board[newCol][newRow];
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * BFS from start that stops when a cell with end's col and row is reached. Every reached cell,
	 * start included, is appended to allPossiblePath.
	 */
	public void BFSearch(Cell start, Cell end) {
		Queue<Cell> q = new LinkedList<Cell>();
		Cell unVisitedadjCell;
		Cell c = null;
		boolean endReached = false;

		q.add(start);
		visited.add(start);
		board[start.col][start.row].visitStatus = true;
		allPossiblePath.add(new CellGrid(start.col, start.row));

		// Each pass either enqueues one more open neighbour of the head or, when it has none,
		// dequeues it. Cells are marked visited when enqueued, so none is queued twice.
		while (!q.isEmpty()) {

			c = q.peek();

			unVisitedadjCell = getAdjacentUnvisitedCell(c);
			if (unVisitedadjCell != null) {
				visited.add(unVisitedadjCell);
				allPossiblePath.add(new CellGrid(unVisitedadjCell.col,
						unVisitedadjCell.row));
				board[unVisitedadjCell.col][unVisitedadjCell.row].visitStatus = true;

				unVisitedadjCell.previousCell = c;
				q.add(unVisitedadjCell);

				if ((unVisitedadjCell.col == end.col)
						&& (unVisitedadjCell.row == end.row)) {
					// Clearing the queue ends the loop with c still set to the end's predecessor,
					// which is where backtracking starts.
					endReached = true;
					q.clear();
				}

			} else {
				q.remove();
			}

		}

		// Walks previousCell links back, adding every cell except start; the end itself is not
		// added here. Links left over from earlier searches are overwritten for each cell reached
		// again. An end that was never reached leaves no path.
		while (endReached && (c != null) && (c != start)) {
			shortestPath.add(new CellGrid(c.col, c.row));
			c = c.previousCell;
		}

		visited.clear();
	}

	private void printNode(String msg, Cell justVisitedCell, Cell cellForWhichAdjIsMade) {
		System.out.println(msg + "| For Node "+ cellForWhichAdjIsMade.col+","+ cellForWhichAdjIsMade.row+
				",  Just Visited : " + justVisitedCell + " previous was " + cellForWhichAdjIsMade.previousCell);
	}

	/**
	 * Returns the path from start (excluded) to end (included). Example: start (0,0) and end (2,0)
	 * on an open row backtrack to [(1,0)], and appending the end gives [(1,0),(2,0)]. An end the
	 * search can't reach gives an empty list. The returned list is the shared field and is cleared
	 * by the next call.
	 */
	public List<CellGrid> getShortestPath(int startX, int startY, int endX, int endY,
			List<LayerCell> wallLayerCell, boolean doWithWall) {
		shortestPath.clear();
		
		endCell.col = endX;
		endCell.row = endY;

		// Visit flags must be reset, or cells reached by the previous search are never entered
		// again.
		updateAllCells();

		// Walls are blocked except the end cell, so the path may finish on a wall. These charB
		// marks stay on the board for later calls.
		if (doWithWall) {
			for (LayerCell lc : wallLayerCell) {
				if (lc.getLayerLevel() > 0) {
					if (lc.getCol() != endX || lc.getRow() != endY)
						board[lc.getCol()][lc.getRow()].value = charB;
				}
			}
		}

		BFSearch(board[startX][startY], endCell);
		Collections.reverse(shortestPath);
		if (board[endX][endY].visitStatus)
			shortestPath.add(new CellGrid(endX, endY));

		

		return shortestPath;
	}

	public List<CellGrid> getAllPossiblePath(int totalCol, int totalRow, int startX, int startY,
			boolean isStartCellWall, int endWallX, int endWallY,
			List<CellGrid> masterGrid, boolean specialItem,
			int[][] blockCells, List<LayerCell> wallLayerCell, boolean doWithWall) {

		setupBoardArray(totalCol, totalRow, startX, startY, isStartCellWall, masterGrid, specialItem, blockCells, wallLayerCell, doWithWall, endWallX, endWallY);

		allPossiblePath.clear();

		updateAllCells();

		// The search stops early only on reaching col 100, row 100, so on smaller boards it floods
		// every reachable cell.
		endCell.col = 100;
		endCell.row = 100;

		BFSearch(board[startX][startY], endCell);
		// A wall cell joins when an in-bounds neighbour that is not charB was reached and no ball
		// sits on it. Bounds are tested before indexing the board. Walls marked charB never
		// qualify another wall, so reach goes one cell into walls.
		if (!isStartCellWall) {
			for (LayerCell lc : wallLayerCell) {

				for (int[] move : oneStepMoves) {

					// Add the wall cell if one of its open neighbours is already in the path.
					if (((lc.getRow() + move[1]) <= (totalRow - 1)) && ((lc.getRow() + move[1]) >= 0) ) {
                    	if( ((lc.getCol() + move[0]) <= (totalCol-1)) && ((lc.getCol() + move[0]) >= 0)) {
					 
					if ( board[lc.getCol() + move[0]][lc.getRow() + move[1]].value.equals(charB) == false ) 
					{
						if(board[lc.getCol()][lc.getRow()].ballPresent == false)
						{
							if((checkCellInAllPossiblePath(lc.getCol() + move[0], lc.getRow() + move[1])) ) {
								if(checkCellInAllPossiblePath(lc.getCol(),lc.getRow()) == false){
									allPossiblePath.add(new CellGrid(lc.getCol(), lc.getRow()));
								}
							}
						}
						
					  }
					 }
					}
				}
			}
		}
		
		
		
		// For the cells right around the Start Cell!
		if (!isStartCellWall) {
			// Walls next to start are added even without a reached neighbour, unless their value
			// is charA or a ball sits there.
			for (LayerCell lc : wallLayerCell) {

				for (int[] move : oneStepMoves) {			
					
					if(board[lc.getCol()][lc.getRow()].value.equals(charA) == false)
					{
						// if Wall cell is adjacent to start Cell.
						if ((lc.getCol() == (move[0] + startX)) && (lc.getRow() == (move[1] + startY))) {
							// Skip the adjacent wall cell when a ball already sits on it.
							if(board[move[0] + startX][move[1] + startY].ballPresent == false) {
								if(checkCellInAllPossiblePath(lc.getCol(),lc.getRow()) == false) {
								allPossiblePath.add(new CellGrid(lc.getCol(),lc.getRow()));
								}
							}
						}
						
					}
					
				}
			}
		}
		
		return allPossiblePath;
	}

	// Check if the given Wall Position is in AllPossiblePath Position.
	private boolean checkCellInAllPossiblePath(int col, int row) {
		for (CellGrid cg : allPossiblePath) {
			if (cg.getCol() == col && cg.getRow() == row) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Order matters, since later steps overwrite earlier ones: reset, balls, block cells, walls,
	 * then reopening the end wall.
	 */
	private void setupBoardArray(int totalCol, int totalRow, int startX, int startY, boolean isStartCellWall, List<CellGrid> masterGrid,
            boolean specialItem, int[][] blockCells, List<LayerCell> wallLayerCell, boolean doWithWall, int endWallX, int endWallY) {

		for (CellGrid c : masterGrid) {
			board[c.getCol()][c.getRow()].value = "defaultvalue";
			board[c.getCol()][c.getRow()].ballPresent = false;
		}

		// With specialItem set, balls do not block.
		if (!specialItem) {
			for (CellGrid c : masterGrid) {
				if (c.getBall() != null) {
					if (c.getBall().getStatus() == charA) {
						board[c.getCol()][c.getRow()].value = charB;
						board[c.getCol()][c.getRow()].ballPresent = true;
					} else {
						board[c.getCol()][c.getRow()].value = "defaultvalue";
					}
				}

			}
		}

		// Block Cell Logic
		for (int[] block : blockCells) {
			board[block[0]][block[1]].value = charB;
		}

		// Both branches block walls above layer 0. Only the else branch reopens the end wall cell,
		// after blocking it, so it stays open.
		if (doWithWall) {
			// Block Wall Cell Logic
			for (LayerCell lc : wallLayerCell) {
				if (lc.getLayerLevel() > 0) {
					board[lc.getCol()][lc.getRow()].value = charB;
				}
			}
		} else {

			// Block Wall Cell Logic
			for (LayerCell lc : wallLayerCell) {
				if (lc.getLayerLevel() > 0) {
					board[lc.getCol()][lc.getRow()].value = charB;
				}

				// The end wall cell stays open.
				if (lc.getCol() == endWallX && lc.getRow() == endWallY) {

					if(board[lc.getCol()][lc.getRow()].value != charA)
					{
						System.out.println("BBBBBBBBBBBBBBBBB 0");
					}
					
					board[lc.getCol()][lc.getRow()].value = "defaultvalue";
										
					
				}
			}
		}

	}

	/**
	 * Builds a fresh board indexed [col][row], where blockCells entries are {col, row}. endCell is
	 * kept off the board and matched by coordinates only.
	 */
	public void initializeCells(int col, int row, int[][] blockCells, List<LayerCell> wallLayerCell) {
		shortestPath = new ArrayList<CellGrid>();
		allPossiblePath = new ArrayList<CellGrid>();

		this.noOfCol = col;
		this.noOfRow = row;

		endCell = new Cell(100, 100, "defaultvalue", false);
		board = new Cell[col][row];

		for (int i = 0; i < col; i++) {
			for (int j = 0; j < row; j++) {
				board[i][j] = new Cell(i, j, "defaultvalue", false);
			}
		}

		// Block Cell Logic
		for (int[] block : blockCells) {
			board[block[0]][block[1]].value = charB;
		}

		// Block Wall Cell Logic
		for (LayerCell lc : wallLayerCell) {
			if (lc.getLayerLevel() > 0) {
				board[lc.getCol()][lc.getRow()].value = charB;
			}
		}

	}

	/**
	 * Clears only the visit flags; cell values and previousCell links are kept.
	 */
	private void updateAllCells() {
		for (int i = 0; i < noOfCol; i++) {
			for (int j = 0; j < noOfRow; j++) {
				board[i][j].visitStatus = false;
			}
		}
	}

	public void cleanPath() {
		allPossiblePath.clear();
	}

	public void dispose() {
		cleanPath();
		shortestPath.clear();
	}
  
}
