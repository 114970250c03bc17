/*
 * Checks what BuildNumber.main prints for several argument arrays by capturing standard output.
 */
package slp.dts.tools.affogato;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BuildNumberTest {

	/**
	 * Swaps System.out for a buffer and restores it in finally even if main throws; carriage
	 * returns are dropped so the expected text matches on any line ending.
	 */
	private static String run(String[] args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			BuildNumber.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString().replace("\r", "");
	}

	@Test
	public void printsTheVersionOnlyWhenAskedOrWithoutArguments() {
		assertEquals("version : 1.2.0\n", run(new String[] { "x", "--VERSION", "--version" }));
		assertEquals("version : 1.2.0\n", run(new String[0]));
		assertEquals("", run(new String[] { "x", "-v" }));
		assertEquals("slp-dts-affogato\n", run(null));
	}
}
