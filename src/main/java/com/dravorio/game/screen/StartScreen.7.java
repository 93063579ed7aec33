package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Quint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;

import jewel.saga.jewel.quest.ActionResolver;

/**
 * Routes start-screen touches to the rating, store, reward, level and setting boards. A hit button
 * is set to a smaller scale, then tweened back to target (1, 1) with Bounce.OUT on its own
 * TweenManager.
 */
public class StartScreen extends Screen implements InputProcessor, GestureDetector.GestureListener {

    private TweenManager tweenManagerRating;

    private TweenManager tweenManagerRewardGemNotification;
    private TweenManager tweenManagerRewardedVideo;
    private TweenManager tweenManagerStore;
    private TweenManager tweenManagerLoading;
    private TweenManager tweenManagerButton;
    private static boolean gemStoreSelected = false;
    private static boolean comboStoreSelected = false;
    private static boolean saleStoreSelected = false;
    private boolean rewardGemNotificationShown = false;
    private boolean showLoading = false;
    private int childLevelIdx;
    private int parentLevelIdx;
    private int[][] levelBalloonCoordinates;
    private Sprite[] ratingButtonSprite;
    private TextureAtlas startscreensettingpopupatlas;
    private Sprite[] levelBalloonSprite;
    private boolean musicToggle;
    private boolean soundToggle;
    private Sprite musicToggleSprite;
    private float musicToggleButtonX;
    private float musicToggleButtonY;
    private Sprite soundToggleSprite;
    private float soundToggleButtonX;
    private float soundToggleButtonY;
    private ActionResolver actionResolver;
    private Preferences prefs;
    private static boolean notificationToggle = false;
    private float notificationToggleButtonX;
    private float notificationToggleButtonY;
    private Sprite notificationToggleSprite;
    private Sprite loadingSprite;
    private Sprite closeSprite;

    private float rewardGemsNotificationYesSpriteXY[];
    private float rewardGemsNotificationNoSpriteXY[];
    private float rewardedVideoIconSpriteXY[];

    private Sprite bigSaleSprite;
    private Sprite[] saleStorebarSprite;
    private Sprite[] saleStoreGemSprite;
    private String saleItemName[] ;
    private String saleItemPrice[];

    private Sprite closeStoreBoardSprite;
    private float closeStoreBoardSpriteXY[];
    private Sprite okSprite;
    private float okXY[];

    private float [][]storeButtonSpriteXY;
    private Sprite[] storeButtonSprite;
    private Sprite[] gemStoreBuySprite;
    private Sprite[] comboStoreBuySprite;
    private Sprite[] saleStoreBuySprite;
    private float [][]buyXY;
    private Sprite[] saleStoreGemItemCountSprite;

    private OrthographicCamera camera;

    private int comboItemCount;
    private int gemItemCount;
    private int saleItemCount;

    private float [][]ratingButtonSpriteXY;

    private Texture singlePixelTextureRed;
    private Texture singlePixelTextureGreen;

    private static boolean tweenSetupForStoreScreenGemItemDone = false;
    private static boolean tweenSetupForStoreScreenComboItemDone = false;
    private static boolean tweenSetupForStoreScreenSaleItemDone = false;

