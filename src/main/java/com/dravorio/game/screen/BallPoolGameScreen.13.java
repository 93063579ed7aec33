package com.dravorio.game.screen;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.datamodel.DataModel;

import jewel.saga.jewel.quest.ActionResolver;

public class BallPoolGameScreen extends Screen implements InputProcessor {
	private DataModel dm;
	private static boolean tempHelpPressed;
	private static boolean tempExitPressed;
	private static boolean tempResumePressed;
	
	private int levelIdx;	
	private String gemGameClickAnalytics = "Gem in Game Screen Clicked";
	
	/**
	 * Each entry is one cell, passed as is to cellManager.getCoordinate to place a toy.
	 */
	private int[][] toyCells;
	private Sprite[] toySprite;

	private boolean musicToggle;
	private boolean soundToggle;
	private boolean notificationToggle;

	
	private ActionResolver actionResolver;
	private static boolean tweenSetupForStoreScreenGemItemDone = false;	
	private static boolean tweenSetupForStoreScreenComboItemDone = false;	
	private static boolean tweenSetupForStoreScreenSaleItemDone = false;	
	private TweenManager tweenManagerButton = new TweenManager();
	private TweenManager tweenManagerDeal = new TweenManager();
	private float[] gemXY;
	private float[] okXY;
	
	private static boolean reusableButtonIsAddTimeButton = false;
	
	private TextureAtlas startscreensettingpopupatlas;
	private Sprite popUpSprite;
	private Sprite okSprite;
	private Sprite closeSpritePopUp;
	

	private int totalSpecialItems;

	private boolean specialItemTouchDown;

	private int directSpecialItemSelectedIdx;
	private static boolean directSpecialItemSelected = false;
	private boolean dealScreenTriggeredFromStatisticsScreen;

	/**
	 * These arrays run parallel to the special-item icons. Entries 0 to totalSpecialItems - 1 must
	 * exist in each, since directSpecialItemSelectedIdx indexes all of them.
	 */
	private String[] specialItemCounterKey;
	private int[] directSpecialItemCount;
	private int[] directSpecialItemUsableCount;
	private boolean directSpecialItemAvailable = false;

	private Sprite[] iconBaseSpecialItemSprite;
	private float[][] iconBaseSpecialItemSpriteXY;
	private Sprite specialPowerOverIconLockSprite;
	private float elapsedTime;
		
	private float musicToggleButtonX;
	private float musicToggleButtonY;
	private float soundToggleButtonX;
	private float soundToggleButtonY;
	private float notificationToggleButtonX;
	private float notificationToggleButtonY;
	private Sprite musicToggleSprite;
	private Sprite soundToggleSprite;
	private Sprite notificationToggleSprite;
	
	private CellManager cellManager;
	private BallManager ballManager;
	private boolean timeAddedAfterFailure;
	
	/**
	 * These flags are static, so their values are shared by every instance of this screen and
	 * outlive any one of them.
	 */
	private static boolean helpPressed = false;
	private static boolean exitPressed = false;
	private static boolean settingPressed = false;
	private static boolean pausePressed = false;
	private static boolean gemStoreSelected = false;	
	private static boolean storeSelected = false;

	
	private float pauseX;
	private float pauseY;
	
	

