package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.datamodel.DataModel;

import jewel.saga.jewel.quest.ActionResolver;

public class BallPoolGameScreen extends Screen implements InputProcessor{

	private OrthoCamera camera;
	
	private GlyphLayout layout = new GlyphLayout();
	private BitmapFont fontArial1;
	
	//Special Item Counter
	private int[] directSpecialItemCount;
	private String[] specialItemCounterKey;
	
	private Preferences prefs;
	private String socialShareType;
	
	// DataModel
	private DataModel dm;
	private int[][] BLOCK_CELLS_LEVEL;
	private int[] gridForLevel;
	
	private ActionResolver actionResolver;
	
	private String GPLUS1;
	private String GOOGLE_APP_INVITE;
	private String GOOGLE_INTERACTIVE_POST;
	private String COMPLIMENT_TIME_KEY;
	private String COMPLIMENT_TIME_DONT_NOTE;
	private String COMPLIMENT_GEM_COUNT;
	
	private int maxGemLimit;
	private int complimentTimeIntervalInMin;
	
	private void setPositionForStoreComboItemButtons() {
		for (int i = 0; i < comboItemCount; i++) {
			comboStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);

			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				//First item gets extra starting padding
				if(j == 0) {
					// The first item in a row starts 20 px further in, so with j = 0 it sits 30 px
					// from the bar's left edge. Later items step by 10 px plus twice the item
					// width per index. Each item is vertically centred on its bar.
					comboStoreItemSprite[i][j].setPosition(barXY[i][0] + 20 + (j + 1) * 10
							+ j * (comboStoreItemSprite[i][j].getWidth() + comboStoreItemSprite[i][j].getWidth()),
							barXY[i][1] + comboStorebarSprite[i].getHeight() / 2
							- comboStoreItemSprite[i][j].getHeight() / 2);
					
					// The count sprite sits 10 px right of its item, on the same baseline.
					comboStoreItemCountSprite[i][j].setPosition(comboStoreItemSprite[i][j].getX()
							+ comboStoreItemSprite[i][j].getWidth() + 10, comboStoreItemSprite[i][j].getY());
				}else {
					comboStoreItemSprite[i][j].setPosition(barXY[i][0] + (j + 1) * 10
							+ j * (comboStoreItemSprite[i][j].getWidth() + comboStoreItemSprite[i][j].getWidth()),
							barXY[i][1] + comboStorebarSprite[i].getHeight() / 2
									- comboStoreItemSprite[i][j].getHeight() / 2);
					
					comboStoreItemCountSprite[i][j].setPosition(comboStoreItemSprite[i][j].getX()
							+ comboStoreItemSprite[i][j].getWidth() + 10, comboStoreItemSprite[i][j].getY());
				}
			}
			
			comboStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
		}
	}
	
	private void showComboItems(SpriteBatch sb) {
		for (int i = 0; i < comboItemCount; i++) {
			comboStorebarSprite[i].draw(sb);
			comboStoreBuySprite[i].draw(sb);
			
			// The price is measured first so it can be right-aligned 30 px left of the buy button.
			// Adding half the text height centres it vertically.
			layout.setText(fontArial1, game.comboItemPrice[i]);
			
			fontArial1.draw(sb, game.comboItemPrice[i], 
			buyXY[i][0] - layout.width - 30, 
			barXY[i][1] + gemStorebarSprite[i].getHeight() / 2 + layout.height / 2);
			
			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				comboStoreItemSprite[i][j].draw(sb);
				comboStoreItemCountSprite[i][j].draw(sb);
			}
		}
	}
	
	private void setTimeLineTweenSequenceForStoreComboItemDown() {
		float tweenTime = 0.41f;
		float scale = 0.9f;
		
		// Positions are reset before scaling, so the grow-in always starts from the laid-out
		// places even after an earlier animation.
		setPositionForStoreComboItemButtons();
		
		for (int i = 0; i < comboItemCount; i++) {
			comboStorebarSprite[i].setScale(scale);
			comboStoreBuySprite[i].setScale(scale);
			
			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				comboStoreItemSprite[i][j].setScale(scale);
				comboStoreItemCountSprite[i][j].setScale(scale);
			}
		}
		
		for (int i = 0; i < comboItemCount; i++) {
			
			// Each row animates from 0.9 back to 1 with Back.OUT overshoot. Bar and buy button run
			// in parallel, and each item pair has its own timeline on the same manager.
			Timeline.createSequence().beginParallel()
					.push(Tween.to(comboStorebarSprite[i], 4, tweenTime)
							.target(1f, 1f).ease(Back.OUT))
					.push(Tween.to(comboStoreBuySprite[i], 4, tweenTime)
							.target(1f, 1f).ease(Back.OUT))
							.end().start(tweenManagerStore);
			
			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				Timeline.createSequence().beginParallel()
				.push(Tween.to(comboStoreItemSprite[i][j], 4, tweenTime)
						.target(1f, 1f).ease(Back.OUT))
				.push(Tween.to(comboStoreItemCountSprite[i][j], 4, tweenTime)
						.target(1f, 1f).ease(Back.OUT)).end().start(tweenManagerStore);
			}
		}
	}
	
	/**
	 * This fires at the end of every item-pair timeline, so it can run several times per close. A
	 * row with no item sprites never clears the flag.
	 */
	private static TweenCallback callbackStoreComboItemUpDone = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenComboItemDone = false;
		}
	};
	
	private void setTimeLineTweenSequenceForStoreComboItemUp() {
		float tweenTime = 0.41f;
		float scale = 0.95f;
		
		// This shrinks to 0.95 with Back.IN. Only the item-pair timelines carry the completion
		// callback.
		for (int i = 0; i < comboItemCount; i++) {
			
			Timeline.createSequence().beginParallel()
					.push(Tween.to(comboStorebarSprite[i], 4, tweenTime)
							.target(scale, scale).ease(Back.IN))
					.push(Tween.to(comboStoreBuySprite[i], 4, tweenTime)
							.target(scale, scale).ease(Back.IN))
							.end().start(tweenManagerStore);
					
			for (int j = 0; j < comboStoreItemSprite[i].length; j++) {
				Timeline.createSequence().beginParallel()
				.push(Tween.to(comboStoreItemSprite[i][j], 4, tweenTime)
						.target(scale, scale).ease(Back.IN))
				.push(Tween.to(comboStoreItemCountSprite[i][j], 4, tweenTime)
						.target(scale, scale).ease(Back.IN))
						.setCallback(callbackStoreComboItemUpDone)
						.setCallbackTriggers(
								TweenCallback.END)
								.end().start(tweenManagerStore);
			}
		}
	}
	
	private void reconAfterPurchase() {
		int i;
		
		// A negative index means no pending gem purchase. Otherwise it indexes SKU_GEM_COUNT.
		i = actionResolver.isAnyGemRecon();
		if(i >= 0) {
			System.out.println("gemsCount before buying : "  + prefs.getInteger(game.GEMS_COUNT));
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT) + game.SKU_GEM_COUNT[i]);
			prefs.flush();
			System.out.println("gemsCount after  buying : "  + prefs.getInteger(game.GEMS_COUNT));
		}
		
		i = actionResolver.isAnyComboRecon();
		if(i >= 0) {
			// Each combo index grants a fixed pair of items. An index above 4 grants nothing.
			if(i == 0) {
				comboRecon(i, game.HAMMER_COUNT, game.MAGIC_WAND_COUNT);
			}else if(i == 1) {
				comboRecon(i, game.HAMMER_COUNT, game.ARROW_COUNT);
			}else if(i == 2) {
				comboRecon(i, game.MAGIC_WAND_COUNT, game.ARROW_COUNT);
			}else if(i == 3) {
				comboRecon(i, game.STOP_SPAWN_COUNT, game.DESTROY_50_PERC_COUNT);
			}else if(i == 4) {
				comboRecon(i, game.DESTROY_50_PERC_COUNT, game.MAGIC_WAND_COUNT);
			}
		}
		
		i = actionResolver.isAnySaleRecon();
		if(i >= 0) {
			System.out.println("gemsCount before buying : "  + prefs.getInteger(game.GEMS_COUNT));
			System.out.println("gemsCount before buying+ sale item gem : "  + game.SKU_GEM_COUNT[game.saleGemPointer[i]]);
			// A sale index is mapped through saleGemPointer to a gem SKU before the amount is
			// looked up.
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT) + game.SKU_GEM_COUNT[game.saleGemPointer[i]]);
			prefs.flush();
			System.out.println("gemsCount after  buying : "  + prefs.getInteger(game.GEMS_COUNT));
		}
	}
	
	private void comboRecon(int i, String item1CountKey, String item2CountKey) {
		System.out.println(item1CountKey + " before buying : "  + prefs.getInteger(item1CountKey));
		System.out.println(item2CountKey + " before buying : "  + prefs.getInteger(item2CountKey));
		
		// The counts are stored as strings, so a non-numeric entry throws NumberFormatException
		// before anything is flushed.
		prefs.putInteger(item1CountKey, prefs.getInteger(item1CountKey) + Integer.valueOf(comboIndivItemCount[i][0]));
		prefs.putInteger(item2CountKey, prefs.getInteger(item2CountKey) + Integer.valueOf(comboIndivItemCount[i][1]));
		prefs.flush();
		System.out.println(item1CountKey + " after buying : "  + prefs.getInteger(item1CountKey));
		System.out.println(item2CountKey + " after buying : "  + prefs.getInteger(item2CountKey));
		
		// Only keys listed in specialItemCounterKey update a counter shown on screen. Other keys
		// are ignored.
		updateScreen(item1CountKey);
		updateScreen(item2CountKey);
	}
	
	private void updateScreen(String itemCountKey) {
		for (int n = 0; n < specialItemCounterKey.length; n++) {
			if(itemCountKey.equals(specialItemCounterKey[n])) {
				directSpecialItemCount[n] = prefs.getInteger(specialItemCounterKey[n]);
				break;
			}
		}
	}
	
	//Maps a model name to its index in the data model
	private void setModelDetails(String model) {
		// A model matching none of the names falls back to index 0.
		int n = 0;
		if(model.equals(game.model1)) {
			n = 0;
		}else if(model.equals(game.model2)) {
			n = 1;
		}else if(model.equals(game.model3)) {
			n = 2;
		}else if(model.equals(game.model4)) {
			n = 3;
		}else if(model.equals(game.model5)) {
			n = 4;
		}else if(model.equals(game.model6)) {
			n = 5;
		}else if(model.equals(game.model7)) {
			n = 6;
		}else if(model.equals(game.model8)) {
			n = 7;
		}else if(model.equals(game.model9)) {
			n = 8;
		}else if(model.equals(game.model10)) {
			n = 9;
		}else if(model.equals(game.model11)) {
			n = 10;
		}else if(model.equals(game.model12)) {
			n = 11;
		}else if(model.equals(game.model13)) {
			n = 12;
		}else if(model.equals(game.model14)) {
			n = 13;
		}else if(model.equals(game.model15)) {
			n = 14;
		}else if(model.equals(game.model16)) {
			n = 15;
		}else if(model.equals(game.model17)) {
			n = 16;
		}else if(model.equals(game.model18)) {
			n = 17;
		}else if(model.equals(game.model19)) {
			n = 18;
		}else if(model.equals(game.model20)) {
			n = 19;
		}else if(model.equals(game.model21)) {
			n = 20;
		}else if(model.equals(game.model22)) {
			n = 21;
		}else if(model.equals(game.model23)) {
			n = 22;
		}else if(model.equals(game.model24)) {
			n = 23;
		}else if(model.equals(game.model25)) {
			n = 24;
		}else if(model.equals(game.model26)) {
			n = 25;
		}else if(model.equals(game.model27)) {
			n = 26;
		}else if(model.equals(game.model28)) {
			n = 27;
		}else if(model.equals(game.model29)) {
			n = 28;
		}else if(model.equals(game.model30)) {
			n = 29;
		}else if(model.equals(game.model31)) {
			n = 30;
		}else if(model.equals(game.model32)) {
			n = 31;
		}else if(model.equals(game.model33)) {
			n = 32;
		}
		
		BLOCK_CELLS_LEVEL = dm.getBLOCK_CELLS_LEVEL_AS_PER_MODEL(n);
		gridForLevel = dm.getGridForLevelAsPerModel(n);
	}
	
	private void reconAferSharing() {
		socialShareType = actionResolver.isAnySocialSharingDone();
		System.out.println("socialShareType in Screen : " + socialShareType);
		// The null check must come first. canComplimentGem is evaluated last, so the grant counter
		// only moves for a matching share type.
		if(socialShareType != null && (socialShareType.equals(GPLUS1)
				|| socialShareType.equals(GOOGLE_INTERACTIVE_POST) || socialShareType.equals(GOOGLE_APP_INVITE))
				&& canComplimentGem()) {
			System.out.println("gemsCount before adding 1 gem : "  + prefs.getInteger(game.GEMS_COUNT));
			prefs.putInteger(game.GEMS_COUNT, prefs.getInteger(game.GEMS_COUNT) + game.REWARD_GEM_COUNT);
			prefs.flush();
			System.out.println("gemsCount after  adding 1 gem : "  + prefs.getInteger(game.GEMS_COUNT));
		}
	}
	
	//Limits compliment gems to maxGemLimit, then waits complimentTimeIntervalInMin before resetting
	private boolean canComplimentGem() {
		boolean canCompliment = true;
		// The count starts at 0 when the key is missing. This increment is persisted by the
		// caller's flush.
		if(prefs.getInteger(COMPLIMENT_GEM_COUNT, 0) < maxGemLimit) {
			prefs.putInteger(COMPLIMENT_GEM_COUNT, prefs.getInteger(COMPLIMENT_GEM_COUNT, 0) + 1);
		}else if(!prefs.getBoolean(COMPLIMENT_TIME_DONT_NOTE, false)) {
			//Limit reached: note the time once
			prefs.putLong(COMPLIMENT_TIME_KEY, System.currentTimeMillis());
			prefs.putBoolean(COMPLIMENT_TIME_DONT_NOTE, true);
			prefs.flush();
			canCompliment = false;
		}else {
			// Integer division truncates: 119,999 ms elapsed gives 1 minute. Because the test is
			// strict, exactly complimentTimeIntervalInMin minutes is not enough.
			long min = (System.currentTimeMillis() - prefs.getLong(COMPLIMENT_TIME_KEY, 0L)) / 1000L / 60L;
			if(min > complimentTimeIntervalInMin) {
				// The count is set to 1, not 0, because the current share already uses one grant.
				prefs.putInteger(COMPLIMENT_GEM_COUNT, 1);
				prefs.putBoolean(COMPLIMENT_TIME_DONT_NOTE, false);
				actionResolver.toastMessage("Time Reset");
			}else {
				actionResolver.toastMessage("You can try after 24 hours");
				canCompliment = false;
			}
		}
		return canCompliment;
	}
	
	private String[][] comboIndivItemCount;
	
	private float[][] barXY;
	private float[][] buyXY;
	
	private int comboItemCount;
	
	private Sprite[] gemStorebarSprite;
	private Sprite[] comboStorebarSprite;
	private Sprite[] comboStoreBuySprite;
	
	//Specially used in combo item
	private Sprite[][] comboStoreItemSprite;
	private Sprite[][] comboStoreItemCountSprite;
	
	private float[][] storeButtonSpriteXY;
	
	private TweenManager tweenManagerStore = new TweenManager();
	
	private void calcCoordinatesForStoreComboItemScreen() {
		int topGap = 20;
		int barVerticalGap = topGap / 2;
		
		barXY = new float[comboItemCount][2];
		buyXY = new float[comboItemCount][2];
		
		for (int i = 0; i < comboItemCount; i++) {
			// Every row is centred using the first bar's width.
			barXY[i][0] = camera.position.x - comboStorebarSprite[0].getWidth() / 2;
			
			//First combo item to be below store box
			if(i == 0) {
				// The rows stack downward. With the store button at y = 800 and bars 100 high, row
				// 0 is at 680 and row 1 at 680 - 10 - 100 = 570.
				barXY[i][1] = storeButtonSpriteXY[0][1] - topGap - comboStorebarSprite[i].getHeight();
			}else {
				barXY[i][1] = barXY[i - 1][1] - barVerticalGap - comboStorebarSprite[i].getHeight();
			}
			
			//Buy button at the right end of the bar, vertically centered
			buyXY[i][0] = barXY[i][0] + comboStorebarSprite[i].getWidth() - comboStoreBuySprite[i].getWidth() - 15;
			buyXY[i][1] = barXY[i][1] + comboStorebarSprite[i].getHeight() / 2 - comboStoreBuySprite[i].getHeight() / 2;
		}
	}
	
}
