/*
 * Resolves one move on a ball grid and animates what it removed. matchBallAndSqueeze stores the
 * caller's masterGrid and boundaries and resets per-move animation state. It then applies a
 * special item (hammer, arrow, wand or destroy-half), or looks for square, rectangle, plus and
 * cross shapes in the touched ball's colour. Matched cells are copied into burstCellGrid, emptied
 * or given a new item in masterGrid, scored, and checked against toy footprints and wall layers.
 * draw runs each frame once startDraw is set, reading the flags and lists that call left and
 * advancing TweenManagers whose static callbacks set static completion flags.
 */
package com.dravorio.game.ballpool;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.GridPoint2;
import com.dravorio.game.ballpool.manager.LayerCell;
import com.dravorio.game.tween.SpriteTween;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SqueezeBalls {
	/**
	 * These five flags are static, so all instances share them. The TweenCallbacks below set them
	 * when a timeline completes, and the draw-side methods read them to decide whether to keep
	 * updating and drawing a TweenManager's sprites; dispose puts them back to these start values.
	 */
	private static boolean callBackBlinkBallDone;
	private static boolean callBackToyTweenDone;
	private static boolean doCalcForToySpriteArraySizeDone;
	private static boolean showCellBreakTween;
	/**
	 * Starts true, so showBalloonScore draws nothing until a hammer, arrow or wand move sets it
	 * false.
	 */
	private static boolean callbackBalloonScoreTweenDone = true;
	/**
	 * Each broken wall cell gets its own timeline with equal durations, all started in the same
	 * call, so the first COMPLETE here hides the break sprites of all of them in showGlassBreak.
	 */
	private static TweenCallback callbackGlassBreakTween = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			switch (type) {
			case COMPLETE:
				showCellBreakTween = false;
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Every blink-ball timeline shares this callback, and all of them start together with the same
	 * durations; the first one to complete makes draw stop updating and drop blinkBallSprite.
	 */
	private static TweenCallback callbackBallBlinkTween = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			switch (type) {
			case COMPLETE:
				callBackBlinkBallDone = true;
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Besides ending the toy flight, clearing doCalcForToySpriteArraySizeDone lets the next
	 * revealed batch allocate a fresh toySprite array in calculateToySpriteArraySize.
	 */
	private static TweenCallback callbackToyTween = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			switch (type) {
			case COMPLETE:
				callBackToyTweenDone = true;
				doCalcForToySpriteArraySizeDone = false;
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Ends the balloon score flight; showBalloonScore then stops drawing until a new item move
	 * sets the flag false again.
	 */
	private static TweenCallback callbackBalloonScoreTween = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			switch (type) {
			case COMPLETE:
				callbackBalloonScoreTweenDone = true;
				break;
			default:
				break;
			}
		}
	};
	private TextureRegion BOTTOM_ARROW;
	private TextureRegion DESTROY_50_PERC;
	private TextureRegion DOUBLE_HEAD_ARROW;
	private TextureRegion FIRE_BOTTOM;
	private TextureRegion FIRE_LEFT;
	private TextureRegion FIRE_RIGHT;
	private TextureRegion FIRE_TOP;
	private TextureRegion GREEN_BALL;
	private TextureRegion HAMMER;
	private TextureRegion LEFT_ARROW;
	private TextureRegion MAGICSTARS;
	private TextureRegion MAGICWAND;
	private TextureRegion ORANGE_BALL;
	private TextureRegion PINk_BALL;
	private TextureRegion PLUS_TEN;
	/**
	 * Which of the four 2x2 squares around the touched cell matched in the last square check; two
	 * adjacent matches form a rectangle.
	 */
	private boolean Q1Match;
	private boolean Q2Match;
	private boolean Q3Match;
	private boolean Q4Match;
	private TextureRegion RED_BALL;
	private TextureRegion RIGHT_ARROW;
	private TextureRegion TOP_ARROW;
	private TextureRegion VIOLET_BALL;
	/**
	 * Screen coordinates of the touched cell, set by setActionCoordinates; the hammer and the
	 * arrows are drawn relative to them.
	 */
	private float actionColCoordinate;
	private float actionRowCoordinate;
	private boolean allWallsBroken;
	private Sprite balloonScoreSprite;
	private boolean balloonScoreTweenSetupDone;
	/**
	 * One sprite per ball removed by destroy-half; set to null once the first of their flights
	 * completes.
	 */
	private Sprite[] blinkBallSprite;
	private boolean bottomArrowDone;
	private Sprite[] breakWallCellSprite;
	private TextureRegion[] breakingBallTexture;
	private float colPositionLeftArrow;
	private float colPositionRightArrow;
	private int crossMatchCount;
	private boolean destroy50Perc;
	private boolean destroy50PercTweenSetupOnceDone;
	private float endBoundaryColCoord;
	private float endBoundaryRowCoord;
	private boolean fireArrow;
	private boolean hitHammer;
	/**
	 * Indexed [toy][corner], with corners in the order of the offsets in markReveledToys; the
	 * layer version adds one flag per layer, up to levelLayer.
	 */
	private boolean[][] individualToyCellsBurstFlag;
	private boolean[][][] individualToyCellsBurstLayerFlag;
	private boolean[] individualWallCellsBurstFlag;
	private boolean[][] individualWallCellsBurstLayerFlag;
	private boolean leftArrowDone;
	private boolean magicTweenSetupOnceDone;
	private boolean magicWand;
	/**
	 * The list passed to matchBallAndSqueeze, held by reference: setBall on its entries changes
	 * the grid the caller sees.
	 */
	private List<CellGrid> masterGrid;
	private String msg;
	private int plusMatchCount;
	private int rectangleMatchCount;
	private boolean rightArrowDone;
	private boolean rightBorderBurst;
	/**
	 * Upward offset in pixels of the PLUS_TEN label; reaching 70 ends the burst animation and
	 * clears the burst lists.
	 */
	private float rowMovementIdx;
	private float rowPositionBottomArrow;
	private float rowPositionTopArrow;
	private int score;
	private boolean soundToggle;
	private int squareMatchCount;
	private float startBoundaryColCoord;
	private float startBoundaryRowCoord;
	private boolean startDraw;
	private boolean topArrowDone;
	/**
	 * Each row holds a column and a row; the toy covers that cell and the cells one higher in
	 * column index, row index or both, a 2x2 block.
	 */
	private int[][] toyCells;
	/**
	 * toyCellsBurstMarker turns true once all four of a toy's cells are burst on every layer;
	 * toyCellsBurstTweenSetupDone keeps showToy from launching that toy's flight twice.
	 */
	private boolean[] toyCellsBurstMarker;
	private boolean[] toyCellsBurstTweenSetupDone;
	private int toyRevealedCount;
	private Sprite[] toySprite;
	private boolean upDone;
	private int wallBrokenCount;
	private List<LayerCell> wallLayerCell;
	private GlyphLayout layout = new GlyphLayout();
	private TweenManager tweenManagerCellBreak = new TweenManager();
	private TweenManager tweenManagerMagic = new TweenManager();
	private TweenManager tweenManagerDestroy50Perc = new TweenManager();
	private TweenManager tweenManagerToy = new TweenManager();
	private TweenManager tweenManagerBalloonScore = new TweenManager();
	/**
	 * Indexed like smallPlusPatternMoves: 0 centre, 1 row+1, 2 column-1, 3 row-1, 4 column+1. The
	 * cross flags follow smallCrossPatternMoves: 0 centre, then the four diagonal neighbours in
	 * that order.
	 */
	private boolean[] smallPlusPatternFlag = new boolean[5];
	private boolean[] smallCrossPatternFlag = new boolean[5];
	/**
	 * Grid points of toy cells hit by bursts, kept across moves until
	 * resetIndividualToyCellsBurstPoint is called.
	 */
	private List<GridPoint2> individualToyCellsBurstPoint = new ArrayList<GridPoint2>();
	/**
	 * Wall cells hit in the current markBrokenWalls call, each with the layer level it had before
	 * the call reduced it.
	 */
	private List<LayerCell> wallBrokenLayerCell = new ArrayList<LayerCell>();
	private int totalCol = 0;
	private int totalRow = 0;
	private int noOfHammerHits = 0;
	/**
	 * Points per removed ball.
	 */
	private int rewardPoint = 50;
	/**
	 * Screen point the revealed toy flies to, set through setToyDestXY.
	 */
	private float[] toyDestXY = new float[2];
	/**
	 * Five star sprites reused by every magic wand animation; their start positions are kept in
	 * magicStarsXY.
	 */
	private Sprite[] magicStarsSprite = new Sprite[5];
	private float[][] magicStarsXY;
	/**
	 * Cells matched by the pattern checks, merged from tempQuadCellGrid without duplicates.
	 */
	private List<CellGrid> quadCellGrid;
	/**
	 * Scratch list: checkCells appends to it while it walks a shape, and the item collectors put
	 * their candidate cells in it.
	 */
	private List<CellGrid> tempQuadCellGrid;
	/**
	 * Copies of the cells removed in the current move; it drives the star, scale, score and toy
	 * animations and is emptied when the PLUS_TEN label finishes.
	 */
	private List<CellGrid> burstCellGrid;
	/**
	 * Wall cells that lost a layer in the current move, in the same order as breakWallCellSprite.
	 */
	private List<CellGrid> brokenWallList;
	/**
	 * Grid cells under the hammer, recorded whether or not they held a ball; the toy code takes
	 * the first entry as the toy's origin.
	 */
	private List<CellGrid> hammerCoverageCellGrid;
	/**
	 * Status value that marks an active ball in the comparisons with getStatus().
	 */
	private String charA;
	/**
	 * Hammer angle in degrees, ball shrink factor and star overlay scale; matchBallAndSqueeze
	 * resets them for each move.
	 */
	private float rotate;
	private float scale;
	private float magicScale;
	/**
	 * Offsets are {column, row}: the cell itself and its four edge neighbours.
	 */
	private int[][] oneStepHammerMoves;
	/**
	 * Each Q set is a 2x2 square containing the touched cell: Q1 reaches column-1 and row+1, Q2
	 * column+1 and row+1, Q3 column+1 and row-1, Q4 column-1 and row-1.
	 */
	private int[][] Q1Moves;
	private int[][] Q2Moves;
	private int[][] Q3Moves;
	private int[][] Q4Moves;
	/**
	 * Speed of the arrows in pixels per second.
	 */
	private int arrowSpeed;
	/**
	 * Centre plus the four edge neighbours, in the index order of smallPlusPatternFlag; the cross
	 * moves give the four diagonal neighbours instead.
	 */
	private int[][] smallPlusPatternMoves;
	private int[][] smallCrossPatternMoves;
	/**
	 * Wall type names compared with wallLayerType using equals.
	 */
	private String GLASS;
	private String STONE;
	private String MARBLE;
	private String WOOD;
	private int SCREEN_WIDTH;
	private int SCREEN_HEIGHT;
	private int levelLayer;
	private TextureAtlas gameScreenAtlas;
	private String wallLayerType;
	private Sound toySound;
	private Sound burstSound;
	private Sound hammerSound;
	private Sound fireSound;
	private Sound magicSound;
	private Sound glassBreakSound;
	private Sound woodBreakSound;
	private BitmapFont font;

	/**
	 * gameSound is read at indices 1 to 7, so it needs at least eight entries.
	 */
	public SqueezeBalls(int width, int height, int totalCol, int totalRow, TextureAtlas gameScreenAtlas,
			Sound[] gameSound, int[][] toyCells, int levelLayer, List<LayerCell> wallLayerCell, String wallLayerType) {
		magicStarsXY = new float[5][2];
		quadCellGrid = new ArrayList<CellGrid>();
		tempQuadCellGrid = new ArrayList<CellGrid>();
		burstCellGrid = new ArrayList<CellGrid>();
		brokenWallList = new ArrayList<CellGrid>();
		hammerCoverageCellGrid = new ArrayList<CellGrid>();
		charA = "A";
		rotate = 1.0f;
		scale = 1.0f;
		magicScale = 0.3f;
		oneStepHammerMoves = new int[][] { { 0, 0 }, { -1, 0 }, { 0, 1 }, { 1, 0 }, { 0, -1 } };
		Q1Moves = new int[][] { { 0, 0 }, { -1, 0 }, { 0, 1 }, { -1, 1 } };
		Q2Moves = new int[][] { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 1, 1 } };
		Q3Moves = new int[][] { { 0, 0 }, { 1, 0 }, { 0, -1 }, { 1, -1 } };
		Q4Moves = new int[][] { { 0, 0 }, { -1, 0 }, { 0, -1 }, { -1, -1 } };
		arrowSpeed = 700;
		smallPlusPatternMoves = new int[][] { { 0, 0 }, { 0, 1 }, { -1, 0 }, { 0, -1 }, { 1, 0 } };
		smallCrossPatternMoves = new int[][] { { 0, 0 }, { -1, 1 }, { 1, 1 }, { 1, -1 }, { -1, -1 } };
		GLASS = "Glass";
		STONE = "Stone";
		MARBLE = "Marble";
		WOOD = "Wood";
		SCREEN_WIDTH = width;
		SCREEN_HEIGHT = height;
		// Assigned before setToyCells and setWallCells run, because both size their per-layer
		// arrays with levelLayer; moving it later would give them zero layers.
		this.levelLayer = levelLayer;
		this.gameScreenAtlas = gameScreenAtlas;
		this.totalCol = totalCol;
		this.totalRow = totalRow;
		this.wallLayerType = wallLayerType;
		setToyCells(toyCells);
		setWallCells(wallLayerCell);
		toySound = gameSound[1];
		burstSound = gameSound[2];
		hammerSound = gameSound[3];
		fireSound = gameSound[4];
		magicSound = gameSound[5];
		glassBreakSound = gameSound[6];
		woodBreakSound = gameSound[7];

		// Builds a 55 px bitmap font for the balloon score from the TTF file; the generator is not
		// needed once the font exists, so it is disposed at once. Linear filtering smooths the
		// glyph texture when it is scaled.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/font.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 55;
		font = generator.generateFont(parameter);
		generator.dispose();
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Needs gameScreenAtlas, SCREEN_WIDTH and SCREEN_HEIGHT, all of which are set above.
		setGameTextures();

		// Lets Tween.to animate Sprite objects through SpriteTween; the registration is global to
		// the tween engine.
		Tween.registerAccessor(Sprite.class, new SpriteTween());
	}

	/**
	 * Runs each frame. At most one mode branch draws per frame, checked in the order hammer,
	 * arrow, wand, destroy-half, then plain. The hammer and arrow branches clear their own flags
	 * when they finish, so later frames fall through to the plain branch while the stars and
	 * PLUS_TEN finish. The toy, balloon score and wall break layers are drawn on top whatever the
	 * branch.
	 */
	public void draw(SpriteBatch sb) {
		if (startDraw) {
			if (hitHammer) {
				showStarsAndTens(sb);
				showImageRotate(sb, HAMMER, actionColCoordinate + 6.0f, actionRowCoordinate + 6.0f);
			} else if (fireArrow) {
				showStarsAndTens(sb);
				showImageFireArrow(sb, actionColCoordinate + 27.5f, actionRowCoordinate + 27.5f);
			} else if (magicWand) {
				showStarsAndTens(sb);
				// The star timelines are built once per wand move; later frames only advance them.
				if (!magicTweenSetupOnceDone) {
					showMagicTween();
				}
				tweenManagerMagic.update(Gdx.graphics.getDeltaTime());
				// The stars are still drawn after their timelines end, at alpha zero.
				for (Sprite s : magicStarsSprite) {
					s.draw(sb);
				}
			} else if (destroy50Perc) {
				// Destroy-half builds its flight sprites from burstCellGrid and then empties the
				// burst lists at once, so isSqueezeOver turns true while the balls are still
				// flying; showStarsAndTens is not used in this branch.
				if (!destroy50PercTweenSetupOnceDone) {
					setupDestroyTween();
					quadCellGrid.clear();
					burstCellGrid.clear();
					tempQuadCellGrid.clear();
				}
				// Updates stop after the first blink timeline completes, and the sprites are then
				// dropped.
				if (!callBackBlinkBallDone) {
					tweenManagerDestroy50Perc.update(Gdx.graphics.getDeltaTime());
					for (Sprite s : blinkBallSprite) {
						s.draw(sb);
					}
				} else {
					blinkBallSprite = null;
				}
			} else {
				showStarsAndTens(sb);
			}
			showToy(sb);
			showBalloonScore(sb);
			showGlassBreak(sb);
		}
	}

	/**
	 * Gives each removed ball a sprite 6 px inside its cell. The sprite flies to the top edge (y =
	 * SCREEN_HEIGHT) with Back.OUT over 4.1 s while fading to 0.27 alpha over 4.35 s. Earlier
	 * destroy timelines are killed first. With no burst cells no timeline starts, and
	 * callBackBlinkBallDone stays false.
	 */
	private void setupDestroyTween() {
		killTweenManagers(tweenManagerDestroy50Perc);
		callBackBlinkBallDone = false;
		float tweenTime = 4.1f;
		blinkBallSprite = new Sprite[burstCellGrid.size()];
		System.out.println("burstCellGrid.size()  setupDestroyTween(): " + burstCellGrid.size());
		for (int i = 0; i < burstCellGrid.size(); i++) {
			blinkBallSprite[i] = new Sprite(burstCellGrid.get(i).getBall().getTextureRegion());
			blinkBallSprite[i].setPosition(burstCellGrid.get(i).getColCoordinate() + 6.0f,
					burstCellGrid.get(i).getRowCoordinate() + 6.0f);
			blinkBallSprite[i].setAlpha(1.0f);

			// Balls on the left half fly to the left of the screen centre, the rest to the right
			int col;
			// With SCREEN_WIDTH 720 and a 100 px sprite, a left-half ball lands at x 110 + r and a
			// right-half ball at 360 + r, with r random in 0..199.
			if (burstCellGrid.get(i).getColCoordinate() + 6.0f < SCREEN_WIDTH / 2) {
				col = SCREEN_WIDTH / 2 + getRandInt(200) - 200 - (int) blinkBallSprite[i].getWidth() / 2;
			} else {
				col = SCREEN_WIDTH / 2 + getRandInt(200);
			}

			Timeline.createSequence().beginParallel()
					.push(Tween.to(blinkBallSprite[i], SpriteTween.POSITION_XY, tweenTime).target(col, SCREEN_HEIGHT).ease(Back.OUT))
					.push(Tween.to(blinkBallSprite[i], SpriteTween.OPACITY, 0.25f + tweenTime).target(0.27f).ease(Linear.INOUT)).end()
					.setCallback(callbackBallBlinkTween).setCallbackTriggers(TweenCallback.COMPLETE)
					.start(tweenManagerDestroy50Perc);
		}
		destroy50PercTweenSetupOnceDone = true;
	}

	/**
	 * breakWallCellSprite entries stay null for wall types other than Marble and Stone, or for
	 * layer levels outside 1..3; those entries are skipped.
	 */
	private void showGlassBreak(SpriteBatch sb) {
		if (showCellBreakTween && brokenWallList.size() > 0) {
			tweenManagerCellBreak.update(Gdx.graphics.getDeltaTime());
			for (int i = 0; i < brokenWallList.size(); i++) {
				if (breakWallCellSprite[i] != null)
					breakWallCellSprite[i].draw(sb);
			}
		}
	}

	/**
	 * Builds one break sprite per broken wall cell, picking the image by wall type and by the
	 * layer level the cell had before markBrokenWalls reduced it. Positions come from
	 * getCoordinateXY, which searches burstCellGrid, so this runs while that list still holds the
	 * move's cells. showCellBreakTween is set even when no sprite was made.
	 */
	public void setIndividualWallBurstCells() {
		breakWallCellSprite = new Sprite[brokenWallList.size()];
		for (int i = 0; i < breakWallCellSprite.length; i++) {
			int layerLevel = getLayerLevel(brokenWallList.get(i).getCol(), brokenWallList.get(i).getRow(),
					wallBrokenLayerCell);
			System.out.println("wallLayerType : " + wallLayerType);
			System.out.println("layerLevel : " + layerLevel);
			if (MARBLE.equals(wallLayerType)) {
				if (layerLevel == 3) {
					breakWallCellSprite[i] = new Sprite(gameScreenAtlas.findRegion("marblebreak3"));
				} else if (layerLevel == 2) {
					breakWallCellSprite[i] = new Sprite(gameScreenAtlas.findRegion("marblebreak2"));
				} else if (layerLevel == 1) {
					breakWallCellSprite[i] = new Sprite(gameScreenAtlas.findRegion("marblebreak1"));
				}
			} else if (STONE.equals(wallLayerType)) {
				if (layerLevel == 3) {
					breakWallCellSprite[i] = new Sprite(gameScreenAtlas.findRegion("brickbreak3"));
				} else if (layerLevel == 2) {
					breakWallCellSprite[i] = new Sprite(gameScreenAtlas.findRegion("brickbreak2"));
				} else if (layerLevel == 1) {
					breakWallCellSprite[i] = new Sprite(gameScreenAtlas.findRegion("brickbreak1"));
				}
			}
			if (breakWallCellSprite[i] != null) {
				float[] tempXY = getCoordinateXY(brokenWallList.get(i).getCol(), brokenWallList.get(i).getRow());
				breakWallCellSprite[i].setPosition(tempXY[0], tempXY[1]);
				setupTweenForGlassBreak(i);
			}
		}
		showCellBreakTween = true;
	}

	/**
	 * Starts at 0.72 scale and full alpha. After a 0.1 s pause it grows to 1.75 with Quint.OUT
	 * over 0.75 s, while alpha drops to 0.9 over 0.5 s.
	 */
	private void setupTweenForGlassBreak(int i) {
		breakWallCellSprite[i].setScale(0.72f);
		breakWallCellSprite[i].setAlpha(1.0f);
		Timeline.createSequence().pushPause(0.1f).beginParallel()
				.push(Tween.to(breakWallCellSprite[i], SpriteTween.SCALE, 0.75f).target(1.75f, 1.75f).ease(Quint.OUT))
				.push(Tween.to(breakWallCellSprite[i], SpriteTween.OPACITY, 0.5f).target(0.9f).ease(Linear.INOUT)).end()
				.setCallback(callbackGlassBreakTween).setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerCellBreak);
	}

	/**
	 * Returns the screen position of the matching cell in burstCellGrid, or {0, 0} when none
	 * matches.
	 */
	private float[] getCoordinateXY(int x, int y) {
		float[] tempXY = new float[2];
		for (CellGrid c : burstCellGrid) {
			if (x == c.getCol() && y == c.getRow()) {
				tempXY[0] = c.getColCoordinate();
				tempXY[1] = c.getRowCoordinate();
				break;
			}
		}

		return tempXY;
	}

	/**
	 * Layer level recorded for the cell, or -1 when the cell is not in the list; -1 selects no
	 * break image.
	 */
	private int getLayerLevel(int x, int y, List<LayerCell> wallBrokenLayerCell) {
		for (LayerCell l : wallBrokenLayerCell) {
			if (x == l.getCol() && y == l.getRow()) {
				return l.getLayerLevel();
			}
		}
		return -1;
	}

	/**
	 * Active while callbackBalloonScoreTweenDone is false: the first such frame builds the flight,
	 * and later frames advance and draw it. The text is centred on the sprite with a 10 px offset:
	 * x = spriteX + 10 + regionWidth/2 - textWidth/2, where regionWidth/2 uses integer division.
	 */
	private void showBalloonScore(SpriteBatch sb) {
		if (callbackBalloonScoreTweenDone != true) {
			if (balloonScoreTweenSetupDone != true) {
				balloonScoreTweenSetupDone = true;
				setupBalloonScoreTween();
			}

			tweenManagerBalloonScore.update(Gdx.graphics.getDeltaTime());
			balloonScoreSprite.draw(sb);

			layout.setText(font, msg);
			font.draw(sb, msg, balloonScoreSprite.getX() + 10.0f + balloonScoreSprite.getRegionWidth() / 2 - (layout.width / 2.0f),
					balloonScoreSprite.getY() + 10.0f + balloonScoreSprite.getRegionHeight() / 2 + (layout.height / 2.0f));
		}
	}

	/**
	 * The label shows burstCellGrid.size() * rewardPoint, so 5 removed balls read 250; the value
	 * is read when the balloon is first drawn. The balloon enters from the left or right edge at
	 * 1.1/3 of the screen height. It follows a Catmull-Rom path through the waypoints and ends
	 * centred on the top edge after 4.1 s, swinging from -21 to 21 degrees.
	 */
	private void setupBalloonScoreTween() {
		killTweenManagers(tweenManagerBalloonScore);
		msg = Integer.toString(burstCellGrid.size() * rewardPoint);

		// With a 720 x 1280 screen and a 200 px wide region, path 0 runs through (140, 426), (260,
		// 1066) and (260, 1280); path 1 differs only in its first point, (380, 426).
		int[][][] wayPointsXY = { { { SCREEN_WIDTH / 3 - balloonScoreSprite.getRegionWidth() / 2, SCREEN_HEIGHT / 3 },
				{
						SCREEN_WIDTH / 2 - balloonScoreSprite.getRegionWidth() / 2,
						(int) ((2.5f * SCREEN_HEIGHT) / 3.0f) },
				{ SCREEN_WIDTH / 2 - balloonScoreSprite.getRegionWidth() / 2, SCREEN_HEIGHT } },
				{ { SCREEN_WIDTH * 2 / 3 - balloonScoreSprite.getRegionWidth() / 2, SCREEN_HEIGHT / 3 },
						{
								SCREEN_WIDTH / 2 - balloonScoreSprite.getRegionWidth() / 2,
								(int) ((2.5f * SCREEN_HEIGHT) / 3.0f) },
						{ SCREEN_WIDTH / 2 - balloonScoreSprite.getRegionWidth() / 2, SCREEN_HEIGHT } } };

		// Either 0 or 1, chosen per balloon; it picks both the start edge and the path.
		int rand = getRandInt(wayPointsXY.length);

		if (rand == 0) {
			balloonScoreSprite.setPosition(0.0f, (1.1f * SCREEN_HEIGHT) / 3.0f - balloonScoreSprite.getRegionHeight() / 2);
		} else if (rand == 1) {
			balloonScoreSprite.setPosition(SCREEN_WIDTH, (1.1f * SCREEN_HEIGHT) / 3.0f - balloonScoreSprite.getRegionHeight() / 2);
		}

		balloonScoreSprite.setRotation(-21.0f);

		Timeline.createSequence().beginParallel().push(Tween.to(balloonScoreSprite, SpriteTween.ROTATION, 4.1f).target(21.0f)
				.ease(Linear.INOUT))
				.push(Tween.to(balloonScoreSprite, SpriteTween.POSITION_XY, 4.1f)
						.waypoint(wayPointsXY[rand][0][0], wayPointsXY[rand][0][1])
						.waypoint(wayPointsXY[rand][1][0], wayPointsXY[rand][1][1])
						.waypoint(wayPointsXY[rand][2][0], wayPointsXY[rand][2][1])
						.target(SCREEN_WIDTH / 2 - balloonScoreSprite.getWidth() / 2.0f, SCREEN_HEIGHT).ease(Linear.INOUT)
						.path(TweenPaths.catmullRom))
				.setCallback(callbackBalloonScoreTween).setCallbackTriggers(TweenCallback.COMPLETE).end()
				.start(tweenManagerBalloonScore);
	}

	/**
	 * Launches a flight for each toy that is newly marked as revealed and not yet launched, with k
	 * as its index in the toySprite array built for this batch. It then advances and draws all
	 * flights until the toy callback fires, after which the array is dropped.
	 */
	private void showToy(SpriteBatch sb) {
		int k = 0;
		for (int i = 0; i < toyCellsBurstMarker.length; i++) {
			if (toyCellsBurstMarker[i] && !toyCellsBurstTweenSetupDone[i]) {
				// A toy still flying from an earlier burst gives way, so that this burst's toys
				// get an array of their own.
				if (k == 0 && doCalcForToySpriteArraySizeDone) {
					killTweenManagers(tweenManagerToy);
					doCalcForToySpriteArraySizeDone = false;
				}
				// Allocates on the first call of a batch; later calls in the same loop return at
				// once because its flag is already set.
				calculateToySpriteArraySize();
				playToySound();
				setupToyTween(k);
				k++;
				toyCellsBurstTweenSetupDone[i] = true;
			}
		}
		// The toys of a batch start together with equal durations, so the first completion ends
		// drawing for the whole batch.
		if (!callBackToyTweenDone) {
			tweenManagerToy.update(Gdx.graphics.getDeltaTime());
			if (toySprite != null) {
				for (int i = 0; i < toySprite.length; i++) {
					toySprite[i].draw(sb);
				}
			}
		} else {
			toySprite = null;
		}
	}

	/**
	 * The flight starts from the first hammer-covered cell in a hammer move, otherwise from the
	 * first burst cell. For columns 0 and 1 the middle waypoint moves right by 200, 100 or 50 px
	 * for rows up to 5, 8 or 10, and stays at x 0 for higher rows. Other columns use half the
	 * cell's x, so x 400 gives 200. The waypoint's y lies midway between that cell and toyDestXY.
	 */
	private void setupToyTween(int i) {
		callBackToyTweenDone = false;
		float wayX = 0.0f;
		float actionY;
		if (hitHammer) {
			actionY = hammerCoverageCellGrid.get(0).getRowCoordinate();
			if (hammerCoverageCellGrid.get(0).getCol() <= 1) {
				if (hammerCoverageCellGrid.get(0).getRow() <= 5) {
					wayX = hammerCoverageCellGrid.get(0).getColCoordinate() + 200.0f;
				} else if (hammerCoverageCellGrid.get(0).getRow() <= 8) {
					wayX = hammerCoverageCellGrid.get(0).getColCoordinate() + 100.0f;
				} else if (hammerCoverageCellGrid.get(0).getRow() <= 10) {
					wayX = hammerCoverageCellGrid.get(0).getColCoordinate() + 50.0f;
				}
			} else {
				wayX = hammerCoverageCellGrid.get(0).getColCoordinate() / 2.0f;
			}
		} else {
			actionY = burstCellGrid.get(0).getRowCoordinate();
			if (burstCellGrid.get(0).getCol() <= 1) {
				if (burstCellGrid.get(0).getRow() <= 5) {
					wayX = burstCellGrid.get(0).getColCoordinate() + 200.0f;
				} else if (burstCellGrid.get(0).getRow() <= 8) {
					wayX = burstCellGrid.get(0).getColCoordinate() + 100.0f;
				} else if (burstCellGrid.get(0).getRow() <= 10) {
					wayX = burstCellGrid.get(0).getColCoordinate() + 50.0f;
				}
			} else {
				wayX = burstCellGrid.get(0).getColCoordinate() / 2.0f;
			}
		}

		// Scale falls to 0.318182 over 3 s with Bounce.OUT, while the position reaches toyDestXY
		// minus the scaled region size in 1.51 s; the timeline completes with the longer scale
		// tween.
		Timeline.createSequence().beginParallel()
				.push(Tween.to(toySprite[i], SpriteTween.SCALE, 3.0f).target(0.318182f, 0.318182f).ease(Bounce.OUT))
				.push(Tween.to(toySprite[i], SpriteTween.POSITION_XY, 1.51f).waypoint(wayX, (toyDestXY[1] - actionY) / 2.0f + actionY)
						.target(toyDestXY[0] - toySprite[i].getRegionWidth() * 0.318182f,
								toyDestXY[1] - toySprite[i].getRegionHeight() * 0.318182f)
						.ease(Linear.INOUT).path(TweenPaths.catmullRom))
				.setCallback(callbackToyTween).setCallbackTriggers(TweenCallback.COMPLETE).end()
				.start(tweenManagerToy);
	}

	/**
	 * Runs once per batch of revealed toys. It counts the toys marked but not yet launched and
	 * makes one sprite for each, on a Texture freshly loaded from data/toysprite1.png. Each sprite
	 * starts at the origin cell, pulled left so its right edge stays within SCREEN_WIDTH and down
	 * so its top stays within the last masterGrid entry's row coordinate plus 118. With a width of
	 * 720, a 150 px toy at x 650 starts at 570.
	 */
	private void calculateToySpriteArraySize() {
		if (!doCalcForToySpriteArraySizeDone) {
			doCalcForToySpriteArraySizeDone = true;
			int tempCnt = 0;
			for (int i = 0; i < toyCellsBurstMarker.length; i++) {
				if (toyCellsBurstMarker[i] && !toyCellsBurstTweenSetupDone[i]) {
					tempCnt++;
				}
			}
			toySprite = new Sprite[tempCnt];
			for (int i = 0; i < tempCnt; i++) {
				toySprite[i] = new Sprite(new Texture(Gdx.files.internal("data/toysprite1.png")));
				toySprite[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

				// Keep the toy inside the screen width and below the top of the grid
				if (hitHammer) {
					float colCoord = hammerCoverageCellGrid.get(0).getColCoordinate();
					float rowCoord = hammerCoverageCellGrid.get(0).getRowCoordinate();
					if (toySprite[i].getRegionWidth() + colCoord > SCREEN_WIDTH) {
						colCoord = SCREEN_WIDTH - toySprite[i].getRegionWidth();
					}
					if (rowCoord + toySprite[i].getRegionHeight() > masterGrid.get(masterGrid.size() - 1).getRowCoordinate() + 118.0f) {
						rowCoord = masterGrid.get(masterGrid.size() - 1).getRowCoordinate() + 118.0f
								- toySprite[i].getRegionHeight();
					}
					toySprite[i].setPosition(colCoord, rowCoord);
				} else {
					float colCoord = burstCellGrid.get(0).getColCoordinate();
					float rowCoord = burstCellGrid.get(0).getRowCoordinate();
					if (toySprite[i].getRegionWidth() + colCoord > SCREEN_WIDTH) {
						colCoord = SCREEN_WIDTH - toySprite[i].getRegionWidth();
					}
					if (rowCoord + toySprite[i].getRegionHeight() > masterGrid.get(masterGrid.size() - 1).getRowCoordinate() + 118.0f) {
						rowCoord = masterGrid.get(masterGrid.size() - 1).getRowCoordinate() + 118.0f
								- toySprite[i].getRegionHeight();
					}
					toySprite[i].setPosition(colCoord, rowCoord);
				}
			}
		}
	}

	/**
	 * Each burst cell advances the shared scale, magicScale and rowMovementIdx fields, so those
	 * methods divide their step by burstCellGrid.size(). With 4 cells each call adds a quarter,
	 * and the total per frame stays the same. Only gem balls get the stars and PLUS_TEN. If
	 * showImageMove clears the list inside the loop, the loop ends because its bound is read
	 * again.
	 */
	private void showStarsAndTens(SpriteBatch sb) {
		if (!burstCellGrid.isEmpty()) {
			for (int i = 0; i < burstCellGrid.size(); i++) {
				showImageScale(sb, burstCellGrid.get(i).getBall().getTextureRegion(),
						burstCellGrid.get(i).getColCoordinate() + 6.0f, burstCellGrid.get(i).getRowCoordinate() + 6.0f);
				if (isSqueezableBalls(burstCellGrid.get(i).getBall().getTextureRegion())) {
					showImageMagicStars(sb, MAGICSTARS, burstCellGrid.get(i).getColCoordinate(),
							burstCellGrid.get(i).getRowCoordinate());
					showImageMove(sb, PLUS_TEN, burstCellGrid.get(i).getColCoordinate(),
							burstCellGrid.get(i).getRowCoordinate());
				}
			}
		}
	}

	/**
	 * Five star timelines, staggered with pauses of 0, 0.15, 0.3, 0.45 and 0.6 s and rotated 0,
	 * 50, 100, 150 and 200 degrees. Each starts at scale 0 and full alpha at its magicStarsXY
	 * point. Over 2.5 s it fades to 0 while its scale grows by 4, or by 5 for the last star, with
	 * Quint.OUT.
	 */
	private void showMagicTween() {
		float opacityTweenTime = 2.5f;
		float scaleTweenTime = 2.5f;
		float pauseTime = 0.0f;
		float pauseTimeIncrementor = 0.15f;
		float rotation = 0.0f;
		float rotationIncrementor = 50.0f;
		for (int i = 0; i <= magicStarsSprite.length - 1; i++) {
			if (i == magicStarsSprite.length - 1) {
				magicStarsSprite[i].setScale(0.0f);
				magicStarsSprite[i].setAlpha(1.0f);
				magicStarsSprite[i].setRotation(rotation);
				magicStarsSprite[i].setPosition(magicStarsXY[i][0], magicStarsXY[i][1]);
				Timeline.createSequence().pushPause(pauseTime).beginParallel()
						.push(Tween.to(magicStarsSprite[i], SpriteTween.OPACITY, opacityTweenTime).target(0.0f))
						.push(Tween.to(magicStarsSprite[i], SpriteTween.SCALE, scaleTweenTime).targetRelative(5.0f, 5.0f).ease(Quint.OUT))
						.end().start(tweenManagerMagic);
			} else {
				magicStarsSprite[i].setScale(0.0f);
				magicStarsSprite[i].setAlpha(1.0f);
				magicStarsSprite[i].setRotation(rotation);
				magicStarsSprite[i].setPosition(magicStarsXY[i][0], magicStarsXY[i][1]);
				Timeline.createSequence().pushPause(pauseTime).beginParallel()
						.push(Tween.to(magicStarsSprite[i], SpriteTween.OPACITY, opacityTweenTime).target(0.0f))
						.push(Tween.to(magicStarsSprite[i], SpriteTween.SCALE, scaleTweenTime).targetRelative(4.0f, 4.0f).ease(Quint.OUT))
						.end().start(tweenManagerMagic);
			}
			pauseTime += pauseTimeIncrementor;
			rotation += rotationIncrementor;
		}
		magicTweenSetupOnceDone = true;
	}

	/**
	 * True for the five gem regions loaded in setGameTextures; items such as the hammer or wand
	 * are not gems, so the item handlers give no points for them.
	 */
	private boolean isSqueezableBalls(TextureRegion tr) {
		return tr.equals(RED_BALL) || tr.equals(VIOLET_BALL) || tr.equals(GREEN_BALL) || tr.equals(PINk_BALL)
				|| tr.equals(ORANGE_BALL);
	}

	/**
	 * Four arrows move outward from the touched cell at arrowSpeed pixels per second, about 11.7
	 * px per frame at 60 fps, each trailing a fire strip stretched from the cell to the arrow.
	 * Each arrow stops at its own boundary: left at startBoundaryColCoord, bottom at
	 * startBoundaryRowCoord, right and top at the end coordinate plus 55. When all four have
	 * stopped, fireArrow is cleared and draw moves on to its plain branch.
	 */
	private void showImageFireArrow(SpriteBatch sb, float col, float row) {
		if (!leftArrowDone) {
			colPositionLeftArrow -= Gdx.graphics.getDeltaTime() * arrowSpeed;
			Sprite s = new Sprite(LEFT_ARROW);
			s.setPosition(colPositionLeftArrow, row);
			s.draw(sb);
			Sprite sFire = new Sprite(FIRE_LEFT);
			sFire.setBounds(colPositionLeftArrow + 54.0f, row, col - colPositionLeftArrow, FIRE_LEFT.getRegionHeight());
			sFire.draw(sb);
			if (colPositionLeftArrow <= startBoundaryColCoord) {
				leftArrowDone = true;
			}
		}
		if (!rightArrowDone) {
			colPositionRightArrow += Gdx.graphics.getDeltaTime() * arrowSpeed;
			Sprite s = new Sprite(RIGHT_ARROW);
			s.setPosition(colPositionRightArrow, row);
			s.draw(sb);
			Sprite sFire = new Sprite(FIRE_RIGHT);
			sFire.setBounds(col, row, colPositionRightArrow - col, FIRE_RIGHT.getRegionHeight());
			sFire.draw(sb);
			if (colPositionRightArrow >= endBoundaryColCoord + 118.0f - 63.0f) {
				rightArrowDone = true;
			}
		}
		if (!topArrowDone) {
			rowPositionTopArrow += Gdx.graphics.getDeltaTime() * arrowSpeed;
			Sprite s = new Sprite(TOP_ARROW);
			s.setPosition(col, rowPositionTopArrow);
			s.draw(sb);
			Sprite sFire = new Sprite(FIRE_TOP);
			sFire.setBounds(col, row, FIRE_TOP.getRegionWidth(), rowPositionTopArrow - row);
			sFire.draw(sb);
			if (rowPositionTopArrow >= endBoundaryRowCoord + 118.0f - 63.0f) {
				topArrowDone = true;
			}
		}
		if (!bottomArrowDone) {
			rowPositionBottomArrow -= Gdx.graphics.getDeltaTime() * arrowSpeed;
			Sprite s = new Sprite(BOTTOM_ARROW);
			s.setPosition(col, rowPositionBottomArrow);
			s.draw(sb);
			Sprite sFire = new Sprite(FIRE_BOTTOM);
			sFire.setBounds(col, rowPositionBottomArrow + 54.0f, FIRE_BOTTOM.getRegionWidth(), row - rowPositionBottomArrow);
			sFire.draw(sb);
			if (rowPositionBottomArrow <= startBoundaryRowCoord) {
				bottomArrowDone = true;
			}
		}
		if (leftArrowDone && rightArrowDone && topArrowDone && bottomArrowDone) {
			fireArrow = false;
		}
	}

	/**
	 * Steps are per frame, not scaled by delta time. From 0 the angle falls 12 a frame to -96 and
	 * counts one hit, then rises 18 a frame through -78, -60, -42, -24 and -6 to 12 and counts a
	 * second. The next frame clears hitHammer, and the sprite is drawn at the last angle.
	 */
	private void showImageRotate(SpriteBatch sb, TextureRegion tr, float x, float y) {
		// Swing the hammer up and down twice
		if (noOfHammerHits < 2) {
			if (!upDone) {
				if (rotate >= -90.0f) {
					rotate -= 12.0f;
				} else {
					upDone = true;
					noOfHammerHits++;
				}
			} else if (rotate <= 0.0f) {
				rotate += 18.0f;
			} else {
				upDone = false;
				noOfHammerHits++;
			}
		} else {
			hitHammer = false;
		}
		Sprite s = new Sprite(tr);
		s.setPosition(x, y);
		s.setScale(0.9f);
		s.setRotation(rotate);
		s.draw(sb);
	}

	/**
	 * Grows the star overlay from 0.3 to 1 at 1.75 per second in total across the burst cells,
	 * about 0.4 s, and then stops drawing it.
	 */
	private void showImageMagicStars(SpriteBatch sb, TextureRegion tr, float x, float y) {
		if (magicScale < 1.0f) {
			magicScale += Gdx.graphics.getDeltaTime() * 1.75f / burstCellGrid.size();
			if (magicScale >= 1.0f) {
				magicScale = 1.0f;
			}
			Sprite s = new Sprite(tr);
			s.setPosition(x, y);
			s.setScale(magicScale);
			s.draw(sb);
		}
	}

	/**
	 * Shrinks the balls from 1 at 1.75 per second in total; once the scale is at or under 0.1 it
	 * snaps to 0 and the balls stop drawing, after roughly 0.5 s.
	 */
	private void showImageScale(SpriteBatch sb, TextureRegion tr, float x, float y) {
		if (scale > 0.0f) {
			scale -= Gdx.graphics.getDeltaTime() * 1.75f / burstCellGrid.size();
			if (scale <= 0.1) {
				scale = 0.0f;
			}
			Sprite s = new Sprite(tr);
			s.setPosition(x, y);
			s.setScale(scale);
			s.draw(sb);
		}
	}

	/**
	 * Raises PLUS_TEN by 70 px at 120 px per second in total, about 0.58 s. The label sits 70 px
	 * right of the cell unless rightBorderBurst is set by a normal match in column 8, in which
	 * case it is drawn at the cell's x. Reaching 70 empties the three burst lists, which ends the
	 * burst animation and makes isSqueezeOver true.
	 */
	private void showImageMove(SpriteBatch sb, TextureRegion tr, float x, float y) {
		if (rowMovementIdx < 70.0f) {
			rowMovementIdx += Gdx.graphics.getDeltaTime() * 120.0f / burstCellGrid.size();
			Sprite s = new Sprite(tr);
			if (rightBorderBurst) {
				s.setPosition(x, y + 6.0f + rowMovementIdx);
			} else {
				s.setPosition(x + 70.0f, y + 6.0f + rowMovementIdx);
			}
			s.draw(sb);
		} else {
			quadCellGrid.clear();
			burstCellGrid.clear();
			tempQuadCellGrid.clear();
		}
	}

	/**
	 * Entry point for one move at (row, col) with ball b; destinationBall supplies the colour for
	 * the magic wand, and the boundaries are where the arrows stop. Returns true when normal
	 * matching, a hammer, an arrow or a wand removed balls; destroy-half returns false even though
	 * it removes balls. Item moves check toys and walls here only when something was removed,
	 * while normal matches handle them in doMatching.
	 */
	public boolean matchBallAndSqueeze(int row, int col, Ball b, Ball destinationBall, List<CellGrid> masterGrid,
			float startBoundaryColCoord, float startBoundaryRowCoord, float endBoundaryColCoord, float endBoundaryRowCoord) {
		boolean result = true;
		this.masterGrid = masterGrid;
		this.startBoundaryColCoord = startBoundaryColCoord;
		this.startBoundaryRowCoord = startBoundaryRowCoord;
		this.endBoundaryColCoord = endBoundaryColCoord;
		this.endBoundaryRowCoord = endBoundaryRowCoord;

		// Per-move animation state goes back to its starting values.
		leftArrowDone = false;
		rightArrowDone = false;
		topArrowDone = false;
		bottomArrowDone = false;
		fireArrow = false;
		magicWand = false;
		destroy50Perc = false;
		magicTweenSetupOnceDone = false;
		destroy50PercTweenSetupOnceDone = false;
		rowMovementIdx = 0.0f;
		scale = 1.0f;
		magicScale = 0.3f;
		hitHammer = false;

		setActionCoordinates(row, col);
		// Arrow start points: bottom and left at the cell's coordinates, top and right 66 px (118
		// - 52) further along.
		rowPositionBottomArrow = actionRowCoordinate;
		rowPositionTopArrow = actionRowCoordinate + 118.0f - 52.0f;
		colPositionLeftArrow = actionColCoordinate;
		colPositionRightArrow = actionColCoordinate + 118.0f - 52.0f;

		// Each of these item moves first turns the balloon on by clearing both balloon flags, so
		// showBalloonScore builds a new flight on the next frame.
		if (b.getTextureRegion().equals(HAMMER)) {
			balloonScoreTweenSetupDone = false;
			callbackBalloonScoreTweenDone = false;
			playHammerSound();
			hitHammer = true;
			noOfHammerHits = 0;
			upDone = false;
			rotate = 0.0f;
			specialItemMatching(destinationBall, row, col, HAMMER);
			// When the hammer covered no active ball, nothing is revealed or broken and the move
			// reports false.
			if (burstCellGrid.size() > 0) {
				markReveledToys();
				markBrokenWalls();
			} else {
				result = false;
			}
		} else if (b.getTextureRegion().equals(DOUBLE_HEAD_ARROW)) {
			balloonScoreTweenSetupDone = false;
			callbackBalloonScoreTweenDone = false;
			playFireSound();
			fireArrow = true;
			specialItemMatching(destinationBall, row, col, DOUBLE_HEAD_ARROW);
			if (burstCellGrid.size() > 0) {
				markReveledToys();
				markBrokenWalls();
			} else {
				result = false;
			}
		} else if (b.getTextureRegion().equals(MAGICWAND)) {
			balloonScoreTweenSetupDone = false;
			callbackBalloonScoreTweenDone = false;
			playMagicSound();
			magicWand = true;
			specialItemMatching(destinationBall, row, col, MAGICWAND);
			if (burstCellGrid.size() > 0) {
				markReveledToys();
				markBrokenWalls();
			} else {
				result = false;
			}
		} else if (b.getTextureRegion().equals(DESTROY_50_PERC)) {
			balloonScoreTweenSetupDone = false;
			callbackBalloonScoreTweenDone = true;
			playFireSound();
			destroy50Perc = true;
			destroy50PercTweenSetupOnceDone = false;
			specialItemMatching(destinationBall, row, col, DESTROY_50_PERC);
			result = false;
		} else {
			result = doMatching(row, col, b);
		}

		return result;
	}

	/**
	 * Hammer takes the active balls in the touched cell and its four neighbours inside the grid,
	 * and arrow takes every ball in the touched row and column. Wand takes up to ten balls of
	 * destinationBall's colour, provided the touched cell holds a ball. Destroy-half takes a
	 * random half of all active balls.
	 */
	private void specialItemMatching(Ball b, int row, int col, TextureRegion spItem) {
		if (spItem.equals(HAMMER)) {
			hammerCoverageCellGrid.clear();
			for (int[] a : oneStepHammerMoves) {
				// Offsets are {column, row}, so a[1] moves the row; cells outside 0..totalRow-1 or
				// 0..totalCol-1 are skipped.
				if (a[1] + row <= totalRow - 1 && a[1] + row >= 0 && a[0] + col <= totalCol - 1 && a[0] + col >= 0) {
					CellGrid c = checkIfBallThereForHammer(a[1] + row, a[0] + col);
					if (c != null && c.getBall().getStatus() == charA) {
						CellGrid tempC = new CellGrid(a[0] + col, a[1] + row);
						tempC.setColCoordinate(c.getColCoordinate());
						tempC.setRowCoordinate(c.getRowCoordinate());
						tempC.setBall(c.getBall());
						tempQuadCellGrid.add(tempC);
					}
				}
			}
			// The collected cells are still in tempQuadCellGrid when the hammer handler walks
			// them.
			updateMasterGridForHammerItem(row, col, tempQuadCellGrid);
		} else if (spItem.equals(DOUBLE_HEAD_ARROW)) {
			updateMasterGridForPlusItem(row, col);
		} else if (spItem.equals(MAGICWAND)) {
			// When the touched cell is empty, the wand adds nothing to burstCellGrid.
			CellGrid cg = checkIfBallThere(row, col);
			if (cg != null) {
				updateMasterGridForMagicWandItem(row, col, getBurstBallsForMagicWand(b, cg));
			}
		} else if (spItem.equals(DESTROY_50_PERC)) {
			updateMasterGridForDestroy50Perc(getBurstBallsForDestroy50Perc());
		}
	}

	/**
	 * Copies every active ball into tempQuadCellGrid, shuffles it, and takes the first size/2
	 * entries, rounded down, so 7 candidates give 3.
	 */
	private List<CellGrid> getBurstBallsForDestroy50Perc() {
		List<CellGrid> burstBalls = new ArrayList<CellGrid>();
		for (CellGrid c : masterGrid) {
			if (c.getBall() != null && c.getBall().getStatus() == charA) {
				CellGrid tempC = new CellGrid(c.getCol(), c.getRow());
				tempC.setColCoordinate(c.getColCoordinate());
				tempC.setRowCoordinate(c.getRowCoordinate());
				tempC.setBall(c.getBall());
				tempQuadCellGrid.add(tempC);
			}
		}

		// Take a random half of the active balls
		Collections.shuffle(tempQuadCellGrid);
		for (CellGrid c : tempQuadCellGrid) {
			if (burstBalls.size() >= tempQuadCellGrid.size() / 2) {
				break;
			}
			burstBalls.add(c);
		}

		return burstBalls;
	}

	/**
	 * The touched cell goes first; then active balls with b's texture are shuffled and added until
	 * the list holds 10.
	 */
	private List<CellGrid> getBurstBallsForMagicWand(Ball b, CellGrid cg) {
		List<CellGrid> burstBalls = new ArrayList<CellGrid>();

		CellGrid tempOne = new CellGrid(cg.getCol(), cg.getRow());
		tempOne.setColCoordinate(cg.getColCoordinate());
		tempOne.setRowCoordinate(cg.getRowCoordinate());
		tempOne.setBall(cg.getBall());
		burstBalls.add(tempOne);

		for (CellGrid c : masterGrid) {
			if (c.getBall() != null && c.getBall().getStatus() == charA
					&& c.getBall().getTextureRegion().equals(b.getTextureRegion())) {
				CellGrid tempC = new CellGrid(c.getCol(), c.getRow());
				tempC.setColCoordinate(c.getColCoordinate());
				tempC.setRowCoordinate(c.getRowCoordinate());
				tempC.setBall(c.getBall());
				tempQuadCellGrid.add(tempC);
			}
		}

		// Up to ten balls of the same colour, the touched one included
		Collections.shuffle(tempQuadCellGrid);
		for (CellGrid c : tempQuadCellGrid) {
			if (burstBalls.size() >= 10) {
				break;
			}
			// The touched cell is already in burstBalls, so its copy in the shuffled list is skipped rather
			// than added twice.
			if (c.getCol() == tempOne.getCol() && c.getRow() == tempOne.getRow()) {
				continue;
			}
			burstBalls.add(c);
		}

		return burstBalls;
	}

	/**
	 * Shapes are tried in a fixed order, square or rectangle, then plus, then cross, and the first
	 * that matches wins. A match reveals toys or breaks walls when the ball passes
	 * checkBallTexture for slots 4 and 5 of breakingBallTexture.
	 */
	private boolean doMatching(int row, int col, Ball b) {
		boolean result = true;
		if (checkSquareAndRectanglePatternExistance(row, col, b)) {
			if (checkBallTexture(b, breakingBallTexture[4])) {
				markReveledToys();
			}
			if (checkBallTexture(b, breakingBallTexture[5])) {
				markBrokenWalls();
			}
		} else if (checkPlusPatternExistance(row, col, b)) {
			if (checkBallTexture(b, breakingBallTexture[4])) {
				markReveledToys();
			}
			if (checkBallTexture(b, breakingBallTexture[5])) {
				markBrokenWalls();
			}
		} else if (checkCrossPatternExistance(row, col, b)) {
			if (checkBallTexture(b, breakingBallTexture[4])) {
				markReveledToys();
			}
			if (checkBallTexture(b, breakingBallTexture[5])) {
				markBrokenWalls();
			}
		} else {
			tempQuadCellGrid.clear();
			result = false;
		}
		return result;
	}

	/**
	 * A null slot ties the goal to no colour, so any ball passes.
	 */
	private boolean checkBallTexture(Ball b, TextureRegion tr) {
		return tr == null || b.getTextureRegion().equals(tr);
	}

	/**
	 * Offsets are {column, row}. Each shape is a 9-cell X: a 5-cell diagonal plus the 4 cells of
	 * the other diagonal through its middle. crossMoves1Q2, for example, runs from (-1,-1) to
	 * (3,3) and crosses at (1,1) with (0,2), (-1,3), (2,0) and (3,-1). The diagonal neighbours
	 * found by checkCrossCells decide which shapes are tried, and the first full match gives the
	 * touched cell a magic wand.
	 */
	private boolean checkCrossPatternExistance(int row, int col, Ball b) {
		Arrays.fill(smallCrossPatternFlag, false);
		checkCrossCells(b, row, col, smallCrossPatternMoves);
		// checkCells appends cells as it goes and stops at the first miss, so the scratch list is
		// cleared before each attempt to drop any partial shape.
		tempQuadCellGrid.clear();
		// Flags 2 and 4 are the (1,1) and (-1,-1) neighbours, so these shapes keep the touched
		// cell on the rising diagonal.
		if (smallCrossPatternFlag[2] && smallCrossPatternFlag[4]) {
			int[][] crossMoves1Q2 = { { 0, 0 }, { -1, -1 }, { 1, 1 }, { 2, 2 }, { 3, 3 }, { 0, 2 }, { -1, 3 }, { 2, 0 }, { 3, -1 } };
			if (doActualCheck(row, col, b, crossMoves1Q2)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] crossMoves2Q2 = { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 3, 3 }, { 4, 4 }, { 3, 1 }, { 4, 0 }, { 1, 3 }, { 0, 4 } };
			if (doActualCheck(row, col, b, crossMoves2Q2)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] crossMoves1Q4 = { { 0, 0 }, { 1, 1 }, { -1, -1 }, { -2, -2 }, { -3, -3 }, { -2, 0 }, { -3, 1 }, { 0, -2 }, { 1, -3 } };
			if (doActualCheck(row, col, b, crossMoves1Q4)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] crossMoves2Q4 = { { 0, 0 }, { -1, -1 }, { -2, -2 }, { -3, -3 }, { -4, -4 }, { -3, -1 }, { -4, 0 }, { -1, -3 },
					{ 0, -4 } };
			if (doActualCheck(row, col, b, crossMoves2Q4)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		// Flags 1 and 3 are the (-1,1) and (1,-1) neighbours, which puts the touched cell on the
		// falling diagonal.
		if (smallCrossPatternFlag[1] && smallCrossPatternFlag[3]) {
			int[][] crossMoves1Q1 = { { 0, 0 }, { 1, -1 }, { -1, 1 }, { -2, 2 }, { -3, 3 }, { -2, 0 }, { -3, -1 }, { 0, 2 }, { 1, 3 } };
			if (doActualCheck(row, col, b, crossMoves1Q1)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] crossMoves2Q1 = { { 0, 0 }, { -1, 1 }, { -2, 2 }, { -3, 3 }, { -4, 4 }, { -3, 1 }, { -4, 0 }, { -1, 3 }, { 0, 4 } };
			if (doActualCheck(row, col, b, crossMoves2Q1)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] crossMoves1Q3 = { { 0, 0 }, { -1, 1 }, { 1, -1 }, { 2, -2 }, { 3, -3 }, { 2, 0 }, { 3, 1 }, { 0, -2 }, { -1, -3 } };
			if (doActualCheck(row, col, b, crossMoves1Q3)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] crossMoves2Q3 = { { 0, 0 }, { 1, -1 }, { 2, -2 }, { 3, -3 }, { 4, -4 }, { 3, -1 }, { 4, 0 }, { 1, -3 }, { 0, -4 } };
			if (doActualCheck(row, col, b, crossMoves2Q3)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		// crossMovesQ0 centres the X on the touched cell, with arms two cells long.
		if (smallCrossPatternFlag[0]) {
			int[][] crossMovesQ0 = { { 0, 0 }, { -1, 1 }, { -2, 2 }, { 1, 1 }, { 2, 2 }, { 1, -1 }, { 2, -2 }, { -1, -1 }, { -2, -2 } };
			if (doActualCheck(row, col, b, crossMovesQ0)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		// With a single diagonal neighbour, the X is tried with the touched cell at one end of its
		// long diagonal.
		if (smallCrossPatternFlag[1]) {
			int[][] crossMovesQ1 = { { 0, 0 }, { -1, 1 }, { -2, 2 }, { -3, 3 }, { -4, 4 }, { -3, 1 }, { -4, 0 }, { -1, 3 }, { 0, 4 } };
			if (doActualCheck(row, col, b, crossMovesQ1)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		if (smallCrossPatternFlag[2]) {
			int[][] crossMovesQ2 = { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 3, 3 }, { 4, 4 }, { 3, 1 }, { 4, 0 }, { 1, 3 }, { 0, 4 } };
			if (doActualCheck(row, col, b, crossMovesQ2)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		if (smallCrossPatternFlag[3]) {
			int[][] crossMovesQ3 = { { 0, 0 }, { 1, -1 }, { 2, -2 }, { 3, -3 }, { 4, -4 }, { 3, -1 }, { 4, 0 }, { 1, -3 }, { 0, -4 } };
			if (doActualCheck(row, col, b, crossMovesQ3)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		if (smallCrossPatternFlag[4]) {
			int[][] crossMovesQ4 = { { 0, 0 }, { -1, -1 }, { -2, -2 }, { -3, -3 }, { -4, -4 }, { -3, -1 }, { -4, 0 }, { -1, -3 },
					{ 0, -4 } };
			if (doActualCheck(row, col, b, crossMovesQ4)) {
				updateMasterGridForNormalBall(row, col, MAGICWAND, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		return false;
	}

	/**
	 * Offsets are {column, row}. Each shape is 9 cells: a 5-cell straight line plus 4 cells of the
	 * perpendicular line through its middle. Under flags 2 and 4, plusMoves1 runs from column +1
	 * to -3 and crosses at column -1 over rows -2..2. The first full match gives the touched cell
	 * a double-head arrow.
	 */
	private boolean checkPlusPatternExistance(int row, int col, Ball b) {
		Arrays.fill(smallPlusPatternFlag, false);
		checkPlusCells(b, row, col, smallPlusPatternMoves);
		tempQuadCellGrid.clear();
		// Flags 2 and 4 are the column-1 and column+1 neighbours, so these shapes put a horizontal
		// line through the touched cell.
		if (smallPlusPatternFlag[2] && smallPlusPatternFlag[4]) {
			int[][] plusMoves1 = { { 0, 0 }, { 1, 0 }, { -1, 0 }, { -2, 0 }, { -3, 0 }, { -1, 1 }, { -1, 2 }, { -1, -1 }, { -1, -2 } };
			if (doActualCheck(row, col, b, plusMoves1)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] plusMoves2 = { { 0, 0 }, { -1, 0 }, { -2, 0 }, { -3, 0 }, { -4, 0 }, { -2, 1 }, { -2, 2 }, { -2, -1 }, { -2, -2 } };
			if (doActualCheck(row, col, b, plusMoves2)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] plusMoves3 = { { 0, 0 }, { -1, 0 }, { 1, 0 }, { 2, 0 }, { 3, 0 }, { 1, 1 }, { 1, 2 }, { 1, -1 }, { 1, -2 } };
			if (doActualCheck(row, col, b, plusMoves3)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] plusMoves4 = { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 3, 0 }, { 4, 0 }, { 2, 1 }, { 2, 2 }, { 2, -1 }, { 2, -2 } };
			if (doActualCheck(row, col, b, plusMoves4)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		// Flags 1 and 3 are the row+1 and row-1 neighbours, so these shapes put a vertical line
		// through the touched cell.
		if (smallPlusPatternFlag[1] && smallPlusPatternFlag[3]) {
			int[][] plusMoves1 = { { 0, 0 }, { 0, -1 }, { 0, 1 }, { 0, 2 }, { 0, 3 }, { -1, 1 }, { -2, 1 }, { 1, 1 }, { 2, 1 } };
			if (doActualCheck(row, col, b, plusMoves1)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] plusMoves2 = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 4 }, { -1, 2 }, { -2, 2 }, { 1, 2 }, { 2, 2 } };
			if (doActualCheck(row, col, b, plusMoves2)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] plusMoves3 = { { 0, 0 }, { 0, 1 }, { 0, -1 }, { 0, -2 }, { 0, -3 }, { 1, -1 }, { 2, -1 }, { -1, -1 }, { -2, -1 } };
			if (doActualCheck(row, col, b, plusMoves3)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
			int[][] plusMoves4 = { { 0, 0 }, { 0, -1 }, { 0, -2 }, { 0, -3 }, { 0, -4 }, { -1, -2 }, { -2, -2 }, { 1, -2 }, { 2, -2 } };
			if (doActualCheck(row, col, b, plusMoves4)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		// A plus centred on the touched cell, with arms two cells long.
		if (smallPlusPatternFlag[0]) {
			int[][] plusMovesCentre = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, -1 }, { 0, -2 }, { -1, 0 }, { -2, 0 }, { 1, 0 }, { 2, 0 } };
			if (doActualCheck(row, col, b, plusMovesCentre)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		// With a single neighbour, the touched cell is the end of the long line.
		if (smallPlusPatternFlag[1]) {
			int[][] plusMovesUp = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 4 }, { -1, 2 }, { -2, 2 }, { 1, 2 }, { 2, 2 } };
			if (doActualCheck(row, col, b, plusMovesUp)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		if (smallPlusPatternFlag[2]) {
			int[][] plusMovesLeft = { { 0, 0 }, { -1, 0 }, { -2, 0 }, { -3, 0 }, { -4, 0 }, { -2, 1 }, { -2, 2 }, { -2, -1 }, { -2, -2 } };
			if (doActualCheck(row, col, b, plusMovesLeft)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		if (smallPlusPatternFlag[3]) {
			int[][] plusMovesBottom = { { 0, 0 }, { 0, -1 }, { 0, -2 }, { 0, -3 }, { 0, -4 }, { -1, -2 }, { -2, -2 }, { 1, -2 }, { 2, -2 } };
			if (doActualCheck(row, col, b, plusMovesBottom)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		if (smallPlusPatternFlag[4]) {
			int[][] plusMovesRight = { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 3, 0 }, { 4, 0 }, { 2, 1 }, { 2, 2 }, { 2, -1 }, { 2, -2 } };
			if (doActualCheck(row, col, b, plusMovesRight)) {
				updateMasterGridForNormalBall(row, col, DOUBLE_HEAD_ARROW, b);
				return true;
			}
			tempQuadCellGrid.clear();
		}
		return false;
	}

	/**
	 * On a full match the scratch cells join quadCellGrid unless contains() already finds them;
	 * tempQuadCellGrid is left for the caller to clear.
	 */
	private boolean doActualCheck(int row, int col, Ball b, int[][] moves) {
		boolean result;
		if (checkCells(b, row, col, moves)) {
			for (CellGrid c : tempQuadCellGrid) {
				if (!quadCellGrid.contains(c)) {
					quadCellGrid.add(c);
				}
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Tries the four 2x2 squares that contain the touched cell. A cell outside the grid makes
	 * checkCells fail anyway, because checkIfBallThere finds nothing there. Matching squares merge
	 * into quadCellGrid by screen position, so a cell shared by two squares is kept once.
	 */
	private boolean checkSquareAndRectanglePatternExistance(int row, int col, Ball b) {
		boolean result = false;
		Q1Match = false;
		Q2Match = false;
		Q3Match = false;
		Q4Match = false;
		if (row < totalRow - 1 && totalCol > 0) {
			if (checkCells(b, row, col, Q1Moves)) {
				Q1Match = true;
				getMatchingCellGrids();
			} else {
				tempQuadCellGrid.clear();
			}
		}
		if (row < totalRow - 1 && col < totalCol - 1) {
			if (checkCells(b, row, col, Q2Moves)) {
				Q2Match = true;
				getMatchingCellGrids();
			} else {
				tempQuadCellGrid.clear();
			}
		}
		if (row > 0 && col < totalCol - 1) {
			if (checkCells(b, row, col, Q3Moves)) {
				Q3Match = true;
				getMatchingCellGrids();
			} else {
				tempQuadCellGrid.clear();
			}
		}
		if (row > 0 && col > 0) {
			if (checkCells(b, row, col, Q4Moves)) {
				Q4Match = true;
				getMatchingCellGrids();
			} else {
				tempQuadCellGrid.clear();
			}
		}
		if (Q1Match || Q2Match || Q3Match || Q4Match) {
			playBurstSound();

			// Two adjacent squares form a rectangle, which yields a hammer
			TextureRegion tr = null;
			// Q1 and Q2 together cover three columns by two rows, six cells, and the touched cell
			// becomes a hammer.
			if (Q1Match && Q2Match) {
				tr = HAMMER;
			}
			if (Q2Match && Q3Match) {
				tr = HAMMER;
			}
			if (Q3Match && Q4Match) {
				tr = HAMMER;
			}
			if (Q4Match && Q1Match) {
				tr = HAMMER;
			}
			// A lone square, or two opposite squares such as Q1 and Q3, yields no item and adds to
			// squareMatchCount when breakingBallTexture[0] is null or matches the ball.
			if (tr == null) {
				if (breakingBallTexture[0] == null) {
					squareMatchCount++;
				} else if (b.getTextureRegion().equals(breakingBallTexture[0])) {
					squareMatchCount++;
				}
			}
			// quadCellGrid now holds every cell of the matched squares; they are emptied, and the
			// touched cell receives tr when one was set.
			updateMasterGridForNormalBall(row, col, tr, b);
			result = true;
		}
		return result;
	}

	/**
	 * Each wall cell that has layers left and lies under a burst cell loses one layer per call.
	 * Its level before the loss is kept in wallBrokenLayerCell to choose the break image. A
	 * level-2 cell hit now drops to 1 and shows the level-2 break.
	 */
	private void markBrokenWalls() {
		brokenWallList.clear();
		wallBrokenLayerCell.clear();
		for (LayerCell l : wallLayerCell) {
			if (l.getLayerLevel() > 0) {
				for (int i = 0; i < burstCellGrid.size(); i++) {
					if (burstCellGrid.get(i).getCol() == l.getCol() && burstCellGrid.get(i).getRow() == l.getRow()) {
						CellGrid tempC = new CellGrid(l.getCol(), l.getRow());
						tempC.setColCoordinate(burstCellGrid.get(i).getColCoordinate());
						tempC.setRowCoordinate(burstCellGrid.get(i).getRowCoordinate());
						tempC.setBall(new Ball(burstCellGrid.get(i).getBall().getTextureRegion(), "A"));
						brokenWallList.add(tempC);
						wallBrokenLayerCell.add(new LayerCell(l.getCol(), l.getRow(), l.getLayerLevel()));
						// The layer is lowered in the caller's LayerCell, which is what later
						// calls and the counts below read.
						l.layerLevelMinus1();
						// One burst cell is enough to take one layer from this wall cell.
						break;
					}
				}
			}
		}

		// unbrokenCnt counts cells that still have layers, and tempWallBrokenCount counts
		// those at zero, including cells broken on earlier moves. allWallsBroken is only set true
		// here. It is cleared by setWallCells, setAllWallBrokenFlag or dispose.
		int unbrokenCnt = 0;
		int tempWallBrokenCount = 0;
		for (LayerCell l : wallLayerCell) {
			if (l.getLayerLevel() > 0) {
				unbrokenCnt++;
				continue;
			}
			tempWallBrokenCount++;
		}
		wallBrokenCount = tempWallBrokenCount;
		if (unbrokenCnt == 0) {
			allWallsBroken = true;
		}
		// Sound and break sprites appear only when some cell lost a layer in this call.
		if (wallBrokenLayerCell.size() > 0) {
			playBreakSound(wallLayerType);
			setIndividualWallBurstCells();
		}
	}

	/**
	 * Marble plays the glass sound and Wood the wood sound; any other type, Stone included, stays
	 * silent.
	 */
	private void playBreakSound(String type) {
		if (soundToggle) {
			if (MARBLE.equals(type)) {
				glassBreakSound.play();
			} else if (WOOD.equals(type)) {
				woodBreakSound.play();
			}
		}
	}

	/**
	 * A toy covers its cell and the three cells one higher in column, row or both, checked through
	 * the local offsets. Each corner hit by a burst cell is recorded as a GridPoint2 and fills the
	 * next free layer flag for that corner. When all four corners have every layer filled, the toy
	 * is marked revealed and counted; toys already marked are skipped. With levelLayer 2, a corner
	 * must be hit in two moves.
	 */
	private void markReveledToys() {
		int j = 0;
		int[][] Q2Moves = { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 1, 1 } };
		for (int[] t : toyCells) {
			int n = 0;
			if (!toyCellsBurstMarker[j]) {
				for (int[] m : Q2Moves) {
					for (CellGrid c : burstCellGrid) {
						if (t[0] + m[0] == c.getCol() && t[1] + m[1] == c.getRow()) {
							GridPoint2 p = new GridPoint2(c.getCol(), c.getRow());
							individualToyCellsBurstPoint.add(p);
							individualToyCellsBurstFlag[j][n] = true;
							for (int i = 0; i < levelLayer; i++) {
								if (!individualToyCellsBurstLayerFlag[j][n][i]) {
									individualToyCellsBurstLayerFlag[j][n][i] = true;
									break;
								}
							}
							break;
						}
					}
					n++;
				}
				// With levelLayer 0 every corner counts as done, so any unmarked toy is marked on
				// the first call.
				if (getCellBurstStatusAllLayer(j, 0) && getCellBurstStatusAllLayer(j, 1) && getCellBurstStatusAllLayer(j, 2)
						&& getCellBurstStatusAllLayer(j, 3)) {
					toyCellsBurstMarker[j] = true;
					toyRevealedCount++;
				}
			}
			j++;
		}
	}

	/**
	 * True when every layer flag of corner n is set; with levelLayer 0 there are none to check, so
	 * it returns true.
	 */
	private boolean getCellBurstStatusAllLayer(int j, int n) {
		for (int i = 0; i < levelLayer; i++) {
			if (!individualToyCellsBurstLayerFlag[j][n][i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Skips cells whose screen position is already in quadCellGrid, so squares that share cells
	 * add each cell once.
	 */
	private void getMatchingCellGrids() {
		for (CellGrid c : tempQuadCellGrid) {
			boolean alreadyThere = false;
			for (CellGrid q : quadCellGrid) {
				if (q.getColCoordinate() == c.getColCoordinate() && q.getRowCoordinate() == c.getRowCoordinate()) {
					alreadyThere = true;
					break;
				}
			}
			if (!alreadyThere) {
				quadCellGrid.add(c);
			}
		}
	}

	/**
	 * For each matched cell, a copy holding a new active ball of the same texture goes into
	 * burstCellGrid. The masterGrid cell is emptied, except that the touched cell receives tr when
	 * tr is set. rightBorderBurst records a match in column 8 for the PLUS_TEN placement. Score
	 * grows by 50 per entry of burstCellGrid, so a 9-cell plus in a move that started with it
	 * empty adds 450.
	 */
	private void updateMasterGridForNormalBall(int row, int col, TextureRegion tr, Ball b) {
		rightBorderBurst = false;
		for (CellGrid c : quadCellGrid) {
			CellGrid tempC = new CellGrid(c.getCol(), c.getRow());
			tempC.setColCoordinate(c.getColCoordinate());
			tempC.setRowCoordinate(c.getRowCoordinate());
			tempC.setBall(new Ball(c.getBall().getTextureRegion(), "A"));
			burstCellGrid.add(tempC);
			if (c.getCol() == 8) {
				rightBorderBurst = true;
			}
			for (CellGrid m : masterGrid) {
				if (m.getRow() == tempC.getRow() && m.getCol() == tempC.getCol()) {
					// The touched cell receives the special item, the others are emptied
					if (m.getRow() == row && m.getCol() == col && tr != null) {
						m.setBall(new Ball(tr, "A"));
						continue;
					}
					m.setBall(null);
				}
			}
		}
		// Item goals add to the rectangle, plus or cross totals when slot 1, 2 or 3 of
		// breakingBallTexture is null or matches the ball.
		if (tr != null) {
			if (tr.equals(HAMMER)) {
				playBurstSound();
				if (breakingBallTexture[1] == null) {
					rectangleMatchCount++;
				} else if (b.getTextureRegion().equals(breakingBallTexture[1])) {
					rectangleMatchCount++;
				}
			} else if (tr.equals(DOUBLE_HEAD_ARROW)) {
				playBurstSound();
				if (breakingBallTexture[2] == null) {
					plusMatchCount++;
				} else if (b.getTextureRegion().equals(breakingBallTexture[2])) {
					plusMatchCount++;
				}
			} else if (tr.equals(MAGICWAND)) {
				playBurstSound();
				if (breakingBallTexture[3] == null) {
					crossMatchCount++;
				} else if (b.getTextureRegion().equals(breakingBallTexture[3])) {
					crossMatchCount++;
				}
			}
		}
		score += burstCellGrid.size() * rewardPoint;
	}

	/**
	 * Every chosen cell is emptied and animated, but only gems score: 6 balls of which 4 are gems
	 * add 200.
	 */
	private void updateMasterGridForDestroy50Perc(List<CellGrid> cellGrid) {
		int squeezableBallsCount = 0;
		for (CellGrid c : cellGrid) {
			CellGrid tempC = new CellGrid(c.getCol(), c.getRow());
			tempC.setColCoordinate(c.getColCoordinate());
			tempC.setRowCoordinate(c.getRowCoordinate());
			tempC.setBall(new Ball(c.getBall().getTextureRegion(), "A"));
			burstCellGrid.add(tempC);
			if (isSqueezableBalls(c.getBall().getTextureRegion())) {
				squeezableBallsCount++;
			}

			for (CellGrid m : masterGrid) {
				if (m.getRow() == tempC.getRow() && m.getCol() == tempC.getCol()) {
					m.setBall(null);
				}
			}
		}
		score += rewardPoint * squeezableBallsCount;
	}

	/**
	 * Empties every ball in the touched row and column, the touched cell included, whatever its
	 * kind. Only gems are copied into burstCellGrid and scored, so the other removed balls get no
	 * burst animation.
	 */
	private void updateMasterGridForPlusItem(int row, int col) {
		int squeezableBallsCount = 0;
		for (CellGrid c : masterGrid) {
			// Only cells in the same row or column that hold a ball
			if (c.getRow() != row && c.getCol() != col || c.getBall() == null) {
				continue;
			}
			if (isSqueezableBalls(c.getBall().getTextureRegion())) {
				CellGrid tempC = new CellGrid(c.getCol(), c.getRow());
				tempC.setColCoordinate(c.getColCoordinate());
				tempC.setRowCoordinate(c.getRowCoordinate());
				tempC.setBall(new Ball(c.getBall().getTextureRegion(), "A"));
				burstCellGrid.add(tempC);
				squeezableBallsCount++;
			}
			c.setBall(null);
		}
		score += rewardPoint * squeezableBallsCount;
	}

	/**
	 * cellGrid holds the active balls the hammer found; each is copied for animation, emptied in
	 * masterGrid, and scored if it is a gem.
	 */
	private void updateMasterGridForHammerItem(int row, int col, List<CellGrid> cellGrid) {
		int squeezableBallsCount = 0;
		for (CellGrid c : cellGrid) {
			CellGrid tempC = new CellGrid(c.getCol(), c.getRow());
			tempC.setColCoordinate(c.getColCoordinate());
			tempC.setRowCoordinate(c.getRowCoordinate());
			tempC.setBall(new Ball(c.getBall().getTextureRegion(), "A"));
			burstCellGrid.add(tempC);
			if (isSqueezableBalls(c.getBall().getTextureRegion())) {
				squeezableBallsCount++;
			}

			for (CellGrid m : masterGrid) {
				if (m.getRow() == tempC.getRow() && m.getCol() == tempC.getCol()) {
					m.setBall(null);
				}
			}
		}
		score += rewardPoint * squeezableBallsCount;
	}

	/**
	 * Handles the wand's list the same way as the hammer's; the touched cell is first in cellGrid
	 * and is emptied too.
	 */
	private void updateMasterGridForMagicWandItem(int row, int col, List<CellGrid> cellGrid) {
		int squeezableBallsCount = 0;
		for (CellGrid c : cellGrid) {
			CellGrid tempC = new CellGrid(c.getCol(), c.getRow());
			tempC.setColCoordinate(c.getColCoordinate());
			tempC.setRowCoordinate(c.getRowCoordinate());
			tempC.setBall(new Ball(c.getBall().getTextureRegion(), "A"));
			burstCellGrid.add(tempC);
			if (isSqueezableBalls(c.getBall().getTextureRegion())) {
				squeezableBallsCount++;
			}

			for (CellGrid m : masterGrid) {
				if (m.getRow() == tempC.getRow() && m.getCol() == tempC.getCol()) {
					m.setBall(null);
				}
			}
		}
		score += rewardPoint * squeezableBallsCount;
	}

	/**
	 * Every offset, given as {column, row}, must hold a ball with actionBall's texture. Cells are
	 * appended to tempQuadCellGrid as they pass, carrying actionBall. The method returns false at
	 * the first miss, leaving a partial shape in the list.
	 */
	private boolean checkCells(Ball actionBall, int row, int col, int[][] moves) {
		for (int[] a : moves) {
			CellGrid c = checkIfBallThere(a[1] + row, a[0] + col);
			if (!checkBall(c, actionBall)) {
				return false;
			}
			CellGrid tempC = new CellGrid(c.getCol(), c.getRow());
			tempC.setColCoordinate(c.getColCoordinate());
			tempC.setRowCoordinate(c.getRowCoordinate());
			tempC.setBall(actionBall);
			tempQuadCellGrid.add(tempC);
		}
		return true;
	}

	/**
	 * Callers pass results of checkIfBallThere, which never returns a cell without a ball, so
	 * getBall() is not null here.
	 */
	private boolean checkBall(CellGrid c, Ball actionBall) {
		return c != null && c.getBall().getTextureRegion().equals(actionBall.getTextureRegion());
	}

	/**
	 * Linear scan of masterGrid; returns null when the position is off the grid or the cell is
	 * empty.
	 */
	public CellGrid checkIfBallThere(int cellRow, int cellCol) {
		for (CellGrid grid : masterGrid)
			if (grid.getRow() == cellRow && grid.getCol() == cellCol) if (grid.getBall() != null) return grid;

		return null;
	}

	/**
	 * Unlike checkIfBallThere, this records every position it finds in hammerCoverageCellGrid,
	 * ball or not, unless contains() already reports it. It returns the cell only when that cell
	 * holds a ball.
	 */
	public CellGrid checkIfBallThereForHammer(int cellRow, int cellCol) {
		for (CellGrid grid : masterGrid)
			if (grid.getRow() == cellRow && grid.getCol() == cellCol) {
				CellGrid tempC = new CellGrid(cellCol, cellRow);
				tempC.setColCoordinate(grid.getColCoordinate());
				tempC.setRowCoordinate(grid.getRowCoordinate());
				if (!hammerCoverageCellGrid.contains(tempC)) hammerCoverageCellGrid.add(tempC);

				if (grid.getBall() != null) return grid;
			}
		return null;
	}

	/**
	 * When no cell matches, the previous coordinates stay.
	 */
	public void setActionCoordinates(int row, int col) {
		for (CellGrid c : masterGrid) {
			if (c.getRow() == row && c.getCol() == col) {
				actionRowCoordinate = c.getRowCoordinate();
				actionColCoordinate = c.getColCoordinate();
				break;
			}
		}
	}

	/**
	 * Sets flag n for offset n when that cell is inside the grid and holds a ball of actionBall's
	 * texture; every flag is written on each call.
	 */
	private void checkPlusCells(Ball actionBall, int row, int col, int[][] moves) {
		int n = 0;
		for (int[] a : moves) {
			if (a[1] + row >= 0 && a[1] + row <= totalRow - 1 && a[0] + col >= 0 && a[0] + col <= totalCol - 1) {
				CellGrid cellGrid = checkIfBallThere(a[1] + row, a[0] + col);
				smallPlusPatternFlag[n] = false;
				if (checkBall(cellGrid, actionBall)) {
					smallPlusPatternFlag[n] = true;
				}
			} else {
				smallPlusPatternFlag[n] = false;
			}
			n++;
		}
	}

	/**
	 * Works like checkPlusCells, but for the diagonal offsets, writing smallCrossPatternFlag.
	 */
	private void checkCrossCells(Ball actionBall, int row, int col, int[][] moves) {
		int n = 0;
		for (int[] a : moves) {
			if (a[1] + row >= 0 && a[1] + row <= totalRow - 1 && a[0] + col >= 0 && a[0] + col <= totalCol - 1) {
				CellGrid cellGrid = checkIfBallThere(a[1] + row, a[0] + col);
				smallCrossPatternFlag[n] = false;
				if (checkBall(cellGrid, actionBall)) {
					smallCrossPatternFlag[n] = true;
				}
			} else {
				smallCrossPatternFlag[n] = false;
			}
			n++;
		}
	}

	/**
	 * Looks up each region once; matchBallAndSqueeze and isSqueezableBalls compare moved balls
	 * against the item and gem regions set here.
	 */
	private void setGameTextures() {
		PLUS_TEN = gameScreenAtlas.findRegion("plusten");
		LEFT_ARROW = gameScreenAtlas.findRegion("leftarrow");
		RIGHT_ARROW = gameScreenAtlas.findRegion("rightarrow");
		TOP_ARROW = gameScreenAtlas.findRegion("toparrow");
		BOTTOM_ARROW = gameScreenAtlas.findRegion("bottomarrow");
		FIRE_TOP = gameScreenAtlas.findRegion("firetop");
		FIRE_BOTTOM = gameScreenAtlas.findRegion("firebottom");
		FIRE_LEFT = gameScreenAtlas.findRegion("fireleft");
		FIRE_RIGHT = gameScreenAtlas.findRegion("fireright");

		RED_BALL = gameScreenAtlas.findRegion("redgem");
		GREEN_BALL = gameScreenAtlas.findRegion("greengem");
		PINk_BALL = gameScreenAtlas.findRegion("pinkgem");
		ORANGE_BALL = gameScreenAtlas.findRegion("orangegem");
		VIOLET_BALL = gameScreenAtlas.findRegion("violetgem");

		HAMMER = gameScreenAtlas.findRegion("hammer");
		DOUBLE_HEAD_ARROW = gameScreenAtlas.findRegion("doubleheadarrow");
		MAGICWAND = gameScreenAtlas.findRegion("magicwand");
		DESTROY_50_PERC = gameScreenAtlas.findRegion("destroy50percbig");
		MAGICSTARS = gameScreenAtlas.findRegion("magicstars");

		// Built once and reused by every balloon flight.
		balloonScoreSprite = new Sprite(new TextureRegion(gameScreenAtlas.findRegion("balloonscore")));

		magicStarsSprite[0] = new Sprite(new TextureRegion(gameScreenAtlas.findRegion("magicstars")));
		magicStarsSprite[1] = new Sprite(new TextureRegion(gameScreenAtlas.findRegion("magicstars")));
		magicStarsSprite[2] = new Sprite(new TextureRegion(gameScreenAtlas.findRegion("magicstars")));
		magicStarsSprite[3] = new Sprite(new TextureRegion(gameScreenAtlas.findRegion("magicstars")));
		magicStarsSprite[4] = new Sprite(new TextureRegion(gameScreenAtlas.findRegion("magicstars")));

		// With a 720 x 1280 screen and a 100 px star region, the centre star sits at (310, 590)
		// and the others 200 px away on each axis, for example (110, 790).
		int gap = 200;

		// One star at the screen centre and four at the diagonal corners around it
		magicStarsXY[0][0] = SCREEN_WIDTH / 2 - magicStarsSprite[0].getRegionWidth() / 2;
		magicStarsXY[0][1] = SCREEN_HEIGHT / 2 - magicStarsSprite[0].getRegionHeight() / 2;
		magicStarsXY[1][0] = magicStarsXY[0][0] - gap;
		magicStarsXY[1][1] = magicStarsXY[0][1] + gap;
		magicStarsXY[2][0] = magicStarsXY[0][0] + gap;
		magicStarsXY[2][1] = magicStarsXY[0][1] + gap;
		magicStarsXY[3][0] = magicStarsXY[0][0] + gap;
		magicStarsXY[3][1] = magicStarsXY[0][1] - gap;
		magicStarsXY[4][0] = magicStarsXY[0][0] - gap;
		magicStarsXY[4][1] = magicStarsXY[0][1] - gap;
	}

	/**
	 * draw does nothing until this is set true.
	 */
	public void setStartDraw(boolean status) {
		startDraw = status;
	}

	/**
	 * The burst point list grows across moves until this is called.
	 */
	public void resetIndividualToyCellsBurstPoint() {
		individualToyCellsBurstPoint.clear();
	}

	/**
	 * Target of every toy flight, read when a flight is built.
	 */
	public void setToyDestXY(float x, float y) {
		toyDestXY[0] = x;
		toyDestXY[1] = y;
	}

	/**
	 * Accumulated across moves until resetScore is called.
	 */
	public int getScore() {
		return score;
	}

	public void resetScore() {
		score = 0;
	}

	/**
	 * Returns the live array, so the caller sees later reveals and can change it.
	 */
	public boolean[] getToyBurstMarker() {
		return toyCellsBurstMarker;
	}

	public List<GridPoint2> getIndividualToyBurstCells() {
		return individualToyCellsBurstPoint;
	}

	public int getSquareMatchCount() {
		return squareMatchCount;
	}

	public int getRectangleMatchCount() {
		return rectangleMatchCount;
	}

	public int getToyRevealedCount() {
		return toyRevealedCount;
	}

	public int getWallBrokenCount() {
		return wallBrokenCount;
	}

	public boolean isAllWallBroken() {
		return allWallsBroken;
	}

	public void setAllWallBrokenFlag(boolean status) {
		allWallsBroken = status;
	}

	public int getPlusMatchCount() {
		return plusMatchCount;
	}

	public int getCrossMatchCount() {
		return crossMatchCount;
	}

	/**
	 * Score and allWallsBroken are left as they are.
	 */
	public void resetGoalCount() {
		squareMatchCount = 0;
		rectangleMatchCount = 0;
		plusMatchCount = 0;
		crossMatchCount = 0;
		toyRevealedCount = 0;
		wallBrokenCount = 0;
	}

	/**
	 * Bounds used by the pattern and hammer checks.
	 */
	public void setGridSizeForLevel(int col, int row) {
		totalCol = col;
		totalRow = row;
	}

	/**
	 * Reallocates every toy progress array, so earlier reveals are forgotten; the layer dimension
	 * uses levelLayer as it is at the time of the call.
	 */
	public void setToyCells(int[][] toyCells) {
		this.toyCells = toyCells;
		toyCellsBurstMarker = new boolean[toyCells.length];
		toyCellsBurstTweenSetupDone = new boolean[toyCells.length];

		individualToyCellsBurstFlag = new boolean[toyCells.length][4];
		individualToyCellsBurstLayerFlag = new boolean[toyCells.length][4][levelLayer];
	}

	/**
	 * Keeps the caller's list, and markBrokenWalls lowers the layer levels of these LayerCell
	 * objects in place.
	 */
	public void setWallCells(List<LayerCell> wallLayerCell) {
		this.wallLayerCell = wallLayerCell;

		individualWallCellsBurstFlag = new boolean[wallLayerCell.size()];
		individualWallCellsBurstLayerFlag = new boolean[wallLayerCell.size()][levelLayer];

		allWallsBroken = false;
	}

	/**
	 * Chooses the break images and sound used by later wall breaks.
	 */
	public void setWallLayerType(String wallLayerType) {
		this.wallLayerType = wallLayerType;
	}

	/**
	 * Puts the static flags back to their start values, which affects every instance, then kills
	 * all five tween managers and releases the font. The burst lists and masterGrid are emptied
	 * and set to null; masterGrid is the caller's list, so the caller's grid is emptied too. The
	 * instance cannot be used afterwards, because draw and isSqueezeOver read the nulled lists.
	 */
	public void dispose() {
		callbackBalloonScoreTweenDone = true;
		killTweenManagers(tweenManagerCellBreak);
		killTweenManagers(tweenManagerMagic);
		killTweenManagers(tweenManagerDestroy50Perc);
		killTweenManagers(tweenManagerToy);
		killTweenManagers(tweenManagerBalloonScore);
		balloonScoreTweenSetupDone = false;
		magicWand = false;
		destroy50Perc = false;
		callBackToyTweenDone = false;
		callBackBlinkBallDone = false;
		showCellBreakTween = false;
		doCalcForToySpriteArraySizeDone = false;
		allWallsBroken = false;
		for (boolean burstMarker : toyCellsBurstMarker) {
		}
		for (boolean tweenSetupDone : toyCellsBurstTweenSetupDone) {
		}
		if (font != null) {
			font.dispose();
			font = null;
		}
		if (masterGrid != null) {
			masterGrid.clear();
			masterGrid = null;
		}
		if (quadCellGrid != null) {
			quadCellGrid.clear();
			quadCellGrid = null;
		}
		if (tempQuadCellGrid != null) {
			tempQuadCellGrid.clear();
			tempQuadCellGrid = null;
		}
		if (burstCellGrid != null) {
			burstCellGrid.clear();
			burstCellGrid = null;
		}
		if (hammerCoverageCellGrid != null) {
			hammerCoverageCellGrid.clear();
			hammerCoverageCellGrid = null;
		}
		System.gc();
	}

	/**
	 * Calls killAll and accepts a null manager.
	 */
	private void killTweenManagers(TweenManager tm) {
		if (tm != null) {
			tm.killAll();
		}
	}

	/**
	 * Returns a value in 0..range-1; range must be positive or nextInt throws.
	 */
	private int getRandInt(int range) {
		return new Random().nextInt(range);
	}

	/**
	 * True once the burst lists are cleared: when PLUS_TEN finishes, right after destroy-half
	 * builds its sprites, or when a move added nothing to burstCellGrid.
	 */
	public boolean isSqueezeOver() {
		return burstCellGrid.isEmpty();
	}

	/**
	 * Sounds stay silent until this is set true, because the field starts false.
	 */
	public void setSoundToggleStatus(boolean status) {
		soundToggle = status;
	}

	private void playBurstSound() {
		if (soundToggle) {
			burstSound.play();
		}
	}

	private void playToySound() {
		if (soundToggle) {
			toySound.play();
		}
	}

	private void playHammerSound() {
		if (soundToggle) {
			hammerSound.play();
		}
	}

	private void playFireSound() {
		if (soundToggle) {
			fireSound.play();
		}
	}

	private void playMagicSound() {
		if (soundToggle) {
			magicSound.play();
		}
	}

	/**
	 * Slots 0 to 5 tie the square, rectangle, plus, cross, toy and wall goals to one colour, with
	 * null meaning any colour. The array must be set before a normal-ball match succeeds, because
	 * doMatching and the goal counters read it.
	 */
	public void setBreakingBallTexture(TextureRegion[] breakingBallTexture) {
		this.breakingBallTexture = breakingBallTexture;
	}
}
