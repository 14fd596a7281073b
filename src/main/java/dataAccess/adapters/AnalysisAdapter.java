/*
 * Maps rows of the local analisi table to Analysis objects and writes each lifecycle step of an
 * analysis back with SQL built by string concatenation. Most steps then call
 * insertUpdateAnalysisById, which reloads the stored row and, when a reader is known and the HTTP
 * service is connected, pushes it to the server as an AnalysisDTO tagged with an AnalysisStatus. A
 * deep save also pushes the client, sampling procedure, sample, operator, class and bacterium, so
 * their server ids can go on the DTO. The first push of a record stores the id the server returns
 * in server_id, so later pushes update instead of adding.
 */
package dataAccess.adapters;

import commons.CalculateCFUUtil;

import dataAccess.DataAccess;

import datatypes.Analysis;
import datatypes.Bacteria;
import datatypes.Campionamento;
import datatypes.Campione;
import datatypes.Classe;
import datatypes.Cliente;
import datatypes.Matrice;
import datatypes.Operatore;
import datatypes.Reader;
import datatypes.Recapito;

import it.mbs.http.MBSHttpService;
import it.mbs.http.MBSHttpServiceSingleton;
import it.mbs.http.dto.AnalysisDTO;
import it.mbs.http.dto.BacteriaDTO;
import it.mbs.http.dto.CampioneDTO;
import it.mbs.http.dto.ClasseDTO;
import it.mbs.http.dto.ClienteDTO;
import it.mbs.http.dto.OperatoreDTO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import util.ResourceManager;

public class AnalysisAdapter {

	/**
	 * Copies one analisi row into a new Analysis and loads its matrix through MatriceAdapter; the
	 * four id columns go through Integer.parseInt, so a row with any of them null throws
	 * NumberFormatException.
	 */
	public static Analysis getAnalysis(Integer id) {
		String sql = "SELECT * FROM analisi WHERE id_analisi="+id;
		HashMap<String, String> values = DataAccess.selectSingleRecord(sql);
		HashMap<String, Integer> analisi = null;
		
		// Same millisecond pattern the insert and update methods below use to write data_inizio
		// and data_fine, so stored timestamps parse back.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		
		Analysis analysis = new Analysis();
		Matrice m = MatriceAdapter.getMatriceById(Integer.parseInt(values.get("id_matrice")));
		analysis.setMatrice(m);
		analysis.setIdAnalisi(id);
		analysis.setSource(values.get("sorgente"));
		analysis.setParametri(values.get("parametri"));
		analysis.setCurrentCFU(values.get("cfu"));
		analysis.setCondition(values.get("condizione"));
		analysis.setStato(values.get("stato"));
		// server_id stays null until the first push; leaving it unset keeps insertUpdateAnalysis
		// on its add path.
		if (values.get("server_id") != null) {
			analysis.setServer_id(Long.parseLong(values.get("server_id")));
		}
		try {
			Date date = df.parse(values.get("data_inizio"));
			analysis.setStartingTime(date);
		} catch (ParseException e) {
			// an unparsable start date leaves the starting time unset
		}
		// data_fine is NULL while the analysis runs, and parsing null throws, so this broad catch
		// (unlike the one for the start date) turns that into a null ending time.
		try {
			Date date = df.parse(values.get("data_fine"));
			analysis.setEndingTime(date);
		}
		catch(Exception e) {
			analysis.setEndingTime(null);
		}
		// The Analysis criterio comes from metodo_analitico, the column insertAnalysisOnStart
		// fills with getCriterio; the criterio column holds fixed text and is not read back.
		analysis.setCriterio(values.get("metodo_analitico"));
		analysis.setDescription(values.get("descrizione"));
		analysis.setNote(values.get("note_analisi"));
		analysis.setFattoreDiDiluizione(values.get("diluizione"));
		analysis.setPath(values.get("path_output"));
		
		analysis.setId_matrice(Integer.parseInt(values.get("id_matrice")));
		analysis.setIdCampione(Integer.parseInt(values.get("id_campione")));
		analysis.setIdImpiegato(Integer.parseInt(values.get("id_impiegato")));
		analysis.setId_classe(Integer.parseInt(values.get("id_classe")));
		// A null limite leaves the Analysis with its default limit.
		if (values.get("limite") != null) {
			analysis.setLimite(Double.parseDouble((values.get("limite"))));
		}
		return analysis;
	}
	
