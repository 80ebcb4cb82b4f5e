// Stand-in for Firestore's Query: filters, ordering and limit over one collection of the store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Predicate<DocumentSnapshot>> filters = new ArrayList<>();
    private final List<String> orderFields = new ArrayList<>();
    private long limit = -1;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    private Query copy() {
        Query query = new Query(firestore, collectionPath);
        query.filters.addAll(filters);
        query.orderFields.addAll(orderFields);
        query.limit = limit;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Object expected = Values.encode(value);
        Query query = copy();
        query.filters.add(doc -> {
            Object actual = doc.get(field);
            // Uses equals, so a stored Long 1 never matches Double 1.0, which Firestore treats as
            // equal.
            return actual != null ? actual.equals(expected) : expected == null && Values.has(doc.getData(), field);
        });
        return query;
    }

    public Query whereArrayContains(String field, Object value) {
        Object expected = Values.encode(value);
        Query query = copy();
        query.filters.add(doc -> doc.get(field) instanceof List && ((List<?>) doc.get(field)).contains(expected));
        return query;
    }

    /** Ascending; documents without the field are left out. */
    public Query orderBy(String field) {
        Query query = copy();
        query.orderFields.add(field);
        query.filters.add(doc -> Values.has(doc.getData(), field));
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        // Any value is kept, 0 giving no documents and negatives no limit; real Firestore throws
        // IllegalArgumentException for a limit below 1.
        query.limit = limit;
        return query;
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.list(collectionPath)) {
            boolean keep = true;
            for (Predicate<DocumentSnapshot> filter : filters) keep &= filter.test(doc);
            if (keep) matches.add(doc);
        }
        // list() gives id order, and the sort is stable, so ties stay in id order
        matches.sort((a, b) -> {
            for (String field : orderFields) {
                int c = Values.compare(a.get(field), b.get(field));
                if (c != 0) return c;
            }
            return 0;
        });
        if (limit >= 0 && matches.size() > limit) matches = new ArrayList<>(matches.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(matches));
    }
}
