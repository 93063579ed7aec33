package com.dravorio.game.screen;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.LayerCell;
import com.dravorio.game.datamodel.DataModel;

import java.util.ArrayList;
import java.util.List;

import jewel.saga.jewel.quest.ActionResolver;
import jewel.saga.jewel.quest.MainGame;

public class BallPoolGameScreen extends Screen implements InputProcessor {

	/********************************* Common *********************************************************************************************/
	private OrthoCamera camera;

	private String instuctionMessage1;

	private int levelIdx; // actual levelIndex

	private String moreAppsClickAnalytics = "More Apps Clicked";

	private String gemClickAnalytics = "Gem Clicked";

	private String comboClickAnalytics = "Combo Clicked";

	private String saleClickAnalytics = "Sale Clicked";

	private String plusoneClickAnalytics = "+ 1  Clicked";

	private String leaderboardClickAnalytics = "Leaderboard  Clicked";

	private String gPlusShareClickAnalytics = "Google Plue Share Clicked";

	private String googleAppIviteClickAnalytics = "FaceBook App Invite Clicked";

	private String faceBookShareClickAnalytics = "FaceBook Share Clicked";

	private String faceBookAppIviteClickAnalytics = "FaceBook App Invite Clicked";

	private float[] rewardGemsNotificationSpriteXY = new float[2];

	private float[] rewardGemsNotificationYesSpriteXY = new float[2];

	private float[] rewardGemsNotificationNoSpriteXY = new float[2];

	private float[] rewardedVideoIconSpriteXY = new float[2];

	private float[] rewardedVideoInstructionSpriteXY = new float[2];

	private float[] rewardedVideoGemsSpriteXY = new float[2];

	private String GLASS = "Glass";

	private String WOOD = "Wood";

	private String MARBLE = "Marble";

	private String STONE = "Stone";

	/**
	 * Six {x, y} pairs, one per twinkle star.
	 */
	private int[][] twinkleStarPositionXY = { { 55, 19 }, { 88, 41 }, { 21, 76 }, { 5, 55 }, { 15, 13 }, { 23, 75 }, };

	private GlyphLayout layout = new GlyphLayout();

	/************* Gem Variator *****************************/
	private int timeVariator = 10;

	private int moveVariator = 1;

	/*************************************************************************/

	private String HAMMER_DRAG = "Drag and drop the hammer near the ball";

	private String ARROW_DRAG = "Drag and drop the arrow near the ball";

	private String WAND_DRAG = "Drag and drop the wand near the ball";

	private String STOP_SPAWN = "Stop spawning new balls for next 3 moves";

	private String DESTROY_50_PERC = "Destroy 50 % of Balls in board";

	/*****************************************************************/

	private TweenManager tweenManagerRewardGemNotification = new TweenManager();

	private TweenManager tweenManagerRewardedVideo = new TweenManager();

	private TweenManager tweenManagerComplementGemScreen = new TweenManager();

	private TweenManager tweenManagerIconLock = new TweenManager();

	private TweenManager tweenManagerStore = new TweenManager();

	private TweenManager tweenManagerIcon = new TweenManager();

	private TweenManager tweenManagerPauseFunctionBoard = new TweenManager();

	private TweenManager tweenManagerButton = new TweenManager();

	private TweenManager tweenManagerSocialButtonContinuous = new TweenManager();

	private TweenManager tweenManagerSocialButtonOnce = new TweenManager();

	private TweenManager tweenManagerForActualStar = new TweenManager();

	private TweenManager tweenManagerForTwinkleStar = new TweenManager();

	private TweenManager tweenManagerLevelStar = new TweenManager();

	private TweenManager tweenManagerMagicStars = new TweenManager();

	private TweenManager tweenManagerStopSpawn = new TweenManager();

	private TweenManager tweenManagerFlash = new TweenManager();

	private TweenManager tweenManagerPopUpBoard = new TweenManager();

	private TweenManager tweenManagerHelpScreen = new TweenManager();

	private TweenManager tweenManagerInstructionBoard = new TweenManager();

	private TweenManager tweenManagerSpecialItem = new TweenManager();

	private TweenManager tweenManagerDeal = new TweenManager(); // Deal

