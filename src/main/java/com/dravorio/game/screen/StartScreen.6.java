package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import jewel.saga.jewel.quest.ActionResolver;

/**
 * This is the start screen with a vertically scrolling level map and popup boards. It takes raw
 * touch input and gesture callbacks, but only drags, releases and flings act.
 */
public class StartScreen extends Screen implements InputProcessor,
		GestureDetector.GestureListener {

	private Sound clickSound;

	private OrthographicCamera camera;

	private Preferences prefs;

	private float[] lifeScreenCloseSpriteXY = new float[2];
	private float[] lifeScreenHeartSpriteXY = new float[2];
	private float[] lifeScreenTimeBarSpriteXY = new float[2];
	private float[] lifeScreenWatchaVideoSpriteXY = new float[2];
	private float[] lifeScreenBuyLifeSpriteXY = new float[2];

	private boolean startGame;
	private boolean dragHappening;

	private float flingDistance;

	private Vector2 dragOld;
	private Vector2 dragNew;

	private boolean levelHomeSelected;
	private static boolean settingSelected;
	private static boolean storeSelected;
	private static boolean ratingSelected;
	private boolean showLoading;
	private static boolean lifeBarSelected;

	private static boolean canShowCurrentLevelBalloonAnimation;
	private static boolean canShowLevelBoardButton;


	/**
	 * This is registered with COMPLETE as its only trigger, so both flags change only when the
	 * heart flight finishes.
	 */
	private static TweenCallback callbackLifeScreenHeartTween = new TweenCallback() {
		public void onEvent(int type, BaseTween<?> source) {
			if (type == COMPLETE) {
				lifeScreenHeartTweenCompleted = true;
				addLifeNow = true;
			}
		}
	};
	private Texture singlePixelTextureWhite;
	private BitmapFont fontArial1;
	private BitmapFont fontArial2;
	private BitmapFont fontArial3;
	private BitmapFont fontArial4;

	private BitmapFont fontArial5;

	/**
	 * This starts true and is set false while a heart flight runs.
	 */
	private static boolean lifeScreenHeartTweenCompleted = true;
	private static boolean addLifeNow;
	private static boolean loadingTweenDone;
	private static boolean feedbackTweenDone;
	private static boolean laterTweenDone;
	private Texture singlePixelTextureRed;
	private Texture singlePixelTextureGreen;
	private Texture singlePixelTextureBlack;

	private TextureAtlas startscreenlevelPopUpAtlas;
	private TextureAtlas startscreensettingpopupatlas;
	private TextureAtlas ratingscreenatlas;
	private TextureAtlas startScreenCommonPopUpboardAtlas;

	private TweenManager tweenManagerComingSoon;
	private TweenManager tweenManagerLifeScreen;
	private TweenManager tweenManagerLifeScreenAddLife;
	private TweenManager tweenManagerRewardGemNotification;
	private TweenManager tweenManagerRewardedVideo;
	private TweenManager tweenManagerStore;
	private TweenManager tweenManagerRating;
	private TweenManager tweenManagerLoading;
	private TweenManager tweenManagerBalloon;
	private TweenManager tweenManagerForLevelBalloon;
	private TweenManager tweenManagerForCurrentLevelBalloon;
	private TweenManager tweenManagerForSettingIcon;
	private TweenManager tweenManagerForLifeBar;
	private TweenManager tweenManagerSettingPopUpIcon;
	private TweenManager tweenManagerLevelPopUpBoard;
	private TweenManager tweenManagerButton;
	private TweenManager tweenManagerSwing;
	private TweenManager tweenManagerCurrentLevelIcon;

	// life screen
	private Sprite lifeScreenCloseSprite;
	private Sprite lifeScreenHeartSprite;
	private Sprite lifeScreenHeartTweenSprite;
	private Sprite lifeScreenWatchaVideoSprite;
	private Sprite lifeScreenBuyLifeSprite;

	// rewarded video
	private boolean rewardedVideoYesPressed;
	private boolean rewardGemNotificationShown;
	private static boolean tweenRewardNotificationLeftDone;


	private boolean currentLevelIconAnimationTweenSetupDone;
	private boolean currentLevelBalloonTweenSetupDone;
	private static boolean canResetPopUpLevelClosedRelatedFlags;


	// combos
	private String[][] comboIndivItemCount;

	private static boolean tweenSetupForStoreScreenDone;
	private static boolean tweenSetupForStoreScreenGemItemDone;
	private static boolean tweenSetupForStoreScreenComboItemDone;
	private static boolean tweenSetupForStoreScreenSaleItemDone;

	private static boolean gemStoreSelected;
	private static boolean comboStoreSelected;
	private static boolean saleStoreSelected;

	// rating screen
	private static boolean tweenSetupForRatingScreenDone;


	private ActionResolver actionResolver;

	@Override
	public void dispose() {
		System.out.println("StartScreen - dispose ");

		// Static flags outlive this instance, so they are reset here for the next StartScreen.
		addLifeNow = false;
		rewardedVideoYesPressed = false;

		lifeScreenHeartTweenCompleted = false;
		if (ratingscreenatlas != null) {
			ratingscreenatlas.dispose();
			ratingscreenatlas = null;
		}
		rewardGemNotificationShown = false;
		tweenRewardNotificationLeftDone = false;

		loadingTweenDone = false;
		feedbackTweenDone = false;
		laterTweenDone = false;
		settingSelected = false;


		ratingSelected = false;
		storeSelected = false;
		showLoading = false;
		startGame = false;
		dragHappening = false;
		loadingTweenDone = false;

		if (clickSound != null) {
			clickSound.dispose();
			clickSound = null;
		}

		levelHomeSelected = false;
		gemStoreSelected = false;
		comboStoreSelected = false;
		saleStoreSelected = false;

		canShowCurrentLevelBalloonAnimation = false;
		currentLevelIconAnimationTweenSetupDone = false;
		currentLevelBalloonTweenSetupDone = false;

		canShowLevelBoardButton = false;
		canResetPopUpLevelClosedRelatedFlags = false;


		tweenSetupForStoreScreenGemItemDone = false;
		tweenSetupForStoreScreenComboItemDone = false;
		tweenSetupForStoreScreenSaleItemDone = false;
		tweenSetupForStoreScreenDone = false;
		tweenSetupForRatingScreenDone = false;


		if (fontArial1 != null) {
			fontArial1.dispose();
			fontArial1 = null;
		}
		if (fontArial2 != null) {
			fontArial2.dispose();
			fontArial2 = null;
		}
		if (fontArial3 != null) {
			fontArial3.dispose();
			fontArial3 = null;
		}
		if (fontArial4 != null) {
			fontArial4.dispose();
			fontArial4 = null;
		}
		if (fontArial5 != null) {
			fontArial5.dispose();
			fontArial5 = null;
		}

		if (singlePixelTextureBlack != null) {
			singlePixelTextureBlack.dispose();
			singlePixelTextureBlack = null;
		}
		if (singlePixelTextureGreen != null) {
			singlePixelTextureGreen.dispose();
			singlePixelTextureGreen = null;
		}
		if (singlePixelTextureRed != null) {
			singlePixelTextureRed.dispose();
			singlePixelTextureRed = null;
		}
		if (singlePixelTextureWhite != null) {
			singlePixelTextureWhite.dispose();
			singlePixelTextureWhite = null;
		}

		if (camera != null) {
			camera = null;
		}

		disposeAtlas(ratingscreenatlas);
		disposeAtlas(startscreenlevelPopUpAtlas);
		disposeAtlas(startscreensettingpopupatlas);
		disposeAtlas(startScreenCommonPopUpboardAtlas);


		if (camera != null) {
			camera = null;
		}

		// Every tween manager is emptied so that no running tween keeps touching sprites after
		// disposal.
		KillTweens();

		actionResolver = null;
		prefs = null;
		System.gc();
	}

	/**
	 * This releases the atlas but leaves the field pointing at it.
	 */
	private void disposeAtlas(TextureAtlas atlas) {
		if (atlas != null) {
			atlas.dispose();
		}
	}

	private void KillTweens() {
		killTweenManagers(tweenManagerComingSoon);
		killTweenManagers(tweenManagerLifeScreen);
		killTweenManagers(tweenManagerLifeScreenAddLife);
		killTweenManagers(tweenManagerRating);
		killTweenManagers(tweenManagerStore);
		killTweenManagers(tweenManagerLoading);
		killTweenManagers(tweenManagerBalloon);
		killTweenManagers(tweenManagerLevelPopUpBoard);
		killTweenManagers(tweenManagerRewardedVideo);
		killTweenManagers(tweenManagerRewardGemNotification);
		killTweenManagers(tweenManagerForLevelBalloon);
		killTweenManagers(tweenManagerForCurrentLevelBalloon);
		killTweenManagers(tweenManagerForSettingIcon);
		killTweenManagers(tweenManagerForLifeBar);
		killTweenManagers(tweenManagerSettingPopUpIcon);
		killTweenManagers(tweenManagerButton);
		killTweenManagers(tweenManagerCurrentLevelIcon);
		killTweenManagers(tweenManagerSwing);
	}

	private void killTweenManagers(TweenManager tm) {
		if (tm != null) {
			tm.killAll();
		}
	}

	@Override
	public void pause() {
		System.out.println("StartScreen - pause");
		// Pausing after agreeing to a rewarded video drops the pending reward-gem notification and
		// clears the add-gems flag.
		if (rewardedVideoYesPressed == true) {
			tweenRewardNotificationLeftDone = true;
			game.addRewardGemsNow = false;
			rewardGemNotificationShown = false;
		}
	}

	@Override
	public void resume() {
		System.out.println("StartScreen - resume");
		// This needs actionResolver and prefs, which dispose sets to null, so resume must not
		// reach a disposed instance.
		reconAfterPurchase();
	}

	/**
	 * Each isAny*Recon call returns an index of at least 0 for a pending purchase and a negative
	 * value otherwise. One gem, one combo and one sale purchase can be credited per resume. For
	 * example, 40 stored gems plus SKU_GEM_COUNT[i] of 100 gives 140.
	 */
	private void reconAfterPurchase() {
		int i = actionResolver.isAnyGemRecon();
		if (i >= 0) {
			System.out.println("gemsCount before buying : "
					+ prefs.getInteger(game.GEMS_COUNT));

			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT)
					+ game.SKU_GEM_COUNT[i]);
			prefs.flush();
			System.out.println("gemsCount after  buying : "
					+ prefs.getInteger(game.GEMS_COUNT));
		}

		// Each combo index credits a fixed pair of item counts. An index above 4 credits nothing.
		i = actionResolver.isAnyComboRecon();
		if (i >= 0) {
			if (i == 0) {
				comboRecon(i, game.HAMMER_COUNT, game.MAGIC_WAND_COUNT);
			} else if (i == 1) {
				comboRecon(i, game.HAMMER_COUNT, game.ARROW_COUNT);
			} else if (i == 2) {
				comboRecon(i, game.MAGIC_WAND_COUNT, game.ARROW_COUNT);
			} else if (i == 3) {
				comboRecon(i, game.STOP_SPAWN_COUNT, game.DESTROY_50_PERC_COUNT);
			} else if (i == 4) {
				comboRecon(i, game.DESTROY_50_PERC_COUNT,
						game.MAGIC_WAND_COUNT);
			}
		}

		i = actionResolver.isAnySaleRecon();
		if (i >= 0) {
			System.out.println("gemsCount before buying : "
					+ prefs.getInteger(game.GEMS_COUNT));
			System.out.println("gemsCount before buying+ sale item gem : "
					+ game.SKU_GEM_COUNT[game.saleGemPointer[i]]);

			// The sale index first goes through saleGemPointer, and that result picks the gem
			// amount from SKU_GEM_COUNT.
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT)
					+ game.SKU_GEM_COUNT[game.saleGemPointer[i]]);
			prefs.flush();
			System.out.println("gemsCount after  buying : "
					+ prefs.getInteger(game.GEMS_COUNT));
		}

	}

	/**
	 * Both counts are parsed with Integer.valueOf, so a non-numeric entry throws
	 * NumberFormatException. If the second entry is the bad one, the first increment has already
	 * been put but not flushed.
	 */
	private void comboRecon(int i, String item1CountKey, String item2CountKey) {
		System.out.println(item1CountKey + " before buying : "
				+ prefs.getInteger(item1CountKey));
		System.out.println(item2CountKey + " before buying : "
				+ prefs.getInteger(item2CountKey));

		prefs.putInteger(item1CountKey,
				prefs.getInteger(item1CountKey)
						+ Integer.valueOf(comboIndivItemCount[i][0]));
		prefs.putInteger(item2CountKey,
				prefs.getInteger(item2CountKey)
						+ Integer.valueOf(comboIndivItemCount[i][1]));
		prefs.flush();
		System.out.println(item1CountKey + " after buying : "
				+ prefs.getInteger(item1CountKey));
		System.out.println(item2CountKey + " after buying : "
				+ prefs.getInteger(item2CountKey));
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
		if (!canMoveCamera()) {
			// These are the current input coordinates in screen space, where y grows downward,
			// rather than the callback arguments.
			dragNew = new Vector2(Gdx.input.getX(), Gdx.input.getY());
			dragOld = dragNew;
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		handleTouch(screenX, screenY);
		// handleTouch runs before dragHappening is cleared, so the release that ends a scroll is
		// not also taken as a tap on whatever lies under the finger.
		dragHappening = false;
		System.out.println("touchUp   dragHappening : " + dragHappening);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (!canMoveCamera()) {
			if (dragOld != null) {
				dragNew = new Vector2(Gdx.input.getX(), Gdx.input.getY());
				// A step must exceed 3.6% of the screen height, about 28.8 px on an 800 px screen.
				// Because dragOld only advances when the camera moves, small moves add up until
				// they pass this threshold.
				if (Math.abs(dragNew.y - dragOld.y) > game.SCREEN_HEIGHT * 0.036) {
					if (dragNew.equals(dragOld) == false) {
						if (dragOld != null) {
							// The move is applied only if the camera centre stays above half the
							// viewport and the top edge stays within releaseSet screens plus
							// comingSoonHeight. For example, releaseSet 3, SCREEN_HEIGHT 800 and
							// comingSoonHeight 200 give a top limit of 2600. A step that would
							// overshoot is dropped rather than clamped, and dragOld stays put.
							if (camera.position.y + (dragNew.y - dragOld.y) > camera.viewportHeight / 2.f
									&& camera.position.y + game.SCREEN_HEIGHT
											/ 2
											+ (dragNew.y - dragOld.y) <= game.releaseSet
											* game.SCREEN_HEIGHT

											+ game.comingSoonHeight) {

								updateCamera(dragNew.y - dragOld.y);
								dragOld = dragNew;
								dragHappening = true;
								System.out
										.println("touchDragged   dragHappening : "
												+ dragHappening);
							}
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if (!canMoveCamera())
		{
			// The fling distance is velocityY divided by 48.4375, so a velocityY of 968.75 gives
			// 20.
			float velocityIdx = 4.84375f;

			flingDistance = velocityY / (10 * velocityIdx);
		}
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	/**
	 * This is true while any board or popup is open. In that case drags and flings are ignored and
	 * the map does not scroll.
	 */
	private boolean canMoveCamera() {
		return levelHomeSelected || settingSelected || storeSelected
				|| ratingSelected || lifeBarSelected;
	}

	/**
	 * The touch is unprojected into camera world coordinates. It is ignored while loading or after
	 * a drag. Boards are checked in a fixed priority order. While addRewardGemsNow is set, the
	 * reward screen takes touches meant for the level board or the life screen.
	 */
	private void handleTouch(int x, int y) {

		Vector3 touchPosition = new Vector3(x, y, 0);
		camera.unproject(touchPosition);

		if (showLoading == false) {
			if (dragHappening == false) {
				if (levelHomeSelected) {
					if (game.addRewardGemsNow == true) {
						handleTouchInRewardScreen(touchPosition.x,
								touchPosition.y);
					} else {
						handleTouchInLevelBoard(touchPosition.x,
								touchPosition.y);
					}
				} else if (settingSelected) {
					handleTouchInSettingBoard(touchPosition.x, touchPosition.y);
				} else if (storeSelected) {
					handleTouchInStoreBoard(touchPosition.x, touchPosition.y);
				} else if (ratingSelected) {
					handleTouchInRatingBoard(touchPosition.x, touchPosition.y);
				} else if (lifeBarSelected) {
					if (game.addRewardGemsNow == true) {
						handleTouchInRewardScreen(touchPosition.x,
								touchPosition.y);
					} else {
						handleTouchInLifeScreen(touchPosition.x,
								touchPosition.y);
					}
				} else {
					handleTouchInStartScreen(touchPosition.x, touchPosition.y);
				}
			}
		}
	}

	/**
	 * The previous flight is killed first, so repeated buys restart the animation instead of
	 * stacking it.
	 */
	private void showTweenForAddingLife() {

		killTweenManagers(tweenManagerLifeScreenAddLife);
		lifeScreenHeartTweenCompleted = false;

		// This centres the flying heart over the heart icon. For example, an icon at x 100 with
		// width 80 and a flying sprite of width 40 gives a start x of 120.
		float[] tweenStartPosXY = new float[] {
				lifeScreenHeartSpriteXY[0] + (lifeScreenHeartSprite
						.getWidth() / 2.f)
						- (lifeScreenHeartTweenSprite.getWidth() / 2.f),
				lifeScreenHeartSpriteXY[1] + (lifeScreenHeartSprite
						.getHeight() / 2.f)
						- (lifeScreenHeartTweenSprite.getHeight() / 2.f) };

		// The middle waypoint y values are offset from the time bar, not from the start point, so
		// the curve's height follows the bar's position.
		float[][] wayPointsXY = new float[][] {
				{ tweenStartPosXY[0], tweenStartPosXY[1] },
				{ tweenStartPosXY[0] + 120, tweenStartPosXY[1] + 190 },
				{ tweenStartPosXY[0] + 180,
						lifeScreenTimeBarSpriteXY[1] + 260 },
				{ tweenStartPosXY[0] + 270,
						lifeScreenTimeBarSpriteXY[1] + 90 },
				{ tweenStartPosXY[0] + 300,
						lifeScreenTimeBarSpriteXY[1] + 30 },
				{ lifeScreenTimeBarSpriteXY[0], lifeScreenTimeBarSpriteXY[1] } };

		lifeScreenHeartTweenSprite.setPosition(wayPointsXY[0][0],
				wayPointsXY[0][1]);

		// heart flies along a curved path from the heart icon to the time bar
		((Timeline) Timeline
				.createSequence()
				.beginParallel()
				.push(Tween
						.to(lifeScreenHeartTweenSprite, 3,
								2.7f)
						.waypoint(wayPointsXY[1][0], wayPointsXY[1][1])
						.waypoint(wayPointsXY[2][0], wayPointsXY[2][1])
						.waypoint(wayPointsXY[3][0], wayPointsXY[3][1])
						.waypoint(wayPointsXY[4][0], wayPointsXY[4][1])
						.waypoint(wayPointsXY[5][0], wayPointsXY[5][1])
						.target(wayPointsXY[5][0], wayPointsXY[5][1])
						.ease(Linear.INOUT).path(TweenPaths.catmullRom))
				.end().setCallback(callbackLifeScreenHeartTween)
				.setCallbackTriggers(TweenCallback.COMPLETE))
				.start(tweenManagerLifeScreenAddLife);

	}

	private void handleTouchInLifeScreen(float x, float y) {
		if (checkBoundaries(x, y, lifeScreenCloseSpriteXY[0],
				lifeScreenCloseSpriteXY[1], lifeScreenCloseSprite)) {
			playClickSound();
			setTimeLineTweenSequenceForLifeScreenGo();

		} else if (checkBoundaries(x, y, lifeScreenWatchaVideoSpriteXY[0],
				lifeScreenWatchaVideoSpriteXY[1], lifeScreenWatchaVideoSprite)) {
			playClickSound();
			// The button shrinks to 0.9 and bounces back to full size over 0.81 s. The video
			// request is sent immediately and does not wait for the bounce.
			lifeScreenWatchaVideoSprite.setScale(0.9f);
			((Tween) Tween
					.to(lifeScreenWatchaVideoSprite, 4,
							0.81f).target(1, 1).ease(Bounce.OUT)
					.setCallbackTriggers(TweenCallback.COMPLETE))
					.start(tweenManagerLifeScreen);

			actionResolver.showRewardedVideo(game.startscreen);
			actionResolver.sendToGoogleAnalytics("Start - Life-Screen "
					+ "Rewarded Video Clicked ");

		} else if (checkBoundaries(x, y, lifeScreenBuyLifeSpriteXY[0],
				lifeScreenBuyLifeSpriteXY[1], lifeScreenBuyLifeSprite)) {
			playClickSound();
			lifeScreenBuyLifeSprite.setScale(0.9f);
			((Tween) Tween
					.to(lifeScreenBuyLifeSprite, 4, 0.81f)
					.target(1, 1).ease(Bounce.OUT)
					.setCallbackTriggers(TweenCallback.COMPLETE))
					.start(tweenManagerLifeScreen);
			System.out.println("prefs.getInteger(game.GEMS_COUNT,0) : "
					+ prefs.getInteger(game.GEMS_COUNT, 0));

			// A missing gem count reads as 0. No gems are taken here; the cost is deducted later
			// in processAdditionalLife.
			if (prefs.getInteger(game.GEMS_COUNT, 0) < game.gemFor1Life) {

				// not enough gems: open the store
				showStoreScreen();
				actionResolver.toastMessage(
						"Gems box is empty. Collect gems by watching a video");
				actionResolver.sendToGoogleAnalytics("Start - Life-Screen "
						+ "Forwarded to store ");

			} else {
				showTweenForAddingLife();
				actionResolver.sendToGoogleAnalytics("Start - Life-Screen "
						+ "Buy Life Clicked ");
			}
		}
	}

	/**
	 * The cost is taken first, and the life count is raised only while it differs from maxLife.
	 */
	private void processAdditionalLife() {
		prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT)
				- game.gemFor1Life);
		prefs.flush();
		System.out.println("processAdditionalLife - "
				+ "prefs.getInteger(game.GEMS_COUNT,0) : "
				+ prefs.getInteger(game.GEMS_COUNT, 0));

		if (game.getLifeCount() != game.maxLife) {
			game.putLifeCount(game.getLifeCount() + 1);
		}
	}

}
