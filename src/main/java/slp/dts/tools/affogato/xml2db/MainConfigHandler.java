/*
 * SAX handler that gathers the text of elements found inside Test and Device elements into two
 * maps keyed by element name. startElement raises the flag for the section being entered and
 * records the current element name, characters builds up that element's text and stores it in the
 * matching map, and endElement lowers the flag again. startDocument creates fresh maps and clears
 * both flags, so the getters return null until a parse has begun.
 */
package slp.dts.tools.affogato.xml2db;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MainConfigHandler extends DefaultHandler {
	
	HashMap<String, String> testMap;
	HashMap<String, String> deviceMap;
	
	String elementName;
	// The text read so far for elementName; the parser may hand one element's text over in pieces.
	String elementText;
	
	boolean isTest = false;
	boolean isDevice = false;
	
	public HashMap<String, String> getTestMap(){
		return testMap;
	}
	
	public HashMap<String, String> getDeviceMap(){
		return deviceMap;
	}
	
	
	@Override
	public void startDocument() throws SAXException{
		testMap = new HashMap<String, String>();
		deviceMap = new HashMap<String, String>();
		isTest = false;
		isDevice = false;
	}
	
	@Override
	public void endDocument() throws SAXException{		
		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		if (qName.equals("Test")){
			isTest = true;
		}
		else if (qName.equals("Device")){
			isDevice = true;
		}
		
		
		elementName = qName;
		elementText = null;
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException
	{
		if (qName.equals("Test")){
			isTest = false;
		}
		else if (qName.equals("Device")){
			isDevice = false;
		}
		
	}
	
	@Override
	public void characters(char ch[], int start, int length)
	throws SAXException
	{
		String str = new String(ch, start, length);
		
		// skip whitespace-only text
		if (str.trim().length() == 0){
			return;
		}
		
		// Pieces of one element are joined; a repeated element name replaces the earlier value.
		elementText = (elementText == null) ? str : elementText + str;
		// The map entry is rewritten after each piece, so it holds the whole text once the last
		// piece arrives; for example, pieces "a" and "b" leave "ab".
		if (isTest){
			testMap.put(elementName, elementText);
		}
		else if (isDevice){
			deviceMap.put(elementName, elementText);
		}
		
	}

}
