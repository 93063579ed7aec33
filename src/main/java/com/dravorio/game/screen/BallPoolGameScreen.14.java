package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Quint;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorsafen.camera.OrthoCamera;

/**
 * Screen that runs three tween animations: the deal board, the special-power banner and the icon
 * flash. Their state flags are static because the static callbacks below can only write static
 * fields, so every instance of this screen shares them.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor {

	private OrthoCamera camera;

	/**
	 * Each animation has its own manager, so killing one (as the deal and flash methods do before
	 * starting) never cancels the other two.
	 */
	private TweenManager tweenManagerFlash = new TweenManager();
	private TweenManager tweenManagerDeal = new TweenManager();
	private TweenManager tweenManagerSpecialPowerOver = new TweenManager();
	// Tween
	private static TweenCallback callbackSpecialPowerUp = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> tween) {
			tweenSpecialPowerUpDone = true;
		}
	};
	/**
	 * Runs when the banner has finished sliding away. It clears both the "showing" flag and the
	 * item selection, so a new selection can only start after this.
	 */
	private static TweenCallback callbackSpecialPowerDown = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> tween) {
			tweenSpecialPowerOverShow = false;
			directSpecialItemSelected = false;
		}
	};

	private static TweenCallback callbackDealCome = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> tween) {
			tweenDealShowing = true;
		}
	};
	/**
	 * Closing the deal board is the only place shown that clears processingSpecialPowerRequest.
	 * Until this tween completes, a pending request stays marked as in progress.
	 */
	private static TweenCallback callbackDealGo = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> tween) {
			tweenDealShowing = false;
			directSpecialItemSelected = false;
			processingSpecialPowerRequest = false;
		}
	};
	private static TweenCallback callbackFlash = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> tween) {
			showFlash = false;
		}
	};

	private static boolean tweenSpecialPowerOverShow;

	private static boolean showFlash;

	private Sprite specialPowerOverIconLockSprite;

	private Sprite[] dealItemSprite;
	private Sprite[] dealItemCountSprite;
	private Sprite[] dealBarSprite;
	private Sprite[] dealClaimSprite;
	private Sprite specialPowerOverSprite;
	private Sprite dealBoardSprite;
	private Sprite dealBoardHeadingSprite;
	private Sprite addGemsSprite;
	private Sprite closeDealBoardSprite;
	private Sprite iconBaseSuccessFlashSprite;

	private String specialItemCounterKey[];

	private int dealItemCount[];

	private float dealBoardSpriteXY[];
	private float dealBoardHeadingSpriteXY[];
	private float addGemsSpriteXY[];
	private float closeDealBoardSpriteXY[];
	private float dealBarSpriteXY[][];
	private float dealClaimSpriteXY[][];
	private float dealItemSpriteXY[][];
	private float dealItemCountSpriteXY[][];
	private float iconBaseSpecialItemSpriteXY[][];
	private int directSpecialItemSelectedIdx;
	private int dealSpendGemsCount[];



	/**
	 * Slides the banner up from one full height below the origin to (0, 0). The lock icon moves
	 * with it and ends at x=20, vertically centred on the banner.
	 */
	private void setTimeLineTweenSequenceForSpecialPowerOverUp() {
		// Set before the tween starts, so the flag is already true while the banner is still
		// moving in.
		tweenSpecialPowerOverShow = true;
		specialPowerOverSprite.setPosition(0, -specialPowerOverSprite.getHeight());
		specialPowerOverIconLockSprite.setPosition(20, -specialPowerOverSprite.getHeight() - specialPowerOverSprite.getHeight()/2 + specialPowerOverIconLockSprite.getHeight()/2);		
		float tween_time=0.5f;
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(specialPowerOverSprite, 3, tween_time).target(0, 0).ease(Back.IN))
				.push(Tween.to(specialPowerOverIconLockSprite, 3, tween_time).target(20, specialPowerOverSprite.getHeight()/2 - specialPowerOverIconLockSprite.getHeight()/2).ease(Back.IN))
				.end() // Close Parallel
				.setCallback(callbackSpecialPowerUp)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerSpecialPowerOver);				

	}
	/**
	 * Holds the banner for 3.2 s and then slides it out over 0.5 s, so it is hidden about 3.7 s
	 * after this call. The flag only drops in callbackSpecialPowerDown.
	 */
	private void setTimeLineTweenSequenceForSpecialPowerOverDown() {
		tweenSpecialPowerOverShow = true;
		float tween_time=0.5f;
		Timeline.createSequence()	
				.pushPause(3.2f)
				.beginParallel()
				.push(Tween.to(specialPowerOverSprite, 3, tween_time).target(0, -specialPowerOverSprite.getHeight()).ease(Back.OUT))
				.push(Tween.to(specialPowerOverIconLockSprite, 3, tween_time).target(20, -(specialPowerOverSprite.getHeight()/2 + specialPowerOverSprite.getHeight())).ease(Back.OUT))
				.end() // Close Parallel
				.setCallback(callbackSpecialPowerDown)
				.setCallbackTriggers(TweenCallback.COMPLETE)
				.start(tweenManagerSpecialPowerOver);

	}
	/**
	 * Any running close tween is killed first so the two tweens never fight over the same sprites.
	 */
	private void setTimeLineTweenSequenceForDealCome() {
		killTweenManagers(tweenManagerDeal);
		float tween_time=0.41f;
		// The board starts slightly flatter than its resting vertical scale, 0.7142. The tween
		// then overshoots to that scale with Back.OUT. The layout in calcCoordinatesForDealScreen
		// assumes the same 0.7142 factor, so both must change together.
		dealBoardSprite.setScale(1,0.69f);
		dealBoardHeadingSprite.setScale(0.97f);
		addGemsSprite.setScale(0.9f);
		closeDealBoardSprite.setScale(0.9f);
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(dealBoardSprite, 4, tween_time).target(1,0.7142f).ease(Back.OUT))
		.push(Tween.to(dealBoardHeadingSprite, 4, tween_time).target(1,1f).ease(Back.OUT))
		.push(Tween.to(addGemsSprite, 4, tween_time).target(1,1f).ease(Back.OUT))
		.push(Tween.to(closeDealBoardSprite, 4, tween_time).target(1,1f).ease(Back.OUT))
		.setCallback(callbackDealCome)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.end()
		.start(tweenManagerDeal);
	}
	/**
	 * Kills a still-running open tween so that, on a quick open and close, only this close tween
	 * runs and its callback fires.
	 */
	private void setTimeLineTweenSequenceForDealGo() {
		killTweenManagers(tweenManagerDeal);
		float tween_time=0.41f;
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(dealBoardSprite, 4, tween_time).target(1,0.68f).ease(Back.IN))
		.push(Tween.to(dealBoardHeadingSprite, 4, tween_time).target(0.96f,0.96f).ease(Back.IN))
		.push(Tween.to(addGemsSprite, 4, tween_time).target(0.95f,0.95f).ease(Back.IN))
		.push(Tween.to(closeDealBoardSprite, 4, tween_time).target(0.96f,0.96f).ease(Back.IN))
		.setCallback(callbackDealGo)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.end()
		.start(tweenManagerDeal);
	}
	/**
	 * Restarts the flash on the currently selected icon base. Position, alpha and scale are reset
	 * on every call, so a repeated trigger begins again from 0.7 alpha and scale 1. It does not
	 * continue the old tween.
	 */
	private void setTimeLineTweenSequenceForIconBaseFlash() {
		showFlash = true;
		float tween_time=1.4f;
		float max_size=1.1f;
		float min_alpha=1;
		iconBaseSuccessFlashSprite.setPosition(iconBaseSpecialItemSpriteXY[directSpecialItemSelectedIdx][0],
				iconBaseSpecialItemSpriteXY[directSpecialItemSelectedIdx][1]);
		iconBaseSuccessFlashSprite.setAlpha(0.7f);
		iconBaseSuccessFlashSprite.setScale(1);
		// Killed after the reset so a callback from the previous flash cannot clear showFlash for
		// this one.
		killTweenManagers(tweenManagerFlash);
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(iconBaseSuccessFlashSprite, 4, tween_time).target(max_size,max_size).ease(Quint.OUT))
		.push(Tween.to(iconBaseSuccessFlashSprite, 8, tween_time).target(min_alpha).ease(Quint.OUT))
		.setCallback(callbackFlash)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.end()
		.start(tweenManagerFlash);

	}
	/**
	 * Applies coordinates from calcCoordinatesForDealScreen, which must have run first. All four
	 * per-row arrays need at least 3 entries.
	 */
	private void setPositionForDealButtons() {
		dealBoardSprite.setPosition(dealBoardSpriteXY[0],dealBoardSpriteXY[1]);
		dealBoardHeadingSprite.setPosition(dealBoardHeadingSpriteXY[0],dealBoardHeadingSpriteXY[1]);
		addGemsSprite.setPosition(addGemsSpriteXY[0],addGemsSpriteXY[1]);
		closeDealBoardSprite.setPosition(closeDealBoardSpriteXY[0],closeDealBoardSpriteXY[1]);
		for(int i=0;i<3;i++) {
			dealBarSprite[i].setPosition(dealBarSpriteXY[i][0],dealBarSpriteXY[i][1]);
			dealClaimSprite[i].setPosition(dealClaimSpriteXY[i][0],dealClaimSpriteXY[i][1]);
			dealItemSprite[i].setPosition(dealItemSpriteXY[i][0],dealItemSpriteXY[i][1]);
			dealItemCountSprite[i].setPosition(dealItemCountSpriteXY[i][0],dealItemCountSpriteXY[i][1]);
		}
	}
	/**
	 * The shared board sprites are built once, guarded only by dealBoardSprite. The item and count
	 * sprites are rebuilt on every call for the selected item. The copy loops take their length
	 * from the source table, so dealSpendGemsCount and dealItemCount must be at least that long.
	 */
	private void setupGameTextureForDealBoard() {
		if(dealBoardSprite==null) {
			dealBoardSprite = new Sprite(game.storescreenatlas.findRegion("storeboard"));
			dealBoardHeadingSprite= new Sprite(game.storescreenatlas.findRegion("dealboardheading"));
			closeDealBoardSprite= new Sprite(game.storescreenatlas.findRegion("close"));
			dealBarSprite[0] = new Sprite(game.storescreenatlas.findRegion("dealbar"));
			dealBarSprite[1] = new Sprite(game.storescreenatlas.findRegion("dealbar"));
			dealBarSprite[2] = new Sprite(game.storescreenatlas.findRegion("dealbar"));
			addGemsSprite = new Sprite(game.storescreenatlas.findRegion("addcoins"));
			dealClaimSprite[0]  = new Sprite(game.storescreenatlas.findRegion("storeclaim"));
			dealClaimSprite[1]  = new Sprite(game.storescreenatlas.findRegion("storeclaim"));
			dealClaimSprite[2]  = new Sprite(game.storescreenatlas.findRegion("storeclaim"));
		}
		// If no key matches, the sprites, prices and counts from the previous selection are left
		// unchanged.
		if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.TIME_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("timebig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("timebig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("timebig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus100"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus130"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus200"));
			for(int i=0;i<game.spendGemsForTimesCount.length;i++) {
				dealSpendGemsCount[i] = game.spendGemsForTimesCount[i];
				dealItemCount[i] = game.buyTimesCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MOVE_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("movebig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("movebig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("movebig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus10"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus25"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus50"));
			for(int i=0;i<game.spendGemsForMovesCount.length;i++) {
				dealSpendGemsCount[i] = game.spendGemsForMovesCount[i];
				dealItemCount[i] = game.buyMovesCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.HAMMER_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("hammerbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("hammerbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("hammerbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[1].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[1][i];
				dealItemCount[i] = game.buyHammerCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.ARROW_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("doubleheadarrowbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("doubleheadarrowbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("doubleheadarrowbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[2].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[2][i];
				dealItemCount[i] = game.buyArrowCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MAGIC_WAND_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("magicwandbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("magicwandbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("magicwandbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[3].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[3][i];
				dealItemCount[i] = game.buyMagicWandCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.STOP_SPAWN_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stopspawnbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stopspawnbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stopspawnbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[3].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[4][i];
				dealItemCount[i] = game.buyStopSpawnCount[i];
			}
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)) {
			dealItemSprite[0]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("destroy50percbig")));
			dealItemSprite[1]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("destroy50percbig")));
			dealItemSprite[2]=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("destroy50percbig")));
			dealItemCountSprite[0]=new Sprite(game.storescreenatlas.findRegion("plus1"));
			dealItemCountSprite[1]=new Sprite(game.storescreenatlas.findRegion("plus2"));
			dealItemCountSprite[2]=new Sprite(game.storescreenatlas.findRegion("plus3"));
			for(int i=0;i<game.spendGemsCount[3].length;i++) {
				dealSpendGemsCount[i] = game.spendGemsCount[5][i];
				dealItemCount[i] = game.buyStopSpawnCount[i];
			}
		}
	}
	/**
	 * Reads sprite sizes, so it must run after setupGameTextureForDealBoard. Example: camera y=640
	 * and board height 700 give a scaled half height of 249.97, so tempDealBoardSpritey is 390.03
	 * and the board is drawn at 120.03.
	 */
	private void calcCoordinatesForDealScreen() {
		float gapBetDealBoardSpriteAndBaseSprite=270;
		int gapDealBar=360,barVerticalGap=72;
		// For positioning Store Images
		dealBoardSpriteXY[0] = camera.position.x-dealBoardSprite.getWidth()/2;
		// This places the board 270 below the position that would centre its scaled height on the
		// camera.
		dealBoardSpriteXY[1] = (camera.position.y-dealBoardSprite.getHeight()/2*0.7142f) - gapBetDealBoardSpriteAndBaseSprite;
		float tempDealBoardSpritey = camera.position.y-dealBoardSprite.getHeight()/2*0.7142f;
		dealBoardHeadingSpriteXY[0] =  camera.position.x-dealBoardHeadingSprite.getWidth()/2;
		float gapBetDealBoardSpriteAndHeadingSprite=50;
		// The heading hangs 50 below the board's scaled top edge.
		dealBoardHeadingSpriteXY[1] = tempDealBoardSpritey + dealBoardSprite.getHeight()*0.7142f - dealBoardHeadingSprite.getHeight()*0.7142f/2-gapBetDealBoardSpriteAndHeadingSprite;
		addGemsSpriteXY[0] =  camera.position.x-addGemsSprite.getWidth()/2;
		addGemsSpriteXY[1] = tempDealBoardSpritey+addGemsSprite.getHeight()/2;
		closeDealBoardSpriteXY[0] = dealBoardSpriteXY[0]+dealBoardSprite.getWidth()-closeDealBoardSprite.getRegionWidth()/2 -20;
		closeDealBoardSpriteXY[1] = tempDealBoardSpritey + dealBoardSprite.getHeight()*0.7142f - closeDealBoardSprite.getHeight()*0.7142f/2-60;
		for(int i=0;i<3;i++) {
			dealBarSpriteXY[i][0] = camera.position.x-dealBarSprite[0].getWidth()/2;
			// Bar 0 is 360 below the scaled top. Each following bar is one bar height plus 72
			// lower. For example, with a 100-high bar, bar 0 at y=530 puts bar 1 at 358 and bar 2
			// at 186.
			if(i==0)
				dealBarSpriteXY[i][1] = tempDealBoardSpritey + dealBoardSprite.getHeight()*0.7142f-gapDealBar;
			else
				dealBarSpriteXY[i][1] = dealBarSpriteXY[i-1][1]-barVerticalGap-dealBarSprite[i].getHeight();
			// This right-aligns the claim button 15 inside the bar and centres it vertically on
			// the bar.
			dealClaimSpriteXY[i][0] = dealBarSpriteXY[i][0] + dealBarSprite[i].getWidth() - dealClaimSprite[i].getWidth()-15;
			dealClaimSpriteXY[i][1] = dealBarSpriteXY[i][1]+ dealBarSprite[i].getHeight()/2 - dealClaimSprite[i].getHeight()/2;
			// Insets the item by a tenth of its own width; a 120-wide icon sits 12 in.
			dealItemSpriteXY[i][0] = dealBarSpriteXY[i][0] + dealItemSprite[i].getWidth()/10;
			dealItemSpriteXY[i][1] = dealBarSpriteXY[i][1]+ dealBarSprite[i].getHeight()/2 - dealItemSprite[i].getHeight()/2;
			// The count label follows the item with a gap of a quarter of its own width, or a
			// sixth for the time item.
			int divFact=4;
			if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.TIME_COUNT)) {
				divFact=6;
			}
			dealItemCountSpriteXY[i][0] = dealItemSpriteXY[i][0] + dealItemSprite[i].getWidth() + dealItemCountSprite[i].getWidth()/divFact;
			dealItemCountSpriteXY[i][1] = dealBarSpriteXY[i][1]+ 0.7f*dealBarSprite[i].getHeight() ;
		}
	}
}
