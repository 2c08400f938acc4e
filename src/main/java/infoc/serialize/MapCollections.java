/*
 * Provides Set and Collection views of keys, values and entries over an index-addressed key/value
 * store that a subclass exposes through the abstract col* hooks. Each view method turns its call
 * into those hooks: colSize and colGet(index, column) for reads, with column 0 for keys and 1 for
 * values, and colPut, colRemoveAt, colSetValue and colClear for writes. Some bulk key-set
 * operations go through the java.util.Map returned by colMap instead. Iterators capture the size
 * when created and adjust their bounds only for their own removals.
 */
package infoc.serialize;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

abstract class MapCollections<K, V> {

	/**
	 * Entry set view backed by this collection.
	 */
	final class EntrySetView implements Set {

		@Override
		public boolean add(Object object) {
			throw new UnsupportedOperationException();
		}

		/**
		 * Puts each entry through colPut and reports a change only if the size moved, so
		 * overwriting an existing key returns false: adding k=2 when k=1 is present leaves a size
		 * of 3 at 3.
		 */
		@Override
		public boolean addAll(Collection collection) {
			int oldSize = colSize();
			for (Object element : collection) {
				Entry<K, V> entry = (Entry<K, V>) element;
				colPut(entry.getKey(), entry.getValue());
			}
			return oldSize != colSize();
		}

		@Override
		public void clear() {
			colClear();
		}

