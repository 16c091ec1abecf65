/*
 * Renders data table cells, and serves as their editor, using one shared colour label. setText
 * reads the value from the table model: either a plain string (time or empty) or an {element,
 * colour, decimals} triple. Numbers are right-aligned, rounded and backed by the colour gradient;
 * text is left-aligned with no gradient. Column 0 is drawn blue when the shown data set allows
 * opening a row's detail, using the same test as the cell mouse listener. getPreferredHeight gives
 * the row height also used by the row header table.
 */
package tallero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.AbstractCellEditor;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class TablePane$StringCell extends AbstractCellEditor
						 implements TableCellEditor, 
						            TableCellRenderer, 
									HyperlinkListener
{
	/**
	 * Value given to the last editor call, returned by getCellEditorValue.
	 */
	private Object m_curr;
	private TablePane$ColourLabel m_text;
	final TablePane pane;
		
	TablePane$StringCell( TablePane pane )
	{
		super();	
		this.pane = pane;
		
		m_text = new TablePane$ColourLabel( pane, "" );
		// This initial colour is replaced on every render, since setText always sets or clears the
		// colour.
		m_text.setColour( new Color( 0, 34, 220 ) );
	}
	
	/**
	 * Cells are reported editable, so a click can open this editor; it shows the same label as the
	 * renderer.
	 */
	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column	)
	{
		m_curr = value;
		setText( value );

		if (column == 0 &&
			pane.getShownDataSet().getType() != 1 &&
			pane.getShownDataSet().getRequest().getRecid() == null)
			m_text.setForeground( Color.blue );
		else
			m_text.setForeground( Color.black );
			
		return m_text;
	}
	
	public Object getCellEditorValue() { return m_curr; }

	/**
	 * ACTIVATED opens the detail named by the link description; ENTERED shows the hand cursor, and
	 * any other event restores the default.
	 */
	public void hyperlinkUpdate( HyperlinkEvent e )
	{
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			pane.openDetail( e.getDescription() );				
		else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
			pane.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
		else
			pane.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );		
	}
	
	public Component getTableCellRendererComponent
		( JTable table,
		  Object value,
		  boolean isSelected,
		  boolean hasFocus,
		  int row, int column )
	{
		setText( value );

		if (column == 0 &&
			pane.getShownDataSet().getType() != 1 &&
			pane.getShownDataSet().getRequest().getRecid() == null)
			m_text.setForeground( Color.blue );
		else
			m_text.setForeground( Color.black );
			
		return m_text;
	}

	public int getPreferredHeight()
	{
		// The row height is the preferred height of an HTML editor pane showing one letter.
		JEditorPane jtp = new JEditorPane( "text/html", addStyleInfo( "H" ) );		

		return jtp.getPreferredSize().height;
	}
	
	public int getPreferredWidth( Object value )
	{
		setText( value );
		return m_text.getPreferredSize().width;		
	}

	private String addStyleInfo( String t0 )
	{
		return t0;
	}

	private void setText( Object value )
	{
		// Alignment is reset on every call because one label is shared by every cell.
		m_text.setHorizontalAlignment( SwingConstants.LEFT );
		
		if (!(value instanceof Object[]))
		{
			// Plain values, such as the formatted time, get a leading space for padding and no
			// gradient.
			m_text.setText( value == null ? "" : " " + addStyleInfo( value.toString() ) );

			m_text.setColour( null );
		}
		else
		{
			Object[] vals = (Object[]) value;
			Element elem = (Element) vals[0];
			Color ccol = (Color) vals[1];
			Integer i_rnd = (Integer) vals[2];

			// A null element, such as the hidden "ip" value, renders blank.
			if (elem == null)
			{
				m_text.setText( "" );
				m_text.setColour( null );		
			}
			else if (elem.isNumber())
			{
				m_text.setHorizontalAlignment( SwingConstants.RIGHT );
				if (elem.hasValue())
				{
					// Rounded by Util.round to the column's decimal count, with a trailing space
					// so right-aligned digits do not touch the grid line.
					m_text.setText( Util.format( Util.round( elem, i_rnd.intValue() ) ) + " " );

					m_text.setColour( ccol );				
				}
				else
				{
					// A number element without a value shows blank, with no colour band.
					m_text.setText( "" );

					m_text.setColour( null );				
				}
			}
			else
			{
				// Non-number elements are left-aligned with a leading space and no colour band.
				m_text.setText( " " + elem.toString() );
				m_text.setColour( null );
			}
		}
	}	
}
