package condition;

public class Condition {

	/**
	 * A set bit means the flag must be 1. Bits under a set don't-care bit are ignored by check and
	 * getCondition.
	 */
	private short registryCondition;
	/**
	 * A set bit means the flag matches either value.
	 */
	private short registryDontCares;
	
	
	/**
	 * Every flag is don't-care, so check accepts any status built by Status.
	 */
	public Condition() {
		registryCondition = 0;
		registryDontCares = 0b111_111_111_111;
	}
	
	/**
	 * The integer part becomes the condition and the fractional digits the don't-cares.
	 */
	public Condition(double doubleValue) {
		this(convertFromDouble(doubleValue));
	}
	
	/**
	 * values[0] is the condition and values[1] the don't-cares.
	 */
	public Condition(int[] values) {
		this(values[0],values[1]);
	}
	
	public Condition(int value,int dontcares) {
		// Both registers are cut to the low 12 bits, so value 0x1005 keeps only 0x005.
		this.registryCondition = (short) (0xFFF & value);
		this.registryDontCares = (short) (0xFFF & dontcares);
	}
	
	public Condition(short value,short dontcares) {
		this.registryCondition = (short) (0xFFF & value);
		this.registryDontCares = (short) (0xFFF & dontcares);
	}
	
	public void setCondition(Boolean TestMode, Boolean Timeout, Boolean LidOpen, 
			Boolean RC, Boolean RS, Boolean RI, 
			Boolean GC, Boolean GS, Boolean GI, 
			Boolean BC, Boolean BS, Boolean BI) {
		setTestMode(TestMode);
		setTimeout(Timeout);
		setLidOpen(LidOpen);
		setRC(RC);
		setRS(RS);
		setRI(RI);
		setGC(GC);
		setGS(GS);
		setGI(GI);
		setBC(BC);
		setBS(BS);
		setBI(BI);
	}
	
	
	
	public void setTestMode(Boolean v) {
		setStatus(11, v);
	}
	
	public void setTimeout(Boolean v) {
		setStatus(10, v);
	}
	
	public void setLidOpen(Boolean v) {
		setStatus(9, v);
	}
	
	public void setRC(Boolean v) {
		setStatus(8, v);
	}
	
	public void setRS(Boolean v) {
		setStatus(7, v);
	}
	
	public void setRI(Boolean v) {
		setStatus(6, v);
	}
	
	public void setGC(Boolean v) {
		setStatus(5, v);
	}
	
	public void setGS(Boolean v) {
		setStatus(4, v);
	}
	
	public void setGI(Boolean v) {
		setStatus(3, v);
	}
	
	public void setBC(Boolean v) {
		setStatus(2, v);
	}
	
	public void setBS(Boolean v) {
		setStatus(1, v);
	}
	
	public void setBI(Boolean v) {
		setStatus(0, v);
	}
	
	/**
	 * A null leaves the stored condition bit as it was; it no longer matters because check masks
	 * it out.
	 */
	private void setStatus(int index,Boolean value) {
		if(value != null) {
			registryCondition = setRegistryBitAt(registryCondition, index, value);
			registryDontCares = setRegistryBitAt(registryDontCares, index, false);
		} else {
			registryDontCares = setRegistryBitAt(registryDontCares, index, true);
		}
	}
	
