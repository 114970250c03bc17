/*
 * Reads a finished test report directory and stores it in a database through Hibernate. run fixes
 * m_report_path, reads MainConfig.xml three folders above it and summary.xml inside it, and fills
 * one Run with a single ExecEnv from the summary and the first target. The API, hardware,
 * application and performance passes then hang ExecSummary, ExecResult, ExecDetail and
 * ResourceDiff objects on that ExecEnv through the create helpers. insertRun saves the whole graph
 * parent first in one transaction. m_report_path must be set by run before any compat pass reads
 * files, and run's finally block shuts HibernateUtil down and raises the static done flag.
 */
package slp.dts.tools.affogato.xml2db;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;

import slp.dts.tools.affogato.BuildNumber;
import slp.dts.tools.affogato.xml2db.mainconfigparser.MainConfigParser;
import slp.dts.tools.affogato.xml2db.mainconfigparser.MainConfigVO;
import slp.dts.tools.affogato.xml2db.mainconfigparser.Target;
import slp.dts.tools.affogato.xml2db.model.AppExec;
import slp.dts.tools.affogato.xml2db.model.AppSummary;
import slp.dts.tools.affogato.xml2db.model.BuildEnv;
import slp.dts.tools.affogato.xml2db.model.BuildResult;
import slp.dts.tools.affogato.xml2db.model.ExecDetail;
import slp.dts.tools.affogato.xml2db.model.ExecEnv;
import slp.dts.tools.affogato.xml2db.model.ExecResult;
import slp.dts.tools.affogato.xml2db.model.ExecSummary;
import slp.dts.tools.affogato.xml2db.model.ResourceDiff;
import slp.dts.tools.affogato.xml2db.model.Run;
import slp.dts.tools.affogato.xml2db.model.TargetInfo;
import slp.dts.tools.affogato.xml2db.util.HibernateUtil;
import slp.dts.tools.affogato.xml2db.util.SimpleUtil;
import slp.dts.tools.affogato.xml2html.Util;
import slp.dts.tools.affogato.xml2html.html.HtmlReader;
import slp.dts.tools.affogato.xml2html.html.apiHw.ApiHwHtml;
import slp.dts.tools.affogato.xml2html.html.appPc.AppPcHtml;
import slp.dts.tools.affogato.xml2html.parser.Summary;
import slp.dts.tools.affogato.xml2html.vo.ApiHwDetailHistory;
import slp.dts.tools.affogato.xml2html.vo.ApiHwProject;
import slp.dts.tools.affogato.xml2html.vo.ApiHwTestPurpose;
import slp.dts.tools.affogato.xml2html.vo.AppPcApi;
import slp.dts.tools.affogato.xml2html.vo.AppPcDetailReport;
import slp.dts.tools.affogato.xml2html.vo.AppPcProject;
import slp.dts.tools.affogato.xml2html.vo.Details;
import slp.dts.tools.affogato.xml2html.vo.SummaryAppResult;
import slp.dts.tools.affogato.xml2html.vo.SummaryDeviceInfo;
import slp.dts.tools.affogato.xml2html.vo.SummaryReport;
import slp.dts.tools.affogato.xml2html.vo.SummaryVO;

public class Xml2DB {
    
    // logger
    private static final Logger logger = Logger.getLogger(Xml2DB.class.getName());
    // static final
    static final String COMPAT_FOLDER_API = "APICompatibility";
    /**
     * Each folder name is appended to m_report_path to locate that category's XML report files.
     */
    static final String COMPAT_FOLDER_APP = "AppCompatibility";
    static final String COMPAT_FOLDER_HW = "HWCompatibility";
    static final String COMPAT_FOLDER_PM = "PMCompatibility";

    /**
     * Category labels stored as the cp value of every ExecSummary and ResourceDiff; COMPAT_PM also
     * makes insertAppPcCompat use capture index 1 instead of 0.
     */
    static final String COMPAT_API = "api";
    static final String COMPAT_APP = "app";
    static final String COMPAT_HW = "hardware";
    static final String COMPAT_PM = "performance";

    /**
     * Read straight from the report folder, so m_report_path must already end with a separator.
     */
    final String SUMMARY_FILE = "summary.xml";

    final String RESULT_PASS = "PASS";
    final String RESULT_FAIL = "FAIL";

    /**
     * Set only by run and always ends with File.separator, so folder and file names can be
     * appended without a separator; null until run is called.
     */
    private String m_report_path;
    /**
     * Static, so it is shared by every instance in the JVM; main clears it and run's finally block
     * sets it.
     */
    private static boolean isXml2DBDone = false;

