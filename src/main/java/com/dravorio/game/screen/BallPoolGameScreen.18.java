package com.dravorio.game.screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.datamodel.DataModel;

public class BallPoolGameScreen extends Screen implements InputProcessor {
	/**
	 * These are static, so every instance of this screen shares them. Each end-of-level branch
	 * that sets them leaves exactly one of them true.
	 */
	private static boolean reusableButtonIsAddPowerButton, reusableButtonIsAddMovesButton, reusableButtonIsAddTimeButton, reusableButtonIsnextButton;
	private BallManager ballManager;
	private boolean levelCleared, boardOver, movesOver, timeOver;
	private boolean goalWall, goalToy, goalCross, goalPlus, goalRectangle, goalSquare, goalScore;
	private int totalGoals;
	private float[][] goalStatisticsCoordinates;
	private float[][] goalStatusStatisticsCoordinates;
	private Sprite retrySprite;
	private int[][] toyCells;
	private Sprite[] socialIconSprite;
	private float socialButtonXY[][];
	private float reusableButtonSpriteXY[];
	private Sprite[] starDefaultSpriteLevelCleared;
	private float starsInStatisticsXY[][];
	private float[] retryXY;
	private int[] directSpecialItemUsableCount;
	/**
	 * -1 means no special item was chosen for the board-over case.
	 */
	private int specialIemChosedForBoardOverIdx;
	private Sprite popUpSprite;
	private Sprite[] goalStatisticsSprite;
	private Sprite[] goalStatusStatisticsSprite;
	private TextureAtlas gameScreenStatisticsPopupAtlas;
	private Sprite reusableButtonSprite;
	/**
	 * Matched case-sensitively by equals against the level's wall layer type.
	 */
	private String MARBLE = "Marble";
	private String STONE = "Stone";
	private int directSpecialItemSelectedIdx;
	private int levelIdx;
	private DataModel dm;

	/**
	 * Builds the statistics popup. It picks a goal icon and a tick or cross for each goal, chooses
	 * the reusable button's role, and computes every position from the screen size and the sprite
	 * sizes.
	 */
	private void setupGameTextureForStatisticsPopUpCoordinates() {

		directSpecialItemSelectedIdx = 0;
		// This runs before any of the end-of-level flags below are read.
		checkIfGameOver();
		int i = 0;

		// Both arrays are filled in a fixed order: wall, toy, cross, plus, rectangle, square,
		// score. Each enabled goal takes the next slot. totalGoals must equal the number of
		// enabled goal flags. More enabled goals than totalGoals throws
		// ArrayIndexOutOfBoundsException, and fewer leaves trailing slots null.
		goalStatisticsSprite = new Sprite[totalGoals];
		goalStatusStatisticsSprite = new Sprite[totalGoals];

		// The wall icon depends on both the wall type and a layer level of 1, 2 or 3. Any other
		// type or level leaves this slot's icon null.
		if (goalWall) {
			if (dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(STONE)) {
				if (dm.getWALL_LAYER_LEVEL(levelIdx) == 1) {
					goalStatisticsSprite[i] = new Sprite(
							new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsbrick1wall")));
				} else if (dm.getWALL_LAYER_LEVEL(levelIdx) == 2) {
					goalStatisticsSprite[i] = new Sprite(
							new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsbrick2wall")));
				} else if (dm.getWALL_LAYER_LEVEL(levelIdx) == 3) {
					goalStatisticsSprite[i] = new Sprite(
							new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsbrick3wall")));
				}
			} else if (dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(MARBLE)) {
				if (dm.getWALL_LAYER_LEVEL(levelIdx) == 1) {
					goalStatisticsSprite[i] = new Sprite(
							new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsmarble1wall")));
				} else if (dm.getWALL_LAYER_LEVEL(levelIdx) == 2) {
					goalStatisticsSprite[i] = new Sprite(
							new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsmarble2wall")));
				} else if (dm.getWALL_LAYER_LEVEL(levelIdx) == 3) {
					goalStatisticsSprite[i] = new Sprite(
							new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsmarble3wall")));
				}
			}
			if (ballManager.isAllWallBroken()) {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("tick")));
			} else {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("cross")));
			}

			i++;
		}

		if (goalToy) {
			goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticstoy")));
			// This goal counts as met once the revealed count reaches toyCells.length. With no toy
			// cells it is met at once.
			if (ballManager.getToyRevealedCount() >= toyCells.length) {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("tick")));
			} else {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("cross")));
			}

