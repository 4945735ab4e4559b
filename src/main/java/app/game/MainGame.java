/*
 * Entry listener that loads shared assets and saved settings before BaseGame builds its first
 * screen.
 */
package app.game;

public class MainGame extends BaseGame {

	@Override
	public void create() {
		Assets.loadAssets();
		super.create();
	}
}
