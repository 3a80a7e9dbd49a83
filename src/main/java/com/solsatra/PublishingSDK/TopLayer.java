/*
 * Keeps chosen views drawn above their siblings inside one shared, static container. Present marks
 * a view with a private Tag and Dismiss clears that tag. Each then calls Refresh, which posts a
 * pass to the container's message queue that raises every tagged child to the front. The hierarchy
 * listener runs Refresh again whenever a child is added, so a new view cannot cover the marked
 * ones. Until SetContainer succeeds, Refresh does nothing.
 */
package com.solsatra.PublishingSDK;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class TopLayer {

    private static ViewGroup container = null;


    static void SetContainer(ViewGroup theContainer) {
        try {
            // Detaches the listener from the previous container so that adds there no longer
            // trigger refreshes.
            if (container != null) {
                container.setOnHierarchyChangeListener(null);
            }
            container = theContainer;
            // A null argument leaves container null and throws here, and the catch swallows it, so
            // later refreshes become no-ops.
            container.setOnHierarchyChangeListener(new HierarchyChangeListener());
        } catch (Exception e) {

        }
    }

    static void Present(View view) {
        // Replaces any tag the view already had.
        view.setTag(new Tag());
        Refresh();
    }

    static void Dismiss(View view) {
        view.setTag(null);
        Refresh();
    }

    private static void Refresh() {
        if (container != null)
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Marked views are collected before any is moved, because bringToFront
                        // reorders children and would shift the indices being walked.
                        ArrayList<View> topViews = new ArrayList<>();

                        //Collect the views marked as top layer
                        for (int i = 0; i < container.getChildCount(); i++) {
                            View child = container.getChildAt(i);
                            // Dismissed views hold a null tag, which fails instanceof, so they are
                            // left where they are.
                            if (child.getTag() instanceof Tag)
                                topViews.add(child);
                        }

                        //Raise marked views to the top of the Z order
                        for (View v : topViews)
                            v.bringToFront();

                    } catch (Exception e) {
                    }
                }
            });
    }

    private static class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            Refresh();
        }

        @Override
        public void onChildViewRemoved(View parent, View child) { }
    }

    private static class Tag {
    }

}
