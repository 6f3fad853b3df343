/*
 * Exposes the jobs REST API under /jobs using JAX-RS. Each resource method only binds query, path,
 * form or body input and forwards it unchanged, with the injected SecurityContext, to a
 * JobsApiService delegate, and returns that delegate's Response as is. The delegate comes from
 * JobsApiServiceFactory, which hands out one static instance, so every request and every resource
 * instance shares it. The Swagger annotations only document the endpoints; the status codes
 * actually sent are decided by the delegate.
 */
package ibase.rest.api.jobs.v1;

import ibase.rest.api.jobs.v1.factories.JobsApiServiceFactory;
import ibase.rest.model.jobs.v1.InlineResponse200;
import ibase.rest.model.jobs.v1.Job;
import ibase.rest.model.jobs.v1.JobSession;
import ibase.rest.model.jobs.v1.JobTemplate;

import io.swagger.annotations.ApiParam;

import java.io.File;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/jobs")
@Produces({"application/json;"})
@io.swagger.annotations.Api(description = "the jobs API")

public class JobsApi  {
   // Set once per resource instance, but the factory returns the same object every time, so this
   // delegate must tolerate concurrent calls from many requests.
   private final JobsApiService delegate = JobsApiServiceFactory.getJobsApi();

    // Lists jobs. Both filters are optional: a missing projectId or modifiedAfter arrives as null
    // and is passed on as null, so the delegate decides what an absent filter means. If
    // modifiedAfter is not a number, the JAX-RS runtime fails to convert it to Long and this
    // method is not called.
    @GET
    
