/*
 * Builds a plugin tree on disk once, then checks that the manager loads, enables and disables
 * plugins and notifies listeners. writePlugins compiles one tiny class into gen, packs it into a
 * jar in most plugin directories and writes descriptors of varied shapes. load clears the shared
 * static registry and reloads before every test, so no test sees another's flags. Each test then
 * inspects the registry and the names its listener collected.
 */
package nt.com.plugin;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 插件管理器测试: plugin/a 与 plugin/b 各有jar和描述文件, plugin/c 的描述文件只有name和class, plugin/nodesc 无描述文件,
 * plugin/bad 的描述文件不合法, plugin/cast 的类不是插件.
 *
 */
public class PluginManagerTest {

	/**
	 * JUnit creates a new instance per test method, so each test gets a fresh manager and event
	 * list.
	 */
	private final PluginManager manager = new PluginManager();
	private final List<String> events = new ArrayList<String>();

	@BeforeClass
	public static void writePlugins() throws Exception {
		new File("gen").mkdirs();
		Files.write(Paths.get("gen/JarPlugin.java"), "public class JarPlugin implements nt.com.plugin.Plugin { public void embed() {} }".getBytes());
		// Compiles with the test's own classpath so the Plugin interface resolves; run returns 0
		// on success, and the assert stops setup otherwise.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "gen/JarPlugin.java"));
		// These directories all get the same jar, so nodesc and bad differ from a only in their
		// descriptor.
		for (String dir : new String[] { "a", "b", "c", "nodesc", "bad" }) {
			new File("plugin/" + dir).mkdirs();
			try (JarOutputStream jar = new JarOutputStream(new FileOutputStream("plugin/" + dir + "/p.jar"))) {
				// The entry sits at the jar root with no package, matching the bare class name
				// JarPlugin used in descriptors.
				jar.putNextEntry(new ZipEntry("JarPlugin.class"));
				jar.write(Files.readAllBytes(Paths.get("gen/JarPlugin.class")));
			}
		}
		for (String dir : new String[] { "a", "b" }) {
			// Directory a yields name Pa and id a, which the first test checks field by field.
			Files.write(Paths.get("plugin", dir, dir + ".plg"), ("<plugin><name>P" + dir + "</name><tooltip>t</tooltip><icon>i.png</icon><class>JarPlugin</class><date>d</date>"
					+ "<author>au</author><remark>r</remark><version>1.0</version><id>" + dir + "</id><enable>false</enable></plugin>").getBytes());
		}
		// Truncated XML that cannot parse; the load must skip it rather than fail.
		Files.write(Paths.get("plugin/bad/bad.plg"), "<plugin><name>Pbad".getBytes());
		Files.write(Paths.get("plugin/c/c.plg"), "<plugin><name>Pc</name><class>JarPlugin</class></plugin>".getBytes());
		new File("plugin/cast").mkdirs();
		// cast has no jar and names java.lang.Object, which is not a Plugin, so it must be left
		// out of the registry.
		Files.write(Paths.get("plugin/cast/cast.plg"), "<plugin><name>Pcast</name><class>java.lang.Object</class></plugin>".getBytes());
	}

	@Before
	public void load() {
		// The registry is static and shared across managers, so without clearing, flags set by an
		// earlier test would carry over.
		PluginManager.getPluginModels().clear();
		manager.loadPlugin();
	}

	@Test
	public void loadRegistersEachPluginFromItsOwnJar() {
		// Exactly these three names: nodesc, bad and cast must not appear.
		assertEquals(new HashSet<String>(Arrays.asList("Pa", "Pb", "Pc")), PluginManager.getPluginModels().keySet());
		PluginModel pm = PluginManager.getPluginModels().get("Pa");
		assertEquals(Arrays.asList("Pa", "t", "i.png", "JarPlugin", "d", "au", "r", "1.0", "a"), Arrays.asList(pm.getName(), pm.getTooltip(), pm.getIcon(),
				pm.getClassName(), pm.getDate(), pm.getAuthor(), pm.getRemark(), pm.getVersion(), pm.getId()));
		assertFalse(pm.isEnable());
		assertEquals(new File("plugin/a").getAbsolutePath(), pm.getPath());
		assertEquals("JarPlugin", pm.getPlugin().getClass().getName());
	}

	@Test
	public void enableSetsFlagAndNotifiesAddListeners() {
		manager.addPluginAddEventListener(evt -> events.add(evt.getName()));
		manager.enable("Pa");
		assertTrue(PluginManager.getPluginModels().get("Pa").isEnable());
		assertEquals(Arrays.asList("Pa"), events);
	}

	@Test
	public void disableClearsFlagAndNotifiesRemoveListeners() {
		manager.addPluginRemoveEventListener(evt -> events.add(evt.getName()));
		// Sets the flag directly instead of calling enable, so only the remove event is recorded.
		PluginManager.getPluginModels().get("Pb").setEnable(true);
		manager.disable("Pb");
		assertFalse(PluginManager.getPluginModels().get("Pb").isEnable());
		assertEquals(Arrays.asList("Pb"), events);
	}

	@Test
	public void disableAllClearsEveryFlagAndNotifiesOncePerPlugin() {
		manager.addPluginRemoveEventListener(evt -> events.add(evt.getName()));
		// Only Pa is enabled, yet three names are expected, so disableAll must notify for every
		// registered plugin, enabled or not.
		manager.enable("Pa");
		manager.disableAll();
		assertFalse(PluginManager.getPluginModels().get("Pa").isEnable());
		assertFalse(PluginManager.getPluginModels().get("Pb").isEnable());
		// Sorted because the test does not fix the registry's iteration order.
		Collections.sort(events);
		assertEquals(Arrays.asList("Pa", "Pb", "Pc"), events);
	}
}