    /**
     * These callbacks only raise static flags, and whatever reacts to them reads the flags
     * elsewhere.
     */
    private static TweenCallback callbackloadingTweenDone = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            loadingTweenDone = true;
        }
    };

    private static TweenCallback callbackRate5StarEnd = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            Gdx.net.openURI("https://play.google.com/store/apps/details?id=jewel.saga.jewel.quest");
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


    private void handleTouchInRatingBoard(float x, float y) {
        // The rating buttons are tested in order 0, 1, 2, and only button 0 sends analytics.
        if (checkBoundaries(x, y, ratingButtonSpriteXY[0][0], ratingButtonSpriteXY[0][1], ratingButtonSprite[0])) {
            playClickSound();
            actionResolver.sendToGoogleAnalytics("Start - " + game.rateAnalytics);
            ratingButtonSprite[0].setScale(0.9f);
            // The store page opens only on COMPLETE, after the 0.81 s bounce ends.
            // stopAskingReview runs at once, before that.
            Tween.to(ratingButtonSprite[0], 4, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .setCallback(callbackRate5StarEnd)
                    .setCallbackTriggers(TweenCallback.COMPLETE)
                    .start(tweenManagerRating);
            actionResolver.stopAskingReview();
        } else if (checkBoundaries(x, y, ratingButtonSpriteXY[1][0], ratingButtonSpriteXY[1][1], ratingButtonSprite[1])) {
            playClickSound();
            ratingButtonSprite[1].setScale(0.9f);
            Tween.to(ratingButtonSprite[1], 4, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .setCallback(callbackFeedBackEnd)
                    .setCallbackTriggers(TweenCallback.COMPLETE)
                    .start(tweenManagerRating);
        } else if (checkBoundaries(x, y, ratingButtonSpriteXY[2][0], ratingButtonSpriteXY[2][1], ratingButtonSprite[2])) {
            playClickSound();
            ratingButtonSprite[2].setScale(0.9f);
            Tween.to(ratingButtonSprite[2], 4, 0.81f)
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
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecombounselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleunselected")));
            storeButtonSprite[0].setScale(0.9f);
            Tween.to(storeButtonSprite[0], 4, 0.81f)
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
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsunselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecomboselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleunselected")));
            storeButtonSprite[1].setScale(0.9f);
            Tween.to(storeButtonSprite[1], 4, 0.81f)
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
            storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsunselected")));
            storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecombounselected")));
            storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleselected")));
            storeButtonSprite[2].setScale(0.9f);
            Tween.to(storeButtonSprite[2], 4, 0.81f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerStore);
            tweenSetupForStoreScreenSaleItemDone = false;
            saleItemCount = getSaleItemCount();

            // With zero sale items no per-item arrays are made, and a centred big-sale sprite is
            // shown instead. Otherwise the four sprite arrays are recreated on every sale-tab tap,
            // with one slot per item and every slot null until filled.
            if(saleItemCount>0){
                saleStorebarSprite = new Sprite[saleItemCount];
                saleStoreGemSprite = new Sprite[saleItemCount];
                saleStoreBuySprite = new Sprite[saleItemCount];
                saleStoreGemItemCountSprite = new Sprite[saleItemCount];

                saleItemName = getSaleItemName();
                saleItemPrice = getSaleItemPrice();
            }else{
                bigSaleSprite = new Sprite(game.storescreenatlas.findRegion("bigsale"));
                bigSaleSprite.setPosition(camera.position.x - (bigSaleSprite.getWidth() / 2), camera.position.y
                        - (bigSaleSprite.getHeight() / 2));
                bigSaleSprite.setScale(0.9f);
                Tween.to(bigSaleSprite, 4, 0.81f)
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
                if (checkBoundaries(x, y, buyXY[i][0], buyXY[i][1], gemStoreBuySprite[i])) {
                    playClickSound();
                    gemStoreBuySprite[i].setScale(0.9f);
                    Tween.to(gemStoreBuySprite[i], 4, 0.81f)
                            .target(1, 1)
                            .ease(Bounce.OUT)
                            .start(tweenManagerStore);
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
                    Tween.to(comboStoreBuySprite[i], 4, 0.81f)
                            .target(1, 1)
                            .ease(Bounce.OUT)
                            .start(tweenManagerStore);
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
                    Tween.to(saleStoreBuySprite[i], 4, 0.81f)
                            .target(1, 1)
                            .ease(Bounce.OUT)
                            .start(tweenManagerStore);
                    actionResolver.onBuyButtonClicked(game.SKU_SALE[i]);
                    actionResolver.sendToGoogleAnalytics("Start - " + game.SKU_SALE[i] + " buy clicked");
                    return;
                }
            }
        }
    }

    // The sale catalogue is fixed: a single item.
    private String[] getSaleItemPrice(){
        String itemPrice[] = {"$ 0.99"};
        return itemPrice;
    }

    private String[] getSaleItemName(){
        String itemName[] = {"30"};
        return itemName;
    }

    private int getSaleItemCount(){
        return 1;
    }

    private void handleTouchInRewardScreen(float x, float y) {
        // Yes starts the rewarded video with the start screen as target, and No slides the
        // notification off to the left. Both set scale 0.81 and tween back over 0.5 s.
        if (checkBoundaries(x, y, rewardGemsNotificationYesSpriteXY[0], rewardGemsNotificationYesSpriteXY[1], game.rewardGemsNotificationYesSprite)) {
            playClickSound();
            game.rewardGemsNotificationYesSprite.setScale(0.81f);
            Tween.to(game.rewardGemsNotificationYesSprite, 4, 0.5f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerRewardGemNotification);
            actionResolver.showRewardedVideo(game.startscreen);
            actionResolver.sendToGoogleAnalytics("Start - Reward Screen - Rewarded Video Clicked - Yes ");
        } else if (checkBoundaries(x, y, rewardGemsNotificationNoSpriteXY[0], rewardGemsNotificationNoSpriteXY[1], game.rewardGemsNotificationNoSprite)) {
            playClickSound();
            game.rewardGemsNotificationNoSprite.setScale(0.81f);
            Tween.to(game.rewardGemsNotificationNoSprite, 4, 0.5f)
                    .target(1, 1)
                    .ease(Bounce.OUT)
                    .start(tweenManagerRewardGemNotification);
            setTimeLineTweenSequenceForRewardGemNotificationLeft();
            actionResolver.sendToGoogleAnalytics("Start - Reward Screen - Rewarded Video Clicked - No ");
        }
    }


    private void handleTouchInLevelBoard(float x, float y) {
        // Balloons are tested first, so a balloon overlapping the close button or the video icon
        // takes the touch.
        if (isAnyChildLevelTouched(x, y)) {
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

                setTimeLineTweenSequenceForLoading();
            }
        } else if (x >= closeSprite.getX() && x <= (closeSprite.getX() + closeSprite.getRegionWidth()) && y >= closeSprite.getY()
                && y <= (closeSprite.getY() + closeSprite.getRegionHeight())) {
            // This hit area is the unscaled region rectangle at the sprite position, not the
            // checkBoundaries test.
            playClickSound();
            closeLevelPopUp();
        }else if (checkBoundaries(x, y, rewardedVideoIconSpriteXY[0], rewardedVideoIconSpriteXY[1], game.rewardedVideoIconSprite)) {
            game.rewardedVideoIconSprite.setScale(0.7f);
            Tween.to(game.rewardedVideoIconSprite, 4, 0.5f)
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
                rewardGemNotificationShown = false;
                playClickSound();
                actionResolver.showRewardedVideo(game.startscreen);
                actionResolver.sendToGoogleAnalytics("Start -  LevelBoard - Rewarded Video Clicked ");
            }
        }
    }

    private void setTimeLineTweenSequenceForLoading() {
        float tweenTime = 0.1f;
        // The sprite is centred horizontally and placed 300 units below centre. A 200x100 region
        // with the camera at (240, 400) goes to (140, 50).
        loadingSprite.setPosition(camera.position.x - (loadingSprite.getRegionWidth() / 2),camera.position.y - (loadingSprite.getRegionHeight() / 2 ) - 300);
        // A single 0.1 s tween sits in a one-entry parallel block, and the COMPLETE callback sets
        // loadingTweenDone.
        Timeline.createSequence().beginParallel()
                .push(Tween.to(loadingSprite, 8, tweenTime).target(1).ease(Quint.OUT)).end()
                .setCallback(callbackloadingTweenDone).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerLoading);
    }

    private void handleTouchInSettingBoard(float x, float y) {
        // The close area is tested first, using the unscaled region rectangle rather than
        // checkBoundaries.
        if (x >= closeSprite.getX() && x <= (closeSprite.getX() + closeSprite.getRegionWidth()) && y >= closeSprite.getY()
                && y <= (closeSprite.getY() + closeSprite.getRegionHeight())) {
            playClickSound();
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
            saveSettingState();
            musicToggleSprite.setScale(0.81f);
            Tween.to(musicToggleSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT)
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
            Tween.to(soundToggleSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT)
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
            Tween.to(notificationToggleSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT)
                    .start(tweenManagerButton);
        } else if (checkBoundaries(x, y, okXY[0], okXY[1], okSprite)) {
            // OK closes the popup first and plays the click last, after starting its bounce from
            // 0.93.
            closeSettingPopUp();
            okSprite.setScale(0.93f);
            Tween.to(okSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT)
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
            if (checkBoundaries(x, y, levelBalloonCoordinates[i], levelBalloonSprite[i])) {
                childLevelIdx = i;
                return true;
            }
        }

        return false;
    }

}
