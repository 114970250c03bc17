/*
 * Aggregates pass, fail, ne, total and error counts for one cp and fwApp within an execution, and
 * holds the ExecResult lines behind them in an insertion-ordered set. The counts are set directly
 * and are not derived from results here. equals and hashCode compare almost every field, including
 * the whole result set, so two summaries alike in content count as one in ExecEnv's summary set.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class ExecSummary implements Serializable {
	
	private static final long serialVersionUID = -4494745788677827203L;
	
	private int seq;
	
	private int execId;
	
	private String cp;
	
	private String fwApp;
	
	private int passCount;
	
	private int failCount;
	
	private int neCount;
	
	private int totalCount;
	
	/**
	 * buildErrorCount and tcErrorCount take no part in equals or hashCode, so two summaries that
	 * differ only in these two counts compare equal.
	 */
	private int buildErrorCount;
	
	private int tcErrorCount;
	
	private int elapsedTime;

	/**
	 * ExecResult equality uses only tcTs and tpTa, so this set keeps the first of any two results
	 * with the same pair, in its original position.
	 */
	private Set<ExecResult> results = new LinkedHashSet<ExecResult>();
	
	public int getSeq() {
		return seq;
	}
	
	public void setSeq(int seq) {
		this.seq = seq;
	}
	
	public int getExecId() {
		return execId;
	}
	
	public void setExecId(int execId) {
		this.execId = execId;
	}
	
	public String getCp() {
		return cp;
	}
	
	public void setCp(String cp) {
		this.cp = cp;
	}
	
	public String getFwApp() {
		return fwApp;
	}
	
	public void setFwApp(String fwApp) {
		this.fwApp = fwApp;
	}
	
	public int getPassCount() {
		return passCount;
	}
	
	public void setPassCount(int passCount) {
		this.passCount = passCount;
	}
	
	public int getFailCount() {
		return failCount;
	}
	
	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}
	
	public int getNeCount() {
		return neCount;
	}
	
	public void setNeCount(int neCount) {
		this.neCount = neCount;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	public int getBuildErrorCount() {
		return buildErrorCount;
	}
	
	public void setBuildErrorCount(int buildErrorCount) {
		this.buildErrorCount = buildErrorCount;
	}
	
	public int getTcErrorCount() {
		return tcErrorCount;
	}
	
	public void setTcErrorCount(int tcErrorCount) {
		this.tcErrorCount = tcErrorCount;
	}
	
	public int getElapsedTime() {
		return elapsedTime;
	}
	
	public void setElapsedTime(int elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
	
	public Set<ExecResult> getResults() {
		return results;
	}
	
	public void setResults(Set<ExecResult> results) {
		this.results = results;
	}
	
	/**
	 * Reports Set.add's outcome so a caller can tell when a result was refused; since it goes
	 * through getResults, it throws NullPointerException after setResults(null).
	 */
	public boolean addResult(ExecResult result) {
		return getResults().add(result);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cp == null) ? 0 : cp.hashCode());
		result = prime * result + elapsedTime;
		result = prime * result + execId;
		result = prime * result + failCount;
		result = prime * result + ((fwApp == null) ? 0 : fwApp.hashCode());
		result = prime * result + neCount;
		result = prime * result + passCount;
		// Hashing the result set walks every ExecResult, so the cost grows with the number of
		// results, and adding a result changes this summary's hash.
		result = prime * result + ((results == null) ? 0 : results.hashCode());
		result = prime * result + seq;
		result = prime * result + totalCount;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExecSummary other = (ExecSummary) obj;
		if (cp == null) {
			if (other.cp != null)
				return false;
		} else if (!cp.equals(other.cp))
			return false;
		if (elapsedTime != other.elapsedTime)
			return false;
		if (execId != other.execId)
			return false;
		if (failCount != other.failCount)
			return false;
		if (fwApp == null) {
			if (other.fwApp != null)
				return false;
		} else if (!fwApp.equals(other.fwApp))
			return false;
		if (neCount != other.neCount)
			return false;
		if (passCount != other.passCount)
			return false;
		if (results == null) {
			if (other.results != null)
				return false;
		} else if (!results.equals(other.results))
			return false;
		if (seq != other.seq)
			return false;
		if (totalCount != other.totalCount)
			return false;
		return true;
	}
	
}
