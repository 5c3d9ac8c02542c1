/*
 * Checks that All_.filterByClass keeps, in their order, only the list's instances of the given
 * class, and that it throws IllegalArgumentException when the class or the list is null.
 */
package com.norvetro.objectdb.test.mini.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.norvetro.objectdb.test.mini.entity.Element;
import com.norvetro.objectdb.test.mini.entity.Project;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class All_Test {

    @Test
    public void filterByClassKeepsOnlyInstancesOfTheClass() {
        Element element = new Element(null, null, "element");
        Project project = new Project(null, "project");
        // The null and the string pass neither filter, while the Element filter is expected to
        // keep the Project as well, as an instance of Element.
        List<Object> mixed = Arrays.<Object>asList(element, null, "text", project);

        assertEquals(Arrays.asList(project), All_.filterByClass(Project.class, mixed));
        assertEquals(Arrays.asList(element, project), All_.filterByClass(Element.class, mixed));
    }

    @Test
    public void filterByClassRefusesNullArguments() {
        assertThrows(IllegalArgumentException.class, () -> All_.filterByClass(null, Arrays.asList()));
        assertThrows(IllegalArgumentException.class, () -> All_.filterByClass(Element.class, null));
    }
}
