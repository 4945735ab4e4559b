package app.game;

/**
 * Screen lifecycle. In BaseScreen, load() makes isLoaded() return true.
 */
public interface GameScreen {
   void load();

   void update(float delta);

   void render(float delta);

   void resize(int width, int height);

   void pause();

   void resume();

   void dispose();

   void show();

   boolean isLoaded();
}
