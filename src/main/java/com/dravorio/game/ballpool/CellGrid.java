/*
 * Holds one board cell: the col and row fixed at construction, world coordinates filled in later
 * through setters, and the ball currently placed on it.
 */
package com.dravorio.game.ballpool;

/**
 * One cell of the board grid: its col and row, the world coordinates of its lower-left corner,
 * and the ball on it (null when empty).
 */
public class CellGrid {

	private int col;
	private int row;
	/**
	 * Both coordinates stay 0 until their setters run, since the constructor fills only col and
	 * row.
	 */
	private float colCoordinate;
	private float rowCoordinate;
	private Ball ball;

	public CellGrid(int col, int row) {
		this.col = col;
		this.row = row;
	}

	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

	public float getColCoordinate() {
		return colCoordinate;
	}

	public void setColCoordinate(float colCoordinate) {
		this.colCoordinate = colCoordinate;
	}

	public float getRowCoordinate() {
		return rowCoordinate;
	}

	public void setRowCoordinate(float rowCoordinate) {
		this.rowCoordinate = rowCoordinate;
	}

	public Ball getBall() {
		return ball;
	}

	public void setBall(Ball ball) {
		this.ball = ball;
	}
}
