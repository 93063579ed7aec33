package jewel.saga.jewel.quest;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Stand-in for the phone: starts the game on libGDX's desktop backend in a portrait window,
 * with DesktopActionResolver for the phone's services. Escape is the phone's Back key.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		new Lwjgl3Application(createGame(new DesktopActionResolver()), config()) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void setInputProcessor(InputProcessor processor) {
						super.setInputProcessor(processor == null ? null : new InputMultiplexer(processor) {
							public boolean keyDown(int keycode) {
								return super.keyDown(keycode == Keys.ESCAPE ? Keys.BACK : keycode);
							}

							public boolean keyUp(int keycode) {
								return super.keyUp(keycode == Keys.ESCAPE ? Keys.BACK : keycode);
							}
						});
					}
				};
			}
		};
	}

	public static MainGame createGame(DesktopActionResolver resolver) {
		MainGame game = new MainGame(resolver);
		resolver.setGame(game);
		return game;
	}

	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ball Pool");
		config.setWindowedMode(540, 960);
		return config;
	}
}
