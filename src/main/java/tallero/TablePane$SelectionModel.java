/*
 * Cell selection for the main table, kept in model coordinates so it survives sorting and column
 * moves. Three layers are kept: per-column sets of single cells, whole-column flags, and a
 * whole-row set. selectionFocus is the anchor cell. transientFocus is the far corner of a pending
 * Shift or drag rectangle, which isSelected treats as live until fixTransientSelection folds it
 * into the per-column sets. init must run after the table model has its columns, and mouse
 * handlers pass view indices that each method converts. SelectionPane, ColumnHeading and
 * RowHeaderCell read this state to paint it.
 */
package tallero;

import javax.swing.DefaultListSelectionModel;

class TablePane$SelectionModel
{
	/**
	 * One selection model per model column, each holding the model rows selected in that column.
	 */
	private DefaultListSelectionModel[] models;
	private DefaultListSelectionModel rowmodel;
	/**
	 * Whole-column selection flags, indexed by model column.
	 */
	private boolean[] bAllSelected;
	/**
	 * Each is either empty or a {row, column} pair; empty means no anchor, or no pending
	 * rectangle.
	 */
	private int[] selectionFocus, transientFocus;
	final TablePane pane;
	
	TablePane$SelectionModel( TablePane pane )	
	{
		this.pane = pane;
		selectionFocus = new int[0];
		transientFocus = new int[0];
		// Until init runs there are no columns, so the column loops do nothing; isEmptySelection
		// also allows rowmodel to be null.
		models = new DefaultListSelectionModel[0];
	}	
	
	public void init()
	{
		// The column count includes the time column, so index 0 is the time column.
		int cols = pane.tableModel.getColumnCount();
		models = new DefaultListSelectionModel[cols];
		bAllSelected = new boolean[cols];
		rowmodel = new DefaultListSelectionModel();
		
		for (int i = 0; i < cols; i++)
		{
			models[i] = new DefaultListSelectionModel();
			bAllSelected[i] = false;
		}
	}	
		
	public void setSelection( int row, int col )
	{
		// A plain click replaces everything, including whole-row and whole-column selections and
		// any pending rectangle.
		clearAll();

		int modelCol = pane.table.convertColumnIndexToModel( col );
		row = pane.rowModel.convertRowIndexToModel( row );

		selectionFocus = new int[] { row, modelCol };
		transientFocus = new int[0];
		
		models[modelCol].setSelectionInterval( row, row );
	}

	public void setSelectedRow( int row )
	{
		clearAll();

		row = pane.rowModel.convertRowIndexToModel( row );
		rowmodel.setSelectionInterval( row, row );
		
		// The focus column is taken from the first visible cell, getVisibleCells()[0][1].
		int col = pane.getVisibleCells()[0][1];
		int modelCol = pane.table.convertColumnIndexToModel( col );
		
		selectionFocus = new int[] { row, modelCol };
	}
	
	public void controlSelectRow( int row )
	{
		// A pending rectangle is kept first, so toggling a row adds to it rather than dropping it.
		fixTransientSelection();
		
		row = pane.rowModel.convertRowIndexToModel( row );
		if (rowmodel.isSelectedIndex( row ))
			rowmodel.removeSelectionInterval( row, row );
		else
			rowmodel.addSelectionInterval( row, row );
		
		// Single cells in that row are removed, leaving the row's state to the whole-row set
		// alone.
		for (int i = 0; i < models.length; i++)
			models[i].removeSelectionInterval( row, row );

		int col = pane.getVisibleCells()[0][1];
		int modelCol = pane.table.convertColumnIndexToModel( col );

		selectionFocus = new int[] { row, modelCol };
	}
	
	public void shiftSelectRow( int row )
	{
		if (selectionFocus.length == 0)
		{
			setSelectedRow( row );
			return;
		}

		// The range runs in view order from the anchor's row to the clicked row; for example, with
		// the anchor at view row 5, clicking row 2 adds rows 2 to 5, converting each back to a
		// model row. The anchor does not move.
		int lastRow = pane.rowModel.convertRowIndexToView( selectionFocus[0] );
		int start = Math.min( row, lastRow );
		int end = Math.max( row, lastRow );
		
		for (int i = start; i <= end; i++)
		{
			row = pane.rowModel.convertRowIndexToModel( i );
			rowmodel.addSelectionInterval( row, row );
		}
	}
	
	public void shiftSelectColumn( int col )
	{
		if (selectionFocus.length == 0)
		{
			toggleSelectAllColumn( col );
			return;
		}

		// This is the anchor's view column; every view column from it to the clicked one is
		// flagged whole, and its single cells are cleared.
		int modelCol = pane.table.convertColumnIndexToView( selectionFocus[1] );
		int start = Math.min( col, modelCol );
		int end = Math.max( col, modelCol );

		for (int i = start; i <= end; i++)
		{
			int j = pane.table.convertColumnIndexToModel( i );
			bAllSelected[j] = true;
			models[j].clearSelection();
		}
	}
	
	/**
	 * Toggling a column also drops its single-cell picks, since the flag alone marks it.
	 */
	public void toggleSelectAllColumn( int col )
	{
		col = pane.table.convertColumnIndexToModel( col );
		bAllSelected[col] = !bAllSelected[col];
		models[col].clearSelection();
	}
	
	public boolean isColumnSelectAll( int col )
	{
		col = pane.table.convertColumnIndexToModel( col );
		return bAllSelected[col];
	}
	
	public boolean isRowSelectAll( int row )
	{
		row = pane.rowModel.convertRowIndexToModel( row );
		return rowmodel.isSelectedIndex( row );
	}
		