	/**
	 * Don't-care wins: a flag marked don't-care reads null whatever its condition bit holds.
	 */
	private Boolean getStatus(int index) {
		short id = registryDontCares;
		if (((id >> index) & 1)==1) {
			return null;
		} else {
			if (((registryCondition >> index) & 1)==1) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * The clear branch equals variable & ~(1 << index) by De Morgan, so clearing bit 2 of 0b0111
	 * gives 0b0011.
	 */
	private static short setRegistryBitAt(short variable, int index, boolean value) {
		// Clear or set the bit at index
		if(!value)
			return  (short) ~(~variable | (1<<index));
		else	
			return (short) (variable | 1<<index);
	}
	
	public Boolean getTestMode() {
		return getStatus(11);
	}
	
	public Boolean getTimeout() {
		return getStatus(10);
	}
	
	public Boolean getLidOpen() {
		return getStatus(9);
	}
	
	public Boolean getRC() {
		return getStatus(8);
	}
	
	public Boolean getRS() {
		return getStatus(7);
	}
	
	public Boolean getRI() {
		return getStatus(6);
	}
	
	public Boolean getGC() {
		return getStatus(5);
	}
	
	public Boolean getGS() {
		return getStatus(4);
	}
	
	public Boolean getGI() {
		return getStatus(3);
	}
	
	public Boolean getBC() {
		return getStatus(2);
	}
	
	
	public Boolean getBS() {
		return getStatus(1);
	}
	
	public Boolean getBI() {
		return getStatus(0);
	}
	
	public short getCondition() {
		// Inverting the don't-cares gives a mask of the bits that matter, so don't-care flags read
		// back as 0.
		short dontCares = (short) (~registryDontCares & 0b111_111_111_111_111);
		return (short) (registryCondition & dontCares);
	}
	
	/**
	 * Only bits whose don't-care flag is clear take part in the comparison.
	 */
	public boolean check(short status) {
		short dontCares = (short) (~registryDontCares & 0b111_111_111_111_111);
		short masked_input = (short) (status & dontCares);
		short masked_condition = (short) (registryCondition & dontCares);
		if(masked_input == masked_condition) {
			return true;
		}
		return false;
	}
	
	
	public static void main(String[] args) {
		
		Condition cond = new Condition();
		cond.setCondition(null, null, null, null, null, null, null, false, null, true, null, true);
		// With the condition above, bits 4, 2 and 0 matter and must hold 0, 1 and 1. This status
		// masks to 0b00101 and matches, because its bit 5 is ignored.
		short test = 0b100_101;
	}
	
	/**
	 * The bitmask narrows the comparison further: bitmask 0b100 compares only bit 2 (BC), and only
	 * if it is not don't-care.
	 */
	public boolean check(short status,short bitmask) {
		short dontCares = (short) (~registryDontCares & 0b111_111_111_111_111);
		short masked_input = (short) (status & dontCares);
		short masked_condition = (short) (registryCondition & dontCares);
		if((masked_input & bitmask) == (masked_condition & bitmask)) {
			return true;
		}
		return false;
	}
	
	public boolean check(Status status) {
		return check(status.getValue());
	}
	
	public boolean check(Status status,int bitmask) {
		return check(status.getValue(), (short)bitmask);
	}
	
	public void setValues(int value) {
		// Replaces only the condition bits, leaving the don't-cares as they are; unlike the
		// constructors, this does not cut the value to 12 bits.
		this.registryCondition = (short) value;
	}
	
	public short getDontCares() {
		return registryDontCares;
	}
	
	public void setDontCares(int value) {
		this.registryDontCares = (short) (0xFFF & value);
	}
	
	@Override
	public String toString() {
		// Example: condition 0b101 and don't-cares 0b010 are padded to width 3 and give "1#1". The
		// default condition gives twelve '#'.
		String dontcares_str = Integer.toBinaryString(registryDontCares);
		String condition_str = Integer.toBinaryString(registryCondition);
		
		int max =(dontcares_str.length() >= condition_str.length() ? dontcares_str.length() : condition_str.length());
		
		condition_str = String.format("%"+max+"s", condition_str).replace(" ", "0");
		dontcares_str = String.format("%"+max+"s", dontcares_str).replace(" ", "0");
		
		dontcares_str = dontcares_str.replaceAll("1", "#");
		
		char[] chars = condition_str.toCharArray();
		
		for(int i=0; i<dontcares_str.length(); i++) {
			if(dontcares_str.charAt(i) == '#') {
				chars[i] = '#';
			}
		}
		
		condition_str = new String(chars);
		
		return condition_str;
	}
	
	
	public String toString(int div, char separator, int length) {
		// Pads to length with leading zeros, then inserts the separator every div characters
		// counted from the right. "1#1" with div 3, ' ' and length 12 gives "000 000 000 1#1".
		// When length is a multiple of div a separator also lands at the end, and trim removes it
		// only if it is whitespace.
		String tmp = String.format("%"+length+"s", toString()).replace(' ', '0');
		StringBuffer str = new StringBuffer(tmp).reverse();
		int loop = (str.length()/div);
		for (int i = 0; i < loop; i++) {
			str.insert((div+1)*i, separator);
		}
		return str.reverse().toString().trim();
	}

	/**
	 * Splits the decimal text of the double: 12.5 gives {12, 5}. Five decimals are the form
	 * toDouble writes for don't-cares ending in 0: 5.04801 gives {5, 480}. A value whose text is
	 * in exponent form fails in Integer.parseInt.
	 */
	private static int[] convertFromDouble(double value) {
		String bits = value+"";
		int parte_intera = 0;
		int mantissa = 0;
		if(bits.contains(".")) {
			parte_intera = Integer.parseInt(bits.substring(0, bits.indexOf(".")));
			String dec = bits.substring(bits.indexOf(".")+1);
			mantissa = Integer.parseInt(dec.length() == 5 ? dec.substring(0, 4) : dec);
		} else {
			parte_intera = Integer.parseInt(bits);
		}
		
		return new int[] {parte_intera, mantissa};
	}

	/**
	 * Inverse of convertFromDouble: condition 5 and don't-cares 3 give 5.3. Don't-cares ending in
	 * 0 would lose that digit in the double, so they are written on four digits followed by 1:
	 * 480 gives 5.04801.
	 */
	public double toDouble() {
		String dc = (registryDontCares % 10 == 0 && registryDontCares != 0) ? String.format("%04d1", registryDontCares) : "" + registryDontCares;
		return Double.parseDouble(registryCondition+"."+dc);
	}
}
