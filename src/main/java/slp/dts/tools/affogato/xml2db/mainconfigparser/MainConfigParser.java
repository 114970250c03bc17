/*
 * Reads a target-list XML file into a MainConfigVO that holds one Target bean per Target element,
 * using Commons Digester rules. parse registers the rules and then parses. Digester keeps the
 * objects it creates on a stack, so the property setters fill the Target that is currently open.
 * At each Target end tag, addSetNext hands that Target to the MainConfigVO's addTarget. Any
 * failure, including a path that fails the file check, gives a null result, which callers must
 * test for.
 */
package slp.dts.tools.affogato.xml2db.mainconfigparser;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class MainConfigParser {
	
	public static final String CONFIG_FILE_NAME = "MainConfig.xml";

	public static MainConfigVO parse(String filePath){
			
			File xmlFile = new File(filePath);
			
			// The name check is case-sensitive, so "config.XML" is rejected, as are directories
			// and paths that do not exist.
			if (!xmlFile.isFile() || !xmlFile.getName().endsWith(".xml")){
				return null;
			}
			
			try {
				Digester digester = new Digester();
				digester.setValidating(false);
				// external entities are not resolved
				digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
				digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// The root TargetList element becomes the MainConfigVO that parse returns. Every
				// pattern is a full path from the document root, so a document with a differently
				// named root matches none of these rules.
				digester.addObjectCreate("TargetList", MainConfigVO.class);
				digester.addObjectCreate("TargetList/Target", Target.class);
				// Each setter rule copies an element's body text into the named property of the
				// Target on top of the stack, so the name must match a Target setter; here
				// CTSVersion feeds setDtsVersion. An element missing from a Target leaves that
				// property null.
				digester.addBeanPropertySetter("TargetList/Target/Test/CTSVersion","dtsVersion");
				digester.addBeanPropertySetter("TargetList/Target/Test/Timeout","timeout");                   
				digester.addBeanPropertySetter("TargetList/Target/Test/BreakTimeBetweenTCs","breakTimeBetweenTCs");  
				digester.addBeanPropertySetter("TargetList/Target/Test/RetryCountWhenFailed","retryCountWhenFailed");  
				digester.addBeanPropertySetter("TargetList/Target/Test/WaitingTimeWhenRebooting","waitingTimeWhenRebooting");
				digester.addBeanPropertySetter("TargetList/Target/Test/IsRandom","isRandom");            
				digester.addBeanPropertySetter("TargetList/Target/Test/Repeat","repeat");
				digester.addBeanPropertySetter("TargetList/Target/Test/ApplicationHangoutTime","applicationHangoutTime");
				
				digester.addBeanPropertySetter("TargetList/Target/xml2db/savedb","saveDB");
				digester.addBeanPropertySetter("TargetList/Target/xml2db/dburl","dbURL");
				digester.addBeanPropertySetter("TargetList/Target/xml2db/dbid","dbID");
				digester.addBeanPropertySetter("TargetList/Target/xml2db/dbpw","dbPW");
				
				digester.addBeanPropertySetter("TargetList/Target/Device/TargetIP","targetIP");
				digester.addBeanPropertySetter("TargetList/Target/Device/ID","id");
				digester.addBeanPropertySetter("TargetList/Target/Device/Password","password");
				
				digester.addBeanPropertySetter("TargetList/Target/UserInfo/SingleID","singleid");
				digester.addBeanPropertySetter("TargetList/Target/UserInfo/Framework","framework");
				
				digester.addBeanPropertySetter("TargetList/Target/VirtualDevice/APICompatibility","apiVD");
				digester.addBeanPropertySetter("TargetList/Target/VirtualDevice/AppCompatibility","appVD");
				digester.addBeanPropertySetter("TargetList/Target/VirtualDevice/HWCompatibility","hwVD");
				digester.addBeanPropertySetter("TargetList/Target/VirtualDevice/PMCompatibility","pmVD");
				
				digester.addBeanPropertySetter("TargetList/Target/DtsType/RunType", "runType");      
				digester.addBeanPropertySetter("TargetList/Target/DtsType/SaveRunType","saveRunType");
				
				// When a Target element closes, the finished Target is passed to the object below
				// it on the stack, which is the MainConfigVO.
				digester.addSetNext("TargetList/Target","addTarget");
				
				MainConfigVO vo = (MainConfigVO)digester.parse(xmlFile);
				
			return vo;
				
			} catch (IOException ioe) {
				// IO, SAX and parser-configuration failures, including a rejected setFeature call,
				// are printed with the file path and a stack trace and become a null result.
				System.out.println("XML parse error[IOException] : " + xmlFile);
				ioe.printStackTrace();
				return null;
			} catch (SAXException saxe) {
				System.out.println("XML parse error[SAXException] : " + xmlFile);
				saxe.printStackTrace();
				return null;
			} catch (ParserConfigurationException pce) {
				System.out.println("XML parse error[ParserConfigurationException] : " + xmlFile);
				pce.printStackTrace();
				return null;
			}
		}
	
	
	public static void main(String[] args) {
		
		String filepath = "/scratchbox/users/tester/home/tester/runtime-EclipseApplication/DTS_workspace/MainConfig.xml";
		
		MainConfigVO mainConfig = MainConfigParser.parse(filepath);
		
		// parse returns null for a missing or unreadable file; there is nothing to count then.
		if (mainConfig == null){
			System.out.println("MainConfig.xml not read : " + filepath);
			return;
		}
		
		// len is the number of Target elements read; it is 0 when TargetList has no Target
		// children.
		int len = mainConfig.getTarget().size();
		
		System.out.println("###########len=" + len);
		
		for (int i=0; i<len; i++){
		}
	}
}
