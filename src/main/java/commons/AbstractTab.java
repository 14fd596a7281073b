/*
 * Shows a RowSet's rows in a read-only, sortable table with a footer toolbar: a row count, a
 * filter message, and add, modify, delete, refresh and report buttons. Selection changes and
 * button presses are passed to abstract hooks as the id value of the selected row. Subclasses fill
 * the model in defineDataModel, which can call createTableModel, and adjust the table in
 * customizeTable. setModel runs both steps when the tab is built and on each refresh, and keeps
 * the sort keys, row filter, selection and column widths. Every handler finds the id column
 * through the fields map and id_field, reading the model after converting the view row.
 */
package commons;

import dataAccess.RowSet;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public abstract class AbstractTab extends JPanel {

	protected JTable table;
	private JPanel panel;

	/**
	 * Declared data type per model column index. getColumnClass and comparator() check it before
	 * falling back to the RowSet's types or the sorter's default ordering; a null map counts as
	 * empty.
	 */
	protected HashMap<Integer, Class> columDataTypes;
	private MyCellRenderer headerRenderer;
	private String id_field;
	/**
	 * Column name to model column index, replaced by createTableModel each time a RowSet is
	 * loaded.
	 */
	protected HashMap<String, Integer> fields;
	protected TableRowSorter<TableModel> sorter;
	/**
	 * Id value to model row index, built by setIdField and read by selectRowById.
	 */
	private HashMap<Object, Integer> id_map;
	private AbstractFiltro filtro;
	private JLabel lblRecordCount;
	private JLabel lblEnabledFilter;
	public JButton btnAggiungi;
	public JButton btnModifica;
	public JButton btnElimina;
	public JButton btnReport;
	/**
	 * View index of the row last passed to singleClickPerformed, so the selection listener skips
	 * events that leave that row selected.
	 */
	private int selectedRecord = -1;

	private ImageIcon icon;
	private JToolBar footer;

	public TableRowSorter<TableModel> getSorter() {
		return sorter;
	}

	protected void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	protected abstract void init();

	protected static class DateRenderer extends DefaultTableCellRenderer {
		private DateFormat formatter, db_format;

		public DateRenderer() {
		}

		public DateRenderer(String db_format_str, String output_format) {
			formatter = new SimpleDateFormat(output_format);
			db_format = new SimpleDateFormat(db_format_str);

		}

		/**
		 * String cells are parsed first with db_format, or with the shared yyyy-MM-dd db_sdf when
		 * none was given; other values go straight to formatting. Formatting uses the output
		 * pattern, or loc_sdf when none was given. Null shows as empty text, and a string that
		 * fails to parse shows "date format error".
		 */
		public void setValue(Object value) {
			setHorizontalAlignment(SwingConstants.CENTER);
			try {
				if (value instanceof String) {

					if (db_format == null) {
						value = db_sdf.parse(value.toString());
					} else {
						value = db_format.parse(value.toString());
					}
				}
				if (formatter == null) {
					setText((value == null) ? "" : loc_sdf.format(value));
				} else {
					setText((value == null) ? "" : formatter.format(value));
				}

			} catch (ParseException e) {
				setText("date format error");
			}
		}
	}

	protected static class BooleanRenderer extends DefaultTableCellRenderer {
		public BooleanRenderer() {
		}

		/**
		 * Only String values set an icon: "true" in any letter case picks true.png and any other
		 * string picks false.png. Both images load from a path relative to the working directory.
		 */
		public void setValue(Object value) {
			setHorizontalAlignment(SwingConstants.CENTER);
			try {
				if (value instanceof String) {
					if (value.toString().toLowerCase().equals("true"))
						setIcon(new ImageIcon("resources" + File.separator+ "images" + File.separator + "true.png"));
					else
						setIcon(new ImageIcon("resources" + File.separator+ "images" + File.separator + "false.png"));
				}

			} catch (Exception e) {
				setText("rendering error");
			}
		}
	}

	/**
	 * drawFooter must run before setModel, because refreshRowCount writes lblRecordCount. init
	 * runs before the table exists, so it can use the sorter but not the table.
	 */
	public AbstractTab() {
		setBorder(null);
		setLayout(new BorderLayout());
		sorter = new TableRowSorter<TableModel>();
		drawFooter();
		init();
		table = new PaintableTable();
		table.setBorder(null);
		table.getTableHeader().setPreferredSize(new Dimension(10000, 30));
		headerRenderer = new MyCellRenderer();
		table.getTableHeader().setDefaultRenderer(headerRenderer);

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setViewportBorder(null);
		scrollPane.setBorder(null);
		scrollPane.getViewport().setBackground(Color.WHITE);

		table.setIntercellSpacing(new Dimension(0, 0));

		// The sorter is attached before setModel, so the model and comparators that comparator()
		// binds to it order this table.
		table.setRowSorter(sorter);
		setModel();

		table.setIntercellSpacing(new Dimension(1, 1));
		table.setRowHeight(30);
		table.setShowGrid(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		panel = new JPanel();
		panel.setPreferredSize(new Dimension(10, 60));
		panel.setMinimumSize(new Dimension(10, 60));

		add(scrollPane, BorderLayout.CENTER);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// Fires once the selection has settled, and only when the selected view row
				// differs from the one last reported.
				if (!event.getValueIsAdjusting() && selectedRecord != table.getSelectedRow()) {
					int row = table.getSelectedRow();
					int col = fields.get(id_field);
					try {
						// Sorting and filtering reorder the view, so the id is read from the model
						// row. With nothing selected the row is -1, the conversion throws
						// IndexOutOfBoundsException, and the catch drops it, so selectedRecord
						// keeps its old value.
						row = table.getRowSorter().convertRowIndexToModel(row);
						singleClickPerformed(table.getModel().getValueAt(row, col));
						selectedRecord = table.getSelectedRow();
					} catch (Exception e) {
					}
				}
			}
		});

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.getSelectedRow();
				int col = fields.get(id_field);
				row = table.getRowSorter().convertRowIndexToModel(row);
				// Only double-clicks reach doubleClickPerformed, using the row the click has
				// already selected.
				if (e.getClickCount() == 2) {
					doubleClickPerformed(table.getModel().getValueAt(row, col));
				}
			}
		});
	}

	protected void singleClickPerformed(Object valueAt) {
	}

	/**
	 * Setting both the preferred and the minimum width keeps the user from narrowing the column
	 * below width. The RowSet field index is used as a column-model index, so it finds the
	 * intended column only while view columns follow model order. An unknown name fails on
	 * unboxing, and the catch drops it.
	 */
	public void setColumnSize(RowSet rs, String rsFieldName, int width) {
		try {
			table.getColumnModel().getColumn(rs.getFields().get(rsFieldName)).setPreferredWidth(width);
			table.getColumnModel().getColumn(rs.getFields().get(rsFieldName)).setMinWidth(width);
		} catch (Exception e) {
		}

	}

	/**
	 * sizes[i] goes to view column i, so sizes must not be longer than the current view column
	 * count.
	 */
	public void setColumnViewSizes(int[] sizes) {
		for (int i = 0; i < sizes.length; i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(sizes[i]);
		}
	}

	/**
	 * Reads actual widths, not preferred ones, so setModel can put back whatever the user dragged
	 * the columns to.
	 */
	public int[] getColumnViewSizes() {
		int[] sizes = new int[table.getColumnCount()];
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			sizes[i] = column.getWidth();
		}
		return sizes;
	}

	/**
	 * The filter panel sits above the table, and the refresh button uses it.
	 */
	public void setFilter(AbstractFiltro filter) {
		this.filtro = filter;
		add(filtro, BorderLayout.NORTH);
	}

	public void setFilterMessage(String message) {
		lblEnabledFilter.setText(message);
	}

	/**
	 * The catch returns, but the finally block still runs, so the model is rebuilt even when
	 * widths can't be read; sizes is then null and the widths are not restored.
	 */
	private void setModel() {
		((PaintableTable) table).paintable(false);
		int[] sizes = null;
		try {
			sizes = getColumnViewSizes();
		} catch (Exception e) {
			sizes = null;
			e.printStackTrace();
			return;
		}

		finally {
			// Selection, sort keys and row filter are read before defineDataModel replaces the
			// model.
			int selectedRow = table.getSelectedRow();
			List<? extends RowSorter.SortKey> drs = sorter.getSortKeys();
			RowFilter<? super TableModel, ? super Integer> rf = sorter.getRowFilter();

			defineDataModel();
			customizeTable();
			comparator();

			// Putting back the saved keys and filter keeps the user's order and filtering across a
			// refresh.
			sorter.setSortKeys(drs);
			sorter.setRowFilter(rf);
			// Selection is restored by view index and only if it is still in range. For example,
			// row 5 selected and 3 rows after the rebuild leaves nothing selected.
			if (selectedRow > -1 && selectedRow<table.getRowCount())
				table.setRowSelectionInterval(selectedRow, selectedRow);
			
			refreshRowCount();

			((PaintableTable) table).paintable(true);

			// Widths are applied last, so they override any sizing done in customizeTable.
			if (sizes != null)
				setColumnViewSizes(sizes);

			table.repaint();
		}

	}

	public void refreshRowCount() {
		// Counts view rows, so rows hidden by the row filter are not included.
		lblRecordCount.setText("" + table.getRowCount());

	}

	public synchronized void refresh() {
		setModel();
	}

	/**
	 * Reads fields, so it must run after createTableModel. Duplicate ids keep the later row: id 7
	 * in rows 2 and 5 maps to 5. setModel does not rebuild the map on its own.
	 */
	protected void setIdField(String id_field) {
		this.id_field = id_field;
		id_map = new HashMap<Object, Integer>();
		for (int i = 0; i < table.getModel().getRowCount(); i++) {
			id_map.put(table.getModel().getValueAt(i, fields.get(id_field)), i);
		}
	}

	public void setFooterVisible(boolean b) {
		footer.setVisible(b);
	}

	public void selectRowById(Object id) {

		try {
			// An unknown id unboxes null and throws. A row hidden by the filter converts to -1,
			// and setRowSelectionInterval rejects it. Both are dropped, leaving the selection
			// unchanged.
			int row = table.convertRowIndexToView(id_map.get(id));
			table.setRowSelectionInterval(row, row);
		} catch (Exception e) {
		}
	}

	protected abstract void doubleClickPerformed(Object object);

	protected abstract void addPerformed();

	protected abstract void report(Object object);

	protected abstract void modifyPerformed(Object object);

	protected abstract void removePerformed(Object object);

	protected void setAlias(String key, String value) {
		headerRenderer.setAlias(key, value);
	}

	public int getField(String field) {
		return fields.get(field);
	}

	public void hideColumn(String string) {

		try {
			// Removes the column from the view only. Model data and fields indices stay valid, so
			// handlers can still read an id from a hidden column. An unknown name throws
			// IllegalArgumentException, which the catch drops.
			table.removeColumn( table.getColumn(string));
		} catch (Exception e) {
		}
	}

	private void drawFooter() {
		footer = new JToolBar();
		footer.setFloatable(false);
		add(footer, BorderLayout.SOUTH);

		GridBagLayout gbl_footer = new GridBagLayout();
		// Grid columns 0 to 7 hold the label, the count, the filter message, and the add, modify,
		// delete, refresh and report buttons. Column 2 alone has weight, so it takes any spare
		// width.
		gbl_footer.columnWidths = new int[] { 0, 25, 0, 0, 0, 0, 0, 0 };
		gbl_footer.rowHeights = new int[] { 23, 0 };
		gbl_footer.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_footer.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		footer.setLayout(gbl_footer);

		JLabel lblNewLabel = new JLabel(LangTranslator.getString("MBS.tab.righe"));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.fill = GridBagConstraints.BOTH;
		gbc_lblNewLabel.insets = new Insets(0, 5, 0, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		footer.add(lblNewLabel, gbc_lblNewLabel);

		lblRecordCount = new JLabel("");
		GridBagConstraints gbc_lblRecordCount = new GridBagConstraints();
		gbc_lblRecordCount.insets = new Insets(0, 0, 0, 5);
		gbc_lblRecordCount.fill = GridBagConstraints.BOTH;
		gbc_lblRecordCount.gridx = 1;
		gbc_lblRecordCount.gridy = 0;
		footer.add(lblRecordCount, gbc_lblRecordCount);

		btnAggiungi = new JButton(LangTranslator.getString("MBS.button.label.66"));
		btnAggiungi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				addPerformed();
			}
		});

		btnReport = new JButton(LangTranslator.getString("MBS.campione.msg.36"));
		btnReport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With no selection the -1 row throws IndexOutOfBoundsException and shows a
				// warning. IllegalArgumentException is ignored. Any other failure, including one
				// thrown inside report, is printed and then report(null) is called.
				try {
					int row = table.getSelectedRow();
					int col = fields.get(id_field);
					row = table.getRowSorter().convertRowIndexToModel(row);
					report(table.getModel().getValueAt(row, col));
				} catch (IndexOutOfBoundsException e) {
					JOptionPane.showMessageDialog(SwingUtilities.getRoot(table), LangTranslator.getString("MBS.dialogs.msg.2"), LangTranslator.getString("MBS.dialogs.msg.1"), JOptionPane.WARNING_MESSAGE);
				} catch (IllegalArgumentException e) {
				} catch (Exception e) {
					e.printStackTrace();
					report(null);
				}
			}
		});

		lblEnabledFilter = new JLabel(" ");
		GridBagConstraints gbc_lblEnabledFilter = new GridBagConstraints();
		gbc_lblEnabledFilter.insets = new Insets(0, 0, 0, 5);
		gbc_lblEnabledFilter.gridx = 2;
		gbc_lblEnabledFilter.gridy = 0;
		footer.add(lblEnabledFilter, gbc_lblEnabledFilter);
		GridBagConstraints gbc_btnAggiungi = new GridBagConstraints();
		gbc_btnAggiungi.insets = new Insets(0, 0, 0, 5);
		gbc_btnAggiungi.gridx = 3;
		gbc_btnAggiungi.gridy = 0;
		footer.add(btnAggiungi, gbc_btnAggiungi);

		btnModifica = new JButton(LangTranslator.getString("MBS.button.label.67"));
		btnModifica.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Any failure here, including no selection or an exception thrown by
				// modifyPerformed itself, shows the information dialog.
				try {
					int row = table.getSelectedRow();
					int col = fields.get(id_field);
					row = table.getRowSorter().convertRowIndexToModel(row);
					modifyPerformed(table.getModel().getValueAt(row, col));
				} catch (Exception e) {
					JOptionPane.showMessageDialog(getParent(), LangTranslator.getString("MBS.dialogs.msg.3"), LangTranslator.getString("MBS.dialogs.msg.4"), JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});

		GridBagConstraints gbc_btnModifica = new GridBagConstraints();
		gbc_btnModifica.insets = new Insets(0, 0, 0, 5);
		gbc_btnModifica.gridx = 4;
		gbc_btnModifica.gridy = 0;
		footer.add(btnModifica, gbc_btnModifica);

		btnElimina = new JButton(LangTranslator.getString("MBS.button.label.68"));
		btnElimina.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Handled like report, except that other failures call removePerformed(null)
				// without printing. Exceptions thrown inside removePerformed land in these same
				// catches.
				try {
					int row = table.getSelectedRow();
					int col = fields.get(id_field);
					row = table.getRowSorter().convertRowIndexToModel(row);
					removePerformed(table.getModel().getValueAt(row, col));

				} catch (IndexOutOfBoundsException e) {
					JOptionPane.showMessageDialog(SwingUtilities.getRoot(table), LangTranslator.getString("MBS.dialogs.msg.2"), LangTranslator.getString("MBS.dialogs.msg.1"), JOptionPane.WARNING_MESSAGE);
				} catch (IllegalArgumentException e) {
				} catch (Exception e) {
					removePerformed(null);
				}
			}
		});

		GridBagConstraints gbc_btnElimina = new GridBagConstraints();
		gbc_btnElimina.insets = new Insets(0, 0, 0, 5);
		gbc_btnElimina.gridx = 5;
		gbc_btnElimina.gridy = 0;
		footer.add(btnElimina, gbc_btnElimina);

		JButton btnRefresh = new JButton(LangTranslator.getString("MBS.button.label.69"));
		GridBagConstraints gbc_btnRefresh = new GridBagConstraints();

		btnRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The filter panel's applyFilter runs, if a filter is set, before the model is
				// rebuilt.
				if (filtro != null)
					filtro.applyFilter();

				refresh();
			}
		});

		gbc_btnRefresh.gridx = 6;
		gbc_btnRefresh.gridy = 0;
		footer.add(btnRefresh, gbc_btnRefresh);

		GridBagConstraints gbc_btnReport = new GridBagConstraints();
		gbc_btnReport.insets = new Insets(0, 0, 0, 5);
		gbc_btnReport.gridx = 7;
		gbc_btnReport.gridy = 0;
		footer.add(btnReport, gbc_btnReport);
	}

	/**
	 * Binds the sorter to the current model and installs parse-based comparators for columns typed
	 * in columDataTypes. Date cells compare directly; other cell values are compared through
	 * toString, so a value that cannot be parsed throws during sorting.
	 */
	private void comparator() {
		sorter.setModel(table.getModel());
		// Only columns with an entry in columDataTypes get a comparator; the rest keep the
		// sorter's default. With an Integer column, "10" sorts after "9" instead of before it as
		// text would.
		for (int i = 0; i < table.getModel().getColumnCount(); i++) {

			if (getColumDataTypes() != null) {
				if (getColumDataTypes().containsKey(i)) {
					Class dataType = getColumDataTypes().get(i);
					if (dataType == Integer.class) {
						class IntComparator implements Comparator {
							public int compare(Object o1, Object o2) {

								Integer int1 = Integer.parseInt(o1.toString());
								Integer int2 = Integer.parseInt(o2.toString());

								return int1.compareTo(int2);
							}

							public boolean equals(Object o2) {return this.equals(o2);}
						}
						sorter.setComparator(i, new IntComparator());
					} else if (dataType == Double.class) {
						class DoubleComparator implements Comparator {
							public int compare(Object o1, Object o2) {

								Double dbl1 = Double.parseDouble(o1.toString());
								Double dbl2 = Double.parseDouble(o2.toString());

								return dbl1.compareTo(dbl2);
							}

							public boolean equals(Object o2) {return this.equals(o2);}
						}
						sorter.setComparator(i, new DoubleComparator());
					} else if (dataType == Boolean.class) {
						class BooleanComparator implements Comparator {
							public int compare(Object o1, Object o2) {

								// false sorts before true, and any string other than "true" in
								// some letter case counts as false.
								Boolean bl1 = Boolean.parseBoolean(o1.toString());
								Boolean bl2 = Boolean.parseBoolean(o2.toString());

								return bl1.compareTo(bl2);
							}

							public boolean equals(Object o2) {return this.equals(o2);}
						}
						sorter.setComparator(i, new BooleanComparator());
					} else if (dataType == Date.class) {
						class DateComparator implements Comparator {
							public int compare(Object o1, Object o2) {

								// Cells the RowSet already holds as dates compare as they are.
								if (o1 instanceof Date && o2 instanceof Date)
									return ((Date) o1).compareTo((Date) o2);

								Date bl1 = null;
								Date bl2 = null;

								try {
									// A parse failure leaves a date null, and the compareTo below
									// then throws NullPointerException. Dates are parsed with the
									// database pattern, as DateRenderer does.
									bl1 = db_sdf.parse(o1.toString());
									bl2 = db_sdf.parse(o2.toString());
								} catch (ParseException e) {
									e.printStackTrace();
								}

								return bl1.compareTo(bl2);
							}

							public boolean equals(Object o2) {return this.equals(o2);}
						}
						sorter.setComparator(i, new DateComparator());
					}
				}
			}
		}

	}

	/**
	 * fields is replaced together with the model so that column-name lookups match the new
	 * columns. Meant to be called from defineDataModel.
	 */
	protected void createTableModel(RowSet rs) {
		TableModel tm = getTableModel(rs, this);
		table.setModel(tm);
		this.fields = rs.getFields();
	}

	protected abstract void defineDataModel();

	protected abstract void customizeTable();

	protected static TableModel getTableModel(final RowSet rs, final AbstractTab tab) {
		// Cells are copied from the RowSet's two-dimensional array with its field names as
		// headers. JTable picks default renderers from getColumnClass, so a declared type changes
		// how a column is drawn.
		return new DefaultTableModel(rs.toBidimensionalArray(), rs.getFieldsAsArray()) {

			private static final long serialVersionUID = 1L;

			// items of this table's cells cannot be edited
			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}

			// getColumnClass = data type for each column
			@Override
			public Class<?> getColumnClass(int col) {
				if (tab.getColumDataTypes() != null) {
					if (tab.getColumDataTypes().containsKey(col)) {
						return tab.columDataTypes.get(col);
					}
				}
				return rs.getDataTypeByColumnIndex(col);
			}
		};
	}

	protected HashMap<Integer, Class> getColumDataTypes() {
		return columDataTypes;
	}

	/**
	 * Shared by DateRenderer and DateComparator, so both read database strings with the same
	 * pattern. The loc_sdf pattern comes from the translation key.
	 */
	private static final SimpleDateFormat db_sdf = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat loc_sdf = new SimpleDateFormat(LangTranslator.getString("MBS.date"));
}
