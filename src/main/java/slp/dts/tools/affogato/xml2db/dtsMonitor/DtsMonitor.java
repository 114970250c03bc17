/*
 * Command-line entry that stores one record of target, os and license in a database through
 * Hibernate. main checks the arguments with DtsMonitorArg, logs an error and stops unless all
 * three are set, calls HibernateUtil.initSessionFactory, then passes the values to run. run reads
 * the connection settings, calls HibernateUtil.init with them and hands a filled DtsMonitorData to
 * insertDtsMonitor, which saves it in its own session and transaction. HibernateUtil.shutdown runs
 * in run's finally block, which is entered only after init has returned.
 */
package slp.dts.tools.affogato.xml2db.dtsMonitor;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;

import slp.dts.tools.affogato.xml2db.model.DtsMonitorData;
import slp.dts.tools.affogato.xml2db.util.HibernateUtil;

public class DtsMonitor {
	private static final Logger logger = Logger.getLogger(DtsMonitor.class
			.getName());
    
	public static void main(String[] args) throws Exception {
		
		DtsMonitorArg dtsMonitorArg = new DtsMonitorArg(args);
		
		if (dtsMonitorArg.isInit()) {
			// Do Nothing
		} else {
			logger.log(Level.SEVERE, "DtsMonitor Argument failed");
			return;
		}
		
        if (logger.isLoggable(Level.INFO)) {
            logger.info("report : " + dtsMonitorArg.getTarget() + "url : " + dtsMonitorArg.getOs() + "id : "
            		+ dtsMonitorArg.getLicense());
        }

        // Hibernate Initialize
        HibernateUtil.initSessionFactory();

        // Actual Task Run
        DtsMonitor main = new DtsMonitor();
		try {
			main.run(dtsMonitorArg.getTarget(), dtsMonitorArg.getOs(), dtsMonitorArg.getLicense());
		} catch (Exception e) {
			logger.log(Level.SEVERE, "XML2DB run failed", e);
			// Rethrown after logging, so the failure also ends main with the exception.
			throw e;
		}
	}

	/**
	 * Stores the given target, os and license as a monitor record.
	 * Prints messages to console showing progress of the program.
	 */
	public void run(String target, String os, String license) throws Exception {
	    // Each setting comes from a system property such as -Ddtsmonitor.url and falls back to the
	    // built-in default when that property is unset.
	    String dbURL = System.getProperty("dtsmonitor.url", "jdbc:mysql://203.0.113.10:3306/modb");
	    String id = System.getProperty("dtsmonitor.id", "monitor_user");
	    String password = System.getProperty("dtsmonitor.password", "DB_PASSWORD_PLACEHOLDER");
		
        HibernateUtil.init(dbURL, id, password);
        
        if (logger.isLoggable(Level.INFO)) {
            logger.info("DtsMonitor init done");
        }
        
        
		try {
			DtsMonitorData data = new DtsMonitorData();
			data.setTarget(target);
			data.setOs(os);
			data.setLicense(license);

			// Insert Run data
			long start = System.currentTimeMillis();

			// The timing covers the whole insertDtsMonitor call: opening the session, saving and
			// committing.
			insertDtsMonitor(data);
			
			long end = System.currentTimeMillis();
			if (logger.isLoggable(Level.INFO)) {
				logger.info("DB insert took " + (end - start)+ " (ms)");
			}

		} finally {
			// Shutdown
			HibernateUtil.shutdown();
		}
	}

	public void insertDtsMonitor(DtsMonitorData transientInstance)
			throws Exception
	{
		if (logger.isLoggable(Level.INFO)) {
			logger.info("persisting Run instance");
		}

		Session session = null;
		Transaction tx = null;
		try {
			session = HibernateUtil.getSessionFactory().openSession();
			tx = session.beginTransaction();
			session.save(transientInstance);
			
            System.out.println("insert Dts Monitor");
			
			tx.commit();

			if (logger.isLoggable(Level.INFO)) {
				logger.info("persist successful: id - "
						+ transientInstance.getLicense());
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "failed to persist", e);
			// tx is still null when openSession or beginTransaction threw, so rollback is tried
			// only on a started transaction; in the same way session may reach closeSession as
			// null.
			if (tx != null)
				tx.rollback();
			throw e;
		} finally {
			HibernateUtil.closeSession(session);
		}
	}
}
