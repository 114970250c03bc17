package slp.dts.tools.affogato.xml2html;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import slp.dts.tools.affogato.Reports;

/**
 * Gives each report test one run: its REPORT_1 folder and the LOG_1 folder beside it.
 */
public abstract class ReportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File report, log;

	@Before
	public void setUp() throws Exception {
		report = Reports.run(tmp.newFolder("plan"), 1);
		log = new File(report.getParentFile(), "LOG_1");
	}

	static String gfproc(String... args) throws Exception {
		return Reports.main("slp.dts.tools.affogato.xml2html.GFProc", args);
	}

	/** Asserts that GFProc printed each page as its own "kind:folder/page" line. */
	static void assertPrinted(String out, String kind, File folder, String... pages) {
		for (String page : pages) {
			assertTrue(page, out.contains(kind + ":" + folder + "/" + page + "\n"));
		}
	}
}
