/*
 * Debug helpers that log maps, DataContainer properties and object graphs, plus builders for a
 * one-entry DataContainer and a random nine-digit id. printObject walks the class chain and dumps
 * each declared field by reflection, and recurses into ArrayList elements and into fields whose
 * declared type name contains "com.ai.bss". The thread-local printing set, shared by printObject
 * and its helpers, stops that recursion from looping on cyclic references.
 */
package com.ai.bmg.engine.util;

import com.ai.abc.util.ReflectUtils;
import com.ai.abc.util.serializer.BusinessObjectsSerializer;
import com.ai.appframe2.bo.DataContainer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestUtil {

	private static final Logger log = LoggerFactory.getLogger(TestUtil.class);

	// The objects that printObject is printing on this thread, so objects linked both ways print once.
	private static final ThreadLocal<Set<Object>> printing = ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

	public static DataContainer generateDataContainer(String key, String value) {
		DataContainer dataContainer = new DataContainer();
		// The pair goes into the container's new-properties map of a fresh container.
		dataContainer.getNewProperties().put(key, value);

		return dataContainer;
	}
	
	public static void printResult(Map<String,Object> result) {
		// Returning early skips iterating and formatting when debug output would be discarded
		// anyway.
		if(!log.isDebugEnabled())
			return;
		try {
			int count = 0;
			for (Object entryObject : result.entrySet()){
				Map.Entry entry = (Map.Entry)entryObject;
                // For example, entry 1 with key NAME prints "  1  Field:" followed by NAME
                // right-aligned in 25 columns, then " = " and the value; null values print as
                // empty text.
                log.debug(String.format("%3d%8s%25s = %s", ++count, "Field:", entry.getKey(), entry.getValue() == null ? "" : entry.getValue()));
			}
		}catch(Exception e) {
			log.error(e.getMessage());
		}
	}

	public static void printfDataContainer(DataContainer dataContainer, Object currentObject, Class<?> clazz, String interfaceKey, String method) {

		if (!log.isDebugEnabled()) {
			return;
		}
		log.debug(String.format("===================================Begin Class:%s", clazz.getSimpleName()));
		
		// currentObject and clazz must be non-null, because these lines sit outside the try and
		// would throw NullPointerException.
		log.debug(String.format("%11s%s", "Object:", currentObject.toString()));
		
		log.debug(String.format("%11s%s.%s", "Interface:",
				interfaceKey, method));
		
		log.debug(String.format("%11s%20s DataContainer:%s", "Class name:", clazz.getSimpleName(), BusinessObjectsSerializer.serialize(dataContainer.getProperties())));
		
		try {
			log.debug(String.format("===================================End   Class:%s", clazz.getSimpleName()));
		} catch (Exception e) {
			log.error("printfDataContainer Exception ", e);
		}
	}
	
	public static void printfDataContainerProperties(Object dataContainer) {

		int count = 0;
		// There is no debug-level check here, and an argument that is not a DataContainer throws
		// ClassCastException from this cast.
		for (Object entryObject : ((DataContainer)dataContainer).getProperties().entrySet()) {
			Map.Entry entry = (Map.Entry) entryObject;
			log.debug(String.format("%3d%8s%25s = %s", ++count, "Field:", entry.getKey(),
					entry.getValue() == null ? "" : entry.getValue()));
		}
	}
	
	public static void printObject(Object object) {
		if(!log.isDebugEnabled())
			return;
		// add returns false when this object is already being printed higher up on this thread,
		// which is what ends a cycle.
		if (object == null || !printing.get().add(object)) {
			return;
		}
		try {
			// Only the exact class java.util.ArrayList is matched by name; other List types are
			// printed field by field instead.
			if ("java.util.ArrayList".equals(object.getClass().getName())) {
				printListObject(object);
				return;
			}

			log.debug(String.format("===================================Begin Object:%s", object.getClass().getSimpleName()));
			log.debug(String.format("%11s%s", "Object:", object.toString()));
			// getDeclaredFields excludes inherited fields, so each superclass up to Object is
			// visited to dump every level.
			for (Class<?> currentClazz = object.getClass(); currentClazz != null; currentClazz = currentClazz.getSuperclass()) {
				log.debug(String.format("%11s%s", "Class name:", currentClazz.getName()));
				
				// These types are listed by class name but their fields are not dumped.
				switch(currentClazz.getName()) {
				  case "java.lang.String":
				  case "java.lang.Long":
				  case "java.sql.Timestamp":
				  case "java.sql.Date":
					  break;
				  default:
					  printObjectData(object, currentClazz);
				}
			}
			log.debug(String.format("===================================End   Object:%s", object.getClass().getSimpleName()));
		} catch (Exception e) {
			log.error(e.getMessage());
		} finally {
			// Removing in finally keeps only the objects on the current recursion path in the set,
			// so the same object can print again in a later, separate call.
			printing.get().remove(object);
		}
	}

	private static void printObjectData(Object object, Class clazz) {
		try {
			int count = 0;
			for (Field field : clazz.getDeclaredFields()) {
				try {
					if ("serialVersionUID".equals(field.getName()))
						continue;
					Object fieldValue = ReflectUtils.getFieldValue(object, clazz, field.getName());
					log.debug(String.format("%3d%8s%25s = %s", ++count, "Field:", field.getName(), fieldValue == null ? "" : fieldValue));
					
					if(null != fieldValue) {
						
						if ("java.util.ArrayList".equals(fieldValue.getClass().getName())) {
							printListObject(fieldValue);
						}
						
						// Only fields whose declared type name contains "com.ai.bss" are expanded
						// recursively; other values are shown only through their toString.
						if (field.getType().getName().contains("com.ai.bss")) {
							log.debug(String.format("-----------------------------------Begin Member Belongs to:%s", object.getClass().getSimpleName()));
							printObject(fieldValue);
							log.debug(String.format("-----------------------------------End   Member Belongs to:%s", object.getClass().getSimpleName()));
						}
						
					}
				} catch (Exception e) {// field exception
					log.error(e.getMessage());
				}
			}

		} catch (Exception e) {// object exception
			log.error(e.getMessage());
		}

	}

	private static void printListObject(Object listObject) {
		List list = (List) listObject;
		for (Object member : list) {
			printObject(member);
		}
	}
	
	public static synchronized Long generateID() {
		// nine-digit id in [100000000, 999999999]
		int M=100000000;
		// Math.random() is in [0, 1), so times 9E08 and truncated it gives 0 to 899999999, and
		// adding M shifts that range up; for example 0.5 gives 450000000 + 100000000 = 550000000.
		// Ids are random, so repeated calls can return the same value.
		int n=(int)(Math.random()*9E08)+M;
		return Long.valueOf(n);
	}

}
