/*
 * Holds one peer entry's label, value, index and enabled and visible flags; the sole constructor
 * sets them and they are only read afterwards through getters.
 */
package unnamed;

public class PeerDescriptor implements ReservedNames {
	/**
	 * These defaults are always replaced, since the only constructor assigns every field.
	 */
	private String label   =  "<UNKNOWN>";
	private String value   =  "<UNKNOWN>";
	private int    index   =  -1;
	private boolean enabled= false;
	private boolean visible= false;
	
	PeerDescriptor(String label, String value, int index, boolean enabled, boolean visible) {
		this.label  =  label;
		this.value  =  value;
		this.index  =  index;
		this.enabled= enabled;
		this.visible= visible;
		
	}
	
	public String getLabel() {
		return this.label;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public boolean isVisible() {
		return this.visible;
	}
	
	public boolean isEnabled() {
		return this.enabled;
	}
}
