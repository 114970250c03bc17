/*
 * Static helpers for building report text: replacePattern fills <#key#> placeholders from a map,
 * the fileRead variants load text from a stream or a file, fileWrite saves a string, and the rest
 * turn numbers and millisecond times into display strings. getPercent and getMinus compute with
 * Float and pass the result through getFloatValue, which cuts it to two decimals and drops
 * trailing zeros. Several helpers absorb errors and return a fallback such as "", "0", 0, false or
 * null instead of throwing.
 */
package slp.dts.tools.affogato.xml2html;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import slp.dts.tools.affogato.xml2html.html.HtmlReader;

public class Util {
	public static final int BUFFER_LONG_LEN  = 32768;
	public static final int BUFFER_SHORT_LEN  = 1024;
	
	/**
	 * Uses a map holding only attachPath, so every other placeholder becomes empty.
	 */
	public static String replacePattern(String content) {
		HashMap<String,String> hashMap = new HashMap<String,String>();
		hashMap.put("attachPath", HtmlReader.ATTACH_PATH);
		return replacePattern(content, hashMap);
	}
	
	/**
	 * Text between "<#" and the next "#>" is the key; its map value, or "" when absent, replaces
	 * the whole placeholder. Example: "a<#x#>b" with x=1 gives "a1b", and with no x gives "ab".
	 */
	public static String replacePattern(String content, Map<String,String> map) {
		String startTag = "<#";
		String endTag = "#>";
		String tempStr = content;
		StringBuffer sb = new StringBuffer();
			
		// A null map returns content untouched, attachPath placeholders included.
		if(map == null) return tempStr;
		// The caller's map is changed: attachPath is always overwritten with
		// HtmlReader.ATTACH_PATH, so a caller cannot supply its own, and the map must accept put.
		map.put("attachPath", HtmlReader.ATTACH_PATH);
		
		while(true) {
			int pos = tempStr.indexOf(startTag);
			
			if(pos == -1) {
				sb.append(tempStr);
				break;
			} else {
				sb.append(tempStr.substring(0, pos));
				
				tempStr = tempStr.substring(pos + startTag.length());
				
				pos = tempStr.indexOf(endTag);
				if(pos != -1) {
			    	String szKey = tempStr.substring(0, pos);
			    	String szValue = map.get(szKey);
			    	sb.append(szValue == null ? "" : szValue);
			    	tempStr = tempStr.substring(pos + endTag.length());
				} else  {
			    	break;
				}
			}	
		}
		return sb.toString();
	}
	
