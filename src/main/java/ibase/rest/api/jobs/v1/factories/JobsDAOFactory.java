package ibase.rest.api.jobs.v1.factories;

import ibase.common.DAOFactory;
import ibase.rest.api.jobs.v1.adapter.JobDAO;

/**
 * Factory providing the job data access object.
 */
public interface JobsDAOFactory extends DAOFactory {

    JobDAO getJobDAO();
     
}
