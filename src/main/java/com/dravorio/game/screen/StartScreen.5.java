package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;

/**
 * Main menu screen. It also lays out and animates the store, settings, rating, level and life
 * pop-ups. The pop-up flags are static, so the tween callbacks below, which are static too, can
 * clear them.
 */
public class StartScreen extends Screen implements InputProcessor, GestureDetector.GestureListener {
	
	private GlyphLayout layout;
	private BitmapFont fontArial1;
	
	private static boolean storeSelected;
	private static boolean saleStoreSelected, gemStoreSelected, comboStoreSelected;
	
	private OrthographicCamera camera;
	
	private boolean levelHomeSelected;
	
	private TweenManager tweenManagerStore;
	
	private Sprite storeBoardSprite;
	
	private float[] storeBoardSpriteXY;
	private Sprite closeStoreBoardSprite;
	private float[] closeStoreBoardSpriteXY;
	private Sprite storeBoardHeadingSprite;
	private float[] storeBoardHeadingSpriteXY;
	private Sprite[]  storeButtonSprite;
	private float[][] storeButtonSpriteXY;
	
	private static boolean settingSelected;
	private static boolean ratingSelected;
	private static boolean canShowLevelBoardButton;
	
	private static boolean lifeBarSelected;
	
	/**
	 * Runs only when the store close timeline completes. Clearing both flags there keeps the store
	 * drawn until its shrink animation has finished.
	 */
	private static TweenCallback callbackStoreUpDone = new TweenCallback() {
		@Override
	    public void onEvent(int type, BaseTween<?> source) {
			storeSelected = false;
			tweenSetupForStoreScreenDone = false;
		}
	};
	
