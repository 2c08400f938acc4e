package infoc.serialize;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

/**
 * 数组映射：第 i 项的键在 table[2i]、值在 table[2i+1]，hashes[i] 为键的哈希；按插入顺序存放，
 * 查找为顺序比较。视图由 SimpleArrayMapAdapter 提供。
 */
public class LruCache<K, V> extends AbstractMap<K, V> {
	int[] hashes = new int[0];
	Object[] table = new Object[0];
	int size;
	private SimpleArrayMapAdapter collections;

	int indexOf(Object key, int hash) {
		for (int i = 0; i < size; i++) {
			if (hashes[i] == hash && key.equals(table[i << 1])) {
				return i;
			}
		}
		return -1;
	}

	int indexOfNull() {
		for (int i = 0; i < size; i++) {
			if (table[i << 1] == null) {
				return i;
			}
		}
		return -1;
	}

	int indexOfValue(Object value) {
		for (int i = 0; i < size; i++) {
			if (ObjectUtils.equal(value, table[(i << 1) + 1])) {
				return i;
			}
		}
		return -1;
	}

	private int indexOfKey(Object key) {
		return key == null ? indexOfNull() : indexOf(key, key.hashCode());
	}

	@Override
	public V get(Object key) {
		int index = indexOfKey(key);
		return index >= 0 ? (V) table[(index << 1) + 1] : null;
	}

	@Override
	public boolean containsKey(Object key) {
		return indexOfKey(key) >= 0;
	}

	@Override
	public boolean containsValue(Object value) {
		return indexOfValue(value) >= 0;
	}

	@Override
	public V put(K key, V value) {
		int index = indexOfKey(key);
		if (index >= 0) {
			index = (index << 1) + 1;
			V old = (V) table[index];
			table[index] = value;
			return old;
		}
		if (size == hashes.length) {
			int n = size < 4 ? 4 : size + (size >> 1);
			hashes = Arrays.copyOf(hashes, n);
			table = Arrays.copyOf(table, n << 1);
		}
		hashes[size] = key == null ? 0 : key.hashCode();
		table[size << 1] = key;
		table[(size << 1) + 1] = value;
		size++;
		return null;
	}

	@Override
	public V remove(Object key) {
		int index = indexOfKey(key);
		return index >= 0 ? removeAt(index) : null;
	}

	V removeAt(int index) {
		V old = (V) table[(index << 1) + 1];
		System.arraycopy(hashes, index + 1, hashes, index, size - index - 1);
		System.arraycopy(table, (index + 1) << 1, table, index << 1, (size - index - 1) << 1);
		size--;
		table[size << 1] = null;
		table[(size << 1) + 1] = null;
		return old;
	}

	@Override
	public void clear() {
		Arrays.fill(table, null);
		size = 0;
	}

	@Override
	public int size() {
		return size;
	}

	private SimpleArrayMapAdapter getCollections() {
		if (collections == null) {
			collections = new SimpleArrayMapAdapter(this);
		}
		return collections;
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		SimpleArrayMapAdapter c = getCollections();
		if (c.entrySetView == null) {
			c.entrySetView = c.new EntrySetView();
		}
		return c.entrySetView;
	}

	@Override
	public Set<K> keySet() {
		SimpleArrayMapAdapter c = getCollections();
		if (c.keySetView == null) {
			c.keySetView = c.new KeySetView();
		}
		return c.keySetView;
	}

	@Override
	public Collection<V> values() {
		SimpleArrayMapAdapter c = getCollections();
		if (c.valuesView == null) {
			c.valuesView = c.new ValuesCollection();
		}
		return c.valuesView;
	}
}
