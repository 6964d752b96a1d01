package nt.com.plugin;

/**
 * 插件接口,所有插件必须实现.
 *
 */
public interface Plugin {

	/**
	 * 将插件自己的组件嵌入到主程序.
	 */
	public void embed();
}
