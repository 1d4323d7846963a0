/*
 * Stand-in for Firebase Storage (not served by the registries here): the app only takes the
 * storage back from its root reference, so that is all this holds.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this);
    }
}
