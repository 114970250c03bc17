package slp.dts.tools.affogato.xml2db.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers for reading summary times and capture files.
 */
public class SimpleUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Reads a time written as "yyyy-MM-dd HH:mm:ss". Null, or text that does not read, gives null.
	 */
	public static Date parseDate(String date) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Returns every byte left in the stream. The stream is not closed.
	 */
	public static byte[] readByteStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int rc;
		while ((rc = is.read(buffer)) != -1) {
			out.write(buffer, 0, rc);
		}
		return out.toByteArray();
	}
}
