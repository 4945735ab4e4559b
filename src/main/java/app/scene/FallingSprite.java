/*
 * Pooled actor that draws a texture region moving down the screen and marks itself dead once it
 * drops far enough below zero. obtain hands out sprites from the shared Assets.sprites array: it
 * fills an empty slot, reuses a dead sprite, or doubles the array when no slot is free. A dead
 * sprite stays in the pool for reuse, while the spawners remove it from their groups.
 */
package app.scene;

import app.game.Assets;
import app.game.GameScene;
import app.util.Utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FallingSprite extends Actor
{
	
	public boolean alive;
	
	private int speed;
	
	private TextureRegion region;
	
	/**
	 * Set to 0 for speed 1 or less and 1 for faster sprites; the spawners use it to choose a
	 * group.
	 */
	public int layer;
	
	public FallingSprite( TextureRegion region, int posX, int posY, int speed )
	{
		setAlive( true );
		this.region = region;
		x = posX;
		y = posY;
		this.speed = speed;
		if( speed <= 1 )
		{
			layer = 0;
		}
		else
		{
			layer = 1;
		}
	}
	
	public void setAlive( boolean alive )
	{
		this.alive = alive;
	}
	
	public boolean isAlive()
	{
		return this.alive;
	}
	
	public void update( GameScene game )
	{
		// The sprite is marked dead once y is below minus the region width, and it still moves on
		// this call.
		if( y < ( -region.getRegionWidth() ) )
		{
			setAlive( false );
		}
		
		// While spawning is enabled, the sprite falls by its own speed plus the scene's scroll
		// speed each tick; for example, 2 plus 3 gives 5 pixels. Otherwise it falls 1 pixel.
		if( game.spawnEnabled )
		{
			y -= speed + game.scrollSpeed;
		}
		else
		{
			y -= 1;
		}
	}
	
	@Override
	public void draw( SpriteBatch batch, float parentAlpha )
	{
		batch.setColor( color.r, color.g, color.b, color.a * 1.0f );
		// Drawn centered horizontally on x, with its bottom edge half the region height above y.
		batch.draw( region, x - region.getRegionWidth() / 2, y
				+ region.getRegionHeight() / 2 );
	}
	
	@Override
	public Actor hit( float touchX, float touchY )
	{
		return null;
	}
	
	/**
	 * Mirrors the constructor so a dead pooled sprite can be reused without a new allocation.
	 */
	private FallingSprite reset( TextureRegion region, int posX, int posY, int speed )
	{
		setAlive( true );
		this.region = region;
		x = posX;
		y = posY;
		this.speed = speed;
		if( speed <= 1 )
		{
			layer = 0;
		}
		else
		{
			layer = 1;
		}
		return this;
	}
	
	public static FallingSprite obtain( TextureRegion region, int posX,
			int posY, int speed )
	{
		int i;
		// Depending on Utils.isEveryNth(2), the pool is scanned from the front or from the back.
		// Either way, the first empty or dead slot found is used.
		if( Utils.isEveryNth( 2 ) )
		{
			for( i = 0; i < Assets.sprites.length; i++ )
			{
				if( Assets.sprites[ i ] == null )
				{
					Assets.sprites[ i ] = new FallingSprite( region, posX, posY, speed );
					return Assets.sprites[ i ];
				}
				else if( Assets.sprites[ i ].isAlive() == false )
				{
					return Assets.sprites[ i ].reset( region, posX, posY, speed );
				}
			}
		}
		else
		{
			// The backward scan stops before index 0, so slot 0 is only ever filled by a forward
			// scan.
			for( i = Assets.sprites.length - 1; i > 0; i-- )
			{
				if( Assets.sprites[ i ] == null )
				{
					Assets.sprites[ i ] = new FallingSprite( region, posX, posY, speed );
					return Assets.sprites[ i ];
				}
				else if( Assets.sprites[ i ].isAlive() == false )
				{
					return Assets.sprites[ i ].reset( region, posX, posY, speed );
				}
			}
		}
		
		// No free slot found: double the pool and try again
		FallingSprite[] newArray = new FallingSprite[ Assets.sprites.length * 2 ];
		// The old slots are copied into the lower half, so the recursive call finds a null slot in
		// the upper half. For a full pool of 8, the array becomes 16 and the sprite lands in slot
		// 8 or 15, depending on the scan direction.
		for( i = 0; i < Assets.sprites.length; i++ )
		{
			newArray[ i ] = Assets.sprites[ i ];
		}
		Assets.sprites = newArray;
		return FallingSprite.obtain( region, posX, posY, speed );
	}
	
}
