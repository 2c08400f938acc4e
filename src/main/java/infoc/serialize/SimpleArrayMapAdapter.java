/*
 * Connects MapCollections' views to an LruCache whose table array holds each key at slot 2i and
 * its value at slot 2i+1, as colGet and colSetValue index it. Each hook reads or calls the cache,
 * and colSetValue writes the value slot in place and returns the previous value.
 */
package infoc.serialize;

import java.util.Map;

final class SimpleArrayMapAdapter extends MapCollections {

	final LruCache map;

	SimpleArrayMapAdapter(LruCache type) {
		this.map = type;
	}

	@Override
	protected final int colSize() {
		return map.size;
	}

	@Override
	protected final int colIndexOfKey(Object key) {
		return map.indexOfValue(key);
	}

	@Override
	protected final Map colMap() {
		return map;
	}

	@Override
	protected final Object colGet(int index, int offset) {
		// Entry 2's value, for example, is read from table[(2 << 1) + 1] = table[5].
		return map.table[((index << 1)
				+ offset)];
	}

	@Override
	protected final void colClear() {
		map.clear();
	}

	@Override
	protected final int colIndexOf(Object key) {
		// Null keys have their own lookup; other keys are found together with their hashCode.
		if (key == null) {
			return map.indexOfNull();
		}
		return map.indexOf(key, key.hashCode());
	}

	@Override
	protected final void colPut(Object key, Object value) {
		map.put(key, value);
	}

	@Override
	protected final Object colSetValue(int index, Object value) {
		LruCache m = map;
		int idx = (index << 1) + 1;
		Object[] array = m.table;
		Object old = array[idx];
		array[idx] = value;
		return old;
	}

	@Override
	protected final void colRemoveAt(int index) {
		map.removeAt(index);
	}
}
