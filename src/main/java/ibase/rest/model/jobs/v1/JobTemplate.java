package ibase.rest.model.jobs.v1;

import java.util.List;

/**
 * What a caller submits to run a job: the command, its arguments and the project.
 */
public class JobTemplate {

    private String projectId;
    private String remoteCommand;
    private List<String> args;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRemoteCommand() {
        return remoteCommand;
    }

    public void setRemoteCommand(String remoteCommand) {
        this.remoteCommand = remoteCommand;
    }

    public List<String> getArgs() {
        return args;
    }

    public void setArgs(List<String> args) {
        this.args = args;
    }
}
