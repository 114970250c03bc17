/*
 * A plain bean of text fields for one failed check: its message, source location, check type, API,
 * and actual and expected arguments. Nothing is parsed, so fileLine stays the text that was read.
 */
package slp.dts.tools.affogato.xml2html.vo;

/**
 * One details element of a test purpose: the failed check and where it happened.
 */
public class Details {
	/**
	 * Fields start as null and stay null when the details element lacks them; unlike ExecDetail,
	 * fileLine is a string here, and errorApi, actual and criterion are named differently from
	 * apiName, actualArg and criterionArg.
	 */
	private String message, fileName, funcName, fileLine, checkType, errorApi, actual, criterion, systemMessage;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFuncName() {
		return funcName;
	}
	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}
	public String getFileLine() {
		return fileLine;
	}
	public void setFileLine(String fileLine) {
		this.fileLine = fileLine;
	}
	public String getCheckType() {
		return checkType;
	}
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}
	public String getErrorApi() {
		return errorApi;
	}
	public void setErrorApi(String errorApi) {
		this.errorApi = errorApi;
	}
	public String getActual() {
		return actual;
	}
	public void setActual(String actual) {
		this.actual = actual;
	}
	public String getCriterion() {
		return criterion;
	}
	public void setCriterion(String criterion) {
		this.criterion = criterion;
	}
	public String getSystemMessage() {
		return systemMessage;
	}
	public void setSystemMessage(String systemMessage) {
		this.systemMessage = systemMessage;
	}
}
