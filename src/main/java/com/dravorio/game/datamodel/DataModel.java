/*
 * Holds fixed level and board tables and hands them out through getters that return the stored
 * arrays themselves, so writing into a returned array changes it for every later reader of this
 * instance. One level index reads all per-level tables together, so each of them must keep exactly
 * 150 entries in the same order. getMODEL_LEVEL names the board a level plays on, and GRID and
 * BLOCK_CELLS give that board's size and holes. Out-of-range indexes end in
 * ArrayIndexOutOfBoundsException; nothing here checks them.
 */
package com.dravorio.game.datamodel;

/**
 * The rules of the 150 levels and the 33 board models. Level tables hold one entry per level,
 * a world of ten levels to a line (two lines for the colours); level index = world * 10 +
 * level. The model tables are indexed by the model number minus one.
 */
public class DataModel {

	/**
	 * Field initializers run in textual order, so these strings must stay declared above the
	 * tables that use them; declared below, those tables would be filled with null.
	 */
	private String any = "any", red = "red", violet = "violet", green = "green", pink = "pink", orange = "orange";
	// CellManager compares the layer types with ==, so they must be these literals.
	private String GLASS = "Glass", WOOD = "Wood", STONE = "Stone", MARBLE = "Marble";

	/**
	 * {cols, rows}: the window CellManager.setCoordinatesAsPerLevel gives each model.
	 */
	private int[][] GRID = {
			{5,5}, {7,7}, {7,7}, {7,9}, {7,9}, {9,9}, {7,9}, {9,11}, {9,9}, {9,11}, {9,11},
			{9,11}, {9,11}, {9,9}, {9,9}, {9,9}, {9,9}, {9,11}, {9,11}, {9,11}, {9,11}, {9,11},
			{9,11}, {9,11}, {9,11}, {9,11}, {9,11}, {9,11}, {9,11}, {9,11}, {9,11}, {9,11}, {9,11} };

	/**
	 * {col, row} holes of each model. Each board stays connected around them.
	 */
	private int[][][] BLOCK_CELLS = {
			{},
			{},
			{{0,0},{6,0},{0,6},{6,6}},
			{},
			{{0,0},{6,0},{0,8},{6,8}},
			{},
			{{3,2},{3,6}},
			{},
			{{0,0},{8,0},{0,8},{8,8},{1,0},{0,1},{7,0},{8,1},{1,8},{0,7},{7,8},{8,7}},
			{{0,0},{8,0},{0,10},{8,10}},
			{{4,4},{4,5},{4,6}},
			{{0,4},{0,5},{0,6},{8,4},{8,5},{8,6}},
			{{0,0},{8,0},{0,10},{8,10},{1,0},{0,1},{7,0},{8,1},{1,10},{0,9},{7,10},{8,9}},
			{{3,3},{3,4},{3,5},{4,3},{4,4},{4,5},{5,3},{5,4},{5,5}},
			{{4,3},{3,4},{4,4},{5,4},{4,5}},
			{{1,1},{1,2},{2,1},{2,2},{6,1},{6,2},{7,1},{7,2},{1,6},{1,7},{2,6},{2,7},{6,6},{6,7},{7,6},{7,7}},
			{{2,2},{6,2},{4,4},{2,6},{6,6}},
			{{4,2},{4,3},{4,7},{4,8}},
			{{0,5},{1,5},{7,5},{8,5}},
			{{2,2},{6,2},{4,5},{2,8},{6,8}},
			{{3,0},{4,0},{5,0},{3,10},{4,10},{5,10}},
			{{0,0},{8,0},{0,10},{8,10},{1,0},{0,1},{7,0},{8,1},{1,10},{0,9},{7,10},{8,9},{4,5}},
			{{2,3},{3,3},{5,3},{6,3},{2,7},{3,7},{5,7},{6,7}},
			{{2,3},{2,4},{6,3},{6,4},{2,6},{2,7},{6,6},{6,7}},
			{{3,4},{5,4},{3,6},{5,6}},
			{{0,0},{8,0},{0,10},{8,10},{0,5},{1,5},{7,5},{8,5}},
			{{4,2},{2,5},{6,5},{4,8}},
			{{1,2},{7,2},{4,4},{4,6},{1,8},{7,8}},
			{{3,4},{3,5},{3,6},{4,4},{4,5},{4,6},{5,4},{5,5},{5,6}},
			{{0,0},{8,0},{0,10},{8,10},{0,3},{8,3},{0,7},{8,7}},
			{{3,1},{4,1},{5,1},{4,2},{4,8},{3,9},{4,9},{5,9}},
			{{2,2},{2,3},{6,2},{6,3},{2,7},{2,8},{6,7},{6,8}},
			{{0,0},{8,0},{0,10},{8,10},{1,0},{0,1},{7,0},{8,1},{1,10},{0,9},{7,10},{8,9},{4,4},{3,5},{4,5},{5,5},{4,6}} };

