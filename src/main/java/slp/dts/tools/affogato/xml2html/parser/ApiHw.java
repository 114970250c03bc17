/*
 * Turns an API test result XML file into an ApiHwProject tree using Commons Digester pattern
 * rules. The root apiprojects element becomes the project, and each blueinfo and detailed_history
 * element becomes its own object. Each testpurpose inside a history, and each details inside a
 * testpurpose, is attached to its parent when its element closes. A boolean flag picks between two
 * layouts of the details element, and any problem with the path or the parse yields null rather
 * than an exception.
 */
package slp.dts.tools.affogato.xml2html.parser;

import java.io.File;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

import slp.dts.tools.affogato.xml2html.vo.ApiHwDetailHistory;
import slp.dts.tools.affogato.xml2html.vo.ApiHwProject;
import slp.dts.tools.affogato.xml2html.vo.ApiHwTestPurpose;
import slp.dts.tools.affogato.xml2html.vo.BluescreenInfo;
import slp.dts.tools.affogato.xml2html.vo.Details;

public class ApiHw {
	/**
	 * Reads the layout where each details field is its own child element, the same as calling the
	 * two-argument form with false.
	 */
	public static ApiHwProject parse(String filePath){
		return parse(filePath, false);
	}

	
	/**
	 * With v1 true, only the text directly inside details is stored as message; with false, its
	 * type, api_name, criterion and other children fill separate properties. Returns null when the
	 * path is not an existing regular file, when the name does not end in lower-case .xml
	 * (report.XML is rejected), or when reading or parsing fails.
	 */
	public static ApiHwProject parse(String filePath, boolean v1) {
		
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
			// The project object pushed for the root stays at the bottom of the Digester stack, so
			// parse returns it. Setters whose pattern has no object-create of its own, such as
			// apiproject and the apiprojectresult counts, write into it.
			digester.addObjectCreate( "apiprojects", ApiHwProject.class );
			// Only the root's type attribute is copied, into projectType; any other attributes are
			// ignored.
			digester.addSetProperties("apiprojects", "type", "projectType");
			digester.addBeanPropertySetter("apiprojects/apiproject", "apiProject");
			digester.addBeanPropertySetter("apiprojects/apiprojectresult/totalcount", "totalCount");
			digester.addBeanPropertySetter("apiprojects/apiprojectresult/passcount", "passCount");
			digester.addBeanPropertySetter("apiprojects/apiprojectresult/failcount", "failCount");
			digester.addBeanPropertySetter("apiprojects/apiprojectresult/noetcount", "noetCount");
			digester.addBeanPropertySetter("apiprojects/apiprojectresult/build_errcount", "buildErrorCount");
			digester.addBeanPropertySetter("apiprojects/apiprojectresult/tc_errcount", "tcErrorCount");
			digester.addBeanPropertySetter("apiprojects/apiprojectresult/time", "time");
			// Each blueinfo pushes a new BluescreenInfo, so the setters below fill that object
			// rather than the project, including the swdate values nested one level deeper.
			digester.addObjectCreate("apiprojects/blueinfo", BluescreenInfo.class);
			digester.addBeanPropertySetter("apiprojects/blueinfo/swmajor", "major");
			digester.addBeanPropertySetter("apiprojects/blueinfo/swminor", "minor");
			digester.addBeanPropertySetter("apiprojects/blueinfo/swdate/swyear", "year");
			digester.addBeanPropertySetter("apiprojects/blueinfo/swdate/swmonth", "month");
			digester.addBeanPropertySetter("apiprojects/blueinfo/swdate/swday", "date");
			digester.addBeanPropertySetter("apiprojects/blueinfo/swdate/swhour", "hour");
			digester.addBeanPropertySetter("apiprojects/blueinfo/swdate/swmin", "min");
			digester.addBeanPropertySetter("apiprojects/blueinfo/swdate/swsec", "sec");
			digester.addBeanPropertySetter("apiprojects/blueinfo/appname", "appname");
			digester.addBeanPropertySetter("apiprojects/blueinfo/singlenum", "singlenum");
			digester.addBeanPropertySetter("apiprojects/blueinfo/cspath", "cspath");
			// This is registered after the object-create on the same pattern because Digester runs
			// end actions in reverse order. addBluescreenInfo therefore receives the filled object
			// before it is popped, and several blueinfo elements cause one call each.
			digester.addSetNext("apiprojects/blueinfo", "addBluescreenInfo");
			// Inside a details element the stack holds project, history, test purpose and details,
			// and each setter writes to the topmost object.
			digester.addObjectCreate("apiprojects/detailed_history", ApiHwDetailHistory.class);
			digester.addBeanPropertySetter("apiprojects/detailed_history/tc_index", "tcIndex");
			digester.addBeanPropertySetter("apiprojects/detailed_history/tc_name", "tcName");
			digester.addObjectCreate("apiprojects/detailed_history/testpurpose", ApiHwTestPurpose.class);
			digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/tp_index", "tpIndex");
			digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/tp_name", "tpName");
			digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/tp_result", "tpResult");
			digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/err_type", "errorType");
			digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/execute_time", "executeTime");
			digester.addObjectCreate("apiprojects/detailed_history/testpurpose/details", Details.class);
			// For example, with v1 false, a details element holding <line>42</line> sets fileLine
			// from the text 42. With v1 true, that child is not mapped at all.
			if(!v1){
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/type", "checkType");
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/api_name", "errorApi");
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/criterion", "criterion");
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/actual", "actual");
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/file", "fileName");
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/func", "funcName");
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/line", "fileLine");
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/msg", "message");
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details/system_msg", "systemMessage");
			}else{
				digester.addBeanPropertySetter("apiprojects/detailed_history/testpurpose/details", "message");
			}
			// These three hand-offs run innermost first, each at its element's end. A details is
			// added to its test purpose, that test purpose to its history, and the history to the
			// project.
			digester.addSetNext("apiprojects/detailed_history/testpurpose/details", "addDetails");
			digester.addSetNext("apiprojects/detailed_history/testpurpose", "addApiHwTestPurpose");
			digester.addSetNext("apiprojects/detailed_history", "addApiHwDetailHistory");
			// If the document's root is not apiprojects, no object is ever pushed, so parse
			// returns null.
			return (ApiHwProject) digester.parse(xmlFile);
		}catch(IOException ioe){
			// Errors are only printed with the path and a stack trace, so a null result covers a
			// bad path and a malformed document alike.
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
