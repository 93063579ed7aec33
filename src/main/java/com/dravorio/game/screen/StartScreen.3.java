package com.dravorio.game.screen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import jewel.saga.jewel.quest.ActionResolver;

/**
 * Scrollable level map. render draws at most one popup per frame, checked in this order: level
 * board, settings, store, rating, life screen.
 */
public class StartScreen extends Screen implements InputProcessor,GestureDetector.GestureListener {

    /**
     * Static, so these flags are shared by every StartScreen instance and keep their values when a
     * new one is created.
     */
    private static boolean tweenRewardNotificationLeftDone ;
    private static boolean settingSelected;
    private static boolean lifeBarSelected;
    private static boolean addLifeNow;
    private static boolean canShowLevelBoardButton;
    private static boolean ratingSelected;
    private static boolean storeSelected;

    /**
     * Each holds a target {x, y}, filled by calcCoordinatesForRewardGemNotification.
     */
    private float[] rewardGemsNotificationSpriteXY;
    private float[] rewardGemsNotificationYesSpriteXY;
    private float[] rewardGemsNotificationNoSpriteXY;

    private boolean rewardGemNotificationShown;

    // Rewarded Video referances
    private boolean rewardedVideoYesPressed;

    // Camera and dragging
    private OrthographicCamera camera;
    private boolean dragHappening;
    private Vector2 dragNew;
    private Vector2 dragOld;
    private float flingDistance;

    // Fonts
    private BitmapFont fontArial3;
    private BitmapFont fontArial4;
    private BitmapFont fontArial5;

    // State
    private boolean levelHomeSelected;
    private int parentLevelIdx;
    private boolean showLoading;
    private boolean startGame;
    private long startTime;
    private float loadingLength;
    private float tempLoadingLength;

    // Sprites...
    private Sprite lifeScreenSprite;
    private Sprite lifeScreenCloseSprite;
    private Sprite lifeScreenHeadingSprite;
    private Sprite lifeScreenHeartSprite;
    private Sprite lifeScreenHeartTweenSprite;
    private Sprite lifeScreenTimeBarSprite;
    private Sprite lifeScreenWatchaVideoSprite;
    private Sprite lifeScreenBuyLifeSprite;
    private Sprite[] lifeScreenMessageSprite = new Sprite[3];
    private Sprite moreAppsSprite ;
    private Sprite notificationSetting;
    private Sprite musicSetting;
    private Sprite soundSetting;
    private Sprite setting;
    private Sprite closeSprite;
    private Sprite lifeBarSprite;
    private Sprite loadingSprite;
    private Sprite musicToggleSprite;
    private Sprite notificationToggleSprite;
    private Sprite popUpSprite;
    private Sprite settingSprite;
    private Sprite soundToggleSprite;
    private Sprite storeSprite;
    private Sprite swingRotateSprite;
    private Sprite swingSprite;
    private Sprite[] comingSprite;
    private Sprite[] soonSprite;
    private Sprite[] parentLockSprite;
    private Sprite[] levelBalloonSprite;
    private Sprite[] levelBalloonNumberSprite;
    private Sprite[] levelHomeSprite;
    private Sprite[] levelHomeInSelectionBoardSprite;
    private Sprite[] levelBalloonChildLockSprite;
    /**
     * Life count at the last heart update, compared each frame in processLifeBarSelection.
     */
    private int lifeCountWhenStartedLifePopUp;

    // Texture
    private TextureRegion[] BACKGROUND; // Indices 0-3 Background...
    private Texture singlePixelTextureWhite;
    private Texture singlePixelTextureBlack;
    private Texture singlePixelTextureGreen;
    private Texture singlePixelTextureRed;

