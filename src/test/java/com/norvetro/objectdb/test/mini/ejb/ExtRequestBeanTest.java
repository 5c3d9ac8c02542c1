/*
 * Runs the bean's create, assign and update calls against the JPA persistence unit "mini" over an
 * in-memory H2 database, with no container. Each test works inside a resource-local transaction
 * begun before it and rolled back after it. The bean's em field is set by hand in place of
 * injection. Tests flush and clear the entity manager before reading back, so finds load rows from
 * the database and not objects cached in the persistence context.
 */
package com.norvetro.objectdb.test.mini.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvetro.objectdb.test.mini.entity.Element;
import com.norvetro.objectdb.test.mini.entity.Project;
import com.norvetro.objectdb.test.mini.entity.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ExtRequestBean's calls, with the entity manager that the container would
 * inject replaced by EclipseLink's over an in-memory H2 database.
 */
public class ExtRequestBeanTest {

	/**
	 * Static, so one factory is created once and closed once for all tests of the class.
	 */
	private static EntityManagerFactory emf;
	private EntityManager em;
	private ExtRequestBean bean;

	@BeforeClass
	public static void createFactory() {
		Map<String, String> props = new HashMap<String, String>();
		// Resource-local transactions and an emptied JTA data source let the test begin and roll
		// back transactions itself through getTransaction().
		props.put("javax.persistence.transactionType", "RESOURCE_LOCAL");
		props.put("javax.persistence.jtaDataSource", "");
		props.put("javax.persistence.jdbc.driver", "org.h2.Driver");
		// DB_CLOSE_DELAY=-1 keeps H2's in-memory database alive while the JVM runs, even after
		// every connection closes.
		props.put("javax.persistence.jdbc.url", "jdbc:h2:mem:mini;DB_CLOSE_DELAY=-1");
		emf = Persistence.createEntityManagerFactory("mini", props);
	}

	@AfterClass
	public static void closeFactory() {
		emf.close();
	}

	@Before
	public void begin() {
		em = emf.createEntityManager();
		em.getTransaction().begin();
		bean = new ExtRequestBean();
		// The field is reached directly from the same package.
		bean.em = em;
	}

	@After
	public void rollback() {
		// Rolling back undoes everything the test wrote, flushed rows included.
		em.getTransaction().rollback();
		em.close();
	}

	@Test
	public void createdElementsGetIdsAndFormTheOwnedTree() {
		Project project = bean.createProject(null, "project");
		Source source = bean.createSource(project, project, "source");
		Element model = bean.createElement(project, project, "model", source);
		Element child = bean.createElement(model, project, "child", source);

		assertNotNull(project.getId());
		// The set holds four ids only if all four entities, of three types, got distinct ids.
		assertEquals(4, new HashSet<Long>(Arrays.asList(
				project.getId(), source.getId(), model.getId(), child.getId())).size());
		// Flush writes pending rows and clear detaches every entity, so the relationships read
		// below come from the stored mapping.
		em.flush();
		em.clear();

		Element found = em.find(Element.class, model.getId());
		assertEquals(Arrays.asList(child), found.getOwnedElements());
		assertEquals(project, found.getOwner());
		assertEquals(source, found.getSource());
		// The project's owned list holds the source and the model in creation order; the child is
		// owned by the model, not the project.
		assertEquals(Arrays.asList(source, model), em.find(Project.class, project.getId()).getOwnedElements());
	}

	@Test
	public void assignSourceToElementMovesItToTheOtherSource() {
		Project project = bean.createProject(null, "project");
		Source first = bean.createSource(project, project, "first");
		Source second = bean.createSource(project, project, "second");
		Element model = bean.createElement(project, project, "model", first);

		bean.assignSourceToElement(second, model);
		em.flush();
		em.clear();

		assertEquals(second, em.find(Element.class, model.getId()).getSource());
	}

	@Test
	public void assignSourceToAnUnknownElementOnlyWarns() {
		final List<LogRecord> records = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			@Override public void publish(LogRecord record) { records.add(record); }
			@Override public void flush() { }
			@Override public void close() { }
		};
		Logger logger = Logger.getLogger(ExtRequestBean.class.getName());
		logger.addHandler(handler);
		try {
			Source source = bean.createSource(null, null, "source");
			// Cleared here so only records logged by the assign call count.
			records.clear();
			// A source id and an element id that matches no element: the bean is expected to log a
			// warning with "null Element" among its parameters and not to throw.
			bean.assignSourceToElement(source.getId(), 999999L);
		}
		finally {
			// Removed in finally so the handler stops collecting even if the call throws.
			logger.removeHandler(handler);
		}
		LogRecord last = records.get(records.size() - 1);
		assertEquals(Level.WARNING, last.getLevel());
		assertTrue(Arrays.asList(last.getParameters()).contains("null Element"));
	}

	@Test
	public void updateMergesADetachedElement() {
		Element model = bean.createElement(null, null, "model", null);
		em.flush();
		// After clear the model is detached, so the rename below reaches the database only through
		// update's merge.
		em.clear();

		model.setName("renamed");
		bean.update(model);
		em.flush();
		em.clear();

		assertEquals("renamed", em.find(Element.class, model.getId()).getName());
	}
}
