/*
 * Holds the settings and running results of one analysis and writes them out through
 * AnalysisAdapter. setMatrice copies a Matrice's parameters into the inherited AbstractAnalisys
 * setters, and later reads such as getMaximumCFU use those copies rather than the Matrice.
 * save(option) makes one adapter call per option. Only the starting insert stores an id back, so
 * getIdAnalisi returns -1 before that unless setIdAnalisi has been called. Two -1 sentinels,
 * maximumCFU and smoothing, mark values that are filled on first read.
 */
package datatypes;

import condition.Condition;

import dataAccess.adapters.AnalysisAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * the DB bean to handle analysis.
 *
 */
public class Analysis extends AbstractAnalisys implements Serializable {

	/**
	 * Shared by every instance; getStartingTimeAsString uses it to render startTime as
	 * hyphen-separated fields from year down to second with a 24-hour hour, so a start at 14:05:09
	 * ends in "-14-05-09".
	 */
	static final SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Stop codes 0 to 3; each value is the index of its message in stopInfoStrings.
	 */
	static final int ANALYSIS_STOP_CONDITION_REACHED=0;
	static final int ANALYSIS_STOPPED_BY_USER=1;
	static final int ANALYSIS_STOPPED_DUE_DISCONNECTION=2;
	static final int ANALYSIS_STOPPED_DUE_LID_OPENED=3;

	/**
	 * Indexed by the ANALYSIS_* codes above, so the entry order must match them: code 2 reads the
	 * disconnection message.
	 */
	static final String stopInfoStrings[]={
		"OK",
		"stopped by user",
		"stopped because of disconnection",
		"stopped because of lid has been opened"
	};

	private Integer id_configurazione;
	private Integer idCampione;
	private boolean stopOnLidOpen=false;
	private String bacterium;
	private Date startTime;
	private Date endTime;

	private Operatore operatore;
	private Cliente cliente;
	private Campione campione;
	private Matrice matrice;
	private Classe classe;

	private int stationId;
	private String controllerId;
	private String path;
	/**
	 * Holds the text passed to setStatus and returned by getStatus; the separate stato field is
	 * only touched by setStato and getStato.
	 */
	private String stopCondition;
	private String currentCFU;
	private Integer id_analisi;

	private String description;
	private String parametri;
	private boolean resultQualitativo;
	private int id_classe;
	private double cfuQualitativo;
	private String fattore_di_diluizione;
	private boolean qualitative;
	private String note;
	private String criterio;
	private Double limite;

	private Integer id_impiegato;
	private String stato;

	/**
	 * -1 means not yet computed; a power of ten is never -1, so once getMaximumCFU fills it the
	 * cached value stays.
	 */
	private double maximumCFU=-1;
	/**
	 * -1 means no local value yet; getSmoothRange then takes the Matrice's smoothing.
	 */
	private int smoothing=-1;
	private String color;
	private Long server_id;
	private boolean isNotified=false;


	public Analysis() {
	}


	@Override
	public String getBacterium() {
		return bacterium;
	}


	public void updateAnalisi(int stopCondition,String cfu,boolean notify){

	}



	public void setStopOnLidOpen(boolean value){

		this.stopOnLidOpen=value;
	}
	public boolean getStopOnLidOpen(){

		return this.stopOnLidOpen;
	}



	public void setStopCondition(int stopCondition) {

	}

	public void setCFU(String cfu)  {

	}

	public void setStato(String stato) {
		this.stato=stato;

	}

	public String getStato(){
		return stato;
	}

	@Override
	public void setIdAnalisi(Integer idAnalisi) {
		this.id_analisi=idAnalisi;
	}

	public int getIdConfigurazione(){
		return  id_configurazione;
	}

	public Integer getIdCampione(){
		return idCampione;
	}

	public void setIdCampione(Integer idCampione){
		this.idCampione=idCampione;
	}


	/**
	 * Returns the same bacterium field as getBacterium.
	 */
	public String getFullName(){
		return  bacterium;
	}

	public void flush() {

	}

	public Date getStartTime() {
		return startTime;
	}

	@Override
	public void setStartingTime(Date date) {

		startTime=date;
	}

	/**
	 * Reads the same field as getStartTime.
	 */
	public Date getStartingTime() {
		return startTime;
	}

