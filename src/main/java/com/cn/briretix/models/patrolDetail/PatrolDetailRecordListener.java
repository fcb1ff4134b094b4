/*
 * Adapts two widget callbacks to static PatrolDetailActivity handlers, passing the stored activity
 * first. A finished recording's path and duration go to the attachment handler, and each expansion
 * progress update of the layout goes to the info-expansion handler.
 */
package com.cn.briretix.models.patrolDetail;

import com.cn.briretix.widget.RecordButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class PatrolDetailRecordListener implements RecordButton.OnFinishedRecordListener, ExpandableLayout.OnExpansionUpdateListener {

    public final PatrolDetailActivity activity;

    public PatrolDetailRecordListener(PatrolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExpansionUpdate(float fraction, int state) {
        PatrolDetailActivity.onInfoExpansionUpdate(this.activity, fraction, state);
    }

    @Override
    public final void onFinishedRecord(String path, int duration) {
        PatrolDetailActivity.onAttachmentPicked(this.activity, path, duration);
    }
}
