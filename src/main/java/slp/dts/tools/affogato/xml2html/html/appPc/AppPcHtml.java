/*
 * Turns a directory of test-result XML files into linked HTML report pages. Each file is parsed by
 * AppPc.parse into an AppPcProject, and its values are put into string maps that
 * Util.replacePattern substitutes into HTML template fragments loaded from class resources.
 * writeHtml is the page-writing entry point: it builds one summary row per project and writes the
 * main page, and only if that write succeeds does it write the bluescreen, failed-result,
 * detail-index and per-project detail pages. The static methods getBluescreenContent,
 * getDetailFailed and getFailedTop each re-read the same directory for a summary report and return
 * content or chart data. The TEXT row chosen by textIndex supplies every title and label.
 */
package slp.dts.tools.affogato.xml2html.html.appPc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;
import slp.dts.tools.affogato.xml2html.parser.AppPc;
import slp.dts.tools.affogato.xml2html.vo.AppPcApi;
import slp.dts.tools.affogato.xml2html.vo.AppPcDetailReport;
import slp.dts.tools.affogato.xml2html.vo.AppPcProject;
import slp.dts.tools.affogato.xml2html.vo.BluescreenInfo;

public class AppPcHtml {
	/**
	 * Each template is read once, when the class is initialised, and is shared by every call; its
	 * placeholders are filled from the keys of whatever map is passed to Util.replacePattern.
	 */
	private static final String API_PROJECT_HEADER 				= Util.fileRead(AppPcHtml.class.getResourceAsStream("ApiProjectHeader.html"));
	private static final String API_PROJECT_LIST				= Util.fileRead(AppPcHtml.class.getResourceAsStream("ApiProjectList.html"));
	private static final String API_PROJECT_FOOTER				= Util.fileRead(AppPcHtml.class.getResourceAsStream("ApiProjectFooter.html"));
	
	private static final String API_PROJECT_DETAIL_HEADER 		= Util.fileRead(AppPcHtml.class.getResourceAsStream("ApiProjectDetailHeader.html"));
	private static final String API_PROJECT_DETAIL_LIST		 	= Util.fileRead(AppPcHtml.class.getResourceAsStream("ApiProjectDetailList.html"));
	private static final String API_PROJECT_DETAIL_FOOTER		= Util.fileRead(AppPcHtml.class.getResourceAsStream("ApiProjectDetailFooter.html"));
	
	private static final String BLUESCREEN_HEADER	 			= Util.fileRead(AppPcHtml.class.getResourceAsStream("BluescreenHeader.html"));
	private static final String BLUESCREEN_LIST	 				= Util.fileRead(AppPcHtml.class.getResourceAsStream("BluescreenList.html"));
	private static final String BLUESCREEN_FOOTER				= Util.fileRead(AppPcHtml.class.getResourceAsStream("BluescreenFooter.html"));
	private static final String BLUESCREEN_CS_FILE				= Util.fileRead(AppPcHtml.class.getResourceAsStream("BluescreenCSFile.html"));
	
	private static final String DETAIL_REPORT_HEADER			= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportHeader.html"));
	private static final String DETAIL_REPORT_LIST   			= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportList.html"));
	private static final String DETAIL_REPORT_LIST_ROWSPAN 		= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportListRowSpan.html"));
	private static final String DETAIL_REPORT_FOOTER			= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportFooter.html"));
	
	private static final String DETAIL_REPORT_FAILED_HEADER			= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportFailedHeader.html"));
	private static final String DETAIL_REPORT_FAILED_LIST   			= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportFailedList.html"));
	private static final String DETAIL_REPORT_FAILED_LIST_ROWSPAN1		= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportFailedListRowSpan1.html"));
	private static final String DETAIL_REPORT_FAILED_LIST_ROWSPAN2		= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportFailedListRowSpan2.html"));
	private static final String DETAIL_REPORT_FAILED_FOOTER	 			= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportFailedFooter.html"));
	
	private static final String DETAIL_REPORT_BLUESCREEN_HEADER 		= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportBluescreenHeader.html"));
	private static final String DETAIL_REPORT_BLUESCREEN_LIST 			= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportBluescreenList.html"));
	private static final String DETAIL_REPORT_BLUESCREEN_LIST_ROWSPAN1 	= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportBluescreenListRowSpan1.html"));
	private static final String DETAIL_REPORT_BLUESCREEN_FOOTER			= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportBluescreenFooter.html"));
	private static final String DETAIL_REPORT_BLUESCREEN_CS_FILE 		= Util.fileRead(AppPcHtml.class.getResourceAsStream("DetailReportBluescreenCSFile.html"));
	
	
	/**
	 * Row 0 holds the application-report texts and row 1 the performance-report texts, so
	 * textIndex must be 0 or 1 or any access throws ArrayIndexOutOfBoundsException. Columns: 0
	 * page title, 1 description, 2 suffix appended to a project name for its detail title, 3
	 * detail description, 4 main page title, 5 failed-page title, 6 bluescreen title, 7 filler for
	 * TEXT7, 8 token in the summary bluescreen file name, 9 folder name used for zip downloads and
	 * summary links.
	 */
	public static final String[][] TEXT = {
			{"Application Test Result",
				"This page provides results of tests for applications for behaviors, of any documented API.",
			 " Detailed Test Result", 
				"This page provides detailed results of tests for applications for behaviors, of any documented API.", 
			 "Application Compatibility", 
			 "Application Test Failed Result", 
			 "Application Bluescreen Info",
			 "&nbsp;", 
			 "APP",
			 "AppCompatibility"
			},
			{"Preformance Test Result",
				"This page provides results of tests for performance evolution.",
			 " Detailed Test Result", 
				"This page provides detailed results of tests for performance evolution.", 
			 "Preformance Compatibility", 
			 "Preformance Test Failed Result", 
			 "Preformance Bluescreen Info",
			 "&nbsp;", 
			 "PM",
			 "PMCompatibility"
			}
	};
	
	
	/**
	 * Page file names, written inside the report directory; bluescreenHtml is a suffix, appended
	 * to a project name or to a CS file name to form a page name.
	 */
	private static String mainHtml = "refApp.html";
	private static String bluescreenHtml = "_bluescreen.html";
	private static String mainDetailHtml = "refApp_detail.html";
	private static String detailFailedHtml = "refApp_failed.html";
	
