/*
 * Lets CompatibilityVO.setProject pull files and one-project counts from ApiHwProject or
 * AppPcProject alike.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.io.File;

public interface CompatibilityIf {
	public void setSummaryFile(File summaryFile); 
	public File getSummaryFile();
	public File getXmlFile();
	public CompatibilityVO getCompatibilityVO();
}
