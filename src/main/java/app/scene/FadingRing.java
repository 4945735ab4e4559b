/*
 * Actor that plays a short ring effect. An outer ring grows and fades over 50 frames, while an
 * inner ring alternates its scale and becomes transparent after frame 10. Each draw call centers
 * both sprites on the actor position, draws them, then advances the animation by one frame, so the
 * animation speed follows the draw rate. reset restores the starting state so an instance can be
 * reused.
 */
package app.scene;

import app.screen.achievement.Assets;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FadingRing extends Actor
{
	int frame, pulseStep;
	
	float ringScale, alpha, innerScale = 1, innerAlpha;
	
	public Sprite outerSprite = new Sprite(
			Assets.getInstance().nuclearBombAtlas.findRegion( "bombRing" ) );
	
	public Sprite innerSprite = new Sprite(
			Assets.getInstance().nuclearBombAtlas.findRegion( "bombRing2" ) );
	
	/**
	 * Half-sizes are taken once at construction and used to center each sprite on the actor's x
	 * and y.
	 */
	private int outerOffsetX = outerSprite.getRegionWidth() / 2;
	
	private int outerOffsetY = outerSprite.getRegionHeight() / 2;
	
	private int innerOffsetX = innerSprite.getRegionWidth() / 2;
	
	private int innerOffsetY = innerSprite.getRegionHeight() / 2;
	
	public FadingRing()
	{
		super( "" );
		reset();
	}
	
	public void reset()
	{
		this.visible = true;
		
		outerSprite.setScale( 0.1f, 0.1f );
		innerSprite.setScale( 0.1f, 0.1f );
		
		ringScale = 0.5f;
		alpha = 1.0f;
		frame = 0;
		
		innerScale = 1;
		
		innerAlpha = 1.0f;
		// The inner ring copies the outer ring's red channel into all three color channels and
		// starts fully opaque.
		innerSprite
				.setColor( outerSprite.getColor().r,
						   outerSprite.getColor().r,
						   outerSprite.getColor().r,
						   1.0f );
	}
	
	private void animate()
	{
		fade();
		pulse();
	}
	
	private void fade()
	{
		if( frame < 50 )
		{
			// scale adds to the current scale. On the first frame the outer ring goes from 0.1 to
			// 0.6, on the next to 1.09, and so on, while the step shrinks by 0.01 toward 0.1.
			outerSprite.scale( ringScale );
			outerSprite
					.setColor( outerSprite.getColor().r,
							   outerSprite.getColor().r,
							   outerSprite.getColor().r, alpha );
			
			if( ringScale > 0.1f )
			{
				ringScale -= 0.01f;
			}
			// Alpha drops by 0.02 per frame and reaches about 0 by frame 50, when the ring is
			// hidden.
			alpha -= 0.02f;
			frame++;
		}
		else
		{
			// After 50 frames the actor is hidden, and frame stops advancing until reset is
			// called.
			this.visible = false;
			System.out.println("xiaoshi");
		}
	}
	
	private void pulse()
	{
		// This applies the scale chosen on the previous call. Steps 0 and 1 choose 0.7 and steps 2
		// and 3 choose 1. Step 4 resets to 0 without changing the scale, and the increment below
		// then makes it 1, so after the first pass the cycle is four calls long.
		innerSprite.setScale( innerScale );
		if( pulseStep < 2 )
		{
			innerScale = 0.7f;
		}
		else if( pulseStep >= 2 && pulseStep < 4 )
		{
			innerScale = 1f;
		}
		else
		{
			pulseStep = 0;
		}
		
		// From frame 11 on, the inner ring is set fully transparent on every call.
		if( frame > 10 )
		{
			innerAlpha = 0.0f;
			innerSprite
					.setColor( outerSprite.getColor().r,
							   outerSprite.getColor().r,
							   outerSprite.getColor().r, innerAlpha );
		}
		
		pulseStep++;
	}
	
	@Override
	public void draw( SpriteBatch batch, float parentAlpha )
	{
		outerSprite.setPosition( ( this.x - outerOffsetX ),
				( this.y - outerOffsetY ) );
		outerSprite.draw( batch );
		innerSprite.setPosition( ( this.x - innerOffsetX ),
				( this.y - innerOffsetY ) );
		innerSprite.draw( batch );
		// The animation advances after drawing, so the first draw after reset shows the reset
		// scales.
		animate();
	}

	@Override
	public Actor hit( float touchX, float touchY ) {
		// Returning null means the ring never receives touches.
		return null;
	}
	
}
