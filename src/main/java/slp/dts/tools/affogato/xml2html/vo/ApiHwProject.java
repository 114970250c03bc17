/*
 * Carries one API project run as strings: counts, elapsed time, the XML and summary files, and
 * lists of BluescreenInfo and ApiHwDetailHistory entries. Through CompatibilityIf it hands a
 * CompatibilityVO snapshot to a comparison table, where CompatibilityVO.setProject files it under
 * the apiProject name. The percent and time getters work out their display text through Util on
 * every call, so they follow the current raw fields.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.io.File;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;

public class ApiHwProject implements CompatibilityIf {
	/**
	 * Each value is kept exactly as set, with no parsing or checks here. buildErrorCount,
	 * tcErrorCount and projectType are stored but not passed on by getCompatibilityVO.
	 */
	private String projectType, apiProject, totalCount, passCount, failCount, noetCount, buildErrorCount, tcErrorCount, time;
	private Vector<BluescreenInfo> vBluescreenInfo = new Vector<BluescreenInfo>();
	private Vector<ApiHwDetailHistory> vApiHwDetailHistory = new Vector<ApiHwDetailHistory>();
	/**
	 * Public and without a setter, so it stays null until assigned directly; getXmlFile returns it
	 * unchanged.
	 */
	public File xmlFile;
	public File summaryFile;
	
	public void setSummaryFile(File summaryFile) {
		this.summaryFile = summaryFile;
	}
	
	public File getSummaryFile() {
		return summaryFile;
	}
	
	public File getXmlFile() {
		return xmlFile;
	}

	/**
	 * Builds a new CompatibilityVO through the no-argument constructor, so its arrays stay null.
	 * Only the single-value fields are filled, with the raw counts and the unformatted time.
	 */
	public CompatibilityVO getCompatibilityVO() {
		CompatibilityVO vo = new CompatibilityVO();
		vo.project = this.apiProject;
		vo.totalCount = this.totalCount;
		vo.passCount = this.passCount;
		vo.failCount = this.failCount;
		vo.noetCount = this.noetCount;
		vo.time = this.time;
		return vo;
	}
	public String getProjectType() {
		return projectType;
	}
	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}
	public String getApiProject() {
		return apiProject;
	}
	public void setApiProject(String apiProject) {
		this.apiProject = apiProject;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * Each percent getter passes its own count and totalCount, in that order, to Util.getPercent.
	 */
	public String getPassCountPer() {
		return Util.getPercent(passCount, totalCount);
	}
	public String getPassCount() {
		return passCount;
	}
	public void setPassCount(String passCount) {
		this.passCount = passCount;
	}
	public String getFailCountPer() {
		return Util.getPercent(failCount, totalCount);
	}
	public String getFailCount() {
		return failCount;
	}
	public void setFailCount(String failCount) {
		this.failCount = failCount;
	}
	public String getNoetCountPer() {
		return Util.getPercent(noetCount, totalCount);
	}
	public String getNoetCount() {
		return noetCount;
	}
	public void setNoetCount(String noetCount) {
		this.noetCount = noetCount;
	}
	public String getBuildErrorCount() {
		return buildErrorCount;
	}
	public void setBuildErrorCount(String buildErrorCount) {
		this.buildErrorCount = buildErrorCount;
	}
	public String getTcErrorCount() {
		return tcErrorCount;
	}
	public void setTcErrorCount(String tcErrorCount) {
		this.tcErrorCount = tcErrorCount;
	}
	/**
	 * Returns the stored text, while getTime returns the Util.getTime rendering of the same value.
	 */
	public String getTimeUnformatted() {
		return time;
	}
	public String getTime() {
		return Util.getTime(time);
	}
	public void setTime(String time) {
		this.time = time;
	}
	public Vector<BluescreenInfo> getBluescreenInfo() {
		return vBluescreenInfo;
	}
	public void addBluescreenInfo(BluescreenInfo bluescreenInfo) {
		vBluescreenInfo.add(bluescreenInfo);
	}
	public Vector<ApiHwDetailHistory> getApiHwDetailHistory() {
		return vApiHwDetailHistory;
	}
	public void addApiHwDetailHistory(ApiHwDetailHistory apiHwDetailHistory) {
		vApiHwDetailHistory.add(apiHwDetailHistory);
	}
	
}
