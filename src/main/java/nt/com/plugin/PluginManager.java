/*
 * Discovers plugins on disk and tracks their enabled state for the host program. loadPlugin reads
 * each plugin folder's descriptor, loads the named class from the folder's jars and records a
 * PluginModel in a static map keyed by the descriptor's name. That map and both listener lists are
 * static, so every PluginManager instance shares them. enable, disable and disableAll change the
 * flag on a loaded model and then notify the matching listeners. loadPlugin must run first; it
 * fires no events and never calls embed.
 */
package nt.com.plugin;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nt.com.util.XmlParser;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * 插件管理器
 * 
 */
public class PluginManager {

	/**
	 * Keyed by the descriptor's name element, so a later plugin with the same name replaces an
	 * earlier one.
	 */
	private static Map<String, PluginModel> pluginMap = new HashMap<String, PluginModel>();

	private static List<PluginAddEventListener> addlist = new ArrayList<PluginAddEventListener>();
	private static List<PluginRemoveEventListener> removelist = new ArrayList<PluginRemoveEventListener>();

	public void addPluginAddEventListener(PluginAddEventListener listener) {
		addlist.add(listener);
	}

	public void addPluginRemoveEventListener(PluginRemoveEventListener listener) {
		removelist.add(listener);
	}

	/**
	 * Listeners run in registration order on the calling thread.
	 */
	private void notifyAddPlugin(PluginChangeEvent event) {
		for (PluginAddEventListener listener : addlist) {
			listener.handleEvent(event);
		}
	}

	private void notifyRemovePlugin(PluginChangeEvent event) {
		for (PluginRemoveEventListener listener : removelist) {
			listener.handleEvent(event);
		}
	}

	public void loadPlugin() {
		// Relative path, so the folder is resolved against the process working directory; a
		// missing folder or a plain file loads nothing.
		File file = new File("plugin");
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			return;
		}
		File[] pluginDirs = file.listFiles(new FileFilter() {

			public boolean accept(File pathname) {
				if (pathname.isDirectory()) {
					return true;
				} else {
					return false;
				}
			}

		});

		for (File plugin : pluginDirs) {
			// 遍历所有插件目录并加载.
			String name = plugin.getName();
			// Each plugin folder must hold a descriptor named after the folder, e.g. folder demo
			// needs demo/demo.plg.
			String headFileName = plugin.getAbsolutePath() + File.separator + name + ".plg";
			File headFile = new File(headFileName);
			if (headFile.exists() || headFile.isDirectory()) {
				try {
					PluginModel pm = new PluginModel();
					Document doc = XmlParser.getDocByAbsolutePath(headFileName);
					String plgname = doc.getRootElement().elementText("name");
					String tooltip = doc.getRootElement().elementText("tooltip");
					String iconpath = doc.getRootElement().elementText("icon");
					String classname = doc.getRootElement().elementText("class");
					String date = doc.getRootElement().elementText("date");
					String author = doc.getRootElement().elementText("author");
					String remark = doc.getRootElement().elementText("remark");
					String version = doc.getRootElement().elementText("version");
					String id = doc.getRootElement().elementText("id");
					// parseBoolean gives true only for "true" in any letter case; a missing enable
					// element yields false.
					boolean enable = Boolean.parseBoolean(doc.getRootElement().elementText("enable"));
					// A descriptor without a class element is skipped and no model is recorded.
					if (classname != null) {
						File[] jars = new File(plugin.getAbsolutePath()).listFiles(new FileFilter() {

							public boolean accept(File pathname) {
								String name = pathname.getName();
								// Takes the text after the last dot, e.g. "lib.core.jar" gives
								// "jar"; a name with no dot is compared whole.
								String exName = name.substring(name.lastIndexOf('.') + 1, name.length());
								if (exName.equals("jar")) {
									return true;
								} else {
									return false;
								}
							}

						});
						URL[] urls = new URL[jars.length];
						for (int i = 0; i < jars.length; i++) {
							try {
								// 构造jar包数组
								urls[i] = jars[i].toURI().toURL();
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
						}
						// One loader per plugin, so classes from different plugin folders are kept
						// apart.
						URLClassLoader urlc = new URLClassLoader(urls);
						try {
							Class pluginClass = urlc.loadClass(classname);
							// The class needs an accessible no-argument constructor and must
							// implement Plugin, or the catch below skips it.
							Plugin plg = (Plugin) pluginClass.newInstance();
							pm.setPath(plugin.getAbsolutePath());
							pm.setAuthor(author);
							pm.setClassName(classname);
							pm.setDate(date);
							pm.setIcon(iconpath);
							pm.setName(plgname);
							pm.setPlugin(plg);
							pm.setRemark(remark);
							pm.setTooltip(tooltip);
							pm.setVersion(version);
							pm.setEnable(enable);
							pm.setId(id);				
							pluginMap.put(plgname, pm);							
						} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | ClassCastException e) {
							e.printStackTrace();
							try {
								// The loader is closed only on failure; a loaded plugin keeps it
								// open so its classes can still load.
								urlc.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
				} catch (DocumentException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 启用某个插件.
	 * 
	 * @param plgname
	 */
	public void enable(String plgname) {
		// An unknown name makes get return null, and the next line then throws
		// NullPointerException.
		PluginModel pm = pluginMap.get(plgname);
		pm.setEnable(true);
		notifyAddPlugin(new PluginChangeEvent(plgname));
	}

	/**
	 * 禁用某个插件.
	 * 
	 * @param name
	 */
	public void disable(String name) {
		PluginModel pm = pluginMap.get(name);
		pm.setEnable(false);
		notifyRemovePlugin(new PluginChangeEvent(name));
	}

	/**
	 * 禁用所有插件.
	 */
	public void disableAll() {
		// Sends one remove event per loaded plugin, including ones already disabled.
		for (Map.Entry<String, PluginModel> entry : pluginMap.entrySet()) {
			PluginModel pm = entry.getValue();
			pm.setEnable(false);
			notifyRemovePlugin(new PluginChangeEvent(entry.getKey()));
		}
	}

	public static Map<String, PluginModel> getPluginModels() {
		// Returns the live shared map, so callers see and can change later updates.
		return pluginMap;
	}
}
