package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.datamodel.DataModel;

/**
 * Game screen for the ball pool level. It draws the goals, special items and countdown, and also
 * takes input.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor
{
	private OrthoCamera camera;

	private BitmapFont fontInstruction;
	private BitmapFont fontNormal;
	private BitmapFont fontNormalColoured;
	private Preferences prefs;

	private float elapsedTime;
	private float actualElapsedTime;
	private int actualDurationRemaining;
	private String minutesString;
	private String secondsString;
	private String time;
	private GlyphLayout layout = new GlyphLayout();
	private int gap;

	private int timeVariator = 10;
	private int seconds;
	private int minutes;
	private int adjSeconds;

	private boolean  timeAddedAfterFailure;


	private CellManager cellManager;

	private BallManager ballManager;

	private Sprite movesTimesSprite;
	private Sprite progressBarMovesTimesSprite;

	private int[] directSpecialItemCount;
	private int[] directSpecialItemUsableCount;

	private boolean directSpecialItemAvailable;

	private boolean timeOver;
	private boolean movesOver;

	private int[][] toyCells;

	private boolean goalScore;
	private boolean goalSquare;
	private boolean goalRectangle;
	private boolean goalPlus;
	private boolean goalCross;
	private boolean goalToy;

	/**
	 * These flags are static, so every instance of this screen shares them, and they keep their
	 * values when a new instance is created.
	 */
	private static boolean storeSelected;
	private static boolean settingPressed;
	private static boolean helpPressed;
	private static boolean pausePressed;

	private static boolean directSpecialItemSelected;

	private static boolean iconTweenCompleted;
	private static int iconCurrentTweenLockNo = -1;

	private static boolean tweenDealShowing;
	private static boolean processingSpecialPowerRequest;
	private boolean gameOver;

	private Sprite iconBaseSuccessFlashSprite;
	private Sprite[] iconBaseSpecialItemSprite;
	private boolean[] iconLockTweendone;
	private Sprite[] iconLockTransparentSprite;
	private Sprite[] iconLockSprite;
	private static TweenCallback callbackIconLock = new TweenCallback()
	{
		@Override
		public void onEvent(int type, BaseTween<?> source)
		{
			if (type == TweenCallback.COMPLETE)
			{
				iconCurrentTweenLockNo = -1;
			}
		}
	};

	private static boolean showFlash;
	private TweenManager tweenManagerIconLock = new TweenManager();
	private TweenManager tweenManagerFlash = new TweenManager();

	private float[][] goalCoordinates;
	
	private DataModel dm;
	
	private int levelIdx;

	private void showImageProgressBarForGoals(SpriteBatch sb, int hurdle, int actual, float[] goalCoordinates)
	{
		Sprite s = new Sprite(game.PROGRESS_BAR_GOALS);
		if (hurdle >= actual)
		{
			// Integer arithmetic: a 200 px region with actual 3 of hurdle 8 gives 600/8 = 75 px.
			// hurdle must be positive here, or the division throws when actual is also 0.
			s.setBounds(goalCoordinates[0]+70, goalCoordinates[1]+4.5f, game.PROGRESS_BAR_GOALS.getRegionWidth()*actual/hurdle, game.PROGRESS_BAR_GOALS.getRegionHeight());
		}
		else
		{
			// Once actual passes the hurdle, the bar is clamped to full width.
			s.setBounds(goalCoordinates[0]+70, goalCoordinates[1]+4.5f, game.PROGRESS_BAR_GOALS.getRegionWidth(), game.PROGRESS_BAR_GOALS.getRegionHeight());
		}

		s.draw(sb);
	}

	private void showSpecialItems(SpriteBatch sb)
	{
		// Draw Digit on screen for Gem count
		final int gapY = 9;
		game.gemSprite.draw(sb);
		if (showFlash)
		{
			tweenManagerFlash.update(Gdx.graphics.getDeltaTime());
			iconBaseSuccessFlashSprite.draw(sb);
		}
		// layout is shared by all text. It is set right before each draw so layout.width matches
		// that string, which right-aligns it to the sprite's edge.
		layout.setText(fontNormalColoured, Integer.toString(prefs.getInteger(game.GEMS_COUNT)));
		fontNormalColoured.draw(sb, Integer.toString(prefs.getInteger(game.GEMS_COUNT)),
				game.gemSprite.getX() + game.gemSprite.getRegionWidth() - layout.width, game.gemSprite.getY() + game.gemSprite.getRegionHeight() + layout.height + 18);

		for (int i=0; i<iconBaseSpecialItemSprite.length; i++)
		{
			iconBaseSpecialItemSprite[i].draw(sb);
			layout.setText(fontNormalColoured, Integer.toString(directSpecialItemCount[i]));
			fontNormalColoured.draw(sb, Integer.toString(directSpecialItemCount[i]),
					iconBaseSpecialItemSprite[i].getX() + iconBaseSpecialItemSprite[i].getRegionWidth() - layout.width - 10, iconBaseSpecialItemSprite[i].getY() + iconBaseSpecialItemSprite[i].getRegionHeight() - gapY);

			// Show the usable count of the item above the icon
			if (directSpecialItemUsableCount[i] > 0)
			{
				layout.setText(fontInstruction, Integer.toString(directSpecialItemUsableCount[i]));
				fontInstruction.draw(sb, Integer.toString(directSpecialItemUsableCount[i]),
						iconBaseSpecialItemSprite[i].getX(), iconBaseSpecialItemSprite[i].getY() + + iconBaseSpecialItemSprite[i].getRegionHeight() + layout.height + gapY);
			}
			else
			{
				// Item is locked

				if (iconLockTweendone[i] == false)
				{
					iconLockTweendone[i] = true;
					// Each lock animation starts only once per item, when its usable count first
					// reaches 0. The callback resets this index to -1 when the tween completes.
					iconCurrentTweenLockNo = i;
					iconLockTransparentSprite[i].setPosition(iconBaseSpecialItemSprite[i].getX(), iconBaseSpecialItemSprite[i].getY());
					iconLockSprite[i].setPosition(iconBaseSpecialItemSprite[i].getX()-10, iconBaseSpecialItemSprite[i].getY() + iconBaseSpecialItemSprite[i].getRegionHeight() - iconLockSprite[i].getWidth()/2);
					iconLockSprite[i].setScale(0.6f);

					// tween type 4: scale
					Tween.to(iconLockSprite[i], 4, 2f)
					.target(1f, 1f)
					.ease(Bounce.OUT)
					.start(tweenManagerIconLock)
					.setCallback(callbackIconLock)
					.setCallbackTriggers(TweenCallback.COMPLETE);
				}

				// The shared manager is updated at most once per frame, at the item that started
				// the latest tween. One update advances every tween in it.
				if (iconCurrentTweenLockNo == i) tweenManagerIconLock.update(Gdx.graphics.getDeltaTime());
				iconLockTransparentSprite[i].draw(sb);
				iconLockSprite[i].draw(sb);
			}
		}
	}

	private void showGoals(SpriteBatch sb)
	{
		// goalIdx only advances for enabled goals. Rows are therefore packed in the order score,
		// square, rectangle, plus, cross, toy, and goalCoordinates needs one row per enabled goal.
		int goalIdx = 0;
		if (goalScore == true)
		{
			game.goalSprite.draw(sb);
			layout.setText(fontNormalColoured, Integer.toString(dm.getSCORE_HURDLE_LEVEL(levelIdx)));
			fontNormalColoured.draw(sb, Integer.toString(dm.getSCORE_HURDLE_LEVEL(levelIdx)),
					game.goalSprite.getX() + gap + game.goalSprite.getRegionWidth(), goalCoordinates[goalIdx][1] + game.goalSprite.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalSquare == true)
		{
			game.barBaseSpriteSquare.draw(sb);
			// The goal progress bar is drawn only after the icon tween has finished.
			if (iconTweenCompleted == true)
			{
				showImageProgressBarForGoals(sb, dm.getSQUARE_HURDLE_LEVEL(levelIdx), ballManager.getSquareMatchCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingSquareSprite.draw(sb);
			// The shown count is capped at the hurdle, so 7 matches against a hurdle of 5 reads
			// "5/5".
			String msg = Integer.toString(ballManager.getSquareMatchCount() > dm.getSQUARE_HURDLE_LEVEL(levelIdx) ? dm.getSQUARE_HURDLE_LEVEL(levelIdx) : ballManager.getSquareMatchCount()) + "/" + Integer.toString(dm.getSQUARE_HURDLE_LEVEL(levelIdx));
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg,
					game.barBaseSpriteSquare.getX() + game.barBaseSpriteSquare.getRegionWidth()/2, goalCoordinates[goalIdx][1] + game.barBaseSpriteSquare.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalRectangle == true)
		{
			game.barBaseSpriteRectangle.draw(sb);
			if (iconTweenCompleted == true)
			{
				showImageProgressBarForGoals(sb, dm.getRECTANGLE_HURDLE_LEVEL(levelIdx), ballManager.getRectangleMatchCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingRectangleSprite.draw(sb);
			String msg = Integer.toString(ballManager.getRectangleMatchCount() > dm.getRECTANGLE_HURDLE_LEVEL(levelIdx) ? dm.getRECTANGLE_HURDLE_LEVEL(levelIdx) : ballManager.getRectangleMatchCount()) + "/" + Integer.toString(dm.getRECTANGLE_HURDLE_LEVEL(levelIdx));
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg,
					game.barBaseSpriteRectangle.getX() + game.barBaseSpriteRectangle.getRegionWidth()/2, goalCoordinates[goalIdx][1] + game.barBaseSpriteRectangle.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalPlus == true)
		{
			game.barBaseSpritePlus.draw(sb);
			if (iconTweenCompleted == true)
			{
				showImageProgressBarForGoals(sb, dm.getPLUS_HURDLE_LEVEL(levelIdx), ballManager.getPlusMatchCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingPlusSprite.draw(sb);
			String msg = Integer.toString(ballManager.getPlusMatchCount() > dm.getPLUS_HURDLE_LEVEL(levelIdx) ? dm.getPLUS_HURDLE_LEVEL(levelIdx) : ballManager.getPlusMatchCount()) + "/" + Integer.toString(dm.getPLUS_HURDLE_LEVEL(levelIdx));
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg,
					game.barBaseSpritePlus.getX() + game.barBaseSpritePlus.getRegionWidth()/2, goalCoordinates[goalIdx][1] + game.barBaseSpritePlus.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalCross == true)
		{
			game.barBaseSpriteCross.draw(sb);
			if (iconTweenCompleted == true)
			{
				showImageProgressBarForGoals(sb, dm.getCROSS_HURDLE_LEVEL(levelIdx), ballManager.getCrossMatchCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingCrossSprite.draw(sb);
			String msg = Integer.toString(ballManager.getCrossMatchCount() > dm.getCROSS_HURDLE_LEVEL(levelIdx) ? dm.getCROSS_HURDLE_LEVEL(levelIdx) : ballManager.getCrossMatchCount()) + "/" + Integer.toString(dm.getCROSS_HURDLE_LEVEL(levelIdx));
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg,
					game.barBaseSpriteCross.getX() + game.barBaseSpriteCross.getRegionWidth()/2, goalCoordinates[goalIdx][1] + game.barBaseSpriteCross.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}

		if (goalToy == true)
		{
			game.barBaseSpriteToy.draw(sb);
			if (iconTweenCompleted == true)
			{
				// For toys, the hurdle is the number of toy cells.
				showImageProgressBarForGoals(sb, toyCells.length, ballManager.getToyRevealedCount(), goalCoordinates[goalIdx]);
			}
			game.goalLeftFittingToySprite.draw(sb);
			String msg = Integer.toString(ballManager.getToyRevealedCount() > toyCells.length ? toyCells.length : ballManager.getToyRevealedCount()) + "/" + Integer.toString(toyCells.length);
			layout.setText(fontNormal, msg);
			fontNormal.draw(sb, msg, 
					game.barBaseSpriteToy.getX() + game.barBaseSpriteToy.getRegionWidth()/2, goalCoordinates[goalIdx][1] +game.barBaseSpriteToy.getRegionHeight()/2 + layout.height/2);
			goalIdx++;
		}
	}

	/**
	 * Advances the countdown and rebuilds the "mm:ss" time string,
	 * unless the game is over or a dialog, store, deal or pause is active.
	 */
	private void calculateTime()
	{
		if (gameOver == false && processingSpecialPowerRequest == false && storeSelected == false && tweenDealShowing == false && settingPressed == false && helpPressed == false && pausePressed == false)
		{
			actualElapsedTime += Gdx.graphics.getDeltaTime();
			int duration;
			if (timeAddedAfterFailure == true)
			{
				elapsedTime += Gdx.graphics.getDeltaTime();
				// After a failure the countdown restarts from timeVariator seconds (10 by
				// default), and adjSeconds is not added.
				duration = (int) (timeVariator - elapsedTime);
			}
			else
			{
				elapsedTime += Gdx.graphics.getDeltaTime();
				// TIME_HURDLE_LEVEL is in milliseconds and floored to whole seconds here. For
				// 90000 ms with 30.4 s elapsed and no adjSeconds, (int)(90 - 30.4) = 59, shown as
				// "00:59". Past the limit, duration turns negative and so do minutes and seconds.
				duration = (int) ((dm.getTIME_HURDLE_LEVEL(levelIdx) / 1000) - elapsedTime);
				duration += adjSeconds;
			}

			minutes = (duration % 3600) / 60;
			seconds = duration % 60;
			// Time used so far in whole seconds, as milliseconds: 90000 - 59000 = 31000. The %
			// 3600 above drops whole hours, so this is only right for limits under an hour.
			actualDurationRemaining = dm.getTIME_HURDLE_LEVEL(levelIdx) - ((minutes * 60) + seconds)*1000;			

			minutesString = String.format("%02d", minutes);
			secondsString = String.format("%02d", seconds);
			time = minutesString + ":" + secondsString;
		}
	}

	private void showImageProgressBarForTimes(SpriteBatch sb, int hurdle, int actual)
	{

		if (timeOver == false)
		{
			if (hurdle >= actual)
			{
				int tempactual = (actual < 0) ? 0 : actual;
				// Negative actual counts as 0, which gives a full bar. Width is 46 px plus the
				// rest scaled by an integer percent of hurdle - actual. With region width 246,
				// hurdle 30 and actual 12: (18*100/30) = 60, 200*60/100 = 120, +46 = 166. hurdle
				// must be non-zero, or the integer division throws.
				progressBarMovesTimesSprite.setBounds(game.SCREEN_WIDTH - movesTimesSprite.getRegionWidth() - gap + 7 + 35, cellManager.getTopBorderRowCoordinates() + 30 + gap + 5.6f,
						((progressBarMovesTimesSprite.getRegionWidth()-46)*((hurdle-tempactual)*100/hurdle)/100)+46,
						progressBarMovesTimesSprite.getRegionHeight());
				progressBarMovesTimesSprite.draw(sb);
			}
		}
	}

	private void showImageProgressBarForMoves(SpriteBatch sb, int hurdle, int actual)
	{
		if (movesOver == false)
		{
			if (hurdle >= actual)
			{
				int tempactual = (actual >= 0) ? actual : 0;
				// Same formula as the time bar: 46 px minimum plus an integer-percent share of
				// hurdle - actual. hurdle must be non-zero.
				progressBarMovesTimesSprite.setBounds(game.SCREEN_WIDTH - movesTimesSprite.getRegionWidth() - gap + 7 + 35, cellManager.getTopBorderRowCoordinates() + 30 + gap + 5.6f,
						(((progressBarMovesTimesSprite.getRegionWidth()-46)*((hurdle-tempactual)*100/hurdle))/100)+46 ,
						progressBarMovesTimesSprite.getRegionHeight());
				progressBarMovesTimesSprite.draw(sb);
			}
		}
	}

	@Override
	public void resize(int width, int height)
	{
		System.out.println("BallPoolGame Screen - Resize");

		camera.resize();
		// Deal screen layout is only recomputed while a deal for a special item is open. Textures
		// come first, then coordinates, then button positions.
		if (directSpecialItemSelected && directSpecialItemAvailable)
		{
			// Re-do calculation of co-ordinates for Deal with ITEM screen
			setupGameTextureForDealBoard();
			calcCoordinatesForDealScreen();
			setPositionForDealButtons();    		
		}
	}

}
