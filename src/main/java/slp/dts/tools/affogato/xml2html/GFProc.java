/*
 * Command-line entry point that turns test-result XML files into HTML reports, history reports and
 * CSV exports. main parses the arguments into GFProcArg and then runs each requested report in a
 * fixed order: summary, API, HW, App, PC, the five histories, then the log. Each output path is
 * printed with a prefix that names its report. Thin static wrappers pick the renderer and its mode
 * number, where 0 selects API or App and 1 selects HW or PC. A static test-case counter is exposed
 * through public static methods, and csvSave resets it to zero before its writes.
 */
package slp.dts.tools.affogato.xml2html;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import slp.dts.tools.affogato.xml2html.csv.ApiHwGenerator;
import slp.dts.tools.affogato.xml2html.html.apiHw.ApiHwHtml;
import slp.dts.tools.affogato.xml2html.html.apiHwHistory.ApiHwHistoryHtml;
import slp.dts.tools.affogato.xml2html.html.appPc.AppPcHtml;
import slp.dts.tools.affogato.xml2html.html.appPcHistory.AppPcHistoryHtml;
import slp.dts.tools.affogato.xml2html.html.log.LogHtml;
import slp.dts.tools.affogato.xml2html.html.report.ReportHtml;
import slp.dts.tools.affogato.xml2html.html.reportHistory.ReportHistoryHtml;

/*****************************************************************************
 * GFProc main 프로그램
 ****************************************************************************/
public class GFProc {

	/**
	 * Plain static counter with no locking; csvSave resets it to zero before its four CSV writes.
	 */
	private static int countTC = 0;

	public static void initCountTC() {
		countTC = 0;
	}

	public static void addCountTC() {
		countTC++;
	}

	public static int getCountTC() {
		return countTC;
	}

	/**
	 * Passes the summary file together with the four area XML paths and the log path to
	 * ReportHtml, and returns the list of written paths it gives back.
	 */
	public static List<String> summaryReport(String summaryXmlFilePath,
			String apiXmlPath, String hwXmlPath, String appXmlPath,
			String pcXmlPath, String logPath) {
		return new ReportHtml().writeHtml(summaryXmlFilePath, apiXmlPath,
				hwXmlPath, appXmlPath, pcXmlPath, logPath);
	}

	/**
	 * History reports return a single path string rather than a list, so main prints them
	 * directly.
	 */
	public static String summaryHistoryReport(int numOfPlans, String reportFolder) {
		return new ReportHistoryHtml().writeHtml(numOfPlans, reportFolder);
	}

	// mode 0: API, 1: HW
	public static List<String> apiReport(String apiXmlPath, String logPath) {
		return new ApiHwHtml().writeHtml(apiXmlPath,
				0, logPath);
	}

	public static String apiHistoryReport(int numOfPlans, String reportFolder) {
		return new ApiHwHistoryHtml().writeHtml(numOfPlans, reportFolder,
				0);
	}

	public static List<String> hwReport(String hwXmlPath, String logPath) {
		return new ApiHwHtml().writeHtml(hwXmlPath,
				1, logPath);
	}

	public static String hwHistoryReport(int numOfPlans, String reportFolder) {
		return new ApiHwHistoryHtml().writeHtml(numOfPlans, reportFolder,
				1);
	}

	// mode 0: App, 1: PC
	public static List<String> appReport(String appXmlPath, String logPath) {
		return new AppPcHtml().writeHtml(appXmlPath,
				0, logPath);
	}

	public static String appHistoryReport(int numOfPlans, String reportFolder) {
		return new AppPcHistoryHtml().writeHtml(numOfPlans, reportFolder,
				0);
	}

	public static List<String> pcReport(String pcXmlPath, String logPath) {
		return new AppPcHtml().writeHtml(pcXmlPath,
				1, logPath);
	}

	public static String pcHistoryReport(int numOfPlans, String reportFolder) {
		return new AppPcHistoryHtml().writeHtml(numOfPlans, reportFolder,
				1);
	}

	public static List<String> logReport(String logPath) {
		return new LogHtml().writeHtml(logPath);
	}

	// Writes CSV files for the API, HW, App and PM compatibility reports
	public static List<String> csvSave(String reportPath, String saveCsvPath) {
		// Collects the paths returned by all four CSV writers, in the order API, HW, App, PM.
		List<String> pathList = new ArrayList<String>();

		ApiHwGenerator apiHwG = new ApiHwGenerator(saveCsvPath);
		File file = new File(saveCsvPath);
		// mkdir creates only the last path element; for the path main passes, that is the csv
		// folder inside the report folder.
		if (file.isDirectory() != true)
			file.mkdir();

		// The suffix is an underscore followed by the year, month, day, hour, minute and second,
		// each separated by underscores.
		final String DATE_FORMAT = "_yyyy_MM_dd_HH_mm_ss";
		SimpleDateFormat sdf = new SimpleDateFormat(
				DATE_FORMAT);
		Calendar c1 = Calendar.getInstance();
		// The timestamp is computed once, so all four CSV files from one call share the same
		// suffix.
		String date_time = sdf.format(c1.getTime());

		countTC = 0;

		// Each writer reads its own subfolder of reportPath; API and HW go through writeApiHwCsv
		// with modes 0 and 1.
		pathList.addAll(apiHwG.writeApiHwCsv(reportPath + "/APICompatibility",
				0, date_time));

		pathList.addAll(apiHwG.writeApiHwCsv(reportPath + "/HWCompatibility",
				1, date_time));

		// App and PM go through writeAppPcCsv, again with modes 0 and 1.
		pathList.addAll(apiHwG.writeAppPcCsv(
				reportPath + "/AppCompatibility",
				0, date_time));

		pathList.addAll(apiHwG.writeAppPcCsv(
				reportPath + "/PMCompatibility",
				1, date_time));

		return pathList;
	}

