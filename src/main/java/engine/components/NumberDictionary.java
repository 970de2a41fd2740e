/*
 * Loads one glyph strip image and draws strings by looking each character up in chars and copying
 * that glyph's cell. The anchor is resolved from getStringWidth and glyphH before any glyph is
 * drawn. The glyphs are bracketed by UT.updateParamParent and UT.restoreParamParent.
 */
package engine.components;

import framework.ui.Graphics;
import framework.ui.Image;

import game.tool.UT;

/**
 * Draws strings of the characters in chars from a glyph strip: the image NAME.png holds glyph i
 * of chars at (i * glyphW, 0), glyphW x glyphH.
 */
public class NumberDictionary
{
	private Image image;

	private final String chars;

	private final int glyphW, glyphH;

	public NumberDictionary(String imageName, String chars, int glyphW, int glyphH)
	{
		image = Image.createImage(imageName);
		this.chars = chars;
		this.glyphW = glyphW;
		this.glyphH = glyphH;
	}

	/** the width of s drawn with gapX between glyphs (gapY is the gap between lines) */
	public int getStringWidth(String s, int gapX, int gapY)
	{
		// An empty string gives 0; otherwise n glyphs with n - 1 gaps, e.g. 3 glyphs 10 px wide
		// with gapX 2 give 3 * 12 - 2 = 34. gapY is not used.
		return s.length() == 0 ? 0 : s.length() * (glyphW + gapX) - gapX;
	}

	public void drawString(Graphics g, Animatable parent, String s, int x, int y, int anchor)
	{
		drawString(g, parent, s, x, y, 0, 0, anchor);
	}

	public void drawString(Graphics g, Animatable parent, String s, int x, int y, int gapX, int gapY)
	{
		drawString(g, parent, s, x, y, gapX, gapY, Graphics.TOP | Graphics.LEFT);
	}

	/** Draws s with its anchor point at (x, y) inside the parent (its position and alpha apply). */
	public void drawString(Graphics g, Animatable parent, String s, int x, int y, int gapX, int gapY,
			int anchor)
	{
		int w = getStringWidth(s, gapX, gapY);
		// With HCENTER a 34 px string at x 100 starts at 83. Only one horizontal and one vertical
		// shift applies, and centre wins over RIGHT or BOTTOM.
		if ((anchor & Graphics.HCENTER) != 0) x -= w / 2;
		else if ((anchor & Graphics.RIGHT) != 0) x -= w;
		if ((anchor & Graphics.VCENTER) != 0) y -= glyphH / 2;
		else if ((anchor & Graphics.BOTTOM) != 0) y -= glyphH;
		UT.updateParamParent(g, parent);
		for (int i = 0; i < s.length(); i++)
		{
			// A character missing from chars draws nothing but keeps its slot, since x comes from
			// i, so it leaves a gap of glyphW + gapX.
			int c = chars.indexOf(s.charAt(i));
			if (c >= 0) g.drawRegion(image, c * glyphW, 0, glyphW, glyphH, 0, x + i * (glyphW + gapX), y,
					Graphics.TOP | Graphics.LEFT);
		}
		// Called after the loop, so the pair brackets every glyph.
		UT.restoreParamParent(g, parent);
	}

	public void dispose()
	{
		image = null;
	}
}
