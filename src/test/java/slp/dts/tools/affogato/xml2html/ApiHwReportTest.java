/*
 * Tests the API and hardware compatibility reports that GFProc builds from the run folder
 * ReportTest creates. Each report test runs GFProc with key=value arguments, checks the
 * kind:folder/page lines it prints, then reads the written HTML or CSV back and matches exact
 * table rows, counts and escaping. The remaining tests call ApiHwHtml.getDetailsString,
 * ApiHwHtml.getFailedTop, GFProc.csvSave and GFProcArg directly to pin down their text rules,
 * ordering, cut-off and argument checks.
 */
package slp.dts.tools.affogato.xml2html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import slp.dts.tools.affogato.Reports;
import slp.dts.tools.affogato.xml2html.html.apiHw.ApiHwHtml;
import slp.dts.tools.affogato.xml2html.vo.Details;

public class ApiHwReportTest extends ReportTest {

	@Test
	public void apiReportWritesEveryPage() throws Exception {
		File api = new File(report, "APICompatibility");
		String out = gfproc("api=true", "apixf=" + api, "lop=" + log);
		assertPrinted(out, "api", api, "scenario.html", "Alarm_bluescreen.html", "Browser_bluescreen.html", "scenario_failed.html",
				"alarm.html", "browser.html", "alarmd.cs_bluescreen.html");
		String main = Reports.read(new File(api, "scenario.html"));
		assertTrue(main.contains("<title>Platform API Compatibility</title>"));
		assertTrue(main.contains("var onLoadFunc"));
		// failed 1 + 1 TC error, of 3 + 1 TC error, and a crash link to the project's page
		assertTrue(main.contains("<a href='alarm.html'>Alarm</a></td><td>4</td><td style='color:blue'>1</td><td style='color:red'>2</td><td>1</td><td>1</td><td>25</td><td>50</td><td>25</td><td>00:01:05</td><td><a href='Alarm_bluescreen.html'>1</a>"));
		String failed = Reports.read(new File(api, "scenario_failed.html"));
		assertTrue(failed.contains("<td rowspan='2'>Alarm</td><td rowspan='2'>Alarm.c</td><td>Alarm_n</td>"));
		assertTrue(failed.contains("<b>Alarm_add : returned -1, and 0 was expected. </b><br>TC Location : Alarm.c : 42"));
		assertTrue(failed.contains("TC signature must be void func()"));
		// The failed page lists only failing cases, so the passing Alarm_p and Browser_p must be
		// absent.
		assertFalse(failed.contains("Alarm_p"));
		assertFalse(failed.contains("Browser_p"));
		String detail = Reports.read(new File(api, "alarm.html"));
		// Test cases are grouped under their source file, whose cell spans one row per case listed
		// for it.
		assertTrue(detail.contains("<td rowspan='3'>Alarm.c</td><td>Alarm_p</td><td style='color:blue'>PASS</td>"));
		assertTrue(Reports.read(new File(api, "Alarm_bluescreen.html")).contains("<a href='alarmd.cs_bluescreen.html'>alarmd.cs</a>"));
		// Crash text is HTML-escaped, so <1> becomes &lt;1&gt;, and each line is indented with two
		// nbsp pairs and closed with <br>.
		assertTrue(Reports.read(new File(api, "alarmd.cs_bluescreen.html")).contains("&nbsp; &nbsp;frame &lt;1&gt;<br>&nbsp; &nbsp;frame 2<br>"));
	}

	@Test
	public void hwReportUsesTheHardwareTexts() throws Exception {
		File hw = new File(report, "HWCompatibility");
		// The hardware page is announced with the hw prefix instead of api.
		assertTrue(gfproc("hw=true", "hwxf=" + hw, "lop=" + log).contains("hw:" + hw + "/scenario.html\n"));
		String main = Reports.read(new File(hw, "scenario.html"));
		assertTrue(main.contains("<h2>Hardware Test Result</h2>"));
		assertTrue(main.contains("<th>Hardware</th>"));
	}