	public static void main(String[] args) {
		// Start time for the elapsed-milliseconds figure printed at the end; it covers argument
		// parsing and every report.
		long sTime = Calendar.getInstance().getTimeInMillis();

		GFProcArg gfProcArg = new GFProcArg(args);
		List<String> pathList = null;
		boolean gfProcRun = true;

		if (gfProcRun == true) {
			System.out.println("*** GFProc start..");

			// When isNotRun is true, every report is skipped but the start and end lines are still
			// printed.
			if (gfProcArg.isNotRun() == false) {
				if (gfProcArg.isRunSummary() == true) {
					// pathList is reassigned by each list-returning block, so it holds only the
					// most recent report's paths.
					pathList = summaryReport(gfProcArg.summaryXmlFile,
							gfProcArg.apiXmlPath, gfProcArg.hwXmlPath,
							gfProcArg.appXmlPath, gfProcArg.pcXmlPath,
							gfProcArg.logPath);

					for (String path : pathList) {
						System.out.println("summary:" + path);
					}
				}

				if (gfProcArg.isRunApi() == true) {
					pathList = apiReport(gfProcArg.apiXmlPath, gfProcArg.logPath);
					for (String path : pathList) {
						System.out.println("api:" + path);
					}
				}

				if (gfProcArg.isRunHw() == true) {
					pathList = hwReport(gfProcArg.hwXmlPath, gfProcArg.logPath);
					for (String path : pathList) {
						System.out.println("hw:" + path);
					}
				}

				if (gfProcArg.isRunApp() == true) {
					pathList = appReport(gfProcArg.appXmlPath, gfProcArg.logPath);
					for (String path : pathList) {
						System.out.println("app:" + path);
					}
				}

				if (gfProcArg.isRunPc() == true) {
					pathList = pcReport(gfProcArg.pcXmlPath, gfProcArg.logPath);
					for (String path : pathList) {
						System.out.println("pc:" + path);
					}
				}

				// All five history reports share numOfPlans and historyReportPath and differ only
				// in renderer and mode.
				if (gfProcArg.isRunSummaryHistory() == true) {
					System.out.println("summaryHistory:"
							+ summaryHistoryReport(gfProcArg.numOfPlans,
									gfProcArg.historyReportPath));
				}

				if (gfProcArg.isRunApiHistory() == true) {
					System.out.println("apiHistory:"
							+ apiHistoryReport(gfProcArg.numOfPlans,
									gfProcArg.historyReportPath));
				}

				if (gfProcArg.isRunHwHistory() == true) {
					System.out.println("hwHistory:"
							+ hwHistoryReport(gfProcArg.numOfPlans,
									gfProcArg.historyReportPath));
				}

				if (gfProcArg.isRunAppHistory() == true) {
					System.out.println("appHistory:"
							+ appHistoryReport(gfProcArg.numOfPlans,
									gfProcArg.historyReportPath));
				}

				if (gfProcArg.isRunPcHistory() == true) {
					System.out.println("pcHistory:"
							+ pcHistoryReport(gfProcArg.numOfPlans,
									gfProcArg.historyReportPath));
				}

				// The log report runs last and takes only the log path; its paths are printed with
				// the logHistory prefix.
				if (gfProcArg.isRunLog() == true) {
					pathList = logReport(gfProcArg.logPath);
					for (String path : pathList) {
						System.out.println("logHistory:" + path);
					}
				}
			}

			// Elapsed time is measured from sTime, so it includes every report that ran.
			System.out.println("*** GFProc end.. ["
					+ (Calendar.getInstance().getTimeInMillis() - sTime)
					+ "ms]");
		} else {
			System.out.println("*** GFProc csv start..");
			// Exports CSVs from historyReportPath into its csv subfolder and prints each written
			// path with the csv prefix.
			pathList = csvSave(gfProcArg.historyReportPath,
					gfProcArg.historyReportPath + "/csv/");
			for (String path : pathList) {
				System.out.println("csv:" + path);
			}
			System.out.println("*** GFProc csv end.. ["
					+ (Calendar.getInstance().getTimeInMillis() - sTime)
					+ "ms]");
		}
	}
}
