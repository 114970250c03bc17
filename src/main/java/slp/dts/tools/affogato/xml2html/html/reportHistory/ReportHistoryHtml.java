/*
 * Builds a report-history page from the summary files found under a report folder and writes it
 * there as summaryReport.his. writeHtml parses every summary file and turns the per-file failure
 * totals into chart data. It then keeps the last numOfPlans summaries and fills three templates
 * with them: a header, a per-category test-case table and an application-result table. The two
 * private helpers build the count cells and chart cells for one category of one summary. Templates
 * are read once when the class loads and are filled through Util.replacePattern, each with its own
 * key map.
 */
package slp.dts.tools.affogato.xml2html.html.reportHistory;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;
import slp.dts.tools.affogato.xml2html.parser.Summary;
import slp.dts.tools.affogato.xml2html.vo.SummaryAppResult;
import slp.dts.tools.affogato.xml2html.vo.SummaryReport;
import slp.dts.tools.affogato.xml2html.vo.SummaryTCResult;
import slp.dts.tools.affogato.xml2html.vo.SummaryVO;

public class ReportHistoryHtml {
	/**
	 * The three HTML templates are read once, at class load, from resources stored beside this
	 * class; writeHtml fills each one with a separate key map.
	 */
	private static final String REPORT_HISTORY = Util.fileRead(ReportHistoryHtml.class.getResourceAsStream("ReportHistory.html"));
	private static final String TC_RESULT = Util.fileRead(ReportHistoryHtml.class.getResourceAsStream("TCResult.html"));
	private static final String APP_RESULT = Util.fileRead(ReportHistoryHtml.class.getResourceAsStream("AppResult.html"));
	/**
	 * Output file name, joined to reportPath with a slash when the page is written.
	 */
	private static String mainHtml = "summaryReport.his";
	
	/**
	 * Builds four right-aligned cells: total, passed, failed and not executed. Test-case errors
	 * are added to both the total and the failed count, so total 10, failed 3 and tcError 2 show
	 * as 12 and 5; passed and not-executed are shown as given.
	 */
	private String getTCCount(SummaryTCResult summaryTCResult) {
		int totalSum = 0;
		String total = "";
		totalSum += Util.nullInt(summaryTCResult.getTotal());
		totalSum += Util.nullInt(summaryTCResult.getTcError());
		total = Integer.toString(totalSum);

		int failSum = 0;
		String fail = "";
		failSum += Util.nullInt(summaryTCResult.getFailed());
		failSum += Util.nullInt(summaryTCResult.getTcError());
		fail = Integer.toString(failSum);

		return "<td style='text-align:right;padding-right:15px;'>" + Util.numberComma(total) + "</td>\n"
			+ "<td style='text-align:right;padding-right:15px;color:blue;'>" + Util.numberComma(summaryTCResult.getPassed()) + "</td>\n"
			+ "<td style='text-align:right;padding-right:15px;color:red;'>" + Util.numberComma(fail) + "</td>\n"
			+ "<td style='text-align:right;padding-right:15px;color:darkorange;'>" + Util.numberComma(summaryTCResult.getNotExecuted()) + "</td>\n";
	}

	/**
	 * Emits one cell spanning the four count columns, whose script queues a graphDraw call on
	 * onLoadFunc, so the page template must define both. The cell id is gubun plus the file
	 * timestamp. The three percentages use the same error-adjusted total and failed sums as
	 * getTCCount, and the graph width is 500.
	 */
	private String getTCGraph(SummaryVO summaryVO, SummaryTCResult summaryTCResult, String gubun) {
		int totalSum = 0;
		totalSum += Util.nullInt(summaryTCResult.getTotal());
		totalSum += Util.nullInt(summaryTCResult.getTcError());

		int failSum = 0;
		failSum += Util.nullInt(summaryTCResult.getFailed());
		failSum += Util.nullInt(summaryTCResult.getTcError());

		return "<td id='"+gubun+summaryVO.lastModify+"' colspan='4'>\n"
			+ "    <script>\n"
			+ "        onLoadFunc[onLoadFunc.length]=function(){\n"
			+ "            graphDraw('"+gubun+summaryVO.lastModify+"', 500, "+Util.getPercent(summaryTCResult.getPassed(), String.valueOf(totalSum))+", "+Util.getPercent(Integer.toString(failSum), String.valueOf(totalSum))+", "+Util.getPercent(summaryTCResult.getNotExecuted(), String.valueOf(totalSum))+");\n"
			+ "        };\n"
			+ "    </script>\n"
			+ "</td>\n"
			;
	}

