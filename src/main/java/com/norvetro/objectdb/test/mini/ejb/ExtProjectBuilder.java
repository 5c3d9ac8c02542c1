/*
 * This stateful bean builds one project graph per call and caches its parts: a project, a source,
 * a model element owned by the project, and a child element owned by the model. All entities are
 * created through the stateless request bean. The lazy getters call each other, so each part's
 * dependencies are created first. The state of the extended entity manager is logged before and
 * after building.
 */
package com.norvetro.objectdb.test.mini.ejb;

import com.norvetro.objectdb.test.mini.common.All_;
import com.norvetro.objectdb.test.mini.entity.Element;
import com.norvetro.objectdb.test.mini.entity.Project;
import com.norvetro.objectdb.test.mini.entity.Source;

import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.ejb.Stateful;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceContextType;

@Stateful
public class ExtProjectBuilder extends All_
{

	static final boolean DO_FORCE_COMMIT_AFTER_BUILD = false;

	
	@PersistenceContext(type=PersistenceContextType.EXTENDED)
	protected EntityManager em;
	@EJB
	private ExtRequestBean request;

	private Project project;
	private Element model, child;
	private Source source;

	private void reset() {
		project = null;
		source = null;
		model = null;
		child = null;
	}
	
	
	public Project buildProject(String projectName) {

		String tag = "buildProject";

		if (em == null) {
			log_warn(tag, "BEFORE: Extended entity manager null !");
		}
		else {
			log_info(tag, "BEFORE: Extended entity manager exists");
			// isJoinedToTransaction reports whether this extended context has joined the
			// transaction of the current call.
			if (!em.isJoinedToTransaction()) {
				log_warn(tag, "BEFORE: em not joined to a transaction");
			}
			else {
				log_info(tag, "BEFORE: em.isJoinedToTransaction",
						em.isJoinedToTransaction());
			}
		}

		// Clearing the cache makes a repeated call build a fresh graph instead of returning the
		// objects from the previous call.
		reset();
		// The project is created under the name "[project]" and renamed here, after it has already
		// been persisted and flushed.
		project().setName(projectName);
		// These getters are called only for their side effect of creating and persisting each
		// part. The source is created before the model, and the model before the child.
		source(); model(); child();

		if (em == null) {
			log_warn(tag, "AFTER: Extended entity manager NOT created yet");
		}
		else {
			log_info(tag, "AFTER: Extended entity manager exists");
			if (!em.isJoinedToTransaction()) {
				log_warn(tag, "AFTER: em not joined to a transaction");
			}
			else {
				log_info(tag, "AFTER: em.isJoinedToTransaction",
						em.isJoinedToTransaction());
			}
		}
		
		return project();
	}

	public Project project() {
		if (project == null) { 
			// A null owner makes updateOwner return false, so the project is not attached to any
			// owner.
			project = request.createProject(null,"[project]");
		}
		return project;
	}

	protected Element model() {
		if (model==null) {
			model = request.createElement(project(),project(),"model", source());
		}
		return model;
	}

	protected Source source() {
		if (source==null) {
			source = request.createSource(project(),project(),"source"); 
		}
		return source;
	}

	protected Element child() {
		if (child==null) {
			child = request.createElement(model(),project(),"child",source()); 
		}
		return child;
	}


	/**
	 * The container calls this when the instance is removed, so it only drops the cached
	 * references.
	 */
	@PreDestroy
	protected void preDestroy() {

		String tag = "preDestroy";
		log_enter(tag);

		reset();
		em = null;


		log_exit(tag);
	}

	@Remove
	public void remove() {

		String tag = "remove";
		log_enter(tag);

		log_exit(tag);
	}

	

	
}
