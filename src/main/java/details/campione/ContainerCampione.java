package details.campione;

import commons.AbstractFrameContainer;
import commons.AbstractTableSelect;
import commons.AbstractUpd;

import dataAccess.DataAccess;
import dataAccess.adapters.CampioneAdapter;

import datatypes.Cliente;
import datatypes.DataTypes;

import it.mbs.analyzer.util.LangTranslator;

import java.awt.Dimension;
import java.text.ParseException;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Frame di interfaccia grafica per l'elenco dei campioni di un cliente
 * 
 */
public class ContainerCampione extends AbstractFrameContainer {

	private static final long serialVersionUID = 7650498665913818859L;
	private int id_cliente; // id del cliente di cui si vogliono vedere i
							// campioni

	public ContainerCampione(Cliente cliente)
	{
		super();

		// The id is kept in a field because the table was already built by the superclass
		// constructor, through initTableSelect, before this line runs; the table is then given the
		// real id explicitly.
		id_cliente = cliente.getId_cliente();
		((TableSelectCampione) table).setIdCliente(cliente.getId_cliente());
	}

	public int getIdCliente()
	{
		return id_cliente;
	}

	@Override
	protected DetailsCampione initPanDettaglio()
	{
		return new DetailsCampione();
	}

	@Override
	protected AbstractUpd initUpdPanel()
	{
		return new PanelUpdCampione();
	}

	@Override
	protected AbstractTableSelect initTableSelect()
	{
		// Called from the superclass constructor, so id_cliente still holds its default 0 here;
		// the real client id is set on the table afterwards by the constructor.
		AbstractTableSelect s = new TableSelectCampione(id_cliente);
		setSize(new Dimension(650, 470), new Dimension(920, 470));
		return s;
	}

	@Override
	public void cmdChiudi()
	{
		setVisible(false);
		dispose();
	}

	@Override
	public DataTypes cmdAccetta()
	{
		// Looks the sample up by the id currently selected in the table and returns it as the
		// accepted element.
		return CampioneAdapter.getCampioneById(table.getSelectedId());
	}

	/*
	 * override di insert , effettua l'inserimento del campione nel db
	 */
	@Override
	protected void insert()
	{
		// Keys must match the column names the insert expects; the client id comes from this
		// frame, not from the panel.
		HashMap<String,Object> contents = new HashMap<String,Object>();
		PanelUpdCampione p = (PanelUpdCampione) getPanInsert();

		// estraggo i dati dal pannello
		try
		{
			contents.put("data_ricezione", p.getDataRicezione());
		}
		catch (ParseException e)
		{
			// On a date that does not parse, the user is told and the insert does not run.
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, LangTranslator.getString("MBS.campione.msg.24"),
					LangTranslator.getString("MBS.campione.msg.23"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		contents.put("quantita", p.getQuantita());
		contents.put("numero_campione", p.getNumero());
		// The flag is stored as the string "1" or "0"; the details panel reads it back by
		// comparing with "1".
		contents.put("da_restituire", p.isDaRestituire() ? "1" : "0");
		contents.put("note_campione", p.getNote());
		contents.put("lotto", p.getLotto());
		contents.put("tipo_prodotto", p.getTipoProdotto());
		contents.put("unita_misura", p.getUnitaDiMisura());
		contents.put("categoria", p.getCategoria());
		contents.put("id_cliente", getIdCliente());
		contents.put("id_procedura_campionamento", p.getIdProceduraDiCampionamento());

		// inserimento nel db
		DataAccess.insertCampione(contents);
	}

	@Override
	protected DataTypes getAcceptedElement(int id)
	{
		return CampioneAdapter.getCampioneById(id);
	}

}
