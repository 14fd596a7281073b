/*
 * Builds a modal dialog for picking or inserting records, with a selection table, a details panel
 * and an insert panel side by side. Toolbar buttons switch between browse mode and insert mode.
 * Subclasses supply the three panels and the insert and accept logic. On accept, the chosen
 * element goes to the owner IDataPanel given through setOwner, and the dialog is disposed.
 */
package commons;

import datatypes.DataTypes;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

abstract public class AbstractFrameContainer extends JDialog {

	private static final long serialVersionUID = 1L;
	protected AbstractTableSelect table;
	protected AbstractDetails panDettaglio;
	private AbstractUpd panInsert;
	private JPanel main;
	private JToolBar toolBar;
	private JToggleButton tglbtnDettaglio;
	private JButton btnInserisci;
	private JToolBar toolBar_1;
	private JButton btnAccetta;
	private JButton btnAggiungi;
	private JButton btnChiudi;
	private JButton btnAnnulla;
	private JPanel panel_2;
	private IDataPanel owner;

	private Dimension normalD;

	private Dimension detailsD;

	public AbstractFrameContainer() {


		setModal(true);

		main = new JPanel();
		main.setLayout(new BorderLayout(0, 0));


		toolBar_1 = new JToolBar();
		// Right-to-left orientation lays buttons out from the right edge, so Chiudi, added first,
		// sits rightmost.
		toolBar_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		main.add(toolBar_1, BorderLayout.SOUTH);
		toolBar_1.setFloatable(false);

		btnChiudi = new JButton(LangTranslator.getString("MBS.button.label.5"));
		btnChiudi.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {

				cmdChiudi();
			}
		});
		toolBar_1.add(btnChiudi);

		btnAnnulla = new JButton(LangTranslator.getString("MBS.commonstring.msg.4"));
		btnAnnulla.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Cancelling leaves insert mode and hides both side panels, so only the table
				// remains.
				setModalitaInserisci(false);
				panDettaglio.setVisible(false);
				panInsert.setVisible(false);
			}
		});
		btnAnnulla.setVisible(false);
		toolBar_1.add(btnAnnulla);


		btnAccetta = new JButton(LangTranslator.getString("MBS.button.label.3"));
		btnAccetta.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				_cmdAccetta();
				panDettaglio.setVisible(false);
				panInsert.setVisible(false);
			}
		});
		toolBar_1.add(btnAccetta);


		btnAggiungi = new JButton(LangTranslator.getString("MBS.button.label.66"));
		btnAggiungi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cmdAggiungi();
			}
		});
		btnAggiungi.setVisible(false);
		toolBar_1.add(btnAggiungi);

		panel_2 = new JPanel();
		main.add(panel_2);
		panel_2.setLayout(new BoxLayout(panel_2, BoxLayout.X_AXIS));

		// These abstract factories run inside this constructor, before any subclass field
		// initialisers, so implementations must not depend on subclass fields.
		table = initTableSelect() ;

		panDettaglio = initPanDettaglio() ;
		panDettaglio.setVisible(false);
		panDettaglio.setName(LangTranslator.getString("MBS.button.label.64"));
		table.setDetails(panDettaglio);

		panInsert = initUpdPanel() ;
		panInsert.setVisible(false);
		panInsert.setName(LangTranslator.getString("MBS.button.label.63"));

		getContentPane().add(main);
		// This is the starting size only; toggling details later resizes the dialog to normalD or
		// detailsD.
		setSize(new Dimension(514, 282));

		table.setFooterVisible(false);

		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		main.add(toolBar, BorderLayout.NORTH);

		tglbtnDettaglio = new JToggleButton(LangTranslator.getString("MBS.button.label.64"));
		tglbtnDettaglio.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setDettaglioVisible(tglbtnDettaglio.isSelected());	
			}
		});
		toolBar.add(tglbtnDettaglio);


		btnInserisci = new JButton(LangTranslator.getString("MBS.button.label.65"));
		btnInserisci.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setModalitaInserisci(true);
			}
		});
		toolBar.add(btnInserisci);
		panel_2.add(table);
		panel_2.add(panDettaglio);
		panel_2.add(panInsert);
		CommonUtils.centerWindowOnScreen(this);
	}


	protected abstract AbstractDetails initPanDettaglio();
	protected abstract AbstractTableSelect initTableSelect();

	/**
	 * After the insert, the table is reloaded and a new insert panel instance is built and added
	 * for the next insert.
	 */
	private void cmdAggiungi(){

		insert();   

		table.refresh();

		setModalitaInserisci(false);

		panInsert = initUpdPanel() ;
		panInsert.setVisible(false);
		panDettaglio.setVisible(false);

		panel_2.add(panInsert);
		panInsert.setName(LangTranslator.getString("MBS.button.label.63"));

	}

	public AbstractUpd getPanInsert() {
		return panInsert;
	}


	public AbstractDetails getPanDetails() {
		return panDettaglio;
	}


	protected abstract void insert();

	/**
	 * When b is true, the insert panel, Aggiungi and Annulla are shown; when it is false, the
	 * table, Accetta and Chiudi are shown. In both cases the details toggle ends up unselected.
	 */
	private void setModalitaInserisci(boolean b){

		setDettaglioVisible(false);
		tglbtnDettaglio.setSelected(!b);
		table.setVisible(!b);
		panDettaglio.setVisible(!b);
		panInsert.setVisible(b);
		btnAccetta.setVisible(!b);
		btnChiudi.setVisible(!b);

		btnAggiungi.setVisible(b);
		btnAnnulla.setVisible(b);

		tglbtnDettaglio.setEnabled(!b);
		tglbtnDettaglio.setSelected(false);

		CommonUtils.centerWindowOnScreen(this);
	}

	/**
	 * Precondition: setSize(normal, details) must already have run, because normalD and detailsD
	 * start null.
	 */
	private void setDettaglioVisible(boolean selected) {
		panDettaglio.setVisible(selected);
		if(selected) 
			setSize(this.detailsD);
		else 
			setSize( this.normalD );
		CommonUtils.centerWindowOnScreen(this);
	}

	/**
	 * This overloads rather than overrides setSize: it only stores the two sizes used when the
	 * details toggle changes and resizes nothing.
	 */
	public void setSize(Dimension normal, Dimension details ) {
		this.normalD=normal;
		this.detailsD=details;

	}


	/**
	 * Nothing happens unless a row is selected, since an id of −1 means none. The dialog closes
	 * before the owner is told, and the owner then gets two calls: first the element from
	 * getAcceptedElement, then whatever cmdAccetta returns.
	 */
	private void _cmdAccetta(){

		if(table.getSelectedId()!=-1){
			setVisible(false);
			this.dispose();
			if(owner!=null){
				owner.selectedElement(getAcceptedElement(table.getSelectedId()));

				accepted(cmdAccetta());
			}
		}
	}


	protected abstract DataTypes getAcceptedElement(int id);

	private void accepted(DataTypes element) {
		this.owner.selectedElement(element);
	}


	public abstract DataTypes cmdAccetta() ;

	/**
	 * The owner is also passed on to the table.
	 */
	public void setOwner(IDataPanel dataPanel) {
		this.owner = dataPanel;
		table.setOwner(dataPanel);

	}

	public abstract void cmdChiudi();

	protected abstract AbstractUpd initUpdPanel() ;
}
