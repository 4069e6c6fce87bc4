/*
 * Binds the PDF viewer screen's layout to typed view references. inflate loads
 * LayoutIds.fragmentPdfViewer, attaches it to a parent if asked, and passes the root to bind. bind
 * looks up four required children in a fixed order, with each lookup nested inside the success of
 * the one before. The first missing child ends the walk and is named in the thrown exception.
 * Callers then use the public fields, and getRoot for the whole tree.
 */
package com.ixmetix.fast_and_shift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmetix.fast_and_shift.LayoutIds;
import com.ixmetix.fast_and_shift.ResourceIds;
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar;
import com.rajat.pdfviewer.PdfRendererView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPdfViewerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FSAppBar appBar;

  public final LoadingViewBinding loadingLayout;

  public final PdfRendererView pdfRendererView;

  /**
   * Holds the button found under ResourceIds.pdfViewerButton.
   */
  public final AppCompatButton transferButton;

  private FragmentPdfViewerBinding(final ConstraintLayout rootView, final FSAppBar appBar,
      final LoadingViewBinding loadingView, final PdfRendererView pdfRendererView,
      final AppCompatButton button) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.loadingLayout = loadingView;
    this.pdfRendererView = pdfRendererView;
    this.transferButton = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull final View view) {
    // id is reassigned before every lookup, so when the labeled block is left it names the lookup
    // that returned null. For example, if the app bar is found but the loading view is absent, id
    // is still ResourceIds.loadingView when the message is built.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      final FSAppBar appBar = (FSAppBar) ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = ResourceIds.loadingView;
        final View loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView != null) {
          // The loading child is kept as its own binding instead of a raw View.
          final LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);
          id = ResourceIds.pdfRendererView;
          final PdfRendererView pdfRendererView = (PdfRendererView) ViewBindings.findChildViewById(view, id);
          if (pdfRendererView != null) {
            id = ResourceIds.pdfViewerButton;
            final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (button != null) {
              // The root must be a ConstraintLayout for this cast; it runs only after all four
              // children are found.
              return new FragmentPdfViewerBinding((ConstraintLayout) view, appBar,
                  binding_loadingView, pdfRendererView, button);
            }
          }
        }
      }
    }
    // Control reaches here only by falling out of missingId, which happens only when a lookup
    // returned null.
    final String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply the layout params; attaching is done
    // afterward by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentPdfViewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
