/*
 * A plain bean of text fields for one crash; each value is kept as the string read, so the date
 * and time parts are neither checked nor combined, and only getCspathName derives anything.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.io.File;

/**
 * One crash (blueinfo element): its software version, time, application, signal and the path of
 * the crash source file.
 */
public class BluescreenInfo {
	/**
	 * All eleven fields are strings and stay null until their setters run; month, hour and the
	 * like are never turned into numbers.
	 */
	private String major, minor, year, month, date, hour, min, sec, appname, singlenum, cspath;
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public String getMinor() {
		return minor;
	}
	public void setMinor(String minor) {
		this.minor = minor;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getSec() {
		return sec;
	}
	public void setSec(String sec) {
		this.sec = sec;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getSinglenum() {
		return singlenum;
	}
	public void setSinglenum(String singlenum) {
		this.singlenum = singlenum;
	}
	public String getCspath() {
		return cspath;
	}
	public void setCspath(String cspath) {
		this.cspath = cspath;
	}
	/**
	 * The file name of cspath without its folders: "/a/b/crash.cs" gives "crash.cs".
	 */
	public String getCspathName() {
		// cspath must be set first, because new File(null) throws NullPointerException; a path
		// with no folders comes back unchanged.
		return new File(cspath).getName();
	}
}
