/*
 * Translucent overlay shown over the table while data loads. It washes the area in white and draws
 * a centred rounded box with one status message. The checks run in order: a live data set shows
 * "Connecting..."; a complete but empty set shows "No data to display"; no data set shows
 * "Connecting to server..."; otherwise a transfer percentage is shown. The overlay registers its
 * own mouse and motion listeners.
 */
package tallero;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

class TablePane$UpdatingPane extends JPanel
{
	final TablePane pane;
	
	public TablePane$UpdatingPane( TablePane pane )
	{
		super();
		this.pane = pane;
		setOpaque( false );
		
		addMouseListener( new TablePane$UpdatingPane$MouseBlocker( this ) );		
		
		addMouseMotionListener( new TablePane$UpdatingPane$MotionBlocker( this ) );		
	}
	
	public void paintComponent( Graphics g )
	{
		super.paintComponent( g );
		
		paintDataUpdateMessage( g );
	}
	
	private void paintDataUpdateMessage( Graphics g )
	{		
		Font f = g.getFont();		

		int thisWidth = getSize().width;
		int thisHeight = getSize().height;

		// White at alpha 100 dims the table behind the overlay.
		g.setColor( new Color( 255, 255, 255, 100 ) );
		g.fillRect( 0, 0, thisWidth, thisHeight );

		// This is the full data set; the state checks below use the shown data set instead.
		final DataSet ds = pane.dataSet;	

		int boxHeight = 100;
		int boxWidth = 200;
		// Centres the 200x100 box; for example, a 600x400 pane places it at (200, 150).
		int boxX = (thisWidth - boxWidth) / 2;
		int boxY = (thisHeight - boxHeight) / 2;

		// The origin moves to the box so the text is placed relative to it; the translation is
		// undone at the end.
		g.translate( boxX, boxY );

		g.setColor( pane.overlayBoxColour );
		g.fillRoundRect( 0, 0, boxWidth, boxHeight, 10, 10 );

		Font hfont = new Font( "Helvetica", Font.BOLD, 14 );

		// While isLive() is true the overlay shows "Connecting..." and hides itself once rows
		// arrive; this is checked during the paint itself.
		if (pane.getShownDataSet() != null && pane.getShownDataSet().isLive())
		{
			g.setColor( pane.overlayTextColour );
			g.setFont( hfont );
			String str = "Connecting...";
			int strle = g.getFontMetrics().stringWidth( str );
			g.drawString( str, (boxWidth-strle)/2, boxHeight/2 );			
			
			// The overlay hides itself during this paint as soon as any row exists.
			if (pane.getShownDataSet().getRowCount() > 0)
				setVisible( false );
		}
		else if (pane.getShownDataSet() != null && pane.getShownDataSet().isComplete() && pane.getShownDataSet().getRowCount() == 0)		
		{
			g.setColor( pane.overlayTextColour );
			g.setFont( hfont );
			String str = "No data to display";
			int strle = g.getFontMetrics().stringWidth( str );
			g.drawString( str, (boxWidth-strle)/2, boxHeight/2 );
		}
		else if (ds == null)
		{
			g.setColor( pane.overlayTextColour );
			g.setFont( hfont );
			String str = "Connecting to server...";
			int strle = g.getFontMetrics().stringWidth( str );
			g.drawString( str, (boxWidth-strle)/2, boxHeight/2 );
		}
		else
		{
			g.setColor( pane.overlayTextColour );
			g.setFont( hfont );
			String str = "Transfering data...";
			int strle;

			long elapsed, total, start;
			
			// With no time range yet, only the box is drawn and no text.
			if (ds.getTimeRange() != null)
			{
				start = ds.getTimeRange()[0].longValue();
				elapsed = ds.getTimeRange()[1].longValue() - start;

				// The expected span is the request's range end minus the first time received, or
				// otherwise the request's minutes in milliseconds; for example, 60 minutes gives
				// 3,600,000.
				if (pane.getShownDataSet().getRequest().hasRange())
					total = pane.getShownDataSet().getRequest().getRange()[1] - start;
				else
					total = pane.getShownDataSet().getRequest().getMinutes() * 60L * 1000L;

				// Percentage of the expected time span received so far. Example: 15 minutes
				// elapsed of a 60-minute getMinutes() window gives 25. A total of zero throws.
				int progBar = (int) (100 * elapsed / total);
				str += progBar + "%";
				strle = g.getFontMetrics().stringWidth( str );
				g.drawString( str, (boxWidth-strle)/2, boxHeight/2 );
			}
		}

		// Restores the translation and font so later painting on the same Graphics is unaffected.
		g.translate( -boxX, -boxY );
		g.setFont( f );
	}
}
