/*
 * Computes screen positions for a board of up to 11 rows by 9 columns, picks a window of it for
 * each level's model, and draws the board: a model image that fades in, breakable toy cells in 2x2
 * blocks, wall cells, break animations, path highlights and a selected-cell marker. The
 * constructor loads textures, builds the full coordinate table once and calls setupGameAsPerLevel,
 * which a caller can run again for later levels to rebuild cell lists, coordinate arrays and the
 * master grid of unblocked cells. Touches map to cells through touchInGridArea and findCellXY.
 * setIndividualToyBurstCells compares each burst list with the previous one to lower toy levels
 * and start break tweens. Nothing draws until setGameBoardTweenStatus(true), and break sprites
 * show only while a static flag, shared by all instances, is set.
 */
package com.dravorio.game.ballpool.manager;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector3;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.tween.SpriteTween;

import java.util.ArrayList;
import java.util.List;

public class CellManager {

	/**
	 * Static, so every instance shares it. setIndividualToyBurstCells sets it when it starts at
	 * least one break sprite, callbackGlassBreakTween clears it when a break timeline completes,
	 * and setupGameAsPerLevel resets it. While it is false, draw neither advances the break tweens
	 * nor draws break sprites.
	 */
	private static boolean showToyCellBreakTween = false;

