package nt.com.plugin;

/**
 * 插件删除事件监听器
 *
 */
public interface PluginRemoveEventListener {

	/**
	 * 处理插件更改事件.
	 * @param evt
	 */
	public void handleEvent(PluginChangeEvent evt);
}
