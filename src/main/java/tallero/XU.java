package tallero;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Draws each number series of a graph definition as a line over time, each on its own value
 * range: the flagged series strong, with its value range labelled, and the others faint.
 */
class XU extends JComponent
{
	private static final int MARGIN = 40;
	CX m_ds;
	Map<ST, Boolean> m_def;

	void draw( CX ds, Map<ST, Boolean> def )
	{
		m_ds = ds;
		m_def = def;
		repaint();
	}

	protected void paintComponent( Graphics g )
	{
		g.setColor( Color.white );
		g.fillRect( 0, 0, getWidth(), getHeight() );
		int rows = m_ds.R1();
		if (rows == 0)
			return;

		int w = getWidth() - 2 * MARGIN, h = getHeight() - 2 * MARGIN;
		long t0 = m_ds.K8( 0 ).L8(), span = Math.max( 1, m_ds.K8( rows - 1 ).L8() - t0 );
		BZ.ZF( g, true );
		for (int c = 0; c < m_ds.E9(); c++)
		{
			ST st = m_ds.G9( c );
			RW[] range = m_ds.HB( c );
			if (!m_def.containsKey( st ) || AZ.V5( st.Q8() ) || range[0] == null)
				continue;

			boolean strong = m_def.get( st );
			double low = range[0].value(), height = Math.max( range[1].value() - low, Double.MIN_VALUE );
			g.setColor( strong ? m_ds.GB( c ) : BZ.HH( m_ds.GB( c ), 170 ) );
			((Graphics2D) g).setStroke( new BasicStroke( strong ? 2 : 1 ) );
			int px = -1, py = 0;
			for (int r = 0; r < rows; r++)
			{
				RW v = m_ds.JB( c, r );
				if (!v.Y8())
				{
					px = -1;
					continue;
				}
				int x = MARGIN + (int) ((m_ds.K8( r ).L8() - t0) * w / span);
				int y = MARGIN + h - (int) ((v.value() - low) * h / height);
				if (px != -1)
					g.drawLine( px, py, x, y );
				px = x;
				py = y;
			}
			if (strong)
			{
				g.drawString( R0.H2( R0.I2( range[1], st.ZL() ) ), 2, MARGIN - 4 );
				g.drawString( R0.H2( R0.I2( range[0], st.ZL() ) ), 2, MARGIN + h + 14 );
			}
		}
		SimpleDateFormat format = new SimpleDateFormat( "dd/MM/yy HH:mm:ss" );
		String end = format.format( new Date( t0 + span ) );
		g.setColor( Color.black );
		g.drawString( format.format( new Date( t0 ) ), MARGIN, getHeight() - 6 );
		g.drawString( end, getWidth() - MARGIN - g.getFontMetrics().stringWidth( end ), getHeight() - 6 );
	}
}
