/*
 * Declares the contract the jobs REST resource delegates to: one abstract method per endpoint,
 * taking the same arguments as the resource method. Each method returns the complete Response, so
 * the implementation chooses status, entity and media type.
 */
package ibase.rest.api.jobs.v1;

import ibase.rest.model.jobs.v1.JobTemplate;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public abstract class JobsApiService {
    public abstract Response jobsGet(String projectId,Long modifiedAfter,String locale,SecurityContext securityContext) throws NotFoundException;
    public abstract Response jobsJobIdGet(String jobId,String locale,SecurityContext securityContext) throws NotFoundException;

    /**
     * Produces the job's log; the resource declares text/plain for this endpoint.
     */
    public abstract Response jobsJobIdLogGet(String jobId, String locale, SecurityContext securityContext) throws NotFoundException;
    public abstract Response jobsJobsessionGet(String locale,SecurityContext securityContext) throws NotFoundException;
    public abstract Response jobsJobsessionJobSessionNameGet(String jobSessionName,String locale,SecurityContext securityContext) throws NotFoundException;
    public abstract Response jobsJobsessionPost(String name,String locale,SecurityContext securityContext) throws NotFoundException;
    public abstract Response jobsPost(String jobSessionId,JobTemplate jobTemplate,String locale,SecurityContext securityContext) throws NotFoundException;
}
