/*
 * Parses an XML file at a filesystem path into a dom4j Document.
 */
package nt.com.util;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * XML解析工具.
 *
 */
public class XmlParser {

	/**
	 * 读取绝对路径下的XML文件.
	 * @param path
	 */
	public static Document getDocByAbsolutePath(String path) throws DocumentException {
		// File resolves a relative path against the working directory; malformed XML surfaces as
		// DocumentException.
		return new SAXReader().read(new File(path));
	}
}
