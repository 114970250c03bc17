/*
 * Tests GFProc's summary report, built from summary.xml and the run's four result folders, and its
 * log report, built from the LOG_1 folder. Pages are read back to check the device table, per-kind
 * and total rows, failure ranks and the abnormal and not-executed lists. GFProcArg is checked for
 * when the summary may run and for how later arguments and a bad plan count are handled.
 */
package slp.dts.tools.affogato.xml2html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import slp.dts.tools.affogato.Reports;

public class SummaryLogReportTest extends ReportTest {

	/**
	 * The log path is the seventh element, so a test can replace args[6] to change only it.
	 */
	String[] summaryArgs(String summaryXml) {
		return new String[] { "sr=true", "sxf=" + summaryXml, "apixf=" + report + "/APICompatibility", "hwxf=" + report + "/HWCompatibility",
				"appxf=" + report + "/AppCompatibility", "perxf=" + report + "/PMCompatibility", "lop=" + log };
	}

	@Test
	public void summaryReportWritesTheReportAndItsTotals() throws Exception {
		String out = gfproc(summaryArgs(report + "/summary.xml"));
		assertPrinted(out, "summary", report, "scenarioAPIBluescreen.html", "APICompatibility/alarmd.cs_summary_bluescreen.html", "scenarioHWBluescreen.html",
				"refAPPBluescreen.html", "refPMBluescreen.html", "summaryDetailTotal_bluescreen.html", "summaryDetailTotal_failed.html", "summary.rpt");
		String rpt = Reports.read(new File(report, "summary.rpt"));
		assertTrue(rpt.contains("<td>host1</td>"));
		// Device fields are laid out two per row, and an odd last field is padded with nbsp cells.
		assertTrue(rpt.contains("<tr><th>Model</th><td>M1</td><th>Kernel</th><td>K2</td></tr>\n<tr><th>Memory</th><td>512MB</td><th>&nbsp;</th><td>&nbsp;</td></tr>"));
		// failed 2 + 1 TC error of 10 + 1 TC error
		assertTrue(rpt.contains("<tr><td><a href='APICompatibility/scenario.html'>Platform API</a></td><td>11</td><td style='color:blue'>7</td><td style='color:red'><a href='APICompatibility/scenario_failed.html' style='color:red;'>3</a></td><td>1</td><td><a href='scenarioAPIBluescreen.html'>1</a></td><td>1</td><td>63.63</td><td>27.27</td><td>9.09</td></tr>"));
		// The total adds the four kinds; its shares are cut to two decimals of 44: 28 is 63.63, 9
		// is 20.45 and 4 is 9.09.
		assertTrue(rpt.contains("<tr><td>Total</td><td>44</td><td style='color:blue'>28</td><td style='color:red'><a href='summaryDetailTotal_failed.html' style='color:red;'>9</a></td><td>4</td><td><a href='summaryDetailTotal_bluescreen.html'>4</a></td><td>4</td><td>63.63</td><td>20.45</td><td>9.09</td></tr>"));
		assertTrue(rpt.contains("<tr class='rankdistinct'><td>Platform API</td><td>2,1</td><td>|Browser|Alarm</td><td>0 to 12</td></tr>"));
		assertTrue(rpt.contains("<a onclick=\"popupOpen('abnormal_layer');\" style='cursor:pointer;'>1</a>"));
		assertTrue(rpt.contains("<div id='abnormal_layer' style='display:none'>"));
		// Whitespace is removed first so the match does not depend on line breaks or indentation.
		assertTrue(rpt.replaceAll("\\s+", "").contains("<td>Calc</td></tr></table>"));
		assertTrue(rpt.replaceAll("\\s+", "").contains("<th>NotExecutedApplication</th></tr><tr><tdstyle='text-align:center;padding:0px;'>1</td><td>Mail</td>"));
		String failed = Reports.read(new File(report, "summaryDetailTotal_failed.html"));
		assertTrue(failed.contains("Alarm_n"));
		assertTrue(failed.contains("Calc_close"));
		assertTrue(Reports.read(new File(report, "summaryDetailTotal_bluescreen.html")).contains("<a href='AppCompatibility/alarmd.cs_summary_bluescreen.html'>alarmd.cs</a>"));
	}

	@Test
	public void logReportLinksEveryLog() throws Exception {
		String out = gfproc("lo=true", "lop=" + log);
		assertTrue(out.contains("logHistory:" + log + "/logReport.html\n"));
		assertTrue(out.contains("logHistory:" + log + "/PMCompatibility/run_log.html\n"));
		String index = Reports.read(new File(log, "logReport.html"));
		// The index links each log page by the log path as given, one column per kind.
		assertTrue(index.contains("<tr><td><a href='" + log + "/APICompatibility/api_log.html'>api_log</a></td><td><a href='" + log
				+ "/HWCompatibility/hw_log.html'>hw_log</a></td><td><a href='" + log + "/AppCompatibility/run_log.html'>run_log</a></td><td><a href='"
				+ log + "/PMCompatibility/run_log.html'>run_log</a></td></tr>"));
		String page = Reports.read(new File(log, "AppCompatibility/run_log.html"));
		assertTrue(page.contains("<a href='../logReport.html'>Log Report</a> &gt; Application &gt; run_log"));
		// Unlike the crash pages, these log lines keep < and > as written, each indented and
		// closed with <br>.
		assertTrue(page.contains("&nbsp; &nbsp;line <1><br>&nbsp; &nbsp;line 2<br>"));
	}

	@Test
	public void summaryRunsOnlyWithItsFileAndPaths() throws Exception {
		assertTrue(new GFProcArg(summaryArgs(report + "/summary.xml")).isRunSummary());
		// The summary runs only when summary.xml exists and the log path is not empty.
		assertFalse(new GFProcArg(summaryArgs(report + "/missing.xml")).isRunSummary());
		String[] args = summaryArgs(report + "/summary.xml");
		args[6] = "lop=";
		assertFalse(new GFProcArg(args).isRunSummary());
		// With a missing summary.xml GFProc writes no summary.rpt.
		gfproc(summaryArgs(report + "/missing.xml"));
		assertFalse(new File(report, "summary.rpt").exists());
	}

	@Test
	public void laterArgumentsOverrideAllAndBadPlanCountsFallBack() throws Exception {
		GFProcArg arg = new GFProcArg(new String[] { "all=true", "api=false", "apixf=" + report + "/APICompatibility", "hwxf=" + report + "/HWCompatibility",
				"lop=" + log, "nop=x" });
		// Arguments are applied in order, so api=false after all=true turns off just the API
		// report while hardware and log stay on.
		assertFalse(arg.isRunApi());
		assertTrue(arg.isRunHw());
		assertTrue(arg.isRunLog());
		// A non-numeric nop falls back to 3, while a number such as 5 is used as given.
		assertEquals(3, arg.numOfPlans);
		assertEquals(5, new GFProcArg(new String[] { "nop=5" }).numOfPlans);
	}
}