	@Test
	public void csvSaveWritesEveryKind() throws Exception {
		File csv = new File(tmp.getRoot(), "csv");
		for (String result : new String[] { "APICompatibility/alarm.xml", "AppCompatibility/calc.xml" }) {
			File file = new File(report, result);
			// Puts double quotes into two messages so the CSV output must quote those fields and
			// double each inner quote, as the checks on the detail files below expect.
			Reports.write(file, Reports.read(file).replace("bad id", "bad \"id\"").replace("not closed", "not \"closed\""));
		}
		List<String> paths = GFProc.csvSave(report.getPath(), csv.getPath());
		// One save yields ten files; the checks below rely on their positions in this list.
		assertEquals(10, paths.size());
		// Takes the part of the first name after APICompatibility, starting at the underscore, and
		// expects the other file names to end with the same part, so every file of one save shares
		// one stamp.
		String date = paths.get(0).substring(paths.get(0).indexOf("APICompatibility_") + "APICompatibility".length());
		assertEquals(csv + "/APICompatibility" + date, paths.get(0));
		assertEquals(csv + "/HWCompatibility_detail" + date, paths.get(3));
		assertEquals(csv + "/PMCompatibility_detail" + date, paths.get(9));
		String api = Reports.read(new File(paths.get(0)));
		assertTrue(api.contains("Alarm,4,1,2,1,1,00:01:05,1,25,50,25\n"));
		String apiDetail = Reports.read(new File(paths.get(1)));
		// A field holding newlines is wrapped in double quotes so the row stays one CSV record.
		assertTrue(apiDetail.contains("Alarm,tc/utc/Alarm.c,Alarm_e,FAIL,\"TC syntax error\nMessage : TC signature must be void func()\n\",00:00:01\n"));
		String info = Reports.read(new File(paths.get(5)));
		assertTrue(info.contains(",Diff,+500,-1000,0,+100,+1.75,-5,+50,-1000,+1\n"));
		assertTrue(apiDetail.contains("TC Name : Alarm_n\nMessage : bad \"\"id\"\"\",00:00:02\n"));
		assertTrue(Reports.read(new File(paths.get(6))).contains("Calc,stop,Calc_close,FAIL,00:00:03,\"not \"\"closed\"\"\",app.c,Calc_close,7\n"));
		// getCountTC is read after csvSave and must be 20 at that point.
		assertEquals(20, GFProc.getCountTC());
	}

	/**
	 * Fixes the API name, actual value 7, criterion 5 and location a.c : 3 so only the check type
	 * and the two messages vary between cases.
	 */
	static Details details(String checkType, String message, String systemMessage) {
		Details details = new Details();
		details.setCheckType(checkType);
		details.setErrorApi("api");
		details.setActual("7");
		details.setCriterion("5");
		details.setFileName("a.c");
		details.setFileLine("3");
		details.setMessage(message);
		details.setSystemMessage(systemMessage);
		return details;
	}

	/**
	 * Passes false as the last argument to get the plain-text form with newline breaks; the HTML
	 * form, checked at the end of the next test, passes true.
	 */
	static String text(String tpResult, String errType, Details... details) {
		Vector<Details> v = new Vector<Details>();
		for (Details d : details) v.add(d);
		return ApiHwHtml.getDetailsString(v, tpResult, errType, false);
	}

