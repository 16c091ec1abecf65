/*
 * Model for the one-column row header table: its row count follows the pane's rowModel so header
 * rows match data rows, and every cell is an empty, non-editable String.
 */
package tallero;

import javax.swing.table.AbstractTableModel;

class TablePane$RowHeaderPane$HeaderModel extends AbstractTableModel
{
	final TablePane$RowHeaderPane headerPane;
	
	TablePane$RowHeaderPane$HeaderModel( final TablePane$RowHeaderPane headerPane )
	{
		super();
		this.headerPane = headerPane;
	}

	public int getRowCount() { return headerPane.pane.rowModel.getRowCount(); }
	public Object getValueAt( int row, int column ) { return ""; }
	public String getColumnName( int column ) { return ""; }
	public int getColumnCount() { return 1; }

	/**
	 * Declaring String makes the table use the RowHeaderCell renderer registered for String.class.
	 */
	public Class getColumnClass( int c )
	{
		return String.class;
	}

	public boolean isCellEditable( int row, int col )
	{
		return false;
	}
}
