/*
 * Groups a build's host, version strings and date with an insertion-ordered set of BuildResult
 * rows, filled through a constructor or setters and then addResult.
 */
package slp.dts.tools.affogato.xml2db.model;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class BuildEnv implements Serializable {

	private static final long serialVersionUID = 1437253271976853387L;
	
	private Integer buildId;
	
	private String host;
	
	private String sysVer;
	
	private String tetVer;
	
	private Date date;

	/**
	 * BuildResult keeps the Object equals, so this set drops only the same instance added twice;
	 * two results with equal fields are both kept, in the order they were added.
	 */
	private Set<BuildResult> results = new LinkedHashSet<BuildResult>();
	
	public BuildEnv() {
		
	}

	public BuildEnv(String host, String sysVer, String tetVer, Date date) {
		super();
		this.host = host;
		this.sysVer = sysVer;
		this.tetVer = tetVer;
		this.date = date;
	}
	
	public Integer getBuildId() {
		return buildId;
	}

	public void setBuildId(Integer buildId) {
		this.buildId = buildId;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getSysVer() {
		return sysVer;
	}

	public void setSysVer(String sysVer) {
		this.sysVer = sysVer;
	}

	public String getTetVer() {
		return tetVer;
	}

	public void setTetVer(String tetVer) {
		this.tetVer = tetVer;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Set<BuildResult> getResults() {
		return results;
	}

	public void setResults(Set<BuildResult> results) {
		this.results = results;
	}
	
	/**
	 * Goes through getResults, so it adds to whatever set setResults last installed; after
	 * setResults(null) it throws NullPointerException.
	 */
	public void addResult(BuildResult result) {
		getResults().add(result);
	}

}