	/**
	 * Wraps the comma-formatted value in a colour: blue for zero or positive, red for negative. A
	 * value that does not parse leaves n at 0 and is shown blue, e.g. "-1200" is red but "abc" is
	 * blue. The argument must be non-empty because charAt(0) is read first.
	 */
	private static String getNumberComma(String num) {
		int n = 0;
		boolean hasPlus = num.charAt(0) == '+';
		try {
			n = Integer.parseInt(hasPlus ? num.substring(1, num.length()) : num);
		} catch (Exception e) { }
		return "<font color='" + (n >= 0 ? "blue" : "red") + "'>" + Util.numberComma(num) + "</font>";
	}
	
	/**
	 * Same colouring as getNumberComma but parses a decimal and formats with Util.numberDouble,
	 * e.g. "-0.25" is red.
	 */
	private static String getNumberDouble(String num) {
		double n = 0;
		boolean hasPlus = num.charAt(0) == '+';
		try {
			n = Double.parseDouble(hasPlus ? num.substring(1, num.length()) : num);
		} catch (Exception e) { }
		return "<font color='" + (n >= 0 ? "blue" : "red") + "'>" + Util.numberDouble(num) + "</font>";
	}
	
	/**
	 * Chooses the trend arrow: none for zero or an unparseable value, arrow_blue.jpg for a
	 * positive value and arrow_red.jpg for a negative one, all under HtmlReader.ATTACH_PATH.
	 */
	private static String getUpDownImage(String num) {
		double n = 0;
		boolean hasPlus = num.charAt(0) == '+';
		try {
			// Parsed as a decimal, so CPU differences such as "+1.75" get their arrow too.
			n = Double.parseDouble(hasPlus ? num.substring(1, num.length()) : num);
		} catch (Exception e) { }
		return n == 0 ? "" : "<img src='" + HtmlReader.ATTACH_PATH + (n > 0 ? "arrow_blue" : "arrow_red") + ".jpg'>";
	}
	
	/**
	 * Every entry in the directory is handed to AppPc.parse, not only .xml names, and entries for
	 * which parse returns null are dropped. Returns null when the directory is missing, unreadable
	 * or empty, but returns an empty vector when entries exist and none parse; callers test only
	 * for null.
	 */
	public static Vector<AppPcProject> getAppPcXmlFiles(String appPcPath) {
		File[] xmlFiles = new File(appPcPath).listFiles();
		Vector<AppPcProject> vAppPcProject = new Vector<AppPcProject>();
		AppPcProject appPcProject = null;
		if (xmlFiles != null && xmlFiles.length != 0) {
			for (int i = 0; i < xmlFiles.length; i++) {
				// Exchange sort on the first character of the name only, giving ascending order;
				// names sharing a first letter are not compared further.
				for (int j = 0; j < xmlFiles.length; j++) {
					// Compares char codes, so upper case sorts before lower case, e.g. 'Z' (90)
					// comes before 'a' (97).
					if (xmlFiles[i].getName().charAt(0) < xmlFiles[j].getName().charAt(0)) {
						File file = xmlFiles[j];
						xmlFiles[j] = xmlFiles[i];
						xmlFiles[i] = file;
					}
				}
			}
			for (File xmlFile:xmlFiles) {
				appPcProject = AppPc.parse(xmlFile.getAbsolutePath());
				if (appPcProject != null) {
					appPcProject.xmlFile = xmlFile;
					vAppPcProject.add(appPcProject);
				}
			}
			return vAppPcProject;
		}
		return null;
	}
	