    /**
     * Saves one entity of any mapped type in its own session; children are not walked here, unlike
     * insertRun.
     */
    public <T> void insert(T transientInstance) throws Exception {
        if (logger.isLoggable(Level.INFO))
            logger.info("persisting instance");
        
        Session session = null;
        Transaction tx = null;
        try {
            session = HibernateUtil.getSessionFactory().openSession();
            // The insert is committed in its own transaction; a failure is logged, rolled back and
            // rethrown to the caller.
            tx = session.beginTransaction();
            // The generated id is used only for the success log line.
            Serializable id = session.save(transientInstance);
            session.flush();
            tx.commit();
            
            if (logger.isLoggable(Level.INFO))
                logger.info("persist successful: id - " + id);
        }
        catch (Exception e) {
            logger.log(Level.SEVERE, "failed to persist", e);
            if ( tx != null )
                tx.rollback();
            throw e;
        } finally {
            HibernateUtil.closeSession(session);
        }
    }
    
    /**
     * Saves a Run and its whole ExecEnv tree in one transaction. Each parent is saved before its
     * children so that the generated key can be copied into each child's key field first. If any
     * save fails, nothing from the run is committed.
     */
    public void insertRun(Run transientInstance) throws Exception {
        if (logger.isLoggable(Level.INFO))
            logger.info("persisting Run instance");
        
        Session session = null;
        Transaction tx = null;
        try {
            session = HibernateUtil.getSessionFactory().openSession();
            tx = session.beginTransaction();
            
            // The cast assumes an Integer identifier; any other type throws ClassCastException,
            // which the catch block rolls back and rethrows.
            Integer run_id = (Integer)session.save(transientInstance);
            
            for ( ExecEnv execEnv : transientInstance.getExecEnvs() ) {
                execEnv.setRunId(run_id);
                session.save(execEnv);
                
                // The exec id is read back from the entity, relying on save having assigned it,
                // rather than taken from save's return value.
                Integer exec_id = execEnv.getExecId();
                
                for ( ExecSummary summary : execEnv.getSummary() ) {
                    summary.setExecId(exec_id);
                    Integer summarySeq = (Integer)session.save(summary);
                    
                    for ( ExecResult result : summary.getResults() ) {
                        result.setSummarySeq(summarySeq);
                        Integer resultSeq = (Integer)session.save(result);
                        
                        // Each ExecResult built by this class gets an ExecDetail from
                        // createExecDetail; a result without one would make setSeq throw and roll
                        // back the whole run.
                        ExecDetail execDetail = result.getExecDetail();
                        // The detail is keyed by its result's generated sequence, giving one
                        // detail per result.
                        execDetail.setSeq(resultSeq);
                        session.save(execDetail);
                    }
                }
                
                for ( TargetInfo targetInfo : execEnv.getTargetInfos() ) {
                    targetInfo.setExecId(exec_id);
                    session.save(targetInfo);
                }
                
                for ( ResourceDiff resourceDiff : execEnv.getResourceDiffs() ) {
                    resourceDiff.setExecId(exec_id);
                    session.save(resourceDiff);
                }
                
                for ( AppExec appExec : execEnv.getAppExecs() ) {
                    appExec.setExecId(exec_id);
                    session.save(appExec);
                }
                
                // run always attaches an AppSummary through insertApplicationSummary; the null
                // check lets other callers leave it out.
                AppSummary appSummary = execEnv.getAppSummary();
                if ( appSummary != null ) {
                    logger.info("appSummary is Null");
                    appSummary.setExecId(exec_id);
                    session.save(appSummary);
                }
            }
            
            // Committed only after every child of every ExecEnv has been saved.
            tx.commit();
            
            if (logger.isLoggable(Level.INFO))
                logger.info("persist successful: id - " + run_id );

        } catch (Exception e) {
            logger.log(Level.SEVERE, "failed to persist", e);
            if ( tx != null )
                tx.rollback();
            throw e;
        } finally {
            HibernateUtil.closeSession(session);
        }
    }
    
    @SuppressWarnings("unused")
    private void insertResult(Run transientInstance) {
    }
    
    /**
     * Saves a BuildEnv and its BuildResults in one transaction, copying the generated build id
     * into each result before saving it.
     */
    public void insertBuild(BuildEnv transientInstance) throws Exception {
        if (logger.isLoggable(Level.INFO))
            logger.info("persisting BuildEnv instance");
        
        Session session = null;
        Transaction tx = null;
        try {
            session = HibernateUtil.getSessionFactory().openSession();
            tx = session.beginTransaction();
            
            Serializable build_id = session.save(transientInstance);
            
            for ( BuildResult result : transientInstance.getResults() ) {
                // The build id is cast to Integer; another identifier type fails here and the
                // whole build is rolled back.
                result.setBuildId((Integer)build_id);
                session.save(result);
            }
            
            tx.commit();
            
            if (logger.isLoggable(Level.INFO))
                logger.info("persist successful: id - " + build_id );
        }
        catch (Exception e) {
            // As in insertRun, a failure is logged, rolled back and rethrown to the caller.
            logger.log(Level.SEVERE, "failed to persist", e);
            if ( tx != null )
                tx.rollback();
            throw e;
        } finally {
            HibernateUtil.closeSession(session);
        }
    }
    
