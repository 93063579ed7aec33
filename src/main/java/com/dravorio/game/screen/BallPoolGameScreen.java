package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quint;
import aurelienribon.tweenengine.equations.Sine;
import com.GFX.GFX;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.core.bfs.alogrithm.BFS;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.Ball;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.ballpool.manager.LayerCell;
import com.dravorio.game.datamodel.DataModel;
import com.dravorio.game.tween.SpriteTween;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import jewel.saga.jewel.quest.ActionResolver;
import jewel.saga.jewel.quest.MainGame;

/**
 * Game screen of the ball pool puzzle. Holds the shared static flags and the tween callbacks
 * that update them, together with the instance state for the screen's sprites, fonts,
 * atlases, cells and layout coordinates.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor{
	/**
	 * One completion slot per social icon, indexed by socialIconIdx. The length of 6 bounds the
	 * valid indexes.
	 * Sized six and shared by all instances. dispose() clears it with the same index as
	 * socialIconPressed, so that array must never be longer than six.
	 */
	private static boolean[] tweenSocialIconCompleted = new boolean[6];
	private static int socialIconIdx = 0;
	/**
	 * A value of -1 means no lock icon tween is running. callbackIconLock puts it back to -1 when
	 * that tween completes.
	 */
	private static int iconCurrentTweenLockNo = -1;
	private String instuctionMessage1;
	private float fontAlpha;
	private boolean[] iconLockTweendone;
	private int[] gridForLevel;
	/**
	 * This batch is created in the field initializer, so every construction allocates one. That
	 * requires a live GL context on the thread that builds the screen.
	 */
	private SpriteBatch lightningBatch=new SpriteBatch();
	private boolean nextPressed;
    private boolean twinkleHalfDone;
	ParticleEffect particleEffect;
	private Texture singlePixelTexture;
	/**
	 * Callbacks without a type check react to every event they are registered for. Those that
	 * check for COMPLETE ignore all other events.
	 * Only static fields can be touched from this static anonymous callback, so the flag it sets
	 * is shared by every instance of this screen.
	 */
	private static TweenCallback callbackRewardNotificationLeft = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			tweenRewardNotificationLeftDone = true;
		}
	};
	/**
	 * On COMPLETE this picks exactly one outcome, in priority order: pending exit, then pending
	 * resume, then an open settings panel, then an open help panel. pausePressed always ends
	 * false. tempExitPressed and tempResumePressed are only read here and stay set, so whoever
	 * sets them must also clear them.
	 */
	private static TweenCallback callbackPauseFunctionUp = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			if(argType==TweenCallback.COMPLETE) {
				pauseUpDone = true;
				if(tempExitPressed) {
					exitPressed = true;
					pausePressed=false;
					helpPressed=false;
					settingPressed=false;
				}else if(tempResumePressed) {
					exitPressed = false;
					pausePressed=false;
					helpPressed=false;
					settingPressed=false;
				}else {					
					if(settingPressed) {
						exitPressed = false;
						pausePressed=false;
						helpPressed=false;
						settingPressed=true;
					}else if(helpPressed) {
						exitPressed = false;
						pausePressed=false;
						helpPressed=true;
						settingPressed=false;
					}else {
						exitPressed = false;
						pausePressed=false;
						helpPressed=false;
						settingPressed=false;
					}
				}
			}
		}
	};
	
	private static TweenCallback callbackHelpCome = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			tweenMovieStart = true;
		}
	};

	private static TweenCallback callbackDealCome = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			tweenDealShowing = true;
		}
	};

	/**
	 * Closing the deal also clears processingSpecialPowerRequest, so a new special power request
	 * can start only after the deal tween has fired.
	 * Closing the deal board is the only place shown that clears processingSpecialPowerRequest.
	 * Until this tween completes, a pending request stays marked as in progress.
	 */
	private static TweenCallback callbackDealGo = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			tweenDealShowing = false;
			directSpecialItemSelected = false;
			processingSpecialPowerRequest = false;
		}
	};
	private static TweenCallback callbackFlash = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			showFlash = false;
		}
			
	};
	
	/**
	 * Exit is requested only when the statistics popup was left through exit and no addition was
	 * pressed. The next level setup runs after a retry, or after the reusable button finished
	 * while acting as the next button.
	 */
	private static TweenCallback callbackStatisticsPopUpBack = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenStatisticsUpDone = true;
			if(statisticsExit && !additionPressed) {
				exitPressed = true;
			}
			if(tweenRetryCompleted||(tweenReusableButtonCompleted&&reusableButtonIsnextButton)) {
				doNextLevelSetupOnce = true;
			}
		}
	};
	
	/**
	 * Only the slot at socialIconIdx is marked, so socialIconIdx must be set before the tween
	 * starts. A value outside 0 to 5 marks nothing and leaves every slot false.
	 */
	private static TweenCallback callbackSocialIcon = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				for(int i=0;i<tweenSocialIconCompleted.length;i++) {
					if(i==socialIconIdx) {
						tweenSocialIconCompleted[i] = true;
						break;
					}
				}
			}			
		}
	};
	
	/**
	 * The popup setup is reset only when the reusable button acts as the next button. As an add
	 * time, add power or add moves button it leaves the setup flag alone.
	 */
	private static TweenCallback callbackReusableButton = new TweenCallback(){
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				tweenReusableButtonCompleted = true;
				if(reusableButtonIsnextButton) {
					tweenSetupForStatisticsPopUpUpDone = false;
				}
			}			
		}
	};

	private static TweenCallback callbackStopSpawnNotes = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				tweenStopSpawnNtoesSpriteDone = true;
			}			
		}
	};
	
	private static TweenCallback callbackInstructionHelpButton = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				instructionHelpButtonTweenCompleted = true;
			}
		}
	};
	
	private static TweenCallback callbackProceedButton = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				proceedTweenCompleted = true;
			}
		}
	};
	
	/**
	 * The link opens only once the button tween has completed, not when the button is touched.
	 */
	private static TweenCallback callbackYouTubeButton = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				Gdx.net.openURI("https://www.youtube.com/watch?v=VIDEO_ID");
			}
		}
	};
	
	private static TweenCallback callbackPause = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				iconTweenPauseButtonCompleted = true;
			}
		}
	};
	
	/**
	 * Each store section has its own setup flag, and each one is cleared independently when that
	 * section's tween ends.
	 */
	private static TweenCallback callbackStoreGemItemUpDone = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenGemItemDone = false;
		}
		
	};
	/**
	 * Static, so it stays set between instances of this screen until it is cleared.
	 */
	private static boolean requestingAdditionalTime;
	private float statisticsMsgY;
	private boolean retryPressed;
	/**
	 * Read by callbackStatisticsPopUpBack to decide whether leaving the statistics popup ends in
	 * exit.
	 */
	private static boolean statisticsExit;
    private String socialShareType;

	/********************************* Common *********************************************************************************************/
	private OrthoCamera camera;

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

	private String WOOD = "Wood";

	private String STONE = "Stone";

	/************* Gem Variator *****************************/
	//amount to add to seconds
	private int timeVariator = 10;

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

	private TweenManager tweenManagerPauseFunctionBoard = new TweenManager();

	private TweenManager tweenManagerButton = new TweenManager();

	private TweenManager tweenManagerSocialButtonContinuous = new TweenManager();

	private TweenManager tweenManagerSocialButtonOnce = new TweenManager();

	private TweenManager tweenManagerForTwinkleStar = new TweenManager();

	private TweenManager tweenManagerLevelStar = new TweenManager();

	private TweenManager tweenManagerMagicStars = new TweenManager();

	private TweenManager tweenManagerStopSpawn = new TweenManager();

	private TweenManager tweenManagerPopUpBoard = new TweenManager();

	private TweenManager tweenManagerHelpScreen = new TweenManager();

	private TweenManager tweenManagerSpecialItem = new TweenManager();

	private TweenManager tweenManagerSpecialPowerOver = new TweenManager();

	/*****************************************************************/

	/******************************* STORE Screen **************************************/

	private Sprite[] storeButtonSprite = new Sprite[3];

	private float[] storeBoardSpriteXY = new float[2];

	private float[] storeBoardHeadingSpriteXY = new float[2];

	/**
	 * Must hold three rows of {x, y}, one per store tab button, before the store coordinates are
	 * calculated.
	 */
	private float[][] storeButtonSpriteXY = new float[3][2];

	private float[] stopSpawnSpriteXY = new float[2];

	private float[] stopSpawnNotesSpriteXY = new float[2];

	//===== Gem Item stuff ======
	/**
	 * Field initializers run top to bottom, so this must stay above the arrays sized by it. Moving
	 * it below them would size them with the default 0.
	 */
	private int gemItemCount = 9;

	private Sprite[] gemStorebarSprite = new Sprite[gemItemCount];

	private Sprite[] gemStoreGemSprite = new Sprite[gemItemCount];

	private Sprite[] gemStoreBuySprite = new Sprite[gemItemCount];

	private Sprite[] gemStoreGemItemCountSprite = new Sprite[gemItemCount];

	//===== Combo Item stuff ======
	/**
	 * Must stay above the combo arrays sized by it, for the same initialization-order reason as
	 * gemItemCount.
	 */
	private int comboItemCount = 5;

	private float[] closeStoreBoardSpriteXY = new float[2];

	// Combo store
	private Sprite[] comboStorebarSprite = new Sprite[comboItemCount];

	private Sprite[] comboStoreBuySprite = new Sprite[comboItemCount];

	//Specially used in combo item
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

	/** float type variables to define x, y position of gem image */
	private float[] gemXY = new float[2];

	/** float type variables to define x, y position of proceed button */
	private float[] proceedSpriteXY = new float[2];

	/** float type variables to define x, y position of instruction board help button  */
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

	/**
	 * proceedYMargin defines y margin between proceed button on instruction board and bottom border of instruction board
	 */
	private int proceedYMargin = 30;

	private int gotItYMargin = 30;

	/**
	 * gap defines gap between various items of the layout
	 */
	private int gap = 20;

	private int goalGap = 14;

	/** Special Power & Magic Wizard Variables used for Tween and spriting **/
	private int iconBaseGapX = 45;

	private int iconBaseMarginX = 10;

	/** float type variables to define x, y position of the stars */
	/**
	 * One {x, y} pair per star, three stars.
	 */
	private float[][] starXY = new float[3][2];

	// Deal Board

	private float[] closeDealBoardSpriteXY = new float[2];

	/** float type variables to define x, y position of gameBoardSprite */
	private float gameBoardX = 1f;

	/**
	 * Offset of the game board from the camera origin; with y pointing up, 186 leaves space below
	 * the board.
	 */
	private float gameBoardY = 186f;

	/*************************************************************************/

	/******************************* Instruction Board Screen Stuff **************************************/

	/**
	 * Holds an x,y pair. It must be allocated before the pop-up atlas is first loaded.
	 */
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

	//holds the positions of the stars for levels completed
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

	//deal screen main sprite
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

	/**
	 * wall cells
	 */
	@SuppressWarnings("unused")
	private List<LayerCell> wallLayerCell = new ArrayList<>();

	// DataModel
	/**
	 * Level data source; every per-level lookup below is keyed by levelIdx.
	 */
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

	//child level when 1 or less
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
			// hours and "/ 60" leaves the minutes, so 90000 ms gives mins "01" and secs "30".
			String mins = String.format("%02d", (this.dm.getTIME_HURDLE_LEVEL(this.levelIdx) / 1000 % 3600) / 60);
			String secs = String.format("%02d", (this.dm.getTIME_HURDLE_LEVEL(this.levelIdx) / 1000) % 60);

			// minutes are shown without a leading zero
			if (mins.equals("00")) {
				// Checked before the whole-minutes case, so a zero duration lands here as "00
				// sec". Seconds keep their leading zero, e.g. 5000 ms gives "05 sec".
				this.instuctionMessage1 = "Reach the goals within " + secs + " sec";

			} else if (secs.equals("00")) {

				// Whole minutes only, e.g. 120000 ms gives "2 min". Only the leading zero of the
				// minutes is stripped, so 600000 ms gives "10 min".
				this.instuctionMessage1 = "Reach the goals within "
						+ ((mins.substring(0, 1).equals("0")) ? mins.substring(1, 2) : mins) + " min";

			} else {
				// Mixed case, e.g. 90000 ms gives "1 min and 30 sec".
				this.instuctionMessage1 = "Reach the goals within "
						+ ((mins.substring(0, 1).equals("0")) ? mins.substring(1, 2) : mins) + " min"
						+ " and " + secs + " sec";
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
	//variables for the tweening
	/**
	 * These flags are static because the static tween callbacks below can only write static
	 * fields. They are shared by every instance of this screen and keep their values after the
	 * screen is recreated, so any reset has to be done explicitly.
	 */
	private static boolean iconTweenCompleted;
	
	/*
	 * This array hold the information about the Direct Special item used by the player
	 * 1. Increase moves
	 * 2. increase time
	 * 3. power 
	 */
	//store special item usable counters
	private int[] directSpecialItemUsableCount;
	private boolean movedToStartScreen;
	
	//state of application will be saved in the preference file
	/** Instance object of Preferences class to store the toggle settings */
	private Preferences prefs;
	private boolean tweenLevelClearedPopUpShownOnce;
	private int[][] wallCells;
	
	/**
	 * This integer array will hold x and y offsets for the Twinkle stars 
	 * Six {x, y} pairs, one per twinkle star.
	 */
	private int[][] twinkleStarPositionXY  = {
			//x,y
			{55,19},//first twinkle
			{88,41},//second twinkle
			{21,76},//third twinkle
			{5,55},//forth twinkle
			{15,13},//fifth
			{23,75}//sixth
			
	};
	
	//TweenManager Classes for the actual stars and the twinkle star
	private TweenManager tweenManagerForActualStar = new TweenManager();
	private int totalStars;
	
	private void initialSetup() {
		setGoalLeftFitting();
		
		progressBarMovesTimesSprite=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("progressbarmoves")));
		
		
		prefs=Gdx.app.getPreferences("My_state");
		// Milliseconds become mm:ss and hours are dropped: 125000 gives "02:05", and 3725000 also
		// gives "02:05".
		time=String.format("%02d", dm.getTIME_HURDLE_LEVEL(levelIdx)/1000 % 3600 / 60)+":"+String.format("%02d", dm.getTIME_HURDLE_LEVEL(levelIdx)/1000 % 60);
	
		setGameTextures();
		
		toyCells=null;

		// One of the level's toy layouts is picked at random for each setup.
		toyCells = dm.getTOY_CELLS_LEVEL(levelIdx)[getRandInt(dm.getTOY_CELLS_LEVEL(levelIdx).length)] ;
		
		wallCells=null;

		wallCells = dm.getWALL_CELLS_LEVEL(levelIdx);
		
		// Wall cells are appended and wallLayerCell is not cleared here, so repeated setups add to
		// any cells already in it.
		for(int i=0;i<wallCells.length;i++) {
			wallLayerCell.add(new LayerCell(wallCells[i][0], wallCells[i][1], dm.getWALL_LAYER_LEVEL(levelIdx)));
		}
		
		setModelDetails(dm.getMODEL_LEVEL(levelIdx));
		
		// CellManager must exist before BallManager and BFS, which both take their grid from it.
		cellManager = new CellManager(game.SCREEN_WIDTH, game.SCREEN_HEIGHT,
				gridForLevel[0],gridForLevel[1], levelIdx,BLOCK_CELLS_LEVEL,game.gameScreenAtlas,toyCells,game.gameSound,dm.getTOY_LAYER_LEVEL(levelIdx),dm.getTOY_LAYER_LEVEL_TYPE(levelIdx),dm.getMODEL_LEVEL(levelIdx),wallLayerCell,dm.getWALL_LAYER_LEVEL_TYPE(levelIdx),game.aspect2);
		
		setToyAsPerLevel();
				
		
		setGameTextureCoordinates();
		
		ballManager = new BallManager(game.SCREEN_WIDTH, game.SCREEN_HEIGHT,cellManager,dm.getBALL_COMBINATION_LEVEL(levelIdx),dm.getINITIAL_BALL_LEVEL(levelIdx),dm.getSPAWN_BALLS_BY_LEVEL(levelIdx),BLOCK_CELLS_LEVEL,toyCells,dm.getBREAKING_BALL(levelIdx),game.gameScreenAtlas,game.gameSound,dm.getTOY_LAYER_LEVEL(levelIdx),wallLayerCell,dm.getWALL_LAYER_LEVEL_TYPE(levelIdx));
		
		// BFS gets the same block cells and wall list as the managers, so path search matches the
		// board that is drawn.
		bfsAlgo=new BFS(cellManager.getTotalCol(), cellManager.getTotalRow(), BLOCK_CELLS_LEVEL,wallLayerCell);
		
		FreeTypeFontGenerator generator= new FreeTypeFontGenerator(Gdx.files.internal("data/font.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		
		
		// One parameter object is reused, so each font takes whatever size is set last:
		// fontInstruction, fontNormalColouredAlpha and fontNormalColoured are all 45.
		parameter.size = 55;
		fontNormal = generator.generateFont(parameter);
		parameter.size = 45;
		fontInstruction = generator.generateFont(parameter);
		fontNormalColouredAlpha = generator.generateFont(parameter);
		
		fontNormalColoured=generator.generateFont(parameter);
		fontNormalColoured.setColor(128/255f,2/255f, 2/255f, 1);
		
		parameter.size = 75;
		fontLarge = generator.generateFont(parameter);
		
		FreeTypeFontGenerator generatorBold= new FreeTypeFontGenerator(Gdx.files.internal("data/bold.ttf"));
		parameter.size = 75;
		fontArial = generatorBold.generateFont(parameter);
		fontArial.setColor(128/255f,2/255f, 2/255f, 1);
		
		
		FreeTypeFontGenerator generatorLobster= new FreeTypeFontGenerator(Gdx.files.internal("data/lobster.ttf"));
		parameter.size = 63;
		fontNumber = generatorLobster.generateFont(parameter);
		fontNumber.setColor(128/255f,2/255f, 2/255f, 1);
		
		FreeTypeFontGenerator generatorBoldArial= new FreeTypeFontGenerator(Gdx.files.internal("data/boldarial.ttf"));
		
		parameter.size = 50;
		fontArial1 = generatorBoldArial.generateFont(parameter);
		parameter.size = 39;
		fontArial2 = generatorBoldArial.generateFont(parameter);
		parameter.size = 90;
		fontArial3 = generatorBoldArial.generateFont(parameter);
		fontArial3.setColor(128/255f,2/255f, 2/255f, 1);
		// Each generator is disposed only after its last font is generated; the fonts keep their
		// own textures.
		generator.dispose();
		generatorBold.dispose();
		generatorLobster.dispose();
		generatorBoldArial.dispose();
		
		
		// Linear filtering keeps the glyphs smooth when scaled.
		fontInstruction.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNormal.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontLarge.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNormalColoured.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNormalColouredAlpha.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontArial.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNumber.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontArial1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontArial2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontArial3.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// The pause button sits in the top-right corner, inset by gap on both axes.
		pauseX=game.SCREEN_WIDTH-game.pauseSprite.getRegionWidth()-gap;
		pauseY=game.SCREEN_HEIGHT-game.pauseSprite.getRegionHeight()-gap;
		
		setGoals();
		
		// Must be registered before any Sprite tween is built, including the one in
		// setupTweenForIcon below.
		Tween.registerAccessor(Sprite.class, new SpriteTween());
		
		/*
		 * get the setting state from the Preference Class
		 */
		getSettingState();
		
		ballManager.setSoundToggleStatus(soundToggle);
		cellManager.setSoundToggleStatus(soundToggle);
	
		setupTweenForIcon();
		
		/**
		 * Below function will play the sound 
		 * specifying the goal state coming up 
		 */
		playGoalComingSound();
	
	}
	
	@Override
	public void update() {
		
		camera.update();
		
	}

	@Override
	public void render(SpriteBatch sb) {
		
		sb.setProjectionMatrix(camera.combined);
		
		sb.begin();
		
		
		
		// iconTweenCompleted is static, so its value is shared by every instance of this screen.
		if(iconTweenCompleted)
			processAfterTweens(sb);
		else
			processInitialTweens(sb);
			
		
		drawingMainScreen(sb);	
		
		timesMovesWriting(sb);
		
		renderingInstructionBoard(sb);
		
		mainScreenButtonsLogic(sb);
		
		// Checked again before the statistics logic, so if gameOverLogic sets movedToStartScreen,
		// the statistics are skipped in the same frame.
		if(!movedToStartScreen){
			gameOverLogic(sb);
		}
		
		/*
		 * moving to the next level from the game screen during this phase
		 */
		
		if(!movedToStartScreen){
			statisticsLogicScreen(sb);
		}
		
		sb.end();
		
	}
	
	private void showLightning(SpriteBatch sb) {
		// Copies the main batch's projection so the lightning is drawn in the same camera space.
		Matrix4 projection = new Matrix4(sb.getProjectionMatrix());
	
		lightningBatch.setProjectionMatrix(projection);
		lightningBatch.begin();
		GFX.setTexture(new Texture(Gdx.files.internal("data/lightning.png")));
		
		GFX.drawChainLightningRandomBetweenPoints(lightningBatch, new Vector2( 0,(game.SCREEN_HEIGHT*.81f)), new Vector2(game.SCREEN_WIDTH/2,(game.SCREEN_HEIGHT*.1f)),  new Vector2 (game.SCREEN_WIDTH/2,(game.SCREEN_HEIGHT*.4f)),41, 3);
		
		lightningBatch.end();
	}
	
	
	private void setupParticles() {
		particleEffect=new ParticleEffect();
		particleEffect.load(Gdx.files.internal("particles.party"), Gdx.files.internal(""));
		particleEffect.getEmitters().first().setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
		particleEffect.start();
	}
	
	private void showParticles(SpriteBatch sb) {
		particleEffect.draw(sb);
	}
	
	private void resetParticles() {
		// Resets only a finished effect, so a running one is not restarted.
		if(particleEffect.isComplete())
			particleEffect.reset();
	}
	
	private void updateParticles() {
		particleEffect.update(Gdx.graphics.getDeltaTime());
	}
	
	/**
	 * 
	 * This function will do logic of time line animation of the stars, 
	 * Enabling stars as per their achieved status, moving to the next level,
	 * the addition request and the leaderboard score submission.
	 */

	private void statisticsLogicScreen(SpriteBatch sb) {
		
	
		// Runs only after the statistics popup has come down, while it has not been exited and no
		// reward gems are being added.
		if(tweenStatisticsDownDone && !statisticsExit && !game.addRewardGemsNow){//only after completion of the timeLine tween show the TIMELINE
			tweenManagerForActualStar.update(Gdx.graphics.getDeltaTime());
			
			// One-time setup per popup; it runs again only after doTweenSetupForActualStar is
			// cleared by the special-item resume.
			if(!doTweenSetupForActualStar){
				
				actionResolver.setPlusButtonVisible((int)popUpSprite.getX(),(int)popUpSprite.getY());
				doTweenSetupForActualStar=true;
				int totTweensDone=0;
				// Every star but the last gets a plain tween and the last is flagged true: 3 stars
				// give (false,0), (false,1), (true,2). With 0 or 1 star there is still one call,
				// (true,0).
				for(int i=0;i<totalStars-1;i++){	
					setTimeLineTweenSequenceForActualStar(false,i);
					totTweensDone=i+1;
				}
				setTimeLineTweenSequenceForActualStar(true,totTweensDone);
				
				/**
				 * set x and y of the twinkle star info
				 * and then start it 
				 */
				int randTwink=getRandInt(twinkleStarPositionXY.length);
				if(totalStars > 1){
					int randStar=getRandInt(totalStars);
					twinkleSprite.setPosition(starsInStatisticsXY[randStar][0]+(twinkleStarPositionXY[randTwink][0]), starsInStatisticsXY[randStar][1]+(twinkleStarPositionXY[randTwink][1]));
					twinkleTween();
				}else if(totalStars == 1){
					twinkleSprite.setPosition(starsInStatisticsXY[0][0]+(twinkleStarPositionXY[randTwink][0]), starsInStatisticsXY[0][1]+(twinkleStarPositionXY[randTwink][1]));
					twinkleTween();
				}
				showStatisticsStars(sb);
			}else if(!tweenOverForActualStar){//stars still tweening
				showStatisticsStars(sb);
				
				
			}else{//COMMON
				
				// Done once. Only 1 to 3 stars swap in the enabled image, and
				// starDefaultSpriteLevelCleared needs at least totalStars entries.
				if(!starUpdateDone){
					if(totalStars == 1){
						starDefaultSpriteLevelCleared[0].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
					}
					if(totalStars == 2){
						starDefaultSpriteLevelCleared[0].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
						starDefaultSpriteLevelCleared[1].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
					}
					if(totalStars == 3){
						starDefaultSpriteLevelCleared[0].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
						starDefaultSpriteLevelCleared[1].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
						starDefaultSpriteLevelCleared[2].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
					}
					starUpdateDone=true;
				}
				
					// The twinkle and icon handling stop as soon as next, pause or retry is
					// pressed.
					if(!nextPressed && !pausePressed && !retryPressed){
                         		
						// A finished twinkle tween picks one new position, and the flag is cleared
						// so only one pick is made per finish.
						if(tweenOverForTwinkleStar){
							choseNextTwinkle();//selecting the next position for twinkle stars to move
							tweenOverForTwinkleStar=false;
						}
						
						tweenManagerForTwinkleStar.update(Gdx.graphics.getDeltaTime());//twinkle star tween
							
						if(totalStars >= 1)
							twinkleSprite.draw(sb);
					
					// Completion flags are consumed by resetting them to false.
					for(int i = 0; i < tweenSocialIconCompleted.length; i++){
						if(tweenSocialIconCompleted[i]){
							tweenSocialIconCompleted[i] = false;
							
							if(socialIconPressed[i]){}
							
						}					
					}
					
				}//ENDOF Next/pause/retry pressed
				
			}//ENDOF else of actual star tween over
			
			
			// The popup goes back up when the retry tween finishes, or when the reusable-button
			// tween finishes after next was pressed.
			if(tweenRetryCompleted || (tweenReusableButtonCompleted && nextPressed)){//STATISTICS POPUP DOWN out		
			
				if(!tweenSetupForStatisticsPopUpUpDone){
					tweenSetupForStatisticsPopUpUpDone=true;
					// The star count is zeroed once the popup starts to leave.
					totalStars=0;
					setTimeLineTweenSequenceForStatisticsPopUpUp();//statistics up call
				}
				
				// Cleared first so the next-level setup runs only once.
				if(doNextLevelSetupOnce){
					
					doNextLevelSetupOnce = false;
				
					setGameAsPerLevel(childLevel, sb);
									
					setLevelNumberTexture();
					setMovesTimesTexture();
					setSpecialItemTexture();
				
					// Old tweens are killed before the icon tween for the new level is created.
					KillTweens();
					setupTweenForIcon();
					// Clearing both flags stops this block and the addition check from firing
					// again.
					tweenStatisticsDownDone=false;
					tweenStatisticsUpDone=false;
					
				}
				
			}
			
		}
		
		/*
		 * if the addition button was pressed and a direct special item is still usable,
		 * resume the game with that item
		 */
		
		if(tweenStatisticsUpDone && additionPressed && !doAdditionRequestOnceDone){
			// A single press is handled once: the flag is set and the press is cleared.
			doAdditionRequestOnceDone = true;
			additionPressed = false;
		   
			if(reusableButtonIsAddMovesButton || reusableButtonIsAddTimeButton || reusableButtonIsAddPowerButton) {
		        
				if(directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0){
					// All end-of-level flags are reset so play resumes and the popup and star
					// tweens can run again later.
					gameOver = false;
					directSpecialItemSelected = true;
					doTweenSetupForActualStar = false;
					starUpdateDone = false;
					timeOver=false;
					movesOver=false;
					boardOver=false;
					tweenLevelClearedPopUpShownOnce = false;
					tweenRetryCompleted = false;
					tweenReusableButtonCompleted = false;
					ballManager.setGameOverStatus(false);
					
					validateSpecialItemRequest();
					 
				} else{
					System.out.println("Show the deal bar");
				}	
			}
			
		}
		
		/*
		 * add the level score to the stored leaderboard total and submit it;
		 * the first submission waits until the internet is available
		 */
		if(tweenOverForActualStar && !leaderBoardSubmitOnceDone){
			leaderBoardSubmitOnceDone = true;
			
			//storing the score for the game level win level
			
			prefs.putInteger(game.GPGS_LB_SCORE, prefs.getInteger( game.GPGS_LB_SCORE,0)+ballManager.getScore());
			
			// Flushed before any submission, so the total is kept even if submitting fails.
			prefs.flush();
			
			// If offline, the flag stays false and the first submission is tried again on a later
			// win.
			if(!prefs.getBoolean(game.GPGS_LB_FIRST_TIME_SUBMIT_DONE, false)){
				
				if(actionResolver.isInternetAvailable()){
					prefs.putBoolean( game.GPGS_LB_FIRST_TIME_SUBMIT_DONE, true);
				actionResolver.submitLeaderBoardGPGSFirstTime(prefs.getInteger(game.GPGS_LB_SCORE,0));}
			}else{
				
				// After the first submission, every win sends the whole stored total, not just
				// this level's score.
				actionResolver.submitLeaderBoardGPGSFirstTime(prefs.getInteger(game.GPGS_LB_SCORE,0));
			}
		}
		
	}
    /**
     * Step counter for the help screen demo. playMovie adds one per call and sets it back to 0 at
     * 570.
     */
    private int reelNumber;

    /**
     * These flags are static, so every instance of this screen shares them, and they keep their
     * values while the class stays loaded.
     */
    private static boolean pauseUpDone;
    private static boolean tweenDealShowing;
    private static boolean tweenSpecialPowerOverShow;
    private static boolean tweenSpecialPowerUpDone;
    private String[] directSpecialItemExhaustMsg;

    private Sprite dealBoardSprite;
    private Sprite dealBoardHeadingSprite;
    private Sprite helpSprite;

    //popup board sprite
    private Sprite popUpSprite;
    //button
    private Sprite soundToggleSprite;

    // setting button
    private Sprite setting;
    private Sprite notificationSetting;
    
    // help screen main sprite
    private Sprite helpScreenSprite;

    private Sprite helpScreenModelSprite;

    // help screen tween sprite
    private Sprite[] helpScreenLineSprite = new Sprite[3];
    private Sprite[] helpScreenFingerSprite = new Sprite[2];
    private Sprite[] helpScreenMagiStarSprite = new Sprite[4];
    private Sprite[] helpScreenPinkBallSprite = new Sprite[4];

    /**
     * Draws the open overlay every frame. The flags are checked in a fixed order and only the
     * first one set is handled. For example, while pausePressed is true, the settings, help, store
     * and special item branches draw nothing. Each overlay first stretches singlePixelTexture over
     * the whole screen behind its board.
     */
    private void mainScreenButtonsLogic(SpriteBatch spB) {
        if (pausePressed) {
            spB.draw(singlePixelTexture, 0, 0, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
            // Updated before drawing, so the sprites show this frame's tweened values.
            tweenManagerPauseFunctionBoard.update(Gdx.graphics.getDeltaTime());
            resumeSprite.draw(spB);
            settingSprite.draw(spB);
            helpSprite.draw(spB);
            exitSprite.draw(spB);
        } else if (exitPressed) {
            goToStartScreen();
        } else if (settingPressed) {
            spB.draw(singlePixelTexture, 0, 0, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
            // Drawn before the popup, so the pause buttons sit underneath it.
            showPauseRelateButtons(spB);
            tweenManagerPopUpBoard.update(Gdx.graphics.getDeltaTime());
            popUpSprite.draw(spB);
            closeSpritePopUp.draw(spB);
            notificationSetting.draw(spB);
            musicSetting.draw(spB);
            soundSetting.draw(spB);
            setting.draw(spB);
            tweenManagerButton.update(Gdx.graphics.getDeltaTime());
            musicToggleSprite.draw(spB);
            soundToggleSprite.draw(spB);
            notificationToggleSprite.draw(spB);
            okSprite.draw(spB);
        } else if (helpPressed) {
            spB.draw(singlePixelTexture, 0, 0, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
            tweenManagerHelpScreen.update(Gdx.graphics.getDeltaTime());
            helpScreenSprite.draw(spB);
            helpScreenNotesSprite.draw(spB);
            helpScreenHowToPlaySprite.draw(spB);
            helpScreenGotItSprite.draw(spB);
            youtubeSprite.draw(spB);

            /*Tween Movie Sequences*/
            {
                helpScreenLineSprite[0].draw(spB);
                helpScreenLineSprite[1].draw(spB);
                helpScreenLineSprite[2].draw(spB);

                helpScreenModelSprite.draw(spB);

                helpScreenCellSelectedSprite.draw(spB);
                helpScreenCellAllPathSprite.draw(spB);
                for (Sprite helpScreenPinkBallSprite : helpScreenPinkBallSprite) {
                    helpScreenPinkBallSprite.draw(spB);
                }
                helpScreenFingerSprite[0].draw(spB);
                helpScreenFingerSprite[1].draw(spB);
                for (Sprite helpScreenMagiStarSprite : helpScreenMagiStarSprite) {
                    helpScreenMagiStarSprite.draw(spB);
                }
            }

            if (tweenMovieStart) {
                playMovie();
            }
        } else if (storeSelected) {
            processStoreSelection(spB);
        } else if (directSpecialItemSelected) {
            // The usable count is checked before the held count. A zero usable count shows the
            // lock message and never opens the deal board.
            if (directSpecialItemAvailable) {
                processSpecialItem(spB);
            } else if (directSpecialItemUsableCount[directSpecialItemSelectedIdx] <= 0) {
                if (tweenSpecialPowerOverShow) {
                    tweenManagerSpecialPowerOver.update(Gdx.graphics.getDeltaTime());
                    //-----Special MSG Package
                    {
                        specialPowerOverSprite.draw(spB);
                        specialPowerOverIconLockSprite.draw(spB);
                        layout.setText(fontNormal, directSpecialItemExhaustMsg[directSpecialItemSelectedIdx]);
                        // The message starts 236 right of the board's left edge and 81 below its
                        // top.
                        fontNormal.draw(spB, directSpecialItemExhaustMsg[directSpecialItemSelectedIdx]
                                , specialPowerOverSprite.getX() + 236
                                , specialPowerOverSprite.getY() + specialPowerOverSprite.getHeight() - 81);
                    }
                    // The flag is cleared before the down sequence is scheduled, so it is started
                    // once, not on every frame.
                    if (tweenSpecialPowerUpDone) {
                        tweenSpecialPowerUpDone = false;
                        setTimeLineTweenSequenceForSpecialPowerOverDown();
                    }
                }
            } else if (directSpecialItemCount[directSpecialItemSelectedIdx] <= 0
                    || tweenDealShowing) {
                spB.draw(singlePixelTexture, 0, 0, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
                tweenManagerDeal.update(Gdx.graphics.getDeltaTime());
                //-----Deal Screen Package
                {
                    dealBoardSprite.draw(spB);
                    dealBoardHeadingSprite.draw(spB);
                    addGemsSprite.draw(spB);
                    closeDealBoardSprite.draw(spB);
                    // Exactly three deal rows are drawn, so every deal array needs at least three
                    // entries.
                    for (int i = 0; i < 3; i++) {
                        dealBarSprite[i].draw(spB);
                        dealClaimSprite[i].draw(spB);
                        dealItemSprite[i].draw(spB);
                        dealItemCountSprite[i].draw(spB);
                        String msg = "Spend " + Integer.toString(dealSpendGemsCount[i])
                                + " Gems";
                        layout.setText(fontArial1, msg);
                        // The text starts 70 right of the item sprite and is centred on its bar.
                        // libGDX draws text downward from y, so half the text height is added to
                        // the bar's middle. Example: a bar at y 100 that is 80 high, with text 20
                        // high, gives y 150. The text then spans 130 to 150 around the middle at
                        // 140.
                        fontArial1.draw(spB, msg
                                , dealItemSpriteXY[i][0] + dealItemSprite[i].getWidth() + 70
                                , dealBarSpriteXY[i][1] + dealBarSprite[i].getHeight() / 2
                                + layout.height / 2);

                    }
                    // Only the first deal's price is compared with the stored gem count.
                    if (prefs.getInteger(game.GEMS_COUNT) < dealSpendGemsCount[0]) {
                        showEmptyGemsMessage(spB);
                    }
                }
            }
        }
    }

    /**
     * Advances the help screen demo by one step per call. reelNumber counts calls, not seconds, so
     * the gaps between steps follow the frame rate, while each tween runs on delta time. At 60
     * calls a second, step 70 comes about 1.17 s in. Only called while helpPressed and
     * tweenMovieStart are both set.
     */
    private void playMovie() {
        reelNumber++;
        float timeSpan = 0.41f;

        switch (reelNumber) {
            case 70:
                // Each pass ends with case 510 tweening every ball to (0, 0) on SCALE, and the
                // same sprites are reused. The scale is reset here so the next pass starts from 1.
                helpScreenPinkBallSprite[0].setScale(1.0f);
                helpScreenPinkBallSprite[1].setScale(1.0f);
                helpScreenPinkBallSprite[2].setScale(1.0f);
                helpScreenPinkBallSprite[3].setScale(1.0f);
                helpScreenLineSprite[0].setPosition(helpScreenLineSpriteXY[0][0]
                        , helpScreenLineSpriteXY[0][1]);
                helpScreenLineSprite[0].setAlpha(0.0f);
                helpScreenLineSprite[1].setAlpha(0.0f);
                helpScreenLineSprite[2].setAlpha(0.0f);
                helpScreenFingerSprite[0].setPosition(helpScreenFingerSpriteXY[0][0]
                        , helpScreenFingerSpriteXY[0][1]);
                helpScreenFingerSprite[0].setAlpha(1.0f);
                helpScreenFingerSprite[1].setPosition(helpScreenFingerSpriteXY[1][0]
                        , helpScreenFingerSpriteXY[1][1]);
                helpScreenFingerSprite[1].setAlpha(0.0f);
                helpScreenCellSelectedSprite.setPosition(helpScreenModelSpriteXY[0]
                        + 77.0f, helpScreenModelSpriteXY[1] + 308.0f);
                helpScreenCellSelectedSprite.setAlpha(0.0f);
                helpScreenCellAllPathSprite.setPosition(helpScreenModelSpriteXY[0]
                        + 3.5f, helpScreenModelSpriteXY[1] + 7 * 0.5f);
                helpScreenCellAllPathSprite.setAlpha(0.0f);
                // 80.5 = 77 + 3.5 and 311.5 = 308 + 3.5, so the ball sits 3.5 inside the selected
                // cell. That is the same inset as the path sprite's 3.5 (7 * 0.5) and the first
                // waypoint used at 450.
                helpScreenPinkBallSprite[0].setPosition(helpScreenModelSpriteXY[0]
                        + 80.5f, helpScreenModelSpriteXY[1] + 311.5f);
                helpScreenMagiStarSprite[0].setAlpha(0.0f);
                helpScreenMagiStarSprite[1].setAlpha(0.0f);
                helpScreenMagiStarSprite[2].setAlpha(0.0f);
                helpScreenMagiStarSprite[3].setAlpha(0.0f);
                //-----Models Elements Tween Animation
                {
                    // These four timelines start together. The last one waits one timeSpan (0.41
                    // s), so the selected cell's tween begins as the first line's ends.
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenLineSprite[0], SpriteTween.OPACITY, timeSpan)
                                    .target(1f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                    // repeatYoyo(-1, 0f) repeats without end and with no delay. It swings this
                    // finger 20 along y and back; the next finger swings 20 along x.
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenFingerSprite[0], SpriteTween.POSITION_XY, timeSpan)
                                    .target(helpScreenFingerSpriteXY[0][0], helpScreenFingerSpriteXY[0][1] + 20)
                                    .ease(Linear.INOUT)).repeatYoyo(-1, 0f).end().start(tweenManagerHelpScreen);
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenFingerSprite[1], SpriteTween.POSITION_XY, timeSpan)
                                    .target(helpScreenFingerSpriteXY[1][0] + 20, helpScreenFingerSpriteXY[1][1])
                                    .ease(Linear.INOUT)).repeatYoyo(-1, 0f).end().start(tweenManagerHelpScreen);
                    Timeline.createSequence().beginParallel()
                            .pushPause(timeSpan)
                            .push(Tween.to(helpScreenCellSelectedSprite, SpriteTween.OPACITY, timeSpan)
                                    .target(1f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                }
                break;
            case 110:
                helpScreenCellAllPathSprite.setAlpha(0.0f);
                Timeline.createSequence().beginParallel()
                        .pushPause(timeSpan)
                        .push(Tween.to(helpScreenCellAllPathSprite, SpriteTween.OPACITY, timeSpan)
                                .target(1f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                break;
            case 170:
                helpScreenLineSprite[1].setPosition(helpScreenLineSpriteXY[1][0]
                        , helpScreenLineSpriteXY[1][1]);
                helpScreenLineSprite[1].setAlpha(0.0f);
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(helpScreenLineSprite[1], SpriteTween.OPACITY, timeSpan)
                                .target(1f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                break;
            case 390:
                helpScreenFingerSprite[0].setAlpha(0.0f);
                helpScreenFingerSprite[1].setAlpha(1.0f);
                helpScreenLineSprite[2].setPosition(helpScreenLineSpriteXY[2][0]
                        , helpScreenLineSpriteXY[2][1]);
                helpScreenLineSprite[2].setAlpha(0.0f);
                helpScreenFingerSprite[0].setAlpha(0.0f);
                helpScreenCellSelectedSprite.setAlpha(0.0f);
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(helpScreenLineSprite[2], SpriteTween.OPACITY, timeSpan)
                                .target(1f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                break;
            case 450:
                helpScreenCellAllPathSprite.setAlpha(0.0f);
                helpScreenCellSelectedSprite.setAlpha(0.0f);
                // The ball moves from (80.5, 311.5) to (234.5, 311.5), then to (234.5, 80.5),
                // relative to the model: 154 along x, then 231 along y.
                float[][] wayPointsXY = {
                        {
                                helpScreenModelSpriteXY[0] + 80.5f
                                , helpScreenModelSpriteXY[1] + 311.5f
                        },
                        {
                                helpScreenModelSpriteXY[0] + 234.5f
                                , helpScreenModelSpriteXY[1] + 311.5f
                        },
                        {
                                helpScreenModelSpriteXY[0] + 234.5f
                                , helpScreenModelSpriteXY[1] + 80.5f
                        }
                };
                helpScreenPinkBallSprite[0].setPosition(wayPointsXY[0][0]
                        , wayPointsXY[0][1]);
                //-----Models Elements Tween Animation
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(helpScreenPinkBallSprite[0], SpriteTween.POSITION_XY, 2 * timeSpan)
                                .waypoint(wayPointsXY[1][0], wayPointsXY[1][1])
                                .target(wayPointsXY[2][0], wayPointsXY[2][1])
                                .ease(Linear.INOUT).path(TweenPaths.linear)).end().start(tweenManagerHelpScreen);
                break;
            case 510:
                for (int i = 0; i < helpScreenPinkBallSprite.length; i++) {
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenPinkBallSprite[i]
                                    , SpriteTween.SCALE, 2 * timeSpan)
                                    .target(0.0f, 0.0f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                }
                break;
            case 520:
                helpScreenMagiStarSprite[0].setAlpha(1.0f);
                helpScreenMagiStarSprite[0].setScale(1 / 4.0f);
                // Each star is centred on model + (232, 73), shifted 35 along x and y, one per
                // corner. Subtracting half of getWidth/getHeight centres the sprite. Those are the
                // unscaled size, so the quarter scale set just above leaves the offset alone. For
                // example, a 64 wide star with model x at 0 lands at 232 - 32 - 35 = 165.
                helpScreenMagiStarSprite[0].setPosition(helpScreenModelSpriteXY[0]
                                + 232 - helpScreenMagiStarSprite[0].getWidth() / 2 - 35
                        , helpScreenModelSpriteXY[1] + 73 - helpScreenMagiStarSprite[0].getHeight() / 2 + 35);
                helpScreenMagiStarSprite[1].setAlpha(1.0f);
                helpScreenMagiStarSprite[1].setScale(1 / 4.0f);
                helpScreenMagiStarSprite[1].setPosition(helpScreenModelSpriteXY[0]
                                + 232 - helpScreenMagiStarSprite[1].getWidth() / 2 + 35
                        , helpScreenModelSpriteXY[1] + 73 - helpScreenMagiStarSprite[1].getHeight() / 2 + 35);
                helpScreenMagiStarSprite[2].setAlpha(1.0f);
                helpScreenMagiStarSprite[2].setScale(1 / 4.0f);
                helpScreenMagiStarSprite[2].setPosition(helpScreenModelSpriteXY[0]
                                + 233 - helpScreenMagiStarSprite[2].getWidth() / 2 + 35
                        , helpScreenModelSpriteXY[1] + 73 - helpScreenMagiStarSprite[2].getHeight() / 2 - 35);
                helpScreenMagiStarSprite[3].setAlpha(1.0f);
                helpScreenMagiStarSprite[3].setScale(1 / 4.0f);
                helpScreenMagiStarSprite[3].setPosition(helpScreenModelSpriteXY[0]
                                + 232 - helpScreenMagiStarSprite[3].getWidth() / 2 - 35
                        , helpScreenModelSpriteXY[1] + 73 - helpScreenMagiStarSprite[3].getHeight() / 2 - 35);
                //-----Models Elements Tween Animation
                for (int i = 0; i < helpScreenMagiStarSprite.length; i++) {
                    // Both tweens sit in one parallel block, so over 0.41 s each star's OPACITY
                    // value goes to 0 while its SCALE values go to (1, 1).
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenMagiStarSprite[i]
                                    , SpriteTween.OPACITY, timeSpan)
                                    .target(0.0f).ease(Linear.INOUT))
                            .push(Tween.to(helpScreenMagiStarSprite[i]
                                    , SpriteTween.SCALE, timeSpan)
                                    .target(1f, 1f).ease(Linear.INOUT)).end()
                            .start(tweenManagerHelpScreen);
                }
                break;
            case 720:
                helpScreenFingerSprite[1].setAlpha(0.0f);
                break;
        }

        // Reaching 570 restarts the demo: the next call makes reelNumber 1, the steps from 70 on
        // run again, and case 70 puts every sprite back to its start state. The help manager goes
        // to killTweenManagers first because the finger timelines from case 70 repeat without end,
        // and every pass starts new ones.
        if (reelNumber >= 570) {

            killTweenManagers(tweenManagerHelpScreen);
            reelNumber = 0;
        }
    }

    /**
     * Keeps the pause board animating and drawn beneath the settings popup until pauseUpDone is
     * set. After that it is not drawn here.
     */
    private void showPauseRelateButtons(SpriteBatch spB) {
        if (!pauseUpDone) {
            tweenManagerPauseFunctionBoard.update(Gdx.graphics.getDeltaTime());
            resumeSprite.draw(spB);
            settingSprite.draw(spB);
            helpSprite.draw(spB);
            exitSprite.draw(spB);
        }
    }
	private Sprite levelNumberSpriteStatistics;
	private Sprite levelClearedScoreSprite;
	private Sprite[] toySprite;
	private Sprite stopSpawnNotesSprite;
	private Sprite stopSpawnSprite;

	/**
	 * These flags are static, so they keep their values across instances of this screen.
	 */
	/**
	 * Static and shared across instances. Only callbackDealGo resets it to false.
	 */
	// used to flag that request to process special power is in progress
	private static boolean processingSpecialPowerRequest;
	private static boolean iconTweenPauseButtonCompleted;
	private static boolean instructionBoardShown;
	private static boolean tweenRewardNotificationLeftDone;
	private int actualDurationRemaining;
	private String statisticsMsg;

	/**
	 * Runs each frame, but does nothing until the ball movement cycle has finished, so the
	 * end-of-level checks never see a board that is still moving.
	 */
	private void gameOverLogic(SpriteBatch sb) {
		if (ballManager.isBallMovementCycleOver()) {
			// The end checks are skipped while a special power request is being processed, so they
			// cannot fire partway through one.
			if (!processingSpecialPowerRequest) {
				checkIfGameOver();
				checkIfLevelCleared();
			}

			// lifeReductionDone makes sure a lost game takes exactly one life, even though this
			// branch is reached again on every later frame.
			if (gameOver && !levelCleared && !lifeReductionDone) {
				System.out.println("TotalMoves : " + ballManager.getMoves());
				// This is compared before the decrement below, so it sees the life count from
				// before this loss.
				if (game.lifeCount == game.maxLife) {
					game.setTimeForNextLife(false);
				}
				lifeReductionDone = true;
				game.putLifeCount(game.getLifeCount() - 1);
			}
			// This is checked every frame, whatever the outcome, so a life count at or below zero
			// always leaves this screen.
			if (game.getLifeCount() <= 0) {
				goToStartScreen();
			}

			if (!movedToStartScreen & (levelCleared || gameOver)) {
				// The single-pixel texture is stretched over the whole screen as a backdrop behind
				// the pop-up.
				sb.draw(singlePixelTexture, 0, 0, game.SCREEN_WIDTH,
						game.SCREEN_HEIGHT);

				// A pending gem reward takes precedence, and the statistics pop-up is not even set
				// up until the reward notification has closed.
				if (game.addRewardGemsNow) {
					showRewardNotification(sb);
				} else {

					directSpecialItemSelected = false;
					// The pop-up is set up only once per screen, and its textures are loaded only
					// if they are not loaded yet.
					if (!tweenLevelClearedPopUpShownOnce) {
						tweenLevelClearedPopUpShownOnce = true;
						if (!levelClearedPopUpTextures) {
							setupGameTextureForStatisticsPopUp();
						}
						setupGameTextureForStatisticsPopUpCoordinates();
						setupGameTextureRewardedVideoCoordinates();
						setTimeLineTweenSequenceForStatisticsPopUpDown();
					}
					tweenManagerPopUpBoard.update(Gdx.graphics
							.getDeltaTime());
					tweenManagerButton.update(Gdx.graphics.getDeltaTime());
					popUpSprite.draw(sb);
					closeSpritePopUp.draw(sb);
					// draw 3 stars
					for (Sprite s : starDefaultSpriteLevelCleared) {
						s.draw(sb);
					}
					game.levelSpriteStatistics.draw(sb);
					levelNumberSpriteStatistics.draw(sb);
					retrySprite.draw(sb);
					if (levelCleared) {
						reusableButtonSprite.draw(sb);
					} else if (boardOver) {
						// An index of -1 means no special item was chosen, so the button stays
						// hidden.
						if (specialIemChosedForBoardOverIdx > -1) {
							reusableButtonSprite.draw(sb);
						}
					} else if (timeOver || movesOver) {
						if (dm.getSpecialItemFlag(levelIdx)[0]) {
							// The button appears only if the selected direct special item still
							// has uses left.
							if (directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0) {
								reusableButtonSprite.draw(sb);
							}
						}
					}
					if (!levelCleared) {
						for (int i = 0; i < goalStatisticsSprite.length; i++) {
							goalStatisticsSprite[i].draw(sb);
							goalStatusStatisticsSprite[i].draw(sb);
						}
						// The message sits above the last goal sprite: 200 px for one or two
						// goals, 170 px for three and 220 px for four. Any other count keeps the
						// previous Y.
						if (totalGoals == 1) {
							statisticsMsgY = (goalStatisticsSprite[totalGoals - 1]
									.getY() + 50 + 70 + 80);
						} else if (totalGoals == 2) {
							statisticsMsgY = (goalStatisticsSprite[totalGoals - 1]
									.getY() + 50 + 70 + 80);
						} else if (totalGoals == 3) {
							statisticsMsgY = (goalStatisticsSprite[totalGoals - 1]
									.getY() + 50 + 70 + 50);
						} else if (totalGoals == 4) {
							statisticsMsgY = (goalStatisticsSprite[totalGoals - 1]
									.getY() + 50 + 70 + 100);
						}
						// MSG
						layout.setText(fontArial, statisticsMsg);
						// BitmapFont draws text downward from Y, so adding half the layout height
						// centres the text on statisticsMsgY.
						fontArial.draw(sb, statisticsMsg, game.SCREEN_WIDTH / 2
								- layout.width / 2, statisticsMsgY
								+ layout.height / 2);
					} else {
						tweenManagerSocialButtonContinuous
								.update(Gdx.graphics.getDeltaTime());
						tweenManagerSocialButtonOnce.update(Gdx.graphics
								.getDeltaTime());
						// LEVEL CLEARED HAS BEEN ACHIEVED
						levelClearedSprite.draw(sb);
						levelClearedScoreSprite.draw(sb);
						for (Sprite s : socialIconSprite) {
							s.draw(sb);
						}
						// The layout here is used only for the height; the X position is fixed at
						// 30 px right of the screen centre.
						layout.setText(fontNumber,
								Integer.toString(ballManager.getScore()));
						fontNumber
								.draw(sb, Integer.toString(
										ballManager.getScore()),
										game.SCREEN_WIDTH / 2 + 30,
										levelClearedScoreSprite.getY()
												+ levelClearedScoreSprite
														.getHeight() / 2
												+ layout.height / 2);
					}

					tweenManagerRewardedVideo.update(Gdx.graphics
							.getDeltaTime());
					game.rewardedVideoIconSprite.draw(sb);
					game.rewardedVideoInstructionSprite.draw(sb);
					game.rewardedVideoGemsSprite.draw(sb);
				}
			}
		}
	}

	/**
	 * The set-up block runs once per showing. The reset at the end lets the next reward run it
	 * again.
	 */
	private void showRewardNotification(SpriteBatch sb) {
		if (!rewardGemNotificationShown) {
			actionResolver.setPlusButtonGone();
			rewardedVideoYesPressed = false;
			rewardGemNotificationShown = true;
			tweenRewardNotificationLeftDone = false;
			if (game.rewardGemsNotificationSprite == null) {
				setRewardedVideoNotificationTextures();
			}

			actionResolver.setPlusButtonGone();
			calcCoordinatesForRewardGemNotification();
			setPositionForRewardGemNotification();
			setTimeLineTweenSequenceForRewardGemNotificationRight();
			// The gems are credited and flushed as soon as the notification opens, before the
			// player answers. If the key is absent, getInteger returns 0.
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT)
					+ game.REWARD_GEM_COUNT);
			prefs.flush();
		}
		tweenManagerRewardGemNotification.update(Gdx.graphics.getDeltaTime());
		game.rewardGemsNotificationSprite.draw(sb);
		game.rewardGemsNotificationYesSprite.draw(sb);
		game.rewardGemsNotificationNoSprite.draw(sb);
		// The flag is set only by the slide-out callback, so the notification stays up until that
		// tween has finished.
		if (tweenRewardNotificationLeftDone) {
			game.addRewardGemsNow = false;
			rewardGemNotificationShown = false;
			actionResolver.setPlusButtonVisible();
		}
	}

	/**
	 * With a 400 px notification and a 100 px yes button, the yes button's left edge is 50 px in,
	 * so it is centred at 100 px, a quarter of the way across. Both buttons sit 50 px above the
	 * notification's bottom.
	 */
	private void calcCoordinatesForRewardGemNotification() {
		int yMargin = 50;
		rewardGemsNotificationSpriteXY[0] = camera.position.x
				- game.rewardGemsNotificationSprite.getWidth() / 2;
		rewardGemsNotificationSpriteXY[1] = camera.position.y
				- game.rewardGemsNotificationSprite.getHeight() / 2;

		rewardGemsNotificationYesSpriteXY[0] = rewardGemsNotificationSpriteXY[0]
				+ game.rewardGemsNotificationSprite.getWidth() / 4
				- game.rewardGemsNotificationYesSprite.getWidth() / 2;
		rewardGemsNotificationYesSpriteXY[1] = rewardGemsNotificationSpriteXY[1]
				+ yMargin;
		rewardGemsNotificationNoSpriteXY[0] = rewardGemsNotificationSpriteXY[0]
				+ game.rewardGemsNotificationSprite.getWidth() / 2
				+ game.rewardGemsNotificationNoSprite.getWidth() / 4;
		rewardGemsNotificationNoSpriteXY[1] = rewardGemsNotificationSpriteXY[1]
				+ yMargin;
	}

	/**
	 * Everything is shifted left by the notification's width, so it starts off-screen and the
	 * buttons keep their layout relative to it.
	 */
	private void setPositionForRewardGemNotification() {
		game.rewardGemsNotificationSprite.setPosition(
				-game.rewardGemsNotificationSprite.getWidth(),
				rewardGemsNotificationSpriteXY[1]);
		game.rewardGemsNotificationYesSprite.setPosition(-game.rewardGemsNotificationSprite
				.getWidth() + rewardGemsNotificationYesSpriteXY[0],
				rewardGemsNotificationSpriteXY[1]);
		game.rewardGemsNotificationNoSprite.setPosition(-game.rewardGemsNotificationSprite
				.getWidth() + rewardGemsNotificationNoSpriteXY[0],
				rewardGemsNotificationSpriteXY[1]);
	}

	/**
	 * The sprites are stored on the game object, and the only caller creates them when they are
	 * still null.
	 */
	private void setRewardedVideoNotificationTextures() {
		game.rewardGemsNotificationSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardgemsnotificationscreen"));
		game.rewardGemsNotificationYesSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardgemsnotificationyes"));
		game.rewardGemsNotificationNoSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardgemsnotificationno"));
	}

	private void setTimeLineTweenSequenceForRewardGemNotificationRight() {
		float tweenTime = 0.41f;
		// Resetting to the off-screen start here makes the slide-in begin from the left edge,
		// whatever the earlier positions were.
		setPositionForRewardGemNotification();
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(game.rewardGemsNotificationSprite,
						SpriteTween.POSITION_XY, tweenTime)
						.target(rewardGemsNotificationSpriteXY[0],
								rewardGemsNotificationSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(game.rewardGemsNotificationYesSprite,
						SpriteTween.POSITION_XY, tweenTime)
						.target(rewardGemsNotificationYesSpriteXY[0],
								rewardGemsNotificationYesSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(game.rewardGemsNotificationNoSprite,
						SpriteTween.POSITION_XY, tweenTime)
						.target(rewardGemsNotificationNoSpriteXY[0],
								rewardGemsNotificationNoSpriteXY[1])
						.ease(Back.OUT)).end().setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerRewardGemNotification);
	}

	/**
	 * The trigger is TweenCallback.COMPLETE, so the callback fires only once all three slide-outs
	 * have finished.
	 */
	private void setTimeLineTweenSequenceForRewardGemNotificationLeft() {
		float tweenTime = 0.41f;
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(game.rewardGemsNotificationSprite,
						SpriteTween.POSITION_XY, tweenTime)
						.target(-game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationSpriteXY[1])
						.ease(Back.IN))
				.push(Tween
						.to(game.rewardGemsNotificationYesSprite,
								SpriteTween.POSITION_XY, tweenTime)
						.target(rewardGemsNotificationYesSpriteXY[0]
								- game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationYesSpriteXY[1])
						.ease(Back.IN))
				.push(Tween
						.to(game.rewardGemsNotificationNoSprite,
								SpriteTween.POSITION_XY, tweenTime)
						.target(rewardGemsNotificationNoSpriteXY[0]
								- game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationNoSpriteXY[1])
						.ease(Back.IN)).end()
				.setCallback(callbackRewardNotificationLeft)
				.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerRewardGemNotification);
	}

	private void drawingMainScreen(SpriteBatch sb) {
		cellManager.draw(sb);

		// moves & times
		if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			movesTimesLeftFittingSprite.draw(sb);
		}
		game.pauseSprite.draw(sb);
		game.scoreSprite.draw(sb);
		showGoals(sb);

		// level number
		game.levelSprite.draw(sb);
		levelNumberSprite.draw(sb);

		// stars
		setUpStars();
		showGameStars(sb);
		// DRAW THE SPECIAL ITEMS
		showSpecialItems(sb);
		if (ballManager.getStopSpawnCounter() > 0) {
			tweenManagerStopSpawn.update(Gdx.graphics.getDeltaTime());
			// The notes sprite shows until its tween finishes, and only then is the counter shown.
			if (tweenStopSpawnNtoesSpriteDone) {
				stopSpawnSprite.draw(sb);
				layout.setText(fontArial3,
						Integer.toString(ballManager.getStopSpawnCounter()));
				fontArial3.draw(sb, Integer.toString(ballManager
						.getStopSpawnCounter()), game.SCREEN_WIDTH / 2 + 30,
						stopSpawnSprite.getY()
								+ stopSpawnSprite.getHeight() / 2
								+ layout.height / 2);
			} else {
				stopSpawnNotesSprite.draw(sb);
			}
		}
		// Balls are drawn after the cells and the UI, so they appear on top.
		ballManager.draw(sb);

		// score
		layout.setText(fontNormal, Integer.toString(ballManager.getScore()));
		// This centres the score in the part of the score sprite to the right of its first 61 px.
		// With a 261 px region, the centre is at x + 161.
		fontNormal.draw(
				sb,
				Integer.toString(ballManager.getScore()),
				game.scoreSprite.getX()
						+ 61
						+ (game.scoreSprite.getRegionWidth() - 61) / 2
						- layout.width / 2,
				scoreNumberY + layout.height / 2);
	}

	private void processAfterTweens(SpriteBatch sb) {
		// The temporary background and the board texture are disposed on the first frame after the
		// intro tweens. The null check stops a second dispose.
		if (game.BACKGROUND_BALL_POOL_TEMP != null) {
			game.BACKGROUND_BALL_POOL_TEMP.dispose();
			game.BACKGROUND_BALL_POOL_TEMP = null;
			game.gameBoardSprite.getTexture().dispose();
			game.gameBoardSprite = null;
		}

		cellManager.setGameBoardTweenStatus(true);
		ballManager.setGameBoardTweenStatus(true);
		sb.draw(game.BACKGROUND_BALL_POOL_FINAL, 0, 0, game.SCREEN_WIDTH,
				game.SCREEN_HEIGHT);
		// The flash is drawn before the moves sprite so it sits underneath, and the magic stars
		// are drawn after so they sit on top.
		if (!tweenMagicStarsCompleted) {
			tweenManagerMagicStars.update(Gdx.graphics.getDeltaTime());
			movesTimesFlashSprite.draw(sb);
		}
		if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			movesTimesSprite.draw(sb);
		}
		if (!tweenMagicStarsCompleted) {
			magicStarsSprite.draw(sb);
		}
		// A time hurdle takes precedence over a move hurdle for the progress bar.
		if (dm.getTimeHurdleSwitch(levelIdx)) {
			showImageProgressBarForTimes(sb,
					dm.getTIME_HURDLE_LEVEL(levelIdx), actualDurationRemaining);
		} else if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			showImageProgressBarForMoves(sb,
					dm.getMOVE_HURDLE_LEVEL(levelIdx), ballManager.getMoves());
		}
		if (toyCells.length > 0) {
			// draw the toys that have not burst yet
			boolean[] toyCellsBurstMarker = ballManager.getToyBurstMarker();
			cellManager
					.setIndividualToyBurstCells(ballManager.getIndividualToyBurstCells());
			// toyCellsBurstMarker is indexed in step with toySprite, so it must be at least as
			// long.
			for (int i = 0; i < toySprite.length; i++) {
				if (!toyCellsBurstMarker[i]) {
					toySprite[i].draw(sb);
				}
			}
		}
		if (toyCells.length > 0) {
		}
	}

	private void timesMovesWriting(SpriteBatch sb) {
		if (dm.getTimeHurdleSwitch(levelIdx)) {
			// Until the instruction board has been shown, the time is not recalculated and the
			// last computed string is drawn.
			if (instructionBoardShown) {
				calculateTime();
			}
			layout.setText(fontLarge, time);
			fontLarge.draw(sb, time, movesTimesSprite.getX() + 200
					- layout.width / 2, movesHurdleNumberY + layout.height / 2);
		} else if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			// Shows the moves left, which is the hurdle minus the moves used; both are read again
			// every frame.
			layout.setText(fontLarge, Integer.toString(dm
					.getMOVE_HURDLE_LEVEL(levelIdx) - ballManager.getMoves()));
			fontLarge.draw(sb, Integer.toString(dm.getMOVE_HURDLE_LEVEL(levelIdx)
					- ballManager.getMoves()),
					movesTimesSprite.getX() + 200 - layout.width / 2,
					movesHurdleNumberY + layout.height / 2);
		}
	}

	private void processInitialTweens(SpriteBatch sb) {
		// The temporary background is loaded lazily and reused until processAfterTweens disposes
		// it. The aspect2 flag picks the variant that matches the screen shape.
		if (game.BACKGROUND_BALL_POOL_TEMP == null) {
			if (game.aspect2) {
				game.BACKGROUND_BALL_POOL_TEMP = new Texture(
						Gdx.files
								.internal("data/backgroundballpoolgametemp_aspect2.png"));
			} else {
				game.BACKGROUND_BALL_POOL_TEMP = new Texture(
						Gdx.files
								.internal("data/backgroundballpoolgametemp.png"));

			}
			game.BACKGROUND_BALL_POOL_TEMP.setFilter(
					Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		sb.draw(game.BACKGROUND_BALL_POOL_TEMP, 0, 0, game.SCREEN_WIDTH,
				game.SCREEN_HEIGHT);
		tweenManagerIcon.update(Gdx.graphics.getDeltaTime());
		if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			movesTimesSprite.draw(sb);
			progressBarMovesTimesSprite.draw(sb);
		}
		// The game board is loaded and shown only after the pause-button icon tween has completed.
		if (iconTweenPauseButtonCompleted) {
			if (game.gameBoardSprite == null) {
				if (game.aspect2) {
					game.gameBoardSprite = new Sprite(
							new Texture(
									Gdx.files
											.internal("data/gameboard_aspect2.png")));
				} else {
					game.gameBoardSprite = new Sprite(new Texture(
							Gdx.files.internal("data/gameboard.png")));
				}

				game.gameBoardSprite.getTexture().setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
			}
			if (!tweenSetupDoneForGameBoard) {
				playGameBoardSound();
				setupTweenForGameBoard();
				game.gameBoardSprite.draw(sb);
			} else {
				game.gameBoardSprite.draw(sb);
			}

		}
	}

    private boolean instructionTexturesDisposeDone;
    private int moveVariator = 1;//amount to add to moves


    /**
     * These callbacks are static and write static flags, so every instance of this screen shares
     * the same completion state.
     */
    private static TweenCallback callbackMagicStars = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            if(type == TweenCallback.COMPLETE) {
                tweenMagicStarsCompleted = true;
            }
        }

    };
    /**
     * This starts true, meaning no stars animation is running. It is cleared when one starts and
     * set again only by the COMPLETE callback.
     * Starts true, so the flash and magic-star sprites stay hidden until something clears this
     * flag.
     * tweenMagicStarsCompleted starts true, unlike the other flags here. Code that waits on it
     * therefore sees the magic stars tween as finished before one has run.
     */
    private static boolean tweenMagicStarsCompleted = true;
    /**
     * This is cleared when the notes timeline starts and set only by its COMPLETE callback.
     */
    private static boolean tweenStopSpawnNtoesSpriteDone;

    private String specialPowerDragAndDrop[];
    private float gapY; // y gap between lines
    public Sprite instructionBallWallSprite;
    private static boolean instructionBoardPressed;

    private boolean helpPopUpTextures;//flag to used to setup textures


    /**
     * Nothing is drawn until the ball tweens report done. The first such frame loads the board
     * textures if needed and starts the slide-down tween. Later frames only advance and draw it.
     */
    private void renderingInstructionBoard(SpriteBatch batch) {
        if(!instructionBoardShown) {
            if(ballManager.getBallTweenStatus()) {
                if(!tweenSetupForInstructionDone) {
                    tweenSetupForInstructionDone = true;
                    instructionBoardPressed = true;
                    if(instructionBoardSprite == null) {
                        setInstructionBoardTextures();
                    }
                    setTimeLineTweenSequenceForInstructionBoardDown();
                }
                //show the instruction board
                tweenManagerInstructionBoard.update(Gdx.graphics.getDeltaTime());
                instructionBoardSprite.draw(batch);
                instructionBoardHeadingSprite.draw(batch);
                proceedSprite.draw(batch);
                instructionBoardHelpSprite.draw(batch);
                layout.setText(fontNormal,instuctionMessage1);
                // The message is placed 1208 px above the bottom border row, raised by half its
                // own height.
                fontNormal.draw(batch,instuctionMessage1,
                        instructionBoardSprite.getX()+ 10,
                        cellManager.getBottomBorderRowCoordinates() + 1208 + layout.height/2);
                //show goals and symbols
                for(int i=0;i<totalGoals;i++) {
                    instructionBoardGoalSprite[i].draw(batch);
                    instructionBoardSymbolSprite[i].draw(batch);
                    // Every goal needs three non-null strings, with an empty string marking an
                    // unused line. Any other mix of empty slots, such as an empty first line with
                    // a second line, draws no text for that goal.
                    if(!instuctionMessageGoal[i][0].isEmpty() &&
                            !instuctionMessageGoal[i][1].isEmpty() &&
                            !instuctionMessageGoal[i][2].isEmpty() ) {
                        //three lines of text in each box

                        layout.setText(fontInstruction,instuctionMessageGoal[i][0]);
                        // With three lines, the baselines sit at goal Y + goal width/2 + text
                        // height + 41, then 50 and 105 lower. The text starts 41 px right of the
                        // goal sprite.
                        fontInstruction.draw(batch,instuctionMessageGoal[i][0],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 41);

                        layout.setText(fontInstruction,instuctionMessageGoal[i][1]);
                        fontInstruction.draw(batch,instuctionMessageGoal[i][1],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 41
                                        - 50);

                        layout.setText(fontInstruction,instuctionMessageGoal[i][2]);
                        fontInstruction.draw(batch,instuctionMessageGoal[i][2],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 41
                                        - 55
                                        - 50);

                    }else if(!instuctionMessageGoal[i][0].isEmpty() &&
                            !instuctionMessageGoal[i][1].isEmpty() &&
                            instuctionMessageGoal[i][2].isEmpty() ) {
                        //2 lines of text in each box

                        if(instuctionMessageGoal[i][0].substring(0,5).equals("Break")) {
                            instructionBallToySprite.setPosition(instructionBoardSymbolSprite[i].getX() - 90,
                                    instructionBoardSymbolSprite[i].getY());
                            instructionBallToySprite.draw(batch);
                        }else if(instuctionMessageGoal[i][0].substring(0,5).equals("Burst")) {
                            instructionBallWallSprite.setPosition(instructionBoardSymbolSprite[i].getX() - 90,
                                    instructionBoardSymbolSprite[i].getY());
                            instructionBallWallSprite.draw(batch);
                        }

                        layout.setText(fontInstruction,instuctionMessageGoal[i][0]);
                        // With two lines, the block is shifted down 25 px against the three-line
                        // case: +16 for the first line, then -34 for the second.
                        fontInstruction.draw(batch,instuctionMessageGoal[i][0],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 16);

                        layout.setText(fontInstruction,instuctionMessageGoal[i][1]);
                        fontInstruction.draw(batch,instuctionMessageGoal[i][1],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 16
                                        - 50);

                    }else if(!instuctionMessageGoal[i][0].isEmpty() &&
                            instuctionMessageGoal[i][1].isEmpty() &&
                            instuctionMessageGoal[i][2].isEmpty() ) {
                        //1 lines of text in each box

                        layout.setText(fontInstruction,instuctionMessageGoal[i][0]);
                        // A single line is centred only by half its height, with no extra offset.
                        fontInstruction.draw(batch,instuctionMessageGoal[i][0],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height/2);

                    }
                }
                // This is called every frame, but the slide-up tween starts only once, after the
                // proceed tween has completed.
                closeInstructionBoard();

                /*
            -if the help screen is to be shown automatically,
              show it only for child levels
           */
                if(!readyToShowAutomaticHelp || childLevel > 1) {
                    if(instructionHelpButtonTweenCompleted && !tweenSetupForHelpRightDone) {
                        tweenSetupForHelpRightDone = true;
                        helpPressed = true;
                        if(!helpPopUpTextures) {
                            setupGameTextureForHelpScreen();
                        }
                        setTimeLineTweenSequenceForHelpScreenDown();
                    }
                }else {
                    //show help screen automatically after showing instruction board
                    readyToShowAutomaticHelp = false;
                    // Forcing these two flags makes the check below always pass, so the help
                    // pop-up starts on this same frame. Clearing readyToShowAutomaticHelp first
                    // means this happens only once.
                    instructionHelpButtonTweenCompleted = true;
                    tweenSetupForHelpRightDone = false;
                    if(instructionHelpButtonTweenCompleted && !tweenSetupForHelpRightDone) {
                        tweenSetupForHelpRightDone = true;
                        helpPressed = true;
                        if(!helpPopUpTextures) {
                            setupGameTextureForHelpScreen();
                        }
                        setTimeLineTweenSequenceForHelpScreenDown();
                    }

                }

            }
        } else {
            // Textures are released once the board has been shown, and only once. The loop runs
            // over the full sprite array, not totalGoals, so the symbol array must be at least as
            // long as the goal array.
            if(!instructionTexturesDisposeDone) {
                instructionTexturesDisposeDone = true;
                disposeTextureInSprite(instructionBoardSprite);
                disposeTextureInSprite(instructionBoardHeadingSprite);
                disposeTextureInSprite(proceedSprite);
                disposeTextureInSprite(instructionBoardHelpSprite);
                for(int i=0;i<instructionBoardGoalSprite.length;i++) {
                    disposeTextureInSprite(instructionBoardGoalSprite[i]);
                    disposeTextureInSprite(instructionBoardSymbolSprite[i]);
                }
            }
        }

    }


    private void closeInstructionBoard() {
        if(proceedTweenCompleted) {
            if(!tweenSetupForInstructionUpDone) {
                tweenSetupForInstructionUpDone = true;
                setTimeLineTweenSequenceForInstructionBoardUp();
            }
        }
    }



    /**
     * The selected counter key decides the handler. A key that matches none of these does nothing.
     */
    private void processSpecialItem(SpriteBatch batch) {
        if(specialItemCounterKey[directSpecialItemSelectedIdx].equals
                (game.MOVE_COUNT) ||
                specialItemCounterKey[directSpecialItemSelectedIdx].equals
                        (game.TIME_COUNT)) {
            processSpecialItemWithMovesTimes();
        }else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals
                (game.HAMMER_COUNT) ||
                specialItemCounterKey[directSpecialItemSelectedIdx].equals
                        (game.ARROW_COUNT) ||
                specialItemCounterKey[directSpecialItemSelectedIdx].equals
                        (game.MAGIC_WAND_COUNT)) {
            processSpecialItemHammerArrowWand(batch);
        }else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals
                (game.STOP_SPAWN_COUNT)) {
            processSpecialItemStopSpawn();
        }else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals
                (game.DESTROY_50_PERC_COUNT)) {
            processSpecialItemDestroy50Perc(batch);
        }


    }

    /**
     * This uses one item. The stored count and both in-memory counters each drop by exactly 1.
     */
    private void processSpecialItemDestroy50Perc(SpriteBatch batch) {
        processGameScreenTouch(null,true);
        directSpecialItemSelected = false;
        previousItemIsSpecialItem = true;

        // Flushing right away keeps the reduced stock even if the game exits next.
        prefs.putInteger(game.DESTROY_50_PERC_COUNT,
                prefs.getInteger(game.DESTROY_50_PERC_COUNT) - 1);
        prefs.flush();
        directSpecialItemCount[directSpecialItemSelectedIdx] =
                directSpecialItemCount[directSpecialItemSelectedIdx] - 1;
        directSpecialItemUsableCount[directSpecialItemSelectedIdx] =
                directSpecialItemUsableCount[directSpecialItemSelectedIdx] - 1;

    }

    /**
     * The single-pixel texture is stretched over the whole screen under the dragged item. The
     * instruction text is drawn four line gaps above the gem sprite.
     */
    private void processSpecialItemHammerArrowWand(SpriteBatch batch) {
        //for this drag and drop special item
        batch.draw(singlePixelTexture,0,0,game.SCREEN_WIDTH,game.SCREEN_HEIGHT);
        tweenManagerSpecialItem.update(Gdx.graphics.getDeltaTime());
        directSpecialItemSprite[directSpecialItemSelectedIdx].draw(batch);
        fontNormal.draw(batch,specialPowerDragAndDrop[directSpecialItemSelectedIdx],
                game.gemSprite.getX(),game.gemSprite.getY() + game.gemSprite.getRegionHeight() + 4*gapY);

    }

    /**
     * Each use sets the ball manager's stop-spawn counter to 3, not adding to any remainder.
     */
    private void processSpecialItemStopSpawn() {
        ballManager.setStopSpawnCounter(3);
        // The big sprites are created only on first use. Their positions are cached in the XY
        // arrays, which must already hold at least two entries. The stop sprite's right edge sits
        // 30 px left of screen centre, the notes are centred, and both are 30 px above the top
        // border row.
        if(stopSpawnSprite == null) {
            //use big sprite rather than directSpecialItemSprite
            stopSpawnSprite = new Sprite(new TextureRegion(
                    game.gameScreenAtlas.findRegion("stopspawnbig")));
            stopSpawnNotesSprite = new Sprite(new TextureRegion(
                    game.gameScreenAtlas.findRegion("stopspawnnotes")));
            //for  update of position
            stopSpawnSpriteXY[0] = game.SCREEN_WIDTH/2 - stopSpawnSprite.getWidth() - 30;
            stopSpawnSpriteXY[1] = cellManager.getTopBorderRowCoordinates() + 30;
            stopSpawnNotesSpriteXY[0] = game.SCREEN_WIDTH/2 - stopSpawnNotesSprite.getWidth()/2;
            stopSpawnNotesSpriteXY[1] = cellManager.getTopBorderRowCoordinates() + 30;
        }

        //setup tweening
        showTweenForStopSprite();

        prefs.putInteger(game.STOP_SPAWN_COUNT,
                prefs.getInteger(game.STOP_SPAWN_COUNT) - 1);
        prefs.flush();
        directSpecialItemUsableCount[directSpecialItemSelectedIdx] =
                directSpecialItemUsableCount[directSpecialItemSelectedIdx] - 1;

        // The shown count is reloaded from preferences after the stored value is decremented, so
        // the two stay equal.
        directSpecialItemCount[directSpecialItemSelectedIdx] = prefs.getInteger(
                specialItemCounterKey[directSpecialItemSelectedIdx]);

        directSpecialItemSelected = false;
        processingSpecialPowerRequest = false;

    }

    private void showTweenForStopSprite() {

        // The flag is cleared before the timeline starts so the COMPLETE callback alone marks the
        // end.
        tweenStopSpawnNtoesSpriteDone = false;

        stopSpawnNotesSprite.setScale(1.0f,0.1f);
        stopSpawnNotesSprite.setPosition(stopSpawnNotesSpriteXY[0], stopSpawnNotesSpriteXY[1]);
        stopSpawnSprite.setPosition(stopSpawnSpriteXY[0], stopSpawnSpriteXY[1]);
        // The timeline runs 0.25 s in, a 2 s pause, then 0.25 s out, so the callback fires after
        // about 2.5 s.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(stopSpawnNotesSprite,
                        SpriteTween.SCALE,
                        0.25f)
                        .target(1f, 1f)
                        .ease(Back.OUT))
                .end()
                .pushPause(2f)
                .beginParallel()
                .push(Tween.to(stopSpawnNotesSprite,
                        SpriteTween.SCALE,
                        0.25f)
                        .target(0f,0f))
                .end()
                .setCallback(callbackStopSpawnNotes)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweenManagerStopSpawn);
    }

    /**
     * The level's time hurdle switch decides whether the item adds seconds or moves.
     */
    private void processSpecialItemWithMovesTimes() {

        if(dm.getTimeHurdleSwitch(levelIdx)) {
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + "  Add Time Utilized");
            addTime();
        }else {
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + "  Add Move Utilized");
            addMoves();
        }

        // The shown count is reloaded from the stored value that addTime or addMoves has just
        // lowered.
        directSpecialItemCount[directSpecialItemSelectedIdx] = prefs.getInteger(
                specialItemCounterKey[directSpecialItemSelectedIdx]);
        directSpecialItemSelected = false;
        processingSpecialPowerRequest = false;

    }

    private void addTime() {

        // The amount is capped by both counters. Both at or above 10 gives 10. Count 4 with usable
        // 12 gives 4. Count 15 with usable 6 gives 6. When both are below 10, the smaller is
        // taken.
        int tempTimeVariator = timeVariator;
        if(directSpecialItemUsableCount[directSpecialItemSelectedIdx] >= timeVariator &&
                directSpecialItemCount[directSpecialItemSelectedIdx] < timeVariator) {
            tempTimeVariator = directSpecialItemCount[directSpecialItemSelectedIdx];
        } else if(directSpecialItemCount[directSpecialItemSelectedIdx] >= timeVariator &&
                directSpecialItemUsableCount[directSpecialItemSelectedIdx] < timeVariator) {
            tempTimeVariator = directSpecialItemUsableCount[directSpecialItemSelectedIdx];
        } else if(directSpecialItemCount[directSpecialItemSelectedIdx] < timeVariator &&
                directSpecialItemUsableCount[directSpecialItemSelectedIdx] < timeVariator) {
            tempTimeVariator = Math.min(directSpecialItemCount[directSpecialItemSelectedIdx],
                    directSpecialItemUsableCount[directSpecialItemSelectedIdx]);
        }

        // Bonus seconds add up across uses within the level.
        adjSeconds = adjSeconds + tempTimeVariator;
        prefs.putInteger(game.TIME_COUNT, prefs.getInteger(game.TIME_COUNT) - tempTimeVariator);
        prefs.flush();
        directSpecialItemUsableCount[directSpecialItemSelectedIdx] = directSpecialItemUsableCount[directSpecialItemSelectedIdx] - tempTimeVariator;
        showTweenForAddingMovesTimes();

    }

    /**
     * This always adds moveVariator (1 move), whatever the counters hold.
     */
    private void addMoves() {
        ballManager.addMoves(moveVariator);
        prefs.putInteger(game.MOVE_COUNT, prefs.getInteger(game.MOVE_COUNT) - moveVariator);
        prefs.flush();
        directSpecialItemUsableCount[directSpecialItemSelectedIdx] = directSpecialItemUsableCount[directSpecialItemSelectedIdx] - moveVariator;
        showTweenForAddingMovesTimes();
    }

    private void showImageAlpha(String message, SpriteBatch batch) {
        //adjust font alpha
        fontAlpha = fontAlpha - 0.007f;
        if(fontAlpha <= 0) {
            fontAlpha = 0.0f;
        }
        String testMessage = "Testing";
        fontNormalColouredAlpha.setColor(1.0f, 1.0f, 1.0f, fontAlpha);
        layout.setText(fontNormalColouredAlpha, testMessage);
        fontNormalColouredAlpha.draw(batch, testMessage, (game.SCREEN_WIDTH/2 - layout.width/2 ),
                (game.SCREEN_HEIGHT/2 - layout.height/2) );
    }

    /**
     * Sprite state is reset on every use, so a repeated activation replays from the same start.
     */
    private void showTweenForAddingMovesTimes() {
        tweenMagicStarsCompleted = false;
        magicStarsSprite.setPosition(movesTimesSprite.getX()+40, movesTimesSprite.getY());
        magicStarsSprite.setRotation(0);
        magicStarsSprite.setScale(0.5f);
        magicStarsSprite.setAlpha(1.0f);
        movesTimesFlashSprite.setPosition(movesTimesSprite.getX(), movesTimesSprite.getY());
        movesTimesFlashSprite.setScale(1.0f);
        movesTimesFlashSprite.setAlpha(0.7f);

        // The stars manager is cleared before the new timeline is pushed onto it.
        killTweenManagers(tweenManagerMagicStars);
        // The longest tween in the parallel block is 1.2 s, so the completion flag is set about
        // 1.2 s after starting.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(magicStarsSprite,
                        SpriteTween.OPACITY,
                        1.2f)
                        .target(0f))
                .push(Tween.to(magicStarsSprite,
                        SpriteTween.SCALE,
                        0.81f)
                        .target(1.25f, 1.25f))
                .push(Tween.to(magicStarsSprite,
                        SpriteTween.ROTATION,
                        1.2f)
                        .target(21, 21))
                .push(Tween.to(movesTimesFlashSprite,
                        SpriteTween.OPACITY,
                        1.0f)
                        .target(1f))
                .push(Tween.to(movesTimesFlashSprite,
                        SpriteTween.SCALE,
                        1.2f)
                        .target(1.1f, 1.1f))
                .end()
                .setCallback(callbackMagicStars)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweenManagerMagicStars);
    }



    /**
     * Every call creates new Texture objects, so rendering calls this only while the board sprite
     * is null. These textures are released on the disposal path once the board has been shown.
     */
    private void setInstructionBoardTextures() {
        // aspect2 selects the board image made for the other screen shape.
        if(game.aspect2) {
            instructionBoardSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboard_aspect2.png")));
        }else {
            instructionBoardSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboard.png")));
        }


        instructionBoardHeadingSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboardheading.png")));
        proceedSprite = new Sprite(new Texture(Gdx.files.internal("data/proceed.png")));
        instructionBoardHelpSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboardhelpbutton.png")));

        // Linear filtering smooths these textures when they are scaled by tweens.
        instructionBoardSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        proceedSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        instructionBoardHelpSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        setInstructionGoals();

    }

	/**
	 * Type names compared with equals() against the layer types from DataModel, so the match is
	 * case-sensitive.
	 */
	private String GLASS = "Glass";
	/**
	 * There is one toy ball sprite and one wall ball sprite, not one per slot. Each is assigned
	 * only when its goal is active and its colour matches.
	 */
	public Sprite instructionBallToySprite;
	
	/**
	 * Indexed [goal row][text line], with three lines per row. Lines a goal does not use are set
	 * to "" rather than left null.
	 */
	public String [][] instuctionMessageGoal;
	/** totalGoals defines total number of goals given to player */
	/**
	 * Must equal the number of goal flags that are true. The arrays are sized from it and index
	 * advances once per true flag, so a larger count leaves null slots and a smaller one overflows
	 * the arrays.
	 */
	private int totalGoals;
	private boolean goalWall;

	/**
	 * Fills the goal slots in a fixed order: score, square, rectangle, plus, cross, toy, wall.
	 * Inactive goals are skipped without leaving a gap, so a goal's slot number depends on which
	 * goals come before it.
	 */
	private void setInstructionGoals() {
		// Next free slot. Every goal branch ends by incrementing it.
		int index = 0;
		int initalGapBetweenYGoals = 160;
		int gapBetweenYGoals = 160;
		// Exactly four goals packs the rows tighter, with a first offset of 90 and a gap of 129
		// instead of 160. Any other count keeps 160/160.
		if(totalGoals == 4){
			initalGapBetweenYGoals = 90;
			gapBetweenYGoals = 129;
		}

		// Horizontal inset of icons from the left edge and of symbols from the right edge of the
		// board.
		int margin = 12;
		if(game.aspect2)
			margin = 45;
		// Fresh arrays on each call, so every slot starts out null until a goal branch fills it.
		instructionBoardGoalSprite = new Sprite[totalGoals];
		instructionBoardSymbolSprite = new Sprite[totalGoals];
		instructionBoardGoalSpriteXY = new float[totalGoals][2];
		instructionBoardSymbolSpriteXY = new float[totalGoals][2];
		instuctionMessageGoal = new String[totalGoals][3];

		// Runs after the arrays are allocated and before any row is positioned.
		setInstructionBoardCoordinates();

		// When present, score is always slot 0, because it is the first goal checked.
		if (goalScore) {
			instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionscoreicon.png")));
			instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionscoresymbol.png")));
			// Linear filtering keeps the icons smooth when they are drawn scaled.
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			// The first row hangs from a fixed offset above the bottom border row: y = bottom +
			// 1208 - gap - iconHeight. For example, bottom 100, gap 160 and height 80 give y =
			// 1068. It uses initalGapBetweenYGoals, as the other goals in slot 0 do.
			instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals- instructionBoardGoalSprite[index].getHeight();
			// The symbol is right-aligned on the board. A board of width 700, margin 12 and symbol
			// width 60 give x = 628.
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-( margin+instructionBoardSymbolSprite[index].getWidth());
			// Centres the symbol vertically on its icon: iconY + iconH/2 - symH/2. With 1068 + 40
			// - 30, that gives 1078.
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			instuctionMessageGoal[index][0] = "Score "+dm.getSCORE_HURDLE_LEVEL(levelIdx)+" Points";
			instuctionMessageGoal[index][1] = "";
			instuctionMessageGoal[index][2] = "";
			index++;
		}
		if (goalSquare) {
			// BREAKING_BALL holds one colour per goal kind: [0] square, [1] rectangle, [2] plus,
			// [3] cross, [4] toy, [5] wall. The value must be one of the six names tested here;
			// otherwise both sprites stay null and the setFilter call below throws.
			if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.red)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconred.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolred.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.violet)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconviolet.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolviolet.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.green)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareicongreen.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolgreen.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.pink)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconpink.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolpink.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.orange)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconorange.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolorange.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.any)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconany.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolany.png")));
			}
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			// Slot 0 hangs from the board anchor. Every later row sits below the previous one:
			// prevY - gap - iconHeight. Using the numbers above, the row after 1068 with gap 160
			// and height 80 lands at 828.
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			// A square is made of 4 gems, a rectangle of 6, and a plus or cross of 9. These counts
			// are fixed in the text, not read from DataModel.
			instuctionMessageGoal[index][0] = "Form "+dm.getSQUARE_HURDLE_LEVEL(levelIdx)+" square symbols.";
			instuctionMessageGoal[index][1] = "Each Square should be formed";
			// "any" accepts gems of any single colour. The other branches name the required
			// colour.
			if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.any)){
				instuctionMessageGoal[index][2] = "using 4 same colored gems ";	
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.red)){
				instuctionMessageGoal[index][2] = "using 4 "+game.red+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.violet)){
				instuctionMessageGoal[index][2] = "using 4 "+game.violet+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.green)){
				instuctionMessageGoal[index][2] = "using 4 "+game.green+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.orange)){
				instuctionMessageGoal[index][2] = "using 4 "+game.orange+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.pink)){
				instuctionMessageGoal[index][2] = "using 4 "+game.pink+" colored gems";
			}

			index++;
		}
		if (goalRectangle) {
			if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.red)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconred.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolred.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.violet)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconviolet.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolviolet.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.green)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleicongreen.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolgreen.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.pink)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconpink.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolpink.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.orange)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconorange.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolorange.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.any)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconany.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolany.png")));
			}
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			instuctionMessageGoal[index][0] = "Form "+dm.getRECTANGLE_HURDLE_LEVEL(levelIdx)+" rectangle symbols.";
			instuctionMessageGoal[index][1] = "Each rectangle should be formed";
			if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.any)){
				instuctionMessageGoal[index][2] = "using 6 same colored gems ";	
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.red)){
				instuctionMessageGoal[index][2] = "using 6 "+game.red+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.violet)){
				instuctionMessageGoal[index][2] = "using 6 "+game.violet+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.green)){
				instuctionMessageGoal[index][2] = "using 6 "+game.green+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.orange)){
				instuctionMessageGoal[index][2] = "using 6 "+game.orange+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.pink)){
				instuctionMessageGoal[index][2] = "using 6 "+game.pink+" colored gems";
			}
			index++;
		}
		if (goalPlus) {
			if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.red)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconred.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolred.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.violet)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconviolet.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolviolet.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.green)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusicongreen.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolgreen.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.pink)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconpink.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolpink.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.orange)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconorange.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolorange.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.any)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconany.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolany.png")));
			}
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			instuctionMessageGoal[index][0] = "Form "+dm.getPLUS_HURDLE_LEVEL(levelIdx)+" plus symbols.";
			instuctionMessageGoal[index][1] = "Each '+' should be formed";
			if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.any)){
				instuctionMessageGoal[index][2] = "using 9 same colored gems ";	
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.red)){
				instuctionMessageGoal[index][2] = "using 9 "+game.red+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.violet)){
				instuctionMessageGoal[index][2] = "using 9 "+game.violet+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.green)){
				instuctionMessageGoal[index][2] = "using 9 "+game.green+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.orange)){
				instuctionMessageGoal[index][2] = "using 9 "+game.orange+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.pink)){
				instuctionMessageGoal[index][2] = "using 9 "+game.pink+" colored gems";
			}
			index++;
		}
		if (goalCross) {
			// the cross reuses the plus symbol, rotated by 45 degrees below
			if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.red)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconred.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolred.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.violet)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconviolet.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolviolet.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.green)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossicongreen.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolgreen.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.pink)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconpink.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolpink.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.orange)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconorange.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolorange.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.any)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconany.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolany.png")));
			}
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Sprite rotates about its origin, which libGDX places at the centre for a
			// texture-built sprite. The position maths below therefore still uses the unrotated
			// width and height.
			instructionBoardSymbolSprite[index].setRotation(45);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			instuctionMessageGoal[index][0] = "Form "+dm.getCROSS_HURDLE_LEVEL(levelIdx)+" cross symbols.";
			instuctionMessageGoal[index][1] = "Each 'X' should be formed";
			if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.any)){
				instuctionMessageGoal[index][2] = "using 9 same colored gems ";	
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.red)){
				instuctionMessageGoal[index][2] = "using 9 "+game.red+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.violet)){
				instuctionMessageGoal[index][2] = "using 9 "+game.violet+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.green)){
				instuctionMessageGoal[index][2] = "using 9 "+game.green+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.orange)){
				instuctionMessageGoal[index][2] = "using 9 "+game.orange+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.pink)){
				instuctionMessageGoal[index][2] = "using 9 "+game.pink+" colored gems";
			}
			index++;
		}
		// The toy icon is the same for every toy level. Only the symbol varies with layer type and
		// count.
		if (goalToy) {
			instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoyicon.png")));
			// Only GLASS and WOOD have a symbol. WOOD also needs a layer count of 1 to 3. Any
			// other type or count leaves the symbol null, and the setFilter call on it throws.
			if(dm.getTOY_LAYER_LEVEL_TYPE(levelIdx).equals(GLASS)){
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoysymbolglass.png")));
			}else if(dm.getTOY_LAYER_LEVEL_TYPE(levelIdx).equals(WOOD)){
				if(dm.getTOY_LAYER_LEVEL(levelIdx) == 3){
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoysymbol3wood.png")));
				}else if(dm.getTOY_LAYER_LEVEL(levelIdx) == 2){
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoysymbol2wood.png")));
				}else if(dm.getTOY_LAYER_LEVEL(levelIdx) == 1){
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoysymbol1wood.png")));
				}	
			}	
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);

			if(dm.getTOY_LAYER_LEVEL_TYPE(levelIdx).equals(GLASS)){
				instuctionMessageGoal[index][0] = "Break the glass and unearth";
			}else if(dm.getTOY_LAYER_LEVEL_TYPE(levelIdx).equals(WOOD)){
				instuctionMessageGoal[index][0] = "Break the wood and unearth";
			}
			// Atlas region names are built as colour + "ballsmall". The region must exist in
			// gameScreenAtlas, because findRegion returns null for an unknown name and the
			// TextureRegion copy then fails.
			if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.any)){
				instuctionMessageGoal[index][1] = "the berry using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("anyballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.red)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("redballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.violet)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("violetballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.green)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("greenballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.orange)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("orangeballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.pink)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("pinkballsmall")));
			}
			// The toy text uses two lines; the third is blank.
			instuctionMessageGoal[index][2] = "";
			index++;
		}
		if (goalWall) {

			// Only MARBLE and STONE with a layer count of 1 to 3 select sprites. Anything else
			// leaves both slots null, and the setFilter calls below throw.
			if(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(MARBLE)){
				if(dm.getWALL_LAYER_LEVEL(levelIdx) == 3){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallmarble3icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallsymbol3marble.png")));
				}else if(dm.getWALL_LAYER_LEVEL(levelIdx) == 2){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallmarble2icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallsymbol2marble.png")));
				}else if(dm.getWALL_LAYER_LEVEL(levelIdx) == 1){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallmarble1icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallsymbol1marble.png")));
				}
			}else if(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(STONE)){
				if(dm.getWALL_LAYER_LEVEL(levelIdx) == 3){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallbrick3icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwall3symbolbrick.png")));
				}else if(dm.getWALL_LAYER_LEVEL(levelIdx) == 2){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallbrick2icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwall2symbolbrick.png")));
				}else if(dm.getWALL_LAYER_LEVEL(levelIdx) == 1){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallbrick1icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwall1symbolbrick.png")));
				}				
			}	

			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);

			if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.any)){
				instuctionMessageGoal[index][0] = "Crush "+dm.getBREAKING_BALL(levelIdx)[5]+" gem over the ";
			}else{
				instuctionMessageGoal[index][0] = "Crush only the "+dm.getBREAKING_BALL(levelIdx)[5]+" gem over the ";
			}

			if(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(MARBLE)){
				instuctionMessageGoal[index][1] = "glass to break it";
			}else if(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(STONE)){
				instuctionMessageGoal[index][1] = "stone to break it";
			}
			instuctionMessageGoal[index][2] = "";
			// The wall ball sprite uses the colour + "gemsmall" regions, except for "any", which
			// uses the shared "anyballsmall" region also used for the toy goal.
			if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.any)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("anyballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.red)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("redgemsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.violet)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("violetgemsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.green)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("greengemsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.orange)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("orangegemsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.pink)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("pinkgemsmall")));
			}

			index++;
		}

	}

	// Displays
	private BitmapFont fontArial2;

	// Twinkle and time variables
	private Sprite twinkleSprite;
	private float actualElapsedTime;

	// Goal Variables
	private boolean goalScore;
	
	/**
	 * These flags are static, so they are shared by all instances of this screen and keep their
	 * values when a new screen is created.
	 */
	static private boolean tweenOverForLevelStar;
	
	// Add Analytics flags
	private boolean levelClearedAnalyticsDone;

	// ToyPlacement
	/**
	 * Each entry is one cell, passed as is to cellManager.getCoordinate to place a toy.
	 */
	private int[][] toyCells;

	
	private void showEmptyGemsMessage(SpriteBatch sb) 
	{
		String msg = "Add gems now"; 
		layout.setText(fontArial2, msg);
		fontArial2.draw(sb, msg, camera.SCREEN_WIDTH / 2 - layout.width / 2, addGemsSprite.getY() + addGemsSprite.getHeight() + layout.height + 15);

		msg = "Oh ! You do not have enough gems";  
		layout.setText(fontArial2, msg);
		// The second line is drawn one text height plus 15 above the first. Both lines are centred
		// horizontally on the screen.
		fontArial2.draw(sb, msg, camera.SCREEN_WIDTH / 2 - layout.width / 2, addGemsSprite.getY() + addGemsSprite.getHeight() + ( layout.height + 15 ) * 2 );

	}
	
	private int getRandInt(int range)
	{
		// A new Random is created on every call. The result is in the range 0 to range - 1, and
		// range must be positive.
		return(new Random().nextInt(range));
	}
	
	
	private void showStatisticsStars(SpriteBatch sb) 
	{
		// Earned stars are drawn at the level-cleared star positions only until the statistics
		// panel has finished tweening up. Only counts 1 to 3 draw anything.
		if(totalStars == 1 && tweenStatisticsUpDone == false)
			{
				starActualSpriteStatistics[0].setPosition(starDefaultSpriteLevelCleared[0].getX(), starDefaultSpriteLevelCleared[0].getY());
				starActualSpriteStatistics[0].draw(sb);
			}
			
			if(totalStars == 2 && tweenStatisticsUpDone == false)
			{
				starActualSpriteStatistics[0].setPosition(starDefaultSpriteLevelCleared[0].getX(), starDefaultSpriteLevelCleared[0].getY());
				starActualSpriteStatistics[1].setPosition(starDefaultSpriteLevelCleared[1].getX(), starDefaultSpriteLevelCleared[1].getY());

				starActualSpriteStatistics[0].draw(sb);
				starActualSpriteStatistics[1].draw(sb);
			}
			
			if(totalStars == 3 && tweenStatisticsUpDone == false)
			{
				starActualSpriteStatistics[0].setPosition(starDefaultSpriteLevelCleared[0].getX(), starDefaultSpriteLevelCleared[0].getY());
				starActualSpriteStatistics[1].setPosition(starDefaultSpriteLevelCleared[1].getX(), starDefaultSpriteLevelCleared[1].getY());
				starActualSpriteStatistics[2].setPosition(starDefaultSpriteLevelCleared[2].getX(), starDefaultSpriteLevelCleared[2].getY());

				starActualSpriteStatistics[0].draw(sb);
				starActualSpriteStatistics[1].draw(sb);
				starActualSpriteStatistics[2].draw(sb);
			}
		
	}
	
	private void setUpStars()
	{
		int i = 0;
		
		int []indivGaolComplPerc = new int [totalGoals];
		
		if(goalScore)
		{
			// Each goal's progress is capped at its hurdle and then turned into a whole
			// percentage. For example, a score of 750 against a hurdle of 1000 gives 75, and any
			// score above 1000 gives 100.
			indivGaolComplPerc[i] = ((ballManager.getScore() > dm.getSCORE_HURDLE_LEVEL(levelIdx)) ? dm.getSCORE_HURDLE_LEVEL(levelIdx) : ballManager.getScore()) * 100 / dm.getSCORE_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalSquare)
		{
			indivGaolComplPerc[i] = ((ballManager.getSquareMatchCount() > dm.getSQUARE_HURDLE_LEVEL(levelIdx)) ? dm.getSQUARE_HURDLE_LEVEL(levelIdx) : ballManager.getSquareMatchCount()) * 100 / dm.getSQUARE_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalRectangle)
		{
			indivGaolComplPerc[i] = ((ballManager.getRectangleMatchCount() > dm.getRECTANGLE_HURDLE_LEVEL(levelIdx)) ? dm.getRECTANGLE_HURDLE_LEVEL(levelIdx) : ballManager.getRectangleMatchCount()) * 100 / dm.getRECTANGLE_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalPlus)
		{
			indivGaolComplPerc[i] = ((ballManager.getPlusMatchCount() > dm.getPLUS_HURDLE_LEVEL(levelIdx)) ? dm.getPLUS_HURDLE_LEVEL(levelIdx) : ballManager.getPlusMatchCount()) * 100 / dm.getPLUS_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalCross) 
		{
			indivGaolComplPerc[i] = ((ballManager.getCrossMatchCount() > dm.getCROSS_HURDLE_LEVEL(levelIdx)) ? dm.getCROSS_HURDLE_LEVEL(levelIdx) : ballManager.getCrossMatchCount()) * 100 / dm.getCROSS_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalToy) 
		{
			indivGaolComplPerc[i] = ((ballManager.getToyRevealedCount() > toyCells.length) ? toyCells.length : ballManager.getToyRevealedCount()) * 100 / toyCells.length;
			i++;
		}

		if(goalWall) 
		{
			// Breakable units are wall cells times layers. Math.max keeps the divisor at least 1
			// when there are no wall cells.
			indivGaolComplPerc[i] = ((ballManager.getWallBrokenCount() > wallCells.length * dm.getWALL_LAYER_LEVEL(levelIdx) ) ? wallCells.length*dm.getWALL_LAYER_LEVEL(levelIdx) : ballManager.getWallBrokenCount()) * 100 / Math.max(1, wallCells.length*dm.getWALL_LAYER_LEVEL(levelIdx));
			i++;
		}
		
		int totPerc = 0;
		
		for(int t : indivGaolComplPerc)
			totPerc += t;
		
		// totPerc / totalGoals is integer division done before the float conversion, so 75 + 80
		// over two goals gives 77, not 77.5. At least one goal is required, because a totalGoals
		// of 0 throws ArithmeticException.
		float goalCompletionPerc = totPerc / totalGoals;
		
		float tempHurdle;
		
		// In seconds for a time limit, as actualElapsedTime counts.
		if(dm.getTimeHurdleSwitch(levelIdx))
			tempHurdle = dm.getTIME_HURDLE_LEVEL(levelIdx) / 1000f;
		else
			tempHurdle = dm.getMOVE_HURDLE_LEVEL(levelIdx);
	
		float tempHurdleUtilised;
		
		if(dm.getTimeHurdleSwitch(levelIdx))
		{
			if(actualElapsedTime > dm.getTIME_HURDLE_LEVEL(levelIdx))
				tempHurdleUtilised = dm.getTIME_HURDLE_LEVEL(levelIdx);
			else
				tempHurdleUtilised = actualElapsedTime;
		}
		else
		{
			if(ballManager.getActualMoves() > dm.getMOVE_HURDLE_LEVEL(levelIdx))
				tempHurdleUtilised = dm.getMOVE_HURDLE_LEVEL(levelIdx);
			else
				tempHurdleUtilised = ballManager.getActualMoves();
		}
		
		int []goalStarPercCriteria = {90,75,50};
		int starPercCriteria = 70;
		
		for(int j = 0; j < goalStarPercCriteria.length; j++)
		{
			// Criteria run from highest to lowest and the first match breaks, so the best band
			// wins. Only a cleared level gets 3 stars at 90% or more; otherwise that band gives 2.
			// Below 50%, or with more than 70% of the moves or time used, totalStars keeps
			// whatever value it already had.
			if(goalCompletionPerc >= goalStarPercCriteria[j] && tempHurdleUtilised <= starPercCriteria * tempHurdle / 100)
			{
				if(j == 0)
					totalStars = levelCleared?3:2;
				else if(j == 1)
					totalStars = 2;
				else if(j == 2)
					totalStars = 1;
				break;
			}
		}
	}

	private void showGameStars(SpriteBatch sb) 
	{
		// The tween manager is advanced before drawing so that this frame's settled-star scale is
		// used.
		tweenManagerLevelStar.update(Gdx.graphics.getDeltaTime());

		if(totalStars == 1)
		{
			// Each star's sound and tween are set up only once across frames. The flag array must
			// have at least 3 entries. Every setup call places the settled sprite at the last
			// earned star, because it uses totalStars.
			if(tweenSetupForLevelStarOnceDone[0] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(0);
				tweenSetupForLevelStarOnceDone[0] = true;
				showSettledStar();
			}
			
			game.starSettledSprite.draw(sb);
			if(tweenOverForLevelStar)
			{
				game.starSpriteDisabled[1].draw(sb);
				game.starSpriteDisabled[2].draw(sb);
			}
			else
			{
				game.starSpriteDisabled[0].draw(sb);
				game.starSpriteDisabled[1].draw(sb);
				game.starSpriteDisabled[2].draw(sb);
			}
			game.starSpriteEnabled[0].draw(sb);
		}
		else if(totalStars == 2)
		{
			if(tweenSetupForLevelStarOnceDone[0] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(0);
				tweenSetupForLevelStarOnceDone[0] = true;
				showSettledStar();
			}
			
			if(tweenSetupForLevelStarOnceDone[1] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(1);
				tweenSetupForLevelStarOnceDone[1] = true;
				showSettledStar();
			}
			
			game.starSettledSprite.draw(sb);
			if(tweenOverForLevelStar)
			{
				game.starSpriteDisabled[2].draw(sb);
			}
			else
			{
				game.starSpriteDisabled[1].draw(sb);
				game.starSpriteDisabled[2].draw(sb);
			}
			
			game.starSpriteEnabled[0].draw(sb);
			game.starSpriteEnabled[1].draw(sb);
		}
		else if(totalStars == 3)
		{
			if(tweenSetupForLevelStarOnceDone[0] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(0);
				tweenSetupForLevelStarOnceDone[0] = true;
				showSettledStar();
			}
			
			if(tweenSetupForLevelStarOnceDone[1] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(1);
				tweenSetupForLevelStarOnceDone[1] = true;
				showSettledStar();
			}
			
			if(tweenSetupForLevelStarOnceDone[2] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(2);
				tweenSetupForLevelStarOnceDone[2] = true;
				showSettledStar();
			}
			
			game.starSettledSprite.draw(sb);
			if(tweenOverForLevelStar == false)
			{
				game.starSpriteDisabled[2].draw(sb);
			}
			
			game.starSpriteEnabled[0].draw(sb);
			game.starSpriteEnabled[1].draw(sb);
			game.starSpriteEnabled[2].draw(sb);
		}
		else if(totalStars == 0)
		{
			game.starSpriteDisabled[0].draw(sb);
			game.starSpriteDisabled[1].draw(sb);
			game.starSpriteDisabled[2].draw(sb);
		}
		
	}	
	
	private void showSettledStar() {

		game.starSettledSprite.setScale(0);
		
		// Centres the settled sprite on the last earned star. The region sizes are ints, so the
		// halves truncate. An 80-wide star and a 120-wide settled sprite give an x offset of 40 -
		// 60 = -20. totalStars must be at least 1.
		game.starSettledSprite.setPosition(starXY[totalStars - 1][0] + game.starSpriteEnabled[totalStars - 1].getRegionWidth() / 2 - game.starSettledSprite.getRegionWidth() / 2, 
				starXY[totalStars - 1][1] + game.starSpriteEnabled[totalStars - 1].getRegionHeight() / 2 - game.starSettledSprite.getRegionHeight() / 2);
		
		// The sprite grows from scale 0 to 1.5 and yoyos back once. It moves only while
		// tweenManagerLevelStar is updated in showGameStars.
		Tween.to(game.starSettledSprite, SpriteTween.SCALE, 1.7f).target(1.5f, 1.5f).ease(Back.OUT).repeatYoyo(1, 0).start(tweenManagerLevelStar);
		
	}

	private void choseNextTwinkle() 
	{
		
		// A new region and position are picked only at the start of a twinkle. The second half
		// reuses them.
		if(twinkleHalfDone == false )
		{
			int rand = getRandInt(2);   	
		   	if(rand == 0)
		   	{
		   		twinkleSprite.setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("twinkle1")));
		   	}
		   	else if(rand == 1)
		   	{
		   		twinkleSprite.setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("twinkle2")));
		   	}

		   	// nextInt throws on 0, so a twinkle may only be chosen when at least one star was
		   	// earned.
		   	int randStar = getRandInt(totalStars);
		   	int randTwink = getRandInt(twinkleStarPositionXY.length);
		   	
		   	twinkleSprite.setPosition(starsInStatisticsXY[randStar][0] + twinkleStarPositionXY[randTwink][0], starsInStatisticsXY[randStar][1] + twinkleStarPositionXY[randTwink][1]);

		}
		
		twinkleTween();
		
	}

	private boolean checkIfGameOver()
	{
		// Game Over checks ...
		// Move Over check
		// Time Over check
		
		boolean result = true;
		
		if(dm.getTimeHurdleSwitch(levelIdx) && timeAddedAfterFailure && dm.getTimeHurdleSwitch(levelIdx) && elapsedTime >= timeVariator)
		{
			statisticsMsg = outOfTimeMsg;
			timeOver = true;
			gameOver = true;
		}
		else if(dm.getTimeHurdleSwitch(levelIdx) && !(timeAddedAfterFailure) && dm.getTimeHurdleSwitch(levelIdx) && (elapsedTime - adjSeconds >= dm.getTIME_HURDLE_LEVEL(levelIdx)/1000))
		{
			statisticsMsg = outOfTimeMsg;
			timeOver = true;
			gameOver = true;
		}
		else if(!(dm.getTimeHurdleSwitch(levelIdx)) && dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000 && (ballManager.getMoves() >= dm.getMOVE_HURDLE_LEVEL(levelIdx)))
		{
			statisticsMsg = outOfMoveMsg;
			movesOver = true;
			gameOver = true;
		}
		else
		{
			// The board-over state is checked only when no time or move limit has ended the game,
			// so those messages take priority.
			if(ballManager.getGameOverStatus())
			{
				statisticsMsg = boardOverMsg;
				gameOver = true;
				boardOver = true;
			}
			else
				result = false;
		}
		
		return(result);
	}
	
	private boolean checkIfLevelCleared()
	{
		// Level Cleared Checks...
		boolean result = true;
		boolean goalScoreClearedFlag;

		if(goalScore)
		{
			if(ballManager.getScore() >= dm.getSCORE_HURDLE_LEVEL(levelIdx))
				goalScoreClearedFlag = true;
			else
				goalScoreClearedFlag = false;
		}
		else
			goalScoreClearedFlag = true;

		boolean goalSquareClearedFlag;

		if(goalSquare)
		{
			if(ballManager.getSquareMatchCount() >= dm.getSQUARE_HURDLE_LEVEL(levelIdx))
				goalSquareClearedFlag = true;
			else
				goalSquareClearedFlag = false;

		}
		else
			goalSquareClearedFlag = true;

		boolean goalRectangleClearedFlag;

		if(goalRectangle)
		{
			if(ballManager.getRectangleMatchCount() >= dm.getRECTANGLE_HURDLE_LEVEL(levelIdx))
				goalRectangleClearedFlag = true;
			else
				goalRectangleClearedFlag = false;
		}
		else
			goalRectangleClearedFlag = true;

		boolean goalPlusClearedFlag;

		if(goalPlus)
		{
			if(ballManager.getPlusMatchCount() >= dm.getPLUS_HURDLE_LEVEL(levelIdx))
				goalPlusClearedFlag = true;
			else
				goalPlusClearedFlag = false;
		}
		else
			goalPlusClearedFlag = true;

		boolean goalCrossClearedFlag;

		if(goalCross)
		{
			if(ballManager.getCrossMatchCount() >= dm.getCROSS_HURDLE_LEVEL(levelIdx))
				goalCrossClearedFlag = true;
			else
				goalCrossClearedFlag = false;
		}
		else
			goalCrossClearedFlag = true;

		boolean goalToyClearedFlag;

		if(goalToy)
		{
			if(ballManager.getToyRevealedCount() >= toyCells.length)
				goalToyClearedFlag = true;
			else
				goalToyClearedFlag = false;
		}
		else
			goalToyClearedFlag = true;

		boolean goalWallClearedFlag;

		if(goalWall)
		{
			if(ballManager.isAllWallBroken())
				goalWallClearedFlag = true;
			else
				goalWallClearedFlag = false;

		}
		else
			goalWallClearedFlag = true;
		
		// Goals that are not active for the level count as cleared, so the level clears once every
		// active goal is met.
		if(goalScoreClearedFlag && goalSquareClearedFlag && goalRectangleClearedFlag &&
				goalPlusClearedFlag && goalCrossClearedFlag && goalToyClearedFlag && goalWallClearedFlag)
		{
			gameOver = true;
			levelCleared = true;

			// The flag makes the clear-event analytics call happen at most once per screen, even
			// though this check runs repeatedly.
			if(levelClearedAnalyticsDone == false)
			{
				levelClearedAnalyticsDone = true;
				String key = game.ATTEMPT_COUNT+"Level"+Integer.toString(levelIdx+1);

				actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" Cleared in , Attempt "+Integer.toString(prefs.getInteger(key, 0)));
			}
			
			// The next child level is unlocked unless this is the last one. flush() then writes
			// the unlocks to storage immediately.
			if(levelIdx+1 != game.TOTAL_CHILD_LEVEL)
				prefs.putBoolean(game.CHILD_LEVEL_LOCK+Integer.toString(levelIdx+1), false);

			// Every 10th level cleared unlocks the next parent level
			if((levelIdx+1) % game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL == 0 && parentLevel+1 != game.TOTAL_PARENT_LEVEL)
				prefs.putBoolean(game.PARENT_LEVEL_LOCK+Integer.toString(parentLevel+1), false);

			prefs.flush();

		}
		else
			result = false;
		
		return(result);
	}
	
	private void setGoals()
	{
		goalScore = dm.getGoalForLevelFlag(levelIdx)[0];
		goalSquare = dm.getGoalForLevelFlag(levelIdx)[1];
		goalRectangle = dm.getGoalForLevelFlag(levelIdx)[2];
		goalPlus = dm.getGoalForLevelFlag(levelIdx)[3];
		goalCross = dm.getGoalForLevelFlag(levelIdx)[4];
		goalToy = dm.getGoalForLevelFlag(levelIdx)[5];
		
		// goalWall comes from the level data, but the extra goal slot below depends on the
		// wallCells field. The two must agree.
		goalWall = dm.getWALL_CELLS_LEVEL(levelIdx).length > 0 ? true : false;

		int i = 0;
		// totalGoals is only ever incremented, so this method must run once with totalGoals
		// starting at 0.
		for(int n = 0; n < dm.getGoalForLevelFlag(levelIdx).length; n++)
		{
			
			if(dm.getGoalForLevelFlag(levelIdx)[n])
				totalGoals++;
		}

		// Wall cells add one more goal
	    if(wallCells.length > 0)
	    	totalGoals++;
		
		goalCoordinates = new float[totalGoals][2];

		// Coordinates are filled only for flagged goals, in flag order. A wall-goal row, if
		// counted, keeps its default 0,0.
		for(int n = 0; n < dm.getGoalForLevelFlag(levelIdx).length; n++)
		{
			if(dm.getGoalForLevelFlag(levelIdx)[n])
			{
				goalCoordinates[i][0] = gap;
				// The score goal sits in the top row. Later rows step down by goalGap plus the bar
				// height for each index. Without a score goal, the rows start one step lower,
				// using the (i+1) factor.
				if(n == 0)
					goalCoordinates[i][1] = game.SCREEN_HEIGHT - gap - game.scoreSprite.getRegionHeight() - 10 - goalGap - game.goalSprite.getRegionHeight();
				else
				{
					if(goalScore)
					{
						goalCoordinates[i][1] = game.SCREEN_HEIGHT - gap - game.scoreSprite.getRegionHeight() - 10 - 0 - goalGap - game.goalSprite.getRegionHeight() 
								- (goalGap + game.barBaseSpriteSquare.getRegionHeight()) * i;
					}
					else
						goalCoordinates[i][1] = game.SCREEN_HEIGHT - gap - game.scoreSprite.getRegionHeight() - (i+1) * (goalGap + game.barBaseSpriteSquare.getRegionHeight());
				}

				i++;
			}
							
		}
	}
	private String minutesString;
	private String secondsString;
	private int seconds;
	private int minutes;
	private int adjSeconds;
	/** Various Boolean variables for goal */
	private boolean goalSquare;
	private boolean goalRectangle;
	private boolean goalPlus;
	private boolean goalCross;
	private boolean goalToy;

	/**
	 * These flags are static, so every instance of this screen shares them, and they keep their
	 * values when a new instance is created.
	 */
	private static boolean storeSelected;
	private static boolean pausePressed;
	private boolean gameOver;
	private Sprite[] iconLockTransparentSprite;
	private Sprite[] iconLockSprite;
	private static TweenCallback callbackIconLock = new TweenCallback()
	{
		@Override
		public void onEvent(int type, BaseTween<?> source)
		{
			if (type == TweenCallback.COMPLETE && source.getUserData().equals(iconCurrentTweenLockNo))
			{
				iconCurrentTweenLockNo = -1;
			}
		}
	};

	private void showImageProgressBarForGoals(SpriteBatch sb, int hurdle, int actual, float[] goalCoordinates)
	{
		Sprite s = new Sprite(game.PROGRESS_BAR_GOALS);
		if (hurdle >= actual)
		{
			// Integer arithmetic: a 200 px region with actual 3 of hurdle 8 gives 600/8 = 75 px.
			// hurdle must be positive here, or the division throws when actual is also 0.
			s.setBounds(goalCoordinates[0]+70, goalCoordinates[1]+4.5f, game.PROGRESS_BAR_GOALS.getRegionWidth()*actual/hurdle, game.PROGRESS_BAR_GOALS.getRegionHeight());
		}
		else
		{
			// Once actual passes the hurdle, the bar is clamped to full width.
			s.setBounds(goalCoordinates[0]+70, goalCoordinates[1]+4.5f, game.PROGRESS_BAR_GOALS.getRegionWidth(), game.PROGRESS_BAR_GOALS.getRegionHeight());
		}

		s.draw(sb);
	}

	private void showSpecialItems(SpriteBatch sb)
	{
		// Draw Digit on screen for Gem count
		final int gapY = 9;
		game.gemSprite.draw(sb);
		if (showFlash)
		{
			tweenManagerFlash.update(Gdx.graphics.getDeltaTime());
			iconBaseSuccessFlashSprite.draw(sb);
		}
		// layout is shared by all text. It is set right before each draw so layout.width matches
		// that string, which right-aligns it to the sprite's edge.
		layout.setText(fontNormalColoured, Integer.toString(prefs.getInteger(game.GEMS_COUNT)));
		fontNormalColoured.draw(sb, Integer.toString(prefs.getInteger(game.GEMS_COUNT)),
				game.gemSprite.getX() + game.gemSprite.getRegionWidth() - layout.width, game.gemSprite.getY() + game.gemSprite.getRegionHeight() + layout.height + 18);

		for (int i=0; i<iconBaseSpecialItemSprite.length; i++)
		{
			iconBaseSpecialItemSprite[i].draw(sb);
			layout.setText(fontNormalColoured, Integer.toString(directSpecialItemCount[i]));
			fontNormalColoured.draw(sb, Integer.toString(directSpecialItemCount[i]),
					iconBaseSpecialItemSprite[i].getX() + iconBaseSpecialItemSprite[i].getRegionWidth() - layout.width - 10, iconBaseSpecialItemSprite[i].getY() + iconBaseSpecialItemSprite[i].getRegionHeight() - gapY);

			// Show the usable count of the item above the icon
			if (directSpecialItemUsableCount[i] > 0)
			{
				layout.setText(fontInstruction, Integer.toString(directSpecialItemUsableCount[i]));
				fontInstruction.draw(sb, Integer.toString(directSpecialItemUsableCount[i]),
						iconBaseSpecialItemSprite[i].getX(), iconBaseSpecialItemSprite[i].getY() + + iconBaseSpecialItemSprite[i].getRegionHeight() + layout.height + gapY);
			}
			else
			{
				// Item is locked

				if (iconLockTweendone[i] == false)
				{
					iconLockTweendone[i] = true;
					// Each lock animation starts only once per item, when its usable count first
					// reaches 0. The callback resets this index to -1 when the tween of the item it
					// names completes.
					iconCurrentTweenLockNo = i;
					iconLockTransparentSprite[i].setPosition(iconBaseSpecialItemSprite[i].getX(), iconBaseSpecialItemSprite[i].getY());
					iconLockSprite[i].setPosition(iconBaseSpecialItemSprite[i].getX()-10, iconBaseSpecialItemSprite[i].getY() + iconBaseSpecialItemSprite[i].getRegionHeight() - iconLockSprite[i].getWidth()/2);
					iconLockSprite[i].setScale(0.6f);

					Tween.to(iconLockSprite[i], SpriteTween.SCALE, 2f)
					.target(1f, 1f)
					.ease(Bounce.OUT)
					.start(tweenManagerIconLock)
					.setCallback(callbackIconLock)
					.setCallbackTriggers(TweenCallback.COMPLETE)
					.setUserData(i);
				}

				// The shared manager is updated at most once per frame, at the item that started
				// the latest tween. One update advances every tween in it.
				if (iconCurrentTweenLockNo == i) tweenManagerIconLock.update(Gdx.graphics.getDeltaTime());
				iconLockTransparentSprite[i].draw(sb);
				iconLockSprite[i].draw(sb);
			}
		}
	}

	private void showGoals(SpriteBatch sb)
	{
		// goalIdx only advances for enabled goals. Rows are therefore packed in the order score,
		// square, rectangle, plus, cross, toy, and goalCoordinates needs one row per enabled goal.
		int goalIdx = 0;
		if (goalScore == true)
		{
			game.goalSprite.draw(sb);
			layout.setText(fontNormalColoured, Integer.toString(dm.getSCORE_HURDLE_LEVEL(levelIdx)));
			fontNormalColoured.draw(sb, Integer.toString(dm.getSCORE_HURDLE_LEVEL(levelIdx)),
					game.goalSprite.getX() + gap + game.goalSprite.getRegionWidth(), goalCoordinates[goalIdx][1] + game.goalSprite.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalSquare == true)
		{
			game.barBaseSpriteSquare.draw(sb);
			// The goal progress bar is drawn only after the icon tween has finished.
			if (iconTweenCompleted == true)
			{
				showImageProgressBarForGoals(sb, dm.getSQUARE_HURDLE_LEVEL(levelIdx), ballManager.getSquareMatchCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingSquareSprite.draw(sb);
			// The shown count is capped at the hurdle, so 7 matches against a hurdle of 5 reads
			// "5/5".
			String msg = Integer.toString(ballManager.getSquareMatchCount() > dm.getSQUARE_HURDLE_LEVEL(levelIdx) ? dm.getSQUARE_HURDLE_LEVEL(levelIdx) : ballManager.getSquareMatchCount()) + "/" + Integer.toString(dm.getSQUARE_HURDLE_LEVEL(levelIdx));
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg,
					game.barBaseSpriteSquare.getX() + game.barBaseSpriteSquare.getRegionWidth()/2, goalCoordinates[goalIdx][1] + game.barBaseSpriteSquare.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalRectangle == true)
		{
			game.barBaseSpriteRectangle.draw(sb);
			if (iconTweenCompleted == true)
			{
				showImageProgressBarForGoals(sb, dm.getRECTANGLE_HURDLE_LEVEL(levelIdx), ballManager.getRectangleMatchCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingRectangleSprite.draw(sb);
			String msg = Integer.toString(ballManager.getRectangleMatchCount() > dm.getRECTANGLE_HURDLE_LEVEL(levelIdx) ? dm.getRECTANGLE_HURDLE_LEVEL(levelIdx) : ballManager.getRectangleMatchCount()) + "/" + Integer.toString(dm.getRECTANGLE_HURDLE_LEVEL(levelIdx));
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg,
					game.barBaseSpriteRectangle.getX() + game.barBaseSpriteRectangle.getRegionWidth()/2, goalCoordinates[goalIdx][1] + game.barBaseSpriteRectangle.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalPlus == true)
		{
			game.barBaseSpritePlus.draw(sb);
			if (iconTweenCompleted == true)
			{
				showImageProgressBarForGoals(sb, dm.getPLUS_HURDLE_LEVEL(levelIdx), ballManager.getPlusMatchCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingPlusSprite.draw(sb);
			String msg = Integer.toString(ballManager.getPlusMatchCount() > dm.getPLUS_HURDLE_LEVEL(levelIdx) ? dm.getPLUS_HURDLE_LEVEL(levelIdx) : ballManager.getPlusMatchCount()) + "/" + Integer.toString(dm.getPLUS_HURDLE_LEVEL(levelIdx));
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg,
					game.barBaseSpritePlus.getX() + game.barBaseSpritePlus.getRegionWidth()/2, goalCoordinates[goalIdx][1] + game.barBaseSpritePlus.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalCross == true)
		{
			game.barBaseSpriteCross.draw(sb);
			if (iconTweenCompleted == true)
			{
				showImageProgressBarForGoals(sb, dm.getCROSS_HURDLE_LEVEL(levelIdx), ballManager.getCrossMatchCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingCrossSprite.draw(sb);
			String msg = Integer.toString(ballManager.getCrossMatchCount() > dm.getCROSS_HURDLE_LEVEL(levelIdx) ? dm.getCROSS_HURDLE_LEVEL(levelIdx) : ballManager.getCrossMatchCount()) + "/" + Integer.toString(dm.getCROSS_HURDLE_LEVEL(levelIdx));
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg,
					game.barBaseSpriteCross.getX() + game.barBaseSpriteCross.getRegionWidth()/2, goalCoordinates[goalIdx][1] + game.barBaseSpriteCross.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalToy == true)
		{
			game.barBaseSpriteToy.draw(sb);
			if (iconTweenCompleted == true)
			{
				// For toys, the hurdle is the number of toy cells.
				showImageProgressBarForGoals(sb, toyCells.length, ballManager.getToyRevealedCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingToySprite.draw(sb);
			String msg = Integer.toString(ballManager.getToyRevealedCount() > toyCells.length ? toyCells.length : ballManager.getToyRevealedCount()) + "/" + Integer.toString(toyCells.length);
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg, 
					game.barBaseSpriteToy.getX() + game.barBaseSpriteToy.getRegionWidth()/2, goalCoordinates[goalIdx][1] +game.barBaseSpriteToy.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}
	}

	/**
	 * Advances the countdown and rebuilds the "mm:ss" time string,
	 * unless the game is over or a dialog, store, deal or pause is active.
	 */
	private void calculateTime()
	{
		if (gameOver == false && processingSpecialPowerRequest == false && storeSelected == false && tweenDealShowing == false && settingPressed == false && helpPressed == false && pausePressed == false)
		{
			actualElapsedTime += Gdx.graphics.getDeltaTime();
			int duration;
			if (timeAddedAfterFailure == true)
			{
				elapsedTime += Gdx.graphics.getDeltaTime();
				// After a failure the countdown restarts from timeVariator seconds (10 by
				// default), and adjSeconds is not added.
				duration = (int) (timeVariator - elapsedTime);
			}
			else
			{
				elapsedTime += Gdx.graphics.getDeltaTime();
				// TIME_HURDLE_LEVEL is in milliseconds and floored to whole seconds here. For
				// 90000 ms with 30.4 s elapsed and no adjSeconds, (int)(90 - 30.4) = 59, shown as
				// "00:59". Past the limit, duration turns negative and so do minutes and seconds.
				duration = (int) ((dm.getTIME_HURDLE_LEVEL(levelIdx) / 1000) - elapsedTime);
				duration += adjSeconds;
			}

			minutes = (duration % 3600) / 60;
			seconds = duration % 60;
			// Time used so far in whole seconds, as milliseconds: 90000 - 59000 = 31000. The %
			// 3600 above drops whole hours, so this is only right for limits under an hour.
			actualDurationRemaining = dm.getTIME_HURDLE_LEVEL(levelIdx) - ((minutes * 60) + seconds)*1000;			

			minutesString = String.format("%02d", minutes);
			secondsString = String.format("%02d", seconds);
			time = minutesString + ":" + secondsString;
		}
	}

	private void showImageProgressBarForTimes(SpriteBatch sb, int hurdle, int actual)
	{

		if (timeOver == false)
		{
			if (hurdle >= actual)
			{
				int tempactual = (actual < 0) ? 0 : actual;
				// Negative actual counts as 0, which gives a full bar. Width is 46 px plus the
				// rest scaled by an integer percent of hurdle - actual. With region width 246,
				// hurdle 30 and actual 12: (18*100/30) = 60, 200*60/100 = 120, +46 = 166. hurdle
				// must be non-zero, or the integer division throws.
				progressBarMovesTimesSprite.setBounds(game.SCREEN_WIDTH - movesTimesSprite.getRegionWidth() - gap + 7 + 35, cellManager.getTopBorderRowCoordinates() + 30 + gap + 5.6f,
						((progressBarMovesTimesSprite.getRegionWidth()-46)*((hurdle-tempactual)*100/hurdle)/100)+46,
						progressBarMovesTimesSprite.getRegionHeight());
				progressBarMovesTimesSprite.draw(sb);
			}
		}
	}

	private void showImageProgressBarForMoves(SpriteBatch sb, int hurdle, int actual)
	{
		if (movesOver == false)
		{
			if (hurdle >= actual)
			{
				int tempactual = (actual >= 0) ? actual : 0;
				// Same formula as the time bar: 46 px minimum plus an integer-percent share of
				// hurdle - actual. hurdle must be non-zero.
				progressBarMovesTimesSprite.setBounds(game.SCREEN_WIDTH - movesTimesSprite.getRegionWidth() - gap + 7 + 35, cellManager.getTopBorderRowCoordinates() + 30 + gap + 5.6f,
						(((progressBarMovesTimesSprite.getRegionWidth()-46)*((hurdle-tempactual)*100/hurdle))/100)+46 ,
						progressBarMovesTimesSprite.getRegionHeight());
				progressBarMovesTimesSprite.draw(sb);
			}
		}
	}

	@Override
	public void resize(int width, int height)
	{
		System.out.println("BallPoolGame Screen - Resize");

		camera.resize();
		// Deal screen layout is only recomputed while a deal for a special item is open. Textures
		// come first, then coordinates, then button positions.
		if (directSpecialItemSelected && directSpecialItemAvailable)
		{
			// Re-do calculation of co-ordinates for Deal with ITEM screen
			setupGameTextureForDealBoard();
			calcCoordinatesForDealScreen();
			setPositionForDealButtons();    		
		}
	}

	private boolean previousItemIsBall = false;

	private static boolean doNextLevelSetupOnce = false;
	private boolean settingPopUpTextures = false;
	private boolean levelClearedPopUpTextures = false;

	private boolean doTweenSetupForActualStar = false;

	/**
	 * These are static, so every instance of this screen shares them. Each end-of-level branch
	 * that sets them leaves exactly one of them true.
	 */
	private static boolean reusableButtonIsnextButton = false;
	private static boolean reusableButtonIsAddTimeButton = false;
	private static boolean reusableButtonIsAddMovesButton = false;
	private static boolean reusableButtonIsAddPowerButton = false;

	private boolean lifeReductionDone = false;
	private static boolean exitPressed = false;
	private static boolean proceedTweenCompleted = false;

	//Allocations - SettingButtons
	private static boolean tempHelpPressed = false;

	//Allocation - Pause Board
	private TextureAtlas gameScreenPauseAtlas;

	//Allocation - Retry Pressed
	private static boolean tweenRetryCompleted =false;
	private static boolean tweenReusableButtonCompleted = false;

	private static boolean tweenStatisticsDownDone = false;
	private static boolean tweenStatisticsUpDone = false;
	private static boolean tweenSetupForStatisticsPopUpUpDone = false;
	// For normal use in this screen
	private BitmapFont fontNormal;
	private BitmapFont fontNormalColoured;
	private BitmapFont fontNormalColouredAlpha;
	private BitmapFont fontNumber;
	private BitmapFont fontArial;
	private BitmapFont fontArial3;

	//text font in instruction board
	private BitmapFont fontInstruction;

	private static boolean tweenMovieStart = false;

	//For single pixel texture
	private Pixmap singlePixelPixmap;

	private boolean tweenSetupForInstructionUpDone = false;
	private boolean rewardGemNotificationShown = false;

	private boolean tweenSetupForInstructionDone = false;

	private boolean tweenSetupForHelpRightDone = false;

	private TextureAtlas popUpboardAtlas;
	private TextureAtlas helpScreenatlas;

	private static boolean instructionHelpButtonTweenCompleted = false;

	private boolean rewardedVideoYesPressed = false;

	private static boolean tweenOverForTwinkleStar = false;
	private static boolean tweenOverForActualStar = false;
	private boolean starUpdateDone = false;

	private boolean leaderBoardSubmitOnceDone = false;
	private static boolean tweenSetupForStoreScreenDone = false;

	@Override
	public void dispose() {
		System.out.println("BallPoolGame Screen - Dispose");
		dealScreenTriggeredFromStatisticsScreen = false;
		
		rewardedVideoYesPressed = false;   
		readyToShowAutomaticHelp = false;
		
		disposeTextureInSprite(specialPowerOverSprite);
		
		rewardGemNotificationShown = false;
		tweenRewardNotificationLeftDone = false;
		levelClearedAnalyticsDone = false;
		if (lightningBatch != null) {
			lightningBatch.dispose();
		}
		if (particleEffect != null) {
			particleEffect.dispose();
		}
		// Both arrays are cleared by one index. Any length of socialIconPressed beyond six throws
		// ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < socialIconPressed.length; i++) {
			socialIconPressed[i] = false;
			tweenSocialIconCompleted[i] = false;
		}
		tweenMovieStart = false;
		leaderBoardSubmitOnceDone = false;
		storeSelected = false;
		gemStoreSelected = false;
		comboStoreSelected = false;
		saleStoreSelected = false;
		
		tweenSetupForStoreScreenDone = false;
		tweenSetupForStoreScreenGemItemDone = false;
		tweenSetupForStoreScreenComboItemDone = false;
		tweenSetupForStoreScreenSaleItemDone = false;
		
		for (int i = 0; i < tweenSetupForLevelStarOnceDone.length; i++)
			tweenSetupForLevelStarOnceDone[i] = false;
		
		storeSelected = false;
		processingSpecialPowerRequest = false;

		levelCleared = false;
		minutes = 0;
		seconds = 0;
		adjSeconds = 0;
		elapsedTime = 0f;
		actualElapsedTime = 0f;
		actualDurationRemaining = 0;
		timeAddedAfterFailure = false;
		directSpecialItemAvailable = false;
		doAdditionRequestOnceDone = false;
		specialItemTouchDown = false;
		nextPressed = false;
		addPowerPressed = false;
		directSpecialItemSelected = false;
		retryPressed = false;
		additionPressed = false;
		musicToggle = false;
		soundToggle = false;
		notificationToggle = false;

		previousItemIsSpecialItem = false;
		previousItemIsBall = false;

		gameOver = false;
		lifeReductionDone = false;

		instructionBoardShown = false;
		tweenSetupForInstructionDone = false;
		tweenSetupForInstructionUpDone = false;
		tweenSetupForHelpRightDone = false;

		settingPopUpTextures = false;
		helpPopUpTextures = false;
		levelClearedPopUpTextures = false;
		tweenLevelClearedPopUpShownOnce = false;

		goalScore = false; 
		goalSquare = false;
		goalRectangle = false; 
		goalPlus = false; 
		goalCross = false;
		goalToy = false; 
		goalWall = false;

		tweenSetupDoneForGameBoard = false;
		timeOver = false; 
		boardOver = false;
		movesOver = false;

		doTweenSetupForActualStar = false;
		twinkleHalfDone = false;

		reusableButtonIsnextButton = false; 
		reusableButtonIsAddTimeButton = false;
		reusableButtonIsAddMovesButton = false;
		reusableButtonIsAddPowerButton = false;

		settingPressed = false;
		helpPressed = false; 
		exitPressed = false; 

		tempHelpPressed = false; 
		tempExitPressed = false;
		tempResumePressed = false;  
		iconTweenCompleted = false; 
		proceedTweenCompleted = false; 
		instructionHelpButtonTweenCompleted = false;
		iconTweenPauseButtonCompleted = false; 
		pausePressed = false;
		tweenRetryCompleted = false;
		tweenReusableButtonCompleted = false;
		statisticsExit = false; 

		doNextLevelSetupOnce = false; 
		tweenStatisticsDownDone = false;
		tweenDealShowing = false;
		tweenStatisticsUpDone = false;
		tweenSetupForStatisticsPopUpUpDone = false; 
		tweenOverForActualStar = false; 
		starUpdateDone = false;
		tweenOverForTwinkleStar = false; 
		tweenOverForLevelStar = false;

		if (singlePixelPixmap != null) {
			singlePixelPixmap.dispose();
			singlePixelPixmap = null;
		}
		if (singlePixelTexture != null) {
			singlePixelTexture.dispose();
			singlePixelTexture = null;
		}
		if (levelNumberSprite != null) {
			// The sprite's texture is disposed along with it, so that texture must belong only to
			// this sprite.
			levelNumberSprite.getTexture().dispose();
			levelNumberSprite = null;
		}
		disposeTextureInSprite(levelNumberSpriteStatistics);
		disposeTextureInSprite(specialPowerOverSprite);
		// The background is nulled on the shared game object, not just disposed, so the next
		// screen must load it again.
		if (game.BACKGROUND_BALL_POOL_FINAL != null) {
			game.BACKGROUND_BALL_POOL_FINAL.dispose();
			game.BACKGROUND_BALL_POOL_FINAL = null;
		}
		if (camera != null) {
			camera = null;
		}
		
		disposeFont(fontNormal);
		disposeFont(fontInstruction);
		disposeFont(fontLarge);
		disposeFont(fontArial);
		disposeFont(fontNumber);
		disposeFont(fontArial1);
		disposeFont(fontArial2);
		disposeFont(fontArial3);
		disposeFont(fontNormalColoured);
		disposeFont(fontNormalColouredAlpha);
		
		// Unlike the resources above, these are used without null checks. dispose() must run once,
		// after they exist. A second call throws NullPointerException.
		bfsAlgo.dispose();
		bfsAlgo = null;
		
		shortestPath.clear();
		shortestPath = null;
		
		allPossiblePath.clear();
		allPossiblePath = null;
		actionResolver = null;
		
		ballManager.dispose();
		ballManager = null;
		cellManager.dispose();
		cellManager = null;
		
		
		disposeAtlas(gameScreenPauseAtlas);
		disposeAtlas(gameScreenStatisticsPopupAtlas);
		disposeAtlas(startscreensettingpopupatlas);
		disposeAtlas(helpScreenatlas);
		disposeAtlas(popUpboardAtlas);
		
		prefs = null;
		
		// Tweens are killed last, after every sprite they might animate has been released.
		KillTweens();
		System.gc();
	}
	
	/**
	 * Each of these helpers accepts null and then does nothing.
	 */
	private void disposeFont(BitmapFont font) {
		if (font != null) {
			font.dispose();
		}
	}
	
	private void disposeAtlas(TextureAtlas atlas) {
		if (atlas != null) {
			atlas.dispose();
		}
	}
	
	/**
	 * Disposes the texture the sprite draws from. Use it only on sprites that own their texture.
	 */
	public void disposeTextureInSprite(Sprite s) {
		if (s != null) {
			s.getTexture().dispose();
		}
	}
	 
	@Override
	public void pause() {
		// After Yes was chosen on the reward offer, a pause marks the reward notification as
		// finished. It also drops any pending gem addition and lets the notification count as not
		// shown.
		if (rewardedVideoYesPressed) {
			tweenRewardNotificationLeftDone = true;
			game.addRewardGemsNow = false;
			 
			rewardGemNotificationShown = false;
		}
		socialShareType = null;

		System.out.println("BallPoolGame Screen - Pause");
	}

	@Override
	public void resume() {
		System.out.println("BallPoolGame Screen - Resume");
		
		// Only the first social icon is checked. The length test keeps an empty array from
		// throwing.
		int i = 0;
		if (i < socialIconPressed.length && socialIconPressed[i]) {
			shakeSocialButtons();
		}
		reconAfterPurchase();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back closes the topmost overlay, in this order: pause, settings, store with its open
		// sub-store, help, then deal. Only when none is open does it act on the board or the
		// instruction screen.
		if (keycode == Keys.BACK) {
			if (pausePressed) {
				setTimeLineTweenSequenceForPauseFunctionUp();
			}
			else if (settingPressed) {
				setTimeLineTweenSequenceForSettingPopUpUp();
			}
			else if (storeSelected) {
				setTimeLineTweenSequenceForStoreUp();
				if (gemStoreSelected) {
					setTimeLineTweenSequenceForStoreGemItemUp();
				}
				else if (comboStoreSelected) {
					setTimeLineTweenSequenceForStoreComboItemUp();
				}
				else if (saleStoreSelected) {
					setTimeLineTweenSequenceForStoreSaleItemUp();
				}
			}
			else if (helpPressed) {
				setTimeLineTweenSequenceForHelpScreenUp();
			}
			else if (directSpecialItemSelected) {
				setTimeLineTweenSequenceForDealGo();
				// A deal opened from the statistics screen re-arms the addition request when it
				// closes. When none of the selected item are left, the unused special power is
				// handled.
				if (dealScreenTriggeredFromStatisticsScreen) {
					additionPressed = true;
					doAdditionRequestOnceDone = false;
					if (directSpecialItemCount[directSpecialItemSelectedIdx] <= 0) {
						handleUnUtilizedSpecialPower();
					}
				}
			}
			else if (instructionBoardShown) {
				// During play, Back opens the pause board. Every other popup flag is cleared so
				// that pause is the only overlay handlers see.
				if (!tweenStatisticsDownDone) {
					setupGameTextureForPauseFunction();
					setTimeLineTweenSequenceForPauseFunctionDown();
					
					settingPressed = false;
					helpPressed = false;
					exitPressed = false;

					tempHelpPressed = false;
					tempExitPressed = false;
					tempResumePressed = false;
					pausePressed = true;
				}
				else if (tweenStatisticsDownDone) {
					// A pending reward notification is closed before the statistics popup can be
					// left.
					if (game.addRewardGemsNow) {
						playClickSound();
						setTimeLineTweenSequenceForRewardGemNotificationLeft();
					}
					else {
						statisticsExit = true;
						setTimeLineTweenSequenceForStatisticsPopUpUp();
						actionResolver.setPlusButtonGone();
					}
				}
			}
			else if (!instructionBoardShown) {
				clickProceed(); 
			}  
		}
		// Always reports the key as handled, including keys other than Back.
		return true;
	}
	 
	private void goToStartScreen() {
		// The ad flag is written and flushed before the screen switch.
		prefs.putBoolean(game.CAN_SHOW_AD, true);
		prefs.flush();
		// A life is taken only when the level isn't cleared, at least one move was made, and no
		// life was taken yet. The next-life timer starts only from a count of 5.
		if (!levelCleared && ballManager.getAtleast1Movedone() && !lifeReductionDone) {
			if (game.lifeCount == game.maxLife) {//life count is about to drop, so start the timer for the next life
				game.setTimeForNextLife(false);
			}
			game.putLifeCount(game.getLifeCount() - 1);
		}
		movedToStartScreen = true;
		ScreenManager.setScreen(new StartScreen(actionResolver, game));
	}
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Screen coordinates are turned into camera world coordinates before any hit test.
		Vector3 touchPosition = new Vector3(screenX, screenY, 0);
		camera.unproject(touchPosition);
		if (totalSpecialItems > 0) {
			if (checkBoundaries(touchPosition.x, touchPosition.y, directSpecialItemSprite[directSpecialItemSelectedIdx].getX(), directSpecialItemSprite[directSpecialItemSelectedIdx].getY(), directSpecialItemSprite[directSpecialItemSelectedIdx])) {
				// The item's own tweens are stopped so they don't fight the drag.
				tweenManagerSpecialItem.killAll();
				// Centres the item under the finger, using integer halves. A 65 px wide region
				// gives x = touch.x - 32.
				directSpecialItemSprite[directSpecialItemSelectedIdx].setPosition(touchPosition.x - directSpecialItemSprite[directSpecialItemSelectedIdx].getRegionWidth() / 2,
																				  touchPosition.y -directSpecialItemSprite[directSpecialItemSelectedIdx].getRegionHeight() / 2);
				specialItemTouchDown = true;
			}
		}
		// Returns false so other processors still receive the touch.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Taps act on release, and only while the ball manager reports true. handleTouch
		// unprojects the raw coordinates again itself.
		if(ballManager.getBallTweenStatus()){
			handleTouch(screenX, screenY); 
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (specialItemTouchDown) {
			 
			Vector3 touchPosition = new Vector3(screenX, screenY, 0);
			camera.unproject(touchPosition);
			directSpecialItemSprite[directSpecialItemSelectedIdx].setPosition(touchPosition.x - directSpecialItemSprite[directSpecialItemSelectedIdx].getRegionWidth() / 2,
																			  touchPosition.y -directSpecialItemSprite[directSpecialItemSelectedIdx].getRegionHeight() / 2);
		}
		return false;   
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Method to handle touch on entire Game screen
	 * @param x
	 * @param y
	 */
	private void handleTouch(int x, int y) {
		Vector3 touchPosition = new Vector3(x, y, 0);
		camera.unproject(touchPosition);
		
		// Touches are routed to one overlay, in this order: pause, settings, help, game over,
		// store, special item. This differs from the Back key order. Only when no overlay is open
		// does the touch reach the board.
		if (instructionBoardShown) {
			
			if (pausePressed) {
				handleTouchInPauseScreen(touchPosition);
			}
			else if (settingPressed) {
				handleTouchInSettingScreen(touchPosition.x, touchPosition.y);
			}
			else if (helpPressed) {
				//handle help
				handleTouchInHelpScreen(touchPosition.x, touchPosition.y);
			}
			else if (gameOver) {
				if (game.addRewardGemsNow) {
					handleTouchInRewardScreen(touchPosition.x, touchPosition.y);
				}
				else {
					handleTouchInStatisticsScreen(touchPosition.x, touchPosition.y);
				}
			}
			else if (storeSelected) {
				handleTouchInStoreBoard(touchPosition.x, touchPosition.y);
			}
			else if (directSpecialItemSelected) {
				if (directSpecialItemAvailable) {
					handleTouchInSpecialItemScreen(touchPosition);
				}
				else {
					// The deal accepts touches only while the selected item has usable count left
					// and the deal is on screen.
					if (directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0 && tweenDealShowing) {
						handleTouchInDealScreen(touchPosition);
					}
				}
			}
			else {
				handleTouchInGameScreen(touchPosition);  
			}
		}
		else if (instructionBoardPressed) {
			if (helpPressed) {
				handleTouchInHelpScreen(touchPosition.x, touchPosition.y);
			}
			else { 
				handleTouchInInstructionScreen(touchPosition);
			}
		}
	}
	
	/**
	 * Touch in Reward screen before leaving the level
	 * @param x
	 * @param y
	 */
	private void handleTouchInRewardScreen(float x, float y) {
		if (checkBoundaries(x, y, rewardGemsNotificationYesSpriteXY[0], rewardGemsNotificationYesSpriteXY[1], game.rewardGemsNotificationYesSprite)) {
			playClickSound();
			// Buttons shrink on press and bounce back to full size over 0.5 s.
			game.rewardGemsNotificationYesSprite.setScale(0.81f);

			Tween.to(game.rewardGemsNotificationYesSprite, SpriteTween.SCALE, 0.5f).target(1f, 1f).ease(Bounce.OUT).start(tweenManagerRewardGemNotification);
			rewardedVideoYesPressed = true;
			actionResolver.showRewardedVideo(game.startscreen);
			
			// The level is reported 1-based, so levelIdx 0 is sent as "Level 1".
			actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx+1) + " Reward Screen - Rewarded Video Clicked - Yes ");
		}
		else if (checkBoundaries(x, y, rewardGemsNotificationNoSpriteXY[0], rewardGemsNotificationNoSpriteXY[1], game.rewardGemsNotificationNoSprite)) {
			playClickSound();
			game.rewardGemsNotificationNoSprite.setScale(0.81f); 
			Tween.to(game.rewardGemsNotificationNoSprite, SpriteTween.SCALE, 0.5f).target(1f, 1f).ease(Bounce.OUT).start(tweenManagerRewardGemNotification);

			setTimeLineTweenSequenceForRewardGemNotificationLeft();

			actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx+1) + " Reward Screen - Rewarded Video Clicked - No ");

		}
	}

	/**
	 * Method to handle touch in Help screen
	 * @param x
	 * @param y
	 */
	private void handleTouchInHelpScreen(float x, float y) {
		if (checkBoundaries(x, y, helpScreenGotItSpriteXY[0], helpScreenGotItSpriteXY[1], helpScreenGotItSprite)) {
			playClickSound();
			setTimeLineTweenSequenceForHelpScreenUp();
			// Cleared so help does not open again by itself.
			readyToShowAutomaticHelp = false;
		}
		else if (checkBoundaries(x, y, youtubeSpriteXY[0], youtubeSpriteXY[1], youtubeSprite)) {
			clickYouTube();
		}
	}

	/**
	 * Method to process click on YouTube Logo
	 */
	private void clickYouTube() {
		playClickSound();
		youtubeSprite.setScale(0.9f);

		Tween.to(youtubeSprite, SpriteTween.SCALE, 0.81f).target(1f, 1f).ease(Bounce.OUT)
				.setCallback(callbackYouTubeButton)
				.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerHelpScreen);
	}

	/**
	 * Method to handle touch on Instructional screen
	 * @param touchPosition
	 */
	private void handleTouchInInstructionScreen(Vector3 touchPosition) {
		if (checkBoundaries(touchPosition.x, touchPosition.y, proceedSpriteXY[0], proceedSpriteXY[1], proceedSprite)) {
			clickProceed();
		}
		else if (checkBoundaries(touchPosition.x, touchPosition.y, instructionBoardHelpSpriteXY[0], instructionBoardHelpSpriteXY[1], instructionBoardHelpSprite)) {
			instructionBoardHelpSprite.setScale(0.9f);
			playClickSound();
			// Both flags are reset before the tween, so the completion callback sets up the help
			// slide again.
			instructionHelpButtonTweenCompleted = false;
			tweenSetupForHelpRightDone = false;
			Tween.to(instructionBoardHelpSprite, SpriteTween.SCALE, 0.41f).target(1f, 1f).ease(Bounce.OUT)
					.setCallback(callbackInstructionHelpButton)
					.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerInstructionBoard);
		}
	}

	/**
	 * Method to process click on the Proceed button
	 */
	private void clickProceed() {
		// keyDown calls this whenever the instruction board isn't shown. While proceedSprite is
		// null, Back simply does nothing.
		if (proceedSprite != null) {
			playClickSound();
			proceedSprite.setScale(0.9f);

			Tween.to(proceedSprite, SpriteTween.SCALE, 0.81f).target(1f, 1f).ease(Bounce.OUT)
					.setCallback(callbackProceedButton)
					.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerInstructionBoard);
		}
	}
    /**
     * Static fields are shared by every instance of this screen and keep their values after it is
     * left.
     */
    private static boolean additionPressed;
    private static boolean comboStoreSelected;
    private static boolean gemStoreSelected;
    private static boolean saleStoreSelected;
    private static boolean settingPressed;
    private static boolean tempExitPressed;
    private static boolean tempResumePressed;
    private static boolean tweenSetupForStoreScreenComboItemDone;
    private static boolean tweenSetupForStoreScreenGemItemDone;
    private static boolean tweenSetupForStoreScreenSaleItemDone;
    private boolean addPowerPressed;
    private boolean boardOver;
    private int exitX;
    private int exitY;
    private int helpX;
    private int helpY;
    private boolean movesOver;
    private int resumeX;
    private int resumeY;
    private int settingX;
    private int settingY;
    private boolean timeOver;
    private String helpClickAnalytics = "Help Clicked";
    private String addGemClickAnalytics = "Add Gem Clicked";

    private Sprite bigSaleSprite;

    // pause board sprite
    private Sprite exitSprite;

    private Sprite resumeSprite;

    private Sprite settingSprite;

    private String[] saleItemName;

    private String[] saleItemPrice;

    /**
     * The close button is checked first, then the three tab buttons, then only the buy buttons of
     * the selected tab.
     */
    private void handleTouchInStoreBoard(float x, float y) {
        if (checkBoundaries(x, y, closeStoreBoardSpriteXY[0], closeStoreBoardSpriteXY[1], closeStoreBoardSprite)) {
            setTimeLineTweenSequenceForStoreUp();
            // With no tab selected, closing raises only the store board.
            if (gemStoreSelected) {
                setTimeLineTweenSequenceForStoreGemItemUp();
            } else if (comboStoreSelected) {
                setTimeLineTweenSequenceForStoreComboItemUp();
            } else if (saleStoreSelected) {
                setTimeLineTweenSequenceForStoreSaleItemUp();
            }
        } else if (checkBoundaries(x, y, this.storeButtonSpriteXY[0][0], this.storeButtonSpriteXY[0][1], this.storeButtonSprite[0])) {
            playClickSound();
            // The level number is reported 1-based.
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx + 1) + " " + gemClickAnalytics);
            // After a tab tap exactly one of the three tab flags is true.
            gemStoreSelected = true;
            comboStoreSelected = false;
            saleStoreSelected = false;
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecombounselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleunselected")));
            this.storeButtonSprite[0].setScale(0.9f);
            // The button starts at 0.9 scale and bounces back to full size over 0.81.
            Tween.to(this.storeButtonSprite[0], SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
            // This clears the per-tab setup flag for the newly chosen tab.
            tweenSetupForStoreScreenGemItemDone = false;
        } else if (checkBoundaries(x, y, this.storeButtonSpriteXY[1][0], this.storeButtonSpriteXY[1][1], this.storeButtonSprite[1])) {
            playClickSound();
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx + 1) + " " + comboClickAnalytics);
            gemStoreSelected = false;
            comboStoreSelected = true;
            saleStoreSelected = false;
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsunselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecomboselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleunselected")));
            this.storeButtonSprite[1].setScale(0.9f);
            Tween.to(this.storeButtonSprite[1], SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
            tweenSetupForStoreScreenComboItemDone = false;
        } else if (checkBoundaries(x, y, this.storeButtonSpriteXY[2][0], this.storeButtonSpriteXY[2][1], this.storeButtonSprite[2])) {
            playClickSound();
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx + 1) + " " + saleClickAnalytics);
            gemStoreSelected = false;
            comboStoreSelected = false;
            saleStoreSelected = true;
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsunselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecombounselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleselected")));
            this.storeButtonSprite[2].setScale(0.9f);
            Tween.to(this.storeButtonSprite[2], SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
            tweenSetupForStoreScreenSaleItemDone = false;
            // Sale name, price and SKU arrays are read by the same index, so their lengths must
            // agree with getSaleItemCount.
            this.saleItemCount = getSaleItemCount();
            if (this.saleItemCount > 0) {
                // Only the arrays are allocated here; their elements start out null.
                this.saleStorebarSprite = new Sprite[this.saleItemCount];
                this.saleStoreGemSprite = new Sprite[this.saleItemCount];
                this.saleStoreBuySprite = new Sprite[this.saleItemCount];
                this.saleStoreGemItemCountSprite = new Sprite[this.saleItemCount];
                this.saleItemName = getSaleItemName();
                this.saleItemPrice = getSaleItemPrice();
            } else {
                this.bigSaleSprite = new Sprite(game.storescreenatlas.findRegion("bigsale"));
                // This centres the sprite on the camera: a 400-wide sprite with the camera at x
                // 240 is placed at x 40.
                this.bigSaleSprite.setPosition(this.camera.position.x - this.bigSaleSprite.getWidth() / 2.0f, this.camera.position.y - this.bigSaleSprite.getHeight() / 2.0f);
                this.bigSaleSprite.setScale(0.9f);
                Tween.to(this.bigSaleSprite, SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
            }
        } else if (gemStoreSelected) {
            // All three tabs share buyXY by row index, so it needs at least as many rows as the
            // largest of the gem, combo and sale counts.
            for (int i = 0; i < this.gemItemCount; i++) {
                if (checkBoundaries(x, y, this.buyXY[i][0], this.buyXY[i][1], this.gemStoreBuySprite[i])) {
                    playClickSound();
                    actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + "1 " + game.SKU_GEM[i] + " buy clicked");
                    this.gemStoreBuySprite[i].setScale(0.9f);
                    Tween.to(this.gemStoreBuySprite[i], SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
                    // Returning after the first hit sends at most one purchase request per touch.
                    actionResolver.onBuyButtonClicked(game.SKU_GEM[i]);
                    return;
                }
            }
        } else if (comboStoreSelected) {
            for (int i = 0; i < this.comboItemCount; i++) {
                if (checkBoundaries(x, y, this.buyXY[i][0], this.buyXY[i][1], this.comboStoreBuySprite[i])) {
                    playClickSound();
                    actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + "1 " + game.SKU_COMBO[i] + " buy clicked");
                    this.comboStoreBuySprite[i].setScale(0.9f);
                    Tween.to(this.comboStoreBuySprite[i], SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
                    actionResolver.onBuyButtonClicked(game.SKU_COMBO[i]);
                    return;
                }
            }
        } else if (saleStoreSelected) {
            for (int i = 0; i < this.saleItemCount; i++) {
                if (checkBoundaries(x, y, this.buyXY[i][0], this.buyXY[i][1], this.saleStoreBuySprite[i])) {
                    playClickSound();
                    actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + "1 " + game.SKU_SALE[i] + " buy clicked");
                    this.saleStoreBuySprite[i].setScale(0.9f);
                    Tween.to(this.saleStoreBuySprite[i], SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
                    actionResolver.onBuyButtonClicked(game.SKU_SALE[i]);
                    return;
                }
            }
        }
    }

    /**
     * Sale data is fixed at one item, and its length must match getSaleItemCount.
     */
    private String[] getSaleItemPrice() {
        return new String[]{"$ 0.99"};
    }

    private String[] getSaleItemName() {
        return new String[]{"30"};
    }

    private int getSaleItemCount() {
        return 1;
    }

    private void handleTouchInDealScreen(Vector3 touchPosition) {
        if (checkBoundaries(touchPosition.x, touchPosition.y, closeDealBoardSpriteXY[0], closeDealBoardSpriteXY[1], closeDealBoardSprite)) {
            playClickSound();
            setTimeLineTweenSequenceForDealGo();
            // Closing a deal opened from statistics for the DESTROY_50_PERC_COUNT item ends the
            // game. Game-over status must be set before the game-over and level-cleared checks
            // run.
            if (dealScreenTriggeredFromStatisticsScreen && specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)) {
                ballManager.setGameOverStatus(true);
                checkIfGameOver();
                checkIfLevelCleared();
            }
            // Closing from statistics re-arms the addition request so it can run once more. If no
            // items of the selected kind are left, the power counts as unused.
            if (dealScreenTriggeredFromStatisticsScreen) {
                additionPressed = true;
                doAdditionRequestOnceDone = false;
                if (directSpecialItemCount[directSpecialItemSelectedIdx] <= 0) {
                    handleUnUtilizedSpecialPower();
                }
            }
        } else if (checkBoundaries(touchPosition.x, touchPosition.y, addGemsSpriteXY[0], addGemsSpriteXY[1], addGemsSprite)) {
            playClickSound();
            // Without in-app billing the tap only plays the sound.
            if (actionResolver.isIABAvailable(true)) {
                actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " " + addGemClickAnalytics);
                addGemsSprite.setScale(0.9f);
                Tween.to(addGemsSprite, SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(tweenManagerDeal);
                // As from the gem icon, the Gems tab lays out its rows again (another tab may have
                // replaced them).
                tweenSetupForStoreScreenGemItemDone = false;
                storeSelected = true;
                gemStoreSelected = true;
            }
        } else {
            // There are always three deal offers, so dealClaimSprite, dealClaimSpriteXY,
            // dealItemCount and dealSpendGemsCount each need at least three entries.
            for (int i = 0; i < 3; i++) {
                if (checkBoundaries(touchPosition.x, touchPosition.y, this.dealClaimSpriteXY[i][0], this.dealClaimSpriteXY[i][1], this.dealClaimSprite[i])) {
                    playClickSound();
                    actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) +
                            " " + specialItemCounterKey[directSpecialItemSelectedIdx] + " " + Integer.toString(dealItemCount[i]) + " deal clicked");
                    this.dealClaimSprite[i].setScale(0.9f);
                    Tween.to(this.dealClaimSprite[i], SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerDeal);

                    // The balance check uses >=, so an exact balance buys the deal: 50 gems for a
                    // 50-gem deal leaves 0. Items are added and flushed before the gems are taken
                    // and flushed again, and the in-memory count is then reloaded from prefs so it
                    // matches what was stored.
                    if (prefs.getInteger(game.GEMS_COUNT) >= this.dealSpendGemsCount[i]) {
                        prefs.putInteger(specialItemCounterKey[directSpecialItemSelectedIdx], (prefs.getInteger(specialItemCounterKey[directSpecialItemSelectedIdx])) + dealItemCount[i]);
                        prefs.flush();
                        prefs.putInteger(game.GEMS_COUNT, (prefs.getInteger(game.GEMS_COUNT)) - dealSpendGemsCount[i]);
                        prefs.flush();
                        directSpecialItemCount[directSpecialItemSelectedIdx] = prefs.getInteger(specialItemCounterKey[directSpecialItemSelectedIdx]);
                        setTimeLineTweenSequenceForIconBaseFlash();
                        return;
                    } else {
                        addGemsSprite.setScale(0.9f);
                        Tween.to(addGemsSprite, SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(tweenManagerDeal);
                        return;
                    }
                }
            }
        }
    }

    /**
     * A touch outside the selected item's sprite is ignored and the selection stays. Inside it, a
     * touch in the grid is played as a special-item move; otherwise the power counts as unused.
     */
    private void handleTouchInSpecialItemScreen(Vector3 touchPosition) {
        if (checkBoundaries(touchPosition.x, touchPosition.y, directSpecialItemSprite[directSpecialItemSelectedIdx].getX(),
                directSpecialItemSprite[directSpecialItemSelectedIdx].getY(), directSpecialItemSprite[directSpecialItemSelectedIdx])) {
            directSpecialItemSelected = false;
            previousItemIsSpecialItem = true;
            if (cellManager.touchInGridArea(touchPosition.x, touchPosition.y)) {
                processGameScreenTouch(touchPosition, true);
                return;
            } else {
                handleUnUtilizedSpecialPower();
                return;
            }
        }
    }

    private void handleUnUtilizedSpecialPower() {
        // DESTROY_50_PERC_COUNT never reaches this path; its game-over is handled when the deal
        // board closes. The addPowerPressed flag is consumed on first use.
        if (!specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)) {
            if (addPowerPressed) {
                addPowerPressed = false;
                ballManager.setGameOverStatus(true);
                checkIfGameOver();
                checkIfLevelCleared();
            }
            processingSpecialPowerRequest = false;
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx + 1) + " " + specialItemCounterKey[directSpecialItemSelectedIdx] + " gone unused");
        }
    }

    /**
     * The first matching button wins because each branch returns. The order is exit, resume,
     * setting, help.
     */
    private void handleTouchInPauseScreen(Vector3 touchPosition) {
        if (checkBoundaries(touchPosition.x, touchPosition.y, exitX, exitY, exitSprite)) {
            tempExitPressed = true;
            playClickSound();
            setTimeLineTweenSequenceForPauseFunctionUp();
            return;
        }
        if (checkBoundaries(touchPosition.x, touchPosition.y, resumeX, resumeY, resumeSprite)) {
            tempResumePressed = true;
            playClickSound();
            setTimeLineTweenSequenceForPauseFunctionUp();
            return;
        }
        if (checkBoundaries(touchPosition.x, touchPosition.y, settingX, settingY, settingSprite)) {
            settingPressed = true;
            playClickSound();
            // Setting state is read before textures are built or toggles refreshed, so both paths
            // show current values.
            getSettingState();
            // Popup textures are built only on first use; later opens just refresh the toggles.
            if (!settingPopUpTextures) {
                setupGameTextureForSettingPopUp();
            } else {
                setSettingButtonToggleState();
            }
            // The pause panel is raised before the popup is lowered.
            setTimeLineTweenSequenceForPauseFunctionUp();
            setTimeLineTweenSequenceForSettingPopUpDown();
            return;
        }
        if (checkBoundaries(touchPosition.x, touchPosition.y, helpX, helpY, helpSprite)) {
            helpPressed = true;
            playClickSound();
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx + 1) + " " + helpClickAnalytics);
            if (!helpPopUpTextures) {
                setupGameTextureForHelpScreen();
            }
            setTimeLineTweenSequenceForPauseFunctionUp();
            setTimeLineTweenSequenceForHelpScreenDown();
        }
    }

    private void handleTouchInStatisticsScreen(float x, float y) {
        // Flags are reset on every touch, so they describe only this touch.
        this.retryPressed = false;
        statisticsExit = false;
        for (int i = 0; i < this.socialIconPressed.length; i++) {
            this.socialIconPressed[i] = false;
        }

        // The close box is built from the screen centre and the popup's right and top edges,
        // spanning one close-sprite size on each side. For a 480-wide screen, a 400-wide popup and
        // a 40-wide close sprite, x must lie in 400..480.
        if (x >= game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2 - closeSpritePopUp.getRegionWidth()
                && x <= game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2 + closeSpritePopUp.getRegionWidth()
                && y >= game.SCREEN_HEIGHT / 2 + popUpSprite.getRegionHeight() / 2 - closeSpritePopUp.getRegionHeight()
                && y <= game.SCREEN_HEIGHT / 2 + popUpSprite.getRegionHeight() / 2 + closeSpritePopUp.getRegionHeight()) {
            statisticsExit = true;
            setTimeLineTweenSequenceForStatisticsPopUpUp();
            actionResolver.setPlusButtonGone();
        } else if (checkBoundaries(x, y, rewardedVideoIconSpriteXY[0], rewardedVideoIconSpriteXY[1], game.rewardedVideoIconSprite)) {
            game.rewardedVideoIconSprite.setScale(0.7f);
            Tween.to(game.rewardedVideoIconSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerRewardedVideo);
            // If no ad is loaded, the icon only bounces. Otherwise the reward flags are cleared
            // before the video is shown.
            if (game.rewardedVideoAdLoaded) {
            	game.addRewardGemsNow = false;
    		    rewardGemNotificationShown = false;
            	rewardGemNotificationShown = false;
                playClickSound();
                actionResolver.showRewardedVideo(game.startscreen);
            }
        } else if (boardOver && specialIemChosedForBoardOverIdx > -1) {
            checkTouchInReusableButton(x, y);
            checkTouchInRetryButton(x, y);
        } else if ((timeOver || movesOver) && dm.getSpecialItemFlag(levelIdx)[0] && directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0) {
            checkTouchInReusableButton(x, y);
            checkTouchInRetryButton(x, y);
        } else if (!levelCleared) {
        	// This is an exact float compare against the centred retry position. When retry sits
        	// centred, only the retry button is checked.
        	if (retryXY[0] == game.SCREEN_WIDTH / 2 - retrySprite.getWidth() / 2.0f) {
                checkTouchInRetryButton(x, y);
            } else {
            	checkTouchInReusableButton(x, y);
                checkTouchInRetryButton(x, y);
            }
        } else {
            checkTouchInReusableButton(x, y);
            checkTouchInRetryButton(x, y);
            checkTouchInSocialButton(x, y);
        }
    }
	private BitmapFont fontLarge;
	private boolean doAdditionRequestOnceDone;

	/**
	 * Shared by all instances because it is static. Clearing the pop-up setup flag on completion
	 * lets that tween sequence be built again.
	 * Clearing tweenSetupForStatisticsPopUpUpDone lets the statistics popup tween be set up again
	 * for the retried level.
	 */
	private static TweenCallback callbackRetry = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {

			if(type == TweenCallback.COMPLETE){
				tweenRetryCompleted = true;
				tweenSetupForStatisticsPopUpUpDone = false;
			}
		}
	};

	/**
	 * Finds the social icon under the touch, animates it and runs its share, invite or leaderboard
	 * action, logging the click with the 1-based level number.
	 */
	private void checkTouchInSocialButton(float touchX, float touchY) {
		for(int i = 0; i < socialIconSprite.length; i++){
			if(checkBoundaries(touchX, touchY, socialButtonXY[i][0], socialButtonXY[i][1], socialIconSprite[i])){
				socialIconIdx = i;
				socialIconPressed[i] = true;
				tweenSocialIconCompleted[i] = false;

				// 0.9f * 0.9f is 0.81. The button shrinks to 81% at once and bounces back to full
				// size as press feedback.
				socialIconSprite[i].setScale(0.9f * 0.9f);
				// The SCALE tween brings the sprite back to full size
				Tween.to(socialIconSprite[i], SpriteTween.SCALE, 0.5f)
				.target(1f,1f)
				.ease(Bounce.OUT)
				.setCallback(callbackSocialIcon)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerSocialButtonOnce);

				// Icons 0 and 1 both open the leaderboard.
				if(socialIconIdx == 0 || socialIconIdx == 1){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+leaderboardClickAnalytics);
					actionResolver.showLeaderBoardGPGS();
				}
				else if(socialIconIdx == 2){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+gPlusShareClickAnalytics);
					// collect messages fitting the level's hurdles and share a random one
					ArrayList<String> msg = new ArrayList<String>();
					msg.add("Color of the Balls matters more. Going to explore new levels !");
					if(dm.getTIME_HURDLE_LEVEL(levelIdx) > 0){
						msg.add("Yippee !!! Preservative Player; Step up for another round of challenge !!");
						msg.add("Wonderful !!! Faster Player. Completed the game ahead of target time");
					}
					// Only move hurdles above 0 and below 10000 count as a move limit here.
					if(dm.getMOVE_HURDLE_LEVEL(levelIdx) < 10000 && dm.getMOVE_HURDLE_LEVEL(levelIdx) > 0){
						msg.add("Wow !!! The Most Economical Player. Saved moves and played well.");
						msg.add("Superb !!! Strategic player. Planned well and finished the game within stipulated moves");
					}
					if(toyCells.length > 0){
						msg.add("Bingo!!! Adventurer. The Basket is overflowing with the Berries that you own.");
					}
					if(wallLayerCell.size() > 0){
						msg.add("Hurray!!! Master Mind. No Barriers on the way, Keep Playing/Moving/Rocking.");
					}
					// Five copies make this message five times as likely as a single entry. For
					// example, with two other messages the chance is 5 in 7.
					if(dm.getTIME_HURDLE_LEVEL(levelIdx) > 0 && wallLayerCell.size() > 0){
						for(int j = 0; j < 5; j++){
							msg.add("Great!!! Game Saver. Barriers are broken on Time");
						}
					}
					if(dm.getMOVE_HURDLE_LEVEL(levelIdx) < 10000 && dm.getMOVE_HURDLE_LEVEL(levelIdx) > 0 && wallLayerCell.size() > 0){
						for(int j = 0; j < 5; j++){
							msg.add("Marvellous!!! Barrier Breaker. Proceed to the next level.");
						}
					}
					// Shuffling and taking the first entry picks one message at random. Duplicates
					// weight the pick. The list is never empty, because the first message is
					// always added.
					Collections.shuffle(msg);
					actionResolver.googlePlusShare("Cleared Level-"+Integer.toString(levelIdx+1)+". "+msg.get(0));
				}
				else if(socialIconIdx == 3){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+googleAppIviteClickAnalytics);
					actionResolver.googleAppInvite("Testing Invite");
				}
				else if(socialIconIdx == 4){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+faceBookShareClickAnalytics);
					String title = "Cleared Level-"+Integer.toString(levelIdx+1), desc = "Color of the balls matters more. Lets break the goal and go higher !";
					actionResolver.facebookShare(title, desc);
				}
				else if(socialIconIdx == 5){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+faceBookAppIviteClickAnalytics);
					String msg = "Testing FB App Invite";
					System.out.println(msg);
					actionResolver.facebookAppInvite(msg);
				}

				// Only the first icon containing the touch is handled, so overlapping bounds never
				// fire two share actions.
				break;
			}
		}
	}

	private void checkTouchInRetryButton(float touchX, float touchY) {
		if(checkBoundaries(touchX, touchY, retryXY[0], retryXY[1], retrySprite)){
			retryPressed = true;
			tweenRetryCompleted = false;

			retrySprite.setScale(0.9f * 0.9f);
			Tween.to(retrySprite, SpriteTween.SCALE, 0.5f)
			.target(1f,1f)
			.ease(Bounce.OUT)
			.setCallback(callbackRetry)
			.setCallbackTriggers(TweenCallback.COMPLETE)
			.start(tweenManagerButton);
			
			actionResolver.setPlusButtonGone();
		}

	}

	/**
	 * One sprite serves as the next button or as the add power, moves or time button, depending on
	 * which reusableButtonIs flag is set.
	 */
	private void checkTouchInReusableButton(float touchX, float touchY) {
		if(checkBoundaries(touchX, touchY, reusableButtonSpriteXY[0], reusableButtonSpriteXY[1], reusableButtonSprite)){
			tweenReusableButtonCompleted = false;

			reusableButtonSprite.setScale(0.9f * 0.9f);
			Tween.to(reusableButtonSprite, SpriteTween.SCALE, 0.5f)
			.target(1f,1f)
			.ease(Bounce.OUT)
			.setCallback(callbackReusableButton)
			.setCallbackTriggers(TweenCallback.COMPLETE)
			.start(tweenManagerButton);
			
			actionResolver.setPlusButtonGone();

			if(reusableButtonIsnextButton){				
				nextPressed = true;
				// Next advances childLevel by one per press, and the world with it, so clearing a
				// world's last level unlocks the world after it; after the last level it plays that
				// level again.
				if(childLevel + 1 < game.TOTAL_CHILD_LEVEL)
					childLevel++;
				parentLevel = childLevel / game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL;
			}
			else if(reusableButtonIsAddPowerButton || reusableButtonIsAddMovesButton || reusableButtonIsAddTimeButton){				
				// Any add request exits the statistics pop-up and re-arms the one-time addition
				// request before the exit tween is built.
				additionPressed = true;
				processingSpecialPowerRequest = true;
				statisticsExit = true;
				doAdditionRequestOnceDone = false;
				setTimeLineTweenSequenceForStatisticsPopUpUp();
				if(reusableButtonIsAddPowerButton){
					addPowerPressed = true;
					dealScreenTriggeredFromStatisticsScreen = true;
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx)+" Add Power Clicked in Statistics Screen");
				}
			}
		}
	}
	
	
	/**
	 * Attempts are stored per level under a 1-based key. A missing key counts as 0, so the first
	 * attempt stores 1. The value is flushed before it is read back for analytics.
	 */
	private void saveAttemptCount(int index){
		String key = game.ATTEMPT_COUNT+"Level"+Integer.toString(index+1);
		prefs.putInteger(key, prefs.getInteger(key, 0)+1);
		prefs.flush();
		actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(index+1)+", Attempt "+Integer.toString(prefs.getInteger(key, 0)));
	}

	/**
	 * Resets all per-level state, then builds the board for level index. Flags must be cleared
	 * before the board is set up, or a previous level's pop-ups, goals and button states would
	 * carry over.
	 */
	private void setGameAsPerLevel(int index, SpriteBatch batch) {

		levelClearedAnalyticsDone = false;

		saveAttemptCount(index);

		actionResolver.setPlusButtonGone();

		lifeReductionDone = false;
		leaderBoardSubmitOnceDone = false;
		levelCleared = false;
		elapsedTime = 0f;
		actualElapsedTime = 0f;
		processingSpecialPowerRequest = false;
		adjSeconds = 0;
		timeAddedAfterFailure = false;
		movedToStartScreen = false;
		doAdditionRequestOnceDone = false;
		actualDurationRemaining = 0;
		// Static field, so it keeps its value across screens. It is reset here to its initial
		// true.
		tweenMagicStarsCompleted = true;
		// The data-model lookups below all read levelIdx, so it must be assigned before
		// setModelDetails.
		levelIdx = index;
		directSpecialItemAvailable = false;
		specialItemTouchDown = false;
		directSpecialItemSelected = false;
		reusableButtonIsnextButton = false;
		reusableButtonIsAddTimeButton = false;
		reusableButtonIsAddMovesButton = false;
		reusableButtonIsAddPowerButton = false;
		gameOver = false;
		previousItemIsSpecialItem = false;
		previousItemIsBall = false;
		settingPopUpTextures = false;
		helpPopUpTextures = false;
		levelClearedPopUpTextures = false;
		tweenLevelClearedPopUpShownOnce = false;
		instructionBoardShown = false;
		instructionBoardPressed = false;
		tweenSetupForInstructionDone = false;
		tweenSetupForInstructionUpDone = false;
		tweenSetupForHelpRightDone = false;
		goalScore = false;
		goalSquare = false;
		goalRectangle = false;
		goalPlus = false;
		goalWall = false;
		goalCross = false;
		goalToy = false;
		timeOver = false;
		boardOver = false;
		movesOver = false;
		settingPressed = false;
		helpPressed = false;
		exitPressed = false;
		tempHelpPressed = false;
		tempExitPressed = false;
		tempResumePressed = false;
		pausePressed = false;
		tweenRetryCompleted = false;
		tweenReusableButtonCompleted = false;
		twinkleHalfDone = false;
		iconTweenCompleted = false;
		proceedTweenCompleted = false;
		instructionHelpButtonTweenCompleted = false;
		iconTweenPauseButtonCompleted = false;
		doTweenSetupForActualStar = false;
		tweenOverForActualStar = false;
		tweenOverForTwinkleStar = false;
		tweenOverForLevelStar = false;
		statisticsExit = false;
		starUpdateDone = false;
		nextPressed = false;
		addPowerPressed = false;
		retryPressed = false;

		// tweenSocialIconCompleted is static and shared, so it is cleared together with the
		// per-instance press flags.
		for(int i = 0; i < socialIconPressed.length; i++){
			socialIconPressed[i] = false;
			tweenSocialIconCompleted[i] = false;
		}

		for(int i = 0; i < tweenSetupForLevelStarOnceDone.length; i++){
			tweenSetupForLevelStarOnceDone[i] = false;
		}

		additionPressed = false;

		setModelDetails(dm.getMODEL_LEVEL(levelIdx));

		setGoalLeftFitting();
		
		// Row 0 of the gem costs comes from the time table when the level uses a time hurdle, and
		// from the moves table otherwise.
		for(int i = 0; i < game.spendGemsCount[0].length; i++){			
			if(dm.getTimeHurdleSwitch(levelIdx)){
				game.spendGemsCount[0][i] = game.spendGemsForTimesCount[i];
			}
			else{
				game.spendGemsCount[0][i] = game.spendGemsForMovesCount[i];
			}
		}

		setInstructionBoardTextures();

		// One of the level's toy layouts is chosen at random. The same toyCells array is passed to
		// the cell manager and the ball manager, so both see one layout.
		int randomIndex = getRandInt(dm.getTOY_CELLS_LEVEL(levelIdx).length);
		toyCells = dm.getTOY_CELLS_LEVEL(levelIdx)[randomIndex];

		totalStars = 0;
		totalGoals = 0;
		totalSpecialItems = 0;

		// Time hurdle is divided by 1000 and split into minutes and seconds; whole hours are
		// dropped by the % 3600. For example, 125000 becomes 125 s, shown as "02:05", and 3725000
		// also shows "02:05".
		time = String.format("%02d", ((dm.getTIME_HURDLE_LEVEL(levelIdx)/1000) % 3600)/60) + ":" + String.format("%02d", ((dm.getTIME_HURDLE_LEVEL(levelIdx)/1000) % 60));

		cellManager.setGameBoardTweenStatus(false);
		ballManager.setGameBoardTweenStatus(false);
		ballManager.setOtherFields();
		ballManager.setStopSpawnCounter(0);
		cellManager.setShowSelectedCell(false);
		
		progressBarMovesTimesSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("progressbarmoves")));
		game.barBaseSpriteSquare = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpriteRectangle = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpritePlus = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpriteCross = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		
		starDefaultSpriteLevelCleared[0].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		starDefaultSpriteLevelCleared[1].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		starDefaultSpriteLevelCleared[2].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
				
		tweenSetupDoneForGameBoard = false;
		
		fontLarge.setColor(Color.WHITE);

		// Cleared before refilling, so walls from the previous level do not accumulate.
		wallLayerCell.clear();
		wallCells = dm.getWALL_CELLS_LEVEL(levelIdx);
		for(int i = 0; i < wallCells.length; i++){
			wallLayerCell.add(new LayerCell(wallCells[i][0], wallCells[i][1], dm.getWALL_LAYER_LEVEL(levelIdx)));
		}

		// Goals and walls are set before the cell manager is set up, because it receives
		// wallLayerCell.
		setGoals();
		setInstructionGoals();
		setInstructionMessage();

		ballManager.resetGoalCount();
		ballManager.setAllWallBrokenFlag(false);
		cellManager.setupGameAsPerLevel(gridForLevel[0], gridForLevel[1], levelIdx, BLOCK_CELLS_LEVEL, toyCells, dm.getTOY_LAYER_LEVEL_TYPE(levelIdx), dm.getMODEL_LEVEL(levelIdx), wallLayerCell, dm.getWALL_LAYER_LEVEL_TYPE(levelIdx));

		setToyAsPerLevel();

		ballManager.setGameBalls(dm.getINITIAL_BALL_LEVEL(levelIdx), dm.getSPAWN_BALLS_BY_LEVEL(levelIdx));
		ballManager.setBlockCells(BLOCK_CELLS_LEVEL);
		ballManager.setToyCells(toyCells);
		ballManager.setBreakingBalls(dm.getBREAKING_BALL(levelIdx));
		// The ball list is prepared from the level's combination before any balls are placed.
		ballManager.prepareBallList(dm.getBALL_COMBINATION_LEVEL(levelIdx));
		ballManager.setBreakingBallTexture();
		ballManager.placeBalls(dm.getINITIAL_BALL_LEVEL(levelIdx), charA, toyCells, null, true, dm.getBALL_COMBINATION_LEVEL(levelIdx));

		ballManager.setGridSizeForLevel(gridForLevel[0], gridForLevel[1]);
		ballManager.setSpritesForLevel();
		ballManager.setGameOverStatus(false);
		ballManager.setBallTweenReset(false);
		ballManager.setWallLayerType(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx));
		ballManager.setWallLayerCell(wallLayerCell);

		// BFS is given the same grid size, block cells and walls as the board, so path checks
		// match what is drawn.
		bfsAlgo.initializeCells(gridForLevel[0], gridForLevel[1], BLOCK_CELLS_LEVEL, wallLayerCell);

		// Moves, toy burst points and score are reset last, after balls are placed.
		ballManager.resetMoves();
		ballManager.resetIndividualToyCellsBurstPoint();
		ballManager.resetScore();		
	}
	private String gemGameClickAnalytics = "Gem in Game Screen Clicked";

	private boolean specialItemTouchDown;
	private boolean dealScreenTriggeredFromStatisticsScreen;

	/**
	 * These arrays run parallel to the special-item icons. Entries 0 to totalSpecialItems - 1 must
	 * exist in each, since directSpecialItemSelectedIdx indexes all of them.
	 */
	//keys for accessing the counter for each specific item
	private String[] specialItemCounterKey;
	private boolean directSpecialItemAvailable = false;
	private float elapsedTime;
	private boolean timeAddedAfterFailure;
	
	/**
	 * These flags are static, so their values are shared by every instance of this screen and
	 * outlive any one of them.
	 */
	private static boolean helpPressed = false;

	
	/** pauseX and pauseY variables define position of pause sprite */
	private float pauseX;
	private float pauseY;
	
	

		/**
		 * Goal flags 1 to 4 pair with BREAKING_BALL entries 0 to 3, one index lower, and flag 5 is
		 * the toy. Flag 0 is not read here. If an entry matches none of the colours, that sprite
		 * keeps whatever it held before.
		 */
		private void setGoalLeftFitting(){														
			if(dm.getGoalForLevelFlag(levelIdx)[1]){
				if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.red)){
					game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquarered")));					
				}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.violet)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquareviolet")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.green)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquaregreen")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.pink)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquarepink")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.orange)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquareorange")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.any)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquareany")));
	    		}
			}
			if(dm.getGoalForLevelFlag(levelIdx)[2]){
				if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.red)){
					game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectanglered")));					
				}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.violet)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectangleviolet")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.green)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectanglegreen")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.pink)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectanglepink")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.orange)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectangleorange")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.any)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectangleany")));
	    		}
			}
			if(dm.getGoalForLevelFlag(levelIdx)[3]){
				if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.red)){
					game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusred")));					
				}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.violet)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusviolet")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.green)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusgreen")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.pink)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingpluspink")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.orange)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusorange")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.any)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusany")));
	    		}
			}
			if(dm.getGoalForLevelFlag(levelIdx)[4]){
				if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.red)){
					game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossred")));					
				}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.violet)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossviolet")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.green)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossgreen")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.pink)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrosspink")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.orange)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossorange")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.any)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossany")));
	    		}
			}		
			if(dm.getGoalForLevelFlag(levelIdx)[5]){
				game.goalLeftFittingToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingtoy")));						
			}						
		}
	
	/**
	 * toySprite is reset to null and stays null when the level has no toy cells, so readers must
	 * check for null.
	 */
	private void setToyAsPerLevel(){
		toySprite = null;
		if(toyCells.length > 0){
		toySprite = new Sprite[toyCells.length];			
			for(int i = 0; i < toyCells.length; i++){
				// A new Texture is loaded from the file for every toy and gets its own linear
				// filter. Each sprite is placed at the screen coordinate of its cell.
				toySprite[i] = new Sprite(new Texture(Gdx.files.internal("data/toysprite1.png")));
				float[] coords = cellManager.getCoordinate(toyCells[i]);
				toySprite[i].setPosition(coords[0], coords[1]);
				toySprite[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
	}
	
	/**
	 * Checks run in order and the first hit wins. The close area is tested first, so it takes any
	 * touch that also lies over a toggle or the OK button.
	 */
	private void handleTouchInSettingScreen(float x, float y){
	      // close button area around the popup's top-right corner
	      if ((x >= game.SCREEN_WIDTH/2 + popUpSprite.getRegionWidth()/2 - closeSpritePopUp.getRegionWidth())&&
	    		  (x <= game.SCREEN_WIDTH/2 + popUpSprite.getRegionWidth()/2 + closeSpritePopUp.getRegionWidth())&&
	    		  (y >= game.SCREEN_HEIGHT/2 + popUpSprite.getRegionHeight()/2 - closeSpritePopUp.getRegionHeight())&&
					(y <= game.SCREEN_HEIGHT/2 + popUpSprite.getRegionHeight()/2 + closeSpritePopUp.getRegionHeight())){
	    	playClickSound();
			setTimeLineTweenSequenceForSettingPopUpUp();	
		}
	      else if(checkBoundaries(x, y, musicToggleButtonX, musicToggleButtonY, musicToggleSprite)){
			  playClickSound();
			  musicToggle = !musicToggle;
			  if(musicToggle){
				  musicToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));				  
			  }
			  else{
				  musicToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));				  
			  }
			  saveSettingState();
				// The toggle shrinks to 0.81 and bounces back to full scale over half a second on
				// tweenManagerButton.
				musicToggleSprite.setScale(0.81f);
				Tween.to(musicToggleSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT).start(tweenManagerButton);
			  saveSettingState();
		}
		else if(checkBoundaries(x, y, soundToggleButtonX, soundToggleButtonY, soundToggleSprite)){
			playClickSound();
			soundToggle = !soundToggle;
			// Sound state is also pushed to both managers so their own sounds follow the toggle;
			// music has no such push here.
			ballManager.setSoundToggleStatus(soundToggle);
			cellManager.setSoundToggleStatus(soundToggle);
			if(soundToggle){
				soundToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));				  
			}
			else{
				soundToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));				  
			}
			  saveSettingState();
				soundToggleSprite.setScale(0.81f);
				Tween.to(soundToggleSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT).start(tweenManagerButton);
			saveSettingState();								
		}
		else if(checkBoundaries(x, y, notificationToggleButtonX, notificationToggleButtonY, notificationToggleSprite)){
			playClickSound();
			notificationToggle = !notificationToggle;
			if(notificationToggle){
				notificationToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));				  
			}
			else{
				notificationToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));				  
			}
			  saveSettingState();
				notificationToggleSprite.setScale(0.81f);
				Tween.to(notificationToggleSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT).start(tweenManagerButton);
			saveSettingState();												
		}
		else if(checkBoundaries(x, y, okXY[0], okXY[1], okSprite)){
			playClickSound();
			okSprite.setScale(0.93f);
			Tween.to(okSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT).start(tweenManagerButton);
			setTimeLineTweenSequenceForSettingPopUpUp();
		}	
	}
	
	/**
	 * Grid touches are tested first, so a touch inside the grid never reaches the pause, gem or
	 * special-item buttons.
	 */
	private void handleTouchInGameScreen(Vector3 touchPosition){
		if(cellManager.touchInGridArea(touchPosition.x, touchPosition.y)){
			processGameScreenTouch(touchPosition, false);
		}   
		else if(checkBoundaries(touchPosition.x, touchPosition.y, pauseX, pauseY, game.pauseSprite)){
			  playClickSound();
			  setupGameTextureForPauseFunction();
			  setTimeLineTweenSequenceForPauseFunctionDown();
			  helpPressed = false;
			  exitPressed = false;						
			  settingPressed = false;
			  tempHelpPressed = false;
			  tempExitPressed = false;
			  tempResumePressed = false;
			  pausePressed = true;
		  }
			else if(checkBoundaries(touchPosition.x, touchPosition.y, gemXY[0], gemXY[1], game.gemSprite)){
				playClickSound();
				// The gem button does nothing past the click sound unless isIABAvailable(true)
				// reports true. The store tween flags are reset so the store screen sets its
				// tweens up again.
				if(actionResolver.isIABAvailable(true)){
					tweenSetupForStoreScreenGemItemDone = false;
					tweenSetupForStoreScreenComboItemDone = false;
					tweenSetupForStoreScreenSaleItemDone = false;					
					actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx + 1) + " " + gemGameClickAnalytics);				
					game.gemSprite.setScale(0.9f);
					Tween.to(game.gemSprite, SpriteTween.SCALE, 0.81f).target(1, 1).ease(Bounce.OUT).start(tweenManagerDeal);
					storeSelected = true;
					gemStoreSelected = true;					
				}				
			}			
			else if(totalSpecialItems > 0){
					directSpecialItemSelected = false;
					dealScreenTriggeredFromStatisticsScreen = false;	
					for(int i = 0; i < totalSpecialItems; i++){
						if(checkBoundaries(touchPosition.x, touchPosition.y, iconBaseSpecialItemSpriteXY[i][0], iconBaseSpecialItemSpriteXY[i][1], iconBaseSpecialItemSprite[i])){
							directSpecialItemSelectedIdx = i;
							directSpecialItemSelected = true;
							specialItemTouchDown = false;
							playClickSound();
							// These events report levelIdx as it stands, while the gem event above
							// reports levelIdx + 1.
							if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.HAMMER_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Hammer Clicked");							
							}
							else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.ARROW_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Arrow Clicked");							
							}
							else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MAGIC_WAND_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Magic Wand Clicked");							
							}else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.STOP_SPAWN_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Stop Spawn Clicked");							
							}else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Destroy 50 % Clicked");							
							}
							break;
						}											
					}		
					if(directSpecialItemSelected)
						validateSpecialItemRequest();				
				}				
		}	
	
	/**
	 * The order of the checks sets precedence. With both counts positive the item is available.
	 * Otherwise a usable count of zero or less shows the lock overlay, even when the stock count
	 * is also zero. Only a positive usable count with an empty stock opens the deal bar.
	 */
	private void validateSpecialItemRequest(){
			if((directSpecialItemCount[directSpecialItemSelectedIdx] > 0)&&(directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0)){
				directSpecialItemAvailable = true;
				// When the reusable button is the add-time button, using an item also restarts the
				// elapsed timer and marks that time was added after failure.
				if(reusableButtonIsAddTimeButton){
					timeAddedAfterFailure = true;
					elapsedTime = 0;
				}
				// Only hammer, arrow and magic wand start the special-power tween; the other item
				// keys skip it.
				if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.HAMMER_COUNT) || specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.ARROW_COUNT) || specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MAGIC_WAND_COUNT)){
					setTimeLineTweenSequenceForSpecialPower();	
				}
			}			
			else if(directSpecialItemUsableCount[directSpecialItemSelectedIdx] <= 0){
				directSpecialItemAvailable = false;
				setDirectSpecialItem();
				setTimeLineTweenSequenceForSpecialPowerOverUp();
			}
			else if(directSpecialItemCount[directSpecialItemSelectedIdx] <= 0){			
				setupDealBar();
			}
	}
	
	/**
	 * Marks the item unavailable, then builds the deal board's textures, coordinates and button
	 * positions before its entry tween starts.
	 */
	private void setupDealBar(){
		directSpecialItemAvailable = false;
		setupGameTextureForDealBoard();
		calcCoordinatesForDealScreen();
		setPositionForDealButtons();
		setTimeLineTweenSequenceForDealCome();
	}

	/**
	 * Picks the lock overlay for the selected item key. A key matching none of these leaves the
	 * previous overlay in place. Region names must match the atlas exactly as spelled, including
	 * the capital in Iconbasehammerlock.
	 */
	private void setDirectSpecialItem(){
		if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.TIME_COUNT)){				
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasetimelock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MOVE_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasemovelock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.HAMMER_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("Iconbasehammerlock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.ARROW_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasedoubleheadarrowlock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MAGIC_WAND_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasemagicwandlock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.STOP_SPAWN_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasestopspawnlock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasedestroy50perclock")));
		}
	}

	/**
	 * Each animation has its own manager, so killing one (as the deal and flash methods do before
	 * starting) never cancels the other two.
	 */
	private TweenManager tweenManagerFlash = new TweenManager();
	// Tween
	private static TweenCallback callbackSpecialPowerUp = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> tween) {
			tweenSpecialPowerUpDone = true;
		}
	};
	/**
	 * Runs when the banner has finished sliding away. It clears both the "showing" flag and the
	 * item selection, so a new selection can only start after this.
	 * Hiding the special power panel also drops the current direct item selection.
	 */
	private static TweenCallback callbackSpecialPowerDown = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> tween) {
			tweenSpecialPowerOverShow = false;
			directSpecialItemSelected = false;
		}
	};

	private static boolean showFlash;

	private Sprite specialPowerOverIconLockSprite;
	private Sprite addGemsSprite;
	private Sprite closeDealBoardSprite;



	/**
	 * Slides the banner up from one full height below the origin to (0, 0). The lock icon moves
	 * with it and ends at x=20, vertically centred on the banner.
	 */
	private void setTimeLineTweenSequenceForSpecialPowerOverUp() {
		// Set before the tween starts, so the flag is already true while the banner is still
		// moving in.
		tweenSpecialPowerOverShow = true;
		specialPowerOverSprite.setPosition(0, -specialPowerOverSprite.getHeight());
		specialPowerOverIconLockSprite.setPosition(20, -specialPowerOverSprite.getHeight() + specialPowerOverSprite.getHeight()/2 - specialPowerOverIconLockSprite.getHeight()/2);		
		float tween_time=0.5f;
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(specialPowerOverSprite, SpriteTween.POSITION_XY, tween_time).target(0, 0).ease(Back.IN))
				.push(Tween.to(specialPowerOverIconLockSprite, SpriteTween.POSITION_XY, tween_time).target(20, specialPowerOverSprite.getHeight()/2 - specialPowerOverIconLockSprite.getHeight()/2).ease(Back.IN))
				.end() // Close Parallel
				.setCallback(callbackSpecialPowerUp)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerSpecialPowerOver);				

	}
	/**
	 * Holds the banner for 3.2 s and then slides it out over 0.5 s, so it is hidden about 3.7 s
	 * after this call. The flag only drops in callbackSpecialPowerDown.
	 */
	private void setTimeLineTweenSequenceForSpecialPowerOverDown() {
		tweenSpecialPowerOverShow = true;
		float tween_time=0.5f;
		Timeline.createSequence()	
				.pushPause(3.2f)
				.beginParallel()
				.push(Tween.to(specialPowerOverSprite, SpriteTween.POSITION_XY, tween_time).target(0, -specialPowerOverSprite.getHeight()).ease(Back.OUT))
				.push(Tween.to(specialPowerOverIconLockSprite, SpriteTween.POSITION_XY, tween_time).target(20, -(specialPowerOverSprite.getHeight()/2 + specialPowerOverSprite.getHeight())).ease(Back.OUT))
				.end() // Close Parallel
				.setCallback(callbackSpecialPowerDown)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerSpecialPowerOver);

	}
	/**
	 * Any running close tween is killed first so the two tweens never fight over the same sprites.
	 */
	private void setTimeLineTweenSequenceForDealCome() {
		killTweenManagers(tweenManagerDeal);
		float tween_time=0.41f;
		// The board starts slightly flatter than its resting vertical scale, 0.7142. The tween
		// then overshoots to that scale with Back.OUT. The layout in calcCoordinatesForDealScreen
		// assumes the same 0.7142 factor, so both must change together.
		dealBoardSprite.setScale(1,0.69f);
		dealBoardHeadingSprite.setScale(0.97f);
		addGemsSprite.setScale(0.9f);
		closeDealBoardSprite.setScale(0.9f);
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(dealBoardSprite, SpriteTween.SCALE, tween_time).target(1,0.7142f).ease(Back.OUT))
		.push(Tween.to(dealBoardHeadingSprite, SpriteTween.SCALE, tween_time).target(1,1f).ease(Back.OUT))
		.push(Tween.to(addGemsSprite, SpriteTween.SCALE, tween_time).target(1,1f).ease(Back.OUT))
		.push(Tween.to(closeDealBoardSprite, SpriteTween.SCALE, tween_time).target(1,1f).ease(Back.OUT))
		.setCallback(callbackDealCome)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.end()
		.start(tweenManagerDeal);
	}
	/**
	 * Kills a still-running open tween so that, on a quick open and close, only this close tween
	 * runs and its callback fires.
	 */
	private void setTimeLineTweenSequenceForDealGo() {
		killTweenManagers(tweenManagerDeal);
		float tween_time=0.41f;
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(dealBoardSprite, SpriteTween.SCALE, tween_time).target(1,0.68f).ease(Back.IN))
		.push(Tween.to(dealBoardHeadingSprite, SpriteTween.SCALE, tween_time).target(0.96f,0.96f).ease(Back.IN))
		.push(Tween.to(addGemsSprite, SpriteTween.SCALE, tween_time).target(0.95f,0.95f).ease(Back.IN))
		.push(Tween.to(closeDealBoardSprite, SpriteTween.SCALE, tween_time).target(0.96f,0.96f).ease(Back.IN))
		.setCallback(callbackDealGo)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.end()
		.start(tweenManagerDeal);
	}
	/**
	 * Restarts the flash on the currently selected icon base. Position, alpha and scale are reset
	 * on every call, so a repeated trigger begins again from 0.7 alpha and scale 1. It does not
	 * continue the old tween.
	 */
	private void setTimeLineTweenSequenceForIconBaseFlash() {
		showFlash = true;
		float tween_time=1.4f;
		float max_size=1.1f;
		float min_alpha=0;
		iconBaseSuccessFlashSprite.setPosition(iconBaseSpecialItemSpriteXY[directSpecialItemSelectedIdx][0],
				iconBaseSpecialItemSpriteXY[directSpecialItemSelectedIdx][1]);
		iconBaseSuccessFlashSprite.setAlpha(0.7f);
		iconBaseSuccessFlashSprite.setScale(1);
		// Killed after the reset so a callback from the previous flash cannot clear showFlash for
		// this one.
		killTweenManagers(tweenManagerFlash);
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(iconBaseSuccessFlashSprite, SpriteTween.SCALE, tween_time).target(max_size,max_size).ease(Quint.OUT))
		.push(Tween.to(iconBaseSuccessFlashSprite, SpriteTween.OPACITY, tween_time).target(min_alpha).ease(Quint.OUT))
		.setCallback(callbackFlash)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.end()
		.start(tweenManagerFlash);

	}
	/**
	 * Applies coordinates from calcCoordinatesForDealScreen, which must have run first. All four
	 * per-row arrays need at least 3 entries.
	 */
	private void setPositionForDealButtons() {
		dealBoardSprite.setPosition(dealBoardSpriteXY[0],dealBoardSpriteXY[1]);
		dealBoardHeadingSprite.setPosition(dealBoardHeadingSpriteXY[0],dealBoardHeadingSpriteXY[1]);
		addGemsSprite.setPosition(addGemsSpriteXY[0],addGemsSpriteXY[1]);
		closeDealBoardSprite.setPosition(closeDealBoardSpriteXY[0],closeDealBoardSpriteXY[1]);
		for(int i=0;i<3;i++) {
			dealBarSprite[i].setPosition(dealBarSpriteXY[i][0],dealBarSpriteXY[i][1]);
			dealClaimSprite[i].setPosition(dealClaimSpriteXY[i][0],dealClaimSpriteXY[i][1]);
			dealItemSprite[i].setPosition(dealItemSpriteXY[i][0],dealItemSpriteXY[i][1]);
			dealItemCountSprite[i].setPosition(dealItemCountSpriteXY[i][0],dealItemCountSpriteXY[i][1]);
		}
	}
	/**
	 * The shared board sprites are built once, guarded only by dealBoardSprite. The item and count
	 * sprites are rebuilt on every call for the selected item. The copy loops take their length
	 * from the source table, so dealSpendGemsCount and dealItemCount must be at least that long.
	 */
	private void setupGameTextureForDealBoard() {
		if(dealBoardSprite==null) {
			dealBoardSprite = new Sprite(game.storescreenatlas.findRegion("storeboard"));
			dealBoardHeadingSprite= new Sprite(game.storescreenatlas.findRegion("dealboardheading"));
			closeDealBoardSprite= new Sprite(game.storescreenatlas.findRegion("close"));
			dealBarSprite[0] = new Sprite(game.storescreenatlas.findRegion("dealbar"));
			dealBarSprite[1] = new Sprite(game.storescreenatlas.findRegion("dealbar"));
			dealBarSprite[2] = new Sprite(game.storescreenatlas.findRegion("dealbar"));
			addGemsSprite = new Sprite(game.storescreenatlas.findRegion("addcoins"));
			dealClaimSprite[0]  = new Sprite(game.storescreenatlas.findRegion("storeclaim"));
			dealClaimSprite[1]  = new Sprite(game.storescreenatlas.findRegion("storeclaim"));
			dealClaimSprite[2]  = new Sprite(game.storescreenatlas.findRegion("storeclaim"));
		}
		// If no key matches, the sprites, prices and counts from the previous selection are left
		// unchanged.
		if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.TIME_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("timebig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("timebig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("timebig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus100"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus130"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus200"));
			for(int i=0;i<game.spendGemsForTimesCount.length;i++) {
				dealSpendGemsCount[i] = game.spendGemsForTimesCount[i];
				dealItemCount[i] = game.buyTimesCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MOVE_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("movebig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("movebig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("movebig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus10"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus25"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus50"));
			for(int i=0;i<game.spendGemsForMovesCount.length;i++) {
				dealSpendGemsCount[i] = game.spendGemsForMovesCount[i];
				dealItemCount[i] = game.buyMovesCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.HAMMER_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("hammerbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("hammerbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("hammerbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[1].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[1][i];
				dealItemCount[i] = game.buyHammerCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.ARROW_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("doubleheadarrowbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("doubleheadarrowbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("doubleheadarrowbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[2].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[2][i];
				dealItemCount[i] = game.buyArrowCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MAGIC_WAND_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("magicwandbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("magicwandbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("magicwandbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[3].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[3][i];
				dealItemCount[i] = game.buyMagicWandCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.STOP_SPAWN_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stopspawnbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stopspawnbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stopspawnbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[3].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[4][i];
				dealItemCount[i] = game.buyStopSpawnCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("destroy50percbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("destroy50percbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("destroy50percbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[3].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[5][i];
				dealItemCount[i] = game.buyStopSpawnCount[i];
			}
		}
	}
	/**
	 * Reads sprite sizes, so it must run after setupGameTextureForDealBoard. Example: camera y=640
	 * and board height 700 give a scaled half height of 249.97, so tempDealBoardSpritey is 390.03
	 * and the board is drawn at 120.03.
	 */
	private void calcCoordinatesForDealScreen() {
		float gapBetDealBoardSpriteAndBaseSprite=270;
		int gapDealBar=360,barVerticalGap=72;
		// For positioning Store Images
		dealBoardSpriteXY[0] = camera.position.x-dealBoardSprite.getWidth()/2;
		// This places the board 270 below the position that would centre its scaled height on the
		// camera.
		dealBoardSpriteXY[1] = (camera.position.y-dealBoardSprite.getHeight()/2*0.7142f) - gapBetDealBoardSpriteAndBaseSprite;
		float tempDealBoardSpritey = camera.position.y-dealBoardSprite.getHeight()/2*0.7142f;
		dealBoardHeadingSpriteXY[0] =  camera.position.x-dealBoardHeadingSprite.getWidth()/2;
		float gapBetDealBoardSpriteAndHeadingSprite=50;
		// The heading hangs 50 below the board's scaled top edge.
		dealBoardHeadingSpriteXY[1] = tempDealBoardSpritey + dealBoardSprite.getHeight()*0.7142f - dealBoardHeadingSprite.getHeight()*0.7142f/2-gapBetDealBoardSpriteAndHeadingSprite;
		addGemsSpriteXY[0] =  camera.position.x-addGemsSprite.getWidth()/2;
		addGemsSpriteXY[1] = tempDealBoardSpritey+addGemsSprite.getHeight()/2;
		closeDealBoardSpriteXY[0] = dealBoardSpriteXY[0]+dealBoardSprite.getWidth()-closeDealBoardSprite.getRegionWidth()/2 -20;
		closeDealBoardSpriteXY[1] = tempDealBoardSpritey + dealBoardSprite.getHeight()*0.7142f - closeDealBoardSprite.getHeight()*0.7142f/2-60;
		for(int i=0;i<3;i++) {
			dealBarSpriteXY[i][0] = camera.position.x-dealBarSprite[0].getWidth()/2;
			// Bar 0 is 360 below the scaled top. Each following bar is one bar height plus 72
			// lower. For example, with a 100-high bar, bar 0 at y=530 puts bar 1 at 358 and bar 2
			// at 186.
			if(i==0)
				dealBarSpriteXY[i][1] = tempDealBoardSpritey + dealBoardSprite.getHeight()*0.7142f-gapDealBar;
			else
				dealBarSpriteXY[i][1] = dealBarSpriteXY[i-1][1]-barVerticalGap-dealBarSprite[i].getHeight();
			// This right-aligns the claim button 15 inside the bar and centres it vertically on
			// the bar.
			dealClaimSpriteXY[i][0] = dealBarSpriteXY[i][0] + dealBarSprite[i].getWidth() - dealClaimSprite[i].getWidth()-15;
			dealClaimSpriteXY[i][1] = dealBarSpriteXY[i][1]+ dealBarSprite[i].getHeight()/2 - dealClaimSprite[i].getHeight()/2;
			// Insets the item by a tenth of its own width; a 120-wide icon sits 12 in.
			dealItemSpriteXY[i][0] = dealBarSpriteXY[i][0] + dealItemSprite[i].getWidth()/10;
			dealItemSpriteXY[i][1] = dealBarSpriteXY[i][1]+ dealBarSprite[i].getHeight()/2 - dealItemSprite[i].getHeight()/2;
			// The count label follows the item with a gap of a quarter of its own width, or a
			// sixth for the time item.
			int divFact=4;
			if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.TIME_COUNT)) {
				divFact=6;
			}
			dealItemCountSpriteXY[i][0] = dealItemSpriteXY[i][0] + dealItemSprite[i].getWidth() + dealItemCountSprite[i].getWidth()/divFact;
			dealItemCountSpriteXY[i][1] = dealBarSpriteXY[i][1]+ 0.7f*dealBarSprite[i].getHeight() ;
		}
	}
	// whether any direct special item is selected
	private static boolean directSpecialItemSelected;
	private Ball actionBall;
	// an instance of the ball class
	private Ball ball;
	// an instance of the BFS class
	private BFS bfsAlgo;
	private Ball destinationBall;
	private int endX;
	private int endY;
	private boolean isFirstIsSpecialItem;
	private boolean previousItemIsSpecialItem;
	private String[] specialItemName;
	private int startX;
	private int startY;

	private void processGameScreenTouch(Vector3 touchPosition, boolean specialItemDirectProcessing) {
		// Touches are ignored until the ball manager reports it is ready, so a tap cannot start a
		// move while another is still in progress.
		if (ballManager.isReadyForNextBal()) {
			// The destroy-50% item has no target cell, so no cell lookup or ball check is done for
			// it.
			if (directSpecialItemSelected == false|| 
					!specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)) {
				cellManager.findCellXY(touchPosition);
				cellManager.setShowSelectedCell(false);
				destinationBall = null;
				ball = ballManager.checkIfBallThere(cellManager.getCellCol(),
						cellManager.getCellRow());
				if (ball != null) {
					if (ball.getStatus() != charS) {
						// Tapping another ball clears the reachable set, so this tap is handled
						// below as a fresh first selection. The exception is a plain ball tapped
						// after a special item, which becomes the item's destination instead.
						if (previousItemIsSpecialItem
								&& ballManager.isSpecialItem()) {
							allPossiblePath.clear();
						}
						if (previousItemIsSpecialItem
								&& !ballManager.isSpecialItem()) {
							destinationBall = ball;
						}
						if (previousItemIsBall && !ballManager.isSpecialItem()) {
							allPossiblePath.clear();
						}
						if (previousItemIsBall && ballManager.isSpecialItem()) {
							allPossiblePath.clear();
						}
					}
				}
			}

			if (specialItemDirectProcessing) {
				if (!specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.DESTROY_50_PERC_COUNT)) {
					if (ball != null) {
						if (ball.getStatus() == charS) {
							cellManager.setShowSelectedCell(false);
							allPossiblePath.clear();
							return;
						}
						getAllPath(cellManager.getCellCol(),
								cellManager.getCellRow(),
								ballManager.isSpecialItem());
					} else {
						handleUnUtilizedSpecialPower();
					}
				} // Special Move End Here
				processTheDestinationBall(specialItemDirectProcessing);
			} else {
				// An empty reachable set means nothing is selected yet, so this tap is the first
				// one.
				if (allPossiblePath.size() == 0) {
					if (ball != null) {
						if (ball.getStatus() == charS) {
							cellManager.setShowSelectedCell(false);
							allPossiblePath.clear();
						} else {
							cellManager.setShowSelectedCell(true);
							isFirstIsSpecialItem = ballManager
									.isSpecialItem();
							getAllPath(cellManager.getCellCol(),
									cellManager.getCellRow(),
									ballManager.isSpecialItem());
							// These flags are read by the destination checks. With a special item
							// selected, the destination must be a ball.
							if (ballManager.isSpecialItem()) {
								previousItemIsSpecialItem = true;
								previousItemIsBall = false;
							} else {
								previousItemIsBall = true;
								previousItemIsSpecialItem = false;
							}
							// Remembered as the ball to move once a destination tap arrives.
							actionBall = ball;
						}
					} 
				} else {
					processTheDestinationBall(specialItemDirectProcessing);
				}
			}
		}
	}

	private void processTheDestinationBall(boolean specialItemDirectProcessing) {
		cellManager.setShowSelectedCell(false);
		// On failure the selection is dropped, so the next tap starts over rather than retrying
		// the same source.
		if (checkIfDestinationIsReachable(specialItemDirectProcessing)) {
			previousItemIsSpecialItem = false;
			previousItemIsBall = false;
			getShortPath(cellManager.getCellCol(), cellManager.getCellRow(),
					specialItemDirectProcessing);
		} else {
			processingSpecialPowerRequest = false;
			allPossiblePath.clear();
		}
	}

	private boolean checkIfDestinationIsReachable(boolean specialItemDirectProcessing) {
		// Destroy-50% needs no destination, so it always counts as reachable.
		if (directSpecialItemSelected == true
				&& specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.DESTROY_50_PERC_COUNT)) {
			return true;
		} else {
			// The wall-aware search is used only when the tapped cell is a wall and walls remain
			// on the board.
			if (isCellIsWall(cellManager.getCellCol(), cellManager.getCellRow())
					&& cellManager.isAnyWallLeft()) {
				return checkDestinationWithWall(specialItemDirectProcessing);
			} else {
				return checkDestinationWithoutWall(specialItemDirectProcessing);
			}
		}
	}

	private boolean isCellIsWall(int cellCol, int cellRow) {
		for (LayerCell lc : wallLayerCell) {
			if (lc.getCol() == cellCol && lc.getRow() == cellRow
					&& lc.getLayerLevel() > 0) {
				System.out.println("Cell is a Wall");
				return true;
			}
		}
		return false;
	}

	private Boolean checkDestinationWithWall(boolean specialItemDirectProcessing) {

		if (previousItemIsSpecialItem && destinationBall == null) {
			return false;
		}

		if (specialItemDirectProcessing) {
			return true;
		}

		// only reachable when the start cell is not a wall
		if (!isCellIsWall(startX, startY)) {
			List<CellGrid> allPossiblePathWithWall = bfsAlgo.getAllPossiblePath(
					gridForLevel[0],
					gridForLevel[1],
					startX,
					startY,
					false,
					cellManager.getCellCol(),
					cellManager.getCellRow(),
					cellManager.getMasterGrid(),
					isFirstIsSpecialItem,
					BLOCK_CELLS_LEVEL,
					wallLayerCell,
					false);
			// A result of one cell or fewer means no move is possible, so the search state is
			// reset.
			if (allPossiblePathWithWall.size() <= 1) {
				bfsAlgo.cleanPath();
			}
			for (CellGrid cell : allPossiblePathWithWall) {
				if (cell.getCol() == cellManager.getCellCol()
						&& cell.getRow() == cellManager.getCellRow()) {
					allPossiblePathWithWall.clear();
					return true;
				}
			}
			System.out.println(cellManager.getCellCol()
					+ " " + cellManager.getCellRow() + "not in allPossiblePathWithWall");
			return false;
		}
		return false;
	}

	private Boolean checkDestinationWithoutWall(boolean specialItemDirectProcessing) {

		if (previousItemIsSpecialItem && destinationBall == null) {
			return false;
		}
		if (specialItemDirectProcessing) {
			return true;
		}
		for (CellGrid cell : allPossiblePath) {
			if (cell.getCol() == cellManager.getCellCol()
					&& cell.getRow() == cellManager.getCellRow()) {
				return true;
			}
		}
		return false;
	}

	private boolean checkBoundaries(float screenX, float screenY, float fittingSpriteX,
			float fittingSpriteY, Sprite sprite) {

		return (screenX >= fittingSpriteX
				&& screenX <= (fittingSpriteX + sprite.getRegionWidth()) && screenY >= fittingSpriteY && screenY <= (fittingSpriteY + sprite
				.getRegionHeight()));
	}

	private void getAllPath(int cellX, int cellY, boolean specialItem) {
		startX = cellX;
		startY = cellY;
		allPossiblePath = bfsAlgo.getAllPossiblePath(
				gridForLevel[0],
				gridForLevel[1],
				cellX,
				cellY,
				isCellIsWall(cellX, cellY),
				100,
				100,
				cellManager.getMasterGrid(),
				specialItem,
				BLOCK_CELLS_LEVEL,
				wallLayerCell,
				true);
		if (allPossiblePath.size() <= 1) {
			bfsAlgo.cleanPath();
		}
		// Texture set 0 marks reach for a special item, and set 1 marks reach for a plain ball.
		if (specialItem) {
			cellManager.setIndividualCellAllPathTextures(allPossiblePath, 0);
		} else {
			cellManager.setIndividualCellAllPathTextures(allPossiblePath, 1);
		}
	}

	private void getShortPath(int cellX, int cellY, boolean specialItemDirectProcessing) {
		if (specialItemDirectProcessing) {
			// Row is passed before column here, the reverse of the other calls.
			boolean ballSqueezeIsDone = ballManager.specialItemSqueezing(
					cellY,
					cellX,
					specialItemName[directSpecialItemSelectedIdx],
					destinationBall);
			if (ballSqueezeIsDone) {
				if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.HAMMER_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Hammer Utilized");
				} else if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.ARROW_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Arrow Utilized");

				} else if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.MAGIC_WAND_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Magic Wand Utilized");

				} else if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.STOP_SPAWN_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Stop Spawn Utilized");
				}

				else if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.DESTROY_50_PERC_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Destroy 50 % Utilized");
				}
				// The stored counter and both in-memory counters drop by one only after a
				// successful squeeze. The flush writes the stored value immediately.
				prefs.putInteger(
						specialItemCounterKey[directSpecialItemSelectedIdx],
						prefs.getInteger(specialItemCounterKey[directSpecialItemSelectedIdx]) - 1);
				prefs.flush();
				directSpecialItemCount[directSpecialItemSelectedIdx] = directSpecialItemCount[directSpecialItemSelectedIdx] - 1;
				directSpecialItemUsableCount[directSpecialItemSelectedIdx] = directSpecialItemUsableCount[directSpecialItemSelectedIdx] - 1;
			}
			// The request state is always reset, even when the squeeze did not happen.
			processingSpecialPowerRequest = false;
			specialItemTouchDown = false;
			allPossiblePath.clear();
			return;
		}

		// Tapping the start cell itself moves nothing.
		if ((startX != cellX || startY != cellY)) {

			endX = cellX;
			endY = cellY;

			shortestPath = bfsAlgo.getShortestPath(
					startX,
					startY,
					endX,
					endY,
					wallLayerCell,
					cellManager.isAnyWallLeft());

			// moveBall receives the start cell first, followed by the BFS path.
			List<CellGrid> tempShortestPath = new ArrayList<CellGrid>();
			tempShortestPath.add(new CellGrid(startX, startY));
			tempShortestPath.addAll(shortestPath);

			List<CellGrid> tempMaster = cellManager.getMasterGrid();
			int n = 0;
			// Screen coordinates are copied from the master grid into each path cell. The outer
			// loop stops once every path cell has a match: for a 4-cell path, it stops at the 4th
			// match.
			for (int i = 0; i < tempMaster.size(); i++) {
				for (int j = 0; j < tempShortestPath.size(); j++) {
					CellGrid master = tempMaster.get(i);
					CellGrid pathCell = tempShortestPath.get(j);
					if (master.getRow() == pathCell.getRow()
							&& master.getCol() == pathCell.getCol()) {
						pathCell.setColCoordinate(master.getColCoordinate());
						pathCell.setRowCoordinate(master.getRowCoordinate());
						n++;
						break;
					}
				}
				if (n == tempShortestPath.size()) {
					break;
				}
			}

			ballManager.moveBall(actionBall, destinationBall, tempShortestPath);

			// The BFS state is reset so the next selection starts fresh.
			bfsAlgo.cleanPath();
		}
	}

	private void setGameTextures() {
		// Level number
		setLevelNumberTexture();
		// Moves or time left
		setMovesTimesTexture();
		// Set Special Items
		setSpecialItemTexture();

		if (dm.getTimeHurdleSwitch(levelIdx)) {
			movesTimesLeftFittingSprite = game.timesLeftFittingSprite;
		} else {
			movesTimesLeftFittingSprite = game.movesLeftFittingSprite;
		}

		// A 1x1 dark translucent pixel, RGB about 0.13 at 70% alpha, is stretched for overlays.
		singlePixelPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		singlePixelPixmap.setColor(0.129f, 0.129f, 0.129f, 0.7f);
		singlePixelPixmap.fill();

		// The flags mean no mipmaps and do not dispose the pixmap, and the texture is managed. A
		// managed texture is rebuilt from this pixmap after a GL context loss, so the pixmap must
		// stay alive.
		PixmapTextureData textureData = new PixmapTextureData(singlePixelPixmap,
				Pixmap.Format.RGBA8888, false, false, true);

		singlePixelTexture = new Texture(textureData);
		singlePixelTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
	}

	private Sprite magicStarsSprite;
	private Sprite movesTimesFlashSprite;
	private Sprite specialPowerOverSprite;
	private Sprite iconBaseSuccessFlashSprite;
	private int scoreNumberX, scoreNumberY, movesHurdleNumberX,
			movesHurdleNumberY;
	/**
	 * This counts the special items enabled for the current level and sets the length of every
	 * slot array.
	 */
	private int totalSpecialItems;


	private void setSpecialItemTexture() {
		magicStarsSprite = new Sprite(new TextureRegion(
				game.gameScreenAtlas.findRegion("magicstars")));
		movesTimesFlashSprite = new Sprite(new TextureRegion(
				game.gameScreenAtlas.findRegion("movestimesflash")));

		// The aspect2 layout uses its own image for the special power panel. Like any new Texture,
		// it must be disposed by its owner, so the previous level's panel is disposed here.
		disposeTextureInSprite(specialPowerOverSprite);
		if (game.aspect2) {
			specialPowerOverSprite = new Sprite(new Texture(
					Gdx.files.internal("data/specialpoweroveraspect2.png")));
		} else
			specialPowerOverSprite = new Sprite(new Texture(
					Gdx.files.internal("data/specialpowerover.png")));

		/** Count the special items enabled for this level **/
		for (int n = 0; n < dm.getSpecialItemFlag(levelIdx).length; n++) {
			// This adds to totalSpecialItems without resetting it. The arrays below match the
			// enabled flags only when the count starts at zero.
			if (dm.getSpecialItemFlag(levelIdx)[n])
				totalSpecialItems++;
		}

		iconBaseSpecialItemSprite = new Sprite[totalSpecialItems];
		directSpecialItemSprite = new Sprite[totalSpecialItems];
		iconBaseSpecialItemSpriteXY = new float[totalSpecialItems][2];
		directSpecialItemCount = new int[totalSpecialItems];
		directSpecialItemUsableCount = new int[totalSpecialItems];
		specialItemName = new String[totalSpecialItems];
		specialItemCounterKey = new String[totalSpecialItems];
		specialPowerDragAndDrop = new String[totalSpecialItems];
		iconLockSprite = new Sprite[totalSpecialItems];
		iconLockTweendone = new boolean[totalSpecialItems];
		iconLockTransparentSprite = new Sprite[totalSpecialItems];
		directSpecialItemExhaustMsg = new String[totalSpecialItems];

		iconBaseSuccessFlashSprite = new Sprite(new TextureRegion(
				game.gameScreenAtlas.findRegion("iconbasesuccessflash")));
		int idx = 0;
		// n is the item kind and idx is the packed slot. Only enabled kinds take a slot, so the
		// slot of a kind shifts when an earlier kind is disabled. Each enabled flag must be one of
		// 0 to 5. A higher index has no branch and its counted slot stays null.
		for (int n = 0; n < dm.getSpecialItemFlag(levelIdx).length; n++) {
			if (dm.getSpecialItemFlag(levelIdx)[n]) {
				if (n == 0) {
					// Slot kind 0 is a time item on time-limited levels and a moves item
					// otherwise. It takes element 0 or 1 of the moves/times usable counts. This
					// kind never sets specialPowerDragAndDrop, so that entry stays null.
					if (dm.getTimeHurdleSwitch(levelIdx)) {
						directSpecialItemUsableCount[idx] = dm
								.getSpecialItemMovesTimesUsableCount(levelIdx)[0];
						iconBaseSpecialItemSprite[idx] = new Sprite(
								new TextureRegion(
										game.gameScreenAtlas
												.findRegion("iconbasetime")));
						directSpecialItemSprite[idx] = new Sprite(
								new TextureRegion(
										game.gameScreenAtlas
												.findRegion("iconbasetime")));
						specialItemCounterKey[idx] = game.TIME_COUNT;
						// Preferences.getInteger returns 0 for a key that was never stored, so an
						// item never saved counts as none owned.
						directSpecialItemCount[idx] = prefs
								.getInteger(game.TIME_COUNT);
						specialItemName[idx] = game.stringTime;
						// Above 1 the message reads "seconds"; 0 and 1 both read "second".
						if (directSpecialItemUsableCount[idx] > 1) {
							directSpecialItemExhaustMsg[idx] = "You have exhausted "
									+ directSpecialItemUsableCount[idx]
									+ " seconds";
						} else
							directSpecialItemExhaustMsg[idx] = "You have exhausted "
									+ directSpecialItemUsableCount[idx]
									+ " second";
					} else {
						directSpecialItemUsableCount[idx] = dm
								.getSpecialItemMovesTimesUsableCount(levelIdx)[1];
						iconBaseSpecialItemSprite[idx] = new Sprite(
								new TextureRegion(
										game.gameScreenAtlas
												.findRegion("iconbasemove")));
						directSpecialItemSprite[idx] = new Sprite(
								new TextureRegion(
										game.gameScreenAtlas
												.findRegion("iconbasemove")));
						specialItemCounterKey[idx] = game.MOVE_COUNT;
						directSpecialItemCount[idx] = prefs
								.getInteger(game.MOVE_COUNT);
						specialItemName[idx] = game.stringTime;
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx] + " moves";
					}
					
					// Target slots are filled from the right edge leftwards and stored at the
					// reversed index, so XY index 0 holds the leftmost slot. The width of sprite 0
					// is used for every slot, so the layout assumes all base icons share one
					// width. With SCREEN_WIDTH 480, width 60, gap 10 and margin 5: idx 0 gives
					// 415, stored last; idx 1 gives 345.
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					// The start position lies past the right edge, so the icon begins off-screen.
					// Each icon is one width plus one gap further out: with width 60 and gap 10,
					// idx 0 starts at 490 and idx 1 at 560 on a 480-wide screen.
					iconBaseSpecialItemSprite[idx].setPosition(game.SCREEN_WIDTH
							+ iconBaseGapX
							+ (iconBaseSpecialItemSprite[idx].getRegionWidth() + iconBaseGapX)
							* idx, 0f);
					// Each slot gets its own lock sprites, so the position and alpha of one lock
					// can change without touching the others.
					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));
					idx++;
				} else if (n == 1) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasehammer")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("hammerbig")));
					specialItemCounterKey[idx] = game.HAMMER_COUNT;
					specialPowerDragAndDrop[idx] = HAMMER_DRAG;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.HAMMER_COUNT);
					specialItemName[idx] = game.stringHammer;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);
					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					directSpecialItemExhaustMsg[idx] = "You have exhausted "
							+ directSpecialItemUsableCount[idx] + " hammers";
					// The plural is used only above 1, so both 0 and 1 take the singular form.
					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " hammers";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx] + " hammer";

					idx++;
				} else if (n == 2) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasedoubleheadarrow")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("doubleheadarrowbig")));
					specialItemCounterKey[idx] = game.ARROW_COUNT;
					specialPowerDragAndDrop[idx] = ARROW_DRAG;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.ARROW_COUNT);
					specialItemName[idx] = game.stringArrow;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);
					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx] + " arrows";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx] + " arrow";

					idx++;
				} else if (n == 3) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasemagicwand")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("magicwandbig")));
					specialItemCounterKey[idx] = game.MAGIC_WAND_COUNT;
					specialPowerDragAndDrop[idx] = WAND_DRAG;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.MAGIC_WAND_COUNT);
					specialItemName[idx] = game.stringMagicWand;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);

					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					directSpecialItemExhaustMsg[idx] = "You have exhausted "
							+ directSpecialItemUsableCount[idx]
							+ " magic wands";
					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " magic wands";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " magic wand";

					idx++;
				} else if (n == 4) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasestopspawn")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("stopspawnbig")));
					specialItemCounterKey[idx] = game.STOP_SPAWN_COUNT;
					specialPowerDragAndDrop[idx] = STOP_SPAWN;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.STOP_SPAWN_COUNT);
					specialItemName[idx] = game.stringStopSpawn;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);

					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					directSpecialItemExhaustMsg[idx] = "You have exhausted "
							+ directSpecialItemUsableCount[idx]
							+ " Stop-Spawn";
					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " Stop-Spawns";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " Stop-Spawn";

					idx++;
				} else if (n == 5) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasedestroy50perc")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasedestroy50perc")));
					specialItemCounterKey[idx] = game.DESTROY_50_PERC_COUNT;
					specialPowerDragAndDrop[idx] = DESTROY_50_PERC;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.DESTROY_50_PERC_COUNT);
					specialItemName[idx] = game.stringDestroy50Perc;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);
					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					directSpecialItemExhaustMsg[idx] = "You have exhausted "
							+ directSpecialItemUsableCount[idx] + " destroy";
					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " destroys";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " destroy";

					idx++;
				}
			}
		}
	}

	/**
	 * The badge image follows the level's time hurdle switch, as the kind 0 slot does.
	 */
	private void setMovesTimesTexture() {

		if (dm.getTimeHurdleSwitch(levelIdx))
			movesTimesSprite = new Sprite(new TextureRegion(
					game.gameScreenAtlas.findRegion("time")));
		else
			movesTimesSprite = new Sprite(new TextureRegion(
					game.gameScreenAtlas.findRegion("moves")));

	}

	private void setLevelNumberTexture() {
		// levelIdx is zero-based, so level index 0 loads data/1.png. Each sprite gets its own
		// Texture loaded from the same file. Both must be disposed separately; the previous
		// level's are disposed here.
		disposeTextureInSprite(levelNumberSprite);
		disposeTextureInSprite(levelNumberSpriteStatistics);
		levelNumberSprite = new Sprite(new Texture(Gdx.files.internal("data/"
				+ (levelIdx + 1) + ".png")));
		levelNumberSpriteStatistics = new Sprite(new Texture(
				Gdx.files.internal("data/" + (levelIdx + 1) + ".png")));

		// Linear filtering smooths the number images when they are drawn scaled.
		levelNumberSprite.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		levelNumberSpriteStatistics.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
	}

	/**
	 * This reads levelNumberSprite, movesTimesSprite and cellManager, and it writes into starXY
	 * and gemXY. The textures must be set and those arrays allocated before this runs.
	 */
	private void setGameTextureCoordinates() {
		// Integer division truncates before the result is stored. With SCREEN_WIDTH 480 and a
		// label 201 wide, levelX is 240 - 100 = 140.
		levelX = game.SCREEN_WIDTH / 2 - game.levelSprite.getRegionWidth() / 2;
		levelY = game.SCREEN_HEIGHT - gap - game.levelSprite.getRegionHeight();

		// The three stars are laid out around the centre C of the level label plus the level
		// number. With star width 40 and gap 10, the left star's x is C-70, the middle C-20 and
		// the right C+30, which leaves a gap of 10 on each side of the middle star.
		starXY[0][0] = game.SCREEN_WIDTH
				/ 2
				- game.levelSprite.getRegionWidth()
				/ 2
				+ (game.levelSprite.getRegionWidth() + levelNumberSprite
						.getRegionWidth()) / 2
				- game.starSpriteDisabled[0].getRegionWidth() / 2
				- gap
				- game.starSpriteDisabled[0].getRegionWidth();
		// The outer stars sit 2.25 gaps below the label and the middle star 1.5 gaps below it.
		// This raises the middle star by 0.75 gap.
		starXY[0][1] = game.SCREEN_HEIGHT - gap
				- game.levelSprite.getRegionHeight()
				- game.starSpriteDisabled[0].getRegionHeight() - gap * 2.25f;

		starXY[1][0] = game.SCREEN_WIDTH
				/ 2
				- game.levelSprite.getRegionWidth()
				/ 2
				+ (game.levelSprite.getRegionWidth() + levelNumberSprite
						.getRegionWidth()) / 2
				- game.starSpriteDisabled[0].getRegionWidth() / 2;
		starXY[1][1] = game.SCREEN_HEIGHT - gap
				- game.levelSprite.getRegionHeight()
				- game.starSpriteDisabled[0].getRegionHeight() - 1.5f * gap;

		starXY[2][0] = game.SCREEN_WIDTH
				/ 2
				- game.levelSprite.getRegionWidth()
				/ 2
				+ (game.levelSprite.getRegionWidth() + levelNumberSprite
						.getRegionWidth()) / 2
				+ game.starSpriteDisabled[0].getRegionWidth() / 2
				+ gap;

		starXY[2][1] = game.SCREEN_HEIGHT - gap
				- game.levelSprite.getRegionHeight()
				- game.starSpriteDisabled[0].getRegionHeight() - gap * 2.25f;

		// The level number starts at the right edge of the level label.
		levelNumberX = game.SCREEN_WIDTH / 2
				- game.levelSprite.getRegionWidth() / 2
				+ game.levelSprite.getRegionWidth();
		levelNumberY = game.SCREEN_HEIGHT - gap
				- game.levelSprite.getRegionHeight();

		movesX = game.SCREEN_WIDTH - movesTimesSprite.getRegionWidth() - gap;
		// The moves/time badge sits 30 px plus one gap above the board's top border row. The
		// fitting coordinates below use the same values.
		movesY = (int) ((cellManager.getTopBorderRowCoordinates() + 30) + gap);

		movesTimesLeftFittingX = game.SCREEN_WIDTH
				- movesTimesSprite.getRegionWidth() - gap;
		movesTimesLeftFittingY = (int) ((cellManager.getTopBorderRowCoordinates() + 30) + gap);

		// The number is centred in the part of the score sprite to the right of its first 81 px.
		// With a width of 241 this gives 80 + 81 = 161.
		scoreNumberX = (game.scoreSprite.getRegionWidth() - 81) / 2 + 81;
		scoreNumberY = game.SCREEN_HEIGHT - gap
				- game.scoreSprite.getRegionHeight() / 2;
		// The hurdle number sits at the badge's horizontal centre plus 27 px, and 40 px above the
		// badge's base.
		movesHurdleNumberX = game.SCREEN_WIDTH - gap
				- movesTimesSprite.getRegionWidth() / 2 + 10 + 17;
		movesHurdleNumberY = (int) ((cellManager.getTopBorderRowCoordinates() + 30) + gap + 40);

		gemXY[0] = 45;
		// The int literal -0 is 0, so this stores 0f.
		gemXY[1] = -0;

	}
	
	private TextureAtlas startscreensettingpopupatlas;
	private float musicToggleButtonX, soundToggleButtonX, notificationToggleButtonX;
	private float musicToggleButtonY, soundToggleButtonY, notificationToggleButtonY;
	
	private void setupGameTextureForPauseFunction() {
		// The atlas doubles as a loaded flag, so the pause sprites and their coordinates are built
		// only once.
		if(gameScreenPauseAtlas == null) {
			gameScreenPauseAtlas = new TextureAtlas("data/gamescreenpause.pack");
			resumeSprite = new Sprite(gameScreenPauseAtlas.findRegion("resume"));
			settingSprite = new Sprite(gameScreenPauseAtlas.findRegion("setting"));
			helpSprite = new Sprite(gameScreenPauseAtlas.findRegion("help"));
			exitSprite = new Sprite(gameScreenPauseAtlas.findRegion("exit"));
			
			setupGameTextureForPauseFunctionCoordinates();
		}
	}
	
	private void setupGameTextureForPauseFunctionCoordinates() {
		resumeX = 26;
		resumeY = 1687;
		// exitX reads exitSprite's width, so the coordinates can only be computed after the pause
		// sprites exist. With a width of 1080 and a sprite 200 wide, exitX is 1080 - 26 - 200 =
		// 854.
		exitX = (int) (game.SCREEN_WIDTH - resumeX - exitSprite.getWidth()); /* mirror of resumeX on the right edge */
		exitY = 1687;
		settingX = 307;
		settingY = 1505;
		helpX = (int) (game.SCREEN_WIDTH - settingX - helpSprite.getWidth()); /* mirror of settingX on the right edge */
		helpY = 1505;		
	}
	
	private void setTimeLineTweenSequenceForPauseFunctionDown() {
		float tweenTime = 0.5f;		
		// This flag is static, so one value is shared by every instance of this screen. It is
		// cleared before the buttons drop in. The up sequence ends with callbackPauseFunctionUp.
		pauseUpDone = false;
		
		/* start all buttons at the top edge of the screen */
		resumeSprite.setPosition(resumeX, game.SCREEN_HEIGHT);
		settingSprite.setPosition(settingX, game.SCREEN_HEIGHT);
		helpSprite.setPosition(helpX, game.SCREEN_HEIGHT);
		exitSprite.setPosition(exitX, game.SCREEN_HEIGHT);
		
		// All four buttons tween together for the same 0.5 s. Back.OUT overshoots the target
		// slightly and then settles, so the drop ends with a small bounce.
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(resumeSprite, SpriteTween.POSITION_XY, tweenTime).target(resumeX, resumeY).ease(Back.OUT))
		.push(Tween.to(settingSprite, SpriteTween.POSITION_XY, tweenTime).target(settingX, settingY).ease(Back.OUT))
		.push(Tween.to(helpSprite, SpriteTween.POSITION_XY, tweenTime).target(helpX, helpY).ease(Back.OUT))
		.push(Tween.to(exitSprite, SpriteTween.POSITION_XY, tweenTime).target(exitX, exitY).ease(Back.OUT)).end()      
		.start(tweenManagerPauseFunctionBoard);
	}
	
	/**
	 * This mirrors the drop. Back.IN first pulls each button down a little before sending it to
	 * the top edge. The callback fires only on COMPLETE, which is after all four have arrived.
	 */
	private void setTimeLineTweenSequenceForPauseFunctionUp() {
		float tweenTime = 0.5f;
		
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(resumeSprite, SpriteTween.POSITION_XY, tweenTime).target(resumeX, game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(settingSprite, SpriteTween.POSITION_XY, tweenTime).target(settingX, game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(helpSprite, SpriteTween.POSITION_XY, tweenTime).target(helpX, game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(exitSprite, SpriteTween.POSITION_XY, tweenTime).target(exitX, game.SCREEN_HEIGHT).ease(Back.IN)).end()
		.setCallback(callbackPauseFunctionUp)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.start(tweenManagerPauseFunctionBoard);
	}
	
	/**
	 * There is no null guard here, so every call loads a new atlas and new textures. The sprite
	 * arrays must already be allocated with at least 3 lines, 4 pink balls, 2 fingers and 4 stars.
	 */
	private void setupGameTextureForHelpScreen() {
		helpScreenatlas = new TextureAtlas("data/helpscreenatlas.pack");			
		
		if (game.aspect2) {
			helpScreenSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboard_aspect2.png")));
		} else {
			helpScreenSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboard.png")));
		}
		
		helpScreenHowToPlaySprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("howtoplay")));
		
		helpScreenNotesSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreennotes")));
		
		helpScreenGotItSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("gotit")));
		
		helpScreenLineSprite[0] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenline1"))); // help screen line with color
		helpScreenLineSprite[1] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenline2"))); // help screen line with color
		helpScreenLineSprite[2] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenline3"))); // help screen line with color
		
		helpScreenModelSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmodel")));
		
		helpScreenPinkBallSprite[0] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenpinkball")));
		helpScreenPinkBallSprite[1] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenpinkball")));
		helpScreenPinkBallSprite[2] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenpinkball")));
		helpScreenPinkBallSprite[3] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenpinkball")));
		
		helpScreenFingerSprite[0] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("finger")));
		helpScreenFingerSprite[1] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("finger")));
		// The second finger is turned a quarter turn so it points sideways rather than down.
		helpScreenFingerSprite[1].setRotation(-90);
		
		helpScreenCellSelectedSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreencellselected")));
		
		helpScreenCellAllPathSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmodelcellallpath")));
		
		helpScreenMagiStarSprite[0] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmagicstars")));
		helpScreenMagiStarSprite[1] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmagicstars")));
		helpScreenMagiStarSprite[2] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmagicstars")));
		helpScreenMagiStarSprite[3] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmagicstars")));
		
		youtubeSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("youtube")));
		
		// These pieces start fully transparent. The board, the model, the pink balls, the notes
		// and "got it" stay opaque.
		helpScreenLineSprite[0].setAlpha(0);
		helpScreenLineSprite[1].setAlpha(0);
		helpScreenLineSprite[2].setAlpha(0);
		helpScreenCellSelectedSprite.setAlpha(0);
		helpScreenFingerSprite[0].setAlpha(0);
		helpScreenFingerSprite[1].setAlpha(0);
		helpScreenMagiStarSprite[0].setAlpha(0);
		helpScreenMagiStarSprite[1].setAlpha(0);
		helpScreenMagiStarSprite[2].setAlpha(0);
		helpScreenMagiStarSprite[3].setAlpha(0);
		
		helpPopUpTextures = true;
		setHelpBoardCoordinates();
	}
	
	/**
	 * Every Y here is measured from the cell manager's border rows. gotItYMargin is read as it
	 * stands, and an int field never assigned is 0. Sprite sizes are read, so the sprites must be
	 * created first.
	 */
	private void setHelpBoardCoordinates(){
		int line1Y = 1137; int line2Y = 980; int line3Y = 820;
		int lineX = 16;
		
		int howToPlayXMargin = 21;
		int howToPlayYMargin = 100;
		
		int modelMarginX, modelMarginY;
		if (game.aspect2) {
			modelMarginX = 190; modelMarginY = 20;
		} else {
			modelMarginX = 50; modelMarginY = 20;
		}
		
		int notesXMargin = 100;
		int notesYMargin = 250;
		
		helpScreenSpriteXY[0] = 0f;
		helpScreenSpriteXY[1] = cellManager.getBottomBorderRowCoordinates();
		
		helpScreenHowToPlaySpriteXY[0] = howToPlayXMargin;
		helpScreenHowToPlaySpriteXY[1] = cellManager.getTopBorderRowCoordinates() - howToPlayYMargin;
		
		helpScreenNotesSpriteXY[0] = notesXMargin;
		helpScreenNotesSpriteXY[1] = cellManager.getBottomBorderRowCoordinates() + notesYMargin;
		
		helpScreenGotItSpriteXY[0] = helpScreenSprite.getWidth() / 2 - helpScreenGotItSprite.getWidth() / 2;
		helpScreenGotItSpriteXY[1] = cellManager.getBottomBorderRowCoordinates() + gotItYMargin;
		
		youtubeSpriteXY[0] = 30;
		youtubeSpriteXY[1] = helpScreenGotItSpriteXY[1] + helpScreenGotItSprite.getHeight() / 2 - youtubeSprite.getHeight() / 2;
		
		helpScreenLineSpriteXY[0][0] = lineX;
		// The lines sit at fixed heights above the board bottom, 157 and then 160 apart. With a
		// board bottom of 100 they land at 1237, 1080 and 920.
		helpScreenLineSpriteXY[0][1] = helpScreenSpriteXY[1] + line1Y;
		
		helpScreenLineSpriteXY[1][0] = lineX;
		helpScreenLineSpriteXY[1][1] = helpScreenSpriteXY[1] + line2Y;
		
		helpScreenLineSpriteXY[2][0] = lineX;
		helpScreenLineSpriteXY[2][1] = helpScreenSpriteXY[1] + line3Y;
		
		// The model sits to the right of the first line. Its top edge is aligned with that line's
		// top edge, raised by modelMarginY.
		helpScreenModelSpriteXY[0] = helpScreenLineSprite[0].getWidth() + modelMarginX;
		helpScreenModelSpriteXY[1] = helpScreenLineSpriteXY[0][1] + helpScreenLineSprite[0].getHeight() - helpScreenModelSprite.getHeight() + modelMarginY;
		
		// Each pink ball is offset from the model's lower-left corner, so moving the model moves
		// every ball with it.
		helpScreenPinkBallSpriteXY[0][0] = helpScreenModelSpriteXY[0] + 80.5f;
		helpScreenPinkBallSpriteXY[0][1] = helpScreenModelSpriteXY[1] + 311.5f;
		
		helpScreenPinkBallSpriteXY[1][0] = helpScreenModelSpriteXY[0] + 157.5f;
		helpScreenPinkBallSpriteXY[1][1] = helpScreenModelSpriteXY[1] + 3.5f;
		
		helpScreenPinkBallSpriteXY[2][0] = helpScreenModelSpriteXY[0] + 234.5f;
		helpScreenPinkBallSpriteXY[2][1] = helpScreenPinkBallSpriteXY[1][1]; // same
		
		helpScreenPinkBallSpriteXY[3][0] = helpScreenPinkBallSpriteXY[1][0]; // same
		helpScreenPinkBallSpriteXY[3][1] = helpScreenModelSpriteXY[1] + 80.5f;
		
		// The first finger is centred horizontally on pink ball 0 and sits 10 above that ball's
		// top.
		helpScreenFingerSpriteXY[0][0] = helpScreenPinkBallSpriteXY[0][0] + helpScreenPinkBallSprite[0].getWidth() / 2 - helpScreenFingerSprite[0].getWidth() / 2;
		helpScreenFingerSpriteXY[0][1] = helpScreenPinkBallSpriteXY[0][1] + helpScreenPinkBallSprite[0].getHeight() + 10;
		
		helpScreenFingerSpriteXY[1][0] = helpScreenModelSpriteXY[0] + 290;
		// Half the finger's width is used for vertical centring because this finger is turned a
		// quarter turn. Both fingers share one region, so finger 0's width matches finger 1's.
		helpScreenFingerSpriteXY[1][1] = helpScreenModelSpriteXY[1] + 100 - helpScreenFingerSprite[0].getWidth() / 2;
	}
	

	/**
	 * The common board is set up before anything else, because the coordinates below depend on
	 * popUpSprite.
	 */
	private void setupGameTextureForSettingPopUp() {
		setupGameTextureForCommonBoard();
		
		startscreensettingpopupatlas = new TextureAtlas("data/startscreensettingpopupatlas.pack");
		setting = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("setting")));
		notificationSetting = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("notificationsetting")));
		musicSetting = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("musicsetting")));
		soundSetting = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("soundsetting")));
		
		okSprite = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("ok")));
		
		settingPopUpTextures = true;
		// The toggle sprites have to exist before the coordinates are set, because the toggle Y
		// values read their heights.
		setSettingButtonToggleState();
		setupGameTextureForSettingPopUpCoordinates();
	}

	/**
	 * Each call rebuilds all three toggle sprites from the current flags.
	 * startscreensettingpopupatlas must already be loaded.
	 */
	private void setSettingButtonToggleState() {
		
		if (musicToggle) {
			musicToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleon")));
		} else {
			musicToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleoff")));
		}
		
		if (soundToggle) {
			soundToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleon")));
		} else {
			soundToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleoff")));
		}
		
		if (notificationToggle) {
			notificationToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleon")));
		} else {
			notificationToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleoff")));
		}
	}
	
	private void setupGameTextureForSettingPopUpCoordinates() {
		// The three rows share one vertical pitch. Music is gapY above centre, sound is at centre
		// and notification is gapY below. With height 1920 and icons 100 tall, iconY is 910, and
		// the music and notification rows sit at 1050 and 770.
		iconY = game.SCREEN_HEIGHT / 2 - musicSetting.getHeight() / 2;
		gapY = 140;
		
		// The toggle X is offset from the camera centre, not from the screen's left edge. With a
		// width of 1080 the offset is 140.
		musicToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;
		soundToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;
		notificationToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;
		
		musicToggleButtonY = iconY + gapY + musicSetting.getHeight() / 2 - musicToggleSprite.getHeight() / 2;
		soundToggleButtonY = iconY + soundSetting.getHeight() / 2 - soundToggleSprite.getHeight() / 2;
		notificationToggleButtonY = iconY - gapY + notificationSetting.getHeight() / 2 - notificationToggleSprite.getHeight() / 2;
		
		// okXY must already hold a two-element array before this runs.
		okXY[0] = game.SCREEN_WIDTH / 2 - okSprite.getWidth() / 2;
		// OK sits 200 above the bottom of a pop-up that is centred vertically on the screen. This
		// reads popUpSprite, so the common board setup must run first.
		okXY[1] = game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2 + 200;
	}
	
	private void setupGameTextureForStatisticsPopUp() {
		// There is no guard here, so each call loads the statistics atlas again. The star arrays
		// need room for 3 entries each and socialIconSprite needs room for 6.
		setupGameTextureForCommonBoard();
		gameScreenStatisticsPopupAtlas = new TextureAtlas("data/gameScreenStatisticsPopupAtlas.pack");
		
		starDefaultSpriteLevelCleared[0] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		starDefaultSpriteLevelCleared[1] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		starDefaultSpriteLevelCleared[2] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		
		starActualSpriteStatistics[0] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
		starActualSpriteStatistics[1] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
		starActualSpriteStatistics[2] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
		
		levelClearedSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("levelcleared")));
	    levelClearedScoreSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("levelclearedscore")));
	    
	    // social sprite loading
	    socialIconSprite[0] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("gameccontroller")));
		socialIconSprite[1] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("leaderboardicon")));
		socialIconSprite[2] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("gplusshare")));
		socialIconSprite[3] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("googleappinviteicon")));
		socialIconSprite[4] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("facebookicon")));
		socialIconSprite[5] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("facebookinviteicon")));
		
		//randomly pick one of the two twinkle sprites for variety on screen
	    int rand = getRandInt(2);
	    if (rand == 0) {
	    	twinkleSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("twinkle1")));
	    }  
	    else if (rand == 1) {
	    	twinkleSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("twinkle2")));
	    }
		retrySprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("retry")));
	    
		levelClearedPopUpTextures = true;
	}
	
	private void setupGameTextureRewardedVideoCoordinates() {
		rewardedVideoIconSpriteXY[0] = (camera.position.x) - game.rewardedVideoIconSprite.getRegionWidth()/2;
		// This centres the icon vertically in the gap between the screen bottom and the pop-up
		// bottom. With height 1920, camera y 960 and a pop-up 1200 tall, the gap runs from 0 to
		// 360, so the icon centre sits at 180.
		rewardedVideoIconSpriteXY[1] = (camera.position.y - game.SCREEN_HEIGHT / 2) + ((camera.position.y - popUpSprite.getHeight() / 2) - (camera.position.y - game.SCREEN_HEIGHT / 2)) / 2 - game.rewardedVideoIconSprite.getRegionHeight()/2;
		
		// The instruction text sits 50 to the left of the icon and is centred vertically on it.
		rewardedVideoInstructionSpriteXY[0] = rewardedVideoIconSpriteXY[0] - game.rewardedVideoInstructionSprite.getWidth() - 50;
		rewardedVideoInstructionSpriteXY[1] = rewardedVideoIconSpriteXY[1] + game.rewardedVideoIconSprite.getHeight() / 2 - game.rewardedVideoInstructionSprite.getHeight() / 2;
		
		// The gems are offset from the icon's left edge by the gems' own width plus 81, and raised
		// 10 above the icon's Y.
		rewardedVideoGemsSpriteXY[0] = rewardedVideoIconSpriteXY[0] + game.rewardedVideoGemsSprite.getWidth() + 81;
		rewardedVideoGemsSpriteXY[1] = rewardedVideoIconSpriteXY[1] + 10;
	}
	private float[][] goalStatisticsCoordinates;
	private TextureAtlas gameScreenStatisticsPopupAtlas;
	/**
	 * Matched case-sensitively by equals against the level's wall layer type.
	 */
	private String MARBLE = "Marble";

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
	/**
	 * -1 means no item was chosen for the board-over screen.
	 */
	private int specialIemChosedForBoardOverIdx;
	// help screen sprite
	private Sprite helpScreenHowToPlaySprite;
	private Sprite helpScreenNotesSprite;
	private Sprite helpScreenGotItSprite;
	private Sprite youtubeSprite;
	private Sprite helpScreenCellSelectedSprite;
	private Sprite helpScreenCellAllPathSprite;



	/**
	 * Picks one special item at random for the statistics board. Items keyed by the time, move or
	 * stop-spawn counters are skipped, and so is any item with no uses left.
	 */
	private void chooseSpecialItemForStatisticsScreen(){
		specialIemChosedForBoardOverIdx = -1;
		List<Integer> spItmIdx = new ArrayList<Integer>();
		for (int n = 0; n < totalSpecialItems; n++) {
			// Each key is called with equals, so the first totalSpecialItems keys must not be
			// null. Both arrays must hold at least totalSpecialItems entries.
			if (!specialItemCounterKey[n].equals(game.TIME_COUNT) && !specialItemCounterKey[n].equals(game.MOVE_COUNT)
					&& !specialItemCounterKey[n].equals(game.STOP_SPAWN_COUNT)
					&& directSpecialItemUsableCount[n] > 0) {
				spItmIdx.add(n);
			}
		}
		if (spItmIdx.size() > 0) {
			// Shuffling and then taking the first entry gives each eligible index the same chance.
			Collections.shuffle(spItmIdx);
			specialIemChosedForBoardOverIdx = spItmIdx.get(0);
		}
		// When nothing qualified, the chosen index stays at -1 and the selection falls back to
		// index 0.
		if (specialIemChosedForBoardOverIdx > -1) {
			directSpecialItemSelectedIdx = specialIemChosedForBoardOverIdx;
		} else {
			directSpecialItemSelectedIdx = 0;
		}
		System.out.println(" directSpecialItemSelectedIdx : " + directSpecialItemSelectedIdx);
	}

	/**
	 * The atlas is loaded only once because of the null check. The close-button coordinates are
	 * also worked out only on that first load.
	 */
	private void setupGameTextureForCommonBoard() {
		if (popUpboardAtlas == null) {
			popUpboardAtlas = new TextureAtlas("data/startscreencommonpopupboard.pack");
			popUpSprite = new Sprite(popUpboardAtlas.findRegion("popupboard"));
			closeSpritePopUp = new Sprite(popUpboardAtlas.findRegion("close"));
			setupGameTexureCommonBoardCoordinates();
		}

	}
	/**
	 * Puts the close button in the top-right corner of the centred pop-up board. For example, with
	 * a 480x800 screen, a 400x300 board and a 40x40 button, the button sits at x = 240 + 200 - 40
	 * = 400 and y = 400 + 150 - 40 = 510. getRegionWidth and getRegionHeight return ints, so an
	 * odd board width is halved with truncation.
	 */
	private void setupGameTexureCommonBoardCoordinates() {
		closeXY[0] = game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2 - closeSpritePopUp.getRegionWidth();
		closeXY[1] = game.SCREEN_HEIGHT / 2 + popUpSprite.getRegionHeight() / 2 - closeSpritePopUp.getRegionHeight();
	}
	/**
	 * Slides the help screen down into place. Every part starts one screen height above its
	 * resting y and is tweened back to that y.
	 */
	private void setTimeLineTweenSequenceForHelpScreenDown() {
		float tweenTimeSpeed = 0.41f;
		float initialDelay = 0.5f;
		reelNumber = 0;
		helpScreenSprite.setPosition(0, helpScreenSpriteXY[1] + game.SCREEN_HEIGHT);
		helpScreenHowToPlaySprite.setPosition(helpScreenHowToPlaySpriteXY[0],
				helpScreenHowToPlaySpriteXY[1] + game.SCREEN_HEIGHT);
		helpScreenNotesSprite.setPosition(helpScreenNotesSpriteXY[0], helpScreenNotesSpriteXY[1] + game.SCREEN_HEIGHT);
		helpScreenGotItSprite.setPosition(helpScreenGotItSpriteXY[0], helpScreenGotItSpriteXY[1] + game.SCREEN_HEIGHT);
		youtubeSprite.setPosition(youtubeSpriteXY[0], youtubeSpriteXY[1] + game.SCREEN_HEIGHT);
		// The model starts centred across the screen, not at its stored x.
		helpScreenModelSprite.setPosition(game.SCREEN_WIDTH / 2 - helpScreenModelSprite.getWidth() / 2,
				helpScreenModelSpriteXY[1] + game.SCREEN_HEIGHT);
		// The pink balls are shifted by the same amount as the model so they keep their place on
		// it. For example, with a stored model x of 100, a width of 200 and a screen width of 480,
		// the centred x is 140 and adjPinkBallX is -40, so each ball starts 40 to the right of its
		// stored x.
		float adjPinkBallX = helpScreenModelSpriteXY[0]
				- (game.SCREEN_WIDTH / 2 - helpScreenModelSprite.getWidth() / 2);
		for (int i = 0; i < helpScreenPinkBallSprite.length; i++) {
			helpScreenPinkBallSprite[i].setPosition(helpScreenPinkBallSpriteXY[i][0] - adjPinkBallX,
					helpScreenPinkBallSpriteXY[i][1] + game.SCREEN_HEIGHT);
		}

		// The fingers, lines, stars and path overlays are hidden before the slide so nothing left
		// from an earlier run shows while the panel comes in.
		helpScreenFingerSprite[0].setAlpha(0f);
		helpScreenFingerSprite[1].setAlpha(0f);
		helpScreenCellSelectedSprite.setAlpha(0);
		helpScreenLineSprite[0].setAlpha(0);
		helpScreenLineSprite[1].setAlpha(0);
		helpScreenLineSprite[2].setAlpha(0);

		helpScreenMagiStarSprite[0].setAlpha(0f);
		helpScreenMagiStarSprite[1].setAlpha(0f);
		helpScreenMagiStarSprite[2].setAlpha(0f);
		helpScreenMagiStarSprite[3].setAlpha(0f);
		helpScreenCellAllPathSprite.setAlpha(0);

		// Old tweens are cleared first so two sequences never drive the same sprites at once.
		killTweenManagers(tweenManagerHelpScreen);
		// The sequence runs a parallel slide-in, then a 0.5 s pause, then a parallel move of the
		// model and balls to their stored x. The completion callback fires after about 0.41 + 0.5
		// + 0.41 = 1.32 s.
		Timeline.createSequence().beginParallel()
				.push(Tween.to(helpScreenSprite, SpriteTween.POSITION_XY, tweenTimeSpeed).target(0, helpScreenSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenHowToPlaySprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenHowToPlaySpriteXY[0], helpScreenHowToPlaySpriteXY[1]).ease(Back.OUT))
				.push(Tween.to(helpScreenNotesSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenNotesSpriteXY[0], helpScreenNotesSpriteXY[1]).ease(Back.OUT))
				.push(Tween.to(helpScreenGotItSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenGotItSpriteXY[0], helpScreenGotItSpriteXY[1]).ease(Back.OUT))
				.push(Tween.to(youtubeSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(youtubeSpriteXY[0], youtubeSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenModelSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(game.SCREEN_WIDTH / 2 - helpScreenModelSprite.getWidth() / 2,
								helpScreenModelSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenPinkBallSprite[0], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[0][0] - adjPinkBallX, helpScreenPinkBallSpriteXY[0][1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenPinkBallSprite[1], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[1][0] - adjPinkBallX, helpScreenPinkBallSpriteXY[1][1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenPinkBallSprite[2], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[2][0] - adjPinkBallX, helpScreenPinkBallSpriteXY[2][1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenPinkBallSprite[3], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[3][0] - adjPinkBallX, helpScreenPinkBallSpriteXY[3][1])
						.ease(Back.OUT))
				.end().pushPause(initialDelay).beginParallel()
				.push(Tween.to(helpScreenModelSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenModelSpriteXY[0], helpScreenModelSpriteXY[1]).ease(Linear.INOUT))
				.push(Tween.to(helpScreenPinkBallSprite[0], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[0][0], helpScreenPinkBallSpriteXY[0][1]).ease(Linear.INOUT))
				.push(Tween.to(helpScreenPinkBallSprite[1], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[1][0], helpScreenPinkBallSpriteXY[1][1]).ease(Linear.INOUT))
				.push(Tween.to(helpScreenPinkBallSprite[2], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[2][0], helpScreenPinkBallSpriteXY[2][1]).ease(Linear.INOUT))
				.push(Tween.to(helpScreenPinkBallSprite[3], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[3][0], helpScreenPinkBallSpriteXY[3][1]).ease(Linear.INOUT))
				.end().setCallback(callbackHelpCome).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerHelpScreen);
	}

	/**
	 * Slides the help screen back up by one screen height, with every part moving in parallel. The
	 * callback runs on completion.
	 */
	private void setTimeLineTweenSequenceForHelpScreenUp() {
		float tweenTimeSpeed = 0.41f;
		killTweenManagers(tweenManagerHelpScreen);

		// The overlays are hidden at once rather than tweened, so they do not hang in place while
		// the panel leaves.
		helpScreenMagiStarSprite[0].setAlpha(0f);
		helpScreenMagiStarSprite[1].setAlpha(0f);
		helpScreenMagiStarSprite[2].setAlpha(0f);
		helpScreenMagiStarSprite[3].setAlpha(0f);
		helpScreenCellSelectedSprite.setAlpha(0f);
		helpScreenFingerSprite[0].setAlpha(0f);
		helpScreenFingerSprite[1].setAlpha(0f);

		// This sequence also moves the line sprites and the cell-path sprite, because they may be
		// visible by the time the panel goes up.
		Timeline.createSequence().beginParallel()
				.push(Tween.to(helpScreenSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenSpriteXY[0], helpScreenSpriteXY[1] + game.SCREEN_HEIGHT).ease(Back.IN))
				.push(Tween.to(helpScreenHowToPlaySprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenHowToPlaySpriteXY[0], helpScreenHowToPlaySpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenNotesSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenNotesSpriteXY[0], helpScreenNotesSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenGotItSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenGotItSpriteXY[0], helpScreenGotItSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(youtubeSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(youtubeSpriteXY[0], youtubeSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenLineSprite[0], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenLineSpriteXY[0][0], helpScreenLineSpriteXY[0][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenLineSprite[1], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenLineSpriteXY[1][0], helpScreenLineSpriteXY[1][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenLineSprite[2], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenLineSpriteXY[2][0], helpScreenLineSpriteXY[2][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenModelSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenModelSpriteXY[0], helpScreenModelSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenCellAllPathSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenModelSpriteXY[0] + 3.5f,
								helpScreenModelSpriteXY[1] + 3.5f + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenPinkBallSprite[0], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[0][0], helpScreenPinkBallSpriteXY[0][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenPinkBallSprite[1], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[1][0], helpScreenPinkBallSpriteXY[1][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenPinkBallSprite[2], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[2][0], helpScreenPinkBallSpriteXY[2][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenPinkBallSprite[3], SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[3][0], helpScreenPinkBallSpriteXY[3][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.end().setCallback(callbackSettingHelpBack).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerHelpScreen);
	}

	/**
	 * Drops the settings pop-up in from above. Every element starts one screen height higher and
	 * is tweened to its resting spot.
	 */
	private void setTimeLineTweenSequenceForSettingPopUpDown() {
		float tweenTimeSpeed = 0.41f;
		popUpSprite.setPosition(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
				game.SCREEN_HEIGHT);
		closeSpritePopUp.setPosition(game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2
				- closeSpritePopUp.getRegionWidth(),
				closeXY[1] + game.SCREEN_HEIGHT);
		setting.setPosition(game.SCREEN_WIDTH / 2 - setting.getWidth() / 2,
				game.SCREEN_HEIGHT + game.SCREEN_HEIGHT / 2 + popUpSprite.getWidth() / 2 - 150);
		// All three setting icons use the notification icon's width for x, so they share a single
		// column spaced by gapY around iconY.
		notificationSetting.setPosition(
				camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
				iconY - gapY + game.SCREEN_HEIGHT);
		musicSetting.setPosition(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
				iconY + gapY + game.SCREEN_HEIGHT);
		soundSetting.setPosition(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
				iconY + game.SCREEN_HEIGHT);
		okSprite.setPosition(okXY[0], okXY[1] + game.SCREEN_HEIGHT);
		soundToggleSprite.setPosition(soundToggleButtonX, game.SCREEN_HEIGHT + soundToggleButtonY);
		musicToggleSprite.setPosition(musicToggleButtonX, game.SCREEN_HEIGHT + musicToggleButtonY);
		notificationToggleSprite.setPosition(notificationToggleButtonX, game.SCREEN_HEIGHT + notificationToggleButtonY);
		// Every element moves in parallel for 0.41 s.
		Timeline.createSequence().beginParallel()
				.push(Tween.to(popUpSprite, SpriteTween.POSITION_XY, tweenTimeSpeed).target(
						game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
						game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2).ease(Back.OUT))
				.push(Tween.to(closeSpritePopUp, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(closeXY[0], closeXY[1])
						.ease(Back.OUT))
				.push(Tween.to(setting, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(game.SCREEN_WIDTH / 2 - setting.getWidth() / 2,
								game.SCREEN_HEIGHT / 2 + popUpSprite.getWidth() / 2 - 150)
						.ease(Back.OUT))
				.push(Tween.to(musicSetting, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
								iconY + gapY)
						.ease(Back.OUT))
				.push(Tween.to(soundSetting, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY)
						.ease(Back.OUT))
				.push(Tween.to(notificationSetting, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
								iconY - gapY)
						.ease(Back.OUT))

				.push(Tween.to(musicToggleSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(musicToggleButtonX, musicToggleButtonY)
						.ease(Back.OUT))

				.push(Tween.to(soundToggleSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(soundToggleButtonX, soundToggleButtonY)
						.ease(Back.OUT))
				.push(Tween.to(notificationToggleSprite, SpriteTween.POSITION_XY, tweenTimeSpeed)
						.target(notificationToggleButtonX, notificationToggleButtonY)
						.ease(Back.OUT))
				.push(Tween.to(okSprite, SpriteTween.POSITION_XY, tweenTimeSpeed).target(okXY[0], okXY[1]).ease(Back.OUT))
				.end().setCallback(callbackSettingPopUpDown).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerPopUpBoard);
	}
	/**
	 * Being static, these callbacks can reach only static fields, so the flags they set are shared
	 * by every instance of the screen.
	 */
	private static TweenCallback callbackSettingPopUpDown = new TweenCallback() {
		public void onEvent(int type, BaseTween<?> source) {
		}
	};
	private static TweenCallback callbackSettingHelpBack = new TweenCallback() {
		public void onEvent(int type, BaseTween<?> source) {
			// Only the completion event clears the help flag.
			if (type == COMPLETE) {
				helpPressed = false;
			}
		}
	};
	// index of special item selected
	private int directSpecialItemSelectedIdx;
	private Sprite[] directSpecialItemSprite;
	private float iconY;
	private Sprite musicSetting;
	private Sprite musicToggleSprite;
	private Sprite notificationToggleSprite;
	private Sprite okSprite;
	private Sprite soundSetting;
	// Deal
	private TweenManager tweenManagerDeal = new TweenManager();


/***
*
*		***********************TWEEN CONTROLS***********************
*
*
*/


	private static TweenCallback callBackForActualStar = new TweenCallback() {// flags the end of the statistics star tween
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				// Each callback only sets its static flag on COMPLETE. Nothing in these callbacks
				// clears it again.
				tweenOverForActualStar = true;
			}
		}
	};

	private static TweenCallback callBackForLevelStar = new TweenCallback() {// flags the end of the level star tween
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				tweenOverForLevelStar = true;
			}
		}
	};

	private static TweenCallback callBackForTwinkleStar = new TweenCallback() {// flags the end of a twinkle tween
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				tweenOverForTwinkleStar = true;
			}
		}
	};

	private static TweenCallback callbackSettingPopUpBack = new TweenCallback() {// settings popup has left the screen
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				// This is cleared only on COMPLETE of the whole exit timeline, so settingPressed
				// stays true for the 0.41 s the popup is moving away.
				settingPressed = false;
			}
		}
	};

	// Moves the settings popup and all its items up out of the screen
	private void setTimeLineTweenSequenceForSettingPopUpUp() {
		// Every item shares one duration and runs in one parallel block. Each target adds
		// SCREEN_HEIGHT to the item's own y, so the layout stays intact while it moves out.
		float tweenTime = 0.41f;
		
		Timeline.createSequence().beginParallel()
		.push(Tween.to(popUpSprite, SpriteTween.POSITION_XY, tweenTime)
				.target(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2, game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween
				.to(closeSpritePopUp, SpriteTween.POSITION_XY, tweenTime)
				.target(game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2
						- closeSpritePopUp.getRegionWidth(), game.SCREEN_HEIGHT + popUpSprite.getRegionHeight()
						+ closeSpritePopUp.getRegionHeight()).ease(Back.IN))
		.push(Tween
				.to(setting, SpriteTween.POSITION_XY, tweenTime)
				.target(game.SCREEN_WIDTH / 2 - setting.getWidth() / 2,
						game.SCREEN_HEIGHT / 2 + (popUpSprite.getWidth()) / 2 - 150 + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(musicSetting, SpriteTween.POSITION_XY, tweenTime)
				.target(camera.position.x + game.SCREEN_WIDTH * 0.07f, iconY + gapY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(soundSetting, SpriteTween.POSITION_XY, tweenTime)
				.target(camera.position.x + game.SCREEN_WIDTH * 0.07f, iconY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(notificationSetting, SpriteTween.POSITION_XY, tweenTime)
				.target(camera.position.x + game.SCREEN_WIDTH * 0.07f, iconY - gapY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(musicToggleSprite, SpriteTween.POSITION_XY, tweenTime)
				.target(musicToggleButtonX, musicToggleButtonY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(soundToggleSprite, SpriteTween.POSITION_XY, tweenTime)
				.target(soundToggleButtonX, soundToggleButtonY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(notificationToggleSprite, SpriteTween.POSITION_XY, tweenTime)
				.target(notificationToggleButtonX, notificationToggleButtonY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(okSprite, SpriteTween.POSITION_XY, tweenTime)
				.target(okXY[0], okXY[1] + game.SCREEN_HEIGHT).ease(Back.IN))
		.end().setCallback(callbackSettingPopUpBack).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerPopUpBoard);

	}
	
	/**
	 * Each call staggers its star by starStatisticsPauseTime, then grows it in from the centre:
	 * scale 10 to 1, alpha 0 to 1. Only pass callBackRequested for the star whose finish should
	 * set the flag. That timeline also holds an extra starStatisticsPauseTime + 0.41 s before it
	 * completes. For example, a third star with a pause of 0.2 completes at 0.2 + 0.18 + 0.61 =
	 * 0.99 s.
	 */
	private void setTimeLineTweenSequenceForActualStar(boolean callBackRequested, int i) {
		float tweenTime = 0.18f, opacityTweenTime = 0.05f, pauseTimeIncrementor = 0.1f;
		starActualSpriteStatistics[i].setPosition(game.SCREEN_WIDTH / 2,
				game.SCREEN_HEIGHT / 2);
		starActualSpriteStatistics[i].setScale(10f);
		starActualSpriteStatistics[i].setAlpha(0f);
		if (callBackRequested) {
			Timeline.createSequence().pushPause(starStatisticsPauseTime).beginParallel().push(
					Tween.to(starActualSpriteStatistics[i],
							SpriteTween.OPACITY, opacityTweenTime)
							.target(1)).push(
					Tween.to(starActualSpriteStatistics[i],
							SpriteTween.SCALE, tweenTime)
							.target(1, 1).ease(Linear.INOUT)).push(
					Tween.to(starActualSpriteStatistics[i], SpriteTween.POSITION_XY, tweenTime)
							.target(starsInStatisticsXY[i][0],
									starsInStatisticsXY[i][1]).ease(
									Linear.INOUT)).end()
					.pushPause(starStatisticsPauseTime + 0.41f)
					.setCallback(callBackForActualStar)
					.setCallbackTriggers(TweenCallback.COMPLETE)
					.start(tweenManagerForActualStar);
		} else {
			Timeline.createSequence().pushPause(starStatisticsPauseTime).beginParallel().push(
					Tween.to(starActualSpriteStatistics[i],
							SpriteTween.OPACITY, opacityTweenTime)
							.target(1)).push(
					Tween.to(starActualSpriteStatistics[i],
							SpriteTween.SCALE, tweenTime)
							.target(1, 1).ease(Linear.INOUT)).push(
					Tween.to(starActualSpriteStatistics[i], SpriteTween.POSITION_XY, tweenTime)
							.target(starsInStatisticsXY[i][0],
									starsInStatisticsXY[i][1]).ease(
									Linear.INOUT)).end().start(
					tweenManagerForActualStar);

		}
		// The increment comes after scheduling, so this star used the old value and the next one
		// starts 0.1 s later. Nothing here resets it, so the stagger keeps growing across calls.
		starStatisticsPauseTime += pauseTimeIncrementor;

	}

	/**
	 * The star starts 90 above the top border row at scale 5.4 and alpha 0. The fade takes 0.75 s,
	 * longer than the 0.7 s move. A trailing 0.7 s pause puts the flag at 1.45 s.
	 */
	private void setTimeLineTweenSequenceForLevelStar(int i) {
		float tweenTime = 0.7f,	opacityTweenTime = 0.75f, initialScale = 5.4f;
		game.starSpriteEnabled[i].setPosition(game.SCREEN_WIDTH / 2, cellManager
				.getTopBorderRowCoordinates() + 90);
		game.starSpriteEnabled[i].setScale(initialScale);
		game.starSpriteEnabled[i].setAlpha(0f);
		Timeline.createSequence().beginParallel().push(
				Tween.to(game.starSpriteEnabled[i],
						SpriteTween.OPACITY, opacityTweenTime)
						.target(1)).push(
				Tween.to(game.starSpriteEnabled[i],
						SpriteTween.SCALE, tweenTime)
						.target(1, 1).ease(Linear.INOUT)).push(
				Tween.to(game.starSpriteEnabled[i], SpriteTween.POSITION_XY, tweenTime)
						.target(starXY[i][0], starXY[i][1]).ease(
								Linear.INOUT)).end().pushPause(tweenTime)
				.setCallback(callBackForLevelStar).setCallbackTriggers(
						TweenCallback.COMPLETE).start(tweenManagerLevelStar);
	}
	
	// Alternates between fading the twinkle in (growing, turning) and fading it out
	private void twinkleTween() {
		// Each call plays one half and flips twinkleHalfDone, so the caller must wait for
		// tweenOverForTwinkleStar before calling again. Otherwise the two halves overlap on the
		// same sprite.
		if (!twinkleHalfDone) {
			float twinkleOpacityTweenTime = 2.5f, twinkleRotateTweenTime = 2.5f;
			Timeline.createSequence().
			push(Tween.set(twinkleSprite, SpriteTween.OPACITY).target(0)).
			push(Tween.set(twinkleSprite, SpriteTween.ROTATION).target(0)).
			push(Tween.set(twinkleSprite, SpriteTween.SCALE).target(0.1f, 0.1f)).
			beginParallel().
			push(Tween.to(twinkleSprite, SpriteTween.OPACITY, twinkleOpacityTweenTime) .target(0.9f)).
			push(Tween.to(twinkleSprite, SpriteTween.ROTATION, twinkleRotateTweenTime) .target(360)).
			push(Tween.to(twinkleSprite, SpriteTween.SCALE, twinkleOpacityTweenTime) 
					.targetRelative(1, 1)). setCallback(callBackForTwinkleStar). setCallbackTriggers(TweenCallback.COMPLETE) .end().
					start(tweenManagerForTwinkleStar);
			twinkleHalfDone = true;
		} else {
			float twinkleOpacityTweenTime = 2.5f, twinkleRotateTweenTime = 2.5f;
			Timeline.createSequence().
			beginParallel().
			push(Tween.to(twinkleSprite, SpriteTween.OPACITY, twinkleOpacityTweenTime) .target(0)).
			push(Tween.to(twinkleSprite, SpriteTween.ROTATION, twinkleRotateTweenTime) .target(720)).
			push(Tween.to(twinkleSprite, SpriteTween.SCALE, twinkleOpacityTweenTime) 
					.targetRelative(0, 0)). setCallback(callBackForTwinkleStar). setCallbackTriggers(TweenCallback.COMPLETE) .end().
					start(tweenManagerForTwinkleStar);
			twinkleHalfDone = false;
		}
	}

	// Moves the selected special item endlessly around the screen centre
	private void setTimeLineTweenSequenceForSpecialPower() {
		// The loop below repeats forever, so any earlier loop must be killed first. Otherwise
		// several would drive the same sprite at once.
		killTweenManagers(tweenManagerSpecialItem);
		
		// d is half the selected sprite's width, for example 40 for a width of 80. The four
		// waypoints form a diamond d away from the screen centre.
		float specialItem2Dpad = 0.5f, d = specialItem2Dpad * directSpecialItemSprite[directSpecialItemSelectedIdx].getWidth(),
		xyWaypoint[][] = new float[][] {
				new float[]{game.SCREEN_WIDTH/2 - d, game.SCREEN_HEIGHT/2},
				new float[]{game.SCREEN_WIDTH/2, game.SCREEN_HEIGHT/2  +  d},
				new float[]{game.SCREEN_WIDTH/2  +  d, game.SCREEN_HEIGHT/2},
				new float[]{game.SCREEN_WIDTH/2, game.SCREEN_HEIGHT/2  -  d}
			};
		// The sprite starts on the last waypoint of the path, so each repeat begins where the
		// previous one ended without a jump.
		directSpecialItemSprite[directSpecialItemSelectedIdx].setPosition(xyWaypoint[0][0], xyWaypoint[0][1]);
		Timeline.createSequence().beginParallel().
				push(Tween.to(directSpecialItemSprite[directSpecialItemSelectedIdx], SpriteTween.POSITION_XY, 3f).
						 waypoint(xyWaypoint[1][0], xyWaypoint[1][1])
						 .waypoint(xyWaypoint[2][0], xyWaypoint[2][1])
						 .waypoint(xyWaypoint[3][0], xyWaypoint[3][1])
						 .waypoint(xyWaypoint[0][0], xyWaypoint[0][1])
						 .target(xyWaypoint[0][0], xyWaypoint[0][1])
						 .ease(Linear.INOUT).path(TweenPaths.catmullRom)
				).repeat(-1, 0f).end().start(tweenManagerSpecialItem);
	}
	
	/**
	 * This kills every manager of the screen, including the endless special item loop, which would
	 * otherwise never stop.
	 */
	private void KillTweens() {
		killTweenManagers(tweenManagerRewardedVideo);
		killTweenManagers(tweenManagerRewardGemNotification);
		killTweenManagers(tweenManagerIcon);
		killTweenManagers(tweenManagerPauseFunctionBoard);
		killTweenManagers(tweenManagerInstructionBoard);
		killTweenManagers(tweenManagerPopUpBoard);	
		killTweenManagers(tweenManagerButton);
		killTweenManagers(tweenManagerSocialButtonContinuous);
		killTweenManagers(tweenManagerForActualStar);
		killTweenManagers(tweenManagerForTwinkleStar);
		killTweenManagers(tweenManagerLevelStar);
		killTweenManagers(tweenManagerMagicStars);
		killTweenManagers(tweenManagerStopSpawn);
		killTweenManagers(tweenManagerFlash);
		killTweenManagers(tweenManagerSpecialItem);
		killTweenManagers(tweenManagerDeal);
		killTweenManagers(tweenManagerSpecialPowerOver);
		killTweenManagers(tweenManagerStore);
		killTweenManagers(tweenManagerIconLock);
		killTweenManagers(tweenManagerComplementGemScreen);
		
	}


	private void killTweenManagers(TweenManager tm) {
		// The null check means a manager that was never assigned is skipped instead of throwing.
		if (tm != null) {
			tm.killAll();
		}

	}

	/** Instance objects of TweenManager to manage tweens of icons (to be displayed while the game is starting up) */
	private TweenManager tweenManagerIcon = new TweenManager();
	/** Instance objects of TweenManager to manage tweens of instruction board */
	private TweenManager tweenManagerInstructionBoard = new TweenManager();

	/** Manager of the balls, receives the destination coordinates of the toy */
	private BallManager ballManager;
	/** Manager of the cells, supplies the top and bottom border row coordinates */
	private CellManager cellManager;

	/** Drawable object of class Sprite to show level number */
	private Sprite levelNumberSprite;
	/** Drawable objects of class Sprite to show skill button */
	private Sprite[] iconBaseSpecialItemSprite;

	/** Drawable object of class Sprite to show moves/times text */
	private Sprite movesTimesSprite;
	/** Drawable object of class Sprite to show left fitting to moves-times text */
	private Sprite movesTimesLeftFittingSprite;
	/** Drawable object of class Sprite to show progress bar of moves-times */
	private Sprite progressBarMovesTimesSprite;

	//instruction board related
	/** Drawable object of class Sprite to show instruction board */
	public Sprite instructionBoardSprite;
	/** Drawable object of class Sprite to show heading on instruction board */
	public Sprite instructionBoardHeadingSprite;
	/** Drawable object of class Sprite to show proceed button on instruction board */
	public Sprite proceedSprite;
	/** Drawable object of class Sprite to show help button on instruction board */
	public Sprite instructionBoardHelpSprite;
	/**
	 * Parallel arrays: slot i of each goal, symbol and XY array, and of instuctionMessageGoal, all
	 * describe the same goal row.
	 */
	/** Drawable objects of class Sprite to show different goal hints on instruction board */
	public Sprite[] instructionBoardGoalSprite;
	/** Drawable objects of class Sprite to show different goal images on instruction board */
	public Sprite[] instructionBoardSymbolSprite;

	/** float type variables to define x, y position of goal meters */
	private float[][] goalCoordinates;
	/**
	 * Per goal row, [i][0] is x and [i][1] is y.
	 */
	/** float type variables to define x, y position of goal hints on instruction board */
	private float[][] instructionBoardGoalSpriteXY,
	/** float type variables to define x, y position of symbols on instruction board */
	instructionBoardSymbolSpriteXY,
	/** float type variables to define x, y position of different skill items */
	iconBaseSpecialItemSpriteXY;
	
	/** 
	 * movesTimesLeftFittingX and movesTimesLeftFittingY are coordinates of moves-times-left fitting,
	 * movesX and movesY of moves-times text, levelX and levelY of level sprite and
	 * levelNumberX and levelNumberY of level number sprite
	 */
	private int movesTimesLeftFittingX, movesTimesLeftFittingY,
	movesX, movesY,
	levelX, levelY, levelNumberX, levelNumberY;

	/** Various Boolean variables for toggle operation */
	private boolean musicToggle, soundToggle, notificationToggle;

	/** Boolean variable to let the functions know whether tween setup for game board is done or not */
	private boolean tweenSetupDoneForGameBoard;

	/** Set once the instruction board has come down and the pause after it has passed */
	private static boolean readyToShowAutomaticHelp;

	// TWEEN RELATED STUFF
	/** Callbacks run when the tweens they are attached to complete */
	private static TweenCallback callbackInstructionDown = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// These callbacks are static and write static flags, so all instances of this screen
			// share the same state. This one fires after the board slides in and the 0.75 s pause
			// that follows, about 1.16 s after the start.
			readyToShowAutomaticHelp = true;
		}
	};
	/**
	 * Marks the board as shown and consumes the press, so the same press cannot start the tween
	 * again.
	 */
	private static TweenCallback callbackInstructionUp = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// Runs when the slide-out finishes. It sets instructionBoardShown and clears
			// instructionBoardPressed.
			instructionBoardShown = true;
			instructionBoardPressed = false;
		}
	};
	private static TweenCallback callbackIcon = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				// This callback is attached to the game-board timeline, so the flag is raised when
				// that timeline finishes, not when the icon timelines do.
				iconTweenCompleted = true;
			}
		}
	};

	/** Slides the icons, stars and goal meters into their places */
	private void setupTweenForIcon() {
		int i = 0;
		
		// Each sliding item starts pauseTimeIncrementor after the previous one: the score sprite
		// at 0.75 s, then each enabled goal at 1.0, 1.25 and so on.
		float pauseTime = 0.75f, pauseTimeIncrementor = 0.25f, levelTweenTime = 1.5f, defaultTweenTime = 1.25f;

		// Starts at the right screen edge and slides to pauseX, pauseY over 1 s. Its completion
		// sets iconTweenPauseButtonCompleted.
		game.pauseSprite.setPosition(game.SCREEN_WIDTH, pauseY);
		Tween.to(game.pauseSprite, SpriteTween.POSITION_XY, 1.0f).target(pauseX, pauseY).ease(Quint.OUT)
				.setCallback(callbackPause).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerIcon);

		// The starting y is the screen height, so the level and its number come down from the top
		// after a 1 s pause. Back.OUT overshoots slightly before settling.
		game.levelSprite.setPosition(levelX, game.SCREEN_HEIGHT);
		levelNumberSprite.setPosition(levelNumberX, game.SCREEN_HEIGHT);
		Timeline.createSequence().pushPause(1.0f).beginParallel()
				.push(Tween.to(game.levelSprite, SpriteTween.POSITION_XY, levelTweenTime).target(levelX, levelY)
						.ease(Back.OUT))
				.push(Tween.to(levelNumberSprite, SpriteTween.POSITION_XY, levelTweenTime)
						.target(levelNumberX, levelNumberY).ease(Back.OUT))
				.end().start(tweenManagerIcon);

		int n = 0;
		// starXY needs one row per disabled star sprite. Each star starts at scale zero and is
		// tweened to 1.0, 1.0 over 3 s after a 1 s pause.
		for (Sprite s : game.starSpriteDisabled) {
			s.setPosition(starXY[n][0], starXY[n][1]);
			s.setScale(0.0f);
			Timeline.createSequence().pushPause(1.0f)
					.beginParallel().push(Tween.to(s, SpriteTween.SCALE, 3.0f).target(1.0f, 1.0f).ease(Back.OUT))
					.end().start(tweenManagerIcon);
			n++;
		}

		// Starts one region width left of the screen and slides to x = gap, with its top edge gap
		// below the screen top.
		game.scoreSprite.setPosition(-game.scoreSprite.getRegionWidth(), game.SCREEN_HEIGHT - gap
				- game.scoreSprite.getRegionHeight());
		Timeline.createSequence().pushPause(pauseTime).beginParallel()
				.push(Tween.to(game.scoreSprite, SpriteTween.POSITION_XY, defaultTweenTime).target(gap,
						game.SCREEN_HEIGHT - gap - game.scoreSprite.getRegionHeight()).ease(Quint.OUT)).end()
				.start(tweenManagerIcon);
		pauseTime += pauseTimeIncrementor;

		// i counts the enabled goals, so rows of goalCoordinates are used in the fixed order
		// score, square, rectangle, plus, cross, toy. The array needs one row per enabled goal,
		// packed in that order.
		if (goalScore) {
			game.goalSprite.setPosition(-game.goalSprite.getRegionWidth(),
					goalCoordinates[i][1]);
			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.goalSprite, SpriteTween.POSITION_XY, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalSquare) {
			game.barBaseSpriteSquare.setPosition(-game.barBaseSpriteSquare.getRegionWidth(),
					goalCoordinates[i][1]);
			game.goalLeftFittingSquareSprite.setPosition(-game.barBaseSpriteSquare.getRegionWidth(),
					goalCoordinates[i][1]);

			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpriteSquare, SpriteTween.POSITION_XY, defaultTweenTime).target(
							goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingSquareSprite, SpriteTween.POSITION_XY,
							defaultTweenTime).target(goalCoordinates[i][0], goalCoordinates[i][1])
							.ease(Quint.OUT)).end().start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalRectangle) {
			game.barBaseSpriteRectangle.setPosition(-game.barBaseSpriteRectangle
					.getRegionWidth(), goalCoordinates[i][1]);
			game.goalLeftFittingRectangleSprite.setPosition(-game.barBaseSpriteRectangle
					.getRegionWidth(), goalCoordinates[i][1]);

			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpriteRectangle, SpriteTween.POSITION_XY, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingRectangleSprite, SpriteTween.POSITION_XY,
							defaultTweenTime).target(goalCoordinates[i][0], goalCoordinates[i][1])
							.ease(Quint.OUT)).end().start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalPlus) {
			game.barBaseSpritePlus.setPosition(-game.barBaseSpritePlus.getRegionWidth(),
					goalCoordinates[i][1]);
			game.goalLeftFittingPlusSprite.setPosition(-game.barBaseSpritePlus.getRegionWidth(),
					goalCoordinates[i][1]);

			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpritePlus, SpriteTween.POSITION_XY, defaultTweenTime).target(
							goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingPlusSprite, SpriteTween.POSITION_XY, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalCross) {
			game.barBaseSpriteCross.setPosition(-game.barBaseSpriteCross.getRegionWidth(),
					goalCoordinates[i][1]);
			game.goalLeftFittingCrossSprite.setPosition(-game.barBaseSpriteCross.getRegionWidth(),
					goalCoordinates[i][1]);

			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpriteCross, SpriteTween.POSITION_XY, defaultTweenTime).target(
							goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingCrossSprite, SpriteTween.POSITION_XY, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalToy) {
			game.barBaseSpriteToy.setPosition(-game.barBaseSpriteToy.getRegionWidth(),
					goalCoordinates[i][1]);
			game.goalLeftFittingToySprite.setPosition(-game.barBaseSpriteToy.getRegionWidth(),
					goalCoordinates[i][1]);
			// coordinates of the toy goal are kept as destination for the toy
			ballManager.setToyDestXY(goalCoordinates[i][0], goalCoordinates[i][1]);
			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpriteToy, SpriteTween.POSITION_XY, defaultTweenTime).target(
							goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingToySprite, SpriteTween.POSITION_XY, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		movesTimesSprite.setPosition(game.SCREEN_WIDTH, movesY);
		movesTimesLeftFittingSprite.setPosition(game.SCREEN_WIDTH, movesTimesLeftFittingY);
		// The bar keeps a fixed offset of 7 + 35 from the left fitting both before and after the
		// slide. Its y is the same at start and target, so it only moves sideways.
		progressBarMovesTimesSprite.setPosition(game.SCREEN_WIDTH
				+ 7f + 35f, 
				cellManager.getTopBorderRowCoordinates() + 30f + gap + 5.6f);

		game.gemSprite.setPosition(-game.gemSprite.getRegionWidth(), 
				0f);
		
		// Unlike the other items, these sprites are not moved off-screen first, so they slide from
		// wherever they currently sit.
		for (int j = 0; j < iconBaseSpecialItemSprite.length; j++) {
			// Starts one increment before pauseTime, which is where the last enabled goal began,
			// so the bottom row arrives together with that goal. With only the score and toy
			// goals, pauseTime ends at 1.5 and these start at 1.25. With no goals they start at
			// 0.75, together with the score sprite.
			Timeline.createSequence().pushPause(pauseTime - pauseTimeIncrementor).beginParallel()
					.push(Tween.to(iconBaseSpecialItemSprite[j], SpriteTween.POSITION_XY, defaultTweenTime)
							.target(iconBaseSpecialItemSpriteXY[j][0],
									iconBaseSpecialItemSpriteXY[j][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
		}
		Timeline.createSequence().pushPause(pauseTime - pauseTimeIncrementor).beginParallel()
				.push(Tween.to(game.gemSprite, SpriteTween.POSITION_XY, defaultTweenTime).target(gemXY[0], gemXY[1])
						.ease(Quint.OUT))
				.push(Tween.to(movesTimesSprite, SpriteTween.POSITION_XY, defaultTweenTime).target(movesX, movesY)
						.ease(Quint.OUT))
				.push(Tween.to(movesTimesLeftFittingSprite, SpriteTween.POSITION_XY, defaultTweenTime)
						.target(movesTimesLeftFittingX, movesTimesLeftFittingY).ease(Quint.OUT))
				.push(Tween.to(progressBarMovesTimesSprite, SpriteTween.POSITION_XY, defaultTweenTime).target(
						movesTimesLeftFittingX + 7f + 35f, cellManager.getTopBorderRowCoordinates()
								+ 30f + gap + 5.6f).ease(Quint.OUT)).end()
				.start(tweenManagerIcon);
	}

	/** Function responsible to Tween operation for gameBoardSprite */
	private void setupTweenForGameBoard() {
		// Set as soon as the timeline is queued, not when it completes. Completion is reported
		// through callbackIcon instead.
		tweenSetupDoneForGameBoard = true;
		game.gameBoardSprite.setPosition(gameBoardX,gameBoardY);
		// Making gameBoardSprite small in its height by making height ratio as zero
		game.gameBoardSprite.setScale(1.0f,0.0f);						

		// After a 1.1 s pause the board tween runs 0.75 s, so it completes about 1.85 s after this
		// call.
		Timeline.createSequence().pushPause(1.1f).beginParallel()
				.push(Tween.to(game.gameBoardSprite, SpriteTween.SCALE, 0.75f).target(1.0f, 1.0f)
						.ease(TweenEquations.easeOutCirc)).end().setCallback(callbackIcon)
				.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerIcon);
	}

	/** This function is responsible to save current toggle setting state of game */
	private void saveSettingState() {
		prefs.putBoolean("musicToggle", musicToggle);
		prefs.putBoolean("soundToggle", soundToggle);
		prefs.putBoolean("notificationToggle", notificationToggle);
		// Without flush the values put above may not be written to storage.
		prefs.flush();
	}

	/** This function is responsible to fetch previous toggle setting state of game */
	public void getSettingState() {
		// Keys that were never saved read as false, so without saved settings music, sound and
		// notifications all start off.
		musicToggle = prefs.getBoolean("musicToggle");
		soundToggle = prefs.getBoolean("soundToggle");
		notificationToggle = prefs.getBoolean("notificationToggle");
	}
	
	/** Methods to play the sounds when sound is toggled on */
	private void playClickSound() {if (soundToggle) game.clickSound.play();}
	
	/**
	 * Like playClickSound, these play nothing while soundToggle is false; the flag is loaded by
	 * getSettingState.
	 */
	private void playGameBoardSound() {if (soundToggle) game.gameBoardSound.play();	}
	
	private void playGoalComingSound() {if (soundToggle) game.goalComingSound.play();}
	
	private void playStarSettledSound() {if (soundToggle) game.starSettledSound.play();}

	/** This function defines baseline coordinates for the instruction board buttons */
	private void setInstructionBoardCoordinates() {
		// Centres the button on the board: a 480-wide board and a 160-wide button give x = 160.
		// This must run before either board sequence, because both read these arrays.
		proceedSpriteXY[0] = instructionBoardSprite.getWidth() / 2
				- proceedSprite.getWidth() / 2;
		proceedSpriteXY[1] = cellManager.getBottomBorderRowCoordinates() + proceedYMargin;
		instructionBoardHelpSpriteXY[0] = 30.0f;
		instructionBoardHelpSpriteXY[1] = cellManager.getBottomBorderRowCoordinates() + proceedYMargin;
	}

	/** Slides the instruction board with its heading, buttons, goals and symbols in from the left */
	private void setTimeLineTweenSequenceForInstructionBoardDown() {
		float tweenTime = 0.41f;
		int headingYMargin = 70;
		// Cleared before the slide starts, so automatic help waits until callbackInstructionDown
		// sets it again.
		readyToShowAutomaticHelp = false;

		// Every item starts one board width left of its final place, so all of them slide in by
		// the same distance.
		instructionBoardSprite.setPosition(-instructionBoardSprite.getWidth(),
				cellManager.getBottomBorderRowCoordinates());
		// Centred on the board, shifted one board width left. With a 480-wide board and a 200-wide
		// heading it starts at -140 and ends at 140.
		instructionBoardHeadingSprite.setPosition(-instructionBoardSprite.getWidth()
				+ instructionBoardSprite.getWidth() / 2 - instructionBoardHeadingSprite.getWidth()
				/ 2, cellManager.getTopBorderRowCoordinates() - headingYMargin);
		proceedSprite.setPosition(proceedSpriteXY[0]
				- instructionBoardSprite.getWidth(), cellManager.getBottomBorderRowCoordinates()
				+ proceedYMargin);
		instructionBoardHelpSprite.setPosition(instructionBoardHelpSpriteXY[0]
				- instructionBoardSprite.getWidth(), cellManager.getBottomBorderRowCoordinates()
				+ proceedYMargin);

		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(instructionBoardSprite, SpriteTween.POSITION_XY, tweenTime)
						.target(0, cellManager.getBottomBorderRowCoordinates()).ease(Quint.INOUT))
				.push(Tween.to(instructionBoardHeadingSprite, SpriteTween.POSITION_XY, tweenTime).target(
						instructionBoardSprite.getWidth() / 2 - instructionBoardHeadingSprite.getWidth() / 2,
						cellManager.getTopBorderRowCoordinates() - headingYMargin).ease(Quint.INOUT))
				.push(Tween.to(proceedSprite, SpriteTween.POSITION_XY, tweenTime).target(
						proceedSpriteXY[0], proceedSpriteXY[1]).ease(
						Quint.INOUT))
				.push(Tween.to(instructionBoardHelpSprite, SpriteTween.POSITION_XY, tweenTime).target(
						instructionBoardHelpSpriteXY[0], instructionBoardHelpSpriteXY[1]).ease(Quint.INOUT))
				.end()

				.pushPause(0.75f).setCallback(callbackInstructionDown).setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerInstructionBoard);

		// Goals and symbols run on their own timelines with the same 0.41 s, so they arrive with
		// the board. They are not part of the timeline that fires callbackInstructionDown. Both
		// arrays need at least totalGoals entries.
		for (int i = 0; i < totalGoals; i++) {

			instructionBoardGoalSprite[i].setPosition(-instructionBoardSprite.getWidth()
					+ instructionBoardGoalSpriteXY[i][0], instructionBoardGoalSpriteXY[i][1]);
			instructionBoardSymbolSprite[i].setPosition(instructionBoardSymbolSpriteXY[i][0]
					- instructionBoardSprite.getWidth(), instructionBoardSymbolSpriteXY[i][1]);

			Timeline.createSequence()
					.beginParallel()
					.push(Tween.to(instructionBoardGoalSprite[i], SpriteTween.POSITION_XY, tweenTime)
							.target(instructionBoardGoalSpriteXY[i][0], instructionBoardGoalSpriteXY[i][1])
							.ease(Quint.INOUT))
					.push(Tween.to(instructionBoardSymbolSprite[i], SpriteTween.POSITION_XY, tweenTime)
							.target(instructionBoardSymbolSpriteXY[i][0], instructionBoardSymbolSpriteXY[i][1])
							.ease(Quint.INOUT)).end().start(tweenManagerInstructionBoard);
		}
	}

	/** Slides the instruction board with its heading, buttons, goals and symbols out to the left */
	private void setTimeLineTweenSequenceForInstructionBoardUp() {
		float tweenTime = 0.41f;
		int headingYMargin = 70;

		// Reverses the slide-in: each item ends one board width to the left of its resting place.
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(instructionBoardSprite, SpriteTween.POSITION_XY, tweenTime).target(
						-instructionBoardSprite.getWidth(), cellManager.getBottomBorderRowCoordinates()).ease(
						Quint.INOUT))
				.push(Tween.to(instructionBoardHeadingSprite, SpriteTween.POSITION_XY, tweenTime).target(
						-instructionBoardSprite.getWidth() + instructionBoardSprite.getWidth() / 2
								- instructionBoardHeadingSprite.getWidth() / 2,
						cellManager.getTopBorderRowCoordinates() - headingYMargin,
						cellManager.getBottomBorderRowCoordinates()).ease(Quint.INOUT))
				.push(Tween.to(proceedSprite, SpriteTween.POSITION_XY, tweenTime).target(
						proceedSpriteXY[0] - instructionBoardSprite.getWidth(),
						proceedSpriteXY[1]).ease(Quint.INOUT))
				.push(Tween.to(instructionBoardHelpSprite, SpriteTween.POSITION_XY, tweenTime).target(
						instructionBoardHelpSpriteXY[0] - instructionBoardSprite.getWidth(),
						instructionBoardHelpSpriteXY[1]).ease(Quint.INOUT))
				.end()

				.setCallback(callbackInstructionUp).setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerInstructionBoard);

		// These use the same 0.41 s, so they leave in step with the board. They are not part of
		// the timeline that fires callbackInstructionUp.
		for (int i = 0; i < totalGoals; i++) {
			Timeline.createSequence().beginParallel()
					.push(Tween.to(instructionBoardGoalSprite[i], SpriteTween.POSITION_XY, tweenTime).target(
							instructionBoardGoalSpriteXY[i][0] - instructionBoardSprite.getWidth(),
							instructionBoardGoalSpriteXY[i][1]).ease(Quint.INOUT))
					.push(Tween.to(instructionBoardSymbolSprite[i], SpriteTween.POSITION_XY, tweenTime).target(
							instructionBoardSymbolSpriteXY[i][0] - instructionBoardSprite.getWidth(),
							instructionBoardSymbolSpriteXY[i][1]).ease(Quint.INOUT)).end()
					.start(tweenManagerInstructionBoard);
		}
	}
    private Sprite reusableButtonSprite;
    private Sprite levelClearedSprite;
    private boolean levelCleared;
    private Sprite[] goalStatisticsSprite;
    private Sprite[] goalStatusStatisticsSprite;
    private float[][] goalStatusStatisticsCoordinates;
    private Sprite closeSpritePopUp;


    /*************************
     Social Buttons Tween stuff
     *************************/

    /* pause length between each shake */
    private static final float EASE_LENGTH = 1.0f;
    /* amount to scale up/down */
    private static final float SCALE_AMOUNT = .03f;
    private static final float SHAKE_SCREEN_UP_DOWN_ANIMATION_TIME = .7f;

    private Sprite retrySprite;
    private Sprite[] saleStorebarSprite;
    private Sprite[] saleStoreGemSprite;
    private Sprite[] saleStoreBuySprite;
    private Sprite[] saleStoreGemItemCountSprite;


    /**
     * Attached only to the main pop-up timeline, with the COMPLETE trigger. The goal and social
     * timelines use the same 0.41s duration, so they end in the same update and need no callback
     * of their own.
     */
    private static TweenCallback callbackStatisticsPopUpDown = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            tweenStatisticsDownDone = true;
        }
    };


    /**
     * Slides the statistics pop-up in from above. Each sprite is first placed exactly one
     * SCREEN_HEIGHT above its resting spot, then tweened to that spot. Example: SCREEN_HEIGHT 1280
     * and pop-up height 800 give a start y of 1280 and an end y of 240.
     */
    private void setTimeLineTweenSequenceForStatisticsPopUpDown() {
        // The completion flag and the button-press flags are cleared before any tween starts, so
        // the previous showing's state cannot carry over.
        tweenStatisticsDownDone = false;
        statisticsExit = false;
        nextPressed = false;
        addPowerPressed = false;
        additionPressed = false;
        // Every tween in both directions uses this same duration. Changing it in one place would
        // let the parallel timelines finish at different times.
        float tweenTime = .41f;


        game.rewardedVideoIconSprite.setPosition(rewardedVideoIconSpriteXY[0], rewardedVideoIconSpriteXY[1]);
        game.rewardedVideoInstructionSprite.setPosition(rewardedVideoInstructionSpriteXY[0], rewardedVideoInstructionSpriteXY[1]);
        game.rewardedVideoGemsSprite.setPosition(rewardedVideoGemsSpriteXY[0], rewardedVideoGemsSpriteXY[1]);

        popUpSprite.setPosition(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
                game.SCREEN_HEIGHT);
        // Right-aligns the close button with the pop-up's right edge. It starts above the screen
        // by the pop-up height plus its own height.
        closeSpritePopUp.setPosition(game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2
                        - closeSpritePopUp.getRegionWidth(),
                game.SCREEN_HEIGHT + popUpSprite.getRegionHeight() + closeSpritePopUp.getRegionHeight()
        );

        // Centres the level label and level number as one pair. Example: width 720, label 200,
        // number 100 gives the label x 210 and the number x 410.
        game.levelSpriteStatistics.setPosition(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                        + levelNumberSpriteStatistics.getWidth()) / 2,
                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230 + game.SCREEN_HEIGHT);

        levelNumberSpriteStatistics.setPosition(game.SCREEN_WIDTH / 2
                        - (game.levelSpriteStatistics.getWidth() + levelNumberSpriteStatistics.getWidth()) / 2
                        + game.levelSpriteStatistics.getWidth(),
                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230 + game.SCREEN_HEIGHT
        );


        // The outer stars sit at 180 and the middle one at 250, which raises the middle star by
        // 70. Only the y values are offset by SCREEN_HEIGHT here; the tweens below target
        // starsInStatisticsXY.
        starDefaultSpriteLevelCleared[0].setPosition(game.SCREEN_WIDTH / 2 - starDefaultSpriteLevelCleared[0].getWidth() * 2,
                game.SCREEN_HEIGHT / 2 + 180 + game.SCREEN_HEIGHT
        );
        starDefaultSpriteLevelCleared[1].setPosition(game.SCREEN_WIDTH / 2 - starDefaultSpriteLevelCleared[1].getWidth() / 2,
                game.SCREEN_HEIGHT / 2 + 250 + game.SCREEN_HEIGHT
        );
        starDefaultSpriteLevelCleared[2].setPosition(game.SCREEN_WIDTH / 2 + 1 * starDefaultSpriteLevelCleared[2].getWidth(),
                game.SCREEN_HEIGHT / 2 + 180 + game.SCREEN_HEIGHT
        );

        // A failed level shows goal sprites, and a cleared level shows the score and social
        // buttons. The up tween must take the same branch, or sprites will be left on screen.
        if (!levelCleared) {
            // goalStatusStatisticsSprite and both coordinate arrays are indexed with
            // goalStatisticsSprite.length, so they must be at least that long.
            for (int i = 0; i < goalStatisticsSprite.length; i++) {
                goalStatisticsSprite[i].setPosition(goalStatisticsCoordinates[i][0],
                        goalStatisticsCoordinates[i][1] + game.SCREEN_HEIGHT);
                goalStatusStatisticsSprite[i].setPosition(goalStatusStatisticsCoordinates[i][0],
                        goalStatusStatisticsCoordinates[i][1] + game.SCREEN_HEIGHT);
            }
            for (int i = 0; i < goalStatisticsSprite.length; i++) {
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(goalStatisticsSprite[i], SpriteTween.POSITION_XY, tweenTime).
                                target(goalStatisticsCoordinates[i][0],
                                        goalStatisticsCoordinates[i][1]).
                                ease(Back.OUT))
                        .push(Tween.to(goalStatusStatisticsSprite[i], SpriteTween.POSITION_XY, tweenTime).
                                target(goalStatusStatisticsCoordinates[i][0],
                                        goalStatusStatisticsCoordinates[i][1]).
                                ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
            }
        } else {
            levelClearedSprite.setPosition(game.SCREEN_WIDTH / 2 -
                            levelClearedSprite.getRegionWidth() / 2,
                    retryXY[1] + retrySprite.getHeight() + 390 + game.SCREEN_HEIGHT
            );
            levelClearedScoreSprite.setPosition(game.SCREEN_WIDTH / 2 -
                            levelClearedScoreSprite.getRegionWidth() - 30,
                    retryXY[1] + retrySprite.getHeight() + 250 + game.SCREEN_HEIGHT
            );

            for (int i = 0; i < socialIconSprite.length; i++) {
                socialIconSprite[i].setPosition(socialButtonXY[i][0], socialButtonXY[i][1] + game.SCREEN_HEIGHT
                );
            }

            // The shake starts before the slide-in, so the buttons are already pulsing while they
            // drop into place.
            shakeSocialButtons();

            for (int i = 0; i < socialIconSprite.length; i++) {
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(socialIconSprite[i], SpriteTween.POSITION_XY, tweenTime).
                                target(socialButtonXY[i][0],
                                        socialButtonXY[i][1]).
                                ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
            }

            Timeline.createSequence().beginParallel()
                    .push(Tween.to(levelClearedSprite, SpriteTween.POSITION_XY, tweenTime).
                            target(game.SCREEN_WIDTH / 2 - levelClearedSprite.getRegionWidth() / 2,
                                    retryXY[1] + retrySprite.getHeight() + 390).
                            ease(Back.OUT))
                    .push(Tween.to(levelClearedScoreSprite, SpriteTween.POSITION_XY, tweenTime).
                            target(game.SCREEN_WIDTH / 2 - levelClearedScoreSprite.getRegionWidth() - 30,
                                    retryXY[1] + retrySprite.getHeight() + 250).
                            ease(Back.OUT)).end().start(tweenManagerPopUpBoard);

        }

        // reusableButtonSprite and retrySprite are not placed above the screen first. They slide
        // from wherever they currently are, normally the offset left by the up tween.
        Timeline.createSequence().beginParallel()
                .push(Tween.to(popUpSprite, SpriteTween.POSITION_XY, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
                                game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2).
                        ease(Back.OUT))
                .push(Tween.to(closeSpritePopUp, SpriteTween.POSITION_XY, tweenTime).
                        target(closeXY[0], closeXY[1]).
                        ease(Back.OUT))
                .push(Tween.to(game.levelSpriteStatistics, SpriteTween.POSITION_XY, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                                        + levelNumberSpriteStatistics.getWidth()) / 2,
                                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230).
                        ease(Back.OUT))
                .push(Tween.to(levelNumberSpriteStatistics, SpriteTween.POSITION_XY, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                                        + levelNumberSpriteStatistics.getWidth()) / 2
                                        + game.levelSpriteStatistics.getWidth(),
                                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230).
                        ease(Back.OUT))
                .push(Tween.to(reusableButtonSprite, SpriteTween.POSITION_XY, tweenTime).
                        target(reusableButtonSpriteXY[0], reusableButtonSpriteXY[1]).
                        ease(Back.OUT))
                .push(Tween.to(retrySprite, SpriteTween.POSITION_XY, tweenTime).
                        target(retryXY[0], retryXY[1]).
                        ease(Back.OUT))

                .push(Tween.to(starDefaultSpriteLevelCleared[0], SpriteTween.POSITION_XY, tweenTime).
                        target(starsInStatisticsXY[0][0], starsInStatisticsXY[0][1]).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[1], SpriteTween.POSITION_XY, tweenTime).
                        target(starsInStatisticsXY[1][0], starsInStatisticsXY[1][1]).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[2], SpriteTween.POSITION_XY, tweenTime).
                        target(starsInStatisticsXY[2][0], starsInStatisticsXY[2][1]).
                        ease(Back.OUT))
                .end().setCallback(callbackStatisticsPopUpDown).setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweenManagerPopUpBoard);

    }

    /**
     * Each social icon starts at scale 0.97 and yoyos toward 1.03. The start is staggered by i *
     * EASE_LENGTH / 2: 0s, 0.5s, 1.0s for the first three icons.
     */
    private void shakeSocialButtons() {
        killTweenManagers(tweenManagerSocialButtonContinuous);
        for (int i = 0; i < socialIconSprite.length; i++) {
            socialIconSprite[i].setScale(1 - SCALE_AMOUNT, 1 - SCALE_AMOUNT);
            // 10000 yoyo repeats of 0.7s run for about 7000s. In practice the pulsing continues
            // while the screen is shown.
            Timeline.createSequence()
                    .pushPause(i * EASE_LENGTH / 2)
                    .beginParallel()
                    // scale  up/down
                    .push(Tween.to(socialIconSprite[i], SpriteTween.SCALE,
                            SHAKE_SCREEN_UP_DOWN_ANIMATION_TIME).target(1 + SCALE_AMOUNT,
                            1 + SCALE_AMOUNT).ease(Sine.INOUT).repeatYoyo(10000, 0))
                    // single pulsing
                    .push(Tween.to(socialIconSprite[i], SpriteTween.SCALE,
                            SHAKE_SCREEN_UP_DOWN_ANIMATION_TIME).target(1 + SCALE_AMOUNT,
                            1 + SCALE_AMOUNT).ease(TweenEquations.easeOutElastic
                            .a(.5f).p(.7f)).repeatYoyo(10000, 0)).end().start(tweenManagerSocialButtonContinuous);
        }
    }

    /**
     * The reverse of the slide-in: every sprite tweens back up by SCREEN_HEIGHT.
     * tweenStatisticsUpDone is cleared first so the result is only read after the new completion.
     */
    private void setTimeLineTweenSequenceForStatisticsPopUpUp() {
        tweenStatisticsUpDone = false;
        float tweenTime = .41f;
        // Must branch on the same levelCleared value that was used for the slide-in.
        if (!levelCleared) {
            for (int i = 0; i < goalStatisticsSprite.length; i++) {
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(goalStatisticsSprite[i], SpriteTween.POSITION_XY, tweenTime).
                                target(goalStatisticsCoordinates[i][0],
                                        goalStatisticsCoordinates[i][1] + game.SCREEN_HEIGHT).
                                ease(Back.OUT))
                        .push(Tween.to(goalStatusStatisticsSprite[i], SpriteTween.POSITION_XY, tweenTime).
                                target(goalStatusStatisticsCoordinates[i][0],
                                        goalStatusStatisticsCoordinates[i][1] + game.SCREEN_HEIGHT).
                                ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
            }
        } else {
            for (int i = 0; i < socialIconSprite.length; i++) {
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(socialIconSprite[i], SpriteTween.POSITION_XY, tweenTime).
                                target(socialButtonXY[i][0],
                                        socialButtonXY[i][1] + game.SCREEN_HEIGHT).
                                ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
            }
            Timeline.createSequence().beginParallel()
                    .push(Tween.to(levelClearedSprite, SpriteTween.POSITION_XY, tweenTime).
                            target(game.SCREEN_WIDTH / 2 - levelClearedSprite.getRegionWidth() / 2,
                                    retryXY[1] + retrySprite.getHeight() + 390 + game.SCREEN_HEIGHT).
                            ease(Back.OUT))
                    .push(Tween.to(levelClearedScoreSprite, SpriteTween.POSITION_XY, tweenTime).
                            target(game.SCREEN_WIDTH / 2 - levelClearedScoreSprite.getRegionWidth() - 30,
                                    retryXY[1] + retrySprite.getHeight() + 250 + game.SCREEN_HEIGHT).
                            ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
        }
        Timeline.createSequence().beginParallel()
                .push(Tween.to(popUpSprite, SpriteTween.POSITION_XY, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
                                game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(closeSpritePopUp, SpriteTween.POSITION_XY, tweenTime).
                        target(closeXY[0], game.SCREEN_HEIGHT + popUpSprite.getRegionHeight() + closeSpritePopUp.getRegionHeight()).
                        ease(Back.OUT))
                .push(Tween.to(game.levelSpriteStatistics, SpriteTween.POSITION_XY, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                                        + levelNumberSpriteStatistics.getWidth()) / 2,
                                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230 + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(levelNumberSpriteStatistics, SpriteTween.POSITION_XY, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                                        + levelNumberSpriteStatistics.getWidth()) / 2 + game.levelSpriteStatistics.getWidth(),
                                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230 + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(reusableButtonSprite, SpriteTween.POSITION_XY, tweenTime).
                        target(reusableButtonSpriteXY[0], reusableButtonSpriteXY[1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(retrySprite, SpriteTween.POSITION_XY, tweenTime).
                        target(retryXY[0], retryXY[1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[0], SpriteTween.POSITION_XY, tweenTime).
                        target(starsInStatisticsXY[0][0], starsInStatisticsXY[0][1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[1], SpriteTween.POSITION_XY, tweenTime).
                        target(starsInStatisticsXY[1][0], starsInStatisticsXY[1][1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[2], SpriteTween.POSITION_XY, tweenTime).
                        target(starsInStatisticsXY[2][0], starsInStatisticsXY[2][1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT)).end().setCallback(callbackStatisticsPopUpBack).setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweenManagerPopUpBoard);
    }


    /**
     * Called every frame while the store is open. The single-pixel texture is stretched over the
     * whole screen as a backdrop and must be drawn before the board.
     */
    private void processStoreSelection(SpriteBatch sb) {
        sb.draw(singlePixelTexture, 0, 0, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
        // Advanced before drawing, so this frame shows the positions after this frame's delta.
        tweenManagerStore.update(Gdx.graphics.getDeltaTime());

        // Setup runs once per opening of the store. tweenSetupForStoreScreenDone is cleared
        // elsewhere, and being static it also guards later screen instances.
        if (!tweenSetupForStoreScreenDone) {
            // A null board means the store textures were never built. Otherwise they are reused,
            // and the tab regions are reset to the coins tab selected and combo and sale
            // unselected.
            if (storeBoardSprite == null) {
                setStoreScreenTextures();
                calcCoordinatesForStoreScreen();
            } else {
                storeButtonSprite[0].setRegion(new TextureRegion
                        (game.storescreenatlas.findRegion("storecoinsselected")));
                storeButtonSprite[1].setRegion(new TextureRegion
                        (game.storescreenatlas.findRegion("storecombounselected")));
                storeButtonSprite[2].setRegion(new TextureRegion
                        (game.storescreenatlas.findRegion("storesaleunselected")));
            }

            // Coordinates must be computed before the tween sequence, which targets them.
            setTimeLineTweenSequenceForStoreDown();
            tweenSetupForStoreScreenDone = true;
        }
        storeBoardSprite.draw(sb);
        closeStoreBoardSprite.draw(sb);
        storeBoardHeadingSprite.draw(sb);

        for (Sprite s : storeButtonSprite) {
            s.draw(sb);
        }

        // Each tab builds its textures only when its first slot is still null. Coordinates and
        // tweens are rebuilt each time its setup flag has been cleared.
        if (gemStoreSelected) {
            if (!tweenSetupForStoreScreenGemItemDone) {
                if (gemStoreGemItemCountSprite[0] == null) {
                    setStoreScreenGemItemTextures();
                }
                calcCoordinatesForStoreGemItemScreen();
                setTimeLineTweenSequenceForStoreGemItemDown();
                tweenSetupForStoreScreenGemItemDone = true;
            }
            showGemItems(sb);
        } else if (comboStoreSelected) {
            if (!tweenSetupForStoreScreenComboItemDone) {
                // The combo check looks only at [0][0], so a partly filled array is treated as
                // built.
                if (comboStoreItemCountSprite[0][0] == null) {
                    setStoreScreenComboItemTextures();
                }
                calcCoordinatesForStoreComboItemScreen();
                setTimeLineTweenSequenceForStoreComboItemDown();
                tweenSetupForStoreScreenComboItemDone = true;
            }
            showComboItems(sb);
        } else if (saleStoreSelected) {
            // With no sale items, no sale item textures or tweens are created. The sale-over
            // sprite and message are shown instead.
            if (saleItemCount > 0) {
                if (!tweenSetupForStoreScreenSaleItemDone) {
                    if (saleStoreGemItemCountSprite[0] == null) {
                        setStoreScreenSaleItemTextures();
                    }
                    calcCoordinatesForStoreSaleItemScreen();
                    setTimeLineTweenSequenceForStoreSaleItemDown();
                    tweenSetupForStoreScreenSaleItemDone = true;
                }
                showSaleItems(sb);
            } else {
                bigSaleSprite.draw(sb);
                // The layout measures the message so it can be centred on the camera's x. The y is
                // raised by the sprite's width, not its height.
                layout.setText(fontArial2, bigSaleOverMsg);
                fontArial2.draw(sb, bigSaleOverMsg,
                        camera.position.x - layout.width / 2,
                        camera.position.y + bigSaleSprite.getWidth() - layout.height / 2);
            }

        }
    }

    /**
     * Fills only the first saleItemCount slots. Each of the four sale arrays must hold at least
     * that many entries.
     */
    private void setStoreScreenSaleItemTextures() {
        for (int i = 0; i < saleItemCount; i++) {
            saleStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
            saleStoreGemSprite[i] = new Sprite(game.storescreenatlas.findRegion("storecoin"));
            saleStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
            // saleGemPointer maps sale slot i to a gem item index. That item's name is appended to
            // "gemsitemcount" to pick the atlas region.
            saleStoreGemItemCountSprite[i] = new Sprite(game.storescreenatlas.
                    findRegion("gemsitemcount" +
                            game.gemItemName[game.saleGemPointer[i]])
            );
        }
    }

    /**
     * Reused for every text measurement, so width and height hold only the most recently measured
     * string.
     */
    //used for getting text width, height
    private GlyphLayout layout = new GlyphLayout();

    /**
     * Shared by the gem and sale layouts. Whichever calc method ran last owns the contents, so
     * positioning and drawing must follow the matching calc.
     */
    private float[][] barXY, buyXY;
    private Sprite closeStoreBoardSprite, storeBoardHeadingSprite, storeBoardSprite;

    //===== Sale Item stuff ======
    private int saleItemCount;


    // Tween Manager
    private TweenManager tweenManagerStore = new TweenManager();



    /**
     * Stacks sale bars downward from the tab row. With the tab y at 500 and a bar height of 80,
     * bar 0 sits at 500-20-80=400 and bar 1 at 400-10-80=310.
     */
    private void calcCoordinatesForStoreSaleItemScreen() {
        int topGap = 20;
        int barVerticalGap = 10;
        int buyHorizontalGap = 15;
        barXY = new float[saleItemCount][2];
        buyXY = new float[saleItemCount][2];

        for(int i = 0; i < saleItemCount; i++) {
            // Every row uses the width of bar 0, so all bars share one left edge.
            barXY[i][0] = camera.position.x - saleStorebarSprite[0].getWidth() / 2;
            if(i == 0) {
                barXY[i][1] = storeButtonSpriteXY[0][1] - topGap - saleStorebarSprite[i].getHeight();
            }
            else {
                barXY[i][1] = barXY[i-1][1] - barVerticalGap - saleStorebarSprite[i].getHeight();
            }

            // Right-aligns the buy button inside the bar with a 15 px inset. A bar at x=100, 400
            // wide, with a 90 wide button puts the button at 100+400-90-15=395.
            buyXY[i][0] = barXY[i][0] + saleStorebarSprite[i].getWidth() - saleStoreBuySprite[i].getWidth() - buyHorizontalGap;
            // Centres the buy button vertically on its bar.
            buyXY[i][1] = barXY[i][1] + saleStorebarSprite[i].getHeight()/2 - saleStoreBuySprite[i].getHeight()/2;

        }
    }

    /**
     * Reads barXY and buyXY, so calcCoordinatesForStoreSaleItemScreen must have run last.
     */
    private void setPositionForStoreSaleItemButtons() {
        for(int i = 0; i < saleItemCount; i++) {
            saleStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
            saleStoreGemSprite[i].setPosition(barXY[i][0] + 10, barXY[i][1] + 10);
            // The count label starts 30 px right of the gem's horizontal centre, on the gem's
            // baseline y.
            saleStoreGemItemCountSprite[i].setPosition((saleStoreGemSprite[i].getX() + saleStoreGemSprite[i].getWidth()/2) + 30, saleStoreGemSprite[i].getY());
            saleStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
        }

    }

    private void showSaleItems(SpriteBatch sb) {
        for(int i = 0; i < saleItemCount; i++) {
            saleStorebarSprite[i].draw(sb);
            saleStoreGemSprite[i].draw(sb);
            saleStoreGemItemCountSprite[i].draw(sb);
            saleStoreBuySprite[i].draw(sb);
            // Measures the price first, because the draw below needs its width and height.
            layout.setText(fontArial1, game.saleItemPrice[i]);



            // Right-aligns the price 30 px left of the buy button. The text is vertically centred
            // on the bar by adding half its height, since the font's draw y is the top of the
            // text.
            fontArial1.draw(sb, game.saleItemPrice[i], buyXY[i][0] - layout.width - 30, barXY[i][1] + saleStorebarSprite[i].getHeight()/2 + layout.height/2);
        }
    }

    /**
     * Entry pop for sale rows. Rows are positioned first, then shrunk to 0.9 and eased back to
     * full size with a Back.OUT overshoot.
     */
    private void setTimeLineTweenSequenceForStoreSaleItemDown() {
        float scale = 0.9f;
        float tweenTime = 0.41f;

        // Positions must be set before the tweens run, because the tweens change only the scale.
        setPositionForStoreSaleItemButtons();

        for(int i = 0; i < saleItemCount; i++) {
            saleStorebarSprite[i].setScale(scale);
            saleStoreGemSprite[i].setScale(scale);
            saleStoreGemItemCountSprite[i].setScale(scale);
            saleStoreBuySprite[i].setScale(scale);
        }

        for(int i = 0; i < saleItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(saleStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(saleStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(saleStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(saleStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .end().start(tweenManagerStore);
        }
    }

    /**
     * Exit animation for sale rows: each row eases down to 0.95 with Back.IN.
     */
    private void setTimeLineTweenSequenceForStoreSaleItemUp() {
        float scale = 0.95f;
        float tweenTime = 0.41f;
        for(int i = 0; i < saleItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(saleStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(saleStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(saleStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(saleStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .setCallback(callbackStoreSaleItemUpDone).setCallbackTriggers(TweenCallback.COMPLETE)
                    .end().start(tweenManagerStore);
        }

    }

    /**
     * The callback is static, so the flag it clears is static and shared by every instance.
     */
    private static TweenCallback callbackStoreSaleItemUpDone = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            tweenSetupForStoreScreenSaleItemDone = false;
        }
    };


    //=============== Store ===================

    private void setStoreScreenTextures() {
        closeStoreBoardSprite = new Sprite(game.storescreenatlas.findRegion("close"));
        storeBoardHeadingSprite = new Sprite(game.storescreenatlas.findRegion("storeboardheading"));
        storeBoardSprite = new Sprite(game.storescreenatlas.findRegion("storeboard"));
        storeButtonSprite[0] = new Sprite(game.storescreenatlas.findRegion("storecoinsselected"));
        storeButtonSprite[1] = new Sprite(game.storescreenatlas.findRegion("storecombounselected"));
        storeButtonSprite[2] = new Sprite(game.storescreenatlas.findRegion("storesaleunselected"));
    }

    private void calcCoordinatesForStoreScreen() {
        // Coordinate values for Store ( except the items )
        int buttonGap = 10;

        storeBoardSpriteXY[0] = camera.position.x - storeBoardSprite.getWidth() / 2;
        storeBoardSpriteXY[1] = camera.position.y - storeBoardSprite.getHeight() / 2;

        storeBoardHeadingSpriteXY[0] = camera.position.x - storeBoardHeadingSprite.getWidth() / 2;
        // Half of the heading sits above the board's top edge.
        storeBoardHeadingSpriteXY[1] = storeBoardSpriteXY[1] + storeBoardSprite.getHeight() - storeBoardHeadingSprite.getHeight() /2;

        // Set coordinates for middle button
        storeButtonSpriteXY[1][0] = camera.position.x - storeButtonSprite[1].getWidth()/2;
        // All three tab buttons share one y, 270 px below the board's top edge.
        storeButtonSpriteXY[1][1] = camera.position.y + storeBoardSprite.getHeight()/2 - 270;
        // coordinates for Left button
        storeButtonSpriteXY[0][0] = storeButtonSpriteXY[1][0] - buttonGap - storeButtonSprite[0].getWidth();
        storeButtonSpriteXY[0][1] = camera.position.y + storeBoardSprite.getHeight()/2 - 270;
        // coordinates for right button
        storeButtonSpriteXY[2][0] = storeButtonSpriteXY[1][0] + storeButtonSprite[1].getWidth() + buttonGap;
        storeButtonSpriteXY[2][1] = camera.position.y + storeBoardSprite.getHeight()/2 - 270;

        // Puts the close button near the board's top-right corner, 20 px in from the right and 10
        // px down from the top.
        closeStoreBoardSpriteXY[0] = storeBoardSpriteXY[0] + storeBoardSprite.getWidth() - closeStoreBoardSprite.getRegionWidth()/2 - 20;
        closeStoreBoardSpriteXY[1] = storeBoardSpriteXY[1] + storeBoardSprite.getHeight() - closeStoreBoardSprite.getHeight()/2 - 10;
    }

    private void setPositionForStoreButtons() {
        storeBoardSprite.setPosition(storeBoardSpriteXY[0], storeBoardSpriteXY[1]);
        closeStoreBoardSprite.setPosition(closeStoreBoardSpriteXY[0], closeStoreBoardSpriteXY[1]);
        storeBoardHeadingSprite.setPosition(storeBoardHeadingSpriteXY[0], storeBoardHeadingSpriteXY[1]);
        storeButtonSprite[0].setPosition(storeButtonSpriteXY[0][0], storeButtonSpriteXY[0][1]);
        storeButtonSprite[1].setPosition(storeButtonSpriteXY[1][0], storeButtonSpriteXY[1][1]);
        storeButtonSprite[2].setPosition(storeButtonSpriteXY[2][0], storeButtonSpriteXY[2][1]);
    }

    /**
     * Entry pop for the board and tabs. The board and heading start at 0.97 and the tabs at 0.9,
     * then all ease to 1.
     */
    private void setTimeLineTweenSequenceForStoreDown() {
        float tweenTime = 0.41f;
        float scale = 0.9f;

        // Positions are set before scaling. The tweens only change the scale.
        setPositionForStoreButtons();

        storeBoardSprite.setScale(0.97f);
        storeBoardHeadingSprite.setScale(0.97f);
        storeButtonSprite[0].setScale(scale);
        storeButtonSprite[1].setScale(scale);
        storeButtonSprite[2].setScale(scale);

        Timeline.createSequence().beginParallel().push(Tween.to(storeBoardSprite, SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(storeBoardHeadingSprite, SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(closeStoreBoardSprite, SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(storeButtonSprite[0], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(storeButtonSprite[1], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(storeButtonSprite[2], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                .end().start(tweenManagerStore);


        // Gem rows are also tweened to 1 here. Their positions and starting scale are not set in
        // this method.
        for(int i = 0; i < gemItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(gemStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .end().start(tweenManagerStore);
        }
    }

    /**
     * Exit animation for the board and tabs. Completion of this board timeline alone clears the
     * store flags.
     */
    private void setTimeLineTweenSequenceForStoreUp() {
        float scale = 0.95f;
        float tweenTime = 0.41f;
        Timeline.createSequence().beginParallel().push(Tween.to(storeBoardSprite, SpriteTween.SCALE, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
                .push(Tween.to(storeBoardHeadingSprite, SpriteTween.SCALE, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
                .push(Tween.to(closeStoreBoardSprite, SpriteTween.SCALE, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
                .push(Tween.to(storeButtonSprite[0], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                .push(Tween.to(storeButtonSprite[1], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                .push(Tween.to(storeButtonSprite[2], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                .setCallback(callbackStoreUpDone).setCallbackTriggers(TweenCallback.COMPLETE)
                .end().start(tweenManagerStore);

        // These gem timelines carry no callback, so their completion changes no state.
        for(int i = 0; i < gemItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(gemStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .end().start(tweenManagerStore);
        }

    }

    /**
     * storeSelected and tweenSetupForStoreScreenDone are cleared together, only when the board's
     * exit tween completes.
     * Closing the store clears its setup flag, so the next opening runs the store tween setup
     * again.
     */
    private static TweenCallback callbackStoreUpDone = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            storeSelected = false;
            tweenSetupForStoreScreenDone = false;
        }
    };


    //=========== Gem Items ===============
    private void setStoreScreenGemItemTextures() {
        // The sprite arrays must already hold at least gemItemCount slots. The atlas must contain
        // a region named "gemsitemcount" followed by each gemItemName entry.
        for(int i = 0; i < gemItemCount; i++) {
            gemStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
            gemStoreGemSprite[i] = new Sprite(game.storescreenatlas.findRegion("storecoin"));
            gemStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
            gemStoreGemItemCountSprite[i] = new Sprite(game.storescreenatlas.findRegion("gemsitemcount" + game.gemItemName[i]));
        }
    }

    /**
     * Same stacking as the sale layout. It overwrites barXY and buyXY for the gem rows.
     */
    private void calcCoordinatesForStoreGemItemScreen() {
        int topGap = 20;
        int barVerticalGap = 10;
        int buyHorizontalGap = 15;
        barXY = new float[gemItemCount][2];
        buyXY = new float[gemItemCount][2];

        for(int i = 0; i < gemItemCount; i++) {
            barXY[i][0] = camera.position.x - gemStorebarSprite[0].getWidth() / 2;
            if(i == 0) {
                barXY[i][1] = storeButtonSpriteXY[0][1] - topGap - gemStorebarSprite[i].getHeight();
            }
            else {
                barXY[i][1] = barXY[i-1][1] - barVerticalGap - gemStorebarSprite[i].getHeight();
            }

            buyXY[i][0] = barXY[i][0] + gemStorebarSprite[i].getWidth() - gemStoreBuySprite[i].getWidth() - buyHorizontalGap;
            buyXY[i][1] = barXY[i][1] + gemStorebarSprite[i].getHeight()/2 - gemStoreBuySprite[i].getHeight()/2;

        }
    }

    private void setPositionForStoreGemItemButtons() {
        for(int i = 0; i < gemItemCount; i++) {
            gemStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
            gemStoreGemSprite[i].setPosition(barXY[i][0] + 10, barXY[i][1] + 10);
            gemStoreGemItemCountSprite[i].setPosition((gemStoreGemSprite[i].getX() + gemStoreGemSprite[i].getWidth()/2) + 30, gemStoreGemSprite[i].getY());
            gemStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
        }

    }

    private void showGemItems(SpriteBatch sb) {
        for(int i = 0; i < gemItemCount; i++) {
            gemStorebarSprite[i].draw(sb);
            gemStoreGemSprite[i].draw(sb);
            gemStoreGemItemCountSprite[i].draw(sb);
            gemStoreBuySprite[i].draw(sb);
            layout.setText(fontArial1, game.gemItemPrice[i]);
            fontArial1.draw(sb, game.gemItemPrice[i], buyXY[i][0] - layout.width - 30, barXY[i][1] + gemStorebarSprite[i].getHeight()/2 + layout.height/2);
        }
    }

    /**
     * Entry pop for gem rows: they are positioned, set to 0.9, then eased to 1 with Back.OUT.
     */
    private void setTimeLineTweenSequenceForStoreGemItemDown() {
        float scale = 0.9f;
        float tweenTime = 0.41f;

        setPositionForStoreGemItemButtons();

        for(int i = 0; i < gemItemCount; i++) {
            gemStorebarSprite[i].setScale(scale);
            gemStoreGemSprite[i].setScale(scale);
            gemStoreGemItemCountSprite[i].setScale(scale);
            gemStoreBuySprite[i].setScale(scale);
        }

        for(int i = 0; i < gemItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(gemStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
                    .end().start(tweenManagerStore);
        }
    }

    /**
     * Each gem row fires the callback once when it completes. With zero gem items the flag stays
     * set.
     */
    private void setTimeLineTweenSequenceForStoreGemItemUp() {
        float scale = 0.95f;
        float tweenTime = 0.41f;
        for(int i = 0; i < gemItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(gemStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
                    .setCallback(callbackStoreGemItemUpDone).setCallbackTriggers(TweenCallback.COMPLETE)
                    .end().start(tweenManagerStore);
        }

    }

    //=========== Combo Items ==========
    private void setStoreScreenComboItemTextures() {
        // comboStoreItemName, comboIndivItemCount and both sprite matrices must share the same row
        // and column shape.
        for(int i = 0; i < comboItemCount; i++) {
            comboStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
            comboStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
            // The inner bound comes from comboStoreItemSprite[i], so the name and count rows must
            // be at least that long.
            for(int j = 0; j < comboStoreItemSprite[i].length; j++) {
                // A name matching none of the five tool strings leaves that item sprite unchanged.
                // If it was never set, it stays null.
                if (comboStoreItemName[i][j].equals(game.stringHammer)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombohammer"));
                }
                else if (comboStoreItemName[i][j].equals(game.stringArrow)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecomboarrow"));
                }
                else if (comboStoreItemName[i][j].equals(game.stringMagicWand)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombomagicwand"));
                }
                else if (comboStoreItemName[i][j].equals(game.stringStopSpawn)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombostopspawn"));
                }
                else if (comboStoreItemName[i][j].equals(game.stringDestroy)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombodestroy"));
                }
                // Requires an atlas region named "comboitemcount" followed by the item's count
                // string.
                comboStoreItemCountSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("comboitemcount" + comboIndivItemCount[i][j]));
            }
        }
    }
	private BitmapFont fontArial1;
	
	//Special Item Counter
	//store special item counters
	private int[] directSpecialItemCount;
	private int[][] BLOCK_CELLS_LEVEL;
	
	private void setPositionForStoreComboItemButtons() {
		for (int i = 0; i < comboItemCount; i++) {
			comboStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);

			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				//First item gets extra starting padding
				if(j == 0) {
					// The first item in a row starts 20 px further in, so with j = 0 it sits 30 px
					// from the bar's left edge. Later items step by 10 px plus twice the item
					// width per index. Each item is vertically centred on its bar.
					comboStoreItemSprite[i][j].setPosition(barXY[i][0] + 20 + (j + 1) * 10
							+ j * (comboStoreItemSprite[i][j].getWidth() + comboStoreItemSprite[i][j].getWidth()),
							barXY[i][1] + comboStorebarSprite[i].getHeight() / 2
							- comboStoreItemSprite[i][j].getHeight() / 2);
					
					// The count sprite sits 10 px right of its item, on the same baseline.
					comboStoreItemCountSprite[i][j].setPosition(comboStoreItemSprite[i][j].getX()
							+ comboStoreItemSprite[i][j].getWidth() + 10, comboStoreItemSprite[i][j].getY());
				}else {
					comboStoreItemSprite[i][j].setPosition(barXY[i][0] + (j + 1) * 10
							+ j * (comboStoreItemSprite[i][j].getWidth() + comboStoreItemSprite[i][j].getWidth()),
							barXY[i][1] + comboStorebarSprite[i].getHeight() / 2
									- comboStoreItemSprite[i][j].getHeight() / 2);
					
					comboStoreItemCountSprite[i][j].setPosition(comboStoreItemSprite[i][j].getX()
							+ comboStoreItemSprite[i][j].getWidth() + 10, comboStoreItemSprite[i][j].getY());
				}
			}
			
			comboStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
		}
	}
	
	private void showComboItems(SpriteBatch sb) {
		for (int i = 0; i < comboItemCount; i++) {
			comboStorebarSprite[i].draw(sb);
			comboStoreBuySprite[i].draw(sb);
			
			// The price is measured first so it can be right-aligned 30 px left of the buy button.
			// Adding half the text height centres it vertically.
			layout.setText(fontArial1, game.comboItemPrice[i]);
			
			fontArial1.draw(sb, game.comboItemPrice[i], 
			buyXY[i][0] - layout.width - 30, 
			barXY[i][1] + gemStorebarSprite[i].getHeight() / 2 + layout.height / 2);
			
			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				comboStoreItemSprite[i][j].draw(sb);
				comboStoreItemCountSprite[i][j].draw(sb);
			}
		}
	}
	
	private void setTimeLineTweenSequenceForStoreComboItemDown() {
		float tweenTime = 0.41f;
		float scale = 0.9f;
		
		// Positions are reset before scaling, so the grow-in always starts from the laid-out
		// places even after an earlier animation.
		setPositionForStoreComboItemButtons();
		
		for (int i = 0; i < comboItemCount; i++) {
			comboStorebarSprite[i].setScale(scale);
			comboStoreBuySprite[i].setScale(scale);
			
			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				comboStoreItemSprite[i][j].setScale(scale);
				comboStoreItemCountSprite[i][j].setScale(scale);
			}
		}
		
		for (int i = 0; i < comboItemCount; i++) {
			
			// Each row animates from 0.9 back to 1 with Back.OUT overshoot. Bar and buy button run
			// in parallel, and each item pair has its own timeline on the same manager.
			Timeline.createSequence().beginParallel()
					.push(Tween.to(comboStorebarSprite[i], SpriteTween.SCALE, tweenTime)
							.target(1f, 1f).ease(Back.OUT))
					.push(Tween.to(comboStoreBuySprite[i], SpriteTween.SCALE, tweenTime)
							.target(1f, 1f).ease(Back.OUT))
							.end().start(tweenManagerStore);
			
			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				Timeline.createSequence().beginParallel()
				.push(Tween.to(comboStoreItemSprite[i][j], SpriteTween.SCALE, tweenTime)
						.target(1f, 1f).ease(Back.OUT))
				.push(Tween.to(comboStoreItemCountSprite[i][j], SpriteTween.SCALE, tweenTime)
						.target(1f, 1f).ease(Back.OUT)).end().start(tweenManagerStore);
			}
		}
	}
	
	/**
	 * This fires at the end of every item-pair timeline, so it can run several times per close. A
	 * row with no item sprites never clears the flag.
	 */
	private static TweenCallback callbackStoreComboItemUpDone = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenComboItemDone = false;
		}
	};
	
	private void setTimeLineTweenSequenceForStoreComboItemUp() {
		float tweenTime = 0.41f;
		float scale = 0.95f;
		
		// This shrinks to 0.95 with Back.IN. Only the item-pair timelines carry the completion
		// callback.
		for (int i = 0; i < comboItemCount; i++) {
			
			Timeline.createSequence().beginParallel()
					.push(Tween.to(comboStorebarSprite[i], SpriteTween.SCALE, tweenTime)
							.target(scale, scale).ease(Back.IN))
					.push(Tween.to(comboStoreBuySprite[i], SpriteTween.SCALE, tweenTime)
							.target(scale, scale).ease(Back.IN))
							.end().start(tweenManagerStore);
					
			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				Timeline.createSequence().beginParallel()
				.push(Tween.to(comboStoreItemSprite[i][j], SpriteTween.SCALE, tweenTime)
						.target(scale, scale).ease(Back.IN))
				.push(Tween.to(comboStoreItemCountSprite[i][j], SpriteTween.SCALE, tweenTime)
						.target(scale, scale).ease(Back.IN))
						.setCallback(callbackStoreComboItemUpDone)
						.setCallbackTriggers(
								TweenCallback.END)
								.end().start(tweenManagerStore);
			}
		}
	}
	
	private void reconAfterPurchase() {
		int i;
		
		// A negative index means no pending gem purchase. Otherwise it indexes SKU_GEM_COUNT.
		i = actionResolver.isAnyGemRecon();
		if(i >= 0) {
			System.out.println("gemsCount before buying : "  + prefs.getInteger(game.GEMS_COUNT));
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT) + game.SKU_GEM_COUNT[i]);
			prefs.flush();
			System.out.println("gemsCount after  buying : "  + prefs.getInteger(game.GEMS_COUNT));
		}
		
		i = actionResolver.isAnyComboRecon();
		if(i >= 0) {
			// Each combo index grants a fixed pair of items. An index above 4 grants nothing.
			if(i == 0) {
				comboRecon(i, game.HAMMER_COUNT, game.MAGIC_WAND_COUNT);
			}else if(i == 1) {
				comboRecon(i, game.HAMMER_COUNT, game.ARROW_COUNT);
			}else if(i == 2) {
				comboRecon(i, game.MAGIC_WAND_COUNT, game.ARROW_COUNT);
			}else if(i == 3) {
				comboRecon(i, game.STOP_SPAWN_COUNT, game.DESTROY_50_PERC_COUNT);
			}else if(i == 4) {
				comboRecon(i, game.DESTROY_50_PERC_COUNT, game.MAGIC_WAND_COUNT);
			}
		}
		
		i = actionResolver.isAnySaleRecon();
		if(i >= 0) {
			System.out.println("gemsCount before buying : "  + prefs.getInteger(game.GEMS_COUNT));
			System.out.println("gemsCount before buying+ sale item gem : "  + game.SKU_GEM_COUNT[game.saleGemPointer[i]]);
			// A sale index is mapped through saleGemPointer to a gem SKU before the amount is
			// looked up.
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT) + game.SKU_GEM_COUNT[game.saleGemPointer[i]]);
			prefs.flush();
			System.out.println("gemsCount after  buying : "  + prefs.getInteger(game.GEMS_COUNT));
		}
	}
	
	private void comboRecon(int i, String item1CountKey, String item2CountKey) {
		System.out.println(item1CountKey + " before buying : "  + prefs.getInteger(item1CountKey));
		System.out.println(item2CountKey + " before buying : "  + prefs.getInteger(item2CountKey));
		
		// The counts are stored as strings, so a non-numeric entry throws NumberFormatException
		// before anything is flushed.
		prefs.putInteger(item1CountKey, prefs.getInteger(item1CountKey) + Integer.valueOf(comboIndivItemCount[i][0]));
		prefs.putInteger(item2CountKey, prefs.getInteger(item2CountKey) + Integer.valueOf(comboIndivItemCount[i][1]));
		prefs.flush();
		System.out.println(item1CountKey + " after buying : "  + prefs.getInteger(item1CountKey));
		System.out.println(item2CountKey + " after buying : "  + prefs.getInteger(item2CountKey));
		
		// Only keys listed in specialItemCounterKey update a counter shown on screen. Other keys
		// are ignored.
		updateScreen(item1CountKey);
		updateScreen(item2CountKey);
	}
	
	private void updateScreen(String itemCountKey) {
		for (int n = 0; n < specialItemCounterKey.length; n++) {
			if(itemCountKey.equals(specialItemCounterKey[n])) {
				directSpecialItemCount[n] = prefs.getInteger(specialItemCounterKey[n]);
				break;
			}
		}
	}
	
	//Maps a model name to its index in the data model
	private void setModelDetails(String model) {
		// A model matching none of the names falls back to index 0.
		int n = 0;
		if(model.equals(game.model1)) {
			n = 0;
		}else if(model.equals(game.model2)) {
			n = 1;
		}else if(model.equals(game.model3)) {
			n = 2;
		}else if(model.equals(game.model4)) {
			n = 3;
		}else if(model.equals(game.model5)) {
			n = 4;
		}else if(model.equals(game.model6)) {
			n = 5;
		}else if(model.equals(game.model7)) {
			n = 6;
		}else if(model.equals(game.model8)) {
			n = 7;
		}else if(model.equals(game.model9)) {
			n = 8;
		}else if(model.equals(game.model10)) {
			n = 9;
		}else if(model.equals(game.model11)) {
			n = 10;
		}else if(model.equals(game.model12)) {
			n = 11;
		}else if(model.equals(game.model13)) {
			n = 12;
		}else if(model.equals(game.model14)) {
			n = 13;
		}else if(model.equals(game.model15)) {
			n = 14;
		}else if(model.equals(game.model16)) {
			n = 15;
		}else if(model.equals(game.model17)) {
			n = 16;
		}else if(model.equals(game.model18)) {
			n = 17;
		}else if(model.equals(game.model19)) {
			n = 18;
		}else if(model.equals(game.model20)) {
			n = 19;
		}else if(model.equals(game.model21)) {
			n = 20;
		}else if(model.equals(game.model22)) {
			n = 21;
		}else if(model.equals(game.model23)) {
			n = 22;
		}else if(model.equals(game.model24)) {
			n = 23;
		}else if(model.equals(game.model25)) {
			n = 24;
		}else if(model.equals(game.model26)) {
			n = 25;
		}else if(model.equals(game.model27)) {
			n = 26;
		}else if(model.equals(game.model28)) {
			n = 27;
		}else if(model.equals(game.model29)) {
			n = 28;
		}else if(model.equals(game.model30)) {
			n = 29;
		}else if(model.equals(game.model31)) {
			n = 30;
		}else if(model.equals(game.model32)) {
			n = 31;
		}else if(model.equals(game.model33)) {
			n = 32;
		}
		
		BLOCK_CELLS_LEVEL = dm.getBLOCK_CELLS_LEVEL_AS_PER_MODEL(n);
		gridForLevel = dm.getGridForLevelAsPerModel(n);
	}
	
	private void reconAferSharing() {
		socialShareType = actionResolver.isAnySocialSharingDone();
		System.out.println("socialShareType in Screen : " + socialShareType);
		// The null check must come first. canComplimentGem is evaluated last, so the grant counter
		// only moves for a matching share type.
		if(socialShareType != null && (socialShareType.equals(GPLUS1)
				|| socialShareType.equals(GOOGLE_INTERACTIVE_POST) || socialShareType.equals(GOOGLE_APP_INVITE))
				&& canComplimentGem()) {
			System.out.println("gemsCount before adding 1 gem : "  + prefs.getInteger(game.GEMS_COUNT));
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT) + game.REWARD_GEM_COUNT);
			prefs.flush();
			System.out.println("gemsCount after  adding 1 gem : "  + prefs.getInteger(game.GEMS_COUNT));
		}
	}
	
	//Limits compliment gems to maxGemLimit, then waits complimentTimeIntervalInMin before resetting
	private boolean canComplimentGem() {
		boolean canCompliment = true;
		// The count starts at 0 when the key is missing. This increment is persisted by the
		// caller's flush.
		if(prefs.getInteger(COMPLIMENT_GEM_COUNT, 0) < maxGemLimit) {
			prefs.putInteger(COMPLIMENT_GEM_COUNT, prefs.getInteger(COMPLIMENT_GEM_COUNT, 0) + 1);
		}else if(!prefs.getBoolean(COMPLIMENT_TIME_DONT_NOTE, false)) {
			//Limit reached: note the time once
			prefs.putLong(COMPLIMENT_TIME_KEY, System.currentTimeMillis());
			prefs.putBoolean(COMPLIMENT_TIME_DONT_NOTE, true);
			prefs.flush();
			canCompliment = false;
		}else {
			// Integer division truncates: 119,999 ms elapsed gives 1 minute. Because the test is
			// strict, exactly complimentTimeIntervalInMin minutes is not enough.
			long min = (System.currentTimeMillis() - prefs.getLong(COMPLIMENT_TIME_KEY, 0L)) / 1000L / 60L;
			if(min > complimentTimeIntervalInMin) {
				// The count is set to 1, not 0, because the current share already uses one grant.
				prefs.putInteger(COMPLIMENT_GEM_COUNT, 1);
				prefs.putBoolean(COMPLIMENT_TIME_DONT_NOTE, false);
				actionResolver.toastMessage("Time Reset");
			}else {
				actionResolver.toastMessage("You can try after 24 hours");
				canCompliment = false;
			}
		}
		return canCompliment;
	}
	
	private void calcCoordinatesForStoreComboItemScreen() {
		int topGap = 20;
		int barVerticalGap = topGap / 2;
		
		barXY = new float[comboItemCount][2];
		buyXY = new float[comboItemCount][2];
		
		for (int i = 0; i < comboItemCount; i++) {
			// Every row is centred using the first bar's width.
			barXY[i][0] = camera.position.x - comboStorebarSprite[0].getWidth() / 2;
			
			//First combo item to be below store box
			if(i == 0) {
				// The rows stack downward. With the store button at y = 800 and bars 100 high, row
				// 0 is at 680 and row 1 at 680 - 10 - 100 = 570.
				barXY[i][1] = storeButtonSpriteXY[0][1] - topGap - comboStorebarSprite[i].getHeight();
			}else {
				barXY[i][1] = barXY[i - 1][1] - barVerticalGap - comboStorebarSprite[i].getHeight();
			}
			
			//Buy button at the right end of the bar, vertically centered
			buyXY[i][0] = barXY[i][0] + comboStorebarSprite[i].getWidth() - comboStoreBuySprite[i].getWidth() - 15;
			buyXY[i][1] = barXY[i][1] + comboStorebarSprite[i].getHeight() / 2 - comboStoreBuySprite[i].getHeight() / 2;
		}
	}

}
