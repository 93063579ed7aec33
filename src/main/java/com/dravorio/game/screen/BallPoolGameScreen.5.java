package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.datamodel.DataModel;

import jewel.saga.jewel.quest.ActionResolver;

public class BallPoolGameScreen extends Screen implements InputProcessor {
	private BallManager ballManager;
	private CellManager cellManager;
	private int levelIdx;
	private float statisticsMsgY;
	private float[] rewardGemsNotificationSpriteXY = new float[2];
	private float[] rewardGemsNotificationYesSpriteXY = new float[2];
	private float[] rewardGemsNotificationNoSpriteXY = new float[2];
	private GlyphLayout layout = new GlyphLayout();
	private Sprite[] goalStatusStatisticsSprite;
	private Sprite levelNumberSpriteStatistics;
	private Sprite levelClearedSprite;
	private Sprite levelClearedScoreSprite;
	private Sprite retrySprite;
	private Sprite[] socialIconSprite;
	private Sprite levelNumberSprite;
	private Sprite magicStarsSprite;
	private Texture singlePixelTexture;
	private Sprite[] toySprite;
	private Sprite[] starDefaultSpriteLevelCleared;
	private Sprite stopSpawnNotesSprite;
	private Sprite stopSpawnSprite;
	private Sprite reusableButtonSprite;
	private Sprite movesTimesSprite;
	private Sprite movesTimesLeftFittingSprite;
	private Sprite progressBarMovesTimesSprite;
	private Sprite movesTimesFlashSprite;
	private OrthoCamera camera;
	private BitmapFont fontNormal;
	private BitmapFont fontArial;
	private BitmapFont fontNumber;
	private BitmapFont fontArial3;
	private BitmapFont fontLarge;

