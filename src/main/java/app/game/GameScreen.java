package app.game;

/**
 * Screen lifecycle. In BaseScreen, finish() makes isFinished() return true.
 */
public interface GameScreen {
   void finish();

   void update(float delta);

   void render(float delta);

   void resize(int width, int height);

   void pause();

   void resume();

   void show();

   void dispose2();

   boolean isFinished();
}
