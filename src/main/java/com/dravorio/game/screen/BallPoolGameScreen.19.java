package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dorsafen.camera.OrthoCamera;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BallPoolGameScreen extends Screen implements InputProcessor {

	private OrthoCamera camera;


	private int totalSpecialItems;
	private int[] directSpecialItemUsableCount;
	private String[] specialItemCounterKey;
	/**
	 * -1 means no item was chosen for the board-over screen.
	 */
	private int specialIemChosedForBoardOverIdx;
	private int directSpecialItemSelectedIdx;


	private TextureAtlas popUpboardAtlas;
	private Sprite popUpSprite;
	private Sprite closeSpritePopUp;

	private TweenManager tweenManagerPopUpBoard = new TweenManager();
	private TweenManager tweenManagerHelpScreen = new TweenManager();

	private Sprite helpScreenSprite;
	private Sprite helpScreenHowToPlaySprite;
	private Sprite helpScreenNotesSprite;
	private Sprite helpScreenGotItSprite;
	private Sprite helpScreenModelSprite;
	private Sprite youtubeSprite;
	private Sprite helpScreenCellSelectedSprite;
	private Sprite helpScreenCellAllPathSprite;

	private Sprite[] helpScreenMagiStarSprite;
	private Sprite[] helpScreenPinkBallSprite;
	private Sprite[] helpScreenFingerSprite;


	private Sprite[] helpScreenLineSprite;

	private int reelNumber;



	private Sprite setting, soundSetting, musicSetting, notificationSetting;
	private Sprite okSprite;
	private Sprite soundToggleSprite;
	private Sprite musicToggleSprite;
	private Sprite notificationToggleSprite;
	private float soundToggleButtonX;
	private float soundToggleButtonY;
	private float musicToggleButtonX;
	private float musicToggleButtonY;
	private float notificationToggleButtonX;
	private float notificationToggleButtonY;
	private float gapY;
	private float iconY;


	/**
	 * Holds an x,y pair. It must be allocated before the pop-up atlas is first loaded.
	 */
	private float[] closeXY;
	private float[] helpScreenSpriteXY;
	private float[] helpScreenHowToPlaySpriteXY;
	private float[] helpScreenNotesSpriteXY;
	private float[] helpScreenGotItSpriteXY;
	private float[] helpScreenModelSpriteXY;
	private float[] youtubeSpriteXY;
	private float[][] helpScreenPinkBallSpriteXY;
	private float[][] helpScreenLineSpriteXY;

	private float[] okXY;



	/**
	 * Picks one special item at random for the statistics board. Items keyed by the time, move or
	 * stop-spawn counters are skipped, and so is any item with no uses left.
	 */
	private void chooseSpecialItemForStatisticsScreen(){
		specialIemChosedForBoardOverIdx = -1;
		List<Integer> spItmIdx = new ArrayList<Integer>();
		for (int n = 0; n < totalSpecialItems; n++) {
			// Each key is called with equals, so the first totalSpecialItems keys must not be
			// null. Both arrays must hold at least totalSpecialItems entries.
			if (!specialItemCounterKey[n].equals(game.TIME_COUNT) && !specialItemCounterKey[n].equals(game.MOVE_COUNT)
					&& !specialItemCounterKey[n].equals(game.STOP_SPAWN_COUNT)
					&& directSpecialItemUsableCount[n] > 0) {
				spItmIdx.add(n);
			}
		}
		if (spItmIdx.size() > 0) {
			// Shuffling and then taking the first entry gives each eligible index the same chance.
			Collections.shuffle(spItmIdx);
			specialIemChosedForBoardOverIdx = spItmIdx.get(0);
		}
		// When nothing qualified, the chosen index stays at -1 and the selection falls back to
		// index 0.
		if (specialIemChosedForBoardOverIdx > -1) {
			directSpecialItemSelectedIdx = specialIemChosedForBoardOverIdx;
		} else {
			directSpecialItemSelectedIdx = 0;
		}
		System.out.println(" directSpecialItemSelectedIdx : " + directSpecialItemSelectedIdx);
	}

	/**
	 * The atlas is loaded only once because of the null check. The close-button coordinates are
	 * also worked out only on that first load.
	 */
	private void setupGameTextureForCommonBoard() {
		if (popUpboardAtlas == null) {
			popUpboardAtlas = new TextureAtlas("data/startscreencommonpopupboard.pack");
			popUpSprite = new Sprite(popUpboardAtlas.findRegion("popupboard"));
			closeSpritePopUp = new Sprite(popUpboardAtlas.findRegion("close"));
			setupGameTexureCommonBoardCoordinates();
		}

	}
	/**
	 * Puts the close button in the top-right corner of the centred pop-up board. For example, with
	 * a 480x800 screen, a 400x300 board and a 40x40 button, the button sits at x = 240 + 200 - 40
	 * = 400 and y = 400 + 150 - 40 = 510. getRegionWidth and getRegionHeight return ints, so an
	 * odd board width is halved with truncation.
	 */
	private void setupGameTexureCommonBoardCoordinates() {
		closeXY[0] = game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2 - closeSpritePopUp.getRegionWidth();
		closeXY[1] = game.SCREEN_HEIGHT / 2 + popUpSprite.getRegionHeight() / 2 - closeSpritePopUp.getRegionHeight();
	}
	/**
	 * Slides the help screen down into place. Every part starts one screen height above its
	 * resting y and is tweened back to that y.
	 */
	private void setTimeLineTweenSequenceForHelpScreenDown() {
		float tweenTimeSpeed = 0.41f;
		float initialDelay = 0.5f;
		reelNumber = 0;
		helpScreenSprite.setPosition(0, helpScreenSpriteXY[1] + game.SCREEN_HEIGHT);
		helpScreenHowToPlaySprite.setPosition(helpScreenHowToPlaySpriteXY[0],
				helpScreenHowToPlaySpriteXY[1] + game.SCREEN_HEIGHT);
		helpScreenNotesSprite.setPosition(helpScreenNotesSpriteXY[0], helpScreenNotesSpriteXY[1] + game.SCREEN_HEIGHT);
		helpScreenGotItSprite.setPosition(helpScreenGotItSpriteXY[0], helpScreenGotItSpriteXY[1] + game.SCREEN_HEIGHT);
		youtubeSprite.setPosition(youtubeSpriteXY[0], youtubeSpriteXY[1] + game.SCREEN_HEIGHT);
		// The model starts centred across the screen, not at its stored x.
		helpScreenModelSprite.setPosition(game.SCREEN_WIDTH / 2 - helpScreenModelSprite.getWidth() / 2,
				helpScreenModelSpriteXY[1] + game.SCREEN_HEIGHT);
		// The pink balls are shifted by the same amount as the model so they keep their place on
		// it. For example, with a stored model x of 100, a width of 200 and a screen width of 480,
		// the centred x is 140 and adjPinkBallX is -40, so each ball starts 40 to the right of its
		// stored x.
		float adjPinkBallX = helpScreenModelSpriteXY[0]
				- (game.SCREEN_WIDTH / 2 - helpScreenModelSprite.getWidth() / 2);
		for (int i = 0; i < helpScreenPinkBallSprite.length; i++) {
			helpScreenPinkBallSprite[i].setPosition(helpScreenPinkBallSpriteXY[i][0] - adjPinkBallX,
					helpScreenPinkBallSpriteXY[i][1] + game.SCREEN_HEIGHT);
		}

		// The fingers, lines, stars and path overlays are hidden before the slide so nothing left
		// from an earlier run shows while the panel comes in.
		helpScreenFingerSprite[0].setAlpha(0f);
		helpScreenFingerSprite[1].setAlpha(0f);
		helpScreenCellSelectedSprite.setAlpha(0);
		helpScreenLineSprite[0].setAlpha(0);
		helpScreenLineSprite[1].setAlpha(0);
		helpScreenLineSprite[2].setAlpha(0);

		helpScreenMagiStarSprite[0].setAlpha(0f);
		helpScreenMagiStarSprite[1].setAlpha(0f);
		helpScreenMagiStarSprite[2].setAlpha(0f);
		helpScreenMagiStarSprite[3].setAlpha(0f);
		helpScreenCellAllPathSprite.setAlpha(0);

		// Old tweens are cleared first so two sequences never drive the same sprites at once.
		killTweenManagers(tweenManagerHelpScreen);
		// The sequence runs a parallel slide-in, then a 0.5 s pause, then a parallel move of the
		// model and balls to their stored x. The completion callback fires after about 0.41 + 0.5
		// + 0.41 = 1.32 s.
		Timeline sequence = Timeline.createSequence().beginParallel()
				.push(Tween.to(helpScreenSprite, 3, tweenTimeSpeed).target(0, helpScreenSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenHowToPlaySprite, 3, tweenTimeSpeed)
						.target(helpScreenHowToPlaySpriteXY[0], helpScreenHowToPlaySpriteXY[1]).ease(Back.OUT))
				.push(Tween.to(helpScreenNotesSprite, 3, tweenTimeSpeed)
						.target(helpScreenNotesSpriteXY[0], helpScreenNotesSpriteXY[1]).ease(Back.OUT))
				.push(Tween.to(helpScreenGotItSprite, 3, tweenTimeSpeed)
						.target(helpScreenGotItSpriteXY[0], helpScreenGotItSpriteXY[1]).ease(Back.OUT))
				.push(Tween.to(youtubeSprite, 3, tweenTimeSpeed)
						.target(youtubeSpriteXY[0], youtubeSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenModelSprite, 3, tweenTimeSpeed)
						.target(game.SCREEN_WIDTH / 2 - helpScreenModelSprite.getWidth() / 2,
								helpScreenModelSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenPinkBallSprite[0], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[0][0] - adjPinkBallX, helpScreenPinkBallSpriteXY[0][1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenPinkBallSprite[1], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[1][0] - adjPinkBallX, helpScreenPinkBallSpriteXY[1][1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenPinkBallSprite[2], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[2][0] - adjPinkBallX, helpScreenPinkBallSpriteXY[2][1])
						.ease(Back.OUT))
				.push(Tween.to(helpScreenPinkBallSprite[3], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[3][0] - adjPinkBallX, helpScreenPinkBallSpriteXY[3][1])
						.ease(Back.OUT))
				.end().pushPause(initialDelay).beginParallel()
				.push(Tween.to(helpScreenModelSprite, 3, tweenTimeSpeed)
						.target(helpScreenModelSpriteXY[0], helpScreenModelSpriteXY[1]).ease(Linear.INOUT))
				.push(Tween.to(helpScreenPinkBallSprite[0], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[0][0], helpScreenPinkBallSpriteXY[0][1]).ease(Linear.INOUT))
				.push(Tween.to(helpScreenPinkBallSprite[1], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[1][0], helpScreenPinkBallSpriteXY[1][1]).ease(Linear.INOUT))
				.push(Tween.to(helpScreenPinkBallSprite[2], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[2][0], helpScreenPinkBallSpriteXY[2][1]).ease(Linear.INOUT))
				.push(Tween.to(helpScreenPinkBallSprite[3], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[3][0], helpScreenPinkBallSpriteXY[3][1]).ease(Linear.INOUT))
				.end().setCallback(callbackHelpCome).setCallbackTriggers(TweenCallback.COMPLETE);

		sequence.start(tweenManagerHelpScreen);
	}

	/**
	 * Slides the help screen back up by one screen height, with every part moving in parallel. The
	 * callback runs on completion.
	 */
	private void setTimeLineTweenSequenceForHelpScreenUp() {
		float tweenTimeSpeed = 0.41f;
		killTweenManagers(tweenManagerHelpScreen);

		// The overlays are hidden at once rather than tweened, so they do not hang in place while
		// the panel leaves.
		helpScreenMagiStarSprite[0].setAlpha(0f);
		helpScreenMagiStarSprite[1].setAlpha(0f);
		helpScreenMagiStarSprite[2].setAlpha(0f);
		helpScreenMagiStarSprite[3].setAlpha(0f);
		helpScreenCellSelectedSprite.setAlpha(0f);
		helpScreenFingerSprite[0].setAlpha(0f);
		helpScreenFingerSprite[1].setAlpha(0f);

		// This sequence also moves the line sprites and the cell-path sprite, because they may be
		// visible by the time the panel goes up.
		Timeline sequence = Timeline.createSequence().beginParallel()
				.push(Tween.to(helpScreenSprite, 3, tweenTimeSpeed)
						.target(helpScreenSpriteXY[0], helpScreenSpriteXY[1] + game.SCREEN_HEIGHT).ease(Back.IN))
				.push(Tween.to(helpScreenHowToPlaySprite, 3, tweenTimeSpeed)
						.target(helpScreenHowToPlaySpriteXY[0], helpScreenHowToPlaySpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenNotesSprite, 3, tweenTimeSpeed)
						.target(helpScreenNotesSpriteXY[0], helpScreenNotesSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenGotItSprite, 3, tweenTimeSpeed)
						.target(helpScreenGotItSpriteXY[0], helpScreenGotItSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(youtubeSprite, 3, tweenTimeSpeed)
						.target(youtubeSpriteXY[0], youtubeSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenLineSprite[0], 3, tweenTimeSpeed)
						.target(helpScreenLineSpriteXY[0][0], helpScreenLineSpriteXY[0][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenLineSprite[1], 3, tweenTimeSpeed)
						.target(helpScreenLineSpriteXY[1][0], helpScreenLineSpriteXY[1][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenLineSprite[2], 3, tweenTimeSpeed)
						.target(helpScreenLineSpriteXY[2][0], helpScreenLineSpriteXY[2][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenModelSprite, 3, tweenTimeSpeed)
						.target(helpScreenModelSpriteXY[0], helpScreenModelSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenCellAllPathSprite, 3, tweenTimeSpeed)
						.target(helpScreenModelSpriteXY[0] + 3.5f,
								helpScreenModelSpriteXY[1] + 3.5f + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenPinkBallSprite[0], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[0][0], helpScreenPinkBallSpriteXY[0][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenPinkBallSprite[1], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[1][0], helpScreenPinkBallSpriteXY[1][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenPinkBallSprite[2], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[2][0], helpScreenPinkBallSpriteXY[2][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.push(Tween.to(helpScreenPinkBallSprite[3], 3, tweenTimeSpeed)
						.target(helpScreenPinkBallSpriteXY[3][0], helpScreenPinkBallSpriteXY[3][1] + game.SCREEN_HEIGHT)
						.ease(Back.IN))
				.end().setCallback(callbackSettingHelpBack).setCallbackTriggers(TweenCallback.COMPLETE);

		sequence.start(tweenManagerHelpScreen);
	}

	/**
	 * Drops the settings pop-up in from above. Every element starts one screen height higher and
	 * is tweened to its resting spot.
	 */
	private void setTimeLineTweenSequenceForSettingPopUpDown() {
		float tweenTimeSpeed = 0.41f;
		popUpSprite.setPosition(game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
				game.SCREEN_HEIGHT);
		closeSpritePopUp.setPosition(game.SCREEN_WIDTH / 2 + popUpSprite.getRegionWidth() / 2
				- closeSpritePopUp.getRegionWidth(),
				game.SCREEN_HEIGHT + popUpSprite.getRegionHeight() + closeSpritePopUp.getRegionHeight());
		setting.setPosition(game.SCREEN_WIDTH / 2 - setting.getWidth() / 2,
				game.SCREEN_HEIGHT + game.SCREEN_HEIGHT / 2 + popUpSprite.getWidth() / 2 - 150);
		// All three setting icons use the notification icon's width for x, so they share a single
		// column spaced by gapY around iconY.
		notificationSetting.setPosition(
				camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
				iconY - gapY + game.SCREEN_HEIGHT);
		musicSetting.setPosition(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
				iconY + gapY + game.SCREEN_HEIGHT);
		soundSetting.setPosition(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
				iconY + game.SCREEN_HEIGHT);
		okSprite.setPosition(okXY[0], okXY[1] + game.SCREEN_HEIGHT);
		soundToggleSprite.setPosition(soundToggleButtonX, game.SCREEN_HEIGHT + soundToggleButtonY);
		musicToggleSprite.setPosition(musicToggleButtonX, game.SCREEN_HEIGHT + musicToggleButtonY);
		notificationToggleSprite.setPosition(notificationToggleButtonX, game.SCREEN_HEIGHT + notificationToggleButtonY);
		// Every element moves in parallel for 0.41 s.
		Timeline sequence = Timeline.createSequence().beginParallel()
				.push(Tween.to(popUpSprite, 3, tweenTimeSpeed).target(
						game.SCREEN_WIDTH / 2 - popUpSprite.getWidth() / 2,
						game.SCREEN_HEIGHT / 2 - popUpSprite.getHeight() / 2).ease(Back.OUT))
				.push(Tween.to(closeSpritePopUp, 3, tweenTimeSpeed)
						.target(closeXY[0], closeXY[1])
						.ease(Back.OUT))
				.push(Tween.to(setting, 3, tweenTimeSpeed)
						.target(game.SCREEN_WIDTH / 2 - setting.getWidth() / 2,
								game.SCREEN_HEIGHT / 2 + popUpSprite.getWidth() / 2 - 150)
						.ease(Back.OUT))
				.push(Tween.to(musicSetting, 3, tweenTimeSpeed)
						.target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
								iconY + gapY)
						.ease(Back.OUT))
				.push(Tween.to(soundSetting, 3, tweenTimeSpeed)
						.target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(), iconY)
						.ease(Back.OUT))
				.push(Tween.to(notificationSetting, 3, tweenTimeSpeed)
						.target(camera.position.x + game.SCREEN_WIDTH * 0.07f - notificationSetting.getWidth(),
								iconY - gapY)
						.ease(Back.OUT))

				.push(Tween.to(musicToggleSprite, 3, tweenTimeSpeed)
						.target(musicToggleButtonX, musicToggleButtonY)
						.ease(Back.OUT))

				.push(Tween.to(soundToggleSprite, 3, tweenTimeSpeed)
						.target(soundToggleButtonX, soundToggleButtonY)
						.ease(Back.OUT))
				.push(Tween.to(notificationToggleSprite, 3, tweenTimeSpeed)
						.target(notificationToggleButtonX, notificationToggleButtonY)
						.ease(Back.OUT))
				.push(Tween.to(okSprite, 3, tweenTimeSpeed).target(okXY[0], okXY[1]).ease(Back.OUT))
				.end().setCallback(callbackSettingPopUpDown).setCallbackTriggers(TweenCallback.COMPLETE);

		sequence.start(tweenManagerPopUpBoard);
	}
	/**
	 * Being static, these callbacks can reach only static fields, so the flags they set are shared
	 * by every instance of the screen.
	 */
	private static TweenCallback callbackSettingPopUpDown = new TweenCallback() {
		public void onEvent(int type, BaseTween<?> source) {
		}
	};
	
	private static TweenCallback callbackHelpCome = new TweenCallback() {
		public void onEvent(int type, BaseTween<?> source) {
			tweenMovieStart = true;
		}
	};
	private static TweenCallback callbackSettingHelpBack = new TweenCallback() {
		public void onEvent(int type, BaseTween<?> source) {
			// Only the completion event clears the help flag.
			if (type == COMPLETE) {
				helpPressed = false;
			}
		}
	};
}
