/*
 * Tests the application and performance compatibility reports GFProc writes from ReportTest's run
 * folder, reading the pages back to check exact rows: before / after / difference cells with blue
 * or red arrows, comma grouping, failed-only lists and capture thumbnails. It also checks how
 * AppPcHtml.getFailedTop orders and cuts its list, and the Util formatting rules these pages rely
 * on.
 */
package slp.dts.tools.affogato.xml2html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;

import slp.dts.tools.affogato.Reports;
import slp.dts.tools.affogato.xml2html.html.appPc.AppPcHtml;

public class AppPcReportTest extends ReportTest {

	@Test
	public void appReportWritesEveryPage() throws Exception {
		File app = new File(report, "AppCompatibility");
		String out = gfproc("app=true", "appxf=" + app, "lop=" + log);
		assertPrinted(out, "app", app, "refApp.html", "alarmd.cs_bluescreen.html", "Calc_bluescreen.html", "Mail_bluescreen.html",
				"refApp_failed.html", "refApp_detail.html", "calc.html", "mail.html");
		String main = Reports.read(new File(app, "refApp.html"));
		assertTrue(main.contains("<a href='refApp_detail.html'>"));
		// The 25, 50 and 25 are shares of the 4 total, as 1, 2 and 1 of 4.
		assertTrue(main.contains("<a href='calc.html'>Calc</a></td><td>4</td><td style='color:blue'>1</td><td style='color:red'>2</td><td>1</td><td>25</td><td>50</td><td>25</td><td>00:02:05</td><td>0</td><td><a href='Calc_bluescreen.html'>1</a>"));
		// CPU 10.5 before and 12.25 after shows as 12.2, and the rise of 1.75 as +1.8 in blue,
		// while 90 to 85 falls by 5 and shows in red, so colour follows the sign of the
		// difference.
		assertTrue(main.contains("<td>10.5 / 12.2 / <img src='images/arrow_blue.jpg'><font color='blue'>+1.8</font></td><td>90 / 85 / <img src='images/arrow_red.jpg'><font color='red'>-5</font></td>"));
		// Integer values are grouped by thousands on both sides and in the signed difference.
		assertTrue(main.contains("<td>1,000 / 1,500 / <img src='images/arrow_blue.jpg'><font color='blue'>+500</font></td>"));
		assertTrue(Reports.read(new File(app, "refApp_detail.html")).contains("<td>7,000 / 7,001 / <img src='images/arrow_blue.jpg'><font color='blue'>+1</font></td></tr>"));
		String failed = Reports.read(new File(app, "refApp_failed.html"));
		assertTrue(failed.contains("<td rowspan='2'>Calc</td><td rowspan='1'>start</td><td>Calc_add</td>"));
		assertTrue(failed.contains("<tr><td rowspan='1'>stop</td><td>Calc_close</td><td style='color:red'>FAIL</td>"));
		// Only failing cases reach the failed page, so the passing Calc_open and every Mail case
		// are absent.
		assertFalse(failed.contains("Calc_open"));
		assertFalse(failed.contains("Mail"));
		String detail = Reports.read(new File(app, "calc.html"));
		// From the AppCompatibility folder, ../../ leads past REPORT_1 to the LOG_1 folder beside
		// it, where the thumbnail file must exist.
		String capture = "../../LOG_1/AppCompatibility/calc_capture/shot1";
		assertTrue(detail.contains("<tr><td rowspan='2'>start</td><td>Calc_open</td><td style='color:blue'>PASS</td><td>00:00:03</td><td><a href=\"javascript:captureView('"
				+ capture + ".jpg');\"><img src='" + capture + ".thumb.jpg' border='0'></a></td><td>opened</td><td>app.c, Calc_open, 7</td>"));
		assertTrue(new File(app, capture + ".thumb.jpg").isFile());
		assertTrue(Reports.read(new File(app, "alarmd.cs_bluescreen.html")).contains("Calc Bluescreen Info"));
	}

	@Test
	public void aFallingCpuTimeIsShownInRed() throws Exception {
		File app = tmp.newFolder("cpu");
		// Lowers cpu_after to 9.25, giving 9.2 after and a fall of 1.25 shown as -1.2 in red.
		Reports.write(new File(app, "calc.xml"), Reports.appPc("Calc", false, "").replace("<cpu_after>12.25</cpu_after>", "<cpu_after>9.25</cpu_after>"));
		gfproc("app=true", "appxf=" + app, "lop=" + log);
		assertTrue(Reports.read(new File(app, "refApp.html")).contains("<td>10.5 / 9.2 / <img src='images/arrow_red.jpg'><font color='red'>-1.2</font></td>"));
	}

