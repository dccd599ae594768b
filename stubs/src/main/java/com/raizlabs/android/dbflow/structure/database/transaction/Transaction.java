// Stands in for DBFlow's com.raizlabs.android.dbflow.structure.database.transaction.Transaction (DBFlow is not served by any registry): an ITransaction run off the calling thread, its error reported on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Transaction {
    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    /** One queue for all asynchronous transactions, run in order. */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    private final ITransaction transaction;
    private final DatabaseDefinition database;
    private final Error error;

    private Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.database = builder.database;
        this.error = builder.error;
    }

    /** Queues the transaction. */
    public void execute() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    /** Runs the transaction on this thread; a failure goes to the error callback on the main thread. */
    public void executeSync() {
        try {
            database.executeTransaction(transaction);
        } catch (final Throwable t) {
            if (error == null) {
                throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    error.onError(Transaction.this, t);
                }
            });
        }
    }

    public static final class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition database;
        private Error error;

        public Builder(ITransaction transaction, DatabaseDefinition database) {
            this.transaction = transaction;
            this.database = database;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
