/*
 * Turns key=value command-line arguments into report switches and input paths, then answers
 * whether each report can run. The constructor fills the private flags and the public path fields,
 * and the isRun checks combine a flag with tests on the matching paths. The file system is
 * consulted anew on every check call. Each isRun check that comes out false calls printHelp. The
 * first such call on an instance prints the full option listing with current values, and later
 * calls print a one-line failure note, so the order in which a caller asks decides which check
 * shows the full listing.
 */
package slp.dts.tools.affogato.xml2html;

import java.io.File;

public class GFProcArg {
	
	/**
	 * 정보 생성 여부 설정 여부
	 */
	private boolean runSummary = false;
	/**
	 * Like runSummary, each of these flags stays false unless the constructor meets its key with
	 * the value true, in any case; the isRun checks gate on them and printHelp shows them.
	 */
	private boolean runSummaryHistory = false;
	private	boolean runApiReport = false;
	private boolean runApiHistory = false;
	private boolean runHwReport = false;
	private boolean runHwHistory = false;
	private boolean runAppReport = false;
	private boolean runAppHistory = false;
	private	boolean runPcReport = false;
	private boolean runPcHistory = false;
	private	boolean runLog = false;
	
	/**
	 * 각 경로 저장
	 */
	public String summaryXmlFile = "";
	/**
	 * These paths start empty rather than null, so the new File(...) calls in printHelp and the
	 * checks work before any argument sets them; existence is tested when a check runs, not when a
	 * path is set.
	 */
	public String historyReportPath = "";
	public String apiXmlPath = "";
	public String hwXmlPath = "";
	public String appXmlPath = "";
	public String pcXmlPath = "";
	public String logPath = "";
	/**
	 * Set by the nop key; a value that Integer.parseInt rejects leaves 3. This class only prints
	 * it.
	 */
	public int numOfPlans = 3;
	/**
	 * Switches printHelp from the full listing to the short failure line after the first full
	 * print on this instance.
	 */
	private boolean helpPrint = false;
	
	/**
	 * Evaluation stops at the first check that passes, so every check that fails before it prints
	 * help. Every report flag is consulted, the history ones included.
	 */
	public boolean isNotRun() {
		boolean r = !isRunSummary() && !isRunSummaryHistory() && !isRunApi() && !isRunApiHistory() && !isRunHw() && !isRunHwHistory() && !isRunApp() && !isRunAppHistory() && !isRunPc() && !isRunPcHistory() && !isRunLog();
		// When r is true all eleven checks have run and printed, so this call always prints the
		// short "[isNotRun] run failed.." form.
		if(r) printHelp("isNotRun");
		return r;
	}
	
	/**
	 * Needs the sr flag, sxf naming an existing regular file, and apixf, hwxf, appxf, perxf and
	 * lop all non-empty; unlike the per-report checks, those five paths are not looked up on disk.
	 * Example: sr=true with an existing sxf file but lop unset fails, because lop is still empty.
	 */
	public boolean isRunSummary() {
		boolean r = this.runSummary && 
				this.summaryXmlFile != null &&
				new File(summaryXmlFile).isFile() &&
				apiXmlPath != null &&
				!apiXmlPath.equals("") &&
				hwXmlPath != null &&
				!hwXmlPath.equals("") &&
				appXmlPath != null &&
				!appXmlPath.equals("") &&
				pcXmlPath != null &&
				!pcXmlPath.equals("") &&
				logPath != null &&
				!logPath.equals("");
		if(!r) printHelp("isRunSummary");
		return r;
	}
	
	/**
	 * The five history checks share this condition and differ only in their flag: hrp must name an
	 * existing directory.
	 */
	public boolean isRunSummaryHistory() {
		boolean r = this.runSummaryHistory && 
				historyReportPath != null && 
				new File(historyReportPath).isDirectory();
		if(!r) printHelp("isRunSummaryHistory");
		return r;
	}
	
	/**
	 * isRunApi, isRunHw, isRunApp and isRunPc each need their own flag, their own xml path as an
	 * existing directory, and lop as an existing directory.
	 */
	public boolean isRunApi() {
		boolean r = this.runApiReport && 
				apiXmlPath != null && 
				new File(apiXmlPath).isDirectory() && 
				logPath != null && 
				new File(logPath).isDirectory();
		if(!r) printHelp("isRunApi");
		return r;
	}
	
	public boolean isRunApiHistory() {
		boolean r = this.runApiHistory && 
				historyReportPath != null && 
				new File(historyReportPath).isDirectory();
		if(!r) printHelp("isRunApiHistory");
		return r;
	}

	public boolean isRunHw() {
		boolean r = this.runHwReport && 
				hwXmlPath != null &&
				new File(hwXmlPath).isDirectory() && logPath != null &&
				new File(logPath).isDirectory();
		if(!r) printHelp("isRunHw");
		return r;
	}
	
