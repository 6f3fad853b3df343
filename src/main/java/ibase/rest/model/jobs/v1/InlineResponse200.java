package ibase.rest.model.jobs.v1;

import java.util.List;

/**
 * The filtered list of jobs, with the time it was processed.
 */
public class InlineResponse200 {

    private Long processingDate;
    private List<Job> jobs;

    public Long getProcessingDate() {
        return processingDate;
    }

    public void setProcessingDate(Long processingDate) {
        this.processingDate = processingDate;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }
}
