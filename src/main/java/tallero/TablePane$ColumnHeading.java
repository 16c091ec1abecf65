/*
 * Header cell renderer drawing a bold, centred label over a tiled background image, a
 * selected-column fill, or plain white when the heading is empty. getTableCellRendererComponent
 * records hover, sort position, sort direction and whole-column selection from the pane's column
 * listener, sorter and selection model. paintComponent then draws from those recorded fields, so
 * the two calls must run in that order for each cell. When more than one column is sorted, a
 * sort-priority digit is drawn beside the direction triangle.
 */
package tallero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class TablePane$ColumnHeading extends JPanel implements TableCellRenderer
{
	private JLabel m_l = new JLabel();
	/**
	 * Background tiles for the normal and hovered states, loaded once from the jar.
	 */
	private Image m_bk, m_bkMouseIn;
	/**
	 * Priority of this column among the sort keys, from 0 upward, or -1 when it is not sorted.
	 */
	private int m_sorted = -1;
	private boolean m_bIsSelected = false, m_bA2Z = false, m_bMouseIn = false;
	final TablePane pane;	
	
	public TablePane$ColumnHeading( final TablePane pane )
	{
		super();
		this.pane = pane;

		m_bk = TalleRo.getInstance().getImageFromJar( "colHeadBk.gif" );
		m_bkMouseIn = TalleRo.getInstance().getImageFromJar( "colHeadBkMouseIn.gif" );

		add( m_l );
		m_l.setOpaque( false );
		m_l.setForeground( pane.headingTextColour );
		m_l.setFont( new Font( "Dialog", Font.BOLD, 11 ) );
		setOpaque( false );
	}

	public Dimension getPreferredSize()
	{
		// The width comes from the layout, but the height is always fixed at 21 pixels.
		return new Dimension( super.getPreferredSize().width, 21 );
	}
	
	/**
	 * Measures the label width this value would need; this replaces the label text as a side
	 * effect.
	 */
	public int getPreferredWidth( Object value )
	{
		setText( value );
		return m_l.getPreferredSize().width;
	}

	public Component getTableCellRendererComponent
		( JTable table,
		  Object value,
		  boolean isSelected,
		  boolean hasFocus,
		  int row,
		  int column )
	{
		// State is read only for the main data table; for any other table, such as the row header
		// table, the flags keep their previous values.
		if (table == pane.table)
		{
			m_bMouseIn = (column == pane.columnMouseListener.getColMouseIn());
			m_sorted = pane.columnSorter.getSortedColumn( column );
			m_bA2Z = m_sorted != -1 ? pane.columnSorter.isA2ZSorted( column ) : false;
			m_bIsSelected = pane.selectionModel.isColumnSelectAll( column );
		}

		setText( value );
		return this;
	}

	private void setText( Object value )
	{	
		String val = (value == null ? "" : value.toString());
		m_l.setText( val );
	}

	public void paintComponent( Graphics g )
	{
		super.paintComponent( g );

		int width = getSize().width;
		int height = getSize().height;

		// An empty heading, as in the row header table, is painted plain white with no border or
		// sort mark.
		if ("".equals( m_l.getText() ))
		{
			g.setColor( Color.white );
			g.fillRect( 0, 0, width, height );
			return;
		}
		
		// Centres the label in the cell, because the panel's default layout is overridden here by
		// explicit bounds.
		int lx = (width - m_l.getSize().width) / 2;
		int ly = (height - m_l.getSize().height) / 2;
		m_l.setBounds( lx, ly, m_l.getSize().width, m_l.getSize().height );
		
		g.setColor( pane.gridColour );
		g.drawLine( 0, 0, width, 0 );

		// The selected fill is dropped while the pointer hovers, so the hover background wins.
		if (m_bIsSelected && !m_bMouseIn)
		{
			g.setColor( pane.selectedHeadingColour );
			g.fillRect( 0, 1, width, height - 1 );				
		}
		else
		{
			// The tile is drawn at each x so that one-pixel-wide background artwork covers the
			// full width below the top grid line.
			for (int i = 0; i < width; i++)
				g.drawImage( m_bMouseIn ? m_bkMouseIn : m_bk, i, 1, null );
		}

		g.setColor( pane.gridColour );
		g.drawLine( 0, height - 1, width, height - 1 );
		
		if (m_sorted != -1)
		{
			int[] xs, ys;
			
			int gh = 6;
			// The sort priority is shown 1-based; for example, the second key shows "2".
			String text = (m_sorted + 1) + "";
			if (pane.columnSorter.isMultiSort())
			{
				Font f = g.getFont();
				g.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
				g.drawString( text, (width - 2) - gh - g.getFontMetrics().stringWidth( text ), height - 2 );
				g.setFont( f );
			}

			// Ascending draws a triangle pointing down (apex at y=gh), and descending draws one
			// pointing up; both are gh=6 pixels, inset 2 pixels from the bottom-right corner.
			if (m_bA2Z)
			{
				xs = new int[] { 0, gh / 2, gh };
				ys = new int[] { 0, gh, 0 };

				Polygon p = new Polygon( xs, ys, 3 );
				p.translate( width - gh - 2, height - gh - 2 );
				g.fillPolygon( p );
			}
			else
			{
				xs = new int[] { 0, gh / 2, gh };
				ys = new int[] { gh, 0, gh };

				Polygon p = new Polygon( xs, ys, 3 );
				p.translate( width - gh - 2, height - gh - 2 );
				g.fillPolygon( p );
			}
		}
	}
}
