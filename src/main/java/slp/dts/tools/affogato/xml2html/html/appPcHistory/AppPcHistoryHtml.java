/*
 * Builds an HTML history page that compares application or performance test results across the
 * newest test plans, one column group per plan. writeHtml reads per-plan project vectors, keeps
 * the last numOfPlans of them, collects each project's reference name into one shared set and
 * loads a CompatibilityVO per plan from that set. It then writes date and count headers, a count
 * row and a chart row per project, fills the TCResult.html template and writes the page into
 * reportPath.
 */
package slp.dts.tools.affogato.xml2html.html.appPcHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;
import slp.dts.tools.affogato.xml2html.html.appPc.AppPcHtml;
import slp.dts.tools.affogato.xml2html.vo.AppPcProject;
import slp.dts.tools.affogato.xml2html.vo.CompatibilityIf;
import slp.dts.tools.affogato.xml2html.vo.CompatibilityVO;

public class AppPcHistoryHtml {
	/**
	 * Loaded once at class initialisation from a resource next to this class.
	 */
	private static final String TC_RESULT = Util.fileRead(AppPcHistoryHtml.class.getResourceAsStream("TCResult.html"));

	/**
	 * Rows are picked by workIndex: folder name for the reader, report title, and the infix of the
	 * output file name; only 0 and 1 are valid.
	 */
	private static final String[][] WORK = {
		{"AppCompatibility",	"History Report Application",			"APP"	},
		{"PMCompatibility",	"History Report Performance",		"PC"	}
	};