	/**
	 * Reads the whole row only for id_matrice; a missing or null id_matrice makes parseInt throw.
	 */
	public static Integer getIdMatriceByIdAnalisi(Integer id) {
		String sql = "SELECT * FROM analisi WHERE id_analisi="+id;
		HashMap<String, String> values = DataAccess.selectSingleRecord(sql);
		return Integer.parseInt(values.get("id_matrice"));
	}

	/**
	 * Needs matrix, sample, operator and starting time set on the analysis, since each is
	 * dereferenced or formatted while the SQL is built.
	 */
	public static Integer insertAnalysisOnStart(Analysis analysis){
		Matrice matrice = analysis.getMatrice();
		Campione campione = analysis.getCampione();
		Operatore operatore = analysis.getOperatore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// Values are positional: cfu and stato both get 'starting now', descrizione gets
		// 'running', and data_fine, reagente and identificativo get NULL; the run of tabs adds
		// only whitespace.
		String sql = "INSERT INTO analisi("+
				"	sorgente,"+
				"	parametri,"+
				"	cfu,"+
				"	condizione,"+
				"	stato,"+
				"	data_inizio,"+
				"	data_fine,"+
				"	metodo_analitico,"	+
				"	criterio,"	+
				"	reagente,"	+
				"	descrizione,"	+
				"	note_analisi,"	+
				"	diluizione,"	+
				"	identificativo,"	+
				"	path_output,"	+
				"	id_classe,"	+
				"	id_matrice,"	+
				"	id_campione,"	+
				"	id_impiegato,"	+
				"	limite)"+
				"	VALUES\t("+
				"\t'"+escapeSql(analysis.getSource())+"',"+
				"\t'"+escapeSql(analysis.getParametri())+"',"+
				"\t'starting now"+"',"+
				"\t'"+matrice.getCondition()+"',"+
				"\t'starting now',"+
				"\t\t\t\t\t\t\t"+
				"\t'"+dateFormat.format(analysis.getStartingTime())+"',"+
				"\tNULL,"+
				"\t'"+escapeSql(analysis.getCriterio())+"',"+
				"\t'biological survey',"+
				"\tNULL,"+
				"\t'running',"+
				"\t'"+escapeSql(analysis.getNote())+"',"+
				"\t'"+escapeSql(analysis.getFattoreDiDiluizione())+"',"+
				"\tNULL,"+
				"\t'"+escapeSql(analysis.getPath())+"',"+
				"\t"+analysis.getId_classe()+","+
				"\t"+matrice.getId_matrice()+","+
				"\t"+campione.getId_campione()+","+
				"\t"+operatore.getIdOperatore()+","+
				"\t"+analysis.getLimite()+")";
		// Keeps the object's description equal to the 'running' just stored in descrizione.
		analysis.setDescription("running");
		// The returned value is cast to Integer and used as the new analysis id; the second query
		// reads the highest id_analisi.
		Integer idAnalisi = (Integer) DataAccess.insertUpdate(sql, "SELECT MAX(id_analisi) FROM analisi");
		// Deep save with PRONTA: the new row goes to the server together with its related records,
		// as remote "start"; the returned DTO is dropped.
		insertUpdateAnalysisById(idAnalisi, true, AnalysisStatus.PRONTA, "");
		return idAnalisi;
	}


