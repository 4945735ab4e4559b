/*
 * Runs a background effect chosen by select: type 0 creates a CloudSpawner and type 3 creates a
 * PlanetSpawner. update forwards each tick to the spawner for the current type. It does nothing
 * until select has been called with 0 or 3. dispose releases every spawner that exists.
 */
package app.scene;

import app.game.GameScene;

public class EffectManager
{
	private CloudSpawner cloudSpawner;

	private PlanetSpawner planetSpawner;

	private GameScene context;
	
	private int type = -1;
	
	public EffectManager( GameScene context )
	{
		this.context = context;
	}
	
	public void select( int type )
	{
		this.type = type;
		switch( this.type )
		{
			case 0:
				cloudSpawner = new CloudSpawner();
				break;
			case 3:
				planetSpawner = new PlanetSpawner();
			default:
				break;
		}
	}
		
	public void update()
	{
		switch( type )
		{
			case 0:
				cloudSpawner.update( context );
				break;
			case 3:
				planetSpawner.update(context);
				break;
			default:
				break;
		}
	}
	
	public void dispose()
	{
		if( cloudSpawner != null )
		{
			cloudSpawner.dispose();
		}

		if(planetSpawner!=null){
			planetSpawner.dispose();
		}
	}
	
}