	public String writeHtml(int numOfPlans, String reportPath) {
		// When the folder yields no files, nothing is written and null is returned.
		Vector<File> summaryXmlFiles = HtmlReader.getHistoryReportFolder(reportPath);

		if(summaryXmlFiles!=null && summaryXmlFiles.size()>0) {
			Vector<SummaryVO> vAllSummaryVO = new Vector<SummaryVO>();
			Vector<SummaryVO> vSummaryVO = new Vector<SummaryVO>();

			String dataStr = "";
			String xStr = "";
			int graphMin = 0, graphMax = 0;
			// np picks the middle x-axis label. For 5 files np is 2, so dates appear at indices 0,
			// 1 and 4. With one file np-1 is -1, so only index 0 gets a date.
			int np = summaryXmlFiles.size()/2;
			for(int i=0; i<summaryXmlFiles.size(); i++) {
				File reportSummaryFile = summaryXmlFiles.get(i);
				SummaryVO summaryVO = Summary.parse(reportSummaryFile.getAbsolutePath());
				// Folder name and file timestamp are stored on the parsed object because later
				// cells use them for titles, ids and date labels.
				summaryVO.folderName = reportSummaryFile.getParentFile().getName();
				summaryVO.lastModify = reportSummaryFile.lastModified();
				vAllSummaryVO.add(summaryVO);
				Vector<SummaryTCResult> vSummaryTCResult = summaryVO.getSummaryTCResult();
				int failed = 0;
				for(SummaryTCResult summaryTCResult: vSummaryTCResult) {
					//try-catch 정수 변환 예외처리
					int inFailed = 0;
					try {
						inFailed = Integer.parseInt(summaryTCResult.getFailed());
					} catch(Exception e) {}
					failed += inFailed;
					// The chart range follows the running per-file sums, so it covers every point
					// placed in dataStr. graphMin starts at 0, so it only moves for negative
					// values.
					if(graphMin > failed) graphMin = failed;
					if(graphMax < failed) graphMax = failed;
				}
				// Adds one comma-separated point per file, covering every file found and not just
				// the numOfPlans kept below.
				dataStr += failed + (i<summaryXmlFiles.size()-1 ? "," : "");
				// Each file adds "|" plus either a date or another "|", so unlabelled points still
				// get a separator.
				xStr += "|" + (((i == 0 || i == np-1 || i == summaryXmlFiles.size()-1)) ? Util.getHistoryDateTime(summaryVO.lastModify) : "|");
			}

			int init = 0, loop = vAllSummaryVO.size();
			// Keeps the last numOfPlans entries in the order the folder reader returned them: 7
			// files with numOfPlans 5 give init 2 and indices 2 to 6. A zero or negative
			// numOfPlans keeps none, which leaves the header fields empty.
			if(vAllSummaryVO.size() > numOfPlans) init = vAllSummaryVO.size() - numOfPlans;
			for(int i=init; i<loop; i++) {
				vSummaryVO.add(vAllSummaryVO.get(i));
			}

			String html = HtmlReader.getHtmlHeader("Report History") + "\n";
			HashMap<String, String> hashMap = new HashMap<String, String>();

			String version = "";
			String host = "";
			String testPlan = "";
			String runMode = "";
			String date = "";
			String countSubject = "";
			String apiCount = "";
			String apiGraph = "";
			String hwCount = "";
			String hwGraph = "";
			String appCount = "";
			String appGraph = "";
			String pcCount = "";
			String pcGraph = "";
			String totalExecutTimeStr = "";

			if(vSummaryVO!=null && vSummaryVO.size()>0) {
				// Header values come from the last kept summary.
				int index = vSummaryVO.size()>0 ? vSummaryVO.size()-1 : 0;
				SummaryReport summaryReport = vSummaryVO.get(index).getSummaryReport();
				version = summaryReport.getVersion();
				host = summaryReport.getHost();
				testPlan = summaryReport.getTestPlan();
				runMode = summaryReport.getRunMode();
			}

			hashMap.put("version", version);
			hashMap.put("host", host);
			hashMap.put("testPlan", testPlan);
			hashMap.put("runMode", runMode);
			hashMap.put("numOfPlans", String.valueOf(numOfPlans));
			html += Util.replacePattern(REPORT_HISTORY, hashMap) + "\n";

			// Each kept summary adds a four-cell date column to every row string, so all rows stay
			// aligned across summaries.
			for(SummaryVO summaryVO:vSummaryVO) {
				Vector<SummaryTCResult> vSummaryTCResult = summaryVO.getSummaryTCResult();

				boolean apiResult = false;
				boolean hwResult = false;
				boolean appResult = false;
				boolean pcResult = false;

				date += "<th rowspan='11' style='width:3px;padding:0px;background-color:#714613'></th>\n";
				date += "<th colspan='4'><a title='"+summaryVO.folderName+"'>"+Util.getHistoryDateTime(summaryVO.lastModify)+"</a></th>\n";
				countSubject += "<th style='padding:0px 10px 0px 10px;'>Total</th>\n"
					+ "<th style='padding:0px 10px 0px 10px;'>Passed</th>\n"
					+ "<th style='padding:0px 10px 0px 10px;'>Failed</th>\n"
					+ "<th style='padding:0px 10px 0px 10px;'>Not Executed</th>\n"
					;

				// Category names must match exactly and are case-sensitive; any other name adds
				// nothing.
				for(SummaryTCResult summaryTCResult:vSummaryTCResult) {
					if(summaryTCResult.getCompatibName().equals("Platform API")) {
						apiCount += getTCCount(summaryTCResult);
						apiGraph += getTCGraph(summaryVO, summaryTCResult, "api");
						apiResult = true;
					} else if(summaryTCResult.getCompatibName().equals("Hardware")) {
						hwCount += getTCCount(summaryTCResult);
						hwGraph += getTCGraph(summaryVO, summaryTCResult, "hw");
						hwResult = true;
					} else if(summaryTCResult.getCompatibName().equals("Application")) {
						appCount += getTCCount(summaryTCResult);
						appGraph += getTCGraph(summaryVO, summaryTCResult, "app");
						appResult = true;
					} else if(summaryTCResult.getCompatibName().equals("Performance")) {
						pcCount += getTCCount(summaryTCResult);
						pcGraph += getTCGraph(summaryVO, summaryTCResult, "pc");
						pcResult = true;
					}
				}

				// A category missing from this summary still gets four blank count cells and an
				// N/A graph cell, so later columns do not shift.
				if(!apiResult) {
					apiCount += "<td>&nbsp;</td>\n<td>&nbsp;</td>\n<td>&nbsp;</td>\n<td>&nbsp;</td>\n";
					apiGraph += "<td colspan='4' align='center'><font size='2'>N/A</font></td>\n";
				}
				if(!hwResult) {
					hwCount += "<td>&nbsp;</td>\n<td>&nbsp;</td>\n<td>&nbsp;</td>\n<td>&nbsp;</td>\n";
					hwGraph += "<td colspan='4' align='center'><font size='2'>N/A</font></td>\n";
				}
				if(!appResult) {
					appCount += "<td>&nbsp;</td>\n<td>&nbsp;</td>\n<td>&nbsp;</td>\n<td>&nbsp;</td>\n";
					appGraph += "<td colspan='4' align='center'><font size='2'>N/A</font></td>\n";
				}
				if(!pcResult) {
					pcCount += "<td>&nbsp;</td>\n<td>&nbsp;</td>\n<td>&nbsp;</td>\n<td>&nbsp;</td>\n";
					pcGraph += "<td colspan='4' align='center'><font size='2'>N/A</font></td>\n";
				}

				totalExecutTimeStr += "<td colspan='4' align='right' style='padding-right:35px;'><b>"+summaryVO.getSummaryReport().getTotalTime()+"</b></td>\n";
			}

			hashMap = new HashMap<String, String>();
			hashMap.put("graphMin", String.valueOf(graphMin));
			// Ten is added to the top of the chart range as headroom, so a peak of 30 failures
			// gives 40.
			hashMap.put("graphMax", String.valueOf(graphMax+10));
			hashMap.put("dataStr", dataStr);
			hashMap.put("xStr", xStr);
			hashMap.put("date", date);
			hashMap.put("countSubject", countSubject);
			hashMap.put("apiCount", apiCount);
			hashMap.put("apiGraph", apiGraph);
			hashMap.put("hwCount", hwCount);
			hashMap.put("hwGraph", hwGraph);
			hashMap.put("appCount", appCount);
			hashMap.put("appGraph", appGraph);
			hashMap.put("pcCount", pcCount);
			hashMap.put("pcGraph", pcGraph);
			hashMap.put("totalExecutTime", totalExecutTimeStr);
			html += Util.replacePattern(TC_RESULT, hashMap) + "\n";


			String subject = "";
			String list = "";
			String graphList = "";
			// date is reused for the application table, so it is cleared first; its separator
			// colour and row span differ from the test-case table.
			date = "";

			for(SummaryVO summaryVO:vSummaryVO) {
				SummaryAppResult summaryAppResult = summaryVO.getSummaryAppResult();

				date += "<th rowspan='4' style='width:3px;padding:0px;background-color:#538524'></th>\n";
				date += "<th colspan='4'><a title='"+summaryVO.folderName+"'>"+Util.getHistoryDateTime(summaryVO.lastModify)+"</a></th>\n";
				subject += "<th style='padding:0px 10px 0px 10px;'>Total</th>\n"
					+ "<th style='padding:0px 10px 0px 10px;'>Executed</th>\n"
					+ "<th style='padding:0px 10px 0px 10px;'>Abnormal</th>\n"
					+ "<th style='padding:0px 10px 0px 10px;'>Not Executed</th>\n"
					;

				list += "<td style='text-align:center;'>"+Util.numberComma(summaryAppResult.getTotal())+"</td>\n"
					+ "<td style='text-align:center;color:blue;'>"+Util.numberComma(summaryAppResult.getNormal())+"</td>\n"
					+ "<td style='text-align:center;color:red;'>"+Util.numberComma(summaryAppResult.getAbnormal())+"</td>\n"
					+ "<td style='text-align:center;color:darkorange;'>"+Util.numberComma(summaryAppResult.getNotExecuted())+"</td>\n"
					;

				// These graph cell ids use the folder name instead of the timestamp, with a width
				// of 300 and explicit legend labels.
				graphList += "<td id='TD"+summaryVO.folderName+"' colspan='4' style='padding:0px;'>\n"
					+ "    <script>\n"
					+ "        onLoadFunc[onLoadFunc.length]=function(){\n"
					+ "            graphDraw('TD"+summaryVO.folderName+"', 300, "+summaryAppResult.getNormalPer()+", "+summaryAppResult.getAbnormalPer()+", "+summaryAppResult.getNotExecutedPer()+", new Array('Executed', 'Abnormal', 'Not Executed'));\n"
					+ "        };\n"
					+ "    </script>\n"
					+ "</td>\n"
					;
			}

			hashMap = new HashMap<String, String>();
			hashMap.put("date", date);
			hashMap.put("subject", subject);
			hashMap.put("list", list);
			hashMap.put("graphList", graphList);
			html += Util.replacePattern(APP_RESULT, hashMap) + "\n";
			html += HtmlReader.getHtmlFooter() + "\n";

			// Returns the written path on success and null when Util.fileWrite reports failure.
			return Util.fileWrite(reportPath + "/" + mainHtml, html) ? reportPath + "/" + mainHtml : null;
		}

		return null;
	}

}
