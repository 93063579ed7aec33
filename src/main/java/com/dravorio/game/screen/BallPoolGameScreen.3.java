package com.dravorio.game.screen;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.GFX.GFX;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.core.bfs.alogrithm.BFS;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.ballpool.manager.LayerCell;
import com.dravorio.game.datamodel.DataModel;
import com.dravorio.game.tween.SpriteTween;
import java.util.List;

import jewel.saga.jewel.quest.ActionResolver;

public class BallPoolGameScreen extends Screen implements InputProcessor {
	
	//variables for the tweening
	private static boolean additionPressed;
	private static boolean directSpecialItemSelected;
	private static boolean doNextLevelSetupOnce;
	private static boolean iconTweenCompleted;
	private static boolean pausePressed;
	private static boolean reusableButtonIsAddMovesButton;
	private static boolean reusableButtonIsAddPowerButton;
	private static boolean reusableButtonIsAddTimeButton;
	private static boolean statisticsExit;
	private static boolean tweenOverForActualStar;
	private static boolean tweenOverForTwinkleStar;
	private static boolean tweenRetryCompleted;
	private static boolean tweenReusableButtonCompleted;
	private static boolean tweenSetupForStatisticsPopUpUpDone;
	private static boolean tweenStatisticsDownDone;
	private static boolean tweenStatisticsUpDone;
	private static boolean[] tweenSocialIconCompleted = new boolean[6];
	
	private int[][] BLOCK_CELLS_LEVEL;
	private BallManager ballManager;
	private BFS bfsAlgo;
	private boolean boardOver;
	private OrthoCamera camera;
	private CellManager cellManager;
	private int directSpecialItemSelectedIdx;
	
	/*
	 * This array hold the information about the Direct Special item used by the player
	 * 1. Increase moves
	 * 2. increase time
	 * 3. power 
	 */
	private int[] directSpecialItemUsableCount;
	
	private boolean doAdditionRequestOnceDone;
	private boolean doTweenSetupForActualStar;
	private BitmapFont fontArial;
	private BitmapFont fontArial1;
	private BitmapFont fontArial2;
	private BitmapFont fontArial3;
	private BitmapFont fontInstruction;
	private BitmapFont fontLarge;
	private BitmapFont fontNormal;
	private BitmapFont fontNormalColoured;
	private BitmapFont fontNormalColouredAlpha;
	private BitmapFont fontNumber;
	private boolean gameOver;
	private TextureAtlas gameScreenStatisticsPopupAtlas;
	private int[] gridForLevel;
	private boolean leaderBoardSubmitOnceDone;
	private boolean movedToStartScreen;
	private boolean movesOver;
	private boolean nextPressed;
	private float pauseX;
	private float pauseY;
	ParticleEffect pe;
	private Sprite popUpSprite;
	
	//state of application will be saved in the preference file
	private Preferences prefs;
	
	private Sprite progressBarMovesTimesSprite;
	private boolean retryPressed;
	private boolean soundToggle;
	private boolean starUpdateDone;
	private boolean timeOver;
	private int[][] toyCells;
	private boolean tweenLevelClearedPopUpShownOnce;
	private Sprite twinkleSprite;
	private int[][] wallCells;
	private SpriteBatch lSB = new SpriteBatch();
	
	/**
	 * This integer array will hold x and y offsets for the Twinkle stars 
	 */
	private int[][] twinkleStarPositionXY  = {
			//x,y
			{55,19},//first twinkle
			{88,41},//second twinkle
			{21,76},//third twinkle
			{5,55},//forth twinkle
			{15,13},//fifth
			{23,75}//sixth
			
	};
	
	//TweenManager Classes for the actual stars and the twinkle star
	private TweenManager tweenManagerForActualStar = new TweenManager();
	private TweenManager tweenManagerForTwinkleStar = new TweenManager();
	private boolean[] socialIconPressed;
	private int gap;
	private int totalStars;
	//holds the positions of the stars for levels completed
	private float[][] starsInStatisticsXY;
	private Sprite[] starDefaultSpriteLevelCleared;
	private String time;
	
