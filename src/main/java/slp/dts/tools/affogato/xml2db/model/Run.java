/*
 * Holds the settings of one run (host, versions, project, plan, several int settings, a random
 * flag) above an insertion-ordered set of ExecEnv objects, which in turn hold ExecSummary and then
 * ExecResult objects. A Run starts empty and is filled through setters and addExecEnv.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class Run implements Serializable {

	private static final long serialVersionUID = -3606129544007687492L;
	
	/**
	 * Integer, so it stays null until setRunId is called; ExecEnv objects refer back to a run only
	 * through their own runId, which nothing here keeps in step with this one.
	 */
	private Integer runId;
	
	private String host;
	
	private String dtsVer;
	
	private String project;
	
	private String plan;
	
	private int timeout;
	
	private int tcWait;
	
	private int failRetry;
	
	private int reboot;
	
	/**
	 * A boolean property, so its getter is named isRandom rather than getRandom, following the
	 * JavaBeans convention for booleans.
	 */
	private boolean random;
	
	private int repetition;

	private int appHangout;
	
	private String singleID;
	
	private String framework;
	
	private String tcVer;
	
	/**
	 * ExecEnv keeps the Object equals, so this set drops only a repeated instance, and iteration
	 * returns executions in the order they were added.
	 */
	private Set<ExecEnv> execEnvs = new LinkedHashSet<ExecEnv>();
	
	public Integer getRunId() {
		return runId;
	}

	public void setRunId(Integer runId) {
		this.runId = runId;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getDtsVer() {
		return dtsVer;
	}

	public void setDtsVer(String dtsVer) {
		this.dtsVer = dtsVer;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getTcWait() {
		return tcWait;
	}

	public void setTcWait(int tcWait) {
		this.tcWait = tcWait;
	}

	public int getFailRetry() {
		return failRetry;
	}

	public void setFailRetry(int failRetry) {
		this.failRetry = failRetry;
	}

	public int getReboot() {
		return reboot;
	}

	public void setReboot(int reboot) {
		this.reboot = reboot;
	}

	public boolean isRandom() {
		return random;
	}

	public void setRandom(boolean random) {
		this.random = random;
	}

	public int getRepetition() {
		return repetition;
	}

	public void setRepetition(int repetition) {
		this.repetition = repetition;
	}

	public Set<ExecEnv> getExecEnvs() {
		return execEnvs;
	}

	public void setExecEnvs(Set<ExecEnv> execEnvs) {
		this.execEnvs = execEnvs;
	}
	
	/**
	 * Adds to the set the getter returns, so a set given to setExecEnvs receives the new entry;
	 * after setExecEnvs(null) this throws NullPointerException.
	 */
	public void addExecEnv(ExecEnv execEnv) {
		getExecEnvs().add(execEnv);
	}

	public int getAppHangout() {
		return appHangout;
	}

	public void setAppHangout(int appHangout) {
		this.appHangout = appHangout;
	}

	public String getSingleID() {
		return singleID;
	}

	public void setSingleID(String singleid) {
		this.singleID = singleid;
	}

	public String getFramework() {
		return framework;
	}

	public void setFramework(String frwk) {
		this.framework = frwk;
	}

	public String getTcVer() {
		return tcVer;
	}

	public void setTcVer(String version) {
		this.tcVer = version;
	}

}
