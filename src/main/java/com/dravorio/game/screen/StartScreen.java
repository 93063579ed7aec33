package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import jewel.saga.jewel.quest.ActionResolver;

/**
 * The start screen of the game.
 */
public class StartScreen extends Screen implements InputProcessor, GestureDetector.GestureListener {

	// Below are the static boolean to make sure the various tween do not overlap
	// and are alive at once
	private static boolean laterTweenDone = false;
	private static boolean feedbackTweenDone = false;
	private static boolean loadingTweenDone = false;
	private static boolean canShowLevelBoardButton = false;
	private static boolean canResetPopUpLevelClosedRelatedFlags = false;
	private static boolean settingSelected = false;
	private static boolean storeSelected = false;
	private static boolean gemStoreSelected = false;
	private static boolean comboStoreSelected = false;
	private static boolean saleStoreSelected = false;
	private static boolean ratingSelected = false;
	
	private static boolean notificationToggle = false;
	private static boolean addLifeNow = false;
	private static boolean lifeBarSelected = false;

	
	private static boolean canShowCurrentLevelBalloonAnimation = false;

	private static boolean tweenSetupForStoreScreenDone = false;
	private static boolean tweenSetupForRatingScreenDone = false;
	private static boolean tweenRewardNotificationLeftDone = false;
	private static boolean tweenSetupForStoreScreenGemItemDone = false;
	private static boolean tweenSetupForStoreScreenComboItemDone = false;
	private static boolean tweenSetupForStoreScreenSaleItemDone = false;

	 private static boolean lifeScreenHeartTweenCompleted = true;

