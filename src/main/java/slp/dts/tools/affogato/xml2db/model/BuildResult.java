/*
 * Plain serializable record for one result row of a build, linked to its BuildEnv only by the
 * buildId number, since it holds no reference back.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;

public class BuildResult implements Serializable {

	private static final long serialVersionUID = 8855979127440972261L;
	
	private int buildId;
	
	private String fw;
	
	private String tc;
	
	/**
	 * Integer, so null can mark a row with no result, while buildId and elapsedTime are int and
	 * default to 0.
	 */
	private Integer result;
	
	private int elapsedTime;
	
	private String message;

	public int getBuildId() {
		return buildId;
	}

	public void setBuildId(int buildId) {
		this.buildId = buildId;
	}

	public String getFw() {
		return fw;
	}

	public void setFw(String fw) {
		this.fw = fw;
	}

	public String getTc() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public int getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(int elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
