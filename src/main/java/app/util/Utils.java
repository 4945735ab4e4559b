/*
 * Static helpers for random picks from a clock-seeded generator, debug logging gated by
 * Config.debugOutput, texture and atlas loading from internal files, frame-interval checks and
 * vibration gated by Config.vibrateEnabled.
 */
package app.util;

import app.game.BaseGame;
import app.game.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class Utils {
   private static Random random = new Random(System.currentTimeMillis());

   public static int randomBetween(int start, int end) {
      // The range is inclusive: for 3 to 5 the remainder lies in -2..2, its absolute value in
      // 0..2, giving 3..5; end one below start makes the divisor zero and throws
      // ArithmeticException.
      return Math.abs(random.nextInt() % (end - start + 1)) + start;
   }

   public static int randomPick(int[] items) {
      // An empty array makes the divisor zero and throws ArithmeticException.
      return items[Math.abs(random.nextInt() % items.length)];
   }

   public static void logDebug(String msg) {
      // Logs only while Config.debugOutput is true.
      if (Config.debugOutput) {
         Gdx.app.log("debug", msg);
      }

   }

   public static void logTagged(String tag, String msg) {
      if (Config.debugOutput) {
         Gdx.app.log(tag, msg);
      }

   }

   public static Texture loadTexture(String path) {
      return new Texture(Gdx.files.internal(path));
   }

   public static TextureRegion loadTextureRegion(String path) {
      Texture texture = loadTexture(path);
      return new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
   }

   // Localized atlases live in a per-language subfolder with the language as a name suffix.
   public static TextureAtlas loadAtlas(String path, String name, boolean localized) {
      // With language en, path atlas/ and name ui, the pack is atlas/en/ui-en.pack and its images
      // load from atlas/en/.
      return localized ? new TextureAtlas(Gdx.files.internal(path + Config.language + "/" + name + "-" + Config.language + ".pack"), Gdx.files.internal(path + Config.language + "/")) : new TextureAtlas(Gdx.files.internal(path + name + ".pack"), Gdx.files.internal(path));
   }

   public static boolean isEveryNth(int n) {
      // True when frameCount is a multiple of n; with n of 3 that is frames 0, 3, 6 and so on.
      return BaseGame.frameCount % n == 0;
   }

   public static void vibrate(int time) {
      if (Config.vibrateEnabled) {
         // The log line appears only with debug output on, while the vibration itself depends only
         // on vibrateEnabled.
         logTagged("vibrate", "time=" + time);
         Gdx.input.vibrate(time);
      }

   }
}