	/**
	 * Sends nothing and returns null unless at least one reader exists and the service is
	 * connected, so every caller must accept null. The push reflects the stored row as reloaded by
	 * getAnalysis, not the caller's object.
	 */
	private static AnalysisDTO insertUpdateAnalysisById(Integer idAnalisi, boolean deepSave , AnalysisStatus status, String color) {
		MBSHttpService httpService = MBSHttpServiceSingleton.getInstance();
		List<Reader> readers = ReaderAdapter.getReaders();
		if (!readers.isEmpty() && httpService.isConnected()) {
			Reader reader = readers.get(0);
			// The first reader's id up to the first underscore is the machine id, e.g. "42_A"
			// gives 42; a non-numeric prefix makes parseLong throw.
			String id = reader.getId_reader().split("_")[0];
			
			Analysis analysisByDomain = getAnalysis(idAnalisi);
			return insertUpdateAnalysis(analysisByDomain, Long.parseLong(id), deepSave, status, color);
		}
		return null;
	}

	/**
	 * Rewrites only path_output and sorgente of an existing row, then pushes it as INCORSO without
	 * deep save, so related ids come from their stored server_id values.
	 */
	public static Integer updateAnalysisOnStart(Analysis analysis) {
		Matrice matrice = analysis.getMatrice();
		Campione campione = analysis.getCampione();
		Operatore operatore = analysis.getOperatore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String sql = "UPDATE analisi \tSET "+
				"\tpath_output='"+escapeSql(analysis.getPath())+"',"+
				"\tsorgente='"+escapeSql(analysis.getSource())+"' WHERE id_analisi="+analysis.getIdAnalisi();
		// Returns what insertUpdate gives for the MAX(id_analisi) query, not
		// analysis.getIdAnalisi().
		Integer idAnalisi = (Integer) DataAccess.insertUpdate(sql, "SELECT MAX(id_analisi) FROM analisi");
		insertUpdateAnalysisById(analysis.getIdAnalisi(), false, AnalysisStatus.INCORSO, "");
		return idAnalisi;
	}
	
	
	/**
	 * Changes nothing locally: only pushes the stored row as RESET (remote "reset") and returns
	 * the id passed in.
	 */
	public static Integer updateAnalysisOnReset(Analysis analysis) {
		insertUpdateAnalysisById(analysis.getIdAnalisi(), false, AnalysisStatus.RESET, "");
		return analysis.getIdAnalisi();
	}
	
	/**
	 * Stores the CFU, status, description and the current time as data_fine, then pushes the row
	 * as SOSPESA.
	 */
	public static void updateOnAbort(Analysis analysis) {
		String cfu= "";
		
		try {
			// Parsed only as a test, with a comma read as decimal point ("1,5" gives 1.5); if this
			// or any lookup below throws, the catch stores the raw CFU text instead of the
			// computed one.
			Double.parseDouble(analysis.getCurrentCFU().replace(",", "."));
			Campione campione = analysis.getCampione();
			Bacteria bacterium = BacteriaAdapter.getBacteriaById(analysis.getId_bacterium());
			// Passes the sample's unit and quantity, the criterio, the CFU computed from the
			// timeout and both coefficients, and a label built as codice " - " denominazione, e.g.
			// "X" and "Y" give "X - Y".
			cfu = CalculateCFUUtil.getCFUCondFromAnalisi(analysis.getCurrentCFU(), campione.getUnita_misura(), campione.getQuantita(), analysis.getCriterio() , CalculateCFUUtil.calculateCFU(analysis.getTimeout_analysis(), analysis.getCfu_coefficient_a(), analysis.getCfu_coefficient_b()), (bacterium.getCodice()+" - "+ bacterium.getDenominazione()), analysis,true);
		}
		catch(Exception e) {
			cfu = analysis.getCurrentCFU();
		}
		
		
		// The abort time is stored in data_fine but not set on the object; the push still sends
		// it, since it reloads the row.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String sql="UPDATE analisi SET "
				+ "	cfu='"+escapeSql(cfu)+"',"
				+ "	stato='"+analysis.getStatus()+"',"
				+ "	descrizione='"+escapeSql(analysis.getDescription())+"',"
				+ "	data_fine='"+dateFormat.format(new Date())+"' "
				+ " WHERE id_analisi="+analysis.getIdAnalisi();
		DataAccess.insertUpdate(sql, "SELECT MAX(id_analisi) FROM analisi");
		insertUpdateAnalysisById(analysis.getIdAnalisi(), false, AnalysisStatus.SOSPESA, "");

	}

