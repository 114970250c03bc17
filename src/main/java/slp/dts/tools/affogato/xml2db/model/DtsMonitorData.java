/*
 * Plain bean pairing an execution id with target, os and license strings.
 */
package slp.dts.tools.affogato.xml2db.model;

public class DtsMonitorData {
	private static final long serialVersionUID = -2131793381144535685L;
	
	private Integer execId;
	private String target;
	private String os;
	private String license;
	
	/**
	 * The only constructor takes no arguments, so every field starts null until its setter is
	 * called.
	 */
	public DtsMonitorData(){
	}
	
	public Integer getExecId() {
		return execId;
	}
	public void setExecId(Integer execId) {
		this.execId = execId;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target_name) {
		this.target = target_name;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os_name) {
		this.os = os_name;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license_name) {
		this.license = license_name;
	}
}
