/*
 * A plain serializable bean with no checks; execId ties the property and value pair to its
 * execution row.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;

/**
 * One device property of an execution and its value.
 */
public class TargetInfo implements Serializable {

	private static final long serialVersionUID = -6262406423496826520L;
	
	/**
	 * Zero until set, as int fields start at zero.
	 */
	private int execId;
	
	private String property;
	
	private String value;

	public int getExecId() {
		return execId;
	}

	public void setExecId(int execId) {
		this.execId = execId;
	}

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
