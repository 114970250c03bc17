/*
 * Builds an AppPcProject from a refprojects XML report with Commons Digester rules. The root
 * project object collects pass and fail totals, plus before and after readings for CPU, battery,
 * memory, video memory and storage, straight from nested elements. Each blueinfo and each
 * detailed_report element becomes a child object that is attached to the project at its closing
 * tag. Inside a detailed_report, every api element becomes an AppPcApi added to that report, and a
 * bad path, wrong extension or parse error returns null.
 */
package slp.dts.tools.affogato.xml2html.parser;

import java.io.File;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

import slp.dts.tools.affogato.xml2html.vo.AppPcApi;
import slp.dts.tools.affogato.xml2html.vo.AppPcDetailReport;
import slp.dts.tools.affogato.xml2html.vo.AppPcProject;
import slp.dts.tools.affogato.xml2html.vo.BluescreenInfo;

public class AppPc {
	/**
	 * Returns null unless filePath names an existing regular file whose name ends with lower-case
	 * .xml. It also returns null on any IOException or SAXException raised while parsing.
	 */
	public static AppPcProject parse(String filePath){
		
		File xmlFile = new File(filePath);
		if(!xmlFile.isFile() || !xmlFile.getName().endsWith(".xml")) return null;
		try{
			Digester digester = new Digester();
			digester.setValidating(false);
			// keep the parser from resolving external entities and DTDs
			try{
				digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
				digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				digester.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}catch(Exception e){
				// parser does not support a feature; go on with its defaults
			}
			// The root object is pushed first and stays at the bottom of the stack, so it is what
			// parse returns. Every setter without a closer object-create targets it.
			digester.addObjectCreate( "refprojects", AppPcProject.class );
			// Only the type attribute of refprojects is read, and it goes to projectType.
			digester.addSetProperties("refprojects", "type", "projectType");
			digester.addBeanPropertySetter("refprojects/refproject", "refProject");
			digester.addBeanPropertySetter("refprojects/refresult/pass", "resultPass");
			digester.addBeanPropertySetter("refprojects/refresult/fail", "resultFail");
			digester.addBeanPropertySetter("refprojects/refresult/reftotal", "resultReftotal");
			digester.addBeanPropertySetter("refprojects/refresult/not_executed", "notExecuted");
			digester.addBeanPropertySetter("refprojects/refresult/elapsed_time", "resultElapsedTime");

			// No object-create rules exist for cpu, battery, memory, videomem or the storage
			// elements. Their values land on the project, flattened into properties; for example,
			// memory/code/code_before becomes memoryCodeBefore.
			digester.addBeanPropertySetter("refprojects/cpu/cpu_before", "cpuBefore");
			digester.addBeanPropertySetter("refprojects/cpu/cpu_after", "cpuAfter");
			digester.addBeanPropertySetter("refprojects/battery/battery_before", "batteryBefore");
			digester.addBeanPropertySetter("refprojects/battery/battery_after", "batteryAfter");
			digester.addBeanPropertySetter("refprojects/memory/code/code_before", "memoryCodeBefore");
			digester.addBeanPropertySetter("refprojects/memory/code/code_after", "memoryCodeAfter");
			digester.addBeanPropertySetter("refprojects/memory/data/data_before", "memoryDataBefore");
			digester.addBeanPropertySetter("refprojects/memory/data/data_after", "memoryDataAfter");
			digester.addBeanPropertySetter("refprojects/memory/free/free_before", "memoryFreeBefore");
			digester.addBeanPropertySetter("refprojects/memory/free/free_after", "memoryFreeAfter");
			digester.addBeanPropertySetter("refprojects/memory/total/total_before", "memoryTotalBefore");
			digester.addBeanPropertySetter("refprojects/memory/total/total_after", "memoryTotalAfter");
			digester.addBeanPropertySetter("refprojects/videomem/videomem_before", "videoMemBefore");
			digester.addBeanPropertySetter("refprojects/videomem/videomem_after", "videoMemAfter");
			digester.addBeanPropertySetter("refprojects/internalstorage/internalstorage_before", "internalStorageBefore");
			digester.addBeanPropertySetter("refprojects/internalstorage/internalstorage_after", "internalStorageAfter");
			digester.addBeanPropertySetter("refprojects/externalstorage/externalstorage_before", "externalStorageBefore");
			digester.addBeanPropertySetter("refprojects/externalstorage/externalstorage_after", "externalStorageAfter");

			// Each blueinfo gets its own BluescreenInfo on top of the stack, so the version, date,
			// appname, singlenum and cspath setters below fill it rather than the project.
			digester.addObjectCreate("refprojects/blueinfo", BluescreenInfo.class);
			digester.addBeanPropertySetter("refprojects/blueinfo/swmajor", "major");
			digester.addBeanPropertySetter("refprojects/blueinfo/swminor", "minor");
			digester.addBeanPropertySetter("refprojects/blueinfo/swdate/swyear", "year");
			digester.addBeanPropertySetter("refprojects/blueinfo/swdate/swmonth", "month");
			digester.addBeanPropertySetter("refprojects/blueinfo/swdate/swday", "date");
			digester.addBeanPropertySetter("refprojects/blueinfo/swdate/swhour", "hour");
			digester.addBeanPropertySetter("refprojects/blueinfo/swdate/swmin", "min");
			digester.addBeanPropertySetter("refprojects/blueinfo/swdate/swsec", "sec");
			digester.addBeanPropertySetter("refprojects/blueinfo/appname", "appname");
			digester.addBeanPropertySetter("refprojects/blueinfo/singlenum", "singlenum");
			digester.addBeanPropertySetter("refprojects/blueinfo/cspath", "cspath");
			// This is added after the object-create for the same pattern because Digester fires
			// end actions in reverse registration order. The project therefore receives the object
			// before it is popped, and repeated blueinfo elements give repeated calls.
			digester.addSetNext("refprojects/blueinfo", "addBluescreenInfo");

			// Inside an api element the stack holds project, report and api. The scenario setter
			// fills the report, while name through apifileline fill the api.
			digester.addObjectCreate("refprojects/detailed_report", AppPcDetailReport.class);
			digester.addBeanPropertySetter("refprojects/detailed_report/scenario", "scenario");
			digester.addObjectCreate("refprojects/detailed_report/api", AppPcApi.class);
			digester.addBeanPropertySetter("refprojects/detailed_report/api/name", "name");
			digester.addBeanPropertySetter("refprojects/detailed_report/api/apiresult", "apiResult");
			digester.addBeanPropertySetter("refprojects/detailed_report/api/executetime", "executeTime");
			digester.addBeanPropertySetter("refprojects/detailed_report/api/screencapture", "screenCapture");
			digester.addBeanPropertySetter("refprojects/detailed_report/api/message", "message");
			digester.addBeanPropertySetter("refprojects/detailed_report/api/apifilename", "apiFileName");
			digester.addBeanPropertySetter("refprojects/detailed_report/api/apifuncname", "apiFuncName");
			digester.addBeanPropertySetter("refprojects/detailed_report/api/apifileline", "apiFileLine");
			// Each api is handed to its enclosing report at </api>, before the report goes to the
			// project at </detailed_report>. A report therefore reaches addAppPcDetailReport with
			// all its apis already added.
			digester.addSetNext("refprojects/detailed_report/api", "addAppPcApi");
			digester.addSetNext("refprojects/detailed_report", "addAppPcDetailReport");
			// A root element other than refprojects creates no object, so the result is null.
			return (AppPcProject) digester.parse(xmlFile);
		}catch(IOException ioe){
			// Failures are printed to standard output with a stack trace and reported to the
			// caller only as null.
			System.out.println("XML parse error[IOException] : "+xmlFile);
			ioe.printStackTrace();
			return null;
		}catch(SAXException saxe){
			System.out.println("XML parse error[SAXException] : "+xmlFile);
			saxe.printStackTrace();
			return null;
		}
	}
}
