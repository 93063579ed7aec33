package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import java.util.ArrayList;
import java.util.Collections;

import jewel.saga.jewel.quest.ActionResolver;

public class StartScreen extends Screen implements InputProcessor, GestureDetector.GestureListener {

    private String KEYSTATE;
    private Sprite storeSprite;
    private Sprite settingSprite;
    private Sprite okSprite;
    private float iconY;
    private float gapY;
    private Sprite setting;
    private Sprite lifeBarSprite;
    private Sprite musicSetting;
    private Sprite notificationSetting;
    private Sprite soundSetting;
    private Sprite musicToggleSprite;
    private Sprite soundToggleSprite;
    private Sprite moreAppsSprite;

    private boolean settingPopUpTextures;
    private float[] settingHeadingXY;
    private float musicToggleButtonX;
    private float musicToggleButtonY;
    private int[] settingXY;
    private int[] storeXY;
    private int[] moreAppsXY;
    private int[] lifeBarSpriteXY;
    private float notificationToggleButtonX;
    private float notificationToggleButtonY;
    private float soundToggleButtonX;
    private float soundToggleButtonY;
    private Sprite notificationToggleSprite;

    /**
     * These flags are static, so they keep their values across instances of this screen.
     */
    private static boolean storeSelected = false;
    private static boolean gemStoreSelected;
    private static boolean comboStoreSelected;
    private static boolean saleStoreSelected;
    private static boolean ratingSelected;

    private static boolean tweenSetupForStoreScreenGemItemDone = false;
    private static boolean tweenSetupForStoreScreenComboItemDone = false;
    private static boolean tweenSetupForStoreScreenSaleItemDone = false;
    private static boolean tweenSetupForStoreScreenDone = false;

    private TweenManager tweenManagerRewardedVideo;
    private OrthographicCamera camera;
    private static boolean canShowCurrentLevelBalloonAnimation;

    private Sprite closeSprite;
    private Sprite popUpSprite;
    private Sprite[] levelHomeSprite;
    private float[] okXY;
    private int parentLevelIdx;

    private boolean showLoading;

    private TweenManager tweenManagerLevelPopUpBoard;
    private TweenManager tweenManagerForLevelBalloon;

    private int[][] levelHomeXY;

    private boolean levelHomeSelected;

    private static boolean canShowLevelBoardButton;

    private boolean currentLevelBalloonTweenSetupDone;
    private TweenManager tweenManagerForCurrentLevelBalloon;

    private TweenManager tweenManagerCurrentLevelIcon;

    private boolean currentLevelIconAnimationTweenSetupDone;
    private TweenManager tweenManagerForSettingIcon;
    private TweenManager tweenManagerSettingPopUpIcon;

    private static boolean settingSelected;
    private boolean moreAppsSelected;

    /*Preference keys and values*/
    public String KEY_GAME_START_STATUS;
    public String FRESH;

    public String RESUME;

    private Preferences prefs;

    private ActionResolver actionResolver;
    private float flingDistance;

