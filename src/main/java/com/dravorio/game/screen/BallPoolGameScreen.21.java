package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Quint;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;

public class BallPoolGameScreen extends Screen implements InputProcessor {

	/** Instance object of Preferences class to store the toggle settings */
	private Preferences prefs;

	/** Instance objects of TweenManager to manage tweens of icons (to be displayed while the game is starting up) */
	private TweenManager tweenManagerIcon = new TweenManager();
	/** Instance objects of TweenManager to manage tweens of instruction board */
	private TweenManager tweenManagerInstructionBoard = new TweenManager();

	/** Manager of the balls, receives the destination coordinates of the toy */
	private BallManager ballManager;
	/** Manager of the cells, supplies the top and bottom border row coordinates */
	private CellManager cellManager;

	/** Drawable object of class Sprite to show level number */
	private Sprite levelNumberSprite;
	/** Drawable objects of class Sprite to show skill button */
	private Sprite[] iconBaseSpecialItemSprite;

	/** Drawable object of class Sprite to show moves/times text */
	private Sprite movesTimesSprite;
	/** Drawable object of class Sprite to show left fitting to moves-times text */
	private Sprite movesTimesLeftFittingSprite;
	/** Drawable object of class Sprite to show progress bar of moves-times */
	private Sprite progressBarMovesTimesSprite;

	/** Drawable object of class Sprite to show instruction board */
	public Sprite instructionBoardSprite;
	/** Drawable object of class Sprite to show heading on instruction board */
	public Sprite instructionBoardHeadingSprite;
	/** Drawable object of class Sprite to show proceed button on instruction board */
	public Sprite proceedSprite;
	/** Drawable object of class Sprite to show help button on instruction board */
	public Sprite instructionBoardHelpSprite;
	/** Drawable objects of class Sprite to show different goal hints on instruction board */
	public Sprite[] instructionBoardGoalSprite;
	/** Drawable objects of class Sprite to show different goal images on instruction board */
	public Sprite[] instructionBoardSymbolSprite;

	/** float type variables to define x, y position of goal meters */
	private float[][] goalCoordinates;
	/** float type variables to define x, y position of gem image */
	private float[] gemXY;
	/** float type variables to define x, y position of proceed button */
	private float[] proceedSpriteXY;
	/** float type variables to define x, y position of instruction board help button  */
	private float[] instructionBoardHelpSpriteXY;
	/** float type variables to define x, y position of goal hints on instruction board */
	private float[][] instructionBoardGoalSpriteXY,
	/** float type variables to define x, y position of symbols on instruction board */
	instructionBoardSymbolSpriteXY,
	/** float type variables to define x, y position of different skill items */
	iconBaseSpecialItemSpriteXY;
	/** pauseX and pauseY variables define position of pause sprite */
	private float pauseX, pauseY;
	/**
	 * proceedYMargin defines y margin between proceed button on instruction board and bottom border of instruction board
	 * gap defines gap between various items of the layout
	 */
	private int proceedYMargin, gap;

	/** float type variables to define x, y position of the stars */
	private float[][] starXY;

	/** float type variables to define x, y position of gameBoardSprite */
	private float gameBoardX, gameBoardY;
	
	/** 
	 * movesTimesLeftFittingX and movesTimesLeftFittingY are coordinates of moves-times-left fitting,
	 * movesX and movesY of moves-times text, levelX and levelY of level sprite and
	 * levelNumberX and levelNumberY of level number sprite
	 */
	private int movesTimesLeftFittingX, movesTimesLeftFittingY,
	movesX, movesY,
	levelX, levelY, levelNumberX, levelNumberY;

	/** totalGoals defines total number of goals given to player */
	private int totalGoals;

	/** Various Boolean variables for goal */
	private boolean goalScore, goalSquare, goalRectangle,
	goalPlus, goalCross, goalToy;

	/** Various Boolean variables for toggle operation */
	private boolean musicToggle, soundToggle, notificationToggle;

	/** Boolean variable to let the functions know whether tween setup for game board is done or not */
	private boolean tweenSetupDoneForGameBoard;

	/** Set once the instruction board has come down and the pause after it has passed */
	private static boolean readyToShowAutomaticHelp;

