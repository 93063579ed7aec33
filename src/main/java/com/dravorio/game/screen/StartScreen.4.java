package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;

import jewel.saga.jewel.quest.ActionResolver;

/**
 * Screen that also takes raw input and gestures, drawing the rating and store overlays on top of
 * the start screen.
 */
public class StartScreen extends Screen implements InputProcessor, GestureDetector.GestureListener {

	private OrthographicCamera camera;

	/**
	 * These flags are static so that the static TweenCallback instances below can set them; an
	 * anonymous class in a static initializer can reach only static fields.
	 */
	private static boolean feedbackTweenDone;
	private static boolean laterTweenDone;

	private GlyphLayout layout;

	private Texture singlePixelTextureBlack;

	private ActionResolver actionResolver;

	private BitmapFont fontArial1;
	private BitmapFont fontArial2;
	
	private static boolean gemStoreSelected;
	private static boolean comboStoreSelected;
	private static boolean saleStoreSelected;
	private static boolean tweenSetupForStoreScreenDone;
	private String bigSaleOverMsg;

	private int saleItemCount;

	private static boolean tweenSetupForStoreScreenGemItemDone;
	private static boolean tweenSetupForStoreScreenComboItemDone;
	private static boolean tweenSetupForStoreScreenSaleItemDone;
	private static boolean tweenSetupForRatingScreenDone;

