package com.dravorio.game.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.datamodel.DataModel;

import java.util.Random;

import jewel.saga.jewel.quest.ActionResolver;

public class BallPoolGameScreen extends Screen implements InputProcessor
{
	private OrthoCamera camera;
	private BallManager ballManager;
	private TextureAtlas gameScreenStatisticsPopupAtlas;
	
	private Preferences prefs;
	
	private TweenManager tweenManagerLevelStar = new TweenManager();

	// Displays
	private BitmapFont fontArial2;
	private GlyphLayout layout = new GlyphLayout();
	
	private boolean boardOver;

	// Twinkle and time variables
	private Sprite twinkleSprite;
	private boolean twinkleHalfDone;
	private int [][]twinkleStarPositionXY = {{55,19}, {88,41}, {21,76}, {5,55}, {15,13}, {23,75} };
	private int timeVariator = 10;
	private boolean timeAddedAfterFailure;
	

	private boolean gameOver;
	private boolean levelCleared;
	private boolean[] tweenSetupForLevelStarOnceDone;
	private boolean timeOver;
	private boolean movesOver;
	
	private float elapsedTime;
	private int adjSeconds;
	private float actualElapsedTime;

	// Goal Variables
	private boolean goalScore;
	private boolean goalSquare;
	private boolean goalRectangle;
	private boolean goalCross;
	private boolean goalPlus;
	private boolean goalToy;
	private boolean goalWall;

	private int totalGoals;
	private float [][]goalCoordinates;
	
	/**
	 * These flags are static, so they are shared by all instances of this screen and keep their
	 * values when a new screen is created.
	 */
	static private boolean tweenOverForLevelStar;
	static private boolean tweenStatisticsUpDone;
	
	
	private float [][]starXY;
	private int gap;
	private int goalGap;
	private float [][]starsInStatisticsXY;
	private Sprite addGemsSprite;
	private Sprite[]starActualSpriteStatistics;

	private String statisticsMsg;

	private String outOfTimeMsg;
	private String outOfMoveMsg;
	private String boardOverMsg;
	
	// Add Analytics flags
	private boolean levelClearedAnalyticsDone;

	// ToyPlacement
	private int[][] toyCells;
	private int[][] wallCells;

	private DataModel dm;
	private ActionResolver actionResolver;
	private int parentLevel;
	private int levelIdx;
	private int totalStars;

	private Sprite[] starDefaultSpriteLevelCleared;

	
	private void showEmptyGemsMessage(SpriteBatch sb) 
	{
		String msg = "Add gems now"; 
		layout.setText(fontArial2, msg);
		fontArial2.draw(sb, msg, camera.SCREEN_WIDTH / 2 - layout.width / 2, addGemsSprite.getY() + addGemsSprite.getHeight() + layout.height + 15);

		msg = "Oh ! You do not have enough gems";  
		layout.setText(fontArial2, msg);
		// The second line is drawn one text height plus 15 above the first. Both lines are centred
		// horizontally on the screen.
		fontArial2.draw(sb, msg, camera.SCREEN_WIDTH / 2 - layout.width / 2, addGemsSprite.getY() + addGemsSprite.getHeight() + ( layout.height + 15 ) * 2 );

	}
	
