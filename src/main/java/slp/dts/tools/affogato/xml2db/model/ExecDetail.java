/*
 * Holds the detail of one stored result: a failed check's location and arguments, the error type
 * and message, and any screen capture with its thumbnail. It is a plain serializable bean whose
 * private fields are reached only through getters and setters, and no method checks or converts a
 * value.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;

/**
 * The detail of one result. seq is the seq of its ExecResult, so the two stay one-to-one. The
 * screen capture and its thumbnail stay null when no image was read.
 */
public class ExecDetail implements Serializable {

	private static final long serialVersionUID = 2786012741150538541L;
	
	private int seq;
	
	private String errorType;
	
	private String message;
	
	private String fileName;
	
	private String funcName;
	
	/**
	 * Kept as an int, unlike the text line in the report details, so a result with no line stays 0
	 * rather than null.
	 */
	private int fileLine;
	
	private String checkType;
	
	private String apiName;
	
	private String actualArg;
	
	private String criterionArg;
	
	private String systemMessage;
	
	/**
	 * The getter and setter pass the same array, not a copy, so a later change to it by the caller
	 * shows in this bean.
	 */
	private byte[] screenCapture;
	
	/**
	 * Set apart from the full capture, so a capture may be present while its thumbnail stays null.
	 */
	private byte[] thumbnail;

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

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

	public int getFileLine() {
		return fileLine;
	}

	public void setFileLine(int fileLine) {
		this.fileLine = fileLine;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public String getActualArg() {
		return actualArg;
	}

	public void setActualArg(String actualArg) {
		this.actualArg = actualArg;
	}

	public String getCriterionArg() {
		return criterionArg;
	}

	public void setCriterionArg(String criterionArg) {
		this.criterionArg = criterionArg;
	}

	public String getSystemMessage() {
		return systemMessage;
	}

	public void setSystemMessage(String systemMessage) {
		this.systemMessage = systemMessage;
	}

	public byte[] getScreenCapture() {
		return screenCapture;
	}

	public void setScreenCapture(byte[] screenCapture) {
		this.screenCapture = screenCapture;
	}

	public byte[] getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(byte[] thumbnail) {
		this.thumbnail = thumbnail;
	}

}