	/**
	 * Set when the reward notification has finished sliding off to the left.
	 */
	private static TweenCallback callbackRewardNotificationLeft = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenRewardNotificationLeftDone = true;
		}

	};

	/**
	 * Clearing the setup flag when the board finishes rising makes the next showing replay the
	 * drop from the top.
	 */
	private static TweenCallback callbackRatingUpDone = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			ratingSelected = false;
			tweenSetupForRatingScreenDone = false;
		}

	};

	private TweenManager tweenManagerRewardGemNotification;

	/**
	 * Resetting this flag makes the next store frame recompute the sale rows and replay their
	 * pop-in.
	 */
	private static TweenCallback callbackStoreSaleItemUpDone = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenSaleItemDone = false;
		}

	};

	private Sprite bigSaleSprite;

	private TweenManager tweenManagerRating;

	private float[][] barXY;
	private float[][] buyXY;

	private Sprite[] saleStorebarSprite;
	private Sprite[] saleStoreGemSprite;
	private Sprite[] saleStoreGemItemCountSprite;
	private Sprite[] saleStoreBuySprite;

	private Sprite[] ratingButtonSprite;

	private Sprite ratingBoardSprite;
	private float[] ratingBoardSpriteXY;
	private float[][] ratingButtonSpriteXY;

	private TweenManager tweenManagerStore;

	private float[] storeBoardSpriteXY;
	private float[] storeBoardHeadingSpriteXY;

	private float[][] storeButtonSpriteXY;
	private Sprite[] storeButtonSprite;

	private Sprite closeStoreBoardSprite;
	private Sprite storeBoardSprite;
	private Sprite storeBoardHeadingSprite;

	private Sprite[] gemStoreGemItemCountSprite;

	private Sprite[][] comboStoreItemCountSprite;

	private float[] rewardGemsNotificationSpriteXY;
	private float[] rewardGemsNotificationYesSpriteXY;
	private float[] rewardGemsNotificationNoSpriteXY;

	private float[] closeStoreBoardSpriteXY;

	private TextureAtlas ratingscreenatlas;

	/**
	 * Slides the notification and its Yes/No buttons left together. The notification ends a full
	 * width past the left edge, and each button moves by the same width, so they keep their
	 * offsets from it.
	 */
	private void setTimeLineTweenSequenceForRewardGemNotificationLeft() {
		float rewardGemNotificationLeftTweenTime = 0.41f;

		Timeline.createSequence()
				.beginParallel()
				.push(Tween
						.to(game.rewardGemsNotificationSprite, 3,
								rewardGemNotificationLeftTweenTime)
						.target(-game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationSpriteXY[1])
						.ease(Back.IN))
				.push(Tween
						.to(game.rewardGemsNotificationYesSprite, 3,
								rewardGemNotificationLeftTweenTime)
						.target(rewardGemsNotificationYesSpriteXY[0]
								- game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationYesSpriteXY[1])
						.ease(Back.IN))
				.push(Tween
						.to(game.rewardGemsNotificationNoSprite, 3,
								rewardGemNotificationLeftTweenTime)
						.target(rewardGemsNotificationNoSpriteXY[0]
								- game.rewardGemsNotificationSprite.getWidth(),
								rewardGemsNotificationNoSpriteXY[1])
						.ease(Back.IN)).end()
				.setCallback(callbackRewardNotificationLeft)
				.setCallbackTriggers(TweenCallback.COMPLETE).start(tweenManagerRewardGemNotification);

	}

	/**
	 * Called each frame while the rating board is showing. The black overlay is drawn first so the
	 * board and buttons sit on top of it.
	 */
	private void processRatingSelection(SpriteBatch sb) {

		sb.draw(singlePixelTextureBlack, camera.position.x - camera.position.x,
				camera.position.y - (game.SCREEN_HEIGHT / 2),
				game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

		tweenManagerRating.update(Gdx.graphics.getDeltaTime());

		// Textures load only on the first showing; later showings reuse the sprites and
		// coordinates and only replay the drop.
		if (!tweenSetupForRatingScreenDone) {
			if(ratingBoardSprite==null){
				setRatingScreenTextures();
				calcCoordinatesForRatingScreen();
			}
			setTimeLineTweenSequenceForRatingDown();
			
			tweenSetupForRatingScreenDone = true;
		}

		ratingBoardSprite.draw(sb);
		for (Sprite s : ratingButtonSprite) {
			s.draw(sb);
		}
		
		// Each flag is cleared before it is acted on, so the email or rate-later action fires
		// once. The else-if handles at most one of them per frame.
		if (feedbackTweenDone) {
			feedbackTweenDone = false;
			actionResolver.sendToGoogleAnalytics("Start - "
					+ game.feedbackEmailAnalytics);
			actionResolver.initiateEmailIntent();
		} else if (laterTweenDone) {
			laterTweenDone = false;
			actionResolver
					.sendToGoogleAnalytics("Start - " + game.laterAnalytics);
			actionResolver.rateLater();
			setTimeLineTweenSequenceForRatingUp();
		}

	}

	/**
	 * ratingButtonSprite must already hold at least three slots.
	 */
	private void setRatingScreenTextures() {
		ratingscreenatlas = new TextureAtlas("data/ratingscreenatlas.pack");
		ratingBoardSprite = new Sprite(ratingscreenatlas.findRegion("ratingscreen"));
		ratingButtonSprite[0] = new Sprite(ratingscreenatlas.findRegion("rateus5stars"));
		ratingButtonSprite[1] = new Sprite(ratingscreenatlas.findRegion("feedback"));
		ratingButtonSprite[2] = new Sprite(ratingscreenatlas.findRegion("later"));

	}

	/**
	 * Button heights are offsets from the screen's bottom edge. With camera y 640 and
	 * SCREEN_HEIGHT 1280, the bottom is 0, so the buttons sit at y 830, 589 and 394.
	 */
	private void calcCoordinatesForRatingScreen() {
		int adjRate5StarsButtonX = 30;

		ratingBoardSpriteXY[0] = camera.position.x
				- ratingBoardSprite.getWidth() / 2;
		ratingBoardSpriteXY[1] = camera.position.y
				- ratingBoardSprite.getHeight() / 2;

		ratingButtonSpriteXY[0][0] = camera.position.x + adjRate5StarsButtonX;
		ratingButtonSpriteXY[0][1] = camera.position.y - (game.SCREEN_HEIGHT) / 2
				+ 830;

		ratingButtonSpriteXY[1][0] = camera.position.x
				- (ratingButtonSprite[1].getWidth()) / 2;
		ratingButtonSpriteXY[1][1] = camera.position.y - (game.SCREEN_HEIGHT) / 2
				+ 589;

		ratingButtonSpriteXY[2][0] = camera.position.x
				- (ratingButtonSprite[2].getWidth()) / 2;
		ratingButtonSpriteXY[2][1] = camera.position.y - (game.SCREEN_HEIGHT) / 2
				+ 394;
	}

	private void setPositionForRatingButtons() {
		ratingBoardSprite.setPosition(ratingBoardSpriteXY[0],
				ratingBoardSpriteXY[1]);

		ratingButtonSprite[0].setPosition(ratingButtonSpriteXY[0][0],
				ratingButtonSpriteXY[0][1]);

		ratingButtonSprite[1].setPosition(ratingButtonSpriteXY[1][0],
				ratingButtonSpriteXY[1][1]);

		ratingButtonSprite[2].setPosition(ratingButtonSpriteXY[2][0],
				ratingButtonSpriteXY[2][1]);
	}

	/**
	 * Every sprite starts one screen height above its resting place. After a 0.36 s pause they
	 * drop back together, and Back.OUT overshoots a little before settling.
	 */
	private void setTimeLineTweenSequenceForRatingDown() {
		float ratingTweenTime = 0.41f;

		setPositionForRatingButtons();

		ratingBoardSprite.setPosition(ratingBoardSpriteXY[0],
				ratingBoardSpriteXY[1] + game.SCREEN_HEIGHT);

		ratingButtonSprite[0].setPosition(ratingButtonSpriteXY[0][0],
				ratingButtonSpriteXY[0][1] + game.SCREEN_HEIGHT);

		ratingButtonSprite[1].setPosition(ratingButtonSpriteXY[1][0],
				ratingButtonSpriteXY[1][1] + game.SCREEN_HEIGHT);

		ratingButtonSprite[2].setPosition(ratingButtonSpriteXY[2][0],
				ratingButtonSpriteXY[2][1] + game.SCREEN_HEIGHT);

		Timeline.createSequence()
				.pushPause(1 * 0.36f)
				.beginParallel()

				.push(Tween
						.to(ratingBoardSprite, 3, ratingTweenTime)
						.target(ratingBoardSpriteXY[0],
								ratingBoardSpriteXY[1])
						.ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[0], 3, ratingTweenTime)
						.target(ratingButtonSpriteXY[0][0],
								ratingButtonSpriteXY[0][1])
						.ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[1], 3, ratingTweenTime)
						.target(ratingButtonSpriteXY[1][0],
								ratingButtonSpriteXY[1][1])
						.ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[2], 3, ratingTweenTime)
						.target(ratingButtonSpriteXY[2][0],
								ratingButtonSpriteXY[2][1])
						.ease(Back.OUT)).end()

				.start(tweenManagerRating);

	}

	/**
	 * Sends the board and buttons back up one screen height. The COMPLETE callback then clears the
	 * rating state.
	 */
	private void setTimeLineTweenSequenceForRatingUp() {

		float ratingTweenTime = 0.41f;

		Timeline.createSequence()
				.beginParallel()

				.push(Tween
						.to(ratingBoardSprite, 3, ratingTweenTime)
						.target(ratingBoardSpriteXY[0],
								ratingBoardSpriteXY[1] + game.SCREEN_HEIGHT)
						.ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[0], 3, ratingTweenTime)
						.target(ratingButtonSpriteXY[0][0],
								ratingButtonSpriteXY[0][1]
										+ game.SCREEN_HEIGHT).ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[1], 3, ratingTweenTime)
						.target(ratingButtonSpriteXY[1][0],
								ratingButtonSpriteXY[1][1]
										+ game.SCREEN_HEIGHT).ease(Back.OUT))

				.push(Tween
						.to(ratingButtonSprite[2], 3, ratingTweenTime)
						.target(ratingButtonSpriteXY[2][0],
								ratingButtonSpriteXY[2][1]
										+ game.SCREEN_HEIGHT).ease(Back.OUT))
				.setCallback(callbackRatingUpDone)
				.setCallbackTriggers(TweenCallback.COMPLETE)

				.end().start(tweenManagerRating);

	}

	/**
	 * Called each frame while the store is open. Only the tab whose flag is set gets its items
	 * built and drawn.
	 */
	private void processStoreSelection(SpriteBatch sb) {

		sb.draw(singlePixelTextureBlack, camera.position.x - camera.position.x,
				camera.position.y - (game.SCREEN_HEIGHT / 2),
				game.SCREEN_WIDTH, game.SCREEN_HEIGHT);

		tweenManagerStore.update(Gdx.graphics.getDeltaTime());

		if (!tweenSetupForStoreScreenDone) {
			if(storeBoardSprite==null){
				setStoreScreenTextures();
			} else {
				storeButtonSprite[0].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecoinsselected")));
				storeButtonSprite[1].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storecombounselected")));
				storeButtonSprite[2].setRegion(new TextureRegion(game.storescreenatlas.findRegion("storesaleunselected")));				
			}
						
			System.out.println("processStoreSelection()");
			
			
			// Coordinates are recomputed from the current camera position each time the store
			// opens.
			calcCoordinatesForStoreScreen();
			setTimeLineTweenSequenceForStoreDown();
			tweenSetupForStoreScreenDone = true;
		}

		storeBoardSprite.draw(sb);
		closeStoreBoardSprite.draw(sb);
		storeBoardHeadingSprite.draw(sb);

		for (Sprite s : storeButtonSprite) {
			s.draw(sb);
		}

		if (gemStoreSelected) {
			if (!tweenSetupForStoreScreenGemItemDone) {
				// A null first slot means that tab's textures have not been loaded yet.
				if (gemStoreGemItemCountSprite[0] == null) {
					setStoreScreenGemItemTextures();
				}
				calcCoordinatesForStoreGemItemScreen();
				setTimeLineTweenSequenceForStoreGemItemDown();
				tweenSetupForStoreScreenGemItemDone = true;
			}
			showGemItems(sb);
		} else if (comboStoreSelected) {
			if (!tweenSetupForStoreScreenComboItemDone) {
				if (comboStoreItemCountSprite[0][0] == null) {
					setStoreScreenComboItemTextures();
				}
				calcCoordinatesForStoreComboItemScreen();
				setTimeLineTweenSequenceForStoreComboItemDown();
				tweenSetupForStoreScreenComboItemDone = true;
			}
			showComboItems(sb);
		} else if (saleStoreSelected) {
			// With no sale items, a sale-over message is shown in place of the rows.
			if (saleItemCount > 0) {
				if (!tweenSetupForStoreScreenSaleItemDone) {
					if (saleStoreGemItemCountSprite[0] == null) {
						setStoreScreenSaleItemTextures();
					}
					calcCoordinatesForStoreSaleItemScreen();
					setTimeLineTweenSequenceForStoreSaleItemDown();
					tweenSetupForStoreScreenSaleItemDone = true;
				}
				showSaleItems(sb);
			} else {
				bigSaleSprite.draw(sb);

				layout.setText(fontArial2, bigSaleOverMsg);
				fontArial2.draw(sb, bigSaleOverMsg, camera.position.x
						- (layout.width / 2), camera.position.y
						+ bigSaleSprite.getWidth() - (layout.height / 2));
			}
		}
	}

	/**
	 * The sale arrays must hold at least saleItemCount slots. Each row's count region name is
	 * picked through saleGemPointer into gemItemName.
	 */
	private void setStoreScreenSaleItemTextures() {
		for (int i = 0; i < saleItemCount; i++) {
			saleStorebarSprite[i] = new Sprite(game.storescreenatlas
					.findRegion("storebar"));
			saleStoreGemSprite[i] = new Sprite(game.storescreenatlas
					.findRegion("storecoin"));
			saleStoreBuySprite[i] = new Sprite(game.storescreenatlas
					.findRegion("storebuy"));
			saleStoreGemItemCountSprite[i] = new Sprite(
					game.storescreenatlas.findRegion("gemsitemcount"
							+ game.gemItemName[game.saleGemPointer[i]]));
		}

	}

	/**
	 * Rows stack downward. The first bar's bottom is 20 below the tab buttons' y, and each later
	 * bar is 10 below the one above. With button y 900 and bar height 100, the bars sit at 780 and
	 * 670.
	 */
	private void calcCoordinatesForStoreSaleItemScreen() {
		int gap = 20;
		int barVerticalGap = 10;

		// These arrays are reallocated on each call, so they always match the current
		// saleItemCount.
		barXY = new float[saleItemCount][2];
		buyXY = new float[saleItemCount][2];

		for (int i = 0; i < saleItemCount; i++) {
			barXY[i][0] = camera.position.x
					- saleStorebarSprite[0].getWidth() / 2;

			if (i == 0) {
				barXY[i][1] = storeButtonSpriteXY[0][1] - gap
						- saleStorebarSprite[i].getHeight();
			} else {
				barXY[i][1] = barXY[i - 1][1] - barVerticalGap
						- saleStorebarSprite[i].getHeight();
			}

			// The buy button sits 15 inside the bar's right edge and is centred on the bar
			// vertically.
			buyXY[i][0] = barXY[i][0] + saleStorebarSprite[i].getWidth()
					- saleStoreBuySprite[i].getWidth() - 15;
			buyXY[i][1] = barXY[i][1] + saleStorebarSprite[i].getHeight() / 2
					- saleStoreBuySprite[i].getHeight() / 2;

		}

	}

	private void setPositionForStoreSaleItemButtons() {
		for (int i = 0; i < saleItemCount; i++) {
			saleStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
			// The gem icon is inset 10,10 from the bar's lower-left corner. Its count label starts
			// 30 past the icon's centre.
			saleStoreGemSprite[i].setPosition(barXY[i][0] + 10, barXY[i][1]
					+ 10);
			saleStoreGemItemCountSprite[i].setPosition(
					saleStoreGemSprite[i].getX()
							+ (saleStoreGemSprite[i].getWidth() / 2) + 30,
					saleStoreGemSprite[i].getY());
			saleStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);

		}

	}

	private void showSaleItems(SpriteBatch sb) {
		for (int i = 0; i < saleItemCount; i++) {

			saleStorebarSprite[i].draw(sb);
			saleStoreGemSprite[i].draw(sb);
			saleStoreGemItemCountSprite[i].draw(sb);
			saleStoreBuySprite[i].draw(sb);

			// The price is drawn 30 left of the buy button. Adding half the text height to the
			// bar's centre line centres the text, because the font draws downward from y.
			layout.setText(fontArial1, game.saleItemPrice[i]);
			fontArial1.draw(sb, game.saleItemPrice[i], buyXY[i][0]
					- layout.width - 30,
					barXY[i][1] + saleStorebarSprite[i].getHeight() / 2
							+ (layout.height / 2));
		}
	}

	/**
	 * Rows are set to 0.9 and tweened to 1,1 with Back.OUT for a pop-in. Each row gets its own
	 * timeline, and all of them start at once.
	 */
	private void setTimeLineTweenSequenceForStoreSaleItemDown() {
		float saleTweenTime = 0.41f;

		float scaleValue = 0.9f;

		setPositionForStoreSaleItemButtons();

		for (int i = 0; i < saleItemCount; i++) {
			saleStorebarSprite[i].setScale(scaleValue);
			saleStoreGemSprite[i].setScale(scaleValue);
			saleStoreGemItemCountSprite[i].setScale(scaleValue);
			saleStoreBuySprite[i].setScale(scaleValue);
		}

		for (int i = 0; i < saleItemCount; i++) {

			Timeline.createSequence()
					.beginParallel()
					.push(Tween.to(saleStorebarSprite[i], 4, saleTweenTime)
							.target(1f, 1f).ease(Back.OUT))
					.push(Tween.to(saleStoreGemSprite[i], 4, saleTweenTime)
							.target(1f, 1f).ease(Back.OUT))
					.push(Tween
							.to(saleStoreGemItemCountSprite[i], 4, saleTweenTime)
							.target(1f, 1f).ease(Back.OUT))
					.push(Tween.to(saleStoreBuySprite[i], 4, saleTweenTime)
							.target(1f, 1f).ease(Back.OUT)).end()
					.start(tweenManagerStore);
		}

	}

	/**
	 * The callback is set on every row's timeline, so the setup flag is cleared as each row
	 * completes.
	 */
	private void setTimeLineTweenSequenceForStoreSaleItemUp() {
		float saleItemTweenTime = 0.41f;

		float scaleValue = 0.95f;
		for (int i = 0; i < saleItemCount; i++) {

			Timeline.createSequence()
					.beginParallel()
					.push(Tween
							.to(saleStorebarSprite[i], 4, saleItemTweenTime)
							.target(scaleValue, scaleValue).ease(Back.IN))
					.push(Tween
							.to(saleStoreGemSprite[i], 4, saleItemTweenTime)
							.target(scaleValue, scaleValue).ease(Back.IN))
					.push(Tween
							.to(saleStoreGemItemCountSprite[i], 4,
									saleItemTweenTime)
							.target(scaleValue, scaleValue).ease(Back.IN))
					.push(Tween
							.to(saleStoreBuySprite[i], 4, saleItemTweenTime)
							.target(scaleValue, scaleValue).ease(Back.IN))
					.setCallback(callbackStoreSaleItemUpDone)
					.setCallbackTriggers(TweenCallback.COMPLETE)
					.end().start(tweenManagerStore);
		}

	}

	private void setStoreScreenTextures() {
		closeStoreBoardSprite = new Sprite(
				game.storescreenatlas.findRegion("close"));
		storeBoardHeadingSprite = new Sprite(
				game.storescreenatlas.findRegion("storeboardheading"));
		storeBoardSprite = new Sprite(
				game.storescreenatlas.findRegion("storeboard"));
		storeButtonSprite[0] = new Sprite(
				game.storescreenatlas.findRegion("storecoinsselected"));
		storeButtonSprite[1] = new Sprite(
				game.storescreenatlas.findRegion("storecombounselected"));
		storeButtonSprite[2] = new Sprite(
				game.storescreenatlas.findRegion("storesaleunselected"));
	}

	/**
	 * The middle tab is centred on the camera, and the other two sit buttonGap to its left and
	 * right. All three are 270 below the board's top edge.
	 */
	private void calcCoordinatesForStoreScreen() {
		System.out.println("calcCoordinatesForStoreScreen()");

		int buttonGap = 10;

		storeBoardSpriteXY[0] = camera.position.x
				- storeBoardSprite.getWidth() / 2;
		storeBoardSpriteXY[1] = camera.position.y
				- storeBoardSprite.getHeight() / 2;

		storeBoardHeadingSpriteXY[0] = camera.position.x
				- storeBoardHeadingSprite.getWidth() / 2;
		// The heading straddles the board's top edge, with half its height above it.
		storeBoardHeadingSpriteXY[1] = storeBoardSpriteXY[1]
				+ storeBoardSprite.getHeight()
				- storeBoardHeadingSprite.getHeight() / 2;

		storeButtonSpriteXY[1][0] = camera.position.x
				- (storeButtonSprite[1].getWidth()) / 2;
		storeButtonSpriteXY[1][1] = camera.position.y
				+ storeBoardSprite.getHeight() / 2 - 270;

		storeButtonSpriteXY[0][0] = storeButtonSpriteXY[1][0] - buttonGap
				- storeButtonSprite[0].getWidth();
		storeButtonSpriteXY[0][1] = camera.position.y
				+ storeBoardSprite.getHeight() / 2 - 270;

		storeButtonSpriteXY[2][0] = storeButtonSpriteXY[1][0]
				+ storeButtonSprite[1].getWidth() + buttonGap;
		storeButtonSpriteXY[2][1] = camera.position.y
				+ storeBoardSprite.getHeight() / 2 - 270;

		// The close button overhangs the board's right edge by half its width less 20. It sits 10
		// lower than the heading.
		closeStoreBoardSpriteXY[0] = storeBoardSpriteXY[0]
				+ storeBoardSprite.getWidth()
				- closeStoreBoardSprite.getRegionWidth() / 2 - 20;
		closeStoreBoardSpriteXY[1] = storeBoardSpriteXY[1]
				+ storeBoardSprite.getHeight()
				- closeStoreBoardSprite.getHeight() / 2 - 10;
	}

}
