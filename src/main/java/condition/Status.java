/*
 * Holds a 12-bit status register with one bit per named flag, laid out as in Condition from
 * TestMode at bit 11 down to BI at bit 0. It is filled flag by flag, from twelve Booleans or from
 * a binary string, and Condition.check reads it through getValue.
 */
package condition;

public class Status {

	private short registryStatus;
	
	public Status(Boolean TestMode, Boolean Timeout, Boolean LidOpen, 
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
	
	/**
	 * Character 0 maps to bit 11 and character 11 to bit 0, the order toString prints. So
	 * "000000000101" sets BC and BI and gives value 5. Only '1' sets a bit, and the string needs
	 * at least twelve characters.
	 */
	public Status(String stato) {
		setTestMode(stato.charAt(0)=='1');
		setTimeout(stato.charAt(1)=='1');
		setLidOpen(stato.charAt(2)=='1');
		setRC(stato.charAt(3)=='1');
		setRS(stato.charAt(4)=='1');
		setRI(stato.charAt(5)=='1');
		setGC(stato.charAt(6)=='1');
		setGS(stato.charAt(7)=='1');
		setGI(stato.charAt(8)=='1');
		setBC(stato.charAt(9)=='1');
		setBS(stato.charAt(10)=='1');
		setBI(stato.charAt(11)=='1');
	}
	
	public short getValue() {
		return registryStatus;
	}
	
	/**
	 * All flags start false, with the register at 0.
	 */
	public Status() {}
	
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
	
	private void setStatus(int index,Boolean value) {
		// The Boolean is unboxed here, so passing null to any setter or to the twelve-argument
		// constructor throws NullPointerException.
		registryStatus = setRegistryBitAt(registryStatus, index, value);
	}
	
	private Boolean getStatus(int index) {
		if (((registryStatus >> index) & 1)==1) {
			return true;
		} else {
			return false;
		}
		
	}
	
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
	
	@Override
	public String toString() {
		// Left-pads the binary form to twelve digits so the text can be fed back to the string
		// constructor.
		return String.format("%12s", Integer.toBinaryString(registryStatus)).replace(' ', '0');
	}
	
}