	/**
	 * Ctrl-click: keeps any pending rectangle, then makes this cell both the new anchor and a
	 * selected cell.
	 */
	public void addSelection( int row, int col )
	{
		col = pane.table.convertColumnIndexToModel( col );
		row = pane.rowModel.convertRowIndexToModel( row );
		
		fixTransientSelection();
		
		selectionFocus = new int[] { row, col };
		
		models[col].addSelectionInterval( row, row );
	}
	
	/**
	 * Used for Shift presses and drags. With no anchor, setSelection first makes the target the
	 * anchor, giving a one-cell rectangle; otherwise the anchor stays and only the far corner
	 * moves.
	 */
	public void shiftPressSelection( int targetRow, int targetCol )
	{
		if (selectionFocus.length != 2)
			setSelection( targetRow, targetCol );
		
		int col = pane.table.convertColumnIndexToModel( targetCol );
		int row = pane.rowModel.convertRowIndexToModel( targetRow );

		transientFocus = new int[] { row, col };
	}

	/**
	 * Turns the pending rectangle into per-column single-cell selections.
	 */
	public void fixTransientSelection()
	{
		int[] focus = selectionFocus;
		int[] trans = transientFocus;

		if (focus.length != 2 || trans.length != 2)
			return;

		// Corners are converted to view indices because the rectangle is contiguous on screen;
		// after a sort, the same model rows would not be contiguous.
		focus[0] = pane.rowModel.convertRowIndexToView( focus[0] );
		trans[0] = pane.rowModel.convertRowIndexToView( trans[0] );
		focus[1] = pane.table.convertColumnIndexToView( focus[1] );
		trans[1] = pane.table.convertColumnIndexToView( trans[1] );	

		transientFocus = new int[0];
					
		int startCol = Math.min( focus[1], trans[1] );
		// Ends are exclusive. For example, an anchor at view (row 2, col 1) and a corner at (4, 3)
		// select rows 2 to 4 across columns 1 to 3, which is 9 cells.
		int endCol = Math.max( focus[1], trans[1] ) + 1;

		int startRow = Math.min( focus[0], trans[0] );
		int endRow = Math.max( focus[0], trans[0] ) + 1;
		
		for (int i = startCol; i < endCol; i++)
		{
			for (int j = startRow; j < endRow; j++)
			{
				int colModel = pane.table.convertColumnIndexToModel( i );
				int rowModel = pane.rowModel.convertRowIndexToModel( j );
				models[colModel].addSelectionInterval( rowModel, rowModel );
			}
		}
	}
	
	/**
	 * Takes view indices. It checks the live rectangle first, then whole column, whole row and
	 * single cells. It works on clones so the stored model-index pairs are not overwritten.
	 */
	public boolean isSelected( int row, int col )
	{
		int[] focus = selectionFocus.clone();
		int[] trans = transientFocus.clone();

		if (focus.length == 2 && trans.length == 2)
		{		
			focus[0] = pane.rowModel.convertRowIndexToView( focus[0] );
			trans[0] = pane.rowModel.convertRowIndexToView( trans[0] );
			focus[1] = pane.table.convertColumnIndexToView( focus[1] );
			trans[1] = pane.table.convertColumnIndexToView( trans[1] );

			int startCol = Math.min( focus[1], trans[1] );
			int endCol = Math.max( focus[1], trans[1] ) + 1;

			int startRow = Math.min( focus[0], trans[0] );
			int endRow = Math.max( focus[0], trans[0] ) + 1;

			if (row < endRow && row >= startRow && col < endCol && col >= startCol)
				return true;
		}
		
		int colModel = pane.table.convertColumnIndexToModel( col );
		int rowModel = pane.rowModel.convertRowIndexToModel( row );
		
		if (bAllSelected[colModel])
			return true;

		if (rowmodel.isSelectedIndex( rowModel ))
			return true;

		return models[colModel].isSelectedIndex( rowModel );
	}
	
	public boolean columnContainsSelection( int col )
	{
		// Any selected whole row crosses every column, so any row selection counts for all
		// columns.
		if (!rowmodel.isSelectionEmpty())
			return true;

		int[] focus = selectionFocus.clone();
		int[] trans = transientFocus.clone();

		if (focus.length == 2 && trans.length == 2)
		{		
			focus[0] = pane.rowModel.convertRowIndexToView( focus[0] );
			trans[0] = pane.rowModel.convertRowIndexToView( trans[0] );
			focus[1] = pane.table.convertColumnIndexToView( focus[1] );
			trans[1] = pane.table.convertColumnIndexToView( trans[1] );

			int startCol = Math.min( focus[1], trans[1] );
			int endCol = Math.max( focus[1], trans[1] ) + 1;

			if (col < endCol && col >= startCol)
				return true;
		}
		
		int colModel = pane.table.convertColumnIndexToModel( col );
		
		if (bAllSelected[colModel])
			return true;

		return !models[colModel].isSelectionEmpty();
	}

	/**
	 * True only when no whole row, whole column or single cell is recorded; a pending rectangle
	 * alone is not checked here.
	 */
	public boolean isEmptySelection()
	{
		if (rowmodel != null && !rowmodel.isSelectionEmpty())
			return false;
		
		for (int i = 0; i < models.length; i++)
			if (!models[i].isSelectionEmpty() || bAllSelected[i])
				return false;

		return true;
	}

	private void clearAll()
	{
		for (int i = 0; i < models.length; i++)
		{
			models[i].clearSelection();
			bAllSelected[i] = false;
		}
		
		rowmodel.clearSelection();
		
		// Headers are repainted because both header renderers show the flags cleared here.
		pane.table.getTableHeader().repaint();
		pane.rowHeaderPane.repaint();					
	}
}
