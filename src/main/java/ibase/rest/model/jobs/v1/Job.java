/*
 * Plain mutable bean for one job, filled through its setters and read through its getters, with no
 * checks or defaults, so every field is null until set.
 */
package ibase.rest.model.jobs.v1;

/**
 * A submitted job and its state.
 */
public class Job {

    private String jobId;
    private String jobSessionId;
    private String projectId;
    private String status;
    /**
     * An Integer rather than an int, so it reads null until setExitCode runs; unboxing it before
     * then throws NullPointerException.
     */
    private Integer exitCode;
    /**
     * A Long rather than a long, so callers that compare it must handle null when it was never
     * set.
     */
    private Long lastModifiedTime;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobSessionId() {
        return jobSessionId;
    }

    public void setJobSessionId(String jobSessionId) {
        this.jobSessionId = jobSessionId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getExitCode() {
        return exitCode;
    }

    public void setExitCode(Integer exitCode) {
        this.exitCode = exitCode;
    }

    public Long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(Long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }
}
