// Stand-in for libGDX's OnActionCompleted (old scene2d API).
package com.badlogic.gdx.scenes.scene2d;

public interface OnActionCompleted {
	void completed(Action action);
}
