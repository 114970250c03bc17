package slp.dts.tools.affogato.xml2html.vo;

/**
 * One device property of a summary file and its value.
 */
public class SummaryDeviceInfo {
	private String property, value;
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
