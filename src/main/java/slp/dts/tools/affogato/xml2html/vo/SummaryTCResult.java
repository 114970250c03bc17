/*
 * Holds one row of test-case results as strings, one row per compatibility name. The counts are
 * stored exactly as set, and the three percentage getters work out their values on demand from
 * them through Util.getPercent.
 */
package slp.dts.tools.affogato.xml2html.vo;

import slp.dts.tools.affogato.xml2html.Util;

public class SummaryTCResult {

	private String compatibName;
	private String total;
	private String passed;
	private String failed;
	private String notExecuted;
	private String crashCount;
	private String buildError;
	private String tcError;
	
	public String getCompatibName() {
		return compatibName;
	}
	public void setCompatibName(String compatibName) {
		this.compatibName = compatibName;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * Nothing is cached: each call passes the current passed and total strings to Util.getPercent,
	 * so changing either one changes the next result.
	 */
	public String getPassedPer() {
		return Util.getPercent(passed, total);
	}
	public String getPassed() {
		return passed;
	}
	public void setPassed(String passed) {
		this.passed = passed;
	}
	/**
	 * The failed and not-executed percentages divide by the same total as the passed one, so all
	 * three share one denominator.
	 */
	public String getFailedPer() {
		return Util.getPercent(failed, total);
	}
	public String getFailed() {
		return failed;
	}
	public void setFailed(String failed) {
		this.failed = failed;
	}
	public String getNotExecutedPer() {
		return Util.getPercent(notExecuted, total);
	}
	public String getNotExecuted() {
		return notExecuted;
	}
	public void setNotExecuted(String notExecuted) {
		this.notExecuted = notExecuted;
	}
	public String getCrashCount() {
		return crashCount;
	}
	public void setCrashCount(String crashCount) {
		this.crashCount = crashCount;
	}
	public String getBuildError() {
		return buildError;
	}
	public void setBuildError(String buildError) {
		this.buildError = buildError;
	}
	public String getTcError() {
		return tcError;
	}
	public void setTcError(String tcError) {
		this.tcError = tcError;
	}
}
