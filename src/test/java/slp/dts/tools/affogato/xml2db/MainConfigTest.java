/*
 * Checks how MainConfig.xml is read in two ways: through MainConfigParser, which returns one
 * Target per Target element, and through MainConfigHandler driven directly by a SAX parser, which
 * gathers the Test and Device child values into maps. The tests also pin down how a reused handler
 * behaves and which paths the parser refuses.
 */
package slp.dts.tools.affogato.xml2db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import slp.dts.tools.affogato.Reports;

import slp.dts.tools.affogato.xml2db.mainconfigparser.MainConfigParser;
import slp.dts.tools.affogato.xml2db.mainconfigparser.MainConfigVO;
import slp.dts.tools.affogato.xml2db.mainconfigparser.Target;

public class MainConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * n enters CTSVersion, Timeout, the device address, SingleID and the App virtual device, so
	 * target("1") has Timeout 31 and a second target can be told apart; every other value is
	 * fixed.
	 */
	public static String target(String n) {
		return "<Target><Test><CTSVersion>v" + n + "</CTSVersion><Timeout>3" + n + "</Timeout>"
				+ "<BreakTimeBetweenTCs>1</BreakTimeBetweenTCs><RetryCountWhenFailed>2</RetryCountWhenFailed>"
				+ "<WaitingTimeWhenRebooting>4</WaitingTimeWhenRebooting><IsRandom>true</IsRandom>"
				+ "<Repeat>5</Repeat><ApplicationHangoutTime>6</ApplicationHangoutTime></Test>"
				+ "<xml2db><savedb>true</savedb><dburl>jdbc:x</dburl><dbid>u</dbid><dbpw>p</dbpw></xml2db>"
				+ "<Device><TargetIP>10.0.0." + n + "</TargetIP><ID>root</ID><Password>pw</Password></Device>"
				+ "<UserInfo><SingleID>sid" + n + "</SingleID><Framework>fw</Framework></UserInfo>"
				+ "<VirtualDevice><APICompatibility>vd-api</APICompatibility><AppCompatibility>vd-app" + n
				+ "</AppCompatibility><HWCompatibility>vd-hw</HWCompatibility><PMCompatibility>vd-pm</PMCompatibility></VirtualDevice>"
				+ "<DtsType><RunType>auto</RunType><SaveRunType>save</SaveRunType></DtsType></Target>";
	}

	@Test
	public void parseReadsEveryTargetInOrder() throws Exception {
		File xml = Reports.write(tmp.newFile("MainConfig.xml"), "<TargetList>" + target("1") + target("2") + "</TargetList>");
		// The getter names differ from the elements: getDtsVersion reads CTSVersion and
		// getSingleid reads SingleID.
		MainConfigVO vo = MainConfigParser.parse(xml.getPath());
		assertEquals(2, vo.getTarget().size());
		Target first = vo.getTarget().get(0);
		assertEquals("v1", first.getDtsVersion());
		assertEquals("31", first.getTimeout());
		assertEquals("1", first.getBreakTimeBetweenTCs());
		assertEquals("2", first.getRetryCountWhenFailed());
		assertEquals("4", first.getWaitingTimeWhenRebooting());
		assertEquals("true", first.getIsRandom());
		assertEquals("5", first.getRepeat());
		assertEquals("6", first.getApplicationHangoutTime());
		// savedb and IsRandom come back as the text true, not as booleans.
		assertEquals("true", first.getSaveDB());
		assertEquals("jdbc:x", first.getDbURL());
		assertEquals("u", first.getDbID());
		assertEquals("p", first.getDbPW());
		assertEquals("10.0.0.1", first.getTargetIP());
		assertEquals("root", first.getId());
		assertEquals("pw", first.getPassword());
		assertEquals("sid1", first.getSingleid());
		assertEquals("fw", first.getFramework());
		assertEquals("vd-api", first.getApiVD());
		assertEquals("vd-app1", first.getAppVD());
		assertEquals("vd-hw", first.getHwVD());
		assertEquals("vd-pm", first.getPmVD());
		assertEquals("auto", first.getRunType());
		assertEquals("save", first.getSaveRunType());
		assertEquals("vd-app2", vo.getTarget().get(1).getAppVD());
		assertEquals("10.0.0.2", vo.getTarget().get(1).getTargetIP());
	}

	@Test
	public void handlerCollectsTestAndDeviceValues() throws Exception {
		File xml = Reports.write(tmp.newFile("MainConfig.xml"), "<TargetList>" + target("1") + "</TargetList>");
		MainConfigHandler handler = new MainConfigHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(xml, handler);
		assertEquals("31", handler.getTestMap().get("Timeout"));
		assertEquals("6", handler.getTestMap().get("ApplicationHangoutTime"));
		// Test has eight children and Device three, so each map holds one entry per child element,
		// keyed by its name, with its text as the value.
		assertEquals(8, handler.getTestMap().size());
		assertEquals("10.0.0.1", handler.getDeviceMap().get("TargetIP"));
		assertEquals(3, handler.getDeviceMap().size());
		// The same handler parses a second document; the entity reference is decoded, so the
		// stored value holds the ampersand itself.
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream("<Device><Password>p&amp;w</Password></Device>".getBytes()), handler);
		assertEquals("p&w", handler.getDeviceMap().get("Password"));
	}

	@Test
	public void parseRefusesWhatIsNotAnXmlFile() throws Exception {
		// A folder path and a .txt file both give null. The text file holds the same valid config
		// that parses as MainConfig.xml above, so the refusal comes from the path, not the
		// content.
		assertNull(MainConfigParser.parse(tmp.getRoot().getPath()));
		File text = Reports.write(tmp.newFile("MainConfig.txt"), "<TargetList>" + target("1") + "</TargetList>");
		assertNull(MainConfigParser.parse(text.getPath()));
	}

	@Test
	public void reusedHandlerHoldsOnlyTheLastDocument() throws Exception {
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		MainConfigHandler handler = new MainConfigHandler();
		parser.parse(new ByteArrayInputStream(("<TargetList>" + target("1") + "</TargetList>").getBytes()), handler);
		// The second document holds only Repeat in Test and has no Device, so the sizes 1 and 0
		// show that the maps are cleared for each new document rather than added to.
		parser.parse(new ByteArrayInputStream("<TargetList><Target><Test><Repeat>9</Repeat></Test></Target></TargetList>".getBytes()), handler);
		assertEquals(1, handler.getTestMap().size());
		assertEquals("9", handler.getTestMap().get("Repeat"));
		assertEquals(0, handler.getDeviceMap().size());
	}
}
