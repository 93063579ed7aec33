package com.dravorio.game.screen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.manager.CellManager;

public class BallPoolGameScreen extends Screen implements InputProcessor{
	private CellManager cellManager;
	
	private OrthoCamera camera;
	private Sprite popUpSprite;
	
	private boolean settingPopUpTextures, levelClearedPopUpTextures, helpPopUpTextures;
	
	private int helpX, helpY, settingX, settingY, exitX, exitY, resumeX, resumeY;
	private Sprite resumeSprite, settingSprite, helpSprite, exitSprite;                                     // pause board sprite
	private Sprite helpScreenSprite, helpScreenHowToPlaySprite, helpScreenNotesSprite, helpScreenGotItSprite,
	helpScreenModelSprite, helpScreenCellSelectedSprite, helpScreenCellAllPathSprite, youtubeSprite;        // help screen sprite
    private Sprite[] helpScreenLineSprite, helpScreenFingerSprite, helpScreenMagiStarSprite, helpScreenPinkBallSprite;
	private int gotItYMargin;
	
	private float rewardedVideoIconSpriteXY[] = new float[2];
	private float rewardedVideoInstructionSpriteXY[] = new float[2], rewardedVideoGemsSpriteXY[] = new float[2];
    
	private TextureAtlas helpScreenatlas, gameScreenPauseAtlas;
	
	private TextureAtlas gameScreenStatisticsPopupAtlas;
	
	private TextureAtlas startscreensettingpopupatlas;
	
	private Sprite okSprite;
	
	private float gapY;
	
	private boolean musicToggle, soundToggle, notificationToggle;
	private float[] okXY;
	private float musicToggleButtonX, soundToggleButtonX, notificationToggleButtonX;
	private float musicToggleButtonY, soundToggleButtonY, notificationToggleButtonY;
	private Sprite musicToggleSprite, soundToggleSprite, notificationToggleSprite;
	private Sprite setting, notificationSetting, musicSetting, soundSetting;
	private float iconY;
	
	private float[] helpScreenSpriteXY, helpScreenHowToPlaySpriteXY, helpScreenNotesSpriteXY, helpScreenGotItSpriteXY, helpScreenModelSpriteXY;
	private float[][] helpScreenLineSpriteXY, helpScreenPinkBallSpriteXY, helpScreenFingerSpriteXY;
	private float[] youtubeSpriteXY;
	
	private TweenManager tweenManagerPauseFunctionBoard = new TweenManager();
	private static boolean pauseUpDone;
	
	private Sprite levelClearedSprite, levelClearedScoreSprite, twinkleSprite, retrySprite;
	private Sprite[] starActualSpriteStatistics, starDefaultSpriteLevelCleared, socialIconSprite;
	
	private void setupGameTextureForPauseFunction() {
		// The atlas doubles as a loaded flag, so the pause sprites and their coordinates are built
		// only once.
		if(gameScreenPauseAtlas == null) {
			gameScreenPauseAtlas = new TextureAtlas("data/gamescreenpause.pack");
			resumeSprite = new Sprite(gameScreenPauseAtlas.findRegion("resume"));
			settingSprite = new Sprite(gameScreenPauseAtlas.findRegion("setting"));
			helpSprite = new Sprite(gameScreenPauseAtlas.findRegion("help"));
			exitSprite = new Sprite(gameScreenPauseAtlas.findRegion("exit"));
			
			setupGameTextureForPauseFunctionCoordinates();
		}
	}
	
	private void setupGameTextureForPauseFunctionCoordinates() {
		resumeX = 26;
		resumeY = 1687;
		// exitX reads exitSprite's width, so the coordinates can only be computed after the pause
		// sprites exist. With a width of 1080 and a sprite 200 wide, exitX is 1080 - 26 - 200 =
		// 854.
		exitX = (int) (game.SCREEN_WIDTH - resumeX - exitSprite.getWidth()); /* mirror of resumeX on the right edge */
		exitY = 1687;
		settingX = 307;
		settingY = 1505;
		helpX = (int) (game.SCREEN_WIDTH - settingX - helpSprite.getWidth()); /* mirror of settingX on the right edge */
		helpY = 1505;		
	}
	