	@Test
	public void perReportUsesThePerformanceTexts() throws Exception {
		File pm = new File(report, "PMCompatibility");
		String out = gfproc("per=true", "perxf=" + pm, "lop=" + log);
		assertTrue(out.contains("pc:" + pm + "/refApp.html\n"));
		// The performance pages use their own heading texts, matched here exactly as printed.
		assertTrue(Reports.read(new File(pm, "refApp.html")).contains("<h2>Preformance Test Result</h2>"));
		assertTrue(Reports.read(new File(pm, "refApp_failed.html")).contains("Preformance Test Failed Result"));
	}

	@Test
	public void failedTopOrdersByFailuresAndCutsAtListCount() throws Exception {
		File app = tmp.newFolder("top");
		Reports.write(new File(app, "a.xml"), Reports.appPc("A", false, ""));
		Reports.write(new File(app, "b.xml"), Reports.appPc("B", true, ""));
		// Only C gets one failure; B differs through the true flag passed to Reports.appPc.
		Reports.write(new File(app, "c.xml"), Reports.appPc("C", false, "").replace("<fail>0</fail>", "<fail>1</fail>"));
		HashMap<String, String> top = AppPcHtml.getFailedTop(app.getPath(), 7);
		assertEquals("2,1,0", top.get("rank"));
		assertEquals("|A|C|B", top.get("framework"));
		assertEquals("12", top.get("maxData"));
		// Cutting the list to two changes which names appear, not just the ranks, so both are
		// checked.
		assertEquals("2,1", AppPcHtml.getFailedTop(app.getPath(), 2).get("rank"));
		assertEquals("|C|B", AppPcHtml.getFailedTop(app.getPath(), 2).get("framework"));
	}

	@Test
	public void numbersAreShownAsThePagesNeed() {
		// getMinus returns after minus before with a sign: 12.5 - 10 is +2.5, equal values give a
		// bare 0, a non-numeric before counts as 0 and large results stay in plain digits.
		assertEquals("+2.5", Util.getMinus("10", "12.5"));
		assertEquals("-1.25", Util.getMinus("3.5", "2.25"));
		assertEquals("0", Util.getMinus("5", "5"));
		assertEquals("+5", Util.getMinus("x", "5"));
		assertEquals("+10000000", Util.getMinus("0", "10000000"));
		// getPercent gives the first value as a percent of the second with at most two decimals: 1
		// of 3 is 33.33 and 1 of 2 is 50; a tiny share, a zero divisor, null or non-numeric input
		// all give 0.
		assertEquals("0", Util.getPercent("1", "1000000"));
		assertEquals("0", Util.getPercent("1", "0.0"));
		assertEquals("33.33", Util.getPercent("1", "3"));
		assertEquals("50", Util.getPercent("1", "2"));
		assertEquals("0", Util.getPercent("1", "0"));
		assertEquals("0", Util.getPercent(null, "3"));
		assertEquals("0", Util.getPercent("x", "3"));
		// numberComma groups integers by thousands and keeps a leading sign; a decimal or an empty
		// string gives 0.
		assertEquals("1,234,567", Util.numberComma("1234567"));
		assertEquals("-1,000", Util.numberComma("-1000"));
		assertEquals("+500", Util.numberComma("+500"));
		assertEquals("0", Util.numberComma("12.5"));
		assertEquals("0", Util.numberComma(""));
		// numberDouble keeps one decimal with grouping and a leading plus, and gives 0 for
		// non-numbers.
		assertEquals("1,234.6", Util.numberDouble("1234.56"));
		assertEquals("+1.8", Util.numberDouble("+1.75"));
		assertEquals("0", Util.numberDouble("abc"));
		// getTime turns milliseconds into hh:mm:ss, dropping the fraction: 125999 ms is 125 s, or
		// 00:02:05; 0 shows as one second, and hours do not wrap, so 90000000 ms is 25:00:00.
		assertEquals("00:02:05", Util.getTime("125999"));
		assertEquals("00:00:01", Util.getTime("0"));
		assertEquals("25:00:00", Util.getTime("90000000"));
	}
}
