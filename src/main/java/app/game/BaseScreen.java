/*
 * Base for scene2d screens: init routes input through a multiplexer that offers each event to the
 * stage first and then to this screen, whose keyUp forwards back and menu presses to overridable
 * hooks. Each render clears, advances the stage's actions and draws it. transitionTo turns input
 * off and swaps the game's screen when its action completes, while runAction turns input back on
 * when its action completes.
 */
package app.game;

import app.util.MediaCache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class BaseScreen extends InputAdapter implements GameScreen {
   public Stage stage;
   private BaseGame game;
   private InputMultiplexer inputMultiplexer;
   protected boolean loaded;
   /**
    * Black unless a subclass changes it; clearWithBackground uses it on every render.
    */
   protected Color clearColor;
   private MediaCache mediaCache;
   /**
    * Remembered so resume can reapply it; init sets the platform flags to false without touching
    * these fields.
    */
   private boolean catchBackKey;
   private boolean catchMenuKey;

   public BaseScreen(Stage stage, BaseGame game, MediaCache mediaCache) {
      this.init(stage, game, mediaCache);
   }

   protected void init(Stage stage, BaseGame game, MediaCache mediaCache) {
      this.clearColor = Color.BLACK;
      this.setGame(game);
      this.stage = stage;
      // The stage comes first, so an actor that handles an event stops it before keyUp here sees
      // it. Nothing receives input until setInputEnabled(true) installs this multiplexer.
      this.inputMultiplexer = new InputMultiplexer(stage, this);
      this.mediaCache = mediaCache;
      Gdx.input.setCatchBackKey(false);
      Gdx.input.setCatchMenuKey(false);
   }

   @Override
   public void load() {
      // A subclass overriding load must call this or set loaded itself, or isLoaded stays false.
      this.loaded = true;
   }

   @Override
   public boolean isLoaded() {
      return this.loaded;
   }

   @Override
   public void update(float delta) {
   }

   @Override
   public void render(float delta) {
      this.clearWithBackground();
      this.stage.act(delta);
      this.stage.draw();
   }

   @Override
   public void resize(int width, int height) {
   }

   @Override
   public void pause() {
   }

   @Override
   public void dispose() {
   }

   @Override
   public void resume() {
      Gdx.input.setCatchBackKey(this.catchBackKey);
      Gdx.input.setCatchMenuKey(this.catchMenuKey);
   }

   // 4 is the Android back key, 82 the menu key.
   @Override
   public boolean keyUp(int keycode) {
      switch (keycode) {
      case 4:
         this.onBackKey();
         break;
      case 82:
         this.onMenuKey();
      }

      // InputAdapter returns false, so the key is reported unhandled even after a hook runs.
      return super.keyUp(keycode);
   }

   public BaseGame getGame() {
      return this.game;
   }

   public void setGame(BaseGame game) {
      this.game = game;
   }

   public void transitionTo(final GameScreen screen, Action transitionAction) {
      // Input stays off from here on; the screen that replaces this one must enable its own.
      this.setInputEnabled(false);
      this.stage.getRoot().action(transitionAction.setCompletionListener(new OnActionCompleted() {
         @Override
         public void completed(Action action) {
            BaseScreen.this.getGame().setScreen(screen);
         }
      }));
   }

   public void setInputEnabled(boolean enabled) {
      // This replaces the global processor, so null stops every event from reaching the stage or
      // this screen.
      Gdx.input.setInputProcessor(enabled ? this.getInputMultiplexer() : null);
   }

   public void clearWithBackground() {
      this.clearScreen(this.clearColor);
   }

   // 16384 is GL_COLOR_BUFFER_BIT.
   public void clearScreen(Color color) {
      Gdx.gl.glClear(16384);
      Gdx.gl.glClearColor(color.r, color.g, color.b, color.a);
   }

   public void runAction(Action action) {
      this.stage.getRoot().action(action.setCompletionListener(new OnActionCompleted() {
         @Override
         public void completed(Action action) {
            BaseScreen.this.setInputEnabled(true);
         }
      }));
   }

   protected InputMultiplexer getInputMultiplexer() {
      return this.inputMultiplexer;
   }

   protected void setCatchBack(boolean catchBackKey) {
      this.catchBackKey = catchBackKey;
      Gdx.input.setCatchBackKey(this.catchBackKey);
   }

   protected void onBackKey() {
   }

   protected void onMenuKey() {
   }
}