    // app, perform only
    private ResourceDiff createResourceDiff( ExecEnv execEnv, 
            String cp, String appName, String property, String before, String after ) {
        
        // Double.parseDouble throws on a null or non-numeric value, which stops insertAppPcCompat
        // and run; for example, before "35.5" and after "40" are stored as 35.5 and 40.0.
        ResourceDiff diff = new ResourceDiff();
        diff.setCp(cp);
        diff.setApp(appName);
        diff.setProperty(property);
        diff.setValueBefore(Double.parseDouble(before));
        diff.setValueAfter(Double.parseDouble(after));
        // ResourceDiffs are added with no duplicate check, unlike summaries and results.
        execEnv.addResourceDiff( diff );
        return diff;
    }
    
    /**
     * Builds one summary row per category and project. Each count string is parsed only when
     * non-null, so a null leaves that field at its default, while a non-numeric string throws
     * NumberFormatException.
     */
    private ExecSummary createExecSummary( ExecEnv execEnv, 
            String cp, String fwApp, String passCount, String failCount, 
            String neCount, String totalCount, String buildErrorCount, 
            String tcErrorCount, String elapsed_time ) {
        
        ExecSummary execSummary = new ExecSummary();
        execSummary.setCp( cp );
        execSummary.setFwApp( fwApp );
        if ( passCount != null )
            execSummary.setPassCount( Integer.parseInt(passCount) );
        if ( failCount != null )
            execSummary.setFailCount( Integer.parseInt(failCount) );
        if ( neCount != null )
            execSummary.setNeCount( Integer.parseInt(neCount) );
        if ( totalCount != null )
            execSummary.setTotalCount( Integer.parseInt(totalCount) );
        if ( buildErrorCount != null )
            execSummary.setBuildErrorCount( Integer.parseInt(buildErrorCount) );
        if ( tcErrorCount != null )
            execSummary.setTcErrorCount( Integer.parseInt(tcErrorCount) );
        if ( elapsed_time != null )
            execSummary.setElapsedTime( Integer.parseInt(elapsed_time) );
        
        // When addSummary returns false, the clash is logged with its cp and fwApp and null is
        // returned; callers then skip every result of that project.
        boolean add = execEnv.addSummary( execSummary );
        if ( !add ) {
            logger.severe("ExecSummary with same id! (/" + cp + "/" + fwApp + ")");
            return null;
        }
        return execSummary;
    }
    
    /**
     * Adds one result under a summary, keyed by the two name strings given to the constructor; the
     * elapsed time is parsed only when present.
     */
    private ExecResult createExecResult( ExecSummary execSummary,
            String tc_ts, String tp_ta, String result, String elapsed_time ) {
        
        ExecResult execResult = new ExecResult( tc_ts, tp_ta );
        execResult.setResult( result );
        if ( elapsed_time != null )
            execResult.setElapsedTime( Integer.parseInt(elapsed_time) );
        
        // A rejected add returns null, and the caller then creates no ExecDetail for it.
        boolean add = execSummary.addResult( execResult );
        if ( !add ) {
            logger.severe("ExecResult with same id! (/" + tc_ts + "/" + tp_ta + ")");
            return null;
        }
        return execResult;
    }
    
    /**
     * errorType is always stored, but the message and every location or argument field are stored
     * only when details is non-null. A message passed with null details is therefore dropped.
     */
    private ExecDetail createExecDetail( ExecResult execResult,
            String errorType, Details details, String message ) {
        // message could be multiline string
        ExecDetail execDetail = new ExecDetail();
        execDetail.setErrorType( errorType );
        if ( details != null ) {
            execDetail.setMessage( message );
            execDetail.setFileName( details.getFileName() );
            execDetail.setFuncName( details.getFuncName() );
            // A non-numeric file line throws NumberFormatException up through the compat pass to
            // run.
            if ( details.getFileLine() != null )
                execDetail.setFileLine( Integer.parseInt(details.getFileLine()) );
            execDetail.setCheckType( details.getCheckType() );
            execDetail.setApiName( details.getErrorApi() );
            execDetail.setActualArg( details.getActual() );
            execDetail.setCriterionArg( details.getCriterion() );
            execDetail.setSystemMessage( details.getSystemMessage() );
        }
        // The detail is attached to the result here; insertRun later reads it back through
        // getExecDetail to save it.
        execResult.setExecDetail( execDetail );
        return execDetail;
    }
    
