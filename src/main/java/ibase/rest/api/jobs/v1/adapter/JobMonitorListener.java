package ibase.rest.api.jobs.v1.adapter;

import ibase.rest.model.jobs.v1.Job;

import java.util.List;

/**
 * Listener notified of job status and information changes.
 */
public interface JobMonitorListener {
    
    
    void statusChanged(Job job);

    void infoChanged(List<Job> jobs);
    
}
