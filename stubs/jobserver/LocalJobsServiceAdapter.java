package jobserver;

import ibase.rest.api.jobs.v1.adapter.JobMonitorListener;
import ibase.rest.api.jobs.v1.adapter.JobsServiceAdapter;
import ibase.rest.model.jobs.v1.Job;
import ibase.rest.model.jobs.v1.JobSession;
import ibase.rest.model.jobs.v1.JobTemplate;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Stand-in for the job-execution server that hosts the jobs API: it keeps the sessions and jobs in
 * memory and runs each job as a process on this machine, its output going to the job's log file.
 */
public class LocalJobsServiceAdapter implements JobsServiceAdapter {

    private final Map<String, JobSession> sessions = new ConcurrentHashMap<>();
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final List<JobMonitorListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public JobSession createJobSession(String jobSessionName) {
        JobSession session = new JobSession();
        session.setJobSessionId(UUID.randomUUID().toString());
        session.setName(jobSessionName);
        sessions.put(session.getJobSessionId(), session);
        return session;
    }

    @Override
    public JobSession getJobSession(String jobSessionName) {
        String name = new String(Base64.getDecoder().decode(jobSessionName));
        return sessions.values().stream().filter(s -> name.equals(s.getName())).findFirst().orElse(null);
    }

    @Override
    public List<JobSession> getAllJobSessions() {
        return new ArrayList<>(sessions.values());
    }

    @Override
    public String runJob(String jobSessionId, JobTemplate jobTemplate) {
        Job job = new Job();
        job.setJobId(UUID.randomUUID().toString());
        job.setJobSessionId(jobSessionId);
        job.setProjectId(jobTemplate.getProjectId());
        job.setStatus("RUNNING");
        job.setLastModifiedTime(System.currentTimeMillis());
        List<String> command = new ArrayList<>();
        command.add(jobTemplate.getRemoteCommand());
        if (jobTemplate.getArgs() != null) {
            command.addAll(jobTemplate.getArgs());
        }
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(logFile(job)).start();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        jobs.put(job.getJobId(), job);
        process.onExit().thenAccept(p -> {
            job.setExitCode(p.exitValue());
            job.setStatus(p.exitValue() == 0 ? "DONE" : "FAILED");
            job.setLastModifiedTime(System.currentTimeMillis());
            listeners.forEach(l -> l.statusChanged(job));
        });
        return job.getJobId();
    }

    @Override
    public Job getJob(String jobId) {
        return jobs.get(jobId);
    }

    @Override
    public StringBuffer getLogFile(String jobId) {
        try {
            File log = logFile(jobs.get(jobId));
            return log.exists() ? new StringBuffer(Files.readString(log.toPath())) : null;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    public List<Job> getJobs(String projectId, Long modifiedAfter) {
        return jobs.values().stream()
                .filter(j -> projectId == null || projectId.equals(j.getProjectId()))
                .filter(j -> modifiedAfter == null || j.getLastModifiedTime() > modifiedAfter)
                .collect(Collectors.toList());
    }

    @Override
    public Collection<Job> getLastJobs(Long timestamp, String providerId, String userName) {
        return getJobs(null, timestamp);
    }

    @Override
    public void addJobMonitorListener(JobMonitorListener jobMonitorListener) {
        listeners.add(jobMonitorListener);
    }

    @Override
    public void removeJobMonitorListener(JobMonitorListener jobMonitorListener) {
        listeners.remove(jobMonitorListener);
    }

    @Override
    public String getLogDir(String logSessionId) throws IOException {
        return Files.createDirectories(Path.of(System.getProperty("java.io.tmpdir"), "jobs", logSessionId)).toString();
    }

    private File logFile(Job job) throws IOException {
        return new File(getLogDir(job.getJobSessionId()), job.getJobId() + ".log");
    }
}
