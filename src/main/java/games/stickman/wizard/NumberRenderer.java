/*
 * Draws non-negative integers as digit sprites in several fonts, some preceded by an icon, through
 * a shared SpriteBatcher that setBatch must supply before any draw call. Each method turns the
 * amount into text and shifts x for the alignment: 0 keeps x as the left edge, while 1 and 2 move
 * it left by about half or all of the text width. Each method returns the x just past the last
 * glyph, so calls can be chained. The text is held in GameData.message and each digit in
 * GameData.title, so every call overwrites both fields.
 */
package games.stickman.wizard;

import games.framework.gl.SpriteBatcher;

public class NumberRenderer {
	static SpriteBatcher batch;
	
	public static void setBatch(SpriteBatcher spriteBatch) {
		NumberRenderer.batch = spriteBatch;
	}
	
	static float drawLargeNumber(float x, float y, int amount, int alignment, int style) {
		GameData.message = String.valueOf(amount);
		switch(alignment) {
			case 0: {
				break;
			}
			case 1: {
				x -= GameData.message.length() * 20 - 8;
				break;
			}
			case 2: {
				// With right alignment, 123 moves x left by 3 * 40 - 8 = 112, and the glyphs
				// advance 40 apart although each is 48 wide.
				x -= GameData.message.length() * 40 - 8;
				break;
			}
		}
		// Each character is parsed back into a digit to index the glyph table, so a negative
		// amount throws NumberFormatException at the minus sign.
		for(int i = 0; i < GameData.message.length(); i++) {
			GameData.title = GameData.message.substring(i, i + 1);
			batch.drawSprite(24 + x, y, 48, 48, GameAssets.fontGlyphGridLarge[style][Integer.parseInt(GameData.title)]);
			x += 40F;
		}
		return x;
	}
	
	static float drawMediumNumber(float x, float y, int amount, int alignment, int style) {
		GameData.message = String.valueOf(amount);
		switch(alignment) {
			case 0: {
				break;
			}
			case 1: {
				x -= GameData.message.length() * 10 - 4;
				break;
			}
			case 2: {
				x -= GameData.message.length() * 20 - 4;
				break;
			}
		}
		for(int i = 0; i < GameData.message.length(); i++) {
			GameData.title = GameData.message.substring(i, i + 1);
			batch.drawSprite(12 + x, y, 24, 24, GameAssets.fontGlyphGridA[style][Integer.parseInt(GameData.title)]);
			x += 20F;
		}
		return x;
	}

	static float drawLabeledNumber(float x, float y, int amount, int alignment, int style) {
		GameData.message = String.valueOf(amount);
		switch(alignment) {
			case 0: {
				break;
			}
			case 1: {
				x -= GameData.message.length() * 10 - 4 + 16;
				break;
			}
			case 2: {
				x -= GameData.message.length() * 20 - 4 + 32;
				break;
			}
		}
		// The dot icon takes the first 32 units, and the digits are then drawn left-aligned after
		// it.
		batch.drawSprite(x + 16.0F, y, 24.0F, 24.0F, GameAssets.hudDotA);
		return drawMediumNumber(32 + x, y, amount, 0, style);
	}

	static float drawSmallNumber(float x, float y, int amount, int alignment, int style) {
		GameData.message = String.valueOf(amount);
		switch(alignment) {
			case 0: {
				break;
			}
			case 1: {
				x -= GameData.message.length() * 6.66F - 2.66F;
				break;
			}
			case 2: {
				x -= GameData.message.length() * 13.3F - 2.66F;
				break;
			}
		}
		for(int i = 0; i < GameData.message.length(); i++) {
			GameData.title = GameData.message.substring(i, i + 1);
			batch.drawSprite(8 + x, y, 16, 16, GameAssets.fontGlyphGridB[style][Integer.parseInt(GameData.title)]);
			x += 13.3F;
		}
		return x;
	}
	
	static float drawIconNumber(float x, float y, int amount, int alignment, int style) {
		GameData.message = String.valueOf(amount);
		switch(alignment) {
			case 0: {
				break;
			}
			case 1: {
				x -= GameData.message.length() * 10 - 4 + 12;
				break;
			}
			case 2: {
				x -= GameData.message.length() * 20 - 4 + 24;
				break;
			}
		}
		// The icon is 24 wide. For 150 coins right-aligned at 700, x becomes 700 - (3 * 20 - 4 +
		// 24) = 620, so the icon is centred at 632 and the digits start at 644.
		batch.drawSprite(12.0F + x, y, 24.0F, 24.0F, GameAssets.fontGlyphRowD[style]);
		x+=24.0F;
		return drawMediumNumber(x, y, amount, 0, style);
	}
	
	static float drawTaggedNumber(float x, float y, int amount, int alignment, int style) {
		GameData.message = String.valueOf(amount);
		switch(alignment) {
			case 0: {
				break;
			}
			case 1: {
				x -= GameData.message.length() * 10 - 4 + 20;
				break;
			}
			case 2: {
				x -= GameData.message.length() * 20 - 4 + 40;
				break;
			}
		}
		batch.drawSprite(16.0F + x, y, 32.0F, 24.0F, GameAssets.fontGlyphRowB[style]);
		x+=40.0F;
		return drawMediumNumber(x, y, amount, 0, style);
	}

	static void drawNumberWithIcon(float x, float y, int first, int second, int alignment, int style) {
		GameData.message = String.valueOf(first);
		GameData.title = String.valueOf(second);
		switch(alignment) {
			case 0: {
				break;
			}
			case 1: {
				x -= (GameData.message.length() + GameData.title.length()) * 10 - 4 + (16 + 12);
				break;
			}
			case 2: {
				x -= (GameData.message.length() + GameData.title.length()) * 20 - 4 + (32 + 24);
				break;
			}
		}
		batch.drawSprite(16.0F + x, y, 24.0F, 24.0F, GameAssets.hudDotA);
		x+=32.0F;
		x = NumberRenderer.drawMediumNumber(x, y, first, 0, style);
		// A 16-unit separator glyph sits between the two numbers. The alignment offset counts the
		// digits of both numbers plus both icon widths.
		batch.drawSprite(8.0F + x, y, 24.0F, 24.0F, GameAssets.fontGlyphRowC[style]);
		x+=16.0F;
		NumberRenderer.drawMediumNumber(x, y, second, 0, style);
	}
}
