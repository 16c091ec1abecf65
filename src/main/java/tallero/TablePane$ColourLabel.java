package tallero;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Label that paints a vertical gradient band behind its text when a colour is set; with a null
 * colour it paints as a plain label.
 */
class TablePane$ColourLabel extends JLabel
{
	private Color colour = null;
	final TablePane pane;
	
	public TablePane$ColourLabel( final TablePane pane, String text )
	{
		super( text );
		this.pane = pane;
	}
	
	public void setColour( Color colour )
	{
		this.colour = colour;
	}
	
	public void paintComponent( Graphics g )
	{
		if (colour != null)
		{
			int width = getSize().width;			
			int height = getSize().height - 1;	

			BZ.ZF( g, true );
			
			g.setColor( colour );

			int transchange = 180;

			// Gradient stops run from the top, to 70% of the height, to the bottom. Example:
			// height 20 puts the stops at 0, 14 and 20, with the solid colour in the middle and
			// faded ends.
			int[] pts = new int[] { 0, (int) (height * 0.7), height };
			BZ.GH( g, height, width, pts, new Color[] { BZ.HH( colour, transchange ), colour, BZ.HH( colour, transchange) }, true );
		}

		super.paintComponent( g );
	}
}
