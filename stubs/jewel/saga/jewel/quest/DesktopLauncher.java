package jewel.saga.jewel.quest;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stand-in for the phone: starts the game on libGDX's desktop backend in a portrait window,
 * with DesktopActionResolver for the phone's services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		new Lwjgl3Application(createGame(new DesktopActionResolver()), config());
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