	/**
	 * Returns the paths of every page that was written, in writing order; the list is empty when
	 * getAppPcXmlFiles finds no files or when the main page cannot be written.
	 */
	public List<String> writeHtml(String appPcPath, int textIndex, String logPath) {
		List<String> pathList = new ArrayList<String>();
		List<String> htmlHeadList = new ArrayList<String>();
		List<String> htmlHeadDetailList = new ArrayList<String>();
		HashMap<String,String> hashMap = null;
		String htmlHead = null;
		String htmlDetailHead = null;
		Vector<AppPcProject> vAppPcProject = getAppPcXmlFiles(appPcPath);
		if (vAppPcProject == null) return pathList;
		
		String html = HtmlReader.getHtmlHeader(TEXT[textIndex][4]) + "\n";
		
		hashMap = new HashMap<String, String>();
		for (AppPcProject appPcProject:vAppPcProject) {
			htmlHead = "";
			htmlDetailHead = "";
			// A fresh map for each project keeps one project's values from showing up in the next
			// project's row.
			hashMap = new HashMap<String, String>();
			hashMap.put("xmlFile", HtmlReader.getFileName(appPcProject.xmlFile));
			hashMap.put("refProject", appPcProject.getRefProject());
			hashMap.put("resultPass", appPcProject.getResultPass());
			hashMap.put("resultFail", appPcProject.getResultFail());
			hashMap.put("resultReftotal", appPcProject.getResultReftotal());
			hashMap.put("notExecuted", appPcProject.getNotExecuted());
			hashMap.put("resultElapsedTime", appPcProject.getResultElapsedTime());
			hashMap.put("resultPassPer", appPcProject.getResultPassPer());
			hashMap.put("resultFailPer", appPcProject.getResultFailPer());
			hashMap.put("notExecutedPer", appPcProject.getResultNotExecutedPer());
			
			// CRASH
			hashMap.put("error", "0");
			// A non-zero count links to the page that writeBluescreen writes as refProject +
			// "_bluescreen.html" in the same directory, e.g. project "Foo" with 3 entries gives a
			// link to Foo_bluescreen.html showing 3. A zero count is plain "0" with no link.
			hashMap.put("crash", appPcProject.getBluescreenInfo().size() == 0 ? "0" : "<a href='" + appPcProject.getRefProject() + bluescreenHtml + "'>" + appPcProject.getBluescreenInfo().size() + "</a>");
			
			// CPU TIME
			hashMap.put("cpuBefore", Util.numberDouble(appPcProject.getCpuBefore()));
			hashMap.put("cpuAfter", Util.numberDouble(appPcProject.getCpuAfter()));
			// Each comparison value carries its sign, so one value drives both the arrow and the
			// colour, e.g. "+1.5" gives a blue arrow and a blue 1.5.
			hashMap.put("cpuUpDownImg", getUpDownImage(appPcProject.getCpuComp()));
			hashMap.put("cpuComp", getNumberDouble(appPcProject.getCpuComp()));
			
			// BATTERY
			hashMap.put("batteryBefore", Util.numberComma(appPcProject.getBatteryBefore()));
			hashMap.put("batteryAfter", Util.numberComma(appPcProject.getBatteryAfter()));
			hashMap.put("batteryUpDownImg", getUpDownImage(appPcProject.getBatteryComp()));
			hashMap.put("batteryComp", getNumberComma(appPcProject.getBatteryComp()));
			
			// MEMORY (CODE)
			hashMap.put("memoryCodeBefore", Util.numberComma(appPcProject.getMemoryCodeBefore()));
			hashMap.put("memoryCodeAfter", Util.numberComma(appPcProject.getMemoryCodeAfter()));
			hashMap.put("memoryCodeUpDownImg", getUpDownImage(appPcProject.getMemoryCodeComp()));
			hashMap.put("memoryCodeComp", getNumberComma(appPcProject.getMemoryCodeComp()));
									
			// MEMORY (DATA)
			hashMap.put("memoryDataBefore", Util.numberComma(appPcProject.getMemoryDataBefore()));
			hashMap.put("memoryDataAfter", Util.numberComma(appPcProject.getMemoryDataAfter()));
			hashMap.put("memoryDataUpDownImg", getUpDownImage(appPcProject.getMemoryDataComp()));
			hashMap.put("memoryDataComp", getNumberComma(appPcProject.getMemoryDataComp()));
									
			// MEMORY (FREE)
			hashMap.put("memoryFreeBefore", Util.numberComma(appPcProject.getMemoryFreeBefore()));
			hashMap.put("memoryFreeAfter", Util.numberComma(appPcProject.getMemoryFreeAfter()));
			hashMap.put("memoryFreeUpDownImg", getUpDownImage(appPcProject.getMemoryFreeComp()));
			hashMap.put("memoryFreeComp", getNumberComma(appPcProject.getMemoryFreeComp()));
									
			// MEMORY (TOTAL)
			hashMap.put("memoryTotalBefore", Util.numberComma(appPcProject.getMemoryTotalBefore()));
			hashMap.put("memoryTotalAfter", Util.numberComma(appPcProject.getMemoryTotalAfter()));
			hashMap.put("memoryTotalUpDownImg", getUpDownImage(appPcProject.getMemoryTotalComp()));
			hashMap.put("memoryTotalComp", getNumberComma(appPcProject.getMemoryTotalComp()));
												
			// VIDEO MEM
			hashMap.put("videoMemBefore", Util.numberComma(appPcProject.getVideoMemBefore()));
			hashMap.put("videoMemAfter", Util.numberComma(appPcProject.getVideoMemAfter()));
			hashMap.put("videoUpDownImg", getUpDownImage(appPcProject.getVideoMemComp()));
			hashMap.put("videoMemComp", getNumberComma(appPcProject.getVideoMemComp()));
												
			// INTERNAL
			hashMap.put("internalStorageBefore", Util.numberComma(appPcProject.getInternalStorageBefore()));
			hashMap.put("internalStorageAfter", Util.numberComma(appPcProject.getInternalStorageAfter()));
			hashMap.put("internalUpDownImg", getUpDownImage(appPcProject.getInternalStorageComp()));
			hashMap.put("internalStorageComp", getNumberComma(appPcProject.getInternalStorageComp()));
												
			// EXTERNAL
			hashMap.put("externalStorageBefore", Util.numberComma(appPcProject.getExternalStorageBefore()));
			hashMap.put("externalStorageAfter", Util.numberComma(appPcProject.getExternalStorageAfter()));
			hashMap.put("externalUpDownImg", getUpDownImage(appPcProject.getExternalStorageComp()));
			hashMap.put("externalStorageComp", getNumberComma(appPcProject.getExternalStorageComp()));
												
			// Each list entry holds exactly one project's row, because both strings are reset at
			// the top of the loop.
			htmlHead += Util.replacePattern(API_PROJECT_LIST, hashMap) + "\n";
			htmlDetailHead += Util.replacePattern(API_PROJECT_DETAIL_LIST, hashMap) + "\n";
			htmlHeadList.add(htmlHead);
			htmlHeadDetailList.add(htmlDetailHead);			
		}
		
		// The header map links to the detail index page, which writeInformation writes later under
		// mainDetailHtml.
		hashMap = new HashMap<String, String>();
		hashMap.put("TEXT0", TEXT[textIndex][0]);
		hashMap.put("TEXT1", TEXT[textIndex][1]);
		hashMap.put("mainDetailHtml", mainDetailHtml);
		html += Util.replacePattern(API_PROJECT_HEADER, hashMap) + "\n";
		for (String head:htmlHeadList) {
			html += head;
		}
		// Footers take no values, so the overload without a map is used.
		html += Util.replacePattern(API_PROJECT_FOOTER) + "\n";
		html += HtmlReader.getHtmlFooter() + "\n";
								
		// The other pages are written only after the main page is on disk, in this order:
		// bluescreen pages, failed page, detail index, per-project detail pages.
		if (Util.fileWrite(appPcPath + "/" + mainHtml, html)) {
			pathList.add(appPcPath + "/" + mainHtml);
			pathList.addAll(writeBluescreen(appPcPath, textIndex, vAppPcProject, logPath));	
			// With writeHtml true this writes refApp_failed.html and returns its path, or returns
			// null if the write fails.
			String detailFailedHtml = writeDetailFailed(appPcPath, textIndex, vAppPcProject, true);
			if (detailFailedHtml != null) pathList.add(detailFailedHtml);
			pathList.addAll(writeInformation(appPcPath, textIndex, htmlHeadDetailList));
			pathList.addAll(writeDetail(appPcPath, textIndex, htmlHeadDetailList, vAppPcProject));
		}
		
		return pathList;
	}
	
	
	/**
	 * Writes one bluescreen page per project, even for a project with no entries, whose page then
	 * holds only the header and footer. For each entry whose CS path is an existing file, it also
	 * writes a CS page beside it.
	 */
	private List<String> writeBluescreen(String appPcPath, int textIndex, Vector<AppPcProject> vAppPcProject, String logPath) {
		List<String> pathList = new ArrayList<String>();
		String html = HtmlReader.getHtmlHeader(TEXT[textIndex][6]) + "\n";
		
		for (AppPcProject appPcProject:vAppPcProject) {
			String htmlPath = appPcPath + "/" + appPcProject.getRefProject() + bluescreenHtml;
			Vector<BluescreenInfo> vBluescreenInfo = appPcProject.getBluescreenInfo();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("mainHtml", mainHtml);
			hashMap.put("TEXT0", TEXT[textIndex][0]);
			hashMap.put("TEXT6", appPcProject.getRefProject());
			hashMap.put("TEXT7", TEXT[textIndex][7]);
			// Each project's page starts again from the same page header, so text from one project
			// never spills into the next.
			String htmlBluescreenInfo = html + Util.replacePattern(BLUESCREEN_HEADER, hashMap) + "\n";
			
			for (BluescreenInfo bluescreenInfo:vBluescreenInfo) {
				// isFile is false for a missing path or a directory; the name is then shown as
				// plain text and no CS page is written.
				boolean isCSFile = new File(bluescreenInfo.getCspath()).isFile();
				// The CS page sits in the same directory as the bluescreen page, so the link below
				// uses the bare file name. Two entries with the same cspathName write to the same
				// file, and the later one replaces the earlier.
				String htmlCSPath = appPcPath + "/" + bluescreenInfo.getCspathName() + bluescreenHtml;
				
				hashMap = new HashMap<String, String>();
				hashMap.put("major", bluescreenInfo.getMajor());
				hashMap.put("minor", bluescreenInfo.getMinor());
				hashMap.put("date", bluescreenInfo.getYear() + "." + bluescreenInfo.getMonth() + "." + bluescreenInfo.getDate());
				hashMap.put("time", bluescreenInfo.getHour() + ":" + bluescreenInfo.getMin() + ":" + bluescreenInfo.getSec());
				hashMap.put("appName", bluescreenInfo.getAppname());
				hashMap.put("signalNumber", bluescreenInfo.getSinglenum());
				
				hashMap.put("fileDown", HtmlReader.getBluescreenZip(logPath, TEXT[textIndex][9], appPcProject.getRefProject(), bluescreenInfo.getAppname()));
				
				hashMap.put("fileName", isCSFile ? "<a href='" + bluescreenInfo.getCspathName() + bluescreenHtml + "'>" + bluescreenInfo.getCspathName() + "</a>" : bluescreenInfo.getCspathName());
				
				if (isCSFile) {
					// Passes the bluescreen page path so the CS page can link back to it; the CS
					// page is written before the bluescreen page itself.
					String csFilePath = writeBluescreenCSFile(textIndex, htmlPath, htmlCSPath, appPcProject, bluescreenInfo, false);
					if (csFilePath != null) pathList.add(csFilePath);
				}
				
				htmlBluescreenInfo += Util.replacePattern(BLUESCREEN_LIST, hashMap) + "\n";
			}
			htmlBluescreenInfo += Util.replacePattern(BLUESCREEN_FOOTER) + "\n";
			htmlBluescreenInfo += HtmlReader.getHtmlFooter() + "\n";
			
			if (Util.fileWrite(htmlPath, htmlBluescreenInfo)) { 
				pathList.add(htmlPath);
			}
		}
		
		return pathList;
	}
	