	/**
	 * Attached to every gem row's close timeline, so it runs once per row. With zero gem rows it
	 * never runs and the flag stays set.
	 */
	private static TweenCallback callbackStoreGemItemUpDone = new TweenCallback() {
		@Override
	    public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenGemItemDone = false;
		}
	};
	
	/**
	 * Attached to each combo item's close timeline, not to the bar timelines. A combo with no
	 * items therefore never clears the flag.
	 */
	private static TweenCallback callbackStoreComboItemUpDone = new TweenCallback() {
		@Override
	    public void onEvent(int type, BaseTween<?> source) {
			tweenSetupForStoreScreenComboItemDone = false;
		}
	};
	
	private int gemItemCount;
	private Sprite[] gemStorebarSprite;
	private Sprite[] gemStoreGemSprite;
	private Sprite[] gemStoreBuySprite;
	private Sprite[] gemStoreGemItemCountSprite;
	private float[][] barXY;
	private float[][] buyXY;
	
	private int comboItemCount;
	private Sprite[] comboStorebarSprite;
	private Sprite[] comboStoreBuySprite;
	private Sprite[][] comboStoreItemSprite;
	private Sprite[][] comboStoreItemCountSprite;
	private String[][] comboIndivItemCount;
	private String[][] comboStoreItemName;
	
	private Sprite bigSaleSprite;
	private int saleItemCount;

	private Sprite ratingBoardSprite;
	
	@Override
	public void resize(int width, int height) {
		System.out.println("StartScreen - resize ");
		// Built from the game's fixed virtual size, not from the window size passed in, so every
		// coordinate below is in virtual units.
		camera = new OrthographicCamera(game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
		camera.setToOrtho(false, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
		setCamera();
		
		setMovingButtonCoordinates();	
		// The gem, combo and sale layouts hang off storeButtonSpriteXY. The store coordinates must
		// therefore be recomputed before any of them.
		if(storeSelected){
			calcCoordinatesForStoreScreen();
			setPositionForStoreButtons();
			if(gemStoreSelected){
				calcCoordinatesForStoreGemItemScreen();
				setPositionForStoreGemItemButtons();
			}else if(comboStoreSelected){
				calcCoordinatesForStoreComboItemScreen();
				setPositionForStoreComboItemButtons();
			}else if(saleStoreSelected){
				if(saleItemCount == 0){
					// no sale items: center the big sale banner
					bigSaleSprite.setPosition(camera.position.x - bigSaleSprite.getWidth()/2, camera.position.y - bigSaleSprite.getHeight()/2);
				}else{
					calcCoordinatesForStoreSaleItemScreen();
					setPositionForStoreSaleItemButtons();
				}
			}
		}
		if(settingSelected){
			setupGameTextureForSettingPopUpCoordinates();
			setPositionForSettingButtonsAfterResize();
		}
		if(ratingSelected){
			// Rating textures are loaded lazily, so a resize can arrive before they exist.
			if(ratingBoardSprite == null) setRatingScreenTextures();
			calcCoordinatesForRatingScreen();
			setPositionForRatingButtons();
		}
		if(levelHomeSelected){
			canShowLevelBoardButton = true;
			setupGameTextureLevelPopUpCoordinates();
			setPositionForNewLevelPopUpItems();
		} 
		
		if(lifeBarSelected){
			setupGameTextureForLifeScreen();
			calcCoordinatesForLifeScreen();
			setPositionForLifeScreenButtons();
		}
	}

	private void setPositionForStoreButtons() {
		System.out.print("setPositionForStoreButtons()");
		storeBoardSprite.setPosition(storeBoardSpriteXY[0], storeBoardSpriteXY[1]);
		closeStoreBoardSprite.setPosition(closeStoreBoardSpriteXY[0], closeStoreBoardSpriteXY[1]);
		storeBoardHeadingSprite.setPosition(storeBoardHeadingSpriteXY[0], storeBoardHeadingSpriteXY[1]);
		storeButtonSprite[0].setPosition(storeButtonSpriteXY[0][0], storeButtonSpriteXY[0][1]);
		storeButtonSprite[1].setPosition(storeButtonSpriteXY[1][0], storeButtonSpriteXY[1][1]);
		storeButtonSprite[2].setPosition(storeButtonSpriteXY[2][0], storeButtonSpriteXY[2][1]);
	}

	/**
	 * Opening animation. Sprites are placed first and shrunk slightly, then all grow back to scale
	 * 1 in parallel with a Back.OUT overshoot. Gem rows are tweened too, so their sprites must
	 * exist whenever gemItemCount > 0.
	 */
	private void setTimeLineTweenSequenceForStoreDown() {
		float tweenTime = 0.41f;
		float scale = 0.90f;
		setPositionForStoreButtons();
		
		storeBoardSprite.setScale(0.97f);
		storeBoardHeadingSprite.setScale(0.97f);
		storeButtonSprite[0].setScale(scale);
		storeButtonSprite[1].setScale(scale);
		storeButtonSprite[2].setScale(scale);
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(storeBoardSprite, 4, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(storeBoardHeadingSprite, 4, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(closeStoreBoardSprite, 4, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(storeButtonSprite[0], 4, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(storeButtonSprite[1], 4, tweenTime).target(1, 1).ease(Back.OUT))
		.push(Tween.to(storeButtonSprite[2], 4, tweenTime).target(1, 1).ease(Back.OUT))
		.end()
		.start(tweenManagerStore);
		
		for(int i = 0; i < gemItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(gemStorebarSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreGemSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreGemItemCountSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreBuySprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.end()
			.start(tweenManagerStore);
		}
	}
	
	/**
	 * Closing animation. Sprites shrink only to 0.95 or 0.96, not to zero; the COMPLETE callback
	 * then ends the store.
	 */
	private void setTimeLineTweenSequenceForStoreUp() {
		float tweenTime = 0.41f;
		float scale = 0.95f;
		
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(storeBoardSprite, 4, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
		.push(Tween.to(storeBoardHeadingSprite, 4, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
		.push(Tween.to(closeStoreBoardSprite, 4, tweenTime).target(0.96f, 0.96f).ease(Back.IN))
		.push(Tween.to(storeButtonSprite[0], 4, tweenTime).target(scale, scale).ease(Back.IN))
		.push(Tween.to(storeButtonSprite[1], 4, tweenTime).target(scale, scale).ease(Back.IN))
		.push(Tween.to(storeButtonSprite[2], 4, tweenTime).target(scale, scale).ease(Back.IN))
		.setCallback(callbackStoreUpDone)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.end()
		.start(tweenManagerStore);
		
		for(int i = 0; i < gemItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(gemStorebarSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreGemSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreGemItemCountSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreBuySprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.end()
			.start(tweenManagerStore);
		}
	}
	
	/**
	 * Needs the gem arrays allocated with at least gemItemCount slots. The count region name is
	 * built from game.gemItemName[i].
	 */
	private void setStoreScreenGemItemTextures() {
		for(int i = 0; i < gemItemCount; i++){
			gemStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
			gemStoreGemSprite[i] = new Sprite(game.storescreenatlas.findRegion("storecoin"));
			gemStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
			gemStoreGemItemCountSprite[i] = new Sprite(game.storescreenatlas.findRegion("gemsitemcount"+game.gemItemName[i]));
		}
	}
	
	/**
	 * Replaces barXY and buyXY, which are shared with the combo layout, so the last calc call
	 * decides what the draw code reads. Y grows upward. Example: buttons at y 600, bar height 80
	 * gives bar 0 at 500 and bar 1 at 410.
	 */
	private void calcCoordinatesForStoreGemItemScreen(){
		int gap = 20;
		int barVerticalGap = 10;
		barXY = new float[gemItemCount][2];
		buyXY = new float[gemItemCount][2];
		for(int i = 0; i < gemItemCount; i++){
			// Every bar uses the same "storebar" region, so row 0's width centres them all.
			barXY[i][0] = camera.position.x - gemStorebarSprite[0].getWidth()/2;
			if(i == 0){
				barXY[i][1] = storeButtonSpriteXY[0][1] - gap - gemStorebarSprite[i].getHeight();
			}else{
				barXY[i][1] = barXY[i-1][1] - barVerticalGap - gemStorebarSprite[i].getHeight();
			}
			
			// Right-aligns the buy button 15 px inside the bar. Example: bar x 40, bar width 400,
			// buy width 100 gives 40 + 400 - 100 - 15 = 325.
			buyXY[i][0] = barXY[i][0] + gemStorebarSprite[i].getWidth() - gemStoreBuySprite[i].getWidth() - 15;
			buyXY[i][1] = barXY[i][1] + gemStorebarSprite[i].getHeight()/2 - gemStoreBuySprite[i].getHeight()/2; 
			
		}
	}
	
	private void setPositionForStoreGemItemButtons(){
		for(int i = 0; i < gemItemCount; i++){
			gemStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
			gemStoreGemSprite[i].setPosition(barXY[i][0] + 10, barXY[i][1] + 10);
			// The count sprite starts 30 px past the gem's horizontal centre, so it overlaps the
			// gem's right half when the gem is wider than 60 px.
			gemStoreGemItemCountSprite[i].setPosition(gemStoreGemSprite[i].getX() + gemStoreGemSprite[i].getWidth()/2 + 30, gemStoreGemSprite[i].getY());
			gemStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
		}
	}
	
	private void showGemItems(SpriteBatch sb){
		for(int i = 0; i < gemItemCount; i++){
			gemStorebarSprite[i].draw(sb);
			gemStoreGemSprite[i].draw(sb);
			gemStoreGemItemCountSprite[i].draw(sb);
			gemStoreBuySprite[i].draw(sb);
			// Measures the price so it can end 30 px left of the buy button. BitmapFont draws from
			// the text's top, so adding half the height centres it on the bar.
			layout.setText(fontArial1, game.gemItemPrice[i]);
			fontArial1.draw(sb, game.gemItemPrice[i], buyXY[i][0] - layout.width - 30, 
					barXY[i][1] + gemStorebarSprite[i].getHeight()/2 + layout.height/2);
			
		}
	}
	
	/**
	 * The whole store is not re-animated here, only the gem rows. They are placed first so the
	 * growth happens at their final positions.
	 */
	private void setTimeLineTweenSequenceForStoreGemItemDown() {
		float tweenTime = 0.41f;
		float scale = 0.90f;
		setPositionForStoreGemItemButtons();
		
		for(int i = 0; i < gemItemCount; i++){
			gemStorebarSprite[i].setScale(scale);
			gemStoreGemSprite[i].setScale(scale);
			gemStoreGemItemCountSprite[i].setScale(scale);
			gemStoreBuySprite[i].setScale(scale);
		}
		
		for(int i = 0; i < gemItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(gemStorebarSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreGemSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreGemItemCountSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(gemStoreBuySprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.end()
			.start(tweenManagerStore);
		}
		
	}
	
	private void setTimeLineTweenSequenceForStoreGemItemUp() {
		float tweenTime = 0.41f;
		float scale = 0.95f;
		
		for(int i = 0; i < gemItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(gemStorebarSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreGemSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreGemItemCountSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(gemStoreBuySprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.setCallback(callbackStoreGemItemUpDone)
			.setCallbackTriggers(TweenCallback.COMPLETE)
			.end()
			.start(tweenManagerStore);
		}
	}
	
	/**
	 * The combo arrays and comboStoreItemName must be filled beforehand. A name matching none of
	 * the five items leaves that slot's sprite unchanged.
	 */
	private void setStoreScreenComboItemTextures() {
		for(int i = 0; i < comboItemCount; i++){
			comboStorebarSprite[i] = new Sprite(game.storescreenatlas.findRegion("storebar"));
			comboStoreBuySprite[i] = new Sprite(game.storescreenatlas.findRegion("storebuy"));
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				if(comboStoreItemName[i][j].equals(game.stringHammer)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombohammer"));
				}else if(comboStoreItemName[i][j].equals(game.stringArrow)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecomboarrow"));
				}else if(comboStoreItemName[i][j].equals(game.stringMagicWand)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombomagicwand"));
				}else if(comboStoreItemName[i][j].equals(game.stringStopSpawn)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombostopspawn"));
				}else if(comboStoreItemName[i][j].equals(game.stringDestroy)){
					comboStoreItemSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("storecombodestroy"));
				}
				comboStoreItemCountSprite[i][j] = new Sprite(game.storescreenatlas.findRegion("comboitemcount"+comboIndivItemCount[i][j]));
			}
		}
	}

	/**
	 * Same stacking as the gem rows, and it overwrites the same barXY and buyXY arrays.
	 */
	private void calcCoordinatesForStoreComboItemScreen() {
		int gap = 20;
		int barVerticalGap = 10;
		barXY = new float[comboItemCount][2];
		buyXY = new float[comboItemCount][2];
		for(int i = 0; i < comboItemCount; i++){
			barXY[i][0] = camera.position.x - comboStorebarSprite[0].getWidth()/2;
			if(i == 0){
				barXY[i][1] = storeButtonSpriteXY[0][1] - gap - comboStorebarSprite[i].getHeight();
			}else{
				barXY[i][1] = barXY[i-1][1] - barVerticalGap - comboStorebarSprite[i].getHeight();
			}
			
			buyXY[i][0] = barXY[i][0] + comboStorebarSprite[i].getWidth() - comboStoreBuySprite[i].getWidth() - 15;
			buyXY[i][1] = barXY[i][1] + comboStorebarSprite[i].getHeight()/2 - comboStoreBuySprite[i].getHeight()/2; 
			
		}
	}

	private void setPositionForStoreComboItemButtons() {
		for(int i = 0; i < comboItemCount; i++){
			comboStorebarSprite[i].setPosition(barXY[i][0], barXY[i][1]);
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				if(j == 0){
					// the first item gets an extra left margin inside the bar
					comboStoreItemSprite[i][j].setPosition(barXY[i][0] + 20 + (j + 1)*10 + (j*(comboStoreItemSprite[i][j].getWidth() + comboStoreItemSprite[i][j].getWidth())),
							barXY[i][1] + comboStorebarSprite[i].getHeight()/2 - comboStoreItemSprite[i][j].getHeight()/2);
					comboStoreItemCountSprite[i][j].setPosition(comboStoreItemSprite[i][j].getX() + comboStoreItemSprite[i][j].getWidth() + 10,
							comboStoreItemSprite[i][j].getY());
				}else{
					comboStoreItemSprite[i][j].setPosition(barXY[i][0] + (j + 1)*10 + (j*(comboStoreItemSprite[i][j].getWidth() + comboStoreItemSprite[i][j].getWidth())),
							barXY[i][1] + comboStorebarSprite[i].getHeight()/2 - comboStoreItemSprite[i][j].getHeight()/2);
					comboStoreItemCountSprite[i][j].setPosition(comboStoreItemSprite[i][j].getX() + comboStoreItemSprite[i][j].getWidth() + 10,
							comboStoreItemSprite[i][j].getY());
				}
			}
			comboStoreBuySprite[i].setPosition(buyXY[i][0], buyXY[i][1]);
		}
	}

	private void showComboItems(SpriteBatch sb) {
		for(int i = 0; i < comboItemCount; i++){
			comboStorebarSprite[i].draw(sb);
			comboStoreBuySprite[i].draw(sb);
			layout.setText(fontArial1, game.comboItemPrice[i]);
			fontArial1.draw(sb, game.comboItemPrice[i], buyXY[i][0] - layout.width - 30, 
					barXY[i][1] + comboStorebarSprite[i].getHeight()/2 + layout.height/2);
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				comboStoreItemSprite[i][j].draw(sb);
				comboStoreItemCountSprite[i][j].draw(sb);
			}
		}
	}

	/**
	 * Bars and buy buttons get one timeline per row, and each item gets its own, all with the same
	 * duration.
	 */
	private void setTimeLineTweenSequenceForStoreComboItemDown() {
		float tweenTime = 0.41f;
		float scale = 0.90f;
		setPositionForStoreComboItemButtons();
		
		for(int i = 0; i < comboItemCount; i++){
			comboStorebarSprite[i].setScale(scale);
			comboStoreBuySprite[i].setScale(scale);
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				comboStoreItemSprite[i][j].setScale(scale);
				comboStoreItemCountSprite[i][j].setScale(scale);
			}
		}
		
		for(int i = 0; i < comboItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(comboStorebarSprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.push(Tween.to(comboStoreBuySprite[i], 4, tweenTime).target(1, 1).ease(Back.OUT))
			.end()
			.start(tweenManagerStore);
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(comboStoreItemSprite[i][j], 4, tweenTime).target(1, 1).ease(Back.OUT))
				.push(Tween.to(comboStoreItemCountSprite[i][j], 4, tweenTime).target(1, 1).ease(Back.OUT))
				.end()
				.start(tweenManagerStore);
			}
		}
	}

	/**
	 * Only the per-item timelines carry the completion callback. It fires once per item, not once
	 * per row.
	 */
	private void setTimeLineTweenSequenceForStoreComboItemUp() {
		float tweenTime = 0.41f;
		float scale = 0.95f;
		
		for(int i = 0; i < comboItemCount; i++){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(comboStorebarSprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.push(Tween.to(comboStoreBuySprite[i], 4, tweenTime).target(scale, scale).ease(Back.IN))
			.end()
			.start(tweenManagerStore);
			
			for(int j = 0; j < comboStoreItemSprite[i].length; j++){
				Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(comboStoreItemSprite[i][j], 4, tweenTime).target(scale, scale).ease(Back.IN))
				.push(Tween.to(comboStoreItemCountSprite[i][j], 4, tweenTime).target(scale, scale).ease(Back.IN))
				.setCallback(callbackStoreComboItemUpDone)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.end()
				.start(tweenManagerStore);
			}
		}
	}

}