	@Test
	public void detailsStringFollowsCheckTypeAndResult() {
		// CheckLess puts < before the criterion and CheckNotEqual puts !=, while CheckEqual adds
		// nothing; an unknown type prints only the API name, CheckFail puts the message inline
		// with a TC Name line, and a null type gives the generic text, system message and
		// re-implement note.
		assertEquals("api : returned 7, and <5 was expected. \nTC Location : a.c : 3\nMessage : m", text("FAIL", null, details("CheckLess", "m", null)));
		assertEquals("api : returned 7, and !=5 was expected. \nTC Location : a.c : 3\n", text("FAIL", null, details("CheckNotEqual", null, null)));
		assertEquals("api\nTC Location : a.c : 3\n", text("FAIL", null, details("CheckOther", null, null)));
		assertEquals("api : m.\nTC Location : a.c : 3\nTC Name : null", text("FAIL", null, details("CheckFail", "m", null)));
		assertEquals("Test result is different from expected value\nMessage : m\nsys\n* TC should be re-implemented with 'Common Error Log'.\n",
				text("FAIL", null, details(null, "m", "sys")));
		// For PASS only the system message is returned.
		assertEquals("sys", text("PASS", null, details(null, "", "sys")));
		// errType is compared as the text null, not a null reference; any other TC Error type
		// leaves the message empty, and Build Error ignores the details.
		assertEquals("TC syntax error\nMessage : 'testlist' must end with NULL element\n", text("TC Error", "null"));
		assertEquals("TC syntax error\nMessage : ", text("TC Error", "other"));
		assertEquals("Build failed\n", text("Build Error", "build error"));
		// A null details vector gives null, not an empty string.
		assertEquals(null, ApiHwHtml.getDetailsString(null, "FAIL", null, false));
		Details html = details("CheckEqual", null, null);
		html.setErrorApi("a<b");
		// In the HTML form the API name is escaped, the first line is bold and breaks become <br>.
		assertEquals("<b>a&lt;b : returned 7, and 5 was expected. </b><br>TC Location : a.c : 3<br>",
				ApiHwHtml.getDetailsString(new Vector<Details>(java.util.Arrays.asList(html)), "FAIL", null, true));
	}

	@Test
	public void failedTopOrdersByFailuresAndCutsAtListCount() throws Exception {
		File api = tmp.newFolder("top");
		Reports.write(new File(api, "a.xml"), Reports.apiHw("A", 1, ""));
		Reports.write(new File(api, "b.xml"), Reports.apiHw("B", 5, ""));
		Reports.write(new File(api, "c.xml"), Reports.apiHw("C", 3, ""));
		// Ranks are joined with commas and names each prefixed with a bar; a list count of 2 keeps
		// two of the three projects.
		HashMap<String, String> top = ApiHwHtml.getFailedTop(api.getPath(), 2);
		assertEquals("6,4", top.get("rank"));
		assertEquals("|C|B", top.get("framework"));
		assertEquals("0", top.get("minData"));
		assertEquals("16", top.get("maxData"));
		// A list count above the number of files keeps all three, and a folder that does not exist
		// gives null instead of an empty map.
		assertEquals("6,4,2", ApiHwHtml.getFailedTop(api.getPath(), 7).get("rank"));
		assertEquals(null, ApiHwHtml.getFailedTop(new File(api, "none").getPath(), 7));
	}

	@Test
	public void runChecksNeedTheirFolders() throws Exception {
		File api = new File(report, "APICompatibility");
		// The log folder does not exist, so the API report is not run even with api=true and an
		// existing apixf, and isNotRun is then true.
		GFProcArg arg = new GFProcArg(new String[] { "api=true", "apixf=" + api, "lop=" + new File(log, "missing") });
		assertFalse(arg.isRunApi());
		assertTrue(arg.isNotRun());
		// The api value is matched against true without regard to case; any other word, such as
		// yes, counts as false.
		assertTrue(new GFProcArg(new String[] { "api=TRUE", "apixf=" + api, "lop=" + log }).isRunApi());
		assertFalse(new GFProcArg(new String[] { "api=yes", "apixf=" + api, "lop=" + log }).isRunApi());
		// With a missing hwxf folder GFProc must neither create that folder nor write the hardware
		// page.
		gfproc("hw=true", "hwxf=" + new File(report, "missing"), "lop=" + log);
		assertFalse(new File(report, "missing").exists());
		assertFalse(new File(report, "HWCompatibility/scenario.html").exists());
	}
}