	private void setTimeLineTweenSequenceForPauseFunctionDown() {
		float tweenTime = 0.5f;		
		// This flag is static, so one value is shared by every instance of this screen. It is
		// cleared before the buttons drop in. The up sequence ends with callbackPauseFunctionUp.
		pauseUpDone = false;
		
		/* start all buttons at the top edge of the screen */
		resumeSprite.setPosition(resumeX, game.SCREEN_HEIGHT);
		settingSprite.setPosition(settingX, game.SCREEN_HEIGHT);
		helpSprite.setPosition(helpX, game.SCREEN_HEIGHT);
		exitSprite.setPosition(exitX, game.SCREEN_HEIGHT);
		
		// All four buttons tween together for the same 0.5 s. Back.OUT overshoots the target
		// slightly and then settles, so the drop ends with a small bounce.
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(resumeSprite, 3, tweenTime).target(resumeX, resumeY).ease(Back.OUT))
		.push(Tween.to(settingSprite, 3, tweenTime).target(settingX, settingY).ease(Back.OUT))
		.push(Tween.to(helpSprite, 3, tweenTime).target(helpX, helpY).ease(Back.OUT))
		.push(Tween.to(exitSprite, 3, tweenTime).target(exitX, exitY).ease(Back.OUT)).end()      
		.start(tweenManagerPauseFunctionBoard);
	}
	
	/**
	 * This mirrors the drop. Back.IN first pulls each button down a little before sending it to
	 * the top edge. The callback fires only on COMPLETE, which is after all four have arrived.
	 */
	private void setTimeLineTweenSequenceForPauseFunctionUp() {
		float tweenTime = 0.5f;
		
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(resumeSprite, 3, tweenTime).target(resumeX, game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(settingSprite, 3, tweenTime).target(settingX, game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(helpSprite, 3, tweenTime).target(helpX, game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(exitSprite, 3, tweenTime).target(exitX, game.SCREEN_HEIGHT).ease(Back.IN)).end()
		.setCallback(callbackPauseFunctionUp)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.start(tweenManagerPauseFunctionBoard);
	}
	
	/**
	 * There is no null guard here, so every call loads a new atlas and new textures. The sprite
	 * arrays must already be allocated with at least 3 lines, 4 pink balls, 2 fingers and 4 stars.
	 */
	private void setupGameTextureForHelpScreen() {
		helpScreenatlas = new TextureAtlas("data/helpscreenatlas.pack");			
		
		if (game.aspect2) {
			helpScreenSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboard_aspect2.png")));
		} else {
			helpScreenSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboard.png")));
		}
		
		helpScreenHowToPlaySprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("howtoplay")));
		
		helpScreenNotesSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreennotes")));
		
		helpScreenGotItSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("gotit")));
		
		helpScreenLineSprite[0] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenline1"))); // help screen line with color
		helpScreenLineSprite[1] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenline2"))); // help screen line with color
		helpScreenLineSprite[2] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenline3"))); // help screen line with color
		
		helpScreenModelSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmodel")));
		
		helpScreenPinkBallSprite[0] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenpinkball")));
		helpScreenPinkBallSprite[1] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenpinkball")));
		helpScreenPinkBallSprite[2] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenpinkball")));
		helpScreenPinkBallSprite[3] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenpinkball")));
		
		helpScreenFingerSprite[0] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("finger")));
		helpScreenFingerSprite[1] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("finger")));
		// The second finger is turned a quarter turn so it points sideways rather than down.
		helpScreenFingerSprite[1].setRotation(-90);
		
		helpScreenCellSelectedSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreencellselected")));
		
		helpScreenCellAllPathSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmodelcellallpath")));
		
		helpScreenMagiStarSprite[0] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmagicstars")));
		helpScreenMagiStarSprite[1] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmagicstars")));
		helpScreenMagiStarSprite[2] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmagicstars")));
		helpScreenMagiStarSprite[3] = new Sprite(new TextureRegion(helpScreenatlas.findRegion("helpscreenmagicstars")));
		
		youtubeSprite = new Sprite(new TextureRegion(helpScreenatlas.findRegion("youtube")));
		
		// These pieces start fully transparent. The board, the model, the pink balls, the notes
		// and "got it" stay opaque.
		helpScreenLineSprite[0].setAlpha(0);
		helpScreenLineSprite[1].setAlpha(0);
		helpScreenLineSprite[2].setAlpha(0);
		helpScreenCellSelectedSprite.setAlpha(0);
		helpScreenFingerSprite[0].setAlpha(0);
		helpScreenFingerSprite[1].setAlpha(0);
		helpScreenMagiStarSprite[0].setAlpha(0);
		helpScreenMagiStarSprite[1].setAlpha(0);
		helpScreenMagiStarSprite[2].setAlpha(0);
		helpScreenMagiStarSprite[3].setAlpha(0);
		
		helpPopUpTextures = true;
		setHelpBoardCoordinates();
	}
	
	/**
	 * Every Y here is measured from the cell manager's border rows. gotItYMargin is read as it
	 * stands, and an int field never assigned is 0. Sprite sizes are read, so the sprites must be
	 * created first.
	 */
	private void setHelpBoardCoordinates(){
		int line1Y = 1137; int line2Y = 980; int line3Y = 820;
		int lineX = 16;
		
		int howToPlayXMargin = 21;
		int howToPlayYMargin = 100;
		
		int modelMarginX, modelMarginY;
		if (game.aspect2) {
			modelMarginX = 190; modelMarginY = 20;
		} else {
			modelMarginX = 50; modelMarginY = 20;
		}
		
		int notesXMargin = 100;
		int notesYMargin = 250;
		
		helpScreenSpriteXY[0] = 0f;
		helpScreenSpriteXY[1] = cellManager.getBottomBorderRowCoordinates();
		
		helpScreenHowToPlaySpriteXY[0] = howToPlayXMargin;
		helpScreenHowToPlaySpriteXY[1] = cellManager.getTopBorderRowCoordinates() - howToPlayYMargin;
		
		helpScreenNotesSpriteXY[0] = notesXMargin;
		helpScreenNotesSpriteXY[1] = cellManager.getBottomBorderRowCoordinates() + notesYMargin;
		
		helpScreenGotItSpriteXY[0] = helpScreenSprite.getWidth() / 2 - helpScreenGotItSprite.getWidth() / 2;
		helpScreenGotItSpriteXY[1] = cellManager.getBottomBorderRowCoordinates() + gotItYMargin;
		
		youtubeSpriteXY[0] = 30;
		youtubeSpriteXY[1] = helpScreenGotItSpriteXY[1] + helpScreenGotItSprite.getHeight() / 2 - youtubeSprite.getHeight() / 2;
		
		helpScreenLineSpriteXY[0][0] = lineX;
		// The lines sit at fixed heights above the board bottom, 157 and then 160 apart. With a
		// board bottom of 100 they land at 1237, 1080 and 920.
		helpScreenLineSpriteXY[0][1] = helpScreenSpriteXY[1] + line1Y;
		
		helpScreenLineSpriteXY[1][0] = lineX;
		helpScreenLineSpriteXY[1][1] = helpScreenSpriteXY[1] + line2Y;
		
		helpScreenLineSpriteXY[2][0] = lineX;
		helpScreenLineSpriteXY[2][1] = helpScreenSpriteXY[1] + line3Y;
		
		// The model sits to the right of the first line. Its top edge is aligned with that line's
		// top edge, raised by modelMarginY.
		helpScreenModelSpriteXY[0] = helpScreenLineSprite[0].getWidth() + modelMarginX;
		helpScreenModelSpriteXY[1] = helpScreenLineSpriteXY[0][1] + helpScreenLineSprite[0].getHeight() - helpScreenModelSprite.getHeight() + modelMarginY;
		
		// Each pink ball is offset from the model's lower-left corner, so moving the model moves
		// every ball with it.
		helpScreenPinkBallSpriteXY[0][0] = helpScreenModelSpriteXY[0] + 80.5f;
		helpScreenPinkBallSpriteXY[0][1] = helpScreenModelSpriteXY[1] + 311.5f;
		
		helpScreenPinkBallSpriteXY[1][0] = helpScreenModelSpriteXY[0] + 157.5f;
		helpScreenPinkBallSpriteXY[1][1] = helpScreenModelSpriteXY[1] + 3.5f;
		
		helpScreenPinkBallSpriteXY[2][0] = helpScreenModelSpriteXY[0] + 234.5f;
		helpScreenPinkBallSpriteXY[2][1] = helpScreenPinkBallSpriteXY[1][1]; // same
		
		helpScreenPinkBallSpriteXY[3][0] = helpScreenPinkBallSpriteXY[1][0]; // same
		helpScreenPinkBallSpriteXY[3][1] = helpScreenModelSpriteXY[1] + 80.5f;
		
		// The first finger is centred horizontally on pink ball 0 and sits 10 above that ball's
		// top.
		helpScreenFingerSpriteXY[0][0] = helpScreenPinkBallSpriteXY[0][0] + helpScreenPinkBallSprite[0].getWidth() / 2 - helpScreenFingerSprite[0].getWidth() / 2;
		helpScreenFingerSpriteXY[0][1] = helpScreenPinkBallSpriteXY[0][1] + helpScreenPinkBallSprite[0].getHeight() + 10;
		
		helpScreenFingerSpriteXY[1][0] = helpScreenModelSpriteXY[0] + 290;
		// Half the finger's width is used for vertical centring because this finger is turned a
		// quarter turn. Both fingers share one region, so finger 0's width matches finger 1's.
		helpScreenFingerSpriteXY[1][1] = helpScreenModelSpriteXY[1] + 100 - helpScreenFingerSprite[0].getWidth() / 2;
	}
	

	/**
	 * The common board is set up before anything else, because the coordinates below depend on
	 * popUpSprite.
	 */
	private void setupGameTextureForSettingPopUp() {
		setupGameTextureForCommonBoard();
		
		startscreensettingpopupatlas = new TextureAtlas("data/startscreensettingpopupatlas.pack");
		setting = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("setting")));
		notificationSetting = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("notificationsetting")));
		musicSetting = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("musicsetting")));
		soundSetting = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("soundsetting")));
		
		okSprite = new Sprite(new TextureRegion(startscreensettingpopupatlas.findRegion("ok")));
		
		settingPopUpTextures = true;
		// The toggle sprites have to exist before the coordinates are set, because the toggle Y
		// values read their heights.
		setSettingButtonToggleState();
		setupGameTextureForSettingPopUpCoordinates();
	}

	/**
	 * Each call rebuilds all three toggle sprites from the current flags.
	 * startscreensettingpopupatlas must already be loaded.
	 */
	private void setSettingButtonToggleState() {
		
		if (musicToggle) {
			musicToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleon")));
		} else {
			musicToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleoff")));
		}
		
		if (soundToggle) {
			soundToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleon")));
		} else {
			soundToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleoff")));
		}
		
		if (notificationToggle) {
			notificationToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleon")));
		} else {
			notificationToggleSprite = new Sprite (new TextureRegion (startscreensettingpopupatlas.findRegion("toggleoff")));
		}
	}
	
	private void setupGameTextureForSettingPopUpCoordinates() {
		// The three rows share one vertical pitch. Music is gapY above centre, sound is at centre
		// and notification is gapY below. With height 1920 and icons 100 tall, iconY is 910, and
		// the music and notification rows sit at 1050 and 770.
		iconY = game.SCREEN_HEIGHT / 2 - musicSetting.getHeight() / 2;
		gapY = 140;
		
		// The toggle X is offset from the camera centre, not from the screen's left edge. With a
		// width of 1080 the offset is 140.
		musicToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;
		soundToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;
		notificationToggleButtonX = camera.position.x + game.SCREEN_WIDTH * 0.12962963f;
		
		musicToggleButtonY = iconY + gapY + musicSetting.getHeight() / 2 - musicToggleSprite.getHeight() / 2;
		soundToggleButtonY = iconY + soundSetting.getHeight() / 2 - soundToggleSprite.getHeight() / 2;
		notificationToggleButtonY = iconY - gapY + notificationSetting.getHeight() / 2 - notificationToggleSprite.getHeight() / 2;
		
		// okXY must already hold a two-element array before this runs.
		okXY[0] = game.SCREEN_WIDTH / 2 - okSprite.getWidth() / 2;
		// OK sits 200 above the bottom of a pop-up that is centred vertically on the screen. This
		// reads popUpSprite, so the common board setup must run first.
		okXY[1] = game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2 + 200;
	}
	
	private void setupGameTextureForStatisticsPopUp() {
		// There is no guard here, so each call loads the statistics atlas again. The star arrays
		// need room for 3 entries each and socialIconSprite needs room for 6.
		setupGameTextureForCommonBoard();
		gameScreenStatisticsPopupAtlas = new TextureAtlas("data/gameScreenStatisticsPopupAtlas.pack");
		
		starDefaultSpriteLevelCleared[0] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		starDefaultSpriteLevelCleared[1] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		starDefaultSpriteLevelCleared[2] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		
		starActualSpriteStatistics[0] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
		starActualSpriteStatistics[1] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
		starActualSpriteStatistics[2] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
		
		levelClearedSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("levelcleared")));
	    levelClearedScoreSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("levelclearedscore")));
	    
	    // social sprite loading
	    socialIconSprite[0] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("gameccontroller")));
		socialIconSprite[1] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("leaderboardicon")));
		socialIconSprite[2] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("gplusshare")));
		socialIconSprite[3] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("googleappinviteicon")));
		socialIconSprite[4] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("facebookicon")));
		socialIconSprite[5] = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("facebookinviteicon")));
		
		//randomly pick one of the two twinkle sprites for variety on screen
	    int rand = getRandInt(2);
	    if (rand == 0) {
	    	twinkleSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("twinkle1")));
	    }  
	    else if (rand == 1) {
	    	twinkleSprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("twinkle2")));
	    }
		retrySprite = new Sprite(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("retry")));
	    
		levelClearedPopUpTextures = true;
	}
	
	private void setupGameTextureRewardedVideoCoordinates() {
		rewardedVideoIconSpriteXY[0] = (camera.position.x) - game.rewardedVideoIconSprite.getRegionWidth()/2;
		// This centres the icon vertically in the gap between the screen bottom and the pop-up
		// bottom. With height 1920, camera y 960 and a pop-up 1200 tall, the gap runs from 0 to
		// 360, so the icon centre sits at 180.
		rewardedVideoIconSpriteXY[1] = (camera.position.y - game.SCREEN_HEIGHT / 2) + ((camera.position.y - popUpSprite.getHeight() / 2) - (camera.position.y - game.SCREEN_HEIGHT / 2)) / 2 - game.rewardedVideoIconSprite.getRegionHeight()/2;
		
		// The instruction text sits 50 to the left of the icon and is centred vertically on it.
		rewardedVideoInstructionSpriteXY[0] = rewardedVideoIconSpriteXY[0] - game.rewardedVideoInstructionSprite.getWidth() - 50;
		rewardedVideoInstructionSpriteXY[1] = rewardedVideoIconSpriteXY[1] + game.rewardedVideoIconSprite.getHeight() / 2 - game.rewardedVideoInstructionSprite.getHeight() / 2;
		
		// The gems are offset from the icon's left edge by the gems' own width plus 81, and raised
		// 10 above the icon's Y.
		rewardedVideoGemsSpriteXY[0] = rewardedVideoIconSpriteXY[0] + game.rewardedVideoGemsSprite.getWidth() + 81;
		rewardedVideoGemsSpriteXY[1] = rewardedVideoIconSpriteXY[1] + 10;
	}
	
}
