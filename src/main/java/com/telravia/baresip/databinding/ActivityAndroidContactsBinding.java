/*
 * Wraps the inflated contacts-screen layout, a RelativeLayout root holding a ListView, in typed
 * view references. Both inflate overloads end in bind, which casts the root, looks up the list by
 * its resource ID and fails fast with the missing ID's name when the list is absent.
 * AndroidContactsView and the private root refer to the same view object.
 */
package com.telravia.baresip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telravia.baresip.R;

@SuppressWarnings("unused")
public final class ActivityAndroidContactsBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout AndroidContactsView;

    @NonNull
    public final ListView androidContacts;

    private ActivityAndroidContactsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout AndroidContactsView,
            @NonNull ListView androidContacts) {

        this.rootView = rootView;
        this.AndroidContactsView = AndroidContactsView;
        this.androidContacts = androidContacts;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAndroidContactsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent no parent layout parameters are applied to the inflated root and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAndroidContactsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // The parent is passed only to supply layout parameters, while attaching is done by hand
        // below, so the returned binding always wraps the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_android_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAndroidContactsBinding bind(@NonNull View rootView) {

        // The root itself must be a RelativeLayout, otherwise this cast throws ClassCastException
        // before any child lookup.
        RelativeLayout androidContactsView = (RelativeLayout) rootView;

        ListView androidContacts = ViewBindings.findChildViewById(rootView, R.id.androidContacts);
        // A missing list is reported with the resource name looked up from the ID, so the message
        // names the view rather than a bare integer.
        if (androidContacts == null) {
            String missingId = rootView.getResources().getResourceName(R.id.androidContacts);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        return new ActivityAndroidContactsBinding((RelativeLayout) rootView, androidContactsView,
                androidContacts);
    }
}
