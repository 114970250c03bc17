/*
 * Holds a tcIndex, a tcName and an ordered list of ApiHwTestPurpose entries, filled one at a time
 * through addApiHwTestPurpose.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.util.Vector;

public class ApiHwDetailHistory {
	private String tcIndex, tcName;
	/**
	 * Starts empty, and the getter returns this same Vector, so callers see and change the live
	 * list.
	 */
	private Vector<ApiHwTestPurpose> vApiHwTestPurpose = new Vector<ApiHwTestPurpose>();
	public String getTcIndex() {
		return tcIndex;
	}
	public void setTcIndex(String tcIndex) {
		this.tcIndex = tcIndex;
	}
	public String getTcName() {
		return tcName;
	}
	public void setTcName(String tcName) {
		this.tcName = tcName;
	}
	public Vector<ApiHwTestPurpose> getApiHwTestPurpose() {
		return vApiHwTestPurpose;
	}
	public void addApiHwTestPurpose(ApiHwTestPurpose apiHwTestPurpose) {
		vApiHwTestPurpose.add(apiHwTestPurpose);
	}
}