	/**
	 * The models in order, four or five levels each.
	 */
	private String[] MODEL_LEVEL = {
			"model1", "model1", "model1", "model1", "model1", "model2", "model2", "model2", "model2", "model2",
			"model3", "model3", "model3", "model3", "model4", "model4", "model4", "model4", "model4", "model5",
			"model5", "model5", "model5", "model6", "model6", "model6", "model6", "model6", "model7", "model7",
			"model7", "model7", "model8", "model8", "model8", "model8", "model8", "model9", "model9", "model9",
			"model9", "model10", "model10", "model10", "model10", "model10", "model11", "model11", "model11", "model11",
			"model12", "model12", "model12", "model12", "model12", "model13", "model13", "model13", "model13", "model13",
			"model14", "model14", "model14", "model14", "model15", "model15", "model15", "model15", "model15", "model16",
			"model16", "model16", "model16", "model17", "model17", "model17", "model17", "model17", "model18", "model18",
			"model18", "model18", "model19", "model19", "model19", "model19", "model19", "model20", "model20", "model20",
			"model20", "model21", "model21", "model21", "model21", "model21", "model22", "model22", "model22", "model22",
			"model23", "model23", "model23", "model23", "model23", "model24", "model24", "model24", "model24", "model24",
			"model25", "model25", "model25", "model25", "model26", "model26", "model26", "model26", "model26", "model27",
			"model27", "model27", "model27", "model28", "model28", "model28", "model28", "model28", "model29", "model29",
			"model29", "model29", "model30", "model30", "model30", "model30", "model30", "model31", "model31", "model31",
			"model31", "model32", "model32", "model32", "model32", "model32", "model33", "model33", "model33", "model33" };

	/**
	 * Number of colours on the board: three up to world 4, four up to world 9, then five.
	 */
	private int[] BALL_COMBINATION_LEVEL = {
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
			5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
			5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
			5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
			5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
			5, 5, 5, 5, 5, 5, 5, 5, 5, 5 };

	/**
	 * One count per level, from 6 up to 34. For scale, level 0 has 6 and plays on model1's 5x5
	 * board of 25 cells; level 47 has 28 and plays on model11's 9x11 board less its 3 holes, 96
	 * cells.
	 */
	private int[] INITIAL_BALL_LEVEL = {
			6, 6, 6, 6, 6, 13, 13, 13, 13, 13,
			12, 11, 12, 11, 17, 16, 17, 16, 16, 15,
			16, 16, 16, 22, 21, 22, 22, 21, 17, 17,
			17, 17, 28, 27, 28, 28, 27, 20, 18, 20,
			20, 28, 28, 27, 28, 28, 27, 28, 28, 27,
			28, 28, 26, 28, 28, 25, 26, 26, 25, 26,
			22, 21, 22, 22, 22, 23, 23, 22, 23, 18,
			21, 19, 21, 24, 22, 24, 22, 24, 28, 30,
			31, 29, 31, 31, 29, 31, 29, 30, 30, 29,
			31, 29, 31, 31, 29, 31, 27, 29, 27, 29,
			31, 29, 31, 31, 29, 31, 29, 31, 29, 31,
			33, 31, 33, 33, 30, 32, 30, 32, 30, 33,
			34, 32, 34, 33, 31, 33, 31, 33, 30, 32,
			33, 31, 33, 33, 31, 33, 31, 33, 31, 33,
			34, 32, 34, 34, 32, 34, 28, 31, 28, 31 };

	/**
	 * Two for levels 0 to 49, three from level 50 on.
	 */
	private int[] SPAWN_BALLS_BY_LEVEL = {
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };

	/**
	 * Colours that count for the square, rectangle, plus, cross, toy and wall goals. Entries of
	 * goals a level does not have still name colours: BallManager.prepareBallList takes the
	 * board's colours from these first and pads the rest in its own order, and a board with
	 * three colours must get red, violet and green, one with four also pink.
	 */
	private String[][] BREAKING_BALL = {
			{violet,green,any,any,any,any}, {any,violet,green,any,any,any}, {violet,green,any,any,any,any}, {any,violet,green,any,any,any}, {any,violet,green,any,any,any},
			{violet,green,any,any,any,any}, {any,violet,green,any,any,any}, {any,violet,green,any,any,any}, {any,violet,green,any,any,any}, {any,violet,green,any,any,any},
			{violet,any,green,any,any,any}, {violet,green,any,any,any,any}, {any,any,violet,green,any,any}, {violet,green,any,any,any,any}, {violet,any,green,any,any,any},
			{any,violet,green,any,any,any}, {violet,any,green,any,any,any}, {violet,green,any,any,any,any}, {violet,any,green,any,any,any}, {any,violet,green,any,any,any},
			{violet,green,any,any,any,any}, {violet,green,any,any,any,any}, {violet,green,any,any,any,any}, {any,violet,green,any,any,any}, {violet,green,any,any,any,any},
			{violet,green,any,any,any,any}, {violet,any,any,green,any,any}, {violet,green,any,any,any,any}, {violet,green,any,any,any,any}, {any,violet,any,green,any,any},
			{violet,green,any,any,any,any}, {violet,green,any,any,any,any}, {any,violet,green,any,any,any}, {violet,any,green,any,any,any}, {violet,green,any,any,any,any},
			{violet,green,any,any,any,any}, {violet,green,any,any,any,any}, {violet,any,green,any,any,any}, {violet,green,any,any,any,any}, {any,violet,green,any,any,any},
			{violet,green,pink,any,any,any}, {violet,any,green,pink,any,any}, {violet,pink,green,any,any,any}, {violet,green,pink,any,any,any}, {violet,green,any,pink,any,any},
			{red,violet,green,pink,any,any}, {green,violet,pink,any,any,any}, {violet,green,any,pink,any,any}, {green,violet,pink,any,any,any}, {violet,pink,green,any,any,red},
			{any,any,violet,green,pink,any}, {green,pink,any,any,violet,any}, {violet,pink,green,any,any,any}, {violet,green,pink,any,any,any}, {pink,violet,green,any,any,any},
			{violet,any,green,pink,any,any}, {violet,green,red,pink,any,any}, {green,pink,any,violet,any,any}, {any,violet,any,green,pink,any}, {violet,green,any,any,pink,any},
			{any,violet,green,any,pink,any}, {violet,green,pink,any,red,any}, {violet,any,green,pink,any,any}, {green,pink,violet,any,any,any}, {violet,pink,any,any,any,green},
			{pink,violet,any,green,any,any}, {violet,green,pink,red,any,any}, {violet,any,green,pink,any,any}, {violet,green,pink,any,any,any}, {violet,green,any,pink,any,any},
			{violet,green,pink,any,any,any}, {violet,green,any,any,pink,any}, {violet,green,pink,red,any,any}, {any,violet,green,pink,any,any}, {green,pink,violet,any,any,any},
			{green,any,violet,pink,any,any}, {violet,green,any,pink,any,any}, {violet,green,pink,any,any,any}, {red,violet,any,green,pink,any}, {green,violet,pink,any,any,any},
			{violet,pink,green,any,any,any}, {violet,green,any,any,any,pink}, {any,any,violet,green,pink,any}, {violet,green,pink,red,any,any}, {violet,green,pink,any,any,any},
			{violet,green,any,pink,any,any}, {violet,green,any,any,pink,any}, {violet,green,pink,any,any,any}, {violet,green,red,pink,any,any}, {violet,any,green,any,pink,any},
			{pink,any,any,any,any,any}, {any,any,any,any,orange,red}, {any,any,any,any,any,any}, {any,any,violet,any,any,any}, {green,any,any,any,any,any},
			{any,any,any,pink,any,any}, {any,any,any,any,any,any}, {any,orange,any,any,red,any}, {any,any,any,any,any,violet}, {green,any,pink,any,any,any},
			{any,any,any,any,any,any}, {any,any,orange,any,any,red}, {any,any,any,violet,any,any}, {green,any,any,any,any,any}, {any,any,any,any,any,any},
			{any,pink,any,any,any,any}, {any,any,any,any,orange,any}, {red,any,any,any,any,any}, {any,any,violet,any,any,any}, {any,any,any,green,any,any},
			{pink,any,any,any,any,any}, {any,any,any,any,orange,any}, {any,any,any,any,any,any}, {any,any,red,any,any,any}, {any,any,any,violet,any,green},
			{any,any,any,any,any,any}, {any,pink,any,any,any,any}, {any,any,orange,any,any,any}, {red,any,any,any,any,any}, {any,any,any,any,violet,any},
			{any,any,green,any,any,any}, {any,any,any,any,any,pink}, {orange,any,any,any,any,any}, {any,red,any,any,any,any}, {violet,any,any,any,any,any},
			{any,any,any,green,any,any}, {any,any,any,any,any,any}, {any,pink,any,any,any,any}, {orange,any,any,any,any,red}, {any,any,violet,any,any,any},
			{any,any,any,green,any,any}, {pink,any,any,any,any,orange}, {any,any,any,any,any,any}, {any,any,red,any,any,any}, {any,any,any,any,any,any},
			{violet,any,any,any,any,any}, {any,any,any,green,any,any}, {any,any,pink,any,any,any}, {any,orange,any,any,any,any}, {any,any,any,red,any,any},
			{violet,any,any,any,any,any}, {any,any,green,any,any,pink}, {any,any,any,any,any,any}, {any,any,any,orange,any,any}, {any,red,any,any,any,any},
			{any,any,violet,any,any,any}, {green,any,any,any,any,any}, {any,pink,any,any,any,any}, {any,any,any,orange,any,any}, {red,any,violet,any,any,any} };

	// A hurdle of 0 means the level has no such goal.
	private int[] SCORE_HURDLE_LEVEL = {
			500, 0, 600, 0, 800, 800, 0, 1000, 0, 1200,
			0, 0, 0, 600, 0, 0, 700, 0, 0, 800,
			0, 0, 600, 0, 0, 0, 0, 0, 800, 0,
			0, 0, 0, 0, 0, 700, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 800, 0, 0, 0, 0,
			700, 0, 0, 0, 0, 0, 900, 0, 0, 0,
			0, 0, 800, 0, 0, 0, 0, 0, 1000, 0,
			0, 0, 800, 0, 0, 0, 0, 1000, 0, 0,
			0, 0, 900, 0, 0, 0, 0, 1100, 0, 0,
			900, 0, 0, 0, 0, 0, 1100, 0, 0, 0,
			0, 0, 1000, 0, 0, 0, 0, 1200, 0, 0,
			0, 0, 1000, 0, 0, 0, 0, 1200, 0, 0,
			0, 0, 1100, 0, 0, 0, 0, 1300, 0, 0,
			0, 0, 1100, 0, 0, 0, 0, 1300, 0, 0,
			0, 0, 1200, 0, 0, 0, 0, 1400, 0, 0 };

