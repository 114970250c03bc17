/*
 * Builds an HTML history page that compares test-case results across the newest test plans, with
 * one column group per plan and two rows per project. writeHtml reads per-plan project vectors
 * from the report folder and keeps the last numOfPlans of them. It gathers every project name into
 * one shared set and loads one CompatibilityVO per plan from that set. It then emits the date and
 * count header cells and a count row and chart row for each project. Finally it fills the
 * TCResult.html template with these fragments, wraps it in the common header and footer, and
 * writes the page into reportPath.
 */
package slp.dts.tools.affogato.xml2html.html.apiHwHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;
import slp.dts.tools.affogato.xml2html.html.apiHw.ApiHwHtml;
import slp.dts.tools.affogato.xml2html.vo.ApiHwProject;
import slp.dts.tools.affogato.xml2html.vo.CompatibilityIf;
import slp.dts.tools.affogato.xml2html.vo.CompatibilityVO;

public class ApiHwHistoryHtml {
	/**
	 * Read once, when the class initialises, from a resource beside this class; writeHtml fills
	 * its placeholders.
	 */
	private static final String TC_RESULT = Util.fileRead(ApiHwHistoryHtml.class.getResourceAsStream("TCResult.html"));

	/**
	 * Indexed by workIndex: column 0 is the folder name passed to the reader, column 1 the report
	 * title, column 2 the infix of the output file name; a workIndex outside 0..1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[][] WORK = {
		{"APICompatibility",	"History Report Platform API",			"API"	},
		{"HWCompatibility",	"History Report Hardware",		"HW"	}
	};

	/**
	 * Returns the written file's path, or null when the reader yields null or Util.fileWrite
	 * fails; only the newest numOfPlans entries are used, so with 7 plans and numOfPlans 5, init
	 * is 2 and indices 2 to 6 are copied, while numOfPlans 0 copies none.
	 */
	public String writeHtml(int numOfPlans, String reportPath, int workIndex) {
		//대상 데이터 확보(폴더명포함)
		List<Vector<? extends CompatibilityIf>> inApiHwProjects = HtmlReader.getCompatibilityReportFolder(reportPath, WORK[workIndex][0], true);

		//데이터 유효성 확인
		if (inApiHwProjects != null) {
			//확인된 폴더명 전체를 사용하는 것이 아닌 요청된 플랜개수에 대한 대상만 사용하기 위한 리스트
			List<Vector<ApiHwProject>> apiHwProjects = new ArrayList<Vector<ApiHwProject>>();

			//프로젝트의 전체 리스트를 확보
			Set<String> apiHwProjectSet = new HashSet<String>();

			//만들 데이터의 시작 위치(inApiHwProjects의 시작 Index)
			int init = 0;
			//만들 데이터의 종료 위치(inApiHwProjects의 종료 Index)
			int loop = inApiHwProjects.size();
			//만들 데이터 유효성 확인
			if (inApiHwProjects.size() > numOfPlans) init = inApiHwProjects.size() - numOfPlans;

			//중간 리스트에 데이터를 Add
			for (int i = init; i < loop; i++) apiHwProjects.add((Vector<ApiHwProject>) inApiHwProjects.get(i));

			//중간 리스트에서 프로젝트 명(컬럼)리스트를 생성(set)
			for (Vector<ApiHwProject> vApiHwProject : apiHwProjects) for (ApiHwProject apiHwProject : vApiHwProject) apiHwProjectSet.add(apiHwProject.getApiProject());

			//프로젝트 명(컬럼)리스트의 앞자리 로우(TC결과명)에 순차적으로 값을 입력하기 위한 테스트 카운트 변수 생성
			CompatibilityVO[] compatibilityVOArr = new CompatibilityVO[apiHwProjects.size()];

			//중간 리스트의 데이터를 사용할 vo에 설정
			for (int i = 0; i < apiHwProjects.size(); i++) {
				//플랜(컬럼)단위 결과를 위한 플랜별 넘버링
				Vector<ApiHwProject> vApiHwProject = apiHwProjects.get(i);
				// Every plan's VO is built from the same set gathered over all kept plans, and
				// only then does setProject load that plan's own projects.
				compatibilityVOArr[i] = new CompatibilityVO(apiHwProjectSet);
				//프로젝트 명(컬럼)리스트별 결과
				for (ApiHwProject apiHwProject : vApiHwProject) compatibilityVOArr[i].setProject(apiHwProject);
			}

			String html = HtmlReader.getHtmlHeader(WORK[workIndex][1]) + "\n";
			HashMap<String, String> hashMap = new HashMap<String, String>();

			String date = "", countSubject = "", apiContent = "";

			// For each plan, a thin separator cell spans two rows per project plus three (3
			// projects give 9), followed by a date cell spanning the four count columns, titled
			// with the folder and showing the summary file's modification time.
			for (CompatibilityVO compatibilityVO : compatibilityVOArr) {
				//날짜 Col
				date += "<th rowspan='"+ (compatibilityVO.projects.length * 2 + 3) +"' style='width:3px;padding:0px;background-color:#714613'></th>\n";
				date += "<th colspan='4'><a title='"+ compatibilityVO.getFolder() +"'>"+ Util.getHistoryDateTime(compatibilityVO.getSummaryFile().lastModified()) +"</a></th>\n";
				// One Total/Passed/Failed/Not Executed heading group per plan, matching the four
				// cells each plan adds to every count row.
				countSubject += "<th style='padding:0px 10px 0px 10px;'>Total</th>\n<th style='padding:0px 10px 0px 10px;'>Passed</th>\n<th style='padding:0px 10px 0px 10px;'>Failed</th>\n<th style='padding:0px 10px 0px 10px;'>Not Executed</th>\n";
			}

			// One row pair per project index i, reading projects[i] and the count arrays at i from
			// every plan's VO; the name cell comes from the first plan only and spans both rows,
			// and with no plans no rows are produced.
			for (int i = 0, arrNdx = 0; i < apiHwProjectSet.size(); i++, arrNdx++) {
				String apiCount = "", apiGraph = "";
				for (int j = 0; j < compatibilityVOArr.length; j++) {
					CompatibilityVO compatibilityVO = compatibilityVOArr[j];
					// The row opens at the first plan and closes after the last, so every plan
					// appends its cells to the same table row.
					apiCount += (j == 0 ? "<tr>\n" : "");
					//프로젝트 명
					apiCount += (j == 0 ? "    <td rowspan='2' class='dark' style='padding:0px 15px 0px 15px;'>"+ compatibilityVO.projects[i] +"</td>\n" : "");

					//TC - Total Count
					apiCount += "    <td style='text-align:right;padding-right:15px;'>"+ Util.numberComma(compatibilityVO.totalCounts[i]) +"</td>\n";
					//TC - Pass Count
					apiCount += "    <td style='text-align:right;padding-right:15px;color:blue;'>"+ Util.numberComma(compatibilityVO.passCounts[i]) +"</td>\n";
					//TC - Fail Count
					apiCount += "    <td style='text-align:right;padding-right:15px;color:red;'>"+ Util.numberComma(compatibilityVO.failCounts[i]) +"</td>\n";
					//TC - Not Executed Count
					apiCount += "    <td style='text-align:right;padding-right:15px;color:darkorange;'>"+ Util.numberComma(compatibilityVO.noetCounts[i]) +"</td>\n";
					apiCount += (j == compatibilityVOArr.length -1 ? "</tr>\n" : "");

					apiGraph += (j == 0 ? "<tr>\n" : "");
					//보고서 그래프
					apiGraph += "    <td id='"+ compatibilityVO.projects[i] + compatibilityVO.getSummaryFile().lastModified() +"' colspan='4'>\n";
					apiGraph += "        <script>\n";
					// Appends a function to the page's onLoadFunc array that calls graphDraw with
					// 300 and the passed, failed and not-executed percentages of project i.
					apiGraph += "            onLoadFunc[onLoadFunc.length]=function(){\n";
					apiGraph += "                graphDraw('"+ compatibilityVO.projects[i] + compatibilityVO.getSummaryFile().lastModified() +"', 300, "+ compatibilityVO.getPassedPer(i) +", "+ compatibilityVO.getFailedPer(i) +", "+ compatibilityVO.getNotExecutedPer(i) +");\n";
					apiGraph += "            };\n";
					apiGraph += "        </script>\n";
					apiGraph += "    </td>\n";
					apiGraph += (j == compatibilityVOArr.length -1 ? "</tr>\n" : "");
				}
				apiContent += apiCount + apiGraph;
			}
			// Keys match placeholders in TC_RESULT; TEXT1 and TEXT5 come from the matching row of
			// ApiHwHtml.TEXT.
			hashMap = new HashMap<String, String>();
			hashMap.put("WORK1",	WORK[workIndex][1]);//문서명
			hashMap.put("TEXT1",	ApiHwHtml.TEXT[workIndex][1]);
			hashMap.put("TEXT5",	ApiHwHtml.TEXT[workIndex][5]);
			hashMap.put("date",	date);
			hashMap.put("countSubject",	countSubject);
			hashMap.put("apiCount",	apiContent);
			html += Util.replacePattern(TC_RESULT, hashMap) + "\n";

			html += HtmlReader.getHtmlFooter() + "\n";

			// Output name comes from column 2, so workIndex 1 gives scenarioHWReport.html under
			// reportPath.
			String mainHtml = "scenario"+ WORK[workIndex][2] +"Report.html";
			return Util.fileWrite(reportPath +"/"+ mainHtml, html) ? (reportPath +"/"+ mainHtml) : null;
		}
		return null;
	}
}