		/**
		 * Goal flags 1 to 4 pair with BREAKING_BALL entries 0 to 3, one index lower, and flag 5 is
		 * the toy. Flag 0 is not read here. If an entry matches none of the colours, that sprite
		 * keeps whatever it held before.
		 */
		private void setGoalLeftFitting(){														
			if(dm.getGoalForLevelFlag(levelIdx)[1]){
				if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.red)){
					game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquarered")));					
				}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.violet)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquareviolet")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.green)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquaregreen")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.pink)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquarepink")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.orange)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquareorange")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.any)){
	    			game.goalLeftFittingSquareSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingsquareany")));
	    		}
			}
			if(dm.getGoalForLevelFlag(levelIdx)[2]){
				if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.red)){
					game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectanglered")));					
				}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.violet)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectangleviolet")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.green)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectanglegreen")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.pink)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectanglepink")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.orange)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectangleorange")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.any)){
	    			game.goalLeftFittingRectangleSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingrectangleany")));
	    		}
			}
			if(dm.getGoalForLevelFlag(levelIdx)[3]){
				if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.red)){
					game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusred")));					
				}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.violet)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusviolet")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.green)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusgreen")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.pink)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingpluspink")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.orange)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusorange")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.any)){
	    			game.goalLeftFittingPlusSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingplusany")));
	    		}
			}
			if(dm.getGoalForLevelFlag(levelIdx)[4]){
				if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.red)){
					game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossred")));					
				}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.violet)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossviolet")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.green)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossgreen")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.pink)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrosspink")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.orange)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossorange")));
	    		}
	    		else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.any)){
	    			game.goalLeftFittingCrossSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingcrossany")));
	    		}
			}		
			if(dm.getGoalForLevelFlag(levelIdx)[5]){
				game.goalLeftFittingToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goalleftfittingtoy")));						
			}						
		}
	
	/**
	 * toySprite is reset to null and stays null when the level has no toy cells, so readers must
	 * check for null.
	 */
	private void setToyAsPerLevel(){
		toySprite = null;
		if(toyCells.length > 0){
		toySprite = new Sprite[toyCells.length];			
			for(int i = 0; i < toyCells.length; i++){
				// A new Texture is loaded from the file for every toy and gets its own linear
				// filter. Each sprite is placed at the screen coordinate of its cell.
				toySprite[i] = new Sprite(new Texture(Gdx.files.internal("data/toysprite1.png")));
				float[] coords = cellManager.getCoordinate(toyCells[i]);
				toySprite[i].setPosition(coords[0], coords[1]);
				toySprite[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
	}
	
	/**
	 * Checks run in order and the first hit wins. The close area is tested first, so it takes any
	 * touch that also lies over a toggle or the OK button.
	 */
	private void handleTouchInSettingScreen(float x, float y){
	      // close button area around the popup's top-right corner
	      if ((x >= game.SCREEN_WIDTH/2 + popUpSprite.getRegionWidth()/2 - closeSpritePopUp.getRegionWidth())&&
	    		  (x <= game.SCREEN_WIDTH/2 + popUpSprite.getRegionWidth()/2 + closeSpritePopUp.getRegionWidth())&&
	    		  (y >= game.SCREEN_HEIGHT/2 + popUpSprite.getRegionHeight()/2 - closeSpritePopUp.getRegionHeight())&&
					(y <= game.SCREEN_HEIGHT/2 + popUpSprite.getRegionHeight()/2 + closeSpritePopUp.getRegionHeight())){
	    	playClickSound();
			setTimeLineTweenSequenceForSettingPopUpUp();	
		}
	      else if(checkBoundaries(x, y, musicToggleButtonX, musicToggleButtonY, musicToggleSprite)){
			  playClickSound();
			  musicToggle = !musicToggle;
			  if(musicToggle){
				  musicToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));				  
			  }
			  else{
				  musicToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));				  
			  }
			  saveSettingState();
				// The toggle shrinks to 0.81 and bounces back to full scale over half a second on
				// tweenManagerButton.
				musicToggleSprite.setScale(0.81f);
				Tween.to(musicToggleSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT).start(tweenManagerButton);
			  saveSettingState();
		}
		else if(checkBoundaries(x, y, soundToggleButtonX, soundToggleButtonY, soundToggleSprite)){
			playClickSound();
			soundToggle = !soundToggle;
			// Sound state is also pushed to both managers so their own sounds follow the toggle;
			// music has no such push here.
			ballManager.setSoundToggleStatus(soundToggle);
			cellManager.setSoundToggleStatus(soundToggle);
			if(soundToggle){
				soundToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));				  
			}
			else{
				soundToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));				  
			}
			  saveSettingState();
				soundToggleSprite.setScale(0.81f);
				Tween.to(soundToggleSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT).start(tweenManagerButton);
			saveSettingState();								
		}
		else if(checkBoundaries(x, y, notificationToggleButtonX, notificationToggleButtonY, notificationToggleSprite)){
			playClickSound();
			notificationToggle = !notificationToggle;
			if(notificationToggle){
				notificationToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleon")));				  
			}
			else{
				notificationToggleSprite.setRegion(new TextureRegion(startscreensettingpopupatlas.findRegion("toggleoff")));				  
			}
			  saveSettingState();
				notificationToggleSprite.setScale(0.81f);
				Tween.to(notificationToggleSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT).start(tweenManagerButton);
			saveSettingState();												
		}
		else if(checkBoundaries(x, y, okXY[0], okXY[1], okSprite)){
			playClickSound();
			okSprite.setScale(0.93f);
			Tween.to(okSprite, 4, 0.5f).target(1, 1).ease(Bounce.OUT).start(tweenManagerButton);
			setTimeLineTweenSequenceForSettingPopUpUp();
		}	
	}
	
	/**
	 * Grid touches are tested first, so a touch inside the grid never reaches the pause, gem or
	 * special-item buttons.
	 */
	private void handleTouchInGameScreen(Vector3 touchPosition){
		if(cellManager.touchInGridArea(touchPosition.x, touchPosition.y)){
			processGameScreenTouch(touchPosition, false);
		}   
		else if(checkBoundaries(touchPosition.x, touchPosition.y, pauseX, pauseY, game.pauseSprite)){
			  playClickSound();
			  setupGameTextureForPauseFunction();
			  setTimeLineTweenSequenceForPauseFunctionDown();
			  helpPressed = false;
			  exitPressed = false;						
			  settingPressed = false;
			  tempHelpPressed = false;
			  tempExitPressed = false;
			  tempResumePressed = false;
			  pausePressed = true;
		  }
			else if(checkBoundaries(touchPosition.x, touchPosition.y, gemXY[0], gemXY[1], game.gemSprite)){
				playClickSound();
				// The gem button does nothing past the click sound unless isIABAvailable(true)
				// reports true. The store tween flags are reset so the store screen sets its
				// tweens up again.
				if(actionResolver.isIABAvailable(true)){
					tweenSetupForStoreScreenGemItemDone = false;
					tweenSetupForStoreScreenComboItemDone = false;
					tweenSetupForStoreScreenSaleItemDone = false;					
					actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx + 1) + " " + gemGameClickAnalytics);				
					game.gemSprite.setScale(0.9f);
					Tween.to(game.gemSprite, 4, 0.81f).target(1, 1).ease(Bounce.OUT).start(tweenManagerDeal);
					storeSelected = true;
					gemStoreSelected = true;					
				}				
			}			
			else if(totalSpecialItems > 0){
					directSpecialItemSelected = false;
					dealScreenTriggeredFromStatisticsScreen = false;	
					for(int i = 0; i < totalSpecialItems; i++){
						if(checkBoundaries(touchPosition.x, touchPosition.y, iconBaseSpecialItemSpriteXY[i][0], iconBaseSpecialItemSpriteXY[i][1], iconBaseSpecialItemSprite[i])){
							directSpecialItemSelectedIdx = i;
							directSpecialItemSelected = true;
							specialItemTouchDown = false;
							playClickSound();
							// These events report levelIdx as it stands, while the gem event above
							// reports levelIdx + 1.
							if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.HAMMER_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Hammer Clicked");							
							}
							else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.ARROW_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Arrow Clicked");							
							}
							else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MAGIC_WAND_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Magic Wand Clicked");							
							}else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.STOP_SPAWN_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Stop Spawn Clicked");							
							}else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)){
								actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + " Destroy 50 % Clicked");							
							}
							break;
						}											
					}		
					if(directSpecialItemSelected)
						validateSpecialItemRequest();				
				}				
		}	
	
	/**
	 * The order of the checks sets precedence. With both counts positive the item is available.
	 * Otherwise a usable count of zero or less shows the lock overlay, even when the stock count
	 * is also zero. Only a positive usable count with an empty stock opens the deal bar.
	 */
	private void validateSpecialItemRequest(){
			if((directSpecialItemCount[directSpecialItemSelectedIdx] > 0)&&(directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0)){
				directSpecialItemAvailable = true;
				// When the reusable button is the add-time button, using an item also restarts the
				// elapsed timer and marks that time was added after failure.
				if(reusableButtonIsAddTimeButton){
					timeAddedAfterFailure = true;
					elapsedTime = 0;
				}
				// Only hammer, arrow and magic wand start the special-power tween; the other item
				// keys skip it.
				if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.HAMMER_COUNT) || specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.ARROW_COUNT) || specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MAGIC_WAND_COUNT)){
					setTimeLineTweenSequenceForSpecialPower();	
				}
			}			
			else if(directSpecialItemUsableCount[directSpecialItemSelectedIdx] <= 0){
				directSpecialItemAvailable = false;
				setDirectSpecialItem();
				setTimeLineTweenSequenceForSpecialPowerOverUp();
			}
			else if(directSpecialItemCount[directSpecialItemSelectedIdx] <= 0){			
				setupDealBar();
			}
	}
	
	/**
	 * Marks the item unavailable, then builds the deal board's textures, coordinates and button
	 * positions before its entry tween starts.
	 */
	private void setupDealBar(){
		directSpecialItemAvailable = false;
		setupGameTextureForDealBoard();
		calcCoordinatesForDealScreen();
		setPositionForDealButtons();
		setTimeLineTweenSequenceForDealCome();
	}

	/**
	 * Picks the lock overlay for the selected item key. A key matching none of these leaves the
	 * previous overlay in place. Region names must match the atlas exactly as spelled, including
	 * the capital in Iconbasehammerlock.
	 */
	private void setDirectSpecialItem(){
		if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.TIME_COUNT)){				
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasetimelock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MOVE_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasemovelock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.HAMMER_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("Iconbasehammerlock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.ARROW_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasedoubleheadarrowlock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.MAGIC_WAND_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasemagicwandlock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.STOP_SPAWN_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasestopspawnlock")));
		}
		else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)){
			specialPowerOverIconLockSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("iconbasedestroy50perclock")));
		}
	}

}