	private int getRandInt(int range)
	{
		// A new Random is created on every call. The result is in the range 0 to range - 1, and
		// range must be positive.
		Random randGen = new Random();

		return(randGen.nextInt(range));
	}
	
	
	private void showStatisticsStars(SpriteBatch sb) 
	{
		// Earned stars are drawn at the level-cleared star positions only until the statistics
		// panel has finished tweening up. Only counts 1 to 3 draw anything.
		if(totalStars == 1 && tweenStatisticsUpDone == false)
			{
				starActualSpriteStatistics[0].setPosition(starDefaultSpriteLevelCleared[0].getX(), starDefaultSpriteLevelCleared[0].getY());
				starActualSpriteStatistics[0].draw(sb);
			}
			
			if(totalStars == 2 && tweenStatisticsUpDone == false)
			{
				starActualSpriteStatistics[0].setPosition(starDefaultSpriteLevelCleared[0].getX(), starDefaultSpriteLevelCleared[0].getY());
				starActualSpriteStatistics[1].setPosition(starDefaultSpriteLevelCleared[1].getX(), starDefaultSpriteLevelCleared[1].getY());

				starActualSpriteStatistics[0].draw(sb);
				starActualSpriteStatistics[1].draw(sb);
			}
			
			if(totalStars == 3 && tweenStatisticsUpDone == false)
			{
				starActualSpriteStatistics[0].setPosition(starDefaultSpriteLevelCleared[0].getX(), starDefaultSpriteLevelCleared[0].getY());
				starActualSpriteStatistics[1].setPosition(starDefaultSpriteLevelCleared[1].getX(), starDefaultSpriteLevelCleared[1].getY());
				starActualSpriteStatistics[2].setPosition(starDefaultSpriteLevelCleared[2].getX(), starDefaultSpriteLevelCleared[2].getY());

				starActualSpriteStatistics[0].draw(sb);
				starActualSpriteStatistics[1].draw(sb);
				starActualSpriteStatistics[2].draw(sb);
			}
		
	}
	
	private void setUpStars()
	{
		int i = 0;
		
		int []indivGaolComplPerc = new int [totalGoals];
		
		if(goalScore)
		{
			// Each goal's progress is capped at its hurdle and then turned into a whole
			// percentage. For example, a score of 750 against a hurdle of 1000 gives 75, and any
			// score above 1000 gives 100.
			indivGaolComplPerc[i] = ((ballManager.getScore() > dm.getSCORE_HURDLE_LEVEL(levelIdx)) ? dm.getSCORE_HURDLE_LEVEL(levelIdx) : ballManager.getScore()) * 100 / dm.getSCORE_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalSquare)
		{
			indivGaolComplPerc[i] = ((ballManager.getSquareMatchCount() > dm.getSQUARE_HURDLE_LEVEL(levelIdx)) ? dm.getSQUARE_HURDLE_LEVEL(levelIdx) : ballManager.getSquareMatchCount()) * 100 / dm.getSQUARE_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalRectangle)
		{
			indivGaolComplPerc[i] = ((ballManager.getRectangleMatchCount() > dm.getRECTANGLE_HURDLE_LEVEL(levelIdx)) ? dm.getRECTANGLE_HURDLE_LEVEL(levelIdx) : ballManager.getRectangleMatchCount()) * 100 / dm.getRECTANGLE_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalPlus)
		{
			indivGaolComplPerc[i] = ((ballManager.getPlusMatchCount() > dm.getPLUS_HURDLE_LEVEL(levelIdx)) ? dm.getPLUS_HURDLE_LEVEL(levelIdx) : ballManager.getPlusMatchCount()) * 100 / dm.getPLUS_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalCross) 
		{
			indivGaolComplPerc[i] = ((ballManager.getCrossMatchCount() > dm.getCROSS_HURDLE_LEVEL(levelIdx)) ? dm.getCROSS_HURDLE_LEVEL(levelIdx) : ballManager.getCrossMatchCount()) * 100 / dm.getCROSS_HURDLE_LEVEL(levelIdx);
			i++;
		}

		if(goalToy) 
		{
			indivGaolComplPerc[i] = ((ballManager.getToyRevealedCount() > toyCells.length) ? toyCells.length : ballManager.getToyRevealedCount()) * 100 / toyCells.length;
			i++;
		}

		if(goalWall) 
		{
			// Breakable units are wall cells times layers. Math.max keeps the divisor at least 1
			// when there are no wall cells.
			indivGaolComplPerc[i] = ((ballManager.getWallBrokenCount() > wallCells.length * dm.getWALL_LAYER_LEVEL(levelIdx) ) ? wallCells.length*dm.getWALL_LAYER_LEVEL(levelIdx) : ballManager.getWallBrokenCount()) * 100 / Math.max(1, wallCells.length*dm.getWALL_LAYER_LEVEL(levelIdx));
			i++;
		}
		
		int totPerc = 0;
		
		for(int t : indivGaolComplPerc)
			totPerc += t;
		
		// totPerc / totalGoals is integer division done before the float conversion, so 75 + 80
		// over two goals gives 77, not 77.5. At least one goal is required, because a totalGoals
		// of 0 throws ArithmeticException.
		float goalCompletionPerc = totPerc / totalGoals;
		
		float tempHurdle;
		
		if(dm.getTimeHurdleSwitch(levelIdx))
			tempHurdle = dm.getTIME_HURDLE_LEVEL(levelIdx);
		else
			tempHurdle = dm.getMOVE_HURDLE_LEVEL(levelIdx);
	
		float tempHurdleUtilised;
		
		if(dm.getTimeHurdleSwitch(levelIdx))
		{
			if(actualElapsedTime > dm.getTIME_HURDLE_LEVEL(levelIdx))
				tempHurdleUtilised = dm.getTIME_HURDLE_LEVEL(levelIdx);
			else
				tempHurdleUtilised = actualElapsedTime;
		}
		else
		{
			if(ballManager.getActualMoves() > dm.getMOVE_HURDLE_LEVEL(levelIdx))
				tempHurdleUtilised = dm.getMOVE_HURDLE_LEVEL(levelIdx);
			else
				tempHurdleUtilised = ballManager.getActualMoves();
		}
		
		int []goalStarPercCriteria = {90,75,50};
		int starPercCriteria = 70;
		
		for(int j = 0; j < goalStarPercCriteria.length; j++)
		{
			// Criteria run from highest to lowest and the first match breaks, so the best band
			// wins. Only a cleared level gets 3 stars at 90% or more; otherwise that band gives 2.
			// Below 50%, totalStars keeps whatever value it already had.
			if(goalCompletionPerc >= goalStarPercCriteria[j] && tempHurdleUtilised <= starPercCriteria * tempHurdle)
			{
				if(j == 0)
					totalStars = levelCleared?3:2;
				else if(j == 1)
					totalStars = 2;
				else if(j == 2)
					totalStars = 1;
				break;
			}
		}
	}

