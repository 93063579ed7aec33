package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.manager.CellManager;

/**
 * Runs the ball pool screen and drives its animations through one TweenManager per group, so each
 * group can be killed on its own.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor {
	private OrthoCamera camera;
	private CellManager cellManager;
	private float starStatisticsPauseTime;
	private float[][] starXY;
	private float[][] starsInStatisticsXY;
	private Sprite[] starActualSpriteStatistics;

	private Sprite closeSpritePopUp;
	private int directSpecialItemSelectedIdx;
	private Sprite[] directSpecialItemSprite;
	private float gapY;
	private float iconY;
	private Sprite musicSetting;
	private float musicToggleButtonX;
	private float musicToggleButtonY;
	private Sprite musicToggleSprite;
	private Sprite notificationSetting;
	private float notificationToggleButtonX;
	private float notificationToggleButtonY;
	private Sprite notificationToggleSprite;
	private Sprite okSprite;
	private Sprite popUpSprite;
	private Sprite setting;
	private Sprite soundSetting;
	private float soundToggleButtonX;
	private float soundToggleButtonY;
	private Sprite soundToggleSprite;
	private float[] okXY;

	private TweenManager tweenManagerForActualStar = new TweenManager(), tweenManagerLevelStar = new TweenManager();
	private TweenManager tweenManagerRewardGemNotification = new TweenManager();
	private TweenManager tweenManagerRewardedVideo = new TweenManager();
	private TweenManager tweenManagerComplementGemScreen = new TweenManager();
	private TweenManager tweenManagerIconLock = new TweenManager();
	private TweenManager tweenManagerStore = new TweenManager();
	private TweenManager tweenManagerIcon = new TweenManager();
	private TweenManager tweenManagerPauseFunctionBoard = new TweenManager();
	private TweenManager tweenManagerButton = new TweenManager();
	private TweenManager tweenManagerSocialButtonContinuous = new TweenManager();
	private TweenManager tweenManagerForTwinkleStar = new TweenManager();
	private TweenManager tweenManagerMagicStars = new TweenManager();
	private TweenManager tweenManagerStopSpawn = new TweenManager();
	private TweenManager tweenManagerFlash = new TweenManager();
	private TweenManager tweenManagerPopUpBoard = new TweenManager();
	private TweenManager tweenManagerInstructionBoard = new TweenManager();
	private TweenManager tweenManagerSpecialItem = new TweenManager();
	private TweenManager tweenManagerDeal = new TweenManager();
	private TweenManager tweenManagerSpecialPowerOver = new TweenManager();


/***
*
*		***********************TWEEN CONTROLS***********************
*
*
*/


	private static TweenCallback callBackForActualStar = new TweenCallback() {// flags the end of the statistics star tween
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				// Each callback only sets its static flag on COMPLETE. Nothing in these callbacks
				// clears it again.
				tweenOverForActualStar = true;
			}
		}
	};

	private static TweenCallback callBackForLevelStar = new TweenCallback() {// flags the end of the level star tween
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				tweenOverForLevelStar = true;
			}
		}
	};

	private static TweenCallback callBackForTwinkleStar = new TweenCallback() {// flags the end of a twinkle tween
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				tweenOverForTwinkleStar = true;
			}
		}
	};

	private static TweenCallback callbackSettingPopUpBack = new TweenCallback() {// settings popup has left the screen
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				// This is cleared only on COMPLETE of the whole exit timeline, so settingPressed
				// stays true for the 0.41 s the popup is moving away.
				settingPressed = false;
			}
		}
	};

	// Moves the settings popup and all its items up out of the screen
	private void setTimeLineTweenSequenceForSettingPopUpUp() {
		// Every item shares one duration and runs in one parallel block. Each target adds
		// SCREEN_HEIGHT to the item's own y, so the layout stays intact while it moves out.
		float tweenTime = 0.41f;
		
		Timeline.createSequence().beginParallel()
		.push(Tween.to(popUpSprite, 3, tweenTime)
				.target(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2, game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween
				.to(closeSpritePopUp, 3, tweenTime)
				.target(game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2
						- closeSpritePopUp.getRegionWidth(), game.SCREEN_HEIGHT + popUpSprite.getRegionHeight()
						+ closeSpritePopUp.getRegionHeight()).ease(Back.IN))
		.push(Tween
				.to(setting, 3, tweenTime)
				.target(game.SCREEN_WIDTH / 2 - setting.getWidth() / 2,
						game.SCREEN_HEIGHT / 2 + (popUpSprite.getWidth()) / 2 - 150 + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(musicSetting, 3, tweenTime)
				.target(camera.position.x + game.SCREEN_WIDTH * 0.07f, iconY + gapY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(soundSetting, 3, tweenTime)
				.target(camera.position.x + game.SCREEN_WIDTH * 0.07f, iconY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(notificationSetting, 3, tweenTime)
				.target(camera.position.x + game.SCREEN_WIDTH * 0.07f, iconY - gapY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(musicToggleSprite, 3, tweenTime)
				.target(musicToggleButtonX, musicToggleButtonY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(soundToggleSprite, 3, tweenTime)
				.target(soundToggleButtonX, soundToggleButtonY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(notificationToggleSprite, 3, tweenTime)
				.target(notificationToggleButtonX, notificationToggleButtonY + game.SCREEN_HEIGHT).ease(Back.IN))
		.push(Tween.to(okSprite, 3, tweenTime)
				.target(okXY[0], okXY[1] + game.SCREEN_HEIGHT).ease(Back.IN))
		.end().setCallback(callbackSettingPopUpBack).setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerPopUpBoard);

	}
	
	/**
	 * Each call staggers its star by starStatisticsPauseTime, then grows it in from the centre:
	 * scale 10 to 1, alpha 0 to 1. Only pass callBackRequested for the star whose finish should
	 * set the flag. That timeline also holds an extra starStatisticsPauseTime + 0.41 s before it
	 * completes. For example, a third star with a pause of 0.2 completes at 0.2 + 0.18 + 0.61 =
	 * 0.99 s.
	 */
	private void setTimeLineTweenSequenceForActualStar(boolean callBackRequested, int i) {
		float tweenTime = 0.18f, opacityTweenTime = 0.05f, pauseTimeIncrementor = 0.1f;
		starActualSpriteStatistics[i].setPosition(game.SCREEN_WIDTH / 2,
				game.SCREEN_HEIGHT / 2);
		starActualSpriteStatistics[i].setScale(10f);
		starActualSpriteStatistics[i].setAlpha(0f);
		if (callBackRequested) {
			Timeline.createSequence().pushPause(starStatisticsPauseTime).beginParallel().push(
					Tween.to(starActualSpriteStatistics[i],
							8, opacityTweenTime)
							.target(1)).push(
					Tween.to(starActualSpriteStatistics[i],
							4, tweenTime)
							.target(1, 1).ease(Linear.INOUT)).push(
					Tween.to(starActualSpriteStatistics[i], 3, tweenTime)
							.target(starsInStatisticsXY[i][0],
									starsInStatisticsXY[i][1]).ease(
									Linear.INOUT)).end()
					.pushPause(starStatisticsPauseTime + 0.41f)
					.setCallback(callBackForActualStar)
					.setCallbackTriggers(TweenCallback.COMPLETE)
					.start(tweenManagerForActualStar);
		} else {
			Timeline.createSequence().pushPause(starStatisticsPauseTime).beginParallel().push(
					Tween.to(starActualSpriteStatistics[i],
							8, opacityTweenTime)
							.target(1)).push(
					Tween.to(starActualSpriteStatistics[i],
							4, tweenTime)
							.target(1, 1).ease(Linear.INOUT)).push(
					Tween.to(starActualSpriteStatistics[i], 3, tweenTime)
							.target(starsInStatisticsXY[i][0],
									starsInStatisticsXY[i][1]).ease(
									Linear.INOUT)).end().start(
					tweenManagerForActualStar);

		}
		// The increment comes after scheduling, so this star used the old value and the next one
		// starts 0.1 s later. Nothing here resets it, so the stagger keeps growing across calls.
		starStatisticsPauseTime += pauseTimeIncrementor;

	}

	/**
	 * The star starts 90 above the top border row at scale 5.4 and alpha 0. The fade takes 0.75 s,
	 * longer than the 0.7 s move. A trailing 0.7 s pause puts the flag at 1.45 s.
	 */
	private void setTimeLineTweenSequenceForLevelStar(int i) {
		float tweenTime = 0.7f,	opacityTweenTime = 0.75f, initialScale = 5.4f;
		game.starSpriteEnabled[i].setPosition(game.SCREEN_WIDTH / 2, cellManager
				.getTopBorderRowCoordinates() + 90);
		game.starSpriteEnabled[i].setScale(initialScale);
		game.starSpriteEnabled[i].setAlpha(0f);
		Timeline.createSequence().beginParallel().push(
				Tween.to(game.starSpriteEnabled[i],
						8, opacityTweenTime)
						.target(1)).push(
				Tween.to(game.starSpriteEnabled[i],
						4, tweenTime)
						.target(1, 1).ease(Linear.INOUT)).push(
				Tween.to(game.starSpriteEnabled[i], 3, tweenTime)
						.target(starXY[i][0], starXY[i][1]).ease(
								Linear.INOUT)).end().pushPause(tweenTime)
				.setCallback(callBackForLevelStar).setCallbackTriggers(
						TweenCallback.COMPLETE).start(tweenManagerLevelStar);
	}

	private Sprite twinkleSprite;
	private boolean twinkleHalfDone;
	
	// Alternates between fading the twinkle in (growing, turning) and fading it out
	private void twinkleTween() {
		// Each call plays one half and flips twinkleHalfDone, so the caller must wait for
		// tweenOverForTwinkleStar before calling again. Otherwise the two halves overlap on the
		// same sprite.
		if (!twinkleHalfDone) {
			float twinkleOpacityTweenTime = 2.5f, twinkleRotateTweenTime = 2.5f;
			Timeline.createSequence().
			push(Tween.set(twinkleSprite, 8).target(0)).
			push(Tween.set(twinkleSprite, 7).target(0)).
			push(Tween.set(twinkleSprite, 4).target(0.1f, 0.1f)).
			beginParallel().
			push(Tween.to(twinkleSprite, 8, twinkleOpacityTweenTime) .target(0.9f)).
			push(Tween.to(twinkleSprite, 7, twinkleRotateTweenTime) .target(360)).
			push(Tween.to(twinkleSprite, 4, twinkleOpacityTweenTime) 
					.targetRelative(1, 1)). setCallback(callBackForTwinkleStar). setCallbackTriggers(TweenCallback.COMPLETE) .end().
					start(tweenManagerForTwinkleStar);
			twinkleHalfDone = true;
		} else {
			float twinkleOpacityTweenTime = 2.5f, twinkleRotateTweenTime = 2.5f;
			Timeline.createSequence().
			beginParallel().
			push(Tween.to(twinkleSprite, 8, twinkleOpacityTweenTime) .target(0)).
			push(Tween.to(twinkleSprite, 7, twinkleRotateTweenTime) .target(720)).
			push(Tween.to(twinkleSprite, 4, twinkleOpacityTweenTime) 
					.targetRelative(0, 0)). setCallback(callBackForTwinkleStar). setCallbackTriggers(TweenCallback.COMPLETE) .end().
					start(tweenManagerForTwinkleStar);
			twinkleHalfDone = false;
		}
	}

	// Moves the selected special item endlessly around the screen centre
	private void setTimeLineTweenSequenceForSpecialPower() {
		// The loop below repeats forever, so any earlier loop must be killed first. Otherwise
		// several would drive the same sprite at once.
		killTweenManagers(tweenManagerSpecialItem);
		
		// d is half the selected sprite's width, for example 40 for a width of 80. The four
		// waypoints form a diamond d away from the screen centre.
		float specialItem2Dpad = 0.5f, d = specialItem2Dpad * directSpecialItemSprite[directSpecialItemSelectedIdx].getWidth(),
		xyWaypoint[][] = new float[][] {
				new float[]{game.SCREEN_WIDTH/2 - d, game.SCREEN_HEIGHT/2},
				new float[]{game.SCREEN_WIDTH/2, game.SCREEN_HEIGHT/2  +  d},
				new float[]{game.SCREEN_WIDTH/2  +  d, game.SCREEN_HEIGHT/2},
				new float[]{game.SCREEN_WIDTH/2, game.SCREEN_HEIGHT/2  -  d}
			};
		// The sprite starts on the last waypoint of the path, so each repeat begins where the
		// previous one ended without a jump.
		directSpecialItemSprite[directSpecialItemSelectedIdx].setPosition(xyWaypoint[0][0], xyWaypoint[0][1]);
		Timeline.createSequence().beginParallel().
				push(Tween.to(directSpecialItemSprite[directSpecialItemSelectedIdx], 3, 3f).
						 waypoint(xyWaypoint[1][0], xyWaypoint[1][1])
						 .waypoint(xyWaypoint[2][0], xyWaypoint[2][1])
						 .waypoint(xyWaypoint[3][0], xyWaypoint[3][1])
						 .waypoint(xyWaypoint[0][0], xyWaypoint[0][1])
						 .target(xyWaypoint[0][0], xyWaypoint[0][1])
						 .ease(Linear.INOUT).path(TweenPaths.catmullRom)
				).repeat(-1, 0f).end().start(tweenManagerSpecialItem);
	}
	
	/**
	 * This kills every manager of the screen, including the endless special item loop, which would
	 * otherwise never stop.
	 */
	private void KillTweens() {
		killTweenManagers(tweenManagerRewardedVideo);
		killTweenManagers(tweenManagerRewardGemNotification);
		killTweenManagers(tweenManagerIcon);
		killTweenManagers(tweenManagerPauseFunctionBoard);
		killTweenManagers(tweenManagerInstructionBoard);
		killTweenManagers(tweenManagerPopUpBoard);	
		killTweenManagers(tweenManagerButton);
		killTweenManagers(tweenManagerSocialButtonContinuous);
		killTweenManagers(tweenManagerForActualStar);
		killTweenManagers(tweenManagerForTwinkleStar);
		killTweenManagers(tweenManagerLevelStar);
		killTweenManagers(tweenManagerMagicStars);
		killTweenManagers(tweenManagerStopSpawn);
		killTweenManagers(tweenManagerFlash);
		killTweenManagers(tweenManagerSpecialItem);
		killTweenManagers(tweenManagerDeal);
		killTweenManagers(tweenManagerSpecialPowerOver);
		killTweenManagers(tweenManagerStore);
		killTweenManagers(tweenManagerIconLock);
		killTweenManagers(tweenManagerComplementGemScreen);
		
	}


	private void killTweenManagers(TweenManager tm) {
		// The null check means a manager that was never assigned is skipped instead of throwing.
		if (tm != null) {
			tm.killAll();
		}

	}


}
