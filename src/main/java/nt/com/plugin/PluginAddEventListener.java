package nt.com.plugin;

/**
 * 插件增加事件监听器.
 *
 */
public interface PluginAddEventListener {
	
	/**
	 * 处理插件更改事件.
	 * @param evt
	 */
	public void handleEvent(PluginChangeEvent evt);

}
