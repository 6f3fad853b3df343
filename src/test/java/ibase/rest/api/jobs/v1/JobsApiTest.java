/*
 * Starts a Jersey test container with the resources and providers found in ibase.rest.api.jobs.v1
 * and Jackson for JSON, then drives the jobs endpoints over HTTP: create sessions, submit echo
 * jobs, poll each until it leaves RUNNING, and check listings, logs and error responses. Most
 * tests use random session names and project IDs so that sessions and jobs left by other tests
 * cannot match their filters.
 */
package ibase.rest.api.jobs.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ibase.common.ServiceAdapter;
import ibase.rest.api.jobs.v1.adapter.JobsServiceAdapter;
import ibase.rest.model.jobs.v1.InlineResponse200;
import ibase.rest.model.jobs.v1.Job;
import ibase.rest.model.jobs.v1.JobSession;
import ibase.rest.model.jobs.v1.JobTemplate;

import java.io.File;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.test.JerseyTest;
import org.junit.jupiter.api.Test;

/**
 * Runs each job of the jobs API through Jersey, as web.xml configures it, against the stand-in job server.
 */
public class JobsApiTest extends JerseyTest {

    @Override
    protected Application configure() {
        // packages scans the package for resource and provider classes; JacksonFeature lets Job,
        // JobSession, JobTemplate and InlineResponse200 travel as JSON.
        return new ResourceConfig().packages("ibase.rest.api.jobs.v1").register(JacksonFeature.class);
    }

    private JobSession createSession(String name) {
        // The name goes as a URL-encoded form field and the answer is read back as a JobSession.
        return target("jobs/jobsession").request().post(Entity.form(new Form("name", name)), JobSession.class);
    }

    private String submit(String jobSessionId, String projectId, String... args) {
        JobTemplate template = new JobTemplate();
        template.setProjectId(projectId);
        template.setRemoteCommand("echo");
        template.setArgs(List.of(args));
        // The session goes as the jobSessionId query parameter and the template as JSON; the body
        // of the answer is taken as the new job's ID.
        return target("jobs").queryParam("jobSessionId", jobSessionId).request().post(Entity.json(template), String.class);
    }

    private Job awaitEnd(String jobId) throws InterruptedException {
        // 200 polls with 25 ms sleeps give a job about 5 seconds plus request time before the test
        // fails.
        for (int i = 0; i < 200; i++) {
            Job job = target("jobs/" + jobId).request().get(Job.class);
            // Any status other than RUNNING counts as ended, so a FAILED job is returned too and
            // the caller's assertions decide.
            if (!"RUNNING".equals(job.getStatus())) {
                return job;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("job " + jobId + " still running");
    }

    private static String unique() {
        return UUID.randomUUID().toString();
    }

    @Test
    public void createsJobSession() {
        JobSession session = createSession("create");
        assertEquals("create", session.getName());
        assertTrue(session.getJobSessionId() != null);
    }

    @Test
    public void listsJobSessions() {
        JobSession session = createSession(unique());
        // The anonymous GenericType subclass keeps the element type so the list can be read as
        // JobSession objects.
        List<JobSession> sessions = target("jobs/jobsession").request().get(new GenericType<List<JobSession>>() { });
        // anyMatch rather than equality, since sessions made by other tests appear in the list as
        // well.
        assertTrue(sessions.stream().anyMatch(s -> s.getJobSessionId().equals(session.getJobSessionId())));
    }

    @Test
    public void getsJobSessionByBase64Name() {
        JobSession session = createSession("named session");
        // The session is looked up by the Base64 form of its name in the path, not by its ID.
        JobSession found = target("jobs/jobsession/" + Base64.getEncoder().encodeToString("named session".getBytes())).request().get(JobSession.class);
        assertEquals(session.getJobSessionId(), found.getJobSessionId());
    }

    @Test
    public void submitsJobAndGetsIt() throws InterruptedException {
        JobSession session = createSession(unique());
        String jobId = submit(session.getJobSessionId(), "project", "hello");
        Job job = awaitEnd(jobId);
        assertEquals(jobId, job.getJobId());
        assertEquals(session.getJobSessionId(), job.getJobSessionId());
        assertEquals("DONE", job.getStatus());
        // echo exits with 0, so a finished job must report DONE with exit code 0.
        assertEquals(Integer.valueOf(0), job.getExitCode());
    }

    @Test
    public void listsJobsByProjectAndModificationTime() throws InterruptedException {
        String sessionId = createSession(unique()).getJobSessionId();
        String project = unique();
        // Waiting for each job before submitting the next orders them: the second is submitted and
        // ends after the first has ended.
        Job first = awaitEnd(submit(sessionId, project, "first"));
        String second = awaitEnd(submit(sessionId, project, "second")).getJobId();
        // A job in another project, which the project filter must leave out.
        awaitEnd(submit(sessionId, unique(), "other"));

        InlineResponse200 byProject = target("jobs").queryParam("projectId", project).request().get(InlineResponse200.class);
        // Both lists are sorted because the order of the listing is not part of what is checked.
        assertEquals(List.of(first.getJobId(), second).stream().sorted().collect(Collectors.toList()),
                byProject.getJobs().stream().map(Job::getJobId).sorted().collect(Collectors.toList()));

        // With modifiedAfter equal to the first job's last modification time, the first job must
        // drop out and only the second remain, so the filter is strictly after.
        InlineResponse200 recent = target("jobs").queryParam("projectId", project)
                .queryParam("modifiedAfter", first.getLastModifiedTime()).request().get(InlineResponse200.class);
        assertEquals(List.of(second), recent.getJobs().stream().map(Job::getJobId).collect(Collectors.toList()));
    }

    @Test
    public void readsJobLog() throws InterruptedException {
        String jobId = awaitEnd(submit(createSession(unique()).getJobSessionId(), "project", "hello", "log")).getJobId();
        // echo prints its arguments joined by one space and ends with a newline.
        assertEquals("hello log\n", target("jobs/" + jobId + "/log").request().get(String.class));
    }

    @Test
    public void logErrorsAnswerWithBundleMessages() throws Exception {
        // An unknown job ID must give 400 with the bundle's invalid-ID text, here asked for with
        // locale pt-BR.
        Response unknown = target("jobs/unknown/log").queryParam("locale", "pt-BR").request().get();
        assertEquals(400, unknown.getStatus());
        assertEquals("The job ID is invalid.", unknown.readEntity(String.class));

        String sessionId = createSession(unique()).getJobSessionId();
        String jobId = awaitEnd(submit(sessionId, "project", "gone")).getJobId();
        // getInstance ignores its locale argument, so null is passed.
        JobsServiceAdapter adapter = ServiceAdapter.getInstance(JobsServiceAdapter.class, null);
        // Asserting on delete proves the log file existed at that path, so the 404 below comes
        // from the missing file.
        assertTrue(new File(adapter.getLogDir(sessionId), jobId + ".log").delete());
        Response missing = target("jobs/" + jobId + "/log").request().get();
        assertEquals(404, missing.getStatus());
        assertEquals("The job's log file was not found.", missing.readEntity(String.class));
    }
}