	private TweenManager tweenManagerSpecialPowerOver = new TweenManager();

	/*****************************************************************/

	/******************************* STORE Screen **************************************/

	private Sprite[] storeButtonSprite = new Sprite[3];

	private float[] storeBoardSpriteXY = new float[2];

	private float[] storeBoardHeadingSpriteXY = new float[2];

	private float[][] storeButtonSpriteXY = new float[3][2];

	private float[] stopSpawnSpriteXY = new float[2];

	private float[] stopSpawnNotesSpriteXY = new float[2];

	/**
	 * Field initializers run top to bottom, so this must stay above the arrays sized by it. Moving
	 * it below them would size them with the default 0.
	 */
	private int gemItemCount = 9;

	private Sprite[] gemStorebarSprite = new Sprite[gemItemCount];

	private Sprite[] gemStoreGemSprite = new Sprite[gemItemCount];

	private Sprite[] gemStoreBuySprite = new Sprite[gemItemCount];

	private Sprite[] gemStoreGemItemCountSprite = new Sprite[gemItemCount];

	/**
	 * Must stay above the combo arrays sized by it, for the same initialization-order reason as
	 * gemItemCount.
	 */
	private int comboItemCount = 5;

	private float[] closeStoreBoardSpriteXY = new float[2];

	// Combo store
	private Sprite[] comboStorebarSprite = new Sprite[comboItemCount];

	private Sprite[] comboStoreBuySprite = new Sprite[comboItemCount];

	private Sprite[][] comboStoreItemSprite = new Sprite[comboItemCount][2];

	private Sprite[][] comboStoreItemCountSprite = new Sprite[comboItemCount][2];

	/**
	 * One row per combo, comboItemCount rows, each holding the counts of the two items in that
	 * combo as display strings.
	 */
	private String[][] comboIndivItemCount = { { "3", "2" }, { "2", "3" }, { "3", "2" }, { "2", "3" }, { "3", "3" } };

	/**
	 * Field initializers run after super(game) returns, so this.game is readable here only if the
	 * superclass constructor has stored it. Each row pairs with the same row of
	 * comboIndivItemCount, e.g. row 0 is 3 of the first item and 2 of the second.
	 */
	private String[][] comboStoreItemName = { { this.game.stringHammer, this.game.stringMagicWand }, // 3,2
			{ this.game.stringHammer, this.game.stringArrow }, // 2,3
			{ this.game.stringMagicWand, this.game.stringArrow }, // 3,2
			{ this.game.stringStopSpawn, this.game.stringDestroy }, // 2,3
			{ this.game.stringDestroy, this.game.stringMagicWand }, // 3,3
	};

	/*************************************************************************/

	/******************************* BIG SALE FUNCTIONALITY **************************************/

	private String bigSaleOverMsg = "Sale is over. Please check later";

	/*************************************************************************/

	private float starStatisticsPauseTime = 0;

	/******************************* MAIN MENU Screen Stuff **************************************/

	private Sprite[] socialIconSprite = new Sprite[6];

	private float[] gemXY = new float[2];

	private float[] proceedSpriteXY = new float[2];

	private float[] instructionBoardHelpSpriteXY = new float[2];

	private float[] retryXY = new float[2];

	private float[] reusableButtonSpriteXY = new float[2];

	private float scale = .7f;

	/**
	 * Parallel to socialIconSprite and socialButtonXY; index i refers to the same social button in
	 * all three.
	 */
	private boolean[] socialIconPressed = new boolean[6];

	/*****************************************************************/

	/******************************* STATISTICS/LEVEL CLEARED Screen Stuff **************************************/
	private boolean[] tweenSetupForLevelStarOnceDone = new boolean[3];

	private int proceedYMargin = 30;

	private int gotItYMargin = 30;

	private int gap = 20;

	private int goalGap = 14;

	private int totalStars = 0;

	private int iconBaseGapX = 45;

	private int iconBaseMarginX = 10;

	/**
	 * One {x, y} pair per star, three stars.
	 */
	private float[][] starXY = new float[3][2];

	// Deal Board

	private float[] closeDealBoardSpriteXY = new float[2];

	private float gameBoardX = 1f;

