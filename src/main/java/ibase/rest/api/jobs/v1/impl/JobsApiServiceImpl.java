/*
 * Implements every jobs endpoint with the same pattern: log a localized info message, look up a
 * JobsServiceAdapter through ServiceAdapter.getInstance with the request locale, call one adapter
 * method, and wrap its result in a 200 response. An InternalServiceException from the adapter
 * becomes a 500 built by ServiceUtil.buildException. The log endpoint differs: it validates the
 * job first and maps any throwable to InternalServerErrorException. The class holds only static
 * constants, so the single shared instance keeps no per-request state, and no method reads the
 * SecurityContext argument.
 */
package ibase.rest.api.jobs.v1.impl;

import ibase.common.ServiceAdapter;
import ibase.common.ServiceUtil;
import ibase.exception.InternalServiceException;
import ibase.rest.api.jobs.v1.JobsApiService;
import ibase.rest.api.jobs.v1.NotFoundException;
import ibase.rest.api.jobs.v1.adapter.JobsServiceAdapter;
import ibase.rest.model.jobs.v1.InlineResponse200;
import ibase.rest.model.jobs.v1.Job;
import ibase.rest.model.jobs.v1.JobSession;
import ibase.rest.model.jobs.v1.JobTemplate;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;

public class JobsApiServiceImpl extends JobsApiService {
    
    public final static String RESOURCE_BUNDLE = "language.JobsApi";
      
    private final static Logger logger =  Logger.getLogger("JobsApi");
       
    /**
     * Resolves the message bundle for a request. ServiceUtil turns the locale string, which is
     * null when the client sends none, into a Locale. The standard ResourceBundle lookup then
     * falls back through less specific locales to the base bundle and throws
     * MissingResourceException if none exists. Loaded bundles are cached by ResourceBundle, so
     * calling this several times per request is cheap.
     */
    private ResourceBundle getBundle(String localeString) {

        Locale locale =  ServiceUtil.getLocale(localeString);

        return ResourceBundle.getBundle(RESOURCE_BUNDLE, locale, this.getClass().getClassLoader());
    }
    
    @Override
    public Response jobsPost(String jobSessionId, JobTemplate jobTemplate, String locale, SecurityContext securityContext) throws NotFoundException {
        // The log call sits before the try, and the catch below handles only
        // InternalServiceException. A failure to load the bundle or message therefore propagates
        // instead of becoming a 500 from buildException, and the same holds in the methods that
        // follow.
        logger.info(ServiceUtil.getTranslator(getBundle(locale)).message("JobsPost.info"));
        try {

            JobsServiceAdapter service = ServiceAdapter.getInstance (JobsServiceAdapter.class, locale);
        
            String jobId = service.runJob(jobSessionId, jobTemplate);
              
            // The job id goes out as a text/plain body, overriding the JSON type declared on the
            // resource.
            return Response.ok().entity(jobId).type(MediaType.TEXT_PLAIN).build();
            
        } catch (InternalServiceException ex) {
            return ServiceUtil.buildException(Response.Status.INTERNAL_SERVER_ERROR, logger, ex);
        }
    }

    @Override
    public Response jobsJobsessionGet(String locale, SecurityContext securityContext) throws NotFoundException {
        
        logger.info(ServiceUtil.getTranslator(getBundle(locale)).message("JobsJobsessionGet.info"));
        
        try {
           
            JobsServiceAdapter service = ServiceAdapter.getInstance (JobsServiceAdapter.class, locale);

            List<JobSession> jobSessions = service.getAllJobSessions();
            
            return Response.ok().entity(jobSessions).build();
            
        } catch (InternalServiceException ex) {
            return ServiceUtil.buildException(Response.Status.INTERNAL_SERVER_ERROR, logger, ex);
        }
    }

    @Override
    public Response jobsJobsessionJobSessionNameGet(String jobSessionName, String locale, SecurityContext securityContext) throws NotFoundException {

        logger.info(ServiceUtil.getTranslator(getBundle(locale)).message("JobsJobsessionJobSessionNameGet.info"));

        try {

            JobsServiceAdapter service = ServiceAdapter.getInstance (JobsServiceAdapter.class, locale);

            JobSession jobSession = service.getJobSession(jobSessionName);
                        
            // A null session from the adapter is passed on unchanged as the entity. The adapter
            // decides whether an unknown name yields null or an exception.
            return Response.ok().entity(jobSession).build();
            
        } catch (InternalServiceException ex) {
            return ServiceUtil.buildException(Response.Status.INTERNAL_SERVER_ERROR, logger, ex);
        }
    }