	/**
	 * For example, textIndex 0 gives "refAPPBluescreen.html" and 1 gives "refPMBluescreen.html".
	 */
	public static String getBluescreenSummaryPath(int textIndex) {
		return "ref" + TEXT[textIndex][8] + "Bluescreen.html";
	}
	
	// For summary
	public static Map<String, String> getBluescreenContent(String appPcPath, int textIndex, String logPath) {
		Map<String, String> rtnMap = new HashMap<String, String>();
		
		Map<String, String> hashMap = new HashMap<String, String>();
		int bluescreenCount = 0;
		
		Vector<AppPcProject> vAppPcProject = getAppPcXmlFiles(appPcPath);
		File reportPath = new File(appPcPath);
		rtnMap.put("count", String.valueOf(bluescreenCount));
		
		if (!reportPath.isDirectory() || vAppPcProject == null) return rtnMap;
		
		String htmlPath = HtmlReader.getParentPath(reportPath) + "/" + AppPcHtml.getBluescreenSummaryPath(textIndex);
	
		hashMap.put("TEXT6", TEXT[textIndex][6]);
		hashMap.put("TEXT7", TEXT[textIndex][7]);
		String bluescreenContent = Util.replacePattern(DETAIL_REPORT_BLUESCREEN_HEADER, hashMap) + "\n";
		
		for (AppPcProject appPcProject:vAppPcProject) {
			Vector<BluescreenInfo> vBluescreenInfo = appPcProject.getBluescreenInfo();
			
			// The first entry of a project uses the list template and the rest use the ROWSPAN1
			// template, with rowspan set to the project's entry count. For example, 3 entries give
			// one LIST row and then two ROWSPAN1 rows, all with rowspan "3"; a project with no
			// entries adds no rows.
			hashMap = new HashMap<String, String>();
			hashMap.put("rowspan", String.valueOf(vBluescreenInfo.size()));
			hashMap.put("refApplication", appPcProject.getRefProject());
			
			bluescreenCount += vBluescreenInfo.size();
			
			for (int i = 0; i < vBluescreenInfo.size(); i++) {			
				BluescreenInfo bluescreenInfo = vBluescreenInfo.get(i);
				boolean isCSFile = new File(bluescreenInfo.getCspath()).isFile();
				// The "_summary" infix keeps this CS page from overwriting the one writeBluescreen
				// writes for the same entry.
				String htmlCSPath = appPcPath + "/" + bluescreenInfo.getCspathName() + "_summary" + bluescreenHtml;
				
				hashMap.put("major", bluescreenInfo.getMajor());
				hashMap.put("minor", bluescreenInfo.getMinor());
				hashMap.put("date", bluescreenInfo.getYear() + "." + bluescreenInfo.getMonth() + "." + bluescreenInfo.getDate());
				hashMap.put("time", bluescreenInfo.getHour() + ":" + bluescreenInfo.getMin() + ":" + bluescreenInfo.getSec());
				hashMap.put("appName", bluescreenInfo.getAppname());
				hashMap.put("signalNumber", bluescreenInfo.getSinglenum());
				
				hashMap.put("fileDown", HtmlReader.getBluescreenZip(logPath, TEXT[textIndex][9], appPcProject.getRefProject(), bluescreenInfo.getAppname()));
				// The summary page lies one directory up, so the link goes through the folder
				// named in TEXT column 9.
				hashMap.put("fileName", isCSFile ? "<a href='" + TEXT[textIndex][9] + "/" + bluescreenInfo.getCspathName() + "_summary" + bluescreenHtml + "'>" + bluescreenInfo.getCspathName() + "</a>" : bluescreenInfo.getCspathName());
			
	
				if (isCSFile) {
					String csFilePath = writeBluescreenCSFile(textIndex, htmlPath, htmlCSPath, appPcProject, bluescreenInfo, true);
					if (csFilePath != null) rtnMap.put("csHtmlPath", csFilePath);
				}
				bluescreenContent += Util.replacePattern(i == 0 ? DETAIL_REPORT_BLUESCREEN_LIST : DETAIL_REPORT_BLUESCREEN_LIST_ROWSPAN1, hashMap) + "\n";
			}
		}
		
		bluescreenContent += Util.replacePattern(DETAIL_REPORT_BLUESCREEN_FOOTER) + "\n";
		
		// The file gets the full page, while "content" below keeps only the fragment, for
		// embedding elsewhere.
		if(Util.fileWrite(htmlPath, HtmlReader.getHtmlHeader(TEXT[textIndex][6]) + "\n" + bluescreenContent + HtmlReader.getHtmlFooter() + "\n")) {
			rtnMap.put("htmlPath", htmlPath);
		}	
		
		rtnMap.put("count", String.valueOf(bluescreenCount));
		rtnMap.put("content", bluescreenContent);
		
		return rtnMap;
	}
	
