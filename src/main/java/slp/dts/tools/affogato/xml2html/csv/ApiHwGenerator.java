/*
 * Turns API HW and App PC result projects, loaded from a results folder by ApiHwHtml and
 * AppPcHtml, into CSV text built in memory and written under the folder given to the constructor.
 * Each write method builds one summary row per project plus detail rows, writes each file through
 * Util.fileWrite, and returns only the paths whose write reported success. GFProc.addCountTC is
 * called once per detail row, so calling a method twice counts those rows twice.
 */
package slp.dts.tools.affogato.xml2html.csv;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.GFProc;
import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.apiHw.ApiHwHtml;
import slp.dts.tools.affogato.xml2html.html.appPc.AppPcHtml;
import slp.dts.tools.affogato.xml2html.vo.ApiHwDetailHistory;
import slp.dts.tools.affogato.xml2html.vo.ApiHwProject;
import slp.dts.tools.affogato.xml2html.vo.ApiHwTestPurpose;
import slp.dts.tools.affogato.xml2html.vo.AppPcApi;
import slp.dts.tools.affogato.xml2html.vo.AppPcDetailReport;
import slp.dts.tools.affogato.xml2html.vo.AppPcProject;

public class ApiHwGenerator {
	/**
	 * Folder that every output path starts with, joined to the file name by "/".
	 */
	private String csvSavePath = null;

	public ApiHwGenerator(String csvSavePath) {
		this.csvSavePath = csvSavePath;
	}

	/**
	 * Returns an empty list when the loader yields null, otherwise up to two paths, summary first,
	 * then detail. Labels come from row textIndex of ApiHwHtml.TEXT, so textIndex must be a valid
	 * row.
	 */
	public List<String> writeApiHwCsv(String apiHwPath, int textIndex, String date_time) {
		Vector<ApiHwProject> vApiHwProject = ApiHwHtml.getApiHwXmlFiles(apiHwPath);
		List<String> pathList = new ArrayList<String>();
		if (vApiHwProject == null)
			return pathList;

		// Example: csvSavePath "out", label "X", date_time "T" give "out/XT.csv" and
		// "out/X_detailT.csv".
		String savePath = csvSavePath + "/" + ApiHwHtml.TEXT[textIndex][10] + date_time + ".csv";
		String saveDetailPath = csvSavePath + "/" + ApiHwHtml.TEXT[textIndex][10]+"_detail" + date_time + ".csv";
		// Two header rows: Result spans four sub-columns and Ratio three, matching the eleven
		// fields appended per project below.
		String csvProject ="Framework,Result,,,,Build Error,Elapsed Time,Crash,Ratio,,\n"
							+",Total,Passed,Failed,Not Executed,,,,Passed,Failed,Not Executed\n";

		String csvDetail = ApiHwHtml.TEXT[textIndex][5] + ",Test Case,,Result,Details,Elapsed Time\n";
		for (ApiHwProject apiHwProject : vApiHwProject) {
			Vector<ApiHwDetailHistory> vApiHwDetailHistory = apiHwProject.getApiHwDetailHistory();
			// TC errors are added to both total and fail. Example: total 10, fail 3, TC errors 2
			// give total 12 and fail 5, while pass and not-executed are written unchanged.
			String total = Integer.toString(Util.nullInt(apiHwProject.getTotalCount()) + Util.nullInt(apiHwProject.getTcErrorCount()));
			String fail  = Integer.toString(Util.nullInt(apiHwProject.getFailCount()) + Util.nullInt(apiHwProject.getTcErrorCount()));

			System.out.println("_____________ : "+total + " " + fail);

			// All three ratios divide by the adjusted total, so with the numbers above the fail
			// ratio is 5 of 12.
			csvProject +=apiHwProject.getApiProject()+","
						+total+","
						+apiHwProject.getPassCount()+","
						+fail+","
						+apiHwProject.getNoetCount()+","
						+Integer.toString(Util.nullInt(apiHwProject.getBuildErrorCount()))+","
						+apiHwProject.getTime()+","
						+apiHwProject.getBluescreenInfo().size()+","
						+getPassPer(total,apiHwProject.getPassCount())+","
						+getFailPer(total,fail)+","
						+getNePer(total,apiHwProject.getNoetCount())+"\n";

			for (ApiHwDetailHistory apiHwDetailHistory : vApiHwDetailHistory) {
				Vector<ApiHwTestPurpose> vApiHwTestPurpose = apiHwDetailHistory.getApiHwTestPurpose();
				for (ApiHwTestPurpose apiHwTestPurpose : vApiHwTestPurpose) {
					String tpResult = apiHwTestPurpose.getTpResult();
					// The Result column shows "TC Error" as FAIL, in line with the fail count
					// above. The unmodified result is still passed to getDetailsString below.
					if (tpResult.equalsIgnoreCase("TC Error")) {
						tpResult = "FAIL";
					}
					csvDetail +=apiHwProject.getApiProject()+","
					+apiHwDetailHistory.getTcName()+","
					+apiHwTestPurpose.getTpName()+","
					+tpResult+",";
					String csvLongDetails = ApiHwHtml.getDetailsString(apiHwTestPurpose.getvDetails(), apiHwTestPurpose.getTpResult(),apiHwTestPurpose.getErrorType(), false);
					if ("TC Error".equals(apiHwTestPurpose.getTpResult())) {
						System.out.println("Detail________________________ : "+csvLongDetails);
					}
					// Details are quoted with inner quotes doubled so commas and newlines stay in
					// one cell. Text of 20000 characters or more is cut to its first 20000, after
					// a marker prefix.
					if (csvLongDetails.length() < 20000) {
						csvDetail += "\"" + csvLongDetails.replace("\"", "\"\"") + "\",";
					} else {
						csvDetail += "\"..........................Too Much Message...... " + csvLongDetails.substring(0, 20000).replace("\"", "\"\"")
								+ "\",";
					}
					csvDetail += apiHwTestPurpose.getExecuteTime() + "\n";

					GFProc.addCountTC();
				}
			}
		}

		// Files are written only after every row is built; a failed write just leaves its path
		// out, and the next file is still attempted.
		if (Util.fileWrite(savePath, csvProject)) {
			pathList.add(savePath);
		}

		if (Util.fileWrite(saveDetailPath, csvDetail)) {
			pathList.add(saveDetailPath);
		}

		return pathList;
	}

