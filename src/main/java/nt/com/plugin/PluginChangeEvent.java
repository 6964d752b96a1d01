/*
 * Carries the name of the plugin that changed, set only by the constructor.
 */
package nt.com.plugin;

/**
 * 插件更改事件.
 *
 */
public class PluginChangeEvent {

	private String name;

	public PluginChangeEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
