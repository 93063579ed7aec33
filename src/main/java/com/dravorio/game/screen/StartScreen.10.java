package com.dravorio.game.screen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.input.GestureDetector;

/**
 * Start screen that is also its own input and gesture listener. It holds the sprites for the main
 * page, the level pop-up, the settings pop-up and the life screen. The pop-up atlases are loaded
 * only when needed, and flags record when they are.
 */
public class StartScreen extends Screen implements
		InputProcessor, GestureDetector.GestureListener {

	private Sprite[] lifeScreenMessageSprite = new Sprite[3];
	private Sprite loadingSprite;
	private TextureAtlas startscreenlevelPopUpAtlas;
	private TextureAtlas startscreensettingpopupatlas;

	private int parentLevelIdx;
	private Sprite setting;
	private Sprite notificationSetting;
	private Sprite musicSetting;
	private Sprite soundSetting;
	private Sprite okSprite;

	private OrthographicCamera camera;

	private Sprite moreAppsSprite;
	private Sprite swingSprite;
	private Sprite swingRotateSprite;
	private TextureRegion[] BACKGROUND;
	private Sprite[] comingSprite;
	private Sprite[] soonSprite;

	private Sprite storeSprite;
	private Sprite popUpSprite;
	private Sprite settingSprite;
	private Sprite lifeBarSprite;

	private Sprite lifeScreenSprite;
	private Sprite lifeScreenHeadingSprite;
	private Sprite lifeScreenCloseSprite;
	private Sprite lifeScreenHeartSprite;
	private Sprite lifeScreenHeartTweenSprite;
	private Sprite lifeScreenTimeBarSprite;
	private Sprite lifeScreenWatchaVideoSprite;
	private Sprite lifeScreenBuyLifeSprite;

	private Sprite[] parentLockSprite;
	private Sprite[] levelBalloonSprite;
	private Sprite[] levelBalloonNumberSprite;
	private int[][] levelBalloonCoordinates;
	private Sprite[] levelHomeSprite;
	private Sprite[] levelHomeInSelectionBoardSprite;
	private Sprite[] levelBalloonChildLockSprite;

	private float[][] comingSpriteXY;
	private float[][] soonSpriteXY;

	private float[] rewardedVideoIconSpriteXY;

	private float[] rewardedVideoInstructionSpriteXY;

	private float[] rewardedVideoGemsSpriteXY;

	private boolean levelSelectionPopUpTextures;
	private boolean settingPopUpTextures;

	private TweenManager tweenManagerComingSoon;

	private Texture singlePixelTextureWhite;
	private Texture singlePixelTextureBlack;

	private int[][] lockXY;
	private int[] swingXY;
	private int[] swingRotateXY;
	private int[] settingXY;
	private int[] storeXY;

	private int[] moreAppsXY;
	private int[] lifeBarSpriteXY;
	private int[][] levelHomeXY;

	/**
	 * Builds the main-page sprites. The arrays and the XY fields must already be allocated:
	 * comingSprite needs at least 6 entries, soonSprite and BACKGROUND at least 4, and lockXY and
	 * levelHomeXY one row per sprite.
	 */
	private void setGameTextures() {
		comingSprite[0] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_c"))));
		comingSprite[1] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_co"))));
		comingSprite[2] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_com"))));
		comingSprite[3] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_comi"))));
		comingSprite[4] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_comin"))));

		comingSprite[5] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_coming"))));

		soonSprite[0] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_coming_s"))));
		soonSprite[1] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_co"))));
		soonSprite[2] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_coming_soo"))));
		soonSprite[3] = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("comingsoon_comin"))));

		swingSprite = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("swing"))));
		swingSprite.setPosition(swingXY[0], swingXY[1]);

		swingRotateSprite = new Sprite(new TextureRegion(
				(game.startScreenAtlas.findRegion("swingrotate"))));
		swingRotateSprite.setPosition(swingRotateXY[0], swingRotateXY[1]);

		BACKGROUND[0] = game.startScreenAtlas
				.findRegion("startscreenbackground1");
		BACKGROUND[1] = game.startScreenAtlas
				.findRegion("startscreenbackground2");
		BACKGROUND[2] = game.startScreenAtlas
				.findRegion("startscreenbackground3");
		BACKGROUND[3] = game.startScreenAtlas
				.findRegion("startscreenbackground2");

		settingSprite = new Sprite(
				game.startScreenAtlas.findRegion("settingicon"));

		game.rewardedVideoIconSprite = new Sprite(
				game.startScreenAtlas.findRegion(game.REWARDED_VIDEO_IMAGE_NAME));

		game.rewardedVideoInstructionSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardedvideoinstruction"));

		game.rewardedVideoGemsSprite = new Sprite(
				game.startScreenAtlas.findRegion("rewardedvideocoins"));

		storeSprite = new Sprite(game.startScreenAtlas.findRegion("store"));
		moreAppsSprite = new Sprite(
				game.startScreenAtlas.findRegion("moreapps"));
		lifeBarSprite = new Sprite(
				game.startScreenAtlas.findRegion("lifebar"));

		for (int i = 0; i < parentLockSprite.length; i++) {
			parentLockSprite[i] = new Sprite(
					(game.startScreenAtlas.findRegion("lock")));
			
			parentLockSprite[i].setPosition(lockXY[i][0], lockXY[i][1]);
		}

		for (int i = 0; i < levelHomeSprite.length; i++) {
			levelHomeSprite[i] = new Sprite(
					new TextureRegion(
							(game.startScreenAtlas.findRegion("parentlevel"
									+ (i + 1)))));

		}

		
		// setScale works around the sprite origin, which defaults to the centre, so the 0.9 shrink
		// keeps each home centred while setPosition still sets the unscaled bottom-left corner.
		for (int i = 0; i < levelHomeSprite.length; i++) {
			levelHomeSprite[i].setScale(0.9f);
			levelHomeSprite[i].setPosition(levelHomeXY[i][0], levelHomeXY[i][1]);
		}

		
		
		singlePixelTextureWhite = createSinglePixelTexture(1f, 1f, 1f, 0.7f);
		// 0.129 is about 33 out of 255, a dark grey, drawn at 70% alpha like the white one.
		singlePixelTextureBlack = createSinglePixelTexture(0.129f, 0.129f,
				0.129f, 0.7f);
		// comingsoon sprite positions

		int initialGapForComing = (int) (game.SCREEN_WIDTH * 0.1);
		// Five gaps share the width left after six letters and a 200 px margin, all sized by
		// comingSprite[0]. For example, width 1080 with 100 px letters gives (1080 - 800) / 5 = 56
		// px. The int cast truncates, and the result goes negative if the letters are wider than
		// the screen.
		int gapForComing = (int) ((game.SCREEN_WIDTH) - (6 * comingSprite[0]
				.getWidth() + 200)) / 5;

		comingSpriteXY[0][0] = initialGapForComing;
		// releaseSet shifts the row up by whole screen heights, so the text sits on that page of
		// the scrolling background.
		comingSpriteXY[0][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 180);

		for (int i = 1; i < 6; i++) {
			comingSpriteXY[i][0] = comingSpriteXY[i - 1][0]
					+ comingSprite[i].getWidth() + gapForComing;
			comingSpriteXY[i][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 180);
		}

		// Centres the first "soon" sprite on the gap after the second "coming" sprite.
		soonSpriteXY[0][0] = comingSpriteXY[1][0] + comingSprite[1].getWidth()
				+ (gapForComing / 2) - (soonSprite[0].getWidth() / 2f);
		soonSpriteXY[0][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 50);

		soonSpriteXY[1][0] = soonSpriteXY[0][0] + soonSprite[2].getWidth()
				+ gapForComing;
		soonSpriteXY[1][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 50);

		soonSpriteXY[2][0] = soonSpriteXY[1][0] + soonSprite[2].getWidth()
				+ gapForComing;
		soonSpriteXY[2][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 50);

		soonSpriteXY[3][0] = soonSpriteXY[2][0] + soonSprite[3].getWidth()
				+ gapForComing;
		soonSpriteXY[3][1] = ((game.releaseSet * game.SCREEN_HEIGHT) + 50);

		// Order matters: the tweens read comingSpriteXY and soonSpriteXY, and the button layout
		// reads lifeBarSprite's height, so both calls must come after the code above.
		setComingSoonTween();
		setMovingButtonCoordinates();
	}

	private void setComingSoonTween() {
		float tweenTime = 0.7f;
		// 0.7 / 6, so six letters started i * delay apart span one tween duration. The last letter
		// starts about 0.58 s after the first.
		float delayTime = 0.11666667f;
		int amplitude = 30;
		for (int i = 0; i < comingSprite.length; i++) {
			comingSprite[i].setPosition(comingSpriteXY[i][0],
					comingSpriteXY[i][1]);

			// Each letter bobs 30 px up and back. 10000 yoyo repeats of 0.7 s last close to two
			// hours, so the motion looks endless. Type 3 takes two target values, so the Sprite
			// accessor must write two values for it.
			Timeline
					.createSequence()
					.pushPause(i * delayTime)
					.beginParallel()
					.push(Tween.to(comingSprite[i], 3,
							tweenTime)
							.target(comingSpriteXY[i][0],
									comingSpriteXY[i][1] + amplitude).ease(
									Sine.INOUT).repeatYoyo(10000, 0)).end()
					.start(tweenManagerComingSoon);
		}

		// Uses the same delays as the "coming" row, so "soon" sprite i starts together with
		// "coming" sprite i.
		for (int i = 0; i < soonSprite.length; i++) {
			soonSprite[i].setPosition(soonSpriteXY[i][0], soonSpriteXY[i][1]);

			Timeline
					.createSequence()
					.pushPause(i * delayTime)
					.beginParallel()
					.push(Tween.to(soonSprite[i], 3,
							tweenTime)
							.target(soonSpriteXY[i][0],
									soonSpriteXY[i][1] + amplitude).ease(
									Sine.INOUT).repeatYoyo(10000, 0)).end()
					.start(tweenManagerComingSoon);

		}
	}

	/**
	 * Buttons are placed from the current camera position, so this must run again whenever the
	 * camera moves. With camera y 640 and viewport height 1280, the settings button sits at y 5
	 * and the life bar top sits 5 px below y 1280.
	 */
	private void setMovingButtonCoordinates() {
		settingXY[0] = 10;
		settingXY[1] = (int) (camera.position.y - (camera.viewportHeight / 2f) + 5);

		storeXY[0] = 190;
		storeXY[1] = (int) (camera.position.y - (camera.viewportHeight / 2f) + 5);

		moreAppsXY[0] = 10;
		moreAppsXY[1] = (int) (camera.position.y
				- (camera.viewportHeight / 2f) + 170);

		lifeBarSpriteXY[0] = 10;
		lifeBarSpriteXY[1] = (int) (camera.position.y
				+ (camera.viewportHeight / 2f) - lifeBarSprite.getHeight() - 5);

		settingSprite.setPosition(settingXY[0], settingXY[1]);
		moreAppsSprite.setPosition(moreAppsXY[0], moreAppsXY[1]);
		storeSprite.setPosition(storeXY[0], storeXY[1]);
		lifeBarSprite.setPosition(lifeBarSpriteXY[0], lifeBarSpriteXY[1]);

	}

	// create single pixel white or black texture for backgrounds
	// where texture is slightly transparent to enhance visiblity of foreground
	private Texture createSinglePixelTexture(float r, float g, float b, float a) {
		Pixmap singlePixelPixmap;
		// A 1x1 pixel stretched when drawn, so Nearest filtering keeps a flat colour with no edge
		// blending.
		singlePixelPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		singlePixelPixmap.setColor(r, g, b, a);
		singlePixelPixmap.fill();

		// No mipmaps, pixmap not disposed, managed texture: the pixmap is kept so the texture can
		// be reloaded after a GL context loss. The caller owns disposal of the returned texture.
		PixmapTextureData textureData = new PixmapTextureData(
				singlePixelPixmap, Pixmap.Format.RGBA8888, false, false, true);
		Texture t = new Texture(textureData);
		t.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

		return t;
	}

	private void setupGameTextureForLevelPopUp() {

		// Balloons 2 to 6 tilt +30 degrees. Locks 3 to 6 tilt +21 degrees and locks 0, 2, 7, 8 and
		// 9 tilt -21 degrees, while lock 1 stays upright. Both arrays need at least 10 entries.
		int balloonRotationAngle = 30, lockRotationAngle = 21;
		startscreenlevelPopUpAtlas = new TextureAtlas(
				"data/startscreenlevelpopup.pack");
		setupGameTextureForCommonBoard();
		for (int i = 0; i < levelHomeInSelectionBoardSprite.length; i++) {
			levelHomeInSelectionBoardSprite[i] = new Sprite(new TextureRegion(
					(game.startScreenAtlas.findRegion("parentlevel" + (i + 1)))));
		}

		// levels
		for (int i = 0; i < levelBalloonSprite.length; i++) {
			levelBalloonSprite[i] = new Sprite(new TextureRegion(
					(startscreenlevelPopUpAtlas.findRegion("levelballoon"))));

			levelBalloonChildLockSprite[i] = new Sprite(
					new TextureRegion(
							(game.startScreenAtlas.findRegion("lock"))));
		}
		levelBalloonSprite[2].rotate(balloonRotationAngle);
		levelBalloonSprite[3].rotate(balloonRotationAngle);
		levelBalloonSprite[4].rotate(balloonRotationAngle);
		levelBalloonSprite[5].rotate(balloonRotationAngle);
		levelBalloonSprite[6].rotate(balloonRotationAngle);

		levelBalloonChildLockSprite[3].rotate(lockRotationAngle);
		levelBalloonChildLockSprite[4].rotate(lockRotationAngle);
		levelBalloonChildLockSprite[5].rotate(lockRotationAngle);
		levelBalloonChildLockSprite[6].rotate(lockRotationAngle);

		levelBalloonChildLockSprite[2].rotate(-lockRotationAngle);
		levelBalloonChildLockSprite[0].rotate(-lockRotationAngle);
		levelBalloonChildLockSprite[7].rotate(-lockRotationAngle);
		levelBalloonChildLockSprite[8].rotate(-lockRotationAngle);
		levelBalloonChildLockSprite[9].rotate(-lockRotationAngle);

		loadingSprite = new Sprite(new TextureRegion(
				(startscreenlevelPopUpAtlas.findRegion("loading"))));
		// Must run after the pop-up atlas is created, because the number regions come from it.
		setBalloonNumberSprite();
		// Marks the level pop-up textures as loaded.
		levelSelectionPopUpTextures = true;
	}

	private void setBalloonNumberSprite() {
		for (int i = 0; i < levelBalloonNumberSprite.length; i++) {
			// Region names continue across parent levels. With 10 children per parent,
			// parentLevelIdx 2 and i 0, the name is "level21". parentLevelIdx must be set before
			// this runs.
			levelBalloonNumberSprite[i] = new Sprite(
					(new TextureRegion(
							(startscreenlevelPopUpAtlas.findRegion("level"
									+ (game.TOTAL_CHILD_LEVEL_PER_PARENT_LEVEL
											* parentLevelIdx + (i + 1)))))));
		}

	}

	private void setupGameTextureLevelPopUpCoordinates() {
		// Both layouts depend on popUpSprite, so it must exist before this call.
		setupGameTextureRewardedVideoCoordinates();

		// Balloon positions are measured from the camera centre and the unscaled pop-up region
		// size, with the top row 130 px below the pop-up top. Sprite sizes are cast to int before
		// halving, so odd widths round down: width 151 gives 75.
		levelBalloonCoordinates[0][0] = (int) ((camera.position.x - popUpSprite
				.getRegionWidth() / 2) + (int) levelBalloonSprite[0].getWidth() - 30);
		levelBalloonCoordinates[0][1] = (int) ((camera.position.y + popUpSprite
				.getRegionHeight() / 2)
				- (int) levelBalloonSprite[0].getHeight() - 130);

		levelBalloonCoordinates[1][0] = (int) (camera.position.x
				- (int) levelBalloonSprite[1].getWidth() / 2);
		levelBalloonCoordinates[1][1] = (int) ((camera.position.y + popUpSprite
				.getRegionHeight() / 2)
				- (int) levelBalloonSprite[1].getHeight() - 130);

		levelBalloonCoordinates[2][0] = (int) ((camera.position.x + popUpSprite
				.getRegionWidth() / 2)
				- (int) levelBalloonSprite[2].getWidth()
				- (int) levelBalloonSprite[2].getWidth() / 2 - 30);
		levelBalloonCoordinates[2][1] = (int) ((camera.position.y + popUpSprite
				.getRegionHeight() / 2)
				- (int) levelBalloonSprite[2].getHeight() - 130);

		levelBalloonCoordinates[3][0] = (int) ((camera.position.x + popUpSprite
				.getRegionWidth() / 2)
				- (int) levelBalloonSprite[3].getWidth()
				- (int) levelBalloonSprite[3].getWidth() / 2 - 100);
		levelBalloonCoordinates[3][1] = (int) (camera.position.y + 50);

		levelBalloonCoordinates[4][0] = (int) ((camera.position.x + popUpSprite
				.getRegionWidth() / 2)
				- (int) levelBalloonSprite[4].getWidth()
				- (int) levelBalloonSprite[4].getWidth() / 2 - 100);
		levelBalloonCoordinates[4][1] = (int) (camera.position.y - 50 - (int) levelBalloonSprite[4]
				.getHeight());

		levelBalloonCoordinates[5][0] = (int) ((camera.position.x + popUpSprite
				.getRegionWidth() / 2)
				- (int) levelBalloonSprite[5].getWidth()
				- (int) levelBalloonSprite[5].getWidth() / 2 - 30);
		levelBalloonCoordinates[5][1] = (int) ((camera.position.y - popUpSprite
				.getRegionHeight() / 2)
				+ (int) levelBalloonSprite[5].getHeight()
				+ (int) levelBalloonSprite[5].getHeight() / 2 - 130);

		levelBalloonCoordinates[6][0] = (int) (camera.position.x
				- (int) levelBalloonSprite[6].getWidth() / 2);
		levelBalloonCoordinates[6][1] = (int) ((camera.position.y - popUpSprite
				.getRegionHeight() / 2)
				+ (int) levelBalloonSprite[6].getHeight()
				+ (int) levelBalloonSprite[6].getHeight() / 2 - 130);

		levelBalloonCoordinates[7][0] = (int) ((camera.position.x - popUpSprite
				.getRegionWidth() / 2) + (int) levelBalloonSprite[7].getWidth() - 30);
		levelBalloonCoordinates[7][1] = (int) ((camera.position.y - popUpSprite
				.getRegionHeight() / 2)
				+ (int) levelBalloonSprite[7].getHeight()
				+ (int) levelBalloonSprite[7].getHeight() / 2 - 130);

		levelBalloonCoordinates[8][0] = (int) ((camera.position.x - popUpSprite
				.getRegionWidth() / 2) + (int) levelBalloonSprite[8].getWidth() - (int) levelBalloonSprite[8].getWidth() / 2 + 100);
		levelBalloonCoordinates[8][1] = (int) (camera.position.y - 50 - (int) levelBalloonSprite[8].getHeight());

		levelBalloonCoordinates[9][0] = (int) ((camera.position.x - popUpSprite
				.getRegionWidth() / 2) + (int) levelBalloonSprite[9].getWidth() - (int) levelBalloonSprite[9].getWidth() / 2 + 100);
		levelBalloonCoordinates[9][1] = (int) (camera.position.y + 50);

	}

	private void setupGameTextureRewardedVideoCoordinates() {
		rewardedVideoIconSpriteXY[0] = (camera.position.x - (game.rewardedVideoIconSprite
				.getRegionWidth() / 2));
		// Centres the icon vertically in the band between the screen bottom and the pop-up bottom.
		// For example, camera y 640, screen height 1280, pop-up height 800 and a 100 px icon give
		// a band of 0 to 240, so the icon sits at y 120 - 50 = 70.
		rewardedVideoIconSpriteXY[1] = (camera.position.y
				- (game.SCREEN_HEIGHT / 2)
				+ ((camera.position.y - (popUpSprite.getHeight() / 2f) - (camera.position.y - (game.SCREEN_HEIGHT / 2))) / 2f)
				- (game.rewardedVideoIconSprite.getRegionHeight() / 2));

		// Placed 50 px left of the icon and centred on its height.
		rewardedVideoInstructionSpriteXY[0] = (rewardedVideoIconSpriteXY[0]
				- game.rewardedVideoInstructionSprite.getWidth() - 50);
		rewardedVideoInstructionSpriteXY[1] = (rewardedVideoIconSpriteXY[1]
				+ (game.rewardedVideoIconSprite.getHeight() / 2f) - (game.rewardedVideoInstructionSprite
				.getHeight() / 2f));

		rewardedVideoGemsSpriteXY[0] = (rewardedVideoIconSpriteXY[0]
				+ game.rewardedVideoGemsSprite.getWidth() + 81);
		rewardedVideoGemsSpriteXY[1] = (rewardedVideoIconSpriteXY[1] + 10);

	}

	private void setupGameTextureForSettingPopUp() {

		// The common board is set up before this atlas is loaded, and the toggle state is applied
		// only after every settings sprite exists.
		setupGameTextureForCommonBoard();
		startscreensettingpopupatlas = new TextureAtlas(
				"data/startscreensettingpopupatlas.pack");
		setting = new Sprite(new TextureRegion(
				(startscreensettingpopupatlas.findRegion("setting"))));

		notificationSetting = new Sprite(
				(new TextureRegion((startscreensettingpopupatlas
						.findRegion("notificationsetting")))));

		musicSetting = new Sprite(new TextureRegion(
				(startscreensettingpopupatlas.findRegion("musicsetting"))));
		soundSetting = new Sprite(new TextureRegion(
				(startscreensettingpopupatlas.findRegion("soundsetting"))));

		okSprite = new Sprite(new TextureRegion(
				(startscreensettingpopupatlas.findRegion("ok"))));
		settingPopUpTextures = true;

		setSettingButtonToggleState();
	}

	private void setupGameTextureForLifeScreen() {
		// Builds the sprites only on the first call. The heart picked here is therefore fixed by
		// lifeCount at that time, and it is full only when lifeCount is exactly 5.
		if (lifeScreenSprite == null) {
			lifeScreenSprite = new Sprite(
					game.storescreenatlas.findRegion("storeboard"));
			lifeScreenHeadingSprite = new Sprite(
					game.storescreenatlas.findRegion("lifeboardheading"));
			lifeScreenCloseSprite = new Sprite(
					game.storescreenatlas.findRegion("close"));
			lifeScreenHeartSprite = new Sprite(
					game.storescreenatlas.findRegion("heartbreak"));
			lifeScreenTimeBarSprite = new Sprite(
					game.storescreenatlas.findRegion("lifescreentimebar"));
			lifeScreenWatchaVideoSprite = new Sprite(
					game.storescreenatlas.findRegion("lifewatchavideo"));
			lifeScreenBuyLifeSprite = new Sprite(
					game.storescreenatlas.findRegion("lifebuy"));
			lifeScreenHeartTweenSprite = new Sprite(
					game.storescreenatlas.findRegion("lifescreenhearttween"));

			lifeScreenMessageSprite[0] = new Sprite(
					game.storescreenatlas
							.findRegion("lifescreenfirstmessage"));
			lifeScreenMessageSprite[1] = new Sprite(
					game.storescreenatlas
							.findRegion("lifescreensecondmessage"));
			lifeScreenMessageSprite[2] = new Sprite(
					game.storescreenatlas.findRegion("lifescreenthirdmessage"));
			if (game.lifeCount == 5)
				lifeScreenHeartSprite = new Sprite(
						game.storescreenatlas.findRegion("heartfull"));
			else
				lifeScreenHeartSprite = new Sprite(
						game.storescreenatlas.findRegion("heartbreak"));
		}
	}

}
