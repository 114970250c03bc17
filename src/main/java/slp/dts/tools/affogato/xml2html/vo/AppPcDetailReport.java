package slp.dts.tools.affogato.xml2html.vo;

import java.util.Vector;

/**
 * One scenario of an application or performance result and its APIs, in the order they were added.
 */
public class AppPcDetailReport {
	private String scenario;
	private Vector<AppPcApi> vAppPcApi = new Vector<AppPcApi>();
	public String getScenario() {
		return scenario;
	}
	public void setScenario(String scenario) {
		this.scenario = scenario;
	}
	public Vector<AppPcApi> getAppPcApi() {
		return vAppPcApi;
	}
	public void addAppPcApi(AppPcApi appPcApi) {
		vAppPcApi.add(appPcApi);
	}
}
