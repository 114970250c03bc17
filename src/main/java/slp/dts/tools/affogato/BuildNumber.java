package slp.dts.tools.affogato;

import java.util.logging.Logger;

/**
 * Class for exposing the Build information of the Module as part of its API.
 * 
 * This class can also be used to print the module information at CLI
 * 
 */
public class BuildNumber {

	private static final Logger logger = Logger.getLogger(BuildNumber.class
			.getName());

	private final static String MODULE_ID = "slp-dts-affogato";
	private final static String DESCRIPTION = "SLP DTS Tools 'Affogato'";
	private final static String VERSION_NUMBER = "version : 1.2.0";
	private final static String BUILD_NUMBER = "0001";
	private final static String BUILD_DATE = "2011-01-13";
	private final static String RECENT_CHANGES = "";

	// System dependent
	private final static String LINE_SEPARATOR = System.
	getProperty("line.separator");
	/**
	 * Built once at class load from the constants above and joined with the platform line
	 * separator. The result has three lines: description with module id, then version with build
	 * number and date, then changes.
	 */
	private final static String MODULE_INFO = DESCRIPTION + " (" + MODULE_ID + ")" + LINE_SEPARATOR +
										"Version: " + VERSION_NUMBER + " [" + BUILD_NUMBER + " (" + BUILD_DATE + ")]" + LINE_SEPARATOR +
										"Changes : " + RECENT_CHANGES;

	private final static String VERSION_CHECK_ARG = "--version";

	/**
	 * A null array prints only the module id, and no arguments prints the version. Otherwise the
	 * version is printed only if some argument equals "--version" ignoring case; if none does,
	 * nothing is printed.
	 */
	public static void main(String[] args) {
		// No arguments to check
		if (args == null) {
			// Print only Module Id
			System.out.println(MODULE_ID);
			return;
		}

		if (args.length > 0) {
			for (String arg : args) {
				// The first match returns, so a repeated flag still prints once.
				if (arg.equalsIgnoreCase(VERSION_CHECK_ARG)) {
					// Print the version details
					System.out.println(getVersion());
					return;
				}
			}
		} else {
			// Print the version details since no arguments are present
			System.out.println(getVersion());
		}
	}

	/**
	 * @return the module id for the module
	 */
	public String getModuleId() {
		return MODULE_ID;
	}

	/**
	 * @return version number of the module
	 */
	public static String getVersion() {
		return VERSION_NUMBER;
	}

	/**
	 * @return the main build number of the module
	 */
	public String getBuildNumber() {
		return BUILD_NUMBER;
	}

	/**
	 * @return the description of the module
	 */
	public String getDescription() {
		return DESCRIPTION;
	}

	/**
	 * @return the date the module has been built
	 */
	public String getBuildDate() {
		return BUILD_DATE;
	}

	/**
	 * @return a list of changes associate with the current build number
	 */
	public String getRecentChanges() {
		return RECENT_CHANGES;
	}

	/**
	 * @return module and build info together
	 */
	public String getModuleInfo() {
		return MODULE_INFO;
	}
}
