/*
 * Declares two string keys as shared constants for implementing classes.
 */
package unnamed;

/**
 * Single condition keys
 */
public interface ConditionKeys {
	
	public static final String CONDITION_KEY = "RS_RSPCTS_RSCOND";
	
	public static final String CONDITION_PF_KEY = "RS_RSPCTS_RSCONPF";
}