	/**
	 * Unlike updateOnAbort there is no try here, so any exception from the lookups or the CFU
	 * computation propagates before the row is updated.
	 */
	public static void updateOnFinish(Analysis analysis) {
		Campione campione = analysis.getCampione();
		Bacteria bacterium = BacteriaAdapter.getBacteriaById(analysis.getId_bacterium());
		String cfu = CalculateCFUUtil.getCFUCondFromAnalisi(analysis.getCurrentCFU(), campione.getUnita_misura(), campione.getQuantita(), analysis.getCriterio() , CalculateCFUUtil.calculateCFU(analysis.getTimeout_analysis(), analysis.getCfu_coefficient_a(), analysis.getCfu_coefficient_b()),(bacterium.getCodice()+" - "+ bacterium.getDenominazione()),analysis,true);
	
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// Set on the object first so the same instant is stored in data_fine and kept in memory.
		analysis.setEndingTime(new Date());
		String sql="UPDATE analisi SET "
				+ "	cfu='"+escapeSql(cfu)+"',"
				+ "	stato='"+analysis.getStatus()+"',"
				+ "	descrizione='"+escapeSql(analysis.getDescription())+"',"
				+ "	data_fine='"+dateFormat.format(analysis.getEndTime())+"' "
				+ " WHERE id_analisi="+analysis.getIdAnalisi();
		DataAccess.insertUpdate(sql, "SELECT MAX(id_analisi) FROM analisi");
		// Null when no reader is known or the service is offline, which skips the push
		// notification below.
		AnalysisDTO syncedAnalysis = insertUpdateAnalysisById(analysis.getIdAnalisi(), false, AnalysisStatus.TERMINATA, "");
		// The finish is announced once per analysis (a later save of the finish does not repeat it):
		// the mail, and the notification when the server answers. The mail goes through the event
		// thread, so its confirmation dialog does not hold up the analyzer thread calling here.
		if (!analysis.isNotified() && ResourceManager.getMailSender() != null)
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ResourceManager.getMailSender().checkForMailSend(analysis);
				}
			});
		if (syncedAnalysis != null && !analysis.isNotified()) {
			analysis.setNotified(true);
			MBSHttpService httpService = MBSHttpServiceSingleton.getInstance();
			System.out.println("Sending push notification to app mobile "+syncedAnalysis.getId());
			httpService.pushNotification(syncedAnalysis);
		}
		// Set even when no server answered, so a finish saved offline is never notified later.
		analysis.setNotified(true);
	}

	/**
	 * Stores the raw current CFU without the formatting that abort and finish apply, then
	 * deep-saves so related records are sent again too.
	 */
	public static void updateOnDisconnection(Analysis analysis) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String sql="UPDATE analisi SET "
				+ "	cfu='"+escapeSql(analysis.getCurrentCFU())+"',"
				+ "	stato='"+analysis.getStatus()+"',"
				+ "	descrizione='"+escapeSql(analysis.getDescription())+"',"
				+ "	data_fine='"+dateFormat.format(new Date())+"' "
				+ " WHERE id_analisi="+analysis.getIdAnalisi();
		Integer insertUpdate = (Integer) DataAccess.insertUpdate(sql, "SELECT MAX(id_analisi) FROM analisi");
		insertUpdateAnalysisById(analysis.getIdAnalisi(), true, AnalysisStatus.SOSPESA, "");

	}

	public static void updateOnCFUChanged(Analysis analysis) {
		// Skips null analyses and ids of 0 or less, which have no row yet.
		if (analysis != null && analysis.getIdAnalisi() > 0) {
			String sql="UPDATE analisi SET "
					+ "	cfu='"+escapeSql(analysis.getCurrentCFU())+"' "
					+ " WHERE id_analisi="+analysis.getIdAnalisi();
			Integer insertUpdate = (Integer) DataAccess.insertUpdate(sql, "SELECT MAX(id_analisi) FROM analisi");
			// The colour travels in the DTO's reagente field.
			insertUpdateAnalysisById(analysis.getIdAnalisi(), false, AnalysisStatus.INCORSO, analysis.getColor());
		}
	}


	/**
	 * Writes only the local stato column; nothing is pushed here.
	 */
	public static void updateOnStatusChanged(Analysis analysis) {
		String sql="UPDATE analisi SET "
				+ "	stato='"+analysis.getStatus()+"' "
				+ " WHERE id_analisi="+analysis.getIdAnalisi();
		DataAccess.insertUpdate(sql, "SELECT MAX(id_analisi) FROM analisi");
		
	}
	

	// Raddoppia gli apici singoli per poter inserire il valore in un letterale SQL; null resta null.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Loads the sample, its client and contact, matrix, operator and contact, class and bacterium
	 * and attaches them before filling the DTO; getBacteriaById returns null for an unknown id,
	 * which then throws when its server id is read.
	 */
	public static AnalysisDTO insertUpdateAnalysis(Analysis analysis, Long idMR, boolean deepSave, AnalysisStatus status, String color) {
		System.out.println("Syncing analysis "+analysis.getIdAnalisi());
		Campione c = CampioneAdapter.getCampioneById(analysis.getIdCampione());
		Cliente clienteById = ClienteAdapter.getClienteById(c.getId_cliente());
		Recapito recapitoByIdCliente = RecapitoAdapter.getRecapitoById(clienteById.getId_recapito());
		c.setReferenceCliente(clienteById);
		analysis.setCampione(c);
		analysis.setCliente(c.getReferenceCliente());
		
		
		Matrice matrice = MatriceAdapter.getMatriceById(analysis.getId_matrice());
		ProdottoAdapter.getProdottoById(matrice.getId_prodotto());
		analysis.setMatrice(matrice);
		
		Operatore operatoreById = OperatoreAdapter.getOperatoreById(analysis.getIdImpiegato());
		Recapito recapitoByIdOperatore = RecapitoAdapter.getRecapitoById(operatoreById.getIdRecapito());
		analysis.setOperatore(operatoreById);
		
		Classe classeById = ClasseAdapter.getClasseById(analysis.getId_classe());
		analysis.setClasse(classeById);
		AnalysisDTO analisi = new AnalysisDTO(idMR);
		// The DTO uses a seconds-only format, unlike the millisecond format of the database
		// columns.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		analisi.setIdAnalisi(analysis.getIdAnalisi());
		analisi.setCurrentCfu(analysis.getCurrentCFU());
		
		analisi.setStopCondition(Double.toString(analysis.getCondition()));
		analisi.setStato(analysis.getStato());
		
		if (analysis.getStartTime() != null) {
			analisi.setStartTime(dateFormat.format(analysis.getStartTime()));
		}
		if (analysis.getEndTime() != null) {
			analisi.setEndTime(dateFormat.format(analysis.getEndTime()));
		}
		else {
			// With no end time the start time is sent as end; if both are null, format throws.
			analisi.setEndTime(dateFormat.format(analysis.getStartTime()));
		}
		
		analisi.setCriterio(analysis.getCriterio());
		// Lowercase status name, e.g. TERMINATA becomes "terminata".
		analisi.setDescription( status.toString().toLowerCase());
		analisi.setNote(analysis.getNote());
		analisi.setFattoreDiDiluizione(analysis.getFattoreDiDiluizione());
		analisi.setLimite(analysis.getLimite());
		analisi.setSorgente(analysis.getSource());
		analisi.setIdMR(String.valueOf(idMR));
		analisi.setProdottoName(analysis.getMatrice().getReferenceProdotto().getNome());
		analisi.setParametriTwo(analysis.getParametri());
		String remoteStatus;
		// Remote keyword for identificativo: INCORSO live, TERMINATA stop, PRONTA start, RESET
		// reset; SOSPESA falls to the default stop.
		switch (status) {
		case INCORSO:
			remoteStatus =  "live";
			break;
		case TERMINATA:
			remoteStatus ="stop";
			break;
		case PRONTA:
			remoteStatus ="start";
			break;
		case RESET:
			remoteStatus ="reset";
			break;
		default:
			remoteStatus ="stop";
			break;
		}
	
		analisi.setIdentificativo(remoteStatus);
		analisi.setReagente(color);
		// Replaces the stato set earlier with the descrizione column, e.g. 'running' after the
		// insert.
		analisi.setStato(analysis.getDescription());

		// Without deep save these come from stored server_id columns and stay null for records
		// never pushed.
		Long idClienteServer = analysis.getCliente().getServer_id();
		Long idCampioneServer = analysis.getCampione().getServerId();
		Long idClasseServer = analysis.getClasse().getServer_id();
		Long idImpiegatoServer= analysis.getOperatore().getServer_id(); 
		Bacteria bacteriaById = BacteriaAdapter.getBacteriaById(analysis.getId_bacterium());
		Long idBacteriaServer= bacteriaById.getServer_id();

		// Pushes each related record (add or update) and replaces the ids with those the server
		// returns; the sampling procedure is pushed before the sample, but its own id is not put
		// on the DTO.
		if (deepSave) {
		
			ClienteDTO clientAdded = ClienteAdapter.insertUpdateClienteByDomain(Long.toString(idMR), c.getReferenceCliente(), recapitoByIdCliente);
			idClienteServer= clientAdded.getId();
			Campionamento proceduraCampionamentoById = CampionamentoAdapter.getProceduraCampionamentoById(analysis.getCampione().getId_procedura_campionamento());
			CampionamentoAdapter.insertUpdateCampionamentoByDomain(idMR, proceduraCampionamentoById);
			CampioneDTO campioneAdded = CampioneAdapter.insertUpdateCampione( idMR, analysis.getCampione());
			idCampioneServer = campioneAdded.getId();
			OperatoreDTO operatore = OperatoreAdapter.insertUpdateOperatore(Long.toString(idMR), operatoreById, recapitoByIdOperatore);
			idImpiegatoServer = operatore.getId();
			
			ClasseDTO classeAdded =  ClasseAdapter.insertUpdateByDomain(Long.toString(idMR), classeById);
			idClasseServer = classeAdded.getId();
			BacteriaDTO bacteria = BacteriaAdapter.insertUpdateBacteria(idMR, bacteriaById);
			idBacteriaServer = bacteria.getId();
		}
		analisi.setClienteId(idClienteServer);
		analisi.setCampioneId(idCampioneServer);
		analisi.setOperatoreId(idImpiegatoServer);
		analisi.setClasseId(idClasseServer);
		analisi.setBacteriaId(idBacteriaServer);
		MBSHttpService httpService = MBSHttpServiceSingleton.getInstance();
		AnalysisDTO addAnalisi;
		// A null or 0 server_id means never pushed: add, then store the returned id in server_id
		// so the next call updates.
		if (analysis.getServer_id() != null && analysis.getServer_id()!=0) {
			analisi.setId(analysis.getServer_id());
			addAnalisi = httpService.updateAnalisi(analisi);
		}
		else {
			addAnalisi = httpService.addAnalisi(analisi);
			DataAccess.updateServerIdForTable("analisi", "id_analisi="+analysis.getIdAnalisi(), addAnalisi.getId());
		}
		return addAnalisi;
	}
	

}
