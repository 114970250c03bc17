/*
 * Builds a plan folder with three runs and tests the history pages GFProc writes into the last
 * run's report folder with nop=2, where only the two latest runs get column groups. It also tests
 * how HtmlReader.getHistoryReportFolder picks and orders the summary files of past runs, and how
 * CompatibilityVO sorts project names and fills its per-project counts.
 */
package slp.dts.tools.affogato.xml2html;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import slp.dts.tools.affogato.Reports;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;
import slp.dts.tools.affogato.xml2html.parser.ApiHw;
import slp.dts.tools.affogato.xml2html.vo.ApiHwProject;
import slp.dts.tools.affogato.xml2html.vo.CompatibilityVO;

public class HistoryReportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * plan is the root holding the RUN_ folders; last is the report folder of the third run, where
	 * every history page is written.
	 */
	File plan, last;

	@Before
	public void setUp() throws Exception {
		plan = tmp.newFolder("plan");
		// Runs 1 to 3 are created in order, and last keeps the folder returned for run 3.
		for (int n = 1; n <= 3; n++) last = Reports.run(plan, n);
	}

	String history(String flag) throws Exception {
		return Reports.main("slp.dts.tools.affogato.xml2html.GFProc", flag + "=true", "hrp=" + last, "nop=2");
	}

	static int count(String text, String part) {
		// split with limit -1 keeps trailing empty pieces, so a match at the very end still
		// counts: a,b, split on a comma gives 3 pieces, so 2 matches. part is read as a regular
		// expression.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void summaryHistoryKeepsTheLastRuns() throws Exception {
		assertTrue(history("shr").contains("summaryHistory:" + last + "/summaryReport.his\n"));
		String his = Reports.read(new File(last, "summaryReport.his"));
		assertTrue(his.contains("<td>host3</td>"));
		assertTrue(his.contains("<td>5,6,7</td>"));
		assertTrue(his.contains("<td>0 to 17</td>"));
		// one column group per kept run, in the test result and the application result
		assertEquals(4, count(his, "<th colspan='4'><a title='REPORT_"));
		// With nop=2 the oldest of the three runs is left out.
		assertFalse(his.contains("title='REPORT_1'"));
		// Platform API of run 3: 10 + 1 TC error, 4 failed + 1 TC error
		assertTrue(his.contains("<td style='text-align:right;padding-right:15px;'>11</td>\n<td style='text-align:right;padding-right:15px;color:blue;'>7</td>\n<td style='text-align:right;padding-right:15px;color:red;'>5</td>"));
		// The shares are of 11 and cut, not rounded, to two decimals: 7 is 63.63, 5 is 45.45 and 1
		// is 9.09.
		assertTrue(his.contains("graphDraw('api1700000180000', 500, 63.63, 45.45, 9.09);"));
		assertTrue(his.contains("<b>01:30:03</b>"));
		assertTrue(his.contains("graphDraw('TDREPORT_3', 300, 50, 25, 25, new Array('Executed', 'Abnormal', 'Not Executed'));"));
	}

	@Test
	public void apiHistoryHasOneColumnGroupPerRun() throws Exception {
		assertTrue(history("apih").contains("apiHistory:" + last + "/scenarioAPIReport.html\n"));
		String page = Reports.read(new File(last, "scenarioAPIReport.html"));
		assertTrue(page.contains("<h2>History Report Platform API</h2>"));
		assertEquals(2, count(page, "<th colspan='4'>"));
		// Slicing between the Alarm and Browser cells keeps the match within the Alarm row.
		String alarm = page.substring(page.indexOf(">Alarm</td>"), page.indexOf(">Browser</td>"));
		assertTrue(alarm.contains("padding-right:15px;'>5</td>\n    <td style='text-align:right;padding-right:15px;color:blue;'>1</td>\n    <td style='text-align:right;padding-right:15px;color:red;'>3</td>"));
		String extra = page.substring(page.indexOf(">Extra</td>"));
		// Extra's row begins with 0 in its first count cell rather than an empty cell.
		assertTrue(extra.startsWith(">Extra</td>\n    <td style='text-align:right;padding-right:15px;'>0</td>"));
	}

	@Test
	public void appHistoryHasOneColumnGroupPerRun() throws Exception {
		assertTrue(history("apph").contains("appHistory:" + last + "/refAPPReport.html\n"));
		String page = Reports.read(new File(last, "refAPPReport.html"));
		// Application history uses groups three columns wide where the API history uses four.
		assertEquals(2, count(page, "<th colspan='3'>"));
		assertTrue(page.contains(">Calc</td>\n    <td style='text-align:right;padding-right:15px;'>4</td>\n    <td style='text-align:right;padding-right:15px;color:blue;'>1</td>\n    <td style='text-align:right;padding-right:15px;color:red;'>2</td>"));
	}

	@Test
	public void hardwareAndPerformanceHistoriesRunAlone() throws Exception {
		assertTrue(history("hwh").contains("hwHistory:" + last + "/scenarioHWReport.html\n"));
		assertTrue(Reports.read(new File(last, "scenarioHWReport.html")).contains("<h2>History Report Hardware</h2>"));
		assertTrue(history("perh").contains("pcHistory:" + last + "/refPCReport.html\n"));
		assertTrue(Reports.read(new File(last, "refPCReport.html")).contains("<h2>History Report Performance</h2>"));
	}

	@Test
	public void historyFoldersAreReportsWithSummariesInTimeOrder() throws Exception {
		// Forces modification times so the expected order, run 2 before run 3 before run 1, can
		// only come from sorting summary.xml files by that time, oldest first.
		new File(plan, "RUN_1/REPORT_1/summary.xml").setLastModified(1700000900000L);
		new File(plan, "RUN_2/REPORT_2/summary.xml").setLastModified(1700000100000L);
		// Each added folder must be skipped: run 4 has no summary.xml, run 5's report folder is
		// not named REPORT_, and OTHER_6 is not a RUN_ folder.
		Reports.write(new File(plan, "RUN_4/REPORT_4/APICompatibility/a.xml"), "<apiprojects/>");
		Reports.write(new File(plan, "RUN_5/OTHER_5/summary.xml"), Reports.summary(5));
		Reports.write(new File(plan, "OTHER_6/REPORT_6/summary.xml"), Reports.summary(6));
		Vector<File> files = HtmlReader.getHistoryReportFolder(last.getPath());
		assertEquals(Arrays.asList(new File(plan, "RUN_2/REPORT_2/summary.xml"), new File(plan, "RUN_3/REPORT_3/summary.xml"),
				new File(plan, "RUN_1/REPORT_1/summary.xml")), files);
		// A path to a file rather than a report folder yields null.
		assertNull(HtmlReader.getHistoryReportFolder(new File(last, "summary.xml").getPath()));
	}

	@Test
	public void compatibilityVOSortsProjectsAndLeavesMissingOnesEmpty() throws Exception {
		CompatibilityVO vo = new CompatibilityVO(new LinkedHashSet<String>(Arrays.asList("Mail", "Alarm", "Extra", "Al")));
		// Names are sorted as strings, so the prefix Al comes before Alarm.
		assertArrayEquals(new String[] { "Al", "Alarm", "Extra", "Mail" }, vo.projects);
		ApiHwProject extra = ApiHw.parse(new File(last, "APICompatibility/extra.xml").getPath());
		extra.xmlFile = new File(last, "APICompatibility/extra.xml");
		// Only Extra, at index 2 of the sorted names, is filled, with counts kept as strings;
		// other projects stay null and their passed percent is 0, while Extra's 1 of 2 gives 50.
		vo.setProject(extra);
		assertEquals("2", vo.totalCounts[2]);
		assertEquals("1", vo.passCounts[2]);
		assertNull(vo.totalCounts[0]);
		assertEquals("0", vo.getPassedPer(0));
		assertEquals("50", vo.getPassedPer(2));
		// getFolder gives the name of the report folder that holds the project's XML folder.
		assertEquals("REPORT_3", vo.getFolder());
	}
}
