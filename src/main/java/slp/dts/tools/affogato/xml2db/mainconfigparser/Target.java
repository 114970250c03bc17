/*
 * Plain bean that holds the settings of one Target element from the target-list XML, filled by
 * MainConfigParser through its setters. Every value is kept as the raw element text, so numbers
 * and flags such as timeout or isRandom are never converted or checked here. A property whose
 * element is missing stays null.
 */
package slp.dts.tools.affogato.xml2db.mainconfigparser;

public class Target {
	
	/**
	 * Filled from the Test section; dtsVersion takes its text from the CTSVersion element rather
	 * than from an element of the same name.
	 */
	private String dtsVersion;
	private String timeout;
	private String breakTimeBetweenTCs;
	private String retryCountWhenFailed;
	private String waitingTimeWhenRebooting;
	private String isRandom;
	private String repeat;
	private String applicationHangoutTime;
	
	/**
	 * Copied from the savedb, dburl, dbid and dbpw elements of the xml2db section.
	 */
	private String saveDB;
	private String dbURL;
	private String dbID;
	private String dbPW;
	
	/**
	 * From the Device section's TargetIP, ID and Password elements.
	 */
	private String targetIP;
	private String id;
	private String password;
	
	/**
	 * From UserInfo. The parser's property name singleid maps to setSingleid, so the lowercase i
	 * in the setter name must stay.
	 */
	private String singleid;
	private String framework;
	
	/**
	 * From the VirtualDevice section's API, App, HW and PM compatibility elements.
	 */
	private String apiVD;
	private String appVD;
	private String hwVD;
	private String pmVD;
	
	/**
	 * From the DtsType section's RunType and SaveRunType elements.
	 */
	private String runType;
	private String saveRunType;
	
	public String getSingleid() {
		return singleid;
	}
	public void setSingleid(String singleId) {
		this.singleid = singleId;
	}
	public String getFramework() {
		return framework;
	}
	public void setFramework(String frwr) {
		this.framework = frwr;
	}
	public String getDtsVersion() {
		return dtsVersion;
	}
	public void setDtsVersion(String dtsVersion) {
		this.dtsVersion = dtsVersion;
	}
	public String getTimeout() {
		return timeout;
	}
	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}
	public String getBreakTimeBetweenTCs() {
		return breakTimeBetweenTCs;
	}
	public void setBreakTimeBetweenTCs(String breakTimeBetweenTCs) {
		this.breakTimeBetweenTCs = breakTimeBetweenTCs;
	}
	public String getRetryCountWhenFailed() {
		return retryCountWhenFailed;
	}
	public void setRetryCountWhenFailed(String retryCountWhenFailed) {
		this.retryCountWhenFailed = retryCountWhenFailed;
	}
	public String getWaitingTimeWhenRebooting() {
		return waitingTimeWhenRebooting;
	}
	public void setWaitingTimeWhenRebooting(String waitingTimeWhenRebooting) {
		this.waitingTimeWhenRebooting = waitingTimeWhenRebooting;
	}
	public String getIsRandom() {
		return isRandom;
	}
	/**
	 * The property is named isRandom, so Digester calls setIsRandom; the value is still the text
	 * of IsRandom, not a boolean.
	 */
	public void setIsRandom(String isRandom) {
		this.isRandom = isRandom;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public String getApplicationHangoutTime() {
		return applicationHangoutTime;
	}
	public void setApplicationHangoutTime(String applicationHangoutTime) {
		this.applicationHangoutTime = applicationHangoutTime;
	}
	public String getSaveDB() {
		return saveDB;
	}
	public void setSaveDB(String saveDB) {
		this.saveDB = saveDB;
	}
	public String getDbURL() {
		return dbURL;
	}
	public void setDbURL(String dbURL) {
		this.dbURL = dbURL;
	}
	public String getDbID() {
		return dbID;
	}
	public void setDbID(String dbID) {
		this.dbID = dbID;
	}
	public String getDbPW() {
		return dbPW;
	}
	public void setDbPW(String dbPW) {
		this.dbPW = dbPW;
	}
	public String getTargetIP() {
		return targetIP;
	}
	public void setTargetIP(String targetIP) {
		this.targetIP = targetIP;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getApiVD() {
		return apiVD;
	}
	public void setApiVD(String apiVD) {
		this.apiVD = apiVD;
	}
	public String getAppVD() {
		return appVD;
	}
	public void setAppVD(String appVD) {
		this.appVD = appVD;
	}
	public String getHwVD() {
		return hwVD;
	}
	public void setHwVD(String hwVD) {
		this.hwVD = hwVD;
	}
	public String getPmVD() {
		return pmVD;
	}
	public void setPmVD(String pmVD) {
		this.pmVD = pmVD;
	}
	public String getRunType() {
		return runType;
	}
	public void setRunType(String runType) {
		this.runType = runType;
	}
	public String getSaveRunType() {
		return saveRunType;
	}
	
	public void setSaveRunType(String saveRunType) {
		this.saveRunType = saveRunType;
	}
}
