package slp.dts.tools.affogato.xml2html.html;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.apiHw.ApiHwHtml;
import slp.dts.tools.affogato.xml2html.html.appPc.AppPcHtml;
import slp.dts.tools.affogato.xml2html.vo.CompatibilityIf;

/**
 * Shared helpers for HTML reports: header and footer templates, output paths, and scans of earlier
 * runs.
 */
public abstract class HtmlReader {
	/**
	 * Read once at class initialisation from resources beside this class.
	 */
	private static final String HTML_HEADER = Util.fileRead(HtmlReader.class.getResourceAsStream("header.html"));
	private static final String HTML_FOOTER = Util.fileRead(HtmlReader.class.getResourceAsStream("footer.html"));
	public static final String ATTACH_PATH;
	static {
		Properties confProps = new Properties();
		try {
			try (InputStream in = HtmlReader.class.getResourceAsStream("conf.prop")) {
				confProps.load(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ATTACH_PATH = confProps.getProperty("attach.path");
	}

	public static String getHtmlHeader(String title) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("title", title);
		return Util.replacePattern(HTML_HEADER, hashMap);
	}

	public static String getHtmlFooter() {
		return HTML_FOOTER;
	}

	public static String getFileName(File file) {
		String fileName = file.getName();
		// Only the last extension is dropped: "a.b.xml" gives "a.b", and a name with no dot is
		// returned whole.
		if (fileName.indexOf(".") == -1) {
			return fileName;
		} else {
			return fileName.substring(0, fileName.lastIndexOf("."));
		}
	}

	public static String getHtmlPath(File xmlFile) {
		return getHtmlPath(xmlFile, "", "html");
	}

	/**
	 * Return default html file path.
	 *
	 * @param xmlFile
	 *          the source xml file.
	 * @param ext
	 *          the file extension.
	 * @return	the path.
	 */
	public static String getHtmlPath(File xmlFile, String ext) {
		return getHtmlPath(xmlFile, "", ext);
	}

	/**
	 * Return default html file path.
	 *
	 * @param xmlFile
	 *          the source xml file.
	 * @param addFileName
	 *          the additional string add in the file name.
	 * @param ext
	 *          the file extension.
	 * @return	the path.
	 */
	public static String getHtmlPath(File xmlFile, String addFileName, String ext) {
		// Example: "dir/result.xml" with "_x" and "csv" gives "dir/result_x.csv"; a bare
		// "result.xml" gives "./result_x.csv".
		return getParentPath(xmlFile) + "/" + getFileName(xmlFile) + addFileName + "." + ext;
	}

	/**
	 * The folder part of file as it was given, or "." for a bare name, so pages meant to sit beside
	 * file land in the working directory rather than under "null/".
	 */
	public static String getParentPath(File file) {
		return file.getParent() == null ? "." : file.getParent();
	}

	/**
	 * Read all history summary files matching given directory. such as..
	 * 
	 * REPORT_FOLDER/../../RUN_XXX <br />
	 * REPORT_FOLDER/../../RUN_YYY <br />
	 * REPORT_FOLDER/../../RUN_ZZZ
	 */
	public static Vector<File> getHistoryReportFolder(String reportPath) {
		// check validation of reportPath...
		File inReportFolder = new File(reportPath);
		// reportPath must be a directory with a grandparent. The RUN_ folders are looked for
		// there, otherwise null is returned.
		if (!inReportFolder.isDirectory())
			return null;
		if (inReportFolder.getParent() == null)
			return null;
		if (inReportFolder.getParentFile().getParent() == null)
			return null;

		// get all summary.xml...
		Vector<File> vFile = new Vector<File>();
		File[] runFolders = new File(inReportFolder.getParentFile().getParent()).listFiles(new FileFilter() {
			@Override
			public boolean accept(File dir) {
				return dir.isDirectory() && dir.getName().startsWith("RUN_");
			}
		});
		for (File runFolder : runFolders) {
			File[] reportFolders = runFolder.listFiles(new FileFilter() {
				@Override
				public boolean accept(File dir) {
					return dir.isDirectory() && dir.getName().startsWith("REPORT_");
				}
			});
			for (File reportFolder : reportFolders) {
				// Only REPORT_ folders holding a summary.xml file are collected.
				File summaryFile = new File(reportFolder + "/summary.xml");
				if (summaryFile.isFile()) {
					vFile.add(summaryFile);
				}
			}
		}

		// sort history order.
		for (int i = 0; i < vFile.size(); i++) {
			for (int j = 0; j < vFile.size(); j++) {
				long n1 = vFile.get(i).lastModified();
				long n2 = vFile.get(j).lastModified();
				if (n1 < n2) {
					File f = vFile.get(i);
					vFile.remove(i);
					vFile.add(j, f);
				}
			}
		}

		vFile.trimToSize();

		return vFile;
	}

	/**
	 * Read all history api hw or app pc compatibility results matching given directory. such as..
	 * 
	 * REPORT_FOLDER/../../RUN_XXX <br />
	 * REPORT_FOLDER/../../RUN_YYY <br />
	 * REPORT_FOLDER/../../RUN_ZZZ
	 */

	public static List<Vector<? extends CompatibilityIf>> getCompatibilityReportFolder(String reportPath, String addPath, final boolean isApiHw) {
		// check validation of reportPath...
		File inReportFolder = new File(reportPath);
		if (!inReportFolder.isDirectory())
			return null;
		if (inReportFolder.getParent() == null)
			return null;
		if (inReportFolder.getParentFile().getParent() == null)
			return null;

		// get all compatibility results...
		List<Vector<? extends CompatibilityIf>> compatibilitys = new ArrayList<Vector<? extends CompatibilityIf>>();

		File[] runFolders = new File(inReportFolder.getParentFile().getParent()).listFiles(new FileFilter() {
			@Override
			public boolean accept(File dir) {
				return dir.isDirectory() && dir.getName().startsWith("RUN_");
			}
		});

		for (File runFolder : runFolders) {
			File[] reportFolders = runFolder.listFiles(new FileFilter() {
				@Override
				public boolean accept(File dir) {
					return dir.isDirectory() && dir.getName().startsWith("REPORT_");
				}
			});

			for (File reportFolder : reportFolders) {
				Vector<? extends CompatibilityIf> vCompatibility = isApiHw ? ApiHwHtml.getApiHwXmlFiles(reportFolder + "/" + addPath)
						: AppPcHtml.getAppPcXmlFiles(reportFolder + "/" + addPath);
				if (vCompatibility != null) {
					for (CompatibilityIf compatibilityIf : vCompatibility) {
						// Each result is tagged with its folder's summary.xml, which the sort
						// below uses for ordering.
						compatibilityIf.setSummaryFile(new File(reportFolder + "/summary.xml"));
					}
					compatibilitys.add(vCompatibility);
				}
			}

		}

		// sort history order.
		for (int i = 0; i < compatibilitys.size(); i++) {
			for (int j = 0; j < compatibilitys.size(); j++) {
				// Each group must have at least one entry. A missing summary.xml reports time 0
				// and sorts first.
				long n1 = compatibilitys.get(i).get(0).getSummaryFile().lastModified();
				long n2 = compatibilitys.get(j).get(0).getSummaryFile().lastModified();
				if (n1 < n2) {
					Vector<? extends CompatibilityIf> compatibilityVo = compatibilitys.get(i);
					compatibilitys.remove(i);
					compatibilitys.add(j, compatibilityVo);
				}
			}
		}

		return compatibilitys;
	}

	public static String getBluescreenZip(final String logPath, final String compatibility, final String project,
			final String bluescreenAppname) {
		// Returns a download link for the first tar.gz in logPath/compatibility/project_blue whose
		// name starts with the app name, ignoring case. Returns "" when the folder is absent or
		// nothing matches.
		File[] bluescreenFiles = new File(logPath + "/" + compatibility + "/" + project + "_blue").listFiles();
		for (int j = 0; bluescreenFiles != null && j < bluescreenFiles.length; j++) {
			String fileName = bluescreenFiles[j].getName().toLowerCase();
			if (bluescreenFiles[j].isFile() && fileName.startsWith(bluescreenAppname.toLowerCase()) && fileName.endsWith("tar.gz")) {
				return bluescreenFiles[j] == null ? ""
						: new StringBuilder().append("<a href='").append(bluescreenFiles[j].getAbsolutePath()).append("' title='")
								.append(bluescreenFiles[j].getName()).append("'>").append("<img src='").append(ATTACH_PATH).append("down.png' border='0' align='absmiddle'></a> &nbsp;")
								.toString();
			}
		}
		return "";
	}
}
