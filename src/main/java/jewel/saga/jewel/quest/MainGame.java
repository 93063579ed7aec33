/*
 * Serves as the libGDX application root and also holds shared game state: public assets, sprites,
 * sounds, preference keys, store product tables and level names sit beside the lifecycle
 * callbacks. create picks one of two layout sizes from the aspect ratio that ActionResolver
 * reports, opens the "My_state" preferences, shows the Splash screen (handing it this instance)
 * and credits lives earned while the app was closed. Every frame, render clears the screen,
 * updates and then draws ScreenManager's current screen, starts or drops background music from the
 * stored toggle and audio focus, and advances the life regeneration timer. dispose saves the close
 * time and the remaining regain time, which the next create reads back, then frees assets.
 */
package jewel.saga.jewel.quest;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.listener.Listener;
import com.listener.ListenerManager;
import com.dravorio.game.screen.ScreenManager;
import com.dravorio.game.screen.Splash;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainGame extends ApplicationAdapter
{
	private String KEYSTATE;

	private SpriteBatch batch;

	private ActionResolver actionResolver;

	private Preferences prefs;

	/**
	 * render does not read this field; it checks the stored "musicToggle" preference instead.
	 */
	public static boolean musicToggle;

	/**
	 * dispose unloads a fixed list of atlas and sound paths from this manager and then disposes
	 * it, so those paths must be loaded by then.
	 */
	public AssetManager manager = new AssetManager();
	public Sprite splashLoadingSprite;
	public Texture BACKGROUND_BALL_POOL_TEMP;
	public Texture BACKGROUND_BALL_POOL_FINAL;

	//Screen size and aspect selection
	public int SCREEN_HEIGHT;
	public int SCREEN_WIDTH;
	/**
	 * create always sets exactly one of aspect1 and aspect2 to true, matching the chosen
	 * SCREEN_WIDTH and SCREEN_HEIGHT pair.
	 */
	public boolean aspect1;
	public boolean aspect2;
	/**
	 * Both layout pairs have a height of 1920 and differ only in width, 1080 versus 1200.
	 */
	private int SCREEN_HEIGHT_1 = 1920;
	private int SCREEN_WIDTH_1 = 1080;
	private int SCREEN_HEIGHT_2 = 1920;
	private int SCREEN_WIDTH_2 = 1200;

	public int comingSoonHeight=410;
	public int releaseSet = 2;

	//Supporting variable for Rewarded Video Ad
	public String REWARDED_VIDEO_IMAGE_NAME = "rewardedvideonotready";
	public int REWARD_GEM_COUNT=2;
	/**
	 * Written by setRewardedVideoAdLoaded and addRewardGems; dispose resets both flags to false.
	 */
	public boolean rewardedVideoAdLoaded;
	public boolean addRewardGemsNow;

	//Screen Specific Asset Atlas
	public TextureAtlas startScreenAtlas;
	public TextureAtlas storescreenatlas;
	public TextureAtlas gameScreenAtlas;

	//Screen Specific Sprites
	public Sprite gemSprite;
	public Sprite scoreSprite;
	public Sprite levelSprite;
	public Sprite levelSpriteStatistics;
	public Sprite timesLeftFittingSprite;
	public Sprite movesLeftFittingSprite;
	public Sprite barBaseSpriteCross;
	public Sprite barBaseSpritePlus;
	public Sprite barBaseSpriteRectangle;
	public Sprite barBaseSpriteSquare;
	public Sprite barBaseSpriteToy;
	public Sprite goalLeftFittingCrossSprite;
	public Sprite goalLeftFittingPlusSprite;
	public Sprite goalLeftFittingRectangleSprite;
	public Sprite goalLeftFittingSquareSprite;
	public Sprite goalLeftFittingToySprite;
	public Sprite starSettledSprite;
	public Sprite pauseSprite;
	public Sprite rewardGemsNotificationSprite;
	public Sprite rewardedVideoInstructionSprite;
	public Sprite rewardedVideoGemsSprite;
	public Sprite rewardGemsNotificationYesSprite;
	public Sprite rewardGemsNotificationNoSprite;
	public Sprite goalSprite;
	public Sprite rewardedVideoIconSprite;
	public Sprite gameBoardSprite;
	public Sprite[] starSpriteDisabled = new Sprite[3];
	public Sprite[] starSpriteEnabled = new Sprite[3];

	//Texture Region
	public TextureRegion BLUE_BALL,GREEN_BALL,RED_BALL,GAME_OVER,PROGRESS_BAR_GOALS,CELL, CELL_ALL_PATH_TEXTURE;

	//Sound
	public Sound clickSound;
	public Sound gameBoardSound;
	public Sound goalComingSound;
	public Sound starSettledSound;
	public Sound[] gameSound = new Sound[8];

	/**
	 * Guards render so that playMusic runs once per start; disposeMusic clears it so that the next
	 * frame with music on creates a fresh Music.
	 */
	private boolean musicStarted;
	private Music gameMusic;

	//Life timer
	public int lifeCount;
	/**
	 * min and sec hold the latest countdown or offline elapsed time. calculateTime and
	 * calculateTimeAfterNewStart write them, and setTimeForNextLife(true) and getFormatedTime read
	 * them.
	 */
	public long min;
	public long sec;
	public long remainingTime;
	/**
	 * Epoch milliseconds at which the next life is granted, persisted under
	 * LIFE_COUNT_TIMER_NEXT_LIFE; it is 0 when that key was never written.
	 */
	public long timeForNextLife;

	//Analytics
	public String startscreen = "Start Screen";
	public String gameScreen = "Game Screen";
	public String rateAnalytics = "Rate Clicked";
	public String feedbackEmailAnalytics = "Feedback Clicked";
	public String laterAnalytics = "Later Clicked";
	public String storeClickAnalytics = "Store Clicked";
	public String moreAppsClickAnalytics = "More Apps Clicked";
	public String lifeBarClickAnalytics = "Life Bar Clicked";
	public String gemClickAnalytics = "Gem Clicked";
	public String comboClickAnalytics = "Combo Clicked";
	public String saleClickAnalytics = "Sale Clicked";

	//Preference keys and levels
	public String PARENT_LEVEL_LOCK = "PARENT_LEVEL_LOCK";
	public String CHILD_LEVEL_LOCK = "CHILD_LEVEL_LOCK";
	public String NOT_FRESH_OPENING = "NOT_FRESH_OPENING";
	public int TOTAL_PARENT_LEVEL = 15;
	public int TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL = 10;
	/**
	 * Equals TOTAL_PARENT_LEVEL times TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL, 15 x 10, but the three
	 * values are not linked in code, so change them together.
	 */
	public int TOTAL_CHILD_LEVEL = 150;
	public String DESTROY_50_PERC_COUNT = "destroy50percCount";
	public String STOP_SPAWN_COUNT = "stopSpawnCount";
	public String MAGIC_WAND_COUNT = "magicWandCount";
	public String ARROW_COUNT = "arrowCount";
	public String HAMMER_COUNT = "hammerCount";
	public String TIME_COUNT = "timeCount";
	public String MOVE_COUNT = "moveCount";
	public String GPGS_LB_FIRST_TIME_SUBMIT_DONE = "gpgsfirsttimedone";
	public String GPGS_LB_SCORE = "gpgslbscore";
	public String KEY_RESTART_GAME_1_SCREEN = "KEY_RESTART_GAME_1_SCREEN";
	public String SPLASH_SCREEN = "SPLASH_SCREEN";
	public String HELP_SCREEN = "HELP_SCREEN";
	public String GAME_SCREEN = "GAME_SCREEN";
	public String START_SCREEN = "START_SCREEN";
	public String SHOP_SCREEN = "SHOP_SCREEN";
	public String KEY_GAME_START_STATUS = "KEY_GAME_START_STATUS";
	public String FRESH = "FRESH";
	public String RESTART = "RESTART";
	public String CAN_SHOW_AD = "CANSHOWAD";

	//Level models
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

	//Power ups and colours
	public String stringHammer = "hammmer";
	public String stringArrow = "arrow";
	public String stringMagicWand = "magicwand";
	public String stringStopSpawn = "stopspawn";
	public String stringDestroy = "stopdestroy";
	public String stringDestroy50Perc = "destroy50perc";
	public String stringTime = "time";
	public String any = "any";
	public String red = "red";
	public String violet = "violet";
	public String green = "green";
	public String orange = "orange";
	public String pink = "pink";

	//Life keys
	public String LIFE_COUNT = "lifeCount";
	public String LIFE_COUNT_TIMER_NEXT_LIFE = "lifeCountTimerNextLife";
	/**
	 * Minutes per regained life; the timer code multiplies this by 60 to add seconds through
	 * Calendar.
	 */
	public int LIFE_INCREMENT_DELAY_MIN = 20;
	public String LIFE_COUNT_TIMER_WHILE_APP_CLOSE = "lifeCountTimerWhileAppClose";
	public String LIFE_REMAINING_REGAIN_TIME_WHILE_APP_CLOSE = "lifeRemainingRegainTimeWhileAppClose";

	//Store items
	public String[] SKU_GEM = {"coins_30", "coins_87", "coins_158", "coins_210", "coins_343", "coins_402", "coins_799",
			"coins_1100", "coins_2170"};
	/**
	 * SKU_GEM, SKU_GEM_COUNT, gemItemName and gemItemPrice are nine-entry arrays aligned by index.
	 * For example, index 0 is coins_30, 30 gems, label "30" and price "$ 0.99". Keep their lengths
	 * and order in step.
	 */
	public int[] SKU_GEM_COUNT = {30, 87, 158, 210, 343, 402, 799, 1100, 2170};
	public String GEMS_COUNT = "gemsCount";
	public String ATTEMPT_COUNT = "attemptCount";
	public String[] gemItemName = {"30", "87", "158", "210", "343", "402", "799", "1100", "2170"};
	public String[] gemItemPrice = {"$ 0.99", "$ 4.59", "$ 4.99", "$ 9.19", "$ 9.99", "$ 18.1", "$ 19.99", "$ 45.99",
			"$ 49.99"};
	/**
	 * SKU_COMBO and comboItemPrice align by index, with five entries each.
	 */
	public String[] SKU_COMBO = {"combo_1", "combo_2", "combo_3", "combo_4", "combo_5"};
	public String[] comboItemPrice = {"$ 3.99", "$ 4.49", "$ 4.99", "$ 5.99", "$ 6.99"};
	/**
	 * One sale product; saleItemPrice and saleGemPointer each hold one matching entry.
	 */
	public String[] SKU_SALE = {"sale_1"};
	public String[] saleItemPrice = {"$ 12.99"};
	public int[] saleGemPointer = {3};
	public int[] spendGemsForTimesCount = {20, 29, 49};
	public int[] spendGemsForMovesCount = {10, 21, 29};
	public int[] buyTimesCount = {100, 130, 200};
	public int[] buyMovesCount = {10, 25, 50};
	public int[] buyHammerCount = {1, 2, 3};
	public int[] buyArrowCount = {1, 2, 3};
	public int[] buyMagicWandCount = {1, 2, 3};
	public int[] buyStopSpawnCount = {1, 2, 3};
	public int gemFor1Life = 9;
	public int maxLife = 5;
	/**
	 * Six rows of three costs each; the first row equals spendGemsForMovesCount.
	 */
	public int[][] spendGemsCount = {{10, 21, 29}, {30, 55, 80}, {40, 75, 110}, {45, 85, 125}, {50, 95, 120},
			{55, 105, 150}};
	
  /**
   * Static, so every instance shares it. Each constructor call replaces it with a new empty
   * manager, which drops any listeners added earlier.
   */
  public static ListenerManager listenerManager;
 	/**
 	 * Stores the ActionResolver that create and render query for aspect ratio and audio focus;
 	 * dispose nulls it, so the instance cannot use it afterwards.
 	 */
 	public MainGame(ActionResolver actionResolver)
	{
	  listenerManager = new ListenerManager();
		this.actionResolver = actionResolver;
	}

  /**
   * Adds to the static manager, so constructing another MainGame later discards the listener.
   */
  public void addListener(Listener l) {
		listenerManager.add(l);
	}

	/**
	 * Called once by libGDX at startup. Order matters here: prefs must be open before the life
	 * reads and before calculateTimeAfterNewStart, which also needs timeForNextLife already
	 * loaded.
	 */
	public void create()
	{
    System.out.println("MainGame - create ");
		//Wider screens use the wider layout width
		if(actionResolver.getAspectRatio()<1.6611111f){
			// Example: a reported ratio of 1.6 lands here and gives 1200 x 1920; a ratio of 1.78
			// falls to the else branch and gives 1080 x 1920.
			SCREEN_WIDTH = SCREEN_WIDTH_2;
			SCREEN_HEIGHT = SCREEN_HEIGHT_2;
			aspect1 = false;
			aspect2 = true;
		}else{
			SCREEN_WIDTH = SCREEN_WIDTH_1;
			SCREEN_HEIGHT = SCREEN_HEIGHT_1;
			aspect1 = true;
			aspect2 = false;
		}
		System.out.println("Aspect Ratio :"+actionResolver.getAspectRatio());
		System.out.println("Choosing the screen width of SCREEN_WIDTH = "+SCREEN_WIDTH);
		// Lives, timers and the start status are all kept in this one preferences file.
		prefs = Gdx.app.getPreferences("My_state");
		// A missing key counts as a full set of maxLife lives. A stored value above maxLife is
		// written back as maxLife.
		lifeCount = prefs.getInteger(LIFE_COUNT,maxLife);
		if(lifeCount>maxLife)
			putLifeCount(maxLife);
		System.out.println("lifeCount main game create :"+lifeCount);
		// With the default of 0 and fewer than maxLife lives, the deadline is already past, so the
		// first calculateTime grants a life at once.
		timeForNextLife = prefs.getLong(LIFE_COUNT_TIMER_NEXT_LIFE, 0);

		batch = new SpriteBatch();

		// Splash receives this instance, which gives it access to the public fields.
		ScreenManager.setScreen(new Splash(actionResolver,KEYSTATE,this));
		
		// Overwrites the start status with RESTART on each launch, after the Splash screen is set.
		prefs.putString(KEY_GAME_START_STATUS, RESTART);
		prefs.flush();

		calculateTimeAfterNewStart();
		
	}

	/**
	 * Runs every frame. The screen is updated before it draws, and both steps happen only when
	 * ScreenManager has a current screen.
	 */
	public void render()
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if (ScreenManager.getCurrentScreen() != null)
			ScreenManager.getCurrentScreen().update();
		
		if (ScreenManager.getCurrentScreen() != null)
			ScreenManager.getCurrentScreen().render(batch);
		
		if (prefs.getBoolean("musicToggle")) {
			// When actionResolver reports an audio focus change, the music is paused and disposed
			// and musicStarted is cleared, so once the report turns false again a new Music is
			// created and played.
			if(actionResolver.getAudioFocusChange()){
				if (gameMusic != null) {
					gameMusic.pause();
					disposeMusic();
				}
				musicStarted = false;
			}else{
				if (!musicStarted) {
					musicStarted = true;
					playMusic();
				}
			}
		} else {
			// With the toggle off, any music is disposed rather than merely paused.
			if (gameMusic != null)
				disposeMusic();
		}
		// Runs every frame, so a life is credited on the first frame after the deadline.
		calculateTime();
	}

	public void resize(int width, int height)
	{
    System.out.println("MainGame - resize ");
		if (ScreenManager.getCurrentScreen() != null)
			ScreenManager.getCurrentScreen().resize(width, height);
	}

	/**
	 * Only pauses the current Music. musicStarted stays true, so render does not start a second
	 * track.
	 */
	public void pause()
	{
    System.out.println("MainGame - pause ");
		if (gameMusic != null )
			gameMusic.pause();
		if (ScreenManager.getCurrentScreen() != null)
			ScreenManager.getCurrentScreen().pause();
	}

	/**
	 * Resumes the same Music object that pause stopped, then lets the screen resume.
	 */
	public void resume()
	{
    System.out.println("MainGame - resume ");
		if (gameMusic != null )
			gameMusic.play();
		if (ScreenManager.getCurrentScreen() != null)
			ScreenManager.getCurrentScreen().resume();
	}

	/**
	 * Called once at shutdown. The life timer state is saved first, before any asset or field is
	 * released.
	 */
	public void dispose()
	{
		//Store the close time and the time remaining to regain another new life
		remainingTime = timeForNextLife - System.currentTimeMillis();
		// remainingTime is negative when the deadline has already passed. For example, a deadline
		// 5 min after close gives 300000 ms, which calculateTimeAfterNewStart reads back as d3.
		prefs.putLong(LIFE_COUNT_TIMER_WHILE_APP_CLOSE, System.currentTimeMillis());
		prefs.putLong(LIFE_REMAINING_REGAIN_TIME_WHILE_APP_CLOSE, remainingTime);
		prefs.flush();
		
    System.out.println("MainGame - dispose ");
		// AssetManager.unload throws for a name that is neither loaded nor queued, so each path
		// listed here must have been loaded earlier.
		manager.unload("data/startscreenatlas.pack");
		manager.unload("data/gamescreenatlas.pack");
		manager.unload("data/clicksound.mp3");
		manager.unload("data/gameboard.mp3");
		manager.unload("data/goalcoming.mp3");
		manager.unload("data/starsettled.mp3");
		manager.unload("data/smokesound.mp3");
	    manager.unload("data/toysound.mp3");
	    manager.unload("data/burstsound.mp3");
	    manager.unload("data/hammer.mp3");
	    manager.unload("data/fire.mp3");
	    manager.unload("data/magic.mp3");
	    // Disposes whatever the manager still holds after the explicit unloads.
	    manager.dispose();

	    if (gameMusic != null)
			disposeMusic();

		if (splashLoadingSprite != null)
		{
			// Frees the texture behind the splash sprite and drops the reference, so a repeated
			// check skips it.
			splashLoadingSprite.getTexture().dispose();
			splashLoadingSprite = null;
		}		

		if (BACKGROUND_BALL_POOL_TEMP != null) {
			BACKGROUND_BALL_POOL_TEMP.dispose();
			BACKGROUND_BALL_POOL_TEMP = null;

		}
		if (BACKGROUND_BALL_POOL_FINAL != null) {
			BACKGROUND_BALL_POOL_FINAL.dispose();
			BACKGROUND_BALL_POOL_FINAL = null;

		}
		if (startScreenAtlas != null) {
			startScreenAtlas.dispose();
			startScreenAtlas = null;
		}

		disposeAtlas(startScreenAtlas);
		// disposeAtlas skips null atlases, so an atlas that was never built causes no error.
		disposeAtlas(gameScreenAtlas);
		disposeAtlas(storescreenatlas);

		// The current screen is disposed before batch, the batch that render passes to it.
		if (ScreenManager.getCurrentScreen() != null)
			ScreenManager.getCurrentScreen().dispose();

		batch.dispose();
		batch = null;
		actionResolver = null;

		rewardedVideoAdLoaded = false;
		addRewardGemsNow = false;
		// Any exception from clearing the screen is caught and only printed, so shutdown
		// continues.
		try {
			ScreenManager.setScreen(null);
		}catch(Exception ex){
			System.out.println("MainGame - Catched error in Dispose- so no problem");
		}
		// These key fields become null after dispose, so no preference access through them may
		// follow.
		RESTART = null;
		FRESH = null;
		KEY_GAME_START_STATUS = null;
		SHOP_SCREEN = null;
		START_SCREEN = null;
		GAME_SCREEN = null;
		HELP_SCREEN = null;
		SPLASH_SCREEN = null;
		KEY_RESTART_GAME_1_SCREEN = null;

	}

	/**
	 * Null-checked dispose helper; it does not null the caller's field.
	 */
	private void disposeAtlas(TextureAtlas atlas)
	{
		if(atlas != null)
			atlas.dispose();
	}

	/**
	 * This runs every frame from render() and only while lives are below maxLife. Each time the
	 * countdown reaches zero it adds one life to the stored count and re-arms a full interval
	 * until maxLife is reached.
	 */
	public void calculateTime(){
		// Example: 30 s left gives min 0 and sec 30, so nothing happens. Anything under one second
		// left, or any past deadline, gives values of zero or below, and the branch fires.
		if (lifeCount < maxLife)
		{
			long[] arr = getDiffMinSec(System.currentTimeMillis(), timeForNextLife);
			min = arr[0];
			sec = arr[1];
			// Timer for the next life has run out: grant a life
			if (min <= 0 && sec <= 0) {
				// Increments the stored value rather than the field, then reloads the field from
				// it so both agree; a missing key reads as 0.
				prefs.putInteger(LIFE_COUNT, prefs.getInteger(LIFE_COUNT)+1);
				prefs.flush();
				lifeCount = prefs.getInteger(LIFE_COUNT);
				// At maxLife no new deadline is armed.
				if (lifeCount < maxLife)
					setTimeForNextLife(false);
			}
		}
	}

	/**
	 * Runs once from create to credit lives regained while the app was closed, using the close
	 * time and the remaining regain time that dispose stored.
	 */
	public void calculateTimeAfterNewStart(){
		// This only runs when lives are below maxLife and the stored next-life moment has already
		// passed. noOfNewLife1 is the life for that overdue timer, and noOfNewLife2 adds one per
		// full LIFE_INCREMENT_DELAY_MIN in min.
		if (lifeCount < maxLife && System.currentTimeMillis() > timeForNextLife)
		{
			int noOfNewLife1 = 1;
			System.out.println("Life noOfNewLife1 :"+noOfNewLife1);

			long currentMilliSec = System.currentTimeMillis();
			Date d1 = new Date(currentMilliSec);

			// Both keys read as 0 when dispose never stored them. d2 and d3 then sit at the epoch,
			// diff is roughly the current epoch time, and the credit is capped at maxLife.
			Date d2 = new Date(prefs.getLong(LIFE_COUNT_TIMER_WHILE_APP_CLOSE));
			Date d3 = new Date(prefs.getLong(LIFE_REMAINING_REGAIN_TIME_WHILE_APP_CLOSE));

			// This is the time since close minus the regain time still left at close. Example:
			// closed 50 min ago with 5 min left gives 45 min, so min = 45 and sec = 0.
			// noOfNewLife2 is then 2, for 3 new lives in all, capped at maxLife.
			long diff = d1.getTime() - d2.getTime()-d3.getTime();
			long diffMinutes = diff / (60 * 1000);

			min = diffMinutes;
			// sec is the seconds left in diff after whole minutes, 0 to 59 for a non-negative
			// diff.
			sec = diff/1000%60;

			System.out.println("Life final min :"+min);
			System.out.println("Life final sec :"+sec);
			// Example: min 45 gives 45 / 20 = 2 by integer division; Math.abs keeps the count
			// non-negative when diff is negative.
			int noOfNewLife2 = (int)Math.abs((min/LIFE_INCREMENT_DELAY_MIN));
			System.out.println("Life noOfNewLife2 :"+noOfNewLife2);

			System.out.println("Life prefs.getInteger(LIFE_COUNT) before :"+prefs.getInteger(LIFE_COUNT));

			// Example: 2 stored lives plus 1 plus 2 is exactly 5, so the else branch stores 5; 3
			// stored lives would give 6 and be cut to maxLife.
			if((prefs.getInteger(LIFE_COUNT)+noOfNewLife1+noOfNewLife2)>maxLife) {
				prefs.putInteger(LIFE_COUNT, maxLife);
				prefs.flush();
			}
			else {
				prefs.putInteger(LIFE_COUNT, prefs.getInteger(LIFE_COUNT) + noOfNewLife1 + noOfNewLife2);
				prefs.flush();
			}
			System.out.println("Life prefs.getInteger(LIFE_COUNT) after :"+prefs.getInteger(LIFE_COUNT));
			lifeCount = prefs.getInteger(LIFE_COUNT);
			// Passing true makes the new deadline count only the part of the interval that min and
			// sec have not yet used.
			if (lifeCount < maxLife)
				setTimeForNextLife(true);
		}

	}

	/**
	 * Returns the minute and second parts of timeSecond minus timeFirst. Minutes wrap at 60, and
	 * Java's remainder gives both parts the sign of the difference: 90 s ahead gives {1, 30}, and
	 * 5 s behind gives {0, -5}.
	 */
	public long[] getDiffMinSec(long timeFirst, long timeSecond){
		//longs are in millisec
		Date d1 = new Date(timeFirst); //first date
		Date d2 = new Date(timeSecond); //second date

		long diff = d2.getTime() - d1.getTime();
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffSeconds = diff / 1000 % 60;

		long[] arr = {diffMinutes, diffSeconds};

		SimpleDateFormat df2 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
		df2.format(d1);
		df2.format(d2);

		return arr;
	}

	/**
	 * Sets and persists timeForNextLife as now plus a full LIFE_INCREMENT_DELAY_MIN, or, when
	 * newStart is true, plus only the rest of the interval.
	 */
	public void setTimeForNextLife(boolean newStart){
		Calendar cT = Calendar.getInstance();//Since 1 Jan 1970 in long millisec
		SimpleDateFormat df2 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
		df2.format(cT.getTimeInMillis());

		// Example with newStart: min 45 and sec 0 give 1200 - (45 % 20) * 60 - 0 = 900 seconds, so
		// the next life comes in 15 minutes.
		if(newStart){
			//Subtract the time already elapsed towards the next life
			cT.add(Calendar.SECOND,LIFE_INCREMENT_DELAY_MIN*60-(int)Math.abs((min%LIFE_INCREMENT_DELAY_MIN))*60-(int)Math.abs(sec));
		}else{
			cT.add(Calendar.SECOND,LIFE_INCREMENT_DELAY_MIN*60);
		}

		// The deadline is kept both in preferences and in the field; calculateTime reads the field
		// every frame.
		prefs.putLong(LIFE_COUNT_TIMER_NEXT_LIFE,cT.getTimeInMillis());
		prefs.flush();
		timeForNextLife=cT.getTimeInMillis();

		Date d1 = new Date(timeForNextLife);
		SimpleDateFormat df21 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
		df21.format(d1);
	}

	/**
	 * Pads each part to two digits, so min 7 and sec 5 give "07:05".
	 */
	public String getFormatedTime() {
		return String.format("%02d", min) + ":" + String.format("%02d", sec);
	}

	/**
	 * Each call loads data/bgm.mp3 into a new looping Music, so any previous instance has to be
	 * disposed first; the musicStarted check in render keeps calls apart.
	 */
	private void playMusic() {
		gameMusic = Gdx.audio.newMusic(Gdx.files.internal("data/bgm.mp3"));
		gameMusic.setLooping(true);
		gameMusic.play();
	}
	/**
	 * Also clears musicStarted, so render creates a new Music when music is next allowed.
	 */
	private void disposeMusic() {
		gameMusic.dispose();
		gameMusic = null;
		musicStarted = false;
	}
	/**
	 * Chooses the ready or not-ready region name, then rebuilds the icon sprite from
	 * startScreenAtlas when that atlas exists, keeping the old sprite's position. Without the
	 * atlas, only the flag and the name change.
	 */
	public void setRewardedVideoAdLoaded(boolean status) {
		System.out.println("call from Android launcher - setRewardedVideoAdLoaded status : "+status);
		rewardedVideoAdLoaded = status;
		if(status)
			REWARDED_VIDEO_IMAGE_NAME = "rewardedvideoready";
		else
			REWARDED_VIDEO_IMAGE_NAME = "rewardedvideonotready";

		if(startScreenAtlas!=null) {
			if(rewardedVideoIconSprite!=null) {
				float[] tempXY = {rewardedVideoIconSprite.getX(),rewardedVideoIconSprite.getY()};
				rewardedVideoIconSprite = new Sprite(startScreenAtlas.findRegion(REWARDED_VIDEO_IMAGE_NAME));
				rewardedVideoIconSprite.setPosition(tempXY[0],tempXY[1]);
			}
			else
				rewardedVideoIconSprite = new Sprite(startScreenAtlas.findRegion(REWARDED_VIDEO_IMAGE_NAME));
		}
	}

	/**
	 * Only raises addRewardGemsNow, which dispose clears again.
	 */
	public void addRewardGems(int cnt) {
		System.out.println("call from Android launcher - addRewardGems");
		addRewardGemsNow = true;
	}

	/**
	 * Reads the stored count rather than the lifeCount field, defaulting to maxLife when the key
	 * is missing.
	 */
	public int getLifeCount()
	{
		return prefs.getInteger(LIFE_COUNT,maxLife);
	}
	/**
	 * Writes the preference and the field together so that getLifeCount and the timer code agree.
	 */
	public void putLifeCount(int cnt	)
	{
		prefs.putInteger(LIFE_COUNT,cnt);
		prefs.flush();
		lifeCount = cnt;
	}
}
