/*
 * Checks that each DtsMonitor.main run, given target, os and license as key=value arguments, adds
 * one row to the monitor table of a local MySQL database, and that a wrong password or a missing
 * license adds none. Each test first reads the highest exec_id with lastRow and then looks only at
 * rows above it, so rows from earlier runs never affect its assertions.
 */
package slp.dts.tools.affogato.xml2db.dtsMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the modb database that db/setup.sh creates, with the user DtsMonitor names.
 */
public class DtsMonitorTest {

	static final String URL = "jdbc:mysql://127.0.0.1:3306/modb";

	@BeforeClass
	public static void pointAtThisMachine() {
		// Set once for the whole class and never cleared, so every DtsMonitor.main call below uses
		// this loopback URL.
		System.setProperty("dtsmonitor.url", URL);
	}

	static List<String> rowsAfter(int execId) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection(URL, "monitor_user", "DB_PASSWORD_PLACEHOLDER")) {
			ResultSet rs = c.createStatement().executeQuery("SELECT exec_id, target, os, license FROM monitor ORDER BY exec_id");
			while (rs.next()) {
				// The exec_id filter is applied here in Java, not in SQL; with execId 5 and ids 4,
				// 6 and 7 in the table, only rows 6 and 7 become target|os|license strings.
				if (rs.getInt(1) > execId) rows.add(rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getString(4));
			}
		}
		return rows;
	}

	static int lastRow() throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "monitor_user", "DB_PASSWORD_PLACEHOLDER")) {
			// COALESCE turns the NULL of an empty table into 0, so rowsAfter(0) then returns every
			// row.
			ResultSet rs = c.createStatement().executeQuery("SELECT COALESCE(MAX(exec_id), 0) FROM monitor");
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void eachRunStoresOneRow() throws Exception {
		int last = lastRow();
		DtsMonitor.main(new String[] { "target=emulator", "os=linux", "license=L-1" });
		DtsMonitor.main(new String[] { "target=phone", "os=slp", "license=L-2" });
		// rowsAfter orders by exec_id, so the first main call must receive the smaller id for this
		// list order to hold.
		assertEquals(Arrays.asList("emulator|linux|L-1", "phone|slp|L-2"), rowsAfter(last));
	}

	@Test
	public void theAccountComesFromTheSettings() throws Exception {
		int last = lastRow();
		// The password is expected to come from this property; clearing it in finally lets later
		// tests use the default account again.
		System.setProperty("dtsmonitor.password", "not-the-password");
		try {
			DtsMonitor.main(new String[] { "target=emulator", "os=linux", "license=L-3" });
			// fail throws AssertionError, an Error rather than an Exception, so the catch below
			// does not swallow it.
			fail("a wrong password was accepted");
		} catch (Exception expected) {
		} finally {
			System.clearProperty("dtsmonitor.password");
		}
		assertEquals(0, rowsAfter(last).size());
	}

	@Test
	public void runWithoutLicenseStoresNothing() throws Exception {
		int last = lastRow();
		DtsMonitor.main(new String[] { "target=emulator", "os=linux" });
		assertEquals(0, rowsAfter(last).size());
	}
}