    // multiline string
    public String getMessage( Vector<Details> vDetails ) {
        // A null vector yields null, while an empty one yields an empty string.
        if ( vDetails == null )
            return null;
        
        // Only non-null messages are appended, joined by newlines.
        StringBuilder message = new StringBuilder( 1024 );
        for ( int i = 0; i < vDetails.size(); i++ ) {
            Details details = vDetails.get( i );
            
            if ( details.getMessage() != null ) {
                message.append( details.getMessage() );
                // The separator depends on the index, not on a later message existing: messages
                // "a", "b", null give "a\nb\n".
                if ( i < vDetails.size() - 1 )
                    message.append( "\n" );
            }
        }
        
        return message.toString();
    }
    
    public void insertAPICompat( ExecEnv execEnv  ) {
        insertApiHwCompat( execEnv, COMPAT_FOLDER_API, COMPAT_API );
    }
    
    public void insertHWCompat( ExecEnv execEnv ) {
        insertApiHwCompat( execEnv, COMPAT_FOLDER_HW, COMPAT_HW );
    }
    
    // DB API/HW Compat
    private void insertApiHwCompat( ExecEnv execEnv, String compat_path, String compat )  {
        // Handles both API and hardware reports, which share one XML layout; compat_path picks the
        // folder and compat the cp label.
        if (logger.isLoggable(Level.INFO))
            logger.info( "compat from path '" + compat_path + "'" );
        
        // A null result means no readable project files, so the category adds nothing. The
        // old-details flag from HibernateUtil is passed through to the parser.
        Vector<ApiHwProject> vApiHwProject = ApiHwHtml.getApiHwXmlFiles( m_report_path + compat_path, HibernateUtil.isOldDetailsVersion );
        if ( vApiHwProject == null ) {
            return;
        }
        
        for ( ApiHwProject apiHwProject : vApiHwProject ) {
            
            // These verbose calls log at FINEST, but their arguments are still computed on every
            // pass.
            verbose( "xmlFile", HtmlReader.getFileName( apiHwProject.xmlFile ));
            verbose( "apiProject", apiHwProject.getApiProject() );
            verbose( "passCount", Util.numberComma(apiHwProject.getPassCount()) );
            verbose( "failCount", Util.numberComma(apiHwProject.getFailCount()) );
            verbose( "noetCount", Util.numberComma(apiHwProject.getNoetCount()) );
            verbose( "totalCount", Util.numberComma(apiHwProject.getTotalCount()) );
            verbose( "passCountPer", apiHwProject.getPassCountPer() );
            verbose( "failCountPer", apiHwProject.getFailCountPer() );
            verbose( "noetCountPer", apiHwProject.getNoetCountPer() );
            verbose( "time", apiHwProject.getTime() );
            verbose( "crash", apiHwProject.getBluescreenInfo().toString() );
            
            // One summary per project file, with the project name as fwApp and the unformatted
            // time parsed as elapsed seconds or units as given.
            ExecSummary summary = createExecSummary(
                    execEnv, compat, 
                    apiHwProject.getApiProject(),
                    apiHwProject.getPassCount(),
                    apiHwProject.getFailCount(),
                    apiHwProject.getNoetCount(),
                    apiHwProject.getTotalCount(),
                    apiHwProject.getBuildErrorCount(),
                    apiHwProject.getTcErrorCount(),
                    apiHwProject.getTimeUnformatted());

            Vector<ApiHwDetailHistory> vApiHwDetailHistory = apiHwProject.getApiHwDetailHistory();
            for ( ApiHwDetailHistory apiHwDetailHistory : vApiHwDetailHistory ) {
                
                for ( ApiHwTestPurpose apiHwTestPurpose : apiHwDetailHistory.getApiHwTestPurpose() ) {
                    
                    verbose( "\ttpName", apiHwTestPurpose.getTpName() );
                    verbose( "\ttpResult", apiHwTestPurpose.getTpResult() );
                    
                    // Checked inside the loop, after the verbose lines, so a rejected duplicate
                    // project is still logged test by test but stores no results.
                    if ( summary == null )
                        continue;

                    ExecResult result = createExecResult(
                            summary,
                            apiHwDetailHistory.getTcName(),
                            apiHwTestPurpose.getTpName(),
                            apiHwTestPurpose.getTpResult(),
                            apiHwTestPurpose.getExecuteTimeUnformatted()
                            );
                    
                    if ( result == null )
                        continue;
                    // Structured fields come from the first Details only, while the message joins
                    // every entry: three Details give the first one's file, function and line and
                    // a three-line message.
                    Vector<Details> vDetails = apiHwTestPurpose.getvDetails();
                    if ( vDetails != null && vDetails.size() > 0 ) {
                        createExecDetail( result, apiHwTestPurpose.getErrorType(), vDetails.get(0), getMessage(vDetails) );
                    }
                    else {
                        // With no Details, a null details argument means only the error type is
                        // kept.
                        createExecDetail( result, apiHwTestPurpose.getErrorType(), null, getMessage(vDetails) );
                    }
                }
            }
        }
    }
    
