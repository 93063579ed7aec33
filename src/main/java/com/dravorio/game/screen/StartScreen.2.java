package com.dravorio.game.screen;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.input.GestureDetector;
import com.dravorio.game.tween.SpriteTween;

import jewel.saga.jewel.quest.ActionResolver;
import jewel.saga.jewel.quest.MainGame;

public class StartScreen extends Screen implements InputProcessor, GestureDetector.GestureListener {
    private Sound clickSound;
    private OrthographicCamera camera;
    private BitmapFont fontArial1, fontArial2, fontArial3, fontArial4, fontArial5;
    private Sprite swingRotateSprite;

    private float[][] lifeScreenMessageSpriteXY;
    private GlyphLayout layout;

    private TextureRegion[] BACKGROUND;

    private Sprite[] comingSprite, soonSprite;
    private Sprite[] parentLockSprite, levelBalloonSprite, levelBalloonNumberSprite;
    private int[][] levelBalloonCoordinates;
    private Sprite[] levelHomeSprite, levelHomeInSelectionBoardSprite, levelBalloonChildLockSprite;
    private float[][] comingSpriteXY, soonSpriteXY;

    private float[] rewardGemsNotificationSpriteXY, rewardGemsNotificationYesSpriteXY, rewardGemsNotificationNoSpriteXY;
    private float[] rewardedVideoIconSpriteXY, rewardedVideoInstructionSpriteXY, rewardedVideoGemsSpriteXY;

    private float[] settingHeadingXY, closeStoreBoardSpriteXY, okXY;

    private TweenManager tweenManagerComingSoon, tweenManagerLifeScreen, tweenManagerLifeScreenAddLife,
            tweenManagerRewardGemNotification, tweenManagerRewardedVideo, tweenManagerStore,
            tweenManagerRating, tweenManagerLoading, tweenManagerBalloon, tweenManagerLevelPopUpBoard,
            tweenManagerForLevelBalloon, tweenManagerForCurrentLevelBalloon,
            tweenManagerForSettingIcon, tweenManagerForLifeBar, tweenManagerSettingPopUpIcon,
            tweenManagerButton, tweenManagerSwing, tweenManagerCurrentLevelIcon;

    private int[][] levelHomeXY, lockXY;
    private int[] swingXY, swingRotateXY;
    private int[][] startScreenBalloonXY;
    private int[] settingXY, storeXY, moreAppsXY, lifeBarSpriteXY;
    private float[] storeBoardSpriteXY, storeBoardHeadingSpriteXY;
    private float[][] storeButtonSpriteXY;
    private Sprite[] storeButtonSprite;
    private float[] ratingBoardSpriteXY;
    private static boolean ratingSelected = false;
    private Sprite[] ratingButtonSprite;
    private float[][] ratingButtonSpriteXY;

    public String KEY_RESTART_GAME_1_SCREEN, SPLASH_SCREEN, GAME_SCREEN, START_SCREEN, SHOP_SCREEN, KEY_GAME_START_STATUS, FRESH, RESTART, RESUME;

    private int gemItemCount, comboItemCount;
    private Sprite[] gemStorebarSprite, gemStoreGemSprite, gemStoreBuySprite, gemStoreGemItemCountSprite,
            comboStorebarSprite, comboStoreBuySprite;

    private Sprite[][] comboStoreItemSprite, comboStoreItemCountSprite;
    private String[][] comboIndivItemCount, comboStoreItemName;
    private String bigSaleOverMsg;

    private Preferences prefs;

    private ActionResolver actionResolver;

