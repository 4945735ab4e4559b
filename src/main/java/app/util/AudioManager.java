/*
 * Keeps one current music track and a shared volume in static state; music plays at 80 percent of
 * that volume and sounds at the volume itself or a scaled share of it. stopMusic disposes the
 * track and drops it, so loadMusic must run again before playMusic or resumeMusic can play
 * anything.
 */
package app.util;

import app.game.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioManager {
   private static Music music;
   public static float volume = 1.0F;

   public static void setVolume(float vol) {
      volume = vol;
      if (music != null) {
         // A volume of 0.5 gives the track 0.4; sounds already playing keep their level.
         music.setVolume(volume * 0.8F);
      }

   }

   public static void loadMusic(String path) {
      music = Gdx.audio.newMusic(Gdx.files.internal(Assets.musicPath + path));
   }

   public static void playMusic(boolean repeat) {
      // A track that is already playing is left alone, so its looping flag is not changed.
      if (music != null && !music.isPlaying()) {
         music.setLooping(repeat);
         music.setVolume(volume * 0.8F);
         music.play();
      }

   }

   public static void pauseMusic() {
      if (music != null) {
         music.pause();
      }

   }

   public static void resumeMusic() {
      if (music != null && !music.isPlaying()) {
         music.play();
      }

   }

   public static void stopMusic() {
      if (music != null) {
         music.stop();
         music.dispose();
         music = null;
      }

   }

   public static Sound loadSound(String path) {
      return Gdx.audio.newSound(Gdx.files.internal(Assets.sfxPath + path));
   }

   public static void playSoundScaled(Sound sound, float scale) {
      if (sound != null) {
         // Volume 0.5 with scale 0.6 plays at 0.3.
         sound.play(volume * scale);
      }

   }

   public static void playSound(Sound sound) {
      if (sound != null) {
         sound.play(volume);
      }

   }

   public static void loopSound(Sound sound) {
      if (sound != null) {
         sound.loop(volume);
      }

   }

   public static void stopSound(Sound sound) {
      if (sound != null) {
         sound.stop();
      }

   }
}
