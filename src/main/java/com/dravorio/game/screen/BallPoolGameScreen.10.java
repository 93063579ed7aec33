package com.dravorio.game.screen;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.core.bfs.alogrithm.BFS;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import java.util.List;

/**
 * Game screen that also acts as its own input processor. Many flags are static, so they outlive
 * this instance and carry over to the next one. dispose() resets them all so a new level starts
 * clean.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor {
	private int adjSeconds = 0 , minutes = 0, seconds = 0;
	private int actualDurationRemaining = 0;
	private float elapsedTime = 0f;
	private float actualElapsedTime = 0f;
	private boolean levelCleared = false;
	private boolean timeAddedAfterFailure = false;

	private OrthoCamera camera;
	private BFS bfsAlgo;
	private List<CellGrid> shortestPath;
	private CellManager cellManager;
	private BallManager ballManager;
	private boolean boardOver=false;
	private SpriteBatch lSB = new SpriteBatch();
	ParticleEffect pe;
	private boolean directSpecialItemAvailable = false;
	
	private boolean specialItemTouchDown = false;

	private boolean previousItemIsBall = false;
	private boolean previousItemIsSpecialItem = false;
	private boolean gameOver = false;

	private boolean doAdditionRequestOnceDone = false;

	private static boolean doNextLevelSetupOnce = false;

	private boolean retryPressed = false;
	private boolean settingPopUpTextures = false;
	private boolean helpPopUpTextures = false;
	private boolean levelClearedPopUpTextures = false;

	private boolean goalScore = false;
	private boolean goalSquare = false;
	private boolean goalRectangle = false;
	private boolean goalPlus = false;
	private boolean goalCross = false;
	private boolean goalToy = false;
	private boolean goalWall = false;

	private boolean tweenSetupDoneForGameBoard = false;

	private boolean timeOver = false;
	private boolean movesOver = false;

	private boolean doTweenSetupForActualStar = false;
	private boolean twinkleHalfDone = false;

	private TextureAtlas startscreensettingpopupatlas;

	private static boolean reusableButtonIsnextButton = false;
	private static boolean reusableButtonIsAddTimeButton = false;
	private static boolean reusableButtonIsAddMovesButton = false;
	private static boolean reusableButtonIsAddPowerButton = false;

	private boolean lifeReductionDone = false;
	private static boolean settingPressed = false;
	private static boolean helpPressed = false;
	private static boolean exitPressed = false;
	private static boolean storeSelected = false;
	private static boolean gemStoreSelected = false;
	private static boolean comboStoreSelected = false;
	private static boolean saleStoreSelected = false;

	private static boolean iconTweenCompleted = false;
	private static boolean proceedTweenCompleted = false;
	private static boolean iconTweenPauseButtonCompleted = false;
	/**
	 * Sized six and shared by all instances. dispose() clears it with the same index as
	 * socialIconPressed, so that array must never be longer than six.
	 */
	private static boolean[] tweenSocialIconCompleted = new boolean[6];
	private boolean[] socialIconPressed;

	//Allocations - SettingButtons
	private static boolean tempHelpPressed = false;
	private static boolean tempExitPressed = false;
	private static boolean tempResumePressed = false;

	private static boolean processingSpecialPowerRequest = false;

	//Allocation - Pause Board
	private TextureAtlas gameScreenPauseAtlas;
	private static boolean pausePressed = false;

	//Allocation - Retry Pressed
	private static boolean tweenRetryCompleted =false;
	private static boolean tweenReusableButtonCompleted = false;

	private static boolean additionPressed = false;

	private boolean musicToggle = false;
	private boolean soundToggle = false;
	private boolean notificationToggle = false;
	private static boolean statisticsExit = false;

	private TextureAtlas gameScreenStatisticsPopupAtlas;

	private static boolean tweenStatisticsDownDone = false;
	private static boolean tweenDealShowing = false;
	private static boolean tweenStatisticsUpDone = false;
	private static boolean tweenSetupForStatisticsPopUpUpDone = false;
	private boolean nextPressed = false;
	private boolean addPowerPressed = false;
	private static boolean directSpecialItemSelected = false;

	private Sprite levelNumberSprite;
	private Sprite specialPowerOverSprite;

	private BitmapFont fontLarge;
	private BitmapFont fontNormal;
	private BitmapFont fontNormalColoured;
	private BitmapFont fontNormalColouredAlpha;
	private BitmapFont fontNumber;
	private BitmapFont fontArial;
	private BitmapFont fontArial1;
	private BitmapFont fontArial2;
	private BitmapFont fontArial3;

	private BitmapFont fontInstruction;

	private static boolean tweenMovieStart = false;

	//For single pixel texture
	private Pixmap singlePixelPixmap;
	private Texture singlePixelTexture;

	private Preferences prefs;

	private boolean tweenSetupForInstructionUpDone = false;
	private boolean rewardGemNotificationShown = false;

	private boolean tweenSetupForInstructionDone = false;
	private static boolean instructionBoardShown = false;

	private boolean tweenSetupForHelpRightDone = false;
	private static boolean readyToShowAutomaticHelp;
	private boolean tweenLevelClearedPopUpShownOnce = false;

	private TextureAtlas popUpboardAtlas;
	private boolean levelClearedAnalyticsDone = false;
	private TextureAtlas helpScreenatlas;

	private static boolean instructionHelpButtonTweenCompleted = false;

	private boolean rewardedVideoYesPressed = false;

	private static boolean tweenOverForTwinkleStar = false;
	private static boolean tweenOverForActualStar = false;
	private static boolean tweenOverForLevelStar = false;
	private boolean starUpdateDone = false;
	private static boolean tweenRewardNotificationLeftDone = false;

	private boolean leaderBoardSubmitOnceDone = false;
	private static boolean tweenSetupForStoreScreenDone = false;
	private static boolean tweenSetupForStoreScreenGemItemDone = false;
	private static boolean tweenSetupForStoreScreenComboItemDone = false;
	private static boolean tweenSetupForStoreScreenSaleItemDone = false;
	private boolean dealScreenTriggeredFromStatisticsScreen = false;

	@Override
	public void dispose() {
		System.out.println("BallPoolGame Screen - Dispose");
		dealScreenTriggeredFromStatisticsScreen = false;
		
		rewardedVideoYesPressed = false;   
		readyToShowAutomaticHelp = false;
		
		disposeTextureInSprite(specialPowerOverSprite);
		
		rewardGemNotificationShown = false;
		tweenRewardNotificationLeftDone = false;
		levelClearedAnalyticsDone = false;
		if (lSB != null) {
			lSB.dispose();
		}
		if (pe != null) {
			pe.dispose();
		}
		// Both arrays are cleared by one index. Any length of socialIconPressed beyond six throws
		// ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < socialIconPressed.length; i++) {
			socialIconPressed[i] = false;
			tweenSocialIconCompleted[i] = false;
		}
		tweenMovieStart = false;
		leaderBoardSubmitOnceDone = false;
		storeSelected = false;
		gemStoreSelected = false;
		comboStoreSelected = false;
		saleStoreSelected = false;
		
		tweenSetupForStoreScreenDone = false;
		tweenSetupForStoreScreenGemItemDone = false;
		tweenSetupForStoreScreenComboItemDone = false;
		tweenSetupForStoreScreenSaleItemDone = false;
		
		for (int i = 0; i < tweenSetupForLevelStarOnceDone.length; i++)
			tweenSetupForLevelStarOnceDone[i] = false;
		
		storeSelected = false;
		processingSpecialPowerRequest = false;

		levelCleared = false;
		minutes = 0;
		seconds = 0;
		adjSeconds = 0;
		elapsedTime = 0f;
		actualElapsedTime = 0f;
		actualDurationRemaining = 0;
		timeAddedAfterFailure = false;
		directSpecialItemAvailable = false;
		doAdditionRequestOnceDone = false;
		specialItemTouchDown = false;
		nextPressed = false;
		addPowerPressed = false;
		directSpecialItemSelected = false;
		retryPressed = false;
		additionPressed = false;
		musicToggle = false;
		soundToggle = false;
		notificationToggle = false;

		previousItemIsSpecialItem = false;
		previousItemIsBall = false;

		gameOver = false;
		lifeReductionDone = false;

		instructionBoardShown = false;
		tweenSetupForInstructionDone = false;
		tweenSetupForInstructionUpDone = false;
		tweenSetupForHelpRightDone = false;

		settingPopUpTextures = false;
		helpPopUpTextures = false;
		levelClearedPopUpTextures = false;
		tweenLevelClearedPopUpShownOnce = false;

		goalScore = false; 
		goalSquare = false;
		goalRectangle = false; 
		goalPlus = false; 
		goalCross = false;
		goalToy = false; 
		goalWall = false;

		tweenSetupDoneForGameBoard = false;
		timeOver = false; 
		boardOver = false;
		movesOver = false;

		doTweenSetupForActualStar = false;
		twinkleHalfDone = false;

		reusableButtonIsnextButton = false; 
		reusableButtonIsAddTimeButton = false;
		reusableButtonIsAddMovesButton = false;
		reusableButtonIsAddPowerButton = false;

		settingPressed = false;
		helpPressed = false; 
		exitPressed = false; 

		tempHelpPressed = false; 
		tempExitPressed = false;
		tempResumePressed = false;  
		iconTweenCompleted = false; 
		proceedTweenCompleted = false; 
		instructionHelpButtonTweenCompleted = false;
		iconTweenPauseButtonCompleted = false; 
		pausePressed = false;
		tweenRetryCompleted = false;
		tweenReusableButtonCompleted = false;
		statisticsExit = false; 

		doNextLevelSetupOnce = false; 
		tweenStatisticsDownDone = false;
		tweenDealShowing = false;
		tweenStatisticsUpDone = false;
		tweenSetupForStatisticsPopUpUpDone = false; 
		tweenOverForActualStar = false; 
		starUpdateDone = false;
		tweenOverForTwinkleStar = false; 
		tweenOverForLevelStar = false;

		if (singlePixelPixmap != null) {
			singlePixelPixmap.dispose();
			singlePixelPixmap = null;
		}
		if (singlePixelTexture != null) {
			singlePixelTexture.dispose();
			singlePixelTexture = null;
		}
		if (levelNumberSprite != null) {
			// The sprite's texture is disposed along with it, so that texture must belong only to
			// this sprite.
			levelNumberSprite.getTexture().dispose();
			levelNumberSprite = null;
		}
		// The background is nulled on the shared game object, not just disposed, so the next
		// screen must load it again.
		if (game.BACKGROUND_BALL_POOL_FINAL != null) {
			game.BACKGROUND_BALL_POOL_FINAL.dispose();
			game.BACKGROUND_BALL_POOL_FINAL = null;
		}
		if (camera != null) {
			camera = null;
		}
		
		disposeFont(fontNormal);
		disposeFont(fontInstruction);
		disposeFont(fontLarge);
		disposeFont(fontArial);
		disposeFont(fontNumber);
		disposeFont(fontArial1);
		disposeFont(fontArial2);
		disposeFont(fontArial3);
		disposeFont(fontNormalColoured);
		disposeFont(fontNormalColouredAlpha);
		
		// Unlike the resources above, these are used without null checks. dispose() must run once,
		// after they exist. A second call throws NullPointerException.
		bfsAlgo.dispose();
		bfsAlgo = null;
		
		shortestPath.clear();
		shortestPath = null;
		
		allPossiblePath.clear();
		allPossiblePath = null;
		actionResolver = null;
		
		ballManager.dispose();
		ballManager = null;
		cellManager.dispose();
		cellManager = null;
		
		
		disposeAtlas(gameScreenPauseAtlas);
		disposeAtlas(gameScreenStatisticsPopupAtlas);
		disposeAtlas(startscreensettingpopupatlas);
		disposeAtlas(helpScreenatlas);
		disposeAtlas(popUpboardAtlas);
		
		prefs = null;
		
		// Tweens are killed last, after every sprite they might animate has been released.
		KillTweens();
		System.gc();
	}
	
	/**
	 * Each of these helpers accepts null and then does nothing.
	 */
	private void disposeFont(BitmapFont font) {
		if (font != null) {
			font.dispose();
		}
	}
	
	private void disposeAtlas(TextureAtlas atlas) {
		if (atlas != null) {
			atlas.dispose();
		}
	}
	
	/**
	 * Disposes the texture the sprite draws from. Use it only on sprites that own their texture.
	 */
	public void disposeTextureInSprite(Sprite s) {
		if (s != null) {
			s.getTexture().dispose();
		}
	}
	 
	@Override
	public void pause() {
		// After Yes was chosen on the reward offer, a pause marks the reward notification as
		// finished. It also drops any pending gem addition and lets the notification count as not
		// shown.
		if (rewardedVideoYesPressed) {
			tweenRewardNotificationLeftDone = true;
			game.addRewardGemsNow = false;
			 
			rewardGemNotificationShown = false;
		}
		socialShareType = null;

		System.out.println("BallPoolGame Screen - Pause");
	}

	@Override
	public void resume() {
		System.out.println("BallPoolGame Screen - Resume");
		
		// Only the first social icon is checked. The length test keeps an empty array from
		// throwing.
		int i = 0;
		if (i < socialIconPressed.length && socialIconPressed[i]) {
			shakeSocialButtons();
		}
		reconAfterPurchase();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back closes the topmost overlay, in this order: pause, settings, store with its open
		// sub-store, help, then deal. Only when none is open does it act on the board or the
		// instruction screen.
		if (keycode == Keys.BACK) {
			if (pausePressed) {
				setTimeLineTweenSequenceForPauseFunctionUp();
			}
			else if (settingPressed) {
				setTimeLineTweenSequenceForSettingPopUpUp();
			}
			else if (storeSelected) {
				setTimeLineTweenSequenceForStoreUp();
				if (gemStoreSelected) {
					setTimeLineTweenSequenceForStoreGemItemUp();
				}
				else if (comboStoreSelected) {
					setTimeLineTweenSequenceForStoreComboItemUp();
				}
				else if (saleStoreSelected) {
					setTimeLineTweenSequenceForStoreSaleItemUp();
				}
			}
			else if (helpPressed) {
				setTimeLineTweenSequenceForHelpScreenUp();
			}
			else if (directSpecialItemSelected) {
				setTimeLineTweenSequenceForDealGo();
				// A deal opened from the statistics screen re-arms the addition request when it
				// closes. When none of the selected item are left, the unused special power is
				// handled.
				if (dealScreenTriggeredFromStatisticsScreen) {
					additionPressed = true;
					doAdditionRequestOnceDone = false;
					if (directSpecialItemCount[directSpecialItemSelectedIdx] <= 0) {
						handleUnUtilizedSpecialPower();
					}
				}
			}
			else if (instructionBoardShown) {
				// During play, Back opens the pause board. Every other popup flag is cleared so
				// that pause is the only overlay handlers see.
				if (!tweenStatisticsDownDone) {
					setupGameTextureForPauseFunction();
					setTimeLineTweenSequenceForPauseFunctionDown();
					
					settingPressed = false;
					helpPressed = false;
					exitPressed = false;

					tempHelpPressed = false;
					tempExitPressed = false;
					tempResumePressed = false;
					pausePressed = true;
				}
				else if (tweenStatisticsDownDone) {
					// A pending reward notification is closed before the statistics popup can be
					// left.
					if (game.addRewardGemsNow) {
						playClickSound();
						setTimeLineTweenSequenceForRewardGemNotificationLeft();
					}
					else {
						statisticsExit = true;
						setTimeLineTweenSequenceForStatisticsPopUpUp();
						actionResolver.setPlusButtonGone();
					}
				}
			}
			else if (!instructionBoardShown) {
				clickProceed(); 
			}  
		}
		// Always reports the key as handled, including keys other than Back.
		return true;
	}
	 
	private void goToStartScreen() {
		// The ad flag is written and flushed before the screen switch.
		prefs.putBoolean(game.CAN_SHOW_AD, true);
		prefs.flush();
		// A life is taken only when the level isn't cleared, at least one move was made, and no
		// life was taken yet. The next-life timer starts only from a count of 5.
		if (!levelCleared && ballManager.getAtleast1Movedone() && !lifeReductionDone) {
			if (game.lifeCount == 5) {//life count is about to drop, so start the timer for the next life
				game.setTimeForNextLife(false);
			}
			game.putLifeCount(game.getLifeCount() - 1);
		}
		movedToStartScreen = true;
		ScreenManager.setScreen(new StartScreen(actionResolver, game));
	}
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Screen coordinates are turned into camera world coordinates before any hit test.
		Vector3 touchPosition = new Vector3(screenX, screenY, 0);
		camera.unproject(touchPosition);
		if (totalSpecialItems > 0) {
			if (checkBoundaries(touchPosition.x, touchPosition.y, directSpecialItemSprite[directSpecialItemSelectedIdx].getX(), directSpecialItemSprite[directSpecialItemSelectedIdx].getY(), directSpecialItemSprite[directSpecialItemSelectedIdx])) {
				// The item's own tweens are stopped so they don't fight the drag.
				tweenManagerSpecialItem.killAll();
				// Centres the item under the finger, using integer halves. A 65 px wide region
				// gives x = touch.x - 32.
				directSpecialItemSprite[directSpecialItemSelectedIdx].setPosition(touchPosition.x - directSpecialItemSprite[directSpecialItemSelectedIdx].getRegionWidth() / 2,
																				  touchPosition.y -directSpecialItemSprite[directSpecialItemSelectedIdx].getRegionHeight() / 2);
				specialItemTouchDown = true;
			}
		}
		// Returns false so other processors still receive the touch.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Taps act on release, and only while the ball manager reports true. handleTouch
		// unprojects the raw coordinates again itself.
		if(ballManager.getBallTweenStatus()){
			handleTouch(screenX, screenY); 
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (specialItemTouchDown) {
			 
			Vector3 touchPosition = new Vector3(screenX, screenY, 0);
			camera.unproject(touchPosition);
			directSpecialItemSprite[directSpecialItemSelectedIdx].setPosition(touchPosition.x - directSpecialItemSprite[directSpecialItemSelectedIdx].getRegionWidth() / 2,
																			  touchPosition.y -directSpecialItemSprite[directSpecialItemSelectedIdx].getRegionHeight() / 2);
		}
		return false;   
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Method to handle touch on entire Game screen
	 * @param x
	 * @param y
	 */
	private void handleTouch(int x, int y) {
		Vector3 touchPosition = new Vector3(x, y, 0);
		camera.unproject(touchPosition);
		
		// Touches are routed to one overlay, in this order: pause, settings, help, game over,
		// store, special item. This differs from the Back key order. Only when no overlay is open
		// does the touch reach the board.
		if (instructionBoardShown) {
			
			if (pausePressed) {
				handleTouchInPauseScreen(touchPosition);
			}
			else if (settingPressed) {
				handleTouchInSettingScreen(touchPosition.x, touchPosition.y);
			}
			else if (helpPressed) {
				//handle help
				handleTouchInHelpScreen(touchPosition.x, touchPosition.y);
			}
			else if (gameOver) {
				if (game.addRewardGemsNow) {
					handleTouchInRewardScreen(touchPosition.x, touchPosition.y);
				}
				else {
					handleTouchInStatisticsScreen(touchPosition.x, touchPosition.y);
				}
			}
			else if (storeSelected) {
				handleTouchInStoreBoard(touchPosition.x, touchPosition.y);
			}
			else if (directSpecialItemSelected) {
				if (directSpecialItemAvailable) {
					handleTouchInSpecialItemScreen(touchPosition);
				}
				else {
					// The deal accepts touches only while the selected item has usable count left
					// and the deal is on screen.
					if (directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0 && tweenDealShowing) {
						handleTouchInDealScreen(touchPosition);
					}
				}
			}
			else {
				handleTouchInGameScreen(touchPosition);  
			}
		}
		else if (instructionBoardPressed) {
			if (helpPressed) {
				handleTouchInHelpScreen(touchPosition.x, touchPosition.y);
			}
			else { 
				handleTouchInInstructionScreen(touchPosition);
			}
		}
	}
	
	/**
	 * Touch in Reward screen before leaving the level
	 * @param x
	 * @param y
	 */
	private void handleTouchInRewardScreen(float x, float y) {
		if (checkBoundaries(x, y, rewardGemsNotificationYesSpriteXY[0], rewardGemsNotificationYesSpriteXY[1], game.rewardGemsNotificationYesSprite)) {
			playClickSound();
			// Buttons shrink on press and bounce back to full size over 0.5 s.
			game.rewardGemsNotificationYesSprite.setScale(0.81f);

			Tween.to(game.rewardGemsNotificationYesSprite, 4, 0.5f).target(1f, 1f).ease(Bounce.OUT).start(tweenManagerRewardGemNotification);
			rewardedVideoYesPressed = true;
			actionResolver.showRewardedVideo(game.startscreen);
			
			// The level is reported 1-based, so levelIdx 0 is sent as "Level 1".
			actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx+1) + " Reward Screen - Rewarded Video Clicked - Yes ");
		}
		else if (checkBoundaries(x, y, rewardGemsNotificationNoSpriteXY[0], rewardGemsNotificationNoSpriteXY[1], game.rewardGemsNotificationNoSprite)) {
			playClickSound();
			game.rewardGemsNotificationNoSprite.setScale(0.81f); 
			Tween.to(game.rewardGemsNotificationNoSprite, 4, 0.5f).target(1f, 1f).ease(Bounce.OUT).start(tweenManagerRewardGemNotification);

			setTimeLineTweenSequenceForRewardGemNotificationLeft();

			actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx+1) + " Reward Screen - Rewarded Video Clicked - No ");

		}
	}

	/**
	 * Method to handle touch in Help screen
	 * @param x
	 * @param y
	 */
	private void handleTouchInHelpScreen(float x, float y) {
		if (checkBoundaries(x, y, helpScreenGotItSpriteXY[0], helpScreenGotItSpriteXY[1], helpScreenGotItSprite)) {
			playClickSound();
			setTimeLineTweenSequenceForHelpScreenUp();
			// Cleared so help does not open again by itself.
			readyToShowAutomaticHelp = false;
		}
		else if (checkBoundaries(x, y, youtubeSpriteXY[0], youtubeSpriteXY[1], youtubeSprite)) {
			playClickSound();
			clickYouTube();
		}
	}

	/**
	 * Method to process click on YouTube Logo
	 */
	private void clickYouTube() {
		playClickSound();
		youtubeSprite.setScale(0.9f);

		((Tween) Tween.to(youtubeSprite, 4, 0.81f).target(1f, 1f).ease(Bounce.OUT)
				.setCallback(callbackYouTubeButton)
				.setCallbackTriggers(TweenCallback.COMPLETE)).start(tweenManagerHelpScreen);
	}

	/**
	 * Method to handle touch on Instructional screen
	 * @param touchPosition
	 */
	private void handleTouchInInstructionScreen(Vector3 touchPosition) {
		if (checkBoundaries(touchPosition.x, touchPosition.y, proceedSpriteXY[0], proceedSpriteXY[1], proceedSprite)) {
			clickProceed();
		}
		else if (checkBoundaries(touchPosition.x, touchPosition.y, instructionBoardHelpSpriteXY[0], instructionBoardHelpSpriteXY[1], instructionBoardHelpSprite)) {
			instructionBoardHelpSprite.setScale(0.9f);
			playClickSound();
			// Both flags are reset before the tween, so the completion callback sets up the help
			// slide again.
			instructionHelpButtonTweenCompleted = false;
			tweenSetupForHelpRightDone = false;
			((Tween) Tween.to(instructionBoardHelpSprite, 4, 0.41f).target(1f, 1f).ease(Bounce.OUT)
					.setCallback(callbackInstructionHelpButton)
					.setCallbackTriggers(TweenCallback.COMPLETE)).start(tweenManagerInstructionBoard);
		}
	}

	/**
	 * Method to process click on the Proceed button
	 */
	private void clickProceed() {
		// keyDown calls this whenever the instruction board isn't shown. While proceedSprite is
		// null, Back simply does nothing.
		if (proceedSprite != null) {
			playClickSound();
			proceedSprite.setScale(0.9f);

			((Tween) Tween.to(proceedSprite, 4, 0.81f).target(1f, 1f).ease(Bounce.OUT)
					.setCallback(callbackProceedButton)
					.setCallbackTriggers(TweenCallback.COMPLETE)).start(tweenManagerInstructionBoard);
		}
	}

}
