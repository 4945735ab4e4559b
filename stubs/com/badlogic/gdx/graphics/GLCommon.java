// Stand-in for libGDX's GLCommon (old API): the renderer stand-in, which draws nothing.
package com.badlogic.gdx.graphics;

public class GLCommon {
	public void glClear(int mask) {
	}

	public void glClearColor(float red, float green, float blue, float alpha) {
	}
}
