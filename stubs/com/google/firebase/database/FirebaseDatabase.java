/*
 * Stand-in for Firebase Realtime Database (not served by the registries here): a small working
 * replacement whose tree is read from the local JSON file named by the system property
 * "firebase.database.file". Only the members the app calls are here.
 */
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The node at the slash-separated path; the file is read when a listener is added. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(new File(System.getProperty(FILE_PROPERTY, "")), path);
    }
}
