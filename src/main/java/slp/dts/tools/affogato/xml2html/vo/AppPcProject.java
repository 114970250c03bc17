/*
 * Carries one reference project's run as strings: pass, fail, not-executed and total counts,
 * elapsed time, paired before and after resource readings, BluescreenInfo and AppPcDetailReport
 * lists, and the XML and summary files. The percent getters go through Util.getPercent with
 * resultReftotal, the *Comp getters feed each before and after pair to Util.getMinus, and the
 * elapsed-time getter formats through Util.getTime. All of these are worked out from the raw
 * fields on every call. Through CompatibilityIf it supplies a CompatibilityVO snapshot, which
 * CompatibilityVO.setProject files under the refProject name.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.io.File;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;

public class AppPcProject implements CompatibilityIf {
	/**
	 * Each count and time is kept as the text it was set with. Nothing here parses or checks the
	 * values; all numeric handling is left to the Util calls.
	 */
	private String projectType,  refProject, resultPass, resultFail, resultReftotal, notExecuted, resultElapsedTime;
	/**
	 * Each resource is held as a Before and After pair that a matching *Comp getter combines.
	 * Adding a resource means adding both fields, their accessors and a new Comp getter.
	 */
	private String cpuBefore, cpuAfter, batteryBefore, batteryAfter, memoryCodeBefore, memoryCodeAfter, memoryDataBefore, memoryDataAfter, memoryFreeBefore, memoryFreeAfter, memoryTotalBefore, memoryTotalAfter, videoMemBefore, videoMemAfter, internalStorageBefore, internalStorageAfter, externalStorageBefore, externalStorageAfter;
	private Vector<BluescreenInfo> vBluescreenInfo = new Vector<BluescreenInfo>();
	private Vector<AppPcDetailReport> vAppPcDetailReport = new Vector<AppPcDetailReport>();
	/**
	 * Public and without a setter: it can only be set by direct field assignment and stays null
	 * until then, and getXmlFile passes it on unchanged.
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
	 * Builds a fresh CompatibilityVO through its no-argument constructor, so its arrays stay null.
	 * Names change on the way: refProject becomes project, resultReftotal becomes totalCount,
	 * resultPass becomes passCount and resultFail becomes failCount. noetCount is always the
	 * literal "-" rather than notExecuted, and time is the raw resultElapsedTime, not the
	 * Util.getTime form.
	 */
	public CompatibilityVO getCompatibilityVO() {
		CompatibilityVO vo = new CompatibilityVO();
		vo.project = this.refProject;
		vo.totalCount = this.resultReftotal;
		vo.passCount = this.resultPass;
		vo.failCount = this.resultFail;
		vo.noetCount = "-";
		vo.time = this.resultElapsedTime;
		return vo;
	}
	
	public String getProjectType() {
		return projectType;
	}
	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}
	public String getRefProject() {
		return refProject;
	}
	public void setRefProject(String refProject) {
		this.refProject = refProject;
	}
	/**
	 * Passes resultPass and resultReftotal, in that order, to Util.getPercent, for example ("45",
	 * "50"). The failed and not-executed percent getters pass resultReftotal as the same second
	 * argument.
	 */
	public String getResultPassPer() {
		return Util.getPercent(resultPass, resultReftotal);
	}
	public String getResultPass() {
		return resultPass;
	}
	public void setResultPass(String resultPass) {
		this.resultPass = resultPass;
	}
	public String getResultFailPer() {
		return Util.getPercent(resultFail, resultReftotal);
	}
	public String getResultFail() {
		return resultFail;
	}
	public void setResultFail(String resultFail) {
		this.resultFail = resultFail;
	}
	public String getResultReftotal() {
		return resultReftotal;
	}
	public void setResultReftotal(String resultReftotal) {
		this.resultReftotal = resultReftotal;
	}
	public String getResultNotExecutedPer() {
		return Util.getPercent(notExecuted, resultReftotal);
	}
	public String getNotExecuted() {
		return notExecuted;
	}
	public void setNotExecuted(String notExecuted) {
		this.notExecuted = notExecuted;
	}
	/**
	 * Returns the Util.getTime rendering. getResultElapsedTimeUnformatted gives the stored text,
	 * and that stored text is what getCompatibilityVO copies.
	 */
	public String getResultElapsedTime() {
		return Util.getTime(resultElapsedTime);
	}
	
	public String getResultElapsedTimeUnformatted() {
		return resultElapsedTime;
	}

	public void setResultElapsedTime(String resultElapsedTime) {
		this.resultElapsedTime = resultElapsedTime;
	}
	public String getCpuBefore() {
		return cpuBefore;
	}
	public void setCpuBefore(String cpuBefore) {
		this.cpuBefore = cpuBefore;
	}
	public String getCpuAfter() {
		return cpuAfter;
	}
	public void setCpuAfter(String cpuAfter) {
		this.cpuAfter = cpuAfter;
	}
	/**
	 * Every *Comp getter passes before, then after, to Util.getMinus, which receives them by
	 * position. Keep that order when editing any of the nine pairs.
	 */
	public String getCpuComp() {
		return Util.getMinus(cpuBefore, cpuAfter);
	}
	public String getBatteryBefore() {
		return batteryBefore;
	}
	public void setBatteryBefore(String batteryBefore) {
		this.batteryBefore = batteryBefore;
	}
	public String getBatteryAfter() {
		return batteryAfter;
	}
	public void setBatteryAfter(String batteryAfter) {
		this.batteryAfter = batteryAfter;
	}
	public String getBatteryComp() {
		return Util.getMinus(batteryBefore, batteryAfter);
	}
	public String getMemoryCodeBefore() {
		return memoryCodeBefore;
	}
	public void setMemoryCodeBefore(String memoryCodeBefore) {
		this.memoryCodeBefore = memoryCodeBefore;
	}
	public String getMemoryCodeAfter() {
		return memoryCodeAfter;
	}
	public void setMemoryCodeAfter(String memoryCodeAfter) {
		this.memoryCodeAfter = memoryCodeAfter;
	}
	public String getMemoryCodeComp() {
		return Util.getMinus(memoryCodeBefore, memoryCodeAfter);
	}
	public String getMemoryDataBefore() {
		return memoryDataBefore;
	}
	public void setMemoryDataBefore(String memoryDataBefore) {
		this.memoryDataBefore = memoryDataBefore;
	}
	public String getMemoryDataAfter() {
		return memoryDataAfter;
	}
	public void setMemoryDataAfter(String memoryDataAfter) {
		this.memoryDataAfter = memoryDataAfter;
	}
	public String getMemoryDataComp() {
		return Util.getMinus(memoryDataBefore, memoryDataAfter);
	}
	public String getMemoryFreeBefore() {
		return memoryFreeBefore;
	}
	public void setMemoryFreeBefore(String memoryFreeBefore) {
		this.memoryFreeBefore = memoryFreeBefore;
	}
	public String getMemoryFreeAfter() {
		return memoryFreeAfter;
	}
	public void setMemoryFreeAfter(String memoryFreeAfter) {
		this.memoryFreeAfter = memoryFreeAfter;
	}
	public String getMemoryFreeComp() {
		return Util.getMinus(memoryFreeBefore, memoryFreeAfter);
	}
	public String getMemoryTotalBefore() {
		return memoryTotalBefore;
	}
	public void setMemoryTotalBefore(String memoryTotalBefore) {
		this.memoryTotalBefore = memoryTotalBefore;
	}
	public String getMemoryTotalAfter() {
		return memoryTotalAfter;
	}
	public void setMemoryTotalAfter(String memoryTotalAfter) {
		this.memoryTotalAfter = memoryTotalAfter;
	}
	public String getMemoryTotalComp() {
		return Util.getMinus(memoryTotalBefore, memoryTotalAfter);
	}

	/**
	 * Video memory, internal storage and external storage follow the same Before, After and Comp
	 * pattern as the CPU, battery and memory fields above.
	 */
	public String getVideoMemBefore() {
		return videoMemBefore;
	}

	public void setVideoMemBefore(String videoMemBefore) {
		this.videoMemBefore = videoMemBefore;
	}

	public String getVideoMemAfter() {
		return videoMemAfter;
	}

	public void setVideoMemAfter(String videoMemAfter) {
		this.videoMemAfter = videoMemAfter;
	}
	
	public String getVideoMemComp() {
		return Util.getMinus(videoMemBefore, videoMemAfter);
	}

	public String getInternalStorageBefore() {
		return internalStorageBefore;
	}

	public void setInternalStorageBefore(String internalStorageBefore) {
		this.internalStorageBefore = internalStorageBefore;
	}

	public String getInternalStorageAfter() {
		return internalStorageAfter;
	}

	public void setInternalStorageAfter(String internalStorageAfter) {
		this.internalStorageAfter = internalStorageAfter;
	}
	
	public String getInternalStorageComp() {
		return Util.getMinus(internalStorageBefore, internalStorageAfter);
	}

	public String getExternalStorageBefore() {
		return externalStorageBefore;
	}

	public void setExternalStorageBefore(String externalStorageBefore) {
		this.externalStorageBefore = externalStorageBefore;
	}

	public String getExternalStorageAfter() {
		return externalStorageAfter;
	}

	public void setExternalStorageAfter(String externalStorageAfter) {
		this.externalStorageAfter = externalStorageAfter;
	}
	
	public String getExternalStorageComp() {
		return Util.getMinus(externalStorageBefore, externalStorageAfter);
	}

	/**
	 * Both list getters return the internal Vectors, which start empty and keep insertion order,
	 * so changes made through them affect this object.
	 */
	public Vector<BluescreenInfo> getBluescreenInfo() {
		return vBluescreenInfo;
	}
	public void addBluescreenInfo(BluescreenInfo bluescreenInfo) {
		vBluescreenInfo.add(bluescreenInfo);
	}
	public Vector<AppPcDetailReport> getAppPcDetailReport() {
		return vAppPcDetailReport;
	}
	public void addAppPcDetailReport(AppPcDetailReport appPcDetailReport) {
		vAppPcDetailReport.add(appPcDetailReport);
	}
}
