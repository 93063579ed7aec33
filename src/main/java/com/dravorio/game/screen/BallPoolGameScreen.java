package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.core.bfs.alogrithm.BFS;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.Ball;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;

/**
 * Game screen of the ball pool puzzle. Holds the shared static flags and the tween callbacks
 * that update them, together with the instance state for the screen's sprites, fonts,
 * atlases, cells and layout coordinates.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor{

	private OrthoCamera camera;

	/**
	 * These flags are static because the static tween callbacks below can only write static
	 * fields. They are shared by every instance of this screen and keep their values after the
	 * screen is recreated, so any reset has to be done explicitly.
	 */
	private static boolean readyToShowAutomaticHelp,instructionHelpButtonTweenCompleted,
			instructionBoardPressed,instructionBoardShown,pausePressed,helpPressed,
			pauseUpDone,settingPressed,exitPressed,tempResumePressed,tempHelpPressed,tempExitPressed,
			proceedTweenCompleted,tweenRetryCompleted,tweenReusableButtonCompleted,reusableButtonIsnextButton,
			reusableButtonIsAddTimeButton,reusableButtonIsAddPowerButton,reusableButtonIsAddMovesButton;
	private static boolean iconTweenCompleted,iconTweenPauseButtonCompleted;
	/**
	 * One completion slot per social icon, indexed by socialIconIdx. The length of 6 bounds the
	 * valid indexes.
	 */
	private static boolean[] tweenSocialIconCompleted = new boolean[6];
	private static int socialIconIdx = 0;
	/**
	 * A value of -1 means no lock icon tween is running. callbackIconLock puts it back to -1 when
	 * that tween completes.
	 */
	private static int iconCurrentTweenLockNo = -1;
	private int actualDurationRemaining,adjSeconds;
	private float actualElapsedTime,elapsedTime;
	private TextureAtlas helpScreenatlas,popUpboardAtlas,gameScreenPauseAtlas,startscreensettingpopupatlas,gameScreenStatisticsPopupAtlas;
	private BitmapFont fontLarge,fontArial1,fontArial2,fontArial3,fontInstruction,fontNormal,fontNormalColoured,fontNumber,fontArial,fontNormalColouredAlpha;
	public Sprite instructionBoardSprite,instructionBoardHeadingSprite,instructionBoardHelpSprite,instructionBallToySprite,instructionBallWallSprite,proceedSprite;
	private Sprite[] iconBaseSpecialItemSprite,directSpecialItemSprite,iconLockSprite,iconLockTransparentSprite;
	private float iconY,pauseX,pauseY,musicToggleButtonX,musicToggleButtonY,soundToggleButtonX,soundToggleButtonY,
		notificationToggleButtonX,notificationToggleButtonY,gapY;
	private int resumeX,resumeY,helpX,helpY,settingX,settingY,exitX,exitY,movesX,movesY,scoreNumberX,scoreNumberY,movesHurdleNumberX,movesHurdleNumberY,movesTimesLeftFittingX,movesTimesLeftFittingY,
		levelNumberX,levelNumberY,levelX,levelY;
	private String[] specialItemCounterKey,
			 specialItemName,
			 directSpecialItemExhaustMsg,
			 specialPowerDragAndDrop;
	private String instuctionMessage1;
	private float fontAlpha;
	private int totalSpecialItems,
				specialIemChosedForBoardOverIdx,
				directSpecialItemSelectedIdx,
				totalGoals,
				saleItemCount,
				reelNumber,
				minutes,
				seconds;
	private int[] directSpecialItemCount,directSpecialItemUsableCount;
	private boolean[] iconLockTweendone;
	private boolean tweenSetupForInstructionUpDone,tweenSetupForInstructionDone,
				directSpecialItemAvailable,specialItemTouchDown,gameOver,boardOver,addPowerPressed,tweenSetupForHelpRightDone,
				starUpdateDone,leaderBoardSubmitOnceDone,musicToggle,soundToggle,notificationToggle;
	private static boolean gemStoreSelected,saleStoreSelected,comboStoreSelected;
	private int startX,startY,endX,endY;
	private BFS bfsAlgo; // an instance of the BFS class
	private Ball ball,actionBall,destinationBall; // an instance of the ball class
	private CellManager cellManager;
	private BallManager ballManager;
	private int[] gridForLevel;
	private int[][] wallCells,toyCells,BLOCK_CELLS_LEVEL;
	private float[][] instructionBoardSymbolSpriteXY,instructionBoardGoalSpriteXY,iconBaseSpecialItemSpriteXY,goalCoordinates,buyXY,barXY,goalStatisticsCoordinates,goalStatusStatisticsCoordinates;
	private static boolean tweenMovieStart,tweenDealShowing,directSpecialItemSelected,tweenSpecialPowerUpDone,additionPressed,storeSelected,tweenSetupForStoreScreenDone,tweenSetupForStoreScreenGemItemDone,tweenSetupForStoreScreenComboItemDone,
    tweenSetupForStoreScreenSaleItemDone;
	/**
	 * This batch is created in the field initializer, so every construction allocates one. That
	 * requires a live GL context on the thread that builds the screen.
	 */
	private SpriteBatch lSB=new SpriteBatch();
	private Sprite popUpSprite,dealBoardHeadingSprite,dealBoardSprite,specialPowerOverSprite,bigSaleSprite,magicStarsSprite,specialPowerOverIconLockSprite,twinkleSprite,okSprite,youtubeSprite,closeStoreBoardSprite,addGemsSprite,closeDealBoardSprite,retrySprite,closeSpritePopUp;
	private Sprite exitSprite,helpSprite,resumeSprite,setting,settingSprite,musicSetting,soundSetting,notificationSetting,musicToggleSprite,soundToggleSprite,notificationToggleSprite,
			helpScreenSprite,helpScreenCellAllPathSprite,helpScreenCellSelectedSprite,helpScreenGotItSprite,helpScreenHowToPlaySprite,helpScreenModelSprite,helpScreenNotesSprite,
			iconBaseSuccessFlashSprite,levelClearedScoreSprite,levelClearedSprite,levelNumberSprite,levelNumberSpriteStatistics,
			movesTimesFlashSprite,movesTimesLeftFittingSprite,movesTimesSprite,progressBarMovesTimesSprite,reusableButtonSprite,
			stopSpawnNotesSprite,stopSpawnSprite,storeBoardHeadingSprite,storeBoardSprite;
	public Sprite[] instructionBoardSymbolSprite,instructionBoardGoalSprite;
	private Sprite[] toySprite,saleStoreGemSprite,saleStoreGemItemCountSprite,saleStorebarSprite,saleStoreBuySprite,goalStatisticsSprite,goalStatusStatisticsSprite;
	public String[][] instuctionMessageGoal;
	private String[] saleItemPrice,saleItemName;
	private static boolean tweenSpecialPowerOverShow,showFlash;
	private boolean nextPressed;
    private boolean twinkleHalfDone;
	ParticleEffect pe;
	private Preferences prefs;
	private Pixmap singlePixelPixmap;
	private Texture singlePixelTexture;
	/**
	 * Callbacks without a type check react to every event they are registered for. Those that
	 * check for COMPLETE ignore all other events.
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
	
	private static TweenCallback callbackInstructionDown = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			readyToShowAutomaticHelp = true;
		}
	};
	
	/**
	 * Marks the board as shown and consumes the press, so the same press cannot start the tween
	 * again.
	 */
	private static TweenCallback callbackInstructionUp = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			instructionBoardShown = true;
			instructionBoardPressed = false;
		}
	};
	
	private static TweenCallback callbackSettingPopUpDown = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			
		}
	};
	
	private static TweenCallback callbackHelpCome = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			tweenMovieStart = true;
		}
	};

	private static TweenCallback callbackSpecialPowerUp = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			tweenSpecialPowerUpDone = true;
		}
	};

	/**
	 * Hiding the special power panel also drops the current direct item selection.
	 */
	private static TweenCallback callbackSpecialPowerDown = new TweenCallback() {

		@Override
		public void onEvent(int argType, BaseTween<?> argSource) {
			tweenSpecialPowerOverShow = false;
			directSpecialItemSelected = false;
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
		public void onEvent(int type, BaseTween<?> arg1) {
			showFlash = false;
		}
			
	};

	private static TweenCallback callbackStatisticsPopUpDown = new TweenCallback(){

		@Override
		public void onEvent(int arg0, BaseTween<?> arg1) {
			tweenStatisticsDownDone = true;
		}
			
	};
	
	/**
	 * Exit is requested only when the statistics popup was left through exit and no addition was
	 * pressed. The next level setup runs after a retry, or after the reusable button finished
	 * while acting as the next button.
	 */
	private static TweenCallback callbackStatisticsPopUpBack = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> arg1) {
			tweenStatisticsUpDone = true;
			if(statisticsExit && !additionPressed) {
				exitPressed = true;
			}
			if(tweenRetryCompleted||(tweenReusableButtonCompleted&&reusableButtonIsnextButton)) {
				doNextLevelSetupOnce = true;
			}
		}
	};
	
	private static TweenCallback callBackForActualStar = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				tweenOverForActualStar = true;
			}			
		}
	};

	private static TweenCallback callBackForLevelStar = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				tweenOverForLevelStar = true;
			}			
		}
	};
	private static TweenCallback callBackForTwinkleStar = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				tweenOverForTwinkleStar = true;
			}			
		}
	};
	/**
	 * tweenMagicStarsCompleted starts true, unlike the other flags here. Code that waits on it
	 * therefore sees the magic stars tween as finished before one has run.
	 */
	private static boolean tweenRewardNotificationLeftDone,tweenSetupForStatisticsPopUpUpDone,tweenStatisticsDownDone,tweenStatisticsUpDone,tweenMagicStarsCompleted=true,tweenStopSpawnNtoesSpriteDone,tweenOverForActualStar,tweenOverForLevelStar,tweenOverForTwinkleStar,doNextLevelSetupOnce;
	private boolean tweenSetupDoneForGameBoard;
	
	private static TweenCallback callbackSettingPopUpBack = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				settingPressed = false;
			}			
		}
	};

	private static TweenCallback callbackSettingHelpBack = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				helpPressed = false;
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
	 * Clearing tweenSetupForStatisticsPopUpUpDone lets the statistics popup tween be set up again
	 * for the retried level.
	 */
	private static TweenCallback callbackRetry = new TweenCallback(){
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				tweenRetryCompleted = true;
				tweenSetupForStatisticsPopUpUpDone = false;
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
	
	private static TweenCallback callbackMagicStars = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				tweenMagicStarsCompleted = true;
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
	
	private static TweenCallback callbackIconLock = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				iconCurrentTweenLockNo = -1;
			}
		}
	};

	private static TweenCallback callbackIcon = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.COMPLETE) {
				iconTweenCompleted = true;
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
	 * Closing the store clears its setup flag, so the next opening runs the store tween setup
	 * again.
	 */
	private static TweenCallback callbackStoreUpDone = new TweenCallback() {

		@Override
		public void onEvent(int action, BaseTween<?> source) {
			storeSelected = false;
			tweenSetupForStoreScreenDone = false;
		}
		
	};
	
	/**
	 * Each store section has its own setup flag, and each one is cleared independently when that
	 * section's tween ends.
	 */
	private static TweenCallback callbackStoreGemItemUpDone = new TweenCallback() {

		@Override
		public void onEvent(int action, BaseTween<?> source) {
			tweenSetupForStoreScreenGemItemDone = false;
		}
		
	};

	private static TweenCallback callbackStoreComboItemUpDone = new TweenCallback() {

		@Override
		public void onEvent(int action, BaseTween<?> source) {
			tweenSetupForStoreScreenComboItemDone = false;
		}
		
	};

	private static TweenCallback callbackStoreSaleItemUpDone = new TweenCallback() {

		@Override
		public void onEvent(int action, BaseTween<?> source) {
			tweenSetupForStoreScreenSaleItemDone = false;
		}
		
	};

	/**
	 * Static and shared across instances. Only callbackDealGo resets it to false.
	 */
	private static boolean processingSpecialPowerRequest = false;
	private boolean isFirstIsSpecialItem,previousItemIsSpecialItem,previousItemIsBall,movedToStartScreen,lifeReductionDone,doTweenSetupForActualStar,timeOver,movesOver,levelClearedAnalyticsDone,instructionTexturesDisposeDone,goalCross,goalPlus,goalRectangle,goalSquare,goalScore,goalToy,goalWall,levelClearedPopUpTextures,helpPopUpTextures,tweenLevelClearedPopUpShownOnce;
	private boolean doAdditionRequestOnceDone,levelCleared,dealScreenTriggeredFromStatisticsScreen,timeAddedAfterFailure,rewardedVideoYesPressed,settingPopUpTextures,rewardGemNotificationShown;
	/**
	 * Static, so it stays set between instances of this screen until it is cleared.
	 */
	private static boolean requestingAdditionalTime;
	private float statisticsMsgY;
	private String statisticsMsg,secondsString,minutesString;
	private boolean retryPressed;
	/**
	 * Read by callbackStatisticsPopUpBack to decide whether leaving the statistics popup ends in
	 * exit.
	 */
	private static boolean statisticsExit;
    private String helpClickAnalytics="Help Clicked",gemGameClickAnalytics="Gem in Game Screen Clicked",addGemClickAnalytics="Add Gem Clicked";
    private String socialShareType;
    
}
