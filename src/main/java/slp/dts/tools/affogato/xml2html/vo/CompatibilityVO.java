/*
 * Serves two roles. Built through the protected constructor, it carries one project's counts.
 * Built from a set of project names, it is a table with one sorted slot per name, which setProject
 * fills from CompatibilityIf sources by matching names. The percent getters read that table by
 * index through Util.getPercent.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.io.File;
import java.util.Set;

import slp.dts.tools.affogato.xml2html.Util;

public class CompatibilityVO {
	private File xmlFile;
	private File summaryFile;
	protected String project, totalCount, passCount, failCount, noetCount, time;
	/**
	 * Parallel arrays that share one index. They are null in single-project instances, and a slot
	 * stays null until a setProject call matches its name.
	 */
	public String[] projects, totalCounts, passCounts, failCounts, noetCounts, times;
	
	/**
	 * Gives the name of the directory two levels above xmlFile, so a/b/c/result.xml gives "b"; a
	 * setProject call must come first to set xmlFile.
	 */
	public String getFolder() {
		return xmlFile.getParentFile().getParentFile().getName();
	}
	
	public File getSummaryFile() {
		return summaryFile;
	}
	
	public String getPassedPer(int ndx) {
		return Util.getPercent(passCounts[ndx], totalCounts[ndx]);
	}
	
	public String getFailedPer(int ndx) {
		return Util.getPercent(failCounts[ndx], totalCounts[ndx]);
	}
	
	public String getNotExecutedPer(int ndx) {
		return Util.getPercent(noetCounts[ndx], totalCounts[ndx]);
	}
	
	protected CompatibilityVO() {
	}

	public CompatibilityVO(Set<String> projectSet) {
		projects = projectSet.toArray(new String[]{});
		totalCounts = new String[projects.length];
		passCounts = new String[projects.length];
		failCounts = new String[projects.length];
		noetCounts = new String[projects.length];
		times = new String[projects.length];
		
		//projects를 알파벳 순으로 정렬
		for(int i=0;i<projects.length-1;i++) {
			for(int j=i+1;j<projects.length;j++) {
				// Past the end of the shorter name counts as -1, so a name sorts before the longer
				// names that start with it.
				for(int k=0;k<projects[i].length() || k<projects[j].length();k++) {
					int ch1 = k < projects[i].length() ? (int)projects[i].charAt(k) : -1;
					int ch2 = k < projects[j].length() ? (int)projects[j].charAt(k) : -1;
					// Compares raw char codes, so uppercase sorts first: "Beta" comes before
					// "alpha" because 'B' (66) is below 'a' (97).
					if(ch1 == ch2) continue;
					if(ch1 > ch2) {
						String tmp = projects[i];
						projects[i] = projects[j];
						projects[j] = tmp;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Each call overwrites xmlFile and summaryFile, so getFolder and toString reflect the last
	 * source added. Counts go only to the slot equal to vo.project; a name not in the set stores
	 * no counts.
	 */
	public void setProject(CompatibilityIf compatibilityIf) {
		CompatibilityVO vo = compatibilityIf.getCompatibilityVO();
		this.xmlFile = compatibilityIf.getXmlFile();
		this.summaryFile = compatibilityIf.getSummaryFile();
		for(int i=0;i<projects.length;i++) {
			if(projects[i].equals(vo.project)) {
				totalCounts[i] = vo.totalCount;
				passCounts[i] = vo.passCount;
				failCounts[i] = vo.failCount;
				noetCounts[i] = vo.noetCount;
				times[i] = vo.time;
			}
		}
	}
	
	public String toString() {
		// Needs both summaryFile and xmlFile to be set, as they are after a setProject call.
		String str = summaryFile.getParent() + "\n" + getFolder() + "\n";
		for(int i=0;i<projects.length;i++) {
			str += "projects[" + i + "] : " + projects[i] + ", ";
			str += "totalCounts[" + i + "] : " + totalCounts[i] + ", ";
			str += "passCounts[" + i + "] : " + passCounts[i] + ", ";
			str += "failCounts[" + i + "] : " + failCounts[i] + ", ";
			str += "noetCounts[" + i + "] : " + noetCounts[i] + ", ";
			str += "times[" + i + "] : " + times[i] + "\n";
		}
		return str;
	}
}
