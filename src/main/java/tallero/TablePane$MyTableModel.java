package tallero;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * Column 0 is the time column and columns 1..E9() map to data set columns 0..E9()-1. Row indices
 * are view indices mapped through rowModel.
 */
class TablePane$MyTableModel extends AbstractTableModel
{
	private String[] columnNames = {};
	private SimpleDateFormat dateformat = new SimpleDateFormat( "dd/MM/yy HH:mm:ss" );
	CX m_ds;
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
	public void setDataSet( CX ds )
	{
		m_ds = ds;
		
		initCols();
		
		pane.selectionModel.init();
		pane.rowModel.init( ds );
				
		fireTableStructureChanged();
	}

	private void initCols()
	{
		columnNames = new String[m_ds.E9() + 1];
		columnNames[0] = pane.getText( "time" );

		int i = 1;
		for (int k = 0; k < m_ds.E9(); k++)
		{
			columnNames[i++] = m_ds.H6( k );
		}
	}

	/**
	 * Moves the columns flagged by the server params next to the time column. Unfilled slots stay
	 * 0 and end the loop.
	 */
	public void setColumnOrder()
	{
		int[] is = new int[m_ds.E9()];
		int k = 0;
		for (int i = 0; i < m_ds.E9(); i++)
			if (TalleRo.getServerParams().O6( m_ds.G9(i).U9()) )
				is[k++] = i + 1;

		if (is.length == 0 || is[0] == 0)
			return;
		
		for (int i = 0; i < is.length; i++)
			if (is[i] == 0)
				return;
			else
				pane.table.getColumnModel().moveColumn( is[i], 1 );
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
	public RW getModelValue( int row, int col )
	{
		if (m_ds == null)
			return null;
		
		row = pane.rowModel.convertRowIndexToModel( row );
		
		if (col == 0)
			return m_ds.K8( row );

		col--;
		
		return m_ds.JB( col, row );
	}
	
	/**
	 * Column 0 is returned as a formatted date string. Data columns return {element, colour, ZL
	 * rounding} for StringCell to render, and columns past the data set give "".
	 */
	public Object getValueAt( int row, int col )
	{
		if (m_ds == null)
			return "";

		row = pane.rowModel.convertRowIndexToModel( row );
		
		if (col == 0)
		{
			long val = m_ds.K8( row ).L8();
			return dateformat.format(new Date(val) );
		}

		col--;
		if (col >= m_ds.E9())
			return "";

		Object retval = null;
		ST st = m_ds.G9( col );
		RW elem = m_ds.JB( col, row );

		Color c = null;
		// When RA() is true the colour comes from the column given by server param Q6 for the
		// parent series, taken from the second entry of that array.
		if (m_ds.RA())
		{
			String autoparent = m_ds.BB( col );						
			int ser = CX.SA( autoparent );
			
			int[] binfo = TalleRo.getServerParams().Q6( ser );
		
			c = NY.GRQ( m_ds.GB(col), m_ds.HB( binfo[1] ), elem );			
		}
		else		
			c = NY.GRQ( m_ds.GB(col), m_ds.HB( col ), elem );

		// The "ip" value is hidden whenever E7().H3() parses to a positive number.
		if (R0.R2( m_ds.E7().H3(), -1 ) > 0 &&
			"ip".equals( st.M9().U9() ))
			elem = null;

		retval = new Object[] { elem, c, new Integer( st.ZL() ) };		
		return retval;
	}
	
	public Object getJustValueAt( int row, int col )
	{
		Object valueAt = getValueAt(row, col);
		return valueAt instanceof Object[] ? ((Object[]) valueAt)[0] : valueAt;
	}
	
	public Class getColumnClass( int col )
	{
		return RW.class;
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