    public void insertApplicationCompat(ExecEnv execEnv) {
        insertAppPcCompat( execEnv, COMPAT_FOLDER_APP, COMPAT_APP );
    }
    
    public void insertPerformanceCompat(ExecEnv execEnv) {
        insertAppPcCompat( execEnv, COMPAT_FOLDER_PM, COMPAT_PM );
    }
    
    /**
     * Handles application and performance reports. For each project it adds a summary, nine
     * before/after resource readings and one result and detail per API call, with screen captures
     * read from disk.
     */
    private void insertAppPcCompat(ExecEnv execEnv, String compat_path, String compat) {
        if (logger.isLoggable(Level.INFO))
            logger.info("compat from path '" + compat_path + "'");
        Vector<AppPcProject> vAppPcProject = AppPcHtml.getAppPcXmlFiles(m_report_path + compat_path);
        if ( vAppPcProject == null )
            return;
        
        for ( AppPcProject appPcProject : vAppPcProject ) {
            
            // app
            String appName = appPcProject.getRefProject();
            
            // The build-error and test-case-error counts are null here, so those summary fields
            // stay unset.
            ExecSummary summary = createExecSummary(
                    execEnv,
                    compat,
                    appName,
                    appPcProject.getResultPass(),
                    appPcProject.getResultFail(),
                    appPcProject.getNotExecuted(),
                    appPcProject.getResultReftotal(),
                    null,
                    null,
                    appPcProject.getResultElapsedTimeUnformatted() );
            
            // A duplicate project is skipped entirely, so none of its ResourceDiffs or results are
            // added.
            if ( summary == null )
                continue;
            
            summary.setCp( compat );
            summary.setFwApp( appPcProject.getRefProject() );
            summary.setElapsedTime( Integer.parseInt(appPcProject.getResultElapsedTimeUnformatted()) );
            
            // insert ResourceDiff
            createResourceDiff( execEnv,
                    compat, appName, "Battery", 
                    appPcProject.getBatteryBefore(), appPcProject.getBatteryAfter() );
            
            // Together with the Battery entry above, each kept project adds nine ResourceDiffs,
            // one per property name, and every before/after string must parse as a double.
            createResourceDiff( execEnv,
                    compat, appName, "Cpu", 
                    appPcProject.getCpuBefore(), appPcProject.getCpuAfter() );
            
            createResourceDiff( execEnv,
                    compat, appName, "ExternalStorage",
                    appPcProject.getExternalStorageBefore(), appPcProject.getExternalStorageAfter() );
            
            createResourceDiff( execEnv,
                    compat, appName, "InternalStorage",
                    appPcProject.getInternalStorageBefore(), appPcProject.getInternalStorageAfter() );
            
            createResourceDiff( execEnv,
                    compat, appName, "MemoryCode",
                    appPcProject.getMemoryCodeBefore(), appPcProject.getMemoryCodeAfter() );
            
            createResourceDiff( execEnv,
                    compat, appName, "MemoryData",
                    appPcProject.getMemoryDataBefore(), appPcProject.getMemoryDataAfter() );
            
            createResourceDiff( execEnv,
                    compat, appName, "MemoryFree",
                    appPcProject.getMemoryFreeBefore(), appPcProject.getMemoryFreeAfter() );
            
            createResourceDiff( execEnv,
                    compat, appName, "MemoryTotal",
                    appPcProject.getMemoryTotalBefore(), appPcProject.getMemoryTotalAfter() );
            
            createResourceDiff( execEnv, 
                    compat, appName, "VideoMem",
                    appPcProject.getVideoMemBefore(), appPcProject.getVideoMemAfter() );
            
            // Results are keyed by scenario as tc_ts and API name as tp_ta, so the same API under
            // two scenarios gives two results.
            for ( AppPcDetailReport appPcDetailReport : appPcProject.getAppPcDetailReport() ) {
                for ( AppPcApi appPcApi : appPcDetailReport.getAppPcApi() ) {

                    ExecResult result = createExecResult(
                            summary, 
                            appPcDetailReport.getScenario(),
                            appPcApi.getName(), 
                            appPcApi.getApiResult(), 
                            appPcApi.getExecuteTimeUnformatted() );
                    
                    if ( result == null )
                        continue;
                    
                    // A Details is built from the API fields so that createExecDetail takes its
                    // non-null branch and stores file, function and line; the string file line is
                    // parsed there.
                    Details details = new Details();
                    details.setMessage( appPcApi.getMessage() );
                    details.setFileName( appPcApi.getApiFileName() );
                    details.setFuncName( appPcApi.getApiFuncName() );
                    details.setFileLine( appPcApi.getApiFileLine() );
                    
                    ExecDetail execDetail = createExecDetail( result, 
                            null,
                            details,
                            appPcApi.getMessage()
                            );
                    
                    if ( execDetail == null )
                        continue;
                    
                    // Performance reports use capture index 1 and application reports index 0; the
                    // returned path has no extension.
                    String img = getScreenCapturePath( appPcProject, appPcApi, COMPAT_PM.equals(compat) ? 1 : 0 );
                    // The full image and its thumbnail are read from sibling files; readByteStream
                    // returns null for a missing file, so the detail is still saved without that
                    // image.
                    byte[] byteStream = readByteStream( img + ".jpg" );
                    execDetail.setScreenCapture( byteStream );
                    byteStream = readByteStream( img + ".thumb.jpg" );
                    execDetail.setThumbnail( byteStream );
                }
            }
        }
    }
    