	public boolean isRunHwHistory() {
		boolean r = this.runHwHistory && 
				historyReportPath != null && 
				new File(historyReportPath).isDirectory();
	  	if(!r) printHelp("isRunHwHistory");
	  	return r;
	}
	
	public boolean isRunApp() {
		boolean r = this.runAppReport && 
				appXmlPath != null &&
				new File(appXmlPath).isDirectory() && 
				logPath != null && 
				new File(logPath).isDirectory();
		if(!r) printHelp("isRunApp");
		return r;
	}
	
	public boolean isRunAppHistory() {
		boolean r = this.runAppHistory && 
				historyReportPath != null && 
				new File(historyReportPath).isDirectory();
		if(!r) printHelp("isRunAppHistory");
		return r;
	}
	
	public boolean isRunPc() {
		boolean r = this.runPcReport && 
				pcXmlPath != null &&
				new File(pcXmlPath).isDirectory() && 
				logPath != null &&
				new File(logPath).isDirectory();
		if(!r) printHelp("isRunPc");
		return r;
	}
	
	public boolean isRunPcHistory() {
		boolean r = this.runPcHistory && 
				historyReportPath != null && 
				new File(historyReportPath).isDirectory();
		if(!r) printHelp("isRunPcHistory");
		return r;
	}
	
	/**
	 * Needs only lo=true and lop naming an existing directory, the same lop test every per-report
	 * check also applies.
	 */
	public boolean isRunLog() {
		boolean r = this.runLog && logPath != null && 
					new File(logPath).isDirectory();
		if(!r) printHelp("isRunLog");
		return r;
	}
	
