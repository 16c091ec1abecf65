/*
 * Renderer, and also editor, for the row header column: an empty panel whose background shows the
 * row's state. The hover colour takes precedence over the selected-row colour, which takes
 * precedence over the plain header colour. State comes from the row header listener and the
 * selection model.
 */
package tallero;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class TablePane$RowHeaderCell extends AbstractCellEditor implements TableCellEditor, TableCellRenderer
{
	Object o_curr = null;
	private JPanel jp = new JPanel( new GridBagLayout() );
	private JLabel jl = new JLabel( "" );
	final TablePane pane;
		
	public TablePane$RowHeaderCell( TablePane pane )
	{
		super();
		this.pane = pane;	
		
		GuiUtil.add( jp, jl, 0, 0, "x1y1a5" );
	}
	
	/**
	 * As an editor, the panel always shows the hover colour, whichever row it is in.
	 */
	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column	)
	{
		jp.setBackground( pane.hoveredRowHeaderColour );
		return jp;
	}
	
	public Object getCellEditorValue() { return o_curr; }

	public Component getTableCellRendererComponent
		( JTable table,
		  Object value,
		  boolean isSelected,
		  boolean hasFocus,
		  int row, int column )
	{
		// row is a view index: getMouseIn stores view rows, and isRowSelectAll converts to a model
		// row itself.
		if (pane.rowHeaderListener.getMouseIn() == row)
			jp.setBackground( pane.hoveredRowHeaderColour );
		else if (pane.selectionModel.isRowSelectAll( row ))
			jp.setBackground( pane.selectedRowHeaderColour );
		else			
			jp.setBackground( pane.rowHeaderColour );	

		return jp;
	}
}