	/**
	 * The summary flag chooses between the two CS templates, which serve the summary page and the
	 * per-project page. The CS file's text, read through Util.fileRead with "<br>", fills the
	 * content placeholder. Returns the written path, or null if the write fails.
	 */
	private static String writeBluescreenCSFile(int textIndex, String bluescreenInfoPath, String htmlCSPath, AppPcProject appPcProject, BluescreenInfo bluescreenInfo, boolean summary) {
		String html = HtmlReader.getHtmlHeader("View - " + bluescreenInfo.getCspathName() + "\n");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("mainHtml", mainHtml);
		hashMap.put("TEXT0", TEXT[textIndex][0]);
		hashMap.put("TEXT6", appPcProject.getRefProject() + " Bluescreen Info");
		hashMap.put("TEXT7", TEXT[textIndex][7]);
		hashMap.put("bluescreenInfoPath", bluescreenInfoPath); 
		hashMap.put("fileName", bluescreenInfo.getCspathName());
		hashMap.put("content", Util.fileRead(new File(bluescreenInfo.getCspath()), "<br>"));
		html += Util.replacePattern(summary ? DETAIL_REPORT_BLUESCREEN_CS_FILE : BLUESCREEN_CS_FILE, hashMap) + "\n";
		html += HtmlReader.getHtmlFooter() + "\n";
		return Util.fileWrite(htmlCSPath, html) ? htmlCSPath : null;
	}
	
