/*
 * Runs the game's scrolling level map and all the popups opened from it. The constructor allocates
 * arrays and fixed layout tables. create reads preferences, builds textures, fonts, the camera and
 * input handling, and render draws the stacked backgrounds, level homes and at most one open board
 * each frame. Touches are unprojected in handleTouch and routed to one handler per board; those
 * handlers start tweens whose static callbacks raise static flags, and render or later input reads
 * those flags to finish a flow, such as closing the store or crediting a bought life. Each popup
 * follows the same order: load textures once, compute coordinates from the current camera, place
 * sprites, then start an opening timeline. Gems, locks, settings and purchases live in one
 * Preferences file and are flushed as they change.
 */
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

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;
import com.dravorio.game.tween.SpriteTween;

import java.util.ArrayList;
import java.util.Collections;

import jewel.saga.jewel.quest.ActionResolver;
import jewel.saga.jewel.quest.MainGame;

/**
 * The start screen of the game.
 */
public class StartScreen extends Screen implements InputProcessor, GestureDetector.GestureListener {

	// Below are the static boolean to make sure the various tween do not overlap
	// and are alive at once
	private static boolean laterTweenDone = false;
	/**
	 * Raised by callbackloadingTweenDone when the loading frame's fade-in completes, and reset to
	 * false in dispose.
	 */
	private static boolean loadingTweenDone = false;
	/**
	 * True from showStoreScreen until callbackStoreUpDone runs at the end of the store's closing
	 * timeline. render and handleTouch check it after the level board and settings and before
	 * rating and the life screen.
	 */
	private static boolean storeSelected = false;
	/**
	 * Tab selection for the open store. A touch on a tab sets its own flag and clears the other
	 * two, and processStoreSelection checks gem, then combo, then sale, so it draws only one tab
	 * per frame.
	 */
	private static boolean gemStoreSelected = false;
	private static boolean comboStoreSelected = false;
	private static boolean saleStoreSelected = false;
	
	/**
	 * Loaded from the notificationToggle preference by getSettingState and written back by
	 * saveSettingState. keyDown reads the preference itself, not this field, before exiting.
	 */
	private static boolean notificationToggle = false;
	/**
	 * One-shot guards for each store tab. While a guard is false, processStoreSelection loads that
	 * tab's textures if needed, lays out its rows and starts its pop-in, then sets the guard. Tab
	 * touches, showStoreScreen and the close callbacks clear the guards to replay the pop-in.
	 */
	private static boolean tweenSetupForStoreScreenGemItemDone = false;
	private static boolean tweenSetupForStoreScreenComboItemDone = false;
	private static boolean tweenSetupForStoreScreenSaleItemDone = false;

