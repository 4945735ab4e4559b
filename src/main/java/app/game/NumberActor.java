/*
 * Draws an integer using a horizontal strip of ten equal-width digit images, with 0 at the left
 * and 9 at the right. draw splits the value into decimal digits in a reused byte buffer, then
 * places them according to the alignment code: 16 for right, 8 for left and 1 for centred. Any
 * scale or rotation switches each digit to the batch.draw overload that applies origin, scale and
 * rotation.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NumberActor extends Actor {

	private int value;
	private TextureRegion numberAtlas;
	private TextureRegion digitRegion;
	private int digitWidth;
	private int digitHeight;
	private byte[] digits;
	private int alignment;

	public NumberActor(TextureRegion numberAtlas, int alignment, String name) {
		super(name);
		// Each actor crops its own copy, so others sharing the strip keep its full bounds.
		this.numberAtlas = numberAtlas;
		digitRegion = new TextureRegion(numberAtlas);
		// Integer division; for example, a 250-pixel strip gives 25-pixel digits.
		digitWidth = digitRegion.getRegionWidth() / 10;
		digitHeight = digitRegion.getRegionHeight();
		this.alignment = alignment;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public float getTextWidth() {
		// Counts the characters of the decimal string; for example, 345 with 25-pixel digits gives
		// 75.
		return String.valueOf(value).length() * digitWidth;
	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Negative values are drawn by their magnitude, and the field itself is overwritten.
		// Integer.MIN_VALUE stays negative after Math.abs, and its one out-of-range digit is
		// skipped by the check further down.
		if (value < 0) {
			value = Math.abs(value);
		}
		byte valueLength = 1;
		int leftValue = value;
		// Counts the digits; for example, 345 becomes 34 and then 3, giving a length of 3. Zero
		// gives a length of 1.
		while (leftValue > 9) {
			leftValue /= 10;
			valueLength += 1;
		}
		leftValue = value;
		if (digits == null) {
			// Ten slots hold every digit of any int.
			digits = new byte[10];
		}
		if (valueLength > digits.length) {
			digits = new byte[digits.length * 2];
		}
		// The buffer fills from its end, so digits[0] holds the most significant digit; for
		// example, 345 becomes [3, 4, 5].
		byte digitsIndex = (byte) (valueLength - 1);
		for (int n = 0; n < valueLength; n++) {
			int digit = leftValue % 10;
			leftValue /= 10;
			digits[digitsIndex--] = (byte) digit;
		}
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		for (byte n = 0; n < valueLength; n++) {
			byte currentDigit = digits[n];
			if (currentDigit < 0 || currentDigit > 9) {
				continue;
			}
			switch (alignment) {
			case 16: // right-aligned: digits end at x
				// Crops this actor's copy to the digit's cell; for example, digit 4 with 25-pixel
				// digits uses pixels 100 to 125 of the strip. With x = 100 and the value 345, the
				// digits start at 25, 50 and 75.
				digitRegion.setRegion(numberAtlas, currentDigit * digitWidth, 0, digitWidth, digitHeight);
				if (scaleX == 1.0f && scaleY == 1.0f && rotation == 0) {
					batch.draw(digitRegion,
						x - (valueLength - n) * digitWidth,
						y);
				} else {
					batch.draw(digitRegion,
						x - (valueLength - n) * digitWidth,
						y,
						originX - 0, originY - 0,
						digitWidth, digitHeight,
						scaleX, scaleY,
						rotation);
				}
				break;

			case 8: // left-aligned: digits start at x
				digitRegion.setRegion(numberAtlas, currentDigit * digitWidth, 0, digitWidth, digitHeight);
				if (scaleX == 1.0f && scaleY == 1.0f && rotation == 0) {
					batch.draw(digitRegion,
						x + digitWidth * n,
						y);
				} else {
					batch.draw(digitRegion,
						x + digitWidth * n,
						y,
						originX - 0, originY - 0,
						digitWidth, digitHeight,
						scaleX, scaleY,
						rotation);
				}
				break;
			case 1: // centered on x
				digitRegion.setRegion(numberAtlas, currentDigit * digitWidth, 0, digitWidth, digitHeight);
				if (scaleX == 1.0f && scaleY == 1.0f && rotation == 0) {
					// Half the width uses integer division; for example, x = 100 and three
					// 25-pixel digits give 100 - 37, so the digits start at 63, 88 and 113.
					batch.draw(digitRegion,
						x - digitWidth * valueLength / 2 + digitWidth * n,
						y);
				} else {
					batch.draw(digitRegion,
						x - digitWidth * valueLength / 2 + digitWidth * n,
						y,
						originX - 0, originY - 0,
						digitWidth, digitHeight,
						scaleX, scaleY,
						rotation);
				}
				break;
			}
		}
	}
}