	/**
	 * Wraps the per-project detail rows built in writeHtml in the detail-index header and footer,
	 * and writes the page under mainDetailHtml. Returns a list holding that one path, or an empty
	 * list if the write fails.
	 */
	private List<String> writeInformation(String appPcPath, int textIndex, List<String> htmlHeadDetailList) {
		List<String> pathList = new ArrayList<String>();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String html = HtmlReader.getHtmlHeader(TEXT[textIndex][4]) + "\n";
		
		hashMap.put("TEXT0", TEXT[textIndex][0]);
		hashMap.put("TEXT1", TEXT[textIndex][1]);
		hashMap.put("mainHtml", mainHtml);
		html += Util.replacePattern(API_PROJECT_DETAIL_HEADER, hashMap) + "\n";
		for (String head:htmlHeadDetailList) {
			html += head;
		}
		html += Util.replacePattern(API_PROJECT_DETAIL_FOOTER) + "\n";
		html += HtmlReader.getHtmlFooter() + "\n";
		
		if (Util.fileWrite(appPcPath + "/" + mainDetailHtml, html)) {
			pathList.add(appPcPath + "/" + mainDetailHtml);
		}
		return pathList;
	}
	
	
	/**
	 * Writes one detail page per project, at the path HtmlReader.getHtmlPath derives from its XML
	 * file. The map is reused across scenarios and APIs, so each key keeps its last value until it
	 * is set again.
	 */
	private List<String> writeDetail(String appPcPath, int textIndex, List<String> htmlHeadDetailList, Vector<AppPcProject> vAppPcProject) {
		List<String> pathList = new ArrayList<String>();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String html = HtmlReader.getHtmlHeader(TEXT[textIndex][4]) + "\n";
		
		for (AppPcProject appPcProject:vAppPcProject) {
			String htmlPath = HtmlReader.getHtmlPath(appPcProject.xmlFile);
			
			Vector<AppPcDetailReport> vAppPcDetailReport = appPcProject.getAppPcDetailReport();
			hashMap = new HashMap<String, String>();
			
			hashMap.put("TEXT0", TEXT[textIndex][0]);
			hashMap.put("TEXT2", appPcProject.getRefProject() + TEXT[textIndex][2]);
			hashMap.put("TEXT3", TEXT[textIndex][3]);
			hashMap.put("mainHtml", mainHtml);
			// The header is filled before the refProject keys are added, so it only sees the title
			// texts.
			String htmlDetail = html + Util.replacePattern(DETAIL_REPORT_HEADER, hashMap) + "\n";
			
			hashMap.put("refProject", appPcProject.getRefProject());
			// The project cell spans one row per scenario, e.g. 4 scenarios give "4".
			hashMap.put("rowspan.refProject", String.valueOf(vAppPcDetailReport.size()));
			
			for (AppPcDetailReport appPcDetailReport:vAppPcDetailReport) {
				Vector<AppPcApi> vAppPcApi = appPcDetailReport.getAppPcApi();
				hashMap.put("rowspan", String.valueOf(vAppPcApi.size()));
				hashMap.put("scenario", appPcDetailReport.getScenario());
	
				for (int i = 0; i < vAppPcApi.size(); i++) {
					AppPcApi appPcApi = vAppPcApi.get(i);
					hashMap.put("tdBGColor", appPcApi.getApiResultColor());
					hashMap.put("apiName", appPcApi.getName());
					hashMap.put("apiResult", appPcApi.getApiResult());
					hashMap.put("executeTime", appPcApi.getExecuteTime());
					hashMap.put("screenCapture", appPcApi.getScreenCaptureImg(appPcProject.xmlFile, "../../", textIndex));
					hashMap.put("message", appPcApi.getMessage());
					hashMap.put("line", appPcApi.getApiFileName() + ", " + appPcApi.getApiFuncName() + ", " + appPcApi.getApiFileLine());
					// The first API of each scenario uses DETAIL_REPORT_LIST and the rest use the
					// ROWSPAN template; rowspan is that scenario's API count.
					htmlDetail += Util.replacePattern(i == 0 ? DETAIL_REPORT_LIST : DETAIL_REPORT_LIST_ROWSPAN, hashMap) + "\n";					
				}
			}
	
			htmlDetail += Util.replacePattern(DETAIL_REPORT_FOOTER) + "\n";
			htmlDetail += HtmlReader.getHtmlFooter() + "\n";
			
			if (Util.fileWrite(htmlPath, htmlDetail)) {
				pathList.add(htmlPath);
			}
		}
		return pathList;
	}
	
