/*
 * Drives one running copy of the game from test threads. start launches it on a daemon thread and
 * waits for StartScreen. gl posts work to the render thread and blocks for the result, and the
 * other helpers build on gl to open levels, tap, press keys and reach private fields by
 * reflection. game and resolver are static and are set once by start, so start must come before
 * openLevel.
 */
package jewel.saga.jewel.quest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.dravorio.game.screen.BallPoolGameScreen;
import com.dravorio.game.screen.Screen;
import com.dravorio.game.screen.ScreenManager;
import com.dravorio.game.screen.StartScreen;

/**
 * Runs the real game through the desktop start, one application per JVM (each game test class has
 * its own fork), with its preferences in a fresh folder. Work is posted to the render thread.
 */
public class GameDriver {

	/**
	 * Set by start before the game thread runs. openLevel hands it to every board it builds.
	 */
	public static DesktopActionResolver resolver;
	public static MainGame game;

	/** Starts the game once and waits until the splash has handed over to the level map. */
	public static synchronized void start() throws Exception {
		// A second call in the same JVM reuses the running game. synchronized keeps two callers
		// from starting two games.
		if (game != null)
			return;
		// A new temporary folder for every run, so preferences written by earlier runs are never
		// read.
		File prefs = Files.createTempDirectory("prefs").toFile();
		final Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
		config.setPreferencesConfig(prefs.getAbsolutePath(), FileType.Absolute);
		resolver = new DesktopActionResolver();
		game = DesktopLauncher.createGame(resolver);
		// Lwjgl3Application's constructor runs the render loop and returns only when the app
		// exits, so it gets its own thread. Being a daemon, that thread doesn't keep the JVM alive
		// after the tests.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				new Lwjgl3Application(game, config);
			}
		});
		thread.setDaemon(true);
		thread.start();
		waitFor(60, new Callable<Boolean>() {
			public Boolean call() {
				return ScreenManager.getCurrentScreen() instanceof StartScreen;
			}
		});
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T gl(final Callable<T> call) throws Exception {
		final CompletableFuture<T> result = new CompletableFuture<T>();
		// Gdx.app is set only once the application starts on the other thread, and posting before
		// that would dereference null.
		while (Gdx.app == null)
			Thread.sleep(50);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				// Any failure of the call, errors included, is handed to the waiting thread. There
				// get throws it wrapped in an ExecutionException.
				try {
					result.complete(call.call());
				} catch (Throwable t) {
					result.completeExceptionally(t);
				}
			}
		});
		// If the render thread is stuck or gone, this throws TimeoutException after 20 s instead
		// of hanging the test.
		return result.get(20, TimeUnit.SECONDS);
	}

	/** Waits until the condition, checked on the render thread each frame, holds. */
	public static void waitFor(int seconds, Callable<Boolean> condition) throws Exception {
		// The multiplication is done in long, so a large seconds value can't overflow int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		// Each check is one gl round trip, so the condition is read between frames. If the check
		// itself throws, the wait ends with that exception rather than retrying.
		while (!(Gdx.app != null && gl(condition))) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out after " + seconds + " s");
			Thread.sleep(50);
		}
	}

	/**
	 * Opens level idx with this many lives as the map does when a level is tapped: it loads the
	 * board's background, which a board frees when it goes.
	 */
	public static BallPoolGameScreen openLevel(final int idx, final int lives) throws Exception {
		return gl(new Callable<BallPoolGameScreen>() {
			public BallPoolGameScreen call() {
				// This comes before the null check, so a background freed by the board that goes
				// is loaded again for the new one.
				ScreenManager.setScreen(null);
				if (game.BACKGROUND_BALL_POOL_FINAL == null)
					game.BACKGROUND_BALL_POOL_FINAL = new Texture("data/backgroundballpoolgamefinal"
							+ (game.aspect2 ? "_aspect2" : "") + ".png");
				game.putLifeCount(lives);
				// idx / 10 is the first argument: idx 0 to 9 give 0, and idx 23 gives 2.
				ScreenManager.setScreen(new BallPoolGameScreen(idx / 10, idx, resolver, game));
				return (BallPoolGameScreen) screen();
			}
		});
	}

	public static Screen screen() {
		return ScreenManager.getCurrentScreen();
	}

	/**
	 * A finger put down and lifted at a point of the current screen's world, handed to the
	 * screen's own input methods as the window would.
	 */
	public static void tap(final float worldX, final float worldY) throws Exception {
		gl(new Callable<Void>() {
			public Void call() throws Exception {
				// Down and up go to the same pixel, with pointer 0 and button 0, inside one
				// render-thread call, so no frame runs between them.
				int[] p = screenPoint(worldX, worldY);
				((InputProcessor) screen()).touchDown(p[0], p[1], 0, 0);
				((InputProcessor) screen()).touchUp(p[0], p[1], 0, 0);
				return null;
			}
		});
	}

	/** The window pixel (y down) of a world point of the current screen, through its camera. */
	public static int[] screenPoint(float worldX, float worldY) throws Exception {
		// Reads the screen's field named camera by reflection, so a screen without one makes this
		// throw NoSuchFieldException. It doesn't go through gl, so tap can call it from inside its
		// own render-thread work.
		Camera camera = get(screen(), "camera");
		Vector3 p = camera.project(new Vector3(worldX, worldY, 0));
		// project gives y counted up from the bottom, while window y runs down, so y is flipped
		// against the window height: y 100 in a 960-pixel window becomes 860.
		return new int[] { Math.round(p.x), Gdx.graphics.getHeight() - Math.round(p.y) };
	}

	public static void key(final int keycode) throws Exception {
		gl(new Callable<Boolean>() {
			public Boolean call() {
				return ((InputProcessor) screen()).keyDown(keycode);
			}
		});
	}

	public static Preferences prefs() {
		// The game's own preferences, kept under start in its temporary folder.
		return Gdx.app.getPreferences("My_state");
	}

	/** A field of the object, private ones included, looked up through its class and superclasses. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object target, String name) throws Exception {
		return (T) field(target, name).get(target);
	}

	public static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		// Walks from the object's own class upward, and the first class that declares the name
		// wins, so a subclass field hides a superclass field of the same name.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}
}