	// Tween callbacks; type 8 is the completion event of a tween
	private static TweenCallback callbackRewardNotificationLeft = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenRewardNotificationLeftDone = true;
		}
	};

	private static TweenCallback callbackLifeScreenHeartTween = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == 8) {
				lifeScreenHeartTweenCompleted = true;
				addLifeNow = true;
			}
		}
	};

	private static TweenCallback callbackLevelBalloonDown = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == 8) {
				canResetPopUpLevelClosedRelatedFlags = true;
			}
		}
	};

	private static TweenCallback callbackLevelBalloon = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == 8) {
				canShowCurrentLevelBalloonAnimation = true;
			}
		}
	};

	private static TweenCallback callbackLevelPopUpEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == 8) {
				canShowLevelBoardButton = true;
			}
		}
	};

	private static TweenCallback callbackSettingPopDownIconEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			settingSelected = false;
		}
	};

	private static TweenCallback callbackRatingUpDone = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			ratingSelected = false;
			tweenSetupForRatingScreenDone = false;
		}
	};

	private static TweenCallback callbackStoreUpDone = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			storeSelected = false;
			tweenSetupForStoreScreenDone = false;
		}
	};

	private static TweenCallback callbackStoreGemItemUpDone = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenGemItemDone = false;
		}
	};

	private static TweenCallback callbackStoreComboItemUpDone = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenComboItemDone = false;
		}
	};

	private static TweenCallback callbackStoreSaleItemUpDone = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenSaleItemDone = false;
		}
	};

	private static TweenCallback callbackloadingTweenDone = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			loadingTweenDone = true;
		}
	};

	// Opens the developer page on the store
	private static TweenCallback callbackMoreAppPopUpIconEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example+Developer");
		}
	};

	// Opens the app page on the store for rating
	private static TweenCallback callbackRate5StarEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
		}
	};

	private static TweenCallback callbackFeedBackEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			feedbackTweenDone = true;
		}
	};

	private static TweenCallback callbackLaterEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			laterTweenDone = true;
		}
	};

	private static TweenCallback callbackLifeScreenCome = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
		}
	};

	private static TweenCallback callbackLifeScreenGo = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			lifeBarSelected = false;
		}
	};

	private TweenManager tweenManagerComingSoon, tweenManagerLifeScreen, tweenManagerLifeScreenAddLife, tweenManagerRewardGemNotification, tweenManagerRewardedVideo, tweenManagerStore,tweenManagerRating, tweenManagerLoading, tweenManagerBalloon,
	tweenManagerLevelPopUpBoard, tweenManagerForLevelBalloon, tweenManagerForCurrentLevelBalloon,tweenManagerForSettingIcon, tweenManagerForLifeBar, tweenManagerSettingPopUpIcon, tweenManagerButton, tweenManagerSwing, tweenManagerCurrentLevelIcon;
	private String KEYSTATE;
	private OrthographicCamera camera;
	private float  musicToggleButtonY, soundToggleButtonY, notificationToggleButtonY,gapY;
	private long startTimeForSetting, startTime, delta;

	private float[][] buyXY, barXY;

	 private Texture singlePixelTextureWhite, singlePixelTextureBlack, singlePixelTextureRed, singlePixelTextureGreen;
	 private BitmapFont fontArial1,fontArial2,fontArial3,fontArial4,fontArial5;
	 private TextureAtlas startscreensettingpopupatlas, ratingscreenatlas, startScreenCommonPopUpboardAtlas, startscreenlevelPopUpAtlas;
	 private Sound clickSound;
	 private TextureRegion[] BACKGROUND;
	 /**
	  * The coming, soon and parent lock sprites
	  */
	 private Sprite[]  comingSprite, soonSprite, parentLockSprite ;  

	 private Sprite[] levelBalloonSprite, levelBalloonNumberSprite;
	 private int[][] levelBalloonCoordinates;
	 
	 private Sprite	loadingSprite;
	 private Sprite swingSprite, swingRotateSprite;
	 private Sprite closeSprite, okSprite, lifeScreenHeadingSprite, lifeScreenHeartSprite,
	 lifeScreenWatchaVideoSprite,lifeScreenBuyLifeSprite, lifeScreenCloseSprite, lifeScreenHeartTweenSprite;
	private Sprite lifeScreenTimeBarSprite, lifeBarSprite, lifeScreenSprite;

	 private Sprite[] lifeScreenMessageSprite = new Sprite[3];

	 private String[] saleItemPrice, saleItemName;
	 private float[] lifeScreenSpriteXY = new float[2];
	 private float[] lifeScreenCloseSpriteXY = new float[2];
	 private float[] lifeScreenHeadingSpriteXY = new float[2];
	 private float[] lifeScreenHeartSpriteXY = new float[2];
	 private float[] lifeScreenTimeBarSpriteXY = new float[2];
	 private float[] lifeScreenWatchaVideoSpriteXY = new float[2];
	 private float[] lifeScreenBuyLifeSpriteXY = new float[2];
	 private float[][] lifeScreenMessageSpriteXY;
	 private float loadingLength, tempLoadingLength, musicToggleButtonX, soundToggleButtonX, notificationToggleButtonX;
	 private float flingDistance;
	 /**
	  * The Dragging New and Old
	  */
	 private Vector2 dragNew, dragOld;
	 private boolean levelHomeSelected, musicToggle, soundToggle;
	 private int lifeCountWhenStartedLifePopUp;
	 private boolean dragHappening,showLoading, currentLevelBalloonTweenSetupDone, currentLevelIconAnimationTweenSetupDone, levelSelectionPopUpTextures, settingPopUpTextures;

	 // Coordinates of the coming and soon sprites
	 private float[][] comingSpriteXY,soonSpriteXY;
	 // arrays to hold the XY coordinates for the popup sprites
	 private float[] rewardedVideoGemsSpriteXY, rewardedVideoIconSpriteXY, rewardedVideoInstructionSpriteXY, settingHeadingXY, closeStoreBoardSpriteXY, okXY, rewardGemsNotificationSpriteXY, rewardGemsNotificationYesSpriteXY, rewardGemsNotificationNoSpriteXY  ;
	 private Sprite[] levelHomeSprite, levelHomeInSelectionBoardSprite, levelBalloonChildLockSprite;
	 
	 private Sprite musicSetting, setting, storeBoardHeadingSprite, storeBoardSprite, storeSprite, soundSetting,notificationSetting,
	 soundToggleSprite,musicToggleSprite,notificationToggleSprite, popUpSprite, ratingBoardSprite, bigSaleSprite,  closeStoreBoardSprite, settingSprite;
	 /**
	 *  Sprites of the sale store items
	 */
	 private Sprite[] saleStorebarSprite, saleStoreGemSprite, saleStoreGemItemCountSprite, saleStoreBuySprite;
	 private Preferences prefs;
	 private ActionResolver actionResolver;
     private int[][] levelHomeXY, lockXY;
     private int[] swingXY,swingRotateXY;
     private int[][] startScreenBalloonXY;
     private int[]   settingXY, storeXY,moreAppsXY , lifeBarSpriteXY;
     private float[] storeBoardSpriteXY, storeBoardHeadingSpriteXY, ratingBoardSpriteXY;
     private float[][] 	storeButtonSpriteXY, ratingButtonSpriteXY;
     private	Sprite[] storeButtonSprite, ratingButtonSprite;
     private Sprite moreAppsSprite;
     private boolean moreAppsSelected,startGame, rewardGemNotificationShown, rewardedVideoYesPressed ;
	 /**
	  * Game Wide Key for choosing which screen to show.
	  */

 	public String KEY_RESTART_GAME_1_SCREEN,SPLASH_SCREEN, GAME_SCREEN, START_SCREEN, SHOP_SCREEN,
	KEY_GAME_START_STATUS, FRESH,RESTART,RESUME;

	private float iconY;
	private int parentLevelIdx;
	private int childLevelIdx;
	private int gemItemCount, comboItemCount;
	private Sprite[] gemStorebarSprite, gemStoreGemItemCountSprite, gemStoreGemSprite,
	gemStoreBuySprite, comboStorebarSprite, comboStoreBuySprite;

	private Sprite[][] comboStoreItemSprite, comboStoreItemCountSprite;
	private String bigSaleOverMsg,comboIndivItemCount[][],comboStoreItemName[][];
	private int  saleItemCount;
	private GlyphLayout layout;
	private static final float levelIconScale 	= 0.9f; // values less than 1.f make them smaller
	}