	/**
	 * wall cells
	 */
	private List<LayerCell> wallLayerCell;
	private DataModel dm;
	private ActionResolver actionResolver;
	private int childLevel;
	private int levelIdx;
	
	private void initialSetup() {
		setGoalLeftFitting();
		
		progressBarMovesTimesSprite=new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("progressbarmoves")));
		
		
		prefs=Gdx.app.getPreferences("My_state");
		// Milliseconds become mm:ss and hours are dropped: 125000 gives "02:05", and 3725000 also
		// gives "02:05".
		time=String.format("%02d", dm.getTIME_HURDLE_LEVEL(levelIdx)/1000 % 3600 / 60)+":"+String.format("%02d", dm.getTIME_HURDLE_LEVEL(levelIdx)/1000 % 60);
	
		setGameTextures();
		
		toyCells=null;

		// One of the level's toy layouts is picked at random for each setup.
		toyCells = dm.getTOY_CELLS_LEVEL(levelIdx)[getRandInt(dm.getTOY_CELLS_LEVEL(levelIdx).length)] ;
		
		wallCells=null;

		wallCells = dm.getWALL_CELLS_LEVEL(levelIdx);
		
		// Wall cells are appended and wallLayerCell is not cleared here, so repeated setups add to
		// any cells already in it.
		for(int i=0;i<wallCells.length;i++) {
			wallLayerCell.add(new LayerCell(wallCells[i][0], wallCells[i][1], dm.getWALL_LAYER_LEVEL(levelIdx)));
		}
		
		setModelDetails(dm.getMODEL_LEVEL(levelIdx));
		
		// CellManager must exist before BallManager and BFS, which both take their grid from it.
		cellManager = new CellManager(game.SCREEN_WIDTH, game.SCREEN_HEIGHT,
				gridForLevel[0],gridForLevel[1], levelIdx,BLOCK_CELLS_LEVEL,game.gameScreenAtlas,toyCells,game.gameSound,dm.getTOY_LAYER_LEVEL(levelIdx),dm.getTOY_LAYER_LEVEL_TYPE(levelIdx),dm.getMODEL_LEVEL(levelIdx),wallLayerCell,dm.getWALL_LAYER_LEVEL_TYPE(levelIdx),game.aspect2);
		
		setToyAsPerLevel();
				
		
		setGameTextureCoordinates();
		
		ballManager = new BallManager(game.SCREEN_WIDTH, game.SCREEN_HEIGHT,cellManager,dm.getBALL_COMBINATION_LEVEL(levelIdx),dm.getINITIAL_BALL_LEVEL(levelIdx),dm.getSPAWN_BALLS_BY_LEVEL(levelIdx),BLOCK_CELLS_LEVEL,toyCells,dm.getBREAKING_BALL(levelIdx),game.gameScreenAtlas,game.gameSound,dm.getTOY_LAYER_LEVEL(levelIdx),wallLayerCell,dm.getWALL_LAYER_LEVEL_TYPE(levelIdx));
		
		// BFS gets the same block cells and wall list as the managers, so path search matches the
		// board that is drawn.
		bfsAlgo=new BFS(cellManager.getTotalCol(), cellManager.getTotalRow(), BLOCK_CELLS_LEVEL,wallLayerCell);
		
		FreeTypeFontGenerator generator= new FreeTypeFontGenerator(Gdx.files.internal("data/font.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		
		
		// One parameter object is reused, so each font takes whatever size is set last:
		// fontInstruction, fontNormalColouredAlpha and fontNormalColoured are all 45.
		parameter.size = 55;
		fontNormal = generator.generateFont(parameter);
		parameter.size = 45;
		fontInstruction = generator.generateFont(parameter);
		fontNormalColouredAlpha = generator.generateFont(parameter);
		
		fontNormalColoured=generator.generateFont(parameter);
		fontNormalColoured.setColor(128/255f,2/255f, 2/255f, 1);
		
		parameter.size = 75;
		fontLarge = generator.generateFont(parameter);
		
		FreeTypeFontGenerator generator1= new FreeTypeFontGenerator(Gdx.files.internal("data/bold.ttf"));
		parameter.size = 75;
		fontArial = generator1.generateFont(parameter);
		fontArial.setColor(128/255f,2/255f, 2/255f, 1);
		
		
		FreeTypeFontGenerator generatorLobster= new FreeTypeFontGenerator(Gdx.files.internal("data/lobster.ttf"));
		parameter.size = 63;
		fontNumber = generatorLobster.generateFont(parameter);
		fontNumber.setColor(128/255f,2/255f, 2/255f, 1);
		
		FreeTypeFontGenerator generatorBoldArial= new FreeTypeFontGenerator(Gdx.files.internal("data/boldarial.ttf"));
		
		parameter.size = 50;
		fontArial1 = generatorBoldArial.generateFont(parameter);
		parameter.size = 39;
		fontArial2 = generatorBoldArial.generateFont(parameter);
		parameter.size = 90;
		fontArial3 = generatorBoldArial.generateFont(parameter);
		fontArial3.setColor(128/255f,2/255f, 2/255f, 1);
		// Disposed only after its last font is generated.
		generatorBoldArial.dispose();
		
		
		// Linear filtering keeps the glyphs smooth when scaled.
		fontInstruction.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNormal.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontLarge.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNormalColoured.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNormalColouredAlpha.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontArial.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNumber.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontArial1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontArial2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontArial3.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// The pause button sits in the top-right corner, inset by gap on both axes.
		pauseX=game.SCREEN_WIDTH-game.pauseSprite.getRegionWidth()-gap;
		pauseY=game.SCREEN_HEIGHT-game.pauseSprite.getRegionHeight()-gap;
		
		setGoals();
		
		// Must be registered before any Sprite tween is built, including the one in
		// setupTweenForIcon below.
		Tween.registerAccessor(Sprite.class, new SpriteTween());
		
		/*
		 * get the setting state from the Preference Class
		 */
		getSettingState();
		
		ballManager.setSoundToggleStatus(soundToggle);
		cellManager.setSoundToggleStatus(soundToggle);
	
		setupTweenForIcon();
		
		/**
		 * Below function will play the sound 
		 * specifying the goal state coming up 
		 */
		playGoalComingSound();
	
	}
	
	@Override
	public void update() {
		
		camera.update();
		
	}

	@Override
	public void render(SpriteBatch sb) {
		
		sb.setProjectionMatrix(camera.combined);
		
		sb.begin();
		
		
		
		// iconTweenCompleted is static, so its value is shared by every instance of this screen.
		if(iconTweenCompleted)
			processAfterTweens(sb);
		else
			processInitialTweens(sb);
			
		
		drawingMainScreen(sb);	
		
		timesMovesWriting(sb);
		
		renderingInstructionBoard(sb);
		
		mainScreenButtonsLogic(sb);
		
		// Checked again before the statistics logic, so if gameOverLogic sets movedToStartScreen,
		// the statistics are skipped in the same frame.
		if(!movedToStartScreen){
			gameOverLogic(sb);
		}
		
		/*
		 * moving to the next level from the game screen during this phase
		 */
		
		if(!movedToStartScreen){
			statisticsLogicScreen(sb);
		}
		
		sb.end();
		
	}
	
	private void showLightning(SpriteBatch sb) {
		// Copies the main batch's projection so the lightning is drawn in the same camera space.
		Matrix4 projection = new Matrix4(sb.getProjectionMatrix());
	
		lSB.setProjectionMatrix(projection);
		lSB.begin();
		GFX.setTexture(new Texture(Gdx.files.internal("data/lightning.png")));
		
		GFX.drawChainLightningRandomBetweenPoints(lSB, new Vector2( 0,(game.SCREEN_HEIGHT*.81f)), new Vector2(game.SCREEN_WIDTH/2,(game.SCREEN_HEIGHT*.1f)),  new Vector2 (game.SCREEN_WIDTH/2,(game.SCREEN_HEIGHT*.4f)),41, 3);
		
		lSB.end();
	}
	
	
	private void setupParticles() {
		pe=new ParticleEffect();
		pe.load(Gdx.files.internal("particles.party"), Gdx.files.internal(""));
		((ParticleEmitter) pe.getEmitters().first()).setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
		pe.start();
	}
	
	private void showParticles(SpriteBatch sb) {
		pe.draw(sb);
	}
	
	private void resetParticles() {
		// Resets only a finished effect, so a running one is not restarted.
		if(pe.isComplete())
			pe.reset();
	}
	
	private void updateParticles() {
		pe.update(Gdx.graphics.getDeltaTime());
	}
	
	/**
	 * 
	 * This function will do logic of time line animation of the stars, 
	 * Enabling stars as per their achieved status, moving to the next level,
	 * the addition request and the leaderboard score submission.
	 */

	private void statisticsLogicScreen(SpriteBatch sb) {
		
	
		// Runs only after the statistics popup has come down, while it has not been exited and no
		// reward gems are being added.
		if(tweenStatisticsDownDone && !statisticsExit && !game.addRewardGemsNow){//only after completion of the timeLine tween show the TIMELINE
			tweenManagerForActualStar.update(Gdx.graphics.getDeltaTime());
			
			// One-time setup per popup; it runs again only after doTweenSetupForActualStar is
			// cleared by the special-item resume.
			if(!doTweenSetupForActualStar){
				
				actionResolver.setPlusButtonVisible((int)popUpSprite.getX(),(int)popUpSprite.getY());
				doTweenSetupForActualStar=true;
				int totTweensDone=0;
				// Every star but the last gets a plain tween and the last is flagged true: 3 stars
				// give (false,0), (false,1), (true,2). With 0 or 1 star there is still one call,
				// (true,0).
				for(int i=0;i<totalStars-1;i++){	
					setTimeLineTweenSequenceForActualStar(false,i);
					totTweensDone=i+1;
				}
				setTimeLineTweenSequenceForActualStar(true,totTweensDone);
				
				/**
				 * set x and y of the twinkle star info
				 * and then start it 
				 */
				int randTwink=getRandInt(twinkleStarPositionXY.length);
				if(totalStars > 1){
					int randStar=getRandInt(totalStars);
					twinkleSprite.setPosition(starsInStatisticsXY[randStar][0]+(twinkleStarPositionXY[randTwink][0]), starsInStatisticsXY[randStar][1]+(twinkleStarPositionXY[randTwink][1]));
					twinkleTween();
				}else if(totalStars == 1){
					twinkleSprite.setPosition(starsInStatisticsXY[0][0]+(twinkleStarPositionXY[randTwink][0]), starsInStatisticsXY[0][1]+(twinkleStarPositionXY[randTwink][1]));
					twinkleTween();
				}
				showStatisticsStars(sb);
			}else if(!tweenOverForActualStar){//stars still tweening
				showStatisticsStars(sb);
				
				
			}else{//COMMON
				
				// Done once. Only 1 to 3 stars swap in the enabled image, and
				// starDefaultSpriteLevelCleared needs at least totalStars entries.
				if(!starUpdateDone){
					if(totalStars == 1){
						starDefaultSpriteLevelCleared[0].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
					}
					if(totalStars == 2){
						starDefaultSpriteLevelCleared[0].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
						starDefaultSpriteLevelCleared[1].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
					}
					if(totalStars == 3){
						starDefaultSpriteLevelCleared[0].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
						starDefaultSpriteLevelCleared[1].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
						starDefaultSpriteLevelCleared[2].setRegion(new TextureRegion(gameScreenStatisticsPopupAtlas.findRegion("starenabledlevelcleared")));
					}
					starUpdateDone=true;
				}
				
					// The twinkle and icon handling stop as soon as next, pause or retry is
					// pressed.
					if(!nextPressed && !pausePressed && !retryPressed){
                         		
						// A finished twinkle tween picks one new position, and the flag is cleared
						// so only one pick is made per finish.
						if(tweenOverForTwinkleStar){
							choseNextTwinkle();//selecting the next position for twinkle stars to move
							tweenOverForTwinkleStar=false;
						}
						
						tweenManagerForTwinkleStar.update(Gdx.graphics.getDeltaTime());//twinkle star tween
							
						if(totalStars >= 1)
							twinkleSprite.draw(sb);
					
					// Completion flags are consumed by resetting them to false.
					for(int i = 0; i < tweenSocialIconCompleted.length; i++){
						if(tweenSocialIconCompleted[i]){
							tweenSocialIconCompleted[i] = false;
							
							if(socialIconPressed[i]){}
							
						}					
					}
					
				}//ENDOF Next/pause/retry pressed
				
			}//ENDOF else of actual star tween over
			
			
			// The popup goes back up when the retry tween finishes, or when the reusable-button
			// tween finishes after next was pressed.
			if(tweenRetryCompleted || (tweenReusableButtonCompleted && nextPressed)){//STATISTICS POPUP DOWN out		
			
				if(!tweenSetupForStatisticsPopUpUpDone){
					tweenSetupForStatisticsPopUpUpDone=true;
					// The star count is zeroed once the popup starts to leave.
					totalStars=0;
					setTimeLineTweenSequenceForStatisticsPopUpUp();//statistics up call
				}
				
				// Cleared first so the next-level setup runs only once.
				if(doNextLevelSetupOnce){
					
					doNextLevelSetupOnce = false;
				
					setGameAsPerLevel(childLevel, sb);
									
					setLevelNumberTexture();
					setMovesTimesTexture();
					setSpecialItemTexture();
				
					// Old tweens are killed before the icon tween for the new level is created.
					KillTweens();
					setupTweenForIcon();
					// Clearing both flags stops this block and the addition check from firing
					// again.
					tweenStatisticsDownDone=false;
					tweenStatisticsUpDone=false;
					
				}
				
			}
			
		}
		
		/*
		 * if the addition button was pressed and a direct special item is still usable,
		 * resume the game with that item
		 */
		
		if(tweenStatisticsUpDone && additionPressed && !doAdditionRequestOnceDone){
			// A single press is handled once: the flag is set and the press is cleared.
			doAdditionRequestOnceDone = true;
			additionPressed = false;
		   
			if(reusableButtonIsAddMovesButton || reusableButtonIsAddTimeButton || reusableButtonIsAddPowerButton) {
		        
				if(directSpecialItemUsableCount[directSpecialItemSelectedIdx] > 0){
					// All end-of-level flags are reset so play resumes and the popup and star
					// tweens can run again later.
					gameOver = false;
					directSpecialItemSelected = true;
					doTweenSetupForActualStar = false;
					starUpdateDone = false;
					timeOver=false;
					movesOver=false;
					boardOver=false;
					tweenLevelClearedPopUpShownOnce = false;
					tweenRetryCompleted = false;
					tweenReusableButtonCompleted = false;
					ballManager.setGameOverStatus(false);
					
					validateSpecialItemRequest();
					 
				} else{
					System.out.println("Show the deal bar");
				}	
			}
			
		}
		
		/*
		 * add the level score to the stored leaderboard total and submit it;
		 * the first submission waits until the internet is available
		 */
		if(tweenOverForActualStar && !leaderBoardSubmitOnceDone){
			leaderBoardSubmitOnceDone = true;
			
			//storing the score for the game level win level
			
			prefs.putInteger(game.GPGS_LB_SCORE, prefs.getInteger( game.GPGS_LB_SCORE,0)+ballManager.getScore());
			
			// Flushed before any submission, so the total is kept even if submitting fails.
			prefs.flush();
			
			// If offline, the flag stays false and the first submission is tried again on a later
			// win.
			if(!prefs.getBoolean(game.GPGS_LB_FIRST_TIME_SUBMIT_DONE, false)){
				
				if(actionResolver.isInternetAvailable()){
					prefs.putBoolean( game.GPGS_LB_FIRST_TIME_SUBMIT_DONE, true);
				actionResolver.submitLeaderBoardGPGSFirstTime(prefs.getInteger(game.GPGS_LB_SCORE,0));}
			}else{
				
				// After the first submission, every win sends the whole stored total, not just
				// this level's score.
				actionResolver.submitLeaderBoardGPGSFirstTime(prefs.getInteger(game.GPGS_LB_SCORE,0));
			}
		}
		
	}
	
}
