/*
 * A plain bean of text fields for a summary's run details: tool version, host, plan, start, end
 * and total times, test-case version and run mode. None of them is parsed here.
 */
package slp.dts.tools.affogato.xml2html.vo;

/**
 * The run details of a summary file (its result element).
 */
public class SummaryReport {
	/**
	 * Times stay strings as read, such as a total time of 01:30:01, so any reading of them as time
	 * happens wherever they are used.
	 */
	private String version, host, testPlan, startTime, endTime, totalTime, tcVersion, runMode;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getTestPlan() {
		return testPlan;
	}
	public void setTestPlan(String testPlan) {
		this.testPlan = testPlan;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	public String getTcVersion() {
		return tcVersion;
	}
	public void setTcVersion(String tcVersion) {
		this.tcVersion = tcVersion;
	}
	public String getRunMode() {
		return runMode;
	}
	public void setRunMode(String runMode) {
		this.runMode = runMode;
	}
}