    private String getScreenCapturePath( AppPcProject appPcProject, AppPcApi appPcApi, int textIndex ) {
        
        // textIndex 1 reads the captures under LOG_x/PMCompatibility, 0 those under AppCompatibility.
        String img = appPcApi.getScreenCaptureImg( appPcProject.getXmlFile(), "", textIndex, false );
        // The image path is resolved against the report folder's parent: with report path
        // "/r/LOG_1/" and img "a/b", the path is "/r/LOG_1/../a/b".
        String path = m_report_path + "../" + img;
        
        if ( logger.isLoggable(Level.INFO))
            logger.info( "name: " + appPcProject.getRefProject() + "/" + appPcApi.getName() + ", path: " + path ); 
        
        return path;
    }
    
    private String addExtBeforeString( String file, String ext ) {
        if ( file.lastIndexOf(".") != -1 ) {
            return file.substring( 0, file.lastIndexOf(".")) + ext
                                        + file.substring( file.lastIndexOf(".") );
        }
        else {
            return file;
        }
    }
    
    /**
     * Returns the whole file as bytes, or null for a null or empty name. Open and read errors are
     * logged and turn into null rather than being thrown.
     */
    private byte[] readByteStream( String capture_file ) {
        
        byte[] byteArray = null;
        
        if ( capture_file == null || "".equals(capture_file))
            return null;
        
        FileInputStream fis = null;
        try { 
            fis = new FileInputStream( capture_file );
            byteArray = SimpleUtil.readByteStream( fis );
        } catch ( Exception e ) {
            logger.severe( "failed to open file '" + capture_file + "', cause: " + e.getMessage() );
        } finally {
            // The stream is closed on every path, and an error from close is ignored.
            if ( fis != null ) try { fis.close(); } catch ( IOException e ) {}
        }
        
        return byteArray;
    }
    
    /**
     * Parses the summary's four counts into an AppSummary and replaces any AppSummary already on
     * the ExecEnv; a null or non-numeric count throws NumberFormatException.
     */
    public void insertApplicationSummary(ExecEnv execEnv, SummaryAppResult appResult) {
        if (logger.isLoggable(Level.INFO))
            logger.info( "ApplicationSummary" );
        AppSummary appSummary = new AppSummary();
        appSummary.setAbnormal(Integer.parseInt(appResult.getAbnormal()));
        // The normal count is what is stored as the executed count.
        appSummary.setExecuted(Integer.parseInt(appResult.getNormal()));
        appSummary.setNe(Integer.parseInt(appResult.getNotExecuted()));
        appSummary.setTotal(Integer.parseInt(appResult.getTotal()));
        execEnv.setAppSummary( appSummary );

    }

    /**
     * Adds one AppExec per listed app: abnormal apps first with result "Abnormaled", then
     * not-executed apps with "Not-Executed".
     */
    public void insertApplicationExec(ExecEnv execEnv, SummaryAppResult appResult ) {
        if (logger.isLoggable(Level.INFO))
            logger.info( "ApplicationExec" );
        for (String abnormal : appResult.getAbnormalList())
        {
            AppExec appExec = new AppExec();
            appExec.setResult("Abnormaled");
            appExec.setApp(abnormal);
            execEnv.addAppExec(appExec);
        }

        for (String ne : appResult.getNotExecutedList())
        {
            AppExec appExec = new AppExec();
            appExec.setResult("Not-Executed");
            appExec.setApp(ne);
            execEnv.addAppExec(appExec);
        }
    }
    