	/**
	 * Returns the failed-results table as a string, without page header or footer and without
	 * writing a file; returns null when the directory yields no files.
	 */
	public static String getDetailFailed(String appPcPath, int textIndex) {
		Vector<AppPcProject> vAppPcProject = getAppPcXmlFiles(appPcPath);
		if (vAppPcProject == null) return null;
		return writeDetailFailed(appPcPath, textIndex, vAppPcProject, false);
	}
	
	/**
	 * Lists only APIs whose result equals "fail", ignoring case. With writeHtml true it writes a
	 * full page and returns its path or null. With false it returns the fragment, and the summary
	 * link and screen-capture base then drop one "../" level.
	 */
	private static String writeDetailFailed(String appPcPath, int textIndex, Vector<AppPcProject> vAppPcProject, boolean writeHtml) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		String html = writeHtml ? HtmlReader.getHtmlHeader(TEXT[textIndex][5]) + "\n" : "";
		
		hashMap.put("mainHtml", (writeHtml ? "../" : "") + "summary.rpt");
		hashMap.put("TEXT5", TEXT[textIndex][5]);
		hashMap.put("TEXT3", TEXT[textIndex][3]);
		String htmlFailedDetail = html + Util.replacePattern(DETAIL_REPORT_FAILED_HEADER, hashMap) + "\n";
		
