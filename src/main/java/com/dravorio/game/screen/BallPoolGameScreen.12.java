package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.core.bfs.alogrithm.BFS;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.ballpool.manager.LayerCell;
import com.dravorio.game.datamodel.DataModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jewel.saga.jewel.quest.ActionResolver;

public class BallPoolGameScreen extends Screen implements InputProcessor {
	private DataModel dm;
	private ActionResolver actionResolver;
	private int levelIdx, gridForLevel[];
	private int[][] BLOCK_CELLS_LEVEL, toyCells, wallCells;
	private BallManager ballManager;
	private CellManager cellManager;
	private BFS bfsAlgo;
	private boolean levelCleared, goalScore, goalSquare, goalRectangle, goalPlus, goalCross, goalToy, goalWall,
			gameOver, nextPressed, addPowerPressed, timeOver, boardOver, movesOver, helpPopUpTextures, leaderBoardSubmitOnceDone, movedToStartScreen,
			levelClearedPopUpTextures, settingPopUpTextures, levelClearedAnalyticsDone, starUpdateDone, tweenLevelClearedPopUpShownOnce,
			retryPressed, tweenSetupForInstructionDone, tweenSetupForInstructionUpDone, tweenSetupForHelpRightDone, twinkleHalfDone, lifeReductionDone, 
			doTweenSetupForActualStar, tweenSetupDoneForGameBoard, dealScreenTriggeredFromStatisticsScreen, directSpecialItemAvailable, specialItemTouchDown, timeAddedAfterFailure;
	private int totalStars, childLevel, totalGoals, totalSpecialItems;
	private float retryXY[], reusableButtonSpriteXY[], actualElapsedTime, elapsedTime;
	private Sprite retrySprite, reusableButtonSprite, starDefaultSpriteLevelCleared[];
	private TextureAtlas gameScreenStatisticsPopupAtlas;
	private float socialButtonXY[][];
	private boolean socialIconPressed[];
	private Sprite socialIconSprite[];
	private static boolean directSpecialItemSelected, tweenSocialIconCompleted[] = new boolean[6], instructionHelpButtonTweenCompleted, iconTweenPauseButtonCompleted, proceedTweenCompleted, pausePressed, settingPressed, exitPressed, helpPressed, iconTweenCompleted, tweenOverForActualStar, additionPressed, tweenOverForTwinkleStar,
			tweenOverForLevelStar, tweenMagicStarsCompleted = true, statisticsExit, tweenRetryCompleted, tempHelpPressed, tempExitPressed, tempResumePressed, instructionBoardPressed, instructionBoardShown, tweenReusableButtonCompleted, processingSpecialPowerRequest,
			reusableButtonIsnextButton, reusableButtonIsAddPowerButton, reusableButtonIsAddMovesButton, reusableButtonIsAddTimeButton;
	private static int socialIconIdx;
	private BitmapFont fontLarge;
	private TweenManager tweenManagerSocialButtonOnce = new TweenManager(), tweenManagerButton = new TweenManager();
	private boolean tweenSetupForLevelStarOnceDone[];
	private String charA, time;
	private String leaderboardClickAnalytics = "Leaderboard  Clicked", gPlusShareClickAnalytics = "Google Plue Share Clicked", googleAppIviteClickAnalytics
	= "FaceBook App Invite Clicked", faceBookShareClickAnalytics = "FaceBook Share Clicked", faceBookAppIviteClickAnalytics = "FaceBook App Invite Clicked";
	private Preferences prefs;
	private List<LayerCell> wallLayerCell;
	private boolean previousItemIsBall, previousItemIsSpecialItem;
	private int adjSeconds, actualDurationRemaining;
	private Sprite progressBarMovesTimesSprite;
	private boolean doAdditionRequestOnceDone;

