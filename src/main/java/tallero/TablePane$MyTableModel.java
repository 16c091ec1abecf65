package tallero;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * Column 0 is the time column and columns 1..getColumnCount() map to data set columns
 * 0..getColumnCount()-1. Row indices are view indices mapped through rowModel.
 */
class TablePane$MyTableModel extends AbstractTableModel
{
	private String[] columnNames = {};
	private SimpleDateFormat dateformat = new SimpleDateFormat( "dd/MM/yy HH:mm:ss" );
	DataSet m_ds;
	final TablePane pane;

	TablePane$MyTableModel( TablePane pane )
	{
		super();
		this.pane = pane;
	}
	
	public void reset()
	{
		m_ds = null;
		columnNames = new String[0];
	}

	/**
	 * Selection and row maps are rebuilt before the structure change fires, so listeners never see
	 * arrays sized for the old data.
	 */
	public void setDataSet( DataSet ds )
	{
		m_ds = ds;
		
		initCols();
		
		pane.selectionModel.init();
		pane.rowModel.init( ds );
				
		fireTableStructureChanged();
	}

	private void initCols()
	{
		columnNames = new String[m_ds.getColumnCount() + 1];
		columnNames[0] = pane.getText( "time" );

		int i = 1;
		for (int k = 0; k < m_ds.getColumnCount(); k++)
		{
			columnNames[i++] = m_ds.getHeading( k );
		}
	}

	/**
	 * Moves the columns flagged by the server params next to the time column. Unfilled slots stay
	 * 0 and end the loop.
	 */
	public void setColumnOrder()
	{
		int[] flagged = new int[m_ds.getColumnCount()];
		int k = 0;
		for (int i = 0; i < m_ds.getColumnCount(); i++)
			if (TalleRo.getServerParams().isNextToTime( m_ds.getColumn(i).getId()) )
				flagged[k++] = i + 1;

		if (flagged.length == 0 || flagged[0] == 0)
			return;
		
		for (int i = 0; i < flagged.length; i++)
			if (flagged[i] == 0)
				return;
			else
				pane.table.getColumnModel().moveColumn( flagged[i], 1 );
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return pane.rowModel.getRowCount();
	}

	public String getColumnName( int col )
	{
		return columnNames[col];
	}

	/**
	 * Takes a view row. This is the raw sort value: column 0 gives the time element, and the
	 * others give the data element.
	 */
	public Element getModelValue( int row, int col )
	{
		if (m_ds == null)
			return null;
		
		row = pane.rowModel.convertRowIndexToModel( row );
		
		if (col == 0)
			return m_ds.getTime( row );

		col--;
		
		return m_ds.getValue( col, row );
	}
	
	/**
	 * Column 0 is returned as a formatted date string. Data columns return {element, colour,
	 * getDecimals rounding} for StringCell to render, and columns past the data set give "".
	 */
	public Object getValueAt( int row, int col )
	{
		if (m_ds == null)
			return "";

		row = pane.rowModel.convertRowIndexToModel( row );
		
		if (col == 0)
		{
			long val = m_ds.getTime( row ).longValue();
			return dateformat.format(new Date(val) );
		}

		col--;
		if (col >= m_ds.getColumnCount())
			return "";

		Column st = m_ds.getColumn( col );
		Element elem = m_ds.getValue( col, row );

		Color c = null;
		// When isLive() is true the colour comes from the column given by server param
		// getSeriesInfo for the parent series, taken from the second entry of that array.
		if (m_ds.isLive())
		{
			String autoparent = m_ds.getParentSeries( col );						
			int ser = DataSet.getSeriesNumber( autoparent );
			
			int[] binfo = TalleRo.getServerParams().getSeriesInfo( ser );
		
			c = ColourBand.get( m_ds.getColour(col), m_ds.getRange( binfo[1] ), elem );			
		}
		else		
			c = ColourBand.get( m_ds.getColour(col), m_ds.getRange( col ), elem );

		// The "ip" value is hidden whenever getRequest().getRecid() parses to a positive number.
		if (Util.parseInt( m_ds.getRequest().getRecid(), -1 ) > 0 &&
			"ip".equals( st.getSeriesKey().getId() ))
			elem = null;

		return new Object[] { elem, c, st.getDecimals() };
	}
	
	public Object getJustValueAt( int row, int col )
	{
		Object valueAt = getValueAt(row, col);
		return valueAt instanceof Object[] ? ((Object[]) valueAt)[0] : valueAt;
	}
	
	public Class getColumnClass( int col )
	{
		return Element.class;
	}
	
	/**
	 * Cells report as editable so that the editor component takes clicks; setValueAt discards any
	 * edit.
	 */
	public boolean isCellEditable( int row, int col )
	{
		return true;
	}
	
	public void setValueAt( Object value, int row, int col ) 
	{
		// do nothing
	}
}
