/*
 * Creates one JobsApiServiceImpl when the class loads and returns that same instance to every
 * caller.
 */
package ibase.rest.api.jobs.v1.factories;

import ibase.rest.api.jobs.v1.JobsApiService;
import ibase.rest.api.jobs.v1.impl.JobsApiServiceImpl;

public class JobsApiServiceFactory {
    private final static JobsApiService service = new JobsApiServiceImpl();

    public static JobsApiService getJobsApi(){
        return service;
    }
}