    @Produces({ "application/json;" })
    @io.swagger.annotations.ApiOperation(value = "Fetch filtered list of jobs.", notes = "This endpoint list all jobs that match the parameters criteria", response = InlineResponse200.class, tags={ "Jobs", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Successful operation.", response = InlineResponse200.class) })
    public Response jobsGet(@ApiParam(value = "The ID of the project used at the job submission." ) @QueryParam("projectId") String projectId
,@ApiParam(value = "Timestamp to be used in the filter. The operation list the jobs modified after this timestamp." ) @QueryParam("modifiedAfter") Long modifiedAfter
,@ApiParam(value = "The locale adopted for internationalization. When provided, this locale defines the language for message responses." ) @QueryParam("locale") String locale
,@Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.jobsGet(projectId,modifiedAfter,locale,securityContext);
    }
    // Fetches one job by its path id. JAX-RS prefers the template with more literal characters, so
    // GET /jobs/jobsession goes to jobsJobsessionGet and not here. A job whose id is literally
    // jobsession therefore cannot be read through this path.
    @GET
    @Path("/{jobId}")
    @Produces({ "application/json;" })
    @io.swagger.annotations.ApiOperation(value = "Get a job information.", notes = "This endpoint lists a job information.", response = Job.class, tags={ "Jobs", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Successful operation.", response = Job.class) })
    public Response jobsJobIdGet(@ApiParam(value = "The ID of the job.",required=true ) @PathParam("jobId") String jobId
,@ApiParam(value = "The locale adopted for internationalization. When provided, this locale defines the language for message responses." ) @QueryParam("locale") String locale
,@Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.jobsJobIdGet(jobId,locale,securityContext);
    }
    // Returns the job log as text/plain. The delegate chooses between success, 400, 404 and 500,
    // and in the shown implementation the body is streamed only after this method returns.
    @GET
    @Path("/{jobId}/log")
    @Produces({ "text/plain" })
    @io.swagger.annotations.ApiOperation(value = "Get the job log output file.", notes = "This endpoint list the job output log.", response = File.class, tags = {"Jobs",})
    @io.swagger.annotations.ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "Successful operation.", response = File.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "The log output file was not found", response = File.class),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Processing error occurred accessing the log output file", response = File.class)})
    public Response jobsJobIdLogGet(@ApiParam(value = "The ID of the job.", required = true) @PathParam("jobId") String jobId
, @ApiParam(value = "The locale adopted for internationalization. When provided, this locale defines the language for message responses.") @QueryParam("locale") String locale
, @Context SecurityContext securityContext)
            throws NotFoundException {
        return delegate.jobsJobIdLogGet(jobId, locale, securityContext);
    }

    // Lists all job sessions. The locale is forwarded both to select the language of messages and
    // to obtain the service adapter.
    @GET
    @Path("/jobsession")
    @Produces({ "application/json;" })
    @io.swagger.annotations.ApiOperation(value = "Get a list of all job sessions the authenticated user can access.", notes = "This endpoint return a list of URIs to all available job sessions. A job session instance acts as container for job instances.", response = JobSession.class, responseContainer = "List", tags={ "Jobs", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Successful operation.", response = JobSession.class, responseContainer = "List") })
    public Response jobsJobsessionGet(@ApiParam(value = "The locale adopted for internationalization. When provided, this locale defines the language for message responses." ) @QueryParam("locale") String locale
,@Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.jobsJobsessionGet(locale,securityContext);
    }
    // The name is documented as Base64 but is forwarded without decoding, so any decoding happens
    // in the layers below.
    @GET
    @Path("/jobsession/{jobSessionName}")
    @Produces({ "application/json;" })
    @io.swagger.annotations.ApiOperation(value = "Get a job session by its name", notes = "This endpoint returns a job session by its name. The name is encoded in Base64.", response = JobSession.class, tags={ "Jobs", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Successful operation", response = JobSession.class),
        @io.swagger.annotations.ApiResponse(code = 404, message = "Job session was not found.", response = JobSession.class) })
    public Response jobsJobsessionJobSessionNameGet(@ApiParam(value = "The name of a job session encoded in Base64.",required=true ) @PathParam("jobSessionName") String jobSessionName
,@ApiParam(value = "The locale adopted for internationalization. When provided, this locale defines the language for message responses." ) @QueryParam("locale") String locale
,@Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.jobsJobsessionJobSessionNameGet(jobSessionName,locale,securityContext);
    }
    // Unlike the other endpoints, this reads both name and locale from a form-encoded body, so a
    // locale sent as a query parameter is not seen here. A request with any other content type is
    // refused by the runtime with 415.
    @POST
    @Path("/jobsession")
    
    @Produces({ "application/json;" })
    @io.swagger.annotations.ApiOperation(value = "Create a job session.", notes = "This endpoint creates a job session.", response = JobSession.class, responseContainer = "List", tags={ "Jobs", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 201, message = "The new job session was succesfully created.", response = JobSession.class, responseContainer = "List"),
        @io.swagger.annotations.ApiResponse(code = 400, message = "If the name is empty or if the user already has a job session with the same name", response = JobSession.class, responseContainer = "List"),
        @io.swagger.annotations.ApiResponse(code = 415, message = "Unsupported Media Type", response = JobSession.class, responseContainer = "List") })
    @Consumes("application/x-www-form-urlencoded")
    public Response jobsJobsessionPost(@ApiParam(value = "The name of the job session to be created. This parameter is mandatory.",required=true ) @FormParam("name") String name,
             @ApiParam(value = "The locale adopted for internationalization. When provided, this locale defines the language for message responses." ) @FormParam("locale") String locale
            , @Context SecurityContext securityContext)
            throws NotFoundException {
        return delegate.jobsJobsessionPost( name, locale, securityContext);
    }

    // Submits a job. JAX-RS binds the unannotated JobTemplate parameter to the request body, while
    // the session id and locale come from the query string. The shown implementation answers with
    // the new job id as plain text rather than JSON.
    @POST
    
    @Produces({ "application/json;" })
    @io.swagger.annotations.ApiOperation(value = "Create a job.", notes = "This endpoint submits a job for execution,", response = String.class, tags={ "Jobs", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Successful operation.", response = String.class) })
    public Response jobsPost(@ApiParam(value = "The ID of the job session. This parameter is mandatory.",required=true ) @QueryParam("jobSessionId") String jobSessionId
,@ApiParam(value = "The job template"  ) JobTemplate jobTemplate
,@ApiParam(value = "The locale adopted for internationalization. When provided, this locale defines the language for message responses." ) @QueryParam("locale") String locale
,@Context SecurityContext securityContext)
    throws NotFoundException {
        return delegate.jobsPost(jobSessionId,jobTemplate,locale,securityContext);
    }
}