	/**
	 * Offset of the game board from the camera origin; with y pointing up, 186 leaves space below
	 * the board.
	 */
	private float gameBoardY = 186f;

	/*************************************************************************/

	/******************************* Instruction Board Screen Stuff **************************************/

	private float[] closeXY = new float[2];

	/*********************************************************************************************/

	/*******************************
	 * Instruction Board Screen for Help ICON Stuff
	 **************************************/

	private float[] helpScreenSpriteXY = new float[2];

	private float[] helpScreenHowToPlaySpriteXY = new float[2];

	private float[] helpScreenNotesSpriteXY = new float[2];

	private float[] helpScreenGotItSpriteXY = new float[2];

	private float[] helpScreenModelSpriteXY = new float[2];

	/**
	 * Three {x, y} pairs, one per line sprite.
	 */
	private float[][] helpScreenLineSpriteXY = new float[3][2];

	/**
	 * Four {x, y} pairs, one per ball sprite.
	 */
	private float[][] helpScreenPinkBallSpriteXY = new float[4][2];

	private float[] youtubeSpriteXY = new float[2];

	/**
	 * Two {x, y} pairs, one per finger sprite.
	 */
	private float[][] helpScreenFingerSpriteXY = new float[2][2];

	private float[] helpScreenMagiStarSpriteXY = new float[2];

	/*********************************************************************************************/

	/******************************* LEVEL CLEAR/GAMEOVER BOARD Screen Stuff **************************************/

	private float[][] starsInStatisticsXY = new float[3][2];

	private float[][] socialButtonXY = new float[6][2];

	private Sprite[] starDefaultSpriteLevelCleared = new Sprite[3];

	private Sprite[] starActualSpriteStatistics = new Sprite[3];

	/*****************************************************************/

	/*********************
	 * 
	 * Support Stuff
	 * 
	 * *********************************
	 */

	private Sprite[] dealItemSprite = new Sprite[3];

	private Sprite[] dealItemCountSprite = new Sprite[3];

	private Sprite[] dealBarSprite = new Sprite[3];

	private Sprite[] dealClaimSprite = new Sprite[3];

	/**
	 * Parallel to dealItemCount and the deal sprite arrays; index i is the same deal offer
	 * throughout.
	 */
	private int dealSpendGemsCount[] = new int[3];

	private int dealItemCount[] = new int[3];

	private float[] okXY = new float[2];

	private float[] dealBoardSpriteXY = new float[2];

	private float[] dealBoardHeadingSpriteXY = new float[2];
	@SuppressWarnings("unused")
	private float[] addGemsSpriteXY = new float[2];

	private float[][] dealBarSpriteXY = new float[3][2];

	private float[][] dealClaimSpriteXY = new float[3][2];

	private float[][] dealItemSpriteXY = new float[3][2];

	private float[][] dealItemCountSpriteXY = new float[3][2];

	private String charA = "A";

	private String charS = "S";

	private String time = "00:00";

	@SuppressWarnings("unused")
	private String outOfTimeMsg = "Out of time";

	@SuppressWarnings("unused")
	private String outOfMoveMsg = "Out of moves";

	@SuppressWarnings("unused")
	private String boardOverMsg = "No more free space";

	@SuppressWarnings("unused")
	private List<CellGrid> shortestPath = new ArrayList<>();

	@SuppressWarnings("unused")
	private List<CellGrid> allPossiblePath = new ArrayList<>();

	@SuppressWarnings("unused")
	private List<LayerCell> wallLayerCell = new ArrayList<>();

	private DataModel dm = new DataModel();

	private String GPLUS1 = "GPLUS1";

	private String GOOGLE_APP_INVITE = "GOOGLE_APP_INVITE";

	private String GOOGLE_INTERACTIVE_POST = "GOOGLE_INTERACTIVE_POST";

	private String FB_APP_INVITE = "FB_APP_INVITE";

	private String FB_SHARE = "FB_SHARE";

	private String COMPLIMENT_TIME_KEY = "COMPLIMENT_TIME_KEY";

	private String COMPLIMENT_TIME_DONT_NOTE = "COMPLIMENT_TIME_DONT_NOTE";

	private String COMPLIMENT_GEM_COUNT = "COMPLIMENT_GEM_COUNT";

	private int maxGemLimit = 3;

