/*
 * Spawns planet sprites from the shared effect atlas on the same timing as the clouds and moves
 * them on each tick. update counts ticks up to spawnInterval, spawns one or two planets, then
 * walks sceneryGroup, updating each sprite and removing dead ones.
 */
package app.scene;

import app.game.Assets;
import app.game.GameScene;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PlanetSpawner
{
	private int timer;

	TextureAtlas atlas = Utils.loadAtlas(Assets.effectPath,
			"sceneEffect", false );

	private TextureRegion planet1Region = atlas.findRegion( "planet1" );
	private TextureRegion planet2Region = atlas.findRegion( "planet2" );


	private int spawnInterval;

	public PlanetSpawner()
	{
		// Screens narrower than 480 pixels wait 400 ticks between spawns; others wait 250.
		if( Gdx.graphics.getWidth() < 480 )
		{
			spawnInterval = 400;
		}
		else
		{
			spawnInterval = 250;
		}
	}

	private void spawnPlanet()
	{

		int chance = Utils.randomBetween(0, 100);
		TextureRegion region;
		// A roll of 0 to 50 picks planet2, and higher rolls pick planet1.
		if(chance<=50){
			region = planet2Region;
		}else{
			region = planet1Region;
		}
		// Placement matches the clouds: x within a third of the region width past either side of a
		// 480-wide span, y half the region height above 800, and a speed of 1 to 3.
		FallingSprite cloud = FallingSprite.obtain(region,
				Utils.randomBetween(-region.getRegionWidth() / 3,
			    			480 + region.getRegionWidth() / 3),region.getRegionHeight()/2+800, Utils.randomBetween(1, 3));
		// Both layers go to sceneryGroup, which is why update only walks that group.
		switch( cloud.layer )
		{
			case 0:
				Assets.sceneryGroup.addActor( cloud );
				break;
			case 1:
				Assets.sceneryGroup.addActor(cloud);

				break;
			default:
				break;
		}
	}
	
	public void update( GameScene game )
	{
		if( timer >= spawnInterval )
		{
			timer = 0;
			// A roll above 60 spawns one planet; otherwise two are spawned.
			if( Utils.randomBetween( 0, 100 ) > 60 )
			{
				spawnPlanet();
			}
			else
			{
				spawnPlanet();
				spawnPlanet();
			}
		}
		else
		{
			timer++;
		}
		
		for( int i = 0; i < Assets.sceneryGroup.getActors().size(); i++ )
		{
			FallingSprite cloud = (FallingSprite)Assets.sceneryGroup.getActors().get( i );
			cloud.update( game );
			if( !cloud.alive )
			{
				Assets.sceneryGroup.removeActor( cloud );
				// Step back so the actor that moved into slot i is not skipped; every actor in
				// sceneryGroup must be a FallingSprite.
				i--;
			}
		}

	}
	
	public void dispose()
	{
		atlas.dispose();
	}
}
