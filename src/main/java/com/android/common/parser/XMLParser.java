/*
 * Turns an XML string into a filled bean, a list of beans, a flat string map, or a list of string
 * maps, each by walking a KXmlParser event stream once. Every method starts with nextTag(), so the
 * input must begin with an element, and then loops on next() until END_DOCUMENT. Per-call state
 * stays in locals: the name of the open child element and a flag for whether the parser is inside
 * the element being collected. Bean methods pass each child's text to setValue, which calls a
 * matching setX(String) by reflection, while map methods store the text under the child's name.
 */
package com.android.common.parser;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于解析XML格式的字符串到对应的对象或者Hashtable的对象类
 * 
 */
public class XMLParser {

	/**
	 * Lazily created shared instance; XMLParser has no instance fields and keeps all parse state
	 * in locals, so reusing it carries nothing from one call to the next.
	 */
	private static XMLParser parser = null;

	private XMLParser() {
	}

	/**
	 * 获得XMLParser的单体对象
	 * 
	 * @return
	 */
	public static XMLParser newInstance() {
		if (parser == null) {
			parser = new XMLParser();
		}
		return parser;
	}

	/**
	 * 将XML字符串解析为对应的单个对象
	 * 
	 * @param XML
	 *            解析的字符串
	 * @param obj
	 *            需要解析成的对象，此对象可以为空对象
	 * @param TagName
	 *            开始解析的xml的头名称
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws Exception
	 */
	public void parserXML2Obj(String XML, Object obj, String TagName)
			throws XmlPullParserException, IOException, Exception {
		// Fills obj through its setters. Each text event goes to setX(String) of the last opened
		// non-empty element; text after a closing tag is dropped. Parsing stops at the first
		// closing tag named TagName, so later content is never read. TagName must not be null.
		KXmlParser parser = new KXmlParser();
		parser.setInput(new StringReader(XML));
		// nextTag() skips the declaration and whitespace and leaves the parser on the root
		// START_TAG, so the loop's first pass sees the root; it throws XmlPullParserException if
		// text comes first.
		parser.nextTag();
		if (obj == null) {
			throw new NullPointerException(
					"Object is null,please init Object");
		}
		int event = parser.getEventType();
		String tmpTagName = null;
		// next() reports only START_TAG, END_TAG, TEXT and END_DOCUMENT, and each case calls it,
		// so every pass moves the parser forward.
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				event = parser.next();
				break;
			case XmlPullParser.START_TAG:
				if (parser.isEmptyElementTag()) {
					event = parser.next();
				} else {
					tmpTagName = parser.getName();
					event = parser.next();
				}
				break;
			case XmlPullParser.END_TAG:
				// Example: "<user><name>Tom</name><age>3</age></user>" with TagName "user" calls
				// setName("Tom") and then setAge("3"), and returns at </user>.
				if (TagName.equals(parser.getName())) {
					return;
				} else {
					tmpTagName = null;
					event = parser.next();
				}
				break;
			case XmlPullParser.TEXT:
				if (tmpTagName != null) {
					setValue(tmpTagName, parser.getText(), obj);
				}
				event = parser.next();
				break;
			}
		}
	}

	/**
	 * 将XML字符串解析为对应的List对象
	 * 
	 * @param XML
	 *            解析的字符串
	 * @param obj
	 *            需要解析成的对象，此对象可以为空对象
	 * @param TagName
	 *            开始解析的xml的头名称
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public List<Object> parserXML2ObjList(String XML, Object obj, String TagName)
			throws XmlPullParserException, IOException, IllegalAccessException,
			InstantiationException, Exception {
		KXmlParser parser = new KXmlParser();
		parser.setInput(new StringReader(XML));
		parser.nextTag();
		List<Object> list = new ArrayList<Object>();
		int event = parser.getEventType();
		// start is true between an opening and a closing TagName element; outside one, child tags
		// and text are skipped.
		boolean start = false;
		String tmpTagName = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				event = parser.next();
				break;
			case XmlPullParser.START_TAG:
				// Each TagName start replaces obj with a fresh instance made by Class.newInstance,
				// so the class needs an accessible no-argument constructor. The caller's obj only
				// supplies the class and is never added, and a null obj throws
				// NullPointerException here.
				if (TagName.equals(parser.getName()) && !start) {
					start = true;
					obj = obj.getClass().newInstance();
					event = parser.next();
				} else if (TagName.equals(parser.getName()) && start) {
					obj = obj.getClass().newInstance();
					event = parser.next();
				} else if (!TagName.equals(parser.getName()) && !start) {
					event = parser.next();
				} else if (!TagName.equals(parser.getName()) && start) {
					// Any child start, empty ones included, becomes the target field; an empty
					// child's END_TAG comes at once and clears it.
					tmpTagName = parser.getName();
					event = parser.next();
				}
				break;
			case XmlPullParser.END_TAG:
				if (TagName.equals(parser.getName())) {
					start = false;
					// Example:
					// "<list><item><name>a</name></item><item><name>b</name></item></list>" with
					// TagName "item" yields two objects in document order, set by setName("a") and
					// setName("b"). With no TagName elements the list is empty, not null.
					list.add(obj);
					event = parser.next();
				} else {
					tmpTagName = null;
					event = parser.next();
				}
				break;
			case XmlPullParser.TEXT:
				// Text outside a TagName element, or not inside an open child, is ignored.
				if (start && tmpTagName != null) {
					setValue(tmpTagName, parser.getText(), obj);
					event = parser.next();
				} else {
					event = parser.next();
				}
				break;
			}
		}
		return list;
	}

	/**
	 * Stores the text of every element whose name is in tagNames, found anywhere in the document,
	 * under that name. Example: tagNames {"a","b"} with "<r><a>1</a><a>2</a></r>" gives {a=2,
	 * b=""}, since each name starts as "" and a later element overwrites an earlier one.
	 */
	public Hashtable<String, String> parserXML2Map(String XML, String[] tagNames)
			throws XmlPullParserException, IOException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		// Because every name is pre-filled, the map ends up empty, and null is returned, only when
		// tagNames is empty; a null tagNames throws NullPointerException.
		initHashtable(table, tagNames);
		KXmlParser parser = new KXmlParser();
		parser.setInput(new StringReader(XML));
		parser.nextTag();
		// isNeedAdd stays true from a listed start until the next listed END_TAG, so text inside
		// nested unlisted children is also written under tmpTagName, and the last text wins.
		boolean isNeedAdd = false;
		int event = parser.getEventType();
		String tmpTagName = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				event = parser.next();
				break;
			case XmlPullParser.START_TAG:
				if (isBelongsToTagNames(parser.getName(), tagNames)) {
					if (parser.isEmptyElementTag()) {
						table.put(parser.getName(), "");
						event = parser.next();
					} else {
						isNeedAdd = true;
						tmpTagName = parser.getName();
						event = parser.next();
					}
				} else {
					// other start tags are handled like text, but have none
					if (table != null && isNeedAdd && parser.getText() != null) {
						table.put(tmpTagName, parser.getText());
					}
					event = parser.next();
				}
				break;
			case XmlPullParser.END_TAG:
				if (isBelongsToTagNames(parser.getName(), tagNames)) {
					isNeedAdd = false;
				}
				event = parser.next();
				break;
			case XmlPullParser.TEXT:
				if (table != null && isNeedAdd) {
					table.put(tmpTagName, parser.getText());
				}
				event = parser.next();
				break;
			}
		}
		if (table.size() == 0) {
			table = null;
		}
		return table;
	}

	/**
	 * Same as the two-argument form, except that a listed element is stored only while inside an
	 * element named tag. Example: tag "user" and tagNames {"name"} with
	 * "<r><name>x</name><user><name>y</name></user></r>" give {name=y}. Values from several tag
	 * elements overwrite one another.
	 */
	public Hashtable<String, String> parserXML2Map(String XML, String tag,
			String[] tagNames) throws XmlPullParserException, IOException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		initHashtable(table, tagNames);
		KXmlParser parser = new KXmlParser();
		parser.setInput(new StringReader(XML));
		parser.nextTag();
		boolean isInTag = false;
		boolean isNeedAdd = false;
		int event = parser.getEventType();
		String tmpTagName = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				event = parser.next();
				break;
			case XmlPullParser.START_TAG:
				if (tag.equals(parser.getName())) {
					isInTag = true;
				}
				if (isInTag && isBelongsToTagNames(parser.getName(), tagNames)) {
					if (parser.isEmptyElementTag()) {
						table.put(parser.getName(), "");
						event = parser.next();
					} else {
						isNeedAdd = true;
						tmpTagName = parser.getName();
						event = parser.next();
					}
				} else {
					// other start tags are handled like text, but have none
					if (table != null && isNeedAdd && parser.getText() != null) {
						table.put(tmpTagName, parser.getText());
					}
					event = parser.next();
				}
				break;
			case XmlPullParser.END_TAG:
				// isNeedAdd is cleared before isInTag, so that when tag is itself listed, its own
				// closing still ends collection.
				if (isInTag && isBelongsToTagNames(parser.getName(), tagNames)) {
					isNeedAdd = false;
				}
				if (tag.equals(parser.getName())) {
					isInTag = false;
				}
				event = parser.next();
				break;
			case XmlPullParser.TEXT:
				if (table != null && isNeedAdd) {
					table.put(tmpTagName, parser.getText());
				}
				event = parser.next();
				break;
			}
		}
		if (table.size() == 0) {
			table = null;
		}
		return table;
	}

	/**
	 * 建立HashTable
	 * 
	 * @param table
	 * @param tagNames
	 */
	private void initHashtable(Hashtable<String, String> table,
			String[] tagNames) {
		for (int i = 0; i < tagNames.length; i++) {
			table.put(tagNames[i], "");
		}
	}

	/**
	 * 判断标签是是否属于节点标签中
	 * 
	 * @param tagName
	 * @param tagNames
	 * @return
	 */
	private boolean isBelongsToTagNames(String tagName, String[] tagNames) {
		// Case-sensitive linear scan; tagName must be non-null, and a null entry in tagNames never
		// matches.
		for (int i = 0; i < tagNames.length; i++) {
			if (tagName.equals(tagNames[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 将XML字符串解析为对应的Map对象列表的对象
	 * 
	 * @param XML
	 *            解析的字符串
	 * @param TagName
	 *            开始解析的xml的头名称
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public Vector<Hashtable<String, String>> parserXML2MapList(String XML,
			String TagName) throws XmlPullParserException, IOException,
			IllegalAccessException, InstantiationException, Exception {
		Hashtable<String, String> table = null;
		KXmlParser parser = new KXmlParser();
		parser.setInput(new StringReader(XML));
		parser.nextTag();
		int event = parser.getEventType();
		Vector<Hashtable<String, String>> vector = new Vector<Hashtable<String, String>>();
		boolean start = false;
		String tmpTagName = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				event = parser.next();
				break;
			case XmlPullParser.START_TAG:
				if (TagName.equals(parser.getName()) && !start) {
					start = true;
					table = new Hashtable<String, String>();
					event = parser.next();
				} else if (TagName.equals(parser.getName()) && start) {
					table = new Hashtable<String, String>();
					event = parser.next();
				} else if (!TagName.equals(parser.getName()) && !start) {
					event = parser.next();
				} else if (!TagName.equals(parser.getName()) && start) {
					tmpTagName = parser.getName();
					// Each child is added with "" as soon as it opens, so an empty child still
					// appears; its text, if it has any, then overwrites the "". Example:
					// "<item><id>7</id><note/></item>" gives {id=7, note=""}.
					table.put(tmpTagName, "");
					event = parser.next();
				}
				break;
			case XmlPullParser.END_TAG:
				if (TagName.equals(parser.getName())) {
					start = false;
					vector.addElement(table);
					event = parser.next();
				} else {
					tmpTagName = null;
					event = parser.next();
				}
				break;
			case XmlPullParser.TEXT:
				if (start && tmpTagName != null) {
					table.put(tmpTagName, parser.getText());
					event = parser.next();
				} else {
					event = parser.next();
				}
				break;
			}
		}
		return vector;
	}

	/**
	 * 将XML字符串解析为对应的Map对象列表的对象
	 * 
	 * @param XML
	 *            解析的字符串
	 * @param TagName
	 *            开始解析的xml的头名称
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public Vector<Hashtable<String, String>> parserXML2MapList(String XML,
			String attName, String TagName) throws XmlPullParserException,
			IOException, IllegalAccessException, InstantiationException,
			Exception {
		Hashtable<String, String> table = null;
		KXmlParser parser = new KXmlParser();
		parser.setInput(new StringReader(XML));
		parser.nextTag();
		int event = parser.getEventType();
		Vector<Hashtable<String, String>> vector = new Vector<Hashtable<String, String>>();
		boolean start = false;
		// tmpTagName is not reset between items, so an item without attName keeps the previous
		// item's key. Before any match it is null, and Hashtable.put throws NullPointerException
		// on that item's first text.
		String tmpTagName = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				event = parser.next();
				break;
			case XmlPullParser.START_TAG:
				// Attributes are read only here: the value of the attribute named attName becomes
				// the key for all text in the item. Example: attName "key" and TagName "row" with
				// "<rows><row key=\"title\">Hi</row></rows>" give [{title=Hi}].
				if (TagName.equals(parser.getName()) && !start) {
					start = true;
					table = new Hashtable<String, String>();
					int count = parser.getAttributeCount();
					for( int i = 0; i < count; i++ ) {
						if( attName.equals(parser.getAttributeName(i))) {
							tmpTagName = parser.getAttributeValue(i);
							table.put(tmpTagName, "");
						}
					}
					event = parser.next();
				} else if (TagName.equals(parser.getName()) && start) {
					table = new Hashtable<String, String>();
					event = parser.next();
				} else {
					// other start tags, also nested ones inside an item, are skipped
					event = parser.next();
				}
				break;
			case XmlPullParser.END_TAG:
				if (TagName.equals(parser.getName())) {
					start = false;
					vector.addElement(table);
					event = parser.next();
				} else {
					event = parser.next();
				}
				break;
			case XmlPullParser.TEXT:
				if (start) {
					// Text from nested children goes under the same key, each replacing the one
					// before, so the item's last text wins.
					table.put(tmpTagName, parser.getText());
					event = parser.next();
				} else {
					event = parser.next();
				}
				break;
			}
		}
		return vector;
	}

	/**
	 * 此对象实现set方法，必须和setSomething 格式一致才能setValue成功
	 * 
	 * @param obj
	 *            此对象必须含有setXXXX格式的方法，XXXX表示属性名称
	 * @param fieldValue
	 *            此值必须是property的类型才能够注入值
	 * @throws Exception
	 */
	private static void setValue(String fieldName, String fieldValue, Object obj)
			throws Exception {
		// Whitespace-only text is not empty, so it still reaches the setter.
		if (fieldValue == null || fieldValue.length() == 0) {
			return;
		}
		Class<? extends Object> cls = obj.getClass();
		String methodName = getMethodName(fieldName);
		try {
			// getDeclaredMethod finds only a one-String method declared on this exact class.
			// Reflection failures are rethrown as a plain Exception that keeps only the message.
			Method method = cls.getDeclaredMethod(methodName,
					new Class[] { String.class });
			method.invoke(obj, fieldValue);
		} catch (SecurityException e) {
			throw new Exception(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new Exception(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new Exception(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new Exception(e.getMessage());
		} catch (NoSuchMethodException e) {
			// Falls back to the direct superclass only; if neither declares the setter, the value
			// is dropped without an error.
			Class<?> superclass = cls.getSuperclass();
			try {
				Method method = superclass.getDeclaredMethod(methodName,
						new Class[] { String.class });
				method.invoke(obj, fieldValue);
			} catch (SecurityException e1) {
				throw new Exception(e1.getMessage());
			} catch (NoSuchMethodException e1) {
			} catch (IllegalArgumentException e1) {
				throw new Exception(e1.getMessage());
			} catch (IllegalAccessException e1) {
				throw new Exception(e1.getMessage());
			} catch (InvocationTargetException e1) {
				throw new Exception(e1.getMessage());
			}
		}
	}

	/**
	 * 转化字符串称为setXXXX方法
	 * 
	 * @param fieldName
	 * @return
	 */
	private static String getMethodName(String fieldName) {
		// Only an ASCII lowercase first letter is upper-cased, by subtracting 32: "name" and
		// "Name" both give "setName", while "_id" gives "set_id". An empty fieldName throws
		// ArrayIndexOutOfBoundsException.
		char[] charArray = fieldName.toCharArray();
		if (charArray[0] >= 'a' && charArray[0] <= 'z') {
			charArray[0] -= 32;
		}
		return "set" + new String(charArray);
	}

}
