/*
 * Generates HTML reports of API and hardware test results from a directory of result XML files.
 * getApiHwXmlFiles turns each file into an ApiHwProject through ApiHw.parse. writeHtml uses those
 * projects to write a summary page, then per-project bluescreen pages, a failed-results page and
 * per-project detail pages, each built by filling HTML templates from placeholder maps with
 * Util.replacePattern. The static entry points getBluescreenContent, getDetailFailed and
 * getFailedTop re-read the directory themselves and return content or chart data for a caller's
 * own page. getDetailsString and its helpers turn a test purpose's Details into failure text,
 * either as HTML or as plain text.
 */
package slp.dts.tools.affogato.xml2html.html.apiHw;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;
import slp.dts.tools.affogato.xml2html.parser.ApiHw;
import slp.dts.tools.affogato.xml2html.vo.ApiHwDetailHistory;
import slp.dts.tools.affogato.xml2html.vo.ApiHwProject;
import slp.dts.tools.affogato.xml2html.vo.ApiHwTestPurpose;
import slp.dts.tools.affogato.xml2html.vo.BluescreenInfo;
import slp.dts.tools.affogato.xml2html.vo.Details;

public class ApiHwHtml {

	/**
	 * Each template is read once, when the class loads, from a resource beside this class. List
	 * and row templates hold placeholders that Util.replacePattern fills from the maps built
	 * below, and a page is formed by joining header, rows and footer in that order.
	 */
	private static final String API_PROJECT_HEADER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("ApiProjectHeader.html"));
	private static final String API_PROJECT_LIST = Util.fileRead(ApiHwHtml.class.getResourceAsStream("ApiProjectList.html"));
	private static final String API_PROJECT_FOOTER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("ApiProjectFooter.html"));
	private static final String BLUESCREEN_HEADER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("BluescreenHeader.html"));
	private static final String BLUESCREEN_LIST = Util.fileRead(ApiHwHtml.class.getResourceAsStream("BluescreenList.html"));
	private static final String BLUESCREEN_FOOTER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("BluescreenFooter.html"));
	private static final String BLUESCREEN_CS_FILE = Util.fileRead(ApiHwHtml.class.getResourceAsStream("BluescreenCSFile.html"));
	private static final String DETAIL_HISTORY_HEADER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryHeader.html"));
	private static final String DETAIL_HISTORY_LIST = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryList.html"));
	private static final String DETAIL_HISTORY_LIST_ROWSPAN = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryListRowSpan.html"));
	private static final String DETAIL_HISTORY_FOOTER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryFooter.html"));
	private static final String DETAIL_HISTORY_FAILED_HEADER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryFailedHeader.html"));
	private static final String DETAIL_HISTORY_FAILED_LIST = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryFailedList.html"));
	private static final String DETAIL_HISTORY_FAILED_LIST_ROWSPAN1 = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryFailedListRowSpan1.html"));
	private static final String DETAIL_HISTORY_FAILED_LIST_ROWSPAN2 = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryFailedListRowSpan2.html"));
	private static final String DETAIL_HISTORY_FAILED_FOOTER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryFailedFooter.html"));
	private static final String DETAIL_HISTORY_BLUESCREEN_HEADER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryBluescreenHeader.html"));
	private static final String DETAIL_HISTORY_BLUESCREEN_LIST = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryBluescreenList.html"));
	private static final String DETAIL_HISTORY_BLUESCREEN_LIST_ROWSPAN1 = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryBluescreenListRowSpan1.html"));
	private static final String DETAIL_HISTORY_BLUESCREEN_FOOTER = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryBluescreenFooter.html"));
	private static final String DETAIL_HISTORY_BLUESCREEN_CS_FILE = Util.fileRead(ApiHwHtml.class.getResourceAsStream("DetailHistoryBluescreenCSFile.html"));
	/**
	 * Row 0 holds the API texts and row 1 the hardware texts, picked by every method's textIndex;
	 * any other index throws ArrayIndexOutOfBoundsException. Columns are used by position: 4
	 * titles the summary and detail pages, 6 the failed page, 7 the bluescreen pages, 9 goes into
	 * the bluescreen summary file name, and 10 is handed to HtmlReader.getBluescreenZip and used
	 * as the folder prefix of summary links.
	 */
	public static final String TEXT[][] = {
		{
			 "Platform API Test Result",
			 "This page provides results of tests for all documented API exposed by the SLP SDK.",
			 " Detailed Test Result",
			 "This page provides detailed results of tests for all documented API exposed by the SLP SDK.",
			 "Platform API Compatibility",
			 "Framework",
			 "Platform API Test Failed Result",
			 "Platform API Bluescreen Info",
			 "&nbsp;",
			 "API",
			 "APICompatibility"
		},
		{	
			"Hardware Test Result",
			"This page provides results of tests for hardware, sensors and APIs across all SLP devices.",
			" Detailed Result",
			"This page provides detailed results of tests for hardware, sensors and APIs across all SLP devices.",
			"Hardware Compatibility",
			"Hardware",
			"Hardware Test Failed Result",
			"Hardware Bluescreen Info",
			"&nbsp;",
			"HW",
			"HWCompatibility"
		} };

	/**
	 * Names of the written pages. mainHtml and detailFailedHtml sit directly in the report
	 * directory, while bluescreenHtml is a suffix added to a project or CS file name, so project
	 * 'Foo' gets 'Foo_bluescreen.html'.
	 */
	private static String mainHtml = "scenario.html";
	private static String bluescreenHtml = "_bluescreen.html";
	private static String detailFailedHtml = "scenario_failed.html";

    /**
     * Same as the two-argument form with v1 false, which is the form every caller in this class
     * uses.
     */
    public static Vector<ApiHwProject> getApiHwXmlFiles( String apiHwPath)
    {
    	return getApiHwXmlFiles( apiHwPath, false);
    }
    
	/**
	 * Returns null when listFiles yields null or nothing, that is when the path is not a
	 * directory, cannot be listed or is empty. Otherwise it returns the parsed projects, a Vector
	 * that is empty if no file parses; callers test only for null. Every directory entry goes to
	 * ApiHw.parse with v1 passed through.
	 */
	public static Vector<ApiHwProject> getApiHwXmlFiles( String apiHwPath, boolean v1)
	{
		File[] xmlFiles = new File(apiHwPath).listFiles();
		Vector<ApiHwProject> vApiHwProject = new Vector<ApiHwProject>();
		
		if ( xmlFiles != null && xmlFiles.length != 0 ) {
			// order the files by the first character of their names
			for (int i = 0; i < xmlFiles.length; i++) {
				for (int j = 0; j < xmlFiles.length; j++) {
					// Comparing position i with every j and swapping whenever i's letter is
					// smaller leaves the array in ascending order of first character. For example
					// b, a, c becomes a, b, c. Names with the same first letter get no defined
					// order, and case counts, so 'Z' sorts before 'a'.
					if (xmlFiles[i].getName().charAt(0) < xmlFiles[j].getName().charAt(0)) {
						File file = xmlFiles[j];
						xmlFiles[j] = xmlFiles[i];
						xmlFiles[i] = file;
					}
				}
			}

			for ( File xmlFile : xmlFiles ) {
				ApiHwProject apiHwProject = ApiHw.parse(xmlFile.getAbsolutePath(), v1);

				// Files that parse to null are dropped. Each kept project records the File it came
				// from; the summary row shows that file's name, and writeDetail derives the detail
				// page path from it.
				if ( apiHwProject != null ) {
					if(apiHwProject.getApiProject().equalsIgnoreCase("Emailservice")){
						apiHwProject.xmlFile = xmlFile;
						vApiHwProject.add(apiHwProject);
					}else {
						apiHwProject.xmlFile = xmlFile;
						vApiHwProject.add(apiHwProject);
					}
				}
			}

			return vApiHwProject;
		} else {
			return null;
		}	
	}
	
	/**
	 * Writes scenario.html into apiHwPath. Only if that write succeeds does it go on to write the
	 * bluescreen pages, the failed-results page and the detail pages, returning the path of each
	 * file actually written, in that order. The list is empty when getApiHwXmlFiles returns null
	 * or the summary write fails. No instance fields are used.
	 */
	public List<String> writeHtml( String apiHwPath, int textIndex, String logPath)
	{
		List<String> pathList = new ArrayList<String>();
		List<String> htmlHeadList = new ArrayList<String>();

		Vector<ApiHwProject> vApiHwProject = getApiHwXmlFiles( apiHwPath);
		if ( vApiHwProject == null ) {
			return pathList;
		}
	
		String html = HtmlReader.getHtmlHeader( TEXT[textIndex][4]) + "\n";
	
		HashMap<String, String> hashMap = new HashMap<String, String>();
	
		for ( int i = 0; i < vApiHwProject.size(); i++ ) {
			ApiHwProject apiHwProject = vApiHwProject.get( i );
			
			String htmlHead = "";

			// TC errors count as failures and are added to the total too. With total 50, fail 3
			// and tcError 2, the row shows 5 failed out of 52, and every percentage uses 52 as its
			// base.
			Integer error = Util.nullInt( apiHwProject.getBuildErrorCount() );
			Integer failedCnt = Util.nullInt( apiHwProject.getFailCount() ) + Util.nullInt( apiHwProject.getTcErrorCount() );
			Integer totalCnt =  Util.nullInt( apiHwProject.getTotalCount() ) + Util.nullInt( apiHwProject.getTcErrorCount() );
			
			// A fresh map per project keeps one row's values out of the next. Rows are rendered
			// into htmlHeadList and appended only after the page header has been filled.
			hashMap = new HashMap<String, String>();		
			hashMap.put( "xmlFile", escapeHtml( HtmlReader.getFileName( apiHwProject.xmlFile)));
			hashMap.put( "apiProject", escapeHtml( apiHwProject.getApiProject()));
			hashMap.put( "passCount", Util.numberComma(apiHwProject.getPassCount()) );
			hashMap.put( "failCount", Util.numberComma(failedCnt.toString()));
			hashMap.put( "noetCount", Util.numberComma(apiHwProject.getNoetCount()) );
			hashMap.put( "totalCount", Util.numberComma(totalCnt.toString()) );
			hashMap.put( "error", Util.numberComma(error.toString()) );
		    hashMap.put( "passCountPer", getPassPer(totalCnt.toString(), apiHwProject.getPassCount()));
		    hashMap.put( "failCountPer", getFailPer(totalCnt.toString(), failedCnt.toString()));
		    hashMap.put( "noetCountPer", getNePer(totalCnt.toString(), apiHwProject.getNoetCount()));
			hashMap.put( "time", escapeHtml( apiHwProject.getTime()));
			// The crash cell is a plain 0 when the project has no bluescreen entries. Otherwise it
			// shows the count as a link to the name + '_bluescreen.html' page that writeBluescreen
			// writes beside this summary.
			hashMap.put( "crash", (apiHwProject.getBluescreenInfo().size() == 0 ? "0" : "<a href='" + escapeHtml( apiHwProject.getApiProject() + bluescreenHtml) + "'>" + apiHwProject.getBluescreenInfo().size() + "</a>"));
			
			htmlHead += Util.replacePattern( API_PROJECT_LIST, hashMap) + "\n";		
			htmlHeadList.add( htmlHead);
		}
		
		hashMap = new HashMap<String, String>();
		hashMap.put( "TEXT0", TEXT[textIndex][0]);
		hashMap.put( "TEXT1", TEXT[textIndex][1]);
		hashMap.put( "TEXT5", TEXT[textIndex][5]);
		
		html += Util.replacePattern( API_PROJECT_HEADER, hashMap) + "\n";
		
		for ( String htmlHead : htmlHeadList ) {
			html += htmlHead;
		}
		
		html += Util.replacePattern( API_PROJECT_FOOTER) + "\n";
		html += HtmlReader.getHtmlFooter() + "\n";
		
		// If the summary cannot be written, none of the follow-on pages are produced and the
		// returned list stays empty.
		if ( Util.fileWrite( apiHwPath + "/" + mainHtml, html) ) {
			pathList.add( apiHwPath + "/" + mainHtml);
			pathList.addAll( writeBluescreen( apiHwPath, textIndex, vApiHwProject, logPath));
			// Passing writeHtml true makes it return a file path or null, not an HTML fragment.
			String detailFailedHtml = writeDetailFailedHtml( apiHwPath, textIndex, vApiHwProject, true);
			if ( detailFailedHtml != null ) {
				pathList.add( detailFailedHtml);
			}
			pathList.addAll( writeDetail( apiHwPath, textIndex, vApiHwProject));
		}
		
		return pathList;
	}

    /**
     * These three helpers only pass the part before the total to Util.getPercent.
     */
    private String getPassPer(String total, String pass) {
        return Util.getPercent(pass,total);
    }

    private String getFailPer(String total, String fail) {
        return Util.getPercent(fail,total);
    }

    private String getNePer(String total, String neCnt) {
        return Util.getPercent(neCnt,total);
    }
    
	/**
	 * Writes one page per project, named after the project, even when the project has no
	 * bluescreen entries; such a page has only header and footer. It also writes a view page for
	 * each entry whose cspath is an existing file. Each CS page path is listed before its project
	 * page's path, and any page whose write fails is left out.
	 */
	private List<String> writeBluescreen( String apiHwPath, int textIndex, Vector<ApiHwProject> vApiHwProject, String logPath)
	{
		List<String> pathList = new ArrayList<String>();
		
		// Shared page header. Each project page starts from this same prefix rather than adding to
		// it.
		String html = HtmlReader.getHtmlHeader( TEXT[textIndex][7]) + "\n";

		for ( ApiHwProject apiHwProject : vApiHwProject ) {
			
			String htmlPath = apiHwPath + "/" + apiHwProject.getApiProject() + bluescreenHtml;
			Vector<BluescreenInfo> vBluescreenInfo = apiHwProject.getBluescreenInfo();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			
			hashMap.put( "mainHtml", mainHtml);
			hashMap.put( "TEXT0", TEXT[textIndex][0]);
			hashMap.put( "TEXT7", escapeHtml( apiHwProject.getApiProject()));
			hashMap.put( "TEXT8", TEXT[textIndex][8]);
	
			String htmlBluescreenInfo = html + Util.replacePattern( BLUESCREEN_HEADER, hashMap) + "\n";
	
			for ( BluescreenInfo bluescreenInfo : vBluescreenInfo ) {
				// Only an existing regular file at cspath gets a linked name and its own view
				// page; otherwise the name shows as plain text. The view page is written beside
				// the project pages, so the relative link in fileName reaches it.
				boolean isCSFile = new File( bluescreenInfo.getCspath()).isFile();
				String htmlCSPath = apiHwPath + "/" + bluescreenInfo.getCspathName() + bluescreenHtml;
	
				hashMap = new HashMap<String, String>();
				hashMap.put( "major", escapeHtml( bluescreenInfo.getMajor()));
				hashMap.put( "minor", escapeHtml( bluescreenInfo.getMinor()));
				hashMap.put( "date", escapeHtml( bluescreenInfo.getYear() + "." + bluescreenInfo.getMonth() + "." + bluescreenInfo.getDate()));
				hashMap.put( "time", escapeHtml( bluescreenInfo.getHour() + ":" + bluescreenInfo.getMin() + ":" + bluescreenInfo.getSec()));
				hashMap.put( "appName", escapeHtml( bluescreenInfo.getAppname()));
				hashMap.put( "signalNumber", escapeHtml( bluescreenInfo.getSinglenum()));
				hashMap.put( "fileDown", HtmlReader.getBluescreenZip(logPath,TEXT[textIndex][10],apiHwProject.getApiProject(),bluescreenInfo.getAppname()));
				hashMap.put( "fileName", (isCSFile ? "<a href='" + escapeHtml( bluescreenInfo.getCspathName() + bluescreenHtml) + "'>" + escapeHtml( bluescreenInfo.getCspathName()) + "</a>" : escapeHtml( bluescreenInfo.getCspathName())));
				
				if ( isCSFile ) {
                    // The project page path becomes the CS page's back link, and summary false
                    // picks the per-project CS template.
                    String csFilePath = writeBluescreenCSFile( textIndex, htmlPath, htmlCSPath, apiHwProject, bluescreenInfo, false);
                    if ( csFilePath != null ) {
                    	pathList.add( csFilePath);
                    }
	            }
				htmlBluescreenInfo += Util.replacePattern( BLUESCREEN_LIST, hashMap) + "\n";
			}
			
			htmlBluescreenInfo += Util.replacePattern( BLUESCREEN_FOOTER) + "\n";
			htmlBluescreenInfo += HtmlReader.getHtmlFooter() + "\n";
			
			if ( Util.fileWrite( htmlPath, htmlBluescreenInfo) ) {
				pathList.add( htmlPath);
			}
		}
		
		return pathList;
	}
	
	/**
	 * For textIndex 0 this gives 'scenarioAPIBluescreen.html', and for 1 it gives
	 * 'scenarioHWBluescreen.html'.
	 */
	public static String getBluescreenSummaryPath( int textIndex)
	{
		return "scenario" + TEXT[textIndex][9] + "Bluescreen.html";
	}
	
	/**
	 * Builds one bluescreen table across all projects and writes it as a page in the parent of
	 * apiHwPath. The map always holds 'count', the total number of entries, which is '0' on the
	 * early return. After a full run it also holds 'content', the table without page header and
	 * footer. It holds 'htmlPath' if the page was written, and 'csHtmlPath' for the last CS page
	 * written, if any.
	 */
	public static Map<String, String> getBluescreenContent( String apiHwPath, int textIndex, String logPath)
	{
		Map<String, String> rtnMap = new HashMap<String, String>();
		Map<String, String> hashMap = new HashMap<String, String>();
		int bluescreenCount = 0;
		
		Vector<ApiHwProject> vApiHwProject = getApiHwXmlFiles( apiHwPath);
		File reportPath = new File( apiHwPath);
		
		rtnMap.put( "count", String.valueOf( bluescreenCount));

		if ( !reportPath.isDirectory() || vApiHwProject == null ) {		
			return rtnMap;
		}

		// The page goes into the directory that HtmlReader.getParentPath gives for the report
		// directory, not into apiHwPath itself.
		String htmlPath = HtmlReader.getParentPath( reportPath) + "/" + getBluescreenSummaryPath( textIndex);

		hashMap.put( "TEXT8", TEXT[textIndex][8]);
		hashMap.put( "TEXT5", TEXT[textIndex][5]);
		hashMap.put( "TEXT7", TEXT[textIndex][7]);
		hashMap.put( "TEXT8", TEXT[textIndex][8]);

		String bluescreenContent = Util.replacePattern( DETAIL_HISTORY_BLUESCREEN_HEADER, hashMap) + "\n";

		for ( ApiHwProject apiHwProject : vApiHwProject ) {
			Vector<BluescreenInfo> vBluescreenInfo = apiHwProject.getBluescreenInfo();
			
			hashMap = new HashMap<String, String>();
			// This map is not reset between a project's entries, so framework and rowspan stay set
			// for every row. rowspan equals the entry count, and a project with no entries adds no
			// rows.
			hashMap.put( "rowspan", String.valueOf( vBluescreenInfo.size()));
			hashMap.put( "framework", escapeHtml( apiHwProject.getApiProject()));
			bluescreenCount += vBluescreenInfo.size();
			
			for ( int i = 0; i < vBluescreenInfo.size(); i++ ) {
				BluescreenInfo bluescreenInfo = vBluescreenInfo.get( i);

				boolean isCSFile = new File( bluescreenInfo.getCspath()).isFile();
				// The '_summary' marker keeps this page from overwriting the page that
				// writeBluescreen writes for the same CS file in apiHwPath.
				String htmlCSPath = apiHwPath + "/" + bluescreenInfo.getCspathName() + "_summary" + bluescreenHtml;

				hashMap.put( "major", escapeHtml( bluescreenInfo.getMajor()));
				hashMap.put( "minor", escapeHtml( bluescreenInfo.getMinor()));
				hashMap.put( "date", escapeHtml( bluescreenInfo.getYear() + "." + bluescreenInfo.getMonth() + "." + bluescreenInfo.getDate()));
				hashMap.put( "time", escapeHtml( bluescreenInfo.getHour() + ":" + bluescreenInfo.getMin() + ":" + bluescreenInfo.getSec()));
				hashMap.put( "appName", escapeHtml( bluescreenInfo.getAppname()));
				hashMap.put( "signalNumber", escapeHtml( bluescreenInfo.getSinglenum()));
				hashMap.put( "fileDown", HtmlReader.getBluescreenZip(logPath,TEXT[textIndex][10],apiHwProject.getApiProject(),bluescreenInfo.getAppname()));
				// The link is relative to the summary page in the parent directory and passes
				// through a folder named TEXT[textIndex][10]. So it reaches the page at htmlCSPath
				// only when apiHwPath's last folder has that name, for example 'APICompatibility'
				// for textIndex 0.
				hashMap.put( "fileName", (isCSFile ? "<a href='" + escapeHtml( TEXT[textIndex][10] + "/" + bluescreenInfo.getCspathName() + "_summary"  + bluescreenHtml) + "'>" + escapeHtml( bluescreenInfo.getCspathName()) + "</a>" : escapeHtml( bluescreenInfo.getCspathName())));
				
				if ( isCSFile ) {		
					// The back link points at the summary page, and summary true picks the summary
					// CS template. Only the last CS path written is kept in the map.
					String csFilePath = writeBluescreenCSFile( textIndex, htmlPath, htmlCSPath, apiHwProject, bluescreenInfo, true);
					if ( csFilePath != null ) {
						rtnMap.put( "csHtmlPath", csFilePath);
					}
				}
				
				// The first entry of each project renders with DETAIL_HISTORY_BLUESCREEN_LIST and
				// the later ones with the ROWSPAN1 template, both from the same carried-over map.
				bluescreenContent += Util.replacePattern( i == 0 ? DETAIL_HISTORY_BLUESCREEN_LIST : DETAIL_HISTORY_BLUESCREEN_LIST_ROWSPAN1, hashMap) + "\n";
			}
		}
		
		bluescreenContent += Util.replacePattern( DETAIL_HISTORY_BLUESCREEN_FOOTER) + "\n";
		
		if ( Util.fileWrite( htmlPath, HtmlReader.getHtmlHeader( TEXT[textIndex][7]) + "\n" + bluescreenContent + HtmlReader.getHtmlFooter() + "\n")) {
			rtnMap.put( "htmlPath", htmlPath);
		}

		rtnMap.put( "count", String.valueOf( bluescreenCount));
		rtnMap.put( "content", bluescreenContent);

		return rtnMap;
	}

	/**
	 * Renders the file at cspath as a view page, writes it to htmlCSPath, and returns that path,
	 * or null if the write fails. bluescreenInfoPath becomes the page's back link, and summary
	 * picks between the summary and per-project templates. If Util.fileRead returns null, the
	 * content placeholder is mapped to null.
	 */
	private static String writeBluescreenCSFile( int textIndex, String bluescreenInfoPath, String htmlCSPath, ApiHwProject apiHwProject, BluescreenInfo bluescreenInfo, boolean summary)
	{
		String html = HtmlReader.getHtmlHeader( "View - " + escapeHtml( bluescreenInfo.getCspathName()) + "\n");
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put( "mainHtml", mainHtml);
		hashMap.put( "TEXT0", TEXT[textIndex][0]);
		hashMap.put( "TEXT7", escapeHtml( apiHwProject.getApiProject()) + " Bluescreen Info");
		hashMap.put( "TEXT8", TEXT[textIndex][8]);
		hashMap.put( "bluescreenInfoPath", escapeHtml( bluescreenInfoPath));
		hashMap.put( "fileName", escapeHtml( bluescreenInfo.getCspathName()));
		String content = Util.fileRead( new File( bluescreenInfo.getCspath()), "\n");
		// Escaping runs before newlines become <br>, so markup inside the file is shown as text;
		// the "&nbsp; &nbsp;" that fileRead puts at the start of each line is then restored.
		hashMap.put( "content", content == null ? null : escapeHtml( content).replaceAll( "(?dm)^&amp;nbsp; &amp;nbsp;", "&nbsp; &nbsp;").replace( "\n", "<br>"));

		html += Util.replacePattern( summary ? DETAIL_HISTORY_BLUESCREEN_CS_FILE : BLUESCREEN_CS_FILE, hashMap) + "\n";
		html += HtmlReader.getHtmlFooter() + "\n";

		return Util.fileWrite( htmlCSPath, html) ? htmlCSPath : null;
	}
	
	/**
	 * Writes one detail page per project, at the path HtmlReader.getHtmlPath derives from its XML
	 * file, listing every test purpose grouped by test case. Returns the paths actually written.
	 * No instance fields are used.
	 */
	private List<String> writeDetail( String apiHwPath, int textIndex, Vector<ApiHwProject> vApiHwProject)
	{
		List<String> pathList = new ArrayList<String>();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		String html = HtmlReader.getHtmlHeader( TEXT[textIndex][4]) + "\n";

		for ( ApiHwProject apiHwProject : vApiHwProject ) {
			String htmlPath = HtmlReader.getHtmlPath( apiHwProject.xmlFile);
			Vector<ApiHwDetailHistory> vApiHwDetailHistory = apiHwProject.getApiHwDetailHistory();

			// One map per project serves its header and all its rows, so keys set for one test
			// case stay until the next case overwrites them.
			hashMap = new HashMap<String, String>();
			hashMap.put( "TEXT0", TEXT[textIndex][0]);
			hashMap.put( "TEXT2", escapeHtml( apiHwProject.getApiProject()) + TEXT[textIndex][2]);
			hashMap.put( "TEXT3", TEXT[textIndex][3]);
			hashMap.put( "mainHtml", mainHtml);

			hashMap.put( "apiProject", escapeHtml( apiHwProject.getApiProject()));

			String htmlDetail = html + Util.replacePattern( DETAIL_HISTORY_HEADER, hashMap) + "\n";

			hashMap.put( "apiProject", escapeHtml( apiHwProject.getApiProject()));
			// rowspan.apiProject counts test cases, while rowspan counts the purposes in the
			// current case. For example, two cases holding 3 and 1 purposes give
			// rowspan.apiProject 2 and rowspans 3 and 1. The first purpose of each case renders
			// with DETAIL_HISTORY_LIST and the rest with the ROWSPAN template.
			hashMap.put( "rowspan.apiProject", String.valueOf( vApiHwDetailHistory.size()));

			for ( ApiHwDetailHistory apiHwDetailHistory : vApiHwDetailHistory ) {
				Vector<ApiHwTestPurpose> vApiHwTestPurpose = apiHwDetailHistory.getApiHwTestPurpose();

				hashMap.put( "rowspan", String.valueOf( vApiHwTestPurpose.size()));
				hashMap.put( "tcName", escapeHtml( getTCName(apiHwDetailHistory.getTcName())));

				for ( int i = 0; i < vApiHwTestPurpose.size(); i++ ) {
					ApiHwTestPurpose apiHwTestPurpose = vApiHwTestPurpose.get( i);
					String tpResult = apiHwTestPurpose.getTpResult();
					// A TC Error is shown as FAIL, but getDetailsString still receives the raw
					// result. So when a details list is present, its text carries the TC syntax
					// error headline and message.
					if(tpResult.equalsIgnoreCase("TC Error")){
						tpResult = "FAIL";
					}

					hashMap.put( "tdBGColor", apiHwTestPurpose.getTpResultColor());
					hashMap.put( "tpName", escapeHtml( apiHwTestPurpose.getTpName()));
					hashMap.put( "tpResult", escapeHtml( tpResult));
					hashMap.put( "details", getDetailsString( apiHwTestPurpose.getvDetails(), apiHwTestPurpose.getTpResult(), apiHwTestPurpose.getErrorType(), true));
					hashMap.put( "executeTime", escapeHtml( apiHwTestPurpose.getExecuteTime()));
					
					htmlDetail += Util.replacePattern( i == 0 ? DETAIL_HISTORY_LIST : DETAIL_HISTORY_LIST_ROWSPAN, hashMap) + "\n";
				}
			}

			htmlDetail += Util.replacePattern( DETAIL_HISTORY_FOOTER) + "\n";
			htmlDetail += HtmlReader.getHtmlFooter() + "\n";

			if ( Util.fileWrite( htmlPath, htmlDetail)){
				pathList.add( htmlPath);
			}
		}
		
		return pathList;
	}

	/**
	 * Keeps the last File.separator-delimited token, so '/a/b/tc.c' becomes 'tc.c' where the
	 * separator is '/'. A path that yields no token, such as '' or only separators, is returned
	 * unchanged.
	 */
	private static String getTCName(String tcPath) {
		String tcName = "";
		StringTokenizer strToken = new StringTokenizer(tcPath, File.separator);
		while (strToken.hasMoreTokens()) {
			tcName = strToken.nextToken();
		}
		if(tcName.equals("")) {
			tcName = tcPath;
		}
		return tcName;
	}
	
	/**
	 * Returns the failed-results table as an HTML fragment without page header or footer, and
	 * writes no file. Returns null when getApiHwXmlFiles returns null.
	 */
	public static String getDetailFailed( String apiHwPath, int textIndex)
	{
		Vector<ApiHwProject> vApiHwProject = getApiHwXmlFiles( apiHwPath);
		
		if ( vApiHwProject == null ) {
			return null;
		} else {
			return writeDetailFailedHtml( apiHwPath, textIndex, vApiHwProject, false);
		}
	}

	/**
	 * With writeHtml true, it wraps the table in a full page, writes scenario_failed.html into
	 * apiHwPath and returns that path or null. With writeHtml false, it returns the table text
	 * itself. The back link goes to 'summary.rpt' one directory up for the written page, and to
	 * the same directory as the embedding page for the fragment.
	 */
	private static String writeDetailFailedHtml( String apiHwPath, int textIndex, Vector<ApiHwProject> vApiHwProject, boolean writeHtml)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		String html = writeHtml ? HtmlReader.getHtmlHeader( TEXT[textIndex][6]) + "\n" : "";
		hashMap.put( "mainHtml", (writeHtml ? "../" : "") + "summary.rpt");
		hashMap.put( "TEXT6", TEXT[textIndex][6]);
		hashMap.put( "TEXT3", TEXT[textIndex][3]);

		String htmlDetail = html + Util.replacePattern( DETAIL_HISTORY_FAILED_HEADER, hashMap) + "\n";

		for ( ApiHwProject apiHwProject : vApiHwProject ) {
			Vector<ApiHwDetailHistory> vApiHwDetailHistory = apiHwProject.getApiHwDetailHistory();

			// firstRun is reset for each project, so the first failing row of every project
			// renders with DETAIL_HISTORY_FAILED_LIST. A project with no failing purpose adds no
			// rows.
			boolean firstRun = true;
			int rowSpanApiProject = 0;
			
			for ( ApiHwDetailHistory apiHwDetailHistory : vApiHwDetailHistory ) {
				Vector<ApiHwTestPurpose> vApiHwTestPurpose = apiHwDetailHistory.getApiHwTestPurpose();
				
				for ( ApiHwTestPurpose apiHwTestPurpose : vApiHwTestPurpose ) {
					// Only purposes whose result is 'fail' or 'TC Error', ignoring case, become
					// rows. This first pass counts them across the whole project to give
					// rowspan.apiProject.
					if ( apiHwTestPurpose.getTpResult().equalsIgnoreCase("TC Error") || apiHwTestPurpose.getTpResult().equalsIgnoreCase("fail") ) {
						rowSpanApiProject++;
					}
				}
			}

			hashMap = new HashMap<String, String>();
			hashMap.put( "apiProject", escapeHtml( apiHwProject.getApiProject()));
			hashMap.put( "rowspan.apiProject", String.valueOf( rowSpanApiProject));
			
			for ( ApiHwDetailHistory apiHwDetailHistory : vApiHwDetailHistory ) {
				Vector<ApiHwTestPurpose> vApiHwTestPurpose = apiHwDetailHistory.getApiHwTestPurpose();

				// Within a test case, secondRun says whether its first failing row is still to
				// come, and rowSpanTcName counts its failing rows. Example: cases A with 2
				// failures, B with none and C with 1 give rowspan.apiProject 3. A's rows render
				// with FAILED_LIST and then ROWSPAN2, B adds nothing, and C's row uses ROWSPAN1
				// with rowspan.tcName 1.
				boolean secondRun = true;
				int rowSpanTcName = 0;
				
				// rowspan counts all purposes in the case, passing ones included, unlike
				// rowspan.tcName.
				hashMap.put( "rowspan", String.valueOf( vApiHwTestPurpose.size()));
				hashMap.put( "tcName", escapeHtml( getTCName( apiHwDetailHistory.getTcName())));
				
				for ( ApiHwTestPurpose apiHwTestPurpose : vApiHwTestPurpose ) {
					if ( apiHwTestPurpose.getTpResult().equalsIgnoreCase("TC Error") || apiHwTestPurpose.getTpResult().equalsIgnoreCase("fail") ) {
						rowSpanTcName++;
					}
				}

				for ( ApiHwTestPurpose apiHwTestPurpose : vApiHwTestPurpose ) {
					if ( apiHwTestPurpose.getTpResult().equalsIgnoreCase("TC Error") || apiHwTestPurpose.getTpResult().equalsIgnoreCase("fail") ) {

						String tpResult = apiHwTestPurpose.getTpResult();
						if(tpResult.equalsIgnoreCase("TC Error")){
							tpResult = "FAIL";
						}

						hashMap.put( "tdBGColor", apiHwTestPurpose.getTpResultColor());
						hashMap.put( "tpName", escapeHtml( apiHwTestPurpose.getTpName()));
                        hashMap.put( "tpResult", escapeHtml( tpResult));
                        hashMap.put( "errorType", escapeHtml( apiHwTestPurpose.getErrorType()));
						hashMap.put( "details", getDetailsString( apiHwTestPurpose.getvDetails(), apiHwTestPurpose.getTpResult(), apiHwTestPurpose.getErrorType(), true) );
						hashMap.put( "executeTime", escapeHtml( apiHwTestPurpose.getExecuteTime()));

						if ( firstRun ) {
							hashMap.put( "rowspan.tcName", String.valueOf( rowSpanTcName));
							htmlDetail += Util.replacePattern( DETAIL_HISTORY_FAILED_LIST, hashMap) + "\n";
							firstRun = secondRun = false;
						} else if ( !firstRun && secondRun ) {
							hashMap.put( "rowspan.tcName", String.valueOf( rowSpanTcName));
							htmlDetail += Util.replacePattern( DETAIL_HISTORY_FAILED_LIST_ROWSPAN1, hashMap) + "\n";
							secondRun = false;
						} else {
							htmlDetail += Util.replacePattern( DETAIL_HISTORY_FAILED_LIST_ROWSPAN2, hashMap) + "\n";
						}
					}
				}

				// Runs the placeholder replacement again over all text built so far, header
				// included, using this test case's map.
				htmlDetail = Util.replacePattern( htmlDetail, hashMap) + "\n";
			}
		}

		htmlDetail += Util.replacePattern( DETAIL_HISTORY_FAILED_FOOTER) + "\n";
		// Like the header, the page footer belongs only to a written page, not to the fragment.
		htmlDetail += writeHtml ? HtmlReader.getHtmlFooter() + "\n" : "";

		return writeHtml ? (Util.fileWrite( apiHwPath + "/" + detailFailedHtml, htmlDetail) ? apiHwPath + "/" + detailFailedHtml : null) : htmlDetail;
	}

	/**
	 * Maps a result and error type to a one-line headline. Only 'Build Error' with one of four
	 * error types, and 'TC Error', give text, matched case-sensitively. Anything else, including a
	 * fail result, gives an empty string.
	 */
	public static String getErrorMessage(String tpResult, String errType, String boldStart, String boldEnd, String endLine)
	{
		String str = "";
		if ("Build Error".equals(tpResult)) {
			if ( "no such file .c".equals(errType) ) {
				str = boldStart + "No source file" + boldEnd + endLine;
			}else if ( "no such file .i".equals(errType) ) {
				str = boldStart + "No intermediate file" + boldEnd + endLine;
			}else if ( "build error".equals(errType) ) {
				str = boldStart + "Build failed" + boldEnd + endLine;
			} else if ( "parse error".equals(errType) ) {
				str = boldStart + "Parsing failed" + boldEnd + endLine;
			}
		}
		else if ("TC Error".equals(tpResult)) {
			str = boldStart + "TC syntax error" + boldEnd + endLine;
		}

		return str;
	}
	
	/**
	 * Public plain-text entry point: values from details are used without HTML escaping, whatever
	 * markers are passed in.
	 */
	public static String getTypeMessage(Details details, String boldStart, String boldEnd, String endLine)
	{
		return typeMessage(details, boldStart, boldEnd, endLine, false);
	}

	/**
	 * CheckFail gives api and message, location and name lines. The comparison types state what
	 * the API returned against the expected criterion, with an operator between them. In plain
	 * mode, CheckNotEqual with api 'foo', actual '3' and criterion '5' gives 'foo : returned 3,
	 * and !=5 was expected. ', then the location line. An unknown type prints only the api name
	 * before the location.
	 */
	private static String typeMessage(Details details, String boldStart, String boldEnd, String endLine, boolean isHTML)
	{
		StringBuilder str = new StringBuilder(1024);
		String checkType = details.getCheckType();
		String message = isHTML ? escapeHtml(details.getMessage()) : details.getMessage();
		String fileName = isHTML ? escapeHtml(details.getFileName()) : details.getFileName();
		String funcName = isHTML ? escapeHtml(details.getFuncName()) : details.getFuncName();
		String errorApi = isHTML ? escapeHtml(details.getErrorApi()) : details.getErrorApi();
		String fileLine = isHTML ? escapeHtml(details.getFileLine()) : details.getFileLine();
		if ( "CheckFail".equals(checkType) ) {
			str.append(boldStart + errorApi + " : " + message + "." + boldEnd + endLine);								
			str.append("TC Location : " + fileName +" : "+ fileLine + endLine);
			str.append("TC Name : " +funcName);
		}
		else {
			String actual = isHTML ? escapeHtml(details.getActual()) : details.getActual();
			String criterion = isHTML ? escapeHtml(details.getCriterion()) : details.getCriterion();
			str.append(boldStart + errorApi);
			String commentStart = " : returned " + actual +", and ";
			String commentEnd = criterion + " was expected. " + boldEnd + endLine;
			if ("CheckLess".equals(checkType) ) {											
				str.append( commentStart + "<" + commentEnd);									
			}	
			else if ("CheckLessEqual".equals(checkType) ) {									
				str.append( commentStart + "<=" + commentEnd);									
			}		
			else if ( "CheckGreater".equals(checkType) ) {									
				str.append( commentStart + ">" + commentEnd);									
			}	 
			else if ( "CheckGreaterEqual".equals(checkType) ) {								
				str.append( commentStart + ">=" + commentEnd);									
			}	
			else if ( "CheckEqual".equals(checkType) ) {									
				str.append( commentStart + commentEnd);									
			}	
			else if ( "CheckNotEqual".equals(checkType) ) {									
				str.append( commentStart + "!=" + commentEnd);									
			} else {											
				str.append( boldEnd + endLine);												
			}													
			str.append("TC Location : " + fileName +" : "+ fileLine + endLine);
			// Here TC Name and Message lines are added only when present. In the CheckFail branch
			// they are always printed, and a null value appears as the text 'null'.
			if ( funcName != null) {
				str.append("TC Name : " +funcName + endLine);								
			}
			if ( message != null) {
				str.append("Message : "+ message);																
			}
		}
		return str.toString();
	}

	/**
	 * Joins the headline from getErrorMessage with one block per non-null Details entry, separated
	 * by endLine. HTML mode uses <br> and <b>; plain mode uses newlines and no bold. Returns null
	 * when vDetails is null, even for a TC Error.
	 */
	public static String getDetailsString( Vector<Details> vDetails, String tpResult, String errType, boolean isHTML )
	{
		if ( vDetails == null ) return null;
		
		StringBuilder str = new StringBuilder(1024);
		String endLine;
		String boldStart = "";
	    String boldEnd = "";
		if ( isHTML ) {
			endLine = "<br>";
			boldStart = "<b>";
			boldEnd = "</b>";
		} else {
			endLine = "\n";
		}

		str.append(getErrorMessage(tpResult, errType, boldStart, boldEnd, endLine));
		
		for ( int i=0; i < vDetails.size(); i++ ) {
			Details details = vDetails.get( i);
			
			// A null entry adds nothing, not even its separator.
			if ( details != null ) {
				String checkType = details.getCheckType();
				String message = isHTML ? escapeHtml(details.getMessage()) : details.getMessage();
				
				if ( checkType != null ) {
					str.append(typeMessage(details, boldStart, boldEnd, endLine, isHTML));
				}
				else {
					String systemMessage = isHTML ? escapeHtml(details.getSystemMessage()) : details.getSystemMessage();
					// The generic headline appears only for a 'fail' result whose first entry has
					// no check type. getErrorMessage yields nothing for fail, so the builder is
					// still empty at that point.
					if ( i == 0 && "fail".equalsIgnoreCase(tpResult) && str.toString().isEmpty() ) {
						str.append(boldStart + "Test result is different from expected value" + boldEnd + endLine);
					}
					if ( message != null && !"".equals(message)) {
						str.append( "Message : "+ message);
						if ( systemMessage != null && !"".equals(systemMessage) ) {
							str.append( endLine + systemMessage);
						}

					} else {
						if ( systemMessage != null && !"".equals(systemMessage) ) {
							str.append( systemMessage);
						}
					}
					// The re-implement note follows the last entry only when that entry has no
					// check type.
					if ( i == vDetails.size() -1 && "fail".equalsIgnoreCase(tpResult) ) {
						str.append( endLine);
						str.append( "* TC should be re-implemented with 'Common Error Log'." + endLine);
					}

				}
				if ( i < vDetails.size() -1 ) {
					str.append( endLine);
				}
			}
		}

		// For a TC Error, a final Message line is added straight after the last entry, with no
		// separator. An error type other than 'null' or 'signature' leaves it as 'Message : ' with
		// nothing after.
		if ( "TC Error".equals( tpResult) ) {
			String tcErrorMsg = "";
			if ( "null".equals( errType) ) {
				tcErrorMsg = "'testlist' must end with NULL element" + endLine;
			} else if ( "signature".equals( errType) ) {
				tcErrorMsg = "TC signature must be void func()" + endLine;
			}

			str.append( "Message : " + tcErrorMsg);
		}
		
		return str.toString();
	}
	
	/**
	 * Replaces the five HTML-special characters with entities and returns null for null. For
	 * example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
	 */
	private static String escapeHtml( String value)
	{
		if ( value == null ) return null;
		StringBuilder sb = new StringBuilder( value.length());
		for ( int i = 0; i < value.length(); i++ ) {
			char c = value.charAt( i);
			switch ( c ) {
			case '&': sb.append( "&amp;"); break;
			case '<': sb.append( "&lt;"); break;
			case '>': sb.append( "&gt;"); break;
			case '"': sb.append( "&quot;"); break;
			case '\'': sb.append( "&#39;"); break;
			default: sb.append( c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns chart data for the projects with the most failures, counting fail plus TC error.
	 * 'rank' and 'framework' cover at most listCount projects, 'minData' is given, and 'maxData'
	 * is the largest count plus 10. Returns null when getApiHwXmlFiles returns null. Example:
	 * counts A 5, B 9 and C 2 with listCount 2 give rank '9,5', framework '|A|B' and maxData 19.
	 */
	public static HashMap<String, String> getFailedTop( String apiHwPath, int listCount)
	{
		Vector<ApiHwProject> vApiHwProject = getApiHwXmlFiles( apiHwPath);
		
		if ( vApiHwProject == null ) {
			return null;
		}
		
		int rankCounts[] = new int[vApiHwProject.size()];
		String frameworks[] = new String[vApiHwProject.size()];
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String rankStr = "";
		String frameworkStr = "";
		// minData starts at 0, so it stays 0 unless some count is negative.
		int minData = 0;
		int maxData = 0;
		
		for ( int i=0; i < vApiHwProject.size(); i++ ) {
			ApiHwProject apiHwProject = vApiHwProject.get( i);
			rankCounts[i] = Util.nullInt( apiHwProject.getFailCount()) + Util.nullInt( apiHwProject.getTcErrorCount());
			frameworks[i] = apiHwProject.getApiProject();
			
			if ( rankCounts[i] < minData ) {
				minData = rankCounts[i];
			}
			if ( rankCounts[i] > maxData ) {
				maxData = rankCounts[i];
			}
		}
		
		// sort by failure count, highest first
		for ( int i=0; i < rankCounts.length; i++ ) {
			// Swapping whenever position i holds the larger count leaves both arrays in descending
			// order, with each name moved along with its count. Equal counts get no defined order.
			for ( int j=0; j < rankCounts.length; j++ ) {
				if ( rankCounts[i] > rankCounts[j] ) {
					int rank = rankCounts[j];
					String framework = frameworks[j];
					rankCounts[j] = rankCounts[i];
					frameworks[j] = frameworks[i];
					rankCounts[i] = rank;
					frameworks[i] = framework;
				}
			}
		}
		
		// listCount caps the entries looked at. A blank or null name is skipped but still uses up
		// one of those places, and a listCount of 0 or less gives empty strings.
		int loop = rankCounts.length > listCount ? listCount : rankCounts.length;
        for ( int i=0; i < loop; i++) {
        	if ( frameworks[i] == null || frameworks[i].trim().equals("") ) {
        		continue;
        	}

        	// rank lists counts highest first, comma separated. framework lists the same names in the
        	// opposite order, each preceded by '|'. Entries with a blank name are skipped in both.
        	rankStr += (rankStr.equals("") ? "" : ",") + rankCounts[i];
        	frameworkStr = "|" + frameworks[i] + frameworkStr;
		}
		
		hashMap.put( "minData", String.valueOf( minData));
        hashMap.put( "maxData", String.valueOf( maxData + 10));
        hashMap.put( "rank", rankStr);
        hashMap.put( "framework", frameworkStr);
		
        return hashMap;
	}
}
