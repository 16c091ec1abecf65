/*
 * Label that, once a colour is set, paints a vertical gradient band behind its text before the
 * normal label painting.
 */
package tallero;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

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

			GuiUtil.setAntialiasing( g, true );
			
			g.setColor( colour );

			int transchange = 180;

			// Gradient stops at the top, 70% down and the bottom, going faded, full, faded; for
			// example a 21-pixel label gives height 20 and puts the full colour at y=14.
			int[] pts = new int[] { 0, (int) (height * 0.7), height };
			GuiUtil.paintGradient( g, height, width, pts, new Color[] { GuiUtil.fade( colour, transchange ), colour, GuiUtil.fade( colour, transchange) }, true );
		}

		// Text is painted last so it sits on the gradient; a null colour leaves only the text.
		super.paintComponent( g );
	}
}
