/*
 * Decides which matrix table rows stay visible by comparing each row's ID, active flag, bacterium,
 * product, insertion date and revision with criteria set before use. Each setter stores a value
 * together with the column index to read it from. include keeps a row only if its date cell parses
 * and every check passes. An unset or empty criterion lets all rows through.
 */
package creator;

import it.mbs.analyzer.util.LangTranslator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.RowFilter;

class AnalysisCreatorRowFilter extends RowFilter<Object, Object> {
	
	private Date start;
	private Date end;
	private int date_index;
	private String bacterium;
	private int bacterium_index;
	private String prodotto;
	private int prodotto_index;
	private int revision_index;
	private String revision;
	private boolean attiva;
	private int attiva_index;
	private Integer id_matrice;
	private int id_matrice_index;
	
	/**
	 * The pattern comes from the MBS.date translation key, so date cells must be text in that
	 * format.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat( LangTranslator.getString("MBS.date"));
	
	public AnalysisCreatorRowFilter(){
		
	}
	
	public void setIdMatrice( Integer id_matrice, int index){
		this.id_matrice = id_matrice;
		
		id_matrice_index = index;
	}
	
	public void setRangeDates( Date start, Date end, int index){
		this.start = start;
		this.end = end;
		this.date_index = index;
	}
	
	public void setBacterium(String bacterium, int index){
		this.bacterium = bacterium;
		this.bacterium_index = index;
	}
	
	public void setProdotto(String prodotto, int index){
		this.prodotto = prodotto;		
		this.prodotto_index = index;
	}
	
	public void setRevision(String revision, int index){
		this.revision = revision;		
		this.revision_index = index;
	}
	
	public void setAttiva( boolean b, int index){
		this.attiva = b;
		this.attiva_index = index;
	}
	
	/**
	 * A null ID turns this check off; otherwise the cell's text must parse as an integer equal to
	 * it, e.g. 12 keeps only the row with ID 12.
	 */
	private boolean filterIdMatrice( Entry<? extends Object,? extends Object> entry){
		int current = Integer.parseInt( entry.getValue(id_matrice_index).toString());
		
		if( id_matrice != null){
			if( current == id_matrice) return true;
		}
		else{
			return true;
		}
		
		return false;
		
	}
	
	
	private boolean filterDate( Entry<? extends Object,? extends Object> entry){
		Date current;
		try {
			current = sdf.parse(  entry.getValue( date_index).toString());
		} catch (ParseException e) {
			return true;
		}
		
		// Both bounds are exclusive: with 1 March and 31 March, a row dated 15 March passes but
		// one dated exactly 1 March does not. With no end date the row must equal start to the
		// millisecond, and with no start every row passes.
		if( start != null){
			if( end != null){			
				if( current.after( start) && current.before( end)) return true;
				else return false;
			}
			else{
				if( current.equals( start)) return true;
				else return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Verifica se il bacterium e' quello ricercato
	 */
	private boolean filterBacterium(Entry<? extends Object,? extends Object> entry){
		String current = entry.getValue( bacterium_index).toString();
		
		if( bacterium != null){	
			// Case-sensitive substring match: "coli" keeps any row whose name contains "coli".
			if( !bacterium.isEmpty()) return current.contains( bacterium);
		}
		return true;
	}
	
	/**
	 * Verifica se il prodotto e' quello ricercato
	 */
	private boolean filterProdotto(Entry<? extends Object,? extends Object> entry){
		String current = entry.getValue( prodotto_index).toString();
		if( prodotto != null){	
			if( !prodotto.isEmpty()) return current.contains( prodotto);
		}
		return true;
	}
	
	/**
	 * Verifica se la revisione e' quella ricercata
	 */
	private boolean filterRevision(Entry<? extends Object,? extends Object> entry){
		String current = entry.getValue( revision_index).toString();
		if( revision != null){	
			// Exact match, so revision "2" does not keep a row with "12".
			if( !revision.isEmpty()) return current.equals( revision);
		}
		return true;
	}
	
	private boolean filterAttiva( Entry<? extends Object,? extends Object> entry){
		// An unchecked flag means no restriction; a checked one keeps only rows whose cell prints
		// as "true".
		if( !attiva) return true;
		String current = entry.getValue( attiva_index).toString();
		return current.equals( "true");
	}
	
	@Override
	public boolean include(Entry<? extends Object, ? extends Object> entry) {
		
		
		try {
			// A row whose date cell does not parse is dropped before any other check runs.
			sdf.parse( entry.getValue( date_index).toString());
					
			 if( !filterIdMatrice( entry) || !filterAttiva(entry) || !filterBacterium( entry) || !filterDate( entry) || !filterProdotto(entry) || !filterRevision( entry)) return false;
			 
			return true;
			
		} catch (ParseException e) {
			return false;
		} 		
	}
	

}
