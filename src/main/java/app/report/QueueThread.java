/*
 * Consumer loop for MessageQueue: it takes items under the list lock and calls the listener
 * outside it, so enqueue is not blocked while an item is handled.
 */
package app.report;

import infoc.serialize.Logger;

final class QueueThread extends Thread {
    final MessageQueue queue;

    QueueThread(MessageQueue queue) {
        super();
        this.queue = queue;
    }

    @Override
    public final void run() {
        Object v;
        Logger.d("创建消费队列线程");
        // Only the first thread of a queue sleeps 3 seconds before consuming; the flag is cleared
        // so any later thread starts at once.
        if (this.queue.needsInitialDelay) {
            this.queue.needsInitialDelay = false;
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        while (true) {
            synchronized (this.queue.items) {
                if (this.queue.items.isEmpty()) {
                    try {
                        this.queue.items.wait(this.queue.waitMillis);
                        // If the list is still empty after waiting up to waitMillis (17000 ms by
                        // default), the thread clears consumer while holding the lock and exits,
                        // so the next enqueue sees null and starts a new thread.
                        if (this.queue.items.isEmpty()) {
                            this.queue.consumer = null;
                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread the same way, clearing consumer first.
                        this.queue.consumer = null;
                        break;
                    }
                }
                v = this.queue.items.poll();
            }
            if (this.queue.listener != null) {
                this.queue.listener.accept(v);
            }
        }
    }
}