	private void showGameStars(SpriteBatch sb) 
	{
		// The tween manager is advanced before drawing so that this frame's settled-star scale is
		// used.
		tweenManagerLevelStar.update(Gdx.graphics.getDeltaTime());

		if(totalStars == 1)
		{
			// Each star's sound and tween are set up only once across frames. The flag array must
			// have at least 3 entries. Every setup call places the settled sprite at the last
			// earned star, because it uses totalStars.
			if(tweenSetupForLevelStarOnceDone[0] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(0);
				tweenSetupForLevelStarOnceDone[0] = true;
				showSettledStar();
			}
			
			game.starSettledSprite.draw(sb);
			if(tweenOverForLevelStar)
			{
				game.starSpriteDisabled[1].draw(sb);
				game.starSpriteDisabled[2].draw(sb);
			}
			else
			{
				game.starSpriteDisabled[0].draw(sb);
				game.starSpriteDisabled[1].draw(sb);
				game.starSpriteDisabled[2].draw(sb);
			}
			game.starSpriteEnabled[0].draw(sb);
		}
		else if(totalStars == 2)
		{
			if(tweenSetupForLevelStarOnceDone[0] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(0);
				tweenSetupForLevelStarOnceDone[0] = true;
				showSettledStar();
			}
			
			if(tweenSetupForLevelStarOnceDone[1] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(1);
				tweenSetupForLevelStarOnceDone[1] = true;
				showSettledStar();
			}
			
			game.starSettledSprite.draw(sb);
			if(tweenOverForLevelStar)
			{
				game.starSpriteDisabled[2].draw(sb);
			}
			else
			{
				game.starSpriteDisabled[1].draw(sb);
				game.starSpriteDisabled[2].draw(sb);
			}
			
			game.starSpriteEnabled[0].draw(sb);
			game.starSpriteEnabled[1].draw(sb);
		}
		else if(totalStars == 3)
		{
			if(tweenSetupForLevelStarOnceDone[0] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(0);
				tweenSetupForLevelStarOnceDone[0] = true;
				showSettledStar();
			}
			
			if(tweenSetupForLevelStarOnceDone[1] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(1);
				tweenSetupForLevelStarOnceDone[1] = true;
				showSettledStar();
			}
			
			if(tweenSetupForLevelStarOnceDone[2] == false)
			{
				playStarSettledSound();
				tweenOverForLevelStar = false;
				setTimeLineTweenSequenceForLevelStar(2);
				tweenSetupForLevelStarOnceDone[2] = true;
				showSettledStar();
			}
			
			game.starSettledSprite.draw(sb);
			if(tweenOverForLevelStar == false)
			{
				game.starSpriteDisabled[2].draw(sb);
			}
			
			game.starSpriteEnabled[0].draw(sb);
			game.starSpriteEnabled[1].draw(sb);
			game.starSpriteEnabled[2].draw(sb);
		}
		else if(totalStars == 0)
		{
			game.starSpriteDisabled[0].draw(sb);
			game.starSpriteDisabled[1].draw(sb);
			game.starSpriteDisabled[2].draw(sb);
		}
		
	}	
	
