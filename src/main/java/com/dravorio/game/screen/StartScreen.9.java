package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.TimeUtils;

public class StartScreen extends Screen implements InputProcessor, GestureDetector.GestureListener {

	private OrthographicCamera camera;

	private Sprite popUpSprite;
	private Sprite closeSprite;
	private boolean levelSelectionPopUpTextures;

	/**
	 * Static, so it is shared by every StartScreen and keeps its value when a new one is made.
	 * Only callbackLevelBalloon sets it.
	 */
	private static boolean canShowCurrentLevelBalloonAnimation;

	private long startTime;

	private int parentLevelIdx;
	private int childLevelIdx;

	private Sprite[] levelBalloonSprite;
	private Sprite[] levelBalloonNumberSprite;
	private int[][] levelBalloonCoordinates;

	private Sprite[] levelHomeSprite;
	private Sprite[] levelHomeInSelectionBoardSprite;

	private boolean currentLevelBalloonTweenSetupDone;
	private boolean currentLevelIconAnimationTweenSetupDone;
	
	private TweenManager tweenManagerCurrentLevelIcon;

	private Sprite[] levelBalloonChildLockSprite;


	private TweenManager tweenManagerLevelPopUpBoard;
	private TweenManager tweenManagerForLevelBalloon;
	private TweenManager tweenManagerForCurrentLevelBalloon;

	private float[] rewardedVideoIconSpriteXY;
	private float[] rewardedVideoInstructionSpriteXY;
	private float[] rewardedVideoGemsSpriteXY;