    /**
     * Builds and inserts one Run from the report at reportPath. Exceptions from parsing or
     * insertion propagate after the finally block has shut HibernateUtil down.
     */
    public void run(String reportPath, String dbURL, String id, String password) throws Exception {
        
        if (logger.isLoggable(Level.INFO))
            logger.info( "XML2DB begins to run from '" + reportPath + "' dbURL '" + dbURL + "' id '" + id + "' password '****'");
        // A null path returns before HibernateUtil is touched, leaving the done flag unset.
        if ( reportPath == null ) {
            return;
        }
        
        m_report_path = reportPath;
        // Appending the separator once lets every later path be built by plain concatenation.
        if ( !m_report_path.endsWith( File.separator ) ) {
            m_report_path += File.separator;
        }
        
        System.out.println( "summary path : " + m_report_path + SUMMARY_FILE );
        
        // MainConfig.xml is read three folders above the report: "/data/a/b/c/LOG/" resolves to
        // "/data/a/MainConfig.xml".
        MainConfigVO mainConfigVO = MainConfigParser.parse(m_report_path + "../../../MainConfig.xml");
        // This return comes before init and outside the try, so neither shutdown nor the done flag
        // runs.
        if ( mainConfigVO == null ) {
            logger.log(Level.SEVERE, "mainConfigVO is null" );
            return;
        }
        // Only the first target is used, and an empty target list throws IndexOutOfBoundsException
        // here.
        Target target = mainConfigVO.getTarget().get(0);

        // Init runs outside the try, so a failure here propagates without shutdown and without
        // setting the done flag.
        HibernateUtil.init( dbURL, id, password );
        if (logger.isLoggable(Level.INFO))
            logger.info( "XML2DB init done" );
        
        try {
            SummaryVO summaryVO = Summary.parse(m_report_path + SUMMARY_FILE);
            // Returning inside the try still runs the finally block, so the flag reads done even
            // though nothing was inserted.
            if ( summaryVO == null ) {
                logger.log(Level.SEVERE, "summaryVO is null" );
                return;
            }
            
            Run run = new Run();
            
            logger.log( Level.INFO, "summaryVO.getSummaryReport() : " + summaryVO.getSummaryReport() );
            SummaryReport summaryReport = summaryVO.getSummaryReport();
            // parse Run-related info
            run.setDtsVer( summaryReport.getVersion() );
            run.setHost( summaryReport.getHost() );
            run.setPlan( summaryReport.getTestPlan() );
            logger.log(Level.INFO, "summaryReport.getStartTime() : " + summaryReport.getStartTime() );
            logger.log(Level.INFO, "summaryReport.getEndTime() : " + summaryReport.getEndTime() );
            
            ExecEnv execEnv = new ExecEnv();
            // Both times are parsed by SimpleUtil from the summary's strings and logged again to
            // show the parsed values.
            execEnv.setStartTime( SimpleUtil.parseDate( summaryReport.getStartTime() ) );
            execEnv.setEndTime( SimpleUtil.parseDate( summaryReport.getEndTime() ) );
            logger.log(Level.INFO, "summaryReport.getStartTime() 1: " + execEnv.getStartTime() );
            logger.log(Level.INFO, "summaryReport.getEndTime() 1: " + execEnv.getEndTime() );
            
            // The ExecEnv is linked to the Run before it is filled; the compat passes keep adding
            // to the same object.
            run.addExecEnv( execEnv );
            
            // parse info from MainConfig.xml
            parseMainConfig( run, execEnv );
            
            // Optional settings are copied only when present, and numeric ones are parsed with
            // Integer.parseInt, which throws on malformed text.
            if ( summaryReport.getTcVersion() != null )
                run.setTcVer( summaryReport.getTcVersion() );
            if ( target.getTimeout() != null )
                run.setTimeout( Integer.parseInt(target.getTimeout()) );
            if ( target.getBreakTimeBetweenTCs() != null )
                run.setTcWait( Integer.parseInt(target.getBreakTimeBetweenTCs()) );
            if ( target.getRetryCountWhenFailed() != null )
                run.setFailRetry( Integer.parseInt(target.getRetryCountWhenFailed()) );
            if ( target.getWaitingTimeWhenRebooting() != null )
                run.setReboot( Integer.parseInt(target.getWaitingTimeWhenRebooting()) );
            if ( target.getIsRandom() != null )
                run.setRandom( Boolean.parseBoolean(target.getIsRandom()) );
            if ( target.getRepeat() != null )
                run.setRepetition( Integer.parseInt(target.getRepeat()) );
            if ( target.getApplicationHangoutTime() != null )
                run.setAppHangout( Integer.parseInt(target.getApplicationHangoutTime()) );
            if ( target.getTargetIP() != null )
                execEnv.setTargetIP( target.getTargetIP() );
            if ( target.getId() != null )
                execEnv.setTargetID( target.getId() );
            if ( target.getPassword() != null )
                execEnv.setTargetPW( target.getPassword() );
            if ( target.getSingleid() != null )
                run.setSingleID( target.getSingleid() );
            if ( target.getFramework() != null )
                run.setFramework( target.getFramework() );
            
            
            // parse TargetInfo
            for ( SummaryDeviceInfo deviceInfo : summaryVO.getSummaryDeviceInfo() ) {
                // Each device property/value pair from summary.xml becomes one TargetInfo under
                // the ExecEnv.
                TargetInfo targetInfo = new TargetInfo();
                targetInfo.setProperty( deviceInfo.getProperty() );
                targetInfo.setValue( deviceInfo.getValue() );
                execEnv.addTargetInfo( targetInfo );
            }
            
            // The project name is fixed rather than read from the report.
            run.setProject( "SLP" );
            
            // collect summary, result, detail per compatibility
            insertAPICompat(execEnv);
            // The four passes run in a fixed order: API, hardware, application, performance. Each
            // appends to the same ExecEnv, and a parse error in any of them aborts run before
            // anything is written.
            insertHWCompat(execEnv);
            insertApplicationCompat(execEnv);
            insertPerformanceCompat(execEnv);
            
            // app summary
            insertApplicationSummary( execEnv, summaryVO.getSummaryAppResult() );
            
            // app exec
            insertApplicationExec( execEnv, summaryVO.getSummaryAppResult() );

            // Only the database insert is timed, not the XML parsing before it.
            long start = System.currentTimeMillis();
            insertRun( run );
            long end = System.currentTimeMillis();

            if (logger.isLoggable(Level.INFO))
                logger.info("DB insert took " + (end - start) + " (ms)");
            
        } finally {
            // Runs whether the insert succeeded, returned early or threw, so the done flag means
            // finished, not succeeded.
            HibernateUtil.shutdown();
            isXml2DBDone = true;
        }
    }
    