	private void showSettledStar() {

		game.starSettledSprite.setScale(0);
		
		// Centres the settled sprite on the last earned star. The region sizes are ints, so the
		// halves truncate. An 80-wide star and a 120-wide settled sprite give an x offset of 40 -
		// 60 = -20. totalStars must be at least 1.
		game.starSettledSprite.setPosition(starXY[totalStars - 1][0] + game.starSpriteEnabled[totalStars - 1].getRegionWidth() / 2 - game.starSettledSprite.getRegionWidth() / 2, 
				starXY[totalStars - 1][1] + game.starSpriteEnabled[totalStars - 1].getRegionHeight() / 2 - game.starSettledSprite.getRegionHeight() / 2);
		
		// The sprite grows from scale 0 to 1.5 and yoyos back once. It moves only while
		// tweenManagerLevelStar is updated in showGameStars.
		Tween.to(game.starSettledSprite, 4, 1.7f).target(1.5f, 1.5f).ease(Back.OUT).repeatYoyo(1, 0).start(tweenManagerLevelStar);
		
	}

	private void choseNextTwinkle() 
	{
		
		// A new region and position are picked only at the start of a twinkle. The second half
		// reuses them.
		if(twinkleHalfDone == false )
		{
			int rand = getRandInt(2);   	
		   	if(rand == 0)
		   	{
		   		twinkleSprite.setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("twinkle1")));
		   	}
		   	else if(rand == 1)
		   	{
		   		twinkleSprite.setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("twinkle2")));
		   	}

		   	// nextInt throws on 0, so a twinkle may only be chosen when at least one star was
		   	// earned.
		   	int randStar = getRandInt(totalStars);
		   	int randTwink = getRandInt(twinkleStarPositionXY.length);
		   	
		   	twinkleSprite.setPosition(starsInStatisticsXY[randStar][0] + twinkleStarPositionXY[randTwink][0], starsInStatisticsXY[randStar][1] + twinkleStarPositionXY[randTwink][1]);

		}
		
		twinkleTween();
		
	}

	private boolean checkIfGameOver()
	{
		// Game Over checks ...
		// Move Over check
		// Time Over check
		
		boolean result = true;
		
		if(dm.getTimeHurdleSwitch(levelIdx) && timeAddedAfterFailure && dm.getTimeHurdleSwitch(levelIdx) && elapsedTime >= timeVariator)
		{
			statisticsMsg = outOfTimeMsg;
			timeOver = true;
			gameOver = true;
		}
		else if(dm.getTimeHurdleSwitch(levelIdx) && !(timeAddedAfterFailure) && dm.getTimeHurdleSwitch(levelIdx) && (elapsedTime - adjSeconds >= dm.getTIME_HURDLE_LEVEL(levelIdx)/1000))
		{
			statisticsMsg = outOfTimeMsg;
			timeOver = true;
			gameOver = true;
		}
		else if(!(dm.getTimeHurdleSwitch(levelIdx)) && dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000 && (ballManager.getMoves() >= dm.getMOVE_HURDLE_LEVEL(levelIdx)))
		{
			statisticsMsg = outOfMoveMsg;
			movesOver = true;
			gameOver = true;
		}
		else
		{
			// The board-over state is checked only when no time or move limit has ended the game,
			// so those messages take priority.
			if(ballManager.getGameOverStatus())
			{
				statisticsMsg = boardOverMsg;
				gameOver = true;
				boardOver = true;
			}
			else
				result = false;
		}
		
		return(result);
	}
	
	private boolean checkIfLevelCleared()
	{
		// Level Cleared Checks...
		boolean result = true;
		boolean goalScoreClearedFlag;

		if(goalScore)
		{
			if(ballManager.getScore() >= dm.getSCORE_HURDLE_LEVEL(levelIdx))
				goalScoreClearedFlag = true;
			else
				goalScoreClearedFlag = false;
		}
		else
			goalScoreClearedFlag = true;

		boolean goalSquareClearedFlag;

		if(goalSquare)
		{
			if(ballManager.getSquareMatchCount() >= dm.getSQUARE_HURDLE_LEVEL(levelIdx))
				goalSquareClearedFlag = true;
			else
				goalSquareClearedFlag = false;

		}
		else
			goalSquareClearedFlag = true;

		boolean goalRectangleClearedFlag;

		if(goalRectangle)
		{
			if(ballManager.getRectangleMatchCount() >= dm.getRECTANGLE_HURDLE_LEVEL(levelIdx))
				goalRectangleClearedFlag = true;
			else
				goalRectangleClearedFlag = false;
		}
		else
			goalRectangleClearedFlag = true;

		boolean goalPlusClearedFlag;

		if(goalPlus)
		{
			if(ballManager.getPlusMatchCount() >= dm.getPLUS_HURDLE_LEVEL(levelIdx))
				goalPlusClearedFlag = true;
			else
				goalPlusClearedFlag = false;
		}
		else
			goalPlusClearedFlag = true;

		boolean goalCrossClearedFlag;

		if(goalCross)
		{
			if(ballManager.getCrossMatchCount() >= dm.getCROSS_HURDLE_LEVEL(levelIdx))
				goalCrossClearedFlag = true;
			else
				goalCrossClearedFlag = false;
		}
		else
			goalCrossClearedFlag = true;

		boolean goalToyClearedFlag;

		if(goalToy)
		{
			if(ballManager.getToyRevealedCount() >= toyCells.length)
				goalToyClearedFlag = true;
			else
				goalToyClearedFlag = false;
		}
		else
			goalToyClearedFlag = true;

		boolean goalWallClearedFlag;

		if(goalWall)
		{
			if(ballManager.isAllWallBroken())
				goalWallClearedFlag = true;
			else
				goalWallClearedFlag = false;

		}
		else
			goalWallClearedFlag = true;
		
		// Goals that are not active for the level count as cleared, so the level clears once every
		// active goal is met.
		if(goalScoreClearedFlag && goalSquareClearedFlag && goalRectangleClearedFlag &&
				goalPlusClearedFlag && goalCrossClearedFlag && goalToyClearedFlag && goalWallClearedFlag)
		{
			gameOver = true;
			levelCleared = true;

			// The flag makes the clear-event analytics call happen at most once per screen, even
			// though this check runs repeatedly.
			if(levelClearedAnalyticsDone == false)
			{
				levelClearedAnalyticsDone = true;
				String key = game.ATTEMPT_COUNT+"Level"+Integer.toString(levelIdx+1);

				actionResolver.sendToGoogleAnalytics("Game Screen - Level "+Integer.toString(levelIdx+1)+" Cleared in , Attempt "+Integer.toString(prefs.getInteger(key, 0)));
			}
			
			// The next child level is unlocked unless this is the last one. flush() then writes
			// the unlocks to storage immediately.
			if(levelIdx+1 != game.TOTAL_CHILD_LEVEL)
				prefs.putBoolean(game.CHILD_LEVEL_LOCK+Integer.toString(levelIdx+1), false);

			// Every 10th level cleared unlocks the next parent level
			if((levelIdx+1) % 10 == 0 && parentLevel+1 != game.TOTAL_PARENT_LEVEL)
				prefs.putBoolean(game.PARENT_LEVEL_LOCK+Integer.toString(parentLevel+1), false);

			prefs.flush();

		}
		else
			result = false;
		
		return(result);
	}
	
	private void setGoals()
	{
		goalScore = dm.getGoalForLevelFlag(levelIdx)[0];
		goalSquare = dm.getGoalForLevelFlag(levelIdx)[1];
		goalRectangle = dm.getGoalForLevelFlag(levelIdx)[2];
		goalPlus = dm.getGoalForLevelFlag(levelIdx)[3];
		goalCross = dm.getGoalForLevelFlag(levelIdx)[4];
		goalToy = dm.getGoalForLevelFlag(levelIdx)[5];
		
		// goalWall comes from the level data, but the extra goal slot below depends on the
		// wallCells field. The two must agree.
		goalWall = dm.getWALL_CELLS_LEVEL(levelIdx).length > 0 ? true : false;

		int i = 0;
		// totalGoals is only ever incremented, so this method must run once with totalGoals
		// starting at 0.
		for(int n = 0; n < dm.getGoalForLevelFlag(levelIdx).length; n++)
		{
			
			if(dm.getGoalForLevelFlag(levelIdx)[n])
				totalGoals++;
		}

		// Wall cells add one more goal
	    if(wallCells.length > 0)
	    	totalGoals++;
		
		goalCoordinates = new float[totalGoals][2];

		// Coordinates are filled only for flagged goals, in flag order. A wall-goal row, if
		// counted, keeps its default 0,0.
		for(int n = 0; n < dm.getGoalForLevelFlag(levelIdx).length; n++)
		{
			if(dm.getGoalForLevelFlag(levelIdx)[n])
			{
				goalCoordinates[i][0] = gap;
				// The score goal sits in the top row. Later rows step down by goalGap plus the bar
				// height for each index. Without a score goal, the rows start one step lower,
				// using the (i+1) factor.
				if(n == 0)
					goalCoordinates[i][1] = game.SCREEN_HEIGHT - gap - game.scoreSprite.getRegionHeight() - 10 - goalGap - game.goalSprite.getRegionHeight();
				else
				{
					if(goalScore)
					{
						goalCoordinates[i][1] = game.SCREEN_HEIGHT - gap - game.scoreSprite.getRegionHeight() - 10 - 0 - goalGap - game.goalSprite.getRegionHeight() 
								- (goalGap + game.barBaseSpriteSquare.getRegionHeight()) * i;
					}
					else
						goalCoordinates[i][1] = game.SCREEN_HEIGHT - gap - game.scoreSprite.getRegionHeight() - (i+1) * (goalGap + game.barBaseSpriteSquare.getRegionHeight());
				}

				i++;
			}
							
		}
	}
	
	
}
