/*
 * This stateless bean creates projects, sources and elements. Each is persisted and flushed
 * immediately, then added to its owner's owned elements. Any failure is rethrown as an
 * EJBException. It can also assign a source to an element by reloading both by id in its own
 * persistence context.
 */
package com.norvetro.objectdb.test.mini.ejb;

import com.norvetro.objectdb.test.mini.entity.Element;
import com.norvetro.objectdb.test.mini.entity.Project;
import com.norvetro.objectdb.test.mini.entity.Source;

import javax.ejb.EJBException;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ExtRequestBean extends ExtRequestCommon
{

	public Project createProject(Element owner, String name) {
		
		try {
			Project p = new Project(owner, name);
			persistElement(p);
			updateOwner(owner, p);
			return p;
		}
		catch (Exception ex) {
			// Only the message is carried over, so the original exception type and stack trace are
			// not attached.
			throw new EJBException( ex.getMessage());
		}

	}
	public Element createElement(Element owner, Project project, String name, Source source) {

		try {
			Element e = new Element(owner,project,name);
			e.setSource(source);
			persistElement(e);
			updateOwner(owner, e);
			return e;
		}
		catch (Exception ex) {
			throw new EJBException( ex.getMessage());
		}

	}
	public Source createSource (Element owner, Project project, String name) {

		try {
			Source s = new Source(owner,project,name);
			persistElement(s);
			updateOwner(owner, s);
			return s;
		}
		catch (Exception ex) {
			throw new EJBException( ex.getMessage());
		}

	}
	public void assignSourceToElement(Source s, Element e) {
		// Both entities are reduced to their ids, so the change is made on the instances managed
		// by this bean's context.
		assignSourceToElement(s.getId(),e.getId());
	}
	protected void assignSourceToElement(Long sourceId, Long elementId) {

		String tag = "assignSourceToelement";
		log_info(tag, "assign sourceId(" + sourceId + ") to elementId(" + elementId + ")");
		if (DO_PRE_FLUSH) {
			em.flush();
		}
		try {
			Source s = em.find(Source.class,sourceId);
			Element element = em.find(Element.class,elementId);
			// A missing source is only logged. If the element exists, its source is still set to
			// null.
			if (s==null) {
				log_warn(tag, "null Source");
			}
			if (element==null) {
				log_warn(tag, "null Element");
			}
			else {
				element.setSource(s);
			}

			if (DO_POST_MERGE) {
				update(element);
			}
		}
		catch (Exception ex) { 
			// Unlike the create methods, this wraps the whole exception as the cause.
			throw (new EJBException(ex)); 
		}
	}

	
}
