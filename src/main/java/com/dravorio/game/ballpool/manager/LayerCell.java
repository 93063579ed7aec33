package com.dravorio.game.ballpool.manager;

/**
 * To define a particular layer of the cell in col,row coordinates.
 * The layer level can be reduced by 1 till it becomes 0.
 *
 */
public class LayerCell {

	private int col;
	private int row;
	private int layerLevel;
	
	public LayerCell() {

	}
	public LayerCell(int col, int row, int layerLevel) {
		this.col = col;
		this.row = row;
		this.layerLevel = layerLevel;
	}
	
	/**
	 * Floors at zero: a level of 3 reaches 0 after three calls, and later calls leave it at 0.
	 */
	public void layerLevelMinus1() {
		if (layerLevel > 0)
			--layerLevel;
	}
	
	public int getLayerLevel() {
		return layerLevel;
	}
	
	public int getCol() {
		return col;
	}
	
	public int getRow() {
		return row;
	}
}
