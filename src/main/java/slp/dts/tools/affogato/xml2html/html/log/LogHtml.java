/*
 * Builds an HTML index of test log files plus one HTML page per log. writeHtml lists four
 * compatibility subfolders of the log directory, sorts each by name and lays them out as four
 * columns of a table, one row per position up to the longest column. It uses header, row and
 * footer templates loaded once from class resources. Only after the index page is written does it
 * render each log into its own page through writeLogCompatibility, returning every written path
 * with the index first.
 */
package slp.dts.tools.affogato.xml2html.html.log;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;

public class LogHtml {
	
	/**
	 * Templates are read from resources next to this class once, at class initialization, and
	 * reused by every writeHtml call.
	 */
	private static final String LOG_HEADER = Util.fileRead(LogHtml.class.getResourceAsStream("LogHeader.html"));
	private static final String LOG_LIST = Util.fileRead(LogHtml.class.getResourceAsStream("LogList.html"));
	private static final String LOG_FOOTER = Util.fileRead(LogHtml.class.getResourceAsStream("LogFooter.html"));
	private static final String LOG_COMPATIBILITY = Util.fileRead(LogHtml.class.getResourceAsStream("LogCompatibility.html"));

    /**
     * Name of the index page, written directly under the log directory and also handed to each
     * per-log page as its 'logHtml' value.
     */
    private static final String LOG_HTML_FILE = "logReport.html";
        
    private File[] getFileList(String path){
        return new File(path).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
        		// Keeps regular files whose name has no dot at all, so 'run01' is listed but
        		// 'run01.txt' or a generated 'run01.html' is not.
        		return file.isFile() && (file.getName().indexOf(".") == -1);
            }
        });
    }
    
    private File[] getAppFileList(String path){
        return new File(path).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
        		// Application logs may carry extensions; only files ending in '.html', such as
        		// pages written by this class, are dropped.
        		return file.isFile() && !file.getName().endsWith(".html");
            }
        });
    }
    
    /**
     * Gives an &nbsp; cell when this column has no i-th entry. Shorter columns are padded this way
     * to fill rows sized by the longest column.
     */
    private String getLogAnchor(int i, File[] file){
    	return (file != null && file.length != 0 && i < file.length) ? 
    			"<a href='" + HtmlReader.getHtmlPath(file[i]) + "'>" + file[i].getName() + "</a>" : "&nbsp;";
    }

	private List<String> writeLogCompatibility(String compatibilityTitle, File[] file) {
		List<String> pathList = new ArrayList<String>();

		// A null array, as from a missing folder, yields no pages and an empty list.
		for (int i = 0; file != null && i < file.length; i++) {
			String html = HtmlReader.getHtmlHeader(file[i].getName() + " Log Report") + "\n";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// The page path comes from the same HtmlReader.getHtmlPath call that getLogAnchor
			// uses, so the index links point at exactly the pages written here.
			String htmlPath = HtmlReader.getHtmlPath(file[i]);

			hashMap.put("logHtml", LOG_HTML_FILE);
			hashMap.put("compatibilityTitle", compatibilityTitle);
			// The page template gets the category name as compatibilityTitle and the log file's
			// own name as currCompatibilityTitle.
			hashMap.put("currCompatibilityTitle", file[i].getName());
			hashMap.put("logContent", Util.fileRead(file[i], "<br>"));
			html += Util.replacePattern(LOG_COMPATIBILITY, hashMap) + "\n";
			html += HtmlReader.getHtmlFooter() + "\n";

			// Only pages written successfully are collected; a failed write is skipped and the
			// loop moves on to the next file.
			if(Util.fileWrite(htmlPath, html)) {
				pathList.add(htmlPath);
			}	        
		}
		
		return pathList;
	}

	public List<String> writeHtml(String logPath) {
		List<String> pathList = new ArrayList<String>();
		String html = HtmlReader.getHtmlHeader("Log Report") + "\n";
		HashMap<String, String> hashMap = new HashMap<String, String>();
        File[] apiPath = null;
        File[] hwPath = null;
        File[] appPath = null;
        File[] pcPath = null;
        int maxItemCnt= 0;
        String htmlPath = logPath + "/" + LOG_HTML_FILE;

        // File.listFiles returns null when the folder is missing or unreadable; every later use
        // checks for null, so such a column is simply empty.
        apiPath = getFileList(logPath + "/APICompatibility");
        hwPath = getFileList(logPath + "/HWCompatibility");
        appPath = getAppFileList(logPath + "/AppCompatibility");
        pcPath = getFileList(logPath + "/PMCompatibility");

        // The row count is the longest column, e.g. 3 API, 5 hardware, 0 application and 2
        // performance files give 5 rows, with shorter columns padded by getLogAnchor.
        maxItemCnt = (apiPath != null) ? apiPath.length : 0;
        if((hwPath != null) && (maxItemCnt < hwPath.length)) maxItemCnt = hwPath.length;
        if((appPath != null) && (maxItemCnt < appPath.length)) maxItemCnt = appPath.length;
        if((pcPath != null) && (maxItemCnt < pcPath.length)) maxItemCnt = pcPath.length;

        // sort
        if((apiPath != null) && (apiPath.length > 0)) apiPath = sortAsc(apiPath);
        if((hwPath != null) && (hwPath.length > 0)) hwPath = sortAsc(hwPath);
        if((appPath != null) && (appPath.length > 0)) appPath = sortAsc(appPath);
        if((pcPath != null) && (pcPath.length > 0)) pcPath = sortAsc(pcPath);

        html += Util.replacePattern(LOG_HEADER) + "\n";

        // Each row takes the i-th entry of every sorted column, so columns line up by sort
        // position, not by matching names.
        for (int i = 0; i < maxItemCnt; i++) {
        	hashMap = new HashMap<String, String>();
        	hashMap.put("platformAPI", getLogAnchor(i, apiPath)); 
        	hashMap.put("hardware", getLogAnchor(i, hwPath));
        	hashMap.put("application", getLogAnchor(i, appPath));
        	hashMap.put("performance", getLogAnchor(i, pcPath));
        	
        	html += Util.replacePattern(LOG_LIST, hashMap) + "\n";
        }

        html += Util.replacePattern(LOG_FOOTER) + "\n";
        html += HtmlReader.getHtmlFooter() + "\n";

        // Per-log pages are written only when the index was written; otherwise the empty list is
        // returned.
        if(Util.fileWrite(htmlPath, html)) {
            pathList.add(htmlPath);
            pathList.addAll(writeLogCompatibility("PlatformAPI", apiPath));
            pathList.addAll(writeLogCompatibility("Hardware", hwPath));
            pathList.addAll(writeLogCompatibility("Application", appPath));
            pathList.addAll(writeLogCompatibility("Performance", pcPath));
        }

		return pathList;
	}
	
	 /**
	  * Sorts the given array in place by file name, ignoring case, and returns that same array.
	  */
	 private static File[] sortAsc(File [] compatibility) {
	        Arrays.sort(compatibility, new Comparator<File>() {
	            public int compare(File file1, File file2) {
	                return file1.getName().compareToIgnoreCase(file2.getName());
	            }
	        });

	        return compatibility;
	    }

}
