/*
 * Storage contract for jobs and job sessions. It offers existence checks and lookups by id, by
 * session, or by project and modification time. Job insert and update report success as a boolean,
 * while session insert returns nothing.
 */
package ibase.rest.api.jobs.v1.adapter;

import ibase.rest.model.jobs.v1.Job;
import ibase.rest.model.jobs.v1.JobSession;

import java.util.List;

/**
 * Data access for jobs and job sessions.
 */
public interface JobDAO {

    boolean containsJob(String jobId);
    
    List<Job> findAllJobs();

    Job findJobById(String jobId);
    
    List<Job> findJobsBySession(String jobSessionId);
    
    List<Job> findJobs(String projectId, Long modifiedAfter);
         
    boolean insertJob(Job job);   
    
    boolean updateJob(Job job);
    
    boolean containsJobSession(String jobSessionName);
    
    List<JobSession> findAllJobSessions();
    
    JobSession findJobSessionById(String jobSessionId);
    
    void insertJobSession(JobSession jobSession);
    
}
