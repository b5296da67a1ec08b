/*
 * Binds the inflated contact-row layout to typed references for its avatar card, avatar image,
 * avatar text and name text. The inflate overloads feed bind, which looks each child up in a fixed
 * order and builds the binding only when all four are found. The root RelativeLayout is cast, not
 * looked up, and serves as both the private root and androidContactRow.
 */
package com.telravia.baresip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telravia.baresip.R;

@SuppressWarnings("unused")
public final class AndroidContactRowBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView CardAvatar;

    @NonNull
    public final ImageView ImageAvatar;

    @NonNull
    public final TextView TextAvatar;

    @NonNull
    public final RelativeLayout androidContactRow;

    @NonNull
    public final TextView contactName;

    private AndroidContactRowBinding(
            @NonNull RelativeLayout rootView,
            @NonNull CardView cardAvatar, @NonNull ImageView imageAvatar,
            @NonNull TextView textAvatar, @NonNull RelativeLayout androidContactRow,
            @NonNull TextView contactName) {

        this.rootView = rootView;
        this.CardAvatar = cardAvatar;
        this.ImageAvatar = imageAvatar;
        this.TextAvatar = textAvatar;
        this.androidContactRow = androidContactRow;
        this.contactName = contactName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AndroidContactRowBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AndroidContactRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflating against the parent without attaching keeps the parent's layout parameters on
        // the row while the returned root remains the row itself.
        View root = inflater.inflate(R.layout.android_contact_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AndroidContactRowBinding bind(@NonNull View rootView) {

        // id is set before each lookup, so when a lookup fails it still holds the ID that came
        // back null, and the single error path after the block can name that view.
        int id;
        missingId: {
            id = R.id.CardAvatar;
            CardView cardAvatar = ViewBindings.findChildViewById(rootView, id);
            if (cardAvatar == null) {
                // Breaking out skips every later lookup, so only the first missing view in the
                // order card, image, text and name is reported.
                break missingId;
            }

            id = R.id.ImageAvatar;
            ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar == null) {
                break missingId;
            }

            id = R.id.TextAvatar;
            TextView textAvatar = ViewBindings.findChildViewById(rootView, id);
            if (textAvatar == null) {
                break missingId;
            }

            // The row layout is the root view itself; a root that is not a RelativeLayout throws
            // ClassCastException here, before the name lookup.
            RelativeLayout androidContactRow = (RelativeLayout) rootView;
            id = R.id.contactName;
            TextView contactName = ViewBindings.findChildViewById(rootView, id);
            if (contactName == null) {
                break missingId;
            }

            // This return is reached only when all four lookups returned non-null views, which is
            // what lets every field carry NonNull.
            return new AndroidContactRowBinding((RelativeLayout) rootView,
                    cardAvatar, imageAvatar, textAvatar, androidContactRow, contactName);
        }
        // Only a break reaches this point, so at least one required child was missing, and the
        // name of the ID held in id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