	/**
	 * Square targets from 0 to 8; getGoalForLevelFlag sets the square flag only where the entry is
	 * positive, so level 0 has no square goal and level 1 needs 3.
	 */
	private int[] SQUARE_HURDLE_LEVEL = {
			0, 3, 0, 3, 3, 0, 4, 4, 4, 4,
			0, 0, 3, 0, 0, 4, 0, 0, 0, 4,
			0, 0, 0, 3, 0, 0, 0, 0, 0, 4,
			0, 0, 4, 0, 0, 0, 0, 0, 0, 5,
			3, 0, 0, 0, 0, 3, 0, 0, 3, 0,
			4, 0, 0, 0, 3, 0, 0, 0, 5, 0,
			5, 0, 0, 0, 0, 4, 0, 0, 4, 0,
			0, 0, 0, 5, 0, 4, 0, 0, 4, 0,
			0, 0, 5, 0, 3, 0, 0, 0, 4, 0,
			4, 0, 0, 0, 4, 0, 0, 0, 7, 5,
			0, 0, 0, 4, 0, 0, 0, 5, 0, 0,
			4, 0, 0, 0, 0, 7, 0, 0, 5, 0,
			0, 0, 5, 0, 5, 0, 0, 0, 5, 0,
			0, 5, 0, 0, 0, 5, 0, 0, 0, 8,
			5, 0, 0, 0, 0, 0, 5, 0, 0, 5 };

