/*
 * Holds one API call's result record and turns its stored capture name into a relative image path
 * or an HTML thumbnail link. The image is located on disk relative to the XML result file, under a
 * single LOG_ directory and a folder name taken from AppPcHtml.TEXT.
 */
package slp.dts.tools.affogato.xml2html.vo;

import java.io.File;
import java.io.FileFilter;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.appPc.AppPcHtml;

public class AppPcApi {
	private String name, apiResult, executeTime, screenCapture, message, apiFileName, apiFuncName, apiFileLine;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApiResultColor() {
		if(apiResult.equalsIgnoreCase("pass"))
			return "blue";
		else if(apiResult.equalsIgnoreCase("fail"))
			return "red";
		else
			return "orange";
	}
	
	public String getApiResult() {
		return apiResult;
	}

	public void setApiResult(String apiResult) {
		this.apiResult = apiResult;
	}

	public String getExecuteTime() {
		return Util.getTime(executeTime);
	}
	
	public String getExecuteTimeUnformatted() {
		return executeTime;
	}

	public void setExecuteTime(String executeTime) {
		this.executeTime = executeTime;
	}

	public String getScreenCapture() {
		return this.screenCapture;
	}

	/**
	 * Goes three levels up from xmlFile and needs exactly one LOG_* subdirectory there. For
	 * example, xmlFile R/A/B/run1.xml, a single folder R/LOG_1, firstPath "../" and screenCapture
	 * "shot3" give "../LOG_1/" + TEXT[textIndex][9] + "/run1_capture/shot3". firstPath is joined
	 * as it stands, so it must carry its own trailing separator.
	 */
	public String getScreenCaptureImg(final File xmlFile, String firstPath, int textIndex, boolean html) {
		if(xmlFile.isFile()) {
			if(screenCapture != null && !screenCapture.trim().equals("")) {
				File[] files = xmlFile.getParentFile().getParentFile().getParentFile().listFiles(new FileFilter() {
					public boolean accept(File pathname) {
						return pathname.isDirectory() && pathname.getName().startsWith("LOG_");
					}
				});
				if(files.length == 1) {
					String imgPath = firstPath + files[0].getName() + "/" + AppPcHtml.TEXT[textIndex][9] + "/" + xmlFile.getName().substring(0, xmlFile.getName().lastIndexOf(".")) + "_capture/" + screenCapture;
					// The link opens the full ".jpg" through a captureView script call while the
					// page shows the ".thumb.jpg" file. The plain form returns the path without
					// any extension.
					return html ? "<a href=\"javascript:captureView('" + imgPath + ".jpg" + "');\"><img src='" + imgPath + ".thumb.jpg" + "' border='0'></a>" : imgPath;
				}
			}
		}
		// A non-file xmlFile, a blank capture name, or zero or several LOG_ folders all end here.
		// The HTML form gives a non-breaking space entity and the plain form an empty string.
		return html ? "&nbsp;" : "";
	}
	
	/**
	 * Same as the four-argument form, with HTML output.
	 */
	public String getScreenCaptureImg(File xmlFile, String firstPath, int textIndex) {
		return getScreenCaptureImg(xmlFile, firstPath, textIndex, true);
	}

	public void setScreenCapture(String screenCapture) {
		this.screenCapture = screenCapture;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getApiFileName() {
		return apiFileName;
	}

	public void setApiFileName(String apiFileName) {
		this.apiFileName = apiFileName;
	}

	public String getApiFuncName() {
		return apiFuncName;
	}

	public void setApiFuncName(String apiFuncName) {
		this.apiFuncName = apiFuncName;
	}

	public String getApiFileLine() {
		return apiFileLine;
	}

	public void setApiFileLine(String apiFileLine) {
		this.apiFileLine = apiFileLine;
	}
	
}