	/**
	 * The callbacks are static, so they can only raise static flags, never touch one screen's
	 * fields.
	 */
	private static TweenCallback callbackLevelBalloonDown = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				canResetPopUpLevelClosedRelatedFlags = true;
			}
		}
	};

	private static TweenCallback callbackLevelBalloon = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				canShowCurrentLevelBalloonAnimation = true;
			}
		}
	};

	private static TweenCallback callbackLevelPopUpEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE) {
				canShowLevelBoardButton = true;
			}
		}
	};

	/**
	 * Does not check the type because the only timeline using it registers COMPLETE alone. Adding
	 * other triggers there would clear settingSelected early.
	 */
	private static TweenCallback callbackSettingPopDownIconEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			settingSelected = false;
		}
	};

	private Sprite setting;
	private Sprite okSprite;
	private Sprite musicSetting, soundSetting, notificationSetting;
	private Sprite musicToggleSprite, soundToggleSprite, notificationToggleSprite;


	private TweenManager tweenManagerSettingPopUpIcon;

	/**
	 * Target positions are evaluated once, when this timeline is built, so the sprites close
	 * toward where the camera centre was at this call even if the camera moves during the 0.3 run.
	 */
	private void setTimeLineTweenSequenceForSettingDown() {

		Timeline.createSequence()

				.beginParallel()

				.push(Tween.to(popUpSprite, 4, 0.3f).target(0, 0)
						.ease(Linear.INOUT))
				.push(Tween.to(closeSprite, 4, 0.3f).target(0, 0)
						.ease(Linear.INOUT))
				.push(Tween.to(popUpSprite, 8, 0.3f).target(0).ease(Linear.INOUT))
				.push(Tween.to(closeSprite, 8, 0.3f).target(0).ease(Linear.INOUT))

				// SETTING BALLOON //
				.push(Tween.to(setting, 8, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(setting, 4, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(setting, 3, 0.3f)
						.target((camera.position.x - setting.getWidth() / 2),
								(camera.position.y - setting.getHeight() / 2))
						.ease(Linear.INOUT))

				// MUSIC ON/OFF //
				.push(Tween.to(musicSetting, 8, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(musicSetting, 4, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(musicSetting, 3, 0.3f)
						.target((camera.position.x - musicSetting.getWidth() / 2),
								(camera.position.y - musicSetting.getHeight() / 2))
						.ease(Linear.INOUT))

				// SOUND ON/OFF //
				.push(Tween.to(soundSetting, 8, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(soundSetting, 4, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(soundSetting, 3, 0.3f)
						.target((camera.position.x - soundSetting.getWidth() / 2),
								(camera.position.y - soundSetting.getHeight() / 2))
						.ease(Linear.INOUT))

				// NOTIFICATION ON/OFF //
				.push(Tween.to(notificationSetting, 8, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(notificationSetting, 4, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(notificationSetting, 3, 0.3f)
						.target((camera.position.x - notificationSetting.getWidth() / 2),
								(camera.position.y - notificationSetting.getHeight() / 2))
						.ease(Linear.INOUT))


				// MUSIC ON/OFF TOGGLE //
				.push(Tween.to(musicToggleSprite, 8, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(musicToggleSprite, 4, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(musicToggleSprite, 3, 0.3f)
						.target((camera.position.x - musicToggleSprite.getWidth() / 2),
								(camera.position.y - musicToggleSprite.getHeight() / 2))
						.ease(Linear.INOUT))

				// SOUND ON/OFF TOGGLE//
				.push(Tween.to(soundToggleSprite, 8, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(soundToggleSprite, 4, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(soundToggleSprite, 3, 0.3f)
						.target((camera.position.x - soundToggleSprite.getWidth() / 2),
								(camera.position.y - soundToggleSprite.getHeight() / 2))
						.ease(Linear.INOUT))

				// NOTIFICATION ON/OFF TOGGLE //
				.push(Tween.to(notificationToggleSprite, 8, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(notificationToggleSprite, 4, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(notificationToggleSprite, 3, 0.3f)
						.target((camera.position.x - notificationToggleSprite.getWidth() / 2),
								(camera.position.y - notificationToggleSprite.getHeight() / 2))
						.ease(Linear.INOUT))



				// OK BUTTON //
				.push(Tween.to(okSprite, 8, 0.1f)
						.target(0)
						.ease(Linear.INOUT))
				.push(Tween.to(okSprite, 4, 0.3f)
						.target(0, 0)
						.ease(TweenEquations.easeInOutElastic))
				.push(Tween.to(okSprite, 3, 0.3f)
						.target((camera.position.x - okSprite.getWidth() / 2),
								(camera.position.y - okSprite.getHeight() / 2))
						.ease(Linear.INOUT))

				.end()
				.setCallback(callbackSettingPopDownIconEnd)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerSettingPopUpIcon);
	}





	private void showLevelSelectionPopUp() {

		float circleCenterTime = 21f;

		// Textures are set up on the first opening only. Later openings refresh only the balloon
		// number sprites.
		if (!levelSelectionPopUpTextures) {

			setupGameTextureForLevelPopUp();

		} else {

			setBalloonNumberSprite();

		}

		setupGameTextureLevelPopUpCoordinates();

		game.rewardedVideoIconSprite.setPosition(rewardedVideoIconSpriteXY[0], rewardedVideoIconSpriteXY[1]);
		game.rewardedVideoInstructionSprite.setPosition(rewardedVideoInstructionSpriteXY[0], rewardedVideoInstructionSpriteXY[1]);
		game.rewardedVideoGemsSprite.setPosition(rewardedVideoGemsSpriteXY[0], rewardedVideoGemsSpriteXY[1]);

		popUpSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2,
				camera.position.y - popUpSprite.getHeight() / 2);

		levelHomeInSelectionBoardSprite[getParentLevel()].setPosition(camera.position.x
						- levelHomeInSelectionBoardSprite[getParentLevel()].getWidth() / 2,
				camera.position.y - levelHomeInSelectionBoardSprite[getParentLevel()].getHeight() / 2);

		// The grow tweens below use targetRelative(1, 1), which adds 1 to the starting value.
		// Resetting to 0 here makes them end at 1. Without the reset, a second opening would
		// overshoot.
		popUpSprite.setScale(0);
		popUpSprite.setAlpha(1);

		levelHomeInSelectionBoardSprite[getParentLevel()].setScale(0);
		levelHomeInSelectionBoardSprite[getParentLevel()].setAlpha(1);

		// Placed with popUpSprite's size, not its own, so the close button shares the board's
		// origin.
		closeSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2,
				camera.position.y - popUpSprite.getHeight() / 2);
		closeSprite.setAlpha(1);
		closeSprite.setScale(0);

		Timeline
				.createSequence()

				.beginParallel()

				.push(Tween.to(popUpSprite, 4, circleCenterTime).targetRelative(1, 1).ease(Back.OUT))
				.push(Tween.to(closeSprite, 4, circleCenterTime).targetRelative(1, 1).ease(Back.OUT))

				.push(Tween.to(levelHomeInSelectionBoardSprite[getParentLevel()], 4, circleCenterTime)
						.targetRelative(1, 1).ease(Back.OUT))

				.setCallback(callbackLevelPopUpEnd).setCallbackTriggers(TweenCallback.COMPLETE)

				.start(tweenManagerLevelPopUpBoard);

		setTimeLineTweenSequenceForLevelBalloon();
		startTime = TimeUtils.millis();
	}

	/**
	 * Puts every pop-up item straight at its resting spot without animation. These formulas must
	 * match the end targets in setTimeLineTweenSequenceForLevelBalloon, or the items jump when
	 * this is used.
	 */
	private void setPositionForNewLevelPopUpItems() {
		popUpSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2,
				camera.position.y - popUpSprite.getHeight() / 2);
		closeSprite.setPosition(camera.position.x - popUpSprite.getWidth() / 2,
				camera.position.y - popUpSprite.getHeight() / 2);

		game.rewardedVideoIconSprite.setPosition(rewardedVideoIconSpriteXY[0], rewardedVideoIconSpriteXY[1]);
		game.rewardedVideoInstructionSprite.setPosition(rewardedVideoInstructionSpriteXY[0], rewardedVideoInstructionSpriteXY[1]);
		game.rewardedVideoGemsSprite.setPosition(rewardedVideoGemsSpriteXY[0], rewardedVideoGemsSpriteXY[1]);

		// The balloon, number, lock and coordinate arrays are indexed together. Loops run to
		// levelBalloonSprite.length, so the others must be at least that long.
		for (int i = 0; i < levelBalloonSprite.length; i++) {

			levelBalloonSprite[i].setPosition(levelBalloonCoordinates[i][0], levelBalloonCoordinates[i][1]);

			// The number is centred on the balloon and shifted 7 left. For a balloon at x 100,
			// width 80, and a number of width 20: 93 + 40 - 10 = 123.
			levelBalloonNumberSprite[i].setPosition((levelBalloonCoordinates[i][0] - 7)
							+ levelBalloonSprite[i].getWidth() / 2 - levelBalloonNumberSprite[i].getWidth() / 2,
					(levelBalloonCoordinates[i][1]) + levelBalloonSprite[i].getHeight() / 2 - levelBalloonNumberSprite[i].getHeight() / 2);


			// The lock sits 20 left of the balloon's centre and 20 above its bottom edge. For a
			// balloon at (100, 200) of width 80, that gives (120, 220).
			levelBalloonChildLockSprite[i].setPosition(
					levelBalloonCoordinates[i][0] + levelBalloonSprite[i].getWidth() / 2 - 20,
					levelBalloonCoordinates[i][1] + 20);
		}
		levelHomeInSelectionBoardSprite[getParentLevel()].setPosition(camera.position.x
						- levelHomeInSelectionBoardSprite[getParentLevel()].getWidth() / 2,
				camera.position.y - levelHomeInSelectionBoardSprite[getParentLevel()].getHeight() / 2);
	}

	/**
	 * Every balloon timeline carries callbackLevelBalloon, so the current-balloon pulse is allowed
	 * as soon as the first one completes. All share the same durations, the longest being 0.81, so
	 * they end together.
	 */
	private void setTimeLineTweenSequenceForLevelBalloon() {

		for (int i = 0; i < levelBalloonSprite.length; i++) {

			levelBalloonSprite[i].setPosition(camera.position.x - levelBalloonSprite[i].getWidth() / 2,
					camera.position.y - levelBalloonSprite[i].getHeight() / 2);

			levelBalloonNumberSprite[i].setPosition(camera.position.x - 7 - levelBalloonNumberSprite[i].getWidth() / 2,
					camera.position.y - levelBalloonNumberSprite[i].getHeight() / 2);

			levelBalloonChildLockSprite[i].setPosition(camera.position.x - levelBalloonChildLockSprite[i].getWidth() / 2,
					camera.position.y - levelBalloonChildLockSprite[i].getHeight() / 2);


			// The instant sets run first so every balloon leaves the camera centre from the same
			// small, faint state, then all three parts grow, fade in and fly out together. The
			// lock settles at 0.7 while balloon and number settle at 0.79.
			Timeline
					.createSequence()

					.push(Tween.set(levelBalloonSprite[i], 4).target(0.63f, 0.63f))
					.push(Tween.set(levelBalloonSprite[i], 8).target(0.4f))

					.push(Tween.set(levelBalloonNumberSprite[i], 4).target(0.63f, 0.63f))
					.push(Tween.set(levelBalloonNumberSprite[i], 8).target(0.4f))

					.push(Tween.set(levelBalloonChildLockSprite[i], 4).target(0.63f, 0.63f))
					.push(Tween.set(levelBalloonChildLockSprite[i], 8).target(0.4f))

					.beginParallel()

					.push(Tween.to(levelBalloonSprite[i], 8, 0.3f).target(1)
							.ease(Linear.INOUT))
					.push(Tween.to(levelBalloonSprite[i], 4, 0.81f)
							.target(0.79f, 0.79f).ease(TweenEquations.easeInOutElastic))
					.push(Tween
							.to(levelBalloonSprite[i], 3, 0.7f)
							.target((levelBalloonCoordinates[i][0]), 
									(levelBalloonCoordinates[i][1]))
							.ease(TweenEquations.easeOutElastic.a(0.5f)
									.p(0.7f)))

					.push(Tween.to(levelBalloonNumberSprite[i], 8, 0.3f).target(1)
							.ease(Linear.INOUT))
					.push(Tween.to(levelBalloonNumberSprite[i], 4, 0.81f)
							.target(0.79f, 0.79f).ease(TweenEquations.easeInOutElastic))
					.push(Tween
							.to(levelBalloonNumberSprite[i], 3, 0.7f)
							.target((levelBalloonCoordinates[i][0] - 7)
									+ levelBalloonSprite[i].getWidth()
									/ 2 - levelBalloonNumberSprite[i].getWidth() / 2,
									(levelBalloonCoordinates[i][1]) + levelBalloonSprite[i].getHeight()
									/ 2 - levelBalloonNumberSprite[i].getHeight() / 2)
							.ease(TweenEquations.easeOutElastic.a(0.5f)
									.p(0.7f)))

					.push(Tween.to(levelBalloonChildLockSprite[i], 8, 0.3f).target(1)
							.ease(Linear.INOUT))
					.push(Tween.to(levelBalloonChildLockSprite[i], 4, 0.81f).target(0.7f, 0.7f)
							.ease(TweenEquations.easeInOutElastic))
					.push(Tween
							.to(levelBalloonChildLockSprite[i], 3,
									0.7f)
							.target(levelBalloonCoordinates[i][0]
											+ levelBalloonSprite[i].getWidth() / 2 - 20,
									levelBalloonCoordinates[i][1] + 20)
							.ease(TweenEquations.easeOutElastic.a(0.5f)
									.p(0.7f)))

					.end()
					.setCallback(callbackLevelBalloon).setCallbackTriggers(TweenCallback.COMPLETE)
					.start(tweenManagerForLevelBalloon);

		}
	}

	private void showLevelSelectionPopDown() {

		// The current-balloon pulse never ends by itself, so its manager is handed over before the
		// balloons shrink, or the pulse would keep acting on a closing balloon.
		killTweenManagers(tweenManagerForCurrentLevelBalloon);

		// This is the same value as the pop-up, so opening and closing take equally long.
		float circleCenterTime = 21f;

		Timeline
				.createSequence()

				.beginParallel()

				.push(Tween.to(popUpSprite, 4, circleCenterTime).target(0, 0).ease(Linear.INOUT))
				.push(Tween.to(popUpSprite, 8, circleCenterTime)
						.target(0).ease(Linear.INOUT))

				.push(Tween.to(closeSprite, 4, circleCenterTime).target(0, 0).ease(Linear.INOUT))
				.push(Tween.to(closeSprite, 8, circleCenterTime)
						.target(0).ease(Linear.INOUT))

				.push(Tween.to(levelHomeInSelectionBoardSprite[getParentLevel()], 4, circleCenterTime)
						.target(0, 0).ease(Linear.INOUT))
				.push(Tween.to(levelHomeInSelectionBoardSprite[getParentLevel()], 8, circleCenterTime)
						.target(0).ease(Linear.INOUT))

				.push(Tween
						.to(levelHomeInSelectionBoardSprite[getParentLevel()], 3, circleCenterTime)
						.target(
								(camera.position.x - levelHomeInSelectionBoardSprite[getParentLevel()]
										.getWidth() / 2),
								(camera.position.y - levelHomeInSelectionBoardSprite[getParentLevel()]
										.getHeight() / 2))
						.ease(Linear.INOUT))

				.end()

				.start(tweenManagerLevelPopUpBoard);

		setTimeLineTweenSequenceForLevelBalloonDown();
		// Backdates startTime by 160 ms, so elapsed time measured from it already reads 160 when
		// the pop-down begins, against 0 after the pop-up.
		startTime = TimeUtils.millis() - 160;

	}

	/**
	 * Each balloon gets its own timeline, and every one carries callbackLevelBalloonDown, so the
	 * reset flag goes up when the first balloon finishes folding back.
	 */
	private void setTimeLineTweenSequenceForLevelBalloonDown() {

		for (int i = 0; i < levelBalloonSprite.length; i++) {

			Timeline
					.createSequence()

					.beginParallel()

					.push(Tween.to(levelBalloonSprite[i], 8, 0.3f).target(0)
							.ease(Linear.INOUT))
					.push(Tween.to(levelBalloonSprite[i], 4, 0.5f)
							.target(0, 0).ease(Linear.INOUT))
					.push(Tween.to(levelBalloonSprite[i], 3, 0.5f)
							.target((camera.position.x - levelBalloonSprite[i].getWidth() / 2),
									(camera.position.y - levelBalloonSprite[i].getHeight() / 2))
							.ease(Linear.INOUT))

					.push(Tween.to(levelBalloonNumberSprite[i], 8, 0.3f)
							.target(0).ease(Linear.INOUT))
					.push(Tween.to(levelBalloonNumberSprite[i], 4, 0.5f)
							.target(0, 0).ease(Linear.INOUT))
					.push(Tween.to(levelBalloonNumberSprite[i], 3, 0.5f)
							.target((camera.position.x - levelBalloonNumberSprite[i].getWidth() / 2),
									(camera.position.y - levelBalloonNumberSprite[i].getHeight() / 2))
							.ease(Linear.INOUT))

					.push(Tween.to(levelBalloonChildLockSprite[i], 8, 0.3f)
							.target(0).ease(Linear.INOUT))
					.push(Tween.to(levelBalloonChildLockSprite[i], 4, 0.5f)
							.target(0, 0).ease(Linear.INOUT))
					.push(Tween
							.to(levelBalloonChildLockSprite[i], 3, 0.5f)
							.target(
									(camera.position.x - levelBalloonChildLockSprite[i].getWidth() / 2),
									(camera.position.y - levelBalloonChildLockSprite[i].getHeight() / 2))
							.ease(Linear.INOUT))

					.end()
					.setCallback(callbackLevelBalloonDown)
					.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerForLevelBalloon);
		}
	}

	/**
	 * Flattens parent and child into one number, for example parent 2, child 3 with 10 per parent
	 * gives 23. childLevelIdx must stay below TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL or levels of
	 * different parents collide.
	 */
	private int getActualChildLevel() {
		return parentLevelIdx * game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL + childLevelIdx;
	}

	/**
	 * This indexes the balloon arrays, so it must be below levelBalloonSprite.length.
	 */
	private int getBaseChildLevel() {
		return childLevelIdx;
	}

	private int getParentLevel() {
		return parentLevelIdx;
	}

	/**
	 * Pulses the current parent's home sprite to 0.84 and back forever. The one-shot flag keeps
	 * repeated calls from stacking endless tweens.
	 */
	private void setupTweenForCurrentLevelIcon() {
		if (!currentLevelIconAnimationTweenSetupDone) {

			((Tween
					.to(levelHomeSprite[getParentLevel()], 4, 0.9f)
					.target(0.84f, 0.84f).ease(Linear.INOUT)).repeatYoyo(-1, 0f))
							.start(tweenManagerCurrentLevelIcon);

			currentLevelIconAnimationTweenSetupDone = true;
		}

	}

	/**
	 * Waits for the fly-out to finish, or the pulse would fight the fly-out tweens on the same
	 * sprites. It starts at 0.79, where the fly-out leaves the balloon, so there is no jump. The
	 * one-shot flag stops every later call from stacking another endless timeline.
	 */
	private void setupTweenForCurrentLevelBalloon() {
		if (canShowCurrentLevelBalloonAnimation && !currentLevelBalloonTweenSetupDone) {

			Timeline
					.createSequence()

					.push(Tween.set(levelBalloonSprite[getBaseChildLevel()], 4)
							.target(0.79f, 0.79f))
					.push(Tween.set(levelBalloonNumberSprite[getBaseChildLevel()], 4)
							.target(0.79f, 0.79f))

					.beginParallel()

					.push(Tween.to(levelBalloonSprite[getBaseChildLevel()], 4, 0.9f)
							.target(0.9f, 0.9f).ease(Linear.INOUT)).repeatYoyo(-1, 0f)

					.push(Tween.to(levelBalloonNumberSprite[getBaseChildLevel()], 4, 0.9f)
							.target(0.9f, 0.9f).ease(Linear.INOUT)).repeatYoyo(-1, 0f)

					.end()
					.start(tweenManagerForCurrentLevelBalloon);


			currentLevelBalloonTweenSetupDone = true;
		}
	}

}