	/**
	 * Arguments are read left to right and a later key overwrites an earlier one, so "all=true
	 * api=false" runs everything but the API report, while "api=false all=true" runs everything.
	 * Keys are matched without regard to case and an unknown key is ignored.
	 */
	public GFProcArg(String[] args) {
		for(String arg : args) {
			// Each argument is expected as key=value; the split is at the first "=", so "hrp=a=b"
			// gives key hrp and value "a=b".
			String key = arg.substring(0, arg.indexOf("="));
			String value = arg.substring(arg.indexOf("=") + 1);
			// Only the value "true", in any case, turns a flag on; "yes", "1" or an empty value
			// turn it off.
			if(key.equalsIgnoreCase("sr")) this.runSummary = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("shr")) this.runSummaryHistory = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("api")) this.runApiReport = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("apih")) this.runApiHistory = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("hw")) this.runHwReport = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("hwh")) this.runHwHistory = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("app")) this.runAppReport = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("apph")) this.runAppHistory = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("per")) this.runPcReport = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("perh")) this.runPcHistory = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("lo")) this.runLog = value.equalsIgnoreCase("true") ? true : false;
			else if(key.equalsIgnoreCase("all")){
				// all sets runSummary first and then copies it into the other ten flags, so all
				// eleven take the same value.
				this.runSummary = value.equalsIgnoreCase("true") ? true : false;
				this.runSummaryHistory = runSummary;
				this.runApiReport = runSummary;
				this.runApiHistory = runSummary;
				this.runHwReport = runSummary;
				this.runHwHistory = runSummary;
				this.runAppReport = runSummary;
				this.runAppHistory = runSummary;
				this.runPcReport = runSummary;
				this.runPcHistory = runSummary;
				this.runLog = runSummary;
			}
			else if(key.equalsIgnoreCase("sxf")) this.summaryXmlFile = value;
			else if(key.equalsIgnoreCase("apixf")) this.apiXmlPath = value;
			else if(key.equalsIgnoreCase("hwxf")) this.hwXmlPath = value;
			else if(key.equalsIgnoreCase("appxf")) this.appXmlPath = value;
			else if(key.equalsIgnoreCase("perxf")) this.pcXmlPath = value;
			else if(key.equalsIgnoreCase("nop")) 
				try {
					this.numOfPlans = Integer.parseInt(value);
				} catch (Exception e) {
					// A value that is not a plain int, such as "nop=abc" or "nop=2.5", falls back
					// to the default 3.
					this.numOfPlans = 3;
				}
			else if(key.equalsIgnoreCase("hrp")) this.historyReportPath = value;
			else if(key.equalsIgnoreCase("lop")) this.logPath = value;
		}
	}
	
	/**
	 * workType tags the output with the check that asked. The first call on an instance prints the
	 * full listing; every later call prints only the one-line failure note.
	 */
	public void printHelp(String workType) {
		if(helpPrint) {
			System.out.println("[" + workType + "] run failed..");
			return;
		}
		System.out.println("[" + workType + "] java slp.dts.tools.affogato.xml2db.GFProc RunOption Info");
		System.out.println("  + RunOption");
		System.out.println("    - Summary               > sr    = " + runSummary + " [true|false]");
		System.out.println("    - SummaryHistory        > shr   = " + runSummaryHistory + " [true|false]");
		System.out.println("    - Platform API          > api   = " + runApiReport + " [true|false]");
		System.out.println("    - Platform API History  > apih  = " + runApiHistory + " [true|false]");
		System.out.println("    - Hardware              > hw    = " + runHwReport + " [true|false]");
		System.out.println("    - HardwareHistory       > hwh   = " + runHwHistory + " [true|false]");
		System.out.println("    - Application           > app   = " + runAppReport + " [true|false]");
		System.out.println("    - ApplicationHistory    > apph  = " + runAppHistory + " [true|false]");
		System.out.println("    - Performance           > per   = " + runPcReport + " [true|false]");
		System.out.println("    - PerformanceHistory    > perh  = " + runPcHistory + " [true|false]");
		System.out.println("    - Log                   > lo    = " + runLog + " [true|false]");
		System.out.println("    - All                   > all   = [true|false]\n");

		System.out.println("  + Info Summary");
		// Each bracketed boolean is the disk test the matching check applies, isFile for sxf and
		// isDirectory for the rest; an empty path shows false.
		System.out.println("    - SummaryXmlFile        > sxf   = " + summaryXmlFile + " [" + new File(summaryXmlFile).isFile() + "]");
		System.out.println("    - PlatformApiXmlPath    > apixf = " + apiXmlPath + " [" + new File(apiXmlPath).isDirectory() + "]");
		System.out.println("    - HardwareXmlPath       > hwxf  = " + hwXmlPath + " [" + new File(hwXmlPath).isDirectory() + "]");
		System.out.println("    - ApplicationXmlPath    > appxf = " + appXmlPath + " [" + new File(appXmlPath).isDirectory() + "]");
		System.out.println("    - PerformanceXmlPath    > perxf = " + pcXmlPath + " [" + new File(pcXmlPath).isDirectory() + "]\n");
		System.out.println("    - LogPath               > lop   = " + logPath + " [" + new File(logPath).isDirectory() + "]");
		
		System.out.println("  + Info Platform API");
		System.out.println("    - PlatformApiXmlPath    > apixf = " + apiXmlPath + " [" + new File(apiXmlPath).isDirectory() + "]\n");
		System.out.println("    - LogPath               > lop   = " + logPath + " [" + new File(logPath).isDirectory() + "]");

		System.out.println("  + Info Hardware");
		System.out.println("    - HardwareXmlPath       > hwxf  = " + hwXmlPath + " [" + new File(hwXmlPath).isDirectory() + "]\n");
		System.out.println("    - LogPath               > lop   = " + logPath + " [" + new File(logPath).isDirectory() + "]");

		System.out.println("  + Info Application");
		System.out.println("    - ApplicationXmlPath    > appxf = " + appXmlPath + " [" + new File(appXmlPath).isDirectory() + "]\n");
		System.out.println("    - LogPath               > lop   = " + logPath + " [" + new File(logPath).isDirectory() + "]");

		System.out.println("  + Info Performance");
		System.out.println("    - PerformanceXmlPath    > perxf = " + pcXmlPath + " [" + new File(pcXmlPath).isDirectory() + "]\n");
		System.out.println("    - LogPath               > lop   = " + logPath + " [" + new File(logPath).isDirectory() + "]");

		
		System.out.println("  + All History");
		System.out.println("    - NumOfPlans            > nop   = " + numOfPlans + " [default : 3]");
		System.out.println("    - HistoryReportPath     > hrp   = " + historyReportPath + " [" + new File(historyReportPath).isDirectory() + "]");
		
		System.out.println("  + Log");
		System.out.println("    - LogPath               > lop   = " + logPath + " [" + new File(logPath).isDirectory() + "]\n");
		
		System.out.println("  + Info All");
		System.out.println("    - SummaryXmlPath        > sxf   = " + summaryXmlFile + " [" + new File(summaryXmlFile).isFile() + "]");
		System.out.println("    - PlatformApiXmlPath    > apixf = " + apiXmlPath + " [" + new File(apiXmlPath).isDirectory() + "]");
		System.out.println("    - HardwareXmlPath       > hwxf  = " + hwXmlPath + " [" + new File(hwXmlPath).isDirectory() + "]");
		System.out.println("    - ApplicationXmlPath    > appxf = " + appXmlPath + " [" + new File(appXmlPath).isDirectory() + "]");
		System.out.println("    - PerformanceXmlPath    > perxf = " + pcXmlPath + " [" + new File(pcXmlPath).isDirectory() + "]");
		System.out.println("    - NumOfPlans            > nop   = " + numOfPlans + " [default : 3]");
		System.out.println("    - HistoryReportPath     > hrp   = " + historyReportPath + " [" + new File(historyReportPath).isDirectory() + "]");
		System.out.println("    - LogPath               > lop   = " + logPath + " [" + new File(logPath).isDirectory() + "]");
		// Set only after the full listing, so later calls on this instance take the short branch
		// above.
		helpPrint = true;
	}
}
