/*
 * Carries one set of int counts tied to an execution id as a plain serializable bean; ExecEnv
 * holds at most one of these through setAppSummary.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;

public class AppSummary implements Serializable {

	private static final long serialVersionUID = 3011953229951772943L;
	
	private int execId;
	
	private int total;
	
	private int executed;
	
	private int abnormal;
	
	/**
	 * Like the other counts, ne starts at 0, so an unset count cannot be told apart from a real
	 * zero.
	 */
	private int ne;

	public int getExecId() {
		return execId;
	}

	public void setExecId(int execId) {
		this.execId = execId;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getExecuted() {
		return executed;
	}

	public void setExecuted(int executed) {
		this.executed = executed;
	}

	public int getAbnormal() {
		return abnormal;
	}

	public void setAbnormal(int abnormal) {
		this.abnormal = abnormal;
	}

	public int getNe() {
		return ne;
	}

	public void setNe(int ne) {
		this.ne = ne;
	}

}