    // Tween managers...
    private TweenManager tweenManagerForSettingIcon;
    private TweenManager tweenManagerForLifeBar;
    private TweenManager tweenManagerLifeScreen;
    private TweenManager tweenManagerLifeScreenAddLife;
    private TweenManager tweenManagerSettingPopUpIcon;
    private TweenManager tweenManagerButton; // Toggle buttons.
    private TweenManager tweenManagerComingSoon;
    private TweenManager tweenManagerRewardGemNotification;
    private TweenManager tweenManagerRewardedVideo;
    private TweenManager tweenManagerLoading;
    private TweenManager tweenManagerBalloon;
    private TweenManager tweenManagerLevelPopUpBoard;
    private TweenManager tweenManagerForLevelBalloon;
    private TweenManager tweenManagerForCurrentLevelBalloon;
    private TweenManager tweenManagerSwing;
    private TweenManager tweenManagerCurrentLevelIcon;

    private Sprite okSprite;

    /**
     * Starts true, so the heart tween sprite stays hidden until this is cleared.
     */
    private static boolean lifeScreenHeartTweenCompleted = true;
    private static boolean canResetPopUpLevelClosedRelatedFlags;
    /**
     * Whole seconds; see render.
     */
    private long delta;

    private GlyphLayout layout;

    private Preferences prefs;
    private ActionResolver actionResolver;

    @Override
    public void render(SpriteBatch sb) {
        // Set once the loading bar finishes. The screen switches before anything is drawn this
        // frame. The analytics level number is 1-based.
        if (startGame) {
            actionResolver.sendToGoogleAnalytics("Start - Level " + Integer.toString(getActualChildLevel() + 1));
            ScreenManager.setScreen(new BallPoolGameScreen(parentLevelIdx, getActualChildLevel(), actionResolver, game));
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
            flingDistance = MathUtils.lerp(flingDistance,0,0.05f);
            if( camera.position.y + flingDistance > camera.viewportHeight/2 && (camera.position.y + game.SCREEN_HEIGHT/2 + flingDistance ) <= game.releaseSet*game.SCREEN_HEIGHT + game.comingSoonHeight  )
                updateCamera(flingDistance);
        }
        setupTweenForCurrentLevelBalloon();
        setupTweenForCurrentLevelIcon();
        tweenManagerBalloon.update(Gdx.graphics.getDeltaTime());
        tweenManagerForSettingIcon.update(Gdx.graphics.getDeltaTime());
        tweenManagerCurrentLevelIcon.update(Gdx.graphics.getDeltaTime());
        tweenManagerSwing.update(Gdx.graphics.getDeltaTime());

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
            for (Sprite s : levelHomeSprite) {
                s.draw(sb);
            }
            // Parent lock for locked parent levels...
            for (int i = 0; i < parentLockSprite.length; i++) {
                // A missing key reads as false, so the parent level is drawn unlocked.
                if (prefs.getBoolean(game.PARENT_LEVEL_LOCK + Integer.toString(i)))
                    parentLockSprite[i].draw(sb);
            }

            swingRotateSprite.draw(sb);
            swingSprite.draw(sb);
            settingSprite.draw(sb);
            moreAppsSprite.draw(sb);
            storeSprite.draw(sb);

            lifeBarSprite.draw(sb);

            layout.setText(fontArial4, Integer.toString(game.lifeCount));
            fontArial4.draw(sb, Integer.toString(game.lifeCount), lifeBarSprite.getX() + 25 + layout.width / 2 + 3, lifeBarSprite.getY() + lifeBarSprite.getHeight() / 2 + layout.height / 2);

            if (game.lifeCount == 5)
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

            tweenManagerComingSoon.update(Gdx.graphics.getDeltaTime());
            // Coming Soon text...
            for (Sprite s : comingSprite)
                s.draw(sb);
            for (Sprite s : soonSprite)
                s.draw(sb);
        }