	/**
	 * startTime must have been set first, since formatting a null date throws.
	 */
	@Override
	public String getStartingTimeAsString() {
		return dateFormat.format(startTime);
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndingTime(Date date) {
		this.endTime=date;
	}


	public void setIdConfigurazione(Integer id_configurazione) {
		this.id_configurazione=id_configurazione;

	}


	public void setOperatore(Operatore operatore) {

		this.operatore=operatore;

	}

	public void setCliente(Cliente cliente) {

		this.cliente=cliente;

	}


	public void setCampione(Campione campione) {

		this.campione=campione;
	}


	public void setClasse(Classe classe) {

		this.classe=classe;
	}

	/**
	 * Copies the Matrice's ids, condition, timeouts, aggregators, temperature, r/g/b multipliers,
	 * thresholds, deltas, decreasing slopes and intercepts, CFU coefficients and calibrations into
	 * the inherited fields. matrice must not be null, because its getters are called straight
	 * after it is stored.
	 */
	public void setMatrice(Matrice matrice) {

		this.matrice=matrice;

		setId_matrice(matrice.getId_matrice());

		setId_bacterium(matrice.getId_bacterium());
		setId_prodotto(matrice.getId_prodotto());

		// Any failure while reading the reference bacterium's name, such as a missing reference,
		// leaves bacterium as "n.d." and lets the rest of the copy go on.
		try{
			bacterium=matrice.getReferenceBacteria().getDenominazione();
		}catch(Exception e){
			bacterium="n.d.";
		}
		setCondition(matrice.getCondition());
		setTimeout_holding(matrice.getTimeout_holding());
		setTimeout_calibration(matrice.getTimeout_calibration());
		setTimeout_acquiring(matrice.getTimeout_acquiring());
		setTimeout_analysis(matrice.getTimeout_analysis());
		setAggregator_holding(matrice.getAggregator_holding());
		setAggregator_calibration(matrice.getAggregator_calibration());
		setAggregator_acquiring(matrice.getAggregator_acquiring());
		setAggregator_analysis(matrice.getAggregator_analysis());
		setTemperature(matrice.getTemperature());
		setMoltiplicatore_r(matrice.getMoltiplicatore_r());
		setMoltiplicatore_g(matrice.getMoltiplicatore_g());
		setMoltiplicatore_b(matrice.getMoltiplicatore_b());
		setThreshold_r_slope(matrice.getThreshold_r_slope());
		setThreshold_g_slope(matrice.getThreshold_g_slope());
		setThreshold_b_slope(matrice.getThreshold_b_slope());
		setThreshold_r_intercept(matrice.getThreshold_r_intercept());
		setThreshold_g_intercept(matrice.getThreshold_g_intercept());
		setThreshold_b_intercept(matrice.getThreshold_b_intercept());
		setDelta_r_slope(matrice.getDelta_r_slope());
		setDelta_g_slope(matrice.getDelta_g_slope());
		setDelta_b_slope(matrice.getDelta_b_slope());
		setDelta_r_intercept(matrice.getDelta_r_intercept());
		setDelta_g_intercept(matrice.getDelta_g_intercept());
		setDelta_b_intercept(matrice.getDelta_b_intercept());
		setDecreasing_r_slope(matrice.getDecreasing_r_slope());
		setDecreasing_g_slope(matrice.getDecreasing_g_slope());
		setDecreasing_b_slope(matrice.getDecreasing_b_slope());
		setDecreasing_r_intercept(matrice.getDecreasing_r_intercept());
		setDecreasing_g_intercept(matrice.getDecreasing_g_intercept());
		setDecreasing_b_intercept(matrice.getDecreasing_b_intercept());
		setCfu_coefficient_a(matrice.getCfu_coefficient_a());
		setCfu_coefficient_b(matrice.getCfu_coefficient_b());

//Calibration
		setCalibration_r(matrice.getCalibration_r());
		setCalibration_g(matrice.getCalibration_g());
		setCalibration_b(matrice.getCalibration_b());

		// Hands the value to the inherited setter; getSmoothRange below reads this class's own
		// smoothing field, which falls back to the same Matrice value.
		setSmoothRange(matrice.getSmoothing());

	}

	@Override
	public int getSmoothRange(){

		// While smoothing is still -1, matrice must already be set; the value read is kept, so
		// later calls skip the Matrice.
		if (this.smoothing==-1) this.smoothing=matrice.getSmoothing();
		return this.smoothing;
	}

	public Operatore getOperatore() {

		return operatore;

	}

	public Cliente getCliente() {
		return cliente;

	}


	public Campione getCampione() {
		return campione;

	}

	public Matrice getMatrice() {
		return matrice;

	}

	public Classe getClasse() {
		return classe;

	}


	@Override
	public void save(int option){

		// An option matching no case falls to the empty default and writes nothing.
		switch(option){

		case SAVE_STARTING_CONFIGURATION:
			// Set before the insert, so the object handed to the adapter already carries
			// "running".
			setDescription("running");
			// Option 1 sets id_analisi to the value the adapter returns; the other options keep it.
			id_analisi=AnalysisAdapter.insertAnalysisOnStart(this);

			break;

		case UPDATE_ON_ABORT:
			AnalysisAdapter.updateOnAbort(this);
			break;

		case UPDATE_ON_FINISH:
			AnalysisAdapter.updateOnFinish(this);
			break;



		case UPDATE_ON_DISCONNECT:

			AnalysisAdapter.updateOnDisconnection(this);

			break;

		case UPDATE_CFU:

			AnalysisAdapter.updateOnCFUChanged(this);

			break;


		case UPDATE_STATUS:

			AnalysisAdapter.updateOnStatusChanged(this);
			break;

		case UPDATE_STARTING_CONFIGURATION:

			AnalysisAdapter.updateAnalysisOnStart(this);
			break;
		default:
		}

	}

	public int getIdAnalisi(){

		// -1 stands for no id yet, i.e. before setIdAnalisi or a save with
		// SAVE_STARTING_CONFIGURATION.
		if (id_analisi!=null) return id_analisi;

		else return -1;
	}

	@Override
	public void setStationId(int id){
		this.stationId=id;
	}

	@Override
	public void setControllerId(String id) {
		this.controllerId=id;

	}

	/**
	 * Inverse of setSource: station 3 with controller "c1" gives "3@c1"; an unset controller shows
	 * as "null".
	 */
	public String getSource(){
		return stationId+"@"+controllerId;
	}

	public int getStationId(){
		return stationId;
	}

	public String getControllerId() {
		return controllerId;

	}

	/**
	 * Each half is parsed on its own. "3@c1" gives station 3 and "c1", "x@c1" gives -1 and "c1",
	 * "3" gives 3 and "unknown", and null gives -1 and "unknown". Text after a second "@" is
	 * dropped, so "3@a@b" yields controller "a".
	 */
	public void setSource(String s) {

		try{
			setStationId(Integer.parseInt(s.split("@")[0]));
		} catch (Exception e){
			setStationId(-1);
		}

		try{
			setControllerId(s.split("@")[1]);
		}catch(Exception e){
			setControllerId("unknown");
		}

	}

	@Override
	public void setPath(String string) {
		this.path=string;

	}

	public String getPath(){return path;}

	@Override
	public void setStatus(String stopString) {
		this.stopCondition=stopString;

	}

	public String getStatus() {
		return stopCondition;
	}

	public String getCurrentCFU() {

		return currentCFU;
	}


	@Override
	public void setCurrentCFU(String cfu) {
		currentCFU=cfu;
	}


	@Override
	public String getDescription() {
		return description;
	}


	@Override
	public void setDescription(String description) {
		this.description=description;
	}


	public String getParametri() {
		return parametri;
	}


	public void setParametri(String parametri) {
		this.parametri=parametri;
	}


	/**
	 * Any text that Double.parseDouble rejects, including null, stores -1: "2.5" stores 2.5 and
	 * "abc" stores -1.
	 */
	public void setCondition(String string) {
		try{
			Double d=Double.parseDouble(string);
			super.setCondition(d);
		}catch(Exception e){
			super.setCondition(-1d);
		}

	}

	public void setCondition(Condition condition){
		super.setCondition(condition.toDouble());
	}

	public double getCFUQualitativo(){
		return cfuQualitativo;
	}

	public void setCFUQualitativo(double cfu_qualitativo){
		this.cfuQualitativo=cfu_qualitativo;

	}


	public void setQualitative(boolean b){
		qualitative=b;
	}


	public boolean isQualitative(){
		return qualitative;
	}


	public void setResultQualitativo(boolean b){
		resultQualitativo=b;
	}


	public int getId_classe(){
		return id_classe;
	}

	public void setId_classe(int id){
		id_classe=id;
	}


	public String getCriterio(){
		return criterio;
	}


	public String getFattoreDiDiluizione(){
		return fattore_di_diluizione;

	}


	public void setFattoreDiDiluizione(String fattore){
		this.fattore_di_diluizione=fattore;
	}


	public void setNote(String text) {
		this.note=text;

	}


	public String getNote(){
		return note;
	}


	public void setCriterio(String criterio) {
		this.criterio=criterio;

	}

	public boolean isResultQualitative(){
		return resultQualitativo;
	}

	public void setIdImpiegato(int id_impiegato) {
		this.id_impiegato=id_impiegato;

	}

	public Integer getIdImpiegato(){
		return id_impiegato;
	}


	public void setLimite(Double limite){
		this.limite=limite;

	}

	public Double getLimite(){
		return limite;

	}

	/**
	 * Computed once as 10^(a - b*x), where x is the analysis timeout divided by 3600. With a=6,
	 * b=1 and a timeout of 7200, x=2 and the result is 10^4 = 10000. Later changes to the
	 * coefficients or timeout do not refresh the cached value; only setMaximumCFU does.
	 */
	public Double getMaximumCFU() {

		if (maximumCFU==-1){

			double x=0;

			x=this.getTimeout_analysis()/3600d;

			maximumCFU=Math.pow(10d, this.getCfu_coefficient_a()-this.getCfu_coefficient_b()*x);

		}

		return maximumCFU;
	}

	/**
	 * Recomputes from the given seconds and overwrites any cached value; 1800 seconds gives x=0.5,
	 * so with a=6 and b=1 the result is 10^5.5.
	 */
	public void setMaximumCFU(double timeoutAnalysisAsSeconds){

		double x=timeoutAnalysisAsSeconds/3600d;

		maximumCFU=Math.pow(10d, this.getCfu_coefficient_a()-this.getCfu_coefficient_b()*x);

	}

	public Long getServer_id() {
		return server_id;
	}

	public void setServer_id(Long server_id) {
		this.server_id = server_id;
	}


	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public boolean isNotified() {
		return isNotified;
	}

	public void setNotified(boolean isNotified) {
		this.isNotified = isNotified;
	}


}