	/**
	 * Only static fields can be touched from this static anonymous callback, so the flag it sets
	 * is shared by every instance of this screen.
	 */
	private static TweenCallback callbackRewardNotificationLeft = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenRewardNotificationLeftDone = true;
		}
	};

	private boolean levelCleared;
	private boolean gameOver;
	private boolean timeOver;
	private boolean movesOver;
	private boolean boardOver;
	private boolean lifeReductionDone;
	private boolean movedToStartScreen;

	/**
	 * These flags are static, so they keep their values across instances of this screen.
	 */
	private static boolean processingSpecialPowerRequest;
	private static boolean iconTweenPauseButtonCompleted;
	private static boolean instructionBoardShown;
	private static boolean tweenStopSpawnNtoesSpriteDone;

	/**
	 * Starts true, so the flash and magic-star sprites stay hidden until something clears this
	 * flag.
	 */
	private static boolean tweenMagicStarsCompleted = true;

	private static boolean directSpecialItemSelected;

	private int totalGoals;
	private boolean levelClearedPopUpTextures;
	private int specialIemChosedForBoardOverIdx;
	private int directSpecialItemSelectedIdx;
	private int[] directSpecialItemUsableCount;
	private boolean tweenLevelClearedPopUpShownOnce;
	private boolean tweenSetupDoneForGameBoard;
	private Preferences prefs;
	private boolean rewardGemNotificationShown;
	private boolean rewardedVideoYesPressed;
	private static boolean tweenRewardNotificationLeftDone;
	private int actualDurationRemaining;
	private Sprite closeSpritePopUp;
	private Sprite popUpSprite;
	private Sprite[] goalStatisticsSprite;
	private String statisticsMsg;
	private int movesHurdleNumberY;
	private int scoreNumberY;
	private int[][] toyCells;

	private TweenManager tweenManagerRewardGemNotification = new TweenManager();
	private TweenManager tweenManagerRewardedVideo = new TweenManager();
	private TweenManager tweenManagerIcon = new TweenManager();
	private TweenManager tweenManagerButton = new TweenManager();
	private TweenManager tweenManagerSocialButtonContinuous = new TweenManager();
	private TweenManager tweenManagerSocialButtonOnce = new TweenManager();
	private TweenManager tweenManagerMagicStars = new TweenManager();
	private TweenManager tweenManagerStopSpawn = new TweenManager();
	private TweenManager tweenManagerPopUpBoard = new TweenManager();

	private String time;
	private ActionResolver actionResolver;
	private DataModel dm;

	/**
	 * Runs each frame, but does nothing until the ball movement cycle has finished, so the
	 * end-of-level checks never see a board that is still moving.
	 */
	private void gameOverLogic(SpriteBatch sb) {
		if (ballManager.isBallMovementCycleOver()) {
			// The end checks are skipped while a special power request is being processed, so they
			// cannot fire partway through one.
			if (!processingSpecialPowerRequest) {
				checkIfGameOver();
				checkIfLevelCleared();
			}

			// lifeReductionDone makes sure a lost game takes exactly one life, even though this
			// branch is reached again on every later frame.
			if (gameOver && !levelCleared && !lifeReductionDone) {
				System.out.println("TotalMoves : " + ballManager.getMoves());
				// This is compared before the decrement below, so it sees the life count from
				// before this loss.
				if (game.lifeCount == 5) {
					game.setTimeForNextLife(false);
				}
				lifeReductionDone = true;
				game.putLifeCount(game.getLifeCount() - 1);
			}
			// This is checked every frame, whatever the outcome, so a life count at or below zero
			// always leaves this screen.
			if (game.getLifeCount() <= 0) {
				goToStartScreen();
			}

			if (!movedToStartScreen & (levelCleared || gameOver)) {
				// The single-pixel texture is stretched over the whole screen as a backdrop behind
				// the pop-up.
				sb.draw(singlePixelTexture, 0, 0, game.SCREEN_WIDTH,
						game.SCREEN_HEIGHT);

				// A pending gem reward takes precedence, and the statistics pop-up is not even set
				// up until the reward notification has closed.
				if (game.addRewardGemsNow) {
					showRewardNotification(sb);
				} else {

					directSpecialItemSelected = false;
					// The pop-up is set up only once per screen, and its textures are loaded only
					// if they are not loaded yet.
					if (!tweenLevelClearedPopUpShownOnce) {
						tweenLevelClearedPopUpShownOnce = true;
						if (!levelClearedPopUpTextures) {
							setupGameTextureForStatisticsPopUp();
						}
						setupGameTextureForStatisticsPopUpCoordinates();
						setupGameTextureRewardedVideoCoordinates();
						setTimeLineTweenSequenceForStatisticsPopUpDown();
					}
					tweenManagerPopUpBoard.update(Gdx.graphics
							.getDeltaTime());
					tweenManagerButton.update(Gdx.graphics.getDeltaTime());
					popUpSprite.draw(sb);
					closeSpritePopUp.draw(sb);
					// draw 3 stars
					for (Sprite s : starDefaultSpriteLevelCleared) {
						s.draw(sb);
					}
					game.levelSpriteStatistics.draw(sb);
					levelNumberSpriteStatistics.draw(sb);
					retrySprite.draw(sb);
					if (levelCleared) {
						reusableButtonSprite.draw(sb);
					} else if (boardOver) {
						// An index of -1 means no special item was chosen, so the button stays
						// hidden.
						if (specialIemChosedForBoardOverIdx > -1) {
							reusableButtonSprite.draw(sb);
						}
					} else if (timeOver || movesOver) {
						if (dm.getSpecialItemFlag(levelIdx)[0]) {
							// The button appears only if the selected direct special item still
							// has uses left.
							if (directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0) {
								reusableButtonSprite.draw(sb);
							}
						}
					}
					if (!levelCleared) {
						for (int i = 0; i < goalStatisticsSprite.length; i++) {
							goalStatisticsSprite[i].draw(sb);
							goalStatusStatisticsSprite[i].draw(sb);
						}
						// The message sits above the last goal sprite: 200 px for one or two
						// goals, 170 px for three and 220 px for four. Any other count keeps the
						// previous Y.
						if (totalGoals == 1) {
							statisticsMsgY = (goalStatisticsSprite[totalGoals - 1]
									.getY() + 50 + 70 + 80);
						} else if (totalGoals == 2) {
							statisticsMsgY = (goalStatisticsSprite[totalGoals - 1]
									.getY() + 50 + 70 + 80);
						} else if (totalGoals == 3) {
							statisticsMsgY = (goalStatisticsSprite[totalGoals - 1]
									.getY() + 50 + 70 + 50);
						} else if (totalGoals == 4) {
							statisticsMsgY = (goalStatisticsSprite[totalGoals - 1]
									.getY() + 50 + 70 + 100);
						}
						// MSG
						layout.setText(fontArial, statisticsMsg);
						// BitmapFont draws text downward from Y, so adding half the layout height
						// centres the text on statisticsMsgY.
						fontArial.draw(sb, statisticsMsg, game.SCREEN_WIDTH / 2
								- layout.width / 2, statisticsMsgY
								+ layout.height / 2);
					} else {
						tweenManagerSocialButtonContinuous
								.update(Gdx.graphics.getDeltaTime());
						tweenManagerSocialButtonOnce.update(Gdx.graphics
								.getDeltaTime());
						// LEVEL CLEARED HAS BEEN ACHIEVED
						levelClearedSprite.draw(sb);
						levelClearedScoreSprite.draw(sb);
						for (Sprite s : socialIconSprite) {
							s.draw(sb);
						}
						// The layout here is used only for the height; the X position is fixed at
						// 30 px right of the screen centre.
						layout.setText(fontNumber,
								Integer.toString(ballManager.getScore()));
						fontNumber
								.draw(sb, Integer.toString(
										ballManager.getScore()),
										game.SCREEN_WIDTH / 2 + 30,
										levelClearedScoreSprite.getY()
												+ levelClearedScoreSprite
														.getHeight() / 2
												+ layout.height / 2);
					}

					tweenManagerRewardedVideo.update(Gdx.graphics
							.getDeltaTime());
					game.rewardedVideoIconSprite.draw(sb);
					game.rewardedVideoInstructionSprite.draw(sb);
					game.rewardedVideoGemsSprite.draw(sb);
				}
			}
		}
	}

	/**
	 * The set-up block runs once per showing. The reset at the end lets the next reward run it
	 * again.
	 */
	private void showRewardNotification(SpriteBatch sb) {
		if (!rewardGemNotificationShown) {
			actionResolver.setPlusButtonGone();
			rewardedVideoYesPressed = false;
			rewardGemNotificationShown = true;
			tweenRewardNotificationLeftDone = false;
			if (game.rewardGemsNotificationSprite == null) {
				setRewardedVideoNotificationTextures();
			}

			actionResolver.setPlusButtonGone();
			calcCoordinatesForRewardGemNotification();
			setPositionForRewardGemNotification();
			setTimeLineTweenSequenceForRewardGemNotificationRight();
			// The gems are credited and flushed as soon as the notification opens, before the
			// player answers. If the key is absent, getInteger returns 0.
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT)
					+ game.REWARD_GEM_COUNT);
			prefs.flush();
		}
		tweenManagerRewardGemNotification.update(Gdx.graphics.getDeltaTime());
		game.rewardGemsNotificationSprite.draw(sb);
		game.rewardGemsNotificationYesSprite.draw(sb);
		game.rewardGemsNotificationNoSprite.draw(sb);
		// The flag is set only by the slide-out callback, so the notification stays up until that
		// tween has finished.
		if (tweenRewardNotificationLeftDone) {
			game.addRewardGemsNow = false;
			rewardGemNotificationShown = false;
			actionResolver.setPlusButtonVisible();
		}
	}

	/**
	 * With a 400 px notification and a 100 px yes button, the yes button's left edge is 50 px in,
	 * so it is centred at 100 px, a quarter of the way across. Both buttons sit 50 px above the
	 * notification's bottom.
	 */
	private void calcCoordinatesForRewardGemNotification() {
		int yMargin = 50;
		rewardGemsNotificationSpriteXY[0] = camera.position.x
				- game.rewardGemsNotificationSprite.getWidth() / 2;
		rewardGemsNotificationSpriteXY[1] = camera.position.y
				- game.rewardGemsNotificationSprite.getHeight() / 2;

		rewardGemsNotificationYesSpriteXY[0] = rewardGemsNotificationSpriteXY[0]
				+ game.rewardGemsNotificationSprite.getWidth() / 4
				- game.rewardGemsNotificationYesSprite.getWidth() / 2;
		rewardGemsNotificationYesSpriteXY[1] = rewardGemsNotificationSpriteXY[1]
				+ yMargin;
		rewardGemsNotificationNoSpriteXY[0] = rewardGemsNotificationSpriteXY[0]
				+ game.rewardGemsNotificationSprite.getWidth() / 2
				+ game.rewardGemsNotificationNoSprite.getWidth() / 4;
		rewardGemsNotificationNoSpriteXY[1] = rewardGemsNotificationSpriteXY[1]
				+ yMargin;
	}

	/**
	 * Everything is shifted left by the notification's width, so it starts off-screen and the
	 * buttons keep their layout relative to it.
	 */
	private void setPositionForRewardGemNotification() {
		game.rewardGemsNotificationSprite.setPosition(
				-game.rewardGemsNotificationSprite.getWidth(),
				rewardGemsNotificationSpriteXY[1]);
		game.rewardGemsNotificationYesSprite.setPosition(-game.rewardGemsNotificationSprite
				.getWidth() + rewardGemsNotificationYesSpriteXY[0],
				rewardGemsNotificationSpriteXY[1]);
		game.rewardGemsNotificationNoSprite.setPosition(-game.rewardGemsNotificationSprite
				.getWidth() + rewardGemsNotificationNoSpriteXY[0],
				rewardGemsNotificationSpriteXY[1]);
	}

	/**
	 * The sprites are stored on the game object, and the only caller creates them when they are
	 * still null.
	 */
	private void setRewardedVideoNotificationTextures() {
		game.rewardGemsNotificationSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardgemsnotificationscreen"));
		game.rewardGemsNotificationYesSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardgemsnotificationyes"));
		game.rewardGemsNotificationNoSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardgemsnotificationno"));
	}

	private void setTimeLineTweenSequenceForRewardGemNotificationRight() {
		float tweenTime = 0.41f;
		// Resetting to the off-screen start here makes the slide-in begin from the left edge,
		// whatever the earlier positions were.
		setPositionForRewardGemNotification();
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(game.rewardGemsNotificationSprite,
						3, tweenTime)
						.target(rewardGemsNotificationSpriteXY[0],
								rewardGemsNotificationSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(game.rewardGemsNotificationYesSprite,
						3, tweenTime)
						.target(rewardGemsNotificationYesSpriteXY[0],
								rewardGemsNotificationYesSpriteXY[1])
						.ease(Back.OUT))
				.push(Tween.to(game.rewardGemsNotificationNoSprite,
						3, tweenTime)
						.target(rewardGemsNotificationNoSpriteXY[0],
								rewardGemsNotificationNoSpriteXY[1])
						.ease(Back.OUT)).end().setCallbackTriggers(8)
				.start(tweenManagerRewardGemNotification);
	}

	/**
	 * Trigger 8 is TweenCallback.COMPLETE, so the callback fires only once all three slide-outs
	 * have finished.
	 */
	private void setTimeLineTweenSequenceForRewardGemNotificationLeft() {
		float tweenTime = 0.41f;
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(game.rewardGemsNotificationSprite,
						3, tweenTime)
						.target(-game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationSpriteXY[1])
						.ease(Back.IN))
				.push(Tween
						.to(game.rewardGemsNotificationYesSprite,
								3, tweenTime)
						.target(rewardGemsNotificationYesSpriteXY[0]
								- game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationYesSpriteXY[1])
						.ease(Back.IN))
				.push(Tween
						.to(game.rewardGemsNotificationNoSprite,
								3, tweenTime)
						.target(rewardGemsNotificationNoSpriteXY[0]
								- game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationNoSpriteXY[1])
						.ease(Back.IN)).end()
				.setCallback(callbackRewardNotificationLeft)
				.setCallbackTriggers(8).start(tweenManagerRewardGemNotification);
	}

	private void drawingMainScreen(SpriteBatch sb) {
		cellManager.draw(sb);

		// moves & times
		if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			movesTimesLeftFittingSprite.draw(sb);
		}
		game.pauseSprite.draw(sb);
		game.scoreSprite.draw(sb);
		showGoals(sb);

		// level number
		game.levelSprite.draw(sb);
		levelNumberSprite.draw(sb);

		// stars
		setUpStars();
		showGameStars(sb);
		// DRAW THE SPECIAL ITEMS
		showSpecialItems(sb);
		if (ballManager.getStopSpawnCounter() > 0) {
			tweenManagerStopSpawn.update(Gdx.graphics.getDeltaTime());
			// The notes sprite shows until its tween finishes, and only then is the counter shown.
			if (tweenStopSpawnNtoesSpriteDone) {
				stopSpawnSprite.draw(sb);
				layout.setText(fontArial3,
						Integer.toString(ballManager.getStopSpawnCounter()));
				fontArial3.draw(sb, Integer.toString(ballManager
						.getStopSpawnCounter()), game.SCREEN_WIDTH / 2 + 30,
						stopSpawnSprite.getY()
								+ stopSpawnSprite.getHeight() / 2
								+ layout.height / 2);
			} else {
				stopSpawnNotesSprite.draw(sb);
			}
		}
		// Balls are drawn after the cells and the UI, so they appear on top.
		ballManager.draw(sb);

		// score
		layout.setText(fontNormal, Integer.toString(ballManager.getScore()));
		// This centres the score in the part of the score sprite to the right of its first 61 px.
		// With a 261 px region, the centre is at x + 161.
		fontNormal.draw(
				sb,
				Integer.toString(ballManager.getScore()),
				game.scoreSprite.getX()
						+ 61
						+ (game.scoreSprite.getRegionWidth() - 61) / 2
						- layout.width / 2,
				scoreNumberY + layout.height / 2);
	}

	private void processAfterTweens(SpriteBatch sb) {
		// The temporary background and the board texture are disposed on the first frame after the
		// intro tweens. The null check stops a second dispose.
		if (game.BACKGROUND_BALL_POOL_TEMP != null) {
			game.BACKGROUND_BALL_POOL_TEMP.dispose();
			game.BACKGROUND_BALL_POOL_TEMP = null;
			game.gameBoardSprite.getTexture().dispose();
			game.gameBoardSprite = null;
		}

		cellManager.setGameBoardTweenStatus(true);
		ballManager.setGameBoardTweenStatus(true);
		sb.draw(game.BACKGROUND_BALL_POOL_FINAL, 0, 0, game.SCREEN_WIDTH,
				game.SCREEN_HEIGHT);
		// The flash is drawn before the moves sprite so it sits underneath, and the magic stars
		// are drawn after so they sit on top.
		if (!tweenMagicStarsCompleted) {
			tweenManagerMagicStars.update(Gdx.graphics.getDeltaTime());
			movesTimesFlashSprite.draw(sb);
		}
		if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			movesTimesSprite.draw(sb);
		}
		if (!tweenMagicStarsCompleted) {
			magicStarsSprite.draw(sb);
		}
		// A time hurdle takes precedence over a move hurdle for the progress bar.
		if (dm.getTimeHurdleSwitch(levelIdx)) {
			showImageProgressBarForTimes(sb,
					dm.getTIME_HURDLE_LEVEL(levelIdx), actualDurationRemaining);
		} else if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			showImageProgressBarForMoves(sb,
					dm.getMOVE_HURDLE_LEVEL(levelIdx), ballManager.getMoves());
		}
		if (toyCells.length > 0) {
			// draw the toys that have not burst yet
			boolean[] toyCellsBurstMarker = ballManager.getToyBurstMarker();
			cellManager
					.setIndividualToyBurstCells(ballManager.getIndividualToyBurstCells());
			// toyCellsBurstMarker is indexed in step with toySprite, so it must be at least as
			// long.
			for (int i = 0; i < toySprite.length; i++) {
				if (!toyCellsBurstMarker[i]) {
					toySprite[i].draw(sb);
				}
			}
		}
		if (toyCells.length > 0) {
		}
	}

	private void timesMovesWriting(SpriteBatch sb) {
		if (dm.getTimeHurdleSwitch(levelIdx)) {
			// Until the instruction board has been shown, the time is not recalculated and the
			// last computed string is drawn.
			if (instructionBoardShown) {
				calculateTime();
			}
			layout.setText(fontLarge, time);
			fontLarge.draw(sb, time, movesTimesSprite.getX() + 200
					- layout.width / 2, movesHurdleNumberY + layout.height / 2);
		} else if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			// Shows the moves left, which is the hurdle minus the moves used; both are read again
			// every frame.
			layout.setText(fontLarge, Integer.toString(dm
					.getMOVE_HURDLE_LEVEL(levelIdx) - ballManager.getMoves()));
			fontLarge.draw(sb, Integer.toString(dm.getMOVE_HURDLE_LEVEL(levelIdx)
					- ballManager.getMoves()),
					movesTimesSprite.getX() + 200 - layout.width / 2,
					movesHurdleNumberY + layout.height / 2);
		}
	}

	private void processInitialTweens(SpriteBatch sb) {
		// The temporary background is loaded lazily and reused until processAfterTweens disposes
		// it. The aspect2 flag picks the variant that matches the screen shape.
		if (game.BACKGROUND_BALL_POOL_TEMP == null) {
			if (game.aspect2) {
				game.BACKGROUND_BALL_POOL_TEMP = new Texture(
						Gdx.files
								.internal("data/backgroundballpoolgametemp_aspect2.png"));
			} else {
				game.BACKGROUND_BALL_POOL_TEMP = new Texture(
						Gdx.files
								.internal("data/backgroundballpoolgametemp.png"));

			}
			game.BACKGROUND_BALL_POOL_TEMP.setFilter(
					Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		sb.draw(game.BACKGROUND_BALL_POOL_TEMP, 0, 0, game.SCREEN_WIDTH,
				game.SCREEN_HEIGHT);
		tweenManagerIcon.update(Gdx.graphics.getDeltaTime());
		if (dm.getMOVE_HURDLE_LEVEL(levelIdx) != 10000) {
			movesTimesSprite.draw(sb);
			progressBarMovesTimesSprite.draw(sb);
		}
		// The game board is loaded and shown only after the pause-button icon tween has completed.
		if (iconTweenPauseButtonCompleted) {
			if (game.gameBoardSprite == null) {
				if (game.aspect2) {
					game.gameBoardSprite = new Sprite(
							new Texture(
									Gdx.files
											.internal("data/gameboard_aspect2.png")));
				} else {
					game.gameBoardSprite = new Sprite(new Texture(
							Gdx.files.internal("data/gameboard.png")));
				}

				game.gameBoardSprite.getTexture().setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
			}
			if (!tweenSetupDoneForGameBoard) {
				playGameBoardSound();
				setupTweenForGameBoard();
				game.gameBoardSprite.draw(sb);
			} else {
				game.gameBoardSprite.draw(sb);
			}

		}
	}

}