        if( levelHomeSelected ) {

            // Rectangle for covering background...
            sb.draw(singlePixelTextureBlack, (camera.position.x - camera.position.x), camera.position.y - game.SCREEN_HEIGHT / 2, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

            // Reward Video Notification
            if (game.addRewardGemsNow) {
                showRewardNotification(sb);
            } else {
                // Whole seconds since startTime, offset by 700 ms. Integer division gives 0 for
                // the first 300 ms, then 1 until 1300 ms, and so on.
                delta = ((TimeUtils.millis() - startTime +700) / 1000);
                tweenManagerLevelPopUpBoard.update(delta);
                popUpSprite.draw(sb);
                // Pins the close button inside the top-right corner of the popup, using scaled
                // region sizes and assuming the popup is centred on the camera.
                closeSprite.setPosition((camera.position.x + (popUpSprite.getRegionWidth() * popUpSprite.getScaleX()) / 2) - (closeSprite.getRegionWidth() * closeSprite.getScaleX()), (camera.position.y + (popUpSprite.getRegionHeight() * popUpSprite.getScaleY()) / 2) - (closeSprite.getRegionHeight() * closeSprite.getScaleY()));
                closeSprite.draw(sb);
                levelHomeInSelectionBoardSprite[getParentLevel()].draw(sb);
                // Rewarded Video
                tweenManagerRewardedVideo.update(Gdx.graphics.getDeltaTime());
                game.rewardedVideoIconSprite.draw(sb);
                game.rewardedVideoInstructionSprite.draw(sb);
                game.rewardedVideoGemsSprite.draw(sb);

                if (canShowLevelBoardButton) {
                    tweenManagerForLevelBalloon.update(Gdx.graphics.getDeltaTime());
                    tweenManagerForCurrentLevelBalloon.update(Gdx.graphics.getDeltaTime());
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
                if (showLoading) {
                    // The target grows by 20 each frame up to 500, which takes 25 frames. The
                    // drawn length closes 7% of the remaining gap each frame, so the bar eases in
                    // behind the target.
                    tempLoadingLength += 20;
                    if (tempLoadingLength > 500) {
                        tempLoadingLength = 500;
                    }
                    loadingLength = MathUtils.lerp(loadingLength, tempLoadingLength, 0.07f);
                    sb.draw(singlePixelTextureRed, loadingSprite.getX() + 28, loadingSprite.getY() + 10, 500, 90);
                    sb.draw(singlePixelTextureGreen, loadingSprite.getX() + 28, loadingSprite.getY() + 10, loadingLength, 90);
                    loadingSprite.draw(sb);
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

            tweenManagerSettingPopUpIcon.update(Gdx.graphics.getDeltaTime());
            popUpSprite.draw(sb);
            closeSprite.setPosition((camera.position.x + (popUpSprite.getRegionWidth() * popUpSprite.getScaleX()) / 2) - (closeSprite.getRegionWidth() * closeSprite.getScaleX()), (camera.position.y + (popUpSprite.getRegionHeight() * popUpSprite.getScaleY()) / 2) - (closeSprite.getRegionHeight() * closeSprite.getScaleY()));
            closeSprite.draw(sb);
            notificationSetting.draw(sb);
            musicSetting.draw(sb);
            soundSetting.draw(sb);
            setting.draw(sb);
            tweenManagerButton.update(Gdx.graphics.getDeltaTime());
            musicToggleSprite.draw(sb);
            soundToggleSprite.draw(sb);
            notificationToggleSprite.draw(sb);
            okSprite.draw(sb);
        }else if( storeSelected ){
            processStoreSelection(sb);
        }else if( ratingSelected ){
            processRatingSelection(sb);
        }else if( lifeBarSelected ){
            if( game.addRewardGemsNow ) {
                // Rectangle for covering background...
                sb.draw(singlePixelTextureBlack, (camera.position.x - camera.position.x), camera.position.y - game.SCREEN_HEIGHT / 2, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
                showRewardNotification(sb);
            }else{
                processLifeBarSelection(sb);
            }
        }

        sb.end();
    }

    private void processLifeBarSelection(SpriteBatch sb) {
        tweenManagerForLifeBar.update(Gdx.graphics.getDeltaTime());
        tweenManagerLifeScreen.update(Gdx.graphics.getDeltaTime());
        tweenManagerLifeScreenAddLife.update(Gdx.graphics.getDeltaTime());
        // The heart region is swapped only when the count changes, instead of allocating a new
        // TextureRegion every frame. A count of 5 means full.
        if( lifeCountWhenStartedLifePopUp != game.lifeCount ){
            lifeCountWhenStartedLifePopUp = game.lifeCount;
            if( game.lifeCount == 5 )
                lifeScreenHeartSprite.setRegion( new TextureRegion(game.storescreenatlas.findRegion("heartfull")) );
            else
                lifeScreenHeartSprite.setRegion(new TextureRegion(game.storescreenatlas.findRegion("heartbreak")));
        }
        // Rectangle for covering background...
        sb.draw(singlePixelTextureBlack, (camera.position.x - camera.position.x), camera.position.y - game.SCREEN_HEIGHT / 2, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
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
            processAdditionalLife();
        }
        // Life count
        layout.setText(fontArial4,Integer.toString(game.lifeCount));
        fontArial4.draw(sb,Integer.toString(game.lifeCount),lifeScreenTimeBarSprite.getX()+ 45 + layout.width/2 + 3,lifeScreenTimeBarSprite.getY() + lifeScreenTimeBarSprite.getHeight()/2 + layout.height/2 );

        // Time section...
        if( game.lifeCount == 5 ){
            layout.setText(fontArial5,"Full");
            fontArial5.draw(sb,"Full",lifeScreenTimeBarSprite.getX() + lifeScreenTimeBarSprite.getWidth()/2 - layout.width/2 + 61,lifeScreenTimeBarSprite.getY() + lifeScreenTimeBarSprite.getHeight()/2 + layout.height/2 - 3);

        }else{
            // The third message line shows only while lives are not full.
            lifeScreenMessageSprite[2].draw(sb);
            layout.setText(fontArial5,game.getFormatedTime());
            fontArial5.draw(sb,game.getFormatedTime(),lifeScreenTimeBarSprite.getX() + lifeScreenTimeBarSprite.getWidth()/2 - layout.width/2 + 61,lifeScreenTimeBarSprite.getY() + lifeScreenTimeBarSprite.getHeight()/2 + layout.height/2 - 3);
        }
    }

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
            prefs.flush();
        }

        // Draw after flag...
        tweenManagerRewardGemNotification.update(Gdx.graphics.getDeltaTime());
        game.rewardGemsNotificationSprite.draw(sb);
        game.rewardGemsNotificationYesSprite.draw(sb);
        game.rewardGemsNotificationNoSprite.draw(sb);

        // Set elsewhere when the notification has left. Clearing both flags here lets the next
        // reward start again from the first-show branch.
        if( tweenRewardNotificationLeftDone ){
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
        float tweenTime = 0.41f;
        setPositionForRewardGemNotification();
        // The three sprites move together over 0.41 s. Back.OUT overshoots slightly before
        // settling on the target.
        Timeline.createSequence().beginParallel()
                .push(Tween.to(game.rewardGemsNotificationSprite, 3, tweenTime).target(rewardGemsNotificationSpriteXY[0],rewardGemsNotificationSpriteXY[1]).ease(Back.OUT))
                .push(Tween.to(game.rewardGemsNotificationYesSprite, 3, tweenTime).target(rewardGemsNotificationYesSpriteXY[0],rewardGemsNotificationYesSpriteXY[1]).ease(Back.OUT))
                .push(Tween.to(game.rewardGemsNotificationNoSprite, 3, tweenTime).target(rewardGemsNotificationNoSpriteXY[0],rewardGemsNotificationNoSpriteXY[1]).ease(Back.OUT))
                .end().setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerRewardGemNotification);
    }


}
