package tallero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Paint;
import java.awt.RenderingHints;

/**
 * Painting and layout helpers.
 */
class GuiUtil
{
	/**
	 * Indexed by the f digit, which must be 0 to 3.
	 */
	private static final int[] FILLS = { GridBagConstraints.NONE, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.VERTICAL, GridBagConstraints.BOTH };

	// Anchors as on a keypad: 7 8 9 across the top, 5 the centre, 1 2 3 across the bottom.
	private static final int[] ANCHORS = { GridBagConstraints.CENTER, GridBagConstraints.SOUTHWEST,
		GridBagConstraints.SOUTH, GridBagConstraints.SOUTHEAST, GridBagConstraints.WEST,
		GridBagConstraints.CENTER, GridBagConstraints.EAST, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NORTH, GridBagConstraints.NORTHEAST };

	static void setAntialiasing( Graphics g, boolean on )
	{
		((Graphics2D) g).setRenderingHint( RenderingHints.KEY_ANTIALIASING,
			on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF );
	}

	/**
	 * Paints a gradient through the colours at the stops, down the height when vertical, else
	 * across the width.
	 */
	static void paintGradient( Graphics g, int height, int width, int[] stops, Color[] colours, boolean vertical )
	{
		Graphics2D g2 = (Graphics2D) g;
		// The caller's paint is saved here and restored at the end.
		Paint paint = g2.getPaint();
		// Each band runs between adjacent stops, so colours needs at least as many entries as
		// stops; bands with b <= a are skipped.
		for (int i = 0; i + 1 < stops.length; i++)
		{
			int a = stops[i], b = stops[i + 1];
			if (b <= a)
				continue;

			if (vertical)
			{
				g2.setPaint( new GradientPaint( 0, a, colours[i], 0, b, colours[i + 1] ) );
				g2.fillRect( 0, a, width, b - a );
			}
			else
			{
				g2.setPaint( new GradientPaint( a, 0, colours[i], b, 0, colours[i + 1] ) );
				g2.fillRect( a, 0, b - a, height );
			}
		}
		g2.setPaint( paint );
	}

	/** The colour with its alpha lowered by fade. */
	static Color fade( Color c, int fade )
	{
		// Clamped at 0, since Color rejects alpha below 0: fading 100 by 170 gives full
		// transparency.
		return new Color( c.getRed(), c.getGreen(), c.getBlue(), Math.max( 0, c.getAlpha() - fade ) );
	}

	/**
	 * Adds comp to a GridBagLayout container at cell x, y. Codes: x and y the weights, f the fill
	 * (1 horizontal, 2 vertical, 3 both), a the anchor as on a keypad; e.g. "x1y1f3".
	 */
	static void add( Container c, Component comp, int x, int y, String codes )
	{
		// Constraints not named in codes keep the GridBagConstraints defaults.
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = x;
		gc.gridy = y;
		// Codes are read as letter-digit pairs; a trailing odd character and unknown letters are
		// ignored.
		for (int i = 0; i + 1 < codes.length(); i += 2)
		{
			// One digit only, so weights run 0 to 9; "x1y1f3" gives weights 1, 1 and fill BOTH.
			int v = codes.charAt( i + 1 ) - '0';
			switch (codes.charAt( i ))
			{
				case 'x': gc.weightx = v; break;
				case 'y': gc.weighty = v; break;
				case 'f': gc.fill = FILLS[v]; break;
				case 'a': gc.anchor = ANCHORS[v]; break;
			}
		}
		c.add( comp, gc );
	}
}
