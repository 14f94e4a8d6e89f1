/*
 * Holds a setting's name, label, unit and length, which default to "<UNKNOWN>" and -1. Each setter
 * rejects an empty string or a negative length by keeping the old value and clearing valid, and
 * nothing here sets valid back to true. A null string argument throws NullPointerException.
 */
package unnamed;

public class SettingBase implements ThemeListener {
  
  private String name = "<UNKNOWN>";
  
  private long length = -1;
  
  private String label = "<UNKNOWN>";
  
  private String unit = "<UNKNOWN>";
  
  private boolean valid = true;
  
  protected boolean isValid() {
    return valid;
  }
  
  protected String getUnit() {
    return unit;
  }
  
  protected long getLength() {
    return length;
  }
  
  protected String getLabel() {
    return label;
  }
  
  protected String getName() {
    return name;
  }
  
  protected void setUnit(String unit) {
    if (!unit.equals(""))
      this.unit = unit;
    else
      this.valid = false;
  }
  
  protected void setLength(long length) {
    if (length >= 0)
      this.length = length;
    else
      this.valid = false;
  }
  
  protected void setLabel(String label) {
    if (!label.equals(""))
      this.label = label;
    else
      this.valid = false;
  }
  
  protected void setName(String name) {
    if (!name.equals(""))
      this.name = name;
    else
      this.valid = false;
  }
}
