/*
 * Checks BFS path finding on a 4 by 3 board built in memory. Each test builds the cell list,
 * floods the cells reachable from a start cell with getAllPossiblePath, then asks getShortestPath
 * for a route on the same BFS instance. Results are compared as strings of (col,row) pairs.
 */
package com.core.bfs.alogrithm;

import static org.junit.Assert.assertEquals;

import com.dravorio.game.ballpool.Ball;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.LayerCell;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Path finding as the game screen drives it: the first tap floods the cells a ball can reach,
 * the second asks for the shortest path to the tapped cell.
 */
public class BFSTest {

	private static final int COLS = 4, ROWS = 3;

	/**
	 * Builds the master cell list column by column with rows inner, so cells come out in
	 * column-major order. A cell named in blocks is left out of the list entirely rather than
	 * added empty, and a cell named in balls gets a ball; with one block the list holds 11 of the
	 * 12 cells.
	 */
	private List<CellGrid> board(int[][] blocks, int[][] balls) {
		List<CellGrid> master = new ArrayList<CellGrid>();
		for (int c = 0; c < COLS; c++) {
			for (int r = 0; r < ROWS; r++) {
				boolean blocked = false;
				for (int[] b : blocks)
					blocked |= b[0] == c && b[1] == r;
				if (blocked)
					continue;
				CellGrid cell = new CellGrid(c, r);
				for (int[] b : balls)
					if (b[0] == c && b[1] == r)
						cell.setBall(new Ball(null, "A"));
				master.add(cell);
			}
		}
		return master;
	}

	/**
	 * Joins the cells in path order, so an empty path gives the empty string the first test
	 * expects.
	 */
	public static String cells(List<CellGrid> path) {
		StringBuilder sb = new StringBuilder();
		for (CellGrid c : path)
			sb.append("(").append(c.getCol()).append(",").append(c.getRow()).append(")");
		return sb.toString();
	}

	@Test
	public void cellsBehindBallsAndHolesAreUnreachableAndWallsAreEnteredOneDeep() {
		int[][] blocks = { { 1, 2 } };
		List<LayerCell> walls = new ArrayList<LayerCell>();
		walls.add(new LayerCell(0, 2, 1));
		BFS bfs = new BFS(COLS, ROWS, blocks, walls);

		List<CellGrid> reach = bfs.getAllPossiblePath(COLS, ROWS, 0, 0, false, 100, 100,
				board(blocks, new int[][] { { 0, 0 }, { 1, 0 }, { 1, 1 } }), false, blocks, walls, true);

		// Column 1 is closed by two balls and a hole, so nothing right of it is reached.
		assertEquals("(0,0)(0,1)(0,2)", cells(reach));
		// and no path leads there.
		assertEquals("", cells(bfs.getShortestPath(0, 0, 3, 0, walls, true)));
	}

	@Test
	public void shortestPathGoesAroundABallAndEndsOnTheTappedCell() {
		int[][] blocks = {};
		List<LayerCell> walls = new ArrayList<LayerCell>();
		BFS bfs = new BFS(COLS, ROWS, blocks, walls);
		List<CellGrid> master = board(blocks, new int[][] { { 0, 0 }, { 1, 0 } });

		List<CellGrid> reach = bfs.getAllPossiblePath(COLS, ROWS, 0, 0, false, 100, 100, master, false, blocks,
				walls, true);
		assertEquals(COLS * ROWS - 1, reach.size());

		// The route leaves out the start cell and ends on the tapped cell, detouring through row 1
		// because (1,0) holds a ball.
		List<CellGrid> path = bfs.getShortestPath(0, 0, 2, 0, walls, false);
		assertEquals("(0,1)(1,1)(2,1)(2,0)", cells(path));
	}
}
