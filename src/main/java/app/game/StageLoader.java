/*
 * Reads a binary stage script into the shared DataStore pools, turns its enemy events into
 * configured enemy clones, and fires its timed events as the scene's tick counter advances.
 * loadScript must run before buildEnemies, and both before runEvents, which applies every event
 * whose tick matches the scene's and adds every enemy whose spawn tick matches. The pools are only
 * appended to here, so the indices an event stores depend on what the pools already held.
 * disposeEnemies releases the prebuilt enemies' textures and empties the list.
 */
package app.game;

import app.data.DataStore;
import app.data.ScriptEvent;
import app.game.render.actor.Enemy;
import app.screen.achievement.LoadingScreen;
import app.util.AudioManager;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Loads a stage script into the DataStore pools, builds enemy clones from it, and fires its
 * events as the scene's tick counter advances.
 */
public class StageLoader {
   /**
    * Built once by buildEnemies and kept after spawning; each entry is handed to the scene when
    * scene.ticks equals its spawnTick.
    */
   private Vector<Enemy> enemies = new Vector();

   // Reads the stage script: value pools (strings, ints, int arrays, shorts, bytes, booleans),
   // then the timed events, then a trailing string list.
   public void loadScript(byte stage) {
      // A stage of 2 reads dataPath followed by stage2.script.
      InputStream input = Gdx.files.internal(Assets.dataPath + "stage" + stage + ".script").read();
      DataInputStream in = new DataInputStream(input);

      try {
         // Each section starts with its int count; DataInputStream reads big-endian values, and
         // readUTF expects its own two-byte length prefix.
         int n = in.readInt();

         for(int i = 0; i < n; ++i) {
            DataStore.strings.add(in.readUTF());
         }

         n = in.readInt();

         for(int i = 0; i < n; ++i) {
            DataStore.ints.add(in.readInt());
         }

         n = in.readInt();

         for(int i = 0; i < n; ++i) {
            // Every int array carries its own length before its elements.
            int ni = in.readInt();
            int[] intArray = new int[ni];

            for(int k = 0; k < ni; ++k) {
               intArray[k] = in.readInt();
            }

            DataStore.intArrays.add(intArray);
         }

         n = in.readInt();

         for(int i = 0; i < n; ++i) {
            DataStore.shorts.add(in.readShort());
         }

         n = in.readInt();

         for(int i = 0; i < n; ++i) {
            DataStore.bytes.add(in.readByte());
         }

         n = in.readInt();

         for(int i = 0; i < n; ++i) {
            DataStore.booleans.add(in.readBoolean());
         }

         int eventCount = in.readInt();
         Utils.logDebug("scriptSize=" + eventCount);

         for(int i = 0; i < eventCount; ++i) {
            // Each event is stored as tick, type, argument count, then that many ints.
            int tick = in.readInt();
            int type = in.readInt();
            int pCount = in.readInt();
            int[] subArgs = new int[pCount];

            for(int p = 0; p < subArgs.length; ++p) {
               subArgs[p] = in.readInt();
            }

            DataStore.events.add(new ScriptEvent(tick, type, subArgs));
         }

         n = in.readInt();

         for(int i = 0; i < n; ++i) {
            DataStore.roleNames.add(in.readUTF());
         }
      } catch (IOException e) {
         // A read failure is only printed, leaving whatever was read before it in the pools, and
         // the method returns normally.
         e.printStackTrace();
      } finally {
         try {
            // Closing the DataInputStream also closes the underlying asset stream.
            in.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }

   // Event type 0 describes an enemy; its arguments are indices into the value pools.
   public void buildEnemies() {
      // Every event is scanned regardless of its own tick; an enemy's spawn tick comes from its
      // first argument instead.
      for(int i = 0; i < DataStore.events.size(); ++i) {
         ScriptEvent event = DataStore.events.elementAt(i);
         switch (event.type) {
         case 0:
            int tick = DataStore.getInt(event.args[0]);
            String type = DataStore.getString(event.args[1]);
            int x = DataStore.getInt(event.args[2]);
            int y = DataStore.getInt(event.args[3]);
            boolean mirrored = DataStore.getBoolean(event.args[4]);
            int health = DataStore.getInt(event.args[5]);
            int moveType = DataStore.getInt(event.args[6]);
            Vector<int[]> paths = new Vector();
            // Paths follow from args[8] on: a path count of 2 reads args[8] and args[9], so the
            // event needs at least ten arguments.
            int pathSize = DataStore.getInt(event.args[7]);

            for(int p = 0; p < pathSize; ++p) {
               int[] path = DataStore.getInts(event.args[p + 8]);
               paths.add(path);
            }

            // The cached template for the type is cloned, and the fields below are set on the
            // copy.
            Enemy enemy = (Enemy)Assets.enemyCache.get(type).clone();
            enemy.spawnTick = tick;
            enemy.setPosition(x, y);
            enemy.mirrored = mirrored;
            enemy.moveType = (byte)moveType;
            enemy.setPaths(paths);
            enemy.health = health;
            // Each clone loads its own Sound from the path, so several enemies of one type each
            // create a Sound.
            if (!enemy.hitSoundPath.equals("")) {
               enemy.hitSound = AudioManager.loadSound(enemy.hitSoundPath);
            }

            this.enemies.add(enemy);
         }
      }

      Utils.logDebug("stageEnemy number=" + this.enemies.size());
   }

   // Runs every script event scheduled for the scene's current tick, then spawns due enemies.
   public void runEvents(GameScene scene) {
      // Events fire only on an exact tick match, so a tick the scene skips never fires its events
      // and a second call on the same tick fires them again; type 0 has no case here and is
      // ignored.
      for(int i = 0; i < DataStore.events.size(); ++i) {
         ScriptEvent event = DataStore.events.elementAt(i);
         if (event.tick == scene.ticks) {
            switch (event.type) {
            case 1:
               int speed_player = DataStore.getInt(event.args[0]);
               int speed_enemy = DataStore.getInt(event.args[1]);
               scene.setSpeed(speed_player, speed_enemy);
               break;
            case 2:
               int particleLevel = DataStore.getInt(event.args[0]);
               boolean gory = DataStore.getBoolean(event.args[1]);
               scene.setParticleMode(particleLevel);
               Config.soundEnabled = gory;
               break;
            case 3:
               String path = DataStore.getString(event.args[0]);
               boolean loop = DataStore.getBoolean(event.args[1]);
               AudioManager.loadMusic(path);
               AudioManager.playMusic(loop);
               break;
            case 4:
               String key = DataStore.getString(event.args[0]);
               AudioManager.playSound(Assets.soundCache.get(key));
               break;
            case 5:
               int controlType = DataStore.getInt(event.args[0]);
               // Control 0 disposes the track, so a later control 2 does nothing until a type 3
               // event loads music again; other values are ignored.
               switch (controlType) {
               case 0:
                  AudioManager.stopMusic();
                  break;
               case 1:
                  AudioManager.pauseMusic();
                  break;
               case 2:
                  AudioManager.resumeMusic();
               }
               break;
            case 6:
               scene.spawnEnabled = DataStore.getBoolean(event.args[0]);
               break;
            case 7:
               String content = DataStore.getString(event.args[0]);
               boolean is_messsage = DataStore.getBoolean(event.args[1]);
               boolean force = DataStore.getBoolean(event.args[2]);
               scene.popups.showMessage(content, is_messsage, force);
               break;
            case 8:
               // Type 8 ends the stage: level id 1 is set, music stops, and a 0.3 second fade
               // leads to a LoadingScreen wrapping a fresh GameScene, with input turned off
               // meanwhile by transitionTo.
               Assets.levelId = 1;
               AudioManager.stopMusic();
               scene.transitionTo(new LoadingScreen(scene.getGame(), new GameScene(scene.getGame())), FadeOut.$(0.3F));
               break;
            case 9:
               int x = DataStore.getInt(event.args[0]);
               int y = DataStore.getInt(event.args[1]);
               scene.player.setPosition(x, y);
               break;
            case 10:
               int skillId = DataStore.getInt(event.args[0]);
               // Skill ids outside 0 to 3 do nothing.
               switch (skillId) {
               case 0:
                  scene.useBombSkill();
                  break;
               case 1:
                  scene.useShieldSkill();
                  break;
               case 2:
                  scene.useAbsorbSkill();
                  break;
               case 3:
                  scene.useTimeWarpSkill();
               }
               break;
            case 11:
               boolean invincible = DataStore.getBoolean(event.args[0]);
               scene.player.setInvincible(invincible);
            }
         }
      }

      // Spawning runs after all of this tick's events, and enemies sharing a spawn tick are added
      // in list order.
      for(int j = 0; j < this.enemies.size(); ++j) {
         Enemy enemy = this.enemies.elementAt(j);
         if (scene.ticks == enemy.spawnTick) {
            scene.addEnemy(enemy);
         }
      }

   }

   public void disposeEnemies() {
      for(int i = 0; i < this.enemies.size(); ++i) {
         this.enemies.elementAt(i).texture.dispose();
      }

      // Only the list is cleared; the DataStore pools keep their entries.
      this.enemies.clear();
   }
}
