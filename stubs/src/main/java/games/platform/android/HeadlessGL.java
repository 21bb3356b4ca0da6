package games.platform.android;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL, for hosts that run no GL thread (Robolectric in the tests and
 * the start example): every call does nothing and answers its type's default, except that
 * glGenTextures hands out new texture ids.
 */
public class HeadlessGL {
	public static GL10 create() {
		int[] nextId = {1};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			if (method.getName().equals("glGenTextures")) {
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (int) args[0]; i++) {
					ids[(int) args[2] + i] = nextId[0]++;
				}
			}
			return method.getReturnType() == int.class ? (Object) 0 : null;
		});
	}
}
