package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;

/**
 * One application of an execution that did not run normally, with its result label.
 */
public class AppExec implements Serializable {

	private static final long serialVersionUID = 5120917346672300458L;
	
	private int execId;
	
	private String app;
	
	private String result;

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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
