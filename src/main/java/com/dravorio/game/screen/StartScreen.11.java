package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Sine;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;

import jewel.saga.jewel.quest.ActionResolver;

public class StartScreen extends Screen implements InputProcessor,
		GestureDetector.GestureListener {
	/**
	 * Static, so this flag and notificationToggle are shared by every StartScreen, unlike
	 * musicToggle and soundToggle.
	 */
	private static boolean lifeBarSelected;
	private static boolean notificationToggle;
	private static TweenCallback callbackLifeScreenCome = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {

		}
	};
	/**
	 * Trigger 8 is the engine's complete event, so lifeBarSelected goes false only after the
	 * closing timeline has fully played.
	 */
	private static TweenCallback callbackLifeScreenGo = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			lifeBarSelected = false;
		}
	};
	private OrthographicCamera camera;
	private Sound clickSound;
	private Sprite closeSprite;
	private float flingDistance;
	private Sprite lifeBarSprite;
    private int lifeCountWhenStartedLifePopUp;
	private Sprite lifeScreenBuyLifeSprite;
	private Sprite lifeScreenCloseSprite;
	private Sprite lifeScreenHeadingSprite;
	private Sprite lifeScreenHeartSprite;
	private Sprite lifeScreenSprite;
	private Sprite lifeScreenTimeBarSprite;
	private Sprite lifeScreenWatchaVideoSprite;
	private boolean musicToggle;
	private Sprite musicToggleSprite;
	private Sprite notificationToggleSprite;
	private Sprite popUpSprite;
	private boolean soundToggle;
	private Sprite soundToggleSprite;
	private TextureAtlas startScreenCommonPopUpboardAtlas;
	private TextureAtlas startscreensettingpopupatlas;
	private Sprite[] lifeScreenMessageSprite = new Sprite[3];
	private float[] lifeScreenSpriteXY = new float[2];
	private float[] lifeScreenCloseSpriteXY = new float[2];
	private float[] lifeScreenHeadingSpriteXY = new float[2];
	private float[] lifeScreenHeartSpriteXY = new float[2];
	private float[] lifeScreenTimeBarSpriteXY = new float[2];
	private float[] lifeScreenWatchaVideoSpriteXY = new float[2];
	private float[] lifeScreenBuyLifeSpriteXY = new float[2];
	private float[][] lifeScreenMessageSpriteXY;
	private TweenManager tweenManagerLifeScreen;
	private TweenManager tweenManagerForLifeBar;
	private Preferences prefs;
	private ActionResolver actionResolver;

	 /**
	  * Reads sprite sizes, so the life screen sprites must be loaded first, and
	  * lifeScreenMessageSpriteXY must already hold three rows of two.
	  */
	 private void calcCoordinatesForLifeScreen() {
	        this.lifeScreenSpriteXY[0] = this.camera.position.x - (this.lifeScreenSprite.getWidth() / 2.0f);
	        // With camera y 400 and board height 600 this gives 400 - 300 * 0.7142 - 270 = -84.26;
	        // the next line is the same value without the 270 offset.
	        this.lifeScreenSpriteXY[1] = (this.camera.position.y - (((float) (this.lifeScreenSprite.getHeight() / 2)) * 0.7142f)) - 270.0f;
	        float tempDealBoardSpritey = this.camera.position.y - (((float) (this.lifeScreenSprite.getHeight() / 2)) * 0.7142f);

	        this.lifeScreenHeadingSpriteXY[0] = this.camera.position.x - (this.lifeScreenHeadingSprite.getWidth() / 2.0f);
	        // Adding height * 0.7142 gives the top of the scaled board, 428.52 above its bottom
	        // for a height of 600.
	        this.lifeScreenHeadingSpriteXY[1] = (tempDealBoardSpritey + (((float) this.lifeScreenSprite.getHeight()) * 0.7142f)) - (((float) (this.lifeScreenHeadingSprite.getHeight() / 2)) * 0.7142f) - 50.0f;

	        // getRegionWidth returns an int, so the halving truncates: a width of 45 gives 22.
	        this.lifeScreenCloseSpriteXY[0] = (this.lifeScreenSpriteXY[0] + ((float) this.lifeScreenSprite.getWidth())) - ((float) (this.lifeScreenCloseSprite.getRegionWidth() / 2)) - 20.0f;
	        this.lifeScreenCloseSpriteXY[1] = (tempDealBoardSpritey + (((float) this.lifeScreenSprite.getHeight()) * 0.7142f)) - (((float) (this.lifeScreenCloseSprite.getHeight() / 2)) * 0.7142f) - 60.0f;

	        this.lifeScreenHeartSpriteXY[0] = (this.camera.position.x - ((float) this.lifeScreenHeartSprite.getWidth())) - 61.0f;
	        this.lifeScreenHeartSpriteXY[1] = this.camera.position.y;

	        this.lifeScreenTimeBarSpriteXY[0] = this.camera.position.x + 21.0f;
	        this.lifeScreenTimeBarSpriteXY[1] = this.lifeScreenHeartSpriteXY[1] + 30.0f;

	        this.lifeScreenMessageSpriteXY[0][0] = this.camera.position.x - (((float) this.lifeScreenMessageSprite[0].getWidth()) / 2.0f);
	        this.lifeScreenMessageSpriteXY[0][1] = (this.lifeScreenHeadingSpriteXY[1] - 50.0f) - ((float) this.lifeScreenMessageSprite[0].getHeight());

	        this.lifeScreenMessageSpriteXY[1][0] = this.camera.position.x - (((float) this.lifeScreenMessageSprite[1].getWidth()) / 2.0f);
	        this.lifeScreenMessageSpriteXY[1][1] = this.lifeScreenSpriteXY[1] + 300.0f;

	        this.lifeScreenMessageSpriteXY[2][0] = this.lifeScreenTimeBarSpriteXY[0];
	        // Message 2 sits 30 units above the time bar's top edge, sharing the bar's x.
	        this.lifeScreenMessageSpriteXY[2][1] = (this.lifeScreenTimeBarSpriteXY[1] + ((float) this.lifeScreenTimeBarSprite.getHeight())) + 30.0f;

	        this.lifeScreenWatchaVideoSpriteXY[0] = this.camera.position.x - (((float) this.lifeScreenBuyLifeSprite.getWidth()) / 2.0f);
	        // The video button is placed 160 above message 1, and the buy button 42 above the
	        // video button's top.
	        this.lifeScreenWatchaVideoSpriteXY[1] = this.lifeScreenMessageSpriteXY[1][1] + 160.0f;

	        this.lifeScreenBuyLifeSpriteXY[0] = this.camera.position.x - (((float) this.lifeScreenBuyLifeSprite.getWidth()) / 2.0f);
	        this.lifeScreenBuyLifeSpriteXY[1] = (this.lifeScreenWatchaVideoSpriteXY[1] + ((float) this.lifeScreenWatchaVideoSprite.getHeight())) + 42.0f;
	    }
	 private void setPositionForLifeScreenButtons() {
	        this.lifeScreenSprite.setPosition(this.lifeScreenSpriteXY[0], this.lifeScreenSpriteXY[1]);
	        this.lifeScreenHeadingSprite.setPosition(this.lifeScreenHeadingSpriteXY[0], this.lifeScreenHeadingSpriteXY[1]);
	        this.lifeScreenCloseSprite.setPosition(this.lifeScreenCloseSpriteXY[0], this.lifeScreenCloseSpriteXY[1]);
	        this.lifeScreenHeartSprite.setPosition(this.lifeScreenHeartSpriteXY[0], this.lifeScreenHeartSpriteXY[1]);
	        this.lifeScreenBuyLifeSprite.setPosition(this.lifeScreenBuyLifeSpriteXY[0], this.lifeScreenBuyLifeSpriteXY[1]);
	        this.lifeScreenWatchaVideoSprite.setPosition(this.lifeScreenWatchaVideoSpriteXY[0], this.lifeScreenWatchaVideoSpriteXY[1]);
	        this.lifeScreenTimeBarSprite.setPosition(this.lifeScreenTimeBarSpriteXY[0], this.lifeScreenTimeBarSpriteXY[1]);
	        for (int i = 0; i < 3; i++) {
	            this.lifeScreenMessageSprite[i].setPosition(this.lifeScreenMessageSpriteXY[i][0], this.lifeScreenMessageSpriteXY[i][1]);
	        }
	    }
	  private void setTimeLineTweenSequenceForLifeScreenCome() {
	        Timeline timeline;
	        float duration = 0.41f;
	        float endScalePlain = 0.9f;

	        //decreasing scale of board first
	        lifeScreenSprite.setScale(1, 0.69f);

	        // Start scales sit just under 1, so the Back.OUT tweens below grow each piece to full
	        // size with an overshoot.
	        lifeScreenHeadingSprite.setScale(0.97f);
	        lifeScreenTimeBarSprite.setScale(endScalePlain);
	        lifeScreenWatchaVideoSprite.setScale(endScalePlain);
	        lifeScreenBuyLifeSprite.setScale(endScalePlain);
	        lifeScreenMessageSprite[0].setScale(endScalePlain);
	        lifeScreenMessageSprite[1].setScale(endScalePlain);
	        lifeScreenMessageSprite[2].setScale(endScalePlain);
	        lifeScreenHeartSprite.setScale(0.9f);

	        	 // Beats forever: in the tween engine a repeat count of -1 means no end, with 0.3
	        	 // s between beats, so it runs until the life screen's manager stops it.
	        	 Tween.to(lifeScreenHeartSprite, 4, 0.63f).target(1, 1).ease(Bounce.OUT)
	                     .setCallbackTriggers(8).repeat(-1, 0.3f).start(tweenManagerLifeScreen);

	        // The board's second target, 0.7142, is the same factor calcCoordinatesForLifeScreen
	        // applies to the board height, so the layout matches the board's final size.
	        timeline = Timeline.createSequence().beginParallel()
	                .push(Tween.to(this.lifeScreenSprite, 4, duration).target(1.0f, 0.7142f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenCloseSprite, 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenHeadingSprite, 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenHeartSprite, 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenTimeBarSprite, 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenWatchaVideoSprite, 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenBuyLifeSprite, 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenMessageSprite[0], 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenMessageSprite[1], 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .push(Tween.to(this.lifeScreenMessageSprite[2], 4, duration).target(1.0f, 1.0f).ease(Back.OUT))
	                .setCallback(callbackLifeScreenCome).setCallbackTriggers(8);
	        timeline.end().start(this.tweenManagerLifeScreen);
	    }
	  /**
	   * The closing tweens shrink pieces only a little; the end of the timeline clears
	   * lifeBarSelected.
	   */
	  private void setTimeLineTweenSequenceForLifeScreenGo() {
	        float time = 0.41f;
	        float lessScale = 0.95f;
	        float moreScale = 0.96f;
	        Timeline.createSequence().beginParallel()
	                .push(Tween.to(lifeScreenSprite, 4, time)
	                        .target(1, 0.68f).ease(Back.IN))
	                .push(Tween.to(lifeScreenCloseSprite, 4, time)
	                        .target(1, 0.68f).ease(Back.IN))

	                .push(Tween.to(lifeScreenHeadingSprite, 4, time).target(
	                        moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenHeartSprite, 4, time).target(
	                        lessScale, lessScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenTimeBarSprite, 4, time)
	                        .target(lessScale, lessScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenWatchaVideoSprite, 4, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenBuyLifeSprite, 4, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenMessageSprite[0], 4, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenMessageSprite[1], 4, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .push(Tween.to(lifeScreenMessageSprite[2], 4, time).target(
	                		moreScale, moreScale).ease(Back.IN))
	                .setCallback(callbackLifeScreenGo).setCallbackTriggers(8)
	                .end().start(tweenManagerLifeScreen);
	    }
	 private void showLifePopUp() {
	        flingDistance = 0;
	        lifeBarSelected = true;
	        actionResolver.sendToGoogleAnalytics("Start - " + game.lifeBarClickAnalytics);
            // The life count is kept as it was when the pop-up opened, so later code can compare
            // it with the current count.
            lifeCountWhenStartedLifePopUp=game.lifeCount;
	        lifeBarSprite.setScale(0.81f);
	        Tween.to(lifeBarSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT)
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
	        float bonusScale = 0.02f;
	        float duration = 0.7f;
	        // This clears tweenManagerLifeScreen before the new tweens start, so showLifePopUp
	        // must call this before setTimeLineTweenSequenceForLifeScreenCome, which starts on the
	        // same manager.
	        killTweenManagers(tweenManagerLifeScreen);
	        lifeScreenWatchaVideoSprite.setScale(1 - bonusScale, 1 - bonusScale);
	        lifeScreenBuyLifeSprite.setScale(1 - bonusScale, 1 - bonusScale);
	        // 10000 yoyo repeats of 0.7 s run about 7000 s, nearly two hours, which covers any
	        // time the pop-up stays open.
	        Timeline.createSequence().pushPause(0.5f).beginParallel()
	                .push(Tween.to(lifeScreenWatchaVideoSprite, 4, duration)
	                        .target(1 + bonusScale, 1 + bonusScale).ease(Sine.INOUT).repeatYoyo(10000, 0))
	                .push(Tween.to(lifeScreenWatchaVideoSprite, 4, duration)
	                        .target(1 + bonusScale, 1 + bonusScale).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f))
	                        .repeatYoyo(10000, 0)).end().start(tweenManagerLifeScreen);


	        // The 1 s pause against 0.5 s for the video button starts the buy button half a second
	        // later, so the two do not pulse in step.
	        Timeline.createSequence().pushPause(1f).beginParallel()
	                .push(Tween.to(lifeScreenBuyLifeSprite, 4, duration)
	                        .target(1 + bonusScale, 1 + bonusScale).ease(Sine.INOUT).repeatYoyo(10000, 0))
	                .push(Tween.to(lifeScreenBuyLifeSprite, 4, duration)
	                        .target(1 + bonusScale, 1 + bonusScale).ease(TweenEquations.easeOutElastic.a(0.5f).p(0.7f))
	                        .repeatYoyo(10000, 0)).end().start(tweenManagerLifeScreen);
	    }
	    /**
	     * Each call builds new sprites, so any position or scale set on the previous toggle
	     * sprites is lost and must be set again.
	     */
	    private void setSettingButtonToggleState() {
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
	        musicToggle = prefs.getBoolean("musicToggle");
	        soundToggle = prefs.getBoolean("soundToggle");
	        notificationToggle = prefs.getBoolean("notificationToggle");
	    }
	   
	    /**
	     * Plays nothing while sound is off, including the first run before any setting is saved.
	     */
	    private void playClickSound() {
	        if (soundToggle) {
	            clickSound.play();
	        }
	    }

}
