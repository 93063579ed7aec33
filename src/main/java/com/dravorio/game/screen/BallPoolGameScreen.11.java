package com.dravorio.game.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.datamodel.DataModel;

import jewel.saga.jewel.quest.ActionResolver;

public class BallPoolGameScreen extends Screen implements InputProcessor {
    /**
     * Static fields are shared by every instance of this screen and keep their values after it is
     * left.
     */
    private static boolean additionPressed;
    private static boolean comboStoreSelected;
    private static boolean directSpecialItemSelected;
    private static boolean gemStoreSelected;
    private static boolean helpPressed;
    private static boolean processingSpecialPowerRequest;
    private static boolean saleStoreSelected;
    private static boolean settingPressed;
    private static boolean statisticsExit;
    private static boolean storeSelected;
    private static boolean tempExitPressed;
    private static boolean tempResumePressed;
    private static boolean tweenSetupForStoreScreenComboItemDone;
    private static boolean tweenSetupForStoreScreenGemItemDone;
    private static boolean tweenSetupForStoreScreenSaleItemDone;
    private boolean addPowerPressed;
    private BallManager ballManager;
    private boolean boardOver;
    private OrthoCamera camera;
    private CellManager cellManager;
    private boolean dealScreenTriggeredFromStatisticsScreen;
    private int[] directSpecialItemCount;
    private int directSpecialItemSelectedIdx;
    private Sprite[] directSpecialItemSprite;
    private int[] directSpecialItemUsableCount;
    private boolean doAdditionRequestOnceDone;
    private int exitX;
    private int exitY;
    private boolean helpPopUpTextures;
    private int helpX;
    private int helpY;
    private boolean levelCleared;
    private boolean movesOver;
    private Preferences prefs;
    private boolean previousItemIsSpecialItem;
    private int resumeX;
    private int resumeY;
    private boolean retryPressed;
    private boolean rewardGemNotificationShown;
    private boolean settingPopUpTextures;
    private int settingX;
    private int settingY;
    private int specialIemChosedForBoardOverIdx;
    private boolean timeOver;
    private String helpClickAnalytics = "Help Clicked";
    private String addGemClickAnalytics = "Add Gem Clicked";
    private String gemClickAnalytics = "Gem Clicked";
    private String comboClickAnalytics = "Combo Clicked";
    private String saleClickAnalytics = "Sale Clicked";
    private float[] rewardedVideoIconSpriteXY = new float[2];
    private TweenManager tweenManagerRewardedVideo = new TweenManager();
    private TweenManager tweenManagerStore = new TweenManager();
    private TweenManager tweenManagerDeal = new TweenManager();
    private Sprite[] storeButtonSprite = new Sprite[3];
    private int gemItemCount;
    private Sprite[] gemStoreBuySprite;
    private int comboItemCount;
    private float[] closeStoreBoardSpriteXY;
    private Sprite[] comboStoreBuySprite;
    private float[] retryXY;
    private boolean[] socialIconPressed;
    private float[] closeDealBoardSpriteXY;
    private int[] dealItemCount;
    private float[] addGemsSpriteXY;
    private DataModel dm;
    private ActionResolver actionResolver;
    private int levelIdx;

    private Sprite addGemsSprite;

    private Sprite bigSaleSprite;

    private float[][] buyXY;

    private Sprite closeDealBoardSprite;

    private Sprite closeSpritePopUp;

    private Sprite closeStoreBoardSprite;

    private Sprite exitSprite;

    private Sprite helpSprite;

    private Sprite popUpSprite;

    private Sprite resumeSprite;

    private Sprite retrySprite;

    private Sprite settingSprite;

    private int saleItemCount;

    private String[] saleItemName;

    private String[] saleItemPrice;

    private Sprite[] saleStoreBuySprite;

    private Sprite[] saleStoreGemItemCountSprite;

    private Sprite[] saleStoreGemSprite;

    private Sprite[] saleStorebarSprite;

    private String[] specialItemCounterKey;
    private Sprite[] dealClaimSprite;
    private int[] dealSpendGemsCount;

    private float[][] storeButtonSpriteXY;

    private float[][] dealClaimSpriteXY;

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
            Tween.to(this.storeButtonSprite[0], 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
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
            Tween.to(this.storeButtonSprite[1], 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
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
            Tween.to(this.storeButtonSprite[2], 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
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
                Tween.to(this.bigSaleSprite, 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
            }
        } else if (gemStoreSelected) {
            // All three tabs share buyXY by row index, so it needs at least as many rows as the
            // largest of the gem, combo and sale counts.
            for (int i = 0; i < this.gemItemCount; i++) {
                if (checkBoundaries(x, y, this.buyXY[i][0], this.buyXY[i][1], this.gemStoreBuySprite[i])) {
                    playClickSound();
                    actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + "1 " + game.SKU_GEM[i] + " buy clicked");
                    this.gemStoreBuySprite[i].setScale(0.9f);
                    Tween.to(this.gemStoreBuySprite[i], 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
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
                    Tween.to(this.comboStoreBuySprite[i], 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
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
                    Tween.to(this.saleStoreBuySprite[i], 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerStore);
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
        String[] itemPrice = new String[]{"$ 0.99"};
        return itemPrice;
    }

    private String[] getSaleItemName() {
        String[] itemName = new String[]{"30"};
        return itemName;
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
                Tween.to(addGemsSprite, 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(tweenManagerDeal);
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
                    Tween.to(this.dealClaimSprite[i], 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerDeal);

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
                        Tween.to(addGemsSprite, 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(tweenManagerDeal);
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
            Tween.to(game.rewardedVideoIconSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT).start(this.tweenManagerRewardedVideo);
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
}
