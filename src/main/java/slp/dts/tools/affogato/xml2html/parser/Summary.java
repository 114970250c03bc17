/*
 * Reads a summary XML document into a SummaryVO with Commons Digester rules. Each result,
 * deviceinfo, tc_result and app_result element becomes its own object, is filled from its child
 * elements, and is handed to the SummaryVO through an add method when it closes. Inside
 * app_result, the text of every abnormal_prj and NE_prj element is passed, one element at a time,
 * to a method on that app result. Unreadable paths or documents give null.
 */
package slp.dts.tools.affogato.xml2html.parser;

import java.io.File;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

import slp.dts.tools.affogato.xml2html.vo.SummaryAppResult;
import slp.dts.tools.affogato.xml2html.vo.SummaryDeviceInfo;
import slp.dts.tools.affogato.xml2html.vo.SummaryReport;
import slp.dts.tools.affogato.xml2html.vo.SummaryTCResult;
import slp.dts.tools.affogato.xml2html.vo.SummaryVO;

public class Summary {
	/**
	 * Returns null if filePath is not an existing regular file ending in lower-case .xml, or if
	 * reading or parsing throws IOException or SAXException.
	 */
	public static SummaryVO parse(String filePath){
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
			// The root SummaryVO gets no properties of its own here; it only collects the child
			// objects passed to its add methods.
			digester.addObjectCreate( "summary", SummaryVO.class );
			digester.addObjectCreate("summary/result", SummaryReport.class);
			digester.addBeanPropertySetter("summary/result/version", "version");
			digester.addBeanPropertySetter("summary/result/host", "host");
			digester.addBeanPropertySetter("summary/result/testplan", "testPlan");
			digester.addBeanPropertySetter("summary/result/starttime", "startTime");
			digester.addBeanPropertySetter("summary/result/endtime", "endTime");
			digester.addBeanPropertySetter("summary/result/total_time", "totalTime");
			digester.addBeanPropertySetter("summary/result/tc_version", "tcVersion");
			digester.addBeanPropertySetter("summary/result/runmode", "runMode");
			digester.addSetNext("summary/result", "addSummaryReport");
			// One deviceinfo element carries a single property and value pair, so a device with
			// several properties needs several deviceinfo elements, each giving one
			// addSummaryDeviceInfo call.
			digester.addObjectCreate( "summary/deviceinfo", SummaryDeviceInfo.class );
			digester.addBeanPropertySetter("summary/deviceinfo/property", "property");
			digester.addBeanPropertySetter("summary/deviceinfo/value", "value");
			digester.addSetNext("summary/deviceinfo", "addSummaryDeviceInfo");
			digester.addObjectCreate( "summary/tc_result", SummaryTCResult.class );
			digester.addBeanPropertySetter("summary/tc_result/compatib_name", "compatibName");
			digester.addBeanPropertySetter("summary/tc_result/total", "total");
			digester.addBeanPropertySetter("summary/tc_result/passed", "passed");
			digester.addBeanPropertySetter("summary/tc_result/failed", "failed");
			digester.addBeanPropertySetter("summary/tc_result/not_executed", "notExecuted");
			digester.addBeanPropertySetter("summary/tc_result/crashcount", "crashCount");
			digester.addBeanPropertySetter("summary/tc_result/build_err", "buildError");
			digester.addBeanPropertySetter("summary/tc_result/tc_err", "tcError");
			digester.addSetNext("summary/tc_result", "addSummaryTCResult");
			digester.addObjectCreate( "summary/app_result", SummaryAppResult.class);
			digester.addBeanPropertySetter("summary/app_result/total", "total");
			digester.addBeanPropertySetter("summary/app_result/normal", "normal");
			digester.addBeanPropertySetter("summary/app_result/abnormal", "abnormal");
			digester.addBeanPropertySetter("summary/app_result/not_executed", "notExecuted");
			// A parameter count of zero makes Digester pass the element's body text as the only
			// argument. For example, <abnormal_prj>x</abnormal_prj> calls addAbnormalList with "x"
			// on the current SummaryAppResult, and the NE_prj pattern matches only that exact
			// case.
			digester.addCallMethod("summary/app_result/abnormal_prj", "addAbnormalList", 0);
			digester.addCallMethod("summary/app_result/NE_prj", "addNotExecutedList", 0);
			digester.addSetNext("summary/app_result", "addSummaryAppResult");
			// If the root element is not summary, nothing is pushed and the cast receives null.
			return (SummaryVO) digester.parse(xmlFile);	
		}catch(IOException ioe){
			// The path and stack trace are printed, and the caller sees only null, whatever the
			// cause.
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
