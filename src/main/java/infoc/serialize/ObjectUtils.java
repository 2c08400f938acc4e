package infoc.serialize;

/**
 * 对象比较，null 与 null 相等
 */
final class ObjectUtils {

	static boolean equal(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}
}
