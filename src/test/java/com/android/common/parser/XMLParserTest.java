/*
 * Checks that XMLParser fills User objects and string tables from XML. The input is either
 * indented, with whitespace text between elements, or has a listed element whose value sits inside
 * a further child. User has only setters for the parser to call, and package-visible fields for
 * the assertions.
 */
package com.android.common.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class XMLParserTest {
	/**
	 * Newlines and tabs between tags put whitespace text nodes around each element, which must not
	 * replace the values.
	 */
	private static final String USERS = "<users>\n\t<user>\n\t\t<name>Li</name>\n\t\t<age>3</age>\n\t</user>\n"
			+ "\t<user>\n\t\t<name>Wang</name>\n\t\t<age>5</age>\n\t</user>\n</users>";

	public static class User {
		String name;
		String age;

		public void setName(String name) {
			this.name = name;
		}

		public void setAge(String age) {
			this.age = age;
		}
	}

	@Test
	public void indentedXmlKeepsEachValue() throws Exception {
		XMLParser parser = XMLParser.newInstance();
		User user = new User();
		// Filling a single object must keep the first user's values, Li and 3.
		parser.parserXML2Obj(USERS, user, "user");
		assertEquals("Li", user.name);
		assertEquals("3", user.age);

		List<Object> users = parser.parserXML2ObjList(USERS, new User(), "user");
		assertEquals(2, users.size());
		assertEquals("Wang", ((User) users.get(1)).name);
		assertEquals("5", ((User) users.get(1)).age);

		// Each table is keyed by child element name, one table per user element, in document
		// order.
		Vector<Hashtable<String, String>> tables = parser.parserXML2MapList(USERS, "user");
		assertEquals("Li", tables.get(0).get("name"));
		assertEquals("5", tables.get(1).get("age"));
	}

	@Test
	public void listedElementWithANestedChildKeepsItsText() throws Exception {
		// The name text sits inside a b element, so its value has to come from a nested child.
		String xml = "<r><user><name><b>Li</b></name><age>3</age></user></r>";
		String[] names = { "name", "age" };
		XMLParser parser = XMLParser.newInstance();
		assertEquals("Li", parser.parserXML2Map(xml, names).get("name"));
		assertEquals("Li", parser.parserXML2Map(xml, "user", names).get("name"));
	}
}
