package ibase.rest.model.jobs.v1;

/**
 * A job session: the container of the jobs submitted to it.
 */
public class JobSession {

    private String jobSessionId;
    private String name;

    public String getJobSessionId() {
        return jobSessionId;
    }

    public void setJobSessionId(String jobSessionId) {
        this.jobSessionId = jobSessionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
