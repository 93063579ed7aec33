package com.dravorio.game.screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.datamodel.DataModel;

/**
 * Game screen for the ball pool board. It builds the HUD sprites and their coordinates, and it
 * owns the per-level special item slots.
 */
public class BallPoolGameScreen extends Screen implements
		InputProcessor {

	private String HAMMER_DRAG = "Drag and drop the hammer near the ball";
	private String ARROW_DRAG = "Drag and drop the arrow near the ball";
	private String WAND_DRAG = "Drag and drop the wand near the ball";
	private String STOP_SPAWN = "Stop spawning new balls for next 3 moves";
	private String DESTROY_50_PERC = "Destroy 50 % of Balls in board";

	private Sprite magicStarsSprite;
	private Sprite movesTimesSprite;
	private Sprite levelNumberSprite, levelNumberSpriteStatistics;
	private Sprite movesTimesFlashSprite;
	private Sprite specialPowerOverSprite;

	/** Special Power & Magic Wizard Variables used for Tween and spriting **/
	private int iconBaseGapX, iconBaseMarginX;
	/**
	 * All arrays in this block are indexed by packed slot, from 0 to totalSpecialItems - 1, not by
	 * item kind.
	 */
	private Sprite[] iconBaseSpecialItemSprite, directSpecialItemSprite;
	private Sprite[] iconLockSprite, iconLockTransparentSprite;
	private boolean[] iconLockTweendone;
	private float[][] iconBaseSpecialItemSpriteXY;
	private String[] directSpecialItemExhaustMsg;
	private int[] directSpecialItemCount, directSpecialItemUsableCount;
	private String[] specialItemName, specialPowerDragAndDrop, specialItemCounterKey;	
	private Sprite iconBaseSuccessFlashSprite;
	
	private int gap;
	private int levelX, levelY, levelNumberX, levelNumberY, movesX, movesY,
			movesTimesLeftFittingX, movesTimesLeftFittingY;
	private int scoreNumberX, scoreNumberY, movesHurdleNumberX,
			movesHurdleNumberY;
	/**
	 * This counts the special items enabled for the current level and sets the length of every
	 * slot array.
	 */
	private int totalSpecialItems;

	private Preferences prefs;
	private float[][] starXY;
	private float[] gemXY;
	private DataModel dm;
	private CellManager cellManager;
	private int levelIdx;


	private void setSpecialItemTexture() {
		magicStarsSprite = new Sprite(new TextureRegion(
				game.gameScreenAtlas.findRegion("magicstars")));
		movesTimesFlashSprite = new Sprite(new TextureRegion(
				game.gameScreenAtlas.findRegion("movestimesflash")));

		// The aspect2 layout uses its own image for the special power panel. Like any new Texture,
		// it must be disposed by its owner.
		if (game.aspect2) {
			specialPowerOverSprite = new Sprite(new Texture(
					Gdx.files.internal("data/specialpoweroveraspect2.png")));
		} else
			specialPowerOverSprite = new Sprite(new Texture(
					Gdx.files.internal("data/specialpowerover.png")));

		/** Count the special items enabled for this level **/
		for (int n = 0; n < dm.getSpecialItemFlag(levelIdx).length; n++) {
			// This adds to totalSpecialItems without resetting it. The arrays below match the
			// enabled flags only when the count starts at zero.
			if (dm.getSpecialItemFlag(levelIdx)[n])
				totalSpecialItems++;
		}

		iconBaseSpecialItemSprite = new Sprite[totalSpecialItems];
		directSpecialItemSprite = new Sprite[totalSpecialItems];
		iconBaseSpecialItemSpriteXY = new float[totalSpecialItems][2];
		directSpecialItemCount = new int[totalSpecialItems];
		directSpecialItemUsableCount = new int[totalSpecialItems];
		specialItemName = new String[totalSpecialItems];
		specialItemCounterKey = new String[totalSpecialItems];
		specialPowerDragAndDrop = new String[totalSpecialItems];
		iconLockSprite = new Sprite[totalSpecialItems];
		iconLockTweendone = new boolean[totalSpecialItems];
		iconLockTransparentSprite = new Sprite[totalSpecialItems];
		directSpecialItemExhaustMsg = new String[totalSpecialItems];

		iconBaseSuccessFlashSprite = new Sprite(new TextureRegion(
				game.gameScreenAtlas.findRegion("iconbasesuccessflash")));
		int idx = 0;
		// n is the item kind and idx is the packed slot. Only enabled kinds take a slot, so the
		// slot of a kind shifts when an earlier kind is disabled. Each enabled flag must be one of
		// 0 to 5. A higher index has no branch and its counted slot stays null.
		for (int n = 0; n < dm.getSpecialItemFlag(levelIdx).length; n++) {
			if (dm.getSpecialItemFlag(levelIdx)[n]) {
				if (n == 0) {
					// Slot kind 0 is a time item on time-limited levels and a moves item
					// otherwise. It takes element 0 or 1 of the moves/times usable counts. This
					// kind never sets specialPowerDragAndDrop, so that entry stays null.
					if (dm.getTimeHurdleSwitch(levelIdx)) {
						directSpecialItemUsableCount[idx] = dm
								.getSpecialItemMovesTimesUsableCount(levelIdx)[0];
						iconBaseSpecialItemSprite[idx] = new Sprite(
								new TextureRegion(
										game.gameScreenAtlas
												.findRegion("iconbasetime")));
						directSpecialItemSprite[idx] = new Sprite(
								new TextureRegion(
										game.gameScreenAtlas
												.findRegion("iconbasetime")));
						specialItemCounterKey[idx] = game.TIME_COUNT;
						// Preferences.getInteger returns 0 for a key that was never stored, so an
						// item never saved counts as none owned.
						directSpecialItemCount[idx] = prefs
								.getInteger(game.TIME_COUNT);
						specialItemName[idx] = game.stringTime;
						// Above 1 the message reads "seconds"; 0 and 1 both read "second".
						if (directSpecialItemUsableCount[idx] > 1) {
							directSpecialItemExhaustMsg[idx] = "You have exhausted "
									+ directSpecialItemUsableCount[idx]
									+ " seconds";
						} else
							directSpecialItemExhaustMsg[idx] = "You have exhausted "
									+ directSpecialItemUsableCount[idx]
									+ " second";
					} else {
						directSpecialItemUsableCount[idx] = dm
								.getSpecialItemMovesTimesUsableCount(levelIdx)[1];
						iconBaseSpecialItemSprite[idx] = new Sprite(
								new TextureRegion(
										game.gameScreenAtlas
												.findRegion("iconbasemove")));
						directSpecialItemSprite[idx] = new Sprite(
								new TextureRegion(
										game.gameScreenAtlas
												.findRegion("iconbasemove")));
						specialItemCounterKey[idx] = game.MOVE_COUNT;
						directSpecialItemCount[idx] = prefs
								.getInteger(game.MOVE_COUNT);
						specialItemName[idx] = game.stringTime;
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx] + " moves";
					}
					
					// Target slots are filled from the right edge leftwards and stored at the
					// reversed index, so XY index 0 holds the leftmost slot. The width of sprite 0
					// is used for every slot, so the layout assumes all base icons share one
					// width. With SCREEN_WIDTH 480, width 60, gap 10 and margin 5: idx 0 gives
					// 415, stored last; idx 1 gives 345.
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					// The start position lies past the right edge, so the icon begins off-screen.
					// Each icon is one width plus one gap further out: with width 60 and gap 10,
					// idx 0 starts at 490 and idx 1 at 560 on a 480-wide screen.
					iconBaseSpecialItemSprite[idx].setPosition(game.SCREEN_WIDTH
							+ iconBaseGapX
							+ (iconBaseSpecialItemSprite[idx].getRegionWidth() + iconBaseGapX)
							* idx, 0f);
					// Each slot gets its own lock sprites, so the position and alpha of one lock
					// can change without touching the others.
					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));
					idx++;
				} else if (n == 1) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasehammer")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("hammerbig")));
					specialItemCounterKey[idx] = game.HAMMER_COUNT;
					specialPowerDragAndDrop[idx] = HAMMER_DRAG;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.HAMMER_COUNT);
					specialItemName[idx] = game.stringHammer;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);
					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					directSpecialItemExhaustMsg[idx] = "You have exhausted "
							+ directSpecialItemUsableCount[idx] + " hammers";
					// The plural is used only above 1, so both 0 and 1 take the singular form.
					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " hammers";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx] + " hammer";

					idx++;
				} else if (n == 2) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasedoubleheadarrow")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("doubleheadarrowbig")));
					specialItemCounterKey[idx] = game.ARROW_COUNT;
					specialPowerDragAndDrop[idx] = ARROW_DRAG;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.ARROW_COUNT);
					specialItemName[idx] = game.stringArrow;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);
					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx] + " arrows";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx] + " arrow";

					idx++;
				} else if (n == 3) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasemagicwand")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("magicwandbig")));
					specialItemCounterKey[idx] = game.MAGIC_WAND_COUNT;
					specialPowerDragAndDrop[idx] = WAND_DRAG;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.MAGIC_WAND_COUNT);
					specialItemName[idx] = game.stringMagicWand;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);

					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					directSpecialItemExhaustMsg[idx] = "You have exhausted "
							+ directSpecialItemUsableCount[idx]
							+ " magic wands";
					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " magic wands";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " magic wand";

					idx++;
				} else if (n == 4) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasestopspawn")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("stopspawnbig")));
					specialItemCounterKey[idx] = game.STOP_SPAWN_COUNT;
					specialPowerDragAndDrop[idx] = STOP_SPAWN;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.STOP_SPAWN_COUNT);
					specialItemName[idx] = game.stringStopSpawn;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);

					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					directSpecialItemExhaustMsg[idx] = "You have exhausted "
							+ directSpecialItemUsableCount[idx]
							+ " Stop-Spawn";
					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " Stop-Spawns";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " Stop-Spawn";

					idx++;
				} else if (n == 5) {
					directSpecialItemUsableCount[idx] = dm
							.getSpecialItemUsableCount(levelIdx)[n];
					iconBaseSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasedestroy50perc")));
					directSpecialItemSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbasedestroy50perc")));
					specialItemCounterKey[idx] = game.DESTROY_50_PERC_COUNT;
					specialPowerDragAndDrop[idx] = DESTROY_50_PERC;
					directSpecialItemCount[idx] = prefs
							.getInteger(game.DESTROY_50_PERC_COUNT);
					specialItemName[idx] = game.stringDestroy50Perc;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][0] = game.SCREEN_WIDTH
							- (idx + 1)
							* iconBaseSpecialItemSprite[0].getRegionWidth()
							- iconBaseGapX * idx - iconBaseMarginX;
					iconBaseSpecialItemSpriteXY[totalSpecialItems - 1 - idx][1] = 0f;

					iconBaseSpecialItemSprite[idx]
							.setPosition(game.SCREEN_WIDTH
									+ iconBaseGapX
									+ (iconBaseSpecialItemSprite[idx]
											.getRegionWidth() + iconBaseGapX)
									* idx, 0f);
					iconLockSprite[idx] = new Sprite(new TextureRegion(
							game.gameScreenAtlas.findRegion("iconlock")));
					iconLockTransparentSprite[idx] = new Sprite(
							new TextureRegion(
									game.gameScreenAtlas
											.findRegion("iconbaselocktransparent")));

					directSpecialItemExhaustMsg[idx] = "You have exhausted "
							+ directSpecialItemUsableCount[idx] + " destroy";
					if (directSpecialItemUsableCount[idx] > 1)
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " destroys";
					else
						directSpecialItemExhaustMsg[idx] = "You have exhausted "
								+ directSpecialItemUsableCount[idx]
								+ " destroy";

					idx++;
				}
			}
		}
	}

	/**
	 * The badge image follows the level's time hurdle switch, as the kind 0 slot does.
	 */
	private void setMovesTimesTexture() {

		if (dm.getTimeHurdleSwitch(levelIdx))
			movesTimesSprite = new Sprite(new TextureRegion(
					game.gameScreenAtlas.findRegion("time")));
		else
			movesTimesSprite = new Sprite(new TextureRegion(
					game.gameScreenAtlas.findRegion("moves")));

	}

	private void setLevelNumberTexture() {
		// levelIdx is zero-based, so level index 0 loads data/1.png. Each sprite gets its own
		// Texture loaded from the same file. Both must be disposed separately.
		levelNumberSprite = new Sprite(new Texture(Gdx.files.internal("data/"
				+ (levelIdx + 1) + ".png")));
		levelNumberSpriteStatistics = new Sprite(new Texture(
				Gdx.files.internal("data/" + (levelIdx + 1) + ".png")));

		// Linear filtering smooths the number images when they are drawn scaled.
		levelNumberSprite.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		levelNumberSpriteStatistics.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
	}

	/**
	 * This reads levelNumberSprite, movesTimesSprite and cellManager, and it writes into starXY
	 * and gemXY. The textures must be set and those arrays allocated before this runs.
	 */
	private void setGameTextureCoordinates() {
		// Integer division truncates before the result is stored. With SCREEN_WIDTH 480 and a
		// label 201 wide, levelX is 240 - 100 = 140.
		levelX = game.SCREEN_WIDTH / 2 - game.levelSprite.getRegionWidth() / 2;
		levelY = game.SCREEN_HEIGHT - gap - game.levelSprite.getRegionHeight();

		// The three stars are laid out around the centre C of the level label plus the level
		// number. With star width 40 and gap 10, the left star's x is C-70, the middle C-20 and
		// the right C+30, which leaves a gap of 10 on each side of the middle star.
		starXY[0][0] = game.SCREEN_WIDTH
				/ 2
				- game.levelSprite.getRegionWidth()
				/ 2
				+ (game.levelSprite.getRegionWidth() + levelNumberSprite
						.getRegionWidth()) / 2
				- game.starSpriteDisabled[0].getRegionWidth() / 2
				- gap
				- game.starSpriteDisabled[0].getRegionWidth();
		// The outer stars sit 2.25 gaps below the label and the middle star 1.5 gaps below it.
		// This raises the middle star by 0.75 gap.
		starXY[0][1] = game.SCREEN_HEIGHT - gap
				- game.levelSprite.getRegionHeight()
				- game.starSpriteDisabled[0].getRegionHeight() - gap * 2.25f;

		starXY[1][0] = game.SCREEN_WIDTH
				/ 2
				- game.levelSprite.getRegionWidth()
				/ 2
				+ (game.levelSprite.getRegionWidth() + levelNumberSprite
						.getRegionWidth()) / 2
				- game.starSpriteDisabled[0].getRegionWidth() / 2;
		starXY[1][1] = game.SCREEN_HEIGHT - gap
				- game.levelSprite.getRegionHeight()
				- game.starSpriteDisabled[0].getRegionHeight() - 1.5f * gap;

		starXY[2][0] = game.SCREEN_WIDTH
				/ 2
				- game.levelSprite.getRegionWidth()
				/ 2
				+ (game.levelSprite.getRegionWidth() + levelNumberSprite
						.getRegionWidth()) / 2
				+ game.starSpriteDisabled[0].getRegionWidth() / 2
				+ gap;

		starXY[2][1] = game.SCREEN_HEIGHT - gap
				- game.levelSprite.getRegionHeight()
				- game.starSpriteDisabled[0].getRegionHeight() - gap * 2.25f;

		// The level number starts at the right edge of the level label.
		levelNumberX = game.SCREEN_WIDTH / 2
				- game.levelSprite.getRegionWidth() / 2
				+ game.levelSprite.getRegionWidth();
		levelNumberY = game.SCREEN_HEIGHT - gap
				- game.levelSprite.getRegionHeight();

		movesX = game.SCREEN_WIDTH - movesTimesSprite.getRegionWidth() - gap;
		// The moves/time badge sits 30 px plus one gap above the board's top border row. The
		// fitting coordinates below use the same values.
		movesY = (int) ((cellManager.getTopBorderRowCoordinates() + 30) + gap);

		movesTimesLeftFittingX = game.SCREEN_WIDTH
				- movesTimesSprite.getRegionWidth() - gap;
		movesTimesLeftFittingY = (int) ((cellManager.getTopBorderRowCoordinates() + 30) + gap);

		// The number is centred in the part of the score sprite to the right of its first 81 px.
		// With a width of 241 this gives 80 + 81 = 161.
		scoreNumberX = (game.scoreSprite.getRegionWidth() - 81) / 2 + 81;
		scoreNumberY = game.SCREEN_HEIGHT - gap
				- game.scoreSprite.getRegionHeight() / 2;
		// The hurdle number sits at the badge's horizontal centre plus 27 px, and 40 px above the
		// badge's base.
		movesHurdleNumberX = game.SCREEN_WIDTH - gap
				- movesTimesSprite.getRegionWidth() / 2 + 10 + 17;
		movesHurdleNumberY = (int) ((cellManager.getTopBorderRowCoordinates() + 30) + gap + 40);

		gemXY[0] = 45;
		// The int literal -0 is 0, so this stores 0f.
		gemXY[1] = -0;

	}

}