	/**
	 * Shared by all instances because it is static. Clearing the pop-up setup flag on completion
	 * lets that tween sequence be built again.
	 */
	private static TweenCallback callbackRetry = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {

			if(type == TweenCallback.COMPLETE){
				tweenRetryCompleted = true;
				tweenSetupForStatisticsPopUpUpDone = false;
			}
		}
	};

	/**
	 * Finds the social icon under the touch, animates it and runs its share, invite or leaderboard
	 * action, logging the click with the 1-based level number.
	 */
	private void checkTouchInSocialButton(float touchX, float touchY) {
		for(int i = 0; i < socialIconSprite.length; i++){
			if(checkBoundaries(touchX, touchY, socialButtonXY[i][0], socialButtonXY[i][1], socialIconSprite[i])){
				socialIconIdx = i;
				socialIconPressed[i] = true;
				tweenSocialIconCompleted[i] = false;

				// 0.9f * 0.9f is 0.81. The button shrinks to 81% at once and bounces back to full
				// size as press feedback.
				socialIconSprite[i].setScale(0.9f * 0.9f);
				// tween type 4 scales the sprite back to full size
				Tween.to(socialIconSprite[i], 4, 0.5f)
				.target(1f,1f)
				.ease(Bounce.OUT)
				.setCallback(callbackSocialIcon)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerSocialButtonOnce);

				// Icons 0 and 1 both open the leaderboard.
				if(socialIconIdx == 0 || socialIconIdx == 1){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+leaderboardClickAnalytics);
					actionResolver.showLeaderBoardGPGS();
				}
				else if(socialIconIdx == 2){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+gPlusShareClickAnalytics);
					// collect messages fitting the level's hurdles and share a random one
					ArrayList<String> msg = new ArrayList<String>();
					msg.add("Color of the Balls matters more. Going to explore new levels !");
					if(dm.getTIME_HURDLE_LEVEL(levelIdx) > 0){
						msg.add("Yippee !!! Preservative Player; Step up for another round of challenge !!");
						msg.add("Wonderful !!! Faster Player. Completed the game ahead of target time");
					}
					// Only move hurdles above 0 and below 10000 count as a move limit here.
					if(dm.getMOVE_HURDLE_LEVEL(levelIdx) < 10000 && dm.getMOVE_HURDLE_LEVEL(levelIdx) > 0){
						msg.add("Wow !!! The Most Economical Player. Saved moves and played well.");
						msg.add("Superb !!! Strategic player. Planned well and finished the game within stipulated moves");
					}
					if(toyCells.length > 0){
						msg.add("Bingo!!! Adventurer. The Basket is overflowing with the Berries that you own.");
					}
					if(wallLayerCell.size() > 0){
						msg.add("Hurray!!! Master Mind. No Barriers on the way, Keep Playing/Moving/Rocking.");
					}
					// Five copies make this message five times as likely as a single entry. For
					// example, with two other messages the chance is 5 in 7.
					if(dm.getTIME_HURDLE_LEVEL(levelIdx) > 0 && wallLayerCell.size() > 0){
						for(int j = 0; j < 5; j++){
							msg.add("Great!!! Game Saver. Barriers are broken on Time");
						}
					}
					if(dm.getMOVE_HURDLE_LEVEL(levelIdx) < 10000 && dm.getMOVE_HURDLE_LEVEL(levelIdx) > 0 && wallLayerCell.size() > 0){
						for(int j = 0; j < 5; j++){
							msg.add("Marvellous!!! Barrier Breaker. Proceed to the next level.");
						}
					}
					// Shuffling and taking the first entry picks one message at random. Duplicates
					// weight the pick. The list is never empty, because the first message is
					// always added.
					Collections.shuffle(msg);
					actionResolver.googlePlusShare("Cleared Level-"+Integer.toString(levelIdx+1)+". "+msg.get(0));
				}
				else if(socialIconIdx == 3){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+googleAppIviteClickAnalytics);
					String msg = "Testing Invite";
					actionResolver.googleAppInvite(msg);
				}
				else if(socialIconIdx == 4){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+faceBookShareClickAnalytics);
					String title = "Cleared Level-"+Integer.toString(levelIdx+1), desc = "Color of the balls matters more. Lets break the goal and go higher !";
					actionResolver.facebookShare(title, desc);
				}
				else if(socialIconIdx == 5){
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" "+faceBookAppIviteClickAnalytics);
					String msg = "Testing FB App Invite";
					System.out.println(msg);
					actionResolver.facebookAppInvite(msg);
				}

				// Only the first icon containing the touch is handled, so overlapping bounds never
				// fire two share actions.
				break;
			}
		}
	}

	private void checkTouchInRetryButton(float touchX, float touchY) {
		if(checkBoundaries(touchX, touchY, retryXY[0], retryXY[1], retrySprite)){
			retryPressed = true;
			tweenRetryCompleted = false;

			retrySprite.setScale(0.9f * 0.9f);
			Tween.to(retrySprite, 4, 0.5f)
			.target(1f,1f)
			.ease(Bounce.OUT)
			.setCallback(callbackRetry)
			.setCallbackTriggers(TweenCallback.COMPLETE)
			.start(tweenManagerButton);
			
			actionResolver.setPlusButtonGone();
		}

	}

	/**
	 * One sprite serves as the next button or as the add power, moves or time button, depending on
	 * which reusableButtonIs flag is set.
	 */
	private void checkTouchInReusableButton(float touchX, float touchY) {
		if(checkBoundaries(touchX, touchY, reusableButtonSpriteXY[0], reusableButtonSpriteXY[1], reusableButtonSprite)){
			tweenReusableButtonCompleted = false;

			reusableButtonSprite.setScale(0.9f * 0.9f);
			Tween.to(reusableButtonSprite, 4, 0.5f)
			.target(1f,1f)
			.ease(Bounce.OUT)
			.setCallback(callbackReusableButton)
			.setCallbackTriggers(TweenCallback.COMPLETE)
			.start(tweenManagerButton);
			
			actionResolver.setPlusButtonGone();

			if(reusableButtonIsnextButton){				
				nextPressed = true;
				// Next advances childLevel by one per press.
				childLevel++;
			}
			else if(reusableButtonIsAddPowerButton || reusableButtonIsAddMovesButton || reusableButtonIsAddTimeButton){				
				// Any add request exits the statistics pop-up and re-arms the one-time addition
				// request before the exit tween is built.
				additionPressed = true;
				processingSpecialPowerRequest = true;
				statisticsExit = true;
				doAdditionRequestOnceDone = false;
				setTimeLineTweenSequenceForStatisticsPopUpUp();
				if(reusableButtonIsAddPowerButton){
					addPowerPressed = true;
					dealScreenTriggeredFromStatisticsScreen = true;
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx)+" Add Power Clicked in Statistics Screen");
				}
			}
		}
	}
	
	
	/**
	 * Attempts are stored per level under a 1-based key. A missing key counts as 0, so the first
	 * attempt stores 1. The value is flushed before it is read back for analytics.
	 */
	private void saveAttemptCount(int index){
		String str = game.ATTEMPT_COUNT+"Level"+Integer.toString(index+1);
		prefs.putInteger(str, prefs.getInteger(str, 0)+1);
		prefs.flush();
		actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+", Attempt "+Integer.toString(prefs.getInteger(str, 0)));
	}

	/**
	 * Resets all per-level state, then builds the board for level index. Flags must be cleared
	 * before the board is set up, or a previous level's pop-ups, goals and button states would
	 * carry over.
	 */
	private void setGameAsPerLevel(int index, SpriteBatch batch) {

		levelClearedAnalyticsDone = false;

		saveAttemptCount(index);

		actionResolver.setPlusButtonGone();

		lifeReductionDone = false;
		leaderBoardSubmitOnceDone = false;
		levelCleared = false;
		elapsedTime = 0f;
		actualElapsedTime = 0f;
		processingSpecialPowerRequest = false;
		adjSeconds = 0;
		timeAddedAfterFailure = false;
		movedToStartScreen = false;
		doAdditionRequestOnceDone = false;
		actualDurationRemaining = 0;
		// Static field, so it keeps its value across screens. It is reset here to its initial
		// true.
		tweenMagicStarsCompleted = true;
		// The data-model lookups below all read levelIdx, so it must be assigned before
		// setModelDetails.
		levelIdx = index;
		directSpecialItemAvailable = false;
		specialItemTouchDown = false;
		directSpecialItemSelected = false;
		reusableButtonIsnextButton = false;
		reusableButtonIsAddTimeButton = false;
		reusableButtonIsAddMovesButton = false;
		reusableButtonIsAddPowerButton = false;
		gameOver = false;
		previousItemIsSpecialItem = false;
		previousItemIsBall = false;
		settingPopUpTextures = false;
		helpPopUpTextures = false;
		levelClearedPopUpTextures = false;
		tweenLevelClearedPopUpShownOnce = false;
		instructionBoardShown = false;
		instructionBoardPressed = false;
		tweenSetupForInstructionDone = false;
		tweenSetupForInstructionUpDone = false;
		tweenSetupForHelpRightDone = false;
		goalScore = false;
		goalSquare = false;
		goalRectangle = false;
		goalPlus = false;
		goalWall = false;
		goalCross = false;
		goalToy = false;
		timeOver = false;
		boardOver = false;
		movesOver = false;
		settingPressed = false;
		helpPressed = false;
		exitPressed = false;
		tempHelpPressed = false;
		tempExitPressed = false;
		tempResumePressed = false;
		pausePressed = false;
		tweenRetryCompleted = false;
		tweenReusableButtonCompleted = false;
		twinkleHalfDone = false;
		iconTweenCompleted = false;
		proceedTweenCompleted = false;
		instructionHelpButtonTweenCompleted = false;
		iconTweenPauseButtonCompleted = false;
		doTweenSetupForActualStar = false;
		tweenOverForActualStar = false;
		tweenOverForTwinkleStar = false;
		tweenOverForLevelStar = false;
		statisticsExit = false;
		starUpdateDone = false;
		nextPressed = false;
		addPowerPressed = false;
		retryPressed = false;

		// tweenSocialIconCompleted is static and shared, so it is cleared together with the
		// per-instance press flags.
		for(int i = 0; i < socialIconPressed.length; i++){
			socialIconPressed[i] = false;
			tweenSocialIconCompleted[i] = false;
		}

		for(int i = 0; i < tweenSetupForLevelStarOnceDone.length; i++){
			tweenSetupForLevelStarOnceDone[i] = false;
		}

		additionPressed = false;

		setModelDetails(dm.getMODEL_LEVEL(levelIdx));

		setGoalLeftFitting();
		
		// Row 0 of the gem costs comes from the time table when the level uses a time hurdle, and
		// from the moves table otherwise.
		for(int i = 0; i < game.spendGemsCount[0].length; i++){			
			if(dm.getTimeHurdleSwitch(levelIdx)){
				game.spendGemsCount[0][i] = game.spendGemsForTimesCount[i];
			}
			else{
				game.spendGemsCount[0][i] = game.spendGemsForMovesCount[i];
			}
		}

		setInstructionBoardTextures();

		// One of the level's toy layouts is chosen at random. The same toyCells array is passed to
		// the cell manager and the ball manager, so both see one layout.
		int randomIndex = getRandInt(dm.getTOY_CELLS_LEVEL(levelIdx).length);
		toyCells = dm.getTOY_CELLS_LEVEL(levelIdx)[randomIndex];

		totalStars = 0;
		totalGoals = 0;
		totalSpecialItems = 0;

		// Time hurdle is divided by 1000 and split into minutes and seconds; whole hours are
		// dropped by the % 3600. For example, 125000 becomes 125 s, shown as "02:05", and 3725000
		// also shows "02:05".
		time = String.format("%02d", ((int)((dm.getTIME_HURDLE_LEVEL(levelIdx)/1000) % 3600))/60) + ":" + String.format("%02d", ((int)((dm.getTIME_HURDLE_LEVEL(levelIdx)/1000) % 60)));

		cellManager.setGameBoardTweenStatus(false);
		ballManager.setGameBoardTweenStatus(false);
		ballManager.setOtherFields();
		ballManager.setStopSpawnCounter(0);
		cellManager.setShowSelectedCell(false);
		
		progressBarMovesTimesSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("progressbarmoves")));
		game.barBaseSpriteSquare = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpriteRectangle = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpritePlus = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpriteCross = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		
		starDefaultSpriteLevelCleared[0].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		starDefaultSpriteLevelCleared[1].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
		starDefaultSpriteLevelCleared[2].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("stardisabledlevelcleared")));
				
		tweenSetupDoneForGameBoard = false;
		
		fontLarge.setColor(Color.WHITE);

		// Cleared before refilling, so walls from the previous level do not accumulate.
		wallLayerCell.clear();
		wallCells = dm.getWALL_CELLS_LEVEL(levelIdx);
		for(int i = 0; i < wallCells.length; i++){
			wallLayerCell.add(new LayerCell(wallCells[i][0], wallCells[i][1], dm.getWALL_LAYER_LEVEL(levelIdx)));
		}

		// Goals and walls are set before the cell manager is set up, because it receives
		// wallLayerCell.
		setGoals();
		setInstructionGoals();
		setInstructionMessage();

		ballManager.resetGoalCount();
		ballManager.setAllWallBrokenFlag(false);
		cellManager.setupGameAsPerLevel(gridForLevel[0], gridForLevel[1], levelIdx, BLOCK_CELLS_LEVEL, toyCells, dm.getTOY_LAYER_LEVEL_TYPE(levelIdx), dm.getMODEL_LEVEL(levelIdx), wallLayerCell, dm.getWALL_LAYER_LEVEL_TYPE(levelIdx));

		setToyAsPerLevel();

		ballManager.setGameBalls(dm.getINITIAL_BALL_LEVEL(levelIdx), dm.getSPAWN_BALLS_BY_LEVEL(levelIdx));
		ballManager.setBlockCells(BLOCK_CELLS_LEVEL);
		ballManager.setToyCells(toyCells);
		ballManager.setBreakingBalls(dm.getBREAKING_BALL(levelIdx));
		// The ball list is prepared from the level's combination before any balls are placed.
		ballManager.prepareBallList(dm.getBALL_COMBINATION_LEVEL(levelIdx));
		ballManager.setBreakingBallTexture();
		ballManager.placeBalls(dm.getINITIAL_BALL_LEVEL(levelIdx), charA, toyCells, null, true, dm.getBALL_COMBINATION_LEVEL(levelIdx));

		ballManager.setGridSizeForLevel(gridForLevel[0], gridForLevel[1]);
		ballManager.setSpritesForLevel();
		ballManager.setGameOverStatus(false);
		ballManager.setBallTweenReset(false);
		ballManager.setWallLayerType(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx));
		ballManager.setWallLayerCell(wallLayerCell);

		// BFS is given the same grid size, block cells and walls as the board, so path checks
		// match what is drawn.
		bfsAlgo.initializeCells(gridForLevel[0], gridForLevel[1], BLOCK_CELLS_LEVEL, wallLayerCell);

		// Moves, toy burst points and score are reset last, after balls are placed.
		ballManager.resetMoves();
		ballManager.resetIndividualToyCellsBurstPoint();
		ballManager.resetScore();		
	}

}