    public StartScreen(ActionResolver actionResolver, MainGame game) {
        super(game);

        lifeScreenMessageSpriteXY = new float[3][2];
        layout = new GlyphLayout();
        BACKGROUND = new TextureRegion[4];

        comingSprite = new Sprite[6];
        soonSprite = new Sprite[4];
        parentLockSprite = new Sprite[15];
        levelBalloonSprite = new Sprite[game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL];
        levelBalloonNumberSprite = new Sprite[game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL];
        levelBalloonCoordinates = new int[game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL][2];

        levelHomeSprite = new Sprite[15];
        levelHomeInSelectionBoardSprite = new Sprite[15];
        levelBalloonChildLockSprite = new Sprite[game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL];

        comingSpriteXY = new float[6][2];
        soonSpriteXY = new float[6][2];

        rewardGemsNotificationSpriteXY = new float[2];
        rewardGemsNotificationYesSpriteXY = new float[2];
        rewardGemsNotificationNoSpriteXY = new float[2];

        rewardedVideoIconSpriteXY = new float[2];
        rewardedVideoInstructionSpriteXY = new float[2];
        rewardedVideoGemsSpriteXY = new float[2];

        settingHeadingXY = new float[2];
        closeStoreBoardSpriteXY = new float[2];
        okXY = new float[2];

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

        swingXY = new int[]{390, 4230};
        // Works out to (345, 4291), the pivot position relative to swingXY.
        swingRotateXY = new int[]{swingXY[0] - 45, swingXY[1] + 61};

        startScreenBalloonXY = new int[][]{
                {levelHomeXY[6][0], levelHomeXY[6][1] + 200},
                {levelHomeXY[2][0] - 30, 850},
        };

        settingXY = new int[2];
        storeXY = new int[2];
        moreAppsXY = new int[2];
        lifeBarSpriteXY = new int[2];

        storeBoardSpriteXY = new float[2];
        storeBoardHeadingSpriteXY = new float[2];

        storeButtonSpriteXY = new float[3][2];
        storeButtonSprite = new Sprite[3];
        ratingBoardSpriteXY = new float[2];
        ratingButtonSprite = new Sprite[3];
        ratingButtonSpriteXY = new float[3][2];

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

        prefs = Gdx.app.getPreferences("My_state");
        this.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        System.out.println("StartScreen - Create ");
        System.out.println("StartScreen - prefs.putInteger(game.LIFE_COUNT :  " + game.getLifeCount());
        game.lifeCount = game.getLifeCount();
        System.out.println("StartScreen - game.lifeCount :  " + game.lifeCount);

        // Show interstitial ad if allowed
        if (prefs.getBoolean(game.CAN_SHOW_AD, false)) {
            actionResolver.showOrLoadInterstital(game.startscreen);
        }
        // load rewarded ad
        game.setRewardedVideoAdLoaded(false);
        actionResolver.loadRewardedVideo(game.startscreen);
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
        InputMultiplexer im = new InputMultiplexer();
        GestureDetector gd = new GestureDetector(this);
        im.addProcessor(gd);
        im.addProcessor(this);
        Gdx.input.setInputProcessor(im);

        camera = new OrthographicCamera(game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
        // y-up with the origin at the bottom left, so the positive y offsets in setCamera move the
        // view upward through the bands.
        camera.setToOrtho(false, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

        setGameTextures();
        getGameState();
        // Must run before setCamera, which reads the lock keys written here on a first launch.
        setDefaultForFreshOpening();
        setCamera();

        // Must be registered before any Tween on a Sprite is started, including the swing below.
        Tween.registerAccessor(Sprite.class, new SpriteTween());

        getSettingState();

        clickSound = Gdx.audio.newSound(Gdx.files.internal("data/clicksound.mp3"));

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                Gdx.files.internal("data/boldarial.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 55;
        fontArial1 = generator.generateFont(parameter);
        fontArial1.setColor(245 / 255.0f, 245 / 255.0f, 196 / 255f, 1f);
        fontArial1.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        parameter.size = 63;
        fontArial2 = generator.generateFont(parameter);
        fontArial2.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        parameter.size = 36;
        fontArial3 = generator.generateFont(parameter);
        fontArial3.setColor(119 / 255.0f, 0 / 255.0f, 0 / 255f, 1f);
        fontArial3.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        parameter.size = 41;
        fontArial4 = generator.generateFont(parameter);
        fontArial4.setColor(1f, 1f, 1f, 0.95f);
        fontArial4.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        parameter.size = 55;
        fontArial5 = generator.generateFont(parameter);
        fontArial5.setColor(119 / 255.0f, 0 / 255.0f, 0 / 255f, 1f);
        fontArial5.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The generated fonts keep their own textures, so only the generator is released here.
        generator.dispose();

        // Endless back-and-forth swing, 1.7 s each way with a 0.5 s pause at each end.
        // swingRotateSprite must already be set by setGameTextures.
        Tween.to(swingRotateSprite, 7, 1.7f).target(10)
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
        int parentLevelClearedMax = getMaxParentLevelCleared();
        if (parentLevelClearedMax <= 5) {
            updateCamera(game.SCREEN_HEIGHT * 0);
        } else if (parentLevelClearedMax <= 10) {
            updateCamera(game.SCREEN_HEIGHT * 1);
        } else if (parentLevelClearedMax <= 15) {
            updateCamera(game.SCREEN_HEIGHT * 2);
        } else if (parentLevelClearedMax <= 20) {
            updateCamera(game.SCREEN_HEIGHT * 3);
        }

    }

    /**
     * translate() is relative, so this only works on a freshly built camera. Calling it twice adds
     * the offsets together.
     */
    private void updateCamera(float temp) {
        camera.translate(0, temp);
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
            if (prefs.getBoolean(game.PARENT_LEVEL_LOCK + Integer.toString(i), true)) {
                // for i = 2, idx = 1, i.e. level 1 is cleared.
                return idx;
            } else {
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

    private void setDefaultForFreshOpening() {
        // A missing NOT_FRESH_OPENING key reads as false, so this block runs only on the first
        // launch, or again if that key is cleared.
        if (!prefs.getBoolean(game.NOT_FRESH_OPENING)) {
            actionResolver.sendAppStoreDetails();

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
}