	/**
	 * Percentage of pass over total through Util.getPercent.
	 */
	private String getPassPer(String total, String pass) {
		return Util.getPercent(pass, total);
	}
	/**
	 * Same as getPassPer: the part goes first and the total second in Util.getPercent.
	 */
	private String getFailPer(String total, String fail) {
		return Util.getPercent(fail, total);
	}
	private String getNePer(String total, String neCnt) {
		return Util.getPercent(neCnt, total);
	}

	/**
	 * Same flow as writeApiHwCsv but yields up to three files (summary, information, detail),
	 * labelled from column 9 of AppPcHtml.TEXT.
	 */
	public List<String> writeAppPcCsv(String appPcPath, int textIndex, String date_time) {
		Vector<AppPcProject> vAppPcProject = AppPcHtml.getAppPcXmlFiles(appPcPath);
		List<String> pathList = new ArrayList<String>();
		if (vAppPcProject == null)
			return pathList;

		String savePath = csvSavePath + "/" + AppPcHtml.TEXT[textIndex][9] + date_time + ".csv";
		String saveInfoPath = csvSavePath + "/" + AppPcHtml.TEXT[textIndex][9] +"_infomation"+ date_time + ".csv";
		String saveDetailPath = csvSavePath + "/" + AppPcHtml.TEXT[textIndex][9] + "_detail" + date_time + ".csv";
		// Unlike the API HW summary, totals and ratios are copied from the project as stored, not
		// computed here.
		String csvProject = ",,Result,,Ratio,,,\nApplication,Total,Passed,Failed,Passed,Failed,Elapsed Time,Crash\n";
		String csvInfo    = ",,,Memory(KB),,,,,Device Infomation,,\nApplication,,Application Code,Application Data,Free,Total,CPU(%),Battery(%),Video Memory(KB),Internal Storage(KB),External Storage(KB)\n";
		String csvDetail = "Application,Scenario,API,Result,Elapsed Time,Message,Infomation,,\n";

		for (AppPcProject appPcProject : vAppPcProject) {
			Vector<AppPcDetailReport> vAppPcDetailReport = appPcProject.getAppPcDetailReport();

			csvProject += appPcProject.getRefProject()+","
					+appPcProject.getResultReftotal()+","
					+appPcProject.getResultPass()+","
					+appPcProject.getResultFail()+","
					+appPcProject.getResultPassPer()+","
					+appPcProject.getResultFailPer()+","
					+appPcProject.getResultElapsedTime()+","
					+appPcProject.getBluescreenInfo().size()+"\n";
			// Each project takes three information rows: before, after, and the Diff row from the
			// Comp getters. Only the first carries the project name, so the next two belong to the
			// row above them.
			csvInfo += appPcProject.getRefProject()+","
					+"Before Execution,"
					+appPcProject.getMemoryCodeBefore()+","
					+appPcProject.getMemoryDataBefore()+","
					+appPcProject.getMemoryFreeBefore()+","
					+appPcProject.getMemoryTotalBefore()+","
					+appPcProject.getCpuBefore()+","
					+appPcProject.getBatteryBefore()+","
					+appPcProject.getVideoMemBefore()+","
					+appPcProject.getInternalStorageBefore()+","
					+appPcProject.getExternalStorageBefore()+"\n";
			csvInfo += ",After Execution,"
					+appPcProject.getMemoryCodeAfter()+","
					+appPcProject.getMemoryDataAfter()+","
					+appPcProject.getMemoryFreeAfter()+","
					+appPcProject.getMemoryTotalAfter()+","
					+appPcProject.getCpuAfter()+","
					+appPcProject.getBatteryAfter()+","
					+appPcProject.getVideoMemAfter()+","
					+appPcProject.getInternalStorageAfter()+","
					+appPcProject.getExternalStorageAfter()+"\n";
			csvInfo += ",Diff,"
					+appPcProject.getMemoryCodeComp()+","
					+appPcProject.getMemoryDataComp()+","
					+appPcProject.getMemoryFreeComp()+","
					+appPcProject.getMemoryTotalComp()+","
					+appPcProject.getCpuComp()+","
					+appPcProject.getBatteryComp()+","
					+appPcProject.getVideoMemComp()+","
					+appPcProject.getInternalStorageComp()+","
					+appPcProject.getExternalStorageComp()+"\n";

			for (AppPcDetailReport appPcDetailReport : vAppPcDetailReport) {
				Vector<AppPcApi> vAppPcApi = appPcDetailReport.getAppPcApi();
				for (AppPcApi appPcApi : vAppPcApi) {
					// The message is quoted, its quotes doubled, so commas inside it stay in one cell. The last three
					// fields fill the three "Infomation" header columns.
					csvDetail+=appPcProject.getRefProject()+","
							+appPcDetailReport.getScenario()+","
							+appPcApi.getName()+","
							+appPcApi.getApiResult()+","
							+appPcApi.getExecuteTime()+","
							+"\""+String.valueOf(appPcApi.getMessage()).replace("\"", "\"\"")+"\","
							+appPcApi.getApiFileName()+","
							+appPcApi.getApiFuncName()+","
							+appPcApi.getApiFileLine()+"\n";
					GFProc.addCountTC();
				}
			}
		}

		// Returned paths keep this order: summary, information, detail, skipping any whose write
		// failed.
		if (Util.fileWrite(savePath, csvProject)) {
			pathList.add(savePath);
		}

		if (Util.fileWrite(saveInfoPath, csvInfo)) {
			pathList.add(saveInfoPath);
		}

		if (Util.fileWrite(saveDetailPath, csvDetail)) {
			pathList.add(saveDetailPath);
		}
		return pathList;
	}
}