	/**
	 * Rectangle targets from 0 to 4; the first is at level 10, none in levels 0 to 9.
	 */
	private int[] RECTANGLE_HURDLE_LEVEL = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			1, 0, 1, 0, 1, 0, 1, 0, 2, 0,
			0, 0, 0, 0, 0, 0, 1, 0, 0, 0,
			0, 0, 0, 1, 0, 0, 0, 2, 0, 0,
			0, 1, 0, 0, 0, 0, 1, 0, 0, 2,
			2, 0, 0, 0, 0, 2, 0, 0, 0, 3,
			0, 0, 2, 0, 0, 0, 0, 3, 0, 0,
			2, 0, 0, 0, 0, 2, 0, 0, 0, 3,
			0, 0, 2, 0, 0, 2, 0, 0, 0, 3,
			0, 0, 2, 0, 0, 0, 0, 3, 0, 0,
			3, 0, 0, 0, 0, 3, 0, 0, 0, 4,
			0, 0, 3, 0, 0, 0, 3, 0, 0, 4,
			0, 0, 0, 3, 0, 0, 0, 3, 0, 4,
			0, 0, 3, 0, 3, 0, 0, 0, 3, 0,
			0, 0, 3, 0, 3, 0, 0, 3, 0, 0 };

	/**
	 * Plus targets from 0 to 3; none before level 20.
	 */
	private int[] PLUS_HURDLE_LEVEL = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			1, 0, 1, 0, 0, 1, 1, 0, 2, 2,
			0, 0, 0, 0, 1, 0, 0, 0, 2, 0,
			0, 0, 1, 0, 0, 0, 0, 2, 0, 0,
			0, 0, 2, 0, 0, 0, 2, 0, 3, 0,
			0, 0, 0, 2, 0, 2, 0, 0, 0, 3,
			0, 0, 0, 0, 2, 0, 0, 0, 3, 0,
			2, 0, 0, 0, 0, 2, 0, 0, 3, 0,
			0, 0, 0, 2, 0, 0, 2, 0, 0, 3,
			0, 3, 0, 0, 0, 3, 0, 0, 3, 0,
			0, 0, 0, 3, 0, 0, 0, 3, 0, 0,
			3, 0, 0, 0, 0, 0, 3, 0, 0, 3,
			0, 0, 0, 3, 0, 0, 0, 3, 0, 0,
			0, 3, 0, 0, 0, 3, 0, 0, 0, 3 };

	/**
	 * Cross targets from 0 to 4; none before level 30.
	 */
	private int[] CROSS_HURDLE_LEVEL = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			1, 0, 1, 0, 1, 0, 1, 0, 0, 2,
			0, 0, 0, 0, 1, 0, 0, 0, 2, 0,
			0, 0, 0, 2, 0, 0, 0, 3, 0, 0,
			2, 0, 0, 0, 0, 0, 2, 0, 3, 0,
			0, 0, 2, 0, 0, 0, 2, 0, 0, 3,
			2, 0, 0, 2, 0, 0, 0, 3, 0, 3,
			0, 0, 2, 0, 0, 2, 0, 0, 3, 0,
			0, 0, 3, 0, 3, 0, 0, 4, 0, 3,
			3, 0, 0, 0, 3, 0, 0, 4, 0, 0,
			0, 3, 0, 0, 0, 3, 0, 4, 0, 4,
			3, 0, 0, 0, 0, 0, 3, 4, 0, 3,
			0, 0, 3, 3, 0, 0, 0, 4, 3, 0 };

	/**
	 * Move limit; 10000 means none. Levels with a time limit have 0 here.
	 */
	private int[] MOVE_HURDLE_LEVEL = {
			10000, 10000, 20, 25, 50, 30, 30, 65, 30, 70,
			10000, 25, 45, 45, 20, 55, 45, 25, 60, 80,
			10000, 20, 40, 0, 25, 30, 40, 0, 65, 80,
			10000, 20, 50, 0, 40, 35, 40, 0, 60, 85,
			10000, 25, 35, 0, 35, 70, 60, 0, 90, 105,
			105, 40, 130, 0, 65, 110, 100, 0, 175, 135,
			90, 140, 75, 0, 95, 95, 120, 0, 155, 175,
			65, 140, 100, 0, 125, 90, 130, 0, 175, 210,
			105, 140, 115, 0, 95, 100, 0, 105, 185, 0,
			95, 195, 100, 0, 130, 135, 0, 190, 245, 0,
			125, 230, 155, 0, 160, 170, 0, 215, 240, 0,
			130, 160, 105, 0, 230, 115, 0, 245, 200, 0,
			150, 190, 105, 0, 145, 160, 0, 240, 230, 0,
			180, 235, 105, 0, 175, 140, 0, 230, 280, 0,
			135, 260, 170, 0, 200, 165, 0, 225, 280, 0 };

	/**
	 * Time limit in milliseconds; 0 means none.
	 */
	private int[] TIME_HURDLE_LEVEL = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 180000, 0, 0, 0, 180000, 0, 0,
			0, 0, 0, 200000, 0, 0, 0, 250000, 0, 0,
			0, 0, 0, 200000, 0, 0, 0, 300000, 0, 0,
			0, 0, 0, 250000, 0, 0, 0, 680000, 0, 0,
			0, 0, 0, 580000, 0, 0, 0, 620000, 0, 0,
			0, 0, 0, 450000, 0, 0, 0, 420000, 0, 0,
			0, 0, 0, 580000, 0, 0, 680000, 0, 0, 920000,
			0, 0, 0, 650000, 0, 0, 820000, 0, 0, 1150000,
			0, 0, 0, 550000, 0, 0, 820000, 0, 0, 1000000,
			0, 0, 0, 780000, 0, 0, 900000, 0, 0, 820000,
			0, 0, 0, 750000, 0, 0, 700000, 0, 0, 1380000,
			0, 0, 0, 850000, 0, 0, 1080000, 0, 0, 820000,
			0, 0, 0, 880000, 0, 0, 850000, 0, 0, 1100000 };

	/**
	 * Alternative toy layouts, one picked at random. Each toy covers the 2x2 block from its {col,
	 * row}. Levels with toys have the toy goal.
	 */
	private int[][][][] TOY_CELLS_LEVEL = {
			{{}}, {{}}, {{}}, {{}}, {{}}, {{}}, {{}}, {{}}, {{}}, {{}},
			{{}}, {{}}, {{}}, {{}}, {{}}, {{}}, {{}}, {{}}, {{}}, {{}},
			{{}}, {{{2,2}},{{1,3}}}, {{}}, {{{6,6}},{{5,4}}}, {{}}, {{{3,3}},{{1,4}}}, {{}}, {{{3,5}},{{1,3}}}, {{}}, {{{1,5}},{{3,4}}},
			{{}}, {{{4,4}},{{1,5}}}, {{}}, {{}}, {{}}, {{{5,5}},{{3,4}}}, {{}}, {{{2,6}},{{2,1}}}, {{}}, {{{3,1}},{{4,6}}},
			{{}}, {{}}, {{}}, {{{1,5}},{{6,5}}}, {{}}, {{}}, {{}}, {{{2,6}},{{5,8}}}, {{}}, {{}},
			{{}}, {{{2,8},{4,4}},{{4,6},{5,2}}}, {{}}, {{}}, {{{2,8},{3,2}},{{2,8},{6,5}}}, {{}}, {{}}, {{{5,2},{6,8}},{{3,6},{5,3}}}, {{}}, {{{5,1},{5,4}},{{2,3},{6,5}}},
			{{}}, {{{1,4},{3,1}},{{1,4},{6,1}}}, {{}}, {{{3,6},{6,4}},{{1,6},{4,1}}}, {{}}, {{}}, {{{1,3},{5,1}},{{1,3},{4,6}}}, {{}}, {{}}, {{{4,4},{4,7}},{{3,3},{3,6}}},
			{{}}, {{{4,1},{5,4}},{{2,3},{5,4}}}, {{}}, {{{1,4},{5,3}},{{2,4},{3,1}}}, {{}}, {{}}, {{}}, {{{3,2},{4,5}},{{1,3},{4,2}}}, {{}}, {{{5,4},{6,1}},{{1,5},{5,1}}},
			{{}}, {{{5,8},{6,4}},{{1,2},{6,2}}}, {{}}, {{{4,4},{6,8}},{{4,1},{4,4}}}, {{}}, {{}}, {{{1,8},{3,2}},{{3,3},{6,6}}}, {{}}, {{{2,4},{3,7}},{{3,3},{6,3}}}, {{}},
			{{}}, {{{1,7},{4,6}},{{1,2},{1,7}}}, {{}}, {{{2,6},{5,8}},{{2,5},{4,1}}}, {{}}, {{{4,4},{5,7}},{{1,4},{4,7}}}, {{}}, {{{2,8},{5,3}},{{1,3},{3,6}}}, {{}}, {{{3,1},{4,8}},{{2,3},{5,5}}},
			{{{1,1},{3,4}},{{4,4},{5,1}}}, {{}}, {{}}, {{{3,5},{5,1}},{{1,5},{6,1}}}, {{}}, {{}}, {{{4,3},{4,6}},{{3,2},{4,5}}}, {{}}, {{{3,5},{4,1}},{{3,1},{3,5}}}, {{}},
			{{}}, {{{3,1},{3,7}},{{2,2},{6,4}}}, {{}}, {{{6,2},{6,5}},{{2,8},{5,7}}}, {{}}, {{{2,4},{3,8}},{{1,1},{5,1}}}, {{}}, {{}}, {{{2,2},{5,7}},{{5,2},{6,7}}}, {{{1,3},{5,2}},{{3,5},{5,8}}},
			{{{5,8},{6,3}},{{1,8},{6,7}}}, {{}}, {{}}, {{{2,6},{6,5}},{{5,7},{6,4}}}, {{}}, {{{2,1},{2,5}},{{1,3},{6,5}}}, {{}}, {{}}, {{{3,2},{4,8}},{{2,8},{6,6}}}, {{}},
			{{{2,1},{5,1}},{{1,5},{6,3}}}, {{}}, {{}}, {{{4,8},{6,3}},{{2,1},{5,1}}}, {{}}, {{{2,4},{5,8}},{{1,1},{2,8}}}, {{}}, {{}}, {{{1,2},{6,1}},{{2,4},{6,6}}}, {{}},
			{{{3,6},{6,6}},{{1,4},{6,3}}}, {{}}, {{}}, {{{3,3},{4,7}},{{1,5},{5,5}}}, {{}}, {{{1,4},{4,6}},{{2,4},{5,5}}}, {{}}, {{}}, {{{1,8},{6,8}},{{2,1},{6,3}}}, {{{2,7},{5,6}},{{2,1},{5,2}}} };

	/**
	 * 1 for levels 0 to 59, 2 for 60 to 129, 3 for 130 to 149; entries exist for levels without
	 * toys as well.
	 */
	private int[] TOY_LAYER_LEVEL = {
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };

	/**
	 * Glass for levels 0 to 30; from 31 on, odd levels get Wood and even levels Glass.
	 */
	private String[] TOY_LAYER_LEVEL_TYPE = {
			GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS,
			GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS,
			GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS, GLASS,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD,
			GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD, GLASS, WOOD };

	/**
	 * Wall cells per level as {col, row}, with an empty entry for none. Level 11 plays on model3's
	 * 7x7 board and puts its four walls at {0,2}, {2,0}, {4,0} and {6,2}, clear of that board's
	 * corner holes.
	 */
	private int[][][] WALL_CELLS_LEVEL = {
			{}, {}, {}, {}, {}, {}, {}, {}, {}, {},
			{}, {{0,2},{2,0},{4,0},{6,2}}, {}, {{0,3},{2,5},{4,5},{6,3}}, {}, {{0,3},{1,2},{5,2},{6,3}}, {}, {{0,1},{2,0},{4,0},{6,1}}, {{0,6},{1,7},{5,7},{6,6}}, {{0,3},{1,6},{5,6},{6,3}},
			{}, {}, {}, {}, {{0,3},{0,7},{8,3},{8,7}}, {}, {}, {{0,3},{2,7},{6,7},{8,3}}, {}, {},
			{}, {}, {}, {{0,7},{3,1},{5,1},{8,7}}, {}, {}, {{3,2},{3,10},{5,2},{5,10}}, {}, {{2,6},{2,8},{6,6},{6,8}}, {},
			{}, {}, {}, {{0,7},{3,4},{5,4},{8,7}}, {}, {}, {{0,3},{3,6},{5,6},{8,3}}, {}, {}, {{3,1},{3,10},{5,1},{5,10}},
			{}, {}, {{2,4},{2,10},{4,4},{6,4},{6,10}}, {}, {}, {{0,7},{3,9},{4,4},{5,9},{8,7}}, {}, {}, {{0,6},{2,2},{4,1},{6,2},{8,6}}, {},
			{}, {{1,0},{2,3},{4,6},{6,3},{7,0}}, {}, {}, {{2,4},{3,5},{4,7},{5,5},{6,4}}, {}, {}, {{0,4},{3,3},{4,0},{5,3},{8,4}}, {}, {{1,4},{3,2},{4,0},{5,2},{7,4}},
			{}, {{0,4},{3,7},{4,6},{5,7},{8,4}}, {}, {}, {{1,0},{1,2},{4,3},{7,0},{7,2}}, {}, {{0,0},{1,5},{4,8},{7,5},{8,0}}, {}, {{0,9},{2,4},{4,6},{6,4},{8,9}}, {},
			{}, {{2,10},{3,6},{4,9},{5,6},{6,10}}, {}, {}, {{0,7},{2,5},{4,7},{6,5},{8,7}}, {}, {{2,5},{3,9},{4,0},{5,9},{6,5}}, {}, {}, {{0,3},{0,6},{4,0},{8,3},{8,6}},
			{}, {{0,9},{3,4},{4,9},{5,4},{8,9}}, {}, {}, {{1,5},{3,8},{4,6},{5,8},{7,5}}, {}, {{1,1},{3,4},{4,8},{5,4},{7,1}}, {}, {{0,8},{1,3},{4,6},{7,3},{8,8}}, {},
			{}, {{0,1},{0,9},{3,4},{5,4},{8,1},{8,9}}, {}, {}, {{1,5},{2,1},{3,2},{5,2},{6,1},{7,5}}, {}, {{0,10},{1,3},{2,0},{6,0},{7,3},{8,10}}, {}, {{1,1},{1,3},{3,10},{5,10},{7,1},{7,3}}, {},
			{}, {{0,1},{1,6},{2,8},{6,8},{7,6},{8,1}}, {}, {}, {{1,4},{1,7},{3,1},{5,1},{7,4},{7,7}}, {}, {{0,7},{2,4},{3,1},{5,1},{6,4},{8,7}}, {}, {{0,9},{1,4},{2,6},{6,6},{7,4},{8,9}}, {},
			{}, {{0,1},{0,8},{0,10},{8,1},{8,8},{8,10}}, {}, {}, {{0,9},{2,2},{2,10},{6,2},{6,10},{8,9}}, {}, {{1,1},{1,3},{2,7},{6,7},{7,1},{7,3}}, {}, {{0,1},{1,2},{1,5},{7,2},{7,5},{8,1}}, {},
			{}, {{0,3},{2,0},{2,7},{6,0},{6,7},{8,3}}, {}, {}, {{0,2},{2,10},{3,3},{5,3},{6,10},{8,2}}, {}, {{1,2},{1,4},{3,1},{5,1},{7,2},{7,4}}, {}, {{0,7},{3,3},{3,7},{5,3},{5,7},{8,7}}, {},
			{}, {{0,3},{1,4},{3,6},{5,6},{7,4},{8,3}}, {}, {}, {{0,6},{2,10},{3,3},{5,3},{6,10},{8,6}}, {}, {{1,6},{2,4},{3,6},{5,6},{6,4},{7,6}}, {}, {{3,3},{3,6},{3,8},{5,3},{5,6},{5,8}}, {} };

	/**
	 * 1 for levels 0 to 49, 2 for 50 to 129, 3 for 130 to 149.
	 */
	private int[] WALL_LAYER_LEVEL = {
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };

	/**
	 * Stone for levels 0 to 49; from 50 on, even levels get Marble and odd levels Stone.
	 */
	private String[] WALL_LAYER_LEVEL_TYPE = {
			STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE,
			STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE,
			STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE,
			STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE,
			STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE,
			MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE, MARBLE, STONE };

	/**
	 * Every power-up is offered; extra moves or time only where there is a limit.
	 */
	private boolean[] SPECIAL_ITEM = { true, true, true, true, true, true };
	/**
	 * SPECIAL_ITEM with the first power-up switched off; getSpecialItemFlag returns it only where
	 * the move entry is exactly 10000.
	 */
	private boolean[] SPECIAL_ITEM_NO_LIMIT = { false, true, true, true, true, true };
	/**
	 * Returned unchanged by getSpecialItemUsableCount for every level.
	 */
	private int[] SPECIAL_ITEM_USABLE_COUNT = { 0, 3, 2, 2, 3, 1 };
	// {seconds, moves} that may be added in one level.
	private int[] SPECIAL_ITEM_MOVES_TIMES_USABLE_COUNT = { 30, 5 };

	/**
	 * n is the model number less one: level 47 plays model11, so n = 10 gives {9, 11}, nine
	 * columns by eleven rows.
	 */
	public int[] getGridForLevelAsPerModel(int n) {
		return GRID[n];
	}

	/**
	 * Takes the same n as getGridForLevelAsPerModel; an empty array means no holes. For n = 10 the
	 * holes {4,4}, {4,5} and {4,6} leave 96 of 99 cells. Models 1, 2, 4, 6 and 8 have no holes.
	 */
	public int[][] getBLOCK_CELLS_LEVEL_AS_PER_MODEL(int n) {
		return BLOCK_CELLS[n];
	}

	/**
	 * Returns a name, not an index: level 47 gives "model11" and level 149 gives "model33". The
	 * number in the name, minus one, is the n that the model getters take.
	 */
	public String getMODEL_LEVEL(int levelIdx) {
		return MODEL_LEVEL[levelIdx];
	}

	/**
	 * 3 for levels 0 to 39, 4 for 40 to 89, 5 for 90 to 149.
	 */
	public int getBALL_COMBINATION_LEVEL(int levelIdx) {
		return BALL_COMBINATION_LEVEL[levelIdx];
	}

	public int getINITIAL_BALL_LEVEL(int levelIdx) {
		return INITIAL_BALL_LEVEL[levelIdx];
	}

	public int getSPAWN_BALLS_BY_LEVEL(int levelIdx) {
		return SPAWN_BALLS_BY_LEVEL[levelIdx];
	}

	/**
	 * Six colour names per level. Levels 0 to 39 name only violet and green, pink and red first
	 * appear at level 40 and orange only from level 90, in step with the rising colour counts.
	 */
	public String[] getBREAKING_BALL(int levelIdx) {
		return BREAKING_BALL[levelIdx];
	}

	/**
	 * {score, square, rectangle, plus, cross, toy}, read from the hurdles and the toys. The wall
	 * goal follows from the wall cells.
	 */
	public boolean[] getGoalForLevelFlag(int levelIdx) {
		// Each flag is a positive test on one table. Level 23 gives {false, true, false, false,
		// false, true}: no score target, a square target of 3 and a toy layout at {6,6}. The toy
		// test reads only the first layout, so a level with toys must have them in that layout.
		return new boolean[] { SCORE_HURDLE_LEVEL[levelIdx] > 0, SQUARE_HURDLE_LEVEL[levelIdx] > 0,
				RECTANGLE_HURDLE_LEVEL[levelIdx] > 0, PLUS_HURDLE_LEVEL[levelIdx] > 0,
				CROSS_HURDLE_LEVEL[levelIdx] > 0, TOY_CELLS_LEVEL[levelIdx][0].length > 0 };
	}

	public int getSCORE_HURDLE_LEVEL(int levelIdx) {
		return SCORE_HURDLE_LEVEL[levelIdx];
	}

	public int getSQUARE_HURDLE_LEVEL(int levelIdx) {
		return SQUARE_HURDLE_LEVEL[levelIdx];
	}

	public int getRECTANGLE_HURDLE_LEVEL(int levelIdx) {
		return RECTANGLE_HURDLE_LEVEL[levelIdx];
	}

	public int getPLUS_HURDLE_LEVEL(int levelIdx) {
		return PLUS_HURDLE_LEVEL[levelIdx];
	}

	public int getCROSS_HURDLE_LEVEL(int levelIdx) {
		return CROSS_HURDLE_LEVEL[levelIdx];
	}

	/**
	 * Returns 10000 for no limit and 0 on time-limited levels; every level with 0 here has a
	 * positive time limit, and every other level has none. Level 2 allows 20 moves, while level 23
	 * returns 0 and runs on its timer instead.
	 */
	public int getMOVE_HURDLE_LEVEL(int levelIdx) {
		return MOVE_HURDLE_LEVEL[levelIdx];
	}

	/**
	 * Level 23's 180000 is three minutes; the largest value, 1380000 at level 129, is 23 minutes.
	 */
	public int getTIME_HURDLE_LEVEL(int levelIdx) {
		return TIME_HURDLE_LEVEL[levelIdx];
	}

	public boolean getTimeHurdleSwitch(int levelIdx) {
		// True on exactly the levels where getMOVE_HURDLE_LEVEL returns 0.
		return TIME_HURDLE_LEVEL[levelIdx] > 0;
	}

	/**
	 * Returns every alternative layout of the level. Level 23 has two layouts of one toy, at {6,6}
	 * or {5,4}, and from level 51 some layouts hold two toys. Levels without toys hold one empty
	 * layout rather than an empty array, so index 0 always exists.
	 */
	public int[][][] getTOY_CELLS_LEVEL(int levelIdx) {
		return TOY_CELLS_LEVEL[levelIdx];
	}

	public int getTOY_LAYER_LEVEL(int levelIdx) {
		return TOY_LAYER_LEVEL[levelIdx];
	}

	public String getTOY_LAYER_LEVEL_TYPE(int levelIdx) {
		return TOY_LAYER_LEVEL_TYPE[levelIdx];
	}

	/**
	 * An empty array means no walls and so no wall goal; level 11 has four.
	 */
	public int[][] getWALL_CELLS_LEVEL(int levelIdx) {
		return WALL_CELLS_LEVEL[levelIdx];
	}

	public int getWALL_LAYER_LEVEL(int levelIdx) {
		return WALL_LAYER_LEVEL[levelIdx];
	}

	public String getWALL_LAYER_LEVEL_TYPE(int levelIdx) {
		return WALL_LAYER_LEVEL_TYPE[levelIdx];
	}

	public boolean[] getSpecialItemFlag(int levelIdx) {
		// The test is for exactly 10000, so only unlimited-move levels lose the first power-up;
		// time-limited levels store 0 and keep all six. Level 0 gets SPECIAL_ITEM_NO_LIMIT, while
		// level 2, with 20 moves, and level 23, with a timer, get SPECIAL_ITEM. Both results are
		// the shared field arrays.
		return MOVE_HURDLE_LEVEL[levelIdx] == 10000 ? SPECIAL_ITEM_NO_LIMIT : SPECIAL_ITEM;
	}

	/**
	 * Returns the same array for every level.
	 */
	public int[] getSpecialItemUsableCount(int levelIdx) {
		return SPECIAL_ITEM_USABLE_COUNT;
	}

	public int[] getSpecialItemMovesTimesUsableCount(int levelIdx) {
		return SPECIAL_ITEM_MOVES_TIMES_USABLE_COUNT;
	}
}