    private void parseMainConfig(Run run, ExecEnv execEnv) {
    }
    
    /**
     * Logs at FINEST by default; the concatenated message is built only when that level is
     * enabled.
     */
    private void verbose( String s1, String s2 ) {
        verbose( Level.FINEST, s1, s2 );
    }
    
    private void verbose( Level level, String s1, String s2 ) {
        if (logger.isLoggable(level))
            logger.log(level, s1 + ": " + s2);
    }
    
    public static void usage() {
        System.out.println( "Usage : (command) --report (report path) --url (database URL) --id (user ID) --pw (user password)" );
    }
    
    /**
     * Reports whether the last run in this JVM reached its finally block.
     */
    public static boolean getXml2DBDone() {
        return isXml2DBDone;
    }
    
    /**
     * Prints build information, parses the command line and runs one conversion. The session
     * factory is initialised here, and run then calls HibernateUtil.init again with the given URL
     * and credentials.
     */
    public static void main(String[] args) throws Exception {
        // Cleared before any work, so a caller polling getXml2DBDone sees false until run's
        // finally block.
        isXml2DBDone = false;
        BuildNumber about = new BuildNumber();
        System.out.println( about.getDescription() + " " + BuildNumber.getVersion() + " [" + about.getBuildNumber() + " (" + about.getBuildDate() + ")]"  );

        Xml2DBArg xml2dbArg = new Xml2DBArg( args );
        if (!xml2dbArg.isInit()) {
            logger.log(Level.SEVERE, "XML2DB Argument failed");
        // Bad arguments only log and return, leaving the done flag false.
        return ;
        }
        if (logger.isLoggable(Level.INFO))
        logger.info("report : " + xml2dbArg.getReportPath() + "url : " + xml2dbArg.getDbURL() 
            + "id : " + xml2dbArg.getId() + "pw : ****");

        HibernateUtil.initSessionFactory();

        Xml2DB main = new Xml2DB();
        try {
            main.run( xml2dbArg.getReportPath(), xml2dbArg.getDbURL(), xml2dbArg.getId(), xml2dbArg.getPassword() );
        } catch (Exception e) {
            // The failure is logged with its stack trace and then rethrown to main's caller.
            logger.log(Level.SEVERE, "XML2DB run failed", e);
            throw e;
        }
    }

}