    /**
     * Targets are tested in a fixed order and only the first hit acts, so where sprites overlap
     * the earlier branch wins and a single touch never opens two popups.
     */
    private void handleTouchInStartScreen(float x, float y) {
        if (checkBoundaries(x, y, settingXY, settingSprite)) {
            playClickSound();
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
            if (actionResolver.isIABAvailable(true))
                showStoreScreen();

        }
        //life bar
        else if (checkBoundaries(x, y, lifeBarSpriteXY, lifeBarSprite)) {
            playClickSound();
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
                    levelHomeSelected = true;
                    flingDistance = 0;
                    // Stopping the pulsing icon tween and resetting every home icon to 0.9 leaves
                    // no icon frozen mid-pulse behind the popup. Clearing the setup flag lets the
                    // pulse be rebuilt later.
                    killTweenManagers(tweenManagerCurrentLevelIcon);
                    for (Sprite sprite : levelHomeSprite) {
                        sprite.setScale(0.9f);
                    }
                    currentLevelIconAnimationTweenSetupDone = false;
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
        return x >= boundary[0] && x <= (boundary[0] + sprite.getWidth()) && y >= boundary[1] && y <= (boundary[1] + sprite.getHeight());
    }

    /**
     * This overload uses the texture region size and treats a null sprite as never hit.
     */
    private boolean checkBoundaries(float x, float y, float originX, float originY, Sprite sprite) {
        if (sprite == null)
            return false;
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

    private void setGameStartStatus(String status) {
        // flush writes the value immediately rather than waiting for a later save.
        prefs.putString(KEY_GAME_START_STATUS, status);
        prefs.flush();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back closes only the topmost open layer, in this priority: level popup, settings,
        // rating, store. The app exits only when none of these is open. The method returns false
        // for every key, so the event is never marked as consumed.
        if (keycode == Input.Keys.BACK) {
            System.out.println("Start Screen - back key pressed - ratingSelected : " + ratingSelected);
            if (levelHomeSelected) {
                // While reward gems are pending, Back plays the reward notification sequence
                // instead of closing the level popup. While loading, Back is ignored.
                if (game.addRewardGemsNow) {
                    playClickSound();
                    setTimeLineTweenSequenceForRewardGemNotificationLeft();
                } else {
                    if (showLoading == false) {
                        closeLevelPopUp();
                    }
                }
            } else if (settingSelected) {
                closeSettingPopUp();
            } else if (ratingSelected) {
                actionResolver.rateLater();
                setTimeLineTweenSequenceForRatingUp();
            } else if (storeSelected) {
                setTimeLineTweenSequenceForStoreUp();
                if (gemStoreSelected) {
                    setTimeLineTweenSequenceForStoreGemItemUp();
                } else if (comboStoreSelected) {
                    setTimeLineTweenSequenceForStoreComboItemUp();
                } else if (saleStoreSelected) {
                    setTimeLineTweenSequenceForStoreSaleItemUp();
                }
            } else {
                // The start status is reset and flushed before exit, so the next launch reads
                // FRESH.
                setGameStartStatus(FRESH);
                if (prefs.getBoolean("notificationToggle")) {
                    actionResolver.setNotification(getSuitableNotificationMsg());
                }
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
        String[] msg = {"Welcome Back", "Welcome Back to play zone. We Missed you a lot !!!"};
        // msg is reused and overwritten for each reward, so every entry must be a clone or all
        // entries would end up holding the last message.
        values.add(msg.clone());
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
        Collections.shuffle(values);
        return values.get(0);
    }

    private void closeLevelPopUp() {
        showLevelSelectionPopDown();
    }

    /**
     * All level popup tween managers are killed so that no leftover tween keeps moving sprites
     * after the popup's flags are cleared.
     */
    private void closeLevelPopUpResetFlags() {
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
        saveSettingState();
        setTimeLineTweenSequenceForSettingDown();
    }

    /**
     * Textures are loaded once; later openings only refresh the toggle images from the saved
     * state. Coordinates are recomputed on every opening because they depend on the current camera
     * position.
     */
    private void showSettingPopUp() {
        settingSprite.setScale(0.7f);
        Tween.to(settingSprite, 4, 0.5f).target(1f, 1f).ease(Bounce.OUT).start(tweenManagerForSettingIcon);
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
        moreAppsSprite.setScale(0.7f);
        Tween.to(moreAppsSprite, 4, 0.3f).target(1f, 1f).ease(Bounce.OUT).setCallback(callbackMoreAppPopUpIconEnd).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerForSettingIcon);
    }

    /**
     * The store page opens only when the icon bounce finishes, because the callback fires on
     * COMPLETE.
     */
    private static TweenCallback callbackMoreAppPopUpIconEnd = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example+Studio");
        }
    };

    /**
     * The three rows sit gapY apart: music at iconY+140, sound at iconY, notification at
     * iconY-140. Each toggle is centred vertically on its row icon. With camera y 960 and an icon
     * 100 high, iconY is 910, giving rows at 1050, 910 and 770.
     */
    private void setupGameTextureForSettingPopUpCoordinates() {
        iconY = camera.position.y - musicSetting.getHeight() / 2;
        gapY = 140;

        settingHeadingXY[0] = camera.position.x - setting.getWidth() / 2;
        settingHeadingXY[1] = camera.position.y + popUpSprite.getWidth() / 2 - 150;

        okXY[0] = camera.position.x - okSprite.getWidth() / 2;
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
        closeSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2, camera.position.y - popUpSprite.getHeight() / 2);

        setting.setPosition(settingHeadingXY[0], settingHeadingXY[1]);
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

        // tween types: 3 = position, 4 = scale, 8 = alpha
        Timeline.createSequence()
                .push(Tween.set(musicSetting, 4).target(0.63f, 0.63f))
                .push(Tween.set(musicSetting, 8).target(0.4f))
                .push(Tween.set(soundSetting, 4).target(0.63f, 0.63f))
                .push(Tween.set(soundSetting, 8).target(0.4f))
                .push(Tween.set(notificationSetting, 4).target(0.63f, 0.63f))
                .push(Tween.set(notificationSetting, 8).target(0.4f))
                .push(Tween.set(setting, 4).target(0.63f, 0.63f))
                .push(Tween.set(setting, 8).target(0.4f))

                .push(Tween.set(musicToggleSprite, 4).target(0.63f, 0.63f))
                .push(Tween.set(musicToggleSprite, 8).target(0.4f))
                .push(Tween.set(soundToggleSprite, 4).target(0.63f, 0.63f))
                .push(Tween.set(soundToggleSprite, 8).target(0.4f))
                .push(Tween.set(notificationToggleSprite, 4).target(0.63f, 0.63f))
                .push(Tween.set(notificationToggleSprite, 8).target(0.4f))

                .push(Tween.set(okSprite, 4).target(0.63f, 0.63f))
                .push(Tween.set(okSprite, 8).target(0.4f))

                .beginParallel()
                .push(Tween.to(popUpSprite, 4, 0.41f).targetRelative(1, 1).ease(Back.OUT))
                .push(Tween.to(closeSprite, 4, 0.41f).targetRelative(1, 1).ease(Back.OUT))


                .pushPause(0.4f)
                .push(Tween.to(setting, 8, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(setting, 4, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(setting, 3, 0.7f).target(settingHeadingXY[0], settingHeadingXY[1]).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(musicSetting, 8, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(musicSetting, 4, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(musicSetting, 3, 0.7f).target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY + gapY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(soundSetting, 8, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(soundSetting, 4, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(soundSetting, 3, 0.7f).target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(notificationSetting, 8, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(notificationSetting, 4, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(notificationSetting, 3, 0.7f).target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY - gapY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(musicToggleSprite, 8, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(musicToggleSprite, 4, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(musicToggleSprite, 3, 0.7f).target(musicToggleButtonX, musicToggleButtonY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(soundToggleSprite, 8, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(soundToggleSprite, 4, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(soundToggleSprite, 3, 0.7f).target(soundToggleButtonX, soundToggleButtonY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(notificationToggleSprite, 8, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(notificationToggleSprite, 4, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(notificationToggleSprite, 3, 0.7f).target(notificationToggleButtonX, notificationToggleButtonY).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))

                .push(Tween.to(okSprite, 8, 0.3f).target(1).ease(Linear.INOUT))
                .push(Tween.to(okSprite, 4, 0.7f).target(1, 1).ease(TweenEquations.easeInOutElastic))
                .push(Tween.to(okSprite, 3, 0.7f).target(okXY[0], okXY[1]).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f)))
                .end().start(tweenManagerSettingPopUpIcon);
    }

}