		/**
		 * Matches only when the key is present and its stored value equals the entry's value under
		 * ObjectUtils.equal; a non-Entry argument is never contained.
		 */
		public boolean contains(Object object) {
			if (object instanceof Entry) {
				Entry entry = (Entry) object;
				Object key = entry.getKey();
				int index = colIndexOf(key);
				if (index >= 0) {
					Object value = colGet(index, 1);
					if (ObjectUtils.equal(value, entry.getValue())) {
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public boolean containsAll(Collection collection) {
			for (Object element : collection) {
				if (!contains(element)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public boolean equals(Object object) {
			return setEquals(this, object);
		}

		/**
		 * Sums key hash XOR value hash over all slots, with null counting as 0, the same per-entry
		 * formula MapEntryIterator.hashCode uses.
		 */
		@Override
		public int hashCode() {
			int result = 0;
			for (int i = colSize() - 1; i >= 0; i--) {
				Object key = colGet(i, 0);
				Object value = colGet(i, 1);
				result += (key == null ? 0 : key.hashCode())
						^ (value == null ? 0 : value.hashCode());
			}
			return result;
		}

		@Override
		public boolean isEmpty() {
			return colSize() == 0;
		}

		/**
		 * Each element the iterator yields is the iterator itself, positioned on the current slot,
		 * so a kept entry reflects whatever slot the iteration has since moved to.
		 */
		@Override
		public Iterator<Entry<K, V>> iterator() {
			return new MapEntryIterator();
		}

		@Override
		public boolean remove(Object object) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean removeAll(Collection collection) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean retainAll(Collection collection) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int size() {
			return colSize();
		}

		@Override
		public Object[] toArray() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object[] toArray(Object[] array) {
			throw new UnsupportedOperationException();
		}

	}

	/**
	 * Iterator for MapCollections entrySet.
	 */
	final class MapEntryIterator implements Iterator, Entry<K, V> {
		/**
		 * True between next and remove; while it is false the Entry methods throw, because there
		 * is no current slot.
		 */
		boolean valid = false;
		/**
		 * Index of the last slot at creation, and hasNext compares against this captured bound,
		 * which only this iterator's remove lowers. An empty store gives -1, so hasNext is false
		 * at once.
		 */
		int end = colSize() - 1;
		int index = -1;

		@Override
		public boolean equals(Object entry) {
			if (!valid) {
				throw new IllegalStateException(
						"This container does not support retaining Map.Entry objects");
			}
			if (!(entry instanceof Entry)) {
				return false;
			}
			Entry<?, ?> e = (Entry<?, ?>) entry;
			return ObjectUtils.equal(e.getKey(), colGet(index, 0)) && ObjectUtils.equal(e.getValue(), colGet(index, 1));
		}

		public K getKey() {
			if (valid) {
				return (K) colGet(index, 0);
			}
			throw new IllegalStateException(
					"This container does not support retaining Map.Entry objects");
		}

		public V getValue() {
			if (valid) {
				return (V) colGet(index, 1);
			}
			throw new IllegalStateException(
					"This container does not support retaining Map.Entry objects");
		}

		public boolean hasNext() {
			return index < end;
		}

		@Override
		public int hashCode() {
			if (valid) {
				Object key = colGet(index, 0);
				Object value = colGet(index, 1);
				return (key == null ? 0 : key.hashCode())
						^ (value == null ? 0 : value.hashCode());
			}
			throw new IllegalStateException(
					"This container does not support retaining Map.Entry objects");
		}

		/**
		 * Advances without checking hasNext and returns this iterator as the entry.
		 */
		public Object next() {
			index++;
			valid = true;
			return this;
		}

		public void remove() {
			if (!valid) {
				throw new IllegalStateException();
			}
			// Stepping back after the removal makes the next call land on the entry that shifted
			// into the removed slot. Clearing valid stops remove from running twice.
			colRemoveAt(index);
			index--;
			end--;
			valid = false;
		}

		/**
		 * Writes straight into the current slot through colSetValue and returns the previous
		 * value.
		 */
		public V setValue(V object) {
			if (valid) {
				return colSetValue(index, object);
			}
			throw new IllegalStateException(
					"This container does not support retaining Map.Entry objects");
		}

		@Override
		public String toString() {
			return getKey() + "=" + getValue();
		}

	}

	ValuesCollection valuesView;

	/**
	 * Key set view backed by this collection.
	 */
	final class KeySetView implements Set<K> {

		@Override
		public boolean add(K object) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(Collection<? extends K> collection) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void clear() {
			colClear();
		}

		/**
		 * Looks the key up with colIndexOf; a negative index means absent.
		 */
		@Override
		public boolean contains(Object object) {
			return colIndexOf(object) >= 0;
		}

		/**
		 * Goes through the Map from colMap rather than colIndexOf, so the lookup follows that
		 * map's containsKey.
		 */
		@Override
		public boolean containsAll(Collection<?> collection) {
			Map<K, V> map = colMap();
			for (Object object : collection) {
				if (!map.containsKey(object)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public boolean equals(Object object) {
			return setEquals(this, object);
		}

		@Override
		public int hashCode() {
			int result = 0;
			for (int i = colSize() - 1; i >= 0; i--) {
				Object obj = colGet(i, 0);
				result += (obj == null ? 0 : obj.hashCode());
			}
			return result;
		}

		@Override
		public boolean isEmpty() {
			return colSize() == 0;
		}

		@Override
		public Iterator<K> iterator() {
			return new ColumnIterator<K>(0);
		}

		@Override
		public boolean remove(Object object) {
			int index = colIndexOf(object);
			if (index >= 0) {
				colRemoveAt(index);
				return true;
			}
			return false;
		}

		/**
		 * Removes each element through the Map view and reports a change when the size differs;
		 * absent keys are simply skipped.
		 */
		@Override
		public boolean removeAll(Collection<?> collection) {
			Map map = colMap();
			int mySize = map.size();
			for (Object keyItem : collection) {
				map.remove(keyItem);
			}
			return (mySize != map.size());
		}

		/**
		 * Drops, via the Map's key-set iterator, each key the given collection does not contain.
		 * myIndex holds the starting size, not an index.
		 */
		@Override
		public boolean retainAll(Collection<?> collection) {
			Map map = colMap();
			int myIndex = map.size();
			Iterator keys = map.keySet().iterator();
			while (keys.hasNext()) {
				if (!collection.contains(keys.next())) {
					keys.remove();
				}
			}
			return (myIndex != map.size());
		}

		@Override
		public int size() {
			return colSize();
		}

		@Override
		public Object[] toArray() {
			return toObjectArray(0);
		}

		@Override
		public <T> T[] toArray(T[] array) {
			return toArrayTyped(array, 0);
		}
	}

	/**
	 * Values view: lookups pass the value to colIndexOfKey, and a removal deletes the whole
	 * key/value slot at the index that hook returns.
	 */
	final class ValuesCollection implements Collection<V> {

		public boolean add(V object) {
			throw new UnsupportedOperationException();
		}

		public boolean addAll(Collection<? extends V> collection) {
			throw new UnsupportedOperationException();
		}

		public void clear() {
			colClear();
		}

		public boolean contains(Object object) {
			return colIndexOfKey(object) >= 0;
		}

		public boolean containsAll(Collection<?> collection) {
			for (Object object : collection) {
				if (!contains(object)) {
					return false;
				}
			}
			return true;
		}

		public boolean isEmpty() {
			return colSize() == 0;
		}

		public Iterator<V> iterator() {
			return new ColumnIterator<V>(1);
		}

		public boolean remove(Object object) {
			int index = colIndexOfKey(object);
			if (index >= 0) {
				colRemoveAt(index);
				return true;
			}
			return false;
		}

		/**
		 * After a removal, i and count both step back so the element that shifted into slot i is
		 * tested too. With values [a, b, b] and b removed, i = 1 is removed, then slot 1 holds the
		 * old third b and is removed as well, leaving count 1.
		 */
		public boolean removeAll(Collection<?> collection) {
			boolean result = false;
			for (int i = 0, count = colSize(); i < count; i++) {
				if (collection.contains(colGet(i, 1))) {
					colRemoveAt(i);
					i--;
					count--;
					result = true;
				}
			}
			return result;
		}

		/**
		 * Same index rewind as removeAll, with the test inverted so values absent from the
		 * collection are removed.
		 */
		public boolean retainAll(Collection<?> collection) {
			boolean result = false;
			for (int i = 0, count = colSize(); i < count; i++) {
				if (!collection.contains(colGet(i, 1))) {
					colRemoveAt(i);
					i--;
					count--;
					result = true;
				}
			}
			return result;
		}

		public int size() {
			return colSize();
		}

		public Object[] toArray() {
			return toObjectArray(1);
		}

		public <T> T[] toArray(T[] array) {
			return toArrayTyped(array, 1);
		}

	}

	/**
	 * Iterator over one column (0 = keys, 1 = values).
	 */
	final class ColumnIterator<T> implements Iterator<T> {
		/**
		 * 0 reads keys and 1 reads values through colGet.
		 */
		final int column;

		int index;

		/**
		 * Size at creation; only this iterator's remove lowers it.
		 */
		int limit;

		boolean canRemove = false;

		ColumnIterator(int column) {
			this.column = column;
			limit = colSize();
		}

		@Override
		public final boolean hasNext() {
			return index < limit;
		}

		@Override
		public final T next() {
			Object res = colGet(index, column);
			index++;
			canRemove = true;
			return (T) res;
		}

		/**
		 * Steps index back first so colRemoveAt receives the slot last returned by next, and the
		 * element shifting into it comes out of the following next. Lowering limit keeps hasNext
		 * in step with the smaller store, and canRemove blocks a second removal before another
		 * next.
		 */
		@Override
		public final void remove() {
			if (!canRemove)
				throw new IllegalStateException();
			index--;
			limit--;
			canRemove = false;
			colRemoveAt(index);
		}
	}

	MapCollections<K, V>.EntrySetView entrySetView;

	MapCollections<K, V>.KeySetView keySetView;

	/**
	 * Equal when the other object is a Set of the same size whose elements are all in this set; a
	 * NullPointerException or ClassCastException from containsAll counts as not equal.
	 */
	public static <T> boolean setEquals(Set<T> set, Object object) {
		if (set == object) {
			return true;
		}
		if (object instanceof Set) {
			Set<?> s = (Set<?>) object;
			try {
				return set.size() == s.size() && set.containsAll(s);
			} catch (NullPointerException ignored) {
			} catch (ClassCastException ignored) {
			}
		}
		return false;
	}

	protected abstract int colSize();

	protected abstract int colIndexOfKey(Object key);

	protected abstract Map<K, V> colMap();

	/**
	 * offset selects the column: 0 for the key and 1 for the value of the slot at index.
	 */
	protected abstract Object colGet(int index, int offset);

	protected abstract void colClear();

	protected abstract int colIndexOf(Object object);

	protected abstract void colPut(K key, V value);

	protected abstract V colSetValue(int index, V value);

	protected abstract void colRemoveAt(int index);

	/**
	 * Reuses the given array when it can hold all N elements, otherwise allocates one of the same
	 * component type and exactly N long. When the array is longer, the slot right after the data
	 * is set to null: N = 3 with length 5 sets index 3 to null and leaves index 4 as it was.
	 */
	public final <T> T[] toArrayTyped(T[] array, int offset) {
		final int N = colSize();
		if (array.length < N)
			array = (T[]) Array.newInstance(array.getClass().getComponentType(), N);
		for (int i = 0; i < N; i++) {
			array[i] = (T) colGet(i, offset);
		}
		if (array.length > N) {
			array[N] = null;
		}
		return array;
	}

	/**
	 * Always allocates a fresh Object array of exactly colSize() elements, filled from one column.
	 */
	public final Object[] toObjectArray(int offset) {
		final int N = colSize();
		final Object val[] = new Object[N];
		for (int i = 0; i < N; i++) {
			val[i] = colGet(i, offset);
		}
		return val;
	}
}
