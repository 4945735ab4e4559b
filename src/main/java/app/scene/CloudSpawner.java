/*
 * Spawns cloud sprites from a shared effect atlas at timed intervals and moves all live clouds on
 * each tick. update counts ticks up to spawnInterval, then spawns one or two clouds and places
 * each in the scenery or overlay group according to its layer. It then walks both groups, updating
 * each sprite and removing dead ones. Every actor in both groups must be a FallingSprite, because
 * update casts each one.
 */
package app.scene;

import app.game.Assets;
import app.game.GameScene;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CloudSpawner
{
	private int timer;

	TextureAtlas atlas = Utils.loadAtlas(Assets.effectPath,
			"sceneEffect", false );

	private TextureRegion cloudRegion = atlas.findRegion( "cloud" );
	private TextureRegion cloud3Region = atlas.findRegion( "cloud3" );
	private TextureRegion cloud2Region = atlas.findRegion( "cloud2" );


	private int spawnInterval;

	public CloudSpawner()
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

	private void spawnCloud()
	{

		// On a 0 to 100 roll, 30 or below picks cloud2, 31 to 60 picks cloud3, and anything higher
		// picks cloud.
		int chance = Utils.randomBetween(0, 100);
		TextureRegion region;
		if(chance<=30){
			region = cloud2Region;
		}else if(chance>30 && chance <=60){
			region = cloud3Region;
		}else{
			region = cloudRegion;
		}
		// x spreads a third of the region width past each side of a 480-wide span. y starts half
		// the region height above 800. A speed of 1 puts the cloud on layer 0, which goes to the
		// scenery group; speeds 2 and up put it on layer 1, which goes to the overlay group.
		FallingSprite cloud = FallingSprite.obtain(region,
				Utils.randomBetween(-region.getRegionWidth() / 3,
			    			480 + region.getRegionWidth() / 3),region.getRegionHeight()/2+800, Utils.randomBetween(1, 3));

		switch( cloud.layer )
		{
			case 0:
				Assets.sceneryGroup.addActor( cloud );
				break;
			case 1:
				Assets.overlayGroup.addActor( cloud );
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
			// A roll above 60 spawns one cloud; otherwise two are spawned.
			if( Utils.randomBetween( 0, 100 ) > 60 )
			{
				spawnCloud();
			}
			else
			{
				spawnCloud();
				spawnCloud();
			}
		}
		else
		{
			timer++;
		}
		
		for( int i = 0; i < Assets.sceneryGroup.getActors().size(); i++ )
		{
			FallingSprite cloud = (FallingSprite) Assets.sceneryGroup.getActors().get( i );
			cloud.update( game );
			if( !cloud.alive )
			{
				Assets.sceneryGroup.removeActor( cloud );
				// Stepping back means the actor that shifted into slot i after the removal is not
				// skipped.
				i--;
			}
		}
		for( int i = 0; i < Assets.overlayGroup.getActors().size(); i++ )
		{
			FallingSprite cloud = (FallingSprite) Assets.overlayGroup.getActors()
					.get( i );
			cloud.update( game );
			if( !cloud.alive )
			{
				Assets.overlayGroup.removeActor( cloud );
				i--;
			}
		}
	}
	
	public void dispose()
	{
		atlas.dispose();
	}
}
