/*
 * Builds and holds one shared Hibernate SessionFactory for a MySQL database, from a URL, user
 * name, password and a fixed list of mapping resources. init builds the factory once. Later calls
 * only log the stored connection properties and return false. getSessionFactory hands out the
 * shared factory, which is null until init succeeds. initSessionFactory closes the factory and
 * clears it so that the next init builds a new one. init and shutdown are synchronized on the
 * class.
 */
package slp.dts.tools.affogato.xml2db.util;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class HibernateUtil {
	private static final Logger logger = Logger
			.getLogger(HibernateUtil.class.getName());

	private static SessionFactory sessionFactory = null;

	/**
	 * Nothing in this class sets this flag; init only writes its value to the log.
	 */
	public static boolean isOldDetailsVersion = false;

	/**
	 * Connection properties from the last init that reached the build step, kept so repeat calls
	 * can log them.
	 */
	private static Properties hProp = null;

	/**
	 * Returns true only when this call built a new factory; false means an existing factory is
	 * kept and the arguments are ignored.
	 */
	public static synchronized boolean init(String dbURL, String id,
			String password) throws Exception {
		if (logger.isLoggable(Level.INFO))
			logger.info("init (sessionFactory - " + sessionFactory + ", dbURL - " + dbURL + ", id - "
					+ id + ", password - ****");
		
		// The factory is reused until initSessionFactory clears it; shutdown alone leaves the
		// closed reference here.
		if (sessionFactory != null) {
			if (hProp != null) {
				if (logger.isLoggable(Level.INFO)) {
					logger.info("db connection properties (driver - "
							+ hProp.getProperty("hibernate.connection.driver_class")
							+ ", dbUrl - "
							+ hProp.getProperty("hibernate.connection.url")
							+ ", dbUser - "
							+ hProp.getProperty("hibernate.connection.username")
							+ ", dialect - "
							+ hProp.getProperty("hibernate.dialect", "org.hibernate.dialect.MySQLDialect")
							+ ")");
					logger.info("isOldDetailsVersion? " + isOldDetailsVersion);
				}
			}
			
			return false;
		}

		String dbUrl = dbURL.trim();
		dbUrl += "?useUnicode=true&characterEncoding=utf8";

		String dbUser = id;
		String driver = "com.mysql.jdbc.Driver";
		String dialect = "org.hibernate.dialect.MySQLDialect";
		
		if (logger.isLoggable(Level.INFO))
			logger.info("db connection properties (driver - "
					+ driver
					+ ", dbUrl - "
					+ dbUrl
					+ ", dbUser - "
					+ dbUser
					+ ", dialect - "
					+ dialect
					+ ")");
		
		// hProp is replaced before the build, so if buildSessionFactory throws, hProp holds the
		// new settings while sessionFactory stays null and the next init tries again.
		hProp = new Properties();
		hProp.setProperty("hibernate.connection.driver_class", driver);
		hProp.setProperty("hibernate.connection.url", dbUrl);
		hProp.setProperty("hibernate.connection.username", dbUser);
		hProp.setProperty("hibernate.connection.password", password);
		hProp.setProperty("hibernate.show_sql", "true");
		hProp.setProperty("hibernate.dialect", dialect);

		
		System.out.println("###########HibernateUtil.java----1--------------------");
		Configuration configuration = new Configuration().setProperties(hProp);
		
		System.out.println("###########HibernateUtil.java----2--------------------");
		// Every mapping must be added before buildSessionFactory, because the built factory only
		// knows the classes registered up to that point.
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/Run.hbm.xml");
		System.out.println("###########HibernateUtil.java----3--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/ExecEnv.hbm.xml");
		System.out.println("###########HibernateUtil.java----4--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/ExecResult.hbm.xml");
		System.out.println("###########HibernateUtil.java----5--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/ExecDetail.hbm.xml");
		System.out.println("###########HibernateUtil.java----6--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/ExecSummary.hbm.xml");
		System.out.println("###########HibernateUtil.java----7-------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/BuildEnv.hbm.xml");
		System.out.println("###########HibernateUtil.java----8--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/BuildResult.hbm.xml");
		System.out.println("###########HibernateUtil.java--9--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/TargetInfo.hbm.xml");
		System.out.println("###########HibernateUtil.java----10--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/ResourceDiff.hbm.xml");
		System.out.println("###########HibernateUtil.java---11--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/AppExec.hbm.xml");
		System.out.println("###########HibernateUtil.java---12--------------------");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/AppSummary.hbm.xml");
		configuration.addResource("slp/dts/tools/affogato/xml2db/model/DtsMonitorData.hbm.xml");

		// Assigned only after a successful build, so a failed build leaves no half-made factory
		// behind.
		sessionFactory = configuration.buildSessionFactory();
		System.out.println("###########HibernateUtil.java---13-------------------");
		return true;
	}

	public static SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * Clearing the reference after closing is what lets a later init build a fresh factory.
	 */
	public static void initSessionFactory() {
		shutdown();
		sessionFactory = null;
	}

	/**
	 * Accepts null; close failures are logged at SEVERE and not rethrown, so callers can use this
	 * in a finally block.
	 */
	public static void closeSession(Session session) {
		if (session == null) {
			return;
		}

		try {
			session.close();
		} catch (Exception e) {
			logger.log(Level.SEVERE, "session close failed", e);
		}
	}

	/**
	 * Closes the factory but keeps the reference, so getSessionFactory still returns the closed
	 * factory afterwards.
	 */
	public static synchronized void shutdown() {
		if (getSessionFactory() != null) {
			getSessionFactory().close();
		}
	}
}
