package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorsafen.camera.OrthoCamera;

/**
 * Store overlay of the pool game screen. Every store tween is started on tweenManagerStore, so the
 * store animations advance only when that manager is updated.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor {

    private OrthoCamera camera;

    private BitmapFont fontArial1;

    /**
     * Reused for every text measurement, so width and height hold only the most recently measured
     * string.
     */
    private GlyphLayout layout = new GlyphLayout();

    /**
     * Not allocated here. It must be a two-element array before calcCoordinatesForStoreScreen
     * runs.
     */
    private float[] closeStoreBoardSpriteXY;
    private float[] storeBoardSpriteXY = new float[2];
    private float[] storeBoardHeadingSpriteXY = new float[2];


    /**
     * Must hold three rows of {x, y}, one per store tab button, before the store coordinates are
     * calculated.
     */
    private float[][] storeButtonSpriteXY;

    /**
     * Shared by the gem and sale layouts. Whichever calc method ran last owns the contents, so
     * positioning and drawing must follow the matching calc.
     */
    private float[][] barXY, buyXY;


    private Sprite[] storeButtonSprite = new Sprite[3];
    private Sprite closeStoreBoardSprite, storeBoardHeadingSprite, storeBoardSprite;


    //===== Gem Item stuff ======
    private int gemItemCount;
    private Sprite[] gemStoreGemSprite, gemStoreGemItemCountSprite, gemStoreBuySprite, gemStorebarSprite;


    //===== Combo Item stuff ======
    private int comboItemCount;
    private Sprite[] comboStoreBuySprite, comboStorebarSprite;
    private Sprite[][] comboStoreItemSprite, comboStoreItemCountSprite;
    private String[][] comboStoreItemName, comboIndivItemCount;

    //===== Sale Item stuff ======
    private int saleItemCount;
    private Sprite[] saleStorebarSprite, saleStoreGemSprite, saleStoreGemItemCountSprite, saleStoreBuySprite;


    // Tween Manager
    private TweenManager tweenManagerStore = new TweenManager();



    /**
     * Stacks sale bars downward from the tab row. With the tab y at 500 and a bar height of 80,
     * bar 0 sits at 500-20-80=400 and bar 1 at 400-10-80=310.
     */
    private void calcCoordinatesForStoreSaleItemScreen() {
        int gap1 = 20;
        int barVerticalGap = 10;
        int buyHorizontalGap = 15;
        barXY = new float[saleItemCount][2];
        buyXY = new float[saleItemCount][2];

        for(int i = 0; i < saleItemCount; i++) {
            // Every row uses the width of bar 0, so all bars share one left edge.
            barXY[i][0] = camera.position.x - saleStorebarSprite[0].getWidth() / 2;
            if(i == 0) {
                barXY[i][1] = storeButtonSpriteXY[0][1] - gap1 - saleStorebarSprite[i].getHeight();
            }
            else {
                barXY[i][1] = barXY[i-1][1] - barVerticalGap - saleStorebarSprite[i].getHeight();
            }

            // Right-aligns the buy button inside the bar with a 15 px inset. A bar at x=100, 400
            // wide, with a 90 wide button puts the button at 100+400-90-15=395.
            buyXY[i][0] = barXY[i][0] + saleStorebarSprite[i].getWidth() - saleStoreBuySprite[i].getWidth() - buyHorizontalGap;
            // Centres the buy button vertically on its bar.
            buyXY[i][1] = barXY[i][1] + saleStorebarSprite[i].getHeight()/2 - saleStoreBuySprite[i].getHeight()/2;

        }
    }

    /**
     * Reads barXY and buyXY, so calcCoordinatesForStoreSaleItemScreen must have run last.
     */
    private void setPositionForStoreSaleItemButtons() {
        for(int i = 0; i < saleItemCount; i++) {
            saleStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
            saleStoreGemSprite[i].setPosition(barXY[i][0] + 10, barXY[i][1] + 10);
            // The count label starts 30 px right of the gem's horizontal centre, on the gem's
            // baseline y.
            saleStoreGemItemCountSprite[i].setPosition((saleStoreGemSprite[i].getX() + saleStoreGemSprite[i].getWidth()/2) + 30, saleStoreGemSprite[i].getY());
            saleStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
        }

    }

    private void showSaleItems(SpriteBatch sb) {
        for(int i = 0; i < saleItemCount; i++) {
            saleStorebarSprite[i].draw(sb);
            saleStoreGemSprite[i].draw(sb);
            saleStoreGemItemCountSprite[i].draw(sb);
            saleStoreBuySprite[i].draw(sb);
            // Measures the price first, because the draw below needs its width and height.
            layout.setText(fontArial1, game.saleItemPrice[i]);



            // Right-aligns the price 30 px left of the buy button. The text is vertically centred
            // on the bar by adding half its height, since the font's draw y is the top of the
            // text.
            fontArial1.draw(sb, game.saleItemPrice[i], buyXY[i][0] - layout.width - 30, barXY[i][1] + saleStorebarSprite[i].getHeight()/2 + layout.height/2);
        }
    }

    /**
     * Entry pop for sale rows. Rows are positioned first, then shrunk to 0.9 and eased back to
     * full size with a Back.OUT overshoot.
     */
    private void setTimeLineTweenSequenceForStoreSaleItemDown() {
        float scale = 0.9f;
        float tweenTime = 0.41f;

        // Positions must be set before the tweens run, because the tweens change only the scale.
        setPositionForStoreSaleItemButtons();

        for(int i = 0; i < saleItemCount; i++) {
            saleStorebarSprite[i].setScale(scale);
            saleStoreGemSprite[i].setScale(scale);
            saleStoreGemItemCountSprite[i].setScale(scale);
            saleStoreBuySprite[i].setScale(scale);
        }

        for(int i = 0; i < saleItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(saleStorebarSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(saleStoreGemSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(saleStoreGemItemCountSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(saleStoreBuySprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .end().start(tweenManagerStore);
        }
    }

    /**
     * Exit animation for sale rows: each row eases down to 0.95 with Back.IN.
     */
    private void setTimeLineTweenSequenceForStoreSaleItemUp() {
        float scale = 0.95f;
        float tweenTime = 0.41f;
        for(int i = 0; i < saleItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(saleStorebarSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(saleStoreGemSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(saleStoreGemItemCountSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(saleStoreBuySprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .setCallback(callbackStoreSaleItemUpDone).setCallbackTriggers(TweenCallback.COMPLETE)
                    .end().start(tweenManagerStore);
        }

    }

    /**
     * The callback is static, so the flag it clears is static and shared by every instance.
     */
    private static TweenCallback callbackStoreSaleItemUpDone = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            tweenSetupForStoreScreenSaleItemDone = false;
        }
    };


    //=============== Store ===================

    private void setStoreScreenTextures() {
        closeStoreBoardSprite = new Sprite(game.storescreenatlas.findRegion("close"));
        storeBoardHeadingSprite = new Sprite(game.storescreenatlas.findRegion("storeboardheading"));
        storeBoardSprite = new Sprite(game.storescreenatlas.findRegion("storeboard"));
        storeButtonSprite[0] = new Sprite(game.storescreenatlas.findRegion("storecoinsselected"));
        storeButtonSprite[1] = new Sprite(game.storescreenatlas.findRegion("storecombounselected"));
        storeButtonSprite[2] = new Sprite(game.storescreenatlas.findRegion("storesaleunselected"));
    }

    private void calcCoordinatesForStoreScreen() {
        // Coordinate values for Store ( except the items )
        int buttonGap = 10;

        storeBoardSpriteXY[0] = camera.position.x - storeBoardSprite.getWidth() / 2;
        storeBoardSpriteXY[1] = camera.position.y - storeBoardSprite.getHeight() / 2;

        storeBoardHeadingSpriteXY[0] = camera.position.x - storeBoardHeadingSprite.getWidth() / 2;
        // Half of the heading sits above the board's top edge.
        storeBoardHeadingSpriteXY[1] = storeBoardSpriteXY[1] + storeBoardSprite.getHeight() - storeBoardHeadingSprite.getHeight() /2;

        // Set coordinates for middle button
        storeButtonSpriteXY[1][0] = camera.position.x - storeButtonSprite[1].getWidth()/2;
        // All three tab buttons share one y, 270 px below the board's top edge.
        storeButtonSpriteXY[1][1] = camera.position.y + storeBoardSprite.getHeight()/2 - 270;
        // coordinates for Left button
        storeButtonSpriteXY[0][0] = storeButtonSpriteXY[1][0] - buttonGap - storeButtonSprite[0].getWidth();
        storeButtonSpriteXY[0][1] = camera.position.y + storeBoardSprite.getHeight()/2 - 270;
        // coordinates for right button
        storeButtonSpriteXY[2][0] = storeButtonSpriteXY[1][0] + storeButtonSprite[1].getWidth() + buttonGap;
        storeButtonSpriteXY[2][1] = camera.position.y + storeBoardSprite.getHeight()/2 - 270;

        // Puts the close button near the board's top-right corner, 20 px in from the right and 10
        // px down from the top.
        closeStoreBoardSpriteXY[0] = storeBoardSpriteXY[0] + storeBoardSprite.getWidth() - closeStoreBoardSprite.getRegionWidth()/2 - 20;
        closeStoreBoardSpriteXY[1] = storeBoardSpriteXY[1] + storeBoardSprite.getHeight() - closeStoreBoardSprite.getHeight()/2 - 10;
    }

    private void setPositionForStoreButtons() {
        storeBoardSprite.setPosition(storeBoardSpriteXY[0], storeBoardSpriteXY[1]);
        closeStoreBoardSprite.setPosition(closeStoreBoardSpriteXY[0], closeStoreBoardSpriteXY[1]);
        storeBoardHeadingSprite.setPosition(storeBoardHeadingSpriteXY[0], storeBoardHeadingSpriteXY[1]);
        storeButtonSprite[0].setPosition(storeButtonSpriteXY[0][0], storeButtonSpriteXY[0][1]);
        storeButtonSprite[1].setPosition(storeButtonSpriteXY[1][0], storeButtonSpriteXY[1][1]);
        storeButtonSprite[2].setPosition(storeButtonSpriteXY[2][0], storeButtonSpriteXY[2][1]);
    }

    /**
     * Entry pop for the board and tabs. The board and heading start at 0.97 and the tabs at 0.9,
     * then all ease to 1.
     */
    private void setTimeLineTweenSequenceForStoreDown() {
        float tweenTime = 0.41f;
        float scale = 0.9f;

        // Positions are set before scaling. The tweens only change the scale.
        setPositionForStoreButtons();

        storeBoardSprite.setScale(0.97f);
        storeBoardHeadingSprite.setScale(0.97f);
        storeButtonSprite[0].setScale(scale);
        storeButtonSprite[1].setScale(scale);
        storeButtonSprite[2].setScale(scale);

        Timeline.createSequence().beginParallel().push(Tween.to(storeBoardSprite, 4, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(storeBoardHeadingSprite, 4, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(closeStoreBoardSprite, 4, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(storeButtonSprite[0], 4, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(storeButtonSprite[1], 4, tweenTime).target(1, 1).ease(Back.OUT))
                .push(Tween.to(storeButtonSprite[2], 4, tweenTime).target(1, 1).ease(Back.OUT))
                .end().start(tweenManagerStore);


        // Gem rows are also tweened to 1 here. Their positions and starting scale are not set in
        // this method.
        for(int i = 0; i < gemItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(gemStorebarSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreGemSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreGemItemCountSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreBuySprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .end().start(tweenManagerStore);
        }
    }

    /**
     * Exit animation for the board and tabs. Completion of this board timeline alone clears the
     * store flags.
     */
    private void setTimeLineTweenSequenceForStoreUp() {
        float scale = 0.95f;
        float tweenTime = 0.41f;
        Timeline.createSequence().beginParallel().push(Tween.to(storeBoardSprite, 4, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
                .push(Tween.to(storeBoardHeadingSprite, 4, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
                .push(Tween.to(closeStoreBoardSprite, 4, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
                .push(Tween.to(storeButtonSprite[0], 4, tweenTime).target(scale, scale).ease(Back.IN))
                .push(Tween.to(storeButtonSprite[1], 4, tweenTime).target(scale, scale).ease(Back.IN))
                .push(Tween.to(storeButtonSprite[2], 4, tweenTime).target(scale, scale).ease(Back.IN))
                .setCallback(callbackStoreUpDone).setCallbackTriggers(TweenCallback.COMPLETE)
                .end().start(tweenManagerStore);

        // These gem timelines carry no callback, so their completion changes no state.
        for(int i = 0; i < gemItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(gemStorebarSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreGemSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreGemItemCountSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreBuySprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .end().start(tweenManagerStore);
        }

    }

    /**
     * storeSelected and tweenSetupForStoreScreenDone are cleared together, only when the board's
     * exit tween completes.
     */
    private static TweenCallback callbackStoreUpDone = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            storeSelected = false;
            tweenSetupForStoreScreenDone = false;
        }
    };


    //=========== Gem Items ===============
    private void setStoreScreenGemItemTextures() {
        // The sprite arrays must already hold at least gemItemCount slots. The atlas must contain
        // a region named "gemsitemcount" followed by each gemItemName entry.
        for(int i = 0; i < gemItemCount; i++) {
            gemStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
            gemStoreGemSprite[i] = new Sprite(game.storescreenatlas.findRegion("storecoin"));
            gemStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
            gemStoreGemItemCountSprite[i] = new Sprite(game.storescreenatlas.findRegion("gemsitemcount" + game.gemItemName[i]));
        }
    }

    /**
     * Same stacking as the sale layout. It overwrites barXY and buyXY for the gem rows.
     */
    private void calcCoordinatesForStoreGemItemScreen() {
        int gap1 = 20;
        int barVerticalGap = 10;
        int buyHorizontalGap = 15;
        barXY = new float[gemItemCount][2];
        buyXY = new float[gemItemCount][2];

        for(int i = 0; i < gemItemCount; i++) {
            barXY[i][0] = camera.position.x - gemStorebarSprite[0].getWidth() / 2;
            if(i == 0) {
                barXY[i][1] = storeButtonSpriteXY[0][1] - gap1 - gemStorebarSprite[i].getHeight();
            }
            else {
                barXY[i][1] = barXY[i-1][1] - barVerticalGap - gemStorebarSprite[i].getHeight();
            }

            buyXY[i][0] = barXY[i][0] + gemStorebarSprite[i].getWidth() - gemStoreBuySprite[i].getWidth() - buyHorizontalGap;
            buyXY[i][1] = barXY[i][1] + gemStorebarSprite[i].getHeight()/2 - gemStoreBuySprite[i].getHeight()/2;

        }
    }

    private void setPositionForStoreGemItemButtons() {
        for(int i = 0; i < gemItemCount; i++) {
            gemStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
            gemStoreGemSprite[i].setPosition(barXY[i][0] + 10, barXY[i][1] + 10);
            gemStoreGemItemCountSprite[i].setPosition((gemStoreGemSprite[i].getX() + gemStoreGemSprite[i].getWidth()/2) + 30, gemStoreGemSprite[i].getY());
            gemStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
        }

    }

    private void showGemItems(SpriteBatch sb) {
        for(int i = 0; i < gemItemCount; i++) {
            gemStorebarSprite[i].draw(sb);
            gemStoreGemSprite[i].draw(sb);
            gemStoreGemItemCountSprite[i].draw(sb);
            gemStoreBuySprite[i].draw(sb);
            layout.setText(fontArial1, game.gemItemPrice[i]);
            fontArial1.draw(sb, game.gemItemPrice[i], buyXY[i][0] - layout.width - 30, barXY[i][1] + gemStorebarSprite[i].getHeight()/2 + layout.height/2);
        }
    }

    /**
     * Entry pop for gem rows: they are positioned, set to 0.9, then eased to 1 with Back.OUT.
     */
    private void setTimeLineTweenSequenceForStoreGemItemDown() {
        float scale = 0.9f;
        float tweenTime = 0.41f;

        setPositionForStoreGemItemButtons();

        for(int i = 0; i < gemItemCount; i++) {
            gemStorebarSprite[i].setScale(scale);
            gemStoreGemSprite[i].setScale(scale);
            gemStoreGemItemCountSprite[i].setScale(scale);
            gemStoreBuySprite[i].setScale(scale);
        }

        for(int i = 0; i < gemItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(gemStorebarSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreGemSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreGemItemCountSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .push(Tween.to(gemStoreBuySprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
                    .end().start(tweenManagerStore);
        }
    }

    /**
     * Each gem row fires the callback once when it completes. With zero gem items the flag stays
     * set.
     */
    private void setTimeLineTweenSequenceForStoreGemItemUp() {
        float scale = 0.95f;
        float tweenTime = 0.41f;
        for(int i = 0; i < gemItemCount; i++) {
            Timeline.createSequence().beginParallel().push(Tween.to(gemStorebarSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreGemSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreGemItemCountSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .push(Tween.to(gemStoreBuySprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
                    .setCallback(callbackStoreGemItemUpDone).setCallbackTriggers(TweenCallback.COMPLETE)
                    .end().start(tweenManagerStore);
        }

    }

    private static TweenCallback callbackStoreGemItemUpDone = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            tweenSetupForStoreScreenGemItemDone = false;
        }
    };

    //=========== Combo Items ==========
    private void setStoreScreenComboItemTextures() {
        // comboStoreItemName, comboIndivItemCount and both sprite matrices must share the same row
        // and column shape.
        for(int i = 0; i < comboItemCount; i++) {
            comboStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
            comboStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
            // The inner bound comes from comboStoreItemSprite[i], so the name and count rows must
            // be at least that long.
            for(int j = 0; j < comboStoreItemSprite[i].length; j++) {
                // A name matching none of the five tool strings leaves that item sprite unchanged.
                // If it was never set, it stays null.
                if (comboStoreItemName[i][j].equals(game.stringHammer)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombohammer"));
                }
                else if (comboStoreItemName[i][j].equals(game.stringArrow)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecomboarrow"));
                }
                else if (comboStoreItemName[i][j].equals(game.stringMagicWand)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombomagicwand"));
                }
                else if (comboStoreItemName[i][j].equals(game.stringStopSpawn)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombostopspawn"));
                }
                else if (comboStoreItemName[i][j].equals(game.stringDestroy)) {
                    comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombodestroy"));
                }
                // Requires an atlas region named "comboitemcount" followed by the item's count
                // string.
                comboStoreItemCountSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("comboitemcount" + comboIndivItemCount[i][j]));
            }
        }
    }

}