	// TWEEN RELATED STUFF
	/** Callbacks run when the tweens they are attached to complete */
	private static TweenCallback callbackInstructionDown = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// These callbacks are static and write static flags, so all instances of this screen
			// share the same state. This one fires after the board slides in and the 0.75 s pause
			// that follows, about 1.16 s after the start.
			readyToShowAutomaticHelp = true;
		}
	};
	private static TweenCallback callbackInstructionUp = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// Runs when the slide-out finishes. It sets instructionBoardShown and clears
			// instructionBoardPressed.
			instructionBoardShown = true;
			instructionBoardPressed = false;
		}
	};
	private static TweenCallback callbackIcon = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				// This callback is attached to the game-board timeline, so the flag is raised when
				// that timeline finishes, not when the icon timelines do.
				iconTweenCompleted = true;
			}
		}
	};
	private static TweenCallback callbackPause = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				iconTweenPauseButtonCompleted = true;

			}
		}
	};

	/** Slides the icons, stars and goal meters into their places */
	private void setupTweenForIcon() {
		int i = 0;
		
		// Each sliding item starts pauseTimeIncrementor after the previous one: the score sprite
		// at 0.75 s, then each enabled goal at 1.0, 1.25 and so on.
		float pauseTime = 0.75f, pauseTimeIncrementor = 0.25f, levelTweenTime = 1.5f, defaultTweenTime = 1.25f;

		// Starts at the right screen edge and slides to pauseX, pauseY over 1 s. Its completion
		// sets iconTweenPauseButtonCompleted.
		game.pauseSprite.setPosition(game.SCREEN_WIDTH, pauseY);
		Tween.to(game.pauseSprite, 3, 1.0f).target(pauseX, pauseY).ease(Quint.OUT)
				.setCallback(callbackPause).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerIcon);

		// The starting y is the screen height, so the level and its number come down from the top
		// after a 1 s pause. Back.OUT overshoots slightly before settling.
		game.levelSprite.setPosition(levelX, game.SCREEN_HEIGHT);
		levelNumberSprite.setPosition(levelNumberX, game.SCREEN_HEIGHT);
		Timeline.createSequence().pushPause(1.0f).beginParallel()
				.push(Tween.to(game.levelSprite, 3, levelTweenTime).target(levelX, levelY)
						.ease(Back.OUT))
				.push(Tween.to(levelNumberSprite, 3, levelTweenTime)
						.target(levelNumberX, levelNumberY).ease(Back.OUT))
				.end().start(tweenManagerIcon);

		int n = 0;
		// starXY needs one row per disabled star sprite. Each star starts at scale zero and is
		// tweened to 1.0, 1.0 over 3 s after a 1 s pause.
		for (Sprite s : game.starSpriteDisabled) {
			s.setPosition(starXY[n][0], starXY[n][1]);
			s.setScale(0.0f);
			Timeline.createSequence().pushPause(1.0f)
					.beginParallel().push(Tween.to(s, 4, 3.0f).target(1.0f, 1.0f).ease(Back.OUT))
					.end().start(tweenManagerIcon);
			n++;
		}

		// Starts one region width left of the screen and slides to x = gap, with its top edge gap
		// below the screen top.
		game.scoreSprite.setPosition(-game.scoreSprite.getRegionWidth(), game.SCREEN_HEIGHT - gap
				- game.scoreSprite.getRegionHeight());
		Timeline.createSequence().pushPause(pauseTime).beginParallel()
				.push(Tween.to(game.scoreSprite, 3, defaultTweenTime).target(gap,
						game.SCREEN_HEIGHT - gap - game.scoreSprite.getRegionHeight()).ease(Quint.OUT)).end()
				.start(tweenManagerIcon);
		pauseTime += pauseTimeIncrementor;

		// i counts the enabled goals, so rows of goalCoordinates are used in the fixed order
		// score, square, rectangle, plus, cross, toy. The array needs one row per enabled goal,
		// packed in that order.
		if (goalScore) {
			game.goalSprite.setPosition(-game.goalSprite.getRegionWidth(),
					goalCoordinates[i][1]);
			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.goalSprite, 3, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalSquare) {
			game.barBaseSpriteSquare.setPosition(-game.barBaseSpriteSquare.getRegionWidth(),
					goalCoordinates[i][1]);
			game.goalLeftFittingSquareSprite.setPosition(-game.barBaseSpriteSquare.getRegionWidth(),
					goalCoordinates[i][1]);

			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpriteSquare, 3, defaultTweenTime).target(
							goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingSquareSprite, 3,
							defaultTweenTime).target(goalCoordinates[i][0], goalCoordinates[i][1])
							.ease(Quint.OUT)).end().start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalRectangle) {
			game.barBaseSpriteRectangle.setPosition(-game.barBaseSpriteRectangle
					.getRegionWidth(), goalCoordinates[i][1]);
			game.goalLeftFittingRectangleSprite.setPosition(-game.barBaseSpriteRectangle
					.getRegionWidth(), goalCoordinates[i][1]);

			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpriteRectangle, 3, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingRectangleSprite, 3,
							defaultTweenTime).target(goalCoordinates[i][0], goalCoordinates[i][1])
							.ease(Quint.OUT)).end().start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalPlus) {
			game.barBaseSpritePlus.setPosition(-game.barBaseSpritePlus.getRegionWidth(),
					goalCoordinates[i][1]);
			game.goalLeftFittingPlusSprite.setPosition(-game.barBaseSpritePlus.getRegionWidth(),
					goalCoordinates[i][1]);

			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpritePlus, 3, defaultTweenTime).target(
							goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingPlusSprite, 3, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalCross) {
			game.barBaseSpriteCross.setPosition(-game.barBaseSpriteCross.getRegionWidth(),
					goalCoordinates[i][1]);
			game.goalLeftFittingCrossSprite.setPosition(-game.barBaseSpriteCross.getRegionWidth(),
					goalCoordinates[i][1]);

			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpriteCross, 3, defaultTweenTime).target(
							goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingCrossSprite, 3, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		if (goalToy) {
			game.barBaseSpriteToy.setPosition(-game.barBaseSpriteToy.getRegionWidth(),
					goalCoordinates[i][1]);
			game.goalLeftFittingToySprite.setPosition(-game.barBaseSpriteToy.getRegionWidth(),
					goalCoordinates[i][1]);
			// coordinates of the toy goal are kept as destination for the toy
			ballManager.setToyDestXY(goalCoordinates[i][0], goalCoordinates[i][1]);
			Timeline.createSequence().pushPause(pauseTime).beginParallel()
					.push(Tween.to(game.barBaseSpriteToy, 3, defaultTweenTime).target(
							goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT))
					.push(Tween.to(game.goalLeftFittingToySprite, 3, defaultTweenTime)
							.target(goalCoordinates[i][0], goalCoordinates[i][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
			i++;
			pauseTime += pauseTimeIncrementor;
		}

		movesTimesSprite.setPosition(game.SCREEN_WIDTH, movesY);
		movesTimesLeftFittingSprite.setPosition(game.SCREEN_WIDTH, movesTimesLeftFittingY);
		// The bar keeps a fixed offset of 7 + 35 from the left fitting both before and after the
		// slide. Its y is the same at start and target, so it only moves sideways.
		progressBarMovesTimesSprite.setPosition(game.SCREEN_WIDTH
				+ 7f + 35f, 
				cellManager.getTopBorderRowCoordinates() + 30f + gap + 5.6f);

		game.gemSprite.setPosition(-game.gemSprite.getRegionWidth(), 
				0f);
		
		// Unlike the other items, these sprites are not moved off-screen first, so they slide from
		// wherever they currently sit.
		for (int j = 0; j < iconBaseSpecialItemSprite.length; j++) {
			// Starts one increment before pauseTime, which is where the last enabled goal began,
			// so the bottom row arrives together with that goal. With only the score and toy
			// goals, pauseTime ends at 1.5 and these start at 1.25. With no goals they start at
			// 0.75, together with the score sprite.
			Timeline.createSequence().pushPause(pauseTime - pauseTimeIncrementor).beginParallel()
					.push(Tween.to(iconBaseSpecialItemSprite[j], 3, defaultTweenTime)
							.target(iconBaseSpecialItemSpriteXY[j][0],
									iconBaseSpecialItemSpriteXY[j][1]).ease(Quint.OUT)).end()
					.start(tweenManagerIcon);
		}
		Timeline.createSequence().pushPause(pauseTime - pauseTimeIncrementor).beginParallel()
				.push(Tween.to(game.gemSprite, 3, defaultTweenTime).target(gemXY[0], gemXY[1])
						.ease(Quint.OUT))
				.push(Tween.to(movesTimesSprite, 3, defaultTweenTime).target(movesX, movesY)
						.ease(Quint.OUT))
				.push(Tween.to(movesTimesLeftFittingSprite, 3, defaultTweenTime)
						.target(movesTimesLeftFittingX, movesTimesLeftFittingY).ease(Quint.OUT))
				.push(Tween.to(progressBarMovesTimesSprite, 3, defaultTweenTime).target(
						movesTimesLeftFittingX + 7f + 35f, cellManager.getTopBorderRowCoordinates()
								+ 30f + gap + 5.6f).ease(Quint.OUT)).end()
				.start(tweenManagerIcon);
	}

	/** Function responsible to Tween operation for gameBoardSprite */
	private void setupTweenForGameBoard() {
		// Set as soon as the timeline is queued, not when it completes. Completion is reported
		// through callbackIcon instead.
		tweenSetupDoneForGameBoard = true;
		game.gameBoardSprite.setPosition(gameBoardX,gameBoardY);
		// Making gameBoardSprite small in its height by making height ratio as zero
		game.gameBoardSprite.setScale(1.0f,0.0f);						

		// After a 1.1 s pause the board tween runs 0.75 s, so it completes about 1.85 s after this
		// call.
		Timeline.createSequence().pushPause(1.1f).beginParallel()
				.push(Tween.to(game.gameBoardSprite, 4, 0.75f).target(1.0f, 1.0f)
						.ease(TweenEquations.easeOutCirc)).end().setCallback(callbackIcon)
				.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerIcon);
	}

	/** This function is responsible to save current toggle setting state of game */
	private void saveSettingState() {
		prefs.putBoolean("musicToggle", musicToggle);
		prefs.putBoolean("soundToggle", soundToggle);
		prefs.putBoolean("notificationToggle", notificationToggle);
		// Without flush the values put above may not be written to storage.
		prefs.flush();
	}

	/** This function is responsible to fetch previous toggle setting state of game */
	public void getSettingState() {
		// Keys that were never saved read as false, so without saved settings music, sound and
		// notifications all start off.
		musicToggle = prefs.getBoolean("musicToggle");
		soundToggle = prefs.getBoolean("soundToggle");
		notificationToggle = prefs.getBoolean("notificationToggle");
	}
	
	/** Methods to play the sounds when sound is toggled on */
	private void playClickSound() {if (soundToggle) game.clickSound.play();}
	
	/**
	 * Like playClickSound, these play nothing while soundToggle is false; the flag is loaded by
	 * getSettingState.
	 */
	private void playGameBoardSound() {if (soundToggle) game.gameBoardSound.play();	}
	
	private void playGoalComingSound() {if (soundToggle) game.goalComingSound.play();}
	
	private void playStarSettledSound() {if (soundToggle) game.starSettledSound.play();}

	/** This function defines baseline coordinates for the instruction board buttons */
	private void setInstructionBoardCoordinates() {
		// Centres the button on the board: a 480-wide board and a 160-wide button give x = 160.
		// This must run before either board sequence, because both read these arrays.
		proceedSpriteXY[0] = instructionBoardSprite.getWidth() / 2
				- proceedSprite.getWidth() / 2;
		proceedSpriteXY[1] = cellManager.getBottomBorderRowCoordinates() + proceedYMargin;
		instructionBoardHelpSpriteXY[0] = 30.0f;
		instructionBoardHelpSpriteXY[1] = cellManager.getBottomBorderRowCoordinates() + proceedYMargin;
	}

	/** Slides the instruction board with its heading, buttons, goals and symbols in from the left */
	private void setTimeLineTweenSequenceForInstructionBoardDown() {
		float tweenTime = 0.41f;
		int headingYMargin = 70;
		// Cleared before the slide starts, so automatic help waits until callbackInstructionDown
		// sets it again.
		readyToShowAutomaticHelp = false;

		// Every item starts one board width left of its final place, so all of them slide in by
		// the same distance.
		instructionBoardSprite.setPosition(-instructionBoardSprite.getWidth(),
				cellManager.getBottomBorderRowCoordinates());
		// Centred on the board, shifted one board width left. With a 480-wide board and a 200-wide
		// heading it starts at -140 and ends at 140.
		instructionBoardHeadingSprite.setPosition(-instructionBoardSprite.getWidth()
				+ instructionBoardSprite.getWidth() / 2 - instructionBoardHeadingSprite.getWidth()
				/ 2, cellManager.getTopBorderRowCoordinates() - headingYMargin);
		proceedSprite.setPosition(proceedSpriteXY[0]
				- instructionBoardSprite.getWidth(), cellManager.getBottomBorderRowCoordinates()
				+ proceedYMargin);
		instructionBoardHelpSprite.setPosition(instructionBoardHelpSpriteXY[0]
				- instructionBoardSprite.getWidth(), cellManager.getBottomBorderRowCoordinates()
				+ proceedYMargin);

		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(instructionBoardSprite, 3, tweenTime)
						.target(0, cellManager.getBottomBorderRowCoordinates()).ease(Quint.INOUT))
				.push(Tween.to(instructionBoardHeadingSprite, 3, tweenTime).target(
						instructionBoardSprite.getWidth() / 2 - instructionBoardHeadingSprite.getWidth() / 2,
						cellManager.getTopBorderRowCoordinates() - headingYMargin).ease(Quint.INOUT))
				.push(Tween.to(proceedSprite, 3, tweenTime).target(
						proceedSpriteXY[0], proceedSpriteXY[1]).ease(
						Quint.INOUT))
				.push(Tween.to(instructionBoardHelpSprite, 3, tweenTime).target(
						instructionBoardHelpSpriteXY[0], instructionBoardHelpSpriteXY[1]).ease(Quint.INOUT))
				.end()

				.pushPause(0.75f).setCallback(callbackInstructionDown).setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerInstructionBoard);

		// Goals and symbols run on their own timelines with the same 0.41 s, so they arrive with
		// the board. They are not part of the timeline that fires callbackInstructionDown. Both
		// arrays need at least totalGoals entries.
		for (int i = 0; i < totalGoals; i++) {

			instructionBoardGoalSprite[i].setPosition(-instructionBoardSprite.getWidth()
					+ instructionBoardGoalSpriteXY[i][0], instructionBoardGoalSpriteXY[i][1]);
			instructionBoardSymbolSprite[i].setPosition(instructionBoardSymbolSpriteXY[i][0]
					- instructionBoardSprite.getWidth(), instructionBoardSymbolSpriteXY[i][1]);

			Timeline.createSequence()
					.beginParallel()
					.push(Tween.to(instructionBoardGoalSprite[i], 3, tweenTime)
							.target(instructionBoardGoalSpriteXY[i][0], instructionBoardGoalSpriteXY[i][1])
							.ease(Quint.INOUT))
					.push(Tween.to(instructionBoardSymbolSprite[i], 3, tweenTime)
							.target(instructionBoardSymbolSpriteXY[i][0], instructionBoardSymbolSpriteXY[i][1])
							.ease(Quint.INOUT)).end().start(tweenManagerInstructionBoard);
		}
	}

	/** Slides the instruction board with its heading, buttons, goals and symbols out to the left */
	private void setTimeLineTweenSequenceForInstructionBoardUp() {
		float tweenTime = 0.41f;
		int headingYMargin = 70;

		// Reverses the slide-in: each item ends one board width to the left of its resting place.
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(instructionBoardSprite, 3, tweenTime).target(
						-instructionBoardSprite.getWidth(), cellManager.getBottomBorderRowCoordinates()).ease(
						Quint.INOUT))
				.push(Tween.to(instructionBoardHeadingSprite, 3, tweenTime).target(
						-instructionBoardSprite.getWidth() + instructionBoardSprite.getWidth() / 2
								- instructionBoardHeadingSprite.getWidth() / 2,
						cellManager.getTopBorderRowCoordinates() - headingYMargin,
						cellManager.getBottomBorderRowCoordinates()).ease(Quint.INOUT))
				.push(Tween.to(proceedSprite, 3, tweenTime).target(
						proceedSpriteXY[0] - instructionBoardSprite.getWidth(),
						proceedSpriteXY[1]).ease(Quint.INOUT))
				.push(Tween.to(instructionBoardHelpSprite, 3, tweenTime).target(
						instructionBoardHelpSpriteXY[0] - instructionBoardSprite.getWidth(),
						instructionBoardHelpSpriteXY[1]).ease(Quint.INOUT))
				.end()

				.setCallback(callbackInstructionUp).setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerInstructionBoard);

		// These use the same 0.41 s, so they leave in step with the board. They are not part of
		// the timeline that fires callbackInstructionUp.
		for (int i = 0; i < totalGoals; i++) {
			Timeline.createSequence().beginParallel()
					.push(Tween.to(instructionBoardGoalSprite[i], 3, tweenTime).target(
							instructionBoardGoalSpriteXY[i][0] - instructionBoardSprite.getWidth(),
							instructionBoardGoalSpriteXY[i][1]).ease(Quint.INOUT))
					.push(Tween.to(instructionBoardSymbolSprite[i], 3, tweenTime).target(
							instructionBoardSymbolSpriteXY[i][0] - instructionBoardSprite.getWidth(),
							instructionBoardSymbolSpriteXY[i][1]).ease(Quint.INOUT)).end()
					.start(tweenManagerInstructionBoard);
		}
	}

}