	// Tween callbacks; COMPLETE is the completion event of a tween
	/**
	 * Set when the reward notification has finished sliding off to the left.
	 */
	private static TweenCallback callbackRewardNotificationLeft = new TweenCallback() {
		// Only the reward notification's slide-out timeline uses this callback, and that timeline
		// registers COMPLETE as its only trigger, so the handler does not check the type.
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// showRewardNotification reads this on its next frame and clears addRewardGemsNow and
			// rewardGemNotificationShown, which ends the notification.
			tweenRewardNotificationLeftDone = true;
		}
	};

	/**
	 * Attached to every balloon fly-out timeline, so the first balloon to land lets
	 * setupTweenForCurrentLevelBalloon start the pulse on the current balloon.
	 */
	private static TweenCallback callbackLevelBalloon = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				canShowCurrentLevelBalloonAnimation = true;
			}
		}
	};

	/**
	 * Attached to the level board's grow timeline. Until it fires, render neither updates nor
	 * draws the balloons, so they appear only once the board has finished growing.
	 */
	private static TweenCallback callbackLevelPopUpEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				canShowLevelBoardButton = true;
			}
		}
	};

	/**
	 * The store page opens only when the icon bounce finishes, because the callback fires on
	 * COMPLETE.
	 */
	// Opens the developer page on the store
	private static TweenCallback callbackMoreAppPopUpIconEnd = new TweenCallback() {
		// Attached only to the more-apps icon bounce in showMoreAppsPopUp. It runs inside
		// tweenManagerForSettingIcon.update, which render calls every frame.
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example+Developer");
		}
	};

	/**
	 * Set when the feedback button's bounce ends. processRatingSelection clears it on its next
	 * frame, then sends analytics and opens the email intent.
	 */
	private static TweenCallback callbackFeedBackEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			feedbackTweenDone = true;
		}
	};

	/**
	 * Set when the Later button's bounce ends. processRatingSelection clears it, calls rateLater
	 * and slides the rating board away.
	 */
	private static TweenCallback callbackLaterEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			laterTweenDone = true;
		}
	};

	/**
	 * Registered on the life screen's opening timeline, but completion changes no state, so the
	 * handler is empty.
	 */
	private static TweenCallback callbackLifeScreenCome = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
		}
	};
	/**
	 * Holds RESUME or FRESH, chosen in getGameState from the saveGameState preference.
	 */
	private String KEYSTATE;
	/**
	 * startTime is stamped when the level board opens and again when it closes. render measures
	 * elapsed time from it to compute delta for the board's timeline.
	 */
	private long startTimeForSetting, startTime, delta;
	 /**
	  * Loaded in create and disposed in dispose. playClickSound plays it only while soundToggle is
	  * on.
	  */
	 private Sound clickSound;
	 // Indices 0-3 Background...
	 private TextureRegion[] BACKGROUND;
	 /**
	  * Resting bottom-left corner of each child balloon on the level board, one row per child
	  * level. setupGameTextureLevelPopUpCoordinates fills it from the camera and popup size, and
	  * balloon touch tests read it.
	  */
	 private int[][] levelBalloonCoordinates;

	 /**
	  * Three text sprites on the life screen. Entries 0 and 1 are always drawn, and entry 2 only
	  * while lives are below maxLife.
	  */
	 private Sprite[] lifeScreenMessageSprite = new Sprite[3];
	 /**
	  * Each life screen XY pair holds a resting {x, y} computed by calcCoordinatesForLifeScreen.
	  * setPositionForLifeScreenButtons applies them, and the life screen touch tests compare
	  * against them.
	  */
	 private float[] lifeScreenSpriteXY = new float[2];
	 private float[] lifeScreenCloseSpriteXY = new float[2];
	 private float[] lifeScreenHeadingSpriteXY = new float[2];
	 private float[] lifeScreenHeartSpriteXY = new float[2];
	 private float[] lifeScreenTimeBarSpriteXY = new float[2];
	 private float[] lifeScreenWatchaVideoSpriteXY = new float[2];
	 private float[] lifeScreenBuyLifeSpriteXY = new float[2];
	 /**
	  * Allocated in the constructor as three rows of {x, y}, one per message sprite.
	  */
	 private float[][] lifeScreenMessageSpriteXY;
	 /**
	  * Camera step per frame left by the last fling. render decays it by 5% each frame. A positive
	  * value moves the camera up and a negative one moves it down, and opening any popup sets it
	  * to 0.
	  */
	 private float flingDistance;

	 // Coordinates of the coming and soon sprites
	 private float[][] comingSpriteXY,soonSpriteXY;
	 /**
	 *  Sprites of the sale store items
	 */
	 private Sprite[] saleStorebarSprite, saleStoreGemSprite, saleStoreGemItemCountSprite, saleStoreBuySprite;
	 /**
	  * Opened once in the constructor and shared by every method here. It holds level locks, gem
	  * and item counts, the settings toggles and the restart screen.
	  */
	 private Preferences prefs;
	 /**
	  * Platform bridge for ads, analytics, purchases, toasts, rating and notifications. dispose
	  * sets it to null.
	  */
	 private ActionResolver actionResolver;
     /**
      * Built in the constructor from the positions of level homes 6 and 2.
      */
     private int[][] startScreenBalloonXY;
     /**
      * More-apps icon. setMovingButtonCoordinates places it 165 above the settings icon.
      */
     private Sprite moreAppsSprite;
 	/*Preference keys and values*/
	 /**
	  * Game Wide Key for choosing which screen to show.
	  */

 	public String KEY_RESTART_GAME_1_SCREEN,SPLASH_SCREEN, GAME_SCREEN, START_SCREEN, SHOP_SCREEN,
	KEY_GAME_START_STATUS, FRESH,RESTART,RESUME;

	/**
	 * Y of the sound row in the settings popup. The music row sits gapY above it and the
	 * notification row gapY below.
	 */
	private float iconY;
	/**
	 * 0-based index of the last touched level home, set by isAnyParentLevelTouched. It selects the
	 * board icon, the balloon number regions, the child lock keys and the parent passed to the
	 * game screen.
	 */
	private int parentLevelIdx;
	/**
	 * Index of the touched balloon within the current parent, set by isAnyChildLevelTouched. It
	 * becomes the game level together with parentLevelIdx in getActualChildLevel.
	 */
	private int childLevelIdx;
	/**
	 * Refreshed from getSaleItemCount on each sale-tab tap. It sizes the sale sprite arrays and
	 * every sale loop, and 0 selects the sale-over message instead of rows.
	 */
	private int  saleItemCount;
	/**
	 * Reused for every measured string. Each draw call sets the text first and then reads width
	 * and height, so the measurement always belongs to the string drawn next.
	 */
	private GlyphLayout layout;
	private static final float levelIconScale 	= 0.9f; // values less than 1.f make them smaller
    /**
     * Resting bottom-left of the rating board, set by calcCoordinatesForRatingScreen.
     */
    private float[] ratingBoardSpriteXY;
    /**
     * Three rows of {x, y} for the rate, feedback and later buttons, in the same order as
     * ratingButtonSprite.
     */
    private float[][] ratingButtonSpriteXY;
    /**
     * Drawn on the sale tab when saleItemCount is 0.
     */
    private String bigSaleOverMsg;

    /**
     * Only allocates arrays, builds the fixed layout tables and sets key strings. Textures, the
     * camera, fonts and input wait for create, so no method that draws or lays out can run before
     * create.
     */
    public StartScreen(ActionResolver actionResolver, MainGame game) {
        super(game);

        // Three rows, one per life screen message sprite.
        lifeScreenMessageSpriteXY = new float[3][2];
        layout = new GlyphLayout();
        BACKGROUND = new TextureRegion[4];

        // setGameTextures fills all six coming sprites and all four soon sprites, and
        // setComingSoonTween loops over these lengths.
        comingSprite = new Sprite[6];
        soonSprite = new Sprite[4];
        // Fifteen entries, one per level home in levelHomeXY and one per row of lockXY.
        parentLockSprite = new Sprite[15];
        // The balloon arrays have one slot per child level of a parent, the same size as
        // levelBalloonCoordinates, because the level board loops over them together.
        levelBalloonSprite = new Sprite[game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL];
        levelBalloonNumberSprite = new Sprite[game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL];
        levelBalloonCoordinates = new int[game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL][2];

        // Map homes and the board's copy of the home icon are separate sprites, so pulsing or
        // scaling one never moves the other.
        levelHomeSprite = new Sprite[15];
        levelHomeInSelectionBoardSprite = new Sprite[15];
        levelBalloonChildLockSprite = new Sprite[game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL];

        // Both have six rows, though only four soon sprites are placed.
        comingSpriteXY = new float[6][2];
        soonSpriteXY = new float[6][2];

        // Resting positions of the reward notification panel and its Yes and No buttons.
        rewardGemsNotificationSpriteXY = new float[2];
        rewardGemsNotificationYesSpriteXY = new float[2];
        rewardGemsNotificationNoSpriteXY = new float[2];

        // Resting positions of the level board's video icon, its instruction text and its gems
        // image.
        rewardedVideoIconSpriteXY = new float[2];
        rewardedVideoInstructionSpriteXY = new float[2];
        rewardedVideoGemsSpriteXY = new float[2];

        settingHeadingXY = new float[2];
        closeStoreBoardSpriteXY = new float[2];
        okXY = new float[2];

        // One manager per animation group. Each group can then be advanced only while its board is
        // drawn, or killed alone, without touching the tweens of other boards.
        tweenManagerComingSoon = new TweenManager();
        tweenManagerLifeScreen = new TweenManager();
        tweenManagerLifeScreenAddLife = new TweenManager();
        tweenManagerRewardGemNotification = new TweenManager();
        tweenManagerRewardedVideo = new TweenManager();
        tweenManagerStore = new TweenManager();
        tweenManagerRating = new TweenManager();
        tweenManagerLoading = new TweenManager();
        tweenManagerBalloon = new TweenManager();
        tweenManagerLevelPopUpBoard = new TweenManager();
        tweenManagerForLevelBalloon = new TweenManager();
        tweenManagerForCurrentLevelBalloon = new TweenManager();
        tweenManagerForSettingIcon = new TweenManager();
        tweenManagerForLifeBar = new TweenManager();
        tweenManagerSettingPopUpIcon = new TweenManager();
        tweenManagerButton = new TweenManager();
        tweenManagerSwing = new TweenManager();
        tweenManagerCurrentLevelIcon = new TweenManager();

        // x is a fraction of screen width. y is a fixed offset inside its band: entries 5-9 add
        // one SCREEN_HEIGHT and entries 10-14 add two. This matches the three bands used by
        // setCamera.
        levelHomeXY = new int[][]{
                {(int) (game.SCREEN_WIDTH * 0.67777777f), 6},

                {(int) (game.SCREEN_WIDTH * 0.02444444f), 470},
                {(int) (game.SCREEN_WIDTH * 0.72222222f), 670},
                {(int) (game.SCREEN_WIDTH * 0.19629630f), 1000},
                {(int) (game.SCREEN_WIDTH * 0.54074074f), 1500},

                {(int) (game.SCREEN_WIDTH * 0.27777778f), game.SCREEN_HEIGHT + 6},
                {(int) (game.SCREEN_WIDTH * 0.64814815f), game.SCREEN_HEIGHT + 470},
                {(int) (game.SCREEN_WIDTH * 0.02962963f), game.SCREEN_HEIGHT + 670},
                {(int) (game.SCREEN_WIDTH * 0.67592593f), game.SCREEN_HEIGHT + 1212},
                {(int) (game.SCREEN_WIDTH * 0.019444443f), game.SCREEN_HEIGHT + 1440},

                {(int) (game.SCREEN_WIDTH * 0.52777778f), game.SCREEN_HEIGHT * 2 + 6},
                {(int) (game.SCREEN_WIDTH * 0.019444443f), game.SCREEN_HEIGHT * 2 + 500},
                {(int) (game.SCREEN_WIDTH * 0.72222222f), game.SCREEN_HEIGHT * 2 + 700},
                {(int) (game.SCREEN_WIDTH * 0.02962963f), game.SCREEN_HEIGHT * 2 + 1212},
                {(int) (game.SCREEN_WIDTH * 0.69444444f), game.SCREEN_HEIGHT * 2 + 1440},
        };

        // Each lock position is an offset from its level home, so levelHomeXY must be built first.
        // Example: at a width of 1080, home 1 sits at (26, 470) and its lock at (247, 491).
        lockXY = new int[][]{
                {levelHomeXY[0][0] + 130, 6},

                {levelHomeXY[1][0] + 221, levelHomeXY[1][1] + 21},
                {levelHomeXY[2][0] + 21, levelHomeXY[2][1] - 10},
                {levelHomeXY[3][0] + 270, levelHomeXY[3][1] + 21},
                {levelHomeXY[4][0] + 200, levelHomeXY[4][1]},

                {levelHomeXY[5][0] + 200, levelHomeXY[5][1] + 6},
                {levelHomeXY[6][0] + 180, levelHomeXY[6][1]},
                {levelHomeXY[7][0] + 230, levelHomeXY[7][1] - 50},
                {levelHomeXY[8][0] + 20, levelHomeXY[8][1] - 10},
                {levelHomeXY[9][0] + 110, levelHomeXY[9][1] - 10},

                {levelHomeXY[10][0] + 103, levelHomeXY[10][1] + 14},
                {levelHomeXY[11][0] + 192, levelHomeXY[11][1] + 45},
                {levelHomeXY[12][0], levelHomeXY[12][1] + 55},
                {levelHomeXY[13][0] + 190, levelHomeXY[13][1]},
                {levelHomeXY[14][0] + 190, levelHomeXY[14][1] + 20},
        };

        // Fixed world coordinates that do not scale with screen size, high on the map in a later
        // band.
        swingXY = new int[]{390, 4230};
        // Works out to (345, 4291), the pivot position relative to swingXY.
        swingRotateXY = new int[]{swingXY[0] - 45, swingXY[1] + 61};

        // Two points derived from level homes; the second keeps home 2's x shifted 30 left at a
        // fixed y of 850.
        startScreenBalloonXY = new int[][]{
                {levelHomeXY[6][0], levelHomeXY[6][1] + 200},
                {levelHomeXY[2][0] - 30, 850},
        };

        // Filled by setMovingButtonCoordinates every time the camera moves, because these buttons
        // stay fixed on screen while the map scrolls.
        settingXY = new int[2];
        storeXY = new int[2];
        moreAppsXY = new int[2];
        lifeBarSpriteXY = new int[2];

        // Store board and heading positions, recomputed by calcCoordinatesForStoreScreen on each
        // opening and each resize.
        storeBoardSpriteXY = new float[2];
        storeBoardHeadingSpriteXY = new float[2];

        // Three store tabs, in the order gems, combo, sale, matching the tab checks in
        // handleTouchInStoreBoard.
        storeButtonSpriteXY = new float[3][2];
        storeButtonSprite = new Sprite[3];
        // The rating sprites start empty and are loaded only when the rating board is first shown.
        ratingBoardSpriteXY = new float[2];
        ratingButtonSprite = new Sprite[3];
        ratingButtonSpriteXY = new float[3][2];

        // Each preference key or value string holds its own name as its text.
        KEY_RESTART_GAME_1_SCREEN = "KEY_RESTART_GAME_1_SCREEN";
        SPLASH_SCREEN = "SPLASH_SCREEN";
        GAME_SCREEN = "GAME_SCREEN";
        START_SCREEN = "START_SCREEN";
        SHOP_SCREEN = "SHOP_SCREEN";
        KEY_GAME_START_STATUS = "KEY_GAME_START_STATUS";
        FRESH = "FRESH";
        RESTART = "RESTART";
        RESUME = "RESUME";

        // Sizes four parallel arrays; all gem store sprites are indexed by the same item number.
        gemItemCount = 9;
        gemStorebarSprite = new Sprite[gemItemCount];
        gemStoreGemSprite = new Sprite[gemItemCount];
        gemStoreBuySprite = new Sprite[gemItemCount];
        gemStoreGemItemCountSprite = new Sprite[gemItemCount];

        // Five combo rows with two items each. comboIndivItemCount and comboStoreItemName need one
        // row per combo.
        comboItemCount = 5;
        comboStorebarSprite = new Sprite[comboItemCount];
        comboStoreBuySprite = new Sprite[comboItemCount];
        comboStoreItemSprite = new Sprite[comboItemCount][2];
        comboStoreItemCountSprite = new Sprite[comboItemCount][2];
        // Rows pair with comboStoreItemName by index. Row 0 means 3 of the first item and 2 of the
        // second. Both tables need comboItemCount rows.
        comboIndivItemCount = new String[][]{
                {"3", "2"}, {"2", "3"}, {"3", "2"}, {"2", "3"}, {"3", "3"}
        };
        comboStoreItemName = new String[][]{
                {game.stringHammer, game.stringMagicWand},
                {game.stringHammer, game.stringArrow},
                {game.stringMagicWand, game.stringArrow},
                {game.stringStopSpawn, game.stringDestroy},
                {game.stringDestroy, game.stringMagicWand}
        };

        bigSaleOverMsg = "Sale is over. Please check later";

        System.out.println("StartScreen - Constructor ");

        // "My_state" is the single preferences file read and written by every method in this
        // screen.
        prefs = Gdx.app.getPreferences("My_state");
        this.actionResolver = actionResolver;
    }

    /**
     * Runs once before the first render. Its steps are ordered because each one reads what an
     * earlier one set: camera before textures, textures before the camera band, defaults before
     * settings.
     */
    @Override
    public void create() {
        System.out.println("StartScreen - Create ");
        System.out.println("StartScreen - prefs.putInteger(game.LIFE_COUNT :  " + game.getLifeCount());
        // Caches the stored life count in game.lifeCount, which render draws on the life bar every
        // frame.
        game.lifeCount = game.getLifeCount();
        System.out.println("StartScreen - game.lifeCount :  " + game.lifeCount);

        // Show interstitial ad if allowed
        if (prefs.getBoolean(game.CAN_SHOW_AD, false)) {
            actionResolver.showOrLoadInterstital(game.startscreen);
        }
        // load rewarded ad
        game.setRewardedVideoAdLoaded(false);
        actionResolver.loadRewardedVideo(game.startscreen);
        // Reports the start screen view once per create.
        actionResolver.sendToGoogleAnalytics(game.startscreen);

        // Records this screen as the one to restore on the next launch.
        prefs.putString(KEY_RESTART_GAME_1_SCREEN, START_SCREEN);
        // Clearing the flag after the check means one interstitial per time the flag is set
        // elsewhere.
        prefs.putBoolean(game.CAN_SHOW_AD, false);
        prefs.flush();

        // The back key is passed to the input processors instead of closing the app.
        Gdx.input.setCatchBackKey(true);

        // The gesture detector is added first, so it sees each event before this screen's own
        // InputProcessor methods. An event it handles is not passed on.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // This screen is also the gesture listener, so fling reaches the same instance that
        // handles touches.
        GestureDetector gestureDetector = new GestureDetector(this);
        inputMultiplexer.addProcessor(gestureDetector);
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // The viewport uses the game's fixed virtual size, so every layout number in this screen
        // is in virtual units, not device pixels.
        camera = new OrthographicCamera(game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
        // y-up with the origin at the bottom left, so the positive y offsets in setCamera move the
        // view upward through the bands.
        camera.setToOrtho(false, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

        // Must follow camera creation, because it ends by placing buttons from camera.position. It
        // must also precede setCamera, whose updateCamera repositions those same sprites.
        setGameTextures();
        // Chooses RESUME or FRESH before any other state is read.
        getGameState();
        // Must run before setCamera, which reads the lock keys written here on a first launch.
        setDefaultForFreshOpening();
        setCamera();

        // Must be registered before any Tween on a Sprite is started, including the swing below.
        Tween.registerAccessor(Sprite.class, new SpriteTween());

        // Runs after setDefaultForFreshOpening, so on a first launch it reads the music, sound and
        // notification toggles that were just written as true.
        getSettingState();

        // Owned by this screen and released in dispose.
        clickSound = Gdx.audio.newSound(Gdx.files.internal("data/clicksound.mp3"));

        // One generator makes all five sizes. The parameter object is reused, so each generateFont
        // call takes whatever size was set just before it.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                Gdx.files.internal("data/boldarial.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 55;
        fontArial1 = generator.generateFont(parameter);
        // A pale cream colour, used for store prices.
        fontArial1.setColor(245 / 255.0f, 245 / 255.0f, 196 / 255f, 1f);
        fontArial1.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // fontArial2 keeps the font's default colour; it draws the sale-over message.
        parameter.size = 63;
        fontArial2 = generator.generateFont(parameter);
        fontArial2.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Dark red at size 36, used for the life bar's time or Full label.
        parameter.size = 36;
        fontArial3 = generator.generateFont(parameter);
        fontArial3.setColor(119 / 255.0f, 0 / 255.0f, 0 / 255f, 1f);
        fontArial3.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Life counts are drawn in white at 95% alpha.
        parameter.size = 41;
        fontArial4 = generator.generateFont(parameter);
        fontArial4.setColor(1f, 1f, 1f, 0.95f);
        fontArial4.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Same dark red as fontArial3 at size 55, used on the life screen's time bar.
        parameter.size = 55;
        fontArial5 = generator.generateFont(parameter);
        fontArial5.setColor(119 / 255.0f, 0 / 255.0f, 0 / 255f, 1f);
        fontArial5.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The generated fonts keep their own textures, so only the generator is released here.
        generator.dispose();

        // Endless back-and-forth swing, 1.7 s each way with a 0.5 s pause at each end.
        // swingRotateSprite must already be set by setGameTextures.
        Tween.to(swingRotateSprite, SpriteTween.ROTATION, 1.7f).target(10)
                .ease(TweenEquations.easeInOutSine).repeatYoyo(-1, 0.5f)
                .start(tweenManagerSwing);

        // Static, so every StartScreen instance shares the value last read here.
        ratingSelected = actionResolver.canShowRateDialog();
    }

    /**
     * Level homes are laid out in bands one screen tall, five per band, so this scrolls to the
     * band holding the furthest cleared level. Example: 7 cleared moves the view up by one
     * SCREEN_HEIGHT. Values above 20 leave the camera where it is.
     */
    private void setCamera() {
        // The bands match the four backgrounds drawn in render at heights 0, H, 2H and 3H.
        int parentLevelClearedMax = getMaxParentLevelCleared();
        if (parentLevelClearedMax <= 5) {
            updateCamera(game.SCREEN_HEIGHT * 0);
        } else if (parentLevelClearedMax <= 10) {
            updateCamera(game.SCREEN_HEIGHT * 1);
        } else if (parentLevelClearedMax <= 15) {
            updateCamera(game.SCREEN_HEIGHT * 2);
        } else if (parentLevelClearedMax <= 20) {
            // A count from 16 to 20 shows the fourth band.
            updateCamera(game.SCREEN_HEIGHT * 3);
        }

    }

    /**
     * translate() is relative, so this only works on a freshly built camera. Calling it twice adds
     * the offsets together.
     */
    private void updateCamera(float offsetY) {
        // translate adds to position, so the offset is relative to wherever the camera is now.
        camera.translate(0, offsetY);
        // Recomputes camera.combined before setMovingButtonCoordinates reads camera.position.
        camera.update();
        // Runs after the camera has moved so these coordinates follow the visible band.
        setMovingButtonCoordinates();
    }

    /**
     * Returns the highest parent level unlocked in an unbroken run from level 1, checking keys
     * 1..TOTAL_PARENT_LEVEL. A missing key counts as locked. Example: levels 1 to 7 unlocked and 8
     * locked returns 7. If level 1 is locked it still returns 1.
     */
    private int getMaxParentLevelCleared() {
        int idx = 1; // at least, it can be level 1 for a new user, when he just started the game
        for (int i = 1; i <= game.TOTAL_PARENT_LEVEL; i++) {
            // The default true treats a missing key as locked. render's lock check has no default
            // and treats a missing key as unlocked.
            if (prefs.getBoolean(game.PARENT_LEVEL_LOCK + Integer.toString(i), true)) {
                // for i = 2, idx = 1, i.e. level 1 is cleared.
                return idx;
            } else {
                // idx trails i, so when the loop stops it holds the last unlocked key before the
                // first locked one.
                idx = i;
            }
        }
        // reached only when no parent level is locked
        if (idx != 15) {
            // With no level locked, any total other than 15 yields 0, which setCamera treats like
            // the first band and leaves the camera untranslated.
            idx = 0;
        }
        return idx;
    }

    /**
     * Seeds preferences for a first launch: 50 gems, every level locked except index 0, and music,
     * sound and notifications turned on.
     */
    private void setDefaultForFreshOpening() {
        // A missing NOT_FRESH_OPENING key reads as false, so this block runs only on the first
        // launch, or again if that key is cleared.
        if (!prefs.getBoolean(game.NOT_FRESH_OPENING)) {
            // Runs once per fresh setup, before any key is written.
            actionResolver.sendAppStoreDetails();

            // Flushed on its own, so the starting gems are stored even if the lock setup after it
            // never reaches its flush.
            prefs.putInteger(game.GEMS_COUNT, 50);
            prefs.flush();
            // Locks every level under keys starting at 0, then unlocks key 0 for both parent and
            // child levels below.
            for (int i = 0; i < game.TOTAL_PARENT_LEVEL; i++) {
                prefs.putBoolean(game.PARENT_LEVEL_LOCK + Integer.toString(i),
                        true);
            }
            for (int i = 0; i < game.TOTAL_CHILD_LEVEL; i++) {
                prefs.putBoolean(game.CHILD_LEVEL_LOCK + Integer.toString(i),
                        true);
            }
            prefs.putBoolean(
                    game.PARENT_LEVEL_LOCK + Integer.toString(0), false);
            prefs.putBoolean(
                    game.CHILD_LEVEL_LOCK + Integer.toString(0), false);
            // Written in the same flush as the locks, so an interrupted first run repeats the
            // whole setup.
            prefs.putBoolean(game.NOT_FRESH_OPENING, true);
            // These settings keys are the same ones getSettingState reads and saveSettingState
            // writes.
            prefs.putBoolean("musicToggle", true);
            prefs.putBoolean("soundToggle", true);
            prefs.putBoolean("notificationToggle", true);
            prefs.flush();
        }
    }

    @Override
    public void update() {
        // Recomputes the camera matrices each frame so any translation takes effect.
        camera.update();
    }

    /**
     * Static, so these flags are shared by every StartScreen instance and keep their values when a
     * new one is created.
     */
    private static boolean tweenRewardNotificationLeftDone ;
    /**
     * Raised by callbackLifeScreenHeartTween when the heart lands. processLifeBarSelection
     * consumes it and charges for the life.
     */
    private static boolean addLifeNow;

    /**
     * Each holds a target {x, y}, filled by calcCoordinatesForRewardGemNotification.
     */
    private float[] rewardGemsNotificationSpriteXY;
    private float[] rewardGemsNotificationYesSpriteXY;
    private float[] rewardGemsNotificationNoSpriteXY;

    // Camera and dragging
    private OrthographicCamera camera;
    /**
     * True once touchDragged has moved the camera during the current press. handleTouch ignores
     * the release while it is set, and render does not coast a fling during a drag.
     */
    private boolean dragHappening;
    /**
     * Screen-space point where the camera last moved. It stays null until the first touchDown on
     * the bare map, so drags cannot start while a popup is open.
     */
    private Vector2 dragOld;

    // Fonts
    private BitmapFont fontArial3;
    private BitmapFont fontArial4;

    // State
    private boolean levelHomeSelected;
    private boolean startGame;
    /**
     * Drawn width of the green loading fill. render eases it toward tempLoadingLength each frame.
     */
    private float loadingLength;
    /**
     * Target width that render raises by 20 a frame, capped at 500, the full width of the red
     * track.
     */
    private float tempLoadingLength;

    // Sprites...
    private Sprite lifeScreenSprite;
    /**
     * Static body of the swing. Only swingRotateSprite is animated, by the endless rotation
     * started in create.
     */
    private Sprite swingSprite;
    /**
     * One lock per level home, drawn only over homes whose parent lock key is true.
     */
    private Sprite[] parentLockSprite;
    /**
     * Life count at the last heart update, compared each frame in processLifeBarSelection.
     */
    private int lifeCountWhenStartedLifePopUp;

    // Tween managers...
    private TweenManager tweenManagerForSettingIcon;
    /**
     * Used only for the heart flight. showTweenForAddingLife kills it before each new flight.
     */
    private TweenManager tweenManagerLifeScreenAddLife;
    private TweenManager tweenManagerBalloon;
    private TweenManager tweenManagerSwing;

    /**
     * Starts true, so the heart tween sprite stays hidden until this is cleared.
     * This starts true and is set false while a heart flight runs.
     */
    private static boolean lifeScreenHeartTweenCompleted = true;
    /**
     * Raised by callbackLevelBalloonDown when a balloon finishes folding back. render consumes it
     * and resets the level board's flags.
     */
    private static boolean canResetPopUpLevelClosedRelatedFlags;

    @Override
    public void render(SpriteBatch sb) {
        // Set once the loading bar finishes. The screen switches before anything is drawn this
        // frame. The analytics level number is 1-based.
        if (startGame) {
            actionResolver.sendToGoogleAnalytics("Start - Level " + Integer.toString(getActualChildLevel() + 1));
            // The new screen takes the parent index and the flat child index from
            // getActualChildLevel.
            ScreenManager.setScreen(new BallPoolGameScreen(parentLevelIdx, getActualChildLevel(), actionResolver, game));
            // Returning before sb.begin leaves nothing half-drawn for this frame.
            return;
        }
        if( flingDistance > 1 && !dragHappening ){
            // Each frame keeps 95% of the fling, e.g. 40, 38, 36.1. The camera only coasts while
            // no drag is happening.
            flingDistance = MathUtils.lerp(flingDistance,0,0.05f);
            // The step is skipped, not clamped, if it would put the camera centre at or below half
            // the viewport, or the top edge above the released sets plus the coming-soon band.
            if( camera.position.y + flingDistance > camera.viewportHeight/2 && (camera.position.y + game.SCREEN_HEIGHT/2 + flingDistance ) <= game.releaseSet*game.SCREEN_HEIGHT + game.comingSoonHeight )
                updateCamera(flingDistance);
        }else if( flingDistance<1 && !dragHappening && dragNew!=null && dragOld!=null ) {
            // Reached for downward scrolling, when flingDistance is negative, and for positive
            // values below 1. It needs dragNew and dragOld from an earlier press on the bare map.
            // The same 5% decay moves a negative fling toward 0.
            flingDistance = MathUtils.lerp(flingDistance,0,0.05f);
            // The same bounds as the branch above, so a downward step that would bring the camera
            // centre to half the viewport or below is dropped.
            if( camera.position.y + flingDistance > camera.viewportHeight/2 && (camera.position.y + game.SCREEN_HEIGHT/2 + flingDistance ) <= game.releaseSet*game.SCREEN_HEIGHT + game.comingSoonHeight  )
                updateCamera(flingDistance);
        }
        // Called every frame. Each setup is guarded by its own flag, so only the first call after
        // that flag clears starts a pulse.
        setupTweenForCurrentLevelBalloon();
        setupTweenForCurrentLevelIcon();
        // These four managers advance every frame, even while a popup covers the map, so the swing
        // and the icon pulses keep their timing.
        tweenManagerBalloon.update(Gdx.graphics.getDeltaTime());
        tweenManagerForSettingIcon.update(Gdx.graphics.getDeltaTime());
        tweenManagerCurrentLevelIcon.update(Gdx.graphics.getDeltaTime());
        tweenManagerSwing.update(Gdx.graphics.getDeltaTime());

        // Draws in world coordinates, so anything placed in world space scrolls with the camera,
        // and the fixed buttons are re-placed whenever the camera moves.
        sb.setProjectionMatrix(camera.combined);
        sb.begin();

        // Four backgrounds are stacked vertically, each one screen high, at y 0, H, 2H and 3H.
        sb.draw(BACKGROUND[0], 0,0, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
        sb.draw(BACKGROUND[1], 0,game.SCREEN_HEIGHT, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
        sb.draw(BACKGROUND[2], 0,game.SCREEN_HEIGHT*2, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
        sb.draw(BACKGROUND[3], 0,game.SCREEN_HEIGHT*3, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

        // The map and its buttons are hidden while the level board or the life screen is open; the
        // other popups draw over it.
        if( !levelHomeSelected && !lifeBarSelected ) {
            // Homes are drawn before their locks, so each lock appears on top of its home.
            for (Sprite s : levelHomeSprite) {
                s.draw(sb);
            }
            // Parent lock for locked parent levels...
            for (int i = 0; i < parentLockSprite.length; i++) {
                // A missing key reads as false, so the parent level is drawn unlocked.
                if (prefs.getBoolean(game.PARENT_LEVEL_LOCK + Integer.toString(i)))
                    parentLockSprite[i].draw(sb);
            }

            // The rotating part is drawn before the swing body, so the body covers the pivot.
            swingRotateSprite.draw(sb);
            swingSprite.draw(sb);
            settingSprite.draw(sb);
            moreAppsSprite.draw(sb);
            storeSprite.draw(sb);

            lifeBarSprite.draw(sb);

            // The number's x adds half its own width, so its left edge moves right as the count
            // gets more digits.
            layout.setText(fontArial4, Integer.toString(game.lifeCount));
            fontArial4.draw(sb, Integer.toString(game.lifeCount), lifeBarSprite.getX() + 25 + layout.width / 2 + 3, lifeBarSprite.getY() + lifeBarSprite.getHeight() / 2 + layout.height / 2);

            // The time section shows Full when lives are at maxLife, otherwise the formatted
            // refill time.
            if (game.lifeCount == game.maxLife)
            {
                layout.setText(fontArial3, "Full");
                // Centres the text in the part of the bar to the right of its first 101 units,
                // then shifts it 5 left. E.g. a 301-wide bar centres the text at x + 201.
                fontArial3.draw(sb, "Full", lifeBarSprite.getX() + 101 + (lifeBarSprite.getWidth() - 101) / 2 - layout.width / 2 - 5, lifeBarSprite.getY() + lifeBarSprite.getHeight() / 2 + layout.height / 2);
            } else {
                layout.setText(fontArial3, game.getFormatedTime());
                fontArial3.draw(sb, game.getFormatedTime(), lifeBarSprite.getX() + 101 + (lifeBarSprite.getWidth() - 101) / 2 - layout.width / 2 - 5, lifeBarSprite.getY() + lifeBarSprite.getHeight() / 2 + layout.height / 2);
            }

            // White band starting at the top of the released sets, covering the coming-soon area
            // plus 100 units.
            sb.draw(singlePixelTextureWhite, 0, game.releaseSet * game.SCREEN_HEIGHT, game.SCREEN_WIDTH, game.comingSoonHeight + 100);

            // The coming-soon letters bob only while the map is visible, because their manager is
            // advanced only here.
            tweenManagerComingSoon.update(Gdx.graphics.getDeltaTime());
            // Coming Soon text...
            for (Sprite s : comingSprite)
                s.draw(sb);
            for (Sprite s : soonSprite)
                s.draw(sb);
        }

        // The level board covers the map with the dark overlay, then shows either the reward
        // notification or the board itself.
        if( levelHomeSelected ) {

            // Rectangle for covering background...
            sb.draw(singlePixelTextureBlack, (camera.position.x - camera.position.x), camera.position.y - game.SCREEN_HEIGHT / 2, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

            // Reward Video Notification
            if (game.addRewardGemsNow) {
                // While reward gems are pending, the notification replaces the whole board, and
                // touches go to the reward screen.
                showRewardNotification(sb);
            } else {
                // Whole seconds since startTime, offset by 700 ms. Integer division gives 0 for
                // the first 300 ms, then 1 until 1300 ms, and so on.
                delta = ((TimeUtils.millis() - startTime +700) / 1000);
                tweenManagerLevelPopUpBoard.update(delta);
                // The board is drawn before the close button, the home icon and the video icons,
                // so they sit on top of it.
                popUpSprite.draw(sb);
                // Pins the close button inside the top-right corner of the popup, using scaled
                // region sizes and assuming the popup is centred on the camera.
                closeSprite.setPosition((camera.position.x + (popUpSprite.getRegionWidth() * popUpSprite.getScaleX()) / 2) - (closeSprite.getRegionWidth() * closeSprite.getScaleX()), (camera.position.y + (popUpSprite.getRegionHeight() * popUpSprite.getScaleY()) / 2) - (closeSprite.getRegionHeight() * closeSprite.getScaleY()));
                closeSprite.draw(sb);
                // The centred icon of the selected parent level, grown in by
                // showLevelSelectionPopUp.
                levelHomeInSelectionBoardSprite[getParentLevel()].draw(sb);
                // Rewarded Video
                tweenManagerRewardedVideo.update(Gdx.graphics.getDeltaTime());
                game.rewardedVideoIconSprite.draw(sb);
                game.rewardedVideoInstructionSprite.draw(sb);
                game.rewardedVideoGemsSprite.draw(sb);

                // Stays false until the board's grow timeline completes, or until a resize sets
                // it.
                if (canShowLevelBoardButton) {
                    tweenManagerForLevelBalloon.update(Gdx.graphics.getDeltaTime());
                    tweenManagerForCurrentLevelBalloon.update(Gdx.graphics.getDeltaTime());
                    // Each balloon is drawn before its number and its lock, so both appear on the
                    // balloon.
                    for (int i = 0; i < levelBalloonSprite.length; i++) {
                        levelBalloonSprite[i].draw(sb);
                        levelBalloonNumberSprite[i].draw(sb);
                        // Child lock keys are numbered across all parents: with 20 children per
                        // parent, parent 2, balloon 3 reads key index 43. A missing key reads as
                        // false, so no lock is drawn.
                        if (prefs.getBoolean(game.CHILD_LEVEL_LOCK + Integer.toString(parentLevelIdx * game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL + i)))
                            levelBalloonChildLockSprite[i].draw(sb);
                    }
                }
                // One-shot flag, consumed here so the reset runs once, inside a frame while the
                // board is shown.
                if (canResetPopUpLevelClosedRelatedFlags) {
                    canResetPopUpLevelClosedRelatedFlags = false;
                    closeLevelPopUpResetFlags();
                }
                // Set by a touch on an unlocked balloon. It also blocks every further touch and
                // the Back key on this board.
                if (showLoading) {
                    // The target grows by 20 each frame up to 500, which takes 25 frames. The
                    // drawn length closes 7% of the remaining gap each frame, so the bar eases in
                    // behind the target.
                    tempLoadingLength += 20;
                    if (tempLoadingLength > 500) {
                        tempLoadingLength = 500;
                    }
                    loadingLength = MathUtils.lerp(loadingLength, tempLoadingLength, 0.07f);
                    // The red track is drawn at its full 500 width with the green fill over it,
                    // then the frame sprite last so its border covers both. The offsets 28 and 10
                    // inset the bars inside the frame.
                    sb.draw(singlePixelTextureRed, loadingSprite.getX() + 28, loadingSprite.getY() + 10, 500, 90);
                    sb.draw(singlePixelTextureGreen, loadingSprite.getX() + 28, loadingSprite.getY() + 10, loadingLength, 90);
                    loadingSprite.draw(sb);
                    // Advances the frame's fade-in, which starts when the balloon is tapped.
                    tweenManagerLoading.update(Gdx.graphics.getDeltaTime());
                    // lerp only approaches its target, so loadingLength never reaches exactly 500.
                    // Comparing the rounded value with 495 lets the bar finish, and the screen
                    // switch happens at the top of the next render.
                    if( MathUtils.round(loadingLength) >= 495 )
                        startGame = true;
                }
            }
        }else if( settingSelected ){
            // Rectangle for covering background...
            sb.draw(singlePixelTextureBlack, (camera.position.x - camera.position.x), camera.position.y - game.SCREEN_HEIGHT / 2, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

            // Drives both the popup's opening and closing timelines and the row animations.
            tweenManagerSettingPopUpIcon.update(Gdx.graphics.getDeltaTime());
            popUpSprite.draw(sb);
            // The same corner formula as the level board, recomputed each frame so the close
            // button follows the popup's current scale.
            closeSprite.setPosition((camera.position.x + (popUpSprite.getRegionWidth() * popUpSprite.getScaleX()) / 2) - (closeSprite.getRegionWidth() * closeSprite.getScaleX()), (camera.position.y + (popUpSprite.getRegionHeight() * popUpSprite.getScaleY()) / 2) - (closeSprite.getRegionHeight() * closeSprite.getScaleY()));
            closeSprite.draw(sb);
            // Drawn in order: rows, heading, then toggles and OK, so the toggles sit over the row
            // images.
            notificationSetting.draw(sb);
            musicSetting.draw(sb);
            soundSetting.draw(sb);
            setting.draw(sb);
            // Drives the toggle and OK tap bounces.
            tweenManagerButton.update(Gdx.graphics.getDeltaTime());
            musicToggleSprite.draw(sb);
            soundToggleSprite.draw(sb);
            notificationToggleSprite.draw(sb);
            okSprite.draw(sb);
        }else if( storeSelected ){
            // The store is checked before rating, so a pending rating board waits until the store
            // closes.
            processStoreSelection(sb);
        }else if( ratingSelected ){
            // ratingSelected can be set in create, so the rating board may show on the first frame
            // without any touch.
            processRatingSelection(sb);
        }else if( lifeBarSelected ){
            // The life screen hands the frame to the reward notification while reward gems are
            // pending.
            if( game.addRewardGemsNow ) {
                // Rectangle for covering background...
                sb.draw(singlePixelTextureBlack, (camera.position.x - camera.position.x), camera.position.y - game.SCREEN_HEIGHT / 2, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
                showRewardNotification(sb);
            }else{
                processLifeBarSelection(sb);
            }
        }

        // Every branch above draws inside this single begin/end pair.
        sb.end();
    }

    /**
     * Draws the life screen each frame, advances its three tween managers, and applies a bought
     * life once the heart flight has landed.
     */
    private void processLifeBarSelection(SpriteBatch sb) {
        tweenManagerForLifeBar.update(Gdx.graphics.getDeltaTime());
        tweenManagerLifeScreen.update(Gdx.graphics.getDeltaTime());
        tweenManagerLifeScreenAddLife.update(Gdx.graphics.getDeltaTime());
        // The heart region is swapped only when the count changes, instead of allocating a new
        // TextureRegion every frame. A count of maxLife means full.
        if( lifeCountWhenStartedLifePopUp != game.lifeCount ){
            lifeCountWhenStartedLifePopUp = game.lifeCount;
            if( game.lifeCount == game.maxLife )
                lifeScreenHeartSprite.setRegion( new TextureRegion(game.storescreenatlas.findRegion("heartfull")) );
            else
                lifeScreenHeartSprite.setRegion(new TextureRegion(game.storescreenatlas.findRegion("heartbreak")));
        }
        // Rectangle for covering background...
        sb.draw(singlePixelTextureBlack, (camera.position.x - camera.position.x), camera.position.y - game.SCREEN_HEIGHT / 2, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
        // The board is drawn first and the flying heart last, so the heart passes over the time
        // bar.
        lifeScreenSprite.draw(sb);
        lifeScreenCloseSprite.draw(sb);
        lifeScreenHeadingSprite.draw(sb);
        lifeScreenHeartSprite.draw(sb);
        lifeScreenTimeBarSprite.draw(sb);
        lifeScreenWatchaVideoSprite.draw(sb);
        lifeScreenBuyLifeSprite.draw(sb);
        lifeScreenMessageSprite[0].draw(sb);
        lifeScreenMessageSprite[1].draw(sb);
        if( !lifeScreenHeartTweenCompleted )
            lifeScreenHeartTweenSprite.draw(sb);
        // One-shot request, consumed here so the extra life is processed once.
        if( addLifeNow ){
            addLifeNow = false;
            // The gems are charged here, after the heart reaches the time bar, not when Buy is
            // tapped.
            processAdditionalLife();
        }
        // Life count
        layout.setText(fontArial4,Integer.toString(game.lifeCount));
        fontArial4.draw(sb,Integer.toString(game.lifeCount),lifeScreenTimeBarSprite.getX()+ 45 + layout.width/2 + 3,lifeScreenTimeBarSprite.getY() + lifeScreenTimeBarSprite.getHeight()/2 + layout.height/2 );

        // Time section...
        if( game.lifeCount == game.maxLife ){
            layout.setText(fontArial5,"Full");
            // Centred on the time bar, then moved 61 right and 3 down.
            fontArial5.draw(sb,"Full",lifeScreenTimeBarSprite.getX() + lifeScreenTimeBarSprite.getWidth()/2 - layout.width/2 + 61,lifeScreenTimeBarSprite.getY() + lifeScreenTimeBarSprite.getHeight()/2 + layout.height/2 - 3);

        }else{
            // The third message line shows only while lives are not full.
            lifeScreenMessageSprite[2].draw(sb);
            // The refill time goes where Full would be, with the same offsets.
            layout.setText(fontArial5,game.getFormatedTime());
            fontArial5.draw(sb,game.getFormatedTime(),lifeScreenTimeBarSprite.getX() + lifeScreenTimeBarSprite.getWidth()/2 - layout.width/2 + 61,lifeScreenTimeBarSprite.getY() + lifeScreenTimeBarSprite.getHeight()/2 + layout.height/2 - 3);
        }
    }

    /**
     * Drives the reward-gem notification from render. It sets the notification up on its first
     * frame, then advances and draws it every frame until the slide-out has completed.
     */
    private void showRewardNotification(SpriteBatch sb) {
        // Runs once per notification. It resets the button and exit flags, builds the sprites on
        // first use, then places them and slides them in.
        if( !rewardGemNotificationShown ){
            rewardedVideoYesPressed = false;
            rewardGemNotificationShown = true;
            tweenRewardNotificationLeftDone = false;
            if( game.rewardGemsNotificationSprite == null ) // Load the notification sprites lazily
                setRewardedVideoNotificationTextures();

            // Targets must be computed before the start positions, which are derived from them.
            calcCoordinatesForRewardGemNotification();
            setPositionForRewardGemNotification();
            setTimeLineTweenSequenceForRewardGemNotificationRight();
            // Gems are credited and flushed as soon as the notification first appears, before
            // either button is pressed. Each time addRewardGemsNow is raised and the notification
            // is shown, REWARD_GEM_COUNT is added once. A missing GEMS_COUNT key reads as 0.
            prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT) + game.REWARD_GEM_COUNT);
            // Flushed right away, so the credit is kept even if the app closes while the
            // notification is showing.
            prefs.flush();
        }

        // Draw after flag...
        tweenManagerRewardGemNotification.update(Gdx.graphics.getDeltaTime());
        // The panel is drawn before its buttons, so Yes and No sit on it.
        game.rewardGemsNotificationSprite.draw(sb);
        game.rewardGemsNotificationYesSprite.draw(sb);
        game.rewardGemsNotificationNoSprite.draw(sb);

        // Set elsewhere when the notification has left. Clearing both flags here lets the next
        // reward start again from the first-show branch.
        if( tweenRewardNotificationLeftDone ){
            // Clearing addRewardGemsNow hands the frame back to the level board or the life
            // screen.
            game.addRewardGemsNow = false;
            rewardGemNotificationShown = false;
        }
    }

    /**
     * The panel is centred on the camera. Yes is centred on the panel's quarter point, and No
     * starts a quarter of its own width right of the middle. Both sit 50 above the panel bottom.
     * E.g. a panel 400 wide at x 100 puts the Yes centre at 200 and the No left edge at 300 plus a
     * quarter of its width.
     */
    private void calcCoordinatesForRewardGemNotification(){
        // Both buttons sit 50 above the panel's bottom edge.
        int yMargin = 50;
        rewardGemsNotificationSpriteXY[0] = camera.position.x - game.rewardGemsNotificationSprite.getWidth() / 2;
        rewardGemsNotificationSpriteXY[1] = camera.position.y - game.rewardGemsNotificationSprite.getHeight() / 2;
        rewardGemsNotificationYesSpriteXY[0] = rewardGemsNotificationSpriteXY[0] + game.rewardGemsNotificationSprite.getWidth() / 4 - game.rewardGemsNotificationYesSprite.getWidth() / 2;
        rewardGemsNotificationYesSpriteXY[1] = rewardGemsNotificationSpriteXY[1] + yMargin;
        rewardGemsNotificationNoSpriteXY[0] = rewardGemsNotificationSpriteXY[0] + game.rewardGemsNotificationSprite.getWidth() / 2 + game.rewardGemsNotificationNoSprite.getWidth() / 4;
        rewardGemsNotificationNoSpriteXY[1] = rewardGemsNotificationSpriteXY[1] + yMargin;
    }

    private void setPositionForRewardGemNotification(){
        // The panel starts one panel width left of x 0. The buttons start one panel width left of
        // their targets, level with the panel's bottom.
        game.rewardGemsNotificationSprite.setPosition(-game.rewardGemsNotificationSprite.getWidth(), rewardGemsNotificationSpriteXY[1]);
        game.rewardGemsNotificationYesSprite.setPosition(-game.rewardGemsNotificationSprite.getWidth() + rewardGemsNotificationYesSpriteXY[0], rewardGemsNotificationSpriteXY[1]);
        game.rewardGemsNotificationNoSprite.setPosition(-game.rewardGemsNotificationSprite.getWidth() + rewardGemsNotificationNoSpriteXY[0], rewardGemsNotificationSpriteXY[1]);
    }

    private void setRewardedVideoNotificationTextures(){
        // These region names must exist in startScreenAtlas. The sprites are kept on game, so
        // later notifications skip this step.
        game.rewardGemsNotificationSprite = new Sprite(game.startScreenAtlas.findRegion("rewardgemsnotificationscreen"));
        game.rewardGemsNotificationYesSprite = new Sprite(game.startScreenAtlas.findRegion("rewardgemsnotificationyes"));
        game.rewardGemsNotificationNoSprite = new Sprite(game.startScreenAtlas.findRegion("rewardgemsnotificationno"));
    }

    // Slides the notification in from off screen to its position...
    private void setTimeLineTweenSequenceForRewardGemNotificationRight(){
        // The slide-in and slide-out both take 0.41 s.
        float tweenTime = 0.41f;
        // showRewardNotification already placed the sprites. Placing them again here makes the
        // timeline always start off screen, whatever state the sprites were left in.
        setPositionForRewardGemNotification();
        // The three sprites move together over 0.41 s. Back.OUT overshoots slightly before
        // settling on the target.
        Timeline.createSequence().beginParallel()
                .push(Tween.to(game.rewardGemsNotificationSprite, SpriteTween.POSITION_XY, tweenTime).target(rewardGemsNotificationSpriteXY[0],rewardGemsNotificationSpriteXY[1]).ease(Back.OUT))
                .push(Tween.to(game.rewardGemsNotificationYesSprite, SpriteTween.POSITION_XY, tweenTime).target(rewardGemsNotificationYesSpriteXY[0],rewardGemsNotificationYesSpriteXY[1]).ease(Back.OUT))
                .push(Tween.to(game.rewardGemsNotificationNoSprite, SpriteTween.POSITION_XY, tweenTime).target(rewardGemsNotificationNoSpriteXY[0],rewardGemsNotificationNoSpriteXY[1]).ease(Back.OUT))
                .end().setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerRewardGemNotification);
    }

	/**
	 * These flags are static so that the static TweenCallback instances below can set them; an
	 * anonymous class in a static initializer can reach only static fields.
	 */
	private static boolean feedbackTweenDone;
	/**
	 * One-shot guard for the store board's textures, layout and opening animation. showStoreScreen
	 * and callbackStoreUpDone clear it.
	 */
	private static boolean tweenSetupForStoreScreenDone;

	/**
	 * Clearing the setup flag when the board finishes rising makes the next showing replay the
	 * drop from the top.
	 */
	private static TweenCallback callbackRatingUpDone = new TweenCallback() {

		// Runs only when the rating board's slide-up timeline completes.
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// With ratingSelected false, render falls through to the life screen or the bare map.
			ratingSelected = false;
			tweenSetupForRatingScreenDone = false;
		}

	};

	/**
	 * Resetting this flag makes the next store frame recompute the sale rows and replay their
	 * pop-in.
	 */
	private static TweenCallback callbackStoreSaleItemUpDone = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenSaleItemDone = false;
		}

	};

	/**
	 * Resting bottom-left of each row in the store tab laid out last. Each tab's calc method
	 * replaces it, and the draw and touch code read it.
	 */
	private float[][] barXY;

	/**
	 * Loaded with the other rating sprites on the first showing and kept for later showings.
	 */
	private Sprite ratingBoardSprite;
	private Sprite storeBoardSprite;
	private Sprite storeBoardHeadingSprite;

	/**
	 * A null slot 0 tells processStoreSelection that the gem tab's textures are not loaded yet.
	 */
	private Sprite[] gemStoreGemItemCountSprite;

	/**
	 * Resting position of the store's close button, also used by its touch test.
	 */
	private float[] closeStoreBoardSpriteXY;

	/**
	 * Slides the notification and its Yes/No buttons left together. The notification ends a full
	 * width past the left edge, and each button moves by the same distance, so they keep their
	 * offsets from it.
	 */
	private void setTimeLineTweenSequenceForRewardGemNotificationLeft() {
		// The slide-out matches the slide-in time.
		float rewardGemNotificationLeftTweenTime = 0.41f;

		// Started on the same manager as the slide-in, which showRewardNotification advances each
		// frame. Only the timeline-level callback fires, once, when every part has finished.
		Timeline.createSequence()
				.beginParallel()
				.push(Tween
						.to(game.rewardGemsNotificationSprite, SpriteTween.POSITION_XY,
								rewardGemNotificationLeftTweenTime)
						.target(-game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationSpriteXY[1])
						.ease(Back.IN))
				.push(Tween
						.to(game.rewardGemsNotificationYesSprite, SpriteTween.POSITION_XY,
								rewardGemNotificationLeftTweenTime)
						.target(rewardGemsNotificationYesSpriteXY[0] - rewardGemsNotificationSpriteXY[0]
								- game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationYesSpriteXY[1])
						.ease(Back.IN))
				.push(Tween
						.to(game.rewardGemsNotificationNoSprite, SpriteTween.POSITION_XY,
								rewardGemNotificationLeftTweenTime)
						.target(rewardGemsNotificationNoSpriteXY[0] - rewardGemsNotificationSpriteXY[0]
								- game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationNoSpriteXY[1])
						.ease(Back.IN)).end()
				.setCallback(callbackRewardNotificationLeft)
				.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerRewardGemNotification);

	}

	/**
	 * Called each frame while the rating board is showing. The black overlay is drawn first so the
	 * board and buttons sit on top of it.
	 */
	private void processRatingSelection(SpriteBatch sb) {

		sb.draw(singlePixelTextureBlack, camera.position.x - camera.position.x,
				camera.position.y - (game.SCREEN_HEIGHT / 2),
				game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

		// Advanced before the first-time setup below, so a drop started this frame first moves on
		// the next frame.
		tweenManagerRating.update(Gdx.graphics.getDeltaTime());

		// Textures load only on the first showing; later showings reuse the sprites and
		// coordinates and only replay the drop.
		if (!tweenSetupForRatingScreenDone) {
			// ratingBoardSprite marks the rating textures as loaded. Coordinates are computed only
			// here and in resize, so later showings reuse the first layout.
			if(ratingBoardSprite==null){
				setRatingScreenTextures();
				calcCoordinatesForRatingScreen();
			}
			setTimeLineTweenSequenceForRatingDown();
			
			// Stays set until callbackRatingUpDone clears it, so the drop plays once per showing.
			tweenSetupForRatingScreenDone = true;
		}

		// The board is drawn first, so the buttons sit on it.
		ratingBoardSprite.draw(sb);
		for (Sprite s : ratingButtonSprite) {
			s.draw(sb);
		}
		
		// Each flag is cleared before it is acted on, so the email or rate-later action fires
		// once. The else-if handles at most one of them per frame.
		if (feedbackTweenDone) {
			feedbackTweenDone = false;
			actionResolver.sendToGoogleAnalytics("Start - "
					+ game.feedbackEmailAnalytics);
			// Opened after the analytics event is sent. The board stays open after feedback.
			actionResolver.initiateEmailIntent();
		} else if (laterTweenDone) {
			laterTweenDone = false;
			actionResolver
					.sendToGoogleAnalytics("Start - " + game.laterAnalytics);
			actionResolver.rateLater();
			// Later also slides the board away, and the slide's callback clears ratingSelected.
			setTimeLineTweenSequenceForRatingUp();
		}

	}

	/**
	 * ratingButtonSprite must already hold at least three slots.
	 */
	private void setRatingScreenTextures() {
		// The atlas is owned by this screen and disposed in dispose.
		ratingscreenatlas = new TextureAtlas("data/ratingscreenatlas.pack");
		ratingBoardSprite = new Sprite(ratingscreenatlas.findRegion("ratingscreen"));
		// The button order is fixed: 0 rates, 1 sends feedback, 2 is Later, as
		// handleTouchInRatingBoard expects.
		ratingButtonSprite[0] = new Sprite(ratingscreenatlas.findRegion("rateus5stars"));
		ratingButtonSprite[1] = new Sprite(ratingscreenatlas.findRegion("feedback"));
		ratingButtonSprite[2] = new Sprite(ratingscreenatlas.findRegion("later"));

	}

	/**
	 * Button heights are offsets from the screen's bottom edge. With camera y 640 and
	 * SCREEN_HEIGHT 1280, the bottom is 0, so the buttons sit at y 830, 589 and 394.
	 */
	private void calcCoordinatesForRatingScreen() {
		// Button 0's left edge sits 30 right of the camera centre, instead of being centred like
		// buttons 1 and 2.
		int adjRate5StarsButtonX = 30;

		// The board is centred on the camera.
		ratingBoardSpriteXY[0] = camera.position.x
				- ratingBoardSprite.getWidth() / 2;
		ratingBoardSpriteXY[1] = camera.position.y
				- ratingBoardSprite.getHeight() / 2;

		ratingButtonSpriteXY[0][0] = camera.position.x + adjRate5StarsButtonX;
		ratingButtonSpriteXY[0][1] = camera.position.y - (game.SCREEN_HEIGHT) / 2
				+ 830;

		ratingButtonSpriteXY[1][0] = camera.position.x
				- (ratingButtonSprite[1].getWidth()) / 2;
		ratingButtonSpriteXY[1][1] = camera.position.y - (game.SCREEN_HEIGHT) / 2
				+ 589;

		ratingButtonSpriteXY[2][0] = camera.position.x
				- (ratingButtonSprite[2].getWidth()) / 2;
		ratingButtonSpriteXY[2][1] = camera.position.y - (game.SCREEN_HEIGHT) / 2
				+ 394;
	}

	/**
	 * Puts every rating sprite at its resting spot. The drop animation overrides these right away,
	 * and resize uses them as the final layout.
	 */
	private void setPositionForRatingButtons() {
		ratingBoardSprite.setPosition(ratingBoardSpriteXY[0],
				ratingBoardSpriteXY[1]);

		ratingButtonSprite[0].setPosition(ratingButtonSpriteXY[0][0],
				ratingButtonSpriteXY[0][1]);

		ratingButtonSprite[1].setPosition(ratingButtonSpriteXY[1][0],
				ratingButtonSpriteXY[1][1]);

		ratingButtonSprite[2].setPosition(ratingButtonSpriteXY[2][0],
				ratingButtonSpriteXY[2][1]);
	}

	/**
	 * Every sprite starts one screen height above its resting place. After a 0.36 s pause they
	 * drop back together, and Back.OUT overshoots a little before settling.
	 */
	private void setTimeLineTweenSequenceForRatingDown() {
		float ratingTweenTime = 0.41f;

		setPositionForRatingButtons();

		// Each sprite is lifted one screen height, so the drop brings it in from above the visible
		// band.
		ratingBoardSprite.setPosition(ratingBoardSpriteXY[0],
				ratingBoardSpriteXY[1] + game.SCREEN_HEIGHT);

		ratingButtonSprite[0].setPosition(ratingButtonSpriteXY[0][0],
				ratingButtonSpriteXY[0][1] + game.SCREEN_HEIGHT);

		ratingButtonSprite[1].setPosition(ratingButtonSpriteXY[1][0],
				ratingButtonSpriteXY[1][1] + game.SCREEN_HEIGHT);

		ratingButtonSprite[2].setPosition(ratingButtonSpriteXY[2][0],
				ratingButtonSpriteXY[2][1] + game.SCREEN_HEIGHT);

		// No callback is set, so nothing records that the drop has finished. The buttons' touch
		// areas use the resting coordinates even while the board is still falling.
		Timeline.createSequence()
				.pushPause(1 * 0.36f)
				.beginParallel()

				.push(Tween
						.to(ratingBoardSprite, SpriteTween.POSITION_XY, ratingTweenTime)
						.target(ratingBoardSpriteXY[0],
								ratingBoardSpriteXY[1])
						.ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[0], SpriteTween.POSITION_XY, ratingTweenTime)
						.target(ratingButtonSpriteXY[0][0],
								ratingButtonSpriteXY[0][1])
						.ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[1], SpriteTween.POSITION_XY, ratingTweenTime)
						.target(ratingButtonSpriteXY[1][0],
								ratingButtonSpriteXY[1][1])
						.ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[2], SpriteTween.POSITION_XY, ratingTweenTime)
						.target(ratingButtonSpriteXY[2][0],
								ratingButtonSpriteXY[2][1])
						.ease(Back.OUT)).end()

				.start(tweenManagerRating);

	}

	/**
	 * Sends the board and buttons back up one screen height. The COMPLETE callback then clears the
	 * rating state.
	 */
	private void setTimeLineTweenSequenceForRatingUp() {

		// Same duration as the drop.
		float ratingTweenTime = 0.41f;

		// Back.OUT is used on the way up as well, so the board overshoots a little past its raised
		// target before settling.
		Timeline.createSequence()
				.beginParallel()

				.push(Tween
						.to(ratingBoardSprite, SpriteTween.POSITION_XY, ratingTweenTime)
						.target(ratingBoardSpriteXY[0],
								ratingBoardSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[0], SpriteTween.POSITION_XY, ratingTweenTime)
						.target(ratingButtonSpriteXY[0][0],
								ratingButtonSpriteXY[0][1]
										+ game.SCREEN_HEIGHT).ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[1], SpriteTween.POSITION_XY, ratingTweenTime)
						.target(ratingButtonSpriteXY[1][0],
								ratingButtonSpriteXY[1][1]
										+ game.SCREEN_HEIGHT).ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[2], SpriteTween.POSITION_XY, ratingTweenTime)
						.target(ratingButtonSpriteXY[2][0],
								ratingButtonSpriteXY[2][1]
										+ game.SCREEN_HEIGHT).ease(Back.OUT))
				.setCallback(callbackRatingUpDone)
				.setCallbackTriggers(TweenCallback.COMPLETE)

				.end().start(tweenManagerRating);

	}

	/**
	 * Called each frame while the store is open. Only the tab whose flag is set gets its items
	 * built and drawn.
	 */
	private void processStoreSelection(SpriteBatch sb) {

		sb.draw(singlePixelTextureBlack, camera.position.x - camera.position.x,
				camera.position.y - (game.SCREEN_HEIGHT / 2),
				game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

		// Advanced before setup, so a newly started opening first moves on the next frame.
		tweenManagerStore.update(Gdx.graphics.getDeltaTime());

		if (!tweenSetupForStoreScreenDone) {
			// storeBoardSprite marks the store textures as loaded. On later openings only the tab
			// images are reset, to show gems selected, matching the default tab set by
			// showStoreScreen.
			if(storeBoardSprite==null){
				setStoreScreenTextures();
			} else {
				storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsselected")));
				storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecombounselected")));
				storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleunselected")));				
			}
						
			System.out.println("processStoreSelection()");
			
			
			// Coordinates are recomputed from the current camera position each time the store
			// opens.
			calcCoordinatesForStoreScreen();
			// Places the board pieces and then grows them from a slightly smaller scale.
			setTimeLineTweenSequenceForStoreDown();
			tweenSetupForStoreScreenDone = true;
		}

		// Drawn in order board, close, heading, then tabs, so the tabs appear over the board.
		storeBoardSprite.draw(sb);
		closeStoreBoardSprite.draw(sb);
		storeBoardHeadingSprite.draw(sb);

		for (Sprite s : storeButtonSprite) {
			s.draw(sb);
		}

		if (gemStoreSelected) {
			if (!tweenSetupForStoreScreenGemItemDone) {
				// A null first slot means that tab's textures have not been loaded yet.
				if (gemStoreGemItemCountSprite[0] == null) {
					setStoreScreenGemItemTextures();
				}
				// Recomputed on every replay, so the rows follow the board's current position.
				calcCoordinatesForStoreGemItemScreen();
				setTimeLineTweenSequenceForStoreGemItemDown();
				tweenSetupForStoreScreenGemItemDone = true;
			}
			// Runs every frame while the gem tab is selected.
			showGemItems(sb);
		} else if (comboStoreSelected) {
			if (!tweenSetupForStoreScreenComboItemDone) {
				// Slot [0][0] marks the combo tab's textures as loaded.
				if (comboStoreItemCountSprite[0][0] == null) {
					setStoreScreenComboItemTextures();
				}
				calcCoordinatesForStoreComboItemScreen();
				setTimeLineTweenSequenceForStoreComboItemDown();
				tweenSetupForStoreScreenComboItemDone = true;
			}
			showComboItems(sb);
		} else if (saleStoreSelected) {
			// With no sale items, a sale-over message is shown in place of the rows.
			if (saleItemCount > 0) {
				if (!tweenSetupForStoreScreenSaleItemDone) {
					// The sale arrays are recreated on every sale-tab tap, so after each tap this
					// test finds slot 0 empty and loads the textures again.
					if (saleStoreGemItemCountSprite[0] == null) {
						setStoreScreenSaleItemTextures();
					}
					calcCoordinatesForStoreSaleItemScreen();
					setTimeLineTweenSequenceForStoreSaleItemDown();
					tweenSetupForStoreScreenSaleItemDone = true;
				}
				showSaleItems(sb);
			} else {
				// Built and centred on the camera by the sale-tab touch when there are no sale
				// items.
				bigSaleSprite.draw(sb);

				layout.setText(fontArial2, bigSaleOverMsg);
				// The text is centred horizontally on the camera.
				fontArial2.draw(sb, bigSaleOverMsg, camera.position.x
						- (layout.width / 2), camera.position.y
						+ bigSaleSprite.getWidth() - (layout.height / 2));
			}
		}
	}

	/**
	 * The sale arrays must hold at least saleItemCount slots. Each row's count region name is
	 * picked through saleGemPointer into gemItemName.
	 */
	private void setStoreScreenSaleItemTextures() {
		// Every row uses the same bar, coin and buy regions; only the count region differs per
		// row.
		for (int i = 0; i < saleItemCount; i++) {
			saleStorebarSprite[i] = new Sprite(game.storescreenatlas
					.findRegion("storebar"));
			saleStoreGemSprite[i] = new Sprite(game.storescreenatlas
					.findRegion("storecoin"));
			saleStoreBuySprite[i] = new Sprite(game.storescreenatlas
					.findRegion("storebuy"));
			saleStoreGemItemCountSprite[i] = new Sprite(
					game.storescreenatlas.findRegion("gemsitemcount"
							+ game.gemItemName[game.saleGemPointer[i]]));
		}

	}

	/**
	 * Rows stack downward. The first bar's bottom is 20 below the tab buttons' y, and each later
	 * bar is 10 below the one above. With button y 900 and bar height 100, the bars sit at 780 and
	 * 670.
	 */
	private void calcCoordinatesForStoreSaleItemScreen() {
		// Same spacing as the gem and combo rows.
		int gap = 20;
		int barVerticalGap = 10;

		// These arrays are reallocated on each call, so they always match the current
		// saleItemCount.
		barXY = new float[saleItemCount][2];
		buyXY = new float[saleItemCount][2];

		for (int i = 0; i < saleItemCount; i++) {
			// Row 0's width centres every bar, since all bars use the same region.
			barXY[i][0] = camera.position.x
					- saleStorebarSprite[0].getWidth() / 2;

			if (i == 0) {
				barXY[i][1] = storeButtonSpriteXY[0][1] - gap
						- saleStorebarSprite[i].getHeight();
			} else {
				barXY[i][1] = barXY[i - 1][1] - barVerticalGap
						- saleStorebarSprite[i].getHeight();
			}

			// The buy button sits 15 inside the bar's right edge and is centred on the bar
			// vertically.
			buyXY[i][0] = barXY[i][0] + saleStorebarSprite[i].getWidth()
					- saleStoreBuySprite[i].getWidth() - 15;
			buyXY[i][1] = barXY[i][1] + saleStorebarSprite[i].getHeight() / 2
					- saleStoreBuySprite[i].getHeight() / 2;

		}

	}

	/**
	 * Applies barXY and buyXY to the sale sprites, so barXY must come from
	 * calcCoordinatesForStoreSaleItemScreen and not from another tab.
	 */
	private void setPositionForStoreSaleItemButtons() {
		for (int i = 0; i < saleItemCount; i++) {
			saleStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
			// The gem icon is inset 10,10 from the bar's lower-left corner. Its count label starts
			// 30 past the icon's centre.
			saleStoreGemSprite[i].setPosition(barXY[i][0] + 10, barXY[i][1]
					+ 10);
			// The count label takes the gem icon's y, so both share a baseline inside the bar.
			saleStoreGemItemCountSprite[i].setPosition(
					saleStoreGemSprite[i].getX()
							+ (saleStoreGemSprite[i].getWidth() / 2) + 30,
					saleStoreGemSprite[i].getY());
			saleStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);

		}

	}

	/**
	 * Draws each row in the order bar, gem, count, buy, so every later sprite sits on top of the
	 * bar.
	 */
	private void showSaleItems(SpriteBatch sb) {
		for (int i = 0; i < saleItemCount; i++) {

			saleStorebarSprite[i].draw(sb);
			saleStoreGemSprite[i].draw(sb);
			saleStoreGemItemCountSprite[i].draw(sb);
			saleStoreBuySprite[i].draw(sb);

			// The price is drawn 30 left of the buy button. Adding half the text height to the
			// bar's centre line centres the text, because the font draws downward from y.
			layout.setText(fontArial1, game.saleItemPrice[i]);
			fontArial1.draw(sb, game.saleItemPrice[i], buyXY[i][0]
					- layout.width - 30,
					barXY[i][1] + saleStorebarSprite[i].getHeight() / 2
							+ (layout.height / 2));
		}
	}

	/**
	 * Rows are set to 0.9 and tweened to 1,1 with Back.OUT for a pop-in. Each row gets its own
	 * timeline, and all of them start at once.
	 */
	private void setTimeLineTweenSequenceForStoreSaleItemDown() {
		// Matches the store board's opening time, so the rows pop in together with it.
		float saleTweenTime = 0.41f;

		float scaleValue = 0.9f;

		// Positions are set before scaling, so each row grows at its final place.
		setPositionForStoreSaleItemButtons();

		for (int i = 0; i < saleItemCount; i++) {
			saleStorebarSprite[i].setScale(scaleValue);
			saleStoreGemSprite[i].setScale(scaleValue);
			saleStoreGemItemCountSprite[i].setScale(scaleValue);
			saleStoreBuySprite[i].setScale(scaleValue);
		}

		for (int i = 0; i < saleItemCount; i++) {

			// One timeline per row, all started on the store's manager.
			Timeline.createSequence()
					.beginParallel()
					.push(Tween.to(saleStorebarSprite[i], SpriteTween.SCALE, saleTweenTime)
							.target(1f, 1f).ease(Back.OUT))
					.push(Tween.to(saleStoreGemSprite[i], SpriteTween.SCALE, saleTweenTime)
							.target(1f, 1f).ease(Back.OUT))
					.push(Tween
							.to(saleStoreGemItemCountSprite[i], SpriteTween.SCALE, saleTweenTime)
							.target(1f, 1f).ease(Back.OUT))
					.push(Tween.to(saleStoreBuySprite[i], SpriteTween.SCALE, saleTweenTime)
							.target(1f, 1f).ease(Back.OUT)).end()
					.start(tweenManagerStore);
		}

	}

	/**
	 * The callback is set on every row's timeline, so the setup flag is cleared as each row
	 * completes.
	 */
	private void setTimeLineTweenSequenceForStoreSaleItemUp() {
		float saleItemTweenTime = 0.41f;

		// The rows end at 0.95, so they shrink slightly rather than disappear.
		float scaleValue = 0.95f;
		for (int i = 0; i < saleItemCount; i++) {

			Timeline.createSequence()
					.beginParallel()
					.push(Tween
							.to(saleStorebarSprite[i], SpriteTween.SCALE, saleItemTweenTime)
							.target(scaleValue, scaleValue).ease(Back.IN))
					.push(Tween
							.to(saleStoreGemSprite[i], SpriteTween.SCALE, saleItemTweenTime)
							.target(scaleValue, scaleValue).ease(Back.IN))
					.push(Tween
							.to(saleStoreGemItemCountSprite[i], SpriteTween.SCALE,
									saleItemTweenTime)
							.target(scaleValue, scaleValue).ease(Back.IN))
					.push(Tween
							.to(saleStoreBuySprite[i], SpriteTween.SCALE, saleItemTweenTime)
							.target(scaleValue, scaleValue).ease(Back.IN))
					.setCallback(callbackStoreSaleItemUpDone)
					.setCallbackTriggers(TweenCallback.COMPLETE)
					.end().start(tweenManagerStore);
		}

	}

	/**
	 * Tab 0 starts selected: gems uses the selected image, and combo and sale use the unselected
	 * ones.
	 */
	private void setStoreScreenTextures() {
		closeStoreBoardSprite = new Sprite(
				game.storescreenatlas.findRegion("close"));
		storeBoardHeadingSprite = new Sprite(
				game.storescreenatlas.findRegion("storeboardheading"));
		storeBoardSprite = new Sprite(
				game.storescreenatlas.findRegion("storeboard"));
		storeButtonSprite[0] = new Sprite(
				game.storescreenatlas.findRegion("storecoinsselected"));
		storeButtonSprite[1] = new Sprite(
				game.storescreenatlas.findRegion("storecombounselected"));
		storeButtonSprite[2] = new Sprite(
				game.storescreenatlas.findRegion("storesaleunselected"));
	}

	/**
	 * The middle tab is centred on the camera, and the other two sit buttonGap to its left and
	 * right. All three are 270 below the board's top edge.
	 */
	private void calcCoordinatesForStoreScreen() {
		System.out.println("calcCoordinatesForStoreScreen()");

		// Horizontal space between neighbouring tabs.
		int buttonGap = 10;

		// The board is centred on the camera.
		storeBoardSpriteXY[0] = camera.position.x
				- storeBoardSprite.getWidth() / 2;
		storeBoardSpriteXY[1] = camera.position.y
				- storeBoardSprite.getHeight() / 2;

		storeBoardHeadingSpriteXY[0] = camera.position.x
				- storeBoardHeadingSprite.getWidth() / 2;
		// The heading straddles the board's top edge, with half its height above it.
		storeBoardHeadingSpriteXY[1] = storeBoardSpriteXY[1]
				+ storeBoardSprite.getHeight()
				- storeBoardHeadingSprite.getHeight() / 2;

		// The middle tab is placed first, because the other two are laid out from it.
		storeButtonSpriteXY[1][0] = camera.position.x
				- (storeButtonSprite[1].getWidth()) / 2;
		storeButtonSpriteXY[1][1] = camera.position.y
				+ storeBoardSprite.getHeight() / 2 - 270;

		// Example: a middle tab at x 400 and a 200-wide gem tab put the gem tab at 400 - 10 - 200
		// = 190.
		storeButtonSpriteXY[0][0] = storeButtonSpriteXY[1][0] - buttonGap
				- storeButtonSprite[0].getWidth();
		storeButtonSpriteXY[0][1] = camera.position.y
				+ storeBoardSprite.getHeight() / 2 - 270;

		// The sale tab starts 10 past the middle tab's right edge.
		storeButtonSpriteXY[2][0] = storeButtonSpriteXY[1][0]
				+ storeButtonSprite[1].getWidth() + buttonGap;
		storeButtonSpriteXY[2][1] = camera.position.y
				+ storeBoardSprite.getHeight() / 2 - 270;

		// The close button overhangs the board's right edge by half its width less 20. It sits 10
		// lower than the heading.
		closeStoreBoardSpriteXY[0] = storeBoardSpriteXY[0]
				+ storeBoardSprite.getWidth()
				- closeStoreBoardSprite.getRegionWidth() / 2 - 20;
		closeStoreBoardSpriteXY[1] = storeBoardSpriteXY[1]
				+ storeBoardSprite.getHeight()
				- closeStoreBoardSprite.getHeight() / 2 - 10;
	}
	
	/**
	 * Resting bottom-left of the store board, used by setPositionForStoreButtons.
	 */
	private float[] storeBoardSpriteXY;
	private float[] storeBoardHeadingSpriteXY;
	private float[][] storeButtonSpriteXY;
	
	/**
	 * Runs only when the store close timeline completes. Clearing both flags there keeps the store
	 * drawn until its shrink animation has finished.
	 */
	private static TweenCallback callbackStoreUpDone = new TweenCallback() {
		// Registered only with COMPLETE on the store's closing timeline.
		@Override
	    public void onEvent(int type, BaseTween<?> source) {
			storeSelected = false;
			tweenSetupForStoreScreenDone = false;
		}
	};
	
	/**
	 * Attached to every gem row's close timeline, so it runs once per row. With zero gem rows it
	 * never runs and the flag stays set.
	 */
	private static TweenCallback callbackStoreGemItemUpDone = new TweenCallback() {
		// Clearing the guard makes the gem rows pop in again the next time the gem tab is drawn.
		@Override
	    public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenGemItemDone = false;
		}
	};
	
	/**
	 * Attached to each combo item's close timeline, not to the bar timelines. A combo with no
	 * items therefore never clears the flag.
	 */
	private static TweenCallback callbackStoreComboItemUpDone = new TweenCallback() {
		// Clearing the guard makes the combo rows pop in again the next time the combo tab is
		// drawn.
		@Override
	    public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenComboItemDone = false;
		}
	};
	/**
	 * Gem tab sprites, one per row, with the same index as game.gemItemPrice and game.SKU_GEM.
	 */
	private Sprite[] gemStorebarSprite;
	private Sprite[] gemStoreGemSprite;
	/**
	 * Bottom-left of each row's buy button, in the same row order as barXY. The buy touch tests
	 * compare against these.
	 */
	private float[][] buyXY;
	/**
	 * Combo bar sprites, one per combo row.
	 */
	private Sprite[] comboStorebarSprite;
	/**
	 * Item icons stored as [row][item], two per row, paired with comboStoreItemName.
	 */
	private Sprite[][] comboStoreItemSprite;
	/**
	 * Count images stored as [row][item], chosen from comboIndivItemCount.
	 */
	private Sprite[][] comboStoreItemCountSprite;
	/**
	 * Names per [row][item], compared with the game's item strings to pick each icon.
	 */
	private String[][] comboStoreItemName;
	
	/**
	 * Rebuilds the camera and re-lays out whatever is open. Positions are set directly, without
	 * animation.
	 */
	@Override
	public void resize(int width, int height) {
		System.out.println("StartScreen - resize ");
		// Built from the game's fixed virtual size, not from the window size passed in, so every
		// coordinate below is in virtual units.
		camera = new OrthographicCamera(game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
		camera.setToOrtho(false, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
		// setCamera moves the new camera to the band of the furthest cleared level, so a scroll
		// position the player reached by dragging is not kept.
		setCamera();
		
		// setCamera skips updateCamera when the cleared count is above 20, so this call still
		// places the fixed buttons.
		setMovingButtonCoordinates();	
		// The gem, combo and sale layouts hang off storeButtonSpriteXY. The store coordinates must
		// therefore be recomputed before any of them.
		if(storeSelected){
			// Store coordinates come first, because each tab's rows hang from storeButtonSpriteXY.
			calcCoordinatesForStoreScreen();
			setPositionForStoreButtons();
			if(gemStoreSelected){
				calcCoordinatesForStoreGemItemScreen();
				setPositionForStoreGemItemButtons();
			}else if(comboStoreSelected){
				calcCoordinatesForStoreComboItemScreen();
				setPositionForStoreComboItemButtons();
			}else if(saleStoreSelected){
				// With no sale items, only the sale-over banner needs placing.
				if(saleItemCount == 0){
					// no sale items: center the big sale banner
					bigSaleSprite.setPosition(camera.position.x - bigSaleSprite.getWidth()/2, camera.position.y - bigSaleSprite.getHeight()/2);
				}else{
					calcCoordinatesForStoreSaleItemScreen();
					setPositionForStoreSaleItemButtons();
				}
			}
		}
		if(settingSelected){
			// Assumes the settings popup has been opened once, since it reads the settings
			// sprites' sizes.
			setupGameTextureForSettingPopUpCoordinates();
			setPositionForSettingButtonsAfterResize();
		}
		if(ratingSelected){
			// Rating textures are loaded lazily, so a resize can arrive before they exist.
			if(ratingBoardSprite == null) setRatingScreenTextures();
			// Recomputed from the new camera, then applied directly.
			calcCoordinatesForRatingScreen();
			setPositionForRatingButtons();
		}
		if(levelHomeSelected){
			// Set at once, so the balloons are drawn at their resting spots without waiting for
			// the grow timeline's callback.
			canShowLevelBoardButton = true;
			// Recomputes the balloon and video icon positions from the new camera before applying
			// them.
			setupGameTextureLevelPopUpCoordinates();
			setPositionForNewLevelPopUpItems();
		} 
		
		if(lifeBarSelected){
			// Loads the life screen sprites only if they do not exist yet.
			setupGameTextureForLifeScreen();
			calcCoordinatesForLifeScreen();
			setPositionForLifeScreenButtons();
		}
	}

	/**
	 * Applies the store board layout computed by calcCoordinatesForStoreScreen.
	 */
	private void setPositionForStoreButtons() {
		System.out.print("setPositionForStoreButtons()");
		storeBoardSprite.setPosition(storeBoardSpriteXY[0], storeBoardSpriteXY[1]);
		closeStoreBoardSprite.setPosition(closeStoreBoardSpriteXY[0], closeStoreBoardSpriteXY[1]);
		storeBoardHeadingSprite.setPosition(storeBoardHeadingSpriteXY[0], storeBoardHeadingSpriteXY[1]);
		storeButtonSprite[0].setPosition(storeButtonSpriteXY[0][0], storeButtonSpriteXY[0][1]);
		storeButtonSprite[1].setPosition(storeButtonSpriteXY[1][0], storeButtonSpriteXY[1][1]);
		storeButtonSprite[2].setPosition(storeButtonSpriteXY[2][0], storeButtonSpriteXY[2][1]);
	}

	/**
	 * Opening animation. Sprites are placed first and shrunk slightly, then all grow back to scale
	 * 1 in parallel with a Back.OUT overshoot. Gem rows are tweened too, so their sprites must
	 * exist whenever gemItemCount > 0.
	 */
	private void setTimeLineTweenSequenceForStoreDown() {
		float tweenTime = 0.41f;
		float scale = 0.90f;
		setPositionForStoreButtons();
		
		// The board and heading start at 0.97 and the tabs at 0.90, so the tabs grow more.
		storeBoardSprite.setScale(0.97f);
		storeBoardHeadingSprite.setScale(0.97f);
		storeButtonSprite[0].setScale(scale);
		storeButtonSprite[1].setScale(scale);
		storeButtonSprite[2].setScale(scale);
		// All board pieces grow in parallel over 0.41 s on the store's manager.
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(storeBoardSprite, SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(storeBoardHeadingSprite, SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(closeStoreBoardSprite, SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(storeButtonSprite[0], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(storeButtonSprite[1], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(storeButtonSprite[2], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
		.end()
		.start(tweenManagerStore);
		
		// Gem rows also grow back to 1, so opening the store on the gem tab animates its rows
		// together with the board.
		for(int i = 0; i < gemItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(gemStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.end()
			.start(tweenManagerStore);
		}
	}
	
	/**
	 * Closing animation. Sprites shrink only to 0.95 or 0.96, not to zero; the COMPLETE callback
	 * then ends the store.
	 */
	private void setTimeLineTweenSequenceForStoreUp() {
		// Closing takes the same 0.41 s as opening.
		float tweenTime = 0.41f;
		float scale = 0.95f;
		
		// Only this timeline carries callbackStoreUpDone; the gem row timelines below have no
		// callback.
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(storeBoardSprite, SpriteTween.SCALE, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
		.push(Tween.to(storeBoardHeadingSprite, SpriteTween.SCALE, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
		.push(Tween.to(closeStoreBoardSprite, SpriteTween.SCALE, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
		.push(Tween.to(storeButtonSprite[0], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
		.push(Tween.to(storeButtonSprite[1], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
		.push(Tween.to(storeButtonSprite[2], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
		.setCallback(callbackStoreUpDone)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.end()
		.start(tweenManagerStore);
		
		// Gem rows shrink together with the board.
		for(int i = 0; i < gemItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(gemStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.end()
			.start(tweenManagerStore);
		}
	}
	
	/**
	 * Needs the gem arrays allocated with at least gemItemCount slots. The count region name is
	 * built from game.gemItemName[i].
	 */
	private void setStoreScreenGemItemTextures() {
		// Each row gets its own Sprite objects, so scaling one row does not affect the others.
		for(int i = 0; i < gemItemCount; i++){
			gemStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
			gemStoreGemSprite[i] = new Sprite(game.storescreenatlas.findRegion("storecoin"));
			gemStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
			gemStoreGemItemCountSprite[i] = new Sprite(game.storescreenatlas.findRegion("gemsitemcount"+game.gemItemName[i]));
		}
	}
	
	/**
	 * Replaces barXY and buyXY, which are shared with the combo layout, so the last calc call
	 * decides what the draw code reads. Y grows upward. Example: buttons at y 600, bar height 80
	 * gives bar 0 at 500 and bar 1 at 410.
	 */
	private void calcCoordinatesForStoreGemItemScreen(){
		// Rows start 20 below the tabs and are spaced 10 apart.
		int gap = 20;
		int barVerticalGap = 10;
		// Arrays sized to the gem row count, replacing whatever tab filled them before.
		barXY = new float[gemItemCount][2];
		buyXY = new float[gemItemCount][2];
		for(int i = 0; i < gemItemCount; i++){
			// Every bar uses the same "storebar" region, so row 0's width centres them all.
			barXY[i][0] = camera.position.x - gemStorebarSprite[0].getWidth()/2;
			if(i == 0){
				barXY[i][1] = storeButtonSpriteXY[0][1] - gap - gemStorebarSprite[i].getHeight();
			}else{
				barXY[i][1] = barXY[i-1][1] - barVerticalGap - gemStorebarSprite[i].getHeight();
			}
			
			// Right-aligns the buy button 15 px inside the bar. Example: bar x 40, bar width 400,
			// buy width 100 gives 40 + 400 - 100 - 15 = 325.
			buyXY[i][0] = barXY[i][0] + gemStorebarSprite[i].getWidth() - gemStoreBuySprite[i].getWidth() - 15;
			buyXY[i][1] = barXY[i][1] + gemStorebarSprite[i].getHeight()/2 - gemStoreBuySprite[i].getHeight()/2; 
			
		}
	}
	
	/**
	 * Applies barXY and buyXY to the gem sprites, so barXY must come from
	 * calcCoordinatesForStoreGemItemScreen.
	 */
	private void setPositionForStoreGemItemButtons(){
		for(int i = 0; i < gemItemCount; i++){
			gemStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
			// The gem icon is inset 10,10 from the bar's lower-left corner.
			gemStoreGemSprite[i].setPosition(barXY[i][0] + 10, barXY[i][1] + 10);
			// The count sprite starts 30 px past the gem's horizontal centre, so it overlaps the
			// gem's right half when the gem is wider than 60 px.
			gemStoreGemItemCountSprite[i].setPosition(gemStoreGemSprite[i].getX() + gemStoreGemSprite[i].getWidth()/2 + 30, gemStoreGemSprite[i].getY());
			gemStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
		}
	}
	
	/**
	 * Draws each row's sprites and then its price, in row order.
	 */
	private void showGemItems(SpriteBatch sb){
		for(int i = 0; i < gemItemCount; i++){
			gemStorebarSprite[i].draw(sb);
			gemStoreGemSprite[i].draw(sb);
			gemStoreGemItemCountSprite[i].draw(sb);
			gemStoreBuySprite[i].draw(sb);
			// Measures the price so it can end 30 px left of the buy button. BitmapFont draws from
			// the text's top, so adding half the height centres it on the bar.
			layout.setText(fontArial1, game.gemItemPrice[i]);
			fontArial1.draw(sb, game.gemItemPrice[i], buyXY[i][0] - layout.width - 30, 
					barXY[i][1] + gemStorebarSprite[i].getHeight()/2 + layout.height/2);
			
		}
	}
	
	/**
	 * The whole store is not re-animated here, only the gem rows. They are placed first so the
	 * growth happens at their final positions.
	 */
	private void setTimeLineTweenSequenceForStoreGemItemDown() {
		float tweenTime = 0.41f;
		float scale = 0.90f;
		// Rows are placed before scaling, so they grow at their final positions.
		setPositionForStoreGemItemButtons();
		
		for(int i = 0; i < gemItemCount; i++){
			gemStorebarSprite[i].setScale(scale);
			gemStoreGemSprite[i].setScale(scale);
			gemStoreGemItemCountSprite[i].setScale(scale);
			gemStoreBuySprite[i].setScale(scale);
		}
		
		for(int i = 0; i < gemItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(gemStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.end()
			.start(tweenManagerStore);
		}
		
	}
	
	/**
	 * Shrinks each gem row to 0.95 with Back.IN. Each row's timeline carries
	 * callbackStoreGemItemUpDone.
	 */
	private void setTimeLineTweenSequenceForStoreGemItemUp() {
		float tweenTime = 0.41f;
		float scale = 0.95f;
		
		for(int i = 0; i < gemItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(gemStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreGemSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreGemItemCountSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.setCallback(callbackStoreGemItemUpDone)
			.setCallbackTriggers(TweenCallback.COMPLETE)
			.end()
			.start(tweenManagerStore);
		}
	}
	
	/**
	 * The combo arrays and comboStoreItemName must be filled beforehand. A name matching none of
	 * the five items leaves that slot's sprite unchanged.
	 */
	private void setStoreScreenComboItemTextures() {
		// Every combo row reuses the storebar and storebuy regions; only the item icons and counts
		// vary.
		for(int i = 0; i < comboItemCount; i++){
			comboStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
			comboStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
			// Runs over both item slots of the row.
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				if(comboStoreItemName[i][j].equals(game.stringHammer)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombohammer"));
				}else if(comboStoreItemName[i][j].equals(game.stringArrow)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecomboarrow"));
				}else if(comboStoreItemName[i][j].equals(game.stringMagicWand)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombomagicwand"));
				}else if(comboStoreItemName[i][j].equals(game.stringStopSpawn)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombostopspawn"));
				}else if(comboStoreItemName[i][j].equals(game.stringDestroy)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombodestroy"));
				}
				// The count region name is "comboitemcount" plus the row's count string, for
				// example comboitemcount3.
				comboStoreItemCountSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("comboitemcount"+comboIndivItemCount[i][j]));
			}
		}
	}

	/**
	 * Same stacking as the gem rows, and it overwrites the same barXY and buyXY arrays.
	 */
	private void calcCoordinatesForStoreComboItemScreen() {
		// Same spacing as the gem rows.
		int gap = 20;
		int barVerticalGap = 10;
		barXY = new float[comboItemCount][2];
		buyXY = new float[comboItemCount][2];
		for(int i = 0; i < comboItemCount; i++){
			// All bars share one region, so row 0's width centres every row.
			barXY[i][0] = camera.position.x - comboStorebarSprite[0].getWidth()/2;
			if(i == 0){
				barXY[i][1] = storeButtonSpriteXY[0][1] - gap - comboStorebarSprite[i].getHeight();
			}else{
				barXY[i][1] = barXY[i-1][1] - barVerticalGap - comboStorebarSprite[i].getHeight();
			}
			
			// The buy button sits 15 inside the bar's right edge and is centred on the bar
			// vertically.
			buyXY[i][0] = barXY[i][0] + comboStorebarSprite[i].getWidth() - comboStoreBuySprite[i].getWidth() - 15;
			buyXY[i][1] = barXY[i][1] + comboStorebarSprite[i].getHeight()/2 - comboStoreBuySprite[i].getHeight()/2; 
			
		}
	}

	/**
	 * Places each combo row's bar, its two item icons with their counts, and its buy button.
	 */
	private void setPositionForStoreComboItemButtons() {
		for(int i = 0; i < comboItemCount; i++){
			comboStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				if(j == 0){
					// the first item gets an extra left margin inside the bar
					comboStoreItemSprite[i][j].setPosition(barXY[i][0] + 20 + (j + 1)*10 + (j*(comboStoreItemSprite[i][j].getWidth() + comboStoreItemSprite[i][j].getWidth())),
							barXY[i][1] + comboStorebarSprite[i].getHeight()/2 - comboStoreItemSprite[i][j].getHeight()/2);
					// The count sits 10 right of its item, on the item's y.
					comboStoreItemCountSprite[i][j].setPosition(comboStoreItemSprite[i][j].getX() + comboStoreItemSprite[i][j].getWidth() + 10,
							comboStoreItemSprite[i][j].getY());
				}else{
					// For item j the x is (j + 1) * 10 plus two item widths per earlier item,
					// without the extra 20. With 60-wide items, item 0 lands at bar x + 30 and
					// item 1 at bar x + 140, so item 0's count at bar x + 100 stays to the left of
					// item 1.
					comboStoreItemSprite[i][j].setPosition(barXY[i][0] + (j + 1)*10 + (j*(comboStoreItemSprite[i][j].getWidth() + comboStoreItemSprite[i][j].getWidth())),
							barXY[i][1] + comboStorebarSprite[i].getHeight()/2 - comboStoreItemSprite[i][j].getHeight()/2);
					comboStoreItemCountSprite[i][j].setPosition(comboStoreItemSprite[i][j].getX() + comboStoreItemSprite[i][j].getWidth() + 10,
							comboStoreItemSprite[i][j].getY());
				}
			}
			// The buy button uses buyXY from calcCoordinatesForStoreComboItemScreen.
			comboStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
		}
	}

	/**
	 * The price is drawn before the items, so the icons lie over any text they overlap.
	 */
	private void showComboItems(SpriteBatch sb) {
		for(int i = 0; i < comboItemCount; i++){
			comboStorebarSprite[i].draw(sb);
			comboStoreBuySprite[i].draw(sb);
			layout.setText(fontArial1, game.comboItemPrice[i]);
			fontArial1.draw(sb, game.comboItemPrice[i], buyXY[i][0] - layout.width - 30, 
					barXY[i][1] + comboStorebarSprite[i].getHeight()/2 + layout.height/2);
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				comboStoreItemSprite[i][j].draw(sb);
				comboStoreItemCountSprite[i][j].draw(sb);
			}
		}
	}

	/**
	 * Bars and buy buttons get one timeline per row, and each item gets its own, all with the same
	 * duration.
	 */
	private void setTimeLineTweenSequenceForStoreComboItemDown() {
		// Same opening values as the gem rows.
		float tweenTime = 0.41f;
		float scale = 0.90f;
		setPositionForStoreComboItemButtons();
		
		for(int i = 0; i < comboItemCount; i++){
			comboStorebarSprite[i].setScale(scale);
			comboStoreBuySprite[i].setScale(scale);
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				comboStoreItemSprite[i][j].setScale(scale);
				comboStoreItemCountSprite[i][j].setScale(scale);
			}
		}
		
		// Bar and buy pop in on one timeline per row.
		for(int i = 0; i < comboItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(comboStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(comboStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
			.end()
			.start(tweenManagerStore);
			// Each item and its count pop in on their own timeline.
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(comboStoreItemSprite[i][j], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
				.push(Tween.to(comboStoreItemCountSprite[i][j], SpriteTween.SCALE, tweenTime).target(1, 1).ease(Back.OUT))
				.end()
				.start(tweenManagerStore);
			}
		}
	}

	/**
	 * Only the per-item timelines carry the completion callback. It fires once per item, not once
	 * per row.
	 */
	private void setTimeLineTweenSequenceForStoreComboItemUp() {
		// Same closing values as the gem rows.
		float tweenTime = 0.41f;
		float scale = 0.95f;
		
		// Bar and buy shrink without a callback.
		for(int i = 0; i < comboItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(comboStorebarSprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(comboStoreBuySprite[i], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
			.end()
			.start(tweenManagerStore);
			
			// Each item's timeline clears the combo guard when it completes.
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(comboStoreItemSprite[i][j], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
				.push(Tween.to(comboStoreItemCountSprite[i][j], SpriteTween.SCALE, tweenTime).target(scale, scale).ease(Back.IN))
				.setCallback(callbackStoreComboItemUpDone)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.end()
				.start(tweenManagerStore);
			}
		}
	}
	/**
	 * Screen-space point of the latest drag sample, compared with dragOld in touchDragged.
	 */
	private Vector2 dragNew;


	/**
	 * This is registered with COMPLETE as its only trigger, so both flags change only when the
	 * heart flight finishes.
	 */
	private static TweenCallback callbackLifeScreenHeartTween = new TweenCallback() {
		// Registered with COMPLETE as its only trigger, on the heart flight timeline.
		public void onEvent(int type, BaseTween<?> source) {
			if (type == COMPLETE) {
				// Hides the flying heart in processLifeBarSelection.
				lifeScreenHeartTweenCompleted = true;
				// Asks processLifeBarSelection to charge gems and add the life on its next frame.
				addLifeNow = true;
			}
		}
	};
	/**
	 * Used for store prices.
	 */
	private BitmapFont fontArial1;
	/**
	 * Used for the sale-over message.
	 */
	private BitmapFont fontArial2;

	/**
	 * Used on the life screen's time bar.
	 */
	private BitmapFont fontArial5;

	/**
	 * Loaded on the first level board opening; it holds the balloons, the balloon numbers and the
	 * loading frame.
	 */
	private TextureAtlas startscreenlevelPopUpAtlas;
	/**
	 * Loaded on the first rating board showing.
	 */
	private TextureAtlas ratingscreenatlas;
	// Toggle buttons.
	private TweenManager tweenManagerButton;

	// life screen
	private Sprite lifeScreenCloseSprite;

	// rewarded video
	private boolean rewardedVideoYesPressed;
	/**
	 * True from the first frame a notification is set up until it has left. It guards that
	 * one-time setup.
	 */
	private boolean rewardGemNotificationShown;


	// combos
	private String[][] comboIndivItemCount;

	// rating screen
	private static boolean tweenSetupForRatingScreenDone;

	/**
	 * Releases this screen's sound, fonts, single-pixel textures and atlases, kills every tween,
	 * and resets the static flags so the next StartScreen starts from the default state.
	 */
	@Override
	public void dispose() {
		System.out.println("StartScreen - dispose ");

		// Static flags outlive this instance, so they are reset here for the next StartScreen.
		addLifeNow = false;
		// Instance flags are reset here too, for consistency with the static ones.
		rewardedVideoYesPressed = false;

		lifeScreenHeartTweenCompleted = false;
		// The rating atlas is disposed and nulled together.
		if (ratingscreenatlas != null) {
			ratingscreenatlas.dispose();
			ratingscreenatlas = null;
		}
		rewardGemNotificationShown = false;
		tweenRewardNotificationLeftDone = false;

		// Tween-done flags are cleared, so callbacks from this instance cannot trigger actions in
		// the next one.
		loadingTweenDone = false;
		feedbackTweenDone = false;
		laterTweenDone = false;
		settingSelected = false;


		// Board selection flags are static, so without this reset a new StartScreen would open
		// with the old board showing.
		ratingSelected = false;
		storeSelected = false;
		showLoading = false;
		startGame = false;
		dragHappening = false;
		loadingTweenDone = false;

		// The click sound was created in create and belongs to this screen.
		if (clickSound != null) {
			clickSound.dispose();
			clickSound = null;
		}

		levelHomeSelected = false;
		gemStoreSelected = false;
		comboStoreSelected = false;
		saleStoreSelected = false;

		canShowCurrentLevelBalloonAnimation = false;
		currentLevelIconAnimationTweenSetupDone = false;
		currentLevelBalloonTweenSetupDone = false;

		canShowLevelBoardButton = false;
		canResetPopUpLevelClosedRelatedFlags = false;


		tweenSetupForStoreScreenGemItemDone = false;
		tweenSetupForStoreScreenComboItemDone = false;
		tweenSetupForStoreScreenSaleItemDone = false;
		tweenSetupForStoreScreenDone = false;
		tweenSetupForRatingScreenDone = false;


		// Each font owns its own texture, so each is disposed separately.
		if (fontArial1 != null) {
			fontArial1.dispose();
			fontArial1 = null;
		}
		if (fontArial2 != null) {
			fontArial2.dispose();
			fontArial2 = null;
		}
		if (fontArial3 != null) {
			fontArial3.dispose();
			fontArial3 = null;
		}
		if (fontArial4 != null) {
			fontArial4.dispose();
			fontArial4 = null;
		}
		if (fontArial5 != null) {
			fontArial5.dispose();
			fontArial5 = null;
		}

		// The single-pixel textures are managed textures created by this screen, so each is
		// disposed.
		if (singlePixelTextureBlack != null) {
			singlePixelTextureBlack.dispose();
			singlePixelTextureBlack = null;
		}
		if (singlePixelTextureGreen != null) {
			singlePixelTextureGreen.dispose();
			singlePixelTextureGreen = null;
		}
		if (singlePixelTextureRed != null) {
			singlePixelTextureRed.dispose();
			singlePixelTextureRed = null;
		}
		if (singlePixelTextureWhite != null) {
			singlePixelTextureWhite.dispose();
			singlePixelTextureWhite = null;
		}

		if (camera != null) {
			camera = null;
		}

		disposeAtlas(ratingscreenatlas);
		// These atlases were created by this screen. The shared game atlases used here are not
		// disposed.
		disposeAtlas(startscreenlevelPopUpAtlas);
		disposeAtlas(startscreensettingpopupatlas);
		disposeAtlas(startScreenCommonPopUpboardAtlas);


		if (camera != null) {
			camera = null;
		}

		// Every tween manager is emptied so that no running tween keeps touching sprites after
		// disposal.
		KillTweens();

		actionResolver = null;
		prefs = null;
		// Only a request to the JVM; collection is not forced.
		System.gc();
	}

	/**
	 * This releases the atlas but leaves the field pointing at it.
	 */
	private void disposeAtlas(TextureAtlas atlas) {
		// A null atlas is skipped, so unopened popups cost nothing here.
		if (atlas != null) {
			atlas.dispose();
		}
	}

	/**
	 * Empties every manager created in the constructor, including the endless swing, coming-soon
	 * and pulse tweens.
	 */
	private void KillTweens() {
		killTweenManagers(tweenManagerComingSoon);
		killTweenManagers(tweenManagerLifeScreen);
		killTweenManagers(tweenManagerLifeScreenAddLife);
		killTweenManagers(tweenManagerRating);
		killTweenManagers(tweenManagerStore);
		killTweenManagers(tweenManagerLoading);
		killTweenManagers(tweenManagerBalloon);
		killTweenManagers(tweenManagerLevelPopUpBoard);
		killTweenManagers(tweenManagerRewardedVideo);
		killTweenManagers(tweenManagerRewardGemNotification);
		killTweenManagers(tweenManagerForLevelBalloon);
		killTweenManagers(tweenManagerForCurrentLevelBalloon);
		killTweenManagers(tweenManagerForSettingIcon);
		killTweenManagers(tweenManagerForLifeBar);
		killTweenManagers(tweenManagerSettingPopUpIcon);
		killTweenManagers(tweenManagerButton);
		killTweenManagers(tweenManagerCurrentLevelIcon);
		killTweenManagers(tweenManagerSwing);
	}

	/**
	 * Null is skipped; killAll stops the manager's tweens and timelines.
	 */
	private void killTweenManagers(TweenManager tweenManager) {
		if (tweenManager != null) {
			tweenManager.killAll();
		}
	}

	@Override
	public void pause() {
		System.out.println("StartScreen - pause");
		// Pausing after agreeing to a rewarded video drops the pending reward-gem notification and
		// clears the add-gems flag.
		if (rewardedVideoYesPressed == true) {
			tweenRewardNotificationLeftDone = true;
			game.addRewardGemsNow = false;
			rewardGemNotificationShown = false;
		}
	}

	@Override
	public void resume() {
		System.out.println("StartScreen - resume");
		// This needs actionResolver and prefs, which dispose sets to null, so resume must not
		// reach a disposed instance.
		reconAfterPurchase();
	}

	/**
	 * Each isAny*Recon call returns an index of at least 0 for a pending purchase and a negative
	 * value otherwise. One gem, one combo and one sale purchase can be credited per resume. For
	 * example, 40 stored gems plus SKU_GEM_COUNT[i] of 100 gives 140.
	 */
	private void reconAfterPurchase() {
		// The gem index picks both the SKU and SKU_GEM_COUNT entry.
		int i = actionResolver.isAnyGemRecon();
		if (i >= 0) {
			System.out.println("gemsCount before buying : "
					+ prefs.getInteger(game.GEMS_COUNT));

			// The credit is added to whatever is stored, including gems from rewards.
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT)
					+ game.SKU_GEM_COUNT[i]);
			prefs.flush();
			System.out.println("gemsCount after  buying : "
					+ prefs.getInteger(game.GEMS_COUNT));
		}

		// Each combo index credits a fixed pair of item counts. An index above 4 credits nothing.
		i = actionResolver.isAnyComboRecon();
		if (i >= 0) {
			// Each branch passes preference keys in the order of that row of comboStoreItemName,
			// so the two amounts in comboIndivItemCount land on the matching items.
			if (i == 0) {
				comboRecon(i, game.HAMMER_COUNT, game.MAGIC_WAND_COUNT);
			} else if (i == 1) {
				comboRecon(i, game.HAMMER_COUNT, game.ARROW_COUNT);
			} else if (i == 2) {
				comboRecon(i, game.MAGIC_WAND_COUNT, game.ARROW_COUNT);
			} else if (i == 3) {
				comboRecon(i, game.STOP_SPAWN_COUNT, game.DESTROY_50_PERC_COUNT);
			} else if (i == 4) {
				comboRecon(i, game.DESTROY_50_PERC_COUNT,
						game.MAGIC_WAND_COUNT);
			}
		}

		// Sale purchases credit gems only, never items.
		i = actionResolver.isAnySaleRecon();
		if (i >= 0) {
			System.out.println("gemsCount before buying : "
					+ prefs.getInteger(game.GEMS_COUNT));
			System.out.println("gemsCount before buying+ sale item gem : "
					+ game.SKU_GEM_COUNT[game.saleGemPointer[i]]);

			// The sale index first goes through saleGemPointer, and that result picks the gem
			// amount from SKU_GEM_COUNT.
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT)
					+ game.SKU_GEM_COUNT[game.saleGemPointer[i]]);
			prefs.flush();
			System.out.println("gemsCount after  buying : "
					+ prefs.getInteger(game.GEMS_COUNT));
		}

	}

	/**
	 * Both counts are parsed with Integer.valueOf, so a non-numeric entry throws
	 * NumberFormatException. If the second entry is the bad one, the first increment has already
	 * been put but not flushed.
	 */
	private void comboRecon(int i, String item1CountKey, String item2CountKey) {
		// Logs both counts before the credit.
		System.out.println(item1CountKey + " before buying : "
				+ prefs.getInteger(item1CountKey));
		System.out.println(item2CountKey + " before buying : "
				+ prefs.getInteger(item2CountKey));

		// Row i of comboIndivItemCount gives the two amounts. Row 0 adds 3 to the first key and 2
		// to the second.
		prefs.putInteger(item1CountKey,
				prefs.getInteger(item1CountKey)
						+ Integer.valueOf(comboIndivItemCount[i][0]));
		prefs.putInteger(item2CountKey,
				prefs.getInteger(item2CountKey)
						+ Integer.valueOf(comboIndivItemCount[i][1]));
		// One flush covers both increments.
		prefs.flush();
		System.out.println(item1CountKey + " after buying : "
				+ prefs.getInteger(item1CountKey));
		System.out.println(item2CountKey + " after buying : "
				+ prefs.getInteger(item2CountKey));
	}

	/**
	 * Only keyDown acts on keys; the other key callbacks return false and do nothing.
	 */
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
		if (!canMoveCamera()) {
			// These are the current input coordinates in screen space, where y grows downward,
			// rather than the callback arguments.
			dragNew = new Vector2(Gdx.input.getX(), Gdx.input.getY());
			// dragOld and dragNew share one Vector2 until touchDragged replaces dragNew, so the
			// first drag step is measured from the press point.
			dragOld = dragNew;
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Taps are acted on at release, using the callback's screen coordinates, which handleTouch
		// unprojects.
		handleTouch(screenX, screenY);
		// handleTouch runs before dragHappening is cleared, so the release that ends a scroll is
		// not also taken as a tap on whatever lies under the finger.
		dragHappening = false;
		System.out.println("touchUp   dragHappening : " + dragHappening);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (!canMoveCamera()) {
			if (dragOld != null) {
				// Only the y difference is used, so horizontal finger motion never scrolls the
				// map.
				dragNew = new Vector2(Gdx.input.getX(), Gdx.input.getY());
				// A step must exceed 3.6% of the screen height, about 28.8 px on an 800 px screen.
				// Because dragOld only advances when the camera moves, small moves add up until
				// they pass this threshold.
				if (Math.abs(dragNew.y - dragOld.y) > game.SCREEN_HEIGHT * 0.036) {
					if (dragNew.equals(dragOld) == false) {
						if (dragOld != null) {
							// The move is applied only if the camera centre stays above half the
							// viewport and the top edge stays within releaseSet screens plus
							// comingSoonHeight. For example, releaseSet 3, SCREEN_HEIGHT 800 and
							// comingSoonHeight 200 give a top limit of 2600. A step that would
							// overshoot is dropped rather than clamped, and dragOld stays put.
							if (camera.position.y + (dragNew.y - dragOld.y) > camera.viewportHeight / 2.f
									&& camera.position.y + game.SCREEN_HEIGHT
											/ 2
											+ (dragNew.y - dragOld.y) <= game.releaseSet
											* game.SCREEN_HEIGHT

											+ game.comingSoonHeight) {

								// Screen y grows downward, so moving the finger down gives a
								// positive step. The camera moves up, and the map appears to
								// follow the finger down.
								updateCamera(dragNew.y - dragOld.y);
								dragOld = dragNew;
								// From here until touchUp, the release will not count as a tap.
								dragHappening = true;
								System.out
										.println("touchDragged   dragHappening : "
												+ dragHappening);
							}
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Returning false lets the same press reach this screen's own touchDown through the
	 * multiplexer.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	/**
	 * Taps are handled in touchUp instead, so this returns false.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if (!canMoveCamera())
		{
			// The fling distance is velocityY divided by 48.4375, so a velocityY of 968.75 gives
			// 20.
			float velocityFactor = 4.84375f;

			// velocityY is in screen pixels per second with y pointing down. A downward fling
			// therefore gives a positive distance, which render turns into upward camera steps.
			flingDistance = velocityY / (10 * velocityFactor);
		}
		return false;
	}

	/**
	 * Drag scrolling is handled in touchDragged, so pan does nothing.
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	/**
	 * This is true while any board or popup is open. In that case drags and flings are ignored and
	 * the map does not scroll.
	 */
	private boolean canMoveCamera() {
		return levelHomeSelected || settingSelected || storeSelected
				|| ratingSelected || lifeBarSelected;
	}

	/**
	 * The touch is unprojected into camera world coordinates. It is ignored while loading or after
	 * a drag. Boards are checked in a fixed priority order. While addRewardGemsNow is set, the
	 * reward screen takes touches meant for the level board or the life screen.
	 */
	private void handleTouch(int x, int y) {

		Vector3 touchPosition = new Vector3(x, y, 0);
		// unproject turns screen pixels, y down, into world units through the current camera, so
		// every hit test below compares against world positions.
		camera.unproject(touchPosition);

		// While loading, every touch is ignored, including the close button.
		if (showLoading == false) {
			if (dragHappening == false) {
				if (levelHomeSelected) {
					if (game.addRewardGemsNow == true) {
						handleTouchInRewardScreen(touchPosition.x,
								touchPosition.y);
					} else {
						handleTouchInLevelBoard(touchPosition.x,
								touchPosition.y);
					}
				} else if (settingSelected) {
					handleTouchInSettingBoard(touchPosition.x, touchPosition.y);
				} else if (storeSelected) {
					handleTouchInStoreBoard(touchPosition.x, touchPosition.y);
				} else if (ratingSelected) {
					handleTouchInRatingBoard(touchPosition.x, touchPosition.y);
				} else if (lifeBarSelected) {
					if (game.addRewardGemsNow == true) {
						handleTouchInRewardScreen(touchPosition.x,
								touchPosition.y);
					} else {
						handleTouchInLifeScreen(touchPosition.x,
								touchPosition.y);
					}
				} else {
					handleTouchInStartScreen(touchPosition.x, touchPosition.y);
				}
			}
		}
	}

	/**
	 * The previous flight is killed first, so repeated buys restart the animation instead of
	 * stacking it.
	 */
	private void showTweenForAddingLife() {

		killTweenManagers(tweenManagerLifeScreenAddLife);
		// Makes processLifeBarSelection draw the flying heart until the callback sets this back.
		lifeScreenHeartTweenCompleted = false;

		// This centres the flying heart over the heart icon. For example, an icon at x 100 with
		// width 80 and a flying sprite of width 40 gives a start x of 120.
		float[] tweenStartPosXY = new float[] {
				lifeScreenHeartSpriteXY[0] + (lifeScreenHeartSprite
						.getWidth() / 2.f)
						- (lifeScreenHeartTweenSprite.getWidth() / 2.f),
				lifeScreenHeartSpriteXY[1] + (lifeScreenHeartSprite
						.getHeight() / 2.f)
						- (lifeScreenHeartTweenSprite.getHeight() / 2.f) };

		// The middle waypoint y values are offset from the time bar, not from the start point, so
		// the curve's height follows the bar's position.
		float[][] wayPointsXY = new float[][] {
				{ tweenStartPosXY[0], tweenStartPosXY[1] },
				{ tweenStartPosXY[0] + 120, tweenStartPosXY[1] + 190 },
				{ tweenStartPosXY[0] + 180,
						lifeScreenTimeBarSpriteXY[1] + 260 },
				{ tweenStartPosXY[0] + 270,
						lifeScreenTimeBarSpriteXY[1] + 90 },
				{ tweenStartPosXY[0] + 300,
						lifeScreenTimeBarSpriteXY[1] + 30 },
				{ lifeScreenTimeBarSpriteXY[0], lifeScreenTimeBarSpriteXY[1] } };

		// The sprite starts at the first waypoint, and the catmullRom path runs through the five
		// points that follow.
		lifeScreenHeartTweenSprite.setPosition(wayPointsXY[0][0],
				wayPointsXY[0][1]);

		// heart flies along a curved path from the heart icon to the time bar
		Timeline
				.createSequence()
				.beginParallel()
				.push(Tween
						.to(lifeScreenHeartTweenSprite, SpriteTween.POSITION_XY,
								2.7f)
						.waypoint(wayPointsXY[1][0], wayPointsXY[1][1])
						.waypoint(wayPointsXY[2][0], wayPointsXY[2][1])
						.waypoint(wayPointsXY[3][0], wayPointsXY[3][1])
						.waypoint(wayPointsXY[4][0], wayPointsXY[4][1])
						.waypoint(wayPointsXY[5][0], wayPointsXY[5][1])
						.target(wayPointsXY[5][0], wayPointsXY[5][1])
						.ease(Linear.INOUT).path(TweenPaths.catmullRom))
				.end().setCallback(callbackLifeScreenHeartTween)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerLifeScreenAddLife);

	}

	/**
	 * Tests close, watch-video, then buy, against resting coordinates from
	 * calcCoordinatesForLifeScreen.
	 */
	private void handleTouchInLifeScreen(float x, float y) {
		if (checkBoundaries(x, y, lifeScreenCloseSpriteXY[0],
				lifeScreenCloseSpriteXY[1], lifeScreenCloseSprite)) {
			playClickSound();
			// The closing timeline's callback clears lifeBarSelected when it completes.
			setTimeLineTweenSequenceForLifeScreenGo();

		} else if (checkBoundaries(x, y, lifeScreenWatchaVideoSpriteXY[0],
				lifeScreenWatchaVideoSpriteXY[1], lifeScreenWatchaVideoSprite)) {
			playClickSound();
			// The button shrinks to 0.9 and bounces back to full size over 0.81 s. The video
			// request is sent immediately and does not wait for the bounce.
			lifeScreenWatchaVideoSprite.setScale(0.9f);
			Tween
					.to(lifeScreenWatchaVideoSprite, SpriteTween.SCALE,
							0.81f).target(1, 1).ease(Bounce.OUT)
					.setCallbackTriggers(TweenCallback.COMPLETE)
					.start(tweenManagerLifeScreen);

			// The video and its analytics event start at the tap, during the bounce.
			actionResolver.showRewardedVideo(game.startscreen);
			actionResolver.sendToGoogleAnalytics("Start - Life-Screen "
					+ "Rewarded Video Clicked ");

		} else if (checkBoundaries(x, y, lifeScreenBuyLifeSpriteXY[0],
				lifeScreenBuyLifeSpriteXY[1], lifeScreenBuyLifeSprite)) {
			playClickSound();
			// Buy bounces on every tap, whether or not there are enough gems.
			lifeScreenBuyLifeSprite.setScale(0.9f);
			Tween
					.to(lifeScreenBuyLifeSprite, SpriteTween.SCALE, 0.81f)
					.target(1, 1).ease(Bounce.OUT)
					.setCallbackTriggers(TweenCallback.COMPLETE)
					.start(tweenManagerLifeScreen);
			System.out.println("prefs.getInteger(game.GEMS_COUNT,0) : "
					+ prefs.getInteger(game.GEMS_COUNT, 0));

			// A missing gem count reads as 0. No gems are taken here; the cost is deducted later
			// in processAdditionalLife.
			if (prefs.getInteger(game.GEMS_COUNT, 0) < game.gemFor1Life) {

				// not enough gems: open the store
				showStoreScreen();
				// The toast appears while the store opens, on top of the still-open life screen.
				actionResolver.toastMessage(
						"Gems box is empty. Collect gems by watching a video");
				actionResolver.sendToGoogleAnalytics("Start - Life-Screen "
						+ "Forwarded to store ");

			} else {
				// A purchase starts the heart flight; the gems are charged when it lands.
				showTweenForAddingLife();
				actionResolver.sendToGoogleAnalytics("Start - Life-Screen "
						+ "Buy Life Clicked ");
			}
		}
	}

	/**
	 * The cost is taken first, and the life count is raised only while it differs from maxLife.
	 */
	private void processAdditionalLife() {
		// Example: 40 gems and a gemFor1Life of 30 leave 10.
		prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT)
				- game.gemFor1Life);
		prefs.flush();
		System.out.println("processAdditionalLife - "
				+ "prefs.getInteger(game.GEMS_COUNT,0) : "
				+ prefs.getInteger(game.GEMS_COUNT, 0));

		// game.putLifeCount stores the new count; the cached game.lifeCount is compared in
		// processLifeBarSelection.
		if (game.getLifeCount() != game.maxLife) {
			game.putLifeCount(game.getLifeCount() + 1);
		}
	}

    private TweenManager tweenManagerRating;

    private TweenManager tweenManagerRewardGemNotification;
    private TweenManager tweenManagerStore;
    private TweenManager tweenManagerLoading;
    private Sprite[] ratingButtonSprite;
    /**
     * Mirrors the musicToggle preference; a tap on the music row flips it.
     */
    private boolean musicToggle;
    /**
     * The music toggle's resting y, set by setupGameTextureForSettingPopUpCoordinates.
     */
    private float musicToggleButtonY;
    private float soundToggleButtonX;

    /**
     * Built on the sale tab when there are no sale items, then centred and bounced in.
     */
    private Sprite bigSaleSprite;
    /**
     * Filled from getSaleItemName and getSaleItemPrice on each sale-tab tap that finds items.
     */
    private String saleItemName[] ;
    private String saleItemPrice[];

    private Sprite closeStoreBoardSprite;
    private Sprite[] storeButtonSprite;
    private Sprite[] gemStoreBuySprite;
    private Sprite[] comboStoreBuySprite;

    /**
     * Fixed at 5 in the constructor and used by every combo loop.
     */
    private int comboItemCount;
    /**
     * Fixed at 9 in the constructor and used by every gem loop.
     */
    private int gemItemCount;

    /**
     * Created each time a level starts loading, as the red track and green fill of the loading
     * bar.
     */
    private Texture singlePixelTextureRed;
    private Texture singlePixelTextureGreen;

    /**
     * These callbacks only raise static flags, and whatever reacts to them reads the flags
     * elsewhere.
     */
    private static TweenCallback callbackloadingTweenDone = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            // Set when the loading frame's fade-in completes.
            loadingTweenDone = true;
        }
    };

    // Opens the app page on the store for rating
    private static TweenCallback callbackRate5StarEnd = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            // Runs only when button 0's bounce completes.
            Gdx.net.openURI("https://play.google.com/store/apps/details?id=jewel.saga.jewel.quest");
        }
    };


    private void handleTouchInRatingBoard(float x, float y) {
        // The rating buttons are tested in order 0, 1, 2, and only button 0 sends analytics.
        if (checkBoundaries(x, y, ratingButtonSpriteXY[0][0], ratingButtonSpriteXY[0][1], ratingButtonSprite[0])) {
            playClickSound();
            actionResolver.sendToGoogleAnalytics("Start - " + game.rateAnalytics);
            // Each button starts from 0.9 and bounces back to 1 over 0.81 s.
            ratingButtonSprite[0].setScale(0.9f);
            // The store page opens only on COMPLETE, after the 0.81 s bounce ends.
            // stopAskingReview runs at once, before that.
            Tween.to(ratingButtonSprite[0], SpriteTween.SCALE, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .setCallback(callbackRate5StarEnd)
                    .setCallbackTriggers(TweenCallback.COMPLETE)
                    .start(tweenManagerRating);
            actionResolver.stopAskingReview();
        } else if (checkBoundaries(x, y, ratingButtonSpriteXY[1][0], ratingButtonSpriteXY[1][1], ratingButtonSprite[1])) {
            playClickSound();
            // Feedback acts only after its bounce, through feedbackTweenDone read by
            // processRatingSelection.
            ratingButtonSprite[1].setScale(0.9f);
            Tween.to(ratingButtonSprite[1], SpriteTween.SCALE, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .setCallback(callbackFeedBackEnd)
                    .setCallbackTriggers(TweenCallback.COMPLETE)
                    .start(tweenManagerRating);
        } else if (checkBoundaries(x, y, ratingButtonSpriteXY[2][0], ratingButtonSpriteXY[2][1], ratingButtonSprite[2])) {
            playClickSound();
            // Later acts only after its bounce, through laterTweenDone.
            ratingButtonSprite[2].setScale(0.9f);
            Tween.to(ratingButtonSprite[2], SpriteTween.SCALE, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .setCallback(callbackLaterEnd)
                    .setCallbackTriggers(TweenCallback.COMPLETE)
                    .start(tweenManagerRating);
        }
    }

    private void handleTouchInStoreBoard(float x, float y) {
        // The close button is tested before the tabs and items, so it wins where they overlap.
        // Closing plays the store slide-up and, for the selected tab only, its item slide-up.
        if (checkBoundaries(x, y, closeStoreBoardSpriteXY[0], closeStoreBoardSpriteXY[1], closeStoreBoardSprite)) {
            // The close branch plays no click sound, unlike the tabs and the buy buttons.
            setTimeLineTweenSequenceForStoreUp();
            if (gemStoreSelected) {
                setTimeLineTweenSequenceForStoreGemItemUp();
            } else if (comboStoreSelected) {
                setTimeLineTweenSequenceForStoreComboItemUp();
            } else if (saleStoreSelected) {
                setTimeLineTweenSequenceForStoreSaleItemUp();
            }
        } else if (checkBoundaries(x, y, storeButtonSpriteXY[0][0], storeButtonSpriteXY[0][1], storeButtonSprite[0])) {
            playClickSound();
            actionResolver.sendToGoogleAnalytics("Start - " + game.gemClickAnalytics);
            // The three selection flags are kept mutually exclusive. They are static, so the
            // selected tab carries over to any other StartScreen instance.
            gemStoreSelected = true;
            comboStoreSelected = false;
            saleStoreSelected = false;
            // Each tap swaps all three tab images, so exactly one tab appears selected.
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecombounselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleunselected")));
            // The tapped tab bounces from 0.9 to 1 on the store's manager.
            storeButtonSprite[0].setScale(0.9f);
            Tween.to(storeButtonSprite[0], SpriteTween.SCALE, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerStore);
            // Clearing this flag makes the gem item tween setup run again for the newly selected
            // tab.
            tweenSetupForStoreScreenGemItemDone = false;
        } else if (checkBoundaries(x, y, storeButtonSpriteXY[1][0], storeButtonSpriteXY[1][1], storeButtonSprite[1])) {
            playClickSound();
            actionResolver.sendToGoogleAnalytics("Start - " + game.comboClickAnalytics);
            gemStoreSelected = false;
            comboStoreSelected = true;
            saleStoreSelected = false;
            // The combo tab shows selected and the other two unselected.
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsunselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecomboselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleunselected")));
            storeButtonSprite[1].setScale(0.9f);
            Tween.to(storeButtonSprite[1], SpriteTween.SCALE, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerStore);
            tweenSetupForStoreScreenComboItemDone = false;
        } else if (checkBoundaries(x, y, storeButtonSpriteXY[2][0], storeButtonSpriteXY[2][1], storeButtonSprite[2])) {
            playClickSound();
            actionResolver.sendToGoogleAnalytics("Start - " + game.saleClickAnalytics);
            gemStoreSelected = false;
            comboStoreSelected = false;
            saleStoreSelected = true;
            // The sale tab shows selected and the other two unselected.
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsunselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecombounselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleselected")));
            storeButtonSprite[2].setScale(0.9f);
            Tween.to(storeButtonSprite[2], SpriteTween.SCALE, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerStore);
            tweenSetupForStoreScreenSaleItemDone = false;
            // Read on every tap, so the count can change between openings.
            saleItemCount = getSaleItemCount();

            // With zero sale items no per-item arrays are made, and a centred big-sale sprite is
            // shown instead. Otherwise the four sprite arrays are recreated on every sale-tab tap,
            // with one slot per item and every slot null until filled.
            if(saleItemCount>0){
                saleStorebarSprite = new Sprite[saleItemCount];
                saleStoreGemSprite = new Sprite[saleItemCount];
                saleStoreBuySprite = new Sprite[saleItemCount];
                saleStoreGemItemCountSprite = new Sprite[saleItemCount];

                // Kept on this screen; the drawn prices come from game.saleItemPrice.
                saleItemName = getSaleItemName();
                saleItemPrice = getSaleItemPrice();
            }else{
                // A new banner sprite on each tap with no items, centred on the camera and bounced
                // from 0.9.
                bigSaleSprite = new Sprite(game.storescreenatlas.findRegion("bigsale"));
                bigSaleSprite.setPosition(camera.position.x - (bigSaleSprite.getWidth() / 2), camera.position.y
                        - (bigSaleSprite.getHeight() / 2));
                bigSaleSprite.setScale(0.9f);
                Tween.to(bigSaleSprite, SpriteTween.SCALE, 0.81f)
                        .target(1, 1)
                        .ease(Bounce.OUT)
                        .start(tweenManagerStore);
            }
        } else if (gemStoreSelected) {
            // buyXY is shared by all three tabs, so it needs at least as many rows as the active
            // tab's item count. Row i lines up with SKU index i. The first hit buys and returns,
            // so one touch starts at most one purchase.
            for (int i = 0; i < gemItemCount; i++) {
                System.out.println("buyXY[" + i + "][0" + buyXY[i][0]);
                System.out.println("buyXY[" + i + "][1" + buyXY[i][1]);
                System.out.println("gemStoreBuySprite[" + i + "]" + gemStoreBuySprite[i]);
                // buyXY holds resting coordinates, so a touch hits the button where it settles
                // even while it is scaled.
                if (checkBoundaries(x, y, buyXY[i][0], buyXY[i][1], gemStoreBuySprite[i])) {
                    playClickSound();
                    gemStoreBuySprite[i].setScale(0.9f);
                    Tween.to(gemStoreBuySprite[i], SpriteTween.SCALE, 0.81f)
                            .target(1, 1)
                            .ease(Bounce.OUT)
                            .start(tweenManagerStore);
                    // Starts the purchase for row i. Gems are credited later, when
                    // reconAfterPurchase sees isAnyGemRecon report it.
                    actionResolver.onBuyButtonClicked(game.SKU_GEM[i]);
                    actionResolver.sendToGoogleAnalytics("Start - " + game.SKU_GEM[i] + " buy clicked");
                    return;
                }
            }
        } else if (comboStoreSelected) {
            for (int i = 0; i < comboItemCount; i++) {
                if (checkBoundaries(x, y, buyXY[i][0], buyXY[i][1], comboStoreBuySprite[i])) {
                    playClickSound();
                    comboStoreBuySprite[i].setScale(0.9f);
                    Tween.to(comboStoreBuySprite[i], SpriteTween.SCALE, 0.81f)
                            .target(1, 1)
                            .ease(Bounce.OUT)
                            .start(tweenManagerStore);
                    // Starts the combo purchase for row i, which reconAfterPurchase credits
                    // through comboRecon.
                    actionResolver.onBuyButtonClicked(game.SKU_COMBO[i]);
                    actionResolver.sendToGoogleAnalytics("Start - " + game.SKU_COMBO[i] + " buy clicked");
                    return;
                }
            }
        } else if (saleStoreSelected) {
            for (int i = 0; i < saleItemCount; i++) {
                if (checkBoundaries(x, y, buyXY[i][0], buyXY[i][1], saleStoreBuySprite[i])) {
                    playClickSound();
                    saleStoreBuySprite[i].setScale(0.9f);
                    Tween.to(saleStoreBuySprite[i], SpriteTween.SCALE, 0.81f)
                            .target(1, 1)
                            .ease(Bounce.OUT)
                            .start(tweenManagerStore);
                    // Starts the sale purchase for row i, credited in reconAfterPurchase through
                    // saleGemPointer.
                    actionResolver.onBuyButtonClicked(game.SKU_SALE[i]);
                    actionResolver.sendToGoogleAnalytics("Start - " + game.SKU_SALE[i] + " buy clicked");
                    return;
                }
            }
        }
    }

    // The sale catalogue is fixed: a single item.
    private String[] getSaleItemPrice(){
        // One price per sale item, in the same order as getSaleItemName.
        String itemPrice[] = {"$ 0.99"};
        return itemPrice;
    }

    private String[] getSaleItemName(){
        // One entry per sale item.
        String itemName[] = {"30"};
        return itemName;
    }

    private int getSaleItemCount(){
        // Must match the one-entry arrays above. Raising it needs one entry per item in
        // game.SKU_SALE, game.saleGemPointer and game.saleItemPrice, since all are indexed by row.
        return 1;
    }

    private void handleTouchInRewardScreen(float x, float y) {
        // Yes starts the rewarded video with the start screen as target, and No slides the
        // notification off to the left. Both set scale 0.81 and tween back over 0.5 s.
        if (checkBoundaries(x, y, rewardGemsNotificationYesSpriteXY[0], rewardGemsNotificationYesSpriteXY[1], game.rewardGemsNotificationYesSprite)) {
            playClickSound();
            game.rewardGemsNotificationYesSprite.setScale(0.81f);
            Tween.to(game.rewardGemsNotificationYesSprite, SpriteTween.SCALE, 0.5f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerRewardGemNotification);
            // Reset when the next notification is set up, or in dispose. Until then, pause drops
            // any pending notification.
            rewardedVideoYesPressed = true;
            actionResolver.showRewardedVideo(game.startscreen);
            actionResolver.sendToGoogleAnalytics("Start - Reward Screen - Rewarded Video Clicked - Yes ");
        } else if (checkBoundaries(x, y, rewardGemsNotificationNoSpriteXY[0], rewardGemsNotificationNoSpriteXY[1], game.rewardGemsNotificationNoSprite)) {
            playClickSound();
            game.rewardGemsNotificationNoSprite.setScale(0.81f);
            Tween.to(game.rewardGemsNotificationNoSprite, SpriteTween.SCALE, 0.5f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerRewardGemNotification);
            // The No button only slides the notification away; the gems were already credited when
            // it first appeared.
            setTimeLineTweenSequenceForRewardGemNotificationLeft();
            actionResolver.sendToGoogleAnalytics("Start - Reward Screen - Rewarded Video Clicked - No ");
        }
    }


    private void handleTouchInLevelBoard(float x, float y) {
        // Balloons are tested first, so a balloon overlapping the close button or the video icon
        // takes the touch.
        if (isAnyChildLevelTouched(x, y)) {
            // The click plays for every balloon, locked or not.
            playClickSound();
            // Each game background loads once and is kept on game for reuse. aspect2 picks the
            // alternate image pair.
            if (game.BACKGROUND_BALL_POOL_TEMP == null) {
                if (game.aspect2) {
                    game.BACKGROUND_BALL_POOL_TEMP = new Texture(
                            Gdx.files.internal("data/backgroundballpoolgametemp_aspect2.png"));
                } else {
                    game.BACKGROUND_BALL_POOL_TEMP = new Texture(
                            Gdx.files.internal("data/backgroundballpoolgametemp.png"));
                }
                game.BACKGROUND_BALL_POOL_TEMP.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            if (game.BACKGROUND_BALL_POOL_FINAL == null) {
                if (game.aspect2) {
                    game.BACKGROUND_BALL_POOL_FINAL = new Texture(
                            Gdx.files.internal("data/backgroundballpoolgamefinal_aspect2.png"));
                } else {
                    game.BACKGROUND_BALL_POOL_FINAL = new Texture(
                            Gdx.files.internal("data/backgroundballpoolgamefinal.png"));
                }
                game.BACKGROUND_BALL_POOL_FINAL.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            // The lock key is CHILD_LEVEL_LOCK followed by a flat index, parentLevelIdx *
            // TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL + childLevelIdx. With 12 children per parent,
            // parent 2 and child 3 give index 27. A key that was never written reads as false, so
            // that level counts as unlocked.
            boolean isChildLevelLocked = prefs.getBoolean(game.CHILD_LEVEL_LOCK
                    + Integer.toString(parentLevelIdx * game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL + childLevelIdx));
            if (!isChildLevelLocked) {

                // Only an unlocked level starts loading; a locked one just plays the click.
                showLoading = true;
                // Each colour component is a 0 to 255 value scaled into 0..1, with full alpha.
                singlePixelTextureRed = createSinglePixelTexture(64f/255f, 15f/255f, 19f/255f, 1.0f);
                singlePixelTextureGreen = createSinglePixelTexture(0f/255f, 99f/255f, 33f/255f, 1.0f);

                // Places the loading frame and fades it in.
                setTimeLineTweenSequenceForLoading();
            }
        } else if (x >= closeSprite.getX() && x <= (closeSprite.getX() + closeSprite.getRegionWidth()) && y >= closeSprite.getY()
                && y <= (closeSprite.getY() + closeSprite.getRegionHeight())) {
            // This hit area is the unscaled region rectangle at the sprite position, not the
            // checkBoundaries test.
            playClickSound();
            // Starts the closing animation; the flags reset later, through
            // callbackLevelBalloonDown.
            closeLevelPopUp();
        }else if (checkBoundaries(x, y, rewardedVideoIconSpriteXY[0], rewardedVideoIconSpriteXY[1], game.rewardedVideoIconSprite)) {
            // The icon is tested against resting coordinates from
            // setupGameTextureRewardedVideoCoordinates.
            game.rewardedVideoIconSprite.setScale(0.7f);
            Tween.to(game.rewardedVideoIconSprite, SpriteTween.SCALE, 0.5f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerRewardedVideo);
            // The icon bounces on every tap, but the sound, analytics and video run only once an
            // ad has loaded. addRewardGemsNow and rewardGemNotificationShown are cleared before
            // the video is shown.
            if(game.rewardedVideoAdLoaded)
            {
                game.addRewardGemsNow = false;
                rewardGemNotificationShown = false;
                playClickSound();
                actionResolver.showRewardedVideo(game.startscreen);
                actionResolver.sendToGoogleAnalytics("Start -  LevelBoard - Rewarded Video Clicked ");
            }
        }
    }

    private void setTimeLineTweenSequenceForLoading() {
        // The loading frame fades in over 0.1 s.
        float tweenTime = 0.1f;
        // The sprite is centred horizontally and placed 300 units below centre. A 200x100 region
        // with the camera at (240, 400) goes to (140, 50).
        loadingSprite.setPosition(camera.position.x - (loadingSprite.getRegionWidth() / 2),camera.position.y - (loadingSprite.getRegionHeight() / 2 ) - 300);
        // A single 0.1 s tween sits in a one-entry parallel block, and the COMPLETE callback sets
        // loadingTweenDone.
        Timeline.createSequence().beginParallel()
                .push(Tween.to(loadingSprite, SpriteTween.OPACITY, tweenTime).target(1).ease(Quint.OUT)).end()
                .setCallback(callbackloadingTweenDone).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerLoading);
    }

    private void handleTouchInSettingBoard(float x, float y) {
        // The close area is tested first, using the unscaled region rectangle rather than
        // checkBoundaries.
        if (x >= closeSprite.getX() && x <= (closeSprite.getX() + closeSprite.getRegionWidth()) && y >= closeSprite.getY()
                && y <= (closeSprite.getY() + closeSprite.getRegionHeight())) {
            playClickSound();
            // closeSettingPopUp saves and then animates; settingSelected clears only when that
            // animation completes.
            closeSettingPopUp();
        } else if (checkBoundaries(x, y, musicToggleButtonX, musicToggleButtonY, musicToggleSprite)) {
            playClickSound();
            // Each toggle flips, swaps its region and saves before its bounce starts, so the
            // stored state does not wait on the animation.
            musicToggle = !musicToggle;
            if (musicToggle) {
                musicToggleSprite
                        .setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));
            } else {
                musicToggleSprite.setRegion(
                        new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));
            }
            // Saves all three toggles, not just the one that changed.
            saveSettingState();
            musicToggleSprite.setScale(0.81f);
            Tween.to(musicToggleSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT)
                    .start(tweenManagerButton);
        } else if (checkBoundaries(x, y, soundToggleButtonX, soundToggleButtonY, soundToggleSprite)) {
            playClickSound();
            soundToggle = !soundToggle;
            if (soundToggle) {
                soundToggleSprite
                        .setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));
            } else {
                soundToggleSprite.setRegion(
                        new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));
            }
            saveSettingState();
            soundToggleSprite.setScale(0.81f);
            Tween.to(soundToggleSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT)
                    .start(tweenManagerButton);
        } else if (checkBoundaries(x, y, notificationToggleButtonX, notificationToggleButtonY,
                notificationToggleSprite)) {
            playClickSound();
            // notificationToggle is static, unlike the music and sound toggles, so its value is
            // shared by all instances.
            notificationToggle = !notificationToggle;
            if (notificationToggle) {
                notificationToggleSprite
                        .setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));
            } else {
                notificationToggleSprite.setRegion(
                        new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));
            }
            saveSettingState();
            notificationToggleSprite.setScale(0.81f);
            Tween.to(notificationToggleSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT)
                    .start(tweenManagerButton);
        } else if (checkBoundaries(x, y, okXY[0], okXY[1], okSprite)) {
            // OK closes the popup first and plays the click last, after starting its bounce from
            // 0.93.
            closeSettingPopUp();
            okSprite.setScale(0.93f);
            Tween.to(okSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT)
                    .start(tweenManagerButton);
            playClickSound();
        }

    }

    /**
     * Array order decides, so the first balloon whose bounds hold the point wins. childLevelIdx is
     * set only on a hit and stays unchanged otherwise. levelBalloonSprite needs at least as many
     * entries as levelBalloonCoordinates.
     */
    private boolean isAnyChildLevelTouched(float x, float y) {

        for (int i = 0; i < levelBalloonCoordinates.length; i++) {
            // This overload uses the balloon's getWidth and getHeight, ignoring its 0.79 scale and
            // its rotation.
            if (checkBoundaries(x, y, levelBalloonCoordinates[i], levelBalloonSprite[i])) {
                childLevelIdx = i;
                return true;
            }
        }

        return false;
    }
    /**
     * Vertical distance between the settings rows, set to 140 each time the popup's coordinates
     * are computed.
     */
    private float gapY;
    private float[] settingHeadingXY;
    private float musicToggleButtonX;
    private int[] storeXY;
    private float notificationToggleButtonX;
    private float notificationToggleButtonY;
    private float soundToggleButtonY;
    /**
     * Set in create from canShowRateDialog, and cleared by callbackRatingUpDone or dispose.
     */
    private static boolean ratingSelected;

    private TweenManager tweenManagerRewardedVideo;
    private float[] okXY;

    /**
     * Set by a touch on an unlocked balloon. It blocks touches, and the Back key on the level
     * board, until the screen switches.
     */
    private boolean showLoading;

    /**
     * Static, set by callbackLevelPopUpEnd or resize, and cleared when the level board closes.
     */
    private static boolean canShowLevelBoardButton;

    /**
     * Static, set by a settings tap and cleared by callbackSettingPopDownIconEnd when the closing
     * animation ends.
     */
    private static boolean settingSelected;
    /**
     * Set when the more-apps icon is tapped.
     */
    private boolean moreAppsSelected;

    /**
     * Targets are tested in a fixed order and only the first hit acts, so where sprites overlap
     * the earlier branch wins and a single touch never opens two popups.
     */
    private void handleTouchInStartScreen(float x, float y) {
        if (checkBoundaries(x, y, settingXY, settingSprite)) {
            playClickSound();
            // Zeroing the fling stops the map from coasting behind the opening popup.
            flingDistance = 0;
            settingSelected = true;
            showSettingPopUp();
        }
        else if (checkBoundaries(x, y, moreAppsXY, moreAppsSprite)) {
            playClickSound();
            flingDistance = 0;
            moreAppsSelected = true;
            actionResolver.sendToGoogleAnalytics("Start - " + game.moreAppsClickAnalytics);
            showMoreAppsPopUp();

        }
        //store
        else if (checkBoundaries(x, y, storeXY, storeSprite)) {
            playClickSound();
            // The store opens only if isIABAvailable(true) reports billing as available; otherwise
            // the tap only plays the click.
            if (actionResolver.isIABAvailable(true))
                showStoreScreen();

        }
        //life bar
        else if (checkBoundaries(x, y, lifeBarSpriteXY, lifeBarSprite)) {
            playClickSound();
            // The life screen can also be opened by a level tap when no lives are left.
            showLifePopUp();
        } else if (isAnyParentLevelTouched(x, y)) {
            playClickSound();
            // With no lives left, a level touch shows the life popup instead, whatever the lock
            // state.
            if (game.lifeCount < 1)
                showLifePopUp();
            else {
                // Locks are stored per parent level under the lock key plus the index. Preferences
                // return false for a missing key, so a level with no stored lock counts as
                // unlocked.
                if (prefs.getBoolean(game.PARENT_LEVEL_LOCK + Integer.toString(parentLevelIdx)) == false) {
                    // Routes render, touch and Back handling to the level board from the next
                    // frame.
                    levelHomeSelected = true;
                    flingDistance = 0;
                    // Stopping the pulsing icon tween and resetting every home icon to 0.9 leaves
                    // no icon frozen mid-pulse behind the popup. Clearing the setup flag lets the
                    // pulse be rebuilt later.
                    killTweenManagers(tweenManagerCurrentLevelIcon);
                    for (Sprite sprite : levelHomeSprite) {
                        sprite.setScale(levelIconScale);
                    }
                    currentLevelIconAnimationTweenSetupDone = false;
                    // Opens the board for the parent just stored in parentLevelIdx.
                    showLevelSelectionPopUp();
                }
            }
        }
    }

    /**
     * Clearing the setup flags makes the store and its three item tweens rebuild on every opening.
     * Prices are fetched before the store is shown, and the gem tab is the default selection.
     */
    private void showStoreScreen() {
        flingDistance = 0;
        tweenSetupForStoreScreenGemItemDone = false;
        tweenSetupForStoreScreenComboItemDone = false;
        tweenSetupForStoreScreenSaleItemDone = false;
        // Prices are fetched from the platform on every opening, so the rows show the latest
        // strings.
        game.gemItemPrice = actionResolver.getGemItemPrice();
        game.comboItemPrice = actionResolver.getComboItemPrice();
        game.saleItemPrice = actionResolver.getSaleItemPrice();
        actionResolver.sendToGoogleAnalytics("Start - " + game.storeClickAnalytics);
        tweenSetupForStoreScreenDone = false;
        storeSelected = true;
        gemStoreSelected = true;
    }

    private boolean isAnyParentLevelTouched(float x, float y) {
        // Only touches below releaseSet times the screen height are tested against level icons.
        // The first matching icon wins and is recorded in parentLevelIdx as a side effect.
        // levelHomeXY and levelHomeSprite are indexed together and must have the same length.
        if (y < (game.releaseSet * game.SCREEN_HEIGHT)) {
            for (int i = 0; i < levelHomeXY.length; i++) {
                if (checkBoundaries(x, y, levelHomeXY[i], levelHomeSprite[i])) {
                    parentLevelIdx = i;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * boundary[0] is x and boundary[1] is y. Edges are inclusive. The test uses getWidth and
     * getHeight, which ignore the sprite's current scale.
     */
    private boolean checkBoundaries(float x, float y, int[] boundary, Sprite sprite) {
        // Example: boundary (100, 200) and a 50 by 40 sprite accept x 100 to 150 and y 200 to 240.
        return x >= boundary[0] && x <= (boundary[0] + sprite.getWidth()) && y >= boundary[1] && y <= (boundary[1] + sprite.getHeight());
    }

    /**
     * This overload uses the texture region size and treats a null sprite as never hit.
     */
    private boolean checkBoundaries(float x, float y, float originX, float originY, Sprite sprite) {
        if (sprite == null)
            return false;
        // The region size also ignores scale, rotation and origin.
        return (x >= originX && x <= (originX + sprite.getRegionWidth()) && y >= originY && y <= (originY + sprite.getRegionHeight()));
    }

    public void getGameState() {
        // A missing "saveGameState" key reads as false, so a first run gets FRESH.
        if (prefs.getBoolean("saveGameState")) {
            KEYSTATE = RESUME;
        } else {
            KEYSTATE = FRESH;
        }
    }

    /**
     * Writes the status under KEY_GAME_START_STATUS.
     */
    private void setGameStartStatus(String status) {
        // flush writes the value immediately rather than waiting for a later save.
        prefs.putString(KEY_GAME_START_STATUS, status);
        prefs.flush();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back closes only the topmost open layer, in this priority: level popup, settings,
        // rating, store, life popup. The app exits only when none of these is open. The method
        // returns false for every key, so the event is never marked as consumed.
        if (keycode == Input.Keys.BACK) {
            System.out.println("Start Screen - back key pressed - ratingSelected : " + ratingSelected);
            if (levelHomeSelected) {
                // While reward gems are pending, Back plays the reward notification sequence
                // instead of closing the level popup. While loading, Back is ignored.
                if (game.addRewardGemsNow) {
                    playClickSound();
                    // The same slide-out as the No button, with a click but no analytics event.
                    setTimeLineTweenSequenceForRewardGemNotificationLeft();
                } else {
                    if (showLoading == false) {
                        closeLevelPopUp();
                    }
                }
            } else if (settingSelected) {
                closeSettingPopUp();
            } else if (ratingSelected) {
                // Back on the rating board counts as Later, calling rateLater at once instead of
                // waiting for a bounce.
                actionResolver.rateLater();
                setTimeLineTweenSequenceForRatingUp();
            } else if (storeSelected) {
                // The same closing path as the store's close button, including the selected tab's
                // row shrink.
                setTimeLineTweenSequenceForStoreUp();
                if (gemStoreSelected) {
                    setTimeLineTweenSequenceForStoreGemItemUp();
                } else if (comboStoreSelected) {
                    setTimeLineTweenSequenceForStoreComboItemUp();
                } else if (saleStoreSelected) {
                    setTimeLineTweenSequenceForStoreSaleItemUp();
                }
            } else if (lifeBarSelected) {
                if (game.addRewardGemsNow) {
                    setTimeLineTweenSequenceForRewardGemNotificationLeft();
                } else {
                    // The closing timeline's callback clears lifeBarSelected.
                    setTimeLineTweenSequenceForLifeScreenGo();
                }
            } else {
                // The start status is reset and flushed before exit, so the next launch reads
                // FRESH.
                setGameStartStatus(FRESH);
                // Reads the stored toggle rather than the notificationToggle field.
                if (prefs.getBoolean("notificationToggle")) {
                    actionResolver.setNotification(getSuitableNotificationMsg());
                }
                // Exits only after the status and notification have been handled.
                Gdx.app.exit();
            }
        }
        return false;
    }

    /**
     * To get correct notification message to display depending upon what user is missing (Reward)
     */
    private String[] getSuitableNotificationMsg() {
        ArrayList<String[]> values = new ArrayList<String[]>();
        // The welcome entry is always added, so the list is never empty.
        String[] msg = {"Welcome Back", "Welcome Back to play zone. We Missed you a lot !!!"};
        // msg is reused and overwritten for each reward, so every entry must be a clone or all
        // entries would end up holding the last message.
        values.add(msg.clone());
        // Each threshold compares a count read from preferences, and a missing key reads as 0.
        if (prefs.getInteger(game.GEMS_COUNT) > 30) {
            msg[0] = "More Gems";
            msg[1] = "We were looking for you for the past 10 days to hand over your treasure of 30 gems";
            values.add(msg.clone());
        }
        if (prefs.getInteger(game.MOVE_COUNT) > 5) {
            msg[0] = "More Moves";
            msg[1] = "Good that you are back, You have additional 5 moves in the game";
            values.add(msg.clone());
        }
        if (prefs.getInteger(game.TIME_COUNT) > 10) {
            msg[0] = "You saved time";
            msg[1] = "Got some extra time. Try some more levels.";
            values.add(msg.clone());
        }
        if (prefs.getInteger(game.HAMMER_COUNT) > 1) {
            msg[0] = "Hammer";
            msg[1] = "Bang the game !";
            values.add(msg.clone());
        }
        if (prefs.getInteger(game.ARROW_COUNT) > 1) {
            msg[0] = "Arrows";
            msg[1] = "Arrows are back. Fire it";
            values.add(msg.clone());
        }
        if (prefs.getInteger(game.MAGIC_WAND_COUNT) > 1) {
            msg[0] = "Magic Wand";
            msg[1] = "Magic spell is back. Do Magic !";
            values.add(msg.clone());
        }
        if (prefs.getInteger(game.STOP_SPAWN_COUNT) > 1) {
            msg[0] = "Stop spawn";
            msg[1] = "Welcome Back. Stop spawn power can be used in addition";
            values.add(msg.clone());
        }
        if (prefs.getInteger(game.DESTROY_50_PERC_COUNT) > 1) {
            msg[0] = "Destroy";
            msg[1] = "Back with Great power. 50% wipe off the board can be used.";
            values.add(msg.clone());
        }
        // Shuffling and then taking entry 0 picks one candidate at random.
        Collections.shuffle(values);
        return values.get(0);
    }

    private void closeLevelPopUp() {
        // Only starts the closing animation; the flags reset when render consumes
        // canResetPopUpLevelClosedRelatedFlags.
        showLevelSelectionPopDown();
    }

    /**
     * All level popup tween managers are killed so that no leftover tween keeps moving sprites
     * after the popup's flags are cleared.
     */
    private void closeLevelPopUpResetFlags() {
        // With levelHomeSelected false, render draws the map again and handleTouch routes touches
        // to the start screen.
        levelHomeSelected = false;
        canShowLevelBoardButton = false;
        currentLevelBalloonTweenSetupDone = false;
        canShowCurrentLevelBalloonAnimation = false;
        killTweenManagers(tweenManagerForCurrentLevelBalloon);
        killTweenManagers(tweenManagerForLevelBalloon);
        killTweenManagers(tweenManagerLevelPopUpBoard);
        killTweenManagers(tweenManagerRewardedVideo);
    }

    private void closeSettingPopUp() {
        // Saved before the animation starts, so the stored toggles do not depend on it finishing.
        saveSettingState();
        setTimeLineTweenSequenceForSettingDown();
    }

    /**
     * Textures are loaded once; later openings only refresh the toggle images from the saved
     * state. Coordinates are recomputed on every opening because they depend on the current camera
     * position.
     */
    private void showSettingPopUp() {
        // The icon bounce runs on tweenManagerForSettingIcon, which render advances every frame.
        settingSprite.setScale(0.7f);
        Tween.to(settingSprite, SpriteTween.SCALE, 0.5f).target(1f, 1f).ease(Bounce.OUT).start(tweenManagerForSettingIcon);
        // Reloads the toggles from preferences first, so the sprites built below match what is
        // stored.
        getSettingState();
        if (settingPopUpTextures == false) {
            setupGameTextureForSettingPopUp();
        } else {
            setSettingButtonToggleState();
        }
        // This must run before the up timeline is built, because the timeline reads these fields
        // when it is created.
        setupGameTextureForSettingPopUpCoordinates();
        setTimeLineTweenSequenceForSettingUp();
    }

    /**
     * This bounce runs on the settings icon tween manager, which it shares with the settings icon.
     */
    private void showMoreAppsPopUp() {
        // Bounces from 0.7 to 1 in 0.3 s; the store page opens only when the bounce completes.
        moreAppsSprite.setScale(0.7f);
        Tween.to(moreAppsSprite, SpriteTween.SCALE, 0.3f).target(1f, 1f).ease(Bounce.OUT).setCallback(callbackMoreAppPopUpIconEnd).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerForSettingIcon);
    }

    /**
     * The three rows sit gapY apart: music at iconY+140, sound at iconY, notification at
     * iconY-140. Each toggle is centred vertically on its row icon. With camera y 960 and an icon
     * 100 high, iconY is 910, giving rows at 1050, 910 and 770.
     */
    private void setupGameTextureForSettingPopUpCoordinates() {
        iconY = camera.position.y - musicSetting.getHeight() / 2;
        gapY = 140;

        // The heading is centred horizontally.
        settingHeadingXY[0] = camera.position.x - setting.getWidth() / 2;
        // The heading sits 150 below the popup's top edge.
        settingHeadingXY[1] = camera.position.y + popUpSprite.getHeight() / 2 - 150;

        okXY[0] = camera.position.x - okSprite.getWidth() / 2;
        // The OK button sits 200 above the popup's bottom edge.
        okXY[1] = camera.position.y - popUpSprite.getHeight() / 2 + 200;

        // All toggles share one X. On a screen 1080 wide, 1080 times 0.12962963 is 140 px right of
        // the camera centre.
        musicToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;
        soundToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;
        notificationToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;

        musicToggleButtonY = iconY + gapY + musicSetting.getHeight() / 2 - musicToggleSprite.getHeight() / 2;
        soundToggleButtonY = iconY + soundSetting.getHeight() / 2 - soundToggleSprite.getHeight() / 2;
        notificationToggleButtonY = iconY - gapY + notificationSetting.getHeight() / 2 - notificationToggleSprite.getHeight() / 2;
    }

    /**
     * These positions equal the end targets of the up timeline, so a resize puts each sprite where
     * the animation would have left it. All three row icons take their X from the notification
     * icon's width.
     */
    private void setPositionForSettingButtonsAfterResize() {
        popUpSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2, camera.position.y - popUpSprite.getHeight() / 2);
        // render repositions closeSprite every frame while settings are open, so this value is
        // overwritten on the next frame.
        closeSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2, camera.position.y - popUpSprite.getHeight() / 2);

        setting.setPosition(settingHeadingXY[0], settingHeadingXY[1]);
        // All three rows share one x: 7% of the screen width right of centre, minus the
        // notification icon's width.
        notificationSetting.setPosition(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY - gapY);
        musicSetting.setPosition(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY + gapY);
        soundSetting.setPosition(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY);

        soundToggleSprite.setPosition(soundToggleButtonX, soundToggleButtonY);
        musicToggleSprite.setPosition(musicToggleButtonX, musicToggleButtonY);
        notificationToggleSprite.setPosition(notificationToggleButtonX, notificationToggleButtonY);

        okSprite.setPosition(okXY[0], okXY[1]);
    }

    /**
     * Every sprite starts at the camera centre. The popup and close sprites start at scale 0 and
     * grow by a relative 1 to full size. Row sprites are preset to 0.63 scale and 0.4 alpha before
     * tweening to 1.
     */
    private void setTimeLineTweenSequenceForSettingUp() {
        // Every sprite starts at the camera centre, so the rows and toggles fly out from the
        // middle of the popup.
        popUpSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2, camera.position.y - popUpSprite.getHeight() / 2);
        closeSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2, camera.position.y - popUpSprite.getHeight() / 2);

        setting.setPosition(camera.position.x - setting.getWidth() / 2, camera.position.y - setting.getHeight() / 2);
        notificationSetting.setPosition(camera.position.x - notificationSetting.getWidth() / 2, camera.position.y - notificationSetting.getHeight() / 2);

        musicSetting.setPosition(camera.position.x - musicSetting.getWidth() / 2, camera.position.y - musicSetting.getHeight() / 2);
        soundSetting.setPosition(camera.position.x - soundSetting.getWidth() / 2, camera.position.y - soundSetting.getHeight() / 2);

        soundToggleSprite.setPosition(camera.position.x - soundSetting.getWidth() / 2, camera.position.y - soundSetting.getHeight() / 2);

        musicToggleSprite.setPosition(camera.position.x - musicToggleSprite.getWidth() / 2, camera.position.y - musicToggleSprite.getHeight() / 2);

        notificationToggleSprite.setPosition(camera.position.x - soundSetting.getWidth() / 2, camera.position.y - soundSetting.getHeight() / 2);

        okSprite.setPosition(camera.position.x - soundSetting.getWidth() / 2, camera.position.y - soundSetting.getHeight() / 2);

        popUpSprite.setAlpha(1f);
        popUpSprite.setScale(0);

        closeSprite.setAlpha(1f);
        closeSprite.setScale(0);

        // The Tween.set calls apply instantly, one after another, before the parallel block runs,
        // so every row starts small and faint.
        Timeline.createSequence()
                .push(Tween.set(musicSetting, SpriteTween.SCALE).target(0.63f, 0.63f))
                .push(Tween.set(musicSetting, SpriteTween.OPACITY).target(0.4f))
                .push(Tween.set(soundSetting, SpriteTween.SCALE).target(0.63f, 0.63f))
                .push(Tween.set(soundSetting, SpriteTween.OPACITY).target(0.4f))
                .push(Tween.set(notificationSetting, SpriteTween.SCALE).target(0.63f, 0.63f))
                .push(Tween.set(notificationSetting, SpriteTween.OPACITY).target(0.4f))
                .push(Tween.set(setting, SpriteTween.SCALE).target(0.63f, 0.63f))
                .push(Tween.set(setting, SpriteTween.OPACITY).target(0.4f))

                .push(Tween.set(musicToggleSprite, SpriteTween.SCALE).target(0.63f, 0.63f))
                .push(Tween.set(musicToggleSprite, SpriteTween.OPACITY).target(0.4f))
                .push(Tween.set(soundToggleSprite, SpriteTween.SCALE).target(0.63f, 0.63f))
                .push(Tween.set(soundToggleSprite, SpriteTween.OPACITY).target(0.4f))
                .push(Tween.set(notificationToggleSprite, SpriteTween.SCALE).target(0.63f, 0.63f))
                .push(Tween.set(notificationToggleSprite, SpriteTween.OPACITY).target(0.4f))

                .push(Tween.set(okSprite, SpriteTween.SCALE).target(0.63f, 0.63f))
                .push(Tween.set(okSprite, SpriteTween.OPACITY).target(0.4f))

                .beginParallel()
                .push(Tween.to(popUpSprite, SpriteTween.SCALE, 0.41f).targetRelative(1, 1).ease(Back.OUT))
                .push(Tween.to(closeSprite, SpriteTween.SCALE, 0.41f).targetRelative(1, 1).ease(Back.OUT))


                .pushPause(0.4f)
                .push(Tween.to(setting, SpriteTween.OPACITY, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(setting, SpriteTween.SCALE, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(setting, SpriteTween.POSITION_XY, 0.7f).target(settingHeadingXY[0], settingHeadingXY[1]).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(musicSetting, SpriteTween.OPACITY, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(musicSetting, SpriteTween.SCALE, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(musicSetting, SpriteTween.POSITION_XY, 0.7f).target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY + gapY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(soundSetting, SpriteTween.OPACITY, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(soundSetting, SpriteTween.SCALE, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(soundSetting, SpriteTween.POSITION_XY, 0.7f).target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(notificationSetting, SpriteTween.OPACITY, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(notificationSetting, SpriteTween.SCALE, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(notificationSetting, SpriteTween.POSITION_XY, 0.7f).target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY - gapY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(musicToggleSprite, SpriteTween.OPACITY, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(musicToggleSprite, SpriteTween.SCALE, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(musicToggleSprite, SpriteTween.POSITION_XY, 0.7f).target(musicToggleButtonX, musicToggleButtonY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(soundToggleSprite, SpriteTween.OPACITY, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(soundToggleSprite, SpriteTween.SCALE, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(soundToggleSprite, SpriteTween.POSITION_XY, 0.7f).target(soundToggleButtonX, soundToggleButtonY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(notificationToggleSprite, SpriteTween.OPACITY, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(notificationToggleSprite, SpriteTween.SCALE, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(notificationToggleSprite, SpriteTween.POSITION_XY, 0.7f).target(notificationToggleButtonX, notificationToggleButtonY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(okSprite, SpriteTween.OPACITY, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(okSprite, SpriteTween.SCALE, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(okSprite, SpriteTween.POSITION_XY, 0.7f).target(okXY[0], okXY[1]).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))
                .end().start(tweenManagerSettingPopUpIcon);
    }

	/**
	 * Static, so it is shared by every StartScreen and keeps its value when a new one is made.
	 * Only callbackLevelBalloon sets it.
	 */
	private static boolean canShowCurrentLevelBalloonAnimation;

	/**
	 * One-shot guard for the current balloon's endless pulse. closeLevelPopUpResetFlags and
	 * dispose clear it.
	 */
	private boolean currentLevelBalloonTweenSetupDone;
	/**
	 * One-shot guard for the current home icon's pulse. A level tap and dispose clear it.
	 */
	private boolean currentLevelIconAnimationTweenSetupDone;
	
	/**
	 * Holds only the current home icon's endless pulse; a level tap kills it.
	 */
	private TweenManager tweenManagerCurrentLevelIcon;


	/**
	 * Holds the level board's grow and shrink timelines.
	 */
	private TweenManager tweenManagerLevelPopUpBoard;
	/**
	 * Holds the balloons' fly-out and fold-back timelines.
	 */
	private TweenManager tweenManagerForLevelBalloon;
	/**
	 * Holds the current balloon's endless pulse, killed before the board closes.
	 */
	private TweenManager tweenManagerForCurrentLevelBalloon;
	/**
	 * Resting position of the gems image next to the video icon.
	 */
	private float[] rewardedVideoGemsSpriteXY;

	/**
	 * The callbacks are static, so they can only raise static flags, never touch one screen's
	 * fields.
	 */
	private static TweenCallback callbackLevelBalloonDown = new TweenCallback() {
		// Registered only with COMPLETE on each balloon's fold-back timeline.
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				// render consumes this on its next level board frame and resets the board's flags.
				canResetPopUpLevelClosedRelatedFlags = true;
			}
		}
	};

	/**
	 * Does not check the type because the only timeline using it registers COMPLETE alone. Adding
	 * other triggers there would clear settingSelected early.
	 */
	private static TweenCallback callbackSettingPopDownIconEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// Hands the frame back to the map or the next open board in render.
			settingSelected = false;
		}
	};
	/**
	 * Row icons of the settings popup, loaded once from the settings atlas.
	 */
	private Sprite musicSetting, soundSetting, notificationSetting;
	/**
	 * Toggle sprites, rebuilt by setSettingButtonToggleState whenever the stored state is applied.
	 */
	private Sprite musicToggleSprite, soundToggleSprite, notificationToggleSprite;


	/**
	 * Holds the settings popup's opening and closing timelines.
	 */
	private TweenManager tweenManagerSettingPopUpIcon;

	/**
	 * Target positions are evaluated once, when this timeline is built, so the sprites close
	 * toward where the camera centre was at this call even if the camera moves during the 0.3 run.
	 */
	private void setTimeLineTweenSequenceForSettingDown() {

		// Everything shrinks to 0 and fades in 0.3 s, except the rows' 0.1 s fades, so the rows
		// vanish before the board.
		Timeline.createSequence()

				.beginParallel()

				.push(Tween.to(popUpSprite, SpriteTween.SCALE, 0.3f).target(0, 0)
						.ease(Linear.INOUT))
				.push(Tween.to(closeSprite, SpriteTween.SCALE, 0.3f).target(0, 0)
						.ease(Linear.INOUT))
				.push(Tween.to(popUpSprite, SpriteTween.OPACITY, 0.3f).target(0).ease(Linear.INOUT))
				.push(Tween.to(closeSprite, SpriteTween.OPACITY, 0.3f).target(0).ease(Linear.INOUT))

				// SETTING BALLOON //
				.push(Tween.to(setting, SpriteTween.OPACITY, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(setting, SpriteTween.SCALE, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(setting, SpriteTween.POSITION_XY, 0.3f)
						.target((camera.position.x - setting.getWidth() / 2),
								(camera.position.y - setting.getHeight() / 2))
						.ease(Linear.INOUT))

				// MUSIC ON/OFF //
				.push(Tween.to(musicSetting, SpriteTween.OPACITY, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(musicSetting, SpriteTween.SCALE, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(musicSetting, SpriteTween.POSITION_XY, 0.3f)
						.target((camera.position.x - musicSetting.getWidth() / 2),
								(camera.position.y - musicSetting.getHeight() / 2))
						.ease(Linear.INOUT))

				// SOUND ON/OFF //
				.push(Tween.to(soundSetting, SpriteTween.OPACITY, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(soundSetting, SpriteTween.SCALE, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(soundSetting, SpriteTween.POSITION_XY, 0.3f)
						.target((camera.position.x - soundSetting.getWidth() / 2),
								(camera.position.y - soundSetting.getHeight() / 2))
						.ease(Linear.INOUT))

				// NOTIFICATION ON/OFF //
				.push(Tween.to(notificationSetting, SpriteTween.OPACITY, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(notificationSetting, SpriteTween.SCALE, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(notificationSetting, SpriteTween.POSITION_XY, 0.3f)
						.target((camera.position.x - notificationSetting.getWidth() / 2),
								(camera.position.y - notificationSetting.getHeight() / 2))
						.ease(Linear.INOUT))


				// MUSIC ON/OFF TOGGLE //
				.push(Tween.to(musicToggleSprite, SpriteTween.OPACITY, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(musicToggleSprite, SpriteTween.SCALE, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(musicToggleSprite, SpriteTween.POSITION_XY, 0.3f)
						.target((camera.position.x - musicToggleSprite.getWidth() / 2),
								(camera.position.y - musicToggleSprite.getHeight() / 2))
						.ease(Linear.INOUT))

				// SOUND ON/OFF TOGGLE//
				.push(Tween.to(soundToggleSprite, SpriteTween.OPACITY, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(soundToggleSprite, SpriteTween.SCALE, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(soundToggleSprite, SpriteTween.POSITION_XY, 0.3f)
						.target((camera.position.x - soundToggleSprite.getWidth() / 2),
								(camera.position.y - soundToggleSprite.getHeight() / 2))
						.ease(Linear.INOUT))

				// NOTIFICATION ON/OFF TOGGLE //
				.push(Tween.to(notificationToggleSprite, SpriteTween.OPACITY, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(notificationToggleSprite, SpriteTween.SCALE, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(notificationToggleSprite, SpriteTween.POSITION_XY, 0.3f)
						.target((camera.position.x - notificationToggleSprite.getWidth() / 2),
								(camera.position.y - notificationToggleSprite.getHeight() / 2))
						.ease(Linear.INOUT))



				// OK BUTTON //
				.push(Tween.to(okSprite, SpriteTween.OPACITY, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(okSprite, SpriteTween.SCALE, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(okSprite, SpriteTween.POSITION_XY, 0.3f)
						.target((camera.position.x - okSprite.getWidth() / 2),
								(camera.position.y - okSprite.getHeight() / 2))
						.ease(Linear.INOUT))

				.end()
				.setCallback(callbackSettingPopDownIconEnd)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerSettingPopUpIcon);
	}





	/**
	 * Opens the level board for parentLevelIdx: loads or refreshes textures, lays out balloons and
	 * video icons, grows the board, and flies the balloons out.
	 */
	private void showLevelSelectionPopUp() {

		float popUpTweenTime = 21f;

		// Textures are set up on the first opening only. Later openings refresh only the balloon
		// number sprites.
		if (!levelSelectionPopUpTextures) {

			// The first opening loads the atlas, the common board and every balloon sprite.
			setupGameTextureForLevelPopUp();

		} else {

			// Only the numbers depend on the parent level, so only they are rebuilt on later
			// openings.
			setBalloonNumberSprite();

		}

		// Must run before the video icons are placed below, because it fills their coordinates.
		setupGameTextureLevelPopUpCoordinates();

		game.rewardedVideoIconSprite.setPosition(rewardedVideoIconSpriteXY[0], rewardedVideoIconSpriteXY[1]);
		game.rewardedVideoInstructionSprite.setPosition(rewardedVideoInstructionSpriteXY[0], rewardedVideoInstructionSpriteXY[1]);
		game.rewardedVideoGemsSprite.setPosition(rewardedVideoGemsSpriteXY[0], rewardedVideoGemsSpriteXY[1]);

		popUpSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2,
				camera.position.y - popUpSprite.getHeight() / 2);

		// The board's home icon is centred on the camera.
		levelHomeInSelectionBoardSprite[getParentLevel()].setPosition(camera.position.x
						- levelHomeInSelectionBoardSprite[getParentLevel()].getWidth() / 2,
				camera.position.y - levelHomeInSelectionBoardSprite[getParentLevel()].getHeight() / 2);

		// The grow tweens below use targetRelative(1, 1), which adds 1 to the starting value.
		// Resetting to 0 here makes them end at 1. Without the reset, a second opening would
		// overshoot.
		popUpSprite.setScale(0);
		popUpSprite.setAlpha(1);

		levelHomeInSelectionBoardSprite[getParentLevel()].setScale(0);
		levelHomeInSelectionBoardSprite[getParentLevel()].setAlpha(1);

		// Placed with popUpSprite's size, not its own, so the close button shares the board's
		// origin.
		closeSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2,
				camera.position.y - popUpSprite.getHeight() / 2);
		closeSprite.setAlpha(1);
		closeSprite.setScale(0);

		// The board, close button and home icon grow in parallel with Back.OUT.
		Timeline
				.createSequence()

				.beginParallel()

				.push(Tween.to(popUpSprite, SpriteTween.SCALE, popUpTweenTime).targetRelative(1, 1).ease(Back.OUT))
				.push(Tween.to(closeSprite, SpriteTween.SCALE, popUpTweenTime).targetRelative(1, 1).ease(Back.OUT))

				.push(Tween.to(levelHomeInSelectionBoardSprite[getParentLevel()], SpriteTween.SCALE, popUpTweenTime)
						.targetRelative(1, 1).ease(Back.OUT))

				.end()
				.setCallback(callbackLevelPopUpEnd).setCallbackTriggers(TweenCallback.COMPLETE)

				.start(tweenManagerLevelPopUpBoard);

		// The balloons fly out at the same time as the board grows.
		setTimeLineTweenSequenceForLevelBalloon();
		// Starts the clock that render reads to advance the board timeline.
		startTime = TimeUtils.millis();
	}

	/**
	 * Puts every pop-up item straight at its resting spot without animation. These formulas must
	 * match the end targets in setTimeLineTweenSequenceForLevelBalloon, or the items jump when
	 * this is used.
	 */
	private void setPositionForNewLevelPopUpItems() {
		// The board is centred on the camera.
		popUpSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2,
				camera.position.y - popUpSprite.getHeight() / 2);
		closeSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2,
				camera.position.y - popUpSprite.getHeight() / 2);

		game.rewardedVideoIconSprite.setPosition(rewardedVideoIconSpriteXY[0], rewardedVideoIconSpriteXY[1]);
		game.rewardedVideoInstructionSprite.setPosition(rewardedVideoInstructionSpriteXY[0], rewardedVideoInstructionSpriteXY[1]);
		game.rewardedVideoGemsSprite.setPosition(rewardedVideoGemsSpriteXY[0], rewardedVideoGemsSpriteXY[1]);

		// The balloon, number, lock and coordinate arrays are indexed together. Loops run to
		// levelBalloonSprite.length, so the others must be at least that long.
		for (int i = 0; i < levelBalloonSprite.length; i++) {

			// Balloons go straight to their coordinates with no offset.
			levelBalloonSprite[i].setPosition(levelBalloonCoordinates[i][0], levelBalloonCoordinates[i][1]);

			// The number is centred on the balloon and shifted 7 left. For a balloon at x 100,
			// width 80, and a number of width 20: 93 + 40 - 10 = 123.
			levelBalloonNumberSprite[i].setPosition((levelBalloonCoordinates[i][0] - 7)
							+ levelBalloonSprite[i].getWidth() / 2 - levelBalloonNumberSprite[i].getWidth() / 2,
					(levelBalloonCoordinates[i][1]) + levelBalloonSprite[i].getHeight() / 2 - levelBalloonNumberSprite[i].getHeight() / 2);


			// The lock sits 20 left of the balloon's centre and 20 above its bottom edge. For a
			// balloon at (100, 200) of width 80, that gives (120, 220).
			levelBalloonChildLockSprite[i].setPosition(
					levelBalloonCoordinates[i][0] + levelBalloonSprite[i].getWidth() / 2 - 20,
					levelBalloonCoordinates[i][1] + 20);
		}
		// The board's home icon stays centred on the camera.
		levelHomeInSelectionBoardSprite[getParentLevel()].setPosition(camera.position.x
						- levelHomeInSelectionBoardSprite[getParentLevel()].getWidth() / 2,
				camera.position.y - levelHomeInSelectionBoardSprite[getParentLevel()].getHeight() / 2);
	}

	/**
	 * Every balloon timeline carries callbackLevelBalloon, so the current-balloon pulse is allowed
	 * as soon as the first one completes. All share the same durations, the longest being 0.81, so
	 * they end together.
	 */
	private void setTimeLineTweenSequenceForLevelBalloon() {

		for (int i = 0; i < levelBalloonSprite.length; i++) {

			// All three parts start at the camera centre, so they fly out from the middle of the
			// board.
			levelBalloonSprite[i].setPosition(camera.position.x - levelBalloonSprite[i].getWidth() / 2,
					camera.position.y - levelBalloonSprite[i].getHeight() / 2);

			// The number starts 7 left of centre, matching its resting offset.
			levelBalloonNumberSprite[i].setPosition(camera.position.x - 7 - levelBalloonNumberSprite[i].getWidth() / 2,
					camera.position.y - levelBalloonNumberSprite[i].getHeight() / 2);

			levelBalloonChildLockSprite[i].setPosition(camera.position.x - levelBalloonChildLockSprite[i].getWidth() / 2,
					camera.position.y - levelBalloonChildLockSprite[i].getHeight() / 2);


			// The instant sets run first so every balloon leaves the camera centre from the same
			// small, faint state, then all three parts grow, fade in and fly out together. The
			// lock settles at 0.7 while balloon and number settle at 0.79.
			Timeline
					.createSequence()

					.push(Tween.set(levelBalloonSprite[i], SpriteTween.SCALE).target(0.63f, 0.63f))
					.push(Tween.set(levelBalloonSprite[i], SpriteTween.OPACITY).target(0.4f))

					.push(Tween.set(levelBalloonNumberSprite[i], SpriteTween.SCALE).target(0.63f, 0.63f))
					.push(Tween.set(levelBalloonNumberSprite[i], SpriteTween.OPACITY).target(0.4f))

					.push(Tween.set(levelBalloonChildLockSprite[i], SpriteTween.SCALE).target(0.63f, 0.63f))
					.push(Tween.set(levelBalloonChildLockSprite[i], SpriteTween.OPACITY).target(0.4f))

					.beginParallel()

					.push(Tween.to(levelBalloonSprite[i], SpriteTween.OPACITY, 0.3f).target(1)
							.ease(Linear.INOUT))
					.push(Tween.to(levelBalloonSprite[i], SpriteTween.SCALE, 0.81f)
							.target(0.79f, 0.79f).ease(TweenEquations.easeInOutElastic))
					.push(Tween
							.to(levelBalloonSprite[i], SpriteTween.POSITION_XY, 0.7f)
							.target((levelBalloonCoordinates[i][0]), 
									(levelBalloonCoordinates[i][1]))
							.ease(TweenEquations.easeOutElastic.a(0.5f)
									.p(0.7f)))

					.push(Tween.to(levelBalloonNumberSprite[i], SpriteTween.OPACITY, 0.3f).target(1)
							.ease(Linear.INOUT))
					.push(Tween.to(levelBalloonNumberSprite[i], SpriteTween.SCALE, 0.81f)
							.target(0.79f, 0.79f).ease(TweenEquations.easeInOutElastic))
					.push(Tween
							.to(levelBalloonNumberSprite[i], SpriteTween.POSITION_XY, 0.7f)
							.target((levelBalloonCoordinates[i][0] - 7)
									+ levelBalloonSprite[i].getWidth()
									/ 2 - levelBalloonNumberSprite[i].getWidth() / 2,
									(levelBalloonCoordinates[i][1]) + levelBalloonSprite[i].getHeight()
									/ 2 - levelBalloonNumberSprite[i].getHeight() / 2)
							.ease(TweenEquations.easeOutElastic.a(0.5f)
									.p(0.7f)))

					.push(Tween.to(levelBalloonChildLockSprite[i], SpriteTween.OPACITY, 0.3f).target(1)
							.ease(Linear.INOUT))
					.push(Tween.to(levelBalloonChildLockSprite[i], SpriteTween.SCALE, 0.81f).target(0.7f, 0.7f)
							.ease(TweenEquations.easeInOutElastic))
					.push(Tween
							.to(levelBalloonChildLockSprite[i], SpriteTween.POSITION_XY,
									0.7f)
							.target(levelBalloonCoordinates[i][0]
											+ levelBalloonSprite[i].getWidth() / 2 - 20,
									levelBalloonCoordinates[i][1] + 20)
							.ease(TweenEquations.easeOutElastic.a(0.5f)
									.p(0.7f)))

					.end()
					.setCallback(callbackLevelBalloon).setCallbackTriggers(TweenCallback.COMPLETE)
					.start(tweenManagerForLevelBalloon);

		}
	}

	private void showLevelSelectionPopDown() {

		// The current-balloon pulse never ends by itself, so its manager is handed over before the
		// balloons shrink, or the pulse would keep acting on a closing balloon.
		killTweenManagers(tweenManagerForCurrentLevelBalloon);

		// This is the same value as the pop-up, so opening and closing take equally long.
		float popUpTweenTime = 21f;

		// No callback here; the reset is driven by the balloon timelines.
		Timeline
				.createSequence()

				.beginParallel()

				.push(Tween.to(popUpSprite, SpriteTween.SCALE, popUpTweenTime).target(0, 0).ease(Linear.INOUT))
				.push(Tween.to(popUpSprite, SpriteTween.OPACITY, popUpTweenTime)
						.target(0).ease(Linear.INOUT))

				.push(Tween.to(closeSprite, SpriteTween.SCALE, popUpTweenTime).target(0, 0).ease(Linear.INOUT))
				.push(Tween.to(closeSprite, SpriteTween.OPACITY, popUpTweenTime)
						.target(0).ease(Linear.INOUT))

				.push(Tween.to(levelHomeInSelectionBoardSprite[getParentLevel()], SpriteTween.SCALE, popUpTweenTime)
						.target(0, 0).ease(Linear.INOUT))
				.push(Tween.to(levelHomeInSelectionBoardSprite[getParentLevel()], SpriteTween.OPACITY, popUpTweenTime)
						.target(0).ease(Linear.INOUT))

				.push(Tween
						.to(levelHomeInSelectionBoardSprite[getParentLevel()], SpriteTween.POSITION_XY, popUpTweenTime)
						.target(
								(camera.position.x - levelHomeInSelectionBoardSprite[getParentLevel()]
										.getWidth() / 2),
								(camera.position.y - levelHomeInSelectionBoardSprite[getParentLevel()]
										.getHeight() / 2))
						.ease(Linear.INOUT))

				.end()

				.start(tweenManagerLevelPopUpBoard);

		// The balloons fold back while the board shrinks.
		setTimeLineTweenSequenceForLevelBalloonDown();
		// Backdates startTime by 160 ms, so elapsed time measured from it already reads 160 when
		// the pop-down begins, against 0 after the pop-up.
		startTime = TimeUtils.millis() - 160;

	}

	/**
	 * Each balloon gets its own timeline, and every one carries callbackLevelBalloonDown, so the
	 * reset flag goes up when the first balloon finishes folding back.
	 */
	private void setTimeLineTweenSequenceForLevelBalloonDown() {

		// Every balloon shrinks to 0 and returns to the camera centre in 0.5 s, fading out in 0.3
		// s.
		for (int i = 0; i < levelBalloonSprite.length; i++) {

			Timeline
					.createSequence()

					.beginParallel()

					.push(Tween.to(levelBalloonSprite[i], SpriteTween.OPACITY, 0.3f).target(0)
							.ease(Linear.INOUT))
					.push(Tween.to(levelBalloonSprite[i], SpriteTween.SCALE, 0.5f)
							.target(0, 0).ease(Linear.INOUT))
					.push(Tween.to(levelBalloonSprite[i], SpriteTween.POSITION_XY, 0.5f)
							.target((camera.position.x - levelBalloonSprite[i].getWidth() / 2),
									(camera.position.y - levelBalloonSprite[i].getHeight() / 2))
							.ease(Linear.INOUT))

					.push(Tween.to(levelBalloonNumberSprite[i], SpriteTween.OPACITY, 0.3f)
							.target(0).ease(Linear.INOUT))
					.push(Tween.to(levelBalloonNumberSprite[i], SpriteTween.SCALE, 0.5f)
							.target(0, 0).ease(Linear.INOUT))
					.push(Tween.to(levelBalloonNumberSprite[i], SpriteTween.POSITION_XY, 0.5f)
							.target((camera.position.x - levelBalloonNumberSprite[i].getWidth() / 2),
									(camera.position.y - levelBalloonNumberSprite[i].getHeight() / 2))
							.ease(Linear.INOUT))

					.push(Tween.to(levelBalloonChildLockSprite[i], SpriteTween.OPACITY, 0.3f)
							.target(0).ease(Linear.INOUT))
					.push(Tween.to(levelBalloonChildLockSprite[i], SpriteTween.SCALE, 0.5f)
							.target(0, 0).ease(Linear.INOUT))
					.push(Tween
							.to(levelBalloonChildLockSprite[i], SpriteTween.POSITION_XY, 0.5f)
							.target(
									(camera.position.x - levelBalloonChildLockSprite[i].getWidth() / 2),
									(camera.position.y - levelBalloonChildLockSprite[i].getHeight() / 2))
							.ease(Linear.INOUT))

					.end()
					.setCallback(callbackLevelBalloonDown)
					.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerForLevelBalloon);
		}
	}

	/**
	 * Flattens parent and child into one number, for example parent 2, child 3 with 10 per parent
	 * gives 23. childLevelIdx must stay below TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL or levels of
	 * different parents collide.
	 */
	private int getActualChildLevel() {
		// The same flat index selects the child lock key and the level passed to the game screen.
		return parentLevelIdx * game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL + childLevelIdx;
	}

	/**
	 * This indexes the balloon arrays, so it must be below levelBalloonSprite.length.
	 */
	private int getBaseChildLevel() {
		// Index within the parent, used to pick the balloon to pulse.
		return childLevelIdx;
	}

	private int getParentLevel() {
		// Index of the level home last touched.
		return parentLevelIdx;
	}

	/**
	 * Pulses the current parent's home sprite to 0.84 and back forever. The one-shot flag keeps
	 * repeated calls from stacking endless tweens.
	 */
	private void setupTweenForCurrentLevelIcon() {
		// Started from render on the first frame after the guard clears.
		if (!currentLevelIconAnimationTweenSetupDone) {

			((Tween
					.to(levelHomeSprite[getParentLevel()], SpriteTween.SCALE, 0.9f)
					.target(0.84f, 0.84f).ease(Linear.INOUT)).repeatYoyo(-1, 0f))
							.start(tweenManagerCurrentLevelIcon);

			// Set straight after starting, so later frames skip this block.
			currentLevelIconAnimationTweenSetupDone = true;
		}

	}

	/**
	 * Waits for the fly-out to finish, or the pulse would fight the fly-out tweens on the same
	 * sprites. It starts at 0.79, where the fly-out leaves the balloon, so there is no jump. The
	 * one-shot flag stops every later call from stacking another endless timeline.
	 */
	private void setupTweenForCurrentLevelBalloon() {
		if (canShowCurrentLevelBalloonAnimation && !currentLevelBalloonTweenSetupDone) {

			// Both repeatYoyo calls sit outside push(...), so they act on the Timeline: the whole
			// sequence, its two instant sets included, yoyos without end.
			Timeline
					.createSequence()

					.push(Tween.set(levelBalloonSprite[getBaseChildLevel()], SpriteTween.SCALE)
							.target(0.79f, 0.79f))
					.push(Tween.set(levelBalloonNumberSprite[getBaseChildLevel()], SpriteTween.SCALE)
							.target(0.79f, 0.79f))

					.beginParallel()

					.push(Tween.to(levelBalloonSprite[getBaseChildLevel()], SpriteTween.SCALE, 0.9f)
							.target(0.9f, 0.9f).ease(Linear.INOUT)).repeatYoyo(-1, 0f)

					.push(Tween.to(levelBalloonNumberSprite[getBaseChildLevel()], SpriteTween.SCALE, 0.9f)
							.target(0.9f, 0.9f).ease(Linear.INOUT)).repeatYoyo(-1, 0f)

					.end()
					.start(tweenManagerForCurrentLevelBalloon);


			// Set straight after starting, so the pulse starts only once per opening.
			currentLevelBalloonTweenSetupDone = true;
		}
	}
	/**
	 * The loading frame, faded in when a level starts loading.
	 */
	private Sprite loadingSprite;
	/**
	 * Heading sprite of the settings popup.
	 */
	private Sprite setting;
	/**
	 * OK button of the settings popup.
	 */
	private Sprite okSprite;
	/**
	 * The swing part rotated back and forth by the endless tween in create.
	 */
	private Sprite swingRotateSprite;
	private Sprite[] comingSprite;
	private Sprite[] soonSprite;

	/**
	 * Store icon, placed 190 from the left among the fixed buttons.
	 */
	private Sprite storeSprite;
	/**
	 * Settings icon, placed at the bottom left of the visible band.
	 */
	private Sprite settingSprite;
	/**
	 * Heart that flies from the life screen's heart to the time bar when a life is bought.
	 */
	private Sprite lifeScreenHeartTweenSprite;
	/**
	 * Balloons on the level board, one per child level.
	 */
	private Sprite[] levelBalloonSprite;
	/**
	 * Number sprites on the balloons, rebuilt for each parent level.
	 */
	private Sprite[] levelBalloonNumberSprite;
	/**
	 * Map homes, one per parent level.
	 */
	private Sprite[] levelHomeSprite;
	/**
	 * The board's copies of the home icons, one per parent level.
	 */
	private Sprite[] levelHomeInSelectionBoardSprite;
	/**
	 * Locks on the balloons, drawn when a child lock key is true.
	 */
	private Sprite[] levelBalloonChildLockSprite;

	// arrays to hold the XY coordinates for the popup sprites
	private float[] rewardedVideoIconSpriteXY;

	private float[] rewardedVideoInstructionSpriteXY;

	/**
	 * Set once the level board textures are loaded, so later openings only refresh the numbers.
	 */
	private boolean levelSelectionPopUpTextures;
	/**
	 * Set once the settings textures are loaded, so later openings only rebuild the toggles.
	 */
	private boolean settingPopUpTextures;

	/**
	 * Holds the coming-soon letters' bobbing tweens.
	 */
	private TweenManager tweenManagerComingSoon;

	/**
	 * Semi-transparent white band drawn over the coming-soon area.
	 */
	private Texture singlePixelTextureWhite;
	/**
	 * Dark overlay drawn behind every popup.
	 */
	private Texture singlePixelTextureBlack;

	/**
	 * Lock positions, one per level home, derived from levelHomeXY.
	 */
	private int[][] lockXY;
	/**
	 * Fixed world position of the swing body.
	 */
	private int[] swingXY;
	private int[] swingRotateXY;
	/**
	 * Bottom-left of the settings icon, updated whenever the camera moves.
	 */
	private int[] settingXY;

	private int[] moreAppsXY;
	private int[] lifeBarSpriteXY;
	private int[][] levelHomeXY;

	/**
	 * Builds the main-page sprites. The arrays and the XY fields must already be allocated:
	 * comingSprite needs at least 6 entries, soonSprite and BACKGROUND at least 4, and lockXY and
	 * levelHomeXY one row per sprite.
	 */
	private void setGameTextures() {
		// Region lookups are by name from the start screen atlas.
		comingSprite[0] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_c"))));
		comingSprite[1] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_co"))));
		comingSprite[2] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_com"))));
		comingSprite[3] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_comi"))));
		comingSprite[4] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_comin"))));

		comingSprite[5] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_coming"))));

		soonSprite[0] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_coming_s"))));
		soonSprite[1] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_coming_so"))));
		soonSprite[2] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_coming_soo"))));
		soonSprite[3] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_coming_soon"))));

		swingSprite = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("swing"))));
		// The swing is placed at fixed world coordinates, so it scrolls with the map.
		swingSprite.setPosition(swingXY[0], swingXY[1]);

		swingRotateSprite = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("swingrotate"))));
		swingRotateSprite.setPosition(swingRotateXY[0], swingRotateXY[1]);

		// Backgrounds 1 and 3 use the same region.
		BACKGROUND[0] = game.startScreenAtlas
				.findRegion("startscreenbackground1");
		BACKGROUND[1] = game.startScreenAtlas
				.findRegion("startscreenbackground2");
		BACKGROUND[2] = game.startScreenAtlas
				.findRegion("startscreenbackground3");
		BACKGROUND[3] = game.startScreenAtlas
				.findRegion("startscreenbackground2");

		settingSprite = new Sprite(
				game.startScreenAtlas.findRegion("settingicon"));

		// Kept on game rather than in this screen's fields.
		game.rewardedVideoIconSprite = new Sprite(
				game.startScreenAtlas.findRegion(game.REWARDED_VIDEO_IMAGE_NAME));

		game.rewardedVideoInstructionSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardedvideoinstruction"));

		game.rewardedVideoGemsSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardedvideocoins"));

		storeSprite = new Sprite(game.startScreenAtlas.findRegion("store"));
		moreAppsSprite = new Sprite(
				game.startScreenAtlas.findRegion("moreapps"));
		lifeBarSprite = new Sprite(
				game.startScreenAtlas.findRegion("lifebar"));

		// Each lock is placed from its row in lockXY.
		for (int i = 0; i < parentLockSprite.length; i++) {
			parentLockSprite[i] = new Sprite(
					(game.startScreenAtlas.findRegion("lock")));
			
			parentLockSprite[i].setPosition(lockXY[i][0], lockXY[i][1]);
		}

		for (int i = 0; i < levelHomeSprite.length; i++) {
			// Region names are 1-based: index 0 loads parentlevel1.
			levelHomeSprite[i] = new Sprite(
					new TextureRegion(
							(game.startScreenAtlas.findRegion("parentlevel"
									+ (i + 1)))));

		}

		
		// setScale works around the sprite origin, which defaults to the centre, so the 0.9 shrink
		// keeps each home centred while setPosition still sets the unscaled bottom-left corner.
		for (int i = 0; i < levelHomeSprite.length; i++) {
			levelHomeSprite[i].setScale(levelIconScale);
			levelHomeSprite[i].setPosition(levelHomeXY[i][0], levelHomeXY[i][1]);
		}

		
		
		// White at 70% alpha, for the coming-soon band.
		singlePixelTextureWhite = createSinglePixelTexture(1f, 1f, 1f, 0.7f);
		// 0.129 is about 33 out of 255, a dark grey, drawn at 70% alpha like the white one.
		singlePixelTextureBlack = createSinglePixelTexture(0.129f, 0.129f,
				0.129f, 0.7f);
		// comingsoon sprite positions

		int initialGapForComing = (int) (game.SCREEN_WIDTH * 0.1);
		// Five gaps share the width left after six letters and a 200 px margin, all sized by
		// comingSprite[0]. For example, width 1080 with 100 px letters gives (1080 - 800) / 5 = 56
		// px. The int cast truncates, and the result goes negative if the letters are wider than
		// the screen.
		int gapForComing = (int) ((game.SCREEN_WIDTH) - (6 * comingSprite[0]
				.getWidth() + 200)) / 5;

		// The row starts 10% of the width in from the left edge: 108 on a 1080 screen.
		comingSpriteXY[0][0] = initialGapForComing;
		// releaseSet shifts the row up by whole screen heights, so the text sits on that page of
		// the scrolling background.
		comingSpriteXY[0][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 180);

		for (int i = 1; i < 6; i++) {
			// Each later letter adds its own width, not the previous one's, plus the gap.
			comingSpriteXY[i][0] = comingSpriteXY[i - 1][0]
					+ comingSprite[i].getWidth() + gapForComing;
			comingSpriteXY[i][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 180);
		}

		// Centres the first "soon" sprite on the gap after the second "coming" sprite.
		soonSpriteXY[0][0] = comingSpriteXY[1][0] + comingSprite[1].getWidth()
				+ (gapForComing / 2) - (soonSprite[0].getWidth() / 2f);
		// The soon row sits 130 below the coming row.
		soonSpriteXY[0][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 50);

		// Each later soon sprite follows the one before it by its own width plus the gap.
		soonSpriteXY[1][0] = soonSpriteXY[0][0] + soonSprite[1].getWidth()
				+ gapForComing;
		soonSpriteXY[1][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 50);

		soonSpriteXY[2][0] = soonSpriteXY[1][0] + soonSprite[2].getWidth()
				+ gapForComing;
		soonSpriteXY[2][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 50);

		soonSpriteXY[3][0] = soonSpriteXY[2][0] + soonSprite[3].getWidth()
				+ gapForComing;
		soonSpriteXY[3][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 50);

		// Order matters: the tweens read comingSpriteXY and soonSpriteXY, and the button layout
		// reads lifeBarSprite's height, so both calls must come after the code above.
		setComingSoonTween();
		setMovingButtonCoordinates();
	}

	private void setComingSoonTween() {
		// One bob up or down takes 0.7 s.
		float tweenTime = 0.7f;
		// 0.7 / 6, so six letters started i * delay apart span one tween duration. The last letter
		// starts about 0.58 s after the first.
		float delayTime = 0.11666667f;
		// Each letter rises 30 units above its resting y.
		int amplitude = 30;
		for (int i = 0; i < comingSprite.length; i++) {
			// Letters start at their resting spots before the tween moves them.
			comingSprite[i].setPosition(comingSpriteXY[i][0],
					comingSpriteXY[i][1]);

			// Each letter bobs 30 px up and back. 10000 yoyo repeats of 0.7 s last close to two
			// hours, so the motion looks endless. POSITION_XY takes two target values, so the Sprite
			// accessor must write two values for it.
			Timeline
					.createSequence()
					.pushPause(i * delayTime)
					.beginParallel()
					.push(Tween.to(comingSprite[i], SpriteTween.POSITION_XY,
							tweenTime)
							.target(comingSpriteXY[i][0],
									comingSpriteXY[i][1] + amplitude).ease(
									Sine.INOUT).repeatYoyo(10000, 0)).end()
					.start(tweenManagerComingSoon);
		}

		// Uses the same delays as the "coming" row, so "soon" sprite i starts together with
		// "coming" sprite i.
		for (int i = 0; i < soonSprite.length; i++) {
			// Soon sprites start at their resting spots.
			soonSprite[i].setPosition(soonSpriteXY[i][0], soonSpriteXY[i][1]);

			Timeline
					.createSequence()
					.pushPause(i * delayTime)
					.beginParallel()
					.push(Tween.to(soonSprite[i], SpriteTween.POSITION_XY,
							tweenTime)
							.target(soonSpriteXY[i][0],
									soonSpriteXY[i][1] + amplitude).ease(
									Sine.INOUT).repeatYoyo(10000, 0)).end()
					.start(tweenManagerComingSoon);

		}
	}

	/**
	 * Buttons are placed from the current camera position, so this must run again whenever the
	 * camera moves. With camera y 640 and viewport height 1280, the settings button sits at y 5
	 * and the life bar top sits 5 px below y 1280.
	 */
	private void setMovingButtonCoordinates() {
		// The store sits 180 right of settings, and more-apps 165 above settings.
		settingXY[0] = 10;
		settingXY[1] = (int) (camera.position.y - (camera.viewportHeight / 2f) + 5);

		storeXY[0] = 190;
		storeXY[1] = (int) (camera.position.y - (camera.viewportHeight / 2f) + 5);

		moreAppsXY[0] = 10;
		moreAppsXY[1] = (int) (camera.position.y
				- (camera.viewportHeight / 2f) + 170);

		lifeBarSpriteXY[0] = 10;
		// The life bar's top sits 5 below the top of the visible band.
		lifeBarSpriteXY[1] = (int) (camera.position.y
				+ (camera.viewportHeight / 2f) - lifeBarSprite.getHeight() - 5);

		// Sprites are moved as well as the arrays, so the buttons stay fixed on screen while the
		// map scrolls.
		settingSprite.setPosition(settingXY[0], settingXY[1]);
		moreAppsSprite.setPosition(moreAppsXY[0], moreAppsXY[1]);
		storeSprite.setPosition(storeXY[0], storeXY[1]);
		lifeBarSprite.setPosition(lifeBarSpriteXY[0], lifeBarSpriteXY[1]);

	}

	// create single pixel white or black texture for backgrounds
	// where texture is slightly transparent to enhance visiblity of foreground
	private Texture createSinglePixelTexture(float r, float g, float b, float a) {
		Pixmap singlePixelPixmap;
		// A 1x1 pixel stretched when drawn, so Nearest filtering keeps a flat colour with no edge
		// blending.
		singlePixelPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		// Colour components are floats in 0 to 1.
		singlePixelPixmap.setColor(r, g, b, a);
		singlePixelPixmap.fill();

		// No mipmaps, pixmap not disposed, managed texture: the pixmap is kept so the texture can
		// be reloaded after a GL context loss. The caller owns disposal of the returned texture.
		PixmapTextureData textureData = new PixmapTextureData(
				singlePixelPixmap, Pixmap.Format.RGBA8888, false, false, true);
		// The texture wraps the pixmap data, so the caller must dispose it.
		Texture texture = new Texture(textureData);
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

		return texture;
	}

	private void setupGameTextureForLevelPopUp() {

		// Balloons 2 to 6 tilt +30 degrees. Locks 3 to 6 tilt +21 degrees and locks 0, 2, 7, 8 and
		// 9 tilt -21 degrees, while lock 1 stays upright. Both arrays need at least 10 entries.
		int balloonRotationAngle = 30, lockRotationAngle = 21;
		// Owned by this screen and disposed in dispose.
		startscreenlevelPopUpAtlas = new TextureAtlas(
				"data/startscreenlevelpopup.pack");
		// The board and close sprites come from the common board.
		setupGameTextureForCommonBoard();
		for (int i = 0; i < levelHomeInSelectionBoardSprite.length; i++) {
			// The board icons use the same regions as the map homes but are separate sprites, so
			// their scale and position tweens leave the map untouched.
			levelHomeInSelectionBoardSprite[i] = new Sprite(new TextureRegion(
					(game.startScreenAtlas.findRegion("parentlevel" + (i + 1)))));
		}

		// levels
		for (int i = 0; i < levelBalloonSprite.length; i++) {
			// Every balloon uses the same region; only the number sprite differs.
			levelBalloonSprite[i] = new Sprite(new TextureRegion(
					(startscreenlevelPopUpAtlas.findRegion("levelballoon"))));

			levelBalloonChildLockSprite[i] = new Sprite(
					new TextureRegion(
							(game.startScreenAtlas.findRegion("lock"))));
		}
		levelBalloonSprite[2].rotate(balloonRotationAngle);
		levelBalloonSprite[3].rotate(balloonRotationAngle);
		levelBalloonSprite[4].rotate(balloonRotationAngle);
		levelBalloonSprite[5].rotate(balloonRotationAngle);
		levelBalloonSprite[6].rotate(balloonRotationAngle);

		levelBalloonChildLockSprite[3].rotate(lockRotationAngle);
		levelBalloonChildLockSprite[4].rotate(lockRotationAngle);
		levelBalloonChildLockSprite[5].rotate(lockRotationAngle);
		levelBalloonChildLockSprite[6].rotate(lockRotationAngle);

		levelBalloonChildLockSprite[2].rotate(-lockRotationAngle);
		levelBalloonChildLockSprite[0].rotate(-lockRotationAngle);
		levelBalloonChildLockSprite[7].rotate(-lockRotationAngle);
		levelBalloonChildLockSprite[8].rotate(-lockRotationAngle);
		levelBalloonChildLockSprite[9].rotate(-lockRotationAngle);

		// The loading frame comes from the pop-up atlas.
		loadingSprite = new Sprite(new TextureRegion(
				(startscreenlevelPopUpAtlas.findRegion("loading"))));
		// Must run after the pop-up atlas is created, because the number regions come from it.
		setBalloonNumberSprite();
		// Marks the level pop-up textures as loaded.
		levelSelectionPopUpTextures = true;
	}

	private void setBalloonNumberSprite() {
		// One number per balloon.
		for (int i = 0; i < levelBalloonNumberSprite.length; i++) {
			// Region names continue across parent levels. With 10 children per parent,
			// parentLevelIdx 2 and i 0, the name is "level21". parentLevelIdx must be set before
			// this runs.
			levelBalloonNumberSprite[i] = new Sprite(
					(new TextureRegion(
							(startscreenlevelPopUpAtlas.findRegion("level"
									+ (game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL
											* parentLevelIdx + (i + 1)))))));
		}

	}

	private void setupGameTextureLevelPopUpCoordinates() {
		// Both layouts depend on popUpSprite, so it must exist before this call.
		setupGameTextureRewardedVideoCoordinates();

		// Balloon positions are measured from the camera centre and the unscaled pop-up region
		// size, with the top row 130 px below the pop-up top. Sprite sizes are cast to int before
		// halving, so odd widths round down: width 151 gives 75.
		levelBalloonCoordinates[0][0] = (int) ((camera.position.x - popUpSprite
				.getRegionWidth() / 2) + (int) levelBalloonSprite[0].getWidth() - 30);
		// Top-row balloons sit 130 below the popup's top edge.
		levelBalloonCoordinates[0][1] = (int) ((camera.position.y + popUpSprite
				.getRegionHeight() / 2)
				- (int) levelBalloonSprite[0].getHeight() - 130);

		// Balloon 1 is centred horizontally.
		levelBalloonCoordinates[1][0] = (int) (camera.position.x
				- (int) levelBalloonSprite[1].getWidth() / 2);
		levelBalloonCoordinates[1][1] = (int) ((camera.position.y + popUpSprite
				.getRegionHeight() / 2)
				- (int) levelBalloonSprite[1].getHeight() - 130);

		levelBalloonCoordinates[2][0] = (int) ((camera.position.x + popUpSprite
				.getRegionWidth() / 2)
				- (int) levelBalloonSprite[2].getWidth()
				- (int) levelBalloonSprite[2].getWidth() / 2 - 30);
		levelBalloonCoordinates[2][1] = (int) ((camera.position.y + popUpSprite
				.getRegionHeight() / 2)
				- (int) levelBalloonSprite[2].getHeight() - 130);

		levelBalloonCoordinates[3][0] = (int) ((camera.position.x + popUpSprite
				.getRegionWidth() / 2)
				- (int) levelBalloonSprite[3].getWidth()
				- (int) levelBalloonSprite[3].getWidth() / 2 - 100);
		// Middle rows: balloons 3 and 9 have their bottoms 50 above centre, and balloons 4 and 8
		// have their tops 50 below it.
		levelBalloonCoordinates[3][1] = (int) (camera.position.y + 50);

		levelBalloonCoordinates[4][0] = (int) ((camera.position.x + popUpSprite
				.getRegionWidth() / 2)
				- (int) levelBalloonSprite[4].getWidth()
				- (int) levelBalloonSprite[4].getWidth() / 2 - 100);
		levelBalloonCoordinates[4][1] = (int) (camera.position.y - 50 - (int) levelBalloonSprite[4]
				.getHeight());

		levelBalloonCoordinates[5][0] = (int) ((camera.position.x + popUpSprite
				.getRegionWidth() / 2)
				- (int) levelBalloonSprite[5].getWidth()
				- (int) levelBalloonSprite[5].getWidth() / 2 - 30);
		levelBalloonCoordinates[5][1] = (int) ((camera.position.y - popUpSprite
				.getRegionHeight() / 2)
				+ (int) levelBalloonSprite[5].getHeight()
				+ (int) levelBalloonSprite[5].getHeight() / 2 - 130);

		levelBalloonCoordinates[6][0] = (int) (camera.position.x
				- (int) levelBalloonSprite[6].getWidth() / 2);
		levelBalloonCoordinates[6][1] = (int) ((camera.position.y - popUpSprite
				.getRegionHeight() / 2)
				+ (int) levelBalloonSprite[6].getHeight()
				+ (int) levelBalloonSprite[6].getHeight() / 2 - 130);

		levelBalloonCoordinates[7][0] = (int) ((camera.position.x - popUpSprite
				.getRegionWidth() / 2) + (int) levelBalloonSprite[7].getWidth() - 30);
		levelBalloonCoordinates[7][1] = (int) ((camera.position.y - popUpSprite
				.getRegionHeight() / 2)
				+ (int) levelBalloonSprite[7].getHeight()
				+ (int) levelBalloonSprite[7].getHeight() / 2 - 130);

		levelBalloonCoordinates[8][0] = (int) ((camera.position.x - popUpSprite
				.getRegionWidth() / 2) + (int) levelBalloonSprite[8].getWidth() - (int) levelBalloonSprite[8].getWidth() / 2 + 100);
		levelBalloonCoordinates[8][1] = (int) (camera.position.y - 50 - (int) levelBalloonSprite[8].getHeight());

		levelBalloonCoordinates[9][0] = (int) ((camera.position.x - popUpSprite
				.getRegionWidth() / 2) + (int) levelBalloonSprite[9].getWidth() - (int) levelBalloonSprite[9].getWidth() / 2 + 100);
		levelBalloonCoordinates[9][1] = (int) (camera.position.y + 50);

	}

	private void setupGameTextureRewardedVideoCoordinates() {
		// The icon is centred horizontally on the camera.
		rewardedVideoIconSpriteXY[0] = (camera.position.x - (game.rewardedVideoIconSprite
				.getRegionWidth() / 2));
		// Centres the icon vertically in the band between the screen bottom and the pop-up bottom.
		// For example, camera y 640, screen height 1280, pop-up height 800 and a 100 px icon give
		// a band of 0 to 240, so the icon sits at y 120 - 50 = 70.
		rewardedVideoIconSpriteXY[1] = (camera.position.y
				- (game.SCREEN_HEIGHT / 2)
				+ ((camera.position.y - (popUpSprite.getHeight() / 2f) - (camera.position.y - (game.SCREEN_HEIGHT / 2))) / 2f)
				- (game.rewardedVideoIconSprite.getRegionHeight() / 2));

		// Placed 50 px left of the icon and centred on its height.
		rewardedVideoInstructionSpriteXY[0] = (rewardedVideoIconSpriteXY[0]
				- game.rewardedVideoInstructionSprite.getWidth() - 50);
		rewardedVideoInstructionSpriteXY[1] = (rewardedVideoIconSpriteXY[1]
				+ (game.rewardedVideoIconSprite.getHeight() / 2f) - (game.rewardedVideoInstructionSprite
				.getHeight() / 2f));

		// The gems image sits its own width plus 81 right of the icon's left edge, and 10 above
		// its bottom.
		rewardedVideoGemsSpriteXY[0] = (rewardedVideoIconSpriteXY[0]
				+ game.rewardedVideoGemsSprite.getWidth() + 81);
		rewardedVideoGemsSpriteXY[1] = (rewardedVideoIconSpriteXY[1] + 10);

	}

	private void setupGameTextureForSettingPopUp() {

		// The common board is set up before this atlas is loaded, and the toggle state is applied
		// only after every settings sprite exists.
		setupGameTextureForCommonBoard();
		// Owned by this screen and disposed in dispose.
		startscreensettingpopupatlas = new TextureAtlas(
				"data/startscreensettingpopupatlas.pack");
		setting = new Sprite(new TextureRegion(
				(startscreensettingpopupatlas.findRegion("setting"))));

		notificationSetting = new Sprite(
				(new TextureRegion((startscreensettingpopupatlas
						.findRegion("notificationsetting")))));

		musicSetting = new Sprite(new TextureRegion(
				(startscreensettingpopupatlas.findRegion("musicsetting"))));
		soundSetting = new Sprite(new TextureRegion(
				(startscreensettingpopupatlas.findRegion("soundsetting"))));

		okSprite = new Sprite(new TextureRegion(
				(startscreensettingpopupatlas.findRegion("ok"))));
		// Set before the toggles are built, so a failure there still leaves the main sprites
		// marked as loaded.
		settingPopUpTextures = true;

		setSettingButtonToggleState();
	}

	private void setupGameTextureForLifeScreen() {
		// Builds the sprites only on the first call. The heart picked here is therefore fixed by
		// lifeCount at that time, and it is full only when lifeCount is exactly maxLife.
		if (lifeScreenSprite == null) {
			lifeScreenSprite = new Sprite(
					game.storescreenatlas.findRegion("storeboard"));
			lifeScreenHeadingSprite = new Sprite(
					game.storescreenatlas.findRegion("lifeboardheading"));
			lifeScreenCloseSprite = new Sprite(
					game.storescreenatlas.findRegion("close"));
			lifeScreenHeartSprite = new Sprite(
					game.storescreenatlas.findRegion("heartbreak"));
			lifeScreenTimeBarSprite = new Sprite(
					game.storescreenatlas.findRegion("lifescreentimebar"));
			lifeScreenWatchaVideoSprite = new Sprite(
					game.storescreenatlas.findRegion("lifewatchavideo"));
			lifeScreenBuyLifeSprite = new Sprite(
					game.storescreenatlas.findRegion("lifebuy"));
			lifeScreenHeartTweenSprite = new Sprite(
					game.storescreenatlas.findRegion("lifescreenhearttween"));

			lifeScreenMessageSprite[0] = new Sprite(
					game.storescreenatlas
							.findRegion("lifescreenfirstmessage"));
			lifeScreenMessageSprite[1] = new Sprite(
					game.storescreenatlas
							.findRegion("lifescreensecondmessage"));
			lifeScreenMessageSprite[2] = new Sprite(
					game.storescreenatlas.findRegion("lifescreenthirdmessage"));
			if (game.lifeCount == game.maxLife)
				lifeScreenHeartSprite = new Sprite(
						game.storescreenatlas.findRegion("heartfull"));
			else
				lifeScreenHeartSprite = new Sprite(
						game.storescreenatlas.findRegion("heartbreak"));
		}
	}
	/**
	 * Static, so this flag and notificationToggle are shared by every StartScreen, unlike
	 * musicToggle and soundToggle.
	 */
	private static boolean lifeBarSelected;
	/**
	 * The callback fires on the engine's COMPLETE event, so lifeBarSelected goes false only after
	 * the closing timeline has fully played.
	 */
	private static TweenCallback callbackLifeScreenGo = new TweenCallback() {
		// Registered only with COMPLETE on the life screen's closing timeline.
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			lifeBarSelected = false;
		}
	};
	/**
	 * The shared close button of the level board and the settings popup.
	 */
	private Sprite closeSprite;
	/**
	 * The life bar on the map; tapping it opens the life screen.
	 */
	private Sprite lifeBarSprite;
	private Sprite lifeScreenBuyLifeSprite;
	private Sprite lifeScreenHeadingSprite;
	private Sprite lifeScreenHeartSprite;
	private Sprite lifeScreenTimeBarSprite;
	private Sprite lifeScreenWatchaVideoSprite;
	/**
	 * The shared board for the level and settings popups, created by
	 * setupGameTextureForCommonBoard.
	 */
	private Sprite popUpSprite;
	private boolean soundToggle;
	/**
	 * Loaded on the first level or settings opening.
	 */
	private TextureAtlas startScreenCommonPopUpboardAtlas;
	/**
	 * Loaded on the first settings opening.
	 */
	private TextureAtlas startscreensettingpopupatlas;
	/**
	 * Holds the life screen's opening, closing, pulse and button bounce tweens.
	 */
	private TweenManager tweenManagerLifeScreen;
	/**
	 * Holds only the life bar's tap bounce.
	 */
	private TweenManager tweenManagerForLifeBar;

	 /**
	  * Reads sprite sizes, so the life screen sprites must be loaded first, and
	  * lifeScreenMessageSpriteXY must already hold three rows of two.
	  */
	 private void calcCoordinatesForLifeScreen() {
	        // The board is centred horizontally on the camera.
	        this.lifeScreenSpriteXY[0] = this.camera.position.x - (this.lifeScreenSprite.getWidth() / 2.0f);
	        // With camera y 400 and board height 600 this gives 400 - 300 * 0.7142 - 270 = -84.26;
	        // the next line is the same value without the 270 offset.
	        this.lifeScreenSpriteXY[1] = (this.camera.position.y - ((this.lifeScreenSprite.getHeight() / 2) * 0.7142f)) - 270.0f;
	        float lifeScreenSpriteCentredY = this.camera.position.y - ((this.lifeScreenSprite.getHeight() / 2) * 0.7142f);

	        this.lifeScreenHeadingSpriteXY[0] = this.camera.position.x - (this.lifeScreenHeadingSprite.getWidth() / 2.0f);
	        // Adding height * 0.7142 gives the top of the scaled board, 428.52 above its bottom
	        // for a height of 600.
	        this.lifeScreenHeadingSpriteXY[1] = (lifeScreenSpriteCentredY + (this.lifeScreenSprite.getHeight() * 0.7142f)) - ((this.lifeScreenHeadingSprite.getHeight() / 2) * 0.7142f) - 50.0f;

	        // getRegionWidth returns an int, so the halving truncates: a width of 45 gives 22.
	        this.lifeScreenCloseSpriteXY[0] = (this.lifeScreenSpriteXY[0] + this.lifeScreenSprite.getWidth()) - ((float) (this.lifeScreenCloseSprite.getRegionWidth() / 2)) - 20.0f;
	        this.lifeScreenCloseSpriteXY[1] = (lifeScreenSpriteCentredY + (this.lifeScreenSprite.getHeight() * 0.7142f)) - ((this.lifeScreenCloseSprite.getHeight() / 2) * 0.7142f) - 60.0f;

	        // The heart's right edge sits 61 left of centre.
	        this.lifeScreenHeartSpriteXY[0] = (this.camera.position.x - this.lifeScreenHeartSprite.getWidth()) - 61.0f;
	        this.lifeScreenHeartSpriteXY[1] = this.camera.position.y;

	        // The time bar starts 21 right of centre and 30 above the heart's bottom.
	        this.lifeScreenTimeBarSpriteXY[0] = this.camera.position.x + 21.0f;
	        this.lifeScreenTimeBarSpriteXY[1] = this.lifeScreenHeartSpriteXY[1] + 30.0f;

	        this.lifeScreenMessageSpriteXY[0][0] = this.camera.position.x - (this.lifeScreenMessageSprite[0].getWidth() / 2.0f);
	        // Message 0's top edge sits 50 below the heading's bottom.
	        this.lifeScreenMessageSpriteXY[0][1] = (this.lifeScreenHeadingSpriteXY[1] - 50.0f) - this.lifeScreenMessageSprite[0].getHeight();

	        this.lifeScreenMessageSpriteXY[1][0] = this.camera.position.x - (this.lifeScreenMessageSprite[1].getWidth() / 2.0f);
	        // Message 1 sits 300 above the board's bottom edge.
	        this.lifeScreenMessageSpriteXY[1][1] = this.lifeScreenSpriteXY[1] + 300.0f;

	        this.lifeScreenMessageSpriteXY[2][0] = this.lifeScreenTimeBarSpriteXY[0];
	        // Message 2 sits 30 units above the time bar's top edge, sharing the bar's x.
	        this.lifeScreenMessageSpriteXY[2][1] = (this.lifeScreenTimeBarSpriteXY[1] + this.lifeScreenTimeBarSprite.getHeight()) + 30.0f;

	        this.lifeScreenWatchaVideoSpriteXY[0] = this.camera.position.x - (this.lifeScreenWatchaVideoSprite.getWidth() / 2.0f);
	        // The video button is placed 160 above message 1, and the buy button 42 above the
	        // video button's top.
	        this.lifeScreenWatchaVideoSpriteXY[1] = this.lifeScreenMessageSpriteXY[1][1] + 160.0f;

	        this.lifeScreenBuyLifeSpriteXY[0] = this.camera.position.x - (this.lifeScreenBuyLifeSprite.getWidth() / 2.0f);
	        this.lifeScreenBuyLifeSpriteXY[1] = (this.lifeScreenWatchaVideoSpriteXY[1] + this.lifeScreenWatchaVideoSprite.getHeight()) + 42.0f;
	    }
	 private void setPositionForLifeScreenButtons() {
	        // Applies the coordinates from calcCoordinatesForLifeScreen, with no animation.
	        this.lifeScreenSprite.setPosition(this.lifeScreenSpriteXY[0], this.lifeScreenSpriteXY[1]);
	        this.lifeScreenHeadingSprite.setPosition(this.lifeScreenHeadingSpriteXY[0], this.lifeScreenHeadingSpriteXY[1]);
	        this.lifeScreenCloseSprite.setPosition(this.lifeScreenCloseSpriteXY[0], this.lifeScreenCloseSpriteXY[1]);
	        this.lifeScreenHeartSprite.setPosition(this.lifeScreenHeartSpriteXY[0], this.lifeScreenHeartSpriteXY[1]);
	        this.lifeScreenBuyLifeSprite.setPosition(this.lifeScreenBuyLifeSpriteXY[0], this.lifeScreenBuyLifeSpriteXY[1]);
	        this.lifeScreenWatchaVideoSprite.setPosition(this.lifeScreenWatchaVideoSpriteXY[0], this.lifeScreenWatchaVideoSpriteXY[1]);
	        this.lifeScreenTimeBarSprite.setPosition(this.lifeScreenTimeBarSpriteXY[0], this.lifeScreenTimeBarSpriteXY[1]);
	        // The loop bound of 3 matches the array's three entries.
	        for (int i = 0; i < 3; i++) {
	            this.lifeScreenMessageSprite[i].setPosition(this.lifeScreenMessageSpriteXY[i][0], this.lifeScreenMessageSpriteXY[i][1]);
	        }
	    }
	  private void setTimeLineTweenSequenceForLifeScreenCome() {
	        // The life screen opens in 0.41 s, like the other boards.
	        float duration = 0.41f;
	        // Smaller pieces start at 0.9 and grow to 1.
	        float startScale = 0.9f;

	        //decreasing scale of board first
	        lifeScreenSprite.setScale(1, 0.69f);

	        // Start scales sit just under 1, so the Back.OUT tweens below grow each piece to full
	        // size with an overshoot.
	        lifeScreenHeadingSprite.setScale(0.97f);
	        lifeScreenTimeBarSprite.setScale(startScale);
	        lifeScreenWatchaVideoSprite.setScale(startScale);
	        lifeScreenBuyLifeSprite.setScale(startScale);
	        lifeScreenMessageSprite[0].setScale(startScale);
	        lifeScreenMessageSprite[1].setScale(startScale);
	        lifeScreenMessageSprite[2].setScale(startScale);
	        // The heart starts at 0.9, and both its bounce and the opening timeline take it to 1.
	        lifeScreenHeartSprite.setScale(0.9f);

	        	 // Beats forever: in the tween engine a repeat count of -1 means no end, with 0.3
	        	 // s between beats, so it runs until the life screen's manager stops it.
	        	 Tween.to(lifeScreenHeartSprite, SpriteTween.SCALE, 0.63f).target(1, 1).ease(Bounce.OUT)
	                     .setCallbackTriggers(TweenCallback.COMPLETE).repeat(-1, 0.3f).start(tweenManagerLifeScreen);

	        // The board's second target, 0.7142, is the same factor calcCoordinatesForLifeScreen
	        // applies to the board height, so the layout matches the board's final size.
	        Timeline.createSequence().beginParallel()
	                .push(Tween.to(this.lifeScreenSprite, SpriteTween.SCALE, duration).target(1.0f, 0.7142f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenCloseSprite, SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenHeadingSprite, SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenHeartSprite, SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenTimeBarSprite, SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenWatchaVideoSprite, SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenBuyLifeSprite, SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenMessageSprite[0], SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenMessageSprite[1], SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenMessageSprite[2], SpriteTween.SCALE, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .setCallback(callbackLifeScreenCome).setCallbackTriggers(TweenCallback.COMPLETE)
	                .end().start(this.tweenManagerLifeScreen);
	    }
	  /**
	   * The closing tweens shrink pieces only a little; the end of the timeline clears
	   * lifeBarSelected.
	   */
	  private void setTimeLineTweenSequenceForLifeScreenGo() {
	        // The life screen closes in 0.41 s.
	        float time = 0.41f;
	        float lessScale = 0.95f;
	        float moreScale = 0.96f;
	        // The board and close button squash vertically to 0.68, while the rest shrink to 0.95
	        // or 0.96.
	        Timeline.createSequence().beginParallel()
	                .push(Tween.to(lifeScreenSprite, SpriteTween.SCALE, time)
	                        .target(1, 0.68f).ease(Back.IN))
	                .push(Tween.to(lifeScreenCloseSprite, SpriteTween.SCALE, time)
	                        .target(1, 0.68f).ease(Back.IN))

	                .push(Tween.to(lifeScreenHeadingSprite, SpriteTween.SCALE, time).target(
	                        moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenHeartSprite, SpriteTween.SCALE, time).target(
	                        lessScale, lessScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenTimeBarSprite, SpriteTween.SCALE, time)
	                        .target(lessScale, lessScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenWatchaVideoSprite, SpriteTween.SCALE, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenBuyLifeSprite, SpriteTween.SCALE, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenMessageSprite[0], SpriteTween.SCALE, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenMessageSprite[1], SpriteTween.SCALE, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenMessageSprite[2], SpriteTween.SCALE, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .setCallback(callbackLifeScreenGo).setCallbackTriggers(TweenCallback.COMPLETE)
	                .end().start(tweenManagerLifeScreen);
	    }
	 private void showLifePopUp() {
	        // Stops the map from coasting behind the life screen.
	        flingDistance = 0;
	        lifeBarSelected = true;
	        // Sent on every opening, including openings caused by a level tap with no lives left.
	        actionResolver.sendToGoogleAnalytics("Start - " + game.lifeBarClickAnalytics);
            // The life count is kept as it was when the pop-up opened, so later code can compare
            // it with the current count.
            lifeCountWhenStartedLifePopUp=game.lifeCount;
	        // The bar bounces from 0.81 to 1 on its own manager.
	        lifeBarSprite.setScale(0.81f);
	        Tween.to(lifeBarSprite, SpriteTween.SCALE, 0.5f).target(1, 1).ease(Bounce.OUT)
	                .start(tweenManagerForLifeBar);
	        // Order matters: textures must exist before sizes are read, coordinates before
	        // positions are set, and positions before the scale tweens run.
	        setupGameTextureForLifeScreen();
	        calcCoordinatesForLifeScreen();
	        setPositionForLifeScreenButtons();
	        shakeLifeScreenButtons();
	        setTimeLineTweenSequenceForLifeScreenCome();
	    }
	  private void shakeLifeScreenButtons() {
	        // The buttons pulse between 0.98 and 1.02.
	        float bonusScale = 0.02f;
	        float duration = 0.7f;
	        // This clears tweenManagerLifeScreen before the new tweens start, so showLifePopUp
	        // must call this before setTimeLineTweenSequenceForLifeScreenCome, which starts on the
	        // same manager.
	        killTweenManagers(tweenManagerLifeScreen);
	        // Both buttons start at the low end of the pulse.
	        lifeScreenWatchaVideoSprite.setScale(1 - bonusScale, 1 - bonusScale);
	        lifeScreenBuyLifeSprite.setScale(1 - bonusScale, 1 - bonusScale);
	        // 10000 yoyo repeats of 0.7 s run about 7000 s, nearly two hours, which covers any
	        // time the pop-up stays open.
	        Timeline.createSequence().pushPause(0.5f).beginParallel()
	                .push(Tween.to(lifeScreenWatchaVideoSprite, SpriteTween.SCALE, duration)
	                        .target(1 + bonusScale, 1 + bonusScale).ease(Sine.INOUT).repeatYoyo(10000, 0))
	                .push(Tween.to(lifeScreenWatchaVideoSprite, SpriteTween.SCALE, duration)
	                        .target(1 + bonusScale, 1 + bonusScale).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f))
	                        .repeatYoyo(10000, 0)).end().start(tweenManagerLifeScreen);


	        // The 1 s pause against 0.5 s for the video button starts the buy button half a second
	        // later, so the two do not pulse in step.
	        Timeline.createSequence().pushPause(1f).beginParallel()
	                .push(Tween.to(lifeScreenBuyLifeSprite, SpriteTween.SCALE, duration)
	                        .target(1 + bonusScale, 1 + bonusScale).ease(Sine.INOUT).repeatYoyo(10000, 0))
	                .push(Tween.to(lifeScreenBuyLifeSprite, SpriteTween.SCALE, duration)
	                        .target(1 + bonusScale, 1 + bonusScale).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f))
	                        .repeatYoyo(10000, 0)).end().start(tweenManagerLifeScreen);
	    }
	    /**
	     * Each call builds new sprites, so any position or scale set on the previous toggle
	     * sprites is lost and must be set again.
	     */
	    private void setSettingButtonToggleState() {
	        // Each toggle gets a new sprite showing on or off.
	        if (musicToggle) {
	            musicToggleSprite = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));
	        } else {
	            musicToggleSprite = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));
	        }

	        if (soundToggle) {
	            soundToggleSprite = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));
	        } else {
	            soundToggleSprite = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));
	        }

	        if (notificationToggle) {
	            notificationToggleSprite = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));
	        } else {
	            notificationToggleSprite = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));
	        }
	    }
	    /**
	     * Loads the atlas and sprites only on the first call; later calls leave the existing ones
	     * untouched.
	     */
	    private void setupGameTextureForCommonBoard() {
	        // The atlas field doubles as the loaded marker.
	        if (startScreenCommonPopUpboardAtlas == null) {
	            startScreenCommonPopUpboardAtlas = new TextureAtlas("data/startscreencommonpopupboard.pack");
	            popUpSprite = new Sprite(startScreenCommonPopUpboardAtlas.findRegion("popupboard"));
	            closeSprite = new Sprite(startScreenCommonPopUpboardAtlas.findRegion("close"));
	        }
	    }
	   
	    /**
	     * flush writes the values to storage; without it the put calls may not persist.
	     */
	    private void saveSettingState() {
	        // All three toggles are written together.
	        prefs.putBoolean("musicToggle", musicToggle);
	        prefs.putBoolean("soundToggle", soundToggle);
	        prefs.putBoolean("notificationToggle", notificationToggle);
	        prefs.flush();
	    }

	    /**
	     * getBoolean with no default returns false for missing keys, so on first run music, sound
	     * and notifications all read as off.
	     */
	    public void getSettingState() {
	        // Read into fields, which the toggle sprites and click sound use.
	        musicToggle = prefs.getBoolean("musicToggle");
	        soundToggle = prefs.getBoolean("soundToggle");
	        notificationToggle = prefs.getBoolean("notificationToggle");
	    }
	   
	    /**
	     * Plays nothing while sound is off, including the first run before any setting is saved.
	     */
	    private void playClickSound() {
	        // clickSound must have been loaded by create before this is called.
	        if (soundToggle) {
	            clickSound.play();
	        }
	    }

}
