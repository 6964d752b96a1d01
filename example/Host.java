/*
 * Demo host that registers listeners, loads plugins and lists them, then enables and disables each
 * plugin named on the command line before disabling all.
 */
import nt.com.plugin.PluginManager;
import nt.com.plugin.PluginModel;

/**
 * 示例主程序.
 *
 */
public class Host {

	public static void main(String[] args) {
		PluginManager manager = new PluginManager();
		// Looks the model up by event name in the static registry and runs its plugin's embed().
		manager.addPluginAddEventListener(evt -> PluginManager.getPluginModels().get(evt.getName()).getPlugin().embed());
		manager.addPluginRemoveEventListener(evt -> System.out.println("removed: " + evt.getName()));
		manager.loadPlugin();
		for (PluginModel pm : PluginManager.getPluginModels().values()) {
			System.out.println("loaded: " + pm.getName() + " " + pm.getVersion() + " enable=" + pm.isEnable());
		}
		for (String name : args) {
			manager.enable(name);
		}
		for (String name : args) {
			manager.disable(name);
		}
		manager.disableAll();
	}
}
