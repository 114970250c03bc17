/*
 * Records, for one execution id, a property of an app under a cp with its value before and after,
 * as a plain serializable bean.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;

public class ResourceDiff implements Serializable {

	private static final long serialVersionUID = 4316583848017482534L;
	
	private int execId;
	
	private String app;
	
	private String property;
	
	private String cp;
	
	/**
	 * Double, not double, so either value can be null; unboxing a null value into a double throws
	 * NullPointerException.
	 */
	private Double valueBefore;
	
	private Double valueAfter;

	public int getExecId() {
		return execId;
	}

	public void setExecId(int execId) {
		this.execId = execId;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public Double getValueBefore() {
		return valueBefore;
	}

	public void setValueBefore(Double valueBefore) {
		this.valueBefore = valueBefore;
	}

	public Double getValueAfter() {
		return valueAfter;
	}

	public void setValueAfter(Double valueAfter) {
		this.valueAfter = valueAfter;
	}

}
