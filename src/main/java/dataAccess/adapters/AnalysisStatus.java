/*
 * Lifecycle steps AnalysisAdapter sends when syncing an analysis to the server.
 */
package dataAccess.adapters;

public enum AnalysisStatus {
	
	INCORSO,
	SOSPESA,
	TERMINATA,
	PRONTA,
	RESET
	;

}
