/*
 * Renders the test summary page from a parsed summary XML, plus two side pages combining every
 * category's failed details and bluescreen content. writeHtml fills templates section by section:
 * run info, device properties two per row, one result row per compatibility category followed by a
 * Total row, chart data per category, and the application result with its popup layers. Category
 * data comes from ApiHwHtml or AppPcHtml depending on the category, with a type index of 0 or 1
 * choosing within each helper. It returns the paths of pages written, with the main report last.
 */
package slp.dts.tools.affogato.xml2html.html.report;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;
import slp.dts.tools.affogato.xml2html.html.apiHw.ApiHwHtml;
import slp.dts.tools.affogato.xml2html.html.appPc.AppPcHtml;
import slp.dts.tools.affogato.xml2html.parser.Summary;
import slp.dts.tools.affogato.xml2html.vo.SummaryAppResult;
import slp.dts.tools.affogato.xml2html.vo.SummaryDeviceInfo;
import slp.dts.tools.affogato.xml2html.vo.SummaryReport;
import slp.dts.tools.affogato.xml2html.vo.SummaryTCResult;
import slp.dts.tools.affogato.xml2html.vo.SummaryVO;

public class ReportHtml {

	/**
	 * Templates are loaded once at class initialization from resources beside this class.
	 */
	private static final String REPORT = Util.fileRead(ReportHtml.class.getResourceAsStream("Report.html"));
	private static final String DEVICE_INFO_HEADER = Util.fileRead(ReportHtml.class.getResourceAsStream("DeviceInfoHeader.html"));
	private static final String DEVICE_INFO_LIST = Util.fileRead(ReportHtml.class.getResourceAsStream("DeviceInfoList.html"));
	private static final String DEVICE_INFO_FOOTER = Util.fileRead(ReportHtml.class.getResourceAsStream("DeviceInfoFooter.html"));
	private static final String TC_RESULT_HEADER = Util.fileRead(ReportHtml.class.getResourceAsStream("TCResultHeader.html"));
	private static final String TC_RESULT_LIST = Util.fileRead(ReportHtml.class.getResourceAsStream("TCResultList.html"));
	private static final String TC_RESULT_FOOTER = Util.fileRead(ReportHtml.class.getResourceAsStream("TCResultFooter.html"));
	private static final String APP_RESULT = Util.fileRead(ReportHtml.class.getResourceAsStream("AppResult.html"));
	private static final String APP_RESULT_LAYER = Util.fileRead(ReportHtml.class.getResourceAsStream("AppResultLayer.html"));

	/**
	 * File names of the two combined pages; they are written in the summary XML's parent folder
	 * and used as relative links in the Total row.
	 */
	private static String summaryDetailTotalFailedHtml = "summaryDetailTotal_failed.html";
	private static String summaryDetailTotalCrashHtml = "summaryDetailTotal_bluescreen.html";
	
    /**
     * Adds four chart entries for one category to hashMap, each key suffixed with the type, e.g.
     * type '3' sets minData3, maxData3, rankStr3 and frameworkStr3. Types '1' and '2' read the top
     * 7 failures through ApiHwHtml, any other type through AppPcHtml. With no rank data, min and
     * max become '0' and the strings empty. The same map is returned so the calls can be chained.
     */
    private HashMap<String, String> getChartMap(String xmlPath, String type, HashMap<String, String> hashMap){
        HashMap<String, String> rankMap = (type.equals("1") || type.equals("2")) ? ApiHwHtml.getFailedTop(xmlPath, 7) : AppPcHtml.getFailedTop(xmlPath, 7); //Application(Type3), Performance(Type4)
        String minData = "0";
        String maxData = "0";
        String rankStr = ""; 
        String frameworkStr = "";
        
        if(rankMap != null){
            minData = rankMap.get("minData");
            maxData = rankMap.get("maxData");
            rankStr = rankMap.get("rank"); 
            frameworkStr = rankMap.get("framework");
        }
        
        hashMap.put("minData" + type, minData);
        hashMap.put("maxData" + type, maxData);
        hashMap.put("rankStr" + type, rankStr);
        hashMap.put("frameworkStr" + type, frameworkStr);
        
        return hashMap;
    }
	