	/**
	 * Must stay in minutes; the value 1440 relies on that unit.
	 */
	private int complimentTimeIntervalInMin = 1440; // 1440 min = 24 hours

	private ActionResolver actionResolver;

	private int childLevel;

	private int parentLevel;

	/*************************************************************************/

	public BallPoolGameScreen(int parentLevelIdx, int childLevelIdx, ActionResolver actionResolver, MainGame game) {
		super(game);
		this.actionResolver = actionResolver;
		this.childLevel = childLevelIdx;
		this.parentLevel = parentLevelIdx;
		// levelIdx is the child index, and it is the index passed to every DataModel lookup and to
		// saveAttemptCount.
		this.levelIdx = this.childLevel;
	}

	@Override
	public void create() {
		System.out.println("BallPoolGame Screen - Create");

		this.actionResolver.loadInterestial();

		/*******************************************
		 * REWARDED VIDEO CODE
		 ***************************************************/
		this.game.setRewardedVideoAdLoaded(false);
		// The loaded flag is cleared before the request is made, so nothing set by this load is
		// overwritten afterwards.
		this.actionResolver.loadRewardedVideo(this.game.gameScreen);
		/********************************************************************************************/

		Gdx.input.setInputProcessor(this);
		// Keeps the Android back key from going to the system, so this screen receives it as
		// input.
		Gdx.input.setCatchBackKey(true);

		this.camera = new OrthoCamera(this.game.SCREEN_WIDTH, this.game.SCREEN_HEIGHT);
		// false puts y pointing up with the origin at the bottom left, the frame all the XY fields
		// are laid out in.
		this.camera.setToOrtho(false, this.game.SCREEN_WIDTH, this.game.SCREEN_HEIGHT);

		// Runs before the instruction message and the attempt count are set, keeping this order on
		// every create.
		initialSetup();
		setInstructionMessage();
		/********************************** INCREMENTING ATTEMPT COUNT ************************************************/

		this.saveAttemptCount(this.levelIdx);

		/**************************************************************************************************************/

	}

	private void setInstructionMessage() {

		// Time levels are checked first, so a level with the time switch on never shows the move
		// message.
		if (this.dm.getTimeHurdleSwitch(this.levelIdx)) {

			// The hurdle is in milliseconds. Dividing by 1000 gives seconds, "% 3600" drops whole
			// hours and "/ 60" leaves the minutes, so 90000 ms gives m1 "01" and m2 "30".
			String m1 = String.format("%02d", (this.dm.getTIME_HURDLE_LEVEL(this.levelIdx) / 1000 % 3600) / 60);
			String m2 = String.format("%02d", (this.dm.getTIME_HURDLE_LEVEL(this.levelIdx) / 1000) % 60);

			// minutes are shown without a leading zero
			if (m1.equals("00")) {
				// Checked before the whole-minutes case, so a zero duration lands here as "00
				// sec". Seconds keep their leading zero, e.g. 5000 ms gives "05 sec".
				this.instuctionMessage1 = "Reach the goals within " + m2 + " sec";

			} else if (m2.equals("00")) {

				// Whole minutes only, e.g. 120000 ms gives "2 min". Only the leading zero of the
				// minutes is stripped, so 600000 ms gives "10 min".
				this.instuctionMessage1 = "Reach the goals within "
						+ ((m1.substring(0, 1).equals("0")) ? m1.substring(1, 2) : m1) + " min";

			} else {
				// Mixed case, e.g. 90000 ms gives "1 min and 30 sec".
				this.instuctionMessage1 = "Reach the goals within "
						+ ((m1.substring(0, 1).equals("0")) ? m1.substring(1, 2) : m1) + " min"
						+ " and " + m2 + " sec";
			}

		} else {

			// A move hurdle of exactly 10000 gets a message with no move count in it; any other
			// value is printed as the number of moves.
			if (this.dm.getMOVE_HURDLE_LEVEL(this.levelIdx) == 10000) {
				this.instuctionMessage1 = "Reach the below goals";

			} else {

				this.instuctionMessage1 = "You have " + this.dm.getMOVE_HURDLE_LEVEL(this.levelIdx)
						+ " moves to reach the below goals";
			}
		}
	}

}