	/**
	 * Copies the stream into tempFile in chunks of BUFFER_LONG_LEN bytes and returns tempFile, or
	 * null when opening or writing fails.
	 */
	private static File readFile(InputStream is, File tempFile) {
		byte[] temp;
		FileOutputStream out = null;
		
		try {
			temp = new byte[ BUFFER_LONG_LEN ];
			int rc = -1;
			
			out = new FileOutputStream(tempFile);
			while( (rc=is.read(temp)) > 0 ) {
				out.write(temp, 0, rc);
			}
			out.close();
			return tempFile;
		} catch( FileNotFoundException ex ) {
			ex.printStackTrace();
		} catch( IOException ex ) {
			ex.printStackTrace();
		} finally {
			// The caller's stream is closed after an error too.
			try {
				is.close();
			} catch(IOException ex) {
				ex.printStackTrace();
			}
			try {
				out.close();
			} catch(IOException ex) {
				ex.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * The stream is first copied to a temporary file and then decoded as EUC-KR line by line;
	 * lines are rejoined with "\n" and the final "\n" is cut off, so "a\r\nb\n" becomes "a\nb".
	 */
	public static String fileRead(InputStream is) {
		File tempFile = null;
		FileInputStream fin = null;
		BufferedReader br = null;
		String szReturn = "";
		
		try {
			tempFile = File.createTempFile("gf_", null);
			
			if(!tempFile.isFile()) return "";
			
			fin	= new FileInputStream(readFile(is, tempFile));
			br = new BufferedReader(new InputStreamReader(fin, "euc-kr"));
						
			String szLine;
			while( (szLine=br.readLine()) != null) {
				szReturn += szLine + '\n';
			}
			br.close();
			fin.close();
			// An empty stream leaves szReturn empty, so substring(0, -1) throws and the catch
			// returns ""; any other failure, including a null from readFile, also ends as "".
			return szReturn.substring(0, (szReturn.length()-1));
		} catch(Exception e) {
			return ""; 
		} finally {
			if(br != null) try { br.close(); } catch(Exception ex) {}
			if(fin != null) try { fin.close(); } catch(Exception ex) {}
			// The temporary file is removed once it has been read.
			if(tempFile != null) tempFile.delete();
		}
	}
	
	public static String fileRead(File file) {
		return fileRead(file, "\n");
	}
	
	/**
	 * Every line, the last included, gets the "&nbsp; &nbsp;" prefix and endChar. The file is read
	 * with the default charset, and an I/O error returns the lines read so far.
	 */
	public static String fileRead(File file, String endChar) {
		BufferedReader fin = null;
		String line = null;
		String content = "";

		try {
			fin = new BufferedReader(new FileReader(file));
			while ((line = fin.readLine()) != null) {
				content += "&nbsp; &nbsp;" + line + endChar;
			}
			fin.close();
		} catch (IOException e) {
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
				}
			}
		}

		return content;
	}
	
	/**
	 * Replaces the file's contents, encoding with the platform default charset rather than EUC-KR.
	 * Being static synchronized, calls from different threads run one at a time. Returns false
	 * after printing the stack trace of any failure.
	 */
	public static synchronized boolean fileWrite(String path, String content) {
    	FileOutputStream fout = null;
    	try  {
    		byte[] bytes = content.getBytes();
    		fout = new FileOutputStream(path, false);
    		fout.write(bytes, 0, bytes.length);
    		fout.close();
    	} catch(Exception fileException) {
    		fileException.printStackTrace();
    		return false;
    	} finally {
    		if(fout != null) try { fout.close(); } catch(Exception e) {}
    	}
    	return true;
    }
	
	/**
	 * Returns x1 as a percent of x2, cut to two decimals. Example: "1","3" gives "33.33". Blank
	 * input or an x2 that parses to zero gives "0".
	 */
	public static String getPercent(String x1, String x2) {
		// "0" is caught here as text; a divisor such as "0.0" or "abc" parses to zero and is
		// caught below.
		if(x1 == null || x1.trim().equals("") || x2 == null || x2.trim().equals("") || x2.trim().equals("0")) return "0";
		Float f1 = 0.0F;
		Float f2 = 0.0F;
		try { f1 = Float.valueOf(x1); }
		catch(Exception e) {}
		try { f2 = Float.valueOf(x2); }
		catch(Exception e) {}
		if(f2 == 0.0F) return "0";
		Float f3 = (f1 / f2) * 100;
		// 음수는 소수점 둘째 자리에서 잘리기 전에 0.005를 빼서 반올림 효과를 냄
		if(f3 < 0.0F) f3 = f3 - 0.005F;
		return getFloatValue(f3.toString());
	}
	
	/**
	 * Returns x2 minus x1, prefixed with "+" when positive; unparseable input counts as 0.
	 * Example: ("3","5") gives "+2.0", which getFloatValue turns into "+2", and ("5","3") gives
	 * "-2".
	 */
	public static String getMinus(String x1, String x2) {
		Float f1 = 0.0F;
		Float f2 = 0.0F;
		try { f1 = Float.valueOf(x1); }
		catch(Exception e) {}
		try { f2 = Float.valueOf(x2); }
		catch(Exception e) {}
		Float f3 = f2 - f1;
		if(f3 < 0.0F) f3 = f3 - 0.005F;
		return getFloatValue(f3 <= 0.0F ? (f3 + "") : ("+" + f3));
		
	}
	
	/**
	 * Expects a string containing ".", as Float.toString and toPlainString give here. Digits past
	 * the second decimal are cut, not rounded; then, for strings longer than three characters,
	 * trailing zeros and a bare dot are stripped. Example: "33.333332" becomes "33.33", and
	 * "12.5000" becomes "12.50" and then "12.5".
	 */
	private static String getFloatValue(String comp) {
		// Scientific notation ("1.0E7", "1.0E-4") is first written out with two decimals.
		if(comp.contains("E")) comp = (comp.startsWith("+") ? "+" : "") + new BigDecimal(comp).setScale(2, RoundingMode.DOWN).toPlainString();
		int n = comp.indexOf(".");
		comp = (comp.length() > (n+3) ? comp.substring(0, n+3) : comp);
		if(comp.length() > 3) {
			while(true) {
				if(comp.endsWith(".")) {
					comp = comp.substring(0, comp.length()-1);
					break;
				} else if(comp.endsWith("0")) {
					comp = comp.substring(0, comp.length()-1);
				} else {
					break;
				}
			}
		}
		// Short results skip the loop above, so "1.0" is trimmed here to "1"; n still points at
		// the dot because only decimals were removed.
		if(comp.endsWith(".0") || comp.endsWith(".00")) {
			comp = comp.substring(0, n);
		}
		return comp;
	}
	
	/**
	 * Pads 0 to 9 with a leading zero: 5 gives "05", 12 gives "12".
	 */
	private static String getNum(int num) {
		return num > 9 ? num+"" : "0"+num;
	}
	
	/**
	 * For lTime below 3600140 the hour of day is lowered by 9; otherwise it is returned as is.
	 */
	private static int getHour(Calendar calendar, long lTime) {
		return calendar.get(Calendar.HOUR_OF_DAY) - (lTime < 3600140 ? 9 : 0);  
	}
	
	/**
	 * ms 를 HH:MM:SS 형태로 반환 
	 */
	public static String getTime(String time) {
		// Throws NumberFormatException when time is not a whole decimal number.
		long lTime = Long.valueOf(time);
		lTime /= 1000;
		// Anything under 1000 ms, zero and negatives included, is shown as one second, "00:00:01".
		lTime = lTime <= 0 ? 1 : lTime;
		int second = (int)lTime % 60;
		int minute = (int)(lTime / 60) % 60;
		// Hours do not wrap at 24: 90061000 ms gives 90061 s, hour 25, minute 1, second 1,
		// "25:01:01".
		int hour = ((int)lTime / 3600);
		return getNum(hour) + ":" + getNum(minute) + ":" + getNum(second);
	}
	
	/**
	 * Formats as MM/DD HH:MM:SS in the default time zone; Calendar.MONTH counts from 0, hence the
	 * +1.
	 */
	public static String getHistoryDateTime(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return getNum(calendar.get(Calendar.MONTH)+1) + "/" +
	       	 getNum(calendar.get(Calendar.DAY_OF_MONTH)) + " " + 
	       	 getNum(getHour(calendar, time)) + ":" + 
	       	 getNum(calendar.get(Calendar.MINUTE)) + ":" +
	       	 getNum(calendar.get(Calendar.SECOND));
	}
	
	/**
	 * A leading sign is cut off before Long.valueOf and put back in front, so "+1500" gives
	 * "+1,500" and "-1234567" gives "-1,234,567". Decimals, leading spaces or text give "0".
	 */
	public static String numberComma(String num) {
		if(num == null || num.trim().equals("")) return "0";
		DecimalFormat formatter = new DecimalFormat("#,##0");
		char firstChar = num.charAt(0);
		try {
			String numStr = formatter.format(Long.valueOf(firstChar == '-' || firstChar == '+' ? num.substring(1, num.length()) : num));
			return (firstChar == '-' || firstChar == '+' ? firstChar + numStr : numStr);
		} catch(Exception e) {
			return "0";
		}
	}
	
	/**
	 * Same sign handling as numberComma, with one decimal rounded half-even by DecimalFormat:
	 * "1234.56" gives "1,234.6", and "2" gives "2.0".
	 */
	public static String numberDouble(String num) {
		if(num == null || num.trim().equals("")) return "0";
		DecimalFormat formatter = new DecimalFormat("#,##0.0");
		char firstChar = num.charAt(0);
		try {
			String numStr = formatter.format(Double.valueOf(firstChar == '-' || firstChar == '+' ? num.substring(1, num.length()) : num));
			return (firstChar == '-' || firstChar == '+' ? firstChar + numStr : numStr);
		} catch(Exception e) {
			return "0";
		}
	}
	
	/**
	 * int 값을 반환하며, null 인 경우 0을 반환 
	 */
	public static int nullInt(String num) {
		try {
			return Integer.parseInt(num);
		} catch(Exception e) {
			return 0;
		}
	}
}