	/**
	 * Concatenates the failure-detail fragments of the four categories, skipping any that come
	 * back null, into one page. Returns the written path, or null when the write fails.
	 */
	private String writeSummaryDetailResultTotal(String summaryXmlPath, String apiXmlPath, String hwXmlPath, String appXmlPath, String pcXmlPath){
		String htmlPath = HtmlReader.getParentPath(new File(summaryXmlPath)) + "/" + summaryDetailTotalFailedHtml;
        String html = HtmlReader.getHtmlHeader("Compatibility Test Failed Result") + "\n";
        String apiFailed = ApiHwHtml.getDetailFailed(apiXmlPath, 0); // Type1
        String hwFailed = ApiHwHtml.getDetailFailed(hwXmlPath, 1); // Type2
        String appFailed = AppPcHtml.getDetailFailed(appXmlPath, 0); // Type3
        String pcFailed = AppPcHtml.getDetailFailed(pcXmlPath, 1);  // Type4
        
        if(apiFailed != null){
        	html += apiFailed + "<br><br>";
        }
        
        if(hwFailed != null){
        	html += hwFailed + "<br><br>";
        }
        
        if(appFailed != null){
        	html += appFailed + "<br><br>";
        }
        
        if(pcFailed != null){
        	html += pcFailed + "<br><br>";
        }
        
        html += HtmlReader.getHtmlFooter() + "\n";
        
        return Util.fileWrite(htmlPath, html) ? htmlPath : null;
	}