			i++;
		}

		if (goalCross) {
			// Entry 3 of the breaking-ball array is the cross colour. Entries 2, 1 and 0 are used
			// below for plus, rectangle and square. A colour matching none of the listed ones
			// leaves the icon null.
			if (dm.getBREAKING_BALL(levelIdx)[3].equals(game.red)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticscrossred")));
			} else if (dm.getBREAKING_BALL(levelIdx)[3].equals(game.violet)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticscrossviolet")));
			} else if (dm.getBREAKING_BALL(levelIdx)[3].equals(game.green)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticscrossgreen")));
			} else if (dm.getBREAKING_BALL(levelIdx)[3].equals(game.pink)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticscrosspink")));
			} else if (dm.getBREAKING_BALL(levelIdx)[3].equals(game.orange)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticscrossorange")));
			} else if (dm.getBREAKING_BALL(levelIdx)[3].equals(game.any)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticscrossany")));
			}

			// Reaching the hurdle is enough, and exceeding it also counts as met.
			if (ballManager.getCrossMatchCount() >= dm.getCROSS_HURDLE_LEVEL(levelIdx)) {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("tick")));
			} else {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("cross")));
			}
			i++;
		}
		if (goalPlus) {
			if (dm.getBREAKING_BALL(levelIdx)[2].equals(game.red)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsplusred")));
			} else if (dm.getBREAKING_BALL(levelIdx)[2].equals(game.violet)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsplusviolet")));
			} else if (dm.getBREAKING_BALL(levelIdx)[2].equals(game.green)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsplusgreen")));
			} else if (dm.getBREAKING_BALL(levelIdx)[2].equals(game.pink)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticspluspink")));
			} else if (dm.getBREAKING_BALL(levelIdx)[2].equals(game.orange)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsplusorange")));
			} else if (dm.getBREAKING_BALL(levelIdx)[2].equals(game.any)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsplusany")));
			}
			if (ballManager.getPlusMatchCount() >= dm.getPLUS_HURDLE_LEVEL(levelIdx)) {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("tick")));
			} else {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("cross")));
			}
			i++;
		}
		if (goalRectangle) {
			if (dm.getBREAKING_BALL(levelIdx)[1].equals(game.red)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsrectanglered")));
			} else if (dm.getBREAKING_BALL(levelIdx)[1].equals(game.violet)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsrectangleviolet")));
			} else if (dm.getBREAKING_BALL(levelIdx)[1].equals(game.green)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsrectanglegreen")));
			} else if (dm.getBREAKING_BALL(levelIdx)[1].equals(game.pink)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsrectanglepink")));
			} else if (dm.getBREAKING_BALL(levelIdx)[1].equals(game.orange)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsrectangleorange")));
			} else if (dm.getBREAKING_BALL(levelIdx)[1].equals(game.any)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsrectangleany")));
			}
			if (ballManager.getRectangleMatchCount() >= dm.getRECTANGLE_HURDLE_LEVEL(levelIdx)) {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("tick")));
			} else {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("cross")));
			}
			i++;
		}
		if (goalSquare) {
			if (dm.getBREAKING_BALL(levelIdx)[0].equals(game.red)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticssquarered")));
			} else if (dm.getBREAKING_BALL(levelIdx)[0].equals(game.violet)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticssquareviolet")));
			} else if (dm.getBREAKING_BALL(levelIdx)[0].equals(game.green)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticssquaregreen")));
			} else if (dm.getBREAKING_BALL(levelIdx)[0].equals(game.pink)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticssquarepink")));
			} else if (dm.getBREAKING_BALL(levelIdx)[0].equals(game.orange)) {
				goalStatisticsSprite[i] = new Sprite(
						new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticssquareorange")));
			} else if (dm.getBREAKING_BALL(levelIdx)[0].equals(game.any)) {
				goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticssquareany")));
			}
			if (ballManager.getSquareMatchCount() >= dm.getSQUARE_HURDLE_LEVEL(levelIdx)) {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("tick")));
			} else {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("cross")));
			}
			i++;
		}
		if (goalScore) {
			goalStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("goalstatisticsscore")));
			if (ballManager.getScore() >= dm.getSCORE_HURDLE_LEVEL(levelIdx)) {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("tick")));
			} else {
				goalStatusStatisticsSprite[i] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("cross")));
			}
			i++;
		}

		// Retry sits 50 left of centre and the reusable button 50 right of it, both 230 above the
		// popup's lower edge. With SCREEN_WIDTH 720 and retry width 200, retry x is 360 - 200 - 50
		// = 110 and the button x is 410.
		retryXY[0] = game.SCREEN_WIDTH / 2 - retrySprite.getWidth() - 50;
		retryXY[1] = game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2 + 230;

		reusableButtonSpriteXY[0] = game.SCREEN_WIDTH / 2 + 50;
		reusableButtonSpriteXY[1] = game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2 + 230;

		System.out.println("movesOver / boardOver  - " + movesOver + "  /  " + boardOver);

		// The flags are checked in precedence order: cleared, then time over, then moves over,
		// then board over. If none is set, the button sprite, its position and the static role
		// flags keep their earlier values.
		if (levelCleared) {
			// level cleared, so the reusable button becomes the next button
			reusableButtonSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("next")));
			// The button is placed one SCREEN_HEIGHT above its resting y. retryXY and
			// reusableButtonSpriteXY keep the resting position without that offset.
			reusableButtonSprite.setPosition(reusableButtonSpriteXY[0], reusableButtonSpriteXY[1] + game.SCREEN_HEIGHT);
			retrySprite.setPosition(retryXY[0], retryXY[1] + game.SCREEN_HEIGHT);
			reusableButtonIsnextButton = true;
			reusableButtonIsAddTimeButton = false;
			reusableButtonIsAddMovesButton = false;
			reusableButtonIsAddPowerButton = false;
		} else if (timeOver) {
			// Add-time is offered only when special item flag 0 is set and the count at the
			// selected index, reset to 0 above, is positive. Otherwise retry is centred on its own
			// at SCREEN_WIDTH / 2 - width / 2.
			if (dm.getSpecialItemFlag(levelIdx)[0] && directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0) {
				reusableButtonSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("addtime")));
				reusableButtonSprite.setPosition(reusableButtonSpriteXY[0], reusableButtonSpriteXY[1] + game.SCREEN_HEIGHT);
			} else {
				retryXY[0] = game.SCREEN_WIDTH / 2 - retrySprite.getWidth() / 2;
				retryXY[1] = game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2 + 230;
			}

			retrySprite.setPosition(retryXY[0], retryXY[1] + game.SCREEN_HEIGHT);
			reusableButtonIsnextButton = false;
			reusableButtonIsAddTimeButton = true;
			reusableButtonIsAddMovesButton = false;
			reusableButtonIsAddPowerButton = false;
		} else if (movesOver) {
			if (dm.getSpecialItemFlag(levelIdx)[0] && directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0) {
				reusableButtonSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("addmove")));
				reusableButtonSprite.setPosition(reusableButtonSpriteXY[0], reusableButtonSpriteXY[1] + game.SCREEN_HEIGHT);
			} else {
				retryXY[0] = game.SCREEN_WIDTH / 2 - retrySprite.getWidth() / 2;
				retryXY[1] = game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2 + 230;
			}

			retrySprite.setPosition(retryXY[0], retryXY[1] + game.SCREEN_HEIGHT);
			reusableButtonIsnextButton = false;
			reusableButtonIsAddTimeButton = false;
			reusableButtonIsAddMovesButton = true;
			reusableButtonIsAddPowerButton = false;
		} else if (boardOver) {
			// Must run before the check below, which relies on it. An index of -1 means no special
			// item was chosen, and then only retry is shown, centred.
			chooseSpecialItemForStatisticsScreen();
			if (specialIemChosedForBoardOverIdx > -1) {
				reusableButtonSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("addpower")));
				reusableButtonSprite.setPosition(reusableButtonSpriteXY[0], reusableButtonSpriteXY[1] + game.SCREEN_HEIGHT);
				reusableButtonIsnextButton = false;
				reusableButtonIsAddTimeButton = false;
				reusableButtonIsAddMovesButton = false;
				reusableButtonIsAddPowerButton = true;
			} else {
				retryXY[0] = game.SCREEN_WIDTH / 2 - retrySprite.getWidth() / 2;
				retryXY[1] = game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2 + 230;
			}
			retrySprite.setPosition(retryXY[0], retryXY[1] + game.SCREEN_HEIGHT);
		}

		// The middle star sits higher, at +250 against +180 for the outer two. All three use the
		// width w of star 0. With w = 100 and centre 360, the x values are 160, 310 and 460,
		// leaving 50 between stars.
		starsInStatisticsXY[0][0] = game.SCREEN_WIDTH / 2 - starDefaultSpriteLevelCleared[0].getWidth() * 2;
		starsInStatisticsXY[0][1] = game.SCREEN_HEIGHT / 2 + 180;
		starsInStatisticsXY[1][0] = game.SCREEN_WIDTH / 2 - starDefaultSpriteLevelCleared[0].getWidth() / 2;
		starsInStatisticsXY[1][1] = game.SCREEN_HEIGHT / 2 + 250;
		starsInStatisticsXY[2][0] = game.SCREEN_WIDTH / 2 + starDefaultSpriteLevelCleared[0].getWidth() * 2 / 2;
		starsInStatisticsXY[2][1] = game.SCREEN_HEIGHT / 2 + 180;

		// positions of the goal icons and their tick/cross status

		goalStatisticsCoordinates = new float[totalGoals][2];
		goalStatusStatisticsCoordinates = new float[totalGoals][2];
		// Only the one- and two-goal layouts use statoffset. Three goals use +21 and four goals
		// use gap + 41 instead.
		int statoffset = 70; // extra vertical offset of the statistics above the retry sprite
		// Only one to four goals get a layout. Any other count leaves every coordinate at 0. Rows
		// stack upward: each row sits gap + height above the one before it, so rows are 170 apart
		// for two goals and 140 apart for three.
		if (totalGoals == 1) {
			int gap = 50;
			// Icons end 50 left of centre, and their tick or cross starts 50 right of it. In the
			// one- to three-goal layouts, every row's x uses icon 0's width.
			goalStatisticsCoordinates[0][0] = game.SCREEN_WIDTH / 2 - gap - goalStatisticsSprite[0].getWidth();
			goalStatisticsCoordinates[0][1] = retryXY[1] + retrySprite.getHeight() + 50 + statoffset;

			goalStatusStatisticsCoordinates[0][0] = game.SCREEN_WIDTH / 2 + gap;
			goalStatusStatisticsCoordinates[0][1] = goalStatisticsCoordinates[0][1];
		} else if (totalGoals == 2) {

			int gap = 50;
			int height = 120;

			goalStatisticsCoordinates[0][0] = game.SCREEN_WIDTH / 2 - gap - goalStatisticsSprite[0].getWidth();
			goalStatisticsCoordinates[0][1] = retryXY[1] + retrySprite.getHeight() + 50 + statoffset;
			goalStatisticsCoordinates[1][0] = game.SCREEN_WIDTH / 2 - gap - goalStatisticsSprite[0].getWidth();
			goalStatisticsCoordinates[1][1] = goalStatisticsCoordinates[0][1] + gap + height;

			goalStatusStatisticsCoordinates[0][0] = game.SCREEN_WIDTH / 2 + gap;
			goalStatusStatisticsCoordinates[0][1] = goalStatisticsCoordinates[0][1];
			goalStatusStatisticsCoordinates[1][0] = game.SCREEN_WIDTH / 2 + gap;
			goalStatusStatisticsCoordinates[1][1] = goalStatisticsCoordinates[1][1];

		} else if (totalGoals == 3) {

			int gap = 50;
			int height = 90;

			goalStatisticsCoordinates[0][0] = game.SCREEN_WIDTH / 2 - gap - goalStatisticsSprite[0].getWidth();
			goalStatisticsCoordinates[0][1] = retryXY[1] + retrySprite.getHeight() + 50 + 21;
			goalStatisticsCoordinates[1][0] = game.SCREEN_WIDTH / 2 - gap - goalStatisticsSprite[0].getWidth();
			goalStatisticsCoordinates[1][1] = goalStatisticsCoordinates[0][1] + gap + height;
			goalStatisticsCoordinates[2][0] = game.SCREEN_WIDTH / 2 - gap - goalStatisticsSprite[0].getWidth();
			goalStatisticsCoordinates[2][1] = goalStatisticsCoordinates[1][1] + gap + height;

			goalStatusStatisticsCoordinates[0][0] = game.SCREEN_WIDTH / 2 + gap;
			goalStatusStatisticsCoordinates[0][1] = goalStatisticsCoordinates[0][1];
			goalStatusStatisticsCoordinates[1][0] = game.SCREEN_WIDTH / 2 + gap;
			goalStatusStatisticsCoordinates[1][1] = goalStatisticsCoordinates[1][1];
			goalStatusStatisticsCoordinates[2][0] = game.SCREEN_WIDTH / 2 + gap;
			goalStatusStatisticsCoordinates[2][1] = goalStatisticsCoordinates[2][1];

		} else if (totalGoals == 4) {

			int gap = 70;
			int height = 90;

			// Four goals form a two-by-two grid. Slots 0 and 1 are the right column and slots 2
			// and 3 the left column. Each tick or cross sits 42 to the right of its own icon.
			goalStatisticsCoordinates[0][0] = game.SCREEN_WIDTH / 2 + 84;
			goalStatisticsCoordinates[0][1] = retryXY[1] + retrySprite.getHeight() + gap + 41;
			goalStatisticsCoordinates[1][0] = game.SCREEN_WIDTH / 2 + 84;
			goalStatisticsCoordinates[1][1] = goalStatisticsCoordinates[0][1] + gap + height;
			goalStatisticsCoordinates[2][0] = game.SCREEN_WIDTH / 2 - 189 - goalStatisticsSprite[2].getWidth();
			goalStatisticsCoordinates[2][1] = goalStatisticsCoordinates[0][1];
			goalStatisticsCoordinates[3][0] = game.SCREEN_WIDTH / 2 - 189 - goalStatisticsSprite[3].getWidth();
			goalStatisticsCoordinates[3][1] = goalStatisticsCoordinates[2][1] + gap + height;

			goalStatusStatisticsCoordinates[0][0] = goalStatisticsCoordinates[0][0] + goalStatisticsSprite[0].getWidth() + 42;
			goalStatusStatisticsCoordinates[0][1] = goalStatisticsCoordinates[0][1];
			goalStatusStatisticsCoordinates[1][0] = goalStatisticsCoordinates[1][0] + goalStatisticsSprite[1].getWidth() + 42;
			goalStatusStatisticsCoordinates[1][1] = goalStatisticsCoordinates[1][1];
			goalStatusStatisticsCoordinates[2][0] = goalStatisticsCoordinates[2][0] + goalStatisticsSprite[2].getWidth() + 42;
			goalStatusStatisticsCoordinates[2][1] = goalStatisticsCoordinates[2][1];
			goalStatusStatisticsCoordinates[3][0] = goalStatisticsCoordinates[3][0] + goalStatisticsSprite[3].getWidth() + 42;
			goalStatusStatisticsCoordinates[3][1] = goalStatisticsCoordinates[3][1];
		}

		int socialOffset = 20; // horizontal gap between the social buttons
		// The first social button starts three icon widths plus 10 + 2 * socialOffset left of
		// centre. With an icon width of 80, socialOffset 20 and centre 360, that gives x = 70.
		socialButtonXY[0][0] = game.SCREEN_WIDTH / 2 - 10 - socialOffset - socialOffset - socialIconSprite[0].getRegionWidth() * 3;
		socialButtonXY[0][1] = retryXY[1] + retrySprite.getHeight() + 100 - socialIconSprite[0].getHeight() / 2;

		for (int i1 = 1; i1 < socialIconSprite.length; i1++) {
			socialButtonXY[i1][0] = socialButtonXY[i1 - 1][0] + socialIconSprite[0].getRegionWidth() + socialOffset;
			socialButtonXY[i1][1] = retryXY[1] + retrySprite.getHeight() + 100 - socialIconSprite[i1].getHeight() / 2;
		}

	}
}
