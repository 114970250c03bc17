/*
 * Holds total, normal, abnormal and not-executed counts as text, with percentages worked out on
 * each call through Util.getPercent against total. It also keeps two lists of strings, filled one
 * entry at a time.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.util.ArrayList;
import java.util.List;

import slp.dts.tools.affogato.xml2html.Util;

public class SummaryAppResult {
	private String total, normal, abnormal, notExecuted;
	/**
	 * Both lists start empty and keep insertion order. Their getters return these same objects, so
	 * edits made by callers land here.
	 */
	private List<String> abnormalList = new ArrayList<String>();
	private List<String> notExecutedList = new ArrayList<String>();

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getNormalPer() {
		return Util.getPercent(normal, total);
	}
	public String getNormal() {
		return normal;
	}
	public void setNormal(String normal) {
		this.normal = normal;
	}
	public String getAbnormalPer() {
		return Util.getPercent(abnormal, total);
	}
	public String getAbnormal() {
		return abnormal;
	}
	public void setAbnormal(String abnormal) {
		this.abnormal = abnormal;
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
	public List<String> getAbnormalList() {
		return abnormalList;
	}
	/**
	 * Appends one entry per call and keeps duplicates as given.
	 */
	public void addAbnormalList(String abnormalList) {
		this.abnormalList.add(abnormalList);
	}
	public List<String> getNotExecutedList() {
		return notExecutedList;
	}
	public void addNotExecutedList(String notExecutedList) {
		this.notExecutedList.add(notExecutedList);
	}
}
