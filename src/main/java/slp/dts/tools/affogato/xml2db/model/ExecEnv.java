/*
 * Describes one execution: its ids, start and end times, three target strings, four
 * insertion-ordered sets of ExecSummary, TargetInfo, ResourceDiff and AppExec objects, and one
 * AppSummary. The sets start empty and grow through the add methods, which write into whatever set
 * the matching getter returns.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class ExecEnv implements Serializable {

	private static final long serialVersionUID = -3606129544007687492L;
	
	private Integer execId;
	
	/**
	 * runId ties this execution to a Run by number only; Run holds ExecEnv objects, but ExecEnv
	 * keeps no reference back.
	 */
	private Integer runId;
	
	private Date startTime;
	
	private Date endTime;
	
	private String targetIP;
	
	private String targetID;
	
	private String targetPW;

	/**
	 * ExecSummary equality and hash cover its counts, seq, execId, cp, fwApp and results, so a
	 * summary must be complete before it goes in here; changing it afterwards alters its hash, and
	 * the set may no longer find it.
	 */
	private Set<ExecSummary> summary = new LinkedHashSet<ExecSummary>();
	
	private Set<TargetInfo> targetInfos = new LinkedHashSet<TargetInfo>();
	
	private Set<ResourceDiff> resourceDiffs = new LinkedHashSet<ResourceDiff>();
	
	private Set<AppExec> appExecs = new LinkedHashSet<AppExec>();
	
	/**
	 * Null until setAppSummary is called.
	 */
	private AppSummary appSummary;
	
	public Integer getExecId() {
		return execId;
	}

	public void setExecId(Integer execId) {
		this.execId = execId;
	}

	public Integer getRunId() {
		return runId;
	}

	public void setRunId(Integer runId) {
		this.runId = runId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getTargetIP() {
		return targetIP;
	}

	public void setTargetIP(String targetIP) {
		this.targetIP = targetIP;
	}

	public String getTargetID() {
		return targetID;
	}

	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}

	public String getTargetPW() {
		return targetPW;
	}

	public void setTargetPW(String targetPW) {
		this.targetPW = targetPW;
	}

	public Set<ExecSummary> getSummary() {
		return summary;
	}

	public void setSummary(Set<ExecSummary> summary) {
		this.summary = summary;
	}
	
	/**
	 * Unlike the other add methods, it reports Set.add's outcome, which is false when an equal
	 * summary is already present and nothing is added.
	 */
	public boolean addSummary(ExecSummary summary) {
		return getSummary().add(summary);
	}

	public Set<TargetInfo> getTargetInfos() {
		return targetInfos;
	}

	public void setTargetInfos(Set<TargetInfo> targetInfos) {
		this.targetInfos = targetInfos;
	}
	
	public void addTargetInfo(TargetInfo targetInfo) {
		getTargetInfos().add(targetInfo);
	}

	public Set<ResourceDiff> getResourceDiffs() {
		return resourceDiffs;
	}

	public void setResourceDiffs(Set<ResourceDiff> resourceDiffs) {
		this.resourceDiffs = resourceDiffs;
	}
	
	public void addResourceDiff(ResourceDiff resourceDiff) {
		getResourceDiffs().add(resourceDiff);
	}

	public Set<AppExec> getAppExecs() {
		return appExecs;
	}

	public void setAppExecs(Set<AppExec> appExecs) {
		this.appExecs = appExecs;
	}
	
	public void addAppExec(AppExec appExec) {
		getAppExecs().add(appExec);
	}

	public AppSummary getAppSummary() {
		return appSummary;
	}

	public void setAppSummary(AppSummary appSummary) {
		this.appSummary = appSummary;
	}

}
