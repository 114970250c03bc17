/*
 * Holds one result line, with sequence numbers linking it to its ExecSummary, a result string, an
 * elapsed time and an ExecDetail; its identity in sets and maps rests only on the tcTs and tpTa
 * pair.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;

public class ExecResult implements Serializable {

	private static final long serialVersionUID = -4494745788677827203L;
	
	private int seq;
	
	/**
	 * Holds the sequence of the owning ExecSummary as a plain number; nothing here fills it in
	 * from the summary.
	 */
	private int summarySeq;
	
	private String tcTs;
	
	private String tpTa;
	
	private String result;
	
	private int elapsedTime;
	
	private ExecDetail execDetail;

	public ExecResult() {
		
	}
	
	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getSummarySeq() {
		return summarySeq;
	}

	public void setSummarySeq(int summarySeq) {
		this.summarySeq = summarySeq;
	}

	public String getTcTs() {
		return tcTs;
	}

	public void setTcTs(String tcTs) {
		this.tcTs = tcTs;
	}

	public String getTpTa() {
		return tpTa;
	}

	public void setTpTa(String tpTa) {
		this.tpTa = tpTa;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(int elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
	
	public ExecDetail getExecDetail() {
		return execDetail;
	}

	public void setExecDetail(ExecDetail execDetail) {
		this.execDetail = execDetail;
	}
	
	/**
	 * Sets only the key pair; seq, summarySeq and elapsedTime stay 0, and result and execDetail
	 * stay null.
	 */
	public ExecResult(String tcTs, String tpTa) {
		super();
		this.tcTs = tcTs;
		this.tpTa = tpTa;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal objects hash alike; with
		// both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((tcTs == null) ? 0 : tcTs.hashCode());
		result = prime * result + ((tpTa == null) ? 0 : tpTa.hashCode());
		return result;
	}

	/**
	 * Equal when tcTs and tpTa are, so ExecSummary.addResult refuses a repeated pair.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ExecResult other = (ExecResult) obj;
		if (tcTs == null ? other.tcTs != null : !tcTs.equals(other.tcTs))
			return false;
		return tpTa == null ? other.tpTa == null : tpTa.equals(other.tpTa);
	}

}
