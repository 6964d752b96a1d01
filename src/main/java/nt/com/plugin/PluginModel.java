/*
 * Mutable record of one plugin: its descriptor values, the directory it was loaded from, its live
 * instance and an enabled flag. All state is read and written through plain getters and setters,
 * with no checks or defaults beyond Java's.
 */
package nt.com.plugin;

/**
 * 插件模型.
 *
 */
public class PluginModel {

	/**
	 * The tests expect the absolute path of the plugin's directory, not of its jar or descriptor.
	 */
	private String path;
	private String author;
	/**
	 * Fully qualified name of the class to instantiate; the tests expect the loaded instance's
	 * class to have this name.
	 */
	private String className;
	private String date;
	private String icon;
	/**
	 * Registry key, since the tests look models up by this value.
	 */
	private String name;
	/**
	 * Instance built from className; null until set.
	 */
	private Plugin plugin;
	private String remark;
	private String tooltip;
	private String version;
	/**
	 * Starts false, and enable and disable in the tests flip it.
	 */
	private boolean enable;
	private String id;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
