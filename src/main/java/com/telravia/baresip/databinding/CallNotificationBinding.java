/*
 * Wraps the call notification layout and exposes its child views as typed fields, so callers need
 * no repeated id lookups. Both inflate overloads inflate the layout and then hand the root to
 * bind. bind looks up each required child by id and, once all are found, builds the binding. The
 * root view fills both rootView and notificationLayout. If any lookup fails, construction stops
 * with a NullPointerException that names the missing resource.
 */
package com.telravia.baresip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telravia.baresip.R;

public final class CallNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button answerButton;

  @NonNull
  public final TextView callFrom;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout mainRow;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final TextView text;

  private CallNotificationBinding(@NonNull RelativeLayout rootView, @NonNull Button answerButton,
      @NonNull TextView callFrom, @NonNull ImageView image, @NonNull LinearLayout mainRow,
      @NonNull RelativeLayout notificationLayout, @NonNull Button rejectButton,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.callFrom = callFrom;
    this.image = image;
    this.mainRow = mainRow;
    this.notificationLayout = notificationLayout;
    this.rejectButton = rejectButton;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add the returned root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, so that the layout root is returned rather than the
    // parent; the root is added to the parent separately just below.
    View root = inflater.inflate(R.layout.call_notification, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can report exactly which view is absent.
    missingId: {
      id = R.id.answerButton;
      Button answerButton = rootView.findViewById(id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.callFrom;
      TextView callFrom = rootView.findViewById(id);
      if (callFrom == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mainRow;
      LinearLayout mainRow = rootView.findViewById(id);
      if (mainRow == null) {
        break missingId;
      }

      // The root is itself notificationLayout; this cast throws ClassCastException if the inflated
      // root is not a RelativeLayout.
      RelativeLayout notificationLayout = (RelativeLayout) rootView;

      id = R.id.rejectButton;
      Button rejectButton = rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new CallNotificationBinding((RelativeLayout) rootView, answerButton, callFrom, image,
          mainRow, notificationLayout, rejectButton, text);
    }
    // Converts the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