	/**
	 * Returns the written path, or null if no folder data is found or the write fails; with 4
	 * plans and numOfPlans 6 the size check is false, so init stays 0 and all four are used.
	 */
	public String writeHtml(int numOfPlans, String reportPath, int workIndex) {
		//대상 데이터 확보(폴더명포함)
		List<Vector<? extends CompatibilityIf>> inAppPcProjects = HtmlReader.getCompatibilityReportFolder(reportPath, WORK[workIndex][0], false);

		//데이터 유효성 확인
		if (inAppPcProjects != null) {
			//확인된 폴더명 전체를 사용하는 것이 아닌 요청된 플랜개수에 대한 대상만 사용하기 위한 리스트
			List<Vector<AppPcProject>> appPcProjects = new ArrayList<Vector<AppPcProject>>();

			//프로젝트의 전체 리스트를 확보
			Set<String> appPcProjectSet = new HashSet<String>();

			//만들 데이터의 시작 위치(inAppPcProjects의 시작 Index)
			int init = 0;
			//만들 데이터의 종료 위치(inAppPcProjects의 종료 Index)
			int loop = inAppPcProjects.size();
			//만들 데이터 유효성 확인
			if (inAppPcProjects.size() > numOfPlans) init = inAppPcProjects.size() - numOfPlans;

			//중간 리스트에 데이터를 Add
			for (int i = init; i < loop; i++) appPcProjects.add((Vector<AppPcProject>) inAppPcProjects.get(i));

			//중간 리스트에서 프로젝트 명(컬럼)리스트를 생성(set)
			for (Vector<AppPcProject> vAppPcProject : appPcProjects) for (AppPcProject appPcProject : vAppPcProject) appPcProjectSet.add(appPcProject.getRefProject());

			//프로젝트 명(컬럼)리스트의 앞자리 로우(TC결과명)에 순차적으로 값을 입력하기 위한 테스트 카운트 변수 생성
			CompatibilityVO[] compatibilityVOArr = new CompatibilityVO[appPcProjects.size()];

			//중간 리스트의 데이터를 사용할 vo에 설정
			for (int i = 0; i < appPcProjects.size(); i++) {
				//플랜(컬럼)단위 결과를 위한 플랜별 넘버링
				Vector<AppPcProject> vAppPcProject = appPcProjects.get(i);
				// Each VO starts from the full set of reference names over all kept plans before
				// its own projects are applied.
				compatibilityVOArr[i] = new CompatibilityVO(appPcProjectSet);
				//프로젝트 명(컬럼)리스트별 결과
				for (AppPcProject appPcProject : vAppPcProject) compatibilityVOArr[i].setProject(appPcProject);
			}

			String html = HtmlReader.getHtmlHeader(WORK[workIndex][1]) + "\n";
			HashMap<String, String> hashMap = new HashMap<String, String>();

			String date = "", countSubject = "", apiContent = "";

			// Each plan gets a separator cell spanning two rows per project plus three, and a date
			// cell spanning three columns for Total, Passed and Failed.
			for (CompatibilityVO compatibilityVO : compatibilityVOArr) {
				//날짜 Col
				date += "<th rowspan='"+ (compatibilityVO.projects.length * 2 + 3) +"' style='width:3px;padding:0px;background-color:#714613'></th>\n";
				date += "<th colspan='3'><a title='"+ compatibilityVO.getFolder() +"'>"+ Util.getHistoryDateTime(compatibilityVO.getSummaryFile().lastModified()) +"</a></th>\n";
				countSubject += "<th style='padding:0px 10px 0px 10px;'>Total</th>\n<th style='padding:0px 10px 0px 10px;'>Passed</th>\n<th style='padding:0px 10px 0px 10px;'>Failed</th>\n";
			}

			// Each project index produces a count row and a graph row; the name cell is taken from
			// the first plan's VO and spans both.
			for (int i = 0, arrNdx = 0; i < appPcProjectSet.size(); i++, arrNdx++) {
				String apiCount = "", apiGraph = "";
				for (int j = 0; j < compatibilityVOArr.length; j++) {

					CompatibilityVO compatibilityVO = compatibilityVOArr[j];
					// Opening the row at j 0 and closing it at the last plan keeps all plans'
					// cells in one row.
					apiCount += (j == 0 ? "<tr>\n" : "");
					//프로젝트 명
					apiCount += (j == 0 ? "    <td rowspan='2' class='dark' style='padding:0px 15px 0px 15px;'>"+ compatibilityVO.projects[i] +"</td>\n" : "");

					//TC - Total Count
					apiCount += "    <td style='text-align:right;padding-right:15px;'>"+ Util.numberComma(compatibilityVO.totalCounts[i]) +"</td>\n";
					//TC - Pass Count
					apiCount += "    <td style='text-align:right;padding-right:15px;color:blue;'>"+ Util.numberComma(compatibilityVO.passCounts[i]) +"</td>\n";
					//TC - Fail Count
					apiCount += "    <td style='text-align:right;padding-right:15px;color:red;'>"+ Util.numberComma(compatibilityVO.failCounts[i]) +"</td>\n";
					apiCount += (j == compatibilityVOArr.length -1 ? "</tr>\n" : "");

					apiGraph += (j == 0 ? "<tr>\n" : "");
					//보고서 그래프
					apiGraph += "    <td id='"+ compatibilityVO.projects[i] + compatibilityVO.getSummaryFile().lastModified() +"' colspan='3'>\n";
					apiGraph += "        <script>\n";
					apiGraph += "            onLoadFunc[onLoadFunc.length]=function(){\n";
					// The chart still receives the not-executed percentage even though the count
					// row shows only three columns.
					apiGraph += "                graphDraw('"+ compatibilityVO.projects[i] + compatibilityVO.getSummaryFile().lastModified() +"', 300, "+ compatibilityVO.getPassedPer(i) +", "+ compatibilityVO.getFailedPer(i) +", "+ compatibilityVO.getNotExecutedPer(i) +");\n";
					apiGraph += "            };\n";
					apiGraph += "        </script>\n";
					apiGraph += "    </td>\n";
					apiGraph += (j == compatibilityVOArr.length -1 ? "</tr>\n" : "");
				}
				apiContent += apiCount + apiGraph;
			}
			// Fills placeholders of TC_RESULT; TEXT1 and TEXT5 come from AppPcHtml.TEXT at the
			// same workIndex.
			hashMap = new HashMap<String, String>();
			hashMap.put("WORK1",	WORK[workIndex][1]);//문서명
			hashMap.put("TEXT1",	AppPcHtml.TEXT[workIndex][1]);
			hashMap.put("TEXT5",	AppPcHtml.TEXT[workIndex][5]);
			hashMap.put("date",	date);
			hashMap.put("countSubject",	countSubject);
			hashMap.put("apiCount",	apiContent);
			html += Util.replacePattern(TC_RESULT, hashMap) + "\n";

			html += HtmlReader.getHtmlFooter() + "\n";

			// For example, workIndex 0 writes refAPPReport.html into reportPath.
			String mainHtml = "ref"+ WORK[workIndex][2] +"Report.html";
			return Util.fileWrite(reportPath +"/"+ mainHtml, html) ? (reportPath +"/"+ mainHtml) : null;
		}
		return null;
	}
}
