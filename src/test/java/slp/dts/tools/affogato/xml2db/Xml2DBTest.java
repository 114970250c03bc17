/*
 * Runs Xml2DB against a live database and reads the rows back with plain JDBC to check what was
 * stored. Each import test builds a workspace of MainConfig.xml and a report folder through
 * Reports, calls Xml2DB.main with report, url, id and optionally pw, and then finds its rows
 * through the newest run_id. The direct insertBuild and insert calls need HibernateUtil set up
 * first and shut down afterwards.
 */
package slp.dts.tools.affogato.xml2db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import slp.dts.tools.affogato.Reports;
import slp.dts.tools.affogato.xml2db.model.BuildEnv;
import slp.dts.tools.affogato.xml2db.model.BuildResult;
import slp.dts.tools.affogato.xml2db.model.TargetInfo;
import slp.dts.tools.affogato.xml2db.util.HibernateUtil;
import slp.dts.tools.affogato.xml2html.vo.Details;

/**
 * Runs against the database that db/setup.sh creates; the system properties dts.url, dts.user and
 * dts.password point it elsewhere.
 */
public class Xml2DBTest {

	static final String URL = System.getProperty("dts.url", "jdbc:mysql://127.0.0.1:3306/dts");
	static final String USER = System.getProperty("dts.user", "dts_user");
	static final String PASSWORD = System.getProperty("dts.password", "dts_password");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Each row's columns joined by "|". */
	static List<String> rows(String sql, Object... params) throws Exception {
		List<String> rows = new ArrayList<String>();
		// try-with-resources closes the statement and the connection after each query, and closing
		// the statement also closes its ResultSet.
		try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String row = "";
				// getString returns null for SQL NULL, and string concatenation turns that into
				// the text null, which is why expected rows contain null.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) row += (i > 1 ? "|" : "") + rs.getString(i);
				rows.add(row);
			}
		}
		return rows;
	}

	static int lastRun() throws Exception {
		// COALESCE yields 0 on an empty run table, so the count taken before a first import still
		// parses.
		return Integer.parseInt(rows("SELECT COALESCE(MAX(run_id), 0) FROM run").get(0));
	}

	File workspace(String apiXml) throws Exception {
		File ws = tmp.newFolder("ws");
		Reports.write(new File(ws, "MainConfig.xml"), "<TargetList>" + MainConfigTest.target("1") + "</TargetList>");
		// With no XML, the full Reports.run layout is written; otherwise only the summary and one
		// API file, so the import sees just that project.
		if (apiXml == null) return Reports.run(new File(ws, "plan"), 1);
		File report = new File(ws, "plan/RUN_1/REPORT_1");
		Reports.write(new File(report, "summary.xml"), Reports.summary(1));
		Reports.write(new File(report, "APICompatibility/a.xml"), apiXml);
		return report;
	}

	void xml2db(File report, String... more) throws Exception {
		// pw is added only when passed in more, so a call without it runs without the database
		// password.
		List<String> args = new ArrayList<String>(Arrays.asList("report=" + report, "url=" + URL, "id=" + USER));
		args.addAll(Arrays.asList(more));
		Xml2DB.main(args.toArray(new String[0]));
	}

	@Test
	public void importStoresTheWholeRun() throws Exception {
		File report = workspace(null);
		// Adds a PM capture with the same name as the App one but no thumbnail beside it.
		Reports.write(new File(report, "../LOG_1/PMCompatibility/calc_capture/shot1.jpg"), "PM-FULL");
		xml2db(report, "pw=" + PASSWORD);
		int run = lastRun();
		// Host, plan and tc_ver come from summary.xml and the other columns from target("1");
		// IsRandom true is stored as 1.
		assertEquals(Arrays.asList("host1|plan|tc-3|31|1|2|4|1|5|6|sid1|fw"),
				rows("SELECT host, plan, tc_ver, timeout, tc_wait, fail_retry, reboot, is_random, repetition, app_hangout, single_id, framework FROM run WHERE run_id = ?", run));
		String exec = rows("SELECT exec_id FROM exec_env WHERE run_id = ?", run).get(0);
		assertEquals(Arrays.asList("2026-12-17 10:00:00.0|2026-12-17 11:30:00.0|10.0.0.1|root|pw"),
				rows("SELECT start_time, end_time, target_ip, target_id, target_pw FROM exec_env WHERE exec_id = ?", exec));
		assertEquals(Arrays.asList("Model|M1", "Kernel|K2", "Memory|512MB"), rows("SELECT property, value FROM target_info WHERE exec_id = ? ORDER BY id", exec));
		// The last column counts stored results. Alarm with fail 1 has total 3 (2 + 1) and three
		// results, while Browser has total 2 and one result. Calc and Mail keep reftotal 4 but
		// store three results, one per API.
		assertEquals(Arrays.asList("api|Alarm|1|1|1|3|1|1|65000|3", "api|Browser|1|0|1|2|1|1|65000|1", "hardware|Alarm|1|1|1|3|1|1|65000|3",
				"hardware|Browser|1|0|1|2|1|1|65000|1", "app|Calc|1|2|1|4|0|0|125000|3", "app|Mail|3|0|1|4|0|0|125000|3",
				"performance|Calc|1|2|1|4|0|0|125000|3", "performance|Mail|3|0|1|4|0|0|125000|3"),
				rows("SELECT s.cp, s.fw_app, s.pass_count, s.fail_count, s.ne_count, s.total_count, s.build_error_count, s.tc_error_count, s.elapsed_time,"
						+ " (SELECT COUNT(*) FROM exec_result r WHERE r.summary_seq = s.seq) FROM exec_summary s WHERE s.exec_id = ? ORDER BY s.seq", exec));
		// The TC Error purpose carries only an error type, so its other detail columns are null
		// and file_line is 0; the filter leaves out the PASS purpose.
		assertEquals(Arrays.asList("FAIL|null|bad id|Alarm.c|Alarm_n|42|CheckEqual|Alarm_add|-1|0", "TC Error|signature|null|null|null|0|null|null|null|null"),
				rows("SELECT r.result, d.error_type, d.message, d.file_name, d.func_name, d.file_line, d.check_type, d.api_name, d.actual_arg, d.criterion_arg"
						+ " FROM exec_result r JOIN exec_detail d ON d.seq = r.seq JOIN exec_summary s ON s.seq = r.summary_seq"
						+ " WHERE s.exec_id = ? AND s.cp = 'api' AND s.fw_app = 'Alarm' AND r.result <> 'PASS' ORDER BY r.seq", exec));
		// Only Calc_open names a capture, so the single row with an image holds both the full shot
		// and the thumbnail file contents.
		assertEquals(Arrays.asList("start|Calc_open|3000|opened|7|JPEG-FULL|JPEG-THUMB"),
				rows("SELECT r.tc_ts, r.tp_ta, r.elapsed_time, d.message, d.file_line, CAST(d.screen_capture AS CHAR), CAST(d.thumbnail AS CHAR)"
						+ " FROM exec_result r JOIN exec_detail d ON d.seq = r.seq JOIN exec_summary s ON s.seq = r.summary_seq"
						+ " WHERE s.exec_id = ? AND s.cp = 'app' AND d.screen_capture IS NOT NULL", exec));
		// The PM capture written above is found, but with no thumbnail file beside it the
		// thumbnail column stays null.
		assertEquals(Arrays.asList("Calc_open|PM-FULL|null"), rows("SELECT r.tp_ta, CAST(d.screen_capture AS CHAR), d.thumbnail FROM exec_result r"
				+ " JOIN exec_detail d ON d.seq = r.seq JOIN exec_summary s ON s.seq = r.summary_seq WHERE s.exec_id = ? AND s.cp = 'performance' AND r.tp_ta = 'Calc_open'", exec));
		assertEquals(Arrays.asList("Calc|Battery|90|85", "Calc|Cpu|10.5|12.25", "Calc|MemoryData|2000|1000"),
				rows("SELECT app, property, value_before, value_after FROM resource_diff WHERE exec_id = ? AND cp = 'app' AND app = 'Calc'"
						+ " AND property IN ('Battery', 'Cpu', 'MemoryData') ORDER BY id", exec));
		// Nine measured resources per project, for Calc and Mail in both the app and performance
		// kinds, give 9 × 2 × 2 = 36 rows.
		assertEquals("36", rows("SELECT COUNT(*) FROM resource_diff WHERE exec_id = ?", exec).get(0));
		// The summary's abnormal_prj and NE_prj each give one app_exec row with its label.
		assertEquals(Arrays.asList("Calc|Abnormaled", "Mail|Not-Executed"), rows("SELECT app, result FROM app_exec WHERE exec_id = ? ORDER BY id", exec));
		// executed equals the summary's normal count, 2, beside total 4, abnormal 1 and not
		// executed 1.
		assertEquals(Arrays.asList("4|2|1|1"), rows("SELECT total, executed, abnormal, ne FROM app_summary WHERE exec_id = ?", exec));
	}

	@Test
	public void insertBuildAndInsertStoreTheirRows() throws Exception {
		HibernateUtil.initSessionFactory();
		HibernateUtil.init(URL, USER, PASSWORD);
		try {
			BuildEnv env = new BuildEnv("buildhost", "sys-1", "tet-2", new Date(1700000000000L));
			for (int i = 1; i <= 2; i++) {
				BuildResult result = new BuildResult();
				result.setFw("fw" + i);
				result.setTc("tc" + i);
				result.setResult(i);
				result.setElapsedTime(10 * i);
				result.setMessage("m" + i);
				env.addResult(result);
			}
			// The id that insertBuild assigns is read back through env.getBuildId(), and each
			// added result is stored under it.
			new Xml2DB().insertBuild(env);
			assertEquals(Arrays.asList("buildhost|sys-1|tet-2"), rows("SELECT host, sys_ver, tet_ver FROM build_env WHERE build_id = ?", env.getBuildId()));
			assertEquals(Arrays.asList("fw1|tc1|1|10|m1", "fw2|tc2|2|20|m2"),
					rows("SELECT fw, tc, result, elapsed_time, message FROM build_result WHERE build_id = ? ORDER BY id", env.getBuildId()));

			TargetInfo info = new TargetInfo();
			// A negative execId sets this row apart, and the query takes the newest such row
			// because earlier runs may have left others.
			info.setExecId(-7);
			info.setProperty("Inserted");
			info.setValue("alone");
			new Xml2DB().insert(info);
			assertEquals(Arrays.asList("Inserted|alone"), rows("SELECT property, value FROM target_info WHERE exec_id = -7 ORDER BY id DESC LIMIT 1"));
		} finally {
			HibernateUtil.shutdown();
		}
	}

	@Test
	public void importWithoutPasswordStoresNothing() throws Exception {
		int before = lastRun();
		// Without a pw argument the import adds no run row, so the newest run_id stays the same.
		xml2db(workspace(null));
		assertEquals(before, lastRun());
	}

	@Test
	public void repeatedTestPurposeIsStoredOnce() throws Exception {
		String tp = "<testpurpose><tp_index>1</tp_index><tp_name>dup</tp_name><tp_result>PASS</tp_result><execute_time>5</execute_time></testpurpose>";
		// The same test purpose appears twice in one detailed_history.
		xml2db(workspace("<apiprojects><apiproject>Dup</apiproject><apiprojectresult><totalcount>2</totalcount><passcount>2</passcount>"
				+ "<failcount>0</failcount><noetcount>0</noetcount><time>10</time></apiprojectresult><detailed_history><tc_name>t.c</tc_name>"
				+ tp + tp + "</detailed_history></apiprojects>"), "pw=" + PASSWORD);
		// One result row, not two, is expected for the repeated pair.
		assertEquals(Arrays.asList("t.c|dup"), rows("SELECT r.tc_ts, r.tp_ta FROM exec_result r JOIN exec_summary s ON s.seq = r.summary_seq"
				+ " JOIN exec_env e ON e.exec_id = s.exec_id WHERE e.run_id = ?", lastRun()));
	}

	static Details message(String text) {
		Details details = new Details();
		details.setMessage(text);
		return details;
	}

	@Test
	public void messagesAreJoinedByLines() {
		Xml2DB xml2db = new Xml2DB();
		// A null message adds neither text nor a separator between a and b, but a trailing null
		// after b leaves a final line break; an empty list gives empty text and a null list gives
		// null.
		assertEquals("a\nb", xml2db.getMessage(new Vector<Details>(Arrays.asList(message("a"), message(null), message("b")))));
		assertEquals("a\nb\n", xml2db.getMessage(new Vector<Details>(Arrays.asList(message("a"), message("b"), message(null)))));
		assertEquals("", xml2db.getMessage(new Vector<Details>()));
		assertNull(xml2db.getMessage(null));
	}
}