	/**
	 * Attached to each break timeline with only the COMPLETE trigger. The timelines from one burst
	 * start together and have the same length, so the first completion hides every break sprite of
	 * that burst.
	 */
	private static TweenCallback callbackGlassBreakTween = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			switch (type) {
			case TweenCallback.COMPLETE:
				showToyCellBreakTween = false;
				break;
			}
		}
	};
	/**
	 * CELL and CELL_ALL_PATH_TEXTURE come from the same atlas region. CELL gives only the sizes
	 * used in layout and hit tests, CELL_ALL_PATH_TEXTURE is drawn on path cells, and
	 * CELL_SELECTED marks the selected cell.
	 */
	private TextureRegion CELL, CELL_ALL_PATH_TEXTURE, CELL_SELECTED;
	/**
	 * Length of the last path passed to setIndividualCellAllPathTextures. draw shows path
	 * highlights only while it is above zero, so an empty path hides them even if older marks
	 * remain.
	 */
	private int allPossiblePathSize;

	/**
	 * One slot per cell of the latest burst, in the order of breakToyCells. A slot stays null when
	 * no break region fits the cell's type and level, and draw skips it.
	 */
	private Sprite breakToyCellSprite[];
	/**
	 * Indexed [row][col] over the current level's grid. A value of 1 makes draw show the path
	 * texture on that cell; any other value shows nothing.
	 */
	private int[][] cellTextureIndicator;
	/**
	 * Screen x of each column of the current level, copied from colAllCoordinate by
	 * setCoordinatesAsPerLevel; its length is the level's column count.
	 */
	float[] colCoordinate;
	/**
	 * Gate for draw: nothing is drawn and no tween advances until the caller sets it, and dispose
	 * clears it again.
	 */
	private boolean gameBoardTweenOver;
	private int levelIdx;

	/**
	 * Loaded lazily on the first draw after each level setup, because setupGameAsPerLevel disposes
	 * its texture and sets it to null.
	 */
	private Sprite modelSprite;
	/**
	 * Screen y of each row of the current level. Row y values increase from index 0, and
	 * getTopBorderRowCoordinates treats the last full-board row as the top.
	 */
	float[] rowCoordinate;
	private boolean showSelectedCell;
	private boolean soundToggle;
	/**
	 * One sprite per toy level. drawToyLayers moves this same sprite to every cell at that level
	 * and draws it there.
	 */
	private Sprite toyLayer1Sprite;
	private Sprite toyLayer2Sprite;
	private Sprite toyLayer3Sprite;
	private int[][] wallCells;
	private Sprite wallLayer1Sprite;
	private Sprite wallLayer2Sprite;
	private Sprite wallLayer3Sprite;
	/**
	 * One entry per toy cell, four for each anchor in the level's toyCells. Their levels drop by
	 * one as cells burst.
	 */
	private List<LayerCell> toyLayerCell = new ArrayList<LayerCell>();
	/**
	 * Drives only the model fade-in; draw advances it each frame once gameBoardTweenOver is set.
	 */
	private TweenManager tweenManagerModel = new TweenManager();
	/**
	 * Drives the break timelines. draw advances it only while showToyCellBreakTween is set, and it
	 * is killed before each new burst and on every level setup.
	 */
	private TweenManager tweenManagerToyCellBreak = new TweenManager();
	/**
	 * Last cell found by findCellXY or set directly. draw indexes colCoordinate and rowCoordinate
	 * with them to place the marker, so they must stay within the current level's counts.
	 */
	private int cellCol = 0;
	private int cellRow = 0;
	/**
	 * Size of the current level, set by setGridSizeForLevel. The master grid, the touch box and
	 * the path indicator array all use these bounds.
	 */
	private int totalCol = 0;
	private int totalRow = 0;
	private String modelNumber;
	/**
	 * Every unblocked cell of the level with its screen position. setUpMasterGrid rebuilds it and
	 * dispose sets it to null.
	 */
	private List<CellGrid> masterGrid = new ArrayList<CellGrid>();
	/**
	 * Column x positions of the full 9-column board, computed once in the constructor and never
	 * recomputed per level.
	 */
	float[] colAllCoordinate = new float[9];
	/**
	 * Vertical gap in pixels between rows. The horizontal gap is chosen inside
	 * calculateAllCoordinates.
	 */
	float yGap = 5f;
	/**
	 * Row y positions of the full 11-row board, computed once in the constructor.
	 */
	float[] rowAllCoordinate = new float[11];
	/**
	 * Offsets that expand each toy anchor into a 2x2 block: the anchor itself, one up in the
	 * second value, one up in the first value, and one up in both.
	 */
	private int[][] toyCellsAdjecentCells = { { 0, 0 }, { 0, 1 }, { 1, 0 },
			{ 1, 1 } };
	/**
	 * Cells new in the latest call to setIndividualToyBurstCells, with x as column and y as row.
	 */
	private List<GridPoint2> breakToyCells = new ArrayList<GridPoint2>();
	/**
	 * Full burst list from the previous call, used to tell which cells are new. It is cleared on
	 * level setup.
	 */
	private List<GridPoint2> reportedBurstCells = new ArrayList<GridPoint2>();
	/**
	 * Type names checked in setTextures, playBreakSound and setIndividualToyBurstCells. GLASS and
	 * WOOD select toy textures, and MARBLE and STONE select wall textures.
	 */
	private String GLASS = "Glass";
	private String WOOD = "Wood";
	private String STONE = "Stone";
	private String MARBLE = "Marble";
	/**
	 * Model names that setCoordinatesAsPerLevel compares with modelNumber to pick the board
	 * window.
	 */
	public String model1 = "model1";
	public String model2 = "model2";
	public String model3 = "model3";
	public String model4 = "model4";
	public String model5 = "model5";
	public String model6 = "model6";
	public String model7 = "model7";
	public String model8 = "model8";
	public String model9 = "model9";
	public String model10 = "model10";
	public String model11 = "model11";
	public String model12 = "model12";
	public String model13 = "model13";
	public String model14 = "model14";
	public String model15 = "model15";
	public String model16 = "model16";
	public String model17 = "model17";
	public String model18 = "model18";
	public String model19 = "model19";
	public String model20 = "model20";
	public String model21 = "model21";
	public String model22 = "model22";
	public String model23 = "model23";
	public String model24 = "model24";
	public String model25 = "model25";
	public String model26 = "model26";
	public String model27 = "model27";
	public String model28 = "model28";
	public String model29 = "model29";
	public String model30 = "model30";
	public String model31 = "model31";
	public String model32 = "model32";
	public String model33 = "model33";
	public String model34 = "model34";
	public String model35 = "model35";
	public String model36 = "model36";
	public String model37 = "model37";
	public String model38 = "model38";
	public String model39 = "model39";
	public String model40 = "model40";
	public String model41 = "model41";
	public String model42 = "model42";
	public String model43 = "model43";
	public String model44 = "model44";
	public String model45 = "model45";
	public String model46 = "model46";
	public String model47 = "model47";
	public String model48 = "model48";
	public String model49 = "model49";
	public String model50 = "model50";
	public String model51 = "model51";
	public String model52 = "model52";
	public String model53 = "model53";
	public String model54 = "model54";
	public String model55 = "model55";
	public String model56 = "model56";
	public String model57 = "model57";
	public String model58 = "model58";
	public String model59 = "model59";
	public String model60 = "model60";
	public String model61 = "model61";
	public String model62 = "model62";
	public String model63 = "model63";
	public String model64 = "model64";
	public String model65 = "model65";
	public String model66 = "model66";
	public String model67 = "model67";
	public String model68 = "model68";
	public String model69 = "model69";
	public String model70 = "model70";
	public String model71 = "model71";
	public String model72 = "model72";
	public String model73 = "model73";
	public String model74 = "model74";
	public String model75 = "model75";
	public String model76 = "model76";
	public String model77 = "model77";
	public String model78 = "model78";
	public String model79 = "model79";
	public String model80 = "model80";
	public String model81 = "model81";
	public String model82 = "model82";
	public String model83 = "model83";
	public String model84 = "model84";
	public String model85 = "model85";
	public String model86 = "model86";
	public String model87 = "model87";
	public String model88 = "model88";
	public String model89 = "model89";
	public String model90 = "model90";
	public String model91 = "model91";
	public String model92 = "model92";
	public String model93 = "model93";
	public String model94 = "model94";
	public String model95 = "model95";
	public String model96 = "model96";
	public String model97 = "model97";
	public String model98 = "model98";
	public String model99 = "model99";
	public String model100 = "model100";
	public String model101 = "model101";
	public String model102 = "model102";
	public String model103 = "model103";
	public String model104 = "model104";
	public String model105 = "model105";
	public String model106 = "model106";
	public String model107 = "model107";
	public String model108 = "model108";
	public String model109 = "model109";
	public String model110 = "model110";
	public String model111 = "model111";
	public String model112 = "model112";
	public String model113 = "model113";
	public String model114 = "model114";
	public String model115 = "model115";
	public String model116 = "model116";
	public String model117 = "model117";
	public String model118 = "model118";
	public String model119 = "model119";
	public String model120 = "model120";
	public String model121 = "model121";
	public String model122 = "model122";
	public String model123 = "model123";
	public String model124 = "model124";
	public String model125 = "model125";
	public String model126 = "model126";
	public String model127 = "model127";
	public String model128 = "model128";
	public String model129 = "model129";
	public String model130 = "model130";
	public String model131 = "model131";
	public String model132 = "model132";
	public String model133 = "model133";
	public String model134 = "model134";
	public String model135 = "model135";
	public String model136 = "model136";
	public String model137 = "model137";
	public String model138 = "model138";
	public String model139 = "model139";
	public String model140 = "model140";
	public String model141 = "model141";
	public String model142 = "model142";
	public String model143 = "model143";
	public String model144 = "model144";
	public String model145 = "model145";
	public String model146 = "model146";
	public String model147 = "model147";
	public String model148 = "model148";
	public String model149 = "model149";
	public String model150 = "model150";
	private String toyLayerType, wallLayerType;
	private TextureAtlas gameScreenAtlas;
	/**
	 * Taken from slots 6 and 7 of the constructor's sound array; only playBreakSound plays them.
	 */
	private Sound glassBreak, brickBreak;
	/**
	 * Selects the _aspect2 variant of the model image in setModelAsPerLevel.
	 */
	private boolean aspect2;
	/**
	 * Screen size used to centre the full board in calculateAllCoordinates.
	 */
	public int SCREEN_WIDTH, SCREEN_HEIGHT;
	/**
	 * Starting level of every toy cell. Only the constructor sets it, so later level setups reuse
	 * the same value.
	 */
	private int glassLayerLevel;
	/**
	 * Held by reference from the caller, and getWallLayer hands back the same list. Its levels
	 * decide which wall cells draw and what isAnyWallLeft reports.
	 */
	private List<LayerCell> wallLayerCell;

	/**
	 * Pairs of {column, row} that setUpMasterGrid leaves out.
	 */
	private int[][] blockCells;

	/**
	 * The steps run in a fixed order. Type names are stored before setTextures reads them, and
	 * setTextures loads CELL before calculateAllCoordinates reads its size. The full coordinate
	 * table then exists before setupGameAsPerLevel copies a window of it. The sound array needs at
	 * least eight entries because slots 6 and 7 are read. The levelIdx argument reaches its field
	 * through setupGameAsPerLevel.
	 */
	public CellManager(int width, int height, int col, int row, int levelIdx,int[][] blockCells,
			TextureAtlas gameScreenAtlas, int[][] toyCells, Sound[] gameSound,
			int glassLayerLevel, String toyLayerType, String modelNumber,
			List<LayerCell> wallLayerCell, String wallLayerType, boolean aspect2) {

		this.aspect2 = aspect2;
		SCREEN_WIDTH = width;
		SCREEN_HEIGHT = height;
		this.toyLayerType = toyLayerType;
		this.wallLayerType = wallLayerType;
		this.glassLayerLevel = glassLayerLevel;
		this.wallLayerCell = wallLayerCell;
		this.gameScreenAtlas = gameScreenAtlas;
		this.blockCells = blockCells;
		this.glassBreak = gameSound[6];
		this.brickBreak = gameSound[7];
		this.modelNumber = modelNumber;
		setTextures();
		// The full board is 11 rows by 9 columns, which matches the sizes of rowAllCoordinate and
		// colAllCoordinate.
		calculateAllCoordinates(11, 9);

		setupGameAsPerLevel(col, row, levelIdx,blockCells, toyCells, toyLayerType,
				modelNumber, wallLayerCell, wallLayerType);
		// Registers the Sprite accessor with the tween engine's global registry. The SCALE and
		// OPACITY tweens used below are resolved through it. No Sprite tween is created before this
		// line runs.
		Tween.registerAccessor(Sprite.class, new SpriteTween());
	}

	/**
	 * Draw order sets the layering, with later items on top: model image, toy layers, wall layers,
	 * break sprites, path highlights, then the selected-cell marker. Tweens advance here by the
	 * frame's delta time, so they pause whenever draw isn't called or gameBoardTweenOver is false.
	 */
	public void draw(SpriteBatch sb) {
		if (gameBoardTweenOver) {

			// Loading here holds back a new model's texture load and fade-in until the board is
			// first shown, so the fade starts from this frame.
			if (modelSprite == null)
				setModelAsPerLevel();

			tweenManagerModel.update(Gdx.graphics.getDeltaTime());
			modelSprite.draw(sb);

			drawToyLayers(sb);

			drawWallLayers(sb);
			// The loop bound is breakToyCells.size(), which equals the length of the array built
			// in setIndividualToyBurstCells.
			if (showToyCellBreakTween) {
				tweenManagerToyCellBreak.update(Gdx.graphics.getDeltaTime());
				for (int i = 0; i < breakToyCells.size(); i++) {
					if (breakToyCellSprite[i] != null)
						breakToyCellSprite[i].draw(sb);
				}
			}

			// Path highlights need at least one non-empty path. The marker is drawn at (cellCol,
			// cellRow) either way, so those must index the current level.
			if (showSelectedCell) {
				if (allPossiblePathSize > 0)
					setupBoardCellTexture(sb);

				showImage(sb, CELL_SELECTED, rowCoordinate[cellRow],
						colCoordinate[cellCol]);
			}
		}
	}

	/**
	 * Places each cell at its column x and row y and draws it with the sprite for its level.
	 * Sprite.draw hands the current vertices to the batch, so moving one shared sprite between
	 * draws is enough. Levels of 0 or below stay hidden, and a level above 3 also draws nothing.
	 */
	private void drawToyLayers(SpriteBatch sb) {
		for (int i = 0; i < toyLayerCell.size(); i++) {
			if (toyLayerCell.get(i).getLayerLevel() > 0) {

				if (toyLayerCell.get(i).getLayerLevel() == 3) {
					toyLayer3Sprite.setPosition(
							colCoordinate[toyLayerCell.get(i).getCol()],
							rowCoordinate[toyLayerCell.get(i).getRow()]);
					toyLayer3Sprite.draw(sb);
				} else if (toyLayerCell.get(i).getLayerLevel() == 2) {
					toyLayer2Sprite.setPosition(
							colCoordinate[toyLayerCell.get(i).getCol()],
							rowCoordinate[toyLayerCell.get(i).getRow()]);
					toyLayer2Sprite.draw(sb);
				} else if (toyLayerCell.get(i).getLayerLevel() == 1) {
					toyLayer1Sprite.setPosition(
							colCoordinate[toyLayerCell.get(i).getCol()],
							rowCoordinate[toyLayerCell.get(i).getRow()]);
					toyLayer1Sprite.draw(sb);
				}

			}
		}
	}

	/**
	 * Same scheme as drawToyLayers, applied to the caller's wall cell list with the wall sprites.
	 */
	private void drawWallLayers(SpriteBatch sb) {
		for (int i = 0; i < wallLayerCell.size(); i++) {
			if (wallLayerCell.get(i).getLayerLevel() > 0) {

				if (wallLayerCell.get(i).getLayerLevel() == 3) {
					wallLayer3Sprite.setPosition(
							colCoordinate[wallLayerCell.get(i).getCol()],
							rowCoordinate[wallLayerCell.get(i).getRow()]);
					wallLayer3Sprite.draw(sb);
				} else if (wallLayerCell.get(i).getLayerLevel() == 2) {
					wallLayer2Sprite.setPosition(
							colCoordinate[wallLayerCell.get(i).getCol()],
							rowCoordinate[wallLayerCell.get(i).getRow()]);
					wallLayer2Sprite.draw(sb);
				} else if (wallLayerCell.get(i).getLayerLevel() == 1) {
					wallLayer1Sprite.setPosition(
							colCoordinate[wallLayerCell.get(i).getCol()],
							rowCoordinate[wallLayerCell.get(i).getRow()]);
					wallLayer1Sprite.draw(sb);
				}

			}
		}
	}

	/**
	 * Returns true as soon as one wall cell has a level above zero. An empty list gives false.
	 */
	public boolean isAnyWallLeft() {
		for (LayerCell lc : wallLayerCell) {
			if (lc.getLayerLevel() > 0)
				return true;
		}
		return false;
	}

	public List<LayerCell> getWallLayer() {
		return wallLayerCell;
	}

	/**
	 * The file is data/<modelNumber>.png, or data/<modelNumber>_aspect2.png when aspect2 is set.
	 * Linear filtering smooths the image when it is drawn scaled. Each call creates a new Texture,
	 * which setupGameAsPerLevel or dispose later disposes.
	 */
	private void setModelAsPerLevel() {
		if (aspect2)
			modelSprite = new Sprite(new Texture(Gdx.files.internal("data/"
					+ modelNumber + "_aspect2.png")));
		else
			modelSprite = new Sprite(new Texture(Gdx.files.internal("data/"
					+ modelNumber + ".png")));

		modelSprite.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		setupTweenForModel();
	}

	/**
	 * Columns form the outer loop and rows the inner loop, so the list runs column by column. A
	 * cell is left out when any blockCells pair equals {column, row}. Each kept cell copies its x
	 * and y from colCoordinate and rowCoordinate, so those must be filled first.
	 */
	private void setUpMasterGrid() {
		masterGrid.clear();
		for (int i = 0; i < totalCol; i++) {
			for (int j = 0; j < totalRow; j++) {

				boolean isCellBlocked = false;
				if (blockCells.length > 0) {
					for (int[] block : blockCells) {
						if (i == block[0] && j == block[1]) {
							isCellBlocked = true;
						}
					}
				}
				if (!isCellBlocked) {
					CellGrid c = new CellGrid(i, j);
					c.setColCoordinate(colCoordinate[i]);
					c.setRowCoordinate(rowCoordinate[j]);
					masterGrid.add(c);
				}
			}
		}
	}

	/**
	 * Builds the full board's positions: columns run left to right with a gap of xGap, and rows
	 * run upward with a gap of yGap. The result depends only on screen size and cell region size.
	 */
	private void calculateAllCoordinates(int row, int col) {

		float xGap = 2f;

		System.out.println("SCREEN_WIDTH          : " + SCREEN_WIDTH);
		System.out.println("CELL.getRegionWidth() : " + CELL.getRegionWidth());
		System.out.println("CELL.getRegionWidth() : " + CELL.getRegionWidth());
		System.out.println("Col                   : " + col);
		System.out.println("xGap                  : " + xGap);

		// x is xGap minus half the width left after col cells and col-1 gaps. For example, a 480
		// wide screen with 48 pixel cells leaves 480 - 432 - 16 = 32, so x = 2 - 16 = -14.
		float x = xGap
				- (SCREEN_WIDTH - CELL.getRegionWidth()
						* col - (col - 1)
						* xGap) / 2;

		// A negative x switches to a 6 pixel gap and centres 9 cells with 8 gaps. In the example
		// above x becomes (480 - 432 - 48) / 2 = 0. The fallback counts 9 and 8 directly, which
		// matches the col of 9 passed by the constructor.
		if (x < 0) {
			xGap = 6f;
			x = (SCREEN_WIDTH - (CELL.getRegionWidth() * 9) - 8f * xGap) / 2;

		}

		colAllCoordinate[0] = x;

		// Column 1 is set here, so the loop below starts at 2.
		colAllCoordinate[1] = colAllCoordinate[0] + xGap
				+ CELL.getRegionWidth();

		// Centres the 11 rows and their gaps vertically, then lowers them by 79 pixels. For
		// example, height 800 with 48 pixel cells gives (800 - (528 + 50)) / 2 - 79 = 32.
		float y = ((SCREEN_HEIGHT - (CELL.getRegionHeight() * row + yGap
				* (row - 1))) / 2) - 79f;

		rowAllCoordinate[0] = y;

		for (int i = 2; i < col; i++) {
			colAllCoordinate[i] = colAllCoordinate[i - 1] + xGap
					+ CELL.getRegionWidth();
		}

		// Each row sits one cell height plus yGap above the one before. In the example above, row
		// 1 is at 32 + 48 + 5 = 85.
		for (int i = 1; i < row; i++) {
			rowAllCoordinate[i] = rowAllCoordinate[i - 1] + yGap
					+ CELL.getRegionHeight();
		}
	}

	/**
	 * A bounding box from the first cell's origin to the far edge of the last column and row, so
	 * gaps and blocked cells count as inside. It needs totalCol and totalRow of at least one.
	 */
	public boolean touchInGridArea(float x, float y) {

		if ((x >= colCoordinate[0]
				&& x <= colCoordinate[totalCol - 1] + CELL.getRegionWidth())
				&& (y >= rowCoordinate[0] && y <= rowCoordinate[totalRow - 1]
						+ CELL.getRegionHeight()))
			return true;
		else
			return false;
	}

	/**
	 * Marks the cells of the given path for the selected cell.
	 */
	public void setIndividualCellAllPathTextures(List<CellGrid> path, int ind) {
		// A fresh zeroed array clears the marks of any earlier path before this one is marked.
		// Cells are indexed [row][col], so path cells must lie inside the current level. Only an
		// ind of 1 makes draw show a mark.
		this.allPossiblePathSize = path.size();

		cellTextureIndicator = new int[totalRow][totalCol];
		for (int i = 0; i < path.size(); i++) {
			setCellTexture(ind, path.get(i).getRow(), path.get(i).getCol());
		}

	}

	/**
	 * Finds the row band first, then the column band inside it. Band i runs from the start of
	 * entry i up to and including the start of entry i+1, so a touch in a gap belongs to the lower
	 * or left cell. The last band spans its own cell. With rows at 32 and 85, both y 84 and y 85
	 * give row 0. When no row matches, both stored values stay unchanged; when a row matches but
	 * no column does, only the row changes.
	 */
	public void findCellXY(Vector3 touchPosition) {
	
		int lastCellXWidth = 0;
		int lastCellYHeight = 0;

		for (int i = 0; i < rowCoordinate.length; i++) {
			int imax = i + 1;
			// For the last entry, the band is its own start plus a full cell height.
			if (imax >= rowCoordinate.length) {
				imax = i;
				lastCellYHeight = CELL.getRegionHeight();
			}
			if (touchPosition.y >= rowCoordinate[i]
					&& touchPosition.y <= rowCoordinate[imax] + lastCellYHeight) {
				setCellRow(i);

				for (int j = 0; j < colCoordinate.length; j++) {
					int jmax = j + 1;
					if (jmax >= colCoordinate.length) {
						jmax = j;
						lastCellXWidth = CELL.getRegionWidth();
					}

					if (touchPosition.x >= colCoordinate[j]
							&& touchPosition.x <= colCoordinate[jmax]
									+ lastCellXWidth) {
						setCellCol(j);
						break;
					}
				}
				// Stops at the first matching row, whether or not a column matched.
				break;
			}
		}
	}

	private void setCellTexture(int ind, int row, int col) {
		cellTextureIndicator[row][col] = ind;
	}

	/**
	 * Only cells in masterGrid are checked, so blocked cells never show a path mark.
	 */
	private void setupBoardCellTexture(SpriteBatch sb) {

		for (CellGrid c : masterGrid) {
			if (cellTextureIndicator[c.getRow()][c.getCol()] == 1) {
				showImage(sb, CELL_ALL_PATH_TEXTURE, c.getRowCoordinate(),
						c.getColCoordinate());
			}
		}
	}

	/**
	 * Takes row then column, and passes the column as x and the row as y to the batch.
	 */
	private void showImage(SpriteBatch sb, TextureRegion tr,
			float rowCoordinate, float colCoordinate) {
		sb.draw(tr, colCoordinate, rowCoordinate);
	}

	public void setGameBoardTweenStatus(boolean status) {
		this.gameBoardTweenOver = status;
	}

	public boolean getGameBoardTweenStatus() {
		return this.gameBoardTweenOver;
	}

	/**
	 * Picks toy and wall sprites from the atlas by type. When no toy branch is taken, the toy
	 * sprites keep what they held before, which is null on the first call, and the wall sprites
	 * behave the same way. The cell regions are looked up on every call.
	 */
	private void setTextures() {
		if (toyLayerType == GLASS) {
			toyLayer3Sprite = new Sprite(
					gameScreenAtlas.findRegion("glasscelllayer3"));
			toyLayer2Sprite = new Sprite(
					gameScreenAtlas.findRegion("glasscelllayer2"));
			toyLayer1Sprite = new Sprite(
					gameScreenAtlas.findRegion("glasscelllayer1"));
		} else if (toyLayerType == WOOD) {
			toyLayer3Sprite = new Sprite(
					gameScreenAtlas.findRegion("woodcelllayer3"));
			toyLayer2Sprite = new Sprite(
					gameScreenAtlas.findRegion("woodcelllayer2"));
			toyLayer1Sprite = new Sprite(
					gameScreenAtlas.findRegion("woodcelllayer1"));
		}

		// The MARBLE check uses equals. The GLASS, WOOD and STONE checks use ==, which holds when
		// both sides are the same String object, as with equal literals, which Java interns.
		if (wallLayerType.equals(MARBLE)) {
			wallLayer3Sprite = new Sprite(
					gameScreenAtlas.findRegion("marblewalllayer3"));
			wallLayer2Sprite = new Sprite(
					gameScreenAtlas.findRegion("marblewalllayer2"));
			wallLayer1Sprite = new Sprite(
					gameScreenAtlas.findRegion("marblewalllayer1"));
		} else if (wallLayerType == STONE) {
			wallLayer3Sprite = new Sprite(
					gameScreenAtlas.findRegion("brickcelllayer3"));
			wallLayer2Sprite = new Sprite(
					gameScreenAtlas.findRegion("brickcelllayer2"));
			wallLayer1Sprite = new Sprite(
					gameScreenAtlas.findRegion("brickcelllayer1"));
		}

		// CELL and CELL_ALL_PATH_TEXTURE come from the same region. CELL's width and height drive
		// every layout and hit-test size.
		CELL = gameScreenAtlas.findRegion("cellallpath");
		CELL_SELECTED = gameScreenAtlas.findRegion("cellselected");
		CELL_ALL_PATH_TEXTURE = gameScreenAtlas.findRegion("cellallpath");
	}

	/**
	 * Order matters here. Toy cells are built first. Sizes are set before setupArrays allocates
	 * arrays of that size. Coordinates are mapped before the master grid copies them. Clearing
	 * reportedBurstCells restarts the burst comparison for the new level.
	 */
	public void setupGameAsPerLevel(int col, int row, int levelIdx,int[][] blockCells,
			int[][] toyCells, String toyLayerType, String modelNumber,
			List<LayerCell> wallLayerCell, String wallLayerType) {
		this.blockCells = blockCells;
		this.wallLayerCell = wallLayerCell;
		this.toyLayerType = toyLayerType;
		this.wallLayerType = wallLayerType;
		this.modelNumber = modelNumber;

		// Toy cells and the burst history restart for the new level. Clearing the static flag
		// keeps break sprites from the old level from drawing.
		toyLayerCell.clear();
		reportedBurstCells.clear();
		showToyCellBreakTween = false;

		// Each toyCells entry is an anchor pair that toyCellsAdjecentCells expands to four cells,
		// all starting at glassLayerLevel. An anchor (2,3) gives (2,3), (2,4), (3,3) and (3,4).
		// Overlapping anchors add duplicate entries: drawing draws each one, and a burst lowers
		// only the first match.
		for (int i = 0; i < toyCells.length; i++) {
			for (int j = 0; j < toyCellsAdjecentCells.length; j++) {
				toyLayerCell
						.add(new LayerCell(toyCells[i][0]
								+ toyCellsAdjecentCells[j][0], toyCells[i][1]
								+ toyCellsAdjecentCells[j][1], glassLayerLevel));
			}
		}

		// The totals must be set before setUpMasterGrid and touchInGridArea walk or bound the grid
		// with them.
		setGridSizeForLevel(col, row);
		setCurrentLevel(levelIdx);
		

		setupArrays(col, row);

		// Reads rowAllCoordinate and colAllCoordinate from the constructor and fills the arrays
		// setupArrays just sized; setUpMasterGrid below copies the result.
		setCoordinatesAsPerLevel();

		setUpMasterGrid();
		// Sprites are reloaded because the toy or wall type may differ from the previous level's.
		setTextures();
		// Releases the old model texture here; draw loads the new level's image on its next frame.
		if (modelSprite != null) {
			modelSprite.getTexture().dispose();
		}
		modelSprite = null;
		// Ends any fade-in or break timeline that still points at the old sprites.
		KillTweens();

	}

	/**
	 * New arrays start at zero, so positions from a previous level never carry over;
	 * setCoordinatesAsPerLevel fills them next.
	 */
	private void setupArrays(int col, int row) {
		colCoordinate = new float[col];
		rowCoordinate = new float[row];
		cellTextureIndicator = new int[row][col];
	}

	public int getCellCol() {
		return cellCol;
	}

	/**
	 * No range check is made here; the value indexes colCoordinate in draw.
	 */
	public void setCellCol(int cellCol) {
		this.cellCol = cellCol;
	}

	public int getCellRow() {
		return cellRow;
	}

	/**
	 * No range check is made here; the value indexes rowCoordinate in draw.
	 */
	public void setCellRow(int cellRow) {
		this.cellRow = cellRow;
	}

	/**
	 * While true, draw shows the marker and any path highlights.
	 */
	public void setShowSelectedCell(boolean status) {
		showSelectedCell = status;
	}

	public List<CellGrid> getMasterGrid() {
		return this.masterGrid;
	}

	public int getTotalRow() {
		return this.totalRow;
	}

	public int getTotalCol() {
		return this.totalCol;
	}

	public int getCurrentLevel() {
		return levelIdx;
	}

	public void setCurrentLevel(int level) {
		levelIdx = level;
	}

	public void setGridSizeForLevel(int col, int row) {
		totalCol = col;
		totalRow = row;
	}

	/**
	 * Stops drawing, releases the model texture, drops the master grid and kills all tweens.
	 * masterGrid stays null afterward, so getMasterGrid returns null and setUpMasterGrid has no
	 * list to fill. System.gc only requests a collection.
	 */
	public void dispose() {
		gameBoardTweenOver = false;
		if (modelSprite != null) {
			modelSprite.getTexture().dispose();
			modelSprite = null;
		}
		if (masterGrid != null) {
			masterGrid.clear();
			masterGrid = null;
		}

		KillTweens();
		System.gc();
	}

	private void KillTweens() {
		killTweenManagers(tweenManagerToyCellBreak);
		killTweenManagers(tweenManagerModel);
	}

	/**
	 * Both managers are created with the instance, so killAll runs on each; it removes their
	 * running timelines.
	 */
	private void killTweenManagers(TweenManager tm) {
		if (tm != null) {
			tm.killAll();
		}
	}

	/**
	 * Copies a window of the full board into the level's arrays. Each branch writes a fixed count,
	 * so the level's row and column counts must be at least that, or the write throws
	 * ArrayIndexOutOfBoundsException. Entries past the written count stay zero. A modelNumber with
	 * no branch leaves both arrays at zero.
	 */
	private void setCoordinatesAsPerLevel() {

		if (modelNumber.equals(model1)) {

			// 5 rows (full-board rows 3 to 7) by 5 columns (2 to 6), the middle of the 11 by 9
			// board.
			rowCoordinate[0] = rowAllCoordinate[3];
			rowCoordinate[1] = rowAllCoordinate[4];
			rowCoordinate[2] = rowAllCoordinate[5];
			rowCoordinate[3] = rowAllCoordinate[6];
			rowCoordinate[4] = rowAllCoordinate[7];

			colCoordinate[0] = colAllCoordinate[2];
			colCoordinate[1] = colAllCoordinate[3];
			colCoordinate[2] = colAllCoordinate[4];
			colCoordinate[3] = colAllCoordinate[5];
			colCoordinate[4] = colAllCoordinate[6];

		} else if (modelNumber.equals(model2)) {

			// 7 rows (2 to 8) by 7 columns (1 to 7); model3 uses the same window.
			rowCoordinate[0] = rowAllCoordinate[2];
			rowCoordinate[1] = rowAllCoordinate[3];
			rowCoordinate[2] = rowAllCoordinate[4];
			rowCoordinate[3] = rowAllCoordinate[5];
			rowCoordinate[4] = rowAllCoordinate[6];
			rowCoordinate[5] = rowAllCoordinate[7];
			rowCoordinate[6] = rowAllCoordinate[8];

			colCoordinate[0] = colAllCoordinate[1];
			colCoordinate[1] = colAllCoordinate[2];
			colCoordinate[2] = colAllCoordinate[3];
			colCoordinate[3] = colAllCoordinate[4];
			colCoordinate[4] = colAllCoordinate[5];
			colCoordinate[5] = colAllCoordinate[6];
			colCoordinate[6] = colAllCoordinate[7];

		} else if (modelNumber.equals(model3)) {

			rowCoordinate[0] = rowAllCoordinate[2];
			rowCoordinate[1] = rowAllCoordinate[3];
			rowCoordinate[2] = rowAllCoordinate[4];
			rowCoordinate[3] = rowAllCoordinate[5];
			rowCoordinate[4] = rowAllCoordinate[6];
			rowCoordinate[5] = rowAllCoordinate[7];
			rowCoordinate[6] = rowAllCoordinate[8];

			colCoordinate[0] = colAllCoordinate[1];
			colCoordinate[1] = colAllCoordinate[2];
			colCoordinate[2] = colAllCoordinate[3];
			colCoordinate[3] = colAllCoordinate[4];
			colCoordinate[4] = colAllCoordinate[5];
			colCoordinate[5] = colAllCoordinate[6];
			colCoordinate[6] = colAllCoordinate[7];

		} else if (modelNumber.equals(model4)) {

			// 9 rows (1 to 9) by 7 columns (1 to 7); model5 and model7 use the same window.
			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[1];
			colCoordinate[1] = colAllCoordinate[2];
			colCoordinate[2] = colAllCoordinate[3];
			colCoordinate[3] = colAllCoordinate[4];
			colCoordinate[4] = colAllCoordinate[5];
			colCoordinate[5] = colAllCoordinate[6];
			colCoordinate[6] = colAllCoordinate[7];

		} else if (modelNumber.equals(model5)) {

			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[1];
			colCoordinate[1] = colAllCoordinate[2];
			colCoordinate[2] = colAllCoordinate[3];
			colCoordinate[3] = colAllCoordinate[4];
			colCoordinate[4] = colAllCoordinate[5];
			colCoordinate[5] = colAllCoordinate[6];
			colCoordinate[6] = colAllCoordinate[7];

		} else if (modelNumber.equals(model6)) {

			// 9 rows (1 to 9) by all 9 columns; model9 and model14 to model17 use the same window.
			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model7)) {

			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[1];
			colCoordinate[1] = colAllCoordinate[2];
			colCoordinate[2] = colAllCoordinate[3];
			colCoordinate[3] = colAllCoordinate[4];
			colCoordinate[4] = colAllCoordinate[5];
			colCoordinate[5] = colAllCoordinate[6];
			colCoordinate[6] = colAllCoordinate[7];

		} else if (modelNumber.equals(model8)) {

			// The whole board, 11 rows by 9 columns; model10 to model13 and model18 to model33 use
			// the same window.
			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model9)) {

			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model10)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model11)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model12)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model13)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model14)) {

			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model15)) {

			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model16)) {

			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model17)) {

			rowCoordinate[0] = rowAllCoordinate[1];
			rowCoordinate[1] = rowAllCoordinate[2];
			rowCoordinate[2] = rowAllCoordinate[3];
			rowCoordinate[3] = rowAllCoordinate[4];
			rowCoordinate[4] = rowAllCoordinate[5];
			rowCoordinate[5] = rowAllCoordinate[6];
			rowCoordinate[6] = rowAllCoordinate[7];
			rowCoordinate[7] = rowAllCoordinate[8];
			rowCoordinate[8] = rowAllCoordinate[9];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model18)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model19)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model20)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model21)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model22)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model23)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model24)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model25)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model26)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model27)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model28)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model29)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model30)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model31)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model32)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		} else if (modelNumber.equals(model33)) {

			rowCoordinate[0] = rowAllCoordinate[0];
			rowCoordinate[1] = rowAllCoordinate[1];
			rowCoordinate[2] = rowAllCoordinate[2];
			rowCoordinate[3] = rowAllCoordinate[3];
			rowCoordinate[4] = rowAllCoordinate[4];
			rowCoordinate[5] = rowAllCoordinate[5];
			rowCoordinate[6] = rowAllCoordinate[6];
			rowCoordinate[7] = rowAllCoordinate[7];
			rowCoordinate[8] = rowAllCoordinate[8];
			rowCoordinate[9] = rowAllCoordinate[9];
			rowCoordinate[10] = rowAllCoordinate[10];

			colCoordinate[0] = colAllCoordinate[0];
			colCoordinate[1] = colAllCoordinate[1];
			colCoordinate[2] = colAllCoordinate[2];
			colCoordinate[3] = colAllCoordinate[3];
			colCoordinate[4] = colAllCoordinate[4];
			colCoordinate[5] = colAllCoordinate[5];
			colCoordinate[6] = colAllCoordinate[6];
			colCoordinate[7] = colAllCoordinate[7];
			colCoordinate[8] = colAllCoordinate[8];

		}

	}

	/**
	 * Takes a {column, row} pair and returns {x, y}, the position draw uses for that cell in the
	 * current level. Either index outside the level throws.
	 */
	public float[] getCoordinate(int[] toyCellsLevel) {
		float coordinates[] = { colCoordinate[toyCellsLevel[0]],
				rowCoordinate[toyCellsLevel[1]] };
		return coordinates;
	}

	/**
	 * Top edge of the full 11-row board, whichever rows the level uses.
	 */
	public float getTopBorderRowCoordinates() {
		return rowAllCoordinate[10] + CELL.getRegionHeight();
	}

	/**
	 * Bottom edge of the full board: row 0's y.
	 */
	public float getBottomBorderRowCoordinates() {
		return rowAllCoordinate[0];
	}

	/**
	 * Starts the model invisible at the level's first cell. After a 0.1 second pause it fades to
	 * full opacity over 0.75 seconds. The parallel block holds one tween, and the timeline runs on
	 * tweenManagerModel, which draw advances.
	 */
	private void setupTweenForModel() {
		modelSprite.setAlpha(0f);
		modelSprite.setPosition(colCoordinate[0], rowCoordinate[0]);

		Timeline.createSequence()
				.pushPause(0.1f)
				.beginParallel()
				.push(Tween.to(modelSprite, SpriteTween.OPACITY, .75f).target(1f)
						.ease(Linear.INOUT)).end().start(tweenManagerModel);

	}

	/**
	 * Off until set; while it is false, playBreakSound plays nothing.
	 */
	public void setSoundToggleStatus(boolean status) {
		soundToggle = status;
	}

	/**
	 * Plays glassBreak for GLASS and brickBreak for STONE, both compared by reference. Any other
	 * type, WOOD included, plays nothing.
	 */
	private void playBreakSound(String type) {
		if (soundToggle) {
			if (type == GLASS)
				glassBreak.play();
			else if (type == STONE)
				brickBreak.play();
		}
	}

	/**
	 * burstCells is the full list of burst cells so far. The method acts only when that list has grown; a
	 * list of equal or smaller size is ignored even if its contents differ. The new cells are burstCells
	 * minus the previous list. For example, previous [(1,2)] and burstCells [(1,2),(3,4)] give [(3,4)]. x
	 * is the column and y is the row.
	 */
	public void setIndividualToyBurstCells(List<GridPoint2> burstCells) {

		// A list no longer than the last one counts as already handled.
		if (reportedBurstCells.size() < burstCells.size()) {

			List<GridPoint2> newBurstCells = new ArrayList<GridPoint2>();
			newBurstCells.addAll(burstCells);
			List<GridPoint2> previousBurstCells = new ArrayList<GridPoint2>();
			previousBurstCells.addAll(reportedBurstCells);

			// Plays one sound per call, however many cells are new.
			playBreakSound(toyLayerType);

			reportedBurstCells.clear();
			reportedBurstCells.addAll(burstCells);

			// GridPoint2 compares by x and y, and List.remove takes out only the first equal
			// entry. A cell listed twice in burstCells but once before therefore remains once in
			// the new list.
			for (GridPoint2 gp : previousBurstCells)
				newBurstCells.remove(gp);

			breakToyCells.clear();
			breakToyCells.addAll(newBurstCells);

			// A new array replaces the old one. Break sprites from an earlier burst that are still
			// animating stop being drawn, and their timelines end here, so that their completion
			// can't clear the flag for this burst's.
			killTweenManagers(tweenManagerToyCellBreak);
			breakToyCellSprite = new Sprite[breakToyCells.size()];

			for (int i = 0; i < breakToyCellSprite.length; i++) {

				// Read before the levels are lowered below, so each break sprite matches the level
				// the cell had when it burst.
				int layerLevel = getLayerLevel(breakToyCells.get(i).x,
						breakToyCells.get(i).y);

				// Glass uses one region at every level, and wood uses one region per level. A
				// level of 0 or above 3, a -1 for a cell that is no toy cell, or a type that is
				// neither leaves the slot null.
				if (toyLayerType == GLASS) {
					if (layerLevel == 3)
						breakToyCellSprite[i] = new Sprite(
								gameScreenAtlas.findRegion("glassbreak"));
					else if (layerLevel == 2)
						breakToyCellSprite[i] = new Sprite(
								gameScreenAtlas.findRegion("glassbreak"));
					else if (layerLevel == 1)
						breakToyCellSprite[i] = new Sprite(
								gameScreenAtlas.findRegion("glassbreak"));
				} else if (toyLayerType == WOOD) {
					if (layerLevel == 3)
						breakToyCellSprite[i] = new Sprite(
								gameScreenAtlas.findRegion("woodbreak3"));
					else if (layerLevel == 2)
						breakToyCellSprite[i] = new Sprite(
								gameScreenAtlas.findRegion("woodbreak2"));
					else if (layerLevel == 1)
						breakToyCellSprite[i] = new Sprite(
								gameScreenAtlas.findRegion("woodbreak1"));
				}
				// Only cells that got a sprite are placed, animated and turn the flag on. If none
				// got one, the flag keeps its earlier value.
				if (breakToyCellSprite[i] != null) {
					breakToyCellSprite[i].setPosition(
							colCoordinate[breakToyCells.get(i).x],
							rowCoordinate[breakToyCells.get(i).y]);

					setupTweenForGlassBreak(i);
					// The flag is static, so this also turns on break drawing for every other
					// instance.
					showToyCellBreakTween = true;
				}

			}
			// Lowers by one the first toy cell that matches each new burst cell. A burst cell with
			// no matching toy cell changes nothing.
			for (GridPoint2 gp : breakToyCells) {
				for (LayerCell l : toyLayerCell) {
					if ((gp.x == l.getCol()) && (gp.y == l.getRow())) {
						l.layerLevelMinus1();
						break;
					}
				}
			}
		}
	}

	/**
	 * Level of the first toy cell at column x and row y, or -1 when none is there.
	 */
	private int getLayerLevel(int x, int y) {
		for (LayerCell l : toyLayerCell) {
			if ((x == l.getCol()) && (y == l.getRow())) {
				return l.getLayerLevel();
			}
		}
		return -1;
	}

	/**
	 * The sprite starts at 0.72 scale and full opacity. After a 0.1 second pause it grows to 1.75
	 * over 0.75 seconds with a fast start and slow finish, while its opacity falls to 0.9 over 0.5
	 * seconds. The COMPLETE callback then clears showToyCellBreakTween, which hides the sprite at
	 * once because its opacity never reaches zero.
	 */
	private void setupTweenForGlassBreak(int i) {
		breakToyCellSprite[i].setScale(0.72f);
		breakToyCellSprite[i].setAlpha(1f);
		Timeline
				.createSequence()
				.pushPause(0.1f)
				.beginParallel()
				.push(
						Tween.to(breakToyCellSprite[i], SpriteTween.SCALE, 0.75f)
								.target(1.75f, 1.75f).ease(Quint.OUT))
				.push(
						Tween.to(breakToyCellSprite[i], SpriteTween.OPACITY, .5f)
								.target(0.9f).ease(Linear.INOUT)).end()
				.setCallback(callbackGlassBreakTween).setCallbackTriggers(
						TweenCallback.COMPLETE).start(tweenManagerToyCellBreak);

	}
}
