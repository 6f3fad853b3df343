/*
 * Business-side contract that the REST implementation obtains through ServiceAdapter.getInstance.
 * It creates and looks up job sessions, runs a job from a template and returns its id, and reports
 * jobs and their logs. It also lets listeners register for job changes.
 */
package ibase.rest.api.jobs.v1.adapter;

import ibase.common.ServiceAdapter;
import ibase.rest.model.jobs.v1.Job;
import ibase.rest.model.jobs.v1.JobSession;
import ibase.rest.model.jobs.v1.JobTemplate;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Service adapter for managing jobs and job sessions.
 */
public interface JobsServiceAdapter extends ServiceAdapter {
    
    
    JobSession createJobSession(String jobSessionName);
    
    JobSession getJobSession(String jobSessionName);
    
    List<JobSession> getAllJobSessions();
    
    String runJob(String jobSessionId, JobTemplate jobTemplate);
    
    Job getJob(String jobId);
    
    
    /**
     * The REST layer answers a null buffer with 404.
     */
    StringBuffer getLogFile(String jobId);

    List<Job> getJobs(String projectId, Long modifiedAfter);
    
    Collection<Job> getLastJobs(Long timestamp,String providerId, String userName); 
    
    void addJobMonitorListener(JobMonitorListener jobMonitorListener);
    
    void removeJobMonitorListener(JobMonitorListener jobMonitorListener);
      
    public String getLogDir(String logSessionId) throws IOException;
}
