/*
 * Fades in a splash image, then loads the game's texture atlases and sounds through the game's
 * asset manager and stores them on the game object before switching to the start screen. create()
 * must run before render(), because it builds the camera and sprites, registers the sprite tween
 * accessor and starts the fade timeline. Each render() advances the tweens and draws the splash.
 * Once the timeline's completion callback sets a static flag, one frame queues and loads every
 * asset, and the first frame where the manager reports completion extracts them and changes
 * screen. Two booleans make each of those steps run once, and the screen is its own input
 * processor so it can handle the back key.
 */
package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorsafen.camera.OrthoCamera;
import com.dravorio.game.tween.SpriteTween;

import jewel.saga.jewel.quest.ActionResolver;
import jewel.saga.jewel.quest.MainGame;

/**
 * SplashScreen fades in the splash image on game launch and loads the game assets
 *
 */
public class Splash extends Screen implements InputProcessor{

	private Sprite backgroundSprite;

	private OrthoCamera camera;
	/**
	 * Static so the static callback below can write it; because it outlives any one Splash,
	 * dispose resets it to false, otherwise a later splash would skip its fade and start loading
	 * on the first frame.
	 */
	private static boolean tweenOverForSplash = false;
	
	/**
	 * Fires only on COMPLETE, since the timeline restricts its triggers to that event, and raises
	 * the flag that render polls.
	 */
	private static TweenCallback callBackForSplash = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (type == TweenCallback.COMPLETE){
				tweenOverForSplash = true;
			}
		}
	};

	
	
	/**
	 * Holds only this screen's timeline; render advances it by the frame delta and dispose kills
	 * whatever is still running.
	 */
	private TweenManager tweenManagerSplash=new TweenManager();
	
	private ActionResolver actionResolver;
	
	/**
	 * render is called every frame, so without these guards the asset queueing, extraction and
	 * screen switch would repeat on every frame after the fade ends.
	 */
	private boolean loadOnce;
	private boolean extractOnce;
	
	/**
	 * Constructor for the splash screen
	 * 
	 * @param game instance of the game
	 */
	public Splash(ActionResolver actionResolver, String keyState,MainGame game) {
		super(game);
		System.out.println("SplashScreen - Constructor ");


		this.actionResolver=actionResolver;

		
	}


	@Override
	public void create() {
		System.out.println("SplashScreen - Create ");
		
		// Routing input here lets keyDown see the back key, and catching it stops the platform
		// acting on that key by default.
		Gdx.input.setInputProcessor(this);
		
		Gdx.input.setCatchBackKey(true);
		
		// setToOrtho(false, ...) puts the origin at the bottom left with y pointing up, which the
		// fixed y of 1300 for the loading sprite relies on.
		camera = new OrthoCamera(game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
		camera.setToOrtho(false, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
		// depending on the screen aspects create the backgound image sprite 
		if(game.aspect1)  {
			backgroundSprite = new Sprite(new Texture(Gdx.files.internal("data/splash.png")));
		}
		else {		
			backgroundSprite = new Sprite(new Texture(Gdx.files.internal("data/splash_aspect2.png")));
		}
		// Kept on the game object rather than in this screen, so it stays available after dispose,
		// which frees only the background texture.
		game.splashLoadingSprite = new Sprite(new Texture(Gdx.files.internal("data/splashloading.png")));
	
		// Set : Filters for the textures 
		backgroundSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		game.splashLoadingSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Centres the sprite horizontally: for a screen width of 1080 and a region width of 400, x
		// = 540 - 200 = 340.
		game.splashLoadingSprite.setPosition(game.SCREEN_WIDTH/2 - game.splashLoadingSprite.getRegionWidth()/2, 1300);
		
		// Registering the accessor lets Tween.to animate a Sprite's OPACITY, which the timeline
		// started just below depends on.
		Tween.registerAccessor(Sprite.class, new SpriteTween());
		
		Tween.setWaypointsLimit(10);
	
		setTimeLineSplashTween();
	}


	/**
	 * Load all the assets required for the game 
	 * 
	 */
	private void loadAssets() {

		// These calls only queue assets; nothing is read until the manager has loaded them.
		game.manager.load("data/startscreenatlas.pack", TextureAtlas.class);
		game.manager.load("data/gamescreenatlas.pack", TextureAtlas.class);
		game.manager.load("data/storescreenatlas.pack", TextureAtlas.class);

		game.manager.load("data/clicksound.mp3", Sound.class);
		game.manager.load("data/gameboard.mp3", Sound.class);
		game.manager.load("data/goalcoming.mp3", Sound.class);
		game.manager.load("data/starsettled.mp3", Sound.class);
		game.manager.load("data/smokesound.mp3", Sound.class);
		game.manager.load("data/toysound.mp3", Sound.class);
		game.manager.load("data/burstsound.mp3", Sound.class);
		game.manager.load("data/hammer.mp3", Sound.class);
		game.manager.load("data/fire.mp3", Sound.class);
		game.manager.load("data/magic.mp3", Sound.class);
		game.manager.load("data/glassbreak.mp3", Sound.class);
		game.manager.load("data/brickbreak.mp3", Sound.class);


		// Blocks until every queued asset is loaded, so this frame stalls, and the
		// manager.update() call that follows in render returns true at once.
		game.manager.finishLoading();
	}

	

	/**
	 * Extract all the sounds from assets and and assign reference to them
	 * 
	 */
	private void extractGameSounds() {
		// Requires loadAssets to have completed; gameSound slots 0 to 7 follow the order in which
		// those eight sounds were queued.
		game.clickSound = game.manager.get("data/clicksound.mp3",Sound.class);
		game.gameBoardSound = game.manager.get("data/gameboard.mp3",Sound.class);
		game.goalComingSound = game.manager.get("data/goalcoming.mp3",Sound.class);
		game.starSettledSound = game.manager.get("data/starsettled.mp3",Sound.class);
		game.gameSound[0] = game.manager.get("data/smokesound.mp3",Sound.class);
		game.gameSound[1] = game.manager.get("data/toysound.mp3",Sound.class);
		game.gameSound[2] = game.manager.get("data/burstsound.mp3",Sound.class);
		game.gameSound[3] = game.manager.get("data/hammer.mp3",Sound.class);
		game.gameSound[4] = game.manager.get("data/fire.mp3",Sound.class);
		game.gameSound[5] = game.manager.get("data/magic.mp3",Sound.class);
		game.gameSound[6] = game.manager.get("data/glassbreak.mp3",Sound.class);
		game.gameSound[7] = game.manager.get("data/brickbreak.mp3",Sound.class);
	}

	/**
	 * Extract all the textures from the pack and create sprite from it lastly assign reference to them
	 * 
	 */
	private void extractGameScreenTextures() {
		// Atlases come from the asset manager, but the background and board textures below are
		// loaded straight from files, so the manager does not own or free them.
		game.startScreenAtlas = game.manager.get("data/startscreenatlas.pack",TextureAtlas.class); // Get all the regions from atlas pack
		game.storescreenatlas = game.manager.get("data/storescreenatlas.pack",TextureAtlas.class); // Get all the regions from atlas pack
		game.gameScreenAtlas = game.manager.get("data/gamescreenatlas.pack",TextureAtlas.class);
		if (game.aspect2){
			game.BACKGROUND_BALL_POOL_TEMP = new Texture(Gdx.files.internal("data/backgroundballpoolgametemp_aspect2.png"));
			game.BACKGROUND_BALL_POOL_FINAL = new Texture(Gdx.files.internal("data/backgroundballpoolgamefinal_aspect2.png"));
			game.gameBoardSprite = new Sprite(new Texture(Gdx.files.internal("data/gameboard_aspect2.png")));
		}	
		else{
			game.BACKGROUND_BALL_POOL_TEMP = new Texture(Gdx.files.internal("data/backgroundballpoolgametemp.png"));
			game.BACKGROUND_BALL_POOL_FINAL = new Texture(Gdx.files.internal("data/backgroundballpoolgamefinal.png"));
			game.gameBoardSprite = new Sprite(new Texture(Gdx.files.internal("data/gameboard.png")));
		}					
		// Set : Linear filters for some extracted textures
		game.BACKGROUND_BALL_POOL_TEMP.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		game.BACKGROUND_BALL_POOL_FINAL.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		game.gameBoardSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// findRegion looks a region up by name and returns null when the atlas has no such name.
		game.RED_BALL = game.gameScreenAtlas.findRegion("redball"); // Extract the redball texture
		game.BLUE_BALL = game.gameScreenAtlas.findRegion("blueball"); // Extract the blue ball texture
		game.GREEN_BALL = game.gameScreenAtlas.findRegion("greenball"); // Extract the green ball texture
		game.CELL = game.gameScreenAtlas.findRegion("cell"); // Extract the normal cell texture
		game.CELL_ALL_PATH_TEXTURE = game.gameScreenAtlas.findRegion("cellallpath"); // Extract the highlighted cell texture
		game.GAME_OVER = game.gameScreenAtlas.findRegion("gameover");

		// Create sprite and assign it to texture regions
		game.goalSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("goal")));
		game.scoreSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("score")));
		game.levelSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("level")));
		game.levelSpriteStatistics = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("level")));
		game.starSpriteDisabled[0] = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stardisabled")));
		game.starSpriteDisabled[1] = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stardisabled")));
		game.starSpriteDisabled[2] = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("stardisabled")));

		game.starSpriteEnabled[0] = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("starenabled")));
		game.starSpriteEnabled[1] = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("starenabled")));
		game.starSpriteEnabled[2] = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("starenabled")));

		game.pauseSprite= new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("pause")));
		game.movesLeftFittingSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("movesleftfitting")));
		game.timesLeftFittingSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("timesleftfitting")));
		game.starSettledSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("starsettled")));


		// Five sprites share the single barbase region, yet each keeps its own position and size.
		game.barBaseSpriteSquare = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpriteRectangle = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpritePlus = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpriteCross = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.barBaseSpriteToy = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("barbase")));
		game.PROGRESS_BAR_GOALS = game.gameScreenAtlas.findRegion("progressbargoals");
		game.gemSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("coin")));
	}


	@Override
	public void update() {
		camera.update();
	}

	@Override
	public void render(SpriteBatch sb) {
		
		// The batch must take the camera's matrix before begin so this frame is drawn in the
		// virtual screen coordinates.
		sb.setProjectionMatrix(camera.combined);
		sb.begin();
		
		// Advancing the tweens before drawing means the alpha drawn this frame is the current one.
		tweenManagerSplash.update(Gdx.graphics.getDeltaTime());
		
		// The region is drawn in the sprite's colour, so the fade shows.
		sb.setColor(backgroundSprite.getColor());
		sb.draw(backgroundSprite, 0, 0, game.SCREEN_WIDTH, game.SCREEN_HEIGHT);
		// Resets the batch colour to opaque white so the background's fade does not tint the
		// batch's later draws.
		sb.setColor(1, 1, 1, 1);
		game.splashLoadingSprite.draw(sb);
		
		
		// Worked case: the timeline completes at 3.1 s, the next frame loads everything, update()
		// then returns true in that same frame, and the screen switches.
		if(tweenOverForSplash){ 


			if(!loadOnce) {
		
				loadOnce=true;
				loadAssets();
			}
			// Prints the manager's load progress (0 to 1) on every frame after the fade.
			System.out.println("game.manager.isLoaded : "+game.manager.getProgress());
			if (game.manager.update()) {

				if(!extractOnce) {
					
					extractOnce=true;
					
					extractGameScreenTextures(); 
					
					extractGameSounds();
						// Called while the batch is still open; sb.end below still runs on this
						// screen's batch afterwards.
						ScreenManager.setScreen(new StartScreen(actionResolver, game)); // This statement will call the future screen respectively

				}
				
			}
		}
		
		sb.end();
		
	}

	@Override
	public void resize(int width, int height) {
		// The given width and height are not used; the camera works out its own resize.
		camera.resize();
	}

	@Override
	public void dispose() {
		System.out.println("SplashScreen - dispose ");
		// Clears the shared static flag so the next Splash waits for its own fade.
		tweenOverForSplash = false;

		if(camera!= null)
			camera = null;

		if(backgroundSprite!= null) {
			// Only the background texture is freed here; the loading sprite and every extracted
			// asset remain with the game object.
			backgroundSprite.getTexture().dispose();
			backgroundSprite = null;
		}
		
		actionResolver = null;
		
		// Killing the remaining tweens keeps the callback from firing after the screen is gone.
		killTweenManagers(tweenManagerSplash);
		
		System.gc();
	}
	
	@Override
	public void pause() {
		System.out.println("SplashScreen - pause");
	}

	@Override
	public void resume() {
		System.out.println("SplashScreen - Resume");
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back exits the app only once the listed assets report loaded; before that the key does
		// nothing, and the method always returns false.
		if(keycode == Keys.BACK){
			System.out.println("splash Screen - back key pressed");
			if(game.manager.isLoaded("data/startscreenatlas.pack") &&
					game.manager.isLoaded("data/gamescreenatlas.pack") &&
					game.manager.isLoaded("data/clicksound.mp3") &&
					game.manager.isLoaded("data/gameboard.mp3") &&
					game.manager.isLoaded("data/goalcoming.mp3") &&
					game.manager.isLoaded("data/starsettled.mp3") &&
					game.manager.isLoaded("data/smokesound.mp3") &&
					game.manager.isLoaded("data/toysound.mp3") &&
					game.manager.isLoaded("data/burstsound.mp3") &&
					game.manager.isLoaded("data/hammer.mp3") &&
					game.manager.isLoaded("data/fire.mp3") &&
					game.manager.isLoaded("data/magic.mp3") &&
					game.manager.isLoaded("data/glassbreak.mp3") 

					){
				Gdx.app.exit();
			}
		}

		return false;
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
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Timeline to fade in the splash image
	 */
	private void setTimeLineSplashTween() {
		
		// Both sprites start at alpha 0.1; the loading sprite reaches full opacity in 1 s and the
		// background in 3.1 s.
		float splashProgressBarTime  = 3.1f; //loading time
		
		float splashLogoTime  = 1f;
		
		backgroundSprite.setAlpha(0.1f);
		
		game.splashLoadingSprite.setAlpha(0.1f);
		
		// The two fades run in parallel, so the sequence, and with it the completion callback,
		// ends after the longer one, at 3.1 s.
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(backgroundSprite, SpriteTween.OPACITY, splashProgressBarTime).target(1f))
		.push(Tween.to(game.splashLoadingSprite, SpriteTween.OPACITY, splashLogoTime).target(1f))	
		.end()
		.setCallback(callBackForSplash)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.start(tweenManagerSplash);
	}
	
	/**
	 * Kill all the tweens of the manager
	 * 
	 * @param TweenManager tm
	 */
	private void killTweenManagers(TweenManager tm) {
		// Guards against a null manager, so killing tweens is skipped rather than failing.
		if(tm != null) {
			tm.killAll();
		}
	}

	
}
