/*
 * Converts between XML text and plain Java objects by reflection on public fields. parseXml walks
 * pull-parser events with a stack of Elements. The root tag creates an instance of the given
 * class, and each later start tag is matched to a public field of the object on top of the stack.
 * String fields get the tag's text, List fields get a new entry, and other fields are descended
 * into. writeXml works the other way: it puts the bean's fields inside a TSP_Req root tag and
 * recurses through lists and nested objects.
 */
package com.qualatra.common.tool;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XmlUtils {
	private static final String tag = "XmlUtils";
	/**
	 * A stack entry that pairs a tag name with the object that the tag's child tags fill. The name
	 * lets END_TAG tell whether this entry's tag is the one closing.
	 */
	private static final class Element {
		// 节点名称
		public String name;
		public Object object;
		public Element(String name, Object object) {
			super();
			this.name = name;
			this.object = object;
		}
	}
	
	/**
	 * 方法用反射的做将xml格式的字符串解析成javaBean
	 * @param clazz javaBean对象的Class
	 * @param xml xml格式文件
	 * @return 某个具体的javaBean的实例
	 */
	public static <T> T parseXml(Class<T> clazz, String xml) {
		T object = null;
		// Null or empty input returns null without creating a parser.
		if(xml == null || "".equals(xml)){
			return object;
		}
		XmlPullParser parser;
		try {
			parser = Xml.newPullParser();
			StringReader stringReader = new StringReader(xml);
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			Stack<Element> elementStack = new Stack<Element>();
			// 当前节名称
			String tagName;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					// The first start tag becomes the root whatever its name, and fields are
					// looked up only beneath it.
					if (elementStack.empty()) {
						object = clazz.newInstance();
						elementStack.push(new Element(tagName, object));
					} else {
						// 栈顶节点的对象
						Element topElement = elementStack.peek();
						try {
							// getField finds public fields only, including inherited ones. A tag
							// with no such field is skipped, and its child tags are then matched
							// against the same top object.
							Field field = topElement.object.getClass()
									.getField(tagName);
							if (String.class.isAssignableFrom(field.getType())) {
								// nextText reads the text and moves to this tag's END_TAG, so that
								// END_TAG never arrives as an event and nothing needs to be
								// pushed.
								field.set(topElement.object, parser.nextText());
							} else if (List.class.isAssignableFrom(field
									.getType())) {
								if (field.get(topElement.object) == null) {
									field.set(topElement.object,
											new ArrayList<Object>());
								}
								// The element class comes from the field's declared type argument,
								// for example List<Item> gives Item, so list fields must be
								// declared with one.
								Class<?> cls = (Class<?>) ((ParameterizedType) field
										.getGenericType())
										.getActualTypeArguments()[0];
								if (String.class.isAssignableFrom(cls)) {// 如果集合的泛型是String对象
									((List<String>) field.get(topElement.object))
											.add(parser.nextText());
								} else {
									// Each repeated tag adds a new element to the list and is
									// pushed under the field name. Its END_TAG has the same name
									// and pops it.
									Element element = new Element(
											field.getName(), cls.newInstance());
									((List<Object>) field.get(topElement.object))
											.add(element.object);
									elementStack.push(element);
								}
							} else {
								if (field.get(topElement.object) == null) {
									// An existing value is kept and filled in. A null value is
									// replaced by a new instance of the field's declared type,
									// which needs a public no-argument constructor.
									field.set(topElement.object, field.getType().newInstance());
								}
								Element element = new Element(field.getName(), field.get(topElement.object));
								elementStack.push(element);
							}
						} catch (NoSuchFieldException e) {
							// javaBean中没有对应字段的标签忽略
						}
					}
					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					// 根据标签判断
					Element topElement = elementStack.peek();
					// Only an end tag whose name matches the top entry pops it, so end tags of
					// skipped tags leave the stack unchanged.
					if (tagName.equals(topElement.name)) {
						elementStack.pop();
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e1) {
			Log.e(tag, "", e1);
			object = null;
		} catch (IOException e) {
			Log.e(tag, "", e);
			object = null;
		}catch (IllegalAccessException e) {
			Log.e(tag, "", e);
			object = null;
		} catch (InstantiationException e) {
			Log.e(tag, "", e);
			object = null;
		}catch ( java.lang.IllegalArgumentException e) {
			Log.e(tag, "", e);
			object = null;
		}
		return object;
	}
	
	/**
	 * 方法用反射的做将javaBean对象序列化成xml
	 * @param bean JavaBean对象
	 * @return String xml格式的字符串
	 */
	public static String writeXml(Object bean) {
		//定义xml序列化处理工具
		XmlSerializer serializer;
		try {
			//生成pull系列的xml序列化对象
			serializer = Xml.newSerializer();
			//定义xml格式的输出流
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			//设置输出流的编码类型
			serializer.setOutput(bos,"UTF-8");
			//设置头信息
			serializer.startDocument("GBK",null);
			// Every document gets the fixed root TSP_Req with the bean's fields as its direct
			// children. The bean's class name is not written.
			serializer.startTag(null, "TSP_Req");
			traversal(serializer, bean);
			serializer.endTag(null, "TSP_Req");
		
			serializer.endDocument();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			// 出错时抛出运行时异常
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 实现遍历XML标签
	 * @param serializer xml序列化对象
	 * @param bean JavaBean对象
	 * @throws IOException
	 * @throws IllegalAccessException
	 */
	private static void traversal(XmlSerializer serializer, Object bean) throws IOException,
			IllegalAccessException {
		if(bean == null){
			return;
		}else{
			// getFields returns only public fields, including inherited ones, in no guaranteed
			// order, so the element order may differ from the order of declaration.
			for(Field field : bean.getClass().getFields()){
				if(String.class.isAssignableFrom(field.getType())){
					serializer.startTag(null, field.getName());
					// A null String still writes an empty element, for example <name/>, so the tag
					// is always present.
					if(field.get(bean) != null){
						serializer.text((String)field.get(bean));
					}
					serializer.endTag(null,  field.getName());
				}else if(List.class.isAssignableFrom(field.getType())){
					List<Object> listElement = (List<Object>)field.get(bean);
					// A null list writes nothing. Otherwise each entry becomes its own element
					// named after the field, for example items=[a,b] gives two <items> tags, which
					// is the form parseXml reads back into a list.
					if(listElement != null){
						Class<?> cls = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
						for(Object object : listElement){
							serializer.startTag(null,  field.getName());
							if(String.class.isAssignableFrom(cls)){
								serializer.text((String)object);
							}else{
								traversal(serializer, object);
							}
							serializer.endTag(null,  field.getName());
						}
					}
				}else{
					serializer.startTag(null,  field.getName());
					Object value = field.get(bean);
					// Primitives and boxed numbers, booleans and characters are written with
					// String.valueOf. Any other value recurses, and a null value leaves an empty
					// element.
					if(field.getType().isPrimitive() || value instanceof Number
							|| value instanceof Boolean || value instanceof Character){
						serializer.text(String.valueOf(value));
					}else{
						traversal(serializer, value);
					}
					serializer.endTag(null,  field.getName());
				}
			}
		}
	}
}
