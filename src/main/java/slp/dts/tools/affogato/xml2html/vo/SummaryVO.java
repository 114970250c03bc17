/*
 * Gathers one summary: a single report and app result, plus lists of device-info and test-case
 * rows that grow with each add call.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.util.Vector;

public class SummaryVO {

	private SummaryReport summaryReport;
	private Vector<SummaryDeviceInfo> vSummaryDeviceInfo = new Vector<SummaryDeviceInfo>();
	private Vector<SummaryTCResult> vSummaryTCResult = new Vector<SummaryTCResult>();
	private SummaryAppResult summaryAppResult;
	
	public String folderName;
	public long lastModify;
	
	public SummaryReport getSummaryReport()	{
		return summaryReport;
	}
	/**
	 * Despite its name, this replaces any earlier report instead of adding to a list;
	 * addSummaryAppResult works the same way.
	 */
	public void addSummaryReport(SummaryReport summaryReport) {
		this.summaryReport = summaryReport;
	}
	/**
	 * Returns the live vector itself, so changes a caller makes to it show up in this object.
	 */
	public Vector<SummaryDeviceInfo> getSummaryDeviceInfo() {
		return vSummaryDeviceInfo;
	}
	public void addSummaryDeviceInfo(SummaryDeviceInfo summaryDeviceInfo) {
		this.vSummaryDeviceInfo.add(summaryDeviceInfo);
	}
	
	public Vector<SummaryTCResult> getSummaryTCResult() {
		return vSummaryTCResult;
	}
	public void addSummaryTCResult(SummaryTCResult summaryTCResult) {
		this.vSummaryTCResult.add(summaryTCResult);
	}
	public SummaryAppResult getSummaryAppResult() {
		return summaryAppResult;
	}
	public void addSummaryAppResult(SummaryAppResult summaryAppResult) {
		this.summaryAppResult = summaryAppResult;
	}
}
