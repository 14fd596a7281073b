/*
 * Carries one analysis record as a mutable bean. Every field is a nullable wrapper or string set
 * through its own setter, and related records are referenced by Long ids rather than nested
 * objects. Identity rests on id alone: equals and hashCode read nothing else, so two instances
 * with different contents but the same id compare equal. An instance whose id is still null
 * matches only itself, which keeps unsaved records apart in sets and maps.
 */
package it.mbs.http.dto;

import java.io.Serializable;
import java.util.Objects;

public class AnalysisDTO implements Serializable {

    /**
     * This is the only field equals and hashCode read. Changing it while the object sits in a
     * HashSet, or serves as a HashMap key, strands the object under its old hash.
     */
    private Long id;
    /**
     * Kept as text, separate from the numeric id; the two are never cross-checked in this class.
     */
    private String idMR;
    /**
     * startTime and endTime are plain strings, and no parsing, format check or ordering between
     * them happens here.
     */
    private String startTime;
    private String endTime;
    private Integer stationId;
    private String controllerId;
    private String path;
    private String stopCondition;
    private String currentCfu;
    /**
     * An Integer, unlike the Long id fields, so Objects.equals between this and a Long id is false
     * even for the same number.
     */
    private Integer idAnalisi;
    private String description;
    private String parametri;
    private String parametriTwo;
    private String reagente;
    private String prodottoName;
    /**
     * A wrapper Boolean, so the value can be null, and unboxing it into a primitive boolean then
     * throws NullPointerException.
     */
    private Boolean resultQualitativo;
    private Integer idClasse;
    private Double cfuQualitativo;
    private String fattoreDiDiluizione;
    private Boolean qualitative;
    private String note;
    private String criterio;
    private Double limite;
    private String stato;
    private String sorgente;
    private String identificativo;
    /**
     * From here down, the Long fields hold ids of related records only; nothing in this class
     * loads or checks them.
     */
    private Long multireaderId;
    private Long campioneId;
    private Long operatoreId;
    private Long clienteId;
    private Long classeId;
    private Long bacteriaId;

