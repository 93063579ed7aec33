/*
 * Starts the real game through GameDriver and checks that the level map comes up only after the
 * splash has loaded its assets. The atlas, a sound and an empty load queue are checked, and then
 * the fields filled from them.
 */
package jewel.saga.jewel.quest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dravorio.game.screen.StartScreen;

public class DesktopLauncherTest {

	@Test
	public void theSplashLoadsEveryAssetAndHandsOverToTheLevelMap() throws Exception {
		GameDriver.start();
		assertTrue(GameDriver.screen() instanceof StartScreen);
		MainGame game = GameDriver.game;
		// The asset manager is queried inside gl, on the render thread, and the three checks are
		// folded into one boolean.
		assertTrue(GameDriver.gl(new Callable<Boolean>() {
			public Boolean call() {
				return game.manager.isLoaded("data/gamescreenatlas.pack", TextureAtlas.class)
						&& game.manager.isLoaded("data/brickbreak.mp3", Sound.class)
						&& game.manager.getQueuedAssets() == 0;
			}
		}));
		assertNotNull(game.startScreenAtlas);
		assertNotNull(game.gameSound[7]);
		assertNotNull(game.gameBoardSprite);
	}
}
