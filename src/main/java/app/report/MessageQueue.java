/*
 * FIFO queue whose items are handed to a single lazily started QueueThread, which passes each one
 * to the listener. enqueue and the consumer thread both lock on the items list, which guards the
 * list and the consumer field.
 */
package app.report;

import java.util.LinkedList;
import java.util.Queue;

public final class MessageQueue<E> {
    boolean needsInitialDelay = true;
    final Consumer<E> listener;
    final Queue<E> items = new LinkedList<>();
    /**
     * Idle time in milliseconds after which the consumer thread exits; the next enqueue then
     * starts a new one.
     */
    int waitMillis = 17000;
    Thread consumer = null;

    public interface Consumer<E> {
        void accept(E e);
    }

    static final class Builder<E> {
        Consumer<E> listener = null;
        Builder() {
        }
    }

    public final void enqueue(E obj) {
        // Null items are ignored, so nothing null reaches the list from here.
        if (obj != null) {
            synchronized (this.items) {
                this.items.offer(obj);
                if (this.consumer == null) {
                    this.consumer = new QueueThread(this);
                    this.consumer.start();
                }
                // notify wakes a consumer blocked in wait on this list; a thread started just
                // above finds the item without it.
                this.items.notify();
            }
        }
    }

    MessageQueue(Builder<E> b) {
        this.listener = b.listener;
    }
}