    @Override
    public Response jobsJobsessionPost(String name, String locale, SecurityContext securityContext) throws NotFoundException {
        logger.info(ServiceUtil.getTranslator(getBundle(locale)).message("JobsJobsessionPost.info"));
        try {

            JobsServiceAdapter service = ServiceAdapter.getInstance (JobsServiceAdapter.class, locale);
            
            JobSession jobSession = service.createJobSession(name);
                                    
            // Responds 200 with the created session. Empty or duplicate names are left to the
            // adapter, and its InternalServiceException becomes a 500 below.
            return Response.ok().entity(jobSession).build();
            
        } catch (InternalServiceException ex) {
            return ServiceUtil.buildException(Response.Status.INTERNAL_SERVER_ERROR, logger, ex);
        }
        
    }

    @Override
    public Response jobsGet(String projectId, Long modifiedAfter, String locale, SecurityContext securityContext) throws NotFoundException {
        
        logger.info(ServiceUtil.getTranslator(getBundle(locale)).message("JobsGet.info"));

        try {

            JobsServiceAdapter service = ServiceAdapter.getInstance (JobsServiceAdapter.class, locale);
            
            List<Job> jobs = service.getJobs(projectId, modifiedAfter);
            
            InlineResponse200 response = new InlineResponse200();
           
            // The processing date, in milliseconds since the epoch, is taken after getJobs
            // returns, so it marks a moment after the listed jobs were read.
            response.setProcessingDate(System.currentTimeMillis());
            response.setJobs(jobs);
            
            return Response.ok().entity(response).build();
            
        } catch (InternalServiceException ex) {
            return ServiceUtil.buildException(Response.Status.INTERNAL_SERVER_ERROR, logger, ex);
        }
    }

    @Override
    public Response jobsJobIdGet(String jobId, String locale, SecurityContext securityContext) throws NotFoundException {
       
        logger.info(ServiceUtil.getTranslator(getBundle(locale)).message("JobsJobIdGet.info"));
        
        try {

            JobsServiceAdapter service = ServiceAdapter.getInstance (JobsServiceAdapter.class, locale);

            Job job = service.getJob(jobId);
           
            return Response.ok().entity(job).build();
            
        } catch (InternalServiceException ex) {
            return ServiceUtil.buildException(Response.Status.INTERNAL_SERVER_ERROR, logger, ex);
        }
    }
    
    @Override
    public Response jobsJobIdLogGet(String jobId, String locale, SecurityContext securityContext)
        throws NotFoundException {
        
        // Unlike the other methods, everything here, including the localized log call, sits inside
        // a catch of Throwable. Any failure, even a missing bundle key, is logged at SEVERE and
        // rethrown as InternalServerErrorException, which the runtime answers with 500.
        try {

            logger.info(ServiceUtil.getTranslator(getBundle(locale)).message("JobsJobIdLogGet"));

            JobsServiceAdapter service = ServiceAdapter.getInstance (JobsServiceAdapter.class, locale);
            
            // checks if the jobId is valid
            if((jobId == null) || (service.getJob(jobId) == null)) {
                // The null test comes first, so the adapter is never asked about a null id. An
                // unknown id, where getJob returns null, gets 400, which leaves 404 for a job that
                // exists but has no log.
                return ServiceUtil.buildException(Response.Status.BAD_REQUEST, logger, 
                        ServiceUtil.getTranslator(this.getBundle(locale)).message("job.id.invalid"));
            }
            
            StringBuffer stringBuffer = service.getLogFile(jobId);
            
            // A null buffer from getLogFile is treated as log not found and answered with 404.
            if (stringBuffer == null) {
                return ServiceUtil.buildException(Response.Status.NOT_FOUND, logger,
                        ServiceUtil.getTranslator(this.getBundle(locale)).message("job.log.not.found"));
            }
                        
            // The body is produced lazily: the runtime calls write after this method has returned.
            // An IOException thrown there is not caught by the Throwable handler below and is
            // handled by the runtime instead. The buffer is captured as an effectively final
            // local.
            StreamingOutput output = new StreamingOutput() {
                @Override
                public void write(OutputStream out) throws IOException {
                   // getBytes uses the platform default charset, so non-ASCII log text is encoded
                   // according to the server's settings.
                   out.write(stringBuffer.toString().getBytes());
                   out.flush();
                   out.close();
                }
            };
            
            // Passing the entity to Response.ok keeps the text/plain type from the resource's
            // Produces annotation.
            return Response.ok(output).build();
            
        } catch (Throwable ex) {
            // The message is resolved again through getBundle. The original throwable is attached
            // both to the log record and as the cause of the 500 exception.
            logger.log(Level.SEVERE, ServiceUtil.getTranslator(this.getBundle(locale)).message("user.internal.server.error"), ex);
            throw new InternalServerErrorException(ex);
        }  
    }
}