    /**
     * Presets only multireaderId. Every other field, id included, starts null, so the new object
     * equals nothing but itself until setId is called.
     */
    public AnalysisDTO(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    /**
     * Leaves every field null.
     */
    public AnalysisDTO() { }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdMR() {
        return idMR;
    }

    public void setIdMR(String idMR) {
        this.idMR = idMR;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getStationId() {
        return stationId;
    }

    public void setStationId(Integer stationId) {
        this.stationId = stationId;
    }

    public String getControllerId() {
        return controllerId;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStopCondition() {
        return stopCondition;
    }

    public void setStopCondition(String stopCondition) {
        this.stopCondition = stopCondition;
    }

    public String getCurrentCfu() {
        return currentCfu;
    }

    public void setCurrentCfu(String currentCfu) {
        this.currentCfu = currentCfu;
    }

    public Integer getIdAnalisi() {
        return idAnalisi;
    }

    public void setIdAnalisi(Integer idAnalisi) {
        this.idAnalisi = idAnalisi;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParametri() {
        return parametri;
    }

    public void setParametri(String parametri) {
        this.parametri = parametri;
    }

    /**
     * Returns the wrapper as stored, so callers must handle null before using it in a condition;
     * isQualitative behaves the same way.
     */
    public Boolean isResultQualitativo() {
        return resultQualitativo;
    }

    public void setResultQualitativo(Boolean resultQualitativo) {
        this.resultQualitativo = resultQualitativo;
    }

    public Integer getIdClasse() {
        return idClasse;
    }

    public void setIdClasse(Integer idClasse) {
        this.idClasse = idClasse;
    }

    public Double getCfuQualitativo() {
        return cfuQualitativo;
    }

    public void setCfuQualitativo(Double cfuQualitativo) {
        this.cfuQualitativo = cfuQualitativo;
    }

    public String getFattoreDiDiluizione() {
        return fattoreDiDiluizione;
    }

    public void setFattoreDiDiluizione(String fattoreDiDiluizione) {
        this.fattoreDiDiluizione = fattoreDiDiluizione;
    }

    public Boolean isQualitative() {
        return qualitative;
    }

    public void setQualitative(Boolean qualitative) {
        this.qualitative = qualitative;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCriterio() {
        return criterio;
    }

    public void setCriterio(String criterio) {
        this.criterio = criterio;
    }

    public Double getLimite() {
        return limite;
    }

    public void setLimite(Double limite) {
        this.limite = limite;
    }

    public String getStato() {
        return stato;
    }

    public void setStato(String stato) {
        this.stato = stato;
    }

    public Long getMultireaderId() {
        return multireaderId;
    }

    public void setMultireaderId(Long multireaderId) {
        this.multireaderId = multireaderId;
    }

    public Long getCampioneId() {
        return campioneId;
    }

    public void setCampioneId(Long campioneId) {
        this.campioneId = campioneId;
    }

    public Long getOperatoreId() {
        return operatoreId;
    }

    public void setOperatoreId(Long operatoreId) {
        this.operatoreId = operatoreId;
    }

    public Long getClienteId() {
        return clienteId;
    }

    public void setClienteId(Long clienteId) {
        this.clienteId = clienteId;
    }

    public Long getClasseId() {
        return classeId;
    }

    public void setClasseId(Long classeId) {
        this.classeId = classeId;
    }

    public Long getBacteriaId() {
        return bacteriaId;
    }

    public void setBacteriaId(Long bacteriaId) {
        this.bacteriaId = bacteriaId;
    }

    public String getSorgente() {
        return sorgente;
    }

    public void setSorgente(String sorgente) {
        this.sorgente = sorgente;
    }

    public String getProdottoName() {
        return prodottoName;
    }

    public void setProdottoName(String prodottoName) {
        this.prodottoName = prodottoName;
    }

    public String getReagente() {
        return reagente;
    }

    public void setReagente(String reagente) {
        this.reagente = reagente;
    }

    public String getParametriTwo() {
        return parametriTwo;
    }

    public void setParametriTwo(String parametriTwo) {
        this.parametriTwo = parametriTwo;
    }

    public String getIdentificativo() {
        return identificativo;
    }

    public void setIdentificativo(String identificativo) {
        this.identificativo = identificativo;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference counts as equal even when id is null, which keeps equals reflexive
        // for unsaved objects.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals an AnalysisDTO
        // with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AnalysisDTO analysisDTO = (AnalysisDTO) o;
        // A null id on either side means not equal. Two fresh DTOs with id null differ, while ids
        // 5 and 5 match whatever the other fields hold.
        if(analysisDTO.getId() == null || getId() == null) {
            return false;
        }
        return Objects.equals(getId(), analysisDTO.getId());
    }

    @Override
    public int hashCode() {
        // Hashes id alone and gives 0 when id is null; this stays consistent with equals, since
        // equal objects share a non-null id.
        return Objects.hashCode(getId());
    }

    @Override
    public String toString() {
        // Builds one line with string values in single quotes and ids bare. A null field shows as
        // null, and the Boolean flags print quoted as 'true', 'false' or 'null'.
        return "AnalysisDTO{" + "id=" + getId() + ", idMR='" + getIdMR() + "'" + ", startTime='" + getStartTime() + "'" + ", endTime='" + getEndTime() + "'" + ", stationId=" + getStationId() + ", controllerId='" + getControllerId() + "'" + ", path='" + getPath() + "'" + ", stopCondition='" + getStopCondition() + "'" + ", currentCfu='" + getCurrentCfu() + "'" + ", idAnalisi=" + getIdAnalisi() + ", description='" + getDescription() + "'" + ", parametri='" + getParametri() + "'" + ", resultQualitativo='" + isResultQualitativo() + "'" + ", idClasse=" + getIdClasse() + ", cfuQualitativo=" + getCfuQualitativo() + ", fattoreDiDiluizione='" + getFattoreDiDiluizione() + "'" + ", qualitative='" + isQualitative() + "'" + ", note='" + getNote() + "'" + ", criterio='" + getCriterio() + "'" + ", limite=" + getLimite() + ", stato='" + getStato() + "'" + ", multireader=" + getMultireaderId() + ", campione=" + getCampioneId() + ", operatore=" + getOperatoreId() + ", cliente=" + getClienteId() + ", classe=" + getClasseId() + ", bacteria=" + getBacteriaId() + "}";
    }
}
