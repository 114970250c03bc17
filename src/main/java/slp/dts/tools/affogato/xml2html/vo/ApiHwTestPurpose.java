/*
 * Stores one tpIndex entry's name, result, error type, raw execute time and Details list, and
 * works out a display color and a formatted time from them.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;

public class ApiHwTestPurpose {
	private String tpIndex, tpName, tpResult, errorType, executeTime;
	private Vector<Details> vDetails = new Vector<Details>();
	public String getTpIndex() {
		return tpIndex;
	}
	public void setTpIndex(String tpIndex) {
		this.tpIndex = tpIndex;
	}
	public String getTpName() {
		return tpName;
	}
	public void setTpName(String tpName) {
		this.tpName = tpName;
	}
	/**
	 * Matching ignores case: "PASS" gives blue, "Fail" gives red, and any other text, empty
	 * included, gives orange. tpResult must be set first because it is dereferenced.
	 */
	public String getTpResultColor() {
		if(tpResult.equalsIgnoreCase("pass"))
			return "blue";
		else if(tpResult.equalsIgnoreCase("fail"))
			return "red";
		else
			return "orange";
	}
	public String getTpResult() {
		return tpResult;
	}
	public void setTpResult(String tpResult) {
		this.tpResult = tpResult;
	}
	public Vector<Details> getvDetails() {
		return vDetails;
	}
	/**
	 * Replaces the list as a whole, so entries added earlier through addDetails are dropped and
	 * later adds go into the new Vector.
	 */
	public void setvDetails(Vector<Details> vDetails) {
		this.vDetails = vDetails;
	}
	public String getErrorType() {
		return errorType;
	}
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
	public String getExecuteTimeUnformatted() {
		return executeTime;
	}
	public String getExecuteTime() {
		return Util.getTime(executeTime);
	}
	public void setExecuteTime(String executeTime) {
		this.executeTime = executeTime;
	}
	
	public void addDetails(Details details) {
		vDetails.add(details);
	}
}
