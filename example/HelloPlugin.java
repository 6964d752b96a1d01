/*
 * Minimal plugin whose embed() prints a greeting to standard output.
 */
import nt.com.plugin.Plugin;

/**
 * 示例插件.
 *
 */
public class HelloPlugin implements Plugin {

	public void embed() {
		System.out.println("Hello from HelloPlugin");
	}
}
