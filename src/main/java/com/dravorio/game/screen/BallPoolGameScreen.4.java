package com.dravorio.game.screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Screen that also takes input. It draws the pause, settings, help, store, special item and deal
 * overlays, and plays the help demo.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor {

    private BitmapFont fontArial1;
    private BitmapFont fontNormal;

    private Preferences prefs;

    private Texture singlePixelTexture;

    private GlyphLayout layout = new GlyphLayout();
    private TweenManager tweenManagerPauseFunctionBoard = new TweenManager();
    private TweenManager tweenManagerButton = new TweenManager();
    private TweenManager tweenManagerPopUpBoard = new TweenManager();
    private TweenManager tweenManagerHelpScreen = new TweenManager();
    private TweenManager tweenManagerDeal = new TweenManager();
    private TweenManager tweenManagerSpecialPowerOver = new TweenManager();
    /**
     * Step counter for the help screen demo. playMovie adds one per call and sets it back to 0 at
     * 570.
     */
    private int reelNumber;
    private static boolean tweenMovieStart;

    /**
     * These flags are static, so every instance of this screen shares them, and they keep their
     * values while the class stays loaded.
     */
    private static boolean pauseUpDone;
    private static boolean pausePressed;
    private static boolean exitPressed;
    private static boolean settingPressed;
    private static boolean helpPressed;
    private static boolean storeSelected;
    private static boolean directSpecialItemSelected;
    private static boolean tweenDealShowing;
    private static boolean tweenSpecialPowerOverShow;
    private static boolean tweenSpecialPowerUpDone;

    private boolean directSpecialItemAvailable;
    private int directSpecialItemSelectedIdx;
    private int[] directSpecialItemCount;
    private int[] directSpecialItemUsableCount;
    private String[] directSpecialItemExhaustMsg;
    
    private Sprite specialPowerOverSprite;
    private Sprite specialPowerOverIconLockSprite;

    private Sprite dealBoardSprite;
    private Sprite dealBoardHeadingSprite;
    private Sprite addGemsSprite;
    private Sprite closeDealBoardSprite;

    private Sprite resumeSprite;
    private Sprite settingSprite;
    private Sprite helpSprite;
    private Sprite exitSprite;

    //popup board sprite
    private Sprite popUpSprite;
    private Sprite closeSpritePopUp;
    //button
    private Sprite soundToggleSprite;
    private Sprite musicToggleSprite;
    private Sprite notificationToggleSprite;
    private Sprite okSprite;

    // setting button
    private Sprite setting;
    private Sprite musicSetting;
    private Sprite soundSetting;
    private Sprite notificationSetting;
    
    // help screen main sprite
    private Sprite helpScreenSprite;
    private Sprite helpScreenNotesSprite;
    private Sprite helpScreenHowToPlaySprite;
    private Sprite helpScreenGotItSprite;
    private Sprite youtubeSprite;

    private Sprite helpScreenModelSprite;
    private Sprite helpScreenCellSelectedSprite;
    private Sprite helpScreenCellAllPathSprite;

    // help screen tween sprite
    private float[] helpScreenModelSpriteXY;

    private float[][] helpScreenLineSpriteXY;
    private float[][] helpScreenFingerSpriteXY;

    private Sprite[] helpScreenLineSprite;
    private Sprite[] helpScreenFingerSprite;
    private Sprite[] helpScreenMagiStarSprite;
    private Sprite[] helpScreenPinkBallSprite;

    //deal screen main sprite
    private Sprite[] dealBarSprite;
    private Sprite[] dealClaimSprite;
    private Sprite[] dealItemSprite;
    private Sprite[] dealItemCountSprite;

    private float[][] dealBarSpriteXY;
    private float[][] dealItemSpriteXY;

    private int[] dealSpendGemsCount;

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
                // Each pass ends with case 510 tweening every ball to (0, 0) on type 4, and the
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
                            .push(Tween.to(helpScreenLineSprite[0], 8, timeSpan)
                                    .target(1f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                    // repeatYoyo(-1, 0f) repeats without end and with no delay. It swings this
                    // finger 20 along y and back; the next finger swings 20 along x.
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenFingerSprite[0], 3, timeSpan)
                                    .target(helpScreenFingerSpriteXY[0][0], helpScreenFingerSpriteXY[0][1] + 20)
                                    .ease(Linear.INOUT)).repeatYoyo(-1, 0f).end().start(tweenManagerHelpScreen);
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenFingerSprite[1], 3, timeSpan)
                                    .target(helpScreenFingerSpriteXY[1][0] + 20, helpScreenFingerSpriteXY[1][1])
                                    .ease(Linear.INOUT)).repeatYoyo(-1, 0f).end().start(tweenManagerHelpScreen);
                    Timeline.createSequence().beginParallel()
                            .pushPause(timeSpan)
                            .push(Tween.to(helpScreenCellSelectedSprite, 8, timeSpan)
                                    .target(1f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                }
                break;
            case 110:
                helpScreenCellAllPathSprite.setAlpha(1.0f);
                Timeline.createSequence().beginParallel()
                        .pushPause(timeSpan)
                        .push(Tween.to(helpScreenCellAllPathSprite, 8, timeSpan)
                                .target(1f).ease(Linear.INOUT)).end().start(tweenManagerHelpScreen);
                break;
            case 170:
                helpScreenLineSprite[1].setPosition(helpScreenLineSpriteXY[1][0]
                        , helpScreenLineSpriteXY[1][1]);
                helpScreenLineSprite[1].setAlpha(0.0f);
                Timeline.createSequence().beginParallel()
                        .push(Tween.to(helpScreenLineSprite[1], 8, timeSpan)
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
                        .push(Tween.to(helpScreenLineSprite[2], 8, timeSpan)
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
                        .push(Tween.to(helpScreenPinkBallSprite[0], 3, 2 * timeSpan)
                                .waypoint(wayPointsXY[1][0], wayPointsXY[1][1])
                                .target(wayPointsXY[2][0], wayPointsXY[2][1])
                                .ease(Linear.INOUT).path(TweenPaths.linear)).end().start(tweenManagerHelpScreen);
                break;
            case 510:
                for (int i = 0; i < helpScreenPinkBallSprite.length; i++) {
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenPinkBallSprite[i]
                                    , 4, 2 * timeSpan)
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
                    // Both tweens sit in one parallel block, so over 0.41 s each star's type 8
                    // value goes to 0 while its type 4 values go to (1, 1).
                    Timeline.createSequence().beginParallel()
                            .push(Tween.to(helpScreenMagiStarSprite[i]
                                    , 8, timeSpan)
                                    .target(0.0f).ease(Linear.INOUT))
                            .push(Tween.to(helpScreenMagiStarSprite[i]
                                    , 4, timeSpan)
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


}
