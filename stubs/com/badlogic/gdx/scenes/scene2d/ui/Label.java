// Stand-in for libGDX's Label (old scene2d API): a line of text, measured with its font.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	private final LabelStyle style;

	public static class LabelStyle {
		public BitmapFont font;

		public LabelStyle(BitmapFont font, Color fontColor) {
			// fontColor is dropped here, and Label draws nothing, unlike libGDX.
			this.font = font;
		}
	}

	public Label(CharSequence text, LabelStyle style, String name) {
		super(name);
		this.style = style;
		setText(text);
	}

	public void setText(CharSequence text) {
		width = style.font.width(text);
		height = style.font.lineHeight;
	}

	public float getPrefWidth() {
		return width;
	}
}