		for (AppPcProject appPcProject:vAppPcProject) {
			Vector<AppPcDetailReport> vAppPcDetailReport = appPcProject.getAppPcDetailReport();
			// firstRun stays true until the project's first failed row is written, and that row
			// alone uses DETAIL_REPORT_FAILED_LIST.
			boolean firstRun = true;
			// Counts failures across every scenario of the project, e.g. scenarios with 2 and 1
			// failures give a project rowspan of 3.
			int rowSpanRefProject=0;
			for (AppPcDetailReport appPcDetailReport:vAppPcDetailReport) {
				Vector<AppPcApi> vAppPcApi = appPcDetailReport.getAppPcApi();
				for (AppPcApi appPcApi:vAppPcApi) if (appPcApi.getApiResult().equalsIgnoreCase("fail")) rowSpanRefProject++;
			}
			
			hashMap = new HashMap<String, String>();
		
			hashMap.put("refProject", appPcProject.getRefProject());
			hashMap.put("rowspan.refProject", String.valueOf(rowSpanRefProject));
			
			for (AppPcDetailReport appPcDetailReport:vAppPcDetailReport) {
				Vector<AppPcApi> vAppPcApi = appPcDetailReport.getAppPcApi();
				// secondRun marks the first failed row of each later scenario, which uses
				// ROWSPAN1; every other row uses ROWSPAN2. For scenario A with 2 failures and B
				// with 1, the rows are A1 LIST, A2 ROWSPAN2, B1 ROWSPAN1.
				boolean secondRun = true;
				int rowSpanScenario = 0;
				
				hashMap.put("rowspan", String.valueOf(vAppPcApi.size()));
				hashMap.put("scenario", appPcDetailReport.getScenario());
				
				for (AppPcApi appPcApi:vAppPcApi) if (appPcApi.getApiResult().equalsIgnoreCase("fail")) rowSpanScenario++;
				
				for (AppPcApi appPcApi:vAppPcApi) {
					if (!appPcApi.getApiResult().equalsIgnoreCase("fail")) continue;
					
					hashMap.put("tdBGColor", appPcApi.getApiResultColor());
					hashMap.put("apiName", appPcApi.getName());
					hashMap.put("apiResult", appPcApi.getApiResult());
					hashMap.put("executeTime", appPcApi.getExecuteTime());
					hashMap.put("screenCapture", appPcApi.getScreenCaptureImg(appPcProject.xmlFile, writeHtml ? "../../" : "../", textIndex));
					hashMap.put("message", appPcApi.getMessage());
					hashMap.put("line", appPcApi.getApiFileName() + ", " + appPcApi.getApiFuncName() + ", " + appPcApi.getApiFileLine());
					
					if (firstRun) {
						hashMap.put("rowspan.scenario", String.valueOf(rowSpanScenario));
						htmlFailedDetail += Util.replacePattern(DETAIL_REPORT_FAILED_LIST, hashMap) + "\n";
						firstRun = false;
						secondRun = false;
						continue;
					}
					
					if (secondRun) {
						hashMap.put("rowspan.scenario", String.valueOf(rowSpanScenario));
						htmlFailedDetail += Util.replacePattern(DETAIL_REPORT_FAILED_LIST_ROWSPAN1, hashMap) + "\n";
						secondRun = false;
					} else {
						htmlFailedDetail += Util.replacePattern(DETAIL_REPORT_FAILED_LIST_ROWSPAN2, hashMap) + "\n";
					}
				}
				// After each scenario, the whole text gathered so far, header included, is passed
				// through Util.replacePattern again with the current map.
				htmlFailedDetail = Util.replacePattern(htmlFailedDetail, hashMap) + "\n";
			}
		}
		
		htmlFailedDetail += Util.replacePattern(DETAIL_REPORT_FAILED_FOOTER) + "\n";
		// Like the header, the page footer belongs only to a written page, not to the fragment.
		htmlFailedDetail += writeHtml ? HtmlReader.getHtmlFooter() + "\n" : "";
	
		return writeHtml ? (Util.fileWrite(appPcPath + "/" + detailFailedHtml, htmlFailedDetail) ? appPcPath + "/" + detailFailedHtml : null) : htmlFailedDetail;
	}
	
	/**
	 * Builds chart data for the projects with the most failures; returns null when the directory
	 * yields no files. For example, with Foo 5, Bar 9, Baz 2 and listCount 2, it returns rank
	 * "9,5", framework "|Foo|Bar", minData "0" and maxData "19".
	 */
	public static HashMap<String,String> getFailedTop(String appPcPath, int listCount) {
		Vector<AppPcProject> vAppPcProject = getAppPcXmlFiles(appPcPath);
		if (vAppPcProject == null) return null;
		
		int[] rankCounts = new int[vAppPcProject.size()];
		String[] frameworks = new String[vAppPcProject.size()];
		AppPcProject appPcProject = null;
		HashMap<String,String> hashMap = new HashMap<String, String>();
		
		String rankStr = "";
		String frameworkStr = "";
		// minData starts at 0, so it changes only if a count is negative; maxData is reported with
		// 10 added on top.
		int minData = 0;
		int maxData = 0;
		
		for (int i = 0; i < vAppPcProject.size(); i++) {
			appPcProject = vAppPcProject.get(i);
			rankCounts[i] = Util.nullInt(appPcProject.getResultFail());
			frameworks[i] = appPcProject.getRefProject();
			
			if (rankCounts[i] < minData) minData = rankCounts[i];
			if (rankCounts[i] > maxData) maxData = rankCounts[i];
		}
		
		// Exchange sort into descending order by failure count, swapping the project names in step
		// so each name stays with its count.
		for (int i = 0; i < rankCounts.length; i++) {
			for (int j = 0; j < rankCounts.length; j++) {
				if (rankCounts[i] > rankCounts[j]) {
					int rank = rankCounts[j];
					String framework = frameworks[j];
					
					rankCounts[j] = rankCounts[i];
					frameworks[j] = frameworks[i];
					
					rankCounts[i] = rank;
					frameworks[i] = framework;
				}
			}
		}
		
		// Takes the smaller of listCount and the project count; zero or a negative listCount gives
		// no rows and empty strings.
		int loop = rankCounts.length > listCount ? listCount : rankCounts.length;
		for (int i = 0; i < loop; i++) {
			if (frameworks[i] != null && !frameworks[i].trim().equals("")) {
				rankStr += (rankStr.equals("") ? "" : ",") + rankCounts[i];
				// Names are prepended while counts are appended, so the names come out in the
				// reverse order of the counts, each preceded by "|".
				frameworkStr = "|" + frameworks[i] + frameworkStr;
			}
		}
		
		hashMap.put("minData", String.valueOf(minData));
		hashMap.put("maxData", String.valueOf(maxData+10));
		hashMap.put("rank",rankStr);
		hashMap.put("framework", frameworkStr);
		return hashMap;
	}
}
