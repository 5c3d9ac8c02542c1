/*
 * This base class gives request beans a container-injected entity manager, a persist-then-flush
 * helper and logging of created, persisted and updated elements. It also links an element to its
 * owner. Two shared flags can add a flush before linking to an owner and a merge of the owner
 * afterwards.
 */
package com.norvetro.objectdb.test.mini.ejb;

import com.norvetro.objectdb.test.mini.common.All_;
import com.norvetro.objectdb.test.mini.entity.Element;
import com.norvetro.objectdb.test.mini.entity.Source;

import javax.ejb.EJBException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Assumes a persistence context injected by the server
 *
 *
 */


public abstract class ExtRequestCommon extends All_   
{

	private final static boolean
	DO_LOG = true;

	@PersistenceContext
	protected EntityManager em;

	/**
	 * These are static and not final, so a change applies to every instance in the class loader.
	 */
	protected static boolean DO_PRE_FLUSH = false, DO_POST_MERGE = false;


	protected void persist(Object o) {
		try {
			em.persist(o);
			// Flushing right away makes database errors surface inside this try, not later at
			// commit.
			em.flush();
		}
		catch (Exception ex) {
			log_error(ex);
			throw new EJBException(ex.getMessage());
		}

	}
	
	protected void persistElement(Element e) {
		// The element is logged before and after persisting, so the two lines show its id at each
		// stage.
		log_created(e);
		persist(e);
		log_persisted(e);
	}
	
	/**
	 * @param e
	 * @return class name, id and name of the element, as "ClassName [id](name)"
	 */
	protected String $log(Element e) {
		// For example, "...entity.Project [5](project1)".
		return e.getClass().getName() + " [" + e.getId() + "](" + e.getName() + ")";
	}
	
	protected void log_created(Element e) {
		String info = "Created: " + $log(e);
		log_info(info);
	}
	protected void log_updated(Element e) {
		String info = "Updated: " + $log(e);
		log_info(info);
	}
	protected void log_persisted(Element e) {
		String info = "Persisted: " + $log(e);
		log_info(info);
	}
	
	@Deprecated
	public void update(Element e) {
		try {
			// merge returns a managed copy, which is discarded here; the log shows the object that
			// was passed in.
			em.merge(e);
			log_updated(e);
		}
		catch (Exception ex) {
			throw(new EJBException(ex.getMessage()));
		}
	}
	
	protected boolean updateOwner(Element owner, Element ownedElement) {

		if (DO_PRE_FLUSH) {
			em.flush();
		}

		if (owner==null) {
			return false;
		}
		// When addOwnedElement returns false, no merge is done and false is returned.
		boolean ok = owner.addOwnedElement(ownedElement);
		if (DO_POST_MERGE && ok) {
			em.merge(owner);
		}
		return ok;
	}

	protected void initElement(Element element, Element owner) {
		persistElement(element);
		updateOwner(owner,element);
	}
	
	protected void initElement(Element element, Element owner, Source source) {
		// The source is set before persisting, so it is stored with the first write.
		element.setSource(source);
		initElement(element, owner);
	}
}
