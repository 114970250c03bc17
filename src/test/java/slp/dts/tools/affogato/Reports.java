/*
 * Builds report folders on disk for the tests. Short string builders produce each XML element, and
 * run lays them out under RUN_n together with matching log files, captures and a crash source. The
 * XML is joined as plain text without escaping, and the counts in each fixture are fixed so that
 * the tests can predict the database rows.
 */
package slp.dts.tools.affogato;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes small result folders as the test tools leave them: RUN_n/REPORT_n with summary.xml and
 * the four compatibility folders, and RUN_n/LOG_n beside it.
 */
public class Reports {

	/** Runs a program's main and returns what it printed. */
	public static String main(String program, String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			// The cast to Object passes args as the single String[] parameter instead of spreading
			// it as varargs; an exception thrown by main arrives wrapped in
			// InvocationTargetException.
			Class.forName(program).getMethod("main", String[].class).invoke(null, (Object) args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public static File write(File file, String content) throws Exception {
		// Creates every missing parent folder first; file must have a parent, or getParentFile
		// gives null and this throws.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Builds one blueinfo element with a fixed software version, time and singlenum 11, naming the
	 * crashing application and the crash source path.
	 */
	static String crash(String app, String cspath) {
		return "<blueinfo><swmajor>1</swmajor><swminor>2</swminor><swdate><swyear>2026</swyear><swmonth>12</swmonth>"
				+ "<swday>17</swday><swhour>10</swhour><swmin>11</swmin><swsec>12</swsec></swdate><appname>" + app
				+ "</appname><singlenum>11</singlenum><cspath>" + cspath + "</cspath></blueinfo>";
	}

	/** An API or hardware result: one test case with a pass, a failed check and a TC Error. */
	public static String apiHw(String project, int fail, String crash) {
		// totalcount is 2 + fail, but only the counts follow fail: fail 0 writes just the passing
		// purpose, and any other value writes the same three purposes. So apiHw("Alarm", 3, ...)
		// reports failcount 3 with one FAIL and one TC Error purpose.
		return "<apiprojects type='api'><apiproject>" + project + "</apiproject><apiprojectresult><totalcount>" + (2 + fail)
				+ "</totalcount><passcount>1</passcount><failcount>" + fail + "</failcount><noetcount>1</noetcount>"
				+ "<build_errcount>1</build_errcount><tc_errcount>1</tc_errcount><time>65000</time></apiprojectresult>" + crash
				+ "<detailed_history><tc_index>1</tc_index><tc_name>tc/utc/" + project + ".c</tc_name>"
				+ "<testpurpose><tp_index>1</tp_index><tp_name>" + project + "_p</tp_name><tp_result>PASS</tp_result><execute_time>1000</execute_time></testpurpose>"
				+ (fail == 0 ? "" : "<testpurpose><tp_index>2</tp_index><tp_name>" + project + "_n</tp_name><tp_result>FAIL</tp_result>"
				+ "<execute_time>2000</execute_time><details><type>CheckEqual</type><api_name>" + project + "_add</api_name><criterion>0</criterion>"
				+ "<actual>-1</actual><file>" + project + ".c</file><func>" + project + "_n</func><line>42</line><msg>bad id</msg></details></testpurpose>"
				+ "<testpurpose><tp_index>3</tp_index><tp_name>" + project + "_e</tp_name><tp_result>TC Error</tp_result><err_type>signature</err_type>"
				+ "<execute_time>0</execute_time></testpurpose>")
				+ "</detailed_history></apiprojects>";
	}

	/**
	 * measure("cpu", "10.5", "12.25") gives a cpu_before element holding 10.5 followed by a
	 * cpu_after element holding 12.25.
	 */
	static String measure(String name, String before, String after) {
		return "<" + name + "_before>" + before + "</" + name + "_before><" + name + "_after>" + after + "</" + name + "_after>";
	}

	static String api(String name, String result, String capture, String message) {
		return "<api><name>" + name + "</name><apiresult>" + result + "</apiresult><executetime>3000</executetime><screencapture>"
				+ capture + "</screencapture><message>" + message + "</message><apifilename>app.c</apifilename>"
				+ "<apifuncname>" + name + "</apifuncname><apifileline>7</apifileline></api>";
	}

	/** An application or performance result; a failing one fails an API in each of two scenarios. */
	public static String appPc(String project, boolean failing, String crash) {
		// failing sets pass 1 and fail 2 against a total of 4, otherwise pass 3 and fail 0. In
		// both cases the first API passes and carries capture shot1, while failing turns the other
		// two APIs to FAIL; the nine measured resources are fixed.
		return "<refprojects type='app'><refproject>" + project + "</refproject><refresult><pass>" + (failing ? 1 : 3)
				+ "</pass><fail>" + (failing ? 2 : 0) + "</fail><reftotal>4</reftotal><not_executed>1</not_executed>"
				+ "<elapsed_time>125000</elapsed_time></refresult><cpu>" + measure("cpu", "10.5", "12.25") + "</cpu><battery>"
				+ measure("battery", "90", "85") + "</battery><memory><code>" + measure("code", "1000", "1500") + "</code><data>"
				+ measure("data", "2000", "1000") + "</data><free>" + measure("free", "3000", "3000") + "</free><total>"
				+ measure("total", "9000", "9100") + "</total></memory><videomem>" + measure("videomem", "200", "250")
				+ "</videomem><internalstorage>" + measure("internalstorage", "5000", "4000") + "</internalstorage><externalstorage>"
				+ measure("externalstorage", "7000", "7001") + "</externalstorage>" + crash
				+ "<detailed_report><scenario>start</scenario>" + api(project + "_open", "PASS", "shot1", "opened")
				+ api(project + "_add", failing ? "FAIL" : "PASS", "", "wrong sum") + "</detailed_report>"
				+ "<detailed_report><scenario>stop</scenario>" + api(project + "_close", failing ? "FAIL" : "PASS", "", "not closed")
				+ "</detailed_report></refprojects>";
	}

	/**
	 * Only failed varies; total 10, passed 7 and the other counts are the same for every
	 * compatibility kind.
	 */
	static String tcResult(String name, int failed) {
		return "<tc_result><compatib_name>" + name + "</compatib_name><total>10</total><passed>7</passed><failed>" + failed
				+ "</failed><not_executed>1</not_executed><crashcount>1</crashcount><build_err>1</build_err><tc_err>1</tc_err></tc_result>";
	}

	/**
	 * n appears in the host name, as the last digit of total_time (run 1 gives 01:30:01, so n
	 * should stay one digit), and in the Platform API failed count, n + 1.
	 */
	public static String summary(int n) {
		return "<summary><result><version>2.0</version><host>host" + n + "</host><testplan>plan</testplan>"
				+ "<starttime>2026-12-17 10:00:00</starttime><endtime>2026-12-17 11:30:00</endtime><total_time>01:30:0" + n
				+ "</total_time><tc_version>tc-3</tc_version><runmode>auto</runmode></result>"
				+ "<deviceinfo><property>Model</property><value>M1</value></deviceinfo>"
				+ "<deviceinfo><property>Kernel</property><value>K2</value></deviceinfo>"
				+ "<deviceinfo><property>Memory</property><value>512MB</value></deviceinfo>"
				+ tcResult("Platform API", n + 1) + tcResult("Hardware", 1) + tcResult("Application", 2) + tcResult("Performance", 0)
				+ "<app_result><total>4</total><normal>2</normal><abnormal>1</abnormal><not_executed>1</not_executed>"
				+ "<abnormal_prj>Calc</abnormal_prj><NE_prj>Mail</NE_prj></app_result></summary>";
	}

	/**
	 * Writes run n under plan and returns its REPORT_n folder. Alarm fails n test purposes and
	 * crashes with a source file that exists; run 3 also holds the project Extra.
	 */
	public static File run(File plan, int n) throws Exception {
		// Reports and logs sit side by side under RUN_n, so a report folder's ../LOG_n reaches the
		// logs.
		File run = new File(plan, "RUN_" + n);
		File report = new File(run, "REPORT_" + n);
		File log = new File(run, "LOG_" + n);
		// Written first so its absolute path can go into the crash elements below as a source file
		// that exists.
		String cs = write(new File(log, "alarmd.cs"), "frame <1>\nframe 2").getAbsolutePath();
		for (String kind : new String[] { "APICompatibility", "HWCompatibility" }) {
			// Alarm's fail count is n, so each run differs; Browser never fails and has no crash.
			write(new File(report, kind + "/alarm.xml"), apiHw("Alarm", n, crash("alarmd", cs)));
			write(new File(report, kind + "/browser.xml"), apiHw("Browser", 0, ""));
			if (n == 3) write(new File(report, kind + "/extra.xml"), apiHw("Extra", 0, ""));
		}
		for (String kind : new String[] { "AppCompatibility", "PMCompatibility" }) {
			write(new File(report, kind + "/calc.xml"), appPc("Calc", true, crash("calcd", cs)));
			write(new File(report, kind + "/mail.xml"), appPc("Mail", false, ""));
			if (n == 3) write(new File(report, kind + "/extra.xml"), appPc("Extra", false, ""));
			// Each of the App and PM log folders gets its own run_log.
			write(new File(log, kind + "/run_log"), "line <1>\nline 2");
		}
		// The names match capture shot1 on Calc's first API; only the App log folder gets them, so
		// a PM capture exists only if a test adds one.
		write(new File(log, "AppCompatibility/calc_capture/shot1.jpg"), "JPEG-FULL");
		write(new File(log, "AppCompatibility/calc_capture/shot1.thumb.jpg"), "JPEG-THUMB");
		write(new File(log, "APICompatibility/api_log"), "api line");
		write(new File(log, "HWCompatibility/hw_log"), "hw line");
		// Each run's summary.xml is dated n minutes after a fixed base, so a higher n is always
		// newer.
		write(new File(report, "summary.xml"), summary(n)).setLastModified(1700000000000L + n * 60000L);
		return report;
	}
}
