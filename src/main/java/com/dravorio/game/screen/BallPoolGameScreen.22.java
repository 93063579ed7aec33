package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Sine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorsafen.camera.OrthoCamera;

/**
 * Every flag below is static, so its state is shared by all instances of this screen and outlives
 * any one of them. A new screen starts with whatever the last one left.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor {

    private static boolean tweenStatisticsUpDone = false;
    private static boolean tweenStatisticsDownDone = false;
    private static boolean statisticsExit;
    private static boolean additionPressed = false;
    private static boolean tweenSetupForStoreScreenDone = false;
    private static boolean tweenSetupForStoreScreenGemItemDone = false;
    private static boolean tweenSetupForStoreScreenSaleItemDone = false;
    private static boolean gemStoreSelected = false;
    private static boolean saleStoreSelected = false;
    private static boolean comboStoreSelected = false;
    private static boolean tweenSetupForStoreScreenComboItemDone = false;

    private TweenManager tweenManagerPopUpBoard = new TweenManager();
    private TweenManager tweenManagerStore = new TweenManager();
    private TweenManager tweenManagerSocialButtonOnce = new TweenManager();
    private TweenManager tweenManagerSocialButtonContinuous = new TweenManager();
    private int saleItemCount;
    private String bigSaleOverMsg;
    private Sprite[] socialIconSprite;
    private Sprite reusableButtonSprite;
    private float[] reusableButtonSpriteXY;

    private GlyphLayout layout = new GlyphLayout();
    private Sprite levelClearedSprite;
    private Sprite levelClearedScoreSprite;
    private boolean levelCleared;
    private boolean nextPressed;
    private boolean addPowerPressed;
    private float[][] starsInStatisticsXY;
    private BitmapFont fontArial2;
    private Sprite levelNumberSpriteStatistics;
    private Sprite[] goalStatisticsSprite;
    private Sprite[] goalStatusStatisticsSprite;
    private float[][] goalStatisticsCoordinates;
    private float[][] goalStatusStatisticsCoordinates;
    private float[] closeXY;
    private Sprite popUpSprite;
    private Sprite closeSpritePopUp;


    /*************************
     Social Buttons Tween stuff
     *************************/

    /* pause length between each shake */
    private static final float EASE_LENGTH = 1.0f;
    /* amount to scale up/down */
    private static final float SCALE_AMOUNT = .03f;
    private static final float SHAKE_SCREEN_UP_DOWN_ANIMATION_TIME = .7f;
    private float[][] socialButtonXY;
    private float[] retryXY;

    private Texture singlePixelTexture;
    private Sprite storeBoardSprite;
    private Sprite closeStoreBoardSprite;
    private Sprite storeBoardHeadingSprite;

    private Sprite retrySprite;
    private Sprite[] saleStorebarSprite;
    private Sprite[] saleStoreGemSprite;
    private Sprite[] saleStoreBuySprite;
    private Sprite[] saleStoreGemItemCountSprite;
    private Sprite[] storeButtonSprite = new Sprite[3];
    private Sprite[] gemStoreGemItemCountSprite;
    private Sprite[][] comboStoreItemCountSprite;
    private Sprite bigSaleSprite;
    private float[] rewardedVideoIconSpriteXY = new float[2];
    private float[] rewardedVideoInstructionSpriteXY = new float[2];
    private float[] rewardedVideoGemsSpriteXY = new float[2];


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
    private Sprite[] starDefaultSpriteLevelCleared;
    private OrthoCamera camera;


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
                        .push(Tween.to(goalStatisticsSprite[i], 3, tweenTime).
                                target(goalStatisticsCoordinates[i][0],
                                        goalStatisticsCoordinates[i][1]).
                                ease(Back.OUT))
                        .push(Tween.to(goalStatusStatisticsSprite[i], 3, tweenTime).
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
                            levelClearedScoreSprite.getRegionWidth() / 2 - 30,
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
                        .push(Tween.to(socialIconSprite[i], 3, tweenTime).
                                target(socialButtonXY[i][0],
                                        socialButtonXY[i][1]).
                                ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
            }

            Timeline.createSequence().beginParallel()
                    .push(Tween.to(levelClearedSprite, 3, tweenTime).
                            target(game.SCREEN_WIDTH / 2 - levelClearedSprite.getRegionWidth() / 2,
                                    retryXY[1] + retrySprite.getHeight() + 390).
                            ease(Back.OUT))
                    .push(Tween.to(levelClearedScoreSprite, 3, tweenTime).
                            target(game.SCREEN_WIDTH / 2 - levelClearedScoreSprite.getRegionWidth() - 30,
                                    retryXY[1] + retrySprite.getHeight() + 250).
                            ease(Back.OUT)).end().start(tweenManagerPopUpBoard);

        }

        // reusableButtonSprite and retrySprite are not placed above the screen first. They slide
        // from wherever they currently are, normally the offset left by the up tween.
        Timeline.createSequence().beginParallel()
                .push(Tween.to(popUpSprite, 3, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
                                game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2).
                        ease(Back.OUT))
                .push(Tween.to(closeSpritePopUp, 3, tweenTime).
                        target(closeXY[0], closeXY[1]).
                        ease(Back.OUT))
                .push(Tween.to(game.levelSpriteStatistics, 3, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                                        + levelNumberSpriteStatistics.getWidth()) / 2,
                                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230).
                        ease(Back.OUT))
                .push(Tween.to(levelNumberSpriteStatistics, 3, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                                        + levelNumberSpriteStatistics.getWidth()) / 2
                                        + game.levelSpriteStatistics.getWidth(),
                                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230).
                        ease(Back.OUT))
                .push(Tween.to(reusableButtonSprite, 3, tweenTime).
                        target(reusableButtonSpriteXY[0], reusableButtonSpriteXY[1]).
                        ease(Back.OUT))
                .push(Tween.to(retrySprite, 3, tweenTime).
                        target(retryXY[0], retryXY[1]).
                        ease(Back.OUT))

                .push(Tween.to(starDefaultSpriteLevelCleared[0], 3, tweenTime).
                        target(starsInStatisticsXY[0][0], starsInStatisticsXY[0][1]).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[1], 3, tweenTime).
                        target(starsInStatisticsXY[1][0], starsInStatisticsXY[1][1]).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[2], 3, tweenTime).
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
        killTweenManagers(tweenManagerSocialButtonOnce);
        for (int i = 0; i < socialIconSprite.length; i++) {
            socialIconSprite[i].setScale(1 - SCALE_AMOUNT, 1 - SCALE_AMOUNT);
            // 10000 yoyo repeats of 0.7s run for about 7000s. In practice the pulsing continues
            // while the screen is shown.
            Timeline.createSequence()
                    .pushPause(i * EASE_LENGTH / 2)
                    .beginParallel()
                    // scale  up/down
                    .push(Tween.to(socialIconSprite[i], 4,
                            SHAKE_SCREEN_UP_DOWN_ANIMATION_TIME).target(1 + SCALE_AMOUNT,
                            1 + SCALE_AMOUNT).ease(Sine.INOUT).repeatYoyo(10000, 0))
                    // single pulsing
                    .push(Tween.to(socialIconSprite[i], 4,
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
                        .push(Tween.to(goalStatisticsSprite[i], 3, tweenTime).
                                target(goalStatisticsCoordinates[i][0],
                                        goalStatisticsCoordinates[i][1] + game.SCREEN_HEIGHT).
                                ease(Back.OUT))
                        .push(Tween.to(goalStatusStatisticsSprite[i], 3, tweenTime).
                                target(goalStatusStatisticsCoordinates[i][0],
                                        goalStatusStatisticsCoordinates[i][1] + game.SCREEN_HEIGHT).
                                ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
            }
        } else {
            for (int i = 0; i < socialIconSprite.length; i++) {
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(socialIconSprite[i], 3, tweenTime).
                                target(socialButtonXY[i][0],
                                        socialButtonXY[i][1] + game.SCREEN_HEIGHT).
                                ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
            }
            Timeline.createSequence().beginParallel()
                    .push(Tween.to(levelClearedSprite, 3, tweenTime).
                            target(game.SCREEN_WIDTH / 2 - levelClearedSprite.getRegionWidth() / 2,
                                    retryXY[1] + retrySprite.getHeight() + 390 + game.SCREEN_HEIGHT).
                            ease(Back.OUT))
                    .push(Tween.to(levelClearedScoreSprite, 3, tweenTime).
                            target(game.SCREEN_WIDTH / 2 - levelClearedScoreSprite.getRegionWidth() / 2 - 30,
                                    retryXY[1] + retrySprite.getHeight() + 250 + game.SCREEN_HEIGHT).
                            ease(Back.OUT)).end().start(tweenManagerPopUpBoard);
        }
        Timeline.createSequence().beginParallel()
                .push(Tween.to(popUpSprite, 3, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
                                game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(closeSpritePopUp, 3, tweenTime).
                        target(closeXY[0], game.SCREEN_HEIGHT + popUpSprite.getRegionHeight() + closeSpritePopUp.getRegionHeight()).
                        ease(Back.OUT))
                .push(Tween.to(game.levelSpriteStatistics, 3, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                                        + levelNumberSpriteStatistics.getWidth()) / 2,
                                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230 + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(levelNumberSpriteStatistics, 3, tweenTime).
                        target(game.SCREEN_WIDTH / 2 - (game.levelSpriteStatistics.getWidth()
                                        + levelNumberSpriteStatistics.getWidth()) / 2 + game.levelSpriteStatistics.getWidth(),
                                game.SCREEN_HEIGHT / 2 + popUpSprite.getHeight() / 2 - 230 + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(reusableButtonSprite, 3, tweenTime).
                        target(reusableButtonSpriteXY[0], reusableButtonSpriteXY[1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(retrySprite, 3, tweenTime).
                        target(retryXY[0], retryXY[1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[0], 3, tweenTime).
                        target(starsInStatisticsXY[0][0], starsInStatisticsXY[0][1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[1], 3, tweenTime).
                        target(starsInStatisticsXY[1][0], starsInStatisticsXY[1][1] + game.SCREEN_HEIGHT).
                        ease(Back.OUT))
                .push(Tween.to(starDefaultSpriteLevelCleared[2], 3, tweenTime).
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

}
