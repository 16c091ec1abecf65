/*
 * Plots a graph definition as a line chart. draw stores the data set and the definition and asks
 * for a repaint, and paintComponent reads them back. Inside a 40-pixel margin, x comes from a
 * row's time within the first-to-last span, and y from the value within that column's own
 * min-to-max range. An empty value breaks the line. Flagged columns are drawn thick, with their
 * range labelled, and the first and last times are written along the bottom.
 */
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
class Graph extends JComponent
{
	private static final int MARGIN = 40;
	DataSet m_ds;
	Map<Column, Boolean> m_def;

	void draw( DataSet ds, Map<Column, Boolean> def )
	{
		m_ds = ds;
		m_def = def;
		repaint();
	}

	protected void paintComponent( Graphics g )
	{
		g.setColor( Color.white );
		g.fillRect( 0, 0, getWidth(), getHeight() );
		int rows = m_ds.getRowCount();
		if (rows == 0)
			return;

		int w = getWidth() - 2 * MARGIN, h = getHeight() - 2 * MARGIN;
		// span is at least 1, so a set whose rows all share one time still divides safely, and
		// every x is then MARGIN.
		long t0 = m_ds.getTime( 0 ).longValue(), span = Math.max( 1, m_ds.getTime( rows - 1 ).longValue() - t0 );
		GuiUtil.setAntialiasing( g, true );
		for (int c = 0; c < m_ds.getColumnCount(); c++)
		{
			Column st = m_ds.getColumn( c );
			Element[] range = m_ds.getRange( c );
			// A range of {null, null} means the column holds no value, so there is nothing to
			// scale or draw.
			if (!m_def.containsKey( st ) || ColumnTypes.cannotGraph( st.getType() ) || range[0] == null)
				continue;

			boolean strong = m_def.get( st );
			// The floor keeps a constant column from dividing by zero: every value then maps to 0,
			// the bottom line MARGIN + h.
			double low = range[0].value(), height = Math.max( range[1].value() - low, Double.MIN_VALUE );
			g.setColor( strong ? m_ds.getColour( c ) : GuiUtil.fade( m_ds.getColour( c ), 170 ) );
			((Graphics2D) g).setStroke( new BasicStroke( strong ? 2 : 1 ) );
			// A px of -1 means no previous point, so the first value, or the first value after an
			// empty one, starts a new segment.
			int px = -1, py = 0;
			for (int r = 0; r < rows; r++)
			{
				Element v = m_ds.getValue( c, r );
				if (!v.hasValue())
				{
					px = -1;
					continue;
				}
				// For example, a 700-wide component gives w = 620, and a row halfway through the
				// span lands at 40 + 310 = 350.
				int x = MARGIN + (int) ((m_ds.getTime( r ).longValue() - t0) * w / span);
				int y = MARGIN + h - (int) ((v.value() - low) * h / height);
				if (px != -1)
					g.drawLine( px, py, x, y );
				px = x;
				py = y;
			}
			if (strong)
			{
				g.drawString( Util.format( Util.round( range[1], st.getDecimals() ) ), 2, MARGIN - 4 );
				g.drawString( Util.format( Util.round( range[0], st.getDecimals() ) ), 2, MARGIN + h + 14 );
			}
		}
		SimpleDateFormat format = new SimpleDateFormat( "dd/MM/yy HH:mm:ss" );
		// This is the last row's time, or one millisecond after t0 when every row has the same
		// time.
		String end = format.format( new Date( t0 + span ) );
		g.setColor( Color.black );
		g.drawString( format.format( new Date( t0 ) ), MARGIN, getHeight() - 6 );
		g.drawString( end, getWidth() - MARGIN - g.getFontMetrics().stringWidth( end ), getHeight() - 6 );
	}
}