	public List<String> writeHtml(String summaryXmlPath, String apiXmlPath, String hwXmlPath, String appXmlPath, String pcXmlPath, String logPath) {
		List<String> pathList = new ArrayList<String>();
		SummaryVO summaryVO = Summary.parse(summaryXmlPath);
		System.out.println("                              1");

		// A summary that cannot be parsed gives an empty list and no page at all.
		if(summaryVO == null) return pathList;

		String html = HtmlReader.getHtmlHeader("Report") + "\n";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String htmlPath = HtmlReader.getHtmlPath(new File(summaryXmlPath), "rpt");

		/**
		 * START Report
		 */
		SummaryReport summaryReport = summaryVO.getSummaryReport();
		hashMap.put("version", summaryReport.getVersion());
		hashMap.put("host", summaryReport.getHost());
		hashMap.put("testPlan", summaryReport.getTestPlan());
		hashMap.put("startTime", summaryReport.getStartTime());
		hashMap.put("endTime", summaryReport.getEndTime());
		hashMap.put("totalTime", summaryReport.getTotalTime());
		hashMap.put("tcVersion", summaryReport.getTcVersion());
		hashMap.put("runMode", summaryReport.getRunMode());

		html += Util.replacePattern(REPORT, hashMap) + "\n";
		System.out.println("                              3");

		/**
		 * START Device Information
		 */
		Vector<SummaryDeviceInfo> vSummaryDeviceInfo = summaryVO.getSummaryDeviceInfo();
		int ndx = 0; 

		hashMap = new HashMap<String, String>();
		html += Util.replacePattern(DEVICE_INFO_HEADER) + "\n";

		for(int i=0; i<vSummaryDeviceInfo.size(); i++){
			SummaryDeviceInfo summaryDeviceInfo = vSummaryDeviceInfo.get(i);
			// Even indexes fill slot 1 and odd indexes slot 2 of a row; a row is emitted after
			// each slot 2, so 5 entries give two full rows with entry 4 left waiting in slot 1.
			ndx = (i == 0 || i%2 == 0) ? 1 : (i%2)+1;
			hashMap.put("property" + "." + ndx, summaryDeviceInfo.getProperty());
			hashMap.put("value" + "." + ndx, summaryDeviceInfo.getValue());

			if(ndx == 2){
				html += Util.replacePattern(DEVICE_INFO_LIST, hashMap) + "\n";
				hashMap = new HashMap<String, String>();				
			}
		}

		// value가 홀수일때 빈 테이블 생성
		for(int i=ndx+1; i<= 2; i++){
			// Pads the open row: after an odd count ndx is 1, so slot 2 gets blanks and the row is
			// written; after an even count ndx is 2 and nothing runs; with no entries ndx stays 0
			// and one row of two blank pairs is written.
			hashMap.put("property" + "." + i, "&nbsp;");
			hashMap.put("value" + "." + i, "&nbsp;");

			if(i == 2){
				html += Util.replacePattern(DEVICE_INFO_LIST, hashMap) + "\n";
			}
		}

		html += Util.replacePattern(DEVICE_INFO_FOOTER) + "\n";

		/**
		 * START TC Result
		 */
		Vector<SummaryTCResult> vSummaryTCResult = summaryVO.getSummaryTCResult();
		int totalSum = 0;
		int passSum = 0;
		int failSum = 0;
		int neSum = 0;
		int crashSum = 0;
		int errorSum = 0;
		List<String> bluescreenContentList = new ArrayList<String>();

		html += Util.replacePattern(TC_RESULT_HEADER, hashMap) + "\n";

		// One result row per category, in the order the summary lists them.
		for(SummaryTCResult summaryTCResult : vSummaryTCResult) {
			String compatibName = summaryTCResult.getCompatibName();
			// Test-case errors count as failures here and are also added to the total below, e.g.
			// 3 failed, 2 errors and a total of 10 show 5 failed out of 12.
			Integer failedCnt = Util.nullInt(summaryTCResult.getFailed()) + Util.nullInt(summaryTCResult.getTcError());
			String failedCntAnc = Util.numberComma(failedCnt.toString());
			Map<String, String> bluescreenMap = new HashMap<String, String>();
			int crashCnt = 0;
			String crashCntAnc = "0";

			// The category name picks the folder the links point to and the helper that supplies
			// bluescreen data; a name matching none of the four keeps plain text, a zero crash
			// count and an empty bluescreen map.
			if(compatibName.equals("Platform API")) {
				compatibName = "<a href='APICompatibility/scenario.html'>" + compatibName + "</a>";
				failedCntAnc = "<a href='APICompatibility/scenario_failed.html' style='color:red;'>" + failedCntAnc + "</a>";
				bluescreenMap = ApiHwHtml.getBluescreenContent(apiXmlPath, 0, logPath);
	        	// The helper's map must hold an integer string under 'count', since
	        	// Integer.parseInt throws on anything else.
	        	crashCnt = Integer.parseInt(bluescreenMap.get("count"));			
        		crashCntAnc = (crashCnt > 0) ? "<a href='" + ApiHwHtml.getBluescreenSummaryPath(0) + "'>" + crashCnt + "</a>" : "0";
			} else if(compatibName.equals("Hardware")) {
				compatibName = "<a href='HWCompatibility/scenario.html'>" + compatibName + "</a>";
				failedCntAnc = "<a href='HWCompatibility/scenario_failed.html' style='color:red;'>" + failedCntAnc + "</a>";
				bluescreenMap = ApiHwHtml.getBluescreenContent(hwXmlPath, 1, logPath);
	        	crashCnt = Integer.parseInt(bluescreenMap.get("count"));			
        		crashCntAnc = (crashCnt > 0) ? "<a href='" + ApiHwHtml.getBluescreenSummaryPath(1) + "'>" + crashCnt + "</a>" : "0";
			} else if(compatibName.equals("Application")) {
				compatibName = "<a href='AppCompatibility/refApp.html'>" + compatibName + "</a>";
				failedCntAnc = "<a href='AppCompatibility/refApp_failed.html' style='color:red;'>" + failedCntAnc + "</a>";
				bluescreenMap = AppPcHtml.getBluescreenContent(appXmlPath, 0, logPath);
	        	crashCnt = Integer.parseInt(bluescreenMap.get("count"));			
        		crashCntAnc = (crashCnt > 0) ? "<a href='" + AppPcHtml.getBluescreenSummaryPath(0) + "'>" + crashCnt + "</a>" : "0";
			} else if(compatibName.equals("Performance")) {
				compatibName = "<a href='PMCompatibility/refApp.html'>" + compatibName + "</a>";
				failedCntAnc = "<a href='PMCompatibility/refApp_failed.html' style='color:red;'>" + failedCntAnc + "</a>";
				bluescreenMap = AppPcHtml.getBluescreenContent(pcXmlPath, 1, logPath);
	        	crashCnt = Integer.parseInt(bluescreenMap.get("count"));			
        		crashCntAnc = (crashCnt > 0) ? "<a href='" + AppPcHtml.getBluescreenSummaryPath(1) + "'>" + crashCnt + "</a>" : "0";
			}
			System.out.println("                              4");

			// Bluescreen pages written by the helper join the result list, and each category's
			// content fragment is kept for the combined crash page written after the loop.
			String tempStr = bluescreenMap.get("htmlPath");
    		if(tempStr != null) pathList.add(tempStr);
			tempStr = bluescreenMap.get("csHtmlPath");
    		if(tempStr != null) pathList.add(tempStr);
			tempStr = bluescreenMap.get("content");
    		if(tempStr != null) bluescreenContentList.add(tempStr);

			// Totals follow the same rule as each row: errors go into both the total and the
			// failed sums, while build errors are summed separately.
			totalSum += Util.nullInt(summaryTCResult.getTotal());
			totalSum += Util.nullInt(summaryTCResult.getTcError());
			passSum += Util.nullInt(summaryTCResult.getPassed());
			failSum += Util.nullInt(summaryTCResult.getFailed());
			failSum += Util.nullInt(summaryTCResult.getTcError());
			neSum += Util.nullInt(summaryTCResult.getNotExecuted());
			crashSum += crashCnt;
			errorSum += Util.nullInt(summaryTCResult.getBuildError());
			
            Integer error = Util.nullInt(summaryTCResult.getBuildError());
            Integer totalCnt = Util.nullInt(summaryTCResult.getTotal()) + Util.nullInt(summaryTCResult.getTcError());
			
			hashMap = new HashMap<String, String>();
			hashMap.put("compatibName", compatibName);
			hashMap.put("total", Util.numberComma(totalCnt.toString()));
			hashMap.put("passed", Util.numberComma(summaryTCResult.getPassed()));
			
			// A zero failure count is shown as plain '0' instead of a link.
			hashMap.put("failed", (failedCnt > 0) ? failedCntAnc : "0");
			hashMap.put("notExecuted", Util.numberComma(summaryTCResult.getNotExecuted()));
			hashMap.put("crash", crashCntAnc);
			hashMap.put("error", Util.numberComma(error.toString()));
			
			// Percentages use the error-inclusive total, so 9 passed is measured against 12, not
			// the raw total of 10.
			hashMap.put("passedPer", Util.getPercent(summaryTCResult.getPassed(), String.valueOf(totalCnt)));
			hashMap.put("failedPer", Util.getPercent(failedCnt.toString(), String.valueOf(totalCnt)));
			hashMap.put("notExecutedPer", Util.getPercent(summaryTCResult.getNotExecuted(), String.valueOf(totalCnt)));

			html += Util.replacePattern(TC_RESULT_LIST, hashMap) + "\n";
		}

		System.out.println("                              5");
        String summaryDetailFile = writeSummaryDetailResultTotal(summaryXmlPath, apiXmlPath, hwXmlPath, appXmlPath, pcXmlPath);
		// The crash page is written even when no category produced content, leaving just header
		// and footer.
		String bluescreenHtmlPath = HtmlReader.getParentPath(new File(summaryXmlPath)) + "/" + summaryDetailTotalCrashHtml;
		String bluescreenHtml = HtmlReader.getHtmlHeader("Bluescreen Info") + "\n";
		for(String content : bluescreenContentList) {
			bluescreenHtml = bluescreenHtml + content + "<br><br>";
		}
		bluescreenHtml = bluescreenHtml + HtmlReader.getHtmlFooter() + "\n";
		if(Util.fileWrite(bluescreenHtmlPath, bluescreenHtml)) pathList.add(bluescreenHtmlPath);			
		if(summaryDetailFile != null) pathList.add(summaryDetailFile);

		hashMap = new HashMap<String, String>();
		hashMap.put("compatibName", "Total");
		hashMap.put("total", Util.numberComma(String.valueOf(totalSum)));
		hashMap.put("passed", Util.numberComma(String.valueOf(passSum)));
		// The Total row links to the two combined pages only when the matching sum is above zero.
		hashMap.put("failed", (failSum > 0) ? "<a href='" + summaryDetailTotalFailedHtml +  "' style='color:red;'>" + Util.numberComma(String.valueOf(failSum)) + "</a>" : "0");
		hashMap.put("notExecuted", Util.numberComma(String.valueOf(neSum)));
		hashMap.put("crash", (crashSum > 0) ? "<a href='" + summaryDetailTotalCrashHtml + "'>" + Util.numberComma(String.valueOf(crashSum)) + "</a>" : "0");
		hashMap.put("error", Util.numberComma(String.valueOf(errorSum)));
		hashMap.put("passedPer", Util.getPercent(String.valueOf(passSum), String.valueOf(totalSum)));
		hashMap.put("failedPer", Util.getPercent(String.valueOf(failSum), String.valueOf(totalSum)));
		hashMap.put("notExecutedPer", Util.getPercent(String.valueOf(neSum), String.valueOf(totalSum)));

		html += Util.replacePattern(TC_RESULT_LIST, hashMap) + "\n";

		/**
		 * START TC Result Footer
		 */
        hashMap = new HashMap<String, String>();
            
		// One map gathers the chart keys of all four types, which stay apart because each call
		// suffixes its keys with the type number.
		hashMap = getChartMap(apiXmlPath, "1", hashMap);
        hashMap = getChartMap(hwXmlPath, "2", hashMap);
        hashMap = getChartMap(appXmlPath, "3", hashMap);
        hashMap = getChartMap(pcXmlPath, "4", hashMap);
        // Marks each category that appears in the summary with a 'distinct' value for the footer
        // template.
        for (SummaryTCResult summaryTCResult : vSummaryTCResult) {
        	String compatibName = summaryTCResult.getCompatibName();

        	if(compatibName.equals("Platform API")) hashMap.put("distinctAPI", "distinct");
        	if(compatibName.equals("Hardware")) hashMap.put("distinctHard", "distinct");
        	if(compatibName.equals("Application")) hashMap.put("distinctApp", "distinct");
        	if(compatibName.equals("Performance")) hashMap.put("distinctPerf", "distinct");
        }

		html += Util.replacePattern(TC_RESULT_FOOTER, hashMap) + "\n";

		/**
		 * START Application Result
		 */
		SummaryAppResult summaryAppResult = summaryVO.getSummaryAppResult();

		hashMap = new HashMap<String, String>();
		hashMap.put("total", Util.numberComma(summaryAppResult.getTotal()));
		hashMap.put("normal", Util.numberComma(summaryAppResult.getNormal()));
		// Abnormal and not-executed counts become popup links to the layers filled in the next
		// section.
		hashMap.put("abnormal", getResultAnchor(summaryAppResult.getAbnormal(), "abnormal_layer"));
		hashMap.put("notExecuted", getResultAnchor(summaryAppResult.getNotExecuted(), "ne_layer"));
		hashMap.put("normalPer", summaryAppResult.getNormalPer());
		hashMap.put("abnormalPer", summaryAppResult.getAbnormalPer());
		hashMap.put("notExecutedPer", summaryAppResult.getNotExecutedPer());

		html += Util.replacePattern(APP_RESULT, hashMap) + "\n";

		/**
		 * START Application Result Layer
		 */
		hashMap = new HashMap<String, String>();
		hashMap.put("abnormalStr", getResultLayer(summaryAppResult.getAbnormalList()));
		hashMap.put("notExecutedStr", getResultLayer(summaryAppResult.getNotExecutedList()));

		html += Util.replacePattern(APP_RESULT_LAYER, hashMap) + "\n";

		html += HtmlReader.getHtmlFooter() + "\n";

		System.out.println("                              7");
		// The main report path is added last, and only if its write succeeded.
		if(Util.fileWrite(htmlPath, html)) pathList.add(htmlPath);
		
		return pathList;
	}


