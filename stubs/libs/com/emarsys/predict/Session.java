// Stand-in for Emarsys Predict (not served here): only the members this app calls.
package com.emarsys.predict;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Predict session. It keeps a visitor id in the given {@link Storage} (made once), and keeps
 * every sent transaction in {@link #sentTransactions}; nothing is sent.
 */
public class Session {

    static final String KEY_VISITOR_ID = "visitor_id";

    private static Session instance;

    private final Storage storage;
    private final String visitorId;
    private volatile String merchantId;
    private volatile String customerId;

    /** Every transaction given to sendTransaction, in order. */
    public final List<Transaction> sentTransactions = new CopyOnWriteArrayList<>();

    private Session(Storage storage) {
        this.storage = storage;
        String id = storage.get(KEY_VISITOR_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            storage.put(KEY_VISITOR_ID, id);
        }
        visitorId = id;
    }

    public static synchronized void initialize(Storage storage) {
        instance = new Session(storage);
    }

    /** The session; before initialize() one that keeps its values in memory only. */
    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session(new MemoryStorage());
        }
        return instance;
    }

    public Storage getStorage() {
        return storage;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /** null clears the customer id. */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    /** Keeps the transaction; the error handler is never called, as nothing can fail here. */
    public void sendTransaction(Transaction transaction, ErrorHandler errorHandler) {
        sentTransactions.add(transaction);
    }

    private static final class MemoryStorage implements Storage {
        private final Map<String, String> values = new ConcurrentHashMap<>();

        @Override
        public String get(String key) {
            return values.get(key);
        }

        @Override
        public void put(String key, String value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }
}