	/**
	 * Returns a link whose click calls popupOpen with the given layer name when num parses to a
	 * positive integer; zero, negative or non-numeric input such as 'n/a' gives '0'.
	 */
	private String getResultAnchor(String num, String layerName){
		try{
			int n = Integer.parseInt(num);
			return (n > 0) ? "<a onclick=\"popupOpen('" + layerName +"');\" style='cursor:pointer;'>" + Util.numberComma(num) + "</a>" : "0";
		}catch(Exception e){
			return "0";
		}
	}

	/**
	 * Builds table rows numbered from 1 for a popup layer. More than five items are wrapped in a
	 * fixed-height scrolling div with its own inner table, while five or fewer become plain rows.
	 * An empty list returns an empty string.
	 */
	private String getResultLayer(List<String> list){
		String content = "";

		if(list.size() > 5){
			content = 
					"            <tr>\n" + 
							"                <td colspan='2' style='padding:0px;border:0px;'>\n" +
							"                    <div style='width:430px;height:155px;overflow:auto;margin:0px;padding:0px;border:0px;'>\n" +
							"                        <table border='0' width='412' cellspacing='0' cellpadding='0' class='title'>\n";
		}
		
		for(int i=0; i<list.size(); i++){
			String str = list.get(i);
			if(list.size() > 5){
				content += 
						"                            <tr>\n" +
								"                                <td width='69' style='text-align:center;padding:0px;'>" + (i+1) + "</td>\n" +
								"                                <td>"+ str +"</td>\n" +
								"                            </tr>\n";
			}else{
				content += 
						"            <tr>\n" +
								"                <td style='text-align:center;padding:0px;'>" + (i+1) + "</td>\n" +
								"                <td>"+ str +"</td>\n" +
								"            </tr>";
			}

		}

		if(list.size() > 5){
			content +=
					"                        </table>\n" + 
							"                    </div>\n" +
							"                </td>\n" + 
							"            </tr>";
		}

		return content;
	}

}
